/*
 * Builds printouts for a Bluetooth receipt printer and sends them through the static
 * BluetoothPrintDriver. The printouts are customer receipts, refund slips, payment and coupon QR
 * slips, kitchen tickets, item labels, shift closing reports and product sales summaries, plus a
 * drawer job. Every method that talks to the driver follows the same order: check IsNoConnection,
 * call Begin, queue text and alignment, zoom or bold settings, add three LF calls, then call
 * excute and ClearData. Text is built section by section in one StringBuilder, which is passed to
 * ImportData and emptied after each section. Column widths come from the Printer record. Failures
 * are thrown, caught in the same method, logged and shown in a Toast, and every method except
 * printTest then returns false.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.RT_Printer.BluetoothPrinter.BLUETOOTH.BluetoothPrintDriver;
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

import io.realm.RealmList;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The class holds no fields. All state between calls lives in the static driver, so a job opened
 * with Begin is shared by whatever code runs next until excute and ClearData end it.
 */
public class EnibitPrinterFunctions {
    /**
     * Prints a short test slip: the store receipt header, then the item and amount column heading
     * between two dashed rules. Staff can check the printer's configured header widths on paper
     * without a real order. The method returns nothing, so a failure reaches the user only through
     * the Toast in the catch block.
     */
    public static void printTest(Context activity, Store store, Printer printer) {
        try
        {
            // The connection is checked before Begin, so no job is opened when the printer is
            // unreachable. The exception message comes from getStatusErrorMessage and ends up in
            // the Toast below, as in every print method here.
            if (BluetoothPrintDriver.IsNoConnection())
            {
                throw new Exception(getStatusErrorMessage(printer));
            }


            Calendar c0 = Calendar.getInstance();

            c0.set(1970,1,1);

            String line = "";
            // The rule has one dash per configured printer column. A printer set to 32 columns
            // gets a line of 32 dashes, and every rule on this slip uses the same string.
            for (int i = 0; i < printer.getNumberCols(); i++)
                line = line + "-";

            StringBuilder builder = new StringBuilder();

            // Begin opens the job. Everything queued from here until excute belongs to this one
            // printout.
            BluetoothPrintDriver.Begin();

            // Alignment mode 1 is set for the heading block and mode 0 for the body. Each mode
            // applies to the data queued after it, so the switch must come before the text it is
            // meant for.
            BluetoothPrintDriver.AddAlignMode((byte)1);


            BluetoothPrintDriver.ImportData("\r\n");

            // store info
            BluetoothPrintDriver.ImportData(store.getReceiptHeader());
            BluetoothPrintDriver.ImportData("\r\n");

            BluetoothPrintDriver.AddAlignMode((byte)0);
            BluetoothPrintDriver.ImportData("\r\n");

            // The heading is a rule, the item label in the left header columns, the amount label
            // in the right header columns, then another rule. It uses the same header widths that
            // printReceipt uses, which makes this slip a check of those settings.
            builder.append(line).append("\n");
            builder.append(Helper.paddingRight(activity.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(activity.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            builder.append("\n").append(line);

            BluetoothPrintDriver.ImportData(builder.toString());
            // The builder is emptied right after each flush so the next section does not send text
            // that was already queued.
            builder.delete(0, builder.length());

            // Three line feeds end every job in this class and leave blank paper below the last
            // printed line.
            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();

            // excute sends the queued job and ClearData follows it. Each method here calls them in
            // that order, and only on the success path.
            BluetoothPrintDriver.excute();
            BluetoothPrintDriver.ClearData();
        }
        catch (Exception ex)
        {
            // Any failure, including the no-connection exception above, is printed to the log and
            // shown as a short Toast with the exception message.
            ex.printStackTrace();
            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a job that holds only the ImportData byte call and three line feeds. It uses the same
     * byte call that printReceipt queues inside its own job after a cash payment. Returns true
     * once excute and ClearData have run, and false after a failure has been logged and shown.
     */
    public static boolean openDrawer(Context activity, Printer printer) {
        try
        {
            if (BluetoothPrintDriver.IsNoConnection())
            {
                throw new Exception(getStatusErrorMessage(printer));
            }
            // This job has no alignment or text calls, unlike the other print methods.
            BluetoothPrintDriver.Begin();
            BluetoothPrintDriver.ImportData(new byte[]{}, 5);
            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.excute();
            BluetoothPrintDriver.ClearData();
            // true only means the job reached excute and ClearData without an exception. Nothing
            // is read back from the printer.
            return true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Prints a customer receipt or check for a sales order in fixed sections: title, time and
     * staff header, customer and order number, an optional centred table or queue block, and the
     * item lines. Then come the summary rows and grand total, followed by either the payment
     * section with footer or, when no payment applies, only notes, collection and shipping
     * details. isReceipt switches the title and header labels, openDrawer and isReprint decide
     * whether the drawer bytes are queued, and paymentRateDescription labels a rate-based payment
     * charge.
     */
    public static boolean printReceipt(Context activity, Store store, Printer printer, SalesOrder order, boolean isReceipt, boolean openDrawer, boolean isReprint, String paymentRateDescription) {
        try
        {
            if (BluetoothPrintDriver.IsNoConnection())
            {
                throw new Exception(getStatusErrorMessage(printer));
            }

            // c0 is a fixed early calendar date that serves only as a lower bound. The payment due
            // date further down is printed only when it falls after c0.
            Calendar c0 = Calendar.getInstance();

            c0.set(1970,1,1);
            // numberFormat follows the device's default locale, so grouping and decimals change
            // with it. In a US English locale 12500 prints as 12,500 and 2.5 as 2.5.
            NumberFormat f = NumberFormat.getNumberInstance();
            NumberFormat inst = NumberFormat.getInstance(Locale.getDefault());
            NumberFormat numberFormat = inst;

            // Three date patterns are prepared. The one with seconds stamps the print time, the
            // minute pattern is for order times, and the date-only pattern is used for [HOT]
            // printers and for due and credit payment dates.
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
            SimpleDateFormat dateTimeFormatShort = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateGroupFormat = new SimpleDateFormat("dd MMM yyyy");

            String lineTemp = "";
            for (int i = 0; i < printer.getNumberCols(); i++)
            {
                lineTemp = lineTemp + "-";
            }
            final String line = lineTemp;

            StringBuilder builder = new StringBuilder();

            BluetoothPrintDriver.Begin();

            BluetoothPrintDriver.AddAlignMode((byte)1);


            BluetoothPrintDriver.ImportData("\r\n");

            // When the status check matches, the voided text is printed at zoom 16. Zoom is reset
            // to 0 before the title so only that banner is enlarged.
            if (order.getStatus().equals(""))
            {
                BluetoothPrintDriver.SetZoom((byte)16);
                BluetoothPrintDriver.ImportData(activity.getString(R.string.voided));
                BluetoothPrintDriver.SetZoom((byte)0);
                BluetoothPrintDriver.ImportData("\r\n");
            }

            // A receipt gets the not_receipt text instead of the store header when the store has
            // not chosen the normal check title, and it never gets the reprint marker. Every other
            // case prints the optional reprint line and then the store header.
            if (isReceipt && !store.isReceiptCheckTitleNormal())
            {
                BluetoothPrintDriver.ImportData(activity.getString(R.string.not_receipt));
            }
            else
            {
                if (isReprint)
                {
                    BluetoothPrintDriver.ImportData(activity.getString(R.string.reprint__));
                    BluetoothPrintDriver.ImportData("\r\n");
                }
                // title
                BluetoothPrintDriver.ImportData(store.getReceiptHeader());
            }
            BluetoothPrintDriver.ImportData("\r\n");

            BluetoothPrintDriver.AddAlignMode((byte)0);
            BluetoothPrintDriver.ImportData("\r\n");


            // remark is computed once and drives three later choices: what fills the right header
            // column, whether the centred table or queue blocks appear, and whether a QPON order
            // must be paid before its payment section is printed.
            String remark = order.getRemarkOrder(order);
            // Receipts label the second header pair as order time and served-by name; otherwise
            // the pair is sale time and cashier name. Both paths use the same left and right
            // header widths, so the values line up under their labels.
            if (isReceipt)
            {
                builder.append(Helper.paddingRight(activity.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
                builder.append(Helper.paddingLeft(activity.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
                builder.append("\n");
                // A printer whose name contains the [HOT] tag gets the date-only format in the
                // time column. All other printers show the date and time to the minute.
                if (!printer.getName().contains("[HOT]"))
                {
                    builder.append(Helper.paddingRight(dateTimeFormatShort.format(order.getOrderTime())   , printer.getReceiptHeaderLeftCols()));
                }
                else
                {
                    builder.append(Helper.paddingRight(dateGroupFormat.format(order.getOrderTime())   , printer.getReceiptHeaderLeftCols()));
                }
                builder.append(Helper.paddingLeft(order.getServeByName(), printer.getReceiptHeaderRightCols()));

            }
            else
            {
                builder.append(Helper.paddingRight(activity.getString(R.string.sale_time), printer.getReceiptHeaderLeftCols()));
                builder.append(Helper.paddingLeft(activity.getString(R.string.cashier), printer.getReceiptHeaderRightCols()));
                builder.append("\n");
                if (!printer.getName().contains("[HOT]"))
                {
                    builder.append(Helper.paddingRight(dateTimeFormatShort.format(order.getOrderTime())   , printer.getReceiptHeaderLeftCols()));
                }
                else
                {
                    builder.append(Helper.paddingRight(dateGroupFormat.format(order.getOrderTime())   , printer.getReceiptHeaderLeftCols()));
                }
                builder.append(Helper.paddingLeft(order.getCashierName(), printer.getReceiptHeaderRightCols()));
            }
            builder.append("\r\n");

            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            // The customer line appears only for a non-empty name; a null name and an empty name
            // are treated the same.
            if ((order.getCustomerName() != null && order.getCustomerName().length() > 0))
            {
                builder.append(String.format("", activity.getString(R.string.customer), order.getCustomerName())).append("\r\n");
            }

            // The order number takes the left header columns unless the store hides it. When it is
            // hidden or absent, the left columns are padded with an empty string so anything in
            // the right column keeps its position.
            if ((order.getOrderNo() != null && order.getOrderNo().length() > 0) && !store.isHideOrderNo())
            {
                builder.append(Helper.paddingRight(String.format("", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            }
            else
            {
                builder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }
            // The right column is filled in this order: the guest count, for resto mode with at
            // least one guest; else a remark that contains none of the eight channel keywords.
            // Keyword remarks are left for the centred block. For example, remark DINE-IN with
            // zero guests leaves the right column empty, while a free-text remark with zero guests
            // is printed here.
            if (store.isRestoMode() && order.getTotalGuest() > 0)
            {
                builder.append(Helper.paddingLeft(String.format("", order.getTotalGuest(), activity.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            }
            else if (remark != null && remark.length() > 0
                    && !remark.contains("QPON")
                    && !remark.contains("DINE-IN")
                    && !remark.contains("TAKE-AWAY")
                    && !remark.contains("DELIVERY")
                    && !remark.contains("GOFOOD")
                    && !remark.contains("GRABFOOD")
                    && !remark.contains("SHOPEEFOOD")
                    && !remark.contains("TRAVELOKA-EATS"))
            {
                builder.append(Helper.paddingLeft(remark, printer.getReceiptHeaderRightCols()));
            }
            // The header section ends with a rule, and the item and amount heading follows between
            // two more rules, all in one flush.
            builder.append("\n").append(line).append("\n");

            builder.append(Helper.paddingRight(activity.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(activity.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            builder.append("\n").append(line).append("\n");

            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            // qty adds up the quantity of every printed item line and later feeds the
            // number-of-items note. Lines of 2 and 1.5 give 3.5, because quantities are doubles
            // and are not rounded.
            double qty = 0;
            // All layout widths are read once from the printer record. Compact lines use the three
            // compact widths, full lines use the price, qty and amount widths, add-on lines use
            // the price width plus the combined qty-amount width, and summary rows use the label
            // and amount widths.
            final int _receiptCompactItemCols = printer.getReceiptCompactItemCols();
            final int _receiptCompactQtyCols = printer.getReceiptCompactQtyCols();
            final int _receiptCompactAmountCols = printer.getReceiptCompactAmountCols();
            final int _receiptItemPriceCols = printer.getReceiptItemPriceCols();
            final int _receiptItemQtyCols = printer.getReceiptItemQtyCols();
            final int _receiptItemAmountCols = printer.getReceiptItemAmountCols();
            final int _receiptItemQtyAmountCols = printer.getReceiptItemQtyAmountCols();
            final int _receiptSummaryLabelCols = printer.getReceiptSummaryLabelCols();
            final int _receiptSummaryAmountCols = printer.getReceiptSummaryAmountCols();

            // The centred block is printed only for resto-only stores, and only when there is
            // something to show: a channel keyword in the remark, a non-empty table number, or
            // queue numbering on the store.
            if (store.isRestoModeOnly() && ((remark != null &&
                    (remark.contains("QPON")
                            || remark.contains("DINE-IN")
                            || remark.contains("TAKE-AWAY")
                            || remark.contains("DELIVERY")
                            || remark.contains("GOFOOD")
                            || remark.contains("GRABFOOD")
                            || remark.contains("SHOPEEFOOD")
                            || remark.contains("TRAVELOKA-EATS")))
                    || (order.getTableNo() != null && order.getTableNo().length() > 0)
                    || store.isWithQueue()))
            {
                // The block is centred, and alignment returns to mode 0 after its flush so the
                // item lines print at body alignment.
                BluetoothPrintDriver.AddAlignMode((byte)1);

                // When the table number is present it is always part of the line. A keyword remark
                // is paired with it; otherwise a queue number may be, depending on the printer
                // name checks; otherwise the table number prints alone.
                if (order.getTableNo() != null && order.getTableNo().length() > 0)
                {
                    if (remark != null
                            && (remark.contains("QPON")
                            || remark.contains("DINE-IN")
                            || remark.contains("TAKE-AWAY")
                            || remark.contains("DELIVERY")
                            || remark.contains("GOFOOD")
                            || remark.contains("GRABFOOD")
                            || remark.contains("SHOPEEFOOD")
                            || remark.contains("TRAVELOKA-EATS")))
                    {
                        builder.append(String.format("", remark, order.getTableNo()));
                    }
                    else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0
                            && !printer.getName().contains(""))
                    {
                        // One of three queue number sources is chosen by printer name:
                        // Helper.getQueueNoMasking, getQueueNoMaskingAndReset, or plain
                        // getQueueNo. The same three-way choice recurs everywhere a queue number
                        // is printed in this class, so a change to it must be repeated in each
                        // place.
                        if (printer.getName().contains(""))
                        {
                            builder.append(String.format("", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                        }
                        else if (printer.getName().contains(""))
                        {
                            builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                        }
                        else
                        {
                            builder.append(String.format("", Helper.getQueueNo(store, order), order.getTableNo()));
                        }
                    }
                    else
                    {
                        builder.append(order.getTableNo());
                    }
                }
                else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0
                        && !printer.getName().contains(""))
                {
                    // Without a table number, the queue number is printed. A remark that contains
                    // a channel keyword is added beside it, and any other remark is left out of
                    // this line.
                    if (remark != null
                            && (remark.contains("QPON")
                            || remark.contains("DINE-IN")
                            || remark.contains("TAKE-AWAY")
                            || remark.contains("DELIVERY")
                            || remark.contains("GOFOOD")
                            || remark.contains("GRABFOOD")
                            || remark.contains("SHOPEEFOOD")
                            || remark.contains("TRAVELOKA-EATS")))
                    {
                        if (printer.getName().contains(""))
                        {
                            builder.append(String.format("", Helper.getQueueNoMasking(store, order), remark));
                        }
                        else if (printer.getName().contains(""))
                        {
                            builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order), remark));
                        }
                        else
                        {
                            builder.append(String.format("", Helper.getQueueNo(store, order), remark));
                        }
                    }
                    else
                    {
                        if (printer.getName().contains(""))
                        {
                            builder.append(String.format("", Helper.getQueueNoMasking(store, order)));
                        }
                        else if (printer.getName().contains(""))
                        {
                            builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
                        }
                        else
                        {
                            builder.append(String.format("", Helper.getQueueNo(store, order)));
                        }
                    }
                }
                else
                {
                    // The last fallback prints the remark text alone on the centred line.
                    builder.append(remark);
                }

                builder.append("\n");
                BluetoothPrintDriver.ImportData(builder.toString());
                builder.delete(0, builder.length());
                BluetoothPrintDriver.AddAlignMode((byte)0);
            }

            // A printer whose name carries the [MOD] tag lists items under cashier headings. Every
            // other printer uses the store's receipt item list, with quantities merged when the
            // store's merge setting is on. Both paths print each item identically apart from the
            // headings.
            if (printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]"))
            {
                // cashierNames comes from the order and selects which active items are listed. The
                // heading shown for each item is the name returned by order.getCashierName for
                // that item.
                List<String> cashierNames = order.getCashiersMod();

                List<SalesOrderItem> details = order.getActiveOrderItemsByModifiedBy(cashierNames);
                String lastCashier = "";
                // groupIdx counts items, not groups, so it is 0 only on the first item. That is
                // what adds the single blank line before the first cashier heading and no other.
                int groupIdx = 0;
                qty = 0d;
                for (SalesOrderItem item : details)
                {
                    qty += item.getQty();

                    String currCashier = order.getCashierName(item);

                    // A new heading starts whenever the cashier differs from the previous item's.
                    // Items must therefore arrive with each cashier's lines together: cashiers A,
                    // A, B give two headings, and A, B, A give three. lastCashier starts empty, so
                    // the first item opens a heading unless its cashier name is empty.
                    boolean isLastCashier = lastCashier.equals(currCashier);

                    if (!isLastCashier)
                    {
                        lastCashier = currCashier;
                    }

                    if (!isLastCashier)
                    {
                        if (groupIdx == 0)
                        {
                            builder.append("\n");
                        }
                        // The heading is flushed in three parts because alignment changes between
                        // them: a rule at the current mode, the upper-cased cashier name at mode
                        // 1, then a rule at mode 0.
                        builder.append(line).append("\n");
                        BluetoothPrintDriver.ImportData(builder.toString());
                        builder.delete(0, builder.length());

                        BluetoothPrintDriver.AddAlignMode((byte)1);
                        builder.append(lastCashier.toUpperCase());
                        BluetoothPrintDriver.ImportData(builder.toString());
                        builder.delete(0, builder.length());
                        BluetoothPrintDriver.AddAlignMode((byte)0);
                        builder.append(line).append("\n");
                        BluetoothPrintDriver.ImportData(builder.toString());
                        builder.delete(0, builder.length());
                    }

                    // The compact layout puts quantity, name and amount on one line. The full
                    // layout prints the name, an optional serial line and optional notes, then a
                    // price, quantity and amount line.
                    if (store.isReceiptCompact())
                    {
                        String itemName = item.getItemName();
                        if (item.getItemVariantName() != null
                                && item.getItemVariantName().length() > 0)
                            itemName = String.format("", item.getItemName(), item.getItemVariantName());

                        // Names longer than the compact item width are cut to one character less
                        // than the width. With 20 columns, a 25-character name keeps its first 19
                        // characters. A name exactly 20 characters long is kept whole.
                        if (itemName.length() > _receiptCompactItemCols)
                        {
                            itemName = itemName.substring(0, _receiptCompactItemCols - 1);
                        }

                        builder.append(Helper.paddingLeft(String.format("", numberFormat.format(item.getQty())), _receiptCompactQtyCols));
                        builder.append(Helper.paddingRight(itemName, _receiptCompactItemCols));
                        builder.append(Helper.paddingLeft(numberFormat.format(item.getAmount()), _receiptCompactAmountCols));
                        builder.append("\n");
                    }
                    else
                    {
                        if (item.getItemVariantName() != null
                                && item.getItemVariantName().length() > 0)
                            builder.append(String.format("", item.getItemName(), item.getItemVariantName()));
                        else
                            builder.append(item.getItemName());
                        builder.append("\n");

                        if (item.getSerialNo() != null && item.getSerialNo().length() > 0)
                        {
                            builder.append(String.format("",
                                    activity.getString(R.string.serial_no),
                                    item.getSerialNo()));
                            builder.append("\n");
                        }

                        // Item notes always print outside resto mode; in resto mode they print
                        // only when the store enables item notes on receipts.
                        if ((store.isRestoMode() && store.isReceiptPrintItemNotes()) || !store.isRestoMode())
                        {
                            if (item.getNotes() != null && item.getNotes().length() > 0)
                            {
                                builder.append(item.getNotes());
                                builder.append("\n");
                            }
                        }

                        builder.append(Helper.paddingLeft(String.format("", numberFormat.format(item.getPrice())), _receiptItemPriceCols));
                        builder.append(Helper.paddingRight(String.format("", numberFormat.format(item.getQty())), _receiptItemQtyCols));
                        builder.append(Helper.paddingLeft(numberFormat.format(item.getAmount()), _receiptItemAmountCols));
                        builder.append("\n");
                    }

                    // Combo components are listed unless the store hides them. Each line's
                    // quantity is the item quantity times the component quantity, so 2 combos
                    // holding 3 of a component show 6. A positive additional price from
                    // getAdditionalPrice selects the form of the line that includes that price.
                    if (!store.isReceiptHideComboItems() && item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0)
                    {
                        for (SalesOrderItemProduct p : item.getOrderItemProducts())
                        {
                            double addPrice = p.getAdditionalPrice(p);

                            String s = String.format("", numberFormat.format(item.getQty() * p.getQty()), p.getItemName());
                            if (addPrice > 0)
                                s = String.format("", numberFormat.format(item.getQty() * p.getQty()), p.getItemName(), numberFormat.format(addPrice));
                            if (p.getItemVariantName() != null
                                    && p.getItemVariantName().length() > 0)
                            {
                                s = String.format("", numberFormat.format(item.getQty() * p.getQty()), p.getItemName(), p.getItemVariantName());
                                if (addPrice > 0)
                                    s = String.format("", numberFormat.format(item.getQty() * p.getQty()), p.getItemName(), p.getItemVariantName(), numberFormat.format(addPrice));
                            }
                            builder.append(s).append("\n");
                        }
                    }

                    // The figure shown for each add-on is its extra quantity times the item
                    // quantity: extra 2 on an item of qty 3 shows 6. It is printed after the
                    // add-on price, in the combined qty-amount width.
                    if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0)
                    {
                        for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns())
                        {
                            double addOnAmount = addOn.getExtraQty(addOn) * item.getQty();
                            builder.append(Helper.paddingLeft(String.format("", numberFormat.format(addOn.getPrice())), _receiptItemPriceCols));
                            builder.append(Helper.paddingRight(String.format("", numberFormat.format(addOnAmount), addOn.getName()), _receiptItemQtyAmountCols));
                            builder.append("\n");
                        }
                    }

                    // An item discount line appears only for a positive discount amount. A
                    // positive discount rate selects the form that also shows getDiscountPct;
                    // otherwise only the amount is shown, under the name from
                    // Helper.getOrderItemDiscountName.
                    if (item.getDiscountAmount() > 0)
                    {
                        String discountName = Helper.getOrderItemDiscountName(item);

                        if (item.getDiscountRate() > 0)
                            builder.append(String.format("", discountName, numberFormat.format(item.getDiscountAmount()), numberFormat.format(item.getDiscountPct())));
                        else
                            builder.append(String.format("", discountName, numberFormat.format(item.getDiscountAmount())));
                        builder.append("\n");
                    }
                    groupIdx++;
                }
            }
            else
            {
                // The store's merge-quantity setting is passed to the order, which returns the
                // list to print. Each item is then laid out exactly as in the [MOD] path, without
                // cashier headings.
                List<SalesOrderItem> orderItemList = order.getReceiptActiveOrderItemList(store.isReceiptMergeQty());
                for (SalesOrderItem item : orderItemList)
                {
                    qty += item.getQty();
                    if (store.isReceiptCompact())
                    {
                        String itemName = item.getItemName();
                        if (item.getItemVariantName() != null
                                && item.getItemVariantName().length() > 0)
                            itemName = String.format("", item.getItemName(), item.getItemVariantName());

                        if (itemName.length() > _receiptCompactItemCols)
                        {
                            itemName = itemName.substring(0, _receiptCompactItemCols - 1);
                        }

                        builder.append(Helper.paddingLeft(String.format("", numberFormat.format(item.getQty())), _receiptCompactQtyCols));
                        builder.append(Helper.paddingRight(itemName, _receiptCompactItemCols));
                        builder.append(Helper.paddingLeft(numberFormat.format(item.getAmount()), _receiptCompactAmountCols));
                        builder.append("\n");
                    }
                    else
                    {
                        if (item.getItemVariantName() != null
                                && item.getItemVariantName().length() > 0)
                            builder.append(String.format("", item.getItemName(), item.getItemVariantName()));
                        else
                            builder.append(item.getItemName());
                        builder.append("\n");

                        if (item.getSerialNo() != null && item.getSerialNo().length() > 0)
                        {
                            builder.append(String.format("",
                                    activity.getString(R.string.serial_no),
                                    item.getSerialNo()));
                            builder.append("\n");
                        }

                        if ((store.isRestoMode() && store.isReceiptPrintItemNotes()) || !store.isRestoMode())
                        {
                            if (item.getNotes() != null && item.getNotes().length() > 0)
                            {
                                builder.append(item.getNotes());
                                builder.append("\n");
                            }
                        }

                        builder.append(Helper.paddingLeft(String.format("", numberFormat.format(item.getPrice())), _receiptItemPriceCols));
                        builder.append(Helper.paddingRight(String.format("", numberFormat.format(item.getQty())), _receiptItemQtyCols));
                        builder.append(Helper.paddingLeft(numberFormat.format(item.getAmount()), _receiptItemAmountCols));
                        builder.append("\n");
                    }

                    if (!store.isReceiptHideComboItems() && item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0)
                    {
                        for (SalesOrderItemProduct p : item.getOrderItemProducts())
                        {
                            double addPrice = p.getAdditionalPrice(p);

                            String s = String.format("", numberFormat.format(item.getQty() * p.getQty()), p.getItemName());
                            if (addPrice > 0)
                                s = String.format("", numberFormat.format(item.getQty() * p.getQty()), p.getItemName(), numberFormat.format(addPrice));
                            if (p.getItemVariantName() != null
                                    && p.getItemVariantName().length() > 0)
                            {
                                s = String.format("", numberFormat.format(item.getQty() * p.getQty()), p.getItemName(), p.getItemVariantName());
                                if (addPrice > 0)
                                    s = String.format("", numberFormat.format(item.getQty() * p.getQty()), p.getItemName(), p.getItemVariantName(), numberFormat.format(addPrice));
                            }
                            builder.append(s).append("\n");
                        }
                    }

                    if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0)
                    {
                        for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns())
                        {
                            double addOnAmount = addOn.getExtraQty(addOn) * item.getQty();
                            builder.append(Helper.paddingLeft(String.format("", numberFormat.format(addOn.getPrice())), _receiptItemPriceCols));
                            builder.append(Helper.paddingRight(String.format("", numberFormat.format(addOnAmount), addOn.getName()), _receiptItemQtyAmountCols));
                            builder.append("\n");
                        }
                    }

                    if (item.getDiscountAmount() > 0)
                    {
                        String discountName = Helper.getOrderItemDiscountName(item);

                        if (item.getDiscountRate() > 0)
                            builder.append(String.format("", discountName, numberFormat.format(item.getDiscountAmount()), numberFormat.format(item.getDiscountPct())));
                        else
                            builder.append(String.format("", discountName, numberFormat.format(item.getDiscountAmount())));
                        builder.append("\n");
                    }
                }
            }
            // The item lines from either path are sent in one flush after the loop.
            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            builder.append(line).append("\n");

            // The subtotal row comes from getOrderAmount and starts the summary block. The label
            // and amount widths used here apply to every summary row that follows.
            builder.append(Helper.paddingRight(activity.getString(R.string.subtotal), _receiptSummaryLabelCols));
            builder.append(Helper.paddingLeft(numberFormat.format(order.getOrderAmount()), _receiptSummaryAmountCols));
            builder.append("\n");

            // Coupon rows come from the order for the QPON coupons applied to it. A null or empty
            // result adds no rows and does not set printLine.
            List<QponPrint> couponApplied = order.getCouponAppliedByQpon(activity, order);
            // printLine records whether any adjustment row between the subtotal and the grand
            // total was added. It is one of the conditions for the extra rule above the grand
            // total.
            boolean printLine = false;

            // The order discount label is the discount name when one is set. Otherwise it is Disc.
            // with the percentage, so 10 becomes Disc. 10%, or the bare Disc. label when there is
            // no percentage.
            if (order.getDiscountAmount() > 0)
            {
                if (order.getDiscountName() != null && order.getDiscountName().length() > 0)
                    builder.append(Helper.paddingRight(order.getDiscountName(), _receiptSummaryLabelCols));
                else
                {
                    if (order.getDiscountPct() > 0)
                        builder.append(Helper.paddingRight(String.format("Disc. %s%%", numberFormat.format(order.getDiscountPct())), _receiptSummaryLabelCols));
                    else
                        builder.append(Helper.paddingRight("Disc. ", _receiptSummaryLabelCols));
                }
                builder.append(Helper.paddingLeft(String.format("", numberFormat.format(order.getDiscountAmount())), _receiptSummaryAmountCols));
                builder.append("\n");
                printLine = true;
            }

            if (couponApplied != null && couponApplied.size() > 0)
            {
                for (QponPrint q : couponApplied)
                {
                    builder.append(Helper.paddingRight(q.getCouponName(), _receiptSummaryLabelCols));
                    builder.append(Helper.paddingLeft(String.format("", numberFormat.format(q.getCouponAmount())), _receiptSummaryAmountCols));
                    builder.append("\n");
                }
            }
            // A blank line follows the coupon rows, and the presence of coupons sets printLine.
            if (couponApplied != null && couponApplied.size() > 0)
            {
                builder.append("\n");
                printLine = true;
            }

            // Service charge gets its own row only when it is not included in prices and its
            // amount is positive. The included case is printed as a note inside the payment
            // section instead.
            if (!store.isServiceChargeIncluded())
            {
                if (order.getServiceChargeAmount() > 0)
                {
                    if (printer.getName().contains("")
                            || printer.getName().contains(""))
                    {
                        builder.append(Helper.paddingRight(String.format("", activity.getString(R.string.service_charge)), _receiptSummaryLabelCols));
                    }
                    else
                    {
                        builder.append(Helper.paddingRight(String.format("", activity.getString(R.string.service_charge), numberFormat.format(order.getServiceChargePct())), _receiptSummaryLabelCols));
                    }
                    builder.append(Helper.paddingLeft(String.format("", numberFormat.format(order.getServiceChargeAmount())), _receiptSummaryAmountCols));
                    builder.append("\n");
                    printLine = true;
                }
            }

            // The shipping row appears only for a positive cost. The same cost is added to the
            // first payment amount for payment modes 16 and 17.
            if (order.getShippingCost() > 0)
            {
                builder.append(Helper.paddingRight(activity.getString(R.string.shipping), _receiptSummaryLabelCols));
                builder.append(Helper.paddingLeft(String.format("", numberFormat.format(order.getShippingCost())), _receiptSummaryAmountCols));
                builder.append("\n");
                printLine = true;
            }

            // The tax row appears only for a positive tax amount. Its label uses the store's tax
            // name, and a printer name check decides whether the order's tax percentage is shown
            // with it.
            if (order.getTaxAmount() > 0)
            {
                if (printer.getName().contains(""))
                {
                    builder.append(Helper.paddingRight(String.format("", store.getTaxName()), _receiptSummaryLabelCols));
                }
                else
                {
                    builder.append(Helper.paddingRight(String.format("", store.getTaxName(), numberFormat.format(order.getTaxPct())), _receiptSummaryLabelCols));
                }
                builder.append(Helper.paddingLeft(String.format("", numberFormat.format(order.getTaxAmount())), _receiptSummaryAmountCols));
                builder.append("\n");
                printLine = true;
            }

            // The redeemed loyalty value is shown as an amount, with the number of redeemed points
            // formatted into the label.
            if (order.getRedeemedAmount() > 0)
            {
                builder.append(Helper.paddingRight(String.format("", activity.getString(R.string.redeemed), numberFormat.format(order.getRedeemedPoints())), _receiptSummaryLabelCols));
                builder.append(Helper.paddingLeft(String.format("", numberFormat.format(order.getRedeemedAmount())), _receiptSummaryAmountCols));
                builder.append("\n");
                printLine = true;
            }

            // flat payment charge, only when no charge rate applies
            if (order.getPaymentChargeRate() == 0)
            {
                // This amount is printed without a percentage. Rate-based charges print further
                // down, after rounding.
                if (order.getPaymentChargeAmount() > 0)
                {
                    builder.append(Helper.paddingRight(String.format("", activity.getString(R.string.payment_charge)), _receiptSummaryLabelCols));
                    builder.append(Helper.paddingLeft(String.format("", numberFormat.format(order.getPaymentChargeAmount())), _receiptSummaryAmountCols));
                    builder.append("\n");
                    printLine = true;
                }
            }

            // The online transaction fee is used only when the order has no payment charge amount,
            // so at most one of the three charge rows prints. Rate 0 and amount 2000 gives the
            // flat row; rate above 0 and amount 2000 gives the rate row; amount 0 with a fee of
            // 1500 gives the fee row.
            if (order.getPaymentChargeAmount() == 0)
            {
                double onlineTransFeeAmount = order.getOnlineTransFeeAmount();
                if (onlineTransFeeAmount > 0)
                {
                    builder.append(Helper.paddingRight(String.format("", activity.getString(R.string.payment_charge)), _receiptSummaryLabelCols));
                    builder.append(Helper.paddingLeft(String.format("", numberFormat.format(onlineTransFeeAmount)), _receiptSummaryAmountCols));
                    builder.append("\n");
                    printLine = true;
                }
            }

            // Rounding prints for any non-zero value and is negated for display: a rounded amount
            // of 200 appears as -200, and -300 appears as 300.
            if (order.getRoundedAmount() != 0)
            {
                builder.append(Helper.paddingRight(activity.getString(R.string.rounding), _receiptSummaryLabelCols));
                builder.append(Helper.paddingLeft(String.format("", numberFormat.format(order.getRoundedAmount() * -1)), _receiptSummaryAmountCols));
                builder.append("\n");
                printLine = true;
            }

            // The rate-based charge is labelled with the caller's paymentRateDescription and the
            // order's charge percentage. It sits after rounding, just above the grand total.
            if (order.getPaymentChargeRate() > 0 && order.getPaymentChargeAmount() > 0)
            {
                builder.append(Helper.paddingRight(String.format("", paymentRateDescription, order.getPaymentChargePct()), _receiptSummaryLabelCols));
                builder.append(Helper.paddingLeft(String.format("", numberFormat.format(order.getPaymentChargeAmount())), _receiptSummaryAmountCols));
                builder.append("\n");
                printLine = true;
            }

            // An extra rule before the grand total is added only when an adjustment row was
            // printed and an inclusive note will follow. The note applies when prices include tax
            // or service charge, the order's own amount for it is 0, and the store percentage is
            // positive.
            if (printLine && ((store.isPriceTaxIncluded() && (order.getTaxAmount() == 0d) && store.getTaxPercent() > 0) || (store.isServiceChargeIncluded() && (order.getServiceChargeAmount() == 0d) && store.getServiceChargePercent() > 0)))
            {
                builder.append(line).append("\n");
            }

            builder.append(Helper.paddingRight(activity.getString(R.string.grand_total), _receiptSummaryLabelCols));
            // The grand total carries the order's currency symbol and is the last line of the
            // summary flush.
            builder.append(Helper.paddingLeft(String.format("", order.getCurrencySymbol(), numberFormat.format(order.getTotalAmount())), _receiptSummaryAmountCols));
            builder.append("\n");

            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            // QPON orders show payment details only once paid
            if (remark != null && remark.contains("QPON")
                    ? order.getPaymentModeId() > 0 && order.isPaid()
                    : order.getPaymentModeId() > 0)
            {
                // The Grab-funded promo is shown as a negative row and is also taken off the first
                // payment amount below.
                double grabPromo = order.getGrabFundPromo();
                if (grabPromo > 0d)
                {
                    builder.append(Helper.paddingRight("Grab Promo", _receiptSummaryLabelCols));
                    builder.append(Helper.paddingLeft(String.format("", numberFormat.format(grabPromo * -1)), _receiptSummaryAmountCols));
                    builder.append("\n");
                }


                builder.append(Helper.paddingRight(order.getPaymentModeName(), _receiptSummaryLabelCols));

                // The first payment amount is worked out in three steps. Cash (mode 1) with no
                // second payment uses the tendered amount; modes 16 and 17 add the shipping cost;
                // then the promo is subtracted, unless that would go negative. For example, a
                // payment of 50000 with a 5000 promo shows 45000, while a 60000 promo leaves
                // 50000.
                double paymentAmount = order.getPaymentAmount();
                if (order.getPaymentModeId() == 1 && order.getPaymentModeId2() == 0)
                {
                    paymentAmount = order.getTenderedAmount();
                }
                if (order.getPaymentModeId() == 16 || order.getPaymentModeId() == 17)
                {
                    if (order.getShippingCost() >= 0)
                    {
                        paymentAmount += order.getShippingCost();
                    }
                }
                double diff = paymentAmount - grabPromo;
                if (diff >= 0) paymentAmount = diff;

                builder.append(Helper.paddingLeft(String.format("", order.getCurrencySymbol(), numberFormat.format(paymentAmount)), _receiptSummaryAmountCols));
                builder.append("\n");
                // A payment reference line appears only when it is non-empty; the second payment
                // follows the same rule.
                if (order.getPaymentRef() != null && order.getPaymentRef().length() > 0)
                {
                    builder.append(String.format("Ref : %s", order.getPaymentRef()));
                    builder.append("\n");
                }

                // The due date prints only when it is set and falls after the c0 bound, together
                // with a printer name check.
                if (!printer.getName().contains("") && order.getPaymentDueDate() != null && order.getPaymentDueDate().after(c0.getTime()))
                {
                    builder.append(String.format("", activity.getString(R.string.payment_due_date), dateGroupFormat.format(order.getPaymentDueDate())));
                    builder.append("\n");
                }

                // A second payment mode adds its own row. When it is cash (mode 1) the amount
                // comes from getAmountDualPayment2 rather than getPaymentAmount2.
                if (order.getPaymentModeId2() > 0)
                {
                    paymentAmount = order.getPaymentAmount2();
                    if (order.getPaymentModeId2() == 1) paymentAmount = order.getAmountDualPayment2();
                    builder.append(Helper.paddingRight(order.getPaymentModeName2(), _receiptSummaryLabelCols));
                    builder.append(Helper.paddingLeft(String.format("", order.getCurrencySymbol(), numberFormat.format(paymentAmount)), _receiptSummaryAmountCols));
                    builder.append("\n");
                    if (order.getPaymentRef2() != null && order.getPaymentRef2().length() > 0)
                    {
                        builder.append(String.format("Ref : %s", order.getPaymentRef2()));
                        builder.append("\n");
                    }
                }

                // When credit has been paid, each credit payment is listed with its date, followed
                // by the outstanding balance: the total minus the credit paid. A total of 100000
                // with 40000 paid shows 60000.
                if (order.getCreditPaymentAmount() > 0)
                {
                    for (CreditPayment credit : order.getCreditPayments())
                    {
                        builder.append(Helper.paddingRight(credit.getPaymentModeName(), _receiptSummaryLabelCols));
                        builder.append(Helper.paddingLeft(String.format("", order.getCurrencySymbol(), numberFormat.format(credit.getPaymentAmount())), _receiptSummaryAmountCols));
                        builder.append("\n");
                        builder.append(String.format("", activity.getString(R.string.payment_date), dateGroupFormat.format(credit.getPaymentDate())));
                        builder.append("\n");
                    }
                    double outstanding = order.getTotalAmount() - order.getCreditPaymentAmount();
                    builder.append(Helper.paddingRight(activity.getString(R.string.outstanding_amount), _receiptSummaryLabelCols));
                    builder.append(Helper.paddingLeft(String.format("", order.getCurrencySymbol(), numberFormat.format(outstanding)), _receiptSummaryAmountCols));
                    builder.append("\n");
                }

                // The change row appears only when the change is positive.
                if (order.getChangeAmount() > 0)
                {
                    builder.append(Helper.paddingRight(activity.getString(R.string.change_due), _receiptSummaryLabelCols));
                    builder.append(Helper.paddingLeft(String.format("", order.getCurrencySymbol(), numberFormat.format(order.getChangeAmount())), _receiptSummaryAmountCols));
                    builder.append("\n");
                }

                // The payment rows are flushed here because the DPP section that follows sends its
                // own flush.
                BluetoothPrintDriver.ImportData(builder.toString());
                builder.delete(0, builder.length());
                // The DPP line, from getDPPTaxAmount, appears under a rule when prices include
                // tax, the order has no separate tax amount and the store tax percentage is
                // positive. A printer name check also applies.
                if (!printer.getName().contains("") && store.isPriceTaxIncluded() && (order.getTaxAmount() == 0d) && store.getTaxPercent() > 0)
                {
                    builder.append(line).append("\n");

                    double dpp = order.getDPPTaxAmount(store);

                    builder.append(Helper.paddingRight(activity.getString(R.string.dpp), _receiptSummaryLabelCols));
                    builder.append(Helper.paddingLeft(String.format("", order.getCurrencySymbol(), numberFormat.format(dpp)), _receiptSummaryAmountCols));
                    builder.append("\n");
                    BluetoothPrintDriver.ImportData(builder.toString());
                    builder.delete(0, builder.length());
                }

                // The inclusive tax note uses the same inclusive-tax condition but is left out for
                // deposit orders. It starts with a blank line.
                if (store.isPriceTaxIncluded() && (order.getTaxAmount() == 0d) && store.getTaxPercent() > 0 && !order.isDeposit())
                {
                    builder.append("\n");
                    if (!printer.getName().contains("") && !printer.getName().contains(""))
                    {
                        builder.append(String.format("", activity.getString(R.string.inclusive), store.getTaxName(), numberFormat.format(store.getTaxPercent()), order.getCurrencySymbol(), numberFormat.format(order.getInclusiveTaxAmount(store))));
                    }
                    else
                    {
                        builder.append(String.format("", activity.getString(R.string.inclusive), store.getTaxName()));
                    }
                    builder.append("\n");
                }

                // The inclusive service charge note follows the same pattern. It adds its own
                // blank line first only when the store does not include tax in prices.
                if (store.isServiceChargeIncluded() && (order.getServiceChargeAmount() == 0d) && store.getServiceChargePercent() > 0)
                {
                    if (!store.isPriceTaxIncluded())
                    {
                        builder.append("\n");
                    }

                    String s = String.format("", activity.getString(R.string.incl), activity.getString(R.string.service_charge));
                    if (!printer.getName().contains("") && !printer.getName().contains(""))
                    {
                        s = String.format("", s, numberFormat.format(store.getServiceChargePercent()), order.getCurrencySymbol(), numberFormat.format(order.getInclusiveServiceChargeAmount(store)));
                    }
                    else
                    {
                        s = String.format("", s, order.getCurrencySymbol(), numberFormat.format(order.getInclusiveServiceChargeAmount(store)));
                    }

                    builder.append(s);
                    builder.append("\n");
                }

                // The number-of-items note uses the qty added up over the printed item lines,
                // formatted with the same locale number format.
                if (store.isReceiptPrintNumberItems())
                {
                    String itemCountNote = String.format("", activity.getString(R.string.number_of_items), numberFormat.format(qty));
                    builder.append("\n").append(itemCountNote).append("\n");
                }

                if (order.getNotes() != null && order.getNotes().length() > 0)
                {
                    builder.append("\n").append(order.getNotes()).append("\n");
                }

                // Collection info prints only when the store shows it and getCollectionInfo
                // returns non-empty text.
                if (store.isShowCollect())
                {
                    String collectInfo = order.getCollectionInfo(activity);
                    if (collectInfo != null && collectInfo.length() > 0)
                    {
                        builder.append("\n").append(collectInfo);
                    }
                }

                // The shipping block appears only when there is an address. The recipient line
                // with optional phone is printed only when a recipient is set, and subdistrict,
                // city and postal code are each added only when present.
                if (order.getShippingAddress() != null && order.getShippingAddress().length() > 0)
                {
                    builder.append("\n").append(String.format("", activity.getString(R.string.shipping_to)));
                    if (order.getShippingTo() != null && order.getShippingTo().length() > 0)
                    {
                        builder.append("\n");
                        if (order.getShippingPhone() != null && order.getShippingPhone().length() > 0)
                        {
                            builder.append(String.format("", order.getShippingTo(), order.getShippingPhone()));
                        }
                        else
                        {
                            builder.append(String.format("", order.getShippingTo()));
                        }
                    }
                    builder.append("\n");
                    builder.append(String.format("", order.getShippingAddress()));
                    if (order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0)
                    {
                        builder.append("\n").append(String.format("", order.getShippingSubdistrictName()));
                    }
                    if (order.getShippingCityName() != null && order.getShippingCityName().length() > 0)
                    {
                        builder.append("\n").append(String.format("", order.getShippingCityName()));
                    }
                    if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0)
                    {
                        builder.append(String.format("", order.getShippingPostalCode()));
                    }
                    builder.append("\n");
                }

                // Loyalty rows need a store with points, an order with a customer id above 0, and
                // beginning or balance points above 0. Redeemed points get a row only when
                // positive.
                if (store.isWithLPoint())
                {
                    if (order.getCustomerId() > 0 && (order.getBeginningPoints() > 0 || order.getBalancePoints() > 0))
                    {
                        builder.append("\n");
                        builder.append(Helper.paddingRight(activity.getString(R.string.beginning_points), _receiptSummaryLabelCols));
                        builder.append(Helper.paddingLeft(String.format("", numberFormat.format(order.getBeginningPoints())), _receiptSummaryAmountCols));
                        builder.append("\n");
                        builder.append(Helper.paddingRight(activity.getString(R.string.earned_points), _receiptSummaryLabelCols));
                        builder.append(Helper.paddingLeft(String.format("", numberFormat.format(order.getEarnedPoints())), _receiptSummaryAmountCols));
                        builder.append("\n");
                        if (order.getRedeemedPoints() > 0)
                        {
                            builder.append(Helper.paddingRight(activity.getString(R.string.redeemed_points), _receiptSummaryLabelCols));
                            builder.append(Helper.paddingLeft(String.format("", numberFormat.format(order.getRedeemedPoints())), _receiptSummaryAmountCols));
                            builder.append("\n");
                        }
                        builder.append(Helper.paddingRight(activity.getString(R.string.total_points), _receiptSummaryLabelCols));
                        builder.append(Helper.paddingLeft(String.format("", numberFormat.format(order.getBalancePoints())), _receiptSummaryAmountCols));
                        builder.append("\n");
                    }
                }

                // Deposit top-up orders print the beginning deposit, the top-up and the resulting
                // balance. Each getter has its own try block, so a null summary or a failing
                // getter prints 0 for that row instead of ending the receipt.
                if (order.isDeposit())
                {
                    DepositSummary depositSummary = order.getDepositSummary();

                    int depositBeginning = 0;
                    int topup = 0;
                    int balance = 0;
                    try { depositBeginning = depositSummary.getBeginning(); } catch (Exception e) { depositBeginning = 0; }
                    try { topup = depositSummary.getTopup(); } catch (Exception e) { topup = 0; }
                    try { balance = depositSummary.getBalance(); } catch (Exception e) { balance = 0; }

                    builder.append(Helper.paddingRight(activity.getString(R.string.beginning_deposit), _receiptSummaryLabelCols));
                    builder.append(Helper.paddingLeft(String.format("", numberFormat.format(depositBeginning)), _receiptSummaryAmountCols));
                    builder.append("\n");
                    builder.append(Helper.paddingRight(activity.getString(R.string.topup_deposit), _receiptSummaryLabelCols));
                    builder.append(Helper.paddingLeft(String.format("", numberFormat.format(topup)), _receiptSummaryAmountCols));
                    builder.append("\n");
                    builder.append(Helper.paddingRight(activity.getString(R.string.total_deposit), _receiptSummaryLabelCols));
                    builder.append(Helper.paddingLeft(String.format("", numberFormat.format(balance)), _receiptSummaryAmountCols));
                    builder.append("\n");
                }

                // Orders whose payment mode name is exactly Deposit print beginning, redeemed and
                // balance rows from the same DepositSummary, with the same fallback to 0.
                if (order.getPaymentModeName().equals("Deposit"))
                {
                    DepositSummary depositSummary = order.getDepositSummary();

                    int depositBeginning = 0;
                    int redeemed = 0;
                    int balance = 0;
                    try { depositBeginning = depositSummary.getBeginning(); } catch (Exception e) { depositBeginning = 0; }
                    try { redeemed = depositSummary.getTopup(); } catch (Exception e) { redeemed = 0; }
                    try { balance = depositSummary.getBalance(); } catch (Exception e) { balance = 0; }

                    builder.append(Helper.paddingRight(activity.getString(R.string.beginning_deposit), _receiptSummaryLabelCols));
                    builder.append(Helper.paddingLeft(String.format("", numberFormat.format(depositBeginning)), _receiptSummaryAmountCols));
                    builder.append("\n");
                    builder.append(Helper.paddingRight(activity.getString(R.string.redeemed_deposit), _receiptSummaryLabelCols));
                    builder.append(Helper.paddingLeft(String.format("", numberFormat.format(redeemed)), _receiptSummaryAmountCols));
                    builder.append("\n");
                    builder.append(Helper.paddingRight(activity.getString(R.string.total_deposit), _receiptSummaryLabelCols));
                    builder.append(Helper.paddingLeft(String.format("", numberFormat.format(balance)), _receiptSummaryAmountCols));
                    builder.append("\n");
                }

                // A served-by line is added when the store tracks servers or the serve-by id
                // differs from the cashier id.
                if (store.isTrackServer() || order.getServeById() != order.getCashierId())
                {
                    builder.append("\n");
                    builder.append(String.format("", activity.getString(R.string.served_by), order.getServeByName()));
                    builder.append("\n");
                }

                BluetoothPrintDriver.ImportData(builder.toString());
                builder.delete(0, builder.length());

                BluetoothPrintDriver.ImportData("\r\n");


                // A bold, centred table or queue line is repeated above the footer for resto-only
                // stores. It uses the same triggers as the top block, together with a printer name
                // check.
                if (printer.getName().contains("") && store.isRestoModeOnly() && (
                        (remark != null
                                && (remark.contains("QPON")
                                || remark.contains("DINE-IN")
                                || remark.contains("TAKE-AWAY")
                                || remark.contains("DELIVERY")
                                || remark.contains("GOFOOD")
                                || remark.contains("GRABFOOD")
                                || remark.contains("SHOPEEFOOD")
                                || remark.contains("TRAVELOKA-EATS")))
                        || (order.getTableNo() != null && order.getTableNo().length() > 0)
                        || store.isWithQueue()))
                {
                    BluetoothPrintDriver.AddAlignMode((byte)1);
                    BluetoothPrintDriver.AddBold((byte)1);
                    if (order.getTableNo() != null && order.getTableNo().length() > 0)
                    {
                        if (remark == null || (remark != null
                                && (!remark.contains("QPON"))
                                || !remark.contains("DINE-IN")
                                || !remark.contains("TAKE-AWAY")
                                || !remark.contains("DELIVERY")
                                || !remark.contains("GOFOOD")
                                || !remark.contains("GRABFOOD")
                                || !remark.contains("SHOPEEFOOD")
                                || !remark.contains("TRAVELOKA-EATS")))
                            if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0)
                            {
                                if (printer.getName().contains(""))
                                {
                                    builder.append(String.format("", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                }
                                else if (printer.getName().contains(""))
                                {
                                    builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                }
                                else
                                {
                                    builder.append(String.format("", Helper.getQueueNo(store, order), order.getTableNo()));
                                }
                            }
                    }
                    else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0)
                    {
                        // Without a table number, the queue number prints, followed by the remark
                        // only when the remark holds a channel keyword.
                        if (remark != null && (remark.contains("QPON")
                                || remark.contains("DINE-IN")
                                || remark.contains("TAKE-AWAY")
                                || remark.contains("DELIVERY")
                                || remark.contains("GOFOOD")
                                || remark.contains("GRABFOOD")
                                || remark.contains("SHOPEEFOOD")
                                || remark.contains("TRAVELOKA-EATS")))
                        {
                            if (printer.getName().contains(""))
                            {
                                builder.append(String.format("", Helper.getQueueNoMasking(store, order), remark));
                            }
                            else if (printer.getName().contains(""))
                            {
                                builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order), remark));
                            }
                            else
                            {
                                builder.append(String.format("", Helper.getQueueNo(store, order), remark));
                            }
                        }
                        else
                        {
                            if (printer.getName().contains(""))
                            {
                                builder.append(String.format("", Helper.getQueueNoMasking(store, order)));
                            }
                            else if (printer.getName().contains(""))
                            {
                                builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
                            }
                            else
                            {
                                builder.append(String.format("", Helper.getQueueNo(store, order)));
                            }
                        }
                    }
                    // Bold and alignment are reset after the flush, so the footer is not printed
                    // bold.
                    builder.append("\n\n");
                    BluetoothPrintDriver.ImportData(builder.toString());
                    builder.delete(0, builder.length());

                    BluetoothPrintDriver.AddBold((byte)0);

                    BluetoothPrintDriver.AddAlignMode((byte)0);
                }

                // The store footer is centred and printed only on this payment path.
                BluetoothPrintDriver.AddAlignMode((byte)1);
                BluetoothPrintDriver.ImportData(store.getReceiptFooter());
                BluetoothPrintDriver.ImportData("\r\n");
            }
            else
            {
                // When no payment section applies, there is no payment, points, deposit or footer
                // output. Only the item count, order notes, collection info and shipping details
                // follow.
                if (store.isReceiptPrintNumberItems())
                {
                    String itemCountNote = String.format("", activity.getString(R.string.number_of_items), numberFormat.format(qty));
                    builder.append("\n").append(itemCountNote).append("\n");
                }

                if (order.getNotes() != null && order.getNotes().length() > 0)
                {
                    builder.append("\n").append(order.getNotes()).append("\n");
                }

                if (store.isShowCollect())
                {
                    String collectInfo = order.getCollectionInfo(activity);
                    if (collectInfo != null && collectInfo.length() > 0)
                    {
                        builder.append("\n").append(collectInfo);
                    }
                }

                if (order.getShippingAddress() != null && order.getShippingAddress().length() > 0)
                {
                    builder.append("\n").append(String.format("", activity.getString(R.string.shipping_to)));
                    if (order.getShippingTo() != null && order.getShippingTo().length() > 0)
                    {
                        builder.append("\n");
                        if (order.getShippingPhone() != null && order.getShippingPhone().length() > 0)
                        {
                            builder.append(String.format("", order.getShippingTo(), order.getShippingPhone()));
                        }
                        else
                        {
                            builder.append(String.format("", order.getShippingTo()));
                        }
                    }
                    builder.append("\n");
                    builder.append(String.format("", order.getShippingAddress()));
                    if (order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0)
                    {
                        builder.append("\n").append(String.format("", order.getShippingSubdistrictName()));
                    }
                    if (order.getShippingCityName() != null && order.getShippingCityName().length() > 0)
                    {
                        builder.append("\n").append(String.format("", order.getShippingCityName()));
                    }
                    if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0)
                    {
                        builder.append(String.format("", order.getShippingPostalCode()));
                    }
                    builder.append("\n");
                }

                // Only this branch checks for an empty builder before flushing, since every part
                // of it is optional.
                if (builder.length() > 0)
                {
                    BluetoothPrintDriver.ImportData(builder.toString());
                    builder.delete(0, builder.length());
                }
            }

            // A print timestamp with seconds is added at alignment 0, depending on a printer name
            // check.
            if (printer.getName().contains(""))
            {
                BluetoothPrintDriver.AddAlignMode((byte)0);

                builder.append("\n");
                builder.append(String.format("", activity.getString(R.string.printed_), dateTimeFormat.format(new Date())));
                builder.append("\n");
                BluetoothPrintDriver.ImportData(builder.toString());
                builder.delete(0, builder.length());
            }

            // The drawer bytes are queued inside the receipt job when all three conditions hold:
            // cash (mode 1) was used in either payment with a positive amount, the caller asked
            // for it, and the print is not a reprint or the store allows drawer opening on
            // reprints. A cash reprint with that store setting on queues no drawer bytes.
            if (((order.getPaymentModeId() == 1 && order.getPaymentAmount() > 0) || (order.getPaymentModeId2() == 1 && order.getPaymentAmount2() > 0))
                    && openDrawer
                    && (!isReprint || !store.isDisableReprintOpenDrawer()))
            {
                BluetoothPrintDriver.ImportData(new byte[]{}, 5);
            }

            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();

            BluetoothPrintDriver.excute();
            BluetoothPrintDriver.ClearData();

            // true is returned only after excute and ClearData have run; the catch path returns
            // false.
            return true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    /**
     * Prints a refund slip for a SalesReturn. It has the same title rules as printReceipt plus a
     * refund line above the store header, then return time and cashier, customer and order number,
     * and the returned items. It ends with a summary of subtotal, an optional additional amount
     * and the grand total. There is no payment section, footer or drawer bytes.
     */
    public static boolean printRefund(Context activity, Store store, Printer printer, SalesReturn order, boolean isReceipt, boolean openDrawer, boolean isReprint) {
        try
        {
            if (BluetoothPrintDriver.IsNoConnection())
            {
                throw new Exception(getStatusErrorMessage(printer));
            }

            Calendar c0 = Calendar.getInstance();

            c0.set(1970,1,1);
            NumberFormat f = NumberFormat.getNumberInstance();
            NumberFormat i = NumberFormat.getInstance(Locale.getDefault());
            NumberFormat numberFormat = i;

            // Only the minute and date-only patterns exist here, and the return time uses the
            // minute pattern.
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateGroupFormat = new SimpleDateFormat("dd MMM yyyy");

            String line = "";
            for (int j = 0; j < printer.getNumberCols(); j++)
                line = line + "-";

            StringBuilder builder = new StringBuilder();

            BluetoothPrintDriver.Begin();
            BluetoothPrintDriver.AddAlignMode((byte)1);


            BluetoothPrintDriver.ImportData("\r\n");

            if (order.getStatus().equals(""))
            {
                BluetoothPrintDriver.SetZoom((byte)16);
                BluetoothPrintDriver.ImportData(activity.getString(R.string.voided));
                BluetoothPrintDriver.SetZoom((byte)0);
                BluetoothPrintDriver.ImportData("\r\n");
            }

            if (isReceipt && !store.isReceiptCheckTitleNormal())
            {
                BluetoothPrintDriver.ImportData(activity.getString(R.string.not_receipt));
            }
            else
            {
                if (isReprint)
                {
                    BluetoothPrintDriver.ImportData(activity.getString(R.string.reprint__));
                    BluetoothPrintDriver.ImportData("\r\n");
                }
                BluetoothPrintDriver.ImportData(activity.getString(R.string.refund__));
                BluetoothPrintDriver.ImportData("\r\n\n");

                // title
                BluetoothPrintDriver.ImportData(store.getReceiptHeader());
            }
            BluetoothPrintDriver.ImportData("\r\n");

            BluetoothPrintDriver.AddAlignMode((byte)0);
            BluetoothPrintDriver.ImportData("\r\n");



            // The header labels read order time and served by, but the values shown are the return
            // time and the cashier of the return.
            builder.append(Helper.paddingRight(activity.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(activity.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            builder.append("\n");
            builder.append(Helper.paddingRight(dateTimeFormat.format(order.getReturnTime())   , printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(order.getCashierName(), printer.getReceiptHeaderRightCols()));
            builder.append("\r\n");

            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            if ((order.getCustomerName() != null && order.getCustomerName().length() > 0))
            {
                builder.append(String.format("", activity.getString(R.string.customer), order.getCustomerName())).append("\r\n");
            }

            // As on the receipt, the order number respects the store's hide setting. No guest
            // count or remark is placed in the right column.
            if ((order.getOrderNo() != null && order.getOrderNo().length() > 0) && !store.isHideOrderNo())
            {
                builder.append(Helper.paddingRight(String.format("", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            }
            else
            {
                builder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            builder.append("\n").append(line).append("\n");

            builder.append(Helper.paddingRight(activity.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(activity.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            builder.append("\n").append(line).append("\n");

            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            final int _receiptCompactItemCols = printer.getReceiptCompactItemCols();
            final int _receiptCompactQtyCols = printer.getReceiptCompactQtyCols();
            final int _receiptCompactAmountCols = printer.getReceiptCompactAmountCols();
            final int _receiptItemPriceCols = printer.getReceiptItemPriceCols();
            final int _receiptItemQtyCols = printer.getReceiptItemQtyCols();
            final int _receiptItemAmountCols = printer.getReceiptItemAmountCols();
            final int _receiptItemQtyAmountCols = printer.getReceiptItemQtyAmountCols();
            final int _receiptSummaryLabelCols = printer.getReceiptSummaryLabelCols();
            final int _receiptSummaryAmountCols = printer.getReceiptSummaryAmountCols();

            double qty = 0;
            // Each returned item is printed in the compact or full layout as in printReceipt.
            // Combo components are not listed on refunds; only add-ons and discounts follow the
            // item.
            for (SalesReturnItem item : order.getReturnItems())
            {
                qty += item.getQty();

                if (store.isReceiptCompact())
                {
                    String itemName = item.getItemName();
                    if (item.getItemVariantName() != null
                            && item.getItemVariantName().length() > 0)
                        itemName = String.format("", item.getItemName(), item.getItemVariantName());

                    if (itemName.length() > _receiptCompactItemCols)
                    {
                        itemName = itemName.substring(0, _receiptCompactItemCols - 1);
                    }

                    builder.append(Helper.paddingLeft(String.format("", numberFormat.format(item.getQty())), _receiptCompactQtyCols));
                    builder.append(Helper.paddingRight(itemName, _receiptCompactItemCols));
                    builder.append(Helper.paddingLeft(numberFormat.format(item.getAmount()), _receiptCompactAmountCols));
                    builder.append("\n");
                }
                else
                {
                    if (item.getItemVariantName() != null
                            && item.getItemVariantName().length() > 0)
                        builder.append(String.format("", item.getItemName(), item.getItemVariantName()));
                    else
                        builder.append(item.getItemName());
                    builder.append("\n");

                    if (item.getSerialNo() != null && item.getSerialNo().length() > 0)
                    {
                        builder.append(String.format("",
                                activity.getString(R.string.serial_no),
                                item.getSerialNo()));
                        builder.append("\n");
                    }

                    if ((store.isRestoMode() && store.isReceiptPrintItemNotes()) || !store.isRestoMode())
                    {
                        if (item.getNotes() != null && item.getNotes().length() > 0)
                        {
                            builder.append(item.getNotes());
                            builder.append("\n");
                        }
                    }

                    builder.append(Helper.paddingLeft(String.format("", numberFormat.format(item.getPrice())), _receiptItemPriceCols));
                    builder.append(Helper.paddingRight(String.format("", numberFormat.format(item.getQty())), _receiptItemQtyCols));
                    builder.append(Helper.paddingLeft(numberFormat.format(item.getAmount()), _receiptItemAmountCols));
                    builder.append("\n");
                }

                if (item.getReturnItemAddOns() != null && item.getReturnItemAddOns().size() > 0)
                {
                    for (SalesReturnItemAddOn addOn : item.getReturnItemAddOns())
                    {
                        double addOnAmount = addOn.getExtraQty(addOn) * item.getQty();
                        builder.append(Helper.paddingLeft(String.format("", numberFormat.format(addOn.getPrice())), _receiptItemPriceCols));
                        builder.append(Helper.paddingRight(String.format("", numberFormat.format(addOnAmount), addOn.getName()), _receiptItemQtyAmountCols));
                        builder.append("\n");
                    }
                }

                // With a positive discount rate, the figure formatted next to the amount is
                // getDiscountRate itself.
                if (item.getDiscountAmount() > 0)
                {
                    String discountName = Helper.getOrderItemDiscountName(item);

                    if (item.getDiscountRate() > 0)
                        builder.append(String.format("", discountName, numberFormat.format(item.getDiscountAmount()), numberFormat.format(item.getDiscountRate())));
                    else
                        builder.append(String.format("", discountName, numberFormat.format(item.getDiscountAmount())));
                    builder.append("\n");
                }
            }
            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            builder.append(line).append("\n");

            builder.append(Helper.paddingRight(activity.getString(R.string.subtotal), _receiptSummaryLabelCols));
            builder.append(Helper.paddingLeft(numberFormat.format(order.getSubtotalAmount()), _receiptSummaryAmountCols));
            builder.append("\n");

            // The additional amount row appears only when positive. It is labelled with the
            // return's own description and shown with the currency symbol.
            if (order.getAdditionalAmount() > 0)
            {
                builder.append(Helper.paddingRight(order.getAdditionalDescription(), _receiptSummaryLabelCols));
                builder.append(Helper.paddingLeft(String.format("", order.getCurrencySymbol(), numberFormat.format(order.getAdditionalAmount())), _receiptSummaryAmountCols));
                builder.append("\n");
            }

            // The grand total comes from the return's getTotalAmount with its currency symbol and
            // is the last line before the feeds.
            builder.append(Helper.paddingRight(activity.getString(R.string.grand_total), _receiptSummaryLabelCols));
            builder.append(Helper.paddingLeft(String.format("", order.getCurrencySymbol(), numberFormat.format(order.getTotalAmount())), _receiptSummaryAmountCols));
            builder.append("\n");

            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();

            BluetoothPrintDriver.excute();
            BluetoothPrintDriver.ClearData();

            return true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    /**
     * Prints a payment QR slip: store header, a rule, the QR image converted to printer bytes, the
     * payment account name, and the amount with the order's currency id. paymentAmount is the
     * caller's figure; the amount is not read from the order.
     */
    public static boolean printPaymentQRCode(Context activity, Store store, Printer printer, SalesOrder order, Bitmap qrCode, String paymentAccountName, double paymentAmount)
    {
        try
        {
            if (BluetoothPrintDriver.IsNoConnection())
            {
                throw new Exception(getStatusErrorMessage(printer));
            }

            Calendar c0 = Calendar.getInstance();

            c0.set(1970,1,1);
            NumberFormat f = NumberFormat.getNumberInstance();
            NumberFormat i = NumberFormat.getInstance(Locale.getDefault());
            NumberFormat numberFormat = i;

            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateGroupFormat = new SimpleDateFormat("dd MMM yyyy");

            String line = "";
            for (int j = 0; j < printer.getNumberCols(); j++)
                line = line + "-";

            StringBuilder builder = new StringBuilder();

            BluetoothPrintDriver.Begin();
            BluetoothPrintDriver.AddAlignMode((byte)1);


            BluetoothPrintDriver.ImportData("\r\n");
            BluetoothPrintDriver.ImportData(store.getReceiptHeader());
            BluetoothPrintDriver.ImportData("\r\n");

            builder.append("\n");
            builder.append(line);
            builder.append("\n");
            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());
            // Helper.decodeBitmapQrCode turns the bitmap into bytes, which are queued with their
            // full length. A null result throws on the length read and ends in the Toast path.
            byte[] qrData = Helper.decodeBitmapQrCode(qrCode);
            BluetoothPrintDriver.ImportData(qrData, qrData.length);
            builder.append("\n");
            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            builder.append(paymentAccountName);
            builder.append("\n");
            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            builder.append(String.format("", order.getCurrencyId(), numberFormat.format(paymentAmount)));
            builder.append("\n");
            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());


            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();

            BluetoothPrintDriver.excute();
            BluetoothPrintDriver.ClearData();

            return true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    /**
     * Prints a coupon slip for a table: store header, a rule, the coupon code above its QR image,
     * and a validity line. validUntil is formatted to the minute and passed through String.format
     * into the valid_until_s string resource, which supplies the surrounding text.
     */
    public static boolean printQRQponTable(Context activity, Store store, Printer printer, Bitmap qrCode, Date validUntil, String couponCode)
    {
        try
        {
            if (BluetoothPrintDriver.IsNoConnection())
            {
                throw new Exception(getStatusErrorMessage(printer));
            }

            Calendar c0 = Calendar.getInstance();

            c0.set(1970,1,1);
            NumberFormat f = NumberFormat.getNumberInstance();
            NumberFormat i = NumberFormat.getInstance(Locale.getDefault());
            NumberFormat numberFormat = i;

            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateGroupFormat = new SimpleDateFormat("dd MMM yyyy");

            String line = "";
            for (int j = 0; j < printer.getNumberCols(); j++)
                line = line + "-";

            StringBuilder builder = new StringBuilder();

            BluetoothPrintDriver.Begin();
            BluetoothPrintDriver.AddAlignMode((byte)1);


            BluetoothPrintDriver.ImportData("\r\n");
            BluetoothPrintDriver.ImportData(store.getReceiptHeader());
            BluetoothPrintDriver.ImportData("\r\n");

            builder.append("\n");
            builder.append(line);
            builder.append("\n");
            builder.append(couponCode);
            builder.append("\n");
            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());
            byte[] qrData = Helper.decodeBitmapQrCode(qrCode);
            BluetoothPrintDriver.ImportData(qrData, qrData.length);
            builder.append("\n");
            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            builder.append(String.format(activity.getString(R.string.valid_until_s), dateTimeFormat.format(validUntil)));
            builder.append("\n");
            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();

            BluetoothPrintDriver.excute();
            BluetoothPrintDriver.ClearData();

            return true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    /**
     * Prints the printer's configured number of copies. A printer name check decides, for each
     * copy, between the label layout and the kitchen ticket layout, and both are called for a new
     * order, not additions or cancellations. The first copy that fails stops the loop and returns
     * false. Zero copies prints nothing and returns true.
     */
    public static boolean printReceiptGroup(Context activity, Store store, User currUser, Printer printer, SalesOrder order, boolean isReprint) {
        for (int idx = 0; idx < printer.getPrintCopies(); idx++)
        {
            if (printer.getName().contains(""))
            {
                if (!printLabelReceipt(activity, store, printer, order, false, false, isReprint))
                    return false;
            }
            else
            {
                if (!printReceiptGroup(activity, store, currUser, printer, order, false, false, isReprint))
                    return false;
            }
        }
        return true;
    }
    /**
     * Prints an additions ticket and then a cancellations ticket, each only when its flag is set.
     * The cancellations ticket is skipped when the additions ticket failed, so result holds the
     * first failure. With neither flag set, nothing prints and the result is true.
     */
    public static boolean printAdditionalCancelledReceiptGroup(Context activity, Store store, User currUser, Printer printer, SalesOrder order, boolean printAddition, boolean printCancelled) {
        boolean result = true;
        if (printAddition)
        {
            result = printReceiptGroup(activity, store, currUser, printer, order, true, false, false);
        }
        if (result && printCancelled)
        {
            result = printReceiptGroup(activity, store, currUser, printer, order, false, true, false);
        }
        return result;
    }
    /**
     * Appends one order item to the kitchen ticket text when it belongs to this printer, and
     * returns whether anything was appended. A printer with a null or empty product group list
     * accepts every item. Otherwise a plain item must match by product group id, and a combo
     * prints only the components whose group matches. Nothing is flushed here; the caller sends
     * the builder after its loop.
     */
    private static boolean populateOrderItemReceiptGroupTextData(Context activity, Printer printer, NumberFormat numberFormat, SalesOrderItem item, StringBuilder builder, String line, boolean isAddition, boolean isVoid)
    {
        boolean start = false;
        if (item.getProductComboId() > 0)
        {
            // the combo header is printed once, at the first product that belongs to this printer
            boolean first = true;
            for (SalesOrderItemProduct _p: item.getOrderItemProducts())
            {
                // matched only decides whether the combo header is due. The same group test is
                // repeated below as valid, which decides whether this component itself is printed.
                boolean matched = false;
                if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0)
                {
                    for (ProductGroup productGroup: printer.getValidProductGroups())
                    {
                        if (productGroup.getId() == _p.getProductGroupId())
                        {
                            matched = true;
                            break;
                        }
                    }
                }
                else
                {
                    matched = true;
                }

                if (matched)
                {
                    if (first)
                    {
                        builder.append("\n");
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                            builder.append(String.format("", item.getItemName(), item.getItemVariantName()));
                        else
                            builder.append(String.format("", item.getItemName()));
                    }
                    // Once any component has matched, first stays false for the rest of the loop.
                    // Later components are then tested one by one, and start turns true even if a
                    // later component is filtered out.
                    first = false;
                }

                if (!first)
                {
                    boolean valid = false;
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0)
                    {
                        for (ProductGroup productGroup: printer.getValidProductGroups())
                        {
                            if (_p.getProductGroupId() == productGroup.getId())
                            {
                                valid = true;
                                break;
                            }
                        }
                    }
                    else
                    {
                        valid = true;
                    }

                    if (valid)
                    {
                        builder.append("\n");
                        if (_p.getItemVariantName() != null && _p.getItemVariantName().length() > 0)
                            builder.append(String.format("", numberFormat.format(_p.getQty() * item.getQty()), _p.getItemName(), _p.getItemVariantName()));
                        else
                            builder.append(String.format("", numberFormat.format(_p.getQty() * item.getQty()), _p.getItemName()));
                        // Combo add-ons are printed under the component they belong to, matched by
                        // product id. When the name check selects the form with a quantity, that
                        // quantity is the extra quantity times the item quantity.
                        if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0)
                        {
                            for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns())
                            {
                                if (addOn.getProductId() == _p.getProductId())
                                {
                                    double addOnAmount = addOn.getExtraQty(addOn) * item.getQty();
                                    String _s = String.format("", addOn.getName());
                                    if (printer.getName().contains(""))
                                        _s = String.format("", numberFormat.format(addOnAmount), addOn.getName());
                                    builder.append("\n").append(_s);
                                }
                            }
                        }
                    }
                    start = true;
                }
            }

            // Combo notes and the trailing blank line are added only when at least one component
            // reached this printer, so a combo routed entirely elsewhere leaves no text on this
            // ticket.
            if (!first)
            {
                // Notes
                if (item.getFNotes() != null
                        && item.getFNotes().length() > 0)
                {
                    builder.append("\n");
                    builder.append(activity.getString(R.string.notes));
                    builder.append("\n");

                    if (printer.getName().contains(""))
                    {
                        builder.append(String.format("", item.getFNotes().toUpperCase()));
                    }
                    else
                    {
                        builder.append(item.getFNotes());
                    }

                    builder.append("\n");

                    if (printer.getName().contains(""))
                    {
                        builder.append(line).append("\n");
                    }
                }
                builder.append("\n");
            }
        }
        else
        {
            boolean valid = false;
            if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0)
            {
                for (ProductGroup productGroup: printer.getValidProductGroups())
                {
                    if (item.getProductGroupId() == productGroup.getId())
                    {
                        valid = true;
                        break;
                    }
                }
            }
            else
            {
                valid = true;
            }

            // For a plain item, the header, add-ons, notes and trailing blank line are all added
            // together or not at all.
            if (valid)
            {
                builder.append("\n");
                // The shown quantity comes from getQtyFreeItemExtra, which receives the addition
                // and void flags of the ticket. The add-on figures below still use item.getQty.
                if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                    builder.append(String.format("", numberFormat.format(item.getQtyFreeItemExtra(isAddition, isVoid)), item.getItemName(), item.getItemVariantName()));
                else
                    builder.append(String.format("", numberFormat.format(item.getQtyFreeItemExtra(isAddition, isVoid)), item.getItemName()));
                if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0)
                {
                    for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns())
                    {
                        double addOnAmount = addOn.getExtraQty(addOn) * item.getQty();
                        String _s = String.format("", addOn.getName());
                        if (printer.getName().contains(""))
                            _s = String.format("", numberFormat.format(addOnAmount), addOn.getName());
                        builder.append("\n").append(_s);
                    }
                }
                // Notes
                if (item.getFNotes() != null && item.getFNotes().length() > 0)
                {
                    builder.append("\n");
                    builder.append(activity.getString(R.string.notes));
                    builder.append("\n");

                    if (printer.getName().contains(""))
                    {
                        builder.append(String.format("", item.getFNotes().toUpperCase()));
                    }
                    else
                    {
                        builder.append(item.getFNotes());
                    }

                    builder.append("\n");

                    if (printer.getName().contains(""))
                    {
                        builder.append(line).append("\n");
                    }
                }
                builder.append("\n");

                start = true;
            }
        }
        return start;
    }
    /**
     * Prints one label per unit of each active order item that belongs to this printer. Each label
     * shows the queue number, a running label number out of the total, customer, item name, combo
     * components, add-ons, notes and the print time. The active items are walked twice, first to
     * total the quantity and then to print, so both passes must keep the same membership test or
     * the counts will disagree.
     */
    private static boolean printLabelReceipt(Context activity, Store store, Printer printer, SalesOrder order, boolean isAddition, boolean isVoid, boolean isCancel) {
        try
        {
            if (BluetoothPrintDriver.IsNoConnection())
            {
                throw new Exception(getStatusErrorMessage(printer));
            }

            Calendar c0 = Calendar.getInstance();

            c0.set(1970,1,1);
            NumberFormat f = NumberFormat.getNumberInstance();
            NumberFormat i = NumberFormat.getInstance(Locale.getDefault());
            NumberFormat numberFormat = i;

            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateGroupFormat = new SimpleDateFormat("dd MMM yyyy");

            StringBuilder builder = new StringBuilder();
            BluetoothPrintDriver.Begin();

            // Count the labels to print
            double totalPrintedQty = 0;
            // The first pass only sums quantities and queues nothing, so the total is known before
            // the first label shows it.
            for (SalesOrderItem item : order.getActiveOrderItemList())
            {
                boolean start = false;
                // Combo items always count. Plain items count when the printer has no product
                // groups or one of its groups matches the item's group.
                if (item.getProductComboId() <= 0)
                {
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0)
                    {
                        for (ProductGroup productGroup : printer.getValidProductGroups())
                        {
                            if (item.getProductGroupId() == productGroup.getId())
                            {
                                start = true;
                                break;
                            }
                        }
                    }
                    else
                    {
                        start = true;
                    }
                }
                else
                {
                    start = true;
                }
                if (start)
                {
                    totalPrintedQty = totalPrintedQty + item.getQty();
                }
            }

            BluetoothPrintDriver.AddAlignMode((byte)0);

            // labelNumber runs across all items rather than restarting per item. Items of qty 2
            // and 1 give labels 1, 2 and 3, each marked out of a total of 3.
            int labelNumber = 1;
            for (SalesOrderItem item : order.getActiveOrderItemList())
            {
                boolean start = false;
                if (item.getProductComboId() <= 0)
                {
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0)
                    {
                        for (ProductGroup productGroup : printer.getValidProductGroups())
                        {
                            if (item.getProductGroupId() == productGroup.getId())
                            {
                                start = true;
                                break;
                            }
                        }
                    }
                    else
                    {
                        start = true;
                    }
                }
                else
                {
                    start = true;
                }

                if (start)
                {
                    // One label is printed per unit of quantity: an item of qty 2 prints two
                    // labels that differ only in their number.
                    for (int idx = 0; idx < item.getQty(); idx++)
                    {
                        // Queue No.
                        if (printer.getName().contains(""))
                            builder.append(Helper.paddingRight(String.format("", Helper.getQueueNoMasking(store, order)), printer.getReceiptHeaderLeftCols()));
                        else if (printer.getName().contains(""))
                            builder.append(Helper.paddingRight(String.format("", Helper.getQueueNoMaskingAndReset(store, order)), printer.getReceiptHeaderLeftCols()));
                        else
                            builder.append(Helper.paddingRight(String.format("", Helper.getQueueNo(store, order)), printer.getReceiptHeaderLeftCols()));
                        builder.append(Helper.paddingLeft(String.format("", numberFormat.format(labelNumber), numberFormat.format(totalPrintedQty)), printer.getReceiptHeaderRightCols()));
                        builder.append("\n");
                        BluetoothPrintDriver.ImportData(builder.toString());
                        builder.delete(0, builder.length());
                        // Customer
                        if (order.getCustomerName() != null && order.getCustomerName().length() > 0)
                        {
                            builder.append(String.format("", activity.getString(R.string.customer), order.getCustomerName()));
                            builder.append("\n");
                            BluetoothPrintDriver.ImportData(builder.toString());
                            builder.delete(0, builder.length());
                        }
                        // Menu
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        {
                            builder.append(String.format("", item.getItemName(), item.getItemVariantName()));
                        }
                        else
                        {
                            builder.append(item.getItemName());
                        }
                        builder.append("\n");
                        BluetoothPrintDriver.ImportData(builder.toString());
                        builder.delete(0, builder.length());
                        // Combo
                        if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0)
                        {
                            for (SalesOrderItemProduct _p : item.getOrderItemProducts())
                            {
                                if (_p.getItemVariantName() != null && _p.getItemVariantName().length() > 0)
                                {
                                    builder.append(String.format("", numberFormat.format(item.getQty() * _p.getQty()), _p.getItemName(), _p.getItemVariantName()));
                                }
                                else
                                {
                                    builder.append(String.format("", numberFormat.format(item.getQty() * _p.getQty()), _p.getItemName()));
                                }
                                builder.append("\n");
                                BluetoothPrintDriver.ImportData(builder.toString());
                                builder.delete(0, builder.length());
                            }
                        }
                        // Add on
                        if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0)
                        {
                            for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns())
                            {
                                double addOnAmount = addOn.getExtraQty(addOn) * item.getQty();
                                String _s = String.format("", addOn.getName());
                                if (printer.getName().contains(""))
                                    _s = String.format("", numberFormat.format(addOnAmount), addOn.getName());
                                builder.append(_s);
                                builder.append("\n");
                                BluetoothPrintDriver.ImportData(builder.toString());
                                builder.delete(0, builder.length());
                            }
                        }
                        // Notes
                        if (item.getFNotes() != null && item.getFNotes().length() > 0)
                        {
                            if (printer.getName().contains(""))
                            {
                                builder.append(String.format("", item.getFNotes().toUpperCase()));
                            }
                            else
                            {
                                builder.append(String.format("", item.getFNotes()));
                            }
                            builder.append("\n");
                            BluetoothPrintDriver.ImportData(builder.toString());
                            builder.delete(0, builder.length());
                        }
                        // Datetime and paper feed
                        builder.append(dateTimeFormat.format(new Date()));
                        builder.append("\n");
                        // Blank lines after the print time space each label apart from the next
                        // one within the same job.
                        builder.append("\n\n\n\n\n");
                        BluetoothPrintDriver.ImportData(builder.toString());
                        builder.delete(0, builder.length());
                        labelNumber++;
                    }
                }
            }

            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();

            BluetoothPrintDriver.excute();
            BluetoothPrintDriver.ClearData();
            return true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    /**
     * Prints a kitchen ticket without prices for a new order, for additions (isAddition) or for
     * cancellations (isVoid). The flags choose the title, the order time and the item list, and
     * each item is passed through populateOrderItemReceiptGroupTextData. For resto dine-in orders
     * the list is split into a dine-in part and a take-away part, and the take-away part gets its
     * own heading.
     */
    private static boolean printReceiptGroup(Context activity, Store store, User currUser, Printer printer, SalesOrder order, boolean isAddition, boolean isVoid, boolean isReprint) {
        try
        {
            if (BluetoothPrintDriver.IsNoConnection())
            {
                throw new Exception(getStatusErrorMessage(printer));
            }

            Calendar c0 = Calendar.getInstance();

            c0.set(1970,1,1);
            NumberFormat f = NumberFormat.getNumberInstance();
            NumberFormat i = NumberFormat.getInstance(Locale.getDefault());
            NumberFormat numberFormat = i;

            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateGroupFormat = new SimpleDateFormat("dd MMM yyyy");

            String line = "";
            for (int j = 0; j < printer.getNumberCols(); j++)
                line = line + "-";

            // line0 is a fixed 15-dash rule used between the dine-in and take-away sections and
            // inside item notes, whatever the paper width.
            String line0 = "";
            for (int j = 0; j < 15; j++)
                line0 = line0 + "-";

            StringBuilder builder = new StringBuilder();

            BluetoothPrintDriver.Begin();
            BluetoothPrintDriver.AddAlignMode((byte)1);

            BluetoothPrintDriver.ImportData("\r\n");
            // The whole title block is printed at zoom 16, and zoom is reset to 0 before the store
            // name.
            BluetoothPrintDriver.SetZoom((byte)16);
            // A printer marked for the cashier prints a backup marker above the title.
            if (printer.isForCashier())
            {
                BluetoothPrintDriver.ImportData("* BACKUP PRINTER *");
                BluetoothPrintDriver.ImportData("\r\n");
            }
            if (printer.getName().contains(""))
            {
                BluetoothPrintDriver.ImportData(printer.getName().replace("", ""));
                BluetoothPrintDriver.ImportData("\r\n");
            }
            // The title is chosen in this order: additions first, then cancellations (from the
            // void flag or the status check), then new order, with reprints using a formatted form
            // of the new order text.
            if (isAddition)
            {
                BluetoothPrintDriver.ImportData(activity.getString(R.string.additionals));
            }
            else if (isVoid || (order.getStatus().equals("")))
            {
                BluetoothPrintDriver.ImportData(activity.getString(R.string.cancelled));
            }
            else
            {
                if (isReprint)
                    BluetoothPrintDriver.ImportData(String.format("", activity.getString(R.string.new_order)));
                else
                    BluetoothPrintDriver.ImportData(activity.getString(R.string.new_order));
            }
            BluetoothPrintDriver.SetZoom((byte)0);
            BluetoothPrintDriver.ImportData("\r\n");
            BluetoothPrintDriver.ImportData("\r\n");
            BluetoothPrintDriver.ImportData(store.getName());
            BluetoothPrintDriver.ImportData("\r\n");

            BluetoothPrintDriver.AddAlignMode((byte)0);
            BluetoothPrintDriver.ImportData("\r\n");





            String remark = order.getRemarkOrder(order);

            builder.append(Helper.paddingRight(activity.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(activity.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            builder.append("\n");

            // The order's serve-by name can be replaced by the current user's name, under a
            // printer name check, but only when that user has a non-empty name.
            String _serveByName = order.getServeByName();
            if (printer.getName().contains(""))
            {
                if (currUser != null
                        && currUser.getName() != null
                        && currUser.getName().length() > 0)
                {
                    _serveByName = currUser.getName();
                }
            }

            // The order is asked for the time that matches this ticket type, using the same
            // addition and void flags that select the items.
            builder.append(Helper.paddingRight(dateTimeFormat.format(order.getOrderTime(isAddition, isVoid)), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(_serveByName, printer.getReceiptHeaderRightCols()));
            builder.append("\n").append("\n");

            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            if ((order.getCustomerName() != null && order.getCustomerName().length() > 0))
            {
                builder.append(String.format("", activity.getString(R.string.customer), order.getCustomerName())).append("\n").append("\n");
            }

            // Unlike the customer receipt, the order number here does not follow the store's hide
            // setting.
            if (order.getOrderNo() != null && order.getOrderNo().length() > 0)
            {
                builder.append(Helper.paddingRight(String.format("", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            }
            else
            {
                builder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }
            if (store.isRestoMode() && order.getTotalGuest() > 0)
            {
                builder.append(Helper.paddingLeft(String.format("", order.getTotalGuest(), activity.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            }
            else if (remark != null && remark.length() > 0
                    && !remark.contains("QPON")
                    && !remark.contains("DINE-IN")
                    && !remark.contains("TAKE-AWAY")
                    && !remark.contains("DELIVERY")
                    && !remark.contains("GOFOOD")
                    && !remark.contains("GRABFOOD")
                    && !remark.contains("SHOPEEFOOD")
                    && !remark.contains("TRAVELOKA-EATS"))
            {
                builder.append(Helper.paddingLeft(remark, printer.getReceiptHeaderRightCols()));
            }
            builder.append("\n").append(line).append("\n");

            // Only the item heading is printed; kitchen tickets have no amount column.
            builder.append(activity.getString(R.string.item));
            builder.append("\n").append(line).append("\n");

            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            // Detail item
            if (!store.isPrintKitchenNormalFont())
            {
                // Item lines are printed at zoom 16 unless the store prefers the normal font for
                // kitchen prints.
                BluetoothPrintDriver.SetZoom((byte)16);
            }

            // itemNotPrinted stays true until a dine-in item reaches this printer. It decides
            // whether a rule separates the dine-in items from the take-away heading.
            boolean itemNotPrinted = true;

            RealmList<SalesOrderItem> details = null;

            RealmList<SalesOrderItem> takeAwayDetails = null;

            // The item source depends on the ticket type. In resto mode with the remark exactly
            // DINE-IN, the order returns two lists: index 0 for dine-in and index 1 for take-away.
            // Other additions use the managed or unmanaged variant depending on the order's Realm
            // isManaged state.
            if (isAddition)
            {
                if (store.isRestoMode() && remark != null && remark.equals("DINE-IN"))
                {
                    List<RealmList<SalesOrderItem>> list = order.getAdditionalOrderItemListDineInTakeAway();
                    details = list.get(0);
                    takeAwayDetails = list.get(1);
                }
                else
                {
                    if (order.isManaged())
                        details = order.getAdditionalOrderItemList();
                    else
                        details = order.getAdditionalOrderItemListNotManaged(order);
                }
            }
            else if (isVoid)
            {
                if (store.isRestoMode() && remark != null && remark.equals("DINE-IN"))
                {
                    List<RealmList<SalesOrderItem>> list = order.getCancelledOrderItemListDineInTakeAway();
                    details = list.get(0);
                    takeAwayDetails = list.get(1);
                }
                else
                    details = order.getCancelledOrderItemList();
            }
            else
            {
                if (store.isRestoMode() && remark != null && remark.equals("DINE-IN"))
                {
                    List<RealmList<SalesOrderItem>> list = order.getActiveOrderItemListDineInTakeAway();
                    details = list.get(0);
                    takeAwayDetails = list.get(1);
                }
                else
                    details = order.getActiveOrderItemList();
            }

            // The table or queue block and the dine-in items print only when the main list has
            // entries. A ticket with only take-away items goes straight to the take-away section.
            if (details.size() > 0)
            {
                // This block needs resto mode, not resto-only as on the receipt. It has the same
                // remark, table and queue triggers.
                if (store.isRestoMode() && ((remark != null && (remark.contains("QPON")
                        || remark.contains("DINE-IN")
                        || remark.contains("TAKE-AWAY")
                        || remark.contains("DELIVERY")
                        || remark.contains("GOFOOD")
                        || remark.contains("GRABFOOD")
                        || remark.contains("SHOPEEFOOD")
                        || remark.contains("TRAVELOKA-EATS")))
                        || (order.getTableNo() != null && order.getTableNo().length() > 0)
                        || store.isWithQueue()))
                {
                    BluetoothPrintDriver.AddAlignMode((byte)1);
                    if (order.getTableNo() != null && order.getTableNo().length() > 0)
                    {
                        if (remark != null && (remark.contains("QPON")
                                || remark.contains("DINE-IN")
                                || remark.contains("TAKE-AWAY")
                                || remark.contains("DELIVERY")
                                || remark.contains("GOFOOD")
                                || remark.contains("GRABFOOD")
                                || remark.contains("SHOPEEFOOD")
                                || remark.contains("TRAVELOKA-EATS")))
                        {
                            builder.append(String.format("", remark, order.getTableNo()));
                            // A table with a keyword remark may be followed by a bold queue number
                            // line, under printer name checks. Bold is reset after the flush
                            // below.
                            if (printer.getName().contains(""))
                            {
                                if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0)
                                {
                                    BluetoothPrintDriver.AddBold((byte)1);
                                    builder.append("\n");
                                    if (printer.getName().contains(""))
                                    {
                                        builder.append(String.format("", Helper.getQueueNoMasking(store, order)));
                                    }
                                    else if (printer.getName().contains(""))
                                    {
                                        builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
                                    }
                                    else
                                    {
                                        builder.append(String.format("", Helper.getQueueNo(store, order)));
                                    }
                                }
                            }
                        }
                        else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0)
                        {
                            if (printer.getName().contains(""))
                            {
                                builder.append(String.format("", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                            }
                            else if (printer.getName().contains(""))
                            {
                                builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                            }
                            else
                            {
                                builder.append(String.format("", Helper.getQueueNo(store, order), order.getTableNo()));
                            }
                        }
                        else
                        {
                            builder.append(order.getTableNo());
                        }
                    }
                    else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0)
                    {
                        if (remark != null && (remark.contains("QPON")
                                || remark.contains("DINE-IN")
                                || remark.contains("TAKE-AWAY")
                                || remark.contains("DELIVERY")
                                || remark.contains("GOFOOD")
                                || remark.contains("GRABFOOD")
                                || remark.contains("SHOPEEFOOD")
                                || remark.contains("TRAVELOKA-EATS")))
                        {
                            if (printer.getName().contains(""))
                            {
                                builder.append(String.format("", Helper.getQueueNoMasking(store, order), remark));
                            }
                            else if (printer.getName().contains(""))
                            {
                                builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order), remark));
                            }
                            else
                            {
                                builder.append(String.format("", Helper.getQueueNo(store, order), remark));
                            }
                        }
                        else
                        {
                            if (printer.getName().contains(""))
                            {
                                builder.append(String.format("", Helper.getQueueNoMasking(store, order)));
                            }
                            else if (printer.getName().contains(""))
                            {
                                builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
                            }
                            else
                            {
                                builder.append(String.format("", Helper.getQueueNo(store, order)));
                            }
                        }
                    }
                    else
                    {
                        builder.append(remark);
                    }
                    builder.append("\n");
                    BluetoothPrintDriver.ImportData(builder.toString());
                    builder.delete(0, builder.length());
                    BluetoothPrintDriver.AddBold((byte)0);
                    BluetoothPrintDriver.AddAlignMode((byte)0);
                }
                for (SalesOrderItem item: details)
                {
                    // Each item appends to the shared builder. The whole dine-in list is flushed
                    // in one call after the loop.
                    boolean start = populateOrderItemReceiptGroupTextData(activity, printer, numberFormat, item, builder, line0, isAddition, isVoid);
                    if (start) itemNotPrinted = false;
                }
                BluetoothPrintDriver.ImportData(builder.toString());
                builder.delete(0, builder.length());
            }

            // The take-away section gets a centred heading, with the table number in parentheses
            // when set: table 5 gives TAKE-AWAY (5).
            if (takeAwayDetails != null && takeAwayDetails.size() > 0)
            {
                BluetoothPrintDriver.AddAlignMode((byte)1);
                if (!itemNotPrinted)
                {
                    builder.append("\n");
                    builder.append(line0);
                    builder.append("\n");
                }
                if (order.getTableNo() != null && order.getTableNo().length() > 0)
                {
                    String s = String.format("TAKE-AWAY (%s)", order.getTableNo());
                    builder.append(s);
                }
                else
                {
                    builder.append("TAKE-AWAY");
                }
                BluetoothPrintDriver.ImportData(builder.toString());
                builder.delete(0, builder.length());

                if (printer.getName().contains(""))
                {
                    if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0)
                    {
                        BluetoothPrintDriver.AddBold((byte)1);
                        builder.append("\n");
                        if (printer.getName().contains(""))
                        {
                            builder.append(String.format("", Helper.getQueueNoMasking(store, order)));
                        }
                        else if (printer.getName().contains(""))
                        {
                            builder.append(String.format("", Helper.getQueueNoMaskingAndReset(store, order)));
                        }
                        else
                        {
                            builder.append(String.format("", Helper.getQueueNo(store, order)));
                        }
                    }
                }
                builder.append("\n");
                BluetoothPrintDriver.ImportData(builder.toString());
                builder.delete(0, builder.length());
                BluetoothPrintDriver.AddBold((byte)0);
                BluetoothPrintDriver.AddAlignMode((byte)0);

                for (SalesOrderItem item: takeAwayDetails)
                {
                    // The return value is not needed here, because nothing after the take-away
                    // items depends on whether any of them were printed.
                    populateOrderItemReceiptGroupTextData(activity, printer, numberFormat, item, builder, line0, isAddition, isVoid);
                }

                BluetoothPrintDriver.ImportData(builder.toString());
                builder.delete(0, builder.length());
            }

            // Notes
            if (order.getNotes() != null && order.getNotes().length() > 0)
            {
                // Order notes come last and are upper-cased under a printer name check. They go
                // out with the final flush.
                builder.append("\n");

                if (printer.getName().contains(""))
                {
                    builder.append(String.format("", order.getNotes().toUpperCase()));
                }
                else
                {
                    builder.append(order.getNotes());
                }

                builder.append("\n");
            }

            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();

            BluetoothPrintDriver.excute();
            BluetoothPrintDriver.ClearData();

            return true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    /**
     * Prints a shift closing report: store name and title, print time and the optional printing
     * user, then one row per ShiftBalanceListItemDTO in list order. Header rows use the
     * closing-sales header widths and other rows use the item widths. Group rows get a blank line
     * before and a rule after, and summary rows get a rule before.
     */
    public static boolean printClosingSales(Context activity, Store store, User currUser, Printer printer, List<ShiftBalanceListItemDTO> data)
    {
        try
        {
            if (BluetoothPrintDriver.IsNoConnection())
            {
                throw new Exception(getStatusErrorMessage(printer));
            }

            Calendar c0 = Calendar.getInstance();

            c0.set(1970,1,1);
            NumberFormat f = NumberFormat.getNumberInstance();
            NumberFormat i = NumberFormat.getInstance(Locale.getDefault());
            NumberFormat numberFormat = i;

            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateGroupFormat = new SimpleDateFormat("dd MMM yyyy");

            String line = "";
            for (int j = 0; j < printer.getNumberCols(); j++)
                line = line + "-";

            StringBuilder builder = new StringBuilder();

            BluetoothPrintDriver.Begin();

            BluetoothPrintDriver.AddAlignMode((byte)1);


            BluetoothPrintDriver.ImportData("\r\n");
            BluetoothPrintDriver.ImportData(store.getName());
            BluetoothPrintDriver.ImportData("\r\n");
            BluetoothPrintDriver.ImportData(activity.getString(R.string.closing_sales));
            BluetoothPrintDriver.ImportData("\r\n");

            BluetoothPrintDriver.AddAlignMode((byte)0);
            BluetoothPrintDriver.ImportData("\r\n");


            builder.append(Helper.paddingRight(activity.getString(R.string.printed), printer.getClosingSalesHeaderLeftCols()));
            builder.append(Helper.paddingRight(String.format("", dateTimeFormat.format(new Date())), printer.getClosingSalesHeaderRightCols()));
            builder.append("\n");
            // The printed-by row appears only for a user with a non-empty name.
            if (currUser != null && currUser.getName() != null && currUser.getName().length() > 0)
            {
                builder.append(Helper.paddingRight(activity.getString(R.string.printed_by), printer.getClosingSalesHeaderLeftCols()));
                builder.append(Helper.paddingRight(String.format("", currUser.getName()), printer.getClosingSalesHeaderRightCols()));
                builder.append("\n");
            }
            builder.append("\n");

            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            for (ShiftBalanceListItemDTO m: data)
            {
                // Header rows print title and value in the header widths, and none of the group or
                // summary spacing applies to them.
                if (m.isHeader())
                {
                    builder.append(Helper.paddingRight(m.getTitle(), printer.getClosingSalesHeaderLeftCols()));
                    builder.append(Helper.paddingLeft(String.format("", m.getValue()), printer.getClosingSalesHeaderRightCols()));
                    builder.append("\n");
                }
                else
                {
                    // A row can be both a group and a summary; it then gets a blank line, a rule,
                    // the row and another rule.
                    if (m.isGroup()) builder.append("\n");
                    if (m.isSummary()) builder.append(line).append("\n");

                    if (m.isWithSpace())
                    {
                        builder.append(Helper.paddingRight(String.format("", m.getTitle()), printer.getClosingSalesItemLeftCols()));
                        builder.append(Helper.paddingLeft(String.format("", m.getValue()), printer.getClosingSalesItemRightCols()));
                        builder.append("\n");
                    }
                    else
                    {
                        builder.append(Helper.paddingRight(m.getTitle(), printer.getClosingSalesItemLeftCols()));
                        builder.append(Helper.paddingLeft(m.getValue(), printer.getClosingSalesItemRightCols()));
                        builder.append("\n");
                    }

                    if (m.isGroup()) builder.append(line).append("\n");
                }
            }
            builder.append("\n");

            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();

            BluetoothPrintDriver.excute();
            BluetoothPrintDriver.ClearData();

            return true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    /**
     * Prints a product sales summary for the range from first to last: a range or single-date
     * header, then each product's quantity and amount line above its name. A group heading is
     * added whenever the product group changes. sales is read in order, so each group's products
     * must be together to get one heading each; groups only supplies the group names and totals.
     */
    public static boolean printProductSales(Context activity, Store store, Printer printer, List<ProductGroupSalesDTO> groups, List<ProductSalesDTO> sales, Date first, Date last) {
        try
        {
            if (BluetoothPrintDriver.IsNoConnection())
            {
                throw new Exception(getStatusErrorMessage(printer));
            }

            Calendar c0 = Calendar.getInstance();

            c0.set(1970,1,1);
            NumberFormat f = NumberFormat.getNumberInstance();
            NumberFormat i = NumberFormat.getInstance(Locale.getDefault());
            NumberFormat numberFormat = i;

            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateGroupFormat = new SimpleDateFormat("dd MMM yyyy");

            String line = "";
            for (int j = 0; j < printer.getNumberCols(); j++)
                line = line + "-";

            StringBuilder builder = new StringBuilder();

            BluetoothPrintDriver.Begin();
            BluetoothPrintDriver.AddAlignMode((byte)1);


            BluetoothPrintDriver.ImportData("\r\n");
            BluetoothPrintDriver.ImportData(store.getName());
            BluetoothPrintDriver.ImportData("\r\n");
            BluetoothPrintDriver.ImportData(activity.getString(R.string.product_sold_summary));
            BluetoothPrintDriver.ImportData("\r\n");
            BluetoothPrintDriver.AddAlignMode((byte)0);
            BluetoothPrintDriver.ImportData("\r\n");

            // Date.equals compares exact instants. A single-date header prints only when first and
            // last are the same moment, and any difference, even a minute, prints start and end
            // rows.
            if (!first.equals(last))
            {
                BluetoothPrintDriver.ImportData(Helper.paddingRight(activity.getString(R.string.start), printer.getProductSalesHeaderLeftCols()));
                BluetoothPrintDriver.ImportData(Helper.paddingRight(String.format("", dateTimeFormat.format(first)), printer.getProductSalesHeaderRightCols()));
                BluetoothPrintDriver.ImportData("\r\n");
                BluetoothPrintDriver.ImportData(Helper.paddingRight(activity.getString(R.string.end), printer.getProductSalesHeaderLeftCols()));
                BluetoothPrintDriver.ImportData(Helper.paddingRight(String.format("", dateTimeFormat.format(last)), printer.getProductSalesHeaderRightCols()));
                BluetoothPrintDriver.ImportData("\r\n");
            }
            else
            {
                BluetoothPrintDriver.ImportData(Helper.paddingRight(activity.getString(R.string.date), printer.getProductSalesHeaderLeftCols()));
                BluetoothPrintDriver.ImportData(Helper.paddingRight(String.format("", dateGroupFormat.format(first)), printer.getProductSalesHeaderRightCols()));
                BluetoothPrintDriver.ImportData("\r\n");
            }
            BluetoothPrintDriver.ImportData(Helper.paddingRight(activity.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()));
            BluetoothPrintDriver.ImportData(Helper.paddingRight(String.format("", dateTimeFormat.format(new Date())), printer.getProductSalesHeaderRightCols()));
            BluetoothPrintDriver.ImportData("\r\n");

            BluetoothPrintDriver.ImportData("\r\n");

            // Starting at -3 makes the first product trigger a group lookup unless its group id is
            // -3. Sales in groups 1, 1, 2, 1 produce three headings, because group 1 appears again
            // after group 2.
            long lastGroupId = -3L;
            for (ProductSalesDTO p: sales)
            {
                if (p.getProductGroupId() != lastGroupId)
                {
                    lastGroupId = p.getProductGroupId();
                    // The first group with the matching id supplies the heading. When none
                    // matches, that group's products print without a heading.
                    for (ProductGroupSalesDTO group: groups)
                    {
                        if (group.getId() == lastGroupId)
                        {
                            BluetoothPrintDriver.ImportData("\r\n");
                            BluetoothPrintDriver.ImportData(Helper.paddingLeft(String.format("",
                                    numberFormat.format(group.getTotalQty()),
                                    numberFormat.format(group.getTotalAmount())), printer.getNumberCols()));
                            BluetoothPrintDriver.ImportData("\r\n");
                            BluetoothPrintDriver.ImportData(group.getName());
                            BluetoothPrintDriver.ImportData("\r\n");
                            BluetoothPrintDriver.ImportData(line);
                            BluetoothPrintDriver.ImportData("\r\n");
                            break;
                        }
                    }
                }

                // Commodity products appear only when the store shows commodity combo items in POS
                // reports, and then with their quantity alone.
                if (!p.isCommodity())
                {
                    BluetoothPrintDriver.ImportData(Helper.paddingLeft(String.format("",
                            numberFormat.format(p.getQty()),
                            numberFormat.format(p.getAmount())), printer.getNumberCols()));
                    BluetoothPrintDriver.ImportData("\r\n");
                    if (p.getItemVariantName() != null && p.getItemVariantName().length() > 0)
                    {
                        BluetoothPrintDriver.ImportData(String.format("", p.getItemName(), p.getItemVariantName()));
                    }
                    else
                    {
                        BluetoothPrintDriver.ImportData(p.getItemName());
                    }
                    BluetoothPrintDriver.ImportData("\r\n");
                }
                else
                {
                    if (store.isShowComodityComboReportPos())
                    {
                        BluetoothPrintDriver.ImportData(Helper.paddingLeft(String.format("",
                                numberFormat.format(p.getQty())), printer.getNumberCols()));
                        BluetoothPrintDriver.ImportData("\r\n");
                        if (p.getItemVariantName() != null && p.getItemVariantName().length() > 0)
                        {
                            BluetoothPrintDriver.ImportData(String.format("", p.getItemName(), p.getItemVariantName()));
                        }
                        else
                        {
                            BluetoothPrintDriver.ImportData(p.getItemName());
                        }
                        BluetoothPrintDriver.ImportData("\r\n");
                    }
                }
            }
            builder.append("\n");

            BluetoothPrintDriver.ImportData(builder.toString());
            builder.delete(0, builder.length());

            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();
            BluetoothPrintDriver.LF();

            BluetoothPrintDriver.excute();
            BluetoothPrintDriver.ClearData();

            return true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    /**
     * Builds the message for every no-connection exception: a printer named Bar gives Printer Bar
     * error. The name is read directly from the printer, so a null printer throws here instead.
     */
    public static String getStatusErrorMessage(Printer p)
    {
        return "Printer "+p.getName()+" error";
    }
}
