/*
 * Inflates or binds the order item add-ons row and holds references to its ten required child
 * views, among them three ShapeableImageView buttons, a TextInputEditText, two ConstraintLayouts,
 * a LinearLayoutCompat and a plain divider View. Both inflate overloads inflate the layout and
 * pass the root to bind, which looks up every child in declaration order and calls the constructor
 * only after all ten were found. The root is cast to LinearLayout, so the layout's top element
 * must be one.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.galnorex.pos.R;

public final class ListitemOrderitemAddonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView buttonMinAddOns;

  @NonNull
  public final ShapeableImageView buttonPlusAddOns;

  @NonNull
  public final ShapeableImageView buttonRemoveAddOns;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final TextView descriptionAddOns;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextInputEditText inputAddOns;

  @NonNull
  public final ConstraintLayout inputCounter;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextView titleAddOns;

  /**
   * Private, so instances come only from bind, with every argument already checked for null.
   */
  private ListitemOrderitemAddonsBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView buttonMinAddOns,
      @NonNull ShapeableImageView buttonPlusAddOns,
      @NonNull ShapeableImageView buttonRemoveAddOns,
      @NonNull LinearLayoutCompat contentLayout, @NonNull TextView descriptionAddOns,
      @NonNull View divider, @NonNull TextInputEditText inputAddOns,
      @NonNull ConstraintLayout inputCounter, @NonNull ConstraintLayout parentLayout,
      @NonNull TextView titleAddOns) {
    this.rootView = rootView;
    this.buttonMinAddOns = buttonMinAddOns;
    this.buttonPlusAddOns = buttonPlusAddOns;
    this.buttonRemoveAddOns = buttonRemoveAddOns;
    this.contentLayout = contentLayout;
    this.descriptionAddOns = descriptionAddOns;
    this.divider = divider;
    this.inputAddOns = inputAddOns;
    this.inputCounter = inputCounter;
    this.parentLayout = parentLayout;
    this.titleAddOns = titleAddOns;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemOrderitemAddonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemOrderitemAddonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here; attaching happens below, so root always refers to the
    // inflated layout and not to the parent.
    View root = inflater.inflate(R.layout.listitem_orderitem_addons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemOrderitemAddonsBinding bind(@NonNull View rootView) {
    int id;
    // Each of the ten lookups sets id first and breaks on null, so at most one exception is raised
    // and it names the first missing child in this order.
    missingId: {
      id = R.id.buttonMinAddOns;
      ShapeableImageView buttonMinAddOns = ViewBindings.findChildViewById(rootView, R.id.buttonMinAddOns);
      if (buttonMinAddOns == null) {
        break missingId;
      }

      id = R.id.buttonPlusAddOns;
      ShapeableImageView buttonPlusAddOns = ViewBindings.findChildViewById(rootView, R.id.buttonPlusAddOns);
      if (buttonPlusAddOns == null) {
        break missingId;
      }

      id = R.id.buttonRemoveAddOns;
      ShapeableImageView buttonRemoveAddOns = ViewBindings.findChildViewById(rootView, R.id.buttonRemoveAddOns);
      if (buttonRemoveAddOns == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.descriptionAddOns;
      TextView descriptionAddOns = ViewBindings.findChildViewById(rootView, R.id.descriptionAddOns);
      if (descriptionAddOns == null) {
        break missingId;
      }

      id = R.id.divider;
      // Because divider is declared as View, this lookup cannot fail on type, only on a missing
      // id.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.inputAddOns;
      TextInputEditText inputAddOns = ViewBindings.findChildViewById(rootView, R.id.inputAddOns);
      if (inputAddOns == null) {
        break missingId;
      }

      id = R.id.inputCounter;
      // inputCounter and parentLayout share the ConstraintLayout type but are separate ids, each
      // checked on its own.
      ConstraintLayout inputCounter = ViewBindings.findChildViewById(rootView, R.id.inputCounter);
      if (inputCounter == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, R.id.parentLayout);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.titleAddOns;
      TextView titleAddOns = ViewBindings.findChildViewById(rootView, R.id.titleAddOns);
      if (titleAddOns == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; swapping two of the same type, such as
      // the three ShapeableImageViews, would still compile but bind the wrong views.
      return new ListitemOrderitemAddonsBinding((LinearLayout) rootView, buttonMinAddOns,
          buttonPlusAddOns, buttonRemoveAddOns, contentLayout, descriptionAddOns, divider,
          inputAddOns, inputCounter, parentLayout, titleAddOns);
    }
    // For example, if the first five lookups succeed and divider is absent, id is R.id.divider and
    // the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
