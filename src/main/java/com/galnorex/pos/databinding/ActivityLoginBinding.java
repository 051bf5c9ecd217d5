/*
 * Binds the activity_login layout: a CoordinatorLayout root with a store list container, a
 * CardStackView, a close text, a device ID text, a view pager with its tab strip, and an ImageView
 * under btn_test that may be absent. bind resolves the required children by id in order and throws
 * naming the first missing one. btn_test is looked up without a check and stored as null when
 * absent, so code using btnTest must test it for null, whereas every other field is non-null.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galnorex.pos.R;
import com.galnorex.pos.utils.cardstackview.CardStackView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Null whenever the bound layout has no view with the id btn_test.
   */
  @Nullable
  public final ImageView btnTest;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout layoutListStore;

  @NonNull
  public final CardStackView listStore;

  @NonNull
  public final AwesomeTextView tvClose;

  @NonNull
  public final TextView tvDeviceID;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final SmartTabLayout viewpagertab;

  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView, @Nullable ImageView btnTest,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout layoutListStore,
      @NonNull CardStackView listStore, @NonNull AwesomeTextView tvClose,
      @NonNull TextView tvDeviceID, @NonNull ViewPager viewpager,
      @NonNull SmartTabLayout viewpagertab) {
    this.rootView = rootView;
    this.btnTest = btnTest;
    this.coordinatorLayout = coordinatorLayout;
    this.layoutListStore = layoutListStore;
    this.listStore = listStore;
    this.tvClose = tvClose;
    this.tvDeviceID = tvDeviceID;
    this.viewpager = viewpager;
    this.viewpagertab = viewpagertab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; adding the view to it happens on the next
    // line and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // btn_test is optional in this layout, so it may be null
      ImageView btnTest = ViewBindings.findChildViewById(rootView, R.id.btn_test);

      // The root doubles as this field, cast without a lookup; a root that is not a
      // CoordinatorLayout fails here with a ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // From here on, id is set before each search, so a failed lookup leaves it naming the
      // missing view. For example, if tvClose is absent, layoutListStore and listStore are found
      // first, and tvDeviceID, viewpager and viewpagertab are never searched.
      id = R.id.layoutListStore;
      LinearLayout layoutListStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutListStore == null) {
        break missingId;
      }

      id = R.id.listStore;
      CardStackView listStore = ViewBindings.findChildViewById(rootView, id);
      if (listStore == null) {
        break missingId;
      }

      id = R.id.tvClose;
      AwesomeTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvDeviceID;
      TextView tvDeviceID = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceID == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.viewpagertab;
      SmartTabLayout viewpagertab = ViewBindings.findChildViewById(rootView, id);
      if (viewpagertab == null) {
        break missingId;
      }

      return new ActivityLoginBinding((CoordinatorLayout) rootView, btnTest, coordinatorLayout,
          layoutListStore, listStore, tvClose, tvDeviceID, viewpager, viewpagertab);
    }
    // Reached only through a break, so id here is always one of the six required ids and never
    // btn_test; getResourceName turns it into the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
