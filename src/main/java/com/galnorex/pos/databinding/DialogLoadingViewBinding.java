/*
 * Binds the dialog_loading_view layout into typed final fields. Its CardView root holds a header,
 * a progress bar, four text views, two button containers and a bottom row. The inflate overloads
 * inflate the layout and hand the root to bind. bind resolves the ten children by ID in a fixed
 * order and constructs the binding only if every one is present. A missing child ends binding with
 * a NullPointerException naming that ID, so callers never get a partly filled binding.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class DialogLoadingViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayoutCompat buttonCancel;

  @NonNull
  public final LinearLayoutCompat buttonPositive;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final LinearLayoutCompat llHeader;

  @NonNull
  public final LinearLayout llParentBottomButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvContentCountTransaction;

  @NonNull
  public final TextView tvContentStartBy;

  @NonNull
  public final TextView tvContentStartOn;

  @NonNull
  public final TextView tvTitleHeader;

  private DialogLoadingViewBinding(@NonNull CardView rootView,
      @NonNull LinearLayoutCompat buttonCancel, @NonNull LinearLayoutCompat buttonPositive,
      @NonNull LinearLayoutCompat llContent, @NonNull LinearLayoutCompat llHeader,
      @NonNull LinearLayout llParentBottomButton, @NonNull ProgressBar progressBar,
      @NonNull TextView tvContentCountTransaction, @NonNull TextView tvContentStartBy,
      @NonNull TextView tvContentStartOn, @NonNull TextView tvTitleHeader) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonPositive = buttonPositive;
    this.llContent = llContent;
    this.llHeader = llHeader;
    this.llParentBottomButton = llParentBottomButton;
    this.progressBar = progressBar;
    this.tvContentCountTransaction = tvContentCountTransaction;
    this.tvContentStartBy = tvContentStartBy;
    this.tvContentStartOn = tvContentStartOn;
    this.tvTitleHeader = tvTitleHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed the parent for layout params but told not to attach. Attachment is
    // decided by attachToParent below.
    View root = inflater.inflate(R.layout.dialog_loading_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Each lookup first stores its ID in id, then breaks out on null. So id always holds the ID
    // that failed. For example, if the first six views are found but tvContentCountTransaction is
    // not, id is R.id.tvContentCountTransaction at the break.
    missingId: {
      id = R.id.buttonCancel;
      // findChildViewById is generic, so the result is cast to the declared type here. A view of
      // another class under this ID throws ClassCastException instead of returning null.
      LinearLayoutCompat buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonPositive;
      LinearLayoutCompat buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayoutCompat llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.llParentBottomButton;
      LinearLayout llParentBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (llParentBottomButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvContentCountTransaction;
      TextView tvContentCountTransaction = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCountTransaction == null) {
        break missingId;
      }

      id = R.id.tvContentStartBy;
      TextView tvContentStartBy = ViewBindings.findChildViewById(rootView, id);
      if (tvContentStartBy == null) {
        break missingId;
      }

      id = R.id.tvContentStartOn;
      TextView tvContentStartOn = ViewBindings.findChildViewById(rootView, id);
      if (tvContentStartOn == null) {
        break missingId;
      }

      id = R.id.tvTitleHeader;
      TextView tvTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHeader == null) {
        break missingId;
      }

      // All ten children are non-null at this point. The root is cast to CardView, so a different
      // root type throws ClassCastException.
      return new DialogLoadingViewBinding((CardView) rootView, buttonCancel, buttonPositive,
          llContent, llHeader, llParentBottomButton, progressBar, tvContentCountTransaction,
          tvContentStartBy, tvContentStartOn, tvTitleHeader);
    }
    // Runs only after a break. The numeric ID is turned into its resource name so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
