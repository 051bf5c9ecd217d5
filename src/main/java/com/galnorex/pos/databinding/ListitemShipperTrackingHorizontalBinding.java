/*
 * Wraps an inflated R.layout.listitem_shipper_tracking_horizontal tree in an object that holds
 * typed references to its child views, so callers never look them up by id themselves. Both
 * inflate overloads end in bind. bind resolves every required view once, in a fixed order, and
 * either returns a fully filled binding or throws an exception naming the first id it could not
 * find. The instance keeps no other state, and its final fields are set only through the private
 * constructor.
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

public final class ListitemShipperTrackingHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView circleActive;

  @NonNull
  public final View cvLine;

  @NonNull
  public final View cvLine2;

  @NonNull
  public final ImageView imgIcon;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot()
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutParent;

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
   * Only bind calls this, and only after every lookup has succeeded, so no field of a built
   * binding is null.
   */
  private ListitemShipperTrackingHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView circleActive, @NonNull View cvLine, @NonNull View cvLine2,
      @NonNull ImageView imgIcon, @NonNull ConstraintLayout layoutParent,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvDate, @NonNull TextView tvDescription,
      @NonNull TextView tvStatusOrder, @NonNull RelativeLayout viewStatus) {
    this.rootView = rootView;
    this.circleActive = circleActive;
    this.cvLine = cvLine;
    this.cvLine2 = cvLine2;
    this.imgIcon = imgIcon;
    this.layoutParent = layoutParent;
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
  public static ListitemShipperTrackingHorizontalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached, so
    // the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemShipperTrackingHorizontalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that a non-null parent still supplies layout params for the root,
    // while the returned view stays the item root rather than the parent; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.listitem_shipper_tracking_horizontal, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemShipperTrackingHorizontalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are missing only the first, here
      // circleActive, is reported.
      id = R.id.circleActive;
      // The generic lookup casts its result to the declared type, so a view with this id but a
      // different class throws ClassCastException instead of the missing-view error.
      ShapeableImageView circleActive = ViewBindings.findChildViewById(rootView, id);
      if (circleActive == null) {
        break missingId;
      }

      id = R.id.cvLine;
      View cvLine = ViewBindings.findChildViewById(rootView, id);
      if (cvLine == null) {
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

      // The root itself serves as layoutParent, so id is not updated here; a root that is not a
      // ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout layoutParent = (ConstraintLayout) rootView;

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

      // Reaching this line means all nine lookups succeeded; every failure leaves the block
      // through a break before it.
      return new ListitemShipperTrackingHorizontalBinding((ConstraintLayout) rootView, circleActive,
          cvLine, cvLine2, imgIcon, layoutParent, linearLayout, tvDate, tvDescription, tvStatusOrder,
          viewStatus);
    }
    // Produces a name such as "com.galnorex.pos:id/tvDate".
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the value from the last lookup tried, which is the one that returned null: if
    // tvDescription is missing, id equals R.id.tvDescription.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
