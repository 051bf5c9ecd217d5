/*
 * Gives typed access to the view_pos_custom layout: name and price inputs, a name-list button, a
 * confirm button, an add-deposit button and the layoutAddDeposit LinearLayout. inflate builds the
 * view tree, then bind fetches six children in a fixed order and throws on the first one that is
 * absent. Only after all six are found does the private constructor store them. getRoot returns
 * the RelativeLayout that was passed to bind.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BootstrapButton btnAddDeposit;

  @NonNull
  public final BootstrapButton btnCustomConfirm;

  @NonNull
  public final FancyButton btnCustomNameList;

  @NonNull
  public final MaterialEditText edtCustomName;

  @NonNull
  public final MaterialEditText edtCustomPrice;

  /**
   * bind fills this field from a generic lookup, so the view carrying this id must be a
   * LinearLayout, or the assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutAddDeposit;

  /**
   * Private and reached only from bind after all six lookups succeed, so no field is ever null.
   */
  private ViewPosCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull BootstrapButton btnAddDeposit, @NonNull BootstrapButton btnCustomConfirm,
      @NonNull FancyButton btnCustomNameList, @NonNull MaterialEditText edtCustomName,
      @NonNull MaterialEditText edtCustomPrice, @NonNull LinearLayout layoutAddDeposit) {
    this.rootView = rootView;
    this.btnAddDeposit = btnAddDeposit;
    this.btnCustomConfirm = btnCustomConfirm;
    this.btnCustomNameList = btnCustomNameList;
    this.edtCustomName = edtCustomName;
    this.edtCustomPrice = edtCustomPrice;
    this.layoutAddDeposit = layoutAddDeposit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root, not parent; attaching happens on
    // the next line only when requested, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.view_pos_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosCustomBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks to the code after it, which turns the id still held
    // into an exception.
    missingId: {
      id = R.id.btnAddDeposit;
      BootstrapButton btnAddDeposit = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDeposit == null) {
        break missingId;
      }

      id = R.id.btnCustomConfirm;
      BootstrapButton btnCustomConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomConfirm == null) {
        break missingId;
      }

      id = R.id.btnCustomNameList;
      FancyButton btnCustomNameList = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomNameList == null) {
        break missingId;
      }

      id = R.id.edtCustomName;
      MaterialEditText edtCustomName = ViewBindings.findChildViewById(rootView, id);
      if (edtCustomName == null) {
        break missingId;
      }

      id = R.id.edtCustomPrice;
      MaterialEditText edtCustomPrice = ViewBindings.findChildViewById(rootView, id);
      if (edtCustomPrice == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means every id resolved.
      id = R.id.layoutAddDeposit;
      LinearLayout layoutAddDeposit = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddDeposit == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout.
      return new ViewPosCustomBinding((RelativeLayout) rootView, btnAddDeposit, btnCustomConfirm,
          btnCustomNameList, edtCustomName, edtCustomPrice, layoutAddDeposit);
    }
    // For instance, with edtCustomPrice absent but layoutAddDeposit present, the message names
    // edtCustomPrice, because the block never reaches the later lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
