/*
 * Binds the dialog_information layout, a CardView root with two title views, a content area, a
 * RecyclerView and an OK control, into typed final fields. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up the five children by ID and builds the binding
 * only when all of them are found. Otherwise it throws a NullPointerException that names the first
 * missing ID.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class DialogInformationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayoutCompat btnOk;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final LinearLayoutCompat llTitleInformation;

  @NonNull
  public final RecyclerView rvInformation;

  @NonNull
  public final TextView tvTitleInformation;

  private DialogInformationBinding(@NonNull CardView rootView,
      @NonNull LinearLayoutCompat btnOk, @NonNull LinearLayoutCompat llContent,
      @NonNull LinearLayoutCompat llTitleInformation, @NonNull RecyclerView rvInformation,
      @NonNull TextView tvTitleInformation) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.llContent = llContent;
    this.llTitleInformation = llTitleInformation;
    this.rvInformation = rvInformation;
    this.tvTitleInformation = tvTitleInformation;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so that the root's layout params come from it. Attaching is left
    // to the check below.
    View root = inflater.inflate(R.layout.dialog_information, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInformationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Lookups run in field order, and the first null jumps past the return to the throw. For
    // example, if btnOk and llContent exist but llTitleInformation is missing, id ends as
    // R.id.llTitleInformation and that name is reported.
    missingId: {
      id = R.id.btnOk;
      LinearLayoutCompat btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llTitleInformation;
      LinearLayoutCompat llTitleInformation = ViewBindings.findChildViewById(rootView, id);
      if (llTitleInformation == null) {
        break missingId;
      }

      id = R.id.rvInformation;
      RecyclerView rvInformation = ViewBindings.findChildViewById(rootView, id);
      if (rvInformation == null) {
        break missingId;
      }

      id = R.id.tvTitleInformation;
      TextView tvTitleInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInformation == null) {
        break missingId;
      }

      // A root that is not a CardView fails here with ClassCastException, even when every child
      // was found.
      return new DialogInformationBinding((CardView) rootView, btnOk, llContent,
          llTitleInformation, rvInformation, tvTitleInformation);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
