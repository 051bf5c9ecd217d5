/*
 * Inflates or binds the order item combo row: a LinearLayout root with a FancyButton and two
 * TextViews, referenced by final fields. inflate hands the inflated root to bind, which finds
 * btnAction, tvTitle and tvValue in that order and constructs the binding only if none is missing.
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

public final class ListitemOrderitemComboBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnAction;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ListitemOrderitemComboBinding(@NonNull LinearLayout rootView,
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
  public static ListitemOrderitemComboBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params, and false keeps it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemOrderitemComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_orderitem_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemOrderitemComboBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before the lookup is what lets the code after the block report which view was
      // missing.
      id = R.id.btnAction;
      FancyButton btnAction = ViewBindings.findChildViewById(rootView, R.id.btnAction);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, R.id.tvValue);
      if (tvValue == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; this line is reached only when all three lookups
      // returned non-null.
      return new ListitemOrderitemComboBinding((LinearLayout) rootView, btnAction, tvTitle, tvValue);
    }
    // If btnAction is missing, the first break fires with id equal to R.id.btnAction, and the
    // other two ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
