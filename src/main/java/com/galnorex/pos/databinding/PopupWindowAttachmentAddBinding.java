/*
 * Binds the popup_window_attachment_add layout, a CardView with a camera entry and a storage
 * entry. Each entry has a ConstraintLayout container, an AppCompatImageView icon and an
 * AppCompatTextView label. inflate creates the tree and hands it to bind. bind checks all six
 * children in a fixed order and builds the binding only when every one is found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

/**
 * Instances come only from bind, through the private constructor, and every field is final, so the
 * references never change after construction.
 */
public final class PopupWindowAttachmentAddBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView iconCamera;

  @NonNull
  public final AppCompatImageView iconStorage;

  /**
   * Each ConstraintLayout wraps the icon and label of one option, so it is the view to use as the
   * option's touch target.
   */
  @NonNull
  public final ConstraintLayout parentCamera;

  @NonNull
  public final ConstraintLayout parentStorage;

  @NonNull
  public final AppCompatTextView textCameraItem;

  @NonNull
  public final AppCompatTextView textStorageItem;

  private PopupWindowAttachmentAddBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView iconCamera, @NonNull AppCompatImageView iconStorage,
      @NonNull ConstraintLayout parentCamera, @NonNull ConstraintLayout parentStorage,
      @NonNull AppCompatTextView textCameraItem, @NonNull AppCompatTextView textStorageItem) {
    this.rootView = rootView;
    this.iconCamera = iconCamera;
    this.iconStorage = iconStorage;
    this.parentCamera = parentCamera;
    this.parentStorage = parentStorage;
    this.textCameraItem = textCameraItem;
    this.textStorageItem = textStorageItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowAttachmentAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowAttachmentAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching happens only in the branch below, and a true
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_window_attachment_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowAttachmentAddBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Order is icons, then containers, then labels, so the earliest missing view in that order
      // is the one reported.
      id = R.id.iconCamera;
      AppCompatImageView iconCamera = ViewBindings.findChildViewById(rootView, id);
      if (iconCamera == null) {
        break missingId;
      }

      id = R.id.iconStorage;
      AppCompatImageView iconStorage = ViewBindings.findChildViewById(rootView, id);
      if (iconStorage == null) {
        break missingId;
      }

      id = R.id.parentCamera;
      ConstraintLayout parentCamera = ViewBindings.findChildViewById(rootView, id);
      if (parentCamera == null) {
        break missingId;
      }

      id = R.id.parentStorage;
      ConstraintLayout parentStorage = ViewBindings.findChildViewById(rootView, id);
      if (parentStorage == null) {
        break missingId;
      }

      id = R.id.textCameraItem;
      AppCompatTextView textCameraItem = ViewBindings.findChildViewById(rootView, id);
      if (textCameraItem == null) {
        break missingId;
      }

      id = R.id.textStorageItem;
      AppCompatTextView textStorageItem = ViewBindings.findChildViewById(rootView, id);
      if (textStorageItem == null) {
        break missingId;
      }

      // All six children were found; the cast requires a CardView root.
      return new PopupWindowAttachmentAddBinding((CardView) rootView, iconCamera, iconStorage,
          parentCamera, parentStorage, textCameraItem, textStorageItem);
    }
    // id still holds the lookup that broke out. For example, if iconCamera and iconStorage exist
    // but parentCamera does not, the message names parentCamera and nothing after it is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
