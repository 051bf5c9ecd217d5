/*
 * Holds typed references to the printer settings form: text fields for name and target, buttons
 * for copies, series, receipt columns and the product group filter, buttons for search, test and
 * remove, two button containers and three switches. Instances come only from bind, reached
 * directly or through inflate. bind checks fifteen ids in a fixed order and returns a binding only
 * when every one is found. The first absent id ends the lookup and is reported by resource name in
 * a NullPointerException, so callers can use every field without null checks.
 */
package com.galnorex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.galnorex.pos.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ViewSettingPrinterFormBinding implements ViewBinding {
  /**
   * No public field refers to the root; only getRoot exposes it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnRemovePrinter;

  @NonNull
  public final BootstrapButton btnSettingPrinterCopies;

  @NonNull
  public final BootstrapButton btnSettingPrinterFilterProductGroups;

  @NonNull
  public final BootstrapButton btnSettingPrinterReceiptCols;

  @NonNull
  public final FancyButton btnSettingPrinterSearch;

  @NonNull
  public final FancyButton btnSettingPrinterSearchTarget;

  @NonNull
  public final BootstrapButton btnSettingPrinterSeries;

  @NonNull
  public final FancyButton btnTestPrinter;

  @NonNull
  public final MaterialEditText edtSettingPrinterName;

  @NonNull
  public final MaterialEditText edtSettingPrinterTarget;

  /**
   * Found by id among the root's children like the other views, so it is a descendant container,
   * not the root.
   */
  @NonNull
  public final RelativeLayout layoutButtons;

  @NonNull
  public final RelativeLayout layoutSettingPrinterFilterProductGroups;

  @NonNull
  public final SwitchButton swtSettingPrinterAutoPrint;

  @NonNull
  public final SwitchButton swtSettingPrinterCashier;

  @NonNull
  public final SwitchButton swtSettingPrinterPrintLogo;

  /**
   * Private: only bind calls it, passing each view after its null check, so every field is
   * non-null.
   */
  private ViewSettingPrinterFormBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnRemovePrinter,
      @NonNull BootstrapButton btnSettingPrinterCopies,
      @NonNull BootstrapButton btnSettingPrinterFilterProductGroups,
      @NonNull BootstrapButton btnSettingPrinterReceiptCols,
      @NonNull FancyButton btnSettingPrinterSearch,
      @NonNull FancyButton btnSettingPrinterSearchTarget,
      @NonNull BootstrapButton btnSettingPrinterSeries, @NonNull FancyButton btnTestPrinter,
      @NonNull MaterialEditText edtSettingPrinterName,
      @NonNull MaterialEditText edtSettingPrinterTarget, @NonNull RelativeLayout layoutButtons,
      @NonNull RelativeLayout layoutSettingPrinterFilterProductGroups,
      @NonNull SwitchButton swtSettingPrinterAutoPrint,
      @NonNull SwitchButton swtSettingPrinterCashier,
      @NonNull SwitchButton swtSettingPrinterPrintLogo) {
    this.rootView = rootView;
    this.btnRemovePrinter = btnRemovePrinter;
    this.btnSettingPrinterCopies = btnSettingPrinterCopies;
    this.btnSettingPrinterFilterProductGroups = btnSettingPrinterFilterProductGroups;
    this.btnSettingPrinterReceiptCols = btnSettingPrinterReceiptCols;
    this.btnSettingPrinterSearch = btnSettingPrinterSearch;
    this.btnSettingPrinterSearchTarget = btnSettingPrinterSearchTarget;
    this.btnSettingPrinterSeries = btnSettingPrinterSeries;
    this.btnTestPrinter = btnTestPrinter;
    this.edtSettingPrinterName = edtSettingPrinterName;
    this.edtSettingPrinterTarget = edtSettingPrinterTarget;
    this.layoutButtons = layoutButtons;
    this.layoutSettingPrinterFilterProductGroups = layoutSettingPrinterFilterProductGroups;
    this.swtSettingPrinterAutoPrint = swtSettingPrinterAutoPrint;
    this.swtSettingPrinterCashier = swtSettingPrinterCashier;
    this.swtSettingPrinterPrintLogo = swtSettingPrinterPrintLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingPrinterFormBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingPrinterFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build suitable layout params. Attaching stays false so the
    // inflater returns the form's own root, which bind expects.
    View root = inflater.inflate(R.layout.view_setting_printer_form, parent, false);
    // attachToParent set to true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingPrinterFormBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup leaves id at the id just tried and skips the rest. For example, if the first
    // eight lookups succeed and edtSettingPrinterName is absent, id equals
    // R.id.edtSettingPrinterName on exit and the remaining six views are never searched.
    missingId: {
      id = R.id.btnRemovePrinter;
      // The type is inferred from the variable, so a view with this id of another class throws a
      // ClassCastException here rather than giving null.
      FancyButton btnRemovePrinter = ViewBindings.findChildViewById(rootView, id);
      if (btnRemovePrinter == null) {
        break missingId;
      }

      id = R.id.btnSettingPrinterCopies;
      BootstrapButton btnSettingPrinterCopies = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingPrinterCopies == null) {
        break missingId;
      }

      id = R.id.btnSettingPrinterFilterProductGroups;
      BootstrapButton btnSettingPrinterFilterProductGroups = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingPrinterFilterProductGroups == null) {
        break missingId;
      }

      id = R.id.btnSettingPrinterReceiptCols;
      BootstrapButton btnSettingPrinterReceiptCols = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingPrinterReceiptCols == null) {
        break missingId;
      }

      id = R.id.btnSettingPrinterSearch;
      FancyButton btnSettingPrinterSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingPrinterSearch == null) {
        break missingId;
      }

      id = R.id.btnSettingPrinterSearchTarget;
      FancyButton btnSettingPrinterSearchTarget = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingPrinterSearchTarget == null) {
        break missingId;
      }

      id = R.id.btnSettingPrinterSeries;
      BootstrapButton btnSettingPrinterSeries = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingPrinterSeries == null) {
        break missingId;
      }

      id = R.id.btnTestPrinter;
      FancyButton btnTestPrinter = ViewBindings.findChildViewById(rootView, id);
      if (btnTestPrinter == null) {
        break missingId;
      }

      id = R.id.edtSettingPrinterName;
      MaterialEditText edtSettingPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (edtSettingPrinterName == null) {
        break missingId;
      }

      id = R.id.edtSettingPrinterTarget;
      MaterialEditText edtSettingPrinterTarget = ViewBindings.findChildViewById(rootView, id);
      if (edtSettingPrinterTarget == null) {
        break missingId;
      }

      // Both containers are searched below the root, so neither may be the root view itself.
      id = R.id.layoutButtons;
      RelativeLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layoutSettingPrinterFilterProductGroups;
      RelativeLayout layoutSettingPrinterFilterProductGroups = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingPrinterFilterProductGroups == null) {
        break missingId;
      }

      // The three switches are checked last; a missing switch is reported only when all twelve
      // earlier views exist.
      id = R.id.swtSettingPrinterAutoPrint;
      SwitchButton swtSettingPrinterAutoPrint = ViewBindings.findChildViewById(rootView, id);
      if (swtSettingPrinterAutoPrint == null) {
        break missingId;
      }

      id = R.id.swtSettingPrinterCashier;
      SwitchButton swtSettingPrinterCashier = ViewBindings.findChildViewById(rootView, id);
      if (swtSettingPrinterCashier == null) {
        break missingId;
      }

      id = R.id.swtSettingPrinterPrintLogo;
      SwitchButton swtSettingPrinterPrintLogo = ViewBindings.findChildViewById(rootView, id);
      if (swtSettingPrinterPrintLogo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException after all
      // lookups have passed.
      return new ViewSettingPrinterFormBinding((RelativeLayout) rootView, btnRemovePrinter,
          btnSettingPrinterCopies, btnSettingPrinterFilterProductGroups, btnSettingPrinterReceiptCols,
          btnSettingPrinterSearch, btnSettingPrinterSearchTarget, btnSettingPrinterSeries,
          btnTestPrinter, edtSettingPrinterName, edtSettingPrinterTarget, layoutButtons,
          layoutSettingPrinterFilterProductGroups, swtSettingPrinterAutoPrint, swtSettingPrinterCashier,
          swtSettingPrinterPrintLogo);
    }
    // Gives a readable resource name of the form package:id/edtSettingPrinterName for the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
