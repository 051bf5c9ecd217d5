/*
 * Ties the dialog_shipper_pickup layout to typed fields: inflate turns the layout resource into
 * views and calls bind, which resolves ten required children by id. bind keeps those children
 * beside the CardView root that getRoot returns. Callers may also call bind on a tree they
 * inflated themselves, as long as it carries every id. Any missing id ends binding with an
 * exception, never with a null field.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class DialogShipperPickupBinding implements ViewBinding {
  /**
   * Private root, handed out through getRoot with its CardView type kept.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final LinearLayoutCompat buttonPrint;

  @NonNull
  public final AppCompatImageView imgCopyResiOrder;

  @NonNull
  public final ImageView ivThumbPhotoShipper;

  @NonNull
  public final ScrollView layoutContent;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final ConstraintLayout layoutResi;

  @NonNull
  public final CardView llPhotoShipper;

  @NonNull
  public final RecyclerView rcvPickup;

  @NonNull
  public final TextView tvResiOrder;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been
   * checked.
   */
  private DialogShipperPickupBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView btnClose, @NonNull LinearLayoutCompat buttonPrint,
      @NonNull AppCompatImageView imgCopyResiOrder, @NonNull ImageView ivThumbPhotoShipper,
      @NonNull ScrollView layoutContent, @NonNull RelativeLayout layoutParent,
      @NonNull ConstraintLayout layoutResi, @NonNull CardView llPhotoShipper,
      @NonNull RecyclerView rcvPickup, @NonNull TextView tvResiOrder) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.buttonPrint = buttonPrint;
    this.imgCopyResiOrder = imgCopyResiOrder;
    this.ivThumbPhotoShipper = ivThumbPhotoShipper;
    this.layoutContent = layoutContent;
    this.layoutParent = layoutParent;
    this.layoutResi = layoutResi;
    this.llPhotoShipper = llPhotoShipper;
    this.rcvPickup = rcvPickup;
    this.tvResiOrder = tvResiOrder;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShipperPickupBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShipperPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so it returns the layout root that bind expects; when
    // attaching is asked for, addView does it below, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_shipper_pickup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShipperPickupBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; the throw below relies on it still naming the failed lookup.
    int id;
    // Each null result breaks out of this block and skips the constructor; checks follow field
    // order, so if both imgCopyResiOrder and rcvPickup are missing, only imgCopyResiOrder is
    // reported.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.buttonPrint;
      LinearLayoutCompat buttonPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrint == null) {
        break missingId;
      }

      id = R.id.imgCopyResiOrder;
      AppCompatImageView imgCopyResiOrder = ViewBindings.findChildViewById(rootView, id);
      if (imgCopyResiOrder == null) {
        break missingId;
      }

      id = R.id.ivThumbPhotoShipper;
      ImageView ivThumbPhotoShipper = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbPhotoShipper == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutParent;
      RelativeLayout layoutParent = ViewBindings.findChildViewById(rootView, id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.layoutResi;
      ConstraintLayout layoutResi = ViewBindings.findChildViewById(rootView, id);
      if (layoutResi == null) {
        break missingId;
      }

      id = R.id.llPhotoShipper;
      CardView llPhotoShipper = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoShipper == null) {
        break missingId;
      }

      id = R.id.rcvPickup;
      RecyclerView rcvPickup = ViewBindings.findChildViewById(rootView, id);
      if (rcvPickup == null) {
        break missingId;
      }

      id = R.id.tvResiOrder;
      TextView tvResiOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvResiOrder == null) {
        break missingId;
      }

      // Reached only after all ten views were found; rootView must be a CardView or the cast
      // throws.
      return new DialogShipperPickupBinding((CardView) rootView, btnClose, buttonPrint,
          imgCopyResiOrder, ivThumbPhotoShipper, layoutContent, layoutParent, layoutResi,
          llPhotoShipper, rcvPickup, tvResiOrder);
    }
    // Converts the numeric id to its package:type/entry resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
