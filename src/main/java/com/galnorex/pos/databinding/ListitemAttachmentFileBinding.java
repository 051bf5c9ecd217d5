/*
 * Binds the views of the listitem_attachment_file layout to typed final fields: the image views,
 * the progress bar, the name text, the divider and two layouts. bind looks up eight children by ID
 * and takes the ninth field, parentAttachmentItem, from the root itself, so that field and getRoot
 * return the same LinearLayout. Both inflate methods end in bind. The private constructor runs
 * only once every lookup has succeeded, so callers never see a partly filled binding.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ListitemAttachmentFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView dotAttachmentItem;

  @NonNull
  public final AppCompatImageView downloadAttachmentItem;

  @NonNull
  public final AppCompatImageView ivIconTransaction;

  @NonNull
  public final AppCompatImageView ivImageTransaction;

  /**
   * Same object as rootView; bind assigns the cast root here rather than searching for a child.
   */
  @NonNull
  public final LinearLayout parentAttachmentItem;

  @NonNull
  public final ConstraintLayout parentIconAttachmentItem;

  @NonNull
  public final ProgressBar pgImageTransaction;

  @NonNull
  public final AppCompatTextView tvAttachmentName;

  private ListitemAttachmentFileBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull AppCompatImageView dotAttachmentItem,
      @NonNull AppCompatImageView downloadAttachmentItem,
      @NonNull AppCompatImageView ivIconTransaction,
      @NonNull AppCompatImageView ivImageTransaction,
      @NonNull LinearLayout parentAttachmentItem,
      @NonNull ConstraintLayout parentIconAttachmentItem,
      @NonNull ProgressBar pgImageTransaction,
      @NonNull AppCompatTextView tvAttachmentName) {
    this.rootView = rootView;
    this.divider = divider;
    this.dotAttachmentItem = dotAttachmentItem;
    this.downloadAttachmentItem = downloadAttachmentItem;
    this.ivIconTransaction = ivIconTransaction;
    this.ivImageTransaction = ivImageTransaction;
    this.parentAttachmentItem = parentAttachmentItem;
    this.parentIconAttachmentItem = parentIconAttachmentItem;
    this.pgImageTransaction = pgImageTransaction;
    this.tvAttachmentName = tvAttachmentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAttachmentFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root without container layout params and detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAttachmentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but attachToRoot false lets the inflater shape layout params for that parent
    // yet return the layout's own root, which bind requires.
    View root = inflater.inflate(R.layout.listitem_attachment_file, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAttachmentFileBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dotAttachmentItem;
      AppCompatImageView dotAttachmentItem = ViewBindings.findChildViewById(rootView, id);
      if (dotAttachmentItem == null) {
        break missingId;
      }

      id = R.id.downloadAttachmentItem;
      AppCompatImageView downloadAttachmentItem = ViewBindings.findChildViewById(rootView, id);
      if (downloadAttachmentItem == null) {
        break missingId;
      }

      id = R.id.ivIconTransaction;
      AppCompatImageView ivIconTransaction = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTransaction == null) {
        break missingId;
      }

      id = R.id.ivImageTransaction;
      AppCompatImageView ivImageTransaction = ViewBindings.findChildViewById(rootView, id);
      if (ivImageTransaction == null) {
        break missingId;
      }

      // No lookup for this field: the root itself serves as parentAttachmentItem, so there is no
      // break for it, and id keeps the previous value until the next assignment. The cast throws
      // ClassCastException if the root is not a LinearLayout, before the remaining three lookups
      // run.
      LinearLayout parentAttachmentItem = (LinearLayout) rootView;

      id = R.id.parentIconAttachmentItem;
      ConstraintLayout parentIconAttachmentItem = ViewBindings.findChildViewById(rootView, id);
      if (parentIconAttachmentItem == null) {
        break missingId;
      }

      id = R.id.pgImageTransaction;
      ProgressBar pgImageTransaction = ViewBindings.findChildViewById(rootView, id);
      if (pgImageTransaction == null) {
        break missingId;
      }

      id = R.id.tvAttachmentName;
      AppCompatTextView tvAttachmentName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachmentName == null) {
        break missingId;
      }

      // Root and parentAttachmentItem are passed as the same LinearLayout.
      return new ListitemAttachmentFileBinding((LinearLayout) rootView, divider, dotAttachmentItem,
          downloadAttachmentItem, ivIconTransaction, ivImageTransaction, parentAttachmentItem,
          parentIconAttachmentItem, pgImageTransaction, tvAttachmentName);
    }
    // id names the child whose lookup returned null; e.g. if only pgImageTransaction is absent,
    // the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
