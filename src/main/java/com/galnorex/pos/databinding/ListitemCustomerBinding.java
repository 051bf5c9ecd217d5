/*
 * Binds the listitem_customer layout to five typed fields: an action button, a photo ImageView and
 * three text views for contact, name and type. Both inflate methods end in bind, which builds the
 * binding only after every child is found by ID below the root.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ListitemCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnAction;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  /**
   * Private; only bind calls it, with each view already checked non-null.
   */
  private ListitemCustomerBinding(@NonNull LinearLayout rootView, @NonNull FancyButton btnAction,
      @NonNull ImageView ivPhoto, @NonNull TextView tvContact, @NonNull TextView tvName,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivPhoto = ivPhoto;
    this.tvContact = tvContact;
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root for bind, while the
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.listitem_customer, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCustomerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.btnAction;
      // btnAction must be a FancyButton; the generic result of findChildViewById is cast to the
      // variable's type, so a different view class under this ID throws ClassCastException.
      FancyButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ListitemCustomerBinding((LinearLayout) rootView, btnAction, ivPhoto, tvContact,
          tvName, tvType);
    }
    // With tvName missing but the three lookups before it found, id is R.id.tvName and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
