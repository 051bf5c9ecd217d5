/*
 * Wraps the root LinearLayout of the report empty-state layout and exposes no child views. Its
 * bind only null-checks and casts, and the report detail bindings use it for their nested empty
 * view.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnorex.pos.R;

public final class ViewReportEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewReportEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReportEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_report_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups to report a missing view, a null root is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewReportEmptyBinding((LinearLayout) rootView);
  }
}
