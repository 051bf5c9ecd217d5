/*
 * Wraps an inflated listitem_inventory layout with a LinearLayout root, exposing a thumbnail, an
 * ImageView, a LabelTextView and five text views as public fields. container is not looked up: it
 * is the root view itself, so container and getRoot() refer to the same object. inflate creates
 * the view tree and hands it to bind. bind resolves the other eight views by id in order and
 * throws a NullPointerException naming the first one it cannot find.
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

import com.beardedhen.androidbootstrap.BootstrapCircleThumbnail;
import com.galnorex.pos.R;
import com.galnorex.pos.view.LabelTextView;

public final class ListitemInventoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the cast root rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final BootstrapCircleThumbnail ivPhoto;

  @NonNull
  public final ImageView ivText;

  @NonNull
  public final LabelTextView ltvStockStatus;

  @NonNull
  public final TextView tvHoldQty;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStockQty;

  @NonNull
  public final TextView tvVariant;

  private ListitemInventoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull BootstrapCircleThumbnail ivPhoto,
      @NonNull ImageView ivText, @NonNull LabelTextView ltvStockStatus,
      @NonNull TextView tvHoldQty, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull TextView tvStockQty, @NonNull TextView tvVariant) {
    this.rootView = rootView;
    this.container = container;
    this.ivPhoto = ivPhoto;
    this.ivText = ivText;
    this.ltvStockStatus = ltvStockStatus;
    this.tvHoldQty = tvHoldQty;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvStockQty = tvStockQty;
    this.tvVariant = tvVariant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params without attaching. Attachment is done explicitly afterwards
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInventoryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a LinearLayout fails here with a
      // ClassCastException and never reaches the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      // From here on, each lookup sets id before it can break, so id is always assigned when the
      // code after the block reads it.
      id = R.id.ivPhoto;
      BootstrapCircleThumbnail ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivText;
      ImageView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.ltvStockStatus;
      LabelTextView ltvStockStatus = ViewBindings.findChildViewById(rootView, id);
      if (ltvStockStatus == null) {
        break missingId;
      }

      id = R.id.tvHoldQty;
      TextView tvHoldQty = ViewBindings.findChildViewById(rootView, id);
      if (tvHoldQty == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      id = R.id.tvVariant;
      TextView tvVariant = ViewBindings.findChildViewById(rootView, id);
      if (tvVariant == null) {
        break missingId;
      }

      // The root and container parameters both receive the same LinearLayout instance.
      return new ListitemInventoryBinding((LinearLayout) rootView, container, ivPhoto, ivText,
          ltvStockStatus, tvHoldQty, tvName, tvPrice, tvStockQty, tvVariant);
    }
    // For example, if ltvStockStatus is absent, id still holds R.id.ltvStockStatus and the message
    // names that resource; the five text views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
