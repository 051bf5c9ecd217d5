/*
 * Gives typed access to the views of R.layout.fragment_cash_in_out, whose root is a FrameLayout.
 * The inflate overloads inflate the layout and pass its root to bind. bind finds eight views
 * directly by id, plus one included layout that it wraps in a ViewCashInoutEmptyBinding. bind
 * either returns a fully populated instance or throws, so callers never get a partial binding. All
 * fields are final and set once by the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;
import com.galnorex.pos.view.customview.CustomFloatButton;

import mehdi.sakout.fancybuttons.FancyButton;

public final class FragmentCashInOutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomFloatButton btnAdd;

  @NonNull
  public final FancyButton btnDate;

  @NonNull
  public final FancyButton btnDrawer;

  /**
   * This field holds a nested binding rather than a raw View, so the included layout's contents
   * are reached through this object instead of by id here.
   */
  @NonNull
  public final ViewCashInoutEmptyBinding emptyView;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutTopBar;

  @NonNull
  public final RecyclerView rcvCashInOut;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  private FragmentCashInOutBinding(@NonNull FrameLayout rootView,
      @NonNull CustomFloatButton btnAdd, @NonNull FancyButton btnDate,
      @NonNull FancyButton btnDrawer, @NonNull ViewCashInoutEmptyBinding emptyView,
      @NonNull ConstraintLayout layoutBottom, @NonNull RelativeLayout layoutTopBar,
      @NonNull RecyclerView rcvCashInOut, @NonNull TextView tvTitle, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDate = btnDate;
    this.btnDrawer = btnDrawer;
    this.emptyView = emptyView;
    this.layoutBottom = layoutBottom;
    this.layoutTopBar = layoutTopBar;
    this.rcvCashInOut = rcvCashInOut;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashInOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashInOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and parent only supplies layout parameters. When attachToParent
    // is true, addView does the attaching, so parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_cash_in_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashInOutBinding bind(@NonNull View rootView) {
    // id holds the id of the first required view that could not be found.
    int id;
    // id is reassigned before each lookup, so a null result breaks out with id still naming that
    // view. For example, if btnDate is absent, the search stops there and btnDrawer and the later
    // views are never looked up.
    missingId: {
      id = R.id.btnAdd;
      CustomFloatButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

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

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The included root is first checked for null like the other views, then handed to the
      // nested bind. Any exception that call throws propagates out of this method directly and
      // does not take the missingId path.
      ViewCashInoutEmptyBinding binding_emptyView = ViewCashInoutEmptyBinding.bind(emptyView);

      id = R.id.layoutBottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutTopBar;
      RelativeLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.rcvCashInOut;
      RecyclerView rcvCashInOut = ViewBindings.findChildViewById(rootView, id);
      if (rcvCashInOut == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when every child
      // view was found.
      return new FragmentCashInOutBinding((FrameLayout) rootView, btnAdd, btnDate, btnDrawer,
          binding_emptyView, layoutBottom, layoutTopBar, rcvCashInOut, tvTitle, tvTotal);
    }
    // This local variable is separate from the block label of the same name, because Java keeps
    // labels and variables in different namespaces. If btnDate were absent, the message would read
    // "Missing required view with ID: com.galnorex.pos:id/btnDate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
