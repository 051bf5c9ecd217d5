/*
 * Binds a layout rooted at a CardView made of a title, a close icon, two card-shaped buttons and a
 * RecyclerView. bind fetches the five children by id in order and throws a NullPointerException
 * naming the first one missing. When all five are present it casts the root to CardView and stores
 * every view in final fields, which callers use directly or through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class DialogGroupFilterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Both buttons are typed CardView, so the views under their ids must be CardView or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final CardView buttonCancel;

  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final CardView buttonSave;

  /**
   * Exposed as found; the binding sets no adapter or layout manager, so the caller must supply
   * both before the list can display anything.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textTitle;

  private DialogGroupFilterBinding(@NonNull CardView rootView, @NonNull CardView buttonCancel,
      @NonNull AppCompatImageView buttonClose, @NonNull CardView buttonSave,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonClose = buttonClose;
    this.buttonSave = buttonSave;
    this.recyclerView = recyclerView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_group_filter, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break leaves id naming the failed lookup and skips the return. For example, if
    // recyclerView is missing, id equals R.id.recyclerView and textTitle is never looked up.
    missingId: {
      id = R.id.buttonCancel;
      CardView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      CardView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root passed to bind is not a CardView.
      return new DialogGroupFilterBinding((CardView) rootView, buttonCancel, buttonClose, buttonSave,
          recyclerView, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
