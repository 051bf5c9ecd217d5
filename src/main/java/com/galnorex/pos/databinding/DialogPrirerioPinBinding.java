/*
 * Inflates or wraps the dialog_prirerio_pin layout, a LinearLayout holding two MaterialEditText
 * fields, edtPin and edtUserName. bind looks up edtPin and then edtUserName and returns the
 * binding only when both exist, so callers can read both fields without null checks.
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

public final class DialogPrirerioPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialEditText edtPin;

  @NonNull
  public final MaterialEditText edtUserName;

  /**
   * Private; bind is the only caller and has already checked both fields.
   */
  private DialogPrirerioPinBinding(@NonNull LinearLayout rootView, @NonNull MaterialEditText edtPin,
      @NonNull MaterialEditText edtUserName) {
    this.rootView = rootView;
    this.edtPin = edtPin;
    this.edtUserName = edtUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrirerioPinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the view is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrirerioPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, which bind requires; any attaching happens just
    // below.
    View root = inflater.inflate(R.layout.dialog_prirerio_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrirerioPinBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves id at the ID that was not found and jumps to the throw.
    missingId: {
      id = R.id.edtPin;
      MaterialEditText edtPin = ViewBindings.findChildViewById(rootView, id);
      if (edtPin == null) {
        break missingId;
      }

      id = R.id.edtUserName;
      MaterialEditText edtUserName = ViewBindings.findChildViewById(rootView, id);
      if (edtUserName == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout.
      return new DialogPrirerioPinBinding((LinearLayout) rootView, edtPin, edtUserName);
    }
    // Example: with edtPin present and edtUserName absent, the message ends with the resource name
    // of edtUserName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
