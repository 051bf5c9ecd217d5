/*
 * Wraps one inflated view_shift_start_confirm_dialog tree. Its ConstraintLayout root holds
 * btnCancelStartShift, btnOkStartShift, two more FancyButtons, a content LinearLayout and five
 * TextViews. Callers get an instance from either inflate overload, which builds the tree and
 * passes its root to bind, or by calling bind on a root they already have. bind checks all ten
 * children in a fixed order and throws a NullPointerException naming the first one not found, so
 * no field of a returned binding is null. No public field aliases the root; it is reachable only
 * through getRoot.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewShiftStartConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton btnCancelStartShift;

  @NonNull
  public final FancyButton btnOkStartShift;

  @NonNull
  public final FancyButton icOrderCashStart;

  @NonNull
  public final FancyButton icOrderTime;

  @NonNull
  public final LinearLayout llContentStartShiftDialog;

  @NonNull
  public final TextView tvCashStart;

  @NonNull
  public final TextView tvCashStartShiftDialog;

  @NonNull
  public final TextView tvStartOn;

  @NonNull
  public final TextView tvStartOnShiftDialog;

  @NonNull
  public final TextView tvStartShiftTitle;

  /**
   * Private; bind supplies all eleven views after verifying them, so the constructor itself does
   * no checks.
   */
  private ViewShiftStartConfirmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnCancelStartShift, @NonNull FancyButton btnOkStartShift,
      @NonNull FancyButton icOrderCashStart, @NonNull FancyButton icOrderTime,
      @NonNull LinearLayout llContentStartShiftDialog, @NonNull TextView tvCashStart,
      @NonNull TextView tvCashStartShiftDialog, @NonNull TextView tvStartOn,
      @NonNull TextView tvStartOnShiftDialog, @NonNull TextView tvStartShiftTitle) {
    this.rootView = rootView;
    this.btnCancelStartShift = btnCancelStartShift;
    this.btnOkStartShift = btnOkStartShift;
    this.icOrderCashStart = icOrderCashStart;
    this.icOrderTime = icOrderTime;
    this.llContentStartShiftDialog = llContentStartShiftDialog;
    this.tvCashStart = tvCashStart;
    this.tvCashStartShiftDialog = tvCashStartShiftDialog;
    this.tvStartOn = tvStartOn;
    this.tvStartOnShiftDialog = tvStartOnShiftDialog;
    this.tvStartShiftTitle = tvStartShiftTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is narrowed to ConstraintLayout, so callers can use layout-specific methods
    // without casting.
    return rootView;
  }

  @NonNull
  public static ViewShiftStartConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the root has no parent and receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShiftStartConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater returning the layout root instead of parent; attaching, if
    // requested, happens separately and requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_shift_start_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShiftStartConfirmDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each of the ten steps sets id first and then looks up the view; a null result breaks here to
    // the throw, leaving id on the failing view.
    missingId: {
      id = R.id.btnCancelStartShift;
      FancyButton btnCancelStartShift = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelStartShift == null) {
        break missingId;
      }

      id = R.id.btnOkStartShift;
      FancyButton btnOkStartShift = ViewBindings.findChildViewById(rootView, id);
      if (btnOkStartShift == null) {
        break missingId;
      }

      // The lookup is generic, so the declared type FancyButton is enforced at this assignment: a
      // view of another class under this ID throws ClassCastException rather than reaching the
      // missing-view path.
      id = R.id.icOrderCashStart;
      FancyButton icOrderCashStart = ViewBindings.findChildViewById(rootView, id);
      if (icOrderCashStart == null) {
        break missingId;
      }

      id = R.id.icOrderTime;
      FancyButton icOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (icOrderTime == null) {
        break missingId;
      }

      id = R.id.llContentStartShiftDialog;
      LinearLayout llContentStartShiftDialog = ViewBindings.findChildViewById(rootView, id);
      if (llContentStartShiftDialog == null) {
        break missingId;
      }

      id = R.id.tvCashStart;
      TextView tvCashStart = ViewBindings.findChildViewById(rootView, id);
      if (tvCashStart == null) {
        break missingId;
      }

      id = R.id.tvCashStartShiftDialog;
      TextView tvCashStartShiftDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvCashStartShiftDialog == null) {
        break missingId;
      }

      id = R.id.tvStartOn;
      TextView tvStartOn = ViewBindings.findChildViewById(rootView, id);
      if (tvStartOn == null) {
        break missingId;
      }

      id = R.id.tvStartOnShiftDialog;
      TextView tvStartOnShiftDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvStartOnShiftDialog == null) {
        break missingId;
      }

      id = R.id.tvStartShiftTitle;
      TextView tvStartShiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartShiftTitle == null) {
        break missingId;
      }

      // Succeeds only when the root is a ConstraintLayout; bind on any other root fails here, even
      // with all ten children present.
      return new ViewShiftStartConfirmDialogBinding((ConstraintLayout) rootView,
          btnCancelStartShift, btnOkStartShift, icOrderCashStart, icOrderTime,
          llContentStartShiftDialog, tvCashStart, tvCashStartShiftDialog, tvStartOn,
          tvStartOnShiftDialog, tvStartShiftTitle);
    }
    // For example, if only the title TextView is missing, nine lookups pass and the message names
    // the resource of R.id.tvStartShiftTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
