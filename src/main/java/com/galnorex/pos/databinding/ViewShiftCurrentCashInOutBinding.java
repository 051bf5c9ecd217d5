/*
 * Binds the view_shift_current_cash_in_out layout to fields: a ConstraintLayout root with a close
 * FancyButton, a CustomFloatButton, a top bar, a RecyclerView and a total TextView. inflate builds
 * the tree from the layout resource and then calls bind. bind looks up each child by id, checks
 * every one except the close button, and throws a NullPointerException naming the first missing
 * id. The private constructor stores only what bind found, so instances come from bind alone.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;
import com.galnorex.pos.view.customview.CustomFloatButton;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewShiftCurrentCashInOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not null-checked in bind, so a layout without this id does not make bind fail.
   */
  @NonNull
  public final FancyButton btnShiftCurrentCashInOutClose;

  @NonNull
  public final CustomFloatButton famShiftCurrentCashInOut;

  /**
   * The same object as the root, cast from rootView in bind.
   */
  @NonNull
  public final ConstraintLayout layoutShiftCurrentCashInOut;

  @NonNull
  public final RelativeLayout layoutShiftCurrentCashInOutTopBar;

  @NonNull
  public final RecyclerView rcvShiftCurrentCashInOut;

  @NonNull
  public final TextView tvShiftCurrentCashInOutTotal;

  private ViewShiftCurrentCashInOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnShiftCurrentCashInOutClose,
      @NonNull CustomFloatButton famShiftCurrentCashInOut,
      @NonNull ConstraintLayout layoutShiftCurrentCashInOut,
      @NonNull RelativeLayout layoutShiftCurrentCashInOutTopBar,
      @NonNull RecyclerView rcvShiftCurrentCashInOut,
      @NonNull TextView tvShiftCurrentCashInOutTotal) {
    this.rootView = rootView;
    this.btnShiftCurrentCashInOutClose = btnShiftCurrentCashInOutClose;
    this.famShiftCurrentCashInOut = famShiftCurrentCashInOut;
    this.layoutShiftCurrentCashInOut = layoutShiftCurrentCashInOut;
    this.layoutShiftCurrentCashInOutTopBar = layoutShiftCurrentCashInOutTopBar;
    this.rcvShiftCurrentCashInOut = rcvShiftCurrentCashInOut;
    this.tvShiftCurrentCashInOutTotal = tvShiftCurrentCashInOutTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShiftCurrentCashInOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent for layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShiftCurrentCashInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; addView below attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_shift_current_cash_in_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShiftCurrentCashInOutBinding bind(@NonNull View rootView) {
    // Updated before each required lookup, so a break leaves it set to the missing view's id; if
    // rcvShiftCurrentCashInOut is absent, the throw reports that id even though the top bar was
    // found first.
    int id;
    missingId: {
      FancyButton btnShiftCurrentCashInOutClose = ViewBindings.findChildViewById(rootView,
          R.id.btnShiftCurrentCashInOutClose);

      id = R.id.famShiftCurrentCashInOut;
      // The order of these checks decides which id is reported when several views are missing: the
      // first in this sequence wins.
      CustomFloatButton famShiftCurrentCashInOut = ViewBindings.findChildViewById(rootView, id);
      if (famShiftCurrentCashInOut == null) {
        break missingId;
      }

      ConstraintLayout layoutShiftCurrentCashInOut = (ConstraintLayout) rootView;

      id = R.id.layoutShiftCurrentCashInOutTopBar;
      RelativeLayout layoutShiftCurrentCashInOutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutShiftCurrentCashInOutTopBar == null) {
        break missingId;
      }

      id = R.id.rcvShiftCurrentCashInOut;
      RecyclerView rcvShiftCurrentCashInOut = ViewBindings.findChildViewById(rootView, id);
      if (rcvShiftCurrentCashInOut == null) {
        break missingId;
      }

      id = R.id.tvShiftCurrentCashInOutTotal;
      TextView tvShiftCurrentCashInOutTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftCurrentCashInOutTotal == null) {
        break missingId;
      }

      return new ViewShiftCurrentCashInOutBinding((ConstraintLayout) rootView,
          btnShiftCurrentCashInOutClose, famShiftCurrentCashInOut, layoutShiftCurrentCashInOut,
          layoutShiftCurrentCashInOutTopBar, rcvShiftCurrentCashInOut, tvShiftCurrentCashInOutTotal);
    }
    // Resolves the int id to its package:type/entry name through rootView's Resources, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
