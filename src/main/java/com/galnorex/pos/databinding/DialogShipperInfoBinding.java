/*
 * Binds the dialog_shipper_info layout: inflate creates the tree, and bind finds five required
 * children by id under the CardView root and stores them, while getRoot hands back that root. A
 * missing id makes bind throw rather than return a partial binding.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class DialogShipperInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final LinearLayoutCompat buttonCencel;

  @NonNull
  public final LinearLayoutCompat buttonPositive;

  @NonNull
  public final RecyclerView rvNoteShipping;

  @NonNull
  public final TextView tittleHeader;

  private DialogShipperInfoBinding(@NonNull CardView rootView, @NonNull AppCompatImageView btnClose,
      @NonNull LinearLayoutCompat buttonCencel, @NonNull LinearLayoutCompat buttonPositive,
      @NonNull RecyclerView rvNoteShipping, @NonNull TextView tittleHeader) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.buttonCencel = buttonCencel;
    this.buttonPositive = buttonPositive;
    this.rvNoteShipping = rvNoteShipping;
    this.tittleHeader = tittleHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShipperInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShipperInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; with attachToParent true the root is added
    // to it below, which fails if parent is null.
    View root = inflater.inflate(R.layout.dialog_shipper_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShipperInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the view that could not be
    // found.
    int id;
    // Lookups go btnClose, buttonCencel, buttonPositive, rvNoteShipping, tittleHeader; the first
    // null breaks to the throw, so the views after it are not checked.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.buttonCencel;
      LinearLayoutCompat buttonCencel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCencel == null) {
        break missingId;
      }

      id = R.id.buttonPositive;
      LinearLayoutCompat buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.rvNoteShipping;
      RecyclerView rvNoteShipping = ViewBindings.findChildViewById(rootView, id);
      if (rvNoteShipping == null) {
        break missingId;
      }

      id = R.id.tittleHeader;
      TextView tittleHeader = ViewBindings.findChildViewById(rootView, id);
      if (tittleHeader == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a CardView and throws ClassCastException
      // otherwise.
      return new DialogShipperInfoBinding((CardView) rootView, btnClose, buttonCencel,
          buttonPositive, rvNoteShipping, tittleHeader);
    }
    // getResourceName returns the package:type/entry form, so when rvNoteShipping is absent the
    // message ends in id/rvNoteShipping.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
