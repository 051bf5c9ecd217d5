/*
 * Gives typed access to the collection form layout. It holds a close button in a top bar, date and
 * time buttons for the collected, received and completed steps, a status button, a confirm button
 * and three text inputs. bind resolves thirteen children by id in a fixed order and takes the
 * form's outer RelativeLayout from the root itself. It then passes the fourteen views to the
 * private constructor, with the root given both as rootView and as layoutCollectionForm. Any
 * missing id aborts the lookup with a NullPointerException naming that id, so a binding never
 * holds a null field.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosCollectionFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnCollectionFormClose;

  /**
   * bind looks up these eight BootstrapButton fields in the same order they are declared here, and
   * that order decides which id is reported first when several are missing.
   */
  @NonNull
  public final BootstrapButton btnCollectionFormCollectedDate;

  @NonNull
  public final BootstrapButton btnCollectionFormCollectedTime;

  @NonNull
  public final BootstrapButton btnCollectionFormCompletedDate;

  @NonNull
  public final BootstrapButton btnCollectionFormCompletedTime;

  @NonNull
  public final BootstrapButton btnCollectionFormConfirm;

  @NonNull
  public final BootstrapButton btnCollectionFormReceivedDate;

  @NonNull
  public final BootstrapButton btnCollectionFormReceivedTime;

  @NonNull
  public final BootstrapButton btnCollectionFormStatus;

  @NonNull
  public final MaterialEditText edtCollectionFormCollectedBy;

  @NonNull
  public final MaterialEditText edtCollectionFormNotes;

  @NonNull
  public final MaterialEditText edtCollectionFormReceivedFrom;

  /**
   * Same object as the private rootView: bind casts the root into this field instead of searching
   * for it, so it is the form's outermost container.
   */
  @NonNull
  public final RelativeLayout layoutCollectionForm;

  /**
   * Unlike layoutCollectionForm, this is found as a descendant of the root, so a missing top bar
   * is reported like any other missing child.
   */
  @NonNull
  public final RelativeLayout layoutTopBarCollectionForm;

  /**
   * Both rootView and layoutCollectionForm come from the same cast in bind, so they always refer
   * to one view.
   */
  private ViewPosCollectionFormBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnCollectionFormClose,
      @NonNull BootstrapButton btnCollectionFormCollectedDate,
      @NonNull BootstrapButton btnCollectionFormCollectedTime,
      @NonNull BootstrapButton btnCollectionFormCompletedDate,
      @NonNull BootstrapButton btnCollectionFormCompletedTime,
      @NonNull BootstrapButton btnCollectionFormConfirm,
      @NonNull BootstrapButton btnCollectionFormReceivedDate,
      @NonNull BootstrapButton btnCollectionFormReceivedTime,
      @NonNull BootstrapButton btnCollectionFormStatus,
      @NonNull MaterialEditText edtCollectionFormCollectedBy,
      @NonNull MaterialEditText edtCollectionFormNotes,
      @NonNull MaterialEditText edtCollectionFormReceivedFrom,
      @NonNull RelativeLayout layoutCollectionForm,
      @NonNull RelativeLayout layoutTopBarCollectionForm) {
    this.rootView = rootView;
    this.btnCollectionFormClose = btnCollectionFormClose;
    this.btnCollectionFormCollectedDate = btnCollectionFormCollectedDate;
    this.btnCollectionFormCollectedTime = btnCollectionFormCollectedTime;
    this.btnCollectionFormCompletedDate = btnCollectionFormCompletedDate;
    this.btnCollectionFormCompletedTime = btnCollectionFormCompletedTime;
    this.btnCollectionFormConfirm = btnCollectionFormConfirm;
    this.btnCollectionFormReceivedDate = btnCollectionFormReceivedDate;
    this.btnCollectionFormReceivedTime = btnCollectionFormReceivedTime;
    this.btnCollectionFormStatus = btnCollectionFormStatus;
    this.edtCollectionFormCollectedBy = edtCollectionFormCollectedBy;
    this.edtCollectionFormNotes = edtCollectionFormNotes;
    this.edtCollectionFormReceivedFrom = edtCollectionFormReceivedFrom;
    this.layoutCollectionForm = layoutCollectionForm;
    this.layoutTopBarCollectionForm = layoutTopBarCollectionForm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosCollectionFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the form's root has no parent-derived layout
    // parameters until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosCollectionFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false because inflating with true would return parent instead of the
    // layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.view_pos_collection_form, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; with a null parent this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosCollectionFormBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out here with id still set to the id just tried, skipping the
    // return and reaching the throw after the block.
    missingId: {
      id = R.id.btnCollectionFormClose;
      FancyButton btnCollectionFormClose = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectionFormClose == null) {
        break missingId;
      }

      id = R.id.btnCollectionFormCollectedDate;
      BootstrapButton btnCollectionFormCollectedDate = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectionFormCollectedDate == null) {
        break missingId;
      }

      id = R.id.btnCollectionFormCollectedTime;
      BootstrapButton btnCollectionFormCollectedTime = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectionFormCollectedTime == null) {
        break missingId;
      }

      id = R.id.btnCollectionFormCompletedDate;
      BootstrapButton btnCollectionFormCompletedDate = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectionFormCompletedDate == null) {
        break missingId;
      }

      id = R.id.btnCollectionFormCompletedTime;
      BootstrapButton btnCollectionFormCompletedTime = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectionFormCompletedTime == null) {
        break missingId;
      }

      id = R.id.btnCollectionFormConfirm;
      BootstrapButton btnCollectionFormConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectionFormConfirm == null) {
        break missingId;
      }

      id = R.id.btnCollectionFormReceivedDate;
      BootstrapButton btnCollectionFormReceivedDate = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectionFormReceivedDate == null) {
        break missingId;
      }

      id = R.id.btnCollectionFormReceivedTime;
      BootstrapButton btnCollectionFormReceivedTime = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectionFormReceivedTime == null) {
        break missingId;
      }

      id = R.id.btnCollectionFormStatus;
      BootstrapButton btnCollectionFormStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectionFormStatus == null) {
        break missingId;
      }

      id = R.id.edtCollectionFormCollectedBy;
      MaterialEditText edtCollectionFormCollectedBy = ViewBindings.findChildViewById(rootView, id);
      if (edtCollectionFormCollectedBy == null) {
        break missingId;
      }

      id = R.id.edtCollectionFormNotes;
      MaterialEditText edtCollectionFormNotes = ViewBindings.findChildViewById(rootView, id);
      if (edtCollectionFormNotes == null) {
        break missingId;
      }

      id = R.id.edtCollectionFormReceivedFrom;
      MaterialEditText edtCollectionFormReceivedFrom = ViewBindings.findChildViewById(rootView, id);
      if (edtCollectionFormReceivedFrom == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the form container is taken from the
      // root by a cast rather than looked up. This step has no null check and cannot break out of
      // the block, but a root of another type throws ClassCastException here.
      RelativeLayout layoutCollectionForm = (RelativeLayout) rootView;

      // If the top bar is missing, id now names layoutTopBarCollectionForm. The step above left id
      // unchanged, so the message can never name the form container.
      id = R.id.layoutTopBarCollectionForm;
      RelativeLayout layoutTopBarCollectionForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBarCollectionForm == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; it is the same object already held in
      // layoutCollectionForm.
      return new ViewPosCollectionFormBinding((RelativeLayout) rootView, btnCollectionFormClose,
          btnCollectionFormCollectedDate, btnCollectionFormCollectedTime,
          btnCollectionFormCompletedDate, btnCollectionFormCompletedTime,
          btnCollectionFormConfirm, btnCollectionFormReceivedDate, btnCollectionFormReceivedTime,
          btnCollectionFormStatus, edtCollectionFormCollectedBy, edtCollectionFormNotes,
          edtCollectionFormReceivedFrom, layoutCollectionForm, layoutTopBarCollectionForm);
    }
    // getResourceName turns the numeric id into a readable name, for example one ending in
    // id/btnCollectionFormStatus, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
