package com.galnorex.pos.utils;

import static android.content.ContentValues.TAG;

import android.bluetooth.BluetoothAdapter;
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
import com.printer.psdk.tspl.args.TDirection;
import com.printer.psdk.tspl.args.TPage;
import com.printer.psdk.tspl.args.TText;
import com.printer.psdk.tspl.mark.Font;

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

public class KassenLabelBTFunctions {
    /**
     * The single shared instance, created lazily by getInstance. Because of it, the connection,
     * printUtils and both counters are common to every caller.
     */
    private static KassenLabelBTFunctions kassenLabelFunctions;
    /**
     * Receiver for adapter state broadcasts. initPrinter registers it on the application context
     * and uses this field being null to mean "not registered yet". disconnect unregisters it and
     * sets the field back to null, so a later initPrinter registers it again.
     */
    private BluetoothStateReceiver mBluetoothStateReceiver;
    /**
     * The classic Bluetooth connection from the latest initPrinter or initPrinterOld call.
     * isConnected reads it, and disconnect disconnects and releases it.
     */
    private Connection connection;

    /**
     * The printer passed to the latest initPrinter call. The print methods read its series name to
     * choose fonts and the 3mm or 4mm layout, and pass it back to initPrinter when they reconnect.
     * Paper size and name tags come instead from the printer argument of each print call.
     */
    private Printer printer = new Printer();
    /**
     * Counts initPrinter and initPrinterOld calls, including their own retries. initPrinter
     * retries on an exception only while the count is below 5. The only place it returns to 0 is
     * initPrinterOld, once the count is above 5.
     */
    private int index = 0;
    /**
     * Incremented by every print call and reset to 0 once a print finds the printer connected or
     * gives up. The print methods stop reconnecting once it reaches 4 and then show the "not
     * connected" toast.
     */
    private int tryConnect = 0;

    // Singleton Class here
    private KassenLabelBTFunctions() {

    }

    /**
     * Returns the first "[WxH]" tag found in the text as {W, H}. For example, "Kitchen [50x25]"
     * gives {50, 25}, and "A [58x40] [40x30]" gives {58, 40}. "Bar", or "[50X25]" with a capital
     * X, returns the fallbackSize array itself rather than a copy. Digit runs too large for an int
     * make Integer.parseInt throw NumberFormatException.
     */
    public static int[] extractPaperSize(String input, int[] fallbackSize) {
        // Regex to find [NUMBERxNUMBER] format
        String regex = "\\[(\\d+)x(\\d+)\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);

        if (matcher.find()) {
            // Parse the two numbers in the format
            int width = Integer.parseInt(matcher.group(1));
            int height = Integer.parseInt(matcher.group(2));
            return new int[]{width, height};
        } else {
            // Return fallback size if format doesn't match
            return fallbackSize;
        }
    }

    /**
     * Creates the instance on the first call and returns the same object on every later call. The
     * constructor is private, so this is the only way to obtain it.
     */
    public static KassenLabelBTFunctions getInstance() {
        if (kassenLabelFunctions == null) {
            kassenLabelFunctions = new KassenLabelBTFunctions();
        }
        return kassenLabelFunctions;
    }

    public static String getAddress(String deviceDestination) {
        // Null input, and any string of four characters or fewer, gives "". So "BT:A" and a bare
        // "TCP:" both return an empty address rather than the text after the prefix.
        if (deviceDestination == null || deviceDestination.length() <= 4) return "";
        else if (deviceDestination.startsWith("TCP:")) return deviceDestination.substring(4);
        else if (deviceDestination.startsWith("BT:")) return deviceDestination.substring(3);
        else if (deviceDestination.startsWith("USB:")) return deviceDestination.substring(4);
        else return "";
    }

    /**
     * The TSPL command builder for the connected device. It is assigned only in the
     * onConnectSuccess callbacks, and the print methods treat null as "not connected". Every print
     * starts its chain with clear() and cls(), so the commands of one label do not carry into the
     * next.
     */
    public GenericTSPL printUtils;

    /**
     * Opens a classic Bluetooth connection to the MAC address taken from printer1's destination.
     * The connect result arrives through the listener, and a success assigns printUtils. A
     * synchronous exception in this block schedules another call one second later while index is
     * below 5. The fifth failing call shows a failure toast instead.
     */
    public void initPrinter(Context mContext, Printer printer1) {
        // The counter goes up before any work, so it also counts the scheduled retries. Tracing
        // from index 0: failures at counts 1 to 4 each schedule a retry, and the failure at count
        // 5 toasts. That is at most five attempts, and this method never sets the counter back.
        index++;
        // String.replace removes every "BT:" occurrence. A destination with no prefix, such as
        // "00:11:22:33:44:55", is used unchanged.
        String mac = printer1.getDeviceDestination().replace("BT:", "");
        // The printer is stored before connecting, so a print method that reconnects through
        // this.printer reaches the same device even if this attempt fails.
        printer = printer1;

        try {
            Log.d(TAG, "initPrinterAddress: " + mac + " - ");

            // Registrasi BroadcastReceiver untuk memantau status Bluetooth
            if (mBluetoothStateReceiver == null) {
                // Registered on the application context, so the receiver does not depend on the
                // caller's context. disconnect unregisters it from that same application context.
                mBluetoothStateReceiver = new BluetoothStateReceiver();
                IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                mContext.getApplicationContext().registerReceiver(mBluetoothStateReceiver, filter);
            }

            // On a device with no Bluetooth adapter, getAdapter returns null and the next line
            // throws. That exception lands in the catch below and is retried like any other
            // failure.
            BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

            // getRemoteDevice throws IllegalArgumentException for a malformed address. So a bad
            // destination string goes to the retry path below, never to the listener.
            BluetoothDevice _device = bluetoothAdapter.getRemoteDevice(mac);

            // The SDK instance is initialized with the caller's context before createConnection is
            // used on each attempt.
            ClassicBluetooth.getInstance().initialize(mContext);
            // The connection field is replaced on each call. isConnected and disconnect always act
            // on the most recent connection.
            connection = ClassicBluetooth.getInstance().createConnection(_device, new ConnectListener() {
                @Override
                public void onConnectSuccess(ConnectedDevice device) {
                    // This is the only line in this method that makes printUtils non-null. The
                    // print methods' null check passes only after some connect attempt has
                    // succeeded.
                    printUtils = TSPL.generic(device);
                }

                @Override
                public void onConnectFail(String message, Throwable e) {
                    // A failed connect is only logged. No retry is scheduled from here; the next
                    // print call notices the dead link through isConnected() and reconnects
                    // itself.
                    Log.d(TAG, "onConnectionStateChanged: " + message + " \n" + e.getMessage());
                }

                @Override
                public void onConnectionStateChanged(BluetoothDevice device, int state) {
                    // Maps the SDK state codes 0 to 5 to log text. Any other code logs an empty
                    // description.
                    String s = "";
                    switch (state) {
                        case 0:
                            s = "Disconnect";
                            break;
                        case 1:
                            s = "connecting";
                            break;
                        case 2:
                            s = "Pairing...";
                            break;
                        case 3:
                            s = "paired successfully";
                            break;
                        case 4:
                            s = "connection succeeded";
                            break;
                        case 5:
                            s = "connection destroyed";
                            break;
                    }
                    Log.d(TAG, "onConnectionStateChanged: " + s);
                }
            });
            // The outcome of this call is reported through the listener above, which is where
            // printUtils is set.
            connection.connect(null);
        } catch (Exception e) {
            // Only exceptions thrown synchronously in the try block reach this point. Failures
            // reported to onConnectFail do not.
            if (index < 5)
                new Handler().postDelayed(() -> {
                    // The validity check runs when the retry fires, one second later. If printer1
                    // no longer reports itself valid, the retry stops with a toast instead of
                    // calling initPrinter again.
                    if (!printer1.isValid()) {
                        toast(mContext, "Invalid Object : printer telah di hapus!");
                        return;
                    }
                    initPrinter(mContext, printer1);
                }, 1000);
            else
                toast(mContext, "Gagal Connect ke printer tujuan, pastikan printer dan Bluetooth telah aktif");

            // The stack trace is printed for every caught failure, whether or not a retry was
            // scheduled.
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the state receiver and closes the connection. It must follow a successful
     * receiver registration in initPrinter, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered. printUtils is left assigned,
     * but the print methods also check isConnected(), so they reconnect afterwards.
     */
    public void disconnect(Context mContext) {
        mContext.getApplicationContext().unregisterReceiver(mBluetoothStateReceiver);
        mBluetoothStateReceiver = null;
        // The connection is null if no connection was ever created, for example when
        // getRemoteDevice failed on every attempt.
        if (connection != null) {
            connection.disconnect();
            connection.release();
        }
    }

    /**
     * True only when a connection object exists and reports itself connected. A connection that
     * was created but is still connecting or has dropped counts as not connected.
     */
    public Boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /**
     * Shows a short toast. Like every Toast, it must be called from a thread with a Looper.
     */
    protected static void toast(Context mContext, String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Prints a fixed sample label to check layout and paper settings. It returns false when it
     * only scheduled a reconnect, or when the write failed, and true once the job was written. A
     * false return from a scheduled retry does not tell the caller whether the later attempt
     * worked.
     */
    public boolean printTestPage(Context mContext, Printer printer) {
        // The counter is shared with the other print methods, so a pending retry from another
        // print method counts toward this limit too.
        tryConnect++;

        // Reconnects when printUtils is null or the link is down.
        if (printUtils == null || !isConnected()) {
            // Tracing from tryConnect 0: calls 1, 2 and 3 each reconnect and repost, and call 4
            // gives up with a toast. So one user request makes at most three reconnect attempts
            // about one second apart.
            if (tryConnect < 4) {
                Toast.makeText(mContext, "Try connect to printer!", Toast.LENGTH_LONG).show();
                // The reconnect targets the stored printer field, not the printer argument. The
                // device that is reconnected is always the one last passed to initPrinter.
                initPrinter(mContext, this.printer);
                // The repost uses the same arguments after 1000 ms on the current thread's Looper.
                // This method has already returned false by then.
                new Handler().postDelayed(() -> printTestPage(mContext, printer), 1000);
            } else {
                // The counter is reset when giving up, so the next request starts a fresh budget
                // of three attempts.
                tryConnect = 0;
                Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        // The counter is also reset on success, so a later disconnect gets the full retry budget.
        tryConnect = 0;

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");

        String seriesName = this.printer.getSeriesName();
        Log.d(TAG, "printTestPageFunction: " + seriesName);

        boolean isDoublePaper = false;

        // An exact, case-sensitive match on the stored printer's series name decides the value
        // passed to gap() below.
        if (seriesName.equals("DT-643-30")) {
            Log.d(TAG, "printTestPageFunction: 30mm");
            isDoublePaper = true;
        }

        // The paper size comes from the argument printer's name. A name without a "[WxH]" tag
        // prints on 40 x 30.
        int[] sizes = extractPaperSize(printer.getName(), new int[]{40, 30});

        // The chain below starts with clear() and cls(), sets page size, direction (UP_OUT, no
        // mirror), gap, cut, speed 6 and density 6. It then adds nine TSS24 text lines at x=10,
        // with y running from 10 to 210 in steps of 25, and ends with print(1) for one copy. The
        // returned builder holds the whole job until safeWriteAndRead sends it.
        GenericTSPL arg = printUtils
                .clear()
                .cls()
                .page(TPage.builder()
                        .width(sizes[0])
                        .height(sizes[1])
                        .build())
                .direction(TDirection.builder()
                        .direction(TDirection.Direction.UP_OUT)
                        .mirror(TDirection.Mirror.NO_MIRROR)
                        .build())
                .gap(isDoublePaper)
                .cut(true)
                .speed(6)
                .density(6)
                .text(TText.builder()
                        .x(10)
                        .y(10)
                        .font(Font.TSS24)
                        .xmulti(1)
                        .ymulti(1)
                        .content("No: 102                1/1")
                        .build())
                .text(TText.builder()
                        .x(10)
                        .y(35)
                        .font(Font.TSS24)
                        .xmulti(1)
                        .ymulti(1)
                        .content("Pelanggan: Kassen Bluetooth")
                        .build())
                .text(TText.builder()
                        .x(10)
                        .y(60)
                        .font(Font.TSS24)
                        .xmulti(1)
                        .ymulti(1)
                        .content("Kopi (Panas)")
                        .build())
                .text(TText.builder()
                        .x(10)
                        .y(85)
                        .font(Font.TSS24)
                        .xmulti(1)
                        .ymulti(1)
                        .content("(Banyakin Gula)")
                        .build())
                .text(TText.builder()
                        .x(10)
                        .y(110)
                        .font(Font.TSS24)
                        .xmulti(1)
                        .ymulti(1)
                        .content("* Gula Kubus")
                        .build())
                .text(TText.builder()
                        .x(10)
                        .y(135)
                        .font(Font.TSS24)
                        .xmulti(1)
                        .ymulti(1)
                        .content("* Madu")
                        .build())
                .text(TText.builder()
                        .x(10)
                        .y(160)
                        .font(Font.TSS24)
                        .xmulti(1)
                        .ymulti(1)
                        .content("* Madu Rasa")
                        .build())
                .text(TText.builder()
                        .x(10)
                        .y(185)
                        .font(Font.TSS24)
                        .xmulti(1)
                        .ymulti(1)
                        .content("* Madu Tawon")
                        .build())
                .text(TText.builder()
                        .x(10)
                        .y(210)
                        .font(Font.TSS24)
                        .xmulti(1)
                        .ymulti(1)
                        .content("12 July 2022 03:30")
                        .build())
                .print(1);

        // Returns true once the job has been written. A failed write returns false; a failed read
        // only leaves a null result in the log.
        String result;
        try {
            // Blocks the calling thread for at least 200 ms while writing the job and waiting for
            // the reply.
            result = safeWriteAndRead(arg);
        } catch (IOException e) {
            // Only a write failure gets here. The toast combines the localized failure string with
            // the exception message.
            toast(mContext, mContext.getString(R.string.print_label_failed) + ":" + e.getMessage());
            return false;
        }
        // The reply, or null when the read failed, is only logged.
        show(mContext, result);
        return true;
    }

    /**
     * Prints one label per entry that ItemFilterHelper selects for this order and printer,
     * numbered i+1 out of the list size. It uses the same reconnect-and-repost logic as
     * printTestPage. It returns false if it had to reconnect or if any label failed, and true
     * after every label was written. An empty selection prints nothing and still returns true.
     */
    public boolean printLabelReceiptLbl(Context mContext, Store store, Printer printer, SalesOrder salesOrder, boolean isCancelOnly) {
        tryConnect++;
        Log.d(TAG, "printLabelReceipt: cek ini - " + tryConnect + " - " + isConnected());

        if (printUtils == null || !isConnected()) {
            if (tryConnect < 4) {
                // In this method the reconnect starts before the toast is shown. The order of the
                // two calls does not change the retry count.
                initPrinter(mContext, this.printer);
                Toast.makeText(mContext, "Try connect to printer!", Toast.LENGTH_LONG).show();
                // The repost carries the same order and flag, so the whole selection is rebuilt
                // and printed from the start when the retry runs.
                new Handler().postDelayed(() -> printLabelReceiptLbl(mContext, store, printer, salesOrder, isCancelOnly), 1000);
            } else {
                tryConnect = 0;
                Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        tryConnect = 0;
        // Used only for the [LBLD] date line. Each label takes the current time when it is built.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        NumberFormat formatter = NumberFormat.getNumberInstance();
        // Formats the counters in the default locale. For example, 1234 becomes "1,234" under a US
        // locale.
        NumberFormat customFormat = NumberFormat.getInstance(Locale.getDefault());
        Font fontCompressed30 = Font.TSS32;
        Font fontCompressed20 = Font.TSS24;

        // TSS32 is the default. A stored printer series of exactly "DT-643-30" switches to TSS24.
        // This font applies to the combo, item, variant and SKU lines, while the header, table,
        // customer, add-on, note and date lines always use TSS24.
        Font font = fontCompressed30;

        if (this.printer.getSeriesName().equals("DT-643-30")) {
            font = fontCompressed20;
        }

        String customLabelText;

        ItemFilterHelper itemFilterHelper = ItemFilterHelper.INSTANCE;
        // Each entry of this list becomes one label, so the "x/y" counter comes from the list
        // index and size, not from item quantities.
        ArrayList<ItemFilterHelper.ItemToPrintDTO> itemsToPrint = itemFilterHelper.getWhatToPrint(salesOrder, printer, isCancelOnly);
        for (int i = 0; i < itemsToPrint.size(); i++) {

            ItemFilterHelper.ItemToPrintDTO itemToPrint = itemsToPrint.get(i);
            // Each label restarts its layout at y=10, and every later line moves down 25 units.
            int iy = 10;
            List<TText> tTextList = new ArrayList<>();

            // The queue number is computed again for each label. The printer name picks the
            // variant: "[Q*]" uses the masking helper, "[Q2D]" uses the masking-and-reset helper,
            // and any other name uses the plain number. "[Q*]" is checked first when a name
            // carries both tags.
            String queueNo = Helper.getQueueNo(store, salesOrder);
            if (printer.getName().contains("[Q*]")) {
                queueNo = Helper.getQueueNoMasking(store, salesOrder);
            } else if (printer.getName().contains("[Q2D]")) {
                queueNo = Helper.getQueueNoMaskingAndReset(store, salesOrder);
            }

            // A cancelled entry gets "Cancel" and a take-away entry gets "Take-away". For example,
            // the second of three plain labels for queue 12 reads "No:12   2/3". Cancel takes
            // precedence when an entry is both cancelled and take-away.
            if (itemToPrint.getAddOrCancel() == ItemFilterHelper.ItemToPrintDTO.AddOrCancel.Cancel) {
                customLabelText = String.format("No:%s  Cancel  %s/%s", queueNo, customFormat.format(i + 1), customFormat.format(itemsToPrint.size()));
            } else if (itemToPrint.isTakeAway()) {
                customLabelText = String.format("No:%s  Take-away  %s/%s", queueNo, customFormat.format(i + 1), customFormat.format(itemsToPrint.size()));
            } else {
                customLabelText = String.format("No:%s   %s/%s", queueNo, customFormat.format(i + 1), customFormat.format(itemsToPrint.size()));
            }
            tTextList.add(textWithFont(10, customLabelText, Font.TSS24));

            // With "[LBL1]" and a non-empty table number, the table line goes at y=35, and iy
            // jumps straight to 35.
            if (printer.getName().contains("[LBL1]") && salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                customLabelText = String.format("%s : %s", mContext.getString(R.string.table), salesOrder.getTableNo());
                tTextList.add(textWithFont(35, customLabelText, Font.TSS24));
                iy = 35;
            }

            // The customer line goes at iy+25. That is y=35 without a table line, or y=60 below
            // the table line when both tags apply.
            if (printer.getName().contains("[LBLC]") && salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                iy += 25;
                customLabelText = String.format("%s : %s", mContext.getString(R.string.customer), salesOrder.getCustomerName());
                tTextList.add(textWithFont(iy, customLabelText, Font.TSS24));
            }

            String comboName = itemToPrint.getComboName();
            // An empty or null combo name adds no line and does not move iy.
            if (comboName != null && comboName.length() > 0) {
                iy += 25;
                customLabelText = itemToPrint.getComboName();
                tTextList.add(textWithFont(iy, customLabelText, font));
            }

            // The item line always takes the next row. With neither table, customer nor combo
            // lines, it lands at y=35.
            iy += 25;
            customLabelText = itemToPrint.getItemName();
            if (itemToPrint.getVariantName() != null && itemToPrint.getVariantName().length() > 0) {
                customLabelText = String.format("%s (%s)", itemToPrint.getItemName(), itemToPrint.getVariantName());
                // The combined text is split when it is longer than 20 characters. "Es Kopi Susu
                // (Large)" is exactly 20 characters and stays on one line. "Es Kopi Susu
                // (Regular)" is 22, so it prints as the name, then "Regular" 25 units lower,
                // without parentheses.
                if (customLabelText.length() > 20) {
                    tTextList.add(textWithFont(iy, itemToPrint.getItemName(), font));
                    iy += 25;
                    customLabelText = itemToPrint.getVariantName();
                    tTextList.add(textWithFont(iy, customLabelText, font));
                } else {
                    tTextList.add(textWithFont(iy, customLabelText, font));
                }
            } else {
                tTextList.add(textWithFont(iy, customLabelText, font));
            }

            // With "[WSOP]" in the name, a non-empty SKU gets its own line. A null or empty SKU
            // adds nothing.
            if (printer.getName().contains("[WSOP]")) {
                customLabelText = itemToPrint.getSku();

                if (customLabelText != null && customLabelText.length() > 0) {
                    customLabelText = String.format("%s", customLabelText);
                    iy += 25;
                    tTextList.add(textWithFont(iy, customLabelText, font));
                }
            }


            // Each add-on adds one TSS24 line prefixed with "* ". An empty list adds no lines.
            List<String> addons = itemToPrint.getAddOns();
            for (String addOn : addons) {
                iy += 25;
                customLabelText = "* " + addOn;
                tTextList.add(textWithFont(iy, customLabelText, Font.TSS24));
            }

            // A multi-line note prints one parenthesised row per line. For example, "less ice\nno
            // sugar" gives "(less ice)" and "(no sugar)". Per String.split, trailing empty lines
            // are dropped, but empty lines in the middle print as "()".
            String notes = itemToPrint.getNotes();
            if (notes != null && notes.length() > 0) {
                if (notes.contains("\n")) {
                    for (String s : notes.split("\n")) {
                        iy += 25;
                        customLabelText = String.format("(%s)", s);
                        tTextList.add(textWithFont(iy, customLabelText, Font.TSS24));
                    }
                } else {
                    iy += 25;
                    customLabelText = String.format("(%s)", notes);
                    tTextList.add(textWithFont(iy, customLabelText, Font.TSS24));
                }
            }

            // With "[LBLD]" in the name, the current time is printed as the last line.
            if (printer.getName().contains("[LBLD]")) {
                iy += 25;
                customLabelText = String.format("%s", sdf.format(new Date()));
                tTextList.add(textWithFont(iy, customLabelText, Font.TSS24));
            }

            try {
                // The page size comes from the argument printer's name and falls back to 40 x 30.
                int[] sizes = extractPaperSize(printer.getName(), new int[]{40, 30});

                GenericTSPL labelData = printUtils
                        .clear()
                        .cls()
                        // default 40 x 30
                        .page(TPage.builder()
                                .width(sizes[0])
                                .height(sizes[1])
                                .build())
                        .direction(TDirection.builder()
                                .direction(TDirection.Direction.UP_OUT)
                                .mirror(TDirection.Mirror.NO_MIRROR)
                                .build())
                        .gap(true)
                        .cut(true)
                        .speed(6)
                        .density(6);

                // Text commands are appended in list order, which is also top-to-bottom order,
                // since each y was assigned when the line was added.
                for (TText tText : tTextList) {
                    labelData.text(tText);
                }
                labelData.print(1);

                // Each label is written before the next one is built. A failure part-way leaves
                // the earlier labels already printed.
                String result = safeWriteAndRead(labelData);
                show(mContext, result);
            } catch (Exception e) {
                // Any exception here, including an IOException from the write, stops the remaining
                // labels and returns false. tryConnect was already reset, so the next call gets a
                // full reconnect budget.
                toast(mContext, "Lbl:" + e.getMessage());
                Log.d(TAG, "printLabelReceiptLbl: " + e.getMessage());
                return false;
            }
        }

        return true;
    }

    /**
     * Builds one text line at x=10 with scale 1 in the given font. Every layout in this file
     * places its text through helpers like this.
     */
    private TText textWithFont(int y, String labelText, Font fontCompressed) {
        return TText.builder()
                .x(10)
                .y(y)
                .font(fontCompressed)
                .xmulti(1)
                .ymulti(1)
                .content(labelText)
                .build();
    }

    /**
     * Prints one label per unit of quantity of each item this printer accepts. insertedOrder picks
     * the added items and isVoid the cancelled items; with both false, it prints the active items,
     * and insertedOrder wins when both are set. In resto mode, a "DINE-IN" order is split into two
     * lists that are numbered separately. It returns false on reconnect or on the first failing
     * label, and true otherwise.
     */
    public boolean printLabelReceipt(Context mContext, Store store, Printer printer, SalesOrder salesOrder, boolean insertedOrder, boolean isVoid) {
        tryConnect++;
        Log.d(TAG, "printLabelReceipt: cek ini - " + tryConnect + " - " + isConnected());

        // Retries itself one second later while printUtils is null or the link is down, up to
        // the tryConnect limit.
        if (printUtils == null || !isConnected()) {
            if (tryConnect < 4) {
                initPrinter(mContext, this.printer);

                Toast.makeText(mContext, "Try connect to printer!", Toast.LENGTH_LONG).show();
                new Handler().postDelayed(() -> printLabelReceipt(mContext, store, printer, salesOrder, insertedOrder, isVoid), 1000);
            } else {
                tryConnect = 0;
                Toast.makeText(mContext, "Printer is not connected!", Toast.LENGTH_LONG).show();
            }
            return false;
        } else {
            // The counter is reset only when a connection is found, so a later drop gets a full
            // retry budget.
            tryConnect = 0;

            try {
                // itemList is the added or cancelled list, or the dine-in part of a split.
                // itemList2 is the take-away part, and is set only for the split.
                RealmList<SalesOrderItem> itemList = null;
                RealmList<SalesOrderItem> itemList2 = null;

                if (insertedOrder) {
                    // The split applies only in resto mode, and only for a remark equal to
                    // "DINE-IN" (exact and case-sensitive). Element 0 is printed with dine-in
                    // flags and element 1 with take-away flags. A result with fewer than two
                    // elements throws, which the catch below turns into false.
                    if (store.isRestoMode() && salesOrder.getRemark() != null && salesOrder.getRemark().equals("DINE-IN")) {
                        List<RealmList<SalesOrderItem>> orderItemList = salesOrder.getAdditionalOrderItemListDineInTakeAway();
                        itemList = orderItemList.get(0);
                        itemList2 = orderItemList.get(1);
                    } else
                        itemList = salesOrder.getAdditionalOrderItemList();
                } else if (isVoid) {
                    if (store.isRestoMode() && salesOrder.getRemark() != null && salesOrder.getRemark().equals("DINE-IN")) {
                        List<RealmList<SalesOrderItem>> orderItemList = salesOrder.getCancelledOrderItemListDineInTakeAway();
                        itemList = orderItemList.get(0);
                        itemList2 = orderItemList.get(1);
                    } else
                        itemList = salesOrder.getCancelledOrderItemList();
                }

                //ambil jumlah item

                boolean iContinue1, iContinue2;

                // itemCount is the total for the active list or for itemList2, and _itemCount is
                // the total for itemList. Each total becomes the "/y" part of its labels.
                double itemCount = 0;
                double _itemCount = 0;

                if (!insertedOrder && !isVoid) {

                    for (SalesOrderItem orderItem : salesOrder.getActiveOrderItemList()) {
                        iContinue1 = false;
                        // An item counts if it belongs to a combo (productComboId above 0), or if
                        // the printer has no product-group list, or if its group id matches one in
                        // the list. For example, with printer groups {5}, a group-5 item counts
                        // and a group-7 item does not.
                        if (orderItem.getProductComboId() <= 0 && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                            for (ProductGroup productGroup : printer.getValidProductGroups()) {
                                if (orderItem.getProductGroupId() == productGroup.getId()) {
                                    iContinue1 = true;
                                    break;
                                }
                            }
                        } else {
                            iContinue1 = true;
                        }

                        // The first pass only totals quantities, so the second pass can print
                        // "x/total" on each label before the last one is sent.
                        if (iContinue1) {
                            itemCount += orderItem.getQty();
                        }
                    }

                    // The counter runs across all items. With accepted items A (qty 1) and B (qty
                    // 2), the labels read 1/3 for A, then 2/3 and 3/3 for B.
                    int itemCounter = 1;
                    for (SalesOrderItem orderItem : salesOrder.getActiveOrderItemList()) {
                        iContinue2 = false;
                        // This must keep the same acceptance rule as the counting pass above, or
                        // the counter and the total stop matching.
                        if (orderItem.getProductComboId() <= 0 && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                            for (ProductGroup productGroup : printer.getValidProductGroups()) {
                                if (orderItem.getProductGroupId() == productGroup.getId()) {
                                    iContinue2 = true;
                                    break;
                                }
                            }
                        } else {
                            iContinue2 = true;
                        }

                        if (iContinue2) {
                            // One label is printed per unit, by running i from 0 while it stays
                            // below the quantity.
                            for (int i = 0; i < orderItem.getQty(); i++) {

                                // The stored printer's series picks print3mm for "DT-643-30" and
                                // print4mm for anything else.
                                if (this.printer.getSeriesName().equals("DT-643-30")) {
                                    print3mm(mContext, store, printer, salesOrder, orderItem, itemCount, itemCounter, insertedOrder, isVoid, false, false);
                                } else {
                                    print4mm(mContext, store, printer, salesOrder, orderItem, itemCount, itemCounter, insertedOrder, isVoid, false, false);
                                }

                                itemCounter++;
                            }
                        }
                    }
                } else {

                    // itemList is always set in this branch, because insertedOrder or isVoid chose
                    // it above. An empty list prints nothing and falls through to itemList2.
                    if (itemList.size() > 0) {
                        for (SalesOrderItem orderItem : itemList) {
                            iContinue1 = false;
                            if (orderItem.getProductComboId() <= 0 && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                                for (ProductGroup productGroup : printer.getValidProductGroups()) {
                                    if (orderItem.getProductGroupId() == productGroup.getId()) {
                                        iContinue1 = true;
                                        break;
                                    }
                                }
                            } else {
                                iContinue1 = true;
                            }

                            if (iContinue1) {
                                _itemCount += orderItem.getQty();
                            }
                        }

                        int itemCounter1 = 1;
                        for (SalesOrderItem orderItem : itemList) {
                            iContinue2 = false;
                            if (orderItem.getProductComboId() <= 0 && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                                for (ProductGroup productGroup : printer.getValidProductGroups()) {
                                    if (orderItem.getProductGroupId() == productGroup.getId()) {
                                        iContinue2 = true;
                                        break;
                                    }
                                }
                            } else {
                                iContinue2 = true;
                            }

                            if (iContinue2) {
                                for (int i = 0; i < orderItem.getQty(); i++) {

                                    if (this.printer.getSeriesName().equals("DT-643-30")) // 30mm
                                    {
                                        // Passing isDineInTakeAway=true makes the label helpers
                                        // print a plain header for added items and a "Cancel"
                                        // header for cancelled ones.
                                        print3mm(mContext, store, printer, salesOrder, orderItem, _itemCount, itemCounter1, insertedOrder, isVoid, true, false);
                                    } else {
                                        print4mm(mContext, store, printer, salesOrder, orderItem, _itemCount, itemCounter1, insertedOrder, isVoid, true, false);
                                    }

                                    itemCounter1++;
                                }
                            }
                        }
                    }
                    // itemList2 is non-null only for a resto "DINE-IN" split.
                    if (itemList2 != null && itemList2.size() > 0) {
                        for (SalesOrderItem orderItem : itemList2) {
                            iContinue1 = false;
                            if (orderItem.getProductComboId() <= 0 && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                                for (ProductGroup productGroup : printer.getValidProductGroups()) {
                                    if (orderItem.getProductGroupId() == productGroup.getId()) {
                                        iContinue1 = true;
                                        break;
                                    }
                                }
                            } else {
                                iContinue1 = true;
                            }

                            if (iContinue1) {
                                // itemCount is still 0 in this branch, because the active-list
                                // pass did not run. So this total covers itemList2 alone.
                                itemCount += orderItem.getQty();
                            }
                        }

                        // The counter restarts at 1, so take-away labels are numbered on their
                        // own. For example, two dine-in units and one take-away unit print 1/2,
                        // 2/2, then a take-away 1/1.
                        int itemCounter1 = 1;
                        for (SalesOrderItem orderItem : itemList2) {
                            iContinue2 = false;
                            if (orderItem.getProductComboId() <= 0 && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                                for (ProductGroup productGroup : printer.getValidProductGroups()) {
                                    if (orderItem.getProductGroupId() == productGroup.getId()) {
                                        iContinue2 = true;
                                        break;
                                    }
                                }
                            } else {
                                iContinue2 = true;
                            }

                            if (iContinue2) {
                                for (int i = 0; i < orderItem.getQty(); i++) {

                                    if (this.printer.getSeriesName().equals("DT-643-30")) // 30mm
                                    {
                                        // Passing isTakeAway=true gives a "Take-away" header for
                                        // added items and a "Cancel" header for cancelled ones.
                                        print3mm(mContext, store, printer, salesOrder, orderItem, itemCount, itemCounter1, insertedOrder, isVoid, false, true);
                                    } else {
                                        print4mm(mContext, store, printer, salesOrder, orderItem, itemCount, itemCounter1, insertedOrder, isVoid, false, true);
                                    }

                                    itemCounter1++;
                                }
                            }
                        }
                    }

                }


            } catch (Exception e) {
                // Any exception ends the whole batch. Labels already sent stay printed, and the
                // method returns false.
                toast(mContext, mContext.getString(R.string.print_label_failed) + ":" + e.getMessage());
                Log.d(TAG, "printLabelReceipt: " + e.getMessage());
                return false;
            }

        }

        return true;
    }

    /**
     * Lays out and prints one label for one unit of orderItem. The header uses TSS32 and the
     * counter "itemCounter/itemCount", and the lines after it are the customer, item and variant,
     * SKU ([WSOP]), add-ons, notes and the current time. It throws on a write failure so the
     * caller stops the batch.
     */
    private void print4mm(Context mContext, Store store, Printer printer, SalesOrder salesOrder, SalesOrderItem orderItem, double itemCount, int itemCounter, boolean insertedOrder, boolean isVoid, boolean isDineInTakeAway, boolean isTakeAway) throws IOException {
        String customLabelText;
        NumberFormat formatter = NumberFormat.getNumberInstance();
        NumberFormat customFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");

        List<TText> tTextList = new ArrayList<>();
        int iy = 10;

        // The header text depends on the flags. Active items show "Take-away" when the item has
        // take-away notes. Dine-in lists show nothing extra, or "Cancel" when voided. Take-away
        // lists show "Take-away", or "Cancel" when voided. Each calling path in printLabelReceipt
        // makes exactly one header branch run.
        if (!insertedOrder && !isVoid) {
            if (orderItem.isTakeAwayNotes()) {
                if (printer.getName().contains("[Q*]")) {
                    customLabelText = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNoMasking(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                } else if (printer.getName().contains("[Q2D]")) {
                    customLabelText = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                } else {
                    customLabelText = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNo(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                }
            } else {
                if (printer.getName().contains("[Q*]")) {
                    customLabelText = String.format("No:%s   %s/%s", Helper.getQueueNoMasking(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                } else if (printer.getName().contains("[Q2D]")) {
                    customLabelText = String.format("No:%s   %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                } else {
                    customLabelText = String.format("No:%s   %s/%s", Helper.getQueueNo(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                }
            }
            // The header is always the top line at y=10, in TSS32.
            tTextList.add(text32(iy, customLabelText));
        } else {
            if (isDineInTakeAway) {
                if (!isVoid) {
                    if (printer.getName().contains("[Q*]")) {
                        customLabelText = String.format("No:%s   %s/%s", Helper.getQueueNoMasking(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    } else if (printer.getName().contains("[Q2D]")) {
                        customLabelText = String.format("No:%s   %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    } else {
                        customLabelText = String.format("No:%s   %s/%s", Helper.getQueueNo(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    }
                } else {
                    if (printer.getName().contains("[Q*]")) {
                        customLabelText = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNoMasking(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    } else if (printer.getName().contains("[Q2D]")) {
                        customLabelText = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    } else {
                        customLabelText = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNo(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    }
                }
                tTextList.add(text32(10, customLabelText));
            }
            if (isTakeAway) {
                if (isVoid) {
                    if (printer.getName().contains("[Q*]")) {
                        customLabelText = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNoMasking(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    } else if (printer.getName().contains("[Q2D]")) {
                        customLabelText = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    } else {
                        customLabelText = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNo(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    }
                } else {
                    if (printer.getName().contains("[Q*]")) {
                        customLabelText = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNoMasking(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    } else if (printer.getName().contains("[Q2D]")) {
                        customLabelText = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    } else {
                        customLabelText = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNo(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    }
                }
                tTextList.add(text32(10, customLabelText));
            }
        }

        // The customer line is fixed at y=35, and this assignment moves iy there. Without a
        // customer, iy stays at 10.
        if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
            customLabelText = String.format("%s : %s", mContext.getString(R.string.customer), salesOrder.getCustomerName());
            tTextList.add(text20(iy = 35, customLabelText));
        }

        // The item line lands at y=60 below a customer line, or at y=35 without one.
        iy += 25;
        customLabelText = orderItem.getItemName();
        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
            customLabelText = String.format("%s (%s)", orderItem.getItemName(), orderItem.getItemVariantName());
            // A name and variant longer than 20 characters are split and printed in TSS32 on two
            // lines. A shorter combined text, or a name with no variant, uses TSS24 through
            // text20.
            if (customLabelText != null && customLabelText.length() > 20) {
                tTextList.add(text32(iy, orderItem.getItemName()));
                iy += 25;
                customLabelText = orderItem.getItemVariantName();
                tTextList.add(text32(iy, customLabelText));
            } else {
                tTextList.add(text20(iy, customLabelText));
            }
        } else {
            tTextList.add(text20(iy, customLabelText));
        }

        // With "[WSOP]" in the name, a non-empty SKU from getSKU adds a TSS24 line.
        if (printer.getName().contains("[WSOP]")) {
            customLabelText = orderItem.getSKU(orderItem);

            if (customLabelText != null && customLabelText.length() > 0) {
                customLabelText = String.format("%s", customLabelText);
                iy += 25;
                tTextList.add(text20(iy, customLabelText));
            }
        }

        if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
            for (SalesOrderItemAddOn addOn : orderItem.getOrderItemAddOns()) {
                // The add-on quantity is the add-on's extra quantity times the item quantity. With
                // extra quantity 2 and item quantity 3, "[AXQ]" prints "* 6x" followed by the
                // name. Without that tag, only "* name" is printed.
                double qty = addOn.getExtraQty(addOn) * orderItem.getQty();
                customLabelText = String.format("* %s", addOn.getName());
                if (printer.getName().contains("[AXQ]")) {
                    customLabelText = String.format("* %sx %s", customFormat.format(qty), addOn.getName());
                }

                iy += 25;
                tTextList.add(text24(iy, customLabelText));
            }
        }

        if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
            String orderItemNote = orderItem.getFNotes();
            // With "[UPN]" in the name, the notes are uppercased before they are split into lines.
            if (printer.getName().contains("[UPN]")) {
                orderItemNote = orderItem.getFNotes().toUpperCase();
            }

            if (orderItemNote.contains("\n")) {
                for (String s : orderItemNote.split("\n")) {
                    iy += 25;
                    customLabelText = String.format("(%s)", s);
                    tTextList.add(text24(iy, customLabelText));
                }
            } else {
                iy += 25;
                customLabelText = String.format("(%s)", orderItemNote);
                tTextList.add(text24(iy, customLabelText));
            }
        }

        // The current time is always added as the last line of this layout.
        iy += 25;
        customLabelText = String.format("%s", sdf.format(new Date()));
        tTextList.add(text24(iy, customLabelText));

        try {
            int[] sizes = extractPaperSize(printer.getName(), new int[]{40, 30});

            // The same page setup as print3mm, except for gap(false). Page size comes from the
            // argument printer's name, with 40 x 30 as the fallback.
            GenericTSPL labelData = printUtils
                    .clear()
                    .cls()
                    // default 40 x 30
                    .page(TPage.builder()
                            .width(sizes[0])
                            .height(sizes[1])
                            .build())
                    .direction(TDirection.builder()
                            .direction(TDirection.Direction.UP_OUT)
                            .mirror(TDirection.Mirror.NO_MIRROR)
                            .build())
                    .gap(false)
                    .cut(true)
                    .speed(6)
                    .density(6);

            for (TText tText : tTextList) {
                labelData.text(tText);
            }
            labelData.print(1);

            // Each label is written before the caller builds the next one.
            String result = safeWriteAndRead(labelData);

            show(mContext, result);
        } catch (Exception e) {
            Log.d(TAG, "print80mm: " + e.getMessage());
            // The exception is rethrown after logging so that printLabelReceipt's catch ends the
            // batch and returns false.
            throw e;
        }
    }

    /**
     * Lays out the same header, customer, item, SKU, add-on and note lines as print4mm, with these
     * differences: every line uses TSS24, combo component lines follow the SKU, no time line is
     * added, and the page uses gap(true). It throws on a write failure so the caller stops the
     * batch.
     */
    private void print3mm(Context mContext, Store store, Printer printer, SalesOrder salesOrder, SalesOrderItem orderItem, double itemCount, int itemCounter, boolean insertedOrder, boolean isVoid, boolean isDineInTakeAway, boolean isTakeAway) throws IOException {
        String customLabelText;
        NumberFormat formatter = NumberFormat.getNumberInstance();
        NumberFormat customFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");

        List<TText> tTextList = new ArrayList<>();
        int iy = 10;

        if (!insertedOrder && !isVoid) {
            if (orderItem.isTakeAwayNotes()) {
                if (printer.getName().contains("[Q*]")) {
                    customLabelText = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNoMasking(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                } else if (printer.getName().contains("[Q2D]")) {
                    customLabelText = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                } else {
                    customLabelText = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNo(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                }
            } else {
                if (printer.getName().contains("[Q*]")) {
                    customLabelText = String.format("No:%s   %s/%s", Helper.getQueueNoMasking(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                } else if (printer.getName().contains("[Q2D]")) {
                    customLabelText = String.format("No:%s   %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                } else {
                    customLabelText = String.format("No:%s   %s/%s", Helper.getQueueNo(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                }
            }
            // The header sits at y=10 in TSS24, chosen by the same flag rules as print4mm.
            tTextList.add(textWithFont(10, customLabelText, Font.TSS24));
        } else {
            if (isDineInTakeAway) {
                if (!isVoid) {
                    if (printer.getName().contains("[Q*]")) {
                        customLabelText = String.format("No:%s   %s/%s", Helper.getQueueNoMasking(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    } else if (printer.getName().contains("[Q2D]")) {
                        customLabelText = String.format("No:%s   %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    } else {
                        customLabelText = String.format("No:%s   %s/%s", Helper.getQueueNo(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    }
                } else {
                    if (printer.getName().contains("[Q*]")) {
                        customLabelText = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNoMasking(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    } else if (printer.getName().contains("[Q2D]")) {
                        customLabelText = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    } else {
                        customLabelText = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNo(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    }
                }
                tTextList.add(textWithFont(10, customLabelText, Font.TSS24));
            }

            if (isTakeAway) {
                if (isVoid) {
                    if (printer.getName().contains("[Q*]")) {
                        customLabelText = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNoMasking(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    } else if (printer.getName().contains("[Q2D]")) {
                        customLabelText = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    } else {
                        customLabelText = String.format("No:%s  Cancel  %s/%s", Helper.getQueueNo(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    }
                } else {
                    if (printer.getName().contains("[Q*]")) {
                        customLabelText = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNoMasking(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    } else if (printer.getName().contains("[Q2D]")) {
                        customLabelText = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNoMaskingAndReset(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    } else {
                        customLabelText = String.format("No:%s  Take-away  %s/%s", Helper.getQueueNo(store, salesOrder), customFormat.format(itemCounter), customFormat.format(itemCount));
                    }
                }
                tTextList.add(textWithFont(10, customLabelText, Font.TSS24));
            }
        }

        if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
            customLabelText = String.format("%s : %s", mContext.getString(R.string.customer), salesOrder.getCustomerName());
            // The customer line is fixed at y=35 and moves iy there. The item line then lands at
            // y=60, or at y=35 without a customer.
            tTextList.add(textWithFont(iy = 35, customLabelText, Font.TSS24));
        }

        iy += 25;
        customLabelText = orderItem.getItemName();
        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
            customLabelText = String.format("%s (%s)", orderItem.getItemName(), orderItem.getItemVariantName());
            // Over 20 characters, the name and variant go on two lines. Every line here uses
            // TSS24, unlike the TSS32 split in print4mm.
            if (customLabelText != null && customLabelText.length() > 20) {
                tTextList.add(textWithFont(iy, orderItem.getItemName(), Font.TSS24));
                iy += 25;
                customLabelText = orderItem.getItemVariantName();
                tTextList.add(textWithFont(iy, customLabelText, Font.TSS24));
            } else {
                tTextList.add(textWithFont(iy, customLabelText, Font.TSS24));
            }
        } else {
            tTextList.add(textWithFont(iy, customLabelText, Font.TSS24));
        }

        if (printer.getName().contains("[WSOP]")) {
            customLabelText = orderItem.getSKU(orderItem);

            if (customLabelText != null && customLabelText.length() > 0) {
                customLabelText = String.format("%s", customLabelText);
                iy += 25;
                tTextList.add(textWithFont(iy, customLabelText, Font.TSS24));
            }
        }

        // Each combo component adds a line with its quantity times the item quantity. For an item
        // of quantity 2 whose component has quantity 1, "2x" is printed before the component name,
        // with its variant in parentheses if it has one.
        if (orderItem.getOrderItemProducts() != null && orderItem.getOrderItemProducts().size() > 0) {
            for (SalesOrderItemProduct orderItemProduct : orderItem.getOrderItemProducts()) {
                iy += 25;
                if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
                    customLabelText = String.format("%sx %s (%s)", customFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName());
                    tTextList.add(textWithFont(iy, customLabelText, Font.TSS24));
                } else {
                    customLabelText = String.format("%sx %s", customFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName());
                    tTextList.add(textWithFont(iy, customLabelText, Font.TSS24));
                }
            }
        }

        if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
            for (SalesOrderItemAddOn addOn : orderItem.getOrderItemAddOns()) {
                // The add-on quantity is computed as in print4mm, and it is shown only when the
                // printer name carries "[AXQ]".
                double qty = addOn.getExtraQty(addOn) * orderItem.getQty();
                customLabelText = String.format("* %s", addOn.getName());
                if (printer.getName().contains("[AXQ]")) {
                    customLabelText = String.format("* %sx %s", customFormat.format(qty), addOn.getName());

                }

                iy += 25;
                tTextList.add(textWithFont(iy, customLabelText, Font.TSS24));
            }
        }

        if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
            String orderItemNote = orderItem.getFNotes();
            // "[UPN]" uppercases the notes before they are split into lines.
            if (printer.getName().contains("[UPN]")) {
                orderItemNote = orderItem.getFNotes().toUpperCase();
            }

            if (orderItemNote.contains("\n")) {
                for (String s : orderItemNote.split("\n")) {
                    iy += 25;
                    customLabelText = String.format("(%s)", s);
                    tTextList.add(textWithFont(iy, customLabelText, Font.TSS24));
                }
            } else {
                iy += 25;
                customLabelText = String.format("(%s)", orderItemNote);
                tTextList.add(textWithFont(iy, customLabelText, Font.TSS24));
            }
        }

        try {
            // The page size comes from the argument printer's name, with 40 x 30 as the fallback.
            int[] sizes = extractPaperSize(printer.getName(), new int[]{40, 30});

            GenericTSPL labelData = printUtils
                    .clear()
                    .cls()
                    // default 40 x 30
                    .page(TPage.builder()
                            .width(sizes[0])
                            .height(sizes[1])
                            .build())
                    .direction(TDirection.builder()
                            .direction(TDirection.Direction.UP_OUT)
                            .mirror(TDirection.Mirror.NO_MIRROR)
                            .build())
                    .gap(true)
                    .cut(true)
                    .speed(6)
                    .density(6);

            for (TText tText : tTextList) {
                labelData.text(tText);
            }
            labelData.print(1);

            String result = safeWriteAndRead(labelData);

            show(mContext, result);
        } catch (Exception e) {
            Log.d(TAG, "print30mm: " + e.getMessage());
            // The exception is rethrown so that printLabelReceipt stops the remaining labels.
            throw e;
        }
    }

    /**
     * Builds a TSS24 line at x=10. Its output is the same as text24(y, labelText).
     */
    private TText text20(int y, String labelText) {
        return TText.builder()
                .x(10)
                .y(y)
                .font(Font.TSS24)
                .xmulti(1)
                .ymulti(1)
                .content(labelText)
                .build();
    }

    /**
     * A TSS24 line at x=10, used for add-on, note and time lines in print4mm.
     */
    private TText text24(int y, String labelText) {
        return TText.builder()
                .x(10)
                .y(y)
                .font(Font.TSS24)
                .xmulti(1)
                .ymulti(1)
                .content(labelText)
                .build();
    }

    /**
     * Like text24(y, labelText), but with the caller's x position.
     */
    private TText text24(int x, int y, String labelText) {
        return TText.builder()
                .x(x)
                .y(y)
                .font(Font.TSS24)
                .xmulti(1)
                .ymulti(1)
                .content(labelText)
                .build();
    }

    /**
     * A TSS32 line at x=10, used for the print4mm header and for split item and variant lines.
     */
    private TText text32(int y, String labelText) {
        return TText.builder()
                .x(10)
                .y(y)
                .font(Font.TSS32)
                .xmulti(1)
                .ymulti(1)
                .content(labelText)
                .build();
    }

    /**
     * Like text32(y, labelText), but with the caller's x position.
     */
    private TText text32(int x, int y, String labelText) {
        return TText.builder()
                .x(x)
                .y(y)
                .font(Font.TSS32)
                .xmulti(1)
                .ymulti(1)
                .content(labelText)
                .build();
    }

    /**
     * Sends the built commands, waits 200 ms, then reads the printer's reply with a 2000 ms
     * timeout. The calling thread is blocked for at least 200 ms and up to about 2.2 s per label.
     * A write that reports not ok throws IOException; a failed read becomes a null return.
     */
    private String safeWriteAndRead(PSDK psdk) throws IOException {
        try {
            WroteReporter wroteReporter = psdk.write();
            // A write that reports failure is turned into an IOException carrying the reporter's
            // exception as its cause, so the print methods can show the reason.
            if (!wroteReporter.isOk()) {
                throw new IOException("Failed to write data", wroteReporter.getException());
            }

            // The fixed 200 ms pause comes between the write and the read, adding to the 2000 ms
            // read timeout.
            Thread.sleep(200);
            byte[] bytes = psdk.read(ReadOptions.builder()
                    .timeout(2000L)
                    .build());
            // The reply bytes are decoded with the platform default charset.
            return new String(bytes);
        } catch (IOException e) {
            // This clause must come before the general catch, so that write failures reach the
            // caller while read-side problems, including an interrupted sleep, turn into a null
            // result.
            throw e;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only logs the printer reply, so a null reply shows up in the log as "null".
     */
    private void show(Context mContext, String result) {
        Log.d(TAG, "show: " + result);
    }

    /**
     * Connects by scanning instead of addressing the device directly. It starts discovery, and
     * when a found device's address equals the destination without "BT:", it creates the
     * connection and connects. Toasts report discovery, connection and state events. It shares
     * index, connection and printUtils with initPrinter.
     */
    public void initPrinterOld(Context mContext, Printer DATALAYER) {
        index++;
        // The comparison in onDeviceFound is an exact String.equals, so this address must match
        // the device address exactly, including letter case.
        String address = DATALAYER.getDeviceDestination().replace("BT:", "");
        printer = DATALAYER;

        try {
            Log.d(TAG, "initPrinterAddress: " + address + " - ");
            DiscoveryListen discoveryListen = new DiscoveryListen() {
                @Override
                public void onDiscoveryStart() {
                    // Discovery start and stop are both shown as toasts and logged.
                    toast(mContext, "Device: Discovery Start");
                    Log.d("TAG", "DiscoveryListen: onDiscoveryStart");
                }

                @Override
                public void onDiscoveryStop() {
                    toast(mContext, "Device: Discovery Stop");
                    Log.d("TAG", "DiscoveryListen: onDiscoveryStop");
                }

                @Override
                public void onDiscoveryError(int i, String s) {
                    Log.d("TAG", "DiscoveryListen: onDiscoveryError");
                    // Maps discovery error codes 0 to 3 to a log line and a toast. Other codes
                    // only log the generic message.
                    switch (i) {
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
                public void onDeviceFound(BluetoothDevice bluetoothDevice, int i) {
                    Log.d(TAG, "onDeviceFound: " + address + " - " + bluetoothDevice.getAddress());
                    // Every discovered device is checked, and only an exact address match creates
                    // a connection. If no device matches, connection and printUtils keep their
                    // earlier values.
                    if (bluetoothDevice.getAddress().equals(address)) {
                        // The connection is created inside the discovery callback, so the field
                        // changes only when the target printer has been found.
                        connection = ClassicBluetooth.getInstance().createConnection(bluetoothDevice, new ConnectListener() {
                            @Override
                            public void onConnectSuccess(ConnectedDevice device) {
                                // The success callback assigns printUtils and toasts, so the print
                                // methods pass their null check from this point on.
                                printUtils = TSPL.generic(device);
                                toast(mContext, "Bluetooth connection success");
                                Log.d(TAG, "onCreateBluetoothDevice: onConnectSuccess" + device.deviceName());
                            }

                            @Override
                            public void onConnectFail(String message, Throwable e) {
                                toast(mContext, "Bluetooth connection failed message: " + message);
                                toast(mContext, "Bluetooth connection failed: " + e.getMessage());
                                Log.d(TAG, "onCreateBluetoothDevice: onConnectFail" + message);
                            }

                            @Override
                            public void onConnectionStateChanged(BluetoothDevice device, int state) {
                                String s = "";
                                switch (state) {
                                    case 0:
                                        s = "Disconnect";
                                        break;
                                    case 1:
                                        s = "connecting";
                                        break;
                                    case 2:
                                        s = "Pairing...";
                                        break;
                                    case 3:
                                        s = "paired successfully";
                                        break;
                                    case 4:
                                        s = "connection succeeded";
                                        break;
                                    case 5:
                                        s = "connection destroyed";
                                        break;
                                    default:
                                        s = "State Error";
                                        break;
                                }
                                // Every state change is shown as a toast, and unknown codes show
                                // "State Error".
                                toast(mContext, "Bluetooth state: " + s);
                                Log.d(TAG, "onConnectionStateChanged: " + s);
                            }
                        });
                        connection.connect(null);
                    }
                }
            };
            // The SDK is initialized and the listener is attached before discovery starts, so
            // onDeviceFound can receive the first results.
            ClassicBluetooth.getInstance().initialize(mContext);
            ClassicBluetooth.getInstance().setDiscoveryListener(discoveryListen);
            // If the SDK reports it is not initialized, nothing further happens and no retry is
            // scheduled.
            if (ClassicBluetooth.getInstance().isInitialized()) {
                if (ClassicBluetooth.getInstance().isEnabledBluetooth()) {
                    ClassicBluetooth.getInstance().startDiscovery();
                } else {
                    // With Bluetooth off, this only asks the user to enable it and does not start
                    // discovery. A later call is needed once Bluetooth is on. The intent carries
                    // no FLAG_ACTIVITY_NEW_TASK, so mContext should be an Activity.
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    mContext.startActivity(enableBtIntent);
                }
            }

        } catch (Exception e) {
            Log.d(TAG, "initPrinter: onConnectionStateChanged:" + index + " - " + e.getMessage());
            // The retry runs immediately and recursively with no delay, and each call raises index
            // again.
            if (index < 5)
                initPrinterOld(mContext, DATALAYER);

            // The toast and the reset happen only when index is above 5. A call that fails with
            // index exactly 5 neither retries nor toasts.
            if (index > 5) {
                index = 0;
                toast(mContext, "Gagal Connect ke printer tujuan, pastikan printer dan Bluetooth telah aktif");
            }
            e.printStackTrace();
        }
    }

    /**
     * Shows a toast when the Bluetooth adapter starts turning on or off. initPrinter registers it,
     * and disconnect removes it.
     */
    static class BluetoothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing state extra reads as -1. That value, and every other state besides
            // TURNING_ON and TURNING_OFF, is ignored.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            switch (state) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    toast(context, "Bluetooth ON");
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    toast(context, "Bluetooth OFF");
                    break;
            }
        }
    }
}
