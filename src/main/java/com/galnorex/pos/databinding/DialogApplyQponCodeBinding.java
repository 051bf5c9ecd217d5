/*
 * Binds the dialog_apply_qpon_code layout, whose root is a CardView, to nine typed fields: a
 * header, a content area, a description, a RecyclerView and three clickable views. Callers get an
 * instance from either inflate overload, which both delegate to bind, or from bind on a root they
 * inflated themselves. bind checks the children one by one and stops at the first one it cannot
 * find, throwing with that view's resource name. Because of this, a layout missing several views
 * reports only the earliest of them in lookup order.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class DialogApplyQponCodeBinding implements ViewBinding {
  /**
   * This is the root passed to bind, exposed only through getRoot as a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final LinearLayoutCompat buttonCancel;

  @NonNull
  public final LinearLayoutCompat buttonPositive;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final LinearLayoutCompat layoutDescription;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final RecyclerView rvInfoQponCode;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView titleHeader;

  /**
   * Every argument has already been checked non-null by bind, the only caller of this private
   * constructor.
   */
  private DialogApplyQponCodeBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView btnClose, @NonNull LinearLayoutCompat buttonCancel,
      @NonNull LinearLayoutCompat buttonPositive, @NonNull RelativeLayout layoutContent,
      @NonNull LinearLayoutCompat layoutDescription, @NonNull RelativeLayout layoutHeader,
      @NonNull RecyclerView rvInfoQponCode, @NonNull TextView textDescription,
      @NonNull TextView titleHeader) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.buttonCancel = buttonCancel;
    this.buttonPositive = buttonPositive;
    this.layoutContent = layoutContent;
    this.layoutDescription = layoutDescription;
    this.layoutHeader = layoutHeader;
    this.rvInfoQponCode = rvInfoQponCode;
    this.textDescription = textDescription;
    this.titleHeader = titleHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApplyQponCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is not attached and gets no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplyQponCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the inflated root itself. Attaching is
    // then done separately below.
    View root = inflater.inflate(R.layout.dialog_apply_qpon_code, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplyQponCodeBinding bind(@NonNull View rootView) {
    // Tracks the ID of each lookup in turn, so the code after the labeled block knows which view
    // was absent.
    int id;
    missingId: {
      id = R.id.btnClose;
      // If a view under this ID has a different class, the assignment throws ClassCastException
      // rather than reporting a missing view.
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      LinearLayoutCompat buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonPositive;
      LinearLayoutCompat buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutDescription;
      LinearLayoutCompat layoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescription == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.rvInfoQponCode;
      RecyclerView rvInfoQponCode = ViewBindings.findChildViewById(rootView, id);
      if (rvInfoQponCode == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.titleHeader;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      // Reached only when all nine views were found. The CardView cast fails with
      // ClassCastException for any other root type.
      return new DialogApplyQponCodeBinding((CardView) rootView, btnClose, buttonCancel,
          buttonPositive, layoutContent, layoutDescription, layoutHeader, rvInfoQponCode,
          textDescription, titleHeader);
    }
    // For example, if layoutHeader is absent, five lookups succeed and the sixth breaks with id
    // equal to R.id.layoutHeader, so the message names that resource. Any later missing views go
    // unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
