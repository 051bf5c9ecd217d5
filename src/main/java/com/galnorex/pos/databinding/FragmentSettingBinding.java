/*
 * Binds the views of the fragment_setting layout to typed fields so callers reach them without
 * doing their own ID lookups. Either inflate overload creates the view tree and hands its root to
 * bind. Bind resolves sixteen required children by ID and builds the only instance through the
 * private constructor. Bind can also be called on its own for a tree inflated elsewhere. Every
 * field is final and set once, so no lookup happens after construction and the object never
 * changes.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapCircleThumbnail;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as FrameLayout because bind casts
   * the root to that class before storing it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FancyButton btnDrawer;

  @NonNull
  public final BootstrapButton btnLogout;

  /**
   * The seven CardView fields are separate children of the layout, each resolved by its own ID in
   * bind. None of them is optional, so a layout lacking any one of them fails to bind.
   */
  @NonNull
  public final CardView cardViewAdditional;

  @NonNull
  public final CardView cardViewEdcBca;

  @NonNull
  public final CardView cardViewMpos;

  @NonNull
  public final CardView cardViewQpon;

  @NonNull
  public final CardView cardViewRestoMode;

  @NonNull
  public final CardView cardViewSelfService;

  @NonNull
  public final CardView cardViewSupport;

  @NonNull
  public final BootstrapCircleThumbnail ivLogo;

  @NonNull
  public final ImageView ivText;

  @NonNull
  public final RelativeLayout layoutTopBar;

  /**
   * Both list views are bound as plain ListView references; this class sets no adapter or content
   * on them.
   */
  @NonNull
  public final ListView listMPOS;

  @NonNull
  public final ListView listPrinter;

  @NonNull
  public final TextView tvStore;

  @NonNull
  public final TextView tvUser;

  /**
   * Private, so bind is the only way to get an instance. It receives views that bind has already
   * checked for null and just stores them in the matching fields.
   */
  private FragmentSettingBinding(@NonNull FrameLayout rootView, @NonNull FancyButton btnDrawer,
      @NonNull BootstrapButton btnLogout, @NonNull CardView cardViewAdditional,
      @NonNull CardView cardViewEdcBca, @NonNull CardView cardViewMpos,
      @NonNull CardView cardViewQpon, @NonNull CardView cardViewRestoMode,
      @NonNull CardView cardViewSelfService, @NonNull CardView cardViewSupport,
      @NonNull BootstrapCircleThumbnail ivLogo, @NonNull ImageView ivText,
      @NonNull RelativeLayout layoutTopBar, @NonNull ListView listMPOS,
      @NonNull ListView listPrinter, @NonNull TextView tvStore, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.btnDrawer = btnDrawer;
    this.btnLogout = btnLogout;
    this.cardViewAdditional = cardViewAdditional;
    this.cardViewEdcBca = cardViewEdcBca;
    this.cardViewMpos = cardViewMpos;
    this.cardViewQpon = cardViewQpon;
    this.cardViewRestoMode = cardViewRestoMode;
    this.cardViewSelfService = cardViewSelfService;
    this.cardViewSupport = cardViewSupport;
    this.ivLogo = ivLogo;
    this.ivText = ivText;
    this.layoutTopBar = layoutTopBar;
    this.listMPOS = listMPOS;
    this.listPrinter = listPrinter;
    this.tvStore = tvStore;
    this.tvUser = tvUser;
  }

  /**
   * Returns the same root reference stored at construction, which is the view that was passed to
   * bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root is detached and the caller has
   * to add it to a container itself.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout
    // parameters for the root from the parent's type. Attaching is then done by hand below, so the
    // view is added exactly once.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException, so attaching
    // requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds these IDs, such as one inflated by other code. The root
   * itself must be a FrameLayout, or the cast in the constructor call throws ClassCastException.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    // A break leaves the block with id still holding the ID just searched for, and the code after
    // the block turns that ID into the error message. Reaching the return means every one of the
    // sixteen lookups found a view.
    missingId: {
      id = R.id.btnDrawer;
      FancyButton btnDrawer = ViewBindings.findChildViewById(rootView, id);
      if (btnDrawer == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      BootstrapButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.cardViewAdditional;
      CardView cardViewAdditional = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAdditional == null) {
        break missingId;
      }

      id = R.id.cardViewEdcBca;
      CardView cardViewEdcBca = ViewBindings.findChildViewById(rootView, id);
      if (cardViewEdcBca == null) {
        break missingId;
      }

      id = R.id.cardViewMpos;
      CardView cardViewMpos = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMpos == null) {
        break missingId;
      }

      id = R.id.cardViewQpon;
      CardView cardViewQpon = ViewBindings.findChildViewById(rootView, id);
      if (cardViewQpon == null) {
        break missingId;
      }

      id = R.id.cardViewRestoMode;
      CardView cardViewRestoMode = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRestoMode == null) {
        break missingId;
      }

      id = R.id.cardViewSelfService;
      CardView cardViewSelfService = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSelfService == null) {
        break missingId;
      }

      id = R.id.cardViewSupport;
      CardView cardViewSupport = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSupport == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      BootstrapCircleThumbnail ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivText;
      ImageView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.layoutTopBar;
      RelativeLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.listMPOS;
      ListView listMPOS = ViewBindings.findChildViewById(rootView, id);
      if (listMPOS == null) {
        break missingId;
      }

      id = R.id.listPrinter;
      ListView listPrinter = ViewBindings.findChildViewById(rootView, id);
      if (listPrinter == null) {
        break missingId;
      }

      id = R.id.tvStore;
      TextView tvStore = ViewBindings.findChildViewById(rootView, id);
      if (tvStore == null) {
        break missingId;
      }

      id = R.id.tvUser;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      return new FragmentSettingBinding((FrameLayout) rootView, btnDrawer, btnLogout,
          cardViewAdditional, cardViewEdcBca, cardViewMpos, cardViewQpon, cardViewRestoMode,
          cardViewSelfService, cardViewSupport, ivLogo, ivText, layoutTopBar, listMPOS, listPrinter,
          tvStore, tvUser);
    }
    // getResourceName gives the full resource name of the failing ID, of the form
    // package:id/btnLogout when btnLogout is the missing view, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks a required view fails at binding time rather than
    // later, when a field would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
