/*
 * Maps the view_kiosk_product layout onto typed fields: a cart FancyButton, a logo ImageView,
 * header and group containers, two RecyclerView lists, two TextView views and a nested binding.
 * The inflate overloads build the tree and defer to bind, which resolves each id in turn and
 * throws on the first one absent. The nested ViewProductEmptyBinding is created inside bind from
 * the child view found under emptyViewProduct, so its own views are reached through that field and
 * not through fields here.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewKioskProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnCart;

  /**
   * Holds a binding object, not a View, which bind builds from the child found under this id.
   */
  @NonNull
  public final ViewProductEmptyBinding emptyViewProduct;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout layoutProductGroup;

  @NonNull
  public final RelativeLayout layoutProductGroupLogo;

  @NonNull
  public final RelativeLayout layoutProductHeader;

  @NonNull
  public final RecyclerView rcvProduct;

  @NonNull
  public final RecyclerView rcvProductGroup;

  @NonNull
  public final TextView tvProductGroup;

  @NonNull
  public final TextView tvTableNo;

  @NonNull
  public final RelativeLayout viewProduct;

  private ViewKioskProductBinding(@NonNull RelativeLayout rootView, @NonNull FancyButton btnCart,
      @NonNull ViewProductEmptyBinding emptyViewProduct, @NonNull ImageView ivLogo,
      @NonNull RelativeLayout layoutProductGroup, @NonNull RelativeLayout layoutProductGroupLogo,
      @NonNull RelativeLayout layoutProductHeader, @NonNull RecyclerView rcvProduct,
      @NonNull RecyclerView rcvProductGroup, @NonNull TextView tvProductGroup,
      @NonNull TextView tvTableNo, @NonNull RelativeLayout viewProduct) {
    this.rootView = rootView;
    this.btnCart = btnCart;
    this.emptyViewProduct = emptyViewProduct;
    this.ivLogo = ivLogo;
    this.layoutProductGroup = layoutProductGroup;
    this.layoutProductGroupLogo = layoutProductGroupLogo;
    this.layoutProductHeader = layoutProductHeader;
    this.rcvProduct = rcvProduct;
    this.rcvProductGroup = rcvProductGroup;
    this.tvProductGroup = tvProductGroup;
    this.tvTableNo = tvTableNo;
    this.viewProduct = viewProduct;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKioskProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKioskProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView and not by the inflater, so parent must be non-null
    // when it is true.
    View root = inflater.inflate(R.layout.view_kiosk_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKioskProductBinding bind(@NonNull View rootView) {
    int id;
    // Any break lands after this block with id naming the lookup that failed.
    missingId: {
      id = R.id.btnCart;
      FancyButton btnCart = ViewBindings.findChildViewById(rootView, id);
      if (btnCart == null) {
        break missingId;
      }

      id = R.id.emptyViewProduct;
      // Looked up as a plain View because only the nested binding, not this class, needs its
      // concrete type.
      View emptyViewProduct = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewProduct == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null; any exception
      // inside it propagates out of this method, and the lookups below are not attempted.
      ViewProductEmptyBinding binding_emptyViewProduct = ViewProductEmptyBinding.bind(emptyViewProduct);

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layoutProductGroup;
      RelativeLayout layoutProductGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductGroup == null) {
        break missingId;
      }

      id = R.id.layoutProductGroupLogo;
      RelativeLayout layoutProductGroupLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductGroupLogo == null) {
        break missingId;
      }

      id = R.id.layoutProductHeader;
      RelativeLayout layoutProductHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductHeader == null) {
        break missingId;
      }

      id = R.id.rcvProduct;
      RecyclerView rcvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rcvProduct == null) {
        break missingId;
      }

      id = R.id.rcvProductGroup;
      RecyclerView rcvProductGroup = ViewBindings.findChildViewById(rootView, id);
      if (rcvProductGroup == null) {
        break missingId;
      }

      id = R.id.tvProductGroup;
      TextView tvProductGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvProductGroup == null) {
        break missingId;
      }

      id = R.id.tvTableNo;
      TextView tvTableNo = ViewBindings.findChildViewById(rootView, id);
      if (tvTableNo == null) {
        break missingId;
      }

      // The root doubles as viewProduct, and a root that is not a RelativeLayout throws
      // ClassCastException here after all lookups succeed.
      RelativeLayout viewProduct = (RelativeLayout) rootView;

      // The nested binding, not the raw emptyViewProduct view, is passed to the constructor.
      return new ViewKioskProductBinding((RelativeLayout) rootView, btnCart,
          binding_emptyViewProduct, ivLogo, layoutProductGroup, layoutProductGroupLogo,
          layoutProductHeader, rcvProduct, rcvProductGroup, tvProductGroup, tvTableNo, viewProduct);
    }
    // Example: if ivLogo is missing, id was last set to R.id.ivLogo, and its resource name, ending
    // in id/ivLogo, completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
