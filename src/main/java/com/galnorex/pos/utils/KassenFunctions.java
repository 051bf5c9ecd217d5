/*
 * Turns sales orders, refunds, kitchen tickets, labels, QR slips, course fire notices, product
 * sales and shift closing summaries into ordered lists of byte chunks for a receipt printer. It
 * also drives the cash drawer and the customer display through the com.minipos.device SDK. Each
 * method that writes to the printer first calls its matching builder, then opens a device Printer,
 * checks ready(), writes every chunk in list order and closes the printer in a finally block. The
 * builders assemble alignment and bold commands, logo bitmaps and padded text from Store settings
 * and Printer column widths, and bracketed tags in the printer name such as [HOT], [QB] or [UOM]
 * switch single layout options. Shared state is limited to the singleton and the static command
 * arrays; two builders also open the cash drawer while they assemble data.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import com.minipos.device.SDK;
import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturn;

import io.realm.Realm;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import com.galnorex.pos.model.CourseLineDTO;
import io.realm.RealmList;
import java.util.Iterator;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import lombok.SneakyThrows;
import com.minipos.device.CashDrawer;
import com.minipos.device.CustomerDisplay;

/**
 * Kept as a singleton reached through getInstance. Its methods keep no state in fields, so one
 * instance serves every caller, and each print job builds its own lists, builders and formatters
 * as locals.
 */
public class KassenFunctions {

    /**
     * Created eagerly when the class loads; the private constructor below keeps it the only
     * instance.
     */
    private static KassenFunctions mKassenFunction = new KassenFunctions();
    /**
     * Command chunks named for left, right and center alignment. The same array objects are
     * appended by reference to every list that uses them, so a chunk list can hold one array
     * several times. Layout code changes alignment by adding one of these between text chunks, and
     * the setting then holds for the text that follows.
     */
    private static byte[] PRINT_ALIGN_LEFT = {27, 97, 0};
    private static byte[] PRINT_ALIGN_RIGHT = {27, 97, 2};
    private static byte[] PRINT_ALIGN_CENTER = {27, 97, 1};
    /**
     * Bold on and off chunks. The sales receipt brackets its total line with this pair, and the
     * refund slip brackets its additional-amount and total lines, so any text added between them
     * prints bold.
     */
    private static byte[] PRINT_BOLD = {27, 69, 1};
    private static byte[] PRINT_UNBOLD = {27, 69, 0};

    /**
     * Private so that callers go through getInstance.
     */
    private KassenFunctions() {
    }

    /**
     * Returns the eagerly created instance, the same object on every call.
     */
    public static KassenFunctions getInstance() {
        return mKassenFunction;
    }

    /**
     * Passes the context to SDK.init. Both Exception and any other Throwable are caught and only
     * printed, so a failed initialization gives the caller no signal and the first later device
     * call is where a problem would show.
     */
    public void initPrinter(Context context) {
        try {
            SDK.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Builds the sample page first, then opens a device printer, checks ready(), writes each chunk
     * in list order and closes the printer in finally. When the printer is not ready nothing is
     * written and the call returns normally; the second ready() check after writing only logs.
     */
    public void printTestPage(Context context, Store store, Printer printerConfig) {
        try {
            // Building the page can already open the cash drawer (see getSamplePage), so the
            // drawer may kick even when the printer then turns out not to be ready.
            List<byte[]> dataPrint = getSamplePage(context, store, printerConfig);
            com.minipos.device.Printer localPrinter = null;
            try {
                localPrinter = com.minipos.device.Printer.newInstance();

                // A printer that is not ready is only logged; no exception reaches the caller and
                // no chunk is written.
                if (!localPrinter.ready()) {
                    Log.d("april1", "The printer is not ready!");
                } else {
                    // Chunks go out one write per list element in order, so command chunks such as
                    // alignment take effect on the text chunks that follow them.
                    for (int i = 0; i < dataPrint.size(); i++) {
                        localPrinter.getOutputStream().write(dataPrint.get(i));
                    }
                    if (!localPrinter.ready()) {
                        Log.d("april2", "The printer is not ready!");
                    } else {
                        Log.d("april3", "Printer complete!");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("april4", String.valueOf(e.getMessage()));
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                // Runs whether the writes succeeded, failed or were skipped, so the device handle
                // is released on every path past newInstance.
                if (localPrinter != null) {
                    localPrinter.close();
                }
            }
        } catch (Throwable undeclared$) {
            // The inner handlers already swallow every Throwable from writing, so this outer
            // handler only sees failures from building the page or from close(), and it rethrows
            // them unchecked through rethrow$.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Assembles a fixed test page: reset, a centered optional logo and the store header, then a
     * left aligned dashed rule, an item and amount column heading, another rule, five line feeds
     * and the cut chunk. An exception midway returns whatever chunks were already added, without
     * the cut.
     */
    public List<byte[]> getSamplePage(Context context, Store store, Printer printerConfig) {
        byte[] printByte;
        List<byte[]> printData;
        List<byte[]> data = new ArrayList();
        List<byte[]> printData2 = new ArrayList();
        Date dt = new Date();
        String dateTime = dt.toLocaleString();
        // ESC @ : reset the printer
        printByte = new byte[]{27, 64};
        printData2.add(printByte);
        // The rule is one dash per configured column, so a printer set to 32 columns gets a
        // 32-dash line and zero columns gives an empty rule.
        String dash = "";
        for (int i = 0; i < printerConfig.getNumberCols(); i++) {
            dash = dash + "-";
        }
        try {
            printData2.add(PRINT_ALIGN_CENTER);
            if (printerConfig.isWithLogo()) {
                // 380 is the same size argument every builder here passes to
                // Helper.getLogoBitmapForReceipt; a null bitmap simply leaves the logo out.
                int paperType = 380;
                Bitmap bitmap = null;
                bitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), (double) paperType);
                byte[] byteLogo = null;
                if (bitmap != null) {
                    try {
                        // If Helper.decodeBitmap throws, neither the logo nor its line break is
                        // added and the page continues without it.
                        byteLogo = Helper.decodeBitmap(bitmap);
                        printData2.add(byteLogo);
                        printData2.add("\r\n".getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // String concatenation turns a null receipt header into the text null rather than
            // failing.
            printByte = (store.getReceiptHeader() + "\r\n").getBytes();
            printData2.add(printByte);
            printData2.add(PRINT_ALIGN_LEFT);
            printData2.add(dash.getBytes());
            printData2.add("\n".getBytes());
            // The heading row is two cells: the item label padded by Helper.paddingRight to the
            // header-left width, then the amount label padded by Helper.paddingLeft to the
            // header-right width, so the two widths together set the row length.
            String str = Helper.paddingRight(context.getString(R.string.item), printerConfig.getReceiptHeaderLeftCols());
            str = str + Helper.paddingLeft(context.getString(R.string.amount), printerConfig.getReceiptHeaderRightCols());
            str = str + "\n";
            printData2.add(str.getBytes());
            printData2.add(dash.getBytes());
            printData2.add("\n\n\n\n\n".getBytes());
            // The drawer is kicked here while the page is still being assembled, before any byte
            // reaches the printer, and only when the store has not disabled drawer opening on
            // reprint.
            if (!store.isDisableReprintOpenDrawer()) {
                openCashDrawerPin2();
            }
            // GS V 0 : cut the paper
            printData2.add(new byte[]{29, 86, 0});
            printData = printData2;
        } catch (Exception e) {
            e.printStackTrace();
            printData = printData2;
        }
        return printData;
    }

    /**
     * Arguments reach the sales builder by position, so withGrp arrives as isCheck, withComment as
     * isOpenDrawer, printNet as isReprint and note as qrPaidTitle. The print sequence, ready
     * checks and error handling are the same as in printTestPage.
     */
    public void printReceiptKassen(Context context, Realm realm, Store store, Printer printerConfig, SalesOrder sales, boolean withGrp, boolean withComment, boolean printNet, String note) {
        try {
            List<byte[]> dataPrint = getDataPrinted(context, realm, store, printerConfig, sales, withGrp, withComment, printNet, note);
            com.minipos.device.Printer localPrinter = null;
            try {
                localPrinter = com.minipos.device.Printer.newInstance();

                if (!localPrinter.ready()) {
                    Log.d("april1", "The printer is not ready!");
                } else {
                    for (int i = 0; i < dataPrint.size(); i++) {
                        localPrinter.getOutputStream().write(dataPrint.get(i));
                    }
                    if (!localPrinter.ready()) {
                        Log.d("april2", "The printer is not ready!");
                    } else {
                        Log.d("april3", "Printer complete!");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("april4", String.valueOf(e.getMessage()));
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                if (localPrinter != null) {
                    localPrinter.close();
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Refund arguments also map by position: isShowItemQr becomes isNotReceipt and printOpenDrawer
     * becomes isReprint in the refund builder. Writing, ready checks and the unchecked rethrow
     * follow printTestPage.
     */
    public void printRefundKassen(Context context, Realm realm, Store store, Printer printerConfig, SalesReturn refund, boolean isShowItemQr, boolean isShowNetAmount, boolean printOpenDrawer) {
        try {
            List<byte[]> dataPrint = getDataPrinted(context, realm, store, printerConfig, refund, isShowItemQr, isShowNetAmount, printOpenDrawer);
            com.minipos.device.Printer localPrinter = null;
            try {
                localPrinter = com.minipos.device.Printer.newInstance();

                if (!localPrinter.ready()) {
                    Log.d("april1", "The printer is not ready!");
                } else {
                    for (int i = 0; i < dataPrint.size(); i++) {
                        localPrinter.getOutputStream().write(dataPrint.get(i));
                    }
                    if (!localPrinter.ready()) {
                        Log.d("april2", "The printer is not ready!");
                    } else {
                        Log.d("april3", "Printer complete!");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("april4", String.valueOf(e.getMessage()));
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                if (localPrinter != null) {
                    localPrinter.close();
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Builds the full sales receipt in print order: reset, centered logo and title block, time and
     * staff lines, order details, a centered resto heading, item lines, the adjustment summary,
     * the bold total, payment or delivery details, tax and service notes, points and deposit
     * balances, a bottom queue number, the footer, an optional print timestamp, feed, drawer kick
     * and cut. Most text is collected in one StringBuilder that is flushed into a chunk and
     * cleared whenever an alignment or bold command has to go in between.
     */
    public List<byte[]> getDataPrinted(
            Context context,
            Realm realm,
            Store store,
            Printer printer,
            SalesOrder salesOrder,
            boolean isCheck,
            boolean isOpenDrawer,
            boolean isReprint,
            String qrPaidTitle) {

        List<byte[]> imageOutlist = new ArrayList<>();
        List<byte[]> stringOutList = new ArrayList<>();

        // Initialize Printer
        stringOutList.add(new byte[]{0x1B, 0x40});

        Calendar c19700101 = Calendar.getInstance();
        // java.util.Calendar months start at 0, so month 1 here is February: the cutoff is 1
        // February 1970 at the current time of day, and only payment due dates after it are
        // printed.
        c19700101.set(1970, 1,1);

        NumberFormat currencyFormat = NumberFormat.getNumberInstance();
        // nf uses the default locale, so grouping and decimal signs follow the device; in an
        // English locale 15000.5 prints as 15,000.5.
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        // formatter is used only for the [PPT] printed-at line with seconds; sdf gives order time
        // with minutes, and sdf2 gives the date alone, used on [HOT] printers and for due and
        // credit payment dates.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");

        String border = "";
        for(int i=0; i<printer.getNumberCols();i++)
            border+="-";

        StringBuilder builder = new StringBuilder();
        // Any exception inside this block abandons the rest of the layout, but the statements
        // after the catch still append a feed and the cut chunk, so even an interrupted receipt is
        // cut.
        try {
            stringOutList.add(PRINT_ALIGN_CENTER);

            if (printer.isWithLogo()) {
                Bitmap logo = Helper.getLogoBitmapForReceipt(context, store.getId(), 380.0);
                if (logo != null) {
                    try {
                        byte[] bytes = Helper.decodeBitmap(logo);
                        stringOutList.add(bytes);
                        stringOutList.add("\r\n".getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Status X marks a voided order and adds the voided label. getStatus() is dereferenced
            // directly, so a null status throws here and the catch drops the rest of the layout.
            if (salesOrder.getStatus().equals("X")) {
                stringOutList.add(context.getString(R.string.voided).getBytes());
                stringOutList.add("\r\n".getBytes());
            }

            // a check with a custom title replaces the reprint mark and the receipt header
            if (isCheck && !store.isReceiptCheckTitleNormal()) {
                stringOutList.add(context.getString(R.string.not_receipt).getBytes());
            } else {
                // Only in the normal branch: a reprint gets its own marked line above the store
                // header, while a check with a custom title shows neither.
                if (isReprint) {
                    stringOutList.add(context.getString(R.string.reprint__).getBytes());
                    stringOutList.add("\r\n".getBytes());
                }

                stringOutList.add(store.getReceiptHeader().getBytes());
            }
            stringOutList.add("\r\n".getBytes());
            // Left alignment set after the title block holds for the staff lines, details and
            // items, apart from the centered resto heading.
            stringOutList.add(PRINT_ALIGN_LEFT);

            stringOutList.add("\r\n".getBytes());
            // The remark is computed once and decides two things below: text containing any of the
            // order-type keywords QPON, DINE-IN, TAKE-AWAY, DELIVERY, GOFOOD, GRABFOOD, SHOPEEFOOD
            // or TRAVELOKA-EATS goes into the centered resto heading, anything else prints as a
            // free remark line.
            String remarkOrder = salesOrder.getRemarkOrder(salesOrder);

            // A check shows who served the order, a receipt shows the cashier. Printers tagged
            // [HOT] print the order date without the time, e.g. 05 Mar 2024 instead of 05 Mar 2024
            // 14:30.
            if (isCheck) {
                if (!printer.getName().contains("[HOT]"))
                    builder.append(String.format("%s : %s", context.getString(R.string.time_r), sdf.format(salesOrder.getOrderTime())));
                else
                    builder.append(String.format("%s : %s", context.getString(R.string.time_r), sdf2.format(salesOrder.getOrderTime())));
                builder.append("\n");
                builder.append(String.format("%s : %s", context.getString(R.string.served_by), salesOrder.getServeByName()));
            }
            else {
                if (!printer.getName().contains("[HOT]"))
                    builder.append(String.format("%s : %s", context.getString(R.string.time_r), sdf.format(salesOrder.getOrderTime())));
                else
                    builder.append(String.format("%s : %s", context.getString(R.string.time_r), sdf2.format(salesOrder.getOrderTime())));
                builder.append("\n");
                builder.append(String.format("%s : %s", context.getString(R.string.cashier), salesOrder.getCashierName()));
            }
            builder.append("\r\n");

            // Flushing the builder here lets later chunks be added independently; every section
            // below follows the same append, add bytes, delete pattern.
            stringOutList.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            // The customer line, the free remark, the order number and the closing rule are
            // collected together and flushed as one chunk.
            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length()>0) {
                builder.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                builder.append("\r\n");
            }

            if (remarkOrder != null && remarkOrder.length()>0) {
                // The keyword test is a substring match, so a remark such as DINE-IN A also counts
                // as an order type and is left out of this line.
                if (!remarkOrder.contains("QPON") && !remarkOrder.contains("DINE-IN") &&
                        !remarkOrder.contains("TAKE-AWAY") && !remarkOrder.contains("DELIVERY") &&
                        !remarkOrder.contains("GOFOOD") &&
                        !remarkOrder.contains("GRABFOOD") &&
                        !remarkOrder.contains("SHOPEEFOOD") &&
                        !remarkOrder.contains("TRAVELOKA-EATS")) {
                    builder.append(String.format("%s", remarkOrder));
                    builder.append("\r\n");
                }
            }

            // A hidden order number is dropped from this line only; the kitchen tickets built
            // later in this class print the order number without checking the store flag.
            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length()>0 && !store.isHideOrderNo()) {
                builder.append(String.format("#%s", salesOrder.getOrderNo()));
                builder.append("\r\n");
            }

            builder.append(border);
            builder.append("\n");

            stringOutList.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            // In resto-only stores a centered heading is printed when the remark names an order
            // type, a table number exists or the store uses queue numbers; otherwise no heading
            // chunk is added at all.
            if (store.isRestoModeOnly()) {
                // RESTO
                if ((remarkOrder != null &&
                        (remarkOrder.contains("QPON") ||
                                remarkOrder.contains("DINE-IN") ||
                                remarkOrder.contains("TAKE-AWAY") ||
                                remarkOrder.contains("DELIVERY") ||
                                remarkOrder.contains("GOFOOD") ||
                                remarkOrder.contains("GRABFOOD") ||
                                remarkOrder.contains("SHOPEEFOOD") ||
                                remarkOrder.contains("TRAVELOKA-EATS"))) ||
                        (salesOrder.getTableNo() != null && salesOrder.getTableNo().length()>0) ||
                        (store.isWithQueue())) {
                    // Alignment switches to center for the heading chunk and back to left right
                    // after it, so the item lines stay left aligned.
                    stringOutList.add(PRINT_ALIGN_CENTER);

                    // With a table number, a keyword remark wins and prints as remark plus table,
                    // e.g. DINE-IN (12). Otherwise a queue number prints as Q No. with the table
                    // in brackets unless the printer is tagged [QB], which prints the queue near
                    // the bottom instead. The queue text comes from Helper.getQueueNoMasking for
                    // [Q*], Helper.getQueueNoMaskingAndReset for [Q2D], else Helper.getQueueNo,
                    // and the table number alone is the fallback.
                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        if (remarkOrder != null &&
                                (remarkOrder.contains("QPON") ||
                                        remarkOrder.contains("DINE-IN") ||
                                        remarkOrder.contains("TAKE-AWAY") ||
                                        remarkOrder.contains("DELIVERY") ||
                                        remarkOrder.contains("GOFOOD") ||
                                        remarkOrder.contains("GRABFOOD") ||
                                        remarkOrder.contains("SHOPEEFOOD") ||
                                        remarkOrder.contains("TRAVELOKA-EATS"))) {
                            builder.append(String.format("%s (%s)", remarkOrder, salesOrder.getTableNo()));
                        } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length()>0 && !printer.getName().contains("[QB]")) {

                            if (printer.getName().contains("[Q*]"))
                                builder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                            else if (printer.getName().contains("[Q2D]"))
                                builder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                            else
                                builder.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                        } else {
                            builder.append(salesOrder.getTableNo());
                        }
                    } else {
                        // Without a table number the queue line carries a keyword remark in
                        // brackets when there is one, e.g. Q No. 7 (TAKE-AWAY). An order without a
                        // printable queue falls back to the raw remark, and with a null remark the
                        // heading is only a line break.
                        if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length()>0 && !printer.getName().contains("[QB]")) {

                            if (remarkOrder != null &&
                                    (remarkOrder.contains("QPON") ||
                                            remarkOrder.contains("DINE-IN") ||
                                            remarkOrder.contains("TAKE-AWAY") ||
                                            remarkOrder.contains("DELIVERY") ||
                                            remarkOrder.contains("GOFOOD") ||
                                            remarkOrder.contains("GRABFOOD") ||
                                            remarkOrder.contains("SHOPEEFOOD") ||
                                            remarkOrder.contains("TRAVELOKA-EATS"))) {
                                if (printer.getName().contains("[Q*]"))
                                    builder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), remarkOrder));
                                else if (printer.getName().contains("[Q2D]"))
                                    builder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), remarkOrder));
                                else
                                    builder.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), remarkOrder));
                            } else {
                                if (printer.getName().contains("[Q*]"))
                                    builder.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                else if (printer.getName().contains("[Q2D]"))
                                    builder.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                else
                                    builder.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                            }
                        } else if (remarkOrder != null) {
                            builder.append(remarkOrder);
                        }
                    }

                    builder.append("\n");

                    stringOutList.add(builder.toString().getBytes());
                    builder.delete(0, builder.length());
                    stringOutList.add(PRINT_ALIGN_LEFT);
                }
            }

            // totalqty adds the quantity of every listed item and later feeds the number-of-items
            // line; for example quantities 2, 1.5 and 1 give 4.5.
            double totalqty = 0;

            // i counts items only in the [MOD] branch, where it marks the first cashier heading.
            int i =0;
            // [MOD] printers list items under a centered, upper-cased heading per modifying
            // cashier, from the list returned by getActiveOrderItemsByModifiedBy; other printers
            // use the plain receipt list in the else branch.
            if(printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]")) {

                List<SalesOrderItem> orderItems = salesOrder.getActiveOrderItemsByModifiedBy(salesOrder.getCashiersMod());
                String prevUserId ="";
                for (SalesOrderItem entry : orderItems) {
                    totalqty += entry.getQty();

                    String userCpr = salesOrder.getCashierName(entry);

                    // A heading is printed whenever the cashier name differs from the previous
                    // item's, so each cashier gets one heading only if the list keeps that
                    // cashier's items together; interleaved items repeat the heading.
                    boolean isSame = prevUserId.equals(userCpr);
                    if (!isSame)
                        prevUserId = userCpr;

                    if (!isSame) {
                        // The very first heading gets an extra blank line above its rule,
                        // separating it from the order details.
                        if (i==0)
                            builder.append("\n");

                        builder.append(border);
                        builder.append("\n");

                        stringOutList.add(builder.toString().getBytes());
                        builder.delete(0, builder.length());

                        stringOutList.add(PRINT_ALIGN_CENTER);
                        builder.append(prevUserId.toUpperCase());
                        builder.append("\n");

                        stringOutList.add(builder.toString().getBytes());
                        builder.delete(0, builder.length());
                        stringOutList.add(PRINT_ALIGN_LEFT);

                        builder.append(border);
                        builder.append("\n");

                        stringOutList.add(builder.toString().getBytes());
                        builder.delete(0, builder.length());
                    }

                    // Compact layout puts quantity, name and amount on one row. A name longer than
                    // the item column is cut to one less than the width, e.g. 25 characters in a
                    // 20 column field keep the first 19.
                    if (store.isReceiptCompact()) {
                        String itemName = entry.getItemName();
                        if (entry.getItemVariantName() != null && entry.getItemVariantName().length() > 0) {
                            itemName = String.format("%s - %s", entry.getItemName(), entry.getItemVariantName());
                        }
                        if (itemName.length() > printer.getReceiptCompactItemCols()) {
                            // cut at last
                            itemName = itemName.substring(0, printer.getReceiptCompactItemCols()-1);
                        }
                        // The quantity and amount cells use Helper.paddingLeft and the name cell
                        // Helper.paddingRight, each to its own compact width from the printer
                        // configuration, so those three widths decide the row length.
                        builder.append(Helper.paddingLeft(String.format("%s ", nf.format(entry.getQty())), printer.getReceiptCompactQtyCols()));
                        builder.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                        builder.append(Helper.paddingLeft(nf.format(entry.getAmount()), printer.getReceiptCompactAmountCols()));
                        builder.append("\n");
                    } else {
                        // ITEMS
                        if (entry.getItemVariantName() != null && entry.getItemVariantName().length() > 0)
                            builder.append(String.format("%s\n%s", entry.getItemName(), entry.getItemVariantName()));
                        else
                            builder.append(entry.getItemName());
                        builder.append("\n");

                        if (entry.getSerialNo() != null && entry.getSerialNo().length() > 0) {
                            builder.append(String.format("%s : %s", context.getString(R.string.serial_no), entry.getSerialNo()));
                            builder.append("\n");
                        }

                        // Item notes print in retail mode always, and in resto mode only when the
                        // store enables receipt item notes.
                        if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) && entry.getNotes() != null && entry.getNotes().length() > 0) {
                            builder.append(entry.getNotes());
                            builder.append("\n");
                        }

                        // The amount cell is read from the item rather than computed here, so it
                        // shows whatever the item stores, not price times quantity recomputed at
                        // print time.
                        String priceRow = String.format("%s ", nf.format(entry.getPrice()));
                        String qtyRow = String.format("x%s", nf.format(entry.getQty()));
                        String amountRow = nf.format(entry.getAmount());

                        builder.append(Helper.paddingLeft(priceRow, printer.getReceiptItemPriceCols()));
                        builder.append(Helper.paddingRight(qtyRow, printer.getReceiptItemQtyCols()));
                        builder.append(Helper.paddingLeft(amountRow, printer.getReceiptItemAmountCols()));
                        builder.append("\n");
                    }

                    // Combo components print unless the store hides them. Their quantity is the
                    // item quantity times the component quantity, e.g. 2 combos with 3 pieces each
                    // print 6x; the variant form replaces the plain form, and a positive
                    // additional price is appended as (+value).
                    if (!store.isReceiptHideComboItems()) {
                        if (entry.getOrderItemProducts() != null && entry.getOrderItemProducts().size() > 0) {
                            for (SalesOrderItemProduct p : entry.getOrderItemProducts()) {

                                double additionalPrice = p.getAdditionalPrice(p);
                                String orderItemName = String.format("%sx %s", nf.format(entry.getQty() * p.getQty()), p.getItemName());
                                if (additionalPrice > 0.0) {
                                    orderItemName = String.format("%sx %s (+%s)", nf.format(entry.getQty() * p.getQty()), p.getItemName(), nf.format(additionalPrice));
                                }

                                if (p.getItemVariantName() != null && p.getItemVariantName().length() > 0 ) {
                                    orderItemName = String.format("%sx %s (%s)", nf.format(entry.getQty() * p.getQty()), p.getItemName(), p.getItemVariantName());
                                    if (additionalPrice > 0.0) {
                                        orderItemName = String.format("%sx %s (%s) (+%s)", nf.format(entry.getQty() * p.getQty()), p.getItemName(), p.getItemVariantName(), nf.format(additionalPrice));
                                    }
                                }

                                builder.append(orderItemName);
                                builder.append("\n");
                            }
                        }
                    }

                    // Add-on quantity is the add-on's extra quantity times the item quantity, e.g.
                    // 2 extras on 3 items print x6; the add-on price is padded into the item price
                    // column so it lines up with the price above.
                    if (entry.getOrderItemAddOns() != null && entry.getOrderItemAddOns().size()>0) {
                        for (SalesOrderItemAddOn ao : entry.getOrderItemAddOns()) {

                            double qty = ao.getExtraQty(ao) * entry.getQty();
                            builder.append(Helper.paddingLeft(String.format("+%s ", nf.format(ao.getPrice())), printer.getReceiptItemPriceCols()));
                            builder.append(String.format("x%s %s", nf.format(qty), ao.getName()));
                            builder.append("\n");
                        }
                    }

                    // A positive item discount adds a minus line; when a discount rate exists the
                    // percentage from getDiscountPct is appended, e.g. -5,000 (10%).
                    if (entry.getDiscountAmount() > 0) {
                        String discName = Helper.getOrderItemDiscountName(entry);
                        if (entry.getDiscountRate() > 0)
                            builder.append(String.format("%s -%s (%s%%)", discName, nf.format(entry.getDiscountAmount()), nf.format(entry.getDiscountPct())));
                        else
                            builder.append(String.format("%s -%s", discName, nf.format(entry.getDiscountAmount())));
                        builder.append("\n");
                    }

                    i++;
                }
            }
            else {
                // Printers without [MOD] use the receipt item list, which may merge equal items
                // when the store's merge-quantity flag is on.
                List<SalesOrderItem> orderItems = salesOrder.getReceiptActiveOrderItemList(store.isReceiptMergeQty());

                for (SalesOrderItem entry : orderItems) {
                    totalqty += entry.getQty();

                    if (store.isReceiptCompact()) {
                        String itemName = entry.getItemName();
                        if (entry.getItemVariantName() != null && entry.getItemVariantName().length() > 0) {
                            itemName = String.format("%s - %s", entry.getItemName(), entry.getItemVariantName());
                        }
                        if (itemName.length() > printer.getReceiptCompactItemCols()) {
                            // cut at last
                            itemName = itemName.substring(0, printer.getReceiptCompactItemCols()-1);
                        }

                        String qtySummary = String.format("%s ", nf.format(entry.getQty()));
                        // [UOM] printers append the product's unit to the quantity. Only product
                        // ids above 1 are looked up; the unit comes from the product's extra JSON
                        // parsed into ProductExtra with Gson, and a missing or empty unit keeps
                        // the plain quantity.
                        if (printer.getName().contains("[UOM]")) {
                            String uom = null;
                            if (entry.getProductId() > 1){
                                Product product = DataAccess.getProduct(realm, entry.getProductId());
                                if (product != null) {
                                    // The anonymous TypeToken subclass hands Gson the ProductExtra
                                    // target type; a fresh Gson and a fresh product lookup happen
                                    // for every listed item.
                                    Type type = new TypeToken<ProductExtra>(){}.getType();
                                    ProductExtra pExtra = new Gson().fromJson(product.getExtra(), type);
                                    if (pExtra != null && pExtra.getUom() != null && pExtra.getUom().length()>0) {
                                        uom = pExtra.getUom();
                                    }
                                }
                            }

                            if (uom != null && uom.length()>0)
                                qtySummary = String.format("%s %s ", nf.format(entry.getQty()), uom);
                        }

                        builder.append(Helper.paddingLeft(qtySummary, printer.getReceiptCompactQtyCols()));
                        builder.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                        builder.append(Helper.paddingLeft(nf.format(entry.getAmount()), printer.getReceiptCompactAmountCols()));
                        builder.append("\n");
                    } else {
                        // ITEMS
                        if (entry.getItemVariantName() != null && entry.getItemVariantName().length() > 0)
                            builder.append(String.format("%s\n%s", entry.getItemName(), entry.getItemVariantName()));
                        else
                            builder.append(entry.getItemName());
                        builder.append("\n");

                        if (entry.getSerialNo() != null && entry.getSerialNo().length() > 0) {
                            builder.append(String.format("%s : %s", context.getString(R.string.serial_no), entry.getSerialNo()));
                            builder.append("\n");
                        }

                        if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) && entry.getNotes() != null && entry.getNotes().length() > 0) {
                            builder.append(entry.getNotes());
                            builder.append("\n");
                        }

                        String qtyRow = String.format("x%s", nf.format(entry.getQty()));
                        // Same unit lookup as the compact branch, here applied to the x-quantity
                        // cell, e.g. x2 kg instead of x2.
                        if (printer.getName().contains("[UOM]")) {
                            String uom = null;
                            if (entry.getProductId() > 1){
                                Product product = DataAccess.getProduct(realm, entry.getProductId());
                                if (product != null) {
                                    Type type = new TypeToken<ProductExtra>(){}.getType();
                                    ProductExtra pExtra = new Gson().fromJson(product.getExtra(), type);
                                    if (pExtra != null && pExtra.getUom() != null && pExtra.getUom().length()>0) {
                                        uom = pExtra.getUom();
                                    }
                                }
                            }

                            if (uom != null && uom.length()>0)
                                qtyRow = String.format("x%s %s", nf.format(entry.getQty()), uom);
                        }

                        String priceRow = String.format("%s ", nf.format(entry.getPrice()));
                        String amountRow = nf.format(entry.getAmount());

                        builder.append(Helper.paddingLeft(priceRow, printer.getReceiptItemPriceCols()));
                        builder.append(Helper.paddingRight(qtyRow, printer.getReceiptItemQtyCols()));
                        builder.append(Helper.paddingLeft(amountRow, printer.getReceiptItemAmountCols()));
                        builder.append("\n");
                    }

                    if (!store.isReceiptHideComboItems()) {
                        if (entry.getOrderItemProducts() != null && entry.getOrderItemProducts().size() > 0) {
                            for (SalesOrderItemProduct p : entry.getOrderItemProducts()) {

                                double additionalPrice = p.getAdditionalPrice(p);
                                String orderItemName = String.format("%sx %s", nf.format(entry.getQty() * p.getQty()), p.getItemName());
                                if (additionalPrice > 0.0) {
                                    orderItemName = String.format("%sx %s (+%s)", nf.format(entry.getQty() * p.getQty()), p.getItemName(), nf.format(additionalPrice));
                                }

                                if (p.getItemVariantName() != null && p.getItemVariantName().length() > 0 ) {
                                    orderItemName = String.format("%sx %s (%s)", nf.format(entry.getQty() * p.getQty()), p.getItemName(), p.getItemVariantName());
                                    if (additionalPrice > 0.0) {
                                        orderItemName = String.format("%sx %s (%s) (+%s)", nf.format(entry.getQty() * p.getQty()), p.getItemName(), p.getItemVariantName(), nf.format(additionalPrice));
                                    }
                                }

                                builder.append(orderItemName);
                                builder.append("\n");
                            }
                        }
                    }

                    // Add-on and discount lines match the [MOD] branch, with add-on quantities
                    // again multiplied by the item quantity.
                    if (entry.getOrderItemAddOns() != null && entry.getOrderItemAddOns().size()>0) {
                        for (SalesOrderItemAddOn ao : entry.getOrderItemAddOns()) {

                            double qty = ao.getExtraQty(ao) * entry.getQty();
                            builder.append(Helper.paddingLeft(String.format("+%s ", nf.format(ao.getPrice())), printer.getReceiptItemPriceCols()));
                            builder.append(String.format("x%s %s", nf.format(qty), ao.getName()));
                            builder.append("\n");
                        }
                    }

                    if (entry.getDiscountAmount() > 0) {
                        String discName = Helper.getOrderItemDiscountName(entry);
                        if (entry.getDiscountRate() > 0)
                            builder.append(String.format("%s -%s (%s%%)", discName, nf.format(entry.getDiscountAmount()), nf.format(entry.getDiscountPct())));
                        else
                            builder.append(String.format("%s -%s", discName, nf.format(entry.getDiscountAmount())));
                        builder.append("\n");
                    }
                }
            }

            // All item lines collected since the last flush go out as one chunk here.
            stringOutList.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            builder.append(border);
            builder.append("\n");
            // Coupons applied through QPON are fetched once; a non-empty list both forces the
            // summary block and prints one minus line per coupon.
            List<QponPrint> qpActive = salesOrder.getCouponAppliedByQpon(context, salesOrder);

            boolean isPrintSummary = false;
            // The subtotal and adjustment block prints only when some adjustment exists; rounding
            // counts when non-zero in either direction. An order with none goes straight from the
            // item rule to the total.
            if (salesOrder.getTaxAmount() > 0 ||
                    salesOrder.getServiceChargeAmount() > 0 ||
                    salesOrder.getDiscountAmount() > 0 ||
                    salesOrder.getShippingCost() > 0 ||
                    salesOrder.getRedeemedAmount() > 0 ||
                    salesOrder.getPaymentChargeAmount() > 0 ||
                    salesOrder.getRoundedAmount() != 0 ||
                    (qpActive != null && qpActive.size()>0)) {

                isPrintSummary = true;
            }

            // set when any summary line besides the subtotal is printed
            boolean hasSummaryLines = false;
            if (isPrintSummary) {

                // The subtotal is the order amount before the adjustments listed below, printed in
                // the summary label and amount columns that the total also uses.
                builder.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
                builder.append(Helper.paddingLeft(nf.format(salesOrder.getOrderAmount()), printer.getReceiptSummaryAmountCols()));
                builder.append("\n");

                // The discount label falls back from the stored name to Disc. with the percentage,
                // then to a bare Disc., e.g. Disc. 10%.
                if (salesOrder.getDiscountAmount() > 0) {
                    if (salesOrder.getDiscountName() != null && salesOrder.getDiscountName().length()>0)
                        builder.append(Helper.paddingRight(salesOrder.getDiscountName(), printer.getReceiptSummaryLabelCols()));
                    else {
                        if (salesOrder.getDiscountPct() > 0)
                            builder.append(Helper.paddingRight(String.format("Disc. %s%%", nf.format(salesOrder.getDiscountPct())), printer.getReceiptSummaryLabelCols()));
                        else
                            builder.append(Helper.paddingRight(String.format("Disc. "), printer.getReceiptSummaryLabelCols()));

                    }
                    builder.append(Helper.paddingLeft(String.format("-%s", nf.format(salesOrder.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    hasSummaryLines = true;
                }

                // Each coupon prints its name and a minus amount, and a blank line closes the
                // coupon group.
                if (qpActive != null && qpActive.size()>0) {
                    for (QponPrint qp : qpActive) {
                        builder.append(Helper.paddingRight(qp.getCouponName(), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("-%s", nf.format(qp.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");
                    }

                    builder.append("\n");
                    hasSummaryLines = true;
                }

                // Service charge shows here only when it is not already included in prices. [HT]
                // and [HTS%] printers drop the percentage from the label, as they do for tax
                // below.
                if (!store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() > 0) {
                    if (!printer.getName().contains("[HT]") && !printer.getName().contains("[HTS%]")) {
                        builder.append(Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), nf.format(salesOrder.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
                    } else {
                        builder.append(Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
                    }
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    hasSummaryLines = true;
                }

                if (salesOrder.getShippingCost() > 0) {
                    builder.append(Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getShippingCost())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    hasSummaryLines = true;
                }
                // Tax uses the store's tax name, e.g. VAT 11% on a normal printer and plain VAT on
                // [HT] or [HTS%].
                if (salesOrder.getTaxAmount() > 0) {
                    if (!printer.getName().contains("[HT]") && !printer.getName().contains("[HTS%]")) {
                        builder.append(Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), nf.format(salesOrder.getTaxPct())), printer.getReceiptSummaryLabelCols()));
                    } else {
                        builder.append(Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
                    }
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getTaxAmount())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    hasSummaryLines = true;
                }

                // Redeemed loyalty value is shown as a minus amount, with the redeemed points in
                // the label.
                if (salesOrder.getRedeemedAmount() > 0) {
                    builder.append(Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), nf.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("-%s", nf.format(salesOrder.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    hasSummaryLines = true;
                }

                // A flat payment charge (rate 0) prints here; a rate-based one prints further down
                // with the caller's title.
                if (salesOrder.getPaymentChargeRate()==0 && salesOrder.getPaymentChargeAmount() > 0) {
                    builder.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    hasSummaryLines = true;
                }

                // When there is no payment charge at all, an online transaction fee takes its
                // place under the same label.
                if (salesOrder.getPaymentChargeAmount()==0){
                    double serviceCharge = salesOrder.getOnlineTransFeeAmount();
                    if (serviceCharge > 0) {
                        builder.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("%s", nf.format(serviceCharge)), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");
                        hasSummaryLines = true;
                    }
                }

                // Rounding is printed with its sign flipped: a stored rounded amount of 200 prints
                // as -200, and -300 prints as 300.
                if (salesOrder.getRoundedAmount() != 0) {
                    builder.append(Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getRoundedAmount()*-1.0)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    hasSummaryLines = true;
                }

                // A rate-based payment charge is labelled with qrPaidTitle from the caller plus
                // its percentage, e.g. the title followed by 0.7%.
                if (salesOrder.getPaymentChargeRate()>0){
                    if (salesOrder.getPaymentChargeAmount() > 0) {
                        builder.append(Helper.paddingRight(String.format("%s %s%%", qrPaidTitle, nf.format(salesOrder.getPaymentChargePct())), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");
                        hasSummaryLines = true;
                    }
                }
            }

            // A rule separates the adjustment lines from the total only when an inclusive tax or
            // inclusive service charge note will follow; the inclusive tax test is checked first.
            if (hasSummaryLines) {
                if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) {
                    builder.append(border);
                    builder.append("\n");
                } else {
                    if (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {
                        builder.append(border);
                        builder.append("\n");
                    }
                }
            }

            // TOTAL
            stringOutList.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            // The total with the currency symbol prints between the bold on and off chunks.
            stringOutList.add(PRINT_BOLD);
            builder.append(Helper.paddingRight(context.getString(R.string.total), printer.getReceiptSummaryLabelCols()));
            builder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(salesOrder.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
            builder.append("\n");

            stringOutList.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            stringOutList.add(PRINT_UNBOLD);

            // Payment details print when a payment mode is set; QPON orders additionally need to
            // be paid. Without payment the else block prints item count, notes, collection and
            // shipping details, and the later payment-only sections, including the store footer,
            // are skipped.
            boolean isPaymentMethod = false;
            if (remarkOrder != null && remarkOrder.contains("QPON")) {
                if (salesOrder.getPaymentModeId() > 0 && salesOrder.isPaid()) {
                    isPaymentMethod = true;
                }
            }else if (salesOrder.getPaymentModeId() > 0) {
                isPaymentMethod = true;
            }

            if (isPaymentMethod) {

                // A Grab promo amount is listed as a negative line before the payment line.
                if (salesOrder.getGrabFundPromo()>0){
                    builder.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getGrabFundPromo()*-1)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                }

                builder.append(Helper.paddingRight(salesOrder.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));

                // Payment mode 1 without a second mode shows the tendered amount instead of the
                // payment amount, so a 50,000 tender on a 43,000 total prints 50,000 here and the
                // change line below.
                double payAmount = salesOrder.getPaymentAmount();
                if (salesOrder.getPaymentModeId() == 1) {
                    if (salesOrder.getPaymentModeId2() == 0)
                        payAmount = salesOrder.getTenderedAmount();
                }

                // Modes 16 and 17 add the shipping cost to the shown payment amount.
                if (salesOrder.getPaymentModeId()==16 || salesOrder.getPaymentModeId() == 17) {
                    if (salesOrder.getShippingCost() >= 0.0) {
                        payAmount = payAmount + salesOrder.getShippingCost();
                    }
                }

                // subtract the Grab promo unless that makes the amount negative
                double payAmountTerminal = payAmount - salesOrder.getGrabFundPromo();
                // For example, a payment of 30,000 with a 5,000 promo prints 25,000, while a
                // 40,000 promo would go below zero, so 30,000 stays.
                if (payAmountTerminal >= 0.0)
                    payAmount = payAmountTerminal;

                // The payment amount carries the order's currency symbol in front, padded into the
                // summary amount column like the total.
                builder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(payAmount)), printer.getReceiptSummaryAmountCols()));
                builder.append("\n");

                if (salesOrder.getPaymentRef() != null && salesOrder.getPaymentRef().length()>0) {
                    builder.append(String.format("Ref : %s", salesOrder.getPaymentRef()));
                    builder.append("\n");
                }
            }else {
                // The unpaid branch shows the same item count, notes, collection time and shipping
                // block that paid receipts print later, and flushes only when something was added.
                if (store.isReceiptPrintNumberItems()) {
                    String numberOfItems = String.format("%s: %s", context.getString(R.string.number_of_items), nf.format(totalqty));
                    builder.append("\n");
                    builder.append(numberOfItems);
                    builder.append("\n");
                }

                if (salesOrder.getNotes() != null && salesOrder.getNotes().length()>0) {
                    builder.append("\n");
                    builder.append(salesOrder.getNotes());
                    builder.append("\n");
                }

                if (store.isShowCollect()) {
                    String collectTime = salesOrder.getCollectionInfo(context);
                    if (collectTime != null && collectTime.length()>0) {
                        builder.append("\n");
                        builder.append(collectTime);
                    }
                }

                // Shipping block: the recipient with the phone in brackets when present, then
                // address, subdistrict and city lines, with the postal code appended to the city
                // line after a space.
                if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length()>0) {
                    builder.append("\n");
                    builder.append(String.format("%s :", context.getString(R.string.shipping_to)));

                    String shippingTo = salesOrder.getShippingTo();
                    if (shippingTo != null && salesOrder.getShippingTo().length()>0) {
                        builder.append("\n");
                        if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length()>0){
                            builder.append(String.format("%s (%s)", salesOrder.getShippingTo(), salesOrder.getShippingPhone()));
                        }else{
                            builder.append(String.format("%s", salesOrder.getShippingTo()));
                        }
                    }

                    builder.append("\n");
                    builder.append(String.format("%s", salesOrder.getShippingAddress()));

                    if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length()>0){
                        builder.append("\n");
                        builder.append(String.format("%s", salesOrder.getShippingSubdistrictName()));
                    }

                    if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length()>0){
                        builder.append("\n");
                        builder.append(String.format("%s", salesOrder.getShippingCityName()));
                    }
                    if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length()>0){
                        builder.append(String.format(" %s", salesOrder.getShippingPostalCode()));
                    }

                    builder.append("\n");
                }

                // An empty builder is not flushed, so an unpaid order with none of these details
                // adds no extra chunk or blank line.
                if (builder.length() > 0) {
                    stringOutList.add(builder.toString().getBytes());
                    builder.delete(0, builder.length());
                    stringOutList.add("\r\n".getBytes());
                }
            }

            if (isPaymentMethod) {

                // The due date line is suppressed on [HJT] printers and printed only when the due
                // date falls after the February 1970 cutoff set at the start.
                if (!printer.getName().contains("[HJT]")) {
                    if (salesOrder.getPaymentDueDate() != null &&
                            salesOrder.getPaymentDueDate().after(c19700101.getTime())) {
                        builder.append(String.format("%s : %s", context.getString(R.string.payment_due_date), sdf2.format(salesOrder.getPaymentDueDate())));
                        builder.append("\n");
                    }
                }

                // A second payment mode adds its own line; mode 1 in that slot uses
                // getAmountDualPayment2 instead of getPaymentAmount2.
                if (salesOrder.getPaymentModeId2() > 0) {
                    double payAmount2 = salesOrder.getPaymentAmount2();
                    if (salesOrder.getPaymentModeId2() == 1) {
                        payAmount2 = salesOrder.getAmountDualPayment2();
                    }

                    builder.append(Helper.paddingRight(salesOrder.getPaymentModeName2(), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(payAmount2)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");

                    if (salesOrder.getPaymentRef2() != null && salesOrder.getPaymentRef2().length()>0) {
                        builder.append(String.format("Ref : %s", salesOrder.getPaymentRef2()));
                        builder.append("\n");
                    }
                }

                // Each credit payment prints its mode, amount and date, then the remainder
                // follows, e.g. a 100,000 total with 60,000 paid shows 40,000 outstanding.
                if (salesOrder.getCreditPaymentAmount() > 0) {
                    List<CreditPayment> creditPayments = salesOrder.getCreditPayments();
                    for (CreditPayment creditPayment : creditPayments) {
                        builder.append(Helper.paddingRight(creditPayment.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(creditPayment.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");
                        builder.append(String.format("%s : %s", context.getString(R.string.payment_date), sdf2.format(creditPayment.getPaymentDate())));
                        builder.append("\n");
                    }

                    double outstandingAmount = salesOrder.getTotalAmount()-salesOrder.getCreditPaymentAmount();
                    builder.append(Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(outstandingAmount)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                }

                if (salesOrder.getChangeAmount() > 0) {
                    builder.append(Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(salesOrder.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                }

                // Payment lines go out as one chunk here so the DPP block below can be added as
                // its own chunk.
                stringOutList.add(builder.toString().getBytes());
                builder.delete(0, builder.length());

                // When prices include tax, no separate tax was charged and the store has a tax
                // rate, a rule and the DPP amount from getDPPTaxAmount print, unless the printer
                // is tagged [HTD].
                if (!printer.getName().contains("[HTD]")) {
                    if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) {
                        builder.append(border);
                        builder.append("\n");

                        double dpp = salesOrder.getDPPTaxAmount(store);
                        builder.append(Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(dpp)), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");

                        stringOutList.add(builder.toString().getBytes());
                        builder.delete(0, builder.length());
                    }
                }

                // The same three conditions add the inclusive tax note, with percentage and amount
                // unless the printer is [HT] or [HTS%], where only the tax name follows the label.
                if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) {

                    if (salesOrder.isDeposit()) {
                        // deposits print no inclusive tax line
                    } else {
                        builder.append("\n");
                        if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                            builder.append(String.format("%s %s",
                                    context.getString(R.string.inclusive),
                                    store.getTaxName()));
                        } else {
                            builder.append(String.format("%s %s %s%% (%s %s)",
                                    context.getString(R.string.inclusive),
                                    store.getTaxName(),
                                    nf.format(store.getTaxPercent()),
                                    salesOrder.getCurrencySymbol(),
                                    nf.format(salesOrder.getInclusiveTaxAmount(store))));
                        }
                        builder.append("\n");
                    }
                }

                // An included service charge adds its own note with percentage and amount; the
                // leading blank line is added only when the store does not have tax-inclusive
                // prices, and [HT] or [HTS%] printers drop the percentage.
                if (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {
                    if (!store.isPriceTaxIncluded()) {
                        builder.append("\n");
                    }

                    String serviceChargeLabel = String.format("%s %s", context.getString(R.string.incl), context.getString(R.string.service_charge));
                    String label = String.format("%s %s%% (%s %s)",
                            serviceChargeLabel,
                            nf.format(store.getServiceChargePercent()),
                            salesOrder.getCurrencySymbol(),
                            nf.format(salesOrder.getInclusiveServiceChargeAmount(store)));
                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        label = String.format("%s (%s %s)",
                                serviceChargeLabel,
                                salesOrder.getCurrencySymbol(),
                                nf.format(salesOrder.getInclusiveServiceChargeAmount(store)));
                    }

                    builder.append(label);

                    builder.append("\n");
                }

                // Item count, notes, collection time and shipping repeat the unpaid branch, here
                // placed after the tax notes.
                if (store.isReceiptPrintNumberItems()) {
                    String numberOfItems = String.format("%s: %s", context.getString(R.string.number_of_items), nf.format(totalqty));
                    builder.append("\n");
                    builder.append(numberOfItems);
                    builder.append("\n");
                }

                if (salesOrder.getNotes() != null && salesOrder.getNotes().length()>0) {
                    builder.append("\n");
                    builder.append(salesOrder.getNotes());
                    builder.append("\n");
                }

                if (store.isShowCollect()) {
                    String collectTime = salesOrder.getCollectionInfo(context);
                    if (collectTime != null && collectTime.length()>0) {
                        builder.append("\n");
                        builder.append(collectTime);
                    }
                }

                if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length()>0) {
                    builder.append("\n");
                    builder.append(String.format("%s :", context.getString(R.string.shipping_to)));
                    String shippingTo = salesOrder.getShippingTo();
                    if (shippingTo != null && salesOrder.getShippingTo().length()>0) {
                        builder.append("\n");
                        if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length()>0){
                            builder.append(String.format("%s (%s)", salesOrder.getShippingTo(), salesOrder.getShippingPhone()));
                        }else{
                            builder.append(String.format("%s", salesOrder.getShippingTo()));
                        }
                    }
                    builder.append("\n");
                    builder.append(String.format("%s", salesOrder.getShippingAddress()));

                    if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length()>0){
                        builder.append("\n");
                        builder.append(String.format("%s", salesOrder.getShippingSubdistrictName()));
                    }

                    if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length()>0){
                        builder.append("\n");
                        builder.append(String.format("%s", salesOrder.getShippingCityName()));
                    }
                    if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length()>0){
                        builder.append(String.format(" %s", salesOrder.getShippingPostalCode()));
                    }

                    builder.append("\n");
                }

                // Points print only for stores with loyalty points, a linked customer and a
                // non-zero beginning or balance; the redeemed line appears only when points were
                // redeemed.
                if (store.isWithLPoint() && salesOrder.getCustomerId() > 0 && (salesOrder.getBeginningPoints()>0 || salesOrder.getBalancePoints()>0)) {
                    builder.append("\n");
                    builder.append(Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    builder.append(Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");

                    if (salesOrder.getRedeemedPoints()>0){
                        builder.append(Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");
                    }

                    builder.append(Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getBalancePoints())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                }

                // A deposit order prints beginning, top-up and balance from its deposit summary.
                // Each getter sits in its own try, so a missing summary or a failing field prints
                // 0 instead of stopping the receipt.
                if (salesOrder.isDeposit()) {
                    DepositSummary depositSummary = salesOrder.getDepositSummary();
                    int depositBeginning = 0;
                    int depositTopup = 0;
                    int depositBalance = 0;

                    try {
                        depositBeginning = depositSummary.getBeginning();
                    } catch (Exception ex) {
                    }
                    try {
                        depositTopup = depositSummary.getTopup();
                    } catch (Exception ex) {
                    }
                    try {
                        depositBalance = depositSummary.getBalance();
                    } catch (Exception ex) {
                    }

                    builder.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(depositBeginning)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    builder.append(Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(depositTopup)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    builder.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(depositBalance)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                }

                // Paying with the payment mode named Deposit prints the same three figures; the
                // middle one, read from getTopup, is labelled as redeemed deposit here.
                if (salesOrder.getPaymentModeName().equals("Deposit")) {
                    DepositSummary depositSummary = salesOrder.getDepositSummary();
                    int depositBeginning = 0;
                    int depositTopup = 0;
                    int depositBalance = 0;

                    try {
                        depositBeginning = depositSummary.getBeginning();
                    } catch (Exception ex) {
                    }
                    try {
                        depositTopup = depositSummary.getTopup();
                    } catch (Exception ex) {
                    }
                    try {
                        depositBalance = depositSummary.getBalance();
                    } catch (Exception ex) {
                    }

                    builder.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(depositBeginning)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    builder.append(Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(depositTopup)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    builder.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(depositBalance)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                }

                // Served-by is added when the store tracks servers or the server differs from the
                // cashier.
                if (store.isTrackServer() || salesOrder.getServeById() != salesOrder.getCashierId()) {
                    builder.append("\n");
                    builder.append(String.format("%s : %s", context.getString(R.string.served_by), salesOrder.getServeByName()));
                    builder.append("\n");
                }

                stringOutList.add(builder.toString().getBytes());
                builder.delete(0, builder.length());

                stringOutList.add("\r\n".getBytes());

                // [QB] printers in resto-only stores print the queue number near the bottom, with
                // Q No. on its own line. With a table number and a keyword remark nothing is added
                // but two line breaks.
                if (printer.getName().contains("[QB]") && store.isRestoModeOnly()) {
                    // RESTO
                    if ((remarkOrder != null &&
                            (remarkOrder.contains("QPON") ||
                                    remarkOrder.contains("DINE-IN") ||
                                    remarkOrder.contains("TAKE-AWAY") ||
                                    remarkOrder.contains("DELIVERY") ||
                                    remarkOrder.contains("GOFOOD") ||
                                    remarkOrder.contains("GRABFOOD") ||
                                    remarkOrder.contains("SHOPEEFOOD") ||
                                    remarkOrder.contains("TRAVELOKA-EATS"))) ||
                            (salesOrder.getTableNo() != null && salesOrder.getTableNo().length()>0) ||
                            store.isWithQueue()) {

                        stringOutList.add(PRINT_ALIGN_CENTER);
                        if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                            if (remarkOrder == null ||
                                    !(remarkOrder.contains("QPON") ||
                                            remarkOrder.contains("DINE-IN") ||
                                            remarkOrder.contains("TAKE-AWAY") ||
                                            remarkOrder.contains("DELIVERY") ||
                                            remarkOrder.contains("GOFOOD") ||
                                            remarkOrder.contains("GRABFOOD") ||
                                            remarkOrder.contains("SHOPEEFOOD") ||
                                            remarkOrder.contains("TRAVELOKA-EATS"))) {
                                if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length()>0) {
                                    if (printer.getName().contains("[Q*]"))
                                        builder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                                    else if (printer.getName().contains("[Q2D]"))
                                        builder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                                    else
                                        builder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                                }
                            }
                        } else {
                            if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length()>0) {
                                if (remarkOrder != null &&
                                        (remarkOrder.contains("QPON") ||
                                                remarkOrder.contains("DINE-IN") ||
                                                remarkOrder.contains("TAKE-AWAY") ||
                                                remarkOrder.contains("DELIVERY") ||
                                                remarkOrder.contains("GOFOOD") ||
                                                remarkOrder.contains("GRABFOOD") ||
                                                remarkOrder.contains("SHOPEEFOOD") ||
                                                remarkOrder.contains("TRAVELOKA-EATS"))) {
                                    if (printer.getName().contains("[Q*]"))
                                        builder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), remarkOrder));
                                    else if (printer.getName().contains("[Q2D]"))
                                        builder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), remarkOrder));
                                    else
                                        builder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), remarkOrder));
                                } else {
                                    if (printer.getName().contains("[Q*]"))
                                        builder.append(String.format("Q No.\n%s", Helper.getQueueNoMasking(store, salesOrder)));
                                    else if (printer.getName().contains("[Q2D]"))
                                        builder.append(String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                    else
                                        builder.append(String.format("Q No.\n%s", Helper.getQueueNo(store, salesOrder)));
                                }
                            }
                        }
                        builder.append("\n");
                        builder.append("\n");
                        stringOutList.add(builder.toString().getBytes());
                        builder.delete(0, builder.length());
                        stringOutList.add(PRINT_ALIGN_LEFT);
                    }
                }

                // The store footer is printed centered, and only on receipts that passed the
                // payment test.
                stringOutList.add(PRINT_ALIGN_CENTER);
                stringOutList.add(store.getReceiptFooter().getBytes());
                stringOutList.add("\r\n".getBytes());
            }

            // [PPT] printers add a left aligned printed-at timestamp with seconds, taken when the
            // receipt is built.
            if (printer.getName().contains("[PPT]")) {
                stringOutList.add(PRINT_ALIGN_LEFT);

                builder.append("\n");
                builder.append(String.format("%s: %s", context.getString(R.string.printed_), formatter.format(new Date())));
                builder.append("\n");

                stringOutList.add(builder.toString().getBytes());
                builder.delete(0, builder.length());
                stringOutList.add("\r\n".getBytes());
            }

            // Feed paper
            stringOutList.add("\n\n\n".getBytes());

            // Open Cash Drawer
            if (printer.getSeriesName().equals("XA-921")){

                // The drawer opens only on series XA-921, when payment mode 1 is in either slot
                // with a positive amount and isOpenDrawer is set; a reprint opens it only if the
                // store allows drawer opening on reprint. The kick happens while building, before
                // the receipt is written.
                if ((salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentAmount() > 0) ||
                        (salesOrder.getPaymentModeId2() == 1 && salesOrder.getPaymentAmount2() > 0)) {

                    if (isOpenDrawer) {
                        if (!isReprint || !store.isDisableReprintOpenDrawer()) {
                            openCashDrawerPin2();
                        }
                    }
                }
            }

        } catch(Exception ex) {
            ex.printStackTrace();
        }

        // After the try, so a feed and the cut chunk end every list, even one cut short by an
        // exception.
        stringOutList.add("\n\n".getBytes());
        // Cut paper
        stringOutList.add(new byte[]{ 0x1D, 'V', 0 });

        return stringOutList;
    }

    /**
     * Builds the refund slip: optional logo, voided and title lines, time and cashier, customer
     * and order number, one block per returned item with add-ons and discounts, a rule, then the
     * additional amount and total in bold. The list opens and closes with an empty chunk instead
     * of the reset and cut commands used by the sales receipt.
     */
    public List<byte[]> getDataPrinted(Context ctx, Realm realm, Store store, Printer printer, SalesReturn srn,
                                       boolean isNotReceipt,
                                       boolean unusedFlag, boolean isReprint) {

        List<byte[]> dataForPrint = new ArrayList<>();
        List<byte[]> printData = new ArrayList<>();

        // An empty chunk takes the place of the reset command at the start of the list.
        printData.add(new byte[]{});

        StringBuilder localStringBuilderTable = null;
        
        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);

        NumberFormat.getNumberInstance();
        // format follows the default locale and formats every quantity, price and amount on the
        // slip.
        NumberFormat format = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd MMM yyyy");

        String strLine = "";
        for (int i=0; i<printer.getNumberCols(); i++) {
            strLine = strLine + "-";
        }

        localStringBuilderTable = new StringBuilder();

        try {
            printData.add(PRINT_ALIGN_CENTER);
            if (printer.isWithLogo()) {
                Bitmap bitmap = Helper.getLogoBitmapForReceipt(ctx, store.getId(), 380.0);
                if (bitmap != null) {
                    // a logo that fails to encode is skipped, the receipt goes on
                    try {
                        printData.add(Helper.decodeBitmap(bitmap));
                        printData.add("\r\n".getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // A status match adds the voided label; getStatus() is compared directly, so a null
            // status ends the layout through the catch below.
            if (srn.getStatus().equals("")) {
                printData.add(ctx.getString(R.string.voided).getBytes());
                printData.add("\r\n".getBytes());
            }

            // As on sales receipts, a check with a custom title replaces the header; otherwise an
            // optional reprint mark, the refund label and the store header print.
            if (isNotReceipt && !store.isReceiptCheckTitleNormal()) {
                printData.add(ctx.getString(R.string.not_receipt).getBytes());
            } else {
                if(isReprint){
                    printData.add(ctx.getString(R.string.reprint__).getBytes());
                    printData.add("\r\n".getBytes());
                }
                printData.add(ctx.getString(R.string.refund__).getBytes());
                printData.add("\r\n".getBytes());
                printData.add(store.getReceiptHeader().getBytes());
            }

            printData.add("\r\n".getBytes());

            printData.add(PRINT_ALIGN_LEFT);

            printData.add("\r\n".getBytes());

            // Time and cashier lines are formatted into one chunk and flushed before the optional
            // customer and order number lines.
            localStringBuilderTable.append(String.format("", ctx.getString(R.string.time_r), dateFormat.format(srn.getReturnTime())));
            localStringBuilderTable.append("\n");
            localStringBuilderTable.append(String.format("", ctx.getString(R.string.served_by), srn.getCashierName()));
            localStringBuilderTable.append("\r\n");

            printData.add(localStringBuilderTable.toString().getBytes());
            localStringBuilderTable.delete(0, localStringBuilderTable.length());

            if (srn.getCustomerName() != null && srn.getCustomerName().length() > 0) {
                localStringBuilderTable.append(String.format("", ctx.getString(R.string.customer), srn.getCustomerName()));
                localStringBuilderTable.append("\r\n");
            }

            // The order number follows the same store flag that hides it on sales receipts.
            if (srn.getOrderNo() != null && srn.getOrderNo().length()>0 && !store.isHideOrderNo()) {
                localStringBuilderTable.append(String.format("", srn.getOrderNo()));
                localStringBuilderTable.append("\r\n");
            }

            localStringBuilderTable.append(strLine);
            localStringBuilderTable.append("\n");

            printData.add(localStringBuilderTable.toString().getBytes());
            localStringBuilderTable.delete(0,localStringBuilderTable.length());

            // Every returned item is listed in order; unlike the sales receipt there is no
            // merging, cashier grouping or combo component list, only add-ons and discounts.
            for (SalesReturnItem itemDetail : srn.getReturnItems()) {

                if (store.isReceiptCompact()) {
                    String strItem = itemDetail.getItemName();
                    if (itemDetail.getItemVariantName()!=null && itemDetail.getItemVariantName().length()>0) {
                        strItem = String.format("", itemDetail.getItemName(), itemDetail.getItemVariantName());
                    }

                    // Compact names are cut to one less than the item column, as on sales
                    // receipts, e.g. 25 characters in a 20 column field keep 19.
                    if (strItem.length() > printer.getReceiptCompactItemCols()) {
                        strItem = strItem.substring(0, printer.getReceiptCompactItemCols() - 1);
                    }

                    String strQty = String.format("", format.format(itemDetail.getQty()));
                    // A test on the printer name gates the unit lookup, done as on sales receipts:
                    // product ids above 1 only, with the unit parsed from the product's extra JSON
                    // into ProductExtra.
                    if (printer.getName().contains("")) {
                        String strUom = null;
                        if (itemDetail.getProductId() > 1) {
                            Product p = DataAccess.getProduct(realm, itemDetail.getProductId());
                            if (p != null) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ProductExtra>() {
                                }.getType();
                                ProductExtra extra = gson.fromJson(p.getExtra(), listType);
                                if (extra != null) {
                                    if (extra.getUom() != null && extra.getUom().length() > 0) {
                                        strUom = extra.getUom();
                                    }
                                }
                            }
                        }
                        if (strUom != null && strUom.length() > 0) {
                            strQty = String.format("", format.format(itemDetail.getQty()), strUom);
                        }
                    }

                    localStringBuilderTable.append(Helper.paddingLeft(strQty, printer.getReceiptCompactQtyCols()));

                    localStringBuilderTable.append(Helper.paddingRight(strItem, printer.getReceiptCompactItemCols()));

                    localStringBuilderTable.append(Helper.paddingLeft(format.format(itemDetail.getAmount()), printer.getReceiptCompactAmountCols()));
                    localStringBuilderTable.append("\n");
                } else {
                    if (itemDetail.getItemVariantName()!=null && itemDetail.getItemVariantName().length()>0) {
                        localStringBuilderTable.append(String.format("", itemDetail.getItemName(), itemDetail.getItemVariantName()));
                    } else {
                        localStringBuilderTable.append(itemDetail.getItemName());
                    }
                    localStringBuilderTable.append("\n");

                    if (itemDetail.getSerialNo()!=null && itemDetail.getSerialNo().length()>0) {
                        localStringBuilderTable.append(String.format("", ctx.getString(R.string.serial_no), itemDetail.getSerialNo()));
                        localStringBuilderTable.append("\n");
                    }

                    // Item notes follow the sales receipt rule: always in retail mode, in resto
                    // mode only with the print-item-notes flag.
                    if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                        if (itemDetail.getNotes() != null && itemDetail.getNotes().length()>0) {
                            localStringBuilderTable.append(itemDetail.getNotes());
                            localStringBuilderTable.append("\n");
                        }
                    }

                    String strQty = String.format("", format.format(itemDetail.getQty()));
                    if (printer.getName().contains("")) {
                        String strUom = null;
                        if (itemDetail.getProductId() > 1) {
                            Product p = DataAccess.getProduct(realm, itemDetail.getProductId());
                            if (p != null) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ProductExtra>() {
                                }.getType();
                                ProductExtra extra = gson.fromJson(p.getExtra(), listType);
                                if (extra != null) {
                                    if (extra.getUom() != null && extra.getUom().length() > 0) {
                                        strUom = extra.getUom();
                                    }
                                }
                            }
                        }
                        if (strUom != null && strUom.length() > 0) {
                            strQty = String.format("", format.format(itemDetail.getQty()), strUom);
                        }
                    }

                    localStringBuilderTable.append(Helper.paddingLeft(String.format("", format.format(itemDetail.getPrice())), printer.getReceiptItemPriceCols()));
                    localStringBuilderTable.append(Helper.paddingRight(strQty, printer.getReceiptItemQtyCols()));
                    localStringBuilderTable.append(Helper.paddingLeft(format.format(itemDetail.getAmount()), printer.getReceiptItemAmountCols()));
                    localStringBuilderTable.append("\n");
                }

                if (itemDetail.getReturnItemAddOns()!=null && itemDetail.getReturnItemAddOns().size()>0) {
                    for (SalesReturnItemAddOn addOn : itemDetail.getReturnItemAddOns()) {
                        // Add-on quantity is extra quantity times returned quantity, e.g. 1 extra
                        // on 2 returned items gives 2.
                        double amtAddon = addOn.getExtraQty(addOn) * itemDetail.getQty();
                        localStringBuilderTable.append(Helper.paddingLeft(String.format("", format.format(addOn.getPrice())), printer.getReceiptItemPriceCols()));
                        localStringBuilderTable.append(String.format("", format.format(amtAddon), addOn.getName()));
                        localStringBuilderTable.append("\n");
                    }
                }

                // The refund discount line is written only for a positive discount amount and
                // passes getDiscountRate as its third value when a rate exists.
                if (itemDetail.getDiscountAmount() > 0) {
                    String discountReceiptName = Helper.getOrderItemDiscountName(itemDetail);

                    if (itemDetail.getDiscountRate() > 0) {
                        localStringBuilderTable.append(String.format("", discountReceiptName, format.format(itemDetail.getDiscountAmount()), format.format(itemDetail.getDiscountRate())));
                    } else {
                        localStringBuilderTable.append(String.format("", discountReceiptName, format.format(itemDetail.getDiscountAmount())));
                    }
                    localStringBuilderTable.append("\n");
                }

            }

            printData.add(localStringBuilderTable.toString().getBytes());
            localStringBuilderTable.delete(0,localStringBuilderTable.length());

            localStringBuilderTable.append(strLine);
            localStringBuilderTable.append("\n");

            printData.add(localStringBuilderTable.toString().getBytes());
            localStringBuilderTable.delete(0,localStringBuilderTable.length());

            printData.add(PRINT_BOLD);

            // An additional amount, with its description, prints above the total only when
            // positive, and both lines are bold.
            if (srn.getAdditionalAmount()>0) {
                localStringBuilderTable.append(Helper.paddingRight(srn.getAdditionalDescription(), printer.getReceiptSummaryLabelCols()));
                localStringBuilderTable.append(Helper.paddingLeft(String.format("", srn.getCurrencySymbol(), format.format(srn.getAdditionalAmount())), printer.getReceiptSummaryAmountCols()));
                localStringBuilderTable.append("\n");
            }

            localStringBuilderTable.append(Helper.paddingRight(ctx.getString(R.string.total), printer.getReceiptSummaryLabelCols()));
            localStringBuilderTable.append(Helper.paddingLeft(String.format("", srn.getCurrencySymbol(), format.format(srn.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
            localStringBuilderTable.append("\n");

            printData.add(localStringBuilderTable.toString().getBytes());
            localStringBuilderTable.delete(0,localStringBuilderTable.length());

            printData.add(PRINT_UNBOLD);

            printData.add("\n\n\n".getBytes());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Added after the catch, so the trailing feed and empty chunk end the list even after a
        // failure.
        printData.add("\n\n".getBytes());

        printData.add(new byte[]{});

        return printData;
    }

    /**
     * Prints once per configured copy and stops at the first failed copy. A test on the printer
     * name chooses between label printing and a kitchen ticket for the current order items; with
     * zero copies nothing prints and true is returned.
     */
    public boolean printReceiptGroupKassen(Context context, Realm realm, Store store, User user, Printer printer, SalesOrder order, boolean isReprint) {
        boolean isSuccess = true;

        for (int i=0; i<printer.getPrintCopies(); i++) {
            if (printer.getName().contains("")) {
                isSuccess = printLabelReceipt(context, store, printer, order);
                if (!isSuccess) {
                    break;
                }
            } else {
                isSuccess = printReceiptGroupKassen(context, realm, store, user, printer, order, false, false, isReprint);
                if (!isSuccess) {
                    break;
                }
            }
        }

        return isSuccess;
    }

    /**
     * Per copy, the printMainReceipt flag prints a ticket through the private overload's first
     * boolean, read by getDataReceiptGroupPrinted as isAdditionalOrderItems, and
     * printAdditionalReceipt through the second, read as isCancelledOrderItems. The second runs
     * only if the first succeeded, and a failure stops further copies.
     */
    public boolean printAdditionalReceiptGroupKassen(Context context, Realm realm, Store store, User user, Printer printer, SalesOrder order,
                                                     boolean printMainReceipt, boolean printAdditionalReceipt) {
        boolean isSuccess = true;
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (printMainReceipt) {
                isSuccess = printReceiptGroupKassen(context, realm, store, user, printer, order, true, false, false);
            }
            if (isSuccess && printAdditionalReceipt) {
                isSuccess = printReceiptGroupKassen(context, realm, store, user, printer, order, false, true, false);
            }
            if (!isSuccess) {
                break;
            }
        }
        return isSuccess;
    }

    /**
     * Writes the label chunks and reports success only when the printer is ready after writing.
     * Unlike the receipt methods it writes even when the first ready() check fails, and any
     * exception leaves the result false.
     */
    private boolean printLabelReceipt(Context context, Store store, Printer printer, SalesOrder order) {
        try {
            boolean isSuccess = false;

            List<byte[]> data = getDataReceiptLabelPrinted(context, store, printer, order);

            com.minipos.device.Printer x = null;

            try {
                x = com.minipos.device.Printer.newInstance();

                if (!x.ready()) {
                    Log.d("april1", "The printer is not ready!");
                }

                for (int id = 0; id < data.size(); id++) {
                    x.getOutputStream().write(data.get(id));
                }

                if (!x.ready()) {
                    Log.d("april2", "The printer is not ready!");
                } else {
                    Log.d("april3", "Printer complete!");
                    isSuccess = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
                Log.d("april4", String.valueOf(e.getMessage()));
            } finally {
                if (x != null){
                    x.close();
                }
            }
            return isSuccess;
        } catch (Throwable undeclared$) {
            // checked exceptions from the device are passed on unchecked
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same write-and-check sequence as printLabelReceipt for a kitchen ticket; the two flags are
     * passed unchanged to getDataReceiptGroupPrinted, where they select additional or cancelled
     * items and the matching title.
     */
    private boolean printReceiptGroupKassen(Context context, Realm realm, Store store, User user, Printer printer, SalesOrder order,
                                                boolean printMainReceipt, boolean printAdditionalReceipt, boolean isReprint) {
        try {
            boolean isSuccess = false;

            List<byte[]> data = getDataReceiptGroupPrinted(context, realm, store, user, printer, order,
                    printMainReceipt, printAdditionalReceipt, isReprint);

            com.minipos.device.Printer x = null;

            try {
                x = com.minipos.device.Printer.newInstance();

                if (!x.ready()) {
                    Log.d("april1", "The printer is not ready!");
                }

                for (int id = 0; id < data.size(); id++) {
                    x.getOutputStream().write(data.get(id));
                }

                if (!x.ready()) {
                    Log.d("april2", "The printer is not ready!");
                } else {
                    Log.d("april3", "Printer complete!");
                    isSuccess = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
                Log.d("april4", String.valueOf(e.getMessage()));
            } finally {
                if (x != null){
                    x.close();
                }
            }
            return isSuccess;
        } catch (Throwable undeclared$) {
            // checked exceptions from the device are passed on unchecked
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Builds labels, one per unit of quantity of each active item, with a running index against
     * the total quantity, e.g. items of quantity 2 and 1 give indexes 1, 2 and 3 against a total
     * of 3. Each label is assembled from chunks for the queue and index row, customer, item, combo
     * components, add-ons, kitchen notes and the time of printing, followed by feed lines and an
     * empty chunk.
     */
    private List<byte[]> getDataReceiptLabelPrinted(Context context, Store store, Printer printer, SalesOrder order) {
        List<byte[]> dataForPrint = new ArrayList<>();
        List<byte[]> printData = new ArrayList<>();

        printData.add(new byte[]{});

        StringBuilder orderItem = null;

        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);

        NumberFormat.getNumberInstance();
        NumberFormat format = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");

        orderItem = new StringBuilder();

        try {
            printData.add(PRINT_ALIGN_LEFT);

            double totalQty = 0;
            // The first pass only totals quantity so the total is known before the first label is
            // built. Combo items always pass the filter; other items must belong to one of the
            // printer's valid product groups when any are configured.
            for (SalesOrderItem itemDetail : order.getActiveOrderItemList()) {
                boolean isReadyToPrint = true;
                if (itemDetail.getProductComboId() <= 0) {
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        isReadyToPrint = false;
                        for (ProductGroup pg : printer.getValidProductGroups()) {
                            if (itemDetail.getProductGroupId() == pg.getId()) {
                                isReadyToPrint = true;
                                break;
                            }
                        }
                    }
                }

                if (isReadyToPrint) {
                    totalQty += itemDetail.getQty();
                }
            }

            int index = 1;
            // The second pass repeats the same filter and builds the labels, with index counting
            // across items. With a fractional quantity the loop runs while i stays below it, so
            // 1.5 gives two labels while the total grew by only 1.5.
            for (SalesOrderItem itemDetail : order.getActiveOrderItemList()) {
                boolean isReadyToPrint = true;
                if (itemDetail.getProductComboId() <= 0) {
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        isReadyToPrint = false;
                        for (ProductGroup pg : printer.getValidProductGroups()) {
                            if (itemDetail.getProductGroupId() == pg.getId()) {
                                isReadyToPrint = true;
                                break;
                            }
                        }
                    }
                }

                if (isReadyToPrint) {
                    // one label per unit of quantity
                    for (int i = 0; i < itemDetail.getQty(); i++) {
                        // A test on the printer name picks which Helper queue method feeds the
                        // first row: the masked one, the masked-and-reset one or the plain one.
                        if (printer.getName().contains("")) {
                            orderItem.append(Helper.paddingRight(String.format("", Helper.getQueueNoMasking(store, order)), printer.getReceiptHeaderLeftCols()));
                        } else if (printer.getName().contains("")) {
                            orderItem.append(Helper.paddingRight(String.format("", Helper.getQueueNoMaskingAndReset(store, order)), printer.getReceiptHeaderLeftCols()));
                        } else {
                            orderItem.append(Helper.paddingRight(String.format("", Helper.getQueueNo(store, order)), printer.getReceiptHeaderLeftCols()));
                        }
                        orderItem.append(Helper.paddingLeft(String.format("", format.format(index), format.format(totalQty)), printer.getReceiptHeaderRightCols()));
                        orderItem.append("\n");
                        printData.add(orderItem.toString().getBytes());
                        orderItem.delete(0, orderItem.length());

                        if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                            orderItem.append(String.format("", context.getString(R.string.customer), order.getCustomerName()));
                            orderItem.append("\n");
                            printData.add(orderItem.toString().getBytes());
                            orderItem.delete(0, orderItem.length());
                        }

                        if (itemDetail.getItemVariantName() != null && itemDetail.getItemVariantName().length() > 0) {
                            orderItem.append(String.format("", itemDetail.getItemName(), itemDetail.getItemVariantName()));
                        } else {
                            orderItem.append(itemDetail.getItemName());
                        }
                        orderItem.append("\n");
                        printData.add(orderItem.toString().getBytes());
                        orderItem.delete(0, orderItem.length());

                        if (itemDetail.getOrderItemProducts() != null && itemDetail.getOrderItemProducts().size() > 0) {
                            for (SalesOrderItemProduct ip : itemDetail.getOrderItemProducts()) {
                                if (ip.getItemVariantName() != null && ip.getItemVariantName().length() > 0) {
                                    orderItem.append(String.format("", format.format(itemDetail.getQty() * ip.getQty()), ip.getItemName(), ip.getItemVariantName()));
                                } else {
                                    orderItem.append(String.format("", format.format(itemDetail.getQty() * ip.getQty()), ip.getItemName()));
                                }
                                orderItem.append("\n");
                                printData.add(orderItem.toString().getBytes());
                                orderItem.delete(0, orderItem.length());
                            }
                        }

                        if (itemDetail.getOrderItemAddOns() != null && itemDetail.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn addOn : itemDetail.getOrderItemAddOns()) {
                                double amtAddon = addOn.getExtraQty(addOn) * itemDetail.getQty();

                                String addOnStr = String.format("", addOn.getName());
                                if (printer.getName().contains("")) {
                                    addOnStr = String.format("", format.format(amtAddon), addOn.getName());
                                }

                                orderItem.append(addOnStr);
                                orderItem.append("\n");
                                printData.add(orderItem.toString().getBytes());
                                orderItem.delete(0, orderItem.length());
                            }
                        }

                        // Kitchen notes come from getFNotes and are upper-cased in one branch of a
                        // printer name test.
                        if (itemDetail.getFNotes() != null && itemDetail.getFNotes().length() > 0) {

                            if (printer.getName().contains("")) {
                                orderItem.append(String.format("", itemDetail.getFNotes().toUpperCase()));
                            } else {
                                orderItem.append(String.format("", itemDetail.getFNotes()));
                            }

                            orderItem.append("\n");
                            printData.add(orderItem.toString().getBytes());
                            orderItem.delete(0, orderItem.length());
                        }

                        // Each label ends with the time of printing, not the order time, then a
                        // feed and an empty chunk.
                        orderItem.append(dateFormat.format(new Date()));
                        orderItem.append("\n");
                        printData.add(orderItem.toString().getBytes());
                        orderItem.delete(0, orderItem.length());
                        printData.add("\n\n".getBytes());

                        printData.add(new byte[]{});

                        index++;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return printData;
    }


    /**
     * Builds a kitchen ticket: reset, optional logo, backup and printer-name lines, a title, store
     * name, order time and server, customer, order number with guests or remark, an item heading,
     * then the items, grouped by course lines when the order has any, a separate take-away section
     * for resto dine-in orders, order notes, feed and cut. The two flags pick both the title and
     * which item list is printed.
     */
    private List<byte[]> getDataReceiptGroupPrinted(Context context, Realm realm, Store store, User cashier, Printer printer, SalesOrder salesOrder, boolean isAdditionalOrderItems, boolean isCancelledOrderItems, boolean isReprint) {
        int i;
        List<byte[]> dataPrint = new ArrayList<>();
        dataPrint.add(new byte[]{0x1B, 0x40});
        Calendar c = Calendar.getInstance();
        c.set(1970, Calendar.FEBRUARY, 1);
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        String separator1 = "";
        for (i = 0; i < printer.getNumberCols(); i++) {
            separator1 += "-";
        }
        // A fixed 20-dash separator, independent of printer width, used before the take-away
        // section and passed to the item writer for note separators.
        String separator = "";
        for (i = 0; i < 20; i++) {
            separator += "-";
        }
        StringBuilder itemText = new StringBuilder();
        try {
            dataPrint.add(PRINT_ALIGN_CENTER);
            if (printer.isWithLogo()) {
                Bitmap bitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380.0);
                if (bitmap != null) {
                    try {
                        dataPrint.add(Helper.decodeBitmap(bitmap));
                        dataPrint.add("\r\n".getBytes());
                    } catch (Exception e22) {
                        e22.printStackTrace();
                    }
                }
            }
            // A printer flagged isForCashier adds a backup banner above the title.
            if (printer.isForCashier()) {
                dataPrint.add("* BACKUP PRINTER *".getBytes());
                dataPrint.add("\r\n".getBytes());
            }
            // [PN] printers print their own name with the tag removed, e.g. Grill [PN] prints
            // Grill followed by a space.
            if (printer.getName().contains("[PN]")) {
                dataPrint.add(printer.getName().replace("[PN]", "").getBytes());
                dataPrint.add("\r\n".getBytes());
            }
            // Title precedence: additional items, then cancelled items or a voided status X, then
            // a reprint marked (R), then new order.
            if (isAdditionalOrderItems) {
                dataPrint.add(context.getString(R.string.additionals).getBytes());
            } else if (isCancelledOrderItems || salesOrder.getStatus().equals("X")) {
                dataPrint.add(context.getString(R.string.cancelled).getBytes());
            } else if (isReprint) {
                dataPrint.add(String.format("%s (R)", new Object[]{context.getString(R.string.new_order)}).getBytes());
            } else {
                dataPrint.add(context.getString(R.string.new_order).getBytes());
            }
            dataPrint.add("\r\n".getBytes());
            dataPrint.add(store.getName().getBytes());
            dataPrint.add("\r\n".getBytes());
            dataPrint.add(PRINT_ALIGN_LEFT);
            dataPrint.add("\r\n".getBytes());
            String addRemarkOrder = salesOrder.getRemarkOrder(salesOrder);
            // Two header rows share the header-left and header-right widths: the labels first,
            // then the order time and the server name.
            itemText.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            itemText.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            itemText.append("\n");
            String addServeByName = salesOrder.getServeByName();
            // [KBS] printers show the user passed as cashier instead of the stored server, when
            // that user has a name.
            if (printer.getName().contains("[KBS]") && cashier != null && cashier.getName() != null && cashier.getName().length() > 0) {
                addServeByName = cashier.getName();
            }
            itemText.append(Helper.paddingRight(timeFormat.format(salesOrder.getOrderTime(isAdditionalOrderItems, isCancelledOrderItems)), printer.getReceiptHeaderLeftCols()));
            itemText.append(Helper.paddingLeft(addServeByName, printer.getReceiptHeaderRightCols()));
            itemText.append("\n\n");
            dataPrint.add(itemText.toString().getBytes());
            itemText.delete(0, itemText.length());
            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                itemText.append(String.format("%s : %s", new Object[]{context.getString(R.string.customer), salesOrder.getCustomerName()}));
                itemText.append("\n\n");
            }
            // The order number cell is padded even when empty so the guest or remark cell keeps
            // its position on the right.
            if (salesOrder.getOrderNo() == null || salesOrder.getOrderNo().length() <= 0) {
                itemText.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            } else {
                itemText.append(Helper.paddingRight(String.format("#%s", new Object[]{salesOrder.getOrderNo()}), printer.getReceiptHeaderLeftCols()));
            }
            // Resto orders with guests show the guest count; otherwise a non-empty remark that
            // names no order type fills the right cell.
            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
                itemText.append(Helper.paddingLeft(String.format("%d %s", new Object[]{Integer.valueOf(salesOrder.getTotalGuest()), context.getString(R.string.guest)}), printer.getReceiptHeaderRightCols()));
            } else if (!(addRemarkOrder == null || addRemarkOrder.length() <= 0 || addRemarkOrder.contains("QPON") || addRemarkOrder.contains("DINE-IN") || addRemarkOrder.contains("TAKE-AWAY") || addRemarkOrder.contains("DELIVERY") || addRemarkOrder.contains("GOFOOD") || addRemarkOrder.contains("GRABFOOD") || addRemarkOrder.contains("SHOPEEFOOD") || addRemarkOrder.contains("TRAVELOKA-EATS"))) {
                itemText.append(Helper.paddingLeft(addRemarkOrder, printer.getReceiptHeaderRightCols()));
            }
            itemText.append("\n");
            itemText.append(separator1);
            itemText.append("\n");
            itemText.append(context.getString(R.string.item));
            itemText.append("\n");
            itemText.append(separator1);
            itemText.append("\n");
            String itemHeader = itemText.toString();
            dataPrint.add(itemHeader.getBytes());
            itemText.delete(0, itemText.length());
            store.isPrintKitchenNormalFont();
            RealmList<SalesOrderItem> salesOrderItems = null;
            RealmList<SalesOrderItem> takeAwayItems = null;
            // Item list selection: resto orders whose remark is exactly DINE-IN, not merely
            // containing it, are split into a dine-in list at index 0 and a take-away list at
            // index 1; other orders use one list, with unmanaged additional orders read through
            // getAdditionalOrderItemListNotManaged.
            if (isAdditionalOrderItems) {
                if (store.isRestoMode() && addRemarkOrder != null && addRemarkOrder.equals("DINE-IN")) {
                    List<RealmList<SalesOrderItem>> dataOrderItems = salesOrder.getAdditionalOrderItemListDineInTakeAway();
                    salesOrderItems = dataOrderItems.get(0);
                    takeAwayItems = dataOrderItems.get(1);
                } else if (salesOrder.isManaged()) {
                    salesOrderItems = salesOrder.getAdditionalOrderItemList();
                } else {
                    salesOrderItems = salesOrder.getAdditionalOrderItemListNotManaged(salesOrder);
                }
            } else if (isCancelledOrderItems) {
                if (store.isRestoMode() && addRemarkOrder != null && addRemarkOrder.equals("DINE-IN")) {
                    List<RealmList<SalesOrderItem>> dataOrderItems = salesOrder.getCancelledOrderItemListDineInTakeAway();
                    salesOrderItems = dataOrderItems.get(0);
                    takeAwayItems = dataOrderItems.get(1);
                } else {
                    salesOrderItems = salesOrder.getCancelledOrderItemList();
                }
            } else if (store.isRestoMode() && addRemarkOrder != null && addRemarkOrder.equals("DINE-IN")) {
                List<RealmList<SalesOrderItem>> dataOrderItems = salesOrder.getActiveOrderItemListDineInTakeAway();
                salesOrderItems = dataOrderItems.get(0);
                takeAwayItems = dataOrderItems.get(1);
            } else {
                salesOrderItems = salesOrder.getActiveOrderItemList();
            }
            // isPrint records whether any dine-in item text was written and later decides whether
            // the short separator precedes the take-away section.
            boolean isPrint = false;
            if (salesOrderItems.size() > 0) {
                // With course lines the order heading is printed before any item is checked, so it
                // appears even if no item matches this printer; without course lines the items are
                // built first and the heading is added only when text exists.
                if (salesOrder.getCourseLines().size() > 0) {
                    // Order type, table and queue number heading
                    if (store.isRestoMode() && ((addRemarkOrder != null && (addRemarkOrder.contains("QPON") || addRemarkOrder.contains("DINE-IN") || addRemarkOrder.contains("TAKE-AWAY") || addRemarkOrder.contains("DELIVERY") || addRemarkOrder.contains("GOFOOD") || addRemarkOrder.contains("GRABFOOD") || addRemarkOrder.contains("SHOPEEFOOD") || addRemarkOrder.contains("TRAVELOKA-EATS"))) || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || store.isWithQueue())) {
                        dataPrint.add(PRINT_ALIGN_CENTER);
                        if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                            // On kitchen tickets a [QB] printer adds the queue number under the
                            // remark-and-table line; the other cases follow the same rules as the
                            // receipt heading.
                            if (addRemarkOrder != null && (addRemarkOrder.contains("QPON") || addRemarkOrder.contains("DINE-IN") || addRemarkOrder.contains("TAKE-AWAY") || addRemarkOrder.contains("DELIVERY") || addRemarkOrder.contains("GOFOOD") || addRemarkOrder.contains("GRABFOOD") || addRemarkOrder.contains("SHOPEEFOOD") || addRemarkOrder.contains("TRAVELOKA-EATS"))) {
                                itemText.append(String.format("%s (%s)", new Object[]{addRemarkOrder, salesOrder.getTableNo()}));
                                if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                    itemText.append("\n");
                                    if (printer.getName().contains("[Q*]")) {
                                        itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMasking(store, salesOrder)}));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder)}));
                                    } else {
                                        itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNo(store, salesOrder)}));
                                    }
                                }
                            } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                if (printer.getName().contains("[Q*]")) {
                                    itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()}));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()}));
                                } else {
                                    itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()}));
                                }
                            } else {
                                itemText.append(salesOrder.getTableNo());
                            }
                        } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                            if (addRemarkOrder != null && (addRemarkOrder.contains("QPON") || addRemarkOrder.contains("DINE-IN") || addRemarkOrder.contains("TAKE-AWAY") || addRemarkOrder.contains("DELIVERY") || addRemarkOrder.contains("GOFOOD") || addRemarkOrder.contains("GRABFOOD") || addRemarkOrder.contains("SHOPEEFOOD") || addRemarkOrder.contains("TRAVELOKA-EATS"))) {
                                if (printer.getName().contains("[Q*]")) {
                                    itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNoMasking(store, salesOrder), addRemarkOrder}));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder), addRemarkOrder}));
                                } else {
                                    itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNo(store, salesOrder), addRemarkOrder}));
                                }
                            } else if (printer.getName().contains("[Q*]")) {
                                itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMasking(store, salesOrder)}));
                            } else if (printer.getName().contains("[Q2D]")) {
                                itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder)}));
                            } else {
                                itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNo(store, salesOrder)}));
                            }
                        } else {
                            itemText.append(addRemarkOrder);
                        }
                        itemText.append("\n");
                        dataPrint.add(itemText.toString().getBytes());
                        itemText.delete(0, itemText.length());
                        dataPrint.add(PRINT_ALIGN_LEFT);
                    }
                    // Each course that has items gets its name, with two blank lines before every
                    // course after the first, even when none of its items print on this printer.
                    Iterator<CourseLineDTO> courseIterator = salesOrder.getCourseLines().iterator();
                    int indexText = 0;
                    isPrint = false;
                    while (courseIterator.hasNext()) {
                        CourseLineDTO course = courseIterator.next();
                        if (course.getItems() != null && course.getItems().size() > 0) {
                            if (indexText > 0) {
                                itemText.append(String.format("\n\n%s\n", new Object[]{course.getName()}));
                            } else {
                                itemText.append(String.format("%s\n", new Object[]{course.getName()}));
                            }
                            Iterator<SalesOrderItem> itemIterator = salesOrderItems.iterator();
                            while (itemIterator.hasNext()) {
                                SalesOrderItem salesOrderItem = itemIterator.next();
                                // The && short-circuits, so populateOrderItemReceiptGroupTextData
                                // only runs, and only appends text, for items that belong to this
                                // course.
                                if (DataAccess.isOrderItemInCourseLine(salesOrderItem, course) && populateOrderItemReceiptGroupTextData(context, realm, printer, formatter, salesOrderItem, itemText, separator, course, null, isAdditionalOrderItems, isCancelledOrderItems)) {
                                    isPrint = true;
                                }
                            }
                            indexText++;
                        }
                    }
                    // Items left outside every course are listed under an uncategorized heading,
                    // passing the leftover list so combo components are filtered against it.
                    List courseLineOrderItems = DataAccess.getAvailableCourseLineOrderItems(salesOrderItems, salesOrder.getCourseLines());
                    if (courseLineOrderItems.size() > 0) {
                        itemText.append(String.format("\n\n%s\n", new Object[]{context.getString(R.string.uncategorized)}));
                        Iterator<SalesOrderItem> uncategorizedIterator = salesOrderItems.iterator();
                        while (uncategorizedIterator.hasNext()) {
                            SalesOrderItem salesOrderItem2 = uncategorizedIterator.next();
                            if (DataAccess.isOrderItemInCourseLineOrderItems(salesOrderItem2, courseLineOrderItems) && populateOrderItemReceiptGroupTextData(context, realm, printer, formatter, salesOrderItem2, itemText, separator, null, courseLineOrderItems, isAdditionalOrderItems, isCancelledOrderItems)) {
                                isPrint = true;
                            }
                        }
                    }
                } else {
                    // Items are rendered into a separate builder first, so an order whose items
                    // all fall outside this printer's product groups gets no heading and no item
                    // text.
                    StringBuilder orderItemText = new StringBuilder();
                    Iterator<SalesOrderItem> itemIterator = salesOrderItems.iterator();
                    while (itemIterator.hasNext()) {
                        SalesOrderItem salesOrderItem3 = itemIterator.next();
                        populateOrderItemReceiptGroupTextData(context, realm, printer, formatter, salesOrderItem3, orderItemText, separator, null, null, isAdditionalOrderItems, isCancelledOrderItems);
                    }
                    if (orderItemText.length() > 0) {
                        // Order type, table and queue number heading
                        if (store.isRestoMode() && ((addRemarkOrder != null && (addRemarkOrder.contains("QPON") || addRemarkOrder.contains("DINE-IN") || addRemarkOrder.contains("TAKE-AWAY") || addRemarkOrder.contains("DELIVERY") || addRemarkOrder.contains("GOFOOD") || addRemarkOrder.contains("GRABFOOD") || addRemarkOrder.contains("SHOPEEFOOD") || addRemarkOrder.contains("TRAVELOKA-EATS"))) || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || store.isWithQueue())) {
                            dataPrint.add(PRINT_ALIGN_CENTER);
                            if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                                if (addRemarkOrder != null && (addRemarkOrder.contains("QPON") || addRemarkOrder.contains("DINE-IN") || addRemarkOrder.contains("TAKE-AWAY") || addRemarkOrder.contains("DELIVERY") || addRemarkOrder.contains("GOFOOD") || addRemarkOrder.contains("GRABFOOD") || addRemarkOrder.contains("SHOPEEFOOD") || addRemarkOrder.contains("TRAVELOKA-EATS"))) {
                                    itemText.append(String.format("%s (%s)", new Object[]{addRemarkOrder, salesOrder.getTableNo()}));
                                    if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                        itemText.append("\n");
                                        if (printer.getName().contains("[Q*]")) {
                                            itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMasking(store, salesOrder)}));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder)}));
                                        } else {
                                            itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNo(store, salesOrder)}));
                                        }
                                    }
                                } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                    if (printer.getName().contains("[Q*]")) {
                                        itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()}));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()}));
                                    } else {
                                        itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()}));
                                    }
                                } else {
                                    itemText.append(salesOrder.getTableNo());
                                }
                            } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                if (addRemarkOrder != null && (addRemarkOrder.contains("QPON") || addRemarkOrder.contains("DINE-IN") || addRemarkOrder.contains("TAKE-AWAY") || addRemarkOrder.contains("DELIVERY") || addRemarkOrder.contains("GOFOOD") || addRemarkOrder.contains("GRABFOOD") || addRemarkOrder.contains("SHOPEEFOOD") || addRemarkOrder.contains("TRAVELOKA-EATS"))) {
                                    if (printer.getName().contains("[Q*]")) {
                                        itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNoMasking(store, salesOrder), addRemarkOrder}));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder), addRemarkOrder}));
                                    } else {
                                        itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNo(store, salesOrder), addRemarkOrder}));
                                    }
                                } else if (printer.getName().contains("[Q*]")) {
                                    itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMasking(store, salesOrder)}));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder)}));
                                } else {
                                    itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNo(store, salesOrder)}));
                                }
                            } else {
                                itemText.append(addRemarkOrder);
                            }
                            itemText.append("\n");
                            dataPrint.add(itemText.toString().getBytes());
                            itemText.delete(0, itemText.length());
                            dataPrint.add(PRINT_ALIGN_LEFT);
                        }
                        itemText.append(orderItemText);
                        isPrint = true;
                    }
                }
                // Flushes the heading, course names and item text as one chunk; it may be empty
                // when nothing was appended.
                dataPrint.add(itemText.toString().getBytes());
                itemText.delete(0, itemText.length());
            }
            // Take-away items of a dine-in order get their own centered TAKE-AWAY heading, with
            // the table number in brackets when set and the queue on [QB] printers; the short
            // separator comes first only if dine-in items were printed.
            if (takeAwayItems != null && takeAwayItems.size() > 0) {
                StringBuilder itemTakeAwayText = new StringBuilder();
                Iterator<SalesOrderItem> takeAwayIterator = takeAwayItems.iterator();
                while (takeAwayIterator.hasNext()) {
                    populateOrderItemReceiptGroupTextData(context, realm, printer, formatter, takeAwayIterator.next(), itemTakeAwayText, separator, null, null, isAdditionalOrderItems, isCancelledOrderItems);
                }
                if (itemTakeAwayText.length() > 0) {
                    dataPrint.add(PRINT_ALIGN_CENTER);
                    if (isPrint) {
                        itemText.append("\n");
                        itemText.append(separator);
                        itemText.append("\n");
                    }
                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        itemText.append(String.format("TAKE-AWAY (%s)", new Object[]{salesOrder.getTableNo()}));
                    } else {
                        itemText.append("TAKE-AWAY");
                    }
                    if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                        itemText.append("\n");
                        if (printer.getName().contains("[Q*]")) {
                            itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMasking(store, salesOrder)}));
                        } else if (printer.getName().contains("[Q2D]")) {
                            itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder)}));
                        } else {
                            itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNo(store, salesOrder)}));
                        }
                    }
                    itemText.append("\n");
                    dataPrint.add(itemText.toString().getBytes());
                    itemText.delete(0, itemText.length());
                    dataPrint.add(PRINT_ALIGN_LEFT);
                    itemText.append(itemTakeAwayText);
                    dataPrint.add(itemText.toString().getBytes());
                    itemText.delete(0, itemText.length());
                }
            }
            // Order notes follow the items and are upper-cased on [UPN] printers.
            if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                itemText.append("\n");
                if (printer.getName().contains("[UPN]")) {
                    itemText.append(String.format("%s", new Object[]{salesOrder.getNotes().toUpperCase()}));
                } else {
                    itemText.append(salesOrder.getNotes());
                }
                itemText.append("\n");
                dataPrint.add(itemText.toString().getBytes());
                itemText.delete(0, itemText.length());
            }
            dataPrint.add("\n\n\n".getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Feed and cut are appended after the catch, so every ticket ends with the cut chunk.
        dataPrint.add("\n\n".getBytes());
        dataPrint.add(new byte[]{0x1D, 0x56, 0x00});
        return dataPrint;
    }

    // Appends the text of one order item for the given printer; returns whether anything was added.
    private static boolean populateOrderItemReceiptGroupTextData(Context context, Realm realm, Printer printer, NumberFormat fNumber, SalesOrderItem item, StringBuilder sb, String separator, CourseLineDTO courseLine, List<CourseLineOrderItemDTO> orderItems, boolean withFreeItems, boolean withExtras) {
        // withProducts starts false and becomes the return value: true once a combo header is
        // written or a plain item is printed. For combo items each component is tested against the
        // course line or the leftover list, then against the printer's product groups, and the
        // first passing component writes the combo header. From then on every later component is
        // listed whenever its product group passes, without the course test.
        boolean withProducts = false;
        if (item.getProductComboId() > 0) {
            boolean included = false;
            for (SalesOrderItemProduct prod : item.getOrderItemProducts()) {
                if (courseLine != null) {
                    // When both courseLine and orderItems are given the leftover list decides,
                    // because its test runs second and overwrites the result.
                    included =  DataAccess.isOrderItemProductInCourseLine(item, prod, courseLine);
                }
                else {
                    included = true;
                }
                if (orderItems != null) {
                    included =  DataAccess.isOrderItemProductInCourseLineOrderItems(item, prod, orderItems);
                }

                if (included) {
                    if (printer.getValidProductGroups()!=null && printer.getValidProductGroups().size()>0) {
                        included = false;
                        for (ProductGroup group: printer.getValidProductGroups()) {
                            if (group.getId()==prod.getProductGroupId()) {
                                included = true;
                                break;
                            }
                        }
                        if (included) {
                            if (!withProducts) {
                                sb.append("\n");
                                if (item.getItemVariantName()!=null && item.getItemVariantName().length()>0) {
                                    sb.append(String.format("", item.getItemName(), item.getItemVariantName()));
                                }
                                else {
                                    sb.append(String.format("", item.getItemName()));
                                }

                            }
                        }
                    }
                    else {
                        if (!withProducts) {
                            sb.append("\n");
                            if (item.getItemVariantName()!=null && item.getItemVariantName().length()>0) {
                                sb.append(String.format("", item.getItemName(), item.getItemVariantName()));
                            }
                            else {
                                sb.append(String.format("", item.getItemName()));
                            }
                        }
                    }
                    if (included) {
                        withProducts = true;
                    }
                }
                // Once the header exists, included is recomputed from the product groups alone, or
                // set true when the printer has none.
                if (withProducts) {
                    included = false;
                    if (printer.getValidProductGroups()!=null && printer.getValidProductGroups().size()>0) {
                        for (ProductGroup group: printer.getValidProductGroups()) {
                            if (prod.getProductGroupId()==group.getId()) {
                                included = true;
                                break;
                            }
                        }
                    }
                    else {
                        included = true;
                    }
                    if (included) {
                        sb.append("\n");
                        // Component quantity is component quantity times item quantity, e.g. 2 per
                        // combo on 3 combos gives 6, and the optional unit is looked up from the
                        // parent item's product id, not the component's.
                        String qtyLabel = String.format("", fNumber.format(prod.getQty() * item.getQty()));

                        if (printer.getName().contains("")) {
                            String uom = null;
                            if (item.getProductId()>1) {
                                Product fullProd = DataAccess.getProduct(realm, item.getProductId());
                                if (fullProd!=null) {
                                    Type itemType = new TypeToken<ProductExtra>(){}.getType();
                                    ProductExtra pd = new Gson().fromJson(fullProd.getExtra(), itemType);
                                    if (pd!=null && pd.getUom()!=null && pd.getUom().length()>0) {
                                        uom = pd.getUom();
                                    }
                                }
                            }
                            if (uom!=null && uom.length()>0) {
                                qtyLabel = String.format("", fNumber.format(prod.getQty() * item.getQty()), uom);
                            }
                        }
                        if (prod.getItemVariantName()!=null && prod.getItemVariantName().length()>0) {
                            sb.append(String.format("", qtyLabel, prod.getItemName(), prod.getItemVariantName()));
                        }
                        else {
                            sb.append(String.format("", qtyLabel, prod.getItemName()));
                        }
                        // Only add-ons attached to this component's product id are listed under
                        // it; their quantity is extra quantity times item quantity.
                        if (item.getOrderItemAddOns()!=null && item.getOrderItemAddOns().size()>0) {
                            for (SalesOrderItemAddOn ado: item.getOrderItemAddOns()) {
                                if (ado.getProductId()!=prod.getProductId())
                                    continue;

                                double ado_qty = ado.getExtraQty(ado)*item.getQty();
                                String ado_name = String.format("", ado.getName());
                                if (printer.getName().contains("")) {
                                    ado_name = String.format("", fNumber.format(ado_qty), ado.getName());
                                }
                                sb.append("\n");
                                sb.append(ado_name);

                            }
                        }
                    }
                }
            }
            // Kitchen notes for a combo print once after all components, and only if a header was
            // written; a printer name test can add the short separator after them.
            if (withProducts) {
                if (item.getFNotes()!=null && item.getFNotes().length()>0) {
                    sb.append("\n");
                    sb.append(context.getString(R.string.notes));
                    sb.append("\n");
                    if (printer.getName().contains("")) {
                        sb.append(String.format("", item.getFNotes().toUpperCase()));
                    }
                    else {
                        sb.append(item.getFNotes());
                    }
                    if (printer.getName().contains("")) {
                        sb.append("\n");
                        sb.append(separator);
                    }
                }
                sb.append("\n");
            }
        } else {
            // Plain items pass when no valid product groups are configured or their group is among
            // them.
            boolean included = false;
            if (printer.getValidProductGroups()!=null && printer.getValidProductGroups().size()>0) {
                for (ProductGroup group: printer.getValidProductGroups()) {
                    if (item.getProductGroupId()==group.getId()) {
                        included = true;
                        break;
                    }
                }
            }
            else {
                included = true;
            }
            if (included) {
                sb.append("\n");

                // The quantity comes from getQtyFreeItemExtra with the two ticket flags rather
                // than from getQty.
                String qtyLabel = String.format("", fNumber.format(item.getQtyFreeItemExtra(withFreeItems, withExtras)));

                if (printer.getName().contains("")) {
                    String uom = null;
                    if (item.getProductId()>1) {
                        Product fullProd = DataAccess.getProduct(realm, item.getProductId());
                        if (fullProd!=null) {
                            Type itemType = new TypeToken<ProductExtra>(){}.getType();
                            ProductExtra pd = new Gson().fromJson(fullProd.getExtra(), itemType);
                            if (pd!=null && pd.getUom()!=null && pd.getUom().length()>0) {
                                uom = pd.getUom();
                            }
                        }
                    }
                    if (uom!=null && uom.length()>0) {
                        qtyLabel = String.format("", fNumber.format(item.getQtyFreeItemExtra(withFreeItems, withExtras)), uom);
                    }
                }
                if (item.getItemVariantName()!=null && item.getItemVariantName().length()>0) {
                    sb.append(String.format("", qtyLabel, item.getItemName(), item.getItemVariantName()));
                }
                else {
                    sb.append(String.format("", qtyLabel, item.getItemName()));
                }
                if (item.getOrderItemAddOns()!=null && item.getOrderItemAddOns().size()>0) {
                    for (SalesOrderItemAddOn ado: item.getOrderItemAddOns()) {
                        // For plain items every add-on is listed, with quantity extra quantity
                        // times item quantity, e.g. 2 extras on 3 items give 6.
                        double ado_qty = ado.getExtraQty(ado)*item.getQty();
                        String ado_name = String.format("", ado.getName());
                        if (printer.getName().contains("")) {
                            ado_name = String.format("", fNumber.format(ado_qty), ado.getName());
                        }
                        sb.append("\n");
                        sb.append(ado_name);
                    }
                }
                if (item.getFNotes()!=null && item.getFNotes().length()>0) {
                    sb.append("\n");
                    sb.append(context.getString(R.string.notes));
                    sb.append("\n");
                    if (printer.getName().contains("")) {
                        sb.append(String.format("", item.getFNotes().toUpperCase()));
                    }
                    else {
                        sb.append(item.getFNotes());
                    }
                    if (printer.getName().contains("")) {
                        sb.append("\n");
                        sb.append(separator);
                    }
                }
                // A final line break closes the item, and the method then reports true so callers
                // know text was added.
                sb.append("\n");
                withProducts = true;

            }
        }
        return withProducts;
    }

    /**
     * Builds the payment QR slip and writes it; unlike the receipt methods it returns at once when
     * the printer is not ready, with finally still closing the printer.
     */
    public void printPaymentQRCodeKassen(Context context, Store store, Printer printer, SalesOrder order, Bitmap bm, String s, double payValue) {
        try {
            List<byte[]> textToPrint = getDataPaymentQRCode(context, store, printer, order, bm, s, payValue);
            com.minipos.device.Printer printer_ = null;
            try {
                printer_ = com.minipos.device.Printer.newInstance();
                if (!printer_.ready()) {
                    Log.d("april1", "The printer is not ready!");
                    return;
                }
                for (int i = 0;i < textToPrint.size(); i++) {
                    printer_.getOutputStream().write(textToPrint.get(i));
                }

                if (printer_.ready())
                    Log.d("april3", "Printer complete!");
                else
                    Log.d("april2", "The printer is not ready!");
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
                Log.d("april4", String.valueOf(e.getMessage()));
            }
            finally {
                if (printer_ != null)
                    printer_.close();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void printQRQponTableKassen(Context context, Store store, Printer printer, Bitmap bm, Date validUntil, String s) {
        try {
            List<byte[]> textToPrint = getDataPrintQRQponTable(context, store, printer, bm, validUntil, s);
            com.minipos.device.Printer printer_ = null;
            try {
                printer_ = com.minipos.device.Printer.newInstance();
                if (!printer_.ready()) {
                    Log.d("april1", "The printer is not ready!");
                    return;
                }
                for (int i = 0;i < textToPrint.size(); i++) {
                    printer_.getOutputStream().write(textToPrint.get(i));
                }

                if (printer_.ready())
                    Log.d("april3", "Printer complete!");
                else
                    Log.d("april2", "The printer is not ready!");
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
                Log.d("april4", String.valueOf(e.getMessage()));
            }
            finally {
                if (printer_ != null)
                    printer_.close();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }


    /**
     * Slip layout: centered store header and rule, the QR bitmap shifted right by a computed
     * offset, the caller's text s, then an amount line built from the order currency id and
     * payValue, and feed lines. It opens and closes with an empty chunk and adds no cut.
     */
    public List<byte[]> getDataPaymentQRCode(Context context, Store store, Printer printer, SalesOrder order, Bitmap bm, String s, double payValue) {
        List<byte[]> textToPrint = new ArrayList<>();
        textToPrint.add(new byte[]{});

        Calendar cal = Calendar.getInstance();
        cal.set(1970,1,1);
        NumberFormat fInt = NumberFormat.getNumberInstance();
        NumberFormat fNumber = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sDate = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sDateShort = new SimpleDateFormat("dd MMM yyyy");
        String separator = "";
        for (int a=0;a<printer.getNumberCols();a++) {
            separator += "-";
        }
        StringBuilder sb = new StringBuilder();
        try {
            textToPrint.add(PRINT_ALIGN_CENTER);

            textToPrint.add(store.getReceiptHeader().getBytes());
            textToPrint.add("\r\n".getBytes());
            sb.append(separator);
            sb.append("\n");

            textToPrint.add(sb.toString().getBytes());
            sb.delete(0, sb.length());
            // The QR image is skipped when bm is null or its encoding throws; the text lines still
            // print.
            if (bm != null) {
                try {
                    byte[] arrbt = Helper.decodeBitmap(bm);

                    // The offset is half the space left of 377 after the bitmap width, e.g. a 201
                    // pixel wide QR gives (377 - 201) / 2 = 88, and a bitmap wider than 377 gives
                    // a negative value. The cast keeps the low 8 bits, so an offset of 138 still
                    // goes out as that unsigned byte value.
                    int offset = (377 - bm.getWidth()) / 2;
                    textToPrint.add(new byte[]{0x1B, 36, (byte) offset, 0});
                    textToPrint.add(arrbt);
                    textToPrint.add("\r\n".getBytes());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            textToPrint.add(PRINT_UNBOLD);

            textToPrint.add(s.getBytes());
            textToPrint.add("\r\n".getBytes());
            sb.append(String.format("", order.getCurrencyId(), fNumber.format(payValue)));
            textToPrint.add(sb.toString().getBytes());
            textToPrint.add("\r\n".getBytes());
            sb.delete(0, sb.length());
            // footer
            textToPrint.add("\n\n\n".getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        textToPrint.add("\n\n".getBytes());

        textToPrint.add(new byte[]{});
        return textToPrint;
    }

    /**
     * Same structure as the payment slip, but the caller's text prints above the QR and a
     * localized valid-until line with the validUntil date and time follows it.
     */
    public List<byte[]> getDataPrintQRQponTable(Context context, Store store, Printer printer, Bitmap bm, Date validUntil, String s) {
        List<byte[]> textToPrint = new ArrayList<>();
        textToPrint.add(new byte[]{});

        Calendar cal = Calendar.getInstance();
        cal.set(1970,1,1);
        NumberFormat fInt = NumberFormat.getNumberInstance();
        NumberFormat fNumber = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sDate = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sDateShort = new SimpleDateFormat("dd MMM yyyy");
        String separator = "";
        for (int a=0;a<printer.getNumberCols();a++) {
            separator += "-";
        }
        StringBuilder sb = new StringBuilder();
        try {
            textToPrint.add(PRINT_ALIGN_CENTER);

            textToPrint.add(store.getReceiptHeader().getBytes());
            textToPrint.add("\r\n".getBytes());
            sb.append(separator);
            sb.append("\n");
            sb.append(s);
            sb.append("\n");
            textToPrint.add(sb.toString().getBytes());
            sb.delete(0, sb.length());
            if (bm != null) {
                try {
                    byte[] arrbt = Helper.decodeBitmap(bm);

                    int offset = (377 - bm.getWidth()) / 2;
                    textToPrint.add(new byte[]{0x1B, 36, (byte) offset, 0});
                    textToPrint.add(arrbt);
                    textToPrint.add("\r\n".getBytes());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            textToPrint.add(PRINT_UNBOLD);

            textToPrint.add(String.format(context.getString(R.string.valid_until_s), sDate.format(validUntil)).getBytes());
            textToPrint.add("\r\n".getBytes());
            textToPrint.add("\n\n\n".getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        textToPrint.add("\n\n".getBytes());

        textToPrint.add(new byte[]{});
        return textToPrint;
    }

    /**
     * Returns true only when the printer reports ready after the write; exceptions during writing
     * leave it false, while failures from building the data or from close() are rethrown
     * unchecked.
     */
    public boolean printFireOrderKassen(Context context, Store store, Printer printer, SalesOrder order, CourseLineDTO courseLine, String s) {
        try {
            List<byte[]> textToPrint = getDataFireOrder(context, store, printer, order, courseLine, s);
            boolean printed = false;
            com.minipos.device.Printer printer_ = null;
            try {
                printer_ = com.minipos.device.Printer.newInstance();
                if (!printer_.ready())
                    Log.d("april1", "The printer is not ready!");
                // the data is written even when the printer reports not ready
                for (int i = 0;i < textToPrint.size(); i++) {
                    printer_.getOutputStream().write(textToPrint.get(i));
                }

                if (!printer_.ready()) {
                    Log.d("april2", "The printer is not ready!");
                }
                else {
                    Log.d("april3", "Printer complete!");
                    printed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
                Log.d("april4", String.valueOf(e.getMessage()));
            }
            finally {
                if (printer_ != null)
                    printer_.close();
            }
            return printed;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Builds a course fire notice: optional logo, fire-order title, store name, order time and
     * server, optional customer, order number with guests or remark, a rule, a resto heading, the
     * course name and an optional note. It starts and ends with an empty chunk and adds no reset
     * or cut.
     */
    public List<byte[]> getDataFireOrder(Context context, Store storeData, Printer printer, SalesOrder header, CourseLineDTO course, String itemNote){
        List<byte[]> data = new ArrayList<>();
        data.add(new byte[] {});

        Calendar startDate = Calendar.getInstance();
        startDate.set(1970,1,1);

        NumberFormat defIntFormat = NumberFormat.getNumberInstance();

        NumberFormat df = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat orderTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat headerDateFormat = new SimpleDateFormat("dd MMM yyyy");
        //Header
        StringBuilder lineBatas = new StringBuilder();
        for (int i = 0; i < printer.getNumberCols(); i++) {
            lineBatas.append("-");
        }
        String pendek = "";
        for (int i = 0; i < 20; i++) {
            pendek += "-";
        }
        StringBuilder builder = new StringBuilder();

        try {
            data.add(PRINT_ALIGN_CENTER);
            if(printer.isWithLogo()){
                Bitmap tempImg = Helper.getLogoBitmapForReceipt(context, storeData.getId(), 380.0);
                if(tempImg != null){
                    try{
                        data.add(Helper.decodeBitmap(tempImg));
                        data.add("\r\n".getBytes());
                    }catch (Exception w){
                        w.printStackTrace();
                    }

                }

            }
            data.add(context.getString(R.string.fire_order).getBytes());
            data.add("\r\n".getBytes());

            data.add(storeData.getName().getBytes());
            data.add("\r\n".getBytes());
            data.add(PRINT_ALIGN_LEFT);
            data.add("\r\n".getBytes());


            String remark = header.getRemarkOrder (header);

            builder.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            builder.append("\n");
            builder.append(Helper.paddingRight(orderTimeFormat.format(header.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(header.getServeByName(), printer.getReceiptHeaderRightCols()));
            builder.append("\n");
            builder.append("\n");
            data.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            // The customer line needs both a linked customer id and a non-empty name.
            if(header.getCustomerId() > 0 && header.getCustomerName() != null && header.getCustomerName().length() > 0){
                builder.append(String.format("", context.getString(R.string.customer), header.getCustomerName()));
                builder.append("\n");
                builder.append("\n");
            }
            if(header.getOrderNo() != null && header.getOrderNo().length() > 0){
                builder.append(Helper.paddingRight(String.format("", header.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            }else{
                builder.append(Helper.paddingRight(String.format(""), printer.getReceiptHeaderLeftCols()));
            }
            // Resto orders with guests show the guest count in the right cell; otherwise a
            // non-empty remark without order-type keywords fills it.
            if(storeData.isRestoMode() && header.getTotalGuest() > 0){
                builder.append(Helper.paddingLeft(String.format("", header.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            }else{
                if(remark != null){
                    if(remark.length() > 0 && !remark.contains("QPON") && !remark.contains("DINE-IN") && !remark.contains("TAKE-AWAY") && !remark.contains("DELIVERY") && !remark.contains("GOFOOD")&& !remark.contains("GRABFOOD")&& !remark.contains("SHOPEEFOOD")&& !remark.contains("TRAVELOKA-EATS"))
                        builder.append(Helper.paddingLeft(remark, printer.getReceiptHeaderRightCols()));
                }
            }
            builder.append("\n");
            builder.append(lineBatas);
            builder.append("\n");
            data.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            storeData.isPrintKitchenNormalFont();
            // Unlike the receipt and ticket headings, this heading has no queue number; it prints
            // for keyword remarks or a table number. Without a table, a walk-in customer name
            // (customer id 0) is combined with the remark.
            if(storeData.isRestoMode()){
                if((remark != null &&
                        (
                                remark.contains("QPON")
                                || remark.contains("DINE-IN")
                                || remark.contains("TAKE-AWAY")
                                || remark.contains("DELIVERY")
                                || remark.contains("GOFOOD")
                                || remark.contains("GRABFOOD")
                                || remark.contains("SHOPEEFOOD")
                                || remark.contains("TRAVELOKA-EATS")
                        ))
                        || (header.getTableNo() != null && header.getTableNo().length() > 0)){

                    data.add(PRINT_ALIGN_CENTER);
                    String tableNo = header.getTableNo();
                    if(tableNo != null && header.getTableNo().length() > 0){
                        if(remark != null && (
                                        remark.contains("QPON")
                                        || remark.contains("DINE-IN")
                                        || remark.contains("TAKE-AWAY")
                                        || remark.contains("DELIVERY")
                                        || remark.contains("GOFOOD")
                                        || remark.contains("GRABFOOD")
                                        || remark.contains("SHOPEEFOOD")
                                        || remark.contains("TRAVELOKA-EATS")
                        )){
                            builder.append(String.format("", remark, header.getTableNo()));
                        }else{
                            builder.append(header.getTableNo());
                        }
                    }else{
                        if((header.getCustomerId() == 0 && header.getCustomerName() != null && header.getCustomerName().length() > 0)){
                            builder.append(String.format("", remark, header.getCustomerName()));
                        }else{
                            builder.append(remark);
                        }
                    }

                    builder.append("\n");
                    data.add(builder.toString().getBytes());
                    builder.delete(0, builder.length());

                    data.add(PRINT_ALIGN_LEFT);

                }
            }

            // The course name goes out as its own chunk without a trailing line break; the note,
            // when present, brings its own line breaks around itself.
            builder.append(course.getName());
            data.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            if(itemNote != null && itemNote.length() > 0){
                builder.append("\n");
                builder.append(itemNote);
                builder.append("\n");
                data.add(builder.toString().getBytes());
                builder.delete(0, builder.length());
            }

            data.add("\n\n\n".getBytes());
        }catch (Exception e){
            e.printStackTrace();
        }

        data.add("\n\n".getBytes());
        data.add(new byte[] {});

        return data;
    }

    @SneakyThrows
    public void printProductSalesKassen(Context context, Store store, Printer printer, List<ProductGroupSalesDTO> productGroups, List<ProductSalesDTO> productSales, Date startDate, Date endDate){
        List<byte[]> data = getDataProductPrinted(context, store, printer, productGroups, productSales, startDate, endDate);
        com.minipos.device.Printer printPOS = null;
        try{
            printPOS = com.minipos.device.Printer.newInstance();

            if (!printPOS.ready()) {
                Log.d("april1", "The printer is not ready!");
                return;
            }
            for(int i = 0; i < data.size(); i++){
                printPOS.getOutputStream().write(data.get(i));
            }

            if (!printPOS.ready()) {
                Log.d("april2", "The printer is not ready!");
                return;
            }
            Log.d("april3", "Printer complete!");
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable e){
            e.printStackTrace();
            Log.d("april4", String.valueOf(e.getMessage()));
        }finally {
            if (printPOS != null)
                printPOS.close();
        }
    }

    /**
     * Builds the product sold summary: store name and title, a date range or single date, a
     * printed-at row, then product rows grouped under product group headings with group totals,
     * and feed lines. It begins and ends with an empty chunk and adds no cut.
     */
    public List<byte[]> getDataProductPrinted(Context context, Store storeData, Printer printer, List<ProductGroupSalesDTO> productGroups, List<ProductSalesDTO> productSales, Date startDate, Date endDate){
        List<byte[]> data = new ArrayList<>();
        data.add(new byte[] {});

        Calendar startDateCal = Calendar.getInstance();
        startDateCal.set(1970,1,1);

        NumberFormat defIntFormat = NumberFormat.getNumberInstance();

        NumberFormat df = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat orderTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat headerDateFormat = new SimpleDateFormat("dd MMM yyyy");
        //Header
        StringBuilder lineBatas = new StringBuilder();
        for (int i = 0; i < printer.getNumberCols(); i++) {
            lineBatas.append("-");
        }

        StringBuilder builder = new StringBuilder();

        try {
            data.add(PRINT_ALIGN_CENTER);
            if(printer.isWithLogo()){
                Bitmap tempImg = Helper.getLogoBitmapForReceipt(context, storeData.getId(), 380.0);
                if(tempImg != null){
                    try{
                        data.add(Helper.decodeBitmap(tempImg));
                        data.add("\r\n".getBytes());
                    }catch (Exception w){
                        w.printStackTrace();
                    }

                }

            }
            data.add(storeData.getName().getBytes());
            data.add("\r\n".getBytes());
            data.add(context.getString(R.string.product_sold_summary).getBytes());
            data.add(PRINT_ALIGN_LEFT);
            data.add("\r\n".getBytes());
            // Date.equals compares exact milliseconds, so only identical start and end instants
            // print a single date; any difference prints start and end with times.
            if(!startDate.equals(endDate)){
                data.add(Helper.paddingRight(context.getString(R.string.start), printer.getProductSalesHeaderLeftCols()).getBytes());
                data.add(Helper.paddingRight(String.format("",orderTimeFormat.format(startDate)), printer.getProductSalesHeaderRightCols()).getBytes());
                data.add("\r\n".getBytes());

                data.add(Helper.paddingRight(context.getString(R.string.end), printer.getProductSalesHeaderLeftCols()).getBytes());
                data.add(Helper.paddingRight(String.format("",orderTimeFormat.format(endDate)), printer.getProductSalesHeaderRightCols()).getBytes());
                data.add("\r\n".getBytes());
            }else{
                data.add(Helper.paddingRight(context.getString(R.string.date), printer.getProductSalesHeaderLeftCols()).getBytes());
                data.add(Helper.paddingRight(String.format("",headerDateFormat.format(startDate)), printer.getProductSalesHeaderRightCols()).getBytes());
                data.add("\r\n".getBytes());
            }
            data.add(Helper.paddingRight(context.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()).getBytes());
            data.add(Helper.paddingRight(String.format("", orderTimeFormat.format(new Date())), printer.getProductSalesHeaderRightCols()).getBytes());
            data.add("\r\n".getBytes());
            data.add("\r\n".getBytes());

            // Starts at -3 so the first product opens a group unless its own group id is -3. A
            // heading is printed each time the group id changes, which gives one heading per group
            // only if productSales is ordered by group.
            long currentGroup = -3;

            for(ProductSalesDTO dto : productSales){
                if(dto.getProductGroupId() != currentGroup){
                    currentGroup = dto.getProductGroupId();
                    // The heading lookup is a linear search; a group id with no matching
                    // ProductGroupSalesDTO leaves its products without a heading.
                    for(ProductGroupSalesDTO prodGroup : productGroups){
                        if(prodGroup.getId() == currentGroup){
                            data.add("\r\n".getBytes());
                            data.add(Helper.paddingLeft(String.format("",
                                            df.format(prodGroup.getTotalQty()),
                                            df.format(prodGroup.getTotalAmount())
                                    ),
                                    printer.getNumberCols()).getBytes());
                            data.add("\r\n".getBytes());
                            data.add(prodGroup.getName().getBytes());
                            data.add("\r\n".getBytes());
                            data.add(lineBatas.toString().getBytes());
                            data.add("\r\n".getBytes());
                            break;
                        }
                    }
                }
                // Non-commodity rows put quantity and amount, padded with Helper.paddingLeft to
                // the full column count, above the item name; commodity rows appear only when the
                // store enables them and carry the quantity alone.
                if(!dto.isCommodity()){
                    data.add(Helper.paddingLeft(String.format("",
                                    df.format(dto.getQty()),
                                    df.format(dto.getAmount())
                            ),
                            printer.getNumberCols()).getBytes());
                    data.add("\r\n".getBytes());
                    if(dto.getItemVariantName() != null && dto.getItemVariantName().length() > 0){
                        data.add(String.format("", dto.getItemName(), dto.getItemVariantName()).getBytes());
                    }else{
                        data.add(dto.getItemName().getBytes());
                    }
                    data.add("\r\n".getBytes());
                }else{
                    if(storeData.isShowComodityComboReportPos()){
                        data.add(Helper.paddingLeft(String.format("",
                                        df.format(dto.getQty())),
                                printer.getNumberCols()).getBytes());
                        data.add("\r\n".getBytes());
                        if(dto.getItemVariantName() != null && dto.getItemVariantName().length() > 0){
                            data.add(String.format("", dto.getItemName(), dto.getItemVariantName()).getBytes());
                        }else{
                            data.add(dto.getItemName().getBytes());
                        }
                        data.add("\r\n".getBytes());
                    }

                }

            }

            builder.append("\n");
            data.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            data.add("\n\n\n".getBytes());
        }catch (Exception e){
            e.printStackTrace();
        }
        data.add("\n\n".getBytes());
        data.add(new byte[] {});

        return data;
    }

    /**
     * Same flow as printProductSalesKassen: build first, return early when not ready, close in
     * finally.
     */
    @SneakyThrows
    public void printClosingSalesKassen(Context context, Store store, User me, Printer printer, List<ShiftBalanceListItemDTO> items){
        List<byte[]> data = getDataClosingPrinted(context, store, me, printer, items);
        com.minipos.device.Printer printPOS = null;
        try{
            printPOS = com.minipos.device.Printer.newInstance();

            if (!printPOS.ready()) {
                Log.d("april1", "The printer is not ready!");
                return;
            }
            for(int i = 0; i < data.size(); i++){
                printPOS.getOutputStream().write(data.get(i));
            }

            if (!printPOS.ready()) {
                Log.d("april2", "The printer is not ready!");
                return;
            }
            Log.d("april3", "Printer complete!");
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable e){
            e.printStackTrace();
            Log.d("april4", String.valueOf(e.getMessage()));
        }finally {
            if (printPOS != null)
                printPOS.close();
        }
    }

    /**
     * Builds the shift closing summary: reset, optional logo, store name and title, printed-at and
     * printed-by rows, then one row per ShiftBalanceListItemDTO, feed and cut.
     */
    public List<byte[]> getDataClosingPrinted(Context context, Store store, User user, Printer printer, List<ShiftBalanceListItemDTO> shiftBalanceListItemDTOS) {
        List<byte[]> byteList = new ArrayList<>();
        List<byte[]> kassenData = new ArrayList<byte[]>();

        // ESC @: initialize printer
        byte init[] = new byte[] { 0x1B, 0x40 };

        kassenData.add(init);

        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 1, 1);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        NumberFormat decimalFormat = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd MMM yyyy");

        String separatorLine = "";
        for(int j = 0; j<printer.getNumberCols(); j++) {
            separatorLine += "-";
        }

        byte[] bytes;
        StringBuilder sb = new StringBuilder();
        try {
            kassenData.add(PRINT_ALIGN_CENTER);

            if(printer.isWithLogo()) {
                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380.0);
                if (logoBitmap != null) {
                    bytes = null;
                    try {
                        bytes = Helper.decodeBitmap(logoBitmap);
                        kassenData.add(bytes);
                        kassenData.add("\r\n".getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            kassenData.add(store.getName().getBytes());
            kassenData.add("\r\n".getBytes());
            kassenData.add(context.getString(R.string.closing_sales).getBytes());
            kassenData.add(PRINT_ALIGN_LEFT);
            kassenData.add("\r\n".getBytes());

            // Header rows use the closing header widths, with the value prefixed by a colon, e.g.
            // the printed label followed by : and the current date and time.
            sb.append(
                    Helper.paddingRight(
                            context.getString(R.string.printed),
                            printer.getClosingSalesHeaderLeftCols()
                    )
            );
            sb.append(
                    Helper.paddingRight(
                            String.format(": %s",simpleDateFormat.format(new Date())),
                            printer.getClosingSalesHeaderRightCols()
                    )
            );
            sb.append("\n");

            // The printed-by row appears only for a non-null user with a non-empty name.
            if(user!=null && user.getName()!=null && user.getName().length()>0) {
                sb.append(
                        Helper.paddingRight(
                                context.getString(R.string.printed_by),
                                printer.getClosingSalesHeaderLeftCols()
                        )
                );
                sb.append(
                        Helper.paddingRight(
                                String.format(": %s",user.getName()),
                                printer.getClosingSalesHeaderRightCols()
                        )
                );
                sb.append("\n");
            }

            sb.append("\n");

            kassenData.add(sb.toString().getBytes());

            sb.delete(0, sb.length());

            // Header entries use the header widths. Other entries: a group entry gets a blank line
            // before and a rule after, a summary entry a rule above, and a with-space entry is
            // indented by one space in its title. Flags combine, e.g. a group summary gets a blank
            // line, a rule, the row and a rule.
            for(ShiftBalanceListItemDTO shiftBalanceListItemDTO: shiftBalanceListItemDTOS) {
                if(shiftBalanceListItemDTO.isHeader()) {
                    sb.append(
                            Helper.paddingRight(
                                    shiftBalanceListItemDTO.getTitle(),
                                    printer.getClosingSalesHeaderLeftCols()
                            )
                    );

                    sb.append(
                            Helper.paddingLeft(
                                    String.format("%s", shiftBalanceListItemDTO.getValue()),
                                    printer.getClosingSalesHeaderRightCols()
                            )
                    );

                    sb.append("\n");
                } else {
                    if(shiftBalanceListItemDTO.isGroup()) {
                        sb.append("\n");
                    }

                    if(shiftBalanceListItemDTO.isSummary()) {
                        sb.append(separatorLine);
                        sb.append("\n");
                    }

                    if(shiftBalanceListItemDTO.isWithSpace()) {
                        sb.append(
                                Helper.paddingRight(
                                        String.format(" %s", shiftBalanceListItemDTO.getTitle()),
                                        printer.getClosingSalesItemLeftCols()
                                )
                        );

                        sb.append(
                                Helper.paddingLeft(
                                        String.format("%s", shiftBalanceListItemDTO.getValue()),
                                        printer.getClosingSalesItemRightCols()
                                )
                        );

                        sb.append("\n");
                    } else {
                        sb.append(
                                Helper.paddingRight(
                                        shiftBalanceListItemDTO.getTitle(),
                                        printer.getClosingSalesItemLeftCols()
                                )
                        );
                        // Here the value is passed as is, while the other rows wrap it in
                        // String.format, which turns a null value into the text null.
                        sb.append(
                                Helper.paddingLeft(
                                        shiftBalanceListItemDTO.getValue(),
                                        printer.getClosingSalesItemRightCols()
                                )
                        );

                        sb.append("\n");
                    }

                    if(shiftBalanceListItemDTO.isGroup()) {
                        sb.append(separatorLine);
                        sb.append("\n");
                    }
                }
            }

            sb.append("\n");
            kassenData.add(sb.toString().getBytes());

            sb.delete(0, sb.length());

            kassenData.add("\n\n\n".getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Feed and cut are added after the catch, so the summary is always cut.
        kassenData.add("\n\n".getBytes());
        // GS V 0: cut paper
        kassenData.add(new byte[] { 0x1D, 0x56, 0x00 });
        return kassenData;
    }

    /**
     * Clears the customer display and writes the name and the price as entries 0 and 1, each at
     * cursor position (index, 0). Device errors are caught and logged, and the display is closed
     * in finally.
     */
    public void sendToCustomerDisplayKassen(String itemName, String itemPrice) {
        List<byte[]> byteList = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        stringList.add(itemName);
        stringList.add(itemPrice);

        CustomerDisplay customerDisplay = null;

        try {
            customerDisplay = CustomerDisplay.newInstance();
            customerDisplay.clear();

            for(int i = 0; i< stringList.size(); i++) {
                customerDisplay.setCursorPos(i, 0);
                customerDisplay.write(stringList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d("april4", String.valueOf(t.getMessage()));
        } finally {
            if(customerDisplay != null) {
                customerDisplay.close();
            }
        }
    }

    /**
     * The bitmap is encoded with Helper.decodeBitmapQrCode before the display is opened. With a
     * null bitmap or a failed encoding the list stays empty, so get(0) throws after the display
     * was cleared; the exception handler prints it and finally closes the display.
     */
    public void sendBitmapToCustomerDisplayKassenNew(Bitmap qrIpaymu) {
        List<byte[]> byteList = new ArrayList<>();
        if (qrIpaymu != null) {
            try {
                byte[] bytes = Helper.decodeBitmapQrCode(qrIpaymu);
                byteList.add(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CustomerDisplay customerDisplay = null;

        try {
            customerDisplay = CustomerDisplay.newInstance();
            customerDisplay.clear();

            customerDisplay.displayImage(byteList.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if(customerDisplay != null) {
                customerDisplay.close();
            }
        }
    }

    /**
     * Kicks drawer pin 2 with argument 100 through a new CashDrawer; errors are printed and
     * swallowed, so callers cannot tell whether the drawer opened.
     */
    public void openCashDrawerPin2() {
        CashDrawer cashDrawer = null;

        try {
            cashDrawer = CashDrawer.newInstance();
            cashDrawer.kickOutPin2(100);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d("april4", String.valueOf(t.getMessage()));
        }
    }

    /**
     * Rethrows a checked exception unchecked, as the @SneakyThrows bodies above call it.
     */
    private static RuntimeException rethrow$(Throwable throwable) {
        // The explicit RuntimeException type argument lets the call compile without a throws
        // clause; sneakyThrow never returns, so callers write throw rethrow$(...) only to end the
        // statement for the compiler.
        return KassenFunctions.<RuntimeException>sneakyThrow(throwable);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
        // unchanged.
        throw (T) throwable;
    }
}
