/*
 * Binds a layout rooted at a CardView with six text views: three used as buttons and three blocks
 * of text. Both inflate overloads end in bind, so every instance is built the same way. Each child
 * is found by id, the first absent one aborts with a NullPointerException naming its resource, and
 * only a complete set reaches the private constructor.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class DialogFailedPostingTransactionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * All six child fields are AppCompatTextView, so bind accepts that class or a subclass under
   * each id; any other view class throws ClassCastException at the lookup.
   */
  @NonNull
  public final AppCompatTextView buttonCancel;

  @NonNull
  public final AppCompatTextView buttonPostLater;

  @NonNull
  public final AppCompatTextView buttonRetry;

  @NonNull
  public final AppCompatTextView textBody;

  @NonNull
  public final AppCompatTextView textCancelWarning;

  @NonNull
  public final AppCompatTextView textTitle;

  /**
   * Private; bind is its only caller and has already null-checked every argument.
   */
  private DialogFailedPostingTransactionBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView buttonCancel, @NonNull AppCompatTextView buttonPostLater,
      @NonNull AppCompatTextView buttonRetry, @NonNull AppCompatTextView textBody,
      @NonNull AppCompatTextView textCancelWarning, @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonPostLater = buttonPostLater;
    this.buttonRetry = buttonRetry;
    this.textBody = textBody;
    this.textCancelWarning = textCancelWarning;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFailedPostingTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFailedPostingTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attaching is asked for, then adds the root itself;
    // passing parent still lets the inflater derive layout params.
    View root = inflater.inflate(R.layout.dialog_failed_posting_transaction, parent, false);
    // A true flag with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFailedPostingTransactionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each failed check breaks past the return. The lookup order decides which id is reported when
    // several are missing: with both button_custom1 and titleSelectService absent, only
    // button_custom1 is named.
    missingId: {
      id = R.id.buttonChange;
      AppCompatTextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_custom1;
      AppCompatTextView buttonPostLater = ViewBindings.findChildViewById(rootView, id);
      if (buttonPostLater == null) {
        break missingId;
      }

      id = R.id.button_download_gojek;
      AppCompatTextView buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.text_status_due_installment;
      AppCompatTextView textBody = ViewBindings.findChildViewById(rootView, id);
      if (textBody == null) {
        break missingId;
      }

      id = R.id.text_status_message;
      AppCompatTextView textCancelWarning = ViewBindings.findChildViewById(rootView, id);
      if (textCancelWarning == null) {
        break missingId;
      }

      id = R.id.titleSelectService;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The CardView cast runs last, so it can fail only after every child has been found.
      return new DialogFailedPostingTransactionBinding((CardView) rootView, buttonCancel,
          buttonPostLater, buttonRetry, textBody, textCancelWarning, textTitle);
    }
    // Converts the failed int id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
