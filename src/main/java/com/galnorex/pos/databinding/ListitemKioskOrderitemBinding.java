/*
 * Wraps an inflated listitem_kiosk_orderitem layout with a LinearLayout root, exposing a
 * FancyButton, five text views and a container field. container is the root itself, cast in bind,
 * so it and getRoot() return the same LinearLayout. inflate creates the view tree and defers to
 * bind. bind checks btnRemove and then the text views in order, stopping at the first absent id.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ListitemKioskOrderitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnRemove;

  /**
   * Not looked up by id: bind assigns the cast root view here, so it aliases rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvAddOns;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQty;

  private ListitemKioskOrderitemBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnRemove, @NonNull LinearLayout container, @NonNull TextView tvAddOns,
      @NonNull TextView tvAmount, @NonNull TextView tvName, @NonNull TextView tvPrice,
      @NonNull TextView tvQty) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.container = container;
    this.tvAddOns = tvAddOns;
    this.tvAmount = tvAmount;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvQty = tvQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemKioskOrderitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemKioskOrderitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching. Attachment is explicit below, and passing true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.listitem_kiosk_orderitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemKioskOrderitemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnRemove;
      FancyButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      // The cast comes after the btnRemove lookup, so a missing btnRemove is reported before a
      // wrong root type. If btnRemove is found and the root is not a LinearLayout, a
      // ClassCastException is thrown here. The cast leaves id unchanged, still R.id.btnRemove.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvAddOns;
      TextView tvAddOns = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOns == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      return new ListitemKioskOrderitemBinding((LinearLayout) rootView, btnRemove, container,
          tvAddOns, tvAmount, tvName, tvPrice, tvQty);
    }
    // For example, if tvPrice is missing, id was last set to R.id.tvPrice, the message names that
    // resource, and tvQty is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
