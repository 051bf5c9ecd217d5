/*
 * Connects the dialog_shipper_find_driver layout to code: inflate builds the view tree from the
 * layout resource and passes its root to bind. bind looks up ten required child views by id and
 * keeps them in final fields, together with the CardView root. Callers either inflate a new tree
 * or bind one that already exists, then reach the children through the public fields and the whole
 * dialog through getRoot. Binding stops at the first id that is not found and throws, so a binding
 * that is returned never holds a null view.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class DialogShipperFindDriverBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind casts the root it is given to CardView, so the
   * layout must have a CardView at its top.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final LinearLayoutCompat buttonCancel;

  @NonNull
  public final LinearLayoutCompat buttonPositive;

  @NonNull
  public final AppCompatImageView imgDriver;

  @NonNull
  public final ScrollView layoutContent;

  @NonNull
  public final LinearLayoutCompat layoutDriver;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final RecyclerView rvInfoFindDrive;

  @NonNull
  public final TextView textDriver;

  @NonNull
  public final TextView tittleHeader;

  private DialogShipperFindDriverBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView btnClose, @NonNull LinearLayoutCompat buttonCancel,
      @NonNull LinearLayoutCompat buttonPositive, @NonNull AppCompatImageView imgDriver,
      @NonNull ScrollView layoutContent, @NonNull LinearLayoutCompat layoutDriver,
      @NonNull RelativeLayout layoutHeader, @NonNull RecyclerView rvInfoFindDrive,
      @NonNull TextView textDriver, @NonNull TextView tittleHeader) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.buttonCancel = buttonCancel;
    this.buttonPositive = buttonPositive;
    this.imgDriver = imgDriver;
    this.layoutContent = layoutContent;
    this.layoutDriver = layoutDriver;
    this.layoutHeader = layoutHeader;
    this.rvInfoFindDrive = rvInfoFindDrive;
    this.textDriver = textDriver;
    this.tittleHeader = tittleHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShipperFindDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShipperFindDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout params and the call
    // returns the layout's own root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_shipper_find_driver, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShipperFindDriverBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block past the return and lands on the throw,
    // with id still set to the view that was missing; lookups run in field order, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      LinearLayoutCompat buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonPositive;
      LinearLayoutCompat buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.imgDriver;
      AppCompatImageView imgDriver = ViewBindings.findChildViewById(rootView, id);
      if (imgDriver == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutDriver;
      LinearLayoutCompat layoutDriver = ViewBindings.findChildViewById(rootView, id);
      if (layoutDriver == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.rvInfoFindDrive;
      RecyclerView rvInfoFindDrive = ViewBindings.findChildViewById(rootView, id);
      if (rvInfoFindDrive == null) {
        break missingId;
      }

      id = R.id.textDriver;
      TextView textDriver = ViewBindings.findChildViewById(rootView, id);
      if (textDriver == null) {
        break missingId;
      }

      id = R.id.tittleHeader;
      TextView tittleHeader = ViewBindings.findChildViewById(rootView, id);
      if (tittleHeader == null) {
        break missingId;
      }

      // Runs only when all ten lookups returned a view.
      return new DialogShipperFindDriverBinding((CardView) rootView, btnClose, buttonCancel,
          buttonPositive, imgDriver, layoutContent, layoutDriver, layoutHeader, rvInfoFindDrive,
          textDriver, tittleHeader);
    }
    // Turns the int id into its full resource name in package:type/entry form, so the message
    // names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
