/*
 * Wraps the item_action_popup layout: a LinearLayoutCompat root, a LinearLayoutCompat divider, a
 * ShapeableImageView icon and two MaterialTextViews. inflate builds the tree and forwards the root
 * to bind. bind searches for each child in a fixed order and constructs the binding only when all
 * four are present. Any field of a returned instance can be used without a null check.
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

public final class ItemActionPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat divider;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final MaterialTextView text;

  @NonNull
  public final MaterialTextView tvId;

  private ItemActionPopupBinding(@NonNull LinearLayoutCompat rootView,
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
  public static ItemActionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. If it attached the view, it would return the
    // parent, and bind would look for the children under the wrong root.
    View root = inflater.inflate(R.layout.item_action_popup, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException if asked to attach to a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block early means a child was missing, and id already names it.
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

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new ItemActionPopupBinding((LinearLayoutCompat) rootView, divider, icon, text, tvId);
    }
    // Example: with divider and icon found but text missing, the message names the text ID, and
    // tvId is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
