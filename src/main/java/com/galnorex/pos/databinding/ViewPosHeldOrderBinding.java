/*
 * Binds the held-order panel layout to typed fields. Its RelativeLayout root holds close, combine,
 * search and search-close buttons, a search field, search and top-bar containers, a RecyclerView
 * and a total text view. The inflate overloads inflate the layout and hand its root to bind, which
 * resolves each child by id and passes them all to the private constructor. Every child here is
 * required, so bind stops at the first one it cannot find and throws with that id's resource name.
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
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosHeldOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnHeldOrderClose;

  @NonNull
  public final FancyButton btnHeldOrderCombine;

  @NonNull
  public final FancyButton btnHeldOrderSearch;

  @NonNull
  public final FancyButton btnHeldOrderSearchClose;

  @NonNull
  public final MaterialEditText edtHeldOrderSearch;

  /**
   * Same object as the root view; bind takes it from the view it is given rather than by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout layoutHeldOrder;

  @NonNull
  public final RelativeLayout layoutHeldOrderSearch;

  @NonNull
  public final RelativeLayout layoutHeldOrderTopBar;

  @NonNull
  public final RecyclerView rcvHeldOrder;

  @NonNull
  public final TextView tvHeldOrderTotal;

  /**
   * Private; only bind calls it, after every lookup has succeeded, so no field is ever null.
   */
  private ViewPosHeldOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnHeldOrderClose, @NonNull FancyButton btnHeldOrderCombine,
      @NonNull FancyButton btnHeldOrderSearch, @NonNull FancyButton btnHeldOrderSearchClose,
      @NonNull MaterialEditText edtHeldOrderSearch, @NonNull RelativeLayout layoutHeldOrder,
      @NonNull RelativeLayout layoutHeldOrderSearch, @NonNull RelativeLayout layoutHeldOrderTopBar,
      @NonNull RecyclerView rcvHeldOrder, @NonNull TextView tvHeldOrderTotal) {
    this.rootView = rootView;
    this.btnHeldOrderClose = btnHeldOrderClose;
    this.btnHeldOrderCombine = btnHeldOrderCombine;
    this.btnHeldOrderSearch = btnHeldOrderSearch;
    this.btnHeldOrderSearchClose = btnHeldOrderSearchClose;
    this.edtHeldOrderSearch = edtHeldOrderSearch;
    this.layoutHeldOrder = layoutHeldOrder;
    this.layoutHeldOrderSearch = layoutHeldOrderSearch;
    this.layoutHeldOrderTopBar = layoutHeldOrderTopBar;
    this.rcvHeldOrder = rcvHeldOrder;
    this.tvHeldOrderTotal = tvHeldOrderTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosHeldOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosHeldOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflater returns the layout root and not the parent,
    // which bind needs. The root is then added by hand when requested.
    View root = inflater.inflate(R.layout.view_pos_held_order, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosHeldOrderBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the throw after the block can name the child that was not
    // found.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below and skips the return.
    // Lookups run in the same order as the fields, and that order decides which id is reported
    // when several are absent.
    missingId: {
      id = R.id.btnHeldOrderClose;
      FancyButton btnHeldOrderClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHeldOrderClose == null) {
        break missingId;
      }

      id = R.id.btnHeldOrderCombine;
      FancyButton btnHeldOrderCombine = ViewBindings.findChildViewById(rootView, id);
      if (btnHeldOrderCombine == null) {
        break missingId;
      }

      id = R.id.btnHeldOrderSearch;
      FancyButton btnHeldOrderSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnHeldOrderSearch == null) {
        break missingId;
      }

      id = R.id.btnHeldOrderSearchClose;
      FancyButton btnHeldOrderSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (btnHeldOrderSearchClose == null) {
        break missingId;
      }

      id = R.id.edtHeldOrderSearch;
      MaterialEditText edtHeldOrderSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtHeldOrderSearch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout,
      // before any later lookup runs.
      RelativeLayout layoutHeldOrder = (RelativeLayout) rootView;

      id = R.id.layoutHeldOrderSearch;
      RelativeLayout layoutHeldOrderSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeldOrderSearch == null) {
        break missingId;
      }

      id = R.id.layoutHeldOrderTopBar;
      RelativeLayout layoutHeldOrderTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeldOrderTopBar == null) {
        break missingId;
      }

      id = R.id.rcvHeldOrder;
      RecyclerView rcvHeldOrder = ViewBindings.findChildViewById(rootView, id);
      if (rcvHeldOrder == null) {
        break missingId;
      }

      id = R.id.tvHeldOrderTotal;
      TextView tvHeldOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvHeldOrderTotal == null) {
        break missingId;
      }

      // Reached only when all eight id lookups returned a view.
      return new ViewPosHeldOrderBinding((RelativeLayout) rootView, btnHeldOrderClose,
          btnHeldOrderCombine, btnHeldOrderSearch, btnHeldOrderSearchClose, edtHeldOrderSearch,
          layoutHeldOrder, layoutHeldOrderSearch, layoutHeldOrderTopBar, rcvHeldOrder,
          tvHeldOrderTotal);
    }
    // Only the first missing child is named: if both the search field and the RecyclerView are
    // missing, the search field check breaks first, so the message names edtHeldOrderSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
