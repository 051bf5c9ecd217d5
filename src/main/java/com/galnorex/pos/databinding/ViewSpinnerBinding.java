/*
 * Binds the view_spinner layout by adding its views directly into a caller-supplied parent and
 * then binding that parent itself, so the root is the caller's container, typed only as View. bind
 * finds five children (error, input, layout, suffix, title) and throws a NullPointerException
 * naming the first one that is missing.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galnorex.pos.R;
import com.galnorex.pos.view.customview.CustomSpinner;

public final class ViewSpinnerBinding implements ViewBinding {
  /**
   * The container passed to inflate or bind, not a view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialTextView error;

  @NonNull
  public final CustomSpinner input;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final MaterialTextView suffix;

  @NonNull
  public final MaterialTextView title;

  private ViewSpinnerBinding(@NonNull View rootView, @NonNull MaterialTextView error,
      @NonNull CustomSpinner input, @NonNull ConstraintLayout layout,
      @NonNull MaterialTextView suffix, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.error = error;
    this.input = input;
    this.layout = layout;
    this.suffix = suffix;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent: the two-argument inflater call attaches the layout's views to it, and the
   * binding is built on that parent.
   */
  @NonNull
  public static ViewSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the parameter name as the message; the @NonNull annotation alone does not
    // stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_spinner, parent);
    // parent is bound rather than the inflate result, so lookups search every child of parent,
    // including any views it held before this call.
    return bind(parent);
  }

  @NonNull
  public static ViewSpinnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.error;
      MaterialTextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.input;
      CustomSpinner input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.suffix;
      MaterialTextView suffix = ViewBindings.findChildViewById(rootView, id);
      if (suffix == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is stored uncast, so bind works on a container of any View type.
      return new ViewSpinnerBinding(rootView, error, input, layout, suffix, title);
    }
    // For example, an absent suffix view makes this the resource name of R.id.suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
