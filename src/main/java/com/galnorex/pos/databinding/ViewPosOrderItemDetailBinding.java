/*
 * Wraps the inflated order item detail layout and keeps a final reference to each of its 23 named
 * child views under a RelativeLayout root, so callers reach them without their own lookups. Both
 * inflate overloads end in bind. bind finds every child by resource ID in a fixed order and either
 * builds the binding or throws on the first view it cannot find. Nothing is looked up again after
 * construction, so the fields stay tied to the view tree that was bound.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapButtonGroup;
import com.beardedhen.androidbootstrap.BootstrapCircleThumbnail;
import com.kyleduo.switchbutton.SwitchButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Instances come only from bind, because the constructor is private, and every field is final and
 * set once there.
 */
public final class ViewPosOrderItemDetailBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. bind casts the passed view to RelativeLayout when it builds
   * the binding, so a root of another type fails with ClassCastException and no binding is
   * created.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields below hold the children bind found. None is null in a constructed binding,
   * because bind throws instead of passing a missing one.
   */
  @NonNull
  public final FancyButton btnDiscountOrderItemDetail;

  @NonNull
  public final BootstrapButton btnOrderItemDetailConfirm;

  @NonNull
  public final FancyButton btnOrderItemDetailNotesOptions;

  @NonNull
  public final BootstrapButton btnOrderItemDetailQtyMinus;

  @NonNull
  public final BootstrapButton btnOrderItemDetailQtyPlus;

  @NonNull
  public final BootstrapButton btnOrderItemDetailQtySetZero;

  @NonNull
  public final FancyButton btnOrderItemDetailSerialOptions;

  @NonNull
  public final FancyButton btnOrderItemDetailSplit;

  @NonNull
  public final FancyButton btnOrderItemDetailSplitMultiple;

  @NonNull
  public final FancyButton btnOrderItemDetailVoid;

  @NonNull
  public final MaterialEditText edtOrderItemDetailDiscount;

  @NonNull
  public final MaterialEditText edtOrderItemDetailNotes;

  @NonNull
  public final MaterialEditText edtOrderItemDetailPrice;

  @NonNull
  public final MaterialEditText edtOrderItemDetailQty;

  @NonNull
  public final MaterialEditText edtOrderItemDetailSerialNo;

  @NonNull
  public final BootstrapButtonGroup groupOrderItemDetailQty;

  @NonNull
  public final BootstrapCircleThumbnail ivOrderItemDetailPhoto;

  @NonNull
  public final ImageView ivOrderItemDetailText;

  @NonNull
  public final LinearLayout layoutOrderItemDetailButtons;

  @NonNull
  public final SwitchButton swtOrderItemDetailDiscountMode;

  @NonNull
  public final SwitchButton swtOrderItemDetailTakeAway;

  @NonNull
  public final TextView tvOrderItemDetailName;

  @NonNull
  public final TextView tvOrderItemDetailVariantName;

  /**
   * Stores the already-found views as given, in the order bind passes them. The parameters are
   * positional and several share a type, so swapping two same-typed arguments would still compile.
   * Adding a view means changing the fields, this list and the call in bind together.
   */
  private ViewPosOrderItemDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnDiscountOrderItemDetail,
      @NonNull BootstrapButton btnOrderItemDetailConfirm,
      @NonNull FancyButton btnOrderItemDetailNotesOptions,
      @NonNull BootstrapButton btnOrderItemDetailQtyMinus,
      @NonNull BootstrapButton btnOrderItemDetailQtyPlus,
      @NonNull BootstrapButton btnOrderItemDetailQtySetZero,
      @NonNull FancyButton btnOrderItemDetailSerialOptions,
      @NonNull FancyButton btnOrderItemDetailSplit,
      @NonNull FancyButton btnOrderItemDetailSplitMultiple,
      @NonNull FancyButton btnOrderItemDetailVoid,
      @NonNull MaterialEditText edtOrderItemDetailDiscount,
      @NonNull MaterialEditText edtOrderItemDetailNotes,
      @NonNull MaterialEditText edtOrderItemDetailPrice,
      @NonNull MaterialEditText edtOrderItemDetailQty,
      @NonNull MaterialEditText edtOrderItemDetailSerialNo,
      @NonNull BootstrapButtonGroup groupOrderItemDetailQty,
      @NonNull BootstrapCircleThumbnail ivOrderItemDetailPhoto,
      @NonNull ImageView ivOrderItemDetailText,
      @NonNull LinearLayout layoutOrderItemDetailButtons,
      @NonNull SwitchButton swtOrderItemDetailDiscountMode,
      @NonNull SwitchButton swtOrderItemDetailTakeAway,
      @NonNull TextView tvOrderItemDetailName,
      @NonNull TextView tvOrderItemDetailVariantName) {
    this.rootView = rootView;
    this.btnDiscountOrderItemDetail = btnDiscountOrderItemDetail;
    this.btnOrderItemDetailConfirm = btnOrderItemDetailConfirm;
    this.btnOrderItemDetailNotesOptions = btnOrderItemDetailNotesOptions;
    this.btnOrderItemDetailQtyMinus = btnOrderItemDetailQtyMinus;
    this.btnOrderItemDetailQtyPlus = btnOrderItemDetailQtyPlus;
    this.btnOrderItemDetailQtySetZero = btnOrderItemDetailQtySetZero;
    this.btnOrderItemDetailSerialOptions = btnOrderItemDetailSerialOptions;
    this.btnOrderItemDetailSplit = btnOrderItemDetailSplit;
    this.btnOrderItemDetailSplitMultiple = btnOrderItemDetailSplitMultiple;
    this.btnOrderItemDetailVoid = btnOrderItemDetailVoid;
    this.edtOrderItemDetailDiscount = edtOrderItemDetailDiscount;
    this.edtOrderItemDetailNotes = edtOrderItemDetailNotes;
    this.edtOrderItemDetailPrice = edtOrderItemDetailPrice;
    this.edtOrderItemDetailQty = edtOrderItemDetailQty;
    this.edtOrderItemDetailSerialNo = edtOrderItemDetailSerialNo;
    this.groupOrderItemDetailQty = groupOrderItemDetailQty;
    this.ivOrderItemDetailPhoto = ivOrderItemDetailPhoto;
    this.ivOrderItemDetailText = ivOrderItemDetailText;
    this.layoutOrderItemDetailButtons = layoutOrderItemDetailButtons;
    this.swtOrderItemDetailDiscountMode = swtOrderItemDetailDiscountMode;
    this.swtOrderItemDetailTakeAway = swtOrderItemDetailTakeAway;
    this.tvOrderItemDetailName = tvOrderItemDetailName;
    this.tvOrderItemDetailVariantName = tvOrderItemDetailVariantName;
  }

  /**
   * Satisfies ViewBinding with the narrower RelativeLayout type, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the XML root's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ViewPosOrderItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds its children. Passing
   * attachToParent as true needs a non-null parent, because parent.addView is called directly.
   */
  @NonNull
  public static ViewPosOrderItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent. parent is still passed so the root gets layout parameters suited to that
    // container.
    View root = inflater.inflate(R.layout.view_pos_order_item_detail, parent, false);
    // Attachment is done here by hand after inflation, which keeps the returned binding pointing
    // at the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If a child is missing, the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the expected IDs, including one inflated elsewhere. The
   * root must be a RelativeLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static ViewPosOrderItemDetailBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its ID kept for the error below.
    int id;
    // Each step sets id before searching, so whichever lookup fails first leaves its own ID in id.
    // Later views are not searched, so only one missing view is reported per call.
    missingId: {
      // Lookups follow the same order as the fields. The first missing view in this sequence is
      // the one named in the error.
      id = R.id.btnDiscountOrderItemDetail;
      FancyButton btnDiscountOrderItemDetail = ViewBindings.findChildViewById(rootView, id);
      // findChildViewById returns null when no view with the ID is found, rather than throwing, so
      // each result must be checked here.
      if (btnDiscountOrderItemDetail == null) {
        break missingId;
      }

      id = R.id.btnOrderItemDetailConfirm;
      BootstrapButton btnOrderItemDetailConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderItemDetailConfirm == null) {
        break missingId;
      }

      id = R.id.btnOrderItemDetailNotesOptions;
      FancyButton btnOrderItemDetailNotesOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderItemDetailNotesOptions == null) {
        break missingId;
      }

      id = R.id.btnOrderItemDetailQtyMinus;
      BootstrapButton btnOrderItemDetailQtyMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderItemDetailQtyMinus == null) {
        break missingId;
      }

      id = R.id.btnOrderItemDetailQtyPlus;
      BootstrapButton btnOrderItemDetailQtyPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderItemDetailQtyPlus == null) {
        break missingId;
      }

      id = R.id.btnOrderItemDetailQtySetZero;
      BootstrapButton btnOrderItemDetailQtySetZero = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderItemDetailQtySetZero == null) {
        break missingId;
      }

      id = R.id.btnOrderItemDetailSerialOptions;
      FancyButton btnOrderItemDetailSerialOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderItemDetailSerialOptions == null) {
        break missingId;
      }

      id = R.id.btnOrderItemDetailSplit;
      FancyButton btnOrderItemDetailSplit = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderItemDetailSplit == null) {
        break missingId;
      }

      id = R.id.btnOrderItemDetailSplitMultiple;
      FancyButton btnOrderItemDetailSplitMultiple = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderItemDetailSplitMultiple == null) {
        break missingId;
      }

      id = R.id.btnOrderItemDetailVoid;
      FancyButton btnOrderItemDetailVoid = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderItemDetailVoid == null) {
        break missingId;
      }

      id = R.id.edtOrderItemDetailDiscount;
      MaterialEditText edtOrderItemDetailDiscount = ViewBindings.findChildViewById(rootView, id);
      if (edtOrderItemDetailDiscount == null) {
        break missingId;
      }

      id = R.id.edtOrderItemDetailNotes;
      MaterialEditText edtOrderItemDetailNotes = ViewBindings.findChildViewById(rootView, id);
      if (edtOrderItemDetailNotes == null) {
        break missingId;
      }

      id = R.id.edtOrderItemDetailPrice;
      MaterialEditText edtOrderItemDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (edtOrderItemDetailPrice == null) {
        break missingId;
      }

      id = R.id.edtOrderItemDetailQty;
      MaterialEditText edtOrderItemDetailQty = ViewBindings.findChildViewById(rootView, id);
      if (edtOrderItemDetailQty == null) {
        break missingId;
      }

      id = R.id.edtOrderItemDetailSerialNo;
      MaterialEditText edtOrderItemDetailSerialNo = ViewBindings.findChildViewById(rootView, id);
      if (edtOrderItemDetailSerialNo == null) {
        break missingId;
      }

      id = R.id.groupOrderItemDetailQty;
      BootstrapButtonGroup groupOrderItemDetailQty = ViewBindings.findChildViewById(rootView, id);
      if (groupOrderItemDetailQty == null) {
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

      id = R.id.layoutOrderItemDetailButtons;
      LinearLayout layoutOrderItemDetailButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderItemDetailButtons == null) {
        break missingId;
      }

      id = R.id.swtOrderItemDetailDiscountMode;
      SwitchButton swtOrderItemDetailDiscountMode = ViewBindings.findChildViewById(rootView, id);
      if (swtOrderItemDetailDiscountMode == null) {
        break missingId;
      }

      id = R.id.swtOrderItemDetailTakeAway;
      SwitchButton swtOrderItemDetailTakeAway = ViewBindings.findChildViewById(rootView, id);
      if (swtOrderItemDetailTakeAway == null) {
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

      // Reached only when all 23 lookups succeed. The root cast happens here, after the child
      // checks, so a root of the wrong type that also lacks a child reports the missing child
      // first.
      return new ViewPosOrderItemDetailBinding((RelativeLayout) rootView,
          btnDiscountOrderItemDetail, btnOrderItemDetailConfirm, btnOrderItemDetailNotesOptions,
          btnOrderItemDetailQtyMinus, btnOrderItemDetailQtyPlus, btnOrderItemDetailQtySetZero,
          btnOrderItemDetailSerialOptions, btnOrderItemDetailSplit, btnOrderItemDetailSplitMultiple,
          btnOrderItemDetailVoid, edtOrderItemDetailDiscount, edtOrderItemDetailNotes,
          edtOrderItemDetailPrice, edtOrderItemDetailQty, edtOrderItemDetailSerialNo,
          groupOrderItemDetailQty, ivOrderItemDetailPhoto, ivOrderItemDetailText,
          layoutOrderItemDetailButtons, swtOrderItemDetailDiscountMode, swtOrderItemDetailTakeAway,
          tvOrderItemDetailName, tvOrderItemDetailVariantName);
    }
    // Example: a layout that has every earlier view but lacks btnOrderItemDetailQtyPlus leaves id
    // at R.id.btnOrderItemDetailQtyPlus. getResourceName turns that ID into a readable
    // package:id/btnOrderItemDetailQtyPlus string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
