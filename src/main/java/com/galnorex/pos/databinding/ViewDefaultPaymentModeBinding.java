/*
 * Binds the view_default_payment_mode layout, a RelativeLayout root holding a close button, an
 * icon, a name text, a total text and two inner layouts. Callers get an instance from inflate,
 * which creates the tree and hands its root to bind, or from bind on a tree they already hold.
 * bind fetches five children by id and takes layoutDefaultPaymentMode from the root itself. If any
 * lookup fails, it throws with the missing view's resource name. The close button is typed as a
 * FancyButton, so the view under that id must be one for the assignment to succeed.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewDefaultPaymentModeBinding implements ViewBinding {
  /**
   * Also exposed as layoutDefaultPaymentMode; both names point to one RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnPaymentModeDefaultClose;

  @NonNull
  public final ImageView ivPaymentModeDefaultIcon;

  /**
   * Set from the root in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout layoutDefaultPaymentMode;

  @NonNull
  public final LinearLayout layoutPaymentModeDefault;

  @NonNull
  public final RelativeLayout layoutPaymentModeOlseraTopBar;

  @NonNull
  public final TextView tvPaymentModeDefaultName;

  @NonNull
  public final TextView tvPaymentModeDefaultTotal;

  private ViewDefaultPaymentModeBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnPaymentModeDefaultClose,
      @NonNull ImageView ivPaymentModeDefaultIcon,
      @NonNull RelativeLayout layoutDefaultPaymentMode,
      @NonNull LinearLayout layoutPaymentModeDefault,
      @NonNull RelativeLayout layoutPaymentModeOlseraTopBar,
      @NonNull TextView tvPaymentModeDefaultName, @NonNull TextView tvPaymentModeDefaultTotal) {
    this.rootView = rootView;
    this.btnPaymentModeDefaultClose = btnPaymentModeDefaultClose;
    this.ivPaymentModeDefaultIcon = ivPaymentModeDefaultIcon;
    this.layoutDefaultPaymentMode = layoutDefaultPaymentMode;
    this.layoutPaymentModeDefault = layoutPaymentModeDefault;
    this.layoutPaymentModeOlseraTopBar = layoutPaymentModeOlseraTopBar;
    this.tvPaymentModeDefaultName = tvPaymentModeDefaultName;
    this.tvPaymentModeDefaultTotal = tvPaymentModeDefaultTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDefaultPaymentModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDefaultPaymentModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the layout's own root as the return value while
    // still using parent to generate layout params.
    View root = inflater.inflate(R.layout.view_default_payment_mode, parent, false);
    // addView is called on parent, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDefaultPaymentModeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each id is written before its lookup, so a break reports the view that just failed. For
    // example, if the icon is missing, id stays R.id.ivPaymentModeDefaultIcon, while the
    // close-button lookup before it has already passed.
    missingId: {
      id = R.id.btnPaymentModeDefaultClose;
      FancyButton btnPaymentModeDefaultClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModeDefaultClose == null) {
        break missingId;
      }

      id = R.id.ivPaymentModeDefaultIcon;
      ImageView ivPaymentModeDefaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentModeDefaultIcon == null) {
        break missingId;
      }

      // No lookup: the root is this layout, and the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout layoutDefaultPaymentMode = (RelativeLayout) rootView;

      id = R.id.layoutPaymentModeDefault;
      LinearLayout layoutPaymentModeDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeDefault == null) {
        break missingId;
      }

      id = R.id.layoutPaymentModeOlseraTopBar;
      RelativeLayout layoutPaymentModeOlseraTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModeOlseraTopBar == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeDefaultName;
      TextView tvPaymentModeDefaultName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeDefaultName == null) {
        break missingId;
      }

      id = R.id.tvPaymentModeDefaultTotal;
      TextView tvPaymentModeDefaultTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModeDefaultTotal == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object already held in
      // layoutDefaultPaymentMode.
      return new ViewDefaultPaymentModeBinding((RelativeLayout) rootView,
          btnPaymentModeDefaultClose, ivPaymentModeDefaultIcon, layoutDefaultPaymentMode,
          layoutPaymentModeDefault, layoutPaymentModeOlseraTopBar, tvPaymentModeDefaultName,
          tvPaymentModeDefaultTotal);
    }
    // Reached only through a break, with id naming the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
