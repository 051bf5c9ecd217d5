/*
 * Wraps R.layout.divider_red, whose single bound view is the root itself, so divider and getRoot()
 * are one object. inflate creates the view and delegates to bind. bind skips any id lookup and
 * fails only on a null root.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnorex.pos.R;

public final class DividerRedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  private DividerRedBinding(@NonNull View rootView, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so parent contributes only layout parameters. With
    // attachToParent true, addView attaches the view and parent must not be null.
    View root = inflater.inflate(R.layout.divider_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerRedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The divider is the root, so no lookup by id is needed.
    View divider = rootView;

    return new DividerRedBinding(rootView, divider);
  }
}
