/*
 * Gives typed, final references to the views of the R.layout.view_pos_payment_mode_card layout,
 * including a MaterialEditText. inflate builds the tree and passes its root to bind. bind finds
 * seven child views by ID, uses the root RelativeLayout as layoutPaymentModeCard, and builds the
 * instance through the private constructor. Any missing view makes bind throw, so all fields of a
 * returned instance are non-null.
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

public final class ViewPosPaymentModeCardBinding implements ViewBinding {
  /**
   * The inflated root; getRoot returns it, and layoutPaymentModeCard is the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnPaymentModeCardClose;

  @NonNull
  public final BootstrapButton btnPaymentModeCardPay;

  @NonNull
  public final MaterialEditText edtPaymentModeCardRef;

  @NonNull
  public final ImageView ivPaymentModeCardIcon;

  @NonNull
  public final RelativeLayout layoutPaymentModeCard;

  @NonNull
  public final RelativeLayout layoutPaymentModeCardTopBar;

  @NonNull
  public final TextView tvPaymentModeCardName;

  @NonNull
  public final TextView tvPaymentModeCardTotal;

  /**
   * Private, so instances come only from bind after every view is checked.
   */
  private ViewPosPaymentModeCardBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnPaymentModeCardClose,
      @NonNull BootstrapButton btnPaymentModeCardPay,
      @NonNull MaterialEditText edtPaymentModeCardRef,
      @NonNull ImageView ivPaymentModeCardIcon,
      @NonNull RelativeLayout layoutPaymentModeCard,
      @NonNull RelativeLayout layoutPaymentModeCardTopBar,
      @NonNull TextView tvPaymentModeCardName, @NonNull TextView tvPaymentModeCardTotal) {
    this.rootView = rootView;
    this.btnPaymentModeCardClose = btnPaymentModeCardClose;
    this.btnPaymentModeCardPay = btnPaymentModeCardPay;
    this.edtPaymentModeCardRef = edtPaymentModeCardRef;
    this.ivPaymentModeCardIcon = ivPaymentModeCardIcon;
    this.layoutPaymentModeCard = layoutPaymentModeCard;
    this.layoutPaymentModeCardTopBar = layoutPaymentModeCardTopBar;
    this.tvPaymentModeCardName = tvPaymentModeCardName;
    this.tvPaymentModeCardTotal = tvPaymentModeCardTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false), giving a root with no parent and no parent
   * layout params.
   */
  @NonNull
  public static ViewPosPaymentModeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosPaymentModeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater whatever attachToParent is, so the parent only supplies layout
    // params. The view is added below, and true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_pos_payment_mode_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosPaymentModeCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and set id just before each one, so the break leaves id on the
    // first missing view. For example, a layout lacking both edtPaymentModeCardRef and the name
    // text reports only edtPaymentModeCardRef.
    missingId: {
      id = R.id.btnPaymentModeCardClose;
      FancyButton btnPaymentModeCardClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeCardClose == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeCardPay;
      BootstrapButton btnPaymentModeCardPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeCardPay == null) {
        break missingId;
      }

      id = R.id.edtPaymentModeCardRef;
      MaterialEditText edtPaymentModeCardRef = ViewBindings.findChildViewById(rootView, id);
      if (edtPaymentModeCardRef == null) {
        break missingId;
      }

      id = R.id.ivPaymentModeCardIcon;
      ImageView ivPaymentModeCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentModeCardIcon == null) {
        break missingId;
      }

      // Taken by casting, not by ID, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout layoutPaymentModeCard = (RelativeLayout) rootView;

      id = R.id.layoutPaymentModeCardTopBar;
      RelativeLayout layoutPaymentModeCardTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeCardTopBar == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeCardName;
      TextView tvPaymentModeCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeCardName == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeCardTotal;
      TextView tvPaymentModeCardTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeCardTotal == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned views.
      return new ViewPosPaymentModeCardBinding((RelativeLayout) rootView, btnPaymentModeCardClose,
          btnPaymentModeCardPay, edtPaymentModeCardRef, ivPaymentModeCardIcon, layoutPaymentModeCard,
          layoutPaymentModeCardTopBar, tvPaymentModeCardName, tvPaymentModeCardTotal);
    }
    // getResourceName gives the resource name of id for the NullPointerException message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
