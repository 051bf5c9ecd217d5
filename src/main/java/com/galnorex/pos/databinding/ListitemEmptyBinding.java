/*
 * Wraps the listitem_empty layout, whose RelativeLayout root is the only view exposed; no children
 * are looked up, so bind never fails on a missing ID.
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

public final class ListitemEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ListitemEmptyBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent with attachToRoot false gives the root layout params suited to that parent and keeps
    // it detached unless attachToParent is set.
    View root = inflater.inflate(R.layout.listitem_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemEmptyBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and be stored, since no lookup touches
    // it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new ListitemEmptyBinding((RelativeLayout) rootView);
  }
}
