/*
 * Binds the views of the view_pos_payment_mode_olserapay layout to typed public fields. Both
 * inflate overloads inflate the layout and delegate to bind. bind finds twelve children by id, one
 * after another, reuses the root RelativeLayout for layoutPaymentModeOlsera, and only then calls
 * the private constructor. If any child is absent, no binding is built and a NullPointerException
 * names the first absent id. The fields are final and are set once in the constructor.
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

public final class ViewPosPaymentModeOlserapayBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that layoutPaymentModeOlsera refers to, because bind
   * passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BootstrapButton btnPaymentModeOlseraCheckPayment;

  @NonNull
  public final FancyButton btnPaymentModeOlseraClose;

  @NonNull
  public final BootstrapButton btnPaymentModeOlseraPay;

  @NonNull
  public final FancyButton btnPaymentModeOlseraPrint;

  @NonNull
  public final ImageView ivPaymentModeOlseraIcon;

  @NonNull
  public final ImageView ivPaymentModeOlseraQRCode;

  /**
   * Taken from the root view by a cast, not from a lookup, so bind never checks it for null.
   */
  @NonNull
  public final RelativeLayout layoutPaymentModeOlsera;

  @NonNull
  public final LinearLayout layoutPaymentModeOlseraPay;

  @NonNull
  public final RelativeLayout layoutPaymentModeOlseraQRCode;

  @NonNull
  public final RelativeLayout layoutPaymentModeOlseraQRCodeBottom;

  @NonNull
  public final RelativeLayout layoutPaymentModeOlseraTopBar;

  @NonNull
  public final TextView tvPaymentModeOlseraName;

  @NonNull
  public final TextView tvPaymentModeOlseraTotal;

  private ViewPosPaymentModeOlserapayBinding(@NonNull RelativeLayout rootView,
      @NonNull BootstrapButton btnPaymentModeOlseraCheckPayment,
      @NonNull FancyButton btnPaymentModeOlseraClose,
      @NonNull BootstrapButton btnPaymentModeOlseraPay,
      @NonNull FancyButton btnPaymentModeOlseraPrint, @NonNull ImageView ivPaymentModeOlseraIcon,
      @NonNull ImageView ivPaymentModeOlseraQRCode,
      @NonNull RelativeLayout layoutPaymentModeOlsera,
      @NonNull LinearLayout layoutPaymentModeOlseraPay,
      @NonNull RelativeLayout layoutPaymentModeOlseraQRCode,
      @NonNull RelativeLayout layoutPaymentModeOlseraQRCodeBottom,
      @NonNull RelativeLayout layoutPaymentModeOlseraTopBar,
      @NonNull TextView tvPaymentModeOlseraName, @NonNull TextView tvPaymentModeOlseraTotal) {
    this.rootView = rootView;
    this.btnPaymentModeOlseraCheckPayment = btnPaymentModeOlseraCheckPayment;
    this.btnPaymentModeOlseraClose = btnPaymentModeOlseraClose;
    this.btnPaymentModeOlseraPay = btnPaymentModeOlseraPay;
    this.btnPaymentModeOlseraPrint = btnPaymentModeOlseraPrint;
    this.ivPaymentModeOlseraIcon = ivPaymentModeOlseraIcon;
    this.ivPaymentModeOlseraQRCode = ivPaymentModeOlseraQRCode;
    this.layoutPaymentModeOlsera = layoutPaymentModeOlsera;
    this.layoutPaymentModeOlseraPay = layoutPaymentModeOlseraPay;
    this.layoutPaymentModeOlseraQRCode = layoutPaymentModeOlseraQRCode;
    this.layoutPaymentModeOlseraQRCodeBottom = layoutPaymentModeOlseraQRCodeBottom;
    this.layoutPaymentModeOlseraTopBar = layoutPaymentModeOlseraTopBar;
    this.tvPaymentModeOlseraName = tvPaymentModeOlseraName;
    this.tvPaymentModeOlseraTotal = tvPaymentModeOlseraTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the result is not attached anywhere until the caller adds getRoot()
   * to a container.
   */
  @NonNull
  public static ViewPosPaymentModeOlserapayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosPaymentModeOlserapayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the inflated root
    // (LayoutInflater returns the parent when it attaches itself), while the parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.view_pos_payment_mode_olserapay, parent, false);
    // Attaching needs a non-null parent; a null parent with attachToParent true throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere; the view must be a RelativeLayout holding all twelve ids
   * below, and every call repeats the lookups.
   */
  @NonNull
  public static ViewPosPaymentModeOlserapayBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first null result ends the block: if
      // ivPaymentModeOlseraIcon and tvPaymentModeOlseraName are both missing, the error reports
      // ivPaymentModeOlseraIcon.
      id = R.id.btnPaymentModeOlseraCheckPayment;
      BootstrapButton btnPaymentModeOlseraCheckPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeOlseraCheckPayment == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeOlseraClose;
      FancyButton btnPaymentModeOlseraClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeOlseraClose == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeOlseraPay;
      BootstrapButton btnPaymentModeOlseraPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeOlseraPay == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeOlseraPrint;
      FancyButton btnPaymentModeOlseraPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeOlseraPrint == null) {
        break missingId;
      }

      id = R.id.ivPaymentModeOlseraIcon;
      ImageView ivPaymentModeOlseraIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentModeOlseraIcon == null) {
        break missingId;
      }

      id = R.id.ivPaymentModeOlseraQRCode;
      ImageView ivPaymentModeOlseraQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentModeOlseraQRCode == null) {
        break missingId;
      }

      // findChildViewById only searches the root's descendants, so the root is used directly; a
      // root of another type throws a ClassCastException here, before any later lookups.
      RelativeLayout layoutPaymentModeOlsera = (RelativeLayout) rootView;

      id = R.id.layoutPaymentModeOlseraPay;
      LinearLayout layoutPaymentModeOlseraPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeOlseraPay == null) {
        break missingId;
      }

      id = R.id.layoutPaymentModeOlseraQRCode;
      RelativeLayout layoutPaymentModeOlseraQRCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeOlseraQRCode == null) {
        break missingId;
      }

      id = R.id.layoutPaymentModeOlseraQRCodeBottom;
      RelativeLayout layoutPaymentModeOlseraQRCodeBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeOlseraQRCodeBottom == null) {
        break missingId;
      }

      id = R.id.layoutPaymentModeOlseraTopBar;
      RelativeLayout layoutPaymentModeOlseraTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeOlseraTopBar == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeOlseraName;
      TextView tvPaymentModeOlseraName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeOlseraName == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeOlseraTotal;
      TextView tvPaymentModeOlseraTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeOlseraTotal == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point, so every constructor argument is non-null;
      // rootView and layoutPaymentModeOlsera get the same casted root.
      return new ViewPosPaymentModeOlserapayBinding((RelativeLayout) rootView,
          btnPaymentModeOlseraCheckPayment, btnPaymentModeOlseraClose, btnPaymentModeOlseraPay,
          btnPaymentModeOlseraPrint, ivPaymentModeOlseraIcon, ivPaymentModeOlseraQRCode,
          layoutPaymentModeOlsera, layoutPaymentModeOlseraPay, layoutPaymentModeOlseraQRCode,
          layoutPaymentModeOlseraQRCodeBottom, layoutPaymentModeOlseraTopBar,
          tvPaymentModeOlseraName, tvPaymentModeOlseraTotal);
    }
    // Converts the saved numeric id into its package:id/name resource name, which is more useful
    // in a crash log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a binding with some fields missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
