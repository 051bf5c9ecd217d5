/*
 * Binds the customer form shell in R.layout.view_pos_customer_form to typed fields: a close
 * button, a save button, a SmartTabLayout inside its own container layout, and a ViewPager.
 * inflate builds the tree and calls bind, which finds the four children by ID in turn and reuses
 * the root itself as layoutCustomerForm. The private constructor is called only when every lookup
 * succeeded.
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
import androidx.viewpager.widget.ViewPager;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosCustomerFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnCustomerFormClose;

  @NonNull
  public final BootstrapButton btnCustomerFormSave;

  /**
   * Holds the root view itself, not a child found by ID, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout layoutCustomerForm;

  @NonNull
  public final RelativeLayout layoutTabCustomerForm;

  @NonNull
  public final SmartTabLayout tabCustomerForm;

  @NonNull
  public final ViewPager viewpagerCustomerForm;

  /**
   * Private, so bind is the only caller and every argument has already passed a null check.
   */
  private ViewPosCustomerFormBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnCustomerFormClose, @NonNull BootstrapButton btnCustomerFormSave,
      @NonNull RelativeLayout layoutCustomerForm, @NonNull RelativeLayout layoutTabCustomerForm,
      @NonNull SmartTabLayout tabCustomerForm, @NonNull ViewPager viewpagerCustomerForm) {
    this.rootView = rootView;
    this.btnCustomerFormClose = btnCustomerFormClose;
    this.btnCustomerFormSave = btnCustomerFormSave;
    this.layoutCustomerForm = layoutCustomerForm;
    this.layoutTabCustomerForm = layoutTabCustomerForm;
    this.tabCustomerForm = tabCustomerForm;
    this.viewpagerCustomerForm = viewpagerCustomerForm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosCustomerFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosCustomerFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation; with attachToParent true it must
    // be non-null, since addView below is called on it.
    View root = inflater.inflate(R.layout.view_pos_customer_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosCustomerFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break leaves it naming the first child missing; for
    // example, if btnCustomerFormSave is absent, the tab and pager views are never searched and
    // the message names btnCustomerFormSave.
    missingId: {
      id = R.id.btnCustomerFormClose;
      FancyButton btnCustomerFormClose = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerFormClose == null) {
        break missingId;
      }

      id = R.id.btnCustomerFormSave;
      BootstrapButton btnCustomerFormSave = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerFormSave == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a RelativeLayout throws
      // ClassCastException here, before the tab and pager lookups.
      RelativeLayout layoutCustomerForm = (RelativeLayout) rootView;

      id = R.id.layoutTabCustomerForm;
      RelativeLayout layoutTabCustomerForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabCustomerForm == null) {
        break missingId;
      }

      id = R.id.tabCustomerForm;
      SmartTabLayout tabCustomerForm = ViewBindings.findChildViewById(rootView, id);
      if (tabCustomerForm == null) {
        break missingId;
      }

      id = R.id.viewpagerCustomerForm;
      ViewPager viewpagerCustomerForm = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerCustomerForm == null) {
        break missingId;
      }

      return new ViewPosCustomerFormBinding((RelativeLayout) rootView, btnCustomerFormClose,
          btnCustomerFormSave, layoutCustomerForm, layoutTabCustomerForm, tabCustomerForm,
          viewpagerCustomerForm);
    }
    // Builds the error text from the resource name of the ID that failed, giving the layout entry
    // name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
