/*
 * Inflates and binds the setup-expiry dialog layout, a ConstraintLayout root holding five
 * FancyButtons, a LinearLayout and seven TextViews. Callers use either inflate overload, which
 * builds the view tree and hands it to bind, or call bind directly on a view that is already
 * inflated. bind looks up each required child by resource ID in a fixed order and stops at the
 * first one it cannot find. The views it finds are stored in public final fields in
 * constructor-parameter order, so each field holds the view found under the ID at the same
 * position in bind.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewSetupExpiryItemProductDialogBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, typed as ConstraintLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton btnCancelSetExpiry;

  @NonNull
  public final FancyButton btnOkSetExpiry;

  @NonNull
  public final FancyButton icExpTime;

  @NonNull
  public final FancyButton icProdTime;

  @NonNull
  public final FancyButton icProductName;

  @NonNull
  public final LinearLayout llContentStartShiftDialog;

  @NonNull
  public final TextView tvExpT;

  @NonNull
  public final TextView tvExpTime;

  @NonNull
  public final TextView tvProdT;

  @NonNull
  public final TextView tvProdTime;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductVariant;

  @NonNull
  public final TextView tvSetupExpiryTitle;

  /**
   * Private, so instances come only from bind once every child lookup has succeeded; every
   * argument is therefore non-null.
   */
  private ViewSetupExpiryItemProductDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnCancelSetExpiry, @NonNull FancyButton btnOkSetExpiry,
      @NonNull FancyButton icExpTime, @NonNull FancyButton icProdTime,
      @NonNull FancyButton icProductName, @NonNull LinearLayout llContentStartShiftDialog,
      @NonNull TextView tvExpT, @NonNull TextView tvExpTime, @NonNull TextView tvProdT,
      @NonNull TextView tvProdTime, @NonNull TextView tvProductName,
      @NonNull TextView tvProductVariant, @NonNull TextView tvSetupExpiryTitle) {
    this.rootView = rootView;
    this.btnCancelSetExpiry = btnCancelSetExpiry;
    this.btnOkSetExpiry = btnOkSetExpiry;
    this.icExpTime = icExpTime;
    this.icProdTime = icProdTime;
    this.icProductName = icProductName;
    this.llContentStartShiftDialog = llContentStartShiftDialog;
    this.tvExpT = tvExpT;
    this.tvExpTime = tvExpTime;
    this.tvProdT = tvProdT;
    this.tvProdTime = tvProdTime;
    this.tvProductName = tvProductName;
    this.tvProductVariant = tvProductVariant;
    this.tvSetupExpiryTitle = tvSetupExpiryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSetupExpiryItemProductDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSetupExpiryItemProductDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the view afterwards when asked, so attachToParent
    // set to true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.view_setup_expiry_item_product_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSetupExpiryItemProductDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this labeled block leaves id holding
    // the first ID not found; for example, if llIconInfo is absent, the five FancyButtons are
    // found and id equals R.id.llIconInfo when the block exits.
    missingId: {
      id = R.id.btnCancelStartShift;
      FancyButton btnCancelStartShift = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelStartShift == null) {
        break missingId;
      }

      id = R.id.btnOkeFreezingStore;
      FancyButton btnOkeFreezingStore = ViewBindings.findChildViewById(rootView, id);
      if (btnOkeFreezingStore == null) {
        break missingId;
      }

      id = R.id.icOrderCustomer;
      FancyButton icOrderCustomer = ViewBindings.findChildViewById(rootView, id);
      if (icOrderCustomer == null) {
        break missingId;
      }

      id = R.id.icReturnOrderNo;
      FancyButton icReturnOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (icReturnOrderNo == null) {
        break missingId;
      }

      id = R.id.icReturnTime;
      FancyButton icReturnTime = ViewBindings.findChildViewById(rootView, id);
      if (icReturnTime == null) {
        break missingId;
      }

      id = R.id.llIconInfo;
      LinearLayout llIconInfo = ViewBindings.findChildViewById(rootView, id);
      if (llIconInfo == null) {
        break missingId;
      }

      id = R.id.tvHeldOrderTotal;
      TextView tvHeldOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvHeldOrderTotal == null) {
        break missingId;
      }

      id = R.id.tvHoldQty;
      TextView tvHoldQty = ViewBindings.findChildViewById(rootView, id);
      if (tvHoldQty == null) {
        break missingId;
      }

      id = R.id.tvReturnCustomer;
      TextView tvReturnCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnCustomer == null) {
        break missingId;
      }

      id = R.id.tvReturnItemQtyTotal;
      TextView tvReturnItemQtyTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnItemQtyTotal == null) {
        break missingId;
      }

      id = R.id.tvReturnOrderNo;
      TextView tvReturnOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnOrderNo == null) {
        break missingId;
      }

      id = R.id.tvReturnTime;
      TextView tvReturnTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnTime == null) {
        break missingId;
      }

      id = R.id.tvStartShiftTitle;
      TextView tvStartShiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartShiftTitle == null) {
        break missingId;
      }

      // Argument order maps the found views onto the fields, so the view with ID
      // btnCancelStartShift becomes btnCancelSetExpiry and tvStartShiftTitle becomes
      // tvSetupExpiryTitle.
      return new ViewSetupExpiryItemProductDialogBinding((ConstraintLayout) rootView,
          btnCancelStartShift, btnOkeFreezingStore, icOrderCustomer, icReturnOrderNo, icReturnTime,
          llIconInfo, tvHeldOrderTotal, tvHoldQty, tvReturnCustomer, tvReturnItemQtyTotal,
          tvReturnOrderNo, tvReturnTime, tvStartShiftTitle);
    }
    // getResourceName gives the full package:type/entry name, so the exception names exactly which
    // child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
