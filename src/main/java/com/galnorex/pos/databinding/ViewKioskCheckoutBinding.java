/*
 * Binds the kiosk checkout screen, whose layout root is a RelativeLayout: inflate builds it with
 * or without a parent, and bind walks sixteen required children in field order, from the cancel,
 * close and confirm buttons through the five payment-mode buttons, the two cards, the payment-mode
 * and summary containers, the order-item list and three text views. The root is exposed both
 * through getRoot and as viewCheckout. Any absent child aborts binding with a NullPointerException
 * naming it, so a layout change that removes or renames one of these ids makes bind throw.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewKioskCheckoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnCancelCheckout;

  @NonNull
  public final FancyButton btnCheckoutClose;

  @NonNull
  public final FancyButton btnConfirmCheckout;

  /**
   * First of five payment-mode buttons declared in a row; bind requires every one of them, so the
   * layout must keep all five.
   */
  @NonNull
  public final FancyButton btnPaymentModePrirerio;

  @NonNull
  public final FancyButton btnPaymentModeOlserapay;

  @NonNull
  public final FancyButton btnPaymentModeOvo;

  @NonNull
  public final FancyButton btnPaymentModeShopeepay;

  @NonNull
  public final FancyButton btnPaymentModeTcash;

  @NonNull
  public final CardView cardViewCheckoutDetail;

  @NonNull
  public final CardView cardViewCheckoutSummary;

  @NonNull
  public final LinearLayout layoutCheckoutPaymentMode;

  @NonNull
  public final RelativeLayout layoutCheckoutSummary;

  /**
   * The order-item list; bind only finds it and sets no adapter on it.
   */
  @NonNull
  public final RecyclerView rcvCheckoutOrderItem;

  @NonNull
  public final TextView tvCheckoutTitle;

  @NonNull
  public final TextView tvCheckoutTotal;

  @NonNull
  public final TextView tvOrderItemQtyTotal;

  /**
   * The root RelativeLayout itself, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout viewCheckout;

  private ViewKioskCheckoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnCancelCheckout, @NonNull FancyButton btnCheckoutClose,
      @NonNull FancyButton btnConfirmCheckout, @NonNull FancyButton btnPaymentModePrirerio,
      @NonNull FancyButton btnPaymentModeOlserapay, @NonNull FancyButton btnPaymentModeOvo,
      @NonNull FancyButton btnPaymentModeShopeepay, @NonNull FancyButton btnPaymentModeTcash,
      @NonNull CardView cardViewCheckoutDetail, @NonNull CardView cardViewCheckoutSummary,
      @NonNull LinearLayout layoutCheckoutPaymentMode,
      @NonNull RelativeLayout layoutCheckoutSummary, @NonNull RecyclerView rcvCheckoutOrderItem,
      @NonNull TextView tvCheckoutTitle, @NonNull TextView tvCheckoutTotal,
      @NonNull TextView tvOrderItemQtyTotal, @NonNull RelativeLayout viewCheckout) {
    this.rootView = rootView;
    this.btnCancelCheckout = btnCancelCheckout;
    this.btnCheckoutClose = btnCheckoutClose;
    this.btnConfirmCheckout = btnConfirmCheckout;
    this.btnPaymentModePrirerio = btnPaymentModePrirerio;
    this.btnPaymentModeOlserapay = btnPaymentModeOlserapay;
    this.btnPaymentModeOvo = btnPaymentModeOvo;
    this.btnPaymentModeShopeepay = btnPaymentModeShopeepay;
    this.btnPaymentModeTcash = btnPaymentModeTcash;
    this.cardViewCheckoutDetail = cardViewCheckoutDetail;
    this.cardViewCheckoutSummary = cardViewCheckoutSummary;
    this.layoutCheckoutPaymentMode = layoutCheckoutPaymentMode;
    this.layoutCheckoutSummary = layoutCheckoutSummary;
    this.rcvCheckoutOrderItem = rcvCheckoutOrderItem;
    this.tvCheckoutTitle = tvCheckoutTitle;
    this.tvCheckoutTotal = tvCheckoutTotal;
    this.tvOrderItemQtyTotal = tvOrderItemQtyTotal;
    this.viewCheckout = viewCheckout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKioskCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKioskCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches afterwards, so bind receives the inflated root
    // whether or not it is attached; a true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_kiosk_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKioskCheckoutBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups run in the order of the fields, and id tracks the current one; if, say, the
    // three action buttons are found but the first payment-mode button is not, the exception names
    // that button's id and the remaining twelve lookups never run.
    missingId: {
      id = R.id.btnCancelCheckout;
      FancyButton btnCancelCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelCheckout == null) {
        break missingId;
      }

      id = R.id.btnCheckoutClose;
      FancyButton btnCheckoutClose = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckoutClose == null) {
        break missingId;
      }

      id = R.id.btnConfirmCheckout;
      FancyButton btnConfirmCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmCheckout == null) {
        break missingId;
      }

      // The five payment-mode buttons follow, each required in the same way as the action buttons
      // above.
      id = R.id.btnPaymentModePrirerio;
      FancyButton btnPaymentModePrirerio = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModePrirerio == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeOlserapay;
      FancyButton btnPaymentModeOlserapay = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeOlserapay == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeOvo;
      FancyButton btnPaymentModeOvo = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeOvo == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeShopeepay;
      FancyButton btnPaymentModeShopeepay = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeShopeepay == null) {
        break missingId;
      }

      id = R.id.btnPaymentModeTcash;
      FancyButton btnPaymentModeTcash = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeTcash == null) {
        break missingId;
      }

      id = R.id.cardViewCheckoutDetail;
      CardView cardViewCheckoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCheckoutDetail == null) {
        break missingId;
      }

      id = R.id.cardViewCheckoutSummary;
      CardView cardViewCheckoutSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCheckoutSummary == null) {
        break missingId;
      }

      id = R.id.layoutCheckoutPaymentMode;
      LinearLayout layoutCheckoutPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckoutPaymentMode == null) {
        break missingId;
      }

      id = R.id.layoutCheckoutSummary;
      RelativeLayout layoutCheckoutSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckoutSummary == null) {
        break missingId;
      }

      // A view of a different type under this id would fail the implicit cast with a
      // ClassCastException rather than the missing-view exception.
      id = R.id.rcvCheckoutOrderItem;
      RecyclerView rcvCheckoutOrderItem = ViewBindings.findChildViewById(rootView, id);
      if (rcvCheckoutOrderItem == null) {
        break missingId;
      }

      id = R.id.tvCheckoutTitle;
      TextView tvCheckoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckoutTitle == null) {
        break missingId;
      }

      id = R.id.tvCheckoutTotal;
      TextView tvCheckoutTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckoutTotal == null) {
        break missingId;
      }

      id = R.id.tvOrderItemQtyTotal;
      TextView tvOrderItemQtyTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderItemQtyTotal == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; binding a view of another type
      // throws a ClassCastException only after all sixteen children were found.
      RelativeLayout viewCheckout = (RelativeLayout) rootView;

      // The root is passed twice, once as rootView for getRoot and once as viewCheckout.
      return new ViewKioskCheckoutBinding((RelativeLayout) rootView, btnCancelCheckout,
          btnCheckoutClose, btnConfirmCheckout, btnPaymentModePrirerio, btnPaymentModeOlserapay,
          btnPaymentModeOvo, btnPaymentModeShopeepay, btnPaymentModeTcash, cardViewCheckoutDetail,
          cardViewCheckoutSummary, layoutCheckoutPaymentMode, layoutCheckoutSummary,
          rcvCheckoutOrderItem, tvCheckoutTitle, tvCheckoutTotal, tvOrderItemQtyTotal,
          viewCheckout);
    }
    // getResourceName turns the failing numeric id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
