/*
 * Gives typed access to the views of the view_self_order_detail layout so callers need no
 * findViewById calls of their own. Either inflate overload creates the layout and passes its root
 * to bind. bind looks up every id under that root and hands the results, in declaration order, to
 * the private constructor; it can also be called directly on a root inflated elsewhere. Every view
 * except driverActionLyt, parentDriverInfoLayout and parentDriverInfoLyt must be present, and the
 * first absent one aborts binding with a NullPointerException that names its resource. All fields
 * are final, so one binding always describes the single tree it was built from.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;

import de.hdodenhof.circleimageview.CircleImageView;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Implementing ViewBinding lets code typed only against the interface obtain the root view through
 * getRoot. The references are captured once at bind time, so views added to the tree afterwards
 * are not reachable here, and views removed afterwards are still referenced.
 */
public final class ViewSelfOrderDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it receives to ConstraintLayout,
   * so the layout's outermost element must be a ConstraintLayout or a subclass of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat btnCancelDriver;

  @NonNull
  public final LinearLayoutCompat btnCompleteShipper;

  @NonNull
  public final LinearLayoutCompat btnCompletedAction;

  @NonNull
  public final LinearLayoutCompat btnCopyResi;

  @NonNull
  public final LinearLayoutCompat btnDetailShipper;

  @NonNull
  public final LinearLayout btnMenuBurgerShipper;

  @NonNull
  public final LinearLayoutCompat btnMoreShipper;

  /**
   * A BootstrapButton from the Android Bootstrap library, as are btnOrderReject and
   * btnTotalAmountAction. The element with this id must be that class or a subclass, because the
   * typed assignment in bind casts to it.
   */
  @NonNull
  public final BootstrapButton btnOrderAccept;

  /**
   * A FancyButton from the fancybuttons library, as is btnSendKitchenAction, so the same type rule
   * applies as for the Bootstrap buttons.
   */
  @NonNull
  public final FancyButton btnOrderAction;

  @NonNull
  public final BootstrapButton btnOrderReject;

  @NonNull
  public final LinearLayoutCompat btnRefreshShipper;

  @NonNull
  public final LinearLayoutCompat btnRequestPickupShipper;

  @NonNull
  public final FancyButton btnSendKitchenAction;

  @NonNull
  public final BootstrapButton btnTotalAmountAction;

  @NonNull
  public final LinearLayoutCompat buttonCancelInterval;

  @NonNull
  public final LinearLayout buttonInvoiceCancelInterval;

  @NonNull
  public final ConstraintLayout cancelIntervalLayout;

  /**
   * CircleImageView comes from the hdodenhof library, as does imgDriver. Both must be instances of
   * that class for bind to succeed.
   */
  @NonNull
  public final CircleImageView circleNotificationLogs;

  @NonNull
  public final LinearLayout contentResiLyt;

  /**
   * One of three nullable fields. bind looks it up without a presence check, so it is null
   * whenever the bound tree has no view with this id, and callers must test it before each use.
   */
  @Nullable
  public final ConstraintLayout driverActionLyt;

  @NonNull
  public final ConstraintLayout driverInfoLayout;

  @NonNull
  public final ConstraintLayout headerDriverLyt;

  @NonNull
  public final LinearLayout headerHistoryDriverLayout;

  @NonNull
  public final ImageView icOrderCashier;

  @NonNull
  public final ImageView icOrderCustomer;

  @NonNull
  public final ImageView icOrderCustomerPhone;

  @NonNull
  public final ImageView icOrderNo;

  @NonNull
  public final ImageView icOrderTime;

  @NonNull
  public final ImageView imageCancelIntervalLayout;

  @NonNull
  public final ImageView imgBurger;

  @NonNull
  public final CircleImageView imgDriver;

  @NonNull
  public final ImageView imgShipperLogo;

  @NonNull
  public final TextView itemLbl;

  /**
   * A LottieAnimationView from the Lottie library. It is bound like any other required view; this
   * class neither starts nor configures an animation on it.
   */
  @NonNull
  public final LottieAnimationView lavFindDriver;

  @NonNull
  public final LinearLayout layoutAccept;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final ConstraintLayout leftCancelIntervalLayout;

  @NonNull
  public final ConstraintLayout leftDriverLyt;

  /**
   * Declared as plain View, so a view of any class with this id binds without a cast failure.
   * Callers who need a narrower type must cast it themselves.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout linearTrackingDriver;

  @NonNull
  public final LinearLayout midCancelIntervalLayout;

  @NonNull
  public final LinearLayout midDriverLyt;

  @NonNull
  public final NestedScrollView nsvSelfOrderDetail;

  /**
   * Nullable for the same reason as driverActionLyt. This id and parentDriverInfoLyt are separate
   * ids that are looked up independently, so either one can be null while the other is set.
   */
  @Nullable
  public final ConstraintLayout parentDriverInfoLayout;

  /**
   * Also nullable and also unchecked in bind, so it may be null in a finished binding.
   */
  @Nullable
  public final ConstraintLayout parentDriverInfoLyt;

  @NonNull
  public final ConstraintLayout parentFoundDriverLayout;

  @NonNull
  public final ConstraintLayout parentLayoutResi;

  @NonNull
  public final ConstraintLayout parentShipperLayout;

  @NonNull
  public final ConstraintLayout parentStatusComplete;

  @NonNull
  public final ProgressBar pgRequestPickup;

  @NonNull
  public final TextView priceLbl;

  @NonNull
  public final TextView qtyLbl;

  /**
   * This class sets no adapter or layout manager on the RecyclerView. Any such setup comes from
   * the layout's attributes or from the caller.
   */
  @NonNull
  public final RecyclerView rcvOrderItem;

  @NonNull
  public final ConstraintLayout rightDriverLyt;

  @NonNull
  public final RelativeLayout rlOrderNo;

  @NonNull
  public final ConstraintLayout rlSelfOrderDetail;

  @NonNull
  public final TextView textInvoiceCancelInterval;

  /**
   * Typed as AppCompatTextView rather than TextView, as is txtRequestPickup. The view bound to
   * this id must be an AppCompatTextView instance, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvInfoCancelInterval;

  @NonNull
  public final TextView tvOrderAddress;

  @NonNull
  public final TextView tvOrderCashier;

  @NonNull
  public final TextView tvOrderCustomer;

  @NonNull
  public final TextView tvOrderCustomerPhone;

  @NonNull
  public final TextView tvOrderItemQtyTotal;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView txtDetailDriver;

  @NonNull
  public final TextView txtDetailInfoDriver;

  @NonNull
  public final TextView txtInfoHistoryDriver;

  @NonNull
  public final TextView txtNameRateDriver;

  @NonNull
  public final TextView txtNomorResi;

  @NonNull
  public final AppCompatTextView txtRequestPickup;

  @NonNull
  public final TextView txtShipperType;

  private ViewSelfOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat btnCancelDriver, @NonNull LinearLayoutCompat btnCompleteShipper,
      @NonNull LinearLayoutCompat btnCompletedAction, @NonNull LinearLayoutCompat btnCopyResi,
      @NonNull LinearLayoutCompat btnDetailShipper, @NonNull LinearLayout btnMenuBurgerShipper,
      @NonNull LinearLayoutCompat btnMoreShipper, @NonNull BootstrapButton btnOrderAccept,
      @NonNull FancyButton btnOrderAction, @NonNull BootstrapButton btnOrderReject,
      @NonNull LinearLayoutCompat btnRefreshShipper,
      @NonNull LinearLayoutCompat btnRequestPickupShipper,
      @NonNull FancyButton btnSendKitchenAction, @NonNull BootstrapButton btnTotalAmountAction,
      @NonNull LinearLayoutCompat buttonCancelInterval,
      @NonNull LinearLayout buttonInvoiceCancelInterval,
      @NonNull ConstraintLayout cancelIntervalLayout,
      @NonNull CircleImageView circleNotificationLogs, @NonNull LinearLayout contentResiLyt,
      @Nullable ConstraintLayout driverActionLyt, @NonNull ConstraintLayout driverInfoLayout,
      @NonNull ConstraintLayout headerDriverLyt, @NonNull LinearLayout headerHistoryDriverLayout,
      @NonNull ImageView icOrderCashier, @NonNull ImageView icOrderCustomer,
      @NonNull ImageView icOrderCustomerPhone, @NonNull ImageView icOrderNo,
      @NonNull ImageView icOrderTime, @NonNull ImageView imageCancelIntervalLayout,
      @NonNull ImageView imgBurger, @NonNull CircleImageView imgDriver,
      @NonNull ImageView imgShipperLogo, @NonNull TextView itemLbl,
      @NonNull LottieAnimationView lavFindDriver, @NonNull LinearLayout layoutAccept,
      @NonNull RelativeLayout layoutBottom,
      @NonNull ConstraintLayout leftCancelIntervalLayout,
      @NonNull ConstraintLayout leftDriverLyt, @NonNull View lineView,
      @NonNull LinearLayout linearTrackingDriver, @NonNull LinearLayout midCancelIntervalLayout,
      @NonNull LinearLayout midDriverLyt, @NonNull NestedScrollView nsvSelfOrderDetail,
      @Nullable ConstraintLayout parentDriverInfoLayout,
      @Nullable ConstraintLayout parentDriverInfoLyt,
      @NonNull ConstraintLayout parentFoundDriverLayout,
      @NonNull ConstraintLayout parentLayoutResi,
      @NonNull ConstraintLayout parentShipperLayout,
      @NonNull ConstraintLayout parentStatusComplete, @NonNull ProgressBar pgRequestPickup,
      @NonNull TextView priceLbl, @NonNull TextView qtyLbl, @NonNull RecyclerView rcvOrderItem,
      @NonNull ConstraintLayout rightDriverLyt, @NonNull RelativeLayout rlOrderNo,
      @NonNull ConstraintLayout rlSelfOrderDetail,
      @NonNull TextView textInvoiceCancelInterval,
      @NonNull AppCompatTextView tvInfoCancelInterval, @NonNull TextView tvOrderAddress,
      @NonNull TextView tvOrderCashier, @NonNull TextView tvOrderCustomer,
      @NonNull TextView tvOrderCustomerPhone, @NonNull TextView tvOrderItemQtyTotal,
      @NonNull TextView tvOrderNo, @NonNull TextView tvOrderStatus, @NonNull TextView tvOrderTime,
      @NonNull TextView txtDetailDriver, @NonNull TextView txtDetailInfoDriver,
      @NonNull TextView txtInfoHistoryDriver, @NonNull TextView txtNameRateDriver,
      @NonNull TextView txtNomorResi, @NonNull AppCompatTextView txtRequestPickup,
      @NonNull TextView txtShipperType) {
    // Each argument goes to the field of the same name. Because every field is final, each must be
    // assigned exactly once in this constructor or the class does not compile.
    this.rootView = rootView;
    this.btnCancelDriver = btnCancelDriver;
    this.btnCompleteShipper = btnCompleteShipper;
    this.btnCompletedAction = btnCompletedAction;
    this.btnCopyResi = btnCopyResi;
    this.btnDetailShipper = btnDetailShipper;
    this.btnMenuBurgerShipper = btnMenuBurgerShipper;
    this.btnMoreShipper = btnMoreShipper;
    this.btnOrderAccept = btnOrderAccept;
    this.btnOrderAction = btnOrderAction;
    this.btnOrderReject = btnOrderReject;
    this.btnRefreshShipper = btnRefreshShipper;
    this.btnRequestPickupShipper = btnRequestPickupShipper;
    this.btnSendKitchenAction = btnSendKitchenAction;
    this.btnTotalAmountAction = btnTotalAmountAction;
    this.buttonCancelInterval = buttonCancelInterval;
    this.buttonInvoiceCancelInterval = buttonInvoiceCancelInterval;
    this.cancelIntervalLayout = cancelIntervalLayout;
    this.circleNotificationLogs = circleNotificationLogs;
    this.contentResiLyt = contentResiLyt;
    // Stored as received, possibly null; this is the point at which the nullability of the
    // optional lookup reaches callers.
    this.driverActionLyt = driverActionLyt;
    this.driverInfoLayout = driverInfoLayout;
    this.headerDriverLyt = headerDriverLyt;
    this.headerHistoryDriverLayout = headerHistoryDriverLayout;
    this.icOrderCashier = icOrderCashier;
    this.icOrderCustomer = icOrderCustomer;
    this.icOrderCustomerPhone = icOrderCustomerPhone;
    this.icOrderNo = icOrderNo;
    this.icOrderTime = icOrderTime;
    this.imageCancelIntervalLayout = imageCancelIntervalLayout;
    this.imgBurger = imgBurger;
    this.imgDriver = imgDriver;
    this.imgShipperLogo = imgShipperLogo;
    this.itemLbl = itemLbl;
    this.lavFindDriver = lavFindDriver;
    this.layoutAccept = layoutAccept;
    this.layoutBottom = layoutBottom;
    this.leftCancelIntervalLayout = leftCancelIntervalLayout;
    this.leftDriverLyt = leftDriverLyt;
    this.lineView = lineView;
    this.linearTrackingDriver = linearTrackingDriver;
    this.midCancelIntervalLayout = midCancelIntervalLayout;
    this.midDriverLyt = midDriverLyt;
    this.nsvSelfOrderDetail = nsvSelfOrderDetail;
    // Both parentDriverInfo references may be null here for the same reason as driverActionLyt.
    this.parentDriverInfoLayout = parentDriverInfoLayout;
    this.parentDriverInfoLyt = parentDriverInfoLyt;
    this.parentFoundDriverLayout = parentFoundDriverLayout;
    this.parentLayoutResi = parentLayoutResi;
    this.parentShipperLayout = parentShipperLayout;
    this.parentStatusComplete = parentStatusComplete;
    this.pgRequestPickup = pgRequestPickup;
    this.priceLbl = priceLbl;
    this.qtyLbl = qtyLbl;
    this.rcvOrderItem = rcvOrderItem;
    this.rightDriverLyt = rightDriverLyt;
    this.rlOrderNo = rlOrderNo;
    this.rlSelfOrderDetail = rlSelfOrderDetail;
    this.textInvoiceCancelInterval = textInvoiceCancelInterval;
    this.tvInfoCancelInterval = tvInfoCancelInterval;
    this.tvOrderAddress = tvOrderAddress;
    this.tvOrderCashier = tvOrderCashier;
    this.tvOrderCustomer = tvOrderCustomer;
    this.tvOrderCustomerPhone = tvOrderCustomerPhone;
    this.tvOrderItemQtyTotal = tvOrderItemQtyTotal;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderTime = tvOrderTime;
    this.txtDetailDriver = txtDetailDriver;
    this.txtDetailInfoDriver = txtDetailInfoDriver;
    this.txtInfoHistoryDriver = txtInfoHistoryDriver;
    this.txtNameRateDriver = txtNameRateDriver;
    this.txtNomorResi = txtNomorResi;
    this.txtRequestPickup = txtRequestPickup;
    this.txtShipperType = txtShipperType;
  }

  /**
   * Java's covariant overriding allows the narrower return type ConstraintLayout, which spares
   * callers a cast from View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call.
    return rootView;
  }

  /**
   * Creates a detached tree. With no parent, the layout_ attributes on the root element are not
   * turned into LayoutParams until the caller adds the root to a container.
   */
  @NonNull
  public static ViewSelfOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so this path never reaches
    // parent.addView.
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it supplies LayoutParams for the root even if attachToParent is false.
   * Passing attachToParent true requires a non-null parent, because the addView call below
   * dereferences it.
   */
  @NonNull
  public static ViewSelfOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false. With true, LayoutInflater.inflate would return
    // the parent instead of the new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.view_self_order_detail, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the freshly inflated root as the view handed to bind. The
      // one-argument addView appends it after the parent's existing children.
      parent.addView(root);
    }
    // Binding runs after any attachment. If a required view is missing, the exception therefore
    // leaves the root already added to parent.
    return bind(root);
  }

  /**
   * Usable on any root inflated by other means, provided the root is a ConstraintLayout and every
   * required id occurs beneath it. Each lookup searches the tree again, so bind is meant to be
   * called once per inflated tree, with the binding kept afterwards.
   */
  @NonNull
  public static ViewSelfOrderDetailBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one breaks out to the error below.
    int id;
    // The labeled block gives one exit for every missing view. Each break skips the remaining
    // lookups and the return, and lands at the error code after the block, while id still holds
    // the id whose lookup failed. Example: if btnCancelDriver is found but btnCompleteShipper is
    // not, id equals R.id.btnCompleteShipper at the break, and the message names that view.
    missingId: {
      // Setting id before each required lookup is what lets the error path report the right view,
      // so any new required lookup needs the same assignment ahead of it.
      id = R.id.btnCancelDriver;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id. Its generic return type makes this assignment a cast to LinearLayoutCompat, so a view
      // of another class with this id throws ClassCastException instead of reaching the
      // missing-view error.
      LinearLayoutCompat btnCancelDriver = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDriver == null) {
        break missingId;
      }

      id = R.id.btnCompleteShipper;
      // If the layout holds the same id more than once, the first match in traversal order is
      // bound, and the others cannot be reached through this binding.
      LinearLayoutCompat btnCompleteShipper = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteShipper == null) {
        break missingId;
      }

      id = R.id.btnCompletedAction;
      LinearLayoutCompat btnCompletedAction = ViewBindings.findChildViewById(rootView, id);
      if (btnCompletedAction == null) {
        break missingId;
      }

      id = R.id.btnCopyResi;
      LinearLayoutCompat btnCopyResi = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyResi == null) {
        break missingId;
      }

      id = R.id.btnDetailShipper;
      LinearLayoutCompat btnDetailShipper = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailShipper == null) {
        break missingId;
      }

      id = R.id.btnMenuBurgerShipper;
      LinearLayout btnMenuBurgerShipper = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuBurgerShipper == null) {
        break missingId;
      }

      id = R.id.btnMoreShipper;
      LinearLayoutCompat btnMoreShipper = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreShipper == null) {
        break missingId;
      }

      id = R.id.btnOrderAccept;
      // The assignment casts to BootstrapButton. A plain Button with this id would pass the null
      // check only to fail on the cast.
      BootstrapButton btnOrderAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderAccept == null) {
        break missingId;
      }

      id = R.id.btnOrderAction;
      FancyButton btnOrderAction = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderAction == null) {
        break missingId;
      }

      id = R.id.btnOrderReject;
      BootstrapButton btnOrderReject = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderReject == null) {
        break missingId;
      }

      id = R.id.btnRefreshShipper;
      LinearLayoutCompat btnRefreshShipper = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshShipper == null) {
        break missingId;
      }

      id = R.id.btnRequestPickupShipper;
      LinearLayoutCompat btnRequestPickupShipper = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestPickupShipper == null) {
        break missingId;
      }

      id = R.id.btnSendKitchenAction;
      FancyButton btnSendKitchenAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSendKitchenAction == null) {
        break missingId;
      }

      id = R.id.btnTotalAmountAction;
      BootstrapButton btnTotalAmountAction = ViewBindings.findChildViewById(rootView, id);
      if (btnTotalAmountAction == null) {
        break missingId;
      }

      id = R.id.buttonCancelInterval;
      LinearLayoutCompat buttonCancelInterval = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelInterval == null) {
        break missingId;
      }

      id = R.id.buttonInvoiceCancelInterval;
      LinearLayout buttonInvoiceCancelInterval = ViewBindings.findChildViewById(rootView, id);
      if (buttonInvoiceCancelInterval == null) {
        break missingId;
      }

      id = R.id.cancelIntervalLayout;
      ConstraintLayout cancelIntervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelIntervalLayout == null) {
        break missingId;
      }

      id = R.id.circleNotificationLogs;
      CircleImageView circleNotificationLogs = ViewBindings.findChildViewById(rootView, id);
      if (circleNotificationLogs == null) {
        break missingId;
      }

      id = R.id.contentResiLyt;
      LinearLayout contentResiLyt = ViewBindings.findChildViewById(rootView, id);
      if (contentResiLyt == null) {
        break missingId;
      }

      // Optional lookup: id is neither assigned nor checked. A missing view leaves null and does
      // not stop binding, and id keeps the previous required id, which is harmless because it is
      // overwritten before the next check.
      ConstraintLayout driverActionLyt = ViewBindings.findChildViewById(rootView,
          R.id.driverActionLyt);

      // Required checks resume here, so id is assigned again before the lookup.
      id = R.id.driverInfoLayout;
      ConstraintLayout driverInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoLayout == null) {
        break missingId;
      }

      id = R.id.headerDriverLyt;
      ConstraintLayout headerDriverLyt = ViewBindings.findChildViewById(rootView, id);
      if (headerDriverLyt == null) {
        break missingId;
      }

      id = R.id.headerHistoryDriverLayout;
      LinearLayout headerHistoryDriverLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerHistoryDriverLayout == null) {
        break missingId;
      }

      id = R.id.icOrderCashier;
      ImageView icOrderCashier = ViewBindings.findChildViewById(rootView, id);
      if (icOrderCashier == null) {
        break missingId;
      }

      id = R.id.icOrderCustomer;
      ImageView icOrderCustomer = ViewBindings.findChildViewById(rootView, id);
      if (icOrderCustomer == null) {
        break missingId;
      }

      id = R.id.icOrderCustomerPhone;
      ImageView icOrderCustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (icOrderCustomerPhone == null) {
        break missingId;
      }

      id = R.id.icOrderNo;
      ImageView icOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (icOrderNo == null) {
        break missingId;
      }

      id = R.id.icOrderTime;
      ImageView icOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (icOrderTime == null) {
        break missingId;
      }

      id = R.id.imageCancelIntervalLayout;
      ImageView imageCancelIntervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageCancelIntervalLayout == null) {
        break missingId;
      }

      id = R.id.imgBurger;
      ImageView imgBurger = ViewBindings.findChildViewById(rootView, id);
      if (imgBurger == null) {
        break missingId;
      }

      id = R.id.imgDriver;
      CircleImageView imgDriver = ViewBindings.findChildViewById(rootView, id);
      if (imgDriver == null) {
        break missingId;
      }

      id = R.id.imgShipperLogo;
      ImageView imgShipperLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgShipperLogo == null) {
        break missingId;
      }

      id = R.id.itemLbl;
      TextView itemLbl = ViewBindings.findChildViewById(rootView, id);
      if (itemLbl == null) {
        break missingId;
      }

      id = R.id.lavFindDriver;
      LottieAnimationView lavFindDriver = ViewBindings.findChildViewById(rootView, id);
      if (lavFindDriver == null) {
        break missingId;
      }

      id = R.id.layoutAccept;
      LinearLayout layoutAccept = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccept == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.leftCancelIntervalLayout;
      ConstraintLayout leftCancelIntervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftCancelIntervalLayout == null) {
        break missingId;
      }

      id = R.id.leftDriverLyt;
      ConstraintLayout leftDriverLyt = ViewBindings.findChildViewById(rootView, id);
      if (leftDriverLyt == null) {
        break missingId;
      }

      id = R.id.lineView;
      // The target type is View itself, so any view with this id passes the cast.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.linearTrackingDriver;
      LinearLayout linearTrackingDriver = ViewBindings.findChildViewById(rootView, id);
      if (linearTrackingDriver == null) {
        break missingId;
      }

      id = R.id.midCancelIntervalLayout;
      LinearLayout midCancelIntervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (midCancelIntervalLayout == null) {
        break missingId;
      }

      id = R.id.midDriverLyt;
      LinearLayout midDriverLyt = ViewBindings.findChildViewById(rootView, id);
      if (midDriverLyt == null) {
        break missingId;
      }

      id = R.id.nsvSelfOrderDetail;
      NestedScrollView nsvSelfOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (nsvSelfOrderDetail == null) {
        break missingId;
      }

      // Like driverActionLyt, both parentDriverInfo lookups run without a break, so their absence
      // never produces the missing-view exception.
      ConstraintLayout parentDriverInfoLayout = ViewBindings.findChildViewById(rootView,
          R.id.parentDriverInfoLayout);

      ConstraintLayout parentDriverInfoLyt = ViewBindings.findChildViewById(rootView,
          R.id.parentDriverInfoLyt);

      // Back to a required lookup; from here on, every id up to txtShipperType must be present.
      id = R.id.parentFoundDriverLayout;
      ConstraintLayout parentFoundDriverLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentFoundDriverLayout == null) {
        break missingId;
      }

      id = R.id.parentLayoutResi;
      ConstraintLayout parentLayoutResi = ViewBindings.findChildViewById(rootView, id);
      if (parentLayoutResi == null) {
        break missingId;
      }

      id = R.id.parentShipperLayout;
      ConstraintLayout parentShipperLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentShipperLayout == null) {
        break missingId;
      }

      id = R.id.parentStatusComplete;
      ConstraintLayout parentStatusComplete = ViewBindings.findChildViewById(rootView, id);
      if (parentStatusComplete == null) {
        break missingId;
      }

      id = R.id.pgRequestPickup;
      // Bound as a ProgressBar; this class sets no visibility or progress value on it.
      ProgressBar pgRequestPickup = ViewBindings.findChildViewById(rootView, id);
      if (pgRequestPickup == null) {
        break missingId;
      }

      id = R.id.priceLbl;
      TextView priceLbl = ViewBindings.findChildViewById(rootView, id);
      if (priceLbl == null) {
        break missingId;
      }

      id = R.id.qtyLbl;
      TextView qtyLbl = ViewBindings.findChildViewById(rootView, id);
      if (qtyLbl == null) {
        break missingId;
      }

      id = R.id.rcvOrderItem;
      // The assignment casts to RecyclerView, so a view with this id of any other class throws
      // ClassCastException.
      RecyclerView rcvOrderItem = ViewBindings.findChildViewById(rootView, id);
      if (rcvOrderItem == null) {
        break missingId;
      }

      id = R.id.rightDriverLyt;
      ConstraintLayout rightDriverLyt = ViewBindings.findChildViewById(rootView, id);
      if (rightDriverLyt == null) {
        break missingId;
      }

      id = R.id.rlOrderNo;
      RelativeLayout rlOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderNo == null) {
        break missingId;
      }

      id = R.id.rlSelfOrderDetail;
      ConstraintLayout rlSelfOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlSelfOrderDetail == null) {
        break missingId;
      }

      id = R.id.textInvoiceCancelInterval;
      TextView textInvoiceCancelInterval = ViewBindings.findChildViewById(rootView, id);
      if (textInvoiceCancelInterval == null) {
        break missingId;
      }

      id = R.id.tvInfoCancelInterval;
      // The assignment casts to AppCompatTextView, not TextView, so a plain TextView with this id
      // fails the cast.
      AppCompatTextView tvInfoCancelInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCancelInterval == null) {
        break missingId;
      }

      id = R.id.tvOrderAddress;
      TextView tvOrderAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAddress == null) {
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

      id = R.id.tvOrderCustomerPhone;
      TextView tvOrderCustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCustomerPhone == null) {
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

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvOrderTime;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.txtDetailDriver;
      TextView txtDetailDriver = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailDriver == null) {
        break missingId;
      }

      id = R.id.txtDetailInfoDriver;
      TextView txtDetailInfoDriver = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailInfoDriver == null) {
        break missingId;
      }

      id = R.id.txtInfoHistoryDriver;
      TextView txtInfoHistoryDriver = ViewBindings.findChildViewById(rootView, id);
      if (txtInfoHistoryDriver == null) {
        break missingId;
      }

      id = R.id.txtNameRateDriver;
      TextView txtNameRateDriver = ViewBindings.findChildViewById(rootView, id);
      if (txtNameRateDriver == null) {
        break missingId;
      }

      id = R.id.txtNomorResi;
      TextView txtNomorResi = ViewBindings.findChildViewById(rootView, id);
      if (txtNomorResi == null) {
        break missingId;
      }

      id = R.id.txtRequestPickup;
      AppCompatTextView txtRequestPickup = ViewBindings.findChildViewById(rootView, id);
      if (txtRequestPickup == null) {
        break missingId;
      }

      id = R.id.txtShipperType;
      // Last required lookup: reaching the return below means every required view was found.
      TextView txtShipperType = ViewBindings.findChildViewById(rootView, id);
      if (txtShipperType == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a ConstraintLayout
      // therefore passes every lookup and then fails with ClassCastException rather than the
      // missing-view error. The arguments follow the constructor's parameter order, which the
      // lookups above also follow.
      return new ViewSelfOrderDetailBinding((ConstraintLayout) rootView, btnCancelDriver,
          btnCompleteShipper, btnCompletedAction, btnCopyResi, btnDetailShipper,
          btnMenuBurgerShipper, btnMoreShipper, btnOrderAccept, btnOrderAction, btnOrderReject,
          btnRefreshShipper, btnRequestPickupShipper, btnSendKitchenAction, btnTotalAmountAction,
          buttonCancelInterval, buttonInvoiceCancelInterval, cancelIntervalLayout,
          circleNotificationLogs, contentResiLyt, driverActionLyt, driverInfoLayout,
          headerDriverLyt, headerHistoryDriverLayout, icOrderCashier, icOrderCustomer,
          icOrderCustomerPhone, icOrderNo, icOrderTime, imageCancelIntervalLayout, imgBurger,
          imgDriver, imgShipperLogo, itemLbl, lavFindDriver, layoutAccept, layoutBottom,
          leftCancelIntervalLayout, leftDriverLyt, lineView, linearTrackingDriver,
          midCancelIntervalLayout, midDriverLyt, nsvSelfOrderDetail, parentDriverInfoLayout,
          parentDriverInfoLyt, parentFoundDriverLayout, parentLayoutResi, parentShipperLayout,
          parentStatusComplete, pgRequestPickup, priceLbl, qtyLbl, rcvOrderItem, rightDriverLyt,
          rlOrderNo, rlSelfOrderDetail, textInvoiceCancelInterval, tvInfoCancelInterval,
          tvOrderAddress, tvOrderCashier, tvOrderCustomer, tvOrderCustomerPhone,
          tvOrderItemQtyTotal, tvOrderNo, tvOrderStatus, tvOrderTime, txtDetailDriver,
          txtDetailInfoDriver, txtInfoHistoryDriver, txtNameRateDriver, txtNomorResi,
          txtRequestPickup, txtShipperType);
    }
    // Reached only through a break. getResourceName turns the failing id into a name of the form
    // package:type/entry, for example one ending in id/btnCompleteShipper, so the message points
    // to the layout element. The local variable can share its name with the block label because
    // Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object. The
    // exception also propagates out of both inflate overloads unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
