/*
 * Binds the listitem_bank_name layout to two typed fields, the inner llBankName layout and the
 * tvBankName text. Both inflate methods end in bind, which builds the binding only after both
 * children are found by ID.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ListitemBankNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBankName;

  @NonNull
  public final TextView tvBankName;

  private ListitemBankNameBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBankName, @NonNull TextView tvBankName) {
    this.rootView = rootView;
    this.llBankName = llBankName;
    this.tvBankName = tvBankName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBankNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBankNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for that parent yet
    // returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.listitem_bank_name, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBankNameBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.llBankName;
      LinearLayout llBankName = ViewBindings.findChildViewById(rootView, id);
      if (llBankName == null) {
        break missingId;
      }

      id = R.id.tvBankName;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, else the cast throws ClassCastException; llBankName is a
      // separate child found by ID, not the root.
      return new ListitemBankNameBinding((LinearLayout) rootView, llBankName, tvBankName);
    }
    // If llBankName is found but tvBankName is not, id is R.id.tvBankName and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
