/*
 * Binds the order-item add-on layout to typed fields. Its CoordinatorLayout root holds a save
 * button, a floating add button, a progress bar and a RecyclerView. Both inflate overloads inflate
 * the layout and pass its root to bind, which finds each child by id and builds the binding
 * through the private constructor. A missing child makes bind throw with that child's resource
 * name.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosOrderItemAddonBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FancyButton btnOkSaveAddOns;

  @NonNull
  public final FloatingActionButton btnOrderItemAddOnAdd;

  /**
   * The root itself, exposed under a second name; it is the same object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressBar pgAddOn;

  @NonNull
  public final RecyclerView rcvOrderItemAddOn;

  /**
   * Private, so an instance exists only after bind has found all four children.
   */
  private ViewPosOrderItemAddonBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FancyButton btnOkSaveAddOns, @NonNull FloatingActionButton btnOrderItemAddOnAdd,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ProgressBar pgAddOn,
      @NonNull RecyclerView rcvOrderItemAddOn) {
    this.rootView = rootView;
    this.btnOkSaveAddOns = btnOkSaveAddOns;
    this.btnOrderItemAddOnAdd = btnOrderItemAddOnAdd;
    this.coordinatorLayout = coordinatorLayout;
    this.pgAddOn = pgAddOn;
    this.rcvOrderItemAddOn = rcvOrderItemAddOn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosOrderItemAddonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosOrderItemAddonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the inflater return the layout root itself. The
    // optional attach is done separately so that bind always receives that root.
    View root = inflater.inflate(R.layout.view_pos_order_item_addon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosOrderItemAddonBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the code after the block can report which child was
    // missing.
    int id;
    missingId: {
      id = R.id.btnOkSaveAddOns;
      FancyButton btnOkSaveAddOns = ViewBindings.findChildViewById(rootView, id);
      if (btnOkSaveAddOns == null) {
        break missingId;
      }

      id = R.id.btnOrderItemAddOnAdd;
      FloatingActionButton btnOrderItemAddOnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderItemAddOnAdd == null) {
        break missingId;
      }

      // Taken from the view passed in, not looked up; the cast throws ClassCastException if that
      // view is not a CoordinatorLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.pgAddOn;
      ProgressBar pgAddOn = ViewBindings.findChildViewById(rootView, id);
      if (pgAddOn == null) {
        break missingId;
      }

      id = R.id.rcvOrderItemAddOn;
      RecyclerView rcvOrderItemAddOn = ViewBindings.findChildViewById(rootView, id);
      if (rcvOrderItemAddOn == null) {
        break missingId;
      }

      // Reached only if none of the four lookups broke out of the block.
      return new ViewPosOrderItemAddonBinding((CoordinatorLayout) rootView, btnOkSaveAddOns,
          btnOrderItemAddOnAdd, coordinatorLayout, pgAddOn, rcvOrderItemAddOn);
    }
    // Reached only by a break. For example, a layout without the progress bar leaves id at
    // R.id.pgAddOn, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
