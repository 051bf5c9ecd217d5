/*
 * Links the inflated shipping-form layout to typed references for its buttons, text fields,
 * progress bars and top bar, so callers avoid repeated id lookups. Both inflate methods build the
 * view tree and then hand it to bind, which is also the entry point for a view that is already
 * inflated. bind resolves every child, and only when all are found does it call the private
 * constructor. A missing child stops binding with a NullPointerException naming that view's
 * resource, and the root must itself be a RelativeLayout. An instance holds only final references
 * and keeps no other state.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * All fields are final and set once, and every public field is declared non-null, so callers can
 * use them without null checks once an instance exists.
 */
public final class ViewPosShippingFormBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as layoutShippingForm.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BootstrapButton btnShippingFormCity;

  @NonNull
  public final FancyButton btnShippingFormClose;

  @NonNull
  public final BootstrapButton btnShippingFormConfirm;

  @NonNull
  public final BootstrapButton btnShippingFormCountry;

  @NonNull
  public final BootstrapButton btnShippingFormState;

  @NonNull
  public final BootstrapButton btnShippingFormSubdistrict;

  @NonNull
  public final MaterialEditText edtShippingFormAddress;

  @NonNull
  public final MaterialEditText edtShippingFormDropshipPhone;

  @NonNull
  public final MaterialEditText edtShippingFormDropshipSender;

  @NonNull
  public final MaterialEditText edtShippingFormDropshipStore;

  @NonNull
  public final MaterialEditText edtShippingFormPhone;

  @NonNull
  public final MaterialEditText edtShippingFormPostalCode;

  @NonNull
  public final MaterialEditText edtShippingFormShippingTo;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it is identical to
   * getRoot().
   */
  @NonNull
  public final RelativeLayout layoutShippingForm;

  @NonNull
  public final RelativeLayout layoutTopBarShippingForm;

  @NonNull
  public final ProgressBar pgbShippingFormCity;

  @NonNull
  public final ProgressBar pgbShippingFormCountry;

  @NonNull
  public final ProgressBar pgbShippingFormState;

  @NonNull
  public final ProgressBar pgbShippingFormSubdistrict;

  /**
   * Private, so instances come only from bind, which has already found every argument; it only
   * stores references and does no lookups of its own.
   */
  private ViewPosShippingFormBinding(@NonNull RelativeLayout rootView,
      @NonNull BootstrapButton btnShippingFormCity, @NonNull FancyButton btnShippingFormClose,
      @NonNull BootstrapButton btnShippingFormConfirm,
      @NonNull BootstrapButton btnShippingFormCountry,
      @NonNull BootstrapButton btnShippingFormState,
      @NonNull BootstrapButton btnShippingFormSubdistrict,
      @NonNull MaterialEditText edtShippingFormAddress,
      @NonNull MaterialEditText edtShippingFormDropshipPhone,
      @NonNull MaterialEditText edtShippingFormDropshipSender,
      @NonNull MaterialEditText edtShippingFormDropshipStore,
      @NonNull MaterialEditText edtShippingFormPhone,
      @NonNull MaterialEditText edtShippingFormPostalCode,
      @NonNull MaterialEditText edtShippingFormShippingTo,
      @NonNull RelativeLayout layoutShippingForm,
      @NonNull RelativeLayout layoutTopBarShippingForm, @NonNull ProgressBar pgbShippingFormCity,
      @NonNull ProgressBar pgbShippingFormCountry, @NonNull ProgressBar pgbShippingFormState,
      @NonNull ProgressBar pgbShippingFormSubdistrict) {
    this.rootView = rootView;
    this.btnShippingFormCity = btnShippingFormCity;
    this.btnShippingFormClose = btnShippingFormClose;
    this.btnShippingFormConfirm = btnShippingFormConfirm;
    this.btnShippingFormCountry = btnShippingFormCountry;
    this.btnShippingFormState = btnShippingFormState;
    this.btnShippingFormSubdistrict = btnShippingFormSubdistrict;
    this.edtShippingFormAddress = edtShippingFormAddress;
    this.edtShippingFormDropshipPhone = edtShippingFormDropshipPhone;
    this.edtShippingFormDropshipSender = edtShippingFormDropshipSender;
    this.edtShippingFormDropshipStore = edtShippingFormDropshipStore;
    this.edtShippingFormPhone = edtShippingFormPhone;
    this.edtShippingFormPostalCode = edtShippingFormPostalCode;
    this.edtShippingFormShippingTo = edtShippingFormShippingTo;
    this.layoutShippingForm = layoutShippingForm;
    this.layoutTopBarShippingForm = layoutTopBarShippingForm;
    this.pgbShippingFormCity = pgbShippingFormCity;
    this.pgbShippingFormCountry = pgbShippingFormCountry;
    this.pgbShippingFormState = pgbShippingFormState;
    this.pgbShippingFormSubdistrict = pgbShippingFormSubdistrict;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout parameters and is not attached
   * anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ViewPosShippingFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is used to add the root; when
   * false, parent may be null.
   */
  @NonNull
  public static ViewPosShippingFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view separately makes inflate return the inflated root rather
    // than the parent, which bind needs; parent is still passed so the root's layout parameters
    // are built for that container.
    View root = inflater.inflate(R.layout.view_pos_shipping_form, parent, false);
    // The view is added before bind runs, so if bind then throws, the view is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosShippingFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves the failing id there
    // for the message after the block, and reaching the return means every lookup succeeded. For
    // example, if both the city and close buttons are absent, only the city button's id is
    // reported, since its lookup runs first.
    missingId: {
      id = R.id.btnShippingFormCity;
      BootstrapButton btnShippingFormCity = ViewBindings.findChildViewById(rootView, id);
      if (btnShippingFormCity == null) {
        break missingId;
      }

      id = R.id.btnShippingFormClose;
      FancyButton btnShippingFormClose = ViewBindings.findChildViewById(rootView, id);
      if (btnShippingFormClose == null) {
        break missingId;
      }

      id = R.id.btnShippingFormConfirm;
      BootstrapButton btnShippingFormConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnShippingFormConfirm == null) {
        break missingId;
      }

      id = R.id.btnShippingFormCountry;
      BootstrapButton btnShippingFormCountry = ViewBindings.findChildViewById(rootView, id);
      if (btnShippingFormCountry == null) {
        break missingId;
      }

      id = R.id.btnShippingFormState;
      BootstrapButton btnShippingFormState = ViewBindings.findChildViewById(rootView, id);
      if (btnShippingFormState == null) {
        break missingId;
      }

      id = R.id.btnShippingFormSubdistrict;
      BootstrapButton btnShippingFormSubdistrict = ViewBindings.findChildViewById(rootView, id);
      if (btnShippingFormSubdistrict == null) {
        break missingId;
      }

      id = R.id.edtShippingFormAddress;
      MaterialEditText edtShippingFormAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtShippingFormAddress == null) {
        break missingId;
      }

      id = R.id.edtShippingFormDropshipPhone;
      MaterialEditText edtShippingFormDropshipPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtShippingFormDropshipPhone == null) {
        break missingId;
      }

      id = R.id.edtShippingFormDropshipSender;
      MaterialEditText edtShippingFormDropshipSender = ViewBindings.findChildViewById(rootView, id);
      if (edtShippingFormDropshipSender == null) {
        break missingId;
      }

      id = R.id.edtShippingFormDropshipStore;
      MaterialEditText edtShippingFormDropshipStore = ViewBindings.findChildViewById(rootView, id);
      if (edtShippingFormDropshipStore == null) {
        break missingId;
      }

      id = R.id.edtShippingFormPhone;
      MaterialEditText edtShippingFormPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtShippingFormPhone == null) {
        break missingId;
      }

      id = R.id.edtShippingFormPostalCode;
      MaterialEditText edtShippingFormPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (edtShippingFormPostalCode == null) {
        break missingId;
      }

      id = R.id.edtShippingFormShippingTo;
      MaterialEditText edtShippingFormShippingTo = ViewBindings.findChildViewById(rootView, id);
      if (edtShippingFormShippingTo == null) {
        break missingId;
      }

      // The root itself fills this field; the cast throws ClassCastException if the inflated root
      // is not a RelativeLayout, before the remaining lookups run.
      RelativeLayout layoutShippingForm = (RelativeLayout) rootView;

      id = R.id.layoutTopBarShippingForm;
      RelativeLayout layoutTopBarShippingForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBarShippingForm == null) {
        break missingId;
      }

      id = R.id.pgbShippingFormCity;
      ProgressBar pgbShippingFormCity = ViewBindings.findChildViewById(rootView, id);
      if (pgbShippingFormCity == null) {
        break missingId;
      }

      id = R.id.pgbShippingFormCountry;
      ProgressBar pgbShippingFormCountry = ViewBindings.findChildViewById(rootView, id);
      if (pgbShippingFormCountry == null) {
        break missingId;
      }

      id = R.id.pgbShippingFormState;
      ProgressBar pgbShippingFormState = ViewBindings.findChildViewById(rootView, id);
      if (pgbShippingFormState == null) {
        break missingId;
      }

      id = R.id.pgbShippingFormSubdistrict;
      ProgressBar pgbShippingFormSubdistrict = ViewBindings.findChildViewById(rootView, id);
      if (pgbShippingFormSubdistrict == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView is cast again for the root field,
      // so it and layoutShippingForm are the same instance.
      return new ViewPosShippingFormBinding((RelativeLayout) rootView, btnShippingFormCity,
          btnShippingFormClose, btnShippingFormConfirm, btnShippingFormCountry,
          btnShippingFormState, btnShippingFormSubdistrict, edtShippingFormAddress,
          edtShippingFormDropshipPhone, edtShippingFormDropshipSender, edtShippingFormDropshipStore,
          edtShippingFormPhone, edtShippingFormPostalCode, edtShippingFormShippingTo,
          layoutShippingForm, layoutTopBarShippingForm, pgbShippingFormCity, pgbShippingFormCountry,
          pgbShippingFormState, pgbShippingFormSubdistrict);
    }
    // id still holds the value written just before the break, the id of the missing view;
    // getResourceName turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a binding is never returned with a null field; callers see a missing view
    // as an unchecked exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
