/*
 * Gives typed access to the views of R.layout.view_pos_payment_mode_prirerio. Besides the close
 * and pay controls, it requires a SignaturePad, a CardView, two more FancyButtons, an extra
 * TextView and a further RelativeLayout. inflate builds the tree and delegates to bind. bind finds
 * each required child by id in a fixed order and constructs the binding only when every one is
 * present; otherwise it throws NullPointerException with the resource name of the first absent
 * view. The fields are public and final and are set once in the private constructor. getRoot hands
 * back the root RelativeLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.prirerio.android.sdk.signaturepad.views.SignaturePad;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosPaymentModePrirerioBinding implements ViewBinding {
  /**
   * Same object as layoutPaymentModePrirerio, because bind passes the cast root into both slots of
   * the constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnPaymentModePrirerioClose;

  @NonNull
  public final BootstrapButton btnPaymentModePrirerioPay;

  @NonNull
  public final FancyButton btnPaymentModePrirerioSignatureClear;

  @NonNull
  public final FancyButton btnPaymentModePrirerioSignatureSave;

  @NonNull
  public final CardView cvSignature;

  @NonNull
  public final ImageView ivPaymentModePrirerioIcon;

  @NonNull
  public final RelativeLayout layoutPaymentModePrirerio;

  @NonNull
  public final RelativeLayout layoutPaymentModePrirerioSignature;

  @NonNull
  public final RelativeLayout layoutPaymentModePrirerioTopBar;

  /**
   * Required like the rest of the views, so a layout that omits the SignaturePad cannot produce a
   * binding at all.
   */
  @NonNull
  public final SignaturePad padSignaturePrirerio;

  @NonNull
  public final TextView tvPaymentModePrirerioName;

  @NonNull
  public final TextView tvPaymentModePrirerioTotal;

  /**
   * Unlike the other ids, tvSignature and cvSignature carry no mode name. bind looks them up as
   * R.id.tvSignature and R.id.cvSignature, so the layout must keep exactly those ids.
   */
  @NonNull
  public final TextView tvSignature;

  /**
   * Private, so the only route to an instance is bind, which calls this after all thirteen views
   * have been resolved.
   */
  private ViewPosPaymentModePrirerioBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnPaymentModePrirerioClose,
      @NonNull BootstrapButton btnPaymentModePrirerioPay,
      @NonNull FancyButton btnPaymentModePrirerioSignatureClear,
      @NonNull FancyButton btnPaymentModePrirerioSignatureSave, @NonNull CardView cvSignature,
      @NonNull ImageView ivPaymentModePrirerioIcon,
      @NonNull RelativeLayout layoutPaymentModePrirerio,
      @NonNull RelativeLayout layoutPaymentModePrirerioSignature,
      @NonNull RelativeLayout layoutPaymentModePrirerioTopBar,
      @NonNull SignaturePad padSignaturePrirerio, @NonNull TextView tvPaymentModePrirerioName,
      @NonNull TextView tvPaymentModePrirerioTotal, @NonNull TextView tvSignature) {
    this.rootView = rootView;
    this.btnPaymentModePrirerioClose = btnPaymentModePrirerioClose;
    this.btnPaymentModePrirerioPay = btnPaymentModePrirerioPay;
    this.btnPaymentModePrirerioSignatureClear = btnPaymentModePrirerioSignatureClear;
    this.btnPaymentModePrirerioSignatureSave = btnPaymentModePrirerioSignatureSave;
    this.cvSignature = cvSignature;
    this.ivPaymentModePrirerioIcon = ivPaymentModePrirerioIcon;
    this.layoutPaymentModePrirerio = layoutPaymentModePrirerio;
    this.layoutPaymentModePrirerioSignature = layoutPaymentModePrirerioSignature;
    this.layoutPaymentModePrirerioTopBar = layoutPaymentModePrirerioTopBar;
    this.padSignaturePrirerio = padSignaturePrirerio;
    this.tvPaymentModePrirerioName = tvPaymentModePrirerioName;
    this.tvPaymentModePrirerioTotal = tvPaymentModePrirerioTotal;
    this.tvSignature = tvSignature;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosPaymentModePrirerioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are dropped; use the overload with a
    // parent when one is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosPaymentModePrirerioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching is requested, because attaching through the inflater
    // would return the parent rather than the root bind needs.
    View root = inflater.inflate(R.layout.view_pos_payment_mode_prirerio, parent, false);
    // A true attachToParent with a null parent is not allowed. The add happens before bind, so the
    // root is already in the parent if binding then fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views of R.layout.view_pos_payment_mode_prirerio. rootView has to be a
   * RelativeLayout; any other type fails the cast with ClassCastException, not with the
   * missing-view message.
   */
  @NonNull
  public static ViewPosPaymentModePrirerioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Worked case: with cvSignature absent, the four button lookups succeed. id is then set to
      // R.id.cvSignature and the break skips the rest, so later views such as tvSignature are
      // never checked.
      id = R.id.btnPaymentModePrirerioClose;
      FancyButton btnPaymentModePrirerioClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModePrirerioClose == null) {
        break missingId;
      }

      id = R.id.btnPaymentModePrirerioPay;
      BootstrapButton btnPaymentModePrirerioPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModePrirerioPay == null) {
        break missingId;
      }

      id = R.id.btnPaymentModePrirerioSignatureClear;
      FancyButton btnPaymentModePrirerioSignatureClear = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModePrirerioSignatureClear == null) {
        break missingId;
      }

      id = R.id.btnPaymentModePrirerioSignatureSave;
      FancyButton btnPaymentModePrirerioSignatureSave = ViewBindings.findChildViewById(rootView, id);
      if (btnPaymentModePrirerioSignatureSave == null) {
        break missingId;
      }

      id = R.id.cvSignature;
      CardView cvSignature = ViewBindings.findChildViewById(rootView, id);
      if (cvSignature == null) {
        break missingId;
      }

      id = R.id.ivPaymentModePrirerioIcon;
      ImageView ivPaymentModePrirerioIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentModePrirerioIcon == null) {
        break missingId;
      }

      // Comes after six lookups, so when a view earlier in the order is missing, the
      // NullPointerException wins over the ClassCastException described above.
      RelativeLayout layoutPaymentModePrirerio = (RelativeLayout) rootView;

      // Two RelativeLayouts besides the root must exist as children, and each is found by its own
      // id rather than by position.
      id = R.id.layoutPaymentModePrirerioSignature;
      RelativeLayout layoutPaymentModePrirerioSignature = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModePrirerioSignature == null) {
        break missingId;
      }

      id = R.id.layoutPaymentModePrirerioTopBar;
      RelativeLayout layoutPaymentModePrirerioTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaymentModePrirerioTopBar == null) {
        break missingId;
      }

      id = R.id.padSignaturePrirerio;
      SignaturePad padSignaturePrirerio = ViewBindings.findChildViewById(rootView, id);
      if (padSignaturePrirerio == null) {
        break missingId;
      }

      id = R.id.tvPaymentModePrirerioName;
      TextView tvPaymentModePrirerioName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModePrirerioName == null) {
        break missingId;
      }

      id = R.id.tvPaymentModePrirerioTotal;
      TextView tvPaymentModePrirerioTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentModePrirerioTotal == null) {
        break missingId;
      }

      id = R.id.tvSignature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; layoutPaymentModePrirerio is the root itself.
      return new ViewPosPaymentModePrirerioBinding((RelativeLayout) rootView,
          btnPaymentModePrirerioClose, btnPaymentModePrirerioPay, btnPaymentModePrirerioSignatureClear,
          btnPaymentModePrirerioSignatureSave, cvSignature, ivPaymentModePrirerioIcon,
          layoutPaymentModePrirerio, layoutPaymentModePrirerioSignature, layoutPaymentModePrirerioTopBar,
          padSignaturePrirerio, tvPaymentModePrirerioName, tvPaymentModePrirerioTotal, tvSignature);
    }
    // Maps the last id assigned before the break to its package:type/entry name, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
