/*
 * Inflates or binds the order item course line row, keeping its LinearLayout root, the same view
 * again as container, and two TextViews. bind casts the root first, then checks tvDetails and
 * tvGroup in that order, throwing for the first one absent.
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

public final class ListitemOrderitemCourselineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id; bind fills it with the root view itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvGroup;

  private ListitemOrderitemCourselineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView tvDetails, @NonNull TextView tvGroup) {
    this.rootView = rootView;
    this.container = container;
    this.tvDetails = tvDetails;
    this.tvGroup = tvGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemOrderitemCourselineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemOrderitemCourselineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching, when asked, is done by the addView
    // below.
    View root = inflater.inflate(R.layout.listitem_orderitem_courseline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemOrderitemCourselineBinding bind(@NonNull View rootView) {
    // The root layout itself is the container view.
    LinearLayout container = (LinearLayout) rootView;
    // A wrong root type fails at the cast above with ClassCastException, before either child
    // lookup.
    int id;
    missingId: {
      id = R.id.tvDetails;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, R.id.tvDetails);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.tvGroup;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, R.id.tvGroup);
      if (tvGroup == null) {
        break missingId;
      }

      // container and rootView are the same view, passed twice.
      return new ListitemOrderitemCourselineBinding((LinearLayout) rootView, container, tvDetails,
          tvGroup);
    }
    // With tvDetails present but tvGroup absent, id is R.id.tvGroup, so the message names tvGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
