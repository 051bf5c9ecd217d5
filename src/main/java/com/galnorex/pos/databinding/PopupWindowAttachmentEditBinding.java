/*
 * Binds the popup_window_attachment_edit layout, a CardView listing four options: change, delete,
 * download and view, plus a divider. Each option has a ConstraintLayout container, an icon and a
 * text label. inflate creates the tree and passes its root to bind. bind resolves all thirteen
 * children one after another and returns a binding only when every lookup succeeds; otherwise it
 * throws, naming the first missing child.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.galnorex.pos.R;

public final class PopupWindowAttachmentEditBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as LinearLayoutCompat, so the layout must declare the divider as that class or a
   * subclass.
   */
  @NonNull
  public final LinearLayoutCompat divider;

  @NonNull
  public final AppCompatImageView iconChange;

  /**
   * The delete icon is a ShapeableImageView, unlike the AppCompatImageView icons of the other
   * three options; changing its type in the layout requires changing it here too.
   */
  @NonNull
  public final ShapeableImageView iconDelete;

  @NonNull
  public final AppCompatImageView iconDownload;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * The four parent* containers group each option's icon and label and are the views a caller can
   * register clicks on.
   */
  @NonNull
  public final ConstraintLayout parentChange;

  @NonNull
  public final ConstraintLayout parentDelete;

  @NonNull
  public final ConstraintLayout parentDownload;

  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final AppCompatTextView textChangeItem;

  /**
   * The delete label is a MaterialTextView, while the other labels are AppCompatTextView.
   */
  @NonNull
  public final MaterialTextView textDeleteItem;

  @NonNull
  public final AppCompatTextView textDownloadItem;

  @NonNull
  public final AppCompatTextView textViewItem;

  /**
   * Private and reached only from bind, after every argument has been checked for null.
   */
  private PopupWindowAttachmentEditBinding(@NonNull CardView rootView,
      @NonNull LinearLayoutCompat divider, @NonNull AppCompatImageView iconChange,
      @NonNull ShapeableImageView iconDelete, @NonNull AppCompatImageView iconDownload,
      @NonNull AppCompatImageView iconView, @NonNull ConstraintLayout parentChange,
      @NonNull ConstraintLayout parentDelete, @NonNull ConstraintLayout parentDownload,
      @NonNull ConstraintLayout parentView, @NonNull AppCompatTextView textChangeItem,
      @NonNull MaterialTextView textDeleteItem, @NonNull AppCompatTextView textDownloadItem,
      @NonNull AppCompatTextView textViewItem) {
    this.rootView = rootView;
    this.divider = divider;
    this.iconChange = iconChange;
    this.iconDelete = iconDelete;
    this.iconDownload = iconDownload;
    this.iconView = iconView;
    this.parentChange = parentChange;
    this.parentDelete = parentDelete;
    this.parentDownload = parentDownload;
    this.parentView = parentView;
    this.textChangeItem = textChangeItem;
    this.textDeleteItem = textDeleteItem;
    this.textDownloadItem = textDownloadItem;
    this.textViewItem = textViewItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowAttachmentEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached popup root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowAttachmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done afterwards and only when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_window_attachment_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowAttachmentEditBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this order: divider, the four icons, the four containers, then the four
      // labels. The first null ends the search.
      id = R.id.divider;
      LinearLayoutCompat divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconChange;
      AppCompatImageView iconChange = ViewBindings.findChildViewById(rootView, id);
      if (iconChange == null) {
        break missingId;
      }

      id = R.id.iconDelete;
      // findChildViewById is generic, so the result is assigned to a ShapeableImageView without an
      // explicit cast; a view of another class under this id would fail on assignment.
      ShapeableImageView iconDelete = ViewBindings.findChildViewById(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.iconDownload;
      AppCompatImageView iconDownload = ViewBindings.findChildViewById(rootView, id);
      if (iconDownload == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.parentChange;
      ConstraintLayout parentChange = ViewBindings.findChildViewById(rootView, id);
      if (parentChange == null) {
        break missingId;
      }

      id = R.id.parentDelete;
      ConstraintLayout parentDelete = ViewBindings.findChildViewById(rootView, id);
      if (parentDelete == null) {
        break missingId;
      }

      id = R.id.parentDownload;
      ConstraintLayout parentDownload = ViewBindings.findChildViewById(rootView, id);
      if (parentDownload == null) {
        break missingId;
      }

      id = R.id.parentView;
      ConstraintLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = R.id.textChangeItem;
      AppCompatTextView textChangeItem = ViewBindings.findChildViewById(rootView, id);
      if (textChangeItem == null) {
        break missingId;
      }

      id = R.id.textDeleteItem;
      MaterialTextView textDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (textDeleteItem == null) {
        break missingId;
      }

      id = R.id.textDownloadItem;
      AppCompatTextView textDownloadItem = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadItem == null) {
        break missingId;
      }

      id = R.id.textViewItem;
      AppCompatTextView textViewItem = ViewBindings.findChildViewById(rootView, id);
      if (textViewItem == null) {
        break missingId;
      }

      // All thirteen lookups succeeded; the root must be a CardView for this cast.
      return new PopupWindowAttachmentEditBinding((CardView) rootView, divider, iconChange,
          iconDelete, iconDownload, iconView, parentChange, parentDelete, parentDownload,
          parentView, textChangeItem, textDeleteItem, textDownloadItem, textViewItem);
    }
    // For example, if every icon exists but parentDelete does not, the break leaves id at
    // R.id.parentDelete, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
