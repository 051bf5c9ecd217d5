/*
 * Binds a row inflated from R.layout.listitem_time_condition_shipper_regular to typed view
 * references: the root LinearLayout, a divider and several labelled views. The inflate overloads
 * pass the tree to bind. bind takes the root itself as container and then looks up five required
 * children in order. It returns a complete binding or throws a NullPointerException naming the
 * first missing id.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ListitemTimeConditionShipperRegularBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id; bind stores the root view here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvNextDay;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvSameDay;

  /**
   * Typed as LinearLayoutCompat, matching the class bind expects under R.id.tvTimeCondition; text
   * setters are not available on it.
   */
  @NonNull
  public final LinearLayoutCompat tvTimeCondition;

  private ListitemTimeConditionShipperRegularBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View divider, @NonNull TextView tvNextDay,
      @NonNull TextView tvRegion, @NonNull TextView tvSameDay,
      @NonNull LinearLayoutCompat tvTimeCondition) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.tvNextDay = tvNextDay;
    this.tvRegion = tvRegion;
    this.tvSameDay = tvSameDay;
    this.tvTimeCondition = tvTimeCondition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTimeConditionShipperRegularBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTimeConditionShipperRegularBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the row root; a non-null parent still
    // yields layout params.
    View root = inflater.inflate(R.layout.listitem_time_condition_shipper_regular, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTimeConditionShipperRegularBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once, and id has not been assigned yet.
      LinearLayout container = (LinearLayout) rootView;

      // divider is the first id checked, so when it is missing, it is the one reported.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvNextDay;
      TextView tvNextDay = ViewBindings.findChildViewById(rootView, id);
      if (tvNextDay == null) {
        break missingId;
      }

      id = R.id.tvRegion;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tvSameDay;
      TextView tvSameDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSameDay == null) {
        break missingId;
      }

      id = R.id.tvTimeCondition;
      // A view with this id that is not a LinearLayoutCompat throws ClassCastException on this
      // assignment.
      LinearLayoutCompat tvTimeCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCondition == null) {
        break missingId;
      }

      // All five lookups succeeded; container and the root argument are the same view.
      return new ListitemTimeConditionShipperRegularBinding((LinearLayout) rootView, container,
          divider, tvNextDay, tvRegion, tvSameDay, tvTimeCondition);
    }
    // Produces a name such as "com.galnorex.pos:id/tvRegion".
    String missingId = rootView.getResources().getResourceName(id);
    // id was set by the lookup that returned null, so the message names that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
