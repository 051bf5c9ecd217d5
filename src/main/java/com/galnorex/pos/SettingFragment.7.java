package com.galnorex.pos;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bratatix.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.discovery.Discovery;
import com.epson.epos2.discovery.FilterOption;
import com.galnorex.pos.adapter.PrinterDeviceAdapter;
import com.galnorex.pos.model.PrinterBrand;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.utils.ComsonLabelUSBFunctions;
import com.galnorex.pos.utils.Helper;
import com.galnorex.pos.utils.KassenBtFunctions;
import com.galnorex.pos.utils.KassenLabelUSBFunctions;
import com.galnorex.pos.utils.MatrixFunctions;
import com.elvetra.XminPrinterManager;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.obnovia.XcPrinterManager;

import io.realm.Realm;
import io.realm.RealmResults;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.posprinter.posprinterface.IMyBinder;

import tspl.HPRTPrinterHelper;

/**
 * This is the printer settings screen. It adds printers, offers connection ports per brand and
 * runs discovery for the chosen port. Most methods read mPrinter without a null check, so it must
 * be set before they run.
 */
public class SettingFragment extends Fragment implements
        XcPrinterManager.PrinterManagerListener,
        XminPrinterManager.PrinterManagerListener {

    /**
     * This binder is static and so shared by every instance. It is handed to
     * MatrixFunctions.connectUSB for USB connects.
     */
    public static IMyBinder binder;

    private RelativeLayout mLayoutSettingPrinterDiscovery;
    private MaterialEditText mEdtSettingPrinterTarget;

    private DateFormat mTimeSecFormat;
    private RealmResults<Printer> mPrinters;
    private List<PrinterBrand> mPrinterBrands;
    private PrinterDeviceAdapter mPrinterDeviceAdapter;
    /**
     * mUSBDevices is reused by every USB picker. Each picker clears and refills it before showing
     * its dialog.
     */
    private List<String> mPrinterBrandNames, mUSBDevices = new ArrayList<>();
    private BluetoothAdapter mBluetoothAdapter;
    private Realm realm;
    private Printer mPrinter;

    private void closePrinterDiscovery() {
        // The panel is hidden first, so it closes even when the permission check below returns
        // early or stopping discovery fails.
        mLayoutSettingPrinterDiscovery.setVisibility(View.GONE);

        // Discovery.stop() fails with ERR_PROCESSING while a search is still running, so only that
        // status repeats the loop. Any other error is shown once and ends it. A successful stop
        // also ends it.
        if (mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue()) {
            // keep retrying while the discovery is still processing
            while (true) {
                try {
                    Discovery.stop();
                    break;
                } catch (Epos2Exception e) {
                    if (e.getErrorStatus() != Epos2Exception.ERR_PROCESSING) {
                        showError(e.getMessage());
                        break;
                    }
                }
            }
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.GPRINTER.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.ZONERICH.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.UNICORN.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.EPPOS.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.BLUEPRINT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.MINIPOS.getValue()) {
            // stop bluetooth discovery
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From API 31 both Bluetooth runtime permissions are checked. If either is
                // missing, an error is shown and the adapter is left untouched.
                if ((ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) ||
                        (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)) {
                    showError(getString(R.string.bluetooth_permission_denied));
                    return;
                }
            }

            if (mBluetoothAdapter.isDiscovering()) mBluetoothAdapter.cancelDiscovery();
        }
    }

    private void showPrinterConnectionPorts() {
        final List<String> mPorts = new ArrayList<>();

        // The CSP-893-UE check has to stay ahead of the general KASSENBT branch. If it moved
        // below, that series would be offered BLUETOOTH as well as USB.
        if (mPrinter.getBrandId() == PrinterBrandOptions.SILICON.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue()) {
            mPorts.add("ETHERNET");
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue() && mPrinter.getSeriesName().equals("CSP-893-UE")) {
            mPorts.add("USB");
        } else if (mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_BT.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL.getValue()
                || mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
            mPorts.add("BLUETOOTH");
            mPorts.add("USB");
        } else {
            mPorts.add("BLUETOOTH");
            mPorts.add("ETHERNET");
            mPorts.add("USB");
        }

        // The callback compares the chosen label with these exact strings, so any label added here
        // needs a matching branch below.
        String[] arr = mPorts.toArray(new String[mPorts.size()]);
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.connection)
                .items(arr)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .itemsCallbackSingleChoice(0, (dialog, view, which, text) -> {

                    // ----- type bluetooth ---------------------------------
                    if (arr[which].equals("BLUETOOTH")) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if ((ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) ||
                                (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)) {
                                // Discovery does not start on this path. After granting the
                                // permission, the user has to choose BLUETOOTH again.
                                requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 200);
                                return false;
                            }
                        }

                        // Bluetooth discovery also needs coarse location, requested with code 3.
                        // Without it the callback returns false and nothing starts.
                        if (!Helper.checkAndroidPermission(requireActivity(), this, Manifest.permission.ACCESS_COARSE_LOCATION, 3)) {
                            return false;
                        }

                        if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue()) {
                            // Star discovery is told which port to search through the prefix
                            // "BT:", "TCP:" or "USB:".
                            startStarPrinterDiscovery("BT:");
                        } else if (mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue()) {
                            startEpsonPrinterDiscovery(Discovery.PORTTYPE_BLUETOOTH);
                        } else {
                            startGPrinterBluetoothDiscovery();
                        }
                        // ----- bluetooth ---------------------------------
                    } else if (arr[which].equals("ETHERNET")) {
                        if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue()) {
                            startStarPrinterDiscovery("TCP:");
                        } else if (mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue() || mPrinter.getBrandId() == PrinterBrandOptions.IWARE_NET.getValue()) {
                            startEpsonPrinterDiscovery(Discovery.PORTTYPE_TCP);
                        } else {
                            MaterialDialog dialog2 = new MaterialDialog.Builder(requireActivity())
                                    .title("ETHERNET")
                                    .iconRes(R.drawable.ic_port_eth)
                                    .limitIconToDefaultSize()
                                    .content(getString(R.string.ip_address_printer))
                                    .inputType(InputType.TYPE_CLASS_TEXT)
                                    .positiveText(R.string.confirm)
                                    .negativeText(R.string.cancel)
                                    .negativeColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_gray))
                                    .input("0.0.0.0", "", false, (dialog2x, text2) -> {
                                        // With empty input an error is shown and nothing is saved.
                                        if (text2.length() == 0) {
                                            showError(getString(R.string.error_ip_address_empty));
                                            return;
                                        }
                                        String target = text2.toString().toUpperCase().replace("TCP:", "");
                                        DataAccess.updatePrinter(realm, mPrinter, String.format("TCP:%s", target));
                                        updatePrinterInfo(5);
                                        refreshData();
                                    })
                                    .build();

                            // No extract UI keeps the dialog visible in landscape instead of a
                            // fullscreen editor. The keyboard is forced open and the window
                            // resizes around it.
                            dialog2.getInputEditText().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                            dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            dialog2.show();
                        }
                    } else if (arr[which].equals("USB")) {
                        if (mPrinter.getBrandId() == PrinterBrandOptions.STAR_MICRONICS.getValue()) {
                            startStarPrinterDiscovery("USB:");
                        } else if (mPrinter.getBrandId() == PrinterBrandOptions.EPSON.getValue()) {
                            startEpsonPrinterDiscovery(Discovery.PORTTYPE_USB);
                        } else if (mPrinter.getBrandId() == PrinterBrandOptions.MATRIX.getValue()) {
                            showUSBdevz();
                        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue()) {
                            showUSBX();
                        } else if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL.getValue()) {
                            // Passing null skips the delayed connect. The call still refills
                            // mUSBDevices with product ids, so it must run before showUsbDevice
                            // builds its list.
                            initKassenLabelUSB(null);
                            showUsbDevice(deviceName -> {
                                // The target is saved as "USB:" followed by the product id string
                                // picked from mUSBDevices.
                                mPrinter = DataAccess.updatePrinter(realm, mPrinter, String.format("USB:%s",deviceName));
                                kassenLabelUSBFunctions.connectToDevice(deviceName);
                            });
                        } else if (mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL.getValue()) {
                            initComsonLabelUSB(null);
                            showUsbDevice(deviceName -> {
                                mPrinter = DataAccess.updatePrinter(realm, mPrinter, String.format("USB:%s", deviceName));
                                comsonLabelUSBFunctions.connectToDevice(deviceName);
                            });
                        } else {
                            showGPrinterUSBDeviceList();
                        }
                    }

                    return true;
                })
                .show();
    }

    private void showUsbDevice(OnUSBDeviceSelected mListener) {
        // An empty list only raises a toast. The dialog still opens, and its callback does nothing
        // when there is no device.
        if (mUSBDevices.isEmpty()) {
            toast("No Device Connected");
        }
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.select)
                .items(mUSBDevices)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .itemsCallbackSingleChoice(0, (dialog, view, position, text) -> {
                    // Positions are only read when the list has entries, so an empty dialog never
                    // indexes into it.
                    if (!mUSBDevices.isEmpty() && mUSBDevices.size() > 0) {
                        String selectedDevice = mUSBDevices.get(position);
                        mEdtSettingPrinterTarget.setText("USB:" + selectedDevice);
                        mListener.selectedDevice(selectedDevice);
                    }

                    return true;
                }).show();

    }

    public interface OnUSBDeviceSelected {

        void selectedDevice(String deviceId);

    }

    private ComsonLabelUSBFunctions comsonLabelUSBFunctions;
    private int tryCount = 0;

    /**
     * This closes the shared HPRT port and obtains the Comson helper. When an address is given, it
     * schedules a connect, then refills mUSBDevices from the helper's device list. Any exception
     * is only logged.
     */
    private void initComsonLabelUSB(String address) {
        try {
            HPRTPrinterHelper.PortClose();
            comsonLabelUSBFunctions = ComsonLabelUSBFunctions.getInstance(requireActivity(), address, new ComsonLabelUSBFunctions.PrinterListener() {
                @Override
                public void onError(int what, String error) {
                    // Callbacks can arrive after the fragment is detached. Returning early avoids
                    // requireActivity() and dialogs on a fragment that is no longer added.
                    if (!isAdded()) return;

                    if (ComsonLabelUSBFunctions.connectionError == what) {
                        // This allows at most three reconnects. tryCount goes back to zero only in
                        // onConnected, so after three failures later connection errors stop
                        // retrying until a connect succeeds.
                        if (tryCount < 3) {
                            tryCount++;
                            initComsonLabelUSB(address);
                        }
                    }
                }

                @Override
                public void onPrintOutError(String error) {
                    if (!isAdded()) return;

                    showPrintErrorMessage(error, "comson");
                }

                @Override
                public void onConnected(boolean connected, String usbId) {
                    if (!isAdded()) return;

                    toast(usbId);
                    tryCount = 0;
                }
            });

            if (address!=null && !address.equals("")) {
                Handler handler = new Handler();
                // The connect runs 500 ms later on this thread's looper, so the device list below
                // is refreshed before it.
                handler.postDelayed(() -> comsonLabelUSBFunctions.connectToDevice(address), 500);
            }

            mUSBDevices.clear();
            List<UsbDevice> usbDeviceList = comsonLabelUSBFunctions.getListUsbDevice(true);
            for (UsbDevice usbDevice : usbDeviceList) {
                // Product ids are stored as decimal strings, e.g. 1234 becomes "1234". This is the
                // value later passed to connectToDevice and saved after "USB:".
                mUSBDevices.add(usbDevice.getProductId() + "");
            }
        } catch (Exception e) {
            logs("Error connect to USB:" + e.getMessage());
        }
    }

    private void showPrintErrorMessage(String title, final String label) {
        // Without a view the fragment is not on screen, so no dialog is built.
        if (getView() == null) {
            return;
        }

        new MaterialDialog.Builder(requireActivity())
                .title(R.string.printer_error)
                .content(title)
                .positiveText(R.string.reconnect_printer)
                .negativeText(R.string.close)
                .positiveColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_success))
                .negativeColor(ContextCompat.getColor(requireActivity(), R.color.bootstrap_brand_danger))
                .neutralColor(ContextCompat.getColor(requireActivity(), R.color.dark_gray))
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    // Reconnecting uses the printer's saved destination. The label picks the
                    // helper, and any label other than "comson" or "kassen" does nothing.
                    String usbDevice = mPrinter.getDeviceDestination();
                    if (label.equals("comson")) {
                        initComsonLabelUSB(usbDevice);
                    } else if (label.equals("kassen")) {
                        initKassenLabelUSB(usbDevice);
                    }
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();

    }

    private KassenLabelUSBFunctions kassenLabelUSBFunctions;

    private void initKassenLabelUSB(String address) {
        try {
            HPRTPrinterHelper.PortClose();
            kassenLabelUSBFunctions = KassenLabelUSBFunctions.getInstance(requireActivity(), address, new KassenLabelUSBFunctions.PrinterListener() {
                @Override
                public void onError(int what, String error) {
                    if (!isAdded()) return;

                    if (KassenLabelUSBFunctions.connectionError == what) {
                        // Unlike the Comson helper, this one has no counter. It re-initialises on
                        // every connection error for as long as the fragment is attached.
                        initKassenLabelUSB(address);
                    }
                }

                @Override
                public void onPrintOutError(String error) {
                    if (!isAdded()) return;

                    showPrintErrorMessage(error, "kassen");
                }

                @Override
                public void onConnected(boolean connected, String usbId) {
                    if (!isAdded()) return;

                    toast(usbId);
                }
            });

            if (address!=null && !address.equals("")) {
                Handler handler = new Handler();
                handler.postDelayed(() -> kassenLabelUSBFunctions.connectToDevice(address), 500);
            }

            mUSBDevices.clear();
            List<UsbDevice> usbDeviceList = kassenLabelUSBFunctions.getListUsbDevice(true);
            for (UsbDevice usbDevice : usbDeviceList) {
                mUSBDevices.add(usbDevice.getProductId() + "");
            }
        } catch (Exception e) {
            logs("Error connect to USB:" + e.getMessage());
        }
    }

    private void showIminConnectionPorts() {
        final List<String> mPorts = new ArrayList<>();

        mPorts.add("BLUETOOTH");

        String[] arr = mPorts.toArray(new String[mPorts.size()]);
        new MaterialDialog.Builder(requireActivity())
                .title(R.string.connection)
                .items(arr)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .itemsCallbackSingleChoice(0, (dialog, view, which, text) -> {

                    // ----- type bluetooth ---------------------------------
                    if (arr[which].equals("BLUETOOTH")) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if ((ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) ||
                                    (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)) {
                                requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}, 200);
                                return false;
                            }
                        }

                        if (!Helper.checkAndroidPermission(requireActivity(), this, Manifest.permission.ACCESS_COARSE_LOCATION, 3)) {
                            return false;
                        }

                        startGPrinterBluetoothDiscovery();
                        // ----- bluetooth ---------------------------------
                    }

                    return true;
                })
                .show();
    }

    /**
     * Only the exact vendor/product pairs below are accepted. For vendor 26728 these are the
     * product ids 256 to 1536 in steps of 256.
     */
    boolean checkGPrinterUSBDevicePidVid(UsbDevice dev) {
        int pid = dev.getProductId();
        int vid = dev.getVendorId();
        return (vid == 34918 && pid == 256) || (vid == 1137 && pid == 85) || (vid == 6790 && pid == 30084) ||
                (vid == 26728 && pid == 512) || (vid == 26728 && pid == 256) || (vid == 26728 && pid == 768) ||
                (vid == 26728 && pid == 1024) || (vid == 26728 && pid == 1280) || (vid == 26728 && pid == 1536);
    }

    /**
     * Only devices that pass checkGPrinterUSBDevicePidVid are listed, by their system device path.
     * Choosing one saves nothing here.
     */
    public void showGPrinterUSBDeviceList() {
        mUSBDevices.clear();

        UsbManager myUsbManager = (UsbManager) requireActivity().getSystemService(Context.USB_SERVICE);
        final HashMap<String, UsbDevice> deviceList = myUsbManager.getDeviceList();
        final Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        int size = deviceList.size();
        if (size > 0) {
            UsbDevice usbDev;
            String usbDeviceName;

            while (deviceIterator.hasNext()) {
                usbDev = deviceIterator.next();
                usbDeviceName = usbDev.getDeviceName();
                if (checkGPrinterUSBDevicePidVid(usbDev)) {
                    mUSBDevices.add(usbDeviceName);
                }
            }
        }

        new MaterialDialog.Builder(requireActivity())
                .title(R.string.select)
                .items(mUSBDevices)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .itemsCallbackSingleChoice(0, (dialog, view, position, text) -> {

                    return true;
                }).show();
    }

    /**
     * Every attached USB device is listed without filtering, and the last one iterated stays in
     * device. The chosen device path is saved as given, without a "USB:" prefix.
     */
    public void showUSBdevz() {
        mUSBDevices.clear();
        UsbManager myUsbManager = (UsbManager) requireActivity().getSystemService(Context.USB_SERVICE);
        usbManager = myUsbManager;
        final HashMap<String, UsbDevice> deviceList = myUsbManager.getDeviceList();
        final Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        int size = deviceList.size();
        if (size > 0) {
            String name;

            while (deviceIterator.hasNext()) {
                device = deviceIterator.next();
                name = device.getDeviceName();
                mUSBDevices.add(name);
            }
        }


        new MaterialDialog.Builder(requireActivity())
                .title(R.string.select)
                .items(mUSBDevices)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .itemsCallbackSingleChoice(0, (dialog, view, position, text) -> {

                    mPrinter = DataAccess.updatePrinter(realm, mPrinter, mUSBDevices.get(position));
                    String address = mUSBDevices.get(position);
                    // The shared static binder must already be set before this connect runs.
                    MatrixFunctions.connectUSB(requireActivity(), address, binder);
                    updatePrinterInfo(7);
                    refreshData();
                    return true;
                }).show();
    }

    private UsbDevice device;
    private UsbManager usbManager;

    public void showUSBX() {

        mUSBDevices.clear();
        String[] usbList = printerlibs_caysnpos.BratatixPos_EnumUsbVidPid_Helper.BratatixPos_EnumUsbVidPidA();
        // The enumeration may return null. In that case the list stays empty and the selection
        // callback does nothing.
        if (usbList != null) {
            mUSBDevices.addAll(Arrays.asList(usbList));
        }

        new MaterialDialog.Builder(requireActivity())
                .title(R.string.select)
                .items(mUSBDevices)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .itemsCallbackSingleChoice(0, (dialog, view, position, text) -> {
                    if (!mUSBDevices.isEmpty()) {
                        // The enumerated string is saved as the destination exactly as the library
                        // returned it.
                        mPrinter = DataAccess.updatePrinter(realm, mPrinter, mUSBDevices.get(position));
                        KassenBtFunctions.connectUSB(requireActivity(), mUSBDevices.get(position));
                        updatePrinterInfo(8);
                        refreshData();

                    }
                    return true;
                }).show();

    }

    private FilterOption mEpsonFilterOption = null;

    private void startEpsonPrinterDiscovery(int port) {
        // Earlier results are cleared before the panel opens, so a new search does not show
        // devices from the previous one.
        mPrinterDeviceAdapter.updateData(new ArrayList<>());
        mPrinterDeviceAdapter.notifyDataSetChanged();
        showPrinterDiscovery();

        // A new filter is built for each search: printers only, matched by name, on the requested
        // port type.
        mEpsonFilterOption = new FilterOption();
        mEpsonFilterOption.setDeviceType(Discovery.TYPE_PRINTER);
        mEpsonFilterOption.setEpsonFilter(Discovery.FILTER_NAME);
        mEpsonFilterOption.setPortType(port);
        try {
            Discovery.start(requireActivity(), mEpsonFilterOption, mEpsonDiscoveryListener);
        } catch (Exception e) {
            showError(e.getMessage());
        }
    }

    private void showPrinterBrands() {
        try {
            new MaterialDialog.Builder(requireActivity())
                    .title(R.string.printer_brand)
                    .items(mPrinterBrandNames)
                    .itemsCallbackSingleChoice(0, (dialog, view, which, text) -> {
                        PrinterBrand intent = mPrinterBrands.get(which);
                        boolean defaultPrinter = true, isCoolerCityPrinter = false;
                        // In resto mode only the first printer becomes the default. In any other
                        // mode every newly added printer is flagged as default.
                        if (mPrinters.size() > 0 && getStore().isRestoMode()) {
                            defaultPrinter = false;
                        }

                        // The new printer is named with the brand name plus the current time from
                        // mTimeSecFormat. The time keeps repeated additions of one brand apart.
                        final String mName = String.format("%s %s", intent.getName(), mTimeSecFormat.format(new Date()));
                        mPrinter = DataAccess.addPrinter(realm, getStore(), mName, intent, intent.getDefaultPrinterSeries(), defaultPrinter, false);

                        if (mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_BT.getValue() ||
                                mPrinter.getBrandId() == PrinterBrandOptions.KASSEN_LABEL_USB.getValue() ||
                                mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_BT.getValue() ||
                                mPrinter.getBrandId() == PrinterBrandOptions.COMSON_LABEL_USB.getValue()) {
                            // Label-printer brands get fixed tags appended to the name and are
                            // always marked for an immediate search.
                            String newName = String.format("%s [Q2D] [WSOP] [40x30]", mName);
                            // Realm objects can only be changed inside a write transaction. That
                            // is why each rename below sits between begin and commit.
                            realm.beginTransaction();
                            mPrinter.setName(newName);
                            realm.commitTransaction();
                            isCoolerCityPrinter = true;
                        } else if (getStore() != null && getStore().isCoolerCity()) {

                            String newName = String.format("%s [Q2D]", mName);
                            // In a CoolerCity store, only the CSP-893-UE series of KASSENBT and
                            // the IMIN brand get the "[Q2D]" suffix. Other brands keep the plain
                            // timestamped name.
                            if (mPrinter.getBrandId() == PrinterBrandOptions.KASSENBT.getValue() && mPrinter.getSeriesName().equals("CSP-893-UE")) {
                                realm.beginTransaction();
                                mPrinter.setName(newName);
                                realm.commitTransaction();
                                isCoolerCityPrinter = true;
                            }

                            if (mPrinter.getBrandId() == PrinterBrandOptions.IMIN.getValue()) {
                                realm.beginTransaction();
                                mPrinter.setName(newName);
                                // IMIN printers are forced to series "D4" with 42 columns,
                                // whatever default series addPrinter stored.
                                mPrinter.setSeriesId(0);
                                mPrinter.setSeriesName("D4");
                                mPrinter.setNumberCols(42);
                                realm.commitTransaction();
                                isCoolerCityPrinter = true;
                            }
                        }

                        updatePrinterInfo(9);
                        refreshData();

                        // Printers that got the extra tags go straight to searchPrinter instead of
                        // waiting for the user.
                        if (isCoolerCityPrinter) {
                            searchPrinter();
                        }

                        return true;
                    })
                    .positiveText(R.string.select)
                    .show();
        } catch (Exception e) {
            toast(e.getMessage());
        }

    }

}
