/*
 * Binds the activity_customer_facing_display layout: a LinearLayoutCompat root holding a back
 * button, cancel and save buttons, a tab layout and a view pager. inflate creates the tree, and
 * bind resolves the five child views by id in a fixed order. The binding is built only if all five
 * exist; otherwise bind throws with the name of the first missing id.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityCustomerFacingDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FancyButton buttonBack;

  @NonNull
  public final AppCompatButton buttonCancel;

  @NonNull
  public final AppCompatButton buttonSave;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityCustomerFacingDisplayBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FancyButton buttonBack, @NonNull AppCompatButton buttonCancel,
      @NonNull AppCompatButton buttonSave, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCancel = buttonCancel;
    this.buttonSave = buttonSave;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerFacingDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerFacingDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. The view is added to it by the next
    // step when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_customer_facing_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerFacingDisplayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before searching, so a break carries the id of the view that was not
    // found. For example, a layout lacking buttonSave exits after buttonBack and buttonCancel
    // succeed, and tabLayout and viewPager are never searched.
    missingId: {
      id = R.id.buttonBack;
      FancyButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      AppCompatButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      AppCompatButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is only cast here and gets no field of its own; a root that is not a
      // LinearLayoutCompat fails with a ClassCastException.
      return new ActivityCustomerFacingDisplayBinding((LinearLayoutCompat) rootView, buttonBack,
          buttonCancel, buttonSave, tabLayout, viewPager);
    }
    // getResourceName maps the stored numeric id to its full resource name, so the exception
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
