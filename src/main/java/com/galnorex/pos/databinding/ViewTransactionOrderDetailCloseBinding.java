/*
 * Binds the view_transaction_order_detail_close layout, which has one button found by id and a
 * RelativeLayout root exposed twice, through getRoot and as the layoutOrderDetail field. inflate
 * creates the tree and hands it to bind, which either builds the holder or throws a
 * NullPointerException naming the missing id.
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

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewTransactionOrderDetailCloseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnOrderClose;

  @NonNull
  public final RelativeLayout layoutOrderDetail;

  private ViewTransactionOrderDetailCloseBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnOrderClose, @NonNull RelativeLayout layoutOrderDetail) {
    this.rootView = rootView;
    this.btnOrderClose = btnOrderClose;
    this.layoutOrderDetail = layoutOrderDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransactionOrderDetailCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransactionOrderDetailCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than parent; attaching
    // is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_transaction_order_detail_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransactionOrderDetailCloseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnOrderClose;
      FancyButton btnOrderClose = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderClose == null) {
        break missingId;
      }

      // The root itself serves as layoutOrderDetail, so it is taken by cast instead of by child
      // lookup, and both fields refer to the same object. A root of any other type fails here with
      // ClassCastException.
      RelativeLayout layoutOrderDetail = (RelativeLayout) rootView;

      return new ViewTransactionOrderDetailCloseBinding((RelativeLayout) rootView, btnOrderClose,
          layoutOrderDetail);
    }
    // btnOrderClose is the only lookup that can break out of the block, so the message always
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
