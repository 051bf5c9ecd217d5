/*
 * Inflates or binds the kiosk product variant row layout and holds typed references to its
 * RelativeLayout root and two TextViews. Both inflate overloads end in bind, which checks each
 * required child before the constructor runs, so a finished instance never holds a null view.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ListitemKioskProductVariantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  private ListitemKioskProductVariantBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDetail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemKioskProductVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemKioskProductVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attaching is left to the
    // addView below; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.listitem_kiosk_product_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemKioskProductVariantBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and id is set before each one, so a break leaves id naming the child
    // that was not found; for example, a row lacking tvTitle reports tvTitle's resource name.
    missingId: {
      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, R.id.tvDetail);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListitemKioskProductVariantBinding((RelativeLayout) rootView, tvDetail, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
