/*
 * Binds an inflated R.layout.listitem_shipper_tracking_vertical tree to typed, final view
 * references. The inflate overloads create the tree and hand it to bind. bind looks up nine
 * required children in a fixed order and builds the binding only if all of them exist; otherwise
 * it throws an exception naming the first missing id. Unlike the horizontal item, this binding has
 * a blankPad view and no cvLine or layoutParent field.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.galnorex.pos.R;

public final class ListitemShipperTrackingVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View blankPad;

  @NonNull
  public final ShapeableImageView circleActive;

  @NonNull
  public final View cvLine2;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvStatusOrder;

  @NonNull
  public final RelativeLayout viewStatus;

  /**
   * Private; bind is its only caller, so a constructed binding has every field set to a non-null
   * view.
   */
  private ListitemShipperTrackingVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull View blankPad, @NonNull ShapeableImageView circleActive, @NonNull View cvLine2,
      @NonNull ImageView imgIcon, @NonNull LinearLayout linearLayout, @NonNull TextView tvDate,
      @NonNull TextView tvDescription, @NonNull TextView tvStatusOrder,
      @NonNull RelativeLayout viewStatus) {
    this.rootView = rootView;
    this.blankPad = blankPad;
    this.circleActive = circleActive;
    this.cvLine2 = cvLine2;
    this.imgIcon = imgIcon;
    this.linearLayout = linearLayout;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvStatusOrder = tvStatusOrder;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemShipperTrackingVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemShipperTrackingVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the item root; a non-null parent is
    // still used to build layout params.
    View root = inflater.inflate(R.layout.listitem_shipper_tracking_vertical, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemShipperTrackingVerticalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // blankPad is checked first, so when it is missing, that is the id reported even if later
      // views are missing too.
      id = R.id.blankPad;
      View blankPad = ViewBindings.findChildViewById(rootView, id);
      if (blankPad == null) {
        break missingId;
      }

      id = R.id.circleActive;
      // The assignment casts the found view to ShapeableImageView; a view of another class with
      // this id throws ClassCastException, not the missing-view exception.
      ShapeableImageView circleActive = ViewBindings.findChildViewById(rootView, id);
      if (circleActive == null) {
        break missingId;
      }

      id = R.id.cvLine2;
      View cvLine2 = ViewBindings.findChildViewById(rootView, id);
      if (cvLine2 == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvStatusOrder;
      TextView tvStatusOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusOrder == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      RelativeLayout viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup, so a root of another
      // type that has all the ids still fails at this point with ClassCastException.
      return new ListitemShipperTrackingVerticalBinding((ConstraintLayout) rootView, blankPad,
          circleActive, cvLine2, imgIcon, linearLayout, tvDate, tvDescription, tvStatusOrder,
          viewStatus);
    }
    // Produces a name such as "com.galnorex.pos:id/blankPad".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the resource name of id, which was set by
    // the failing lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
