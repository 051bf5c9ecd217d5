/*
 * Wraps an inflated listitem_history_topup_ppob layout whose root must be a ConstraintLayout, and
 * keeps references to six of its descendant views. Callers then need no further lookups. Both
 * inflate overloads end in bind, which resolves each view by id in a fixed order. It either builds
 * the instance or throws, naming the first id it could not find. The constructor is private, so an
 * instance can only come from inflate or bind, and every public field is non-null once a caller
 * has one.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ListitemHistoryTopupPpobBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot with its concrete ConstraintLayout type, so callers
   * need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvStatusInfoHistory;

  @NonNull
  public final LinearLayout llChevRightHistory;

  @NonNull
  public final LinearLayout llStatusHistoryItem;

  @NonNull
  public final TextView tvMoreInfoTransaksiItem;

  @NonNull
  public final TextView tvNoTransaksiItem;

  @NonNull
  public final TextView tvStatusHistoryItem;

  private ListitemHistoryTopupPpobBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvStatusInfoHistory, @NonNull LinearLayout llChevRightHistory,
      @NonNull LinearLayout llStatusHistoryItem, @NonNull TextView tvMoreInfoTransaksiItem,
      @NonNull TextView tvNoTransaksiItem, @NonNull TextView tvStatusHistoryItem) {
    this.rootView = rootView;
    this.cvStatusInfoHistory = cvStatusInfoHistory;
    this.llChevRightHistory = llChevRightHistory;
    this.llStatusHistoryItem = llStatusHistoryItem;
    this.tvMoreInfoTransaksiItem = tvMoreInfoTransaksiItem;
    this.tvNoTransaksiItem = tvNoTransaksiItem;
    this.tvStatusHistoryItem = tvStatusHistoryItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHistoryTopupPpobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHistoryTopupPpobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching here lets the parent supply the root's layout params,
    // and this method controls the attach step itself. With attachToParent true and a null parent,
    // the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.listitem_history_topup_ppob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHistoryTopupPpobBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // Lookups run in declaration order, and id always holds the id being checked, so a break
    // leaves it pointing at the missing view. For example, if only tvMoreInfoTransaksiItem is
    // absent, the first three lookups succeed, id ends as R.id.tvMoreInfoTransaksiItem, and the
    // error names that resource.
    missingId: {
      id = R.id.cvStatusInfoHistory;
      CardView cvStatusInfoHistory = ViewBindings.findChildViewById(rootView, id);
      if (cvStatusInfoHistory == null) {
        break missingId;
      }

      id = R.id.llChevRightHistory;
      LinearLayout llChevRightHistory = ViewBindings.findChildViewById(rootView, id);
      if (llChevRightHistory == null) {
        break missingId;
      }

      id = R.id.llStatusHistoryItem;
      LinearLayout llStatusHistoryItem = ViewBindings.findChildViewById(rootView, id);
      if (llStatusHistoryItem == null) {
        break missingId;
      }

      id = R.id.tvMoreInfoTransaksiItem;
      TextView tvMoreInfoTransaksiItem = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreInfoTransaksiItem == null) {
        break missingId;
      }

      id = R.id.tvNoTransaksiItem;
      TextView tvNoTransaksiItem = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTransaksiItem == null) {
        break missingId;
      }

      id = R.id.tvStatusHistoryItem;
      TextView tvStatusHistoryItem = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusHistoryItem == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new ListitemHistoryTopupPpobBinding((ConstraintLayout) rootView, cvStatusInfoHistory,
          llChevRightHistory, llStatusHistoryItem, tvMoreInfoTransaksiItem, tvNoTransaksiItem,
          tvStatusHistoryItem);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
