/*
 * Keeps typed references to the views of the view_kiosk_select_combo layout. The inflate overloads
 * build the view tree from that layout and pass its root to bind. bind looks up each required
 * child by id in a fixed order and throws a NullPointerException naming the first one it cannot
 * find. When every lookup succeeds, bind hands the views to the private constructor, which stores
 * them in public final fields.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapCircleThumbnail;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * The constructor is private, so instances come only from bind, either directly or through
 * inflate.
 */
public final class ViewKioskSelectComboBinding implements ViewBinding {
  /**
   * Returned by getRoot; because of the cast in bind, the layout's top element has to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnSaveSelectCombo;

  @NonNull
  public final FancyButton btnSelectComboClose;

  @NonNull
  public final CardView cardViewSelectComboHeader;

  @NonNull
  public final BootstrapCircleThumbnail ivSelectComboPhoto;

  @NonNull
  public final ImageView ivSelectComboText;

  @NonNull
  public final RecyclerView rcvOrderItemCombo;

  @NonNull
  public final TextView tvSelectComboName;

  /**
   * This is not a separate child: bind stores the same root object here as in rootView.
   */
  @NonNull
  public final RelativeLayout viewSelectCombo;

  private ViewKioskSelectComboBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnSaveSelectCombo, @NonNull FancyButton btnSelectComboClose,
      @NonNull CardView cardViewSelectComboHeader,
      @NonNull BootstrapCircleThumbnail ivSelectComboPhoto, @NonNull ImageView ivSelectComboText,
      @NonNull RecyclerView rcvOrderItemCombo, @NonNull TextView tvSelectComboName,
      @NonNull RelativeLayout viewSelectCombo) {
    this.rootView = rootView;
    this.btnSaveSelectCombo = btnSaveSelectCombo;
    this.btnSelectComboClose = btnSelectComboClose;
    this.cardViewSelectComboHeader = cardViewSelectComboHeader;
    this.ivSelectComboPhoto = ivSelectComboPhoto;
    this.ivSelectComboText = ivSelectComboText;
    this.rcvOrderItemCombo = rcvOrderItemCombo;
    this.tvSelectComboName = tvSelectComboName;
    this.viewSelectCombo = viewSelectCombo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The view gets no parent to take layout parameters from and is not attached anywhere.
   */
  @NonNull
  public static ViewKioskSelectComboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKioskSelectComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent with attachToRoot false. The inflater can then build
    // layout parameters for parent, and the returned view is still the layout's own top view
    // rather than parent.
    View root = inflater.inflate(R.layout.view_kiosk_select_combo, parent, false);
    // Attaching is done here by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKioskSelectComboBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, leaving id set to the view that was
    // missing; success returns from inside the block.
    missingId: {
      id = R.id.btnSaveSelectCombo;
      FancyButton btnSaveSelectCombo = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSelectCombo == null) {
        break missingId;
      }

      id = R.id.btnSelectComboClose;
      FancyButton btnSelectComboClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectComboClose == null) {
        break missingId;
      }

      id = R.id.cardViewSelectComboHeader;
      CardView cardViewSelectComboHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSelectComboHeader == null) {
        break missingId;
      }

      id = R.id.ivSelectComboPhoto;
      BootstrapCircleThumbnail ivSelectComboPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectComboPhoto == null) {
        break missingId;
      }

      id = R.id.ivSelectComboText;
      ImageView ivSelectComboText = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectComboText == null) {
        break missingId;
      }

      id = R.id.rcvOrderItemCombo;
      RecyclerView rcvOrderItemCombo = ViewBindings.findChildViewById(rootView, id);
      if (rcvOrderItemCombo == null) {
        break missingId;
      }

      id = R.id.tvSelectComboName;
      TextView tvSelectComboName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectComboName == null) {
        break missingId;
      }

      // The root is taken by a cast rather than looked up by id, because it is the view the search
      // starts from.
      RelativeLayout viewSelectCombo = (RelativeLayout) rootView;

      return new ViewKioskSelectComboBinding((RelativeLayout) rootView, btnSaveSelectCombo,
          btnSelectComboClose, cardViewSelectComboHeader, ivSelectComboPhoto, ivSelectComboText,
          rcvOrderItemCombo, tvSelectComboName, viewSelectCombo);
    }
    // For example, if the earlier lookups succeed but ivSelectComboText is missing, id equals
    // R.id.ivSelectComboText here and its resource name ends the message. Views later in the order
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
