/*
 * Inflates or wraps the dialog_custom_notification layout and returns typed references to its root
 * ConstraintLayout and four children: a FancyButton, an image view and two text views. bind checks
 * each child in a fixed order and constructs the object only when all four are found; otherwise it
 * throws, naming the first missing ID.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogCustomNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton btnOk;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, so all five arguments are already known to be non-null.
   */
  private DialogCustomNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnOk, @NonNull AppCompatImageView ivIcon,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivIcon = ivIcon;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root rather than the parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.dialog_custom_notification, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomNotificationBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // id keeps the last ID tried, so the lookup order decides which ID is reported when several
    // views are missing: if btnOk and ivIcon are both absent, only btnOk is named.
    missingId: {
      id = R.id.btnOk;
      FancyButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting requires the layout's root to be a ConstraintLayout, matching the type returned by
      // getRoot.
      return new DialogCustomNotificationBinding((ConstraintLayout) rootView, btnOk, ivIcon,
          tvDescription, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
