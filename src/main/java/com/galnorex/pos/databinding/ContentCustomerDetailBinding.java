/*
 * Wraps the content_customer_detail layout, whose root is a RelativeLayout with no required
 * children. bind does no id lookups; it only checks for null and casts the root.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnorex.pos.R;

public final class ContentCustomerDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, set from the cast root in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout contentCustomerDetail;

  private ContentCustomerDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentCustomerDetail) {
    this.rootView = rootView;
    this.contentCustomerDetail = contentCustomerDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCustomerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCustomerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_customer_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCustomerDetailBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only failure path apart from the cast; a null root throws
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    RelativeLayout contentCustomerDetail = (RelativeLayout) rootView;

    return new ContentCustomerDetailBinding((RelativeLayout) rootView, contentCustomerDetail);
  }
}
