/*
 * Binds the views of R.layout.activity_report_transaction_log to typed final fields, among them a
 * LoadingView, a NestedScrollView and a RecyclerView for a history list. inflate builds the tree
 * without attaching it, adds it to the parent only on request, and passes the root to bind. bind
 * looks up eighteen required children by id in a fixed order and casts the root to
 * ConstraintLayout partway through. It throws a NullPointerException naming the first id it cannot
 * find. The finished object holds the root twice: once as the private rootView and once as the
 * public root field.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;
import com.galnorex.pos.view.LoadingView;

public final class ActivityRefundDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View and found under id background, so any subclass-specific method needs a cast
   * by the caller.
   */
  @NonNull
  public final View backBlue;

  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final CardView buttonRefund;

  /**
   * Also a plain View, looked up under id carryVelocity.
   */
  @NonNull
  public final View cardCustomer;

  @NonNull
  public final CardView cardPhotoProfile;

  @NonNull
  public final AppCompatImageView labelDepositAmount;

  @NonNull
  public final AppCompatTextView labelRefundHistory;

  /**
   * The app's own LoadingView, found under id material_drawer_inner_shadow. The type is enforced
   * only where bind assigns the lookup result, so a view of another class under that id throws a
   * ClassCastException there.
   */
  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final AppCompatImageView photoProfile;

  @NonNull
  public final RecyclerView recyclerHistory;

  /**
   * Set from a cast of the root in bind, not from a lookup, so it can never be the missing view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A Space from androidx.legacy, looked up under id tabProduct.
   */
  @NonNull
  public final Space spacePhoto;

  @NonNull
  public final AppCompatTextView textCode;

  @NonNull
  public final AppCompatTextView textCustomerType;

  @NonNull
  public final AppCompatTextView textDeposit;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatTextView textOnHoldDeposit;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Takes twenty arguments in field order. Only bind calls it, and bind passes views it has
   * already checked for null.
   */
  private ActivityRefundDetailBinding(@NonNull ConstraintLayout rootView, @NonNull View backBlue,
      @NonNull AppCompatImageView buttonClose, @NonNull CardView buttonRefund,
      @NonNull View cardCustomer, @NonNull CardView cardPhotoProfile,
      @NonNull AppCompatImageView labelDepositAmount, @NonNull AppCompatTextView labelRefundHistory,
      @NonNull LoadingView loadingView, @NonNull AppCompatImageView photoProfile,
      @NonNull RecyclerView recyclerHistory, @NonNull ConstraintLayout root,
      @NonNull NestedScrollView scrollView, @NonNull Space spacePhoto,
      @NonNull AppCompatTextView textCode, @NonNull AppCompatTextView textCustomerType,
      @NonNull AppCompatTextView textDeposit, @NonNull AppCompatTextView textName,
      @NonNull AppCompatTextView textOnHoldDeposit, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.backBlue = backBlue;
    this.buttonClose = buttonClose;
    this.buttonRefund = buttonRefund;
    this.cardCustomer = cardCustomer;
    this.cardPhotoProfile = cardPhotoProfile;
    this.labelDepositAmount = labelDepositAmount;
    this.labelRefundHistory = labelRefundHistory;
    this.loadingView = loadingView;
    this.photoProfile = photoProfile;
    this.recyclerHistory = recyclerHistory;
    this.root = root;
    this.scrollView = scrollView;
    this.spacePhoto = spacePhoto;
    this.textCode = textCode;
    this.textCustomerType = textCustomerType;
    this.textDeposit = textDeposit;
    this.textName = textName;
    this.textOnHoldDeposit = textOnHoldDeposit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefundDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefundDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. It is added afterwards only if attachToParent
    // is true, which needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_report_transaction_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws if any of the eighteen required ids is absent from the inflated tree.
    return bind(root);
  }

  @NonNull
  public static ActivityRefundDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so on a break id names the first absent view. Example:
    // if background and buttonSendOrder are found but button_delete is not, the message names
    // button_delete and the remaining ids are never searched.
    missingId: {
      id = R.id.background;
      View backBlue = ViewBindings.findChildViewById(rootView, id);
      if (backBlue == null) {
        break missingId;
      }

      id = R.id.buttonSendOrder;
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_delete;
      CardView buttonRefund = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefund == null) {
        break missingId;
      }

      id = R.id.carryVelocity;
      View cardCustomer = ViewBindings.findChildViewById(rootView, id);
      if (cardCustomer == null) {
        break missingId;
      }

      id = R.id.chains;
      CardView cardPhotoProfile = ViewBindings.findChildViewById(rootView, id);
      if (cardPhotoProfile == null) {
        break missingId;
      }

      id = R.id.layoutDiscountPad;
      AppCompatImageView labelDepositAmount = ViewBindings.findChildViewById(rootView, id);
      if (labelDepositAmount == null) {
        break missingId;
      }

      id = R.id.layoutDiscountPadTopBar;
      AppCompatTextView labelRefundHistory = ViewBindings.findChildViewById(rootView, id);
      if (labelRefundHistory == null) {
        break missingId;
      }

      id = R.id.material_drawer_inner_shadow;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.progressView;
      AppCompatImageView photoProfile = ViewBindings.findChildViewById(rootView, id);
      if (photoProfile == null) {
        break missingId;
      }

      id = R.id.rrv_swipe_refresh_layout;
      RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHistory == null) {
        break missingId;
      }

      // This cast sits between lookups. If the root is not a ConstraintLayout, a
      // ClassCastException is thrown here: after any earlier missing id has already been reported,
      // and before later ids such as sm are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.sm;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabProduct;
      Space spacePhoto = ViewBindings.findChildViewById(rootView, id);
      if (spacePhoto == null) {
        break missingId;
      }

      // textName is looked up before textCode, which differs from the field and constructor order.
      // The order matters only for which id an error names when several are missing.
      id = R.id.text_status_title;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_va_bank_code;
      AppCompatTextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.text_view_rotate;
      AppCompatTextView textCustomerType = ViewBindings.findChildViewById(rootView, id);
      if (textCustomerType == null) {
        break missingId;
      }

      id = R.id.textinput_placeholder;
      AppCompatTextView textDeposit = ViewBindings.findChildViewById(rootView, id);
      if (textDeposit == null) {
        break missingId;
      }

      id = R.id.textinput_suffix_text;
      AppCompatTextView textOnHoldDeposit = ViewBindings.findChildViewById(rootView, id);
      if (textOnHoldDeposit == null) {
        break missingId;
      }

      id = R.id.tvLocalServerIP;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same object as root, so both fields point at one
      // view.
      return new ActivityRefundDetailBinding((ConstraintLayout) rootView, backBlue, buttonClose,
          buttonRefund, cardCustomer, cardPhotoProfile, labelDepositAmount, labelRefundHistory,
          loadingView, photoProfile, recyclerHistory, root, scrollView, spacePhoto, textCode,
          textCustomerType, textDeposit, textName, textOnHoldDeposit, toolbar);
    }
    // Builds the message from the resource name of the id that failed, not from its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
