/*
 * Binds the activity_lock_pin layout, a CoordinatorLayout root holding eight views whose ids start
 * with pin_code_: two ImageViews, three TypefaceTextViews, a LinearLayout, a KeyboardView and a
 * PinCodeRoundView. inflate builds the tree and passes it to bind, which resolves the eight
 * children by id and only then calls the private constructor, so no instance ever has a null
 * field. If any child is missing, bind throws a NullPointerException naming the first absent id in
 * lookup order.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.omadahealth.typefaceview.TypefaceTextView;
import com.github.orangegangsters.lollipin.lib.views.KeyboardView;
import com.github.orangegangsters.lollipin.lib.views.PinCodeRoundView;
import com.galnorex.pos.R;

public final class ActivityLockPinBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView pinCodeFingerprintImageview;

  @NonNull
  public final TypefaceTextView pinCodeFingerprintTextview;

  @NonNull
  public final TypefaceTextView pinCodeForgotTextview;

  @NonNull
  public final LinearLayout pinCodeGrayBar;

  @NonNull
  public final KeyboardView pinCodeKeyboardView;

  @NonNull
  public final ImageView pinCodeLogoImageview;

  @NonNull
  public final PinCodeRoundView pinCodeRoundView;

  @NonNull
  public final TypefaceTextView pinCodeStepTextview;

  private ActivityLockPinBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView pinCodeFingerprintImageview,
      @NonNull TypefaceTextView pinCodeFingerprintTextview,
      @NonNull TypefaceTextView pinCodeForgotTextview, @NonNull LinearLayout pinCodeGrayBar,
      @NonNull KeyboardView pinCodeKeyboardView, @NonNull ImageView pinCodeLogoImageview,
      @NonNull PinCodeRoundView pinCodeRoundView, @NonNull TypefaceTextView pinCodeStepTextview) {
    this.rootView = rootView;
    this.pinCodeFingerprintImageview = pinCodeFingerprintImageview;
    this.pinCodeFingerprintTextview = pinCodeFingerprintTextview;
    this.pinCodeForgotTextview = pinCodeForgotTextview;
    this.pinCodeGrayBar = pinCodeGrayBar;
    this.pinCodeKeyboardView = pinCodeKeyboardView;
    this.pinCodeLogoImageview = pinCodeLogoImageview;
    this.pinCodeRoundView = pinCodeRoundView;
    this.pinCodeStepTextview = pinCodeStepTextview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockPinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lock_pin, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent. The inflater
      // call above never attaches, so the view is added exactly once.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockPinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup, so a break leaves it holding the id of the absent view. The
    // eight lookups run in the constructor's argument order and stop at the first miss; for
    // example, a layout without pin_code_keyboard_view exits after four successful lookups and
    // never searches the logo, round view or step text.
    missingId: {
      id = R.id.pin_code_fingerprint_imageview;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id. The result is assigned to the declared type with no type check, so a view of
      // another class under this id fails with a ClassCastException.
      ImageView pinCodeFingerprintImageview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeFingerprintImageview == null) {
        break missingId;
      }

      id = R.id.pin_code_fingerprint_textview;
      TypefaceTextView pinCodeFingerprintTextview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeFingerprintTextview == null) {
        break missingId;
      }

      id = R.id.pin_code_forgot_textview;
      TypefaceTextView pinCodeForgotTextview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeForgotTextview == null) {
        break missingId;
      }

      id = R.id.pin_code_gray_bar;
      LinearLayout pinCodeGrayBar = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeGrayBar == null) {
        break missingId;
      }

      id = R.id.pin_code_keyboard_view;
      KeyboardView pinCodeKeyboardView = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeKeyboardView == null) {
        break missingId;
      }

      id = R.id.pin_code_logo_imageview;
      ImageView pinCodeLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeLogoImageview == null) {
        break missingId;
      }

      id = R.id.pin_code_round_view;
      PinCodeRoundView pinCodeRoundView = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeRoundView == null) {
        break missingId;
      }

      id = R.id.pin_code_step_textview;
      TypefaceTextView pinCodeStepTextview = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeStepTextview == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a CoordinatorLayout fails here
      // with a ClassCastException.
      return new ActivityLockPinBinding((CoordinatorLayout) rootView, pinCodeFingerprintImageview,
          pinCodeFingerprintTextview, pinCodeForgotTextview, pinCodeGrayBar, pinCodeKeyboardView,
          pinCodeLogoImageview, pinCodeRoundView, pinCodeStepTextview);
    }
    // Reached only through a break; the message carries the full resource name of the id that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
