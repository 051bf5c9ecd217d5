/*
 * Binds the view_edit_text layout, whose views are inflated into a caller-supplied parent that
 * becomes the binding's root. inflate adds the views to parent and calls bind on it. bind finds
 * the error, input, layout, suffix and title views by id. If any is missing, it throws before
 * building the binding, naming the first missing view. The resulting fields therefore always refer
 * to views found under that parent.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.galnorex.pos.R;

public final class ViewEditTextBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or the view given to bind, so its type is plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView error;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final LinearLayoutCompat layout;

  @NonNull
  public final MaterialTextView suffix;

  @NonNull
  public final MaterialTextView title;

  private ViewEditTextBinding(@NonNull View rootView, @NonNull MaterialTextView error,
      @NonNull TextInputEditText input, @NonNull LinearLayoutCompat layout,
      @NonNull MaterialTextView suffix, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.error = error;
    this.input = input;
    this.layout = layout;
    this.suffix = suffix;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null up front because parent is used both for inflation and as the root that bind
    // searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent. The returned view is ignored because bind starts from
    // parent.
    inflater.inflate(R.layout.view_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEditTextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in field order, so if both error and title are missing, the exception names
    // error.
    missingId: {
      id = R.id.error;
      MaterialTextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayoutCompat layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.suffix;
      MaterialTextView suffix = ViewBindings.findChildViewById(rootView, id);
      if (suffix == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewEditTextBinding(rootView, error, input, layout, suffix, title);
    }
    // If id is not a known resource, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
