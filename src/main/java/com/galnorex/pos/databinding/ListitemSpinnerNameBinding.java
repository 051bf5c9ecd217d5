/*
 * Holds typed references to the two required views of an inflated R.layout.listitem_spinner_name
 * tree. inflate creates the tree and passes it to bind. bind looks up each view by id and throws
 * an exception naming the first missing one instead of returning a partial binding.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ListitemSpinnerNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSpinnerName;

  @NonNull
  public final TextView tvSpinnerName;

  private ListitemSpinnerNameBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSpinnerName, @NonNull TextView tvSpinnerName) {
    this.rootView = rootView;
    this.llSpinnerName = llSpinnerName;
    this.tvSpinnerName = tvSpinnerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemSpinnerNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSpinnerNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is the item root; a non-null parent only
    // contributes layout params.
    View root = inflater.inflate(R.layout.listitem_spinner_name, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSpinnerNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.llSpinnerName;
      // Found by id under the root, unlike the root LinearLayout, which is passed in and returned
      // by getRoot.
      LinearLayout llSpinnerName = ViewBindings.findChildViewById(rootView, id);
      if (llSpinnerName == null) {
        break missingId;
      }

      id = R.id.tvSpinnerName;
      TextView tvSpinnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinnerName == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a LinearLayout fails this cast
      // with ClassCastException.
      return new ListitemSpinnerNameBinding((LinearLayout) rootView, llSpinnerName, tvSpinnerName);
    }
    // id holds whichever lookup returned null, tvSpinnerName if the first one passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
