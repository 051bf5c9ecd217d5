/*
 * Wraps the dialog_add_on layout so callers get each required child view as a typed final field
 * instead of looking views up by ID. Both inflate overloads end in bind, or a caller can pass an
 * already inflated root to bind directly. bind resolves nine children in a fixed order and builds
 * the binding only when every one of them is found. Otherwise it throws, naming the first ID that
 * was not found. The root must be a ConstraintLayout, because bind casts it.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogAddOnBinding implements ViewBinding {
  /**
   * This is the same view that bind received. It is kept private and handed out through getRoot,
   * while the child views are public fields set once in the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FancyButton btnCloseAddOns;

  @NonNull
  public final AppCompatImageView btnIconAddOns;

  @NonNull
  public final LinearLayoutCompat btnOkAddOns;

  @NonNull
  public final ConstraintLayout clAddOnsTitle;

  @NonNull
  public final LinearLayout dymAddons;

  @NonNull
  public final LinearLayout llContentAddOnsDialog;

  @NonNull
  public final LinearLayout llOkAddons;

  @NonNull
  public final RecyclerView rcvAddons;

  @NonNull
  public final TextView tvAddOnsTitle;

  /**
   * Private, so every instance comes from bind after all nine lookups have returned non-null
   * views.
   */
  private DialogAddOnBinding(@NonNull ConstraintLayout rootView,
      @NonNull FancyButton btnCloseAddOns, @NonNull AppCompatImageView btnIconAddOns,
      @NonNull LinearLayoutCompat btnOkAddOns, @NonNull ConstraintLayout clAddOnsTitle,
      @NonNull LinearLayout dymAddons, @NonNull LinearLayout llContentAddOnsDialog,
      @NonNull LinearLayout llOkAddons, @NonNull RecyclerView rcvAddons,
      @NonNull TextView tvAddOnsTitle) {
    this.rootView = rootView;
    this.btnCloseAddOns = btnCloseAddOns;
    this.btnIconAddOns = btnIconAddOns;
    this.btnOkAddOns = btnOkAddOns;
    this.clAddOnsTitle = clAddOnsTitle;
    this.dymAddons = dymAddons;
    this.llContentAddOnsDialog = llContentAddOnsDialog;
    this.llOkAddons = llOkAddons;
    this.rcvAddons = rcvAddons;
    this.tvAddOnsTitle = tvAddOnsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddOnBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated on its own, with no parent layout
    // params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand, so the returned View is
    // the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_add_on, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddOnBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it still names the lookup that failed.
    int id;
    // Any break skips the return below and falls through to the error path.
    missingId: {
      id = R.id.btnCloseAddOns;
      // The type argument is taken from the assignment target, so a view of another class under
      // this ID throws ClassCastException here instead of breaking out.
      FancyButton btnCloseAddOns = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAddOns == null) {
        break missingId;
      }

      id = R.id.btnIconAddOns;
      AppCompatImageView btnIconAddOns = ViewBindings.findChildViewById(rootView, id);
      if (btnIconAddOns == null) {
        break missingId;
      }

      id = R.id.btnOkAddOns;
      LinearLayoutCompat btnOkAddOns = ViewBindings.findChildViewById(rootView, id);
      if (btnOkAddOns == null) {
        break missingId;
      }

      id = R.id.clAddOnsTitle;
      ConstraintLayout clAddOnsTitle = ViewBindings.findChildViewById(rootView, id);
      if (clAddOnsTitle == null) {
        break missingId;
      }

      id = R.id.dymAddons;
      LinearLayout dymAddons = ViewBindings.findChildViewById(rootView, id);
      if (dymAddons == null) {
        break missingId;
      }

      id = R.id.llContentAddOnsDialog;
      LinearLayout llContentAddOnsDialog = ViewBindings.findChildViewById(rootView, id);
      if (llContentAddOnsDialog == null) {
        break missingId;
      }

      id = R.id.llOkAddons;
      LinearLayout llOkAddons = ViewBindings.findChildViewById(rootView, id);
      if (llOkAddons == null) {
        break missingId;
      }

      id = R.id.rcvAddons;
      RecyclerView rcvAddons = ViewBindings.findChildViewById(rootView, id);
      if (rcvAddons == null) {
        break missingId;
      }

      id = R.id.tvAddOnsTitle;
      TextView tvAddOnsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddOnsTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogAddOnBinding((ConstraintLayout) rootView, btnCloseAddOns, btnIconAddOns,
          btnOkAddOns, clAddOnsTitle, dymAddons, llContentAddOnsDialog, llOkAddons, rcvAddons,
          tvAddOnsTitle);
    }
    // For example, if only rcvAddons is absent, the first seven lookups pass and the eighth breaks
    // with id set to R.id.rcvAddons. That resource name then goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
