package com.galnorex.pos;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.lorraro.EDCFunctions;
import com.kyleduo.switchbutton.SwitchButton;
import com.galnorex.pos.adapter.MPOSAdapter;
import com.galnorex.pos.adapter.PrinterAdapter;
import com.galnorex.pos.adapter.PrinterDeviceAdapter;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.PrinterDevice;
import com.galnorex.pos.model.PrinterSeries;
import com.galnorex.pos.model.db.MPOS;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.utils.ComsonLabelBTFunctions;
import com.galnorex.pos.utils.GPrinterFunctions;
import com.galnorex.pos.utils.GlobalVars;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.INeoFunctions;
import com.galnorex.pos.utils.IminFunctions;
import com.galnorex.pos.utils.KassenLabelBTFunctions;
import com.galnorex.pos.utils.MatrixFunctions;
import com.galnorex.pos.utils.StarModelCapability;
import com.elvetra.XminPrinterManager;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.obnovia.XcPrinterManager;

import io.realm.Realm;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mehdi.sakout.fancybuttons.FancyButton;

import net.posprinter.posprinterface.IMyBinder;

import tspl.HPRTPrinterHelper;

/**
 * Settings screen for printers, the cash drawer, kiosk options, MPOS payment modes and the EDC
 * terminal. It also receives callbacks from the two printer managers it implements listeners for.
 */
public class SettingFragment extends Fragment implements
        XcPrinterManager.PrinterManagerListener,
        XminPrinterManager.PrinterManagerListener {

    private Realm realm;

    /**
     * Static, so every instance shares one binder; the Matrix branch passes it to
     * MatrixFunctions.connectBt when connecting over Bluetooth.
     */
    public static IMyBinder binder;

    private BootstrapButton btnLogout;
    private FancyButton btnRemovePrinter;
    private FancyButton btnTestPrinter;
    private FancyButton btnSettingPrinterClose, btnSettingPrinterDiscoveryClose;
    private FancyButton btnDrawer;

    private MaterialRippleLayout rippleAddPrinter;

    private SwitchButton mSwtSettingPrinterPrintLogo, mSwtSettingPrinterAutoPrint, mSwtSettingPrinterCashier;
    private MaterialEditText mEdtSettingPrinterName;
    private FancyButton mBtnSettingPrinterSearch;
    private MaterialEditText mEdtSettingPrinterTarget;
    private FancyButton mBtnSettingPrinterSearchTarget;
    private BootstrapButton mBtnSettingPrinterFilterProductGroups;
    private RelativeLayout mLayoutSettingPrinterFilterProductGroups, mLayoutSettingPrinter;
    private RelativeLayout mLayoutSettingPrinterDiscovery;
    private ListView mLvPrinter;
    private ListView mLvPrinterDiscovery;

    private RealmResults<MPOS> mMPOSs;
    private MPOSAdapter mMPOSAdapter;
    private ListView mLvMPOS;

    private Printer mPrinter;
    private RealmResults<Printer> mPrinters;
    private PrinterAdapter mPrinterAdapter;
    private PrinterDeviceAdapter mPrinterDeviceAdapter;

    private final KassenLabelBTFunctions kassenBluetoothFunction = KassenLabelBTFunctions.getInstance();
    private final ComsonLabelBTFunctions comsonLabelBTFunction = ComsonLabelBTFunctions.getInstance();

    private MaterialRippleLayout rippleOpenDrawer, rippleContactUs;
    private MaterialRippleLayout  rippleCustomerDisplay;
    private MaterialRippleLayout rippleLocalServer;
    private MaterialRippleLayout rippleQponAutoAcceptMode;
    private MaterialRippleLayout rippleWaiterMode;
    private MaterialRippleLayout rippleScreenAlwaysOn;
    private MaterialRippleLayout rippleNotificationSound;
    private MaterialRippleLayout rippleKioskThemeColor;
    private MaterialRippleLayout rippleKioskTableNo;
    private MaterialRippleLayout rippleKioskProductGroups;
    private MaterialRippleLayout rippleKioskPaymentModes;
    private MaterialRippleLayout rippleKioskActivation;
    private MaterialRippleLayout rippleSettingEdcBca;

    private BootstrapButton mBtnSettingPrinterSeries;
    private BootstrapButton mBtnSettingPrinterReceiptCols;
    private BootstrapButton mBtnSettingPrinterCopies;

    private String edcConnectionType = "";
    private String edcAddress = "";
    private MaterialEditText mInputTimeout;
    private MaterialEditText mInputBufferSize;
    private ConstraintLayout mLayoutSettingEDC;
    private BootstrapButton mBtnSelectConnection;
    private FancyButton btnSettingEDCClose;
    private FancyButton btnSettlement;
    private FancyButton mBtnTestConnection;
    private BootstrapButton btnClearBufferEDC;
    private EDCFunctions edcFunctions = new EDCFunctions();

    /**
     * While false, the drawer, add-printer, local server, Qpon, waiter mode and printer-edit
     * actions show the supervisor PIN prompt instead of running.
     */
    private boolean isSupervisor = false;

    /**
     * Wires every handler and loads the saved EDC settings. It must run after all view fields are
     * bound, since each listener is set without a null check.
     */
    private void buttonClickListener() {

        rippleScreenAlwaysOn.setOnClickListener(v -> showScreenAlwaysOn());

        rippleKioskThemeColor.setOnClickListener(v -> showKioskThemeColor());

        rippleKioskTableNo.setOnClickListener(v -> showKioskTableNo());

        rippleKioskProductGroups.setOnClickListener(v -> showKioskProductGroups());

        rippleKioskPaymentModes.setOnClickListener(v -> showKioskPaymentModes());

        rippleKioskActivation.setOnClickListener(v -> showKioskActivation());

        mBtnSettingPrinterSeries.setOnClickListener(v -> showPrinterSeries());

        mBtnSettingPrinterReceiptCols.setOnClickListener(v -> showSettingPrinterReceiptCols());

        mBtnSettingPrinterCopies.setOnClickListener(v -> showSettingPrinterCopies());

        rippleOpenDrawer.setOnClickListener(v -> {
            if (!isSupervisor) {
                showSupervisorPIN(12);
                return;
            }

            openDrawer();
        });

        // Opens the contact address from GlobalVars with ACTION_VIEW, letting the system pick the
        // app that handles it.
        rippleContactUs.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVars.GetContactUs()))));

        // Casts the host to MainActivity, so this fragment must be hosted by MainActivity or the
        // cast throws ClassCastException.
        btnDrawer.setOnClickListener(v -> ((MainActivity) requireActivity()).openDrawer());

        rippleNotificationSound.setOnClickListener(v -> showNotificationSoundMode());

        rippleAddPrinter.setOnClickListener(v -> {
            if (!isSupervisor) {
                showSupervisorPIN(16);
                return;
            }
            showPrinterBrands();
        });

        rippleLocalServer.setOnClickListener(v -> {
            if (!isSupervisor) {
                showSupervisorPIN(15);
                return;
            }

            showLocalServer();
        });

        rippleCustomerDisplay.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), CustomerDisplayActivity.class);
            startActivity(intent);
        });

        rippleQponAutoAcceptMode.setOnClickListener(v -> {
            if (!isSupervisor) {
                showSupervisorPIN(15);
                return;
            }

            showQponAutoAcceptMode();
        });

        rippleWaiterMode.setOnClickListener(v -> {
            if (!isSupervisor) {
                showSupervisorPIN(11);
                return;
            }

            showWaiterMode();
        });

        mSwtSettingPrinterPrintLogo.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Without a Realm the toggle is ignored. Otherwise the change is written straight to
            // the stored printer, because Realm objects can only be modified inside a write
            // transaction.
            if (realm == null) {
                return;
            }

            realm.beginTransaction();
            mPrinter.setWithLogo(isChecked);
            realm.commitTransaction();
        });

        mSwtSettingPrinterAutoPrint.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (realm == null) {
                return;
            }

            realm.beginTransaction();
            mPrinter.setAutoPrint(isChecked);
            realm.commitTransaction();
        });

        mSwtSettingPrinterCashier.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (realm == null) {
                return;
            }

            realm.beginTransaction();
            mPrinter.setForCashier(isChecked);
            realm.commitTransaction();

            // The product-group filter applies only to non-cashier printers and shows only in
            // resto mode. INVISIBLE keeps its layout space, so the panel does not shift.
            if (!isChecked) {
                if (getStore().isRestoMode()) {
                    mLayoutSettingPrinterFilterProductGroups.setVisibility(View.VISIBLE);
                }
            } else {
                mLayoutSettingPrinterFilterProductGroups.setVisibility(View.INVISIBLE);
            }
        });


        mEdtSettingPrinterName.setOnEditorActionListener((v, actionId, event) -> {
            try {
                // Accepts the IME Done or Search action, or a hardware Enter key-down. The event
                // is null for plain IME actions, hence the null check. Returning true consumes the
                // key.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String name = mEdtSettingPrinterName.getText().toString();
                    realm.beginTransaction();
                    mPrinter.setName(name);
                    realm.commitTransaction();
                    refreshData();
                    Helper.hideSoftKeyboard(requireActivity());
                    return true;
                }
                return false;
            } catch (Exception e) {
                showError(e.getMessage());
                return false;
            }
        });
        mEdtSettingPrinterTarget.setOnEditorActionListener((v, actionId, event) -> {
            try {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String target = mEdtSettingPrinterTarget.getText().toString();
                    // mPrinter is replaced with the object DataAccess returns, and the brand
                    // checks below read that returned object.
                    mPrinter = DataAccess.updatePrinter(realm, mPrinter, target);

                    // GPrinter and MINIPOS reconnect only when the new target is a Bluetooth port
                    // type; other port types are saved without connecting.
                    if (mPrinter.getBrandId() == PrinterBrandOptions.GPRINTER.getValue()) {
                        if (GPrinterFunctions.isPortTypeBluetooth(mPrinter.getDeviceDestination())) {
                            connectGPrinter(true);
                        }
                    }


                    // For BLUEPRINT, only these label series names trigger a Bluetooth connection.
                    if (mPrinter.getBrandId() == PrinterBrandOptions.BLUEPRINT.getValue()) {
                        if (mPrinter.getSeriesName().equals("TD-110D") || mPrinter.getSeriesName().equals("GAP80x30") || mPrinter.getSeriesName().equals("GAP80x40") || mPrinter.getSeriesName().equals("GAP80x50") || mPrinter.getSeriesName().equals("GAP80x100")) {
                            connectBluePrinterBTConn(true);
                        }
                    }

                    if (mPrinter.getBrandId() == PrinterBrandOptions.MINIPOS.getValue()) {
                        if (GPrinterFunctions.isPortTypeBluetooth(mPrinter.getDeviceDestination())) {
                            connectGPrinter(true);
                        }
                    }

                    refreshData();
                    Helper.hideSoftKeyboard(requireActivity());
                    return true;
                }
                return false;
            } catch (Exception e) {
                showError(e.getMessage());
                return false;
            }
        });
        mBtnSettingPrinterFilterProductGroups.setOnClickListener(v -> showProductCategory());

        btnLogout.setOnClickListener(v -> ((MainActivity) requireActivity()).proceedLogout());

        btnSettingPrinterClose.setOnClickListener(v -> mLayoutSettingPrinter.setVisibility(View.GONE));

        // Hides the discovery panel and also calls closePrinterDiscovery, so closing by button
        // matches closing after a device is picked.
        btnSettingPrinterDiscoveryClose.setOnClickListener(v -> {
            mLayoutSettingPrinterDiscovery.setVisibility(View.GONE);

            closePrinterDiscovery();
        });

        btnRemovePrinter.setOnClickListener(v -> {
            final int colorRed = ContextCompat.getColor(requireActivity(),
                    R.color.bootstrap_brand_danger);
            // Removal needs explicit confirmation in a dialog; the log entry is written after
            // removePrinter returns, including when it caught an error.
            new MaterialDialog.Builder(requireActivity())
                    .title(R.string.remove_printer)
                    .titleColor(colorRed)
                    .content(R.string.remove_printer_warning)
                    .positiveColor(colorRed)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .negativeColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_gray))
                    .onPositive((dialog, which) -> {
                        removePrinter();
                        logs("Remove Printer");
                    })
                    .show();
        });

        mBtnSettingPrinterSearch.setOnClickListener(v -> searchPrinter());

        mBtnSettingPrinterSearchTarget.setOnClickListener(v -> searchPrinter());

        btnTestPrinter.setOnClickListener(v -> {
            if (mPrinter == null) {
                return;
            }

            // A null or empty destination stops the test print with an error instead of trying to
            // send to no address.
            if ((mPrinter.getDeviceDestination() == null)
                    || (mPrinter.getDeviceDestination() != null
                    && mPrinter.getDeviceDestination().length() == 0)) {
                showError(getString(R.string.error_address_empty));
                return;
            }
            printTest();
        });

        rippleSettingEdcBca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a saved TCP connection opens the wireless socket before the panel is shown;
                // a null, empty or other type skips straight to showing it.
                if (edcConnectionType != null && !edcConnectionType.equals("") && edcConnectionType.equals("TCP")) {
                    edcFunctions.wirelessOpenSocket(edcAddress);
                }
                mLayoutSettingEDC.setVisibility(View.VISIBLE);
            }
        });

        // Preferences are read once here. Either value is null if never saved, and a null
        // connection type makes Test Connection ask for setup first.
        SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.saved_edc_info), Context.MODE_PRIVATE);

        edcConnectionType = sharedPref.getString(getString(R.string.saved_edc_connection), null);
        edcAddress = sharedPref.getString(getString(R.string.saved_edc_address), null);

        btnSettingEDCClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettingEDC(sharedPref);
                mLayoutSettingEDC.setVisibility(View.GONE);
            }
        });

        mBtnSelectConnection.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConnectionTypeEdc();
            }
        });

        mBtnTestConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edcConnectionType == null) {
                    showError(getString(R.string.set_edc_first));
                } else {
                    // Saves the current panel inputs before testing. The IP address is validated
                    // only for TCP, so other connection types go straight to the check.
                    saveSettingEDC(sharedPref);
                    if (isValidIPAddress(edcAddress) == false && Objects.equals(edcConnectionType, "TCP")) {
                        showError(getString(R.string.incorect_ip_address));
                    } else {
                        checkEdcConnection();
                    }
                }
            }
        });

        btnSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves first so settlement runs with the values currently entered in the panel.
                saveSettingEDC(sharedPref);
                settlementEdcBca(edcConnectionType, edcAddress);
            }
        });

        btnClearBufferEDC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must hold decimal integers; Integer.parseInt throws
                // NumberFormatException on empty or non-numeric text.
                Integer inputBufferSize = Integer.parseInt(mInputBufferSize.getText().toString());
                Integer inputTimeOut = Integer.parseInt(mInputTimeout.getText().toString());

                edcFunctions.cleanUsbConnection(inputBufferSize, inputTimeOut);
            }
        });

    }

    private void removePrinter() {
        try {
            // && binds tighter than ||, so each Kassen label brand is paired with its own "USB"
            // destination check. Only those printers get their HPRT port closed before the record
            // is removed.
            if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL.getValue() && mPrinter.getDeviceDestination().contains("USB")
                    || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue() && mPrinter.getDeviceDestination().contains("USB")) {
                HPRTPrinterHelper.PortClose();
            }

            // The HPRT port is closed above before DataAccess removes the printer record.
            DataAccess.removePrinter(realm, mPrinter);

            mLayoutSettingPrinter.setVisibility(View.GONE);
            refreshData();
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    private void setupBluetoothPrinterAdapter() {
        // The discovery list starts empty; found devices are added to this adapter later.
        mPrinterDeviceAdapter = new PrinterDeviceAdapter(requireActivity(), new ArrayList<>());
        mLvPrinterDiscovery.setAdapter(mPrinterDeviceAdapter);
        mLvPrinterDiscovery.setOnItemClickListener((parent, view, position, id) -> {
            PrinterDevice printerInfo = mPrinterDeviceAdapter.getItem(position);
            Log.d("PRINTER_SETTING_F", "initAndSavePrinterInfo :" + printerInfo.getName() + " - " + printerInfo.getAddress());
            initAndSavePrinterBtInfo(printerInfo);
        });
    }

    /**
     * Saves the discovered device address onto mPrinter and connects the way its brand needs.
     * Every branch then falls through to updatePrinterInfo(1), refreshData() and closing
     * discovery.
     */
    private void initAndSavePrinterBtInfo(PrinterDevice printerInfo) {
        if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue()) {
            int starModel = StarModelCapability.getModel(printerInfo.getName());
            // -1 means the device name is not a known Star model; only the address is saved and
            // the series is left unchanged.
            if (starModel != -1) {
                StarModelCapability.getEmulation(starModel);
                // The Star series list is indexed by the model number returned above.
                PrinterSeries starSeries = (PrinterSeries) DataAccess.getStarPrinterSeries().get(starModel);
                DataAccess.updatePrinterWithSeries(realm, mPrinter,
                        starSeries.getId(),
                        starSeries.getName(),
                        null,
                        printerInfo.getAddress());
            } else {
                DataAccess.updatePrinter(realm, mPrinter, printerInfo.getAddress());
            }
        }  else if (mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue()) {
            List<PrinterSeries> seriesList = DataAccess.getEpsonPrinterSeries();
            if (mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue()) {
                seriesList = DataAccess.getiWareNetPrinterSeries();
            }
            PrinterSeries series = null;
            // There is no break, so when several series share the device name, the last one in the
            // list wins.
            for (PrinterSeries seriesVal : seriesList) {
                if (seriesVal.getName().equals(printerInfo.getName())) {
                    series = seriesVal;
                }
            }
            if (series != null) {
                DataAccess.updatePrinterWithSeries(realm, mPrinter,
                        series.getId(),
                        series.getName(),
                        null,
                        printerInfo.getAddress());
            } else {
                DataAccess.updatePrinter(realm, mPrinter,
                        String.format(printerInfo.getAddress()));
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue()) {
            DataAccess.updatePrinter(realm, mPrinter,
                    String.format(printerInfo.getAddress()));

            String address = MatrixFunctions.getAddress(String.format(printerInfo.getAddress()));
            MatrixFunctions.connectBt(address, binder);
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
            DataAccess.updatePrinter(realm, mPrinter,
                    String.format(printerInfo.getAddress()));
            initKassenBtConnection();
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue()) {
            DataAccess.updatePrinter(realm, mPrinter, printerInfo.getAddress());
            kassenBluetoothFunction.initPrinter(requireActivity(), mPrinter);
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue()) {
            DataAccess.updatePrinter(realm, mPrinter, printerInfo.getAddress());
            comsonLabelBTFunction.initPrinter(requireActivity(), mPrinter);
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue()) {
            DataAccess.updatePrinter(realm, mPrinter,
                    String.format(printerInfo.getAddress()));

            String address = IminFunctions.getAddress(String.format(printerInfo.getAddress()));
            // These four iMin series connect through INeoFunctions and every other series through
            // IminFunctions. Objects.equals keeps a null series name from throwing here.
            if (!Objects.equals(mPrinter.getSeriesName(), "D4 Pro") && !Objects.equals(mPrinter.getSeriesName(), "Swift 2") && !Objects.equals(mPrinter.getSeriesName(), "Swift 2 Pro") && !Objects.equals(mPrinter.getSeriesName(), "Swift 1 Pro")) {
                IminFunctions.connect(requireActivity(), address, true);
            } else {
                INeoFunctions.connect(requireActivity(), address, true);
            }

        } else {
            DataAccess.updatePrinter(realm, mPrinter,
                    String.format(printerInfo.getAddress()));

            // Brands not matched above land here. These label series names connect through the
            // BluePrinter Bluetooth path; anything else connects only when its destination is a
            // Bluetooth port type.
            if (mPrinter.getSeriesName().equals("TD-110D") || mPrinter.getSeriesName().equals("GAP80x30") || mPrinter.getSeriesName().equals("GAP80x40") || mPrinter.getSeriesName().equals("GAP80x50") || mPrinter.getSeriesName().equals("GAP80x100")) {
                connectBluePrinterBTConn(true);
            } else if (GPrinterFunctions.isPortTypeBluetooth(mPrinter.getDeviceDestination())) {
                connectGPrinter(true);
            }
        }

        updatePrinterInfo(1);
        refreshData();
        closePrinterDiscovery();
    }

    private void setupListPrinterAdapter() {
        mPrinterAdapter = new PrinterAdapter(requireActivity(), mPrinters);
        mLvPrinter.setAdapter(mPrinterAdapter);
        mLvPrinter.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped printer is kept before the PIN check, so mPrinter already points at it
            // while the supervisor prompt is showing.
            mPrinter = mPrinters.get(position);
            if (!isSupervisor) {
                showSupervisorPIN(17);
                return;
            }

            updatePrinterInfo(2);
        });
    }

    private void setupMPosAdapter() {
        mMPOSAdapter = new MPOSAdapter(requireActivity(), mMPOSs);
        mLvMPOS.setAdapter(mMPOSAdapter);
        // Sizes the list to the height of its items before the click handler is attached.
        Helper.setListViewHeightBasedOnItems(mLvMPOS);
        // Tapping an MPOS entry opens the card payment modes for that entry.
        mLvMPOS.setOnItemClickListener((parent, view, position, id) ->
                showCardPaymentModes(mMPOSs.get(position)));
    }

}
