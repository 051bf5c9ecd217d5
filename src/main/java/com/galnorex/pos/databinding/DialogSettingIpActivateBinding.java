/*
 * Binds the dialog_setting_ip_activate layout, a LinearLayout root holding an IP address text
 * field and a switch, into typed final fields. The inflate overloads inflate the layout and pass
 * the root to bind. bind requires both children and throws a NullPointerException naming the first
 * one it cannot find.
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

public final class DialogSettingIpActivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialEditText edtIPAddress;

  @NonNull
  public final SwitchButton swtActivate;

  private DialogSettingIpActivateBinding(@NonNull LinearLayout rootView,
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
  public static DialogSettingIpActivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingIpActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the parent only supplies layout params. Attachment follows
    // from attachToParent below.
    View root = inflater.inflate(R.layout.dialog_setting_ip_activate, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingIpActivateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // edtIPAddress is looked up first, so when both views are absent, R.id.edtIPAddress is the one
    // reported.
    missingId: {
      id = R.id.edtIPAddress;
      MaterialEditText edtIPAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtIPAddress == null) {
        break missingId;
      }

      id = R.id.swtActivate;
      SwitchButton swtActivate = ViewBindings.findChildViewById(rootView, id);
      if (swtActivate == null) {
        break missingId;
      }

      // Both children are non-null here. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new DialogSettingIpActivateBinding((LinearLayout) rootView, edtIPAddress, swtActivate);
    }
    // Only reached through a break. The numeric ID is converted to its resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
