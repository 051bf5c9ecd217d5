/*
 * Binds the customer panel in R.layout.view_pos_customer to typed fields: four buttons, a search
 * text field, two inner layouts, a RecyclerView and the SwipeRefreshLayout around it. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each child by ID, and
 * only when all nine are found does it call the private constructor. So once an instance exists,
 * every public field holds a real view, and a missing view fails at bind time rather than on first
 * use.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosCustomerBinding implements ViewBinding {
  /**
   * Handed back by getRoot; it is the same object that bind also stores in layoutCustomer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnCustomerClose;

  @NonNull
  public final FancyButton btnCustomerNew;

  @NonNull
  public final FancyButton btnCustomerSearch;

  @NonNull
  public final FancyButton btnCustomerSearchClose;

  @NonNull
  public final MaterialEditText edtCustomerSearch;

  /**
   * Never looked up by ID: bind stores the root view here, so changing this layout's visibility or
   * padding changes the whole panel.
   */
  @NonNull
  public final RelativeLayout layoutCustomer;

  @NonNull
  public final RelativeLayout layoutCustomerSearch;

  @NonNull
  public final RelativeLayout layoutCustomerTopBar;

  @NonNull
  public final RecyclerView rcvCustomer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshCustomer;

  private ViewPosCustomerBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnCustomerClose, @NonNull FancyButton btnCustomerNew,
      @NonNull FancyButton btnCustomerSearch, @NonNull FancyButton btnCustomerSearchClose,
      @NonNull MaterialEditText edtCustomerSearch, @NonNull RelativeLayout layoutCustomer,
      @NonNull RelativeLayout layoutCustomerSearch, @NonNull RelativeLayout layoutCustomerTopBar,
      @NonNull RecyclerView rcvCustomer, @NonNull SwipeRefreshLayout swipeRefreshCustomer) {
    this.rootView = rootView;
    this.btnCustomerClose = btnCustomerClose;
    this.btnCustomerNew = btnCustomerNew;
    this.btnCustomerSearch = btnCustomerSearch;
    this.btnCustomerSearchClose = btnCustomerSearchClose;
    this.edtCustomerSearch = edtCustomerSearch;
    this.layoutCustomer = layoutCustomer;
    this.layoutCustomerSearch = layoutCustomerSearch;
    this.layoutCustomerTopBar = layoutCustomerTopBar;
    this.rcvCustomer = rcvCustomer;
    this.swipeRefreshCustomer = swipeRefreshCustomer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's XML layout attributes have no container to build
    // layout parameters from, so whoever adds the view later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but a non-null parent still lets it create layout
    // parameters of the parent's type; attaching is then done by hand below, which needs parent to
    // be non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_pos_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosCustomerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before searching, so breaking out of this labeled block
    // leaves id naming the first view not found, and later views go unchecked. Example: if both
    // close and new buttons exist but btnCustomerSearch does not, control leaves the block at that
    // check with id equal to R.id.btnCustomerSearch.
    missingId: {
      id = R.id.btnCustomerClose;
      FancyButton btnCustomerClose = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerClose == null) {
        break missingId;
      }

      id = R.id.btnCustomerNew;
      FancyButton btnCustomerNew = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerNew == null) {
        break missingId;
      }

      id = R.id.btnCustomerSearch;
      FancyButton btnCustomerSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerSearch == null) {
        break missingId;
      }

      id = R.id.btnCustomerSearchClose;
      FancyButton btnCustomerSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerSearchClose == null) {
        break missingId;
      }

      id = R.id.edtCustomerSearch;
      MaterialEditText edtCustomerSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtCustomerSearch == null) {
        break missingId;
      }

      // No lookup and no null check here; the cast throws ClassCastException if the layout's root
      // is not a RelativeLayout, before the remaining four IDs are searched.
      RelativeLayout layoutCustomer = (RelativeLayout) rootView;

      id = R.id.layoutCustomerSearch;
      RelativeLayout layoutCustomerSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomerSearch == null) {
        break missingId;
      }

      id = R.id.layoutCustomerTopBar;
      RelativeLayout layoutCustomerTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomerTopBar == null) {
        break missingId;
      }

      id = R.id.rcvCustomer;
      RecyclerView rcvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (rcvCustomer == null) {
        break missingId;
      }

      id = R.id.swipeRefreshCustomer;
      SwipeRefreshLayout swipeRefreshCustomer = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshCustomer == null) {
        break missingId;
      }

      // Reached only when all nine findChildViewById calls returned views; the root is cast again
      // for the private rootView field.
      return new ViewPosCustomerBinding((RelativeLayout) rootView, btnCustomerClose, btnCustomerNew,
          btnCustomerSearch, btnCustomerSearchClose, edtCustomerSearch, layoutCustomer,
          layoutCustomerSearch, layoutCustomerTopBar, rcvCustomer, swipeRefreshCustomer);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message ends
    // in something like id/btnCustomerSearch instead of a bare integer. The exception is a
    // NullPointerException whichever view class was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
