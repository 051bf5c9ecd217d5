/*
 * Gives typed access to R.layout.fragment_customer_detail_profile, whose root is a FrameLayout.
 * The inflate overloads inflate the layout and pass its root to bind. bind looks up an ImageView,
 * a ListView, a NestedScrollView and two TextViews by id, in a fixed order, and passes them to the
 * private constructor. Every instance therefore comes from bind with all five views present.
 * Callers read the public final fields, and no later lookups happen.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class FragmentCustomerDetailProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ListView listProfile;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvDepositAndPoints;

  @NonNull
  public final TextView tvName;

  private FragmentCustomerDetailProfileBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivPhoto, @NonNull ListView listProfile,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvDepositAndPoints,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.listProfile = listProfile;
    this.scrollView = scrollView;
    this.tvDepositAndPoints = tvDepositAndPoints;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerDetailProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerDetailProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent is used only for layout parameters. A true
    // attachToParent then calls addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_customer_detail_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerDetailProfileBinding bind(@NonNull View rootView) {
    // id holds the id of the first required view that could not be found.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the first view that was
    // not found. For example, if listProfile is absent, ivPhoto has already been found, but
    // scrollView and the two text views are never searched for.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.listProfile;
      ListView listProfile = ViewBindings.findChildViewById(rootView, id);
      if (listProfile == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvDepositAndPoints;
      TextView tvDepositAndPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositAndPoints == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a FrameLayout, even if all five
      // children were found.
      return new FragmentCustomerDetailProfileBinding((FrameLayout) rootView, ivPhoto, listProfile,
          scrollView, tvDepositAndPoints, tvName);
    }
    // The label and this local share a name but not a namespace. A missing tvName would produce
    // "Missing required view with ID: com.galnorex.pos:id/tvName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
