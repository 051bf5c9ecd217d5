/*
 * Gives typed access to the staff login layout: a sign-in button, three text inputs and a store-id
 * label. Both inflate overloads end in bind. bind finds each child by id, stops at the first one
 * that is absent, and only then builds the instance through the private constructor.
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

public final class ViewLoginStaffBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the incoming view to RelativeLayout, so a layout
   * whose top element is another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressButton btnSignIn;

  @NonNull
  public final MaterialEditText edtCode;

  @NonNull
  public final MaterialEditText edtPassword;

  @NonNull
  public final MaterialEditText edtStoreId;

  @NonNull
  public final TextView tvStoreId;

  private ViewLoginStaffBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressButton btnSignIn, @NonNull MaterialEditText edtCode,
      @NonNull MaterialEditText edtPassword, @NonNull MaterialEditText edtStoreId,
      @NonNull TextView tvStoreId) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.edtCode = edtCode;
    this.edtPassword = edtPassword;
    this.edtStoreId = edtStoreId;
    this.tvStoreId = tvStoreId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginStaffBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated detached and without parent-derived layout
    // parameters, so the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_login_staff, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginStaffBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found.
    // When several views are absent, the lookup order decides which id is reported.
    missingId: {
      id = R.id.btnSignIn;
      CircularProgressButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.edtCode;
      MaterialEditText edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      MaterialEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtStoreId;
      MaterialEditText edtStoreId = ViewBindings.findChildViewById(rootView, id);
      if (edtStoreId == null) {
        break missingId;
      }

      id = R.id.tvStoreId;
      TextView tvStoreId = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreId == null) {
        break missingId;
      }

      return new ViewLoginStaffBinding((RelativeLayout) rootView, btnSignIn, edtCode, edtPassword,
          edtStoreId, tvStoreId);
    }
    // For example, a missing edtCode produces a message ending in a resource name of the form
    // package:id/edtCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
