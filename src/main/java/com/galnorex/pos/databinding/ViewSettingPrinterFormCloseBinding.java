/*
 * Binds the header of the printer form: close button, top bar, title text and the containing
 * layout. bind finds the button, casts the root into layoutSettingPrinter, and then finds the top
 * bar and the title. Any missing id breaks out of the lookup and is reported by name in a
 * NullPointerException, so no partial binding is returned.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewSettingPrinterFormCloseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnSettingPrinterClose;

  /**
   * The same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout layoutSettingPrinter;

  @NonNull
  public final RelativeLayout layoutSettingPrinterTop;

  @NonNull
  public final TextView tvSettingPrinterTitle;

  private ViewSettingPrinterFormCloseBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnSettingPrinterClose, @NonNull RelativeLayout layoutSettingPrinter,
      @NonNull RelativeLayout layoutSettingPrinterTop, @NonNull TextView tvSettingPrinterTitle) {
    this.rootView = rootView;
    this.btnSettingPrinterClose = btnSettingPrinterClose;
    this.layoutSettingPrinter = layoutSettingPrinter;
    this.layoutSettingPrinterTop = layoutSettingPrinterTop;
    this.tvSettingPrinterTitle = tvSettingPrinterTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingPrinterFormCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingPrinterFormCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields parent-suited layout params and still returns the
    // header's own root for bind. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_setting_printer_form_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingPrinterFormCloseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order is button, top bar, then title. If the button and top bar exist but the title
    // does not, id is R.id.tvSettingPrinterTitle at exit and that name is reported.
    missingId: {
      id = R.id.btnSettingPrinterClose;
      FancyButton btnSettingPrinterClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingPrinterClose == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws a ClassCastException here, before the top bar
      // and title are searched.
      RelativeLayout layoutSettingPrinter = (RelativeLayout) rootView;

      id = R.id.layoutSettingPrinterTop;
      RelativeLayout layoutSettingPrinterTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingPrinterTop == null) {
        break missingId;
      }

      id = R.id.tvSettingPrinterTitle;
      TextView tvSettingPrinterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingPrinterTitle == null) {
        break missingId;
      }

      return new ViewSettingPrinterFormCloseBinding((RelativeLayout) rootView,
          btnSettingPrinterClose, layoutSettingPrinter, layoutSettingPrinterTop,
          tvSettingPrinterTitle);
    }
    // Converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
