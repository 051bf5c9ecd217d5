/*
 * Provides typed access to the view_transaction_return_detail layout. inflate builds the tree from
 * that resource, bind finds each required child under its id, and the private constructor keeps
 * them, with the LinearLayout root, in final fields. Because both inflate overloads delegate to
 * bind, the same checks apply to a tree passed to bind directly. The first id that is not present
 * aborts with a NullPointerException naming it, so no partly bound object is returned.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Every public field is non-null for any instance, since construction happens only after each
 * lookup in bind has succeeded.
 */
public final class ViewTransactionReturnDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnMenuReturnPosting;

  @NonNull
  public final FancyButton btnPrintReturnSales;

  @NonNull
  public final BootstrapButton btnReturnConfirm;

  @NonNull
  public final FancyButton icReturnCashier;

  @NonNull
  public final FancyButton icReturnCustomer;

  @NonNull
  public final FancyButton icReturnNo;

  @NonNull
  public final FancyButton icReturnOrderNo;

  @NonNull
  public final FancyButton icReturnTime;

  @NonNull
  public final RelativeLayout layoutReturnBottom;

  @NonNull
  public final RecyclerView rcvReturnItem;

  @NonNull
  public final TextView tvReturnCashier;

  @NonNull
  public final TextView tvReturnCustomer;

  @NonNull
  public final TextView tvReturnItemQtyTotal;

  @NonNull
  public final TextView tvReturnNo;

  @NonNull
  public final TextView tvReturnOrderNo;

  @NonNull
  public final TextView tvReturnTime;

  @NonNull
  public final TextView tvReturnTotalAmount;

  /**
   * Only bind calls this constructor; it copies references without checking them and relies on
   * bind's lookups for non-null values.
   */
  private ViewTransactionReturnDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnMenuReturnPosting, @NonNull FancyButton btnPrintReturnSales,
      @NonNull BootstrapButton btnReturnConfirm, @NonNull FancyButton icReturnCashier,
      @NonNull FancyButton icReturnCustomer, @NonNull FancyButton icReturnNo,
      @NonNull FancyButton icReturnOrderNo, @NonNull FancyButton icReturnTime,
      @NonNull RelativeLayout layoutReturnBottom, @NonNull RecyclerView rcvReturnItem,
      @NonNull TextView tvReturnCashier, @NonNull TextView tvReturnCustomer,
      @NonNull TextView tvReturnItemQtyTotal, @NonNull TextView tvReturnNo,
      @NonNull TextView tvReturnOrderNo, @NonNull TextView tvReturnTime,
      @NonNull TextView tvReturnTotalAmount) {
    this.rootView = rootView;
    this.btnMenuReturnPosting = btnMenuReturnPosting;
    this.btnPrintReturnSales = btnPrintReturnSales;
    this.btnReturnConfirm = btnReturnConfirm;
    this.icReturnCashier = icReturnCashier;
    this.icReturnCustomer = icReturnCustomer;
    this.icReturnNo = icReturnNo;
    this.icReturnOrderNo = icReturnOrderNo;
    this.icReturnTime = icReturnTime;
    this.layoutReturnBottom = layoutReturnBottom;
    this.rcvReturnItem = rcvReturnItem;
    this.tvReturnCashier = tvReturnCashier;
    this.tvReturnCustomer = tvReturnCustomer;
    this.tvReturnItemQtyTotal = tvReturnItemQtyTotal;
    this.tvReturnNo = tvReturnNo;
    this.tvReturnOrderNo = tvReturnOrderNo;
    this.tvReturnTime = tvReturnTime;
    this.tvReturnTotalAmount = tvReturnTotalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to apply to, and the result is
   * attached nowhere.
   */
  @NonNull
  public static ViewTransactionReturnDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransactionReturnDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return parent
    // rather than the new root that bind needs. The optional attach is done afterwards by addView;
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.view_transaction_return_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed sequence from btnMenuReturnPosting to tvReturnTotalAmount and end at
   * the first null result, so when several ids are absent only the earliest is named. A view that
   * exists under an id but is not of the declared widget type fails with ClassCastException at its
   * assignment.
   */
  @NonNull
  public static ViewTransactionReturnDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnMenuReturnPosting;
      FancyButton btnMenuReturnPosting = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuReturnPosting == null) {
        break missingId;
      }

      id = R.id.btnPrintReturnSales;
      FancyButton btnPrintReturnSales = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintReturnSales == null) {
        break missingId;
      }

      id = R.id.btnReturnConfirm;
      BootstrapButton btnReturnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnConfirm == null) {
        break missingId;
      }

      id = R.id.icReturnCashier;
      FancyButton icReturnCashier = ViewBindings.findChildViewById(rootView, id);
      if (icReturnCashier == null) {
        break missingId;
      }

      id = R.id.icReturnCustomer;
      FancyButton icReturnCustomer = ViewBindings.findChildViewById(rootView, id);
      if (icReturnCustomer == null) {
        break missingId;
      }

      id = R.id.icReturnNo;
      FancyButton icReturnNo = ViewBindings.findChildViewById(rootView, id);
      if (icReturnNo == null) {
        break missingId;
      }

      id = R.id.icReturnOrderNo;
      FancyButton icReturnOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (icReturnOrderNo == null) {
        break missingId;
      }

      id = R.id.icReturnTime;
      FancyButton icReturnTime = ViewBindings.findChildViewById(rootView, id);
      if (icReturnTime == null) {
        break missingId;
      }

      id = R.id.layoutReturnBottom;
      // The view under this id must be a RelativeLayout, while the root itself is cast to
      // LinearLayout further down.
      RelativeLayout layoutReturnBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutReturnBottom == null) {
        break missingId;
      }

      id = R.id.rcvReturnItem;
      RecyclerView rcvReturnItem = ViewBindings.findChildViewById(rootView, id);
      if (rcvReturnItem == null) {
        break missingId;
      }

      id = R.id.tvReturnCashier;
      TextView tvReturnCashier = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnCashier == null) {
        break missingId;
      }

      id = R.id.tvReturnCustomer;
      TextView tvReturnCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnCustomer == null) {
        break missingId;
      }

      id = R.id.tvReturnItemQtyTotal;
      TextView tvReturnItemQtyTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnItemQtyTotal == null) {
        break missingId;
      }

      id = R.id.tvReturnNo;
      TextView tvReturnNo = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnNo == null) {
        break missingId;
      }

      id = R.id.tvReturnOrderNo;
      TextView tvReturnOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnOrderNo == null) {
        break missingId;
      }

      id = R.id.tvReturnTime;
      TextView tvReturnTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnTime == null) {
        break missingId;
      }

      id = R.id.tvReturnTotalAmount;
      TextView tvReturnTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnTotalAmount == null) {
        break missingId;
      }

      // Only reached when nothing was missing; the root must itself be a LinearLayout, or the cast
      // throws ClassCastException.
      return new ViewTransactionReturnDetailBinding((LinearLayout) rootView, btnMenuReturnPosting,
          btnPrintReturnSales, btnReturnConfirm, icReturnCashier, icReturnCustomer, icReturnNo,
          icReturnOrderNo, icReturnTime, layoutReturnBottom, rcvReturnItem, tvReturnCashier,
          tvReturnCustomer, tvReturnItemQtyTotal, tvReturnNo, tvReturnOrderNo, tvReturnTime,
          tvReturnTotalAmount);
    }
    // Example: if every view up to tvReturnOrderNo exists but tvReturnTime does not, id holds
    // R.id.tvReturnTime, and its full package:id/tvReturnTime name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
