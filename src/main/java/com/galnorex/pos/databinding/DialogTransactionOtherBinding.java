/*
 * Binds the dialog_transaction_other layout: two MaterialEditText fields, edtAmount and edtName,
 * are found by id under a LinearLayout root, which getRoot returns. inflate builds the tree from
 * the resource and hands it to bind, and bind throws if either field is absent.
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

public final class DialogTransactionOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialEditText edtAmount;

  @NonNull
  public final MaterialEditText edtName;

  private DialogTransactionOtherBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialEditText edtAmount, @NonNull MaterialEditText edtName) {
    this.rootView = rootView;
    this.edtAmount = edtAmount;
    this.edtName = edtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransactionOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransactionOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here, so the returned view is the layout root; attaching is done
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_transaction_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransactionOtherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // edtAmount is checked first, so if both views are missing the message names edtAmount.
      id = R.id.edtAmount;
      MaterialEditText edtAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtAmount == null) {
        break missingId;
      }

      id = R.id.edtName;
      MaterialEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      // Reached only when both views were found; throws ClassCastException if the root is not a
      // LinearLayout.
      return new DialogTransactionOtherBinding((LinearLayout) rootView, edtAmount, edtName);
    }
    // Turns the id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
