/*
 * Binds the dialog_setting_local_server layout, a LinearLayout root with an IP address text field
 * and a switch, into typed final fields. Both inflate overloads inflate the layout and hand the
 * root to bind. bind finds each child by ID and builds the binding only when both exist. Otherwise
 * it throws a NullPointerException naming the first missing ID.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class DialogSettingLocalServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialEditText edtIPAddress;

  @NonNull
  public final SwitchButton swtActivate;

  private DialogSettingLocalServerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialEditText edtIPAddress, @NonNull SwitchButton swtActivate) {
    this.rootView = rootView;
    this.edtIPAddress = edtIPAddress;
    this.swtActivate = swtActivate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingLocalServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingLocalServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root its layout params, while false keeps the inflater from
    // attaching it.
    View root = inflater.inflate(R.layout.dialog_setting_local_server, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingLocalServerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Lookup order sets which ID is reported. If edtIPAddress is present but swtActivate is
    // missing, id is R.id.swtActivate at the break.
    missingId: {
      id = R.id.edtIPAddress;
      // The generic lookup casts to MaterialEditText here. A view of another class under this ID
      // throws ClassCastException rather than returning null.
      MaterialEditText edtIPAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtIPAddress == null) {
        break missingId;
      }

      id = R.id.swtActivate;
      SwitchButton swtActivate = ViewBindings.findChildViewById(rootView, id);
      if (swtActivate == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, even with both
      // children found.
      return new DialogSettingLocalServerBinding((LinearLayout) rootView, edtIPAddress,
          swtActivate);
    }
    // Runs only after a break. It turns id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
