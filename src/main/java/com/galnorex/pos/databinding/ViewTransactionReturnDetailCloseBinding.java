/*
 * Binds the view_transaction_return_detail_close layout: a RelativeLayout root, also exposed as
 * layoutReturnDetail, and one required button found by id. inflate creates the tree and passes it
 * to bind, which returns a complete holder or throws a NullPointerException naming the missing id.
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

public final class ViewTransactionReturnDetailCloseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnReturnClose;

  @NonNull
  public final RelativeLayout layoutReturnDetail;

  private ViewTransactionReturnDetailCloseBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnReturnClose, @NonNull RelativeLayout layoutReturnDetail) {
    this.rootView = rootView;
    this.btnReturnClose = btnReturnClose;
    this.layoutReturnDetail = layoutReturnDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransactionReturnDetailCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransactionReturnDetailCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root for bind, not parent; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.view_transaction_return_detail_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransactionReturnDetailCloseBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnReturnClose;
      FancyButton btnReturnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnReturnClose == null) {
        break missingId;
      }

      // layoutReturnDetail is the root itself, taken by cast rather than by lookup, so it and
      // getRoot refer to one object. A root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout layoutReturnDetail = (RelativeLayout) rootView;

      return new ViewTransactionReturnDetailCloseBinding((RelativeLayout) rootView, btnReturnClose,
          layoutReturnDetail);
    }
    // btnReturnClose is the single id that can break out of the block, so this message always
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
