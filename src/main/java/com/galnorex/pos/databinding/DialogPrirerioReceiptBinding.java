/*
 * Inflates or wraps the dialog_prirerio_receipt layout, a LinearLayout with two MaterialEditText
 * children, edtEmail and edtMobile. bind finds both by ID and builds the binding only when both
 * exist; otherwise it throws, naming the first missing ID in lookup order.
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

public final class DialogPrirerioReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialEditText edtEmail;

  @NonNull
  public final MaterialEditText edtMobile;

  /**
   * Private; reached only from bind, once both child views are confirmed non-null.
   */
  private DialogPrirerioReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialEditText edtEmail, @NonNull MaterialEditText edtMobile) {
    this.rootView = rootView;
    this.edtEmail = edtEmail;
    this.edtMobile = edtMobile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrirerioReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached and no container layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrirerioReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_prirerio_receipt, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrirerioReceiptBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // edtEmail is checked before edtMobile, so when both are missing the exception names edtEmail.
    missingId: {
      id = R.id.edtEmail;
      MaterialEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtMobile;
      MaterialEditText edtMobile = ViewBindings.findChildViewById(rootView, id);
      if (edtMobile == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout.
      return new DialogPrirerioReceiptBinding((LinearLayout) rootView, edtEmail, edtMobile);
    }
    // Resolves the failing numeric ID to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
