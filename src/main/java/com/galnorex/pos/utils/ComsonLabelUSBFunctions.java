/*
 * Connects an Android device to a USB label printer through the platform UsbManager and a GTSPL
 * port object, and prints one small label per unit or entry of a sales order. A single shared
 * instance from getInstance registers a broadcast receiver, asks permission for the device whose
 * product id matches the given name, and opens the port once permission is held. Each label
 * follows the same sequence: clear the buffer, set the page size from a "[WxH]" tag in the printer
 * name, reset the shared cursor fields, write lines through printText (which advances the cursor),
 * then print. Bracket tags in the printer name such as [Q*], [Q2D], [WSOP], [LBLD], [AXQ] and
 * [UPN] switch label content on or off. Outcomes go to the caller's PrinterListener rather than
 * through return values alone.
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

import com.prideza.gtspl_sdk.GTSPLUsbActivity;
import com.printer.psdk.tspl.mark.Font;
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
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance is kept in a static field, so the connection flag, cursor fields and the static
 * device are shared by every caller of getInstance.
 */
public class ComsonLabelUSBFunctions {
    private static final String TAG = "ContentValues";

    /**
     * Holds the open printer port; every clear, setup, text and print call goes through it and
     * only has an effect after connectToDevice has opened it.
     */
    GTSPLUsbActivity mUSB = new GTSPLUsbActivity();

    private Context context;
    /**
     * Set only from the open-port result in connectToDevice, and cleared on a detach broadcast or
     * a successful close; every print method checks it first and refuses to print while it is
     * false.
     */
    boolean isConnect;

    // Error identifier
    public static int connectionError = 1;
    /**
     * These ids are the first argument of onError: connectionError for a failed port open,
     * generalError for missing devices and permission request exceptions.
     */
    public static int generalError = 2;
    public static int printingError = 3;

    /**
     * Static and overwritten both while searching in getUSBDevicePermission and in
     * connectToDevice(String); requestAccessDevice always asks permission for whatever it
     * currently holds.
     */
    private static UsbDevice device;

    /**
     * Filled only by loadUSBDevice, which appends entries without clearing the list first.
     */
    private ArrayList<UsbDevice> listUSBDevice = new ArrayList<>();
    private static UsbManager mUsbManager;
    /**
     * Broadcast carrying ACTION_USB_PERMISSION back to this package; the system fills in the
     * device and the grant result, and mUsbReceiver reads them.
     */
    private static PendingIntent mPermissionIntent;

    /**
     * The same string is used for the PendingIntent and the IntentFilter; if they differ,
     * permission results are never delivered to mUsbReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    /**
     * Called without null checks throughout, so the caller must pass a non-null listener.
     */
    protected PrinterListener printerListener;

    /**
     * Created on the first getInstance call; later calls return it and ignore their context,
     * printer name and listener.
     */
    private static ComsonLabelUSBFunctions instance = null;


    /**
     * This method is use to handle the USB device permission.
     *
     * @param productIdparam to handle which USB device need to be attach to the printer.
     */
    public void getUSBDevicePermission(String productIdparam) {
        // Stored in the static field because requestAccessDevice, connectToDevice and
        // loadUSBDevice use the same manager reference.
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        /* Requests permission to access the USB device whose product id matches the given one. */
        mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
        // Besides permission results, the filter also listens for attach and detach so the
        // receiver can report connection changes to the listener.
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);

        // The receiver is registered again on each call of this method.
        context.registerReceiver(mUsbReceiver, filter); // Registering the broadcast receiver for these actions
        // UsbManager is used to communicate with a USB device while in host mode.
        HashMap<String, UsbDevice> usbDevices = mUsbManager.getDeviceList();
        // No attached USB devices at all: report generalError and request nothing.
        if (!(usbDevices.size() > 0)) {
            printerListener.onError(generalError, context.getString(R.string.no_device_detected));
        } else if (productIdparam != null) {
            Iterator<UsbDevice> deviceIterator = usbDevices.values().iterator();
            while (deviceIterator.hasNext()) {
                // Each iterated device is stored in the static field, so when none matches it is
                // left holding the last device visited.
                device = deviceIterator.next();
                // Compares as strings: product id 1234 becomes "1234" and matches a parameter
                // "1234"; a value still carrying the "USB:" prefix, such as "USB:1234", does not
                // match here.
                if (("" + device.getProductId()).equals("" + productIdparam)) {
                    // The first match wins; permission is requested asynchronously and the answer
                    // arrives in mUsbReceiver.
                    requestAccessDevice();
                    break;
                }

            }
        }
    }

    /**
     * Does nothing when no device has been stored; the system shows its permission dialog and
     * replies by broadcast, and any exception from the request is reported as generalError.
     */
    private void requestAccessDevice() {
        if (device != null) {
            try {
                mUsbManager.requestPermission(device, mPermissionIntent);

            } catch (Exception e) {
                printerListener.onError(generalError, e.getMessage());
            }

        }
    }

    /**
     * This method handles the permission result and the action when a device is connected or disconnected.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        // Runs on the main thread for each matching broadcast; it only reports and never opens the
        // port itself.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Result of the USB permission request
            if (ACTION_USB_PERMISSION.equals(action)) {
                // A granted permission is only logged, so connectToDevice must be called again
                // afterwards to open the port.
                synchronized (this) {
                    // The device extra is read only to choose which log line to write.
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // If the device has permission to use it
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbDevice != null) {
                            logs("PERMISSION_GRANTED");
                        } else {
                            logs("ACTION_USB_PERMISSION:1");
                        }
                    }
                }
            }
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                // Any USB detach clears the flag regardless of which device left, which blocks
                // printing until a new successful connect.
                isConnect = false;
                printerListener.onConnected(false, "Printer USB printer Detached");


            }
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                // Attach is reported with false because attaching does not open the port; the
                // caller has to connect again.
                printerListener.onConnected(false, "Printer USB printer Attached");

            }

        }
    };

    /* This code defines a constructor for the ComsonLabelUSBFunctions class. */
    private ComsonLabelUSBFunctions(Context mcontext, String usbNumberparam, PrinterListener printerListener) {
        // Context and listener are stored first because every call below reports errors through
        // them.
        this.context = mcontext;
        this.printerListener = printerListener;
        mUsbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
        // Permission is requested before connecting; since the grant is asynchronous,
        // connectToDevice below may still find no permission and ask again.
        getUSBDevicePermission(usbNumberparam);
        // Loads the device list once here, which getDeviceByName later reuses.
        loadUSBDevice(false);
        if (usbNumberparam != null) {
            connectToDevice(usbNumberparam);
        }

    }


    /**
     * Reloads only while the list is empty; the flag is passed as showLog so an empty result can
     * report device_usb_not_found.
     */
    public ArrayList<UsbDevice> getListUsbDevice(boolean error) {
        if (listUSBDevice.isEmpty()) {
            loadUSBDevice(error);
        }
        return listUSBDevice;
    }

    /**
     * Matches a device whose product id as text equals the given name; the loop does not stop at a
     * match, so the last matching device wins, and null is returned when none matches.
     */
    public UsbDevice getDeviceByName(String deviceName) {
        UsbDevice device = null;
        for (UsbDevice usbDevice : getListUsbDevice(false)) {
            if (Objects.equals("" + usbDevice.getProductId(), deviceName)) {
                device = usbDevice;
            }
        }
        return device;
    }

    public void connectToDevice(UsbDevice usbDevice) {
        // The port open result becomes the connection flag, and the listener hears success or
        // connectionError accordingly.
        isConnect = mUSB.GTSPL_openPort(mUsbManager, usbDevice);
        if (isConnect) {
            printerListener.onConnected(true, context.getString(R.string.connect_to_usb_printer_comson_successfully));
        } else {
            printerListener.onError(connectionError, context.getString(R.string.fail_to_connect_to_usb_printer_comson));
        }

    }

    public void connectToDevice(String deviceName) {
        // Strips the "USB:" prefix, so "USB:1234" is looked up as product id "1234".
        device = getDeviceByName(deviceName.replace("USB:", ""));
        if (device == null) {
            printerListener.onError(generalError, context.getString(R.string.device_usb_not_found));
            return;
        }
        // Connects only when permission is already held; otherwise it asks for permission and
        // returns without connecting, so the caller must try again after the grant.
        if (mUsbManager.hasPermission(device)) {
            try {
                connectToDevice(device);
            } catch (Exception e) {
                printerListener.onError(connectionError, e.getMessage());
            }

        } else {
            // Request permission
            requestAccessDevice();
        }
    }

    private void logs(String log) {
        Log.d(TAG, log);
    }

    /**
     * This method collects the USB devices attached to the Android device into the device list.
     */
    public void loadUSBDevice(boolean showLog) {
        // Reads the system device list and appends every device to listUSBDevice; found becomes
        // true as soon as one device is seen.
        boolean found = false;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> usbDevices = mUsbManager.getDeviceList();
        for (Map.Entry<String, UsbDevice> entry : usbDevices.entrySet()) {
            UsbDevice device = entry.getValue();
            final UsbDevice usbDevice = device;
            listUSBDevice.add(usbDevice);
            found = true;
        }

        // An empty result is reported only when the caller asks for it.
        if (showLog && !found) {
            printerListener.onError(generalError, context.getString(R.string.device_usb_not_found));
        }
    }

    /**
     * Lazy creation with no locking; the constructor immediately requests permission and may
     * connect.
     */
    public static ComsonLabelUSBFunctions getInstance(Context mContext, String printerName, PrinterListener printerListener) {
        if (instance == null) {
            instance = new ComsonLabelUSBFunctions(mContext, printerName, printerListener);

        }
        return instance;
    }


    /**
     * This method is to disconnect the connected printer.
     */
    public void disconnect() {
        // A failed close keeps the flag as it was and only shows a short toast, so the printer
        // still counts as connected.
        if (mUSB.GTSPL_closePort()) {
            isConnect = false;
        } else {
            Toast.makeText(context, "Fail to disconnect.", Toast.LENGTH_SHORT).show();
        }

    }

    public Boolean isConnected() {
        return isConnect;
    }

    private void toast(String Txt) {
        Toast.makeText(context, Txt, Toast.LENGTH_SHORT).show();
    }

    /**
     * Prints one fixed sample label to check the connection and paper size; returns false and
     * reports through onPrintOutError when not connected or when any step throws.
     */
    public boolean printTestPrinter(Printer printer) {
        if (!isConnect) {
            printerListener.onPrintOutError(context.getString(R.string.printer_not_connected));
            return false;
        }
        try {
            // A name without a "[WxH]" tag gets a 40 by 30 page.
            int[] ints = extractPaperSize(printer.getName(), new int[]{40, 30});
            int width = ints[0];
            int height = ints[1];

            mUSB.GTSPL_clearBuffer(context);

            // Width and height come from the printer name; the remaining setup arguments are fixed
            // values shared by every print method here.
            mUSB.GTSPL_setup(width, height, 2, 3, 0, 3, 0, context);

            // The cursor must be reset before writing, because printText moves yPosition down
            // after every line.
            yPosition = 10;
            xPosition = 10;

            Font font = Font.TSS24;
            Log.d(TAG, "pageStartPosition: " + yPosition);

            printText(font, "No: 102 - 1/1");
            printText(font, "Pelanggan: Rina Kusuma");
            printText(font, "Kopi (Panas)");
            printText(font, "(Banyakin Gula)");
            printText(font, "* Gula Kubus");
            printText(font, "* Madu Rasa ayam bakar dan ayam betina");
            printText(font, "* Madu Tawon");
            printText(font, "12 July 2022 03:30");

            try {
                // The inner catch separates a failed print from a failed layout and prefixes the
                // message with print_label_failed.
                mUSB.GTSPL_printLabel(1, 1, context);
                return true;
            } catch (Exception e) {
                printerListener.onPrintOutError(context.getString(R.string.print_label_failed) + ":" + e.getMessage());
                return false;
            }


        } catch (Exception e) {
            printerListener.onPrintOutError(e.getMessage());
            return false;
        }
    }

    /**
     * Prints one label per entry from ItemFilterHelper.getWhatToPrint, numbered i+1 of the list
     * size; the first exception stops the loop and returns false, and labels already printed stay
     * printed.
     */
    public Boolean printLabelReceiptLbl(Context mContext, Store store, Printer printer, SalesOrder salesOrder, boolean multichecker) {

        if (!isConnect) {
            printerListener.onPrintOutError(mContext.getString(R.string.printer_not_connected));
            toast("Printer not connected");
            return false;
        }

        try {

            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
            NumberFormat nf = NumberFormat.getNumberInstance();

            // Counters are formatted with the device's default locale.
            NumberFormat en_us = NumberFormat.getInstance(Locale.getDefault());

            ArrayList<ItemFilterHelper.ItemToPrintDTO> itemList = ItemFilterHelper.INSTANCE.getWhatToPrint(salesOrder, printer, multichecker);
            // The total is the number of filtered entries, not the sum of quantities.
            int totalQty = itemList.size();

            for (int i = 0; i < itemList.size(); i++) {
                ItemFilterHelper.ItemToPrintDTO item = itemList.get(i);

                // The page size is read again for each label, so every label in the loop has the
                // same size.
                int[] ints = extractPaperSize(printer.getName(), new int[]{40, 30});
                int width = ints[0];
                int height = ints[1];

                mUSB.GTSPL_clearBuffer(mContext);

                mUSB.GTSPL_setup(width, height, 2, 3, 0, 3, 0, mContext);

                // Each label starts again at the top with a 25-unit line step.
                yPosition = 10;
                xPosition = 10;
                incrementPage = 25;


                String storeCodeEd;

                // The plain queue number is the default; [Q*] replaces it with the masked form and
                // [Q2D] with the masked-and-reset form, and [Q*] is checked first when a name
                // carries both tags.
                storeCodeEd = Helper.getQueueNo(store, salesOrder);
                if (printer.getName().contains("[Q*]")) {

                    storeCodeEd = Helper.getQueueNoMasking(store, salesOrder);

                } else if (printer.getName().contains("[Q2D]")) {
                    storeCodeEd = Helper.getQueueNoMaskingAndReset(store, salesOrder);
                }

                // A cancelled entry gets "Cancel" ahead of the take-away check; for queue "A12", i
                // = 0 and 3 entries, the plain header is "No:A12   1/3".
                String orderNo = "No:%s   %s/%s";
                if (item.getAddOrCancel() == ItemFilterHelper.ItemToPrintDTO.AddOrCancel.Cancel) {
                    orderNo = "No:%s  Cancel  %s/%s";
                    orderNo = String.format(orderNo, storeCodeEd, en_us.format(i + 1), en_us.format(totalQty));
                } else if (item.isTakeAway()) {
                    orderNo = "No:%s  Take-away  %s/%s";
                    orderNo = String.format(orderNo, storeCodeEd, en_us.format(i + 1), en_us.format(totalQty));
                } else {
                    orderNo = String.format(orderNo, storeCodeEd, en_us.format(i + 1), en_us.format(totalQty));
                }

                printText20(orderNo);


                // [LBL1] adds the table number and [LBLC] adds the customer name, each only when
                // the value is non-empty.
                if (printer.getName().contains("[LBL1]")) {
                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        printText20(String.format("%s : %s", mContext.getString(R.string.table), salesOrder.getTableNo()));
                    }
                }

                if (printer.getName().contains("[LBLC]")) {
                    if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                        printText20(String.format("%s : %s", mContext.getString(R.string.customer), salesOrder.getCustomerName()));
                    }
                }

                if (item.getComboName() != null && item.getComboName().length() > 0) {
                    printText20(item.getComboName());
                }

                // A combined "name (variant)" longer than 20 characters goes on two lines; "Iced
                // Caramel Latte (Large)" is 26 characters, so it prints "Iced Caramel Latte" and
                // then "- Large".
                String itemLabel = item.getItemName();
                if (item.getVariantName() != null && item.getVariantName().length() > 0) {
                    itemLabel = String.format("%s (%s)", item.getItemName(), item.getVariantName());
                    if (itemLabel.length() > 20) {
                        printText20(item.getItemName());
                        printText20("- " + item.getVariantName());
                    } else {
                        printText20(itemLabel);

                    }
                } else {
                    printText20(itemLabel);
                }


                // The SKU line is printed only for printers tagged [WSOP] and only when the SKU is
                // non-empty.
                if (printer.getName().contains("[WSOP]")) {
                    String sku = item.getSku();

                    if (sku != null && sku.length() > 0) {
                        printText20(String.format("%s", sku));
                    }
                }

                // Each add-on name gets its own line prefixed with "* ".
                for (String add : item.getAddOns()) {
                    printText20("* " + add);
                }

                if (item.getNotes() != null && item.getNotes().length() > 0) {

                    String notes = item.getNotes();

                    //split where \n
                    if (notes != null) {
                        // Each line of the note is printed in parentheses, so "less sugar\nno ice"
                        // prints "(less sugar)" and "(no ice)"; trailing empty lines are dropped
                        // by split.
                        if (notes.contains("\n")) {
                            String[] splitnotes = notes.split("\n");
                            for (String s : splitnotes) {
                                printText20(String.format("(%s)", s));
                            }
                        } else {
                            printText20(String.format("(%s)", notes));
                        }
                    }
                }

                // [LBLD] appends the current time in "dd MMM yyyy HH:mm" form.
                if (printer.getName().contains("[LBLD]")) {
                    printText20(String.format("%s", sdf.format(new Date())));

                }
                // One copy per entry; this call sits inside the loop, so each entry is a separate
                // label.
                mUSB.GTSPL_printLabel(1, 1, mContext);
            }
            return true;


        } catch (Exception e) {
            printerListener.onPrintOutError(e.getMessage());
            return false;
        }
    }

    /**
     * Chooses the item list by mode: active items normally, additional items when multichecker is
     * set, cancelled items when cancelled is set, with multichecker checked first. In resto mode
     * with a "DINE-IN" remark, the list is split into index 0 for dine-in and index 1 for
     * take-away items.
     */
    public boolean printLabelReceipt(Store store, Printer printer, SalesOrder salesOrder, boolean multichecker, boolean cancelled) {
        Log.d(TAG, "printLabelReceipt: startPrint");
        RealmList<SalesOrderItem> addOrder = null;
        RealmList<SalesOrderItem> additionalOrderTA = null;

        if (multichecker) {
            if (store.isRestoMode() && salesOrder.getRemark() != null && salesOrder.getRemark().equals("DINE-IN")) {
                List<RealmList<SalesOrderItem>> additionalOrderItemListDineInTakeAway = salesOrder.getAdditionalOrderItemListDineInTakeAway();
                addOrder = additionalOrderItemListDineInTakeAway.get(0);
                additionalOrderTA = additionalOrderItemListDineInTakeAway.get(1);
            } else {
                addOrder = salesOrder.getAdditionalOrderItemList();
            }
        } else if (cancelled) {
            if (store.isRestoMode() && salesOrder.getRemark() != null && salesOrder.getRemark().equals("DINE-IN")) {
                List<RealmList<SalesOrderItem>> additionalOrderItemListDineInTakeAway = salesOrder.getCancelledOrderItemListDineInTakeAway();
                addOrder = additionalOrderItemListDineInTakeAway.get(0);
                additionalOrderTA = additionalOrderItemListDineInTakeAway.get(1);
            } else {
                addOrder = salesOrder.getCancelledOrderItemList();
            }
        }

        boolean isSuccess = false;
        double totalQty = 0;

        // The normal path makes two passes: the first sums the quantities of eligible items into
        // the label total, and the second prints one label per unit.
        if (!multichecker && !cancelled) {
            RealmList<SalesOrderItem> activeOrderItemList = salesOrder.getActiveOrderItemList();
            for (SalesOrderItem salesOrderItem : activeOrderItemList) {
                boolean availablePrint = false;
                // Eligibility: combo items (combo id above zero) always print; other items print
                // when the printer has no product groups, or when the item's group id is in the
                // printer's list.
                if (salesOrderItem.getProductComboId() <= 0) {
                    if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0){
                        availablePrint = true;
                    }else{
                        for (ProductGroup productGroup : printer.getValidProductGroups()){
                            if (salesOrderItem.getProductGroupId() == productGroup.getId()){
                                availablePrint = true;
                                break;
                            }
                        }
                    }
                }else{
                    availablePrint = true;
                }

                if (availablePrint) {
                    // For example, eligible items with quantities 2 and 1 give a total of 3, and
                    // labels are numbered 1/3, 2/3 and 3/3.
                    totalQty = totalQty + salesOrderItem.getQty();
                }
            }

            isSuccess = true;
            int perCounter = 1;
            for (SalesOrderItem salesOrderItem : activeOrderItemList) {
                boolean availablePrint = false;
                if (salesOrderItem.getProductComboId() <= 0) {
                    if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0){
                        availablePrint = true;
                    }else{
                        for (ProductGroup productGroup : printer.getValidProductGroups()){
                            if (salesOrderItem.getProductGroupId() == productGroup.getId()){
                                availablePrint = true;
                                break;
                            }
                        }
                    }
                }else{
                    availablePrint = true;
                }
                if (availablePrint) {
                    // The quantity is a double, so a quantity of 2.5 runs j = 0, 1 and 2, which
                    // prints three labels.
                    for (int j = 0; j < salesOrderItem.getQty(); j++) {
                        isSuccess = print30mm(context, store, printer, salesOrder, salesOrderItem, totalQty, perCounter, multichecker, cancelled, false, false);

                        // The first failed label ends the whole job, and labels already printed
                        // stay printed.
                        if (!isSuccess) {
                            return isSuccess;
                        }
                        perCounter++;
                    }
                }
            }
        } else {
            // Both branches that lead here assign addOrder, so it refers to either the additional
            // list or the cancelled list.
            if (addOrder.size() > 0) {
                double subtotalAO = 0;
                for (SalesOrderItem salesOrderItem : addOrder) {
                    boolean availablePrint = false;
                    if (salesOrderItem.getProductComboId() <= 0) {
                        if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0){
                            availablePrint = true;
                        }else{
                            for (ProductGroup productGroup : printer.getValidProductGroups()){
                                if (salesOrderItem.getProductGroupId() == productGroup.getId()){
                                    availablePrint = true;
                                    break;
                                }
                            }
                        }
                    }else{
                        availablePrint = true;
                    }
                    if (availablePrint) {
                        subtotalAO = subtotalAO + salesOrderItem.getQty();
                    }
                }

                isSuccess = true;
                int perCounter = 1;
                for (SalesOrderItem salesOrderItem : addOrder) {
                    boolean availablePrint = false;
                    if (salesOrderItem.getProductComboId() <= 0) {
                        if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0){
                            availablePrint = true;
                        }else{
                            for (ProductGroup productGroup : printer.getValidProductGroups()){
                                if (salesOrderItem.getProductGroupId() == productGroup.getId()){
                                    availablePrint = true;
                                    break;
                                }
                            }
                        }
                    }else{
                        availablePrint = true;
                    }
                    if (availablePrint) {
                        for (int j = 0; j < salesOrderItem.getQty(); j++) {
                            // fromAdditional is set so print30mm builds its header from the
                            // additional/cancel templates.
                            isSuccess = print30mm(context, store, printer, salesOrder, salesOrderItem, subtotalAO, perCounter, multichecker, cancelled, true, false);

                            if (!isSuccess) {
                                return isSuccess;
                            }
                            perCounter++;
                        }
                    }
                }
            } else {
                // An empty main list counts as success, so the take-away list below can still
                // print.
                isSuccess = true;
            }

            // Set only for dine-in orders in resto mode; its quantities are added to totalQty,
            // which is still zero on this path, and its numbering restarts at 1.
            if (additionalOrderTA != null) {
                if (additionalOrderTA.size() > 0) {

                    for (SalesOrderItem salesOrderItem : additionalOrderTA) {
                        boolean availablePrint = false;
                        if (salesOrderItem.getProductComboId() <= 0) {
                            if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0){
                                availablePrint = true;
                            }else{
                                for (ProductGroup productGroup : printer.getValidProductGroups()){
                                    if (salesOrderItem.getProductGroupId() == productGroup.getId()){
                                        availablePrint = true;
                                        break;
                                    }
                                }
                            }
                        }else{
                            availablePrint = true;
                        }
                        if (availablePrint) {
                            totalQty = totalQty + salesOrderItem.getQty();
                        }
                    }

                    int perCounter = 1;
                    for (SalesOrderItem salesOrderItem : additionalOrderTA) {
                        boolean availablePrint = false;
                        if (salesOrderItem.getProductComboId() <= 0) {
                            if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0){
                                availablePrint = true;
                            }else{
                                for (ProductGroup productGroup : printer.getValidProductGroups()){
                                    if (salesOrderItem.getProductGroupId() == productGroup.getId()){
                                        availablePrint = true;
                                        break;
                                    }
                                }
                            }
                        }else{
                            availablePrint = true;
                        }
                        if (availablePrint) {
                            for (int j = 0; j < salesOrderItem.getQty(); j++) {
                                // fromCancelled marks take-away entries; print30mm labels them
                                // "Cancel" in the cancelled mode and "Take-away" otherwise.
                                isSuccess = print30mm(context, store, printer, salesOrder, salesOrderItem, totalQty, perCounter, multichecker, cancelled, false, true);

                                if (!isSuccess) {
                                    return isSuccess;
                                }
                                perCounter++;
                            }
                        }
                    }
                }
            }
        }

        return isSuccess;
    }

    /**
     * Builds and prints a single label for one unit of one order item, numbered perCounter of
     * totalQty. The mode flags pick the header template and the printer name tags pick the extra
     * lines. Returns true only when the final print call succeeds.
     */
    private boolean print30mm(Context mContext, Store store, Printer printer, SalesOrder salesOrder, SalesOrderItem salesOrderItem, double totalQty, int perCounter, boolean multichecker, boolean cancelled, boolean fromAdditional, boolean fromCancelled) {

        if (!isConnect) {
            printerListener.onPrintOutError(mContext.getString(R.string.printer_not_connected));
            return false;
        }

        try {
            NumberFormat nf = NumberFormat.getNumberInstance();
            NumberFormat en_us = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");

            // The flag was already checked above, so this branch only writes the start log.
            if (!isConnect) {
                toast("Printer not connected");
            } else {
                Log.d(TAG, "print30mm: start");
            }

            // Stays empty when multichecker or cancelled is set but neither fromAdditional nor
            // fromCancelled is; an empty header line is then printed.
            String orderNo = "";

            int[] ints = extractPaperSize(printer.getName(), new int[]{40, 30});
            int width = ints[0];
            int height = ints[1];
            mUSB.GTSPL_clearBuffer(mContext);
            mUSB.GTSPL_setup(width, height, 2, 3, 0, 3, 0, mContext);

            //continue default
            yPosition = 10;
            xPosition = 10;
            incrementPage = 25;

            String storeCodeEd;


            // In the normal mode, the item's take-away flag chooses between the "Take-away" and
            // the plain header, and the tags choose the queue number form exactly as in
            // printLabelReceiptLbl.
            if (!multichecker && !cancelled) {
                if (salesOrderItem.isTakeAwayNotes()) {
                    if (printer.getName().contains("[Q*]")) {
                        storeCodeEd = Helper.getQueueNoMasking(store, salesOrder);
                        orderNo = "No:%s  Take-away  %s/%s";
                        orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));
                    } else if (printer.getName().contains("[Q2D]")) {
                        storeCodeEd = Helper.getQueueNoMaskingAndReset(store, salesOrder);
                        orderNo = "No:%s  Take-away  %s/%s";
                        orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));
                    } else {
                        storeCodeEd = Helper.getQueueNo(store, salesOrder);

                        orderNo = "No:%s  Take-away  %s/%s";
                        orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));

                    }
                } else {
                    if (printer.getName().contains("[Q*]")) {
                        storeCodeEd = Helper.getQueueNoMasking(store, salesOrder);
                        orderNo = "No:%s   %s/%s";
                        orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));

                    } else if (printer.getName().contains("[Q2D]")) {
                        storeCodeEd = Helper.getQueueNoMaskingAndReset(store, salesOrder);
                        orderNo = "No:%s   %s/%s";
                        orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));

                    } else {
                        storeCodeEd = Helper.getQueueNo(store, salesOrder);
                        orderNo = "No:%s   %s/%s";
                        orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));
                    }

                }
            } else {
                // Additional-list labels say "Cancel" when the cancelled mode is on and are plain
                // otherwise.
                if (fromAdditional) {
                    if (!cancelled) {
                        if (printer.getName().contains("[Q*]")) {
                            orderNo = "No:%s   %s/%s";
                            storeCodeEd = Helper.getQueueNoMasking(store, salesOrder);
                            orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));
                        } else if (printer.getName().contains("[Q2D]")) {
                            orderNo = "No:%s   %s/%s";
                            storeCodeEd = Helper.getQueueNoMaskingAndReset(store, salesOrder);
                            orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));
                        } else {
                            orderNo = "No:%s   %s/%s";
                            storeCodeEd = Helper.getQueueNo(store, salesOrder);
                            orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));
                        }
                    } else {
                        if (printer.getName().contains("[Q*]")) {
                            orderNo = "No:%s  Cancel  %s/%s";
                            storeCodeEd = Helper.getQueueNoMasking(store, salesOrder);
                            orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));
                        } else if (printer.getName().contains("[Q2D]")) {
                            orderNo = "No:%s  Cancel  %s/%s";
                            storeCodeEd = Helper.getQueueNoMaskingAndReset(store, salesOrder);
                            orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));
                        } else {
                            orderNo = "No:%s  Cancel  %s/%s";
                            storeCodeEd = Helper.getQueueNo(store, salesOrder);
                            orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));
                        }
                    }
                }
                // Take-away-list labels say "Cancel" in the cancelled mode and "Take-away" in the
                // multichecker mode.
                if (fromCancelled) {
                    if (cancelled) {
                        if (printer.getName().contains("[Q*]")) {
                            orderNo = "No:%s  Cancel  %s/%s";
                            storeCodeEd = Helper.getQueueNoMasking(store, salesOrder);
                            orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));
                        } else if (printer.getName().contains("[Q2D]")) {
                            orderNo = "No:%s  Cancel  %s/%s";
                            storeCodeEd = Helper.getQueueNoMaskingAndReset(store, salesOrder);
                            orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));
                        } else {
                            orderNo = "No:%s  Cancel  %s/%s";
                            storeCodeEd = Helper.getQueueNo(store, salesOrder);
                            orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));
                        }
                    } else {
                        if (printer.getName().contains("[Q*]")) {
                            orderNo = "No:%s  Take-away  %s/%s";
                            storeCodeEd = Helper.getQueueNoMasking(store, salesOrder);
                            orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));
                        } else if (printer.getName().contains("[Q2D]")) {
                            orderNo = "No:%s  Take-away  %s/%s";
                            storeCodeEd = Helper.getQueueNoMaskingAndReset(store, salesOrder);
                            orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));
                        } else {
                            orderNo = "No:%s  Take-away  %s/%s";
                            storeCodeEd = Helper.getQueueNo(store, salesOrder);
                            orderNo = String.format(orderNo, storeCodeEd, en_us.format(perCounter), en_us.format(totalQty));
                        }
                    }
                }

            }

            printText20(orderNo);

            // Unlike printLabelReceiptLbl, the customer name is printed whenever it is present,
            // with no printer tag needed.
            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                printText20(String.format("%s : %s", mContext.getString(R.string.customer), salesOrder.getCustomerName()));

            }

            String itemLabel = salesOrderItem.getItemName();
            if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                itemLabel = String.format("%s (%s)", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName());
                // The same 20-character rule splits long "name (variant)" text into a name line
                // and a "- variant" line.
                if (itemLabel != null && itemLabel.length() > 20) {
                    printText20("" + salesOrderItem.getItemName());
                    printText20("- " + salesOrderItem.getItemVariantName());
                } else {
                    printText20(itemLabel);

                }
            } else {
                printText20(itemLabel);
            }

            if (printer.getName().contains("[WSOP]")) {
                String sku = salesOrderItem.getSKU(salesOrderItem);

                if (sku != null && sku.length() > 0) {
                    printText20(String.format("%s", sku));
                }
            }

            // Combo components print with the item quantity times the component quantity, so 2
            // combos each holding 3 of a drink print "6x" followed by the drink's name.
            if (salesOrderItem.getOrderItemProducts() != null && salesOrderItem.getOrderItemProducts().size() > 0) {
                for (SalesOrderItemProduct salesOrderItemProduct : salesOrderItem.getOrderItemProducts()) {
                    if (salesOrderItemProduct.getItemVariantName() != null && salesOrderItemProduct.getItemVariantName().length() > 0) {
                        itemLabel = String.format("%sx %s (%s)", en_us.format(salesOrderItem.getQty() * salesOrderItemProduct.getQty()), salesOrderItemProduct.getItemName(), salesOrderItemProduct.getItemVariantName());
                    } else {
                        itemLabel = String.format("%sx %s", en_us.format(salesOrderItem.getQty() * salesOrderItemProduct.getQty()), salesOrderItemProduct.getItemName());
                    }

                    printText20(itemLabel);
                }

            }
            if (salesOrderItem.getOrderItemAddOns() != null && salesOrderItem.getOrderItemAddOns().size() > 0) {

                for (SalesOrderItemAddOn addOn : salesOrderItem.getOrderItemAddOns()) {
                    itemLabel = String.format("* %s", addOn.getName());
                    // The add-on quantity is its extra quantity times the item quantity, for
                    // example 2 × 3 = 6 printed as "* 6x Sugar", but the count is shown only on
                    // printers tagged [AXQ].
                    double qty = addOn.getExtraQty(addOn) * salesOrderItem.getQty();

                    if (printer.getName().contains("[AXQ]")) {
                        itemLabel = String.format("* %sx %s", en_us.format(qty), addOn.getName());
                    }

                    printText20(itemLabel);
                }

            }
            if (salesOrderItem.getFNotes() != null && salesOrderItem.getFNotes().length() > 0) {

                String notes = salesOrderItem.getFNotes();

                // [UPN] prints the notes in upper case; the newline split below then works on the
                // converted text.
                if (printer.getName().contains("[UPN]")) {
                    notes = salesOrderItem.getFNotes().toUpperCase();
                }

                //split where \n
                if (notes != null) {
                    if (notes.contains("\n")) {
                        String[] splitnotes = notes.split("\n");
                        for (String s : splitnotes) {
                            printText20(String.format("(%s)", s));
                        }
                    } else {
                        printText20(String.format("(%s)", notes));
                    }
                }
            }

            try {
                // Prints one copy of the label just built.
                mUSB.GTSPL_printLabel(1, 1, mContext);
                return true;
            } catch (Exception e) {
                printerListener.onPrintOutError(mContext.getString(R.string.print_label_failed) + ":" + e.getMessage());
                return false;
            }

        } catch (Exception e) {
            printerListener.onPrintOutError(e.getMessage());
        }
        // Reached only through the outer catch, after the error has been reported.
        return false;
    }

    /**
     * Shared layout cursor: printText writes at yPosition and moves it down by incrementPage per
     * line, so each label method resets these before its first line.
     */
    int yPosition = 10;
    int xPosition = 10;
    int incrementPage = 25;

    /**
     * Always uses font TSS24.
     */
    private void printText20(String text) {
        printText(Font.TSS24, text);
    }

    /**
     * Text of 25 characters or more is split: the first 24 characters go on one line and the rest
     * on the next, indented by two spaces. For a 30-character text at y = 10, characters 0–23
     * print at 10, the last 6 print at 35, and y becomes 60. The remainder is not split again,
     * however long it is.
     */
    private void printText(Font font, String text) {
        Log.d(TAG, "printText: " + text);
        // Texts of 25 characters or more are split over two lines
        if (text.length() >= 25) {
            String text1 = text.substring(0, 24);
            String text2 = "  " + text.substring(24);

            int start1 = yPosition;
            int end1 = yPosition + incrementPage;

            mUSB.GTSPL_printerFont(xPosition, start1, font.getFont(), 0, 1, 1, text1, context);
            mUSB.GTSPL_printerFont(xPosition, end1, font.getFont(), 0, 1, 1, text2, context);

            // Moves down two line steps, one for each printed line.
            yPosition = end1 + incrementPage;
        } else {
            int start1 = yPosition;
            int end1 = yPosition + incrementPage;

            mUSB.GTSPL_printerFont(xPosition, start1, font.getFont(), 0, 1, 1, text, context);


            // Moves down one line step for the single line.
            yPosition = end1;
        }

    }

    /**
     * Only writes the message to the debug log; the context argument is not used.
     */
    private void show(Context _context, String message) {
        Log.d(TAG, "show: " + message);
    }

    /**
     * Callbacks for the caller: onError carries one of the error ids, onPrintOutError reports
     * print failures, and onConnected reports port state as well as attach and detach events.
     */
    public interface PrinterListener {
        public void onError(int errorId, String additionalInfo);

        public void onPrintOutError(String additionalInfo);

        public void onConnected(boolean isConnected, String additionalInfo);
    }

    /**
     * Returns the first "[WxH]" tag found in the printer name as {width, height}, so "Kitchen
     * [50x40]" gives {50, 40}; a name without a tag returns the defaultSize array itself. Only a
     * lowercase x and digits match, and a digit run too large for an int makes parseInt throw,
     * which the print methods catch and report.
     */
    public static int[] extractPaperSize(String printerName, int[] defaultSize) {
        // Regex untuk mencari angka di dalam []
        String regex = "\\[(\\d+)x(\\d+)\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(printerName);

        // Jika ditemukan, kembalikan array [width, height]
        if (matcher.find()) {
            int width = Integer.parseInt(matcher.group(1));  // Ambil angka pertama sebagai width
            int height = Integer.parseInt(matcher.group(2)); // Ambil angka kedua sebagai height
            return new int[]{width, height};
        }
        return defaultSize; // Jika tidak ditemukan, kembalikan defaultSize
    }

}
