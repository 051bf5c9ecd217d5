/*
 * Holds typed references to the views of the activity_customer_detail layout: a CoordinatorLayout
 * root plus a back button, frame container, top bar, tab strip, toolbar, title text and view
 * pager. inflate builds the view tree and hands it to bind, which looks up each child by id and
 * builds the binding only when all are found. A missing view stops the lookups at that point and
 * raises an exception naming its id, so every public field is non-null once an instance exists.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityCustomerDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FancyButton btnBack;

  /**
   * Holds the same object as the root view, cast to CoordinatorLayout, so it is also reachable
   * through getRoot.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout layoutTopBar;

  @NonNull
  public final SmartTabLayout tabCustomer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPagerCustomer;

  private ActivityCustomerDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FancyButton btnBack, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout frameContainer, @NonNull RelativeLayout layoutTopBar,
      @NonNull SmartTabLayout tabCustomer, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull ViewPager viewPagerCustomer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.coordinatorLayout = coordinatorLayout;
    this.frameContainer = frameContainer;
    this.layoutTopBar = layoutTopBar;
    this.tabCustomer = tabCustomer;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viewPagerCustomer = viewPagerCustomer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_customer_detail, parent, false);
    if (attachToParent) {
      // Only taken when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id variable is set to the id being searched for before each lookup, so when a lookup
    // fails the break leaves it pointing at the missing view and the code after the block can name
    // it. Lookups run in field order and stop at the first miss; for example, if tabCustomer is
    // absent, toolbar, tvTitle and viewPagerCustomer are never searched.
    missingId: {
      id = R.id.btnBack;
      FancyButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The root itself serves as this view, so no lookup or id check is needed; a root of another
      // type fails here with a ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.layoutTopBar;
      RelativeLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.tabCustomer;
      SmartTabLayout tabCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tabCustomer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPagerCustomer;
      ViewPager viewPagerCustomer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCustomer == null) {
        break missingId;
      }

      return new ActivityCustomerDetailBinding((CoordinatorLayout) rootView, btnBack,
          coordinatorLayout, frameContainer, layoutTopBar, tabCustomer, toolbar, tvTitle,
          viewPagerCustomer);
    }
    // Only reached through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
