/*
 * Gives typed access to the barcode layout: a barcode field, a quantity field with minus and plus
 * buttons, and two scanner buttons. inflate creates the view tree and hands it to bind. bind
 * resolves the six children in a fixed order and builds the instance only when all of them are
 * present; otherwise it throws, naming the first missing id. getRoot returns the same
 * RelativeLayout that bind received.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosBarcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BootstrapButton btnBarcodeQtyMinus;

  @NonNull
  public final BootstrapButton btnBarcodeQtyPlus;

  @NonNull
  public final FancyButton btnConnectScanner;

  @NonNull
  public final FancyButton btnSunmiScanner;

  @NonNull
  public final MaterialEditText edtBarcode;

  @NonNull
  public final MaterialEditText edtBarcodeQty;

  /**
   * Private, so instances come only from bind, which means every public field is non-null and
   * stays fixed for the life of the binding.
   */
  private ViewPosBarcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull BootstrapButton btnBarcodeQtyMinus, @NonNull BootstrapButton btnBarcodeQtyPlus,
      @NonNull FancyButton btnConnectScanner, @NonNull FancyButton btnSunmiScanner,
      @NonNull MaterialEditText edtBarcode, @NonNull MaterialEditText edtBarcodeQty) {
    this.rootView = rootView;
    this.btnBarcodeQtyMinus = btnBarcodeQtyMinus;
    this.btnBarcodeQtyPlus = btnBarcodeQtyPlus;
    this.btnConnectScanner = btnConnectScanner;
    this.btnSunmiScanner = btnSunmiScanner;
    this.edtBarcode = edtBarcode;
    this.edtBarcodeQty = edtBarcodeQty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout parameters can be resolved against it, while attaching is
    // left to the next step. With attachToParent false, the caller decides where the returned root
    // goes.
    View root = inflater.inflate(R.layout.view_pos_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosBarcodeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this labeled block, skipping the return and falling through
    // to the throw, so a single throw site serves all six lookups.
    missingId: {
      id = R.id.btnBarcodeQtyMinus;
      // The lookup searches below the root and assigns the result to the declared type. A view
      // with this id but a different class therefore raises ClassCastException instead of
      // returning null.
      BootstrapButton btnBarcodeQtyMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnBarcodeQtyMinus == null) {
        break missingId;
      }

      id = R.id.btnBarcodeQtyPlus;
      BootstrapButton btnBarcodeQtyPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnBarcodeQtyPlus == null) {
        break missingId;
      }

      id = R.id.btnConnectScanner;
      FancyButton btnConnectScanner = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectScanner == null) {
        break missingId;
      }

      id = R.id.btnSunmiScanner;
      FancyButton btnSunmiScanner = ViewBindings.findChildViewById(rootView, id);
      if (btnSunmiScanner == null) {
        break missingId;
      }

      id = R.id.edtBarcode;
      MaterialEditText edtBarcode = ViewBindings.findChildViewById(rootView, id);
      if (edtBarcode == null) {
        break missingId;
      }

      id = R.id.edtBarcodeQty;
      MaterialEditText edtBarcodeQty = ViewBindings.findChildViewById(rootView, id);
      if (edtBarcodeQty == null) {
        break missingId;
      }

      return new ViewPosBarcodeBinding((RelativeLayout) rootView, btnBarcodeQtyMinus,
          btnBarcodeQtyPlus, btnConnectScanner, btnSunmiScanner, edtBarcode, edtBarcodeQty);
    }
    // If both edtBarcode and edtBarcodeQty were absent, id would hold edtBarcode here, because the
    // block stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
