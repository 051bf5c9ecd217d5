/*
 * Binds the dialog_notif_exp layout, a CardView root with two third-party buttons, an image and
 * two text views, into typed final fields. The inflate overloads inflate the layout and pass the
 * root to bind. bind looks the five children up by ID in order and builds the binding only when
 * all are found. The first missing one is reported by name in a NullPointerException.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogNotifExpBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FancyButton btnClose;

  @NonNull
  public final BootstrapButton buttonOke;

  @NonNull
  public final ImageView ivNotifBackground;

  @NonNull
  public final TextView tvContentExp;

  @NonNull
  public final TextView tvTitleExp;

  private DialogNotifExpBinding(@NonNull CardView rootView, @NonNull FancyButton btnClose,
      @NonNull BootstrapButton buttonOke, @NonNull ImageView ivNotifBackground,
      @NonNull TextView tvContentExp, @NonNull TextView tvTitleExp) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.buttonOke = buttonOke;
    this.ivNotifBackground = ivNotifBackground;
    this.tvContentExp = tvContentExp;
    this.tvTitleExp = tvTitleExp;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotifExpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotifExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by the check below.
    View root = inflater.inflate(R.layout.dialog_notif_exp, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotifExpBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // The block breaks at the first missing child. For example, if btnClose is found but buttonOke
    // is not, id is R.id.buttonOke when control reaches the throw.
    missingId: {
      id = R.id.btnClose;
      // The generic lookup casts to FancyButton at this assignment. A view of another class under
      // btnClose throws ClassCastException rather than yielding null.
      FancyButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.buttonOke;
      BootstrapButton buttonOke = ViewBindings.findChildViewById(rootView, id);
      if (buttonOke == null) {
        break missingId;
      }

      id = R.id.ivNotifBackground;
      ImageView ivNotifBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifBackground == null) {
        break missingId;
      }

      id = R.id.tvContentExp;
      TextView tvContentExp = ViewBindings.findChildViewById(rootView, id);
      if (tvContentExp == null) {
        break missingId;
      }

      id = R.id.tvTitleExp;
      TextView tvTitleExp = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleExp == null) {
        break missingId;
      }

      // The root is cast to CardView, so a layout with a different root type fails here with
      // ClassCastException.
      return new DialogNotifExpBinding((CardView) rootView, btnClose, buttonOke, ivNotifBackground,
          tvContentExp, tvTitleExp);
    }
    // Reached only after a break. getResourceName gives the readable name of the ID that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
