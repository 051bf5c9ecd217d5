/*
 * Wraps one inflated view_shift_history_detail tree holding email, print and close buttons, a
 * print area, a top bar and a RecyclerView. inflate creates the tree from the layout and hands its
 * root to bind. bind resolves each child by ID in declaration order and throws on the first
 * missing one, so every public field is non-null once construction succeeds. The root
 * RelativeLayout doubles as layoutShiftHistoryDetail.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewShiftHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnEmail;

  /**
   * A BootstrapButton, unlike the two FancyButton fields; bind fails with ClassCastException if
   * the view under this ID is of another class.
   */
  @NonNull
  public final BootstrapButton btnPrint;

  @NonNull
  public final FancyButton btnShiftHistoryDetailClose;

  @NonNull
  public final RelativeLayout layoutPrint;

  /**
   * Holds rootView itself; no child lookup backs this field.
   */
  @NonNull
  public final RelativeLayout layoutShiftHistoryDetail;

  @NonNull
  public final RelativeLayout layoutShiftHistoryDetailTopBar;

  @NonNull
  public final RecyclerView rcvShiftHistoryDetail;

  private ViewShiftHistoryDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnEmail, @NonNull BootstrapButton btnPrint,
      @NonNull FancyButton btnShiftHistoryDetailClose, @NonNull RelativeLayout layoutPrint,
      @NonNull RelativeLayout layoutShiftHistoryDetail,
      @NonNull RelativeLayout layoutShiftHistoryDetailTopBar,
      @NonNull RecyclerView rcvShiftHistoryDetail) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnPrint = btnPrint;
    this.btnShiftHistoryDetailClose = btnShiftHistoryDetailClose;
    this.layoutPrint = layoutPrint;
    this.layoutShiftHistoryDetail = layoutShiftHistoryDetail;
    this.layoutShiftHistoryDetailTopBar = layoutShiftHistoryDetailTopBar;
    this.rcvShiftHistoryDetail = rcvShiftHistoryDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShiftHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShiftHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is always this
    // layout's root, which is what bind expects. When the flag is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.view_shift_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShiftHistoryDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in declaration order, so if both btnEmail and btnPrint are missing, only
    // btnEmail is reported; id is updated before each lookup to keep the report accurate.
    missingId: {
      id = R.id.btnEmail;
      FancyButton btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      BootstrapButton btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.btnShiftHistoryDetailClose;
      FancyButton btnShiftHistoryDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (btnShiftHistoryDetailClose == null) {
        break missingId;
      }

      id = R.id.layoutPrint;
      RelativeLayout layoutPrint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrint == null) {
        break missingId;
      }

      // Taken from the root by a cast; a root that is not a RelativeLayout throws
      // ClassCastException here, before the remaining lookups run.
      RelativeLayout layoutShiftHistoryDetail = (RelativeLayout) rootView;

      id = R.id.layoutShiftHistoryDetailTopBar;
      RelativeLayout layoutShiftHistoryDetailTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutShiftHistoryDetailTopBar == null) {
        break missingId;
      }

      id = R.id.rcvShiftHistoryDetail;
      RecyclerView rcvShiftHistoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (rcvShiftHistoryDetail == null) {
        break missingId;
      }

      return new ViewShiftHistoryDetailBinding((RelativeLayout) rootView, btnEmail, btnPrint,
          btnShiftHistoryDetailClose, layoutPrint, layoutShiftHistoryDetail,
          layoutShiftHistoryDetailTopBar, rcvShiftHistoryDetail);
    }
    // Only reached through a break, with id holding the ID whose lookup returned null, e.g.
    // R.id.layoutPrint if only the print area is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
