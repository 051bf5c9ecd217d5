/*
 * Binds the listitem_transaction layout, whose LinearLayout root holds a payment icon and four
 * text views, into one object with a public final field per child. inflate creates the tree and
 * calls bind. bind resolves every child before constructing, so a binding exists only when all
 * five children are present, and the private constructor leaves bind as the only way to create
 * one.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ListitemTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPaymentIcon;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView tvTransactionItem;

  @NonNull
  public final TextView tvTransactionNo;

  @NonNull
  public final TextView tvTransactionTime;

  private ListitemTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPaymentIcon, @NonNull TextView tvPayment,
      @NonNull TextView tvTransactionItem, @NonNull TextView tvTransactionNo,
      @NonNull TextView tvTransactionTime) {
    this.rootView = rootView;
    this.ivPaymentIcon = ivPaymentIcon;
    this.tvPayment = tvPayment;
    this.tvTransactionItem = tvTransactionItem;
    this.tvTransactionNo = tvTransactionNo;
    this.tvTransactionTime = tvTransactionTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for creating a detached view, for example when the caller attaches it
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but without attaching lets the view pick up the parent's layout
    // params; the parent is then added to only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTransactionBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in a fixed order: ivPaymentIcon, tvPayment, tvTransactionItem,
      // tvTransactionNo, tvTransactionTime. A break skips every later lookup.
      id = R.id.ivPaymentIcon;
      ImageView ivPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentIcon == null) {
        break missingId;
      }

      id = R.id.tvPayment;
      TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.tvTransactionItem;
      TextView tvTransactionItem = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionItem == null) {
        break missingId;
      }

      id = R.id.tvTransactionNo;
      TextView tvTransactionNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionNo == null) {
        break missingId;
      }

      id = R.id.tvTransactionTime;
      TextView tvTransactionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ListitemTransactionBinding((LinearLayout) rootView, ivPaymentIcon, tvPayment,
          tvTransactionItem, tvTransactionNo, tvTransactionTime);
    }
    // With the first three children present and tvTransactionNo absent, id is R.id.tvTransactionNo
    // at the break, so that name is reported and tvTransactionTime is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
