/*
 * Wraps the view_shift_current layout, whose root is a FrameLayout with no child views exposed, so
 * callers get the root through the ViewBinding interface; inflate builds the view, and bind only
 * checks for null and casts.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnorex.pos.R;

public final class ViewShiftCurrentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewShiftCurrentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShiftCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShiftCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_shift_current, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShiftCurrentBinding bind(@NonNull View rootView) {
    // This explicit null check is needed because bind has no child lookups that would fail first;
    // the cast below throws ClassCastException for a root that is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewShiftCurrentBinding((FrameLayout) rootView);
  }
}
