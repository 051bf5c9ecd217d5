/*
 * Formats sales documents as printer text and sends them over a BluetoothService using the com.zj
 * byte-command helpers. The documents are customer receipts, refund slips, group tickets, per-unit
 * item labels, QR slips, barcode slips, closing-sales reports and product-sales reports. Each
 * method that writes to the printer first requires service state 3, then fills a reusable
 * StringBuilder section by section. Each section is flushed through PrinterCommand.POS_Print_Text
 * with GBK encoding, and most jobs end with a feed, a cut and a printer init. Alignment is set by
 * changing byte 2 of the shared static Command.ESC_Align array and writing it, so every section
 * sets its own alignment before printing. Layout depends on Store settings and on bracketed tags
 * inside the printer's name. Failures are caught, logged and shown as a Toast, and the methods
 * that return a result report them as false.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.zj.BluetoothService;
import com.zj.Command;
import com.zj.PrintPicture;
import com.zj.PrinterCommand;

import io.realm.RealmList;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Only static methods and no fields; every call receives the connected service, the store
 * settings, the printer configuration and the data to print, so nothing carries over between jobs
 * except the bytes left in Command.ESC_Align.
 */
public class ZJiangPrinterFunctions {
    /**
     * Prints a sample slip with the same opening as a real receipt: the optional logo, the
     * centered receipt header, then the item/amount column headings between two rules. The slip
     * shows on paper how getNumberCols and the header column split line up. It returns nothing, so
     * a disconnected printer or a failed write is visible only through the Toast raised in the
     * catch block.
     */
    public static void printTest(Context context, BluetoothService mService, Store store, com.galnorex.pos.model.db.Printer printer) {
        try {
            // state 3: connected
            if (mService.getState() != 3) {
                // Thrown only to reach the catch block below, so a disconnected printer ends in a
                // short Toast naming the printer (see getStatusErrorMessage) instead of an
                // exception reaching the caller.
                throw new Exception(getStatusErrorMessage(printer));
            }

            Calendar tmpCal = Calendar.getInstance();
            tmpCal.set(1970, 1, 1);

            // Rule line as wide as the printer's configured column count; for example, a count of
            // 32 builds 32 dashes. A count of zero or less leaves the rule empty, and the rules
            // then print as blank lines.
            String strDash = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                strDash += "-";
            }

            // Print Header
            StringBuilder sb = new StringBuilder();
            // The logo is printed before any text and centered. Helper.getLogoBitmapForReceipt is
            // asked for width 380 and the same width goes to POS_PrintBMP. A null bitmap, such as
            // a store without a logo, is skipped and the text starts directly.
            if (printer.isWithLogo()) {
                // Center printing
                Command.ESC_Align[2] = 0x01;
                // Byte 2 of the shared ESC_Align array was just set to 0x01; sending the array
                // makes the printer center what follows. Because the array is static, its last
                // value persists between calls, so every section here sets it explicitly.
                mService.write(Command.ESC_Align);

                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380);
                if (logoBitmap != null) {
                    mService.write(PrintPicture.POS_PrintBMP(logoBitmap, 380 , 0));
                }
            }

            // Center printing
            Command.ESC_Align[2] = 0x01;
            mService.write(Command.ESC_Align);
            sb.append("\r\n");
            sb.append(store.getReceiptHeader());
            sb.append("\r\n");
            // All text goes through POS_Print_Text with GBK encoding. In this class the fourth
            // argument is 0 for ordinary lines and 1 for banners such as voided or new-order
            // titles.
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            // sb is reused for every section, so it must be emptied after each write; otherwise
            // the next write would resend the text already printed.
            sb.delete(0, sb.length());

            // Left justification
            Command.ESC_Align[2] = 0x00;
            mService.write(Command.ESC_Align);
            sb.append("\r\n");
            sb.append(strDash);
            sb.append("\n");
            // Header row: the label is padded on the right to getReceiptHeaderLeftCols and the
            // value on the left to getReceiptHeaderRightCols. When the two widths add up to
            // getNumberCols, the row spans exactly the width of the dash rule, with the label at
            // the left edge and the value at the right edge.
            sb.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            sb.append(strDash);
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // Three blank lines of feed precede the cut; every job in this class ends with the
            // same tail.
            sb.append("\r\n\r\n\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // cut
            mService.write(PrinterCommand.POS_Set_Cut(0x01));
            // The init command is sent after the cut at the end of the job. It is a printer
            // command only and does not reset the static ESC_Align bytes kept in memory.
            mService.write(PrinterCommand.POS_Set_PrtInit());
        } catch (Exception e) {
            // Any failure, including the not-connected check, is logged and shown as a short
            // Toast; the caller receives no result from this method.
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends only the cash-drawer pulse (the same POS_Set_Cashbox arguments that printReceipt
     * uses). It returns true as soon as the command is written, and false when the service is not
     * in state 3 or a write throws.
     */
    public static boolean openDrawer(Context context, BluetoothService mService, com.galnorex.pos.model.db.Printer printer) {
        try {
            // state 3: connected
            if (mService.getState() != 3) {
                throw new Exception(getStatusErrorMessage(printer));
            }

            // Open the drawer
            mService.write(PrinterCommand.POS_Set_Cashbox(1, 200, 200));
            // True means only that the bytes were handed to the service; no reply from the printer
            // is read.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Prints either a customer receipt or, when isOrder is set, a check printed before payment for
     * a SalesOrder. Sections in order: logo, voided banner, title, time/staff row, customer and
     * order-number row, order-type/table/queue banner, items, adjustments and grand total, then
     * payment details and footer when a payment mode is set. After those come an optional
     * printed-at stamp, the feed and cut, and possibly a drawer pulse. It returns true after the
     * final write and false after the Toast on any exception.
     */
    public static boolean printReceipt(Context context, BluetoothService mService, Store store, com.galnorex.pos.model.db.Printer printer,
                                       SalesOrder order, boolean isOrder, boolean openCashDrawer, boolean isReprint,
                                       String paymentFeeLabel) {
        try {
            // state 3: connected
            if (mService.getState() != 3) {
                throw new Exception(getStatusErrorMessage(printer));
            }

            // Cutoff for printing the payment due date further down. Calendar months are
            // zero-based, so this sets 1 February 1970 and keeps the current time of day; any due
            // date not after it is left off the receipt.
            Calendar tmpCal = Calendar.getInstance();
            tmpCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            // Numbers use the device's default locale, so grouping and decimal marks on paper
            // follow the phone's settings. For example, 15000 prints as 15,000 under an English
            // locale.
            nf = NumberFormat.getInstance(Locale.getDefault());
            // Three date layouts: sdf includes seconds and is used for the [PPT] printed-at stamp,
            // sdf2 includes minutes and is used for the order time, and sdf3 is date only, used on
            // [HOT] printers and for due dates and credit payment dates.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf3 = new SimpleDateFormat("dd MMM yyyy");

            String strDash = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                strDash += "-";
            }

            // Print Header
            StringBuilder sb = new StringBuilder();
            if (printer.isWithLogo()) {
                // Center printing
                Command.ESC_Align[2] = 0x01;
                mService.write(Command.ESC_Align);

                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380);
                if (logoBitmap != null) {
                    mService.write(PrintPicture.POS_PrintBMP(logoBitmap, 380 , 0));
                }
            }

            // Center printing
            Command.ESC_Align[2] = 0x01;
            mService.write(Command.ESC_Align);
            sb.append("\r\n");

            // A status of "X" prints the voided text as its own banner, with the fourth
            // POS_Print_Text argument set to 1, before the title. getStatus must not be null here,
            // or equals throws and the whole receipt fails into the catch block.
            String status = order.getStatus();
            if (status.equals("X")) {
                mService.write(PrinterCommand.POS_Print_Text(context.getString(R.string.voided), "GBK", 0, 1, 0, 0));
                sb.append("\r\n");
            }

            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // An order check on a store whose check title is not normal replaces the whole title
            // with the not_receipt text. Neither the reprint marker nor the store's receipt header
            // then appears.
            if (isOrder && !store.isReceiptCheckTitleNormal()) {
                sb.append(context.getString(R.string.not_receipt));
            } else {
                // For a reprint, the reprint marker goes on its own line above the store header,
                // so the customer can tell the copy from the original.
                if (isReprint) {
                    sb.append(context.getString(R.string.reprint__));
                    sb.append("\r\n");
                }
                sb.append(store.getReceiptHeader());
            }
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            sb.append("\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // Left justification
            Command.ESC_Align[2] = 0x00;
            mService.write(Command.ESC_Align);
            sb.append("\r\n");

            // remarkOrder drives several choices below. When it contains one of the order-type
            // words (QPON, DINE-IN, TAKE-AWAY, DELIVERY, GOFOOD, GRABFOOD, SHOPEEFOOD,
            // TRAVELOKA-EATS), it can appear in the centered banner. Any other remark text goes in
            // the right column beside the order number. The match uses contains, so a remark such
            // as "DINE-IN 2" also counts as an order type.
            String remarkOrder = order.getRemarkOrder(order);
            // Order checks label the staff column served_by and fill it with the server's name;
            // receipts use cashier and the cashier's name. [HOD] printers drop the time and stack
            // the label and name at the left. Other printers put time and staff on one row, and on
            // [HOT] printers the time is shown as a date only.
            if (isOrder) {
                if (!printer.getName().contains("[HOD]")) {
                    sb.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
                    sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
                    sb.append("\n");

                    // The [HOT] tag only switches the format from sdf2 to sdf3; for example, an
                    // order at 14:05 on 3 Mar 2024 prints "03 Mar 2024 14:05" normally and "03 Mar
                    // 2024" on [HOT].
                    if (!printer.getName().contains("[HOT]")) {
                        sb.append(Helper.paddingRight(sdf2.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                    } else {
                        sb.append(Helper.paddingRight(sdf3.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                    }
                    sb.append(Helper.paddingLeft(order.getServeByName(), printer.getReceiptHeaderRightCols()));
                } else {
                    // On [HOD] printers the label and the name each take a whole line padded to
                    // the left-column width, so nothing is right-aligned in this block.
                    sb.append(Helper.paddingRight(context.getString(R.string.served_by), printer.getReceiptHeaderLeftCols()));
                    sb.append("\n");
                    sb.append(Helper.paddingRight(order.getServeByName(), printer.getReceiptHeaderLeftCols()));
                }
            } else {
                if (!printer.getName().contains("[HOD]")) {
                    sb.append(Helper.paddingRight(context.getString(R.string.sale_time), printer.getReceiptHeaderLeftCols()));
                    sb.append(Helper.paddingLeft(context.getString(R.string.cashier), printer.getReceiptHeaderRightCols()));
                    sb.append("\n");

                    if (!printer.getName().contains("[HOT]")) {
                        sb.append(Helper.paddingRight(sdf2.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                    } else {
                        sb.append(Helper.paddingRight(sdf3.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                    }
                    sb.append(Helper.paddingLeft(order.getCashierName(), printer.getReceiptHeaderRightCols()));
                } else {
                    sb.append(Helper.paddingRight(context.getString(R.string.cashier), printer.getReceiptHeaderLeftCols()));
                    sb.append("\n");
                    sb.append(Helper.paddingRight(order.getCashierName(), printer.getReceiptHeaderLeftCols()));
                }
            }

            sb.append("\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // The customer line appears only for a non-empty name; an empty name adds nothing, not
            // even a blank line.
            if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                sb.append(String.format("%s : %s",context.getString(R.string.customer), order.getCustomerName()));
                sb.append("\r\n");
            }

            // The order number is shown as "#number" unless the store hides it. In the other case
            // the left column is filled with blanks, so a guest count or remark still lands in the
            // right column.
            if (order.getOrderNo() != null && order.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                sb.append(Helper.paddingRight(String.format("#%s", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                sb.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            // In resto mode a positive guest count takes the right column and the remark is not
            // shown there; for example, 4 guests prints "4 <guest text>" right-aligned. With no
            // guests, the remark rule below applies instead.
            if (store.isRestoMode() && order.getTotalGuest() > 0) {
                sb.append(Helper.paddingLeft(String.format("%d %s", order.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            } else {
                // Only remarks containing none of the order-type words are printed in this column.
                // Order-type remarks are held back for the centered banner, which prints only
                // under the resto-only conditions below, so on other stores they do not appear in
                // this part of the receipt.
                if (remarkOrder != null && remarkOrder.length() > 0 &&
                        !remarkOrder.contains("QPON") &&
                        !remarkOrder.contains("DINE-IN") &&
                        !remarkOrder.contains("TAKE-AWAY") &&
                        !remarkOrder.contains("DELIVERY") &&
                        !remarkOrder.contains("GOFOOD") &&
                        !remarkOrder.contains("GRABFOOD") &&
                        !remarkOrder.contains("SHOPEEFOOD") &&
                        !remarkOrder.contains("TRAVELOKA-EATS")) {
                    sb.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
                }
            }

            // The column heading row sits between two full-width rules and uses the same header
            // column split as the time row above.
            sb.append("\n");
            sb.append(strDash);
            sb.append("\n");
            sb.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            sb.append(strDash);
            sb.append("\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // The centered banner runs only in resto-only mode, when there is an order-type
            // remark, a table number, or queue numbering. Priority order: the table number first,
            // shown with the remark or the queue number in brackets; then the queue number, with
            // an order-type remark in brackets; then the bare remark. [QB] printers skip the queue
            // number here, because they print it in bold near the footer.
            if (store.isRestoModeOnly() && ((remarkOrder != null && (remarkOrder.contains("QPON") ||
                    remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") ||
                    remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") ||
                    remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") ||
                    remarkOrder.contains("TRAVELOKA-EATS"))) ||
                    (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue())) {
                // Center printing
                Command.ESC_Align[2] = 0x01;
                mService.write(Command.ESC_Align);

                // With a table, an order-type remark wins over the queue number, giving for
                // example "DINE-IN (T5)". A queue number is used only when the remark is not an
                // order type.
                if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                    if (remarkOrder != null && (remarkOrder.contains("QPON") ||
                            remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") ||
                            remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") ||
                            remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") ||
                            remarkOrder.contains("TRAVELOKA-EATS"))) {
                        sb.append(String.format("%s (%s)", remarkOrder, order.getTableNo()));
                    } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]")) {
                        // Choice of queue-number source, repeated wherever a queue number is
                        // printed in this class: [Q*] uses Helper.getQueueNoMasking, [Q2D] uses
                        // Helper.getQueueNoMaskingAndReset, and any other printer uses
                        // Helper.getQueueNo as it is. [Q*] is tested first, so a name carrying
                        // both tags uses the masking form.
                        if (printer.getName().contains("[Q*]")) {
                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                        } else if (printer.getName().contains("[Q2D]")) {
                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                        } else {
                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                        }
                    } else {
                        // Neither an order-type remark nor a usable queue number, so only the
                        // table number is printed.
                        sb.append(order.getTableNo());
                    }
                } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]")) {
                    // No table but a non-empty queue number: the banner reads "Q No. <n>",
                    // followed by the remark in brackets when the remark is an order type.
                    if (remarkOrder != null && (remarkOrder.contains("QPON") ||
                            remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") ||
                            remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") ||
                            remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") ||
                            remarkOrder.contains("TRAVELOKA-EATS"))) {
                        if (printer.getName().contains("[Q*]")) {
                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                        } else if (printer.getName().contains("[Q2D]")) {
                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                        } else {
                            sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                        }
                    } else if (printer.getName().contains("[Q*]")) {
                        sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                    } else if (printer.getName().contains("[Q2D]")) {
                        sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                    } else {
                        sb.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                    }
                } else if (remarkOrder != null) {
                    // Reached with no table and no usable queue number. The remark is printed as
                    // it is, even when it is not an order type, because the outer condition may
                    // have passed through isWithQueue alone.
                    sb.append(remarkOrder);
                }

                // The banner always ends with a newline, so if none of the inner branches added
                // text, the banner prints as a single blank centered line.
                sb.append("\n");
                mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                sb.delete(0, sb.length());

                // Left justification
                Command.ESC_Align[2] = 0x00;
                // Alignment goes back to left before the item rows; without this, every row that
                // follows would inherit the centered setting.
                mService.write(Command.ESC_Align);
            }

            // Running total of main item quantities as printed below. It feeds the number_of_items
            // footer line and does not count combo parts or add-ons.
            double qty = 0;

            // [MOD] printers group items by the cashier who modified them.
            // getActiveOrderItemsByModifiedBy returns the items for the cashiers in
            // getCashiersMod, and a heading is printed each time the cashier name differs from the
            // previous item's. Items from one cashier therefore need to arrive together, or that
            // cashier's heading appears more than once.
            if (printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]")) {
                List<String> modifiedCashiers = order.getCashiersMod();
                // Starting from an empty name forces a heading before the first item, unless that
                // item's cashier name is itself empty.
                String lastReceiptCashierName = "";
                // Counts items already printed; it is read only to add the extra blank line before
                // the first cashier heading.
                int receiptPrintCount = 0;
                for (SalesOrderItem item : order.getActiveOrderItemsByModifiedBy(modifiedCashiers)) {
                    qty += item.getQty();

                    // order.getCashierName(item) gives the name for this particular item; its
                    // value is compared with the previous item's to decide whether a new heading
                    // is needed.
                    String currentReceiptCashierName = order.getCashierName(item);
                    boolean isLastCashierEquals = lastReceiptCashierName.equals(currentReceiptCashierName);
                    if (!isLastCashierEquals) {
                        lastReceiptCashierName = currentReceiptCashierName;
                    }

                    // Cashier section header whenever the modifying cashier changes
                    if (!isLastCashierEquals) {
                        // Only the first heading gets a leading newline; later headings follow the
                        // previous item's own trailing newline.
                        if (receiptPrintCount == 0) {
                            sb.append("\n");
                        }

                        sb.append(strDash);
                        sb.append("\n");

                        // Item text collected so far is flushed before the alignment switch.
                        // Otherwise it would be sent after the switch and print centered along
                        // with the cashier name.
                        mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                        sb.delete(0, sb.length());

                        Command.ESC_Align[2] = 0x01;
                        mService.write(Command.ESC_Align);
                        // The cashier name is centered and upper-cased, with rules above and
                        // below; the alignment is then reset to left so the items print normally.
                        sb.append(lastReceiptCashierName.toUpperCase());
                        sb.append("\n");

                        mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                        sb.delete(0, sb.length());

                        Command.ESC_Align[2] = 0x00;
                        mService.write(Command.ESC_Align);
                        sb.append(strDash);
                        sb.append("\n");

                        mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                        sb.delete(0, sb.length());
                    }

                    // The compact layout puts quantity, name and amount on one row. A name,
                    // including " - variant", longer than getReceiptCompactItemCols is cut to one
                    // character less than that width; for example, a width of 18 keeps the first
                    // 17 characters. A width of 0 would make substring throw and end the receipt
                    // in the catch block.
                    if (store.isReceiptCompact()) {
                        String itemName = item.getItemName();
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            itemName = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                        }
                        if (itemName.length() > printer.getReceiptCompactItemCols()) {
                            itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                        }

                        // The quantity carries a trailing space and is right-aligned in its
                        // column, so for example "2 " ends flush against the start of the name
                        // column.
                        sb.append(Helper.paddingLeft(String.format("%s ", nf.format(item.getQty())), printer.getReceiptCompactQtyCols()));
                        sb.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                        sb.append(Helper.paddingLeft(nf.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                        sb.append("\n");
                    } else {
                        // The full layout puts the name on one line and the variant on the next,
                        // then the optional serial number and notes, then a price, quantity and
                        // amount row.
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                        } else {
                            sb.append(item.getItemName());
                        }
                        sb.append("\n");

                        // A serial number line appears only for items that have one, labelled with
                        // the serial_no string.
                        if (item.getSerialNo() != null && item.getSerialNo().length() > 0) {
                            sb.append(String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                            sb.append("\n");
                        }

                        // Item notes print whenever present, except in resto mode with receipt
                        // item notes turned off; outside resto mode that setting is not consulted.
                        if (!(store.isRestoMode() && !store.isReceiptPrintItemNotes()) && item.getNotes() != null && item.getNotes().length() > 0) {
                            sb.append(item.getNotes());
                            sb.append("\n");
                        }

                        // Price, quantity and amount row. For example, price 15000, qty 2 and
                        // amount 30000 print as "15,000 " right-aligned, "x2" left-aligned and
                        // "30,000" right-aligned, under an English default locale.
                        sb.append(Helper.paddingLeft(String.format("%s ", nf.format(item.getPrice())), printer.getReceiptItemPriceCols()));
                        sb.append(Helper.paddingRight(String.format("x%s", nf.format(item.getQty())), printer.getReceiptItemQtyCols()));
                        sb.append(Helper.paddingLeft(nf.format(item.getAmount()), printer.getReceiptItemAmountCols()));
                        sb.append("\n");
                    }

                    // Combo or free parts follow their parent unless the store hides combo items.
                    // Each part's quantity is the parent quantity times the part quantity; for
                    // example, 2 combos with 1 drink each prints "2x <drink>".
                    if (!store.isReceiptHideComboItems() && item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct freeItem : item.getOrderItemProducts()) {
                            double freeItemAddOnAmount = freeItem.getAdditionalPrice(freeItem);
                            // Base text for the part; the variant and additional-price forms below
                            // replace it rather than append to it.
                            String itemFreeItem = String.format("%sx %s", nf.format(item.getQty() * freeItem.getQty()), freeItem.getItemName());
                            if (freeItemAddOnAmount > 0) {
                                itemFreeItem = String.format("%sx %s (+%s)", nf.format(item.getQty() * freeItem.getQty()), freeItem.getItemName(), nf.format(freeItemAddOnAmount));
                            }

                            // A variant rebuilds the whole string, so the "(+amount)" suffix is
                            // added again inside this branch. For example: "2x Tea (Large)
                            // (+3,000)".
                            if (freeItem.getItemVariantName() != null && freeItem.getItemVariantName().length() > 0) {
                                itemFreeItem = String.format("%sx %s (%s)", nf.format(item.getQty() * freeItem.getQty()), freeItem.getItemName(), freeItem.getItemVariantName());
                                if (freeItemAddOnAmount > 0) {
                                    itemFreeItem = String.format("%sx %s (%s) (+%s)", nf.format(item.getQty() * freeItem.getQty()), freeItem.getItemName(), freeItem.getItemVariantName(), nf.format(freeItemAddOnAmount));
                                }
                            }
                            sb.append(itemFreeItem);
                            sb.append("\n");
                        }
                    }

                    // Each add-on row multiplies getExtraQty by the parent quantity; for example,
                    // extra qty 1 on 3 items prints x3. The unit price fills the price column, and
                    // "xN name" fills the combined quantity and amount width, so no add-on total
                    // is printed.
                    if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                            // The parent quantity is applied here, so a merged line of identical
                            // items shows the add-on count for the whole line.
                            double addOnQty = addOn.getExtraQty(addOn) * item.getQty();
                            sb.append(Helper.paddingLeft(String.format("+%s ", nf.format(addOn.getPrice())), printer.getReceiptItemPriceCols()));
                            sb.append(Helper.paddingRight(String.format("x%s %s", nf.format(addOnQty), addOn.getName()), printer.getReceiptItemQtyAmountCols()));
                            sb.append("\n");
                        }
                    }

                    // A per-item discount line appears only for a positive amount. When
                    // getDiscountRate is positive, the percentage from getDiscountPct is added in
                    // brackets ("%%" in the format prints one percent sign). For example: "<name>
                    // -5,000 (10%)".
                    if (item.getDiscountAmount() > 0) {
                        String itemDiscountName = Helper.getOrderItemDiscountName(item);
                        if (item.getDiscountRate() > 0) {
                            sb.append(String.format("%s -%s (%s%%)", itemDiscountName, nf.format(item.getDiscountAmount()), nf.format(item.getDiscountPct())));
                        } else {
                            sb.append(String.format("%s -%s", itemDiscountName, nf.format(item.getDiscountAmount())));
                        }
                        sb.append("\n");
                    }

                    // Counted after the item's text is added, so it stays 0 only while the first
                    // item is handled.
                    receiptPrintCount += 1;
                }
            } else {
                // Non-[MOD] printers list items from getReceiptActiveOrderItemList, which receives
                // the store's merge-quantity setting. The per-item layout below matches the [MOD]
                // branch line for line.
                List<SalesOrderItem> items = order.getReceiptActiveOrderItemList(store.isReceiptMergeQty());
                for (SalesOrderItem item : items) {
                    qty += item.getQty();
                    // Same compact rule as above: the name is cut to one character less than
                    // getReceiptCompactItemCols when it is longer than that width.
                    if (store.isReceiptCompact()) {
                        String itemName = item.getItemName();
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            itemName = String.format("%s - %s", item.getItemName(), item
                                    .getItemVariantName());
                        }
                        if (itemName.length() > printer.getReceiptCompactItemCols()) {
                            itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                        }

                        sb.append(Helper.paddingLeft(String.format("%s ", nf.format(item.getQty())), printer.getReceiptCompactQtyCols()));
                        sb.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                        sb.append(Helper.paddingLeft(nf.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                        sb.append("\n");

                    } else {
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                        } else {
                            sb.append(item.getItemName());
                        }
                        sb.append("\n");

                        if (item.getSerialNo() != null && item.getSerialNo().length() > 0) {
                            sb.append(String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                            sb.append("\n");
                        }

                        if (!(store.isRestoMode() && !store.isReceiptPrintItemNotes()) && item.getNotes() != null && item.getNotes().length() > 0) {
                            sb.append(item.getNotes());
                            sb.append("\n");
                        }

                        sb.append(Helper.paddingLeft(String.format("%s ", nf.format(item.getPrice())), printer.getReceiptItemPriceCols()));
                        sb.append(Helper.paddingRight(String.format("x%s", nf.format(item.getQty())), printer.getReceiptItemQtyCols()));
                        sb.append(Helper.paddingLeft(nf.format(item.getAmount()), printer.getReceiptItemAmountCols()));
                        sb.append("\n");
                    }

                    if (!store.isReceiptHideComboItems() && item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct freeItem : item.getOrderItemProducts()) {
                            double freeItemAddOnAmount = freeItem.getAdditionalPrice(freeItem);
                            String itemFreeItem = String.format("%sx %s", nf.format(item.getQty() * freeItem.getQty()), freeItem.getItemName());
                            if (freeItemAddOnAmount > 0) {
                                itemFreeItem = String.format("%sx %s (+%s)", nf.format(item.getQty() * freeItem.getQty()), freeItem.getItemName(), nf.format(freeItemAddOnAmount));
                            }

                            if (freeItem.getItemVariantName() != null && freeItem.getItemVariantName().length() > 0) {
                                itemFreeItem = String.format("%sx %s (%s)", nf.format(item.getQty() * freeItem.getQty()), freeItem.getItemName(), freeItem.getItemVariantName());
                                if (freeItemAddOnAmount > 0) {
                                    itemFreeItem = String.format("%sx %s (%s) (+%s)", nf.format(item.getQty() * freeItem.getQty()), freeItem.getItemName(), freeItem.getItemVariantName(), nf.format(freeItemAddOnAmount));
                                }
                            }
                            sb.append(itemFreeItem);
                            sb.append("\n");
                        }
                    }

                    if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                            double addOnQty = addOn.getExtraQty(addOn) * item.getQty();
                            sb.append(Helper.paddingLeft(String.format("+%s ", nf.format(addOn.getPrice())), printer.getReceiptItemPriceCols()));
                            sb.append(Helper.paddingRight(String.format("x%s %s", nf.format(addOnQty), addOn.getName()), printer.getReceiptItemQtyAmountCols()));
                            sb.append("\n");
                        }
                    }

                    if (item.getDiscountAmount() > 0) {
                        String itemDiscountName = Helper.getOrderItemDiscountName(item);
                        if (item.getDiscountRate() > 0) {
                            sb.append(String.format("%s -%s (%s%%)", itemDiscountName, nf.format(item.getDiscountAmount()), nf.format(item.getDiscountPct())));
                        } else {
                            sb.append(String.format("%s -%s", itemDiscountName, nf.format(item.getDiscountAmount())));
                        }
                        sb.append("\n");
                    }
                }
            }

            // All item text for either branch is sent in this single write, so a large order
            // becomes one long text command.
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // The totals block opens with a rule and a subtotal equal to getOrderAmount. Each
            // adjustment line after it appears only when it applies, in a fixed order: discount,
            // QPON coupons, service charge, shipping, tax, redemption, flat payment charge or
            // online fee, rounding, then the rate-based payment charge.
            sb.append(strDash);
            sb.append("\n");
            sb.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
            sb.append(Helper.paddingLeft(nf.format(order.getOrderAmount()), printer.getReceiptSummaryAmountCols()));
            sb.append("\n");

            // Set by every adjustment line printed below; it decides whether a rule separates the
            // adjustments from the grand total.
            boolean hasSummary = false;

            // QPON coupons are fetched once from the order. Each one becomes a negative row, and
            // the group ends with a blank line.
            List<QponPrint> qponCoupons = order.getCouponAppliedByQpon(context, order);

            // Label choice for the order discount: the stored discount name; otherwise "Disc. N%"
            // when a percentage is set; otherwise a plain "Disc. ".
            if (order.getDiscountAmount() > 0) {
                hasSummary = true;
                if (order.getDiscountName() != null && order.getDiscountName().length() > 0) {
                    sb.append(Helper.paddingRight(order.getDiscountName(), printer.getReceiptSummaryLabelCols()));
                } else {
                    if (order.getDiscountPct() > 0) {
                        sb.append(Helper.paddingRight(String.format("Disc. %s%%", nf.format(order.getDiscountPct())), printer.getReceiptSummaryLabelCols()));
                    } else {
                        sb.append(Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols()));
                    }
                }
                sb.append(Helper.paddingLeft(String.format("-%s", nf.format(order.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            // A non-empty coupon list is enough to set hasSummary, even if every coupon amount is
            // zero.
            if (qponCoupons != null && qponCoupons.size() > 0) {
                hasSummary = true;

                for (QponPrint qponCoupon : qponCoupons) {
                    sb.append(Helper.paddingRight(qponCoupon.getCouponName(), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("-%s", nf.format(qponCoupon.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                // The blank line after the coupons separates them from the service charge and tax
                // rows.
                sb.append("\n");
            }

            // Service charge is listed only when it is not already inside prices and is positive
            // on the order.
            if (!store.isServiceChargeIncluded() && order.getServiceChargeAmount() > 0) {
                hasSummary = true;
                // [HT] and [HTS%] printers drop the percentage from the label, so "<service
                // charge> 10%" becomes "<service charge>"; the same rule applies to the tax label
                // below.
                if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                    sb.append(Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
                } else {
                    sb.append(Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), nf.format(order.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
                }
                sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            // Shipping appears whenever it is positive; for payment modes 16 and 17 it is added to
            // the paid amount again further down.
            if (order.getShippingCost() > 0) {
                hasSummary = true;
                sb.append(Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getShippingCost())), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            // The tax label is the store's own tax name, with the order's tax percentage added
            // except on [HT] and [HTS%] printers.
            if (order.getTaxAmount() > 0) {
                hasSummary = true;
                if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                    sb.append(Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
                } else {
                    sb.append(Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), nf.format(order.getTaxPct())), printer.getReceiptSummaryLabelCols()));
                }
                sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getTaxAmount())), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            // The label shows the points spent and the row shows their money value as negative.
            // For example, 100 points worth 10,000 print "<redeemed> -100 pts" and "-10,000".
            if (order.getRedeemedAmount() > 0) {
                hasSummary = true;
                sb.append(Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), nf.format(order.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("-%s", nf.format(order.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            // A payment charge with a zero rate is a flat amount and is listed here. A charge with
            // a positive rate is listed after rounding instead, with paymentFeeLabel and its
            // percentage, so at most one of the two rows appears.
            if (order.getPaymentChargeRate() == 0.0 && order.getPaymentChargeAmount() > 0) {
                hasSummary = true;
                sb.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            // The online transaction fee uses the same payment_charge label, but only when the
            // payment charge amount is exactly zero, so it never appears together with the flat
            // charge row above.
            if (order.getPaymentChargeAmount() == 0) {
                double onlineTransFee = order.getOnlineTransFeeAmount();
                if (onlineTransFee > 0) {
                    hasSummary = true;
                    sb.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", nf.format(onlineTransFee)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }
            }

            // Any non-zero rounding prints with its sign flipped: a stored 50 prints as -50, and
            // -50 prints as 50.
            if (order.getRoundedAmount() != 0) {
                hasSummary = true;
                sb.append(Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getRoundedAmount() * -1.0)), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            // Rate-based payment charge, labelled with the caller's paymentFeeLabel and the
            // order's charge percentage. For example: "<fee label> 2% 2,000".
            if (order.getPaymentChargeRate() > 0 && order.getPaymentChargeAmount() > 0) {
                hasSummary = true;
                sb.append(Helper.paddingRight(String.format("%s %s%%", paymentFeeLabel, nf.format(order.getPaymentChargePct())), printer.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            // The rule before the grand total is added only when an adjustment was printed and the
            // store has tax or service charge inside prices with nothing added on the order. In
            // every other case the grand total follows the last adjustment directly.
            if (hasSummary && ((store.isPriceTaxIncluded() && order.getTaxAmount() == 0.0 && store.getTaxPercent() > 0) ||
                    (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0.0 && store.getServiceChargePercent() > 0))) {
                sb.append(strDash);
                sb.append("\n");
            }

            sb.append(Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()));
            // The grand total carries the order's currency symbol before the amount; it shows
            // getTotalAmount regardless of the adjustments listed above.
            sb.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(order.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
            sb.append("\n");

            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // Payment details print only once a payment mode is set, and QPON orders also need
            // isPaid. Without them, the else branch further down prints only the item count,
            // notes, collection info and shipping block, with no footer text, points or deposit
            // rows.
            boolean withSummaryPrint = false;
            if (remarkOrder != null && remarkOrder.contains("QPON")) {
                if (order.getPaymentModeId() > 0 && order.isPaid()) {
                    withSummaryPrint = true;
                }
            } else if(order.getPaymentModeId() > 0) {
                withSummaryPrint = true;
            }

            if (withSummaryPrint) {
                // The amount shown against the first payment mode is getPaymentAmount, or
                // getTenderedAmount when mode id 1 is the only mode; in that case the change line
                // below shows the difference.
                double totalAmount = order.getPaymentAmount();
                // The second-mode check matters: in a split payment with mode 1 first, the paid
                // amount is shown, not the tendered amount.
                if (order.getPaymentModeId() == 1 && order.getPaymentModeId2()==0) {
                    totalAmount = order.getTenderedAmount();
                }

                // For mode ids 16 and 17 the shipping cost is added to the shown amount; the >= 0
                // test lets zero through, which adds nothing.
                if (order.getPaymentModeId() == 16 ||
                        order.getPaymentModeId() == 17) {
                    if (order.getShippingCost() >= 0) {
                        totalAmount = totalAmount + order.getShippingCost();
                    }
                }

                // A positive Grab-funded promo prints as a negative "Grab Promo" row and is taken
                // off the amount shown for the first payment.
                double getGrabPromoAmount = order.getGrabFundPromo();
                if (getGrabPromoAmount > 0) {
                    sb.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", nf.format(getGrabPromoAmount * -1)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                // If the promo exceeds the amount, the unreduced amount is printed. For example,
                // paid 20,000 with promo 5,000 prints 15,000, but with promo 25,000 it prints
                // 20,000.
                double totalAmountFinal = totalAmount - getGrabPromoAmount;
                if (totalAmountFinal < 0) {
                    totalAmountFinal = totalAmount;
                }

                // The payment mode name is the row label and the amount carries the currency
                // symbol, matching the grand total row.
                sb.append(Helper.paddingRight(order.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(totalAmountFinal)), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");

                if (order.getPaymentRef() != null && order.getPaymentRef().length() > 0) {
                    sb.append(String.format("Ref : %s", order.getPaymentRef()));
                    sb.append("\n");
                }

                // The due date is printed only on printers without [HJT], and only when it is
                // later than the tmpCal cutoff; a null due date is skipped.
                if (!printer.getName().contains("[HJT]") && order.getPaymentDueDate() != null && order.getPaymentDueDate().after(tmpCal.getTime())) {
                    sb.append(String.format("%s : %s",context.getString(R.string.payment_due_date), sdf3.format(order.getPaymentDueDate())));
                    sb.append("\n");
                }

                // Second payment row: getPaymentAmount2, or getAmountDualPayment2 when the second
                // mode id is 1. totalAmount is reused here and no longer holds the first payment's
                // amount.
                if (order.getPaymentModeId2() > 0) {
                    totalAmount = order.getPaymentAmount2();
                    if (order.getPaymentModeId2() == 1) {
                        totalAmount = order.getAmountDualPayment2();
                    }

                    sb.append(Helper.paddingRight(order.getPaymentModeName2(), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(totalAmount)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    if (order.getPaymentRef2() != null && order.getPaymentRef2().length() > 0) {
                        sb.append(String.format("Ref : %s", order.getPaymentRef2()));
                        sb.append("\n");
                    }
                }

                // When getCreditPaymentAmount is positive, each CreditPayment is listed with its
                // own date, followed by an outstanding-amount row.
                if (order.getCreditPaymentAmount() > 0) {
                    for (CreditPayment creditPayment : order.getCreditPayments()) {
                        sb.append(Helper.paddingRight(creditPayment.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(creditPayment.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");

                        sb.append(String.format("%s : %s", context.getString(R.string.payment_date), sdf3.format(creditPayment.getPaymentDate())));
                        sb.append("\n");
                    }

                    // Outstanding = grand total minus credit payments; for example, a total of
                    // 100,000 with 40,000 already paid prints 60,000.
                    double theTotalAmount = order.getTotalAmount();
                    totalAmount = theTotalAmount - order.getCreditPaymentAmount();
                    sb.append(Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(totalAmount)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                // Change due appears only when positive and is read from the order, not worked out
                // here from tendered minus total.
                if (order.getChangeAmount() > 0) {
                    sb.append(Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(order.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");
                }

                // Payment lines are flushed before the optional rule below, so that rule starts a
                // new section.
                mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                sb.delete(0, sb.length());

                // A dpp row is added when tax is inside prices, no tax was charged on top, the
                // store's tax percent is positive, and the printer lacks [HTD].
                if (!printer.getName().contains("[HTD]") && store.isPriceTaxIncluded() && order.getTaxAmount() == 0.0 && store.getTaxPercent() > 0) {
                    sb.append(strDash);
                    sb.append("\n");

                    // The value comes from getDPPTaxAmount(store) and is printed with the currency
                    // symbol under the dpp label.
                    double totalVal = order.getDPPTaxAmount(store);
                    sb.append(Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(totalVal)), printer.getReceiptSummaryAmountCols()));
                    sb.append("\n");

                    mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                    sb.delete(0, sb.length());
                }

                // Print Footer
                {
                    // Inclusive-tax note, left off deposit orders. [HT] and [HTS%] print only
                    // "<inclusive> <tax name>". Other printers add the store's rate and
                    // getInclusiveTaxAmount, for example "<inclusive> <tax> 11% (<symbol>
                    // <amount>)".
                    if (store.isPriceTaxIncluded() && order.getTaxAmount() == 0.0 && store.getTaxPercent() > 0 && !order.isDeposit()) {
                        sb.append("\n");
                        if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                            sb.append(String.format("%s %s", context.getString(R.string.inclusive), store.getTaxName()));
                        } else {
                            sb.append(String.format("%s %s %s%% (%s %s)", context.getString(R.string.inclusive), store.getTaxName(),
                                    nf.format(store.getTaxPercent()), order.getCurrencySymbol(), nf.format(order.getInclusiveTaxAmount(store))));
                        }
                        sb.append("\n");
                    }

                    // Inclusive service-charge note, for stores with service charge inside prices
                    // and none charged on the order. [HT] and [HTS%] leave out the rate but keep
                    // the amount.
                    if (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0.0 && store.getServiceChargePercent() > 0) {
                        // A separating blank line is added here only when the store does not
                        // include tax in prices; when it does, no extra line is added at this
                        // point.
                        if (!store.isPriceTaxIncluded()) {
                            sb.append("\n");
                        }

                        String summaryText = String.format("%s %s", context.getString(R.string.incl), context.getString(R.string.service_charge));
                        if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                            sb.append(String.format("%s (%s %s)", summaryText, order.getCurrencySymbol(), nf.format(order.getInclusiveServiceChargeAmount(store))));
                        } else {
                            sb.append(String.format("%s %s%% (%s %s)", summaryText, nf.format(store.getServiceChargePercent()), order.getCurrencySymbol(), nf.format(order.getInclusiveServiceChargeAmount(store))));
                        }
                        sb.append("\n");
                    }

                    // Item count from the qty total built during the item loop, for example
                    // "<number of items>: 3".
                    if (store.isReceiptPrintNumberItems()) {
                        String numberItemsText = String.format("%s: %s", context.getString(R.string.number_of_items), nf.format(qty));
                        sb.append("\n");
                        sb.append(numberItemsText);
                        sb.append("\n");
                    }

                    // Order notes sit between blank lines in the footer, in the order's own text
                    // without any case change.
                    if (order.getNotes() != null && order.getNotes().length() > 0) {
                        sb.append("\n");
                        sb.append(order.getNotes());
                        sb.append("\n");
                    }

                    // Collection info is added only when the store shows it and the order returns
                    // non-empty text; no newline follows it here.
                    if (store.isShowCollect()) {
                        String collectInfo = order.getCollectionInfo(context);
                        if (collectInfo != null && collectInfo.length() > 0) {
                            sb.append("\n");
                            sb.append(collectInfo);
                        }
                    }

                    // Shipping block: the recipient, with the phone in brackets when present, then
                    // the address, subdistrict and city each on a new line.
                    if (order.getShippingAddress() != null && order.getShippingAddress().length() > 0) {
                        sb.append("\n");
                        sb.append(String.format("%s :", context.getString(R.string.shipping_to)));
                        if (order.getShippingTo() != null && order.getShippingTo().length() > 0) {
                            sb.append("\n");
                            if (order.getShippingPhone() != null && order.getShippingPhone().length() > 0) {
                                sb.append(String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                            } else {
                                sb.append(String.format("%s", order.getShippingTo()));
                            }
                        }

                        sb.append("\n");
                        sb.append(String.format("%s", order.getShippingAddress()));

                        if (order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0) {
                            sb.append("\n");
                            sb.append(String.format("%s", order.getShippingSubdistrictName()));
                        }
                        if (order.getShippingCityName() != null && order.getShippingCityName().length() > 0) {
                            sb.append("\n");
                            sb.append(String.format("%s", order.getShippingCityName()));
                        }
                        // The postal code has no line of its own; it follows a space after
                        // whichever of address, subdistrict or city was written last.
                        if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0) {
                            sb.append(String.format(" %s", order.getShippingPostalCode()));
                        }

                        sb.append("\n");
                    }

                    // Loyalty points appear only for a customer with id above 0 and with beginning
                    // or balance points positive. The redeemed row appears only when points were
                    // used.
                    if (store.isWithLPoint()) {
                        if (order.getCustomerId() > 0 && (order.getBeginningPoints() > 0 || order.getBalancePoints() > 0)) {
                            sb.append("\n");
                            sb.append(Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
                            sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                            sb.append("\n");

                            sb.append(Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
                            sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));
                            sb.append("\n");

                            // Skipping a zero redeemed row keeps the block to three rows for
                            // orders that only earned points.
                            if (order.getRedeemedPoints() > 0 ) {
                                sb.append(Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols()));
                                sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getRedeemedPoints())), printer.getReceiptSummaryAmountCols()));
                                sb.append("\n");
                            }

                            sb.append(Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols()));
                            sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getBalancePoints())), printer.getReceiptSummaryAmountCols()));
                            sb.append("\n");
                        }
                    }

                    // Deposit top-up orders print the beginning, top-up and total deposit from
                    // getDepositSummary.
                    if (order.isDeposit()) {
                        DepositSummary depSummary = order.getDepositSummary();
                        int beginning = 0;
                        // Each read is wrapped separately, so a null summary or a failing getter
                        // prints 0 for that row instead of aborting the receipt.
                        try {
                            beginning = depSummary.getBeginning();
                        } catch (Exception e) {}
                        int topup = 0;
                        try {
                            topup = depSummary.getTopup();
                        } catch (Exception e) {}
                        int balance = 0;
                        try {
                            balance = depSummary.getBalance();
                        } catch (Exception e) {}

                        sb.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", nf.format(beginning)), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");

                        sb.append(Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", nf.format(topup)), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");

                        sb.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", nf.format(balance)), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n\n");
                    }

                    // Orders whose payment mode name equals "Deposit" print the same three rows;
                    // the middle row uses the redeemed_deposit label and takes its value from
                    // getTopup. getPaymentModeName must be non-null, or equals throws.
                    if (order.getPaymentModeName().equals("Deposit")) {
                        DepositSummary depSummary = order.getDepositSummary();
                        int beginning = 0;
                        try {
                            beginning = depSummary.getBeginning();
                        } catch (Exception e) {
                        }
                        int redeemed = 0;
                        try {
                            redeemed = depSummary.getTopup();
                        } catch (Exception e) {
                        }
                        int balance = 0;
                        try {
                            balance = depSummary.getBalance();
                        } catch (Exception e) {
                        }

                        sb.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", nf.format(beginning)), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");

                        sb.append(Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", nf.format(redeemed)), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n");

                        sb.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", nf.format(balance)), printer.getReceiptSummaryAmountCols()));
                        sb.append("\n\n");
                    }

                    // The server line is added when the store tracks servers, or when the server
                    // id differs from the cashier id.
                    if (store.isTrackServer() || order.getServeById() != order.getCashierId()) {
                        sb.append("\n");
                        sb.append(String.format("%s : %s", context.getString(R.string.served_by), order.getServeByName()));
                        sb.append("\n");
                    }

                    // Everything since the last flush (notes, shipping, points, deposit, server)
                    // goes out in one write before the bold queue block.
                    sb.append("\r\n");
                    mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                    sb.delete(0, sb.length());

                    // [QB] printers print the queue number in bold near the end, under the same
                    // resto-only conditions as the banner at the top. With no table, the number is
                    // shown with any order-type remark. With a table and a non-order-type remark,
                    // the number is shown with the table. With a table and an order-type remark,
                    // only blank lines are printed here.
                    if (printer.getName().contains("[QB]") && store.isRestoModeOnly() &&
                            ((remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") ||
                                    remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") ||
                                    remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") ||
                                    remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) ||
                                    (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue())) {

                        // The block is centered and bolded; "Q No." and the number go on separate
                        // lines, so the number starts its own line.
                        Command.ESC_Align[2] = 0x01;
                        mService.write(Command.ESC_Align);
                        mService.write(PrinterCommand.POS_Set_Bold(1));

                        // A missing or empty table number selects the queue-only forms; an empty
                        // queue number prints nothing in this case.
                        if (order.getTableNo() == null || order.getTableNo().length() <= 0) {
                            if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") ||
                                        remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") ||
                                        remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") ||
                                        remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                                    if (printer.getName().contains("[Q*]")) {
                                        sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                                    } else {
                                        sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                                    }
                                } else if (printer.getName().contains("[Q*]")) {
                                    sb.append(String.format("Q No.\n%s", Helper.getQueueNoMasking(store, order)));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    sb.append(String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, order)));
                                } else {
                                    sb.append(String.format("Q No.\n%s", Helper.getQueueNo(store, order)));
                                }
                            }
                        } else if ((remarkOrder == null || (!remarkOrder.contains("QPON") && !remarkOrder.contains("DINE-IN") &&
                                !remarkOrder.contains("TAKE-AWAY") && !remarkOrder.contains("DELIVERY") &&
                                !remarkOrder.contains("GOFOOD") && !remarkOrder.contains("GRABFOOD") &&
                                !remarkOrder.contains("SHOPEEFOOD") && !remarkOrder.contains("TRAVELOKA-EATS")))
                                && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                            // The same three-way source choice as at the top, here with the table
                            // number in brackets after the queue number.
                            if (printer.getName().contains("[Q*]")) {
                                sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                            } else if (printer.getName().contains("[Q2D]")) {
                                sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                            } else {
                                sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                            }
                        }

                        // Two blank lines follow even when no queue text was added, so the block
                        // always takes some space once its outer condition holds.
                        sb.append("\n\n");
                        mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                        sb.delete(0, sb.length());

                        // Bold is turned off and alignment reset to left, so later sections are
                        // not printed bold or centered.
                        mService.write(PrinterCommand.POS_Set_Bold(0));
                        Command.ESC_Align[2] = 0x00;
                        mService.write(Command.ESC_Align);
                    }

                    // Center printing
                    Command.ESC_Align[2] = 0x01;
                    mService.write(Command.ESC_Align);
                    // The store footer is sent straight to the printer, centered, without going
                    // through sb.
                    mService.write(PrinterCommand.POS_Print_Text(store.getReceiptFooter(), "GBK", 0, 0, 0, 0));
                    // The newline after the footer is sent separately, so the footer itself does
                    // not need to end with one.
                    sb.append("\r\n");
                    mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                    sb.delete(0, sb.length());
                }
            } else {
                // Unpaid path: no payment rows, tax notes, points, deposit or footer text; only
                // the count, notes, collection and shipping information.
                if (store.isReceiptPrintNumberItems()) {
                    String numberItemsText = String.format("%s: %s", context.getString(R.string.number_of_items), nf.format(qty));
                    sb.append("\n");
                    sb.append(numberItemsText);
                    sb.append("\n");
                }

                if (order.getNotes() != null && order.getNotes().length() > 0) {
                    sb.append("\n");
                    sb.append(order.getNotes());
                    sb.append("\n");
                }

                if (store.isShowCollect()) {
                    String collectInfo = order.getCollectionInfo(context);
                    if (collectInfo != null && collectInfo.length() > 0) {
                        sb.append("\n");
                        sb.append(collectInfo);
                    }
                }

                if (order.getShippingAddress() != null && order.getShippingAddress().length() > 0) {
                    sb.append("\n");
                    sb.append(String.format("%s :", context.getString(R.string.shipping_to)));
                    if (order.getShippingTo() != null && order.getShippingTo().length() > 0) {
                        sb.append("\n");
                        if (order.getShippingPhone() != null && order.getShippingPhone().length() > 0) {
                            sb.append(String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                        } else {
                            sb.append(String.format("%s", order.getShippingTo()));
                        }
                    }

                    sb.append("\n");
                    sb.append(String.format("%s", order.getShippingAddress()));

                    if (order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0) {
                        sb.append("\n");
                        sb.append(String.format("%s", order.getShippingSubdistrictName()));
                    }
                    if (order.getShippingCityName() != null && order.getShippingCityName().length() > 0) {
                        sb.append("\n");
                        sb.append(String.format("%s", order.getShippingCityName()));
                    }
                    if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0) {
                        sb.append(String.format(" %s", order.getShippingPostalCode()));
                    }

                    sb.append("\n");
                }

                // Flushed only if something was added, which avoids an empty text write when none
                // of the optional parts apply.
                if (sb.length() > 0) {
                    mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                    sb.delete(0, sb.length());
                }
            }

            // [PPT] printers add a left-aligned printed-at stamp using the current time with
            // seconds.
            if (printer.getName().contains("[PPT]")) {
                Command.ESC_Align[2] = 0x00;
                mService.write(Command.ESC_Align);

                sb.append("\n");
                // new Date() is read at print time, so a reprint shows when it was printed, not
                // when the order was placed.
                sb.append(String.format("%s: %s",context.getString(R.string.printed_), sdf.format(new Date())));
                sb.append("\n");

                mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                sb.delete(0, sb.length());
            }

            // The same three-line feed and cut as the other jobs; the drawer check comes after the
            // cut.
            sb.append("\r\n\r\n\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // cut
            mService.write(PrinterCommand.POS_Set_Cut(0x01));
            // The drawer pulse, when sent, goes after the init command and is not followed by
            // another cut.
            mService.write(PrinterCommand.POS_Set_PrtInit());

            // The drawer can open only when payment mode id 1 carries a positive amount, as either
            // the first or the second payment.
            if ((order.getPaymentModeId() == 1 && order.getPaymentAmount() > 0) ||
                    (order.getPaymentModeId2() == 1 && order.getPaymentAmount2() > 0)) {
                // The caller must also ask for the drawer, and a reprint opens it only when the
                // store does not disable drawer opening on reprints.
                if (openCashDrawer && !(isReprint && store.isDisableReprintOpenDrawer())) {
                    // Open the drawer
                    mService.write(PrinterCommand.POS_Set_Cashbox(1, 200, 200));
                }
            }

            // Returning true means every write above finished without an exception.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Prints a refund slip for a SalesReturn, built like printReceipt but shorter. The parts are
     * the voided banner, the title with the refund marker, return time and cashier, customer and
     * order number, and items with add-ons and discounts but no combo parts. The totals are the
     * subtotal, an optional additional amount with its description, and the grand total.
     */
    public static boolean printRefund(Context context, BluetoothService mService, Store store, com.galnorex.pos.model.db.Printer printer,
                                      SalesReturn salesReturn, boolean isDraft, boolean openCashDrawer, boolean isReprint) {
        try {
            // state 3: connected
            if (mService.getState() != 3) {
                // Same not-connected handling as the other jobs: the message names the printer and
                // ends as a Toast.
                throw new Exception(getStatusErrorMessage(printer));
            }

            Calendar tmpCal = Calendar.getInstance();
            tmpCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf3 = new SimpleDateFormat("dd MMM yyyy");

            String strDash = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                strDash += "-";
            }

            // Print Header
            StringBuilder sb = new StringBuilder();
            if (printer.isWithLogo()) {
                // Center printing
                Command.ESC_Align[2] = 0x01;
                mService.write(Command.ESC_Align);

                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380);
                if (logoBitmap != null) {
                    mService.write(PrintPicture.POS_PrintBMP(logoBitmap, 380,0));
                }
            }

            // Center printing
            Command.ESC_Align[2] = 0x01;
            mService.write(Command.ESC_Align);
            sb.append("\r\n");

            // "X" status prints the voided banner before the title, as on receipts; a null status
            // makes equals throw.
            String status = salesReturn.getStatus();
            if (status.equals("X")) {
                mService.write(PrinterCommand.POS_Print_Text(context.getString(R.string.voided), "GBK", 0, 1, 0, 0));
                sb.append("\r\n");
            }

            // A draft on a store whose check title is not normal shows only the not_receipt text,
            // with no refund marker or header.
            if (isDraft && !store.isReceiptCheckTitleNormal()) {
                sb.append(context.getString(R.string.not_receipt));
            } else {
                if (isReprint) {
                    sb.append(context.getString(R.string.reprint__));
                    sb.append("\r\n");
                }
                // The refund marker always sits between the optional reprint marker and the store
                // header, each on its own line.
                sb.append(context.getString(R.string.refund__));
                sb.append("\r\n");
                sb.append(store.getReceiptHeader());
            }
            // The title block ends here and is written centered before the alignment switches back
            // to left.
            sb.append("\r\n");

            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // Left justification
            Command.ESC_Align[2] = 0x00;
            mService.write(Command.ESC_Align);
            sb.append("\r\n");

            // Single header layout here, with no [HOD] or [HOT] variants: time with minutes on the
            // left and the return's cashier name on the right.
            sb.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            sb.append(Helper.paddingRight(sdf2.format(salesReturn.getReturnTime()), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(salesReturn.getCashierName(), printer.getReceiptHeaderRightCols()));

            sb.append("\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            if (salesReturn.getCustomerName() != null && salesReturn.getCustomerName().length() > 0) {
                sb.append(String.format("%s : %s",context.getString(R.string.customer), salesReturn.getCustomerName()));
                sb.append("\r\n");
            }

            // The order number follows the store's hide setting as on receipts, with blanks
            // filling the left column when hidden or empty.
            if (salesReturn.getOrderNo() != null && salesReturn.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                sb.append(Helper.paddingRight(String.format("#%s", salesReturn.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                sb.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            sb.append("\n");
            sb.append(strDash);
            sb.append("\n");
            sb.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            sb.append(strDash);
            sb.append("\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // Items are printed with the same compact and full layouts as printReceipt, taken from
            // getReturnItems. No running quantity total is kept, and no item count line follows.
            for (SalesReturnItem item : salesReturn.getReturnItems()) {
                double qty = item.getQty();
                // Compact names are cut to one character less than getReceiptCompactItemCols when
                // they are longer than that width, as on receipts.
                if (store.isReceiptCompact()) {
                    String itemName = item.getItemName();
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                        itemName = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                    }
                    if (itemName.length() > printer.getReceiptCompactItemCols()) {
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                    }

                    sb.append(Helper.paddingLeft(String.format("%s ", nf.format(item.getQty())), printer.getReceiptCompactQtyCols()));
                    sb.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                    sb.append(Helper.paddingLeft(nf.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                    sb.append("\n");

                } else {
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                        sb.append(String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                    } else {
                        sb.append(item.getItemName());
                    }
                    sb.append("\n");

                    if (item.getSerialNo() != null && item.getSerialNo().length() > 0) {
                        sb.append(String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                        sb.append("\n");
                    }

                    if (!(store.isRestoMode() && !store.isReceiptPrintItemNotes()) && item.getNotes() != null && item.getNotes().length() > 0) {
                        sb.append(item.getNotes());
                        sb.append("\n");
                    }

                    sb.append(Helper.paddingLeft(String.format("%s ", nf.format(item.getPrice())), printer.getReceiptItemPriceCols()));
                    sb.append(Helper.paddingRight(String.format("x%s", nf.format(item.getQty())), printer.getReceiptItemQtyCols()));
                    sb.append(Helper.paddingLeft(nf.format(item.getAmount()), printer.getReceiptItemAmountCols()));
                    sb.append("\n");
                }

                // Return add-on rows multiply getExtraQty by the returned quantity; for example,
                // extra qty 2 on 1 returned item prints x2.
                if (item.getReturnItemAddOns() != null && item.getReturnItemAddOns().size() > 0) {
                    for (SalesReturnItemAddOn addOn : item.getReturnItemAddOns()) {
                        double addOnQty = addOn.getExtraQty(addOn) * item.getQty();
                        sb.append(Helper.paddingLeft(String.format("+%s ", nf.format(addOn.getPrice())), printer.getReceiptItemPriceCols()));
                        sb.append(Helper.paddingRight(String.format("x%s %s", nf.format(addOnQty), addOn.getName()), printer.getReceiptItemQtyAmountCols()));
                        sb.append("\n");
                    }
                }

                if (item.getDiscountAmount() > 0) {
                    String itemDiscountName = Helper.getOrderItemDiscountName(item);
                    if (item.getDiscountRate() > 0) {
                        // The bracketed percentage on refunds is getDiscountRate itself.
                        sb.append(String.format("%s -%s (%s%%)", itemDiscountName, nf.format(item.getDiscountAmount()), nf.format(item.getDiscountRate())));
                    } else {
                        sb.append(String.format("%s -%s", itemDiscountName, nf.format(item.getDiscountAmount())));
                    }
                    sb.append("\n");
                }
            }

            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            sb.append(strDash);
            sb.append("\n");
            // Subtotal comes from getSubtotalAmount, with no currency symbol; the additional and
            // grand total rows below include the symbol.
            sb.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
            sb.append(Helper.paddingLeft(nf.format(salesReturn.getSubtotalAmount()), printer.getReceiptSummaryAmountCols()));
            sb.append("\n");

            // The additional amount is printed only when positive, labelled with the return's own
            // description instead of a fixed string.
            if (salesReturn.getAdditionalAmount() > 0) {
                sb.append(Helper.paddingRight(salesReturn.getAdditionalDescription(), printer.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("%s %s", salesReturn.getCurrencySymbol(),
                        nf.format(salesReturn.getAdditionalAmount())), printer.getReceiptSummaryAmountCols()));
                sb.append("\n");
            }

            // The grand total is getTotalAmount from the return and is not recalculated from the
            // rows above.
            sb.append(Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()));
            sb.append(Helper.paddingLeft(String.format("%s %s", salesReturn.getCurrencySymbol(),
                    nf.format(salesReturn.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
            sb.append("\n");

            // Totals are flushed before the final feed so they print even if the feed write fails.
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            sb.append("\r\n\r\n\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // cut
            mService.write(PrinterCommand.POS_Set_Cut(0x01));
            // No drawer command follows the cut on this slip.
            mService.write(PrinterCommand.POS_Set_PrtInit());

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Prints a QR payment slip: centered store header, a rule, the supplied bitmap at width 320,
     * then the caption and amount. Alignment is set to center once and never reset, so every line
     * on this slip is centered. There is no logo and no voided or reprint marking.
     */
    public static boolean printPaymentQRCode(Context context, BluetoothService mService, Store store, com.galnorex.pos.model.db.Printer printer,
                                             SalesOrder order, Bitmap bmp, String caption, double amount) {
        try {
            // state 3: connected
            if (mService.getState() != 3) {
                throw new Exception(getStatusErrorMessage(printer));
            }

            Calendar tmpCal = Calendar.getInstance();
            tmpCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf3 = new SimpleDateFormat("dd MMM yyyy");

            String strDash = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                strDash += "-";
            }

            // Header, rule, image and caption are written in this order, and the image is sent
            // between two text flushes.
            StringBuilder sb = new StringBuilder();

            // Center printing
            Command.ESC_Align[2] = 0x01;
            // Only this one alignment command is sent, so the caption and amount below are also
            // centered.
            mService.write(Command.ESC_Align);
            sb.append("\r\n");
            sb.append(store.getReceiptHeader());
            sb.append("\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());
            sb.append("\n");
            sb.append(strDash);
            sb.append("\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // The bitmap is printed exactly as received at width 320; any QR content was created
            // by the caller.
            mService.write(PrintPicture.POS_PrintBMP(bmp, 320, 0));

            sb.append(caption);
            sb.append("\n");
            // The amount is prefixed with the order's currency id rather than its currency symbol;
            // for example "<currency id> 50,000".
            sb.append(String.format("%s %s", order.getCurrencyId(), nf.format(amount)));
            sb.append("\n");

            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            sb.append("\r\n\r\n\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // cut
            mService.write(PrinterCommand.POS_Set_Cut(0x01));
            mService.write(PrinterCommand.POS_Set_PrtInit());

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Prints a QR slip for a table with no order data: centered header, rule, caption, the bitmap
     * at width 320, then a validity line. validUntil must be non-null, or sdf2.format throws and
     * the slip stops after the image.
     */
    public static boolean printQRQponTable(Context context, BluetoothService mService, Store store, com.galnorex.pos.model.db.Printer printer,
                                           Bitmap bmp, Date validUntil, String caption) {
        try {
            // state 3: connected
            if (mService.getState() != 3) {
                throw new Exception(getStatusErrorMessage(printer));
            }

            Calendar tmpCal = Calendar.getInstance();
            tmpCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf3 = new SimpleDateFormat("dd MMM yyyy");

            String strDash = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                strDash += "-";
            }

            StringBuilder sb = new StringBuilder();

            // Center printing
            Command.ESC_Align[2] = 0x01;
            mService.write(Command.ESC_Align);
            sb.append("\r\n");
            sb.append(store.getReceiptHeader());
            sb.append("\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());
            sb.append("\n");
            sb.append(strDash);
            sb.append("\n");
            // Here the caption goes above the image, unlike the payment QR slip, where it goes
            // below.
            sb.append(caption);
            sb.append("\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // The image is sent between the caption flush and the validity text, so they print in
            // that order.
            mService.write(PrintPicture.POS_PrintBMP(bmp, 320, 0));

            // The valid_until_s resource is used as a format string with one %s, filled with the
            // date and minutes from sdf2.
            sb.append(String.format(context.getString(R.string.valid_until_s), sdf2.format(validUntil)));
            sb.append("\n");

            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            sb.append("\r\n\r\n\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // cut
            mService.write(PrinterCommand.POS_Set_Cut(0x01));
            mService.write(PrinterCommand.POS_Set_PrtInit());

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Public entry for group tickets. It prints getPrintCopies copies, using per-unit labels when
     * the printer name contains [LBL] and full tickets otherwise. It stops at the first failing
     * copy and returns false, and a copy count of 0 returns true without printing.
     */
    public static boolean printReceiptGroup(Context context, BluetoothService mService, Store store, User user,
                                            Printer printer, SalesOrder order, boolean isReorder) {
        // Each pass prints a complete job, so three copies mean three separate cut slips, or three
        // full sets of labels.
        for (int c = 0; c < printer.getPrintCopies(); c++) {
            // Each copy checks [LBL] again on the same unchanged name, so every copy uses the same
            // format.
            if (printer.getName().contains("[LBL]")) {
                if (!printLabelReceipt(context, mService, store, printer, order, false, false, isReorder)) {
                    return false;
                }
            } else {
                // The nine-argument call selects the private overload; a first print has neither
                // the additional nor the cancelled flag set.
                if (!printReceiptGroup(context, mService, store, user, printer, order, false, false, isReorder)) {
                    return false;
                }
            }
        }

        // Reached only after every copy reported success.
        return true;
    }

    /**
     * Prints getPrintCopies shipping label slips and stops at the first failure; 0 copies returns
     * true.
     */
    public static boolean printReceiptShipper(Context context, BluetoothService mService, Store store, com.galnorex.pos.model.db.Printer printer,
                                       SalesOrder order, Bitmap barcodeBitmap) {
        // Each copy is a separate call that checks the connection again and ends with its own cut.
        for (int c = 0; c < printer.getPrintCopies(); c++) {
            if (!printShippingLabel(context, mService, store, printer, order, barcodeBitmap)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Prints the given barcode bitmap, centered at width 380, between a leading line and the
     * closing feed, then cuts. A null bitmap still produces a blank cut slip and returns true.
     */
    public static boolean printShippingLabel(Context context, BluetoothService mService, Store store, com.galnorex.pos.model.db.Printer printer,
                                             SalesOrder order, Bitmap barcodeBitmap) {
        try {
            // state 3: connected
            if (mService.getState() != 3) {
                throw new Exception(getStatusErrorMessage(printer));
            }

            Calendar tmpCal = Calendar.getInstance();
            tmpCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf3 = new SimpleDateFormat("dd MMM yyyy");

            String strDash = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                strDash += "-";
            }

            StringBuilder sb = new StringBuilder();

            // Center printing
            Command.ESC_Align[2] = 0x01;
            // Alignment is set to center before the leading newline; the same setting is sent
            // again just before the image.
            mService.write(Command.ESC_Align);
            sb.append("\r\n");

            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // The image is the only content; with no bitmap, only the blank lines and the cut
            // reach the printer.
            if (barcodeBitmap != null) {
                // Center printing
                Command.ESC_Align[2] = 0x01;
                mService.write(Command.ESC_Align);

                // The bitmap is printed at width 380, the same width used for receipt logos.
                mService.write(PrintPicture.POS_PrintBMP(barcodeBitmap, 380, 0));
            }

            // Feed before the cut, so the barcode is not cut through.
            sb.append("\r\n\r\n\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // cut
            mService.write(PrinterCommand.POS_Set_Cut(0x01));
            mService.write(PrinterCommand.POS_Set_PrtInit());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Prints change tickets: an additionals ticket when isAdditional, then a cancelled ticket when
     * isCancelled, the second only if the first succeeded. It prints one copy of each, without the
     * getPrintCopies loop, and never marks them as reorders. With both flags false it returns true
     * without printing.
     */
    public static boolean printAdditionalCancelledReceiptGroup(Context context, BluetoothService mService, Store store, User user,
                                               Printer printer, SalesOrder order, boolean isAdditional, boolean isCancelled) {
        // Starts true so that a call with only isCancelled set goes straight to the cancelled
        // ticket.
        boolean success = true;
        if (isAdditional) {
            success = printReceiptGroup(context, mService, store, user, printer, order, true, false, false);
        }

        // A failed additionals ticket stops the cancelled one, so the caller sees a single false
        // for the pair.
        if (success && isCancelled) {
            success = printReceiptGroup(context, mService, store, user, printer, order, false, true, false);
        }
        return success;
    }

    /**
     * Appends one order item's ticket text to sb and returns true when anything for it was added.
     * Filtering uses the printer's valid product groups, where a null or empty list accepts
     * everything. Combos (getProductComboId > 0) are filtered per component, and plain items by
     * their own group. No prices are written.
     */
    private static boolean populateOrderItemReceiptGroupTextData(Context context, Printer printer, NumberFormat nf,
                                                                 SalesOrderItem item, StringBuilder sb, String strDash,
                                                                 boolean isAdditional, boolean isCancelled) {
        // Stays false when nothing in the item passes the filter, letting the caller tell whether
        // the section printed any items.
        boolean hasPrintItem = false;
        // Combo path: the combo name is written once, before the first component that passes the
        // filter; each passing component is then indented with its add-ons.
        if (item.getProductComboId() > 0) {
            // Becomes true at the first matching component and stays true, so the combo title is
            // written only once per item.
            boolean hasTitleHeader = false;

            for (SalesOrderItemProduct freeItem : item.getOrderItemProducts()) {
                boolean withFreeItemInValidProductGroup = false;
                // The title is appended inside the group loop only on the first match; break ends
                // the scan at that match.
                if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                    for (ProductGroup productGroup : printer.getValidProductGroups()) {
                        if (productGroup.getId() == freeItem.getProductGroupId()) {
                            if (!hasTitleHeader) {
                                sb.append("\n");
                                if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                                    sb.append(String.format("%s (%s)", item.getItemName(), item.getItemVariantName()));
                                } else {
                                    sb.append(String.format("%s", item.getItemName()));
                                }
                            }
                            withFreeItemInValidProductGroup = true;
                            break;
                        }
                    }
                } else {
                    // With no group filter, the title is written before the first component, and
                    // every component passes.
                    if (!hasTitleHeader) {
                        sb.append("\n");
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s (%s)", item.getItemName(), item.getItemVariantName()));
                        } else {
                            sb.append(String.format("%s", item.getItemName()));
                        }
                    }
                    withFreeItemInValidProductGroup = true;
                }

                // Latching the header flag here lets the title check above skip every later
                // component.
                if (withFreeItemInValidProductGroup) {
                    hasTitleHeader = true;
                }

                // After the title exists, each component repeats the group test through isOk, so
                // components outside the printer's groups are left out. hasPrintItem is still set
                // to true for them.
                if (hasTitleHeader) {
                    boolean isOk = false;
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (freeItem.getProductGroupId() == productGroup.getId()) {
                                isOk = true;
                                break;
                            }
                        }
                    } else {
                        isOk = true;
                    }

                    // Only components passing the group test are written, each on a new line.
                    if (isOk) {
                        sb.append("\n");
                        if (freeItem.getItemVariantName() != null && freeItem.getItemVariantName().length() > 0) {
                            // The component quantity is its per-combo quantity times the combo
                            // quantity, indented three spaces; for example, 2 combos of 1 fries
                            // prints "   2x Fries".
                            sb.append(String.format("   %sx %s (%s)", nf.format(freeItem.getQty() * item.getQty()), freeItem.getItemName(), freeItem.getItemVariantName()));
                        } else {
                            sb.append(String.format("   %sx %s", nf.format(freeItem.getQty() * item.getQty()), freeItem.getItemName()));
                        }

                        // Combo add-ons are attached to the component whose product id matches, so
                        // an add-on for a filtered-out component is not printed.
                        if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                                // Matching uses getProductId only; an add-on whose product id
                                // matches no component is never printed under a combo.
                                if (addOn.getProductId() == freeItem.getProductId()) {
                                    double addOnQty = addOn.getExtraQty(addOn) * item.getQty();
                                    String addOnText = String.format("   +%s", addOn.getName());
                                    // [AXQ] adds the add-on quantity, which is getExtraQty times
                                    // the combo quantity; without the tag, only "+name" is
                                    // printed.
                                    if (printer.getName().contains("[AXQ]")) {
                                        addOnText = String.format("   +%sx %s", nf.format(addOnQty), addOn.getName());
                                    }
                                    sb.append("\n");
                                    sb.append(addOnText);
                                }
                            }
                        }
                    }

                    // Set whenever a title exists, even for a component skipped by isOk.
                    hasPrintItem = true;
                }
            }

            // Item notes follow the combo only when something was printed for it; [UPN]
            // upper-cases them, and [WL] adds the rule passed in as strDash.
            if (hasTitleHeader) {
                if (item.getFNotes() != null && item.getFNotes().length() > 0) {
                    sb.append("\n");
                    sb.append(context.getString(R.string.notes));
                    sb.append("\n");
                    // Upper-casing uses the default locale and changes only the printed copy, not
                    // the stored notes.
                    if (printer.getName().contains("[UPN]")) {
                        sb.append(String.format("%s", item.getFNotes().toUpperCase()));
                    } else {
                        sb.append(item.getFNotes());
                    }
                    sb.append("\n");

                    // strDash is whatever the caller passes; printReceiptGroup passes its fixed
                    // 15-dash rule, not the full-width one.
                    if (printer.getName().contains("[WL]")) {
                        sb.append(strDash);
                        sb.append("\n");
                    }
                }
                // A blank line closes the combo, separating it from the next item.
                sb.append("\n");
            }
        } else {
            // Plain item path: the item passes when its own product group is in the printer's
            // list, or when there is no list.
            boolean withItemInfoInValidProductGroups = false;
            if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                for (ProductGroup productGroup : printer.getValidProductGroups()) {
                    if (item.getProductGroupId() == productGroup.getId()) {
                        withItemInfoInValidProductGroups = true;
                        break;
                    }
                }
            } else {
                withItemInfoInValidProductGroups = true;
            }

            if (withItemInfoInValidProductGroups) {
                sb.append("\n");
                if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                    // The printed quantity comes from getQtyFreeItemExtra with the
                    // additional/cancelled flags, so it depends on the ticket kind. The add-on
                    // quantities below are computed from getQty.
                    sb.append(String.format("%sx %s (%s)", nf.format(item.getQtyFreeItemExtra(isAdditional, isCancelled)), item.getItemName(), item.getItemVariantName()));
                } else {
                    sb.append(String.format("%sx %s", nf.format(item.getQtyFreeItemExtra(isAdditional, isCancelled)), item.getItemName()));
                }

                if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                    for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                        // The add-on quantity is getExtraQty times getQty; for example, 1 extra on
                        // 3 items gives "   +3x <add-on>" on [AXQ] printers.
                        double addOnQty = addOn.getExtraQty(addOn) * item.getQty();
                        String addOnText = String.format("   +%s", addOn.getName());
                        if (printer.getName().contains("[AXQ]")) {
                            addOnText = String.format("   +%sx %s", nf.format(addOnQty), addOn.getName());
                        }
                        sb.append("\n");
                        sb.append(addOnText);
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
                    sb.append("\n");

                    if (printer.getName().contains("[WL]")) {
                        sb.append(strDash);
                        sb.append("\n");
                    }
                }

                // Each printed plain item ends with a blank line, like combos.
                sb.append("\n");
                hasPrintItem = true;
            }
        }

        // The caller uses this only to decide whether the take-away section needs a rule above it.
        return hasPrintItem;
    }

    /**
     * Prints one small label per unit of each active item that passes the printer's group filter;
     * combo items always pass. Each label shows the queue number and n/total, then the customer,
     * item, combo parts, add-ons, notes and print time, and ends with its own cut. The init
     * command is sent once, after the last label.
     */
    private static boolean printLabelReceipt(Context context, BluetoothService mService, Store store, Printer printer,
                                             SalesOrder order, boolean isAdditional, boolean isCancelled, boolean isReorder) {
        try {
            // state 3: connected
            if (mService.getState() != 3) {
                throw new Exception(getStatusErrorMessage(printer));
            }

            Calendar tmpCal = Calendar.getInstance();
            tmpCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy HH:mm");
            StringBuilder sb = new StringBuilder();

            // Left justification
            Command.ESC_Align[2] = 0x00;
            // Left alignment is set once for all labels; nothing in this method switches it back
            // to center.
            mService.write(Command.ESC_Align);

            // The first pass counts the units that will get labels, so each label can show
            // n/total. For example, 2 coffees and 1 tea in valid groups give a total of 3 and
            // labels 1/3, 2/3 and 3/3. Both passes must use the same filter.
            double totalQty = 0;
            List<SalesOrderItem> items = order.getActiveOrderItemList();
            for (SalesOrderItem item : items) {
                boolean withItemInValidProductGroups = false;
                if (item.getProductComboId() > 0) {
                    withItemInValidProductGroups = true;
                } else {
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (item.getProductGroupId() == productGroup.getId()) {
                                withItemInValidProductGroups = true;
                                break;
                            }
                        }
                    } else {
                        withItemInValidProductGroups = true;
                    }
                }

                if (withItemInValidProductGroups) {
                    totalQty += item.getQty();
                }
            }

            // Label number starts at 1 and rises after each cut, across all items.
            int labelNo = 1;

            // The second pass reads getActiveOrderItemList again and must see the same items in
            // the same order as the counting pass.
            for (SalesOrderItem item : order.getActiveOrderItemList()) {
                boolean withItemInValidProductGroups = false;
                if (item.getProductComboId() > 0) {
                    withItemInValidProductGroups = true;
                } else {
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (item.getProductGroupId() == productGroup.getId()) {
                                withItemInValidProductGroups = true;
                                break;
                            }
                        }
                    } else {
                        withItemInValidProductGroups = true;
                    }
                }

                if (withItemInValidProductGroups) {
                    // The loop runs while qtyLabel < qty, so a fractional quantity rounds up in
                    // labels; for example, 1.5 prints two labels.
                    for (int qtyLabel = 0; qtyLabel < item.getQty(); qtyLabel++) {
                        // The same three-way queue-number choice as elsewhere; the number fills
                        // the header's left column on every label.
                        if (printer.getName().contains("[Q*]")) {
                            sb.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMasking(store, order)), printer.getReceiptHeaderLeftCols()));
                        } else if (printer.getName().contains("[Q2D]")) {
                            sb.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMaskingAndReset(store, order)), printer.getReceiptHeaderLeftCols()));
                        } else {
                            sb.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNo(store, order)), printer.getReceiptHeaderLeftCols()));
                        }
                        // The count is formatted with nf; a fractional total such as 1.5 prints as
                        // "1/1.5".
                        sb.append(Helper.paddingLeft(String.format("%s/%s", nf.format(labelNo), nf.format(totalQty)), printer.getReceiptHeaderRightCols()));
                        sb.append("\n");
                        mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                        sb.delete(0, sb.length());

                        // Customer
                        if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                            sb.append(String.format("%s : %s",context.getString(R.string.customer), order.getCustomerName()));
                            sb.append("\n");
                            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                            sb.delete(0, sb.length());
                        }

                        // Item
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s (%s)", item.getItemName(), item.getItemVariantName()));
                        } else {
                            sb.append(item.getItemName());
                        }
                        sb.append("\n");
                        mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                        sb.delete(0, sb.length());

                        // Free items & combo items
                        if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                            for (SalesOrderItemProduct freeItem : item.getOrderItemProducts()) {
                                if (freeItem.getItemVariantName() != null && freeItem.getItemVariantName().length() > 0) {
                                    sb.append(String.format("%sx %s (%s)", nf.format(item.getQty() * freeItem.getQty()), freeItem.getItemName(), freeItem.getItemVariantName()));
                                } else {
                                    sb.append(String.format("%sx %s", nf.format(item.getQty() * freeItem.getQty()), freeItem.getItemName()));
                                }
                                sb.append("\n");
                                mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                                sb.delete(0, sb.length());
                            }
                        }

                        // Item addons
                        if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                                double addOnQty = addOn.getExtraQty(addOn) * item.getQty();
                                String addOnText = String.format("* %s", addOn.getName());
                                if (printer.getName().contains("[AXQ]")) {
                                    addOnText = String.format("* %sx %s", nf.format(addOnQty), addOn.getName());
                                }
                                sb.append(addOnText);
                                sb.append("\n");
                                mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                                sb.delete(0, sb.length());
                            }
                        }

                        // Notes
                        if (item.getFNotes() != null && item.getFNotes().length() > 0) {
                            if (printer.getName().contains("[UPN]")) {
                                sb.append(String.format("(%s)", item.getFNotes().toUpperCase()));
                            } else {
                                sb.append(String.format("(%s)", item.getFNotes()));
                            }
                            sb.append("\n");
                        }

                        // Date & time
                        sb.append(sdf2.format(new Date()));
                        // The newline ends the print-time line; the time comes from new Date(),
                        // not from the order.
                        sb.append("\n");

                        // Five blank lines of feed come before each label's cut; labels use a
                        // longer feed than the three lines used elsewhere.
                        sb.append("\n\n\n\n\n");
                        mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                        sb.delete(0, sb.length());

                        // cut
                        mService.write(PrinterCommand.POS_Set_Cut(0x01));
                        // Incremented only after the cut, so the next label shows the next number.
                        labelNo += 1;
                    }
                }
            }

            // The init command is sent once after all labels, not after each cut.
            mService.write(PrinterCommand.POS_Set_PrtInit());

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Prints one group ticket for an order. The opening parts are an optional logo, a backup
     * marker, a [PN] printer name, a title (additionals, cancelled or new order) and the store
     * name. Then come time and server, customer, order number with guest count or remark, and a
     * table/queue banner. Item text comes from populateOrderItemReceiptGroupTextData. Resto
     * dine-in orders are split into a main section and a TAKE-AWAY section, and no prices or
     * totals are printed.
     */
    private static boolean printReceiptGroup(Context context, BluetoothService mService, Store store, User user,
                                             Printer printer, SalesOrder order, boolean isAdditional, boolean isCancelled,
                                             boolean isReorder) {
        try {
            // state 3: connected
            if (mService.getState() != 3) {
                throw new Exception(getStatusErrorMessage(printer));
            }

            Calendar tmpCal = Calendar.getInstance();
            tmpCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf3 = new SimpleDateFormat("dd MMM yyyy");

            String strDash = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                strDash += "-";
            }

            // A fixed 15-dash rule, independent of printer width. It separates the take-away
            // section and is passed to the item helper for the [WL] rule after notes.
            String strDash2 = "";
            for (int i = 0; i < 15; i++) {
                strDash2 += "-";
            }

            // Print Header
            StringBuilder sb = new StringBuilder();
            // The logo uses the same 380-wide centered image as receipts and is skipped when
            // Helper returns null.
            if (printer.isWithLogo()) {
                // Center printing
                Command.ESC_Align[2] = 0x01;
                mService.write(Command.ESC_Align);

                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380);
                if (logoBitmap != null) {
                    mService.write(PrintPicture.POS_PrintBMP(logoBitmap, 380 , 0));
                }
            }

            // Center printing
            Command.ESC_Align[2] = 0x01;
            mService.write(Command.ESC_Align);
            sb.append("\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // Printers marked for the cashier print a backup banner above the title.
            if (printer.isForCashier()) {
                mService.write(PrinterCommand.POS_Print_Text("* BACKUP PRINTER *\n", "GBK", 0, 1, 0, 0));
            }

            // [PN] prints the printer's own name with the tag removed; a printer named "Grill
            // [PN]" prints "Grill " as a banner.
            if (printer.getName().contains("[PN]")) {
                mService.write(PrinterCommand.POS_Print_Text(String.format("%s\n", printer.getName().replace("[PN]","")), "GBK", 0, 1, 0, 0));
            }

            // Title precedence: additionals first, then cancelled (by flag or by order status
            // "X"), then new order, with "(R)" added for reorders.
            if (isAdditional) {
                mService.write(PrinterCommand.POS_Print_Text(context.getString(R.string.additionals), "GBK", 0, 1, 0, 0));
            } else {
                // The status check lets a voided order print as cancelled even on a first print;
                // getStatus must be non-null here.
                if (isCancelled || order.getStatus().equals("X")) {
                    mService.write(PrinterCommand.POS_Print_Text(context.getString(R.string.cancelled), "GBK", 0, 1, 0, 0));
                } else {
                    // The reorder marker appears only on new-order titles; additionals and
                    // cancelled tickets never show it.
                    if (isReorder) {
                        mService.write(PrinterCommand.POS_Print_Text(String.format("%s (R)", context.getString(R.string.new_order)), "GBK", 0, 1, 0, 0));
                    } else {
                        mService.write(PrinterCommand.POS_Print_Text(context.getString(R.string.new_order), "GBK", 0, 1, 0, 0));
                    }
                }
            }

            sb.append("\r\n");
            sb.append("\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // The store name is printed here instead of the receipt header used on customer
            // receipts.
            sb.append(store.getName());
            sb.append("\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());


            // Left justification
            Command.ESC_Align[2] = 0x00;
            mService.write(Command.ESC_Align);

            // The same remark rules as on receipts: order-type words go to the banner, and any
            // other text goes beside the order number.
            String remarkOrder = order.getRemarkOrder(order);

            sb.append("\r\n");
            sb.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            sb.append("\n");

            // The server name defaults to the order's server; [KBS] printers replace it with the
            // logged-in user's name when that name is non-empty.
            String serveByName = order.getServeByName();
            // A null user, or one with a blank name, keeps the order's server name.
            if (printer.getName().contains("[KBS]") && user != null && user.getName() != null && user.getName().length() > 0) {
                serveByName = user.getName();
            }

            // getOrderTime receives the ticket flags, so change tickets can show a different time
            // from the original order time.
            sb.append(Helper.paddingRight(sdf2.format(order.getOrderTime(isAdditional, isCancelled)), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(serveByName, printer.getReceiptHeaderRightCols()));

            sb.append("\n\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                sb.append(String.format("%s : %s",context.getString(R.string.customer), order.getCustomerName()));
                sb.append("\n\n");
            }

            // The order number is printed whenever present; the store's hide-order-number setting
            // is not checked on group tickets.
            if (order.getOrderNo() != null && order.getOrderNo().length() > 0) {
                sb.append(Helper.paddingRight(String.format("#%s", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                sb.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            // A guest count takes the right column in resto mode; otherwise a non-order-type
            // remark goes there, as on receipts.
            if (store.isRestoMode() && order.getTotalGuest() > 0) {
                sb.append(Helper.paddingLeft(String.format("%d %s", order.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            } else {
                if (remarkOrder != null && remarkOrder.length() > 0 &&
                        !remarkOrder.contains("QPON") &&
                        !remarkOrder.contains("DINE-IN") &&
                        !remarkOrder.contains("TAKE-AWAY") &&
                        !remarkOrder.contains("DELIVERY") &&
                        !remarkOrder.contains("GOFOOD") &&
                        !remarkOrder.contains("GRABFOOD") &&
                        !remarkOrder.contains("SHOPEEFOOD") &&
                        !remarkOrder.contains("TRAVELOKA-EATS")) {
                    sb.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
                }
            }

            sb.append("\n");
            sb.append(strDash);
            sb.append("\n");
            sb.append(context.getString(R.string.item));
            sb.append("\n");
            sb.append(strDash);
            sb.append("\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // Stays null unless the dine-in split below fills it.
            RealmList<SalesOrderItem> subItems = null;
            // Passed as the fourth POS_Print_Text argument for banner and item text; it is 1
            // unless the store asks for the normal font on these tickets.
            int writeItemContext = 0;
            // The header and footer feed still use 0; only the banner, item, take-away and notes
            // writes use this value.
            if (!store.isPrintKitchenNormalFont()) {
                writeItemContext = 1;
            }

            // The item list depends on the ticket kind: additional, cancelled or active.
            RealmList<SalesOrderItem> items = null;
            if (isAdditional) {
                // Resto-mode orders whose remark equals "DINE-IN" (an exact match, not contains)
                // get two lists from the model: index 0 for the main section and index 1 printed
                // under TAKE-AWAY.
                if (store.isRestoMode() && remarkOrder != null && remarkOrder.equals("DINE-IN")){
                    List<RealmList<SalesOrderItem>> resultList = order.getAdditionalOrderItemListDineInTakeAway();
                    items = resultList.get(0);
                    subItems = resultList.get(1);
                } else {
                    // For additional tickets outside the dine-in split, an order not managed by
                    // Realm uses getAdditionalOrderItemListNotManaged.
                    if(order.isManaged()) {
                        items = order.getAdditionalOrderItemList();
                    } else {
                        items = order.getAdditionalOrderItemListNotManaged(order);
                    }
                }
            } else if (isCancelled){
                if (store.isRestoMode() && remarkOrder != null && remarkOrder.equals("DINE-IN")){
                    List<RealmList<SalesOrderItem>> resultList = order.getCancelledOrderItemListDineInTakeAway();
                    items = resultList.get(0);
                    subItems = resultList.get(1);
                } else {
                    items = order.getCancelledOrderItemList();
                }
            } else {
                if (store.isRestoMode() && remarkOrder != null && remarkOrder.equals("DINE-IN")){
                    List<RealmList<SalesOrderItem>> resultList = order.getActiveOrderItemListDineInTakeAway();
                    items = resultList.get(0);
                    subItems = resultList.get(1);
                } else {
                    items = order.getActiveOrderItemList();
                }
            }

            // Records whether the main section printed anything; it only decides the rule above
            // the take-away section.
            boolean hasPrintItem = false;
            // items must be non-null. An empty list skips the banner and the main items, but the
            // take-away section and order notes can still print.
            if (items.size() > 0) {
                // This banner uses isRestoMode, not the resto-only check used on receipts. Its
                // priority is the same: the table with the remark or queue number, then the queue
                // number with an order-type remark, then the bare remark.
                if (store.isRestoMode() && ((remarkOrder != null && (remarkOrder.contains("QPON") ||
                        remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") ||
                        remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") ||
                        remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) ||
                        (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue())) {
                    // Center printing
                    Command.ESC_Align[2] = 0x01;
                    mService.write(Command.ESC_Align);

                    // With a table, an order-type remark is shown with the table in brackets, for
                    // example "DINE-IN (T5)". Otherwise the queue number and table are shown when
                    // a queue number exists.
                    if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                        if (remarkOrder != null && (remarkOrder.contains("QPON") ||
                                remarkOrder.contains("DINE-IN") ||
                                remarkOrder.contains("TAKE-AWAY") ||
                                remarkOrder.contains("DELIVERY") ||
                                remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                            sb.append(String.format("%s (%s)", remarkOrder, order.getTableNo()));
                            // [QB] printers with queueing add the queue number on a second line
                            // after the remark and table; bold is switched on before the banner
                            // text is sent.
                            if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                // This bold command is written before the flush, so the whole
                                // banner prints bold, not just the queue line.
                                mService.write(PrinterCommand.POS_Set_Bold(1));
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
                            // Non-order-type remark with a table: the queue number and table, or
                            // the table alone when there is no queue number.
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
                    } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                        if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") ||
                                remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") ||
                                remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") ||
                                remarkOrder.contains("TRAVELOKA-EATS"))) {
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
                        // No table and no usable queue number: any remark text is printed as the
                        // banner.
                        sb.append(remarkOrder);
                    }

                    sb.append("\n");
                    // The banner uses writeItemContext, so it matches the item text rather than
                    // the plain header lines.
                    mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, writeItemContext, 0, 0));
                    sb.delete(0, sb.length());

                    // Bold is turned off even if it was never turned on, so the items always start
                    // in normal weight.
                    mService.write(PrinterCommand.POS_Set_Bold(0));
                    Command.ESC_Align[2] = 0x00;
                    mService.write(Command.ESC_Align);
                }

                // All item text is collected in sb and sent in one write; hasPrintItem becomes
                // true if any item printed anything.
                for (SalesOrderItem item : items) {
                    boolean isPrinted = populateOrderItemReceiptGroupTextData(context, printer, nf, item, sb, strDash2, isAdditional, isCancelled);
                    if (isPrinted) {
                        hasPrintItem = true;
                    }
                }
                // Sent even if every item was filtered out, in which case only an empty string is
                // written.
                mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, writeItemContext, 0, 0));
                sb.delete(0, sb.length());
            }

            // The take-away section prints only when the dine-in split returned a non-empty second
            // list.
            if (subItems != null && subItems.size() > 0) {
                // Center printing
                Command.ESC_Align[2] = 0x01;
                mService.write(Command.ESC_Align);

                // The short rule separates the sections only when the main section printed
                // something; otherwise the TAKE-AWAY heading starts directly.
                if (hasPrintItem) {
                    sb.append("\n");
                    sb.append(strDash2);
                    sb.append("\n");
                }

                // The heading carries the table number when one exists, for example "TAKE-AWAY
                // (T5)".
                if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                    sb.append(String.format("TAKE-AWAY (%s)", order.getTableNo()));
                } else {
                    sb.append("TAKE-AWAY");
                }
                mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, writeItemContext, 0, 0));
                sb.delete(0, sb.length());

                // [QB] printers with queueing add a bold queue number under the TAKE-AWAY heading,
                // chosen by the same three-way rule.
                if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                    mService.write(PrinterCommand.POS_Set_Bold(1));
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
                mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, writeItemContext, 0, 0));
                sb.delete(0, sb.length());

                // Bold is reset and alignment set to left before the take-away items.
                mService.write(PrinterCommand.POS_Set_Bold(0));
                Command.ESC_Align[2] = 0x00;
                mService.write(Command.ESC_Align);

                // Take-away items use the same helper; its return value is not needed here.
                for (SalesOrderItem item : subItems) {
                    populateOrderItemReceiptGroupTextData(context, printer, nf, item, sb, strDash2, isAdditional, isCancelled);
                }
                mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, writeItemContext, 0, 0));
                sb.delete(0, sb.length());
            }

            // Order notes close the ticket; [UPN] upper-cases them, and they use the same
            // writeItemContext as the items.
            if (order.getNotes() != null && order.getNotes().length() > 0) {
                sb.append("\n");
                if (printer.getName().contains("[UPN]")) {
                    sb.append(String.format("%s", order.getNotes().toUpperCase()));
                } else {
                    sb.append(order.getNotes());
                }
                sb.append("\n");
                mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, writeItemContext, 0, 0));
                sb.delete(0, sb.length());
            }

            // The final feed is written with the plain value 0, regardless of writeItemContext.
            sb.append("\r\n\r\n\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // cut
            mService.write(PrinterCommand.POS_Set_Cut(0x01));
            mService.write(PrinterCommand.POS_Set_PrtInit());

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Prints a shift closing report: optional logo, store name and closing_sales title, printed
     * time and printing user, then the ShiftBalanceListItemDTO rows in list order. The layout of
     * each row comes from flags on the row itself, so the caller controls grouping and rules
     * through the list it builds.
     */
    public static boolean printClosingSales(Context context, BluetoothService mService, Store store, User user, Printer printer, List<ShiftBalanceListItemDTO> items) {
        try {
            // state 3: connected
            if (mService.getState() != 3) {
                throw new Exception(getStatusErrorMessage(printer));
            }

            Calendar tmpCal = Calendar.getInstance();
            tmpCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf3 = new SimpleDateFormat("dd MMM yyyy");

            String strDash = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                strDash += "-";
            }

            // Print Header
            StringBuilder sb = new StringBuilder();
            if (printer.isWithLogo()) {
                // Center printing
                Command.ESC_Align[2] = 0x01;
                mService.write(Command.ESC_Align);

                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380);
                if (logoBitmap != null) {
                    mService.write(PrintPicture.POS_PrintBMP(logoBitmap, 380, 0));
                }
            }

            // Center printing
            Command.ESC_Align[2] = 0x01;
            mService.write(Command.ESC_Align);

            sb.append("\r\n");
            sb.append(store.getName());
            sb.append("\r\n");
            sb.append(context.getString(R.string.closing_sales));
            sb.append("\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // Left justification
            Command.ESC_Align[2] = 0x00;
            mService.write(Command.ESC_Align);

            sb.append("\r\n");
            // Header rows show the label left-padded to getClosingSalesHeaderLeftCols and ":
            // value" left-aligned in the right column, for example "<printed>    : 03 Mar 2024
            // 18:00".
            sb.append(Helper.paddingRight(context.getString(R.string.printed), printer.getClosingSalesHeaderLeftCols()));
            sb.append(Helper.paddingRight(String.format(": %s", sdf2.format(new Date())), printer.getClosingSalesHeaderRightCols()));
            sb.append("\n");

            // The printed-by line is left out when there is no user or the name is empty.
            if (user != null && user.getName() != null && user.getName().length() > 0) {
                sb.append(Helper.paddingRight(context.getString(R.string.printed_by), printer.getClosingSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", user.getName()), printer.getClosingSalesHeaderRightCols()));
                sb.append("\n");
            }

            sb.append("\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // The rows are printed as they come, with no sorting or totals computed here.
            for (ShiftBalanceListItemDTO item : items) {
                // Header rows use the header column widths, and their value is right-aligned; no
                // rule or spacing is added around them.
                if (item.isHeader()) {
                    sb.append(Helper.paddingRight(item.getTitle(), printer.getClosingSalesHeaderLeftCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", item.getValue()), printer.getClosingSalesHeaderRightCols()));
                    sb.append("\n");
                } else {
                    // Group rows get a blank line before and a rule after, which sets each group
                    // title apart from the rows under it.
                    if (item.isGroup()) {
                        sb.append("\n");
                    }
                    // Summary rows get a rule above, separating them from the detail rows.
                    if (item.isSummary()) {
                        sb.append(strDash);
                        sb.append("\n");
                    }

                    // isWithSpace indents the title by one space inside the same item-column
                    // width.
                    if (item.isWithSpace()) {
                        sb.append(Helper.paddingRight(String.format(" %s", item.getTitle()), printer.getClosingSalesItemLeftCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", item.getValue()), printer.getClosingSalesItemRightCols()));
                        sb.append("\n");
                    } else {
                        sb.append(Helper.paddingRight(item.getTitle(), printer.getClosingSalesItemLeftCols()));
                        sb.append(Helper.paddingLeft(item.getValue(), printer.getClosingSalesItemRightCols()));
                        sb.append("\n");
                    }

                    // This is the closing rule for a group row, added after its own title and
                    // value.
                    if (item.isGroup()) {
                        sb.append(strDash);
                        sb.append("\n");
                    }
                }
            }

            // All rows are written in one flush, followed by the usual three-line feed and cut.
            sb.append("\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            sb.append("\r\n\r\n\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // cut
            mService.write(PrinterCommand.POS_Set_Cut(0x01));
            mService.write(PrinterCommand.POS_Set_PrtInit());

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Prints a product sold summary: store name and title, a date range or single date, the
     * printed time, then items grouped by product group. A group heading is printed whenever an
     * item's group id differs from the previous item's, so items must arrive with each group's
     * products together.
     */
    public static boolean printProductSales(Context context, BluetoothService mService, Store store, Printer printer,
                                            List<ProductGroupSalesDTO> groups, List<ProductSalesDTO> items, Date startDate, Date endDate) {
        try {
            // state 3: connected
            if (mService.getState() != 3) {
                throw new Exception(getStatusErrorMessage(printer));
            }

            Calendar tmpCal = Calendar.getInstance();
            tmpCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf3 = new SimpleDateFormat("dd MMM yyyy");

            String strDash = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                strDash += "-";
            }

            // Print Header
            StringBuilder sb = new StringBuilder();
            if (printer.isWithLogo()) {
                // Center printing
                Command.ESC_Align[2] = 0x01;
                mService.write(Command.ESC_Align);

                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380);
                if (logoBitmap != null) {
                    mService.write(PrintPicture.POS_PrintBMP(logoBitmap, 380, 0));
                }
            }

            // Center printing
            Command.ESC_Align[2] = 0x01;
            mService.write(Command.ESC_Align);

            sb.append("\r\n");
            sb.append(store.getName());
            sb.append("\r\n");
            sb.append(context.getString(R.string.product_sold_summary));
            sb.append("\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // Left justification
            Command.ESC_Align[2] = 0x00;
            mService.write(Command.ESC_Align);

            sb.append("\r\n");

            // Equal Date values (the same millisecond) print one date-only line; otherwise the
            // start and end print with times.
            if (!startDate.equals(endDate)) {
                sb.append(Helper.paddingRight(context.getString(R.string.start), printer.getProductSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", sdf.format(startDate)), printer.getProductSalesHeaderRightCols()));
                sb.append("\r\n");

                sb.append(Helper.paddingRight(context.getString(R.string.end), printer.getProductSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", sdf.format(endDate)), printer.getProductSalesHeaderRightCols()));
                sb.append("\r\n");
            } else {
                sb.append(Helper.paddingRight(context.getString(R.string.date), printer.getProductSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", sdf3.format(startDate)), printer.getProductSalesHeaderRightCols()));
                sb.append("\r\n");
            }

            // The printed line always uses the current time with minutes, padded like the date
            // lines.
            sb.append(Helper.paddingRight(context.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()));
            sb.append(Helper.paddingRight(String.format(": %s", sdf.format(new Date())), printer.getProductSalesHeaderRightCols()));
            sb.append("\r\n");
            sb.append("\r\n");

            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // Starts at -3 so the first item always triggers a heading lookup, unless a group
            // actually uses id -3.
            long lastGroupId = -3;
            for (ProductSalesDTO item : items) {
                // A heading is looked up only when the group id changes; consecutive items of one
                // group share it.
                if (item.getProductGroupId() != lastGroupId) {
                    lastGroupId = item.getProductGroupId();
                    // The heading shows "qty / amount" right-aligned across the full width, then
                    // the group name and a rule. An item whose group is not in groups gets no
                    // heading.
                    for (ProductGroupSalesDTO group : groups) {
                        if (group.getId() == lastGroupId) {
                            sb.append("\r\n");
                            // For example, a group with qty 12 and amount 180,000 prints "12 /
                            // 180,000" flush right across getNumberCols.
                            sb.append(Helper.paddingLeft(String.format("%s / %s", nf.format(group.getTotalQty()), nf.format(group.getTotalAmount())), printer.getNumberCols()));
                            sb.append("\r\n");
                            sb.append(group.getName());
                            sb.append("\r\n");
                            sb.append(strDash);
                            sb.append("\r\n");
                            break;
                        }
                    }
                }

                // The heading is flushed on its own before the item, so each item's text is
                // written in its own flush at the next pass.
                if (sb.length() > 0) {
                    mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
                    sb.delete(0, sb.length());
                }

                // Non-commodity items show "qty / amount" right-aligned, then the name with " -
                // variant". Commodity items show the quantity only, and only when
                // isShowComodityComboReportPos is on; otherwise they are left out.
                if (!item.isCommodity()) {
                    sb.append(Helper.paddingLeft(String.format("%s / %s", nf.format(item.getQty()), nf.format(item.getAmount())), printer.getNumberCols()));
                    sb.append("\r\n");
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                        sb.append(String.format("%s - %s", item.getItemName(), item.getItemVariantName()));
                    } else {
                        sb.append(item.getItemName());
                    }
                    sb.append("\r\n");
                } else {
                    // A commodity item skipped here still counts toward the group's total, since
                    // group totals come from the groups list.
                    if (store.isShowComodityComboReportPos()) {
                        sb.append(Helper.paddingLeft(String.format("%s", nf.format(item.getQty())), printer.getNumberCols()));
                        sb.append("\r\n");
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s - %s", item.getItemName(), item.getItemVariantName()));
                        } else {
                            sb.append(item.getItemName());
                        }
                        sb.append("\r\n");
                    }
                }
            }

            // The last item's text is still in sb, so it is sent together with the closing feed.
            sb.append("\r\n\r\n\r\n");
            mService.write(PrinterCommand.POS_Print_Text(sb.toString(), "GBK", 0, 0, 0, 0));
            sb.delete(0, sb.length());

            // cut
            mService.write(PrinterCommand.POS_Set_Cut(0x01));
            mService.write(PrinterCommand.POS_Set_PrtInit());

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Message for the not-connected exception; a printer named "Bar" gives "Bar is not connected",
     * and a null name prints as "null is not connected".
     */
    public static String getStatusErrorMessage(Printer printer) {
        return String.format("%s %s", printer.getName(), "is not connected");
    }
}
