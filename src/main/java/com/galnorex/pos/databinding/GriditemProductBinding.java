/*
 * Inflates or binds the griditem_product layout and exposes its LinearLayout root plus five typed
 * children, one of them the app's own LabelTextView. Control always reaches bind, which looks the
 * children up in a fixed order and passes them to the private constructor. Every field is set once
 * and never reassigned. A missing ID or a root that is not a LinearLayout throws rather than
 * returning an incomplete binding.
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
import com.galnorex.pos.view.LabelTextView;

public final class GriditemProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStockQty;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LabelTextView tvVariant;

  private GriditemProductBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPhoto,
      @NonNull TextView tvPrice, @NonNull TextView tvStockQty, @NonNull TextView tvTitle,
      @NonNull LabelTextView tvVariant) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvPrice = tvPrice;
    this.tvStockQty = tvStockQty;
    this.tvTitle = tvTitle;
    this.tvVariant = tvVariant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GriditemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GriditemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when the caller wants attaching, because the inflater would
    // otherwise return the parent instead of the item root.
    View root = inflater.inflate(R.layout.griditem_product, parent, false);
    // parent is not null-checked, so requesting attachment without a parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GriditemProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order decides which ID is reported: only the first missing child is named, even
    // if several are absent.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStockQty;
      TextView tvStockQty = ViewBindings.findChildViewById(rootView, id);
      if (tvStockQty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVariant;
      // The lookup result is cast to the declared type on assignment. A plain TextView carrying
      // this ID would fail here with ClassCastException rather than reach the null check.
      LabelTextView tvVariant = ViewBindings.findChildViewById(rootView, id);
      if (tvVariant == null) {
        break missingId;
      }

      return new GriditemProductBinding((LinearLayout) rootView, ivPhoto, tvPrice, tvStockQty,
          tvTitle, tvVariant);
    }
    // Example: with ivPhoto present but tvPrice absent, id equals R.id.tvPrice, and the thrown
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
