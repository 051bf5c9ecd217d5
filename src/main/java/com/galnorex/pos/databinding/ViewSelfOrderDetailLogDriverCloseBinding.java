/*
 * Gives typed access to a self-order driver log close header: a LinearLayout close control and its
 * ImageView under a RelativeLayout root. inflate builds the tree from
 * R.layout.view_self_order_detail_log_driver_close and passes it to bind. bind resolves both
 * children by id and throws naming whichever is missing first.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ViewSelfOrderDetailLogDriverCloseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnOrderClose;

  @NonNull
  public final ImageView imgBtnOrderClose;

  /**
   * Holds the same object as the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout layoutOrderDetailLogDriver;

  private ViewSelfOrderDetailLogDriverCloseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnOrderClose, @NonNull ImageView imgBtnOrderClose,
      @NonNull RelativeLayout layoutOrderDetailLogDriver) {
    this.rootView = rootView;
    this.btnOrderClose = btnOrderClose;
    this.imgBtnOrderClose = imgBtnOrderClose;
    this.layoutOrderDetailLogDriver = layoutOrderDetailLogDriver;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelfOrderDetailLogDriverCloseBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelfOrderDetailLogDriverCloseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and attached by hand afterwards, so attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_self_order_detail_log_driver_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelfOrderDetailLogDriverCloseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order decides which view is reported. If btnOrderClose is absent, the check on
    // imgBtnOrderClose never runs.
    missingId: {
      id = R.id.btnOrderClose;
      LinearLayout btnOrderClose = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderClose == null) {
        break missingId;
      }

      id = R.id.imgBtnOrderClose;
      ImageView imgBtnOrderClose = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnOrderClose == null) {
        break missingId;
      }

      // No lookup is needed here because this field is the root itself. The cast throws if the
      // root is not a RelativeLayout.
      RelativeLayout layoutOrderDetailLogDriver = (RelativeLayout) rootView;

      return new ViewSelfOrderDetailLogDriverCloseBinding((RelativeLayout) rootView, btnOrderClose,
          imgBtnOrderClose, layoutOrderDetailLogDriver);
    }
    // Builds the exception text from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
