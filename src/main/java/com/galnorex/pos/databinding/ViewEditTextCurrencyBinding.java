/*
 * Binds the currency text-field layout: inflate adds the view_edit_text_currency layout's children
 * straight into a caller-supplied parent, and bind then finds five required child views under that
 * parent and keeps them in final fields. The parent itself becomes the root returned by getRoot,
 * so the layout has no root of its own and a parent must always be supplied. A missing child stops
 * binding with a NullPointerException that names its id.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.galnorex.pos.R;

public final class ViewEditTextCurrencyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView error;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final LinearLayoutCompat layout;

  @NonNull
  public final AppCompatTextView textPrefix;

  @NonNull
  public final MaterialTextView title;

  private ViewEditTextCurrencyBinding(@NonNull View rootView, @NonNull MaterialTextView error,
      @NonNull TextInputEditText input, @NonNull LinearLayoutCompat layout,
      @NonNull AppCompatTextView textPrefix, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.error = error;
    this.input = input;
    this.layout = layout;
    this.textPrefix = textPrefix;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditTextCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated non-null, but this check still fails fast, before anything is
    // inflated, if a caller passes null anyway.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind is given
    // parent rather than a separate root view.
    inflater.inflate(R.layout.view_edit_text_currency, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEditTextCurrencyBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent lookup, so on a break it names the first child not found;
    // for example, with error present but input absent, the message names the input id.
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

      id = R.id.textPrefix;
      AppCompatTextView textPrefix = ViewBindings.findChildViewById(rootView, id);
      if (textPrefix == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewEditTextCurrencyBinding(rootView, error, input, layout, textPrefix, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
