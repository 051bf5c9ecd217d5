/*
 * Gives typed access to the course lines panel: a navbar with add and close buttons, a
 * RecyclerView of course lines, a button area and a fire-order button. bind looks up six children
 * in turn and takes layoutCourseLines from the root itself. It constructs the binding only if none
 * of them is missing; otherwise the first absent id is reported in a NullPointerException. getRoot
 * and layoutCourseLines refer to the same RelativeLayout.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.galnorex.pos.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewPosCourseLinesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnAddCourseLine;

  @NonNull
  public final FancyButton btnCourseLinesClose;

  @NonNull
  public final BootstrapButton btnFireOrder;

  @NonNull
  public final RelativeLayout layoutButtonCourseLines;

  /**
   * Same object as rootView, set from the root in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout layoutCourseLines;

  @NonNull
  public final RelativeLayout layoutNavbarCourseLines;

  /**
   * Holds only the RecyclerView; this class attaches no adapter to it.
   */
  @NonNull
  public final RecyclerView rcvCourseLine;

  /**
   * Private: bind is the only caller, and it passes the root both as rootView and as
   * layoutCourseLines.
   */
  private ViewPosCourseLinesBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnAddCourseLine, @NonNull FancyButton btnCourseLinesClose,
      @NonNull BootstrapButton btnFireOrder, @NonNull RelativeLayout layoutButtonCourseLines,
      @NonNull RelativeLayout layoutCourseLines, @NonNull RelativeLayout layoutNavbarCourseLines,
      @NonNull RecyclerView rcvCourseLine) {
    this.rootView = rootView;
    this.btnAddCourseLine = btnAddCourseLine;
    this.btnCourseLinesClose = btnCourseLinesClose;
    this.btnFireOrder = btnFireOrder;
    this.layoutButtonCourseLines = layoutButtonCourseLines;
    this.layoutCourseLines = layoutCourseLines;
    this.layoutNavbarCourseLines = layoutNavbarCourseLines;
    this.rcvCourseLine = rcvCourseLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPosCourseLinesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPosCourseLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root. Passing true would
    // make inflate return parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.view_pos_course_lines, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPosCourseLinesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and a break skips the constructor call and carries the
    // current id to the error below.
    missingId: {
      id = R.id.btnAddCourseLine;
      FancyButton btnAddCourseLine = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCourseLine == null) {
        break missingId;
      }

      id = R.id.btnCourseLinesClose;
      FancyButton btnCourseLinesClose = ViewBindings.findChildViewById(rootView, id);
      if (btnCourseLinesClose == null) {
        break missingId;
      }

      id = R.id.btnFireOrder;
      BootstrapButton btnFireOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnFireOrder == null) {
        break missingId;
      }

      id = R.id.layoutButtonCourseLines;
      RelativeLayout layoutButtonCourseLines = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonCourseLines == null) {
        break missingId;
      }

      // The root is the course-lines container, so it is cast rather than looked up. This step
      // never breaks out, but a root of another type throws ClassCastException.
      RelativeLayout layoutCourseLines = (RelativeLayout) rootView;

      id = R.id.layoutNavbarCourseLines;
      RelativeLayout layoutNavbarCourseLines = ViewBindings.findChildViewById(rootView, id);
      if (layoutNavbarCourseLines == null) {
        break missingId;
      }

      id = R.id.rcvCourseLine;
      // The list is checked last, so it is reported missing only when every other child was found.
      RecyclerView rcvCourseLine = ViewBindings.findChildViewById(rootView, id);
      if (rcvCourseLine == null) {
        break missingId;
      }

      return new ViewPosCourseLinesBinding((RelativeLayout) rootView, btnAddCourseLine,
          btnCourseLinesClose, btnFireOrder, layoutButtonCourseLines, layoutCourseLines,
          layoutNavbarCourseLines, rcvCourseLine);
    }
    // For example, if the navbar is missing, id still holds layoutNavbarCourseLines and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
