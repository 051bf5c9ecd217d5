/*
 * Binds a single key of an on-screen keypad whose layout root is a RippleView holding an image and
 * a text view. inflate creates the root, optionally attaching it to a parent, and bind resolves
 * the two children and exposes the root a second time as pinCodeKeyboardButtonRipple.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andexert.library.RippleView;
import com.github.omadahealth.typefaceview.TypefaceTextView;
import com.galnorex.pos.R;

public final class ViewKeyboardButtonBinding implements ViewBinding {
  @NonNull
  private final RippleView rootView;

  @NonNull
  public final ImageView keyboardButtonImageview;

  @NonNull
  public final TypefaceTextView keyboardButtonTextview;

  /**
   * Refers to the same RippleView as rootView, not to a separate child.
   */
  @NonNull
  public final RippleView pinCodeKeyboardButtonRipple;

  private ViewKeyboardButtonBinding(@NonNull RippleView rootView,
      @NonNull ImageView keyboardButtonImageview,
      @NonNull TypefaceTextView keyboardButtonTextview,
      @NonNull RippleView pinCodeKeyboardButtonRipple) {
    this.rootView = rootView;
    this.keyboardButtonImageview = keyboardButtonImageview;
    this.keyboardButtonTextview = keyboardButtonTextview;
    this.pinCodeKeyboardButtonRipple = pinCodeKeyboardButtonRipple;
  }

  @Override
  @NonNull
  public RippleView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyboardButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root is added at most once, by the addView call below;
    // attachToParent with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.view_keyboard_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyboardButtonBinding bind(@NonNull View rootView) {
    int id;
    // Only two ids are looked up; on a miss, id names the first absent child in the exception
    // message.
    missingId: {
      id = R.id.keyboard_button_imageview;
      ImageView keyboardButtonImageview = ViewBindings.findChildViewById(rootView, id);
      if (keyboardButtonImageview == null) {
        break missingId;
      }

      id = R.id.keyboard_button_textview;
      TypefaceTextView keyboardButtonTextview = ViewBindings.findChildViewById(rootView, id);
      if (keyboardButtonTextview == null) {
        break missingId;
      }

      // The cast assumes bind is given the RippleView root; another view type throws a
      // ClassCastException after both children were found.
      RippleView pinCodeKeyboardButtonRipple = (RippleView) rootView;

      return new ViewKeyboardButtonBinding((RippleView) rootView, keyboardButtonImageview,
          keyboardButtonTextview, pinCodeKeyboardButtonRipple);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
