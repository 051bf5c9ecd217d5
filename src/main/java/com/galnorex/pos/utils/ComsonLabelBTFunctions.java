/*
 * Drives a Bluetooth label printer through the psdk TSPL library. It connects to a printer by its
 * stored address, then turns sales order items into small labels, each sent as its own TSPL job.
 * One shared instance holds the connection, the printUtils command wrapper and a retry counter
 * that all print methods share. printUtils becomes usable only after the connect callback
 * succeeds. Each print method first checks printUtils and isConnected; if either fails, it
 * reconnects with the last printer given to initPrinter and reposts itself one second later.
 * Bracketed tags in the printer name choose the paper size and which label rows appear.
 */
package com.galnorex.pos.utils;

import static android.content.ContentValues.TAG;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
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
import com.printer.psdk.device.adapter.ConnectedDevice;
import com.printer.psdk.device.adapter.ReadOptions;
import com.printer.psdk.device.adapter.types.WroteReporter;
import com.printer.psdk.device.bluetooth.classic.ClassicBluetooth;
import com.printer.psdk.device.bluetooth.classic.ConnectListener;
import com.printer.psdk.device.bluetooth.classic.Connection;
import com.printer.psdk.device.bluetooth.classic.DiscoveryListen;
import com.printer.psdk.frame.father.PSDK;
import com.printer.psdk.tspl.GenericTSPL;
import com.printer.psdk.tspl.TSPL;
import com.printer.psdk.tspl.args.TClear;
import com.printer.psdk.tspl.args.TDirection;
import com.printer.psdk.tspl.args.TPage;
import com.printer.psdk.tspl.args.TText;

import io.realm.RealmList;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComsonLabelBTFunctions {
    /**
     * TSPL command builder bound to the connected device. It is set only in a connect-success
     * callback and is nulled on disconnect or reconnect, so null here means nothing can be printed
     * yet.
     */
    public GenericTSPL printUtils;
    /**
     * Set by initPrinter's success callback only; initPrinterOld's callback leaves it unchanged.
     */
    public ConnectedDevice connectedDevices;
    /**
     * Lazily created shared instance, so every caller shares one connection, one printUtils and
     * one retry counter.
     */
    private static ComsonLabelBTFunctions sprtLabelFunctions = null;
    /**
     * Current classic Bluetooth connection; each initPrinter call releases it and replaces it.
     */
    private Connection connection;
    /**
     * Registered once by initPrinter and nulled by disconnect, so the next initPrinter registers a
     * fresh receiver.
     */
    private BluetoothStateReceiver mBluetoothStateReceiver;
    /**
     * Last printer passed to an init method. The retry paths reconnect with this printer, not with
     * the printer argument of the print call.
     */
    private Printer printer = new Printer();
    /**
     * Incremented by both init methods; only initPrinterOld reads it, to bound its recursive
     * retries.
     */
    private int index = 0;
    /**
     * Counts calls across all print methods on the shared instance. The print paths retry only
     * while it is below 4. It resets after a print is sent or when the retries give up.
     */
    private int tryConnect = 0;

    private ComsonLabelBTFunctions() {
    }

    /**
     * Creates the instance on first call and returns the same object afterwards; there is no way
     * to reset it.
     */
    public static ComsonLabelBTFunctions getInstance() {
        if (sprtLabelFunctions == null) {
            sprtLabelFunctions = new ComsonLabelBTFunctions();
        }
        return sprtLabelFunctions;
    }

    /**
     * Strips a "TCP:", "BT:" or "USB:" prefix and returns the rest. It returns "" for null, for an
     * unknown prefix, or for any string of four characters or fewer. For example "BT:abc" gives
     * "abc", but "BT:a" gives "" because its length is 4.
     */
    public static String getAddress(String str) {
        return (str == null || str.length() <= 4) ? "" : str.startsWith("TCP:") ? str.substring(4) : str.startsWith("BT:") ? str.substring(3) : str.startsWith("USB:") ? str.substring(4) : "";
    }

    /**
     * Starts a direct connection to the printer's address without discovery. It returns before the
     * link is up; printUtils is filled in later by onConnectSuccess, which is why the print paths
     * wait 1000 ms before retrying.
     */
    public void initPrinter(Context mContext, Printer printer) {
        index++;

        String address = printer.getDeviceDestination();
        // replace removes every "BT:" in the destination, not only a leading one; the remainder is
        // passed to getRemoteDevice as the hardware address.
        address = address.replace("BT:", "");

        BluetoothDevice device;
        BluetoothManager bluetoothManager;

        this.printer = printer;

        try {
            Log.d(TAG, "initPrinterAddress: " + address + " - ");

            // init bt
            if (mBluetoothStateReceiver == null) {
                mBluetoothStateReceiver = new BluetoothStateReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                // The receiver is registered on the application context so it is not tied to the
                // passed context. The null check above keeps it to a single registration.
                mContext.getApplicationContext().registerReceiver(mBluetoothStateReceiver, filter);
            }

            bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            // getRemoteDevice throws IllegalArgumentException for a malformed address. The catch
            // below only prints the stack trace, so the method then returns with no new connection
            // started.
            device = bluetoothManager.getAdapter().getRemoteDevice(address);
            // The old link is disconnected and released before the new one is created, so only one
            // connection is ever held in this field.
            if (this.connection != null) {
                this.connection.disconnect();
                this.connection.release();
                // Clearing printUtils makes every print method treat the printer as disconnected
                // until the new connection succeeds.
                printUtils = null;
            }
            ClassicBluetooth.getInstance().initialize(mContext);
            this.connection = ClassicBluetooth.getInstance().createConnection(device, new ConnectListener() {
                public void onConnectSuccess(ConnectedDevice connectedDevice) {
                    connectedDevices = connectedDevice;
                    // Only here does printing become possible: the TSPL wrapper is built on the
                    // freshly connected device.
                    printUtils = TSPL.generic(connectedDevice);
                }

                public void onConnectFail(String str, Throwable th) {
                    Log.d(TAG, "onConnectionStateChanged: " + str + " \n" + th.getMessage());
                }

                // Only logs a readable name for states 0 to 5; any other state logs an empty
                // string. Nothing in the class reacts to these states.
                public void onConnectionStateChanged(BluetoothDevice bluetoothDevice, int i) {
                    String str;
                    if (i == 0) {
                        str = "Disconnect";
                    } else if (i == 1) {
                        str = "connecting";
                    } else if (i == 2) {
                        str = "Pairing...";
                    } else if (i == 3) {
                        str = "paired successfully";
                    } else if (i == 4) {
                        str = "connection succeeded";
                    } else {
                        str = i != 5 ? "" : "connection destroyed";
                    }
                    Log.d(TAG, "onConnectionStateChanged: " + str);
                }
            });
            // Starts the connection attempt; success or failure is reported only through the
            // listener above.
            this.connection.connect(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must follow an initPrinter call, because it unregisters the receiver that initPrinter
     * registered. It then releases the connection and clears printUtils, so later prints go
     * through the reconnect path.
     */
    public void disconnect(Context mContext) {
        mContext.getApplicationContext().unregisterReceiver(mBluetoothStateReceiver);
        mBluetoothStateReceiver = null;
        Connection connection = this.connection;
        if (connection != null) {
            connection.disconnect();
            this.connection.release();
            this.connection = null;
        }
        printUtils = null;
    }

    /**
     * Reports false when no connection object exists, otherwise the connection's own state. The
     * print methods also require printUtils to be non-null.
     */
    public Boolean isConnected() {
        Connection connection = this.connection;

        if (connection != null) {
            return connection.isConnected();
        } else {
            return false;
        }
    }

    protected static void toast(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Prints a fixed sample label so the link and layout can be checked. It returns true when the
     * label was written or a retry was scheduled, and false on a write failure or once retries
     * give up.
     */
    public boolean printTestPage(Context mContext, Printer printer) {
        // The counter only goes up here and is reset on success or give-up. Calls 1 to 3 reconnect
        // and retry. The fourth consecutive unconnected call (tryConnect 4) shows the failure
        // toast and resets to 0, so there are at most three reconnect attempts.
        tryConnect++;
        // Proceeds only if a TSPL wrapper exists and the connection reports connected, as the
        // label methods require.
        if (printUtils != null && isConnected()) {
            tryConnect = 0;
            Log.d(TAG, "printTestPageFunction: " + this.printer.getSeriesName());

            // Falls back to 40 x 30 unless the printer name carries a "[WxH]" tag; see
            // extractPaperSize.
            int[] paperSize = {40, 30}; // width x height
            paperSize = ComsonLabelBTFunctions.extractPaperSize(printer.getName(), paperSize);

            GenericTSPL tspl = printUtils.clear()
                    .cls()
                    .page(TPage.builder()
                            .width(paperSize[0])
                            .height(paperSize[1]).build())
                    .direction(TDirection.builder().direction(TDirection
                                    .Direction.UP_OUT)
                            .mirror(TDirection.Mirror.NO_MIRROR).build())
                    .speed(6)
                    .density(6);

            com.printer.psdk.tspl.mark.Font printerFont = com.printer.psdk.tspl.mark.Font.TSS24;
            int posY;
            // Rows start at y 10 and step 25 dots, so the eight sample rows sit at y 10, 35, 60,
            // …, 185.
            posY = 10;

            Log.d(TAG, "pagePosition: " + posY);

            tspl.text(TText.builder()
                    .x(10)
                    .y(posY)
                    .font(printerFont)
                    .xmulti(1).ymulti(1)
                    .content("No: 103          1/1").build());
            posY += 25;
            tspl.text(TText.builder()
                    .x(10)
                    .y(posY)
                    .font(printerFont)
                    .xmulti(1).ymulti(1)
                    .content("Pelanggan: SPRT BT").build());
            posY += 25;
            tspl.text(TText.builder()
                    .x(10)
                    .y(posY)
                    .font(printerFont)
                    .xmulti(1).ymulti(1)
                    .content("Kopi (Panas)").build());
            posY += 25;
            tspl.text(TText.builder()
                    .x(10)
                    .y(posY)
                    .font(printerFont)
                    .xmulti(1).ymulti(1)
                    .content("(Banyakin Gula)").build());
            posY += 25;
            tspl.text(TText.builder()
                    .x(10)
                    .y(posY)
                    .font(printerFont)
                    .xmulti(1).ymulti(1)
                    .content("* Gula Kubus").build());
            posY += 25;
            tspl.text(TText.builder()
                    .x(10)
                    .y(posY)
                    .font(printerFont)
                    .xmulti(1).ymulti(1)
                    .content("* Madu").build());

            posY += 25;
            tspl.text(TText.builder()
                    .x(10)
                    .y(posY)
                    .font(printerFont)
                    .xmulti(1).ymulti(1)
                    .content("* Madu Tawon").build());
            posY += 25;
            tspl.text(TText.builder()
                    .x(10)
                    .y(posY)
                    .font(printerFont)
                    .xmulti(1).ymulti(1)
                    .content("12 July 2022 03:30").build());

            // Queues one copy of the page; nothing reaches the printer until safeWriteAndRead
            // writes the buffer.
            tspl.print(1);
            String result;
            try {
                // Only IOException reaches this catch: a failed write, or an IOException while
                // reading. Other failures come back as a null result and still count as success.
                result = safeWriteAndRead(tspl);
            } catch (IOException ex) {
                toast(mContext, mContext.getString(R.string.print_label_failed) + ":" + ex.getMessage());
                return false;
            }

            // The printer's reply is only logged; it does not affect the return value.
            show(mContext, result);
            return true;
        } else {
            // Reconnects with the stored printer, then re-runs this method one second later,
            // giving the asynchronous connect time to call onConnectSuccess.
            if (tryConnect < 4) {
                Toast.makeText(mContext, "Try connect to printer!", Toast.LENGTH_LONG).show();
                initPrinter(mContext, this.printer);

                // new Handler() binds to the calling thread's Looper, so this method must be
                // called on a thread that has one, such as the main thread; the retry also runs
                // there.
                new Handler().postDelayed(() -> {
                    printTestPage(mContext, printer);
                }, 1000);


                // True here only means a retry was scheduled, not that anything printed.
                return true;
            } else {
                Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
                tryConnect = 0;
                return false;
            }
        }
    }

    /**
     * Prints one label per entry returned by ItemFilterHelper.getWhatToPrint. Each label is built
     * as a list of text rows and sent as its own job. It returns false on the first send failure,
     * and also whenever a reconnect retry is scheduled.
     */
    public boolean printLabelReceiptLbl(Context mContext, Store store, Printer printer, SalesOrder salesOrder, boolean isPrintingForAdd) {
        tryConnect++;
        Log.d(TAG, "printLabelReceipt: cek ini - " + tryConnect + " - " + isConnected());
        if (printUtils != null && isConnected()) {
            tryConnect = 0;
            int[] paperSize;  // width x height
            SimpleDateFormat formatter;
            int posX = 10;
            int posY = 10;

            // Used only for the "[LBLD]" date row. The pattern is fixed, but month names follow
            // the default locale.
            formatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
            NumberFormat nFormat = NumberFormat.getNumberInstance();
            NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
            com.printer.psdk.tspl.mark.Font printerFont = com.printer.psdk.tspl.mark.Font.TSS24;
            com.printer.psdk.tspl.mark.Font printerFontname = com.printer.psdk.tspl.mark.Font.TSS24;

            /*
             * [LBL1] = table number
             * [LBLC] = customer name
             * [LBLD] = print date
             */

            ArrayList<ItemFilterHelper.ItemToPrintDTO> itemList = ItemFilterHelper.INSTANCE.getWhatToPrint(salesOrder, printer, isPrintingForAdd);

            // The list size becomes the "of n" part of every header, so the counter runs over the
            // filtered entries, not over item quantities.
            int printCount = itemList.size();

            for (int i = 0; i < printCount; i++) {
                ItemFilterHelper.ItemToPrintDTO itemToPrint = itemList.get(i);
                ArrayList<TText> string30mm = new ArrayList<>();
                // Computed for every label; the two name tags below replace it with the masked
                // variants.
                String autoNumber = Helper.getQueueNo(store, salesOrder);
                String queueNo = "";
                posX = 10;
                posY = 10;

                // contains is a literal text match, so "[Q*]" matches those four characters
                // exactly. "[Q*]" is tested first and wins if a name carries both tags.
                if (printer.getName().contains("[Q*]")) {
                    autoNumber = Helper.getQueueNoMasking(store, salesOrder);
                } else if (printer.getName().contains("[Q2D]")) {
                    autoNumber = Helper.getQueueNoMaskingAndReset(store, salesOrder);
                }

                // The header marks cancelled and take-away entries. For three entries the second
                // plain label reads "No:<queue>   2/3", with the counter numbers formatted for the
                // default locale.
                if (itemToPrint.getAddOrCancel() == ItemFilterHelper.ItemToPrintDTO.AddOrCancel.Cancel) {
                    queueNo = String.format("No:%s  Cancel  %s/%s", autoNumber, nf.format(i + 1), nf.format(printCount));
                } else {
                    if (itemToPrint.isTakeAway()) {
                        queueNo = String.format("No:%s  Take-away  %s/%s", autoNumber, nf.format(i + 1), nf.format(printCount));
                    } else {
                        queueNo = String.format("No:%s   %s/%s", autoNumber, nf.format(i + 1), nf.format(printCount));
                    }
                }

                // posX is 10 and is passed as the y position, so the header always sits on the top
                // row; textWithFont fixes x at 10.
                string30mm.add(textWithFont(posX, queueNo, printerFont));

                // table number
                if (printer.getName().contains("[LBL1]") && salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    // Drawn only when the "[LBL1]" tag is present and the order has a non-empty
                    // table number. Each extra row pushes the following rows down by 25.
                    final String tableNo = String.format("%s : %s", mContext.getString(R.string.table), salesOrder.getTableNo());
                    posY += 25;
                    string30mm.add(textWithFont(posY, tableNo, printerFont));
                }

                // The customer row needs the "[LBLC]" tag here, unlike print30mm, which draws it
                // whenever a name is present.
                if (printer.getName().contains("[LBLC]") && salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                    posY += 25;
                    string30mm.add(textWithFont(posY, String.format("%s : %s", mContext.getString(R.string.customer), salesOrder.getCustomerName()), printerFont));
                }

                // The combo name, when present, goes on its own row above the item name.
                if (itemToPrint.getComboName() != null && itemToPrint.getComboName().length() > 0) {
                    posY += 25;
                    string30mm.add(textWithFont(posY, itemToPrint.getComboName(), printerFontname));
                }

                final String itemName = itemToPrint.getItemName();

                // The combined text "name (variant)" is three characters longer than the two parts
                // together. A 12-character name with a 5-character variant gives 20 characters and
                // stays on one row; one more character splits it into separate name and variant
                // rows.
                if (itemToPrint.getVariantName() != null && itemToPrint.getVariantName().length() > 0) {
                    final String itemVariantName = String.format("%s (%s)", itemToPrint.getItemName(), itemToPrint.getVariantName());
                    // move item name to next line
                    if (itemVariantName.length() > 20) {
                        posY += 25;
                        string30mm.add(textWithFont(posY, itemToPrint.getItemName(), printerFontname));
                        posY += 25;
                        string30mm.add(textWithFont(posY, itemToPrint.getVariantName(), printerFontname));
                    } else {
                        posY += 25;
                        string30mm.add(textWithFont(posY, itemVariantName, printerFontname));
                    }
                } else {
                    posY += 25;
                    string30mm.add(textWithFont(posY, itemName, printerFontname));
                }
                // SKU for [WSOP] printers
                if (printer.getName().contains("[WSOP]")) {
                    // The SKU row is added only when the name carries "[WSOP]" and the SKU is
                    // non-empty.
                    final String sku = itemToPrint.getSku();
                    if (sku != null && sku.length() > 0) {
                        // The SKU gets its own row under the item name.
                        posY += 25;
                        string30mm.add(textWithFont(posY, String.format("%s", sku), printerFont));
                    }
                }

                // Each add-on gets its own "* " row in the order supplied by the DTO.
                for (String s : itemToPrint.getAddOns()) {
                    posY += 25;
                    string30mm.add(textWithFont(posY, "* " + s, printerFont));
                }

                // Multi-line notes are split on "\n", and each line is wrapped in parentheses on
                // its own row. A single-line note becomes one "(note)" row.
                final String notes = itemToPrint.getNotes();
                if (notes != null && notes.length() > 0) {
                    if (notes.contains("\n")) {
                        for (final String item : notes.split("\n")) {
                            posY += 25;
                            string30mm.add(textWithFont(posY, String.format("(%s)", item), printerFont));
                        }
                    } else {
                        posY += 25;
                        string30mm.add(textWithFont(posY, String.format("(%s)", notes), printerFont));
                    }
                }

                // The date row shows the time of printing, not the order time.
                if (printer.getName().contains("[LBLD]")) {
                    posY += 25;
                    string30mm.add(textWithFont(posY, String.format("%s", formatter.format(new Date())), printerFont));
                }

                try {
                    // The paper size is recomputed for every label from the same printer name, so
                    // all labels in one call share it.
                    paperSize = new int[]{40, 30}; // width x height
                    paperSize = ComsonLabelBTFunctions.extractPaperSize(printer.getName(), paperSize);

                    // Unlike the test page, this job enables gap sensing and cutting before the
                    // text rows are added.
                    GenericTSPL tspl = printUtils.clear()
                            .cls()
                            .page(TPage.builder()
                                    .width(paperSize[0])
                                    .height(paperSize[1]).build())
                            .direction(TDirection.builder()
                                    .direction(TDirection.Direction.UP_OUT)
                                    .mirror(TDirection.Mirror.NO_MIRROR).build())
                            .gap(true)
                            .cut(true)
                            .speed(6)
                            .clear()
                            .push(TClear.builder().build())
                            .density(6);

                    for (TText text : string30mm) {
                        tspl.text(text);
                    }

                    tspl.print(1);
                    // Each label is written and read back before the next one is built, so the
                    // labels go out one job at a time.
                    String result = safeWriteAndRead(tspl);

                    show(mContext, result);
                } catch (Exception ex) {
                    toast(mContext, "Lbl:" + ex.getMessage());
                    Log.d(TAG, "printLabelReceiptLbl: " + ex.getMessage());
                    return false;
                }
            }

            // Reached only after every label was written.
            return true;
        } else {
            // Same retry scheme as printTestPage, but this method returns false in both branches,
            // including when a retry is pending.
            if (tryConnect < 4) {
                initPrinter(mContext, this.printer);
                Toast.makeText(mContext, "Try connect to printer!", Toast.LENGTH_LONG).show();
                new Handler().postDelayed(() -> {
                    printLabelReceiptLbl(mContext, store, printer, salesOrder, isPrintingForAdd);
                }, 1000);
            } else {
                Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
                tryConnect = 0;
            }
            return false;
        }
    }

    /**
     * Builds one text row at x 10 and the given y, at single size in the given font.
     */
    private TText textWithFont(int pos, String content, com.printer.psdk.tspl.mark.Font font) {
        return TText.builder()
                .x(10)
                .y(pos)
                .font(font)
                .xmulti(1).ymulti(1)
                .content(content).build();
    }

    static boolean logos = false;

    /**
     * Prints one label per unit of quantity for each item this printer accepts. Add and cancel
     * prints use the order's additional or cancelled lists; otherwise the active order items are
     * used. Each unit goes to print30mm, and the first exception stops the run and returns false.
     */
    public boolean printLabelReceipt(Context mContext, Store store, Printer printer, SalesOrder salesOrder, boolean isPrintingForAdd, boolean isPrintingForCancel) {
        tryConnect++;
        Log.d(TAG, "printLabelReceipt: cek ini - " + tryConnect + " - " + isConnected());
        if (printUtils != null && isConnected()) {
            tryConnect = 0;
            try {

                RealmList<SalesOrderItem> additionalOrderItemList = null;
                RealmList<SalesOrderItem> additionalOrderItemTakeAwayList = null;

                // For an add print in resto mode with remark "DINE-IN", the order supplies two
                // lists: index 0 is printed as the main list and index 1 as the take-away list.
                // Any other add print uses only the main list.
                if (isPrintingForAdd) {
                    if (store.isRestoMode() && salesOrder.getRemark() != null && salesOrder.getRemark().equals("DINE-IN")) {
                        List<RealmList<SalesOrderItem>> additionalDineInTakeAwayLists = salesOrder.getAdditionalOrderItemListDineInTakeAway();
                        additionalOrderItemList = additionalDineInTakeAwayLists.get(0);
                        additionalOrderItemTakeAwayList = additionalDineInTakeAwayLists.get(1);
                    } else {
                        additionalOrderItemList = salesOrder.getAdditionalOrderItemList();
                    }
                } else {
                    // Cancel prints choose lists the same way; with neither flag set, both lists
                    // stay null and the active-items branch below is used.
                    if (isPrintingForCancel) {
                        if (store.isRestoMode() && salesOrder.getRemark() != null && salesOrder.getRemark().equals("DINE-IN")) {
                            List<RealmList<SalesOrderItem>> cancelledDineInTakeAwayLists = salesOrder.getCancelledOrderItemListDineInTakeAway();
                            additionalOrderItemList = cancelledDineInTakeAwayLists.get(0);
                            additionalOrderItemTakeAwayList = cancelledDineInTakeAwayLists.get(1);
                        } else {
                            additionalOrderItemList = salesOrder.getCancelledOrderItemList();
                        }
                    }
                }

                //if print addition or cancel
                if (isPrintingForAdd || isPrintingForCancel) {
                    //prepare add item
                    if (additionalOrderItemList.size() > 0) {

                        // This first pass only sums printable quantities, so every label can show
                        // its position against the final total before any label is sent.
                        double itemCountT = 0;
                        int addT = 1;
                        boolean isPrintTake = false;

                        // An item is printable if it belongs to a combo, or if its product group
                        // matches one of the printer's valid groups. A printer with no valid
                        // groups accepts every item.
                        for (SalesOrderItem s : additionalOrderItemList) {
                            isPrintTake = false;
                            if (s.getProductComboId() > 0) {
                                isPrintTake = true;
                            } else {
                                if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                                    for (ProductGroup g : printer.getValidProductGroups()) {
                                        if (s.getProductGroupId() == g.getId()) {
                                            isPrintTake = true;
                                            break;
                                        }
                                    }
                                } else {
                                    isPrintTake = true;
                                }
                            }

                            if (isPrintTake) {
                                itemCountT += s.getQty();
                            }
                        }

                        // Second pass with the same filter, so the printed labels match the total
                        // just computed.
                        for (SalesOrderItem item : additionalOrderItemList) {

                            isPrintTake = false;
                            if (item.getProductComboId() > 0) {
                                isPrintTake = true;
                            } else {
                                if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                                    for (ProductGroup g : printer.getValidProductGroups()) {
                                        if (item.getProductGroupId() == g.getId()) {
                                            isPrintTake = true;
                                            break;
                                        }
                                    }
                                } else {
                                    isPrintTake = true;
                                }
                            }

                            if (isPrintTake) {
                                // One label per unit: items A with qty 2 and B with qty 1 give a
                                // total of 3 and labels 1/3 and 2/3 for A, then 3/3 for B.
                                for (int i = 0; i < item.getQty(); i++) {
                                    // The main-list flag selects a plain or "Cancel" header in
                                    // print30mm.
                                    print30mm(mContext, store, printer, salesOrder, item, itemCountT, addT, isPrintingForAdd, isPrintingForCancel, true, false);
                                    addT++;
                                }
                            }
                        }

                    }

                    // take away portion
                    if (additionalOrderItemTakeAwayList != null && additionalOrderItemTakeAwayList.size() > 0) {

                        //prepare add item
                        double itemCount = 0;

                        // The take-away list keeps its own total and its own counter starting at
                        // 1, so its labels are numbered apart from the main list.
                        boolean isPrintTake = false;

                        for (SalesOrderItem s : additionalOrderItemTakeAwayList) {

                            isPrintTake = false;
                            if (s.getProductComboId() > 0) {
                                isPrintTake = true;
                            } else {
                                if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                                    for (ProductGroup g : printer.getValidProductGroups()) {
                                        if (s.getProductGroupId() == g.getId()) {
                                            isPrintTake = true;
                                            break;
                                        }
                                    }
                                } else {
                                    isPrintTake = true;
                                }
                            }

                            if (isPrintTake) {
                                itemCount += s.getQty();
                            }
                        }

                        int add = 1;
                        for (SalesOrderItem item : additionalOrderItemTakeAwayList) {
                            isPrintTake = false;

                            if (item.getProductComboId() > 0) {
                                isPrintTake = true;
                            } else {
                                if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                                    for (ProductGroup g : printer.getValidProductGroups()) {
                                        if (item.getProductGroupId() == g.getId()) {
                                            isPrintTake = true;
                                            break;
                                        }
                                    }
                                } else {
                                    isPrintTake = true;
                                }
                            }

                            if (isPrintTake) {
                                for (int i = 0; i < item.getQty(); i++) {
                                    // The take-away flag makes print30mm mark the header
                                    // "Take-away", or "Cancel" for cancel prints.
                                    print30mm(mContext, store, printer, salesOrder, item, itemCount, add, isPrintingForAdd, isPrintingForCancel, false, true);
                                    add++;
                                }
                            }
                        }
                    }
                } else {

                    // A normal print covers all active items, using the same two-pass count and
                    // filter.
                    double itemCount = 0;
                    boolean isPrintTake = false;

                    for (SalesOrderItem s : salesOrder.getActiveOrderItemList()) {

                        isPrintTake = false;
                        if (s.getProductComboId() > 0) {
                            isPrintTake = true;
                        } else {
                            if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                                for (ProductGroup g : printer.getValidProductGroups()) {
                                    if (s.getProductGroupId() == g.getId()) {
                                        isPrintTake = true;
                                        break;
                                    }
                                }
                            } else {
                                isPrintTake = true;
                            }
                        }

                        if (isPrintTake) {
                            itemCount += s.getQty();
                        }
                    }

                    int add = 1;
                    for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {

                        isPrintTake = false;
                        if (item.getProductComboId() > 0) {
                            isPrintTake = true;
                        } else {
                            if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                                for (ProductGroup g : printer.getValidProductGroups()) {
                                    if (item.getProductGroupId() == g.getId()) {
                                        isPrintTake = true;
                                        break;
                                    }
                                }
                            } else {
                                isPrintTake = true;
                            }
                        }

                        if (isPrintTake) {
                            for (int i = 0; i < item.getQty(); i++) {
                                // With both flags false, print30mm takes the take-away marking
                                // from the item's own take-away notes flag instead.
                                print30mm(mContext, store, printer, salesOrder, item, itemCount, add, isPrintingForAdd, isPrintingForCancel, false, false);
                                add++;
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                // Any failure, including the IOException print30mm rethrows, lands here. Labels
                // already sent stay printed and the rest are skipped.
                toast(mContext, mContext.getString(R.string.print_label_failed) + ":" + ex.getMessage());
                Log.d(TAG, "printLabelReceipt: " + ex.getMessage());
                return false;
            }
            return true;
        } else {
            // Reconnects to the stored printer and retries after 1000 ms while the counter is
            // below 4. After that, only the failure toast is shown.
            if (tryConnect < 4) {
                initPrinter(mContext, this.printer);
                Toast.makeText(mContext, "Try connect to printer!", Toast.LENGTH_LONG).show();

                new Handler().postDelayed(() -> {
                    printLabelReceipt(mContext, store, printer, salesOrder, isPrintingForAdd, isPrintingForCancel);
                }, 1000);
            } else {
                Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
                tryConnect = 0;
            }
            return false;
        }
    }

    /**
     * Builds and sends one label for a single unit of an item. add is this label's position and
     * itemCount the total, both shown in the header. It throws on a send failure so the caller
     * stops the run.
     */
    private void print30mm(Context mContext, Store store, Printer printer, SalesOrder salesOrder,
                           SalesOrderItem item, double itemCount, int add, boolean isPrintingForAdd, boolean isPrintingForCancel, boolean isMainListPrint, boolean isTakeAwayListPrint) throws IOException {

        int[] paperSize;  // width x height
        NumberFormat nFormat = NumberFormat.getNumberInstance();
        // itemCount is a double, but the default number format drops a zero fraction, so a total
        // of 3.0 prints as "3".
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat formatter;
        int posX = 10;
        // Rows step down by 25 from this top margin; see the item name step below.
        int posY = 10; // margin_top on pos 10

        formatter = new SimpleDateFormat("dd MMM yyyy HH:mm");

        ArrayList<TText> string30mm = new ArrayList<>();

        String autoNumber;

        // header line: queue number, label type and item counter
        if (!isPrintingForAdd && !isPrintingForCancel) {
            // For a normal print, the header marking comes from the item's take-away notes. The
            // queue number follows the same "[Q*]" then "[Q2D]" tag order as elsewhere.
            if (item.isTakeAwayNotes()) {
                if (printer.getName().contains("[Q*]")) {
                    autoNumber = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNoMasking(store, salesOrder), nf.format(add), nf.format(itemCount));
                } else if (printer.getName().contains("[Q2D]")) {
                    autoNumber = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), nf.format(add), nf.format(itemCount));
                } else {
                    autoNumber = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNo(store, salesOrder), nf.format(add), nf.format(itemCount));
                }
            } else {
                if (printer.getName().contains("[Q*]")) {
                    autoNumber = String.format("No:%s   %s/%s", Helper.getQueueNoMasking(store, salesOrder), nf.format(add), nf.format(itemCount));
                } else if (printer.getName().contains("[Q2D]")) {
                    autoNumber = String.format("No:%s   %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), nf.format(add), nf.format(itemCount));
                } else {
                    autoNumber = String.format("No:%s   %s/%s", Helper.getQueueNo(store, salesOrder), nf.format(add), nf.format(itemCount));
                }
            }
            // posX (10) is used as the y position, so the header sits on the top row.
            string30mm.add(text20(posX, autoNumber));
        } else {
            // For add or cancel prints, a header is drawn only when a list flag is set; the caller
            // always sets exactly one of them.
            if (isMainListPrint) {
                if (isPrintingForCancel) {
                    if (printer.getName().contains("[Q*]")) {
                        autoNumber = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNoMasking(store, salesOrder), nf.format(add), nf.format(itemCount));
                    } else if (printer.getName().contains("[Q2D]")) {
                        autoNumber = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), nf.format(add), nf.format(itemCount));
                    } else {
                        autoNumber = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNo(store, salesOrder), nf.format(add), nf.format(itemCount));
                    }
                } else {

                    if (printer.getName().contains("[Q*]")) {
                        autoNumber = String.format("No:%s   %s/%s", Helper.getQueueNoMasking(store, salesOrder), nf.format(add), nf.format(itemCount));
                    } else if (printer.getName().contains("[Q2D]")) {
                        autoNumber = String.format("No:%s   %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), nf.format(add), nf.format(itemCount));
                    } else {
                        autoNumber = String.format("No:%s   %s/%s", Helper.getQueueNo(store, salesOrder), nf.format(add), nf.format(itemCount));
                    }
                }
                string30mm.add(text20(posX, autoNumber));
            }
            if (isTakeAwayListPrint) {
                if (isPrintingForCancel) {
                    if (printer.getName().contains("[Q*]")) {
                        autoNumber = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNoMasking(store, salesOrder), nf.format(add), nf.format(itemCount));
                    } else if (printer.getName().contains("[Q2D]")) {
                        autoNumber = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), nf.format(add), nf.format(itemCount));
                    } else {
                        autoNumber = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNo(store, salesOrder), nf.format(add), nf.format(itemCount));
                    }
                } else {

                    if (printer.getName().contains("[Q*]")) {
                        autoNumber = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNoMasking(store, salesOrder), nf.format(add), nf.format(itemCount));
                    } else if (printer.getName().contains("[Q2D]")) {
                        autoNumber = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), nf.format(add), nf.format(itemCount));
                    } else {
                        autoNumber = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNo(store, salesOrder), nf.format(add), nf.format(itemCount));
                    }
                }
                string30mm.add(text20(posX, autoNumber));
            }
        }

        // Drawn whenever the order has a non-empty customer name, with no tag needed.
        if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
            posY += 25;
            autoNumber = String.format("%s : %s", mContext.getString(R.string.customer), salesOrder.getCustomerName());
            string30mm.add(text20(posY, autoNumber));
        }

        // This step always runs, so the item name lands at y 35, or at y 60 when a customer row
        // was added.
        posY += 25;

        final String itemName = item.getItemName();

        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
            final String itemVariantName = String.format("%s (%s)", item.getItemName(), item.getItemVariantName());
            // The combined text is split once it exceeds 20 characters: a 12-character name with a
            // 6-character variant gives 21 characters, so the name and variant get separate rows.
            if (itemVariantName != null && itemVariantName.length() > 20) {
                // move item name to next line
                string30mm.add(text20(posY, item.getItemName()));
                posY += 25;
                string30mm.add(text20(posY, item.getItemVariantName()));
            } else {
                string30mm.add(text20(posY, itemVariantName));
            }
        } else {
            string30mm.add(text20(posY, itemName));
        }

        // SKU for [WSOP] printers
        if (printer.getName().contains("[WSOP]")) {
            // "[WSOP]" draws the SKU on its own row under the item name.
            final String sku = item.getSKU(item);
            // The row is skipped when the SKU returned for the item is null or empty.
            if (sku != null && sku.length() > 0) {
                posY += 25;
                string30mm.add(text20(posY, String.format("%s", sku)));
            }
        }

        // Combo component rows show the item quantity times the component quantity. Since each
        // label stands for one unit, an item of qty 2 with a component of qty 1 prints "2x" on
        // both of its labels.
        if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
            for (SalesOrderItemProduct pitem : item.getOrderItemProducts()) {
                posY += 25;
                if (pitem.getItemVariantName() != null && pitem.getItemVariantName().length() > 0) {
                    string30mm.add(text20(posY, String.format("%sx %s (%s)", nf.format(item.getQty() * pitem.getQty()), pitem.getItemName(), pitem.getItemVariantName())));
                } else {
                    string30mm.add(text20(posY, String.format("%sx %s", nf.format(item.getQty() * pitem.getQty()), pitem.getItemName())));
                }
            }
        }

        // add On
        if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
            for (SalesOrderItemAddOn ao : item.getOrderItemAddOns()) {

                // The add-on's extra quantity is scaled by the item quantity, just like combo
                // components; it is shown only with the "[AXQ]" tag.
                double addOnQty = ao.getExtraQty(ao) * item.getQty();
                autoNumber = String.format("* %s", ao.getName());

                if (printer.getName().contains("[AXQ]")) {
                    autoNumber = String.format("* %sx %s", nf.format(addOnQty), ao.getName());
                }

                posY += 25;
                string30mm.add(text20(posY, autoNumber));
            }
        }

        String fNoteValue = item.getFNotes();
        if (fNoteValue != null && fNoteValue.length() > 0) {
            // "[UPN]" uppercases the notes before they are split into rows.
            if (printer.getName().contains("[UPN]")) {
                fNoteValue = item.getFNotes().toUpperCase();
            }

            // Each line of a multi-line note becomes its own parenthesised row, each one 25 lower.
            if (fNoteValue.contains("\n")) {
                for (String s : fNoteValue.split("\n")) {
                    posY += 25;
                    string30mm.add(text20(posY, String.format("(%s)", s)));
                }
            } else {
                posY += 25;
                string30mm.add(text20(posY, String.format("(%s)", fNoteValue)));
            }
        }

        try {
            // The paper size comes from the "[WxH]" tag in the printer name, defaulting to 40 x
            // 30.
            paperSize = new int[]{40, 30}; // width x height
            paperSize = ComsonLabelBTFunctions.extractPaperSize(printer.getName(), paperSize);

            GenericTSPL tspl = printUtils.clear()
                    .cls()
                    .page(TPage.builder()
                            .width(paperSize[0])
                            .height(paperSize[1]).build())
                    .direction(TDirection.builder()
                            .direction(TDirection.Direction.UP_OUT)
                            .mirror(TDirection.Mirror.NO_MIRROR).build())
                    .gap(true)
                    .cut(true)
                    .speed(6)
                    .clear()
                    .push(TClear.builder().build())
                    .density(6);

            for (TText text : string30mm) {
                tspl.text(text);
            }

            tspl.print(1);
            String result = safeWriteAndRead(tspl);

            show(mContext, result);
        } catch (Exception ex) {
            Log.d(TAG, "print30mm: " + ex.getMessage());
            // Logged and rethrown so printLabelReceipt aborts the remaining labels and returns
            // false.
            throw ex;
        }

    }

    /**
     * Same row builder as textWithFont, with the font fixed at TSS24.
     */
    private TText text20(int pos, String content) {
        return TText.builder()
                .x(10)
                .y(pos)
                .font(com.printer.psdk.tspl.mark.Font.TSS24)
                .xmulti(1).ymulti(1)
                .content(content).build();
    }

    /*
     *    Writes the pending commands and reads the printer's reply.
     *    A failed write throws IOException. Returns the reply as a String, or null if reading it
     *    fails.
     */
    private String safeWriteAndRead(PSDK psdk) throws IOException {
        // The calling thread is blocked for 200 ms after a successful write, and then for up to
        // the 2000 ms read timeout.
        try {
            // Wrote data
            WroteReporter reporter = psdk.write();
            if (reporter.isOk()) {
                // The pause comes before reading, so the printer has time to answer the job just
                // written.
                Thread.sleep(200);
                // Read the printer result 2000ms tolerance
                byte readBytes[] = psdk.read(ReadOptions.builder().timeout(2000).build());
                // The reply bytes are decoded with the platform default charset.
                return new String(readBytes);
            } else {
                throw new IOException("Failed to write data", reporter.getException());
            }
        } catch (IOException e) {
            // Covers both the write failure thrown above and an IOException from read, so callers
            // see either one as a failed print.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as an interrupted sleep or a runtime error, yields null
            // instead of an exception; callers only log that result.
            return null;
        }
    }

    /**
     * Only logs the reply; nothing is shown to the user.
     */
    private void show(Context context, String message) {
        Log.d(TAG, "show: " + message);
    }


    /**
     * Finds the printer by classic discovery instead of connecting by address directly. It
     * connects when a found device's address matches, and on exceptions it retries itself
     * recursively, bounded by index.
     */
    public void initPrinterOld(Context mContext, Printer printer) {
        index++;
        // The same "BT:" stripping as initPrinter; the result is compared with each found device's
        // address.
        String address = printer.getDeviceDestination().replace("BT:", "");
        this.printer = printer;
        try {

            Log.d(TAG, "initPrinterAddress: " + address + " - ");

            // Discovery callbacks toast and log progress; only onDeviceFound acts on the result.
            DiscoveryListen discoveryListen = new DiscoveryListen() {
                @Override
                public void onDiscoveryStart() {
                    toast(mContext, "Device: Discovery Start");
                    Log.d("TAG", "DiscoveryListen: onDiscoveryStart");
                }

                @Override
                public void onDiscoveryStop() {
                    toast(mContext, "Device: Discovery Stop");
                    Log.d("TAG", "DiscoveryListen: onDiscoveryStop");
                }

                @Override
                public void onDiscoveryError(int errorCode, String msg) {
                    Log.d("TAG", "DiscoveryListen: onDiscoveryError");
                    // Error codes 0 to 3 get a named log line and a toast; any other code is only
                    // logged as a generic discovery error.
                    switch (errorCode) {
                        case 0:
                            Log.d("TAG", "DiscoveryListen: ERROR_LACK_LOCATION_PERMISSION");
                            toast(mContext, "Bluetooth error: LOCATION PERMISSION");
                            break;
                        case 1:
                            Log.d("TAG", "DiscoveryListen: ERROR_LOCATION_SERVICE_CLOSED");
                            toast(mContext, "Bluetooth error: LOCATION SERVICE CLOSED");
                            break;
                        case 2:
                            Log.d("TAG", "DiscoveryListen: ERROR_SCAN_FAILED");
                            toast(mContext, "Bluetooth error: SCAN FAILED");
                            break;
                        case 3:
                            Log.d("TAG", "DiscoveryListen: ERROR_LACK_SCAN_PERMISSION");
                            toast(mContext, "Bluetooth error: SCAN PERMISSION");
                            break;
                    }
                }

                @Override
                public void onDeviceFound(BluetoothDevice device, int rssi) {

                    Log.d(TAG, "onDeviceFound: " + address + " - " + device.getAddress());
                    // Exact, case-sensitive comparison with the stripped destination. Every match
                    // starts a new connection, and any connection already held in the field is not
                    // released first.
                    if (device.getAddress().equals(address)) {

                        // This success callback sets printUtils but not connectedDevices.
                        connection = ClassicBluetooth.getInstance().createConnection(device, new ConnectListener() {
                            @Override
                            public void onConnectSuccess(ConnectedDevice connectedDevice) {

                                printUtils = TSPL.generic(connectedDevice);

                                toast(mContext, "Bluetooth connection success");
                                Log.d(TAG, "onCreateBluetoothDevice: onConnectSuccess" + connectedDevice.deviceName());
                            }

                            @Override
                            public void onConnectFail(String msg, Throwable throwable) {
                                toast(mContext, "Bluetooth connection failed message: " + msg);
                                toast(mContext, "Bluetooth connection failed: " + throwable.getMessage());
                                Log.d(TAG, "onCreateBluetoothDevice: onConnectFail" + msg);
                            }

                            @Override
                            public void onConnectionStateChanged(BluetoothDevice device, int state) {
                                String msg;
                                switch (state) {
                                    case 0: msg = "Disconnect"; break;
                                    case 1: msg = "connecting"; break;
                                    case 2: msg = "Pairing..."; break;
                                    case 3: msg = "paired successfully"; break;
                                    case 4: msg = "connection succeeded"; break;
                                    case 5: msg = "connection destroyed"; break;
                                    default: msg = "State Error";
                                }

                                toast(mContext,"Bluetooth state: "+msg);
                                Log.d(TAG, "onConnectionStateChanged: "+msg);
                            }
                        });
                        connection.connect(null);
                    }
                }
            };


            // The listener must be set before discovery starts so no device found is missed. If
            // Bluetooth is off, the user is asked to enable it and no discovery runs in this call.
            ClassicBluetooth.getInstance().initialize(mContext);
            ClassicBluetooth.getInstance().setDiscoveryListener(discoveryListen);
            if (ClassicBluetooth.getInstance().isInitialized()) {
                if (ClassicBluetooth.getInstance().isEnabledBluetooth()) {
                    ClassicBluetooth.getInstance().startDiscovery();
                } else {
                    // Launches the system enable-Bluetooth request; discovery must then be started
                    // by a later call.
                    mContext.startActivity(new Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE));
                }
            }
        } catch (Exception e) {
            // index counts every init call, including those from initPrinter, so the retry bound
            // below depends on how many connects happened before.
            Log.d(TAG, "initPrinter: onConnectionStateChanged:" + index + " - " + e.getMessage());
            // Retries synchronously by recursion while index is below 5; each retry increments
            // index first.
            if (index < 5) {
                initPrinterOld(mContext, printer);
            }

            // When index is exactly 5, it neither retries nor resets. Only values above 5 reset it
            // to 0 and show the failure toast.
            if (index > 5) {
                index = 0;
                toast(mContext, "Gagal Connect ke printer tujuan, pastikan printer dan Bluetooth telah aktif");
            }

            e.printStackTrace();
        }
    }

    /**
     * Reads the first "[WxH]" tag in the name, for example "Label [50x40]" gives {50, 40}. If no
     * tag is found, the passed default array itself is returned. A number too large for an int
     * makes parseInt throw NumberFormatException.
     */
    public static int[] extractPaperSize(String name, int[] printSizeDefault) {

        int[] printSize = {40, 30};
        int[] res = printSizeDefault;

        // Only plain digits match, so "[50 x 40]" or "[5.5x4]" are ignored and the default is
        // kept.
        Pattern pattern = Pattern.compile("\\[(\\d+)x(\\d+)\\]");
        Matcher matcher = pattern.matcher(name);

        // find stops at the first match, so a later "[WxH]" tag in the same name has no effect.
        if (matcher.find()) {
            int width = Integer.parseInt(matcher.group(1));
            int height = Integer.parseInt(matcher.group(2));

            printSize[0] = width;   // width;
            printSize[1] = height; // height;

            res = printSize;
        }

        // A new array is returned only when a tag matched; otherwise callers get back the array
        // they passed in.
        return res;
    }

    /**
     * Static nested class with no link to the outer instance; it only toasts Bluetooth adapter
     * changes.
     */
    static class BluetoothStateReceiver extends BroadcastReceiver {
        BluetoothStateReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            // Reads the adapter state extra, defaulting to -1 when the extra is absent.
            int bluetoothState = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1);
            // State 10 is ignored explicitly; 11 and 13 toast, and every other value, including
            // the -1 default, does nothing.
            if (bluetoothState != 10) {
                if (bluetoothState == 11) {
                    ComsonLabelBTFunctions.toast(context, "Bluetooth ON");
                } else if (bluetoothState == 13) {
                    ComsonLabelBTFunctions.toast(context, "Bluetooth OFF");
                }
            }
        }
    }

}
