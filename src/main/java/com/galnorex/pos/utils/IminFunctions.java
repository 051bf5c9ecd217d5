/*
 * Formats and sends receipts, refund slips, kitchen tickets, item labels, QR slips and sales
 * reports to a receipt printer through one shared IminPrintUtils handle, and also drives a cash
 * drawer and a customer-facing LCD. initPrinter must run first: it registers a Bluetooth state
 * receiver, stores the print handle in a static field and connects the drawer, and every method
 * that prints tests that field and shows a toast when it is still null. Each print method builds
 * lines in a StringBuilder, flushes them with printText whenever alignment, bold or text style has
 * to change, and ends by feeding paper and cutting. Layout choices come from Store flags and from
 * bracketed tags found inside the printer's name, such as [HOT] or [QB]. Logos pass through
 * getBlackWhiteBitmap, which blends alpha onto white, greys the pixels and hands them to
 * getGreyBitmap for error-diffusion dithering to two tones.
 */
package com.galnorex.pos.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.Toast;

import com.imin.image.ILcdManager;
import com.imin.library.IminSDKManager;
import com.imin.printerlib.IminPrintUtils;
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
import com.ralveza.commands.CashAPI;

import io.realm.RealmList;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Eager singleton reached through getInstance. The print handle is static, so the static QR
 * printing methods and the instance methods all write through the same connection, and any style
 * left set by one job (alignment, bold, text style) is still set when the next job starts unless
 * that job resets it.
 */
public class IminFunctions {

    /**
     * Written from printer.isWithLogo() at the start of most print jobs and read a few lines later
     * to decide whether the store logo prints. Because it is static, it holds whatever the most
     * recent job stored, not a per-printer setting.
     */
    static boolean logos;

    /**
     * Built when the class loads; the private constructor below makes it the only instance, so
     * state such as the drawer and the receiver belongs to the whole process.
     */
    private static final IminFunctions mIminFunctions = new IminFunctions();
    /**
     * Stays null until initPrinter succeeds in fetching it, and each printing method returns false
     * with a "not connected" toast while it is null. printLabelReceipt and the private
     * printReceiptGroup also overwrite it from IminPrintUtils.getInstance(context) before
     * printing.
     */
    private static IminPrintUtils mIminPrintUtils;
    /**
     * Drawer connection opened in initPrinter and used by openDrawer for one printer series only;
     * disconnect closes it and sets it back to null.
     */
    private CashAPI mDrawer;
    /**
     * Kept so that disconnect can unregister exactly the receiver instance that initPrinter
     * registered.
     */
    private BluetoothStateReceiver mBluetoothStateReceiver;

    private IminFunctions() {}

    /**
     * Returns the one shared instance; callers never construct their own.
     */
    public static IminFunctions getInstance() {
        return mIminFunctions;
    }

    /**
     * Order matters here: the receiver is registered first, then the print handle is fetched, then
     * the drawer is created and connected. Any exception jumps to the catch, so if registration
     * throws, the print handle stays null and printing reports "not connected"; if only the drawer
     * connect throws, printing still works but the drawer field is left holding an unconnected
     * CashAPI.
     */
    public void initPrinter(Context context) {
        try {
            mBluetoothStateReceiver = new BluetoothStateReceiver();
            IntentFilter filter = new IntentFilter();
            // This literal is the value of BluetoothAdapter.ACTION_STATE_CHANGED, so the receiver
            // hears the adapter turning on and off.
            filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            context.registerReceiver(mBluetoothStateReceiver, filter);

            mIminPrintUtils = IminPrintUtils.getInstance(context);
            mDrawer = new CashAPI(context);
            // The three arguments are handed to CashAPI exactly as written; openDrawer later
            // checks isConnect() on this object before using it.
            mDrawer.connect("USB", 9600, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points the shared print handle at a Bluetooth device already chosen by the caller. If
     * initPrinter never ran, the handle is null and the resulting exception is caught and only
     * printed, so the call fails silently.
     */
    public void connectBt(BluetoothDevice device) {
        try {
            mIminPrintUtils.initPrinter(IminPrintUtils.PrintConnectType.BLUETOOTH, device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static variant of connectBt that looks up the device by address first; when bluetoothEnabled
     * is false it does nothing at all, and it relies on initPrinter having set the static handle.
     */
    public static void connect(Context context, String address, boolean bluetoothEnabled) {
        if (bluetoothEnabled) {
            try {
                BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                // getRemoteDevice throws IllegalArgumentException for a malformed address; that,
                // like a null handle, is caught below and the printer stays unconnected.
                BluetoothDevice bd = bm.getAdapter().getRemoteDevice(address);

                mIminPrintUtils.initPrinter(IminPrintUtils.PrintConnectType.BLUETOOTH, bd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Undoes initPrinter in reverse: unregisters the receiver, releases the print handle and
     * closes the drawer. It assumes initPrinter succeeded; Android throws IllegalArgumentException
     * when unregistering a receiver that was never registered, and nothing here catches it.
     */
    public void disconnect(Context context) {
        context.unregisterReceiver(mBluetoothStateReceiver);
        mIminPrintUtils.release();
        if (mDrawer != null) {
            mDrawer.disconnect();
            mDrawer = null;
        }
    }

    /**
     * Short-lived message helper shared by the Bluetooth receiver and openDrawer; it must run on a
     * thread that can show a Toast.
     */
    protected static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getAddress(String ipAux) {

        // Four characters or fewer cannot hold a prefix plus an address, so "TCP:" on its own
        // returns an empty string rather than an empty substring; null is treated the same way.
        if (ipAux == null || ipAux.length() <= 4) {
            return "";
        }
        if (ipAux.startsWith("TCP:")) {
            return ipAux.substring(4);
        }
        if (ipAux.startsWith("BT:")) {
            return ipAux.substring(3);
        }
        if (ipAux.startsWith("USB:")) {
            return ipAux.substring(4);
        }

        return "";
    }

    /**
     * Prints a sample slip: logo, receipt header, an Item/Amount column heading and, when both
     * order numbers are given, a run of queue numbers built by
     * Helper.getQueueNoMaskingAndResetTestPrint so the store can check its queue display. Returns
     * false without printing when no printer handle exists, and false when any printer call
     * throws.
     */
    public boolean printTestPage(Context context, Store store, Printer printer, String startOrderNo, String endOrderNo) {
        if (mIminPrintUtils == null) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        // A rule line exactly as wide as the printer's column count; a printer configured with
        // zero columns gets an empty rule.
        String dashLine = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            dashLine += "-";
        }

        // Read back a few lines below to decide whether the logo prints.
        logos = printer.isWithLogo();

        StringBuilder sb = new StringBuilder();

        try {
            // The four series named here use page format 0 and have underline cleared; every other
            // series, including an empty or unknown name, uses page format 1. A null series name
            // would throw and end the job with false.
            if (printer.getSeriesName().equals("D4") || printer.getSeriesName().equals("D4-Timbangan") || printer.getSeriesName().equals("Falcon 1") || printer.getSeriesName().equals("TP-C2")) {
                mIminPrintUtils.setPageFormat(0);
                mIminPrintUtils.setUnderline(false);
            } else {
                mIminPrintUtils.setPageFormat(1);
            }

            // Alignment 1 is used for the logo and header block; it is switched back to 0 before
            // the column heading.
            mIminPrintUtils.setAlignment(1);
            if (logos) {
                // A missing logo file returns null and is skipped; a failure while converting or
                // printing the bitmap is caught here so the rest of the slip still prints.
                Bitmap logo = Helper.getLogoBitmap(context, store.getId());
                if (logo != null) {
                    try {
                        Bitmap bmpBlackWhite = getBlackWhiteBitmap(logo);
                        mIminPrintUtils.printSingleBitmap(bmpBlackWhite, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            mIminPrintUtils.printText(store.getReceiptHeader() + "\n");


            mIminPrintUtils.setAlignment(0);
            mIminPrintUtils.setTextStyle(0);
            mIminPrintUtils.setUnderline(false);

            mIminPrintUtils.printText(dashLine + "\n");

            // Column heading padded to the printer's left and right header widths, so "Item" fills
            // the left part and "Amount" is pushed to the right edge of the line.
            sb.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            mIminPrintUtils.printText(dashLine + "\n");

            if (startOrderNo != null && endOrderNo != null) {

                // The last three characters are the numeric part and everything before them is the
                // prefix: "A098" gives prefix "A" and number 98. An order number shorter than
                // three characters has no prefix and falls back to the numbers below.
                String orderNoPrefix = startOrderNo.substring(0, Math.max(0, startOrderNo.length() - 3));

                // Fallback range used when the numeric tails cannot be parsed. The two parses run
                // one after the other, so if the start parses and the end does not, the start
                // keeps its parsed value and the end stays at 110.
                int orderNoStart = 90;
                int orderNoEnd = 110;

                try {
                    // Reads the last three characters as the number: "A098" gives 98. A tail such
                    // as "9X1" throws NumberFormatException, which is swallowed, and an order
                    // number shorter than three characters throws StringIndexOutOfBoundsException,
                    // also swallowed.
                    orderNoStart = Integer.parseInt(startOrderNo.substring(startOrderNo.length() - 3));
                    orderNoEnd = Integer.parseInt(endOrderNo.substring(endOrderNo.length() - 3));
                } catch (Exception e) {

                }

                // Both order numbers are printed in full, exactly as passed, before any queue
                // lines.
                sb.append(String.format("Start Order No:\n%s", startOrderNo));
                sb.append("\n");

                sb.append(String.format("End Order No:\n%s", endOrderNo));
                sb.append("\n");

                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());

                // Equal start and end print just one queue line, built from the prefix and the
                // parsed start number.
                if (startOrderNo.equals(endOrderNo)) {
                    sb.append(String.format("Queue: %s", Helper.getQueueNoMaskingAndResetTestPrint(store, orderNoPrefix + orderNoStart)));
                    sb.append("\n");
                    mIminPrintUtils.printText(sb.toString());
                    sb.delete(0, sb.length());
                } else {
                    // One queue line per number in the range; "A098" to "A102" gives five lines
                    // for "A98" through "A102", since the prefix is joined to the int without zero
                    // padding. Only the start's prefix is used, and a start greater than the end
                    // prints no queue lines.
                    for (int i = orderNoStart; i <= orderNoEnd; i++) {
                        sb.append(String.format("Queue: %s", Helper.getQueueNoMaskingAndResetTestPrint(store, orderNoPrefix + i)));
                        sb.append("\n");

                        mIminPrintUtils.printText(sb.toString());
                        sb.delete(0, sb.length());
                    }
                }

                sb.append(dashLine);
                sb.append("\n");
                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());
            }

            // This series gets five extra blank lines before the standard feed and cut; the same
            // pattern closes every print method below.
            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");

                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());
            }
            // Feeds paper and then cuts; the cut comes after the feed so the last printed line
            // clears the blade.
            mIminPrintUtils.printAndFeedPaper(100);
            mIminPrintUtils.partialCut();

            // The test page opens the drawer unless the store disables drawer opening on reprints;
            // the drawer result does not change the true returned below.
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
     * Prints the receipt once per configured copy, stopping at the first failed copy. A printer
     * set to zero copies prints nothing and returns true.
     */
    public boolean printReceipt(Context context, Store store, Printer printer, SalesOrder salesOrder, boolean isCheckReceipt, boolean openDrawer, boolean isReprint, String extraDescription) {
        boolean printResult = true;

        for (int i = 0; i < printer.getPrintCopies(); i++) {

            // check receipts are printed only once
            if (i > 0 && isCheckReceipt)
                return printResult;

            // With three copies and a failure on the second, the third copy is never attempted and
            // false is returned to the caller.
            printResult = printReceiptData(context, store, printer, salesOrder, isCheckReceipt, openDrawer, isReprint, extraDescription);
            if (!printResult)
                break;
        }

        return printResult;
    }

    /**
     * Same copy loop as printReceipt but for refunds, with no single-copy rule for check receipts.
     */
    public boolean printRefund(Context context, Store store, Printer printer, SalesReturn salesReturn, boolean isCheckReceipt, boolean openDrawer, boolean isReprint) {
        boolean printResult = true;

        for (int i = 0; i < printer.getPrintCopies(); i++) {
            printResult = printRefundData(context, store, printer, salesReturn, isCheckReceipt, openDrawer, isReprint);
            if (!printResult)
                break;
        }

        return printResult;
    }

    /**
     * Builds one full sales receipt in stages: header and titles, time and staff lines, customer
     * and order number, an optional table or queue block, item lines, summary adjustments, the
     * total, then either the payment and footer section or a shorter tail, and finally feed, cut
     * and the drawer. Each stage flushes its text before a style change so the new style applies
     * only to the lines that follow.
     */
    private boolean printReceiptData(Context context, Store store, Printer printer, SalesOrder salesOrder, boolean isCheckReceipt, boolean openDrawer, boolean isReprint, String extraDescription) {
        if (mIminPrintUtils == null) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        // Calendar months are zero-based, so this is 1 February 1970 at the current time of day;
        // only payment due dates after it are printed further down.
        Calendar epoch = Calendar.getInstance();
        epoch.set(1970, 1, 1);

        NumberFormat qtyFormat = NumberFormat.getNumberInstance();
        // Default-locale NumberFormat: grouping separators and at most three fraction digits, so
        // 12500 prints as 12,500 under an English locale and a quantity of 1.5 stays 1.5.
        NumberFormat priceFormat = NumberFormat.getInstance(Locale.getDefault());
        // Full timestamp used only for the printed-at line on printers tagged [PPT].
        SimpleDateFormat sdfOrderTime = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        // Date and minute format used for the order time on ordinary printers.
        SimpleDateFormat sdfOrderTimePrinterName = new SimpleDateFormat("dd MMM yyyy HH:mm");
        // Date-only format used for the order time on [HOT] printers, and also for the due date
        // and the credit payment dates.
        SimpleDateFormat sdfOrderTimePrinterNameHOT = new SimpleDateFormat("dd MMM yyyy");

        String dashLine = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            dashLine += "-";
        }

        logos = printer.isWithLogo();

        StringBuilder sb = new StringBuilder();

        try {
            if (printer.getSeriesName().equals("D4") || printer.getSeriesName().equals("D4-Timbangan") || printer.getSeriesName().equals("Falcon 1") || printer.getSeriesName().equals("TP-C2")) {
                mIminPrintUtils.setPageFormat(0);
                mIminPrintUtils.setUnderline(false);
            } else {
                mIminPrintUtils.setPageFormat(1);
            }

            mIminPrintUtils.setAlignment(1);
            if (logos) {
                Bitmap logo = Helper.getLogoBitmap(context, store.getId());
                if (logo != null) {
                    try {
                        Bitmap bmpBlackWhite = getBlackWhiteBitmap(logo);
                        mIminPrintUtils.printSingleBitmap(bmpBlackWhite, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Status "X" adds a voided line above the title so a reprint of a cancelled sale
            // cannot pass for a live receipt.
            if (salesOrder.getStatus().equals("X")) {
                mIminPrintUtils.printText(context.getString(R.string.voided) + "\n");
            }

            // A check receipt replaces the reprint line and the store header with a single title,
            // unless the store asks for check receipts to carry the normal header.
            if (isCheckReceipt && !store.isReceiptCheckTitleNormal()) {
                mIminPrintUtils.printText(context.getString(R.string.not_receipt) + "\n\n");
            } else {

                if (isReprint) {
                    mIminPrintUtils.printText(context.getString(R.string.reprint__) + "\n\n");
                }

                mIminPrintUtils.printText(store.getReceiptHeader() + "\n\n");
            }

            mIminPrintUtils.setTextStyle(0);
            mIminPrintUtils.setUnderline(false);
            mIminPrintUtils.setAlignment(0);

            // The order's remark string; it drives both the plain remark line and the centred
            // table or queue block below.
            String deliveryService = salesOrder.getRemarkOrder(salesOrder);

            // Check receipts name the server; normal receipts name the cashier. Both print the
            // order time first.
            if (isCheckReceipt) {

                // Printers whose name contains [HOT] print the date without a time of day.
                if (!printer.getName().contains("[HOT]")) {
                    sb.append(String.format("%s : %s", context.getString(R.string.time_r), sdfOrderTimePrinterName.format(salesOrder.getOrderTime())));
                } else {
                    sb.append(String.format("%s : %s", context.getString(R.string.time_r), sdfOrderTimePrinterNameHOT.format(salesOrder.getOrderTime())));
                }
                sb.append("\n");
                sb.append(String.format("%s : %s", context.getString(R.string.served_by), salesOrder.getServeByName()));
            } else {
                if (!printer.getName().contains("[HOT]")) {
                    sb.append(String.format("%s : %s", context.getString(R.string.time_r), sdfOrderTimePrinterName.format(salesOrder.getOrderTime())));
                } else {
                    sb.append(String.format("%s : %s", context.getString(R.string.time_r), sdfOrderTimePrinterNameHOT.format(salesOrder.getOrderTime())));
                }

                sb.append("\n");
                sb.append(String.format("%s : %s", context.getString(R.string.cashier), salesOrder.getCashierName()));
            }

            sb.append("\n");
            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            // An empty customer name prints nothing, the same as null.
            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                sb.append("\n");
            }

            // The remark prints as a plain line only when it contains none of the eight markers
            // tested below; a remark with a marker is shown in the centred block instead, so it
            // never appears twice.
            if (deliveryService != null && deliveryService.length() > 0) {

                boolean isOnlineOrder = false;

                if (deliveryService.contains("QPON")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("DINE-IN")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("TAKE-AWAY")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("DELIVERY")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("GOFOOD")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("GRABFOOD")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("SHOPEEFOOD")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("TRAVELOKA-EATS")) {
                    isOnlineOrder = true;
                }

                if (!isOnlineOrder) {
                    sb.append(String.format("%s", deliveryService));
                    sb.append("\n");
                }

            }

            // The order number prints with a leading "#" unless the store hides order numbers.
            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                sb.append(String.format("#%s", salesOrder.getOrderNo()));

                sb.append("\n");
            }

            // This rule and everything gathered above go out in one printText call.
            sb.append(dashLine);
            sb.append("\n");

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            // The centred block appears only in resto-only stores and only when the remark carries
            // one of the eight markers, a table number is set, or the store uses queue numbers.
            if (store.isRestoModeOnly() && ((deliveryService != null && (deliveryService.contains("QPON") || deliveryService.contains("DINE-IN") || deliveryService.contains("TAKE-AWAY") || deliveryService.contains("DELIVERY") || deliveryService.contains("GOFOOD") || deliveryService.contains("GRABFOOD") || deliveryService.contains("SHOPEEFOOD") || deliveryService.contains("TRAVELOKA-EATS"))) || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || (store.isWithQueue()))) {

                mIminPrintUtils.setAlignment(1);

                // With a table: a marked remark gives "DINE-IN (12)"-style text; otherwise a queue
                // number, when one exists and the printer is not tagged [QB], gives "Q No. 7
                // (12)"; failing both, the table number prints alone.
                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    if (deliveryService != null && (deliveryService.contains("QPON") || deliveryService.contains("DINE-IN") || deliveryService.contains("TAKE-AWAY") || deliveryService.contains("DELIVERY") || deliveryService.contains("GOFOOD") || deliveryService.contains("GRABFOOD") || deliveryService.contains("SHOPEEFOOD") || deliveryService.contains("TRAVELOKA-EATS"))) {
                        sb.append(String.format("%s (%s)", deliveryService, salesOrder.getTableNo()));
                    } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0 && !printer.getName().contains("[QB]")) {
                        // [Q*] printers take the number from getQueueNoMasking, [Q2D] printers
                        // from getQueueNoMaskingAndReset, and all others from getQueueNo; the same
                        // three-way choice repeats everywhere a queue number prints.
                        if (printer.getName().contains("[Q*]")) {
                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                        } else if (printer.getName().contains("[Q2D]")) {
                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                        } else {
                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                        }
                    } else {
                        sb.append(salesOrder.getTableNo());
                    }
                } else {
                    // Without a table, a [QB] printer skips the queue number here because it
                    // prints it in bold near the footer instead.
                    if (store.isWithQueue() && !printer.getName().contains("[QB]")) {
                        if (Helper.getQueueNo(store, salesOrder).length() > 0) {

                            if (deliveryService != null && (deliveryService.contains("QPON") || deliveryService.contains("DINE-IN") || deliveryService.contains("TAKE-AWAY") || deliveryService.contains("DELIVERY") || deliveryService.contains("GOFOOD") || deliveryService.contains("GRABFOOD") || deliveryService.contains("SHOPEEFOOD") || deliveryService.contains("TRAVELOKA-EATS"))) {
                                if (printer.getName().contains("[Q*]")) {
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), deliveryService));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), deliveryService));
                                } else {
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), deliveryService));
                                }
                            } else {
                                if (printer.getName().contains("[Q*]")) {
                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                } else {
                                    sb.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                                }
                            }
                        } else if (deliveryService != null) {
                            sb.append(deliveryService);
                        }
                    } else if (deliveryService != null) {
                        sb.append(deliveryService);
                    }
                }

                sb.append("\n");
                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());

                mIminPrintUtils.setAlignment(0);
            }

            // Sums the quantity of every item line printed, for the optional number-of-items line;
            // lines of 2 and 1.5 give 3.5.
            double itemQtyTotal = 0;

            // Printers tagged [MOD] group the items under the name of the cashier who modified
            // them.
            if (printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]")) {

                String cashierName = "";
                int itemIndex = 0;

                for (SalesOrderItem orderItem : salesOrder.getActiveOrderItemsByModifiedBy(salesOrder.getCashiersMod())) {
                    itemQtyTotal += orderItem.getQty();

                    // A group heading (rule, upper-cased name, rule) prints whenever the name
                    // differs from the previous item's. The tracker starts empty, so the first
                    // item always gets a heading unless its own cashier name is empty.
                    String newCashierName = salesOrder.getCashierName(orderItem);
                    boolean sameCashier = cashierName.equals(newCashierName);
                    if (!sameCashier)
                        cashierName = newCashierName;

                    if (!sameCashier) {

                        // Only the very first heading gets a blank line above it.
                        if (itemIndex == 0) {
                            sb.append("\n");
                        }

                        sb.append(dashLine);
                        sb.append("\n");
                        mIminPrintUtils.printText(sb.toString());
                        sb.delete(0, sb.length());

                        mIminPrintUtils.setAlignment(1);
                        sb.append(cashierName.toUpperCase());
                        sb.append("\n");
                        mIminPrintUtils.printText(sb.toString());
                        sb.delete(0, sb.length());
                        mIminPrintUtils.setAlignment(0);

                        sb.append(dashLine);
                        sb.append("\n");
                        mIminPrintUtils.printText(sb.toString());
                        sb.delete(0, sb.length());
                    }

                    // Compact layout puts quantity, name and amount on one line; the full layout
                    // spreads name, variant, serial, notes and the price row over several lines.
                    if (store.isReceiptCompact()) {
                        String orderItemName = orderItem.getItemName();
                        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                            orderItemName = String.format("%s - %s", orderItem.getItemName(), orderItem.getItemVariantName());
                        }

                        // Names longer than the name column are cut to one character less than the
                        // column, leaving a gap before the amount: with a 16-column name field, a
                        // 20-character name keeps 15 characters.
                        if (orderItemName.length() > printer.getReceiptCompactItemCols()) {
                            orderItemName = orderItemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                        }

                        // The quantity column reuses the price format, so fractional quantities
                        // keep up to three decimals.
                        sb.append(Helper.paddingLeft(String.format("%s ", priceFormat.format(orderItem.getQty())), printer.getReceiptCompactQtyCols()));
                        sb.append(Helper.paddingRight(orderItemName, printer.getReceiptCompactItemCols()));
                        sb.append(Helper.paddingLeft(priceFormat.format(orderItem.getAmount()), printer.getReceiptCompactAmountCols()));

                        sb.append("\n");
                    } else {
                        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s\n%s", orderItem.getItemName(), orderItem.getItemVariantName()));
                        } else {
                            sb.append(orderItem.getItemName());
                        }

                        sb.append("\n");

                        // A serial number gets its own labelled line only when present.
                        if (orderItem.getSerialNo() != null && orderItem.getSerialNo().length() > 0) {
                            sb.append(String.format("%s : %s", context.getString(R.string.serial_no), orderItem.getSerialNo()));
                            sb.append("\n");
                        }

                        // Item notes print unless the store is in resto mode and has not asked for
                        // item notes on the receipt.
                        if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                            if (orderItem.getNotes() != null && orderItem.getNotes().length() > 0) {
                                sb.append(orderItem.getNotes());
                                sb.append("\n");
                            }
                        }

                        // Price row: unit price padded left, "x" plus quantity padded right, then
                        // the line amount, e.g. "12,000 x2 24,000".
                        sb.append(Helper.paddingLeft(String.format("%s ", priceFormat.format(orderItem.getPrice())), printer.getReceiptItemPriceCols()));
                        sb.append(Helper.paddingRight(String.format("x%s", priceFormat.format(orderItem.getQty())), printer.getReceiptItemQtyCols()));
                        sb.append(Helper.paddingLeft(priceFormat.format(orderItem.getAmount()), printer.getReceiptItemAmountCols()));

                        sb.append("\n");
                    }

                    // Combo components are listed under the item unless the store hides them.
                    if (!store.isReceiptHideComboItems() && orderItem.getOrderItemProducts() != null && orderItem.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct orderItemProduct : orderItem.getOrderItemProducts()) {

                            // The extra charge for a component, shown as "(+n)" when positive.
                            double _extraQty = orderItemProduct.getAdditionalPrice(orderItemProduct);

                            // Component quantity is the item quantity times the per-combo
                            // quantity: two combos holding three units each print "6x".
                            String comboItem = String.format("%sx %s", priceFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName());
                            if (_extraQty > 0) {
                                comboItem = String.format("%sx %s (+%s)", priceFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), priceFormat.format(_extraQty));
                            }

                            // A variant name adds "(variant)" after the name; when both a variant
                            // and an extra charge exist, both appear in that order.
                            if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
                                comboItem = String.format("%sx %s (%s)", priceFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName());

                                if (_extraQty > 0) {
                                    comboItem = String.format("%sx %s (%s) (+%s)", priceFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName(), priceFormat.format(_extraQty));
                                }
                            }

                            sb.append(comboItem);
                            sb.append("\n");
                        }
                    }

                    if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn orderItemAddOn : orderItem.getOrderItemAddOns()) {
                            // Add-on quantity is its per-item extra quantity times the item
                            // quantity: an add-on of 1 on an item of 3 prints "x3".
                            double qty = orderItemAddOn.getExtraQty(orderItemAddOn) * orderItem.getQty();

                            // Add-on price is padded to the same width as the unit price column so
                            // the "+" rows line up under it.
                            sb.append(Helper.paddingLeft(String.format("+%s ", priceFormat.format(orderItemAddOn.getPrice())), printer.getReceiptItemPriceCols()));
                            sb.append(String.format("x%s %s", priceFormat.format(qty), orderItemAddOn.getName()));
                            sb.append("\n");
                        }
                    }

                    // Item discounts print only when positive; a rate above zero adds the
                    // percentage from getDiscountPct in brackets, otherwise only the amount is
                    // shown.
                    if (orderItem.getDiscountAmount() > 0) {
                        String itemDiscountTitle = Helper.getOrderItemDiscountName(orderItem);
                        if (orderItem.getDiscountRate() > 0) {
                            sb.append(String.format("%s -%s (%s%%)", itemDiscountTitle, priceFormat.format(orderItem.getDiscountAmount()), priceFormat.format(orderItem.getDiscountPct())));
                        } else {
                            sb.append(String.format("%s -%s", itemDiscountTitle, priceFormat.format(orderItem.getDiscountAmount())));
                        }
                        sb.append("\n");
                    }

                    // Counts processed items only so the first heading can tell it is first.
                    itemIndex++;
                }
            } else {
                // getReceiptActiveOrderItemList receives the store's merge-quantity flag; this
                // loop repeats the item layout without cashier headings.
                for (SalesOrderItem orderItem : salesOrder.getReceiptActiveOrderItemList(store.isReceiptMergeQty())) {
                    itemQtyTotal += orderItem.getQty();

                    if (store.isReceiptCompact()) {
                        String orderItemName = orderItem.getItemName();
                        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                            orderItemName = String.format("%s - %s", orderItem.getItemName(), orderItem.getItemVariantName());
                        }

                        if (orderItemName.length() > printer.getReceiptCompactItemCols()) {
                            orderItemName = orderItemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                        }

                        sb.append(Helper.paddingLeft(String.format("%s ", priceFormat.format(orderItem.getQty())), printer.getReceiptCompactQtyCols()));

                        sb.append(Helper.paddingRight(orderItemName, printer.getReceiptCompactItemCols()));
                        // When the store hides item prices, the compact line ends after the name
                        // with no amount column.
                        if (!store.isPosHideItemPrice()) {
                            sb.append(Helper.paddingLeft(priceFormat.format(orderItem.getAmount()), printer.getReceiptCompactAmountCols()));
                        }

                        sb.append("\n");
                    } else {
                        if (!store.isPosHideItemPrice()) {
                            if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                sb.append(String.format("%s\n%s", orderItem.getItemName(), orderItem.getItemVariantName()));
                            } else {
                                sb.append(orderItem.getItemName());
                            }

                            sb.append("\n");

                            if (orderItem.getSerialNo() != null && orderItem.getSerialNo().length() > 0) {
                                sb.append(String.format("%s : %s", context.getString(R.string.serial_no), orderItem.getSerialNo()));
                                sb.append("\n");
                            }

                            if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                                if (orderItem.getNotes() != null && orderItem.getNotes().length() > 0) {
                                    sb.append(orderItem.getNotes());
                                    sb.append("\n");
                                }
                            }

                            sb.append(Helper.paddingLeft(String.format("%s ", priceFormat.format(orderItem.getPrice())), printer.getReceiptItemPriceCols()));
                            sb.append(Helper.paddingRight(String.format("x%s", priceFormat.format(orderItem.getQty())), printer.getReceiptItemQtyCols()));
                            sb.append(Helper.paddingLeft(priceFormat.format(orderItem.getAmount()), printer.getReceiptItemAmountCols()));

                            sb.append("\n");
                        } else {
                            // item price hidden: quantity and name only
                            String orderItemName = orderItem.getItemName();
                            // The variant is placed on a second line after the name, and the name
                            // line starts with the quantity padded to the compact quantity width.
                            if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                orderItemName = String.format("%s\n%s", orderItem.getItemName(), orderItem.getItemVariantName());
                            }

                            sb.append(Helper.paddingLeft(String.format("%s ", priceFormat.format(orderItem.getQty())), printer.getReceiptCompactQtyCols()));
                            sb.append(orderItemName);

                            sb.append("\n");

                            if (orderItem.getSerialNo() != null && orderItem.getSerialNo().length() > 0) {
                                sb.append(String.format("%s : %s", context.getString(R.string.serial_no), orderItem.getSerialNo()));
                                sb.append("\n");
                            }

                            if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                                if (orderItem.getNotes() != null && orderItem.getNotes().length() > 0) {
                                    sb.append(orderItem.getNotes());
                                    sb.append("\n");
                                }
                            }
                        }
                    }

                    if (!store.isReceiptHideComboItems() && orderItem.getOrderItemProducts() != null && orderItem.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct orderItemProduct : orderItem.getOrderItemProducts()) {

                            double _extraQty = orderItemProduct.getAdditionalPrice(orderItemProduct);

                            String comboItem = String.format("%sx %s", priceFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName());
                            if (_extraQty > 0) {
                                comboItem = String.format("%sx %s (+%s)", priceFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), priceFormat.format(_extraQty));
                            }

                            if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
                                comboItem = String.format("%sx %s (%s)", priceFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName());

                                if (_extraQty > 0) {
                                    comboItem = String.format("%sx %s (%s) (+%s)", priceFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName(), priceFormat.format(_extraQty));
                                }
                            }

                            sb.append(comboItem);
                            sb.append("\n");
                        }
                    }

                    if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn orderItemAddOn : orderItem.getOrderItemAddOns()) {
                            double qty = orderItemAddOn.getExtraQty(orderItemAddOn) * orderItem.getQty();

                            sb.append(Helper.paddingLeft(String.format("+%s ", priceFormat.format(orderItemAddOn.getPrice())), printer.getReceiptItemPriceCols()));
                            sb.append(String.format("x%s %s", priceFormat.format(qty), orderItemAddOn.getName()));
                            sb.append("\n");
                        }
                    }

                    if (orderItem.getDiscountAmount() > 0) {
                        String itemDiscountTitle = Helper.getOrderItemDiscountName(orderItem);
                        if (orderItem.getDiscountRate() > 0) {
                            sb.append(String.format("%s -%s (%s%%)", itemDiscountTitle, priceFormat.format(orderItem.getDiscountAmount()), priceFormat.format(orderItem.getDiscountPct())));
                        } else {
                            sb.append(String.format("%s -%s", itemDiscountTitle, priceFormat.format(orderItem.getDiscountAmount())));
                        }
                        sb.append("\n");
                    }
                }
            }

            // All item text goes out at once before the summary section starts.
            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            sb.append(dashLine);
            sb.append("\n");

            // Counts how many adjustment rows were printed, used later to decide whether a rule
            // separates them from the total.
            int rowAdded = 0;

            // Coupon lines are fetched once here and reused in both the guard below and the coupon
            // loop.
            List<QponPrint> couponLines = salesOrder.getCouponAppliedByQpon(context, salesOrder);
            // Subtotal and adjustment rows appear only when at least one adjustment exists; an
            // order with none shows only the total, since the subtotal would just repeat it.
            if (salesOrder.getTaxAmount() > 0 || salesOrder.getServiceChargeAmount() > 0 || salesOrder.getDiscountAmount() > 0 || salesOrder.getShippingCost() > 0 || salesOrder.getRedeemedAmount() > 0 || salesOrder.getPaymentChargeAmount() > 0 || salesOrder.getRoundedAmount() != 0 || (couponLines != null && couponLines.size() > 0)) {

                sb.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(priceFormat.format(salesOrder.getOrderAmount()), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");

                // The discount label is chosen in order: the stored discount name, then "Disc.
                // 10%" when a percentage exists, then a bare "Disc. ".
                if (salesOrder.getDiscountAmount() > 0) {

                    if (salesOrder.getDiscountName() != null && salesOrder.getDiscountName().length() > 0) {
                        sb.append(Helper.paddingRight(salesOrder.getDiscountName(), printer.getReceiptSummaryLabelCols()));
                    } else {
                        if (salesOrder.getDiscountPct() > 0) {
                            sb.append(Helper.paddingRight(String.format("Disc. %s%%", priceFormat.format(salesOrder.getDiscountPct())), printer.getReceiptSummaryLabelCols()));
                        } else {
                            sb.append(Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols()));
                        }
                    }

                    // The amount is shown with a leading minus because it reduces the subtotal.
                    sb.append(Helper.paddingLeft(String.format("-%s", priceFormat.format(salesOrder.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    rowAdded++;
                }

                // Each coupon adds a negative row, and a blank line separates the coupon group
                // from the rows that follow.
                if (couponLines != null && couponLines.size() > 0) {
                    for (QponPrint qponPrintLine : couponLines) {

                        sb.append(Helper.paddingRight(qponPrintLine.getCouponName(), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("-%s", priceFormat.format(qponPrintLine.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");

                        rowAdded++;
                    }

                    sb.append("\n");
                }

                // A service charge already included in prices is not listed here; it appears later
                // as an inclusive note instead.
                if (!store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() > 0) {

                    // Printers tagged [HT] or [HTS%] print the service charge and tax labels
                    // without their percentage.
                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        sb.append(Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
                    } else {
                        sb.append(Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), priceFormat.format(salesOrder.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
                    }

                    sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(salesOrder.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    rowAdded++;
                }

                if (salesOrder.getShippingCost() > 0) {
                    sb.append(Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(salesOrder.getShippingCost())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    rowAdded++;
                }

                if (salesOrder.getTaxAmount() > 0) {

                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        sb.append(Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
                    } else {
                        sb.append(Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), priceFormat.format(salesOrder.getTaxPct())), printer.getReceiptSummaryLabelCols()));
                    }

                    sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(salesOrder.getTaxAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    rowAdded++;
                }

                // Redeemed points appear in the label and their money value as a negative amount,
                // e.g. "Redeemed -50 pts" with "-5,000".
                if (salesOrder.getRedeemedAmount() > 0) {
                    sb.append(Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), priceFormat.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("-%s", priceFormat.format(salesOrder.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    rowAdded++;
                }

                // A payment charge with zero rate is a flat amount and is listed here; a
                // percentage charge is listed last, after rounding.
                if (salesOrder.getPaymentChargeRate() == 0 && salesOrder.getPaymentChargeAmount() > 0) {
                    sb.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    rowAdded++;
                }

                // The online transaction fee is shown only when no payment charge exists, so the
                // two never stack under the same label.
                if (salesOrder.getPaymentChargeAmount() == 0) {
                    double onlineTransFeeAmount = salesOrder.getOnlineTransFeeAmount();
                    if (onlineTransFeeAmount > 0) {
                        sb.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(onlineTransFeeAmount)), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");

                        rowAdded++;
                    }
                }

                // Rounding is printed negated: a rounded amount of 200 prints "-200" and one of
                // -50 prints "50".
                if (salesOrder.getRoundedAmount() != 0) {
                    sb.append(Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(salesOrder.getRoundedAmount() * -1)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    rowAdded++;
                }

                // A percentage payment charge is labelled with the caller's extraDescription and
                // its percentage, e.g. "Card 2%".
                if (salesOrder.getPaymentChargeRate() > 0 && salesOrder.getPaymentChargeAmount() > 0) {
                    sb.append(Helper.paddingRight(String.format("%s %s%%", extraDescription, priceFormat.format(salesOrder.getPaymentChargePct())), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    rowAdded++;
                }
            }

            // A rule before the total appears only when adjustment rows were printed and an
            // inclusive tax or service-charge note will follow later.
            if (rowAdded > 0 && ((store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) || (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0))) {
                sb.append(dashLine);
                sb.append("\n");
            }

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            // Text style 1 is used only for the total line and is reset to 0 right after.
            mIminPrintUtils.setTextStyle(1);

            sb.append(Helper.paddingRight(context.getString(R.string.total), printer.getReceiptSummaryLabelCols()));
            sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), priceFormat.format(salesOrder.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
            sb.append("\n");

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            sb.append("\n");

            mIminPrintUtils.setTextStyle(0);
            mIminPrintUtils.setUnderline(false);

            // Decides which tail prints. For remarks carrying "QPON" the order must have a payment
            // mode and be marked paid; for any other order a payment mode id above zero is enough.
            boolean isPayLater = false;

            if (deliveryService != null && deliveryService.contains("QPON")) {
                if (salesOrder.getPaymentModeId() > 0 && salesOrder.isPaid()) {
                    isPayLater = true;
                }
            } else {
                if (salesOrder.getPaymentModeId() > 0) {
                    isPayLater = true;
                }
            }

            // When the flag is false, only the item count, notes, collection info and shipping
            // block print, with no payment lines, points, deposits or footer.
            if (isPayLater) {

                // The promo fund deduction gets its own negative row before the payment line.
                if (salesOrder.getGrabFundPromo() > 0) {
                    sb.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(salesOrder.getGrabFundPromo() * -1)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                sb.append(Helper.paddingRight(salesOrder.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));

                // Payment amount shown: mode 1 with no second mode uses the tendered amount, modes
                // 16 and 17 add the shipping cost, then the promo fund is subtracted. If that goes
                // negative it is added back, so a payment of 50 with a promo of 70 still prints
                // 50.
                double paymentAmount = salesOrder.getPaymentAmount();

                if (salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentModeId2() == 0) {
                    paymentAmount = salesOrder.getTenderedAmount();
                }

                if ((salesOrder.getPaymentModeId() == 16 || salesOrder.getPaymentModeId() == 17) && salesOrder.getShippingCost() >= 0) {
                    paymentAmount += salesOrder.getShippingCost();
                }

                paymentAmount = paymentAmount - salesOrder.getGrabFundPromo();

                if (paymentAmount < 0) {
                    paymentAmount = paymentAmount + salesOrder.getGrabFundPromo();
                }

                sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), priceFormat.format(paymentAmount)), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");

                // A payment reference gets its own "Ref :" line only when present.
                if (salesOrder.getPaymentRef() != null && salesOrder.getPaymentRef().length() > 0) {
                    sb.append(String.format("Ref : %s", salesOrder.getPaymentRef()));
                    sb.append("\n");
                }

                // A due date prints unless the printer is tagged [HJT], and only when it is set
                // and later than the reference date built at the top.
                if (!printer.getName().contains("[HJT]") && salesOrder.getPaymentDueDate() != null && salesOrder.getPaymentDueDate().after(epoch.getTime())) {
                    sb.append(String.format("%s : %s", context.getString(R.string.payment_due_date), sdfOrderTimePrinterNameHOT.format(salesOrder.getPaymentDueDate())));
                    sb.append("\n");
                }

                // A second payment mode prints its own row; when that mode's id is 1, the amount
                // comes from getAmountDualPayment2 instead of getPaymentAmount2.
                if (salesOrder.getPaymentModeId2() > 0) {
                    double paymentDualAmount2 = salesOrder.getPaymentAmount2();

                    if (salesOrder.getPaymentModeId2() == 1) {
                        paymentDualAmount2 = salesOrder.getAmountDualPayment2();
                    }
                    sb.append(Helper.paddingRight(salesOrder.getPaymentModeName2(), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), priceFormat.format(paymentDualAmount2)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    if (salesOrder.getPaymentRef2() != null && salesOrder.getPaymentRef2().length() > 0) {
                        sb.append(String.format("Ref : %s", salesOrder.getPaymentRef2()));
                        sb.append("\n");
                    }
                }

                // Credit payments list each instalment with its date, then the outstanding balance
                // as total minus credit paid: a total of 100,000 with 60,000 paid shows 40,000.
                if (salesOrder.getCreditPaymentAmount() > 0) {
                    for (CreditPayment payment : salesOrder.getCreditPayments()) {
                        sb.append(Helper.paddingRight(payment.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), priceFormat.format(payment.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");

                        sb.append(String.format("%s : %s", context.getString(R.string.payment_date), sdfOrderTimePrinterNameHOT.format(payment.getPaymentDate())));
                        sb.append("\n");
                    }

                    double outstandingAmount = salesOrder.getTotalAmount() - salesOrder.getCreditPaymentAmount();
                    sb.append(Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), priceFormat.format(outstandingAmount)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                // Change due prints only when positive.
                if (salesOrder.getChangeAmount() > 0) {
                    sb.append(Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), priceFormat.format(salesOrder.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                // Payment lines are flushed before the tax block, which may flush on its own.
                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());

                // Printers tagged [HTD] skip the DPP line.
                if (!printer.getName().contains("[HTD]")) {

                    // The DPP line applies only when prices include tax, the order carries no
                    // separate tax amount and the store has a tax rate; its value comes from
                    // getDPPTaxAmount.
                    if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) {

                        sb.append(dashLine);
                        sb.append("\n");

                        double dppTaxAmount = salesOrder.getDPPTaxAmount(store);
                        sb.append(Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), priceFormat.format(dppTaxAmount)), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");

                        mIminPrintUtils.printText(sb.toString());
                        sb.delete(0, sb.length());
                    }
                }

                // Same inclusive-tax test plus a non-deposit order, for the "inclusive tax" note;
                // [HT] and [HTS%] printers show only the tax name, others add the rate and the
                // amount from getInclusiveTaxAmount.
                if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0 && !salesOrder.isDeposit()) {

                    sb.append("\n");

                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        sb.append(String.format("%s %s", context.getString(R.string.inclusive), store.getTaxName()));
                    } else {
                        sb.append(String.format("%s %s %s%% (%s %s)", context.getString(R.string.inclusive), store.getTaxName(), priceFormat.format(store.getTaxPercent()), salesOrder.getCurrencySymbol(), priceFormat.format(salesOrder.getInclusiveTaxAmount(store))));
                    }
                    sb.append("\n");
                }

                // Inclusive service charge note. Its leading blank line is added only when the tax
                // note did not already add one, so the two notes sit together.
                if (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {

                    if (!store.isPriceTaxIncluded()) {
                        sb.append("\n");
                    }

                    //service charge
                    String serviceCharge = context.getString(R.string.incl) + " " + context.getString(R.string.service_charge);

                    String printed = "";
                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        // [HT] and [HTS%] printers drop the percentage but keep the included
                        // amount in brackets.
                        printed = String.format("%s (%s %s)", serviceCharge, salesOrder.getCurrencySymbol(), priceFormat.format(salesOrder.getInclusiveServiceChargeAmount(store)));
                    } else {
                        printed = String.format("%s %s%% (%s %s)", serviceCharge, priceFormat.format(store.getServiceChargePercent()), salesOrder.getCurrencySymbol(), priceFormat.format(salesOrder.getInclusiveServiceChargeAmount(store)));
                    }
                    sb.append(printed);
                    sb.append("\n");
                }

                // Prints the quantity sum gathered during the item loop, e.g. "Number of items:
                // 3.5".
                if (store.isReceiptPrintNumberItems()) {
                    String numberItems = String.format("%s: %s", context.getString(R.string.number_of_items), priceFormat.format(itemQtyTotal));
                    sb.append("\n");
                    sb.append(numberItems);

                    sb.append("\n");
                }

                // Order notes are hidden on printers tagged [HNOTE].
                if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {

                    if (!printer.getName().contains("[HNOTE]")) {
                        sb.append("\n");
                        sb.append(salesOrder.getNotes());
                        sb.append("\n");
                    }
                }

                // Collection info prints only when the store shows it and the order provides a
                // non-empty string.
                if (store.isShowCollect()) {
                    String collectInfo = salesOrder.getCollectionInfo(context);
                    if (collectInfo != null && collectInfo.length() > 0) {
                        sb.append("\n");
                        sb.append(collectInfo);
                    }
                }

                // The shipping block prints only with an address. The recipient line appears only
                // when a recipient is set, with the phone in brackets when present, then address,
                // subdistrict and city each on new lines.
                if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length() > 0) {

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

                    // The postal code follows on the same line as the city with a single space.
                    if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length() > 0) {
                        sb.append(String.format(" %s", salesOrder.getShippingPostalCode()));
                    }

                    sb.append("\n");
                }

                // Points summary needs loyalty points enabled, a customer id above zero and either
                // beginning or balance points above zero.
                if (store.isWithLPoint() && (salesOrder.getCustomerId() > 0 && (salesOrder.getBeginningPoints() > 0 || salesOrder.getBalancePoints() > 0))) {

                    sb.append("\n");

                    sb.append(Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(salesOrder.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    sb.append(Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(salesOrder.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    // The redeemed row is skipped when no points were redeemed; beginning, earned
                    // and total rows always print inside this block.
                    if (salesOrder.getRedeemedPoints() > 0) {
                        sb.append(Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");
                    }

                    sb.append(Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(salesOrder.getBalancePoints())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                // Deposit top-up receipts show beginning, top-up and total deposit from the
                // order's deposit summary.
                if (salesOrder.isDeposit()) {
                    DepositSummary beginningDepositObj = salesOrder.getDepositSummary();

                    // Each value is read in its own try: if the summary is null or a getter
                    // throws, that value alone becomes 0 and the block still prints.
                    int beginningDeposit = 0;
                    try {
                        beginningDeposit = beginningDepositObj.getBeginning();
                    } catch (Exception e) {

                        beginningDeposit = 0;
                    }

                    int topupDeposit = 0;
                    try {
                        topupDeposit = beginningDepositObj.getTopup();
                    } catch (Exception e) {

                        topupDeposit = 0;
                    }

                    int totalAfterDeposit = 0;
                    try {
                        totalAfterDeposit = beginningDepositObj.getBalance();
                    } catch (Exception e) {

                        totalAfterDeposit = 0;
                    }

                    sb.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(beginningDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    sb.append(Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(topupDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    sb.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(totalAfterDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                // Orders paid with the mode named "Deposit" print the same three values, with the
                // middle row labelled as redeemed deposit while holding getTopup().
                if (salesOrder.getPaymentModeName().equals("Deposit")) {
                    DepositSummary beginningDepositObj = salesOrder.getDepositSummary();

                    int beginningDeposit = 0;
                    try {
                        beginningDeposit = beginningDepositObj.getBeginning();
                    } catch (Exception e) {

                        beginningDeposit = 0;
                    }

                    int topupDeposit = 0;
                    try {
                        topupDeposit = beginningDepositObj.getTopup();
                    } catch (Exception e) {

                        topupDeposit = 0;
                    }

                    int totalAfterDeposit = 0;
                    try {
                        totalAfterDeposit = beginningDepositObj.getBalance();
                    } catch (Exception e) {

                        totalAfterDeposit = 0;
                    }

                    sb.append("\n");
                    sb.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(beginningDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    sb.append(Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(topupDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    sb.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(totalAfterDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                // The server line appears when the store tracks servers or when the server differs
                // from the cashier.
                if (store.isTrackServer() || salesOrder.getServeById() != salesOrder.getCashierId()) {

                    sb.append("\n");
                    sb.append(String.format("%s : %s", context.getString(R.string.served_by), salesOrder.getServeByName()));
                    sb.append("\n");
                }


                // Footer-area text is flushed here so the bold queue block below starts on a clean
                // style.
                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());

                // [QB] printers repeat the centred-block test from the header and, when it passes,
                // print the queue number in bold here.
                if (printer.getName().contains("[QB]") && (store.isRestoModeOnly() && ((deliveryService != null && (deliveryService.contains("QPON") || deliveryService.contains("DINE-IN") || deliveryService.contains("TAKE-AWAY") || deliveryService.contains("DELIVERY") || deliveryService.contains("GOFOOD") || deliveryService.contains("GRABFOOD") || deliveryService.contains("SHOPEEFOOD") || deliveryService.contains("TRAVELOKA-EATS"))) || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || (store.isWithQueue())))) {

                    mIminPrintUtils.setAlignment(1);
                    mIminPrintUtils.sethaveBold(true);

                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        // With a table, only a remark lacking all eight markers lets the queue
                        // number print, as "Q No." over "7 (12)"; a marked remark with a table
                        // adds nothing and leaves just the two blank lines.
                        if (deliveryService == null || (deliveryService != null && (!deliveryService.contains("QPON") && !deliveryService.contains("DINE-IN") && !deliveryService.contains("TAKE-AWAY") && !deliveryService.contains("DELIVERY") && !deliveryService.contains("GOFOOD") && !deliveryService.contains("GRABFOOD") && !deliveryService.contains("SHOPEEFOOD") && !deliveryService.contains("TRAVELOKA-EATS")))) {
                            if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                if (printer.getName().contains("[Q*]")) {
                                    sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                                } else {
                                    sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                                }
                            }
                        }
                    } else {
                        // Without a table, the queue number is followed by the remark in brackets
                        // when the remark carries a marker, otherwise it prints alone.
                        if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                            if (deliveryService != null && (deliveryService.contains("QPON") || deliveryService.contains("DINE-IN") || deliveryService.contains("TAKE-AWAY") || deliveryService.contains("DELIVERY") || deliveryService.contains("GOFOOD") || deliveryService.contains("GRABFOOD") || deliveryService.contains("SHOPEEFOOD") || deliveryService.contains("TRAVELOKA-EATS"))) {
                                if (printer.getName().contains("[Q*]")) {
                                    sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), deliveryService));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), deliveryService));
                                } else {
                                    sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), deliveryService));
                                }
                            } else {
                                if (printer.getName().contains("[Q*]")) {
                                    sb.append(String.format("Q No.\n%s", Helper.getQueueNoMasking(store, salesOrder)));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    sb.append(String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                } else {
                                    sb.append(String.format("Q No.\n%s", Helper.getQueueNo(store, salesOrder)));
                                }
                            }
                        }
                    }

                    sb.append("\n");
                    sb.append("\n");

                    mIminPrintUtils.printText(sb.toString());
                    sb.delete(0, sb.length());

                    // Bold and alignment are reset so the footer and later jobs are not printed
                    // bold.
                    mIminPrintUtils.sethaveBold(false);
                    mIminPrintUtils.setAlignment(0);
                }

                // The store footer prints at alignment 1, framed by blank lines.
                mIminPrintUtils.setAlignment(1);
                mIminPrintUtils.printText("\n" + store.getReceiptFooter() + "\n");

                mIminPrintUtils.setTextStyle(0);
                mIminPrintUtils.setUnderline(false);
            } else {

                // Tail for orders that fail the payment test: the same item-count, notes,
                // collection and shipping lines, with no footer.
                if (store.isReceiptPrintNumberItems()) {
                    String numberItems = String.format("%s: %s", context.getString(R.string.number_of_items), priceFormat.format(itemQtyTotal));
                    sb.append("\n");
                    sb.append(numberItems);

                    sb.append("\n");
                }

                if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {

                    if (!printer.getName().contains("[HNOTE]")) {
                        sb.append("\n");
                        sb.append(salesOrder.getNotes());
                        sb.append("\n");
                    }

                }

                if (store.isShowCollect()) {
                    String collectInfo = salesOrder.getCollectionInfo(context);
                    if (collectInfo != null && collectInfo.length() > 0) {
                        sb.append("\n");
                        sb.append(collectInfo);
                    }
                }

                if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length() > 0) {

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

                    // In this tail, subdistrict and city each end with their own newline, so the
                    // postal code starts a fresh line with a leading space.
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

                // Nothing is sent when none of the optional lines applied.
                if (sb.length() > 0) {
                    mIminPrintUtils.printText(sb.toString());
                    sb.delete(0, sb.length());
                }
            }

            // Printers tagged [PPT] add the time of printing, taken from the device clock rather
            // than from the order.
            if (printer.getName().contains("[PPT]")) {
                mIminPrintUtils.setAlignment(0);

                sb.append("\n");
                sb.append(String.format("%s: %s", context.getString(R.string.printed_), sdfOrderTime.format(new Date())));
                sb.append("\n");

                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());
            }

            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");

                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());
            }
            mIminPrintUtils.printAndFeedPaper(100);
            mIminPrintUtils.partialCut();

            // The drawer opens only when one of the two payment modes has id 1 with a positive
            // amount and the caller asked for it.
            if ((salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentAmount() > 0) || (salesOrder.getPaymentModeId2() == 1 && salesOrder.getPaymentAmount2() > 0)) {
                if (openDrawer) {
                    // A reprint in a store that disables drawer opening on reprints returns true
                    // here; the receipt has already been printed and cut.
                    if (isReprint && store.isDisableReprintOpenDrawer())
                        return true;

                    openDrawer(context, printer);
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the printer or the data aborts the receipt part-way and reports
            // false, so printReceipt stops making copies.
            return false;
        }
    }

    /**
     * Builds one refund slip: logo, titles, time and cashier, customer and order number, returned
     * items with add-ons and discounts, subtotal, an optional additional amount and the grand
     * total. It never opens the drawer.
     */
    private boolean printRefundData(Context context, Store store, Printer printer, SalesReturn salesReturn, boolean isCheckReceipt, boolean openDrawer, boolean isReprint) {
        if (mIminPrintUtils == null) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar epoch = Calendar.getInstance();
        epoch.set(1970, 1, 1);

        NumberFormat qtyFormat = NumberFormat.getNumberInstance();
        NumberFormat priceFormat = NumberFormat.getInstance(Locale.getDefault());
        // Minute-level format used for the return time.
        SimpleDateFormat sdfOrderTime = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfOrderDate = new SimpleDateFormat("dd MMM yyyy");

        String dashLine = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            dashLine += "-";
        }

        logos = printer.isWithLogo();

        StringBuilder sb = new StringBuilder();

        try {
            if (printer.getSeriesName().equals("D4") || printer.getSeriesName().equals("D4-Timbangan") || printer.getSeriesName().equals("Falcon 1") || printer.getSeriesName().equals("TP-C2")) {
                mIminPrintUtils.setPageFormat(0);
            } else {
                mIminPrintUtils.setPageFormat(1);
            }

            mIminPrintUtils.setAlignment(1);
            if (logos) {
                Bitmap logo = Helper.getLogoBitmap(context, store.getId());
                if (logo != null) {
                    try {
                        Bitmap bmpBlackWhite = getBlackWhiteBitmap(logo);
                        mIminPrintUtils.printSingleBitmap(bmpBlackWhite, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A voided refund gets the same voided line as a voided sale.
            if (salesReturn.getStatus().equals("X")) {
                mIminPrintUtils.printText(context.getString(R.string.voided) + "\n");
            }

            // Check-style titles follow the same store flag as receipts; otherwise a reprint line,
            // then the refund title, then the store header.
            if (isCheckReceipt && !store.isReceiptCheckTitleNormal()) {
                mIminPrintUtils.printText(context.getString(R.string.not_receipt) + "\n\n");
            } else {

                if (isReprint) {
                    mIminPrintUtils.printText(context.getString(R.string.reprint__) + "\n");
                }

                mIminPrintUtils.printText(context.getString(R.string.refund__) + "\n\n");
                mIminPrintUtils.printText(store.getReceiptHeader() + "\n\n");
            }

            mIminPrintUtils.setTextStyle(0);
            mIminPrintUtils.setUnderline(false);

            mIminPrintUtils.setAlignment(0);

            // Both lines come from the return record: its return time and its cashier, printed
            // under the served-by label.
            sb.append(String.format("%s : %s", context.getString(R.string.time_r), sdfOrderTime.format(salesReturn.getReturnTime())));
            sb.append("\n");
            sb.append(String.format("%s : %s", context.getString(R.string.served_by), salesReturn.getCashierName()));
            sb.append("\n");

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            if (salesReturn.getCustomerName() != null && salesReturn.getCustomerName().length() > 0) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer), salesReturn.getCustomerName()));
                sb.append("\n");
            }

            if (salesReturn.getOrderNo() != null && salesReturn.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                sb.append(String.format("#%s", salesReturn.getOrderNo()));
                sb.append("\n");
            }

            sb.append(dashLine);
            sb.append("\n");

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            // Return items use the same compact and full layouts as sale items but without combo
            // components.
            for (SalesReturnItem returnItem : salesReturn.getReturnItems()) {

                if (store.isReceiptCompact()) {
                    String returnItemName = returnItem.getItemName();
                    if (returnItem.getItemVariantName() != null && returnItem.getItemVariantName().length() > 0) {
                        returnItemName = String.format("%s - %s", returnItem.getItemName(), returnItem.getItemVariantName());
                    }

                    // Same one-short truncation as on receipts: a 16-column field keeps 15
                    // characters.
                    if (returnItemName.length() > printer.getReceiptCompactItemCols()) {
                        returnItemName = returnItemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                    }

                    sb.append(Helper.paddingLeft(String.format("%s ", priceFormat.format(returnItem.getQty())), printer.getReceiptCompactQtyCols()));
                    sb.append(Helper.paddingRight(returnItemName, printer.getReceiptCompactItemCols()));
                    sb.append(Helper.paddingLeft(priceFormat.format(returnItem.getAmount()), printer.getReceiptCompactAmountCols()));

                    sb.append("\n");
                } else {
                    if (returnItem.getItemVariantName() != null && returnItem.getItemVariantName().length() > 0) {
                        sb.append(String.format("%s\n%s", returnItem.getItemName(), returnItem.getItemVariantName()));
                    } else {
                        sb.append(returnItem.getItemName());
                    }

                    sb.append("\n");

                    if (returnItem.getSerialNo() != null && returnItem.getSerialNo().length() > 0) {
                        sb.append(String.format("%s : %s", context.getString(R.string.serial_no), returnItem.getSerialNo()));
                        sb.append("\n");
                    }

                    if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                        if (returnItem.getNotes() != null && returnItem.getNotes().length() > 0) {
                            sb.append(returnItem.getNotes());
                            sb.append("\n");
                        }
                    }

                    sb.append(Helper.paddingLeft(String.format("%s ", priceFormat.format(returnItem.getPrice())), printer.getReceiptItemPriceCols()));
                    sb.append(Helper.paddingRight(String.format("x%s", priceFormat.format(returnItem.getQty())), printer.getReceiptItemQtyCols()));
                    sb.append(Helper.paddingLeft(priceFormat.format(returnItem.getAmount()), printer.getReceiptItemAmountCols()));
                    sb.append("\n");
                }

                if (returnItem.getReturnItemAddOns() != null && returnItem.getReturnItemAddOns().size() > 0) {
                    for (SalesReturnItemAddOn orderItemAddOn : returnItem.getReturnItemAddOns()) {
                        // Add-on quantity is its per-item extra quantity times the returned
                        // quantity.
                        double qty = orderItemAddOn.getExtraQty(orderItemAddOn) * returnItem.getQty();

                        sb.append(Helper.paddingLeft(String.format("+%s ", priceFormat.format(orderItemAddOn.getPrice())), printer.getReceiptItemPriceCols()));
                        sb.append(String.format("x%s %s", priceFormat.format(qty), orderItemAddOn.getName()));
                        sb.append("\n");
                    }
                }

                if (returnItem.getDiscountAmount() > 0) {
                    String itemDiscountTitle = Helper.getOrderItemDiscountName(returnItem);
                    // Unlike the receipt, the bracketed percentage here comes from
                    // getDiscountRate.
                    if (returnItem.getDiscountRate() > 0) {
                        sb.append(String.format("%s -%s (%s%%)", itemDiscountTitle, priceFormat.format(returnItem.getDiscountAmount()), priceFormat.format(returnItem.getDiscountRate())));
                    } else {
                        sb.append(String.format("%s -%s", itemDiscountTitle, priceFormat.format(returnItem.getDiscountAmount())));
                    }
                    sb.append("\n");
                }
            }

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            sb.append(dashLine);
            sb.append("\n");

            // The subtotal always prints on refunds, with no test for adjustments.
            sb.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
            sb.append(Helper.paddingLeft(priceFormat.format(salesReturn.getSubtotalAmount()), printer.getReceiptSummaryAmountCols()));
            sb.append("\n");

            // An additional amount prints under its own description with the currency symbol.
            if (salesReturn.getAdditionalAmount() > 0) {
                sb.append(Helper.paddingRight(salesReturn.getAdditionalDescription(), printer.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("%s %s", salesReturn.getCurrencySymbol(), priceFormat.format(salesReturn.getAdditionalAmount())), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            // Text style 1 for the grand total only; it is reset to 0 after the feed lines.
            mIminPrintUtils.setTextStyle(1);

            sb.append(Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()));
            sb.append(Helper.paddingLeft(String.format("%s %s", salesReturn.getCurrencySymbol(), priceFormat.format(salesReturn.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
            sb.append("\n");

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            sb.append("\n");

            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");

                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());
            }

            mIminPrintUtils.setTextStyle(0);
            mIminPrintUtils.setUnderline(false);

            mIminPrintUtils.printAndFeedPaper(100);
            mIminPrintUtils.partialCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints kitchen or label output once per copy. Printers tagged [LBL] print one label per
     * unit; all others print a new-order kitchen ticket, passing the caller's isNewOrder flag. The
     * first failure ends the loop with false.
     */
    public boolean printReceiptGroup(Context context, Store store, User user, Printer printer, SalesOrder salesOrder, boolean isNewOrder) {

        for (int i = 0; i < printer.getPrintCopies(); i++) {

            if (printer.getName().contains("[LBL]")) {
                if (!printLabelReceipt(context, store, printer, salesOrder)) {
                    return false;
                }
            } else {

                if (!printReceiptGroup(context, store, user, printer, salesOrder, false, false, isNewOrder))
                    return false;
            }
        }

        return true;
    }

    /**
     * Prints the shipping label once per copy, stopping at the first failure.
     */
    public boolean printReceiptShipper(Context context, Store store, Printer printer, SalesOrder salesOrder, Bitmap barcodeImage) {

        for (int i = 0; i < printer.getPrintCopies(); i++) {

            if (!printShippingLabel(context, store, printer, salesOrder, barcodeImage))
                return false;
        }

        return true;
    }

    /**
     * Prints a shipping slip holding only the barcode bitmap between two blank lines, then feeds
     * and cuts. A null barcode prints just the blank lines; a bitmap failure is caught so the slip
     * still feeds and cuts.
     */
    public boolean printShippingLabel(Context context, Store store, Printer printer, SalesOrder salesOrder, Bitmap barcodeImage) {
        if (mIminPrintUtils == null) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar epoch = Calendar.getInstance();
        epoch.set(1970, 1, 1);

        NumberFormat qtyFormat = NumberFormat.getNumberInstance();
        NumberFormat priceFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdfOrderTime = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfOrderDate = new SimpleDateFormat("dd MMM yyyy");

        String dashLine = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            dashLine += "-";
        }

        StringBuilder sb = new StringBuilder();

        try {
            // Only three series are listed here, so a printer from the fourth series used
            // elsewhere gets page format 1 on shipping labels.
            if (printer.getSeriesName().equals("D4") || printer.getSeriesName().equals("D4-Timbangan") || printer.getSeriesName().equals("Falcon 1")) {
                mIminPrintUtils.setPageFormat(0);
            } else {
                mIminPrintUtils.setPageFormat(1);
            }

            mIminPrintUtils.setAlignment(1);

            mIminPrintUtils.setTextStyle(0);
            mIminPrintUtils.setUnderline(false);

            sb.append("\n");

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            if (barcodeImage != null) {
                try {
                    mIminPrintUtils.printSingleBitmap(barcodeImage, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            sb.append("\n");

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            mIminPrintUtils.printAndFeedPaper(100);
            mIminPrintUtils.partialCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints one small label per unit of each item the printer is allowed to print, numbered
     * "loop/total", then feeds and cuts after each label.
     */
    private boolean printLabelReceipt(Context context, Store store, Printer printer, SalesOrder salesOrder) {
        if (mIminPrintUtils == null) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar epoch = Calendar.getInstance();
        epoch.set(1970, 1, 1);

        NumberFormat qtyFormat = NumberFormat.getNumberInstance();
        NumberFormat priceFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdfOrderTime = new SimpleDateFormat("dd MMM yyyy HH:mm");

        StringBuilder sb = new StringBuilder();

        // Re-fetches the shared print handle and overwrites the static field, after the null check
        // above has already passed.
        mIminPrintUtils = IminPrintUtils.getInstance(context);

        try {
            if (printer.getSeriesName().equals("D4") || printer.getSeriesName().equals("D4-Timbangan") || printer.getSeriesName().equals("Falcon 1") || printer.getSeriesName().equals("TP-C2")) {
                mIminPrintUtils.setPageFormat(0);
                mIminPrintUtils.setUnderline(false);
            } else {
                mIminPrintUtils.setPageFormat(1);
            }

            mIminPrintUtils.setAlignment(0);

            // First pass counts the units this printer will print, so each label can show its
            // position out of the total.
            double totalQty = 0;

            for (SalesOrderItem salesOrderItem : salesOrder.getActiveOrderItemList()) {
                boolean isAllowGroup = true;
                // Combo items (combo id above zero) skip the product-group filter; other items
                // print only when their group is in the printer's list, and an empty or null list
                // allows every item.
                if (salesOrderItem.getProductComboId() <= 0 && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                    isAllowGroup = false;
                    for (ProductGroup productGroup : printer.getValidProductGroups()) {
                        if (salesOrderItem.getProductGroupId() == productGroup.getId()) {
                            isAllowGroup = true;
                        }
                    }
                }

                if (isAllowGroup) {
                    totalQty += salesOrderItem.getQty();
                }
            }

            // Label numbering starts at 1 and runs across all items, so two items of 2 units give
            // 1/4 to 4/4.
            int loop = 1;
            for (SalesOrderItem orderItem : salesOrder.getActiveOrderItemList()) {

                boolean isAllowGroup = true;
                if (orderItem.getProductComboId() <= 0 && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                    isAllowGroup = false;
                    for (ProductGroup productGroup : printer.getValidProductGroups()) {
                        if (orderItem.getProductGroupId() == productGroup.getId()) {
                            isAllowGroup = true;
                        }
                    }
                }

                if (isAllowGroup) {
                    // One label per unit; the counter is compared with a double quantity, so 2.5
                    // units prints three labels.
                    for (int i = 0; i < orderItem.getQty(); i++) {

                        // Each label opens with the queue number on the left and its position on
                        // the right, e.g. "No: 7" and "3/5".
                        if (printer.getName().contains("[Q*]")) {
                            sb.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMasking(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        } else if (printer.getName().contains("[Q2D]")) {
                            sb.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        } else {
                            sb.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNo(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        }
                        sb.append(Helper.paddingLeft(String.format("%s/%s", priceFormat.format(loop), priceFormat.format(totalQty)), printer.getReceiptHeaderRightCols()));

                        sb.append("\n");

                        if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                            sb.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                            sb.append("\n");
                        }

                        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s (%s)", orderItem.getItemName(), orderItem.getItemVariantName()));
                        } else {
                            sb.append(orderItem.getItemName());
                        }

                        sb.append("\n");

                        // Printers tagged [WSOP] add the item's SKU under its name when one
                        // exists.
                        if (printer.getName().contains("[WSOP]")) {
                            String orderItemSKU = orderItem.getSKU(orderItem);
                            if (orderItemSKU != null && orderItemSKU.length() > 0) {
                                sb.append(String.format("%s", orderItemSKU));
                                sb.append("\n");
                            }
                        }

                        // Combo components always print on labels, with their quantity multiplied
                        // by the item quantity as on receipts.
                        if (orderItem.getOrderItemProducts() != null && orderItem.getOrderItemProducts().size() > 0) {
                            for (SalesOrderItemProduct orderItemProduct : orderItem.getOrderItemProducts()) {

                                if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
                                    sb.append(String.format("%sx %s (%s)", priceFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName()));
                                } else {
                                    sb.append(String.format("%sx %s", priceFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName()));
                                }

                                sb.append("\n");
                            }
                        }

                        if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn orderItemAddOn : orderItem.getOrderItemAddOns()) {
                                double qty = orderItemAddOn.getExtraQty(orderItemAddOn) * orderItem.getQty();

                                String itemAddOn = String.format("* %s", orderItemAddOn.getName());
                                // [AXQ] printers add the add-on quantity, e.g. "* 2x Cheese";
                                // others print only "* Cheese".
                                if (printer.getName().contains("[AXQ]")) {
                                    itemAddOn = String.format("* %sx %s", priceFormat.format(qty), orderItemAddOn.getName());
                                }

                                sb.append(itemAddOn);
                                sb.append("\n");
                            }
                        }

                        // The item's notes print in brackets, upper-cased on printers tagged
                        // [UPN].
                        if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {

                            sb.append("(");

                            if (printer.getName().contains("[UPN]")) {
                                sb.append(orderItem.getFNotes().toUpperCase());
                            } else {
                                sb.append(orderItem.getFNotes());
                            }

                            sb.append(")");
                            sb.append("\n");
                        }

                        // The label carries the time of printing, not the order time.
                        sb.append(sdfOrderTime.format(new Date()));
                        sb.append("\n");

                        // Five blank lines leave space on the label before the feed and cut.
                        sb.append("\n");
                        sb.append("\n");
                        sb.append("\n");
                        sb.append("\n");
                        sb.append("\n");

                        mIminPrintUtils.printText(sb.toString());
                        sb.delete(0, sb.length());

                        if (printer.getSeriesName().equals("TP-C2")) {
                            sb.append("\n");
                            sb.append("\n");
                            sb.append("\n");
                            sb.append("\n");
                            sb.append("\n");

                            mIminPrintUtils.printText(sb.toString());
                            sb.delete(0, sb.length());
                        }

                        mIminPrintUtils.printAndFeedPaper(100);
                        mIminPrintUtils.partialCut();

                        loop++;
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
     * Builds one kitchen ticket for new, additional or cancelled items. The order header prints
     * first, then the items filtered by the printer's product groups and sorted into course lines
     * when the order has any; dine-in orders in resto mode are split so the second list prints
     * under a TAKE-AWAY heading.
     */
    private boolean printReceiptGroup(Context context, Store store, User user, Printer printer, SalesOrder salesOrder, boolean isAdditional, boolean isCancel, boolean isNewOrder) {
        if (mIminPrintUtils == null) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar epoch = Calendar.getInstance();
        epoch.set(1970, 1, 1);

        NumberFormat qtyFormat = NumberFormat.getNumberInstance();
        NumberFormat priceFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdfOrderTime = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfOrderDate = new SimpleDateFormat("dd MMM yyyy");

        String dashLine = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            dashLine += "-";
        }

        // A fixed 20-dash rule used inside the item text and before the take-away section,
        // independent of the printer's column count.
        String dashLine20 = "";
        for (int i = 0; i < 20; i++) {
            dashLine20 += "-";
        }

        logos = printer.isWithLogo();

        StringBuilder sb = new StringBuilder();

        // The shared print handle is re-fetched here, as in printLabelReceipt.
        mIminPrintUtils = IminPrintUtils.getInstance(context);

        try {
            if (printer.getSeriesName().equals("D4") || printer.getSeriesName().equals("D4-Timbangan") || printer.getSeriesName().equals("Falcon 1") || printer.getSeriesName().equals("TP-C2")) {
                mIminPrintUtils.setPageFormat(0);
            } else {
                mIminPrintUtils.setPageFormat(1);
            }

            mIminPrintUtils.setAlignment(1);
            if (logos) {
                Bitmap logo = Helper.getLogoBitmap(context, store.getId());
                if (logo != null) {
                    try {
                        Bitmap bmpBlackWhite = getBlackWhiteBitmap(logo);
                        mIminPrintUtils.printSingleBitmap(bmpBlackWhite, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Printers flagged for the cashier label their tickets as backup copies.
            if (printer.isForCashier()) {
                sb.append("* BACKUP PRINTER *");
                sb.append("\n");
            }

            // [PN] printers print their own name with the tag removed, so "Kitchen [PN]" prints
            // "Kitchen ".
            if (printer.getName().contains("[PN]")) {
                sb.append(printer.getName().replace("[PN]", ""));
                sb.append("\n");
            }

            // Title choice: additional items, then cancelled (by flag or by order status "X"),
            // then new order, with "(R)" added when isNewOrder is true.
            if (isAdditional) {
                sb.append(context.getString(R.string.additionals));
            } else {
                if (isCancel || salesOrder.getStatus().equals("X")) {
                    sb.append(context.getString(R.string.cancelled));
                } else {
                    if (isNewOrder) {
                        sb.append(String.format("%s (R)", context.getString(R.string.new_order)));
                    } else {
                        sb.append(context.getString(R.string.new_order));
                    }
                }
            }

            sb.append("\n");
            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            mIminPrintUtils.printText(store.getName() + "\n\n");

            mIminPrintUtils.setTextStyle(0);
            mIminPrintUtils.setUnderline(false);
            mIminPrintUtils.setAlignment(0);

            String deliveryService = salesOrder.getRemarkOrder(salesOrder);

            sb.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            sb.append("\n");

            // [KBS] printers show the logged-in user instead of the order's server, when that user
            // has a non-empty name.
            String serveByName = salesOrder.getServeByName();
            if (printer.getName().contains("[KBS]") && user != null && user.getName() != null && user.getName().length() > 0) {
                serveByName = user.getName();
            }

            // getOrderTime receives the two mode flags, so additional and cancelled tickets can
            // carry a different time from the original order.
            sb.append(Helper.paddingRight(sdfOrderTime.format(salesOrder.getOrderTime(isAdditional, isCancel)), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(serveByName, printer.getReceiptHeaderRightCols()));
            sb.append("\n\n");

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                sb.append("\n\n");
            }

            // An empty order number is still padded to the left width so the guest count or remark
            // stays in the right column.
            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0) {
                sb.append(Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                sb.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            // Resto mode with guests shows the guest count; otherwise a remark without any of the
            // eight markers is shown on the right.
            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
                sb.append(Helper.paddingLeft(String.format("%d %s", salesOrder.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            } else if (deliveryService != null && deliveryService.length() > 0) {

                boolean isOnlineOrder = false;

                if (deliveryService.contains("QPON")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("DINE-IN")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("TAKE-AWAY")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("DELIVERY")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("GOFOOD")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("GRABFOOD")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("SHOPEEFOOD")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("TRAVELOKA-EATS")) {
                    isOnlineOrder = true;
                }

                if (!isOnlineOrder) {
                    sb.append(Helper.paddingLeft(deliveryService, printer.getReceiptHeaderRightCols()));
                }
            }

            sb.append("\n");

            sb.append(dashLine);
            sb.append("\n");

            sb.append(context.getString(R.string.item));
            sb.append("\n");

            sb.append(dashLine);
            sb.append("\n");

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            RealmList<SalesOrderItem> salesOrderItems1 = null;
            RealmList<SalesOrderItem> salesOrderItems2 = null;
            boolean hasPrint = false;

            boolean isNormalFont = store.isPrintKitchenNormalFont();

            // Picks which items this ticket covers. Only the remark exactly equal to "DINE-IN" in
            // resto mode splits into two lists; other remarks use one list.
            if (isAdditional) {

                if (store.isRestoMode() && deliveryService != null && deliveryService.equals("DINE-IN")) {
                    List<RealmList<SalesOrderItem>> salesOrderItems = salesOrder.getAdditionalOrderItemListDineInTakeAway();
                    salesOrderItems1 = salesOrderItems.get(0);
                    salesOrderItems2 = salesOrderItems.get(1);
                } else {
                    // Managed and unmanaged orders fetch their additional items through different
                    // getters.
                    if (salesOrder.isManaged()) {
                        salesOrderItems1 = salesOrder.getAdditionalOrderItemList();
                    } else {
                        salesOrderItems1 = salesOrder.getAdditionalOrderItemListNotManaged(salesOrder);
                    }
                }
            } else if (isCancel) {
                if (store.isRestoMode() && deliveryService != null && deliveryService.equals("DINE-IN")) {
                    List<RealmList<SalesOrderItem>> salesOrderItems = salesOrder.getCancelledOrderItemListDineInTakeAway();
                    salesOrderItems1 = salesOrderItems.get(0);
                    salesOrderItems2 = salesOrderItems.get(1);
                } else {
                    salesOrderItems1 = salesOrder.getCancelledOrderItemList();
                }
            } else {
                if (store.isRestoMode() && deliveryService != null && deliveryService.equals("DINE-IN")) {
                    List<RealmList<SalesOrderItem>> salesOrderItems = salesOrder.getActiveOrderItemListDineInTakeAway();
                    salesOrderItems1 = salesOrderItems.get(0);
                    salesOrderItems2 = salesOrderItems.get(1);
                } else {
                    salesOrderItems1 = salesOrder.getActiveOrderItemList();
                }
            }

            // Nothing in this section prints when the first list is empty, though a take-away list
            // can still print below.
            if (salesOrderItems1.size() > 0) {

                // With course lines, the table or queue block prints before any item is checked
                // against the printer's groups, so it appears even if no item ends up listed.
                if (salesOrder.getCourseLines().size() > 0) {

                    if (store.isRestoMode() && ((deliveryService != null && (deliveryService.contains("QPON") || deliveryService.contains("DINE-IN") || deliveryService.contains("TAKE-AWAY") || deliveryService.contains("DELIVERY") || deliveryService.contains("GOFOOD") || deliveryService.contains("GRABFOOD") || deliveryService.contains("SHOPEEFOOD") || deliveryService.contains("TRAVELOKA-EATS"))) || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || (store.isWithQueue()))) {

                        mIminPrintUtils.setAlignment(1);

                        if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                            if (deliveryService != null && (deliveryService.contains("QPON") || deliveryService.contains("DINE-IN") || deliveryService.contains("TAKE-AWAY") || deliveryService.contains("DELIVERY") || deliveryService.contains("GOFOOD") || deliveryService.contains("GRABFOOD") || deliveryService.contains("SHOPEEFOOD") || deliveryService.contains("TRAVELOKA-EATS"))) {
                                sb.append(String.format("%s (%s)", deliveryService, salesOrder.getTableNo()));
                                // [QB] printers add the queue number in bold under the remark and
                                // table, e.g. "DINE-IN (12)" then "Q No. 7".
                                if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                    mIminPrintUtils.sethaveBold(true);
                                    sb.append("\n");
                                    if (printer.getName().contains("[Q*]")) {
                                        sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                    } else {
                                        sb.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                                    }
                                }
                            } else {
                                if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                    if (printer.getName().contains("[Q*]")) {
                                        sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                                    } else {
                                        sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                                    }
                                } else {
                                    sb.append(salesOrder.getTableNo());
                                }
                            }
                        } else {
                            if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                if (deliveryService != null && (deliveryService.contains("QPON") || deliveryService.contains("DINE-IN") || deliveryService.contains("TAKE-AWAY") || deliveryService.contains("DELIVERY") || deliveryService.contains("GOFOOD") || deliveryService.contains("GRABFOOD") || deliveryService.contains("SHOPEEFOOD") || deliveryService.contains("TRAVELOKA-EATS"))) {
                                    if (printer.getName().contains("[Q*]")) {
                                        sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), deliveryService));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), deliveryService));
                                    } else {
                                        sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), deliveryService));
                                    }
                                } else {
                                    if (printer.getName().contains("[Q*]")) {
                                        sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                    } else {
                                        sb.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                                    }
                                }
                            } else if (deliveryService != null) {
                                sb.append(deliveryService);
                            }
                        }

                        sb.append("\n");
                        mIminPrintUtils.printText(sb.toString());
                        sb.delete(0, sb.length());

                        mIminPrintUtils.sethaveBold(false);
                        mIminPrintUtils.setAlignment(0);
                    }

                    // Counts course lines that printed a heading, so only headings after the first
                    // get two blank lines above them.
                    int loop = 0;
                    for (CourseLineDTO courseLine : salesOrder.getCourseLines()) {
                        // A course line with items always prints its name, even when none of its
                        // items pass this printer's product groups.
                        if (courseLine.getItems() != null && courseLine.getItems().size() > 0) {

                            if (loop > 0) {
                                sb.append(String.format("\n\n%s\n", courseLine.getName()));
                            } else {
                                sb.append(String.format("%s\n", courseLine.getName()));
                            }

                            for (SalesOrderItem salesOrderItem : salesOrderItems1) {
                                // Items are listed under every course line that contains them,
                                // according to DataAccess.isOrderItemInCourseLine.
                                if (DataAccess.isOrderItemInCourseLine(salesOrderItem, courseLine)) {
                                    boolean isOK = populateOrderItemReceiptGroupTextData(context, printer, priceFormat, salesOrderItem, sb, dashLine20, courseLine, null, isAdditional, isCancel);
                                    if (isOK) {
                                        hasPrint = true;
                                    }
                                }
                            }

                            loop++;
                        }
                    }

                    // Items left outside every course line print under an "uncategorized" heading.
                    List<CourseLineOrderItemDTO> courseLineOrderItems = DataAccess.getAvailableCourseLineOrderItems(salesOrderItems1, salesOrder.getCourseLines());
                    if (courseLineOrderItems.size() > 0) {

                        sb.append(String.format("\n\n%s\n", context.getString(R.string.uncategorized)));

                        for (SalesOrderItem salesOrderItem : salesOrderItems1) {
                            if (DataAccess.isOrderItemInCourseLineOrderItems(salesOrderItem, courseLineOrderItems)) {
                                boolean isOK = populateOrderItemReceiptGroupTextData(context, printer, priceFormat, salesOrderItem, sb, dashLine20, null, courseLineOrderItems, isAdditional, isCancel);
                                if (isOK) {
                                    hasPrint = true;
                                }
                            }
                        }
                    }
                } else {
                    // Without course lines, items are first written to a scratch builder so the
                    // table or queue block is printed only when at least one item survived the
                    // group filter.
                    StringBuilder tempSb = new StringBuilder();
                    for (SalesOrderItem salesOrderItem : salesOrderItems1) {
                        populateOrderItemReceiptGroupTextData(context, printer, priceFormat, salesOrderItem, tempSb, dashLine20, null, null, isAdditional, isCancel);
                    }

                    if (tempSb.length() > 0) {

                        if (store.isRestoMode() && ((deliveryService != null && (deliveryService.contains("QPON") || deliveryService.contains("DINE-IN") || deliveryService.contains("TAKE-AWAY") || deliveryService.contains("DELIVERY") || deliveryService.contains("GOFOOD") || deliveryService.contains("GRABFOOD") || deliveryService.contains("SHOPEEFOOD") || deliveryService.contains("TRAVELOKA-EATS"))) || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || (store.isWithQueue()))) {

                            mIminPrintUtils.setAlignment(1);

                            if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                                if (deliveryService != null && (deliveryService.contains("QPON") || deliveryService.contains("DINE-IN") || deliveryService.contains("TAKE-AWAY") || deliveryService.contains("DELIVERY") || deliveryService.contains("GOFOOD") || deliveryService.contains("GRABFOOD") || deliveryService.contains("SHOPEEFOOD") || deliveryService.contains("TRAVELOKA-EATS"))) {
                                    sb.append(String.format("%s (%s)", deliveryService, salesOrder.getTableNo()));
                                    if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                        mIminPrintUtils.sethaveBold(true);
                                        sb.append("\n");
                                        if (printer.getName().contains("[Q*]")) {
                                            sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                        } else {
                                            sb.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                                        }
                                    }
                                } else {
                                    if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                        if (printer.getName().contains("[Q*]")) {
                                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                                        } else {
                                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                                        }
                                    } else {
                                        sb.append(salesOrder.getTableNo());
                                    }
                                }
                            } else {
                                if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                    if (deliveryService != null && (deliveryService.contains("QPON") || deliveryService.contains("DINE-IN") || deliveryService.contains("TAKE-AWAY") || deliveryService.contains("DELIVERY") || deliveryService.contains("GOFOOD") || deliveryService.contains("GRABFOOD") || deliveryService.contains("SHOPEEFOOD") || deliveryService.contains("TRAVELOKA-EATS"))) {
                                        if (printer.getName().contains("[Q*]")) {
                                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), deliveryService));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), deliveryService));
                                        } else {
                                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), deliveryService));
                                        }
                                    } else {
                                        if (printer.getName().contains("[Q*]")) {
                                            sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                        } else {
                                            sb.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                                        }
                                    }
                                } else if (deliveryService != null) {
                                    sb.append(deliveryService);
                                }
                            }

                            sb.append("\n");
                            mIminPrintUtils.printText(sb.toString());
                            sb.delete(0, sb.length());

                            mIminPrintUtils.sethaveBold(false);
                            mIminPrintUtils.setAlignment(0);
                        }

                        // The scratch text is added after the block and marks the ticket as having
                        // printed items, which controls the separator before the take-away
                        // section.
                        sb.append(tempSb);
                        hasPrint = true;
                    }
                }

                // Sends whatever the first section gathered; an empty builder sends an empty
                // string.
                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());
            }

            // Take-away items of a split dine-in order, built in a scratch builder so the heading
            // appears only when some item passed the filter.
            if (salesOrderItems2 != null && salesOrderItems2.size() > 0) {
                StringBuilder tempSb = new StringBuilder();
                for (SalesOrderItem salesOrderItem : salesOrderItems2) {
                    populateOrderItemReceiptGroupTextData(context, printer, priceFormat, salesOrderItem, tempSb, dashLine20, null, null, isAdditional, isCancel);
                }

                if (tempSb.length() > 0) {

                    mIminPrintUtils.setAlignment(1);

                    // A blank line and rule separate the take-away section only when items were
                    // already printed above.
                    if (hasPrint) {
                        sb.append("\n");
                        sb.append(dashLine20);
                        sb.append("\n");
                    }

                    // Heading with the table number when one exists, e.g. "TAKE-AWAY (12)".
                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        sb.append(String.format("TAKE-AWAY (%s)", salesOrder.getTableNo()));
                    } else {
                        sb.append("TAKE-AWAY");
                    }

                    mIminPrintUtils.printText(sb.toString());
                    sb.delete(0, sb.length());

                    // [QB] printers repeat the bold queue number under the take-away heading.
                    if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                        mIminPrintUtils.sethaveBold(true);
                        sb.append("\n");
                        if (printer.getName().contains("[Q*]")) {
                            sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                        } else if (printer.getName().contains("[Q2D]")) {
                            sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                        } else {
                            sb.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                        }
                    }

                    sb.append("\n");
                    mIminPrintUtils.printText(sb.toString());
                    sb.delete(0, sb.length());

                    mIminPrintUtils.sethaveBold(false);
                    mIminPrintUtils.setAlignment(0);

                    sb.append(tempSb);

                    mIminPrintUtils.printText(sb.toString());
                    sb.delete(0, sb.length());
                }
            }

            // Order notes close the ticket, upper-cased on [UPN] printers.
            if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {

                sb.append("\n");

                if (printer.getName().contains("[UPN]")) {
                    sb.append(String.format("%s", salesOrder.getNotes().toUpperCase()));
                } else {
                    sb.append(salesOrder.getNotes());
                }

                sb.append("\n");

                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());
            }


            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");

                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());
            }
            mIminPrintUtils.printAndFeedPaper(100);
            mIminPrintUtils.partialCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Per copy, prints an additional-items ticket and then a cancelled-items ticket as the flags
     * ask. The cancelled ticket is skipped when the additional one failed, and with both flags
     * false nothing prints and true is returned.
     */
    public boolean printAdditionalReceiptGroup(Context context, Store store, User user, Printer printer, SalesOrder salesOrder, boolean hasAdditional, boolean hasCancelled) {
        boolean printResult = true;

        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (hasAdditional)
                printResult = printReceiptGroup(context, store, user, printer, salesOrder, true, false, false);

            if (printResult && hasCancelled)
                printResult = printReceiptGroup(context, store, user, printer, salesOrder, false, true, false);

            if (!printResult)
                break;
        }

        return printResult;
    }

    /**
     * Appends one order item's kitchen text to sb and reports whether anything for it counted as
     * printed. Combos print a header once, then each of their components that belongs to the given
     * course line (or uncategorized list) and passes the printer's product groups; plain items are
     * tested by their own group.
     */
    private static boolean populateOrderItemReceiptGroupTextData(Context context, Printer printer, NumberFormat priceFormat, SalesOrderItem salesOrderItem, StringBuilder sb, String dashLine20, CourseLineDTO courseLine, List<CourseLineOrderItemDTO> courseLineOrderItems, boolean isAddition, boolean isCancelled) {
        boolean hasPrint = false;

        // Combo path: the product-group filter applies to each component, not to the combo item
        // itself.
        if (salesOrderItem.getProductComboId() > 0) {

            boolean headerPrinted = false;

            for (SalesOrderItemProduct orderItemProduct : salesOrderItem.getOrderItemProducts()) {

                boolean isValidProduct = true;
                // When courseLineOrderItems is given it decides validity over courseLine; the
                // callers pass at most one of the two, and with neither every component is valid.
                if (courseLine != null) {
                    isValidProduct = DataAccess.isOrderItemProductInCourseLine(salesOrderItem, orderItemProduct, courseLine);
                }

                if (courseLineOrderItems != null) {
                    isValidProduct = DataAccess.isOrderItemProductInCourseLineOrderItems(salesOrderItem, orderItemProduct, courseLineOrderItems);
                }

                boolean isAllowGroup = true;

                if (isValidProduct) {

                    // With a group filter, the combo header prints at the first component that is
                    // both valid and in an allowed group; a combo with no allowed component prints
                    // nothing at all.
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        isAllowGroup = false;
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {

                            if (orderItemProduct.getProductGroupId() == productGroup.getId()) {
                                isAllowGroup = true;
                                break;
                            }
                        }

                        if (isAllowGroup) {

                            if (!headerPrinted) {

                                sb.append("\n");

                                if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                                    sb.append(String.format("%s (%s)", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
                                } else {
                                    sb.append(String.format("%s", salesOrderItem.getItemName()));
                                }

                                headerPrinted = true;
                            }
                        }
                    } else {

                        // Without a filter, the header prints at the first valid component.
                        if (!headerPrinted) {

                            sb.append("\n");

                            if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                                sb.append(String.format("%s (%s)", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
                            } else {
                                sb.append(String.format("%s", salesOrderItem.getItemName()));
                            }

                            headerPrinted = true;
                        }
                    }
                }

                // Once the combo header is out, each later component of the course is shown only if
                // its own product group passes the printer's filter.
                if (headerPrinted && isValidProduct) {

                    // Same group test repeated per component, so a combo whose header came out
                    // through one component can still leave out another.
                    isAllowGroup = true;
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        isAllowGroup = false;
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (orderItemProduct.getProductGroupId() == productGroup.getId()) {
                                isAllowGroup = true;
                                break;
                            }
                        }
                    }

                    if (isAllowGroup) {

                        sb.append("\n");

                        if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
                            // Components are indented three spaces, with quantity multiplied by
                            // the item quantity: 2 combos of 1 unit print "   2x".
                            sb.append(String.format("   %sx %s (%s)", priceFormat.format(orderItemProduct.getQty() * salesOrderItem.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName()));
                        } else {
                            sb.append(String.format("   %sx %s", priceFormat.format(orderItemProduct.getQty() * salesOrderItem.getQty()), orderItemProduct.getItemName()));
                        }

                        if (salesOrderItem.getOrderItemAddOns() != null && salesOrderItem.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn orderItemAddOn : salesOrderItem.getOrderItemAddOns()) {
                                // Add-ons are attached only to the component whose product id
                                // matches, so each add-on prints under its own component.
                                if (orderItemAddOn.getProductId() == orderItemProduct.getProductId()) {
                                    double qty = orderItemAddOn.getExtraQty(orderItemAddOn) * salesOrderItem.getQty();

                                    String itemAddOn = String.format("   +%s", orderItemAddOn.getName());
                                    if (printer.getName().contains("[AXQ]")) {
                                        itemAddOn = String.format("   +%sx %s", priceFormat.format(qty), orderItemAddOn.getName());
                                    }

                                    sb.append("\n");

                                    sb.append(itemAddOn);
                                }
                            }
                        }
                    }

                    // Set for every valid component once the header exists, including one the
                    // group filter then leaves out.
                    hasPrint = true;
                }
            }

            // Item notes and the optional [WL] rule follow only combos whose header printed,
            // ending with a newline.
            if (headerPrinted) {
                if (salesOrderItem.getFNotes() != null && salesOrderItem.getFNotes().length() > 0) {
                    sb.append("\n");
                    sb.append(context.getString(R.string.notes));

                    sb.append("\n");

                    if (printer.getName().contains("[UPN]")) {
                        sb.append(String.format("%s", salesOrderItem.getFNotes().toUpperCase()));
                    } else {
                        sb.append(salesOrderItem.getFNotes());
                    }

                    if (printer.getName().contains("[WL]")) {
                        sb.append("\n");
                        sb.append(dashLine20);
                    }
                }

                sb.append("\n");
            }
        } else {
            // Plain item: its own product group must be allowed; an empty or null group list
            // allows it.
            boolean isAllowGroup = true;

            if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                isAllowGroup = false;
                for (ProductGroup productGroup : printer.getValidProductGroups()) {
                    if (salesOrderItem.getProductGroupId() == productGroup.getId()) {
                        isAllowGroup = true;
                        break;
                    }
                }
            }

            if (isAllowGroup) {

                sb.append("\n");

                if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                    // The quantity comes from getQtyFreeItemExtra with the addition and cancel
                    // flags, so additional and cancelled tickets can print a different quantity
                    // from the order line.
                    sb.append(String.format("%sx %s (%s)", priceFormat.format(salesOrderItem.getQtyFreeItemExtra(isAddition, isCancelled)), salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
                } else {
                    sb.append(String.format("%sx %s", priceFormat.format(salesOrderItem.getQtyFreeItemExtra(isAddition, isCancelled)), salesOrderItem.getItemName()));
                }

                if (salesOrderItem.getOrderItemAddOns() != null && salesOrderItem.getOrderItemAddOns().size() > 0) {
                    for (SalesOrderItemAddOn orderItemAddOn : salesOrderItem.getOrderItemAddOns()) {
                        // Add-on quantity here uses the full item quantity, not the mode-specific
                        // quantity printed on the item line.
                        double qty = orderItemAddOn.getExtraQty(orderItemAddOn) * salesOrderItem.getQty();

                        String itemAddOn = String.format("   +%s", orderItemAddOn.getName());
                        if (printer.getName().contains("[AXQ]")) {
                            itemAddOn = String.format("   +%sx %s", priceFormat.format(qty), orderItemAddOn.getName());
                        }

                        sb.append("\n");
                        sb.append(itemAddOn);
                    }
                }

                if (salesOrderItem.getFNotes() != null && salesOrderItem.getFNotes().length() > 0) {

                    sb.append("\n");
                    sb.append(context.getString(R.string.notes));
                    sb.append("\n");
                    if (printer.getName().contains("[UPN]")) {
                        sb.append(String.format("%s", salesOrderItem.getFNotes().toUpperCase()));
                    } else {
                        sb.append(salesOrderItem.getFNotes());
                    }

                    // [WL] printers put a 20-dash rule after each item's notes.
                    if (printer.getName().contains("[WL]")) {
                        sb.append("\n");
                        sb.append(dashLine20);
                    }
                }

                sb.append("\n");

                hasPrint = true;
            }
        }

        return hasPrint;
    }

    /**
     * Thin public entry point that forwards every argument unchanged to printPaymentQRCodeData.
     */
    public static boolean printPaymentQrCode(Context context, int count, Store store, Printer printer, SalesOrder salesOrder, Bitmap imageQRCode, String refId, double amountDue) {
        return printPaymentQRCodeData(context, count, store, printer, salesOrder, imageQRCode, refId, amountDue);
    }

    /**
     * Thin public entry point that forwards every argument unchanged to printQRQponTableData.
     */
    public static boolean printQRQponTable(Context context, int count, Store store, Printer printer, Bitmap imageQRCode, Date expiredDate, String code) {
        return printQRQponTableData(context, count, store, printer, imageQRCode, expiredDate, code);
    }

    /**
     * Prints a payment QR slip: store header, rule, the QR bitmap, then the reference id and the
     * amount due in text style 1. The amount is prefixed by the order's currency id rather than
     * its symbol.
     */
    public static boolean printPaymentQRCodeData(Context context, int count, Store store, Printer printer, SalesOrder salesOrder, Bitmap imageQRCode, String refId, double amountDue) {
        if (mIminPrintUtils == null) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar epoch = Calendar.getInstance();
        epoch.set(1970, 1, 1);

        NumberFormat qtyFormat = NumberFormat.getNumberInstance();
        NumberFormat priceFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdfOrderTime = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfOrderDate = new SimpleDateFormat("dd MMM yyyy");

        String dashLine = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            dashLine += "-";
        }

        StringBuilder sb = new StringBuilder();

        try {
            if (printer.getSeriesName().equals("D4") || printer.getSeriesName().equals("D4-Timbangan") || printer.getSeriesName().equals("Falcon 1") || printer.getSeriesName().equals("TP-C2")) {
                mIminPrintUtils.setPageFormat(0);
            } else {
                mIminPrintUtils.setPageFormat(1);
            }

            mIminPrintUtils.setAlignment(1);
            mIminPrintUtils.printText(store.getReceiptHeader() + "\n");

            mIminPrintUtils.setTextStyle(0);
            mIminPrintUtils.setUnderline(false);

            sb.append(dashLine);
            sb.append("\n");

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            // A null QR bitmap is skipped and a printing failure is caught, so the reference and
            // amount still print.
            if (imageQRCode != null) {
                try {
                    mIminPrintUtils.printSingleBitmap(imageQRCode, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mIminPrintUtils.setTextStyle(1);

            mIminPrintUtils.printText(refId + "\n");

            mIminPrintUtils.printText(String.format("%s %s", salesOrder.getCurrencyId(), priceFormat.format(amountDue)) + "\n");

            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");

                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());
            }

            mIminPrintUtils.printAndFeedPaper(100);
            mIminPrintUtils.partialCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints a table QR slip: store header, rule, the code in text style 1, the QR bitmap, then a
     * "valid until" line.
     */
    public static boolean printQRQponTableData(Context context, int count, Store store, Printer printer, Bitmap imageQRCode, Date expiredDate, String code) {
        if (mIminPrintUtils == null) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar epoch = Calendar.getInstance();
        epoch.set(1970, 1, 1);

        NumberFormat qtyFormat = NumberFormat.getNumberInstance();
        NumberFormat priceFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdfOrderTime = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfOrderDate = new SimpleDateFormat("dd MMM yyyy");

        String dashLine = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            dashLine += "-";
        }

        StringBuilder sb = new StringBuilder();

        try {
            if (printer.getSeriesName().equals("D4") || printer.getSeriesName().equals("D4-Timbangan") || printer.getSeriesName().equals("Falcon 1") || printer.getSeriesName().equals("TP-C2")) {
                mIminPrintUtils.setPageFormat(0);
            } else {
                mIminPrintUtils.setPageFormat(1);
            }

            mIminPrintUtils.setAlignment(1);
            mIminPrintUtils.printText(store.getReceiptHeader() + "\n");

            mIminPrintUtils.setTextStyle(0);
            mIminPrintUtils.setUnderline(false);

            sb.append(dashLine);
            sb.append("\n");

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            mIminPrintUtils.setTextStyle(1);

            sb.append(code);
            sb.append("\n");

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            mIminPrintUtils.setTextStyle(0);

            if (imageQRCode != null) {
                try {
                    mIminPrintUtils.printSingleBitmap(imageQRCode, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mIminPrintUtils.setTextStyle(1);

            // The resource string is used as a format pattern with the expiry date formatted to
            // the minute; a null expiry throws and the slip ends with false.
            String refId = String.format(context.getString(R.string.valid_until_s), sdfOrderTime.format(expiredDate));
            mIminPrintUtils.printText(refId + "\n");

            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");

                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());
            }

            mIminPrintUtils.printAndFeedPaper(100);
            mIminPrintUtils.partialCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints a short ticket telling the kitchen to start a course: title, store name, time and
     * server, customer, order number, table block, the course name and an optional note.
     */
    public boolean printFireOrder(Context context, Store store, Printer printer, SalesOrder salesOrder, CourseLineDTO courseLine, String note) {
        if (mIminPrintUtils == null) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar epoch = Calendar.getInstance();
        epoch.set(1970, 1, 1);

        NumberFormat qtyFormat = NumberFormat.getNumberInstance();
        NumberFormat priceFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdfOrderTime = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfOrderDate = new SimpleDateFormat("dd MMM yyyy");

        String dashLine = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            dashLine += "-";
        }

        String dashLine20 = "";
        for (int i = 0; i < 20; i++) {
            dashLine20 += "-";
        }

        logos = printer.isWithLogo();

        StringBuilder sb = new StringBuilder();

        try {
            if (printer.getSeriesName().equals("D4") || printer.getSeriesName().equals("D4-Timbangan") || printer.getSeriesName().equals("Falcon 1") || printer.getSeriesName().equals("TP-C2")) {
                mIminPrintUtils.setPageFormat(0);
            } else {
                mIminPrintUtils.setPageFormat(1);
            }

            mIminPrintUtils.setAlignment(1);
            if (logos) {
                Bitmap logo = Helper.getLogoBitmap(context, store.getId());
                if (logo != null) {
                    try {
                        Bitmap bmpBlackWhite = getBlackWhiteBitmap(logo);
                        mIminPrintUtils.printSingleBitmap(bmpBlackWhite, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            mIminPrintUtils.printText(context.getString(R.string.fire_order) + "\n");
            mIminPrintUtils.printText(store.getName() + "\n\n");

            mIminPrintUtils.setTextStyle(0);
            mIminPrintUtils.setUnderline(false);
            mIminPrintUtils.setAlignment(0);

            String deliveryService = salesOrder.getRemarkOrder(salesOrder);

            sb.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            sb.append("\n");

            sb.append(Helper.paddingRight(sdfOrderTime.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(salesOrder.getServeByName(), printer.getReceiptHeaderRightCols()));
            sb.append("\n\n");

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            // Unlike other tickets, the customer line needs a customer id above zero as well as a
            // name.
            if (salesOrder.getCustomerId() > 0 && salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                sb.append("\n\n");
            }

            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0) {
                sb.append(Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                sb.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            // Same right-hand column rule as kitchen tickets: guest count in resto mode, otherwise
            // a remark lacking all eight markers.
            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
                sb.append(Helper.paddingLeft(String.format("%d %s", salesOrder.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            } else if (deliveryService != null && deliveryService.length() > 0) {

                boolean isOnlineOrder = false;

                if (deliveryService.contains("QPON")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("DINE-IN")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("TAKE-AWAY")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("DELIVERY")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("GOFOOD")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("GRABFOOD")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("SHOPEEFOOD")) {
                    isOnlineOrder = true;
                }

                if (deliveryService.contains("TRAVELOKA-EATS")) {
                    isOnlineOrder = true;
                }

                if (!isOnlineOrder) {
                    sb.append(Helper.paddingLeft(deliveryService, printer.getReceiptHeaderRightCols()));
                }
            }

            sb.append("\n");

            sb.append(dashLine);
            sb.append("\n");

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            boolean isNormalFont = store.isPrintKitchenNormalFont();

            // Centred block for resto stores with a marked remark or a table; queue numbers are
            // not considered on this ticket.
            if (store.isRestoMode() && ((deliveryService != null && (deliveryService.contains("QPON") || deliveryService.contains("DINE-IN") || deliveryService.contains("TAKE-AWAY") || deliveryService.contains("DELIVERY") || deliveryService.contains("GOFOOD") || deliveryService.contains("GRABFOOD") || deliveryService.contains("SHOPEEFOOD") || deliveryService.contains("TRAVELOKA-EATS"))) || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0))) {

                mIminPrintUtils.setAlignment(1);

                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    if (deliveryService != null && (deliveryService.contains("QPON") || deliveryService.contains("DINE-IN") || deliveryService.contains("TAKE-AWAY") || deliveryService.contains("DELIVERY") || deliveryService.contains("GOFOOD") || deliveryService.contains("GRABFOOD") || deliveryService.contains("SHOPEEFOOD") || deliveryService.contains("TRAVELOKA-EATS"))) {
                        sb.append(String.format("%s (%s)", deliveryService, salesOrder.getTableNo()));
                    } else {
                        sb.append(salesOrder.getTableNo());
                    }
                } else {
                    // Without a table the remark must carry a marker to reach this point; walk-in
                    // customers (id 0) with a name add it in brackets, e.g. "TAKE-AWAY (Rina)".
                    if (salesOrder.getCustomerId() == 0 && salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                        sb.append(String.format("%s (%s)", deliveryService, salesOrder.getCustomerName()));
                    } else {
                        sb.append(deliveryService);
                    }
                }

                sb.append("\n");
                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());

                mIminPrintUtils.setAlignment(0);
            }

            // The course name is sent without a trailing newline; the note section or the feed
            // lines follow directly.
            sb.append(courseLine.getName());

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            if (note != null && note.length() > 0) {

                sb.append("\n");

                sb.append(note);

                sb.append("\n");
                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());
            }

            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");

                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());
            }
            mIminPrintUtils.printAndFeedPaper(100);
            mIminPrintUtils.partialCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints the shift closing report: store name, report title, printed time and user, then one
     * row per shift balance item laid out by that item's flags.
     */
    public boolean printClosingSalesData(Context context, Store store, User user, Printer printer, List<ShiftBalanceListItemDTO> shiftBalanceListItems) {
        if (mIminPrintUtils == null) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar epoch = Calendar.getInstance();
        epoch.set(1970, 1, 1);

        NumberFormat qtyFormat = NumberFormat.getNumberInstance();
        NumberFormat priceFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdfOrderTime = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfOrderDate = new SimpleDateFormat("dd MMM yyyy");

        String dashLine = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            dashLine += "-";
        }

        StringBuilder sb = new StringBuilder();

        logos = printer.isWithLogo();

        try {
            if (printer.getSeriesName().equals("D4") || printer.getSeriesName().equals("D4-Timbangan") || printer.getSeriesName().equals("Falcon 1") || printer.getSeriesName().equals("TP-C2")) {
                mIminPrintUtils.setPageFormat(0);
            } else {
                mIminPrintUtils.setPageFormat(1);
            }

            mIminPrintUtils.setAlignment(1);
            if (logos) {
                Bitmap logo = Helper.getLogoBitmap(context, store.getId());
                if (logo != null) {
                    try {
                        Bitmap bmpBlackWhite = getBlackWhiteBitmap(logo);
                        mIminPrintUtils.printSingleBitmap(bmpBlackWhite, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            mIminPrintUtils.printText(store.getName() + "\n");

            mIminPrintUtils.setTextStyle(0);
            mIminPrintUtils.setUnderline(false);

            mIminPrintUtils.printText(context.getString(R.string.closing_sales) + "\n\n");

            mIminPrintUtils.setAlignment(0);

            // The printed time comes from the device clock, padded to the closing-report header
            // widths.
            sb.append(Helper.paddingRight(context.getString(R.string.printed), printer.getClosingSalesHeaderLeftCols()));
            sb.append(Helper.paddingRight(String.format(": %s", sdfOrderTime.format(new Date())), printer.getClosingSalesHeaderRightCols()));
            sb.append("\n");

            if (user != null && user.getName() != null && user.getName().length() > 0) {
                sb.append(Helper.paddingRight(context.getString(R.string.printed_by), printer.getClosingSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", user.getName()), printer.getClosingSalesHeaderRightCols()));
                sb.append("\n");
            }

            sb.append("\n");
            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            for (ShiftBalanceListItemDTO shiftBalanceListItemDTO : shiftBalanceListItems) {

                // Header items use the wider header columns and skip all the group and summary
                // decoration below.
                if (shiftBalanceListItemDTO.isHeader()) {
                    sb.append(Helper.paddingRight(shiftBalanceListItemDTO.getTitle(), printer.getClosingSalesHeaderLeftCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", shiftBalanceListItemDTO.getValue()), printer.getClosingSalesHeaderRightCols()));
                    sb.append("\n");
                    continue;
                }

                // A group item gets a blank line before it and a rule after it, setting it apart
                // from the items that follow.
                if (shiftBalanceListItemDTO.isGroup()) {
                    sb.append("\n");
                }

                // A summary item gets a rule above it.
                if (shiftBalanceListItemDTO.isSummary()) {
                    sb.append(dashLine);
                    sb.append("\n");
                }

                // Items flagged with space get a one-space indent before the title.
                if (shiftBalanceListItemDTO.isWithSpace()) {
                    sb.append(Helper.paddingRight(String.format(" %s", shiftBalanceListItemDTO.getTitle()), printer.getClosingSalesItemLeftCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", shiftBalanceListItemDTO.getValue()), printer.getClosingSalesItemRightCols()));
                    sb.append("\n");
                } else {
                    sb.append(Helper.paddingRight(shiftBalanceListItemDTO.getTitle(), printer.getClosingSalesItemLeftCols()));
                    sb.append(Helper.paddingLeft(shiftBalanceListItemDTO.getValue(), printer.getClosingSalesItemRightCols()));
                    sb.append("\n");
                }

                if (shiftBalanceListItemDTO.isGroup()) {
                    sb.append(dashLine);
                    sb.append("\n");
                }
            }

            sb.append("\n");
            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");

                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());
            }

            mIminPrintUtils.printAndFeedPaper(100);
            mIminPrintUtils.partialCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints the product sales summary: store name, title, a date or date range, printed time,
     * then products under a group heading whenever the group id changes.
     */
    public boolean printProductSalesData(Context context, Store store, Printer printer, List<ProductGroupSalesDTO> productGroupSalesDTOS, List<ProductSalesDTO> productSalesDTOS, Date startDate, Date endDate) {
        if (mIminPrintUtils == null) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar epoch = Calendar.getInstance();
        epoch.set(1970, 1, 1);

        NumberFormat qtyFormat = NumberFormat.getNumberInstance();
        NumberFormat priceFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdfOrderTime = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfOrderDate = new SimpleDateFormat("dd MMM yyyy");

        String dashLine = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            dashLine += "-";
        }

        StringBuilder sb = new StringBuilder();

        logos = printer.isWithLogo();

        try {
            if (printer.getSeriesName().equals("D4") || printer.getSeriesName().equals("D4-Timbangan") || printer.getSeriesName().equals("Falcon 1") || printer.getSeriesName().equals("TP-C2")) {
                mIminPrintUtils.setPageFormat(0);
            } else {
                mIminPrintUtils.setPageFormat(1);
            }

            mIminPrintUtils.setAlignment(1);
            if (logos) {
                Bitmap logo = Helper.getLogoBitmap(context, store.getId());
                if (logo != null) {
                    try {
                        Bitmap bmpBlackWhite = getBlackWhiteBitmap(logo);
                        mIminPrintUtils.printSingleBitmap(bmpBlackWhite, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            mIminPrintUtils.printText("\n" + store.getName() + "\n");

            mIminPrintUtils.setTextStyle(0);
            mIminPrintUtils.setUnderline(false);

            mIminPrintUtils.printText(context.getString(R.string.product_sold_summary) + "\n\n");
            mIminPrintUtils.setAlignment(0);

            // Equal start and end dates print a single date line in day format; different ones
            // print start and end to the minute.
            if (!startDate.equals(endDate)) {
                sb.append(Helper.paddingRight(context.getString(R.string.start), printer.getProductSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", sdfOrderTime.format(startDate)), printer.getProductSalesHeaderRightCols()));
                sb.append("\n");

                sb.append(Helper.paddingRight(context.getString(R.string.end), printer.getProductSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", sdfOrderTime.format(endDate)), printer.getProductSalesHeaderRightCols()));
                sb.append("\n");
            } else {
                sb.append(Helper.paddingRight(context.getString(R.string.date), printer.getProductSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", sdfOrderDate.format(startDate)), printer.getProductSalesHeaderRightCols()));
                sb.append("\n");
            }

            sb.append(Helper.paddingRight(context.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()));
            sb.append(Helper.paddingRight(String.format(": %s", sdfOrderTime.format(new Date())), printer.getProductSalesHeaderRightCols()));
            sb.append("\n");

            // Sentinel so the first product triggers a group lookup; only a product whose group id
            // is itself -3 would skip it.
            long productGroupId = -3;

            for (ProductSalesDTO productSalesDTO : productSalesDTOS) {

                // A heading prints each time the group id changes, so products of one group share
                // one heading only when they arrive consecutively.
                if (productSalesDTO.getProductGroupId() != productGroupId) {
                    productGroupId = productSalesDTO.getProductGroupId();

                    // The heading shows the group's total quantity and amount right-aligned to
                    // full width, e.g. "12 / 240,000", with the name and a rule below. A group id
                    // without a matching entry prints no heading.
                    for (ProductGroupSalesDTO productGroupSalesDTO : productGroupSalesDTOS) {
                        if (productGroupSalesDTO.getId() == productGroupId) {

                            sb.append("\n");
                            sb.append(Helper.paddingLeft(String.format("%s / %s", priceFormat.format(productGroupSalesDTO.getTotalQty()), priceFormat.format(productGroupSalesDTO.getTotalAmount())), printer.getNumberCols()));

                            sb.append("\n");
                            sb.append(productGroupSalesDTO.getName());
                            sb.append("\n");
                            sb.append(dashLine);
                            sb.append("\n");

                            break;
                        }
                    }
                }

                // Commodity products print only when the store shows them, and only their
                // quantity, with no amount.
                if (productSalesDTO.isCommodity()) {

                    if (store.isShowComodityComboReportPos()) {
                        sb.append(Helper.paddingLeft(String.format("%s", priceFormat.format(productSalesDTO.getQty())), printer.getNumberCols()));
                        sb.append("\n");

                        if (productSalesDTO.getItemVariantName() != null && productSalesDTO.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s - %s", productSalesDTO.getItemName(), productSalesDTO.getItemVariantName()));
                            sb.append("\n");
                        } else {
                            sb.append(productSalesDTO.getItemName());
                            sb.append("\n");
                        }
                    }
                } else {

                    // Other products print "quantity / amount" right-aligned, then the name with
                    // the variant after a dash when present.
                    sb.append(Helper.paddingLeft(String.format("%s / %s", priceFormat.format(productSalesDTO.getQty()), priceFormat.format(productSalesDTO.getAmount())), printer.getNumberCols()));
                    sb.append("\n");

                    if (productSalesDTO.getItemVariantName() != null && productSalesDTO.getItemVariantName().length() > 0) {
                        sb.append(String.format("%s - %s", productSalesDTO.getItemName(), productSalesDTO.getItemVariantName()));
                        sb.append("\n");
                    } else {
                        sb.append(productSalesDTO.getItemName());
                        sb.append("\n");
                    }
                }
            }

            sb.append("\n");

            mIminPrintUtils.printText(sb.toString());
            sb.delete(0, sb.length());

            if (printer.getSeriesName().equals("TP-C2")) {
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");

                mIminPrintUtils.printText(sb.toString());
                sb.delete(0, sb.length());
            }

            mIminPrintUtils.printAndFeedPaper(100);
            mIminPrintUtils.partialCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the cash drawer. The series matched below uses the CashAPI drawer and does nothing
     * when that drawer is not connected, yet still returns true; every other series calls
     * IminSDKManager.opencashBox().
     */
    public boolean openDrawer(Context context, Printer printer) {
        if (mIminPrintUtils == null) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        try {

            if (printer.getSeriesName().equals("M2 Max")) {
                if (mDrawer != null && mDrawer.isConnect()) {
                    // The setup arguments are passed to CashAPI as given, immediately before the
                    // open command.
                    mDrawer.setup(0, 100, 100);
                    mDrawer.openDrawer();
                }
            } else {
                IminSDKManager.opencashBox();
            }

            return true;
        } catch (Exception e) {
            // The exception message is shown to the user as well as logged, and false is returned.
            toast(context, e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reports Bluetooth adapter changes as toasts. Only the off and turning-on states produce a
     * message; turning off, on and a missing extra (read as -1) are ignored.
     */
    static class BluetoothStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // This literal is the value of BluetoothAdapter.EXTRA_STATE, the new adapter state
            // carried by the broadcast.
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    toast(context, "Bluetooth OFF");
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    toast(context, "Bluetooth ON");
                    break;
            }
        }
    }

    /**
     * Turns a logo into a two-tone bitmap for the thermal head: each pixel is blended onto white
     * using its alpha, converted to one grey value, stored in an RGB_565 bitmap and then dithered
     * by getGreyBitmap.
     */
    public static Bitmap getBlackWhiteBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // RGB_565 has no alpha channel and keeps 5 bits of red. When getGreyBitmap reads red back,
        // the grey arrives in about 32 steps of 8 before dithering. Transparent pixels are blended
        // onto white first, so a fully transparent pixel prints white.
        Bitmap blackbmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        int[] originalImageData = new int[width * height];
        int[] imageData = new int[width * height];
        // Get original image data
        bitmap.getPixels(originalImageData, 0, width, 0, 0, width, height);
        for (int i = 0; i < width * height; i++) {
            int color = originalImageData[i];
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            int a = Color.alpha(color);
            // Alpha blend onto white: a = 255 keeps the channel, a = 0 gives 255, and a = 128 with
            // r = 0 gives (0 + 255 × 127) / 255 = 127.
            r = (r * a + 255 * (255 - a)) / 255;
            g = (g * a + 255 * (255 - a)) / 255;
            b = (b * a + 255 * (255 - a)) / 255;
            // These weights add up to 1.03, so pure white gives 262 and the first check clamps it
            // to 255; the two later checks can never trigger.
            int gray = (int) (r * 0.33 + g * 0.59 + b * 0.11);
            if (gray > 255) {
                gray = 255;
            }
            int g1 = gray;
            if (gray > 255) {
                gray = 255;
            }
            int b1 = gray;
            if (gray > 255) {
                gray = 255;
            }
            // The same grey goes into all three colour channels; the alpha passed here is dropped
            // by the RGB_565 target.
            imageData[i] = Color.argb(a, g1, b1, gray);
        }

        blackbmp.setPixels(imageData, 0, width, 0, 0, width, height);
        return getGreyBitmap(blackbmp);
    }

    /**
     * Dithers an image to pure black and white using the red channel as grey. Each pixel is
     * thresholded at 128 and its error pushed to its neighbours before they are visited, so
     * mid-grey areas become patterns of black and white dots. A null image returns null.
     */
    public static Bitmap getGreyBitmap(Bitmap img) {
        if (img == null) {
            return null;
        }
        int width = img.getWidth();
        int height = img.getHeight();
        // Opaque black: alpha bits set and all colour bits zero.
        int alpha = 0xFF << 24;
        int[] pixels = new int[width * height];
        img.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] greyPixels = new int[width * height];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                // Only red is read, which is enough because getBlackWhiteBitmap writes the same
                // grey into every channel.
                int grey = (pixels[width * i + j] & 0x00FF0000) >> 16;
                greyPixels[width * i + j] = grey;
            }
        }
        // Error-diffusion dithering to pure black and white
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                // Values pushed past 255 or below 0 by earlier errors are still thresholded the
                // same way: 300 prints white and -20 prints black.
                int newBlackOrWhite = greyPixels[width * i + j] >= 128 ? 255 : 0;
                int error = greyPixels[width * i + j] - newBlackOrWhite;
                // Error split 3/8 right, 3/8 below, 1/4 diagonally. A grey of 100 prints black
                // with error 100, adding 37, 37 and 25 through integer division; an error of -55
                // adds -20, -20 and -13, since division truncates toward zero.
                if (j < width - 1 && i < height - 1) {
                    greyPixels[width * i + j + 1] += 3 * error / 8;
                    greyPixels[width * (i + 1) + j] += 3 * error / 8;
                    greyPixels[width * (i + 1) + j + 1] += error / 4;
                } else if (j == width - 1 && i < height - 1) {
                    // last column: only the pixel below
                    greyPixels[width * (i + 1) + j] += 3 * error / 8;
                } else if (j < width - 1 && i == height - 1) {
                    // last row: only the pixel to the right
                    greyPixels[width * i + j + 1] += error / 4;
                }
                // Output pixels are fully opaque black or white; the greyPixels array only carries
                // the running error.
                if (newBlackOrWhite == 0) {
                    pixels[width * i + j] = alpha;
                } else {
                    pixels[width * i + j] = 0xFFFFFFFF;
                }
            }
        }
        Bitmap newImg = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        newImg.setPixels(pixels, 0, width, 0, 0, width, height);
        return newImg;
    }

    /**
     * Shows two lines of text on the customer LCD. isNormal selects the normal text size;
     * otherwise a positive size is applied and zero or negative leaves the size unchanged. A null
     * size with isNormal false throws while unboxing, which is caught like any LCD error.
     */
    public void sendToCustomerDisplayMultiLine(Context context, String message1, String message2, Integer size, boolean isNormal) {
        try {
            if (isNormal) {
                ILcdManager.getInstance(context).setTextSizeNormal();
            } else {
                if (size > 0)
                    ILcdManager.getInstance(context).setTextSize(size);
            }

            ILcdManager.getInstance(context).sendLCDDoubleString(message1, message2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a ready-made bitmap to the customer LCD; any failure is only logged.
     */
    public void sendBitmapToCustomerDisplay(Context context, Bitmap bitmap) {
        try {
            ILcdManager.getInstance(context).sendLCDBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders bold text into a 320 by 240 bitmap on black, wrapped at 270 pixels, shifted 10
     * pixels right and centred vertically.
     */
    public Bitmap textToBitmapNew(String text, Integer textSize, int textColor) {
        Typeface tf = Typeface.create("Arial", Typeface.BOLD);
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(tf);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // StaticLayout wraps at 270 pixels with single line spacing; text wider than that breaks
        // onto more lines.
        StaticLayout staticLayout = new StaticLayout(text, textPaint, 270, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        // Vertical centring: a layout 90 pixels tall gives (240 − 90) / 2 = 75 as the top offset.
        // A layout taller than 240 gives a negative offset, and both top and bottom fall outside
        // the bitmap.
        int yPos = (240 - staticLayout.getLineTop(staticLayout.getLineCount())) / 2;
        canvas.translate(10, yPos);
        staticLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Renders normal-weight text into a 320 by 240 bitmap on black, wrapped at 270 pixels and
     * drawn from the top-left corner with no offset; text taller than 240 pixels is cut off at the
     * bottom.
     */
    public Bitmap textToBitmap(String text, float textSize, int textColor) {
        Typeface tf = Typeface.create("Arial", Typeface.NORMAL);
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(tf);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        StaticLayout staticLayout = new StaticLayout(text, textPaint, 270, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        canvas.translate(0, 0);
        staticLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Shows a title with a wrapped subtitle on the customer LCD, rendered by textToBitmap at the
     * given size in white.
     */
    public void sendBitmapToCustomerDisplayText(Context context, String title, String subTitle, Integer textSize) {
        try {
            TextPaint textPaintTest = new TextPaint();
            textPaintTest.setTextSize(textSize);
            // The subtitle is pre-wrapped with a plain paint of the same size, so its line breaks
            // follow that paint's measurements before textToBitmap wraps the combined text again.
            String subTitleWrapped = wrapText(subTitle, textPaintTest, 270);

            ILcdManager.getInstance(context).sendLCDBitmap(textToBitmap(title + "\n" + subTitleWrapped, textSize, Color.WHITE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits text into the lines a StaticLayout of the given width would draw and joins them with
     * newlines. The result can be printed by code that does not wrap by itself.
     */
    public String wrapText(String text, TextPaint paint, int width) {

        StringBuilder result = new StringBuilder();

        StaticLayout staticLayout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);

        // Iterate through each line and append accordingly
        for (int i = 0; i < staticLayout.getLineCount(); i++) {

            // Extract each line from text
            int lineStart = staticLayout.getLineStart(i);
            int lineEnd = staticLayout.getLineEnd(i);
            // Line boundaries come from the layout, so a line keeps any trailing space or newline
            // it ended with in the source text.
            String line = text.substring(lineStart, lineEnd);

            result.append(line);

            // If it's not the last line, add a newline character
            if (i < staticLayout.getLineCount() - 1) {
                result.append("\n");
            }
        }

        return result.toString();
    }
}
