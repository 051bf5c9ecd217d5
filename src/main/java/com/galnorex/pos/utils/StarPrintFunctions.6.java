/*
 * Builds a customer receipt for one sales order as plain text and returns it rendered as a bitmap.
 * createRasterReceipt appends each section to a single StringBuilder in order: header, times and
 * staff, customer and order number, item lines, money summary, payment details, extras and an
 * optional printed timestamp. The printer's column counts set the width of every aligned row, and
 * bracketed tags inside the printer name switch layout variants. remarkOrder is computed once and
 * checked in several places. totalQty is filled during the item loop and only printed later, so
 * the item section must run before the summary.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import com.galnorex.pos.R;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.qpon.QponPrint;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stateless holder: the method shares no fields, so all state lives in locals of a single call.
 */
public class StarPrintFunctions {

    /**
     * isOrderView picks the order-slip wording instead of the sale wording, and isReprint adds a
     * reprint label above the store header. paymentChargeLabel is used only for the
     * percentage-based payment charge row. Every branch reads printer.getName() without a null
     * check, except the item-mode check that guards against null.
     */
    public static Bitmap createRasterReceipt(Context context, Store store, Printer printer, SalesOrder order,
                                             boolean isOrderView, boolean isReprint, String paymentChargeLabel) {

        // Due dates are only printed when later than this date
        Calendar minDateCalendar = Calendar.getInstance();
        // Calendar.set changes only the year, month and day, so the cutoff keeps the current time
        // of day. A due date must fall strictly after that instant to be printed.
        minDateCalendar.set(1970, Calendar.FEBRUARY, 1);

        NumberFormat decimalFormatter = NumberFormat.getNumberInstance();
        // Default-locale grouping and fraction rules are used for every printed number. For
        // example, 12500.5 prints as "12,500.5" in an English locale.
        NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());

        // None of these formatters is given a locale, so month abbreviations follow the device
        // default. sdf is used only for the printed-at timestamp, sdfReceipt for the full order
        // time, and sdfReceiptDate wherever the time of day is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat sdfReceipt = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfReceiptDate = new SimpleDateFormat("dd MMM yyyy");

        // Separator line spanning the printer width
        String line = "";
        // One dash per printer column, so a 32-column printer gets a 32-dash separator that fills
        // exactly one row.
        for (int i = 0; i < printer.getNumberCols(); i++) {
            line += "-";
        }

        StringBuilder str = new StringBuilder();

        // A status of "X" puts the voided label above everything else, followed by a blank line.
        if (order.getStatus().equals("X")) {
            str.append(context.getString(R.string.voided));
            str.append("\n");
            str.append("\n");
        }

        // Header
        if (isOrderView && !store.isReceiptCheckTitleNormal()) {
            // On an order slip, unless the store keeps the normal title, this label replaces the
            // store header completely, so neither the reprint label nor the header text is
            // printed.
            str.append(context.getString(R.string.not_receipt));
        }
        else {
            // Reprint
            if (isReprint) {
                // The reprint label goes above the store header, and only on the normal header
                // path.
                str.append(context.getString(R.string.reprint));
                str.append("\n");
            }

            // The header is appended as is, and the two newlines that follow always leave one
            // blank line under it.
            str.append(store.getReceiptHeader());
        }
        str.append("\n");
        str.append("\n");

        // Both layouts use a two-column row: a label row first, then a value row padded with the
        // same left and right column counts, so the values sit under their labels.
        if (isOrderView) {
            str.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            str.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            str.append("\n");
            // Printer names tagged [HOT] print only the date; all other printers also print hours
            // and minutes.
            if (!printer.getName().contains("[HOT]"))
                str.append(Helper.paddingRight(sdfReceipt.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            else
                str.append(Helper.paddingRight(sdfReceiptDate.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            str.append(Helper.paddingLeft(order.getServeByName(), printer.getReceiptHeaderRightCols()));
        }
        else {
            // The sale layout still formats getOrderTime, just under the sale-time label, and
            // shows the cashier in place of the server.
            str.append(Helper.paddingRight(context.getString(R.string.sale_time), printer.getReceiptHeaderLeftCols()));
            str.append(Helper.paddingLeft(context.getString(R.string.cashier), printer.getReceiptHeaderRightCols()));
            str.append("\n");
            if (!printer.getName().contains("[HOT]"))
                str.append(Helper.paddingRight(sdfReceipt.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            else
                str.append(Helper.paddingRight(sdfReceiptDate.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            str.append(Helper.paddingLeft(order.getCashierName(), printer.getReceiptHeaderRightCols()));
        }
        str.append("\n");
        str.append("\n");

        // Computed once here and reused by the order-number row, the resto block near the top, the
        // payment check and the bottom queue block.
        String remarkOrder = order.getRemarkOrder(order);

        // Customer
        if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
            // Printed only when a customer name is present, on its own line followed by a blank
            // line.
            str.append(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()));
            str.append("\n");
            str.append("\n");
        }

        // Order No
        if (order.getOrderNo() != null && order.getOrderNo().length() > 0 && !store.isHideOrderNo())
            str.append(Helper.paddingRight(String.format("#%s", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
        else
            str.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
        // Guest / Table No
        if (store.isRestoMode() && order.getTotalGuest() > 0)
            str.append(Helper.paddingLeft(String.format("%d %s", order.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
        else {
            // The right column gets the remark only when it contains none of the fixed markers;
            // remarks with a marker are shown in the resto block instead. When no branch applies,
            // the row holds just the padded order-number column.
            if (remarkOrder != null && remarkOrder.length() > 0 && !remarkOrder.contains("QPON")
                    && !remarkOrder.contains("DINE-IN") && !remarkOrder.contains("TAKE-AWAY") && !remarkOrder.contains("DELIVERY")
                    && !remarkOrder.contains("GOFOOD") && !remarkOrder.contains("GRABFOOD") && !remarkOrder.contains("SHOPEEFOOD")
                    && !remarkOrder.contains("TRAVELOKA-EATS"))
                str.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
        }
        str.append("\n");

        // Order Items
        str.append(line);
        str.append("\n");
        // The item and amount headings use the same left and right widths as the header rows, and
        // dashed lines frame them above and below.
        str.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
        str.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
        str.append("\n");
        str.append(line);
        str.append("\n");

        // Resto Only
        if (store.isRestoModeOnly() && ((remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")))
                || (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue())) {
            // With a table number, a remark containing a marker prints as "remark (table)", for
            // example "DINE-IN (12)". Otherwise the queue number may be combined with the table
            // number.
            if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                        || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")))
                    str.append(String.format("%s (%s)", remarkOrder, order.getTableNo()));
                else {
                    // The queue line is suppressed on [QB] printers, which print it near the
                    // bottom instead. [Q*] and [Q2D] pick different Helper queue-number variants,
                    // and any other printer prints the plain queue number.
                    if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]")) {
                        if (printer.getName().contains("[Q*]"))
                            str.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                        else if (printer.getName().contains("[Q2D]"))
                            str.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                        else
                            str.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                    }
                    else
                        str.append(order.getTableNo());
                }
            }
            else {
                // Without a table number, the queue number is printed with the remark in
                // parentheses when the remark has a marker, or alone otherwise. If no queue number
                // applies, the raw remark is printed, which may be null.
                if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]")) {
                    if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                            || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                        if (printer.getName().contains("[Q*]"))
                            str.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                        else if (printer.getName().contains("[Q2D]"))
                            str.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                        else
                            str.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                    }
                    else {
                        if (printer.getName().contains("[Q*]"))
                            str.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                        else if (printer.getName().contains("[Q2D]"))
                            str.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                        else
                            str.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                    }
                }
                else
                    str.append(remarkOrder);
            }
            // These two newlines close whichever resto line was written, leaving one blank line
            // before the items.
            str.append("\n");
            str.append("\n");
        }
        // Order Items is MOD
        double totalQty = 0.0d;
        // Printers tagged [MOD] list items grouped by the cashier returned for each item. Every
        // other printer uses the flat list that follows.
        if (printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]")) {
            // Items grouped by the cashier who modified them
            String prevCashierName = "";
            boolean printSeparatorAndCashierName;
            int loopCounter = 0;
            // The grouping depends on getActiveOrderItemsByModifiedBy returning items with the
            // same cashier next to each other; otherwise the same name would head several groups.
            for (SalesOrderItem item : order.getActiveOrderItemsByModifiedBy(order.getCashiersMod())) {
                totalQty += item.getQty();

                String cashierName = order.getCashierName(item);
                // A new group starts whenever the cashier name differs from the previous item's.
                // Because prevCashierName starts empty, an item whose cashier name is empty never
                // opens a group header.
                printSeparatorAndCashierName = !prevCashierName.equals(cashierName);
                if (printSeparatorAndCashierName)
                    prevCashierName = cashierName;

                if (printSeparatorAndCashierName) {
                    // A blank line is added only before the first group header, to separate it
                    // from the block above; later headers follow straight after the previous
                    // item's lines.
                    if (loopCounter == 0)
                        str.append("\n");
                    str.append(line);
                    str.append("\n");
                    str.append(prevCashierName.toUpperCase());
                    str.append("\n");
                    str.append(line);
                    str.append("\n");
                }

                // Compact mode fits each item on one row as qty, name, amount, using the compact
                // column widths, and the variant is joined into the name with " - ".
                if (store.isReceiptCompact()) {
                    String itemName = item.getItemName();
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        itemName = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                    // A name longer than the item column is cut to one less than the column count,
                    // so with 20 columns a 25-character name keeps its first 19 characters.
                    if (itemName.length() > printer.getReceiptCompactItemCols())
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                    // The quantity is left-padded with a trailing space so its digits end just
                    // before the name column.
                    str.append(Helper.paddingLeft((String.format("%s ", formatter.format(item.getQty()))), printer.getReceiptCompactQtyCols()));
                    str.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                    str.append(Helper.paddingLeft(formatter.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                    str.append("\n");
                }
                else {
                    // The full layout puts the name on its own line, with the variant on the next
                    // line when present, and the price, quantity and amount on a separate row
                    // underneath.
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        str.append(String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                    else
                        str.append(item.getItemName());
                    str.append("\n");

                    if (item.getSerialNo() != null && item.getSerialNo().length() > 0) {
                        str.append(String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                        str.append("\n");
                    }

                    // Notes are skipped only in resto mode when the store has turned off item
                    // notes; in all other modes, notes that are present are always printed.
                    if (!(store.isRestoMode() && !store.isReceiptPrintItemNotes()) && item.getNotes() != null && item.getNotes().length() > 0) {
                        str.append(item.getNotes());
                        str.append("\n");
                    }

                    // The price row splits into price, "x" quantity and amount columns, for
                    // example "15,000 x2      30,000" on a printer using the default locale.
                    str.append(Helper.paddingLeft((String.format("%s ", formatter.format(item.getPrice()))), printer.getReceiptItemPriceCols()));
                    str.append(Helper.paddingRight(String.format("x%s", formatter.format(item.getQty())), printer.getReceiptItemQtyCols()));
                    str.append(Helper.paddingLeft(formatter.format(item.getAmount()), printer.getReceiptItemAmountCols()));
                    str.append("\n");
                }

                // Order Item Products
                if (!store.isReceiptHideComboItems()) {
                    // Combo components are printed only when the store does not hide them. Each
                    // one becomes a single unaligned line.
                    if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                        SalesOrderItemProduct itemProduct;
                        double additionalPrice;
                        String itemProductLine;
                        for (int i = 0; i < item.getOrderItemProducts().size(); i++) {
                            itemProduct = item.getOrderItemProducts().get(i);

                            additionalPrice = itemProduct.getAdditionalPrice(itemProduct);
                            // The component quantity is scaled by the parent quantity, so 2 combos
                            // containing 3 of a product print as "6x" followed by the product
                            // name.
                            itemProductLine = String.format("%sx %s", formatter.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName());
                            if (additionalPrice > 0)
                                itemProductLine = String.format("%sx %s (+%s)", formatter.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName(), formatter.format(additionalPrice));
                            // A variant name rebuilds the line from scratch, so when a component
                            // has both a variant and an extra price, the variant-plus-price format
                            // is the one printed.
                            if (itemProduct.getItemVariantName() != null && itemProduct.getItemVariantName().length() > 0) {
                                itemProductLine = String.format("%sx %s (%s)", formatter.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName());
                                if (additionalPrice > 0)
                                    itemProductLine = String.format("%sx %s (%s) (+%s)", formatter.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName(), formatter.format(additionalPrice));
                            }

                            str.append(itemProductLine);
                            str.append("\n");
                        } // itemProduct
                    }
                }

                // Order Item Add Ons
                if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                    SalesOrderItemAddOn addOn;
                    double qty;
                    for (int i = 0; i < item.getOrderItemAddOns().size(); i++) {
                        addOn = item.getOrderItemAddOns().get(i);

                        // The add-on quantity is the extra quantity times the item quantity; 2
                        // extra shots on 3 drinks print as x6.
                        qty = addOn.getExtraQty(addOn) * item.getQty();
                        // The add-on's unit price goes in the price column with a leading plus.
                        // The quantity and name share the combined quantity-and-amount width, so
                        // no amount is printed for add-ons.
                        str.append(Helper.paddingLeft((String.format("+%s ", formatter.format(addOn.getPrice()))), printer.getReceiptItemPriceCols()));
                        str.append(Helper.paddingRight(String.format("x%s %s", formatter.format(qty), addOn.getName()), printer.getReceiptItemQtyAmountCols()));
                        str.append("\n");
                    } // item add on
                }

                // Discount
                if (item.getDiscountAmount() > 0) {
                    // A rate above zero adds the percentage in parentheses after the amount, and
                    // %% in the format outputs a literal percent sign. With no rate, only the
                    // negative amount is shown.
                    String discName = Helper.getOrderItemDiscountName(item);
                    if (item.getDiscountRate() > 0)
                        str.append(String.format("%s -%s (%s%%)", discName, formatter.format(item.getDiscountAmount()), formatter.format(item.getDiscountPct())));
                    else
                        str.append(String.format("%s -%s", discName, formatter.format(item.getDiscountAmount())));
                    str.append("\n");
                }

                // Counts the items processed; it is read only to decide the first group's leading
                // blank line.
                loopCounter++;
            } // item
        }
        else {
            // The flat list can merge equal items by quantity when the store enables it. Each row
            // is laid out the same way as in the grouped branch, just without cashier headers.
            for (SalesOrderItem item : order.getReceiptActiveOrderItemList(store.isReceiptMergeQty())) {
                totalQty += item.getQty();

                if (store.isReceiptCompact()) {
                    String itemName = item.getItemName();
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        itemName = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                    if (itemName.length() > printer.getReceiptCompactItemCols())
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                    str.append(Helper.paddingLeft((String.format("%s ", formatter.format(item.getQty()))), printer.getReceiptCompactQtyCols()));
                    str.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                    str.append(Helper.paddingLeft(formatter.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                    str.append("\n");
                }
                else {
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        str.append(String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                    else
                        str.append(item.getItemName());
                    str.append("\n");

                    if (item.getSerialNo() != null && item.getSerialNo().length() > 0) {
                        str.append(String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                        str.append("\n");
                    }

                    if (!(store.isRestoMode() && !store.isReceiptPrintItemNotes()) && item.getNotes() != null && item.getNotes().length() > 0) {
                        str.append(item.getNotes());
                        str.append("\n");
                    }

                    str.append(Helper.paddingLeft((String.format("%s ", formatter.format(item.getPrice()))), printer.getReceiptItemPriceCols()));
                    str.append(Helper.paddingRight(String.format("x%s", formatter.format(item.getQty())), printer.getReceiptItemQtyCols()));
                    str.append(Helper.paddingLeft(formatter.format(item.getAmount()), printer.getReceiptItemAmountCols()));
                    str.append("\n");
                }

                // Order Item Products
                if (!store.isReceiptHideComboItems()) {
                    if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                        SalesOrderItemProduct itemProduct;
                        double additionalPrice;
                        String itemProductLine;
                        for (int i = 0; i < item.getOrderItemProducts().size(); i++) {
                            itemProduct = item.getOrderItemProducts().get(i);

                            additionalPrice = itemProduct.getAdditionalPrice(itemProduct);
                            itemProductLine = String.format("%sx %s", formatter.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName());
                            if (additionalPrice > 0)
                                itemProductLine = String.format("%sx %s (+%s)", formatter.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName(), formatter.format(additionalPrice));
                            if (itemProduct.getItemVariantName() != null && itemProduct.getItemVariantName().length() > 0) {
                                itemProductLine = String.format("%sx %s (%s)", formatter.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName());
                                if (additionalPrice > 0)
                                    itemProductLine = String.format("%sx %s (%s) (+%s)", formatter.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName(), formatter.format(additionalPrice));
                            }

                            str.append(itemProductLine);
                            str.append("\n");
                        } // itemProduct
                    }
                }

                // Order Item Add Ons
                if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                    SalesOrderItemAddOn addOn;
                    double qty;
                    for (int i = 0; i < item.getOrderItemAddOns().size(); i++) {
                        addOn = item.getOrderItemAddOns().get(i);

                        qty = addOn.getExtraQty(addOn) * item.getQty();
                        str.append(Helper.paddingLeft((String.format("+%s ", formatter.format(addOn.getPrice()))), printer.getReceiptItemPriceCols()));
                        str.append(Helper.paddingRight(String.format("x%s %s", formatter.format(qty), addOn.getName()), printer.getReceiptItemQtyAmountCols()));
                        str.append("\n");
                    } // item add on
                }

                // Discount
                if (item.getDiscountAmount() > 0) {
                    String discName = Helper.getOrderItemDiscountName(item);
                    if (item.getDiscountRate() > 0)
                        str.append(String.format("%s -%s (%s%%)", discName, formatter.format(item.getDiscountAmount()), formatter.format(item.getDiscountPct())));
                    else
                        str.append(String.format("%s -%s", discName, formatter.format(item.getDiscountAmount())));
                    str.append("\n");
                }
            } // item
        } // MOD - else

        // This dash line closes the item list before the summary, whichever item branch ran.
        str.append(line);
        str.append("\n");

        // Subtotal
        str.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
        // The subtotal prints the order amount, and every later summary row uses the same label
        // and amount widths.
        str.append(Helper.paddingLeft(formatter.format(order.getOrderAmount()), printer.getReceiptSummaryAmountCols()));
        str.append("\n");

        // Get Order Qpon list
        List<QponPrint> listQponPrint = order.getCouponAppliedByQpon(context, order);

        // Discount
        boolean needBlankLine = false;
        // needBlankLine records whether any adjustment row is printed between the subtotal and the
        // grand total; it later decides whether a separator line is drawn.
        if (order.getDiscountAmount() > 0.0d) {
            if (order.getDiscountName() != null && order.getDiscountName().length() > 0)
                str.append(Helper.paddingRight(order.getDiscountName(), printer.getReceiptSummaryLabelCols()));
            else {
                // Without a discount name, the label falls back to "Disc. " plus the percentage
                // when there is one, for example "Disc. 10%".
                if (order.getDiscountPct() > 0.0d)
                    str.append(Helper.paddingRight(String.format("Disc. %s%%", formatter.format(order.getDiscountPct())), printer.getReceiptSummaryLabelCols()));
                else
                    str.append(Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols()));
            }
            str.append(Helper.paddingLeft(String.format("-%s", formatter.format(order.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            needBlankLine = true;
        }

        // Qpon Discount
        if (listQponPrint != null && listQponPrint.size() > 0) {
            // Each coupon returned for the order prints as its own negative row under the order
            // discount.
            for (QponPrint qponPrint : listQponPrint) {
                str.append(Helper.paddingRight(qponPrint.getCouponName(), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("-%s", formatter.format(qponPrint.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
            }
            // One extra blank line follows the coupon rows, but only when there was at least one
            // coupon.
            str.append("\n");
            needBlankLine = true;
        }

        // Service charge is itemised only when it is not already included in prices; an included
        // charge is noted after the payment rows instead.
        if (!store.isServiceChargeIncluded() && order.getServiceChargeAmount() > 0) {
            // Printers tagged [HT] or [HTS%] drop the percentage from the label and keep only the
            // amount. The tax row uses the same rule.
            if (!printer.getName().contains("[HT]") && !printer.getName().contains("[HTS%]"))
                str.append(Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), formatter.format(order.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
            else
                str.append(Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
            str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            needBlankLine = true;
        }

        // Shipping
        if (order.getShippingCost() > 0.0d) {
            // The shipping cost is added as a positive summary row whenever it is above zero.
            str.append(Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()));
            str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getShippingCost())), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            needBlankLine = true;
        }

        // Tax
        if (order.getTaxAmount() > 0) {
            // The tax row uses the store's tax name with the order's percentage, for example "VAT
            // 11%", and prints only when the order has a positive tax amount.
            if (!printer.getName().contains("[HT]") && !printer.getName().contains("[HTS%]"))
                str.append(Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), formatter.format(order.getTaxPct())), printer.getReceiptSummaryLabelCols()));
            else
                str.append(Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
            str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getTaxAmount())), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            needBlankLine = true;
        }
        // Redeemed
        if (order.getRedeemedAmount() > 0.0d) {
            // The label carries the redeemed points and the amount column the money value, both
            // shown as negative.
            str.append(Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), formatter.format(order.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
            str.append(Helper.paddingLeft(String.format("-%s", formatter.format(order.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            needBlankLine = true;
        }
        // Payment Charge Fix Rate
        if (order.getPaymentChargeRate() == 0.0 && order.getPaymentChargeAmount() > 0) {
            // A fixed payment charge means the rate is zero but the amount is positive. It prints
            // here, before rounding, while a percentage-based charge prints after rounding.
            str.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
            str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            needBlankLine = true;
        }
        // Online Trans Fee
        if (order.getPaymentChargeAmount() == 0) {
            // The online fee is shown only when there is no payment charge, so at most one
            // payment-charge row appears on a receipt.
            double onlineTransFeeAmount = order.getOnlineTransFeeAmount();
            if (onlineTransFeeAmount > 0) {
                str.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(onlineTransFeeAmount)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");

                needBlankLine = true;
            }
        }
        // Rounded Amount
        if (order.getRoundedAmount() != 0.0) {
            // The rounded amount is printed with its sign flipped, so a stored 200 appears as
            // -200.
            str.append(Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols()));
            str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getRoundedAmount() * -1.0)), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            needBlankLine = true;
        }

        // Payment Charge Rate
        if (order.getPaymentChargeRate() > 0.0 && order.getPaymentChargeAmount() > 0) {
            // Only this row uses the caller's label. The percentage goes through %s directly
            // instead of the number formatter, so it prints in Java's default double form, such as
            // "2.5".
            str.append(Helper.paddingRight(String.format("%s %s%%", paymentChargeLabel, order.getPaymentChargePct()), printer.getReceiptSummaryLabelCols()));
            str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            needBlankLine = true;
        }

        // The separator is drawn only when some adjustment row was printed and an inclusive tax or
        // service-charge note will appear after payment. It uses the same conditions as those
        // notes.
        if (needBlankLine) {
            if ((store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0)
                    || (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0)) {
                str.append(line);
                str.append("\n");
            }
        }

        // Grand Total
        str.append(Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()));
        // The grand total is the only summary row that carries the currency symbol, written before
        // the formatted total.
        str.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), formatter.format(order.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
        str.append("\n");

        // Check Payment
        boolean isPaymentUpToDate;
        // For remarks containing QPON, a payment mode alone is not enough; the order must also be
        // marked paid. Otherwise any payment mode id above zero counts.
        if (remarkOrder != null && remarkOrder.contains("QPON"))
            isPaymentUpToDate = (order.getPaymentModeId() > 0 && order.isPaid());
        else
            isPaymentUpToDate = (order.getPaymentModeId() > 0);

        // Only this paid path prints payment details, deposits, points, the bottom queue line and
        // the store footer. The unpaid path further down prints just the general extras.
        if (isPaymentUpToDate) {
            // Grab Fund Promo
            double grabFundPromo = order.getGrabFundPromo();
            // A positive promo prints as its own negative row above the payment rows and is later
            // subtracted from the paid amount.
            if (grabFundPromo > 0) {
                str.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(grabFundPromo * -1)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
            }

            // Payment Mode
            str.append(Helper.paddingRight(order.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
            // Starts from the recorded payment amount. Payment mode 1 with no second mode shows
            // the tendered amount instead, and modes 16 and 17 add the shipping cost on top.
            double paidAmount = order.getPaymentAmount();
            // Get Cash Amount Only
            if (order.getPaymentModeId() == 1 && order.getPaymentModeId2() == 0)
                paidAmount = order.getTenderedAmount();
            // Added Shipping Cost
            if (order.getPaymentModeId() == 16 || order.getPaymentModeId() == 17) {
                if (order.getShippingCost() >= 0)
                    paidAmount += order.getShippingCost();
            }
            // Grab Fund Promo, ignored when it would make the amount negative
            double paidAmountAfterPromo = paidAmount - grabFundPromo;
            // The promo is applied only when the result stays at zero or above. With 50,000 paid
            // and a 10,000 promo, 40,000 is printed; with a 60,000 promo, the 50,000 stays.
            if (paidAmountAfterPromo >= 0)
                paidAmount = paidAmountAfterPromo;
            str.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), formatter.format(paidAmount)), printer.getReceiptSummaryAmountCols()));
            str.append("\n");

            // A payment reference prints as its own "Ref : " line right under the payment it
            // belongs to.
            if (order.getPaymentRef() != null && order.getPaymentRef().length() > 0) {
                str.append(String.format("Ref : %s", order.getPaymentRef()));
                str.append("\n");
            }

            // Payment Due Date
            if (!printer.getName().contains("[HJT]") && order.getPaymentDueDate() != null && order.getPaymentDueDate().after(minDateCalendar.getTime())) {
                // Printers tagged [HJT] never show a due date, and a due date on or before the 1
                // February 1970 cutoff is skipped.
                str.append(String.format("%s : %s", context.getString(R.string.payment_due_date), sdfReceiptDate.format(order.getPaymentDueDate())));
                str.append("\n");
            }

            // Dual Payment
            if (order.getPaymentModeId2() > 0) {
                // A second payment prints with its own mode name and reference. For second mode 1,
                // the dual-payment amount is shown instead of the recorded second payment amount.
                double paidAmount2 = order.getPaymentAmount2();
                // Get Cash Amount Only
                if (order.getPaymentModeId2() == 1)
                    paidAmount2 = order.getAmountDualPayment2();

                str.append(Helper.paddingRight(order.getPaymentModeName2(), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), formatter.format(paidAmount2)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");

                if (order.getPaymentRef2() != null && order.getPaymentRef2().length() > 0) {
                    str.append(String.format("Ref : %s", order.getPaymentRef2()));
                    str.append("\n");
                }
            }

            // Credit Payment
            if (order.getCreditPaymentAmount() > 0) {
                // Each credit payment takes two lines: the mode and amount, then its payment date
                // without time.
                List<CreditPayment> creditPayments = order.getCreditPayments();
                for (CreditPayment item : creditPayments) {
                    str.append(Helper.paddingRight(item.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                    str.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), formatter.format(item.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));
                    str.append("\n");

                    str.append(String.format("%s : %s", context.getString(R.string.payment_date), sdfReceiptDate.format(item.getPaymentDate())));
                    str.append("\n");
                } // credit payment

                // The outstanding amount is the grand total minus all credit paid; a 500,000 total
                // with 200,000 paid shows 300,000.
                double outstandingAmount = order.getTotalAmount() - order.getCreditPaymentAmount();
                str.append(Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), formatter.format(outstandingAmount)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
            }

            // Change Due
            if (order.getChangeAmount() > 0) {
                // Change is printed only when it is above zero, after all payment rows.
                str.append(Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), formatter.format(order.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
            }

            // DPP
            if (!printer.getName().contains("[HTD]") && store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0) {
                // The DPP amount sits under a separator for tax-inclusive stores whose orders
                // carry no separate tax. Printers tagged [HTD] skip this row.
                str.append(line);
                str.append("\n");

                double dppAmount = order.getDPPTaxAmount(store);
                str.append(Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), formatter.format(dppAmount)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
            }

            // The inclusive-tax note uses the store's tax percent, not the order's, and is left
            // out of deposit orders. [HT] and [HTS%] printers drop both the percent and the
            // amount.
            if (store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0 && !order.isDeposit()) {
                str.append("\n");
                if (!printer.getName().contains("[HT]") && !printer.getName().contains("[HTS%]"))
                    str.append(String.format("%s %s %s%% (%s %s)", context.getString(R.string.inclusive), store.getTaxName(),
                            formatter.format(store.getTaxPercent()), order.getCurrencySymbol(), formatter.format(order.getInclusiveTaxAmount(store))));
                else
                    str.append(String.format("%s %s", context.getString(R.string.inclusive), store.getTaxName()));
                str.append("\n");
            }

            // The included service-charge note reuses order.getServiceChargeAmount(), which this
            // condition requires to be zero, so the amount in parentheses prints as 0.
            if (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {
                // The tax-inclusive note already starts with a blank line, so this one is added
                // only for stores without tax-inclusive pricing.
                if (!store.isPriceTaxIncluded())
                    str.append("\n");

                String service = String.format("%s %s", context.getString(R.string.incl), context.getString(R.string.service_charge));
                if (!printer.getName().contains("[HT]") && !printer.getName().contains("[HTS%]"))
                    str.append(String.format("%s %s%% (%s %s)", service, formatter.format(order.getServiceChargePct()), order.getCurrencySymbol(), formatter.format(order.getServiceChargeAmount())));
                else
                    str.append(String.format("%s (%s %s)", service, order.getCurrencySymbol(), formatter.format(order.getServiceChargeAmount())));
                str.append("\n");
            }

            // Number of Items
            if (store.isReceiptPrintNumberItems()) {
                // totalQty adds up item quantities from whichever item branch ran; combo
                // components and add-ons are not counted.
                String text = String.format("%s: %s", context.getString(R.string.number_of_items), formatter.format(totalQty));
                str.append("\n");
                str.append(text);
                str.append("\n");
            }

            // Notes
            if (order.getNotes() != null && order.getNotes().length() > 0) {
                // Order notes are set off by a blank line before them.
                str.append("\n");
                str.append(order.getNotes());
                str.append("\n");
            }

            // Collection Information
            if (store.isShowCollect()) {
                // The collection text gets a leading blank line but no trailing newline, so the
                // next section supplies its own line break.
                String text = order.getCollectionInfo(context);
                if (text != null && text.length() > 0) {
                    str.append("\n");
                    str.append(text);
                }
            }

            // Shipping Information
            if (order.getShippingAddress() != null && order.getShippingAddress().length() > 0) {
                // The recipient line is added only when a name exists, with the phone in
                // parentheses when there is one. The street address always follows on its own
                // line.
                str.append("\n");
                str.append(String.format("%s :", context.getString(R.string.shipping_to)));
                if (order.getShippingTo() != null && order.getShippingTo().length() > 0) {
                    str.append("\n");
                    if (order.getShippingPhone() != null && order.getShippingPhone().length() > 0)
                        str.append(String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                    else
                        str.append(String.format("%s", order.getShippingTo()));
                }
                str.append("\n");
                str.append(String.format("%s", order.getShippingAddress()));
                // These checks are separate ifs, not an else-if chain, so the subdistrict and city
                // each get their own line when present.
                if (order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0) {
                    str.append("\n");
                    str.append(String.format("%s", order.getShippingSubdistrictName()));
                } if (order.getShippingCityName() != null && order.getShippingCityName().length() > 0) {
                    str.append("\n");
                    str.append(String.format("%s", order.getShippingCityName()));
                } if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0) {
                    // The postal code goes on the same line as the preceding text with a space,
                    // normally after the city.
                    str.append(String.format(" %s", order.getShippingPostalCode()));
                }
                str.append("\n");
            }

            // Lpoint
            if (store.isWithLPoint() && order.getCustomerId() > 0 && (order.getBeginningPoints() > 0 || order.getBalancePoints() > 0)) {
                // Points are shown only for a store using LPoint, a known customer, and a positive
                // beginning or balance. The redeemed-points row is printed only when points were
                // redeemed.
                str.append("\n");
                str.append(Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
                str.append(Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
                if (order.getRedeemedPoints() > 0) {
                    str.append(Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols()));
                    str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getRedeemedPoints())), printer.getReceiptSummaryAmountCols()));
                    str.append("\n");
                }
                str.append(Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(order.getBalancePoints())), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
            }

            // Deposit
            if (order.isDeposit()) {
                // Each summary value falls back to 0 on its own. A null summary, or any exception
                // from a getter, leaves that row at 0 without stopping the receipt.
                DepositSummary depositSummary = order.getDepositSummary();

                int beginning = 0;
                try { beginning = depositSummary.getBeginning(); } catch (Exception e) { /* ignore */ }
                int topup = 0;
                try { topup = depositSummary.getTopup(); } catch (Exception e) { /* ignore */ }
                int balance = 0;
                try { balance = depositSummary.getBalance(); } catch (Exception e) { /* ignore */ }

                str.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(beginning)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");

                str.append(Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(topup)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");

                str.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(balance)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
            }

            // Deposit Redeem
            String paymentModeName = order.getPaymentModeName();
            // Triggered by the exact mode name "Deposit". It can print together with the deposit
            // block above when both apply, and the same null handling is used for the summary.
            if (paymentModeName.equals("Deposit")) {
                DepositSummary depositSummary = order.getDepositSummary();

                int beginning = 0;
                try { beginning = depositSummary.getBeginning(); } catch (Exception e) { /* ignore */ }
                int topup = 0;
                try { topup = depositSummary.getTopup(); } catch (Exception e) { /* ignore */ }
                int balance = 0;
                try { balance = depositSummary.getBalance(); } catch (Exception e) { /* ignore */ }

                str.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(beginning)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");

                str.append(Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols()));
                // The summary's topup value is printed under the redeemed-deposit label in this
                // block.
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(topup)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");

                str.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                str.append(Helper.paddingLeft(String.format("%s", formatter.format(balance)), printer.getReceiptSummaryAmountCols()));
                str.append("\n");
            }

            // Serve By
            if (store.isTrackServer() || (order.getServeById() != order.getCashierId())) {
                // Shown when the store tracks servers or when the server id differs from the
                // cashier id, so a receipt served by someone other than the cashier always names
                // them.
                str.append("\n");
                str.append(String.format("%s : %s", context.getString(R.string.served_by), order.getServeByName()));
                str.append("\n");
            }

            // Resto Only
            if (printer.getName().contains("[QB]") && store.isRestoModeOnly() && ((remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                    || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")))
                    || (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue())) {
                // [QB] printers print the queue number here instead of in the top block, with "Q
                // No." on one line and the number below it. The same [Q*] and [Q2D] variants
                // choose the number format.
                if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                    if ((remarkOrder == null || (remarkOrder != null && (!remarkOrder.contains("QPON") || !remarkOrder.contains("DINE-IN") || !remarkOrder.contains("TAKE-AWAY") || !remarkOrder.contains("DELIVERY")
                            || !remarkOrder.contains("GOFOOD") || !remarkOrder.contains("GRABFOOD") || !remarkOrder.contains("SHOPEEFOOD") || !remarkOrder.contains("TRAVELOKA-EATS"))))
                            && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                        if (printer.getName().contains("[Q*]"))
                            str.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                        else if (printer.getName().contains("[Q2D]"))
                            str.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                        else
                            str.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                    }
                }
                else {
                    // Without a table number, the remark is added in parentheses only when it
                    // contains a marker. Unlike the top block, nothing is printed here when no
                    // queue number applies.
                    if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                        if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                                || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                            if (printer.getName().contains("[Q*]"))
                                str.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                            else if (printer.getName().contains("[Q2D]"))
                                str.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                            else
                                str.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                        }
                        else {
                            if (printer.getName().contains("[Q*]"))
                                str.append(String.format("Q No.\n%s", Helper.getQueueNoMasking(store, order)));
                            else if (printer.getName().contains("[Q2D]"))
                                str.append(String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, order)));
                            else
                                str.append(String.format("Q No.\n%s", Helper.getQueueNo(store, order)));
                        }
                    }
                }
                // The two newlines are added whenever the block's outer condition holds, even when
                // no queue line was written, leaving blank space above the footer.
                str.append("\n");
                str.append("\n");
            }

            // Footer
            str.append(store.getReceiptFooter());
            // The footer is printed only on the paid path, so unpaid receipts end without it.
            str.append("\n");
        }
        else {
            // Number of Items
            if (store.isReceiptPrintNumberItems()) {
                // The unpaid path repeats the item count, notes, collection and shipping sections
                // exactly as above, and skips all payment, deposit, point and footer content.
                String text = String.format("%s: %s", context.getString(R.string.number_of_items), formatter.format(totalQty));
                str.append("\n");
                str.append(text);
                str.append("\n");
            }

            // Notes
            if (order.getNotes() != null && order.getNotes().length() > 0) {
                str.append("\n");
                str.append(order.getNotes());
                str.append("\n");
            }

            // Collection Information
            if (store.isShowCollect()) {
                String text = order.getCollectionInfo(context);
                if (text != null && text.length() > 0) {
                    str.append("\n");
                    str.append(text);
                }
            }

            // Shipping Information
            if (order.getShippingAddress() != null && order.getShippingAddress().length() > 0) {
                // Built the same way as the shipping section in the paid path, so a change to one
                // copy needs the same change in the other.
                str.append("\n");
                str.append(String.format("%s :", context.getString(R.string.shipping_to)));
                if (order.getShippingTo() != null && order.getShippingTo().length() > 0) {
                    str.append("\n");
                    if (order.getShippingPhone() != null && order.getShippingPhone().length() > 0)
                        str.append(String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                    else
                        str.append(String.format("%s", order.getShippingTo()));
                }
                str.append("\n");
                str.append(String.format("%s", order.getShippingAddress()));
                if (order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0) {
                    str.append("\n");
                    str.append(String.format("%s", order.getShippingSubdistrictName()));
                } if (order.getShippingCityName() != null && order.getShippingCityName().length() > 0) {
                    str.append("\n");
                    str.append(String.format("%s", order.getShippingCityName()));
                } if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0) {
                    str.append(String.format(" %s", order.getShippingPostalCode()));
                }
                str.append("\n");
            }
        }

        // Printed Date/Time
        if (printer.getName().contains("[PPT]")) {
            // Printers tagged [PPT] add the current device time as the last line, in the
            // dd-MMM-yyyy HH:mm:ss pattern.
            str.append("\n");
            str.append(String.format("%s: %s", context.getString(R.string.printed_), sdf.format(new Date())));
            str.append("\n");
        }

        // A monospace face keeps the padded columns lined up, because every character then takes
        // the same width.
        Typeface typefaceMonospace = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);

        // The whole text goes to createBitmapFromText in one call, with the fixed arguments 22 and
        // 576 and the monospace face.
        return createBitmapFromText(str.toString(), 22, 576, typefaceMonospace);
    }

}
