/*
 * Binds the activity_kiosk layout, whose root must be a CoordinatorLayout; no child views are
 * looked up, so inflate creates the tree and bind only wraps it.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.galnorex.pos.R;

public final class ActivityKioskBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as the root view, exposed under its own name.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  private ActivityKioskBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKioskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKioskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kiosk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKioskBinding bind(@NonNull View rootView) {
    // NonNull annotations are not enforced at run time and casting null succeeds, so without this
    // check a null argument would yield a binding whose root and coordinatorLayout are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails here with a ClassCastException.
    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

    return new ActivityKioskBinding((CoordinatorLayout) rootView, coordinatorLayout);
  }
}
