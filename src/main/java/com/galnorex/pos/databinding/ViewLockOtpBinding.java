/*
 * Binds the view_lock_otp layout to typed fields. The tree is mostly layout containers, image
 * views and text views, together with one SquarePinField entry field from the pinedittextfield
 * library. The inflate overloads create the tree from the layout and hand its root to bind. bind
 * looks up twenty-five children by id, one after another, and throws a NullPointerException naming
 * the first missing one. The root is stored twice, as rootView and as layoutLockOtp. Every
 * reference is kept in a public final field for the binding's lifetime.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;
import com.poovam.pinedittextfield.SquarePinField;

/**
 * Instances can only be obtained through bind or inflate, because the constructor is private.
 */
public final class ViewLockOtpBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed LinearLayout despite its name, so any click handling is attached to a layout, not a
   * button widget.
   */
  @NonNull
  public final LinearLayout btnBackLockOtp;

  @NonNull
  public final ConstraintLayout clNotifErrorOtp;

  @NonNull
  public final ConstraintLayout clSearchAdministrator;

  @NonNull
  public final ConstraintLayout clTitleLockOtp;

  @NonNull
  public final CardView cvRequestCodeOtp;

  @NonNull
  public final CardView cvVerificationOtp;

  @NonNull
  public final ImageView ivCheckCircle;

  @NonNull
  public final ImageView ivEnvelope;

  @NonNull
  public final ImageView ivEnvelopeGray;

  @NonNull
  public final ImageView ivIcCarretDown;

  @NonNull
  public final ImageView ivXRedCircle;

  /**
   * Refers to the root itself and is never searched for by id.
   */
  @NonNull
  public final ConstraintLayout layoutLockOtp;

  @NonNull
  public final LinearLayout llCodeOtp;

  @NonNull
  public final LinearLayout llInsertPassKey;

  @NonNull
  public final LinearLayout llPassKey;

  @NonNull
  public final LinearLayout llShieldIcon;

  @NonNull
  public final LinearLayout llTimerCountdownOtp;

  @NonNull
  public final LinearLayout llTimerLoadingOtp;

  @NonNull
  public final LinearLayout llTimerOtp;

  /**
   * SquarePinField from the pinedittextfield library; the generic lookup in bind checks that the
   * view under this id is of this class.
   */
  @NonNull
  public final SquarePinField pvOtp;

  /**
   * A LinearLayout like btnBackLockOtp; both are found by id, not by position.
   */
  @NonNull
  public final LinearLayout spaceBackLockOtp;

  @NonNull
  public final TextView tvNameAdministrator;

  @NonNull
  public final TextView tvSelectAdministrator;

  @NonNull
  public final TextView tvSentMailInfo;

  @NonNull
  public final TextView tvSeparate;

  @NonNull
  public final TextView tvTimerOtp;

  /**
   * The arguments run in the same order as the fields, and bind passes them in that order. A new
   * view therefore has to be added to the fields, this signature and the call in bind together.
   */
  private ViewLockOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnBackLockOtp, @NonNull ConstraintLayout clNotifErrorOtp,
      @NonNull ConstraintLayout clSearchAdministrator, @NonNull ConstraintLayout clTitleLockOtp,
      @NonNull CardView cvRequestCodeOtp, @NonNull CardView cvVerificationOtp,
      @NonNull ImageView ivCheckCircle, @NonNull ImageView ivEnvelope,
      @NonNull ImageView ivEnvelopeGray, @NonNull ImageView ivIcCarretDown,
      @NonNull ImageView ivXRedCircle, @NonNull ConstraintLayout layoutLockOtp,
      @NonNull LinearLayout llCodeOtp, @NonNull LinearLayout llInsertPassKey,
      @NonNull LinearLayout llPassKey, @NonNull LinearLayout llShieldIcon,
      @NonNull LinearLayout llTimerCountdownOtp, @NonNull LinearLayout llTimerLoadingOtp,
      @NonNull LinearLayout llTimerOtp, @NonNull SquarePinField pvOtp,
      @NonNull LinearLayout spaceBackLockOtp, @NonNull TextView tvNameAdministrator,
      @NonNull TextView tvSelectAdministrator, @NonNull TextView tvSentMailInfo,
      @NonNull TextView tvSeparate, @NonNull TextView tvTimerOtp) {
    this.rootView = rootView;
    this.btnBackLockOtp = btnBackLockOtp;
    this.clNotifErrorOtp = clNotifErrorOtp;
    this.clSearchAdministrator = clSearchAdministrator;
    this.clTitleLockOtp = clTitleLockOtp;
    this.cvRequestCodeOtp = cvRequestCodeOtp;
    this.cvVerificationOtp = cvVerificationOtp;
    this.ivCheckCircle = ivCheckCircle;
    this.ivEnvelope = ivEnvelope;
    this.ivEnvelopeGray = ivEnvelopeGray;
    this.ivIcCarretDown = ivIcCarretDown;
    this.ivXRedCircle = ivXRedCircle;
    this.layoutLockOtp = layoutLockOtp;
    this.llCodeOtp = llCodeOtp;
    this.llInsertPassKey = llInsertPassKey;
    this.llPassKey = llPassKey;
    this.llShieldIcon = llShieldIcon;
    this.llTimerCountdownOtp = llTimerCountdownOtp;
    this.llTimerLoadingOtp = llTimerLoadingOtp;
    this.llTimerOtp = llTimerOtp;
    this.pvOtp = pvOtp;
    this.spaceBackLockOtp = spaceBackLockOtp;
    this.tvNameAdministrator = tvNameAdministrator;
    this.tvSelectAdministrator = tvSelectAdministrator;
    this.tvSentMailInfo = tvSentMailInfo;
    this.tvSeparate = tvSeparate;
    this.tvTimerOtp = tvTimerOtp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLockOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLockOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the inflated root, not
    // parent. parent still supplies layout parameters when it is given.
    View root = inflater.inflate(R.layout.view_lock_otp, parent, false);
    // Manual attachment; with attachToParent true, a null parent throws a NullPointerException
    // from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLockOtpBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id pointing at the view that was not found. The throw after the block is
    // reached only that way, since success returns inside it.
    missingId: {
      // Lookups start here and follow the alphabetical order of the field names. That order
      // decides which missing view is reported when several are absent.
      id = R.id.btnBackLockOtp;
      LinearLayout btnBackLockOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnBackLockOtp == null) {
        break missingId;
      }

      id = R.id.clNotifErrorOtp;
      ConstraintLayout clNotifErrorOtp = ViewBindings.findChildViewById(rootView, id);
      if (clNotifErrorOtp == null) {
        break missingId;
      }

      id = R.id.clSearchAdministrator;
      ConstraintLayout clSearchAdministrator = ViewBindings.findChildViewById(rootView, id);
      if (clSearchAdministrator == null) {
        break missingId;
      }

      id = R.id.clTitleLockOtp;
      ConstraintLayout clTitleLockOtp = ViewBindings.findChildViewById(rootView, id);
      if (clTitleLockOtp == null) {
        break missingId;
      }

      id = R.id.cvRequestCodeOtp;
      CardView cvRequestCodeOtp = ViewBindings.findChildViewById(rootView, id);
      if (cvRequestCodeOtp == null) {
        break missingId;
      }

      id = R.id.cvVerificationOtp;
      CardView cvVerificationOtp = ViewBindings.findChildViewById(rootView, id);
      if (cvVerificationOtp == null) {
        break missingId;
      }

      id = R.id.ivCheckCircle;
      ImageView ivCheckCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckCircle == null) {
        break missingId;
      }

      id = R.id.ivEnvelope;
      ImageView ivEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (ivEnvelope == null) {
        break missingId;
      }

      id = R.id.ivEnvelopeGray;
      ImageView ivEnvelopeGray = ViewBindings.findChildViewById(rootView, id);
      if (ivEnvelopeGray == null) {
        break missingId;
      }

      id = R.id.ivIcCarretDown;
      ImageView ivIcCarretDown = ViewBindings.findChildViewById(rootView, id);
      if (ivIcCarretDown == null) {
        break missingId;
      }

      id = R.id.ivXRedCircle;
      ImageView ivXRedCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivXRedCircle == null) {
        break missingId;
      }

      // The root is cast here and not searched for. id still holds R.id.ivXRedCircle at this
      // point, but no break can follow until the next lookup reassigns id.
      ConstraintLayout layoutLockOtp = (ConstraintLayout) rootView;

      // Lookups resume after the root cast, in the same field order.
      id = R.id.llCodeOtp;
      LinearLayout llCodeOtp = ViewBindings.findChildViewById(rootView, id);
      if (llCodeOtp == null) {
        break missingId;
      }

      id = R.id.llInsertPassKey;
      LinearLayout llInsertPassKey = ViewBindings.findChildViewById(rootView, id);
      if (llInsertPassKey == null) {
        break missingId;
      }

      id = R.id.llPassKey;
      LinearLayout llPassKey = ViewBindings.findChildViewById(rootView, id);
      if (llPassKey == null) {
        break missingId;
      }

      id = R.id.llShieldIcon;
      LinearLayout llShieldIcon = ViewBindings.findChildViewById(rootView, id);
      if (llShieldIcon == null) {
        break missingId;
      }

      id = R.id.llTimerCountdownOtp;
      LinearLayout llTimerCountdownOtp = ViewBindings.findChildViewById(rootView, id);
      if (llTimerCountdownOtp == null) {
        break missingId;
      }

      id = R.id.llTimerLoadingOtp;
      LinearLayout llTimerLoadingOtp = ViewBindings.findChildViewById(rootView, id);
      if (llTimerLoadingOtp == null) {
        break missingId;
      }

      id = R.id.llTimerOtp;
      LinearLayout llTimerOtp = ViewBindings.findChildViewById(rootView, id);
      if (llTimerOtp == null) {
        break missingId;
      }

      // Assigning the result to a SquarePinField variable fixes the expected view type; a view of
      // another class under this id fails with a ClassCastException here.
      id = R.id.pvOtp;
      SquarePinField pvOtp = ViewBindings.findChildViewById(rootView, id);
      if (pvOtp == null) {
        break missingId;
      }

      id = R.id.spaceBackLockOtp;
      LinearLayout spaceBackLockOtp = ViewBindings.findChildViewById(rootView, id);
      if (spaceBackLockOtp == null) {
        break missingId;
      }

      id = R.id.tvNameAdministrator;
      TextView tvNameAdministrator = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAdministrator == null) {
        break missingId;
      }

      id = R.id.tvSelectAdministrator;
      TextView tvSelectAdministrator = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAdministrator == null) {
        break missingId;
      }

      id = R.id.tvSentMailInfo;
      TextView tvSentMailInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSentMailInfo == null) {
        break missingId;
      }

      id = R.id.tvSeparate;
      TextView tvSeparate = ViewBindings.findChildViewById(rootView, id);
      if (tvSeparate == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, every child has been found and the binding is built.
      id = R.id.tvTimerOtp;
      TextView tvTimerOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerOtp == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and layoutLockOtp end up as the same
      // object.
      return new ViewLockOtpBinding((ConstraintLayout) rootView, btnBackLockOtp, clNotifErrorOtp,
          clSearchAdministrator, clTitleLockOtp, cvRequestCodeOtp, cvVerificationOtp, ivCheckCircle,
          ivEnvelope, ivEnvelopeGray, ivIcCarretDown, ivXRedCircle, layoutLockOtp, llCodeOtp,
          llInsertPassKey, llPassKey, llShieldIcon, llTimerCountdownOtp, llTimerLoadingOtp,
          llTimerOtp, pvOtp, spaceBackLockOtp, tvNameAdministrator, tvSelectAdministrator,
          tvSentMailInfo, tvSeparate, tvTimerOtp);
    }
    // For example, if every view through llShieldIcon is found but llTimerCountdownOtp is not, id
    // is R.id.llTimerCountdownOtp. The exception message ends with that resource's full name, and
    // the later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
