/*
 * Wraps the fragment_detail_order layout and exposes its root ConstraintLayout and ten child views
 * as typed final fields. Instances come from the inflate overloads or from bind: inflate builds
 * the view tree and passes it to bind, which looks up each child by resource id and hands them to
 * the private constructor. Every child is required, so a layout that lacks any of them fails
 * inside bind instead of producing a binding with a null field.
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

public final class FragmentDetailOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView buttonClose;

  @NonNull
  public final AppCompatTextView buttonOrderHistory;

  @NonNull
  public final CardView cardImageProfile;

  @NonNull
  public final CardView cardNoItem;

  @NonNull
  public final CardView cardNoScanned;

  @NonNull
  public final AppCompatImageView imageProfile;

  @NonNull
  public final ConstraintLayout layoutCustomerScanned;

  @NonNull
  public final RecyclerView recyclerOrders;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final CardView topBlueCard;

  /**
   * Private so that every instance passes through bind, which has already rejected a null for each
   * argument before calling here.
   */
  private FragmentDetailOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView buttonClose, @NonNull AppCompatTextView buttonOrderHistory,
      @NonNull CardView cardImageProfile, @NonNull CardView cardNoItem,
      @NonNull CardView cardNoScanned, @NonNull AppCompatImageView imageProfile,
      @NonNull ConstraintLayout layoutCustomerScanned, @NonNull RecyclerView recyclerOrders,
      @NonNull AppCompatTextView textName, @NonNull CardView topBlueCard) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonOrderHistory = buttonOrderHistory;
    this.cardImageProfile = cardImageProfile;
    this.cardNoItem = cardNoItem;
    this.cardNoScanned = cardNoScanned;
    this.imageProfile = imageProfile;
    this.layoutCustomerScanned = layoutCustomerScanned;
    this.recyclerOrders = recyclerOrders;
    this.textName = textName;
    this.topBlueCard = topBlueCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root gets no layout params from a container and the
    // caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off even when the caller asked to attach: the parent, if given,
    // only supplies layout params, and bind must receive the layout's own root, not the parent
    // that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_detail_order, parent, false);
    // Attaching needs a non-null parent; passing true with a null parent fails on the addView
    // call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailOrderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, and a miss breaks out of this labelled
    // block to the throw below, so id then names the first view not found; finding all ten returns
    // from inside the block.
    missingId: {
      id = R.id.buttonClose;
      CardView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonOrderHistory;
      AppCompatTextView buttonOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderHistory == null) {
        break missingId;
      }

      id = R.id.cardImageProfile;
      CardView cardImageProfile = ViewBindings.findChildViewById(rootView, id);
      if (cardImageProfile == null) {
        break missingId;
      }

      id = R.id.cardNoItem;
      CardView cardNoItem = ViewBindings.findChildViewById(rootView, id);
      if (cardNoItem == null) {
        break missingId;
      }

      id = R.id.cardNoScanned;
      CardView cardNoScanned = ViewBindings.findChildViewById(rootView, id);
      if (cardNoScanned == null) {
        break missingId;
      }

      id = R.id.imageProfile;
      AppCompatImageView imageProfile = ViewBindings.findChildViewById(rootView, id);
      if (imageProfile == null) {
        break missingId;
      }

      id = R.id.layoutCustomerScanned;
      ConstraintLayout layoutCustomerScanned = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomerScanned == null) {
        break missingId;
      }

      id = R.id.recyclerOrders;
      RecyclerView recyclerOrders = ViewBindings.findChildViewById(rootView, id);
      if (recyclerOrders == null) {
        break missingId;
      }

      id = R.id.textName;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.topBlueCard;
      CardView topBlueCard = ViewBindings.findChildViewById(rootView, id);
      if (topBlueCard == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a root of another type throws
      // ClassCastException here even when all ten children were found.
      return new FragmentDetailOrderBinding((ConstraintLayout) rootView, buttonClose,
          buttonOrderHistory, cardImageProfile, cardNoItem, cardNoScanned, imageProfile,
          layoutCustomerScanned, recyclerOrders, textName, topBlueCard);
    }
    // Example: if the cardNoItem view is absent, the first four lookups succeed, id still holds
    // R.id.cardNoItem, and the message ends with that id's full resource name, of the form
    // package-name:id/cardNoItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
