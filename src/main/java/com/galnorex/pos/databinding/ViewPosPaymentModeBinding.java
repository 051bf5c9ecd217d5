/*
 * Gives typed references to the views of the R.layout.view_pos_payment_mode layout, whose list is
 * a CardStackView. inflate builds the tree and hands the root to bind. bind requires the top bar
 * and the list, treats the close button as optional, and uses the root as layoutPaymentMode.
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

import com.galnorex.pos.R;
import com.galnorex.pos.utils.cardstackview.CardStackView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosPaymentModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * May be null after bind when the layout has no such button, so callers must check it before
   * use.
   */
  @Nullable
  public final FancyButton btnPaymentModeClose;

  @NonNull
  public final RelativeLayout layoutPaymentMode;

  @NonNull
  public final RelativeLayout layoutPaymentModeTopBar;

  @NonNull
  public final CardStackView listPaymentMode;

  private ViewPosPaymentModeBinding(@NonNull RelativeLayout rootView,
      @Nullable FancyButton btnPaymentModeClose, @NonNull RelativeLayout layoutPaymentMode,
      @NonNull RelativeLayout layoutPaymentModeTopBar, @NonNull CardStackView listPaymentMode) {
    this.rootView = rootView;
    this.btnPaymentModeClose = btnPaymentModeClose;
    this.layoutPaymentMode = layoutPaymentMode;
    this.layoutPaymentModeTopBar = layoutPaymentModeTopBar;
    this.listPaymentMode = listPaymentMode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosPaymentModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosPaymentModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_pos_payment_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosPaymentModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The close button is optional in this layout
      FancyButton btnPaymentModeClose = ViewBindings.findChildViewById(rootView, R.id.btnPaymentModeClose);

      // id is not set for the close-button lookup, since its absence is never reported. It is
      // first assigned before the top-bar lookup, so any break below leaves a valid ID.
      RelativeLayout layoutPaymentMode = (RelativeLayout) rootView;

      id = R.id.layoutPaymentModeTopBar;
      RelativeLayout layoutPaymentModeTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeTopBar == null) {
        break missingId;
      }

      id = R.id.listPaymentMode;
      CardStackView listPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (listPaymentMode == null) {
        break missingId;
      }

      // btnPaymentModeClose is passed through even when null.
      return new ViewPosPaymentModeBinding((RelativeLayout) rootView, btnPaymentModeClose,
          layoutPaymentMode, layoutPaymentModeTopBar, listPaymentMode);
    }
    // Reached only through a break, so id names the top bar or the list, whichever was missing
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
