/*
 * Binds the stack_item_payment_mode layout, whose LinearLayout root holds a FrameLayout, an
 * ImageView icon and a TextView name. inflate builds the tree and hands it to bind. bind looks up
 * the three children in order and exposes the root a second time as linearListCardItem.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class StackItemPaymentModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameListCardItem;

  @NonNull
  public final ImageView ivIcon;

  /**
   * This is the same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout linearListCardItem;

  @NonNull
  public final TextView tvName;

  private StackItemPaymentModeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameListCardItem, @NonNull ImageView ivIcon,
      @NonNull LinearLayout linearListCardItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.frameListCardItem = frameListCardItem;
    this.ivIcon = ivIcon;
    this.linearListCardItem = linearListCardItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StackItemPaymentModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached item view with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StackItemPaymentModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.stack_item_payment_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StackItemPaymentModeBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The resource id is frame_list_card_item, while the field uses the camel-case name
      // frameListCardItem.
      id = R.id.frame_list_card_item;
      FrameLayout frameListCardItem = ViewBindings.findChildViewById(rootView, id);
      if (frameListCardItem == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Taken from the root itself with no lookup, so id is left untouched and this field can
      // never be the one named in the missing-view message.
      LinearLayout linearListCardItem = (LinearLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast twice to LinearLayout, once here and once above, and both arguments refer
      // to the same view.
      return new StackItemPaymentModeBinding((LinearLayout) rootView, frameListCardItem, ivIcon,
          linearListCardItem, tvName);
    }
    // Possible names here are only frame_list_card_item, ivIcon and tvName. If ivIcon is absent,
    // for example, id is R.id.ivIcon at the break and tvName is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
