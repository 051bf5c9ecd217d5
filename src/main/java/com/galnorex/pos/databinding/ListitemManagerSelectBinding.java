/*
 * Inflates or binds the manager selection row, a LinearLayout holding a CircleImageView and two
 * TextViews, and keeps typed references to them. bind is the single place views are looked up;
 * both inflate overloads call it after inflating, and the private constructor is reached only from
 * bind once every child was found.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListitemManagerSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivIcManager;

  @NonNull
  public final TextView tvNameManager;

  @NonNull
  public final TextView tvRoleId;

  private ListitemManagerSelectBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivIcManager, @NonNull TextView tvNameManager,
      @NonNull TextView tvRoleId) {
    this.rootView = rootView;
    this.ivIcManager = ivIcManager;
    this.tvNameManager = tvNameManager;
    this.tvRoleId = tvRoleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemManagerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent supplies layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemManagerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_manager_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemManagerSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivIcManager;
      // The lookup result is assigned straight to a CircleImageView, so a view with this id but
      // another type fails at the assignment with ClassCastException instead of being reported as
      // missing.
      CircleImageView ivIcManager = ViewBindings.findChildViewById(rootView, R.id.ivIcManager);
      if (ivIcManager == null) {
        break missingId;
      }

      id = R.id.tvNameManager;
      TextView tvNameManager = ViewBindings.findChildViewById(rootView, R.id.tvNameManager);
      if (tvNameManager == null) {
        break missingId;
      }

      id = R.id.tvRoleId;
      TextView tvRoleId = ViewBindings.findChildViewById(rootView, R.id.tvRoleId);
      if (tvRoleId == null) {
        break missingId;
      }

      return new ListitemManagerSelectBinding((LinearLayout) rootView, ivIcManager, tvNameManager,
          tvRoleId);
    }
    // Only reached by a break, after which id is whichever of the three ids was checked last, for
    // example tvRoleId when the first two were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
