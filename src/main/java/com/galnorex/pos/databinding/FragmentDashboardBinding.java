/*
 * Wraps the views of the fragment_dashboard layout, whose root is a FrameLayout, in typed fields
 * so callers need no lookups of their own. Both inflate overloads build the view tree and pass it
 * to bind. bind can also be called alone on a tree inflated elsewhere. It finds each required
 * child by id and either returns a binding holding all of them or throws, naming the first one
 * absent.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BootstrapButton btnDate;

  @NonNull
  public final FancyButton btnDrawer;

  @NonNull
  public final FancyButton btnReportOptions;

  @NonNull
  public final RelativeLayout layoutTopBar;

  @NonNull
  public final TextView tvDate;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentDashboardBinding(@NonNull FrameLayout rootView, @NonNull BootstrapButton btnDate,
      @NonNull FancyButton btnDrawer, @NonNull FancyButton btnReportOptions,
      @NonNull RelativeLayout layoutTopBar, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.btnDate = btnDate;
    this.btnDrawer = btnDrawer;
    this.btnReportOptions = btnReportOptions;
    this.layoutTopBar = layoutTopBar;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent with attach set to false, so the root's layout params are
   * resolved against the parent without attaching it; adding is then done here. attachToParent
   * true therefore needs a non-null parent, or addView throws.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the last id looked up, so a break leaves the missing view's id for the
    // message below. For example, with btnDate present and btnDrawer absent, the message ends in
    // com.galnorex.pos:id/btnDrawer.
    missingId: {
      id = R.id.btnDate;
      BootstrapButton btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.btnDrawer;
      FancyButton btnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawer == null) {
        break missingId;
      }

      id = R.id.btnReportOptions;
      FancyButton btnReportOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnReportOptions == null) {
        break missingId;
      }

      id = R.id.layoutTopBar;
      RelativeLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentDashboardBinding((FrameLayout) rootView, btnDate, btnDrawer,
          btnReportOptions, layoutTopBar, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
