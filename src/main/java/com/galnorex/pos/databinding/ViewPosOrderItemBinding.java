/*
 * Binds the order-item layout to typed fields. Its ConstraintLayout root holds a close button, a
 * tab container, a tab strip and a ViewPager. The inflate overloads inflate the layout and call
 * bind on its root. bind looks up the three other children by id, casts the root for the
 * layoutOrderItem field, and passes everything to the private constructor, or throws naming the
 * first id it could not find.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton btnOrderItemClose;

  /**
   * Same object as the root; bind fills it by casting the view it is given.
   */
  @NonNull
  public final ConstraintLayout layoutOrderItem;

  @NonNull
  public final RelativeLayout layoutTabOrderItem;

  @NonNull
  public final SmartTabLayout tabOrderItem;

  @NonNull
  public final ViewPager viewpagerOrderItem;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ViewPosOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnOrderItemClose, @NonNull ConstraintLayout layoutOrderItem,
      @NonNull RelativeLayout layoutTabOrderItem, @NonNull SmartTabLayout tabOrderItem,
      @NonNull ViewPager viewpagerOrderItem) {
    this.rootView = rootView;
    this.btnOrderItemClose = btnOrderItemClose;
    this.layoutOrderItem = layoutOrderItem;
    this.layoutTabOrderItem = layoutTabOrderItem;
    this.tabOrderItem = tabOrderItem;
    this.viewpagerOrderItem = viewpagerOrderItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the layout root, not the parent, is returned for bind. A true
    // attachToParent needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.view_pos_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosOrderItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the throw below can name the child that was missing.
    int id;
    missingId: {
      id = R.id.btnOrderItemClose;
      FancyButton btnOrderItemClose = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderItemClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      ConstraintLayout layoutOrderItem = (ConstraintLayout) rootView;

      id = R.id.layoutTabOrderItem;
      RelativeLayout layoutTabOrderItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabOrderItem == null) {
        break missingId;
      }

      id = R.id.tabOrderItem;
      SmartTabLayout tabOrderItem = ViewBindings.findChildViewById(rootView, id);
      if (tabOrderItem == null) {
        break missingId;
      }

      id = R.id.viewpagerOrderItem;
      ViewPager viewpagerOrderItem = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerOrderItem == null) {
        break missingId;
      }

      // Reached only when the close button, tab container, tab strip and ViewPager were all found.
      return new ViewPosOrderItemBinding((ConstraintLayout) rootView, btnOrderItemClose,
          layoutOrderItem, layoutTabOrderItem, tabOrderItem, viewpagerOrderItem);
    }
    // Reached only through a break; id still holds the id that failed, so a missing ViewPager
    // yields a message ending in the resource name of R.id.viewpagerOrderItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
