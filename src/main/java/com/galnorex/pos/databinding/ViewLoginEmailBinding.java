/*
 * Binds the view_login_email layout: a CircularProgressButton, two MaterialEditText fields and a
 * TextView, each held in a public final field next to the RelativeLayout root. inflate builds the
 * tree, and bind checks the four children in order and fails on the first one that is missing.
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

import com.dd.CircularProgressButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class ViewLoginEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Comes from the com.dd library, unlike the FancyButton widgets in the other bindings.
   */
  @NonNull
  public final CircularProgressButton btnSignIn;

  @NonNull
  public final MaterialEditText edtEmail;

  @NonNull
  public final MaterialEditText edtPassword;

  @NonNull
  public final TextView lnkSignup;

  /**
   * This layout binds no field to the root beyond rootView, so the constructor takes just five
   * views.
   */
  private ViewLoginEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressButton btnSignIn, @NonNull MaterialEditText edtEmail,
      @NonNull MaterialEditText edtPassword, @NonNull TextView lnkSignup) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.lnkSignup = lnkSignup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_login_email, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginEmailBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so that the message after the block names the view that failed.
    missingId: {
      id = R.id.btnSignIn;
      CircularProgressButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      MaterialEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      MaterialEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.lnkSignup;
      TextView lnkSignup = ViewBindings.findChildViewById(rootView, id);
      if (lnkSignup == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other type raises a ClassCastException here.
      return new ViewLoginEmailBinding((RelativeLayout) rootView, btnSignIn, edtEmail, edtPassword,
          lnkSignup);
    }
    // For example, a missing edtPassword leaves id at R.id.edtPassword, so lnkSignup is never
    // checked and the message names edtPassword's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
