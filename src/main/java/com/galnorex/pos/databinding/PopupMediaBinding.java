/*
 * Binds the popup_media layout, a CardView holding two LinearLayoutCompat children used as change
 * and delete buttons. inflate produces the view tree and passes its root to bind, which checks
 * both children and returns them together with the root. Any missing child stops construction with
 * an exception naming it.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class PopupMediaBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The buttons are typed as LinearLayoutCompat containers rather than Button widgets, so click
   * handling is attached to the container.
   */
  @NonNull
  public final LinearLayoutCompat buttonChange;

  @NonNull
  public final LinearLayoutCompat buttonDelete;

  private PopupMediaBinding(@NonNull CardView rootView,
      @NonNull LinearLayoutCompat buttonChange, @NonNull LinearLayoutCompat buttonDelete) {
    this.rootView = rootView;
    this.buttonChange = buttonChange;
    this.buttonDelete = buttonDelete;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the popup view detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; the add below runs only for a true
    // attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMediaBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.buttonChange;
      // If buttonChange is absent, the break happens here and buttonDelete is never searched for.
      LinearLayoutCompat buttonChange = ViewBindings.findChildViewById(rootView, id);
      if (buttonChange == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      LinearLayoutCompat buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast requires the inflated root to be a CardView.
      return new PopupMediaBinding((CardView) rootView, buttonChange, buttonDelete);
    }
    // id is the one whose lookup returned null, for example R.id.buttonDelete when only the change
    // button exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
