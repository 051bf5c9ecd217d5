/*
 * Inflates or binds the order item row, exposing its LinearLayout root, five TextViews and a
 * container field. bind checks each TextView in turn and throws on the first one absent; the
 * constructor runs only after all five are found.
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

public final class ListitemOrderitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, so getRoot() and container can be used interchangeably.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvAddOns;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQty;

  private ListitemOrderitemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView tvAddOns, @NonNull TextView tvAmount,
      @NonNull TextView tvName, @NonNull TextView tvPrice, @NonNull TextView tvQty) {
    this.rootView = rootView;
    this.container = container;
    this.tvAddOns = tvAddOns;
    this.tvAmount = tvAmount;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvQty = tvQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemOrderitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemOrderitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root must be a LinearLayout, because bind casts it before any lookup.
    View root = inflater.inflate(R.layout.listitem_orderitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemOrderitemBinding bind(@NonNull View rootView) {
    // The root layout itself is the container view.
    LinearLayout container = (LinearLayout) rootView;
    // Because the cast above runs first, a root of another type fails with ClassCastException
    // before any child is checked; container is never looked up by id, so it cannot trigger the
    // missing-view exception.
    int id;
    missingId: {
      // Lookups go tvAddOns, tvAmount, tvName, tvPrice, tvQty; a row missing both tvName and tvQty
      // reports only tvName.
      id = R.id.tvAddOns;
      TextView tvAddOns = ViewBindings.findChildViewById(rootView, R.id.tvAddOns);
      if (tvAddOns == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, R.id.tvAmount);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, R.id.tvPrice);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, R.id.tvQty);
      if (tvQty == null) {
        break missingId;
      }

      // rootView and container are passed as the same view, once as the root and once as the
      // container field.
      return new ListitemOrderitemBinding((LinearLayout) rootView, container, tvAddOns, tvAmount,
          tvName, tvPrice, tvQty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
