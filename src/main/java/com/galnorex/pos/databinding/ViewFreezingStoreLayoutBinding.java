/*
 * Binds the store-freeze notice, whose layout has a ConstraintLayout at its root: inflate creates
 * that root, optionally adds it to a parent, and bind resolves four required children while
 * reusing the root itself as layoutFreezingStore. Because the layout has its own root, a parent is
 * optional here.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewFreezingStoreLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton btnOkeFreezingStore;

  @NonNull
  public final LinearLayout clContentFreezingLock;

  @NonNull
  public final ImageView ivFreezingLock;

  /**
   * Same object as rootView, assigned from the cast in bind rather than found by a lookup.
   */
  @NonNull
  public final ConstraintLayout layoutFreezingStore;

  @NonNull
  public final TextView tvFreezingInfo;

  private ViewFreezingStoreLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnOkeFreezingStore, @NonNull LinearLayout clContentFreezingLock,
      @NonNull ImageView ivFreezingLock, @NonNull ConstraintLayout layoutFreezingStore,
      @NonNull TextView tvFreezingInfo) {
    this.rootView = rootView;
    this.btnOkeFreezingStore = btnOkeFreezingStore;
    this.clContentFreezingLock = clContentFreezingLock;
    this.ivFreezingLock = ivFreezingLock;
    this.layoutFreezingStore = layoutFreezingStore;
    this.tvFreezingInfo = tvFreezingInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving placement to the caller.
   */
  @NonNull
  public static ViewFreezingStoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFreezingStoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater build layout
    // params for the root from it, and attaching is done separately below. If attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_freezing_store_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFreezingStoreLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the exception can name the first one that is missing.
    int id;
    missingId: {
      id = R.id.btnOkeFreezingStore;
      FancyButton btnOkeFreezingStore = ViewBindings.findChildViewById(rootView, id);
      if (btnOkeFreezingStore == null) {
        break missingId;
      }

      id = R.id.clContentFreezingLock;
      LinearLayout clContentFreezingLock = ViewBindings.findChildViewById(rootView, id);
      if (clContentFreezingLock == null) {
        break missingId;
      }

      id = R.id.ivFreezingLock;
      ImageView ivFreezingLock = ViewBindings.findChildViewById(rootView, id);
      if (ivFreezingLock == null) {
        break missingId;
      }

      // The cast assumes the bound view is a ConstraintLayout; any other root type throws a
      // ClassCastException here, after the first three lookups have already succeeded.
      ConstraintLayout layoutFreezingStore = (ConstraintLayout) rootView;

      id = R.id.tvFreezingInfo;
      TextView tvFreezingInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFreezingInfo == null) {
        break missingId;
      }

      return new ViewFreezingStoreLayoutBinding((ConstraintLayout) rootView, btnOkeFreezingStore,
          clContentFreezingLock, ivFreezingLock, layoutFreezingStore, tvFreezingInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
