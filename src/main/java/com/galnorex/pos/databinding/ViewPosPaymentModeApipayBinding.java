/*
 * Gives typed, final references to the views of the R.layout.view_pos_payment_mode_apipay layout.
 * inflate creates the tree and passes its root to bind. bind finds six child views by ID, takes
 * the root RelativeLayout itself as layoutPaymentModeApipay, and passes all of them to the private
 * constructor. If any lookup fails, bind throws, so a returned binding never has a null field.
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

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosPaymentModeApipayBinding implements ViewBinding {
  /**
   * Same object as layoutPaymentModeApipay, and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnPaymentModeApipayClose;

  @NonNull
  public final BootstrapButton btnPaymentModeApipayPay;

  @NonNull
  public final ImageView ivPaymentModeApipayIcon;

  @NonNull
  public final RelativeLayout layoutPaymentModeApipay;

  @NonNull
  public final RelativeLayout layoutPaymentModeApipayTopBar;

  @NonNull
  public final TextView tvPaymentModeApipayName;

  @NonNull
  public final TextView tvPaymentModeApipayTotal;

  /**
   * Private: bind is the only caller, and it has already rejected null views.
   */
  private ViewPosPaymentModeApipayBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnPaymentModeApipayClose,
      @NonNull BootstrapButton btnPaymentModeApipayPay, @NonNull ImageView ivPaymentModeApipayIcon,
      @NonNull RelativeLayout layoutPaymentModeApipay,
      @NonNull RelativeLayout layoutPaymentModeApipayTopBar,
      @NonNull TextView tvPaymentModeApipayName, @NonNull TextView tvPaymentModeApipayTotal) {
    this.rootView = rootView;
    this.btnPaymentModeApipayClose = btnPaymentModeApipayClose;
    this.btnPaymentModeApipayPay = btnPaymentModeApipayPay;
    this.ivPaymentModeApipayIcon = ivPaymentModeApipayIcon;
    this.layoutPaymentModeApipay = layoutPaymentModeApipay;
    this.layoutPaymentModeApipayTopBar = layoutPaymentModeApipayTopBar;
    this.tvPaymentModeApipayName = tvPaymentModeApipayName;
    this.tvPaymentModeApipayTotal = tvPaymentModeApipayTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false), so the result is detached and its root has no
   * parent layout params.
   */
  @NonNull
  public static ViewPosPaymentModeApipayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosPaymentModeApipayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; attaching is done by hand below, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_pos_payment_mode_apipay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosPaymentModeApipayBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means a lookup returned null; id still holds the ID tried last,
    // which the code after the block turns into the error message.
    missingId: {
      id = R.id.btnPaymentModeApipayClose;
      FancyButton btnPaymentModeApipayClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeApipayClose == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeApipayPay;
      BootstrapButton btnPaymentModeApipayPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeApipayPay == null) {
        break missingId;
      }

      id = R.id.ivPaymentModeApipayIcon;
      ImageView ivPaymentModeApipayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentModeApipayIcon == null) {
        break missingId;
      }

      // Cast rather than looked up, so a root of another type throws ClassCastException instead of
      // the missing-view exception.
      RelativeLayout layoutPaymentModeApipay = (RelativeLayout) rootView;

      id = R.id.layoutPaymentModeApipayTopBar;
      RelativeLayout layoutPaymentModeApipayTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeApipayTopBar == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeApipayName;
      TextView tvPaymentModeApipayName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeApipayName == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeApipayTotal;
      TextView tvPaymentModeApipayTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeApipayTotal == null) {
        break missingId;
      }

      // Only reached after all six child lookups found views.
      return new ViewPosPaymentModeApipayBinding((RelativeLayout) rootView,
          btnPaymentModeApipayClose, btnPaymentModeApipayPay, ivPaymentModeApipayIcon,
          layoutPaymentModeApipay, layoutPaymentModeApipayTopBar, tvPaymentModeApipayName,
          tvPaymentModeApipayTotal);
    }
    // For example, if the top bar is absent, id is R.id.layoutPaymentModeApipayTopBar and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
