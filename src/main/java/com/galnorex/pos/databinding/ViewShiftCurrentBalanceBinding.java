/*
 * Binds the view_shift_current_balance layout to fields so callers can reach its child views
 * without repeated lookups; its root is a RelativeLayout holding a RecyclerView, two
 * BootstrapButtons and nested RelativeLayout panels. Callers either use inflate, which builds the
 * view tree and hands it to bind, or call bind directly on a root that is already inflated. bind
 * resolves each child by id once, stops at the first required view that is missing and throws a
 * NullPointerException naming it. The private constructor only stores what bind found, so every
 * instance comes from bind.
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

public final class ViewShiftCurrentBalanceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up in bind without a null check, so bind succeeds even when the layout lacks this id.
   */
  @NonNull
  public final BootstrapButton btnShiftCurrentCashInOut;

  @NonNull
  public final BootstrapButton btnShiftCurrentEndShiftConfirm;

  @NonNull
  public final RelativeLayout layoutEndShiftButtons;

  /**
   * The root view itself rather than a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutShiftCurrentBalance;

  @NonNull
  public final RelativeLayout panelLeft;

  @NonNull
  public final RelativeLayout panelRight;

  @NonNull
  public final RecyclerView rcvShiftCurrentBalance;

  private ViewShiftCurrentBalanceBinding(@NonNull RelativeLayout rootView,
      @NonNull BootstrapButton btnShiftCurrentCashInOut,
      @NonNull BootstrapButton btnShiftCurrentEndShiftConfirm,
      @NonNull RelativeLayout layoutEndShiftButtons,
      @NonNull RelativeLayout layoutShiftCurrentBalance, @NonNull RelativeLayout panelLeft,
      @NonNull RelativeLayout panelRight, @NonNull RecyclerView rcvShiftCurrentBalance) {
    this.rootView = rootView;
    this.btnShiftCurrentCashInOut = btnShiftCurrentCashInOut;
    this.btnShiftCurrentEndShiftConfirm = btnShiftCurrentEndShiftConfirm;
    this.layoutEndShiftButtons = layoutEndShiftButtons;
    this.layoutShiftCurrentBalance = layoutShiftCurrentBalance;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.rcvShiftCurrentBalance = rcvShiftCurrentBalance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShiftCurrentBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShiftCurrentBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches the view; attaching is
    // done by addView, so parent must be non-null whenever attachToParent is true, or that call
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_shift_current_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShiftCurrentBalanceBinding bind(@NonNull View rootView) {
    // Holds the id of the latest required lookup, so after a break it names exactly the view that
    // was missing; if layoutEndShiftButtons is absent, id still equals R.id.layoutEndShiftButtons
    // when control reaches the throw.
    int id;
    missingId: {
      BootstrapButton btnShiftCurrentCashInOut = ViewBindings.findChildViewById(rootView,
          R.id.btnShiftCurrentCashInOut);

      id = R.id.btnShiftCurrentEndShiftConfirm;
      BootstrapButton btnShiftCurrentEndShiftConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnShiftCurrentEndShiftConfirm == null) {
        break missingId;
      }

      id = R.id.layoutEndShiftButtons;
      RelativeLayout layoutEndShiftButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutEndShiftButtons == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root passed in is not a RelativeLayout.
      RelativeLayout layoutShiftCurrentBalance = (RelativeLayout) rootView;

      RelativeLayout panelLeft = ViewBindings.findChildViewById(rootView, R.id.panelLeft);

      RelativeLayout panelRight = ViewBindings.findChildViewById(rootView, R.id.panelRight);

      id = R.id.rcvShiftCurrentBalance;
      RecyclerView rcvShiftCurrentBalance = ViewBindings.findChildViewById(rootView, id);
      if (rcvShiftCurrentBalance == null) {
        break missingId;
      }

      return new ViewShiftCurrentBalanceBinding((RelativeLayout) rootView,
          btnShiftCurrentCashInOut, btnShiftCurrentEndShiftConfirm, layoutEndShiftButtons,
          layoutShiftCurrentBalance, panelLeft, panelRight, rcvShiftCurrentBalance);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
