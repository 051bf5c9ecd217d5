/*
 * Binds the fragment_shift layout to four final fields: a FancyButton, a RelativeLayout, a
 * SmartTabLayout and a ViewPager. The inflate overloads create the tree and pass its root to bind.
 * Bind resolves the children in declaration order, fails on the first absent one, and is the only
 * caller of the private constructor.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class FragmentShiftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FancyButton btnDrawer;

  @NonNull
  public final RelativeLayout layoutTopBar;

  /**
   * Bound separately from viewPagerShift, and nothing in this class connects the two. Whoever
   * holds this binding must link the tabs to the pager and give the pager an adapter.
   */
  @NonNull
  public final SmartTabLayout tabShift;

  @NonNull
  public final ViewPager viewPagerShift;

  private FragmentShiftBinding(@NonNull FrameLayout rootView, @NonNull FancyButton btnDrawer,
      @NonNull RelativeLayout layoutTopBar, @NonNull SmartTabLayout tabShift,
      @NonNull ViewPager viewPagerShift) {
    this.rootView = rootView;
    this.btnDrawer = btnDrawer;
    this.layoutTopBar = layoutTopBar;
    this.tabShift = tabShift;
    this.viewPagerShift = viewPagerShift;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a FrameLayout root holding all four IDs. For example, a root where only
   * viewPagerShift is missing throws with that name after the three earlier lookups succeed.
   */
  @NonNull
  public static FragmentShiftBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnDrawer;
      FancyButton btnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawer == null) {
        break missingId;
      }

      id = R.id.layoutTopBar;
      RelativeLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.tabShift;
      SmartTabLayout tabShift = ViewBindings.findChildViewById(rootView, id);
      if (tabShift == null) {
        break missingId;
      }

      id = R.id.viewPagerShift;
      ViewPager viewPagerShift = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerShift == null) {
        break missingId;
      }

      return new FragmentShiftBinding((FrameLayout) rootView, btnDrawer, layoutTopBar, tabShift,
          viewPagerShift);
    }
    // id is the last ID tried, and that is always the missing one, because each lookup overwrites
    // id before its search starts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
