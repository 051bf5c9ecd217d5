/*
 * Wraps the views of the cardview_dashboard_topproductingroup3 layout: a PieChart and a TextView
 * inside a CardView root. Both inflate overloads pass through bind, which looks each child up by
 * id and throws on the first one it cannot find, so a returned binding is always complete. The
 * root is exposed through getRoot and again through layoutChartTopProductInGroup3.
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

public final class CardviewDashboardTopproductingroup3Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PieChart chartTopProductInGroup3;

  /**
   * Identical to rootView; bind assigns it by casting the root, with no id lookup.
   */
  @NonNull
  public final CardView layoutChartTopProductInGroup3;

  @NonNull
  public final TextView tvChartTopProductInGroup3;

  private CardviewDashboardTopproductingroup3Binding(@NonNull CardView rootView,
      @NonNull PieChart chartTopProductInGroup3,
      @NonNull CardView layoutChartTopProductInGroup3,
      @NonNull TextView tvChartTopProductInGroup3) {
    this.rootView = rootView;
    this.chartTopProductInGroup3 = chartTopProductInGroup3;
    this.layoutChartTopProductInGroup3 = layoutChartTopProductInGroup3;
    this.tvChartTopProductInGroup3 = tvChartTopProductInGroup3;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root receives no parent layout params and is not added to any view.
   */
  @NonNull
  public static CardviewDashboardTopproductingroup3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewDashboardTopproductingroup3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is handled by hand below rather than by the inflater; a null parent combined
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.cardview_dashboard_topproductingroup3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewDashboardTopproductingroup3Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // Because the chart is checked before the label, the chart's id is reported when both are
    // missing.
    missingId: {
      id = R.id.chartTopProductInGroup3;
      PieChart chartTopProductInGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (chartTopProductInGroup3 == null) {
        break missingId;
      }

      // This step cannot reach the missing-view path; a root of another type throws
      // ClassCastException instead.
      CardView layoutChartTopProductInGroup3 = (CardView) rootView;

      id = R.id.tvChartTopProductInGroup3;
      TextView tvChartTopProductInGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTopProductInGroup3 == null) {
        break missingId;
      }

      return new CardviewDashboardTopproductingroup3Binding((CardView) rootView,
          chartTopProductInGroup3, layoutChartTopProductInGroup3, tvChartTopProductInGroup3);
    }
    // getResourceName yields the package:type/name string of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
