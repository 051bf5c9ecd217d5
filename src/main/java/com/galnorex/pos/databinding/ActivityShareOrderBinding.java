/*
 * Binds the views of the activity_share_order layout to typed fields for callers. Inflation goes
 * through inflate, which passes the new root to bind. bind checks the ids in a fixed order, throws
 * on the first required view that is absent, and stores null for the optional ones:
 * coordinatorLayout, panelLeft, panelRight, tabCustomer and viewPagerCustomer. After construction
 * the object only holds these references.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * The constructor is private, so instances come only from bind, after each required view has been
 * found.
 */
public final class ActivityShareOrderBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; parentLayout refers to this same RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnCloseShareOrder;

  @NonNull
  public final MaterialButton buttonSendOrder;

  /**
   * Here coordinatorLayout is a descendant looked up by id with no null check, not the root, so it
   * may be null and must be tested before use.
   */
  @Nullable
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivWhatsapp;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutTo;

  @Nullable
  public final RelativeLayout panelLeft;

  @Nullable
  public final RelativeLayout panelRight;

  @NonNull
  public final RelativeLayout parentCustomer;

  /**
   * Not a child lookup: bind assigns the root itself to this field, so it and getRoot return the
   * same object.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final RecyclerView rvOrderItem;

  /**
   * Stored as whatever the lookup returns, so this field and viewPagerCustomer may each be null
   * and need a check before use.
   */
  @Nullable
  public final SmartTabLayout tabCustomer;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumberPhone;

  @NonNull
  public final TextView tvNumberWa;

  @Nullable
  public final ViewPager viewPagerCustomer;

  private ActivityShareOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnCloseShareOrder, @NonNull MaterialButton buttonSendOrder,
      @Nullable CoordinatorLayout coordinatorLayout, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivWhatsapp, @NonNull RelativeLayout layoutHeader,
      @NonNull LinearLayout layoutTo, @Nullable RelativeLayout panelLeft,
      @Nullable RelativeLayout panelRight, @NonNull RelativeLayout parentCustomer,
      @NonNull RelativeLayout parentLayout, @NonNull RecyclerView rvOrderItem,
      @Nullable SmartTabLayout tabCustomer, @NonNull TextView tvName,
      @NonNull TextView tvNumberPhone, @NonNull TextView tvNumberWa,
      @Nullable ViewPager viewPagerCustomer) {
    this.rootView = rootView;
    this.btnCloseShareOrder = btnCloseShareOrder;
    this.buttonSendOrder = buttonSendOrder;
    this.coordinatorLayout = coordinatorLayout;
    this.ivPhoto = ivPhoto;
    this.ivWhatsapp = ivWhatsapp;
    this.layoutHeader = layoutHeader;
    this.layoutTo = layoutTo;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.parentCustomer = parentCustomer;
    this.parentLayout = parentLayout;
    this.rvOrderItem = rvOrderItem;
    this.tabCustomer = tabCustomer;
    this.tvName = tvName;
    this.tvNumberPhone = tvNumberPhone;
    this.tvNumberWa = tvNumberWa;
    this.viewPagerCustomer = viewPagerCustomer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout parameters unless
    // attachToParent asks for addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareOrderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below; optional views may be null.
    int id;
    // Each lookup sets id before it runs, so after a break id names the first required view that
    // was not found, and the code after the block reports it.
    missingId: {
      id = R.id.btnCloseShareOrder;
      FancyButton btnCloseShareOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseShareOrder == null) {
        break missingId;
      }

      id = R.id.buttonSendOrder;
      MaterialButton buttonSendOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendOrder == null) {
        break missingId;
      }

      // This lookup is optional: id is overwritten, but with no break a null result simply flows
      // into the field.
      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivWhatsapp;
      ImageView ivWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsapp == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layoutTo;
      LinearLayout layoutTo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTo == null) {
        break missingId;
      }

      id = R.id.panelLeft;
      RelativeLayout panelLeft = ViewBindings.findChildViewById(rootView, id);

      id = R.id.panelRight;
      RelativeLayout panelRight = ViewBindings.findChildViewById(rootView, id);

      id = R.id.parentCustomer;
      RelativeLayout parentCustomer = ViewBindings.findChildViewById(rootView, id);
      if (parentCustomer == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout rather than searched for; a root of another type throws
      // ClassCastException here, after the earlier required views have been checked.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.rvOrderItem;
      RecyclerView rvOrderItem = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderItem == null) {
        break missingId;
      }

      id = R.id.tabCustomer;
      SmartTabLayout tabCustomer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumberPhone;
      TextView tvNumberPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberPhone == null) {
        break missingId;
      }

      id = R.id.tvNumberWa;
      TextView tvNumberWa = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberWa == null) {
        break missingId;
      }

      // The last lookup is optional, so a tree without this view still reaches the constructor
      // call below.
      id = R.id.viewPagerCustomer;
      ViewPager viewPagerCustomer = ViewBindings.findChildViewById(rootView, id);

      return new ActivityShareOrderBinding((RelativeLayout) rootView, btnCloseShareOrder,
          buttonSendOrder, coordinatorLayout, ivPhoto, ivWhatsapp, layoutHeader, layoutTo,
          panelLeft, panelRight, parentCustomer, parentLayout, rvOrderItem, tabCustomer, tvName,
          tvNumberPhone, tvNumberWa, viewPagerCustomer);
    }
    // Converts the recorded id to its resource name for the exception text; this path always ends
    // by throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
