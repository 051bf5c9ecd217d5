/*
 * Wraps the view_ui_filter_date_all layout, whose binding exposes no child views at all, only its
 * LinearLayout root; inflate builds the tree and bind casts it.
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

public final class ViewUiFilterDateAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewUiFilterDateAllBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUiFilterDateAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUiFilterDateAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ui_filter_date_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUiFilterDateAllBinding bind(@NonNull View rootView) {
    // With no child ids to check, a null root is the only failure this method reports itself; a
    // root that is not a LinearLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewUiFilterDateAllBinding((LinearLayout) rootView);
  }
}
