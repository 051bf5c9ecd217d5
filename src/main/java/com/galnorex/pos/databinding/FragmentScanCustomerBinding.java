/*
 * Binds the header_item layout, rooted in a LinearLayoutCompat, to thirteen typed child views.
 * Unlike a fully required binding, only three children must exist: the ones behind
 * buttonClearVoucher, cardInfoScanBarcode and inputCustomer. The other ten are looked up once in
 * bind and stored as null when the layout does not contain them, so each use of those fields needs
 * a null check. inflate builds the tree and hands it to bind, which is the only caller of the
 * private constructor.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class FragmentScanCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Required: bind throws if R.id.buttonSave is missing, so this field is never null.
   */
  @NonNull
  public final AppCompatImageView buttonClearVoucher;

  /**
   * Optional: holds the view found under R.id.buttonSendOrder, or null when the layout has none.
   */
  @Nullable
  public final CardView buttonClose;

  @Nullable
  public final AppCompatTextView buttonOrderHistory;

  @Nullable
  public final CardView cardImageProfile;

  /**
   * Required: read from R.id.centerInside; bind fails without it.
   */
  @NonNull
  public final CardView cardInfoScanBarcode;

  @Nullable
  public final CardView cardNoItem;

  @Nullable
  public final AppCompatImageView imageProfile;

  /**
   * Required: read from R.id.ivEnvelopeGray and must be an AppCompatEditText.
   */
  @NonNull
  public final AppCompatEditText inputCustomer;

  @Nullable
  public final ConstraintLayout layoutCustomerScanned;

  @Nullable
  public final RecyclerView recyclerOrders;

  /**
   * Optional: null when R.id.sixth_image_instruction is absent.
   */
  @Nullable
  public final NestedScrollView scrollCustomer;

  @Nullable
  public final AppCompatTextView textName;

  @Nullable
  public final CardView topBlueCard;

  /**
   * Private so instances only come from bind; the three required arguments have been checked
   * there, while the nullable ones are stored as given, including null.
   */
  private FragmentScanCustomerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView buttonClearVoucher, @Nullable CardView buttonClose,
      @Nullable AppCompatTextView buttonOrderHistory, @Nullable CardView cardImageProfile,
      @NonNull CardView cardInfoScanBarcode, @Nullable CardView cardNoItem,
      @Nullable AppCompatImageView imageProfile, @NonNull AppCompatEditText inputCustomer,
      @Nullable ConstraintLayout layoutCustomerScanned, @Nullable RecyclerView recyclerOrders,
      @Nullable NestedScrollView scrollCustomer, @Nullable AppCompatTextView textName,
      @Nullable CardView topBlueCard) {
    this.rootView = rootView;
    this.buttonClearVoucher = buttonClearVoucher;
    this.buttonClose = buttonClose;
    this.buttonOrderHistory = buttonOrderHistory;
    this.cardImageProfile = cardImageProfile;
    this.cardInfoScanBarcode = cardInfoScanBarcode;
    this.cardNoItem = cardNoItem;
    this.imageProfile = imageProfile;
    this.inputCustomer = inputCustomer;
    this.layoutCustomerScanned = layoutCustomerScanned;
    this.recyclerOrders = recyclerOrders;
    this.scrollCustomer = scrollCustomer;
    this.textName = textName;
    this.topBlueCard = topBlueCard;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; bind needs the inflated root, not a
    // parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.header_item, parent, false);
    // A true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanCustomerBinding bind(@NonNull View rootView) {
    // Only some views are required; the others may be absent in this layout.
    int id;
    // Only the required lookups assign id and can break out, so the error after the block always
    // names one of the three required views.
    missingId: {
      id = R.id.buttonSave;
      AppCompatImageView buttonClearVoucher = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearVoucher == null) {
        break missingId;
      }

      // Optional lookups pass the id directly and never touch id or break, so their absence leaves
      // a null field rather than an error.
      CardView buttonClose = ViewBindings.findChildViewById(rootView, R.id.buttonSendOrder);

      AppCompatTextView buttonOrderHistory = ViewBindings.findChildViewById(rootView,
          R.id.button_copy_company_code);

      CardView cardImageProfile = ViewBindings.findChildViewById(rootView, R.id.centerCrop);

      // Required; because it comes after three optional lookups, id still holds R.id.buttonSave
      // until this assignment.
      id = R.id.centerInside;
      CardView cardInfoScanBarcode = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoScanBarcode == null) {
        break missingId;
      }

      CardView cardNoItem = ViewBindings.findChildViewById(rootView, R.id.center_vertical);

      AppCompatImageView imageProfile = ViewBindings.findChildViewById(rootView,
          R.id.instruction_no_5);

      // Last required lookup; after it succeeds, the remaining lookups cannot make bind throw.
      id = R.id.ivEnvelopeGray;
      AppCompatEditText inputCustomer = ViewBindings.findChildViewById(rootView, id);
      if (inputCustomer == null) {
        break missingId;
      }

      ConstraintLayout layoutCustomerScanned = ViewBindings.findChildViewById(rootView,
          R.id.layoutPaymentModeCard);

      RecyclerView recyclerOrders = ViewBindings.findChildViewById(rootView, R.id.rtl);

      NestedScrollView scrollCustomer = ViewBindings.findChildViewById(rootView,
          R.id.sixth_image_instruction);

      AppCompatTextView textName = ViewBindings.findChildViewById(rootView,
          R.id.textinput_placeholder);

      CardView topBlueCard = ViewBindings.findChildViewById(rootView, R.id.tvName);

      // The cast requires the root to be a LinearLayoutCompat and throws ClassCastException
      // otherwise, even when all required views were found.
      return new FragmentScanCustomerBinding((LinearLayoutCompat) rootView, buttonClearVoucher,
          buttonClose, buttonOrderHistory, cardImageProfile, cardInfoScanBarcode, cardNoItem,
          imageProfile, inputCustomer, layoutCustomerScanned, recyclerOrders, scrollCustomer,
          textName, topBlueCard);
    }
    // Example: a layout without R.id.centerInside passes the buttonSave check, then breaks with id
    // set to R.id.centerInside, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
