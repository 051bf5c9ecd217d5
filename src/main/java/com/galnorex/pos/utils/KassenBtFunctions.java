/*
 * Drives one receipt printer through a native POS printing library. The connect methods open a
 * Bluetooth or USB port into the static handle h, and every print method then streams text, raster
 * images, alignment, bold, scale, feed and cut commands onto that one handle. Each job starts with
 * ResetPrinter; a zero result is treated as a lost connection, so ISCONNECT is cleared and the job
 * ends. Layout comes from the Printer settings (column widths, copy count, brand id, and bracketed
 * tags in the printer name such as [QB], [UOM] or [WL]) and from Store switches. Public methods
 * loop over getPrintCopies() and hand each copy to a data method, so a port must be opened with
 * connect first, and ClosePort must run before another printer can be opened.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bratatix.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.sun.jna.Pointer;

import io.realm.Realm;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.PrinterBrandOptions;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import io.realm.RealmList;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;

/**
 * All fields are static, so the single instance exists only to reach the two instance methods,
 * printAdditionalReceiptGroup and printFireOrder. Every other entry point is static and uses the
 * same handle and flags.
 */
public class KassenBtFunctions {
    /**
     * Created eagerly when the class loads and never replaced; getInstance returns this same
     * object to every caller.
     */
    private static KassenBtFunctions mKassenBtFunctions = new KassenBtFunctions();
    /**
     * Native handle from the last successful open call, or Pointer.NULL when no port is open.
     * Every print, cut and drawer command in this class goes to this one handle, so the printer
     * opened last receives every job until ClosePort releases it.
     */
    private static Pointer h = Pointer.NULL;
    /**
     * True only after an open call returned a non-null handle. It is cleared by ClosePort, by an
     * exception during a connect call, and by any print method whose ResetPrinter returns 0. The
     * connect methods return early while it is true, so switching printers needs ClosePort first.
     */
    public static boolean ISCONNECT;
    /**
     * Most print methods overwrite this with printer.isWithLogo() when a job starts. Only the test
     * page, sales receipt and refund paths read it, to decide whether the store logo bitmap is
     * printed above the header.
     */
    static boolean logos;

    /**
     * Private so that mKassenBtFunctions stays the only instance of the class.
     */
    private KassenBtFunctions() {
    }

    /**
     * Returns the eagerly created singleton. Since all state is static, it is needed only to call
     * the two instance methods.
     */
    public static KassenBtFunctions getInstance() {
        return mKassenBtFunctions;
    }

    /**
     * Strips a "TCP:", "BT:" or "USB:" prefix from a stored connection string and returns the
     * rest, so "BT:00:11:22:33" becomes "00:11:22:33" and "USB:1234" becomes "1234". Null input,
     * strings of four characters or fewer (even "BT:A") and any other prefix return an empty
     * string. The length check also keeps substring(0, 4) from throwing on short input.
     */
    public static String getAddress(String result) {
        if (result == null) {
            return "";
        }
        if (result.length() <= 4) {
            return "";
        }
        if (result.substring(0, 4).equals("TCP:")) {
            result = result.substring(4);
        } else if (result.substring(0, 3).equals("BT:")) {
            result = result.substring(3);
        } else if (result.substring(0, 4).equals("USB:")) {
            result = result.substring(4);
        } else {
            return "";
        }
        return result;
    }

    // 4 = Bluetooth, 5 = USB
    public static int getPortTypeId(String result) {
        // Null falls back to the non-Bluetooth code 5, as does every case without a "BT:" prefix.
        if (result == null) {
            return 5;
        }
        // Strings of four characters or fewer return 5 even if they start with "BT:". This matches
        // getAddress, which returns an empty string for them.
        if (result.length() <= 4) {
            return 5;
        }
        // Only a "BT:" prefix yields 4. "USB:" and "TCP:" addresses and any unknown prefix fall
        // through to 5, so connect sends all of them down its USB open path.
        if (result.substring(0, 3).equals("BT:")) {
            return 4;
        }
        return 5;
    }

    /**
     * Returns 9100 only for a string longer than four characters that starts with "TCP:". Null,
     * short strings and Bluetooth or USB addresses all return 0.
     */
    public static int getPortTypePortNo(String result) {
        if (result == null) {
            return 0;
        }
        if (result.length() <= 4) {
            return 0;
        }
        if (result.substring(0, 4).equals("TCP:")) {
            return 9100;
        }
        return 0;
    }

    /**
     * Opens a USB printer from address through the library's VID/PID-string open call and stores
     * the handle in h; context is not read. It returns at once while ISCONNECT is true, so a flag
     * that is already true keeps the old handle and nothing is reopened.
     */
    public static void connectUSB(Context context, String address){
        try {
            if(ISCONNECT){
                return;
            }

            h = printerlibs_caysnpos.INSTANCE.BratatixPos_OpenUsbVidPidStringA(address);

            // A Pointer.NULL result means the open failed. ISCONNECT stays false and h holds
            // Pointer.NULL, which the next open attempt will overwrite.
            ISCONNECT = h != Pointer.NULL;
        }catch(Exception e){
            // Library exceptions are only logged. Callers learn the outcome from ISCONNECT,
            // because the method returns nothing.
            ISCONNECT = false;
            e.printStackTrace();
        }
    }

    /**
     * Bluetooth version of connectUSB, with the same early return while connected and the same
     * ISCONNECT rule. The address is passed unchanged, whereas connect strips the "BT:" prefix
     * before calling the same open function.
     */
    public static void connectBt(String address){
        try {
            if(ISCONNECT){
                return;
            }

            // The handle replaces h even when it is Pointer.NULL, so a failed open leaves no
            // usable handle behind.
            h = printerlibs_caysnpos.INSTANCE.BratatixPos_OpenBT2ByConnectA(address);

            ISCONNECT = h != Pointer.NULL;

        }catch(Exception e){
            ISCONNECT = false;
            e.printStackTrace();
        }
    }

    /**
     * Closes the native handle when one is open and resets h to Pointer.NULL so later calls see no
     * port. ISCONNECT is cleared in every case, so calling this with nothing open only resets the
     * flag.
     */
    public static void ClosePort(){
        if(h != Pointer.NULL){
            printerlibs_caysnpos.INSTANCE.BratatixPos_Close(h);
            h = Pointer.NULL;
        }
        ISCONNECT = false;
    }

    /**
     * Opens the printer from a stored address and picks the path with getPortTypeId. "BT:"
     * addresses go to the Bluetooth open with the prefix removed. Every other address (USB, TCP,
     * null or too short) goes to the USB open unchanged. Nothing happens when isConnection is
     * false or a port is already open, and context and seriesName are not read.
     */
    public static void connect(Context context, String seriesName, String address, boolean isConnection){

        if(ISCONNECT){
            return;
        }

         if(isConnection) {
             // getPortTypeId returns 5 for everything except "BT:" addresses, so this branch also
             // receives TCP and malformed addresses.
             if(getPortTypeId(address) == 5){
                 try {
                     h = printerlibs_caysnpos.INSTANCE.BratatixPos_OpenUsbVidPidStringA(address);
                     ISCONNECT = h != Pointer.NULL;
                 }catch(Exception e){
                     ISCONNECT = false;
                     e.printStackTrace();

                 }

             } else{
                 try {
                     // Logs the full stored address, prefix included, before the prefix is removed
                     // for the open call.
                     Log.e("KassenBT", "Connect to " + address);

                     // String.replace removes every "BT:" occurrence; for a well-formed address
                     // that is only the leading prefix.
                     h = printerlibs_caysnpos.INSTANCE.BratatixPos_OpenBT2ByConnectA(address.replace("BT:",""));

                     ISCONNECT = h != Pointer.NULL;
                 }catch(Exception e){
                     ISCONNECT = false;
                     // String.valueOf keeps Log.e from receiving a null message when the exception
                     // carries none.
                     Log.e("KassenBT", String.valueOf(e.getMessage()));
                     e.printStackTrace();
                 }
            }
        }
    }


    /**
     * Prints a fixed sample page to check layout: optional logo, store header, a dashed rule, the
     * item and amount heading, another rule, three blank lines and a full cut. Returns false when
     * the reset fails (clearing ISCONNECT) or any call throws. Otherwise it returns true, after
     * kicking the drawer unless the printer series is MT200 or the store disables drawer opening
     * on reprints.
     */
    public static boolean printTestPage(Context context, Store store, Printer printer){
        String columnFormat = "";
        StringBuilder sb = new StringBuilder();

        // One dash per configured printer column, so the rule spans the full line width; a
        // 32-column printer gets 32 dashes.
        for(int i = 0; i < printer.getNumberCols(); i++){
            columnFormat += "-";
        }
        // Sets the shared flag from this printer, so the logo decision follows the printer being
        // tested.
        logos = printer.isWithLogo();
        int r = 0;

            try {
                // ResetPrinter doubles as the connection test. A zero result marks the printer
                // disconnected before any content is sent.
                if (printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h) == 0){
                    ISCONNECT = false;
                    return false;
                }

                // 1 = centre alignment
                printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

                if(logos){
                    // A null bitmap (no logo stored for this store) skips both the image and the
                    // feed after it.
                    Bitmap bmpLogo = Helper.getLogoBitmap(context, store.getId());
                    if(bmpLogo != null){
                        int width = bmpLogo.getWidth();
                        int height = bmpLogo.getHeight();

                        int newWidth = width;
                        int newHeight = height;

                        // Set the new width to 384 (max)
                        if(width > 384){
                            newWidth = 384;
                            // Keeps the aspect ratio with integer truncation: a 600×300 logo
                            // prints at 384 × (int)(384 × 0.5) = 384×192. Logos 384 dots wide or
                            // narrower print at their own size.
                            newHeight = (int)(newWidth * ((double)height / width));
                        }

                        printerlibs_caysnpos.BratatixPos_PrintRasterImage_Helper.BratatixPos_PrintRasterImageFromBitmap(h,
                                newWidth, newHeight, bmpLogo, 0);

                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }


                // The store header prints centred, because centre alignment is still set from
                // before the logo.
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h,store.getReceiptHeader());
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, columnFormat);
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);

                // 0 = left alignment
                printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

                // The item label is padded on the right and the amount label on the left, so the
                // two headings sit at opposite edges of a line getReceiptHeaderLeftCols() +
                // getReceiptHeaderRightCols() characters wide.
                r = printer.getReceiptHeaderLeftCols();
                sb.append(Helper.paddingRight(context.getString(R.string.item), r));
                r = printer.getReceiptHeaderRightCols();
                sb.append(Helper.paddingLeft(context.getString(R.string.amount),r));
                sb.append("\n");

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                // Empties the builder once its text has been sent, so no heading text is left in
                // it.
                sb.delete(0,sb.length());

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, columnFormat);

                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 3);

                // A full cut follows the three blank lines, so the sample ends on a separate piece
                // of paper.
                printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);

                // MT200 printers never get the drawer kick. Other series skip it only when the
                // store disables drawer opening on reprint.
                if(!printer.getSeriesName().equals("MT200") && !store.isDisableReprintOpenDrawer()){
                    openDrawer(context);
                }

            }catch(Exception e){
                // Any library or resource exception ends the page early; whatever was already sent
                // stays on the paper.
                e.printStackTrace();
                return false;
            }


        return true;

    }


    /**
     * Prints getPrintCopies() copies by calling printReceiptData once per copy, and returns the
     * result of the last copy (true when the copy count is 0). Arguments map by position: sequence
     * arrives as pageWidth, IsReceipt as storeServeMode, SaleTransction as withOpenDrawer,
     * isVoding as isReprint and eventType as paymentChargeLabel.
     */
    public static boolean printReceipt(Context context, Realm realm, int sequence, Store store, Printer printer, SalesOrder salesOrder, boolean IsReceipt,
                                       boolean SaleTransction, boolean isVoding, String eventType) {
        boolean result = true;
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (i > 0) {
                // From the second copy on the drawer flag is cleared, so only the first copy can
                // kick the drawer.
                SaleTransction = false;
            }

            // With IsReceipt set only one copy prints. The second pass returns before printing and
            // hands back the first copy's result, even if that was false.
            if (i > 0 && IsReceipt) {
                return result;
            }

            result = printReceiptData(context, realm, sequence, store, printer, salesOrder, IsReceipt, SaleTransction, isVoding, eventType);
        }
        return result;
    }

    /**
     * Writes one full sales receipt to h in a fixed order: logo, status and title lines, order
     * details, the centred table or queue block, item lines, adjustment summary, bold total,
     * payment and closing details, optional print time, feed, cut and finally the drawer kick.
     * Returns false when the reset fails or any call throws, and lines already sent stay on the
     * paper. pageWidth is not read; every width comes from printer.
     */
    private static boolean printReceiptData(Context context, Realm realm, int pageWidth, Store store, Printer printer, SalesOrder order, boolean storeServeMode, boolean withOpenDrawer, boolean isReprint, String paymentChargeLabel)
    {
        Calendar calEpoch = Calendar.getInstance();
        // Used as the cutoff for the payment due date, which prints only when it falls after this
        // moment. Calendar.set leaves the current time of day in place.
        calEpoch.set(1970, 1, 1);
        NumberFormat nN = NumberFormat.getNumberInstance();
        // All amounts and quantities on the receipt use the default-locale number format, so
        // grouping and decimal separators follow the device locale.
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        // Used only for the [PPT] print-time line; the date-only and date-time formats serve the
        // order time, due dates and credit payment dates.
        SimpleDateFormat sdfDateTimeDb = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");
        // Holds the dashed rule, one dash per printer column, reused for every divider on this
        // receipt.
        StringBuilder str = new StringBuilder();


        for (int i = 0; i < printer.getNumberCols(); i++) {
            str.append("-");
        }

        logos = printer.isWithLogo();
        // Running sum of the quantities of the printed items, shown near the end as the
        // number-of-items line. Under [MOD] it counts only the items listed for modifying
        // cashiers; otherwise it counts the whole receipt item list.
        double dQtyTotal = 0.0;

        try {
            int reptcr = printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h);

            // A zero reset result means the printer did not answer. The flag is cleared and a
            // toast names the printer before the method returns without printing anything.
            if(reptcr == 0)
            {
                ISCONNECT = false;
                // Toast creation needs a thread with a Looper; on other threads it throws, and the
                // surrounding catch then returns false.
                Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), printer.getName()), Toast.LENGTH_SHORT).show();
                return false;
            }

            // Logo and title lines print centred; alignment switches to left before the order
            // details.
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

            if(logos)
            {
                Bitmap receiptLogo = Helper.getLogoBitmap(context, store.getId());

                if(receiptLogo != null)
                {
                    int logoWidth = receiptLogo.getWidth();
                    int logoHeight = receiptLogo.getHeight();

                    // Same aspect-preserving scale as the test page: a 768×400 logo prints as 384
                    // × (int)(384 × 400/768) = 384×200.
                    if(logoWidth > 384)
                    {
                        logoHeight = (int) (384 * ((double) logoHeight/(double) logoWidth));
                        logoWidth = 384;
                    }

                    printerlibs_caysnpos.BratatixPos_PrintRasterImage_Helper.BratatixPos_PrintRasterImageFromBitmap(h, logoWidth, logoHeight, receiptLogo, 0);
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            // An order in status "X" gets the voided marker above whatever title follows.
            if(order.getStatus().equals("X"))
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, context.getString(R.string.voided));

                // Printers whose brand id equals PrinterBrandOptions.PANDA get a literal newline
                // as text instead of a FeedLine command. The same two-way break follows almost
                // every printed line below, so any new line of output needs both branches to keep
                // the two kinds of printer in step.
                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            // Serve-mode copies print the not-receipt title in place of the store header unless
            // the store keeps the normal title. Only the normal path can add the reprint marker.
            if(storeServeMode && !store.isReceiptCheckTitleNormal())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, context.getString(R.string.not_receipt));
            }
            else
            {
                if(isReprint)
                {
                    // The reprint marker sits on its own line above the store header.
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, context.getString(R.string.reprint__));

                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // The store header is printed as given; any line breaks inside it come from the
                // store setting.
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, store.getReceiptHeader());
            }

            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }
            else
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // Order details are left-aligned from here on.
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }
            else
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // The remark decides several layouts below. When it contains any of eight channel
            // keywords (QPON, DINE-IN, TAKE-AWAY, DELIVERY and four delivery-platform names) it is
            // kept out of the detail lines and shown in the centred table or queue block instead.
            String remarkOrder = order.getRemarkOrder(order);

            // Serve-mode copies name the server and other copies name the cashier. The time line
            // above either name follows the same printer tags in both cases.
            if(storeServeMode)
            {
                // [HOD] in the printer name drops the time line entirely, and [HOT] keeps it but
                // prints only the date.
                if(!printer.getName().contains("[HOD]"))
                {
                    if(!printer.getName().contains("[HOT]"))
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.time_r), sdfDateTime.format(order.getOrderTime())));
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.time_r), sdfDate.format(order.getOrderTime())));
                    }

                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // Serve-mode copies show the order's server here, while normal copies show the
                // cashier.
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.served_by), order.getServeByName()));
            }
            else
            {
                if(!printer.getName().contains("[HOD]"))
                {
                    if(!printer.getName().contains("[HOT]"))
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.time_r), sdfDateTime.format(order.getOrderTime())));
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.time_r), sdfDate.format(order.getOrderTime())));
                    }

                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.cashier), order.getCashierName()));
            }

            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }
            else
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // The customer line prints only for a non-empty name; null and "" both skip it.
            if(order.getCustomerName() != null && order.getCustomerName().length() > 0)
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()));

                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            if(remarkOrder != null && remarkOrder.length() > 0)
            {
                // A remark with none of the keywords prints here as a free-text line, and keyword
                // remarks wait for the centred block. contains() matches anywhere in the text, so
                // "DINE-IN 5" also counts as a keyword remark.
                if(!remarkOrder.contains("QPON") &&
                        !remarkOrder.contains("DINE-IN") &&
                        !remarkOrder.contains("TAKE-AWAY") &&
                        !remarkOrder.contains("DELIVERY") &&
                        !remarkOrder.contains("GOFOOD") &&
                        !remarkOrder.contains("GRABFOOD") &&
                        !remarkOrder.contains("SHOPEEFOOD") &&
                        !remarkOrder.contains("TRAVELOKA-EATS"))
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", remarkOrder));
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }
            }

            // The order number prints with a leading "#" unless the store hides it; a null or
            // empty number prints nothing.
            if(order.getOrderNo() != null && order.getOrderNo().length() > 0 && !store.isHideOrderNo())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("#%s", order.getOrderNo()));
                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            // This rule closes the header and is printed whatever the table or queue block does
            // next.
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, str.toString());
            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }
            else
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // Centre alignment for the table or queue block; it switches back to left once the
            // block is done.
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

            // The table or queue block exists only in resto-only stores, and only when there is a
            // keyword remark, a table number, or a store with queue numbers enabled.
            if(store.isRestoModeOnly())
            {
                if((remarkOrder != null && (
                        remarkOrder.contains("QPON") ||
                                remarkOrder.contains("DINE-IN") ||
                                remarkOrder.contains("TAKE-AWAY") ||
                                remarkOrder.contains("DELIVERY") ||
                                remarkOrder.contains("GOFOOD") ||
                                remarkOrder.contains("GRABFOOD") ||
                                remarkOrder.contains("SHOPEEFOOD") ||
                                remarkOrder.contains("TRAVELOKA-EATS"))) ||
                        (order.getTableNo() != null && order.getTableNo().length() > 0) ||
                        store.isWithQueue())
                {
                    // With a table number, a keyword remark prints as "REMARK (table)". Otherwise
                    // a queue number (enabled, non-empty, and not a [QB] printer) prints as "Q No.
                    // n (table)". Otherwise the table number prints alone.
                    if(order.getTableNo() != null && order.getTableNo().length() > 0)
                    {
                        if(remarkOrder != null && (
                                remarkOrder.contains("QPON") ||
                                        remarkOrder.contains("DINE-IN") ||
                                        remarkOrder.contains("TAKE-AWAY") ||
                                        remarkOrder.contains("DELIVERY") ||
                                        remarkOrder.contains("GOFOOD") ||
                                        remarkOrder.contains("GRABFOOD") ||
                                        remarkOrder.contains("SHOPEEFOOD") ||
                                        remarkOrder.contains("TRAVELOKA-EATS")))
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s (%s)", remarkOrder, order.getTableNo()));
                        }
                        else if(store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]"))
                        {
                            if(printer.getName().contains("[Q*]"))
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                            }
                            else if(printer.getName().contains("[Q2D]"))
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                            }
                        }
                        else
                        {
                            // A table with neither a keyword remark nor a printable queue number
                            // shows only the table number.
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, order.getTableNo());
                        }
                    }
                    else
                    {
                        // Without a table, the queue number prints with the keyword remark in
                        // parentheses when there is one. Failing a printable queue number, any
                        // non-null remark prints alone, and an empty remark leaves an empty line.
                        if(store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]"))
                        {
                            if(remarkOrder != null && (
                                    remarkOrder.contains("QPON") ||
                                            remarkOrder.contains("DINE-IN") ||
                                            remarkOrder.contains("TAKE-AWAY") ||
                                            remarkOrder.contains("DELIVERY") ||
                                            remarkOrder.contains("GOFOOD") ||
                                            remarkOrder.contains("GRABFOOD") ||
                                            remarkOrder.contains("SHOPEEFOOD") ||
                                            remarkOrder.contains("TRAVELOKA-EATS")))
                            {
                                if(printer.getName().contains("[Q*]"))
                                {
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                                }
                                else if(printer.getName().contains("[Q2D]"))
                                {
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                                }
                                else
                                {
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                                }
                            }
                            else if(printer.getName().contains("[Q*]"))
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                            }
                            else if(printer.getName().contains("[Q2D]"))
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s", Helper.getQueueNo(store, order)));
                            }
                        }
                        else if(remarkOrder != null)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, remarkOrder);
                        }
                    }

                    // One break closes whichever line the block printed, including the empty line
                    // when none of its branches wrote text.
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }
            }

            // Item lines are left-aligned.
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

            // [MOD] printers list the items of modifying cashiers, grouped under each cashier's
            // name, instead of the ordinary receipt item list. The null and empty checks keep
            // contains from running on a missing name.
            if(printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]"))
            {
                String cashierName = "";
                int icnt = 0;

                // getCashiersMod supplies the cashier list used to pick the active items those
                // cashiers modified.
                List<String> listCashier = order.getCashiersMod();

                for(SalesOrderItem item: order.getActiveOrderItemsByModifiedBy(listCashier) ) {

                    dQtyTotal += item.getQty();

                    String cashierNameTmp = order.getCashierName(item);
                    // cashierName starts empty, so the first item always opens a header. Later
                    // headers appear only when consecutive items belong to different cashiers, so
                    // a cashier whose items come in separate runs gets one header per run.
                    boolean isSameCashier = cashierName.equals(cashierNameTmp);

                    if(!isSameCashier)
                    {
                        cashierName = cashierNameTmp;
                    }

                    // Print a cashier header whenever the modifying cashier changes
                    if(!isSameCashier)
                    {
                        // Only the first header gets an extra blank line above it; later headers
                        // follow the previous item directly.
                        if (icnt == 0) {
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, str.toString());

                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        // The cashier name prints centred and upper-cased between two dashed
                        // rules, then alignment returns to left for the item lines.
                        printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, cashierName.toUpperCase());
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, str.toString());
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }
                    /*
                    Print Order Item
                     */
                    if(store.isReceiptCompact())
                    {
                        // Compact mode puts quantity, name and amount on one line; a variant is
                        // joined to the name with " - ".
                        String itemText = item.getItemName();
                        if(item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        {
                            itemText = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                        }

                        // Longer text is cut to one less than the column width, so a space remains
                        // before the amount. With 16 columns, a 20-character name keeps its first
                        // 15 characters and is then padded to 16.
                        if(itemText.length() > printer.getReceiptCompactItemCols())
                        {
                            itemText = itemText.substring(0, printer.getReceiptCompactItemCols() - 1);
                        }

                        // Quantity is right-aligned with a trailing space, the name left-aligned
                        // and the amount right-aligned. The three configured widths together set
                        // the line length.
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s ", nf.format(item.getQty())), printer.getReceiptCompactQtyCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(itemText, printer.getReceiptCompactItemCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(nf.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }
                    else
                    {
                        // Full mode prints the name with any variant on its own line, then serial
                        // number and notes when present, then a price, quantity and amount line.
                        if(item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, item.getItemName());
                        }

                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        // The serial number line appears only for items that carry one.
                        if(item.getSerialNo() != null && item.getSerialNo().length() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }

                        // Item notes print in non-resto stores, or in resto mode only when the
                        // store enables item notes on receipts.
                        if((!store.isRestoMode() || store.isReceiptPrintItemNotes()) &&
                                item.getNotes() != null && item.getNotes().length() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, item.getNotes());
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }

                        // Price is right-aligned with a trailing space, "x" quantity left-aligned
                        // and amount right-aligned. In an English locale, price 15000 with qty 2
                        // shows "15,000 ", "x2" and "30,000" in their columns.
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s ", nf.format(item.getPrice())), printer.getReceiptItemPriceCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("x%s", nf.format(item.getQty())), printer.getReceiptItemQtyCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(nf.format(item.getAmount()), printer.getReceiptItemAmountCols()));

                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    // Combo components print unless the store hides them; items without components
                    // skip this.
                    if(!store.isReceiptHideComboItems() && item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0)
                    {
                        for(SalesOrderItemProduct product: item.getOrderItemProducts())
                        {
                            double additionalPrice = product.getAdditionalPrice(product);
                            // Component quantities are scaled by the line quantity: 2 combos whose
                            // component has qty 3 print "6x Name". A positive getAdditionalPrice
                            // adds a "(+price)" suffix.
                            String text = String.format("%sx %s", nf.format(item.getQty() * product.getQty()), product.getItemName());

                            if(additionalPrice > 0)
                            {
                                text = String.format("%sx %s (+%s)", nf.format(item.getQty() * product.getQty()), product.getItemName(), nf.format(additionalPrice));
                            }

                            // A variant name rebuilds the text with the variant in parentheses and
                            // keeps the price suffix when there is one, e.g. "6x Name (Large)
                            // (+5,000)".
                            if(product.getItemVariantName() != null && product.getItemVariantName().length() > 0)
                            {
                                text = String.format("%sx %s (%s)", nf.format(item.getQty() * product.getQty()), product.getItemName(), product.getItemVariantName());
                                if(additionalPrice > 0)
                                {
                                    text = String.format("%sx %s (%s) (+%s)", nf.format(item.getQty() * product.getQty()), product.getItemName(), product.getItemVariantName(), nf.format(additionalPrice));
                                }
                            }

                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, text);

                            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            } else {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }
                    }

                    // Each add-on prints its unit price, prefixed with "+", right-aligned in the
                    // price column, followed by quantity and name on the same line.
                    if(item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0)
                    {
                        for(SalesOrderItemAddOn addOn: item.getOrderItemAddOns())
                        {
                            // Add-on quantity is extraQty times the line quantity: extraQty 2 on a
                            // line of 3 prints "x6".
                            double qty = addOn.getExtraQty(addOn) * item.getQty();

                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("+%s ", nf.format(addOn.getPrice())), printer.getReceiptItemPriceCols()));
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("x%s %s", nf.format(qty), addOn.getName()));
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }
                    }

                    // Item discounts print as "name -amount". The percentage from getDiscountPct
                    // is appended only when getDiscountRate is positive.
                    if(item.getDiscountAmount() > 0)
                    {
                        String orderItemDiscountName = Helper.getOrderItemDiscountName(item);

                        if(item.getDiscountRate() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s -%s (%s%%)", orderItemDiscountName, nf.format(item.getDiscountAmount()), nf.format(item.getDiscountPct())));
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s -%s", orderItemDiscountName, nf.format(item.getDiscountAmount())));
                        }

                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    // Counts the items printed so far, so only the first cashier header gets the
                    // leading blank line.
                    icnt += 1;
                }
            }
            else
            {
                int count = 0;
                // The list is fetched once for its size and again for the loop, both times with
                // the store's merge-quantity flag. The size is used only by the [WL] divider test.
                int orderItemCount = order.getReceiptActiveOrderItemList(store.isReceiptMergeQty()).size();

                for (SalesOrderItem item : order.getReceiptActiveOrderItemList(store.isReceiptMergeQty())) {
                    // Added before the item prints, so the number-of-items total covers every
                    // listed item.
                    dQtyTotal += item.getQty();

                    if(store.isReceiptCompact())
                    {
                        String itemText = item.getItemName();
                        if(item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        {
                            itemText = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                        }

                        if(itemText.length() > printer.getReceiptCompactItemCols())
                        {
                            itemText = itemText.substring(0, printer.getReceiptCompactItemCols() - 1);
                        }

                        // Compact quantity text; on [UOM] printers a found unit turns it into text
                        // such as "2 kg ".
                        String qtyText = String.format("%s ", nf.format(item.getQty()));

                        // [UOM] printers look up the product for each line and parse its extra
                        // JSON with Gson into ProductExtra. A product id of 1 or below, a missing
                        // product, a null parse result or an empty unit leave the plain quantity;
                        // qty 2 with unit "kg" becomes "2 kg ".
                        if(printer.getName().contains("[UOM]"))
                        {
                            String uom = null;
                            if (item.getProductId() > 1) {
                                Product product = DataAccess.getProduct(realm, item.getProductId());
                                if (product != null) {
                                    Type typeExtra = new TypeToken<ProductExtra>() {
                                    }.getType();

                                    ProductExtra productExtra = new Gson().fromJson(product.getExtra(), typeExtra);
                                    if (productExtra != null && productExtra.getUom() != null && productExtra.getUom().length() > 0) {
                                        uom = productExtra.getUom();
                                    }
                                }
                            }

                            if (uom != null && uom.length() > 0) {
                                qtyText = String.format("%s %s ", nf.format(item.getQty()), uom);
                            }
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(qtyText, printer.getReceiptCompactQtyCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(itemText, printer.getReceiptCompactItemCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(nf.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }
                    else
                    {
                        if(item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        {
                            // The variant goes on its own line below the item name, since the text
                            // carries an embedded newline.
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, item.getItemName());
                        }

                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        if(item.getSerialNo() != null && item.getSerialNo().length() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }

                        if((!store.isRestoMode() || store.isReceiptPrintItemNotes()) &&
                                item.getNotes() != null && item.getNotes().length() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, item.getNotes());
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }

                        // Full-mode quantity text; with a [UOM] unit it becomes "x2 kg".
                        String qtyText = String.format("x%s", nf.format(item.getQty()));

                        if(printer.getName().contains("[UOM]"))
                        {
                            String uom = null;
                            if (item.getProductId() > 1) {
                                Product product = DataAccess.getProduct(realm, item.getProductId());
                                if (product != null) {
                                    Type typeExtra = new TypeToken<ProductExtra>() {
                                    }.getType();

                                    ProductExtra productExtra = new Gson().fromJson(product.getExtra(), typeExtra);
                                    if (productExtra != null && productExtra.getUom() != null && productExtra.getUom().length() > 0) {
                                        uom = productExtra.getUom();
                                    }
                                }
                            }

                            if (uom != null && uom.length() > 0) {
                                qtyText = String.format("x%s %s", nf.format(item.getQty()), uom);
                            }
                        }

                        // Same price, quantity and amount columns as the [MOD] branch, using the
                        // quantity text that may carry a unit.
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s ", nf.format(item.getPrice())), printer.getReceiptItemPriceCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(qtyText, printer.getReceiptItemQtyCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(nf.format(item.getAmount()), printer.getReceiptItemAmountCols()));

                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    // Combo components, add-ons and discounts print the same way as in the [MOD]
                    // branch above.
                    if(!store.isReceiptHideComboItems() && item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0)
                    {
                        for(SalesOrderItemProduct product: item.getOrderItemProducts())
                        {
                            double additionalPrice = product.getAdditionalPrice(product);
                            String text = String.format("%sx %s", nf.format(item.getQty() * product.getQty()), product.getItemName());

                            if(additionalPrice > 0)
                            {
                                text = String.format("%sx %s (+%s)", nf.format(item.getQty() * product.getQty()), product.getItemName(), nf.format(additionalPrice));
                            }

                            if(product.getItemVariantName() != null && product.getItemVariantName().length() > 0)
                            {
                                text = String.format("%sx %s (%s)", nf.format(item.getQty() * product.getQty()), product.getItemName(), product.getItemVariantName());
                                if(additionalPrice > 0)
                                {
                                    text = String.format("%sx %s (%s) (+%s)", nf.format(item.getQty() * product.getQty()), product.getItemName(), product.getItemVariantName(), nf.format(additionalPrice));
                                }
                            }

                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, text);

                            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            } else {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }
                    }

                    if(item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0)
                    {
                        for(SalesOrderItemAddOn addOn: item.getOrderItemAddOns())
                        {
                            double qty = addOn.getExtraQty(addOn) * item.getQty();

                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("+%s ", nf.format(addOn.getPrice())), printer.getReceiptItemPriceCols()));
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("x%s %s", nf.format(qty), addOn.getName()));
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }
                    }

                    if(item.getDiscountAmount() > 0)
                    {
                        String orderItemDiscountName = Helper.getOrderItemDiscountName(item);

                        if(item.getDiscountRate() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s -%s (%s%%)", orderItemDiscountName, nf.format(item.getDiscountAmount()), nf.format(item.getDiscountPct())));
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s -%s", orderItemDiscountName, nf.format(item.getDiscountAmount())));
                        }

                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    // count runs from 0 to orderItemCount-1, so this test holds for every item
                    // except the last. [WL] printers therefore get a divider between items, and
                    // the closing divider at 840 follows the last one.
                    if(count < orderItemCount - 1){
                        if(printer.getName().contains("[WL]")){
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, str.toString());
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }
                    }

                    // Advanced after the divider test, so during the test it equals the index of
                    // the item just printed.
                    count = count+1;
                }
            }
            
            // Closing rule under the last item; it prints even when the item list is empty.
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, str.toString());
            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }
            else
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // Set by each summary line that prints. Later it decides whether a divider goes
            // between the summary and the total when an inclusive tax or service charge applies.
            boolean isRecordToPrint = false;

            // Coupon lines from the order's applied coupons; a non-empty list alone is enough to
            // open the summary block.
            List<QponPrint> listQponPrint = order.getCouponAppliedByQpon(context, order);
            // The subtotal and adjustment lines appear only when at least one of these values is
            // non-zero or coupons exist; an order with none goes straight from the item rule to
            // the bold total. Rounding is tested with != 0 because it can be negative.
            if((order.getTaxAmount() > 0) ||
                (order.getServiceChargeAmount() > 0) ||
                (order.getDiscountAmount() > 0) ||
                (order.getShippingCost() > 0) ||
                (order.getRedeemedAmount() > 0) ||
                (order.getPaymentChargeAmount() > 0) ||
                (order.getRoundedAmount() != 0)  ||
                    (listQponPrint != null && listQponPrint.size() > 0)
                    ) {

                // The subtotal is getOrderAmount(), printed without a currency symbol and before
                // any of the adjustments below.
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(nf.format(order.getOrderAmount()), printer.getReceiptSummaryAmountCols()));
                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }

                if(order.getDiscountAmount() > 0)
                {
                    // Label priority: the discount's own name, then "Disc. n%" when a percentage
                    // is set, then a bare "Disc. ". The amount prints with a leading minus, e.g.
                    // "-10,000".
                    if(order.getDiscountName() != null && order.getDiscountName().length() > 0)
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(order.getDiscountName(), printer.getReceiptSummaryLabelCols()));
                    }
                    else if(order.getDiscountPct() > 0)
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("Disc. %s%%", nf.format(order.getDiscountPct())), printer.getReceiptSummaryLabelCols()));
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols()));
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("-%s", nf.format(order.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

                if(listQponPrint != null && listQponPrint.size() > 0)
                {
                    // Each coupon prints its name and its amount with a leading minus; one blank
                    // line follows the whole group.
                    for(QponPrint qponPrint: listQponPrint)
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(qponPrint.getCouponName(), printer.getReceiptSummaryLabelCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("-%s", nf.format(qponPrint.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

                // The service charge prints here only when it is not already included in prices
                // and the order actually charged one.
                if(!store.isServiceChargeIncluded() && order.getServiceChargeAmount() > 0)
                {
                    // [HT] or [HTS%] printers drop the percentage from the label and print only
                    // the charge name and amount.
                    if(printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]"))
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), nf.format(order.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
                    }
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

                // The shipping cost prints as a positive amount and only when above zero.
                if(order.getShippingCost() > 0)
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getShippingCost())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

                if(order.getTaxAmount() > 0)
                {
                    // Same tag rule for tax: [HT] or [HTS%] prints only the store's tax name,
                    // while other printers add the order's tax percentage, e.g. "VAT 10%".
                    if(printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]"))
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), nf.format(order.getTaxPct())), printer.getReceiptSummaryLabelCols()));
                    }
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getTaxAmount())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

                if(order.getRedeemedAmount() > 0)
                {
                    // The label carries the redeemed points, e.g. the redeemed text followed by
                    // "-50 pts", and the amount prints with a leading minus.
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), nf.format(order.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("-%s", nf.format(order.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

                // A payment charge with a zero rate prints here under the generic payment-charge
                // label. A charge with a positive rate prints after rounding, using the caller's
                // label.
                if(order.getPaymentChargeRate() == 0 && order.getPaymentChargeAmount() > 0)
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

                // When the order has no payment charge, the order's online transaction fee is
                // shown under the payment-charge label, and only when it is positive.
                if (order.getPaymentChargeAmount() == 0) {

                    double amountTotalQpon = order.getOnlineTransFeeAmount();

                    if (amountTotalQpon > 0) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(amountTotalQpon)), printer.getReceiptSummaryAmountCols()));

                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    // Set whenever the payment charge is zero, whether or not a fee line printed.
                    isRecordToPrint = true;
                }

                if(order.getRoundedAmount() != 0)
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols()));
                    // Rounding prints with its sign flipped: a stored 0.3 shows as "-0.3" and a
                    // stored -0.2 as "0.2".
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getRoundedAmount() * -1.00)), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

                if(order.getPaymentChargeRate() > 0 && order.getPaymentChargeAmount() > 0)
                {
                    // The label is the paymentChargeLabel argument followed by the percentage,
                    // e.g. "Card 2%"; the amount prints without a sign.
                    String text = String.format("%s %s%%", paymentChargeLabel, nf.format(order.getPaymentChargePct()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(text, printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

            }

            // A rule separates the summary from the total only when a summary line printed and the
            // store has an inclusive tax or service charge whose order amount is zero.
            if (isRecordToPrint && ((store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0) ||
                    (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0))) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, str.toString());
                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            // The total prints bold with the currency symbol; bold is switched off right after.
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 1);
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.total), printer.getReceiptSummaryLabelCols()));
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(order.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }
            else
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 0);

            // QPON orders only show payment details once paid
            if((remarkOrder != null && remarkOrder.contains("QPON")) ? (order.getPaymentModeId() > 0 && order.isPaid()) : (order.getPaymentModeId() > 0))
            {
                // A fund promo prints as a negative line before the payment mode and is also taken
                // off the payment amount shown below.
                if(order.getGrabFundPromo() > 0){
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getGrabFundPromo() * -1.00)), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(order.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                double paymentAmount = order.getPaymentAmount();
                // Payment mode id 1 with no second mode shows the tendered amount instead of the
                // payment amount. Mode ids 16 and 17 add the shipping cost; a zero cost adds
                // nothing.
                if(order.getPaymentModeId() == 1 && order.getPaymentModeId2() == 0)
                {
                    paymentAmount = order.getTenderedAmount();
                }
                else if((order.getPaymentModeId() == 16 || order.getPaymentModeId() == 17)
                        && order.getShippingCost() >= 0){
                    paymentAmount = paymentAmount + order.getShippingCost();
                }

                // The promo is deducted only when the result stays non-negative: payment 100 with
                // promo 20 shows 80, while payment 100 with promo 120 stays 100.
                if((paymentAmount - order.getGrabFundPromo()) >= 0){
                    paymentAmount = (paymentAmount - order.getGrabFundPromo());
                }

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(paymentAmount)), printer.getReceiptSummaryAmountCols()));
                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    // Two breaks leave a blank line after the payment amount.
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 2);
                }

                // The payment reference line prints only when a reference exists.
                if(order.getPaymentRef() != null && order.getPaymentRef().length() > 0)
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Ref : %s", order.getPaymentRef()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // [HJT] printers never show the due date. Other printers show it when it is set
                // and later than the cutoff built at the top.
                if(!printer.getName().contains("[HJT]") && order.getPaymentDueDate() != null && order.getPaymentDueDate().after(calEpoch.getTime()))
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.payment_due_date), sdfDate.format(order.getPaymentDueDate())));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // A second payment mode prints its own line; mode id 1 shows getAmountDualPayment2
                // instead of getPaymentAmount2.
                if(order.getPaymentModeId2() > 0)
                {
                    double paymentAmount2 = order.getPaymentAmount2();
                    if(order.getPaymentModeId2() == 1)
                    {
                        paymentAmount2 = order.getAmountDualPayment2();
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(order.getPaymentModeName2(), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(paymentAmount2)), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    if(order.getPaymentRef2() != null && order.getPaymentRef2().length() > 0)
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Ref : %s", order.getPaymentRef2()));
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }
                }

                if(order.getCreditPaymentAmount() > 0)
                {
                    // Each credit payment prints its mode and amount on one line and its payment
                    // date on the next.
                    for(CreditPayment creditPayment: order.getCreditPayments())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(creditPayment.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(creditPayment.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.payment_date), sdfDate.format(creditPayment.getPaymentDate())));
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    // Outstanding is the total minus the credit paid: a total of 150,000 with
                    // 100,000 of credit payments leaves 50,000.
                    double dOSAmount = order.getTotalAmount() - order.getCreditPaymentAmount();

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(dOSAmount)), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // [HTD] printers skip the DPP line. Other printers print a rule and the amount
                // from getDPPTaxAmount when prices include tax, the order carries no separate tax,
                // and the store tax rate is positive.
                if (!printer.getName().contains("[HTD]") && store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0) {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, str.toString());
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                    double DPP = order.getDPPTaxAmount(store);

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(DPP)), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // Change due prints only when positive.
                if(order.getChangeAmount() > 0)
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(order.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // The inclusive-tax note uses the same three conditions as the DPP line, but it is
                // skipped for deposit orders and ignores [HTD].
                if(store.isPriceTaxIncluded() &&
                        order.getTaxAmount() == 0 &&
                        store.getTaxPercent() > 0)
                {
                    if(!order.isDeposit())
                    {
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        // [HT] or [HTS%] prints only the inclusive text and tax name. Other
                        // printers add the store rate and the amount from getInclusiveTaxAmount in
                        // parentheses with the currency symbol.
                        if(printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]"))
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s %s", context.getString(R.string.inclusive), store.getTaxName()));
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s %s %s%% (%s %s)", context.getString(R.string.inclusive), store.getTaxName(), nf.format(store.getTaxPercent()), order.getCurrencySymbol(), nf.format(order.getInclusiveTaxAmount(store))));
                        }
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }
                }

                // The inclusive service charge note prints when prices include a service charge
                // and the order holds no separate charge.
                if (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {
                    // A blank line comes before the note only when the store is not tax-inclusive.
                    if(!store.isPriceTaxIncluded())
                    {
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    String text = String.format("%s %s", context.getString(R.string.incl), context.getString(R.string.service_charge));
                    // [HT] or [HTS%] omits the percentage but, unlike the tax note, still shows
                    // the included amount.
                    if(printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]"))
                    {
                        text = String.format("%s (%s %s)", text, order.getCurrencySymbol(), nf.format(order.getInclusiveServiceChargeAmount(store)));
                    }
                    else
                    {
                        text = String.format("%s %s%% (%s %s)", text, nf.format(store.getServiceChargePercent()), order.getCurrencySymbol(), nf.format(order.getInclusiveServiceChargeAmount(store)));
                    }
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, text);

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // The number of items is the quantity sum gathered while printing items; lines of
                // 2 and 3 give 5.
                if (store.isReceiptPrintNumberItems()) {
                    String qtyText = String.format("%s: %s", context.getString(R.string.number_of_items),nf.format(dQtyTotal));

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, qtyText);

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // Order notes print after a blank line.
                if(order.getNotes() != null && order.getNotes().length() > 0)
                {
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, order.getNotes());

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                if (store.isShowCollect()) {
                    // Collection info prints when the store shows it and the order supplies
                    // non-empty text; no break follows it directly.
                    String collectInfo = order.getCollectionInfo(context);
                    if (collectInfo != null && collectInfo.length() > 0) {
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, collectInfo);
                    }
                }

                // The shipping block is a "Shipping to :" label, the recipient with the phone in
                // parentheses when present, then address, subdistrict and city on separate lines.
                if(order.getShippingAddress() != null && order.getShippingAddress().length() > 0)
                {
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s :", context.getString(R.string.shipping_to)));
                    if(order.getShippingTo() != null && order.getShippingTo().length() > 0)
                    {
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        if(order.getShippingPhone() != null && order.getShippingPhone().length() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", order.getShippingTo()));
                        }
                    }

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", order.getShippingAddress()));

                    if(order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0)
                    {
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", order.getShippingSubdistrictName()));
                    }

                    if(order.getShippingCityName() != null && order.getShippingCityName().length() > 0)
                    {
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", order.getShippingCityName()));
                    }

                    if(order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0)
                    {
                        // The postal code follows on the same line as the city, or as the
                        // subdistrict or address when no city is set, after one space.
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format(" %s", order.getShippingPostalCode()));
                    }

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // Loyalty points print only in stores using points, for a known customer (id above
                // 0), and when the beginning or balance figure is positive. Redeemed points appear
                // only when positive.
                if (store.isWithLPoint() && order.getCustomerId() > 0 && (order.getBeginningPoints() > 0 || order.getBalancePoints() > 0)) {
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    if(order.getRedeemedPoints() > 0)
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getRedeemedPoints())), printer.getReceiptSummaryAmountCols()));
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getBalancePoints())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n");
                    }
                    else
                    {
                        // Two breaks leave a blank line after the points block.
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 2);
                    }
                }

                // Deposit orders print beginning, top-up and total deposit figures.
                if (order.isDeposit()) {
                    DepositSummary depositSummary = order.getDepositSummary();

                    int beginningDeposit = 0;

                    try {
                        // Each getter sits in its own try, so a null summary, or one getter that
                        // throws, leaves that figure at 0 while the others still print.
                        beginningDeposit = depositSummary.getBeginning();
                    } catch (Exception e) {

                    }

                    //topup deposit
                    int topupDeposit = 0;
                    try {
                        topupDeposit = depositSummary.getTopup();
                    } catch (Exception e) {

                    }

                    int BalanceDeposit = 0;
                    try {
                        BalanceDeposit = depositSummary.getBalance();
                    } catch (Exception e) {

                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(beginningDeposit)), printer.getReceiptSummaryAmountCols()));
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(topupDeposit)), printer.getReceiptSummaryAmountCols()));
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(BalanceDeposit)), printer.getReceiptSummaryAmountCols()));
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // Orders whose payment mode is named "Deposit" print a deposit summary too; an
                // order that is a deposit and paid that way prints both blocks.
                if (order.getPaymentModeName().equals("Deposit")) {
                    DepositSummary depositSummary = order.getDepositSummary();

                    int beginningDeposit = 0;

                    try {
                        beginningDeposit = depositSummary.getBeginning();
                    } catch (Exception e) {

                    }

                    //topup deposit
                    int topupDeposit = 0;
                    try {
                        topupDeposit = depositSummary.getTopup();
                    } catch (Exception e) {

                    }

                    int BalanceDeposit = 0;
                    try {
                        BalanceDeposit = depositSummary.getBalance();
                    } catch (Exception e) {

                    }

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(beginningDeposit)), printer.getReceiptSummaryAmountCols()));
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    // In this block the middle row carries the redeemed-deposit label and the
                    // summary's getTopup() value.
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(topupDeposit)), printer.getReceiptSummaryAmountCols()));
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(BalanceDeposit)), printer.getReceiptSummaryAmountCols()));
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // The server line is repeated when the store tracks servers or the server differs
                // from the cashier.
                if(store.isTrackServer() || order.getServeById() != order.getCashierId())
                {
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.served_by), order.getServeByName()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }

                // [QB] printers print the queue number bold and centred above the footer. The
                // double-size scale applies only on printers of 32 or more columns.
                if(printer.getName().contains("[QB]"))
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);
                    printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 1);
                    if(printer.getNumberCols() >= 32) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextScale(h, 1, 1);
                    }
                    // Only resto-only stores with a keyword remark, a table number or queue
                    // numbers reach the queue text. Nothing prints unless queue numbers are
                    // enabled and the number is non-empty.
                    if(store.isRestoModeOnly())
                    {
                        if((remarkOrder != null && (
                                remarkOrder.contains("QPON") ||
                                        remarkOrder.contains("DINE-IN") ||
                                        remarkOrder.contains("TAKE-AWAY") ||
                                        remarkOrder.contains("DELIVERY") ||
                                        remarkOrder.contains("GOFOOD") ||
                                        remarkOrder.contains("GRABFOOD") ||
                                        remarkOrder.contains("SHOPEEFOOD") ||
                                        remarkOrder.contains("TRAVELOKA-EATS"))) ||
                                (order.getTableNo() != null && order.getTableNo().length() > 0) ||
                                store.isWithQueue())
                        {
                            if(order.getTableNo() != null && order.getTableNo().length() > 0)
                            {
                                // With a table, the queue text reads "Q No." on one line and "n
                                // (table)" on the next.
                                if(store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0)
                                {
                                    if(printer.getName().contains("[Q*]"))
                                    {
                                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                    }
                                    else if(printer.getName().contains("[Q2D]"))
                                    {
                                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                    }
                                    else
                                    {
                                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                                    }
                                }
                            }
                            else if(store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0)
                            {
                                if(remarkOrder != null && (
                                        remarkOrder.contains("QPON") ||
                                                remarkOrder.contains("DINE-IN") ||
                                                remarkOrder.contains("TAKE-AWAY") ||
                                                remarkOrder.contains("DELIVERY") ||
                                                remarkOrder.contains("GOFOOD") ||
                                                remarkOrder.contains("GRABFOOD") ||
                                                remarkOrder.contains("SHOPEEFOOD") ||
                                                remarkOrder.contains("TRAVELOKA-EATS")))
                                {
                                    if(printer.getName().contains("[Q*]"))
                                    {
                                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                                    }
                                    else if(printer.getName().contains("[Q2D]"))
                                    {
                                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                                    }
                                    else
                                    {
                                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                                    }
                                }
                                else if(printer.getName().contains("[Q*]"))
                                {
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s", Helper.getQueueNoMasking(store, order)));
                                }
                                else if(printer.getName().contains("[Q2D]"))
                                {
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, order)));
                                }
                                else
                                {
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s", Helper.getQueueNo(store, order)));
                                }
                            }

                            // Scale and bold are restored here, before the two-line feed that ends
                            // the block.
                            if(printer.getNumberCols() >= 32) {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextScale(h, 0, 0);
                            }
                            printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 0);
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 2);
                            }
                        }
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);
                }

                // The store footer prints centred.
                printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, store.getReceiptFooter());

                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }

            } else {

                // This branch runs when the payment block is skipped (no payment mode, or an
                // unpaid QPON order). It repeats only the number of items, notes, collection info
                // and shipping block, with no footer, points, deposit or server lines.
                if (store.isReceiptPrintNumberItems()) {

                    String qtyText = String.format("%s: %s", context.getString(R.string.number_of_items),nf.format(dQtyTotal));

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, qtyText);

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                if(order.getNotes() != null && order.getNotes().length() > 0)
                {
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, order.getNotes());

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                if (store.isShowCollect()) {
                    String collectInfo = order.getCollectionInfo(context);
                    if (collectInfo != null && collectInfo.length() > 0) {
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, collectInfo);
                    }
                }

                if(order.getShippingAddress() != null && order.getShippingAddress().length() > 0)
                {
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s :", context.getString(R.string.shipping_to)));
                    if(order.getShippingTo() != null && order.getShippingTo().length() > 0)
                    {
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        if(order.getShippingPhone() != null && order.getShippingPhone().length() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", order.getShippingTo()));
                        }
                    }

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", order.getShippingAddress()));

                    if(order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0)
                    {
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", order.getShippingSubdistrictName()));
                    }

                    if(order.getShippingCityName() != null && order.getShippingCityName().length() > 0)
                    {
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", order.getShippingCityName()));
                    }

                    if(order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0)
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format(" %s", order.getShippingPostalCode()));
                    }

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }
            }

            // [PPT] printers add a left-aligned line with the current date and time.
            if(printer.getName().contains("[PPT]"))
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s: %s", context.getString(R.string.printed_), sdfDateTimeDb.format(new Date())));

                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            // Five blank lines move the last text past the cutter before the full cut.
            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n\n\n");
            }
            else
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 5);
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);

            // The drawer is never kicked on MT200 printers.
            if(!printer.getSeriesName().equals("MT200"))
            {
                // A kick also needs payment mode id 1 with a positive amount in either payment
                // slot. withOpenDrawer is true only for the first copy, and a reprint kicks only
                // when the store allows drawer opening on reprint.
                if ((order.getPaymentModeId() == 1 && order.getPaymentAmount() > 0) || (order.getPaymentModeId2() == 1 && order.getPaymentAmount2() > 0))
                {
                    //open drawer
                    if(withOpenDrawer && (!isReprint || !store.isDisableReprintOpenDrawer()))
                    {
                        openDrawer(context);
                    }
                }
            }

            return true;
        } catch (Exception e) {
            // Any exception ends the receipt early; lines already printed remain and the drawer is
            // not kicked.
            e.printStackTrace();
            return false;
        }
    }

    // Prints refund receipts through the Bratatix printer library.

    public static boolean printRefund(Context ctx
            , Realm realm
            , int mcLocation
            , Store store
            , Printer printer
            , SalesReturn receipt
            , boolean separateReceiptPackage
            , boolean isAddItemsOmittedMessage
            , boolean reprint
            , String pendingOrderNo) {
        // Prints getPrintCopies() copies of a refund slip through printRefundData. Returns the
        // result of the last copy printed, or true when no copies are configured.
        boolean result = true;

        for(int i=0;i<printer.getPrintCopies();i++){
            if(i>0){
                // From the second copy on, the omitted-items flag is cleared before the call.
                isAddItemsOmittedMessage = false;
            }

            // With a separate receipt package only the first copy prints; the loop ends before a
            // second call.
            if(i>0 && separateReceiptPackage){
                break;
            }

            result = printRefundData(ctx,realm,mcLocation,store,printer,receipt,separateReceiptPackage,isAddItemsOmittedMessage,reprint,pendingOrderNo);
        }

        return result;
    }

    /**
     * Writes one refund slip to h: optional logo, status and title lines, return time, cashier,
     * customer and order number, a heading between rules, the returned items with add-ons and
     * discounts, then subtotal, any additional amount and the grand total, followed by a feed and
     * a cut. Returns false on a failed reset or any exception.
     */
    private static boolean printRefundData(Context ctx
            , Realm realm
            , int mcLocation
            , Store store
            , Printer printer
            , SalesReturn receipt
            , boolean separateReceiptPackage
            , boolean isAddItemsOmittedMessage
            , boolean reprint
            , String pendingOrderNo){
        String s = "";
        String tmpText = "";

        Calendar timeZone = Calendar.getInstance();
        timeZone.set(1970, 1, 1);

        Locale currentLocale = Locale.getDefault();
        NumberFormat formatter = NumberFormat.getNumberInstance();
        // Only the second assignment takes effect, so refund amounts use the default-locale number
        // format, as sales receipts do.
        formatter = NumberFormat.getInstance(currentLocale);

        SimpleDateFormat fmt = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat fmt2 = new SimpleDateFormat("dd MMM yyyy");

        String line = "";
        // The rule has one dash per printer column and is reused for every divider on the slip.
        for (int i = 0; i < printer.getNumberCols(); i++){
            line += "-";
        }

        logos = printer.isWithLogo();

        try {
            int iResetPrinter = printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h);
            // A zero reset result clears the flag, names the printer in a toast and returns before
            // printing.
            if (iResetPrinter == 0) {
                ISCONNECT = false;

                String msg = String.format(ctx.getString(R.string.str_printer_not_connected),printer.getName());
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();

                return false;
            }

            int iSetAlignment = printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

            if (logos) {
                Bitmap logoBmp = Helper.getLogoBitmap(ctx, store.getId());
                if (logoBmp != null) {
                    int iImageWidth = logoBmp.getWidth();
                    int iImageHeight = logoBmp.getHeight();
                    // Scale the logo down to the 384-dot print width
                    if (iImageWidth > 384) {
                        // Scaling example: a 500×250 logo prints at 384 × (int)(250/500 × 384) =
                        // 384×192.
                        iImageHeight = (int) (((double) iImageHeight / (double) iImageWidth) * 384);
                        iImageWidth = 384;
                    }

                    printerlibs_caysnpos.BratatixPos_PrintRasterImage_Helper.BratatixPos_PrintRasterImageFromBitmap(h, iImageWidth, iImageHeight, logoBmp, 0);

                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            // A refund in status "X" prints the voided marker first.
            if(receipt.getStatus().equals("X")){
                int iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, ctx.getString(R.string.voided));

                if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                } else {
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            // Same title rule as sales receipts: the not-receipt title for separate packages
            // unless the store keeps normal titles. Otherwise an optional reprint marker prints,
            // then the refund title followed by a blank line, then the store header.
            if(separateReceiptPackage && !store.isReceiptCheckTitleNormal()){
                int iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, ctx.getString(R.string.not_receipt));
            } else {
                if(reprint){
                    int iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, ctx.getString(R.string.reprint__));

                    if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                int iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, ctx.getString(R.string.refund__)+"\n\n");

                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, store.getReceiptHeader());
            }

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                int iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }
            int iSetAlignmentLeft = printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                int iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // The time line shows the return time, not the original order time.
            String salesTime = String.format("%s : %s", ctx.getString(R.string.time_r), fmt.format(receipt.getReturnTime()));
            int iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, salesTime);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // The served-by label shows the refund's cashier name.
            String servedBy = String.format("%s : %s", ctx.getString(R.string.served_by), receipt.getCashierName());
            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, servedBy);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            if(receipt.getCustomerName() != null && receipt.getCustomerName().length() > 0){

                String customerName = String.format("%s : %s", ctx.getString(R.string.customer), receipt.getCustomerName());
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, customerName);

                if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                } else {
                    int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            // The order number prints only when present and not hidden by the store.
            if(receipt.getOrderNo() != null && receipt.getOrderNo().length() > 0){
                if(!store.isHideOrderNo()){
                    String orderNo = String.format("#%s", receipt.getOrderNo());
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, orderNo);

                    if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }
            }

            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, line);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // Heading with the item label on the left and the amount label on the right, between
            // two rules.
            tmpText = Helper.paddingRight(ctx.getString(R.string.item), printer.getReceiptHeaderLeftCols());
            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

            tmpText = Helper.paddingLeft(ctx.getString(R.string.amount), printer.getReceiptHeaderRightCols());
            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, line);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            iSetAlignmentLeft = printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

            for (SalesReturnItem salesItem : receipt.getReturnItems()){
                // The returned quantity also scales the add-on quantities below.
                double qty = salesItem.getQty();

                if(store.isReceiptCompact()){
                    // Compact mode joins name and variant with " - " and cuts the text to one less
                    // than the item column, so a 20-character name in 16 columns keeps 15
                    // characters.
                    String iName = salesItem.getItemName();
                    if(salesItem.getItemVariantName() != null && salesItem.getItemVariantName().length() > 0){
                        iName = String.format("%s - %s", salesItem.getItemName(), salesItem.getItemVariantName());
                    }

                    if(iName.length() > printer.getReceiptCompactItemCols()){
                        iName = iName.substring(0,printer.getReceiptCompactItemCols()-1);
                    }

                    tmpText = String.format("%s ", formatter.format(qty));
                    // Same [UOM] lookup as on sales receipts: a unit found in the product's extra
                    // JSON is appended to the quantity.
                    if(printer.getName().contains("[UOM]")){
                        Product productDB = null;
                        String productUOM = null;

                        if (salesItem.getProductId() > 1) {
                            productDB = DataAccess.getProduct(realm, salesItem.getProductId());
                            if (productDB != null) {
                                Type productExtra = new TypeToken<ProductExtra>() {
                                }.getType();
                                ProductExtra pe = new Gson().fromJson(productDB.getExtra(), productExtra);
                                if (pe != null) {
                                    if (pe.getUom() != null && pe.getUom().length() > 0) {
                                        productUOM = pe.getUom();
                                    }
                                }
                            }
                        }

                        if (productUOM != null && productUOM.length() > 0) {
                            tmpText = String.format("%s %s ", formatter.format(qty),productUOM);
                        }
                    }

                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(tmpText, printer.getReceiptCompactQtyCols()));
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(iName, printer.getReceiptCompactItemCols()));
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(formatter.format(salesItem.getAmount()), printer.getReceiptCompactAmountCols()));

                    if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }
                else {
                    if(salesItem.getItemVariantName() != null && salesItem.getItemVariantName().length() > 0) {
                        s = String.format("%s\n%s",salesItem.getItemName(),salesItem.getItemVariantName());
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, s);
                    }
                    else{
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, salesItem.getItemName());
                    }

                    if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    if(salesItem.getSerialNo() != null && salesItem.getSerialNo().length() > 0){
                        tmpText = String.format("%s : %s", ctx.getString(R.string.serial_no), salesItem.getSerialNo());
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);
                        if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    // Item notes print in non-resto stores, or when the store enables item notes
                    // on receipts.
                    if(!store.isRestoMode() || store.isReceiptPrintItemNotes()){
                        if(salesItem.getNotes() != null && salesItem.getNotes().length() > 0){
                            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, salesItem.getNotes());

                            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            } else {
                                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }
                    }

                    // Full-mode quantity text, e.g. "x2", or "x2 kg" when a [UOM] unit is found
                    // below.
                    String qtyText = String.format("x%s", formatter.format(qty));
                    if(printer.getName().contains("[UOM]")){
                        Product productDB = null;
                        String productUOM = null;
                        if(salesItem.getProductId()>1){
                            productDB = DataAccess.getProduct(realm, salesItem.getProductId());
                            if(productDB != null){
                                Type productExtra = new TypeToken<ProductExtra>() {}.getType();
                                ProductExtra pe = new Gson().fromJson(productDB.getExtra(), productExtra);

                                if(pe != null){
                                    if(pe.getUom() != null && pe.getUom().length()>0){
                                        productUOM = pe.getUom();
                                    }
                                }
                            }
                        }

                        if(productUOM != null && productUOM.length() > 0){
                            qtyText = String.format("x%s %s", formatter.format(qty),productUOM);
                        }
                    }

                    tmpText = Helper.paddingLeft(String.format("%s ", formatter.format(salesItem.getPrice())), printer.getReceiptItemPriceCols());
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

                    tmpText = Helper.paddingRight(qtyText, printer.getReceiptItemQtyCols());
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

                    tmpText = Helper.paddingLeft(formatter.format(salesItem.getAmount()), printer.getReceiptItemAmountCols());
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

                    if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }
                //loop addon items
                if(salesItem.getReturnItemAddOns() != null && salesItem.getReturnItemAddOns().size() > 0){
                    for (SalesReturnItemAddOn itemAddon : salesItem.getReturnItemAddOns()){
                        // Add-on quantity is its extra quantity times the returned quantity:
                        // extraQty 1 on 4 returned units prints "x4".
                        double extraQty = itemAddon.getExtraQty(itemAddon) * qty;

                        tmpText = Helper.paddingLeft(String.format("+%s ", formatter.format(itemAddon.getPrice())), printer.getReceiptItemPriceCols());
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

                        tmpText = String.format("x%s %s", formatter.format(extraQty), itemAddon.getName());
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

                        if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }
                }

                if(salesItem.getDiscountAmount() > 0){
                    String discountName = Helper.getOrderItemDiscountName(salesItem);

                    // A positive discount rate adds that rate as a percentage after the discount
                    // amount.
                    if(salesItem.getDiscountRate() > 0) {
                        tmpText = String.format("%s -%s (%s%%)", discountName, formatter.format(salesItem.getDiscountAmount()), formatter.format(salesItem.getDiscountRate()));
                    } else {
                        tmpText = String.format("%s -%s", discountName, formatter.format(salesItem.getDiscountAmount()));
                    }
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

                    if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

            }

            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, line);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // Bold is switched on for the summary lines and stays on through the cut.
            int iSetTextBold = printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 1);

            tmpText = Helper.paddingRight(ctx.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols());
            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

            // The subtotal comes from getSubtotalAmount and prints without a currency symbol.
            tmpText = Helper.paddingLeft(formatter.format(receipt.getSubtotalAmount()), printer.getReceiptSummaryAmountCols());
            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // An additional amount prints with its own description and the currency symbol, only
            // when positive.
            if(receipt.getAdditionalAmount() > 0){
                tmpText = Helper.paddingRight(receipt.getAdditionalDescription(), printer.getReceiptSummaryLabelCols());
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

                tmpText = Helper.paddingLeft(String.format("%s %s", receipt.getCurrencySymbol(),formatter.format(receipt.getAdditionalAmount())), printer.getReceiptSummaryAmountCols());
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

                if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                } else {
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            // The grand total carries the currency symbol and is followed by five blank lines and
            // the cut.
            tmpText = Helper.paddingRight(ctx.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols());
            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

            tmpText = Helper.paddingLeft(String.format("%s %s", receipt.getCurrencySymbol(),formatter.format(receipt.getTotalAmount())), printer.getReceiptSummaryAmountCols());
            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n\n\n");
            } else {
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 5);
            }

            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /*
     * Static helpers that drive one Bratatix POS printer through the shared handle h. ISCONNECT is
     * cleared whenever a reset on that handle fails.
     */

    public static boolean printReceiptGroup(Context ctx, Realm realm, Store store, User u, Printer p, SalesOrder so, boolean printSalesSummary) {
        // Prints getPrintCopies() kitchen tickets or labels for an order and stops at the first
        // failed copy, returning its false. [LBL] printers get one label per item unit through
        // printLabelReceipt. Other printers get the kitchen ticket, with printSalesSummary passed
        // on as its reprint flag.
        boolean result = true;
        for(int q=0; q<p.getPrintCopies(); q++) {
            // The ticket call has nine arguments, so it goes to the private printReceiptGroup with
            // isAdditional and isCancelled both false.
            if (p.getName().contains("[LBL]"))
                result = printLabelReceipt(ctx, store, p, so);
            else
                result = printReceiptGroup(ctx, realm, store, u, p, so, false, false, printSalesSummary);

            if (true != result)
                break;
        }
        return result;
    }

    /**
     * Prints getPrintCopies() shipping labels and stops at the first failed one, returning false.
     */
    public static boolean printReceiptShipper(Context ctx, Realm realm, Store store, Printer p, SalesOrder so, Bitmap shipperImage) {
        boolean result = true;
        for(int q=0; q<p.getPrintCopies(); q++) {
            result = printShippingLabel(ctx, realm, store, p, so, shipperImage);
            if (true != result)
                break;
        }
        return result;
    }

    /**
     * Prints the shipper image centred between blank lines and cuts the paper; the label content
     * is only that image. Returns false only for a failed reset or an exception outside the image
     * step.
     */
    public static boolean printShippingLabel(Context ctx, Realm realm, Store store, Printer p, SalesOrder so, Bitmap shipperImage) {

        Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);

        //num symbols
        NumberFormat format = NumberFormat.getNumberInstance();
        format = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dfj = new SimpleDateFormat("dd MMM yyyy");

        String str = "";
        for(int i=0; i<p.getNumberCols(); i++)
            str += "-";

        try {

            // A zero reset clears ISCONNECT and fails without a toast.
            if (0 == printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h)) {
                ISCONNECT = false;
                return false;
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

            if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            else
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);


            // A null image gives a piece of paper with only blank lines and a cut.
            if (null != shipperImage) {
                try {
                    Bitmap shipperImageBitmap = shipperImage;
                    int width = shipperImageBitmap.getWidth();
                    int height = shipperImageBitmap.getHeight();
                    if (width > 384) {
                        //resize image
                        double resp = (double) height / (double) width;
                        width = 384;
                        // Example: an 800×1200 image prints at 384 × (int)(384 × 1.5) = 384×576.
                        height = (int) (width * resp);
                    }


                    printerlibs_caysnpos.BratatixPos_PrintRasterImage_Helper.BratatixPos_PrintRasterImageFromBitmap(h, width, height, shipperImageBitmap, 0);

                    if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    else
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                } catch (Exception e) {
                    // Image errors are only logged; the label still feeds and cuts, and the method
                    // returns true.
                    e.printStackTrace();
                }
            }

            if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n\n\n");
            else
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 5);
            printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);

            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
    /**
     * Prints one cut label per unit of each eligible item, numbered "n/total" next to the queue
     * number. Combo items and printers without product groups pass the filter; other items need a
     * group that matches one of the printer's groups. The first loop totals the quantities and the
     * second prints, and both use the same test, so the numbering ends at the total.
     */
    private static boolean printLabelReceipt(Context ctx, Store store, Printer p, SalesOrder so) {

        Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);

        //num symbols
        NumberFormat format = NumberFormat.getNumberInstance();
        format = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dfj = new SimpleDateFormat("dd MMM yyyy");

        String str = "";
        String strq = "";
        for (int i = 0; i < p.getNumberCols(); i++)
            str += "-";
        for (int i = 0; i < 20; i++)
            strq += "-";

        logos = false;
        if (p.isWithLogo())
            logos = true;

        try {

            if (0 == printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h)) {
                ISCONNECT = false;
                // A zero reset clears the flag, names the printer in a toast and returns before
                // any label prints.
                Toast.makeText(ctx, String.format(ctx.getString(R.string.str_printer_not_connected), p.getName()), Toast.LENGTH_SHORT).show();
                return false;
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

            // Total label count: items of qty 2 and 1 give 3, so the labels read 1/3, 2/3 and 3/3.
            double rcounter = 0;
            for(SalesOrderItem soi : so.getActiveOrderItemList()) {

                //check product category
                boolean productgroupvalid = false;
                // A product combo id above 0 skips the group filter, and so does an empty or
                // missing printer group list.
                if (0 >= soi.getProductComboId() && null != p.getValidProductGroups() && p.getValidProductGroups().size() > 0) {
                    for (ProductGroup pg : p.getValidProductGroups()) {
                        if (soi.getProductGroupId() == pg.getId()) {
                            productgroupvalid = true;
                            break;
                        }
                    }
                } else
                    productgroupvalid = true;

                if (productgroupvalid) {
                    //count labels to print
                    rcounter += soi.getQty();
                }
            }

            int counter = 1;
            for(SalesOrderItem soi : so.getActiveOrderItemList()) {

                //check product category
                boolean productgroupvalid = false;
                if (0 >= soi.getProductComboId() && null != p.getValidProductGroups() && p.getValidProductGroups().size() > 0) {
                    for (ProductGroup pg : p.getValidProductGroups()) {
                        if (soi.getProductGroupId() == pg.getId()) {
                            productgroupvalid = true;
                            break;
                        }
                    }
                } else
                    productgroupvalid = true;

                if (productgroupvalid) {
                    //print queue
                    for (int i = 0; i < soi.getQty(); i++) {
                        // Queue text is chosen by tag as on receipts: [Q*] uses getQueueNoMasking,
                        // [Q2D] getQueueNoMaskingAndReset, others getQueueNo. It is padded to the
                        // header's left column.
                        if (p.getName().contains("[Q*]"))
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMasking(store, so)), p.getReceiptHeaderLeftCols()));
                        else if (p.getName().contains("[Q2D]"))
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMaskingAndReset(store, so)), p.getReceiptHeaderLeftCols()));
                        else
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("No: %s", Helper.getQueueNo(store, so)), p.getReceiptHeaderLeftCols()));
                        // The counter and total are formatted with the locale number format and
                        // right-aligned. The loop runs while i is below getQty(), so qty 2 prints
                        // two labels and qty 1.5 also prints two.
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s/%s", format.format(counter), format.format(rcounter)), p.getReceiptHeaderRightCols()));
                        if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        else
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);

                        // Each label repeats the customer name when there is one.
                        if (null != so.getCustomerName() && so.getCustomerName().length() > 0) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", ctx.getString(R.string.customer), so.getCustomerName()));
                            if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            else
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }


                        // The item name takes its variant in parentheses here, unlike the " - "
                        // join used on compact receipts.
                        if (null != soi.getItemVariantName() && soi.getItemVariantName().length() > 0) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s (%s)", soi.getItemName(), soi.getItemVariantName()));
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, soi.getItemName());
                        }
                        if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        else
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);

                        //print sku
                        if (p.getName().contains("[WSOP]")) {
                            // [WSOP] printers add the SKU line when getSKU returns a non-empty
                            // value.
                            String sku = soi.getSKU(soi);
                            if(null != sku && sku.length() > 0) {
                                String skuString = String.format("%s", sku);
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, skuString);
                                if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                                else
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }


                        //show combo
                        if (null != soi.getOrderItemProducts() && soi.getOrderItemProducts().size() > 0) {
                            for(SalesOrderItemProduct soip : soi.getOrderItemProducts()) {
                                if (null != soip.getItemVariantName() && soip.getItemVariantName().length() > 0) {
                                    // Component quantities use the full item quantity on every
                                    // label; item qty 2 with component qty 1 prints "2x".
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%sx %s (%s)", format.format(soi.getQty()*soip.getQty()), soip.getItemName(), soip.getItemVariantName()));
                                } else {
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%sx %s", format.format(soi.getQty()*soip.getQty()), soip.getItemName()));
                                }

                                if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                                else
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }

                        if (null != soi.getOrderItemAddOns() && soi.getOrderItemAddOns().size() > 0) {

                            for (SalesOrderItemAddOn soiao : soi.getOrderItemAddOns()) {

                                // Add-ons print as "* name"; [AXQ] printers add the quantity,
                                // which is extraQty times the item quantity.
                                double addOnQty = soiao.getExtraQty(soiao) * soi.getQty();
                                String addon = String.format("* %s", soiao.getName());
                                if (p.getName().contains("[AXQ]"))
                                    addon = String.format("* %sx %s", format.format(addOnQty), soiao.getName());
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, addon);
                                if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                                else
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }

                        //NOTES
                        if (null != soi.getFNotes() && soi.getFNotes().length() > 0) {
                            //print kitchen notes
                            if (p.getName().contains("[UPN]"))
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("(%s)", soi.getFNotes().toUpperCase()));
                            else
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("(%s)", soi.getFNotes()));
                            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            else
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        // Each label ends with the current print time, three blank lines and its
                        // own cut.
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, df.format(new Date()));
                        if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        else
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);

                        if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n");
                        else
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 3);
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);

                        // Counts across all items, so numbering carries on from one item to the
                        // next.
                        counter++;
                    }
                }
            }

            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("error", String.valueOf(ex.getMessage()));
            return false;
        }
    }

    /*
     * Kitchen receipt printing through the Bratatix printer library. All state is static, so every call
     * shares one printer handle, one connection flag and one logo flag.
     */

    // Prints the kitchen receipt group of an order: header, customer and queue details,
    // then the dine-in and take-away item lists and the order notes.
    private static boolean printReceiptGroup(Context context, Realm localdb, Store store, User serveBy, Printer printer, SalesOrder order, boolean isAdditional, boolean isCancelled, boolean isReprint) {
        // The ticket type follows the flags: isAdditional prints the additional items, isCancelled
        // the cancelled items, and neither the active items. isReprint only adds "(R)" to the
        // new-order title.
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 1, 1);
        // number format
        NumberFormat decimalFormat = NumberFormat.getNumberInstance();
        decimalFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy");
        String dashes = "";

        for (int i = 0; i < printer.getNumberCols(); i++) {
            dashes += "-";
        }

        // A fixed 20-dash short rule, used after notes on [WL] printers and above the take-away
        // section.
        String shortDashes = "";

        for (int i = 0; i < 20; i++) {
            shortDashes += "-";
        }

        String remarkOrder;
        logos = printer.isWithLogo();

        // takeAwayItems stays null unless the dine-in split below applies, and then the take-away
        // section is skipped.
        RealmList<SalesOrderItem> orderItems = null;
        RealmList<SalesOrderItem> takeAwayItems = null;

        StringBuilder sb = new StringBuilder();

        try {
            // A zero reset clears the flag, shows a toast and returns false.
            if (printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h) == 0) {
                ISCONNECT = false;
                Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), printer.getName()), Toast.LENGTH_SHORT).show();
                return false; // printer not connected
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

                boolean isPrinted = false;

                // indicator that this kassen printer is backup
                if (printer.isForCashier()) {

                    // Printers flagged isForCashier start the ticket with a backup marker line.
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "* BACKUP PRINTER *");
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");

                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "* BACKUP PRINTER *");
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);

                    }
                }

                // [PN] for printer name on print out receipt
                if (printer.getName().contains("[PN]")) {

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        // [PN] prints the printer's own name with the tag text removed, so "Grill
                        // [PN]" prints "Grill ".
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, printer.getName().replace("[PN]", ""));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");

                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, printer.getName().replace("[PN]", ""));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);

                    }

                }

                // Title priority: additional first, then cancelled (by flag or voided status),
                // then new order, with "(R)" added on reprints.
                if (isAdditional) {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, context.getString(R.string.additionals));
                } else if (isCancelled || order.getStatus().equals("X")) {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, context.getString(R.string.cancelled));
                } else {
                    if (isReprint) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s (R)", context.getString(R.string.new_order)));
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, context.getString(R.string.new_order));
                    }
                }

                if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }else {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }


                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, store.getName());

                if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }else {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }

                printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

                // empty line
                if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }else {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }

                remarkOrder = order.getRemarkOrder(order);

                sb.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
                sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
                sb.append("\n");

                String saleName = order.getServeByName();

                // [KBS] prints the given user's name instead of the order's server name
                if (printer.getName().contains("[KBS]") && serveBy != null) {

                    // A null or empty user name keeps the order's server name.
                    if (serveBy.getName() != null && serveBy.getName().length() > 0) {
                        saleName = serveBy.getName();
                    }

                }

                // getOrderTime(isAdditional, isCancelled) picks the time that matches the ticket
                // type and fills the left header column under the order-time label.
                sb.append(Helper.paddingRight(dateFormat.format(order.getOrderTime(isAdditional, isCancelled)), printer.getReceiptHeaderLeftCols()));
                sb.append(Helper.paddingLeft(saleName, printer.getReceiptHeaderRightCols()));
                sb.append("\n\n");

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                sb.delete(0, sb.length());

                // The customer line is buffered with a blank line after it and printed together
                // with the order number row.
                if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                    sb.append(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()));
                    sb.append("\n\n");
                }

                // With no order number the left column is padded with blanks, so the right column
                // keeps its place.
                if (order.getOrderNo() != null && order.getOrderNo().length() > 0) {
                    sb.append(Helper.paddingRight(String.format("#%s", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
                } else {
                    sb.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
                }


                // Resto stores with guests show "n guest" on the right; otherwise a non-keyword
                // remark takes that spot.
                if (store.isRestoMode() && order.getTotalGuest() > 0) {
                    sb.append(Helper.paddingLeft(String.format("%d %s", order.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
                } else {
                    if (remarkOrder != null && remarkOrder.length() > 0) {
                        if (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")) {
                            // tidak perlu di tampilkan di bawah no transaksi
                        } else {
                            sb.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
                        }
                    }
                }
                // The header ends with the item heading between two full-width rules, all sent in
                // one write.
                sb.append("\n");

                sb.append(dashes);
                sb.append("\n");
                sb.append(context.getString(R.string.item));
                sb.append("\n");
                sb.append(dashes);
                sb.append("\n");

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                sb.delete(0, sb.length());

                store.isPrintKitchenNormalFont();

                if (isAdditional) {

                    // The dine-in split applies only when the remark equals "DINE-IN" exactly, not
                    // when it merely contains it. Index 0 of the returned pair is the dine-in list
                    // and index 1 the take-away list.
                    if (store.isRestoMode() && remarkOrder != null && remarkOrder.equals("DINE-IN")) {
                        List<RealmList<SalesOrderItem>> additionalOrderItemListDineInTakeAway = order.getAdditionalOrderItemListDineInTakeAway();
                        orderItems = additionalOrderItemListDineInTakeAway.get(0);
                        takeAwayItems = additionalOrderItemListDineInTakeAway.get(1);
                    } else {
                        // Unmanaged orders use a variant that takes the order itself as an
                        // argument.
                        orderItems = order.isManaged() ? order.getAdditionalOrderItemList() : order.getAdditionalOrderItemListNotManaged(order);
                    }


                } else if (isCancelled) {

                    if (store.isRestoMode() && remarkOrder != null && remarkOrder.equals("DINE-IN")) {
                        List<RealmList<SalesOrderItem>> cancelledOrderItemListDineInTakeAway = order.getCancelledOrderItemListDineInTakeAway();
                        orderItems = cancelledOrderItemListDineInTakeAway.get(0);
                        takeAwayItems = cancelledOrderItemListDineInTakeAway.get(1);
                    } else {
                        orderItems = order.getCancelledOrderItemList();
                    }


                } else {
                    if (store.isRestoMode() && remarkOrder != null && remarkOrder.equals("DINE-IN")) {
                        List<RealmList<SalesOrderItem>> activeOrderItemListDineInTakeAway = order.getActiveOrderItemListDineInTakeAway();
                        orderItems = activeOrderItemListDineInTakeAway.get(0);
                        takeAwayItems = activeOrderItemListDineInTakeAway.get(1);
                    } else {
                        orderItems = order.getActiveOrderItemList();
                    }

                }

                // handle order items
                if (orderItems.size() > 0) {

                    // Orders with course lines print their items course by course; the others
                    // print one plain list.
                    if (order.getCourseLines().size() > 0) {
                        int index = 0;

                        // print remark, table and queue number centered for dine-in, take-away or delivery orders
                        if (store.isRestoMode()) {
                            // In the course path this centred remark, table and queue block prints
                            // before any course, whether or not an item later passes this
                            // printer's filter.
                            if ((remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN")
                                    || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                                    || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                                    || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")))
                                    || (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue()) {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

                                // with a table number: remark and table, queue number below it when the printer name contains [QB]
                                if (order.getTableNo() != null && order.getTableNo().length() > 0) {

                                    if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN")
                                            || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                                            || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                                            || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                                        // A keyword remark with a table prints "REMARK (table)";
                                        // [QB] printers then add a bold queue line below it.
                                        sb.append(String.format("%s (%s)", remarkOrder, order.getTableNo()));

                                        // print q no
                                        if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                            printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 1);
                                            sb.append("\n");

                                            if (printer.getName().contains("[Q*]")) {
                                                sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                            } else if (printer.getName().contains("[Q2D]")) {
                                                sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                            } else {
                                                sb.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                            }

                                        }

                                    } else {
                                        // Otherwise a non-empty queue number prints with the table
                                        // in parentheses, or the table prints alone.
                                        if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {

                                            if (printer.getName().contains("[Q*]")) {
                                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                            } else if (printer.getName().contains("[Q2D]")) {
                                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                            } else {
                                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                                            }

                                        } else {
                                            sb.append(order.getTableNo());
                                        }
                                    }

                                } else {
                                    // print remark and queue number, masked for [Q*] and [Q2D]
                                    if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                        // Without a table, the queue number takes the keyword
                                        // remark in parentheses. With no queue number, a non-null
                                        // remark prints alone.
                                        if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN")
                                                || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                                                || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                                                || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {

                                            if (printer.getName().contains("[Q*]")) {
                                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                                            } else if (printer.getName().contains("[Q2D]")) {
                                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                                            } else {
                                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                                            }

                                        } else {
                                            if (printer.getName().contains("[Q*]")) {
                                                sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                            } else if (printer.getName().contains("[Q2D]")) {
                                                sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                            } else {
                                                sb.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                            }

                                        }

                                    } else if (remarkOrder != null) {
                                        sb.append(remarkOrder);
                                    }

                                }

                                sb.append("\n");
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                                sb.delete(0, sb.length());

                                // Bold and alignment are reset after the block, so item lines
                                // print plain and left-aligned.
                                printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 0);
                                printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);
                            }
                        }

                        for (CourseLineDTO dto : order.getCourseLines()) {
                            // A course name is appended whenever the course has items, even if
                            // none of them passes this printer's group filter.
                            if (dto.getItems() != null && dto.getItems().size() > 0) {

                                // Every course after the first gets two blank lines above its
                                // name.
                                if (index > 0) {
                                    sb.append(String.format("\n\n%s\n", dto.getName()));
                                } else {
                                    sb.append(String.format("%s\n", dto.getName()));
                                }

                                // Each course scans the full item list and prints the items the
                                // data layer places in it. isPrinted records whether any item
                                // passed this printer's filter.
                                for (SalesOrderItem orderItem : orderItems) {
                                    if (DataAccess.isOrderItemInCourseLine(orderItem, dto)) {
                                        if (populateOrderItemReceiptGroupTextData(
                                                context, localdb, printer, decimalFormat,
                                                orderItem, sb, shortDashes,
                                                dto, null,
                                                isAdditional, isCancelled
                                        )) {
                                            isPrinted = true;
                                        }


                                    }
                                }

                                index++;

                            }
                        }

                        // Items left out of every course are gathered and printed under an
                        // uncategorized heading.
                        List<CourseLineOrderItemDTO> availableCourseLineOrderItems = DataAccess.getAvailableCourseLineOrderItems(orderItems, order.getCourseLines());

                        if (availableCourseLineOrderItems.size() > 0) {

                            sb.append(String.format("\n\n%s\n", context.getString(R.string.uncategorized)));

                            for (SalesOrderItem orderItem : orderItems) {
                                if (DataAccess.isOrderItemInCourseLineOrderItems(orderItem, availableCourseLineOrderItems)) {
                                    if (populateOrderItemReceiptGroupTextData(
                                            context, localdb, printer, decimalFormat,
                                            orderItem, sb, shortDashes,
                                            null, availableCourseLineOrderItems,
                                            isAdditional, isCancelled
                                    )) {
                                        isPrinted = true;
                                    }

                                }

                            }

                        }

                    } else {

                        StringBuilder localSB = new StringBuilder();

                        for (SalesOrderItem orderItem : orderItems) {
                            // The return value is ignored here; whether anything matched is read
                            // from the buffer length instead.
                            populateOrderItemReceiptGroupTextData(
                                    context, localdb, printer, decimalFormat,
                                    orderItem, localSB, shortDashes,
                                    null, null,
                                    isAdditional, isCancelled
                            );
                        }

                        // An empty buffer means no item passes this printer's groups, so the
                        // centred block and the item list are both skipped.
                        if (localSB.length() > 0) {
                            isPrinted = true;

                            if (store.isRestoMode()) {
                                if ((remarkOrder != null && (remarkOrder.contains("QPON") || (remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")))
                                ) || (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue()) {
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

                                    // with a table number: remark and table, queue number below it when the printer name contains [QB]
                                    if (order.getTableNo() != null && order.getTableNo().length() > 0) {

                                        if (remarkOrder != null && (remarkOrder.contains("QPON") || (remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")))
                                        ) {
                                            sb.append(String.format("%s (%s)", remarkOrder, order.getTableNo()));

                                            // print q no
                                            if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {

                                                // In this path [QB] also doubles the text size on
                                                // printers of 32 or more columns; the size is reset
                                                // once the block is sent.
                                                if (printer.getNumberCols() >= 32) {
                                                    printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextScale(h, 1, 1);
                                                }

                                                printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 1);
                                                sb.append("\n");

                                                if (printer.getName().contains("[Q*]")) {
                                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                                } else if (printer.getName().contains("[Q2D]")) {
                                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                                } else {
                                                    sb.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                                }

                                            }

                                        } else {
                                            if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {

                                                if (printer.getName().contains("[Q*]")) {
                                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                                } else if (printer.getName().contains("[Q2D]")) {
                                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                                } else {
                                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                                                }

                                            } else {
                                                sb.append(order.getTableNo());
                                            }
                                        }

                                    } else {
                                        // print remark and queue number, masked for [Q*] and [Q2D]
                                        if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {

                                            if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN")
                                                    || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                                                    || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                                                    || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {

                                                if (printer.getName().contains("[Q*]")) {
                                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                                                } else if (printer.getName().contains("[Q2D]")) {
                                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                                                } else {
                                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                                                }

                                            } else {
                                                if (printer.getName().contains("[Q*]")) {
                                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                                } else if (printer.getName().contains("[Q2D]")) {
                                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                                } else {
                                                    sb.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                                }

                                            }

                                        } else if (remarkOrder != null) {
                                            sb.append(remarkOrder);
                                        }

                                    }

                                    sb.append("\n");
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                                    sb.delete(0, sb.length());

                                    // revert font size to normal
                                    if (printer.getNumberCols() >= 32) {
                                        printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextScale(h, 0, 0);
                                    }

                                    printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 0);
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

                                }
                            }

                            // The buffered items follow the centred block and go out in the write
                            // below.
                            sb.append(localSB);
                        }
                    }

                    // Sends whatever has accumulated: the course text, or the centred block
                    // followed by the items.
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                    sb.delete(0, sb.length());

                }

                // print take away items
                if (takeAwayItems != null && takeAwayItems.size() > 0) {

                    // Take-away items of a dine-in split go through the same per-item filter into
                    // their own buffer.
                    StringBuilder localSB = new StringBuilder();

                    for (SalesOrderItem orderItem : takeAwayItems) {
                        populateOrderItemReceiptGroupTextData(
                                context, localdb, printer, decimalFormat,
                                orderItem, localSB, shortDashes,
                                null, null,
                                isAdditional, isCancelled
                        );
                    }

                    if (localSB.length() > 0) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

                        // A short rule separates them from the dine-in items only when dine-in
                        // items were printed.
                        if (isPrinted) {
                            sb.append("\n");
                            sb.append(shortDashes);
                            sb.append("\n");
                        }

                        // The heading reads "TAKE-AWAY", with the table number in parentheses when
                        // one exists.
                        if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                            sb.append(String.format("TAKE-AWAY (%s)", order.getTableNo()));
                        } else {
                            sb.append("TAKE-AWAY");
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                        sb.delete(0, sb.length());

                        // print queue number
                        if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                            // [QB] printers add a bold queue line under the take-away heading.
                            printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 1);
                            sb.append("\n");

                            if (printer.getName().contains("[Q*]")) {
                                sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                            } else if (printer.getName().contains("[Q2D]")) {
                                sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                            } else {
                                sb.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                            }

                        }

                        sb.append("\n");
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                        sb.delete(0, sb.length());

                        printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 0);
                        printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

                        // The take-away items are sent after the heading, left-aligned.
                        sb.append(localSB);

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                        sb.delete(0, sb.length());

                    }
                }

                // Order notes print last, upper-cased on [UPN] printers.
                if (order.getNotes() != null && order.getNotes().length() > 0) {
                    sb.append("\n");

                    if (printer.getName().contains("[UPN]")) {
                        sb.append(String.format("%s", order.getNotes().toUpperCase()));
                    } else {
                        sb.append(order.getNotes());
                    }

                    sb.append("\n");
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                    sb.delete(0, sb.length());

                }

                // Three plus two fed lines give five blank lines before the full cut.
                if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n");
                }else {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 3);
                }


                if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n");
                }else {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 2);
                }


                // full cut paper
                printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);

                return true;

            }
        } catch (Throwable t) {
            // Throwable is caught, so library errors end in false instead of reaching the caller.
            t.printStackTrace();
            Log.d("error", String.valueOf(t.getMessage()));
        }
        return false;
    }

    /**
     * Appends one order item to sb for a kitchen ticket and returns whether it passed this
     * printer's filters. Combo items print a header line plus each qualifying component with its
     * add-ons; plain items print quantity, name and add-ons. course limits combo components to one
     * course, and a non-null courseItems replaces that test. extracted and lastControl are passed
     * through to getQtyFreeItemExtra.
     */
    private static boolean populateOrderItemReceiptGroupTextData(Context context, Realm realm, Printer printer, NumberFormat numberFormat, SalesOrderItem item, StringBuilder sb, String txtWithout, CourseLineDTO course, List<CourseLineOrderItemDTO> courseItems, boolean extracted, boolean lastControl) {

        boolean resultDone = false;
        if(item.getProductComboId() > 0) {
            boolean isPrintable = false;
            for (SalesOrderItemProduct p :
                    item.getOrderItemProducts()) {
                // With no course, every component passes this first test.
                boolean isValidGroupCourseLine = false;
                if(course!=null){
                    isValidGroupCourseLine = DataAccess.isOrderItemProductInCourseLine(item, p, course);
                }else{
                    isValidGroupCourseLine = true;
                }

                // A non-null courseItems list overrides the course result.
                if(courseItems!=null){
                    isValidGroupCourseLine = DataAccess.isOrderItemProductInCourseLineOrderItems(item, p, courseItems);
                }

                if(isValidGroupCourseLine) {
                    // With printer groups, the first component in one of those groups makes the
                    // item printable and writes the item header once. Without groups, the first
                    // component that passes the course test does so.
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        // only a product in one of the printer's groups makes the item printable
                        for (ProductGroup g : printer.getValidProductGroups()) {
                            if (g.getId() == p.getProductGroupId()) {

                                if (!isPrintable) {
                                    sb.append("\n");
                                    if(item.getItemVariantName()!=null && item.getItemVariantName().length() > 0) {
                                        sb.append(String.format("%s (%s)", item.getItemName(), item.getItemVariantName()));
                                    }else {
                                        sb.append(String.format("%s", item.getItemName()));
                                    }
                                }

                                isPrintable = true;
                                break;

                            }


                        }

                    } else {

                        if (!isPrintable) {
                            sb.append("\n");

                            if(item.getItemVariantName()!=null && item.getItemVariantName().length() > 0) {
                                sb.append(String.format("%s (%s)", item.getItemName(), item.getItemVariantName()));
                            }else {
                                sb.append(String.format("%s", item.getItemName()));
                            }
                        }

                        isPrintable = true;
                    }
                }

                // Once isPrintable is true it stays true for the rest of the loop. Later
                // components that pass the course checks are then filtered here by the printer's
                // groups.
                if(isPrintable && isValidGroupCourseLine){

                    boolean isPrintableGroup = false;
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup g : printer.getValidProductGroups()) {
                            if (p.getProductGroupId() == g.getId()) {
                                isPrintableGroup = true;
                                break;
                            }
                        }
                    } else {
                        isPrintableGroup = true;
                    }

                    if(isPrintableGroup) {
                        sb.append("\n");
                        // Component quantity is the component's qty times the item quantity,
                        // indented three spaces: 2 × 3 prints "   6x".
                        String valueQtyString = String.format("   %sx",
                                numberFormat.format((p.getQty() * item.getQty())));

                        // The [UOM] unit is read from the parent item's product, not from the
                        // component's product.
                        if (printer.getName().contains("[UOM]")) {

                            Product __p = null;
                            String uom = null;
                            if (item.getProductId() > 1) {
                                __p = DataAccess.getProduct(realm, item.getProductId());
                                if (__p != null) {
                                    Type listType = new TypeToken<ProductExtra>() {
                                    }.getType();
                                    Gson gson = new Gson();

                                    ProductExtra productExtra = gson.fromJson(__p.getExtra(), listType);

                                    if (productExtra != null && productExtra.getUom() != null && productExtra.getUom().length() > 0) {
                                        uom = productExtra.getUom();
                                    }
                                }
                            }

                            if (uom != null && uom.length() > 0) {

                                valueQtyString = String.format("   %sx %s",
                                        numberFormat.format((p.getQty() * item.getQty())), uom);
                            }

                        }

                        if (p.getItemVariantName() != null && p.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s %s (%s)",
                                    valueQtyString
                                    , p.getItemName(), p.getItemVariantName()));
                        } else {
                            sb.append(String.format("%s %s",
                                    valueQtyString
                                    , p.getItemName()));
                        }

                        if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {

                            for (SalesOrderItemAddOn addOn :
                                    item.getOrderItemAddOns()) {
                                // Only add-ons whose product id equals this component's product id
                                // print under it, indented with a "+".
                                if (addOn.getProductId() == p.getProductId()) {

                                    double qty = addOn.getExtraQty(addOn) * item.getQty();

                                    String vString = String.format("   +%s", addOn.getName());

                                    // [AXQ] printers include the add-on quantity, which is
                                    // extraQty times the item quantity.
                                    if (printer.getName().contains("[AXQ]")) {
                                        vString = String.format("   +%sx %s",
                                                numberFormat.format(qty),
                                                addOn.getName());
                                    }
                                    sb.append("\n");
                                    sb.append(vString);
                                }
                            }
                        }
                    }
                }

            }

            // Item notes print once after all components, under a notes label, upper-cased on
            // [UPN] printers.
            if(isPrintable) {

                if (item.getFNotes() != null && item.getFNotes().length() > 0) {
                    sb.append("\n");
                    sb.append(context.getString(R.string.notes));
                    sb.append("\n");
                    if (printer.getName().contains("[UPN]")) {
                        sb.append(String.format("%s", item.getFNotes().toUpperCase()));
                    } else {
                        sb.append(item.getFNotes());
                    }

                    // [WL] printers add the short rule after the notes; items without notes get no
                    // rule.
                    if (printer.getName().contains("[WL]")) {
                        sb.append("\n");
                        sb.append(txtWithout);
                    }

                }
                sb.append("\n");
            }

            resultDone = isPrintable;
        }
        else {

            // Plain items print only when their product group is one of the printer's groups, or
            // when the printer has none.
            boolean isPrintable = false;
            if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {

                for (ProductGroup g : printer.getValidProductGroups()) {
                    if (item.getProductGroupId() == g.getId()) {


                        isPrintable = true;
                        break;

                    }
                }

            } else {
                isPrintable = true;
            }

            if (isPrintable) {
                sb.append("\n");

                // The quantity comes from getQtyFreeItemExtra with the ticket-type flags, not from
                // getQty.
                String qtyFormat = String.format("%sx", numberFormat.format(
                        item.getQtyFreeItemExtra(extracted, lastControl)));

                if (printer.getName().contains("[UOM]")) {

                    Product p = null;
                    String uom = null;
                    if (item.getProductId() > 1) {
                        p = DataAccess.getProduct(realm, item.getProductId());
                        if (p != null) {
                            Type listType = new TypeToken<ProductExtra>() {
                            }.getType();
                            Gson gson = new Gson();

                            ProductExtra productExtra = gson.fromJson(p.getExtra(), listType);

                            if (productExtra != null && productExtra.getUom() != null && productExtra.getUom().length() > 0) {
                                uom = productExtra.getUom();
                            }
                        }
                    }

                    if (uom != null && uom.length() > 0) {

                        // When a unit is found, it follows the same getQtyFreeItemExtra value
                        // used above.
                        qtyFormat = String.format("%sx %s",
                                numberFormat.format(item.getQtyFreeItemExtra(extracted, lastControl))
                                , uom);
                    }

                }

                if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                    sb.append(String.format("%s %s (%s)",
                            qtyFormat
                            , item.getItemName(), item.getItemVariantName()));
                } else {
                    sb.append(String.format("%s %s",
                            qtyFormat
                            , item.getItemName()));
                }

                if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {

                    for (SalesOrderItemAddOn addOn :
                            item.getOrderItemAddOns()) {


                        // Add-on quantities still use getQty, so they can differ from the quantity
                        // printed on the item line.
                        double qty = addOn.getExtraQty(addOn) * item.getQty();

                        String vString = String.format("   +%s", addOn.getName());

                        if (printer.getName().contains("[AXQ]")) {
                            vString = String.format("   +%sx %s",
                                    numberFormat.format(qty),
                                    addOn.getName());
                        }
                        sb.append("\n");
                        sb.append(vString);

                    }

                }

                if (item.getFNotes() != null && item.getFNotes().length() > 0) {
                    sb.append("\n");
                    sb.append(context.getString(R.string.notes));
                    sb.append("\n");
                    if (printer.getName().contains("[UPN]")) {
                        sb.append(String.format("%s", item.getFNotes().toUpperCase()));
                    } else {
                        sb.append(item.getFNotes());
                    }

                    if (printer.getName().contains("[WL]")) {
                        sb.append("\n");
                        sb.append(txtWithout);
                    }

                }

                // Each printed item starts and ends with a newline, so consecutive items are
                // separated by one blank line.
                sb.append("\n");
            }

            resultDone = isPrintable;
        }

        return resultDone;
    }

    /**
     * Each copy prints the additional-items ticket when printMain is set, then the cancelled-items
     * ticket when printExtra is set, and stops at the first failure. With both flags false it
     * returns true without printing.
     */
    public boolean printAdditionalReceiptGroup(Context context, Realm realm, Store store, User user, Printer p, SalesOrder order, boolean printMain, boolean printExtra) {
        boolean result = true;

        // each copy prints the main part and then the extra part
        for (int i = 0; i < p.getPrintCopies(); i++) {
            if (printMain) {
                result = printReceiptGroup(context, realm, store, user, p, order, true, false, false);
            }
            if (result && printExtra) {
                result = printReceiptGroup(context, realm, store, user, p, order, false, true, false);
            }
            if (!result) {
                break;
            }
        }

        return result;
    }

    /**
     * Thin wrapper that passes every argument unchanged to printPaymentQRCodeData.
     */
    public static boolean printPaymentQrCode(Context context, int connectionType,
                                      Store store, Printer p, SalesOrder o,
                                      Bitmap bitmap, String paymentMethod, double total) {
        return printPaymentQRCodeData(context, connectionType, store, p, o, bitmap, paymentMethod, total);
    }

    /**
     * Thin wrapper that passes every argument unchanged to printQRQponTableData.
     */
    public static boolean printQRQponTable(Context context, int connectionType, Store store, Printer p, Bitmap bitmap, Date expired, String codeData){
        return printQRQponTableData(context, connectionType, store, p, bitmap, expired, codeData);
    }

    /**
     * Prints a payment slip: store header, rule, the QR bitmap, the payment method text and the
     * total prefixed with the order's currency id, then feed and cut. A failed reset clears
     * ISCONNECT and returns false.
     */
    public static boolean printPaymentQRCodeData(Context context, int connectionType,
                                                  Store store, Printer p, SalesOrder o,
                                                  Bitmap bitmap, String paymentMethod, double total) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(1970, 1, 1);

        NumberFormat nf = NumberFormat.getNumberInstance();

        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dF = new SimpleDateFormat("dd MMM yyyy HH:mm");

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String lineStr = "";

        for(int i = 0 ; i<p.getNumberCols(); i++){
            lineStr += "-";
        }

        try {
            if (printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h) == 0) {
                ISCONNECT = false;
                return false;
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, store.getReceiptHeader());
            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h,lineStr);
            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            if (bitmap != null) {
                try {

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // scale down to the 384 dot print width, keeping the aspect ratio
                    if (width > 384) {
                        // A 600×600 bitmap prints at 384×384; the ratio is kept and the height
                        // truncated.
                        height = (int) (384 * ((double) height / width));
                        width = 384;
                    }

                    printerlibs_caysnpos.BratatixPos_PrintRasterImage_Helper.BratatixPos_PrintRasterImageFromBitmap(h, width, height, bitmap, 0);
                    if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }else{
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                } catch (Exception ec) {
                    // A failed image is logged and skipped; the text lines and the cut still
                    // follow.
                    ec.printStackTrace();
                }
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, paymentMethod);
            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // payment amount
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s %s",
                    o.getCurrencyId()
                    , numberFormat.format(total)));
            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // Five blank lines, then the full cut.
            if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue()){
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n\n\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 5);
            }
            printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }

    /**
     * Prints a table QR slip: store header, rule, the code text, the QR bitmap and a valid-until
     * line with date and time, then feed and cut. It fails only on a failed reset or an exception
     * outside the image step.
     */
    public static boolean printQRQponTableData(Context context, int connectionType,
                                                  Store store, Printer p,
                                                  Bitmap bitmap, Date expired, String codeData) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(1970, 1, 1);

        NumberFormat nf = NumberFormat.getNumberInstance();

        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dF = new SimpleDateFormat("dd MMM yyyy HH:mm");

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String lineStr = "";

        for(int i = 0 ; i<p.getNumberCols(); i++){
            lineStr += "-";
        }

        try {
            if (printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h) == 0) {
                ISCONNECT = false;
                return false;
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, store.getReceiptHeader());
            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h,lineStr);
            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // qr code data
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, codeData);
            // The code text prints above the image.
            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            if (bitmap != null) {
                try {

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // scale down to the 384 dot print width, keeping the aspect ratio
                    if (width > 384) {
                        height = (int) (384 * ((double) height / width));
                        width = 384;
                    }

                    printerlibs_caysnpos.BratatixPos_PrintRasterImage_Helper.BratatixPos_PrintRasterImageFromBitmap(h, width, height, bitmap, 0);
                    if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }else{
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                } catch (Exception ec) {
                    ec.printStackTrace();
                }
            }

            // The expiry is formatted as "dd MMM yyyy HH:mm" and inserted into the localized
            // valid-until string.
            String validUntil = String.format(context.getString(R.string.valid_until_s),
                    dF.format(expired));
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, validUntil);
            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue()){
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n\n\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 5);
            }
            printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }


    // fire_order
    public boolean printFireOrder(Context context,
                                  Store store,
                                  Printer config,
                                  SalesOrder salesOrder,
                                  CourseLineDTO course,
                                  String courseTime) {
        // Prints a fire-order slip for one course: title, store name, order time and server, the
        // customer and order number rows, the remark or table line in resto stores, the course
        // name and optional course time, then feed and cut. Returns false on a failed reset or any
        // Throwable.
        Calendar referenceTime = Calendar.getInstance();
        referenceTime.set(1970, 1, 1);
        NumberFormat defaultNumberFormat = NumberFormat.getNumberInstance();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        String paperAlignLeft = "";
        String limitText = "";

        for (int i = 0; i < config.getNumberCols(); i++) {
            paperAlignLeft += "-";
        }

        for (int i = 0; i < 20; i++) {
            limitText += "-";
        }

        logos = config.isWithLogo();

        StringBuilder builder = new StringBuilder();

        try {
            // A zero reset clears ISCONNECT and fails without a toast.
            if ( printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h)== 0) {
                ISCONNECT = false;
                return false;
            }

            int align = 1; // Center
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, align);
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, context.getString(R.string.fire_order));
            if (config.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, store.getName());
            if (config.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            align = 0; // Left
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, align);
            if (config.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            String remarkOrder = salesOrder.getRemarkOrder(salesOrder);

            builder.append(Helper.paddingRight(context.getString(R.string.order_time), config.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(context.getString(R.string.served_by), config.getReceiptHeaderRightCols()));
            builder.append("\n");

            // Uses the plain order time, unlike kitchen tickets, which pick the time by ticket
            // type.
            builder.append(Helper.paddingRight(timeFormat.format(salesOrder.getOrderTime()), config.getReceiptHeaderLeftCols()));

            builder.append(Helper.paddingLeft(salesOrder.getServeByName(), config.getReceiptHeaderRightCols()));
            builder.append("\n\n");

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, builder.toString());
            builder.delete(0, builder.length());

            // Only a registered customer (id above 0) gets the customer line here.
            if (salesOrder.getCustomerId() > 0
                    && salesOrder.getCustomerName() != null
                    && salesOrder.getCustomerName().length() > 0) {
                builder.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                builder.append("\n\n");
            }

            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0) {
                builder.append(Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), config.getReceiptHeaderLeftCols()));
            } else {
                builder.append(Helper.paddingRight("", config.getReceiptHeaderLeftCols()));
            }

            // Resto stores with guests show the guest count to the right of the order number;
            // other stores show a non-keyword remark there.
            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
                builder.append(Helper.paddingLeft(
                        String.format("%d %s", salesOrder.getTotalGuest(), context.getString(R.string.guest)), config.getReceiptHeaderRightCols()));
            } else {

                if (remarkOrder != null
                        && remarkOrder.length() > 0
                       && ! remarkOrder.contains("QPON")
                        && ! remarkOrder.contains("DINE-IN")
                        && ! remarkOrder.contains("TAKE-AWAY")
                        && ! remarkOrder.contains("DELIVERY")
                        && ! remarkOrder.contains("GOFOOD")
                        && ! remarkOrder.contains("GRABFOOD")
                        && ! remarkOrder.contains("SHOPEEFOOD")
                        && ! remarkOrder.contains("TRAVELOKA-EATS")) { // to avoid duplicated summary order online platform
                    builder.append(Helper.paddingLeft(remarkOrder, config.getReceiptHeaderRightCols()));
                }
            }
            builder.append("\n");
            builder.append(paperAlignLeft);
            builder.append("\n");

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, builder.toString());
            builder.delete(0, builder.length());

            store.isPrintKitchenNormalFont();

            // Resto stores add a remark or table line when the remark has a keyword or a table
            // exists; queue numbers are not printed on this slip.
            if (store.isRestoMode()) {
                if ((remarkOrder != null && (remarkOrder.contains("QPON")
                        || remarkOrder.contains("DINE-IN")
                        || remarkOrder.contains("TAKE-AWAY")
                        || remarkOrder.contains("DELIVERY")
                        || remarkOrder.contains("GOFOOD")
                        || remarkOrder.contains("GRABFOOD")
                        || remarkOrder.contains("SHOPEEFOOD")
                        || remarkOrder.contains("TRAVELOKA-EATS")))
                        || salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {

                    // With a table the line reads "REMARK (table)" for keyword remarks, or the
                    // table alone otherwise.
                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {

                        if (remarkOrder != null && (remarkOrder.contains("QPON")
                                || remarkOrder.contains("DINE-IN")
                                || remarkOrder.contains("TAKE-AWAY")
                                || remarkOrder.contains("DELIVERY")
                                || remarkOrder.contains("GOFOOD")
                                || remarkOrder.contains("GRABFOOD")
                                || remarkOrder.contains("SHOPEEFOOD")
                                || remarkOrder.contains("TRAVELOKA-EATS"))) {
                            builder.append(String.format("%s (%s)", remarkOrder, salesOrder.getTableNo()));
                        } else {
                            builder.append(salesOrder.getTableNo());
                        }
                    } else if (salesOrder.getCustomerId() == 0 &&
                            salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                        // Without a table, a walk-in customer (id 0 with a name) is shown as
                        // "REMARK (name)"; otherwise the remark prints alone.
                        builder.append(String.format("%s (%s)", remarkOrder, salesOrder.getCustomerName()));
                    } else {
                        builder.append(remarkOrder);
                    }

                    builder.append("\n");

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, builder.toString());
                    builder.delete(0, builder.length());

                    align = 0; // Left
                    // The line prints left-aligned, since alignment was already left.
                    printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, align);
                }
            }

            // The course name follows directly; a non-empty courseTime adds its own line after it.
            builder.append(course.getName());

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, builder.toString());
            builder.delete(0, builder.length());

            if (courseTime != null && courseTime.length() > 0) {
                builder.append("\n");
                builder.append(courseTime);
                builder.append("\n");

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, builder.toString());
                builder.delete(0, builder.length());
            }

            if (config.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n\n\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 5);
            }
            printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);
            return true;
        } catch (Throwable e) {
            // Failures are logged and end in false.
            e.printStackTrace();
            Log.d("Error", String.valueOf(e.getMessage()));
        }

        return false;
    }

    /**
     * Prints a closing-sales report: centred store name and title, the print time and printing
     * user, then one row per DTO, then feed and cut. Returns false on a failed reset or an
     * exception.
     */
    public static boolean printClosingSalesData(Context context, Store store, User user, Printer printerConfig, List<ShiftBalanceListItemDTO> listItemDTOS) {
        Calendar referenceTime = Calendar.getInstance();
        referenceTime.set(1970, 1, 1);
        NumberFormat defaultNumberFormat = NumberFormat.getNumberInstance();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        String paperAlignLeft = "";

        for (int i = 0; i < printerConfig.getNumberCols(); i++) {
            paperAlignLeft += "-";
        }

        logos = printerConfig.isWithLogo();

        StringBuilder builder = new StringBuilder();

        try {
            // A zero reset clears ISCONNECT and fails without printing.
            if (printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h) == 0) {
                ISCONNECT = false;
                return false;
            }

            int align = 1; // Center
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, align);


            if (printerConfig.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, store.getName());
            if (printerConfig.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, context.getString(R.string.closing_sales));
            if (printerConfig.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            align = 0; // Left
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, align);
            if (printerConfig.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // Header rows pad both the label and ": value" on the right, within the closing-sales
            // header widths.
            builder.append(Helper.paddingRight(context.getString(R.string.printed), printerConfig.getClosingSalesHeaderLeftCols()));
            builder.append(Helper.paddingRight(String.format(": %s", timeFormat.format(new Date())), printerConfig.getClosingSalesHeaderRightCols()));
            builder.append("\n");


            // The printed-by row needs a user with a non-empty name.
            if (user != null && user.getName() != null && user.getName().length() > 0) {
                builder.append(Helper.paddingRight(context.getString(R.string.printed_by), printerConfig.getClosingSalesHeaderLeftCols()));
                builder.append(Helper.paddingRight(String.format(": %s", user.getName()), printerConfig.getClosingSalesHeaderRightCols()));
                builder.append("\n");
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, builder.toString());

            if (printerConfig.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }
            builder.delete(0, builder.length());

            for (ShiftBalanceListItemDTO item : listItemDTOS) {
                // Header DTOs use the header column widths; all other rows use the item widths.
                if (item.isHeader()) {
                    builder.append(Helper.paddingRight(item.getTitle(), printerConfig.getClosingSalesHeaderLeftCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", item.getValue()), printerConfig.getClosingSalesHeaderRightCols()));
                    builder.append("\n");
                } else {
                    // Group rows get a blank line above and a rule below; summary rows get a rule
                    // above.
                    if (item.isGroup()) {
                        builder.append("\n");
                    }

                    if (item.isSummary()) {
                        builder.append(paperAlignLeft);
                        builder.append("\n");
                    }

                    // isWithSpace indents the title by one space, e.g. " Cash".
                    if (item.isWithSpace()) {
                        builder.append(Helper.paddingRight(String.format(" %s", item.getTitle()), printerConfig.getClosingSalesItemLeftCols()));
                        builder.append(Helper.paddingLeft(String.format("%s", item.getValue()), printerConfig.getClosingSalesItemRightCols()));
                        builder.append("\n");
                    } else {
                        builder.append(Helper.paddingRight(item.getTitle(), printerConfig.getClosingSalesItemLeftCols()));
                        builder.append(Helper.paddingLeft(item.getValue(), printerConfig.getClosingSalesItemRightCols()));
                        builder.append("\n");
                    }

                    if (item.isGroup()) {
                        builder.append(paperAlignLeft);
                        builder.append("\n");
                    }
                }
                // Each DTO is sent and cleared on its own, so the whole report never sits in one
                // buffer.
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, builder.toString());
                builder.delete(0, builder.length());
            }

            // A trailing blank line, then the feeds before the cut.
            builder.append("\n");
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, builder.toString());

            if (printerConfig.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }
            builder.delete(0, builder.length());

            if (printerConfig.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n\n\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 5);
            }
            printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /*
     * Static helpers that drive a Bratatix POS printer through the shared native handle h; every method
     * here writes to that one handle.
     */

    public static boolean printProductSalesData(Context context, Store store, Printer printer, List<ProductGroupSalesDTO> productGroupSalesDTOList, List<ProductSalesDTO> productSalesDTOList, Date since, Date until) {
        // Prints a product-sold summary: centred store name and title, the date or date range, the
        // print time, then items grouped by product group, each group with its totals above its
        // name. Returns false on a failed reset or an exception.
        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        NumberFormat nf = NumberFormat.getNumberInstance();
        // Only the default-locale format is used, for both quantities and amounts.
        nf = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dtf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        // A rule of one dash per printer column, printed under each group name.
        String line = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            line += "-";
        }

        int seve = -1;
        logos = printer.isWithLogo();
        try {
            // Reset printer
            seve = printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(KassenBtFunctions.h);
            // A zero reset clears ISCONNECT and fails without printing.
            if (seve == 0) {
                ISCONNECT = false;
                return false;
            }

            // Print store info
            // Mengatur rataan text ke tengah
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(KassenBtFunctions.h, 1);
            // feed 1 lines
            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
            else
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
            // Print store name
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, store.getName());
            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
            else
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);

            // Print Title
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, context.getString(R.string.product_sold_summary));
            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
            else
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);

            // back normal text
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(KassenBtFunctions.h, 0);
            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
            else
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);

            // Date
            if (!since.equals(until)) {
                // start date
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingRight(context.getString(R.string.start), printer.getProductSalesHeaderLeftCols()));
                // Reached when since and until differ (Date.equals compares exact milliseconds); a
                // range prints start and end with their times.
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingRight(String.format(": %s", dtf.format(since)), printer.getProductSalesHeaderRightCols()));
                if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                else
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);

                // end date
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingRight(context.getString(R.string.end), printer.getProductSalesHeaderLeftCols()));
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingRight(String.format(": %s", dtf.format(until)), printer.getProductSalesHeaderRightCols()));
                if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                else
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
            } else {
                // Equal dates print a single date line without a time.
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingRight(context.getString(R.string.date), printer.getProductSalesHeaderLeftCols()));
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingRight(String.format(": %s", df.format(since)), printer.getProductSalesHeaderRightCols()));
                if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                else
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
            }

            // printed date time
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingRight(context.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()));
            // The printed line shows the current date and time.
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingRight(String.format(": %s", dtf.format(new Date())), printer.getProductSalesHeaderRightCols()));
            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
            else
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);


            // Print items
            long groupId = -3;
            // groupId starts at -3, so the first item always looks up its group. A group header
            // prints each time the group id changes, so items of one group must sit together in
            // the list to get one header per group.
            for (ProductSalesDTO data : productSalesDTOList) {
                // print group sales data
                if (data.getProductGroupId() != groupId) {
                    groupId = data.getProductGroupId();
                    // look for group name
                    for (ProductGroupSalesDTO dto : productGroupSalesDTOList) {
                        // The first DTO with a matching id supplies the header; with no match, the
                        // group's items print without a header.
                        if (dto.getId() == groupId) {
                            // print Total Qty & Total Amount
                            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                            else
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
                            // Group totals print as "qty / amount" right-aligned across the full
                            // width, e.g. "12 / 240,000".
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingLeft(String.format("%s / %s", nf.format(dto.getTotalQty()), nf.format(dto.getTotalAmount())), printer.getNumberCols()));
                            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                            else
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, dto.getName());
                            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                            else
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, line);
                            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                            else
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
                            break;
                        }
                    }
                }
                // print item detail
                if (!data.isCommodity()) {
                    // print Qty / Amount
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingLeft(String.format("%s / %s", nf.format(data.getQty()), nf.format(data.getAmount())), printer.getNumberCols()));
                    // Each non-commodity item shows "qty / amount" right-aligned, then its name
                    // with the variant joined by " - ".
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                    else
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
                    // print item name
                    if (data.getItemVariantName() != null && data.getItemVariantName().length() > 0)
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, String.format("%s - %s", data.getItemName(), data.getItemVariantName()));
                    else
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, data.getItemName());
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                    else
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
                } else if (store.isShowComodityComboReportPos()) {
                    // print Qty
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingLeft(String.format("%s", nf.format(data.getQty())), printer.getNumberCols()));
                    // Commodity items appear only when the store enables them, with the quantity
                    // alone and no amount.
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                    else
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
                    // print item name
                    if (data.getItemVariantName() != null && data.getItemVariantName().length() > 0)
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, String.format("%s - %s", data.getItemName(), data.getItemVariantName()));
                    else
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, data.getItemName());
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                    else
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
                }
            }

            // feed 5 lines
            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n\n\n\n\n");
            else
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 5);



            // **** PRINT OK ****
            // Cut paper
            printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(KassenBtFunctions.h);
            // Returns true once the paper is cut.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Sends the drawer kick for pin 0 and then pin 1 with the same arguments 100, 100. Success
     * depends only on the second call: its non-zero result returns true.
     */
    public static boolean openDrawer(Context context) {
        boolean result = false;

        printerlibs_caysnpos.INSTANCE.BratatixPos_KickOutDrawer(KassenBtFunctions.h, 0, 100, 100);
        int vret = printerlibs_caysnpos.INSTANCE.BratatixPos_KickOutDrawer(KassenBtFunctions.h, 1, 100, 100);
        Log.e("KassenBT", "Open Drawer " + vret);
        // A non-zero library result counts as success, just as a zero reset result counts as
        // failure elsewhere.
        if (vret != 0) {
            result = true;
        }
        return result;
    }

    /**
     * For each copy, prints the additional-items ticket and then the cancelled-items ticket, as
     * chosen by the two flags. The first failure returns false at once.
     */
    public static boolean printAdditionalCancelledReceiptGroup(Context context, Realm realm, int groupIndex, Store store, User user, Printer printer, SalesOrder so, boolean printAdditional, boolean printCancelled) {
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (printAdditional) {
                boolean result = printAdditionalReceiptGroupData(context, realm, groupIndex, store, user, printer, so);
                if (!result) {
                    return false;
                }
            }
            if (printCancelled) {
                boolean result = printCancelledReceiptGroupData(context, realm, groupIndex, store, user, printer, so);
                if (!result) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean printAdditionalReceiptGroupData(Context context, Realm realm, int groupIndex, Store store, User user, Printer p, SalesOrder so) {
        // Additional-items kitchen ticket: the private printReceiptGroup with isAdditional set and
        // no reprint marker.
        return printReceiptGroup(context, realm, store, user, p, so, true, false, false);
    }

    public static boolean printCancelledReceiptGroupData(Context context, Realm realm, int groupIndex, Store store, User user, Printer p, SalesOrder so) {
        // Cancelled-items kitchen ticket: the same method with isCancelled set and no reprint
        // marker.
        return printReceiptGroup(context, realm, store, user, p, so, false, true, false);
    }
}
