/*
 * Binds the griditem_kiosk_product layout, a LinearLayout root with an ImageView, two TextViews
 * and a LabelTextView, to final fields. The inflate overloads pass the new root to bind, which
 * requires all four children and fails on the first one missing. Every field is non-null and fixed
 * at construction, so one instance keeps pointing at the same four views for its whole life.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;
import com.galnorex.pos.view.LabelTextView;

public final class GriditemKioskProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as the project's LabelTextView. The view found under R.id.tvVariant must be of that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LabelTextView tvVariant;

  private GriditemKioskProductBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPhoto,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle, @NonNull LabelTextView tvVariant) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvVariant = tvVariant;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GriditemKioskProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GriditemKioskProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the item root layout parameters that suit the
    // container, and leaves the adding to the flag below.
    View root = inflater.inflate(R.layout.griditem_kiosk_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GriditemKioskProductBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    // The order is ivPhoto, tvPrice, tvTitle, tvVariant. A missing tvPrice stops the search there,
    // so tvTitle and tvVariant are never looked up.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVariant;
      LabelTextView tvVariant = ViewBindings.findChildViewById(rootView, id);
      if (tvVariant == null) {
        break missingId;
      }

      return new GriditemKioskProductBinding((LinearLayout) rootView, ivPhoto, tvPrice, tvTitle,
          tvVariant);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
