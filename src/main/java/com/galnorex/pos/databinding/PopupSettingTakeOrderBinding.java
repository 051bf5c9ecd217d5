/*
 * Holds typed references to the two LinearLayoutCompat button containers of the
 * popup_setting_take_order layout, whose root is a CardView. The inflate overloads build the tree
 * and pass its root to bind. bind looks both containers up by id in a fixed order and throws on
 * the first one missing, so a returned binding has both fields set.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class PopupSettingTakeOrderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayoutCompat buttonGroup;

  @NonNull
  public final LinearLayoutCompat buttonSynchronize;

  private PopupSettingTakeOrderBinding(@NonNull CardView rootView,
      @NonNull LinearLayoutCompat buttonGroup,
      @NonNull LinearLayoutCompat buttonSynchronize) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.buttonSynchronize = buttonSynchronize;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSettingTakeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSettingTakeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the inflated CardView rather than the parent; attaching
    // is done by hand on the next lines.
    View root = inflater.inflate(R.layout.popup_setting_take_order, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSettingTakeOrderBinding bind(@NonNull View rootView) {
    int id;
    // If button_group is absent the break comes before button_synchronize is searched, so the
    // exception names button_group even when both are missing.
    missingId: {
      id = R.id.button_group;
      LinearLayoutCompat buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = R.id.button_synchronize;
      LinearLayoutCompat buttonSynchronize = ViewBindings.findChildViewById(rootView, id);
      if (buttonSynchronize == null) {
        break missingId;
      }

      // Casting to CardView throws ClassCastException when the view given to bind has another
      // type.
      return new PopupSettingTakeOrderBinding((CardView) rootView, buttonGroup, buttonSynchronize);
    }
    // getResourceName gives the full name, so the message reads like
    // package:id/button_synchronize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
