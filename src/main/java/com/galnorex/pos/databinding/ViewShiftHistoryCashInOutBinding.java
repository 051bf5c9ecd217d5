/*
 * Wraps one inflated view_shift_history_cash_in_out tree in an object with typed references to its
 * close button, top bar, RecyclerView and total TextView. Both inflate overloads build the tree
 * and then pass its root to bind. bind finds each required child by ID and throws when one is
 * absent, so a returned instance never holds a missing view. The root RelativeLayout is reachable
 * both through getRoot and as layoutShiftHistoryCashInOut.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewShiftHistoryCashInOutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnShiftHistoryCashInOutClose;

  /**
   * Same object as rootView, because bind fills it by casting the root rather than by a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout layoutShiftHistoryCashInOut;

  @NonNull
  public final RelativeLayout layoutShiftHistoryCashInOutTopBar;

  @NonNull
  public final RecyclerView rcvShiftHistoryCashInOut;

  @NonNull
  public final TextView tvShiftHistoryCashInOutTotal;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ViewShiftHistoryCashInOutBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnShiftHistoryCashInOutClose,
      @NonNull RelativeLayout layoutShiftHistoryCashInOut,
      @NonNull RelativeLayout layoutShiftHistoryCashInOutTopBar,
      @NonNull RecyclerView rcvShiftHistoryCashInOut,
      @NonNull TextView tvShiftHistoryCashInOutTotal) {
    this.rootView = rootView;
    this.btnShiftHistoryCashInOutClose = btnShiftHistoryCashInOutClose;
    this.layoutShiftHistoryCashInOut = layoutShiftHistoryCashInOut;
    this.layoutShiftHistoryCashInOutTopBar = layoutShiftHistoryCashInOutTopBar;
    this.rcvShiftHistoryCashInOut = rcvShiftHistoryCashInOut;
    this.tvShiftHistoryCashInOutTotal = tvShiftHistoryCashInOutTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShiftHistoryCashInOutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShiftHistoryCashInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for it while attach stays false, so
    // the call returns the layout's own root rather than parent. Attaching is then done by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_shift_history_cash_in_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShiftHistoryCashInOutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block to the shared throw below; id always holds the ID
    // tried last, so the message names the missing view.
    missingId: {
      id = R.id.btnShiftHistoryCashInOutClose;
      FancyButton btnShiftHistoryCashInOutClose = ViewBindings.findChildViewById(rootView, id);
      if (btnShiftHistoryCashInOutClose == null) {
        break missingId;
      }

      RelativeLayout layoutShiftHistoryCashInOut = (RelativeLayout) rootView;

      id = R.id.layoutShiftHistoryCashInOutTopBar;
      RelativeLayout layoutShiftHistoryCashInOutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutShiftHistoryCashInOutTopBar == null) {
        break missingId;
      }

      id = R.id.rcvShiftHistoryCashInOut;
      RecyclerView rcvShiftHistoryCashInOut = ViewBindings.findChildViewById(rootView, id);
      if (rcvShiftHistoryCashInOut == null) {
        break missingId;
      }

      id = R.id.tvShiftHistoryCashInOutTotal;
      TextView tvShiftHistoryCashInOutTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftHistoryCashInOutTotal == null) {
        break missingId;
      }

      return new ViewShiftHistoryCashInOutBinding((RelativeLayout) rootView,
          btnShiftHistoryCashInOutClose, layoutShiftHistoryCashInOut,
          layoutShiftHistoryCashInOutTopBar, rcvShiftHistoryCashInOut, tvShiftHistoryCashInOutTotal);
    }
    // Example: if the RecyclerView is absent, id still equals R.id.rcvShiftHistoryCashInOut, so
    // the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
