/*
 * Binds the views of the listitem_addon_dialog layout to typed final fields, so callers reach the
 * checkbox, the two text views, the divider and the inner layouts without their own ID lookups.
 * Both inflate methods end in bind. bind resolves all six children before the private constructor
 * runs, so an instance exists only when every child was found.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.galnorex.pos.R;

public final class ListitemAddonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextView title;

  private ListitemAddonDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialCheckBox checkbox, @NonNull LinearLayoutCompat contentLayout,
      @NonNull TextView description, @NonNull View divider,
      @NonNull ConstraintLayout parentLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contentLayout = contentLayout;
    this.description = description;
    this.divider = divider;
    this.parentLayout = parentLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAddonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAddonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while still returning the layout's own root, which bind needs; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.listitem_addon_dialog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAddonDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.checkbox;
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat, otherwise ClassCastException
      // is thrown.
      return new ListitemAddonDialogBinding((LinearLayoutCompat) rootView, checkbox, contentLayout,
          description, divider, parentLayout, title);
    }
    // id still holds the ID whose lookup returned null, e.g. R.id.divider when the first three
    // children were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
