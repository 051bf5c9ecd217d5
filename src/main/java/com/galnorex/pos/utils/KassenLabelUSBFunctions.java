/*
 * Drives a USB label printer through the HPRTPrinterHelper calls. It finds the printer in the
 * UsbManager device list, asks for permission, opens the port and then renders one label per
 * ordered unit or per filtered item. A single shared instance comes from getInstance. Its
 * constructor registers the USB broadcast receiver, requests permission for the device whose
 * product ID equals the port, caches the device list and tries to connect. Every label follows the
 * same call order: CLS clears the buffer, printAreaSize sets the size parsed from the printer
 * name, printText rows are placed down the label, and Print sends it. Connection state lives in
 * isConnect and the device field, and every outcome is reported through the PrinterListener.
 */
package com.galnorex.pos.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;
import android.widget.Toast;

import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;

import io.realm.RealmList;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tspl.HPRTPrinterHelper;

/**
 * Holds one printer connection plus a cached device list. Options such as paper size, queue number
 * style and extra rows are read from bracketed tags inside the printer's name, for example
 * [40x30], [Q*], [Q2D], [LBL1], [LBLC], [LBLD], [WSOP], [AXQ] and [UPN].
 */
public class KassenLabelUSBFunctions {

    /**
     * Static and fetched again from the context by the constructor, getUSBDevicePermission and
     * loadUSBDevice, so it is set before any hasPermission or requestPermission call made through
     * this class.
     */
    private static UsbManager mUsbManager;
    private static String TAG = "PRINTER_SETTING";

    /**
     * Codes passed as the first argument of onError: connectionError for failures while choosing
     * or opening a device, generalError for permission and device list problems.
     */
    public static int connectionError = 1;
    public static int generalError = 2;
    public static int printingError = 3;

    /**
     * Set only by connectToDevice(UsbDevice): true once PortOpen returns 0, false when it returns
     * anything else. The print paths check it before drawing a label.
     */
    boolean isConnect;

    /**
     * Stays 0 until a successful connect, then holds the Android device ID of the opened printer.
     */
    private int deviceId = 0;

    /**
     * Created on the first getInstance call and returned unchanged afterwards.
     */
    static private KassenLabelUSBFunctions instance;

    /**
     * Rebuilt by every getUSBDevicePermission call and used by requestAccessDevice. FLAG_ONE_SHOT
     * lets it fire once, and its action matches the filter registered for mUsbReceiver.
     */
    public static PendingIntent mPermissionIntent;
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    /**
     * Listens for the permission result and for attach and detach events. A granted permission is
     * only logged, so connecting after a grant waits for a later connectToDevice call. Attach and
     * detach are both reported as onConnected(false, ...), and neither event changes isConnect or
     * device.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    // "device" and "permission" are the values of UsbManager.EXTRA_DEVICE and
                    // EXTRA_PERMISSION_GRANTED. A missing grant flag reads as false, so a denial
                    // logs nothing.
                    UsbDevice usbDevice = (UsbDevice)intent.getParcelableExtra("device");
                    if (intent.getBooleanExtra("permission", false)) {
                        if (usbDevice != null) {
                            logs("PERMISSION_GRANTED");
                        } else {
                            logs("ACTION_USB_PERMISSION:" + 1);
                        }
                    }
                }
            }

            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                KassenLabelUSBFunctions.this.printerListener.onConnected(false, "Printer USB printer Detached");
            }

            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                KassenLabelUSBFunctions.this.printerListener.onConnected(false, "Printer USB printer Attached");
            }
        }
    };

    /**
     * Used for system services, string resources, toasts and receiver registration.
     */
    private final Context context;
    /**
     * The device that permission requests and reconnect attempts target. getUSBDevicePermission
     * and connectToDevice(String) overwrite it, and the latter can set it to null when no device
     * matches.
     */
    private UsbDevice device = null;
    /**
     * Cache filled by loadUSBDevice. It is only refilled through getListUsbDevice while it is
     * empty.
     */
    private ArrayList<UsbDevice> listUSBDevice = new ArrayList<>();
    /**
     * Row cursor for printText(String). The label methods reset it and xPosition to 10 at the
     * start of each label, and each printed row adds incrementPage.
     */
    private int yPosition = 10;
    private int xPosition = 10;
    /**
     * Row spacing shared by both printText methods. It starts at 25, and printLabelReceiptLbl sets
     * it to 23 without setting it back, so later test prints and print30mm labels also use 23.
     */
    private int incrementPage = 25;

    /**
     * Both are sent with every printText(String) row in the same argument positions where
     * printText(List) passes the literals 1 and 0.
     */
    int x_multiplication = 1;
    int qrCodeRotation = 0;


    /**
     * Set once in the constructor. Connection, error and print failures from every method go here,
     * so it must be non-null before any of them runs.
     */
    protected PrinterListener printerListener;

    /**
     * Callback for results. onConnected carries the connect outcome and also attach and detach
     * events, onError carries one of the code fields with a message, and onPrintOutError reports
     * labels that could not be printed.
     */
    public interface PrinterListener {
        void onConnected(boolean isConnect, String message);

        void onError(int error, String msgError);

        void onPrintOutError(String msgError);
    }

    /**
     * Constructor for the class
     *
     * @param context
     */
    private KassenLabelUSBFunctions(Context context, String port, PrinterListener listener) {
        // The listener is stored first because getUSBDevicePermission may call onError straight
        // away when no USB device is attached. loadUSBDevice(false) then fills the cache without
        // an error callback, before connectToDevice(String) looks up the port.
        this.context = context;
        this.printerListener = listener;

        // Get UsbManager from Android.
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        //Mendapatkan ijin printer
        getUSBDevicePermission(port);

        //Mendapatkan daftar printer
        loadUSBDevice(false);

        // With a null port, only the receiver, the permission intent and the device cache are set
        // up, and nothing is opened.
        if (port != null) {
            connectToDevice(port);
        }
    }

    /**
     * Registers mUsbReceiver on every call, then scans the attached devices. It requests
     * permission for the first device whose product ID, written as decimal text, equals the port
     * text exactly as given. For example, port "1234" matches product ID 1234, while "USB:1234"
     * does not match here.
     */
    public void getUSBDevicePermission(String port) {
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.android.example.USB_PERMISSION"), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        context.registerReceiver(this.mUsbReceiver, filter);

        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();

        // With no attached devices, generalError is reported. With devices but a null port,
        // nothing is requested.
        if (deviceList.size() > 0) {
            if (port != null) {
                Iterator<UsbDevice> iterator = deviceList.values().iterator();
                while (iterator.hasNext()) {
                    // The device field is overwritten on each step, so without a match it ends up
                    // holding the last device listed.
                    device = iterator.next();

                    if ((device.getProductId() + "").equals(port + "")) {
                        requestAccessDevice();
                        return;
                    }
                }
            }
        } else {
            this.printerListener.onError(generalError, context.getString(R.string.no_device_detected));
        }
    }

    /**
     * requestPermission returns at once. The user's answer arrives later as the
     * ACTION_USB_PERMISSION broadcast handled by mUsbReceiver. Nothing happens while device is
     * null.
     */
    private void requestAccessDevice() {
        if (device != null) {
            try {
                logs("requestAccessDevice.getDeviceDestination:" + device.getProductId());
                logs("requestAccessDevice.getDeviceName:" + device.getDeviceName());

                mUsbManager.requestPermission(device, mPermissionIntent);
            } catch (Exception ex) {
                this.printerListener.onError(generalError, ex.getMessage());
            }
        }
    }

    /**
     * Load semua Usb device
     */
    public void loadUSBDevice(boolean isLoadUSB) {
        // Appends every attached device to listUSBDevice without clearing it first. isLoadUSB only
        // decides whether an empty result is reported through onError.
        mUsbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);

        boolean isFound = false;
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        for (UsbDevice device : deviceList.values()) {
            listUSBDevice.add(device);
            isFound = true;
        }

        if (isLoadUSB) {
            if (!isFound) {
                this.printerListener.onError(generalError, context.getString(R.string.device_usb_not_found));
            }
        }
    }

    /**
     * List Usb device
     *
     * @return
     */
    public ArrayList<UsbDevice> getListUsbDevice(boolean isLoadUSB) {
        // Loads only while the cache is empty. Devices attached after the first load therefore do
        // not appear until the list has been emptied.
        if (listUSBDevice.isEmpty()) {
            loadUSBDevice(isLoadUSB);
        }

        return listUSBDevice;
    }

    /**
     * Mencari USB device berdasarkan nama
     *
     * @param deviceName
     * @return
     */
    public UsbDevice getDeviceByName(String deviceName) {
        // Compares each cached device's product ID, as decimal text, with the given name. No loop
        // break, so when several devices share the ID, the last one wins. Returns null when none
        // matches.
        UsbDevice usbDevice = null;

        for (UsbDevice device : getListUsbDevice(false)) {
            if (Objects.equals(device.getProductId() + "", deviceName)) {
                usbDevice = device;
            }
        }

        return usbDevice;
    }

    /**
     * Opens the port only when permission is already held. Otherwise it asks for permission for
     * the device field, which the callers here set to usb or pass in as usb, and leaves isConnect
     * unchanged.
     */
    public void connectToDevice(UsbDevice usb) {
        if (mUsbManager.hasPermission(usb)) {
            try {
                // PortOpen returning 0 counts as success. Any other value is a connection error.
                if (HPRTPrinterHelper.PortOpen(this.context, usb) != 0) {
                    isConnect = false;

                    this.printerListener.onConnected(false, "Connection to kassen printer error");

                    logs("Connection error");
                } else {
                    isConnect = true;
                    deviceId = usb.getDeviceId();

                    this.printerListener.onConnected(true, "Connection to kassen printer success");

                    logs("Connection success");
                }
            } catch (Exception ex) {
                // An exception from PortOpen is reported as connectionError and leaves isConnect
                // and deviceId as they were.
                this.printerListener.onError(connectionError, ex.getMessage());
            }
        } else {
            requestAccessDevice();
        }
    }

    /**
     * Strips a "USB:" prefix before the lookup, so "USB:1234" searches for product ID 1234. A null
     * deviceName throws from replace.
     */
    public void connectToDevice(String deviceName) {
        UsbDevice usb = getDeviceByName(deviceName.replace("USB:", ""));
        // Assigned before the null check, so a failed lookup also clears any previously chosen
        // device.
        device = usb;

        if (usb == null) {
            this.printerListener.onError(connectionError, context.getString(R.string.device_usb_not_found));
            return;
        }

        if (mUsbManager.hasPermission(usb)) {
            try {
                connectToDevice(device);
            } catch (Exception ex) {
                this.printerListener.onError(connectionError, ex.getMessage());
            }
        } else {
            requestAccessDevice();
        }
    }

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * Only the first call's context, port and listener are used. Later calls return the same
     * object and ignore their arguments, including a new listener.
     */
    public static KassenLabelUSBFunctions getInstance(Context context, String port, PrinterListener listener) {
        if (instance == null) {
            instance = new KassenLabelUSBFunctions(context, port, listener);
        }
        return instance;
    }

    public Boolean isConnected() {
        return isConnect;
    }

    /**
     * Shows the message briefly and writes it to the log under TAG.
     */
    private void toast(String str) {
        Toast.makeText(this.context, str, Toast.LENGTH_SHORT).show();
        Log.d(TAG, str);
    }

    /**
     * Prints each string on its own row of one label, starting at y = 10 and stepping by
     * incrementPage. xPosition is taken from the shared field. Returns true once Print has run
     * without an exception. Any exception, including one from a null printer, goes to
     * onPrintOutError and gives false.
     */
    private boolean printText(List<String> str, Printer printer) {
        boolean flag = false;
        try {
            HPRTPrinterHelper.CLS();

            // The printer name supplies the label size. Without a [WxH] tag, 40 by 30 is used.
            int[] paperSize = extractPaperSize(printer.getName(), new int[]{40, 30});
            int printPositionY = 10;

            HPRTPrinterHelper.printAreaSize(String.valueOf(paperSize[0]), String.valueOf(paperSize[1]));
            for (String s : str) {
                HPRTPrinterHelper.printText(String.valueOf(xPosition), String.valueOf(printPositionY), "1", "0", 1, s);
                printPositionY += incrementPage;
            }

            HPRTPrinterHelper.Print("1", "1");
            flag = true;
        } catch (Exception e) {
            this.printerListener.onPrintOutError(this.context.getString(R.string.print_label_failed) + ":" + e.getMessage());
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Prints a fixed sample label through printText(List). The result is that method's return
     * value.
     */
    public boolean printTestPrint(Printer printer) {
        boolean result = false;

        // When disconnected this starts a reconnect if a device is known but still returns false,
        // so the caller has to print again.
        if (!isConnect) {
            if (device != null) {
                this.connectToDevice(device);
            }

            this.printerListener.onPrintOutError(this.context.getString(R.string.printer_not_connected));
            return result;
        }

        // Eight rows. At the initial spacing of 25 they sit at y = 10, 35, and so on up to 185, or
        // at most 171 once spacing is 23.
        List<String> printDataList = new ArrayList<>();
        printDataList.add("No: 108 - 1/1");
        printDataList.add("Pelanggan: Kassen USB");

        printDataList.add("Kopi (Panas)");
        printDataList.add("(Banyakin Gula)");
        printDataList.add("* Gula Kubus");
        printDataList.add("* Madu Rasa Ayam Bakar");
        printDataList.add("* Es Teh Rasa Rendang");

        printDataList.add("12 July 2022 03:30");

        result = printText(printDataList, printer);
        return result;
    }

    /**
     * Prints one label per unit of every item that the printer accepts and returns false at the
     * first label that fails. Labels already sent are not undone. The connection check happens
     * inside print30mm, so a disconnected printer makes the first label fail. Returns true when
     * every label printed, including when no item qualified.
     */
    public boolean printLabelReceipt(Store store, Printer printer, SalesOrder salesOrder, boolean isAdditional, boolean isCancelled) {
        Boolean result = false;
        Log.d(TAG, "printLabelReceipt: startPrint");
        int queueNoNum = 0;
        List<SalesOrderItem> salesOrderItemList = new ArrayList<SalesOrderItem>();
        List<SalesOrderItem> salesOrderItemListDineInTakeAway = new ArrayList<SalesOrderItem>();
        if (isAdditional) {
            // In resto mode with remark "DINE-IN", the order provides two lists. Index 0 is
            // printed first, and index 1 is printed afterwards with its own numbering.
            if (store.isRestoMode() && salesOrder.getRemark() != null && salesOrder.getRemark().equals("DINE-IN")) {
                List<RealmList<SalesOrderItem>> additionalOrderItemListDineInTakeAway = salesOrder.getAdditionalOrderItemListDineInTakeAway();
                salesOrderItemList = additionalOrderItemListDineInTakeAway.get(0);
                salesOrderItemListDineInTakeAway = additionalOrderItemListDineInTakeAway.get(1);

            } else {
                salesOrderItemList = salesOrder.getAdditionalOrderItemList();
            }
        } else if (isCancelled) {
            if (store.isRestoMode() && salesOrder.getRemark() != null && salesOrder.getRemark().equals("DINE-IN")) {
                List<RealmList<SalesOrderItem>> cancelledOrderItemListDineInTakeAway = salesOrder.getCancelledOrderItemListDineInTakeAway();
                salesOrderItemList = cancelledOrderItemListDineInTakeAway.get(0);
                salesOrderItemListDineInTakeAway = cancelledOrderItemListDineInTakeAway.get(1);

            } else {
                salesOrderItemList = salesOrder.getCancelledOrderItemList();
            }
        }

        // For additions and cancellations, only the chosen list is printed here. Otherwise the
        // order's active items are used.
        if (isAdditional || isCancelled) {
            if (salesOrderItemList.size() > 0) {
                double totalQty = 0;
                List<SalesOrderItem> salesOrderItemList1 = salesOrderItemList;
                // totalQty is the "of n" shown on every label. It sums the quantities of accepted
                // items only. For example, accepted items with qty 2 and 1 give 3, printed as 1/3,
                // 2/3 and 3/3.
                for (SalesOrderItem salesOrderItem : salesOrderItemList1) {
                    boolean isValid = true;
                    // Filter rule: items with a combo ID above 0 are always accepted. Other items
                    // are accepted when the printer has no product group list or when their
                    // product group ID appears in it.
                    if (salesOrderItem.getProductComboId() <= 0
                            && printer.getValidProductGroups() != null
                            && printer.getValidProductGroups().size() > 0) {
                        isValid = false;
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (salesOrderItem.getProductGroupId() == productGroup.getId()) {
                                isValid = true;
                                break;
                            }
                        }
                    }

                    if (isValid) {
                        totalQty = totalQty + salesOrderItem.getQty();
                    }
                }

                // The same filter as the totalQty loop runs again, so the counter and the total
                // stay consistent.
                for (SalesOrderItem salesOrderItem : salesOrderItemList) {
                    boolean isValid = true;
                    if (salesOrderItem.getProductComboId() <= 0
                            && printer.getValidProductGroups() != null
                            && printer.getValidProductGroups().size() > 0) {
                        isValid = false;
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (salesOrderItem.getProductGroupId() == productGroup.getId()) {
                                isValid = true;
                                break;
                            }
                        }
                    }

                    if (isValid) {
                        // One label per unit. An item with qty 3 produces three labels whose
                        // counters follow on from the previous item's.
                        for (int i = 0; i < salesOrderItem.getQty(); i++) {

                            // isHaveAdditional is true here, so print30mm writes a plain or Cancel
                            // header depending on isCancelled.
                            result = print30mm(this.context, store, printer, salesOrder, salesOrderItem, totalQty, (queueNoNum + 1), isAdditional, isCancelled, true, false);
                            if (result == false) {
                                return result;
                            } else {
                                queueNoNum++;
                            }
                        }
                    }
                }

            }
        } else {
            // Normal printing: the same filter and count over getActiveOrderItemList.
            double totalQty = 0;
            for (SalesOrderItem salesOrderItem : salesOrder.getActiveOrderItemList()) {
                boolean isValid = true;
                if (salesOrderItem.getProductComboId() <= 0
                        && printer.getValidProductGroups() != null
                        && printer.getValidProductGroups().size() > 0) {
                    isValid = false;
                    for (ProductGroup productGroup : printer.getValidProductGroups()) {
                        if (salesOrderItem.getProductGroupId() == productGroup.getId()) {
                            isValid = true;
                            break;
                        }
                    }
                }

                if (isValid) {
                    totalQty = totalQty + salesOrderItem.getQty();
                }
            }

            for (SalesOrderItem salesOrderItem : salesOrder.getActiveOrderItemList()) {
                boolean isValid = true;
                if (salesOrderItem.getProductComboId() <= 0
                        && printer.getValidProductGroups() != null
                        && printer.getValidProductGroups().size() > 0) {
                    isValid = false;
                    for (ProductGroup productGroup : printer.getValidProductGroups()) {
                        if (salesOrderItem.getProductGroupId() == productGroup.getId()) {
                            isValid = true;
                            break;
                        }
                    }
                }

                if (isValid) {
                    for (int i = 0; i < salesOrderItem.getQty(); i++) {
                        // Both header flags are false, so print30mm picks a plain or Take-away
                        // header from the item's isTakeAwayNotes.
                        result = print30mm(this.context, store, printer, salesOrder, salesOrderItem, totalQty, (queueNoNum + 1), isAdditional, isCancelled, false, false);
                        if (result == false)
                            return result;
                        else
                            queueNoNum++;
                    }
                }
            }
        }

        // Runs only for the second list of the dine-in split, which stays empty in every other
        // case.
        if (isAdditional || isCancelled) {
            if (salesOrderItemListDineInTakeAway != null && salesOrderItemListDineInTakeAway.size() > 0) {
                // The second list has its own total, so its labels read 1/m up to m/m.
                double totalQty = 0;
                for (SalesOrderItem salesOrderItem : salesOrderItemListDineInTakeAway) {
                    boolean isValid = true;
                    if (salesOrderItem.getProductComboId() <= 0
                            && printer.getValidProductGroups() != null
                            && printer.getValidProductGroups().size() > 0) {
                        isValid = false;
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (salesOrderItem.getProductGroupId() == productGroup.getId()) {
                                isValid = true;
                                break;
                            }
                        }
                    }

                    if (isValid) {
                        totalQty = totalQty + salesOrderItem.getQty();
                    }
                }

                // Take-away labels are numbered separately
                queueNoNum = 0;
                for (SalesOrderItem salesOrderItem : salesOrderItemListDineInTakeAway) {
                    boolean isValid = true;
                    if (salesOrderItem.getProductComboId() <= 0
                            && printer.getValidProductGroups() != null
                            && printer.getValidProductGroups().size() > 0) {
                        isValid = false;
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (salesOrderItem.getProductGroupId() == productGroup.getId()) {
                                isValid = true;
                                break;
                            }
                        }
                    }

                    if (isValid) {
                        for (int i = 0; i < salesOrderItem.getQty(); i++) {

                            // isHaveCancel is true, so these labels carry a Take-away header for
                            // additions and a Cancel header for cancellations.
                            result = print30mm(this.context, store, printer, salesOrder, salesOrderItem, totalQty, (queueNoNum + 1), isAdditional, isCancelled, false, true);
                            if (result == false) {
                                return result;
                            } else {
                                queueNoNum++;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Prints one label per entry returned by ItemFilterHelper. The counter is the entry's position
     * out of the number of entries, not a unit count. Returns false when the printer is not
     * connected, in which case it may start a reconnect, or when any step throws. Labels already
     * printed stay printed.
     */
    public Boolean printLabelReceiptLbl(Context context, Store store, Printer printer, SalesOrder salesOrder, boolean isCancelled) {
        Boolean result = false;

        if (!isConnect) {
            if (device != null) {
                this.connectToDevice(device);
            }
            this.printerListener.onPrintOutError(context.getString(R.string.printer_not_connected));
            return result;
        }

        try {
            // Month names follow the default locale. The pattern yields text such as "05 Mar 2024
            // 14:20".
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");

            NumberFormat decimalFormat = NumberFormat.getNumberInstance();
            // Default locale number formatting, so large counters get grouping separators and
            // whole doubles print without decimals.
            decimalFormat = NumberFormat.getInstance(Locale.getDefault());

            ArrayList<ItemFilterHelper.ItemToPrintDTO> items = ItemFilterHelper.INSTANCE.getWhatToPrint(salesOrder, printer, isCancelled);
            int totalItemNum = items.size();

            for (int i = 0; i < totalItemNum; i++) {
                ItemFilterHelper.ItemToPrintDTO itemToPrintDTO = items.get(i);

                // Every entry is a separate label: the buffer is cleared and the area set before
                // its rows are drawn.
                HPRTPrinterHelper.CLS();
                int[] paperSize = extractPaperSize(printer.getName(), new int[]{40, 30});
                HPRTPrinterHelper.printAreaSize(String.valueOf(paperSize[0]), String.valueOf(paperSize[1]));

                yPosition = 10;
                xPosition = 10;

                // Tighter spacing than the initial 25. It stays in effect for later labels from
                // every method.
                incrementPage = 23;

                // [Q*] is checked before [Q2D], so a name containing both uses the masked queue
                // number.
                String queueNo = Helper.getQueueNo(store, salesOrder);
                if (printer.getName().contains("[Q*]")) {
                    queueNo = Helper.getQueueNoMasking(store, salesOrder);
                } else if (printer.getName().contains("[Q2D]")) {
                    queueNo = Helper.getQueueNoMaskingAndReset(store, salesOrder);
                }


                // Cancelled entries get a Cancel header, take-away entries a Take-away header, and
                // all others a plain one. For example, the second of four entries prints
                // "No:<queue>   2/4".
                if (itemToPrintDTO.getAddOrCancel() == ItemFilterHelper.ItemToPrintDTO.AddOrCancel.Cancel) {
                    printText(String.format("No:%s  Cancel  %s/%s", queueNo, decimalFormat.format(i + 1), decimalFormat.format(totalItemNum)));
                } else if (itemToPrintDTO.isTakeAway()) {
                    printText(String.format("No:%s  Take-away  %s/%s", queueNo, decimalFormat.format(i + 1), decimalFormat.format(totalItemNum)));
                } else {
                    printText(String.format("No:%s   %s/%s", queueNo, decimalFormat.format(i + 1), decimalFormat.format(totalItemNum)));
                }

                // The table row appears only with the [LBL1] tag and a non-empty table number.
                if (printer.getName().contains("[LBL1]") && salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    printText(String.format("%s : %s", context.getString(R.string.table), salesOrder.getTableNo()));
                }

                // The customer row appears only with the [LBLC] tag, unlike print30mm, which
                // prints it whenever a name is set.
                if (printer.getName().contains("[LBLC]")
                        && salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                    printText(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                }

                if (itemToPrintDTO.getComboName() != null && itemToPrintDTO.getComboName().length() > 0) {
                    printText(itemToPrintDTO.getComboName());
                }

                // Combined as "Name (Variant)". Above 20 characters, the name and "- Variant" go
                // on separate rows. For example, "Cappuccino (Large Iced)" has 23 characters and
                // so prints as "Cappuccino" followed by "- Large Iced".
                String itemName = itemToPrintDTO.getItemName();
                if (itemToPrintDTO.getVariantName() != null && itemToPrintDTO.getVariantName().length() > 0) {

                    itemName = String.format("%s (%s)", itemToPrintDTO.getItemName(), itemToPrintDTO.getVariantName());
                    if (itemName != null && itemName.length() > 20) {
                        printText(itemToPrintDTO.getItemName());

                        String itemVariant = "- " + itemToPrintDTO.getVariantName();
                        printText(itemVariant);
                    } else {
                        printText(itemName);
                    }
                } else {
                    printText(itemName);
                }

                // The SKU row appears only with the [WSOP] tag and a non-empty SKU.
                if (printer.getName().contains("[WSOP]")) {
                    String sku = itemToPrintDTO.getSku();

                    if (sku != null && sku.length() > 0) {
                        printText(String.format("%s", sku));
                    }
                }

                // Each add-on is one row prefixed with "* ". Lines of 25 or more characters are
                // wrapped once by printText.
                for (String addOn : itemToPrintDTO.getAddOns()) {

                    printText("* " + addOn);
                }

                // Each line of the notes is a separate parenthesised row. For example, "less
                // sugar\nno ice" prints "(less sugar)" and then "(no ice)".
                if (itemToPrintDTO.getNotes() != null && itemToPrintDTO.getNotes().length() > 0) {
                    String notesFieldNotesPrinter = itemToPrintDTO.getNotes();

                    if (notesFieldNotesPrinter.contains("\n")) {
                        String[] splitFNotes = notesFieldNotesPrinter.split("\n");
                        for (String productListItem : splitFNotes) {
                            printText(String.format("(%s)", productListItem));
                        }
                    } else {
                        printText(String.format("(%s)", notesFieldNotesPrinter));
                    }
                }

                // The [LBLD] tag adds the time of printing, not the order's time.
                if (printer.getName().contains("[LBLD]")) {
                    printText(String.format("%s", dateFormat.format(new Date())));
                }
                HPRTPrinterHelper.Print("1", "1");
            }

            return true;

        } catch (Exception e) {
            // printText wraps failures in RuntimeException, whose message is the cause's toString,
            // so the listener receives the exception class name followed by its message.
            this.printerListener.onPrintOutError(e.getMessage());
            return result;
        }
    }

    /**
     * Renders and prints one label for a single unit of salesOrderItem. currentQty and totalQty
     * form the "n/total" counter. The four flags pick the header: isHaveAdditional gives a plain
     * or Cancel header, isHaveCancel gives a Cancel or Take-away header, and with neither, the
     * item's take-away notes decide.
     */
    private Boolean print30mm(Context context, Store store, Printer printer, SalesOrder salesOrder,
                              SalesOrderItem salesOrderItem, double totalQty,
                              int currentQty, boolean isAdditional, boolean isCancelled,
                              boolean isHaveAdditional, boolean isHaveCancel) {
        Boolean result = false;

        // Disconnected: a reconnect is started when a device is known, the failure is reported and
        // false is returned, which stops printLabelReceipt.
        if (!isConnect) {
            if (device != null) {
                this.connectToDevice(device);
            }
            this.printerListener.onPrintOutError(context.getString(R.string.printer_not_connected));
            return result;
        }

        try {
            NumberFormat decimalFormat = NumberFormat.getNumberInstance();
            decimalFormat = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");

            // A failure while clearing or sizing is reported with a toast and onError, and
            // rendering still goes on.
            try {
                HPRTPrinterHelper.CLS();

                int[] paperSize = extractPaperSize(printer.getName(), new int[]{40, 30});
                HPRTPrinterHelper.printAreaSize(String.valueOf(paperSize[0]), String.valueOf(paperSize[1]));
            } catch (Exception e) {
                toast(context.getString(R.string.print_label_failed));
                this.printerListener.onError(connectionError, e.getMessage());
            }

            yPosition = 10;
            xPosition = 10;

            // Each header comes in three queue number styles in the same precedence as in
            // printLabelReceiptLbl: [Q*], then [Q2D], then the plain queue number.
            if (isAdditional || isCancelled) {
                // When both flags are true, both headers are printed one below the other.
                if (isHaveAdditional) {
                    if (!isCancelled) {
                        if (printer.getName().contains("[Q*]")) {
                            printText(String.format("No:%s   %s/%s", Helper.getQueueNoMasking(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                        } else if (printer.getName().contains("[Q2D]")) {
                            printText(String.format("No:%s   %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                        } else {
                            printText(String.format("No:%s   %s/%s", Helper.getQueueNo(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                        }
                    } else {
                        if (printer.getName().contains("[Q*]")) {
                            printText(String.format("No:%s  Cancel  %s/%s", Helper.getQueueNoMasking(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                        } else if (printer.getName().contains("[Q2D]")) {
                            printText(String.format("No:%s  Cancel  %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                        } else {
                            printText(String.format("No:%s  Cancel  %s/%s", Helper.getQueueNo(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                        }
                    }
                }

                if (isHaveCancel) {
                    if (isCancelled) {
                        if (printer.getName().contains("[Q*]")) {
                            printText(String.format("No:%s  Cancel  %s/%s", Helper.getQueueNoMasking(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                        } else if (printer.getName().contains("[Q2D]")) {
                            printText(String.format("No:%s  Cancel  %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                        } else {
                            printText(String.format("No:%s  Cancel  %s/%s", Helper.getQueueNo(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                        }
                    } else {
                        if (printer.getName().contains("[Q*]")) {
                            printText(String.format("No:%s  Take-away  %s/%s", Helper.getQueueNoMasking(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                        } else if (printer.getName().contains("[Q2D]")) {
                            printText(String.format("No:%s  Take-away  %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                        } else {
                            printText(String.format("No:%s  Take-away  %s/%s", Helper.getQueueNo(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                        }
                    }
                }
            } else {
                if (salesOrderItem.isTakeAwayNotes()) {
                    if (printer.getName().contains("[Q*]")) {
                        printText(String.format("No:%s  Take-away  %s/%s", Helper.getQueueNoMasking(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                    } else if (printer.getName().contains("[Q2D]")) {
                        printText(String.format("No:%s  Take-away  %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                    } else {
                        printText(String.format("No:%s  Take-away  %s/%s", Helper.getQueueNo(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                    }
                } else {
                    if (printer.getName().contains("[Q*]")) {
                        printText(String.format("No:%s   %s/%s", Helper.getQueueNoMasking(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                    } else if (printer.getName().contains("[Q2D]")) {
                        printText(String.format("No:%s   %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                    } else {
                        printText(String.format("No:%s   %s/%s", Helper.getQueueNo(store, salesOrder), decimalFormat.format(currentQty), decimalFormat.format(totalQty)));
                    }
                }
            }

            // The customer row is printed whenever the order has a name, regardless of tags.
            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                printText(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
            }

            // Same 20-character rule for name and variant as in printLabelReceiptLbl.
            String itemName = salesOrderItem.getItemName();
            if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {

                itemName = String.format("%s (%s)", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName());
                if (itemName != null && itemName.length() > 20) {
                    printText(salesOrderItem.getItemName() + "");

                    String test = "- " + salesOrderItem.getItemVariantName();
                    printText(test);
                } else {
                    printText(itemName);
                }
            } else {
                printText(itemName);
            }

            if (printer.getName().contains("[WSOP]")) {
                // The SKU comes from the item's own getSKU and is shown only with [WSOP].
                String sku = salesOrderItem.getSKU(salesOrderItem);

                if (sku != null && sku.length() > 0) {
                    printText(String.format("%s", sku));
                }
            }


            // Combo components show the quantity for the whole order line: item qty times
            // component qty. For example, an item qty of 2 and a component qty of 3 print "6x
            // Name" on each of the item's two labels.
            if (salesOrderItem.getOrderItemProducts() != null && salesOrderItem.getOrderItemProducts().size() > 0) {

                for (SalesOrderItemProduct salesOrderItemProduct : salesOrderItem.getOrderItemProducts()) {
                    if (salesOrderItemProduct.getItemVariantName() != null && salesOrderItemProduct.getItemVariantName().length() > 0) {

                        printText(String.format("%sx %s (%s)", decimalFormat.format(salesOrderItem.getQty() * salesOrderItemProduct.getQty()), salesOrderItemProduct.getItemName(), salesOrderItemProduct.getItemVariantName()));
                    } else {
                        printText(String.format("%sx %s", decimalFormat.format(salesOrderItem.getQty() * salesOrderItemProduct.getQty()), salesOrderItemProduct.getItemName()));
                    }
                }
            }

            if (salesOrderItem.getOrderItemAddOns() != null && salesOrderItem.getOrderItemAddOns().size() > 0) {

                for (SalesOrderItemAddOn salesOrderItemAddOn : salesOrderItem.getOrderItemAddOns()) {
                    // The extra quantity times the item qty is shown only with [AXQ]. For example,
                    // an extra qty of 1 on an item qty of 2 prints "* 2x Name".
                    double totalQtyOfAddOn = salesOrderItemAddOn.getExtraQty(salesOrderItemAddOn) * salesOrderItem.getQty();
                    String itemAddOn = String.format("* %s", salesOrderItemAddOn.getName());
                    if (printer.getName().contains("[AXQ]")) {
                        itemAddOn = String.format("* %sx %s", decimalFormat.format(totalQtyOfAddOn), salesOrderItemAddOn.getName());
                    }
                    printText(itemAddOn);
                }
            }
            if (salesOrderItem.getFNotes() != null && salesOrderItem.getFNotes().length() > 0) {
                String notesFieldNotesPrinter = salesOrderItem.getFNotes();
                // [UPN] prints the notes in upper case, using the default locale's rules.
                if (printer.getName().contains("[UPN]")) {
                    notesFieldNotesPrinter = salesOrderItem.getFNotes().toUpperCase();
                }

                // Notes are split on newlines into parenthesised rows, as in printLabelReceiptLbl.
                if (notesFieldNotesPrinter.contains("\n")) {
                    String[] splitFNotes = notesFieldNotesPrinter.split("\n");
                    for (String productListItem : splitFNotes) {
                        printText(String.format("(%s)", productListItem));
                    }
                } else {
                    printText(String.format("(%s)", notesFieldNotesPrinter));
                }
            }

            // A failed Print is reported with the print_label_failed text and ends this label with
            // false.
            try {
                HPRTPrinterHelper.Print("1", "1");
            } catch (Exception e) {
                this.printerListener.onPrintOutError(context.getString(R.string.print_label_failed) + ":" + e.getMessage());
                return result;
            }

            return true;

        } catch (Exception e) {
            // Any other failure, including a RuntimeException thrown by printText, reports its
            // message and returns false.
            this.printerListener.onPrintOutError(e.getMessage());
            return result;
        }
    }

    /**
     * Long lines are broken once: at 25 or more characters the first 24 go on one row and the
     * rest, indented by two spaces, on the next, with no further splitting. A 30-character string
     * prints as 24 characters, then two spaces plus the last 6. Both rows advance yPosition, so
     * the next line lands below the second row. A failure shows a toast and is thrown on, so the
     * caller reports it and returns false.
     */
    private void printText(String str) {
        Log.d(TAG, "printText: " + str);

        try {
            if (str.length() >= 25) {
                String test1 = str.substring(0, 24);
                String test2 = "  " + str.substring(24);
                //Print first row
                HPRTPrinterHelper.printText(xPosition + "", yPosition + "", "1", qrCodeRotation + "", x_multiplication, test1);
                yPosition = yPosition + incrementPage;
                //Print second row
                HPRTPrinterHelper.printText(xPosition + "", yPosition + "", "1", qrCodeRotation + "", x_multiplication, test2);
            } else {
                HPRTPrinterHelper.printText(xPosition + "", yPosition + "", "1", qrCodeRotation + "", x_multiplication, str);
            }

            yPosition = yPosition + incrementPage;
        } catch (Exception e) {
            toast(this.context.getString(R.string.print_label_failed));
            throw new RuntimeException(e);
        }
    }

    /**
     * Debug log under TAG.
     */
    private void logs(String str) {
        Log.d(TAG, str);
    }

    /**
     * Finds the first "[WxH]" tag in the name and returns its width and height. For example, "Bar
     * [58x40]" gives {58, 40}. Without a tag, the passed default array itself is returned. A null
     * name throws, and digits too large for an int make parseInt throw NumberFormatException.
     */
    public static int[] extractPaperSize(String printerName, int[] defaultIfFail) {
        Pattern pattern = Pattern.compile("\\[(\\d+)x(\\d+)\\]");
        Matcher matcher = pattern.matcher(printerName);

        if (matcher.find()) {
            return new int[]{Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2))};
        } else {
            return defaultIfFail;
        }
    }
}
