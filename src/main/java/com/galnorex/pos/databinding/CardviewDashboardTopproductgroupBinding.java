/*
 * Wraps the views of the cardview_dashboard_topproductgroup layout: a CardView root holding a
 * PieChart and a TextView. Both inflate overloads end in bind, which looks each child up by id. A
 * binding is returned only when every required view was found, and its fields are set once in the
 * private constructor.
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

import com.github.mikephil.charting.charts.PieChart;
import com.galnorex.pos.R;

public final class CardviewDashboardTopproductgroupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PieChart chartTopProductGroupSales;

  @NonNull
  public final TextView tvChartTopProductGroupSales;

  private CardviewDashboardTopproductgroupBinding(@NonNull CardView rootView,
      @NonNull PieChart chartTopProductGroupSales, @NonNull TextView tvChartTopProductGroupSales) {
    this.rootView = rootView;
    this.chartTopProductGroupSales = chartTopProductGroupSales;
    this.tvChartTopProductGroupSales = tvChartTopProductGroupSales;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static CardviewDashboardTopproductgroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewDashboardTopproductgroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, when given, only supplies layout params. Attaching
    // happens below, so parent must be non-null whenever attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.cardview_dashboard_topproductgroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewDashboardTopproductgroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The chart is checked before the text view, so when both are missing the error names the
    // chart's id.
    missingId: {
      id = R.id.chartTopProductGroupSales;
      PieChart chartTopProductGroupSales = ViewBindings.findChildViewById(rootView, id);
      if (chartTopProductGroupSales == null) {
        break missingId;
      }

      id = R.id.tvChartTopProductGroupSales;
      TextView tvChartTopProductGroupSales = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTopProductGroupSales == null) {
        break missingId;
      }

      // The layout's root must be a CardView, or this cast throws ClassCastException.
      return new CardviewDashboardTopproductgroupBinding((CardView) rootView,
          chartTopProductGroupSales, tvChartTopProductGroupSales);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
