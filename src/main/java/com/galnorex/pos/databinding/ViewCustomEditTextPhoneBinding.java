/*
 * Binds the view_custom_edit_text_phone layout, whose views are inflated straight into a
 * caller-supplied parent instead of under a root of their own. inflate adds the layout's views to
 * parent and then calls bind on parent. As a result, getRoot returns that parent and every child
 * lookup searches under it. bind resolves the error text, flag image, input field, two layouts and
 * prefix text by id, and throws before building the object if any of them is missing. There is no
 * parentless inflate overload, so a container is always required.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.galnorex.pos.R;

public final class ViewCustomEditTextPhoneBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds whatever container the caller passed, not a view defined
   * by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView error;

  @NonNull
  public final ShapeableImageView imageFlag;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final LinearLayoutCompat layout;

  @NonNull
  public final LinearLayoutCompat layoutDropdownCountry;

  @NonNull
  public final AppCompatTextView textPrefix;

  private ViewCustomEditTextPhoneBinding(@NonNull View rootView, @NonNull MaterialTextView error,
      @NonNull ShapeableImageView imageFlag, @NonNull TextInputEditText input,
      @NonNull LinearLayoutCompat layout, @NonNull LinearLayoutCompat layoutDropdownCountry,
      @NonNull AppCompatTextView textPrefix) {
    this.rootView = rootView;
    this.error = error;
    this.imageFlag = imageFlag;
    this.input = input;
    this.layout = layout;
    this.layoutDropdownCountry = layoutDropdownCountry;
    this.textPrefix = textPrefix;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomEditTextPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast on null, because parent is both where the views are added and the root that bind
    // searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent. Its return value is not
    // needed because bind starts from parent.
    inflater.inflate(R.layout.view_custom_edit_text_phone, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomEditTextPhoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in field order, so the first id that resolves to null is the one reported.
    missingId: {
      id = R.id.error;
      MaterialTextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.imageFlag;
      ShapeableImageView imageFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageFlag == null) {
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

      id = R.id.layoutDropdownCountry;
      LinearLayoutCompat layoutDropdownCountry = ViewBindings.findChildViewById(rootView, id);
      if (layoutDropdownCountry == null) {
        break missingId;
      }

      id = R.id.textPrefix;
      AppCompatTextView textPrefix = ViewBindings.findChildViewById(rootView, id);
      if (textPrefix == null) {
        break missingId;
      }

      // rootView is passed through without a cast, matching the plain View type of the root field.
      return new ViewCustomEditTextPhoneBinding(rootView, error, imageFlag, input, layout,
          layoutDropdownCountry, textPrefix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
