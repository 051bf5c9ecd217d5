/*
 * Holds typed references to the views of the activity_report_transaction_log layout. The inflate
 * overloads build the layout and send its root to bind, which looks up each child by ID and passes
 * the results to the private constructor. Only six views (btnBack, btnDate, frameContainer,
 * rcvList, toolbar, tvDate) are required; a missing one ends binding with a NullPointerException
 * naming its ID. The other eight, including layoutTopBar and the emptyViewDetail include, are
 * stored as found and may be null, so callers must test them before use.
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

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityReportTransactionLogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FancyButton btnBack;

  @NonNull
  public final FancyButton btnDate;

  @Nullable
  public final FancyButton btnDetailFilter;

  /**
   * Same object as rootView; bind fills it by casting the root itself.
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

  /**
   * Nullable here, unlike in the other two bindings in this document, because bind does not check
   * this lookup.
   */
  @Nullable
  public final RelativeLayout layoutTopBar;

  @Nullable
  public final RelativeLayout layoutTopBarLeft;

  @Nullable
  public final RelativeLayout layoutTopBarRight;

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
   * Private, so every instance comes from bind after the six required views have been checked.
   */
  private ActivityReportTransactionLogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FancyButton btnBack, @NonNull FancyButton btnDate,
      @Nullable FancyButton btnDetailFilter, @NonNull CoordinatorLayout coordinatorLayout,
      @Nullable ViewReportEmptyBinding emptyViewDetail, @NonNull FrameLayout frameContainer,
      @Nullable RelativeLayout layoutTopBar, @Nullable RelativeLayout layoutTopBarLeft,
      @Nullable RelativeLayout layoutTopBarRight, @Nullable RelativeLayout panelLeft,
      @Nullable RelativeLayout panelRight, @Nullable RecyclerView rcvDetail,
      @NonNull RecyclerView rcvList, @NonNull Toolbar toolbar, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDate = btnDate;
    this.btnDetailFilter = btnDetailFilter;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyViewDetail = emptyViewDetail;
    this.frameContainer = frameContainer;
    this.layoutTopBar = layoutTopBar;
    this.layoutTopBarLeft = layoutTopBarLeft;
    this.layoutTopBarRight = layoutTopBarRight;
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
  public static ActivityReportTransactionLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportTransactionLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root to the parent itself when asked;
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_report_transaction_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportTransactionLogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Required lookups break out of this labeled block, and because id is set before each lookup
    // it names the missing view when control reaches the throw.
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

      // Optional, so no null check follows and the field may be null.
      id = R.id.btnDetailFilter;
      FancyButton btnDetailFilter = ViewBindings.findChildViewById(rootView, id);

      // Unchecked cast: a root that is not a CoordinatorLayout throws a ClassCastException instead
      // of the missing-view exception.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.emptyViewDetail;
      View emptyViewDetail = ViewBindings.findChildViewById(rootView, id);
      ViewReportEmptyBinding binding_emptyViewDetail;
      // Builds the nested binding only when the include exists; a missing include leaves the field
      // null rather than failing the bind.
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

      // The three top-bar lookups are all optional, so none of them can end binding.
      id = R.id.layoutTopBar;
      RelativeLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutTopBarLeft;
      RelativeLayout layoutTopBarLeft = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutTopBarRight;
      RelativeLayout layoutTopBarRight = ViewBindings.findChildViewById(rootView, id);

      id = R.id.panelLeft;
      RelativeLayout panelLeft = ViewBindings.findChildViewById(rootView, id);

      id = R.id.panelRight;
      RelativeLayout panelRight = ViewBindings.findChildViewById(rootView, id);

      // Optional detail list; by contrast, the rcvList lookup that follows is required.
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

      // Only the eight unchecked references can be null here; the required ones have all passed
      // their checks.
      return new ActivityReportTransactionLogBinding((CoordinatorLayout) rootView, btnBack, btnDate,
          btnDetailFilter, coordinatorLayout, binding_emptyViewDetail, frameContainer, layoutTopBar,
          layoutTopBarLeft, layoutTopBarRight, panelLeft, panelRight, rcvDetail, rcvList, toolbar,
          tvDate);
    }
    // Converts the ID of the failing lookup into its package:type/name resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
