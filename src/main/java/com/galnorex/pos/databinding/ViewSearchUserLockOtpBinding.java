/*
 * Gives typed access to the views of the supervisor search layout: a back control, a title area, a
 * search field and a result list under a ConstraintLayout root. inflate builds the tree from
 * R.layout.view_search_user_lock_otp and passes it to bind. bind resolves each child by id, in
 * declaration order, and throws naming the first one missing.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class ViewSearchUserLockOtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The back control is bound as a LinearLayout, not as a button type.
   */
  @NonNull
  public final LinearLayout btnBackSearchLockOtp;

  @NonNull
  public final ConstraintLayout clTitleLockOtp;

  /**
   * This search field is a MaterialEditText from the materialedittext library, not a platform
   * EditText.
   */
  @NonNull
  public final MaterialEditText edtSearchSupervisorLockOtp;

  @NonNull
  public final ConstraintLayout layoutSearchLockOtp;

  @NonNull
  public final RecyclerView rcvSearchSupervisorLockOtp;

  private ViewSearchUserLockOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnBackSearchLockOtp, @NonNull ConstraintLayout clTitleLockOtp,
      @NonNull MaterialEditText edtSearchSupervisorLockOtp,
      @NonNull ConstraintLayout layoutSearchLockOtp,
      @NonNull RecyclerView rcvSearchSupervisorLockOtp) {
    this.rootView = rootView;
    this.btnBackSearchLockOtp = btnBackSearchLockOtp;
    this.clTitleLockOtp = clTitleLockOtp;
    this.edtSearchSupervisorLockOtp = edtSearchSupervisorLockOtp;
    this.layoutSearchLockOtp = layoutSearchLockOtp;
    this.rcvSearchSupervisorLockOtp = rcvSearchSupervisorLockOtp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchUserLockOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchUserLockOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and then added by hand when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_search_user_lock_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchUserLockOtpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id holds the last id tried, a break names the absent view. For example, a missing
    // edtSearchSupervisorLockOtp is reported after the back control and title are found.
    missingId: {
      id = R.id.btnBackSearchLockOtp;
      LinearLayout btnBackSearchLockOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSearchLockOtp == null) {
        break missingId;
      }

      id = R.id.clTitleLockOtp;
      ConstraintLayout clTitleLockOtp = ViewBindings.findChildViewById(rootView, id);
      if (clTitleLockOtp == null) {
        break missingId;
      }

      id = R.id.edtSearchSupervisorLockOtp;
      MaterialEditText edtSearchSupervisorLockOtp = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchSupervisorLockOtp == null) {
        break missingId;
      }

      // layoutSearchLockOtp is the root itself, so it gets no lookup. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout layoutSearchLockOtp = (ConstraintLayout) rootView;

      id = R.id.rcvSearchSupervisorLockOtp;
      RecyclerView rcvSearchSupervisorLockOtp = ViewBindings.findChildViewById(rootView, id);
      if (rcvSearchSupervisorLockOtp == null) {
        break missingId;
      }

      return new ViewSearchUserLockOtpBinding((ConstraintLayout) rootView, btnBackSearchLockOtp,
          clTitleLockOtp, edtSearchSupervisorLockOtp, layoutSearchLockOtp, rcvSearchSupervisorLockOtp);
    }
    // getResourceName supplies the readable name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
