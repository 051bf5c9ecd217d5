/*
 * Wraps an inflated listitem_kiosk_orderitem_combo layout whose root must be a LinearLayout,
 * giving callers a FancyButton and two text views as public final fields. inflate builds the view
 * tree and passes it to bind. bind resolves btnAction, tvTitle and tvValue one after another and
 * throws a NullPointerException naming the first id it cannot resolve.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ListitemKioskOrderitemComboBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnAction;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ListitemKioskOrderitemComboBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnAction, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemKioskOrderitemComboBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root has no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemKioskOrderitemComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below, not by the inflater, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_kiosk_orderitem_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemKioskOrderitemComboBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // Each failed lookup breaks out with id already set. For instance, a layout lacking tvValue
    // gets past the first two lookups, and the error names the tvValue resource.
    missingId: {
      id = R.id.btnAction;
      FancyButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw a ClassCastException.
      return new ListitemKioskOrderitemComboBinding((LinearLayout) rootView, btnAction, tvTitle,
          tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
