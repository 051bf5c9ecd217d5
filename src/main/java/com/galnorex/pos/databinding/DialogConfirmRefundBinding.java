/*
 * Binds a layout rooted at a CardView that holds six child views: two text views used as buttons,
 * an editable amount field, its label, a confirmation text and an error text. inflate hands the
 * new root to bind. bind looks up each child by id in a fixed order and throws on the first one
 * missing; otherwise it casts the root to CardView and builds the instance through the private
 * constructor.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class DialogConfirmRefundBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView buttonCancel;

  @NonNull
  public final AppCompatTextView buttonRefund;

  /**
   * This is the only editable view here, so bind needs the view under its id to be an
   * AppCompatEditText or a subclass, or assignment throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText inputDepositAmount;

  @NonNull
  public final AppCompatTextView labelDepositAmount;

  @NonNull
  public final AppCompatTextView textConfirmation;

  @NonNull
  public final AppCompatTextView textError;

  /**
   * Reached only from bind, after all six views are confirmed non-null.
   */
  private DialogConfirmRefundBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView buttonCancel, @NonNull AppCompatTextView buttonRefund,
      @NonNull AppCompatEditText inputDepositAmount, @NonNull AppCompatTextView labelDepositAmount,
      @NonNull AppCompatTextView textConfirmation, @NonNull AppCompatTextView textError) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonRefund = buttonRefund;
    this.inputDepositAmount = inputDepositAmount;
    this.labelDepositAmount = labelDepositAmount;
    this.textConfirmation = textConfirmation;
    this.textError = textError;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmRefundBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, producing a detached root with no layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_setting_ip_activate, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmRefundBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // On any break, control skips the return and reaches the error lines with id still set to the
    // failed lookup. For example, if nothing carries ivExpArrowHeader, the first two views are
    // found, the third lookup fails, and the message ends with that id's resource name.
    missingId: {
      id = R.id.buttonChange;
      AppCompatTextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_delete;
      AppCompatTextView buttonRefund = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefund == null) {
        break missingId;
      }

      id = R.id.ivExpArrowHeader;
      AppCompatEditText inputDepositAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputDepositAmount == null) {
        break missingId;
      }

      id = R.id.layoutDiscountPad;
      AppCompatTextView labelDepositAmount = ViewBindings.findChildViewById(rootView, id);
      if (labelDepositAmount == null) {
        break missingId;
      }

      id = R.id.text_total_point;
      AppCompatTextView textConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (textConfirmation == null) {
        break missingId;
      }

      id = R.id.textinput_error;
      AppCompatTextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a CardView.
      return new DialogConfirmRefundBinding((CardView) rootView, buttonCancel, buttonRefund,
          inputDepositAmount, labelDepositAmount, textConfirmation, textError);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
