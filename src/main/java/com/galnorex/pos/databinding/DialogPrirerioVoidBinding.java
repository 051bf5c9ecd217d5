/*
 * Inflates or wraps the dialog_prirerio_void layout, a LinearLayout with two MaterialEditText
 * children, edtPassword and edtUserName. bind requires both, checking edtPassword first, and
 * throws with the resource name of the first one missing; otherwise it returns a binding whose
 * fields are all non-null.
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

import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class DialogPrirerioVoidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialEditText edtPassword;

  @NonNull
  public final MaterialEditText edtUserName;

  /**
   * Private; only bind constructs instances, after checking both children.
   */
  private DialogPrirerioVoidBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialEditText edtPassword, @NonNull MaterialEditText edtUserName) {
    this.rootView = rootView;
    this.edtPassword = edtPassword;
    this.edtUserName = edtUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrirerioVoidBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: nothing is attached, and no container layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrirerioVoidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the returned view the layout root that bind casts, not the parent.
    View root = inflater.inflate(R.layout.dialog_prirerio_void, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrirerioVoidBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // edtPassword is looked up before edtUserName, so if both are missing the exception names
    // edtPassword.
    missingId: {
      id = R.id.edtPassword;
      MaterialEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtUserName;
      MaterialEditText edtUserName = ViewBindings.findChildViewById(rootView, id);
      if (edtUserName == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout.
      return new DialogPrirerioVoidBinding((LinearLayout) rootView, edtPassword, edtUserName);
    }
    // getResourceName supplies the full name of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
