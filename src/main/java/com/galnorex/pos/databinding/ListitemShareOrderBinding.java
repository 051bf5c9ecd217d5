/*
 * Wraps the listitem_share_order layout: inflate creates the row and passes it to bind, which
 * finds the plain and bold text views by id and stores them with the root. Both views must exist;
 * the first one absent ends binding with a NullPointerException carrying its resource name.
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

/**
 * Binds listitem_share_order: one line of the shared receipt, in plain or bold text.
 */
public final class ListitemShareOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentBold;

  private ListitemShareOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvContentBold) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvContentBold = tvContentBold;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemShareOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemShareOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so this method decides on attachment, while the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.listitem_share_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemShareOrderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // tvContent is checked before tvContentBold, so if both are missing the error names tvContent.
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvContentBold;
      TextView tvContentBold = ViewBindings.findChildViewById(rootView, id);
      if (tvContentBold == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ListitemShareOrderBinding((LinearLayout) rootView, tvContent, tvContentBold);
    }
    // getResourceName gives the full package:type/entry name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
