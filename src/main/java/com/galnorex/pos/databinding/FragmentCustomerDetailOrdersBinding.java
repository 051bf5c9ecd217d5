/*
 * Gives typed access to R.layout.fragment_customer_detail_orders, a FrameLayout that holds an
 * included layout and a RecyclerView. The inflate overloads inflate the layout and pass its root
 * to bind. bind finds the included root and wraps it in a ViewTransactionEmptyBinding, then finds
 * rcvTransaction. The result is either a complete binding or an exception naming the first view
 * that could not be found.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class FragmentCustomerDetailOrdersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field holds a nested binding built from the included layout's root, so the views inside
   * it are reached through this object rather than looked up here.
   */
  @NonNull
  public final ViewTransactionEmptyBinding emptyView;

  @NonNull
  public final RecyclerView rcvTransaction;

  private FragmentCustomerDetailOrdersBinding(@NonNull FrameLayout rootView,
      @NonNull ViewTransactionEmptyBinding emptyView, @NonNull RecyclerView rcvTransaction) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rcvTransaction = rcvTransaction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerDetailOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerDetailOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only lends layout parameters. addView attaches
    // the view when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_customer_detail_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerDetailOrdersBinding bind(@NonNull View rootView) {
    // id holds the id of the first required view that could not be found.
    int id;
    // Lookups run in a fixed order, and id is set before each one. If emptyView is absent, the
    // method reports that view and never searches for rcvTransaction.
    missingId: {
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested bind runs only after the included root has been found. Any exception it throws
      // leaves this method directly instead of going through the missing-view message below.
      ViewTransactionEmptyBinding binding_emptyView = ViewTransactionEmptyBinding.bind(emptyView);

      id = R.id.rcvTransaction;
      RecyclerView rcvTransaction = ViewBindings.findChildViewById(rootView, id);
      if (rcvTransaction == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new FragmentCustomerDetailOrdersBinding((FrameLayout) rootView, binding_emptyView,
          rcvTransaction);
    }
    // getResourceName yields the package:type/entry form, for example
    // com.galnorex.pos:id/rcvTransaction when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
