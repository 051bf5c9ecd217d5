/*
 * Binds the fragment_inventory layout under a FrameLayout root. The fields cover a top bar, a
 * search row, a pull-to-refresh list, a category text and a nested binding for an included
 * empty-state layout. Most children are required, and bind throws at the first one missing. Five
 * labels are looked up without that check and may be null, so a tree lacking them still binds.
 * inflate builds the tree and hands it to bind, which builds the nested empty-view binding before
 * continuing with the remaining lookups.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class FragmentInventoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FancyButton btnDrawer;

  @NonNull
  public final BootstrapButton btnFilter;

  @NonNull
  public final BootstrapButton btnSearch;

  @NonNull
  public final FancyButton btnSearchClose;

  @NonNull
  public final MaterialEditText edtSearch;

  /**
   * A nested binding for an included layout, not a plain View. It wraps the view found under
   * R.id.emptyView.
   */
  @NonNull
  public final ViewProductEmptyBinding emptyView;

  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final LinearLayout layoutTopBar;

  /**
   * Nullable because bind accepts a tree without this label; read it only after a null check, as
   * with the other four lbl fields.
   */
  @Nullable
  public final TextView lblHoldQty;

  @Nullable
  public final TextView lblName;

  @Nullable
  public final TextView lblPrice;

  @Nullable
  public final TextView lblStockQty;

  @Nullable
  public final TextView lblVariant;

  @NonNull
  public final RecyclerView rcvInventory;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvCategory;

  private FragmentInventoryBinding(@NonNull FrameLayout rootView, @NonNull FancyButton btnDrawer,
      @NonNull BootstrapButton btnFilter, @NonNull BootstrapButton btnSearch,
      @NonNull FancyButton btnSearchClose, @NonNull MaterialEditText edtSearch,
      @NonNull ViewProductEmptyBinding emptyView, @NonNull RelativeLayout layoutSearch,
      @NonNull LinearLayout layoutTopBar, @Nullable TextView lblHoldQty, @Nullable TextView lblName,
      @Nullable TextView lblPrice, @Nullable TextView lblStockQty, @Nullable TextView lblVariant,
      @NonNull RecyclerView rcvInventory, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.btnDrawer = btnDrawer;
    this.btnFilter = btnFilter;
    this.btnSearch = btnSearch;
    this.btnSearchClose = btnSearchClose;
    this.edtSearch = edtSearch;
    this.emptyView = emptyView;
    this.layoutSearch = layoutSearch;
    this.layoutTopBar = layoutTopBar;
    this.lblHoldQty = lblHoldQty;
    this.lblName = lblName;
    this.lblPrice = lblPrice;
    this.lblStockQty = lblStockQty;
    this.lblVariant = lblVariant;
    this.rcvInventory = rcvInventory;
    this.swipeRefresh = swipeRefresh;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater with attach false so layout params resolve against it.
    // The view is then added only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current required lookup, so breaking out leaves the missing view's id for the
    // message after the block.
    missingId: {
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

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The included layout is first found as a plain View and only then wrapped by
      // ViewProductEmptyBinding.bind. Anything that call throws is not caught here and leaves this
      // bind as is.
      ViewProductEmptyBinding binding_emptyView = ViewProductEmptyBinding.bind(emptyView);

      id = R.id.layoutSearch;
      RelativeLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layoutTopBar;
      LinearLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      // These labels are optional and may be null.
      TextView lblHoldQty = ViewBindings.findChildViewById(rootView, R.id.lblHoldQty);

      // Like lblHoldQty, this lookup stores no id and has no break, so a null result is kept
      // instead of reported.
      TextView lblName = ViewBindings.findChildViewById(rootView, R.id.lblName);

      TextView lblPrice = ViewBindings.findChildViewById(rootView, R.id.lblPrice);

      TextView lblStockQty = ViewBindings.findChildViewById(rootView, R.id.lblStockQty);

      TextView lblVariant = ViewBindings.findChildViewById(rootView, R.id.lblVariant);

      // id is set again before this required lookup, so the optional labels never change which
      // view the error names.
      id = R.id.rcvInventory;
      RecyclerView rcvInventory = ViewBindings.findChildViewById(rootView, id);
      if (rcvInventory == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // All required views are non-null here, while any of the five labels may be passed as null.
      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentInventoryBinding((FrameLayout) rootView, btnDrawer, btnFilter, btnSearch,
          btnSearchClose, edtSearch, binding_emptyView, layoutSearch, layoutTopBar, lblHoldQty,
          lblName, lblPrice, lblStockQty, lblVariant, rcvInventory, swipeRefresh, tvCategory);
    }
    // For example, if swipeRefresh is absent, everything through rcvInventory was found, and the
    // exception reads Missing required view with ID: com.galnorex.pos:id/swipeRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
