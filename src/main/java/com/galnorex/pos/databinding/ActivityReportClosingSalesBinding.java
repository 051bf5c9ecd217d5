/*
 * Holds typed references to the views of the activity_report_closing_sales layout. The inflate
 * overloads build the layout and pass its root to bind, which looks up each child by ID and hands
 * the results to the private constructor. Seven views (btnBack, btnDate, frameContainer,
 * layoutTopBar, rcvList, toolbar, tvDate) are required, and a missing one ends binding with a
 * NullPointerException naming it. The other seven, including the emptyViewDetail include, are kept
 * as found and may be null.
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

public final class ActivityReportClosingSalesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FancyButton btnBack;

  @NonNull
  public final FancyButton btnDate;

  @Nullable
  public final FancyButton btnEmail;

  @Nullable
  public final BootstrapButton btnPrint;

  /**
   * Same object as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Null when bind finds no view with this ID; otherwise it wraps the included report empty-state
   * view.
   */
  @Nullable
  public final ViewReportEmptyBinding emptyViewDetail;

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

  @Nullable
  public final RecyclerView rcvDetail;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDate;

  /**
   * Private, so instances only come from bind, which has already checked the non-null arguments.
   */
  private ActivityReportClosingSalesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FancyButton btnBack, @NonNull FancyButton btnDate, @Nullable FancyButton btnEmail,
      @Nullable BootstrapButton btnPrint, @NonNull CoordinatorLayout coordinatorLayout,
      @Nullable ViewReportEmptyBinding emptyViewDetail, @NonNull FrameLayout frameContainer,
      @Nullable RelativeLayout layoutPrint, @NonNull RelativeLayout layoutTopBar,
      @Nullable RelativeLayout panelLeft, @Nullable RelativeLayout panelRight,
      @Nullable RecyclerView rcvDetail, @NonNull RecyclerView rcvList, @NonNull Toolbar toolbar,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDate = btnDate;
    this.btnEmail = btnEmail;
    this.btnPrint = btnPrint;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyViewDetail = emptyViewDetail;
    this.frameContainer = frameContainer;
    this.layoutPrint = layoutPrint;
    this.layoutTopBar = layoutTopBar;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.rcvDetail = rcvDetail;
    this.rcvList = rcvList;
    this.toolbar = toolbar;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportClosingSalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportClosingSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root to the parent itself if asked; with
    // attachToParent true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_report_closing_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportClosingSalesBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // A required lookup that returns null breaks out of this block while id still holds its ID,
    // which is then used to build the exception message.
    missingId: {
      id = R.id.btnBack;
      FancyButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDate;
      FancyButton btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      // btnEmail and btnPrint are optional: neither result is checked, so either field can be
      // null.
      id = R.id.btnEmail;
      FancyButton btnEmail = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnPrint;
      BootstrapButton btnPrint = ViewBindings.findChildViewById(rootView, id);

      // Unchecked cast: a root of another type throws a ClassCastException rather than the
      // missing-view exception.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.emptyViewDetail;
      View emptyViewDetail = ViewBindings.findChildViewById(rootView, id);
      ViewReportEmptyBinding binding_emptyViewDetail;
      // The nested binding is only built when the include is found; otherwise the field stays null
      // instead of failing the whole bind.
      if (emptyViewDetail != null) {
        binding_emptyViewDetail = ViewReportEmptyBinding.bind(emptyViewDetail);
      } else {
        binding_emptyViewDetail = null;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // Optional like the panels and rcvDetail that follow, so no break follows these lookups.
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

      id = R.id.rcvDetail;
      RecyclerView rcvDetail = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // Only the seven unchecked references can be null here; all required ones have passed their
      // checks.
      return new ActivityReportClosingSalesBinding((CoordinatorLayout) rootView, btnBack, btnDate,
          btnEmail, btnPrint, coordinatorLayout, binding_emptyViewDetail, frameContainer,
          layoutPrint, layoutTopBar, panelLeft, panelRight, rcvDetail, rcvList, toolbar, tvDate);
    }
    // Converts the ID of the failed lookup into its package:type/name resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
