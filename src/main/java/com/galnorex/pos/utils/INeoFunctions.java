/*
 * Formats and prints sales receipts, refund slips, kitchen tickets, item labels, QR slips,
 * fire-order notices and shift and product-sales reports on a built-in printer through the
 * PrinterHelper singleton, and offers Bluetooth connection helpers. Each print method first
 * compares the static printerStatus captured by initPrinter with the normal code. It then sets
 * page format and alignment, builds lines in a StringBuilder and flushes them with printText in
 * chunks, changing style or alignment between flushes, and ends with a paper feed and a partial
 * cut. Layout follows Store settings, the Printer's column widths and bracketed tags found in the
 * printer name. Public copy-loop methods repeat a private builder getPrintCopies times and stop at
 * the first false. initPrinter must run before printing and disconnect afterwards, on the same
 * context.
 */
package com.galnorex.pos.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.imin.printer.PrinterHelper;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import com.galnorex.pos.model.qpon.QponPrint;

import io.realm.RealmList;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Only one instance exists, built eagerly and handed out by getInstance. Its only instance state
 * is the Bluetooth receiver, so initPrinter and disconnect must be called on that instance to pair
 * registering with unregistering. Everything else the print methods share (printerStatus, logos,
 * bluetoothSocket) is static and so is also seen by the static print and connect methods.
 */
public class INeoFunctions {
    private static final INeoFunctions mINeoFunctions = new INeoFunctions();
    /**
     * Set by initPrinter and handed to unregisterReceiver by disconnect; it stays null until
     * initPrinter has run, and Android rejects unregistering a receiver that was never registered.
     */
    private BluetoothStateReceiver mBluetoothStateReceiver;
    /**
     * Snapshot of PrinterHelper.getPrinterStatus taken in initPrinter and never refreshed
     * elsewhere; each print method and openDrawer refuses with a toast unless it equals
     * PRINTER_NORMAL's code 0. Being an int field it starts at 0, so the guard passes before
     * initPrinter has ever run, and a fault that appears after init is not seen by the guard.
     */
    private static int printerStatus;

    /**
     * Private so that the eagerly created static instance is the only one.
     */
    private INeoFunctions() {

    }

    public static INeoFunctions getInstance() {
        return mINeoFunctions;
    }

    /**
     * Overwritten from printer.isWithLogo() at the start of each logo-capable print method and
     * read right after; being static, it is shared by every call and instance.
     */
    static boolean logos = false;

    /**
     * Strips a connection-type prefix from a stored printer address: "TCP:abc" and "USB:abc" give
     * "abc", and "BT:abc" gives "abc". Null, any value of four characters or fewer, and any value
     * without one of the three prefixes all give an empty string, so "BT:a", with length 4, also
     * yields "".
     */
    public static String getAddress(String value) {
        if ((value != null) && (value.length() > 4)) {
            if (value.startsWith("TCP:")) {
                return value.substring(4);
            }
            if (value.startsWith("BT:")) {
                return value.substring(3);
            }
            if (value.startsWith("USB:")) {
                return value.substring(4);
            }
        }
        return "";
    }

    /**
     * The order of steps matters: the state receiver is registered on the given context
     * (disconnect must unregister on that same context), the printer service is bound with the
     * application context, and only then is the status read and toasted. Any exception is just
     * logged, which leaves printerStatus holding whatever value it had before.
     */
    public void initPrinter(Context context) {
        try {
            mBluetoothStateReceiver = new BluetoothStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(mBluetoothStateReceiver, filter);

            PrinterHelper.getInstance().initPrinterService(context.getApplicationContext());
            PrinterHelper.getInstance().setPrinterMode(1);

            // The only assignment of printerStatus; calling initPrinter again is the way to
            // refresh it after a door or paper fault is cleared.
            printerStatus = PrinterHelper.getInstance().getPrinterStatus();
            toast(context, String.format("IMIN : %s", messageStatus(printerStatus)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a status code to toast text by comparing it with the PrinterStatus codes in turn. Every
     * code not listed, 0 included, falls through to the normal text. Example: 7 gives "Paper is
     * Missing" and -1 gives "Printer is not Connected".
     */
    private static String messageStatus(int i) {
        if (i == PrinterStatus.PRINTER_DOOR_OPENED.getValue()) {
            return "Printer Door Opened";
        } else if (i == PrinterStatus.PRINTER_HEAD_OVERHEATED.getValue()) {
            return "Printer Head Overheated";
        } else if (i == PrinterStatus.NOT_CONNECTED.getValue()) {
            return "Printer is not Connected";
        } else if (i == PrinterStatus.PAPER_MISSING.getValue()) {
            return "Paper is Missing";
        } else {
            return "Printer is Normal";
        }
    }

    /**
     * Prints getPrintCopies copies by calling printReceiptData repeatedly. A check (isCheck)
     * prints once whatever the copy count; a failed copy stops the loop; the result is the last
     * attempt's outcome. With zero copies nothing prints and true is returned. Example: 3 copies
     * where the second fails gives two attempts and false. Each successful copy may kick the cash
     * drawer again, because the drawer logic runs inside printReceiptData.
     */
    public boolean printReceipt(Context context, Store store, Printer printer, SalesOrder salesOrder, boolean isCheck, boolean isOpenDrawer, boolean isReprint, String paymentSurchargeLabel) {
        boolean b = true;
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (i > 0 && isCheck) {
                break; //CHECK RECEIPT IS PRINTED ONLY ONCE
            }
            b = printReceiptData(context, store, printer, salesOrder, isCheck, isOpenDrawer, isReprint, paymentSurchargeLabel);
            if (!b) {
                break;
            }
        }
        return b;
    }

    /**
     * Same copy loop as printReceipt but without the single-copy limit for checks; false from any
     * copy ends the loop and is returned.
     */
    public boolean printRefund(Context context, Store store, Printer printer, SalesReturn salesReturn, boolean isCheck, boolean isOpenDrawer, boolean isReprint) {
        boolean b = true;
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            b = printRefundData(context, store, printer, salesReturn, isCheck, isOpenDrawer, isReprint);
            if (!b) {
                break;
            }
        }
        return b;
    }

    /**
     * Builds one sales receipt in sections: logo and title, header lines, an optional centered
     * mode, table or queue line, item lines, the adjustment summary and the bold total. It then
     * prints either the paid ending (payments, tax notes, points, deposits, queue, footer) or the
     * short unpaid ending, and finishes with feed, cut and a possible drawer kick. Text collects
     * in sb and is flushed before each style or alignment change, so each chunk prints under the
     * setting made just before it. Any exception in the body returns false, possibly after part of
     * the receipt has printed.
     */
    private boolean printReceiptData(Context context, Store store, Printer printer, SalesOrder salesOrder, boolean isCheck, boolean isOpenDrawer, boolean isReprint, String paymentSurchargeLabel) {
        // Refuses before touching the printer when the init snapshot is not normal; printReceipt
        // then stops its copy loop on this false.
        if (printerStatus != PrinterStatus.PRINTER_NORMAL.getValue()) {
            toast(context, String.format("IMIN : %s", messageStatus(printerStatus)));
            return false;
        }
        PrinterHelper printerHelper = PrinterHelper.getInstance();
        final Calendar c = Calendar.getInstance();
        // Calendar months count from zero, so month 1 is February and c becomes 1 February 1970 at
        // the current time of day. Its only use below is as the bound a payment due date must be
        // later than before it is printed.
        c.set(1970, 1, 1);
        NumberFormat currencyFormatter = NumberFormat.getNumberInstance();
        // The default-locale instance replaces the first assignment. It groups thousands and keeps
        // up to three fraction digits, so 12500.5 prints as "12,500.5" in an English locale and a
        // quantity of 2.0 prints as "2".
        currencyFormatter = NumberFormat.getInstance(Locale.getDefault());
        // The long date-time form serves only the "[PPT]" printed-at line. The short form heads
        // normal receipts; the date-only form serves "[HOT]" printers, due dates and credit
        // payment dates.
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat dateTimeFormatterShort = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy");

        // Dash rule as wide as the printer's column count, for example 32 columns gives 32 dashes;
        // it is reused as the section separator throughout the receipt.
        String s = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            s += "-";
        }

        logos = printer.isWithLogo();
        StringBuilder sb = new StringBuilder();
        try {
            printerHelper.setPageFormat(1);
            printerHelper.setCodeAlignment(Alignment.CENTER.getValue());
            // A missing logo, or a failure while converting or printing it, is skipped so that the
            // rest of the receipt still prints; the logo is first reduced to pure black and white
            // by getBlackWhiteBitmap.
            if (logos) {
                Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
                if (bitmap != null) {
                    try {
                        printerHelper.printBitmap(getBlackWhiteBitmap(bitmap), null);
                        printerHelper.printText("\n", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Style 1 is the same setting the total line uses for bold; it stays on for the voided
            // banner, the title and the store header and is reset to 0 before the detail lines.
            printerHelper.setTextBitmapStyle(1);
            // A status of "X" adds a voided banner above everything else. A null status throws
            // here, and the receipt ends with false.
            if (salesOrder.getStatus().equals("X")) {
                printerHelper.printText(context.getString(R.string.voided) + "\n", null);
            }

            // For a check whose store does not use the normal title, the not-receipt banner
            // replaces both the reprint banner and the store header; in every other case the
            // reprint banner (when isReprint) precedes the header.
            if (isCheck && !store.isReceiptCheckTitleNormal()) {
                printerHelper.printText(context.getString(R.string.not_receipt) + "\n" + "\n", null);
            } else {
                if (isReprint) {
                    printerHelper.printText(context.getString(R.string.reprint__) + "\n" + "\n", null);
                }
                printerHelper.printText(store.getReceiptHeader() + "\n" + "\n", null);
            }
            printerHelper.setTextBitmapStyle(0);
            printerHelper.setTextBitmapUnderline(false);

            printerHelper.setCodeAlignment(Alignment.ALIGN_LEFT.getValue());
            // Order-mode text, such as "DINE-IN". It decides below whether the mode appears in the
            // left-aligned header or in the centered block. The keyword tests use contains, so any
            // text holding one of the eight keywords counts as a keyword mode.
            String restoModeName = salesOrder.getRemarkOrder(salesOrder);
            // Checks name the server, receipts name the cashier. Printers whose name contains
            // "[HOT]" show only the date here, not the time.
            if (isCheck) {
                if (!printer.getName().contains("[HOT]")) {
                    sb.append(String.format("%s : %s", context.getString(R.string.time_r), dateTimeFormatterShort.format(salesOrder.getOrderTime())));
                } else {
                    sb.append(String.format("%s : %s", context.getString(R.string.time_r), dateFormatter.format(salesOrder.getOrderTime())));
                }
                sb.append("\n");
                sb.append(String.format("%s : %s", context.getString(R.string.served_by), salesOrder.getServeByName()));
            } else {
                if (!printer.getName().contains("[HOT]")) {
                    sb.append(String.format("%s : %s", context.getString(R.string.time_r), dateTimeFormatterShort.format(salesOrder.getOrderTime())));
                } else {
                    sb.append(String.format("%s : %s", context.getString(R.string.time_r), dateFormatter.format(salesOrder.getOrderTime())));
                }
                sb.append("\n");
                sb.append(String.format("%s : %s", context.getString(R.string.cashier), salesOrder.getCashierName()));
            }
            sb.append("\n");
            // The first header lines are printed at once and the buffer cleared; the same
            // flush-and-clear pattern follows every section below.
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());
            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                sb.append("\n");
            }
            // A mode holding none of the eight keywords is printed here as free text,
            // left-aligned, while keyword modes are kept for the centered block. Example:
            // "Birthday" prints here, "TAKE-AWAY" does not.
            if (restoModeName != null && restoModeName.length() > 0 &&
                    !restoModeName.contains("QPON") && !restoModeName.contains("DINE-IN") && !restoModeName.contains("TAKE-AWAY") && !restoModeName.contains("DELIVERY") &&
                    !restoModeName.contains("GOFOOD") && !restoModeName.contains("GRABFOOD") && !restoModeName.contains("SHOPEEFOOD") && !restoModeName.contains("TRAVELOKA-EATS")) {
                sb.append(String.format("%s", restoModeName));
                sb.append("\n");
            }
            // The order number prints as "#" followed by the number unless the store hides order
            // numbers.
            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                sb.append(String.format("#%s", salesOrder.getOrderNo()));
                sb.append("\n");
            }
            sb.append(s);
            sb.append("\n");
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());
            // Centered line for resto-only stores when there is a keyword mode, a table or
            // queueing. Cases: a table with a keyword mode gives "DINE-IN (12)"; a table with
            // queueing and a non-empty queue number gives "Q No. 7 (12)"; no table but a queue
            // gives "Q No. 7 (TAKE-AWAY)" or "Q No. 7". "[QB]" printers leave the queue out here,
            // because they print it near the end, and "[Q*]" swaps in the masked queue number.
            if (store.isRestoModeOnly() && ((restoModeName != null && (
                    restoModeName.contains("QPON") ||
                            restoModeName.contains("DINE-IN") ||
                            restoModeName.contains("TAKE-AWAY") ||
                            restoModeName.contains("DELIVERY") ||
                            restoModeName.contains("GOFOOD") ||
                            restoModeName.contains("GRABFOOD") ||
                            restoModeName.contains("SHOPEEFOOD") ||
                            restoModeName.contains("TRAVELOKA-EATS")
            ))
                    || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || store.isWithQueue())) {
                printerHelper.setCodeAlignment(Alignment.CENTER.getValue());
                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    if (restoModeName != null && (
                            restoModeName.contains("QPON") ||
                                    restoModeName.contains("DINE-IN") ||
                                    restoModeName.contains("TAKE-AWAY") ||
                                    restoModeName.contains("DELIVERY") ||
                                    restoModeName.contains("GOFOOD") ||
                                    restoModeName.contains("GRABFOOD") ||
                                    restoModeName.contains("SHOPEEFOOD") ||
                                    restoModeName.contains("TRAVELOKA-EATS")
                    )) {
                        sb.append(String.format("%s (%s)", restoModeName, salesOrder.getTableNo()));
                    } else {
                        if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0 && !printer.getName().contains("[QB]")) {
                            if (!printer.getName().contains("[Q*]")) {
                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                            } else {
                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                            }
                        } else {
                            sb.append(salesOrder.getTableNo());
                        }
                    }
                } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0 && !printer.getName().contains("[QB]")) {
                    if (restoModeName != null && (
                            restoModeName.contains("QPON") ||
                                    restoModeName.contains("DINE-IN") ||
                                    restoModeName.contains("TAKE-AWAY") ||
                                    restoModeName.contains("DELIVERY") ||
                                    restoModeName.contains("GOFOOD") ||
                                    restoModeName.contains("GRABFOOD") ||
                                    restoModeName.contains("SHOPEEFOOD") ||
                                    restoModeName.contains("TRAVELOKA-EATS")
                    )) {
                        if (!printer.getName().contains("[Q*]")) {
                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), restoModeName));
                        } else {
                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), restoModeName));
                        }
                    } else {
                        if (!printer.getName().contains("[Q*]")) {
                            sb.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                        } else {
                            sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                        }
                    }
                } else if (restoModeName != null) {
                    sb.append(restoModeName);
                }
                sb.append("\n");
                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());
                printerHelper.setCodeAlignment(Alignment.ALIGN_LEFT.getValue());
            }

            // Running total of listed item quantities for the optional number-of-items line; only
            // items that pass through one of the loops below add to it.
            double qty = 0;
            // Printers tagged "[MOD]" list items grouped under the name of the cashier who
            // modified them, using getActiveOrderItemsByModifiedBy. A heading of rule, centered
            // uppercase name and rule is emitted whenever an item's cashier differs from the
            // previous item's, so items must arrive grouped by cashier to get a single heading
            // each. This branch does not consult the hide-item-price setting.
            if (printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]")) { //PRINTER BASIS MODIFICATION
                List<String> modifiedBy = salesOrder.getCashiersMod();
                String modifiedName = "";
                boolean isExists = false;
                // Counts items seen so far; it is 0 only for the first item, which gets one extra
                // blank line before its heading.
                int i = 0;
                for (SalesOrderItem soi : salesOrder.getActiveOrderItemsByModifiedBy(modifiedBy)) {
                    qty += soi.getQty();
                    String cashierName = salesOrder.getCashierName(soi);
                    // Compared with the last heading's name only, so one cashier's items separated
                    // by another cashier's get a second heading.
                    isExists = modifiedName.equals(cashierName);
                    if (!isExists) {
                        modifiedName = cashierName;
                    }
                    if (!isExists) {
                        if (i <= 0) { //first line
                            sb.append("\n");
                        }
                        sb.append(s);
                        sb.append("\n");
                        printerHelper.printText(sb.toString(), null);
                        sb.delete(0, sb.length());

                        printerHelper.setCodeAlignment(Alignment.CENTER.getValue());
                        sb.append(modifiedName.toUpperCase());
                        sb.append("\n");
                        printerHelper.printText(sb.toString(), null);
                        sb.delete(0, sb.length());
                        printerHelper.setCodeAlignment(Alignment.ALIGN_LEFT.getValue());

                        sb.append(s);
                        sb.append("\n");
                        printerHelper.printText(sb.toString(), null);
                        sb.delete(0, sb.length());
                    }
                    i += 1;
                    // Compact row: quantity, name and amount in fixed column widths. A name longer
                    // than the item column is cut to one less than that width; for example a
                    // 25-character name in a 20-column field keeps its first 19 characters. A
                    // variant is joined to the name with " - " before the cut.
                    if (store.isReceiptCompact()) {
                        String itemReceiptName = soi.getItemName();
                        if (soi.getItemVariantName() != null && soi.getItemVariantName().length() > 0) {
                            itemReceiptName = String.format("%s - %s", soi.getItemName(), soi.getItemVariantName());
                        }
                        if (itemReceiptName.length() > printer.getReceiptCompactItemCols()) {
                            itemReceiptName = itemReceiptName.substring(0, printer.getReceiptCompactItemCols() - 1);
                        }
                        sb.append(Helper.paddingLeft(String.format("%s ", currencyFormatter.format(soi.getQty())), printer.getReceiptCompactQtyCols()));
                        sb.append(Helper.paddingRight(itemReceiptName, printer.getReceiptCompactItemCols()));
                        sb.append(Helper.paddingLeft(currencyFormatter.format(soi.getAmount()), printer.getReceiptCompactAmountCols()));
                        sb.append("\n");
                    } else {
                        if (soi.getItemVariantName() != null && soi.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s\n%s", soi.getItemName(), soi.getItemVariantName()));
                        } else {
                            sb.append(soi.getItemName());
                        }
                        sb.append("\n");
                        if (soi.getSerialNo() != null && soi.getSerialNo().length() > 0) {
                            sb.append(String.format("%s : %s", context.getString(R.string.serial_no), soi.getSerialNo()));
                            sb.append("\n");
                        }
                        // Item notes print on non-resto stores, and on resto stores only when the
                        // receipt-notes setting is on.
                        if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) && soi.getNotes() != null && soi.getNotes().length() > 0) {
                            sb.append(soi.getNotes());
                            sb.append("\n");
                        }
                        sb.append(Helper.paddingLeft(String.format("%s ", currencyFormatter.format(soi.getPrice())), printer.getReceiptItemPriceCols()));
                        sb.append(Helper.paddingRight(String.format("x%s", currencyFormatter.format(soi.getQty())), printer.getReceiptItemQtyCols()));
                        sb.append(Helper.paddingLeft(currencyFormatter.format(soi.getAmount()), printer.getReceiptItemAmountCols()));
                        sb.append("\n");
                    }

                    // Combo ingredients are listed unless the store hides them. The shown quantity
                    // is item quantity times ingredient quantity, so 2 combos with 1 drink each
                    // print "2x Drink". The variant form replaces the plain one, and the
                    // "(+extra)" suffix is added only when the ingredient's extra price is
                    // positive.
                    if (!store.isReceiptHideComboItems() && (soi.getOrderItemProducts() != null && soi.getOrderItemProducts().size() > 0)) {
                        for (SalesOrderItemProduct soip : soi.getOrderItemProducts()) {
                            double additionalCost = soip.getAdditionalPrice(soip);
                            String comboIngredientName = String.format("%sx %s", currencyFormatter.format(soi.getQty() * soip.getQty()), soip.getItemName());
                            if (additionalCost > 0) {
                                comboIngredientName = String.format("%sx %s (+%s)", currencyFormatter.format(soi.getQty() * soip.getQty()), soip.getItemName(), currencyFormatter.format(additionalCost));
                            }
                            if (soip.getItemVariantName() != null && soip.getItemVariantName().length() > 0) {
                                comboIngredientName = String.format("%sx %s (%s)", currencyFormatter.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName());
                                if (additionalCost > 0) {
                                    comboIngredientName = String.format("%sx %s (%s) (+%s)", currencyFormatter.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName(), currencyFormatter.format(additionalCost));
                                }
                            }
                            sb.append(comboIngredientName);
                            sb.append("\n");
                        }
                    }

                    // Add-on quantity scales with the item: an extra quantity of 1 on an item of
                    // quantity 3 prints "x3". The price column shows the unit add-on price with a
                    // leading plus sign.
                    if (soi.getOrderItemAddOns() != null && soi.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn addOn : soi.getOrderItemAddOns()) {
                            double addOnQty = addOn.getExtraQty(addOn) * soi.getQty();
                            sb.append(Helper.paddingLeft(String.format("+%s ", currencyFormatter.format(addOn.getPrice())), printer.getReceiptItemPriceCols()));
                            sb.append(String.format("x%s %s", currencyFormatter.format(addOnQty), addOn.getName()));
                            sb.append("\n");
                        }
                    }
                    // Per-item discount line with a minus sign. When the rate is positive the
                    // percentage from getDiscountPct is appended, for example "Promo -5,000
                    // (10%)".
                    if (soi.getDiscountAmount() > 0) {
                        String discountName = Helper.getOrderItemDiscountName(soi);
                        if (soi.getDiscountRate() > 0) {
                            sb.append(String.format("%s -%s (%s%%)", discountName, currencyFormatter.format(soi.getDiscountAmount()), currencyFormatter.format(soi.getDiscountPct())));
                        } else {
                            sb.append(String.format("%s -%s", discountName, currencyFormatter.format(soi.getDiscountAmount())));
                        }
                        sb.append("\n");
                    }
                }
            } else {
                // Standard listing from getReceiptActiveOrderItemList, which is given the store's
                // merge-quantity setting. There are three layouts: compact, full with prices, and
                // a price-hidden layout used when the store hides item prices outside compact
                // mode.
                for (SalesOrderItem soi : salesOrder.getReceiptActiveOrderItemList(store.isReceiptMergeQty())) {
                    qty += soi.getQty();
                    if (store.isReceiptCompact()) {
                        String itemReceiptName = soi.getItemName();
                        if (soi.getItemVariantName() != null && soi.getItemVariantName().length() > 0) {
                            itemReceiptName = String.format("%s - %s", soi.getItemName(), soi.getItemVariantName());
                        }
                        if (itemReceiptName.length() > printer.getReceiptCompactItemCols()) {
                            itemReceiptName = itemReceiptName.substring(0, printer.getReceiptCompactItemCols() - 1);
                        }
                        sb.append(Helper.paddingLeft(String.format("%s ", currencyFormatter.format(soi.getQty())), printer.getReceiptCompactQtyCols()));
                        sb.append(Helper.paddingRight(itemReceiptName, printer.getReceiptCompactItemCols()));
                        // In compact mode, hiding prices only drops the amount column; quantity
                        // and name still print.
                        if (!store.isPosHideItemPrice()) {
                            sb.append(Helper.paddingLeft(currencyFormatter.format(soi.getAmount()), printer.getReceiptCompactAmountCols()));
                        }
                        sb.append("\n");
                    } else if (!store.isPosHideItemPrice()) {
                        if (soi.getItemVariantName() != null && soi.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s\n%s", soi.getItemName(), soi.getItemVariantName()));
                        } else {
                            sb.append(soi.getItemName());
                        }
                        sb.append("\n");
                        if (soi.getSerialNo() != null && soi.getSerialNo().length() > 0) {
                            sb.append(String.format("%s : %s", context.getString(R.string.serial_no), soi.getSerialNo()));
                            sb.append("\n");
                        }
                        if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) && soi.getNotes() != null && soi.getNotes().length() > 0) {
                            sb.append(soi.getNotes());
                            sb.append("\n");
                        }
                        sb.append(Helper.paddingLeft(String.format("%s ", currencyFormatter.format(soi.getPrice())), printer.getReceiptItemPriceCols()));
                        sb.append(Helper.paddingRight(String.format("x%s", currencyFormatter.format(soi.getQty())), printer.getReceiptItemQtyCols()));
                        sb.append(Helper.paddingLeft(currencyFormatter.format(soi.getAmount()), printer.getReceiptItemAmountCols()));
                        sb.append("\n");
                    } else {
                        String itemReceiptName = soi.getItemName();
                        if (soi.getItemVariantName() != null && soi.getItemVariantName().length() > 0) {
                            itemReceiptName = String.format("%s\n%s", soi.getItemName(), soi.getItemVariantName());
                        }
                        sb.append(Helper.paddingLeft(String.format("%s ", currencyFormatter.format(soi.getQty())), printer.getReceiptCompactQtyCols()));
                        sb.append(itemReceiptName);
                        sb.append("\n");
                        if (soi.getSerialNo() != null && soi.getSerialNo().length() > 0) {
                            sb.append(String.format("%s : %s", context.getString(R.string.serial_no), soi.getSerialNo()));
                            sb.append("\n");
                        }
                        if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) && soi.getNotes() != null && soi.getNotes().length() > 0) {
                            sb.append(soi.getNotes());
                            sb.append("\n");
                        }
                    }

                    if (!store.isReceiptHideComboItems() && (soi.getOrderItemProducts() != null && soi.getOrderItemProducts().size() > 0)) {
                        for (SalesOrderItemProduct soip : soi.getOrderItemProducts()) {
                            double additionalCost = soip.getAdditionalPrice(soip);
                            String comboIngredientName = String.format("%sx %s", currencyFormatter.format(soi.getQty() * soip.getQty()), soip.getItemName());
                            if (additionalCost > 0) {
                                comboIngredientName = String.format("%sx %s (+%s)", currencyFormatter.format(soi.getQty() * soip.getQty()), soip.getItemName(), currencyFormatter.format(additionalCost));
                            }
                            if (soip.getItemVariantName() != null && soip.getItemVariantName().length() > 0) {
                                comboIngredientName = String.format("%sx %s (%s)", currencyFormatter.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName());
                                if (additionalCost > 0) {
                                    comboIngredientName = String.format("%sx %s (%s) (+%s)", currencyFormatter.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName(), currencyFormatter.format(additionalCost));
                                }
                            }
                            sb.append(comboIngredientName);
                            sb.append("\n");
                        }
                    }

                    if (soi.getOrderItemAddOns() != null && soi.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn addOn : soi.getOrderItemAddOns()) {
                            double addOnQty = addOn.getExtraQty(addOn) * soi.getQty();
                            sb.append(Helper.paddingLeft(String.format("+%s ", currencyFormatter.format(addOn.getPrice())), printer.getReceiptItemPriceCols()));
                            sb.append(String.format("x%s %s", currencyFormatter.format(addOnQty), addOn.getName()));
                            sb.append("\n");
                        }
                    }
                    if (soi.getDiscountAmount() > 0) {
                        String discountName = Helper.getOrderItemDiscountName(soi);
                        if (soi.getDiscountRate() > 0) {
                            sb.append(String.format("%s -%s (%s%%)", discountName, currencyFormatter.format(soi.getDiscountAmount()), currencyFormatter.format(soi.getDiscountPct())));
                        } else {
                            sb.append(String.format("%s -%s", discountName, currencyFormatter.format(soi.getDiscountAmount())));
                        }
                        sb.append("\n");
                    }
                }
            }
            // Frozen copy of the item count, used by the number-of-items line in both the paid and
            // the unpaid ending.
            double dTotQty = qty;
            String receiptItem = sb.toString();
            // The whole item block is sent in one printText call.
            printerHelper.printText(receiptItem, null);
            sb.delete(0, sb.length());
            // The summary buffer starts with a rule, so a rule under the items prints even when no
            // summary line follows it.
            sb.append(s);
            sb.append("\n");

            // Coupon lines applied to the order; null or an empty list means no coupon lines are
            // printed.
            List<QponPrint> qponPrints = salesOrder.getCouponAppliedByQpon(context, salesOrder);
            // Becomes true once any adjustment line has been added. Together with an inclusive tax
            // or service-charge setting it adds a rule before the total.
            boolean withTaxOrCharge = false;
            // The subtotal and adjustment lines appear only if at least one of these amounts is
            // nonzero or a coupon exists; otherwise the total follows the item rule directly.
            // Rounding is tested with != so that either sign counts.
            if (salesOrder.getTaxAmount() > 0 || salesOrder.getServiceChargeAmount() > 0 || salesOrder.getDiscountAmount() > 0 || salesOrder.getShippingCost() > 0
                    || salesOrder.getRedeemedAmount() > 0 || salesOrder.getPaymentChargeAmount() > 0 || salesOrder.getRoundedAmount() != 0
                    || (qponPrints != null && qponPrints.size() > 0)
            ) {
                sb.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(currencyFormatter.format(salesOrder.getOrderAmount()), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");

                // Label preference: the discount's own name, then "Disc. 10%" when a percentage
                // exists, otherwise plain "Disc. ". The amount prints with a leading minus sign.
                if (salesOrder.getDiscountAmount() > 0) {
                    if (salesOrder.getDiscountName() != null && salesOrder.getDiscountName().length() > 0) {
                        sb.append(Helper.paddingRight(salesOrder.getDiscountName(), printer.getReceiptSummaryLabelCols()));
                    } else if (salesOrder.getDiscountPct() > 0) {
                        sb.append(Helper.paddingRight(String.format("Disc. %s%%", currencyFormatter.format(salesOrder.getDiscountPct())), printer.getReceiptSummaryLabelCols()));
                    } else {
                        sb.append(Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols()));
                    }
                    sb.append(Helper.paddingLeft(String.format("-%s", currencyFormatter.format(salesOrder.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                    withTaxOrCharge = true;
                }
                // Each coupon gets its own minus line, and one blank line follows the coupon
                // group.
                if (qponPrints != null && qponPrints.size() > 0) {
                    for (QponPrint qponPrint : qponPrints) {
                        sb.append(Helper.paddingRight(qponPrint.getCouponName(), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("-%s", currencyFormatter.format(qponPrint.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");
                    }
                    sb.append("\n");
                    withTaxOrCharge = true;
                }

                // Service charge has its own line only when the store does not include it in
                // prices. "[HT]" and "[HTS%]" printers drop the percentage from the label; the
                // same two tags do so for tax below.
                if (!store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() > 0) {
                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        sb.append(Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
                    } else {
                        sb.append(Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), currencyFormatter.format(salesOrder.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
                    }
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(salesOrder.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                    withTaxOrCharge = true;
                }
                // Shipping cost appears only when positive, with no sign.
                if (salesOrder.getShippingCost() > 0) {
                    sb.append(Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(salesOrder.getShippingCost())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                    withTaxOrCharge = true;
                }
                // Tax line labelled with the store's tax name, plus the order's tax percentage
                // unless the printer is tagged "[HT]" or "[HTS%]".
                if (salesOrder.getTaxAmount() > 0) {
                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        sb.append(Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
                    } else {
                        sb.append(Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), currencyFormatter.format(salesOrder.getTaxPct())), printer.getReceiptSummaryLabelCols()));
                    }
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(salesOrder.getTaxAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                    withTaxOrCharge = true;
                }
                // Points redemption shows the redeemed points in the label and their money value
                // as a negative amount, for example "-500 pts" beside "-5,000".
                if (salesOrder.getRedeemedAmount() > 0) {
                    sb.append(Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), currencyFormatter.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("-%s", currencyFormatter.format(salesOrder.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                    withTaxOrCharge = true;
                }
                // A payment charge is printed in one of two places: here when its rate is 0 (a
                // flat amount), or after rounding under the caller's paymentSurchargeLabel when
                // the rate is positive.
                if ((salesOrder.getPaymentChargeRate() == 0 && salesOrder.getPaymentChargeAmount() > 0)) {
                    sb.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                    withTaxOrCharge = true;
                }
                // The online transaction fee reuses the payment-charge label and is printed only
                // when no payment charge is recorded on the order.
                if ((salesOrder.getPaymentChargeAmount() == 0)) {
                    double onlineTransFeeAmount = salesOrder.getOnlineTransFeeAmount();
                    if (onlineTransFeeAmount > 0) {
                        sb.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(onlineTransFeeAmount)), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");
                        withTaxOrCharge = true;
                    }
                }
                // Rounding prints with its sign flipped: a rounded amount of 200 shows as "-200",
                // and -300 shows as "300".
                if (salesOrder.getRoundedAmount() != 0) {
                    sb.append(Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(salesOrder.getRoundedAmount() * -1)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                    withTaxOrCharge = true;
                }
                // Percentage surcharge, labelled with the text the caller passes in and the
                // order's charge percentage, for example "<label> 2%".
                if (salesOrder.getPaymentChargeRate() > 0 && salesOrder.getPaymentChargeAmount() > 0) {
                    sb.append(Helper.paddingRight(String.format("%s %s%%", paymentSurchargeLabel, currencyFormatter.format(salesOrder.getPaymentChargePct())), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                    withTaxOrCharge = true;
                }
            }
            // Adds a rule before the total when adjustments were printed and an inclusive tax or
            // service-charge note may follow. The two condition groups are the same tests the
            // inclusive notes in the paid ending use.
            if (withTaxOrCharge && ((store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) || (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0))) {
                sb.append(s);
                sb.append("\n");
            }
            // Sent even when it holds only the rule, so the item section is always closed off.
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());

            printerHelper.setTextBitmapStyle(1); //BOLD THE TOTAL AMOUNT
            // Total line: localized label on the left, then currency symbol and amount
            // right-aligned in the summary amount column.
            sb.append(Helper.paddingRight(context.getString(R.string.total), printer.getReceiptSummaryLabelCols()));
            sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), currencyFormatter.format(salesOrder.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
            sb.append("\n");
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());

            // Bold and underline are cleared before the payment section.
            printerHelper.setTextBitmapStyle(0);
            printerHelper.setTextBitmapUnderline(false);
            // Chooses between the paid and the unpaid ending. Orders in a QPON mode count as paid
            // only when a payment mode is set and the order is flagged paid; all other orders need
            // only a positive payment mode id.
            boolean isPaid = restoModeName != null && restoModeName.contains("QPON") ? salesOrder.getPaymentModeId() > 0 && salesOrder.isPaid() : salesOrder.getPaymentModeId() > 0;
            if (isPaid) {
                // A positive fund-promo amount gets a negated line above the payment, and the same
                // amount is subtracted from the paid amount shown below.
                double grabFundPromo = salesOrder.getGrabFundPromo();
                if (grabFundPromo > 0) {
                    sb.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(grabFundPromo * -1)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                sb.append(Helper.paddingRight(salesOrder.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                // The amount beside the first payment mode. For mode 1 with no second payment, the
                // tendered amount is shown instead; mode 1 is the id that the second-payment
                // branch below treats as cash.
                double amountPaid = salesOrder.getPaymentAmount();
                if (salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentModeId2() == 0) {
                    amountPaid = salesOrder.getTenderedAmount();
                }

                // Payment modes 16 and 17 have the shipping cost added to the shown amount.
                if ((salesOrder.getPaymentModeId() == 16 || salesOrder.getPaymentModeId() == 17) && salesOrder.getShippingCost() >= 0) {
                    amountPaid += salesOrder.getShippingCost();
                }

                // The promo is deducted only if the result stays non-negative: 50,000 paid with a
                // 10,000 promo shows 40,000, while 5,000 with a 10,000 promo stays 5,000.
                double diffAmountPaid = amountPaid - grabFundPromo;
                if (diffAmountPaid >= 0) amountPaid = diffAmountPaid;

                sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), currencyFormatter.format(amountPaid)), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
                if (salesOrder.getPaymentRef() != null && salesOrder.getPaymentRef().length() > 0) {
                    sb.append(String.format("Ref : %s", salesOrder.getPaymentRef()));
                    sb.append("\n");
                }
                // The due date prints unless the printer is tagged "[HJT]", and only when it is
                // later than c.
                if (!printer.getName().contains("[HJT]")) {
                    if (salesOrder.getPaymentDueDate() != null && salesOrder.getPaymentDueDate().after(c.getTime())) {
                        sb.append(String.format("%s : %s", context.getString(R.string.payment_due_date), dateFormatter.format(salesOrder.getPaymentDueDate())));
                        sb.append("\n");
                    }
                }

                // Second payment line, plus its reference when present. For cash as the second
                // mode the figure comes from getAmountDualPayment2 instead of getPaymentAmount2.
                if (salesOrder.getPaymentModeId2() > 0) {
                    double amountPaid2 = salesOrder.getPaymentAmount2();
                    if (salesOrder.getPaymentModeId2() == 1) { //CASH AS 2ND PAYMENT
                        amountPaid2 = salesOrder.getAmountDualPayment2();
                    }
                    sb.append(Helper.paddingRight(salesOrder.getPaymentModeName2(), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), currencyFormatter.format(amountPaid2)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                    if (salesOrder.getPaymentRef2() != null && salesOrder.getPaymentRef2().length() > 0) {
                        sb.append(String.format("Ref : %s", salesOrder.getPaymentRef2()));
                        sb.append("\n");
                    }
                }

                // Each recorded credit payment lists its mode, amount and date. The outstanding
                // balance that follows is total minus credit paid, for example 100,000 minus
                // 60,000 gives 40,000.
                if (salesOrder.getCreditPaymentAmount() > 0) {
                    for (CreditPayment creditPayment : salesOrder.getCreditPayments()) {
                        sb.append(Helper.paddingRight(creditPayment.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), currencyFormatter.format(creditPayment.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");
                        sb.append(String.format("%s : %s", context.getString(R.string.payment_date), dateFormatter.format(creditPayment.getPaymentDate())));
                        sb.append("\n");
                    }

                    double creditAmountRemaining = salesOrder.getTotalAmount() - salesOrder.getCreditPaymentAmount();
                    sb.append(Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), currencyFormatter.format(creditAmountRemaining)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                // Change due prints only when positive.
                if (salesOrder.getChangeAmount() > 0) {
                    sb.append(Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), currencyFormatter.format(salesOrder.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }
                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());

                // Line labelled with R.string.dpp for stores whose prices include tax: the order
                // carries no tax amount but the store's tax rate is positive. Printers tagged
                // "[HTD]" skip it.
                if (!printer.getName().contains("[HTD]")) {
                    if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) {
                        sb.append(s);
                        sb.append("\n");
                        double dpp = salesOrder.getDPPTaxAmount(store);
                        sb.append(Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), currencyFormatter.format(dpp)), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");
                        printerHelper.printText(sb.toString(), null);
                        sb.delete(0, sb.length());
                    }
                }

                // Inclusive tax note, skipped for deposit orders. "[HT]" and "[HTS%]" printers
                // show only the label and tax name; others add the store rate and the amount, for
                // example "<inclusive> VAT 10% ($ 1,000)".
                if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0 && !salesOrder.isDeposit()) { //show the inclusive text
                    sb.append("\n");
                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        sb.append(String.format("%s %s", context.getString(R.string.inclusive), store.getTaxName()));
                    } else {
                        sb.append(String.format("%s %s %s%% (%s %s)", context.getString(R.string.inclusive), store.getTaxName(), currencyFormatter.format(store.getTaxPercent()), salesOrder.getCurrencySymbol(), currencyFormatter.format(salesOrder.getInclusiveTaxAmount(store))));
                    }
                    sb.append("\n");
                }
                // Inclusive service-charge note. The leading blank line is added only when the
                // store does not include tax in prices. Unlike the tax note, the amount is kept on
                // "[HT]" and "[HTS%]" printers and only the percentage is dropped.
                if (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) { //show the inclusive text
                    if (!store.isPriceTaxIncluded()) {
                        sb.append("\n");
                    }
                    String inclServiceCharge = String.format("%s %s", context.getString(R.string.incl), context.getString(R.string.service_charge));
                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        sb.append(String.format("%s (%s %s)", inclServiceCharge, salesOrder.getCurrencySymbol(), currencyFormatter.format(salesOrder.getInclusiveServiceChargeAmount(store))));
                    } else {
                        sb.append(String.format("%s %s%% (%s %s)", inclServiceCharge, currencyFormatter.format(store.getServiceChargePercent()), salesOrder.getCurrencySymbol(), currencyFormatter.format(salesOrder.getInclusiveServiceChargeAmount(store))));
                    }
                    sb.append("\n");
                }

                if (store.isReceiptPrintNumberItems()) { //NUMBER OF ITEMS IN RECEIPT
                    // Sum of listed quantities, formatted like money: items of quantity 2 and 1.5
                    // print "3.5".
                    String numberOfItems = String.format("%s: %s", context.getString(R.string.number_of_items), currencyFormatter.format(dTotQty));
                    sb.append("\n");
                    sb.append(numberOfItems);
                    sb.append("\n");
                }

                // Order notes print unless the printer is tagged "[HNOTE]".
                if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0 && !printer.getName().contains("[HNOTE]")) { //PRINT 'NOTES' IF ANY
                    sb.append("\n");
                    sb.append(salesOrder.getNotes());
                    sb.append("\n");
                }

                // Collection info prints only when the store shows it and the order's text is
                // non-empty.
                if (store.isShowCollect()) {
                    String collectInfo = salesOrder.getCollectionInfo(context);
                    if (collectInfo != null && collectInfo.length() > 0) {
                        sb.append("\n");
                        sb.append(collectInfo);
                    }
                }

                // Shipping block: recipient, with the phone in parentheses when both exist, then
                // the address, then subdistrict and city on separate lines, with the postal code
                // appended after a space to the last line.
                if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length() > 0) { //PRINT SHIPPING ADDRESS
                    sb.append("\n");
                    sb.append(String.format("%s :", context.getString(R.string.shipping_to)));
                    if (salesOrder.getShippingTo() != null && salesOrder.getShippingTo().length() > 0) {
                        sb.append("\n");
                        if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length() > 0) {
                            sb.append(String.format("%s (%s)", salesOrder.getShippingTo(), salesOrder.getShippingPhone()));
                        } else {
                            sb.append(String.format("%s", salesOrder.getShippingTo()));
                        }
                    }
                    sb.append("\n");
                    sb.append(String.format("%s", salesOrder.getShippingAddress()));
                    if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length() > 0) {
                        sb.append("\n");
                        sb.append(String.format("%s", salesOrder.getShippingSubdistrictName()));
                    }
                    if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length() > 0) {
                        sb.append("\n");
                        sb.append(String.format("%s", salesOrder.getShippingCityName()));
                    }
                    if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length() > 0) {
                        sb.append(String.format(" %s", salesOrder.getShippingPostalCode()));
                    }
                    sb.append("\n");
                }

                // Points block for member customers (customer id above 0) in stores with points,
                // printed when beginning or balance points are positive; the redeemed row is
                // included only when points were redeemed.
                if (store.isWithLPoint() && salesOrder.getCustomerId() > 0 && //IF CUSTOMER MEMBER
                        (salesOrder.getBeginningPoints() > 0 || salesOrder.getBalancePoints() > 0)) {
                    sb.append("\n");
                    sb.append(Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(salesOrder.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                    sb.append(Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(salesOrder.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                    if (salesOrder.getRedeemedPoints() > 0) {
                        sb.append(Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");
                    }
                    sb.append(Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(salesOrder.getBalancePoints())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                // Deposit summary for deposit orders. Each getter is wrapped on its own, so a null
                // summary or a failing getter leaves that figure at 0 while the other figures
                // still print.
                if (salesOrder.isDeposit()) {
                    DepositSummary depositSummary = salesOrder.getDepositSummary();
                    int beginningDeposit = 0;
                    try {
                        beginningDeposit = depositSummary.getBeginning();
                    } catch (Exception e) {
                    }
                    int topupDeposit = 0;
                    try {
                        topupDeposit = depositSummary.getTopup();
                    } catch (Exception e) {
                    }
                    int balanceDeposit = 0;
                    try {
                        balanceDeposit = depositSummary.getBalance();
                    } catch (Exception e) {
                    }

                    sb.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(beginningDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                    sb.append(Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(topupDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                    sb.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(balanceDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }
                // For a payment mode named exactly "Deposit", the deposit movement is printed
                // under the beginning, redeemed and total deposit labels.
                if (salesOrder.getPaymentModeName().equals("Deposit")) {
                    DepositSummary depositSummary = salesOrder.getDepositSummary();
                    int beginningDeposit = 0;
                    try {
                        beginningDeposit = depositSummary.getBeginning();
                    } catch (Exception e) {
                    }
                    int topupDeposit = 0;
                    try {
                        topupDeposit = depositSummary.getTopup();
                    } catch (Exception e) {
                    }
                    int balanceDeposit = 0;
                    try {
                        balanceDeposit = depositSummary.getBalance();
                    } catch (Exception e) {
                    }

                    sb.append("\n");
                    sb.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(beginningDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                    sb.append(Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(topupDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                    sb.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(balanceDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                //RECEIPT - SERVER LABEL
                if (store.isTrackServer() || salesOrder.getServeById() != salesOrder.getCashierId()) {
                    // Served-by is repeated near the bottom when the store tracks servers or when
                    // the server differs from the cashier.
                    sb.append("\n");
                    sb.append(String.format("%s : %s", context.getString(R.string.served_by), salesOrder.getServeByName()));
                    sb.append("\n");
                }

                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());

                //PRINT QUEUE NO AT THE END OF RECEIPT
                if (printer.getName().contains("[QB]") && store.isRestoModeOnly() && ((restoModeName != null && (
                        restoModeName.contains("QPON") ||
                                restoModeName.contains("DINE-IN") ||
                                restoModeName.contains("TAKE-AWAY") ||
                                restoModeName.contains("DELIVERY") ||
                                restoModeName.contains("GOFOOD") ||
                                restoModeName.contains("GRABFOOD") ||
                                restoModeName.contains("SHOPEEFOOD") ||
                                restoModeName.contains("TRAVELOKA-EATS")
                ))
                        || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || store.isWithQueue())) {
                    // For "[QB]" printers the queue number moves here, centered and bold, with "Q
                    // No." on one line and, for example, "7 (12)" under it. Text is added only
                    // with queueing on and a non-empty queue number: with a table it needs a
                    // non-keyword mode, and without a table a keyword mode goes in parentheses.
                    // Otherwise only the two blank lines print.
                    printerHelper.setCodeAlignment(Alignment.CENTER.getValue());
                    printerHelper.setFontBold(true);
                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        if ((!(restoModeName != null && (
                                restoModeName.contains("QPON") ||
                                        restoModeName.contains("DINE-IN") ||
                                        restoModeName.contains("TAKE-AWAY") ||
                                        restoModeName.contains("DELIVERY") ||
                                        restoModeName.contains("GOFOOD") ||
                                        restoModeName.contains("GRABFOOD") ||
                                        restoModeName.contains("SHOPEEFOOD") ||
                                        restoModeName.contains("TRAVELOKA-EATS")
                        ))) && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                            if (!printer.getName().contains("[Q*]")) {
                                sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                            } else {
                                sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                            }
                        }
                    } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                        if (restoModeName != null && (
                                restoModeName.contains("QPON") ||
                                        restoModeName.contains("DINE-IN") ||
                                        restoModeName.contains("TAKE-AWAY") ||
                                        restoModeName.contains("DELIVERY") ||
                                        restoModeName.contains("GOFOOD") ||
                                        restoModeName.contains("GRABFOOD") ||
                                        restoModeName.contains("SHOPEEFOOD") ||
                                        restoModeName.contains("TRAVELOKA-EATS")
                        )) {
                            if (!printer.getName().contains("[Q*]")) {
                                sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), restoModeName));
                            } else {
                                sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), restoModeName));
                            }
                        } else {
                            if (!printer.getName().contains("[Q*]")) {
                                sb.append(String.format("Q No.\n%s", Helper.getQueueNo(store, salesOrder)));
                            } else {
                                sb.append(String.format("Q No.\n%s", Helper.getQueueNoMasking(store, salesOrder)));
                            }
                        }
                    }
                    sb.append("\n\n");
                    printerHelper.printText(sb.toString(), null);
                    sb.delete(0, sb.length());
                    printerHelper.setFontBold(false);
                    printerHelper.setCodeAlignment(Alignment.ALIGN_LEFT.getValue());
                }

                // Store footer, centered, between blank lines.
                printerHelper.setCodeAlignment(Alignment.CENTER.getValue());
                printerHelper.printText("\n" + store.getReceiptFooter() + "\n", null);
                printerHelper.setTextBitmapStyle(0);
                printerHelper.setTextBitmapUnderline(false);

            } else {
                // Unpaid orders end without payments, tax notes, points, deposits, queue block or
                // footer: only the item count, notes, collection info and shipping address can
                // follow.
                if (store.isReceiptPrintNumberItems()) { //NUMBER OF ITEMS IN RECEIPT
                    String numberOfItems = String.format("%s: %s", context.getString(R.string.number_of_items), currencyFormatter.format(dTotQty));
                    sb.append("\n");
                    sb.append(numberOfItems);
                    sb.append("\n");
                }

                if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0 && !printer.getName().contains("[HNOTE]")) { //PRINT 'NOTES' IF ANY
                    sb.append("\n");
                    sb.append(salesOrder.getNotes());
                    sb.append("\n");
                }

                if (store.isShowCollect()) {
                    String collectInfo = salesOrder.getCollectionInfo(context);
                    if (collectInfo != null && collectInfo.length() > 0) {
                        sb.append("\n");
                        sb.append(collectInfo);
                    }
                }

                if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length() > 0) { //PRINT SHIPPING ADDRESS
                    sb.append("\n");
                    sb.append(String.format("%s :", context.getString(R.string.shipping_to)));
                    if (salesOrder.getShippingTo() != null && salesOrder.getShippingTo().length() > 0) {
                        sb.append("\n");
                        if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length() > 0) {
                            sb.append(String.format("%s (%s)", salesOrder.getShippingTo(), salesOrder.getShippingPhone()));
                        } else {
                            sb.append(String.format("%s", salesOrder.getShippingTo()));
                        }
                    }
                    sb.append("\n");
                    sb.append(String.format("%s", salesOrder.getShippingAddress()));
                    // Unlike the paid layout, subdistrict and city each end with a newline here,
                    // so the postal code starts a line of its own.
                    if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length() > 0) {
                        sb.append("\n");
                        sb.append(String.format("%s", salesOrder.getShippingSubdistrictName()));
                        sb.append("\n");
                    }
                    if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length() > 0) {
                        sb.append("\n");
                        sb.append(String.format("%s", salesOrder.getShippingCityName()));
                        sb.append("\n");
                    }
                    if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length() > 0) {
                        sb.append(String.format(" %s", salesOrder.getShippingPostalCode()));
                    }
                    sb.append("\n");
                }

                // Sent only when something was added, so an unpaid order with no extras sends no
                // empty chunk.
                if (sb.length() > 0) {
                    printerHelper.printText(sb.toString(), null);
                    sb.delete(0, sb.length());
                }
            }

            // Printers tagged "[PPT]" get a printed-at line using the current time, not the order
            // time.
            if (printer.getName().contains("[PPT]")) {
                printerHelper.setCodeAlignment(Alignment.ALIGN_LEFT.getValue());
                sb.append("\n");
                sb.append(String.format("%s: %s", context.getString(R.string.printed_), dateTimeFormatter.format(new Date())));
                sb.append("\n");
                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());
            }
            // Printers of this one series get five extra blank lines before the common feed and
            // cut.
            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());
            }

            printerHelper.printAndFeedPaper(100);
            printerHelper.partialCut();
            // The drawer opens only for a cash payment (mode 1 in either slot with a positive
            // amount) when the caller asks for it, and not on a reprint if the store disables
            // that. openDrawer's own result is ignored, so the receipt still returns true.
            if ((salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentAmount() > 0) || (salesOrder.getPaymentModeId2() == 1 && salesOrder.getPaymentAmount2() > 0)) {
                if (isOpenDrawer) {
                    if (isReprint && store.isDisableReprintOpenDrawer()) {
                        //DO NOTHING
                    } else {
                        openDrawer(context, printer);
                    }
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints one refund slip: logo, voided banner, reprint and refund banners with the store
     * header, return time and cashier, customer and order number, returned items, subtotal, an
     * optional additional amount, bold grand total, then feed and cut. Unlike sales receipts it
     * lists no combo ingredients, shows getDiscountRate itself as the discount percentage and
     * never opens the drawer.
     */
    private boolean printRefundData(Context context, Store store, Printer printer, SalesReturn salesReturn, boolean isCheck, boolean isOpenDrawer, boolean isReprint) {
        if (printerStatus != PrinterStatus.PRINTER_NORMAL.getValue()) {
            toast(context, String.format("IMIN : %s", messageStatus(printerStatus)));
            return false;
        }
        PrinterHelper printerHelper = PrinterHelper.getInstance();
        NumberFormat currencyFormatter;
        final Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);
        currencyFormatter = NumberFormat.getNumberInstance();
        currencyFormatter = NumberFormat.getInstance(Locale.getDefault());
        // Refunds use the short date-time form for the return time.
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy");

        String s = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            s += "-";
        }

        logos = printer.isWithLogo();
        StringBuilder sb = new StringBuilder();
        try {
            printerHelper.setPageFormat(1);
            printerHelper.setCodeAlignment(Alignment.CENTER.getValue());
            if (logos) {
                Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
                if (bitmap != null) {
                    try {
                        printerHelper.printBitmap(getBlackWhiteBitmap(bitmap), null);
                        printerHelper.printText("\n", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (salesReturn.getStatus().equals("X")) {
                printerHelper.printText(context.getString(R.string.voided) + "\n", null);
            }

            // Same title rule as receipts, except the refund banner always follows the reprint
            // banner and precedes the store header.
            if (isCheck && !store.isReceiptCheckTitleNormal()) {
                printerHelper.printText(context.getString(R.string.not_receipt) + "\n" + "\n", null);
            } else {
                if (isReprint) {
                    printerHelper.printText(context.getString(R.string.reprint__) + "\n", null);
                }
                printerHelper.printText(context.getString(R.string.refund__) + "\n" + "\n", null);
                printerHelper.printText(store.getReceiptHeader() + "\n" + "\n", null);
            }
            printerHelper.setTextBitmapStyle(0);
            printerHelper.setTextBitmapUnderline(false);

            printerHelper.setCodeAlignment(Alignment.ALIGN_LEFT.getValue());
            sb.append(String.format("%s : %s", context.getString(R.string.time_r), dateTimeFormatter.format(salesReturn.getReturnTime())));
            sb.append("\n");
            // The cashier's name appears under the served-by label.
            sb.append(String.format("%s : %s", context.getString(R.string.served_by), salesReturn.getCashierName()));
            sb.append("\n");
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());

            if (salesReturn.getCustomerName() != null && salesReturn.getCustomerName().length() > 0) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer), salesReturn.getCustomerName()));
                sb.append("\n");
            }
            // Order number prints unless the store hides order numbers.
            if (salesReturn.getOrderNo() != null && salesReturn.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                sb.append(String.format("#%s", salesReturn.getOrderNo()));
                sb.append("\n");
            }
            sb.append(s);
            sb.append("\n");
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());
            // Returned items use the same compact and full layouts as the receipt. Names are cut
            // to one less than the compact item column, so a 25-character name in 20 columns keeps
            // 19 characters.
            for (SalesReturnItem sri : salesReturn.getReturnItems()) {
                if (store.isReceiptCompact()) {
                    String itemReceiptName = sri.getItemName();
                    if (sri.getItemVariantName() != null && sri.getItemVariantName().length() > 0) {
                        itemReceiptName = String.format("%s - %s", sri.getItemName(), sri.getItemVariantName());
                    }
                    if (itemReceiptName.length() > printer.getReceiptCompactItemCols()) {
                        itemReceiptName = itemReceiptName.substring(0, printer.getReceiptCompactItemCols() - 1);
                    }
                    sb.append(Helper.paddingLeft(String.format("%s ", currencyFormatter.format(sri.getQty())), printer.getReceiptCompactQtyCols()));
                    sb.append(Helper.paddingRight(itemReceiptName, printer.getReceiptCompactItemCols()));
                    sb.append(Helper.paddingLeft(currencyFormatter.format(sri.getAmount()), printer.getReceiptCompactAmountCols()));
                    sb.append("\n");
                } else {
                    if (sri.getItemVariantName() != null && sri.getItemVariantName().length() > 0) {
                        sb.append(String.format("%s\n%s", sri.getItemName(), sri.getItemVariantName()));
                    } else {
                        sb.append(sri.getItemName());
                    }
                    sb.append("\n");
                    if (sri.getSerialNo() != null && sri.getSerialNo().length() > 0) {
                        sb.append(String.format("%s : %s", context.getString(R.string.serial_no), sri.getSerialNo()));
                        sb.append("\n");
                    }
                    if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) && sri.getNotes() != null && sri.getNotes().length() > 0) {
                        sb.append(sri.getNotes());
                        sb.append("\n");
                    }
                    sb.append(Helper.paddingLeft(String.format("%s ", currencyFormatter.format(sri.getPrice())), printer.getReceiptItemPriceCols()));
                    sb.append(Helper.paddingRight(String.format("x%s", currencyFormatter.format(sri.getQty())), printer.getReceiptItemQtyCols()));
                    sb.append(Helper.paddingLeft(currencyFormatter.format(sri.getAmount()), printer.getReceiptItemAmountCols()));
                    sb.append("\n");
                }

                // Add-on quantity scales with the returned quantity: extra quantity 2 on 3
                // returned items prints "x6".
                if (sri.getReturnItemAddOns() != null && sri.getReturnItemAddOns().size() > 0) {
                    for (SalesReturnItemAddOn sria : sri.getReturnItemAddOns()) {
                        double addOnQty = sria.getExtraQty(sria) * sri.getQty();
                        sb.append(Helper.paddingLeft(String.format("+%s ", currencyFormatter.format(sria.getPrice())), printer.getReceiptItemPriceCols()));
                        sb.append(String.format("x%s %s", currencyFormatter.format(addOnQty), sria.getName()));
                        sb.append("\n");
                    }
                }
                if (sri.getDiscountAmount() > 0) {
                    String discountName = Helper.getOrderItemDiscountName(sri);
                    if (sri.getDiscountRate() > 0) {
                        // The percentage shown is the raw getDiscountRate value.
                        sb.append(String.format("%s -%s (%s%%)", discountName, currencyFormatter.format(sri.getDiscountAmount()), currencyFormatter.format(sri.getDiscountRate())));
                    } else {
                        sb.append(String.format("%s -%s", discountName, currencyFormatter.format(sri.getDiscountAmount())));
                    }
                    sb.append("\n");
                }
            }
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());

            sb.append(s);
            sb.append("\n");
            sb.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
            sb.append(Helper.paddingLeft(currencyFormatter.format(salesReturn.getSubtotalAmount()), printer.getReceiptSummaryAmountCols()));
            sb.append("\n");
            // An additional amount prints only when positive, labelled with its own description
            // and shown with the currency symbol.
            if (salesReturn.getAdditionalAmount() > 0) {
                sb.append(Helper.paddingRight(salesReturn.getAdditionalDescription(), printer.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("%s %s", salesReturn.getCurrencySymbol(), currencyFormatter.format(salesReturn.getAdditionalAmount())), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());

            printerHelper.setTextBitmapStyle(1); //BOLD THE TOTAL AMOUNT
            // Grand total in bold, with the currency symbol.
            sb.append(Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()));
            sb.append(Helper.paddingLeft(String.format("%s %s", salesReturn.getCurrencySymbol(), currencyFormatter.format(salesReturn.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
            sb.append("\n");
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());
            sb.append("\n");
            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());
            }

            printerHelper.setTextBitmapStyle(0);
            printerHelper.setTextBitmapUnderline(false);
            printerHelper.printAndFeedPaper(100);
            printerHelper.partialCut();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the cash drawer through the printer service after the same status guard. An
     * exception's message is toasted and false returned.
     */
    public boolean openDrawer(Context context, Printer printer) {
        if (printerStatus != PrinterStatus.PRINTER_NORMAL.getValue()) {
            toast(context, String.format("IMIN : %s", messageStatus(printerStatus)));
            return false;
        }
        try {
            PrinterHelper printerHelper = PrinterHelper.getInstance();
            printerHelper.openDrawer();
            return true;
        } catch (Exception e) {
            toast(context, e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints a short sample: logo, store header, rule, an item and amount heading row in the
     * header column widths, rule, then feed, cut and a drawer kick unless the store disables
     * reprint drawer opening. The service is re-initialized first with the application context;
     * that call sits outside the try, so an exception from it reaches the caller.
     */
    public boolean printTestPage(Context context, Store store, Printer printer) {
        if (printerStatus != PrinterStatus.PRINTER_NORMAL.getValue()) {
            toast(context, String.format("IMIN : %s", messageStatus(printerStatus)));
            return false;
        }
        PrinterHelper printerHelper = PrinterHelper.getInstance();
        printerHelper.initPrinterService(context.getApplicationContext());

        String s = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            s += "-";
        }
        logos = printer.isWithLogo();
        StringBuilder sb = new StringBuilder();
        try {
            printerHelper.setPageFormat(1);
            printerHelper.setCodeAlignment(Alignment.CENTER.getValue());
            if (logos) {
                Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
                if (bitmap != null) {
                    try {
                        printerHelper.printBitmap(getBlackWhiteBitmap(bitmap), null);
                        printerHelper.printText("\n", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            printerHelper.printText(store.getReceiptHeader() + "\n", null);
            printerHelper.setCodeAlignment(Alignment.ALIGN_LEFT.getValue());
            printerHelper.printText(s + "\n", null);
            sb.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            printerHelper.printText(sb + "\n", null);
            sb.delete(0, sb.length());
            printerHelper.printText(s + "\n", null);

            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());
            }

            printerHelper.printAndFeedPaper(100);
            printerHelper.partialCut();
            if (!store.isDisableReprintOpenDrawer()) {
                openDrawer(context, printer);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Registered by initPrinter for adapter state changes. It toasts only while Bluetooth is
     * turning on or off; every other state, including the settled on and off states and the -1
     * default when the extra is missing, is ignored.
     */
    static class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int currentState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            switch (currentState) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    toast(context, "Bluetooth ON");
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    toast(context, "Bluetooth OFF");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Connects to a Bluetooth device by hardware address when onLine is true and does nothing
     * otherwise. A malformed address or a missing adapter throws inside the try and is only
     * logged. The socket from connectDevice is not returned; it stays in the static
     * bluetoothSocket.
     */
    public static void connect(Context context, String address, boolean onLine) {
        if (onLine) {
            try {
                BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
                connectDevice(context, device);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Last socket created by connectDevice, shared by all callers; after a failed connect it still
     * refers to the socket that was closed.
     */
    private static BluetoothSocket bluetoothSocket = null;

    /**
     * On Android 12 (API 31) and later, the runtime BLUETOOTH_CONNECT permission is checked first,
     * and a denial returns null with a toast. Next an RFCOMM socket is opened for the service
     * UUID, and connect() blocks until it succeeds or throws. On IOException the socket is closed
     * and null returned; on success the connected socket is returned.
     */
    public static BluetoothSocket connectDevice(Context context, BluetoothDevice device) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    toast(context, context.getString(R.string.bluetooth_permission_denied));
                    return null;
                }
            }
            UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); //serial port profile
            bluetoothSocket = device.createRfcommSocketToServiceRecord(MY_UUID);
            bluetoothSocket.connect();
            toast(context, "IMIN : Bluetooth is connected successfully" + " 11111 ");
        } catch (IOException e) {
            toast(context, "IMIN : " + "FAILUR " + e.getMessage());
            try {
                if (bluetoothSocket != null) {
                    bluetoothSocket.close();
                }
            } catch (IOException e2) {
            }
            return null;
        }
        return bluetoothSocket;
    }

    /**
     * Undoes initPrinter: unregisters the receiver from this context, which must be the context
     * passed to initPrinter, and then releases the printer service.
     */
    public void disconnect(Context context) {
        context.unregisterReceiver(mBluetoothStateReceiver);
        PrinterHelper.getInstance().deInitPrinterService(context);
    }

    /**
     * Prints one label per unit of each item this printer handles, each cut separately: a queue
     * number with a running "n/total" counter, customer, item, optional SKU, combo ingredients,
     * add-ons, kitchen notes and a timestamp. The service is re-initialized with the given context
     * first. A combo line always qualifies; other items qualify when the printer has no group list
     * or lists the item's group.
     */
    private boolean printLabelReceipt(Context context, Store store, Printer printer, SalesOrder salesOrder) {
        if (printerStatus != PrinterStatus.PRINTER_NORMAL.getValue()) {
            toast(context, String.format("IMIN : %s", messageStatus(printerStatus)));
            return false;
        }
        PrinterHelper printerHelper = PrinterHelper.getInstance();
        final Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);
        NumberFormat currencyFormatter = NumberFormat.getNumberInstance();
        currencyFormatter = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm");

        StringBuilder sb = new StringBuilder();
        PrinterHelper.getInstance().initPrinterService(context);
        try {
            printerHelper.setPageFormat(1);
            printerHelper.setCodeAlignment(Alignment.ALIGN_LEFT.getValue());

            // First pass: total quantity this printer will label, so every label can show its
            // position, for example "2/3". It applies the same filter as the printing pass below.
            double dTtlQtyPrint = 0;
            for (SalesOrderItem soi : salesOrder.getActiveOrderItemList()) {
                boolean isPrinted = false; //APPLY PRINTER ITEM GROUP
                if (soi.getProductComboId() <= 0 && (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0)) {
                    for (ProductGroup productGroup : printer.getValidProductGroups()) {
                        if (soi.getProductGroupId() == productGroup.getId()) {
                            isPrinted = true;
                            break;
                        }
                    }
                } else {
                    isPrinted = true;
                }
                if (isPrinted) dTtlQtyPrint += soi.getQty();
            }

            int iCount = 1;
            for (SalesOrderItem soi : salesOrder.getActiveOrderItemList()) {
                boolean isPrinted = false; //APPLY PRINTER ITEM GROUP
                if (soi.getProductComboId() <= 0 && (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0)) {
                    for (ProductGroup productGroup : printer.getValidProductGroups()) {
                        if (soi.getProductGroupId() == productGroup.getId()) {
                            isPrinted = true;
                            break;
                        }
                    }
                } else {
                    isPrinted = true;
                }
                // Items outside the printer's groups are skipped, and iCount is not advanced for
                // them.
                if (!isPrinted) continue;

                // The loop runs while iQty is less than the quantity, so a fractional quantity
                // rounds up: 1.5 prints 2 labels, while the total still shows 1.5.
                for (int iQty = 0; iQty < soi.getQty(); iQty++) { //break down the ordered item with qty in multiple receipts
                    // Header row: "No: " with the queue number on the left and the counter on the
                    // right; "[Q*]" uses the masked queue number.
                    if (printer.getName().contains("[Q*]")) {
                        sb.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMasking(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        sb.append(Helper.paddingLeft(String.format("%s/%s", currencyFormatter.format(iCount), currencyFormatter.format(dTtlQtyPrint)), printer.getReceiptHeaderRightCols()));
                    } else {
                        sb.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNo(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        sb.append(Helper.paddingLeft(String.format("%s/%s", currencyFormatter.format(iCount), currencyFormatter.format(dTtlQtyPrint)), printer.getReceiptHeaderRightCols()));
                    }
                    sb.append("\n");

                    if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                        sb.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                        sb.append("\n");
                    }
                    if (soi.getItemVariantName() != null && soi.getItemVariantName().length() > 0) {
                        sb.append(String.format("%s (%s)", soi.getItemName(), soi.getItemVariantName()));
                    } else {
                        sb.append(soi.getItemName());
                    }
                    sb.append("\n");
                    // Printers tagged "[WSOP]" add the item's SKU when it is non-empty.
                    if (printer.getName().contains("[WSOP]")) {
                        String sku = soi.getSKU(soi);
                        if (sku != null && sku.length() > 0) {
                            sb.append(String.format("%s", sku));
                            sb.append("\n");
                        }
                    }

                    // Combo ingredients are always listed on labels, with quantity scaled by the
                    // item quantity.
                    if (soi.getOrderItemProducts() != null && soi.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct soip : soi.getOrderItemProducts()) {
                            if (soip.getItemVariantName() != null && soip.getItemVariantName().length() > 0) {
                                sb.append(String.format("%sx %s (%s)", currencyFormatter.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName()));
                            } else {
                                sb.append(String.format("%sx %s", currencyFormatter.format(soi.getQty() * soip.getQty()), soip.getItemName()));
                            }
                            sb.append("\n");
                        }
                    }

                    // Add-ons print as "* Name"; "[AXQ]" printers add the scaled quantity, for
                    // example "* 2x Name".
                    if (soi.getOrderItemAddOns() != null && soi.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn addOn : soi.getOrderItemAddOns()) {
                            double addOnQty = addOn.getExtraQty(addOn) * soi.getQty();
                            String addOnLabel = String.format("* %s", addOn.getName());
                            if (printer.getName().contains("[AXQ]")) {
                                addOnLabel = String.format("* %sx %s", currencyFormatter.format(addOnQty), addOn.getName());
                            }
                            sb.append(addOnLabel);
                            sb.append("\n");
                        }
                    }
                    // Kitchen notes print in parentheses, uppercased on "[UPN]" printers.
                    if (soi.getFNotes() != null && soi.getFNotes().length() > 0) {
                        if (printer.getName().contains("[UPN]")) {
                            sb.append(String.format("(%s)", soi.getFNotes().toUpperCase()));
                        } else {
                            sb.append(String.format("(%s)", soi.getFNotes()));
                        }
                        sb.append("\n");
                    }
                    // Each label ends with the print time and five blank lines before its own feed
                    // and cut, and the counter then advances.
                    sb.append(dateTimeFormatter.format(new Date()));
                    sb.append("\n");
                    sb.append("\n\n\n\n\n");
                    printerHelper.printText(sb.toString(), null);
                    sb.delete(0, sb.length());
                    if (printer.getSeriesName().equals("TP-C2")) {
                        sb.append("\n");
                        sb.append("\n");
                        sb.append("\n");
                        sb.append("\n");
                        sb.append("\n");
                        printerHelper.printText(sb.toString(), null);
                        sb.delete(0, sb.length());
                    }
                    printerHelper.printAndFeedPaper(100);
                    printerHelper.partialCut();

                    iCount += 1;
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints one kitchen ticket for the order's new, additional or cancelled items, filtered to
     * the printer's product groups. The flags choose the title and the item list: isAdditional
     * takes precedence over isCancelled, and a voided order also gets the cancelled title. Dine-in
     * orders in resto stores have their take-away items printed in a second block. Returns false
     * on a bad printer status or on any exception.
     */
    private boolean printReceiptGroup(Context context, Store store, User user, Printer printer, SalesOrder salesOrder, boolean isAdditional, boolean isCancelled, boolean isPrintAsNewOrder) {
        if (printerStatus != PrinterStatus.PRINTER_NORMAL.getValue()) {
            toast(context, String.format("IMIN : %s", messageStatus(printerStatus)));
            return false;
        }
        PrinterHelper printerHelper = PrinterHelper.getInstance();
        final Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);
        NumberFormat currencyFormatter = NumberFormat.getNumberInstance();
        currencyFormatter = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy");

        String s = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            s += "-";
        }
        // Fixed 20-dash separator, independent of printer width; it separates dine-in and
        // take-away blocks and follows notes on "[WL]" printers.
        String sRib = "";
        for (int i = 0; i < 20; i++) {
            sRib += "-";
        }

        logos = printer.isWithLogo();
        StringBuilder sb = new StringBuilder();
        // Re-initializes the service with the given context on every ticket.
        printerHelper.initPrinterService(context);
        try {
            printerHelper.setPageFormat(1);
            printerHelper.setCodeAlignment(Alignment.CENTER.getValue());
            if (logos) {
                Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
                if (bitmap != null) {
                    try {
                        printerHelper.printBitmap(getBlackWhiteBitmap(bitmap), null);
                        printerHelper.printText("\n", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // A printer flagged for the cashier marks its tickets as a backup copy.
            if (printer.isForCashier()) {
                sb.append("* BACKUP PRINTER *");
                sb.append("\n");
            }
            // "[PN]" printers print their own name with the tag removed, so "Grill[PN]" prints
            // "Grill".
            if (printer.getName().contains("[PN]")) {
                sb.append(printer.getName().replace("[PN]", ""));
                sb.append("\n");
            }

            if (isAdditional) {
                sb.append(context.getString(R.string.additionals));
            } else if (isCancelled || salesOrder.getStatus().equals("X")) {
                sb.append(context.getString(R.string.cancelled));
            } else {
                // A ticket reprinted as a new order gets "(R)" after the new-order title.
                if (isPrintAsNewOrder) {
                    sb.append(String.format("%s (R)", context.getString(R.string.new_order)));
                } else {
                    sb.append(context.getString(R.string.new_order));
                }
            }
            sb.append("\n");
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());

            printerHelper.printText(store.getName() + "\n" + "\n", null);
            printerHelper.setTextBitmapStyle(0);
            printerHelper.setTextBitmapUnderline(false);

            printerHelper.setCodeAlignment(Alignment.ALIGN_LEFT.getValue());
            String restoModeName = salesOrder.getRemarkOrder(salesOrder);
            // Two-row header: the labels for order time and server, then their values in the same
            // left and right column widths.
            sb.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            //RECEIPT - SERVER LABEL
            String servedByName = salesOrder.getServeByName();
            // "[KBS]" printers name the passed user instead of the order's server, provided that
            // user has a non-empty name.
            if (printer.getName().contains("[KBS]") && user != null && user.getName() != null && user.getName().length() > 0) {
                servedByName = user.getName();
            }
            // The time shown depends on the ticket type through getOrderTime(isAdditional,
            // isCancelled).
            sb.append(Helper.paddingRight(dateTimeFormatter.format(salesOrder.getOrderTime(isAdditional, isCancelled)), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(servedByName, printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            sb.append("\n");
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());

            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                sb.append("\n");
                sb.append("\n");
            }
            // The order number fills the left column, or blank padding does when there is none, so
            // the guests or mode text stays right-aligned.
            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0) {
                sb.append(Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                sb.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols())); //no order and no guest
            }
            // Resto stores with guests show the guest count, for example "4 <guest>"; otherwise a
            // non-keyword mode goes in the right column.
            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
                sb.append(Helper.paddingLeft(String.format("%d %s", salesOrder.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            } else if (restoModeName != null && restoModeName.length() > 0 &&
                    !restoModeName.contains("QPON") && !restoModeName.contains("DINE-IN") && !restoModeName.contains("TAKE-AWAY") && !restoModeName.contains("DELIVERY") &&
                    !restoModeName.contains("GOFOOD") && !restoModeName.contains("GRABFOOD") && !restoModeName.contains("SHOPEEFOOD") && !restoModeName.contains("TRAVELOKA-EATS")) {
                sb.append(Helper.paddingLeft(restoModeName, printer.getReceiptHeaderRightCols()));
            }
            sb.append("\n");
            sb.append(s);
            sb.append("\n");
            sb.append(context.getString(R.string.item));
            sb.append("\n");
            sb.append(s);
            sb.append("\n");
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());

            //SPLIT ITEMS BASIS COURSE LINE AND UNCATEGORIZED
            List<SalesOrderItem> salesOrderItemListTakeAway = null;
            // Picks the items for this ticket. For resto stores whose mode equals exactly
            // "DINE-IN", the helper returns two lists, index 0 for dine-in and index 1 for
            // take-away; other orders use one list and leave the take-away list null. Additional
            // items of an order that is not managed by Realm come from a method that is given the
            // order itself.
            RealmList<SalesOrderItem> salesOrderItems;
            if (!isAdditional) { //NEW ITEM
                if (!isCancelled) { //DINE IN / TAKE AWAY
                    if (store.isRestoMode() && (restoModeName != null && restoModeName.equals("DINE-IN"))) {
                        List<RealmList<SalesOrderItem>> salesOrderItemList = salesOrder.getActiveOrderItemListDineInTakeAway();
                        salesOrderItems = salesOrderItemList.get(0);
                        salesOrderItemListTakeAway = salesOrderItemList.get(1);
                    } else {
                        salesOrderItems = salesOrder.getActiveOrderItemList();
                    }
                } else {
                    if (store.isRestoMode() && (restoModeName != null && restoModeName.equals("DINE-IN"))) {
                        List<RealmList<SalesOrderItem>> salesOrderItemList = salesOrder.getCancelledOrderItemListDineInTakeAway();
                        salesOrderItems = salesOrderItemList.get(0);
                        salesOrderItemListTakeAway = salesOrderItemList.get(1);
                    } else {
                        salesOrderItems = salesOrder.getCancelledOrderItemList();
                    }
                }
            } else { //ADDITIONALS
                if (store.isRestoMode() && (restoModeName != null && restoModeName.equals("DINE-IN"))) {
                    List<RealmList<SalesOrderItem>> salesOrderItemList = salesOrder.getAdditionalOrderItemListDineInTakeAway();
                    salesOrderItems = salesOrderItemList.get(0);
                    salesOrderItemListTakeAway = salesOrderItemList.get(1);
                } else {
                    if (salesOrder.isManaged()) {
                        salesOrderItems = salesOrder.getAdditionalOrderItemList();
                    } else {
                        salesOrderItems = salesOrder.getAdditionalOrderItemListNotManaged(salesOrder);
                    }
                }
            }

            // Records whether any dine-in line reached the ticket; the take-away block uses it to
            // decide whether a separator comes first.
            boolean isPrinted = false;
            if (salesOrderItems.size() > 0) {
                // With course lines, the centered mode, table or queue line prints first, then
                // each course line that has items is named and followed by its matching order
                // items, then items in no course line under the uncategorized heading. The
                // centered line and the course names print even when no item passes the printer's
                // group filter.
                if (salesOrder.getCourseLines().size() > 0) {
                    // Same cases as the receipt's centered line, with queueing considered only for
                    // resto stores here.
                    if (store.isRestoMode() && ((restoModeName != null && (
                            restoModeName.contains("QPON") ||
                                    restoModeName.contains("DINE-IN") ||
                                    restoModeName.contains("TAKE-AWAY") ||
                                    restoModeName.contains("DELIVERY") ||
                                    restoModeName.contains("GOFOOD") ||
                                    restoModeName.contains("GRABFOOD") ||
                                    restoModeName.contains("SHOPEEFOOD") ||
                                    restoModeName.contains("TRAVELOKA-EATS")
                    ))
                            || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || store.isWithQueue())) {
                        printerHelper.setCodeAlignment(Alignment.CENTER.getValue());
                        if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                            if (restoModeName != null && (
                                    restoModeName.contains("QPON") ||
                                            restoModeName.contains("DINE-IN") ||
                                            restoModeName.contains("TAKE-AWAY") ||
                                            restoModeName.contains("DELIVERY") ||
                                            restoModeName.contains("GOFOOD") ||
                                            restoModeName.contains("GRABFOOD") ||
                                            restoModeName.contains("SHOPEEFOOD") ||
                                            restoModeName.contains("TRAVELOKA-EATS")
                            )) {
                                sb.append(String.format("%s (%s)", restoModeName, salesOrder.getTableNo()));
                                // With a keyword mode and a table, a second line carries the queue
                                // number only on "[QB]" or "[Q*]" printers. "[QB]" also turns bold
                                // on, which covers the whole centered block because it prints in
                                // one call; bold is cleared afterwards.
                                if ((printer.getName().contains("[QB]") || printer.getName().contains("[Q*]")) && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) { //PRINT QUEUE NO
                                    sb.append("\n");
                                    if (printer.getName().contains("[Q*]")) {
                                        sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                    } else {
                                        printerHelper.setFontBold(true);
                                        sb.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                                    }
                                }
                            } else {
                                if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) { //PRINT QUEUE NO
                                    if (printer.getName().contains("[Q*]")) {
                                        sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                                    } else {
                                        sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                                    }
                                } else {
                                    sb.append(salesOrder.getTableNo());
                                }
                            }
                        } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                            if (restoModeName != null && (
                                    restoModeName.contains("QPON") ||
                                            restoModeName.contains("DINE-IN") ||
                                            restoModeName.contains("TAKE-AWAY") ||
                                            restoModeName.contains("DELIVERY") ||
                                            restoModeName.contains("GOFOOD") ||
                                            restoModeName.contains("GRABFOOD") ||
                                            restoModeName.contains("SHOPEEFOOD") ||
                                            restoModeName.contains("TRAVELOKA-EATS")
                            ))
                            { //PRINT QUEUE NO
                                if (printer.getName().contains("[Q*]")) {
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), restoModeName));
                                } else {
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), restoModeName));
                                }
                            } else {
                                if (printer.getName().contains("[Q*]")) {
                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                } else {
                                    sb.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                                }
                            }
                        } else if (restoModeName != null) {
                            sb.append(restoModeName);
                        }
                        sb.append("\n");
                        printerHelper.printText(sb.toString(), null);
                        sb.delete(0, sb.length());
                        printerHelper.setFontBold(false);
                        printerHelper.setCodeAlignment(Alignment.ALIGN_LEFT.getValue());
                    }

                    // Counts printed course headings; only the first heading is printed without
                    // two blank lines before it.
                    int icIndex = 0;
                    for (CourseLineDTO cLine : salesOrder.getCourseLines()) {
                        if (cLine.getItems() != null && cLine.getItems().size() > 0) {
                            if (icIndex > 0) {
                                sb.append(String.format("\n\n%s\n", cLine.getName()));
                            } else {
                                sb.append(String.format("%s\n", cLine.getName()));
                            }
                            for (SalesOrderItem soi : salesOrderItems) {
                                if (!DataAccess.isOrderItemInCourseLine(soi, cLine)) continue;
                                // The item goes into the same buffer as its heading; the returned
                                // flag only updates isPrinted.
                                boolean isIsPrinted = populateOrderItemReceiptGroupTextData(context, printer, currencyFormatter, soi, sb, sRib, cLine, null, isAdditional, isCancelled);
                                if (isIsPrinted) isPrinted = true;
                            }
                            icIndex += 1;
                        }
                    }
                    //PRINT UNASSIGNED COURSE LINE ITEMS
                    List<CourseLineOrderItemDTO> orderItemDtOs = DataAccess.getAvailableCourseLineOrderItems(salesOrderItems, salesOrder.getCourseLines());
                    if (orderItemDtOs.size() > 0) {
                        sb.append(String.format("\n\n%s\n", context.getString(R.string.uncategorized)));
                        for (SalesOrderItem soi : salesOrderItems) {
                            if (!DataAccess.isOrderItemInCourseLineOrderItems(soi, orderItemDtOs)) continue;
                            boolean isIsPrinted = populateOrderItemReceiptGroupTextData(context, printer, currencyFormatter, soi, sb, sRib, null, orderItemDtOs, isAdditional, isCancelled);
                            if (isIsPrinted) isPrinted = true;
                        }
                    }
                } else { //COURSE LINES ARE NOT SPLIT
                    // Without course lines, items are rendered into a separate buffer first, so
                    // the centered header prints only when at least one item passed the group
                    // filter.
                    StringBuilder sbiLocal = new StringBuilder();
                    for (SalesOrderItem soi : salesOrderItems) {
                        populateOrderItemReceiptGroupTextData(context, printer, currencyFormatter, soi, sbiLocal, sRib, null, null, isAdditional, isCancelled);
                    }
                    if (sbiLocal.length() > 0) {
                        if (store.isRestoMode() && ((restoModeName != null && (
                                restoModeName.contains("QPON") ||
                                        restoModeName.contains("DINE-IN") ||
                                        restoModeName.contains("TAKE-AWAY") ||
                                        restoModeName.contains("DELIVERY") ||
                                        restoModeName.contains("GOFOOD") ||
                                        restoModeName.contains("GRABFOOD") ||
                                        restoModeName.contains("SHOPEEFOOD") ||
                                        restoModeName.contains("TRAVELOKA-EATS")
                        ))
                                || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || store.isWithQueue())) {
                            printerHelper.setCodeAlignment(Alignment.CENTER.getValue());
                            if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                                if (restoModeName != null && (
                                        restoModeName.contains("QPON") ||
                                                restoModeName.contains("DINE-IN") ||
                                                restoModeName.contains("TAKE-AWAY") ||
                                                restoModeName.contains("DELIVERY") ||
                                                restoModeName.contains("GOFOOD") ||
                                                restoModeName.contains("GRABFOOD") ||
                                                restoModeName.contains("SHOPEEFOOD") ||
                                                restoModeName.contains("TRAVELOKA-EATS")
                                )) {
                                    sb.append(String.format("%s (%s)", restoModeName, salesOrder.getTableNo()));
                                    if ((printer.getName().contains("[QB]") || printer.getName().contains("[Q*]")) && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) { //PRINT QUEUE NO
                                        sb.append("\n");
                                        if (printer.getName().contains("[Q*]")) {
                                            sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                        } else {
                                            printerHelper.setFontBold(true);
                                            sb.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                                        }
                                    }
                                } else {
                                    if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) { //PRINT QUEUE NO
                                        if (printer.getName().contains("[Q*]")) {
                                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                                        } else {
                                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                                        }
                                    } else {
                                        sb.append(salesOrder.getTableNo());
                                    }
                                }
                            } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                if (restoModeName != null && (
                                        restoModeName.contains("QPON") ||
                                                restoModeName.contains("DINE-IN") ||
                                                restoModeName.contains("TAKE-AWAY") ||
                                                restoModeName.contains("DELIVERY") ||
                                                restoModeName.contains("GOFOOD") ||
                                                restoModeName.contains("GRABFOOD") ||
                                                restoModeName.contains("SHOPEEFOOD") ||
                                                restoModeName.contains("TRAVELOKA-EATS")
                                ))
                                { //PRINT QUEUE NO
                                    if (printer.getName().contains("[Q*]")) {
                                        sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), restoModeName));
                                    } else {
                                        sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), restoModeName));
                                    }
                                } else {
                                    if (printer.getName().contains("[Q*]")) {
                                        sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                    } else {
                                        sb.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                                    }
                                }
                            } else if (restoModeName != null) {
                                sb.append(restoModeName);
                            }
                            sb.append("\n");
                            printerHelper.printText(sb.toString(), null);
                            sb.delete(0, sb.length());
                            printerHelper.setFontBold(false);
                            printerHelper.setCodeAlignment(Alignment.ALIGN_LEFT.getValue());
                        }
                        sb.append(sbiLocal);
                        isPrinted = true;
                    }
                }
                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());
            }
            // Take-away items of a dine-in order are rendered separately. If any pass the filter,
            // a rib separator comes first when dine-in lines printed, then "TAKE-AWAY (12)" or
            // "TAKE-AWAY", then a bold queue line for "[QB]" or "[Q*]" printers, then the items.
            if (salesOrderItemListTakeAway != null && salesOrderItemListTakeAway.size() > 0) { //TAKE AWAY ITEMS
                StringBuilder sbiTakeAway = new StringBuilder();
                for (SalesOrderItem soi : salesOrderItemListTakeAway) {
                    populateOrderItemReceiptGroupTextData(context, printer, currencyFormatter, soi, sbiTakeAway, sRib, null, null, isAdditional, isCancelled);
                }
                if (sbiTakeAway.length() > 0) {
                    printerHelper.setCodeAlignment(Alignment.CENTER.getValue());
                    if (isPrinted) {
                        sb.append("\n");
                        sb.append(sRib);
                        sb.append("\n");
                    }

                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        sb.append(String.format("TAKE-AWAY (%s)", salesOrder.getTableNo()));
                    } else {
                        sb.append("TAKE-AWAY");
                    }
                    printerHelper.printText(sb.toString(), null);
                    sb.delete(0, sb.length());
                    if ((printer.getName().contains("[QB]") || printer.getName().contains("[Q*]")) && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) { //PRINT QUEUE NO
                        printerHelper.setFontBold(true);
                        sb.append("\n");
                        if (printer.getName().contains("[Q*]")) {
                            sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                        } else {
                            sb.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                        }
                    }
                    sb.append("\n");
                    printerHelper.printText(sb.toString(), null);
                    sb.delete(0, sb.length());
                    printerHelper.setFontBold(false);
                    printerHelper.setCodeAlignment(Alignment.ALIGN_LEFT.getValue());

                    sb.append(sbiTakeAway);
                    printerHelper.printText(sb.toString(), null);
                    sb.delete(0, sb.length());
                }
            }
            //SPLIT ITEMS BASIS COURSE LINE AND UNCATEGORIZED

            if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                // Order notes print after all items, uppercased on "[UPN]" printers.
                sb.append("\n");
                if (printer.getName().contains("[UPN]")) {
                    sb.append(String.format("%s", salesOrder.getNotes().toUpperCase()));
                } else {
                    sb.append(salesOrder.getNotes());
                }
                sb.append("\n");
                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());
            }

            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());
            }

            // Every ticket ends with the standard feed and a partial cut.
            printerHelper.printAndFeedPaper(100);
            printerHelper.partialCut();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Per copy, printers tagged "[LBL]" print per-unit labels, while others print a new-order
     * kitchen ticket; the first false stops the loop and is returned.
     */
    public boolean printReceiptGroup(Context context, Store store, User user, Printer printer, SalesOrder salesOrder, boolean isPrintAsNewOrder) {
        boolean b = true;
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (printer.getName().contains("[LBL]")) {
                b = printLabelReceipt(context, store, printer, salesOrder);
            } else {
                b = printReceiptGroup(context, store, user, printer, salesOrder, false, false, isPrintAsNewOrder);
            }
            if (!b) {
                break;
            }
        }
        return b;
    }

    /**
     * Per copy, prints the additional ticket when isAdditional is set and then the cancelled
     * ticket when isCancelled is set; the cancelled one is skipped if the additional one failed.
     * With both flags false the loop prints nothing and returns true.
     */
    public boolean printAdditionalReceiptGroup(Context context, Store store, User user, Printer printer, SalesOrder salesOrder, boolean isAdditional, boolean isCancelled) {
        boolean b = true;
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (isAdditional) {
                b = printReceiptGroup(context, store, user, printer, salesOrder, true, false, false);
            }
            if (b && isCancelled) {
                b = printReceiptGroup(context, store, user, printer, salesOrder, false, true, false);
            }
            if (!b) {
                break;
            }
        }
        return b;
    }

    /**
     * Appends one order item's ticket text to sbiLocal and reports whether it contributed
     * anything. A plain item is filtered by the printer's product groups. A combo is filtered per
     * ingredient by course (cLine for a course line, orderItemDtOs for uncategorized items,
     * neither for no filter) and by product group. Output starts with a newline, uses three-space
     * indents for ingredients and add-ons, and ends with notes and a newline.
     */
    private static boolean populateOrderItemReceiptGroupTextData(Context context, Printer printer, NumberFormat currencyFormatter,
                                                                 SalesOrderItem soi, StringBuilder sbiLocal, String sRib,
                                                                 CourseLineDTO cLine, List<CourseLineOrderItemDTO> orderItemDtOs,
                                                                 boolean isAdditional, boolean isCancelled) {
        boolean isPrinted;
        if (soi.getProductComboId() <= 0) { //MAIN ITEM
            // True when the printer has no group list or lists this item's group.
            boolean isPrinterWithItemGroupCheck = false;
            if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                for (ProductGroup productGroup : printer.getValidProductGroups()) {
                    if (soi.getProductGroupId() == productGroup.getId()) {
                        isPrinterWithItemGroupCheck = true;
                        break;
                    }
                }
            } else {
                isPrinterWithItemGroupCheck = true;
            }
            if (isPrinterWithItemGroupCheck) {
                sbiLocal.append("\n");
                if (soi.getItemVariantName() != null && soi.getItemVariantName().length() > 0) {
                    // Quantity comes from getQtyFreeItemExtra for the ticket type, for example "2x
                    // Burger (Large)".
                    sbiLocal.append(String.format("%sx %s (%s)", currencyFormatter.format(soi.getQtyFreeItemExtra(isAdditional, isCancelled)), soi.getItemName(), soi.getItemVariantName()));
                } else {
                    sbiLocal.append(String.format("%sx %s", currencyFormatter.format(soi.getQtyFreeItemExtra(isAdditional, isCancelled)), soi.getItemName()));
                }
                // Every add-on of a plain item is listed indented as "+Name"; "[AXQ]" printers add
                // the quantity scaled by the item quantity, such as "+2x Cheese".
                if (soi.getOrderItemAddOns() != null && soi.getOrderItemAddOns().size() > 0) {
                    for (SalesOrderItemAddOn addOn : soi.getOrderItemAddOns()) {
                        double addOnQty = addOn.getExtraQty(addOn) * soi.getQty();
                        String addOnLabel = String.format("   +%s", addOn.getName());
                        if (printer.getName().contains("[AXQ]")) {
                            addOnLabel = String.format("   +%sx %s", currencyFormatter.format(addOnQty), addOn.getName());
                        }
                        sbiLocal.append("\n");
                        sbiLocal.append(addOnLabel);
                    }
                }
                // Kitchen notes go under a notes label, uppercased on "[UPN]" printers and
                // followed by the rib on "[WL]" printers.
                if (soi.getFNotes() != null && soi.getFNotes().length() > 0) {
                    sbiLocal.append("\n");
                    sbiLocal.append(context.getString(R.string.notes));
                    sbiLocal.append("\n");
                    if (printer.getName().contains("[UPN]")) {
                        sbiLocal.append(String.format("%s", soi.getFNotes().toUpperCase()));
                    } else {
                        sbiLocal.append(soi.getFNotes());
                    }
                    if (printer.getName().contains("[WL]")) {
                        sbiLocal.append("\n");
                        sbiLocal.append(sRib);
                    }
                }
                sbiLocal.append("\n");
                isPrinted = true;
            } else {
                isPrinted = false;
            }
        } else { //COMBO PRODUCT ITEMS
            // The combo's name is printed once, before its first ingredient that passes both the
            // course and the group filter; if none passes, nothing at all is appended for the
            // combo.
            boolean titleDisplayed = false;
            isPrinted = false;
            for (SalesOrderItemProduct soip : soi.getOrderItemProducts()) {
                // With both cLine and orderItemDtOs null, every ingredient counts as being in the
                // selected course.
                boolean isIngredientInSelectedCourse = true;
                if (cLine != null) {
                    isIngredientInSelectedCourse = DataAccess.isOrderItemProductInCourseLine(soi, soip, cLine);
                }
                if (orderItemDtOs != null) {
                    isIngredientInSelectedCourse = DataAccess.isOrderItemProductInCourseLineOrderItems(soi, soip, orderItemDtOs);
                }
                if (isIngredientInSelectedCourse) {
                    boolean isIngredientInPrinterGroup = false;
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (productGroup.getId() == soip.getProductGroupId()) {
                                isIngredientInPrinterGroup = true;
                                break;
                            }
                        }
                    } else {
                        isIngredientInPrinterGroup = true;
                    }
                    if (isIngredientInPrinterGroup) {
                        if (!titleDisplayed) { //TITLE FOR PRODUCT COMBO
                            sbiLocal.append("\n");
                            if (soi.getItemVariantName() != null && soi.getItemVariantName().length() > 0) {
                                sbiLocal.append(String.format("%s (%s)", soi.getItemName(), soi.getItemVariantName()));
                            } else {
                                sbiLocal.append(String.format("%s", soi.getItemName()));
                            }
                        }
                        titleDisplayed = true;
                    }
                }
                // Once the title is out, each further ingredient of the selected course prints
                // when it is in this printer's groups.
                if (titleDisplayed && isIngredientInSelectedCourse) {
                    boolean isPrinterWithIngredientGroupCheck = false;
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (soip.getProductGroupId() == productGroup.getId()) {
                                isPrinterWithIngredientGroupCheck = true;
                                break;
                            }
                        }
                    } else {
                        isPrinterWithIngredientGroupCheck = true;
                    }
                    if (isPrinterWithIngredientGroupCheck) {
                        sbiLocal.append("\n");
                        if (soip.getItemVariantName() != null && soip.getItemVariantName().length() > 0) {
                            // Ingredient quantity is its own quantity times the combo quantity: 2
                            // per combo times 3 combos prints "6x Fries".
                            sbiLocal.append(String.format("   %sx %s (%s)", currencyFormatter.format(soip.getQty() * soi.getQty()), soip.getItemName(), soip.getItemVariantName()));
                        } else {
                            sbiLocal.append(String.format("   %sx %s", currencyFormatter.format(soip.getQty() * soi.getQty()), soip.getItemName()));
                        }

                        // Only the combo's add-ons whose product id matches this ingredient are
                        // listed beneath it.
                        if (soi.getOrderItemAddOns() != null && soi.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn addOn : soi.getOrderItemAddOns()) {
                                if (addOn.getProductId() == soip.getProductId()) {
                                    double addOnQty = addOn.getExtraQty(addOn) * soi.getQty();
                                    String addOnLabel = String.format("   +%s", addOn.getName());
                                    if (printer.getName().contains("[AXQ]")) {
                                        addOnLabel = String.format("   +%sx %s", currencyFormatter.format(addOnQty), addOn.getName());
                                    }
                                    sbiLocal.append("\n");
                                    sbiLocal.append(addOnLabel);
                                }
                            }
                        }
                    }
                    // Set for each in-course ingredient once the title is out, so the result
                    // reports whether the combo put anything on the ticket.
                    isPrinted = true; //product combo ingredient
                }
            }
            // Combo notes and the closing newline follow only when the title printed.
            if (titleDisplayed) {
                if (soi.getFNotes() != null && soi.getFNotes().length() > 0) {
                    sbiLocal.append("\n");
                    sbiLocal.append(context.getString(R.string.notes));
                    sbiLocal.append("\n");
                    if (printer.getName().contains("[UPN]")) {
                        sbiLocal.append(String.format("%s", soi.getFNotes().toUpperCase()));
                    } else {
                        sbiLocal.append(soi.getFNotes());
                    }
                    if (printer.getName().contains("[WL]")) {
                        sbiLocal.append("\n");
                        sbiLocal.append(sRib);
                    }
                }
                sbiLocal.append("\n");
            }
        }
        return isPrinted;
    }

    /**
     * Pass-through to printPaymentQRCodeData with the same arguments.
     */
    public static boolean printPaymentQrCode(Context context, int printCount, Store store, Printer printer, SalesOrder salesOrder, Bitmap bmpQr, String text, double amount) {
        return printPaymentQRCodeData(context, printCount, store, printer, salesOrder, bmpQr, text, amount);
    }

    /**
     * Pass-through to printQRQponTableData with the same arguments.
     */
    public static boolean printQRQponTable(Context context, int printCount, Store store, Printer printer, Bitmap bmpQr, Date dateExpiryQrQpon, String text) {
        return printQRQponTableData(context, printCount, store, printer, bmpQr, dateExpiryQrQpon, text);
    }

    /**
     * Prints a payment QR slip: store header, rule, the QR bitmap as given (it is not dithered
     * like logos), then in bold the caller's text and the currency id with the formatted amount,
     * for example "USD 150,000". A failure printing the bitmap is logged and the slip continues.
     */
    public static boolean printPaymentQRCodeData(Context context, int printCount, Store store, Printer printer, SalesOrder salesOrder, Bitmap bmpQr, String text, double amount) {
        if (printerStatus != PrinterStatus.PRINTER_NORMAL.getValue()) {
            toast(context, String.format("IMIN : %s", messageStatus(printerStatus)));
            return false;
        }
        PrinterHelper printerHelper = PrinterHelper.getInstance();
        Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);
        NumberFormat currencyFormatter = NumberFormat.getNumberInstance();
        currencyFormatter = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy");

        String s = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            s += "-";
        }

        StringBuilder sb = new StringBuilder();
        try {
            printerHelper.setPageFormat(1);
            printerHelper.setCodeAlignment(Alignment.CENTER.getValue());
            printerHelper.printText(store.getReceiptHeader() + "\n", null);
            printerHelper.setTextBitmapStyle(0);
            printerHelper.setTextBitmapUnderline(false);
            sb.append(s);
            sb.append("\n");
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());
            if (bmpQr != null) {
                try {
                    printerHelper.printBitmap(bmpQr, null);
                    printerHelper.printText("\n", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            printerHelper.setTextBitmapStyle(1);
            printerHelper.printText(String.format("%s", text) + "\n", null);
            // Uses the order's currency id, where receipts print the currency symbol.
            printerHelper.printText(String.format("%s %s", salesOrder.getCurrencyId(), currencyFormatter.format(amount)) + "\n", null);

            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());
            }

            printerHelper.printAndFeedPaper(100);
            printerHelper.partialCut();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints a table QR slip: store header, rule, the caller's text in bold, the QR bitmap, then a
     * bold validity line built from R.string.valid_until_s and the expiry date-time. A null expiry
     * date throws in format, and false is returned.
     */
    public static boolean printQRQponTableData(Context context, int printCount, Store store, Printer printer, Bitmap bmpQr, Date expiryDate, String text) {
        if (printerStatus != PrinterStatus.PRINTER_NORMAL.getValue()) {
            toast(context, String.format("IMIN : %s", messageStatus(printerStatus)));
            return false;
        }
        PrinterHelper printerHelper = PrinterHelper.getInstance();
        Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);
        NumberFormat currencyFormatter = NumberFormat.getNumberInstance();
        currencyFormatter = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy");

        String s = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            s += "-";
        }

        StringBuilder sb = new StringBuilder();
        try {
            printerHelper.setPageFormat(1);
            printerHelper.setCodeAlignment(Alignment.CENTER.getValue());
            printerHelper.printText(store.getReceiptHeader() + "\n", null);
            printerHelper.setTextBitmapStyle(0);
            printerHelper.setTextBitmapUnderline(false);
            sb.append(s);
            sb.append("\n");
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());
            printerHelper.setTextBitmapStyle(1);
            sb.append(text);
            sb.append("\n");
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());
            printerHelper.setTextBitmapStyle(0);
            if (bmpQr != null) {
                try {
                    printerHelper.printBitmap(bmpQr, null);
                    printerHelper.printText("\n", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            printerHelper.setTextBitmapStyle(1);
            printerHelper.printText(String.format(context.getString(R.string.valid_until_s), dateTimeFormatter.format(expiryDate)) + "\n", null);

            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());
            }

            printerHelper.printAndFeedPaper(100);
            printerHelper.partialCut();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints a fire-order notice for one course line: logo, title, store name, order time and
     * server, customer (members only, id above 0), order number with guests or free-text mode,
     * then a centered mode or table line, the course line's name and an optional message. Queue
     * numbers do not appear here.
     */
    public boolean printFireOrder(Context context, Store store, Printer printer, SalesOrder salesOrder, CourseLineDTO cLine, String message) {
        if (printerStatus != PrinterStatus.PRINTER_NORMAL.getValue()) {
            toast(context, String.format("IMIN : %s", messageStatus(printerStatus)));
            return false;
        }
        PrinterHelper printerHelper = PrinterHelper.getInstance();
        Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);
        NumberFormat currencyFormatter = NumberFormat.getNumberInstance();
        currencyFormatter = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy");

        String s = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            s += "-";
        }
        String sRib = "";
        for (int i = 0; i < 20; i++) {
            sRib += "-";
        }

        logos = printer.isWithLogo();
        StringBuilder sb = new StringBuilder();
        try {
            printerHelper.setPageFormat(1);
            printerHelper.setCodeAlignment(Alignment.CENTER.getValue());
            if (logos) {
                Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
                if (bitmap != null) {
                    try {
                        printerHelper.printBitmap(getBlackWhiteBitmap(bitmap), null);
                        printerHelper.printText("\n", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            printerHelper.printText(context.getString(R.string.fire_order) + "\n", null);

            printerHelper.printText(store.getName() + "\n" + "\n", null);
            printerHelper.setTextBitmapStyle(0);
            printerHelper.setTextBitmapUnderline(false);

            printerHelper.setCodeAlignment(Alignment.ALIGN_LEFT.getValue());
            String restoModeName = salesOrder.getRemarkOrder(salesOrder);
            sb.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            sb.append(Helper.paddingRight(dateTimeFormatter.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(salesOrder.getServeByName(), printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            sb.append("\n");
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());

            if (salesOrder.getCustomerId() > 0 && salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                sb.append("\n");
                sb.append("\n");
            }
            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0) {
                sb.append(Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                sb.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols())); //no order and no guest
            }
            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
                sb.append(Helper.paddingLeft(String.format("%d %s", salesOrder.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            } else if (restoModeName != null && restoModeName.length() > 0 &&
                    !restoModeName.contains("QPON") && !restoModeName.contains("DINE-IN") && !restoModeName.contains("TAKE-AWAY") && !restoModeName.contains("DELIVERY") &&
                    !restoModeName.contains("GOFOOD") && !restoModeName.contains("GRABFOOD") && !restoModeName.contains("SHOPEEFOOD") && !restoModeName.contains("TRAVELOKA-EATS")) {
                sb.append(Helper.paddingLeft(restoModeName, printer.getReceiptHeaderRightCols()));
            }
            sb.append("\n");
            sb.append(s);
            sb.append("\n");
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());

            // Centered line for resto stores with a keyword mode or a table. Without a table, a
            // walk-in customer (id 0 with a name) is shown after the mode, such as "TAKE-AWAY
            // (<customer>)"; otherwise the mode alone.
            if (store.isRestoMode() && ((restoModeName != null && (
                    restoModeName.contains("QPON") ||
                            restoModeName.contains("DINE-IN") ||
                            restoModeName.contains("TAKE-AWAY") ||
                            restoModeName.contains("DELIVERY") ||
                            restoModeName.contains("GOFOOD") ||
                            restoModeName.contains("GRABFOOD") ||
                            restoModeName.contains("SHOPEEFOOD") ||
                            restoModeName.contains("TRAVELOKA-EATS")
            ))
                    || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0)))
            {
                printerHelper.setCodeAlignment(Alignment.CENTER.getValue());
                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    if (restoModeName != null && (
                            restoModeName.contains("QPON") ||
                                    restoModeName.contains("DINE-IN") ||
                                    restoModeName.contains("TAKE-AWAY") ||
                                    restoModeName.contains("DELIVERY") ||
                                    restoModeName.contains("GOFOOD") ||
                                    restoModeName.contains("GRABFOOD") ||
                                    restoModeName.contains("SHOPEEFOOD") ||
                                    restoModeName.contains("TRAVELOKA-EATS")
                    )) {
                        sb.append(String.format("%s (%s)", restoModeName, salesOrder.getTableNo()));
                    } else {
                        sb.append(salesOrder.getTableNo());
                    }
                } else if (salesOrder.getCustomerId() == 0 && salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                    sb.append(String.format("%s (%s)", restoModeName, salesOrder.getCustomerName()));
                }else {
                    sb.append(restoModeName);
                }
                sb.append("\n");
                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());
                printerHelper.setCodeAlignment(Alignment.ALIGN_LEFT.getValue());
            }

            // The course name has no trailing newline; the message block, when present, begins
            // with one.
            sb.append(cLine.getName());
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());

            if(message!=null && message.length()>0){
                sb.append("\n");
                sb.append(message);
                sb.append("\n");
                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());
            }

            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());
            }

            printerHelper.printAndFeedPaper(100);
            printerHelper.partialCut();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Prints the shift closing report: logo, store name and title, the printed time and optional
     * printed-by user, then one row per ShiftBalanceListItemDTO in list order, then feed and cut.
     */
    public boolean printClosingSalesData(Context context, Store store, User user, Printer printer, List<ShiftBalanceListItemDTO> shiftBalanceListItems) {
        if (printerStatus != PrinterStatus.PRINTER_NORMAL.getValue()) {
            toast(context, String.format("IMIN : %s", messageStatus(printerStatus)));
            return false;
        }
        PrinterHelper printerHelper = PrinterHelper.getInstance();
        Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);
        NumberFormat currencyFormatter = NumberFormat.getNumberInstance();
        currencyFormatter = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy");

        String s = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            s += "-";
        }

        StringBuilder sb = new StringBuilder();
        logos = printer.isWithLogo();
        try {
            printerHelper.setPageFormat(1);
            // Reads the enum's private code field directly, which the outer class may do; it is
            // the same value getValue returns.
            printerHelper.setCodeAlignment(Alignment.CENTER.code);
            if (logos) {
                Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
                if (bitmap != null) {
                    try {
                        printerHelper.printBitmap(getBlackWhiteBitmap(bitmap), null);
                        printerHelper.printText("\n", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            printerHelper.printText(store.getName() + "\n", null);
            printerHelper.setTextBitmapStyle(0);
            printerHelper.setTextBitmapUnderline(false);

            printerHelper.printText(context.getString(R.string.closing_sales) + "\n" + "\n", null);
            printerHelper.setCodeAlignment(Alignment.ALIGN_LEFT.code);

            sb.append(Helper.paddingRight(context.getString(R.string.printed), printer.getClosingSalesHeaderLeftCols()));
            sb.append(Helper.paddingRight(String.format(": %s", dateTimeFormatter.format(new Date())), printer.getClosingSalesHeaderRightCols()));
            sb.append("\n");
            if (user != null && user.getName() != null && user.getName().length() > 0) {
                sb.append(Helper.paddingRight(context.getString(R.string.printed_by), printer.getClosingSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", user.getName()), printer.getClosingSalesHeaderRightCols()));
                sb.append("\n");
            }
            sb.append("\n");
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());

            // Row kinds: header rows use the header column widths and nothing else applies to
            // them; group rows get a blank line before and a rule after; summary rows get a rule
            // before; withSpace rows indent the title by one space. A row that is both group and
            // summary gets the blank line, the rule before and the rule after.
            for (ShiftBalanceListItemDTO closingSales : shiftBalanceListItems) {
                if (closingSales.isHeader()) {
                    sb.append(Helper.paddingRight(closingSales.getTitle(), printer.getClosingSalesHeaderLeftCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", closingSales.getValue()), printer.getClosingSalesHeaderRightCols()));
                    sb.append("\n");
                    continue;
                }
                if (closingSales.isGroup()) sb.append("\n");
                if (closingSales.isSummary()) {
                    sb.append(s);
                    sb.append("\n");
                }
                if (closingSales.isWithSpace()) {
                    sb.append(Helper.paddingRight(String.format(" %s", closingSales.getTitle()), printer.getClosingSalesItemLeftCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", closingSales.getValue()), printer.getClosingSalesItemRightCols()));
                    sb.append("\n");
                } else {
                    sb.append(Helper.paddingRight(closingSales.getTitle(), printer.getClosingSalesItemLeftCols()));
                    sb.append(Helper.paddingLeft(closingSales.getValue(), printer.getClosingSalesItemRightCols()));
                    sb.append("\n");
                }
                if (closingSales.isGroup()) {
                    sb.append(s);
                    sb.append("\n");
                }
            }
            sb.append("\n");
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());

            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());
            }

            printerHelper.printAndFeedPaper(100);
            printerHelper.partialCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints the product-sold summary: logo, store name and title, the reporting date or date
     * range, the printed time, then products under their group headings with "qty / amount" lines,
     * then feed and cut. Rows print in list order, and commodity rows appear only when the store
     * enables them.
     */
    public boolean printProductSalesData(Context context, Store store, Printer printer, List<ProductGroupSalesDTO> productGroupSalesList, List<ProductSalesDTO> productSalesList, Date start, Date end) {
        if (printerStatus != PrinterStatus.PRINTER_NORMAL.getValue()) {
            toast(context, String.format("IMIN : %s", messageStatus(printerStatus)));
            return false;
        }
        PrinterHelper printerHelper = PrinterHelper.getInstance();
        final Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);
        NumberFormat currencyFormatter = NumberFormat.getNumberInstance();
        currencyFormatter = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy");

        String s = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            s += "-";
        }

        StringBuilder sb = new StringBuilder();
        logos = printer.isWithLogo();
        try {
            printerHelper.setPageFormat(1);
            printerHelper.setCodeAlignment(Alignment.CENTER.code);
            if (logos) {
                Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());
                if (bitmap != null) {
                    try {
                        printerHelper.printBitmap(getBlackWhiteBitmap(bitmap), null);
                        printerHelper.printText("\n", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            printerHelper.printText("\n" + store.getName() + "\n", null);
            printerHelper.setTextBitmapStyle(0);
            printerHelper.setTextBitmapUnderline(false);

            printerHelper.printText(context.getString(R.string.product_sold_summary) + "\n" + "\n", null);
            printerHelper.setCodeAlignment(Alignment.ALIGN_LEFT.code);

            // Equal start and end (Date.equals compares milliseconds) print a single date line;
            // otherwise start and end print with times.
            if (!start.equals(end)) {
                sb.append(Helper.paddingRight(context.getString(R.string.start), printer.getProductSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", dateTimeFormatter.format(start)), printer.getProductSalesHeaderRightCols()));
                sb.append("\n");
                sb.append(Helper.paddingRight(context.getString(R.string.end), printer.getProductSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", dateTimeFormatter.format(end)), printer.getProductSalesHeaderRightCols()));
                sb.append("\n");
            } else {
                sb.append(Helper.paddingRight(context.getString(R.string.date), printer.getProductSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", dateFormatter.format(start)), printer.getProductSalesHeaderRightCols()));
                sb.append("\n");
            }
            sb.append(Helper.paddingRight(context.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()));
            sb.append(Helper.paddingRight(String.format(": %s", dateTimeFormatter.format(new Date())), printer.getProductSalesHeaderRightCols()));
            sb.append("\n");

            ProductSalesDTO productSales;
            ProductGroupSalesDTO productGroupSales;
            // Sentinel group id, so the first row triggers a heading lookup unless its own group
            // id is -3.
            long dProductGroupId = -3;
            for (int i = 0; i < productSalesList.size(); i++) {
                productSales = productSalesList.get(i);
                //PRINT GROUP NAME, IF ANY
                if (productSales.getProductGroupId() != dProductGroupId) {
                    // A heading prints each time the group id changes from the previous row, so
                    // rows must arrive grouped to get one heading per group; a group id missing
                    // from productGroupSalesList gets no heading. A heading is "totalQty /
                    // totalAmount" right-aligned across the full width, then the group name and a
                    // rule.
                    dProductGroupId = productSales.getProductGroupId();
                    for (int x = 0; x < productGroupSalesList.size(); x++) {
                        productGroupSales = productGroupSalesList.get(x);
                        if (productGroupSales.getId() == dProductGroupId) {
                            sb.append("\n");
                            sb.append(Helper.paddingLeft(String.format("%s / %s", currencyFormatter.format(productGroupSales.getTotalQty()), currencyFormatter.format(productGroupSales.getTotalAmount())), printer.getNumberCols()));
                            sb.append("\n");
                            sb.append(productGroupSales.getName());
                            sb.append("\n");
                            sb.append(s);
                            sb.append("\n");
                            break;
                        }
                    }
                }

                // Normal products show "qty / amount" right-aligned, then the name with any
                // variant joined by " - ". Commodity products show only the quantity, and only
                // when the store enables commodity rows.
                if (!productSales.isCommodity()) {
                    sb.append(Helper.paddingLeft(String.format("%s / %s", currencyFormatter.format(productSales.getQty()), currencyFormatter.format(productSales.getAmount())), printer.getNumberCols()));
                    sb.append("\n");
                    if (productSales.getItemVariantName() != null && productSales.getItemVariantName().length() > 0) {
                        sb.append(String.format("%s - %s", productSales.getItemName(), productSales.getItemVariantName()));
                        sb.append("\n");
                    } else {
                        sb.append(productSales.getItemName());
                        sb.append("\n");
                    }
                } else if (store.isShowComodityComboReportPos()) { //NO AMOUNT FOR COMMODITY
                    sb.append(Helper.paddingLeft(String.format("%s", currencyFormatter.format(productSales.getQty())), printer.getNumberCols()));
                    sb.append("\n");
                    if (productSales.getItemVariantName() != null && productSales.getItemVariantName().length() > 0) {
                        sb.append(String.format("%s - %s", productSales.getItemName(), productSales.getItemVariantName()));
                        sb.append("\n");
                    } else {
                        sb.append(productSales.getItemName());
                        sb.append("\n");
                    }
                }
            }
            sb.append("\n");
            printerHelper.printText(sb.toString(), null);
            sb.delete(0, sb.length());

            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                printerHelper.printText(sb.toString(), null);
                sb.delete(0, sb.length());
            }

            printerHelper.printAndFeedPaper(100);
            printerHelper.partialCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * First stage of logo conversion: each pixel is composited over white by its alpha and
     * weighted into one gray level. The result goes into an RGB_565 bitmap, which is passed to
     * getGreyBitmap for dithering. RGB_565 stores no alpha, so only the composited gray survives.
     */
    public static Bitmap getBlackWhiteBitmap(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Bitmap bmpBlackWhite = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);

        int[] inPixels = new int[bitmapWidth * bitmapHeight];
        int[] outPixels = new int[bitmapWidth * bitmapHeight];

        bitmap.getPixels(inPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        for (int i = 0; i < inPixels.length; i++) {

            int oldPixel = inPixels[i];
            //weighted grayscale
            int r = (oldPixel >> 16) & 0xff;
            int g = (oldPixel >> 8) & 0xff;
            int b = oldPixel & 0xff;
            // The unsigned shift fills with zeros, so alpha stays within 0 to 255 even when the
            // pixel's top bit is set.
            int alpha = oldPixel >>> 24;
            // Blends over white: alpha 0 gives 255 whatever the color, alpha 255 keeps the color,
            // and alpha 128 on a red of 0 gives (0 + 255 × 127) / 255 = 127.
            r = (r * alpha + 255 * (255 - alpha)) / 255;
            g = (g * alpha + 255 * (255 - alpha)) / 255;
            b = (b * alpha + 255 * (255 - alpha)) / 255;
            // The weights sum to 1.03, so pure white computes to 262 and is clamped back to 255
            // below.
            int gr = (int) (0.33 * r + 0.59 * g + 0.11 * b);

            gr = gr > 255 ? 255 : gr;
            gr = gr > 255 ? 255 : gr;
            gr = gr > 255 ? 255 : gr;
            int gray = Color.argb(alpha, gr, gr, gr);

            outPixels[i] = gray;

        }
        // The gray values are written as one block into the RGB_565 bitmap, row stride equal to
        // the width.
        bmpBlackWhite.setPixels(outPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

        return getGreyBitmap(bmpBlackWhite);
    }

    /**
     * Turns a gray image into pure black and white by thresholding at 128 and spreading each
     * pixel's error to unvisited neighbours: 3/8 to the right, 3/8 below, 1/4 diagonally
     * below-right. Null input returns null. A new RGB_565 bitmap is returned and the input is left
     * unchanged.
     */
    public static Bitmap getGreyBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int[] gray = new int[w * h];

        // compute grayscale
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                // The gray level is read from the red channel; the gray input carries the same
                // level in each channel up to RGB_565 precision.
                gray[i * w + j] = (pix[i * w + j] & 0x00FF0000) >> 16;
            }
        }
        // error diffusion dithering to black and white
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                int pixel = gray[i * w + j];
                int value = pixel;
                // Pixels at 128 or above become white and carry the error pixel minus 255
                // (negative); darker pixels become black and carry the pixel value itself.
                // Example: 200 becomes white with error -55, so the right and lower neighbours
                // each get -20 (integer division truncates -20.6) and the diagonal gets -13.
                if (pixel >= 128) {
                    pix[i * w + j] = 0xFFFFFFFF;
                    value = pixel - 255;
                } else {
                    pix[i * w + j] = 0xFF000000;
                }
                if (j < w - 1 && i < h - 1) {
                    gray[i * w + j + 1] = gray[i * w + j + 1] + value * 3 / 8;
                    gray[(i + 1) * w + j] = gray[(i + 1) * w + j] + value * 3 / 8;
                    gray[(i + 1) * w + j + 1] = gray[(i + 1) * w + j + 1] + value / 4;
                } else if (j == w - 1 && i < h - 1) {
                    gray[(i + 1) * w + j] = gray[(i + 1) * w + j] + value * 3 / 8;
                } else if (j < w - 1 && i == h - 1) {
                    gray[i * w + j + 1] = gray[i * w + j + 1] + value / 4;
                }
            }
        }
        // A fresh bitmap receives the dithered pixels, so the caller's bitmap is not written.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Short toast on the given context. Android's Toast.makeText needs a thread with a Looper,
     * normally the main thread, so the print methods that reach here must run on such a thread.
     */
    protected static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    private enum PrintConnectType {
        USB,
        BLUETOOTH,
        SPI
    }

    /**
     * Alignment codes passed to PrinterHelper.setCodeAlignment: left 0, center 1, right 2.
     */
    private enum Alignment {
        ALIGN_LEFT(0),
        CENTER(1),
        ALIGN_RIGHT(2);

        private final int code;

        Alignment(int i) {
            this.code = i;
        }

        public int getValue() {
            return code;
        }
    }

    private enum TYPEFACE {
        DEFAULT("Typeface.DEFAULT"),
        DEFAULT_BOLD("Typeface.DEFAULT_BOLD"),
        MONOSPACE("Typeface.MONOSPACE"),
        SANS_SERIF("Typeface.SANS_SERIF"),
        SERIF("Typeface.SERIF");

        private final String code;

        TYPEFACE(String i) {
            this.code = i;
        }

        public String getValue() {
            return code;
        }
    }

    /**
     * Codes compared with the status captured in initPrinter; only PRINTER_NORMAL lets printing
     * and the drawer proceed, and the others choose the toast text in messageStatus.
     */
    private enum PrinterStatus {
        NOT_CONNECTED(-1),
        PRINTER_DOOR_OPENED(3),
        PRINTER_HEAD_OVERHEATED(4),
        PAPER_MISSING(7),
        PRINTER_NORMAL(0);

        private final int code;

        PrinterStatus(int i) {
            this.code = i;
        }

        public int getValue() {
            return code;
        }
    }
}
