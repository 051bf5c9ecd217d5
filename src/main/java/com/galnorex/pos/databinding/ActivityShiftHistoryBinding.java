/*
 * Binds the views of the activity_shift_history layout to typed fields. inflate builds the tree
 * and hands its root to bind, which checks ids in a fixed order. bind throws on the first required
 * view that is absent and leaves btnEmail, btnPrint, layoutPrint, panelLeft, panelRight and
 * rcvShiftHistoryDetail null when they are missing. The resulting object only holds references and
 * does no further work.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * The constructor is private, so instances exist only after bind has found or cast every required
 * view.
 */
public final class ActivityShiftHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; coordinatorLayout holds the same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FancyButton btnBack;

  /**
   * Nullable because bind does not require it; callers must check it before use.
   */
  @Nullable
  public final FancyButton btnEmail;

  @Nullable
  public final BootstrapButton btnPrint;

  @NonNull
  public final FancyButton btnShiftHistoryDate;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @Nullable
  public final RelativeLayout layoutPrint;

  @NonNull
  public final RelativeLayout layoutTopBar;

  @Nullable
  public final RelativeLayout panelLeft;

  @Nullable
  public final RelativeLayout panelRight;

  @NonNull
  public final RecyclerView rcvShiftHistory;

  @Nullable
  public final RecyclerView rcvShiftHistoryDetail;

  /**
   * Exposed as a binding over the included empty-state view, so its children are accessed through
   * that object rather than by id.
   */
  @NonNull
  public final ViewTransactionEmptyBinding shiftHistoryEmptyView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvShiftHistoryDate;

  private ActivityShiftHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FancyButton btnBack, @Nullable FancyButton btnEmail, @Nullable BootstrapButton btnPrint,
      @NonNull FancyButton btnShiftHistoryDate, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout frameContainer, @Nullable RelativeLayout layoutPrint,
      @NonNull RelativeLayout layoutTopBar, @Nullable RelativeLayout panelLeft,
      @Nullable RelativeLayout panelRight, @NonNull RecyclerView rcvShiftHistory,
      @Nullable RecyclerView rcvShiftHistoryDetail,
      @NonNull ViewTransactionEmptyBinding shiftHistoryEmptyView, @NonNull Toolbar toolbar,
      @NonNull TextView tvShiftHistoryDate) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEmail = btnEmail;
    this.btnPrint = btnPrint;
    this.btnShiftHistoryDate = btnShiftHistoryDate;
    this.coordinatorLayout = coordinatorLayout;
    this.frameContainer = frameContainer;
    this.layoutPrint = layoutPrint;
    this.layoutTopBar = layoutTopBar;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.rcvShiftHistory = rcvShiftHistory;
    this.rcvShiftHistoryDetail = rcvShiftHistoryDetail;
    this.shiftHistoryEmptyView = shiftHistoryEmptyView;
    this.toolbar = toolbar;
    this.tvShiftHistoryDate = tvShiftHistoryDate;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShiftHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShiftHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView runs only when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_shift_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShiftHistoryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below; optional views may be null.
    int id;
    // id is set before each required lookup, so a break leaves it naming the first missing view
    // for the error after this block.
    missingId: {
      id = R.id.btnBack;
      FancyButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      // The absence of a break lets a missing view become a null field; the same pattern follows
      // for btnPrint, layoutPrint, panelLeft, panelRight and rcvShiftHistoryDetail.
      FancyButton btnEmail = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnPrint;
      BootstrapButton btnPrint = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnShiftHistoryDate;
      FancyButton btnShiftHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (btnShiftHistoryDate == null) {
        break missingId;
      }

      // The root itself is cast and used as coordinatorLayout; a root of another type throws
      // ClassCastException here, before later views are checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.layoutPrint;
      RelativeLayout layoutPrint = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutTopBar;
      RelativeLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.panelLeft;
      RelativeLayout panelLeft = ViewBindings.findChildViewById(rootView, id);

      id = R.id.panelRight;
      RelativeLayout panelRight = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rcvShiftHistory;
      RecyclerView rcvShiftHistory = ViewBindings.findChildViewById(rootView, id);
      if (rcvShiftHistory == null) {
        break missingId;
      }

      id = R.id.rcvShiftHistoryDetail;
      RecyclerView rcvShiftHistoryDetail = ViewBindings.findChildViewById(rootView, id);

      id = R.id.shiftHistoryEmptyView;
      View shiftHistoryEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (shiftHistoryEmptyView == null) {
        break missingId;
      }
      // Reached only after the empty view has been found; binding its children is handed to
      // ViewTransactionEmptyBinding.bind.
      ViewTransactionEmptyBinding binding_shiftHistoryEmptyView = ViewTransactionEmptyBinding.bind(shiftHistoryEmptyView);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvShiftHistoryDate;
      TextView tvShiftHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftHistoryDate == null) {
        break missingId;
      }

      // Reached only when each required lookup has succeeded; the root is passed both as rootView
      // and as coordinatorLayout.
      return new ActivityShiftHistoryBinding((CoordinatorLayout) rootView, btnBack, btnEmail,
          btnPrint, btnShiftHistoryDate, coordinatorLayout, frameContainer, layoutPrint,
          layoutTopBar, panelLeft, panelRight, rcvShiftHistory, rcvShiftHistoryDetail,
          binding_shiftHistoryEmptyView, toolbar, tvShiftHistoryDate);
    }
    // Converts the last assigned id to its resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
