/*
 * Wraps the views of the cardview_dashboard_topproductingroup4 layout: a CardView root holding a
 * PieChart and a TextView. Both inflate overloads finish in bind, which resolves each child by id
 * and throws on the first absent one, so any returned binding has all its views. The root is
 * available through getRoot and also as layoutChartTopProductInGroup4.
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

public final class CardviewDashboardTopproductingroup4Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PieChart chartTopProductInGroup4;

  /**
   * Points at the same CardView as rootView; bind takes it from the root, not from a lookup.
   */
  @NonNull
  public final CardView layoutChartTopProductInGroup4;

  @NonNull
  public final TextView tvChartTopProductInGroup4;

  private CardviewDashboardTopproductingroup4Binding(@NonNull CardView rootView,
      @NonNull PieChart chartTopProductInGroup4,
      @NonNull CardView layoutChartTopProductInGroup4,
      @NonNull TextView tvChartTopProductInGroup4) {
    this.rootView = rootView;
    this.chartTopProductInGroup4 = chartTopProductInGroup4;
    this.layoutChartTopProductInGroup4 = layoutChartTopProductInGroup4;
    this.tvChartTopProductInGroup4 = tvChartTopProductInGroup4;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root stays detached and has no parent layout params.
   */
  @NonNull
  public static CardviewDashboardTopproductingroup4Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewDashboardTopproductingroup4Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params. The actual attach is below, and a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.cardview_dashboard_topproductingroup4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewDashboardTopproductingroup4Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The chart is searched first, so if both views are missing, the message names the chart's id.
    missingId: {
      id = R.id.chartTopProductInGroup4;
      PieChart chartTopProductInGroup4 = ViewBindings.findChildViewById(rootView, id);
      if (chartTopProductInGroup4 == null) {
        break missingId;
      }

      // No lookup here, so this cannot break out; the cast throws ClassCastException if the root
      // is not a CardView.
      CardView layoutChartTopProductInGroup4 = (CardView) rootView;

      id = R.id.tvChartTopProductInGroup4;
      TextView tvChartTopProductInGroup4 = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTopProductInGroup4 == null) {
        break missingId;
      }

      return new CardviewDashboardTopproductingroup4Binding((CardView) rootView,
          chartTopProductInGroup4, layoutChartTopProductInGroup4, tvChartTopProductInGroup4);
    }
    // getResourceName turns the failing id into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
