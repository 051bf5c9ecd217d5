/*
 * Turns point-of-sale records (sales receipts, refunds, kitchen group slips, per-unit labels, QR
 * slips, shift closing and product sales reports) into text sections and sends them to a printer
 * through a posprinter IMyBinder. The connect methods open a USB or Bluetooth port chosen from a
 * prefixed address string and keep the static ISCONNECT flag in step with the binder's callbacks.
 * Every print method checks that flag and the binder before sending. Each one builds StringBuilder
 * sections first, then passes writeDataByYouself a ProcessData callback. When the binder runs that
 * callback, it converts the sections to bytes and wraps them in initialize, alignment, optional
 * logo, cut and drawer commands. The public copy-loop methods call the per-slip builders once per
 * configured copy, and tags in the printer's name such as [HT] or [QB] switch individual layout
 * details.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;
import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturn;
import java.util.ArrayList;
import java.util.List;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.UiExecute;
import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.DataForSendToPrinterPos80;
import net.posprinter.utils.PosPrinterDev;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.qpon.QponPrint;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import io.realm.RealmList;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;

public class MatrixFunctions {
    /**
     * Logo switch shared by all print methods. Each method sets it from the printer's isWithLogo
     * before queuing a job, and each ProcessData callback reads it when the binder invokes the
     * callback, so the value used is whatever the latest print call left at that moment.
     */
    static boolean logos;
    /**
     * Connection flag written only by the binder callbacks in the connect and disconnect methods;
     * every print method and openDrawer refuses to send while it is false. It is a single static
     * value and is not tied to any Printer record.
     */
    public static boolean ISCONNECT;
    public static PosPrinterDev.PortType portType;

    /**
     * Shared command buffer that each print method replaces with a new list when it starts.
     * printTestPage, printClosingSalesData and openDrawer also fill this static list inside their
     * callbacks and return it, while the other callbacks build and return a list of their own.
     */
    static List<byte[]> list = new ArrayList<>();
    /**
     * Sole instance, created when the class loads; the private constructor below keeps other
     * classes from making more. printFireOrderMatrix is the only instance method, so callers reach
     * it through this object.
     */
    private static MatrixFunctions mMatrixFunctions = new MatrixFunctions();
    private MatrixFunctions() {
    }
    /**
     * Returns the instance created by the class initializer, so no locking is needed here.
     */
    public static MatrixFunctions getInstance(){
        return mMatrixFunctions;
    }



    /**
     * Strips the connection-type prefix from a stored printer address. It recognises only 'TCP:',
     * 'BT:' and 'USB:', and only when the string is longer than four characters. For example,
     * 'TCP:abc' gives 'abc' and 'BT:xy' gives 'xy', while null, 'BT:1' (length 4) or an address
     * with no prefix all give an empty string.
     */
    public static String getAddress(String address){
        if(address!=null&&address.length()>4){
            if(address.substring(0,4).equals("TCP:")){
                return address.substring(4);
            }else if(address.substring(0,3).equals("BT:")){
                return address.substring(3);
            }else if(address.substring(0,4).equals("USB:")){
                return address.substring(4);
            }
        }
        return "";
    }

    /**
     * Classifies an address by its prefix: 4 for a 'BT:' address longer than four characters, and
     * 5 for everything else, including null, 'TCP:' and 'USB:' addresses. connect treats 5 as the
     * USB path.
     */
    public static int getPortTypeId(String address){
        if(address!=null&&address.length()>4){
            if(address.substring(0,3).equals("BT:")){
                return 4;
            }
        }
        return 5;
    }

    /**
     * Returns 9100 for a 'TCP:' address longer than four characters and 0 for any other input,
     * including null.
     */
    public static int getPortTypePortNo(String address){
        if(address!=null&&address.length()>4){
            if(address.substring(0,4).equals("TCP:")){
                return 9100;
            }
        }
        return 0;
    }

    /**
     * Opens a USB port for the given address. The outcome arrives later through the UiExecute
     * callbacks, which set ISCONNECT, so the flag is not yet updated when this method returns.
     */
    public static void connectUSB(Context context, String address, IMyBinder binder){
        try {
            binder.connectUsbPort(context, address, new UiExecute() {
                @Override
                public void onsucess() {
                    ISCONNECT=true;
                    MatrixFunctions.setPortType(PosPrinterDev.PortType.USB);
                }

                @Override
                public void onfailed() {
                    ISCONNECT=false;
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the connection land here; the user sees the
            // exception message in a long toast.
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens a Bluetooth port with the address exactly as given, so any 'BT:' prefix must already
     * be gone (connect removes it with replace). The outcome is reported only through ISCONNECT.
     */
    public static void connectBt(String address, IMyBinder binder){
        try {
            binder.connectBtPort(address, new UiExecute() {
                @Override
                public void onsucess() {
                    ISCONNECT=true;
                    // As soon as the link is up, the auto-return print-state command is written.
                    // The method starts listening for data from the printer only if that write
                    // succeeds.
                    binder.write(
                            DataForSendToPrinterPos80.openOrCloseAutoReturnPrintState(31),
                            new UiExecute() {
                                @Override
                                public void onsucess() {
                                    // A failure reported by the receive listener clears ISCONNECT,
                                    // so every print call after that point shows the not-connected
                                    // toast instead of sending.
                                    binder.acceptdatafromprinter(new UiExecute() {
                                        @Override
                                        public void onsucess() {

                                        }

                                        @Override
                                        public void onfailed() {
                                            ISCONNECT=false;
                                        }
                                    });
                                }
                                // If the setup command fails to write, ISCONNECT stays true and no
                                // listener is started.
                                @Override
                                public void onfailed() {

                                }
                            }
                    );
                }

                @Override
                public void onfailed() {
                    ISCONNECT=false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnects the current port through the binder, but only while ISCONNECT is true; when the
     * flag is already false the binder is not called at all.
     */
    public static void disconnectAll(IMyBinder binder){
        if(ISCONNECT){
            try {
                binder.disconnectCurrentPort(new UiExecute() {
                    @Override
                    public void onsucess() {
                        ISCONNECT=false;
                        Log.e("Matrix", "Binder has been disconnected");
                    }

                    @Override
                    public void onfailed() {
                        // A failed disconnect is only logged and leaves ISCONNECT true, so print
                        // methods will still try to send.
                        Log.e("Matrix", "Binder failed to disconnect");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Connects the printer at a prefixed address when isConnected is true; when it is false the
     * method does nothing. Addresses that getPortTypeId maps to 5 (anything not starting with
     * 'BT:', TCP included) take the USB branch, and the rest take the Bluetooth branch.
     */
    public static void connect(Context context, String printerName, String address, boolean isConnected, IMyBinder binder) {
        if(isConnected){
            if(getPortTypeId(address)==5){
                try {
                    // The USB branch runs even when ISCONNECT is already true, and it passes the
                    // address unchanged with its prefix included.
                    binder.connectUsbPort(context, address, new UiExecute() {
                        @Override
                        public void onsucess() {
                            ISCONNECT=true;
                            MatrixFunctions.setPortType(PosPrinterDev.PortType.USB);
                        }

                        @Override
                        public void onfailed() {
                            ISCONNECT=false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    // Bluetooth setup is skipped while ISCONNECT is true, so calling connect twice
                    // does not open a second Bluetooth link.
                    if(!ISCONNECT){
                        // String.replace removes every 'BT:' occurrence in the address, not only
                        // the leading one.
                        binder.connectBtPort(address.replace("BT:",""), new UiExecute() {
                            @Override
                            public void onsucess() {
                                ISCONNECT=true;
                                binder.write(
                                        DataForSendToPrinterPos80.openOrCloseAutoReturnPrintState(31),
                                        new UiExecute() {
                                            @Override
                                            public void onsucess() {
                                                binder.acceptdatafromprinter(new UiExecute() {
                                                    @Override
                                                    public void onsucess() {

                                                    }

                                                    @Override
                                                    public void onfailed() {
                                                        ISCONNECT=false;
                                                    }
                                                });
                                            }
                                            @Override
                                            public void onfailed() {

                                            }
                                        }
                                );
                            }
                            @Override
                            public void onfailed() {
                                ISCONNECT=false;
                                Log.e("Matrix","BT failed to connect");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Prints a short sample slip so a Printer's column settings can be checked: the store header,
     * a dashed rule, and the item/amount titles in the header widths. It then cuts the paper and
     * pulses the cash box. Returns true once the job is handed to the binder, and false when not
     * connected or when building throws.
     */
    public static boolean printTestPage(Context context, Store store, Printer printerSetting, IMyBinder binder) {
        String test = "";
        // The rule has one dash per printer column, so getNumberCols() of 32 gives a 32-character
        // line and zero columns give an empty line.
        for (int i = 0; i < printerSetting.getNumberCols(); i++) {
            test = test + "-";
        }
        logos= printerSetting.isWithLogo();
        try {
            if(binder!=null&& ISCONNECT){
                StringBuilder text=new StringBuilder();
                text.append(store.getReceiptHeader() + "\n\n");
                text.append(test + "\n");
                // The Item title is padded to the left header width and the Amount title to the
                // right header width, so both widths show up on paper.
                text.append(Helper.paddingRight(context.getString(R.string.item), printerSetting.getReceiptHeaderLeftCols()));
                text.append(Helper.paddingLeft(context.getString(R.string.amount), printerSetting.getReceiptHeaderRightCols()) + "\n");
                text.append(test + "\n\n");

                binder.writeDataByYouself(new UiExecute() {
                    @Override
                    public void onsucess() {
                    }

                    @Override
                    public void onfailed() {
                        // A send failure is reported later by a toast naming the printer; by then
                        // the method has already returned true.
                        Toast.makeText(context,"Print error "+printerSetting.getName(),Toast.LENGTH_SHORT).show();
                    }
                }, new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        // This callback rebuilds and returns the shared static list itself rather
                        // than a local one.
                        list=new ArrayList<>();
                        list.add(DataForSendToPrinterPos80.initializePrinter());
                        // print logo
                        if(logos) {
                            Bitmap logo= Helper.getLogoBitmap(context,store.getId());
                            if(logo!=null) {
                                try {
                                    // A null logo bitmap skips the logo, and an exception while
                                    // rasterising it is only logged; the text part still prints
                                    // either way.
                                    list.add(DataForSendToPrinterPos80.printRasterBmp(0, logo, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 420));
                                    list.add(DataForSendToPrinterPos80.printAndFeedLine());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // print text
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        byte[] data= StringUtils.strTobytes(text.toString());

                        list.add(data);
                        // cut paper
                        list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));
                        // open cash box
                        list.add(DataForSendToPrinterPos80.openCashboxRealtime(1, 1));
                        return list;
                    }
                });
                return true;
            }else{
                // Not connected: the user sees a toast naming the printer, nothing is queued and
                // false is returned.
                Toast.makeText(context,String.format(context.getString(R.string.str_printer_not_connected),printerSetting.getName()),Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints a sales receipt once per configured copy through printReceiptData. Arguments are
     * passed by position, so showButton becomes isServeBy, firstcall becomes cashdrawer, greenbtn
     * becomes isReprint and additionalText becomes the payment-charge label. With zero copies
     * nothing prints and true is returned.
     */
    public static boolean printReceiptMatrix(final Context context, int via, Store store, Printer printerSetting, SalesOrder order, boolean showButton, boolean firstcall, boolean greenbtn, String additionalText, IMyBinder binder) {
        boolean success=true;
        for(int i = 0; i< printerSetting.getPrintCopies(); i++){
            if (i > 0) {
                // Only the first copy may open the cash drawer: from the second copy on, the
                // cashdrawer argument is forced to false.
                firstcall = false;
            }

            // means only one receipt required
            if (i > 0 && showButton) {
                break;
            }
            // Each copy overwrites success and a failure does not stop the loop, so the result
            // reflects only the last copy attempted.
            success=printReceiptData(context, via, store, printerSetting, order, showButton, firstcall, greenbtn, additionalText, binder);
        }
        return success;
    }

    /**
     * Refund counterpart of printReceiptMatrix with the same copy rules. Its showButton, firstcall
     * and greenbtn arrive in printRefundData as isReceiptCheck, isDraft and isReprint.
     */
    public static boolean printRefundMatrix(Context context, int via, Store store, Printer printerSetting, SalesReturn salesReturn, boolean showButton, boolean firstcall, boolean greenbtn, IMyBinder binder) {
        boolean success=true;
        for(int i = 0; i< printerSetting.getPrintCopies(); i++){
            if (i > 0) {
                firstcall = false;
            }

            // means only one receipt required
            if (i > 0 && showButton) {
                break;
            }
            success=printRefundData(context, via, store, printerSetting, salesReturn, showButton, firstcall, greenbtn, binder);
        }
        return success;
    }


    /**
     * Builds the receipt text for an order and sends it to the connected printer.
     */
    private static boolean printReceiptData(final Context context, final int iFrom, final Store store, Printer printer, SalesOrder order, boolean isServeBy, boolean cashdrawer, boolean isReprint, String paymentChargelabel, IMyBinder binder) {

        // The static list is replaced on every call. The send callback below fills its own local
        // list when it runs, so a second call started before the binder invokes the first
        // callback does not share bytes with it.
        list = new ArrayList<>();

        // Threshold for the payment due date further down: a due date prints only if it is after
        // this moment.
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, so this sets 1 February 1970 and keeps the current time of
        // day.
        c.set(1970, 1, 1);

        NumberFormat.getNumberInstance();
        // Default-locale formatter used for every quantity, price and amount on the receipt. It
        // applies the locale's grouping, so 1234.5 prints as '1,234.5' in a US English locale.
        NumberFormat df = NumberFormat.getInstance(Locale.getDefault());

        // p is used only for the [PPT] printed-at stamp, p1 for the order time, and p2 for
        // date-only values (the [HOT] order time, due date and credit payment dates).
        SimpleDateFormat p = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat p1 = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat p2 = new SimpleDateFormat("dd MMM yyyy");

        // Dashed rule as wide as the printer's column count, reused for every separator on the
        // receipt.
        String br = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            br += "-";
        }

        // Set here for the callback below, which reads it only when the binder invokes it.
        logos = printer.isWithLogo();
        // Section buffers: builder2 is the centred header, builder the left-aligned order info,
        // and builder3 the centred notes and footer. builder5 (table/queue) and builder6 (items
        // and totals) are created further down. The callback prints them in the order header,
        // info, table/queue, items, footer.
        final StringBuilder builder = new StringBuilder();
        final StringBuilder builder2 = new StringBuilder();
        final StringBuilder builder3 = new StringBuilder();

        try {
            if (binder != null && ISCONNECT) {

                // Status 'X' puts the voided marker above everything else in the header.
                if (order.getStatus().equals("X")) {
                    builder2.append(context.getString(R.string.voided));
                    builder2.append("\r\n");
                }

                // With isServeBy set and the store's receipt-check title not normal, the
                // not-receipt title replaces both the reprint marker and the store header.
                if (isServeBy && !store.isReceiptCheckTitleNormal()) {
                    builder2.append(context.getString(R.string.not_receipt));
                } else {
                    if (isReprint) {
                        builder2.append(context.getString(R.string.reprint__));
                        builder2.append("\r\n");
                    }
                    builder2.append(store.getReceiptHeader());
                }

                builder2.append("\r\n");

                builder.append("\r\n");

                // The remark feeds two places. A plain remark goes into the info block, while a
                // remark containing one of the eight order-type keywords tested below is shown in
                // the centred table/queue block.
                String remarkOrder = order.getRemarkOrder(order);

                if (isServeBy) {
                    // Printers whose name contains [HOT] show only the order date without the
                    // time; both branches follow the same rule.
                    if (!printer.getName().contains("[HOT]")) {
                        builder.append(String.format("%s : %s", context.getString(R.string.time_r), p1.format(order.getOrderTime())));
                    } else {
                        builder.append(String.format("%s : %s", context.getString(R.string.time_r), p2.format(order.getOrderTime())));
                    }

                    builder.append("\n");
                    // isServeBy prints the server's name in this line; otherwise the cashier's
                    // name is printed.
                    builder.append(String.format("%s : %s", context.getString(R.string.served_by), order.getServeByName()));

                } else {

                    if (!printer.getName().contains("[HOT]")) {
                        builder.append(String.format("%s : %s", context.getString(R.string.time_r), p1.format(order.getOrderTime())));
                    } else {
                        builder.append(String.format("%s : %s", context.getString(R.string.time_r), p2.format(order.getOrderTime())));
                    }

                    builder.append("\n");
                    builder.append(String.format("%s : %s", context.getString(R.string.cashier), order.getCashierName()));

                }

                builder.append("\r\n");

                // The customer line appears only when the order has a non-empty customer name.
                if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                    builder.append(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()));
                    builder.append("\r\n");
                }

                // A remark is printed here only when it contains none of the order-type keywords;
                // keyword remarks go to the table/queue block further down instead.
                if (remarkOrder != null && remarkOrder.length() > 0
                        && !remarkOrder.contains("QPON")
                        && !remarkOrder.contains("DINE-IN")
                        && !remarkOrder.contains("TAKE-AWAY")
                        && !remarkOrder.contains("DELIVERY")
                        && !remarkOrder.contains("GOFOOD")
                        && !remarkOrder.contains("GRABFOOD")
                        && !remarkOrder.contains("SHOPEEFOOD")
                        && !remarkOrder.contains("TRAVELOKA-EATS")) {
                    builder.append(String.format("%s", remarkOrder));
                    builder.append("\r\n");
                }

                // Tracks the cashier of the previous item in the [MOD] layout, so a heading is
                // printed only when the cashier changes.
                String cashierName = "";
                String beforeCashierName = "";

                // Running sum of item quantities, printed as the number of items when the store
                // turns that on.
                double queryTotalQty = 0;
                // The order number line is skipped when the number is empty or when the store
                // hides order numbers.
                if (order.getOrderNo() != null && order.getOrderNo().length() > 0 && (!store.isHideOrderNo())) {
                    builder.append(String.format("#%s", order.getOrderNo()));
                    builder.append("\r\n");
                }

                builder.append(br);
                builder.append("\n");

                // table / queue block, printed centered
                StringBuilder builder5 = new StringBuilder();
                // Entered only for resto-mode-only stores, and then only when the remark holds an
                // order-type keyword, a table number exists, or the store uses queue numbers.
                if (store.isRestoModeOnly() && (remarkOrder != null && (remarkOrder.contains("QPON")
                        || remarkOrder.contains("DINE-IN")
                        || remarkOrder.contains("TAKE-AWAY")
                        || remarkOrder.contains("DELIVERY")
                        || remarkOrder.contains("GOFOOD")
                        || remarkOrder.contains("GRABFOOD")
                        || remarkOrder.contains("SHOPEEFOOD")
                        || remarkOrder.contains("TRAVELOKA-EATS")) || (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue())) {
                    // With a table, a keyword remark prints as 'REMARK (table)'; otherwise a queue
                    // number is combined with the table when one is available.
                    if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                        if (remarkOrder != null && (remarkOrder.contains("QPON")
                                || remarkOrder.contains("DINE-IN")
                                || remarkOrder.contains("TAKE-AWAY")
                                || remarkOrder.contains("DELIVERY")
                                || remarkOrder.contains("GOFOOD")
                                || remarkOrder.contains("GRABFOOD")
                                || remarkOrder.contains("SHOPEEFOOD")
                                || remarkOrder.contains("TRAVELOKA-EATS"))) {

                            builder5.append(String.format("%s (%s)", remarkOrder, order.getTableNo()));
                        } else {
                            // The queue number goes here unless the printer name contains [QB],
                            // which moves it to the footer. [Q*] uses getQueueNoMasking, [Q2D]
                            // uses getQueueNoMaskingAndReset, and any other printer uses
                            // getQueueNo, giving for example 'Q No. 12 (T5)'.
                            if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]")) {
                                if (printer.getName().contains("[Q*]")) {
                                    builder5.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    builder5.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                } else {
                                    builder5.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                                }
                            } else {
                                // When no queue line applies (no queue number, queues off, or a
                                // [QB] printer), only the table number is printed.
                                builder5.append(order.getTableNo());
                            }
                        }
                    } else {
                        // Without a table, the block shows the queue number, with the keyword
                        // remark in brackets when there is one.
                        if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]")) {
                            if (remarkOrder != null && (remarkOrder.contains("QPON")
                                    || remarkOrder.contains("DINE-IN")
                                    || remarkOrder.contains("TAKE-AWAY")
                                    || remarkOrder.contains("DELIVERY")
                                    || remarkOrder.contains("GOFOOD")
                                    || remarkOrder.contains("GRABFOOD")
                                    || remarkOrder.contains("SHOPEEFOOD")
                                    || remarkOrder.contains("TRAVELOKA-EATS"))) {

                                if (printer.getName().contains("[Q*]")) {
                                    builder5.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    builder5.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                                } else {
                                    builder5.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                                }
                            } else {
                                if (printer.getName().contains("[Q*]")) {
                                    builder5.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    builder5.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                } else {
                                    builder5.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                }
                            }
                        } else if (remarkOrder != null) {
                            // Fallback when no queue line applies: whatever remark exists is
                            // printed, keyword or not, and an empty remark leaves a blank centred
                            // line.
                            builder5.append(remarkOrder);
                        }
                    }

                    // Closing line break for the block, added whenever the block was entered, even
                    // if nothing else was appended.
                    builder5.append("\n");
                }

                // item lines and summary, printed left aligned
                StringBuilder builder6 = new StringBuilder();
                // [MOD] printers list only the items returned for the order's modifying cashiers
                // and group them under cashier headings. Other printers use the regular receipt
                // item list.
                if (printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]")) {
                    int mod = 0;
                    List<String> cashiersMod = order.getCashiersMod();
                    for (SalesOrderItem orderItem : order.getActiveOrderItemsByModifiedBy(cashiersMod)) {

                        queryTotalQty = queryTotalQty + orderItem.getQty();

                        // The cashier name is looked up per item, and consecutive items with the
                        // same cashier share one heading.
                        cashierName = order.getCashierName(orderItem);
                        boolean htCashier = beforeCashierName.equals(cashierName);
                        if (!htCashier) {
                            beforeCashierName = cashierName;
                        }

                        // A heading is a dashed rule, the upper-cased cashier name and another
                        // rule. For items by cashiers A, A, B, headings appear before the first
                        // and third items. An empty cashier name matches the initial empty string
                        // and gets no heading.
                        if (!htCashier) {
                            // mod counts the items already processed, so the extra blank line
                            // appears only before the first item's heading.
                            if (mod == 0) {
                                builder6.append("\n");
                            }
                            builder6.append(br);
                            builder6.append("\n");
                            builder6.append(beforeCashierName.toUpperCase());
                            builder6.append("\n");
                            builder6.append(br);
                            builder6.append("\n");
                        }

                        // Compact layout puts each item on one line: quantity, name (with the
                        // variant joined by ' - ') and amount, in the compact column widths.
                        if (store.isReceiptCompact()) {
                            String itemName = orderItem.getItemName();
                            if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                itemName = String.format("%s - %s", orderItem.getItemName(), orderItem.getItemVariantName());
                            }

                            // Long names are cut to one less than the item width, so with a width
                            // of 20 a 25-character name keeps its first 19 characters.
                            if (itemName.length() > printer.getReceiptCompactItemCols()) {
                                itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                            }

                            builder6.append(Helper.paddingLeft(String.format("%s ", df.format(orderItem.getQty())), printer.getReceiptCompactQtyCols()));
                            builder6.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                            builder6.append(Helper.paddingLeft(df.format(orderItem.getAmount()), printer.getReceiptCompactAmountCols()));
                            builder6.append("\n");

                        } else {
                            // Full layout: name and variant on separate lines, then an optional
                            // serial number and notes, then a row of price, 'x'-quantity and
                            // amount.
                            if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                builder6.append(String.format("%s\n%s", orderItem.getItemName(), orderItem.getItemVariantName()));
                            } else {
                                builder6.append(orderItem.getItemName());
                            }

                            builder6.append("\n");

                            if (orderItem.getSerialNo() != null && orderItem.getSerialNo().length() > 0) {
                                builder6.append(String.format("%s : %s", context.getString(R.string.serial_no), orderItem.getSerialNo()));
                                builder6.append("\n");
                            }

                            // Item notes print outside resto mode, or in resto mode only when the
                            // store chooses to print them.
                            if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                                if (orderItem.getNotes() != null && orderItem.getNotes().length() > 0) {
                                    builder6.append(orderItem.getNotes());
                                    builder6.append("\n");
                                }
                            }

                            // The price text ends with a space before the 'x'-quantity column. For
                            // example, price 1.5, quantity 2 and amount 3 give '1.5 ', 'x2' and
                            // '3' in their columns.
                            builder6.append(Helper.paddingLeft(String.format("%s ", df.format(orderItem.getPrice())), printer.getReceiptItemPriceCols()));
                            builder6.append(Helper.paddingRight(String.format("x%s", df.format(orderItem.getQty())), printer.getReceiptItemQtyCols()));
                            builder6.append(Helper.paddingLeft(df.format(orderItem.getAmount()), printer.getReceiptItemAmountCols()));

                            builder6.append("\n");
                        }

                        // Combo contents are listed unless the store hides combo items.
                        if (!store.isReceiptHideComboItems()) {
                            if (orderItem.getOrderItemProducts() != null && orderItem.getOrderItemProducts().size() > 0) {

                                for (SalesOrderItemProduct salesOrderItemProduct : orderItem.getOrderItemProducts()) {
                                    // Per-product surcharge inside the combo, shown as '(+price)'
                                    // only when it is positive.
                                    double productAddOnPrice = salesOrderItemProduct.getAdditionalPrice(salesOrderItemProduct);
                                    // The printed quantity is the combo quantity times the product
                                    // quantity, so 2 combos with 1.5 of a product print '3x'.
                                    String productName = String.format("%sx %s", df.format(orderItem.getQty() * salesOrderItemProduct.getQty()), salesOrderItemProduct.getItemName());
                                    if (productAddOnPrice > 0) {
                                        productName = String.format("%sx %s (+%s)", df.format(orderItem.getQty() * salesOrderItemProduct.getQty()), salesOrderItemProduct.getItemName(), df.format(productAddOnPrice));
                                    }

                                    // A product variant replaces the plain text with 'Nx name
                                    // (variant)', again adding the surcharge when it is positive.
                                    if (salesOrderItemProduct.getItemVariantName() != null && salesOrderItemProduct.getItemVariantName().length() > 0) {
                                        productName = String.format("%sx %s (%s)", df.format(orderItem.getQty() * salesOrderItemProduct.getQty()), salesOrderItemProduct.getItemName(), salesOrderItemProduct.getItemVariantName());
                                        if (productAddOnPrice > 0) {
                                            productName = String.format("%sx %s (%s) (+%s)", df.format(orderItem.getQty() * salesOrderItemProduct.getQty()), salesOrderItemProduct.getItemName(), salesOrderItemProduct.getItemVariantName(), df.format(productAddOnPrice));
                                        }
                                    }
                                    builder6.append(productName);
                                    builder6.append("\n");
                                }
                            }
                        }

                        // Add-ons print under the item, with '+price' in the price column followed
                        // by the total add-on quantity and name.
                        if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn salesOrderItemAddOn : orderItem.getOrderItemAddOns()) {
                                // The add-on quantity scales with the item, so an extra quantity
                                // of 2 on an item quantity of 3 prints 'x6'.
                                double qty = salesOrderItemAddOn.getExtraQty(salesOrderItemAddOn) * orderItem.getQty();
                                builder6.append(Helper.paddingLeft(String.format("+%s ", df.format(salesOrderItemAddOn.getPrice())), printer.getReceiptItemPriceCols()));
                                builder6.append(String.format("x%s %s", df.format(qty), salesOrderItemAddOn.getName()));
                                builder6.append("\n");
                            }
                        }

                        // Item discounts print only when the amount is positive; a positive rate
                        // adds the getDiscountPct percentage in brackets.
                        if (orderItem.getDiscountAmount() > 0D) {
                            String name = Helper.getOrderItemDiscountName(orderItem);
                            if (orderItem.getDiscountRate() > 0D) {
                                builder6.append(String.format("%s -%s (%s%%)", name, df.format(orderItem.getDiscountAmount()), df.format(orderItem.getDiscountPct())));
                            } else {
                                builder6.append(String.format("%s -%s", name, df.format(orderItem.getDiscountAmount())));
                            }

                            builder6.append("\n");
                        }

                        mod++;
                    }
                } else {

                    // Regular path: getReceiptActiveOrderItemList receives the store's
                    // merge-quantity setting. Each item gets the same compact or full layout,
                    // combo, add-on and discount lines as the [MOD] branch, but without cashier
                    // headings.
                    for (SalesOrderItem orderItem : order.getReceiptActiveOrderItemList(store.isReceiptMergeQty())) {
                        queryTotalQty = queryTotalQty + orderItem.getQty();

                        if (store.isReceiptCompact()) {
                            String itemName = orderItem.getItemName();
                            if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                itemName = String.format("%s - %s", orderItem.getItemName(), orderItem.getItemVariantName());
                            }

                            // Same truncation rule as the [MOD] branch: the item width minus one
                            // character.
                            if (itemName.length() > printer.getReceiptCompactItemCols()) {
                                itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                            }

                            builder6.append(Helper.paddingLeft(String.format("%s ", df.format(orderItem.getQty())), printer.getReceiptCompactQtyCols()));
                            builder6.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                            builder6.append(Helper.paddingLeft(df.format(orderItem.getAmount()), printer.getReceiptCompactAmountCols()));
                            builder6.append("\n");

                        } else {
                            if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                builder6.append(String.format("%s\n%s", orderItem.getItemName(), orderItem.getItemVariantName()));
                            } else {
                                builder6.append(orderItem.getItemName());
                            }

                            builder6.append("\n");

                            if (orderItem.getSerialNo() != null && orderItem.getSerialNo().length() > 0) {
                                builder6.append(String.format("%s : %s", context.getString(R.string.serial_no), orderItem.getSerialNo()));
                                builder6.append("\n");
                            }

                            if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                                if (orderItem.getNotes() != null && orderItem.getNotes().length() > 0) {
                                    builder6.append(orderItem.getNotes());
                                    builder6.append("\n");
                                }
                            }

                            builder6.append(Helper.paddingLeft(String.format("%s ", df.format(orderItem.getPrice())), printer.getReceiptItemPriceCols()));
                            builder6.append(Helper.paddingRight(String.format("x%s", df.format(orderItem.getQty())), printer.getReceiptItemQtyCols()));
                            builder6.append(Helper.paddingLeft(df.format(orderItem.getAmount()), printer.getReceiptItemAmountCols()));
                            builder6.append("\n");
                        }

                        if (!store.isReceiptHideComboItems()) {
                            if (orderItem.getOrderItemProducts() != null && orderItem.getOrderItemProducts().size() > 0) {

                                for (SalesOrderItemProduct salesOrderItemProduct : orderItem.getOrderItemProducts()) {
                                    double productAddOnPrice = salesOrderItemProduct.getAdditionalPrice(salesOrderItemProduct);
                                    String productName = String.format("%sx %s", df.format(orderItem.getQty() * salesOrderItemProduct.getQty()), salesOrderItemProduct.getItemName());
                                    if (productAddOnPrice > 0) {
                                        productName = String.format("%sx %s (+%s)", df.format(orderItem.getQty() * salesOrderItemProduct.getQty()), salesOrderItemProduct.getItemName(), df.format(productAddOnPrice));
                                    }

                                    if (salesOrderItemProduct.getItemVariantName() != null && salesOrderItemProduct.getItemVariantName().length() > 0) {
                                        productName = String.format("%sx %s (%s)", df.format(orderItem.getQty() * salesOrderItemProduct.getQty()), salesOrderItemProduct.getItemName(), salesOrderItemProduct.getItemVariantName());
                                        if (productAddOnPrice > 0) {
                                            productName = String.format("%sx %s (%s) (+%s)", df.format(orderItem.getQty() * salesOrderItemProduct.getQty()), salesOrderItemProduct.getItemName(), salesOrderItemProduct.getItemVariantName(), df.format(productAddOnPrice));
                                        }
                                    }
                                    builder6.append(productName);
                                    builder6.append("\n");
                                }
                            }
                        }

                        if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn salesOrderItemAddOn : orderItem.getOrderItemAddOns()) {
                                double qty = salesOrderItemAddOn.getExtraQty(salesOrderItemAddOn) * orderItem.getQty();
                                builder6.append(Helper.paddingLeft(String.format("+%s ", df.format(salesOrderItemAddOn.getPrice())), printer.getReceiptItemPriceCols()));
                                builder6.append(String.format("x%s %s", df.format(qty), salesOrderItemAddOn.getName()));
                                builder6.append("\n");
                            }
                        }

                        if (orderItem.getDiscountAmount() > 0D) {
                            String name = Helper.getOrderItemDiscountName(orderItem);
                            if (orderItem.getDiscountRate() > 0D) {
                                builder6.append(String.format("%s -%s (%s%%)", name, df.format(orderItem.getDiscountAmount()), df.format(orderItem.getDiscountPct())));
                            } else {
                                builder6.append(String.format("%s -%s", name, df.format(orderItem.getDiscountAmount())));
                            }

                            builder6.append("\n");
                        }
                    }
                }

                // Rule closing the item list; the summary rows and total follow under it.
                builder6.append(br);
                builder6.append("\n");

                // Coupons applied to the order. A non-empty list on its own is enough to print the
                // subtotal block.
                List<QponPrint> qponPrintList = order.getCouponAppliedByQpon(context, order);
                boolean addSummaryRow = false;
                // The subtotal and adjustment rows appear only when at least one adjustment
                // exists; a plain order goes straight from the item rule to the total.
                if (order.getTaxAmount() > 0
                        || order.getServiceChargeAmount() > 0
                        || order.getDiscountAmount() > 0
                        || order.getShippingCost() > 0
                        || order.getRedeemedAmount() > 0
                        || order.getPaymentChargeAmount() > 0
                        || order.getRoundedAmount() != 0
                        || (qponPrintList != null && qponPrintList.size() > 0)) {

                    // The subtotal row shows getOrderAmount in the summary amount width.
                    builder6.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
                    builder6.append(Helper.paddingLeft(df.format(order.getOrderAmount()), printer.getReceiptSummaryAmountCols()));
                    builder6.append("\n");

                    // Discount label: the discount's name when set, else 'Disc. N%' when a
                    // percentage exists, else 'Disc. '. The amount is printed with a leading
                    // minus.
                    if (order.getDiscountAmount() > 0D) {
                        if (order.getDiscountName() != null && order.getDiscountName().length() > 0) {
                            builder6.append(Helper.paddingRight(order.getDiscountName(), printer.getReceiptSummaryLabelCols()));
                        } else {
                            if (order.getDiscountPct() > 0D) {
                                builder6.append(Helper.paddingRight(String.format("Disc. %s%%", df.format(order.getDiscountPct())), printer.getReceiptSummaryLabelCols()));
                            } else {
                                builder6.append(Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols()));
                            }
                        }

                        builder6.append(Helper.paddingLeft(String.format("-%s", df.format(order.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                        addSummaryRow = true;
                    }

                    // qpon coupon
                    if (qponPrintList != null && qponPrintList.size() > 0) {
                        // Each coupon prints its name and a negated amount, and a blank line then
                        // separates the coupons from the following rows.
                        for (QponPrint qponPrint : qponPrintList) {
                            builder6.append(Helper.paddingRight(qponPrint.getCouponName(), printer.getReceiptSummaryLabelCols()));
                            builder6.append(Helper.paddingLeft(String.format("-%s", df.format(qponPrint.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                            builder6.append("\n");
                        }

                        builder6.append("\n");

                        addSummaryRow = true;
                    }

                    // The service charge row shows only when the charge is not included in prices;
                    // [HT] and [HTS%] printers drop the percentage from the label.
                    if (!store.isServiceChargeIncluded() && order.getServiceChargeAmount() > 0D) {
                        if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                            builder6.append(Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
                        } else {
                            builder6.append(Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), df.format(order.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
                        }

                        builder6.append(Helper.paddingLeft(String.format("%s", df.format(order.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                        addSummaryRow = true;
                    }

                    // Shipping row, printed only when the cost is positive.
                    if (order.getShippingCost() > 0D) {
                        builder6.append(Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()));
                        builder6.append(Helper.paddingLeft(String.format("%s", df.format(order.getShippingCost())), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                        addSummaryRow = true;
                    }

                    // The tax row uses the store's tax name. [HT] and [HTS%] printers omit the
                    // percentage, while others show the name followed by, for example, '10%'.
                    if (order.getTaxAmount() > 0D) {
                        if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                            builder6.append(Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
                        } else {
                            builder6.append(Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), df.format(order.getTaxPct())), printer.getReceiptSummaryLabelCols()));
                        }

                        builder6.append(Helper.paddingLeft(String.format("%s", df.format(order.getTaxAmount())), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                        addSummaryRow = true;
                    }

                    // Redeemed loyalty points: the label carries the point count and the amount is
                    // negated.
                    if (order.getRedeemedAmount() > 0D) {
                        builder6.append(Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), df.format(order.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
                        builder6.append(Helper.paddingLeft(String.format("-%s", df.format(order.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                        addSummaryRow = true;
                    }

                    // A flat payment charge (rate of zero) prints under the generic payment-charge
                    // label. Percentage charges are printed later, after rounding, with the
                    // caller's label.
                    if (order.getPaymentChargeRate() == 0D) {
                        if (order.getPaymentChargeAmount() > 0D) {
                            builder6.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                            builder6.append(Helper.paddingLeft(String.format("%s", df.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                            builder6.append("\n");
                            addSummaryRow = true;
                        }
                    }

                    // onlineTransFeeAmount
                    if (order.getPaymentChargeAmount() == 0D) {
                        // The online transaction fee shares the payment-charge label and prints
                        // only when the order has no payment charge, so the two never appear on
                        // the same receipt.
                        double onlineTransFeeAmount = order.getOnlineTransFeeAmount();
                        if (onlineTransFeeAmount > 0D) {
                            builder6.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                            builder6.append(Helper.paddingLeft(String.format("%s", df.format(onlineTransFeeAmount)), printer.getReceiptSummaryAmountCols()));
                            builder6.append("\n");
                            addSummaryRow = true;
                        }
                    }

                    // Rounding is printed with its sign flipped, so a rounded amount of 0.2 prints
                    // '-0.2' and -0.3 prints '0.3'.
                    if (order.getRoundedAmount() != 0D) {
                        builder6.append(Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols()));
                        builder6.append(Helper.paddingLeft(String.format("%s", df.format(order.getRoundedAmount() * -1)), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                        addSummaryRow = true;
                    }

                    // A percentage payment charge uses the label passed in by the caller
                    // (additionalText in printReceiptMatrix), followed by the percentage.
                    if (order.getPaymentChargeRate() > 0 && order.getPaymentChargeAmount() > 0D) {
                        builder6.append(Helper.paddingRight(String.format("%s %s%%", paymentChargelabel, df.format(order.getPaymentChargePct())), printer.getReceiptSummaryLabelCols()));
                        builder6.append(Helper.paddingLeft(String.format("%s", df.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                        addSummaryRow = true;
                    }
                }

                // When any summary row was printed and the store includes tax or service charge in
                // its prices without a separate amount, a rule is added before the total.
                if (addSummaryRow) {
                    if ((store.isPriceTaxIncluded() && order.getTaxAmount() == 0D && store.getTaxPercent() > 0D)
                            || (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0D && store.getServiceChargePercent() > 0D)) {
                        builder6.append(br);
                        builder6.append("\n");
                    }
                }

                // The total line prints on every receipt that reaches this point, with the order's
                // currency symbol in front.
                builder6.append(Helper.paddingRight(context.getString(R.string.total), printer.getReceiptSummaryLabelCols()));
                builder6.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), df.format(order.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
                builder6.append("\n");

                // Decides whether payment details and the store footer are printed. Orders with a
                // payment mode id above zero qualify, but a remark containing QPON also requires
                // the order to be paid.
                boolean isShowPaymentMode = false;
                if (remarkOrder != null && remarkOrder.contains("QPON")) {
                    if (order.getPaymentModeId() > 0 && order.isPaid()) {
                        isShowPaymentMode = true;
                    }
                } else {
                    if (order.getPaymentModeId() > 0) {
                        isShowPaymentMode = true;
                    }
                }

                if (isShowPaymentMode) {

                    // A positive promo amount prints as a negative row before the payment mode and
                    // is subtracted from the amount shown for that mode below.
                    double grabFunPromo = order.getGrabFundPromo();
                    if (grabFunPromo > 0) {
                        builder6.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                        builder6.append(Helper.paddingLeft(String.format("%s", df.format(grabFunPromo * -1)), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                    }

                    // The first payment mode row uses the mode's name as its label; the amount is
                    // chosen in the next steps.
                    builder6.append(Helper.paddingRight(order.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                    double PaymentAmount = order.getPaymentAmount();
                    // Payment mode id 1 used alone shows the tendered amount rather than the
                    // payment amount, so 100 tendered against an 85 total prints 100 on this row.
                    if (order.getPaymentModeId() == 1 && order.getPaymentModeId2() == 0) {
                        PaymentAmount = order.getTenderedAmount();
                    }

                    // For payment modes 16 and 17 the shipping cost is added to the amount shown.
                    // The check is >= 0, so a zero cost adds nothing and a negative one is left
                    // out.
                    if (order.getPaymentModeId() == 16 || order.getPaymentModeId() == 17) {
                        if (order.getShippingCost() >= 0) {
                            PaymentAmount += order.getShippingCost();
                        }
                    }

                    // The promo is deducted from the amount shown unless the result would be
                    // negative: 50 paid with a 10 promo shows 40, while 5 paid with a 10 promo
                    // shows 5.
                    double deduct = PaymentAmount - grabFunPromo;

                    if (deduct < 0) {
                        deduct = PaymentAmount;
                    }

                    builder6.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), df.format(deduct)), printer.getReceiptSummaryAmountCols()));
                    builder6.append("\n");
                    // Reference line for the first payment, printed when one was recorded.
                    if (order.getPaymentRef() != null && order.getPaymentRef().length() > 0) {
                        builder6.append(String.format("Ref : %s", order.getPaymentRef()));

                        builder6.append("\n");
                    }

                    // Printers whose name contains [HJT] never show the payment due date.
                    if (!printer.getName().contains("[HJT]")) {

                        // The due date prints only when it falls after the 1 February 1970
                        // threshold set at the top of the method.
                        if (order.getPaymentDueDate() != null && order.getPaymentDueDate().after(c.getTime())) {
                            builder6.append(String.format("%s : %s", context.getString(R.string.payment_due_date), p2.format(order.getPaymentDueDate())));
                            builder6.append("\n");
                        }
                    }

                    // Second payment mode for split payments. Mode id 1 in this slot shows
                    // getAmountDualPayment2 instead of getPaymentAmount2.
                    if (order.getPaymentModeId2() > 0) {

                        double PaymentAmount2 = order.getPaymentAmount2();
                        if (order.getPaymentModeId2() == 1) {
                            PaymentAmount2 = order.getAmountDualPayment2();
                        }

                        builder6.append(Helper.paddingRight(order.getPaymentModeName2(), printer.getReceiptSummaryLabelCols()));
                        builder6.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), df.format(PaymentAmount2)), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");

                        if (order.getPaymentRef2() != null && order.getPaymentRef2().length() > 0) {
                            builder6.append(String.format("Ref : %s", order.getPaymentRef2()));

                            builder6.append("\n");
                        }
                    }

                    // Each credit payment gets an amount row and a date line, followed by the
                    // outstanding balance.
                    if (order.getCreditPaymentAmount() > 0) {

                        for (CreditPayment creditPayment : order.getCreditPayments()) {
                            builder6.append(Helper.paddingRight(creditPayment.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                            builder6.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), df.format(creditPayment.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));
                            builder6.append("\n");
                            builder6.append(String.format("%s : %s", context.getString(R.string.payment_date), p2.format(creditPayment.getPaymentDate())));
                            builder6.append("\n");
                        }

                        // Outstanding is the total minus getCreditPaymentAmount, so a total of 100
                        // with 60 paid gives 40. The value is not clamped, so overpayment prints
                        // as a negative number.
                        double oustanding = order.getTotalAmount() - order.getCreditPaymentAmount();

                        builder6.append(Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols()));
                        builder6.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), df.format(oustanding)), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                    }

                    // Change line, printed only when positive.
                    if (order.getChangeAmount() > 0) {
                        builder6.append(Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols()));
                        builder6.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), df.format(order.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                    }

                    // Tax-inclusive stores with a tax percent but no separate tax amount get a
                    // rule and a DPP row from getDPPTaxAmount, unless the printer name contains
                    // [HTD].
                    if (!printer.getName().contains("[HTD]")) {
                        if (store.isPriceTaxIncluded() && order.getTaxAmount() == 0D) {

                            if (store.getTaxPercent() > 0D) {

                                builder6.append(br);
                                builder6.append("\n");

                                double DPP = order.getDPPTaxAmount(store);
                                builder6.append(Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols()));
                                builder6.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), df.format(DPP)), printer.getReceiptSummaryAmountCols()));
                                builder6.append("\n");
                            }
                        }
                    }

                    // Inclusive tax note, skipped for deposit orders. [HT] and [HTS%] printers
                    // show only the tax name; others also show the rate and the amount from
                    // getInclusiveTaxAmount.
                    if (store.isPriceTaxIncluded()) {
                        if (order.getTaxAmount() == 0D && store.getTaxPercent() > 0D && !order.isDeposit()) {
                            builder6.append("\n");
                            if (!printer.getName().contains("[HT]") && !printer.getName().contains("[HTS%]")) {
                                builder6.append(String.format("%s %s %s%% (%s %s)", context.getString(R.string.inclusive), store.getTaxName(), df.format(store.getTaxPercent()), order.getCurrencySymbol(), df.format(order.getInclusiveTaxAmount(store))));
                            } else {
                                builder6.append(String.format("%s %s", context.getString(R.string.inclusive), store.getTaxName()));
                            }
                            builder6.append("\n");
                        }
                    }

                    // Inclusive service charge note, shown when the store includes the charge in
                    // its prices, the order carries no separate charge, and the store rate is
                    // positive.
                    if (store.isServiceChargeIncluded()) {
                        if (order.getServiceChargeAmount() == 0D && store.getServiceChargePercent() > 0D) {
                            // The separating blank line is added here only for stores that are not
                            // tax-inclusive.
                            if (!store.isPriceTaxIncluded()) {
                                builder6.append("\n");
                            }
                            String inclServiceCharge = String.format("%s %s", context.getString(R.string.incl), context.getString(R.string.service_charge));
                            if (!printer.getName().contains("[HT]") && !printer.getName().contains("[HTS%]")) {
                                builder6.append(String.format("%s %s%% (%s %s)", inclServiceCharge, df.format(store.getServiceChargePercent()), order.getCurrencySymbol(), df.format(order.getInclusiveServiceChargeAmount(store))));
                            } else {
                                builder6.append(String.format("%s (%s %s)", inclServiceCharge, order.getCurrencySymbol(), df.format(order.getInclusiveServiceChargeAmount(store))));
                            }
                            builder6.append("\n");
                        }
                    }

                    // The item count is queryTotalQty, the sum of quantities, so 2 of one item and
                    // 1 of another prints 3.
                    if (store.isReceiptPrintNumberItems()) {
                        String printCountItem = String.format("%s: %s", context.getString(R.string.number_of_items), df.format(queryTotalQty));
                        builder6.append("\n");
                        builder6.append(printCountItem);
                        builder6.append("\n");
                    }

                    // Order-level notes follow the count, with blank lines around them.
                    if (order.getNotes() != null && order.getNotes().length() > 0) {
                        builder6.append("\n");
                        builder6.append(order.getNotes());
                        builder6.append("\n");
                    }

                    // Collection info is appended to the info block (builder), not to the totals,
                    // so it prints near the top of the receipt under the order details.
                    if (store.isShowCollect()) {
                        String collectBy = order.getCollectionInfo(context);
                        if (collectBy != null && collectBy.length() > 0) {
                            builder.append("\n");
                            builder.append(collectBy);
                        }
                    }

                    // Delivery block: a label, then the recipient with the phone in brackets when
                    // present, then the address, subdistrict and city on separate lines.
                    if (order.getShippingAddress() != null && order.getShippingAddress().length() > 0) {
                        builder6.append("\n");
                        builder6.append(String.format("%s :", context.getString(R.string.shipping_to)));

                        if (order.getShippingTo() != null && order.getShippingTo().length() > 0) {
                            builder6.append("\n");

                            if (order.getShippingPhone() != null && order.getShippingPhone().length() > 0) {
                                builder6.append(String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                            } else {
                                builder6.append(String.format("%s", order.getShippingTo()));
                            }

                        }

                        builder6.append("\n");
                        builder6.append(String.format("%s", order.getShippingAddress()));
                        if (order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0) {
                            builder6.append("\n");
                            builder6.append(String.format("%s", order.getShippingSubdistrictName()));
                        }

                        if (order.getShippingCityName() != null && order.getShippingCityName().length() > 0) {
                            builder6.append("\n");
                            builder6.append(String.format("%s", order.getShippingCityName()));
                        }

                        // The postal code goes on the same line as the last address part printed,
                        // after a space.
                        if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0) {
                            builder6.append(String.format(" %s", order.getShippingPostalCode()));
                        }

                        builder6.append("\n");
                    }

                    // Loyalty points block, for stores with points and only for orders that have a
                    // customer and non-zero beginning or balance points.
                    if (store.isWithLPoint()) {
                        if (order.getCustomerId() > 0 && (order.getBeginningPoints() > 0 || order.getBalancePoints() > 0 )) {
                            builder6.append("\n");
                            builder6.append(Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
                            builder6.append(Helper.paddingLeft(String.format("%s", df.format(order.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                            builder6.append("\n");

                            builder6.append(Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
                            builder6.append(Helper.paddingLeft(String.format("%s", df.format(order.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));
                            builder6.append("\n");

                            // The redeemed points row is left out when no points were redeemed.
                            if (order.getRedeemedPoints() > 0) {
                                builder6.append(Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols()));
                                builder6.append(Helper.paddingLeft(String.format("%s", df.format(order.getRedeemedPoints())), printer.getReceiptSummaryAmountCols()));
                                builder6.append("\n");
                            }

                            builder6.append(Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols()));
                            builder6.append(Helper.paddingLeft(String.format("%s", df.format(order.getBalancePoints())), printer.getReceiptSummaryAmountCols()));
                            builder6.append("\n");
                        }
                    }

                    // Deposit top-up orders append the beginning balance, the top-up and the
                    // resulting balance to the info block (builder), so these rows print under the
                    // order details rather than with the totals.
                    if (order.isDeposit()) {
                        DepositSummary depositSummary = order.getDepositSummary();
                        int beginning = 0;
                        // Each value is read in its own try, so a null summary or a failing getter
                        // leaves that value at 0 while the others still print.
                        try {
                            beginning = depositSummary.getBeginning();
                        } catch (Exception ignored) {
                        }
                        int topup = 0;
                        try {
                            topup = depositSummary.getTopup();
                        } catch (Exception ignored) {
                        }
                        int balance = 0;
                        try {
                            balance = depositSummary.getBalance();
                        } catch (Exception ignored) {
                        }

                        builder.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("%s", df.format(beginning)), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");

                        builder.append(Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("%s", df.format(topup)), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");

                        builder.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("%s", df.format(balance)), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");
                    }

                    // Orders whose payment mode is named 'Deposit' print their deposit movement
                    // the same way, using the redeemed label for the middle row.
                    if (order.getPaymentModeName().equals("Deposit")) {

                        DepositSummary depositSummary = order.getDepositSummary();
                        int beginning = 0;
                        try {
                            beginning = depositSummary.getBeginning();
                        } catch (Exception ignored) {
                        }
                        int redeem = 0;
                        try {
                            redeem = depositSummary.getTopup();
                        } catch (Exception ignored) {
                        }
                        int balance = 0;
                        try {
                            balance = depositSummary.getBalance();
                        } catch (Exception ignored) {
                        }

                        builder.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("%s", df.format(beginning)), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");

                        builder.append(Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("%s", df.format(redeem)), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");

                        builder.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("%s", df.format(balance)), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");
                    }

                    // Server line: stores that track servers print it on every receipt; otherwise
                    // it appears only when the server's id differs from the cashier's.
                    if (store.isTrackServer()) {
                        // print serve by
                        builder6.append("\n");
                        builder6.append(String.format("%s : %s", context.getString(R.string.served_by), order.getServeByName()));
                        builder6.append("\n");
                    } else if (order.getServeById() != order.getCashierId()) {
                        builder6.append("\n");
                        builder6.append(String.format("%s : %s", context.getString(R.string.served_by), order.getServeByName()));
                        builder6.append("\n");
                    }

                    builder6.append("\r\n");

                    // queue number in the footer for [QB] printers
                    if (printer.getName().contains("[QB]") && store.isRestoModeOnly()) {

                        // For [QB] printers in resto-mode-only stores, the queue number moves to
                        // this footer, with 'Q No.' on its own line above the number.
                        if (remarkOrder != null && (
                                remarkOrder.contains("QPON")
                                        || remarkOrder.contains("DINE-IN")
                                        || remarkOrder.contains("TAKE-AWAY")
                                        || remarkOrder.contains("DELIVERY")
                                        || remarkOrder.contains("GOFOOD")
                                        || remarkOrder.contains("GRABFOOD")
                                        || remarkOrder.contains("SHOPEEFOOD")
                                        || remarkOrder.contains("TRAVELOKA-EATS")
                        )
                                || (order.getTableNo() != null && order.getTableNo().length() > 0)
                                || (store.isWithQueue())) {

                            // Without a table, the footer shows the queue number, with any keyword
                            // remark in brackets.
                            if (order.getTableNo() == null || order.getTableNo().length() <= 0) {
                                if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                    if (remarkOrder != null && (remarkOrder.contains("QPON")
                                            || remarkOrder.contains("DINE-IN")
                                            || remarkOrder.contains("TAKE-AWAY")
                                            || remarkOrder.contains("DELIVERY")
                                            || remarkOrder.contains("GOFOOD")
                                            || remarkOrder.contains("GRABFOOD")
                                            || remarkOrder.contains("SHOPEEFOOD")
                                            || remarkOrder.contains("TRAVELOKA-EATS"))) {
                                        if (printer.getName().contains("[Q*]")) {
                                            builder3.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            builder3.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                                        } else {
                                            builder3.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                                        }
                                    } else if (printer.getName().contains("[Q*]")) {
                                        builder3.append(String.format("Q No.\n%s", Helper.getQueueNoMasking(store, order)));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        builder3.append(String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, order)));
                                    } else {
                                        builder3.append(String.format("Q No.\n%s", Helper.getQueueNo(store, order)));
                                    }
                                }
                            } else {
                                // With a table, the footer shows the queue number and table only
                                // when the remark holds no order-type keyword; a keyword remark
                                // with a table leaves the footer without a queue line.
                                if ((remarkOrder == null
                                        || (remarkOrder != null && (!remarkOrder.contains("QPON") && !remarkOrder.contains("DINE-IN") && !remarkOrder.contains("TAKE-AWAY") && !remarkOrder.contains("DELIVERY") && !remarkOrder.contains("GOFOOD") && !remarkOrder.contains("GRABFOOD") && !remarkOrder.contains("SHOPEEFOOD") && !remarkOrder.contains("TRAVELOKA-EATS"))))
                                        && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                    if (printer.getName().contains("[Q*]")) {
                                        builder3.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        builder3.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                    } else {
                                        builder3.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                                    }
                                }
                            }

                            // Blank lines after the queue block, added whenever the outer
                            // condition held, even if no queue line was written.
                            builder3.append("\n\n");
                        }
                    }

                    // The store footer is printed only in this branch, that is, only when payment
                    // details are shown.
                    builder3.append(store.getReceiptFooter());
                    builder3.append("\r\n");
                } else {
                    // Orders without a payment mode (or unpaid QPON orders) skip payments, points,
                    // deposits and the footer. Their item count, notes and delivery address go to
                    // the centred notes block instead of the left-aligned totals.
                    if (store.isReceiptPrintNumberItems()) {
                        String printCountItem = String.format("%s: %s", context.getString(R.string.number_of_items), df.format(queryTotalQty));
                        builder3.append("\n");
                        builder3.append(printCountItem);
                        builder3.append("\n");
                    }

                    if (order.getNotes() != null && order.getNotes().length() > 0) {
                        builder3.append("\n");
                        builder3.append(order.getNotes());
                        builder3.append("\n");
                    }

                    if (store.isShowCollect()) {
                        String collectBy = order.getCollectionInfo(context);
                        if (collectBy != null && collectBy.length() > 0) {
                            builder.append("\n");
                            builder.append(collectBy);
                        }
                    }

                    if (order.getShippingAddress() != null && order.getShippingAddress().length() > 0) {
                        builder3.append("\n");
                        builder3.append(String.format("%s :", context.getString(R.string.shipping_to)));

                        if (order.getShippingTo() != null && order.getShippingTo().length() > 0) {
                            builder3.append("\n");

                            if (order.getShippingPhone() != null && order.getShippingPhone().length() > 0) {
                                builder3.append(String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                            } else {
                                builder3.append(String.format("%s", order.getShippingTo()));
                            }

                        }

                        builder3.append("\n");
                        builder3.append(String.format("%s", order.getShippingAddress()));
                        if (order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0) {
                            builder3.append("\n");
                            builder3.append(String.format("%s", order.getShippingSubdistrictName()));
                        }

                        if (order.getShippingCityName() != null && order.getShippingCityName().length() > 0) {
                            builder3.append("\n");
                            builder3.append(String.format("%s", order.getShippingCityName()));
                        }

                        if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0) {
                            builder3.append(String.format(" %s", order.getShippingPostalCode()));
                        }

                        builder3.append("\n");
                    }

                    // A trailing line break is added only when something was written to the block.
                    if (builder3.length() > 0) {
                        builder3.append("\r\n");
                    }
                }

                // [PPT] printers add a printed-at stamp, with seconds, at the bottom.
                if (printer.getName().contains("[PPT]")) {
                    builder3.append("\n");
                    builder3.append(String.format("%s: %s", context.getString(R.string.printed_), p.format(new Date())));
                    builder3.append("\n");
                }

                // These are aliases of the same builder objects; the callback reads the sections
                // through these names.
                final StringBuilder builder4 = builder;
                final StringBuilder header = builder2;
                final StringBuilder notes = builder3;

                notes.append("\n\n\n");

                // The drawer opens only when all of these hold: payment mode id 1 took a positive
                // amount in either slot; this is the first copy (cashdrawer); and the slip is not
                // a reprint or the store lets reprints open it. A reprint in a store with
                // isDisableReprintOpenDrawer set therefore never opens the drawer.
                final boolean openDrawer = ((order.getPaymentModeId() == 1 && order.getPaymentAmount() > 0D) || (order.getPaymentModeId2() == 1 && order.getPaymentAmount2() > 0D)) && cashdrawer && (!isReprint || !store.isDisableReprintOpenDrawer());
                // The send outcome is ignored, so a failed write gives no feedback; the method's
                // return value only says the job was queued.
                UiExecute uiExecute = new UiExecute() {
                    @Override
                    public void onsucess() {
                    }

                    @Override
                    public void onfailed() {

                    }
                };

                ProcessData passdata = new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        List<byte[]> list = new ArrayList<>();
                        // initialize the printer
                        list.add(DataForSendToPrinterPos80.initializePrinter());

                        if (logos) {
                            // logo
                            Bitmap logo = Helper.getLogoBitmap(context, store.getId());
                            if (logo != null) {
                                try {
                                    list.add(DataForSendToPrinterPos80.printRasterBmp(0, logo, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 420));
                                    list.add(DataForSendToPrinterPos80.printAndFeedLine());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Each section is converted separately so that its alignment command can
                        // be placed in front of it in the list.
                        byte[] header_ = StringUtils.strTobytes(header.toString());
                        byte[] buffer_ = StringUtils.strTobytes(builder4.toString());
                        byte[] buffer2_ = StringUtils.strTobytes(builder5.toString());
                        byte[] buffer6_ = StringUtils.strTobytes(builder6.toString());
                        byte[] notes_ = StringUtils.strTobytes(notes.toString());

                        // center
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(header_);

                        // left
                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(buffer_);

                        // center
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(buffer2_);

                        // left
                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(buffer6_);

                        // center
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(notes_);

                        // cut
                        list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));

                        // open cashdrawer
                        if (openDrawer) {
                            // The drawer command is sent after the cut command.
                            list.add(DataForSendToPrinterPos80.openCashboxRealtime(1, 1));
                        }

                        return list;
                    }
                };
                // Queues the job; the binder later calls processDataBeforeSend to get the bytes.
                binder.writeDataByYouself(uiExecute, passdata);
                return true;
            } else {
                Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), printer.getName()), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while building shows its message in a toast, and the method returns
            // false.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return false;
        }

        // Reached only from the not-connected branch, after its toast.
        return false;
    }

    /**
     * Prints a refund slip for a SalesReturn: a centred header with the refund title, left-aligned
     * info and item lines, a total, then a cut. Unlike the sales receipt it has no summary,
     * payment section, footer text or drawer command. Returns true once queued, and false when not
     * connected or when building throws.
     */
    private static boolean printRefundData(Context context, int index, Store store, Printer printer, SalesReturn salesReturn, boolean isReceiptCheck, boolean isDraft, boolean isReprint, IMyBinder binder) {
        list = new ArrayList<>();
        Calendar oDate = Calendar.getInstance();
        oDate.set(1970, 1, 1);
        NumberFormat nf = NumberFormat.getNumberInstance();
        NumberFormat nfCurrency = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");

        String sDash = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            sDash += "-";
        }

        logos = printer.isWithLogo();

        StringBuilder builderInfo = new StringBuilder();
        StringBuilder builderHeader = new StringBuilder();
        StringBuilder builderFooter = new StringBuilder();

        try {
            if (binder != null && ISCONNECT) {
                if (salesReturn.getStatus().equals("X")) {
                    builderHeader.append(context.getString(R.string.voided));
                    builderHeader.append("\r\n");
                }
                // In receipt-check mode with a title that is not normal, the not-receipt title
                // replaces the reprint marker, the refund title and the store header.
                if (isReceiptCheck && !store.isReceiptCheckTitleNormal()) {
                    builderHeader.append(context.getString(R.string.not_receipt));
                } else {
                    if (isReprint) {
                        builderHeader.append(context.getString(R.string.reprint__));
                        builderHeader.append("\r\n");
                    }
                    // The refund title sits above the store header, separated by a blank line.
                    builderHeader.append(context.getString(R.string.refund__));
                    builderHeader.append("\r\n\r\n");
                    builderHeader.append(store.getReceiptHeader());
                }
                builderHeader.append("\r\n");

                builderInfo.append("\r\n");
                builderInfo.append(String.format("%s : %s", context.getString(R.string.time_r), sdf.format(salesReturn.getReturnTime())));
                builderInfo.append("\n");
                // The served-by label is filled with the cashier's name here.
                builderInfo.append(String.format("%s : %s", context.getString(R.string.served_by), salesReturn.getCashierName()));
                builderInfo.append("\r\n");
                if (salesReturn.getCustomerName() != null && salesReturn.getCustomerName().length() > 0) {
                    builderInfo.append(String.format("%s : %s", context.getString(R.string.customer), salesReturn.getCustomerName()));
                    builderInfo.append("\r\n");
                }
                if (salesReturn.getOrderNo() != null && salesReturn.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                    builderInfo.append(String.format("#%s", salesReturn.getOrderNo()));
                    builderInfo.append("\r\n");
                }
                builderInfo.append(sDash).append("\n");

                StringBuilder builderItems = new StringBuilder();
                // Uses the same compact or full item layout as the sales receipt, with the return
                // items' prices, quantities and amounts; combo contents are not listed.
                for (SalesReturnItem item : salesReturn.getReturnItems()) {
                    if (store.isReceiptCompact()) {
                        String itemName = item.getItemName();
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            itemName = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                        }
                        if (itemName.length() > printer.getReceiptCompactItemCols()) {
                            itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                        }
                        builderItems.append(Helper.paddingLeft(String.format("%s ", nfCurrency.format(item.getQty())), printer.getReceiptCompactQtyCols()));
                        builderItems.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                        builderItems.append(Helper.paddingLeft(nfCurrency.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                        builderItems.append("\n");
                    } else {
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            builderItems.append(String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                        } else {
                            builderItems.append(item.getItemName());
                        }
                        builderItems.append("\n");
                        if (item.getSerialNo() != null && item.getSerialNo().length() > 0) {
                            builderItems.append(String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                            builderItems.append("\n");
                        }
                        if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) && item.getNotes() != null && item.getNotes().length() > 0) {
                            builderItems.append(item.getNotes());
                            builderItems.append("\n");
                        }
                        builderItems.append(Helper.paddingLeft(String.format("%s ", nfCurrency.format(item.getPrice())), printer.getReceiptItemPriceCols()));
                        builderItems.append(Helper.paddingRight(String.format("x%s", nfCurrency.format(item.getQty())), printer.getReceiptItemQtyCols()));
                        builderItems.append(Helper.paddingLeft(nfCurrency.format(item.getAmount()), printer.getReceiptItemAmountCols()));
                        builderItems.append("\n");
                    }

                    if (item.getReturnItemAddOns() != null && item.getReturnItemAddOns().size() > 0) {
                        for (SalesReturnItemAddOn itemAddOn : item.getReturnItemAddOns()) {
                            // The add-on quantity is the extra quantity times the returned item's
                            // quantity.
                            double addOnQty = itemAddOn.getExtraQty(itemAddOn) * item.getQty();
                            builderItems.append(Helper.paddingLeft(String.format("+%s ", nfCurrency.format(itemAddOn.getPrice())), printer.getReceiptItemPriceCols()));
                            builderItems.append(String.format("x%s %s", nfCurrency.format(addOnQty), itemAddOn.getName()));
                            builderItems.append("\n");
                        }
                    }

                    // Discount line; with a positive rate, the rate value is printed in brackets
                    // as a percentage.
                    if (item.getDiscountAmount() > 0.0) {
                        String discountName = Helper.getOrderItemDiscountName(item);
                        if (item.getDiscountRate() > 0.0) {
                            builderItems.append(String.format("%s -%s (%s%%)", discountName, nfCurrency.format(item.getDiscountAmount()), nfCurrency.format(item.getDiscountRate())));
                        } else {
                            builderItems.append(String.format("%s -%s", discountName, nfCurrency.format(item.getDiscountAmount())));
                        }
                        builderItems.append("\n");
                    }
                }
                // Only a rule and the total follow the items, and the total carries the return's
                // currency symbol.
                builderItems.append(sDash);
                builderItems.append("\n");
                builderItems.append(Helper.paddingRight(context.getString(R.string.total), printer.getReceiptSummaryLabelCols()));
                builderItems.append(Helper.paddingLeft(String.format("%s %s", salesReturn.getCurrencySymbol(), nfCurrency.format(salesReturn.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
                builderItems.append("\n");

                // The footer holds only feed lines, printed centred before the cut.
                builderFooter.append("\n\n\n");

                // Send failures are not reported; a true return only means the job was queued.
                binder.writeDataByYouself(new UiExecute() {
                    @Override
                    public void onsucess() {
                    }

                    @Override
                    public void onfailed() {
                    }
                }, new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        List<byte[]> list = new ArrayList<>();
                        list.add(DataForSendToPrinterPos80.initializePrinter());

                        if (logos) {
                            Bitmap logoBitmap = Helper.getLogoBitmap(context, store.getId());
                            if (logoBitmap != null) {
                                try {
                                    list.add(DataForSendToPrinterPos80.printRasterBmp(0, logoBitmap, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 420));
                                    list.add(DataForSendToPrinterPos80.printAndFeedLine());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        byte[] bytesHeader = StringUtils.strTobytes(builderHeader.toString());
                        byte[] bytesInfo = StringUtils.strTobytes(builderInfo.toString());
                        byte[] bytesItems = StringUtils.strTobytes(builderItems.toString());
                        byte[] bytesFooter = StringUtils.strTobytes(builderFooter.toString());

                        // 49 = centre, 48 = left
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(bytesHeader);
                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(bytesInfo);
                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(bytesItems);
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(bytesFooter);

                        list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));
                        return list;
                    }
                });
                return true;
            }
            Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), printer.getName()), Toast.LENGTH_SHORT).show();
            return false;
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints kitchen or group slips once per copy and stops at the first failed copy. Printers
     * whose name contains [LBL] get per-unit labels from printLabelReceipt; others get a new-order
     * slip from the private overload, with isAdditional and isCancelled both false.
     */
    public static boolean printReceiptGroupMatrix(Context context, Store store, User user, Printer printer, SalesOrder salesOrder, boolean isReprint, IMyBinder binder) {
        boolean success = true;

        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (printer.getName().contains("[LBL]")) {
                success = printLabelReceipt(context, store, printer, salesOrder, binder);
            } else {
                success = printReceiptGroupMatrix(context, store, user, printer, salesOrder, false, false, isReprint, binder);
            }
            // With zero copies the loop never runs and true is returned.
            if (!success) {
                break;
            }
        }

        return success;
    }

    /**
     * Prints the shipping-label bitmap once per copy, stopping at the first failure.
     */
    public static boolean printReceiptShipper(Context context, Store store, Printer printer, SalesOrder salesOrder, IMyBinder binder, Bitmap shipperLabel) {
        boolean success = true;
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            success = printShippingLabel(context, store, printer, salesOrder, binder, shipperLabel);
            if (!success) {
                break;
            }
        }

        return success;
    }

    /**
     * Sends a supplied label bitmap between a line break and five feed lines, then cuts. Returns
     * false with a toast when not connected, and false when queuing throws.
     */
    public static boolean printShippingLabel(Context context, Store store, Printer printer, SalesOrder salesOrder, IMyBinder binder, Bitmap shippingBitmapLabel) {
        if (binder != null && ISCONNECT) {
            list = new ArrayList<>();
            Calendar oDate = Calendar.getInstance();
            oDate.set(1970, 1, 1);
            NumberFormat nf = NumberFormat.getNumberInstance();
            NumberFormat nfCurrency = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");

            String sDash = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                sDash += "-";
            }

            StringBuilder builderHeader = new StringBuilder();

            StringBuilder builderFooter = new StringBuilder();

            try {

                builderHeader.append("\r\n");

                // Together with the next line, this gives five feed lines after the image.
                builderFooter.append("\n\n\n");
                builderFooter.append("\n\n");

                binder.writeDataByYouself(new UiExecute() {
                    @Override
                    public void onsucess() {
                    }

                    @Override
                    public void onfailed() {
                    }
                }, new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        List<byte[]> list = new ArrayList<>();
                        list.add(DataForSendToPrinterPos80.initializePrinter());

                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        byte[] bytesHeader = StringUtils.strTobytes(builderHeader.toString());
                        list.add(bytesHeader);

                        list.add(DataForSendToPrinterPos80.printRasterBmp(0, shippingBitmapLabel, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 420)); //420 lebar
                        list.add(DataForSendToPrinterPos80.printAndFeedLine());

                        byte[] bytesFooter = StringUtils.strTobytes(builderFooter.toString());
                        list.add(bytesFooter);

                        list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));//全切纸 feed and cut paper
                        return list;
                    }
                });
                return true;
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), printer.getName()), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Prints one label per unit ordered. Each label shows the queue number, a running 'n/total'
     * counter, the customer, the item, combo contents, add-ons, notes and the print time. Items
     * are filtered by the printer's product groups, and the counter and total use the same filter.
     */
    private static boolean printLabelReceipt(Context context, Store store, Printer printer, SalesOrder salesOrder, IMyBinder binder) {
        try {
            if (binder != null && ISCONNECT) {
                list = new ArrayList<>();
                Calendar oDate = Calendar.getInstance();
                oDate.set(1970, 1, 1);
                NumberFormat nf = NumberFormat.getNumberInstance();
                NumberFormat nfCurrency = NumberFormat.getInstance(Locale.getDefault());
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");

                StringBuilder builder = new StringBuilder();

                // The first pass totals the quantity of every item this printer will label, so the
                // counter can show, for example, '2/5'.
                double totalQty = 0f;
                for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                    boolean valid = true;
                    // Combo items (productComboId above zero) always pass. Other items pass only
                    // when the printer has no product-group list or the item's group is in that
                    // list.
                    if (item.getProductComboId() <= 0 && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        valid = false;
                        for (ProductGroup validProductGroup : printer.getValidProductGroups()) {
                            if (item.getProductGroupId() == validProductGroup.getId()) {
                                valid = true;
                                break;
                            }
                        }
                    }
                    if (valid) {
                        totalQty += item.getQty();
                    }

                }

                int iCount = 1;
                for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                    boolean valid = true;
                    if (item.getProductComboId() <= 0 && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        valid = false;
                        for (ProductGroup validProductGroup : printer.getValidProductGroups()) {
                            if (item.getProductGroupId() == validProductGroup.getId()) {
                                valid = true;
                                break;
                            }
                        }
                    }
                    if (valid) {
                        // One label per unit: the loop runs while j is below the quantity, so a
                        // quantity of 2 prints two labels and a fractional 1.5 also prints two.
                        for (int j = 0; j < item.getQty(); j++) {
                            // The queue number follows the same [Q*] / [Q2D] / plain choice as the
                            // receipts, padded to the left header width.
                            if (printer.getName().contains("[Q*]")) {
                                builder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMasking(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                            } else if (printer.getName().contains("[Q2D]")) {
                                builder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                            } else {
                                builder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNo(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                            }
                            // The counter is the running label number over the filtered total, so
                            // items with quantities 2 and 1 give '1/3', '2/3' and '3/3'.
                            builder.append(Helper.paddingLeft(String.format("%s/%s", nfCurrency.format(iCount), nfCurrency.format(totalQty)), printer.getReceiptHeaderRightCols()));
                            builder.append("\n");

                            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                                builder.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                                builder.append("\n");
                            }

                            if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                                builder.append(String.format("%s (%s)", item.getItemName(), item.getItemVariantName()));
                            } else {
                                builder.append(item.getItemName());
                            }
                            builder.append("\n");

                            // Combo contents list every product, scaled by the item quantity; no
                            // product-group filter applies to them here.
                            if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                                for (SalesOrderItemProduct itemProduct : item.getOrderItemProducts()) {
                                    if (itemProduct.getItemVariantName() != null && itemProduct.getItemVariantName().length() > 0) {
                                        builder.append(String.format("%sx %s (%s)", nfCurrency.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName()));
                                    } else {
                                        builder.append(String.format("%sx %s", nfCurrency.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName()));
                                    }
                                    builder.append("\n");
                                }
                            }

                            // Add-ons print as '* name'; [AXQ] printers add the scaled quantity,
                            // as in '* 2x name'.
                            if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                                for (SalesOrderItemAddOn itemAddOn : item.getOrderItemAddOns()) {
                                    double addOnQty = itemAddOn.getExtraQty(itemAddOn) * item.getQty();
                                    String addOnText = String.format("* %s", itemAddOn.getName());
                                    if (printer.getName().contains("[AXQ]")) {
                                        addOnText = String.format("* %sx %s", nfCurrency.format(addOnQty), itemAddOn.getName());
                                    }

                                    builder.append(addOnText);
                                    builder.append("\n");
                                }
                            }

                            // Kitchen notes print in brackets, upper-cased on [UPN] printers.
                            if (item.getFNotes() != null && item.getFNotes().length() > 0) {
                                if (printer.getName().contains("[UPN]")) {
                                    builder.append(String.format("(%s)", item.getFNotes().toUpperCase()));
                                } else {
                                    builder.append(String.format("(%s)", item.getFNotes()));
                                }
                                builder.append("\n");
                            }
                            // Each label ends with the current time and three line breaks. All
                            // labels go out as one job with a single cut.
                            builder.append(sdf.format(new Date()));
                            builder.append("\n");
                            builder.append("\n");
                            builder.append("\n");

                            iCount++;
                        }
                    }
                }

                binder.writeDataByYouself(new UiExecute() {
                    @Override
                    public void onsucess() {
                    }

                    @Override
                    public void onfailed() {
                    }
                }, new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        List<byte[]> list = new ArrayList<>();
                        list.add(DataForSendToPrinterPos80.initializePrinter());

                        byte[] bRecData = StringUtils.strTobytes(builder.toString());
                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(bRecData);

                        list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));//全切纸 feed and cut paper
                        return list;
                    }
                });
                return true;
            } else {
                Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), printer.getName()), Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception ex) {
            // Failures while building or queuing are logged and the method returns false.
            ex.printStackTrace();
            Log.d("error", String.valueOf(ex.getMessage()));
        }
        return false;
    }


    /**
     * Builds one kitchen or group slip. isAdditional prints only the added items under the
     * additionals title, isCancelled prints the cancelled items under the cancelled title, and
     * with neither set the active items print as a new order. Items pass through
     * populateOrderItemReceiptGroupTextData, which applies the printer's product groups and, when
     * the order has course lines, groups them by course. Returns true once queued, even if no item
     * passed the filters, and false when not connected or on any Throwable.
     */
    private static boolean printReceiptGroupMatrix(Context mContext, Store store, User user, Printer printer, SalesOrder order, boolean isAdditional, boolean isCancelled, boolean isReprint, IMyBinder myBinder) {

        try {

            if (myBinder != null && ISCONNECT) {

                list = new ArrayList<>();

                Calendar mCalendar = Calendar.getInstance();
                mCalendar.set(1970, 1, 1);

                //NUMBER FORMAT
                NumberFormat.getNumberInstance();
                NumberFormat localeFormat = NumberFormat.getInstance(Locale.getDefault());

                SimpleDateFormat mdformat = new SimpleDateFormat("dd MMM yyyy HH:mm");
                new SimpleDateFormat("dd MMM yyyy");

                //PRINTER DOTS LINE
                String dots = "";
                for (int i = 0; i < printer.getNumberCols(); i++) {
                    dots += "-";
                }

                // A fixed 20-dash rule, used between dine-in and take-away items and handed to the
                // item formatter as the [WL] separator.
                String shortDots = "";
                for (int i = 0; i < 20; i++) {
                    shortDots += "-";
                }

                logos = printer.isWithLogo();

                // Sections in print order, alternating centred and left alignment: stringLogo
                // centred, stringInfo left, stringTable centred, stringCourse left, stringQueue
                // centred, stringBody left, stringTakeAway centred, stringNotes left.
                StringBuilder stringLogo = new StringBuilder();
                StringBuilder stringInfo = new StringBuilder();
                StringBuilder stringTable = new StringBuilder();
                StringBuilder stringCourse = new StringBuilder();
                StringBuilder stringQueue = new StringBuilder();
                StringBuilder stringBody = new StringBuilder();
                StringBuilder stringTakeAway = new StringBuilder();
                StringBuilder stringNotes = new StringBuilder();

                // An error while composing the text is only logged; the sections built up to that
                // point are still sent.
                try {
                    //PRINTER NAME
                    if (printer.isForCashier()) {
                        // Printers flagged for the cashier print a backup-printer line at the top.
                        stringLogo.append("* BACKUP PRINTER *");
                        stringLogo.append("\r\n");
                    }

                    // [PN] printers print their own name, without the tag, as a heading.
                    if (printer.getName().contains("[PN]")) {
                        stringLogo.append(printer.getName().replace("[PN]", ""));
                        stringLogo.append("\r\n");
                    }

                    // Title: additionals for added items; new order for active items, with '(R)'
                    // on reprints; cancelled when printing cancellations or when the order status
                    // is 'X'.
                    if (isAdditional) {
                        stringLogo.append(mContext.getString(R.string.additionals));
                    } else if (!isCancelled && !order.getStatus().equals("X")) {
                        if (isReprint) {
                            stringLogo.append(String.format("%s (R)", mContext.getString(R.string.new_order)));
                        } else {
                            stringLogo.append(mContext.getString(R.string.new_order));
                        }
                    } else {
                        stringLogo.append(mContext.getString(R.string.cancelled));
                    }

                    //RESTAURANT INFO
                    stringLogo.append("\r\n");
                    stringLogo.append(store.getName());
                    stringLogo.append("\r\n");

                    stringInfo.append("\r\n");
                    String orderNotes = order.getRemarkOrder(order);

                    // Two-column header: the order-time and served-by labels, then their values,
                    // in the left and right header widths.
                    stringInfo.append(Helper.paddingRight(mContext.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
                    stringInfo.append(Helper.paddingLeft(mContext.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
                    stringInfo.append("\n");

                    String servedbyName = order.getServeByName();
                    // [KBS] printers show the logged-in user's name instead of the order's server,
                    // provided that name is non-empty.
                    if (printer.getName().contains("[KBS]") && user != null) {
                        if (user.getName() != null && user.getName().length() > 0)
                            servedbyName = user.getName();
                    }

                    // The time comes from getOrderTime, which receives both slip flags.
                    stringInfo.append(Helper.paddingRight(mdformat.format(order.getOrderTime(isAdditional, isCancelled)), printer.getReceiptHeaderLeftCols()));
                    stringInfo.append(Helper.paddingLeft(servedbyName, printer.getReceiptHeaderRightCols()));
                    stringInfo.append("\n\n");
                    if (order.getCustomerName() != null)
                        if (order.getCustomerName().length() > 0) {
                            stringInfo.append(String.format("%s : %s", mContext.getString(R.string.customer), order.getCustomerName()));
                            stringInfo.append("\n\n");
                        }

                    // The order number goes on the left of this line; unlike the sales receipt,
                    // the store's hide-order-number setting is not consulted here.
                    if (order.getOrderNo() != null && order.getOrderNo().length() > 0) {
                        stringInfo.append(Helper.paddingRight(String.format("#%s", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
                    } else {
                        stringInfo.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
                    }

                    // remarks naming the order type are printed with the table / queue number instead
                    boolean orderTypeNotes = orderNotes != null && (orderNotes.contains("QPON") || orderNotes.contains("DINE-IN") || orderNotes.contains("TAKE-AWAY") || orderNotes.contains("DELIVERY") || orderNotes.contains("GOFOOD") || orderNotes.contains("GRABFOOD") || orderNotes.contains("SHOPEEFOOD") || orderNotes.contains("TRAVELOKA-EATS"));

                    // Right side: the guest count for resto-mode orders with guests, otherwise a
                    // plain remark. Keyword remarks are left to the table/queue line.
                    if (store.isRestoMode() && order.getTotalGuest() > 0) {
                        stringInfo.append(Helper.paddingLeft(String.format("%d %s", Integer.valueOf(order.getTotalGuest()), mContext.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
                    } else if (orderNotes != null && orderNotes.length() > 0 && !orderTypeNotes) {
                        stringInfo.append(Helper.paddingLeft(orderNotes, printer.getReceiptHeaderRightCols()));
                    }

                    stringInfo.append("\n");
                    stringInfo.append(dots);
                    stringInfo.append("\n");
                    stringInfo.append(mContext.getString(R.string.item));
                    stringInfo.append("\n");
                    stringInfo.append(dots);
                    stringInfo.append("\n");

                    store.isPrintKitchenNormalFont();

                    // The take-away list stays null except for DINE-IN orders in resto mode, where
                    // the chosen item list is split in two.
                    RealmList<SalesOrderItem> mActiveOrderItemList;
                    RealmList<SalesOrderItem> mTakeAwayOrderItemList = null;

                    if (isAdditional) {
                        // Only a remark exactly equal to 'DINE-IN' splits the items: index 0 holds
                        // the dine-in items and index 1 the take-away items.
                        if (store.isRestoMode() && orderNotes != null && orderNotes.equals("DINE-IN")) {
                            List<RealmList<SalesOrderItem>> orderItems = order.getAdditionalOrderItemListDineInTakeAway();
                            mActiveOrderItemList = orderItems.get(0);
                            mTakeAwayOrderItemList = orderItems.get(1);
                        } else if (!order.isManaged()) {
                            mActiveOrderItemList = order.getAdditionalOrderItemListNotManaged(order);
                        } else {
                            mActiveOrderItemList = order.getAdditionalOrderItemList();
                        }
                    } else if (!isCancelled) {
                        if (store.isRestoMode() && orderNotes != null && orderNotes.equals("DINE-IN")) {
                            List<RealmList<SalesOrderItem>> orderItems = order.getActiveOrderItemListDineInTakeAway();
                            mActiveOrderItemList = orderItems.get(0);
                            mTakeAwayOrderItemList = orderItems.get(1);
                        } else {
                            mActiveOrderItemList = order.getActiveOrderItemList();
                        }
                    } else {
                        if (store.isRestoMode() && orderNotes != null && orderNotes.equals("DINE-IN")) {
                            List<RealmList<SalesOrderItem>> orderItems = order.getCancelledOrderItemListDineInTakeAway();
                            mActiveOrderItemList = orderItems.get(0);
                            mTakeAwayOrderItemList = orderItems.get(1);
                        } else {
                            mActiveOrderItemList = order.getCancelledOrderItemList();
                        }
                    }

                    // Set when any item text was produced; it decides whether a short rule comes
                    // before the take-away section.
                    boolean itemsPrinted = false;

                    // With no items in the main list, the table line, courses and body all stay
                    // empty, and only the header, the take-away part and the notes print.
                    if (mActiveOrderItemList.size() > 0) {

                        // Course-line orders print the table/queue line first and then each course
                        // with its items. Orders without course lines format their items first and
                        // add the queue line only if some item passed the filters.
                        if (order.getCourseLines().size() > 0) {

                            // TABLE / QUEUE
                            if (store.isRestoMode() && (orderTypeNotes || (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue())) {
                                if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                                    if (orderTypeNotes) {
                                        stringTable.append(String.format("%s (%s)", orderNotes, order.getTableNo()));
                                        // On [QB] printers a queue line is added below the
                                        // keyword-and-table line; other printers show no queue
                                        // number in this case.
                                        if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                            stringTable.append("\n");
                                            if (printer.getName().contains("[Q*]")) {
                                                stringTable.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                            } else if (printer.getName().contains("[Q2D]")) {
                                                stringTable.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                            } else {
                                                stringTable.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                            }
                                        }
                                    } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                        if (printer.getName().contains("[Q*]")) {
                                            stringTable.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            stringTable.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                        } else {
                                            stringTable.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                                        }
                                    } else {
                                        stringTable.append(order.getTableNo());
                                    }
                                } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                    if (orderTypeNotes) {
                                        if (printer.getName().contains("[Q*]")) {
                                            stringTable.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), orderNotes));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            stringTable.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), orderNotes));
                                        } else {
                                            stringTable.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), orderNotes));
                                        }
                                    } else if (printer.getName().contains("[Q*]")) {
                                        stringTable.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        stringTable.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                    } else {
                                        stringTable.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                    }
                                } else {
                                    stringTable.append(orderNotes);
                                }
                                stringTable.append("\n");
                            }

                            // COURSE LINES
                            int courseIndex = 0;
                            // Courses with no items are skipped. The first course name printed has
                            // no leading blank lines; later ones get two.
                            for (CourseLineDTO lineDTO : order.getCourseLines()) {
                                if (lineDTO.getItems() == null || lineDTO.getItems().size() <= 0) {
                                    continue;
                                }
                                if (courseIndex > 0) {
                                    stringCourse.append(String.format("\n\n%s\n", lineDTO.getName()));
                                } else {
                                    stringCourse.append(String.format("%s\n", lineDTO.getName()));
                                }
                                // Each item in the chosen list is offered to every course it
                                // belongs to, and the formatter further limits combo products to
                                // those in this course.
                                for (SalesOrderItem item : mActiveOrderItemList) {
                                    if (DataAccess.isOrderItemInCourseLine(item, lineDTO)) {
                                        if (populateOrderItemReceiptGroupTextData(mContext, printer, localeFormat, item, stringCourse, shortDots, lineDTO, null, isAdditional, isCancelled)) {
                                            itemsPrinted = true;
                                        }
                                    }
                                }
                                courseIndex++;
                            }

                            // UNCATEGORIZED ITEMS
                            List<CourseLineOrderItemDTO> availableCourseLineOrderItems = DataAccess.getAvailableCourseLineOrderItems(mActiveOrderItemList, order.getCourseLines());
                            // Items not covered by any course line go under the uncategorized
                            // heading. The same list is passed on, so combo products are checked
                            // against it.
                            if (availableCourseLineOrderItems.size() > 0) {
                                stringCourse.append(String.format("\n\n%s\n", mContext.getString(R.string.uncategorized)));
                                for (SalesOrderItem item : mActiveOrderItemList) {
                                    if (DataAccess.isOrderItemInCourseLineOrderItems(item, availableCourseLineOrderItems)) {
                                        if (populateOrderItemReceiptGroupTextData(mContext, printer, localeFormat, item, stringCourse, shortDots, null, availableCourseLineOrderItems, isAdditional, isCancelled)) {
                                            itemsPrinted = true;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Without course lines, all items are formatted into a scratch buffer
                            // first, so the table/queue line can be skipped when no item passed
                            // the printer's filters.
                            StringBuilder stringItems = new StringBuilder();
                            for (SalesOrderItem item : mActiveOrderItemList) {
                                populateOrderItemReceiptGroupTextData(mContext, printer, localeFormat, item, stringItems, shortDots, null, null, isAdditional, isCancelled);
                            }

                            if (stringItems.length() > 0) {
                                // TABLE / QUEUE
                                if (store.isRestoMode() && (orderTypeNotes || (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue())) {
                                    if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                                        if (orderTypeNotes) {
                                            stringQueue.append(String.format("%s (%s)", orderNotes, order.getTableNo()));
                                            if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                                stringQueue.append("\n");
                                                if (printer.getName().contains("[Q*]")) {
                                                    stringQueue.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                                } else if (printer.getName().contains("[Q2D]")) {
                                                    stringQueue.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                                } else {
                                                    stringQueue.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                                }
                                            }
                                        } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                            if (printer.getName().contains("[Q*]")) {
                                                stringQueue.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                            } else if (printer.getName().contains("[Q2D]")) {
                                                stringQueue.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                            } else {
                                                stringQueue.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                                            }
                                        } else {
                                            stringQueue.append(order.getTableNo());
                                        }
                                    } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                        if (orderTypeNotes) {
                                            if (printer.getName().contains("[Q*]")) {
                                                stringQueue.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), orderNotes));
                                            } else if (printer.getName().contains("[Q2D]")) {
                                                stringQueue.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), orderNotes));
                                            } else {
                                                stringQueue.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), orderNotes));
                                            }
                                        } else if (printer.getName().contains("[Q*]")) {
                                            stringQueue.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            stringQueue.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                        } else {
                                            stringQueue.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                        }
                                    } else {
                                        stringQueue.append(orderNotes);
                                    }
                                    stringQueue.append("\n");
                                }

                                stringBody.append(stringItems);
                                itemsPrinted = true;
                            }
                        }
                    }

                    // TAKE-AWAY ITEMS
                    if (mTakeAwayOrderItemList != null && mTakeAwayOrderItemList.size() > 0) {
                        StringBuilder stringTakeAwayItems = new StringBuilder();
                        for (SalesOrderItem item : mTakeAwayOrderItemList) {
                            populateOrderItemReceiptGroupTextData(mContext, printer, localeFormat, item, stringTakeAwayItems, shortDots, null, null, isAdditional, isCancelled);
                        }

                        if (stringTakeAwayItems.length() > 0) {
                            // A short rule separates the take-away items only when dine-in items
                            // were printed above them.
                            if (itemsPrinted) {
                                stringTakeAway.append("\n");
                                stringTakeAway.append(shortDots);
                                stringTakeAway.append("\n");
                            }

                            if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                                // The heading reads 'TAKE-AWAY (table)' when a table number
                                // exists.
                                stringTakeAway.append(String.format("TAKE-AWAY (%s)", order.getTableNo()));
                            } else {
                                stringTakeAway.append("TAKE-AWAY");
                            }

                            // [QB] printers add the queue number under the take-away heading.
                            if (printer.getName().contains("[QB]")) {
                                if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                    stringTakeAway.append("\n");
                                    if (printer.getName().contains("[Q*]")) {
                                        stringTakeAway.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        stringTakeAway.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                    } else {
                                        stringTakeAway.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                    }
                                }
                            }
                            stringTakeAway.append("\n");
                            // Take-away item lines go into stringNotes, which prints left-aligned
                            // after the centred heading and ahead of the order notes.
                            stringNotes.append(stringTakeAwayItems);
                        }
                    }

                    // ORDER NOTES
                    if (order.getNotes() != null && order.getNotes().length() > 0) {
                        stringNotes.append("\n");
                        // Order notes, upper-cased on [UPN] printers.
                        if (printer.getName().contains("[UPN]")) {
                            stringNotes.append(String.format("%s", order.getNotes().toUpperCase()));
                        } else {
                            stringNotes.append(order.getNotes());
                        }
                        stringNotes.append("\n");
                    }
                    stringNotes.append("\n\n\n");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // PRINT DESTINATION
                StringBuilder stringEnd = stringNotes.append("\n\n");
                // The send outcome is ignored; the slip counts as printed once it is queued.
                myBinder.writeDataByYouself(new UiExecute() {
                    @Override
                    public void onfailed() {
                    }

                    @Override
                    public void onsucess() {
                    }
                }, new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        List<byte[]> list = new ArrayList<>();
                        list.add(DataForSendToPrinterPos80.initializePrinter());
                        if (logos) {
                            Bitmap logoBitmap = Helper.getLogoBitmap(mContext, store.getId());
                            if (logoBitmap != null) {
                                try {
                                    list.add(DataForSendToPrinterPos80.printRasterBmp(0, logoBitmap, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 420));
                                    list.add(DataForSendToPrinterPos80.printAndFeedLine());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        byte[] logoBytes = StringUtils.strTobytes(stringLogo.toString());
                        byte[] infoBytes = StringUtils.strTobytes(stringInfo.toString());
                        byte[] tableBytes = StringUtils.strTobytes(stringTable.toString());
                        byte[] courseBytes = StringUtils.strTobytes(stringCourse.toString());
                        byte[] queueBytes = StringUtils.strTobytes(stringQueue.toString());
                        byte[] bodyBytes = StringUtils.strTobytes(stringBody.toString());
                        byte[] takeAwayBytes = StringUtils.strTobytes(stringTakeAway.toString());
                        byte[] endBytes = StringUtils.strTobytes(stringEnd.toString());
                        // 49 centers the following text, 48 aligns it left
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(logoBytes);
                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(infoBytes);
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(tableBytes);
                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(courseBytes);
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(queueBytes);
                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(bodyBytes);
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(takeAwayBytes);
                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(endBytes);
                        list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));
                        return list;
                    }
                });
                return true;
            }

            Toast.makeText(mContext, String.format(mContext.getString(R.string.str_printer_not_connected), printer.getName()), Toast.LENGTH_SHORT).show();
            return false;

        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("error", String.valueOf(e.getMessage()));
        }
        return false;
    }

	/**
	 * For each copy, prints an additionals slip when printTakeAway is set and a cancelled slip
	 * when printDeliver is set, stopping at the first failure. With neither flag set, true is
	 * returned without printing.
	 */
	public static boolean printAdditionalReceiptGroup(Context context, int printGroup, Store store, User user, Printer printer, SalesOrder salesOrder, boolean printTakeAway, boolean printDeliver, IMyBinder myBinder) {

		boolean printed = true;

		for (int i=0; i<printer.getPrintCopies(); i++) {

			if (printTakeAway) {
				printed = printReceiptGroupMatrix(context, store, user, printer, salesOrder, true, false, false, myBinder);
			}

			// The cancelled slip is attempted only when the additional one, if requested,
			// succeeded.
			if (printed && printDeliver) {
				printed = printReceiptGroupMatrix(context, store, user, printer, salesOrder, false, true, false, myBinder);
			}

			if (!printed) {
				break;
			}
		}

		return printed;
	}

	/**
	 * Appends one order item to sbText for a kitchen slip and returns whether it counted as
	 * printed. A combo item prints a header plus those combo products that are in the printer's
	 * product groups (and in the given course); a plain item prints when its own group is allowed.
	 * The last two flags, which callers fill with isAdditional and isCancelled, only feed
	 * getQtyFreeItemExtra for the plain-item quantity. wholesaleLabelText is appended after the
	 * notes on [WL] printers.
	 */
	private static boolean populateOrderItemReceiptGroupTextData(Context context, Printer printer, NumberFormat numberFormat, SalesOrderItem orderItem, StringBuilder sbText, String wholesaleLabelText, CourseLineDTO courseLineDTO, List<CourseLineOrderItemDTO> courseLinesOrderItem, boolean printTakeAway, boolean printDeliver) {
		boolean hasProducts = false;

		if (orderItem.getProductComboId() > 0) {

			boolean itemHeaderPrinted = false;

			for (SalesOrderItemProduct orderItemProduct : orderItem.getOrderItemProducts()) {

				boolean productAdded = false;

				boolean validProductCourseLine = false;

				// Course filter for each product: with a course given, the product must belong to
				// it; with no course, every product passes.
				if (courseLineDTO != null) {
					validProductCourseLine = DataAccess.isOrderItemProductInCourseLine(orderItem, orderItemProduct, courseLineDTO);
				}
				else {
					validProductCourseLine = true;
				}

				// A non-null uncategorized list overrides the course result, so the product must
				// be one of those left-over items.
				if (courseLinesOrderItem != null) {
					validProductCourseLine = DataAccess.isOrderItemProductInCourseLineOrderItems(orderItem, orderItemProduct, courseLinesOrderItem);
				}

				if (validProductCourseLine) {

					// With a product-group list, the item header is written when the first product
					// in an allowed group is met; without a list, the first course-valid product
					// triggers it.
					if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {

						for (ProductGroup productGroup : printer.getValidProductGroups()) {

							if (productGroup.getId() == orderItemProduct.getProductGroupId()) {

								if (itemHeaderPrinted == false) {

									sbText.append("\n"); //tambahkan enter

									if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
										sbText.append( String.format("%s (%s)", orderItem.getItemName(), orderItem.getItemVariantName()) ); //cetak Item Name
									}
									else {
										sbText.append( String.format("%s", orderItem.getItemName()) );
									}
								}

								// The header is written at most once per combo item.
								itemHeaderPrinted = true;
								break;
							}
						}
					}
					else if (itemHeaderPrinted == false) {

						sbText.append("\n"); //tambahkan enter

						if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
							sbText.append( String.format("%s (%s)", orderItem.getItemName(), orderItem.getItemVariantName()) ); //cetak Item Name
						}
						else {
							sbText.append( String.format("%s", orderItem.getItemName()) );
						}

						itemHeaderPrinted = true;
					}
				}

				//add product item
				if (itemHeaderPrinted && validProductCourseLine) {

					// A product line is written only for a product in an allowed group, or for
					// every product when the printer has no group list.
					boolean addProduct = false;

					if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
						for (ProductGroup productGroup : printer.getValidProductGroups()) {
							if (orderItemProduct.getProductGroupId() == productGroup.getId()) {
								addProduct = true;
								break;
							}
						}
					}
					else {
						//semua item product akan dicetak
						addProduct = true;
					}

					if (addProduct) {

						sbText.append("\n"); //tambahkan enter

						if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
							// Product lines are indented three spaces and show the product
							// quantity times the combo quantity, so 2 combos containing 1 of a
							// product print '2x'.
							sbText.append( String.format("   %sx %s (%s)", numberFormat.format(orderItemProduct.getQty() * orderItem.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName())); //cetak Product
						}
						else {
							sbText.append( String.format("   %sx %s", numberFormat.format(orderItemProduct.getQty() * orderItem.getQty()), orderItemProduct.getItemName())); //cetak Product
						}

						// Add-ons attach to the product whose product id they carry; [AXQ]
						// printers add the scaled add-on quantity.
						if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {

							for (SalesOrderItemAddOn salesOrderItemAddOn : orderItem.getOrderItemAddOns()) {

								if (salesOrderItemAddOn.getProductId() == orderItemProduct.getProductId()) {
									double extraQty = salesOrderItemAddOn.getExtraQty(salesOrderItemAddOn) * orderItem.getQty();
									String addOnText = String.format("   +%s", salesOrderItemAddOn.getName());
									if (printer.getName().contains("[AXQ]")) {
										addOnText = String.format("   +%sx %s", numberFormat.format(extraQty), salesOrderItemAddOn.getName());
									}
									sbText.append("\n");
									sbText.append(addOnText);
								}
							}
						}
					}

					// productAdded is set for every course-valid product once the header exists,
					// whether or not this product's own line was written, so hasProducts follows
					// the header.
					productAdded = true;
				}

				if (productAdded) {
					hasProducts = true;
				}
			}

			// Notes and the separating blank line appear only when the combo header was written.
			if (itemHeaderPrinted) {
				//tambahkan notes
				if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {

					sbText.append("\n");
					sbText.append(context.getString(R.string.notes));
					sbText.append("\n");

					if (printer.getName().contains("[UPN]")) {
						sbText.append( String.format("%s", orderItem.getFNotes().toUpperCase()) );
					}
					else {
						sbText.append( orderItem.getFNotes() );
					}

					// [WL] printers follow the notes with the separator passed in, which callers
					// fill with the 20-dash rule.
					if (printer.getName().contains("[WL]")) {
						sbText.append("\n");
						sbText.append(wholesaleLabelText);
					}
				}

				sbText.append("\n"); //buat pemisah antar item yang satu dengan lainnya
			}
		}
		else {
			//cek printer group
			boolean addItem = false;
			// A plain item prints only when the printer has no group list or the item's group is
			// in that list.
			if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
				for (ProductGroup productGroup : printer.getValidProductGroups()) {
					if (orderItem.getProductGroupId() == productGroup.getId()) {
						addItem = true;
						break;
					}
				}
			}
			else {
				//semua item product akan dicetak
				addItem = true;
			}

			if (addItem) {

				// A plain item line starts without a leading newline (combo headers have one), and
				// its quantity comes from getQtyFreeItemExtra with the two slip flags.
				if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
					//cetak Item Name berikut variant name
					sbText.append( String.format("%sx %s (%s)", numberFormat.format(orderItem.getQtyFreeItemExtra(printTakeAway, printDeliver)), orderItem.getItemName(), orderItem.getItemVariantName())); //cetak Item Name
				}
				else {
					sbText.append( String.format("%sx %s", numberFormat.format(orderItem.getQtyFreeItemExtra(printTakeAway, printDeliver)), orderItem.getItemName())); //cetak Item Name
				}

				if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {

					for (SalesOrderItemAddOn salesOrderItemAddOn : orderItem.getOrderItemAddOns()) {
						// The add-on quantity scales by getQty, not by the slip-specific quantity
						// used in the item line.
						double extraQty = salesOrderItemAddOn.getExtraQty(salesOrderItemAddOn) * orderItem.getQty();
						String addOnText = String.format("   +%s", salesOrderItemAddOn.getName());
						if (printer.getName().contains("[AXQ]")) {
							addOnText = String.format("   +%sx %s", numberFormat.format(extraQty), salesOrderItemAddOn.getName());
						}
						sbText.append("\n");
						sbText.append(addOnText);
					}
				}

				//tambahkan notes
				if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {

					sbText.append("\n");
					sbText.append(context.getString(R.string.notes));
					sbText.append("\n");

					if (printer.getName().contains("[UPN]")) {
						sbText.append( String.format("%s", orderItem.getFNotes().toUpperCase()) );
					}
					else {
						sbText.append( orderItem.getFNotes() );
					}

					if (printer.getName().contains("[WL]")) {
						sbText.append("\n");
						sbText.append(wholesaleLabelText);
					}
				}

				sbText.append("\n"); //buat pemisah antar item yang satu dengan lainnya

				hasProducts = true;
			}
		}

		return  hasProducts;
	}

	/**
	 * Passes every argument unchanged to printPaymentQRCodeData.
	 */
	public static boolean printPaymentQrCode(Context context, int printGroup, Store store, Printer printer, SalesOrder salesOrder, Bitmap qrCode, String displayText, double QR_Amount, IMyBinder myBinder) {
		return printPaymentQRCodeData(context, printGroup, store, printer, salesOrder, qrCode, displayText, QR_Amount, myBinder);
	}

	/**
	 * Passes every argument unchanged to printQRQponTableData.
	 */
	public static boolean printQRQponTable(Context context, int printGroup, Store store, Printer printer, Bitmap qrCode, Date validUntilDate, String vouceLabel, IMyBinder myBinder) {
		return printQRQponTableData(context, printGroup, store, printer, qrCode, validUntilDate, vouceLabel, myBinder);
	}

	/**
	 * Prints a payment QR slip: the store header and a rule centred, the QR bitmap, then the
	 * display text and 'CURRENCY amount', feed lines and a cut. Returns false with a toast when
	 * not connected, false when queuing throws, and true otherwise.
	 */
	public static boolean printPaymentQRCodeData(Context context, int printGroup, Store store, Printer printer, SalesOrder salesOrder, Bitmap qrCode, String displayText, double QR_Amount, IMyBinder myBinder) {

		if (myBinder == null || !ISCONNECT) {
			//printer tidak terkoneksi
			Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected),printer.getName()), Toast.LENGTH_SHORT).show();
			return false;
		}

		// The static list is replaced before each job; the callback below fills its own local
		// list, so the bytes of an earlier job are not sent again.
		list = new ArrayList<>();

		Calendar calendar = Calendar.getInstance();
		calendar.set(1970, 1, 1);
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat = NumberFormat.getInstance(Locale.getDefault());
		SimpleDateFormat DateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
		SimpleDateFormat DateFormat = new SimpleDateFormat("dd MMM yyyy");

		//
		//CETAK HEADER ATAS DAN FOOTER
		//
		String line = "";
		for (int i = 0; i <  printer.getNumberCols(); i++){
			line += "-";
		}

		StringBuilder textData = new StringBuilder();
		StringBuilder endText = new StringBuilder();

		try {
			textData.append(store.getReceiptHeader()).append("\r\n");
			textData.append(line).append("\n");

			endText.append(displayText).append("\r\n");
			// The amount line uses the order's currency id (not its symbol), formatted with the
			// default-locale formatter.
			endText.append(String.format("%s %s", salesOrder.getCurrencyId(), numberFormat.format(QR_Amount))).append("\r\n");
			endText.append("\n\n\n").append("\n\n");

			myBinder.writeDataByYouself(new UiExecute() {
				@Override
				public void onsucess() {

				}

				@Override
				public void onfailed() {

				}
			}, new ProcessData() {

				@Override
				public List<byte[]> processDataBeforeSend() {
					List<byte[]> list = new ArrayList<>();

					list.add(DataForSendToPrinterPos80.initializePrinter());

					//align center
					list.add(DataForSendToPrinterPos80.selectAlignment(0x31));

					byte[] btHeaderText = StringUtils.strTobytes(textData.toString());
					list.add(btHeaderText);

					Bitmap bm = qrCode;
					// The QR arrives as a ready bitmap and is rasterised centred with the same
					// settings used for the store logo elsewhere.
					list.add(DataForSendToPrinterPos80.printRasterBmp(0,bm, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center , 420));

					//feed line
					list.add(DataForSendToPrinterPos80.printAndFeedLine());

					byte[] btEndText = null;

					btEndText = StringUtils.strTobytes(endText.toString());

					list.add(btEndText);

					// 0x42 equals 66, the cut mode used by the other slips, just as 0x31 above
					// equals 49, the centre value.
					list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(0x42, 1));

					return list;
				}

			});
			return  true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Prints a table QR voucher: the store header, a rule and the voucher label centred, the QR
	 * bitmap, then a valid-until line with date and time, feed lines and a cut. Returns false with
	 * a toast when not connected, false when queuing throws, and true otherwise.
	 */
	public static boolean printQRQponTableData(Context context, int printGroup, Store store, Printer printer, Bitmap qrCode, Date validUntilDate, String vouceLabel, IMyBinder myBinder) {
		if (myBinder == null || !ISCONNECT) {
			//printer tidak terkoneksi
			Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected),printer.getName()), Toast.LENGTH_SHORT).show();
			return false;
		}

		// Replaced as in printPaymentQRCodeData; the callback fills its own local list.
		list = new ArrayList<>();

		Calendar calendar = Calendar.getInstance();
		calendar.set(1970, 1, 1);
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat = NumberFormat.getInstance(Locale.getDefault());
		SimpleDateFormat DateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
		SimpleDateFormat DateFormat = new SimpleDateFormat("dd MMM yyyy");

		//
		//CETAK HEADER ATAS DAN FOOTER
		//
		String line = "";
		for (int i = 0; i <  printer.getNumberCols(); i++){
			line += "-";
		}

		StringBuilder textData = new StringBuilder();
		StringBuilder endText = new StringBuilder();

		try {
			textData.append(store.getReceiptHeader()).append("\r\n");
			textData.append(line).append("\n");
			textData.append(vouceLabel).append("\n");

			// valid_until_s is a format string that receives the formatted date and time.
			endText.append( String.format(context.getString(R.string.valid_until_s), DateTimeFormat.format(validUntilDate)) ).append("\r\n");
			endText.append("\n\n\n").append("\n\n");

			myBinder.writeDataByYouself(new UiExecute() {
				@Override
				public void onsucess() {

				}

				@Override
				public void onfailed() {

				}
			}, new ProcessData() {

				@Override
				public List<byte[]> processDataBeforeSend() {
					List<byte[]> list = new ArrayList<>();

					list.add(DataForSendToPrinterPos80.initializePrinter());

					//align center
					list.add(DataForSendToPrinterPos80.selectAlignment(0x31));

					byte[] btHeaderText = StringUtils.strTobytes(textData.toString());
					list.add(btHeaderText);

					Bitmap bm = qrCode;
					list.add(DataForSendToPrinterPos80.printRasterBmp(0,bm, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center , 420));

					//feed line
					list.add(DataForSendToPrinterPos80.printAndFeedLine());

					byte[] btEndText = null;

					btEndText = StringUtils.strTobytes(endText.toString());

					list.add(btEndText);

					list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(0x42, 1));

					return list;
				}

			});
			return  true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

    /*
     * Prints kitchen fire-order and closing-sales slips on an ESC/POS printer through the posprinter
     * binder. The binder's data callback returns the list that holds the job's bytes.
     */

    public boolean printFireOrderMatrix(final Context context,
                                        final Store store,
                                        Printer matrixPrinter,
                                        SalesOrder order,
                                        CourseLineDTO courseLine,
                                        String modifier,
                                        IMyBinder binder) {
        // Prints a fire-order slip for one course line: the title and store name, order time and
        // server, customer, order number with guests or remark, the table line, and the course
        // name with an optional modifier. Callers reach it through getInstance.
        if (binder != null && ISCONNECT) {
            // The one-element array lets the send callbacks write the result. The value is read
            // right after queuing, so it reflects onfailed only if the binder calls it before
            // writeDataByYouself returns.
            final boolean[] isReturned = {true};
            try {
                list = new ArrayList<>();
                Calendar cal = Calendar.getInstance();
                cal.set(1970, 1, 1);
                NumberFormat nf = NumberFormat.getNumberInstance();
                NumberFormat qtyFormatter = NumberFormat.getInstance(Locale.getDefault());
                SimpleDateFormat dfYMDHM = new SimpleDateFormat("dd MMM yyyy HH:mm");
                SimpleDateFormat dfYMD = new SimpleDateFormat("dd MMM yyyy");

                String DASHES = "";
                for (int x = 0; x < matrixPrinter.getNumberCols(); x++) {
                    DASHES += "-";
                }
                String DASHES_SMALL = "";
                for (int x = 0; x < 20; x++) {
                    DASHES_SMALL += "-";
                }
                StringBuilder headerText = new StringBuilder();
                StringBuilder orderInformationText = new StringBuilder();
                StringBuilder tableCustText = new StringBuilder();
                StringBuilder itemNameText = new StringBuilder();
                // A failure while building the text is only logged; whatever was built is still printed
                try {
                    logos = matrixPrinter.isWithLogo();
                    headerText.append(context.getString(R.string.fire_order))
                            .append("\r\n")
                            .append(store.getName())
                            .append("\r\n");

                    orderInformationText.append("\r\n");
                    String remarkOrder = order.getRemarkOrder(order);
                    orderInformationText.append(Helper.paddingRight(context.getString(R.string.order_time),
                            matrixPrinter.getReceiptHeaderLeftCols()));

                    orderInformationText.append(Helper.paddingLeft(context.getString(R.string.served_by),
                            matrixPrinter.getReceiptHeaderRightCols()));

                    orderInformationText.append("\n");
                    orderInformationText.append(Helper.paddingRight(dfYMDHM.format(order.getOrderTime()),
                            matrixPrinter.getReceiptHeaderLeftCols()));
                    orderInformationText.append(Helper.paddingLeft(order.getServeByName(),
                            matrixPrinter.getReceiptHeaderRightCols()));
                    orderInformationText.append("\n\n");

                    // The customer shows only for orders linked to a customer record (id above
                    // zero) that has a name.
                    if (order.getCustomerId() > 0 && (order.getCustomerName() != null && order.getCustomerName().length() > 0)) {
                        orderInformationText.append(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()));
                        orderInformationText.append("\n\n");
                    }

                    if (order.getOrderNo() != null && order.getOrderNo().length() > 0) {
                        orderInformationText.append(Helper.paddingRight(String.format("#%s", order.getOrderNo()),
                                matrixPrinter.getReceiptHeaderLeftCols()));
                    } else {
                        orderInformationText.append(Helper.paddingRight("",
                                matrixPrinter.getReceiptHeaderLeftCols()));
                    }
                    // Right column: guests for resto-mode orders that have guests, otherwise a
                    // non-keyword remark.
                    if (store.isRestoMode() && order.getTotalGuest() > 0) {
                        orderInformationText.append(Helper.paddingLeft(String.format("%d %s", order.getTotalGuest(), context.getString(R.string.guest)),
                                matrixPrinter.getReceiptHeaderRightCols()));
                    } else if (remarkOrder != null) {
                        if (remarkOrder.length() > 0 && !remarkOrder.contains("QPON") && !remarkOrder.contains("DINE-IN") && !remarkOrder.contains("TAKE-AWAY") && !remarkOrder.contains("DELIVERY") && !remarkOrder.contains("GOFOOD") && !remarkOrder.contains("GRABFOOD") && !remarkOrder.contains("SHOPEEFOOD") && !remarkOrder.contains("TRAVELOKA-EATS")) {
                            orderInformationText.append(Helper.paddingLeft(remarkOrder,
                                    matrixPrinter.getReceiptHeaderRightCols()));
                        }
                    }
                    orderInformationText.append("\n");
                    orderInformationText.append(DASHES);
                    orderInformationText.append("\n");

                    boolean isNormalFont = store.isPrintKitchenNormalFont();

                    // The table line appears only in resto mode and only for keyword remarks or a
                    // table number; unlike the group slip, queue numbers are not considered.
                    if (store.isRestoMode() && ((remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) || (order.getTableNo() != null && order.getTableNo().length() > 0))) {
                        if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                            if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                                tableCustText.append(String.format("%s (%s)",
                                        remarkOrder,
                                        order.getTableNo()));
                            } else {
                                tableCustText.append(order.getTableNo());
                            }
                        } else if (order.getCustomerId() == 0 && (order.getCustomerName() != null && order.getCustomerName().length() > 0)) {
                            // Without a table, an order with customer id 0 but a customer name
                            // prints as 'REMARK (name)'.
                            tableCustText.append(String.format("%s (%s)",
                                    remarkOrder,
                                    order.getCustomerName()));
                        } else {
                            tableCustText.append(remarkOrder);
                        }
                        tableCustText.append("\n");
                    }

                    // The course line's name is the item text. A null courseLine throws here and
                    // is caught by the inner try, so the slip prints without it.
                    String itemName = courseLine.getName();
                    itemNameText.append(itemName);

                    // The modifier gets its own line only when it is non-empty.
                    if (modifier != null) {
                        if (modifier != null && modifier.length() > 0) {
                            itemNameText.append("\n");
                            itemNameText.append(modifier);
                            itemNameText.append("\n");

                        }
                    }

                    itemNameText.append("\n\n\n");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                binder.writeDataByYouself(new UiExecute() {
                    @Override
                    public void onsucess() {
                        isReturned[0] = true;
                    }

                    @Override
                    public void onfailed() {
                        isReturned[0] = false;
                    }
                }, new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        List<byte[]> list = new ArrayList<>();
                        list.add(DataForSendToPrinterPos80.initializePrinter());
                        if (logos) {
                            Bitmap icon = Helper.getLogoBitmap(context, store.getId());
                            if (icon != null) {
                                try {
                                    list.add(DataForSendToPrinterPos80.printRasterBmp(0, icon, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 420));
                                    list.add(DataForSendToPrinterPos80.printAndFeedLine());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        byte[] s1 = StringUtils.strTobytes(headerText.toString());
                        byte[] s2 = StringUtils.strTobytes(orderInformationText.toString());
                        byte[] s3 = StringUtils.strTobytes(tableCustText.toString());
                        byte[] s4 = StringUtils.strTobytes(itemNameText.toString());
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(s1);

                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(s2);

                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(s3);

                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(s4);

                        list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));
                        return list;
                    }
                });

            } catch (Throwable e) {
                // Any Throwable while queuing marks the result false.
                e.printStackTrace();
                Log.d("Error", String.valueOf(e.getMessage()));
                isReturned[0] = false;
            }
            return isReturned[0];
        } else {
            Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), matrixPrinter.getName()), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Prints a closing-sales report: the store name and title centred, the printed time and the
     * printing user, then one row per ShiftBalanceListItemDTO, laid out by its flags. Returns true
     * once queued, and false when not connected or when building throws.
     */
    public static boolean printClosingSalesData(final Context context,
                                                final Store store,
                                                final User userLogin,
                                                Printer matrixPrinter,
                                                final List<ShiftBalanceListItemDTO> items, IMyBinder binder) {

        if (binder != null && ISCONNECT) {
            list = new ArrayList<>();
            Calendar cal = Calendar.getInstance();
            cal.set(1970, 1, 1);
            NumberFormat nf = NumberFormat.getNumberInstance();
            NumberFormat qtyFormatter = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat dfYMDHM = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dfYMD = new SimpleDateFormat("dd MMM yyyy");

            String DASHES = "";
            for (int x = 0; x < matrixPrinter.getNumberCols(); x++) {
                DASHES += "-";
            }
            StringBuilder sbf = new StringBuilder();
            StringBuilder orderInformationText = new StringBuilder();
            logos = matrixPrinter.isWithLogo();
            try {
                sbf.append("\r\n")
                        .append(store.getName())
                        .append("\r\n")
                        .append(context.getString(R.string.closing_sales))
                        .append("\r\n");

                orderInformationText.append("\r\n");
                // Header rows pass both the label and the ': value' text through paddingRight,
                // using the closing-sales header widths.
                orderInformationText.append(Helper.paddingRight(context.getString(R.string.printed),
                        matrixPrinter.getClosingSalesHeaderLeftCols()));
                orderInformationText.append(Helper.paddingRight(String.format(": %s", dfYMDHM.format(new Date())),
                        matrixPrinter.getClosingSalesHeaderRightCols()));
                orderInformationText.append("\r\n");
                // The printed-by line appears only for a logged-in user with a non-empty name.
                if (userLogin != null && userLogin.getName() != null && userLogin.getName().length() > 0) {
                    orderInformationText.append(Helper.paddingRight(context.getString(R.string.printed_by),
                            matrixPrinter.getClosingSalesHeaderLeftCols()));
                    orderInformationText.append(Helper.paddingRight(String.format(": %s", userLogin.getName()),
                            matrixPrinter.getClosingSalesHeaderRightCols()));
                    orderInformationText.append("\r\n");
                }

                for (ShiftBalanceListItemDTO itemDTO : items) {
                    // Header rows use the header column widths; all other rows use the item
                    // widths.
                    if (itemDTO.isHeader()) {
                        orderInformationText.append(Helper.paddingRight(itemDTO.getTitle(),
                                matrixPrinter.getClosingSalesHeaderLeftCols()));
                        orderInformationText.append(Helper.paddingLeft(String.format("%s", itemDTO.getValue()),
                                matrixPrinter.getClosingSalesHeaderRightCols()));
                        orderInformationText.append("\n");
                    } else {
                        // Summary rows get a rule above them and group rows a rule below them, so
                        // a row that is both is framed by two rules.
                        if (itemDTO.isSummary()) {
                            orderInformationText.append(DASHES);
                            orderInformationText.append("\n");
                        }
                        // withSpace indents the row's title by one space.
                        if (itemDTO.isWithSpace()) {
                            orderInformationText.append(Helper.paddingRight(String.format(" %s", itemDTO.getTitle()),
                                    matrixPrinter.getClosingSalesItemLeftCols()));
                            orderInformationText.append(Helper.paddingLeft(String.format("%s", itemDTO.getValue()),
                                    matrixPrinter.getClosingSalesItemRightCols()));
                            orderInformationText.append("\n");
                        } else {
                            orderInformationText.append(Helper.paddingRight(itemDTO.getTitle(),
                                    matrixPrinter.getClosingSalesItemLeftCols()));
                            orderInformationText.append(Helper.paddingLeft(itemDTO.getValue(),
                                    matrixPrinter.getClosingSalesItemRightCols()));
                            orderInformationText.append("\n");
                        }
                        if (itemDTO.isGroup()) {
                            orderInformationText.append(DASHES);
                            orderInformationText.append("\n");
                        }
                    }
                }
                binder.writeDataByYouself(new UiExecute() {
                    @Override
                    public void onsucess() {
                    }

                    @Override
                    public void onfailed() {
                    }
                }, new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        list = new ArrayList<>();
                        list.add(DataForSendToPrinterPos80.initializePrinter());

                        if (logos) {
                            Bitmap icon = Helper.getLogoBitmap(context, store.getId());
                            if (icon != null) {
                                try {
                                    list.add(DataForSendToPrinterPos80.printRasterBmp(0, icon, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 420));
                                    list.add(DataForSendToPrinterPos80.printAndFeedLine());
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        }
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        byte[] s1 = StringUtils.strTobytes(sbf.toString());
                        list.add(s1);

                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        byte[] s4 = StringUtils.strTobytes(orderInformationText.toString());
                        list.add(s4);

                        list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));
                        return list;
                    }
                });
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        } else {
            Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), matrixPrinter.getName()), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Prints a product-sold summary: the store name and title centred, the date range or single
     * date and the print time, then the products grouped under their product-group totals. Returns
     * false with a toast when not connected, false when building throws, and true once queued.
     */
    public static boolean printProductSalesData(Context context, Store store, Printer printer, List<ProductGroupSalesDTO> productGroupSalesList, List<ProductSalesDTO> productSalesList, Date startDate, Date endDate, IMyBinder myBinder) {
        if (myBinder == null || !ISCONNECT) {
            Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), printer.getName()), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The shared static list is replaced here; the callback below fills its own local list
        // when the job is sent, so bytes from an earlier job are not resent.
        list = new ArrayList<>();

        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);

        NumberFormat fmt = NumberFormat.getNumberInstance();
        fmt = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String delimiter = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            delimiter += "-";
        }

        StringBuilder sb = new StringBuilder();
        StringBuilder sbSub = new StringBuilder();
        logos = printer.isWithLogo();

        try
        {
            sb.append("\r\n").append(store.getName()).append("\r\n");
            sb.append(context.getString(R.string.product_sold_summary)).append("\r\n");

            sbSub.append("\r\n");
            // Equal start and end Dates print one date-only line; otherwise the start and end
            // print with their times. equals compares the exact instants, so the same day at
            // different times counts as a range.
            if (!startDate.equals(endDate)) {
                sbSub.append(Helper.paddingRight(context.getString(R.string.start), printer.getProductSalesHeaderLeftCols()));
                sbSub.append(Helper.paddingRight(String.format(": %s", dateTimeFormat.format(startDate)), printer.getProductSalesHeaderRightCols()));
                sbSub.append("\r\n");

                sbSub.append(Helper.paddingRight(context.getString(R.string.end), printer.getProductSalesHeaderLeftCols()));
                sbSub.append(Helper.paddingRight(String.format(": %s", dateTimeFormat.format(endDate)), printer.getProductSalesHeaderRightCols()));
                sbSub.append("\r\n");
            } else {
                sbSub.append(Helper.paddingRight(context.getString(R.string.date), printer.getProductSalesHeaderLeftCols()));
                sbSub.append(Helper.paddingRight(String.format(": %s", dateFormat.format(startDate)), printer.getProductSalesHeaderRightCols()));
                sbSub.append("\r\n");
            }

            sbSub.append(Helper.paddingRight(context.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()));
            sbSub.append(Helper.paddingRight(String.format(": %s", dateTimeFormat.format(new Date())), printer.getProductSalesHeaderRightCols()));
            sbSub.append("\r\n");

            // -3 stands for 'no group yet', so the first product triggers a group lookup unless
            // its group id happens to be -3.
            long lastProductGroupId = -3L;
            for (ProductSalesDTO productSales : productSalesList) {
                // Headings follow changes between consecutive group ids: ids A, A, B give headings
                // A then B, while A, B, A would print heading A twice.
                if (productSales.getProductGroupId() != lastProductGroupId) {
                    lastProductGroupId = productSales.getProductGroupId();
                    for (ProductGroupSalesDTO productGroupSales : productGroupSalesList) {
                        if (productGroupSales.getId() == lastProductGroupId) {
                            sbSub.append("\r\n");
                            // Group heading: 'qty / amount' across the full width, then the group
                            // name and a rule. If no group with that id is in the list, no heading
                            // prints but the products still do.
                            sbSub.append(Helper.paddingLeft(String.format("%s / %s", fmt.format(productGroupSales.getTotalQty()), fmt.format(productGroupSales.getTotalAmount())), printer.getNumberCols()));
                            sbSub.append("\r\n");
                            sbSub.append(productGroupSales.getName());
                            sbSub.append("\r\n");
                            sbSub.append(delimiter);
                            sbSub.append("\r\n");
                            break;
                        }
                    }
                }

                // Regular products print 'qty / amount' across the full width with the name (and
                // variant) below it.
                if (!productSales.isCommodity()) {
                    sbSub.append(Helper.paddingLeft(String.format("%s / %s", fmt.format(productSales.getQty()), fmt.format(productSales.getAmount())), printer.getNumberCols()));
                    sbSub.append("\r\n");
                    if (productSales.getItemVariantName() != null && productSales.getItemVariantName().length() > 0)
                        sbSub.append(String.format("%s - %s", productSales.getItemName(), productSales.getItemVariantName()));
                    else
                        sbSub.append(productSales.getItemName());
                    sbSub.append("\r\n");
                } else if (store.isShowComodityComboReportPos()){
                    // Commodity products print only when the store enables it, and then with the
                    // quantity but no amount.
                    sbSub.append(Helper.paddingLeft(String.format("%s", fmt.format(productSales.getQty())), printer.getNumberCols()));
                    sbSub.append("\r\n");
                    if (productSales.getItemVariantName() != null && productSales.getItemVariantName().length() > 0)
                        sbSub.append(String.format("%s - %s", productSales.getItemName(), productSales.getItemVariantName()));
                    else
                        sbSub.append(productSales.getItemName());
                    sbSub.append("\r\n");
                }
            }
            sbSub.append("\n\n\n");

            final UiExecute cancel =new UiExecute() {
                @Override
                public void onsucess() {

                }

                @Override
                public void onfailed() {

                }
            };

            final ProcessData process =new ProcessData() {
                @Override
                public List<byte[]> processDataBeforeSend() {
                    List<byte[]> list = new ArrayList<>();
                    //初始化printer
                    list.add(DataForSendToPrinterPos80.initializePrinter());

                    if(logos){
                        Bitmap logo = Helper.getLogoBitmap(context, store.getId());
                        if(logo!=null) {
                            try {
                                list.add(DataForSendToPrinterPos80.printRasterBmp(
                                        0,
                                        logo,
                                        BitmapToByteData.BmpType.Threshold,
                                        BitmapToByteData.AlignType.Center,
                                        420)
                                );
                                list.add(DataForSendToPrinterPos80.printAndFeedLine());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    list.add(DataForSendToPrinterPos80.selectAlignment(49));
                    byte[] b=StringUtils.strTobytes(sb.toString());
                    list.add(b);
                    list.add(DataForSendToPrinterPos80.selectAlignment(48));
                    byte[] b1=StringUtils.strTobytes(sbSub.toString());
                    list.add(b1);

                    list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));

                    return list;
                }
            };
            //發送自己定義的數據
            myBinder.writeDataByYouself(cancel,process);
        } catch (Exception ex) {
            ex.printStackTrace();

            return false;
        }
        return  true;
    }

    /**
     * Pulses the cash drawer through the printer by sending the initialize and open-cashbox
     * commands. Returns false with a toast that uses 'Drawer' as the printer name when not
     * connected, false when queuing throws, and true otherwise.
     */
    public static boolean openDrawer(final Context context, IMyBinder myBinder){


        if (myBinder == null || !ISCONNECT) {
            Log.e("Matrix", "Failed Open Drawer " + ISCONNECT);

            Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), "Drawer"), Toast.LENGTH_SHORT).show();
            return false;
        }else {
            Log.e("Matrix", "Start Open Drawer");
            try {

                final ProcessData process =new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        try {
                            // This callback fills and returns the shared static list.
                            list = new ArrayList<>();
                            list.add(DataForSendToPrinterPos80.initializePrinter());
                            list.add(DataForSendToPrinterPos80.openCashboxRealtime(1, 1));
                        }catch (Exception ex){
                            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                            // On an error while building, the message is shown and null is
                            // returned instead of a list.
                            return null;
                        }
                        return list;
                    }
                };
                // A failure reported by the binder shows a fixed English toast.
                final UiExecute cancel =new UiExecute() {
                    @Override
                    public void onsucess() {

                    }

                    @Override
                    public void onfailed() {
                        Toast.makeText(context, "Fail to open the drawer", Toast.LENGTH_SHORT).show();
                    }
                };

                //發送自己定義的數據
                myBinder.writeDataByYouself(cancel,process);
            } catch (Exception ex) {
                ex.printStackTrace();

                return false;
            }
        }

        return  true;
    }
    /**
     * For each copy, prints the additionals slip when isAdditional is set and then the cancelled
     * slip when isCancelled is set. Returns false at the first failure, and true when every
     * requested slip was queued or none was requested.
     */
    public static boolean printAdditionalCancelledReceiptGroup(final Context context, final int orderNumber, final Store store, final User user, final Printer printer, final SalesOrder order, final boolean isAdditional, final boolean isCancelled, IMyBinder myBinder){
        for (int copy = 0; copy < printer.getPrintCopies(); copy++) {
            if (isAdditional) {
                if (!printAdditionalReceiptGroupData(context, orderNumber, store, user, printer, order, myBinder)) {
                    return false;
                }
            }
            if (isCancelled) {
                if (!printCancelledReceiptGroupData(context, orderNumber, store, user, printer, order, myBinder)) {
                    return false;
                }
            }
        }

        return true;
    }
    /**
     * Prints the additionals slip through the private printReceiptGroupMatrix, with isAdditional
     * true.
     */
    public static boolean printAdditionalReceiptGroupData(final Context context, final int orderNumber, final Store store, final User user, final Printer printer, final SalesOrder order, final IMyBinder myBinder) {
        return printReceiptGroupMatrix(context, store, user, printer, order, true, false, false, myBinder);
    }

    /**
     * Prints the cancelled-items slip through the private printReceiptGroupMatrix, with
     * isCancelled true.
     */
    public static boolean printCancelledReceiptGroupData(final Context context, final int orderNumber, final Store store, final User user, final Printer printer, final SalesOrder order, final IMyBinder myBinder) {
        return printReceiptGroupMatrix(context, store, user, printer, order, false, true, false, myBinder);
    }
    private static void setPortType(PosPrinterDev.PortType type) {
    }
}
