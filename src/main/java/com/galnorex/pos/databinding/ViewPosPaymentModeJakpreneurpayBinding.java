/*
 * Keeps direct references to the views of the view_pos_payment_mode_jakpreneurpay layout, so
 * callers need no findViewById calls of their own. Either inflate overload builds the view tree
 * and passes its root to bind. bind looks up twelve child views by id in a fixed order and hands
 * them, together with the root itself, to the private constructor. An instance exists only when
 * every required view was found; otherwise bind throws and names the first id it could not find.
 * After that, the public final fields and getRoot only read the stored references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosPaymentModeJakpreneurpayBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind passes this same object as layoutPaymentModeJakpreneur, so
   * both references point to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BootstrapButton btnPaymentModeJakpreneurCheckPayment;

  @NonNull
  public final FancyButton btnPaymentModeJakpreneurClose;

  @NonNull
  public final BootstrapButton btnPaymentModeJakpreneurPay;

  @NonNull
  public final FancyButton btnPaymentModeJakpreneurPrint;

  @NonNull
  public final ImageView ivPaymentModeJakpreneurIcon;

  @NonNull
  public final ImageView ivPaymentModeJakpreneurQRCode;

  /**
   * Not found by a child lookup: bind takes it straight from the root view, which is why it has no
   * null check.
   */
  @NonNull
  public final RelativeLayout layoutPaymentModeJakpreneur;

  @NonNull
  public final LinearLayout layoutPaymentModeJakpreneurPay;

  @NonNull
  public final RelativeLayout layoutPaymentModeJakpreneurQRCode;

  @NonNull
  public final RelativeLayout layoutPaymentModeJakpreneurQRCodeBottom;

  @NonNull
  public final RelativeLayout layoutPaymentModeJakpreneurTopBar;

  @NonNull
  public final TextView tvPaymentModeJakpreneurName;

  @NonNull
  public final TextView tvPaymentModeJakpreneurTotal;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after each
   * lookup returned a view; the fields are therefore never null.
   */
  private ViewPosPaymentModeJakpreneurpayBinding(@NonNull RelativeLayout rootView,
      @NonNull BootstrapButton btnPaymentModeJakpreneurCheckPayment,
      @NonNull FancyButton btnPaymentModeJakpreneurClose,
      @NonNull BootstrapButton btnPaymentModeJakpreneurPay,
      @NonNull FancyButton btnPaymentModeJakpreneurPrint,
      @NonNull ImageView ivPaymentModeJakpreneurIcon,
      @NonNull ImageView ivPaymentModeJakpreneurQRCode,
      @NonNull RelativeLayout layoutPaymentModeJakpreneur,
      @NonNull LinearLayout layoutPaymentModeJakpreneurPay,
      @NonNull RelativeLayout layoutPaymentModeJakpreneurQRCode,
      @NonNull RelativeLayout layoutPaymentModeJakpreneurQRCodeBottom,
      @NonNull RelativeLayout layoutPaymentModeJakpreneurTopBar,
      @NonNull TextView tvPaymentModeJakpreneurName,
      @NonNull TextView tvPaymentModeJakpreneurTotal) {
    this.rootView = rootView;
    this.btnPaymentModeJakpreneurCheckPayment = btnPaymentModeJakpreneurCheckPayment;
    this.btnPaymentModeJakpreneurClose = btnPaymentModeJakpreneurClose;
    this.btnPaymentModeJakpreneurPay = btnPaymentModeJakpreneurPay;
    this.btnPaymentModeJakpreneurPrint = btnPaymentModeJakpreneurPrint;
    this.ivPaymentModeJakpreneurIcon = ivPaymentModeJakpreneurIcon;
    this.ivPaymentModeJakpreneurQRCode = ivPaymentModeJakpreneurQRCode;
    this.layoutPaymentModeJakpreneur = layoutPaymentModeJakpreneur;
    this.layoutPaymentModeJakpreneurPay = layoutPaymentModeJakpreneurPay;
    this.layoutPaymentModeJakpreneurQRCode = layoutPaymentModeJakpreneurQRCode;
    this.layoutPaymentModeJakpreneurQRCodeBottom = layoutPaymentModeJakpreneurQRCodeBottom;
    this.layoutPaymentModeJakpreneurTopBar = layoutPaymentModeJakpreneurTopBar;
    this.tvPaymentModeJakpreneurName = tvPaymentModeJakpreneurName;
    this.tvPaymentModeJakpreneurTotal = tvPaymentModeJakpreneurTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller has to add getRoot() to a container
   * afterwards.
   */
  @NonNull
  public static ViewPosPaymentModeJakpreneurpayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosPaymentModeJakpreneurpayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when it was requested, because LayoutInflater returns the
    // parent instead of the inflated layout when it attaches; the parent is still passed so the
    // root gets layout params that suit it, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.view_pos_payment_mode_jakpreneurpay, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps an already inflated tree; rootView must be a RelativeLayout that contains every id
   * checked below, and each call walks the tree again because nothing is cached.
   */
  @NonNull
  public static ViewPosPaymentModeJakpreneurpayBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    missingId: {
      // Ids are checked in this order, so when several are missing the error names the earliest
      // one: with both the Pay and Print buttons absent, the message reports
      // btnPaymentModeJakpreneurPay.
      id = R.id.btnPaymentModeJakpreneurCheckPayment;
      BootstrapButton btnPaymentModeJakpreneurCheckPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeJakpreneurCheckPayment == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeJakpreneurClose;
      FancyButton btnPaymentModeJakpreneurClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeJakpreneurClose == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeJakpreneurPay;
      BootstrapButton btnPaymentModeJakpreneurPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeJakpreneurPay == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeJakpreneurPrint;
      FancyButton btnPaymentModeJakpreneurPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeJakpreneurPrint == null) {
        break missingId;
      }

      id = R.id.ivPaymentModeJakpreneurIcon;
      ImageView ivPaymentModeJakpreneurIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentModeJakpreneurIcon == null) {
        break missingId;
      }

      id = R.id.ivPaymentModeJakpreneurQRCode;
      ImageView ivPaymentModeJakpreneurQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentModeJakpreneurQRCode == null) {
        break missingId;
      }

      // The root's own id is not looked up, since findChildViewById only searches below the given
      // view; a root that is not a RelativeLayout fails here with a ClassCastException instead of
      // the missing-view error.
      RelativeLayout layoutPaymentModeJakpreneur = (RelativeLayout) rootView;

      id = R.id.layoutPaymentModeJakpreneurPay;
      LinearLayout layoutPaymentModeJakpreneurPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeJakpreneurPay == null) {
        break missingId;
      }

      id = R.id.layoutPaymentModeJakpreneurQRCode;
      RelativeLayout layoutPaymentModeJakpreneurQRCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeJakpreneurQRCode == null) {
        break missingId;
      }

      id = R.id.layoutPaymentModeJakpreneurQRCodeBottom;
      RelativeLayout layoutPaymentModeJakpreneurQRCodeBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeJakpreneurQRCodeBottom == null) {
        break missingId;
      }

      id = R.id.layoutPaymentModeJakpreneurTopBar;
      RelativeLayout layoutPaymentModeJakpreneurTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeJakpreneurTopBar == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeJakpreneurName;
      TextView tvPaymentModeJakpreneurName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeJakpreneurName == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeJakpreneurTotal;
      TextView tvPaymentModeJakpreneurTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeJakpreneurTotal == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the repeated cast gives the rootView field
      // the same object as layoutPaymentModeJakpreneur.
      return new ViewPosPaymentModeJakpreneurpayBinding((RelativeLayout) rootView,
          btnPaymentModeJakpreneurCheckPayment, btnPaymentModeJakpreneurClose,
          btnPaymentModeJakpreneurPay, btnPaymentModeJakpreneurPrint, ivPaymentModeJakpreneurIcon,
          ivPaymentModeJakpreneurQRCode, layoutPaymentModeJakpreneur,
          layoutPaymentModeJakpreneurPay, layoutPaymentModeJakpreneurQRCode,
          layoutPaymentModeJakpreneurQRCodeBottom, layoutPaymentModeJakpreneurTopBar,
          tvPaymentModeJakpreneurName, tvPaymentModeJakpreneurTotal);
    }
    // getResourceName turns the numeric id into its full package:id/name form, so the message
    // shows a readable name ending in id/tvPaymentModeJakpreneurTotal rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception and not in a null result, so neither bind nor inflate
    // ever hands back a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
