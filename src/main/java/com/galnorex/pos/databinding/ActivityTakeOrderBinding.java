/*
 * Binds R.layout.activity_user_details to typed fields: two toolbar image buttons, a
 * FragmentContainerView, a SmartTabLayout tab strip, a LoadingView and two plain views. inflate
 * creates the tree unattached and passes it to bind. bind checks eight children by id in order and
 * throws on the first one missing. A Guideline is looked up without any check, so its field may be
 * null. The root also serves as the public root field.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galnorex.pos.R;
import com.galnorex.pos.view.LoadingView;

public final class ActivityTakeOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final AppCompatImageView buttonSetting;

  /**
   * FragmentContainerView found under id dropdown. This class only holds the reference and places
   * nothing in it.
   */
  @NonNull
  public final FragmentContainerView detailContainer;

  /**
   * The only nullable field. bind stores whatever the hours lookup returns, so callers must check
   * it before use.
   */
  @Nullable
  public final Guideline guideline;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SmartTabLayout tabLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final View view;

  /**
   * Held as a plain View, so callers must cast it to reach pager-specific methods.
   */
  @NonNull
  public final View viewPager;

  /**
   * Accepts a null guideline. Every other argument comes from a lookup that bind has already
   * checked.
   */
  private ActivityTakeOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView buttonClose, @NonNull AppCompatImageView buttonSetting,
      @NonNull FragmentContainerView detailContainer, @Nullable Guideline guideline,
      @NonNull LoadingView loadingView, @NonNull ConstraintLayout root,
      @NonNull SmartTabLayout tabLayout, @NonNull ConstraintLayout toolbar, @NonNull View view,
      @NonNull View viewPager) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonSetting = buttonSetting;
    this.detailContainer = detailContainer;
    this.guideline = guideline;
    this.loadingView = loadingView;
    this.root = root;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.view = view;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached first. When attachToParent is true, parent must be non-null for addView
    // to succeed.
    View root = inflater.inflate(R.layout.activity_user_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakeOrderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buttonSendOrder;
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_instruction;
      AppCompatImageView buttonSetting = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetting == null) {
        break missingId;
      }

      id = R.id.dropdown;
      FragmentContainerView detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.hours);

      // The guideline lookup above does not set id. If loadingView or any later view is missing,
      // the error names that view and never hours.
      id = R.id.material_drawer_inner_shadow;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is cast here, before the last four lookups. A root of the wrong type throws a
      // ClassCastException before those ids are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.text_country_name_row;
      SmartTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvLocalServerIP;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.tv_danamon_online_desc1;
      View viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // root and the cast rootView are the same object, so two fields refer to one view.
      return new ActivityTakeOrderBinding((ConstraintLayout) rootView, buttonClose, buttonSetting,
          detailContainer, guideline, loadingView, root, tabLayout, toolbar, view, viewPager);
    }
    // id still holds the last id assigned before the break, which is the first required view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
