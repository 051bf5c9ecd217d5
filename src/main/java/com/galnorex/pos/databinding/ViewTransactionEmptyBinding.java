/*
 * Binds the view_transaction_empty layout, which exposes no child views: the binding only wraps
 * its LinearLayout root, created by inflate or passed to bind.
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

public final class ViewTransactionEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewTransactionEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransactionEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransactionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives this layout's root; attaching via addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_transaction_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransactionEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this null check is the only validation before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ViewTransactionEmptyBinding((LinearLayout) rootView);
  }
}
