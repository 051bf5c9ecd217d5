/*
 * Binds the activity_lock_otp layout, whose ConstraintLayout root is the only view it exposes,
 * both through getRoot and through layoutParentLockOtp.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galnorex.pos.R;

public final class ActivityLockOtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutParentLockOtp;

  private ActivityLockOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutParentLockOtp) {
    this.rootView = rootView;
    // Refers to the same object as rootView; the root is taken as it is, not looked up by id.
    this.layoutParentLockOtp = layoutParentLockOtp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here, since it is only read for layout params; the addView call below
    // needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_lock_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockOtpBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this explicit check is what keeps both fields from being
    // null, because the NonNull annotation does not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout layoutParentLockOtp = (ConstraintLayout) rootView;

    return new ActivityLockOtpBinding((ConstraintLayout) rootView, layoutParentLockOtp);
  }
}
