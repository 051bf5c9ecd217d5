/*
 * Binds a layout rooted at a LinearLayoutCompat in which only the barcode scanner view is
 * required. bind throws a NullPointerException naming barcodeView's id when it is absent. It then
 * looks up ten further views, each of which may be missing and is then stored as null, so callers
 * must null-check them before use. The root is cast to LinearLayoutCompat and returned through
 * getRoot.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.galnorex.pos.R;

public final class FragmentCameraScanCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The one child field bind guarantees to be non-null.
   */
  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @Nullable
  public final CardView buttonClose;

  @Nullable
  public final CardView cardImageProfile;

  @Nullable
  public final CardView cardNoItem;

  @Nullable
  public final CardView cardNoScanned;

  @Nullable
  public final AppCompatImageView imageProfile;

  @Nullable
  public final ConstraintLayout layoutCustomerScanned;

  @Nullable
  public final RecyclerView recyclerOrders;

  @Nullable
  public final NestedScrollView scrollCustomer;

  @Nullable
  public final AppCompatTextView textName;

  @Nullable
  public final CardView topBlueCard;

  /**
   * Private; bind passes a checked barcodeView and optional views that may be null.
   */
  private FragmentCameraScanCustomerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull DecoratedBarcodeView barcodeView, @Nullable CardView buttonClose,
      @Nullable CardView cardImageProfile, @Nullable CardView cardNoItem,
      @Nullable CardView cardNoScanned, @Nullable AppCompatImageView imageProfile,
      @Nullable ConstraintLayout layoutCustomerScanned, @Nullable RecyclerView recyclerOrders,
      @Nullable NestedScrollView scrollCustomer, @Nullable AppCompatTextView textName,
      @Nullable CardView topBlueCard) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.buttonClose = buttonClose;
    this.cardImageProfile = cardImageProfile;
    this.cardNoItem = cardNoItem;
    this.cardNoScanned = cardNoScanned;
    this.imageProfile = imageProfile;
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
  public static FragmentCameraScanCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach give a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraScanCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below by addView, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_camera_scan_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraScanCustomerBinding bind(@NonNull View rootView) {
    // Only the barcode view is required; the other views may be null.
    int id = R.id.barcodeView;
    // A view of another class under this id throws ClassCastException instead of the missing-view
    // error.
    DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
    // An absent barcode view ends binding at once, before any optional view is looked up.
    if (barcodeView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No null check follows any optional lookup, so an absent view just yields a null field. For
    // example, if only barcodeView and textName exist, the result has those two set and the other
    // nine optional fields null.
    CardView buttonClose = ViewBindings.findChildViewById(rootView, R.id.buttonClose);

    CardView cardImageProfile = ViewBindings.findChildViewById(rootView, R.id.cardImageProfile);

    CardView cardNoItem = ViewBindings.findChildViewById(rootView, R.id.cardNoItem);

    CardView cardNoScanned = ViewBindings.findChildViewById(rootView, R.id.cardNoScanned);

    AppCompatImageView imageProfile = ViewBindings.findChildViewById(rootView, R.id.imageProfile);

    // A view that is present but of the wrong class still throws ClassCastException; only absence
    // is tolerated.
    ConstraintLayout layoutCustomerScanned = ViewBindings.findChildViewById(rootView,
        R.id.layoutCustomerScanned);

    RecyclerView recyclerOrders = ViewBindings.findChildViewById(rootView, R.id.recyclerOrders);

    NestedScrollView scrollCustomer = ViewBindings.findChildViewById(rootView,
        R.id.scrollCustomer);

    AppCompatTextView textName = ViewBindings.findChildViewById(rootView, R.id.textName);

    CardView topBlueCard = ViewBindings.findChildViewById(rootView, R.id.topBlueCard);

    // The cast requires the root to be a LinearLayoutCompat, or it throws ClassCastException.
    return new FragmentCameraScanCustomerBinding((LinearLayoutCompat) rootView, barcodeView,
        buttonClose, cardImageProfile, cardNoItem, cardNoScanned, imageProfile,
        layoutCustomerScanned, recyclerOrders, scrollCustomer, textName, topBlueCard);
  }
}
