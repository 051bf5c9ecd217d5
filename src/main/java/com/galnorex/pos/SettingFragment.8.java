package com.galnorex.pos;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.kyleduo.switchbutton.SwitchButton;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.PrinterSeries;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.utils.ComsonLabelBTFunctions;
import com.galnorex.pos.utils.GPrinterFunctions;
import com.galnorex.pos.utils.INeoFunctions;
import com.galnorex.pos.utils.IminFunctions;
import com.galnorex.pos.utils.Kassen923Functions;
import com.galnorex.pos.utils.KassenFunctions;
import com.galnorex.pos.utils.KassenLabelBTFunctions;
import com.galnorex.pos.utils.WintecPrinterFunction;
import com.elvetra.XminPrinterManager;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.sunmi.utils.AidlUtil;
import com.obnovia.XcPrinterManager;

import io.realm.Realm;
import java.util.List;
import java.util.Objects;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Acts as the listener for both the Obnovia and Xmin printer managers.
 */
public class SettingFragment extends Fragment implements XcPrinterManager.PrinterManagerListener,
        XminPrinterManager.PrinterManagerListener {

    private XminPrinterManager mXminPrinterManager = null;

    private Printer mPrinter;
    private Realm realm;

    private RelativeLayout mLayoutSettingPrinter, mLayoutSettingPrinterFilterProductGroups;

    private MaterialEditText mEdtSettingPrinterName, mEdtSettingPrinterTarget;

    private TextView mTvSettingPrinterTitle;

    private BootstrapButton mBtnSettingPrinterSeries, mBtnSettingPrinterCopies, mBtnSettingPrinterReceiptCols, mBtnSettingPrinterFilterProductGroups;
    private FancyButton mBtnSettingPrinterSearch, mBtnSettingPrinterSearchTarget;

    private SwitchButton mSwtSettingPrinterPrintLogo, mSwtSettingPrinterAutoPrint, mSwtSettingPrinterCashier;


    /**
     * Both label helpers are shared singletons taken when the fragment is created, so printer
     * state outlives this fragment.
     */
    private final KassenLabelBTFunctions kassenBluetoothFunction = KassenLabelBTFunctions.getInstance();
    private final ComsonLabelBTFunctions comsonLabelBTFunction = ComsonLabelBTFunctions.getInstance();
    private WintecPrinterFunction wintecPrinter;


    private void showPrinterSeries(){
        List<PrinterSeries> printerSeries = null;
        List<String> printerSeriesName = null;

        if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue()){
            printerSeries = DataAccess.getStarPrinterSeries();
            printerSeriesName = DataAccess.getStarPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue()) {
            printerSeries = DataAccess.getEpsonPrinterSeries();
            printerSeriesName = DataAccess.getEpsonPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.GPRINTER.getValue()) {
            printerSeries = DataAccess.getGPrinterSeries();
            printerSeriesName = DataAccess.getGPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZONERICH.getValue()) {
            printerSeries = DataAccess.getZoneRichPrinterSeries();
            printerSeriesName = DataAccess.getZoneRichPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.SUNMI.getValue()) {
            printerSeries = DataAccess.getSunmiPrinterSeries();
            printerSeriesName = DataAccess.getSunmiPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.OBNOVIA.getValue()) {
            printerSeries = DataAccess.getObnoViaPrinterSeries();
            printerSeriesName = DataAccess.getObnoViaPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.WINTEC.getValue()) {
            printerSeries = DataAccess.getWintecPrinterSeries();
            printerSeriesName = DataAccess.getWintecPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.SILICON.getValue()) {
            printerSeries = DataAccess.getSiliconPrinterSeries();
            printerSeriesName = DataAccess.getSiliconPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ENIBIT.getValue()) {
            printerSeries = DataAccess.getEnibitPrinterSeries();
            printerSeriesName = DataAccess.getEnibitPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZJIANG.getValue()) {
            printerSeries = DataAccess.getZJiangPrinterSeries();
            printerSeriesName = DataAccess.getZJiangPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.WIN_PRINT_SPOOLER.getValue()) {
            printerSeries = DataAccess.getWinSpoolSeries();
            printerSeriesName = DataAccess.getWinSpoolSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
            printerSeries = DataAccess.getPandaSeries();
            printerSeriesName = DataAccess.getPandaSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.UNICORN.getValue()) {
            printerSeries = DataAccess.getUnicornSeries();
            printerSeriesName = DataAccess.getUnicornSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.BLUEPRINT.getValue()){
            printerSeries = DataAccess.getBlueprintSeries();
            printerSeriesName = DataAccess.getBlueprintSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.EPPOS.getValue()) {
            printerSeries = DataAccess.getEpposSeries();
            printerSeriesName = DataAccess.getEpposSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN.getValue()) {
            printerSeries = DataAccess.getKassenPrinterSeries();
            printerSeriesName = DataAccess.getKassenPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue()) {
            printerSeries = DataAccess.getMatrixPrinterSeries();
            printerSeriesName = DataAccess.getMatrixPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue() && mPrinter.getSeriesName().equals("CSP-893-UE")) {
            printerSeries = DataAccess.getComsonBtPrinterSeries();
            printerSeriesName = DataAccess.getComsonBtPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue()) {
            printerSeries = DataAccess.getKassenBtPrinterSeries();
            printerSeriesName = DataAccess.getKassenBtPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_BT.getValue()) {
            printerSeries = DataAccess.getComsonUsbPrinterSeries();
            printerSeriesName = DataAccess.getComsonUsbPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue()) {
            printerSeries = DataAccess.getIMinPrinterSeries();
            printerSeriesName = DataAccess.getIMinPrinterSeriesName();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZJIANG_USB.getValue()) {
            // ZJIANG_USB has no series list, so it goes straight to a printer search and never
            // shows the dialog.
            searchPrinter();
            return;
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.IWARE_BT.getValue()) {
            printerSeries = DataAccess.getiWareBtPrinterSeries();
            printerSeriesName = DataAccess.getiWareBtPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue()) {
            printerSeries = DataAccess.getiWareNetPrinterSeries();
            printerSeriesName = DataAccess.getiWareNetPrinterSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.MINIPOS.getValue()) {
            printerSeries = DataAccess.getMiniPosSeries();
            printerSeriesName = DataAccess.getMiniPosSeriesNames();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue()) {
            printerSeries = DataAccess.getKassenLabelSeries();
            printerSeriesName = DataAccess.getKassenLabelPrinterSeriesNames();
        }

        // If the brand matched no branch, or its list is empty, no dialog appears and nothing
        // changes.
        if (printerSeries != null && printerSeries.size() > 0) {
            // The lambda needs an effectively final reference, and printerSeries is reassigned in
            // the branches above.
            final List<PrinterSeries> finalPrinterSeries = printerSeries;
            new MaterialDialog.Builder(requireActivity())
                    .title(R.string.printer_series)
                    .items(printerSeriesName)
                    .itemsCallback((dialog, view, which, text) -> {
                        // `which` indexes the series list, so the names list from DataAccess must
                        // keep the same order and length as the series list.
                        final PrinterSeries ps = finalPrinterSeries.get(which);
                        // Changes to the Realm-managed printer must be made inside a write
                        // transaction. The panel is refreshed only after the commit, so it shows
                        // the saved values.
                        realm.beginTransaction();
                        mPrinter.setSeriesId(ps.getId());
                        mPrinter.setSeriesName(ps.getName());
                        // Picking a series resets the receipt columns to that series' default,
                        // replacing any column count chosen earlier.
                        mPrinter.setNumberCols(ps.getNumberCols());
                        realm.commitTransaction();
                        updatePrinterInfo(10);
                        refreshData();
                    })
                    .positiveText(R.string.select)
                    .show();
        }
    }

    private void showSettingPrinterReceiptCols() {
        String[] cols = new String[] {"30", "32", "34", "36", "38", "40", "42", "44", "46", "48", "50", "52", "54", "56", "58", "60", "62"};

        // Xmin printers also offer narrower column counts
        if (mPrinter != null && mPrinter.getBrandId() == PrinterBrandOptions.XMIN.getValue()) {
            // Xmin printers add 25–29 columns below the usual 30–62 range.
            cols = new String[] {"25", "26", "27", "28", "29", "30", "32", "34", "36", "38", "40", "42", "44", "46", "48", "50", "52", "54", "56", "58", "60", "62"};
        }

        final String[] colsFinal = cols;
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.receipt_columns)
                .items(colsFinal)
                .itemsCallback((dialog, view, which, text) -> {
                    // The items are fixed numeric strings, so parsing cannot fail.
                    int numberCols = Integer.valueOf(colsFinal[which]);
                    realm.beginTransaction();
                    mPrinter.setNumberCols(numberCols);
                    realm.commitTransaction();
                    updatePrinterInfo(11);
                    refreshData();
                })
                .negativeText(R.string.cancel)
                .show();
    }

    private void showSettingPrinterCopies() {
        // Print copies are limited to 1–3.
        final String[] copies = new String[] {"1", "2", "3"};
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.print_copies)
                .items(copies)
                .itemsCallback((dialog, view, which, text) -> {
                    int printCopies = Integer.valueOf(copies[which]);
                    realm.beginTransaction();
                    mPrinter.setPrintCopies(printCopies);
                    realm.commitTransaction();
                    updatePrinterInfo(12);
                    refreshData();
                })
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * The flag is used only in the debug log. It tells which caller refreshed the panel: 10 for
     * series, 11 for receipt columns, 12 for copies.
     */
    private void updatePrinterInfo(int flag) {
        try {
            Log.d("PRINTER_SETTING_F", "updatePrinterInfo: connect printer4 :" + mPrinter.getBrandId() + " - " + flag);
            // Show panel
            mLayoutSettingPrinter.setVisibility(View.VISIBLE);

            mTvSettingPrinterTitle.setText(mPrinter.getBrandName());
            mEdtSettingPrinterName.setText(mPrinter.getName());
            // Moves the cursor to the end of the name so editing continues after the existing
            // text.
            mEdtSettingPrinterName.setSelection(mEdtSettingPrinterName.length());
            mEdtSettingPrinterTarget.setText(mPrinter.getDeviceDestination());
            mBtnSettingPrinterSeries.setText(mPrinter.getSeriesName());
            mBtnSettingPrinterCopies.setText(String.valueOf(mPrinter.getPrintCopies()));
            mBtnSettingPrinterReceiptCols.setText(String.valueOf(mPrinter.getNumberCols()));
            mBtnSettingPrinterReceiptCols.setEnabled(true);

            mSwtSettingPrinterPrintLogo.setChecked(mPrinter.isWithLogo());
            mSwtSettingPrinterAutoPrint.setChecked(mPrinter.isAutoPrint());
            mSwtSettingPrinterCashier.setChecked(mPrinter.isForCashier());
            mSwtSettingPrinterCashier.setEnabled(true);

            mLayoutSettingPrinterFilterProductGroups.setVisibility(View.INVISIBLE);
            mBtnSettingPrinterSearch.setVisibility(View.VISIBLE);
            mBtnSettingPrinterSearchTarget.setVisibility(View.VISIBLE);
            mEdtSettingPrinterTarget.setEnabled(true);

            // if not set as cashier printer
            if (!mSwtSettingPrinterCashier.isChecked()) {
                // if resto mode
                if (getStore().isRestoMode()) {
                    mLayoutSettingPrinterFilterProductGroups.setVisibility(View.VISIBLE);

                }
            }
            if (mPrinter.getValidProductGroups() != null && mPrinter.getValidProductGroups().size() > 0) {
                // Produces text like "Print 3 Product group", built from the print and
                // product_group strings and the number of valid groups.
                mBtnSettingPrinterFilterProductGroups.setText(String.format("%s %d %s", getString(R.string.print), (int) mPrinter.getValidProductGroups().size(), getString(R.string.product_group)));
            } else {
                mBtnSettingPrinterFilterProductGroups.setText(getString(R.string.select));
            }

            //Bluetooth
            if (mPrinter.getBrandId() == PrinterBrandOptions.GPRINTER.getValue()) {
                // GPrinter connects only when the destination is a Bluetooth port; other port
                // types wait until printing.
                if (GPrinterFunctions.isPortTypeBluetooth(mPrinter.getDeviceDestination())) {
                    connectGPrinter(true);
                }
            } else if (mPrinter.getBrandId() == PrinterBrandOptions.SUNMI.getValue()) {
                // Sunmi prints through the built-in service, so target search and manual entry are
                // hidden.
                mBtnSettingPrinterSearch.setVisibility(View.GONE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.GONE);
                mEdtSettingPrinterTarget.setEnabled(false);

                // initPrinter is called only after the AIDL service reports it is connected.
                if (AidlUtil.getInstance().isConnect()) {
                    AidlUtil.getInstance().initPrinter();
                }
            } else if (mPrinter.getBrandId() == PrinterBrandOptions.XMIN.getValue()) {
                mBtnSettingPrinterSearch.setVisibility(View.GONE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.GONE);
                mEdtSettingPrinterTarget.setEnabled(false);

                // The Xmin manager may still be null here, and then no start is attempted.
                if (mXminPrinterManager != null) {
                    mXminPrinterManager.onPrinterStart();
                }
            } else if (mPrinter.getBrandId() == PrinterBrandOptions.WIN_PRINT_SPOOLER.getValue()) {
                // The spooler hides search but leaves the target field editable, so a destination
                // can still be typed in.
                mBtnSettingPrinterSearch.setVisibility(View.GONE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.GONE);
                mSwtSettingPrinterCashier.setEnabled(true);

            } else if(mPrinter.getBrandId() == PrinterBrandOptions.KASSEN.getValue()) {

                mBtnSettingPrinterSearch.setVisibility(View.GONE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.GONE);
                mEdtSettingPrinterTarget.setEnabled(false);

                // Throwable is caught here because the outer handler catches only Exception. This
                // way an Error from the vendor init is also kept inside this branch.
                try {
                    // Only XA-921 and XA-923 are initialised; other Kassen series get no init
                    // call.
                    if (mPrinter.getSeriesName().equals("XA-921")) {
                        KassenFunctions.getInstance().initPrinter(requireActivity());
                    } else if (mPrinter.getSeriesName().equals("XA-923")) {
                        Kassen923Functions.getInstance().initPrinter(requireActivity());
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue()) {
                mBtnSettingPrinterSearch.setVisibility(View.GONE);
                // For label printers, a target can only come from the search; typing into the
                // target field stays disabled.
                mBtnSettingPrinterSearchTarget.setVisibility(View.VISIBLE);
                mEdtSettingPrinterTarget.setEnabled(false);
                mBtnSettingPrinterReceiptCols.setEnabled(false);

                // Label printers never act as the cashier printer, and receipt columns do not
                // apply to them. So the switch is forced off and locked, whatever was stored.
                mSwtSettingPrinterCashier.setChecked(false);
                mSwtSettingPrinterCashier.setEnabled(false);

                if (mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue()) {
                    // Only whether the destination contains "USB" decides the path here; the brand
                    // id in the second operand does not change the result.
                    if (mPrinter.getDeviceDestination().contains("USB") || (mPrinter.getDeviceDestination().contains("USB") && mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue())) {
                        initComsonLabelUSB(mPrinter.getDeviceDestination());
                    } else {
                        comsonLabelBTFunction.initPrinter(requireActivity(), mPrinter);
                    }
                } else {
                    // Initialize Kassen label printing
                    if (mPrinter.getDeviceDestination().contains("USB") || (mPrinter.getDeviceDestination().contains("USB") && mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue())) {
                        initKassenLabelUSB(mPrinter.getDeviceDestination());
                    } else {
                        kassenBluetoothFunction.initPrinter(requireActivity(), mPrinter);
                    }
                }

            } else if(mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue()){

                // A failed Matrix connection only shows a toast. The search controls below are
                // still set up, so the user can pick another target.
                try{
                    initMatrixConnection();
                } catch (Exception e){
                    Toast.makeText(requireActivity(),e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                mBtnSettingPrinterSearch.setVisibility(View.VISIBLE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.VISIBLE);
                mEdtSettingPrinterTarget.setEnabled(true);

            } else if(mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue()){

                // Objects.equals is used so a null series name simply goes to the plugin-service
                // path. The listed models use the INeo driver, and all others bind to the iMin
                // plugin service before init.
                if (Objects.equals(mPrinter.getSeriesName(), "D4 Pro") || Objects.equals(mPrinter.getSeriesName(), "Swift 2") || Objects.equals(mPrinter.getSeriesName(), "Swift 2 Pro") || Objects.equals(mPrinter.getSeriesName(), "Swift 1 Pro")) {
                    INeoFunctions.getInstance().initPrinter(requireActivity());
                } else {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.imin.printerPlugin", "com.imin.printerPlugin.AidlPrintService"));
                    requireActivity().bindService(intent, iminconn, Context.BIND_AUTO_CREATE);
                    IminFunctions.getInstance().initPrinter(requireActivity());
                }

                mBtnSettingPrinterSearch.setVisibility(View.VISIBLE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.VISIBLE);
                mEdtSettingPrinterTarget.setEnabled(true);
            } else if (mPrinter.getBrandId() == PrinterBrandOptions.BLUEPRINT.getValue()) {
                // Only these Blueprint series connect over Bluetooth when the panel opens.
                if (mPrinter.getSeriesName().equals("TD-110D") || mPrinter.getSeriesName().equals("GAP80x30") || mPrinter.getSeriesName().equals("GAP80x40") || mPrinter.getSeriesName().equals("GAP80x50") || mPrinter.getSeriesName().equals("GAP80x100")) {
                    connectBluePrinterBTConn(true);
                }
            }else if (mPrinter.getBrandId() == PrinterBrandOptions.WINTEC.getValue()) {
                mBtnSettingPrinterSearch.setVisibility(View.GONE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.GONE);
                mEdtSettingPrinterTarget.setEnabled(false);
                // A new Wintec instance is created and connected on every panel refresh, replacing
                // the previous reference.
                wintecPrinter = new WintecPrinterFunction(requireContext());
                wintecPrinter.connect();
            }else if (mPrinter.getBrandId() == PrinterBrandOptions.MINIPOS.getValue()) {
                // MiniPos follows the same Bluetooth-only connect rule as GPrinter.
                if (GPrinterFunctions.isPortTypeBluetooth(mPrinter.getDeviceDestination())) {
                    connectGPrinter(true);
                }
            } else {
                mBtnSettingPrinterSearch.setVisibility(View.VISIBLE);
                mBtnSettingPrinterSearchTarget.setVisibility(View.VISIBLE);
                mEdtSettingPrinterTarget.setEnabled(true);
            }

        } catch (Exception e) {
            toast(e.getMessage());
        }
    }

}
