/*
 * Holds typed references to the views of the activity_online_sales layout, so screen code can
 * reach them without repeated lookups. The inflate overloads build the layout from resources and
 * pass its root to bind. bind finds each child by ID, wraps the included empty-state view in a
 * ViewTransactionEmptyBinding, and hands everything to the private constructor. Fifteen child
 * views are required, and if one is absent binding stops with a NullPointerException naming it;
 * layoutFilter, panelLeft and panelRight are stored as found and may be null. The root must be a
 * CoordinatorLayout, and getRoot returns that same object.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityOnlineSalesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FancyButton btnBack;

  @NonNull
  public final FancyButton btnDate;

  @NonNull
  public final BootstrapButton btnFilter;

  @NonNull
  public final BootstrapButton btnSearch;

  @NonNull
  public final FancyButton btnSearchClose;

  /**
   * Same object as rootView, because bind fills it by casting the root itself rather than by an ID
   * lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final MaterialEditText edtSearch;

  /**
   * Required include, so it is never null; its children are reached through the nested binding
   * rather than through fields here.
   */
  @NonNull
  public final ViewTransactionEmptyBinding emptyView;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * May be null, because bind stores whatever the lookup returns for this ID without checking it;
   * callers must test it before use, as with panelLeft and panelRight.
   */
  @Nullable
  public final RelativeLayout layoutFilter;

  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final RelativeLayout layoutTopBar;

  @Nullable
  public final RelativeLayout panelLeft;

  @Nullable
  public final RelativeLayout panelRight;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStatusType;

  /**
   * Private and only stores its arguments, so every instance comes from bind after the required
   * views have been checked.
   */
  private ActivityOnlineSalesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FancyButton btnBack, @NonNull FancyButton btnDate,
      @NonNull BootstrapButton btnFilter, @NonNull BootstrapButton btnSearch,
      @NonNull FancyButton btnSearchClose, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull MaterialEditText edtSearch, @NonNull ViewTransactionEmptyBinding emptyView,
      @NonNull FrameLayout frameContainer, @Nullable RelativeLayout layoutFilter,
      @NonNull RelativeLayout layoutSearch, @NonNull RelativeLayout layoutTopBar,
      @Nullable RelativeLayout panelLeft, @Nullable RelativeLayout panelRight,
      @NonNull RecyclerView rcvList, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar, @NonNull TextView tvDate, @NonNull TextView tvStatusType) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDate = btnDate;
    this.btnFilter = btnFilter;
    this.btnSearch = btnSearch;
    this.btnSearchClose = btnSearchClose;
    this.coordinatorLayout = coordinatorLayout;
    this.edtSearch = edtSearch;
    this.emptyView = emptyView;
    this.frameContainer = frameContainer;
    this.layoutFilter = layoutFilter;
    this.layoutSearch = layoutSearch;
    this.layoutTopBar = layoutTopBar;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.rcvList = rcvList;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvDate = tvDate;
    this.tvStatusType = tvStatusType;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlineSalesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlineSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view; attaching, if asked, happens in the next step.
    View root = inflater.inflate(R.layout.activity_online_sales, parent, false);
    // With attachToParent true the parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlineSalesBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Each required lookup first stores its ID in id, so a break leaves id on the view that was
    // missing. For example, if btnDate is absent, id still holds R.id.btnDate when control reaches
    // the exception and the message names that view.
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

      id = R.id.btnFilter;
      BootstrapButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      BootstrapButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnSearchClose;
      FancyButton btnSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchClose == null) {
        break missingId;
      }

      // Unchecked cast, so a root that is not a CoordinatorLayout fails with a ClassCastException
      // instead of the missing-view exception.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.edtSearch;
      MaterialEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Only reached once the included view has been found, so the nested binding always gets a
      // non-null root.
      ViewTransactionEmptyBinding binding_emptyView = ViewTransactionEmptyBinding.bind(emptyView);

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // Optional lookup with no null check; id is overwritten by the next step, so this ID never
      // reaches the error message.
      id = R.id.layoutFilter;
      RelativeLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);

      id = R.id.layoutSearch;
      RelativeLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layoutTopBar;
      RelativeLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.panelLeft;
      RelativeLayout panelLeft = ViewBindings.findChildViewById(rootView, id);

      id = R.id.panelRight;
      RelativeLayout panelRight = ViewBindings.findChildViewById(rootView, id);

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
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

      id = R.id.tvStatusType;
      TextView tvStatusType = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusType == null) {
        break missingId;
      }

      // At this point every required reference has passed its null check; only the three optional
      // layouts can be null.
      return new ActivityOnlineSalesBinding((CoordinatorLayout) rootView, btnBack, btnDate,
          btnFilter, btnSearch, btnSearchClose, coordinatorLayout, edtSearch, binding_emptyView,
          frameContainer, layoutFilter, layoutSearch, layoutTopBar, panelLeft, panelRight, rcvList,
          swipeRefresh, toolbar, tvDate, tvStatusType);
    }
    // Turns the numeric ID of the failing lookup into its resource name, in package:type/name
    // form, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
