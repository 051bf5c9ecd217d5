/*
 * Binds the views of the view_pos_payment_mode_other layout to public final fields. The inflate
 * overloads inflate the layout and pass its root to bind, which looks up seven children by id and
 * uses the root itself as layoutPaymentModeOther. Compared with the QR-based payment layouts, it
 * has no QR code, pay-section, print or check-payment views, and it adds a MaterialEditText for
 * notes. A missing child makes bind throw instead of returning a binding.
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

public final class ViewPosPaymentModeOtherBinding implements ViewBinding {
  /**
   * Same object as layoutPaymentModeOther; bind passes the root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnPaymentModeOtherClose;

  @NonNull
  public final BootstrapButton btnPaymentModeOtherPay;

  /**
   * The only text-entry view in this layout; like every other field, bind guarantees it is
   * non-null.
   */
  @NonNull
  public final MaterialEditText edtPaymentModeOtherNotes;

  @NonNull
  public final ImageView ivPaymentModeOtherIcon;

  @NonNull
  public final RelativeLayout layoutPaymentModeOther;

  @NonNull
  public final RelativeLayout layoutPaymentModeOtherTopBar;

  @NonNull
  public final TextView tvPaymentModeOtherName;

  @NonNull
  public final TextView tvPaymentModeOtherTotal;

  /**
   * Private: bind is the sole caller, and only after all seven lookups succeeded.
   */
  private ViewPosPaymentModeOtherBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnPaymentModeOtherClose,
      @NonNull BootstrapButton btnPaymentModeOtherPay,
      @NonNull MaterialEditText edtPaymentModeOtherNotes,
      @NonNull ImageView ivPaymentModeOtherIcon, @NonNull RelativeLayout layoutPaymentModeOther,
      @NonNull RelativeLayout layoutPaymentModeOtherTopBar,
      @NonNull TextView tvPaymentModeOtherName, @NonNull TextView tvPaymentModeOtherTotal) {
    this.rootView = rootView;
    this.btnPaymentModeOtherClose = btnPaymentModeOtherClose;
    this.btnPaymentModeOtherPay = btnPaymentModeOtherPay;
    this.edtPaymentModeOtherNotes = edtPaymentModeOtherNotes;
    this.ivPaymentModeOtherIcon = ivPaymentModeOtherIcon;
    this.layoutPaymentModeOther = layoutPaymentModeOther;
    this.layoutPaymentModeOtherTopBar = layoutPaymentModeOtherTopBar;
    this.tvPaymentModeOtherName = tvPaymentModeOtherName;
    this.tvPaymentModeOtherTotal = tvPaymentModeOtherTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosPaymentModeOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosPaymentModeOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that LayoutInflater returns the inflated root rather than the parent; the
    // parent only provides layout params, and addView below attaches.
    View root = inflater.inflate(R.layout.view_pos_payment_mode_other, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout containing all seven ids below; the tree is searched again
   * on every call.
   */
  @NonNull
  public static ViewPosPaymentModeOtherBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    missingId: {
      // Checked in this order, so the first missing id is the one reported: without both
      // btnPaymentModeOtherClose and edtPaymentModeOtherNotes, the error names
      // btnPaymentModeOtherClose.
      id = R.id.btnPaymentModeOtherClose;
      FancyButton btnPaymentModeOtherClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeOtherClose == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeOtherPay;
      BootstrapButton btnPaymentModeOtherPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeOtherPay == null) {
        break missingId;
      }

      id = R.id.edtPaymentModeOtherNotes;
      MaterialEditText edtPaymentModeOtherNotes = ViewBindings.findChildViewById(rootView, id);
      if (edtPaymentModeOtherNotes == null) {
        break missingId;
      }

      id = R.id.ivPaymentModeOtherIcon;
      ImageView ivPaymentModeOtherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentModeOtherIcon == null) {
        break missingId;
      }

      // Not looked up, because findChildViewById searches only below the root; a root of another
      // type throws a ClassCastException here.
      RelativeLayout layoutPaymentModeOther = (RelativeLayout) rootView;

      id = R.id.layoutPaymentModeOtherTopBar;
      RelativeLayout layoutPaymentModeOtherTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeOtherTopBar == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeOtherName;
      TextView tvPaymentModeOtherName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeOtherName == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeOtherTotal;
      TextView tvPaymentModeOtherTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeOtherTotal == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeeded.
      return new ViewPosPaymentModeOtherBinding((RelativeLayout) rootView,
          btnPaymentModeOtherClose, btnPaymentModeOtherPay, edtPaymentModeOtherNotes,
          ivPaymentModeOtherIcon, layoutPaymentModeOther, layoutPaymentModeOtherTopBar,
          tvPaymentModeOtherName, tvPaymentModeOtherTotal);
    }
    // The package:id/name form from getResourceName makes the error readable instead of showing a
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
