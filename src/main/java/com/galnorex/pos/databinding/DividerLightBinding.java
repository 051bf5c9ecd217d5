/*
 * Wraps R.layout.divider_light, a layout whose root view is itself the bound divider, so divider
 * and getRoot() refer to one object. inflate inflates the layout and delegates to bind. bind
 * performs no lookup by id, so a null root is the only way it can fail.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnorex.pos.R;

public final class DividerLightBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  private DividerLightBinding(@NonNull View rootView, @NonNull View divider) {
    this.rootView = rootView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent only supplies layout parameters. attachToParent
    // true adds the view with addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.divider_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerLightBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The divider is the root itself, not a child found by id.
    View divider = rootView;

    return new DividerLightBinding(rootView, divider);
  }
}
