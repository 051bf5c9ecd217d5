package com.galnorex.pos;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorraro.EDCFunctions;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.discovery.Discovery;
import com.epson.epos2.discovery.FilterOption;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.db.PaymentMode;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.TransLog;
import com.galnorex.pos.utils.BluePrintFunctions;
import com.galnorex.pos.utils.ComsonLabelBTFunctions;
import com.galnorex.pos.utils.ComsonLabelUSBFunctions;
import com.galnorex.pos.utils.EpsonPrinterFunctions;
import com.galnorex.pos.utils.GPrinterFunctions;
import com.galnorex.pos.utils.INeoFunctions;
import com.galnorex.pos.utils.IminFunctions;
import com.galnorex.pos.utils.Kassen923Functions;
import com.galnorex.pos.utils.KassenBtFunctions;
import com.galnorex.pos.utils.KassenFunctions;
import com.galnorex.pos.utils.KassenLabelBTFunctions;
import com.galnorex.pos.utils.KassenLabelUSBFunctions;
import com.galnorex.pos.utils.MatrixFunctions;
import com.galnorex.pos.utils.WintecPrinterFunction;
import com.galnorex.pos.view.customview.CustomEditText;
import com.printer.psdk.device.bluetooth.classic.ClassicBluetooth;
import com.elvetra.XminPrinterManager;
import com.sunmi.utils.AidlUtil;
import com.obnovia.XcPrinterManager;
import com.zj.BluetoothService;
import com.zj.usbsdk.UsbController;
import com.cydalin.CydaLin;

import io.realm.Realm;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.service.PosprinterService;

import sunmi.ds.DSKernel;
import sunmi.ds.callback.IConnectionCallback;
import sunmi.ds.callback.IReceiveCallback;
import sunmi.ds.data.DSData;
import sunmi.ds.data.DSFile;
import sunmi.ds.data.DSFiles;

import tspl.HPRTPrinterHelper;

/**
 * This fragment connects the configured printers in onResume and releases them in onPause. It also
 * listens for Xc and Xmin printer manager events.
 */
public class SettingFragment extends Fragment implements XcPrinterManager.PrinterManagerListener, XminPrinterManager.PrinterManagerListener {

    public static IMyBinder binder;
    private final KassenLabelBTFunctions kassenBluetoothFunction = KassenLabelBTFunctions.getInstance();
    private final ComsonLabelBTFunctions comsonLabelBTFunction = ComsonLabelBTFunctions.getInstance();

    private TransLog edcTransLog;
    private DSKernel mDSKernel = null;
    private static CydaLin prnZQ;
    private static BluetoothService zjBluetoothService;
    private static UsbController zjUsbService;
    private XcPrinterManager mXcPrinterManager = null;
    private XminPrinterManager mXminPrinterManager = null;
    private WintecPrinterFunction wintecPrinter;
    private CustomerDisplayPresentation mCustomerDisplayPresentation = null;
    private List<ProductGroup> mProductGroups = new ArrayList<>();
    private List<ProductGroup> mKioskProductGroups = new ArrayList<>();
    private FilterOption mEpsonFilterOption = null;
    private BluetoothAdapter mBluetoothAdapter;
    private Printer mPrinter;
    private PaymentMode[] mCardPaymentModes;
    private Realm realm;


    private ComsonLabelUSBFunctions comsonLabelUSBFunctions;
    private KassenLabelUSBFunctions kassenLabelUSBFunctions;

    /**
     * The USB path is taken whenever the USB helper exists, without checking Bluetooth. Both this
     * and disconnectSprtPrinter close the same HPRTPrinterHelper port.
     */
    private void disconnectKassenPrinter() {
        try {
            if (kassenLabelUSBFunctions != null) {
                try {
                    HPRTPrinterHelper.PortClose();
                } catch (Exception e) {
                    logs("Error on disconnecting USB " + e.getMessage());
                }
            } else {
                boolean connected = kassenBluetoothFunction.isConnected();
                if (connected) {
                    kassenBluetoothFunction.disconnect(requireActivity());
                    Log.d("PRINTER_SETTING_F", "PRINTER_KASSEN_LABEL_DISCONECTING");
                    Log.d("PRINTER_SETTING_F", "PRINTER_KASSEN_LABEL_CONNECTED :" + connected);

                }
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Same shape as disconnectKassenPrinter. The USB close goes through the shared HPRT port, and
     * Bluetooth is disconnected only when currently connected.
     */
    private void disconnectSprtPrinter() {
        try {
            if (comsonLabelUSBFunctions != null) {
                try {
                    HPRTPrinterHelper.PortClose();
                } catch (Exception e) {
                    logs("Error on disconnecting USB " + e.getMessage());
                }
            } else {
                boolean connected = comsonLabelBTFunction.isConnected();
                if (connected) {
                    comsonLabelBTFunction.disconnect(requireActivity());
                    Log.d("PRINTER_SETTING_F", "PRINTER_SPRT_LABEL_DISCONECTING");
                    Log.d("PRINTER_SETTING_F", "PRINTER_SPRT_LABEL_CONNECTED :" + connected);

                }
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Realm must be opened before the load calls below, which all query it. onStop closes
        // it.
        realm = Realm.getDefaultInstance();
        prnZQ = new CydaLin();
        // The ZJ services are recreated on every start with this fragment's handlers. They are
        // static, so they are shared by all instances.
        zjBluetoothService = new BluetoothService(requireActivity(), mZJiangHandler);
        zjUsbService = new UsbController(requireActivity(), mZJiangUSBHandler);

        loadPaymentModes();
        loadProductGroups();
        loadKioskPaymentModes();
        refreshData();
    }

    @Override
    public void onStop() {
        super.onStop();

        realm.close();


        // A stop entry is logged only when an EDC transaction log is active.
        if (edcTransLog != null) {
            saveEdcTransLog(String.format("APPS_STOP: %s",
                    getString(R.string.app_stop_running)), "", "");
        }
        disconnectKassenPrinter();
        disconnectSprtPrinter();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {


            // Without both Bluetooth permissions on Android 12 and later, every printer init is
            // skipped. The Epson filter is also left unset and no resume entry is logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {
                return;
            }

            initXminConnection();
            initSunmiConnection();
            initXcPrinterService();
            initBluetoothDeviceList();
            initKassenConnection();
            initKassenBtConnection();
            initPrintBluePrint();
            discoverBluetoothDevice();

            // Epson discovery is limited to printers and filtered by name. onPause resets the
            // filter to null after stopping discovery.
            mEpsonFilterOption = new FilterOption();
            mEpsonFilterOption.setDeviceType(Discovery.TYPE_PRINTER);
            mEpsonFilterOption.setEpsonFilter(Discovery.FILTER_NAME);

            if (edcTransLog != null) {
                saveEdcTransLog(String.format("APPS_RESUME: %s",
                        getString(R.string.app_resume)), "", "");
            }

            new EDCFunctions().usbPermissionEDC(getContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();


            // On Android 12 and later without scan/connect permission, this returns before any
            // printer is disconnected. It mirrors onResume, which skipped connecting them in the
            // same case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)) {
                showError(getString(R.string.bluetooth_permission_denied));
                return;
            }

            if (mBluetoothAdapter != null) mBluetoothAdapter.cancelDiscovery();

            if (mFindBlueToothReceiver != null)
                requireActivity().unregisterReceiver(mFindBlueToothReceiver);
            GPrinterFunctions.disconnectAll();
            BluePrintFunctions.disconnect();
            MatrixFunctions.disconnectAll(binder);

            KassenBtFunctions.ClosePort();

            IminFunctions.getInstance().disconnect(requireActivity());

            if (mXcPrinterManager != null)
                mXcPrinterManager.onPrinterStop();


            if (mXminPrinterManager != null)
                mXminPrinterManager.onPrinterStop();

            if (zjUsbService != null)
                zjUsbService.close();

            // The callbacks are removed before the kernel reference is cleared. mDSKernel is reset
            // to null so a later pause skips this block.
            if (null != mDSKernel) {
                mDSKernel.removeConnCallback(mDSConnCallback);
                mDSKernel.removeReceiveCallback(mDSReceiveCallback);
                mDSKernel = null;
            }
            if (mCustomerDisplayPresentation != null) {
                mCustomerDisplayPresentation = null;
            }

            if (AidlUtil.getInstance().isConnect())
                AidlUtil.getInstance().disconnectPrinterService(requireActivity());

            if (wintecPrinter.isConnected()) {
                wintecPrinter.disconnect();
            }

            // Retry stopping the Epson discovery while it is still processing
            while (true) {
                try {
                    Discovery.stop();
                } catch (Epos2Exception e) {
                    // Only ERR_PROCESSING loops back for another stop attempt, with no delay
                    // between tries. Any other error status, or a clean stop, falls through to the
                    // break.
                    if (e.getErrorStatus() == Epos2Exception.ERR_PROCESSING) {
                        continue;
                    }
                }
                break;
            }
            mEpsonFilterOption = null;

            if (edcTransLog != null) {
                saveEdcTransLog(getString(R.string.app_stop_running), "", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs only if the try block finishes or throws. The permission-denied return above
        // skips it.
        if (ClassicBluetooth.getInstance().isInitialized()) {
            ClassicBluetooth.getInstance().stopDiscovery();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code maps to one follow-up, which runs only on RESULT_OK. Other codes are
        // ignored.
        switch (requestCode) {
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    showWaiterMode();
                }
                break;
            case 12:
                if (resultCode == Activity.RESULT_OK) {
                    if (mPrinter != null && mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue()) {
                        initMatrixConnection();
                    }
                    // The drawer opens 2000 ms after the Matrix init, whatever the brand. On the
                    // first call, the binder is only set once the service connects asynchronously.
                    new Handler().postDelayed(this::openDrawer, 2000);
                }
                break;
            case 15:
                if (resultCode == Activity.RESULT_OK) {
                    showLocalServer();
                }
                break;
            case 16:
                if (resultCode == Activity.RESULT_OK) {
                    showPrinterBrands();
                }
                break;
            case 17:
                if (resultCode == Activity.RESULT_OK) {
                    // Request 17 updates printer info with the value 3.
                    updatePrinterInfo(3);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request 3, only the first grant result is checked. Star Micronics printers are then
        // searched over Bluetooth ("BT:") and all other brands through GPrinter discovery.
        if (requestCode == 3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue()) {
                    startStarPrinterDiscovery("BT:");
                } else {
                    startGPrinterBluetoothDiscovery();
                }
            }
        } else if (requestCode == 200) {
            // For request 200, both of the first two permissions must be granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(requireActivity(), getString(R.string.bluetooth_permission_granted), Toast.LENGTH_SHORT).show();
            } else {
                showError(getString(R.string.bluetooth_permission_denied));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initXminConnection() {
        mXminPrinterManager = new XminPrinterManager(requireActivity(), this);
        mXminPrinterManager.onPrinterStart();
    }

    private void initSunmiConnection() {
        //Aidl connection start
        AidlUtil.getInstance().connectPrinterService(requireActivity());
    }

    private void initXcPrinterService() {

        mXcPrinterManager = new XcPrinterManager(requireActivity(), this);
        mXcPrinterManager.onPrinterStart();
    }

    private void connectGPrinter(boolean isReconnect) {
        GPrinterFunctions.connect(requireActivity(), 0, mPrinter.getName(), mPrinter.getDeviceDestination(), isReconnect);
    }

    private void initKassenConnection() {
        KassenFunctions.getInstance().initPrinter(requireActivity());
        Kassen923Functions.getInstance().initPrinter(requireActivity());
    }

    private void initKassenBtConnection() {
        new KassenBTConnectTask().execute();
    }


    /**
     * Returns the HPRT port status, or -1 when the destination is not Bluetooth or anything
     * throws, including a null destination. For example, "BT:00:11:22:33:44:55" opens
     * "Bluetooth,00:11:22:33:44:55". Callers treat 0 as connected.
     */
    private int connectBluePrinter() {
        int status = -1;
        try {
            String destination = mPrinter.getDeviceDestination();
            if (destination.startsWith("BT:")) {
                status = HPRTPrinterHelper.PortOpen("Bluetooth," + destination.replaceFirst("BT:", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    private void connectBluePrinterBTConn(boolean isReconnect) {
        // A reconnect opens the port on an AsyncTask keyed by printer id. A first connect opens it
        // on the calling thread and prints a test page only on status 0.
        if (isReconnect) {
            new BluePrintBTConnectTask().execute(mPrinter.getId());
        } else {

            int status = connectBluePrinter();
            if (status == 0) {
                // Series "TD-110D" gets the plain test page and every other series gets the gap
                // test.
                if (mPrinter.getSeriesName().equals("TD-110D")) {
                    BluePrintFunctions.printTest(requireActivity(), getStore(), mPrinter);
                } else {
                    BluePrintFunctions.printTestGap(requireActivity(), getStore(), mPrinter);
                }
            }
        }
    }

    /**
     * This has two phases. With no binder, it binds PosprinterService, and onServiceConnected
     * calls back here to do the connect. binder is static, so a binder from an earlier instance
     * skips the bind.
     */
    private void initMatrixConnection() {
        if (binder == null) {
            Log.e("Matrix", "Init Binder");
            Intent intent = new Intent(requireActivity(), PosprinterService.class);
            requireActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } else if (mPrinter != null && mPrinter.getDeviceDestination() != null && mPrinter.getDeviceDestination().length() > 4) {
            Log.e("Matrix", "Connect to " + mPrinter.getDeviceDestination());
            MatrixFunctions.connectBt(MatrixFunctions.getAddress(String.format(mPrinter.getDeviceDestination())), binder);
        }
    }

    private void loadPaymentModes() {
        List<PaymentMode> paymentModes = new ArrayList<>();
        // Entry 0 is always the synthetic "deactivate" mode with id -1. mCardPaymentModes
        // therefore has at least one element even when the store has no active card modes.
        PaymentMode paymentMode = new PaymentMode();
        paymentMode.setId(-1L);
        paymentMode.setName(getString(R.string.deactivate));
        paymentModes.add(paymentMode);

        RealmResults<PaymentMode> paymentMethods = DataAccess.getActiveCardPaymentModes(realm, getStore().getId());

        if (paymentMethods != null) {
            for (PaymentMode pm : paymentMethods) paymentModes.add(pm);
        }
        mCardPaymentModes = paymentModes.toArray(new PaymentMode[paymentModes.size()]);
    }

    private void loadProductGroups() {
        mProductGroups.clear();
        mKioskProductGroups.clear();

        // The kiosk list always starts with two synthetic groups, id -1 (popular) and id -2
        // (combo). These ids are negative so they cannot collide with stored groups.
        // mProductGroups never gets them.
        ProductGroup productGroup = new ProductGroup();
        productGroup.setId(-1L);
        productGroup.setName(getString(R.string.popular));
        productGroup.setTmpFullName(productGroup.getName());
        mKioskProductGroups.add(productGroup);
        productGroup = new ProductGroup();
        productGroup.setId(-2L);
        productGroup.setName(getString(R.string.product_combo));
        productGroup.setTmpFullName(productGroup.getName());
        mKioskProductGroups.add(productGroup);

        RealmResults<ProductGroup> parents = DataAccess.getActiveRootProductGroups(realm,
                getStore().getId());

        Iterator<ProductGroup> parentsIT = parents.iterator();
        int num = 0;
        while (parentsIT.hasNext()) {
            ProductGroup parent = parentsIT.next();
            RealmResults<ProductGroup> children = DataAccess.getActiveProductGroupsByParent
                    (realm, getStore().getId(), parent.getId());

            // A root group with active children is replaced in both lists by its children, named
            // "Parent - Child". For example, "Drinks" with child "Tea" gives "Drinks - Tea". A
            // root group with no children is listed itself. Only two levels are walked.
            boolean hasChild = false;
            if (children.size() > 0) {
                hasChild = true;
                Iterator<ProductGroup> childrenIT = children.iterator();
                while (childrenIT.hasNext()) {
                    ProductGroup child = childrenIT.next();
                    child.setTmpParentName(parent.getName());
                    child.setTmpFullName(String.format("%s - %s", parent.getName(), child.getName()));
                    mProductGroups.add(child);
                    mKioskProductGroups.add(child);
                }
            }
            if (!hasChild) {
                parent.setTmpFullName(parent.getName());
                mProductGroups.add(parent);
                mKioskProductGroups.add(parent);
            }
            // The check runs after the parent has been added and before num is incremented, so up
            // to 502 root groups are processed before the loop stops. Lower-level groups do not
            // count toward the cap.
            if (num > 500) {
                break;
            }
            num++;
        }
    }


    private void printTestQueueReset(Printer printer) {
        try {
            MaterialDialog md = new MaterialDialog.Builder(getActivity())
                    .customView(R.layout.dialog_custom_print_reset_queue,
                            false)
                    .backgroundColorRes(R.color.transparant)
                    .canceledOnTouchOutside(false)
                    .build();

            //Components
            AppCompatImageView closeButton = (AppCompatImageView) md.getCustomView()
                    .findViewById(R.id.iconCloseHeader);
            CustomEditText edtStartQueue = (CustomEditText) md.getCustomView()
                    .findViewById(R.id.edtStartQueue);
            CustomEditText edtEndQueue = (CustomEditText) md.getCustomView()
                    .findViewById(R.id.edtEndQueue);

            LinearLayoutCompat cancelButton = (LinearLayoutCompat) md.getCustomView()
                    .findViewById(R.id.btnCancelConfirmation);
            LinearLayoutCompat okButton = (LinearLayoutCompat) md.getCustomView()
                    .findViewById(R.id.btnOkConfirmation);

            closeButton.setOnClickListener(view -> {
                md.dismiss();
            });

            cancelButton.setOnClickListener(view -> {
                md.dismiss();
            });

            okButton.setOnClickListener(view -> {
                // Both queue fields need more than 12 characters, so the greater-than-zero checks
                // never decide anything.
                if (edtStartQueue != null &&
                        edtStartQueue.getText().length() > 0 &&
                        edtStartQueue.getText().length() > 12 &&
                        edtEndQueue != null &&
                        edtEndQueue.getText().length() > 0 &&
                        edtEndQueue.getText().length() > 12) {

                    // Only Sunmi, Epson and iMin brands print. Any other brand closes the dialog
                    // without printing.
                    if (printer.getBrandId() == PrinterBrandOptions.SUNMI.getValue()) {
                        AidlUtil.getInstance().printTest(getStore(), printer, edtStartQueue.getText(), edtEndQueue.getText());
                    } else if (printer.getBrandId() == PrinterBrandOptions.EPSON.getValue()) {
                        EpsonPrinterFunctions.printTest(requireActivity(), getStore(), printer, edtStartQueue.getText(), edtEndQueue.getText());
                    } else if (printer.getBrandId() == PrinterBrandOptions.IMIN.getValue()) {
                        // The D4 Pro path prints without the queue range. Whenever the test page
                        // call returns false, it reconnects by printer name.
                        if (printer.getSeriesName().equals("D4 Pro")) {
                            if (!INeoFunctions.getInstance().printTestPage(requireActivity(), getStore(), printer)) {
                                IminFunctions.connect(requireActivity(), printer.getName(), true);
                            }
                        } else if (Objects.equals(printer.getSeriesName(), "M2-202")) {
                            String address = IminFunctions.getAddress(String.format(printer.getDeviceDestination()));
                            IminFunctions.connect(requireActivity(), address, true);
                            IminFunctions.getInstance().printTestPage(requireActivity(), getStore(), printer, edtStartQueue.getText(), edtEndQueue.getText());
                        } else {
                            if (!IminFunctions.getInstance().printTestPage(requireActivity(), getStore(), printer, edtStartQueue.getText(), edtEndQueue.getText())) {
                                IminFunctions.connect(requireActivity(), printer.getName(), true);
                            }
                        }
                    }

                    md.dismiss();
                } else {
                    showError(getString(R.string.check_input));
                }

            });

            md.show();
        } catch (Exception e) {
        }
    }


    private class KassenBTConnectTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // The fragment's Realm belongs to the main thread, so this background task opens and
            // closes its own instance.
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmResults<Printer> printers = DataAccess.getActiveKassenBtPrinters(realm, getStore().getId());
                // Only the first active Kassen Bluetooth printer of the store is connected.
                if (printers != null && printers.size() > 0) {
                    Printer printer = printers.get(0);
                    KassenBtFunctions.connect(getActivity(), printer.getName(), printer.getDeviceDestination(), true);
                }
            } catch (Exception e) {
                showError(e.getMessage());
            } finally {
                realm.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {

        }
    }


    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (IMyBinder) service;
            initMatrixConnection();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    private final IConnectionCallback mDSConnCallback = new IConnectionCallback() {
        @Override
        public void onDisConnect() {
        }

        @Override
        public void onConnected(IConnectionCallback.ConnState connState) {
        }
    };

    private final IReceiveCallback mDSReceiveCallback = new IReceiveCallback() {

        @Override
        public void onReceiveData(final DSData data) {
        }

        @Override
        public void onReceiveCMD(final DSData data) {
        }

        @Override
        public void onReceiveFiles(final DSFiles dsFiles) {
        }

        @Override
        public void onReceiveFile(final DSFile dsFile) {
        }
    };

    private final Handler mZJiangUSBHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is handled, and it shows a toast. All other ZJiang USB messages are
            // dropped.
            switch (msg.what) {
                case 0:
                    Toast.makeText(requireActivity(), "USB Printer Connected!", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

}
