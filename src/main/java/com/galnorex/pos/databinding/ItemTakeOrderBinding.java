/*
 * Binds the layout_gci layout, whose root must be a CardView, to a single RecyclerView child.
 * inflate creates the tree and hands it to bind, which resolves the child by id and throws if it
 * is missing.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

public final class ItemTakeOrderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView recyclerSubItem;

  /**
   * Private so instances only come from bind, which has checked recyclerSubItem is non-null.
   */
  private ItemTakeOrderBinding(@NonNull CardView rootView, @NonNull RecyclerView recyclerSubItem) {
    this.rootView = rootView;
    this.recyclerSubItem = recyclerSubItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTakeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTakeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; bind needs the CardView root rather than a parent
    // that an attaching inflate would return.
    View root = inflater.inflate(R.layout.layout_gci, parent, false);
    // A true flag with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTakeOrderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // recyclerSubItem is read from R.id.rvAttachmentFile; it is the only lookup, so any failure
      // names this id.
      id = R.id.rvAttachmentFile;
      RecyclerView recyclerSubItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSubItem == null) {
        break missingId;
      }

      // The root must be a CardView; another root type throws ClassCastException.
      return new ItemTakeOrderBinding((CardView) rootView, recyclerSubItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
