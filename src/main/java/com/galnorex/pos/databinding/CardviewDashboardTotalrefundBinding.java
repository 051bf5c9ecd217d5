/*
 * Wraps the cardview_dashboard_totalrefund layout, a CardView root with one required TextView.
 * Both inflate overloads feed bind, which finds the text view by id. It either returns a binding
 * or throws an exception naming the missing id.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class CardviewDashboardTotalrefundBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvTotalRefund;

  private CardviewDashboardTotalrefundBinding(@NonNull CardView rootView,
      @NonNull TextView tvTotalRefund) {
    this.rootView = rootView;
    this.tvTotalRefund = tvTotalRefund;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root detached and without parent layout params.
   */
  @NonNull
  public static CardviewDashboardTotalrefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewDashboardTotalrefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the check below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.cardview_dashboard_totalrefund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewDashboardTotalrefundBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.tvTotalRefund;
      TextView tvTotalRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRefund == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new CardviewDashboardTotalrefundBinding((CardView) rootView, tvTotalRefund);
    }
    // Reached only when tvTotalRefund was not found; getResourceName gives the id's
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
