/*
 * Wraps the view_cash_inout_empty layout, a LinearLayout root exposed both through getRoot and as
 * layoutShiftCurrentCashInOutEmpty. inflate creates the tree, attaches it to parent only on
 * request, and hands the root to bind. bind checks the root for null and casts it without any
 * child lookups.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galnorex.pos.R;

public final class ViewCashInoutEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An alias of rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout layoutShiftCurrentCashInOutEmpty;

  private ViewCashInoutEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutShiftCurrentCashInOutEmpty) {
    this.rootView = rootView;
    this.layoutShiftCurrentCashInOutEmpty = layoutShiftCurrentCashInOutEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCashInoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCashInoutEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root rather than parent, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.view_cash_inout_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCashInoutEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    LinearLayout layoutShiftCurrentCashInOutEmpty = (LinearLayout) rootView;

    return new ViewCashInoutEmptyBinding((LinearLayout) rootView,
        layoutShiftCurrentCashInOutEmpty);
  }
}
