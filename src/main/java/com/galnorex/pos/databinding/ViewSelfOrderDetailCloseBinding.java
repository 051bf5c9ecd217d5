/*
 * Gives typed access to a small self-order close header: a LinearLayout close control with its
 * ImageView, under a RelativeLayout root. inflate builds the tree from
 * R.layout.view_self_order_detail_close and passes it to bind. bind resolves the two children by
 * id and throws naming the first one missing.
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

public final class ViewSelfOrderDetailCloseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnOrderClose;

  @NonNull
  public final ImageView imgBtnOrderClose;

  /**
   * layoutOrderDetail and getRoot refer to the same root object.
   */
  @NonNull
  public final RelativeLayout layoutOrderDetail;

  private ViewSelfOrderDetailCloseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnOrderClose, @NonNull ImageView imgBtnOrderClose,
      @NonNull RelativeLayout layoutOrderDetail) {
    this.rootView = rootView;
    this.btnOrderClose = btnOrderClose;
    this.imgBtnOrderClose = imgBtnOrderClose;
    this.layoutOrderDetail = layoutOrderDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelfOrderDetailCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelfOrderDetailCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and added by hand, so attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_self_order_detail_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelfOrderDetailCloseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // btnOrderClose is checked before imgBtnOrderClose, so if both are absent the exception names
    // btnOrderClose.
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

      // The root itself serves as layoutOrderDetail, so no lookup or null check is needed. The
      // cast fails if the root is not a RelativeLayout.
      RelativeLayout layoutOrderDetail = (RelativeLayout) rootView;

      return new ViewSelfOrderDetailCloseBinding((RelativeLayout) rootView, btnOrderClose,
          imgBtnOrderClose, layoutOrderDetail);
    }
    // Converts the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
