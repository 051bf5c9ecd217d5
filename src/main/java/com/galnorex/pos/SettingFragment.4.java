package com.galnorex.pos;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.hardware.usb.UsbDevice;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.utils.BluePrintFunctions;
import com.galnorex.pos.utils.ComsonLabelBTFunctions;
import com.galnorex.pos.utils.ComsonLabelUSBFunctions;
import com.galnorex.pos.utils.EnibitPrinterFunctions;
import com.galnorex.pos.utils.EpsonPrinterFunctions;
import com.galnorex.pos.utils.GPUtils;
import com.galnorex.pos.utils.GPrinterFunctions;
import com.galnorex.pos.utils.INeoFunctions;
import com.galnorex.pos.utils.IminFunctions;
import com.galnorex.pos.utils.Kassen923Functions;
import com.galnorex.pos.utils.KassenBtFunctions;
import com.galnorex.pos.utils.KassenFunctions;
import com.galnorex.pos.utils.KassenLabelBTFunctions;
import com.galnorex.pos.utils.KassenLabelUSBFunctions;
import com.galnorex.pos.utils.KassenPrintThread;
import com.galnorex.pos.utils.MatrixFunctions;
import com.galnorex.pos.utils.SiliconPrinterFunctions;
import com.galnorex.pos.utils.WintecPrinterFunction;
import com.galnorex.pos.utils.ZJiangPrinterFunctions;
import com.galnorex.pos.utils.ZJiangUSBPrinterFunctions;
import com.galnorex.pos.utils.ZoneRichPrinterFunctions;
import com.elvetra.XminPrinterManager;
import com.sunmi.utils.AidlUtil;
import com.obnovia.XcPrinterManager;
import com.zj.BluetoothService;
import com.zj.usbsdk.UsbController;
import com.cydalin.CydaLin;

import io.realm.Realm;
import java.util.Objects;

import net.posprinter.posprinterface.IMyBinder;

import sunmi.ds.DSKernel;
import sunmi.ds.callback.IConnectionCallback;
import sunmi.ds.callback.IReceiveCallback;
import sunmi.ds.data.DSData;
import sunmi.ds.data.DSFile;
import sunmi.ds.data.DSFiles;

public class SettingFragment extends Fragment implements XcPrinterManager.PrinterManagerListener, XminPrinterManager.PrinterManagerListener {

    /**
     * This is static so the Matrix connection is shared across fragment instances.
     */
    public static IMyBinder binder;
    //region Printer
    private static BluetoothService zjBluetoothService;
    private static UsbController zjUsbService;
    private static CydaLin prnZQ;
    private DSKernel mDSKernel = null;
    private XcPrinterManager mXcPrinterManager = null;
    private XminPrinterManager mXminPrinterManager = null;
    private CustomerDisplayPresentation mCustomerDisplayPresentation = null;
    KassenPrintThread kassenPrintThread = null;
    private ComsonLabelUSBFunctions comsonLabelUSBFunctions;
    private KassenLabelUSBFunctions kassenLabelUSBFunctions;
    private WintecPrinterFunction wintecPrinter;
    private UsbDevice device;
    /**
     * These are process-wide singletons, so their Bluetooth state survives the fragment.
     */
    private final KassenLabelBTFunctions kassenBluetoothFunction = KassenLabelBTFunctions.getInstance();
    private final ComsonLabelBTFunctions comsonLabelBTFunction = ComsonLabelBTFunctions.getInstance();
    //endregion
    private BluetoothAdapter mBluetoothAdapter;
    private long mCustomerDisplayTaskId;
    private int countMiniPosWifi = 0;
    private Printer mPrinter;
    private final IConnectionCallback mDSConnCallback = new IConnectionCallback() {
        @Override
        public void onConnected(IConnectionCallback.ConnState connState) {
        }

        @Override
        public void onDisConnect() {
        }
    };

    private final IReceiveCallback mDSReceiveCallback = new IReceiveCallback() {
        @Override
        public void onReceiveData(DSData dsData) {
        }

        @Override
        public void onReceiveCMD(DSData dsData) {
        }

        @Override
        public void onReceiveFiles(DSFiles dsFiles) {
        }

        @Override
        public void onReceiveFile(DSFile dsFile) {
        }
    };

    private void printTest() {
        Log.d("PRINTER_SETTING_F", "showPrinter: connect printer3");
        // On Android 12 (API 31) and above, both Bluetooth runtime permissions must be granted
        // before any brand is tried. This applies even to USB and network printers, because the
        // check runs before the brand dispatch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                showError(getString(R.string.bluetooth_permission_denied));
                return;
            }
        }

        if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue()) {
            new StarPrintTask().execute(mPrinter.getId());

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue()) {

            if (mPrinter.getName().contains("TPQ2D")) {
                printTestQueueReset(mPrinter);
            } else {
                EpsonPrinterFunctions.printTest(requireActivity(), getStore(), mPrinter, null, null);
            }

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.GPRINTER.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.UNICORN.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.EPPOS.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.BLUEPRINT.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.MINIPOS.getValue()) {

            // A destination of four characters or fewer counts as unset. In that case nothing is
            // printed and no error is shown.
            if (mPrinter.getDeviceDestination() != null
                    && mPrinter.getDeviceDestination().length() > 4) {

                // Port type 2 is the USB path. The device must be found and access granted before
                // printing. When access is missing, a permission request is made and the test
                // returns, so it has to be run again after the user grants access.
                if(GPrinterFunctions.getPortTypeId(mPrinter.getDeviceDestination()) == 2){
                    UsbDevice device = GPUtils.getUsbDeviceFromName(requireActivity(), GPrinterFunctions.getAddress(mPrinter.getDeviceDestination()));
                    if (device == null) {
                        showError("USB device not detected");
                        return;
                    }
                    if (!zjUsbService.isHasPermission(device)) {
                        showError("No Permission to access USB device");
                        zjUsbService.getPermission(device);
                        return;
                    }
                }

                if (mPrinter.getBrandId() == PrinterBrandOptions.BLUEPRINT.getValue()
                        && (mPrinter.getSeriesName().equals("TD-110D")
                        || mPrinter.getSeriesName().equals("GAP80x30")
                        || mPrinter.getSeriesName().equals("GAP80x40")
                        || mPrinter.getSeriesName().equals("GAP80x50")
                        || mPrinter.getSeriesName().equals("GAP80x100")
                )) {
                    boolean printSuccess;
                    if (mPrinter.getSeriesName().equals("TD-110D")) {
                        printSuccess = BluePrintFunctions.printTest(requireActivity(), getStore(), mPrinter);
                    } else {
                        printSuccess = BluePrintFunctions.printTestGap(requireActivity(), getStore(), mPrinter);
                    }
                    // A failed BluePrint test does not retry. It only rebuilds the Bluetooth
                    // connection, so the user must test again.
                    if (!printSuccess) {
                        connectBluePrinterBTConn(true);
                    }
                } else {
                    if (mPrinter.getBrandId() == PrinterBrandOptions.MINIPOS.getValue()) {

                        // Over Wi-Fi, a MiniPOS printer is only connected on the first test print
                        if (GPrinterFunctions.getPortTypeId(mPrinter.getDeviceDestination()) == 3) {

                            countMiniPosWifi++;
                            if (countMiniPosWifi == 1) {
                                connectGPrinter(false);
                            }

                        } else {

                            connectGPrinter(false);

                        }
                    } else {
                        connectGPrinter(false);
                    }
                    // Printing starts right after connectGPrinter(false) returns, with no wait for
                    // the connection.
                    GPrinterFunctions.printTest(requireActivity(), 0, getStore(), mPrinter);

                }
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue()) {
            if (mPrinter.getDeviceDestination() != null
                    && mPrinter.getDeviceDestination().length() > 4) {

                try {
                    boolean printSuccess = MatrixFunctions.printTestPage(requireActivity(), getStore(), mPrinter, binder);
                    // A false result rebuilds the Matrix connection through the shared static
                    // binder. The page is not reprinted.
                    if (!printSuccess) {
                        initMatrixConnection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_BT.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.PANDA.getValue()
        ) {
            if (mPrinter.getDeviceDestination() != null
                    && mPrinter.getDeviceDestination().length() > 4) {

                try {
                    boolean printSuccess = KassenBtFunctions.printTestPage(requireActivity(), getStore(), mPrinter);
                    // A failed Kassen Bluetooth test re-initialises the connection and reports the
                    // printer as not connected.
                    if (!printSuccess) {
                        initKassenBtConnection();
                        showError(String.format(getString(R.string.str_printer_not_connected), mPrinter.getName()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue()) {
            if (mPrinter.getDeviceDestination() != null
                    && mPrinter.getDeviceDestination().length() > 4) {

                try {
                    // Names containing "TPQ2D" go to the queue-reset test instead of the brand's
                    // own test page. The Epson and Sunmi branches do the same.
                    if (mPrinter.getName().contains("TPQ2D")) {
                        printTestQueueReset(mPrinter);
                    } else if (Objects.equals(mPrinter.getSeriesName(), "D4 Pro")) {
                        boolean printSuccess = INeoFunctions.getInstance().printTestPage(requireActivity(), getStore(), mPrinter);
                        if (!printSuccess) {
                            INeoFunctions.connect(requireActivity(), mPrinter.getName(), true);
                        }
                    } else if (Objects.equals(mPrinter.getSeriesName(), "M2-202")) {
                        // M2-202 always connects using the parsed address before printing. The
                        // other iMin series connect by printer name only after a failed print.
                        String address = IminFunctions.getAddress(String.format(mPrinter.getDeviceDestination()));
                        IminFunctions.connect(requireActivity(), address, true);
                        IminFunctions.getInstance().printTestPage(requireActivity(), getStore(), mPrinter, null, null);
                    } else {
                        boolean printSuccess;
                        if (Objects.equals(mPrinter.getSeriesName(), "D4 Pro")) {
                            printSuccess = INeoFunctions.getInstance().printTestPage(requireActivity(), getStore(), mPrinter);
                        } else {
                            printSuccess = IminFunctions.getInstance().printTestPage(requireActivity(), getStore(), mPrinter, null, null);
                        }
                        if (!printSuccess) {
                            IminFunctions.connect(requireActivity(), mPrinter.getName(), true);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZONERICH.getValue()) {
            try {
                String address = GPrinterFunctions.getAddress(mPrinter.getDeviceDestination());
                // Prn_Connect returns 0 on success. Any other value is shown as an error code.
                int pt = prnZQ.Prn_Connect(address, requireActivity());
                if (pt != 0) {
                    showError(String.format("Prn_Connect Failed:%d", pt));
                } else {
                    ZoneRichPrinterFunctions.printTest(requireActivity(), prnZQ, getStore(), mPrinter);

                    // This blocks the calling thread for one second so the job is sent before the
                    // link is closed.
                    Thread.sleep(1000L);
                    prnZQ.Prn_Disconnect();
                }
            } catch (Exception e) {
                showError(e.getMessage());
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.XMIN.getValue()) {
            mXminPrinterManager.printTest(getStore(), mPrinter);

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.SUNMI.getValue()) {
            if (mPrinter.getName().contains("TPQ2D")) {
                printTestQueueReset(mPrinter);
            } else {
                AidlUtil.getInstance().printTest(getStore(), mPrinter, null, null);
            }

            if (mPrinter.getSeriesName().equals("T1")) {
                // The T1 customer display kernel is created once and kept for later tests. Its
                // connection and receive events are ignored.
                if (mDSKernel == null) {
                    mDSKernel = DSKernel.newInstance();
                    mDSKernel.init(requireActivity(), mDSConnCallback);
                    mDSKernel.addReceiveCallback(mDSReceiveCallback);
                }
                try {
                    // This waits one second after a possible kernel init before showing the
                    // welcome screen. The returned task id is stored and passed back on the next
                    // call.
                    Thread.sleep(1000L);
                    mCustomerDisplayTaskId = AidlUtil.getInstance().showWelcomeDisplay(mDSKernel, mCustomerDisplayTaskId, getStore());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (mPrinter.getSeriesName().equals("D2")) {
                try {
                    // The D2 presentation is created once and reused on later tests.
                    if (mCustomerDisplayPresentation == null) {
                        DisplayManager mDisplayManager = (DisplayManager) requireActivity().getSystemService(Context.DISPLAY_SERVICE);
                        Display[] presentationDisplays = mDisplayManager.getDisplays(null);
                        if (0 < presentationDisplays.length) {

                            mCustomerDisplayPresentation = new CustomerDisplayPresentation(requireActivity(), presentationDisplays[1], getStore().getCustomerDisplayFacingImagePath());
                        }
                    }
                    mCustomerDisplayPresentation.show();
                    mCustomerDisplayPresentation.refreshOrderItems(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.OBNOVIA.getValue()) {
            mXcPrinterManager.printTest(getStore(), mPrinter);

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.SILICON.getValue()) {
            new SiliconPrintTask().execute(mPrinter.getId());
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ENIBIT.getValue()) {

            String address = GPrinterFunctions.getAddress(mPrinter.getDeviceDestination());
            // A connection is opened only when the driver reports none. On failure the driver is
            // closed, so the next test tries to open the connection again.
            if (BluetoothPrintDriver.IsNoConnection()) {
                if (!BluetoothPrintDriver.OpenPrinter(address)) {
                    BluetoothPrintDriver.close();
                    showError("Failed connect to printer");
                    return;
                }
            }
            EnibitPrinterFunctions.printTest(requireActivity(), getStore(), mPrinter);

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZJIANG.getValue()) {

            try {
                String address = GPrinterFunctions.getAddress(mPrinter.getDeviceDestination());
                if (zjBluetoothService == null) {
                    return;
                }
                // Any earlier ZJiang connection is dropped first. The service is restarted only if
                // stopping left it in state 0. A connection is attempted only for a well-formed
                // Bluetooth MAC address.
                zjBluetoothService.stop();

                if (zjBluetoothService.getState() == 0) {
                    zjBluetoothService.start();
                }
                if (BluetoothAdapter.checkBluetoothAddress(address)) {
                    BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                    zjBluetoothService.connect(device);
                }
                // The print is delayed by 1000 ms so the Bluetooth connection started above has
                // time to open. zjBluetoothService is static, so it is checked again inside the
                // delayed block. It is stopped after the test, so every test opens a fresh
                // connection.
                new Handler().postDelayed(() -> {
                    if (zjBluetoothService == null) {
                        return;
                    }
                    ZJiangPrinterFunctions.printTest(requireActivity(), zjBluetoothService, getStore(), mPrinter);
                    if (zjBluetoothService == null) {
                        return;
                    }
                    zjBluetoothService.stop();
                }, 1000);
            } catch (Exception e) {
                showError(e.getMessage());
            }

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.ZJIANG_USB.getValue()) {
            if (zjUsbService == null) {
                return;
            }
            // The previous USB handle is closed before the device is looked up again.
            zjUsbService.close();
            UsbDevice device = ZJiangUSBPrinterFunctions.getDevice(zjUsbService);
            if (device == null) {
                showError("USB device not detected");
                return;
            }
            if (!zjUsbService.isHasPermission(device)) {
                showError("No Permission to access USB device");
                zjUsbService.getPermission(device);
                return;
            }
            ZJiangUSBPrinterFunctions.printTest(requireActivity(), zjUsbService, getStore(), mPrinter);

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.WIN_PRINT_SPOOLER.getValue()) {
            printTestToWinPrintSpooler(mPrinter);

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN.getValue()) {
            // Series names other than the three listed print nothing.
            switch (mPrinter.getSeriesName()) {
                case "XA-02":
                    // Only one XA-02 print thread runs at a time. A test requested while one is
                    // still running is ignored.
                    if ((kassenPrintThread != null) && (!kassenPrintThread.isThreadFinished())) {
                        return;
                    }
                    kassenPrintThread =
                            new KassenPrintThread(0,
                                    requireActivity(), getStore(),
                                    mPrinter.getNumberCols(),
                                    mPrinter.getPrintCopies(), mPrinter.isWithLogo(),
                                    mPrinter.getReceiptHeaderLeftCols(),
                                    mPrinter.getReceiptHeaderRightCols());
                    kassenPrintThread.start();
                    break;

                case "XA-921":
                    KassenFunctions.getInstance().printTestPage(requireActivity(), getStore(), mPrinter);
                    KassenFunctions.getInstance().sendToCustomerDisplayKassen(requireActivity().getString(R.string.app_name),
                            getStore().getName());
                    break;
                case "XA-923":
                    Kassen923Functions.getInstance().printTestPage(requireActivity(), getStore(), mPrinter);
                    break;
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue()) {
            logs("Test printer Label kassen." + mPrinter.getDeviceDestination() + " - " + mPrinter.getSeriesName() + " " + mPrinter.getName());
            // A destination containing "USB" selects the USB helper; anything else is treated as
            // Bluetooth. The USB helper is skipped if it was never created.
            if (mPrinter.getDeviceDestination().contains("USB")) {
                if (kassenLabelUSBFunctions != null) {
                    kassenLabelUSBFunctions.printTestPrint(mPrinter);
                }

            } else {
                // bluetooth print
                if (kassenBluetoothFunction.printUtils == null) {
                    kassenBluetoothFunction.initPrinter(requireActivity(), mPrinter);
                }
                kassenBluetoothFunction.printTestPage(requireActivity(), mPrinter);
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue()) {
            logs("Test printer Label COMSON_LABEL_BT." + mPrinter.getDeviceDestination() + " - " + mPrinter.getSeriesName() + " " + mPrinter.getName());

            if (mPrinter.getDeviceDestination().contains("USB")) {
                comsonLabelUSBFunctions.printTestPrinter(mPrinter);
            } else {
                //bluetooth print
                if (comsonLabelBTFunction.printUtils == null) {
                    comsonLabelBTFunction.initPrinter(requireActivity(), mPrinter);
                }
                comsonLabelBTFunction.printTestPage(requireActivity(), mPrinter);
            }

        } else if (mPrinter.getBrandId() == PrinterBrandOptions.WINTEC.getValue()){
            wintecPrinter.testPrint(requireContext(), getStore(), mPrinter);
        }


        // This runs for every brand unless an earlier branch returned.
        logs("Test printer Label COMSON_LABEL_BT." + mPrinter.getDeviceDestination() + " - " + mPrinter.getSeriesName() + " " + mPrinter.getName() + " - " + mPrinter.getBrandId());

    }

    /**
     * Prints a Silicon test page off the UI thread. The printer is reloaded by id inside the
     * background thread's own Realm, which is closed in finally whether the print succeeds or
     * throws. The result is null on success, otherwise an error message that onPostExecute shows.
     */
    public class SiliconPrintTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... printerIds) {
            String printerId = printerIds[0];

            final Realm realm = Realm.getDefaultInstance();
            try {

                // Realm objects cannot cross threads, so only the id is passed in and the record
                // is read here.
                Printer printer = DataAccess.getPrinter(realm, printerId);
                String errorMessage = SiliconPrinterFunctions.printTest(requireActivity(), getStore(), printer);
                return errorMessage;

            } catch (java.lang.Exception e) {
                return e.getMessage();
            } finally {
                realm.close();
            }
        }

        @Override
        protected void onPostExecute(String errorMessage) {
            if (errorMessage != null) {
                showError(errorMessage);
            }
        }
    }
}
