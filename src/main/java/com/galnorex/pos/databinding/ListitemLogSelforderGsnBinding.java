/*
 * Inflates or binds the self-order log row layout, exposing its RelativeLayout root, one ImageView
 * and two TextViews as final fields. Callers use either inflate overload, which delegates to bind,
 * or call bind directly on an existing view; in both cases all three children must exist, or
 * construction never happens.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ListitemLogSelforderGsnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  private ListitemLogSelforderGsnBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPhoto, @NonNull TextView tvDetail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLogSelforderGsnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLogSelforderGsnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_log_selforder_gsn, parent, false);
    // Attaching here rather than through LayoutInflater keeps root as the inflated view itself;
    // with attach set to true, inflate would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLogSelforderGsnBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in the order ivPhoto, tvDetail, tvTitle; if several are missing, the
    // exception names only the first, so ivPhoto wins whenever it is absent.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, R.id.ivPhoto);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, R.id.tvDetail);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListitemLogSelforderGsnBinding((RelativeLayout) rootView, ivPhoto, tvDetail,
          tvTitle);
    }
    // getResourceName gives the package-qualified entry name, so the message shows the id's name
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
