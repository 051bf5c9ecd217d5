/*
 * Gives typed access to the driver log panel of a self order: a close control inside its own
 * layout, a divider, a header, a log list and an order number label under a ConstraintLayout root.
 * inflate builds the tree from R.layout.view_self_order_detail_log_driver and passes it to bind.
 * bind resolves all six children by id, in field order, and throws naming the first absent one.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ViewSelfOrderDetailLogDriverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnCloseLog;

  @NonNull
  public final ConstraintLayout btnCloseLogLyt;

  /**
   * divider is bound as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout headerLogLyt;

  @NonNull
  public final RecyclerView rcvLogSelfOrderGsn;

  @NonNull
  public final TextView tvOrderNo;

  private ViewSelfOrderDetailLogDriverBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnCloseLog, @NonNull ConstraintLayout btnCloseLogLyt,
      @NonNull View divider, @NonNull RelativeLayout headerLogLyt,
      @NonNull RecyclerView rcvLogSelfOrderGsn, @NonNull TextView tvOrderNo) {
    this.rootView = rootView;
    this.btnCloseLog = btnCloseLog;
    this.btnCloseLogLyt = btnCloseLogLyt;
    this.divider = divider;
    this.headerLogLyt = headerLogLyt;
    this.rcvLogSelfOrderGsn = rcvLogSelfOrderGsn;
    this.tvOrderNo = tvOrderNo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelfOrderDetailLogDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelfOrderDetailLogDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached and added by hand. parent must therefore be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_self_order_detail_log_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelfOrderDetailLogDriverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every child here is looked up, including the layouts; unlike the other layout bindings, no
    // field aliases the root. id is set before each check, so if headerLogLyt is missing, the
    // message names headerLogLyt.
    missingId: {
      id = R.id.btnCloseLog;
      LinearLayout btnCloseLog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseLog == null) {
        break missingId;
      }

      id = R.id.btnCloseLogLyt;
      ConstraintLayout btnCloseLogLyt = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseLogLyt == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.headerLogLyt;
      RelativeLayout headerLogLyt = ViewBindings.findChildViewById(rootView, id);
      if (headerLogLyt == null) {
        break missingId;
      }

      id = R.id.rcvLogSelfOrderGsn;
      RecyclerView rcvLogSelfOrderGsn = ViewBindings.findChildViewById(rootView, id);
      if (rcvLogSelfOrderGsn == null) {
        break missingId;
      }

      id = R.id.tvOrderNo;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups succeed.
      return new ViewSelfOrderDetailLogDriverBinding((ConstraintLayout) rootView, btnCloseLog,
          btnCloseLogLyt, divider, headerLogLyt, rcvLogSelfOrderGsn, tvOrderNo);
    }
    // The resource name of the failing id is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
