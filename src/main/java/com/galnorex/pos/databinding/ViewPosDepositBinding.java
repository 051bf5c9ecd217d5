/*
 * Gives typed access to the view_pos_deposit layout: a CardView, a SmartTabLayout and a ViewPager
 * under a ConstraintLayout root. bind finds the three in that order and builds the holder,
 * throwing on the first id that is missing. The class only stores references. It does not link the
 * tab strip to the pager or set an adapter.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galnorex.pos.R;

public final class ViewPosDepositBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardTabDeposit;

  @NonNull
  public final SmartTabLayout tabDeposit;

  @NonNull
  public final ViewPager viewPagerDeposit;

  private ViewPosDepositBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardTabDeposit, @NonNull SmartTabLayout tabDeposit,
      @NonNull ViewPager viewPagerDeposit) {
    this.rootView = rootView;
    this.cardTabDeposit = cardTabDeposit;
    this.tabDeposit = tabDeposit;
    this.viewPagerDeposit = viewPagerDeposit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated ConstraintLayout instead of the parent,
    // while the parent still resolves layout parameters.
    View root = inflater.inflate(R.layout.view_pos_deposit, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosDepositBinding bind(@NonNull View rootView) {
    int id;
    // The order is card, then tabs, then pager. If tab_deposit is absent, id holds tab_deposit at
    // the break and view_pager_deposit is never searched.
    missingId: {
      id = R.id.card_tab_deposit;
      CardView cardTabDeposit = ViewBindings.findChildViewById(rootView, id);
      if (cardTabDeposit == null) {
        break missingId;
      }

      id = R.id.tab_deposit;
      SmartTabLayout tabDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tabDeposit == null) {
        break missingId;
      }

      id = R.id.view_pager_deposit;
      ViewPager viewPagerDeposit = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerDeposit == null) {
        break missingId;
      }

      // All three views exist here; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ViewPosDepositBinding((ConstraintLayout) rootView, cardTabDeposit, tabDeposit,
          viewPagerDeposit);
    }
    // Reached only through a break; the failing id's resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
