/*
 * Gives typed access to the views of R.layout.dialog_transaction_payment_card. The root is a
 * LinearLayout holding two MaterialEditText fields, edtPaymentAmount and edtPaymentRef. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up both fields by id
 * and is the only caller of the private constructor, so every instance comes with both fields set.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class DialogTransactionPaymentCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialEditText edtPaymentAmount;

  @NonNull
  public final MaterialEditText edtPaymentRef;

  private DialogTransactionPaymentCardBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialEditText edtPaymentAmount, @NonNull MaterialEditText edtPaymentRef) {
    this.rootView = rootView;
    this.edtPaymentAmount = edtPaymentAmount;
    this.edtPaymentRef = edtPaymentRef;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransactionPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransactionPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching happens through addView below, which means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_transaction_payment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransactionPaymentCardBinding bind(@NonNull View rootView) {
    // id holds the id of the first required view that could not be found.
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming exactly the view that
    // was not found. The lookups run in a fixed order, and only the first absent view is reported.
    missingId: {
      id = R.id.edtPaymentAmount;
      MaterialEditText edtPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtPaymentAmount == null) {
        break missingId;
      }

      id = R.id.edtPaymentRef;
      MaterialEditText edtPaymentRef = ViewBindings.findChildViewById(rootView, id);
      if (edtPaymentRef == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new DialogTransactionPaymentCardBinding((LinearLayout) rootView, edtPaymentAmount,
          edtPaymentRef);
    }
    // getResourceName gives the package:type/entry form. For example, if only the second field is
    // absent, the message ends in com.galnorex.pos:id/edtPaymentRef.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
