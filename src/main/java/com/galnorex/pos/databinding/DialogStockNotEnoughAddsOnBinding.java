/*
 * Gives typed access to the dialog_stock_not_enough_adds_on layout: inflate creates the views from
 * the resource, and bind looks up ten required children by id under the CardView root. Every field
 * is final and set once in the private constructor, so a binding cannot be pointed at other views;
 * a new tree needs a new binding. A missing id makes bind throw, naming the first view it could
 * not find.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class DialogStockNotEnoughAddsOnBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts it to CardView, so the layout resource must start with a
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayoutCompat btnCancel;

  @NonNull
  public final LinearLayoutCompat btnOk;

  /**
   * Unlike the other row containers, this is a plain LinearLayout rather than LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayout llButtonBottom;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final LinearLayoutCompat llTitleDescription;

  @NonNull
  public final LinearLayoutCompat llTitleInformation;

  @NonNull
  public final RecyclerView rvInformation;

  @NonNull
  public final AppCompatTextView tvOke;

  @NonNull
  public final TextView tvTitleDescription;

  @NonNull
  public final TextView tvTitleInformation;

  /**
   * Only bind calls this, after confirming that each view is non-null.
   */
  private DialogStockNotEnoughAddsOnBinding(@NonNull CardView rootView,
      @NonNull LinearLayoutCompat btnCancel, @NonNull LinearLayoutCompat btnOk,
      @NonNull LinearLayout llButtonBottom, @NonNull LinearLayoutCompat llContent,
      @NonNull LinearLayoutCompat llTitleDescription,
      @NonNull LinearLayoutCompat llTitleInformation, @NonNull RecyclerView rvInformation,
      @NonNull AppCompatTextView tvOke, @NonNull TextView tvTitleDescription,
      @NonNull TextView tvTitleInformation) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.llButtonBottom = llButtonBottom;
    this.llContent = llContent;
    this.llTitleDescription = llTitleDescription;
    this.llTitleInformation = llTitleInformation;
    this.rvInformation = rvInformation;
    this.tvOke = tvOke;
    this.tvTitleDescription = tvTitleDescription;
    this.tvTitleInformation = tvTitleInformation;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStockNotEnoughAddsOnBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent, so the root has no layout params from a container until it
    // is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStockNotEnoughAddsOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate itself never attaches, so the result is the layout root; the parent, when given,
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.dialog_stock_not_enough_adds_on, parent, false);
    // A true flag with a null parent fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStockNotEnoughAddsOnBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the error path can name the view that was missing.
    int id;
    // Lookups run in field order from btnCancel to tvTitleInformation; the first null breaks to
    // the throw, so with btnOk and tvOke both missing the message names btnOk.
    missingId: {
      id = R.id.btnCancel;
      LinearLayoutCompat btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      LinearLayoutCompat btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.llButtonBottom;
      LinearLayout llButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (llButtonBottom == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llTitleDescription;
      LinearLayoutCompat llTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (llTitleDescription == null) {
        break missingId;
      }

      id = R.id.llTitleInformation;
      LinearLayoutCompat llTitleInformation = ViewBindings.findChildViewById(rootView, id);
      if (llTitleInformation == null) {
        break missingId;
      }

      id = R.id.rvInformation;
      RecyclerView rvInformation = ViewBindings.findChildViewById(rootView, id);
      if (rvInformation == null) {
        break missingId;
      }

      id = R.id.tvOke;
      AppCompatTextView tvOke = ViewBindings.findChildViewById(rootView, id);
      if (tvOke == null) {
        break missingId;
      }

      id = R.id.tvTitleDescription;
      TextView tvTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDescription == null) {
        break missingId;
      }

      id = R.id.tvTitleInformation;
      TextView tvTitleInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInformation == null) {
        break missingId;
      }

      return new DialogStockNotEnoughAddsOnBinding((CardView) rootView, btnCancel, btnOk,
          llButtonBottom, llContent, llTitleDescription, llTitleInformation, rvInformation, tvOke,
          tvTitleDescription, tvTitleInformation);
    }
    // Builds the message from the full package:type/entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
