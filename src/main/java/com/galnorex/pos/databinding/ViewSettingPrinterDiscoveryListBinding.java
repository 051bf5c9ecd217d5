/*
 * Gives typed access to the printer discovery list layout: its list, progress bar and title text.
 * inflate creates the layout, attaches it to a parent if asked, and passes the root to bind. bind
 * finds the three children in order and builds the binding only when all exist. Otherwise it
 * throws a NullPointerException carrying the resource name of the first missing id.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ViewSettingPrinterDiscoveryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listPrinterDiscovery;

  @NonNull
  public final ProgressBar pgbPrinterDiscovery;

  @NonNull
  public final TextView tvPrinterDiscoveryTitle;

  private ViewSettingPrinterDiscoveryListBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView listPrinterDiscovery, @NonNull ProgressBar pgbPrinterDiscovery,
      @NonNull TextView tvPrinterDiscoveryTitle) {
    this.rootView = rootView;
    this.listPrinterDiscovery = listPrinterDiscovery;
    this.pgbPrinterDiscovery = pgbPrinterDiscovery;
    this.tvPrinterDiscoveryTitle = tvPrinterDiscoveryTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingPrinterDiscoveryListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingPrinterDiscoveryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout's own root with layout params
    // made for parent. The addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_setting_printer_discovery_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingPrinterDiscoveryListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run list, then progress bar, then title. If the list is present but the progress bar
    // is absent, id is R.id.pgbPrinterDiscovery when the block is left, and that name is reported.
    missingId: {
      id = R.id.listPrinterDiscovery;
      ListView listPrinterDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (listPrinterDiscovery == null) {
        break missingId;
      }

      id = R.id.pgbPrinterDiscovery;
      ProgressBar pgbPrinterDiscovery = ViewBindings.findChildViewById(rootView, id);
      if (pgbPrinterDiscovery == null) {
        break missingId;
      }

      id = R.id.tvPrinterDiscoveryTitle;
      TextView tvPrinterDiscoveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinterDiscoveryTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws a ClassCastException at this
      // cast.
      return new ViewSettingPrinterDiscoveryListBinding((RelativeLayout) rootView,
          listPrinterDiscovery, pgbPrinterDiscovery, tvPrinterDiscoveryTitle);
    }
    // Converts the id saved at the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
