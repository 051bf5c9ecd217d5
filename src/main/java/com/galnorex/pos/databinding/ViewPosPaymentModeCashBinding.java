/*
 * Holds typed references to the views of the cash payment layout, so callers need neither
 * findViewById nor casts. inflate builds the view tree from R.layout.view_pos_payment_mode_cash
 * and hands its root to bind. bind looks up every required child by id in a fixed order and stops
 * at the first one absent. It either returns a new binding or throws NullPointerException naming
 * that id. Callers that already hold the view tree call bind directly. Each field is set once in
 * the private constructor, so a binding's references never change.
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

import cat.xojan.numpad.NumPadView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosPaymentModeCashBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; it is the same object as layoutPaymentModeCash, because
   * bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnPaymentModeCashClose;

  @NonNull
  public final BootstrapButton btnPaymentModeCashPay;

  @NonNull
  public final FancyButton btnPaymentModeCashSuggest1;

  @NonNull
  public final FancyButton btnPaymentModeCashSuggest2;

  @NonNull
  public final FancyButton btnPaymentModeCashSuggest3;

  @NonNull
  public final ImageView ivPaymentModeCashIcon;

  @NonNull
  public final RelativeLayout layoutPaymentModeCash;

  @NonNull
  public final RelativeLayout layoutPaymentModeCashTopBar;

  @NonNull
  public final NumPadView numpadPaymentModeCash;

  /**
   * A second NumPadView that bind requires alongside numpadPaymentModeCash, so a layout containing
   * only one of the two fails to bind.
   */
  @NonNull
  public final NumPadView numpadPaymentModeCashNonIDR;

  @NonNull
  public final TextView tvPaymentModeCashName;

  @NonNull
  public final TextView tvPaymentModeCashPadText;

  @NonNull
  public final TextView tvPaymentModeCashTotal;

  /**
   * Private, so instances only come from bind after every lookup has returned non-null; that path
   * is what keeps the NonNull parameter annotations true.
   */
  private ViewPosPaymentModeCashBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnPaymentModeCashClose, @NonNull BootstrapButton btnPaymentModeCashPay,
      @NonNull FancyButton btnPaymentModeCashSuggest1,
      @NonNull FancyButton btnPaymentModeCashSuggest2,
      @NonNull FancyButton btnPaymentModeCashSuggest3, @NonNull ImageView ivPaymentModeCashIcon,
      @NonNull RelativeLayout layoutPaymentModeCash,
      @NonNull RelativeLayout layoutPaymentModeCashTopBar,
      @NonNull NumPadView numpadPaymentModeCash, @NonNull NumPadView numpadPaymentModeCashNonIDR,
      @NonNull TextView tvPaymentModeCashName, @NonNull TextView tvPaymentModeCashPadText,
      @NonNull TextView tvPaymentModeCashTotal) {
    this.rootView = rootView;
    this.btnPaymentModeCashClose = btnPaymentModeCashClose;
    this.btnPaymentModeCashPay = btnPaymentModeCashPay;
    this.btnPaymentModeCashSuggest1 = btnPaymentModeCashSuggest1;
    this.btnPaymentModeCashSuggest2 = btnPaymentModeCashSuggest2;
    this.btnPaymentModeCashSuggest3 = btnPaymentModeCashSuggest3;
    this.ivPaymentModeCashIcon = ivPaymentModeCashIcon;
    this.layoutPaymentModeCash = layoutPaymentModeCash;
    this.layoutPaymentModeCashTopBar = layoutPaymentModeCashTopBar;
    this.numpadPaymentModeCash = numpadPaymentModeCash;
    this.numpadPaymentModeCashNonIDR = numpadPaymentModeCashNonIDR;
    this.tvPaymentModeCashName = tvPaymentModeCashName;
    this.tvPaymentModeCashPadText = tvPaymentModeCashPadText;
    this.tvPaymentModeCashTotal = tvPaymentModeCashTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosPaymentModeCashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes produce no LayoutParams; use the
    // three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosPaymentModeCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, because attaching here would make the inflater return the parent
    // instead of the layout root. Passing parent still lets the root's layout_ attributes build
    // matching LayoutParams.
    View root = inflater.inflate(R.layout.view_pos_payment_mode_cash, parent, false);
    // attachToParent true requires a non-null parent. The view is added before bind runs, so if a
    // child is missing the root stays attached when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Worked case: if the layout lacks both btnPaymentModeCashSuggest2 and tvPaymentModeCashTotal,
   * id holds R.id.btnPaymentModeCashSuggest2 at the break, and only that one name is reported.
   */
  @NonNull
  public static ViewPosPaymentModeCashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnPaymentModeCashClose;
      FancyButton btnPaymentModeCashClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeCashClose == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeCashPay;
      BootstrapButton btnPaymentModeCashPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeCashPay == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeCashSuggest1;
      FancyButton btnPaymentModeCashSuggest1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeCashSuggest1 == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeCashSuggest2;
      FancyButton btnPaymentModeCashSuggest2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeCashSuggest2 == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeCashSuggest3;
      FancyButton btnPaymentModeCashSuggest3 = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeCashSuggest3 == null) {
        break missingId;
      }

      id = R.id.ivPaymentModeCashIcon;
      ImageView ivPaymentModeCashIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentModeCashIcon == null) {
        break missingId;
      }

      // The root stands in for layoutPaymentModeCash instead of being looked up, since
      // findChildViewById searches below the root. If rootView is not a RelativeLayout this cast
      // throws ClassCastException, but only after the six earlier lookups pass, so a missing
      // earlier view is reported first.
      RelativeLayout layoutPaymentModeCash = (RelativeLayout) rootView;

      id = R.id.layoutPaymentModeCashTopBar;
      RelativeLayout layoutPaymentModeCashTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeCashTopBar == null) {
        break missingId;
      }

      id = R.id.numpadPaymentModeCash;
      NumPadView numpadPaymentModeCash = ViewBindings.findChildViewById(rootView, id);
      if (numpadPaymentModeCash == null) {
        break missingId;
      }

      id = R.id.numpadPaymentModeCashNonIDR;
      NumPadView numpadPaymentModeCashNonIDR = ViewBindings.findChildViewById(rootView, id);
      if (numpadPaymentModeCashNonIDR == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeCashName;
      TextView tvPaymentModeCashName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeCashName == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeCashPadText;
      TextView tvPaymentModeCashPadText = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeCashPadText == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeCashTotal;
      TextView tvPaymentModeCashTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeCashTotal == null) {
        break missingId;
      }

      return new ViewPosPaymentModeCashBinding((RelativeLayout) rootView,
          btnPaymentModeCashClose, btnPaymentModeCashPay, btnPaymentModeCashSuggest1,
          btnPaymentModeCashSuggest2, btnPaymentModeCashSuggest3, ivPaymentModeCashIcon,
          layoutPaymentModeCash, layoutPaymentModeCashTopBar, numpadPaymentModeCash,
          numpadPaymentModeCashNonIDR, tvPaymentModeCashName, tvPaymentModeCashPadText,
          tvPaymentModeCashTotal);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
