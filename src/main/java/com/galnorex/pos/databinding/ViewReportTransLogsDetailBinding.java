/*
 * Gives typed access to the views of the transaction-log report detail layout: close and filter
 * buttons, the list, the title and a nested empty-state view. inflate builds the tree from
 * R.layout.view_report_trans_logs_detail and passes it to bind. bind resolves each required child
 * by id and throws on the first one missing. The constructor is private, so every instance comes
 * from bind with all fields set.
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

import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewReportTransLogsDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnDetailClose;

  @NonNull
  public final FancyButton btnDetailFilter;

  /**
   * Bound through ViewReportEmptyBinding, the same wrapper the report detail binding uses.
   */
  @NonNull
  public final ViewReportEmptyBinding emptyViewDetail;

  @NonNull
  public final RelativeLayout layoutDetail;

  @NonNull
  public final RelativeLayout layoutDetailTopBar;

  @NonNull
  public final RecyclerView rcvDetail;

  @NonNull
  public final TextView tvDetailTitle;

  private ViewReportTransLogsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnDetailClose, @NonNull FancyButton btnDetailFilter,
      @NonNull ViewReportEmptyBinding emptyViewDetail, @NonNull RelativeLayout layoutDetail,
      @NonNull RelativeLayout layoutDetailTopBar, @NonNull RecyclerView rcvDetail,
      @NonNull TextView tvDetailTitle) {
    this.rootView = rootView;
    this.btnDetailClose = btnDetailClose;
    this.btnDetailFilter = btnDetailFilter;
    this.emptyViewDetail = emptyViewDetail;
    this.layoutDetail = layoutDetail;
    this.layoutDetailTopBar = layoutDetailTopBar;
    this.rcvDetail = rcvDetail;
    this.tvDetailTitle = tvDetailTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReportTransLogsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument overload calls this one with a null parent and no attachment.
   */
  @NonNull
  public static ViewReportTransLogsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached and added by hand afterwards. attachToParent therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_report_trans_logs_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportTransLogsDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each null check, so breaking out of this block reports the first
    // missing view in lookup order. For example, a layout lacking btnDetailFilter fails after
    // btnDetailClose succeeds, and the message names btnDetailFilter.
    missingId: {
      id = R.id.btnDetailClose;
      FancyButton btnDetailClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailClose == null) {
        break missingId;
      }

      id = R.id.btnDetailFilter;
      FancyButton btnDetailFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailFilter == null) {
        break missingId;
      }

      id = R.id.emptyViewDetail;
      View emptyViewDetail = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewDetail == null) {
        break missingId;
      }
      // ViewReportEmptyBinding.bind casts this child to LinearLayout.
      ViewReportEmptyBinding binding_emptyViewDetail = ViewReportEmptyBinding.bind(emptyViewDetail);

      // layoutDetail is the root itself rather than a looked-up child, so it needs no null check.
      // It and getRoot return the same object.
      RelativeLayout layoutDetail = (RelativeLayout) rootView;

      id = R.id.layoutDetailTopBar;
      RelativeLayout layoutDetailTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailTopBar == null) {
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

      return new ViewReportTransLogsDetailBinding((RelativeLayout) rootView, btnDetailClose,
          btnDetailFilter, binding_emptyViewDetail, layoutDetail, layoutDetailTopBar, rcvDetail,
          tvDetailTitle);
    }
    // The resource name of the last id tried becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
