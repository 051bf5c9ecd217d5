/*
 * Holds typed references to the views of the fragment_display_local_server layout under a
 * ConstraintLayout root. inflate builds the tree from the layout and passes it to bind. bind
 * resolves five required children by id, in the order the fields are declared. It either returns a
 * binding with all of them or throws, naming the first missing one. All fields are final, so a
 * binding stays tied to one view tree for its whole life.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class FragmentDisplayLocalServerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoIp;

  @NonNull
  public final AppCompatEditText inputIpAddress;

  @NonNull
  public final TextView labelActivated;

  @NonNull
  public final TextView labelIpAddress;

  @NonNull
  public final SwitchCompat switchActivate;

  private FragmentDisplayLocalServerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoIp, @NonNull AppCompatEditText inputIpAddress,
      @NonNull TextView labelActivated, @NonNull TextView labelIpAddress,
      @NonNull SwitchCompat switchActivate) {
    this.rootView = rootView;
    this.infoIp = infoIp;
    this.inputIpAddress = inputIpAddress;
    this.labelActivated = labelActivated;
    this.labelIpAddress = labelIpAddress;
    this.switchActivate = switchActivate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisplayLocalServerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params written on the XML root are not resolved against any
    // container; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisplayLocalServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards sends every result through bind, attached
    // or not. A true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_display_local_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisplayLocalServerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still set to that view's id, and that id is what the
    // message after the block reports.
    missingId: {
      id = R.id.infoIp;
      TextView infoIp = ViewBindings.findChildViewById(rootView, id);
      if (infoIp == null) {
        break missingId;
      }

      id = R.id.inputIpAddress;
      AppCompatEditText inputIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputIpAddress == null) {
        break missingId;
      }

      id = R.id.labelActivated;
      TextView labelActivated = ViewBindings.findChildViewById(rootView, id);
      if (labelActivated == null) {
        break missingId;
      }

      id = R.id.labelIpAddress;
      TextView labelIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (labelIpAddress == null) {
        break missingId;
      }

      id = R.id.switchActivate;
      SwitchCompat switchActivate = ViewBindings.findChildViewById(rootView, id);
      if (switchActivate == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentDisplayLocalServerBinding((ConstraintLayout) rootView, infoIp,
          inputIpAddress, labelActivated, labelIpAddress, switchActivate);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name, e.g.
    // com.galnorex.pos:id/infoIp, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
