/*
 * Binds the view_kiosk_start layout to typed fields: three FancyButtons, the banner image, its
 * container and a LinearLayout, plus the root. It is inflated or bound the same way as the other
 * bindings here: inflate builds the tree, and bind checks each child in order and fails on the
 * first one that is missing.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Every field is assigned once by the private constructor and never changes afterwards.
 */
public final class ViewKioskStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnStart;

  @NonNull
  public final FancyButton btnStartDineIn;

  @NonNull
  public final FancyButton btnStartTakeAway;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final RelativeLayout layoutBanner;

  @NonNull
  public final LinearLayout layoutStartDineIn;

  /**
   * Same object as rootView; bind gets it by casting the root, not by looking it up.
   */
  @NonNull
  public final RelativeLayout viewStart;

  private ViewKioskStartBinding(@NonNull RelativeLayout rootView, @NonNull FancyButton btnStart,
      @NonNull FancyButton btnStartDineIn, @NonNull FancyButton btnStartTakeAway,
      @NonNull ImageView ivBanner, @NonNull RelativeLayout layoutBanner,
      @NonNull LinearLayout layoutStartDineIn, @NonNull RelativeLayout viewStart) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.btnStartDineIn = btnStartDineIn;
    this.btnStartTakeAway = btnStartTakeAway;
    this.ivBanner = ivBanner;
    this.layoutBanner = layoutBanner;
    this.layoutStartDineIn = layoutStartDineIn;
    this.viewStart = viewStart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKioskStartBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent with no attach, so the root view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKioskStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the result is always the inflated root. Attaching, if asked
    // for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_kiosk_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKioskStartBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order; id records the current one so that the code after the block
    // knows which view failed.
    missingId: {
      id = R.id.btnStart;
      FancyButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnStartDineIn;
      FancyButton btnStartDineIn = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDineIn == null) {
        break missingId;
      }

      id = R.id.btnStartTakeAway;
      FancyButton btnStartTakeAway = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTakeAway == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.layoutBanner;
      RelativeLayout layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = R.id.layoutStartDineIn;
      LinearLayout layoutStartDineIn = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartDineIn == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout raises a ClassCastException here instead of the
      // missing-view error.
      RelativeLayout viewStart = (RelativeLayout) rootView;

      return new ViewKioskStartBinding((RelativeLayout) rootView, btnStart, btnStartDineIn,
          btnStartTakeAway, ivBanner, layoutBanner, layoutStartDineIn, viewStart);
    }
    // For example, if ivBanner is found but layoutBanner is not, the loop breaks with id equal to
    // R.id.layoutBanner. The message then ends with that id's full resource name, and
    // layoutStartDineIn is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
