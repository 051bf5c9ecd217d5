/*
 * Binds the view_shift_current_form layout to fields: a LinearLayout root holding a start-shift
 * FancyButton and a MaterialEditText for the starting amount. inflate builds the tree and calls
 * bind, which requires both children and throws a NullPointerException naming the first one
 * missing.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewShiftCurrentFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnShiftCurrentStartShiftConfirm;

  @NonNull
  public final MaterialEditText edtShiftCurrentStartAmount;

  /**
   * The root itself, so it is the same object returned by getRoot.
   */
  @NonNull
  public final LinearLayout layoutShiftCurrentForm;

  private ViewShiftCurrentFormBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnShiftCurrentStartShiftConfirm,
      @NonNull MaterialEditText edtShiftCurrentStartAmount,
      @NonNull LinearLayout layoutShiftCurrentForm) {
    this.rootView = rootView;
    this.btnShiftCurrentStartShiftConfirm = btnShiftCurrentStartShiftConfirm;
    this.edtShiftCurrentStartAmount = edtShiftCurrentStartAmount;
    this.layoutShiftCurrentForm = layoutShiftCurrentForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShiftCurrentFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShiftCurrentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_shift_current_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShiftCurrentFormBinding bind(@NonNull View rootView) {
    // Holds the id of the current required lookup; if edtShiftCurrentStartAmount is missing after
    // the button was found, id equals R.id.edtShiftCurrentStartAmount at the throw.
    int id;
    missingId: {
      id = R.id.btnShiftCurrentStartShiftConfirm;
      FancyButton btnShiftCurrentStartShiftConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnShiftCurrentStartShiftConfirm == null) {
        break missingId;
      }

      id = R.id.edtShiftCurrentStartAmount;
      MaterialEditText edtShiftCurrentStartAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtShiftCurrentStartAmount == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      LinearLayout layoutShiftCurrentForm = (LinearLayout) rootView;

      return new ViewShiftCurrentFormBinding((LinearLayout) rootView,
          btnShiftCurrentStartShiftConfirm, edtShiftCurrentStartAmount, layoutShiftCurrentForm);
    }
    // Builds the exception message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
