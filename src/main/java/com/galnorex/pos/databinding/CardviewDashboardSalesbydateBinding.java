/*
 * Binds the cardview_dashboard_salesbydate layout, a CardView root holding a LineChart and a
 * TextView, both required, to typed fields.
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

import com.github.mikephil.charting.charts.LineChart;
import com.galnorex.pos.R;

public final class CardviewDashboardSalesbydateBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting the inflated root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LineChart chartSalesByDate;

  @NonNull
  public final TextView tvChartSalesByDate;

  private CardviewDashboardSalesbydateBinding(@NonNull CardView rootView,
      @NonNull LineChart chartSalesByDate, @NonNull TextView tvChartSalesByDate) {
    this.rootView = rootView;
    this.chartSalesByDate = chartSalesByDate;
    this.tvChartSalesByDate = tvChartSalesByDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewDashboardSalesbydateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewDashboardSalesbydateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; addView runs only on request and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.cardview_dashboard_salesbydate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewDashboardSalesbydateBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // id tracks the current lookup, so a break leaves it naming the first missing view.
    missingId: {
      id = R.id.chartSalesByDate;
      LineChart chartSalesByDate = ViewBindings.findChildViewById(rootView, id);
      if (chartSalesByDate == null) {
        break missingId;
      }

      id = R.id.tvChartSalesByDate;
      TextView tvChartSalesByDate = ViewBindings.findChildViewById(rootView, id);
      if (tvChartSalesByDate == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException at this cast, even after both
      // children were found.
      return new CardviewDashboardSalesbydateBinding((CardView) rootView, chartSalesByDate,
          tvChartSalesByDate);
    }
    // Turns the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
