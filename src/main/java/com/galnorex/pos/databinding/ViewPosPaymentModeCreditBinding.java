/*
 * Wraps the credit payment layout, R.layout.view_pos_payment_mode_credit, in an object whose
 * public final fields point at its views. These are four buttons, three MaterialEditText inputs,
 * an icon, a top bar, two text views and the root. inflate creates the view tree and passes its
 * root to bind. bind resolves each child by id in a fixed order and builds the binding through the
 * private constructor only when all are found. When one is absent, bind throws
 * NullPointerException carrying that view's resource name, and no binding exists.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosPaymentModeCreditBinding implements ViewBinding {
  /**
   * Same object as layoutPaymentModeCredit; bind hands the cast root to both constructor
   * parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnPaymentModeCreditClose;

  @NonNull
  public final BootstrapButton btnPaymentModeCreditPay;

  /**
   * Required like every other button, so a layout variant that drops the prepayment controls
   * cannot be bound by this class.
   */
  @NonNull
  public final BootstrapButton btnPaymentModeCreditPrepaymentMode;

  @NonNull
  public final BootstrapButton btnPaymentModeCreditTerms;

  @NonNull
  public final MaterialEditText edtPaymentModeCreditNotes;

  @NonNull
  public final MaterialEditText edtPaymentModeCreditPrepaymentAmount;

  @NonNull
  public final MaterialEditText edtPaymentModeCreditPrepaymentRef;

  @NonNull
  public final ImageView ivPaymentModeCreditIcon;

  @NonNull
  public final RelativeLayout layoutPaymentModeCredit;

  @NonNull
  public final RelativeLayout layoutPaymentModeCreditTopBar;

  @NonNull
  public final TextView tvPaymentModeCreditName;

  @NonNull
  public final TextView tvPaymentModeCreditTotal;

  /**
   * Only bind calls this, and only once all twelve views are resolved, so no field is ever null.
   */
  private ViewPosPaymentModeCreditBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnPaymentModeCreditClose,
      @NonNull BootstrapButton btnPaymentModeCreditPay,
      @NonNull BootstrapButton btnPaymentModeCreditPrepaymentMode,
      @NonNull BootstrapButton btnPaymentModeCreditTerms,
      @NonNull MaterialEditText edtPaymentModeCreditNotes,
      @NonNull MaterialEditText edtPaymentModeCreditPrepaymentAmount,
      @NonNull MaterialEditText edtPaymentModeCreditPrepaymentRef,
      @NonNull ImageView ivPaymentModeCreditIcon,
      @NonNull RelativeLayout layoutPaymentModeCredit,
      @NonNull RelativeLayout layoutPaymentModeCreditTopBar,
      @NonNull TextView tvPaymentModeCreditName, @NonNull TextView tvPaymentModeCreditTotal) {
    this.rootView = rootView;
    this.btnPaymentModeCreditClose = btnPaymentModeCreditClose;
    this.btnPaymentModeCreditPay = btnPaymentModeCreditPay;
    this.btnPaymentModeCreditPrepaymentMode = btnPaymentModeCreditPrepaymentMode;
    this.btnPaymentModeCreditTerms = btnPaymentModeCreditTerms;
    this.edtPaymentModeCreditNotes = edtPaymentModeCreditNotes;
    this.edtPaymentModeCreditPrepaymentAmount = edtPaymentModeCreditPrepaymentAmount;
    this.edtPaymentModeCreditPrepaymentRef = edtPaymentModeCreditPrepaymentRef;
    this.ivPaymentModeCreditIcon = ivPaymentModeCreditIcon;
    this.layoutPaymentModeCredit = layoutPaymentModeCredit;
    this.layoutPaymentModeCreditTopBar = layoutPaymentModeCreditTopBar;
    this.tvPaymentModeCreditName = tvPaymentModeCreditName;
    this.tvPaymentModeCreditTotal = tvPaymentModeCreditTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosPaymentModeCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes; prefer the
    // three-argument overload when the target container is available.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosPaymentModeCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false on purpose, because with true the inflater returns the
    // parent and bind would receive the wrong view. The parent still supplies LayoutParams for the
    // root.
    View root = inflater.inflate(R.layout.view_pos_payment_mode_credit, parent, false);
    // When attachToParent is true, parent must not be null. Attaching happens before bind, so a
    // failed bind leaves the view in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Worked case: if edtPaymentModeCreditPrepaymentRef is absent, the four buttons and the two
   * earlier edit texts resolve. id is then set to R.id.edtPaymentModeCreditPrepaymentRef, and the
   * thrown message ends with its resource name.
   */
  @NonNull
  public static ViewPosPaymentModeCreditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnPaymentModeCreditClose;
      FancyButton btnPaymentModeCreditClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeCreditClose == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeCreditPay;
      BootstrapButton btnPaymentModeCreditPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeCreditPay == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeCreditPrepaymentMode;
      BootstrapButton btnPaymentModeCreditPrepaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeCreditPrepaymentMode == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeCreditTerms;
      BootstrapButton btnPaymentModeCreditTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeCreditTerms == null) {
        break missingId;
      }

      id = R.id.edtPaymentModeCreditNotes;
      MaterialEditText edtPaymentModeCreditNotes = ViewBindings.findChildViewById(rootView, id);
      if (edtPaymentModeCreditNotes == null) {
        break missingId;
      }

      id = R.id.edtPaymentModeCreditPrepaymentAmount;
      MaterialEditText edtPaymentModeCreditPrepaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtPaymentModeCreditPrepaymentAmount == null) {
        break missingId;
      }

      id = R.id.edtPaymentModeCreditPrepaymentRef;
      MaterialEditText edtPaymentModeCreditPrepaymentRef = ViewBindings.findChildViewById(rootView, id);
      if (edtPaymentModeCreditPrepaymentRef == null) {
        break missingId;
      }

      id = R.id.ivPaymentModeCreditIcon;
      ImageView ivPaymentModeCreditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentModeCreditIcon == null) {
        break missingId;
      }

      // Not looked up, since the root itself is this layout and findChildViewById searches only
      // below it. A root of another type throws ClassCastException here, after eight successful
      // lookups.
      RelativeLayout layoutPaymentModeCredit = (RelativeLayout) rootView;

      id = R.id.layoutPaymentModeCreditTopBar;
      RelativeLayout layoutPaymentModeCreditTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeCreditTopBar == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeCreditName;
      TextView tvPaymentModeCreditName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeCreditName == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeCreditTotal;
      TextView tvPaymentModeCreditTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeCreditTotal == null) {
        break missingId;
      }

      // The root appears twice in this call, once as rootView and once as layoutPaymentModeCredit,
      // so two fields share one object.
      return new ViewPosPaymentModeCreditBinding((RelativeLayout) rootView,
          btnPaymentModeCreditClose, btnPaymentModeCreditPay, btnPaymentModeCreditPrepaymentMode,
          btnPaymentModeCreditTerms, edtPaymentModeCreditNotes, edtPaymentModeCreditPrepaymentAmount,
          edtPaymentModeCreditPrepaymentRef, ivPaymentModeCreditIcon, layoutPaymentModeCredit,
          layoutPaymentModeCreditTopBar, tvPaymentModeCreditName, tvPaymentModeCreditTotal);
    }
    // Converts the int id left by the break into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
