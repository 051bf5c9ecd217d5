/*
 * Wraps R.layout.divider_primarydark, a layout whose root view is also its divider, so divider and
 * getRoot() return the same instance. The inflate overloads inflate the layout and pass the root
 * straight to bind. bind needs no id lookup and throws only when given a null root.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnorex.pos.R;

public final class DividerPrimarydarkBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  private DividerPrimarydarkBinding(@NonNull View rootView, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerPrimarydarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerPrimarydarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters only. When
    // attachToParent is true, addView attaches the view and requires parent to be non-null.
    View root = inflater.inflate(R.layout.divider_primarydark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerPrimarydarkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root is itself the divider view.
    View divider = rootView;

    return new DividerPrimarydarkBinding(rootView, divider);
  }
}
