/*
 * Binds the address tab of the customer form, whose layout R.layout.view_pos_customer_form_address
 * has a ScrollView root. It holds the address and postal code fields, four buttons for country,
 * state, city and subdistrict, and a ProgressBar named after each of those four. inflate creates
 * the tree and delegates to bind, which resolves all ten children in a fixed order. The private
 * constructor runs only after every lookup succeeds, so the public fields are never null on a live
 * instance.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class ViewPosCustomerFormAddressBinding implements ViewBinding {
  /**
   * Callers reach the ScrollView only through getRoot; unlike the RelativeLayout bindings here, no
   * public field also holds the root.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BootstrapButton btnCustomerFormCity;

  @NonNull
  public final BootstrapButton btnCustomerFormCountry;

  @NonNull
  public final BootstrapButton btnCustomerFormState;

  @NonNull
  public final BootstrapButton btnCustomerFormSubdistrict;

  @NonNull
  public final MaterialEditText edtCustomerFormAddress;

  @NonNull
  public final MaterialEditText edtCustomerFormPostalCode;

  @NonNull
  public final ProgressBar pgbCustomerFormCity;

  @NonNull
  public final ProgressBar pgbCustomerFormCountry;

  @NonNull
  public final ProgressBar pgbCustomerFormState;

  @NonNull
  public final ProgressBar pgbCustomerFormSubdistrict;

  /**
   * Private so that instances come only from bind; it stores references without checks, so the
   * non-null guarantee rests entirely on bind's lookups.
   */
  private ViewPosCustomerFormAddressBinding(@NonNull ScrollView rootView,
      @NonNull BootstrapButton btnCustomerFormCity, @NonNull BootstrapButton btnCustomerFormCountry,
      @NonNull BootstrapButton btnCustomerFormState,
      @NonNull BootstrapButton btnCustomerFormSubdistrict,
      @NonNull MaterialEditText edtCustomerFormAddress,
      @NonNull MaterialEditText edtCustomerFormPostalCode,
      @NonNull ProgressBar pgbCustomerFormCity, @NonNull ProgressBar pgbCustomerFormCountry,
      @NonNull ProgressBar pgbCustomerFormState,
      @NonNull ProgressBar pgbCustomerFormSubdistrict) {
    this.rootView = rootView;
    this.btnCustomerFormCity = btnCustomerFormCity;
    this.btnCustomerFormCountry = btnCustomerFormCountry;
    this.btnCustomerFormState = btnCustomerFormState;
    this.btnCustomerFormSubdistrict = btnCustomerFormSubdistrict;
    this.edtCustomerFormAddress = edtCustomerFormAddress;
    this.edtCustomerFormPostalCode = edtCustomerFormPostalCode;
    this.pgbCustomerFormCity = pgbCustomerFormCity;
    this.pgbCustomerFormCountry = pgbCustomerFormCountry;
    this.pgbCustomerFormState = pgbCustomerFormState;
    this.pgbCustomerFormSubdistrict = pgbCustomerFormSubdistrict;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosCustomerFormAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout
    // attributes are not turned into layout parameters until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosCustomerFormAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies the type of layout parameters here; the view joins the
    // parent in the explicit addView below, which needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_pos_customer_form_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosCustomerFormAddressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order decides which missing view gets reported, since the block is left at the
    // first null and id still holds that view's ID. For example, if both edtCustomerFormPostalCode
    // and pgbCustomerFormState are absent, postal code is checked first, so it is the one named.
    missingId: {
      id = R.id.btnCustomerFormCity;
      BootstrapButton btnCustomerFormCity = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerFormCity == null) {
        break missingId;
      }

      id = R.id.btnCustomerFormCountry;
      BootstrapButton btnCustomerFormCountry = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerFormCountry == null) {
        break missingId;
      }

      id = R.id.btnCustomerFormState;
      BootstrapButton btnCustomerFormState = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerFormState == null) {
        break missingId;
      }

      id = R.id.btnCustomerFormSubdistrict;
      BootstrapButton btnCustomerFormSubdistrict = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerFormSubdistrict == null) {
        break missingId;
      }

      id = R.id.edtCustomerFormAddress;
      MaterialEditText edtCustomerFormAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtCustomerFormAddress == null) {
        break missingId;
      }

      id = R.id.edtCustomerFormPostalCode;
      MaterialEditText edtCustomerFormPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCustomerFormPostalCode == null) {
        break missingId;
      }

      id = R.id.pgbCustomerFormCity;
      ProgressBar pgbCustomerFormCity = ViewBindings.findChildViewById(rootView, id);
      if (pgbCustomerFormCity == null) {
        break missingId;
      }

      id = R.id.pgbCustomerFormCountry;
      ProgressBar pgbCustomerFormCountry = ViewBindings.findChildViewById(rootView, id);
      if (pgbCustomerFormCountry == null) {
        break missingId;
      }

      id = R.id.pgbCustomerFormState;
      ProgressBar pgbCustomerFormState = ViewBindings.findChildViewById(rootView, id);
      if (pgbCustomerFormState == null) {
        break missingId;
      }

      id = R.id.pgbCustomerFormSubdistrict;
      ProgressBar pgbCustomerFormSubdistrict = ViewBindings.findChildViewById(rootView, id);
      if (pgbCustomerFormSubdistrict == null) {
        break missingId;
      }

      // The ScrollView cast happens only here, after all ten lookups, so a layout whose root is a
      // different type passes every check and then fails with ClassCastException instead of the
      // missing-view message.
      return new ViewPosCustomerFormAddressBinding((ScrollView) rootView, btnCustomerFormCity,
          btnCustomerFormCountry, btnCustomerFormState, btnCustomerFormSubdistrict,
          edtCustomerFormAddress, edtCustomerFormPostalCode, pgbCustomerFormCity,
          pgbCustomerFormCountry, pgbCustomerFormState, pgbCustomerFormSubdistrict);
    }
    // Resolves the ID left in id to its package:type/entry name for the message; this line runs
    // only after a break, so id always names an ID that was searched for and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
