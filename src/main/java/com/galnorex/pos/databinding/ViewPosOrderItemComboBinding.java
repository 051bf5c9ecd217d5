/*
 * Binds a layout whose root is a single RecyclerView. No child lookups are done, so the binding
 * holds that one view twice, as the root and as rcvOrderItemCombo.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galnorex.pos.R;

public final class ViewPosOrderItemComboBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rcvOrderItemCombo;

  private ViewPosOrderItemComboBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rcvOrderItemCombo) {
    this.rootView = rootView;
    this.rcvOrderItemCombo = rcvOrderItemCombo;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosOrderItemComboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosOrderItemComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pos_order_item_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosOrderItemComboBinding bind(@NonNull View rootView) {
    // Without this check a null view would pass the cast, since casting null succeeds, and produce
    // a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view given to bind is not a RecyclerView.
    RecyclerView rcvOrderItemCombo = (RecyclerView) rootView;

    return new ViewPosOrderItemComboBinding((RecyclerView) rootView, rcvOrderItemCombo);
  }
}
