/*
 * Builds one complete sales receipt or order check for a Star printer by appending text bytes and
 * layout commands to a command builder the caller supplies. The single static method runs top to
 * bottom: a void or header banner, the time and staff rows, the customer and order row, an
 * optional table or queue banner, the item table, the money summary, and then either the payment
 * section with footer or a short unpaid tail. The output changes with Store flags and with tags in
 * the printer name such as [HOT], [MOD], [QB], [HT] and [PPT]. Every column width comes from the
 * Printer.
 */
package com.galnorex.pos.utils;

import android.content.Context;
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
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.ICommandBuilder.CodePageType;
import com.starmicronics.starioextension.ICommandBuilder.InternationalType;
import com.starmicronics.starioextension.StarIoExt;

import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.starmicronics.starioextension.ICommandBuilder.AlignmentPosition.Center;
import static com.starmicronics.starioextension.ICommandBuilder.AlignmentPosition.Left;

/**
 * Has no fields, so calls share no state. Each call writes only into the builder it is given and
 * into its own locals.
 */
public class StarPrintFunctions {


    /**
     * The caller must pass a non-null store, printer and sales order. The printer name must also
     * be non-null, because contains is called on it in many places without a null check. When
     * isOrder is true the rows use order time and served-by labels; otherwise they use sale time
     * and cashier. isReprint adds a reprint mark above the store header. serviceChargeLabel is
     * used only as the label of the percentage payment charge row. The method only appends; it
     * never begins, ends, cuts or sends the builder's document.
     */
    public static void appendReceiptData(ICommandBuilder builder, StarIoExt.Emulation emulation, Context context, Store store, Printer printer, SalesOrder salesOrder, boolean isOrder, boolean isReprint, String serviceChargeLabel) {
        Calendar cal = Calendar.getInstance();
        // Calendar months count from zero, so month index 1 is February, and the time of day stays
        // the current time. This value is used only as the cutoff for the payment due date, so a
        // due date on or before it is not printed.
        cal.set(1970,1,1);

        NumberFormat.getNumberInstance();
        // Uses the device's default locale, so grouping and decimal marks follow that locale. For
        // example, 12500 prints as "12,500" in an English locale. The default instance also keeps
        // up to three fraction digits, so a quantity of 1.5 prints as "1.5".
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        // sdf is used only for the [PPT] printed-at stamp. dateFormatShort gives the order time
        // with minutes, and dateFormatTop gives a date only. Month names follow the default
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat dateFormatShort = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormatTop = new SimpleDateFormat("dd MMM yyyy");

        // Builds the horizontal rule as one dash per printer column. For example, 32 columns gives
        // 32 dashes. The same string is reused for every rule line on the receipt.
        String messageSeparator = "";
        for (int i=0; i<printer.getNumberCols(); i++) {
            messageSeparator = messageSeparator + "-";
        }

        String message = null;

        // Every piece of text is converted with this charset. String.getBytes with US-ASCII
        // replaces any character outside ASCII, such as accented letters in names, with a question
        // mark.
        Charset encoding = Charset.forName("US-ASCII");

        // The code page, the international set and the character spacing are sent before any text,
        // so every later byte is read under them. Zero extra character spacing keeps the printed
        // width equal to the character counts used by the padding helpers.
        builder.appendCodePage(CodePageType.CP998);                 // set CodePage

        builder.appendInternational(InternationalType.USA);

        builder.appendCharacterSpace(0);


        // Center alignment covers the void banner and the store header. It switches back to Left
        // before the time rows.
        builder.appendAlignment(Center);
        // getStatus must not be null, because equals is called on it. The width is doubled only
        // for the voided word and reset to 1 before the newline, so all later text prints at
        // normal width.
        if (salesOrder.getStatus().equals("X")) {
            builder.appendMultipleWidth(2);
            message = context.getString(R.string.voided);
            builder.append(message.getBytes(encoding));
            builder.appendMultipleWidth(1);
            builder.append("\n".getBytes(encoding));
        }


        // For an order check whose store does not use the normal title, the not_receipt text
        // replaces both the reprint mark and the store header. In every other case the optional
        // reprint mark goes on its own line above the header.
        if (isOrder && !store.isReceiptCheckTitleNormal()) {
            message = context.getString(R.string.not_receipt);
            builder.append(message.getBytes(encoding));
        }else {

            if (isReprint) {
                message = context.getString(R.string.reprint__);
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));
            }

            builder.append(store.getReceiptHeader().getBytes(encoding));
        }
        // This one newline ends the header line in both branches.
        builder.append("\n".getBytes(encoding));

        builder.appendAlignment(Left);
        // Each pair of rows prints two labels first and then their two values. The left cell is
        // padded on the right to the left column count, and the right cell is padded on the left
        // to the right column count, so right-side text ends at the same edge on both rows.
        if (isOrder) {
            message = Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols());
            builder.append(message.getBytes(encoding));

            message = Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols());
            builder.append(message.getBytes(encoding));
            builder.append("\n".getBytes(encoding));

            // The [HOT] name tag switches the order time to the date-only format, dropping hours
            // and minutes.
            if (!printer.getName().contains("[HOT]"))
                message = Helper.paddingRight(dateFormatShort.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols());
            else
                message = Helper.paddingRight(dateFormatTop.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols());
            builder.append(message.getBytes(encoding));

            // No newline follows the value row here. The double newline after the if-else ends the
            // row and leaves a blank line.
            message = Helper.paddingLeft(salesOrder.getServeByName(), printer.getReceiptHeaderRightCols());
            builder.append(message.getBytes(encoding));

        }else {
            // Mirrors the order branch, using sale time and the cashier's name in place of the
            // order time label and the server.
            message = Helper.paddingRight(context.getString(R.string.sale_time), printer.getReceiptHeaderLeftCols());
            builder.append(message.getBytes(encoding));

            message = Helper.paddingLeft(context.getString(R.string.cashier), printer.getReceiptHeaderRightCols());
            builder.append(message.getBytes(encoding));
            builder.append("\n".getBytes(encoding));

            if (!printer.getName().contains("[HOT]"))
                message = Helper.paddingRight(dateFormatShort.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols());
            else
                message = Helper.paddingRight(dateFormatTop.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols());
            builder.append(message.getBytes(encoding));

            message = Helper.paddingLeft(salesOrder.getCashierName(), printer.getReceiptHeaderRightCols());
            builder.append(message.getBytes(encoding));

        }


        builder.append("\n\n".getBytes(encoding));


        // The remark is read once and reused by every keyword test below.
        String remarkOrder = salesOrder.getRemarkOrder(salesOrder);

        // The customer line is printed only when a non-empty customer name exists.
        if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
            message = String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName());
            builder.append(message.getBytes(encoding));
            builder.append("\n".getBytes(encoding));
        }

        // When the order number is missing or hidden, the left cell is filled with blank padding.
        // The optional right cell therefore still lands at the right edge of the same row.
        if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
            message = Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), printer.getReceiptHeaderLeftCols());
            builder.append(message.getBytes(encoding));
        }else {
            message = Helper.paddingRight("", printer.getReceiptHeaderLeftCols());
            builder.append(message.getBytes(encoding));
        }

        // The right cell shows the guest count only in resto mode with more than zero guests.
        // Otherwise it shows the table number, but only when the remark is non-empty and contains
        // none of the eight channel keywords. When neither case holds, the row ends after the left
        // cell.
        if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
            message = Helper.paddingLeft(String.format("%d %s", salesOrder.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols());
            builder.append(message.getBytes(encoding));
        } else if (remarkOrder != null && remarkOrder.length() > 0 &&
                !remarkOrder.contains("QPON") &&
                !remarkOrder.contains("DINE-IN") &&
                !remarkOrder.contains("TAKE-AWAY") &&
                !remarkOrder.contains("DELIVERY") &&
                !remarkOrder.contains("GOFOOD") &&
                !remarkOrder.contains("GRABFOOD") &&
                !remarkOrder.contains("SHOPEEFOOD") &&
                !remarkOrder.contains("TRAVELOKA-EATS")) {
            message = Helper.paddingLeft(salesOrder.getTableNo(), printer.getReceiptHeaderRightCols());
            builder.append(message.getBytes(encoding));
        }

        // This newline ends the order-number row whether or not a right cell was printed.
        builder.append("\n".getBytes(encoding));

        // The item and amount headings sit between two separator lines, using the same left and
        // right column widths as the header rows.
        builder.append(messageSeparator.getBytes(encoding));
        builder.append("\n".getBytes(encoding));
        message = Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols());
        builder.append(message.getBytes(encoding));
        message = Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols());
        builder.append(message.getBytes(encoding));
        builder.append("\n".getBytes(encoding));
        builder.append(messageSeparator.getBytes(encoding));
        builder.append("\n".getBytes(encoding));

        // Printer name tags such as [QB], [Q*] and [Q2D] choose how the queue number is printed
        if (store.isRestoModeOnly() && (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")) ||
                salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0 ||
                store.isWithQueue()
        )) {
            // Centers the banner. Left alignment is restored after its trailing blank lines.
            builder.appendAlignment(Center);

            // When a table number exists, a keyword remark wins and prints as "REMARK (table)".
            // Otherwise the queue number is shown with the table, or the table alone is shown when
            // there is no usable queue number.
            if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {

                if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                    message = String.format("%s (%s)", remarkOrder, salesOrder.getTableNo());
                    builder.append(message.getBytes(encoding));
                }else {



                    // A printer tagged [QB] never gets the queue number in this top banner; it
                    // prints the queue block near the footer instead. The [Q*] and [Q2D] tags
                    // choose which Helper method produces the number, and an untagged printer uses
                    // the plain one.
                    if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0 && !printer.getName().contains("[QB]")) {

                        if (printer.getName().contains("[Q*]")) {
                            message = String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo());
                        }else if (printer.getName().contains("[Q2D]")) {
                            message = String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo());
                        }else {
                            message = String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo());
                        }

                    } else {
                        message = salesOrder.getTableNo();
                    }

                    builder.append(message.getBytes(encoding));
                }
            } else {

                // Without a table number, a usable queue number prints either alone or followed by
                // the keyword remark in parentheses. Otherwise the remark itself becomes the
                // banner text.
                if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0 && !printer.getName().contains("[QB]")) {

                    if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {

                        if (printer.getName().contains("[Q*]")) {
                            message = String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), remarkOrder);
                        }else if (printer.getName().contains("[Q2D]")) {
                            message = String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), remarkOrder);
                        }else {
                            message = String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), remarkOrder);
                        }

                    } else {

                        if (printer.getName().contains("[Q*]")) {
                            message = String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder));
                        }else if (printer.getName().contains("[Q2D]")) {
                            message = String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder));
                        }else {
                            message = String.format("Q No. %s", Helper.getQueueNo(store, salesOrder));
                        }

                    }

                } else {
                    message = remarkOrder;
                }

                builder.append(message.getBytes(encoding));
            }

            // Leaves a blank line under the banner before the item list starts.
            builder.append("\n\n".getBytes(encoding));
            builder.appendAlignment(Left);
        }


        // total quantity of all printed items
        double qty = 0;

        // Only the [MOD] path groups items under the names of the cashiers who modified them. It
        // is also the only printer-name check here that guards against a null or empty name.
        if (printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]")) {

            // prevName starts empty, so the first item prints a group header unless its cashier
            // name is itself empty.
            String prevName = "";
            String curName = "";

            int curIdx = 0;
            for (SalesOrderItem soi : salesOrder.getActiveOrderItemsByModifiedBy(salesOrder.getCashiersMod())) {

                qty += soi.getQty();

                // The cashier name is looked up for each item from the order.
                curName = salesOrder.getCashierName(soi);

                // isSame is taken before prevName is updated, so a header prints whenever the name
                // differs from the previous item's name. A name that comes back after a different
                // one gets a second header, which means the item order decides the grouping.
                boolean isSame = prevName.equals(curName);

                if (!isSame) {
                    prevName = curName;
                }

                if (!isSame) {
                    // Only the very first group header gets an extra blank line above its
                    // separator.
                    if (curIdx == 0) {
                        builder.append("\n".getBytes(encoding));
                    }
                    builder.append(messageSeparator.getBytes(encoding));
                    builder.append("\n".getBytes(encoding));
                    builder.appendAlignment(Center);
                    // The cashier name is printed in upper case and centered. Alignment goes back
                    // to Left before the closing separator.
                    builder.append(prevName.toUpperCase().getBytes(encoding));
                    builder.append("\n".getBytes(encoding));
                    builder.appendAlignment(Left);
                    builder.append(messageSeparator.getBytes(encoding));
                    builder.append("\n".getBytes(encoding));
                }

                // The compact layout puts quantity, name and amount on one line. The full layout
                // uses several lines per item.
                if (store.isReceiptCompact()) {

                    String itemName = soi.getItemName();
                    // A variant is joined to the item name with a dash so that both fit on the
                    // single compact line.
                    if (soi.getItemVariantName() != null && soi.getItemVariantName().length() > 0) {
                        itemName = String.format("%s - %s", soi.getItemName(), soi.getItemVariantName());
                    }

                    // An over-long name is cut to one character fewer than the item column. For
                    // example, with a 20-column item cell, a 25-character name keeps its first 19
                    // characters.
                    if (itemName.length() > printer.getReceiptCompactItemCols()) {
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols()-1);
                    }

                    // The quantity is right-aligned in its cell with a trailing space, which keeps
                    // it apart from the item name.
                    message = Helper.paddingLeft(String.format("%s ", nf.format(soi.getQty())), printer.getReceiptCompactQtyCols());
                    builder.append(message.getBytes(encoding));

                    message = Helper.paddingRight(itemName, printer.getReceiptCompactItemCols());
                    builder.append(message.getBytes(encoding));

                    message = Helper.paddingLeft(nf.format(soi.getAmount()), printer.getReceiptCompactAmountCols());
                    builder.append(message.getBytes(encoding));

                    builder.append("\n".getBytes(encoding));

                }else {


                    // In the full layout the variant goes on its own line under the item name.
                    if (soi.getItemVariantName() != null && soi.getItemVariantName().length() > 0) {
                        message = String.format("%s\n%s", soi.getItemName(), soi.getItemVariantName());
                        builder.append(message.getBytes(encoding));
                    } else {
                        message = soi.getItemName();
                        builder.append(message.getBytes(encoding));
                    }

                    builder.append("\n".getBytes(encoding));

                    // The serial number line is printed only when the item has a non-empty serial.
                    if (soi.getSerialNo() != null && soi.getSerialNo().length() > 0) {
                        message = String.format("%s : %s", context.getString(R.string.serial_no), soi.getSerialNo());
                        builder.append(message.getBytes(encoding));

                        builder.append("\n".getBytes(encoding));
                    }

                    // Item notes print everywhere except in resto mode without the print-notes
                    // flag. The condition reduces to "not resto mode, or notes enabled".
                    if (!store.isRestoMode() || (store.isRestoMode() && store.isReceiptPrintItemNotes())) {
                        if (soi.getNotes() != null && soi.getNotes().length() > 0) {
                            message = soi.getNotes();
                            builder.append(message.getBytes(encoding));
                            builder.append("\n".getBytes(encoding));
                        }
                    }

                    // The price, quantity and amount columns are filled from the item's own
                    // values, and the amount is not recomputed here. For example, price 15000,
                    // quantity 2 and amount 30000 print as "15,000 ", "x2" and "30,000" in an
                    // English locale.
                    message = Helper.paddingLeft(String.format("%s ", nf.format(soi.getPrice())), printer.getReceiptItemPriceCols());
                    builder.append(message.getBytes(encoding));
                    message = Helper.paddingRight(String.format("x%s", nf.format(soi.getQty())), printer.getReceiptItemQtyCols());
                    builder.append(message.getBytes(encoding));

                    message = Helper.paddingLeft(nf.format(soi.getAmount()), printer.getReceiptItemAmountCols());
                    builder.append(message.getBytes(encoding));

                    builder.append("\n".getBytes(encoding));
                }


                // Combo components are listed under their parent unless the store hides them.
                if (!store.isReceiptHideComboItems()) {

                    if (soi.getOrderItemProducts() != null && soi.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct soip : soi.getOrderItemProducts()) {

                            double addPrice = soip.getAdditionalPrice(soip);

                            // The component count is the parent quantity times the component
                            // quantity, so 2 combos with 3 of a component print "6x". The variant
                            // format replaces the plain one, and the additional price is appended
                            // only when it is above zero.
                            message = String.format("%sx %s", nf.format(soi.getQty() * soip.getQty()), soip.getItemName());
                            if (addPrice > 0) {
                                message = String.format("%sx %s (+%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), nf.format(addPrice));
                            }
                            if (soip.getItemVariantName() != null && soip.getItemVariantName().length() > 0) {
                                message = String.format("%sx %s (%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName());
                                if (addPrice > 0) {
                                    message = String.format("%sx %s (%s) (+%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName(), nf.format(addPrice));
                                }
                            }

                            builder.append(message.getBytes(encoding));

                            builder.append("\n".getBytes(encoding));

                        }
                    }

                }

                // Add-ons are printed whatever the compact or combo settings are.
                if (soi.getOrderItemAddOns() != null && soi.getOrderItemAddOns().size() > 0) {
                    double soiao_xqty = 0;
                    for (SalesOrderItemAddOn soiao : soi.getOrderItemAddOns()) {

                        double extraQty = soiao.getExtraQty(soiao);

                        // The add-on count is the per-item extra quantity times the item quantity.
                        // For example, 2 extra per item on 3 items prints "x6". The variable is
                        // overwritten on every pass and never summed.
                        soiao_xqty = extraQty * soi.getQty();


                        // The add-on price goes into the price column with a plus sign. The count
                        // and name share the combined quantity-and-amount column, so add-ons have
                        // no amount cell.
                        message = Helper.paddingLeft(String.format("+%s ", nf.format(soiao.getPrice())), printer.getReceiptItemPriceCols());
                        builder.append(message.getBytes(encoding));
                        message = Helper.paddingRight(String.format("x%s %s", nf.format(soiao_xqty), soiao.getName()), printer.getReceiptItemQtyAmountCols());
                        builder.append(message.getBytes(encoding));

                        builder.append("\n".getBytes(encoding));
                    }
                }

                if (soi.getDiscountAmount() > 0) {

                    // When a discount rate exists, the percentage follows the amount in
                    // parentheses. Both forms are indented four spaces under the item.
                    if (soi.getDiscountRate() > 0) {
                        message = String.format("    -%s (%s%%)", nf.format(soi.getDiscountAmount()), nf.format(soi.getDiscountPct()));
                        builder.append(message.getBytes(encoding));
                    } else {
                        message = String.format("    -%s", nf.format(soi.getDiscountAmount()));
                        builder.append(message.getBytes(encoding));
                    }

                    builder.append("\n".getBytes(encoding));
                }


                // curIdx matters only for spotting the first item, which gets the extra blank line
                // above its header.
                curIdx++;
            }


        }else {

            // Without [MOD], the order supplies the list, merging equal items when the store's
            // merge-quantity flag is set. The rendering below repeats the [MOD] branch line for
            // line, so a layout change in one branch must be made in the other too.
            for (SalesOrderItem soi : salesOrder.getReceiptActiveOrderItemList(store.isReceiptMergeQty())) {

                // qty adds up only the top-level item quantities; combo components and add-ons are
                // not counted. For example, items of 2 and 1.5 give 3.5.
                qty += soi.getQty();

                if (store.isReceiptCompact()) {

                    String itemName = soi.getItemName();
                    if (soi.getItemVariantName() != null && soi.getItemVariantName().length() > 0) {
                        itemName = String.format("%s - %s", soi.getItemName(), soi.getItemVariantName());
                    }

                    if (itemName.length() > printer.getReceiptCompactItemCols()) {
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols()-1);
                    }

                    message = Helper.paddingLeft(String.format("%s ", nf.format(soi.getQty())), printer.getReceiptCompactQtyCols());
                    builder.append(message.getBytes(encoding));

                    message = Helper.paddingRight(itemName, printer.getReceiptCompactItemCols());
                    builder.append(message.getBytes(encoding));

                    message = Helper.paddingLeft(nf.format(soi.getAmount()), printer.getReceiptCompactAmountCols());
                    builder.append(message.getBytes(encoding));

                    builder.append("\n".getBytes(encoding));

                }else {


                    if (soi.getItemVariantName() != null && soi.getItemVariantName().length() > 0) {
                        message = String.format("%s\n%s", soi.getItemName(), soi.getItemVariantName());
                        builder.append(message.getBytes(encoding));
                    } else {
                        message = soi.getItemName();
                        builder.append(message.getBytes(encoding));
                    }

                    builder.append("\n".getBytes(encoding));

                    if (soi.getSerialNo() != null && soi.getSerialNo().length() > 0) {
                        message = String.format("%s : %s", context.getString(R.string.serial_no), soi.getSerialNo());
                        builder.append(message.getBytes(encoding));

                        builder.append("\n".getBytes(encoding));
                    }

                    if (!store.isRestoMode() || (store.isRestoMode() && store.isReceiptPrintItemNotes())) {
                        if (soi.getNotes() != null && soi.getNotes().length() > 0) {
                            message = soi.getNotes();
                            builder.append(message.getBytes(encoding));
                            builder.append("\n".getBytes(encoding));
                        }
                    }

                    message = Helper.paddingLeft(String.format("%s ", nf.format(soi.getPrice())), printer.getReceiptItemPriceCols());
                    builder.append(message.getBytes(encoding));
                    message = Helper.paddingRight(String.format("x%s", nf.format(soi.getQty())), printer.getReceiptItemQtyCols());
                    builder.append(message.getBytes(encoding));

                    message = Helper.paddingLeft(nf.format(soi.getAmount()), printer.getReceiptItemAmountCols());
                    builder.append(message.getBytes(encoding));

                    builder.append("\n".getBytes(encoding));
                }


                if (!store.isReceiptHideComboItems()) {

                    if (soi.getOrderItemProducts() != null && soi.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct soip : soi.getOrderItemProducts()) {

                            double addPrice = soip.getAdditionalPrice(soip);

                            message = String.format("%sx %s", nf.format(soi.getQty() * soip.getQty()), soip.getItemName());
                            if (addPrice > 0) {
                                message = String.format("%sx %s (+%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), nf.format(addPrice));
                            }
                            if (soip.getItemVariantName() != null && soip.getItemVariantName().length() > 0) {
                                message = String.format("%sx %s (%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName());
                                if (addPrice > 0) {
                                    message = String.format("%sx %s (%s) (+%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName(), nf.format(addPrice));
                                }
                            }

                            builder.append(message.getBytes(encoding));

                            builder.append("\n".getBytes(encoding));

                        }
                    }

                }

                if (soi.getOrderItemAddOns() != null && soi.getOrderItemAddOns().size() > 0) {
                    double soiao_xqty = 0;
                    for (SalesOrderItemAddOn soiao : soi.getOrderItemAddOns()) {

                        double extraQty = soiao.getExtraQty(soiao);

                        soiao_xqty = extraQty * soi.getQty();


                        message = Helper.paddingLeft(String.format("+%s ", nf.format(soiao.getPrice())), printer.getReceiptItemPriceCols());
                        builder.append(message.getBytes(encoding));
                        message = Helper.paddingRight(String.format("x%s %s", nf.format(soiao_xqty), soiao.getName()), printer.getReceiptItemQtyAmountCols());
                        builder.append(message.getBytes(encoding));

                        builder.append("\n".getBytes(encoding));
                    }
                }

                if (soi.getDiscountAmount() > 0) {

                    if (soi.getDiscountRate() > 0) {
                        message = String.format("    -%s (%s%%)", nf.format(soi.getDiscountAmount()), nf.format(soi.getDiscountPct()));
                        builder.append(message.getBytes(encoding));
                    } else {
                        message = String.format("    -%s", nf.format(soi.getDiscountAmount()));
                        builder.append(message.getBytes(encoding));
                    }

                    builder.append("\n".getBytes(encoding));
                }

            }

        }


        // A separator closes the item list, and the summary rows follow using the label and amount
        // column widths.
        builder.append(messageSeparator.getBytes(encoding));
        builder.append("\n".getBytes(encoding));

        message = Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols());
        builder.append(message.getBytes(encoding));

        // The subtotal comes from getOrderAmount, not from adding the printed item amounts.
        message = Helper.paddingLeft(nf.format(salesOrder.getOrderAmount()), printer.getReceiptSummaryAmountCols());
        builder.append(message.getBytes(encoding));

        builder.append("\n".getBytes(encoding));

        // Set by every adjustment row printed below. It decides whether a separator goes above the
        // grand total.
        boolean anySummaryPrinted = false;

        // The coupon list is fetched here but printed after the order discount row.
        List<QponPrint> couponQponList = salesOrder.getCouponAppliedByQpon(context, salesOrder);

        // The label is the discount name when one exists, otherwise "Disc. N%" when a percentage
        // exists, otherwise a bare "Disc. ". The amount is always shown with a minus sign.
        if (salesOrder.getDiscountAmount() > 0) {
            if (salesOrder.getDiscountName() != null && salesOrder.getDiscountName().length() > 0) {
                message = Helper.paddingRight(salesOrder.getDiscountName(), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
            }else {
                if (salesOrder.getDiscountPct() > 0) {
                    message = Helper.paddingRight(String.format("Disc. %s%%", nf.format(salesOrder.getDiscountPct())), printer.getReceiptSummaryLabelCols());
                    builder.append(message.getBytes(encoding));
                }else {
                    message = Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols());
                    builder.append(message.getBytes(encoding));
                }
            }
            message = Helper.paddingLeft(String.format("-%s", nf.format(salesOrder.getDiscountAmount())), printer.getReceiptSummaryAmountCols());
            builder.append(message.getBytes(encoding));

            builder.append("\n".getBytes(encoding));

            anySummaryPrinted = true;
        }

        // Prints one row per coupon, then a blank line after the whole coupon block.
        if (couponQponList != null && couponQponList.size() > 0) {
            for (QponPrint qpon : couponQponList) {
                message = Helper.paddingRight(qpon.getCouponName(), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("-%s", nf.format(qpon.getCouponAmount())), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }
            builder.append("\n".getBytes(encoding));
            anySummaryPrinted = true;
        }

        // Service charge gets a summary row only when it is not already included in prices. The
        // included case is shown later as a footnote instead.
        if (!store.isServiceChargeIncluded()) {

            if (salesOrder.getServiceChargeAmount() > 0) {
                // The [HT] and [HTS%] tags drop the percentage from the service charge and tax
                // labels.
                if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                    message = Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols());
                    builder.append(message.getBytes(encoding));
                }else {
                    message = Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), nf.format(salesOrder.getServiceChargePct())), printer.getReceiptSummaryLabelCols());
                    builder.append(message.getBytes(encoding));
                }
                message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));

                anySummaryPrinted = true;
            }

        }

        // The shipping row appears only for a positive shipping cost.
        if (salesOrder.getShippingCost() > 0) {
            message = Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols());
            builder.append(message.getBytes(encoding));
            message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getShippingCost())), printer.getReceiptSummaryAmountCols());
            builder.append(message.getBytes(encoding));
            builder.append("\n".getBytes(encoding));

            anySummaryPrinted = true;
        }

        // The tax label takes the store's tax name, while the percentage comes from the order.
        if (salesOrder.getTaxAmount() > 0) {
            if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                message = Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
            }else {
                message = Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), nf.format(salesOrder.getTaxPct())), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
            }

            message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getTaxAmount())), printer.getReceiptSummaryAmountCols());
            builder.append(message.getBytes(encoding));

            builder.append("\n".getBytes(encoding));

            anySummaryPrinted = true;
        }

        // The label carries the points redeemed, and the amount column shows the money value with
        // a minus sign.
        if (salesOrder.getRedeemedAmount() > 0) {
            message = Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), nf.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryLabelCols());
            builder.append(message.getBytes(encoding));
            message = Helper.paddingLeft(String.format("-%s", nf.format(salesOrder.getRedeemedAmount())), printer.getReceiptSummaryAmountCols());
            builder.append(message.getBytes(encoding));

            builder.append("\n".getBytes(encoding));

            anySummaryPrinted = true;
        }

        // A payment charge with zero rate is treated as a fixed amount and printed here, before
        // rounding.
        if (salesOrder.getPaymentChargeRate() == 0 && salesOrder.getPaymentChargeAmount() > 0) {
            message = Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols());
            builder.append(message.getBytes(encoding));
            message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols());
            builder.append(message.getBytes(encoding));
            builder.append("\n".getBytes(encoding));
            anySummaryPrinted = true;
        }

        // The online transaction fee reuses the payment charge label. It prints only when no
        // payment charge amount exists, so the two rows never both appear.
        if (salesOrder.getPaymentChargeAmount() == 0) {
            double onlineTransFeeAmount = salesOrder.getOnlineTransFeeAmount();
            if (onlineTransFeeAmount > 0) {
                message = Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s", nf.format(onlineTransFeeAmount)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));
                anySummaryPrinted = true;
            }
        }

        // Negative rounding is flipped before formatting so that it prints with a single leading
        // minus. For example, a rounded amount of -200 prints as "-200".
        if (salesOrder.getRoundedAmount() != 0) {
            message = Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols());
            builder.append(message.getBytes(encoding));
            message = Helper.paddingLeft(String.format("-%s", nf.format(salesOrder.getRoundedAmount() * -1)), printer.getReceiptSummaryAmountCols());
            builder.append(message.getBytes(encoding));

            builder.append("\n".getBytes(encoding));

            anySummaryPrinted = true;
        }

        // A rate-based payment charge prints after rounding, under the label passed in by the
        // caller. Its percentage goes through %s rather than nf, so it follows the value's default
        // string form instead of the locale format.
        if (salesOrder.getPaymentChargeRate() > 0 && salesOrder.getPaymentChargeAmount() > 0) {
            message = Helper.paddingRight(String.format("%s %s%%", serviceChargeLabel, salesOrder.getPaymentChargePct()), printer.getReceiptSummaryLabelCols());
            builder.append(message.getBytes(encoding));
            message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols());
            builder.append(message.getBytes(encoding));

            builder.append("\n".getBytes(encoding));

            anySummaryPrinted = true;
        }




        // The separator above the grand total appears only when some adjustment row printed and an
        // inclusive tax note or inclusive service charge note will follow.
        if (anySummaryPrinted && ((store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) ||
                (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0))) {
            builder.append(messageSeparator.getBytes(encoding));
            builder.append("\n".getBytes(encoding));
        }

        message = Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols());
        builder.append(message.getBytes(encoding));

        // The grand total comes from getTotalAmount and is prefixed with the order's currency
        // symbol.
        message = Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(salesOrder.getTotalAmount())), printer.getReceiptSummaryAmountCols());
        builder.append(message.getBytes(encoding));

        builder.append("\n".getBytes(encoding));

        // The payment section prints only when a payment mode is set. If the remark contains QPON,
        // the order must also be marked paid. Otherwise the unpaid tail in the else branch runs,
        // and it has no payment rows and no footer.
        boolean printRecipt = false;
        if (remarkOrder != null && remarkOrder.contains("QPON")) {
            printRecipt = salesOrder.getPaymentModeId() > 0 && salesOrder.isPaid();
        } else {
            printRecipt = salesOrder.getPaymentModeId() > 0;
        }

        if (printRecipt) {

            // The promo row shows the promo amount negated, so 10000 prints as "-10,000" in an
            // English locale.
            double promoAmount = salesOrder.getGrabFundPromo();

            if(promoAmount > 0){
                message = Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));

                message = Helper.paddingLeft(String.format("%s", nf.format(promoAmount * -1)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }

            // The first payment's mode name is the label of the payment row.
            message = Helper.paddingRight(salesOrder.getPaymentModeName(), printer.getReceiptSummaryLabelCols());
            builder.append(message.getBytes(encoding));

            double payAmount = salesOrder.getPaymentAmount();
            // For mode id 1 with no second payment, the row shows the tendered amount instead of
            // the payment amount.
            if (salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentModeId2() == 0) {
                payAmount = salesOrder.getTenderedAmount();
            }

            // For mode ids 16 and 17 the shipping cost is added to the shown payment. For example,
            // 85000 plus 15000 shipping shows 100000. Adding a zero cost changes nothing.
            if (salesOrder.getPaymentModeId() == 16 || salesOrder.getPaymentModeId() == 17) {
                if(salesOrder.getShippingCost() >= 0){
                    payAmount += salesOrder.getShippingCost() ;
                }
            }

            // the promo is only deducted when the result is not negative
            double netPayAmount = payAmount - promoAmount;
            if (netPayAmount >= 0) {
                payAmount = netPayAmount;
            }


            // The payment amount is printed after the mode, shipping and promo adjustments above.
            message = Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(payAmount)), printer.getReceiptSummaryAmountCols());
            builder.append(message.getBytes(encoding));

            builder.append("\n".getBytes(encoding));

            // The payment reference is printed on its own line when present.
            if (salesOrder.getPaymentRef() != null && salesOrder.getPaymentRef().length() > 0) {
                message = String.format("Ref : %s", salesOrder.getPaymentRef());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }

            // The due date is skipped for [HJT] printers, when it is absent, or when it does not
            // fall after the cutoff set at the top of the method.
            if (!printer.getName().contains("[HJT]") && salesOrder.getPaymentDueDate() != null && salesOrder.getPaymentDueDate().after(cal.getTime())) {

                message = String.format("%s : %s", context.getString(R.string.payment_due_date), dateFormatTop.format(salesOrder.getPaymentDueDate()));
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }

            // A second payment row appears only when a second mode is set. For mode id 1 it takes
            // its figure from getAmountDualPayment2 instead of getPaymentAmount2.
            if (salesOrder.getPaymentModeId2() > 0) {

                double payAmount2 = salesOrder.getPaymentAmount2();
                if (salesOrder.getPaymentModeId2() == 1) {
                    payAmount2 = salesOrder.getAmountDualPayment2();
                }

                message = Helper.paddingRight(salesOrder.getPaymentModeName2(), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));

                message = Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(payAmount2)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));

                if (salesOrder.getPaymentRef2() != null && salesOrder.getPaymentRef2().length() > 0) {
                    message = String.format("Ref : %s", salesOrder.getPaymentRef2());
                    builder.append(message.getBytes(encoding));

                    builder.append("\n".getBytes(encoding));
                }
            }

            // Each credit payment prints its mode, amount and date. The outstanding amount is the
            // total minus the credit already paid, so 100000 less 40000 prints 60000.
            if (salesOrder.getCreditPaymentAmount() > 0) {
                List<CreditPayment> creditPaymentList = salesOrder.getCreditPayments();
                for (CreditPayment deposit : creditPaymentList) {
                    message = Helper.paddingRight(deposit.getPaymentModeName(), printer.getReceiptSummaryLabelCols());
                    builder.append(message.getBytes(encoding));

                    message = Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(deposit.getPaymentAmount())), printer.getReceiptSummaryAmountCols());
                    builder.append(message.getBytes(encoding));

                    builder.append("\n".getBytes(encoding));

                    message = String.format("%s : %s", context.getString(R.string.payment_date), dateFormatTop.format(deposit.getPaymentDate()));
                    builder.append(message.getBytes(encoding));

                    builder.append("\n".getBytes(encoding));
                }

                double totAmount = salesOrder.getTotalAmount();
                double outAmount = totAmount - salesOrder.getCreditPaymentAmount();

                message = Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));

                message = Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(outAmount)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }


            // The change row is printed only for a positive change amount.
            if (salesOrder.getChangeAmount() > 0) {
                message = Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(salesOrder.getChangeAmount())), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }

            // Under a separator, adds a row for the figure from getDPPTaxAmount. It prints only
            // when the printer lacks [HTD], prices include tax, the order tax is zero and the
            // store tax rate is positive.
            if (!printer.getName().contains("[HTD]") && store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) {

                builder.append(messageSeparator.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

                double dpp = salesOrder.getDPPTaxAmount(store);
                message = Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(dpp)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }

            // The inclusive tax note uses the same conditions as the row above, without the [HTD]
            // test, and is skipped for deposit orders. The [HT] and [HTS%] tags cut it down to the
            // word and the tax name.
            if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0 && !salesOrder.isDeposit()) {

                builder.append("\n".getBytes(encoding));

                if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                    message = String.format("%s %s", context.getString(R.string.inclusive), store.getTaxName());
                }else {
                    message = String.format("%s %s %s%% (%s %s)", context.getString(R.string.inclusive), store.getTaxName(), nf.format(store.getTaxPercent()), salesOrder.getCurrencySymbol(), nf.format(salesOrder.getInclusiveTaxAmount(store)));
                }
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }

            // The inclusive service charge note adds its own blank line only when prices do not
            // include tax. That is true even when the tax note itself was not printed.
            if (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {

                if (!store.isPriceTaxIncluded()) {
                    builder.append("\n".getBytes(encoding));
                }

                message = String.format("%s %s", context.getString(R.string.incl), context.getString(R.string.service_charge));
                if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                    message = String.format("%s (%s %s)", message, salesOrder.getCurrencySymbol(), nf.format(salesOrder.getServiceChargeAmount()));
                }else {
                    message = String.format("%s %s%% (%s %s)", message, nf.format(salesOrder.getServiceChargePct()), salesOrder.getCurrencySymbol(), nf.format(salesOrder.getServiceChargeAmount()));
                }
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));
            }

            // Prints the total item quantity summed during the item loop.
            if (store.isReceiptPrintNumberItems()) {
                message = String.format("%s: %s", context.getString(R.string.number_of_items), nf.format(qty));
                builder.append("\n".getBytes(encoding));
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));
            }


            // The order-level notes are printed between blank lines.
            if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {

                message = salesOrder.getNotes();

                builder.append("\n".getBytes(encoding));
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

            }

            // Collection info is printed after a newline, with no newline of its own after it.
            if (store.isShowCollect()) {
                String collectInfo = salesOrder.getCollectionInfo(context);
                if (collectInfo != null && collectInfo.length() > 0) {

                    builder.append("\n".getBytes(encoding));
                    builder.append(collectInfo.getBytes(encoding));
                }
            }

            // The shipping block prints a label line, then the recipient with the phone in
            // parentheses if present, then the address. The subdistrict and city follow on
            // separate lines, and the postal code follows the city on the same line after a space.
            if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length() > 0) {
                builder.append("\n".getBytes(encoding));
                message = String.format("%s :", context.getString(R.string.shipping_to));
                builder.append(message.getBytes(encoding));
                if (salesOrder.getShippingTo() != null && salesOrder.getShippingTo().length() > 0) {

                    builder.append("\n".getBytes(encoding));

                    if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length() > 0) {
                        message = String.format("%s (%s)", salesOrder.getShippingTo(), salesOrder.getShippingPhone());
                        builder.append(message.getBytes(encoding));
                    }else {
                        message = String.format("%s", salesOrder.getShippingTo());
                        builder.append(message.getBytes(encoding));
                    }

                }
                builder.append("\n".getBytes(encoding));
                message = String.format("%s", salesOrder.getShippingAddress());
                builder.append(message.getBytes(encoding));
                if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length() > 0) {
                    builder.append("\n".getBytes(encoding));
                    message = String.format("%s", salesOrder.getShippingSubdistrictName());
                    builder.append(message.getBytes(encoding));
                }
                if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length() > 0) {
                    builder.append("\n".getBytes(encoding));
                    message = String.format("%s", salesOrder.getShippingCityName());
                    builder.append(message.getBytes(encoding));
                }
                if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length() > 0) {
                    message = String.format(" %s", salesOrder.getShippingPostalCode());
                    builder.append(message.getBytes(encoding));
                }


                builder.append("\n".getBytes(encoding));
            }

            // Loyalty points print only for an order with a customer id and positive beginning or
            // balance points. The redeemed row is added only when points were redeemed.
            if (store.isWithLPoint()) {
                if (salesOrder.getCustomerId() > 0 && (salesOrder.getBeginningPoints() > 0 || salesOrder.getBalancePoints() > 0)) {

                    builder.append("\n".getBytes(encoding));

                    message = Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols());
                    builder.append(message.getBytes(encoding));

                    message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getBeginningPoints())), printer.getReceiptSummaryAmountCols());
                    builder.append(message.getBytes(encoding));

                    builder.append("\n".getBytes(encoding));

                    message = Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols());
                    builder.append(message.getBytes(encoding));
                    message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getEarnedPoints())), printer.getReceiptSummaryAmountCols());
                    builder.append(message.getBytes(encoding));
                    builder.append("\n".getBytes(encoding));

                    if (salesOrder.getRedeemedPoints() > 0) {
                        message = Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols());
                        builder.append(message.getBytes(encoding));
                        message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryAmountCols());
                        builder.append(message.getBytes(encoding));
                        builder.append("\n".getBytes(encoding));
                    }

                    message = Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols());
                    builder.append(message.getBytes(encoding));
                    message = Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getBalancePoints())), printer.getReceiptSummaryAmountCols());
                    builder.append(message.getBytes(encoding));

                    builder.append("\n\n".getBytes(encoding));
                }
            }

            // For a deposit order, the beginning, top-up and balance figures are printed from the
            // order's deposit summary.
            if (salesOrder.isDeposit()) {

                DepositSummary depoSummary = salesOrder.getDepositSummary();

                // Each figure has its own try block, so a missing summary or a failing getter
                // prints 0 for that figure alone.
                int beginning = 0;
                try {
                    beginning = depoSummary.getBeginning();
                } catch (Exception ignored) {

                }
                int topup = 0;
                try {
                    topup = depoSummary.getTopup();
                } catch (Exception ignored) {

                }
                int balance = 0;
                try {
                    balance = depoSummary.getBalance();
                } catch (Exception ignored) {

                }

                message = Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s", nf.format(beginning)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

                message = Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s", nf.format(topup)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

                message = Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s", nf.format(balance)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

            }


            // getPaymentModeName must not be null here, because equals is called on it. This block
            // and the deposit block above are independent, so an order that matches both prints
            // both sets of rows.
            if (salesOrder.getPaymentModeName().equals("Deposit")) {

                DepositSummary depoSummary = salesOrder.getDepositSummary();

                int beginning = 0;
                try {
                    beginning = depoSummary.getBeginning();
                } catch (Exception ignored) {

                }
                int topup = 0;
                try {
                    topup = depoSummary.getTopup();
                } catch (Exception ignored) {

                }
                int balance = 0;
                try {
                    balance = depoSummary.getBalance();
                } catch (Exception ignored) {

                }

                message = Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s", nf.format(beginning)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

                message = Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s", nf.format(topup)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

                message = Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols());
                builder.append(message.getBytes(encoding));
                message = Helper.paddingLeft(String.format("%s", nf.format(balance)), printer.getReceiptSummaryAmountCols());
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

            }


            // The served-by line appears when the store tracks servers or when the server differs
            // from the cashier.
            if (store.isTrackServer() || salesOrder.getServeById() != salesOrder.getCashierId()) {
                builder.append("\n".getBytes(encoding));
                message = String.format("%s : %s", context.getString(R.string.served_by), salesOrder.getServeByName());
                builder.append(message.getBytes(encoding));

                builder.append("\n".getBytes(encoding));

            }


            builder.append("\n".getBytes(encoding));




            // The queue block for [QB] printers uses the same gate as the top banner and prints
            // near the footer. Its text puts a line break after "Q No." so the number stands on
            // its own line.
            if (printer.getName().contains("[QB]") && store.isRestoModeOnly() && (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")) ||
                    salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0 ||
                    store.isWithQueue()
            )) {
                builder.appendAlignment(Center);


                // With a table number, the queue text carries the table in parentheses. Without
                // one, it carries the keyword remark when there is one. When no text is built,
                // only the two blank lines are appended.
                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    if ((remarkOrder == null || (remarkOrder != null && !remarkOrder.contains("QPON") || !remarkOrder.contains("DINE-IN") || !remarkOrder.contains("TAKE-AWAY") || !remarkOrder.contains("DELIVERY") || !remarkOrder.contains("GOFOOD") || !remarkOrder.contains("GRABFOOD") || !remarkOrder.contains("SHOPEEFOOD") || !remarkOrder.contains("TRAVELOKA-EATS"))) && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {

                        if (printer.getName().contains("[Q*]")) {
                            message = String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo());
                        }else if (printer.getName().contains("[Q2D]")) {
                            message = String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo());
                        }else {
                            message = String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo());
                        }

                        builder.append(message.getBytes(encoding));
                    }
                } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                    if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {

                        if (printer.getName().contains("[Q*]")) {
                            message = String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), remarkOrder);
                        }else if (printer.getName().contains("[Q2D]")) {
                            message = String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), remarkOrder);
                        }else {
                            message = String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), remarkOrder);
                        }


                    } else {

                        if (printer.getName().contains("[Q*]")) {
                            message = String.format("Q No.\n%s", Helper.getQueueNoMasking(store, salesOrder));
                        }else if (printer.getName().contains("[Q2D]")) {
                            message = String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, salesOrder));
                        }else {
                            message = String.format("Q No.\n%s", Helper.getQueueNo(store, salesOrder));
                        }

                    }

                    builder.append(message.getBytes(encoding));
                }

                builder.append("\n\n".getBytes(encoding));
                builder.appendAlignment(Left);
            }

            // The footer is centered and left without a trailing newline, so alignment stays
            // Center after it.
            builder.appendAlignment(Center);
            builder.append(store.getReceiptFooter().getBytes(encoding));


        }else {

            // The unpaid tail repeats the item count, notes, collection and shipping rows of the
            // paid section, but it has no payment, points, deposit or footer rows.
            if (store.isReceiptPrintNumberItems()) {
                message = String.format("%s: %s", context.getString(R.string.number_of_items), nf.format(qty));
                builder.append("\n".getBytes(encoding));
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));
            }

            if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                message = salesOrder.getNotes();

                builder.append("\n".getBytes(encoding));
                builder.append(message.getBytes(encoding));
                builder.append("\n".getBytes(encoding));
            }

            if (store.isShowCollect()) {
                String collectInfo = salesOrder.getCollectionInfo(context);
                if (collectInfo != null && collectInfo.length() > 0) {

                    builder.append("\n".getBytes(encoding));
                    builder.append(collectInfo.getBytes(encoding));
                }
            }

            if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length() > 0) {
                builder.append("\n".getBytes(encoding));
                message = String.format("%s :", context.getString(R.string.shipping_to));
                builder.append(message.getBytes(encoding));
                if (salesOrder.getShippingTo() != null && salesOrder.getShippingTo().length() > 0) {

                    builder.append("\n".getBytes(encoding));

                    if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length() > 0) {
                        message = String.format("%s (%s)", salesOrder.getShippingTo(), salesOrder.getShippingPhone());
                        builder.append(message.getBytes(encoding));
                    }else {
                        message = String.format("%s", salesOrder.getShippingTo());
                        builder.append(message.getBytes(encoding));
                    }

                }
                builder.append("\n".getBytes(encoding));
                message = String.format("%s", salesOrder.getShippingAddress());
                builder.append(message.getBytes(encoding));
                if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length() > 0) {
                    builder.append("\n".getBytes(encoding));
                    message = String.format("%s", salesOrder.getShippingSubdistrictName());
                    builder.append(message.getBytes(encoding));
                }
                if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length() > 0) {
                    builder.append("\n".getBytes(encoding));
                    message = String.format("%s", salesOrder.getShippingCityName());
                    builder.append(message.getBytes(encoding));
                }
                if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length() > 0) {
                    message = String.format(" %s", salesOrder.getShippingPostalCode());
                    builder.append(message.getBytes(encoding));
                }


                builder.append("\n".getBytes(encoding));
            }
        }


        // The [PPT] tag adds the current date and time as a printed-at stamp. Alignment is set
        // back to Left first, because the paid branch ends while still centered.
        if (printer.getName().contains("[PPT]")) {
            builder.appendAlignment(Left);
            builder.append("\n".getBytes(encoding));
            builder.append(String.format("%s: %s", context.getString(R.string.printed_), sdf.format(new Date())).getBytes(encoding));
            builder.append("\n".getBytes(encoding));
        }


    }

}
