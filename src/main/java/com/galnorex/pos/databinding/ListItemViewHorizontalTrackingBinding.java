/*
 * Binds the list_item_view_horizontal_tracking layout. It exposes a ConstraintLayout root plus ten
 * typed fields: a ShapeableImageView marker, two generic line views, an icon, text views and
 * nested layouts. Control goes from either inflate overload into bind. bind resolves nine children
 * by ID in a fixed order and passes them to the private constructor. One field, layoutParent, is
 * not looked up at all but is the root itself, so it and getRoot always return the same object.
 * The first child not found ends bind with a NullPointerException naming its ID.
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

public final class ListItemViewHorizontalTrackingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView circleActive;

  /**
   * Declared as a plain View, so any view type with this ID is accepted.
   */
  @NonNull
  public final View cvLine;

  @NonNull
  public final View cvLine2;

  @NonNull
  public final ImageView imgIcon;

  /**
   * Holds the same object as rootView, set in bind, not a separate child.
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

  private ListItemViewHorizontalTrackingBinding(@NonNull ConstraintLayout rootView,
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
  public static ListItemViewHorizontalTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemViewHorizontalTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; otherwise it would return the parent, and layoutParent would
    // not be the item root.
    View root = inflater.inflate(R.layout.list_item_view_horizontal_tracking, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachment is requested with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemViewHorizontalTrackingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each check stores its ID first, so after a break id names the earliest absent child, and
    // later lookups are skipped.
    missingId: {
      id = R.id.circleActive;
      ShapeableImageView circleActive = ViewBindings.findChildViewById(rootView, id);
      if (circleActive == null) {
        break missingId;
      }

      id = R.id.cvLine;
      // Because cvLine and cvLine2 are typed as View, the only way these lookups can fail is a
      // missing ID, never a mismatched type.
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

      // The root is reused instead of searched for, and this cast throws ClassCastException
      // immediately if the root is not a ConstraintLayout. A missing ID can never be reported for
      // it.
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

      // rootView and layoutParent both receive the root, so changes made through either field
      // affect the same view.
      return new ListItemViewHorizontalTrackingBinding((ConstraintLayout) rootView, circleActive,
          cvLine, cvLine2, imgIcon, layoutParent, linearLayout, tvDate, tvDescription, tvStatusOrder,
          viewStatus);
    }
    // Example: if tvDate and viewStatus are both absent, id holds R.id.tvDate, and only that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
