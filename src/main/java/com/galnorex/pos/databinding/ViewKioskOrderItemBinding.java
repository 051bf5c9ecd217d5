/*
 * Maps the view_kiosk_order_item layout onto typed fields: five FancyButton views, card and layout
 * containers, a circle thumbnail, an ImageView, two RecyclerView lists and seven TextView views.
 * Callers obtain an instance through the inflate overloads, which build the tree and pass it to
 * bind, or by calling bind on a tree already inflated. bind looks up each required id in the same
 * order the fields are declared and stops at the first one that is absent, so a returned instance
 * never carries a null field. Both the root and viewOrderItem refer to the one RelativeLayout at
 * the top of the tree.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapCircleThumbnail;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewKioskOrderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnOrderItemClose;

  @NonNull
  public final FancyButton btnOrderItemNotes;

  @NonNull
  public final FancyButton btnOrderItemQtyMinus;

  @NonNull
  public final FancyButton btnOrderItemQtyPlus;

  @NonNull
  public final FancyButton btnSaveOrderItem;

  @NonNull
  public final CardView cardViewAddOns;

  /**
   * Declared as RelativeLayout, so the view found under this id must be a RelativeLayout, while
   * the other card fields are CardView.
   */
  @NonNull
  public final RelativeLayout cardViewOrderItemDetail;

  @NonNull
  public final CardView cardViewOrderItemHeader;

  /**
   * The type comes from the androidbootstrap library, and bind requires the view at this id to be
   * a BootstrapCircleThumbnail or a subclass.
   */
  @NonNull
  public final BootstrapCircleThumbnail ivOrderItemDetailPhoto;

  @NonNull
  public final ImageView ivOrderItemDetailText;

  @NonNull
  public final LinearLayout layoutOrderItemAddOns;

  @NonNull
  public final LinearLayout layoutOrderItemFooter;

  @NonNull
  public final LinearLayout layoutOrderItemNotes;

  /**
   * Separate from rcvProductAddOns: each RecyclerView has its own id, and both must exist for bind
   * to succeed.
   */
  @NonNull
  public final RecyclerView rcvOrderItemAddOns;

  @NonNull
  public final RecyclerView rcvProductAddOns;

  @NonNull
  public final TextView tvOrderItemAddOnPrice;

  @NonNull
  public final TextView tvOrderItemAmount;

  @NonNull
  public final TextView tvOrderItemDetailName;

  @NonNull
  public final TextView tvOrderItemDetailVariantName;

  @NonNull
  public final TextView tvOrderItemNotes;

  @NonNull
  public final TextView tvOrderItemPrice;

  @NonNull
  public final TextView tvOrderItemQty;

  @NonNull
  public final RelativeLayout viewOrderItem;

  /**
   * Private, so the only way to obtain an instance is through bind, which has checked each
   * argument before calling it.
   */
  private ViewKioskOrderItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnOrderItemClose, @NonNull FancyButton btnOrderItemNotes,
      @NonNull FancyButton btnOrderItemQtyMinus, @NonNull FancyButton btnOrderItemQtyPlus,
      @NonNull FancyButton btnSaveOrderItem, @NonNull CardView cardViewAddOns,
      @NonNull RelativeLayout cardViewOrderItemDetail, @NonNull CardView cardViewOrderItemHeader,
      @NonNull BootstrapCircleThumbnail ivOrderItemDetailPhoto,
      @NonNull ImageView ivOrderItemDetailText, @NonNull LinearLayout layoutOrderItemAddOns,
      @NonNull LinearLayout layoutOrderItemFooter, @NonNull LinearLayout layoutOrderItemNotes,
      @NonNull RecyclerView rcvOrderItemAddOns, @NonNull RecyclerView rcvProductAddOns,
      @NonNull TextView tvOrderItemAddOnPrice, @NonNull TextView tvOrderItemAmount,
      @NonNull TextView tvOrderItemDetailName, @NonNull TextView tvOrderItemDetailVariantName,
      @NonNull TextView tvOrderItemNotes, @NonNull TextView tvOrderItemPrice,
      @NonNull TextView tvOrderItemQty, @NonNull RelativeLayout viewOrderItem) {
    this.rootView = rootView;
    this.btnOrderItemClose = btnOrderItemClose;
    this.btnOrderItemNotes = btnOrderItemNotes;
    this.btnOrderItemQtyMinus = btnOrderItemQtyMinus;
    this.btnOrderItemQtyPlus = btnOrderItemQtyPlus;
    this.btnSaveOrderItem = btnSaveOrderItem;
    this.cardViewAddOns = cardViewAddOns;
    this.cardViewOrderItemDetail = cardViewOrderItemDetail;
    this.cardViewOrderItemHeader = cardViewOrderItemHeader;
    this.ivOrderItemDetailPhoto = ivOrderItemDetailPhoto;
    this.ivOrderItemDetailText = ivOrderItemDetailText;
    this.layoutOrderItemAddOns = layoutOrderItemAddOns;
    this.layoutOrderItemFooter = layoutOrderItemFooter;
    this.layoutOrderItemNotes = layoutOrderItemNotes;
    this.rcvOrderItemAddOns = rcvOrderItemAddOns;
    this.rcvProductAddOns = rcvProductAddOns;
    this.tvOrderItemAddOnPrice = tvOrderItemAddOnPrice;
    this.tvOrderItemAmount = tvOrderItemAmount;
    this.tvOrderItemDetailName = tvOrderItemDetailName;
    this.tvOrderItemDetailVariantName = tvOrderItemDetailVariantName;
    this.tvOrderItemNotes = tvOrderItemNotes;
    this.tvOrderItemPrice = tvOrderItemPrice;
    this.tvOrderItemQty = tvOrderItemQty;
    this.viewOrderItem = viewOrderItem;
  }

  /**
   * Returns the layout's top-level RelativeLayout, the same object stored in viewOrderItem.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKioskOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout parameters are applied to the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKioskOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, so LayoutInflater only uses parent to
    // build layout parameters; the explicit addView then attaches the root, which requires parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_kiosk_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewKioskOrderItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for failures: each break skips the remaining lookups
    // and the constructor call and lands on the error-reporting code below.
    missingId: {
      // id is assigned before every search so that, at a break, it names the view whose lookup
      // returned null.
      id = R.id.btnOrderItemClose;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id; the generic result is cast to the variable's declared type, so a view of the wrong
      // type throws ClassCastException here instead of reaching the null check.
      FancyButton btnOrderItemClose = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderItemClose == null) {
        break missingId;
      }

      id = R.id.btnOrderItemNotes;
      FancyButton btnOrderItemNotes = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderItemNotes == null) {
        break missingId;
      }

      id = R.id.btnOrderItemQtyMinus;
      FancyButton btnOrderItemQtyMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderItemQtyMinus == null) {
        break missingId;
      }

      id = R.id.btnOrderItemQtyPlus;
      FancyButton btnOrderItemQtyPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderItemQtyPlus == null) {
        break missingId;
      }

      id = R.id.btnSaveOrderItem;
      FancyButton btnSaveOrderItem = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveOrderItem == null) {
        break missingId;
      }

      id = R.id.cardViewAddOns;
      CardView cardViewAddOns = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAddOns == null) {
        break missingId;
      }

      id = R.id.cardViewOrderItemDetail;
      RelativeLayout cardViewOrderItemDetail = ViewBindings.findChildViewById(rootView, id);
      if (cardViewOrderItemDetail == null) {
        break missingId;
      }

      id = R.id.cardViewOrderItemHeader;
      CardView cardViewOrderItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardViewOrderItemHeader == null) {
        break missingId;
      }

      id = R.id.ivOrderItemDetailPhoto;
      BootstrapCircleThumbnail ivOrderItemDetailPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderItemDetailPhoto == null) {
        break missingId;
      }

      id = R.id.ivOrderItemDetailText;
      ImageView ivOrderItemDetailText = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderItemDetailText == null) {
        break missingId;
      }

      id = R.id.layoutOrderItemAddOns;
      LinearLayout layoutOrderItemAddOns = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderItemAddOns == null) {
        break missingId;
      }

      id = R.id.layoutOrderItemFooter;
      LinearLayout layoutOrderItemFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderItemFooter == null) {
        break missingId;
      }

      id = R.id.layoutOrderItemNotes;
      LinearLayout layoutOrderItemNotes = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderItemNotes == null) {
        break missingId;
      }

      // The two add-on lists are looked up independently; if both are missing, only
      // rcvOrderItemAddOns is reported because it is checked first.
      id = R.id.rcvOrderItemAddOns;
      RecyclerView rcvOrderItemAddOns = ViewBindings.findChildViewById(rootView, id);
      if (rcvOrderItemAddOns == null) {
        break missingId;
      }

      id = R.id.rcvProductAddOns;
      RecyclerView rcvProductAddOns = ViewBindings.findChildViewById(rootView, id);
      if (rcvProductAddOns == null) {
        break missingId;
      }

      id = R.id.tvOrderItemAddOnPrice;
      TextView tvOrderItemAddOnPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderItemAddOnPrice == null) {
        break missingId;
      }

      id = R.id.tvOrderItemAmount;
      TextView tvOrderItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderItemAmount == null) {
        break missingId;
      }

      id = R.id.tvOrderItemDetailName;
      TextView tvOrderItemDetailName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderItemDetailName == null) {
        break missingId;
      }

      id = R.id.tvOrderItemDetailVariantName;
      TextView tvOrderItemDetailVariantName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderItemDetailVariantName == null) {
        break missingId;
      }

      id = R.id.tvOrderItemNotes;
      TextView tvOrderItemNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderItemNotes == null) {
        break missingId;
      }

      id = R.id.tvOrderItemPrice;
      TextView tvOrderItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderItemPrice == null) {
        break missingId;
      }

      // This is the last lookup, and getting past this check means all 22 child views were found.
      id = R.id.tvOrderItemQty;
      TextView tvOrderItemQty = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderItemQty == null) {
        break missingId;
      }

      // No lookup is needed for viewOrderItem because it is the root itself, and the cast throws
      // ClassCastException if the layout's top view is not a RelativeLayout.
      RelativeLayout viewOrderItem = (RelativeLayout) rootView;

      // Arguments follow the constructor's parameter order; swapping two of the same type, such as
      // two TextView views, would still compile but bind the wrong widgets.
      return new ViewKioskOrderItemBinding((RelativeLayout) rootView, btnOrderItemClose,
          btnOrderItemNotes, btnOrderItemQtyMinus, btnOrderItemQtyPlus, btnSaveOrderItem,
          cardViewAddOns, cardViewOrderItemDetail, cardViewOrderItemHeader, ivOrderItemDetailPhoto,
          ivOrderItemDetailText, layoutOrderItemAddOns, layoutOrderItemFooter, layoutOrderItemNotes,
          rcvOrderItemAddOns, rcvProductAddOns, tvOrderItemAddOnPrice, tvOrderItemAmount,
          tvOrderItemDetailName, tvOrderItemDetailVariantName, tvOrderItemNotes, tvOrderItemPrice,
          tvOrderItemQty, viewOrderItem);
    }
    // Only reached through a break. getResourceName turns the stored id into a package:type/entry
    // name, so a layout missing tvOrderItemQty but containing every earlier view yields a message
    // ending in id/tvOrderItemQty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
