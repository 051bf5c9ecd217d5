/*
 * Wraps an inflated listitem_info layout with a RelativeLayout root and exposes its two text views
 * as public final fields. Both inflate overloads end in bind, which looks up tvDot and then
 * tvInfo, and throws a NullPointerException naming the first id it cannot find.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ListitemInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDot;

  @NonNull
  public final TextView tvInfo;

  private ListitemInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvDot,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.tvDot = tvDot;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand below rather than in the inflater. If attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.listitem_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.tvDot;
      TextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; the cast requires the root to be a
      // RelativeLayout.
      return new ListitemInfoBinding((RelativeLayout) rootView, tvDot, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
