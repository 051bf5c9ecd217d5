/*
 * Binds the close header of the printer discovery view, exposing its close button, its top bar and
 * the root container. bind looks up the button and the top bar by id and takes the container as
 * the root view itself. It throws a NullPointerException naming the first missing id instead of
 * building a partial binding.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewSettingPrinterDiscoveryListCloseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnSettingPrinterDiscoClose;

  /**
   * The same object as rootView: bind casts the root into this field rather than searching for it.
   */
  @NonNull
  public final RelativeLayout layoutSettingPrinterDiscovery;

  @NonNull
  public final RelativeLayout layoutSettingPrinterDiscoveryTop;

  private ViewSettingPrinterDiscoveryListCloseBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnSettingPrinterDiscoClose,
      @NonNull RelativeLayout layoutSettingPrinterDiscovery,
      @NonNull RelativeLayout layoutSettingPrinterDiscoveryTop) {
    this.rootView = rootView;
    this.btnSettingPrinterDiscoClose = btnSettingPrinterDiscoClose;
    this.layoutSettingPrinterDiscovery = layoutSettingPrinterDiscovery;
    this.layoutSettingPrinterDiscoveryTop = layoutSettingPrinterDiscoveryTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingPrinterDiscoveryListCloseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingPrinterDiscoveryListCloseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-specific layout params while still
    // returning the root itself for bind. Attaching is done below and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_setting_printer_discovery_list_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingPrinterDiscoveryListCloseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order is button, then top bar. If only the top bar is missing, id holds
    // R.id.layoutSettingPrinterDiscoveryTop when the block breaks, so that name appears in the
    // exception.
    missingId: {
      id = R.id.btnSettingPrinterDiscoClose;
      FancyButton btnSettingPrinterDiscoClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingPrinterDiscoClose == null) {
        break missingId;
      }

      // The root cast sits between the two lookups; a root that is not a RelativeLayout throws a
      // ClassCastException here, before the top bar is searched.
      RelativeLayout layoutSettingPrinterDiscovery = (RelativeLayout) rootView;

      id = R.id.layoutSettingPrinterDiscoveryTop;
      RelativeLayout layoutSettingPrinterDiscoveryTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingPrinterDiscoveryTop == null) {
        break missingId;
      }

      return new ViewSettingPrinterDiscoveryListCloseBinding((RelativeLayout) rootView,
          btnSettingPrinterDiscoClose, layoutSettingPrinterDiscovery,
          layoutSettingPrinterDiscoveryTop);
    }
    // Maps the id left by the failed lookup to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
