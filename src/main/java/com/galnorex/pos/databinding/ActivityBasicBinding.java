/*
 * Wraps the activity_basic layout, whose root must be a RelativeLayout, and exposes only that
 * root. Callers either inflate the layout through the two inflate overloads or pass an already
 * inflated view to bind.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnorex.pos.R;

public final class ActivityBasicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityBasicBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater reads layout params from parent but never attaches the view here. Attaching
    // happens on the next line, and only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicBinding bind(@NonNull View rootView) {
    // NonNull annotations are not checked at run time and casting null succeeds, so without this
    // check a null argument would produce a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityBasicBinding((RelativeLayout) rootView);
  }
}
