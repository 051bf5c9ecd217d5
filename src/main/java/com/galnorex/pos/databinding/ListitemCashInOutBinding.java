/*
 * Binds the views of the listitem_cash_in_out layout to thirteen typed final fields: image views,
 * text views for amount, notes, time and type, and several ConstraintLayouts. Both inflate methods
 * end in bind. bind looks up every child by ID in field order and reaches the private constructor
 * only once all thirteen were found. The paired fields layoutHasImage/ivIconHasImage and
 * layoutNoImage/ivIconNoImage are all required, so the layout must contain both variants for bind
 * to succeed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ListitemCashInOutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the cast root, separate from
   * parentLayoutItemCashInOut, which is a child found by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout btnBgCorner;

  @NonNull
  public final AppCompatImageView btnRemoveItemCashInOut;

  @NonNull
  public final AppCompatImageView ivIconHasImage;

  @NonNull
  public final AppCompatImageView ivIconNoImage;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final ConstraintLayout layoutHasImage;

  @NonNull
  public final ConstraintLayout layoutNoImage;

  @NonNull
  public final ConstraintLayout layoutPhoto;

  @NonNull
  public final ConstraintLayout parentLayoutItemCashInOut;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so instances come only from bind, after every argument was checked non-null.
   */
  private ListitemCashInOutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btnBgCorner, @NonNull AppCompatImageView btnRemoveItemCashInOut,
      @NonNull AppCompatImageView ivIconHasImage, @NonNull AppCompatImageView ivIconNoImage,
      @NonNull AppCompatImageView ivPhoto, @NonNull ConstraintLayout layoutHasImage,
      @NonNull ConstraintLayout layoutNoImage, @NonNull ConstraintLayout layoutPhoto,
      @NonNull ConstraintLayout parentLayoutItemCashInOut, @NonNull TextView tvAmount,
      @NonNull TextView tvNotes, @NonNull TextView tvTime, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnBgCorner = btnBgCorner;
    this.btnRemoveItemCashInOut = btnRemoveItemCashInOut;
    this.ivIconHasImage = ivIconHasImage;
    this.ivIconNoImage = ivIconNoImage;
    this.ivPhoto = ivPhoto;
    this.layoutHasImage = layoutHasImage;
    this.layoutNoImage = layoutNoImage;
    this.layoutPhoto = layoutPhoto;
    this.parentLayoutItemCashInOut = parentLayoutItemCashInOut;
    this.tvAmount = tvAmount;
    this.tvNotes = tvNotes;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCashInOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCashInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false lets the inflater build layout params for that
    // parent while returning the layout's own root, which bind must receive rather than the
    // parent.
    View root = inflater.inflate(R.layout.listitem_cash_in_out, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then needs a non-null parent or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only the root's descendants, never the root itself, and returns
   * null for every ID when the root is not a ViewGroup.
   */
  @NonNull
  public static ListitemCashInOutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // Lookups run in field order, so when several children are missing only the first one,
      // counted from btnBgCorner, is reported.
      id = R.id.btnBgCorner;
      ConstraintLayout btnBgCorner = ViewBindings.findChildViewById(rootView, id);
      if (btnBgCorner == null) {
        break missingId;
      }

      id = R.id.btnRemoveItemCashInOut;
      AppCompatImageView btnRemoveItemCashInOut = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveItemCashInOut == null) {
        break missingId;
      }

      id = R.id.ivIconHasImage;
      AppCompatImageView ivIconHasImage = ViewBindings.findChildViewById(rootView, id);
      if (ivIconHasImage == null) {
        break missingId;
      }

      id = R.id.ivIconNoImage;
      AppCompatImageView ivIconNoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivIconNoImage == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.layoutHasImage;
      ConstraintLayout layoutHasImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutHasImage == null) {
        break missingId;
      }

      id = R.id.layoutNoImage;
      ConstraintLayout layoutNoImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoImage == null) {
        break missingId;
      }

      id = R.id.layoutPhoto;
      ConstraintLayout layoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoto == null) {
        break missingId;
      }

      id = R.id.parentLayoutItemCashInOut;
      ConstraintLayout parentLayoutItemCashInOut = ViewBindings.findChildViewById(rootView, id);
      if (parentLayoutItemCashInOut == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; it runs only after all thirteen lookups, so a wrong
      // root class shows as ClassCastException, not a missing-ID message.
      return new ListitemCashInOutBinding((LinearLayout) rootView, btnBgCorner,
          btnRemoveItemCashInOut, ivIconHasImage, ivIconNoImage, ivPhoto, layoutHasImage,
          layoutNoImage, layoutPhoto, parentLayoutItemCashInOut, tvAmount, tvNotes, tvTime, tvType);
    }
    // id holds the last ID tried; e.g. if every child up to tvNotes is found but tvTime is absent,
    // the message names the resource of R.id.tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
