/*
 * Wraps an inflated layout whose root is a CardView and exposes fourteen of its child views as
 * final fields, so callers reach them without repeated lookups. Both inflate overloads end in
 * bind. bind finds each child by resource id, stops at the first id with no matching view and
 * throws a NullPointerException that names it. The root is cast to CardView and the private
 * constructor is called only after every child is found, so a returned instance never holds a null
 * view.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class DialogConfirmCustomerBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which returns this same instance on every
   * call.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public child field is set once by the constructor and points at a view found under
   * rootView; the object keeps no other state.
   */
  @NonNull
  public final View backBlue;

  @NonNull
  public final AppCompatImageView buttonCancel;

  @NonNull
  public final AppCompatTextView buttonCancel2;

  @NonNull
  public final AppCompatTextView buttonChoose;

  @NonNull
  public final CardView cardPhotoProfile;

  @NonNull
  public final AppCompatImageView icDeposit;

  @NonNull
  public final AppCompatImageView icPoint;

  @NonNull
  public final AppCompatImageView photoProfile;

  @NonNull
  public final Space spacePhoto;

  @NonNull
  public final AppCompatTextView textCode;

  @NonNull
  public final AppCompatTextView textCustomerType;

  @NonNull
  public final AppCompatTextView textDeposit;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatTextView textPoint;

  private DialogConfirmCustomerBinding(@NonNull CardView rootView, @NonNull View backBlue,
      @NonNull AppCompatImageView buttonCancel, @NonNull AppCompatTextView buttonCancel2,
      @NonNull AppCompatTextView buttonChoose, @NonNull CardView cardPhotoProfile,
      @NonNull AppCompatImageView icDeposit, @NonNull AppCompatImageView icPoint,
      @NonNull AppCompatImageView photoProfile, @NonNull Space spacePhoto,
      @NonNull AppCompatTextView textCode, @NonNull AppCompatTextView textCustomerType,
      @NonNull AppCompatTextView textDeposit, @NonNull AppCompatTextView textName,
      @NonNull AppCompatTextView textPoint) {
    this.rootView = rootView;
    this.backBlue = backBlue;
    this.buttonCancel = buttonCancel;
    this.buttonCancel2 = buttonCancel2;
    this.buttonChoose = buttonChoose;
    this.cardPhotoProfile = cardPhotoProfile;
    this.icDeposit = icDeposit;
    this.icPoint = icPoint;
    this.photoProfile = photoProfile;
    this.spacePhoto = spacePhoto;
    this.textCode = textCode;
    this.textCustomerType = textCustomerType;
    this.textDeposit = textDeposit;
    this.textName = textName;
    this.textPoint = textPoint;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root comes back detached and the inflater has no parent
    // from which to build layout params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attaching is wanted, the root is added below with
    // addView. A non-null parent still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.dialog_notif_exp, parent, false);
    // attachToParent true requires a non-null parent; with a null parent this line throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmCustomerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // break missingId leaves this block and skips the return, falling straight to the error lines
    // below, so the return is reached only when all fourteen lookups succeed.
    missingId: {
      // id is overwritten before every lookup, so after a break it still holds the id that failed.
      id = R.id.background;
      // findChildViewById is generic, so the cast to the declared type happens on assignment; a
      // view of another class under this id throws ClassCastException rather than being reported
      // as missing.
      View backBlue = ViewBindings.findChildViewById(rootView, id);
      if (backBlue == null) {
        break missingId;
      }

      id = R.id.buttonChange;
      AppCompatImageView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonClearLayout;
      AppCompatTextView buttonCancel2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel2 == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      AppCompatTextView buttonChoose = ViewBindings.findChildViewById(rootView, id);
      if (buttonChoose == null) {
        break missingId;
      }

      id = R.id.chains;
      CardView cardPhotoProfile = ViewBindings.findChildViewById(rootView, id);
      if (cardPhotoProfile == null) {
        break missingId;
      }

      id = R.id.ifRoom;
      AppCompatImageView icDeposit = ViewBindings.findChildViewById(rootView, id);
      if (icDeposit == null) {
        break missingId;
      }

      id = R.id.image_bank_logo;
      AppCompatImageView icPoint = ViewBindings.findChildViewById(rootView, id);
      if (icPoint == null) {
        break missingId;
      }

      id = R.id.progressView;
      AppCompatImageView photoProfile = ViewBindings.findChildViewById(rootView, id);
      if (photoProfile == null) {
        break missingId;
      }

      id = R.id.tabProduct;
      Space spacePhoto = ViewBindings.findChildViewById(rootView, id);
      if (spacePhoto == null) {
        break missingId;
      }

      // Example: if every view up to here is found but nothing carries R.id.text_status_title, the
      // break leaves id at that value, the message names it, and the later ids are never looked
      // up.
      id = R.id.text_status_title;
      AppCompatTextView textCode = ViewBindings.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.text_va_bank_code;
      AppCompatTextView textCustomerType = ViewBindings.findChildViewById(rootView, id);
      if (textCustomerType == null) {
        break missingId;
      }

      id = R.id.text_view_rotate;
      AppCompatTextView textDeposit = ViewBindings.findChildViewById(rootView, id);
      if (textDeposit == null) {
        break missingId;
      }

      id = R.id.textinput_placeholder;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView textPoint = ViewBindings.findChildViewById(rootView, id);
      if (textPoint == null) {
        break missingId;
      }

      // The CardView cast runs only after all children are found, so a missing child is reported
      // before a wrong root type would be.
      return new DialogConfirmCustomerBinding((CardView) rootView, backBlue, buttonCancel,
          buttonCancel2, buttonChoose, cardPhotoProfile, icDeposit, icPoint, photoProfile,
          spacePhoto, textCode, textCustomerType, textDeposit, textName, textPoint);
    }
    // getResourceName gives the package:type/entry form, e.g. "<package>:id/text_status_title",
    // which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
