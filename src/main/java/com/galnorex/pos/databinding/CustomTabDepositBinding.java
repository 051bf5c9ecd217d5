/*
 * Wraps a layout whose root is itself a single AppCompatTextView. inflate creates the view
 * unattached, adds it to a parent only on request, and passes it to bind. bind casts that root, so
 * rootView and textView end up referring to the same view. No child lookups happen.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.galnorex.pos.R;

public final class CustomTabDepositBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textView;

  private CustomTabDepositBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_tab_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabDepositBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what stops a null root from being
    // stored. It throws a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view itself, so no child lookup is needed. A root of any other type
    // throws a ClassCastException here.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    // Both constructor arguments are the same object, so getRoot and textView return one view.
    return new CustomTabDepositBinding((AppCompatTextView) rootView, textView);
  }
}
