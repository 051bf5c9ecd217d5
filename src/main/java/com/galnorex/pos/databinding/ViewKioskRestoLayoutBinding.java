/*
 * Maps the view_kiosk_resto_layout layout onto typed fields: a close FancyButton, a tab container,
 * a SmartTabLayout, a RestoLayoutViewPager and the root RelativeLayout. The inflate overloads
 * build the tree and call bind, which returns an instance only when every required id is found and
 * otherwise throws, naming the first id missing.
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

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galnorex.pos.R;
import com.galnorex.pos.view.RestoLayoutViewPager;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewKioskRestoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnRestoLayoutClose;

  @NonNull
  public final RelativeLayout layoutTabRestoLayout;

  @NonNull
  public final SmartTabLayout tabRestoLayout;

  @NonNull
  public final RelativeLayout viewRestoLayout;

  /**
   * Typed as RestoLayoutViewPager, so bind needs the view at this id to be that class or a
   * subclass.
   */
  @NonNull
  public final RestoLayoutViewPager viewpagerRestoLayout;

  private ViewKioskRestoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnRestoLayoutClose, @NonNull RelativeLayout layoutTabRestoLayout,
      @NonNull SmartTabLayout tabRestoLayout, @NonNull RelativeLayout viewRestoLayout,
      @NonNull RestoLayoutViewPager viewpagerRestoLayout) {
    this.rootView = rootView;
    this.btnRestoLayoutClose = btnRestoLayoutClose;
    this.layoutTabRestoLayout = layoutTabRestoLayout;
    this.tabRestoLayout = tabRestoLayout;
    this.viewRestoLayout = viewRestoLayout;
    this.viewpagerRestoLayout = viewpagerRestoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKioskRestoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKioskRestoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below attaches when asked, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_kiosk_resto_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKioskRestoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnRestoLayoutClose;
      FancyButton btnRestoLayoutClose = ViewBindings.findChildViewById(rootView, id);
      if (btnRestoLayoutClose == null) {
        break missingId;
      }

      id = R.id.layoutTabRestoLayout;
      RelativeLayout layoutTabRestoLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabRestoLayout == null) {
        break missingId;
      }

      id = R.id.tabRestoLayout;
      SmartTabLayout tabRestoLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabRestoLayout == null) {
        break missingId;
      }

      // The root cast comes before the viewpager lookup, so a root that is not a RelativeLayout
      // throws ClassCastException even when the viewpager is also missing.
      RelativeLayout viewRestoLayout = (RelativeLayout) rootView;

      // Reassigning id here keeps the error message pointing at the viewpager if this lookup is
      // the one that fails.
      id = R.id.viewpagerRestoLayout;
      RestoLayoutViewPager viewpagerRestoLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerRestoLayout == null) {
        break missingId;
      }

      return new ViewKioskRestoLayoutBinding((RelativeLayout) rootView, btnRestoLayoutClose,
          layoutTabRestoLayout, tabRestoLayout, viewRestoLayout, viewpagerRestoLayout);
    }
    // Example: with the close button and both tab views present but no viewpager, id holds
    // R.id.viewpagerRestoLayout and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
