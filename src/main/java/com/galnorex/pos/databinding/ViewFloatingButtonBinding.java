/*
 * Binds the floating-button layout: inflate places view_floating_button's views directly inside
 * the given parent, and bind resolves six required children by id, in declaration order, into
 * public final fields. getRoot returns whatever view was passed to bind, which after inflate is
 * the parent. Callers must supply a parent because the layout contributes children only, not a
 * root.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.galnorex.pos.R;

public final class ViewFloatingButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView buttonCancel;

  @NonNull
  public final FloatingActionButton fabButton;

  @NonNull
  public final CardView layoutExpand;

  @NonNull
  public final MaterialTextView titleSub1;

  @NonNull
  public final MaterialTextView titleSub2;

  @NonNull
  public final MaterialTextView tvChooseMenu;

  private ViewFloatingButtonBinding(@NonNull View rootView,
      @NonNull ShapeableImageView buttonCancel, @NonNull FloatingActionButton fabButton,
      @NonNull CardView layoutExpand, @NonNull MaterialTextView titleSub1,
      @NonNull MaterialTextView titleSub2, @NonNull MaterialTextView tvChooseMenu) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.fabButton = fabButton;
    this.layoutExpand = layoutExpand;
    this.titleSub1 = titleSub1;
    this.titleSub2 = titleSub2;
    this.tvChooseMenu = tvChooseMenu;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, so a null parent fails at once with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, so the returned binding wraps parent and the six fields point at views
    // now inside it.
    inflater.inflate(R.layout.view_floating_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFloatingButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom; the first null result leaves the block with id still set to that
    // view's id, which is then turned into its resource name for the exception. A view found under
    // the id but of another type would instead fail with a ClassCastException at the assignment.
    missingId: {
      id = R.id.buttonCancel;
      ShapeableImageView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.fabButton;
      FloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      id = R.id.layoutExpand;
      CardView layoutExpand = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpand == null) {
        break missingId;
      }

      id = R.id.titleSub1;
      MaterialTextView titleSub1 = ViewBindings.findChildViewById(rootView, id);
      if (titleSub1 == null) {
        break missingId;
      }

      id = R.id.titleSub2;
      MaterialTextView titleSub2 = ViewBindings.findChildViewById(rootView, id);
      if (titleSub2 == null) {
        break missingId;
      }

      id = R.id.tvChooseMenu;
      MaterialTextView tvChooseMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseMenu == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every field of the binding is non-null.
      return new ViewFloatingButtonBinding(rootView, buttonCancel, fabButton, layoutExpand,
          titleSub1, titleSub2, tvChooseMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
