/*
 * Binds the dialog_shipper_tracing layout: inflate builds the tree from the resource, then bind
 * finds a FancyButton, btnClose, and a RecyclerView, rvTracking, under a CardView root. If either
 * id is missing, bind throws and names it.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogShipperTracingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FancyButton btnClose;

  @NonNull
  public final RecyclerView rvTracking;

  private DialogShipperTracingBinding(@NonNull CardView rootView, @NonNull FancyButton btnClose,
      @NonNull RecyclerView rvTracking) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvTracking = rvTracking;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShipperTracingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShipperTracingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here so the returned view is the layout root; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_shipper_tracing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShipperTracingBinding bind(@NonNull View rootView) {
    int id;
    // btnClose is checked before rvTracking, so if both are missing the error names btnClose.
    missingId: {
      id = R.id.btnClose;
      FancyButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rvTracking;
      RecyclerView rvTracking = ViewBindings.findChildViewById(rootView, id);
      if (rvTracking == null) {
        break missingId;
      }

      // Casts the root to CardView, which throws if the layout's top element is of any other type.
      return new DialogShipperTracingBinding((CardView) rootView, btnClose, rvTracking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
