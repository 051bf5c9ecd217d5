/*
 * Binds the item_action_dialog layout and exposes its LinearLayoutCompat root together with a
 * divider container, a ShapeableImageView icon and two MaterialTextViews. Both inflate overloads
 * hand the new root to bind. bind finds the four children by ID and builds the immutable holder
 * through the private constructor. The first child it cannot find stops the process with a
 * NullPointerException that names that ID.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.galnorex.pos.R;

public final class ItemActionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This child is itself a LinearLayoutCompat found by ID; it is not the root.
   */
  @NonNull
  public final LinearLayoutCompat divider;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final MaterialTextView text;

  @NonNull
  public final MaterialTextView tvId;

  private ItemActionDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat divider, @NonNull ShapeableImageView icon,
      @NonNull MaterialTextView text, @NonNull MaterialTextView tvId) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.text = text;
    this.tvId = tvId;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout params. Attaching stays off so the
    // method can return this item's root.
    View root = inflater.inflate(R.layout.item_action_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are checked in the order divider, icon, text, tvId; a break skips the rest.
    missingId: {
      id = R.id.divider;
      LinearLayoutCompat divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ShapeableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      MaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tvId;
      MaterialTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayoutCompat.
      return new ItemActionDialogBinding((LinearLayoutCompat) rootView, divider, icon, text, tvId);
    }
    // id holds the ID of the failed lookup, so the exception names, for example, the text view
    // when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
