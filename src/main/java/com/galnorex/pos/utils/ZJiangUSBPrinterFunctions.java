/*
 * Formats receipts, refund slips, QR slips, kitchen tickets, item labels, shipping barcodes and
 * sales reports, and streams them to a USB printer through the zj SDK's UsbController. Each job
 * that talks to the device first calls getDevice, which closes the controller and probes a fixed
 * ID table. If permission is missing, the job requests it and then aborts by throwing. Content is
 * built in a StringBuilder, sent in GBK chunks with POS_Print_Text, and the builder is cleared
 * after each send. Alignment lives in the shared static Command.ESC_Align array, whose third byte
 * is rewritten before each send, and failures become a short Toast and a false return.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.widget.Toast;

import com.galnorex.pos.R;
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
import com.zj.Command;
import com.zj.PrintPicture;
import com.zj.PrinterCommand;
import com.zj.usbsdk.UsbController;

import io.realm.RealmList;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A stateless holder of static print routines. The only state its methods share is the static
 * Command.ESC_Align array, so the alignment one call leaves behind carries into the next call
 * unless that call rewrites it first. Callers supply the UsbController, the store, the printer
 * settings and the model objects on every call.
 */
public class ZJiangUSBPrinterFunctions {

    /**
     * Returns the first device that getDev yields while walking the eight ID pairs in table order,
     * or null when none matches. Earlier rows win when more than one listed device is attached.
     * Every caller turns null into a "USB device not found" exception prefixed with the printer
     * name.
     */
    public static UsbDevice getDevice(UsbController pos) {
        UsbDevice dev = null;
        // Each row holds the two ID values handed to getDev for one candidate device, with column
        // 0 passed first and column 1 second. To support another device, add a row and raise both
        // the array size and the loop bound together.
        int[][] idArray = new int[8][2];
        idArray[0][0] = 0x1CBE;
        idArray[0][1] = 0x0003;
        idArray[1][0] = 0x1CB0;
        idArray[1][1] = 0x0003;
        idArray[2][0] = 0x0483;
        idArray[2][1] = 0x5740;
        idArray[3][0] = 0x0493;
        idArray[3][1] = 0x8760;
        idArray[4][0] = 0x0416;
        idArray[4][1] = 0x5011;
        idArray[5][0] = 0x0416;
        idArray[5][1] = 0xAAbb;
        idArray[6][0] = 0x1659;
        idArray[6][1] = 0x8965;
        idArray[7][0] = 0x0483;
        idArray[7][1] = 0x5741;
        // Runs on every lookup, so each print routine probes again from a closed controller
        // instead of reusing a device found by an earlier call.
        pos.close();
        // The loop bound 8 must match the number of table rows. It stops at the first non-null
        // result, and if every pair misses, dev stays null.
        for (int i = 0; i < 8; i++) {
            dev = pos.getDev(idArray[i][0], idArray[i][1]);
            if (dev != null)
                break;
        }
        return dev;
    }

    /**
     * Prints a layout check with the optional logo, the receipt header centered, then the
     * item/amount column header between two dashed rules, followed by a paper feed and a cut.
     * Because the method returns nothing, a missing device, missing permission or send failure
     * surfaces only as a Toast.
     */
    public static void printTest(Context context, UsbController pos, Store store, Printer printer) {
        try {
            UsbDevice dev = getDevice(pos);

            // A missing device aborts before any bytes are sent. The message carries the printer
            // name, so the Toast shows which configured printer failed.
            if (dev == null)
                throw new Exception(String.format("%s %s", printer.getName(), "USB device not found"));

            // The job is aborted right after asking for permission, so this attempt prints
            // nothing. A later call must retry once access has been granted.
            if (!pos.isHasPermission(dev)) {
                pos.getPermission(dev);
                throw new Exception(String.format("%s %s", printer.getName(), "device no permission"));
            }

            Calendar testCal = Calendar.getInstance();
            testCal.set(1970,1,1);

            // One dash per configured printer column, e.g. a printer set to 32 columns gets a
            // 32-character rule that spans the full line.
            String dashes = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                dashes += "-";
            }

            StringBuilder sb = new StringBuilder();

            // Logo path: center alignment is sent before the bitmap. The logo is requested at
            // width 380 and printed with that same width. A null bitmap from the helper skips the
            // logo without failing the job.
            if (printer.isWithLogo()) {
                Command.ESC_Align[2] = 1;
                pos.sendByte(Command.ESC_Align, dev);
                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380.0);
                if (logoBitmap != null)
                    pos.sendByte(PrintPicture.POS_PrintBMP(logoBitmap, 380, 0), dev);
            }

            // Center
            Command.ESC_Align[2] = 1;
            // Alignment must be sent before the text it should affect. The array was just set to
            // 1, which the surrounding code treats as center; 0 is used for left.
            pos.sendByte(Command.ESC_Align, dev);
            sb.append("\r\n");
            sb.append(store.getReceiptHeader());
            sb.append("\r\n");
            // GBK is the encoding handed to POS_Print_Text for every text chunk in this class. The
            // trailing 0, 0, 0, 0 is the plain styling used for body text, while headings set the
            // fourth argument to 1.
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            // Clearing after each send keeps a chunk from being printed twice. Every later section
            // assumes it starts from an empty builder.
            sb.delete(0, sb.length());

            // Left
            Command.ESC_Align[2] = 0;
            // Switches to left alignment for the tabular part. The header row puts the item label
            // in the left-column width and the amount label in the right-column width, so the two
            // share one line.
            pos.sendByte(Command.ESC_Align, dev);
            sb.append("\r\n");
            sb.append(dashes);
            sb.append("\n");
            sb.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            sb.append(dashes);
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            // Three blank lines feed the printed content out before the cut command is sent.
            sb.append("\r\n\r\n\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            pos.sendByte(PrinterCommand.POS_Set_Cut(1), dev);
            // Each job ends with the init command after the cut. Command.ESC_Align is a Java-side
            // array, so it is not reset by this and still holds left alignment (0) for the next
            // caller.
            pos.sendByte(PrinterCommand.POS_Set_PrtInit(), dev);

        } catch (Exception e) {
            // Every failure lands here, including the deliberate not-found and permission
            // exceptions. Their messages already include the printer name for the Toast.
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the cash drawer attached to the printer, using the same device lookup and permission
     * gate as printing. Returns true only when openCashBox completes without throwing, and false
     * after showing the error Toast.
     */
    public static boolean openDrawer(Context context, UsbController pos, Printer printer) {
        try {
            UsbDevice dev = getDevice(pos);

            if (dev == null)
                throw new Exception(String.format("%s %s", printer.getName(), "USB device not found"));

            if (!pos.isHasPermission(dev)) {
                pos.getPermission(dev);
                throw new Exception(String.format("%s %s", printer.getName(), "device no permission"));
            }

            // No text, feed or cut is sent, so opening the drawer leaves the paper untouched.
            pos.openCashBox(dev);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Builds the full customer receipt in this order: logo, title, time and staff row, customer
     * and order number, table or queue line, items, summary, then either the paid block or the
     * reduced unpaid block, an optional print stamp, and finally feed, cut and an optional drawer
     * opening. isFromOrder switches the labels to order time and served-by, isReprint adds a
     * reprint line and can suppress the drawer, and labelPaymentCharge supplies the surcharge
     * label. Returns true when every send completed without an exception.
     */
    public static boolean printReceipt(Context context, UsbController pos, Store store, Printer printer,
                                       SalesOrder salesOrder, boolean isFromOrder, boolean isOpenCashDrawer, boolean isReprint, String labelPaymentCharge) {
        try {
            UsbDevice dev = getDevice(pos);

            if (dev == null)
                throw new Exception(String.format("%s %s", printer.getName(), "USB device not found"));

            if (!pos.isHasPermission(dev)) {
                pos.getPermission(dev);
                throw new Exception(String.format("%s %s", printer.getName(), "device no permission"));
            }

            // Cutoff for the payment due-date check below. Calendar months are zero-based, so this
            // is 1 February 1970 at the current time of day. Due dates not after it are not
            // printed.
            Calendar clear = Calendar.getInstance();
            clear.set(1970,1,1);

            // The locale-default number format is used for every quantity and amount on the
            // receipt. Separators follow the device locale, e.g. 1234.5 prints as 1,234.5 under an
            // English locale, with at most three fraction digits.
            NumberFormat cdf = NumberFormat.getNumberInstance();
            cdf = NumberFormat.getInstance(Locale.getDefault());

            // sdfe, which includes seconds, is used only for the [PPT] printed-at stamp. sdfFull
            // gives date and time for order times. sdf gives the date alone and is used for [HOT]
            // printers, due dates and credit-payment dates.
            SimpleDateFormat sdfe = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
            SimpleDateFormat sdfFull = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

            String dashes = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                dashes += "-";
            }

            // A single builder is reused for the whole receipt. Each section appends to it, sends
            // it, then empties it before the next alignment change.
            StringBuilder sb = new StringBuilder();

            // Sums the quantity of every printed item for the optional number-of-items line. With
            // [MOD] grouping or merged quantities, it sums whichever list the branch actually
            // prints.
            double totalQty = 0;

            // The logo goes first and centered, ahead of any voided banner or header text.
            if (printer.isWithLogo()) {
                Command.ESC_Align[2] = 1;
                pos.sendByte(Command.ESC_Align, dev);
                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380.0);
                if (logoBitmap != null)
                    pos.sendByte(PrintPicture.POS_PrintBMP(logoBitmap, 380, 0), dev);
            }

            // Center
            Command.ESC_Align[2] = 1;
            pos.sendByte(Command.ESC_Align, dev);
            sb.append("\r\n");

            // Status X sends the voided banner immediately, in its own call with the styled fourth
            // argument 1, so it prints above the header text still being collected in sb.
            if (salesOrder.getStatus().equals("X")) {
                pos.sendByte(PrinterCommand.POS_Print_Text(context.getString(R.string.voided), "GBK",0,1,0,0), dev);
                sb.append("\r\n");
            }

            // An order-stage print on a store without the normal check title shows the not-receipt
            // title in place of the store header, and the reprint line is not added in that case.
            if (isFromOrder && !store.isReceiptCheckTitleNormal()) {
                sb.append(context.getString(R.string.not_receipt));
            } else {
                if (isReprint) {
                    sb.append(context.getString(R.string.reprint__));
                    sb.append("\r\n");
                }

                sb.append(store.getReceiptHeader());
            }

            sb.append("\r\n");
            // The title block is sent while alignment is still centered. The following send
            // switches to left, so this flush must stay before it.
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            // Left Part
            Command.ESC_Align[2] = 0;
            pos.sendByte(Command.ESC_Align, dev);

            sb.append("\r\n");

            // orderBy is the value from getRemarkOrder. It drives both the right column of the
            // order-number row and the centered table/queue line. The fixed keywords (QPON,
            // DINE-IN, TAKE-AWAY, DELIVERY, GOFOOD, GRABFOOD, SHOPEEFOOD, TRAVELOKA-EATS) are
            // matched as substrings, so any remark containing one counts.
            String orderBy = salesOrder.getRemarkOrder(salesOrder);

            // Order-stage prints label the row as order time and served-by and show
            // getServeByName. Completed sales label it as sale time and cashier and show
            // getCashierName. Both read the time from getOrderTime.
            if (isFromOrder) {
                sb.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
                sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
                sb.append("\n");

                // [HOT] anywhere in the printer name prints only day, month and year for the order
                // time. Other printers also print hours and minutes.
                if (!printer.getName().contains("[HOT]"))
                    sb.append(Helper.paddingRight(sdfFull.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                else
                    sb.append(Helper.paddingRight(sdf.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));

                sb.append(Helper.paddingLeft(salesOrder.getServeByName(), printer.getReceiptHeaderRightCols()));
            } else {
                sb.append(Helper.paddingRight(context.getString(R.string.sale_time), printer.getReceiptHeaderLeftCols()));
                sb.append(Helper.paddingLeft(context.getString(R.string.cashier), printer.getReceiptHeaderRightCols()));
                sb.append("\n");

                if (!printer.getName().contains("[HOT]"))
                    sb.append(Helper.paddingRight(sdfFull.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                else
                    sb.append(Helper.paddingRight(sdf.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));

                sb.append(Helper.paddingLeft(salesOrder.getCashierName(), printer.getReceiptHeaderRightCols()));
            }

            sb.append("\r\n");
            // The label row and value row go out as one chunk, left aligned.
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            // The customer line appears only for a non-null, non-empty customer name.
            if ((salesOrder.getCustomerName() != null) && (salesOrder.getCustomerName().length() > 0)) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                sb.append("\r\n");
            }

            // The order number fills the left column with a # prefix. When it is hidden by the
            // store or missing, the left column is padded blank, so the right column still starts
            // at the same position.
            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                sb.append(Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                sb.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            // Resto-mode orders with guests show the guest count on the right. Otherwise the
            // remark appears there only if it contains none of the keywords, because keyword
            // remarks are printed in the centered block further down instead.
            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0)
                sb.append(Helper.paddingLeft(String.format("%d %s", salesOrder.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            else {
                if (orderBy != null && orderBy.length() > 0 &&
                        !orderBy.contains("QPON") &&
                        !orderBy.contains("DINE-IN") &&
                        !orderBy.contains("TAKE-AWAY") &&
                        !orderBy.contains("DELIVERY") &&
                        !orderBy.contains("GOFOOD") &&
                        !orderBy.contains("GRABFOOD") &&
                        !orderBy.contains("SHOPEEFOOD") &&
                        !orderBy.contains("TRAVELOKA-EATS"))
                    sb.append(Helper.paddingLeft(orderBy, printer.getReceiptHeaderRightCols()));
            }

            // The column header and rules are queued behind the order-number row and sent together
            // with it.
            sb.append("\n");

            sb.append(dashes);
            sb.append("\n");
            sb.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            sb.append(dashes);
            sb.append("\n");

            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            // Centered table/queue block for resto-only stores. It is entered when the remark
            // contains a keyword, the order has a table number, or queueing is on. Inside, a table
            // number takes precedence. A keyword remark gives "REMARK (TABLE)", a queue gives "Q
            // No. n (TABLE)", and otherwise the table prints alone.
            if (store.isRestoModeOnly() && ((orderBy != null && (
                    orderBy.contains("QPON") ||
                    orderBy.contains("DINE-IN") || orderBy.contains("TAKE-AWAY") ||
                    orderBy.contains("DELIVERY") || orderBy.contains("GOFOOD") ||
                    orderBy.contains("GRABFOOD") || orderBy.contains("SHOPEEFOOD") ||
                    orderBy.contains("TRAVELOKA-EATS"))) ||
                    (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) ||
                    (store.isWithQueue()))) {
                Command.ESC_Align[2] = 1;
                pos.sendByte(Command.ESC_Align, dev);

                // With a table and a keyword remark, the remark and table are shown together and
                // no queue number prints on this line.
                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    if (orderBy != null && (orderBy.contains("QPON") ||
                    orderBy.contains("DINE-IN") || orderBy.contains("TAKE-AWAY") ||
                    orderBy.contains("DELIVERY") || orderBy.contains("GOFOOD") ||
                    orderBy.contains("GRABFOOD") || orderBy.contains("SHOPEEFOOD") ||
                    orderBy.contains("TRAVELOKA-EATS"))) {
                        sb.append(String.format("%s (%s)", orderBy, salesOrder.getTableNo()));
                    } else if (store.isWithQueue() && (!Helper.getQueueNo(store, salesOrder).isEmpty() && !printer.getName().contains("[QB]"))) {
                        if (printer.getName().contains("[Q*]"))
                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                        else if (printer.getName().contains("[Q2D]"))
                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                        else
                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                    } else {
                        sb.append(salesOrder.getTableNo());
                    }
                } else {
                    // Without a table, a usable queue number leads the line, and a keyword remark,
                    // if any, follows in parentheses. An empty queue number or a [QB] printer
                    // falls through to the bare remark.
                    if (store.isWithQueue() && !Helper.getQueueNo(store, salesOrder).isEmpty() && !printer.getName().contains("[QB]")) {
                        if (orderBy != null && (orderBy.contains("QPON") ||
                        orderBy.contains("DINE-IN") || orderBy.contains("TAKE-AWAY") ||
                        orderBy.contains("DELIVERY") || orderBy.contains("GOFOOD") ||
                        orderBy.contains("GRABFOOD") || orderBy.contains("SHOPEEFOOD") ||
                        orderBy.contains("TRAVELOKA-EATS"))) {
                            if (printer.getName().contains("[Q*]"))
                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), orderBy));
                            else if (printer.getName().contains("[Q2D]"))
                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), orderBy));
                            else
                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), orderBy));
                        } else {
                            if (printer.getName().contains("[Q*]"))
                                sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                            else if (printer.getName().contains("[Q2D]"))
                                sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                            else
                                sb.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                        }
                    } else if (orderBy != null) {
                        sb.append(orderBy);
                    }
                }

                sb.append("\n");

                // The centered line is flushed before the array is set back to left.
                pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                sb.delete(0, sb.length());

                Command.ESC_Align[2] = 0;
                // Restores left alignment for the item list. Without this, the items would print
                // centered.
                pos.sendByte(Command.ESC_Align, dev);
            }

            // Starts empty so that the first item, whose cashier name differs from "", opens a
            // cashier section.
            String lastCashier = "";

            // [MOD] printers group items by the cashier who modified them. Items come from
            // getActiveOrderItemsByModifiedBy, and each time the cashier name changes, a dashed,
            // centered, uppercase name heading is printed. Grouping relies on that list keeping
            // each cashier's items adjacent; a name seen again later opens a second heading.
            if ((printer.getName() != null) && (printer.getName().length() > 0) && (printer.getName().contains("[MOD]"))) {
                List<String> cashiers = salesOrder.getCashiersMod();
                int itemCount = 0;
                for (SalesOrderItem item : salesOrder.getActiveOrderItemsByModifiedBy(cashiers)) {
                    totalQty += item.getQty();

                    String cashier = salesOrder.getCashierName(item);
                    // Compared with the previous item's cashier, so consecutive items by the same
                    // cashier share one heading.
                    boolean isSame = lastCashier.equals(cashier);

                    if (!isSame)
                        lastCashier = cashier;

                    if (!isSame) {
                        // Only the first heading gets an extra blank line separating it from the
                        // column header.
                        if (itemCount == 0)
                            sb.append("\n");

                        sb.append(dashes);
                        sb.append("\n");

                        // Everything queued so far, including earlier items, is flushed before
                        // switching to center. Otherwise the earlier items would print under the
                        // new alignment.
                        pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                        sb.delete(0, sb.length());

                        Command.ESC_Align[2] = 1;
                        pos.sendByte(Command.ESC_Align, dev);

                        // The cashier name prints uppercased and centered between two dashed
                        // rules.
                        sb.append(lastCashier.toUpperCase());
                        sb.append("\n");

                        pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                        sb.delete(0, sb.length());

                        Command.ESC_Align[2] = 0;
                        // Back to left so this cashier's items align like the rest of the list.
                        pos.sendByte(Command.ESC_Align, dev);

                        sb.append(dashes);
                        sb.append("\n");

                        pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                        sb.delete(0, sb.length());
                    }

                    // Compact layout prints quantity, name and amount on one line, with the
                    // variant joined by " - ". Names longer than the name column are cut to one
                    // less than its width, e.g. width 20 and a 25-character name keep 19
                    // characters. A name of exactly 20 characters stays whole.
                    if (store.isReceiptCompact()) {
                        String itemName = item.getItemName();

                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            itemName = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                        }

                        if (itemName.length() > printer.getReceiptCompactItemCols())
                            itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);

                        // The quantity gets a trailing space before padding, so it never touches
                        // the name column, e.g. qty 2 becomes "2 " padded to the quantity width.
                        sb.append(Helper.paddingLeft(String.format("%s ", cdf.format(item.getQty())), printer.getReceiptCompactQtyCols()));
                        sb.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                        sb.append(Helper.paddingLeft(cdf.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                        sb.append("\n");
                    } else {
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                        } else
                            sb.append(item.getItemName());
                        sb.append("\n");

                        if (item.getSerialNo() != null && item.getSerialNo().length() > 0) {
                            sb.append(String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                            sb.append("\n");
                        }

                        // Item notes always print outside resto mode. In resto-mode stores they
                        // print only when the receipt item-notes option is on.
                        if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                            if (item.getNotes() != null && item.getNotes().length() > 0) {
                                sb.append(item.getNotes());
                                sb.append("\n");
                            }
                        }

                        sb.append(Helper.paddingLeft(String.format("%s ", cdf.format(item.getPrice())), printer.getReceiptItemPriceCols()));
                        sb.append(Helper.paddingRight(String.format("x%s", cdf.format(item.getQty())), printer.getReceiptItemQtyCols()));
                        sb.append(Helper.paddingLeft(cdf.format(item.getAmount()), printer.getReceiptItemAmountCols()));
                        sb.append("\n");
                    }

                    // Combo components print unless the store hides them, each scaled by the item
                    // quantity, e.g. item qty 2 and component qty 3 give "6x name". A positive
                    // additional price is appended as "(+amount)". The variant form rebuilds the
                    // string and appends the surcharge again, so a component can show both.
                    if (!store.isReceiptHideComboItems() && (item.getOrderItemProducts() != null) && (item.getOrderItemProducts().size() > 0)) {
                        for (SalesOrderItemProduct product : item.getOrderItemProducts()) {
                            double addAmount = product.getAdditionalPrice(product);
                            String productStr = String.format("%sx %s", cdf.format(item.getQty() * product.getQty()), product.getItemName());

                            if (addAmount > 0) {
                                productStr = String.format("%sx %s (+%s)", cdf.format(item.getQty() * product.getQty()),
                                        product.getItemName(),
                                        cdf.format(addAmount));
                            }

                            if ((product.getItemVariantName() != null) && (product.getItemVariantName().length() > 0)) {
                                productStr = String.format("%sx %s (%s)", cdf.format(item.getQty() * product.getQty()),
                                        product.getItemName(), product.getItemVariantName());

                                if (addAmount > 0) {
                                    productStr = String.format("%sx %s (%s) (+%s)", cdf.format(item.getQty() * product.getQty()),
                                            product.getItemName(), product.getItemVariantName(),
                                            cdf.format(addAmount));
                                }
                            }

                            sb.append(productStr);
                            sb.append("\n");
                        }
                    }

                    // Add-on lines show "+price", then "x" followed by getExtraQty times the item
                    // quantity, then the add-on name. For example, extra qty 1 on an item of qty 3
                    // prints "x3". totalAmount here holds that quantity product.
                    if ((item.getOrderItemAddOns() != null) && (item.getOrderItemAddOns().size() > 0)) {
                        for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                            double totalQtyAddOn = addOn.getExtraQty(addOn);
                            double totalAmount = totalQtyAddOn * item.getQty();

                            sb.append(Helper.paddingLeft(String.format("+%s ", cdf.format(addOn.getPrice())), printer.getReceiptItemPriceCols()));
                            sb.append(Helper.paddingRight(String.format("x%s %s", cdf.format(totalAmount), addOn.getName()), printer.getReceiptItemQtyAmountCols()));
                            sb.append("\n");
                        }
                    }

                    // Item discounts print negated with the name from
                    // Helper.getOrderItemDiscountName. When a rate is set, getDiscountPct is
                    // appended, e.g. "Promo -5,000 (10%)". A fixed discount shows only the amount.
                    if (item.getDiscountAmount() > 0) {
                        String orderItemDiscountName = Helper.getOrderItemDiscountName(item);

                        if (item.getDiscountRate() > 0) {
                            sb.append(String.format("%s -%s (%s%%)",
                                    orderItemDiscountName,
                                    cdf.format(item.getDiscountAmount()),
                                    cdf.format(item.getDiscountPct())));
                        } else {
                            sb.append(String.format("%s -%s",
                                    orderItemDiscountName,
                                    cdf.format(item.getDiscountAmount())));
                        }
                        sb.append("\n");
                    }

                    // itemCount only decides whether the first cashier heading gets its extra
                    // leading blank line.
                    itemCount++;
                }
            } else {
                // Other printers print getReceiptActiveOrderItemList, which receives the store's
                // merge-quantity setting. Each item follows the same compact or full, combo,
                // add-on and discount rules as the grouped branch, without cashier headings.
                for (SalesOrderItem item : salesOrder.getReceiptActiveOrderItemList(store.isReceiptMergeQty())) {
                    totalQty += item.getQty();

                    if (store.isReceiptCompact()) {
                        String itemName = item.getItemName();
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            itemName = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                        }

                        // Same truncation as the grouped branch: an over-long name keeps one fewer
                        // character than the compact item width.
                        if (itemName.length() > printer.getReceiptCompactItemCols())
                            itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);

                        sb.append(Helper.paddingLeft(String.format("%s ", cdf.format(item.getQty())), printer.getReceiptCompactQtyCols()));
                        sb.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                        sb.append(Helper.paddingLeft(cdf.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                        sb.append("\n");
                    } else {
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                        } else
                            sb.append(item.getItemName());
                        sb.append("\n");

                        if (item.getSerialNo() != null && item.getSerialNo().length() > 0) {
                            sb.append(String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                            sb.append("\n");
                        }

                        if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                            if (item.getNotes() != null && item.getNotes().length() > 0) {
                                sb.append(item.getNotes());
                                sb.append("\n");
                            }
                        }

                        sb.append(Helper.paddingLeft(String.format("%s ", cdf.format(item.getPrice())), printer.getReceiptItemPriceCols()));
                        sb.append(Helper.paddingRight(String.format("x%s", cdf.format(item.getQty())), printer.getReceiptItemQtyCols()));
                        sb.append(Helper.paddingLeft(cdf.format(item.getAmount()), printer.getReceiptItemAmountCols()));
                        sb.append("\n");
                    }

                    // Combo quantities are again item qty times component qty, so a merged line of
                    // qty 3 scales its components by 3.
                    if (!store.isReceiptHideComboItems() && (item.getOrderItemProducts() != null) && (item.getOrderItemProducts().size() > 0)) {
                        for (SalesOrderItemProduct product : item.getOrderItemProducts()) {
                            double addAmount = product.getAdditionalPrice(product);
                            String productStr = String.format("%sx %s", cdf.format(item.getQty() * product.getQty()), product.getItemName());

                            if (addAmount > 0) {
                                productStr = String.format("%sx %s (+%s)", cdf.format(item.getQty() * product.getQty()),
                                        product.getItemName(),
                                        cdf.format(addAmount));
                            }

                            if ((product.getItemVariantName() != null) && (product.getItemVariantName().length() > 0)) {
                                productStr = String.format("%sx %s (%s)", cdf.format(item.getQty() * product.getQty()),
                                        product.getItemName(), product.getItemVariantName());
                                if (addAmount > 0) {
                                    productStr = String.format("%sx %s (%s) (+%s)", cdf.format(item.getQty() * product.getQty()),
                                            product.getItemName(), product.getItemVariantName(),
                                            cdf.format(addAmount));
                                }
                            }

                            sb.append(productStr);
                            sb.append("\n");
                        }
                    }

                    if ((item.getOrderItemAddOns() != null) && (item.getOrderItemAddOns().size() > 0)) {
                        for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                            double totalQtyAddOn = addOn.getExtraQty(addOn);
                            double totalAmount = totalQtyAddOn * item.getQty();

                            sb.append(Helper.paddingLeft(String.format("+%s ", cdf.format(addOn.getPrice())), printer.getReceiptItemPriceCols()));
                            sb.append(Helper.paddingRight(String.format("x%s %s", cdf.format(totalAmount), addOn.getName()), printer.getReceiptItemQtyAmountCols()));
                            sb.append("\n");
                        }
                    }

                    // When the discount amount is zero, nothing prints, even if a rate exists.
                    if (item.getDiscountAmount() > 0) {
                        String orderItemDiscountName = Helper.getOrderItemDiscountName(item);

                        if (item.getDiscountRate() > 0) {
                            sb.append(String.format("%s -%s (%s%%)",
                                    orderItemDiscountName,
                                    cdf.format(item.getDiscountAmount()),
                                    cdf.format(item.getDiscountPct())));
                        } else {
                            sb.append(String.format("%s -%s",
                                    orderItemDiscountName,
                                    cdf.format(item.getDiscountAmount())));
                        }
                        sb.append("\n");
                    }
                }
            }

            // In the non-grouped branch, the whole item list goes out in this single send. In the
            // [MOD] branch, it holds the items queued since the last cashier heading.
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            // Right Part
            sb.append(dashes);
            sb.append("\n");
            // Summary rows pair a label in the summary label width with a value in the summary
            // amount width. The subtotal is getOrderAmount, taken from the order rather than
            // summed from the lines above.
            sb.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
            sb.append(Helper.paddingLeft(cdf.format(salesOrder.getOrderAmount()), printer.getReceiptSummaryAmountCols()));
            sb.append("\n");

            // Coupon lines from getCouponAppliedByQpon print after the order discount. A null or
            // empty list prints nothing.
            List<QponPrint> qponList = salesOrder.getCouponAppliedByQpon(context, salesOrder);

            // Records whether any adjustment line printed. It is used only to decide whether an
            // extra rule goes before the grand total.
            boolean isWithSummary = false;

            // Order discount label: the discount name if set, else "Disc. n%" when a percentage
            // exists, else "Disc. ". The amount prints negated, e.g. 2,500 shows as -2,500.
            if (salesOrder.getDiscountAmount() > 0) {
                isWithSummary = true;

                if (salesOrder.getDiscountName() != null && salesOrder.getDiscountName().length() > 0)
                    sb.append(Helper.paddingRight(salesOrder.getDiscountName(), printer.getReceiptSummaryLabelCols()));
                else {
                    if (salesOrder.getDiscountPct() > 0)
                        sb.append(Helper.paddingRight(String.format("Disc. %s%%", cdf.format(salesOrder.getDiscountPct())), printer.getReceiptSummaryLabelCols()));
                    else
                        sb.append(Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols()));
                }

                sb.append(Helper.paddingLeft(String.format("-%s", cdf.format(salesOrder.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            if (qponList != null && qponList.size() > 0) {
                isWithSummary = true;

                for (QponPrint item : qponList) {
                    sb.append(Helper.paddingRight(item.getCouponName(), printer.getReceiptSummaryLabelCols()));
                    // Each coupon amount is shown negated like the order discount, with the coupon
                    // name in the label column.
                    sb.append(Helper.paddingLeft(String.format("-%s", cdf.format(item.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                // A blank line closes the coupon group, so it appears only when coupons were
                // listed.
                sb.append("\n");
            }

            // A separate service charge line appears only when service charge is not included in
            // prices and the amount is positive. [HT] and [HTS%] printers omit the percentage from
            // the label.
            if (!store.isServiceChargeIncluded()) {
                if (salesOrder.getServiceChargeAmount() > 0) {
                    isWithSummary = true;

                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        sb.append(Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
                    } else {
                        sb.append(Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), cdf.format(salesOrder.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
                    }

                    sb.append(Helper.paddingLeft(String.format("%s", cdf.format(salesOrder.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }
            }

            // shipping
            if (salesOrder.getShippingCost() > 0) {
                isWithSummary = true;

                // Shipping cost appears only when positive and never carries a percentage.
                sb.append(Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("%s", cdf.format(salesOrder.getShippingCost())), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            // The tax label uses the store's tax name, with getTaxPct appended except on [HT] and
            // [HTS%] printers, e.g. "Tax 11%".
            if (salesOrder.getTaxAmount() > 0 ) {
                isWithSummary = true;

                if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                    sb.append(Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
                } else {
                    sb.append(Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), cdf.format(salesOrder.getTaxPct())), printer.getReceiptSummaryLabelCols()));
                }

                sb.append(Helper.paddingLeft(String.format("%s", cdf.format(salesOrder.getTaxAmount())), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            if (salesOrder.getRedeemedAmount() > 0) {
                isWithSummary = true;

                // Redeemed points show in the label as negative points, and the money value is
                // negated in the amount column, e.g. "-50 pts" and -5,000.
                sb.append(Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), cdf.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("-%s", cdf.format(salesOrder.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            // fixed payment charge
            if (salesOrder.getPaymentChargeRate() == 0) {
                // With no charge rate, a positive payment charge is a flat amount and prints under
                // the payment-charge label. Rate-based charges are printed by the surcharge block
                // further down instead.
                if (salesOrder.getPaymentChargeAmount() > 0) {
                    isWithSummary = true;

                    sb.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", cdf.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }
            }

            // The online transaction fee shares the payment-charge label. It is shown only when
            // there is no payment charge amount, so the two never appear together.
            if (salesOrder.getPaymentChargeAmount() == 0) {
                // online transaction fee
                double amountPlatformCharge = salesOrder.getOnlineTransFeeAmount();

                if (amountPlatformCharge > 0) {
                    isWithSummary = true;

                    sb.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", cdf.format(amountPlatformCharge)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }
            }

            // Rounding prints sign-flipped: a rounded amount of 20 shows as -20, and -30 shows as
            // 30. Any non-zero value prints, unlike the other rows, which require a positive
            // amount.
            if (salesOrder.getRoundedAmount() != 0) {
                isWithSummary = true;

                sb.append(Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("%s", cdf.format(salesOrder.getRoundedAmount() * -1)), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            // surcharge
            if (salesOrder.getPaymentChargeRate() > 0 && salesOrder.getPaymentChargeAmount() > 0) {
                // A rate-based charge needs both a positive rate and a positive amount. The label
                // adds getPaymentChargePct, e.g. label "Fee" with 2.5 becomes "Fee 2.5%".
                isWithSummary = true;

                // The label is the labelPaymentCharge argument, not a string resource.
                sb.append(Helper.paddingRight(String.format("%s %s%%", labelPaymentCharge, cdf.format(salesOrder.getPaymentChargePct())), printer.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("%s", cdf.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            // An extra rule goes before the grand total only when an adjustment line printed and
            // the store has an inclusive tax or service charge that this order did not itemize.
            if (isWithSummary && ((store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) ||
                    (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0))) {
                sb.append(dashes);
                sb.append("\n");
            }

            // Grand Total
            sb.append(Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()));
            // The grand total shows the currency symbol and getTotalAmount as stored by the order,
            // not a sum of the rows above.
            sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), cdf.format(salesOrder.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
            sb.append("\n");

            // The summary is flushed before the paid/unpaid decision, so unpaid receipts still
            // show totals.
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            // QPON orders show payment only once they are paid
            boolean isPaymentPrinted;
            // For QPON remarks, a payment mode id above zero and isPaid are both required. Other
            // orders need only the mode id above zero, so mode 0 leaves the receipt in the unpaid
            // layout.
            if (orderBy != null && orderBy.contains("QPON"))
                isPaymentPrinted = salesOrder.getPaymentModeId() > 0 && salesOrder.isPaid();
            else
                isPaymentPrinted = salesOrder.getPaymentModeId() > 0;

            // Paid section: Grab promo, payment rows, references, due date, second payment, credit
            // payments, change, inclusive notes, item count, notes, collection and shipping info,
            // points, deposit balances, served-by, the [QB] queue block and the footer.
            if (isPaymentPrinted) {
                // A positive Grab promo prints as its own negated line ahead of the payment mode
                // row.
                if (salesOrder.getGrabFundPromo() > 0) {
                    sb.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", cdf.format(salesOrder.getGrabFundPromo() * -1)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                sb.append(Helper.paddingRight(salesOrder.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));

                // The payment amount starts as getPaymentAmount. Mode id 1 with no second mode
                // switches to the tendered amount instead. Modes 16 and 17 then add the shipping
                // cost.
                double paymentAmount = salesOrder.getPaymentAmount();
                if (salesOrder.getPaymentModeId() == 1)
                    if (salesOrder.getPaymentModeId2() == 0)
                        paymentAmount = salesOrder.getTenderedAmount();

                // The shipping cost is added for zero as well, which changes nothing. A negative
                // shipping cost is not added.
                if (salesOrder.getPaymentModeId() == 16 || salesOrder.getPaymentModeId() == 17) {
                    if (salesOrder.getShippingCost() >= 0)
                        paymentAmount += salesOrder.getShippingCost();
                }

                // Deduct the Grab promo unless it exceeds the payment
                double grabAmount = paymentAmount - salesOrder.getGrabFundPromo();
                // For example, a payment of 100,000 with a promo of 30,000 prints 70,000. A promo
                // of 120,000 makes grabAmount negative, so the full 100,000 prints.
                double amount = grabAmount >= 0 ? grabAmount : paymentAmount;

                sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), cdf.format(amount)), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");

                // A reference line appears only for a non-empty payment reference.
                if (salesOrder.getPaymentRef() != null &&
                        salesOrder.getPaymentRef().length() > 0) {
                    sb.append(String.format("Ref : %s", salesOrder.getPaymentRef()));
                    sb.append("\n");
                }

                // [HJT] printers never show a due date. Other printers show it when one is set and
                // it falls after the clear cutoff.
                if (!printer.getName().contains("[HJT]")) {
                    if (salesOrder.getPaymentDueDate() != null) {
                        if (salesOrder.getPaymentDueDate().after(clear.getTime())) {
                            sb.append(String.format("%s : %s", context.getString(R.string.payment_due_date), sdf.format(salesOrder.getPaymentDueDate())));
                            sb.append("\n");
                        }
                    }
                }

                // A second payment mode adds its own row. When that mode is 1, the amount shown is
                // getAmountDualPayment2 instead of getPaymentAmount2. paymentAmount is reused here
                // because the first row is already in sb.
                if (salesOrder.getPaymentModeId2() > 0) {
                    paymentAmount = salesOrder.getPaymentAmount2();

                    if (salesOrder.getPaymentModeId2() == 1) {
                        paymentAmount = salesOrder.getAmountDualPayment2();
                    }

                    sb.append(Helper.paddingRight(salesOrder.getPaymentModeName2(), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), cdf.format(paymentAmount)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    if (salesOrder.getPaymentRef2() != null &&
                            salesOrder.getPaymentRef2().length() > 0) {
                        sb.append(String.format("Ref : %s", salesOrder.getPaymentRef2()));
                        sb.append("\n");
                    }
                }

                // Each credit payment lists its mode, amount and date. The outstanding balance is
                // then the total minus getCreditPaymentAmount, e.g. a total of 500,000 with
                // 200,000 credited shows 300,000. The block runs only when that credited sum is
                // positive.
                if (salesOrder.getCreditPaymentAmount() > 0) {
                    for (CreditPayment creditPayment : salesOrder.getCreditPayments()) {
                        sb.append(Helper.paddingRight(creditPayment.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), cdf.format(creditPayment.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");
                        sb.append(String.format("%s : %s", context.getString(R.string.payment_date), sdf.format(creditPayment.getPaymentDate())));
                        sb.append("\n");
                    }

                    double outstandingAmount = salesOrder.getTotalAmount() - salesOrder.getCreditPaymentAmount();

                    sb.append(Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), cdf.format(outstandingAmount)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                // Change due prints only when positive, with the currency symbol.
                if (salesOrder.getChangeAmount() > 0) {
                    sb.append(Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), cdf.format(salesOrder.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                // The payment block is flushed so the inclusive-tax section starts its own chunk.
                pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                sb.delete(0, sb.length());

                // DPP
                if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) {
                    // Shown for tax-inclusive stores when the order carries no separate tax and
                    // the store tax rate is positive. It prints a rule and the base amount from
                    // getDPPTaxAmount, sent as its own chunk.
                    sb.append(dashes);
                    sb.append("\n");

                    double dppAmount = salesOrder.getDPPTaxAmount(store);

                    sb.append(Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), cdf.format(dppAmount)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                    sb.delete(0, sb.length());
                }

                // The inclusive tax note is skipped for deposit orders. [HT] and [HTS%] printers
                // print only the inclusive label and tax name. Other printers add the store
                // percentage and, in parentheses, the currency symbol with getInclusiveTaxAmount.
                if (store.isPriceTaxIncluded()) {
                    if (salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0 && !salesOrder.isDeposit()) {
                        sb.append("\n");

                        if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]"))
                            sb.append(String.format("%s %s",
                                    context.getString(R.string.inclusive),
                                    store.getTaxName()));
                        else
                            sb.append(String.format("%s %s %s%% (%s %s)",
                                    context.getString(R.string.inclusive),
                                    store.getTaxName(),
                                    cdf.format(store.getTaxPercent()),
                                    salesOrder.getCurrencySymbol(),
                                    cdf.format(salesOrder.getInclusiveTaxAmount(store))));
                        sb.append("\n");
                    }
                }

                // Inclusive service charge note. The blank line before it is skipped whenever the
                // store is tax-inclusive, even if the tax note itself did not print. [HT] and
                // [HTS%] printers drop only the percentage and keep the amount.
                if (store.isServiceChargeIncluded()) {
                    if (salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {
                        if (!store.isPriceTaxIncluded())
                            sb.append("\n");

                        String inclusive = String.format("%s %s", context.getString(R.string.incl), context.getString(R.string.service_charge));

                        if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]"))
                            sb.append(String.format("%s (%s %s)",
                                    inclusive,
                                    salesOrder.getCurrencySymbol(), cdf.format(salesOrder.getInclusiveServiceChargeAmount(store))));
                        else
                            sb.append(String.format("%s %s%% (%s %s)",
                                    inclusive,
                                    cdf.format(store.getServiceChargePercent()),
                                    salesOrder.getCurrencySymbol(), cdf.format(salesOrder.getInclusiveServiceChargeAmount(store))));
                        sb.append("\n");
                    }
                }

                // Uses the totalQty summed during the item loop, formatted with cdf, e.g. items of
                // qty 2 and 1.5 give 3.5.
                if (store.isReceiptPrintNumberItems()) {
                    String numberOfItems = String.format("%s: %s", context.getString(R.string.number_of_items), cdf.format(totalQty));

                    sb.append("\n");
                    sb.append(numberOfItems);
                    sb.append("\n");
                }

                // Order notes print as given, surrounded by line breaks.
                if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                    sb.append("\n");
                    sb.append(salesOrder.getNotes());
                    sb.append("\n");
                }

                // Collection info is added only when the store shows it and the text is non-empty.
                // No trailing break is added, so the next section's leading break separates them.
                if (store.isShowCollect()) {
                    String collectionInfo = salesOrder.getCollectionInfo(context);
                    if ((collectionInfo != null) && (collectionInfo.length() > 0)) {
                        sb.append("\n");
                        sb.append(collectionInfo);
                    }
                }

                // Shipping block: a heading, the recipient with the phone number in parentheses
                // when present, then the address, subdistrict and city on separate lines. The
                // postal code is appended after a space to whichever line came last.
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

                    if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length() > 0) {
                        sb.append(String.format(" %s", salesOrder.getShippingPostalCode()));
                    }

                    sb.append("\n");
                }

                // The points summary requires loyalty points to be enabled, a customer id above
                // zero, and positive beginning or balance points. The redeemed points line appears
                // only when positive.
                if (store.isWithLPoint()) {
                    if (salesOrder.getCustomerId() > 0 && (salesOrder.getBeginningPoints() > 0 || salesOrder.getBalancePoints() > 0)) {
                        sb.append("\n");

                        sb.append(Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", cdf.format(salesOrder.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");

                        sb.append(Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", cdf.format(salesOrder.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");

                        if (salesOrder.getRedeemedPoints() > 0) {
                            sb.append(Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols()));
                            sb.append(Helper.paddingLeft(String.format("%s", cdf.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryAmountCols()));
                            sb.append("\n");
                        }

                        sb.append(Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", cdf.format(salesOrder.getBalancePoints())), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");
                    }
                }

                // Deposit
                if (salesOrder.isDeposit()) {
                    // Each getter is wrapped separately, so a null summary or a failing field
                    // leaves that value at 0 instead of aborting the receipt. All three values are
                    // ints.
                    DepositSummary depositSummary = salesOrder.getDepositSummary();

                    int beginningDeposit = 0;
                    try {
                        beginningDeposit = depositSummary.getBeginning();
                    } catch (Exception ignored) {}

                    int topupDeposit = 0;
                    try {
                        topupDeposit = depositSummary.getTopup();
                    } catch (Exception ignored) {}

                    int totalDeposit = 0;
                    try {
                        totalDeposit = depositSummary.getBalance();
                    } catch (Exception ignored) {}

                    sb.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", cdf.format(beginningDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    sb.append(Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", cdf.format(topupDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    sb.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", cdf.format(totalDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n\n");
                }

                // Orders paid from a deposit reuse the same summary, labelling the beginning value
                // as beginning deposit and the top-up value as redeemed deposit. The payment mode
                // is matched by its exact name.
                if (salesOrder.getPaymentModeName().equals("Deposit")) {
                    DepositSummary depositSummary = salesOrder.getDepositSummary();

                    int grossDeposit = 0;
                    try {
                        grossDeposit = depositSummary.getBeginning();
                    } catch (Exception ignored) {}

                    int redeemedDeposit = 0;
                    try {
                        redeemedDeposit = depositSummary.getTopup();
                    } catch (Exception ignored) {}

                    int totalDeposit = 0;
                    try {
                        totalDeposit = depositSummary.getBalance();
                    } catch (Exception ignored) {}

                    sb.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", cdf.format(grossDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    sb.append(Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", cdf.format(redeemedDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    sb.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", cdf.format(totalDeposit)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n\n");
                }

                // The served-by line appears when server tracking is on or when the server id
                // differs from the cashier id.
                if (store.isTrackServer() || salesOrder.getServeById() != salesOrder.getCashierId()) {
                    sb.append("\n");
                    sb.append(String.format("%s : %s", context.getString(R.string.served_by), salesOrder.getServeByName()));
                    sb.append("\n");
                }

                // Everything from the inclusive notes through the served-by line goes out in this
                // send.
                sb.append("\r\n");
                pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                sb.delete(0, sb.length());

                // [QB] printers print the queue number here, bold and centered, split over two
                // lines ("Q No." then the number), under the same resto-only conditions as the
                // earlier block. With a table, it prints only when the remark has no keyword.
                // Without a table, a keyword remark follows in parentheses.
                if (printer.getName().contains("[QB]") && store.isRestoModeOnly() &&
                        ((orderBy != null && (orderBy.contains("QPON") ||
                        orderBy.contains("DINE-IN") || orderBy.contains("TAKE-AWAY") || orderBy.contains("DELIVERY") ||
                        orderBy.contains("GOFOOD") || orderBy.contains("GRABFOOD") || orderBy.contains("SHOPEEFOOD") ||
                        orderBy.contains("TRAVELOKA-EATS"))) || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || store.isWithQueue())) {
                    Command.ESC_Align[2] = 1;
                    pos.sendByte(Command.ESC_Align, dev);
                    // Bold is switched on for this block and switched off with POS_Set_Bold(0)
                    // after the flush, before alignment returns to left.
                    pos.sendByte(PrinterCommand.POS_Set_Bold(1), dev);

                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        // With a table and a keyword remark, nothing is added, and the block
                        // prints only its trailing blank lines.
                        if (orderBy == null || (orderBy != null && (!orderBy.contains("QPON") && !orderBy.contains("DINE-IN") && !orderBy.contains("TAKE-AWAY") && !orderBy.contains("DELIVERY") && !orderBy.contains("GOFOOD") && !orderBy.contains("GRABFOOD") && !orderBy.contains("SHOPEEFOOD") && !orderBy.contains("TRAVELOKA-EATS")))) {
                            if (store.isWithQueue() && !Helper.getQueueNo(store, salesOrder).isEmpty()) {
                                if (printer.getName().contains("[Q*]"))
                                    sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                                else if (printer.getName().contains("[Q2D]"))
                                    sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                                else
                                    sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));

                            }
                        }
                    } else {
                        // No table: a queue number is required, using the same [Q*], [Q2D] or
                        // plain getter choice as elsewhere.
                        if (store.isWithQueue() && !Helper.getQueueNo(store, salesOrder).isEmpty()) {
                            if (orderBy != null && (orderBy.contains("QPON") ||
                                    orderBy.contains("DINE-IN") || orderBy.contains("TAKE-AWAY") ||
                                    orderBy.contains("DELIVERY") || orderBy.contains("GOFOOD") ||
                                    orderBy.contains("GRABFOOD") || orderBy.contains("SHOPEEFOOD") ||
                                    orderBy.contains("TRAVELOKA-EATS"))) {
                                if (printer.getName().contains("[Q*]"))
                                    sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), orderBy));
                                else if (printer.getName().contains("[Q2D]"))
                                    sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), orderBy));
                                else
                                    sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), orderBy));
                            } else {
                                if (printer.getName().contains("[Q*]"))
                                    sb.append(String.format("Q No.\n%s", Helper.getQueueNoMasking(store, salesOrder)));
                                else if (printer.getName().contains("[Q2D]"))
                                    sb.append(String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                else
                                    sb.append(String.format("Q No.\n%s", Helper.getQueueNo(store, salesOrder)));
                            }
                        }
                    }

                    // The two line breaks follow the queue number in the same chunk, even when no
                    // queue number was added.
                    sb.append("\n\n");

                    pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                    sb.delete(0, sb.length());

                    pos.sendByte(PrinterCommand.POS_Set_Bold(0), dev);
                    Command.ESC_Align[2] = 0;
                    pos.sendByte(Command.ESC_Align, dev);
                }

                // Center
                Command.ESC_Align[2] = 1;
                // The footer is sent centered straight from getReceiptFooter, without going
                // through sb. The line break after it is a separate send.
                pos.sendByte(Command.ESC_Align, dev);
                pos.sendByte(PrinterCommand.POS_Print_Text(store.getReceiptFooter(), "GBK", 0, 0, 0, 0), dev);

                sb.append("\r\n");
                pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                sb.delete(0, sb.length());
            } else {
                // Unpaid orders skip payment, tax notes, points, deposits, served-by, the [QB]
                // block and the footer. Only the item count, notes, collection and shipping
                // details follow the totals.
                if (store.isReceiptPrintNumberItems()) {
                    String numberOfItems = String.format("%s: %s", context.getString(R.string.number_of_items), cdf.format(totalQty));

                    sb.append("\n");
                    sb.append(numberOfItems);
                    sb.append("\n");
                }

                if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                    sb.append("\n");
                    sb.append(salesOrder.getNotes());
                    sb.append("\n");
                }

                if (store.isShowCollect()) {
                    String collectionInfo = salesOrder.getCollectionInfo(context);
                    if ((collectionInfo != null) && (collectionInfo.length() > 0)) {
                        sb.append("\n");
                        sb.append(collectionInfo);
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

                // Sends only when something was added, since every section in this branch is
                // optional.
                if (sb.length() > 0) {
                    pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                    sb.delete(0, sb.length());
                }
            }

            // [PPT] printers stamp the print time, including seconds, left aligned, after either
            // branch.
            if (printer.getName().contains("[PPT]")) {
                Command.ESC_Align[2] = 0;
                pos.sendByte(Command.ESC_Align, dev);

                sb.append("\n");
                sb.append(String.format("%s: %s", context.getString(R.string.printed_), sdfe.format(new Date())));
                sb.append("\n");

                pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                sb.delete(0, sb.length());
            }

            // The final feed and cut follow the paid or unpaid content.
            sb.append("\r\n\r\n\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            pos.sendByte(PrinterCommand.POS_Set_Cut(1), dev);
            pos.sendByte(PrinterCommand.POS_Set_PrtInit(), dev);

            // The drawer opens after the cut only when a mode-1 payment (first or second) has a
            // positive amount, the caller asked for it, and it is not a reprint on a store that
            // disables drawer opening on reprint.
            if ((salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentAmount() > 0) ||
                    (salesOrder.getPaymentModeId2() == 1 && salesOrder.getPaymentAmount2() > 0)) {
                if (isOpenCashDrawer && !(isReprint && store.isDisableReprintOpenDrawer()))
                    pos.openCashBox(dev);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Prints a refund slip with the receipt-style title block plus a refund line. It shows the
     * return time and cashier name, lists the returned items with add-ons and discounts, then
     * prints the subtotal, an optional additional charge and the grand total before feeding and
     * cutting. Unlike receipts, combo components and payment details are not printed.
     */
    public static boolean printRefund(Context context, UsbController pos, Store store, Printer printer,
                                      SalesReturn salesReturn, boolean isFromOrder, boolean isOpenCashDrawer, boolean isReprint) {
        try {
            UsbDevice dev = getDevice(pos);

            if (dev == null)
                throw new Exception(String.format("%s %s", printer.getName(), "USB device not found"));

            if (!pos.isHasPermission(dev)) {
                pos.getPermission(dev);
                throw new Exception(String.format("%s %s", printer.getName(), "device no permission"));
            }

            Calendar testCal = Calendar.getInstance();
            testCal.set(1970,1,1);

            NumberFormat cdf = NumberFormat.getNumberInstance();
            cdf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat sdfFull = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

            String dashes = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                dashes += "-";
            }

            StringBuilder sb = new StringBuilder();

            if (printer.isWithLogo()) {
                Command.ESC_Align[2] = 1;
                pos.sendByte(Command.ESC_Align, dev);
                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380.0);
                if (logoBitmap != null)
                    pos.sendByte(PrintPicture.POS_PrintBMP(logoBitmap, 380,0), dev);
            }

            // Center
            Command.ESC_Align[2] = 1;
            pos.sendByte(Command.ESC_Align, dev);
            sb.append("\r\n");

            // A voided refund prints the voided banner in its own styled send, above the title
            // text.
            if (salesReturn.getStatus().equals("X")) {
                pos.sendByte(PrinterCommand.POS_Print_Text(context.getString(R.string.voided), "GBK",0,1,0,0), dev);
                sb.append("\r\n");
            }

            if (isFromOrder && !store.isReceiptCheckTitleNormal()) {
                sb.append(context.getString(R.string.not_receipt));
            } else {
                if (isReprint) {
                    sb.append(context.getString(R.string.reprint__));
                    sb.append("\r\n");
                }

                // In the normal branch, the refund title always prints, after the optional reprint
                // line and before the store header.
                sb.append(context.getString(R.string.refund__));
                sb.append("\r\n");

                sb.append(store.getReceiptHeader());
            }
            sb.append("\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            // Left Part
            Command.ESC_Align[2] = 0;
            pos.sendByte(Command.ESC_Align, dev);

            sb.append("\r\n");
            sb.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            // The return time fills the order-time column with date and time, with no printer-tag
            // variants. The cashier name sits under the served-by label.
            sb.append(Helper.paddingRight(sdfFull.format(salesReturn.getReturnTime()), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(salesReturn.getCashierName(), printer.getReceiptHeaderRightCols()));

            sb.append("\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            if ((salesReturn.getCustomerName() != null) && (salesReturn.getCustomerName().length() > 0)) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer), salesReturn.getCustomerName()));
                sb.append("\r\n");
            }

            // The order number follows the same hide-or-blank rule as receipts, keeping the
            // columns aligned.
            if (salesReturn.getOrderNo() != null && salesReturn.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                sb.append(Helper.paddingRight(String.format("#%s", salesReturn.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                sb.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }
            sb.append("\n");

            sb.append(dashes);
            sb.append("\n");
            sb.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            sb.append(dashes);
            sb.append("\n");

            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            // Each returned item uses the same compact or full layout as receipt items, with the
            // same one-character truncation in compact mode.
            for (SalesReturnItem returnItem : salesReturn.getReturnItems()) {
                double qty = returnItem.getQty();

                if (store.isReceiptCompact()) {
                    String itemName = returnItem.getItemName();
                    if (returnItem.getItemVariantName() != null && returnItem.getItemVariantName().length() > 0) {
                        itemName = String.format("%s - %s", returnItem.getItemName(), returnItem.getItemVariantName());
                    }

                    if (itemName.length() > printer.getReceiptCompactItemCols())
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);

                    sb.append(Helper.paddingLeft(String.format("%s ", cdf.format(returnItem.getQty())), printer.getReceiptCompactQtyCols()));
                    sb.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                    sb.append(Helper.paddingLeft(cdf.format(returnItem.getAmount()), printer.getReceiptCompactAmountCols()));
                    sb.append("\n");
                } else {
                    if ((returnItem.getItemVariantName() != null) && (returnItem.getItemVariantName().length() > 0)) {
                        sb.append(String.format("%s\n%s", returnItem.getItemName(), returnItem.getItemVariantName()));
                    } else
                        sb.append(returnItem.getItemName());
                    sb.append("\n");

                    if (returnItem.getSerialNo() != null && returnItem.getSerialNo().length() > 0) {
                        sb.append(String.format("%s : %s", context.getString(R.string.serial_no), returnItem.getSerialNo()));
                        sb.append("\n");
                    }

                    if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                        if ((returnItem.getNotes() != null) && (returnItem.getNotes().length() > 0)) {
                            sb.append(returnItem.getNotes());
                            sb.append("\n");
                        }
                    }

                    sb.append(Helper.paddingLeft(String.format("%s ", cdf.format(returnItem.getPrice())), printer.getReceiptItemPriceCols()));
                    sb.append(Helper.paddingRight(String.format("x%s", cdf.format(returnItem.getQty())), printer.getReceiptItemQtyCols()));
                    sb.append(Helper.paddingLeft(cdf.format(returnItem.getAmount()), printer.getReceiptItemAmountCols()));
                    sb.append("\n");
                }

                if ((returnItem.getReturnItemAddOns() != null) && (returnItem.getReturnItemAddOns().size() > 0)) {
                    for (SalesReturnItemAddOn addOn : returnItem.getReturnItemAddOns()) {
                        double totalQtyAddOn = addOn.getExtraQty(addOn);
                        // Add-on quantities scale by the returned quantity, e.g. extra qty 2 on a
                        // return of qty 1 prints "x2".
                        double totalAmount = totalQtyAddOn * returnItem.getQty();

                        sb.append(Helper.paddingLeft(String.format("+%s ", cdf.format(addOn.getPrice())), printer.getReceiptItemPriceCols()));
                        sb.append(Helper.paddingRight(String.format("x%s %s", cdf.format(totalAmount), addOn.getName()), printer.getReceiptItemQtyAmountCols()));
                        sb.append("\n");
                    }
                }

                if (returnItem.getDiscountAmount() > 0) {
                    String orderItemDiscountName = Helper.getOrderItemDiscountName(returnItem);

                    // Refund discounts show getDiscountRate as the percentage, e.g. rate 10 prints
                    // "(10%)".
                    if (returnItem.getDiscountRate() > 0) {
                        sb.append(String.format("%s -%s (%s%%)",
                                orderItemDiscountName,
                                cdf.format(returnItem.getDiscountAmount()),
                                cdf.format(returnItem.getDiscountRate())));
                    } else {
                        sb.append(String.format("%s -%s",
                                orderItemDiscountName,
                                cdf.format(returnItem.getDiscountAmount())));
                    }
                    sb.append("\n");
                }
            }

            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            // Right Part
            sb.append(dashes);
            sb.append("\n");
            sb.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
            sb.append(Helper.paddingLeft(cdf.format(salesReturn.getSubtotalAmount()), printer.getReceiptSummaryAmountCols()));
            sb.append("\n");

            // A positive additional amount prints under its own description, with the currency
            // symbol.
            if (salesReturn.getAdditionalAmount() > 0) {
                sb.append(Helper.paddingRight(salesReturn.getAdditionalDescription(), printer.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("%s %s", salesReturn.getCurrencySymbol(), cdf.format(salesReturn.getAdditionalAmount())), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            sb.append("\n");

            // Grand Total
            sb.append(Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()));
            // The grand total is getTotalAmount of the return, not a sum of the lines above.
            sb.append(Helper.paddingLeft(String.format("%s %s", salesReturn.getCurrencySymbol(), cdf.format(salesReturn.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
            sb.append("\n");

            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            sb.append("\r\n\r\n\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            pos.sendByte(PrinterCommand.POS_Set_Cut(1), dev);
            pos.sendByte(PrinterCommand.POS_Set_PrtInit(), dev);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Prints a centered payment slip: the receipt header, a rule, the QR bitmap at width 320, the
     * caller's title, and the amount prefixed with the order's currency id, then a feed and a cut.
     * The amount comes from the caller, not from the order.
     */
    public static boolean printPaymentQRCode(Context context, UsbController pos, Store store, Printer printer,
                                             SalesOrder salesOrder, Bitmap bitmap, String title, double amount) {
        try {
            UsbDevice dev = getDevice(pos);

            if (dev == null)
                throw new Exception(String.format("%s %s", printer.getName(), "USB device not found"));

            if (!pos.isHasPermission(dev)) {
                pos.getPermission(dev);
                throw new Exception(String.format("%s %s", printer.getName(), "device no permission"));
            }

            Calendar testCal = Calendar.getInstance();
            testCal.set(1970,1,1);

            NumberFormat cdf = NumberFormat.getNumberInstance();
            cdf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat sdfFull = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

            String dashes = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                dashes += "-";
            }

            StringBuilder sb = new StringBuilder();

            // Center
            Command.ESC_Align[2] = 1;
            pos.sendByte(Command.ESC_Align, dev);
            sb.append("\r\n");
            sb.append(store.getReceiptHeader());
            sb.append("\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            sb.append("\n");
            sb.append(dashes);
            sb.append("\n");

            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            // The image is sent between two text chunks while center alignment from above is still
            // active.
            pos.sendByte(PrintPicture.POS_PrintBMP(bitmap, 320, 0), dev);
            sb.append(title);
            sb.append("\n");
            // Uses getCurrencyId, not the currency symbol that receipts print.
            sb.append(String.format("%s %s",
                    salesOrder.getCurrencyId(),
                    cdf.format(amount)));
            sb.append("\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            sb.append("\r\n\r\n\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            pos.sendByte(PrinterCommand.POS_Set_Cut(1), dev);
            pos.sendByte(PrinterCommand.POS_Set_PrtInit(), dev);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Same centered layout as the payment slip, but the title goes above the image, and a validity
     * line with date and time goes below it.
     */
    public static boolean printQRQponTable(Context context, UsbController pos, Store store, Printer printer,
                                           Bitmap bitmap, Date validUntilDate, String title) {
        try {
            UsbDevice dev = getDevice(pos);

            if (dev == null)
                throw new Exception(String.format("%s %s", printer.getName(), "USB device not found"));

            if (!pos.isHasPermission(dev)) {
                pos.getPermission(dev);
                throw new Exception(String.format("%s %s", printer.getName(), "device no permission"));
            }

            Calendar testCal = Calendar.getInstance();
            testCal.set(1970,1,1);

            NumberFormat cdf = NumberFormat.getNumberInstance();
            cdf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat sdfFull = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

            String dashes = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                dashes += "-";
            }

            StringBuilder sb = new StringBuilder();

            // Center
            Command.ESC_Align[2] = 1;
            pos.sendByte(Command.ESC_Align, dev);
            sb.append("\r\n");
            sb.append(store.getReceiptHeader());
            sb.append("\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            sb.append("\n");
            sb.append(dashes);
            sb.append("\n");
            sb.append(title);
            sb.append("\n");

            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            pos.sendByte(PrintPicture.POS_PrintBMP(bitmap, 320, 0), dev);
            // valid_until_s is used as a format string that receives the formatted date. A null
            // validUntilDate makes SimpleDateFormat throw, which ends the job through the catch.
            sb.append(String.format(context.getString(R.string.valid_until_s), sdfFull.format(validUntilDate)));
            sb.append("\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            sb.append("\r\n\r\n\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            pos.sendByte(PrinterCommand.POS_Set_Cut(1), dev);
            pos.sendByte(PrinterCommand.POS_Set_PrtInit(), dev);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Prints getPrintCopies copies of the kitchen ticket, or per-unit labels for [LBL] printers,
     * and returns false at the first failed copy. Zero copies print nothing and return true. These
     * are always new-order prints, since the additional and cancelled flags are passed as false.
     */
    public static boolean printReceiptGroup(Context context, UsbController pos, Store store, User user,
                                            Printer printer, SalesOrder salesOrder,
                                            boolean isRepeat) {
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (printer.getName().contains("[LBL]")) {
                if (!printLabelReceipt(context, pos, store, printer, salesOrder, false, false, isRepeat))
                    return false;
            } else {
                if (!printReceiptGroup(context, pos, store, user, printer, salesOrder, false, false, isRepeat))
                    return false;
            }
        }

        return true;
    }

    /**
     * Prints getPrintCopies shipping labels and stops at the first failure. With zero copies it
     * returns true without touching the device.
     */
    public static boolean printReceiptShipper(Context context, UsbController pos, Store store, Printer printer,
                                              SalesOrder salesOrder, Bitmap barcode) {
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (!printShippingLabel(context, pos, store, printer, salesOrder, barcode))
                return false;
        }

        return true;
    }

    /**
     * Feeds one line, prints the barcode centered at width 380 when one is given, then feeds and
     * cuts. A null barcode still produces a blank cut slip.
     */
    public static boolean printShippingLabel(Context context, UsbController pos, Store store, Printer printer,
                                             SalesOrder salesOrder, Bitmap barcode) {
        try {
            UsbDevice dev = getDevice(pos);

            if (dev == null)
                throw new Exception(String.format("%s %s", printer.getName(), "USB device not found"));

            if (!pos.isHasPermission(dev)) {
                pos.getPermission(dev);
                throw new Exception(String.format("%s %s", printer.getName(), "device no permission"));
            }

            Calendar testCal = Calendar.getInstance();
            testCal.set(1970,1,1);

            NumberFormat cdf = NumberFormat.getNumberInstance();
            cdf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat sdfFull = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

            String dashes = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                dashes += "-";
            }

            StringBuilder sb = new StringBuilder();

            // Center
            Command.ESC_Align[2] = 1;
            pos.sendByte(Command.ESC_Align, dev);
            sb.append("\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            if (barcode != null) {
                Command.ESC_Align[2] = 1;
                pos.sendByte(Command.ESC_Align, dev);
                pos.sendByte(PrintPicture.POS_PrintBMP(barcode, 380,0), dev);
            }

            sb.append("\r\n\r\n\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            pos.sendByte(PrinterCommand.POS_Set_Cut(1), dev);
            pos.sendByte(PrinterCommand.POS_Set_PrtInit(), dev);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Prints an additions ticket first and, only if that succeeded, a cancellations ticket. With
     * both flags false, nothing prints and true is returned. Exactly one copy of each is printed,
     * regardless of getPrintCopies.
     */
    public static boolean printAdditionalCancelledReceiptGroup(Context context, UsbController pos, Store store, User user,
                                                               Printer printer, SalesOrder salesOrder,
                                                               boolean isAdditional, boolean isCancelled) {
        boolean isSuccess = true;

        if (isAdditional)
            isSuccess = printReceiptGroup(context, pos, store, user, printer, salesOrder, true, false, false);

        if (isSuccess && isCancelled)
            isSuccess = printReceiptGroup(context, pos, store, user, printer, salesOrder, false, true, false);

        return isSuccess;
    }

    /**
     * Appends one order item's kitchen lines to sb and returns whether anything was added. For
     * combos, only components in the printer's product groups are listed, under a single item
     * heading. Plain items print when their own group matches. A null or empty group list on the
     * printer accepts everything.
     */
    private static boolean populateOrderItemReceiptGroupTextData(Context context, Printer printer,
                                                                 NumberFormat cdf, SalesOrderItem item, StringBuilder sb,
                                                                 String spacer,
                                                                 boolean isAdditional, boolean isCancelled) {
        boolean used = false;

        // Combo item: the heading (item name, with the variant in parentheses) is written once,
        // before the first component that passes the group filter. If none pass, nothing is
        // written for this item.
        if (item.getProductComboId() > 0) {
            boolean isFirst = true;

            for (SalesOrderItemProduct product : item.getOrderItemProducts()) {
                boolean valid = false;

                // Matches the component's product group id against the printer's groups. The first
                // match is enough.
                if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                    for (ProductGroup pg : printer.getValidProductGroups()) {
                        if (pg.getId() == product.getProductGroupId()) {
                            valid = true;
                            break;
                        }
                    }

                    if (valid) {
                        if (isFirst) {
                            sb.append("\n");

                            if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                                sb.append(String.format("%s (%s)", item.getItemName(), item.getItemVariantName()));
                            else
                                sb.append(String.format("%s", item.getItemName()));
                        }
                    }
                } else {
                    valid = true;

                    if (isFirst) {
                        sb.append("\n");

                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                            sb.append(String.format("%s (%s)", item.getItemName(), item.getItemVariantName()));
                        else
                            sb.append(String.format("%s", item.getItemName()));
                    }
                }

                // Components outside this printer's groups are skipped without a heading, so a
                // combo split across stations shows each station only its own parts.
                if (!valid) continue;

                isFirst = false;

                used = true;

                valid = false;
                if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                    for (ProductGroup pg : printer.getValidProductGroups()) {
                        if (product.getProductGroupId() == pg.getId()) {
                            valid = true;
                            break;
                        }
                    }
                } else {
                    valid = true;
                }

                if (!valid) continue;

                // Components are indented three spaces and scaled by the item quantity, e.g.
                // component qty 1 on an item of qty 4 prints "   4x name".
                sb.append("\n");
                if ((product.getItemVariantName() != null) && (product.getItemVariantName().length() > 0))
                    sb.append(String.format("   %sx %s (%s)", cdf.format(product.getQty() * item.getQty()),
                            product.getItemName(),
                            product.getItemVariantName()));
                else
                    sb.append(String.format("   %sx %s", cdf.format(product.getQty() * item.getQty()),
                            product.getItemName()));

                //find matching item add on and modifier
                if ((item.getOrderItemAddOns() != null) && (item.getOrderItemAddOns().size() > 0)) {
                    // Only add-ons whose product id equals this component's product id print under
                    // it. On [AXQ] printers the line adds a quantity of extra qty times item qty,
                    // e.g. "   +2x name".
                    for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                        if (addOn.getProductId() == product.getProductId()) {
                            double totalQtyAddOn = addOn.getExtraQty(addOn);
                            double totalAmount = totalQtyAddOn * item.getQty();

                            String str = String.format("   +%s", addOn.getName());
                            if (printer.getName().contains("[AXQ]"))
                                str = String.format("   +%sx %s", cdf.format(totalAmount), addOn.getName());

                            sb.append("\n");
                            sb.append(str);
                        }
                    }
                }
            }

            // Combo notes print once, after all components, and only when some component printed.
            // They are uppercased on [UPN] printers. [WL] adds the caller's spacer rule after
            // them.
            if (used) {
                if ((item.getFNotes() != null) && (item.getFNotes().length() > 0)) {
                    sb.append("\n");
                    sb.append(context.getString(R.string.notes));
                    sb.append("\n");

                    if (printer.getName().contains("[UPN]"))
                        sb.append(String.format("%s", item.getFNotes().toUpperCase()));
                    else
                        sb.append(item.getFNotes());
                    sb.append("\n");

                    if (printer.getName().contains("[WL]")) {
                        sb.append(spacer);
                        sb.append("\n");
                    }
                }
                sb.append("\n");
            }
        } else {
            boolean valid = false;

            if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                for (ProductGroup pg : printer.getValidProductGroups()) {
                    if (item.getProductGroupId() == pg.getId()){
                        valid = true;
                        break;
                    }
                }
            } else {
                valid = true;
            }

            // The quantity comes from getQtyFreeItemExtra with the additional and cancelled flags,
            // so addition and cancellation tickets can show a count that differs from getQty.
            // Add-ons here are not filtered by product.
            if (valid) {
                used = true;
                sb.append("\n");

                if ((item.getItemVariantName() != null) && (item.getItemVariantName().length() > 0))
                    sb.append(String.format("%sx %s (%s)", cdf.format(item.getQtyFreeItemExtra(isAdditional, isCancelled)),
                            item.getItemName(),
                            item.getItemVariantName()));
                else
                    sb.append(String.format("%sx %s", cdf.format(item.getQtyFreeItemExtra(isAdditional, isCancelled)),
                            item.getItemName()));

                if ((item.getOrderItemAddOns() != null) && (item.getOrderItemAddOns().size() > 0)) {
                    for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                        double totalQtyAddOn = addOn.getExtraQty(addOn);
                        double totalAmount = totalQtyAddOn * item.getQty();

                        String str = String.format("   +%s", addOn.getName());
                        if (printer.getName().contains("[AXQ]"))
                            str = String.format("   +%sx %s", cdf.format(totalAmount), addOn.getName());

                        sb.append("\n");
                        sb.append(str);
                    }
                }

                // Notes are introduced by a notes label line, uppercased on [UPN], and followed by
                // the spacer on [WL].
                if ((item.getFNotes() != null) && (item.getFNotes().length() > 0)) {
                    sb.append("\n");
                    sb.append(context.getString(R.string.notes));
                    sb.append("\n");

                    if (printer.getName().contains("[UPN]"))
                        sb.append(String.format("%s", item.getFNotes().toUpperCase()));
                    else
                        sb.append(item.getFNotes());
                    sb.append("\n");

                    if (printer.getName().contains("[WL]")) {
                        sb.append(spacer);
                        sb.append("\n");
                    }
                }
                sb.append("\n");
            }
        }

        return used;
    }

    /**
     * Prints one cut label per unit of each eligible item. Each label carries the queue number
     * with a running "n/total" count, then the customer, item name, components, add-ons prefixed
     * with "*", notes in parentheses, and the current time. Two passes over getActiveOrderItemList
     * are needed because the total must be known before the first label prints.
     */
    private static boolean printLabelReceipt(Context context, UsbController pos, Store store, Printer printer,
                                             SalesOrder salesOrder, boolean isAdditional, boolean isCancelled, boolean isRepeat) {
        try {
            UsbDevice dev = getDevice(pos);

            if (dev == null)
                throw new Exception(String.format("%s %s", printer.getName(), "USB device not found"));

            if (!pos.isHasPermission(dev)) {
                pos.getPermission(dev);
                throw new Exception(String.format("%s %s", printer.getName(), "device no permission"));
            }

            Calendar testCal = Calendar.getInstance();
            testCal.set(1970,1,1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            NumberFormat cdf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat sdfFull = new SimpleDateFormat("dd MMM yyyy HH:mm");

            StringBuilder sb = new StringBuilder();

            // Left
            Command.ESC_Align[2] = 0;
            pos.sendByte(Command.ESC_Align, dev);

            double totalQty = 0;
            double qtyCount = 0;

            // Combo items are always printed; other items only for the printer's product groups
            for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                boolean valid = false;

                // A null or empty group list on the printer accepts every item.
                if (item.getProductComboId() <= 0 && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                    for (ProductGroup pg : printer.getValidProductGroups()) {
                        if (item.getProductGroupId() == pg.getId()){
                            valid = true;
                            break;
                        }
                    }
                } else {
                    valid = true;
                }

                // Only eligible items count toward the total, so n/total reflects this printer's
                // labels only.
                if (valid)
                    totalQty += item.getQty();
            }

            for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                boolean valid = false;

                // Uses the same eligibility test as the counting pass, so the running count ends
                // exactly at totalQty for whole quantities.
                if (item.getProductComboId() <= 0 && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                    for (ProductGroup pg : printer.getValidProductGroups()) {
                        if (item.getProductGroupId() == pg.getId()){
                            valid = true;
                            break;
                        }
                    }
                } else {
                    valid = true;
                }

                if (valid) {
                    // One label per unit: i counts up while below the quantity, so qty 2 gives two
                    // labels and a fractional qty such as 1.5 also gives two. With items of qty 2
                    // and 1, the labels read 1/3, 2/3, then 3/3.
                    for (int i = 0; i < item.getQty(); i++) {
                        if (printer.getName().contains("[Q*]")) {
                            sb.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMasking(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        }
                        else if (printer.getName().contains("[Q2D]")) {
                            sb.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        }
                        else {
                            sb.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNo(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        }
                        // qtyCount starts at 0, so adding 1 makes the first label read 1 rather
                        // than 0.
                        sb.append(Helper.paddingLeft(String.format("%s/%s", cdf.format(qtyCount + 1), cdf.format(totalQty)), printer.getReceiptHeaderRightCols()));
                        sb.append("\n");
                        pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                        sb.delete(0, sb.length());

                        if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                            sb.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                            sb.append("\n");
                            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                            sb.delete(0, sb.length());
                        }

                        if ((item.getItemVariantName() != null) && (item.getItemVariantName().length() > 0))
                            sb.append(String.format("%s (%s)", item.getItemName(), item.getItemVariantName()));
                        else
                            sb.append(item.getItemName());
                        sb.append("\n");
                        pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                        sb.delete(0, sb.length());

                        // Component lines are scaled by the full item quantity on every label, not
                        // per unit, e.g. item qty 2 with component qty 1 shows "2x" on both
                        // labels.
                        if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                            for (SalesOrderItemProduct product : item.getOrderItemProducts()) {
                                if ((product.getItemVariantName() != null) && (product.getItemVariantName().length() > 0))
                                    sb.append(String.format("%sx %s (%s)", cdf.format(item.getQty() * product.getQty()), product.getItemName(), product.getItemVariantName()));
                                else
                                    sb.append(String.format("%sx %s", cdf.format(item.getQty() * product.getQty()), product.getItemName()));

                                sb.append("\n");
                                pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                                sb.delete(0, sb.length());
                            }
                        }

                        if ((item.getOrderItemAddOns() != null) && (item.getOrderItemAddOns().size() > 0)) {
                            for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                                double totalQtyAddOn = addOn.getExtraQty(addOn);
                                double totalAmount = totalQtyAddOn * item.getQty();

                                String str = String.format("* %s", addOn.getName());
                                // [AXQ] adds the add-on quantity, extra qty times item qty. Other
                                // printers show only the name after "*".
                                if (printer.getName().contains("[AXQ]"))
                                    str = String.format("* %sx %s", cdf.format(totalAmount), addOn.getName());

                                sb.append(str);
                                sb.append("\n");
                                pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                                sb.delete(0, sb.length());
                            }
                        }

                        if ((item.getFNotes() != null) && (item.getFNotes().length() > 0)) {
                            if (printer.getName().contains("[UPN]"))
                                sb.append(String.format("(%s)", item.getFNotes().toUpperCase()));
                            else
                                sb.append(String.format("(%s)", item.getFNotes()));
                            sb.append("\n");
                            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                            sb.delete(0, sb.length());
                        }

                        // The label time is the moment of printing, not the order time. Five blank
                        // lines feed the paper before the per-label cut.
                        sb.append(sdfFull.format(new Date()));
                        sb.append("\n");

                        sb.append("\n\n\n\n\n");
                        pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                        sb.delete(0, sb.length());

                        pos.sendByte(PrinterCommand.POS_Set_Cut(1), dev);

                        qtyCount++;
                    }
                }
            }

            // The init command is sent once after all labels, not after each cut.
            pos.sendByte(PrinterCommand.POS_Set_PrtInit(), dev);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Kitchen order ticket: banners, a new, additional or cancelled title, the store name, order
     * time and server, the customer and order number, then the items routed to this printer, a
     * separate take-away section for split dine-in orders, and order notes. No prices are printed,
     * and the order number is shown regardless of the store's hide setting.
     */
    private static boolean printReceiptGroup(Context context, UsbController pos, Store store, User user,
                                             Printer printer, SalesOrder salesOrder,
                                             boolean isAdditional, boolean isCancelled,
                                             boolean isRepeat) {
        try {
            UsbDevice dev = getDevice(pos);

            if (dev == null)
                throw new Exception(String.format("%s %s", printer.getName(), "USB device not found"));

            if (!pos.isHasPermission(dev)) {
                pos.getPermission(dev);
                throw new Exception(String.format("%s %s", printer.getName(), "device no permission"));
            }

            Calendar testCal = Calendar.getInstance();
            testCal.set(1970,1,1);

            NumberFormat cdf = NumberFormat.getNumberInstance();
            cdf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat sdfFull = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

            String dashes = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                dashes += "-";
            }

            // A fixed 15-dash rule, independent of the paper width. It serves as the [WL] spacer
            // and separates the take-away section.
            String dashesItem = "";
            for (int i = 0; i < 15; i++) {
                dashesItem += "-";
            }

            StringBuilder sb = new StringBuilder();

            if (printer.isWithLogo()) {
                Command.ESC_Align[2] = 1;
                pos.sendByte(Command.ESC_Align, dev);
                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380.0);
                if (logoBitmap != null)
                    pos.sendByte(PrintPicture.POS_PrintBMP(logoBitmap, 380,0), dev);
            }

            // Center
            Command.ESC_Align[2] = 1;
            pos.sendByte(Command.ESC_Align, dev);

            sb.append("\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            // Printers flagged for the cashier print a styled "* BACKUP PRINTER *" banner ahead of
            // the title.
            if (printer.isForCashier()) {
                pos.sendByte(PrinterCommand.POS_Print_Text("* BACKUP PRINTER *\n", "GBK", 0, 1,0,0), dev);
            }

            // [PN] prints the printer's own name with the tag removed, e.g. a printer named
            // "Bar[PN]" prints "Bar".
            if (printer.getName().contains("[PN]")) {
                String printerName = printer.getName().replace("[PN]", "");
                pos.sendByte(PrinterCommand.POS_Print_Text(String.format("%s\n", printerName), "GBK", 0, 1,0,0), dev);
            }

            // Title precedence: additions first, then cancellations (by flag or status X), then
            // new order, which gets "(R)" when isRepeat is set.
            if (isAdditional) {
                pos.sendByte(PrinterCommand.POS_Print_Text(context.getString(R.string.additionals), "GBK", 0, 1,0,0), dev);
            } else if (isCancelled || salesOrder.getStatus().equals("X")) {
                pos.sendByte(PrinterCommand.POS_Print_Text(context.getString(R.string.cancelled), "GBK", 0, 1,0,0), dev);
            } else {
                if (isRepeat)
                    pos.sendByte(PrinterCommand.POS_Print_Text(String.format("%s (R)", context.getString(R.string.new_order)), "GBK", 0, 1,0,0), dev);
                else
                    pos.sendByte(PrinterCommand.POS_Print_Text(context.getString(R.string.new_order), "GBK", 0, 1,0,0), dev);
            }

            sb.append("\r\n");
            sb.append("\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            sb.append(store.getName());
            sb.append("\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            // Left Part
            Command.ESC_Align[2] = 0;
            pos.sendByte(Command.ESC_Align, dev);

            String orderBy = salesOrder.getRemarkOrder(salesOrder);

            sb.append("\r\n");
            sb.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            sb.append("\n");

            String cashierName = salesOrder.getServeByName();

            // [KBS] printers show the passed-in user as the server instead of the order's serve-by
            // name, provided that user has a non-empty name.
            if (printer.getName().contains("[KBS]") &&
                    (user != null && user.getName() != null && user.getName().length() > 0)) {
                cashierName = user.getName();
            }

            // The order time comes from the flag-aware getOrderTime overload, not the plain one
            // used on receipts.
            sb.append(Helper.paddingRight(sdfFull.format(salesOrder.getOrderTime(isAdditional, isCancelled)), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(cashierName, printer.getReceiptHeaderRightCols()));
            sb.append("\n\n");

            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            if ((salesOrder.getCustomerName() != null) && (salesOrder.getCustomerName().length() > 0)) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                sb.append("\n\n");
            }

            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0) {
                sb.append(Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                sb.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            // The guest count or non-keyword remark occupies the right column, as on receipts.
            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0)
                sb.append(Helper.paddingLeft(String.format("%d %s", salesOrder.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            else {
                if (orderBy != null && orderBy.length() > 0 &&
                        !orderBy.contains("QPON") &&
                        !orderBy.contains("DINE-IN") &&
                        !orderBy.contains("TAKE-AWAY") &&
                        !orderBy.contains("DELIVERY") &&
                        !orderBy.contains("GOFOOD") &&
                        !orderBy.contains("GRABFOOD") &&
                        !orderBy.contains("SHOPEEFOOD") &&
                        !orderBy.contains("TRAVELOKA-EATS"))
                    sb.append(Helper.paddingLeft(orderBy, printer.getReceiptHeaderRightCols()));
            }
            sb.append("\n");

            sb.append(dashes);
            sb.append("\n");
            sb.append(context.getString(R.string.item));
            sb.append("\n");

            sb.append(dashes);
            sb.append("\n");

            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            // The item source depends on the ticket kind. For resto-mode orders whose remark is
            // exactly DINE-IN (equals, not contains), the split getter returns two lists. Index 0
            // prints as the main section, and index 1 prints later under a TAKE-AWAY heading.
            // Unmanaged orders use a separate getter for additions.
            List<RealmList<SalesOrderItem>> orderItemDineTakeAway = null;
            List<SalesOrderItem> orderItemDelivery = null;
            RealmList<SalesOrderItem> orderItems;

            if (isAdditional) {
                if (store.isRestoMode()&& orderBy != null && orderBy.equals("DINE-IN")) {
                    orderItemDineTakeAway = salesOrder.getAdditionalOrderItemListDineInTakeAway();
                    orderItems = orderItemDineTakeAway.get(0);
                } else {
                    orderItems = salesOrder.isManaged() ? salesOrder.getAdditionalOrderItemList() : salesOrder.getAdditionalOrderItemListNotManaged(salesOrder);
                }
            } else if (isCancelled) {
                if (store.isRestoMode() && orderBy != null && orderBy.equals("DINE-IN")) {
                    orderItemDineTakeAway = salesOrder.getCancelledOrderItemListDineInTakeAway();
                    orderItems = orderItemDineTakeAway.get(0);
                } else {
                    orderItems = salesOrder.getCancelledOrderItemList();
                }
            } else {
                if (store.isRestoMode() && orderBy != null && orderBy.equals("DINE-IN")) {
                    orderItemDineTakeAway = salesOrder.getActiveOrderItemListDineInTakeAway();
                    orderItems = orderItemDineTakeAway.get(0);
                } else {
                    orderItems = salesOrder.getActiveOrderItemList();
                }
            }

            // Set when any main-list item produced output. It decides whether a 15-dash rule
            // separates the take-away heading from the main items.
            boolean isAnyProductComboSelected = false;

            // An empty main list skips both the table/queue heading and the item send, but the
            // take-away section can still print.
            if (orderItems.size() > 0) {
                boolean isNormalFont = store.isPrintKitchenNormalFont();
                // Kitchen text uses the styled fourth argument 1 unless the store asks for the
                // normal kitchen font, in which case it uses 0.
                int fontSize = !isNormalFont ? 1 : 0;

                // The heading mirrors the receipt's table/queue logic but applies to any
                // resto-mode store. [QB] printers add a bold "Q No." line under a
                // keyword-and-table heading instead of using a separate block.
                if (store.isRestoMode() && (orderBy != null && (
                        orderBy.contains("QPON") ||
                        orderBy.contains("DINE-IN") || orderBy.contains("TAKE-AWAY") ||
                        orderBy.contains("DELIVERY") || orderBy.contains("GOFOOD") ||
                        orderBy.contains("GRABFOOD") || orderBy.contains("SHOPEEFOOD") ||
                        orderBy.contains("TRAVELOKA-EATS")) || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || (store.isWithQueue()))) {
                    Command.ESC_Align[2] = 1;
                    pos.sendByte(Command.ESC_Align, dev);

                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        if (orderBy != null && (orderBy.contains("QPON") ||
                                orderBy.contains("DINE-IN") || orderBy.contains("TAKE-AWAY") ||
                                orderBy.contains("DELIVERY") || orderBy.contains("GOFOOD") ||
                                orderBy.contains("GRABFOOD") || orderBy.contains("SHOPEEFOOD") ||
                                orderBy.contains("TRAVELOKA-EATS"))) {
                            sb.append(String.format("%s (%s)", orderBy, salesOrder.getTableNo()));
                            if (printer.getName().contains("[QB]") && store.isWithQueue() && !Helper.getQueueNo(store, salesOrder).isEmpty()) {
                                pos.sendByte(PrinterCommand.POS_Set_Bold(1), dev);

                                sb.append("\n");
                                if (printer.getName().contains("[Q*]"))
                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                else if (printer.getName().contains("[Q2D]"))
                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                else
                                    sb.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                            }
                        } else {
                            if (store.isWithQueue() && !Helper.getQueueNo(store, salesOrder).isEmpty()) {
                                if (printer.getName().contains("[Q*]"))
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                                else if (printer.getName().contains("[Q2D]"))
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                                else
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                            } else
                                sb.append(salesOrder.getTableNo());
                        }
                    } else {
                        if (store.isWithQueue() && !Helper.getQueueNo(store, salesOrder).isEmpty()) {
                            if (orderBy != null && (orderBy.contains("QPON") ||
                                    orderBy.contains("DINE-IN") || orderBy.contains("TAKE-AWAY") ||
                                    orderBy.contains("DELIVERY") || orderBy.contains("GOFOOD") || orderBy.contains("GRABFOOD") || orderBy.contains("SHOPEEFOOD") ||
                                    orderBy.contains("TRAVELOKA-EATS"))) {
                                if (printer.getName().contains("[Q*]"))
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), orderBy));
                                else if (printer.getName().contains("[Q2D]"))
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), orderBy));
                                else
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), orderBy));
                            } else {
                                if (printer.getName().contains("[Q*]"))
                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                else if (printer.getName().contains("[Q2D]"))
                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                else
                                    sb.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                            }
                        } else if (orderBy != null) {
                            sb.append(orderBy);
                        }
                    }

                    sb.append("\n");

                    // The heading is sent with the kitchen font setting, and then bold is cleared
                    // unconditionally, whether or not the [QB] branch switched it on.
                    pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, fontSize, 0, 0), dev);
                    sb.delete(0, sb.length());

                    pos.sendByte(PrinterCommand.POS_Set_Bold(0), dev);

                    Command.ESC_Align[2] = 0;
                    pos.sendByte(Command.ESC_Align, dev);
                }

                // Every item goes through the shared helper, which appends to sb. The whole
                // section then goes out in one send with the kitchen font setting.
                for (SalesOrderItem item : orderItems) {
                    boolean isDt = populateOrderItemReceiptGroupTextData(context, printer, cdf, item, sb, dashesItem, isAdditional, isCancelled);
                    if (isDt)
                        isAnyProductComboSelected = true;
                }

                pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, fontSize, 0, 0), dev);
                sb.delete(0, sb.length());
            }

            // orderItemDineTakeAway is set only on the DINE-IN split path, so other orders never
            // reach the take-away section.
            if (orderItemDineTakeAway != null) {
                orderItemDelivery = orderItemDineTakeAway.get(1);
            }

            if (orderItemDelivery != null && orderItemDelivery.size() > 0) {
                boolean isNormalFont = store.isPrintKitchenNormalFont();
                int fontSize = !isNormalFont ? 1 : 0;

                Command.ESC_Align[2] = 1;
                pos.sendByte(Command.ESC_Align, dev);

                // The separating rule appears only when the main section printed something.
                if (isAnyProductComboSelected) {
                    sb.append("\n");
                    sb.append(dashesItem);
                    sb.append("\n");
                }

                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    // The heading is "TAKE-AWAY", with the table number in parentheses when
                    // present, centered.
                    sb.append(String.format("TAKE-AWAY (%s)", salesOrder.getTableNo()));
                } else {
                    sb.append("TAKE-AWAY");
                }

                pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, fontSize, 0, 0), dev);
                sb.delete(0, sb.length());

                // [QB] printers repeat the bold queue number under the take-away heading when
                // queueing yields one.
                if (printer.getName().contains("[QB]") && store.isWithQueue() && !Helper.getQueueNo(store, salesOrder).isEmpty()) {
                    pos.sendByte(PrinterCommand.POS_Set_Bold(1), dev);

                    sb.append("\n");
                    if (printer.getName().contains("[Q*]"))
                        sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                    else if (printer.getName().contains("[Q2D]"))
                        sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                    else
                        sb.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                }

                sb.append("\n");

                pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, fontSize, 0, 0), dev);
                sb.delete(0, sb.length());

                // Bold and alignment are reset before the take-away items, so they print plain and
                // left aligned.
                pos.sendByte(PrinterCommand.POS_Set_Bold(0), dev);

                Command.ESC_Align[2] = 0;
                pos.sendByte(Command.ESC_Align, dev);

                for (SalesOrderItem item : orderItemDelivery) {
                    populateOrderItemReceiptGroupTextData(context, printer, cdf, item, sb, dashesItem, isAdditional, isCancelled);
                }

                pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, fontSize, 0, 0), dev);
                sb.delete(0, sb.length());
            }

            // Order notes print in the kitchen font, uppercased on [UPN] printers.
            if ((salesOrder.getNotes() != null) && (salesOrder.getNotes().length() > 0)) {
                boolean isNormalFont = store.isPrintKitchenNormalFont();
                int fontSize = !isNormalFont ? 1 : 0;

                sb.append("\n");

                if (printer.getName().contains("[UPN]"))
                    sb.append(String.format("%s", salesOrder.getNotes().toUpperCase()));
                else
                    sb.append(salesOrder.getNotes());
                sb.append("\n");

                pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, fontSize, 0, 0), dev);
                sb.delete(0, sb.length());
            }

            sb.append("\r\n\r\n\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            pos.sendByte(PrinterCommand.POS_Set_Cut(1), dev);
            pos.sendByte(PrinterCommand.POS_Set_PrtInit(), dev);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Prints a shift closing report: the store name and title centered, the printed time and
     * optional user, then each ShiftBalanceListItemDTO as a title/value row in the caller's order.
     * Header rows use the header column widths, and other rows use the item widths.
     */
    public static boolean printClosingSales(Context context, UsbController pos, Store store, User user,
                                            Printer printer, List<ShiftBalanceListItemDTO> shiftBalanceItems) {
        try {
            UsbDevice dev = getDevice(pos);

            if (dev == null)
                throw new Exception(String.format("%s %s", printer.getName(), "USB device not found"));

            if (!pos.isHasPermission(dev)) {
                pos.getPermission(dev);
                throw new Exception(String.format("%s %s", printer.getName(), "device no permission"));
            }

            Calendar testCal = Calendar.getInstance();
            testCal.set(1970,1,1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            NumberFormat cdf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat sdfFull = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

            StringBuilder sb = new StringBuilder();

            String dashes = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                dashes += "-";
            }

            if (printer.isWithLogo()) {
                Command.ESC_Align[2] = 1;
                pos.sendByte(Command.ESC_Align, dev);
                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380.0);
                if (logoBitmap != null)
                    pos.sendByte(PrintPicture.POS_PrintBMP(logoBitmap, 380,0), dev);
            }

            // Center
            Command.ESC_Align[2] = 1;
            pos.sendByte(Command.ESC_Align, dev);
            sb.append("\r\n");
            sb.append(store.getName());
            sb.append("\r\n");
            sb.append(context.getString(R.string.closing_sales));
            sb.append("\r\n");

            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            // Left Part
            Command.ESC_Align[2] = 0;
            pos.sendByte(Command.ESC_Align, dev);

            sb.append("\r\n");
            sb.append(Helper.paddingRight(context.getString(R.string.printed), printer.getClosingSalesHeaderLeftCols()));
            sb.append(Helper.paddingRight(String.format(": %s", sdfFull.format(new Date())), printer.getClosingSalesHeaderRightCols()));
            sb.append("\n");
            // The printed-by line appears only for a non-null user with a non-empty name.
            if (user != null && user.getName() != null && user.getName().length() > 0) {
                sb.append(Helper.paddingRight(context.getString(R.string.printed_by), printer.getClosingSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", user.getName()), printer.getClosingSalesHeaderRightCols()));
                sb.append("\n");
            }
            sb.append("\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            for (ShiftBalanceListItemDTO item : shiftBalanceItems) {
                // Header rows are printed with no surrounding rules or spacing.
                if (item.isHeader()) {
                    sb.append(Helper.paddingRight(item.getTitle(), printer.getClosingSalesHeaderLeftCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", item.getValue()), printer.getClosingSalesHeaderRightCols()));
                    sb.append("\n");
                } else {
                    // Group rows get a blank line before them and a rule after them. Summary rows
                    // get a rule before them. A row can be both.
                    if (item.isGroup())
                        sb.append("\n");

                    if (item.isSummary()) {
                        sb.append(dashes);
                        sb.append("\n");
                    }

                    // withSpace rows are indented by one leading space inside the left column.
                    if (item.isWithSpace()) {
                        sb.append(Helper.paddingRight(String.format(" %s", item.getTitle()), printer.getClosingSalesItemLeftCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", item.getValue()), printer.getClosingSalesItemRightCols()));
                        sb.append("\n");
                    } else {
                        sb.append(Helper.paddingRight(item.getTitle(), printer.getClosingSalesItemLeftCols()));
                        sb.append(Helper.paddingLeft(item.getValue(), printer.getClosingSalesItemRightCols()));
                        sb.append("\n");
                    }

                    if (item.isGroup()) {
                        sb.append(dashes);
                        sb.append("\n");
                    }
                }
            }
            // All report rows go out in a single chunk.
            sb.append("\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            sb.append("\r\n\r\n\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            pos.sendByte(PrinterCommand.POS_Set_Cut(1), dev);
            pos.sendByte(PrinterCommand.POS_Set_PrtInit(), dev);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * Prints a product sales summary: a header with either start and end times or a single date,
     * the printed time, then the products in list order, with a group header each time the group
     * id changes. The list must be ordered by group for each group's header to appear once.
     */
    public static boolean printProductSales(Context context, UsbController pos, Store store, Printer printer,
                                            List<ProductGroupSalesDTO> productGroups, List<ProductSalesDTO> products,
                                            Date startDate, Date endDate) {
        try {
            UsbDevice dev = getDevice(pos);

            if (dev == null)
                throw new Exception(String.format("%s %s", printer.getName(), "USB device not found"));

            if (!pos.isHasPermission(dev)) {
                pos.getPermission(dev);
                throw new Exception(String.format("%s %s", printer.getName(), "device no permission"));
            }

            Calendar testCal = Calendar.getInstance();
            testCal.set(1970,1,1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            NumberFormat cdf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat sdfFull = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

            String dashes = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                dashes += "-";
            }

            StringBuilder sb = new StringBuilder();

            if (printer.isWithLogo()) {
                Command.ESC_Align[2] = 1;
                pos.sendByte(Command.ESC_Align, dev);
                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380.0);
                if (logoBitmap != null)
                    pos.sendByte(PrintPicture.POS_PrintBMP(logoBitmap, 380,0), dev);
            }

            // Center
            Command.ESC_Align[2] = 1;
            pos.sendByte(Command.ESC_Align, dev);
            sb.append("\r\n");
            sb.append(store.getName());
            sb.append("\r\n");
            sb.append(context.getString(R.string.product_sold_summary));
            sb.append("\r\n");

            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            // Left Part
            Command.ESC_Align[2] = 0;
            pos.sendByte(Command.ESC_Align, dev);

            sb.append("\r\n");
            // Equal start and end (the same instant, by Date.equals) prints one date line without
            // time. Otherwise both ends print with time.
            if (!startDate.equals(endDate)) {
                sb.append(Helper.paddingRight(context.getString(R.string.start), printer.getProductSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", sdfFull.format(startDate)), printer.getProductSalesHeaderRightCols()));
                sb.append("\r\n");

                sb.append(Helper.paddingRight(context.getString(R.string.end), printer.getProductSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", sdfFull.format(endDate)), printer.getProductSalesHeaderRightCols()));
                sb.append("\r\n");
            } else {
                sb.append(Helper.paddingRight(context.getString(R.string.date), printer.getProductSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", sdf.format(startDate)), printer.getProductSalesHeaderRightCols()));
                sb.append("\r\n");
            }

            sb.append(Helper.paddingRight(context.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()));
            sb.append(Helper.paddingRight(String.format(": %s", sdfFull.format(new Date())), printer.getProductSalesHeaderRightCols()));
            sb.append("\r\n");
            sb.append("\r\n");

            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            // Starting at -3 makes the first product trigger a group header, unless its own group
            // id is -3.
            long groupId = -3L;

            for (ProductSalesDTO product : products) {
                if (product.getProductGroupId() != groupId) {
                    groupId = product.getProductGroupId();

                    // Looks up the group by id for its totals. If none matches, no header prints,
                    // but groupId still advances, so later products with that id do not search
                    // again.
                    for (ProductGroupSalesDTO pg : productGroups) {
                        if (pg.getId() == groupId) {
                            sb.append("\r\n");
                            // The group totals are right-aligned across the full width as quantity
                            // / amount, e.g. "12 / 180,000", with the group name and a rule below.
                            sb.append(Helper.paddingLeft(String.format("%s / %s", cdf.format(pg.getTotalQty()), cdf.format(pg.getTotalAmount())), printer.getNumberCols()));
                            sb.append("\r\n");
                            sb.append(pg.getName());
                            sb.append("\r\n");
                            sb.append(dashes);
                            sb.append("\r\n");
                            break;
                        }
                    }
                }

                // Flushes the pending group header together with the previous product's lines
                // before this product is added.
                if (sb.length() > 0) {
                    pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
                    sb.delete(0, sb.length());
                }

                // Non-commodity products show "qty / amount" right-aligned above the name, with
                // the variant joined by " - ".
                if (!product.isCommodity()) {
                    sb.append(Helper.paddingLeft(String.format("%s / %s", cdf.format(product.getQty()), cdf.format(product.getAmount())), printer.getNumberCols()));
                    sb.append("\r\n");
                    if (product.getItemVariantName() != null && product.getItemVariantName().length() > 0)
                        sb.append(String.format("%s - %s", product.getItemName(), product.getItemVariantName()));
                    else
                        sb.append(product.getItemName());
                    sb.append("\r\n");
                } else {
                    // Commodity products are skipped entirely unless the store shows commodity
                    // combos. When shown, they print the quantity only.
                    if (!store.isShowComodityComboReportPos()) continue;

                    sb.append(Helper.paddingLeft(String.format("%s", cdf.format(product.getQty())), printer.getNumberCols()));
                    sb.append("\r\n");
                    if (product.getItemVariantName() != null && product.getItemVariantName().length() > 0)
                        sb.append(String.format("%s - %s", product.getItemName(), product.getItemVariantName()));
                    else
                        sb.append(product.getItemName());
                    sb.append("\r\n");
                }
            }

            // The remaining product lines go out together with the final feed, before the cut.
            sb.append("\r\n\r\n\r\n");
            pos.sendByte(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0), dev);
            sb.delete(0, sb.length());

            pos.sendByte(PrinterCommand.POS_Set_Cut(1), dev);
            pos.sendByte(PrinterCommand.POS_Set_PrtInit(), dev);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return false;
    }

}
