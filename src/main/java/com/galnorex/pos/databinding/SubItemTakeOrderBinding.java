/*
 * Binds eight child views of the ucrop_activity_photobox layout into final fields for one
 * take-order row. Six of them use the same ids as SubItemHistoryOrderBinding, and clPpobImg and
 * grouping are added. The inflate overloads create the tree and delegate to bind. bind searches
 * the ids in a fixed order, stops at the first missing one and throws; it builds the holder only
 * when all eight exist. The root is cast to ConstraintLayout.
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

public final class SubItemTakeOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CardView cardImageProduct;

  /**
   * Looked up under clPpobImg as an AppCompatImageView, so it carries an image rather than a
   * checked state of its own.
   */
  @NonNull
  public final AppCompatImageView checkbox;

  /**
   * A MaterialTextView found under the id grouping.
   */
  @NonNull
  public final MaterialTextView flagDone;

  @NonNull
  public final AppCompatImageView imageProduct;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatTextView textNote;

  @NonNull
  public final AppCompatTextView textQty;

  private SubItemTakeOrderBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull CardView cardImageProduct, @NonNull AppCompatImageView checkbox,
      @NonNull MaterialTextView flagDone, @NonNull AppCompatImageView imageProduct,
      @NonNull AppCompatTextView textName, @NonNull AppCompatTextView textNote,
      @NonNull AppCompatTextView textQty) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.cardImageProduct = cardImageProduct;
    this.checkbox = checkbox;
    this.flagDone = flagDone;
    this.imageProduct = imageProduct;
    this.textName = textName;
    this.textNote = textNote;
    this.textQty = textQty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubItemTakeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubItemTakeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated ConstraintLayout; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.ucrop_activity_photobox, parent, false);
    // Calling with attachToParent true and a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubItemTakeOrderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is overwritten before each one. If grouping is missing,
    // the break leaves id at grouping, and instruction_layout and the text views are never
    // searched.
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

      id = R.id.clPpobImg;
      AppCompatImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.grouping;
      MaterialTextView flagDone = ViewBindings.findChildViewById(rootView, id);
      if (flagDone == null) {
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

      // Reached only after all eight lookups returned non-null; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new SubItemTakeOrderBinding((ConstraintLayout) rootView, bottomLine, cardImageProduct,
          checkbox, flagDone, imageProduct, textName, textNote, textQty);
    }
    // getResourceName converts the id that failed into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
