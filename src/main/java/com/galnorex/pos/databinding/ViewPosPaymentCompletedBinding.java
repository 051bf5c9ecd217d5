/*
 * Holds references to the views of the payment completed layout: 14 named children found by ID,
 * plus the RelativeLayout root. The inflate overloads create the layout and hand it to bind. bind
 * checks each expected child in turn and throws, naming the first absent one, so a constructed
 * binding has every field non-null. One field, layoutPaymentCompleted, is the root view itself
 * rather than a child.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Built only through bind, since the constructor is private, and all fields are final.
 */
public final class ViewPosPaymentCompletedBinding implements ViewBinding {
  /**
   * Same object as layoutPaymentCompleted, because bind passes the one root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnPaymentCompletedPrirerioReceipt;

  @NonNull
  public final FancyButton btnPaymentCompletedClose;

  @NonNull
  public final FancyButton btnPaymentCompletedNewOrder;

  @NonNull
  public final FancyButton btnPaymentCompletedPrintReceipt;

  @NonNull
  public final FancyButton btnPaymentCompletedSendEmail;

  @NonNull
  public final FancyButton btnPaymentCompletedSendSMS;

  @NonNull
  public final FancyButton btnPaymentCompletedSendToKitchen;

  @NonNull
  public final MaterialEditText edtPaymentCompletedSendEmail;

  @NonNull
  public final MaterialEditText edtPaymentCompletedSendSMS;

  /**
   * Not a separate child. bind fills it with the cast root, so this field and getRoot give the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutPaymentCompleted;

  @NonNull
  public final TextView tvPaymentCompletedChangeDueAmount;

  @NonNull
  public final TextView tvPaymentCompletedChangeDueTitle;

  @NonNull
  public final TextView tvPaymentCompletedOrderNo;

  @NonNull
  public final TextView tvPaymentCompletedTotalPaidAmount;

  @NonNull
  public final TextView tvPaymentCompletedTotalPaidTitle;

  /**
   * The parameters are positional and several share a type. The call in bind must list them in
   * exactly this order, or views land in the wrong fields without a compile error.
   */
  private ViewPosPaymentCompletedBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnPaymentCompletedPrirerioReceipt,
      @NonNull FancyButton btnPaymentCompletedClose,
      @NonNull FancyButton btnPaymentCompletedNewOrder,
      @NonNull FancyButton btnPaymentCompletedPrintReceipt,
      @NonNull FancyButton btnPaymentCompletedSendEmail,
      @NonNull FancyButton btnPaymentCompletedSendSMS,
      @NonNull FancyButton btnPaymentCompletedSendToKitchen,
      @NonNull MaterialEditText edtPaymentCompletedSendEmail,
      @NonNull MaterialEditText edtPaymentCompletedSendSMS,
      @NonNull RelativeLayout layoutPaymentCompleted,
      @NonNull TextView tvPaymentCompletedChangeDueAmount,
      @NonNull TextView tvPaymentCompletedChangeDueTitle,
      @NonNull TextView tvPaymentCompletedOrderNo,
      @NonNull TextView tvPaymentCompletedTotalPaidAmount,
      @NonNull TextView tvPaymentCompletedTotalPaidTitle) {
    this.rootView = rootView;
    this.btnPaymentCompletedPrirerioReceipt = btnPaymentCompletedPrirerioReceipt;
    this.btnPaymentCompletedClose = btnPaymentCompletedClose;
    this.btnPaymentCompletedNewOrder = btnPaymentCompletedNewOrder;
    this.btnPaymentCompletedPrintReceipt = btnPaymentCompletedPrintReceipt;
    this.btnPaymentCompletedSendEmail = btnPaymentCompletedSendEmail;
    this.btnPaymentCompletedSendSMS = btnPaymentCompletedSendSMS;
    this.btnPaymentCompletedSendToKitchen = btnPaymentCompletedSendToKitchen;
    this.edtPaymentCompletedSendEmail = edtPaymentCompletedSendEmail;
    this.edtPaymentCompletedSendSMS = edtPaymentCompletedSendSMS;
    this.layoutPaymentCompleted = layoutPaymentCompleted;
    this.tvPaymentCompletedChangeDueAmount = tvPaymentCompletedChangeDueAmount;
    this.tvPaymentCompletedChangeDueTitle = tvPaymentCompletedChangeDueTitle;
    this.tvPaymentCompletedOrderNo = tvPaymentCompletedOrderNo;
    this.tvPaymentCompletedTotalPaidAmount = tvPaymentCompletedTotalPaidAmount;
    this.tvPaymentCompletedTotalPaidTitle = tvPaymentCompletedTotalPaidTitle;
  }

  /**
   * Returns the bound root, narrowed to RelativeLayout for callers.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosPaymentCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static ViewPosPaymentCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root, not the parent, comes back. The parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.view_pos_payment_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root attached just above stays inside the parent.
    return bind(root);
  }

  /**
   * Requires every listed child ID in the subtree, and a RelativeLayout root.
   */
  @NonNull
  public static ViewPosPaymentCompletedBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID kept for the error below.
    int id;
    // Lookups stop at the first missing ID, so only that one view is reported in the error.
    missingId: {
      id = R.id.btnPaymentCompletedPrirerioReceipt;
      FancyButton btnPaymentCompletedPrirerioReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentCompletedPrirerioReceipt == null) {
        break missingId;
      }

      id = R.id.btnPaymentCompletedClose;
      FancyButton btnPaymentCompletedClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentCompletedClose == null) {
        break missingId;
      }

      id = R.id.btnPaymentCompletedNewOrder;
      FancyButton btnPaymentCompletedNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentCompletedNewOrder == null) {
        break missingId;
      }

      id = R.id.btnPaymentCompletedPrintReceipt;
      FancyButton btnPaymentCompletedPrintReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentCompletedPrintReceipt == null) {
        break missingId;
      }

      id = R.id.btnPaymentCompletedSendEmail;
      FancyButton btnPaymentCompletedSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentCompletedSendEmail == null) {
        break missingId;
      }

      id = R.id.btnPaymentCompletedSendSMS;
      FancyButton btnPaymentCompletedSendSMS = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentCompletedSendSMS == null) {
        break missingId;
      }

      id = R.id.btnPaymentCompletedSendToKitchen;
      FancyButton btnPaymentCompletedSendToKitchen = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentCompletedSendToKitchen == null) {
        break missingId;
      }

      id = R.id.edtPaymentCompletedSendEmail;
      MaterialEditText edtPaymentCompletedSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtPaymentCompletedSendEmail == null) {
        break missingId;
      }

      id = R.id.edtPaymentCompletedSendSMS;
      MaterialEditText edtPaymentCompletedSendSMS = ViewBindings.findChildViewById(rootView, id);
      if (edtPaymentCompletedSendSMS == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, and id is not changed. A root that is not
      // a RelativeLayout throws ClassCastException here. A missing button or edit field above is
      // still reported first, but the text views below are not checked.
      RelativeLayout layoutPaymentCompleted = (RelativeLayout) rootView;

      id = R.id.tvPaymentCompletedChangeDueAmount;
      TextView tvPaymentCompletedChangeDueAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentCompletedChangeDueAmount == null) {
        break missingId;
      }

      id = R.id.tvPaymentCompletedChangeDueTitle;
      TextView tvPaymentCompletedChangeDueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentCompletedChangeDueTitle == null) {
        break missingId;
      }

      id = R.id.tvPaymentCompletedOrderNo;
      TextView tvPaymentCompletedOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentCompletedOrderNo == null) {
        break missingId;
      }

      id = R.id.tvPaymentCompletedTotalPaidAmount;
      TextView tvPaymentCompletedTotalPaidAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentCompletedTotalPaidAmount == null) {
        break missingId;
      }

      id = R.id.tvPaymentCompletedTotalPaidTitle;
      TextView tvPaymentCompletedTotalPaidTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentCompletedTotalPaidTitle == null) {
        break missingId;
      }

      // Reached only after all 14 children are found. The same root is passed twice, once as
      // rootView and once as layoutPaymentCompleted.
      return new ViewPosPaymentCompletedBinding((RelativeLayout) rootView,
          btnPaymentCompletedPrirerioReceipt, btnPaymentCompletedClose, btnPaymentCompletedNewOrder,
          btnPaymentCompletedPrintReceipt, btnPaymentCompletedSendEmail, btnPaymentCompletedSendSMS,
          btnPaymentCompletedSendToKitchen, edtPaymentCompletedSendEmail, edtPaymentCompletedSendSMS,
          layoutPaymentCompleted, tvPaymentCompletedChangeDueAmount,
          tvPaymentCompletedChangeDueTitle, tvPaymentCompletedOrderNo,
          tvPaymentCompletedTotalPaidAmount, tvPaymentCompletedTotalPaidTitle);
    }
    // Example: if every view through tvPaymentCompletedChangeDueTitle exists but
    // tvPaymentCompletedOrderNo is missing, id stays at R.id.tvPaymentCompletedOrderNo. The
    // message then ends with that ID's resolved resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps a half-filled binding from ever being returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
