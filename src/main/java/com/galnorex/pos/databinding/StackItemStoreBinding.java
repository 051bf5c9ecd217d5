/*
 * Holds typed references to the views of the stack_item_store layout, a LinearLayout root holding
 * a card, a frame, a circle thumbnail, an image, a detail layout and five text views. Callers get
 * an instance in one of two ways: through inflate, which builds the tree and hands the new root to
 * bind, or by calling bind on a root they already hold. bind resolves every child by id before it
 * constructs the object, so a binding never holds a null view. If any lookup fails, bind throws
 * instead of constructing the object. getRoot returns the same LinearLayout that bind received.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapCircleThumbnail;
import com.galnorex.pos.R;

public final class StackItemStoreBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind also stores it as linearListCardItem, so both fields refer
   * to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvFrozenStore;

  @NonNull
  public final FrameLayout frameListCardItem;

  @NonNull
  public final BootstrapCircleThumbnail ivPhoto;

  @NonNull
  public final ImageView ivText;

  @NonNull
  public final LinearLayout layoutDetail;

  /**
   * Not looked up by id: bind casts the root itself into this field.
   */
  @NonNull
  public final LinearLayout linearListCardItem;

  @NonNull
  public final TextView tvExpiry;

  @NonNull
  public final TextView tvFreezing;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvUrl;

  private StackItemStoreBinding(@NonNull LinearLayout rootView, @NonNull CardView cvFrozenStore,
      @NonNull FrameLayout frameListCardItem, @NonNull BootstrapCircleThumbnail ivPhoto,
      @NonNull ImageView ivText, @NonNull LinearLayout layoutDetail,
      @NonNull LinearLayout linearListCardItem, @NonNull TextView tvExpiry,
      @NonNull TextView tvFreezing, @NonNull TextView tvName, @NonNull TextView tvRole,
      @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.cvFrozenStore = cvFrozenStore;
    this.frameListCardItem = frameListCardItem;
    this.ivPhoto = ivPhoto;
    this.ivText = ivText;
    this.layoutDetail = layoutDetail;
    this.linearListCardItem = linearListCardItem;
    this.tvExpiry = tvExpiry;
    this.tvFreezing = tvFreezing;
    this.tvName = tvName;
    this.tvRole = tvRole;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StackItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container, and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StackItemStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent only to build the root's
    // layout params. Attaching is done separately below, so bind always receives the layout's own
    // root rather than parent.
    View root = inflater.inflate(R.layout.stack_item_store, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StackItemStoreBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found. When
    // several views are absent, the lookup order decides which one is reported.
    missingId: {
      id = R.id.cvFrozenStore;
      // A null result means no descendant of rootView carries this id.
      CardView cvFrozenStore = ViewBindings.findChildViewById(rootView, id);
      if (cvFrozenStore == null) {
        break missingId;
      }

      id = R.id.frame_list_card_item;
      FrameLayout frameListCardItem = ViewBindings.findChildViewById(rootView, id);
      if (frameListCardItem == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      BootstrapCircleThumbnail ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivText;
      ImageView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.layoutDetail;
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      // No lookup is needed because the root is this item. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      LinearLayout linearListCardItem = (LinearLayout) rootView;

      id = R.id.tvExpiry;
      TextView tvExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiry == null) {
        break missingId;
      }

      id = R.id.tvFreezing;
      TextView tvFreezing = ViewBindings.findChildViewById(rootView, id);
      if (tvFreezing == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRole;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // Reached only when all ten id lookups returned a view.
      return new StackItemStoreBinding((LinearLayout) rootView, cvFrozenStore, frameListCardItem,
          ivPhoto, ivText, layoutDetail, linearListCardItem, tvExpiry, tvFreezing, tvName, tvRole,
          tvUrl);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message, and it throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
