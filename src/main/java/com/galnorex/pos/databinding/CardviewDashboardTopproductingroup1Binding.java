/*
 * Wraps the views of the cardview_dashboard_topproductingroup1 layout: a CardView root with a
 * PieChart and a TextView beneath it. Both inflate overloads end in bind, which resolves each
 * child by id and throws if one is absent, so a returned binding holds all three references. The
 * root is reachable twice, through getRoot and through layoutChartTopProductInGroup1.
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

public final class CardviewDashboardTopproductingroup1Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PieChart chartTopProductInGroup1;

  /**
   * Same object as rootView: bind fills it from the root itself, not from an id lookup.
   */
  @NonNull
  public final CardView layoutChartTopProductInGroup1;

  @NonNull
  public final TextView tvChartTopProductInGroup1;

  private CardviewDashboardTopproductingroup1Binding(@NonNull CardView rootView,
      @NonNull PieChart chartTopProductInGroup1,
      @NonNull CardView layoutChartTopProductInGroup1,
      @NonNull TextView tvChartTopProductInGroup1) {
    this.rootView = rootView;
    this.chartTopProductInGroup1 = chartTopProductInGroup1;
    this.layoutChartTopProductInGroup1 = layoutChartTopProductInGroup1;
    this.tvChartTopProductInGroup1 = tvChartTopProductInGroup1;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent layout params and stays detached.
   */
  @NonNull
  public static CardviewDashboardTopproductingroup1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewDashboardTopproductingroup1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only shapes layout params. Attaching happens below, where a
    // null parent with attachToParent true would throw.
    View root = inflater.inflate(R.layout.cardview_dashboard_topproductingroup1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewDashboardTopproductingroup1Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The chart is looked up first, so if both children are missing, the chart's id is the one
    // reported.
    missingId: {
      id = R.id.chartTopProductInGroup1;
      PieChart chartTopProductInGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (chartTopProductInGroup1 == null) {
        break missingId;
      }

      // This step needs no lookup, so it cannot take the missing-view path; a root that is not a
      // CardView fails here with ClassCastException.
      CardView layoutChartTopProductInGroup1 = (CardView) rootView;

      id = R.id.tvChartTopProductInGroup1;
      TextView tvChartTopProductInGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTopProductInGroup1 == null) {
        break missingId;
      }

      return new CardviewDashboardTopproductingroup1Binding((CardView) rootView,
          chartTopProductInGroup1, layoutChartTopProductInGroup1, tvChartTopProductInGroup1);
    }
    // getResourceName renders the failing id in its readable package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
