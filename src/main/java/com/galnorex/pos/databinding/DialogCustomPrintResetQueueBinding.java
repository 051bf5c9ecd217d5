/*
 * Inflates or wraps the dialog_custom_print_reset_queue layout, whose root is a LinearLayout, and
 * exposes nine child views as public final fields: two LinearLayoutCompat containers, two
 * CustomEditText inputs, two image views, a ConstraintLayout, a LinearLayout and a TextView. Both
 * inflate overloads lead into bind. bind looks up the children in a fixed order and builds the
 * object only when all nine are present. Because the constructor is private, no instance can exist
 * with a null field.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;
import com.galnorex.pos.view.customview.CustomEditText;

public final class DialogCustomPrintResetQueueBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; kept separate from parentLayout, which is looked up by
   * its own ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnCancelConfirmation;

  @NonNull
  public final LinearLayoutCompat btnOkConfirmation;

  @NonNull
  public final CustomEditText edtEndQueue;

  @NonNull
  public final CustomEditText edtStartQueue;

  @NonNull
  public final AppCompatImageView iconCloseHeader;

  @NonNull
  public final AppCompatImageView iconHeader;

  @NonNull
  public final ConstraintLayout layoutHeader;

  /**
   * Found by ID like the other children, so it is a distinct reference from rootView even though
   * both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView titleHeader;

  /**
   * Private so that bind, after its null checks, is the only way to obtain an instance.
   */
  private DialogCustomPrintResetQueueBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat btnCancelConfirmation,
      @NonNull LinearLayoutCompat btnOkConfirmation, @NonNull CustomEditText edtEndQueue,
      @NonNull CustomEditText edtStartQueue, @NonNull AppCompatImageView iconCloseHeader,
      @NonNull AppCompatImageView iconHeader, @NonNull ConstraintLayout layoutHeader,
      @NonNull LinearLayout parentLayout, @NonNull TextView titleHeader) {
    this.rootView = rootView;
    this.btnCancelConfirmation = btnCancelConfirmation;
    this.btnOkConfirmation = btnOkConfirmation;
    this.edtEndQueue = edtEndQueue;
    this.edtStartQueue = edtStartQueue;
    this.iconCloseHeader = iconCloseHeader;
    this.iconHeader = iconHeader;
    this.layoutHeader = layoutHeader;
    this.parentLayout = parentLayout;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomPrintResetQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomPrintResetQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the returned view is the layout root bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.dialog_custom_print_reset_queue, parent, false);
    // A true attachToParent needs a non-null parent; the root is added to it before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomPrintResetQueueBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block, skipping the return, with id set to the ID that
    // failed.
    missingId: {
      id = R.id.btnCancelConfirmation;
      LinearLayoutCompat btnCancelConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelConfirmation == null) {
        break missingId;
      }

      id = R.id.btnOkConfirmation;
      LinearLayoutCompat btnOkConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (btnOkConfirmation == null) {
        break missingId;
      }

      id = R.id.edtEndQueue;
      // CustomEditText is the declared type; findChildViewById casts to the variable's type, so a
      // view with this ID of an unrelated class fails here with ClassCastException rather than the
      // missing-view exception.
      CustomEditText edtEndQueue = ViewBindings.findChildViewById(rootView, id);
      if (edtEndQueue == null) {
        break missingId;
      }

      id = R.id.edtStartQueue;
      CustomEditText edtStartQueue = ViewBindings.findChildViewById(rootView, id);
      if (edtStartQueue == null) {
        break missingId;
      }

      id = R.id.iconCloseHeader;
      AppCompatImageView iconCloseHeader = ViewBindings.findChildViewById(rootView, id);
      if (iconCloseHeader == null) {
        break missingId;
      }

      id = R.id.iconHeader;
      AppCompatImageView iconHeader = ViewBindings.findChildViewById(rootView, id);
      if (iconHeader == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.titleHeader;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to succeed.
      return new DialogCustomPrintResetQueueBinding((LinearLayout) rootView, btnCancelConfirmation,
          btnOkConfirmation, edtEndQueue, edtStartQueue, iconCloseHeader, iconHeader, layoutHeader,
          parentLayout, titleHeader);
    }
    // Example: if the first eight views exist but titleHeader does not, the block exits at the
    // last check with id equal to R.id.titleHeader, and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
