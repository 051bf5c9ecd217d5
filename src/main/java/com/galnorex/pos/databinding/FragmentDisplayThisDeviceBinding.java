/*
 * Binds the fragment_display_this_device layout, whose root is a NestedScrollView, to ten typed
 * fields. They cover a media list, two add-media buttons, an empty-state card, a warning icon,
 * device-support and resolution info, and a barrier. inflate creates the tree and delegates to
 * bind, which must find all ten children or throw. The binding only looks views up: it sets no
 * visibility, text, adapter or listener. Every field is final and non-null once construction
 * succeeds, so callers need no null checks.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class FragmentDisplayThisDeviceBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Barrier is a ConstraintLayout helper that lines other views up against the edge of a group of
   * views. It is still a required lookup, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatButton buttonAddMedia;

  @NonNull
  public final AppCompatButton buttonAddMediaDisabled;

  @NonNull
  public final CardView cardEmptyState;

  @NonNull
  public final AppCompatImageView iconWarning;

  @NonNull
  public final LinearLayoutCompat infoDeviceSupported;

  @NonNull
  public final ConstraintLayout infoResolution;

  /**
   * Only the RecyclerView itself is held; this binding attaches no adapter or layout manager to
   * it.
   */
  @NonNull
  public final RecyclerView recyclerViewMedia;

  @NonNull
  public final AppCompatTextView textMediaInfo;

  @NonNull
  public final AppCompatTextView titleMediaShift;

  private FragmentDisplayThisDeviceBinding(@NonNull NestedScrollView rootView,
      @NonNull Barrier barrier, @NonNull AppCompatButton buttonAddMedia,
      @NonNull AppCompatButton buttonAddMediaDisabled, @NonNull CardView cardEmptyState,
      @NonNull AppCompatImageView iconWarning, @NonNull LinearLayoutCompat infoDeviceSupported,
      @NonNull ConstraintLayout infoResolution, @NonNull RecyclerView recyclerViewMedia,
      @NonNull AppCompatTextView textMediaInfo, @NonNull AppCompatTextView titleMediaShift) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.buttonAddMedia = buttonAddMedia;
    this.buttonAddMediaDisabled = buttonAddMediaDisabled;
    this.cardEmptyState = cardEmptyState;
    this.iconWarning = iconWarning;
    this.infoDeviceSupported = infoDeviceSupported;
    this.infoResolution = infoResolution;
    this.recyclerViewMedia = recyclerViewMedia;
    this.textMediaInfo = textMediaInfo;
    this.titleMediaShift = titleMediaShift;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisplayThisDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the XML root's layout params are not resolved against a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisplayThisDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root correct layout params. Adding is done
    // separately, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_display_this_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisplayThisDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id is overwritten before each one, so a break reports
    // exactly the view that was not found.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.buttonAddMedia;
      AppCompatButton buttonAddMedia = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddMedia == null) {
        break missingId;
      }

      id = R.id.buttonAddMediaDisabled;
      AppCompatButton buttonAddMediaDisabled = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddMediaDisabled == null) {
        break missingId;
      }

      id = R.id.cardEmptyState;
      CardView cardEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (cardEmptyState == null) {
        break missingId;
      }

      // If iconWarning is missing, the checks stop here with id set to R.id.iconWarning. The four
      // views already found are dropped, since no binding is built.
      id = R.id.iconWarning;
      AppCompatImageView iconWarning = ViewBindings.findChildViewById(rootView, id);
      if (iconWarning == null) {
        break missingId;
      }

      id = R.id.infoDeviceSupported;
      LinearLayoutCompat infoDeviceSupported = ViewBindings.findChildViewById(rootView, id);
      if (infoDeviceSupported == null) {
        break missingId;
      }

      id = R.id.infoResolution;
      ConstraintLayout infoResolution = ViewBindings.findChildViewById(rootView, id);
      if (infoResolution == null) {
        break missingId;
      }

      id = R.id.recyclerViewMedia;
      RecyclerView recyclerViewMedia = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMedia == null) {
        break missingId;
      }

      id = R.id.textMediaInfo;
      AppCompatTextView textMediaInfo = ViewBindings.findChildViewById(rootView, id);
      if (textMediaInfo == null) {
        break missingId;
      }

      id = R.id.titleMediaShift;
      AppCompatTextView titleMediaShift = ViewBindings.findChildViewById(rootView, id);
      if (titleMediaShift == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a NestedScrollView.
      return new FragmentDisplayThisDeviceBinding((NestedScrollView) rootView, barrier,
          buttonAddMedia, buttonAddMediaDisabled, cardEmptyState, iconWarning, infoDeviceSupported,
          infoResolution, recyclerViewMedia, textMediaInfo, titleMediaShift);
    }
    // Resolves the numeric id to a readable name, e.g. com.galnorex.pos:id/iconWarning, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
