/*
 * Links the split-order-items layout to typed references for its close and confirm buttons,
 * header, navigation bar and item list. The inflate methods build the view tree and pass it to
 * bind, which can also be used on an existing view. bind resolves each child by id and constructs
 * the binding only when all are found; otherwise it throws a NullPointerException naming the
 * missing resource. The root must be a RelativeLayout.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Holds final references only; every public field is declared non-null once bind has succeeded.
 */
public final class ViewPosSplitOrderItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnSplitOrderItemsClose;

  @NonNull
  public final BootstrapButton btnSplitOrderItemsConfirm;

  @NonNull
  public final LinearLayout layoutHeaderSplitOrderItems;

  @NonNull
  public final RelativeLayout layoutNavbarSplitOrderItems;

  /**
   * Not a child lookup: bind stores the root view here, so this is the same object getRoot()
   * returns.
   */
  @NonNull
  public final RelativeLayout layoutSplitOrderItems;

  @NonNull
  public final RecyclerView rcvSplitOrderItem;

  private ViewPosSplitOrderItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnSplitOrderItemsClose,
      @NonNull BootstrapButton btnSplitOrderItemsConfirm,
      @NonNull LinearLayout layoutHeaderSplitOrderItems,
      @NonNull RelativeLayout layoutNavbarSplitOrderItems,
      @NonNull RelativeLayout layoutSplitOrderItems, @NonNull RecyclerView rcvSplitOrderItem) {
    this.rootView = rootView;
    this.btnSplitOrderItemsClose = btnSplitOrderItemsClose;
    this.btnSplitOrderItemsConfirm = btnSplitOrderItemsConfirm;
    this.layoutHeaderSplitOrderItems = layoutHeaderSplitOrderItems;
    this.layoutNavbarSplitOrderItems = layoutNavbarSplitOrderItems;
    this.layoutSplitOrderItems = layoutSplitOrderItems;
    this.rcvSplitOrderItem = rcvSplitOrderItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosSplitOrderItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the root is inflated unattached so inflate
   * returns it, then added to parent before bind runs.
   */
  @NonNull
  public static ViewPosSplitOrderItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pos_split_order_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosSplitOrderItemsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id is set before each lookup so a break leaves the missing view's id for the error message;
    // reaching the return means all five lookups succeeded.
    missingId: {
      id = R.id.btnSplitOrderItemsClose;
      FancyButton btnSplitOrderItemsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSplitOrderItemsClose == null) {
        break missingId;
      }

      id = R.id.btnSplitOrderItemsConfirm;
      BootstrapButton btnSplitOrderItemsConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSplitOrderItemsConfirm == null) {
        break missingId;
      }

      id = R.id.layoutHeaderSplitOrderItems;
      LinearLayout layoutHeaderSplitOrderItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderSplitOrderItems == null) {
        break missingId;
      }

      id = R.id.layoutNavbarSplitOrderItems;
      RelativeLayout layoutNavbarSplitOrderItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavbarSplitOrderItems == null) {
        break missingId;
      }

      // Cast of the root itself, which throws ClassCastException if it is not a RelativeLayout,
      // before the list lookup.
      RelativeLayout layoutSplitOrderItems = (RelativeLayout) rootView;

      id = R.id.rcvSplitOrderItem;
      RecyclerView rcvSplitOrderItem = ViewBindings.findChildViewById(rootView, id);
      if (rcvSplitOrderItem == null) {
        break missingId;
      }

      return new ViewPosSplitOrderItemsBinding((RelativeLayout) rootView, btnSplitOrderItemsClose,
          btnSplitOrderItemsConfirm, layoutHeaderSplitOrderItems, layoutNavbarSplitOrderItems,
          layoutSplitOrderItems, rcvSplitOrderItem);
    }
    // Converts the id left by the failed lookup into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
