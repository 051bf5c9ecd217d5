/*
 * Binds the empty-product layout, which exposes only its LinearLayout root and no child
 * references. inflate builds the view and passes it to bind, which wraps it without any id
 * lookups.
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

public final class ViewProductEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewProductEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_product_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductEmptyBinding bind(@NonNull View rootView) {
    // Explicit check despite the annotation, so a null root fails with a named
    // NullPointerException instead of passing on.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ViewProductEmptyBinding((LinearLayout) rootView);
  }
}
