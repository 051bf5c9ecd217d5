/*
 * Gives typed access to R.layout.fragment_customer_display, whose root is a ConstraintLayout. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up twelve views by id
 * in a fixed order and also stores the root itself in the field named root. bind returns a
 * complete binding or throws on the first view that could not be found. All fields are final, and
 * the private constructor is reached only through bind.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class FragmentCustomerDisplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerSlider;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final AppCompatImageView ivWelcomeLogo;

  @NonNull
  public final TextView labelScan;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutOrderItems;

  @NonNull
  public final ConstraintLayout layoutQRCode;

  @NonNull
  public final RecyclerView rcvOrderItem;

  /**
   * This field is the layout's own root, so root and getRoot() return the same ConstraintLayout
   * instance.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final HorizontalScrollView scrollSlider;

  @NonNull
  public final AppCompatTextView tvOrderItemQtyTotal;

  @NonNull
  public final TextView tvQrPrice;

  @NonNull
  public final AppCompatTextView tvTotalAmount;

  private FragmentCustomerDisplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerSlider, @NonNull ImageView ivQRCode,
      @NonNull AppCompatImageView ivWelcomeLogo, @NonNull TextView labelScan,
      @NonNull RelativeLayout layoutBottom, @NonNull ConstraintLayout layoutOrderItems,
      @NonNull ConstraintLayout layoutQRCode, @NonNull RecyclerView rcvOrderItem,
      @NonNull ConstraintLayout root, @NonNull HorizontalScrollView scrollSlider,
      @NonNull AppCompatTextView tvOrderItemQtyTotal, @NonNull TextView tvQrPrice,
      @NonNull AppCompatTextView tvTotalAmount) {
    this.rootView = rootView;
    this.containerSlider = containerSlider;
    this.ivQRCode = ivQRCode;
    this.ivWelcomeLogo = ivWelcomeLogo;
    this.labelScan = labelScan;
    this.layoutBottom = layoutBottom;
    this.layoutOrderItems = layoutOrderItems;
    this.layoutQRCode = layoutQRCode;
    this.rcvOrderItem = rcvOrderItem;
    this.root = root;
    this.scrollSlider = scrollSlider;
    this.tvOrderItemQtyTotal = tvOrderItemQtyTotal;
    this.tvQrPrice = tvQrPrice;
    this.tvTotalAmount = tvTotalAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply only layout parameters. addView does
    // the attaching when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_customer_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerDisplayBinding bind(@NonNull View rootView) {
    // id holds the id of the first required view that could not be found.
    int id;
    // id is assigned just before each lookup, so a break leaves it naming the view that was
    // absent. For example, if layoutQRCode is missing, containerSlider through layoutOrderItems
    // have already been found, while rcvOrderItem and every later view are skipped.
    missingId: {
      id = R.id.containerSlider;
      FrameLayout containerSlider = ViewBindings.findChildViewById(rootView, id);
      if (containerSlider == null) {
        break missingId;
      }

      id = R.id.ivQRCode;
      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.ivWelcomeLogo;
      AppCompatImageView ivWelcomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivWelcomeLogo == null) {
        break missingId;
      }

      id = R.id.labelScan;
      TextView labelScan = ViewBindings.findChildViewById(rootView, id);
      if (labelScan == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutOrderItems;
      ConstraintLayout layoutOrderItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderItems == null) {
        break missingId;
      }

      id = R.id.layoutQRCode;
      ConstraintLayout layoutQRCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutQRCode == null) {
        break missingId;
      }

      id = R.id.rcvOrderItem;
      RecyclerView rcvOrderItem = ViewBindings.findChildViewById(rootView, id);
      if (rcvOrderItem == null) {
        break missingId;
      }

      // root needs no lookup and never changes id, so it can never be the view named in the
      // exception. The cast runs in the middle of the sequence, so a rootView that is not a
      // ConstraintLayout throws ClassCastException here. That happens even when a later view such
      // as scrollSlider is also absent.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scrollSlider;
      HorizontalScrollView scrollSlider = ViewBindings.findChildViewById(rootView, id);
      if (scrollSlider == null) {
        break missingId;
      }

      id = R.id.tvOrderItemQtyTotal;
      AppCompatTextView tvOrderItemQtyTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderItemQtyTotal == null) {
        break missingId;
      }

      id = R.id.tvQrPrice;
      TextView tvQrPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvQrPrice == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      AppCompatTextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // Both the rootView argument and root refer to the same object, so each getter path returns
      // the identical view.
      return new FragmentCustomerDisplayBinding((ConstraintLayout) rootView, containerSlider,
          ivQRCode, ivWelcomeLogo, labelScan, layoutBottom, layoutOrderItems, layoutQRCode,
          rcvOrderItem, root, scrollSlider, tvOrderItemQtyTotal, tvQrPrice, tvTotalAmount);
    }
    // Only the first absent id in lookup order is reported. If tvQrPrice and tvTotalAmount were
    // both missing, the message would end in com.galnorex.pos:id/tvQrPrice alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
