/*
 * Wraps one inflated view_shipper_setting tree whose ConstraintLayout root holds thirteen required
 * child views of several widget types plus one optional RelativeLayout. inflate builds the tree
 * and passes its root to bind, which looks up each child by ID and throws on the first required
 * one that is missing. Only layoutImgHeader is optional: bind accepts its absence and stores null,
 * so it alone needs a null check by callers. parentShipperSetting and getRoot refer to the same
 * root object.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ViewShipperSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonBack;

  @NonNull
  public final LinearLayoutCompat buttonRequestPickUp;

  @NonNull
  public final CardView cvFailedPickup;

  @NonNull
  public final LinearLayoutCompat dymFailedInfo;

  @NonNull
  public final LinearLayoutCompat dymTimeInfo;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivShipperTermCondition;

  /**
   * Typed as plain View, so whatever widget carries this ID is accepted without a cast failure;
   * the same holds for vBlankInfo.
   */
  @NonNull
  public final View layoutHeader;

  /**
   * May be null when the inflated layout lacks this ID; check it before use.
   */
  @Nullable
  public final RelativeLayout layoutImgHeader;

  @NonNull
  public final LinearLayoutCompat llInfo;

  /**
   * Same object as rootView, filled by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout parentShipperSetting;

  @NonNull
  public final RecyclerView rvTimeCondition;

  @NonNull
  public final TextView tvDayOfPickup;

  @NonNull
  public final LinearLayoutCompat tvTimeCondition;

  @NonNull
  public final View vBlankInfo;

  /**
   * Private; only bind calls it, passing the root and the looked-up views, and layoutImgHeader is
   * the one argument that may be null.
   */
  private ViewShipperSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonBack, @NonNull LinearLayoutCompat buttonRequestPickUp,
      @NonNull CardView cvFailedPickup, @NonNull LinearLayoutCompat dymFailedInfo,
      @NonNull LinearLayoutCompat dymTimeInfo, @NonNull ImageView ivInfo,
      @NonNull ImageView ivShipperTermCondition, @NonNull View layoutHeader,
      @Nullable RelativeLayout layoutImgHeader, @NonNull LinearLayoutCompat llInfo,
      @NonNull ConstraintLayout parentShipperSetting, @NonNull RecyclerView rvTimeCondition,
      @NonNull TextView tvDayOfPickup, @NonNull LinearLayoutCompat tvTimeCondition,
      @NonNull View vBlankInfo) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonRequestPickUp = buttonRequestPickUp;
    this.cvFailedPickup = cvFailedPickup;
    this.dymFailedInfo = dymFailedInfo;
    this.dymTimeInfo = dymTimeInfo;
    this.ivInfo = ivInfo;
    this.ivShipperTermCondition = ivShipperTermCondition;
    this.layoutHeader = layoutHeader;
    this.layoutImgHeader = layoutImgHeader;
    this.llInfo = llInfo;
    this.parentShipperSetting = parentShipperSetting;
    this.rvTimeCondition = rvTimeCondition;
    this.tvDayOfPickup = tvDayOfPickup;
    this.tvTimeCondition = tvTimeCondition;
    this.vBlankInfo = vBlankInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShipperSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller adds getRoot to a container later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShipperSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the returned view is the layout root that bind expects; the addView path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_shipper_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShipperSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Required lookups share one exit: a null result breaks to the throw below, with id still set
    // to that lookup's ID.
    missingId: {
      id = R.id.buttonBack;
      LinearLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonRequestPickUp;
      LinearLayoutCompat buttonRequestPickUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestPickUp == null) {
        break missingId;
      }

      id = R.id.cvFailedPickup;
      CardView cvFailedPickup = ViewBindings.findChildViewById(rootView, id);
      if (cvFailedPickup == null) {
        break missingId;
      }

      id = R.id.dymFailedInfo;
      LinearLayoutCompat dymFailedInfo = ViewBindings.findChildViewById(rootView, id);
      if (dymFailedInfo == null) {
        break missingId;
      }

      id = R.id.dymTimeInfo;
      LinearLayoutCompat dymTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (dymTimeInfo == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.ivShipperTermCondition;
      ImageView ivShipperTermCondition = ViewBindings.findChildViewById(rootView, id);
      if (ivShipperTermCondition == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      RelativeLayout layoutImgHeader = ViewBindings.findChildViewById(rootView, R.id.layoutImgHeader);

      // The optional lookup above passes its ID directly and never updates id, so its absence can
      // never reach the throw; id is set again here for llInfo.
      id = R.id.llInfo;
      LinearLayoutCompat llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      // The root doubles as this field; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout parentShipperSetting = (ConstraintLayout) rootView;

      id = R.id.rvTimeCondition;
      RecyclerView rvTimeCondition = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeCondition == null) {
        break missingId;
      }

      id = R.id.tvDayOfPickup;
      TextView tvDayOfPickup = ViewBindings.findChildViewById(rootView, id);
      if (tvDayOfPickup == null) {
        break missingId;
      }

      id = R.id.tvTimeCondition;
      // Declared as LinearLayoutCompat, so a view of another class under this ID fails the
      // assignment with ClassCastException instead of producing the missing-view message.
      LinearLayoutCompat tvTimeCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCondition == null) {
        break missingId;
      }

      id = R.id.vBlankInfo;
      View vBlankInfo = ViewBindings.findChildViewById(rootView, id);
      if (vBlankInfo == null) {
        break missingId;
      }

      return new ViewShipperSettingBinding((ConstraintLayout) rootView, buttonBack,
          buttonRequestPickUp, cvFailedPickup, dymFailedInfo, dymTimeInfo, ivInfo,
          ivShipperTermCondition, layoutHeader, layoutImgHeader, llInfo, parentShipperSetting,
          rvTimeCondition, tvDayOfPickup, tvTimeCondition, vBlankInfo);
    }
    // Example: with every view present except vBlankInfo, twelve required lookups pass and the
    // message names the resource of R.id.vBlankInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
