/*
 * Binds the fragment_shift2 layout, a FrameLayout holding two FancyButton controls and a
 * RelativeLayout, to final fields. The inflate overloads build the tree and pass its root to bind.
 * Bind looks up the three children by ID in field order and stops at the first one missing; it is
 * the only caller of the private constructor.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class FragmentShift2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FancyButton btnDrawer;

  @NonNull
  public final FancyButton btnHistory;

  @NonNull
  public final RelativeLayout layoutTopBar;

  private FragmentShift2Binding(@NonNull FrameLayout rootView, @NonNull FancyButton btnDrawer,
      @NonNull FancyButton btnHistory, @NonNull RelativeLayout layoutTopBar) {
    this.rootView = rootView;
    this.btnDrawer = btnDrawer;
    this.btnHistory = btnHistory;
    this.layoutTopBar = layoutTopBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShift2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShift2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so parent serves only to supply layout parameters. The flag
    // below decides whether the root is actually added to parent.
    View root = inflater.inflate(R.layout.fragment_shift2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShift2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Lookups run btnDrawer, then btnHistory, then layoutTopBar. If the first two are found but
    // layoutTopBar is not, id equals R.id.layoutTopBar when the block is left, and that name goes
    // into the exception.
    missingId: {
      id = R.id.btnDrawer;
      FancyButton btnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawer == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      FancyButton btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.layoutTopBar;
      RelativeLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      // The cast requires the root view to be a FrameLayout. Any other root class raises
      // ClassCastException here, even when all three children exist.
      return new FragmentShift2Binding((FrameLayout) rootView, btnDrawer, btnHistory, layoutTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
