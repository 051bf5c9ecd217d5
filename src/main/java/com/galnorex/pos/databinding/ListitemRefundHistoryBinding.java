/*
 * Binds the views of the listitem_setting_version layout into typed final fields, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind can also be called alone on a view inflated elsewhere; it resolves four children
 * by id and builds the holder. All fields are set once in the private constructor, so one binding
 * stays tied to one view tree.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ListitemRefundHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView buttonPrint;

  @NonNull
  public final AppCompatImageView iconDeposit;

  @NonNull
  public final AppCompatTextView textDate;

  @NonNull
  public final AppCompatTextView textDetail;

  private ListitemRefundHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView buttonPrint, @NonNull AppCompatImageView iconDeposit,
      @NonNull AppCompatTextView textDate, @NonNull AppCompatTextView textDetail) {
    this.rootView = rootView;
    this.buttonPrint = buttonPrint;
    this.iconDeposit = iconDeposit;
    this.textDate = textDate;
    this.textDetail = textDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemRefundHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container; use
    // the three-argument form when the row will sit in a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemRefundHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout parameters apply to root. attachToRoot stays false
    // so that inflate returns the inflated root rather than the parent, and bind then receives the
    // right view.
    View root = inflater.inflate(R.layout.listitem_setting_version, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemRefundHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so at a break it still holds the id that was not found.
    // For example, if text_validity is absent, text_view_scale is never searched and the message
    // names text_validity.
    missingId: {
      id = R.id.button_custom2;
      AppCompatImageView buttonPrint = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrint == null) {
        break missingId;
      }

      id = R.id.imgChevLayout;
      AppCompatImageView iconDeposit = ViewBindings.findChildViewById(rootView, id);
      if (iconDeposit == null) {
        break missingId;
      }

      id = R.id.text_validity;
      AppCompatTextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_view_scale;
      AppCompatTextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      return new ListitemRefundHistoryBinding((ConstraintLayout) rootView, buttonPrint, iconDeposit,
          textDate, textDetail);
    }
    // Reached only through a break; getResourceName turns the numeric id into readable text for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
