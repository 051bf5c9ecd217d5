/*
 * Binds the view_custom_searchview layout, which is inflated directly into a caller-supplied
 * parent that then serves as the binding's root. inflate adds the layout's views to parent and
 * calls bind on parent. bind looks up the two FrameLayout containers, the start icon, the
 * clear-button image and the search input by id. All five must be present or bind throws with the
 * missing view's resource name, so the public fields are never null once a binding exists.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ViewCustomSearchviewBinding implements ViewBinding {
  /**
   * A plain View: it is the parent given to inflate, or any view passed to bind, not a view the
   * layout defines.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout buttonClearLayout;

  @NonNull
  public final AppCompatImageView buttonClearSearch;

  @NonNull
  public final AppCompatImageView iconStart;

  @NonNull
  public final FrameLayout iconStartLayout;

  @NonNull
  public final AppCompatEditText inputSearch;

  private ViewCustomSearchviewBinding(@NonNull View rootView,
      @NonNull FrameLayout buttonClearLayout, @NonNull AppCompatImageView buttonClearSearch,
      @NonNull AppCompatImageView iconStart, @NonNull FrameLayout iconStartLayout,
      @NonNull AppCompatEditText inputSearch) {
    this.rootView = rootView;
    this.buttonClearLayout = buttonClearLayout;
    this.buttonClearSearch = buttonClearSearch;
    this.iconStart = iconStart;
    this.iconStartLayout = iconStartLayout;
    this.inputSearch = inputSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSearchviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it is both the inflation target and the view that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The attaching form of inflate: the views become children of parent, so calling it twice on
    // one parent adds a second copy.
    inflater.inflate(R.layout.view_custom_searchview, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomSearchviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // When a view is absent, the break skips the constructor and leaves id set to that view's id
    // for the error below.
    missingId: {
      id = R.id.buttonClearLayout;
      FrameLayout buttonClearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearLayout == null) {
        break missingId;
      }

      id = R.id.buttonClearSearch;
      AppCompatImageView buttonClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearSearch == null) {
        break missingId;
      }

      id = R.id.iconStart;
      AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.iconStartLayout;
      FrameLayout iconStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconStartLayout == null) {
        break missingId;
      }

      id = R.id.inputSearch;
      AppCompatEditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      return new ViewCustomSearchviewBinding(rootView, buttonClearLayout, buttonClearSearch,
          iconStart, iconStartLayout, inputSearch);
    }
    // getResourceName yields the full resource name, so the message names the missing view instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
