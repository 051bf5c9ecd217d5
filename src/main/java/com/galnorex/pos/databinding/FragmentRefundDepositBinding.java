/*
 * Binds the griditem_restolayout layout, whose root must be a ScrollView, to seven typed child
 * views. inflate builds the tree and calls bind; bind resolves each child by resource id in a
 * fixed order and the private constructor stores them. The field names differ from the ids they
 * are read from, so the id lookups in bind are the only link between a field and a view in the
 * layout. Every child is required, and the first one missing aborts the bind with an exception.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class FragmentRefundDepositBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayoutCompat layoutSearch;

  @NonNull
  public final CardView refundButtonScanBarcode;

  @NonNull
  public final CardView refundButtonSearch;

  @NonNull
  public final CardView refundCardEnterCode;

  @NonNull
  public final CardView refundCardNotFound;

  @NonNull
  public final AppCompatEditText refundInputSearchCustomer;

  @NonNull
  public final AppCompatTextView textOr;

  private FragmentRefundDepositBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayoutCompat layoutSearch, @NonNull CardView refundButtonScanBarcode,
      @NonNull CardView refundButtonSearch, @NonNull CardView refundCardEnterCode,
      @NonNull CardView refundCardNotFound, @NonNull AppCompatEditText refundInputSearchCustomer,
      @NonNull AppCompatTextView textOr) {
    this.rootView = rootView;
    this.layoutSearch = layoutSearch;
    this.refundButtonScanBarcode = refundButtonScanBarcode;
    this.refundButtonSearch = refundButtonSearch;
    this.refundCardEnterCode = refundCardEnterCode;
    this.refundCardNotFound = refundCardNotFound;
    this.refundInputSearchCustomer = refundInputSearchCustomer;
    this.textOr = textOr;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; bind needs the inflated root
    // itself, which an attaching inflate would not return.
    View root = inflater.inflate(R.layout.griditem_restolayout, parent, false);
    // A true flag with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundDepositBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, each setting id first, so a break leaves id on the lookup that
    // failed and the throw after the block reports it.
    missingId: {
      // layoutSearch is read from R.id.layout_rotate_wheel and must be a LinearLayoutCompat.
      id = R.id.layout_rotate_wheel;
      LinearLayoutCompat layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.rv_payment_methods;
      CardView refundButtonScanBarcode = ViewBindings.findChildViewById(rootView, id);
      if (refundButtonScanBarcode == null) {
        break missingId;
      }

      id = R.id.rv_transaction_detail;
      CardView refundButtonSearch = ViewBindings.findChildViewById(rootView, id);
      if (refundButtonSearch == null) {
        break missingId;
      }

      id = R.id.save_card_main;
      CardView refundCardEnterCode = ViewBindings.findChildViewById(rootView, id);
      if (refundCardEnterCode == null) {
        break missingId;
      }

      id = R.id.save_non_transition_alpha;
      CardView refundCardNotFound = ViewBindings.findChildViewById(rootView, id);
      if (refundCardNotFound == null) {
        break missingId;
      }

      // The only editable field, read from R.id.save_overlay_view; it must be an
      // AppCompatEditText.
      id = R.id.save_overlay_view;
      AppCompatEditText refundInputSearchCustomer = ViewBindings.findChildViewById(rootView, id);
      if (refundInputSearchCustomer == null) {
        break missingId;
      }

      id = R.id.til_indosat_phone_number;
      AppCompatTextView textOr = ViewBindings.findChildViewById(rootView, id);
      if (textOr == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view; the cast still throws
      // ClassCastException if the root is not a ScrollView.
      return new FragmentRefundDepositBinding((ScrollView) rootView, layoutSearch,
          refundButtonScanBarcode, refundButtonSearch, refundCardEnterCode, refundCardNotFound,
          refundInputSearchCustomer, textOr);
    }
    // Example: if R.id.save_card_main is absent, id holds it here and the message ends with its
    // full resource name, of the form package-name:id/save_card_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
