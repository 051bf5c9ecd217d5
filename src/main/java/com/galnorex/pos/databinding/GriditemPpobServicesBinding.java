/*
 * Wraps the griditem_ppob_services layout and keeps typed references to its LinearLayout root and
 * four child views, so callers look each view up only once. Both inflate overloads end in bind,
 * which resolves every child by ID and hands the results to the private constructor. Instances
 * therefore come only from inflate or bind. Once one exists, all of its fields are final and
 * non-null. A missing child or a root of the wrong type ends in an exception instead of a partly
 * filled binding.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class GriditemPpobServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPpobImg;

  @NonNull
  public final CardView cvPpobItem;

  @NonNull
  public final ImageView ivPpobService;

  @NonNull
  public final TextView tvPpobService;

  private GriditemPpobServicesBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPpobImg, @NonNull CardView cvPpobItem,
      @NonNull ImageView ivPpobService, @NonNull TextView tvPpobService) {
    this.rootView = rootView;
    this.clPpobImg = clPpobImg;
    this.cvPpobItem = cvPpobItem;
    this.ivPpobService = ivPpobService;
    this.tvPpobService = tvPpobService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GriditemPpobServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the new root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GriditemPpobServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies layout params here. If
    // the inflater attached the view itself, it would return the parent, but bind needs the item's
    // own root.
    View root = inflater.inflate(R.layout.griditem_ppob_services, parent, false);
    if (attachToParent) {
      // Attaching needs a non-null parent, and this call throws a NullPointerException if
      // attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GriditemPpobServicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before searching. A break therefore leaves id naming the
    // first absent child, and the views after it are never checked.
    missingId: {
      id = R.id.clPpobImg;
      ConstraintLayout clPpobImg = ViewBindings.findChildViewById(rootView, id);
      if (clPpobImg == null) {
        break missingId;
      }

      id = R.id.cvPpobItem;
      CardView cvPpobItem = ViewBindings.findChildViewById(rootView, id);
      if (cvPpobItem == null) {
        break missingId;
      }

      id = R.id.ivPpobService;
      ImageView ivPpobService = ViewBindings.findChildViewById(rootView, id);
      if (ivPpobService == null) {
        break missingId;
      }

      id = R.id.tvPpobService;
      TextView tvPpobService = ViewBindings.findChildViewById(rootView, id);
      if (tvPpobService == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout, for
      // example a child view rather than the layout root.
      return new GriditemPpobServicesBinding((LinearLayout) rootView, clPpobImg, cvPpobItem,
          ivPpobService, tvPpobService);
    }
    // Example: if only cvPpobItem is absent, id still holds R.id.cvPpobItem, and the message ends
    // with the resource name "id/cvPpobItem".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
