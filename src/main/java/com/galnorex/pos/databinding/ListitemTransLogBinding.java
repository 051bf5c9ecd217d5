/*
 * Wraps the listitem_trans_log layout in an object that holds its RelativeLayout root and two
 * TextViews. Callers either inflate the layout, which then calls bind, or bind an existing root
 * directly; both paths fail fast if a child is absent.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ListitemTransLogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  private ListitemTransLogBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvDetail,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTransLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTransLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, and a true value needs a non-null parent.
    View root = inflater.inflate(R.layout.listitem_trans_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTransLogBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // tvDetail is looked up before tvTitle, so when both are absent the exception names
      // tvDetail.
      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListitemTransLogBinding((RelativeLayout) rootView, tvDetail, tvTitle);
    }
    // id holds the last id tried, which is the missing one, and getResourceName turns it into the
    // readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
