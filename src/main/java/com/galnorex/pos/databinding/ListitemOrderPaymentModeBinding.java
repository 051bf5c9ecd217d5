/*
 * Inflates or binds the order payment mode row, whose LinearLayout root contains one TextView, and
 * exposes that text view as a final field. Every path to an instance passes through bind, which
 * throws before construction when the text view is absent.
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

public final class ListitemOrderPaymentModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOrderPaymentModeInfo;

  private ListitemOrderPaymentModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOrderPaymentModeInfo) {
    this.rootView = rootView;
    this.tvOrderPaymentModeInfo = tvOrderPaymentModeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemOrderPaymentModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemOrderPaymentModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from the parent
    // without being added to it yet.
    View root = inflater.inflate(R.layout.listitem_order_payment_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemOrderPaymentModeBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child there is a single break; the label still sends a missing
    // tvOrderPaymentModeInfo to the exception below instead of the return.
    missingId: {
      id = R.id.tvOrderPaymentModeInfo;
      TextView tvOrderPaymentModeInfo = ViewBindings.findChildViewById(rootView, R.id.tvOrderPaymentModeInfo);
      if (tvOrderPaymentModeInfo == null) {
        break missingId;
      }

      return new ListitemOrderPaymentModeBinding((LinearLayout) rootView, tvOrderPaymentModeInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
