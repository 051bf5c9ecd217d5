/*
 * Binds the popup_window_attechment_logs_shipper layout, a CardView with two entries: driver
 * contact and log. Each entry is a ConstraintLayout container holding an AppCompatTextView.
 * inflate creates the tree and calls bind, which resolves the four children in order. bind returns
 * a binding only when all four are present.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class PopupWindowAttechmentLogsShipperBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Container of the driver contact entry; it holds textViewDriverContact, and a caller can use it
   * as the touch area.
   */
  @NonNull
  public final ConstraintLayout parentViewDriverContact;

  /**
   * Container of the log entry; it is paired with textViewLog in the same way.
   */
  @NonNull
  public final ConstraintLayout parentViewLog;

  @NonNull
  public final AppCompatTextView textViewDriverContact;

  @NonNull
  public final AppCompatTextView textViewLog;

  private PopupWindowAttechmentLogsShipperBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout parentViewDriverContact, @NonNull ConstraintLayout parentViewLog,
      @NonNull AppCompatTextView textViewDriverContact, @NonNull AppCompatTextView textViewLog) {
    this.rootView = rootView;
    this.parentViewDriverContact = parentViewDriverContact;
    this.parentViewLog = parentViewLog;
    this.textViewDriverContact = textViewDriverContact;
    this.textViewLog = textViewLog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowAttechmentLogsShipperBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowAttechmentLogsShipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root proper layout params without attaching it; attaching needs
    // a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.popup_window_attechment_logs_shipper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowAttechmentLogsShipperBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Containers are resolved before labels, so if both a container and a label are absent, the
      // container is the one reported.
      id = R.id.parentViewDriverContact;
      ConstraintLayout parentViewDriverContact = ViewBindings.findChildViewById(rootView, id);
      if (parentViewDriverContact == null) {
        break missingId;
      }

      id = R.id.parentViewLog;
      ConstraintLayout parentViewLog = ViewBindings.findChildViewById(rootView, id);
      if (parentViewLog == null) {
        break missingId;
      }

      id = R.id.textViewDriverContact;
      AppCompatTextView textViewDriverContact = ViewBindings.findChildViewById(rootView, id);
      if (textViewDriverContact == null) {
        break missingId;
      }

      id = R.id.textViewLog;
      AppCompatTextView textViewLog = ViewBindings.findChildViewById(rootView, id);
      if (textViewLog == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type fails at this cast.
      return new PopupWindowAttechmentLogsShipperBinding((CardView) rootView,
          parentViewDriverContact, parentViewLog, textViewDriverContact, textViewLog);
    }
    // Only reached by a break, so id names exactly the lookup that returned null, for example
    // textViewLog when the other three exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
