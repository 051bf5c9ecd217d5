/*
 * Binds the item_media_shift layout: a FrameLayout root holding an AppCompatImageView thumbnail
 * and a MaterialProgressBar from the materialprogressbar library. The inflate overloads create the
 * view tree and pass it to bind. bind resolves both children by ID before calling the private
 * constructor. If either view is absent, a NullPointerException names the ID, and a root that is
 * not a FrameLayout causes a ClassCastException.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public final class ItemMediaShiftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageThumbnail;

  @NonNull
  public final MaterialProgressBar loadingBar;

  private ItemMediaShiftBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imageThumbnail, @NonNull MaterialProgressBar loadingBar) {
    this.rootView = rootView;
    this.imageThumbnail = imageThumbnail;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaShiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; the manual addView below keeps the returned root equal
    // to the item view.
    View root = inflater.inflate(R.layout.item_media_shift, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMediaShiftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // imageThumbnail is searched first, so if both children are absent the error reports
    // imageThumbnail.
    missingId: {
      id = R.id.imageThumbnail;
      AppCompatImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      MaterialProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new ItemMediaShiftBinding((FrameLayout) rootView, imageThumbnail, loadingBar);
    }
    // The resource name for the last assigned id identifies the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
