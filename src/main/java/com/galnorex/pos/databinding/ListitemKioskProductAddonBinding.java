/*
 * Wraps an inflated listitem_kiosk_product_addon layout with a LinearLayout root and exposes
 * btnAdd plus two text views directly. The inflate overloads create the tree and call bind. bind
 * tries btnAdd, tvTitle and tvValue in order and throws a NullPointerException naming the first
 * that is absent, so a returned instance has all three set.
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

public final class ListitemKioskProductAddonBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnAdd;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ListitemKioskProductAddonBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnAdd, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemKioskProductAddonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemKioskProductAddonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. If attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.listitem_kiosk_product_addon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemKioskProductAddonBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnAdd;
      FancyButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Only reached when all three lookups succeed; the cast requires a LinearLayout root.
      return new ListitemKioskProductAddonBinding((LinearLayout) rootView, btnAdd, tvTitle, tvValue);
    }
    // id names the lookup that broke out, e.g. R.id.btnAdd if the button itself is absent, in
    // which case neither text view is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
