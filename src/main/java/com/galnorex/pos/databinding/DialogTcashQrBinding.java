/*
 * Binds the dialog_tcash_qr layout, whose LinearLayout root holds a single required ImageView,
 * ivPaymentModeTCashQRCode; inflate builds the tree, and bind finds that image by id or throws.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class DialogTcashQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPaymentModeTCashQRCode;

  private DialogTcashQrBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPaymentModeTCashQRCode) {
    this.rootView = rootView;
    this.ivPaymentModeTCashQRCode = ivPaymentModeTCashQRCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTcashQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTcashQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root is returned; addView below adds it to parent only when
    // asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tcash_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTcashQrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so any failure reports this id.
      id = R.id.ivPaymentModeTCashQRCode;
      ImageView ivPaymentModeTCashQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentModeTCashQRCode == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new DialogTcashQrBinding((LinearLayout) rootView, ivPaymentModeTCashQRCode);
    }
    // getResourceName yields the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
