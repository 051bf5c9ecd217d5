/*
 * Wraps the cardview_dashboard_totalsales layout: a CardView root with one TextView that must be
 * present. Both inflate overloads pass their result to bind, which finds that view by id. It
 * returns the binding or throws with the missing id's name.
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

public final class CardviewDashboardTotalsalesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvTotalSales;

  private CardviewDashboardTotalsalesBinding(@NonNull CardView rootView,
      @NonNull TextView tvTotalSales) {
    this.rootView = rootView;
    this.tvTotalSales = tvTotalSales;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static CardviewDashboardTotalsalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewDashboardTotalsalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the check below does, and a null parent with attachToParent
    // true fails there.
    View root = inflater.inflate(R.layout.cardview_dashboard_totalsales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewDashboardTotalsalesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.tvTotalSales;
      TextView tvTotalSales = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSales == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a CardView.
      return new CardviewDashboardTotalsalesBinding((CardView) rootView, tvTotalSales);
    }
    // Only reached when tvTotalSales is absent; getResourceName turns the id into
    // package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
