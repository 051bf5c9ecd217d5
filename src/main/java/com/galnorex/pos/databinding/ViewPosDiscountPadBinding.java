/*
 * Wraps the discount pad layout in typed fields: a RelativeLayout root holding close and save
 * buttons, a top bar, a number pad, a discount-mode switch and a text view. Either inflate method
 * inflates the layout and passes its root to bind. bind looks up each child by id and builds the
 * binding through the private constructor. It fails on the first required child it cannot find and
 * names that id; the LinearLayout holder is looked up but may be absent, so its field can be null.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cat.xojan.numpad.NumPadView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosDiscountPadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnDiscountPadClose;

  @NonNull
  public final BootstrapButton btnDiscountPadSave;

  @NonNull
  public final RelativeLayout layoutDiscountPad;

  /**
   * Null when the inflated layout has no view with this id, so callers must check it before use.
   */
  @Nullable
  public final LinearLayout layoutDiscountPadText;

  @NonNull
  public final RelativeLayout layoutDiscountPadTopBar;

  @NonNull
  public final NumPadView numpadDiscount;

  @NonNull
  public final SwitchButton swtDiscountPadDiscountMode;

  @NonNull
  public final TextView tvDiscountPadText;

  /**
   * Private, so bind is the only way an instance is made; it only stores the views that bind
   * found.
   */
  private ViewPosDiscountPadBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnDiscountPadClose, @NonNull BootstrapButton btnDiscountPadSave,
      @NonNull RelativeLayout layoutDiscountPad, @Nullable LinearLayout layoutDiscountPadText,
      @NonNull RelativeLayout layoutDiscountPadTopBar, @NonNull NumPadView numpadDiscount,
      @NonNull SwitchButton swtDiscountPadDiscountMode, @NonNull TextView tvDiscountPadText) {
    this.rootView = rootView;
    this.btnDiscountPadClose = btnDiscountPadClose;
    this.btnDiscountPadSave = btnDiscountPadSave;
    this.layoutDiscountPad = layoutDiscountPad;
    this.layoutDiscountPadText = layoutDiscountPadText;
    this.layoutDiscountPadTopBar = layoutDiscountPadTopBar;
    this.numpadDiscount = numpadDiscount;
    this.swtDiscountPadDiscountMode = swtDiscountPadDiscountMode;
    this.tvDiscountPadText = tvDiscountPadText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosDiscountPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosDiscountPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and then adds the view by hand. Inflating with
    // attach set to true would return the parent instead of the layout root that bind needs.
    // Passing attachToParent as true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.view_pos_discount_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosDiscountPadBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it still names the child that was
    // missing.
    int id;
    missingId: {
      id = R.id.btnDiscountPadClose;
      FancyButton btnDiscountPadClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscountPadClose == null) {
        break missingId;
      }

      id = R.id.btnDiscountPadSave;
      BootstrapButton btnDiscountPadSave = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscountPadSave == null) {
        break missingId;
      }

      // The layout root is itself this view; the cast throws ClassCastException if the view given
      // to bind is not a RelativeLayout.
      RelativeLayout layoutDiscountPad = (RelativeLayout) rootView;

      // Optional view: may be absent in some layout variants
      LinearLayout layoutDiscountPadText = ViewBindings.findChildViewById(rootView, R.id.layoutDiscountPadText);

      id = R.id.layoutDiscountPadTopBar;
      RelativeLayout layoutDiscountPadTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscountPadTopBar == null) {
        break missingId;
      }

      id = R.id.numpadDiscount;
      NumPadView numpadDiscount = ViewBindings.findChildViewById(rootView, id);
      if (numpadDiscount == null) {
        break missingId;
      }

      id = R.id.swtDiscountPadDiscountMode;
      SwitchButton swtDiscountPadDiscountMode = ViewBindings.findChildViewById(rootView, id);
      if (swtDiscountPadDiscountMode == null) {
        break missingId;
      }

      id = R.id.tvDiscountPadText;
      TextView tvDiscountPadText = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPadText == null) {
        break missingId;
      }

      // Reached only when all six required children were found; the optional holder is passed
      // through even if null.
      return new ViewPosDiscountPadBinding((RelativeLayout) rootView, btnDiscountPadClose,
          btnDiscountPadSave, layoutDiscountPad, layoutDiscountPadText, layoutDiscountPadTopBar,
          numpadDiscount, swtDiscountPadDiscountMode, tvDiscountPadText);
    }
    // Reached only through a break. For example, if the save button is missing, id still holds
    // R.id.btnDiscountPadSave, and the message ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
