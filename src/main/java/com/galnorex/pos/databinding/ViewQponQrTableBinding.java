/*
 * Links the QR table layout to typed references for its blank spacers, buttons, images, text views
 * and nested layouts. The inflate methods build the view tree and pass it to bind, which resolves
 * each child by id. Four children are optional and may be null in the binding; all others are
 * required, and the first one not found stops bind with a NullPointerException naming its
 * resource. The root must be a ConstraintLayout, and a successful bind passes every reference to
 * the private constructor.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Holds final references only; callers must null-check the fields marked Nullable before use,
 * while the NonNull ones are guaranteed by bind.
 */
public final class ViewQponQrTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nullable because bind stores whatever the lookup returns without a check; null means this
   * layout variant has no such view.
   */
  @Nullable
  public final View blankBottom;

  @Nullable
  public final View blankBottomQrQponTable;

  /**
   * Required, unlike the spacer fields around it: bind fails if this view is absent.
   */
  @NonNull
  public final View blankQrQponTable;

  @Nullable
  public final View blankSeparateQrQponTable;

  @NonNull
  public final FancyButton btnCloseQponQrTable;

  @NonNull
  public final LinearLayoutCompat btnGenerateQrQpon;

  @NonNull
  public final LinearLayoutCompat btnPrintQrQpon;

  /**
   * Optional like the blank spacers; bind accepts a null result here.
   */
  @Nullable
  public final CardView cvCard;

  @NonNull
  public final AppCompatImageView ivPrintQrQpon;

  @NonNull
  public final ImageView ivQrQponTable;

  @NonNull
  public final ConstraintLayout layoutMenuQrQpon;

  @NonNull
  public final ConstraintLayout layoutQrQpon;

  /**
   * Not looked up: bind stores the root itself here, so this equals getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutQrQponTableLayout;

  @NonNull
  public final LinearLayoutCompat llBtnQrQpon;

  @NonNull
  public final LinearLayout llOkQponQrTable;

  @NonNull
  public final TextView tvExpiredQrQponTable;

  @NonNull
  public final AppCompatTextView tvGenerateQrQpon;

  @NonNull
  public final AppCompatTextView tvPrintQrQpon;

  @NonNull
  public final TextView tvTableQrPon;

  @NonNull
  public final TextView tvValidForQrQpon;

  @NonNull
  public final ConstraintLayout viewBlockQrQpon;

  /**
   * Private so that instances come only from bind; optional arguments may arrive null and are
   * stored as-is.
   */
  private ViewQponQrTableBinding(@NonNull ConstraintLayout rootView, @Nullable View blankBottom,
      @Nullable View blankBottomQrQponTable, @NonNull View blankQrQponTable,
      @Nullable View blankSeparateQrQponTable, @NonNull FancyButton btnCloseQponQrTable,
      @NonNull LinearLayoutCompat btnGenerateQrQpon, @NonNull LinearLayoutCompat btnPrintQrQpon,
      @Nullable CardView cvCard, @NonNull AppCompatImageView ivPrintQrQpon,
      @NonNull ImageView ivQrQponTable, @NonNull ConstraintLayout layoutMenuQrQpon,
      @NonNull ConstraintLayout layoutQrQpon, @NonNull ConstraintLayout layoutQrQponTableLayout,
      @NonNull LinearLayoutCompat llBtnQrQpon, @NonNull LinearLayout llOkQponQrTable,
      @NonNull TextView tvExpiredQrQponTable, @NonNull AppCompatTextView tvGenerateQrQpon,
      @NonNull AppCompatTextView tvPrintQrQpon, @NonNull TextView tvTableQrPon,
      @NonNull TextView tvValidForQrQpon, @NonNull ConstraintLayout viewBlockQrQpon) {
    this.rootView = rootView;
    this.blankBottom = blankBottom;
    this.blankBottomQrQponTable = blankBottomQrQponTable;
    this.blankQrQponTable = blankQrQponTable;
    this.blankSeparateQrQponTable = blankSeparateQrQponTable;
    this.btnCloseQponQrTable = btnCloseQponQrTable;
    this.btnGenerateQrQpon = btnGenerateQrQpon;
    this.btnPrintQrQpon = btnPrintQrQpon;
    this.cvCard = cvCard;
    this.ivPrintQrQpon = ivPrintQrQpon;
    this.ivQrQponTable = ivQrQponTable;
    this.layoutMenuQrQpon = layoutMenuQrQpon;
    this.layoutQrQpon = layoutQrQpon;
    this.layoutQrQponTableLayout = layoutQrQponTableLayout;
    this.llBtnQrQpon = llBtnQrQpon;
    this.llOkQponQrTable = llOkQponQrTable;
    this.tvExpiredQrQponTable = tvExpiredQrQponTable;
    this.tvGenerateQrQpon = tvGenerateQrQpon;
    this.tvPrintQrQpon = tvPrintQrQpon;
    this.tvTableQrPon = tvTableQrPon;
    this.tvValidForQrQpon = tvValidForQrQpon;
    this.viewBlockQrQpon = viewBlockQrQpon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQponQrTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQponQrTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so inflate returns the root itself; with attachToParent true, parent
    // must be non-null because it is used to add the view before bind.
    View root = inflater.inflate(R.layout.view_qpon_qr_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQponQrTableBinding bind(@NonNull View rootView) {
    // Optional children may be absent in some layout variants; required ones report the first missing id.
    int id;
    // Here id is assigned only on the failure path, just before each break, so after the block it
    // holds the id of the first required view not found. Optional lookups never touch id.
    missingId: {
      // Neither spacer lookup is checked, so a missing spacer leaves a null field instead of
      // stopping bind.
      View blankBottom = ViewBindings.findChildViewById(rootView, R.id.blankBottom);
      View blankBottomQrQponTable = ViewBindings.findChildViewById(rootView, R.id.blankBottomQrQponTable);
      View blankQrQponTable = ViewBindings.findChildViewById(rootView, R.id.blankQrQponTable);
      // First required check: if this spacer is missing, its id is reported even when later
      // required views are also absent.
      if (blankQrQponTable == null) {
        id = R.id.blankQrQponTable;
        break missingId;
      }
      View blankSeparateQrQponTable = ViewBindings.findChildViewById(rootView, R.id.blankSeparateQrQponTable);
      FancyButton btnCloseQponQrTable = ViewBindings.findChildViewById(rootView, R.id.btnCloseQponQrTable);
      if (btnCloseQponQrTable == null) {
        id = R.id.btnCloseQponQrTable;
        break missingId;
      }
      LinearLayoutCompat btnGenerateQrQpon = ViewBindings.findChildViewById(rootView, R.id.btnGenerateQrQpon);
      if (btnGenerateQrQpon == null) {
        id = R.id.btnGenerateQrQpon;
        break missingId;
      }
      LinearLayoutCompat btnPrintQrQpon = ViewBindings.findChildViewById(rootView, R.id.btnPrintQrQpon);
      if (btnPrintQrQpon == null) {
        id = R.id.btnPrintQrQpon;
        break missingId;
      }
      // Optional: a missing card leaves cvCard null and binding continues to the print icon.
      CardView cvCard = ViewBindings.findChildViewById(rootView, R.id.cvCard);
      AppCompatImageView ivPrintQrQpon = ViewBindings.findChildViewById(rootView, R.id.ivPrintQrQpon);
      if (ivPrintQrQpon == null) {
        id = R.id.ivPrintQrQpon;
        break missingId;
      }
      ImageView ivQrQponTable = ViewBindings.findChildViewById(rootView, R.id.ivQrQponTable);
      if (ivQrQponTable == null) {
        id = R.id.ivQrQponTable;
        break missingId;
      }
      ConstraintLayout layoutMenuQrQpon = ViewBindings.findChildViewById(rootView, R.id.layoutMenuQrQpon);
      if (layoutMenuQrQpon == null) {
        id = R.id.layoutMenuQrQpon;
        break missingId;
      }
      ConstraintLayout layoutQrQpon = ViewBindings.findChildViewById(rootView, R.id.layoutQrQpon);
      if (layoutQrQpon == null) {
        id = R.id.layoutQrQpon;
        break missingId;
      }
      // Cast of the root itself, which throws ClassCastException if it is not a ConstraintLayout,
      // before the remaining lookups.
      ConstraintLayout layoutQrQponTableLayout = (ConstraintLayout) rootView;
      LinearLayoutCompat llBtnQrQpon = ViewBindings.findChildViewById(rootView, R.id.llBtnQrQpon);
      if (llBtnQrQpon == null) {
        id = R.id.llBtnQrQpon;
        break missingId;
      }
      LinearLayout llOkQponQrTable = ViewBindings.findChildViewById(rootView, R.id.llOkQponQrTable);
      if (llOkQponQrTable == null) {
        id = R.id.llOkQponQrTable;
        break missingId;
      }
      TextView tvExpiredQrQponTable = ViewBindings.findChildViewById(rootView, R.id.tvExpiredQrQponTable);
      if (tvExpiredQrQponTable == null) {
        id = R.id.tvExpiredQrQponTable;
        break missingId;
      }
      AppCompatTextView tvGenerateQrQpon = ViewBindings.findChildViewById(rootView, R.id.tvGenerateQrQpon);
      if (tvGenerateQrQpon == null) {
        id = R.id.tvGenerateQrQpon;
        break missingId;
      }
      AppCompatTextView tvPrintQrQpon = ViewBindings.findChildViewById(rootView, R.id.tvPrintQrQpon);
      if (tvPrintQrQpon == null) {
        id = R.id.tvPrintQrQpon;
        break missingId;
      }
      TextView tvTableQrPon = ViewBindings.findChildViewById(rootView, R.id.tvTableQrPon);
      if (tvTableQrPon == null) {
        id = R.id.tvTableQrPon;
        break missingId;
      }
      TextView tvValidForQrQpon = ViewBindings.findChildViewById(rootView, R.id.tvValidForQrQpon);
      if (tvValidForQrQpon == null) {
        id = R.id.tvValidForQrQpon;
        break missingId;
      }
      ConstraintLayout viewBlockQrQpon = ViewBindings.findChildViewById(rootView, R.id.viewBlockQrQpon);
      if (viewBlockQrQpon == null) {
        id = R.id.viewBlockQrQpon;
        break missingId;
      }

      // Reached only after every required lookup found a view; the four optional references are
      // passed through whether null or not.
      return new ViewQponQrTableBinding((ConstraintLayout) rootView, blankBottom,
          blankBottomQrQponTable, blankQrQponTable, blankSeparateQrQponTable, btnCloseQponQrTable,
          btnGenerateQrQpon, btnPrintQrQpon, cvCard, ivPrintQrQpon, ivQrQponTable,
          layoutMenuQrQpon, layoutQrQpon, layoutQrQponTableLayout, llBtnQrQpon, llOkQponQrTable,
          tvExpiredQrQponTable, tvGenerateQrQpon, tvPrintQrQpon, tvTableQrPon, tvValidForQrQpon,
          viewBlockQrQpon);
    }
    // Converts the id set in the failing branch into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
