/*
 * Maps the view_kiosk_end layout onto typed fields so callers reach its two FancyButton views,
 * card and total TextView without their own id lookups. The inflate overloads build the view tree
 * and hand it to bind, and bind can also be called on an existing tree. bind either throws or
 * returns an instance whose fields all point at found views, so no field of a returned instance is
 * null.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewKioskEndBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnBackToStart;

  @NonNull
  public final FancyButton btnSendKitchen;

  @NonNull
  public final CardView cardViewEnd;

  @NonNull
  public final TextView mTvEndTotal;

  /**
   * Holds the same RelativeLayout object as rootView.
   */
  @NonNull
  public final RelativeLayout viewEnd;

  private ViewKioskEndBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnBackToStart, @NonNull FancyButton btnSendKitchen,
      @NonNull CardView cardViewEnd, @NonNull TextView mTvEndTotal,
      @NonNull RelativeLayout viewEnd) {
    this.rootView = rootView;
    this.btnBackToStart = btnBackToStart;
    this.btnSendKitchen = btnSendKitchen;
    this.cardViewEnd = cardViewEnd;
    this.mTvEndTotal = mTvEndTotal;
    this.viewEnd = viewEnd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKioskEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKioskEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a given parent supply layout parameters without attaching the root;
    // the addView below does the attaching, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_kiosk_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKioskEndBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves id on the first required view that
    // was not found.
    missingId: {
      id = R.id.btnBackToStart;
      FancyButton btnBackToStart = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToStart == null) {
        break missingId;
      }

      id = R.id.btnSendKitchen;
      FancyButton btnSendKitchen = ViewBindings.findChildViewById(rootView, id);
      if (btnSendKitchen == null) {
        break missingId;
      }

      id = R.id.cardViewEnd;
      CardView cardViewEnd = ViewBindings.findChildViewById(rootView, id);
      if (cardViewEnd == null) {
        break missingId;
      }

      id = R.id.mTvEndTotal;
      TextView mTvEndTotal = ViewBindings.findChildViewById(rootView, id);
      if (mTvEndTotal == null) {
        break missingId;
      }

      RelativeLayout viewEnd = (RelativeLayout) rootView;

      return new ViewKioskEndBinding((RelativeLayout) rootView, btnBackToStart, btnSendKitchen,
          cardViewEnd, mTvEndTotal, viewEnd);
    }
    // Example: if btnBackToStart is found but btnSendKitchen is missing, id still holds
    // R.id.btnSendKitchen, and the message ends with that id's resource name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
