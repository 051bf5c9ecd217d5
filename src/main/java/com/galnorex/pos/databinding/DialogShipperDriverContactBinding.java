/*
 * Binds the dialog_shipper_driver_contact layout into typed final fields. Its CardView root holds
 * a close button, two button containers, three ConstraintLayouts, a circular image, a
 * NestedScrollView, a RelativeLayout and three text views. The inflate overloads inflate the
 * layout and pass the root to bind. bind resolves the twelve children by ID in field order and
 * constructs the binding only if every lookup succeeds. The first failure ends binding with a
 * NullPointerException that names the missing view's ID, so no binding is ever returned with a
 * null field.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import de.hdodenhof.circleimageview.CircleImageView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogShipperDriverContactBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FancyButton btnClose;

  @NonNull
  public final LinearLayoutCompat buttonCopy;

  @NonNull
  public final LinearLayoutCompat buttonWa;

  @NonNull
  public final ConstraintLayout contactDriverBg;

  @NonNull
  public final ConstraintLayout contentDriver;

  @NonNull
  public final CircleImageView icContactDriver;

  @NonNull
  public final ConstraintLayout infoContactDriver;

  @NonNull
  public final NestedScrollView nsContentDriver;

  @NonNull
  public final RelativeLayout toolbarContactDriver;

  @NonNull
  public final TextView txtDetailInfoDriver;

  @NonNull
  public final TextView txtNameRateDriver;

  @NonNull
  public final TextView txtPhoneDriver;

  private DialogShipperDriverContactBinding(@NonNull CardView rootView,
      @NonNull FancyButton btnClose, @NonNull LinearLayoutCompat buttonCopy,
      @NonNull LinearLayoutCompat buttonWa, @NonNull ConstraintLayout contactDriverBg,
      @NonNull ConstraintLayout contentDriver, @NonNull CircleImageView icContactDriver,
      @NonNull ConstraintLayout infoContactDriver, @NonNull NestedScrollView nsContentDriver,
      @NonNull RelativeLayout toolbarContactDriver, @NonNull TextView txtDetailInfoDriver,
      @NonNull TextView txtNameRateDriver, @NonNull TextView txtPhoneDriver) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.buttonCopy = buttonCopy;
    this.buttonWa = buttonWa;
    this.contactDriverBg = contactDriverBg;
    this.contentDriver = contentDriver;
    this.icContactDriver = icContactDriver;
    this.infoContactDriver = infoContactDriver;
    this.nsContentDriver = nsContentDriver;
    this.toolbarContactDriver = toolbarContactDriver;
    this.txtDetailInfoDriver = txtDetailInfoDriver;
    this.txtNameRateDriver = txtNameRateDriver;
    this.txtPhoneDriver = txtPhoneDriver;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShipperDriverContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShipperDriverContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The inflater is told not to attach, and
    // attachment is decided below.
    View root = inflater.inflate(R.layout.dialog_shipper_driver_contact, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShipperDriverContactBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Each step writes id before its lookup, and a null result breaks straight to the throw. Later
    // lookups are skipped. For example, if the first nine views are found but txtDetailInfoDriver
    // is missing, id is R.id.txtDetailInfoDriver and the three text views are never looked up.
    missingId: {
      id = R.id.btnClose;
      // findChildViewById is generic, so the result is cast to FancyButton here. A view of another
      // class under this ID throws ClassCastException, not a missing-view error.
      FancyButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.buttonCopy;
      LinearLayoutCompat buttonCopy = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.buttonWa;
      LinearLayoutCompat buttonWa = ViewBindings.findChildViewById(rootView, id);
      if (buttonWa == null) {
        break missingId;
      }

      id = R.id.contactDriverBg;
      ConstraintLayout contactDriverBg = ViewBindings.findChildViewById(rootView, id);
      if (contactDriverBg == null) {
        break missingId;
      }

      id = R.id.contentDriver;
      ConstraintLayout contentDriver = ViewBindings.findChildViewById(rootView, id);
      if (contentDriver == null) {
        break missingId;
      }

      id = R.id.icContactDriver;
      // The lookup casts to CircleImageView. This layout must declare that exact view class (or a
      // subclass) under icContactDriver, or ClassCastException is thrown here.
      CircleImageView icContactDriver = ViewBindings.findChildViewById(rootView, id);
      if (icContactDriver == null) {
        break missingId;
      }

      id = R.id.infoContactDriver;
      ConstraintLayout infoContactDriver = ViewBindings.findChildViewById(rootView, id);
      if (infoContactDriver == null) {
        break missingId;
      }

      id = R.id.nsContentDriver;
      // The scroll container and the views inside it are found through the same search from
      // rootView. Nesting depth does not matter for any lookup.
      NestedScrollView nsContentDriver = ViewBindings.findChildViewById(rootView, id);
      if (nsContentDriver == null) {
        break missingId;
      }

      id = R.id.toolbarContactDriver;
      RelativeLayout toolbarContactDriver = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContactDriver == null) {
        break missingId;
      }

      id = R.id.txtDetailInfoDriver;
      TextView txtDetailInfoDriver = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailInfoDriver == null) {
        break missingId;
      }

      id = R.id.txtNameRateDriver;
      TextView txtNameRateDriver = ViewBindings.findChildViewById(rootView, id);
      if (txtNameRateDriver == null) {
        break missingId;
      }

      id = R.id.txtPhoneDriver;
      TextView txtPhoneDriver = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneDriver == null) {
        break missingId;
      }

      // All twelve children are non-null here. The root is cast to CardView, so a different root
      // type throws ClassCastException.
      return new DialogShipperDriverContactBinding((CardView) rootView, btnClose, buttonCopy,
          buttonWa, contactDriverBg, contentDriver, icContactDriver, infoContactDriver,
          nsContentDriver, toolbarContactDriver, txtDetailInfoDriver, txtNameRateDriver,
          txtPhoneDriver);
    }
    // Reached only after a break. getResourceName maps the numeric id to its resource name so the
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
