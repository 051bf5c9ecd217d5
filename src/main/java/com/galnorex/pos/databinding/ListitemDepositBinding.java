/*
 * Binds the listitem_deposit layout, rooted in a CardView, to three text views. inflate creates
 * the tree and passes it to bind, which looks up the children in a fixed order and passes them to
 * the private constructor; a missing child makes bind throw with that view's resource name.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ListitemDepositBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatTextView textPrice;

  @NonNull
  public final AppCompatTextView textValue;

  private ListitemDepositBinding(@NonNull CardView rootView, @NonNull AppCompatTextView textName,
      @NonNull AppCompatTextView textPrice, @NonNull AppCompatTextView textValue) {
    this.rootView = rootView;
    this.textName = textName;
    this.textPrice = textPrice;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is left to addView so bind receives the
    // item's own root.
    View root = inflater.inflate(R.layout.listitem_deposit, parent, false);
    // A true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDepositBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order name, price, value, each setting id first, so a break leaves id
    // naming the first missing view.
    missingId: {
      // The ids use underscores, as in text_name, while the fields use camel case; bind is where
      // the two are matched.
      id = R.id.text_name;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_price;
      AppCompatTextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_value;
      AppCompatTextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      // The cast requires a CardView root and throws ClassCastException otherwise, even when all
      // three text views were found.
      return new ListitemDepositBinding((CardView) rootView, textName, textPrice, textValue);
    }
    // Example: if only R.id.text_price is absent, the name lookup succeeds, id stays on
    // text_price, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
