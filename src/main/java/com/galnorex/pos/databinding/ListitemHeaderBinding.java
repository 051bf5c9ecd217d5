/*
 * Wraps the listitem_header layout, whose root is itself a TextView, so getRoot gives callers the
 * text view directly and bind needs no child lookups.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnorex.pos.R;

public final class ListitemHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ListitemHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the TextView root rather than the parent, which
    // bind casts.
    View root = inflater.inflate(R.layout.listitem_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHeaderBinding bind(@NonNull View rootView) {
    // Without this check a null root would survive the cast and be stored, as nothing else touches
    // it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListitemHeaderBinding((TextView) rootView);
  }
}
