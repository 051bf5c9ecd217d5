/*
 * Binds the views of the R.layout.activity_other_bank_status layout to typed, final fields, so
 * callers reach each view without looking it up again. A caller gets an instance from inflate,
 * which builds the view tree and hands its root to bind, or by calling bind directly on a tree it
 * already has. bind looks up ten required child views by id in a fixed order and stops at the
 * first one that is missing, throwing with that id's resource name. Only when every lookup
 * succeeds does it cast the root to ConstraintLayout and build the object. The private constructor
 * sets the fields once, and they never change after that.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ActivityOrderHistoryBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is private, so callers reach it with its
   * ConstraintLayout type only through that getter.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id buttonSendOrder. The other bindings in this package fill their
   * buttonClose fields from the same id.
   */
  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final CardView cardImageProfile;

  @NonNull
  public final CardView cardInfoTime;

  @NonNull
  public final CardView cardNoItem;

  @NonNull
  public final AppCompatImageView imageProfile;

  /**
   * Found under id rtl. bind throws rather than leave this null, so callers can set an adapter on
   * it without a null check.
   */
  @NonNull
  public final RecyclerView recyclerOrders;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AppCompatTextView textScannedTime;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final CardView topBlueCard;

  /**
   * Private, so instances come only from bind, which passes only views it has found.
   */
  private ActivityOrderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView buttonClose, @NonNull CardView cardImageProfile,
      @NonNull CardView cardInfoTime, @NonNull CardView cardNoItem,
      @NonNull AppCompatImageView imageProfile, @NonNull RecyclerView recyclerOrders,
      @NonNull AppCompatTextView textName, @NonNull AppCompatTextView textScannedTime,
      @NonNull AppCompatTextView textTitle, @NonNull CardView topBlueCard) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.cardImageProfile = cardImageProfile;
    this.cardInfoTime = cardInfoTime;
    this.cardNoItem = cardNoItem;
    this.imageProfile = imageProfile;
    this.recyclerOrders = recyclerOrders;
    this.textName = textName;
    this.textScannedTime = textScannedTime;
    this.textTitle = textTitle;
    this.topBlueCard = topBlueCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // ViewBinding requires this method. It returns exactly the view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards. A non-null parent still lets
    // LayoutInflater build layout params for the root. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_other_bank_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required view missing from the inflated tree makes this call throw instead of returning.
    return bind(root);
  }

  @NonNull
  public static ActivityOrderHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so breaking out of this block leaves id
    // holding the first missing view. Example: if the first three lookups succeed and
    // center_vertical is absent, the error names center_vertical and no later id is checked.
    missingId: {
      id = R.id.buttonSendOrder;
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.centerCrop;
      CardView cardImageProfile = ViewBindings.findChildViewById(rootView, id);
      if (cardImageProfile == null) {
        break missingId;
      }

      id = R.id.center_horizontal;
      CardView cardInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoTime == null) {
        break missingId;
      }

      id = R.id.center_vertical;
      CardView cardNoItem = ViewBindings.findChildViewById(rootView, id);
      if (cardNoItem == null) {
        break missingId;
      }

      id = R.id.instruction_no_5;
      AppCompatImageView imageProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageProfile == null) {
        break missingId;
      }

      id = R.id.rtl;
      RecyclerView recyclerOrders = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOrders == null) {
        break missingId;
      }

      id = R.id.textinput_placeholder;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.time_picker_header;
      AppCompatTextView textScannedTime = ViewBindings.findChildViewById(rootView, id);
      if (textScannedTime == null) {
        break missingId;
      }

      id = R.id.titleSelectService;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tvName;
      CardView topBlueCard = ViewBindings.findChildViewById(rootView, id);
      if (topBlueCard == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed. A root that is not a ConstraintLayout
      // therefore fails with a ClassCastException, not with the missing-view message.
      return new ActivityOrderHistoryBinding((ConstraintLayout) rootView, buttonClose,
          cardImageProfile, cardInfoTime, cardNoItem, imageProfile, recyclerOrders, textName,
          textScannedTime, textTitle, topBlueCard);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
