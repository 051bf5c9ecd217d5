/*
 * Binds the view_window_bottom_sheet layout. bind takes the RelativeLayout root as bottomSheet,
 * then looks up the header, the SmartTabLayout and the ViewPager beneath it. inflate creates the
 * tree and always ends in bind, which returns a full holder or throws a NullPointerException
 * naming the first id it could not find. No field changes after construction.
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

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galnorex.pos.R;

public final class ViewWindowBottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomSheet;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final SmartTabLayout tabCustomer;

  @NonNull
  public final ViewPager viewPagerCustomer;

  private ViewWindowBottomSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomSheet, @NonNull RelativeLayout layoutHeader,
      @NonNull SmartTabLayout tabCustomer, @NonNull ViewPager viewPagerCustomer) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.layoutHeader = layoutHeader;
    this.tabCustomer = tabCustomer;
    this.viewPagerCustomer = viewPagerCustomer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWindowBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWindowBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the new root, which bind needs; attaching happens
    // afterwards through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_window_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWindowBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported by name.
    int id;
    missingId: {
      // bottomSheet is the root under another name, so it is cast rather than looked up, and it
      // and getRoot return the same object. The cast runs before any lookup, so a root of the
      // wrong type fails with ClassCastException even if every child exists.
      RelativeLayout bottomSheet = (RelativeLayout) rootView;

      id = R.id.layoutHeader;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.tabCustomer;
      SmartTabLayout tabCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tabCustomer == null) {
        break missingId;
      }

      id = R.id.viewPagerCustomer;
      ViewPager viewPagerCustomer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCustomer == null) {
        break missingId;
      }

      return new ViewWindowBottomSheetBinding((RelativeLayout) rootView, bottomSheet, layoutHeader,
          tabCustomer, viewPagerCustomer);
    }
    // Example: if layoutHeader and tabCustomer are found but viewPagerCustomer is not, id is
    // R.id.viewPagerCustomer, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
