/*
 * Gives typed, final references to the views of the R.layout.view_pos_payment_edc_bca layout, so
 * callers reach them without their own lookups. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds twelve child views by ID, reuses the root itself as
 * layoutPaymentEDC, and only then calls the private constructor. An instance is either complete or
 * not made at all: a missing view makes bind throw, so every public field of a returned binding is
 * set once and is non-null.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosPaymentEdcBcaBinding implements ViewBinding {
  /**
   * The inflated top-level view; getRoot returns it, and layoutPaymentEDC holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BootstrapButton btnClearBufferEDC;

  @NonNull
  public final BootstrapButton btnPayEDC;

  @NonNull
  public final FancyButton btnPaymentModeEDCClose;

  @NonNull
  public final MaterialEditText inputBufferSize;

  @NonNull
  public final MaterialEditText inputTimeout;

  @NonNull
  public final ImageView ivPaymentModeEDCIcon;

  /**
   * Not found by ID: bind fills it by casting the root view, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout layoutPaymentEDC;

  @NonNull
  public final LinearLayout layoutPaymentModeEDCPay;

  @NonNull
  public final RelativeLayout layoutPaymentModeEDCTopBar;

  @NonNull
  public final TextView tvConnectionStatusEDC;

  @NonNull
  public final TextView tvConnectionTypeEDC;

  @NonNull
  public final TextView tvPaymentModeEDCName;

  @NonNull
  public final TextView tvPaymentModeEDCTotal;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ViewPosPaymentEdcBcaBinding(@NonNull ConstraintLayout rootView,
      @NonNull BootstrapButton btnClearBufferEDC, @NonNull BootstrapButton btnPayEDC,
      @NonNull FancyButton btnPaymentModeEDCClose, @NonNull MaterialEditText inputBufferSize,
      @NonNull MaterialEditText inputTimeout, @NonNull ImageView ivPaymentModeEDCIcon,
      @NonNull ConstraintLayout layoutPaymentEDC, @NonNull LinearLayout layoutPaymentModeEDCPay,
      @NonNull RelativeLayout layoutPaymentModeEDCTopBar,
      @NonNull TextView tvConnectionStatusEDC, @NonNull TextView tvConnectionTypeEDC,
      @NonNull TextView tvPaymentModeEDCName, @NonNull TextView tvPaymentModeEDCTotal) {
    this.rootView = rootView;
    this.btnClearBufferEDC = btnClearBufferEDC;
    this.btnPayEDC = btnPayEDC;
    this.btnPaymentModeEDCClose = btnPaymentModeEDCClose;
    this.inputBufferSize = inputBufferSize;
    this.inputTimeout = inputTimeout;
    this.ivPaymentModeEDCIcon = ivPaymentModeEDCIcon;
    this.layoutPaymentEDC = layoutPaymentEDC;
    this.layoutPaymentModeEDCPay = layoutPaymentModeEDCPay;
    this.layoutPaymentModeEDCTopBar = layoutPaymentModeEDCTopBar;
    this.tvConnectionStatusEDC = tvConnectionStatusEDC;
    this.tvConnectionTypeEDC = tvConnectionTypeEDC;
    this.tvPaymentModeEDCName = tvPaymentModeEDCName;
    this.tvPaymentModeEDCTotal = tvPaymentModeEDCTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ViewPosPaymentEdcBcaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosPaymentEdcBcaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view below, so the parent still
    // supplies layout params during inflation; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_pos_payment_edc_bca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosPaymentEdcBcaBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so when a lookup returns null and the block is
    // left, id names exactly the view that was missing. The checks run in field order, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.btnClearBufferEDC;
      BootstrapButton btnClearBufferEDC = ViewBindings.findChildViewById(rootView, id);
      if (btnClearBufferEDC == null) {
        break missingId;
      }

      id = R.id.btnPayEDC;
      BootstrapButton btnPayEDC = ViewBindings.findChildViewById(rootView, id);
      if (btnPayEDC == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeEDCClose;
      FancyButton btnPaymentModeEDCClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeEDCClose == null) {
        break missingId;
      }

      id = R.id.inputBufferSize;
      MaterialEditText inputBufferSize = ViewBindings.findChildViewById(rootView, id);
      if (inputBufferSize == null) {
        break missingId;
      }

      id = R.id.inputTimeout;
      MaterialEditText inputTimeout = ViewBindings.findChildViewById(rootView, id);
      if (inputTimeout == null) {
        break missingId;
      }

      id = R.id.ivPaymentModeEDCIcon;
      ImageView ivPaymentModeEDCIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentModeEDCIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before the later IDs are checked.
      ConstraintLayout layoutPaymentEDC = (ConstraintLayout) rootView;

      id = R.id.layoutPaymentModeEDCPay;
      LinearLayout layoutPaymentModeEDCPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeEDCPay == null) {
        break missingId;
      }

      id = R.id.layoutPaymentModeEDCTopBar;
      RelativeLayout layoutPaymentModeEDCTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeEDCTopBar == null) {
        break missingId;
      }

      id = R.id.tvConnectionStatusEDC;
      TextView tvConnectionStatusEDC = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionStatusEDC == null) {
        break missingId;
      }

      id = R.id.tvConnectionTypeEDC;
      TextView tvConnectionTypeEDC = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionTypeEDC == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeEDCName;
      TextView tvPaymentModeEDCName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeEDCName == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeEDCTotal;
      TextView tvPaymentModeEDCTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeEDCTotal == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new ViewPosPaymentEdcBcaBinding((ConstraintLayout) rootView, btnClearBufferEDC,
          btnPayEDC, btnPaymentModeEDCClose, inputBufferSize, inputTimeout, ivPaymentModeEDCIcon,
          layoutPaymentEDC, layoutPaymentModeEDCPay, layoutPaymentModeEDCTopBar,
          tvConnectionStatusEDC, tvConnectionTypeEDC, tvPaymentModeEDCName, tvPaymentModeEDCTotal);
    }
    // getResourceName turns the int ID into its full resource name; for example, a missing pay
    // button yields a message ending in id/btnPayEDC.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no try block and the failure
    // surfaces at the call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
