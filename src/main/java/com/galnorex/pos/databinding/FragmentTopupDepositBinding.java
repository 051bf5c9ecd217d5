/*
 * Binds the fragment_topup_deposit layout, rooted in a ConstraintLayout, to an image view and a
 * RecyclerView. inflate creates the tree and passes it to bind, which finds both children by id
 * and hands them to the private constructor; a missing child makes bind throw.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class FragmentTopupDepositBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icTopupDeposit;

  @NonNull
  public final RecyclerView recyclerDeposit;

  private FragmentTopupDepositBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icTopupDeposit, @NonNull RecyclerView recyclerDeposit) {
    this.rootView = rootView;
    this.icTopupDeposit = icTopupDeposit;
    this.recyclerDeposit = recyclerDeposit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopupDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopupDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_topup_deposit, parent, false);
    // A true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopupDepositBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view for
    // the message after the block.
    missingId: {
      // icTopupDeposit is read from R.id.image_view_crop and recyclerDeposit from
      // R.id.rrv_recycler_view.
      id = R.id.image_view_crop;
      AppCompatImageView icTopupDeposit = ViewBindings.findChildViewById(rootView, id);
      if (icTopupDeposit == null) {
        break missingId;
      }

      id = R.id.rrv_recycler_view;
      RecyclerView recyclerDeposit = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDeposit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException.
      return new FragmentTopupDepositBinding((ConstraintLayout) rootView, icTopupDeposit,
          recyclerDeposit);
    }
    // Example: if only R.id.rrv_recycler_view is absent, the image lookup succeeds and the message
    // names rrv_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
