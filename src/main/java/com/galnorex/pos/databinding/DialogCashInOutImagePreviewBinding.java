/*
 * Inflates or wraps the dialog_cash_in_out_image_preview layout and returns one object holding
 * typed references to its root ConstraintLayout and seven child views. Both inflate overloads end
 * in bind, and bind is the only caller of the private constructor, so every instance has all seven
 * fields set to views found under the root. A layout lacking any of them throws instead of
 * producing a partial object. Callers reach the children through the public final fields and the
 * root through getRoot.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class DialogCashInOutImagePreviewBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose return type is narrowed from View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView downloadCount;

  @NonNull
  public final LinearLayout downloadImageCashInOut;

  @NonNull
  public final CardView iconCloseImagePreview;

  @NonNull
  public final AppCompatImageView imageTransaction;

  @NonNull
  public final ConstraintLayout parentDownloadImageCashInOut;

  @NonNull
  public final ProgressBar pgDownloadImagePreviewTransaction;

  @NonNull
  public final ProgressBar pgImagePreviewTransaction;

  /**
   * Private so that instances come only from bind, after each argument has been checked non-null.
   */
  private DialogCashInOutImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView downloadCount, @NonNull LinearLayout downloadImageCashInOut,
      @NonNull CardView iconCloseImagePreview, @NonNull AppCompatImageView imageTransaction,
      @NonNull ConstraintLayout parentDownloadImageCashInOut,
      @NonNull ProgressBar pgDownloadImagePreviewTransaction,
      @NonNull ProgressBar pgImagePreviewTransaction) {
    this.rootView = rootView;
    this.downloadCount = downloadCount;
    this.downloadImageCashInOut = downloadImageCashInOut;
    this.iconCloseImagePreview = iconCloseImagePreview;
    this.imageTransaction = imageTransaction;
    this.parentDownloadImageCashInOut = parentDownloadImageCashInOut;
    this.pgDownloadImagePreviewTransaction = pgDownloadImagePreviewTransaction;
    this.pgImagePreviewTransaction = pgImagePreviewTransaction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCashInOutImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCashInOutImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because LayoutInflater.inflate with attachToRoot true
    // returns the parent rather than the inflated root, and bind needs the root; the parent here
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_cash_in_out_image_preview, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCashInOutImagePreviewBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this labelled block skips the return and falls through to the throw, with id
    // still holding the ID that was just looked up.
    missingId: {
      id = R.id.downloadCount;
      // findChildViewById returns null when no view with this ID exists under rootView, which
      // triggers the break below.
      TextView downloadCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadCount == null) {
        break missingId;
      }

      id = R.id.downloadImageCashInOut;
      LinearLayout downloadImageCashInOut = ViewBindings.findChildViewById(rootView, id);
      if (downloadImageCashInOut == null) {
        break missingId;
      }

      id = R.id.iconCloseImagePreview;
      CardView iconCloseImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (iconCloseImagePreview == null) {
        break missingId;
      }

      id = R.id.imageTransaction;
      AppCompatImageView imageTransaction = ViewBindings.findChildViewById(rootView, id);
      if (imageTransaction == null) {
        break missingId;
      }

      id = R.id.parentDownloadImageCashInOut;
      ConstraintLayout parentDownloadImageCashInOut = ViewBindings.findChildViewById(rootView, id);
      if (parentDownloadImageCashInOut == null) {
        break missingId;
      }

      id = R.id.pgDownloadImagePreviewTransaction;
      ProgressBar pgDownloadImagePreviewTransaction = ViewBindings.findChildViewById(rootView, id);
      if (pgDownloadImagePreviewTransaction == null) {
        break missingId;
      }

      id = R.id.pgImagePreviewTransaction;
      ProgressBar pgImagePreviewTransaction = ViewBindings.findChildViewById(rootView, id);
      if (pgImagePreviewTransaction == null) {
        break missingId;
      }

      // The cast requires the layout's own root to be a ConstraintLayout; any other root type
      // fails here with ClassCastException, after all child lookups have succeeded.
      return new DialogCashInOutImagePreviewBinding((ConstraintLayout) rootView, downloadCount,
          downloadImageCashInOut, iconCloseImagePreview, imageTransaction,
          parentDownloadImageCashInOut, pgDownloadImagePreviewTransaction,
          pgImagePreviewTransaction);
    }
    // Example: if downloadCount is found but downloadImageCashInOut is not, id is
    // R.id.downloadImageCashInOut here, and getResourceName turns it into its package:type/entry
    // name, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
