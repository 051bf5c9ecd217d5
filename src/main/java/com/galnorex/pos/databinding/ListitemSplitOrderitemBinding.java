/*
 * Gives typed access to a quantity row inflated from R.layout.listitem_split_orderitem: two
 * BootstrapButton controls, a quantity text and a title text. Both inflate overloads pass the new
 * tree to bind. bind resolves the four required views in a fixed order and throws a
 * NullPointerException naming the first missing id rather than returning a partly filled binding.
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

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;

public final class ListitemSplitOrderitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as BootstrapButton from the androidbootstrap library, so the view under this id must be
   * that class or bind fails with ClassCastException.
   */
  @NonNull
  public final BootstrapButton btnSplitQtyMinus;

  @NonNull
  public final BootstrapButton btnSplitQtyPlus;

  @NonNull
  public final TextView tvQty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls this, once all four views have been found.
   */
  private ListitemSplitOrderitemBinding(@NonNull LinearLayout rootView,
      @NonNull BootstrapButton btnSplitQtyMinus, @NonNull BootstrapButton btnSplitQtyPlus,
      @NonNull TextView tvQty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSplitQtyMinus = btnSplitQtyMinus;
    this.btnSplitQtyPlus = btnSplitQtyPlus;
    this.tvQty = tvQty;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSplitOrderitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSplitOrderitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the row root; a non-null parent still
    // shapes its layout params.
    View root = inflater.inflate(R.layout.listitem_split_orderitem, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSplitOrderitemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run minus, plus, quantity, title; if several are missing, the one earliest in this
      // order is named.
      id = R.id.btnSplitQtyMinus;
      BootstrapButton btnSplitQtyMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnSplitQtyMinus == null) {
        break missingId;
      }

      id = R.id.btnSplitQtyPlus;
      BootstrapButton btnSplitQtyPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnSplitQtyPlus == null) {
        break missingId;
      }

      id = R.id.tvQty;
      TextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four lookups succeeded; the root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ListitemSplitOrderitemBinding((LinearLayout) rootView, btnSplitQtyMinus,
          btnSplitQtyPlus, tvQty, tvTitle);
    }
    // id was last set by the lookup that returned null, so the message names exactly that view,
    // for example R.id.tvQty when the quantity text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
