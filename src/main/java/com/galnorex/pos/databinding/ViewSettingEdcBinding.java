/*
 * Wraps the EDC settings layout and hands callers typed references to its buttons, input fields,
 * card and containers. Callers either inflate the layout through one of the two inflate methods or
 * pass an existing view tree to bind, and both routes end in bind. bind looks up every required
 * child in a fixed order and only then builds the instance through the private constructor. Any
 * absent id stops the build with a NullPointerException naming that id, so a returned binding
 * never holds a null field.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewSettingEdcBinding implements ViewBinding {
  /**
   * The root view passed to bind; getRoot returns it, and layoutSettingEDC holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BootstrapButton btnClearBufferEDC;

  @NonNull
  public final BootstrapButton btnSelectConnection;

  @NonNull
  public final FancyButton btnSettingEDCClose;

  @NonNull
  public final FancyButton btnSettlement;

  @NonNull
  public final FancyButton btnTestConnection;

  @NonNull
  public final CardView cvSettingEDC;

  @NonNull
  public final MaterialEditText inputBufferSize;

  @NonNull
  public final MaterialEditText inputIpAddress;

  @NonNull
  public final MaterialEditText inputTimeout;

  @NonNull
  public final LinearLayout layoutClearBuffer;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it and getRoot() are
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutSettingEDC;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ViewSettingEdcBinding(@NonNull ConstraintLayout rootView,
      @NonNull BootstrapButton btnClearBufferEDC, @NonNull BootstrapButton btnSelectConnection,
      @NonNull FancyButton btnSettingEDCClose, @NonNull FancyButton btnSettlement,
      @NonNull FancyButton btnTestConnection, @NonNull CardView cvSettingEDC,
      @NonNull MaterialEditText inputBufferSize, @NonNull MaterialEditText inputIpAddress,
      @NonNull MaterialEditText inputTimeout, @NonNull LinearLayout layoutClearBuffer,
      @NonNull ConstraintLayout layoutSettingEDC) {
    this.rootView = rootView;
    this.btnClearBufferEDC = btnClearBufferEDC;
    this.btnSelectConnection = btnSelectConnection;
    this.btnSettingEDCClose = btnSettingEDCClose;
    this.btnSettlement = btnSettlement;
    this.btnTestConnection = btnTestConnection;
    this.cvSettingEDC = cvSettingEDC;
    this.inputBufferSize = inputBufferSize;
    this.inputIpAddress = inputIpAddress;
    this.inputTimeout = inputTimeout;
    this.layoutClearBuffer = layoutClearBuffer;
    this.layoutSettingEDC = layoutSettingEDC;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingEdcBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingEdcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout params suit that parent.
    // Attaching stays false here and is done by hand below, so the inflater returns the layout's
    // own root rather than the parent, and bind receives that root.
    View root = inflater.inflate(R.layout.view_setting_edc, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingEdcBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after the block reports the first missing view in lookup order. For example, if
    // btnClearBufferEDC is found and btnSelectConnection is not, id is R.id.btnSelectConnection
    // when the block exits.
    missingId: {
      id = R.id.btnClearBufferEDC;
      // The result type is inferred from the variable, so a view with this id but of another class
      // fails with a ClassCastException here instead of giving null.
      BootstrapButton btnClearBufferEDC = ViewBindings.findChildViewById(rootView, id);
      if (btnClearBufferEDC == null) {
        break missingId;
      }

      id = R.id.btnSelectConnection;
      BootstrapButton btnSelectConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectConnection == null) {
        break missingId;
      }

      id = R.id.btnSettingEDCClose;
      FancyButton btnSettingEDCClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingEDCClose == null) {
        break missingId;
      }

      id = R.id.btnSettlement;
      FancyButton btnSettlement = ViewBindings.findChildViewById(rootView, id);
      if (btnSettlement == null) {
        break missingId;
      }

      id = R.id.btnTestConnection;
      FancyButton btnTestConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnTestConnection == null) {
        break missingId;
      }

      id = R.id.cvSettingEDC;
      CardView cvSettingEDC = ViewBindings.findChildViewById(rootView, id);
      if (cvSettingEDC == null) {
        break missingId;
      }

      id = R.id.inputBufferSize;
      MaterialEditText inputBufferSize = ViewBindings.findChildViewById(rootView, id);
      if (inputBufferSize == null) {
        break missingId;
      }

      id = R.id.inputIpAddress;
      MaterialEditText inputIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputIpAddress == null) {
        break missingId;
      }

      id = R.id.inputTimeout;
      MaterialEditText inputTimeout = ViewBindings.findChildViewById(rootView, id);
      if (inputTimeout == null) {
        break missingId;
      }

      id = R.id.layoutClearBuffer;
      LinearLayout layoutClearBuffer = ViewBindings.findChildViewById(rootView, id);
      if (layoutClearBuffer == null) {
        break missingId;
      }

      // The root itself is the layoutSettingEDC container, so it is cast rather than searched; a
      // root that is not a ConstraintLayout throws a ClassCastException here.
      ConstraintLayout layoutSettingEDC = (ConstraintLayout) rootView;

      return new ViewSettingEdcBinding((ConstraintLayout) rootView, btnClearBufferEDC,
          btnSelectConnection, btnSettingEDCClose, btnSettlement, btnTestConnection, cvSettingEDC,
          inputBufferSize, inputIpAddress, inputTimeout, layoutClearBuffer, layoutSettingEDC);
    }
    // Turns the numeric id into a resource name of the form package:id/btnSelectConnection, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
