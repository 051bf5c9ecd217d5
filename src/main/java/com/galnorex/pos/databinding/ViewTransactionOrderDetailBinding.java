/*
 * Turns the view_transaction_order_detail layout into a typed holder. inflate builds the view
 * tree, bind resolves each required child by id, and the private constructor stores them in final
 * fields together with the LinearLayout root. Both inflate overloads end in bind, so a tree
 * inflated elsewhere can be bound directly if it holds every id. A missing id stops binding with a
 * NullPointerException naming it, so callers get either a fully populated object or none.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * No public field is null in any instance, because bind builds one only after all of its lookups
 * have succeeded.
 */
public final class ViewTransactionOrderDetailBinding implements ViewBinding {
  /**
   * The root bind was given; getRoot returns it typed as LinearLayout, the type bind casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnOrderAction;

  @NonNull
  public final BootstrapButton btnOrderPayment;

  @NonNull
  public final FancyButton btnSendKitchenAction;

  @NonNull
  public final FancyButton icOrderCashier;

  @NonNull
  public final FancyButton icOrderCustomer;

  @NonNull
  public final FancyButton icOrderNo;

  @NonNull
  public final FancyButton icOrderPayment;

  @NonNull
  public final FancyButton icOrderTime;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final RecyclerView rcvOrderItem;

  @NonNull
  public final RecyclerView rvOrderPaymentMode;

  @NonNull
  public final TextView tvOrderCashier;

  @NonNull
  public final TextView tvOrderCustomer;

  @NonNull
  public final TextView tvOrderItemQtyTotal;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderPaymentAmount;

  @NonNull
  public final TextView tvOrderPaymentMode;

  @NonNull
  public final TextView tvOrderTime;

  /**
   * Private so that only bind creates instances, after it has checked every argument; the
   * constructor itself only stores references and checks nothing.
   */
  private ViewTransactionOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnOrderAction, @NonNull BootstrapButton btnOrderPayment,
      @NonNull FancyButton btnSendKitchenAction, @NonNull FancyButton icOrderCashier,
      @NonNull FancyButton icOrderCustomer, @NonNull FancyButton icOrderNo,
      @NonNull FancyButton icOrderPayment, @NonNull FancyButton icOrderTime,
      @NonNull ConstraintLayout layoutBottom, @NonNull RecyclerView rcvOrderItem,
      @NonNull RecyclerView rvOrderPaymentMode, @NonNull TextView tvOrderCashier,
      @NonNull TextView tvOrderCustomer, @NonNull TextView tvOrderItemQtyTotal,
      @NonNull TextView tvOrderNo, @NonNull TextView tvOrderPaymentAmount,
      @NonNull TextView tvOrderPaymentMode, @NonNull TextView tvOrderTime) {
    this.rootView = rootView;
    this.btnOrderAction = btnOrderAction;
    this.btnOrderPayment = btnOrderPayment;
    this.btnSendKitchenAction = btnSendKitchenAction;
    this.icOrderCashier = icOrderCashier;
    this.icOrderCustomer = icOrderCustomer;
    this.icOrderNo = icOrderNo;
    this.icOrderPayment = icOrderPayment;
    this.icOrderTime = icOrderTime;
    this.layoutBottom = layoutBottom;
    this.rcvOrderItem = rcvOrderItem;
    this.rvOrderPaymentMode = rvOrderPaymentMode;
    this.tvOrderCashier = tvOrderCashier;
    this.tvOrderCustomer = tvOrderCustomer;
    this.tvOrderItemQtyTotal = tvOrderItemQtyTotal;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderPaymentAmount = tvOrderPaymentAmount;
    this.tvOrderPaymentMode = tvOrderPaymentMode;
    this.tvOrderTime = tvOrderTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to apply to and
   * nothing is attached.
   */
  @NonNull
  public static ViewTransactionOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransactionOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false whatever attachToParent says. With true, the inflater would return parent
    // instead of the new view, and bind would search the wrong tree. Attaching is done by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_transaction_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in a fixed order and stops at the first one that is absent, so when several
   * ids are missing only the earliest in this sequence is reported. A view found under the right
   * id but of another widget type fails with ClassCastException at its assignment, not with the
   * missing-id message.
   */
  @NonNull
  public static ViewTransactionOrderDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    // Every successful path returns from inside this labeled block, so leaving it by break always
    // leads to the throw below.
    missingId: {
      id = R.id.btnOrderAction;
      FancyButton btnOrderAction = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderAction == null) {
        break missingId;
      }

      id = R.id.btnOrderPayment;
      BootstrapButton btnOrderPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderPayment == null) {
        break missingId;
      }

      id = R.id.btnSendKitchenAction;
      FancyButton btnSendKitchenAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSendKitchenAction == null) {
        break missingId;
      }

      id = R.id.icOrderCashier;
      FancyButton icOrderCashier = ViewBindings.findChildViewById(rootView, id);
      if (icOrderCashier == null) {
        break missingId;
      }

      id = R.id.icOrderCustomer;
      FancyButton icOrderCustomer = ViewBindings.findChildViewById(rootView, id);
      if (icOrderCustomer == null) {
        break missingId;
      }

      id = R.id.icOrderNo;
      FancyButton icOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (icOrderNo == null) {
        break missingId;
      }

      id = R.id.icOrderPayment;
      FancyButton icOrderPayment = ViewBindings.findChildViewById(rootView, id);
      if (icOrderPayment == null) {
        break missingId;
      }

      id = R.id.icOrderTime;
      FancyButton icOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (icOrderTime == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.rcvOrderItem;
      RecyclerView rcvOrderItem = ViewBindings.findChildViewById(rootView, id);
      if (rcvOrderItem == null) {
        break missingId;
      }

      id = R.id.rvOrderPaymentMode;
      RecyclerView rvOrderPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderPaymentMode == null) {
        break missingId;
      }

      id = R.id.tvOrderCashier;
      TextView tvOrderCashier = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCashier == null) {
        break missingId;
      }

      id = R.id.tvOrderCustomer;
      TextView tvOrderCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCustomer == null) {
        break missingId;
      }

      id = R.id.tvOrderItemQtyTotal;
      TextView tvOrderItemQtyTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderItemQtyTotal == null) {
        break missingId;
      }

      id = R.id.tvOrderNo;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tvOrderPaymentAmount;
      TextView tvOrderPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tvOrderPaymentMode;
      TextView tvOrderPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPaymentMode == null) {
        break missingId;
      }

      id = R.id.tvOrderTime;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      // Reached only when no lookup returned null; the root itself must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new ViewTransactionOrderDetailBinding((LinearLayout) rootView, btnOrderAction,
          btnOrderPayment, btnSendKitchenAction, icOrderCashier, icOrderCustomer, icOrderNo,
          icOrderPayment, icOrderTime, layoutBottom, rcvOrderItem, rvOrderPaymentMode,
          tvOrderCashier, tvOrderCustomer, tvOrderItemQtyTotal, tvOrderNo, tvOrderPaymentAmount,
          tvOrderPaymentMode, tvOrderTime);
    }
    // Example: if btnOrderAction is found but btnOrderPayment is not, id still holds
    // R.id.btnOrderPayment, and getResourceName gives the full package:id/btnOrderPayment form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
