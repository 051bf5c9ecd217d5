/*
 * Wraps the view_blocking_loading layout, whose ConstraintLayout root is the only view it exposes.
 * inflate builds the tree and passes its root to bind. bind does no child lookups and stores the
 * root twice, as rootView and as layoutBlockingLoading.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galnorex.pos.R;

public final class ViewBlockingLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout layoutBlockingLoading;

  private ViewBlockingLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutBlockingLoading) {
    this.rootView = rootView;
    this.layoutBlockingLoading = layoutBlockingLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlockingLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlockingLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only supplies layout params here. Attaching happens in the next step, so
    // bind gets the layout's own ConstraintLayout.
    View root = inflater.inflate(R.layout.view_blocking_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBlockingLoadingBinding bind(@NonNull View rootView) {
    // A null root fails here with a named exception instead of at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout layoutBlockingLoading = (ConstraintLayout) rootView;

    return new ViewBlockingLoadingBinding((ConstraintLayout) rootView, layoutBlockingLoading);
  }
}
