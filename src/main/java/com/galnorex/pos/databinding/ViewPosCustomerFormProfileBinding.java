/*
 * Binds the profile tab of the customer form, a ScrollView layout
 * R.layout.view_pos_customer_form_profile. It holds text fields for code, name, email, phone and
 * notes, buttons for customer type, date of birth and gender, and a gender TextView. Both inflate
 * overloads lead to bind, which looks up all nine children by ID and builds the binding only when
 * none is missing. A missing view stops binding with a NullPointerException naming it.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public final class ViewPosCustomerFormProfileBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; no public field also holds the ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BootstrapButton btnCustomerFormCustomerType;

  @NonNull
  public final BootstrapButton btnCustomerFormDob;

  @NonNull
  public final BootstrapButton btnCustomerFormGender;

  @NonNull
  public final MaterialEditText edtCustomerFormCode;

  @NonNull
  public final MaterialEditText edtCustomerFormEmail;

  @NonNull
  public final MaterialEditText edtCustomerFormName;

  @NonNull
  public final MaterialEditText edtCustomerFormNotes;

  @NonNull
  public final MaterialEditText edtCustomerFormPhone;

  /**
   * Looked up separately from btnCustomerFormGender; the two are different views and both must
   * exist in the layout for bind to succeed.
   */
  @NonNull
  public final TextView tvCustomerFormGender;

  private ViewPosCustomerFormProfileBinding(@NonNull ScrollView rootView,
      @NonNull BootstrapButton btnCustomerFormCustomerType,
      @NonNull BootstrapButton btnCustomerFormDob, @NonNull BootstrapButton btnCustomerFormGender,
      @NonNull MaterialEditText edtCustomerFormCode,
      @NonNull MaterialEditText edtCustomerFormEmail,
      @NonNull MaterialEditText edtCustomerFormName,
      @NonNull MaterialEditText edtCustomerFormNotes,
      @NonNull MaterialEditText edtCustomerFormPhone, @NonNull TextView tvCustomerFormGender) {
    this.rootView = rootView;
    this.btnCustomerFormCustomerType = btnCustomerFormCustomerType;
    this.btnCustomerFormDob = btnCustomerFormDob;
    this.btnCustomerFormGender = btnCustomerFormGender;
    this.edtCustomerFormCode = edtCustomerFormCode;
    this.edtCustomerFormEmail = edtCustomerFormEmail;
    this.edtCustomerFormName = edtCustomerFormName;
    this.edtCustomerFormNotes = edtCustomerFormNotes;
    this.edtCustomerFormPhone = edtCustomerFormPhone;
    this.tvCustomerFormGender = tvCustomerFormGender;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosCustomerFormProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes produce no layout parameters; whoever places
    // the view must provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosCustomerFormProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater pick matching layout parameters while attaching is left
    // to the check below, which calls addView on parent and so needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_pos_customer_form_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosCustomerFormProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order written, and each writes its ID into id first, so on a break id
    // holds the first missing view's ID. Example: with edtCustomerFormEmail and
    // tvCustomerFormGender both absent, email is checked first and is the one reported.
    missingId: {
      id = R.id.btnCustomerFormCustomerType;
      BootstrapButton btnCustomerFormCustomerType = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerFormCustomerType == null) {
        break missingId;
      }

      id = R.id.btnCustomerFormDob;
      BootstrapButton btnCustomerFormDob = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerFormDob == null) {
        break missingId;
      }

      id = R.id.btnCustomerFormGender;
      BootstrapButton btnCustomerFormGender = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomerFormGender == null) {
        break missingId;
      }

      id = R.id.edtCustomerFormCode;
      MaterialEditText edtCustomerFormCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCustomerFormCode == null) {
        break missingId;
      }

      id = R.id.edtCustomerFormEmail;
      MaterialEditText edtCustomerFormEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtCustomerFormEmail == null) {
        break missingId;
      }

      id = R.id.edtCustomerFormName;
      MaterialEditText edtCustomerFormName = ViewBindings.findChildViewById(rootView, id);
      if (edtCustomerFormName == null) {
        break missingId;
      }

      id = R.id.edtCustomerFormNotes;
      MaterialEditText edtCustomerFormNotes = ViewBindings.findChildViewById(rootView, id);
      if (edtCustomerFormNotes == null) {
        break missingId;
      }

      id = R.id.edtCustomerFormPhone;
      MaterialEditText edtCustomerFormPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtCustomerFormPhone == null) {
        break missingId;
      }

      id = R.id.tvCustomerFormGender;
      TextView tvCustomerFormGender = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerFormGender == null) {
        break missingId;
      }

      // The root is cast to ScrollView only now, after all nine lookups; a root of another type
      // gets past every check and fails here with ClassCastException.
      return new ViewPosCustomerFormProfileBinding((ScrollView) rootView, btnCustomerFormCustomerType,
          btnCustomerFormDob, btnCustomerFormGender, edtCustomerFormCode, edtCustomerFormEmail,
          edtCustomerFormName, edtCustomerFormNotes, edtCustomerFormPhone, tvCustomerFormGender);
    }
    // Looks up the resource name for the failing ID so the message shows its package:type/entry
    // name; only the first missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
