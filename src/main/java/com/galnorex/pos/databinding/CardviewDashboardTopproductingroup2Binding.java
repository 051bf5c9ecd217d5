/*
 * Wraps the views of the cardview_dashboard_topproductingroup2 layout: a CardView root containing
 * a PieChart and a TextView. Either inflate overload hands the inflated root to bind, which finds
 * each child by id and throws when one is missing, so a returned binding carries every reference.
 * The root appears both as getRoot and as layoutChartTopProductInGroup2.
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

public final class CardviewDashboardTopproductingroup2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PieChart chartTopProductInGroup2;

  /**
   * Refers to the same CardView as rootView, taken from the root in bind rather than looked up by
   * id.
   */
  @NonNull
  public final CardView layoutChartTopProductInGroup2;

  @NonNull
  public final TextView tvChartTopProductInGroup2;

  private CardviewDashboardTopproductingroup2Binding(@NonNull CardView rootView,
      @NonNull PieChart chartTopProductInGroup2,
      @NonNull CardView layoutChartTopProductInGroup2,
      @NonNull TextView tvChartTopProductInGroup2) {
    this.rootView = rootView;
    this.chartTopProductInGroup2 = chartTopProductInGroup2;
    this.layoutChartTopProductInGroup2 = layoutChartTopProductInGroup2;
    this.tvChartTopProductInGroup2 = tvChartTopProductInGroup2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so no parent layout params are applied and the root is left unattached.
   */
  @NonNull
  public static CardviewDashboardTopproductingroup2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewDashboardTopproductingroup2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching is done by the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cardview_dashboard_topproductingroup2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewDashboardTopproductingroup2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The chart lookup comes first, so with both children absent, the exception names the chart
    // id.
    missingId: {
      id = R.id.chartTopProductInGroup2;
      PieChart chartTopProductInGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (chartTopProductInGroup2 == null) {
        break missingId;
      }

      // This step involves no lookup and cannot break out; it throws ClassCastException if the
      // root is not a CardView.
      CardView layoutChartTopProductInGroup2 = (CardView) rootView;

      id = R.id.tvChartTopProductInGroup2;
      TextView tvChartTopProductInGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTopProductInGroup2 == null) {
        break missingId;
      }

      return new CardviewDashboardTopproductingroup2Binding((CardView) rootView,
          chartTopProductInGroup2, layoutChartTopProductInGroup2, tvChartTopProductInGroup2);
    }
    // getResourceName converts the failing numeric id to package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
