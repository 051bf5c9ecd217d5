/*
 * Inflates or wraps the dialog_customer_display_resolution layout, whose root is a CardView, and
 * exposes its close image view and title text view as fields. bind requires both children and
 * throws, naming the first one that is absent.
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

public final class DialogCustomerDisplayResolutionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final AppCompatTextView textTitle;

  /**
   * Only bind calls this, so both child references are non-null when it runs.
   */
  private DialogCustomerDisplayResolutionBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView buttonClose, @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomerDisplayResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomerDisplayResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated CardView, not the parent, as the returned view.
    View root = inflater.inflate(R.layout.dialog_customer_display_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomerDisplayResolutionBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // buttonClose is checked first, so if both children are missing the message names buttonClose.
    missingId: {
      id = R.id.buttonClose;
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView, which getRoot then returns without
      // further casts.
      return new DialogCustomerDisplayResolutionBinding((CardView) rootView, buttonClose,
          textTitle);
    }
    // Builds the message from the full resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
