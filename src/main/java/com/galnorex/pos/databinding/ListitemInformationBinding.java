/*
 * Wraps an inflated listitem_information layout whose root must be a ConstraintLayout. It holds
 * the linearLayout, two text views and the viewStatus container as non-null public fields. An
 * instance comes either from inflate, which inflates and optionally attaches before delegating to
 * bind, or from bind directly for a view inflated elsewhere. bind checks the four ids in order and
 * stops at the first absent one.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ListitemInformationBinding implements ViewBinding {
  /**
   * Private so the root is only exposed through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvIndicator;

  @NonNull
  public final RelativeLayout viewStatus;

  private ListitemInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvDescription,
      @NonNull TextView tvIndicator, @NonNull RelativeLayout viewStatus) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.tvDescription = tvDescription;
    this.tvIndicator = tvIndicator;
    this.viewStatus = viewStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root carries no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInformationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // A break out of this block skips the constructor call, and id then holds the failing lookup.
    // For example, if tvIndicator is absent while linearLayout and tvDescription exist, the thrown
    // message names tvIndicator and viewStatus is never searched.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvIndicator;
      TextView tvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicator == null) {
        break missingId;
      }

      id = R.id.viewStatus;
      RelativeLayout viewStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewStatus == null) {
        break missingId;
      }

      return new ListitemInformationBinding((ConstraintLayout) rootView, linearLayout, tvDescription,
          tvIndicator, viewStatus);
    }
    // Runs only after a break, since the block otherwise returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
