/*
 * Binds a layout rooted at a CardView that holds a check image, a title, a text view used as a
 * show-order button, a CardView used as a cancel button and a further text view. bind resolves the
 * five children by id in a fixed order and reports the first missing one with a
 * NullPointerException. Otherwise it casts the root to CardView and passes all the views to the
 * private constructor.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class DialogOrderAlreadyScannedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed CardView, unlike buttonShowOrder, so bind needs a CardView or a subclass under its id.
   */
  @NonNull
  public final CardView buttonCancel;

  @NonNull
  public final AppCompatTextView buttonShowOrder;

  @NonNull
  public final AppCompatImageView imageCheck;

  @NonNull
  public final AppCompatTextView textButtonCancel;

  @NonNull
  public final AppCompatTextView textTitle;

  /**
   * Only bind calls this, after null checks on all five views.
   */
  private DialogOrderAlreadyScannedBinding(@NonNull CardView rootView,
      @NonNull CardView buttonCancel, @NonNull AppCompatTextView buttonShowOrder,
      @NonNull AppCompatImageView imageCheck, @NonNull AppCompatTextView textButtonCancel,
      @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonShowOrder = buttonShowOrder;
    this.imageCheck = imageCheck;
    this.textButtonCancel = textButtonCancel;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderAlreadyScannedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderAlreadyScannedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attaching, when asked for, is done by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_order_already_scanned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderAlreadyScannedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break skips the return. For example, with instruction_bank_code_image absent, the two
    // earlier lookups succeed, id is left at that image's id, and the two later lookups never run.
    missingId: {
      id = R.id.buttonChange;
      CardView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_maintenance_retry;
      AppCompatTextView buttonShowOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowOrder == null) {
        break missingId;
      }

      id = R.id.instruction_bank_code_image;
      AppCompatImageView imageCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageCheck == null) {
        break missingId;
      }

      id = R.id.text_status_error_message;
      AppCompatTextView textButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (textButtonCancel == null) {
        break missingId;
      }

      id = R.id.titleSelectService;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The CardView cast happens only once all five children are found.
      return new DialogOrderAlreadyScannedBinding((CardView) rootView, buttonCancel, buttonShowOrder,
          imageCheck, textButtonCancel, textTitle);
    }
    // The resource name in the package:type/entry form identifies which lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
