/*
 * Holds direct references to the views of the point-of-sale fragment layout, so callers can reach
 * each view without repeated lookups. Both inflate methods build the view tree from
 * R.layout.fragment_point_of_sale and pass its root to bind. bind searches that tree for each id.
 * If a required view is missing, it throws a NullPointerException naming the first one it could
 * not find; otherwise it hands every reference to the private constructor. Fields marked @Nullable
 * may be absent and then stay null, while each @NonNull view field has passed a null check in
 * bind. Every field is final and set once, so a binding never changes after it is built.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Implements ViewBinding so code that only knows that interface can still reach this layout's root
 * through getRoot.
 */
public final class FragmentPointOfSaleBinding implements ViewBinding {
  /**
   * Top of the bound hierarchy, kept private and exposed only through getRoot. bind casts the view
   * it receives to FrameLayout, so a root of any other class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FancyButton btnCancelOrder;

  @Nullable
  public final BootstrapButton btnCart;

  @Nullable
  public final FancyButton btnCartClose;

  @Nullable
  public final FancyButton btnCartInAway;

  @Nullable
  public final FancyButton btnCartKitchenDisplay;

  @Nullable
  public final FancyButton btnCartRestoLayout;

  @NonNull
  public final FancyButton btnCollect;

  @NonNull
  public final FancyButton btnCourseLine;

  @NonNull
  public final FancyButton btnCustomer;

  @NonNull
  public final FancyButton btnDiscountOrder;

  @NonNull
  public final FancyButton btnDrawer;

  /**
   * Typed as a LinearLayoutCompat container rather than a button class. It is filled from the id
   * btnHeldOrders_, whose name differs from the field's by the trailing underscore.
   */
  @NonNull
  public final LinearLayoutCompat btnHeldOrders;

  @NonNull
  public final FancyButton btnInAway;

  @NonNull
  public final FancyButton btnKitchenDisplay;

  @NonNull
  public final FancyButton btnMenuOther;

  @NonNull
  public final FancyButton btnNewOrder;

  @NonNull
  public final FancyButton btnNotes;

  /**
   * A BootstrapButton, like btnCart and btnPrepayment, while most other btn fields are
   * FancyButton. Code that treats all action buttons alike has to work through their common View
   * type.
   */
  @NonNull
  public final BootstrapButton btnPayment;

  @Nullable
  public final BootstrapButton btnPrepayment;

  @NonNull
  public final FancyButton btnPrintCheck;

  @NonNull
  public final FancyButton btnRedeemPoint;

  @NonNull
  public final FancyButton btnRemark;

  @NonNull
  public final FancyButton btnRestoLayout;

  /**
   * Same shape as btnHeldOrders: a LinearLayoutCompat filled from the id btnSelfOrders_, which has
   * an underscore that the field name drops.
   */
  @NonNull
  public final LinearLayoutCompat btnSelfOrders;

  @NonNull
  public final FancyButton btnSendToKitchen;

  @NonNull
  public final FancyButton btnServedBy;

  @NonNull
  public final FancyButton btnShareOrder;

  @NonNull
  public final FancyButton btnShippingCost;

  @Nullable
  public final ImageView imgExpHeader;

  @NonNull
  public final LinearLayout indicatorPerformance;

  @Nullable
  public final ImageView ivExpArrowHeader;

  @NonNull
  public final AppCompatImageView ivHeldOrders;

  @NonNull
  public final ImageView ivLikeIndicator;

  @NonNull
  public final AppCompatImageView ivSelfOrders;

  @NonNull
  public final LinearLayout layoutBtnCollect;

  @NonNull
  public final LinearLayout layoutBtnCourseLine;

  @NonNull
  public final LinearLayout layoutBtnMenuOther;

  @NonNull
  public final LinearLayout layoutBtnPrintCheck;

  @NonNull
  public final LinearLayout layoutBtnRedeemPoint;

  @NonNull
  public final LinearLayout layoutBtnSendToKitchen;

  @NonNull
  public final LinearLayout layoutBtnServedBy;

  @NonNull
  public final LinearLayout layoutBtnShippingCost;

  @Nullable
  public final RelativeLayout layoutCart;

  @NonNull
  public final LinearLayout layoutCartButtons;

  /**
   * Declared only as View, so bind accepts any view class under this id. Calls beyond the View
   * methods need a cast by the caller.
   */
  @NonNull
  public final View layoutCartTopBar;

  @Nullable
  public final FrameLayout layoutNotifExp;

  @Nullable
  public final RelativeLayout layoutPrepaymentButtons;

  @NonNull
  public final LinearLayout layoutShareOrder;

  @Nullable
  public final RelativeLayout layoutTopBar;

  @NonNull
  public final HorizontalScrollView llLeftItem;

  @NonNull
  public final LinearLayout llRightItem;

  @Nullable
  public final RelativeLayout panelLeft;

  @Nullable
  public final LinearLayout panelRight;

  @NonNull
  public final ProgressBar pgIndicator;

  @NonNull
  public final RecyclerView rcvOrderItem;

  @NonNull
  public final SmartTabLayout tabProduct;

  @NonNull
  public final ConstraintLayout tabProductParent;

  @NonNull
  public final TextView tvOrderItemQtyTotal;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvPercentIndicator;

  @Nullable
  public final TextView tvTittleExpBody;

  @Nullable
  public final TextView tvTittleExpHeader;

  @NonNull
  public final ViewPager viewPagerProduct;

  private FragmentPointOfSaleBinding(@NonNull FrameLayout rootView,
      @NonNull FancyButton btnCancelOrder, @Nullable BootstrapButton btnCart,
      @Nullable FancyButton btnCartClose, @Nullable FancyButton btnCartInAway,
      @Nullable FancyButton btnCartKitchenDisplay, @Nullable FancyButton btnCartRestoLayout,
      @NonNull FancyButton btnCollect, @NonNull FancyButton btnCourseLine,
      @NonNull FancyButton btnCustomer, @NonNull FancyButton btnDiscountOrder,
      @NonNull FancyButton btnDrawer, @NonNull LinearLayoutCompat btnHeldOrders,
      @NonNull FancyButton btnInAway, @NonNull FancyButton btnKitchenDisplay,
      @NonNull FancyButton btnMenuOther, @NonNull FancyButton btnNewOrder,
      @NonNull FancyButton btnNotes, @NonNull BootstrapButton btnPayment,
      @Nullable BootstrapButton btnPrepayment, @NonNull FancyButton btnPrintCheck,
      @NonNull FancyButton btnRedeemPoint, @NonNull FancyButton btnRemark,
      @NonNull FancyButton btnRestoLayout, @NonNull LinearLayoutCompat btnSelfOrders,
      @NonNull FancyButton btnSendToKitchen, @NonNull FancyButton btnServedBy,
      @NonNull FancyButton btnShareOrder, @NonNull FancyButton btnShippingCost,
      @Nullable ImageView imgExpHeader, @NonNull LinearLayout indicatorPerformance,
      @Nullable ImageView ivExpArrowHeader, @NonNull AppCompatImageView ivHeldOrders,
      @NonNull ImageView ivLikeIndicator, @NonNull AppCompatImageView ivSelfOrders,
      @NonNull LinearLayout layoutBtnCollect, @NonNull LinearLayout layoutBtnCourseLine,
      @NonNull LinearLayout layoutBtnMenuOther, @NonNull LinearLayout layoutBtnPrintCheck,
      @NonNull LinearLayout layoutBtnRedeemPoint, @NonNull LinearLayout layoutBtnSendToKitchen,
      @NonNull LinearLayout layoutBtnServedBy, @NonNull LinearLayout layoutBtnShippingCost,
      @Nullable RelativeLayout layoutCart, @NonNull LinearLayout layoutCartButtons,
      @NonNull View layoutCartTopBar, @Nullable FrameLayout layoutNotifExp,
      @Nullable RelativeLayout layoutPrepaymentButtons, @NonNull LinearLayout layoutShareOrder,
      @Nullable RelativeLayout layoutTopBar, @NonNull HorizontalScrollView llLeftItem,
      @NonNull LinearLayout llRightItem, @Nullable RelativeLayout panelLeft,
      @Nullable LinearLayout panelRight, @NonNull ProgressBar pgIndicator,
      @NonNull RecyclerView rcvOrderItem, @NonNull SmartTabLayout tabProduct,
      @NonNull ConstraintLayout tabProductParent, @NonNull TextView tvOrderItemQtyTotal,
      @NonNull TextView tvOrderNo, @NonNull TextView tvPercentIndicator,
      @Nullable TextView tvTittleExpBody, @Nullable TextView tvTittleExpHeader,
      @NonNull ViewPager viewPagerProduct) {
    this.rootView = rootView;
    this.btnCancelOrder = btnCancelOrder;
    this.btnCart = btnCart;
    this.btnCartClose = btnCartClose;
    this.btnCartInAway = btnCartInAway;
    this.btnCartKitchenDisplay = btnCartKitchenDisplay;
    this.btnCartRestoLayout = btnCartRestoLayout;
    this.btnCollect = btnCollect;
    this.btnCourseLine = btnCourseLine;
    this.btnCustomer = btnCustomer;
    this.btnDiscountOrder = btnDiscountOrder;
    this.btnDrawer = btnDrawer;
    this.btnHeldOrders = btnHeldOrders;
    this.btnInAway = btnInAway;
    this.btnKitchenDisplay = btnKitchenDisplay;
    this.btnMenuOther = btnMenuOther;
    this.btnNewOrder = btnNewOrder;
    this.btnNotes = btnNotes;
    this.btnPayment = btnPayment;
    this.btnPrepayment = btnPrepayment;
    this.btnPrintCheck = btnPrintCheck;
    this.btnRedeemPoint = btnRedeemPoint;
    this.btnRemark = btnRemark;
    this.btnRestoLayout = btnRestoLayout;
    this.btnSelfOrders = btnSelfOrders;
    this.btnSendToKitchen = btnSendToKitchen;
    this.btnServedBy = btnServedBy;
    this.btnShareOrder = btnShareOrder;
    this.btnShippingCost = btnShippingCost;
    this.imgExpHeader = imgExpHeader;
    this.indicatorPerformance = indicatorPerformance;
    this.ivExpArrowHeader = ivExpArrowHeader;
    this.ivHeldOrders = ivHeldOrders;
    this.ivLikeIndicator = ivLikeIndicator;
    this.ivSelfOrders = ivSelfOrders;
    this.layoutBtnCollect = layoutBtnCollect;
    this.layoutBtnCourseLine = layoutBtnCourseLine;
    this.layoutBtnMenuOther = layoutBtnMenuOther;
    this.layoutBtnPrintCheck = layoutBtnPrintCheck;
    this.layoutBtnRedeemPoint = layoutBtnRedeemPoint;
    this.layoutBtnSendToKitchen = layoutBtnSendToKitchen;
    this.layoutBtnServedBy = layoutBtnServedBy;
    this.layoutBtnShippingCost = layoutBtnShippingCost;
    this.layoutCart = layoutCart;
    this.layoutCartButtons = layoutCartButtons;
    this.layoutCartTopBar = layoutCartTopBar;
    this.layoutNotifExp = layoutNotifExp;
    this.layoutPrepaymentButtons = layoutPrepaymentButtons;
    this.layoutShareOrder = layoutShareOrder;
    this.layoutTopBar = layoutTopBar;
    this.llLeftItem = llLeftItem;
    this.llRightItem = llRightItem;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.pgIndicator = pgIndicator;
    this.rcvOrderItem = rcvOrderItem;
    this.tabProduct = tabProduct;
    this.tabProductParent = tabProductParent;
    this.tvOrderItemQtyTotal = tvOrderItemQtyTotal;
    this.tvOrderNo = tvOrderNo;
    this.tvPercentIndicator = tvPercentIndicator;
    this.tvTittleExpBody = tvTittleExpBody;
    this.tvTittleExpHeader = tvTittleExpHeader;
    this.viewPagerProduct = viewPagerProduct;
  }

  /**
   * Narrows the ViewBinding return type from View to FrameLayout, so callers get the concrete root
   * class without a cast. The value is always the view that bind received.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root therefore gets no LayoutParams from a
   * container, and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentPointOfSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it. When
   * it is false, parent may be null or may only serve to supply layout parameters.
   */
  @NonNull
  public static FragmentPointOfSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the layout's own root instead of parent,
    // which is the view bind must receive. A non-null parent still shapes the LayoutParams created
    // for that root.
    View root = inflater.inflate(R.layout.fragment_point_of_sale, parent, false);
    // Attaching by hand after inflation keeps the value handed to bind the same in both cases: the
    // inflated root, never the parent it was added to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each id in field order and builds the binding. rootView
   * may come from inflate or from any tree already inflated from a layout that carries these ids.
   */
  @NonNull
  public static FragmentPointOfSaleBinding bind(@NonNull View rootView) {
    // Views that exist only in some layout variants are looked up without a null check.
    int id;
    // Each failed required check breaks out of this labeled block and continues after it. Only a
    // full pass reaches the return inside, so the code after the block runs only on failure.
    missingId: {
      // Required views are checked one at a time in this order, so when several are absent the
      // error names the earliest. For example, a tree lacking both btnCollect and btnNotes reports
      // btnCollect. Views found before a failure are simply dropped.
      id = R.id.btnCancelOrder;
      // The lookup's result takes the type of the variable it is assigned to. A view that has this
      // id but a different class therefore throws ClassCastException at this assignment instead of
      // reaching the null check.
      FancyButton btnCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelOrder == null) {
        break missingId;
      }

      // Stored as found, possibly null, and passed unchanged to the constructor. The lookups for
      // btnCartClose through btnCartRestoLayout below behave the same way.
      BootstrapButton btnCart = ViewBindings.findChildViewById(rootView, R.id.btnCart);

      FancyButton btnCartClose = ViewBindings.findChildViewById(rootView, R.id.btnCartClose);

      FancyButton btnCartInAway = ViewBindings.findChildViewById(rootView, R.id.btnCartInAway);

      FancyButton btnCartKitchenDisplay = ViewBindings.findChildViewById(rootView,
          R.id.btnCartKitchenDisplay);

      FancyButton btnCartRestoLayout = ViewBindings.findChildViewById(rootView,
          R.id.btnCartRestoLayout);

      id = R.id.btnCollect;
      FancyButton btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.btnCourseLine;
      FancyButton btnCourseLine = ViewBindings.findChildViewById(rootView, id);
      if (btnCourseLine == null) {
        break missingId;
      }

      id = R.id.btnCustomer;
      FancyButton btnCustomer = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomer == null) {
        break missingId;
      }

      id = R.id.btnDiscountOrder;
      FancyButton btnDiscountOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscountOrder == null) {
        break missingId;
      }

      id = R.id.btnDrawer;
      FancyButton btnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawer == null) {
        break missingId;
      }

      // Refers to the resource id with its trailing underscore. Renaming that id in the layout
      // makes this constant disappear from R, and the reference stops compiling.
      id = R.id.btnHeldOrders_;
      LinearLayoutCompat btnHeldOrders = ViewBindings.findChildViewById(rootView, id);
      if (btnHeldOrders == null) {
        break missingId;
      }

      id = R.id.btnInAway;
      FancyButton btnInAway = ViewBindings.findChildViewById(rootView, id);
      if (btnInAway == null) {
        break missingId;
      }

      id = R.id.btnKitchenDisplay;
      FancyButton btnKitchenDisplay = ViewBindings.findChildViewById(rootView, id);
      if (btnKitchenDisplay == null) {
        break missingId;
      }

      id = R.id.btnMenuOther;
      FancyButton btnMenuOther = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuOther == null) {
        break missingId;
      }

      id = R.id.btnNewOrder;
      FancyButton btnNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnNewOrder == null) {
        break missingId;
      }

      id = R.id.btnNotes;
      FancyButton btnNotes = ViewBindings.findChildViewById(rootView, id);
      if (btnNotes == null) {
        break missingId;
      }

      // btnPayment must exist, while btnPrepayment below, of the same BootstrapButton type, may be
      // absent without failing the bind.
      id = R.id.btnPayment;
      BootstrapButton btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      // Optional lookups between required ones do not break the failure reporting, because they
      // leave id at the value of the last required check.
      BootstrapButton btnPrepayment = ViewBindings.findChildViewById(rootView,
          R.id.btnPrepayment);

      id = R.id.btnPrintCheck;
      FancyButton btnPrintCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnPrintCheck == null) {
        break missingId;
      }

      id = R.id.btnRedeemPoint;
      FancyButton btnRedeemPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeemPoint == null) {
        break missingId;
      }

      id = R.id.btnRemark;
      FancyButton btnRemark = ViewBindings.findChildViewById(rootView, id);
      if (btnRemark == null) {
        break missingId;
      }

      id = R.id.btnRestoLayout;
      FancyButton btnRestoLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoLayout == null) {
        break missingId;
      }

      // Second id with an underscore that the local variable and field drop. Keep the two apart
      // when searching the layout for this view.
      id = R.id.btnSelfOrders_;
      LinearLayoutCompat btnSelfOrders = ViewBindings.findChildViewById(rootView, id);
      if (btnSelfOrders == null) {
        break missingId;
      }

      id = R.id.btnSendToKitchen;
      FancyButton btnSendToKitchen = ViewBindings.findChildViewById(rootView, id);
      if (btnSendToKitchen == null) {
        break missingId;
      }

      id = R.id.btnServedBy;
      FancyButton btnServedBy = ViewBindings.findChildViewById(rootView, id);
      if (btnServedBy == null) {
        break missingId;
      }

      id = R.id.btnShareOrder;
      FancyButton btnShareOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnShareOrder == null) {
        break missingId;
      }

      id = R.id.btnShippingCost;
      FancyButton btnShippingCost = ViewBindings.findChildViewById(rootView, id);
      if (btnShippingCost == null) {
        break missingId;
      }

      // Optional, so a layout without imgExpHeader still binds, and the field simply stays null.
      ImageView imgExpHeader = ViewBindings.findChildViewById(rootView, R.id.imgExpHeader);

      id = R.id.indicatorPerformance;
      // Required even though it is a plain LinearLayout. A missing indicatorPerformance reports
      // its own name, not that of the optional imgExpHeader looked up just before it.
      LinearLayout indicatorPerformance = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPerformance == null) {
        break missingId;
      }

      ImageView ivExpArrowHeader = ViewBindings.findChildViewById(rootView,
          R.id.ivExpArrowHeader);

      id = R.id.ivHeldOrders;
      AppCompatImageView ivHeldOrders = ViewBindings.findChildViewById(rootView, id);
      if (ivHeldOrders == null) {
        break missingId;
      }

      id = R.id.ivLikeIndicator;
      ImageView ivLikeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeIndicator == null) {
        break missingId;
      }

      id = R.id.ivSelfOrders;
      AppCompatImageView ivSelfOrders = ViewBindings.findChildViewById(rootView, id);
      if (ivSelfOrders == null) {
        break missingId;
      }

      id = R.id.layoutBtnCollect;
      LinearLayout layoutBtnCollect = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnCollect == null) {
        break missingId;
      }

      id = R.id.layoutBtnCourseLine;
      LinearLayout layoutBtnCourseLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnCourseLine == null) {
        break missingId;
      }

      id = R.id.layoutBtnMenuOther;
      LinearLayout layoutBtnMenuOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnMenuOther == null) {
        break missingId;
      }

      id = R.id.layoutBtnPrintCheck;
      LinearLayout layoutBtnPrintCheck = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnPrintCheck == null) {
        break missingId;
      }

      id = R.id.layoutBtnRedeemPoint;
      LinearLayout layoutBtnRedeemPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnRedeemPoint == null) {
        break missingId;
      }

      id = R.id.layoutBtnSendToKitchen;
      LinearLayout layoutBtnSendToKitchen = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnSendToKitchen == null) {
        break missingId;
      }

      id = R.id.layoutBtnServedBy;
      LinearLayout layoutBtnServedBy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnServedBy == null) {
        break missingId;
      }

      id = R.id.layoutBtnShippingCost;
      LinearLayout layoutBtnShippingCost = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnShippingCost == null) {
        break missingId;
      }

      // layoutCart is optional while layoutCartButtons and layoutCartTopBar after it are required.
      // The buttons row can therefore be bound when its surrounding cart container is not.
      RelativeLayout layoutCart = ViewBindings.findChildViewById(rootView, R.id.layoutCart);

      id = R.id.layoutCartButtons;
      LinearLayout layoutCartButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutCartButtons == null) {
        break missingId;
      }

      id = R.id.layoutCartTopBar;
      // Only presence is enforced here. Any view class with this id passes, because the variable
      // is typed as View.
      View layoutCartTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCartTopBar == null) {
        break missingId;
      }

      FrameLayout layoutNotifExp = ViewBindings.findChildViewById(rootView,
          R.id.layoutNotifExp);

      RelativeLayout layoutPrepaymentButtons = ViewBindings.findChildViewById(rootView,
          R.id.layoutPrepaymentButtons);

      id = R.id.layoutShareOrder;
      LinearLayout layoutShareOrder = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareOrder == null) {
        break missingId;
      }

      RelativeLayout layoutTopBar = ViewBindings.findChildViewById(rootView,
          R.id.layoutTopBar);

      id = R.id.llLeftItem;
      HorizontalScrollView llLeftItem = ViewBindings.findChildViewById(rootView, id);
      if (llLeftItem == null) {
        break missingId;
      }

      id = R.id.llRightItem;
      LinearLayout llRightItem = ViewBindings.findChildViewById(rootView, id);
      if (llRightItem == null) {
        break missingId;
      }

      // Both side panels are optional. Either can be null even when llLeftItem and llRightItem,
      // which are checked just above, were found.
      RelativeLayout panelLeft = ViewBindings.findChildViewById(rootView, R.id.panelLeft);

      LinearLayout panelRight = ViewBindings.findChildViewById(rootView, R.id.panelRight);

      id = R.id.pgIndicator;
      ProgressBar pgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pgIndicator == null) {
        break missingId;
      }

      id = R.id.rcvOrderItem;
      // Required. A tree without rcvOrderItem fails the bind before any of the views checked after
      // it are looked up.
      RecyclerView rcvOrderItem = ViewBindings.findChildViewById(rootView, id);
      if (rcvOrderItem == null) {
        break missingId;
      }

      id = R.id.tabProduct;
      SmartTabLayout tabProduct = ViewBindings.findChildViewById(rootView, id);
      if (tabProduct == null) {
        break missingId;
      }

      id = R.id.tabProductParent;
      ConstraintLayout tabProductParent = ViewBindings.findChildViewById(rootView, id);
      if (tabProductParent == null) {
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

      id = R.id.tvPercentIndicator;
      TextView tvPercentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentIndicator == null) {
        break missingId;
      }

      TextView tvTittleExpBody = ViewBindings.findChildViewById(rootView,
          R.id.tvTittleExpBody);

      TextView tvTittleExpHeader = ViewBindings.findChildViewById(rootView,
          R.id.tvTittleExpHeader);

      // Last required check. Reaching the return below means every @NonNull view was found.
      id = R.id.viewPagerProduct;
      ViewPager viewPagerProduct = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerProduct == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the root has another class. Arguments
      // must follow the constructor's parameter order exactly. Many neighbours share a type, so a
      // swapped pair would still compile but bind the wrong views.
      return new FragmentPointOfSaleBinding((FrameLayout) rootView, btnCancelOrder, btnCart,
          btnCartClose, btnCartInAway, btnCartKitchenDisplay, btnCartRestoLayout, btnCollect,
          btnCourseLine, btnCustomer, btnDiscountOrder, btnDrawer, btnHeldOrders, btnInAway,
          btnKitchenDisplay, btnMenuOther, btnNewOrder, btnNotes, btnPayment, btnPrepayment,
          btnPrintCheck, btnRedeemPoint, btnRemark, btnRestoLayout, btnSelfOrders,
          btnSendToKitchen, btnServedBy, btnShareOrder, btnShippingCost, imgExpHeader,
          indicatorPerformance, ivExpArrowHeader, ivHeldOrders, ivLikeIndicator, ivSelfOrders,
          layoutBtnCollect, layoutBtnCourseLine, layoutBtnMenuOther, layoutBtnPrintCheck,
          layoutBtnRedeemPoint, layoutBtnSendToKitchen, layoutBtnServedBy, layoutBtnShippingCost,
          layoutCart, layoutCartButtons, layoutCartTopBar, layoutNotifExp,
          layoutPrepaymentButtons, layoutShareOrder, layoutTopBar, llLeftItem, llRightItem,
          panelLeft, panelRight, pgIndicator, rcvOrderItem, tabProduct, tabProductParent,
          tvOrderItemQtyTotal, tvOrderNo, tvPercentIndicator, tvTittleExpBody, tvTittleExpHeader,
          viewPagerProduct);
    }
    // Turns the numeric id left by the failed check into its full resource name, such as the
    // package name followed by ":id/btnNotes" when btnNotes was the missing view. getResourceName
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, before any instance exists, means bind never returns a binding with a null
    // required field. The message carries the name found above, so the failure points at the
    // missing view directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
