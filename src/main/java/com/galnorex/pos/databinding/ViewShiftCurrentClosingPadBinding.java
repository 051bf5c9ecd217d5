/*
 * Binds the view_shift_current_closing_pad layout to fields for the code that drives the closing
 * pad: a RelativeLayout root with close and save buttons, two NumPadView keypads, text views and a
 * top bar. inflate builds the tree and passes it to bind. bind walks the children in a fixed
 * order, checks each required one, and on the first missing view throws a NullPointerException
 * carrying its resource name. ivCurrentShiftClosingCashIcon and layoutShiftCurrentClosingPadText
 * are looked up without checks. The private constructor just stores the results, so bind is the
 * only way to get an instance.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cat.xojan.numpad.NumPadView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewShiftCurrentClosingPadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnShiftCurrentClosingPadClose;

  @NonNull
  public final BootstrapButton btnShiftCurrentClosingPadSave;

  /**
   * Not checked for null in bind, so a layout lacking this id still binds.
   */
  @NonNull
  public final ImageView ivCurrentShiftClosingCashIcon;

  /**
   * The root view itself, assigned by casting rootView rather than by a child lookup.
   */
  @NonNull
  public final RelativeLayout layoutShiftCurrentClosingPad;

  /**
   * Also looked up without a check in bind, unlike the top bar and the keypads.
   */
  @NonNull
  public final LinearLayout layoutShiftCurrentClosingPadText;

  @NonNull
  public final RelativeLayout layoutShiftCurrentClosingPadTopBar;

  /**
   * Bound separately from numpadShiftCurrentClosingNonIdr, and both must exist for bind to
   * succeed.
   */
  @NonNull
  public final NumPadView numpadShiftCurrentClosing;

  @NonNull
  public final NumPadView numpadShiftCurrentClosingNonIdr;

  @NonNull
  public final TextView tvShiftCurrentClosingExpectedAmount;

  @NonNull
  public final TextView tvShiftCurrentClosingPadText;

  /**
   * Receives views that bind has already resolved and stores them without further checks; the
   * order of its parameters must match the argument list in bind.
   */
  private ViewShiftCurrentClosingPadBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnShiftCurrentClosingPadClose,
      @NonNull BootstrapButton btnShiftCurrentClosingPadSave,
      @NonNull ImageView ivCurrentShiftClosingCashIcon,
      @NonNull RelativeLayout layoutShiftCurrentClosingPad,
      @NonNull LinearLayout layoutShiftCurrentClosingPadText,
      @NonNull RelativeLayout layoutShiftCurrentClosingPadTopBar,
      @NonNull NumPadView numpadShiftCurrentClosing,
      @NonNull NumPadView numpadShiftCurrentClosingNonIdr,
      @NonNull TextView tvShiftCurrentClosingExpectedAmount,
      @NonNull TextView tvShiftCurrentClosingPadText) {
    this.rootView = rootView;
    this.btnShiftCurrentClosingPadClose = btnShiftCurrentClosingPadClose;
    this.btnShiftCurrentClosingPadSave = btnShiftCurrentClosingPadSave;
    this.ivCurrentShiftClosingCashIcon = ivCurrentShiftClosingCashIcon;
    this.layoutShiftCurrentClosingPad = layoutShiftCurrentClosingPad;
    this.layoutShiftCurrentClosingPadText = layoutShiftCurrentClosingPadText;
    this.layoutShiftCurrentClosingPadTopBar = layoutShiftCurrentClosingPadTopBar;
    this.numpadShiftCurrentClosing = numpadShiftCurrentClosing;
    this.numpadShiftCurrentClosingNonIdr = numpadShiftCurrentClosingNonIdr;
    this.tvShiftCurrentClosingExpectedAmount = tvShiftCurrentClosingExpectedAmount;
    this.tvShiftCurrentClosingPadText = tvShiftCurrentClosingPadText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShiftCurrentClosingPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is detached and its
    // root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShiftCurrentClosingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens through addView, so a true
    // attachToParent with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.view_shift_current_closing_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShiftCurrentClosingPadBinding bind(@NonNull View rootView) {
    // Records the id being checked; after any break it still holds the id of the view found
    // missing, for example R.id.numpadShiftCurrentClosingNonIdr if only that keypad is absent.
    int id;
    missingId: {
      id = R.id.btnShiftCurrentClosingPadClose;
      FancyButton btnShiftCurrentClosingPadClose = ViewBindings.findChildViewById(rootView, id);
      if (btnShiftCurrentClosingPadClose == null) {
        break missingId;
      }

      id = R.id.btnShiftCurrentClosingPadSave;
      BootstrapButton btnShiftCurrentClosingPadSave = ViewBindings.findChildViewById(rootView, id);
      if (btnShiftCurrentClosingPadSave == null) {
        break missingId;
      }

      ImageView ivCurrentShiftClosingCashIcon = ViewBindings.findChildViewById(rootView,
          R.id.ivCurrentShiftClosingCashIcon);

      // Throws ClassCastException here if the supplied root is not a RelativeLayout.
      RelativeLayout layoutShiftCurrentClosingPad = (RelativeLayout) rootView;

      LinearLayout layoutShiftCurrentClosingPadText = ViewBindings.findChildViewById(rootView,
          R.id.layoutShiftCurrentClosingPadText);

      id = R.id.layoutShiftCurrentClosingPadTopBar;
      RelativeLayout layoutShiftCurrentClosingPadTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutShiftCurrentClosingPadTopBar == null) {
        break missingId;
      }

      id = R.id.numpadShiftCurrentClosing;
      NumPadView numpadShiftCurrentClosing = ViewBindings.findChildViewById(rootView, id);
      if (numpadShiftCurrentClosing == null) {
        break missingId;
      }

      id = R.id.numpadShiftCurrentClosingNonIdr;
      NumPadView numpadShiftCurrentClosingNonIdr = ViewBindings.findChildViewById(rootView, id);
      if (numpadShiftCurrentClosingNonIdr == null) {
        break missingId;
      }

      id = R.id.tvShiftCurrentClosingExpectedAmount;
      TextView tvShiftCurrentClosingExpectedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftCurrentClosingExpectedAmount == null) {
        break missingId;
      }

      id = R.id.tvShiftCurrentClosingPadText;
      TextView tvShiftCurrentClosingPadText = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftCurrentClosingPadText == null) {
        break missingId;
      }

      return new ViewShiftCurrentClosingPadBinding((RelativeLayout) rootView,
          btnShiftCurrentClosingPadClose, btnShiftCurrentClosingPadSave, ivCurrentShiftClosingCashIcon,
          layoutShiftCurrentClosingPad, layoutShiftCurrentClosingPadText,
          layoutShiftCurrentClosingPadTopBar, numpadShiftCurrentClosing, numpadShiftCurrentClosingNonIdr,
          tvShiftCurrentClosingExpectedAmount, tvShiftCurrentClosingPadText);
    }
    // Maps the id to its package:type/entry resource name so the exception says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
