/*
 * Sends point-of-sale output to a network printer through the static WifiPrintDriver: sales
 * receipts, refunds, kitchen tickets and labels, table-change slips, payment and table QR slips,
 * shift closing and product sales reports, a test page and a drawer sequence. Each public print
 * method connects with connectPrinter, checks IsNoConnection, calls one private builder, and
 * closes the socket with disconnectPrinter. The builders write text into a StringBuilder and pass
 * it to the driver in blocks, using ImportData, LF, excute and ClearData, and they end with
 * trailing feeds and a printParameterSet call. Every method returns null on success or an error
 * message string, so callers test the result rather than catch exceptions. The driver is reached
 * only through static calls, so every job's connect, build and close steps share one driver state.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.RT_Printer.WIFI.WifiPrintDriver;
import com.galnorex.pos.R;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturn;

import io.realm.Realm;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.ProductExtra;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.qpon.QponPrint;
import java.lang.reflect.Type;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import android.util.Log;
import com.galnorex.pos.model.db.ProductGroup;
import java.util.ArrayList;
import io.realm.RealmList;
import java.util.Iterator;

/**
 * Holds only static methods and has no fields. Nothing here keeps printer state between calls; the
 * connection lives inside WifiPrintDriver, and each public method opens and closes it within a
 * single call.
 */
public class SiliconPrinterFunctions {

    /**
     * Strips a four-character connection prefix from a stored destination so that only the host
     * part reaches the socket call. Only strings longer than four characters are examined, and
     * null, shorter strings or unmatched prefixes give the empty string. Example:
     * "TCP:kitchen-printer" passes the first test and returns "kitchen-printer", while exactly
     * "TCP:" (length 4) returns "".
     */
    public static String getAddress(String addr){
        if (addr != null && addr.length() > 4) {
            // The prefix test is case-sensitive, so a destination starting with "tcp:" falls
            // through to the empty-string result.
            if (addr.substring(0, 4).equals("TCP:"))
                return addr.substring(4);
            else if (addr.substring(0, 3).equals(""))
                return addr.substring(3);
            else if (addr.substring(0, 4).equals("USB:"))
                return addr.substring(4);
        }
        // The result is never null, so connectPrinter can pass it straight to WIFISocket without a
        // null check of its own.
        return "";
    }
    
    /**
     * Opens the driver's socket to the printer's destination on port 9100 and reports any failure
     * as text. A false return from WIFISocket closes the driver before returning "Failed connect
     * to" with the printer name, and any exception gives "Failed open port" with the name. A null
     * result means connected, and each public print method stops at a non-null result before it
     * sends anything.
     */
    private static String connectPrinter(Context context, Printer printer) {
        try {
            // getAddress reduces the stored destination to a bare host. A destination it cannot
            // parse reaches the driver as an empty host, and the driver's answer then decides
            // which failure message the caller sees.
            boolean kk = WifiPrintDriver.WIFISocket(getAddress(printer.getDeviceDestination()), 9100);
            if (!kk) {
                WifiPrintDriver.Close();
                return "Failed connect to : " + printer.getName();
            }
            
        } catch (Exception e) {
            // The exception's own message is not kept, so the caller learns only which printer
            // could not be opened.
            return "Failed open port : " + printer.getName();
        }
        return null;
    }

    /**
     * Closes the driver's socket and returns the exception message if Close throws, else null. The
     * print methods call it after a job finishes or after a builder reports an error, and they
     * discard its result, so a failure to close is not passed on to their callers.
     */
    private static String disconnectPrinter(Context context) {
        try {
            WifiPrintDriver.Close();
        } catch (Exception e) {
            return e.getMessage();
        }
        return null;
    }

    /**
     * Prints the test page: connect, confirm that the driver sees a link, build the page with
     * createTestReceiptData, then close. A connect failure is returned before any data is built; a
     * builder error is returned only after the socket is closed.
     */
    public static String printTest(Context context, Store store, Printer printer) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        // IsNoConnection is asked after WIFISocket already succeeded, as a second check on the
        // link. When it reports no link, the printer name followed by " not connected" is returned
        // and no builder runs.
        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            err = createTestReceiptData(context, store, printer);
            if (err != null) {
                // The error path closes the socket before returning, matching the success path
                // below so both leave the driver closed.
                disconnectPrinter(context);
                return err;
            }
        }

        disconnectPrinter(context);
        return null;
    }

    /**
     * Sends only the drawer sequence from openDrawerData, following the same connect, check, build
     * and close steps as the other jobs. Its error text comes either from connectPrinter or from
     * the exception caught inside openDrawerData.
     */
    public static String openDrawer(Context context, Printer printer) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            err = openDrawerData();
            if (err != null) {
                disconnectPrinter(context);
                return err;
            }
        }

        disconnectPrinter(context);
        return null;
    }

    /**
     * Prints a sales receipt once per configured copy through createReceiptData. The arguments map
     * by position: isFirst becomes primaryKitchen, isOriginal becomes drawerKick, isShowId becomes
     * isReprint and key becomes the payment charge label. A copy that fails closes the socket and
     * returns its message, so later copies are not printed while earlier ones have already been
     * sent.
     */
    public static String printReceipt(Context context,
                                      Realm realm,
                                      Store store,
                                      Printer printer,
                                      SalesOrder header,
                                      boolean isFirst,
                                      boolean isOriginal,
                                      boolean isShowId, String key) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            // With getPrintCopies() of 3 and isFirst false, three receipts are built and only the
            // first keeps the caller's isOriginal. With isFirst true the loop stops after one
            // receipt. A copy count of zero or less builds nothing, yet the socket is still opened
            // and closed.
            for (int i = 0; i < printer.getPrintCopies(); i++) {
                // Clearing isOriginal from the second pass on means that only the first copy can
                // carry the drawer flag into createReceiptData.
                if (i > 0)
                    isOriginal = false;

                // A first print, passed on as the kitchen or check flag, is produced once,
                // whatever the copy count says.
                if (i > 0 && isFirst)
                    break;

                err = createReceiptData(context, realm, store, printer, header, isFirst, isOriginal, isShowId, key);
                if (err != null) {
                    disconnectPrinter(context);
                    return err;
                }
            }
        }

        disconnectPrinter(context);
        return null;
    }

    /**
     * Prints a refund slip per copy through createRefundData with the same copy rules as
     * printReceipt. fisrt becomes isCheck and limits the job to a single slip, isOriginal is
     * cleared after the first copy and passed as isCopy, and isShowId marks a reprint.
     */
    public static String printRefund(Context context,
                                     Realm realm,
                                     Store store,
                                     Printer printer,
                                     SalesReturn header,
                                     boolean fisrt,
                                     boolean isOriginal,
                                     boolean isShowId) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            for (int i = 0; i < printer.getPrintCopies(); i++) {
                if (i > 0)
                    isOriginal = false;

                if (i > 0 && fisrt)
                    break;

                // A failing copy ends the job at once; slips already sent stay printed, and the
                // socket is closed before the message is returned.
                err = createRefundData(context, realm, store, printer, header, fisrt, isOriginal, isShowId);
                if (err != null) {
                    disconnectPrinter(context);
                    return err;
                }
            }
        }

        disconnectPrinter(context);
        return null;
    }

    /**
     * Prints a payment QR slip through createPaymentQRCodeData. The bitmap passed as logo is the
     * QR image itself; it is converted to printer bytes there, and qr_destinasion and amount are
     * printed below it.
     */
    public static String printPaymentQRCode(Context context,
                                            Store store,
                                            Printer printer,
                                            SalesOrder header,
                                            Bitmap logo,
                                            String qr_destinasion,
                                            double amount) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            err = createPaymentQRCodeData(context, store, printer, header, logo, qr_destinasion, amount);
            if (err != null) {
                disconnectPrinter(context);
                return err;
            }
        }

        disconnectPrinter(context);
        return null;
    }

    /**
     * Prints a table QR slip: the store header, the table text above the QR image, and an expiry
     * line built from expDate. Connect, check, build and close run in the same order as in the
     * other jobs.
     */
    public static String printQRQponTable(Context context, Store store, Printer printer, Bitmap QRImage, Date expDate, String table) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            err = createPrintQRQponTableData(context, store, printer, QRImage, expDate, table);
            if (err != null) {
                disconnectPrinter(context);
                return err;
            }
        }

        disconnectPrinter(context);
        return null;
    }

    /**
     * Prints a slip that announces a move from fromTable to toTable, built by
     * createReceiptChangeTableData. Only the printed text uses the order; nothing on it is changed
     * here.
     */
    public static String printChangeTable(Context context, Store store, Printer printer, SalesOrder header, String fromTable, String toTable) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        } else {
            err = createReceiptChangeTableData(context, store, printer, header, fromTable, toTable);
            if (err != null) {
                disconnectPrinter(context);
                return err;
            }
        }

        disconnectPrinter(context);
        return null;
    }

    /**
     * Prints kitchen output for an order once per configured copy. For each copy a printer-name
     * test picks one of three layouts: per-unit labels from createLabelData, filtered labels from
     * printLabelGReceipt, or the grouped ticket from createReceiptGroupData. In the ticket call,
     * additional and cancelled are both false and isOriginal fills the tax-invoice flag.
     */
    public static String printReceiptGroup(Context context,
                                           Realm realm,
                                           Store store,
                                           User user,
                                           Printer printer,
                                           SalesOrder order,
                                           boolean isOriginal) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            for (int i = 0; i < printer.getPrintCopies(); i++) {
                // The name tests run in order and the first match decides the layout; a printer's
                // name is the same on every pass, so every copy uses the same layout. The label
                // path passes printAll false and hands isOriginal over as printForExtras.
                if (printer.getName().contains("")) {
                    err = createLabelData(context, store, printer, order);
                } else if (printer.getName().contains(""))
                    err = printLabelGReceipt(context, realm, store, printer, order, false, isOriginal);
                else
                    err = createReceiptGroupData(context, realm, store, user, printer, order, false, false, isOriginal);

                // The shared error check covers all three layouts, so any of them failing stops
                // the remaining copies and closes the socket.
                if (err != null) {
                    disconnectPrinter(context);
                    return err;
                }
            }
        }

        disconnectPrinter(context);
        return null;
    }

    /**
     * Prints follow-up kitchen output after an order changes: added items, cancelled items, or
     * both. Label printers get one printLabelGReceipt run per copy, with printAll true when either
     * change applies. Other printers get an additions ticket followed by a cancellations ticket,
     * each only when its flag is set. Example: both flags true and two copies give additions,
     * cancellations, additions, cancellations.
     */
    public static String printAdditionalCancelledReceiptGroup(Context context,
                                                              Realm realm,
                                                              Store store,
                                                              User user,
                                                              Printer printer,
                                                              SalesOrder order,
                                                              boolean additional,
                                                              boolean cancelled) {
        String err;

        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            for (int i = 0; i < printer.getPrintCopies(); i++) {

                if (printer.getName().contains("")) {
                    // The label path combines the two flags into printAll and always passes false
                    // as printForExtras, so additions and cancellations share one filtered label
                    // run.
                    err = printLabelGReceipt(context, realm, store, printer, order, additional || cancelled, false);
                    if (err != null) {
                        disconnectPrinter(context);
                        return err;
                    }
                } else {
                    // The additions ticket passes isAdditional true, so createReceiptGroupData
                    // reads the additional item list and prints the additions title.
                    if (additional) {
                        err = createReceiptGroupData(context, realm, store, user, printer, order, true, false, false);
                        if (err != null) {
                            disconnectPrinter(context);
                            return err;
                        }
                    }

                    // Cancellations are printed as a separate ticket after the additions within
                    // the same copy, with isCancelled true, so they use the cancelled item list
                    // and title.
                    if (cancelled) {
                        err = createReceiptGroupData(context, realm, store, user, printer, order, false, true, false);
                        if (err != null) {
                            disconnectPrinter(context);
                            return err;
                        }
                    }
                }
            }
        }

        disconnectPrinter(context);
        return null;
    }

    /**
     * Prints the shift closing report from a prepared list of rows. The rows carry their own
     * header, group, summary and spacing flags, and createClosingSalesData only lays them out.
     */
    public static String printClosingSales(Context context, Store store, User user, Printer printer, List<ShiftBalanceListItemDTO> details) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            err = createClosingSalesData(context, store, user, printer, details);
            if (err != null) {
                disconnectPrinter(context);
                return err;
            }
        }

        disconnectPrinter(context);
        return null;
    }

    /**
     * Prints the sold-products report for a date range. catSales supplies the group names and
     * group totals, and details supplies the product rows in the order they are printed.
     */
    public static String printProductSales(Context context, Store store, Printer printer, List<ProductGroupSalesDTO> catSales, List<ProductSalesDTO> details, Date startDate, Date endDate) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            err = createProductSalesData(context, store, printer, catSales, details, startDate, endDate);
            if (err != null) {
                disconnectPrinter(context);
                return err;
            }
        }

        disconnectPrinter(context);
        return null;
    }

    /**
     * Starts a driver job and sends a single parameter sequence with no text. Any exception is
     * returned as its message; there is no feed or text block around the sequence.
     */
    private static String openDrawerData() {
        try {
            WifiPrintDriver.Begin();
            WifiPrintDriver. printParameterSet(new byte[]{});
        } catch (Exception e) {
            return e.getMessage();
        }

        return null;
    }

    /**
     * Builds the table-change slip: an enlarged title, order time and server, customer, order
     * number, guest count or remark, and the from and to tables, then feeds paper. Each section is
     * sent as soon as it is complete and the builder is emptied, so no text is sent twice. Returns
     * null on success or the exception message from any driver or data failure.
     */
    private static String createReceiptChangeTableData(Context context, Store store, Printer printer, SalesOrder header, String fromTable, String toTable) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 1, 1);
        NumberFormat gf = NumberFormat.getNumberInstance();
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdfH = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfD = new SimpleDateFormat("dd MMM yyyy");

        // The rule is as wide as the printer's configured column count, so 32 columns give 32
        // dashes, and it is rebuilt on every call from the printer settings.
        String strLine = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            strLine += "-";
        }

        StringBuilder builder = new StringBuilder();
        try {
            WifiPrintDriver.Begin();
            WifiPrintDriver.AddAlignMode((byte) 1);

            // Only the title uses zoom 0x11; it is sent and cleared before the zoom changes back,
            // so the size change does not reach the body text.
            WifiPrintDriver.SetZoom((byte) 0x11);
            WifiPrintDriver.ImportData(context.getString(R.string.change_table_receipt));
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            // Set normal
            WifiPrintDriver.SetZoom((byte) 0x00);
            // This LF block follows the zoom change and sends a separate empty block before the
            // body text starts.
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.AddAlignMode((byte) 0);
            builder.append("\n");

            // The remark is read once. It fills the right-hand header column only when no guest
            // count is shown and it contains none of the eight order-type keywords.
            String remarkOrder = header.getRemarkOrder(header);

            builder.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            builder.append("\n");
            // Printers whose name contains [HOT] get the date alone; all others get the date with
            // hours and minutes.
            if (!printer.getName().contains("[HOT]"))
                builder.append(Helper.paddingRight(sdfH.format(header.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            else
                builder.append(Helper.paddingRight(sdfD.format(header.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(header.getServeByName(), printer.getReceiptHeaderRightCols()));
            builder.append("\n");
            WifiPrintDriver.ImportData(builder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            // The customer line and its blank lines are added only when the order carries a
            // non-empty customer name.
            if (header.getCustomerName() != null && header.getCustomerName().length() > 0) {
                builder.append(String.format("", context.getString(R.string.customer), header.getCustomerName()));
                builder.append("\n");
                builder.append("\n");
            }

            // The left column is always filled, with padded empty text when the order number is
            // missing or the store hides it, so the right column stays in place.
            if (header.getOrderNo() != null && header.getOrderNo().length() > 0 && !store.isHideOrderNo())
                builder.append(Helper.paddingRight(String.format("", header.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            else
                builder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));

            // In resto mode a positive guest count takes the right column. The keyword tests use
            // contains, so a remark such as "DINE-IN 2" counts as a keyword and is left out of
            // this column.
            if (store.isRestoMode() && header.getTotalGuest() > 0) {
                builder.append(Helper.paddingLeft(String.format("", header.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            } else if (remarkOrder != null && remarkOrder.length() > 0
                    && !remarkOrder.contains("QPON")
                    && !remarkOrder.contains("DINE-IN")
                    && !remarkOrder.contains("TAKE-AWAY")
                    && !remarkOrder.contains("DELIVERY")
                    && !remarkOrder.contains("GOFOOD")
                    && !remarkOrder.contains("GRABFOOD")
                    && !remarkOrder.contains("SHOPEEFOOD")
                    && !remarkOrder.contains("TRAVELOKA-EATS")) {
                builder.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
            }
            builder.append("\n");
            builder.append(strLine);
            builder.append("\n");
            WifiPrintDriver.ImportData(builder.toString());

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            if (!store.isPrintKitchenNormalFont()) //true =  normal font
                WifiPrintDriver.SetZoom((byte) 0x11);

            // The move line is sent in align mode 1 at the kitchen size chosen just above, and
            // align mode 0 is restored right after it.
            WifiPrintDriver.AddAlignMode((byte) 1);
            builder.append(String.format("", fromTable, context.getString(R.string.from_table_change_to) , toTable));

            // The from and to text is sent as its own block so the zoom chosen for it ends with
            // this line.
            WifiPrintDriver.ImportData(builder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            WifiPrintDriver.AddAlignMode((byte) 0);

            // Three blank lines and then four empty LF blocks feed paper past the move line before
            // the closing parameter sequence.
            builder.append("\n");
            builder.append("\n");
            builder.append("\n");

            WifiPrintDriver.ImportData(builder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            // The slip ends with a printParameterSet call after the feeds, the same ending the
            // other builders in this class use.
            WifiPrintDriver.printParameterSet(new byte[]{});
            return null;
        }
        catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Builds a full sales receipt: header with void and reprint marks, time and cashier or server,
     * customer, order number, a table or queue banner, items, adjustments and totals, then, once
     * paid, payments, points, deposits and the store footer. primaryKitchen switches to the check
     * title and order-time header; drawerKick and isReprint gate the final drawer sequence;
     * paymentChargeLabel names a rate-based charge. Any failure is returned as the exception
     * message, and text already sent stays printed.
     */
    private static String createReceiptData(Context context,
                                            Realm realm,
                                            Store store,
                                            Printer printer,
                                            SalesOrder salesOrder,
                                            boolean primaryKitchen,
                                            boolean drawerKick,
                                            boolean isReprint,
                                            String paymentChargeLabel) {
        String msg = null;

        // cal is moved to 1 February 1970 (Calendar months count from 0) while keeping the current
        // time of day. Its only use is as the lower bound when deciding whether to print a payment
        // due date.
        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        // decimalFormat uses the device's default locale for every quantity and money figure on
        // the receipt, so grouping and decimal separators follow that locale.
        NumberFormat decimalFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat datetimeFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");

        // br is the full-width dashed rule used between header, item and summary sections; its
        // length equals getNumberCols().
        String br = "";
        for (int i = 0; i < printer.getNumberCols(); i++) br += "-";
        StringBuilder data = new StringBuilder();

        try {

            WifiPrintDriver.Begin();
            WifiPrintDriver.AddAlignMode((byte)0x01);

            if (salesOrder.getStatus().equals("")) {
                WifiPrintDriver.SetZoom((byte)0x11);
                WifiPrintDriver.ImportData(context.getString(R.string.voided));
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                WifiPrintDriver.SetZoom((byte)0x00);
            }

            // A kitchen or check print shows the not_receipt title unless the store asks for the
            // normal title. Otherwise an optional reprint mark is followed by the store's receipt
            // header.
            if (primaryKitchen && !store.isReceiptCheckTitleNormal()) {
                WifiPrintDriver.ImportData(context.getString(R.string.not_receipt));
            } else {
                // The reprint mark is sent as its own block, so it sits on a line of its own above
                // the header.
                if (isReprint) {
                    WifiPrintDriver.ImportData(context.getString(R.string.reprint__));
                    WifiPrintDriver.LF();
                    WifiPrintDriver.excute();
                    WifiPrintDriver.ClearData();
                }
                WifiPrintDriver.ImportData(store.getReceiptHeader());
            }

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            // Align mode 0 is set once the title block is done, and the header columns below are
            // built with padding for that mode.
            WifiPrintDriver.AddAlignMode((byte)0x00);

            data.append("\n");

            // remarkOrder steers several later choices: the header's right column, the banner
            // text, and for QPON orders whether the receipt counts as paid.
            String remarkOrder = salesOrder.getRemarkOrder(salesOrder);

            // Kitchen and check prints label the stamp as order time and name the server; customer
            // receipts label it as sale time and name the cashier. Both read the same getOrderTime
            // value.
            if (primaryKitchen) {
                data.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
                data.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
                data.append("\n");
                // A [HOT] tag in the printer name drops the hours and minutes from the stamp in
                // both header variants.
                if (! printer.getName().contains("[HOT]")) {
                    data.append(Helper.paddingRight(timeFormat.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                } else {
                    data.append(Helper.paddingRight(simpleDateFormat.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                }
                data.append(Helper.paddingLeft(salesOrder.getServeByName(), printer.getReceiptHeaderRightCols()));
            } else {
                data.append(Helper.paddingRight(context.getString(R.string.sale_time), printer.getReceiptHeaderLeftCols()));
                data.append(Helper.paddingLeft(context.getString(R.string.cashier), printer.getReceiptHeaderRightCols()));
                data.append("\n");
                if (! printer.getName().contains("[HOT]")) {
                    data.append(Helper.paddingRight(timeFormat.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                } else {
                    data.append(Helper.paddingRight(simpleDateFormat.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                }
                data.append(Helper.paddingLeft(salesOrder.getCashierName(), printer.getReceiptHeaderRightCols()));
            }

            data.append("\n");
            WifiPrintDriver.ImportData(data.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            data.delete(0, data.length());

            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                data.append(String.format("", context.getString(R.string.customer), salesOrder.getCustomerName())); data.append("\n\n");
            }

            // The same left-column rule as the table-change slip applies: padded empty text keeps
            // the guest or remark column aligned when the order number is missing or hidden.
            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0  && !store.isHideOrderNo()) {
                data.append(Helper.paddingRight(String.format("", salesOrder.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                data.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            // The right column gets the guest count in resto mode, else a remark without any of
            // the eight keywords; keyword remarks are the ones the banner below can print.
            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
                data.append(Helper.paddingLeft(String.format("", salesOrder.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            } else {
                if (remarkOrder != null && remarkOrder.length() > 0 && !remarkOrder.contains("QPON")
                        && !remarkOrder.contains("DINE-IN") && !remarkOrder.contains("TAKE-AWAY") && !remarkOrder.contains("DELIVERY")
                        && !remarkOrder.contains("GOFOOD") && !remarkOrder.contains("GRABFOOD")
                        && !remarkOrder.contains("SHOPEEFOOD") && !remarkOrder.contains("TRAVELOKA-EATS")) {
                    data.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
                }
            }

            // The item and amount headings sit between two full-width rules; the second rule has
            // no newline because LF follows it.
            data.append("\n"); data.append(br); data.append("\n");
            data.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            data.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            data.append("\n"); data.append(br);

            WifiPrintDriver.ImportData(data.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            data.delete(0, data.length());

            // The banner runs only in resto-only stores and only when there is something to show:
            // a keyword remark, a table number, or queue numbering.
            if (store.isRestoModeOnly() && (
                    (remarkOrder != null && (remarkOrder.contains("QPON")
                            || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                            || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                            || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")))
                    || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0)
                    || store.isWithQueue()
            )) {
                WifiPrintDriver.AddAlignMode((byte)0x01);

                // With a table, a keyword remark is paired with the table number; otherwise a
                // queue number, in one of three forms chosen by printer name, may be paired with
                // it; failing both, the table number prints alone.
                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    if (remarkOrder != null && (remarkOrder.contains("QPON")
                            || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                            || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                            || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                        data.append(String.format("", remarkOrder, salesOrder.getTableNo()));
                    } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0
                            && !printer.getName().contains("")) {
                        if (printer.getName().contains("")) {
                            data.append(String.format("", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                        } else if(printer.getName().contains("")){
                            data.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                        } else {
                            data.append(String.format("", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                        }
                    } else {
                        data.append(salesOrder.getTableNo());
                    }
                } else {
                    // Without a table, a queue number prints together with the keyword remark when
                    // there is one, or by itself; when queue numbering is off or empty, the remark
                    // is appended instead.
                    if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0
                            && !printer.getName().contains("")) {
                        if (remarkOrder != null && (remarkOrder.contains("QPON")
                                || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                                || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                                || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                            if (printer.getName().contains("")) {
                                data.append(String.format("", Helper.getQueueNoMasking(store, salesOrder), remarkOrder));
                            } else if(printer.getName().contains("")){
                                data.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder), remarkOrder));
                            } else {
                                data.append(String.format("", Helper.getQueueNo(store, salesOrder), remarkOrder));
                            }
                        } else {
                            if (printer.getName().contains("")) {
                                data.append(String.format("", Helper.getQueueNoMasking(store, salesOrder)));
                            } else if(printer.getName().contains("")){
                                data.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                            } else {
                                data.append(String.format("", Helper.getQueueNo(store, salesOrder)));
                            }
                        }
                    } else {
                        data.append(remarkOrder);
                    }
                }
                WifiPrintDriver.ImportData(data.toString());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                data.delete(0, data.length());

                // Align mode 0 is restored before the item lines so the banner's alignment does
                // not carry over.
                WifiPrintDriver.AddAlignMode((byte)0x00);
            }

            // totalQty sums top-level item quantities only; combo components and add-ons are not
            // counted. It later feeds the number-of-items line.
            double totalQty = 0;

            // Printers tagged [MOD] list items grouped by the cashier who modified them, with a
            // rule, the upper-cased cashier name and another rule before each group.
            if (printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]")) {
                // getCashiersMod supplies the cashier list that getActiveOrderItemsByModifiedBy
                // uses to choose the items for this layout.
                List<String> cashiers = salesOrder.getCashiersMod();
                // cashierPrev starts empty, so the first item with a non-empty cashier name opens
                // a group. Example: cashier names A, A, B open groups before the first and third
                // items and none before the second.
                String cashierPrev = "";

                int itemCount = 0;
                for (SalesOrderItem salesOrderItem: salesOrder.getActiveOrderItemsByModifiedBy(cashiers)) {
                    totalQty += salesOrderItem.getQty();

                    String cashierName = salesOrder.getCashierName(salesOrderItem);
                    boolean cashierSame = cashierPrev.equals(cashierName);
                    if (! cashierSame) cashierPrev = cashierName;

                    if (! cashierSame) {
                        // The extra newline is added only before the first group, which separates
                        // it from the item headings sent earlier.
                        if (itemCount == 0) data.append("\n");

                        data.append(br); data.append("\n");
                        WifiPrintDriver.ImportData(data.toString());
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();
                        data.delete(0, data.length());

                        WifiPrintDriver.AddAlignMode((byte)0x01);
                        data.append(cashierPrev.toUpperCase()); data.append("\n");
                        WifiPrintDriver.ImportData(data.toString());
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();
                        data.delete(0, data.length());
                        WifiPrintDriver.AddAlignMode((byte)0x00);

                        data.append(br); data.append("\n");
                        WifiPrintDriver.ImportData(data.toString());
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();
                        data.delete(0, data.length());
                    }

                    // The compact layout puts quantity, name and amount on one line, using the
                    // printer's compact column widths for the three parts.
                    if (store.isReceiptCompact()) {
                        String itemName = salesOrderItem.getItemName();
                        if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                            itemName = String.format("", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName());
                        }
                        // Names longer than the item column are cut to one character less than its
                        // width: with 20 columns a 25-character name keeps its first 19
                        // characters.
                        if (itemName.length() > printer.getReceiptCompactItemCols())
                            itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                        data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrderItem.getQty())), printer.getReceiptCompactQtyCols()));
                        data.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                        data.append(Helper.paddingLeft(decimalFormat.format(salesOrderItem.getAmount()), printer.getReceiptCompactAmountCols()));
                        data.append("\n");
                    } else {
                        if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                            data.append(String.format("", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
                        } else {
                            data.append(salesOrderItem.getItemName());
                        }

                        data.append("\n");
                        if (salesOrderItem.getSerialNo() != null && salesOrderItem.getSerialNo().length() > 0) {
                            data.append(String.format("", context.getString(R.string.serial_no), salesOrderItem.getSerialNo()));
                            data.append("\n");
                        }

                        // Item notes appear outside resto mode, or in resto mode only when the
                        // store enables item notes on receipts.
                        if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                            if (salesOrderItem.getNotes() != null && salesOrderItem.getNotes().length() > 0) {
                                data.append(salesOrderItem.getNotes()); data.append("\n");
                            }
                        }

                        data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrderItem.getPrice())), printer.getReceiptItemPriceCols()));
                        data.append(Helper.paddingRight(String.format("", decimalFormat.format(salesOrderItem.getQty())), printer.getReceiptItemQtyCols()));
                        data.append(Helper.paddingLeft(decimalFormat.format(salesOrderItem.getAmount()), printer.getReceiptItemAmountCols()));
                        data.append("\n");
                    }

                    // Combo component lines appear unless the store hides them. Each component's
                    // quantity is multiplied by the item quantity, so 2 combos that each hold 3 of
                    // a component give 6.
                    if (! store.isReceiptHideComboItems() && salesOrderItem.getOrderItemProducts() != null && salesOrderItem.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct orderItemProduct: salesOrderItem.getOrderItemProducts()) {
                            // additionalPrice decides whether the line carries the extra price; a
                            // component with a variant name uses its own pair of forms, with and
                            // without that price.
                            double additionalPrice = orderItemProduct.getAdditionalPrice(orderItemProduct);
                            String comboText = String.format("", decimalFormat.format(salesOrderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName());
                            if (additionalPrice > 0)
                                comboText = String.format("", decimalFormat.format(salesOrderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), decimalFormat.format(additionalPrice));
                            if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
                                comboText = String.format("", decimalFormat.format(salesOrderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName());
                                if (additionalPrice > 0)
                                    comboText = String.format("", decimalFormat.format(salesOrderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName(), decimalFormat.format(additionalPrice));
                            }
                            data.append(comboText);
                            data.append("\n");
                        }
                    }

                    // Add-on quantity scales with the item: an add-on with extra quantity 1 on an
                    // item of quantity 3 gives 3, written beside the add-on's unit price.
                    if (salesOrderItem.getOrderItemAddOns() != null && salesOrderItem.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn orderItemAddOn: salesOrderItem.getOrderItemAddOns()) {
                            double qty = orderItemAddOn.getExtraQty(orderItemAddOn) * salesOrderItem.getQty();
                            data.append(Helper.paddingLeft(String.format("", decimalFormat.format(orderItemAddOn.getPrice())), printer.getReceiptItemPriceCols()));
                            data.append(Helper.paddingRight(String.format("", decimalFormat.format(qty), orderItemAddOn.getName()), printer.getReceiptItemQtyAmountCols()));
                            data.append("\n");
                        }
                    }

                    // An item discount line appears only for a positive discount amount; the
                    // percentage is included when a discount rate is set.
                    if (salesOrderItem.getDiscountAmount() > 0) {
                        String discountName = Helper.getOrderItemDiscountName(salesOrderItem);
                        if (salesOrderItem.getDiscountRate() > 0) {
                            data.append(String.format("", discountName, decimalFormat.format(salesOrderItem.getDiscountAmount()), decimalFormat.format(salesOrderItem.getDiscountPct())));
                        } else {
                            data.append(String.format("", discountName, decimalFormat.format(salesOrderItem.getDiscountAmount())));
                        }
                        data.append("\n");
                    }

                    // itemCount exists only to tell the first cashier group from later ones in the
                    // test above.
                    itemCount += 1;
                }
            } else {
                // Other printers list the receipt's active items, and the store's merge-quantity
                // setting is passed to getReceiptActiveOrderItemList, which decides whether
                // matching lines are merged.
                for (SalesOrderItem salesOrderItem : salesOrder.getReceiptActiveOrderItemList(store.isReceiptMergeQty())) {
                    totalQty += salesOrderItem.getQty();

                    if (store.isReceiptCompact()) {
                        String itemName = salesOrderItem.getItemName();
                        if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                            itemName = String.format("", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName());
                        }
                        if (itemName.length() > printer.getReceiptCompactItemCols())
                            itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                        String qtyString = String.format("", decimalFormat.format(salesOrderItem.getQty()));
                        // A unit of measure is looked up only under this printer-name test: the
                        // product's extra text is read with Gson into ProductExtra, and a
                        // non-empty unit is written beside the quantity.
                        if (printer.getName().contains("")) {
                            String uom = null;
                            // Product ids of 0 and 1 skip the lookup, so such items show the plain
                            // quantity.
                            if (salesOrderItem.getProductId() > 1) {
                                Product product = DataAccess.getProduct(realm,salesOrderItem.getProductId());
                                if (product != null) {
                                    Type type = new TypeToken<ProductExtra>() {}.getType();
                                    Gson gson = new Gson();
                                    // Gson returns null for null extra text, and a null result or
                                    // an empty unit leaves the plain quantity string unchanged.
                                    ProductExtra itemExtra = gson.fromJson(product.getExtra(), type);
                                    if (itemExtra != null && itemExtra.getUom() != null && itemExtra.getUom().length() > 0) {
                                        uom = itemExtra.getUom();
                                    }
                                }
                            }
                            if (uom != null && uom.length() > 0) {
                                qtyString = String.format("", decimalFormat.format(salesOrderItem.getQty()), uom);
                            }
                        }
                        data.append(Helper.paddingLeft(qtyString, printer.getReceiptCompactQtyCols()));
                        data.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                        data.append(Helper.paddingLeft(decimalFormat.format(salesOrderItem.getAmount()), printer.getReceiptCompactAmountCols()));
                        data.append("\n");
                    } else {
                        if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                            data.append(String.format("", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
                        } else {
                            data.append(salesOrderItem.getItemName());
                        }

                        data.append("\n");
                        if (salesOrderItem.getSerialNo() != null && salesOrderItem.getSerialNo().length() > 0) {
                            data.append(String.format("", context.getString(R.string.serial_no), salesOrderItem.getSerialNo()));
                            data.append("\n");
                        }

                        if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                            if (salesOrderItem.getNotes() != null && salesOrderItem.getNotes().length() > 0) {
                                data.append(salesOrderItem.getNotes()); data.append("\n");
                            }
                        }

                        // The full layout repeats the same unit lookup for its quantity column, so
                        // both layouts show the unit under the same conditions.
                        String qtyString = String.format("", decimalFormat.format(salesOrderItem.getQty()));
                        if (printer.getName().contains("")) {
                            String uom = null;
                            if (salesOrderItem.getProductId() > 1) {
                                Product product = DataAccess.getProduct(realm,salesOrderItem.getProductId());
                                if (product != null) {
                                    Type type = new TypeToken<ProductExtra>() {}.getType();
                                    Gson gson = new Gson();
                                    ProductExtra itemExtra = gson.fromJson(product.getExtra(), type);
                                    if (itemExtra != null && itemExtra.getUom() != null && itemExtra.getUom().length() > 0) {
                                        uom = itemExtra.getUom();
                                    }
                                }
                            }
                            if (uom != null && uom.length() > 0) {
                                qtyString = String.format("", decimalFormat.format(salesOrderItem.getQty()), uom);
                            }
                        }
                        data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrderItem.getPrice())), printer.getReceiptItemPriceCols()));
                        data.append(Helper.paddingRight(qtyString , printer.getReceiptItemQtyCols()));
                        data.append(Helper.paddingLeft(decimalFormat.format(salesOrderItem.getAmount()), printer.getReceiptItemAmountCols()));
                        data.append("\n");
                    }

                    if (! store.isReceiptHideComboItems() && salesOrderItem.getOrderItemProducts() != null && salesOrderItem.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct orderItemProduct: salesOrderItem.getOrderItemProducts()) {
                            double additionalPrice = orderItemProduct.getAdditionalPrice(orderItemProduct);
                            String comboText = String.format("", decimalFormat.format(salesOrderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName());
                            if (additionalPrice > 0)
                                comboText = String.format("", decimalFormat.format(salesOrderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), decimalFormat.format(additionalPrice));
                            if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
                                comboText = String.format("", decimalFormat.format(salesOrderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName());
                                if (additionalPrice > 0)
                                    comboText = String.format("", decimalFormat.format(salesOrderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName(), decimalFormat.format(additionalPrice));
                            }
                            data.append(comboText);
                            data.append("\n");
                        }
                    }

                    if (salesOrderItem.getOrderItemAddOns() != null && salesOrderItem.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn orderItemAddOn: salesOrderItem.getOrderItemAddOns()) {
                            double qty = orderItemAddOn.getExtraQty(orderItemAddOn) * salesOrderItem.getQty();
                            data.append(Helper.paddingLeft(String.format("", decimalFormat.format(orderItemAddOn.getPrice())), printer.getReceiptItemPriceCols()));
                            data.append(Helper.paddingRight(String.format("", decimalFormat.format(qty), orderItemAddOn.getName()), printer.getReceiptItemQtyAmountCols()));
                            data.append("\n");
                        }
                    }

                    if (salesOrderItem.getDiscountAmount() > 0) {
                        String discountName = Helper.getOrderItemDiscountName(salesOrderItem);
                        if (salesOrderItem.getDiscountRate() > 0) {
                            data.append(String.format("", discountName, decimalFormat.format(salesOrderItem.getDiscountAmount()), decimalFormat.format(salesOrderItem.getDiscountPct())));
                        } else {
                            data.append(String.format("", discountName, decimalFormat.format(salesOrderItem.getDiscountAmount())));
                        }
                        data.append("\n");
                    }
                }
            }

            // The closing rule goes out together with the last item block, so the summary starts
            // from an empty builder.
            data.append(br);
            WifiPrintDriver.ImportData(data.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            data.delete(0, data.length());

            // Subtotal shows getOrderAmount; each following adjustment line is added only when its
            // own condition holds.
            data.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
            data.append(Helper.paddingLeft(decimalFormat.format(salesOrder.getOrderAmount()), printer.getReceiptSummaryAmountCols()));
            data.append("\n");

            // discountText records whether any adjustment line follows the subtotal. It later
            // decides whether a rule is placed before the grand total.
            boolean discountText = false;

            // Coupons applied through QPON are fetched before the order discount is written; each
            // gets its own line, and the group ends with a blank line.
            List<QponPrint> qponCoupons = salesOrder.getCouponAppliedByQpon(context, salesOrder);
            if (salesOrder.getDiscountAmount() > 0) {
                discountText = true;
                // A named discount uses its name. Otherwise the label carries the percentage when
                // one is set, so 10 gives "Disc. 10%", or reads "Disc." alone for a fixed amount.
                if (salesOrder.getDiscountName() != null && salesOrder.getDiscountName().length() > 0) {
                    data.append(Helper.paddingRight(salesOrder.getDiscountName(), printer.getReceiptSummaryLabelCols()));
                } else {
                    if (salesOrder.getDiscountPct() > 0) {
                        data.append(Helper.paddingRight(String.format("Disc. %s%%", decimalFormat.format(salesOrder.getDiscountPct())), printer.getReceiptSummaryLabelCols()));
                    } else {
                        data.append(Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols()));
                    }
                }
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }
            if (qponCoupons != null && qponCoupons.size() > 0) {
                discountText = true;
                for (QponPrint qponCoupon: qponCoupons) {
                    data.append(Helper.paddingRight(qponCoupon.getCouponName(), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(qponCoupon.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                }
                data.append("\n");
            }

            // Service charge is listed only when the store does not include it in prices and the
            // order has a positive amount.
            if (! store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() > 0) {
                discountText = true;
                if (printer.getName().contains("") || printer.getName().contains("")) {
                    data.append(Helper.paddingRight(String.format("", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
                } else {
                    data.append(Helper.paddingRight(String.format("", context.getString(R.string.service_charge), decimalFormat.format(salesOrder.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
                }
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }

            // Shipping cost joins the adjustment lines whenever it is positive, and also marks
            // discountText.
            if (salesOrder.getShippingCost() > 0) {
                discountText = true;
                data.append(Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()));
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getShippingCost())), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }

            // Tax gets its own line whenever the order carries a tax amount; the printer-name test
            // decides whether the percentage is added to the store's tax name.
            if (salesOrder.getTaxAmount() > 0) {
                discountText = true;
                if (printer.getName().contains("") || printer.getName().contains("")) {
                    data.append(Helper.paddingRight(String.format("", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
                } else {
                    data.append(Helper.paddingRight(String.format("", store.getTaxName(), decimalFormat.format(salesOrder.getTaxPct())), printer.getReceiptSummaryLabelCols()));
                }
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getTaxAmount())), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }

            // Redeemed loyalty value is listed together with the number of points used.
            if (salesOrder.getRedeemedAmount() > 0) {
                discountText = true;
                data.append(Helper.paddingRight(String.format("", context.getString(R.string.redeemed), decimalFormat.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }

            // A flat payment charge (rate 0) prints here. A rate-based one prints after the
            // rounding line instead, using the caller's label.
            if (salesOrder.getPaymentChargeRate() == 0 && salesOrder.getPaymentChargeAmount() > 0) {
                discountText = true;
                data.append(Helper.paddingRight(String.format("", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }

            // The online transaction fee reuses the payment charge label and appears only when no
            // payment charge was recorded, so the two lines cannot both print.
            if (salesOrder.getPaymentChargeAmount() == 0 && salesOrder.getOnlineTransFeeAmount() > 0) {
                discountText = true;
                data.append(Helper.paddingRight(String.format("", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getOnlineTransFeeAmount())), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }

            // Rounding is shown with its sign flipped: a stored rounded amount of 200 prints as
            // -200, and -50 prints as 50. Zero adds no line.
            if (salesOrder.getRoundedAmount() != 0) {
                discountText = true;
                data.append(Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols()));
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getRoundedAmount() * -1)), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }

            // A rate-based payment charge comes last among the adjustments, labelled from
            // paymentChargeLabel and getPaymentChargePct.
            if (salesOrder.getPaymentChargeRate() > 0 && salesOrder.getPaymentChargeAmount() > 0) {
                discountText = true;
                data.append(Helper.paddingRight(String.format("", paymentChargeLabel, salesOrder.getPaymentChargePct()), printer.getReceiptSummaryLabelCols()));
                data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                data.append("\n");
            }

            // A rule before the grand total is added only when adjustments were printed and tax or
            // service charge is included in prices but not charged as a separate amount.
            if (discountText && (
                    (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0)
                            || (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0))) {
                data.append(br); data.append("\n");
            }

            // The grand total carries the order's currency symbol; the text sent here also
            // includes every summary line built since the last rule.
            data.append(Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()));
            data.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(), decimalFormat.format(salesOrder.getTotalAmount())), printer.getReceiptSummaryAmountCols()));

            WifiPrintDriver.ImportData(data.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            data.delete(0, data.length());

            // A QPON order counts as paid only with a payment mode and the paid flag; any other
            // order counts as paid as soon as a payment mode id is set.
            boolean receiptPaid = false;
            if (remarkOrder != null && remarkOrder.contains("QPON")) {
                receiptPaid = salesOrder.getPaymentModeId() > 0 && salesOrder.isPaid();
            } else {
                receiptPaid = salesOrder.getPaymentModeId() > 0;
            }
            // Only paid receipts get payment lines, points, deposits, served-by and the store
            // footer; unpaid ones take the shorter branch below.
            if (receiptPaid) {
                // A fund promo is shown as a negative line before the payment, so 15000 prints as
                // -15000.
                if (salesOrder.getGrabFundPromo() > 0) {
                    data.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getGrabFundPromo() * -1)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                }
                data.append(Helper.paddingRight(salesOrder.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                // The shown payment starts from getPaymentAmount; a single payment in mode 1 shows
                // the tendered amount instead.
                double paymentAmount = salesOrder.getPaymentAmount();
                if (salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentModeId2() == 0)
                    paymentAmount = salesOrder.getTenderedAmount();

                // Payment modes 16 and 17 add the shipping cost to the shown payment; a cost of 0
                // passes the test and changes nothing.
                if (((salesOrder.getPaymentModeId() == 16) || (salesOrder.getPaymentModeId() == 17)) && (salesOrder.getShippingCost() >= 0)) {
                    paymentAmount += salesOrder.getShippingCost();
                }

                // The promo is taken off the payment unless that would go below zero. Example:
                // 100000 paid with a 20000 promo shows 80000, while 10000 paid with a 20000 promo
                // stays 10000.
                double paymentAmount2 = salesOrder.getGrabFundPromo();
                if ((paymentAmount - paymentAmount2) >= 0) {
                    paymentAmount = paymentAmount - paymentAmount2;
                }
                data.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(), decimalFormat.format(paymentAmount)), printer.getReceiptSummaryAmountCols()));
                data.append("\n");

                // A payment reference is printed under its payment line only when it is non-empty.
                if (salesOrder.getPaymentRef() != null && salesOrder.getPaymentRef().length() > 0) {
                    data.append(String.format("Ref : %s", salesOrder.getPaymentRef()));
                    data.append("\n");
                }

                // Because cal sits at 1 February 1970, any real due date passes the after test,
                // while a zero epoch date (1 January 1970) does not and is left off.
                if (! printer.getName().contains("") &&
                        salesOrder.getPaymentDueDate() != null && salesOrder.getPaymentDueDate().after(cal.getTime())) {
                    data.append(String.format("", context.getString(R.string.payment_due_date),  simpleDateFormat.format(salesOrder.getPaymentDueDate())));
                    data.append("\n");
                }

                // A second payment mode adds its own line; when that mode is 1, the amount comes
                // from getAmountDualPayment2 rather than getPaymentAmount2.
                if (salesOrder.getPaymentModeId2() > 0) {
                    double amount2 = salesOrder.getPaymentAmount2();
                    if (salesOrder.getPaymentModeId2() == 1) amount2 = salesOrder.getAmountDualPayment2();
                    data.append(Helper.paddingRight(salesOrder.getPaymentModeName2(), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(), decimalFormat.format(amount2)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");

                    if (salesOrder.getPaymentRef2() != null && salesOrder.getPaymentRef2().length() > 0) {
                        data.append(String.format("Ref : %s", salesOrder.getPaymentRef2()));
                        data.append("\n");
                    }
                }

                // Credit orders list each instalment with its date, then the outstanding balance:
                // a total of 500000 with 200000 paid gives 300000.
                if (salesOrder.getCreditPaymentAmount() > 0) {
				    for (CreditPayment creditPayment: salesOrder.getCreditPayments()) {
				    	data.append(Helper.paddingRight(creditPayment.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                		data.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(), decimalFormat.format(creditPayment.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));
                		data.append("\n");

                		data.append(String.format("", context.getString(R.string.payment_date), simpleDateFormat.format(creditPayment.getPaymentDate())));
                		data.append("\n");
				    }
                	double outstandingAmount = salesOrder.getTotalAmount() - salesOrder.getCreditPaymentAmount();
                	data.append(Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols()));
               		data.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(), decimalFormat.format(outstandingAmount)), printer.getReceiptSummaryAmountCols()));
               		data.append("\n");
                }

                // Change due appears only when positive, after all payment and credit lines.
                if (salesOrder.getChangeAmount() > 0) {
                    data.append(Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(), decimalFormat.format(salesOrder.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                }

                WifiPrintDriver.ImportData(data.toString());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                data.delete(0, data.length());

                // The DPP line, computed by getDPPTaxAmount, appears when tax is included in
                // prices, no tax amount was added and the store has a tax rate.
                if (! printer.getName().contains("") &&
                        (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0)) {
                    data.append(br); data.append("\n");
                    double dpp = salesOrder.getDPPTaxAmount(store);
                    data.append(Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", salesOrder.getCurrencySymbol(), decimalFormat.format(dpp)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                    WifiPrintDriver.ImportData(data.toString());
                    WifiPrintDriver.LF();
                    WifiPrintDriver.excute();
                    WifiPrintDriver.ClearData();
                    data.delete(0, data.length());
                }

                // The inclusive-tax note uses the same tax conditions and is also left out for
                // deposit orders.
                if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0 && !salesOrder.isDeposit()) {
                    data.append("\n");
                    if (!printer.getName().contains("") && !printer.getName().contains("")) {
                        data.append(String.format("", context.getString(R.string.inclusive), store.getTaxName(), decimalFormat.format(store.getTaxPercent()), salesOrder.getCurrencySymbol(), decimalFormat.format(salesOrder.getInclusiveTaxAmount(store))));
                    } else {
                        data.append(String.format("", context.getString(R.string.inclusive), store.getTaxName()));
                    }
                    data.append("\n");
                }

                // The inclusive service charge note follows the same pattern; its leading blank
                // line is added only when the store does not include tax in prices.
                if (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {
                    if (! store.isPriceTaxIncluded()) data.append("\n");
                    String incl = String.format("", context.getString(R.string.incl), context.getString(R.string.service_charge));
                    if (printer.getName().contains("") || printer.getName().contains("")) {
                        data.append(String.format("", incl, salesOrder.getCurrencySymbol(), decimalFormat.format(salesOrder.getInclusiveServiceChargeAmount(store))));
                    } else {
                        data.append(String.format("", incl, decimalFormat.format(store.getServiceChargePercent()), salesOrder.getCurrencySymbol(), decimalFormat.format(salesOrder.getInclusiveServiceChargeAmount(store))));
                    }
                    data.append("\n");
                }

                // The item count uses totalQty from the item loop, so two of one item and one of
                // another print 3.
                if (store.isReceiptPrintNumberItems()) {
                    String itemPrint = String.format("", context.getString(R.string.number_of_items), decimalFormat.format(totalQty));
                    data.append("\n");
                    data.append(itemPrint);
                    data.append("\n");
                }

                if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                    data.append("\n"); data.append(salesOrder.getNotes()); data.append("\n");
                }

                // Collection details come from getCollectionInfo and print only when the store
                // shows collection info and the text is non-empty.
                if (store.isShowCollect()) {
                    String collectionInfo = salesOrder.getCollectionInfo(context);
                    if (collectionInfo != null && collectionInfo.length() > 0) {
                        data.append("\n");
                        data.append(collectionInfo);
                    }
                }

                // The shipping block needs an address; recipient, phone, subdistrict, city and
                // postal code are each added only when present.
                if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length() > 0) {
                    data.append("\n");
                    data.append(String.format("", context.getString(R.string.shipping_to)));
                    if (salesOrder.getShippingTo() != null && salesOrder.getShippingTo().length() > 0) {
                        data.append("\n");
                        if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length() > 0) {
                            data.append(String.format("", salesOrder.getShippingTo(), salesOrder.getShippingPhone()));
                        } else {
                            data.append(String.format("", salesOrder.getShippingTo()));
                        }
                    }
                    data.append("\n");
                    data.append(String.format("", salesOrder.getShippingAddress()));
                    if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length() > 0) {
                        data.append("\n");
                        data.append(String.format("", salesOrder.getShippingSubdistrictName()));
                    }
                    if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length() > 0) {
                        data.append("\n");
                        data.append(String.format("", salesOrder.getShippingCityName()));
                    }
                    if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length() > 0) {
                        data.append(String.format("", salesOrder.getShippingPostalCode()));
                    }
                    data.append("\n");
                }

                // Loyalty points show for a customer with an id when points are on and either
                // beginning or balance points are positive; redeemed points get a line only when
                // some were used.
                if (store.isWithLPoint() && salesOrder.getCustomerId() > 0 && (salesOrder.getBeginningPoints() > 0||salesOrder.getBalancePoints() > 0)) {
                    data.append("\n");
                    data.append(Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                    data.append(Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                    if (salesOrder.getRedeemedPoints() > 0) {
                        data.append(Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols()));
                        data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryAmountCols()));
                        data.append("\n");
                    }
                    data.append(Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(salesOrder.getBalancePoints())), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                }

                // Each deposit getter sits in its own try, so a missing DepositSummary leaves that
                // figure at 0 instead of failing the receipt; a null summary prints 0, 0 and 0.
                if (salesOrder.isDeposit()) {
                    DepositSummary depositSummary = salesOrder.getDepositSummary();
                    int beginning = 0;
                    try { beginning = depositSummary.getBeginning(); } catch (Exception ex) {}
                    int redeem = 0;
                    try { redeem = depositSummary.getTopup(); } catch (Exception ex) {}
                    int balance = 0;
                    try { balance = depositSummary.getBalance(); } catch (Exception ex) {}

                    data.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(beginning)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                    data.append(Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(redeem)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                    data.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(balance)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                }
                // A payment named exactly "Deposit" prints the deposit balances with the redeemed
                // label. A null payment mode name throws here, and the outer catch returns its
                // message.
                if (salesOrder.getPaymentModeName().equals("Deposit")) {
                    DepositSummary depositSummary = salesOrder.getDepositSummary();
                    int beginning = 0;
                    try { beginning = depositSummary.getBeginning(); } catch (Exception ex) {}
                    int redeem = 0;
                    try { redeem = depositSummary.getTopup(); } catch (Exception ex) {}
                    int balance = 0;
                    try { balance = depositSummary.getBalance(); } catch (Exception ex) {}

                    data.append("\n");
                    data.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(beginning)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                    data.append(Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(redeem)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                    data.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    data.append(Helper.paddingLeft(String.format("", decimalFormat.format(balance)), printer.getReceiptSummaryAmountCols()));
                    data.append("\n");
                }

                // Served-by prints when the store tracks servers or when the server differs from
                // the cashier.
                if (store.isTrackServer() || salesOrder.getServeById() != salesOrder.getCashierId()) {
                    data.append("\n");
                    data.append(String.format("", context.getString(R.string.served_by), salesOrder.getServeByName()));
                    data.append("\n");
                }

                WifiPrintDriver.ImportData(data.toString());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                data.delete(0, data.length());

                // Paid receipts in resto-only stores can repeat the queue or table banner in bold
                // at the foot, under the same conditions as the top banner plus a printer-name
                // test.
                if (printer.getName().contains("") && store.isRestoModeOnly()) {
                    if ((remarkOrder != null && (remarkOrder.contains("QPON")
                            || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                            || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                            || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")))
                            || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0)
                            || store.isWithQueue()) {
                        WifiPrintDriver.AddAlignMode((byte)0x01);
                        WifiPrintDriver.AddBold((byte)0x01);

                        if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                            if (remarkOrder == null || (remarkOrder != null && (!remarkOrder.contains("QPON")
                                    || !remarkOrder.contains("DINE-IN") || !remarkOrder.contains("TAKE-AWAY")
                                    || !remarkOrder.contains("DELIVERY") || !remarkOrder.contains("GOFOOD")
                                    || !remarkOrder.contains("GRABFOOD") || !remarkOrder.contains("SHOPEEFOOD")
                                    || !remarkOrder.contains("TRAVELOKA-EATS")))) {
                                if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                    if (printer.getName().contains("")) {
                                        data.append(String.format("", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                                    } else if(printer.getName().contains("")){
                                        data.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                                    } else {
                                        data.append(String.format("", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                                    }
                                }
                            }
                        } else {
                            if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                if (remarkOrder != null && (remarkOrder.contains("QPON")
                                        || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY")
                                        || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD")
                                        || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD")
                                        || remarkOrder.contains("TRAVELOKA-EATS"))) {
                                    if (printer.getName().contains("")) {
                                        data.append(String.format("", Helper.getQueueNoMasking(store, salesOrder), remarkOrder));
                                    } else if(printer.getName().contains("")){
                                        data.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder), remarkOrder));
                                    } else {
                                        data.append(String.format("", Helper.getQueueNo(store, salesOrder), remarkOrder));
                                    }
                                } else {
                                    if (printer.getName().contains("")) {
                                        data.append(String.format("", Helper.getQueueNoMasking(store, salesOrder)));
                                    } else if(printer.getName().contains("")){
                                        data.append(String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                    } else {
                                        data.append(String.format("", Helper.getQueueNo(store, salesOrder)));
                                    }
                                }
                            }
                        }
                        // Two newlines end the banner, and bold and alignment are reset before the
                        // footer.
                        data.append("\n\n");
                        WifiPrintDriver.ImportData(data.toString());
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();
                        data.delete(0, data.length());

                        WifiPrintDriver.AddBold((byte)0x00);
                        WifiPrintDriver.AddAlignMode((byte)0x00);
                   }
                }
                // The store footer is sent in align mode 1; the timestamp block below sets mode 0
                // itself before writing.
                WifiPrintDriver.AddAlignMode((byte)0x01);
                WifiPrintDriver.ImportData(store.getReceiptFooter());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
            } else {
                // Unpaid receipts keep the item count, notes, collection and shipping details but
                // leave out payments, points, deposits, served-by and the footer.
                if (store.isReceiptPrintNumberItems()) {
                    String itemPrint = String.format("", context.getString(R.string.number_of_items), decimalFormat.format(totalQty));
                    data.append("\n");
                    data.append(itemPrint);
                    data.append("\n");
                }

                if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                    data.append("\n"); data.append(salesOrder.getNotes()); data.append("\n");
                }

                if (store.isShowCollect()) {
                    String collectionInfo = salesOrder.getCollectionInfo(context);
                    if (collectionInfo != null && collectionInfo.length() > 0) {
                        data.append("\n");
                        data.append(collectionInfo);
                    }
                }

                if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length() > 0) {
                    data.append("\n");
                    data.append(String.format("", context.getString(R.string.shipping_to)));
                    if (salesOrder.getShippingTo() != null && salesOrder.getShippingTo().length() > 0) {
                        data.append("\n");
                        if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length() > 0) {
                            data.append(String.format("", salesOrder.getShippingTo(), salesOrder.getShippingPhone()));
                        } else {
                            data.append(String.format("", salesOrder.getShippingTo()));
                        }
                    }
                    data.append("\n");
                    data.append(String.format("", salesOrder.getShippingAddress()));
                    if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length() > 0) {
                        data.append("\n");
                        data.append(String.format("", salesOrder.getShippingSubdistrictName()));
                    }
                    if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length() > 0) {
                        data.append("\n");
                        data.append(String.format("", salesOrder.getShippingCityName()));
                    }
                    if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length() > 0) {
                        data.append(String.format("", salesOrder.getShippingPostalCode()));
                    }
                    data.append("\n");
                }

                // The block is sent only when an optional section wrote something, so an unpaid
                // receipt with none of them sends no empty text block.
                if (data.length() > 0) {
                    WifiPrintDriver.ImportData(data.toString());
                    WifiPrintDriver.LF();
                    WifiPrintDriver.excute();
                    WifiPrintDriver.ClearData();
                    data.delete(0, data.length());
                }
            }

            // The printed-at stamp uses datetimeFormat, which includes seconds, unlike the
            // header's order time.
            if (printer.getName().contains("")) {
                WifiPrintDriver.AddAlignMode((byte)0x00);
                data.append("\n");
                data.append(String.format("", context.getString(R.string.printed_), datetimeFormat.format(new Date())));
                data.append("\n");
                WifiPrintDriver.ImportData(data.toString());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                data.delete(0, data.length());
            }

            // Two blank lines plus four empty LF blocks feed paper past the last text before the
            // closing parameter sequence.
            data.append("\n"); data.append("\n");
            WifiPrintDriver.ImportData(data.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            data.delete(0, data.length());

            WifiPrintDriver.LF(); WifiPrintDriver.excute(); WifiPrintDriver.ClearData();
            WifiPrintDriver.LF(); WifiPrintDriver.excute(); WifiPrintDriver.ClearData();
            WifiPrintDriver.LF(); WifiPrintDriver.excute(); WifiPrintDriver.ClearData();
            WifiPrintDriver.LF(); WifiPrintDriver.excute(); WifiPrintDriver.ClearData();

            WifiPrintDriver.printParameterSet(new byte[]{});

            // The drawer sequence follows only when part of the payment used mode 1 with a
            // positive amount, drawerKick is set, and the print is not a reprint unless the store
            // allows drawer opening on reprints. Example: a reprint with
            // isDisableReprintOpenDrawer true sends nothing extra.
            if ((salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentAmount() > 0) ||
                    (salesOrder.getPaymentModeId2() == 1 && salesOrder.getPaymentAmount2() > 0)) {
                if (drawerKick) {
                    if (!isReprint || (isReprint && !store.isDisableReprintOpenDrawer())) {
                        WifiPrintDriver.printParameterSet(new byte[]{});
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure leaves the exception message as the result; blocks already sent before
            // the failure stay printed.
            msg = ex.getMessage();
        }
        return msg;
    }

    /**
     * Builds a refund slip: void mark, check or reprint and refund titles with the store header,
     * return time and cashier, customer, order number, returned items with add-ons and discounts,
     * then subtotal, any additional charge and the grand total. Unlike the sales receipt it prints
     * no payment lines and sends no drawer sequence.
     */
    private static String createRefundData(Context context, Realm realm, Store store, Printer printer, SalesReturn salesReturn, boolean isCheck, boolean isCopy, boolean isReprint) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 1, 1);
        NumberFormat.getNumberInstance();
        NumberFormat currencyFormatter = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
        new SimpleDateFormat("dd MMM yyyy");

        // The dashed rule matches the printer's column count and frames the item headings and the
        // item list.
        String line = "";
        for (int i=0; i< printer.getNumberCols(); i++)
            line = line + "-";

        StringBuilder receiptDt = new StringBuilder();
        try {
            WifiPrintDriver.Begin();

            WifiPrintDriver.AddAlignMode((byte) 1);
            if (salesReturn.getStatus().equals("")) {
                WifiPrintDriver.SetZoom((byte) 0x11);
                WifiPrintDriver.ImportData(context.getString(R.string.voided));
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                WifiPrintDriver.SetZoom((byte) 0);
            }

            // A check print shows the not_receipt title unless the store wants the normal one;
            // otherwise the reprint mark and the refund title each take their own block above the
            // header.
            if (isCheck && !store.isReceiptCheckTitleNormal())
                WifiPrintDriver.ImportData(context.getString(R.string.not_receipt));
            else
            {
                if (isReprint) {
                    WifiPrintDriver.ImportData(context.getString(R.string.reprint__));
                    WifiPrintDriver.LF();
                    WifiPrintDriver.excute();
                    WifiPrintDriver.ClearData();
                }

                WifiPrintDriver.ImportData(context.getString(R.string.refund__));
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                WifiPrintDriver.ImportData(store.getReceiptHeader());
            }
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.AddAlignMode((byte) 0);
            receiptDt.append("\n");
            // The header reuses the order_time and served_by labels but fills them with the return
            // time and the cashier name.
            receiptDt.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            receiptDt.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            receiptDt.append("\n");
            receiptDt.append(Helper.paddingRight(dateTimeFormatter.format(salesReturn.getReturnTime()), printer.getReceiptHeaderLeftCols()));
            receiptDt.append(Helper.paddingLeft(salesReturn.getCashierName(), printer.getReceiptHeaderRightCols()));
            receiptDt.append("\n");

            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            if (salesReturn.getCustomerName() != null && salesReturn.getCustomerName().length() > 0) {
                receiptDt.append(String.format("", context.getString(R.string.customer), salesReturn.getCustomerName()));
                receiptDt.append("\n\n");
            }


            // As on sales receipts, a missing or hidden order number becomes padded empty text so
            // the rule and headings that follow start from a filled column.
            if (salesReturn.getOrderNo() != null && salesReturn.getOrderNo().length() > 0 && !store.isHideOrderNo())
                receiptDt.append(Helper.paddingRight(String.format("", salesReturn.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            else
                receiptDt.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));


            receiptDt.append(line);
            receiptDt.append("\n");

            receiptDt.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            receiptDt.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            receiptDt.append("\n");
            receiptDt.append(line);

            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            //Items List
            for (SalesReturnItem returnItem : salesReturn.getReturnItems()) {

                // Compact and full layouts follow the sales receipt, including the unit lookup for
                // product ids above 1 under the printer-name test.
                if (store.isReceiptCompact()) {
                    String itemName = returnItem.getItemName();
                    if (returnItem.getItemVariantName() != null && returnItem.getItemVariantName().length() > 0)
                        itemName = String.format("", returnItem.getItemName(), returnItem.getItemVariantName());

                    // Long names are cut to the compact item width minus one, so a 20-column
                    // setting keeps 19 characters.
                    if (itemName.length() > printer.getReceiptCompactItemCols())
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);

                    String qtyTx = String.format("", currencyFormatter.format(returnItem.getQty()));
                    if (printer.getName().contains("")) {
                        String uom = null;
                        if (returnItem.getProductId() > 1) {
                            Product product = DataAccess.getProduct(realm, returnItem.getProductId());
                            if (product != null) {
                                Type type = new TypeToken<ProductExtra>(){}.getType();
                                // The unit comes from the product's extra text parsed with Gson; a
                                // null parse result or an empty unit leaves the plain quantity
                                // text.
                                ProductExtra extra = new Gson().fromJson(product.getExtra(), type);
                                if (extra != null && extra.getUom() != null && extra.getUom().length() > 0)
                                    uom = extra.getUom();
                            }
                        }
                        if (uom != null && uom.length() > 0)
                            qtyTx = String.format("", currencyFormatter.format(returnItem.getQty()), uom);

                    }

                    receiptDt.append(Helper.paddingLeft(qtyTx, printer.getReceiptCompactQtyCols()));
                    receiptDt.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                    receiptDt.append(Helper.paddingLeft(currencyFormatter.format(returnItem.getAmount()), printer.getReceiptCompactAmountCols()));
                    receiptDt.append("\n");
                }
                else {
                    if (returnItem.getItemVariantName() != null && returnItem.getItemVariantName().length() > 0)
                        receiptDt.append(String.format("", returnItem.getItemName(), returnItem.getItemVariantName()));
                    else
                        receiptDt.append(returnItem.getItemName());
                    receiptDt.append("\n");

                    if (returnItem.getSerialNo() != null && returnItem.getSerialNo().length() > 0) {
                        receiptDt.append(String.format("", context.getString(R.string.serial_no), returnItem.getSerialNo()));
                        receiptDt.append("\n");
                    }

                    // Item notes follow the same rule as on sales receipts: always outside resto
                    // mode, otherwise only when the store prints item notes.
                    if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                        if (returnItem.getNotes() != null && returnItem.getNotes().length() > 0) {
                            receiptDt.append(returnItem.getNotes());
                            receiptDt.append("\n");
                        }
                    }

                    String qtyTx = String.format("", currencyFormatter.format(returnItem.getQty()));
                    if (printer.getName().contains("")) {
                        String uom = null;
                        if (returnItem.getProductId() > 1) {
                            Product product = DataAccess.getProduct(realm, returnItem.getProductId());
                            if (product != null) {
                                Type type = new TypeToken<ProductExtra>(){}.getType();
                                ProductExtra extra = new Gson().fromJson(product.getExtra(), type);
                                if (extra != null && extra.getUom() != null && extra.getUom().length() > 0)
                                    uom = extra.getUom();
                            }
                        }
                        if (uom != null && uom.length() > 0)
                            qtyTx = String.format("", currencyFormatter.format(returnItem.getQty()), uom);

                    }

                    String priceTx = String.format("", currencyFormatter.format(returnItem.getPrice()));
                    receiptDt.append(Helper.paddingLeft(priceTx, printer.getReceiptItemPriceCols()));
                    receiptDt.append(Helper.paddingRight(qtyTx, printer.getReceiptItemQtyCols()));
                    receiptDt.append(Helper.paddingLeft(currencyFormatter.format(returnItem.getAmount()), printer.getReceiptItemAmountCols()));
                    receiptDt.append("\n");
                }

                // Add-on quantities scale with the returned quantity: extra quantity 2 on 3
                // returned items gives 6.
                if (returnItem.getReturnItemAddOns() != null && returnItem.getReturnItemAddOns().size() > 0) {
                    for (SalesReturnItemAddOn addOn : returnItem.getReturnItemAddOns()) {

                        double addOnQty = addOn.getExtraQty(addOn) * returnItem.getQty();
                        String priceTx = String.format("", currencyFormatter.format(addOn.getPrice()));
                        receiptDt.append(Helper.paddingLeft(priceTx, printer.getReceiptItemPriceCols()));
                        String qtyTx = String.format("", currencyFormatter.format(addOnQty), addOn.getName());
                        receiptDt.append(Helper.paddingRight(qtyTx, printer.getReceiptItemQtyAmountCols()));

                        receiptDt.append("\n");
                    }
                }


                // The discount line adds the rate as a second figure only when a discount rate is
                // set.
                if (returnItem.getDiscountAmount() > 0) {
                    String discName = Helper.getOrderItemDiscountName(returnItem);
                    if (returnItem.getDiscountRate() > 0)
                        receiptDt.append(String.format("", discName, currencyFormatter.format(returnItem.getDiscountAmount()), currencyFormatter.format(returnItem.getDiscountRate())));
                    else
                        receiptDt.append(String.format("", discName, currencyFormatter.format(returnItem.getDiscountAmount())));
                    receiptDt.append("\n");
                }
            }

            receiptDt.append(line);
            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            // Subtotal reads getSubtotalAmount from the return, a different getter from the sales
            // receipt's getOrderAmount.
            String subtotalTx = context.getString(R.string.subtotal);
            receiptDt.append(Helper.paddingRight(subtotalTx, printer.getReceiptSummaryLabelCols()));
            receiptDt.append(Helper.paddingLeft(currencyFormatter.format(salesReturn.getSubtotalAmount()), printer.getReceiptSummaryAmountCols()));
            receiptDt.append("\n");

            // An additional amount prints with its own description and the currency symbol, and
            // only when positive.
            if (salesReturn.getAdditionalAmount() > 0) {
                receiptDt.append(Helper.paddingRight(salesReturn.getAdditionalDescription(), printer.getReceiptSummaryLabelCols()));
                String additionalAmountTx = String.format("", salesReturn.getCurrencySymbol(), currencyFormatter.format(salesReturn.getAdditionalAmount()));
                receiptDt.append(Helper.paddingLeft(additionalAmountTx, printer.getReceiptSummaryAmountCols()));
                receiptDt.append("\n");
            }

            // A blank line separates the grand total from the subtotal block above.
            receiptDt.append("\n");
            String totalTx = context.getString(R.string.grand_total);
            receiptDt.append(Helper.paddingRight(totalTx, printer.getReceiptSummaryLabelCols()));
            String grandTotalAmountTx = String.format("", salesReturn.getCurrencySymbol(), currencyFormatter.format(salesReturn.getTotalAmount()));
            receiptDt.append(Helper.paddingLeft(grandTotalAmountTx, printer.getReceiptSummaryAmountCols()));

            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            // Two blank lines and then four empty LF blocks feed paper before the closing
            // parameter sequence.
            receiptDt.append("\n");
            receiptDt.append("\n");

            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());
            // Prints end.
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.printParameterSet(new byte[]{});
        } catch (Exception e) {
            return e.getMessage();
        }

        return null;
    }

    /**
     * Builds the payment QR slip: store header, a rule, the QR bitmap converted by
     * Helper.Bitmap2Bytes and sent with printByteData, then the title and the amount in the
     * default-locale number format with the order's currency id.
     */
    private static String createPaymentQRCodeData(Context context, Store store, Printer printer, SalesOrder salesOrder, Bitmap qrImage, String qrTitle, double qrAmount) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 1, 1);
        NumberFormat.getNumberInstance();
        NumberFormat currencyFormatter = NumberFormat.getInstance(Locale.getDefault());
        new SimpleDateFormat("dd MMM yyyy HH:mm");
        new SimpleDateFormat("dd MMM yyyy");

        String line = "";
        for (int i=0; i< printer.getNumberCols(); i++)
            line = line + "-";

        StringBuilder receiptDt = new StringBuilder();
        try {
            WifiPrintDriver.Begin();

            // Align mode 1 is set once and stays for the whole slip, covering the header, the
            // image and the text below.
            WifiPrintDriver.AddAlignMode((byte) 1);

            WifiPrintDriver.ImportData(store.getReceiptHeader());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.append("\n");
            receiptDt.append(line);
            receiptDt.append("\n");

            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            // The image is sent as raw bytes instead of through ImportData; the LF block right
            // after it moves the title below the image.
            WifiPrintDriver.printByteData(Helper.Bitmap2Bytes(qrImage));

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            receiptDt.append(qrTitle);
            receiptDt.append("\n");
            // The amount is paired with the currency id rather than the currency symbol used on
            // receipts.
            receiptDt.append(String.format("", salesOrder.getCurrencyId(), currencyFormatter.format(qrAmount)));
            receiptDt.append("\n");
            receiptDt.append("\n");

            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.printParameterSet(new byte[]{});
        } catch (Exception e) {
            return e.getMessage();
        }

        return null;
    }

    /**
     * Builds the table QR slip: store header, a rule and the title above the image, then the
     * expiry time written into the valid_until_s resource string.
     */
    private static String createPrintQRQponTableData(Context context, Store store, Printer printer, Bitmap qrImage, Date validUntil, String qrTitle) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 1, 1);
        NumberFormat.getNumberInstance();
        NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
        new SimpleDateFormat("dd MMM yyyy");

        String line = "";
        for (int i=0; i< printer.getNumberCols(); i++)
            line = line + "-";

        StringBuilder receiptDt = new StringBuilder();
        try {
            WifiPrintDriver.Begin();

            WifiPrintDriver.AddAlignMode((byte) 1);

            WifiPrintDriver.ImportData(store.getReceiptHeader());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.append("\n");
            receiptDt.append(line);
            receiptDt.append("\n");
            // The title text, such as the table passed by printQRQponTable, is sent with the rule
            // before the image, so it prints above the QR code.
            receiptDt.append(qrTitle);
            receiptDt.append("\n");

            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            WifiPrintDriver.printByteData(Helper.Bitmap2Bytes(qrImage));

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            // validUntil is formatted with day, month, year, hours and minutes; a null date makes
            // format throw, and the job returns that message.
            receiptDt.append(String.format(context.getString(R.string.valid_until_s), dateTimeFormatter.format(validUntil)));
            receiptDt.append("\n");
            receiptDt.append("\n");

            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.printParameterSet(new byte[]{});
        } catch (Exception e) {
            return e.getMessage();
        }

        return null;
    }

    /**
     * Appends one order item's kitchen text to stringBuilder, filtered by the printer's valid
     * product groups, and returns true only when at least one line was written. A null or empty
     * group list lets everything through. Combos are filtered per component: the combo name is
     * written once before the first passing component, and each passing component adds its line
     * and its add-ons. Plain items are filtered by their own group.
     */
    private static boolean populateOrderItemReceiptGroupTextData(Context context, Realm realm, Printer printer, NumberFormat numberFormat, SalesOrderItem orderItem, StringBuilder stringBuilder, String line, boolean printAll, boolean printForExtras) {
        boolean hasPrinted = false;
        // A positive combo id selects the per-component path; anything else is treated as a plain
        // item.
        if (orderItem.getProductComboId() > 0) {
            boolean needPrint = false;
            for (SalesOrderItemProduct product : orderItem.getOrderItemProducts()) {
                boolean bContinue = false;
                if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0) {
                    bContinue = true;
                } else {
                    for (ProductGroup productGroup : printer.getValidProductGroups()) {
                        if (product.getProductGroupId() == productGroup.getId()) {
                            bContinue = true;
                            break;
                        }
                    }
                }
                // needPrint keeps the combo heading to a single write even when several components
                // pass the filter.
                if (bContinue) {
                    if (!needPrint) {
                        stringBuilder.append("\n");
                        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                            String name = String.format("", orderItem.getItemName(), orderItem.getItemVariantName());
                            stringBuilder.append(name);
                        } else {
                            String name = String.format("", orderItem.getItemName());
                            stringBuilder.append(name);
                        }
                    }
                    needPrint = true;
                } else {
                    // Components outside the printer's groups are skipped entirely, including any
                    // add-ons tied to them.
                    continue;
                }
                bContinue = false;
                if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0) {
                    bContinue = true;
                } else {
                    for (ProductGroup productGroup : printer.getValidProductGroups()) {
                        if (product.getProductGroupId() == productGroup.getId()) {
                            bContinue = true;
                            break;
                        }
                    }
                }
                if (bContinue) {
                    stringBuilder.append("\n");
                    // Component quantity is multiplied by the item quantity: 3 of a component in 2
                    // combos gives 6.
                    String name = String.format("", numberFormat.format((product.getQty()) * orderItem.getQty()));
                    if (printer.getName().contains("")) {
                        String strUOM = null;
                        // The unit of measure comes from the parent item's product record, not the
                        // component's, and only for product ids above 1.
                        if (orderItem.getProductId() > 1) {
                            Product product2 = DataAccess.getProduct(realm, orderItem.getProductId());
                            if (product2 != null) {
                                Type listType = new TypeToken<ProductExtra>() {
                                }.getType();
                                Gson gson = new Gson();
                                ProductExtra productExtra = gson.fromJson(product2.getExtra(), listType);
                                if (productExtra != null) {
                                    if (productExtra.getUom() != null && productExtra.getUom().length() > 0) {
                                        strUOM = productExtra.getUom();
                                    }
                                }
                            }
                        }
                        if (strUOM != null && strUOM.length() > 0) {
                            name = String.format("", numberFormat.format((product.getQty()) * orderItem.getQty()), strUOM);
                        }
                    }
                    if (product.getItemVariantName() != null && product.getItemVariantName().length() > 0) {
                        String name2 = String.format("", name, product.getItemName(), product.getItemVariantName());
                        stringBuilder.append(name2);
                    } else {
                        String name2 = String.format("", name, product.getItemName());
                        stringBuilder.append(name2);
                    }
                    if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn addOn : orderItem.getOrderItemAddOns()) {
                            // Only add-ons whose product id matches this component are listed
                            // under it, each with its quantity scaled by the item quantity.
                            if (addOn.getProductId() == product.getProductId()) {
                                double qty = addOn.getExtraQty(addOn) * orderItem.getQty();
                                stringBuilder.append("\n");
                                String addons = String.format("", addOn.getName());
                                if (printer.getName().contains("")) {
                                    addons = String.format("", numberFormat.format(qty), addOn.getName());
                                }
                                stringBuilder.append(addons);
                            }
                        }
                    }
                    hasPrinted = true;
                }
            }
            // Notes for a combo print once after all its components, and only if some component
            // passed the filter.
            if (hasPrinted) {
                if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(context.getString(R.string.notes));
                    stringBuilder.append("\n");
                    // The notes text comes from getFNotes, and the separator passed in as line can
                    // follow it under the printer-name test.
                    if (printer.getName().contains("")) {
                        String itemNotesSRT = String.format("", orderItem.getFNotes().toUpperCase());
                        stringBuilder.append(itemNotesSRT);
                    } else {
                        stringBuilder.append(orderItem.getFNotes());
                    }
                    if (printer.getName().contains("")) {
                        stringBuilder.append("\n");
                        stringBuilder.append(line);
                        stringBuilder.append("\n");
                    }
                }
                stringBuilder.append("\n");
            }
        } else {
            // A plain item needs just one group test, which decides whether anything is written
            // for it.
            boolean bContinue = false;
            if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0) {
                bContinue = true;
            } else {
                for (ProductGroup productGroup : printer.getValidProductGroups()) {
                    if (orderItem.getProductGroupId() == productGroup.getId()) {
                        bContinue = true;
                        break;
                    }
                }
            }
            if (bContinue) {
                hasPrinted = true;
                stringBuilder.append("\n");
                // The quantity comes from getQtyFreeItemExtra with printAll and printForExtras,
                // which createReceiptGroupData fills with its additional and cancelled flags, so
                // the figure depends on which ticket is printed.
                String name = String.format("", numberFormat.format(orderItem.getQtyFreeItemExtra(printAll, printForExtras)));
                if (printer.getName().contains("")) {
                    String strUOM = null;
                    if (orderItem.getProductId() > 1) {
                        Product product2 = DataAccess.getProduct(realm, orderItem.getProductId());
                        if (product2 != null) {
                            Type listType = new TypeToken<ProductExtra>() {
                            }.getType();
                            Gson gson = new Gson();
                            ProductExtra productExtra = gson.fromJson(product2.getExtra(), listType);
                            if (productExtra != null) {
                                if (productExtra.getUom() != null && productExtra.getUom().length() > 0) {
                                    strUOM = productExtra.getUom();
                                }
                            }
                        }
                    }
                    if (strUOM != null && strUOM.length() > 0) {
                        name = String.format("", numberFormat.format(orderItem.getQtyFreeItemExtra(printAll, printForExtras)), strUOM);
                    }
                }
                if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                    String name2 = String.format("", name, orderItem.getItemName(), orderItem.getItemVariantName());
                    stringBuilder.append(name2);
                } else {
                    String name2 = String.format("", name, orderItem.getItemName());
                    stringBuilder.append(name2);
                }
                // Every add-on of a plain item is listed; the printer-name test decides whether
                // its scaled quantity is included.
                if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                    for (SalesOrderItemAddOn addOn : orderItem.getOrderItemAddOns()) {
                        double qty = addOn.getExtraQty(addOn) * orderItem.getQty();
                        stringBuilder.append("\n");
                        String addons = String.format("", addOn.getName());
                        if (printer.getName().contains("")) {
                            addons = String.format("", numberFormat.format(qty), addOn.getName());
                        }
                        stringBuilder.append(addons);
                    }
                }
                // Notes end the item's block; the trailing newline is added whenever the item
                // passed the filter.
                if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(context.getString(R.string.notes));
                    stringBuilder.append("\n");
                    if (printer.getName().contains("")) {
                        String itemNotesSRT = String.format("", orderItem.getFNotes().toUpperCase());
                        stringBuilder.append(itemNotesSRT);
                    } else {
                        stringBuilder.append(orderItem.getFNotes());
                    }
                    if (printer.getName().contains("")) {
                        stringBuilder.append("\n");
                        stringBuilder.append(line);
                        stringBuilder.append("\n");
                    }
                }
                stringBuilder.append("\n");
            }
        }
        return hasPrinted;
    }

    /**
     * Prints one label per unit of each eligible item. A first pass totals the eligible quantity,
     * and a second prints the labels with a running counter, so each label carries its position
     * out of that total. Each label is sent, fed and ended with its own parameter sequence.
     */
    private static String createLabelData(Context context, Store store, Printer printer, SalesOrder salesOrder) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1970);
        calendar.set(Calendar.MONTH, Calendar.FEBRUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        NumberFormat format = NumberFormat.getNumberInstance();
        NumberFormat itemNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        StringBuilder stringBuilder = new StringBuilder();
        try {
            WifiPrintDriver.Begin();

            WifiPrintDriver.AddAlignMode((byte) 0);
            // Combo items are always counted; other items only when their group is valid for this printer
            double totalQty = 0.0;
            // The eligibility test here is repeated word for word in the second loop, so both
            // passes agree on which items count.
            for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                boolean bContinue = false;
                if (item.getProductComboId() > 0) {
                    bContinue = true;
                } else {
                    if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0) {
                        bContinue = true;
                    } else {
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (item.getProductGroupId() == productGroup.getId()) {
                                bContinue = true;
                                break;
                            }
                        }
                    }
                }
                if (bContinue) {
                    totalQty += item.getQty();
                }
            }
            // currentQty counts labels across the whole order: quantities 2 and 1 give counters 1,
            // 2 and 3 against a total of 3.
            int currentQty = 0;
            for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                boolean bContinue = false;
                if (item.getProductComboId() > 0) {
                    bContinue = true;
                } else {
                    if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0) {
                        bContinue = true;
                    } else {
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (item.getProductGroupId() == productGroup.getId()) {
                                bContinue = true;
                                break;
                            }
                        }
                    }
                }
                if (bContinue) {
                    // The loop runs once per unit of quantity, so an item of quantity 2 yields two
                    // labels that differ only in the counter.
                    for (int i = 0; i < item.getQty(); i++) {
                        currentQty++;
                        // The queue number takes one of three forms chosen by printer name and
                        // fills the left header column beside the position text.
                        if (printer.getName().contains("")) {
                            String queueNo = String.format("", Helper.getQueueNoMasking(store, salesOrder));
                            stringBuilder.append(Helper.paddingRight(queueNo, printer.getReceiptHeaderLeftCols()));
                        } else if (printer.getName().contains("")) {
                            String queueNo = String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder));
                            stringBuilder.append(Helper.paddingRight(queueNo, printer.getReceiptHeaderLeftCols()));
                        } else {
                            String queueNo = String.format("", Helper.getQueueNo(store, salesOrder));
                            stringBuilder.append(Helper.paddingRight(queueNo, printer.getReceiptHeaderLeftCols()));
                        }
                        String dateStr = String.format("", itemNumberFormat.format(currentQty), itemNumberFormat.format(totalQty));
                        stringBuilder.append(Helper.paddingLeft(dateStr, printer.getReceiptHeaderRightCols()));
                        stringBuilder.append("\n");
                        // The customer name is repeated on every label when the order has one.
                        if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                            String name = String.format("", context.getString(R.string.customer), salesOrder.getCustomerName());
                            stringBuilder.append(name);
                            stringBuilder.append("\n");
                        }
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            String name = String.format("", item.getItemName(), item.getItemVariantName());
                            stringBuilder.append(name);
                        } else {
                            stringBuilder.append(item.getItemName());
                        }
                        stringBuilder.append("\n");
                        // Combo components print on every label of the item, each with quantity
                        // item times component.
                        if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                            for (SalesOrderItemProduct itemProduct : item.getOrderItemProducts()) {
                                if (itemProduct.getItemVariantName() != null && itemProduct.getItemVariantName().length() > 0) {
                                    String name = String.format("", itemNumberFormat.format((item.getQty()) * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName());
                                    stringBuilder.append(name);
                                } else {
                                    String name = String.format("", itemNumberFormat.format((item.getQty()) * itemProduct.getQty()), itemProduct.getItemName());
                                    stringBuilder.append(name);
                                }
                                stringBuilder.append("\n");
                            }
                        }
                        // The first part of the label is sent before add-ons and notes, which make
                        // up a second block.
                        WifiPrintDriver.ImportData(stringBuilder.toString());
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();

                        stringBuilder.delete(0, stringBuilder.length());

                        // The printer-name test decides whether an add-on shows its quantity,
                        // which scales with the item quantity.
                        if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                                double qty2 = addOn.getExtraQty(addOn) * item.getQty();
                                String addons = String.format("", addOn.getName());
                                if (printer.getName().contains("")) {
                                    addons = String.format("", itemNumberFormat.format(qty2), addOn.getName());
                                }
                                stringBuilder.append(addons);
                                stringBuilder.append("\n");
                            }
                        }
                        if (item.getFNotes() != null && item.getFNotes().length() > 0) {
                            if (printer.getName().contains("")) {
                                String itemNotesSRT = String.format("", item.getFNotes().toUpperCase());
                                stringBuilder.append(itemNotesSRT);
                            } else {
                                String itemNotesSRT = String.format("", item.getFNotes());
                                stringBuilder.append(itemNotesSRT);
                            }
                            stringBuilder.append("\n");
                        }
                        // Each label ends with the print time and three empty LF blocks, then its
                        // own closing parameter sequence.
                        stringBuilder.append("\n");
                        stringBuilder.append(dateFormat.format(new Date()));
                        WifiPrintDriver.ImportData(stringBuilder.toString());
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();

                        stringBuilder.delete(0, stringBuilder.length());

                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();
                        WifiPrintDriver.printParameterSet(new byte[]{});
                    }
                }
            }
        } catch (Exception ex) {
            return ex.getMessage();
        }
        return null;
    }

    /**
     * Prints labels for the entries chosen by ItemFilterHelper.getWhatToPrint, one label per
     * entry, numbered from 1 up to the list size. Each label shows the queue number, table,
     * customer, combo name, item and variant, the SKU on [WSOP] printers, add-ons and notes, then
     * the print time and its own closing sequence.
     */
    private static String printLabelGReceipt(Context context, Realm realm, Store store, Printer printer, SalesOrder salesOrder, boolean printAll, boolean printForExtras) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1970);
        calendar.set(Calendar.MONTH, Calendar.FEBRUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        NumberFormat format = NumberFormat.getNumberInstance();
        NumberFormat itemNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        StringBuilder stringBuilder = new StringBuilder();
        try {
            WifiPrintDriver.Begin();

            WifiPrintDriver.AddAlignMode((byte) 0);
            // Zoom 0 is set at the start, so these labels do not depend on any size left over from
            // an earlier job.
            WifiPrintDriver.SetZoom((byte) 0);

            // The filter decides both which items appear and how many labels there are; printAll
            // is passed straight to it.
            ArrayList<ItemFilterHelper.ItemToPrintDTO> whatToPrint = ItemFilterHelper.INSTANCE.getWhatToPrint(salesOrder, printer, printAll);
            int totalQty = whatToPrint.size();
            Log.i("", String.format("totalQty: %s", totalQty));

            for (int i = 0; i < totalQty; i++) {
                ItemFilterHelper.ItemToPrintDTO item = whatToPrint.get(i);
                // The queue number is worked out again for every label, choosing the masked,
                // masked-and-reset or plain form by printer name.
                String queueNo = Helper.getQueueNo(store, salesOrder);
                if (printer.getName().contains("")) {
                    queueNo = Helper.getQueueNoMasking(store, salesOrder);
                } else if (printer.getName().contains("")) {
                    queueNo = Helper.getQueueNoMaskingAndReset(store, salesOrder);
                }
                stringBuilder.append(Helper.paddingRight(String.format("", queueNo), printer.getReceiptHeaderLeftCols()));
                // Positions count from 1: the third of five entries passes 3 and 5.
                String dateStr = String.format("", itemNumberFormat.format(i + 1), itemNumberFormat.format(totalQty));
                stringBuilder.append(Helper.paddingLeft(dateStr, printer.getReceiptHeaderRightCols()));
                stringBuilder.append("\n");
                // Table and customer lines are added only when the order has them, so label height
                // varies between orders.
                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    String name = String.format("", context.getString(R.string.table), salesOrder.getTableNo());
                    stringBuilder.append(name);
                    stringBuilder.append("\n");
                }
                if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                    String name = String.format("", context.getString(R.string.customer), salesOrder.getCustomerName());
                    stringBuilder.append(name);
                    stringBuilder.append("\n");
                }
                if (item.getComboName() != null && item.getComboName().length() > 0) {
                    stringBuilder.append(item.getComboName());
                    stringBuilder.append("\n");
                }
                String itemName = "";
                if (item.getVariantName() != null && item.getVariantName().length() > 0) {
                    itemName += String.format("", item.getItemName(), item.getVariantName());
                    // Long names are split over two lines
                    if (itemName.length() > 20) {
                        stringBuilder.append(item.getItemName());
                        stringBuilder.append("\n");
                        stringBuilder.append(item.getVariantName());
                        stringBuilder.append("\n");
                    } else {
                        stringBuilder.append(itemName);
                        stringBuilder.append("\n");
                    }
                } else {
                    stringBuilder.append(item.getItemName());
                    stringBuilder.append("\n");
                }
                // [WSOP] printers add an SKU line when the entry has a non-empty SKU.
                if (printer.getName().contains("[WSOP]")) {
                    if (item.getSku() != null && item.getSku().length() > 0) {
                        String sku = String.format("", item.getSku());
                        stringBuilder.append(sku);
                        stringBuilder.append("\n");
                    }
                }
                // Add-ons arrive from the filter as ready-made strings, one per line.
                for (String addOn : item.getAddOns()) {
                    stringBuilder.append(String.format("", addOn));
                    stringBuilder.append("\n");
                }
                if (item.getNotes() != null && item.getNotes().length() > 0) {
                    String notes = item.getNotes();
                    // Multi-line notes are split on newline and each piece is formatted and
                    // written as its own line.
                    if (notes.contains("\n")) {
                        String[] spl = notes.split("\n");
                        for (String note : spl) {
                            stringBuilder.append(String.format("", note));
                            stringBuilder.append("\n");
                        }
                    } else {
                        stringBuilder.append(String.format("", notes));
                        stringBuilder.append("\n");
                    }
                }
                // The print time is added after a blank line, and the block is sent before the
                // feeds and the closing sequence.
                stringBuilder.append("\n");
                stringBuilder.append(dateFormat.format(new Date()));
                WifiPrintDriver.ImportData(stringBuilder.toString());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                stringBuilder.delete(0, stringBuilder.length());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                WifiPrintDriver.printParameterSet(new byte[]{});
            }
        } catch (Exception ex) {
            return ex.getMessage();
        }
        return null;
    }

    /*
     * Prints order receipt groups to a Wi-Fi printer, including headers,
     * item lists, take-away items and trailing lines.
     */

		private static String createReceiptGroupData(Context context, Realm realm, Store store, User user, Printer printer, SalesOrder order, boolean isAdditional, boolean isCancelled, boolean isTaxInvoicePrint) {
			// The calendar is moved to 1 February 1970 here but is not read again in this method.
			Calendar cal = Calendar.getInstance();
			cal.set(1970, 1, 1);

			NumberFormat nf = NumberFormat.getNumberInstance();
			NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());

			SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy HH:mm");
			SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");

			// hyphen spans the printer width and frames the header; hyphen2 is a fixed 20-dash
			// rule used under notes and above the take-away section.
			String hyphen = "";
			for (int i=0; i < printer.getNumberCols(); i++) {
				hyphen += "-";
			}

			String hyphen2 = "";
			for (int i=0; i < 20; i++) {
				hyphen2 += "-";
			}

			StringBuilder sbItem = new StringBuilder();

			try {
				WifiPrintDriver.Begin();

				String remarkOrder = order.getRemarkOrder(order);

				// [ACT] printers skip this shared header and print a full header before every item
				// instead, so each item gets a ticket of its own.
				if (!printer.getName().contains("[ACT]")) {
					// Transaction header.
					WifiPrintDriver.AddAlignMode((byte) 1);
					WifiPrintDriver.SetZoom((byte)17);
					// Printers flagged for the cashier get a backup banner at the very top.
					if (printer.isForCashier()) {
						WifiPrintDriver.ImportData("* BACKUP PRINTER *");
						WifiPrintDriver.LF();
						WifiPrintDriver.excute();
						WifiPrintDriver.ClearData();
					}
					if (printer.getName().contains("")) {
						WifiPrintDriver.ImportData(printer.getName().replace("", ""));
						WifiPrintDriver.LF();
						WifiPrintDriver.excute();
						WifiPrintDriver.ClearData();
					}
					// The title is chosen in order: additions first, then cancellations by flag or
					// order status, then the tax-invoice print, then a new order.
					if (isAdditional) {
						WifiPrintDriver.ImportData(context.getString(R.string.additionals));
					} else if (isCancelled || order.getStatus().equals("")) {
						WifiPrintDriver.ImportData(context.getString(R.string.cancelled));
					} else if (isTaxInvoicePrint) {
						WifiPrintDriver.ImportData(String.format("", context.getString(R.string.new_order)));
					} else {
						WifiPrintDriver.ImportData(context.getString(R.string.new_order));
					}
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();

					WifiPrintDriver.SetZoom((byte)0);
					WifiPrintDriver.ImportData(store.getName());
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();

					WifiPrintDriver.AddAlignMode((byte) 0);
					sbItem.append("\n");
					sbItem.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
					sbItem.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
					sbItem.append("\n");
					// Under the printer-name test the given user's name replaces the order's
					// server, when that name is non-empty.
					String orderServedByName = order.getServeByName();
					if (printer.getName().contains("") && user != null && user.getName()!=null && user.getName().length() > 0) {
						orderServedByName = user.getName();
					}
					// The time shown comes from getOrderTime with the additional and cancelled
					// flags passed through.
					sbItem.append(Helper.paddingRight(sdf1.format(order.getOrderTime(isAdditional, isCancelled)), printer.getReceiptHeaderLeftCols()));
					sbItem.append(Helper.paddingLeft(orderServedByName, printer.getReceiptHeaderRightCols()));
					sbItem.append("\n");
					WifiPrintDriver.ImportData(sbItem.toString());
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();
					sbItem.delete(0, sbItem.length());

					if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
						sbItem.append(String.format("", context.getString(R.string.customer), order.getCustomerName()));
						sbItem.append("\n\n");
					}
					// Unlike the customer receipt, the order number here is printed whenever
					// present; the store's hide-order-number setting is not consulted.
					if (order.getOrderNo() != null && order.getOrderNo().length() > 0) {
						sbItem.append(Helper.paddingRight(String.format("", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
					} else {
						sbItem.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
					}
					if (store.isRestoMode() && order.getTotalGuest() > 0) {
						sbItem.append(Helper.paddingLeft(String.format("", order.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
					} else if (remarkOrder != null && remarkOrder.length() > 0 &&
							!remarkOrder.contains("QPON") &&
							!remarkOrder.contains("DINE-IN") &&
							!remarkOrder.contains("TAKE-AWAY") &&
							!remarkOrder.contains("DELIVERY") &&
							!remarkOrder.contains("GOFOOD") &&
							!remarkOrder.contains("GRABFOOD") &&
							!remarkOrder.contains("SHOPEEFOOD") &&
							!remarkOrder.contains("TRAVELOKA-EATS")) {
						sbItem.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
					}

					sbItem.append("\n");
					sbItem.append(hyphen);
					sbItem.append("\n");
					sbItem.append(context.getString(R.string.item));
					sbItem.append("\n");
					sbItem.append(hyphen);
					WifiPrintDriver.ImportData(sbItem.toString());
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();
					sbItem.delete(0, sbItem.length());
				}

				// Item lines use zoom 17, the same value as 0x11, unless the store asks for the
				// normal kitchen font.
				if (!store.isPrintKitchenNormalFont()) {
					WifiPrintDriver.SetZoom((byte)17);
				}

				List<SalesOrderItem> orderItemList = null;
				List<SalesOrderItem> orderItemListTakeAway = null;
				// The item source follows the ticket kind: additions, cancellations or active
				// items. In resto mode an exact "DINE-IN" remark splits the list into index 0 for
				// dine-in items and index 1 for take-away items; otherwise orderItemListTakeAway
				// stays null.
				if (isAdditional) {
					if (store.isRestoMode() && remarkOrder != null && remarkOrder.equals("DINE-IN")) {
						List<RealmList<SalesOrderItem>> additionalOrderItemListDineInTakeAway = order.getAdditionalOrderItemListDineInTakeAway();
						orderItemList = additionalOrderItemListDineInTakeAway.get(0);
						orderItemListTakeAway = additionalOrderItemListDineInTakeAway.get(1);
					} else if (!order.isManaged()) {
						orderItemList = order.getAdditionalOrderItemListNotManaged(order);
					} else {
						orderItemList = order.getAdditionalOrderItemList();
					}
				} else if (isCancelled) {
					// Cancelled items have no separate path for unmanaged orders; only the dine-in
					// split is special-cased.
					if (store.isRestoMode() && remarkOrder != null && remarkOrder.equals("DINE-IN")) {
						List<RealmList<SalesOrderItem>> cancelledOrderItemListDineInTakeAway = order.getCancelledOrderItemListDineInTakeAway();
						orderItemList = cancelledOrderItemListDineInTakeAway.get(0);
						orderItemListTakeAway = cancelledOrderItemListDineInTakeAway.get(1);
					} else {
						orderItemList = order.getCancelledOrderItemList();
					}
				} else {
					if (store.isRestoMode() && remarkOrder != null && remarkOrder.equals("DINE-IN")) {
						List<RealmList<SalesOrderItem>> activeOrderItemListDineInTakeAway = order.getActiveOrderItemListDineInTakeAway();
						orderItemList = activeOrderItemListDineInTakeAway.get(0);
						orderItemListTakeAway = activeOrderItemListDineInTakeAway.get(1);
					} else {
						orderItemList = order.getActiveOrderItemList();
					}
				}

				// Set when at least one item was printed, so take-away items get a separator.
				boolean isDIneIn = false;
				// Nothing in this block runs when the list is empty, the banner included, so
				// isDIneIn stays false.
				if (orderItemList.size() > 0) {
					if (!printer.getName().contains("[ACT]")) {
						// The banner appears on printers without [ACT] in resto mode when there is
						// a keyword remark, a table or queue numbering; this test uses
						// isRestoMode, not the resto-only setting used on the customer receipt.
						if (store.isRestoMode() &&
								(
									(
										remarkOrder != null &&
										(
											remarkOrder.contains("QPON") ||
											remarkOrder.contains("DINE-IN") ||
											remarkOrder.contains("TAKE-AWAY") ||
											remarkOrder.contains("DELIVERY") ||
											remarkOrder.contains("GOFOOD") ||
											remarkOrder.contains("GRABFOOD") ||
											remarkOrder.contains("SHOPEEFOOD") ||
											remarkOrder.contains("TRAVELOKA-EATS")
										)
									) ||
									(order.getTableNo() != null && order.getTableNo().length() > 0) ||
									store.isWithQueue()
								)
							) {
							WifiPrintDriver.AddAlignMode((byte) 1);
							// With a table and a keyword remark, remark and table share one line
							// and a bold queue number may follow it; with a table and no keyword,
							// the queue form or the bare table prints.
							if (order.getTableNo() != null && order.getTableNo().length() > 0) {
								if (remarkOrder != null &&
									(
										remarkOrder.contains("QPON") ||
										remarkOrder.contains("DINE-IN") ||
										remarkOrder.contains("TAKE-AWAY") ||
										remarkOrder.contains("DELIVERY") ||
										remarkOrder.contains("GOFOOD") ||
										remarkOrder.contains("GRABFOOD") ||
										remarkOrder.contains("SHOPEEFOOD") ||
										remarkOrder.contains("TRAVELOKA-EATS")
									)
								) {
									sbItem.append(String.format("", remarkOrder, order.getTableNo()));
									if (printer.getName().contains("") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
										WifiPrintDriver.AddBold((byte) 1);
										sbItem.append("\n");
										if (printer.getName().contains("")) {
											sbItem.append(String.format("", Helper.getQueueNoMasking(store, order)));
										} else if (printer.getName().contains("")) {
											sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
										} else {
											sbItem.append(String.format("", Helper.getQueueNo(store, order)));
										}
									}
								} else {
									if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
										if (printer.getName().contains("")) {
											sbItem.append(String.format("", Helper.getQueueNoMasking(store, order), order.getTableNo()));
										} else if (printer.getName().contains("")) {
											sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
										} else {
											sbItem.append(String.format("", Helper.getQueueNo(store, order), order.getTableNo()));
										}
									} else {
										sbItem.append(order.getTableNo());
									}
								}
							} else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
								if (remarkOrder != null &&
									(
										remarkOrder.contains("QPON") ||
										remarkOrder.contains("DINE-IN") ||
										remarkOrder.contains("TAKE-AWAY") ||
										remarkOrder.contains("DELIVERY") ||
										remarkOrder.contains("GOFOOD") ||
										remarkOrder.contains("GRABFOOD") ||
										remarkOrder.contains("SHOPEEFOOD") ||
										remarkOrder.contains("TRAVELOKA-EATS")
									)
								) {
									if (printer.getName().contains("")) {
										sbItem.append(String.format("", Helper.getQueueNoMasking(store, order), remarkOrder));
									} else if (printer.getName().contains("")) {
										sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
									} else {
										sbItem.append(String.format("", Helper.getQueueNo(store, order), remarkOrder));
									}
								} else {
									if (printer.getName().contains("")) {
										sbItem.append(String.format("", Helper.getQueueNoMasking(store, order)));
									} else if (printer.getName().contains("")) {
										sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
									} else {
										sbItem.append(String.format("", Helper.getQueueNo(store, order)));
									}
								}
							} else {
								sbItem.append(remarkOrder);
							}
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
							// Bold is switched off and alignment returned to mode 0 after every
							// banner, whether or not bold was turned on.
							WifiPrintDriver.AddBold((byte) 0);
							WifiPrintDriver.AddAlignMode((byte) 0);
						}
					}

					// Each item is built and sent on its own, which lets [ACT] and similar
					// printers end a ticket after every item.
					for (SalesOrderItem salesOrderItem: orderItemList) {
						// [ACT] printers repeat the full ticket header and the dine-in banner
						// before every item, so the same header text appears once per item.
						if (printer.getName().contains("[ACT]")) {
							WifiPrintDriver.AddAlignMode((byte) 1);
							WifiPrintDriver.SetZoom((byte)17);
							if (printer.isForCashier()) {
								WifiPrintDriver.ImportData("* BACKUP PRINTER *");
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
							}
							if (printer.getName().contains("")) {
								WifiPrintDriver.ImportData(printer.getName().replace("", ""));
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
							}
							if (isAdditional) {
								WifiPrintDriver.ImportData(context.getString(R.string.additionals));
							} else if (isCancelled) {
								WifiPrintDriver.ImportData(context.getString(R.string.cancelled));
							} else if (isTaxInvoicePrint) {
								WifiPrintDriver.ImportData(String.format("", context.getString(R.string.new_order)));
							} else {
								WifiPrintDriver.ImportData(context.getString(R.string.new_order));
							}
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();

							WifiPrintDriver.SetZoom((byte)0);
							WifiPrintDriver.ImportData(store.getName());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();

							WifiPrintDriver.AddAlignMode((byte) 0);
							sbItem.append("\n");
							sbItem.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
							sbItem.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
							sbItem.append("\n");
							sbItem.append(Helper.paddingRight(sdf1.format(order.getOrderTime(isAdditional, isCancelled)), printer.getReceiptHeaderLeftCols()));
							sbItem.append(Helper.paddingLeft(order.getServeByName(), printer.getReceiptHeaderRightCols()));
							sbItem.append("\n");
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());

							if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
								sbItem.append(String.format("", context.getString(R.string.customer), order.getCustomerName()));
								sbItem.append("\n\n");
							}
							if (order.getOrderNo() != null && order.getOrderNo().length() > 0) {
								sbItem.append(Helper.paddingRight(String.format("", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
							} else {
								sbItem.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
							}
							if (store.isRestoMode() && order.getTotalGuest() > 0) {
								sbItem.append(Helper.paddingLeft(String.format("", order.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
							} else if (remarkOrder != null && remarkOrder.length() > 0 &&
								!remarkOrder.contains("QPON") &&
								!remarkOrder.contains("DINE-IN") &&
								!remarkOrder.contains("TAKE-AWAY") &&
								!remarkOrder.contains("DELIVERY") &&
								!remarkOrder.contains("GOFOOD") &&
								!remarkOrder.contains("GRABFOOD") &&
								!remarkOrder.contains("SHOPEEFOOD") &&
								!remarkOrder.contains("TRAVELOKA-EATS")) {
								sbItem.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
							}
							sbItem.append("\n");
							sbItem.append(hyphen);
							sbItem.append("\n");
							sbItem.append(context.getString(R.string.item));
							sbItem.append("\n");
							sbItem.append(hyphen);
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());

							// The kitchen size is set again after each repeated header because the
							// header itself returns the zoom to 0.
							if (!store.isPrintKitchenNormalFont()) {
								WifiPrintDriver.SetZoom((byte)17);
							}

							if (store.isRestoMode() &&
									(
										(
											remarkOrder != null &&
											(
												remarkOrder.contains("QPON") ||
												remarkOrder.contains("DINE-IN") ||
												remarkOrder.contains("TAKE-AWAY") ||
												remarkOrder.contains("DELIVERY") ||
												remarkOrder.contains("GOFOOD") ||
												remarkOrder.contains("GRABFOOD") ||
												remarkOrder.contains("SHOPEEFOOD") ||
												remarkOrder.contains("TRAVELOKA-EATS")
											)
										) ||
										(order.getTableNo() != null && order.getTableNo().length() > 0) ||
										store.isWithQueue()
									)
								) {
								WifiPrintDriver.AddAlignMode((byte) 1);
								if (order.getTableNo() != null && order.getTableNo().length() > 0) {
									if (remarkOrder != null &&
										(
											remarkOrder.contains("QPON") ||
											remarkOrder.contains("DINE-IN") ||
											remarkOrder.contains("TAKE-AWAY") ||
											remarkOrder.contains("DELIVERY") ||
											remarkOrder.contains("GOFOOD") ||
											remarkOrder.contains("GRABFOOD") ||
											remarkOrder.contains("SHOPEEFOOD") ||
											remarkOrder.contains("TRAVELOKA-EATS")
										)
									) {
										sbItem.append(String.format("", remarkOrder, order.getTableNo()));
										if (printer.getName().contains("") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
											WifiPrintDriver.AddBold((byte) 1);
											sbItem.append("\n");
											if (printer.getName().contains("")) {
												sbItem.append(String.format("", Helper.getQueueNoMasking(store, order)));
											} else if (printer.getName().contains("")) {
												sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
											} else {
												sbItem.append(String.format("", Helper.getQueueNo(store, order)));
											}
										}
									} else {
										if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
											if (printer.getName().contains("")) {
												sbItem.append(String.format("", Helper.getQueueNoMasking(store, order), order.getTableNo()));
											} else if (printer.getName().contains("")) {
												sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
											} else {
												sbItem.append(String.format("", Helper.getQueueNo(store, order), order.getTableNo()));
											}
										} else {
											sbItem.append(order.getTableNo());
										}
									}
								} else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
									if (remarkOrder != null &&
										(
											remarkOrder.contains("QPON") ||
											remarkOrder.contains("DINE-IN") ||
											remarkOrder.contains("TAKE-AWAY") ||
											remarkOrder.contains("DELIVERY") ||
											remarkOrder.contains("GOFOOD") ||
											remarkOrder.contains("GRABFOOD") ||
											remarkOrder.contains("SHOPEEFOOD") ||
											remarkOrder.contains("TRAVELOKA-EATS")
										)
									) {
										if (printer.getName().contains("")) {
											sbItem.append(String.format("", Helper.getQueueNoMasking(store, order), remarkOrder));
										} else if (printer.getName().contains("")) {
											sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
										} else {
											sbItem.append(String.format("", Helper.getQueueNo(store, order), remarkOrder));
										}
									} else {
										if (printer.getName().contains("")) {
											sbItem.append(String.format("", Helper.getQueueNoMasking(store, order)));
										} else if (printer.getName().contains("")) {
											sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
										} else {
											sbItem.append(String.format("", Helper.getQueueNo(store, order)));
										}
									}
								} else {
									sbItem.append(remarkOrder);
								}
								WifiPrintDriver.ImportData(sbItem.toString());
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								sbItem.delete(0, sbItem.length());
								WifiPrintDriver.AddBold((byte) 0);
								WifiPrintDriver.AddAlignMode((byte) 0);
							}
						} else if (printer.getName().contains("[ACT1]")) {
							// [ACT1] printers add a served-by line before each item instead of a
							// full header.
							sbItem.append(String.format("", context.getString(R.string.served_by), order.getServeByName()));
							sbItem.append("\n");
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
						}

						// The table number prints as its own line before each item for [ACT1] and
						// name-matched printers with a table set.
						if ((printer.getName().contains("") || printer.getName().contains("[ACT1]")) && (order.getTableNo() != null && order.getTableNo().length() > 0)) {
							WifiPrintDriver.AddAlignMode((byte) 1);
							sbItem.append(order.getTableNo());
							sbItem.append("\n");
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
							WifiPrintDriver.AddAlignMode((byte) 0);
						}

						// populateOrderItemReceiptGroupTextData returns true only when the item
						// passed the printer's group filter; any such item sets isDIneIn.
						if (populateOrderItemReceiptGroupTextData(context, realm, printer, formatter, salesOrderItem, sbItem, hyphen2, isAdditional, isCancelled)) {
							isDIneIn = true;
						}

						// Filtered-out items leave sbItem empty and skip both the flush and the
						// per-item ending.
						if (sbItem.length() > 0) {
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
							// Per-item tickets end with a time 15 minutes after printing, so a
							// ticket printed at 12:00 shows 12:15, followed by three LF blocks and
							// a closing sequence.
							if (printer.getName().contains("") || printer.getName().contains("[ACT]") || printer.getName().contains("[ACT1]")) {
								Date d = new Date();
								Calendar cc = Calendar.getInstance();
								cc.setTime(d);
								cc.add(Calendar.MINUTE, 15);
								sbItem.append(sdf1.format(cc.getTime()));
								sbItem.append("\n");
								WifiPrintDriver.ImportData(sbItem.toString());
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								sbItem.delete(0, sbItem.length());

								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								WifiPrintDriver.printParameterSet(new byte[]{});
							}
						}
					}

					if (sbItem.length() > 0) {
						WifiPrintDriver.ImportData(sbItem.toString());
						WifiPrintDriver.LF();
						WifiPrintDriver.excute();
						WifiPrintDriver.ClearData();
						sbItem.delete(0, sbItem.length());
					}
				}

				// Take-away items print only when the dine-in split produced a non-empty second
				// list.
				if (orderItemListTakeAway != null && orderItemListTakeAway.size() > 0) {
					if (!printer.getName().contains("[ACT]")) {
						WifiPrintDriver.AddAlignMode((byte) 1);
						// When isDIneIn is set, the 20-dash rule goes above the heading; with
						// table 12 the heading reads TAKE-AWAY (12), and without a table just
						// TAKE-AWAY.
						if (isDIneIn) {
							sbItem.append("\n");
							sbItem.append(hyphen2);
							sbItem.append("\n");
						}
						if (order.getTableNo() != null && order.getTableNo().length() > 0) {
							sbItem.append(String.format("TAKE-AWAY (%s)", order.getTableNo()));
						} else {
							sbItem.append("TAKE-AWAY");
						}
						WifiPrintDriver.ImportData(sbItem.toString());
						WifiPrintDriver.LF();
						WifiPrintDriver.excute();
						WifiPrintDriver.ClearData();
						sbItem.delete(0, sbItem.length());
						// A bold queue number may follow the heading under the printer-name and
						// queue tests; bold and alignment are reset after it.
						if (printer.getName().contains("") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
							WifiPrintDriver.AddBold((byte) 1);
							sbItem.append("\n");
							if (printer.getName().contains("")) {
								sbItem.append(String.format("", Helper.getQueueNoMasking(store, order)));
							} else if (printer.getName().contains("")) {
								sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
							} else {
								sbItem.append(String.format("", Helper.getQueueNo(store, order)));
							}
						}
						sbItem.append("\n");
						WifiPrintDriver.ImportData(sbItem.toString());
						WifiPrintDriver.LF();
						WifiPrintDriver.excute();
						WifiPrintDriver.ClearData();
						sbItem.delete(0, sbItem.length());
						WifiPrintDriver.AddBold((byte) 0);
						WifiPrintDriver.AddAlignMode((byte) 0);
					}

					// Each take-away item repeats the flow of the dine-in loop; for [ACT] printers
					// the repeated header is followed by the TAKE-AWAY heading rather than the
					// dine-in banner.
					for (SalesOrderItem salesOrderItem: orderItemListTakeAway) {
						if (printer.getName().contains("[ACT]")) {
							WifiPrintDriver.AddAlignMode((byte) 1);
							WifiPrintDriver.SetZoom((byte)17);
							if (printer.isForCashier()) {
								WifiPrintDriver.ImportData("* BACKUP PRINTER *");
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
							}
							if (printer.getName().contains("")) {
								WifiPrintDriver.ImportData(printer.getName().replace("", ""));
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
							}
							if (isAdditional) {
								WifiPrintDriver.ImportData(context.getString(R.string.additionals));
							} else if (isCancelled) {
								WifiPrintDriver.ImportData(context.getString(R.string.cancelled));
							} else if (isTaxInvoicePrint) {
								WifiPrintDriver.ImportData(String.format("", context.getString(R.string.new_order)));
							} else {
								WifiPrintDriver.ImportData(context.getString(R.string.new_order));
							}
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();

							WifiPrintDriver.SetZoom((byte)0);
							WifiPrintDriver.ImportData(store.getName());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();

							WifiPrintDriver.AddAlignMode((byte) 0);
							sbItem.append("\n");
							sbItem.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
							sbItem.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
							sbItem.append("\n");
							sbItem.append(Helper.paddingRight(sdf1.format(order.getOrderTime(isAdditional, isCancelled)), printer.getReceiptHeaderLeftCols()));
							sbItem.append(Helper.paddingLeft(order.getServeByName(), printer.getReceiptHeaderRightCols()));
							sbItem.append("\n");
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());

							if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
								sbItem.append(String.format("", context.getString(R.string.customer), order.getCustomerName()));
								sbItem.append("\n\n");
							}
							if (order.getOrderNo() != null && order.getOrderNo().length() > 0) {
								sbItem.append(Helper.paddingRight(String.format("", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
							} else {
								sbItem.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
							}
							if (store.isRestoMode() && order.getTotalGuest() > 0) {
								sbItem.append(Helper.paddingLeft(String.format("", order.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
							} else if (remarkOrder != null && remarkOrder.length() > 0 &&
								!remarkOrder.contains("QPON") &&
								!remarkOrder.contains("DINE-IN") &&
								!remarkOrder.contains("TAKE-AWAY") &&
								!remarkOrder.contains("DELIVERY") &&
								!remarkOrder.contains("GOFOOD") &&
								!remarkOrder.contains("GRABFOOD") &&
								!remarkOrder.contains("SHOPEEFOOD") &&
								!remarkOrder.contains("TRAVELOKA-EATS")) {
								sbItem.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
							}
							sbItem.append("\n");
							sbItem.append(hyphen);
							sbItem.append("\n");
							sbItem.append(context.getString(R.string.item));
							sbItem.append("\n");
							sbItem.append(hyphen);
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());

							if (!store.isPrintKitchenNormalFont()) {
								WifiPrintDriver.SetZoom((byte)17);
							}

							WifiPrintDriver.AddAlignMode((byte) 1);
							if (isDIneIn) {
								sbItem.append("\n");
								sbItem.append(hyphen2);
								sbItem.append("\n");
							}
							if (order.getTableNo() != null && order.getTableNo().length() > 0) {
								sbItem.append(String.format("TAKE-AWAY (%s)", order.getTableNo()));
							} else {
								sbItem.append("TAKE-AWAY");
							}
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
							if (printer.getName().contains("") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
								WifiPrintDriver.AddBold((byte) 1);
								sbItem.append("\n");
								if (printer.getName().contains("")) {
									sbItem.append(String.format("", Helper.getQueueNoMasking(store, order)));
								} else if (printer.getName().contains("")) {
									sbItem.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
								} else {
									sbItem.append(String.format("", Helper.getQueueNo(store, order)));
								}
							}
							sbItem.append("\n");
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
							WifiPrintDriver.AddBold((byte) 0);
							WifiPrintDriver.AddAlignMode((byte) 0);
						} else if (printer.getName().contains("[ACT1]")) {
							sbItem.append(String.format("", context.getString(R.string.served_by), order.getServeByName()));
							sbItem.append("\n");
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
						}

						// Here [ACT] printers are included in the table-number line as well,
						// unlike in the dine-in loop.
						if ((printer.getName().contains("") || printer.getName().contains("[ACT]") || printer.getName().contains("[ACT1]")) && (order.getTableNo() != null && order.getTableNo().length() > 0)) {
							WifiPrintDriver.AddAlignMode((byte) 1);
							sbItem.append(order.getTableNo());
							sbItem.append("\n");
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
							WifiPrintDriver.AddAlignMode((byte) 0);
						}

						// The return value is not needed here, because isDIneIn only matters for
						// the take-away heading, which is already printed.
						populateOrderItemReceiptGroupTextData(context, realm, printer, formatter, salesOrderItem, sbItem, hyphen2, isAdditional, isCancelled);

						if (sbItem.length() > 0) {
							WifiPrintDriver.ImportData(sbItem.toString());
							WifiPrintDriver.LF();
							WifiPrintDriver.excute();
							WifiPrintDriver.ClearData();
							sbItem.delete(0, sbItem.length());
							// Take-away items get the same per-item ending as dine-in items: the
							// time plus 15 minutes, three LF blocks and a closing sequence.
							if (printer.getName().contains("") || printer.getName().contains("[ACT]") || printer.getName().contains("[ACT1]")) {
								Date d = new Date();
								Calendar cc = Calendar.getInstance();
								cc.setTime(d);
								cc.add(Calendar.MINUTE, 15);
								sbItem.append(sdf1.format(cc.getTime()));
								sbItem.append("\n");
								WifiPrintDriver.ImportData(sbItem.toString());
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								sbItem.delete(0, sbItem.length());

								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								WifiPrintDriver.LF();
								WifiPrintDriver.excute();
								WifiPrintDriver.ClearData();
								WifiPrintDriver.printParameterSet(new byte[]{});
							}
						}
					}

					if (sbItem.length() > 0) {
						WifiPrintDriver.ImportData(sbItem.toString());
						WifiPrintDriver.LF();
						WifiPrintDriver.excute();
						WifiPrintDriver.ClearData();
						sbItem.delete(0, sbItem.length());
					}
				}

				// Order notes close the ticket; under the printer-name test they are upper-cased.
				if (order.getNotes() != null && order.getNotes().length() > 0) {
					sbItem.append("\n");
					if (printer.getName().contains("")) {
						sbItem.append(String.format("", order.getNotes().toUpperCase()));
					} else {
						sbItem.append(order.getNotes());
					}
					sbItem.append("\n");
					WifiPrintDriver.ImportData(sbItem.toString());
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();
					sbItem.delete(0, sbItem.length());
				}

				// The printer-name test can add three blank lines to the final block before it is
				// sent.
				if (printer.getName().contains("")) {
					sbItem.append("\n");
					sbItem.append("\n");
					sbItem.append("\n");
				}
				WifiPrintDriver.ImportData(sbItem.toString());
				WifiPrintDriver.LF();
				WifiPrintDriver.excute();
				WifiPrintDriver.ClearData();
				sbItem.delete(0, sbItem.length());
				// Printers without per-item endings get three LF blocks and one closing sequence
				// for the whole ticket.
				if (!(printer.getName().contains("") || printer.getName().contains("[ACT]") || printer.getName().contains("[ACT1]"))) {
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();
					WifiPrintDriver.LF();
					WifiPrintDriver.excute();
					WifiPrintDriver.ClearData();

					WifiPrintDriver.printParameterSet(new byte[]{});
				}

				return null;
			} catch (Exception ex) {
				return ex.getMessage();
			}
		}

    /**
     * Builds an additions ticket for the order's additional items: enlarged title, store name,
     * order time and server, customer, order number, guest count or remark, a banner, then each
     * item filtered by the printer's product groups, order notes, feeds and the final byte
     * sequence.
     */
    private static String createAdditionalReceiptGroupData(Context context,
                                                           Store store,
                                                           Printer printer,
                                                           SalesOrder salesOrder) {
        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        // nf is replaced at once by the default-locale instance, and that instance formats every
        // quantity, so 2.0 prints as 2.
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdf_date = new SimpleDateFormat("dd MMM yyyy");
        String line_sep = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            line_sep = line_sep + "-";
        }

        // The 20-dash rule goes under item notes, apart from the full-width rule that frames the
        // header.
        String note_line_sep = "";
        for (int i = 0; i < 20; i++) {
            note_line_sep = note_line_sep + "-";
        }

        StringBuilder sb = new StringBuilder();

        try {

            WifiPrintDriver.Begin();

            // The title uses zoom 0x11 and is followed by an empty LF block before the size
            // returns to 0x00 for the store name.
            WifiPrintDriver.AddAlignMode((byte) 0x01);
            WifiPrintDriver.SetZoom((byte) 0x11);
            WifiPrintDriver.ImportData(context.getString(R.string.additionals));
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.SetZoom((byte) 0x00);
            WifiPrintDriver.ImportData(store.getName());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.AddAlignMode((byte) 0x00);
            sb.append("\n");
            String remark_order = salesOrder.getRemarkOrder(salesOrder);
            sb.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            sb.append(Helper.paddingRight(sdf.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(salesOrder.getServeByName(), printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            WifiPrintDriver.ImportData(sb.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            sb.delete(0, sb.length());

            // The customer line needs a customer id above zero; a named walk-in with id 0 appears
            // in the banner instead.
            if (salesOrder.getCustomerId() > 0 && salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer),
                        salesOrder.getCustomerName()));
                sb.append("\n\n");
            }

            // Order number 15 prints as #15, padded to the left header column.
            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0) {
                sb.append(Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                sb.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }
            // In resto mode three guests print as "3 " followed by the guest label; otherwise a
            // non-keyword remark takes the right column.
            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
                sb.append(Helper.paddingLeft(String.format("%d %s", salesOrder.getTotalGuest(), context.getString(R.string.guest)),
                        printer.getReceiptHeaderRightCols()));
            } else {
                if (remark_order != null && remark_order.length() > 0 &&
                        !remark_order.contains("QPON") && !remark_order.contains("DINE-IN") &&
                        !remark_order.contains("TAKE-AWAY") && !remark_order.contains("DELIVERY") &&
                        !remark_order.contains("GOFOOD") && !remark_order.contains("GRABFOOD") &&
                        !remark_order.contains("SHOPEEFOOD") && !remark_order.contains("TRAVELOKA-EATS")) {
                    sb.append(Helper.paddingLeft(remark_order,
                            printer.getReceiptHeaderRightCols()));
                }
            }
            sb.append("\n");
            sb.append(line_sep);
            sb.append("\n");
            sb.append(context.getString(R.string.item));
            sb.append("\n");
            sb.append(line_sep);
            WifiPrintDriver.ImportData(sb.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            sb.delete(0, sb.length());

            // Items print at zoom 0x11 here whatever the store's kitchen font setting is.
            WifiPrintDriver.SetZoom((byte) 0x11);

            // This banner needs resto mode and either a keyword remark or a table; queue numbers
            // are not used on this ticket.
            if (store.isRestoMode() && ((remark_order != null && (remark_order.contains("QPON") ||
                    remark_order.contains("DINE-IN") || remark_order.contains("TAKE-AWAY") ||
                    remark_order.contains("DELIVERY") || remark_order.contains("GOFOOD") ||
                    remark_order.contains("GRABFOOD") || remark_order.contains("SHOPEEFOOD") ||
                    remark_order.contains("TRAVELOKA-EATS"))) ||
                    (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0))) {
                WifiPrintDriver.AddAlignMode((byte) 0x01);
                // Remark DINE-IN at table 5 prints as DINE-IN (5); a table without a keyword
                // remark prints alone.
                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    if (remark_order != null && (remark_order.contains("QPON") ||
                            remark_order.contains("DINE-IN") || remark_order.contains("TAKE-AWAY") ||
                            remark_order.contains("DELIVERY") || remark_order.contains("GOFOOD") ||
                            remark_order.contains("GRABFOOD") || remark_order.contains("SHOPEEFOOD") ||
                            remark_order.contains("TRAVELOKA-EATS"))) {
                        sb.append(String.format("%s (%s)", remark_order, salesOrder.getTableNo()));
                    } else {
                        sb.append(salesOrder.getTableNo());
                    }
                } else if (salesOrder.getCustomerId() == 0 && salesOrder.getCustomerName() != null &&
                        salesOrder.getCustomerName().length() > 0) {
                    sb.append(String.format("%s (%s)", remark_order, salesOrder.getCustomerName()));
                } else {
                    sb.append(remark_order);
                }
                WifiPrintDriver.ImportData(sb.toString());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                sb.delete(0, sb.length());
                WifiPrintDriver.AddAlignMode((byte) 0x00);
            }

            // Only the order's additional items are read, through the managed-list getter.
            List<SalesOrderItem> item_list = salesOrder.getAdditionalOrderItemList();
            for (SalesOrderItem i : item_list) {
                // For combos the heading (quantity x name, variant in brackets) is written once,
                // the first time a component passes the group filter; with no filter configured
                // the first component passes.
                if (i.getProductComboId() > 0) {
                    List<SalesOrderItemProduct> products = i.getOrderItemProducts();
                    boolean group_check = false;
                    for (SalesOrderItemProduct p : products) {
                        if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                            for (ProductGroup pg : printer.getValidProductGroups()) {
                                if (pg.getId() == p.getProductGroupId()) {
                                    if (!group_check) {
                                        sb.append("\n");
                                        if (i.getItemVariantName() != null && i.getItemVariantName().length() > 0) {
                                            // Two of a combo named Set with variant Large print as
                                            // 2x Set (Large).
                                            sb.append(String.format("%sx %s (%s)", nf.format(i.getQty()),
                                                    i.getItemName(), i.getItemVariantName()));
                                        } else {
                                            sb.append(String.format("%sx %s", nf.format(i.getQty()),
                                                    i.getItemName()));
                                        }
                                    }
                                    group_check = true;
                                    break;
                                }
                            }
                        } else {
                            if (!group_check) {
                                sb.append("\n");
                                if (i.getItemVariantName() != null && i.getItemVariantName().length() > 0) {
                                    sb.append(String.format("%sx %s (%s)", nf.format(i.getQty()),
                                            i.getItemName(), i.getItemVariantName()));
                                } else {
                                    sb.append(String.format("%sx %s", nf.format(i.getQty()),
                                            i.getItemName()));
                                }
                            }
                            group_check = true;
                        }
                        // After the heading, each component is checked again on its own group and
                        // printed indented with its own quantity, not scaled by the combo
                        // quantity, for example "   1x Tea".
                        if (group_check) {
                            boolean p_group_check = false;
                            if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                                for (ProductGroup pg : printer.getValidProductGroups()) {
                                    if (p.getProductGroupId() == pg.getId()) {
                                        p_group_check = true;
                                        break;
                                    }
                                }
                            } else {
                                p_group_check = true;
                            }
                            if (p_group_check) {
                                sb.append("\n");
                                if (p.getItemVariantName() != null && p.getItemVariantName().length() > 0) {
                                    sb.append(String.format("   %sx %s (%s)", nf.format(p.getQty()),
                                            p.getItemName(), p.getItemVariantName()));
                                } else {
                                    sb.append(String.format("   %sx %s", nf.format(p.getQty()),
                                            p.getItemName()));
                                }
                                if (i.getOrderItemAddOns() != null && i.getOrderItemAddOns().size() > 0) {
                                    for (SalesOrderItemAddOn ao : i.getOrderItemAddOns()) {
                                        // Add-ons whose product id matches the component follow it
                                        // as "   +" and the add-on name.
                                        if (ao.getProductId() == p.getProductId()) {
                                            sb.append("\n");
                                            sb.append(String.format("   +%s", ao.getName()));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Notes and the short rule follow a combo only when its heading was printed.
                    if (group_check) {
                        if (i.getNotes() != null && i.getNotes().length() > 0) {
                            sb.append("\n");
                            sb.append(context.getString(R.string.notes));
                            sb.append("\n");
                            sb.append(i.getNotes());
                            sb.append("\n");
                            sb.append(note_line_sep);
                            sb.append("\n");
                        }
                        sb.append("\n");
                    }
                } else {
                    // A plain item passes when its own group is listed or no filter exists; all
                    // its add-ons follow, then notes with the short rule.
                    boolean p_group_check = false;
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup pg : printer.getValidProductGroups()) {
                            if (i.getProductGroupId() == pg.getId()) {
                                p_group_check = true;
                                break;
                            }
                        }
                    } else {
                        p_group_check = true;
                    }
                    if (p_group_check) {
                        sb.append("\n");
                        if (i.getItemVariantName() != null && i.getItemVariantName().length() > 0) {
                            sb.append(String.format("%sx %s (%s)", nf.format(i.getQty()),
                                    i.getItemName(), i.getItemVariantName()));
                        } else {
                            sb.append(String.format("%sx %s", nf.format(i.getQty()),
                                    i.getItemName()));
                        }
                        if (i.getOrderItemAddOns() != null && i.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn ao : i.getOrderItemAddOns()) {
                                sb.append("\n");
                                sb.append(String.format("   +%s", ao.getName()));
                            }
                        }
                        if (i.getNotes() != null && i.getNotes().length() > 0) {
                            sb.append("\n");
                            sb.append(context.getString(R.string.notes));
                            sb.append("\n");
                            sb.append(i.getNotes());
                            sb.append("\n");
                            sb.append(note_line_sep);
                            sb.append("\n");
                        }
                        sb.append("\n");
                    }
                }
            }
            // Order notes follow the item list, and two blank lines end the text before the feeds.
            if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                sb.append("\n");
                sb.append(salesOrder.getNotes());
                sb.append("\n");
            }
            sb.append("\n");
            sb.append("\n");
            WifiPrintDriver.ImportData(sb.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            sb.delete(0, sb.length());

            // Three empty LF blocks feed paper before the final byte sequence is sent.
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            // GS V 1: cut the paper
            byte[] buf = {0x1D, 0x56, 0x31};
            WifiPrintDriver.printParameterSet(buf);
            return null;
        } catch (Exception ex) {
            return ex.getMessage();
        }
    }

    /**
     * Builds a cancellations ticket for the order's cancelled items, laid out like the additions
     * ticket: title, store name, order time and server, customer, order number, guests or remark,
     * a banner and the filtered item lines, then notes, feeds and a closing sequence.
     */
    private static String createCancelledReceiptGroupData(Context context, Store store, Printer printer, SalesOrder bill) {
        Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        NumberFormat indFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String dashes = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            dashes += "-";
        }

        // dashes2 is the fixed 20-dash rule under item notes; dashes spans the printer width.
        String dashes2 = "";
        for (int i = 0; i < 20; i++) {
            dashes2 += "-";
        }

        StringBuilder builder = new StringBuilder();

        try {
            WifiPrintDriver.Begin();
            // The cancelled title is printed at zoom 17 with an empty LF block below it before the
            // zoom returns to 0.
            WifiPrintDriver.AddAlignMode(((byte) 1));
            WifiPrintDriver.SetZoom((byte) 17);
            WifiPrintDriver.ImportData(context.getString(R.string.cancelled));
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.SetZoom((byte) 0);
            WifiPrintDriver.ImportData(store.getName());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.AddAlignMode(((byte) 0));

            builder.append("\n");
            String orderType = bill.getRemarkOrder(bill);
            builder.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            builder.append("\n");
            builder.append(Helper.paddingRight(dateTimeFormat.format(bill.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(bill.getServeByName(), printer.getReceiptHeaderRightCols()));
            builder.append("\n");
            WifiPrintDriver.ImportData(builder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            // The customer name appears in the header only with a positive customer id.
            if (bill.getCustomerId() > 0 && bill.getCustomerName() != null && bill.getCustomerName().length() > 0) {
                builder.append(String.format("", context.getString(R.string.customer), bill.getCustomerName()));
                builder.append("\n\n");
            }

            // The order number is printed whenever present, with no check of the store's hide
            // setting.
            if (bill.getOrderNo() != null && bill.getOrderNo().length() > 0) {
                builder.append(Helper.paddingRight(String.format("", bill.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                builder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            if (store.isRestoMode() && bill.getTotalGuest() > 0) {
                builder.append(Helper.paddingLeft(String.format("", bill.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            } else {
                if (orderType != null && orderType.length() > 0 && !(orderType.contains("QPON")) && !(orderType.contains("DINE-IN")) && !(orderType.contains("TAKE-AWAY")) && !(orderType.contains("DELIVERY")) && !(orderType.contains("GOFOOD")) && !(orderType.contains("GRABFOOD")) && !(orderType.contains("SHOPEEFOOD")) && !(orderType.contains("TRAVELOKA-EATS"))) {
                    builder.append(Helper.paddingLeft(orderType, printer.getReceiptHeaderRightCols()));
                }
            }

            builder.append("\n");
            builder.append(dashes);
            builder.append("\n");
            builder.append(context.getString(R.string.item));
            builder.append("\n");
            builder.append(dashes);
            WifiPrintDriver.ImportData(builder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            // Item lines print at zoom 17 without consulting the kitchen font setting.
            WifiPrintDriver.SetZoom((byte) 17);
            // The banner needs resto mode and either a keyword remark or a table; queue numbering
            // is not considered here.
            if (store.isRestoMode() && ((orderType != null && (orderType.contains("QPON") || (orderType.contains("DINE-IN")) || (orderType.contains("TAKE-AWAY")) || (orderType.contains("DELIVERY")) || (orderType.contains("GOFOOD")) || (orderType.contains("GRABFOOD")) || (orderType.contains("SHOPEEFOOD")) || (orderType.contains("TRAVELOKA-EATS")))) || (bill.getTableNo() != null && bill.getTableNo().length() > 0))) {
                WifiPrintDriver.AddAlignMode(((byte) 1));
                if (bill.getTableNo() != null && bill.getTableNo().length() > 0) {
                    if (orderType != null && (orderType.contains("QPON") || (orderType.contains("DINE-IN")) || (orderType.contains("TAKE-AWAY")) || (orderType.contains("DELIVERY")) || (orderType.contains("GOFOOD")) || (orderType.contains("GRABFOOD")) || (orderType.contains("SHOPEEFOOD")) || (orderType.contains("TRAVELOKA-EATS")))) {
                        builder.append(String.format("", orderType, bill.getTableNo()));
                    } else {
                        builder.append(bill.getTableNo());
                    }
                } else {
                    // Without a table, a walk-in named customer (id 0) is paired with the order
                    // type in the banner.
                    if (bill.getCustomerId() == 0 && bill.getCustomerName() != null && bill.getCustomerName().length() > 0) {
                        builder.append(String.format("", orderType, bill.getCustomerName()));
                    } else {
                        builder.append(orderType);
                    }
                }

                WifiPrintDriver.ImportData(builder.toString());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                builder.delete(0, builder.length());
                WifiPrintDriver.AddAlignMode(((byte) 0));
            }

            for (SalesOrderItem item : bill.getCancelledOrderItemList()) {
                if (item.getProductComboId() > 0) {
                    // itemHeaderShown keeps the combo heading to one write, before the first
                    // component in a listed group.
                    boolean itemHeaderShown = false;

                    for (SalesOrderItemProduct product : item.getOrderItemProducts()) {
                        boolean isValidProductGroup2 = false;

                        if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                            for (ProductGroup productGroup : printer.getValidProductGroups()) {
                                if (productGroup.getId() == product.getProductGroupId()) {
                                    isValidProductGroup2 = true;
                                    break;
                                }
                            }
                        } else {
                            isValidProductGroup2 = true;
                        }

                        if (isValidProductGroup2) {
                            if (!itemHeaderShown) {
                                builder.append("\n");
                                if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                                    builder.append(String.format("", indFormat.format(item.getQty()), item.getItemName(), item.getItemVariantName()));
                                } else {
                                    builder.append(String.format("", indFormat.format(item.getQty()), item.getItemName()));
                                }

                                itemHeaderShown = true;
                            }
                        }

                        // Check whether the Printer should print the items or not
                        boolean isValidProductGroup = false;

                        // The component's group is tested again here to decide whether its own
                        // line and add-ons print.
                        if(printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0){
                            for (ProductGroup productGroup : printer.getValidProductGroups()){
                                if (product.getProductGroupId() == productGroup.getId()){
                                    isValidProductGroup = true;
                                    break;
                                }
                            }
                        }else{
                            isValidProductGroup = true;
                        }

                        // Components show their own quantity here, not scaled by the combo
                        // quantity.
                        if (isValidProductGroup){
                            builder.append("\n");
                            if (product.getItemVariantName() != null && product.getItemVariantName().length() > 0) {
                                builder.append(String.format("", indFormat.format(product.getQty()), product.getItemName(), product.getItemVariantName()));
                            } else {
                                builder.append(String.format("", indFormat.format(product.getQty()), product.getItemName()));
                            }

                            // Only add-ons tied to this component's product id are listed under
                            // it.
                            if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                                for (SalesOrderItemAddOn addon : item.getOrderItemAddOns()) {
                                    if (addon.getProductId() == product.getProductId()) {
                                        builder.append("\n");
                                        builder.append(String.format("", addon.getName()));
                                    }
                                }
                            }
                        }
                    }

                    // Notes and the short rule follow a combo only when its heading was printed.
                    if (itemHeaderShown) {
                        if (item.getNotes() != null && item.getNotes().length() > 0) {
                            builder.append("\n");
                            builder.append(context.getString(R.string.notes));
                            builder.append("\n");
                            builder.append(item.getNotes());
                            builder.append("\n");
                            builder.append(dashes2);
                            builder.append("\n");
                        }

                        builder.append("\n");
                    }
                } else {
                    // A plain item needs one group test; when it passes, every add-on follows,
                    // then notes with the short rule.
                    boolean isValidProductGroup = false;

                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (item.getProductGroupId() == productGroup.getId()) {
                                isValidProductGroup = true;
                                break;
                            }
                        }
                    } else {
                        isValidProductGroup = true;
                    }

                    if (isValidProductGroup) {

                        builder.append("\n");
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            builder.append(String.format("", indFormat.format(item.getQty()), item.getItemName(), item.getItemVariantName()));
                        } else {
                            builder.append(String.format("", indFormat.format(item.getQty()), item.getItemName()));
                        }

                        if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn addon : item.getOrderItemAddOns()) {
                                builder.append("\n");
                                builder.append(String.format("", addon.getName()));
                            }
                        }

                        if (item.getNotes() != null && item.getNotes().length() > 0) {
                            builder.append("\n");
                            builder.append(context.getString(R.string.notes));
                            builder.append("\n");
                            builder.append(item.getNotes());
                            builder.append("\n");
                            builder.append(dashes2);
                            builder.append("\n");
                        }

                        builder.append("\n");
                    }
                }
            }

            // Order notes close the item text, and two blank lines follow before the block is
            // sent.
            if (bill.getNotes() != null && bill.getNotes().length() > 0) {
                builder.append("\n");
                builder.append(bill.getNotes());
                builder.append("\n");
            }

            builder.append("\n");
            builder.append("\n");
            WifiPrintDriver.ImportData(builder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            // Three empty LF blocks feed paper before the closing sequence.
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            byte[] dash = new byte[]{};
            WifiPrintDriver.printParameterSet(dash);
        } catch (Exception ex) {
            return ex.getMessage();
        }

        return null;
    }

    /**
     * Prints the shift closing report: store name and title, the print time and, when known, the
     * user who printed it, then each row of the prepared list laid out by its flags, then trailing
     * feeds and a closing sequence.
     */
    private static String createClosingSalesData(Context context, Store store, User user, Printer printer, List<ShiftBalanceListItemDTO> items) {
        Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        NumberFormat indFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        // The rule spans the printer width and is used around group and summary rows.
        String dashes = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            dashes += "-";
        }

        StringBuilder builder = new StringBuilder();

        try {
            // Store name and report title are sent as two separate blocks in align mode 1 before
            // alignment returns to 0.
            WifiPrintDriver.Begin();
            WifiPrintDriver.AddAlignMode(((byte) 1));
            WifiPrintDriver.ImportData(store.getName());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.ImportData(context.getString(R.string.closing_sales));
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.AddAlignMode(((byte) 0));

            builder.append("\n");
            // Both header lines use the closing-sales header widths, with the label on the left
            // and the value after it.
            builder.append(Helper.paddingRight(context.getString(R.string.printed), printer.getClosingSalesHeaderLeftCols()));
            builder.append(Helper.paddingRight(String.format("", dateTimeFormat.format(new Date())), printer.getClosingSalesHeaderRightCols()));
            builder.append("\n");
            // The printed-by line is skipped when the user or the name is missing or empty.
            if (user != null && user.getName() != null && user.getName().length() > 0) {
                builder.append(Helper.paddingRight(context.getString(R.string.printed_by), printer.getClosingSalesHeaderLeftCols()));
                builder.append(Helper.paddingRight(String.format("", user.getName()), printer.getClosingSalesHeaderRightCols()));
                builder.append("\n");
            }
            builder.append("\n");
            WifiPrintDriver.ImportData(builder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            for (ShiftBalanceListItemDTO item : items) {
                // Header rows use the header column widths; all other rows use the item widths.
                if (item.isHeader()) {
                    builder.append(Helper.paddingRight(item.getTitle(), printer.getClosingSalesHeaderLeftCols()));
                    builder.append(Helper.paddingLeft(String.format("", item.getValue()), printer.getClosingSalesHeaderRightCols()));
                    builder.append("\n");
                } else {
                    // Group rows get a blank line before them and a rule after; summary rows get a
                    // rule before. A row that is both gets blank line, rule, text, rule.
                    if (item.isGroup()) {
                        builder.append("\n");
                    }

                    if (item.isSummary()) {
                        builder.append(dashes);
                        builder.append("\n");
                    }

                    // withSpace rows pass title and value through String.format before padding;
                    // other rows pad the raw title and value.
                    if (item.isWithSpace()) {
                        builder.append(Helper.paddingRight(String.format("", item.getTitle()), printer.getClosingSalesItemLeftCols()));
                        builder.append(Helper.paddingLeft(String.format("", item.getValue()), printer.getClosingSalesItemRightCols()));
                        builder.append("\n");
                    } else {
                        builder.append(Helper.paddingRight(item.getTitle(), printer.getClosingSalesItemLeftCols()));
                        builder.append(Helper.paddingLeft(item.getValue(), printer.getClosingSalesItemRightCols()));
                        builder.append("\n");
                    }

                    if (item.isGroup()) {
                        builder.append(dashes);
                        builder.append("\n");
                    }
                }
            }

            // Three blank lines plus three empty LF blocks feed paper before the closing sequence.
            builder.append("\n");
            builder.append("\n");
            builder.append("\n");
            WifiPrintDriver.ImportData(builder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            byte[] dash = new byte[]{};
            WifiPrintDriver.printParameterSet(dash);
        } catch (Exception ex) {
            return ex.getMessage();
        }

        return null;
    }

    /*
     * Builds and prints the product sales report and the test receipt through the Wi-Fi print driver.
     */

    private static String createProductSalesData(Context ctx, Store store, Printer printer, List<ProductGroupSalesDTO> productGroupSalesDTOS, List<ProductSalesDTO> productSalesDTOS, Date startDate, Date endDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970,1,1);
        NumberFormat.getNumberInstance();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat dateTimeformat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateformat = new SimpleDateFormat("dd MMM yyyy");

        // The rule spans the printer width and goes under each group heading.
        String lineSeparator = "";
        for (int i=0; i < printer.getNumberCols(); i++){
            lineSeparator += "-";
        }

        StringBuilder dataBuilder = new StringBuilder();
        try {
            // Store name and report title are sent in align mode 1; the header lines after them
            // use mode 0.
            WifiPrintDriver.Begin();
            WifiPrintDriver.AddAlignMode((byte) 1);

            WifiPrintDriver.ImportData(store.getName());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.ImportData(ctx.getString(R.string.product_sold_summary));
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.AddAlignMode((byte) 0);

            dataBuilder.append("\n");

            // Equal start and end give one date line without time; otherwise start and end print
            // to the minute. Equality is exact Date equality, so one day given with different
            // times uses the two-line form.
            if(startDate.equals(endDate)){
                //Periode
                dataBuilder.append(Helper.paddingRight(ctx.getString(R.string.date), printer.getProductSalesHeaderLeftCols()));
                dataBuilder.append(Helper.paddingRight(String.format("", dateformat.format(startDate)), printer.getProductSalesHeaderRightCols()));
                dataBuilder.append("\n");
            }
            else {
                //Periode
                dataBuilder.append(Helper.paddingRight(ctx.getString(R.string.start), printer.getProductSalesHeaderLeftCols()));
                dataBuilder.append(Helper.paddingRight(String.format("", dateTimeformat.format(startDate)), printer.getProductSalesHeaderRightCols()));
                dataBuilder.append("\n");

                dataBuilder.append(Helper.paddingRight(ctx.getString(R.string.end), printer.getProductSalesHeaderLeftCols()));
                dataBuilder.append(Helper.paddingRight(String.format("", dateTimeformat.format(endDate)), printer.getProductSalesHeaderRightCols()));
                dataBuilder.append("\n");
            }

            //Print Date
            dataBuilder.append(Helper.paddingRight(ctx.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()));
            dataBuilder.append(Helper.paddingRight(String.format("", dateTimeformat.format(new Date())), printer.getProductSalesHeaderRightCols()));

            WifiPrintDriver.ImportData(dataBuilder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            //End header
            dataBuilder.delete(0, dataBuilder.length());

            // lastGroupId starts at -3, so the first product opens a heading as long as no group
            // uses that id. A heading prints whenever the group id changes: groups 5, 5, 7 give
            // two headings, and 5, 7, 5 gives three.
            long lastGroupId = -3;
            for(ProductSalesDTO productSalesDTO : productSalesDTOS) {
                if(productSalesDTO.getProductGroupId() != lastGroupId){
                    lastGroupId = productSalesDTO.getProductGroupId();
                    // The heading comes from the matching group summary; if none matches, no
                    // heading prints, but lastGroupId still moves on.
                    for(ProductGroupSalesDTO productGroupSalesDTO : productGroupSalesDTOS) {
                        if(productGroupSalesDTO.getId() == lastGroupId){

                            dataBuilder.append("\n");

                            // Group totals are padded with paddingLeft to the full printer width
                            // on their own line, above the group name and rule.
                            String totals = String.format("", numberFormat.format(productGroupSalesDTO.getTotalQty()), numberFormat.format(productGroupSalesDTO.getTotalAmount()));
                            dataBuilder.append(Helper.paddingLeft(totals, printer.getNumberCols()));

                            dataBuilder.append("\n");
                            dataBuilder.append(productGroupSalesDTO.getName());

                            dataBuilder.append("\n");
                            dataBuilder.append(lineSeparator);

                            dataBuilder.append("\n");
                            break;
                        }
                    }
                }

                // Commodity rows print only when the store shows commodity and combo rows in the
                // report, and they carry the quantity alone.
                if(productSalesDTO.isCommodity()) {
                    if (store.isShowComodityComboReportPos()) {

                        //Subtotal right aligned
                        String subTotal = String.format("", numberFormat.format(productSalesDTO.getQty()));
                        // The commodity quantity is padded to the full printer width on its own
                        // line, above the item name.
                        dataBuilder.append(Helper.paddingLeft(subTotal, printer.getNumberCols()));

                        dataBuilder.append("\n");

                        //Left aligned
                        if (productSalesDTO.getItemVariantName() != null && productSalesDTO.getItemVariantName().length() > 0) {
                            //Bakwan goreng (Buah naga)
                            dataBuilder.append(String.format("", productSalesDTO.getItemName(), productSalesDTO.getItemVariantName()));
                        } else {
                            dataBuilder.append(productSalesDTO.getItemName());
                        }

                        WifiPrintDriver.ImportData(dataBuilder.toString());
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();

                        //End body
                        dataBuilder.delete(0, dataBuilder.length());
                    }
                }
                else
                {
                    //Subtotal right aligned
                    String subTotal= String.format("", numberFormat.format(productSalesDTO.getQty()), numberFormat.format(productSalesDTO.getAmount()));
                    // Regular rows put quantity and amount on one padded line, then the name with
                    // any variant on the next.
                    dataBuilder.append(Helper.paddingLeft(subTotal, printer.getNumberCols()));

                    dataBuilder.append("\n");

                    //Left aligned
                    if(productSalesDTO.getItemVariantName() != null && productSalesDTO.getItemVariantName().length() > 0) {
                        //Bakwan goreng (Buah naga)
                        dataBuilder.append(String.format("", productSalesDTO.getItemName(), productSalesDTO.getItemVariantName() ));
                    }
                    else {
                        dataBuilder.append(productSalesDTO.getItemName());
                    }

                    WifiPrintDriver.ImportData(dataBuilder.toString());
                    WifiPrintDriver.LF();
                    WifiPrintDriver.excute();
                    WifiPrintDriver.ClearData();

                    //End product
                    dataBuilder.delete(0, dataBuilder.length());
                }
            }

            // Two blank lines are sent as a final text block after the last product row.
            dataBuilder.append("\n");
            dataBuilder.append("\n");

            WifiPrintDriver.ImportData(dataBuilder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            dataBuilder.delete(0, dataBuilder.length());

            // Feed a few blank lines before finishing
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            // The report ends with the closing parameter sequence after four empty LF blocks.
            WifiPrintDriver.printParameterSet(new byte[]{});

            return null;

        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * Builds a test page from the store's receipt header and the item and amount headings between
     * full-width rules, showing the header text and the configured column split. It ends with the
     * closing sequence and, unless the store disables drawer opening on reprint, a second
     * parameter sequence.
     */
    private static String createTestReceiptData(Context ctx, Store store, Printer printer) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970,1,1);

        // The rule length equals getNumberCols(), so the test page shows the configured width on
        // paper.
        String lineSeparator = "";
        for (int i=0; i < printer.getNumberCols(); i++){
            lineSeparator += "-";
        }

        StringBuilder dataBuilder = new StringBuilder();
        try {
            WifiPrintDriver.Begin();
            // Only the receipt header is sent in align mode 1; mode 0 is set right after it.
            WifiPrintDriver.AddAlignMode((byte) 1);

            //Receipt header centered
            WifiPrintDriver.ImportData(store.getReceiptHeader());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.AddAlignMode((byte) 0);

            dataBuilder.append("\n");

            //Left aligned
            dataBuilder.append(lineSeparator);

            dataBuilder.append("\n");
            // The headings use the same left and right header widths as real receipts, so their
            // split matches what receipts print.
            dataBuilder.append(Helper.paddingRight(ctx.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            dataBuilder.append(Helper.paddingLeft(ctx.getString(R.string.amount), printer.getReceiptHeaderRightCols()));

            dataBuilder.append("\n");
            dataBuilder.append(lineSeparator);

            dataBuilder.append("\n");

            // Two blank lines follow the lower rule before the block is sent.
            dataBuilder.append("\n");
            dataBuilder.append("\n");

            WifiPrintDriver.ImportData(dataBuilder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            dataBuilder.delete(0, dataBuilder.length());

            // Feed a few blank lines before finishing
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            // The closing sequence is sent first, and the optional second sequence follows it only
            // under the store setting below.
            WifiPrintDriver.printParameterSet(new byte[]{});
            //is cash drawer connected to printer
            if(!store.isDisableReprintOpenDrawer()) {
                WifiPrintDriver.printParameterSet(new byte[]{});
            }

            return null;

        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
