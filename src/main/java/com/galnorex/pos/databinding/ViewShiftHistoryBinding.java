/*
 * Binds the view_shift_history layout to fields: a RelativeLayout root with a date button and
 * text, a top bar, a history RecyclerView and an embedded empty-state view. inflate builds the
 * tree and calls bind. bind requires five children, checks them in order, and throws a
 * NullPointerException naming the first missing one. Six fields are looked up without checks and
 * carry @Nullable, so callers must test them before use. The empty-state child is wrapped in its
 * own ViewTransactionEmptyBinding by passing it to that class's bind.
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

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewShiftHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Null when the inflated layout has no view with this id, since bind does not check it.
   */
  @Nullable
  public final FancyButton btnEmail;

  @Nullable
  public final BootstrapButton btnPrint;

  @NonNull
  public final FancyButton btnShiftHistoryDate;

  @Nullable
  public final RelativeLayout layoutPrint;

  @NonNull
  public final RelativeLayout layoutShiftHistoryTopBar;

  @Nullable
  public final RelativeLayout panelLeft;

  @Nullable
  public final RelativeLayout panelRight;

  @NonNull
  public final RecyclerView rcvShiftHistory;

  /**
   * Null whenever the layout holds no rcvShiftHistoryDetail, unlike rcvShiftHistory, which is
   * required.
   */
  @Nullable
  public final RecyclerView rcvShiftHistoryDetail;

  /**
   * A nested binding built from the child with id shiftHistoryEmptyView, rather than that View
   * itself.
   */
  @NonNull
  public final ViewTransactionEmptyBinding shiftHistoryEmptyView;

  @NonNull
  public final TextView tvShiftHistoryDate;

  private ViewShiftHistoryBinding(@NonNull RelativeLayout rootView, @Nullable FancyButton btnEmail,
      @Nullable BootstrapButton btnPrint, @NonNull FancyButton btnShiftHistoryDate,
      @Nullable RelativeLayout layoutPrint, @NonNull RelativeLayout layoutShiftHistoryTopBar,
      @Nullable RelativeLayout panelLeft, @Nullable RelativeLayout panelRight,
      @NonNull RecyclerView rcvShiftHistory, @Nullable RecyclerView rcvShiftHistoryDetail,
      @NonNull ViewTransactionEmptyBinding shiftHistoryEmptyView,
      @NonNull TextView tvShiftHistoryDate) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnPrint = btnPrint;
    this.btnShiftHistoryDate = btnShiftHistoryDate;
    this.layoutPrint = layoutPrint;
    this.layoutShiftHistoryTopBar = layoutShiftHistoryTopBar;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.rcvShiftHistory = rcvShiftHistory;
    this.rcvShiftHistoryDetail = rcvShiftHistoryDetail;
    this.shiftHistoryEmptyView = shiftHistoryEmptyView;
    this.tvShiftHistoryDate = tvShiftHistoryDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShiftHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShiftHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads layout params from parent; addView performs the attach and needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_shift_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShiftHistoryBinding bind(@NonNull View rootView) {
    // Set before each required lookup, so after a break it identifies the missing view; optional
    // lookups leave it unchanged.
    int id;
    missingId: {
      FancyButton btnEmail = ViewBindings.findChildViewById(rootView, R.id.btnEmail);

      BootstrapButton btnPrint = ViewBindings.findChildViewById(rootView, R.id.btnPrint);

      id = R.id.btnShiftHistoryDate;
      FancyButton btnShiftHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (btnShiftHistoryDate == null) {
        break missingId;
      }

      RelativeLayout layoutPrint = ViewBindings.findChildViewById(rootView, R.id.layoutPrint);

      id = R.id.layoutShiftHistoryTopBar;
      RelativeLayout layoutShiftHistoryTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutShiftHistoryTopBar == null) {
        break missingId;
      }

      RelativeLayout panelLeft = ViewBindings.findChildViewById(rootView, R.id.panelLeft);

      RelativeLayout panelRight = ViewBindings.findChildViewById(rootView, R.id.panelRight);

      id = R.id.rcvShiftHistory;
      RecyclerView rcvShiftHistory = ViewBindings.findChildViewById(rootView, id);
      if (rcvShiftHistory == null) {
        break missingId;
      }

      RecyclerView rcvShiftHistoryDetail = ViewBindings.findChildViewById(rootView,
          R.id.rcvShiftHistoryDetail);

      id = R.id.shiftHistoryEmptyView;
      // Found as a plain View first, so a null result can be reported with this id before the
      // nested bind runs.
      View shiftHistoryEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (shiftHistoryEmptyView == null) {
        break missingId;
      }
      // Any exception thrown inside ViewTransactionEmptyBinding.bind propagates out of this method
      // unchanged.
      ViewTransactionEmptyBinding binding_shiftHistoryEmptyView = ViewTransactionEmptyBinding.bind(shiftHistoryEmptyView);

      id = R.id.tvShiftHistoryDate;
      TextView tvShiftHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftHistoryDate == null) {
        break missingId;
      }

      return new ViewShiftHistoryBinding((RelativeLayout) rootView, btnEmail, btnPrint,
          btnShiftHistoryDate, layoutPrint, layoutShiftHistoryTopBar, panelLeft, panelRight,
          rcvShiftHistory, rcvShiftHistoryDetail, binding_shiftHistoryEmptyView, tvShiftHistoryDate);
    }
    // Resolves the int id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
