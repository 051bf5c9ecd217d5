/*
 * Gives typed access to the views of the report detail layout: close, email and print buttons, the
 * list, the title and a nested empty-state view. Either inflate overload builds the tree from
 * R.layout.view_report_detail and passes it to bind. bind looks up each required child by id and
 * stops at the first one absent. All fields are final and set once in the private constructor, so
 * a binding always matches the tree it was built from.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewReportDetailBinding implements ViewBinding {
  /**
   * getRoot returns this root, and the same object is also exposed as layoutDetail.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnDetailClose;

  @NonNull
  public final FancyButton btnEmail;

  @NonNull
  public final BootstrapButton btnPrint;

  /**
   * The nested empty-state view is exposed through its own binding rather than as a bare View.
   */
  @NonNull
  public final ViewReportEmptyBinding emptyViewDetail;

  @NonNull
  public final RelativeLayout layoutDetail;

  @NonNull
  public final RelativeLayout layoutDetailTopBar;

  @NonNull
  public final RelativeLayout layoutPrint;

  @NonNull
  public final RecyclerView rcvDetail;

  @NonNull
  public final TextView tvDetailTitle;

  private ViewReportDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnDetailClose, @NonNull FancyButton btnEmail,
      @NonNull BootstrapButton btnPrint, @NonNull ViewReportEmptyBinding emptyViewDetail,
      @NonNull RelativeLayout layoutDetail, @NonNull RelativeLayout layoutDetailTopBar,
      @NonNull RelativeLayout layoutPrint, @NonNull RecyclerView rcvDetail,
      @NonNull TextView tvDetailTitle) {
    this.rootView = rootView;
    this.btnDetailClose = btnDetailClose;
    this.btnEmail = btnEmail;
    this.btnPrint = btnPrint;
    this.emptyViewDetail = emptyViewDetail;
    this.layoutDetail = layoutDetail;
    this.layoutDetailTopBar = layoutDetailTopBar;
    this.layoutPrint = layoutPrint;
    this.rcvDetail = rcvDetail;
    this.tvDetailTitle = tvDetailTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, no container supplies layout parameters for the root.
   */
  @NonNull
  public static ViewReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached and added to the parent by hand. attachToParent may
    // only be true when parent is non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.view_report_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before checking the result, so a break leaves id naming the first
    // missing view in this order. For example, if btnDetailClose is found but btnEmail is absent,
    // the exception names btnEmail.
    missingId: {
      id = R.id.btnDetailClose;
      FancyButton btnDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailClose == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      FancyButton btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnPrint;
      BootstrapButton btnPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnPrint == null) {
        break missingId;
      }

      id = R.id.emptyViewDetail;
      View emptyViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewDetail == null) {
        break missingId;
      }
      // The empty-state child is bound through ViewReportEmptyBinding.bind, which casts it to
      // LinearLayout.
      ViewReportEmptyBinding binding_emptyViewDetail = ViewReportEmptyBinding.bind(emptyViewDetail);

      // layoutDetail is the root itself, so there is no lookup or null check. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout layoutDetail = (RelativeLayout) rootView;

      id = R.id.layoutDetailTopBar;
      RelativeLayout layoutDetailTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailTopBar == null) {
        break missingId;
      }

      id = R.id.layoutPrint;
      RelativeLayout layoutPrint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrint == null) {
        break missingId;
      }

      id = R.id.rcvDetail;
      RecyclerView rcvDetail = ViewBindings.findChildViewById(rootView, id);
      if (rcvDetail == null) {
        break missingId;
      }

      id = R.id.tvDetailTitle;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      return new ViewReportDetailBinding((RelativeLayout) rootView, btnDetailClose, btnEmail,
          btnPrint, binding_emptyViewDetail, layoutDetail, layoutDetailTopBar, layoutPrint,
          rcvDetail, tvDetailTitle);
    }
    // getResourceName turns the stored id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
