/*
 * Collects seven child views of the transaction_item_header layout into final fields that callers
 * use to fill one order-history row. Inflation always ends in bind. bind looks each child up by id
 * in a fixed order and returns a fully populated holder only when all seven are found. Otherwise
 * it throws, naming the first id it failed to find. The root must be a ConstraintLayout, because
 * bind casts it.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galnorex.pos.R;

public final class SubItemHistoryOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods here; it is found under the id
   * bounceBoth.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final CardView cardImageProduct;

  @NonNull
  public final AppCompatImageView imageProduct;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatTextView textNote;

  @NonNull
  public final AppCompatTextView textQty;

  /**
   * Unlike the other text fields this is a MaterialTextView, matching the type requested from the
   * titleMediaShift lookup.
   */
  @NonNull
  public final MaterialTextView textTime;

  private SubItemHistoryOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull CardView cardImageProduct,
      @NonNull AppCompatImageView imageProduct, @NonNull AppCompatTextView textName,
      @NonNull AppCompatTextView textNote, @NonNull AppCompatTextView textQty,
      @NonNull MaterialTextView textTime) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.cardImageProduct = cardImageProduct;
    this.imageProduct = imageProduct;
    this.textName = textName;
    this.textNote = textNote;
    this.textQty = textQty;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubItemHistoryOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubItemHistoryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the row root, not the parent; the parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.transaction_item_header, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubItemHistoryOrderBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If textinput_prefix_text is absent, id holds that value at
    // the break, and the time_picker and titleMediaShift lookups never run.
    missingId: {
      id = R.id.bounceBoth;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.center;
      CardView cardImageProduct = ViewBindings.findChildViewById(rootView, id);
      if (cardImageProduct == null) {
        break missingId;
      }

      id = R.id.instruction_layout;
      AppCompatImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.textinput_placeholder;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textinput_prefix_text;
      AppCompatTextView textNote = ViewBindings.findChildViewById(rootView, id);
      if (textNote == null) {
        break missingId;
      }

      id = R.id.time_picker;
      AppCompatTextView textQty = ViewBindings.findChildViewById(rootView, id);
      if (textQty == null) {
        break missingId;
      }

      id = R.id.titleMediaShift;
      MaterialTextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // Every lookup above succeeded by this point, so each @NonNull field receives a real view.
      return new SubItemHistoryOrderBinding((ConstraintLayout) rootView, bottomLine,
          cardImageProduct, imageProduct, textName, textNote, textQty, textTime);
    }
    // Only a break reaches here; the resource name of the last assigned id becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
