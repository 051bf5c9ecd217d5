/*
 * Binds the fragment_transaction layout to typed fields covering buttons, a search box, a
 * RecyclerView, text views and an included empty-state layout. Bind mixes two kinds of views.
 * Required ones abort with an exception naming the missing ID, while four optional ones are stored
 * even when their lookup returns null. The included emptyView is found as a plain View and then
 * wrapped by ViewTransactionEmptyBinding.bind, so its own children are handled by that class. The
 * private constructor is reached only from bind, once every required view is present.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class FragmentTransactionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FancyButton btnDate;

  @NonNull
  public final FancyButton btnDrawer;

  @NonNull
  public final BootstrapButton btnFilter;

  @NonNull
  public final FancyButton btnOnlineSales;

  @NonNull
  public final BootstrapButton btnSearch;

  @NonNull
  public final FancyButton btnSearchClose;

  @NonNull
  public final MaterialEditText edtSearch;

  /**
   * A nested binding rather than a view; its root is the included layout found under
   * R.id.emptyView.
   */
  @NonNull
  public final ViewTransactionEmptyBinding emptyView;

  @Nullable
  public final RelativeLayout layoutFilter;

  @NonNull
  public final RelativeLayout layoutSearch;

  /**
   * Typed LinearLayout here, unlike the RelativeLayout layoutTopBar fields of the other bindings,
   * so code written against those types does not fit this one.
   */
  @Nullable
  public final LinearLayout layoutTopBar;

  @Nullable
  public final RelativeLayout panelLeft;

  @Nullable
  public final RelativeLayout panelRight;

  @NonNull
  public final RecyclerView rcvTransaction;

  @NonNull
  public final TextView tvPaymentMode;

  @NonNull
  public final TextView tvTitle;

  private FragmentTransactionBinding(@NonNull FrameLayout rootView, @NonNull FancyButton btnDate,
      @NonNull FancyButton btnDrawer, @NonNull BootstrapButton btnFilter,
      @NonNull FancyButton btnOnlineSales, @NonNull BootstrapButton btnSearch,
      @NonNull FancyButton btnSearchClose, @NonNull MaterialEditText edtSearch,
      @NonNull ViewTransactionEmptyBinding emptyView, @Nullable RelativeLayout layoutFilter,
      @NonNull RelativeLayout layoutSearch, @Nullable LinearLayout layoutTopBar,
      @Nullable RelativeLayout panelLeft, @Nullable RelativeLayout panelRight,
      @NonNull RecyclerView rcvTransaction, @NonNull TextView tvPaymentMode,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDate = btnDate;
    this.btnDrawer = btnDrawer;
    this.btnFilter = btnFilter;
    this.btnOnlineSales = btnOnlineSales;
    this.btnSearch = btnSearch;
    this.btnSearchClose = btnSearchClose;
    this.edtSearch = edtSearch;
    this.emptyView = emptyView;
    this.layoutFilter = layoutFilter;
    this.layoutSearch = layoutSearch;
    this.layoutTopBar = layoutTopBar;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.rcvTransaction = rcvTransaction;
    this.tvPaymentMode = tvPaymentMode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; parent, when given, only supplies layout parameters for the
    // root.
    View root = inflater.inflate(R.layout.fragment_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    // Views that exist only in some layout variants may be null.
    int id;
    missingId: {
      id = R.id.btnDate;
      FancyButton btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.btnDrawer;
      FancyButton btnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawer == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      BootstrapButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnOnlineSales;
      FancyButton btnOnlineSales = ViewBindings.findChildViewById(rootView, id);
      if (btnOnlineSales == null) {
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

      id = R.id.edtSearch;
      MaterialEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      // Checked for null before wrapping, so a missing include is reported here under
      // R.id.emptyView before any nested binding is attempted.
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Hands the included layout's children to the nested binding's own bind, which runs on the
      // view just found.
      ViewTransactionEmptyBinding binding_emptyView = ViewTransactionEmptyBinding.bind(emptyView);

      // Looked up without assigning id and with no null check, so its absence never reaches the
      // exception. At this point id still holds R.id.emptyView from the previous step.
      RelativeLayout layoutFilter = ViewBindings.findChildViewById(rootView, R.id.layoutFilter);

      id = R.id.layoutSearch;
      RelativeLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      // Same pattern as layoutFilter: the view is optional, and a null result is passed on to the
      // constructor unchanged.
      LinearLayout layoutTopBar = ViewBindings.findChildViewById(rootView, R.id.layoutTopBar);

      RelativeLayout panelLeft = ViewBindings.findChildViewById(rootView, R.id.panelLeft);

      RelativeLayout panelRight = ViewBindings.findChildViewById(rootView, R.id.panelRight);

      // Required again, so id is reassigned before the search. A missing rcvTransaction is
      // therefore reported under its own name, never under an optional view's.
      id = R.id.rcvTransaction;
      RecyclerView rcvTransaction = ViewBindings.findChildViewById(rootView, id);
      if (rcvTransaction == null) {
        break missingId;
      }

      id = R.id.tvPaymentMode;
      TextView tvPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Optional views go in as null when they are absent, while every required view is non-null
      // by this point.
      return new FragmentTransactionBinding((FrameLayout) rootView, btnDate, btnDrawer, btnFilter,
          btnOnlineSales, btnSearch, btnSearchClose, edtSearch, binding_emptyView, layoutFilter,
          layoutSearch, layoutTopBar, panelLeft, panelRight, rcvTransaction, tvPaymentMode,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
