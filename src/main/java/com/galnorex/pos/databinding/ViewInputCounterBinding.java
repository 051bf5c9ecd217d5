/*
 * Binds the counter control, a text input with minus and plus image views, by inflating
 * view_input_counter's views into a required parent and then locating three children under it,
 * with the parent serving as the binding's root.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.galnorex.pos.R;

public final class ViewInputCounterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView buttonMin;

  @NonNull
  public final ShapeableImageView buttonPlus;

  @NonNull
  public final TextInputEditText input;

  private ViewInputCounterBinding(@NonNull View rootView, @NonNull ShapeableImageView buttonMin,
      @NonNull ShapeableImageView buttonPlus, @NonNull TextInputEditText input) {
    this.rootView = rootView;
    this.buttonMin = buttonMin;
    this.buttonPlus = buttonPlus;
    this.input = input;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputCounterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because bind needs parent as the root to search and
    // return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflated children join parent, so parent is what bind receives and what getRoot later
    // returns.
    inflater.inflate(R.layout.view_input_counter, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInputCounterBinding bind(@NonNull View rootView) {
    int id;
    // Stops at the first missing child: with buttonMin present and buttonPlus missing, id is the
    // buttonPlus id and input is never searched for.
    missingId: {
      id = R.id.buttonMin;
      ShapeableImageView buttonMin = ViewBindings.findChildViewById(rootView, id);
      if (buttonMin == null) {
        break missingId;
      }

      id = R.id.buttonPlus;
      ShapeableImageView buttonPlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlus == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      return new ViewInputCounterBinding(rootView, buttonMin, buttonPlus, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
