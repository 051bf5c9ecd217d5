/*
 * Turns SalesOrder, SalesReturn and report data into fixed-width text, bitmaps and printer
 * commands for a CydaLin device: customer receipts, refund slips, kitchen tickets, per-unit
 * labels, QR slips, shipping labels, and closing-sales and product-sales reports. Each section's
 * text is built in a StringBuilder, sent with Prn_PrintString and then cleared, so an alignment or
 * font change applies only to what is printed after it. The public printReceiptGroup,
 * printReceiptShipper and printAdditionalCancelledReceiptGroup only loop over or chain calls into
 * the lower-level printers, and they stop at the first false result. Kitchen tickets hand each
 * item to populateOrderItemReceiptGroupTextData, which filters items by the printer's valid
 * product groups. The class holds no fields, so calls share no state.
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
import com.cydalin.CydaLin;

import io.realm.RealmList;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Formats receipts, kitchen tickets, labels and reports and sends them to a CydaLin printer.
 * Layout options are switched by bracketed tags in the printer name: [HOT], [MOD], [QB], [Q*],
 * [Q2D], [HT], [HTS%], [HTD], [HJT], [PPT], [LBL], [PN], [KBS], [AXQ], [UPN] and [WL]. Column
 * widths come from the Printer settings. Every print method checks the printer status before
 * printing anything. Failures are shown as a toast and are not rethrown.
 */
public class ZoneRichPrinterFunctions {

    /**
     * Prints a short sample slip: the optional logo, the store receipt header, and the item/amount
     * heading row laid out with the header column widths. Unlike the other printing methods, it
     * takes no null check on the printer and returns nothing. A failed status check or any printer
     * exception ends in a stack trace and a toast.
     */
    public static void printTest(Context context, CydaLin printer, Store store, Printer p) {
        try {
            if (printer.Prn_Status() != 0) {
                throw new Exception(getStatusErrorMessage(printer, p));
            }

            Calendar tempCal = Calendar.getInstance();
            tempCal.set(1970, 1, 1);

            // The separator has one dash per configured printer column, so a getNumberCols() of 32
            // gives a run of 32 dashes.
            String separator = "";
            for (int i = 0; i < p.getNumberCols(); i++) {
                separator += "-";
            }

            StringBuilder sb = new StringBuilder();

            // The character set and font size are set before the first text goes out, so the
            // header is printed with known settings.
            printer.SetCharacterSet("gb2312");
            printer.Prn_SetFontSize(0);

            // The logo is printed only when the printer row asks for it and the helper returns a
            // bitmap. A null bitmap simply skips the image.
            if (p.isWithLogo()) {
                printer.Prn_SetAlignment(1);
                Bitmap bm = Helper.getLogoBitmapForReceipt(context, store.getId(), 380);
                if (bm != null) {
                    printer.Prn_PrintBitmap(bm, 0);
                }
            }

            // The header text is printed with alignment 1 between line breaks. Alignment 0 is then
            // restored for the column rows.
            printer.Prn_SetFontSize(0);
            printer.Prn_SetAlignment(1);
            printer.Prn_PrintString("\r\n");
            printer.Prn_PrintString(store.getReceiptHeader());
            printer.Prn_PrintString("\r\n");
            printer.Prn_SetAlignment(0);

            printer.Prn_PrintString("\r\n");

            // In the heading row, the item label takes the left header width and the amount label
            // takes the right header width. Between separator lines, these two widths set how the
            // row is split.
            sb.append(separator).append('\n');
            sb.append(Helper.paddingRight(context.getString(R.string.item), p.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.amount), p.getReceiptHeaderRightCols()));
            sb.append('\n');
            sb.append(separator);
            printer.Prn_PrintString(sb.toString());
            // The builder is emptied after every flush. Without this, the next Prn_PrintString
            // call would send the heading again.
            sb.delete(0, sb.length());

            // Three line breaks are fed before the cut, as at the end of most slips in this class.
            printer.Prn_PrintString("\r\n\r\n\r\n");
            printer.Prn_CutPaper();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the cash-drawer command through the printer. Returns false without touching the device
     * when printer is null. Returns false with a toast when the status check or Prn_OpenCashbox
     * throws. Returns true once the command was sent without an exception.
     */
    public static boolean openDrawer(Context context, CydaLin printer, Printer p) {
        if (printer == null)
            return false;

        try {
            if (printer.Prn_Status() != 0) {
                throw new Exception(getStatusErrorMessage(printer, p));
            }

            printer.Prn_OpenCashbox();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Prints the customer receipt for a sales order and can open the cash drawer afterwards. set2
     * switches the title and the header columns to the order-time/served-by form. reprint adds a
     * reprint banner and controls whether the drawer opens. paymentChargeLabel names the
     * percentage payment-charge row. Returns false when printer is null or any step throws; the
     * toast then shows the exception message.
     */
    public static boolean printReceipt(Context context, CydaLin printer, Store store, Printer p,
                                       SalesOrder order, boolean set2, boolean openDrawer, boolean reprint,
                                       String paymentChargeLabel) {
        if (printer == null)
            return false;

        try {
            if (printer.Prn_Status() != 0) {
                throw new Exception(getStatusErrorMessage(printer, p));
            }

            // tempCal is the cut-off that the payment due date must pass before it is printed. The
            // month argument to Calendar.set is zero-based, and the time-of-day fields keep the
            // current time.
            Calendar tempCal = Calendar.getInstance();
            tempCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());

            // saleTimeFormat includes seconds and is used only for the [PPT] print stamp.
            // dateTimeFormat is used for the header order time. dateFormat is used for [HOT]
            // headers, due dates and credit payment dates. All three use the default locale's
            // month names.
            SimpleDateFormat saleTimeFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

            String separator = "";
            for (int i = 0; i < p.getNumberCols(); i++) {
                separator += "-";
            }

            StringBuilder sb = new StringBuilder();

            printer.SetCharacterSet("gb2312");
            printer.Prn_SetFontSize(0);

            if (p.isWithLogo()) {
                printer.Prn_SetAlignment(1);
                Bitmap bm = Helper.getLogoBitmapForReceipt(context, store.getId(), 380);
                if (bm != null) {
                    printer.Prn_PrintBitmap(bm, 0);
                }
            }

            printer.Prn_SetAlignment(1);

            // Status "X" adds the voided banner at font size 16 above the title. The size goes
            // back to 0 straight away, so only the banner line uses 16.
            if (order.getStatus().equals("X")) {
                printer.Prn_SetFontSize(16);
                printer.Prn_PrintString(context.getString(R.string.voided));
                printer.Prn_PrintString("\r\n");
                printer.Prn_SetFontSize(0);
            }

            printer.Prn_PrintString("\r\n");

            // With set2, and a store whose check title is not normal, the not_receipt text
            // replaces both the reprint banner and the store header. Otherwise the store header is
            // printed, with the reprint banner above it on reprints.
            if (set2 && !store.isReceiptCheckTitleNormal()) {
                printer.Prn_PrintString(context.getString(R.string.not_receipt));
            } else {
                if (reprint) {
                    printer.Prn_PrintString(context.getString(R.string.reprint__));
                    printer.Prn_PrintString("\r\n");
                }
                printer.Prn_PrintString(store.getReceiptHeader());
            }

            printer.Prn_PrintString("\r\n");
            printer.Prn_SetAlignment(0);

            printer.Prn_PrintString("\r\n");

            // The remark drives much of the layout below. A remark that contains one of the
            // channel keywords in the checks (QPON, DINE-IN and the delivery channels) goes to the
            // centered table/queue block. Any other non-empty remark goes to the right header
            // column. All of these tests use contains, so a keyword anywhere in the remark counts.
            String orderRemark = order.getRemarkOrder(order);

            // Normal receipts label the header columns as sale time and cashier, and show the
            // cashier name. set2 uses order time and served by, and shows the server name. [HOT]
            // in the printer name drops the time and prints the date only.
            if (!set2) {
                sb.append(Helper.paddingRight(context.getString(R.string.sale_time), p.getReceiptHeaderLeftCols()));
                sb.append(Helper.paddingLeft(context.getString(R.string.cashier), p.getReceiptHeaderRightCols()));
                sb.append('\n');
                if (!p.getName().contains("[HOT]"))
                    sb.append(Helper.paddingRight(dateTimeFormat.format(order.getOrderTime()), p.getReceiptHeaderLeftCols()));
                else
                    sb.append(Helper.paddingRight(dateFormat.format(order.getOrderTime()), p.getReceiptHeaderLeftCols()));
                sb.append(Helper.paddingLeft(order.getCashierName(), p.getReceiptHeaderRightCols()));
            } else {
                sb.append(Helper.paddingRight(context.getString(R.string.order_time), p.getReceiptHeaderLeftCols()));
                sb.append(Helper.paddingLeft(context.getString(R.string.served_by), p.getReceiptHeaderRightCols()));
                sb.append('\n');
                if (!p.getName().contains("[HOT]"))
                    sb.append(Helper.paddingRight(dateTimeFormat.format(order.getOrderTime()), p.getReceiptHeaderLeftCols()));
                else
                    sb.append(Helper.paddingRight(dateFormat.format(order.getOrderTime()), p.getReceiptHeaderLeftCols()));
                sb.append(Helper.paddingLeft(order.getServeByName(), p.getReceiptHeaderRightCols()));
            }

            // The time and name row ends with \r\n and is flushed on its own, before the customer
            // and order-number rows are built.
            sb.append("\r\n");
            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());

            if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()));
                sb.append("\r\n");
            }

            // The order-number row shows '#' plus the number unless the store hides order numbers.
            // When the number is absent or hidden, the left column is still padded, so the guest
            // count or remark stays in the right column.
            if (order.getOrderNo() != null && order.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                sb.append(Helper.paddingRight(String.format("#%s", order.getOrderNo())
                        , p.getReceiptHeaderLeftCols()));
            } else {
                sb.append(Helper.paddingRight("", p.getReceiptHeaderLeftCols()));
            }

            // In resto mode with a positive guest count, the guest count takes the right column.
            // The remark is then not shown there, even when it has no channel keyword.
            if (store.isRestoMode() && order.getTotalGuest() > 0) {
                sb.append(Helper.paddingLeft(String.format("%d %s"
                        , order.getTotalGuest(), context.getString(R.string.guest))
                        , p.getReceiptHeaderRightCols()));
            } else {
                if (orderRemark != null && orderRemark.length() > 0 &&
                        !orderRemark.contains("QPON") &&
                        !orderRemark.contains("DINE-IN") &&
                        !orderRemark.contains("TAKE-AWAY") &&
                        !orderRemark.contains("DELIVERY") &&
                        !orderRemark.contains("GOFOOD") &&
                        !orderRemark.contains("GRABFOOD") &&
                        !orderRemark.contains("SHOPEEFOOD") &&
                        !orderRemark.contains("TRAVELOKA-EATS")) {
                    sb.append(Helper.paddingLeft(orderRemark, p.getReceiptHeaderRightCols()));
                }
            }

            sb.append('\n');
            sb.append(separator).append('\n');
            sb.append(Helper.paddingRight(context.getString(R.string.item), p.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.amount), p.getReceiptHeaderRightCols()));
            sb.append('\n');
            sb.append(separator).append('\n');

            printer.Prn_PrintString(sb.toString());

            int i = 0;
            double totalQty = 0;

            sb.delete(0, sb.length());
            // The centered table/queue block is printed only for resto-mode-only stores, and only
            // when the order has a channel remark, a table number, or the store uses queues.
            // Alignment switches to 1 for the block and back to 0 after it.
            if (store.isRestoModeOnly() && (
                    (orderRemark != null && (orderRemark.contains("QPON") ||
                    orderRemark.contains("DINE-IN") ||
                    orderRemark.contains("TAKE-AWAY") ||
                    orderRemark.contains("DELIVERY") ||
                    orderRemark.contains("GOFOOD") ||
                    orderRemark.contains("GRABFOOD") ||
                    orderRemark.contains("SHOPEEFOOD") ||
                    orderRemark.contains("TRAVELOKA-EATS")))
                    || (order.getTableNo() != null && order.getTableNo().length() > 0)
                    || store.isWithQueue())) {
                printer.Prn_SetAlignment(1);
                if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                    // With a table and a channel remark, the line reads 'REMARK (table)' and no
                    // queue number is shown.
                    if (orderRemark != null && (orderRemark.contains("QPON") || orderRemark.contains("DINE-IN") ||
                            orderRemark.contains("TAKE-AWAY") || orderRemark.contains("DELIVERY") ||
                            orderRemark.contains("GOFOOD") || orderRemark.contains("GRABFOOD") || orderRemark.contains("SHOPEEFOOD") ||
                            orderRemark.contains("TRAVELOKA-EATS"))) {
                        sb.append(String.format("%s (%s)", orderRemark, order.getTableNo()));
                    } else {
                        // With [QB], queues off, or an empty queue number, only the table is
                        // printed here. For [QB] printers, the queue number appears near the
                        // footer instead.
                        if (!store.isWithQueue() || Helper.getQueueNo(store, order).length() <= 0 ||
                                p.getName().contains("[QB]")) {
                            sb.append(order.getTableNo());
                        } else {
                            // The queue number source depends on the tag: [Q*] uses
                            // getQueueNoMasking, [Q2D] uses getQueueNoMaskingAndReset, and
                            // anything else uses getQueueNo. Because of the else-if order, [Q*]
                            // wins when both tags are present.
                            if (p.getName().contains("[Q*]"))
                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                            else if (p.getName().contains("[Q2D]"))
                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                            else
                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                        }
                    }
                } else {
                    // Without a table, the queue number leads, followed by the channel remark in
                    // brackets when there is one. When queues are off, the number is empty, or the
                    // printer has [QB], a non-null remark is printed on its own instead.
                    if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 &&
                            !p.getName().contains("[QB]")) {
                        if (orderRemark != null && (orderRemark.contains("QPON") ||
                                orderRemark.contains("DINE-IN")
                                || orderRemark.contains("TAKE-AWAY") ||
                                orderRemark.contains("DELIVERY") || orderRemark.contains("GOFOOD") ||
                                orderRemark.contains("GRABFOOD") || orderRemark.contains("SHOPEEFOOD") ||
                                orderRemark.contains("TRAVELOKA-EATS"))) {
                            if (p.getName().contains("[Q*]"))
                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), orderRemark));
                            else if (p.getName().contains("[Q2D]"))
                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), orderRemark));
                            else
                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), orderRemark));
                        } else {
                            if (p.getName().contains("[Q*]"))
                                sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                            else if (p.getName().contains("[Q2D]"))
                                sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                            else
                                sb.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                        }
                    } else if (orderRemark != null) {
                        sb.append(orderRemark);
                    }
                }

                // The block always ends with a newline and a return to alignment 0. If nothing was
                // appended, it leaves a single blank line.
                sb.append('\n');
                printer.Prn_PrintString(sb.toString());
                sb.delete(0, sb.length());
                printer.Prn_SetAlignment(0);
            }

            // [MOD] takes its items from getActiveOrderItemsByModifiedBy, using the list returned
            // by getCashiersMod. Otherwise the items come from getReceiptActiveOrderItemList,
            // which is given the store's isReceiptMergeQty flag.
            if (p.getName() != null && p.getName().length() > 0 && p.getName().contains("[MOD]")) {
                // lastBackupCashier starts empty, so the first item opens a heading unless its own
                // cashier name is empty too.
                String lastBackupCashier = "";
                List<String> cashiersMod = order.getCashiersMod();
                for (SalesOrderItem soi : order.getActiveOrderItemsByModifiedBy(cashiersMod)) {
                    // totalQty adds up the quantity of each printed item for the optional
                    // number-of-items line. Combo components and add-ons are not counted.
                    totalQty += soi.getQty();

                    String cashierName = order.getCashierName(soi);
                    boolean isEqual = lastBackupCashier.equals(cashierName);

                    if (!isEqual) {
                        lastBackupCashier = cashierName;
                    }

                    // items are grouped by cashier, each group gets a centered heading
                    if (!isEqual) {
                        // i counts items in this loop. Only the first heading gets an extra blank
                        // line before it.
                        if (i == 0) {
                            sb.append('\n');
                        }

                        // The pending item text and the top separator are flushed before the
                        // alignment change. This keeps the centered setting from reaching lines
                        // built earlier, and the heading is flushed alone before alignment returns
                        // to 0.
                        sb.append(separator).append('\n');
                        printer.Prn_PrintString(sb.toString());
                        sb.delete(0, sb.length());

                        printer.Prn_SetAlignment(1);
                        sb.append(lastBackupCashier.toUpperCase()).append('\n');
                        printer.Prn_PrintString(sb.toString());
                        sb.delete(0, sb.length());
                        printer.Prn_SetAlignment(0);
                        sb.append(separator).append('\n');
                        printer.Prn_PrintString(sb.toString());
                        sb.delete(0, sb.length());
                    }

                    // The compact layout puts quantity, name and amount on one line using the
                    // compact column widths. The name joins item and variant with ' - '.
                    if (store.isReceiptCompact()) {
                        String itemName = soi.getItemName();

                        if (soi.getItemVariantName() != null &&
                                soi.getItemVariantName().length() > 0) {
                            itemName = String.format("%s - %s", soi.getItemName(), soi.getItemVariantName());
                        }

                        // Names longer than the item column are cut to one less than its width.
                        // With 20 item columns, a 25-character name keeps its first 19 characters.
                        if (itemName.length() > p.getReceiptCompactItemCols())
                            itemName = itemName.substring(0, p.getReceiptCompactItemCols() - 1);

                        sb.append(Helper.paddingLeft(String.format("%s ", nf.format(soi.getQty())),
                                p.getReceiptCompactQtyCols()));

                        sb.append(Helper.paddingRight(itemName, p.getReceiptCompactItemCols()));

                        sb.append(Helper.paddingLeft(nf.format(soi.getAmount()),
                                p.getReceiptCompactAmountCols()));
                        sb.append('\n');
                    } else {
                        // The full layout prints the name, the variant on its own line, and the
                        // optional serial number and notes. Then comes a price, 'x'-quantity,
                        // amount row sized by the receipt item widths.
                        if (soi.getItemVariantName() != null &&
                                soi.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s\n%s", soi.getItemName(), soi.getItemVariantName()));
                        } else {
                            sb.append(soi.getItemName());
                        }

                        sb.append('\n');

                        if (soi.getSerialNo() != null &&
                                soi.getSerialNo().length() > 0) {
                            sb.append(String.format("%s : %s", context.getString(R.string.serial_no), soi.getSerialNo()));
                            sb.append('\n');
                        }

                        // Item notes are printed outside resto mode. In resto mode they are
                        // printed only when the store turns on receipt item notes.
                        if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) &&
                                soi.getNotes() != null &&
                                soi.getNotes().length() > 0) {
                            sb.append(soi.getNotes());
                            sb.append('\n');
                        }

                        sb.append(Helper.paddingLeft(String.format("%s ", nf.format(soi.getPrice())),
                                p.getReceiptItemPriceCols()));

                        sb.append(Helper.paddingRight(String.format("x%s", nf.format(soi.getQty())),
                                p.getReceiptItemQtyCols()));

                        sb.append(Helper.paddingLeft(nf.format(soi.getAmount()),
                                p.getReceiptItemAmountCols()));
                        sb.append('\n');
                    }

                    // Combo components follow the item unless the store hides them. A component's
                    // quantity is the item quantity times the component quantity, so 2 combos with
                    // 3 of a component print '6x'. A positive extra price adds '(+price)', and a
                    // variant goes in brackets after the name.
                    if (!store.isReceiptHideComboItems() && soi.getOrderItemProducts() != null && soi.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct soip : soi.getOrderItemProducts()) {
                            double price = soip.getAdditionalPrice(soip);
                            String additionalName = String.format("%sx %s", nf.format(soi.getQty() * soip.getQty()), soip.getItemName());
                            if (price > 0)
                                additionalName = String.format("%sx %s (+%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), nf.format(price));

                            if (soip.getItemVariantName() != null &&
                                    soip.getItemVariantName().length() > 0) {
                                additionalName = String.format("%sx %s (%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName());
                                if (price > 0)
                                    additionalName = String.format("%sx %s (%s) (+%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName(), nf.format(price));
                            }

                            sb.append(additionalName);
                            sb.append('\n');
                        }
                    }

                    // Add-on rows put '+price' in the price column, then 'x'-quantity and the name
                    // across the combined quantity/amount width. The quantity is the add-on's
                    // extra quantity times the item quantity, so 1 extra on an item of 3 prints
                    // x3.
                    if (soi.getOrderItemAddOns() != null && soi.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn oiao : soi.getOrderItemAddOns()) {
                            double qtyAddOn = oiao.getExtraQty(oiao) * soi.getQty();
                            sb.append(Helper.paddingLeft(String.format("+%s ", nf.format(oiao.getPrice())),
                                    p.getReceiptItemPriceCols()));

                            sb.append(Helper.paddingRight(String.format("x%s %s",
                                    nf.format(qtyAddOn),
                                    oiao.getName()
                            ), p.getReceiptItemQtyAmountCols()));
                            sb.append('\n');
                        }
                    }

                    // The item discount row appears only for a positive discount amount. When a
                    // discount rate is set, the percentage from getDiscountPct is added, giving a
                    // row such as 'Promo -5,000 (10%)'.
                    if (soi.getDiscountAmount() > 0) {
                        String discountName = Helper.getOrderItemDiscountName(soi);
                        if (soi.getDiscountRate() > 0) {
                            sb.append(String.format("%s -%s (%s%%)", discountName, nf.format(soi.getDiscountAmount()), nf.format(soi.getDiscountPct())));
                        }else {
                            sb.append(String.format("%s -%s", discountName, nf.format(soi.getDiscountAmount())));
                        }
                        sb.append('\n');
                    }

                    i++;
                }
            } else {
                // This loop uses the same per-item layout as the [MOD] loop, without the cashier
                // headings. A change to item formatting has to be made in both loops to keep them
                // alike.
                for (SalesOrderItem soi : order.getReceiptActiveOrderItemList(store.isReceiptMergeQty())) {
                    totalQty += soi.getQty();

                    if (store.isReceiptCompact()) {
                        String itemName = soi.getItemName();

                        if (soi.getItemVariantName() != null &&
                                soi.getItemVariantName().length() > 0) {
                            itemName = String.format("%s - %s", soi.getItemName(), soi.getItemVariantName());
                        }

                        if (itemName.length() > p.getReceiptCompactItemCols())
                            itemName = itemName.substring(0, p.getReceiptCompactItemCols() - 1);

                        sb.append(Helper.paddingLeft(String.format("%s ", nf.format(soi.getQty())),
                                p.getReceiptCompactQtyCols()));

                        sb.append(Helper.paddingRight(itemName, p.getReceiptCompactItemCols()));

                        sb.append(Helper.paddingLeft(nf.format(soi.getAmount()),
                                p.getReceiptCompactAmountCols()));
                        sb.append('\n');
                    } else {
                        if (soi.getItemVariantName() != null &&
                                soi.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s\n%s", soi.getItemName(), soi.getItemVariantName()));
                        } else {
                            sb.append(soi.getItemName());
                        }

                        sb.append('\n');

                        if (soi.getSerialNo() != null &&
                                soi.getSerialNo().length() > 0) {
                            sb.append(String.format("%s : %s", context.getString(R.string.serial_no), soi.getSerialNo()));
                            sb.append('\n');
                        }

                        if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) &&
                                soi.getNotes() != null &&
                                soi.getNotes().length() > 0) {
                            sb.append(soi.getNotes());
                            sb.append('\n');
                        }

                        sb.append(Helper.paddingLeft(String.format("%s ", nf.format(soi.getPrice())),
                                p.getReceiptItemPriceCols()));

                        sb.append(Helper.paddingRight(String.format("x%s", nf.format(soi.getQty())),
                                p.getReceiptItemQtyCols()));

                        sb.append(Helper.paddingLeft(nf.format(soi.getAmount()),
                                p.getReceiptItemAmountCols()));
                        sb.append('\n');
                    }

                    if (!store.isReceiptHideComboItems() && soi.getOrderItemProducts() != null && soi.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct soip : soi.getOrderItemProducts()) {
                            double price = soip.getAdditionalPrice(soip);
                            String additionalName = String.format("%sx %s", nf.format(soi.getQty() * soip.getQty()), soip.getItemName());
                            if (price > 0)
                                additionalName = String.format("%sx %s (+%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), nf.format(price));

                            if (soip.getItemVariantName() != null &&
                                    soip.getItemVariantName().length() > 0) {
                                additionalName = String.format("%sx %s (%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName());
                                if (price > 0)
                                    additionalName = String.format("%sx %s (%s) (+%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName(), nf.format(price));
                            }

                            sb.append(additionalName);
                            sb.append('\n');
                        }
                    }

                    if (soi.getOrderItemAddOns() != null && soi.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn oiao : soi.getOrderItemAddOns()) {
                            double qtyAddOn = oiao.getExtraQty(oiao) * soi.getQty();
                            sb.append(Helper.paddingLeft(String.format("+%s ", nf.format(oiao.getPrice())),
                                    p.getReceiptItemPriceCols()));

                            sb.append(Helper.paddingRight(String.format("x%s %s",
                                    nf.format(qtyAddOn),
                                    oiao.getName()
                            ), p.getReceiptItemQtyAmountCols()));
                            sb.append('\n');
                        }
                    }

                    if (soi.getDiscountAmount() > 0) {
                        String discountName = Helper.getOrderItemDiscountName(soi);
                        if (soi.getDiscountRate() > 0) {
                            sb.append(String.format("%s -%s (%s%%)", discountName, nf.format(soi.getDiscountAmount()), nf.format(soi.getDiscountPct())));
                        }else {
                            sb.append(String.format("%s -%s", discountName, nf.format(soi.getDiscountAmount())));
                        }
                        sb.append('\n');
                    }
                }
            }

            // Any item text not yet flushed is sent in one call here. The [MOD] loop has only
            // flushed up to its last heading.
            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());

            // Summary rows use the summary label and amount widths. The subtotal prints
            // getOrderAmount without a currency symbol.
            sb.append(separator).append('\n');
            sb.append(Helper.paddingRight(context.getString(R.string.subtotal), p.getReceiptSummaryLabelCols()));
            sb.append(Helper.paddingLeft(nf.format(order.getOrderAmount()),
                    p.getReceiptSummaryAmountCols()));
            sb.append('\n');

            // added records whether any adjustment row was printed. Together with the inclusive
            // tax or service charge test, it decides whether a separator goes above the grand
            // total.
            boolean added = false;

            // QPON vouchers are fetched before the order discount row but printed after it. Each
            // voucher shows its amount negated, and one blank line follows the list.
            List<QponPrint> vouchers = order.getCouponAppliedByQpon(context, order);
            // The order discount label is the discount name if one is set. Otherwise it is 'Disc.
            // n%' when a percentage exists, else plain 'Disc. '. The amount is always printed
            // negated.
            if (order.getDiscountAmount() > 0) {
                if (order.getDiscountName() != null && order.getDiscountName().length() > 0) {
                    sb.append(Helper.paddingRight(order.getDiscountName(), p.getReceiptSummaryLabelCols()));
                } else {
                    if (order.getDiscountPct() > 0) {
                        sb.append(Helper.paddingRight(String.format("Disc. %s%%", nf.format(order.getDiscountPct())),
                                p.getReceiptSummaryLabelCols()));
                    } else {
                        sb.append(Helper.paddingRight(String.format("Disc. "), p.getReceiptSummaryLabelCols()));
                    }
                }

                sb.append(Helper.paddingLeft(String.format("-%s", nf.format(order.getDiscountAmount())),
                        p.getReceiptSummaryAmountCols()));
                sb.append('\n');
                added = true;
            }

            if (vouchers != null && vouchers.size() > 0) {
                for (QponPrint qp : vouchers) {
                    sb.append(Helper.paddingRight(qp.getCouponName(), p.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("-%s", nf.format(qp.getCouponAmount())),
                            p.getReceiptSummaryAmountCols()));
                    sb.append('\n');
                }

                sb.append('\n');
                added = true;
            }

            // The service charge row appears only when the charge is positive and not included in
            // prices. [HT] or [HTS%] drop the percentage from the label.
            if (!store.isServiceChargeIncluded() && order.getServiceChargeAmount() > 0) {
                if (p.getName().contains("[HT]") || p.getName().contains("[HTS%]")) {
                    sb.append(Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge))
                            , p.getReceiptSummaryLabelCols()));
                } else {
                    sb.append(Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge),
                            nf.format(order.getServiceChargePct())),
                            p.getReceiptSummaryLabelCols()));
                }

                sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getServiceChargeAmount())),
                        p.getReceiptSummaryAmountCols()));
                sb.append('\n');
                added = true;
            }

            // The shipping cost row appears when the cost is positive. For payment modes 16 and
            // 17, the same cost is also added to the paid amount further down.
            if (order.getShippingCost() > 0) {
                sb.append(Helper.paddingRight(context.getString(R.string.shipping), p.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getShippingCost())),
                        p.getReceiptSummaryAmountCols()));
                sb.append('\n');
                added = true;
            }

            // The tax row appears only for a positive separate tax amount. Its label is the store
            // tax name, followed by the order tax percentage unless the printer has [HT] or
            // [HTS%].
            if (order.getTaxAmount() > 0) {
                if (p.getName().contains("[HT]") || p.getName().contains("[HTS%]")) {
                    sb.append(Helper.paddingRight(String.format("%s", store.getTaxName()), p.getReceiptSummaryLabelCols()));
                } else {
                    sb.append(Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), nf.format(order.getTaxPct())), p.getReceiptSummaryLabelCols()));
                }
                sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getTaxAmount())), p.getReceiptSummaryAmountCols()));
                sb.append('\n');
                added = true;
            }

            // The points redemption row shows the redeemed points in the label and the money value
            // negated in the amount column, for example '-500 pts' with '-5,000'.
            if (order.getRedeemedAmount() > 0) {
                sb.append(Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed),
                        nf.format(order.getRedeemedPoints())), p.getReceiptSummaryLabelCols()));

                sb.append(Helper.paddingLeft(String.format("-%s", nf.format(order.getRedeemedAmount())),
                        p.getReceiptSummaryAmountCols()));
                sb.append('\n');
                added = true;
            }

            // The flat payment charge row is printed only when the charge has no rate. Charges
            // with a positive rate are printed further down with the caller's label and
            // percentage. A negative rate prints neither row.
            if (order.getPaymentChargeRate() != 0) {
            } else {
                if (order.getPaymentChargeAmount() > 0) {
                    sb.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge))
                            , p.getReceiptSummaryLabelCols()));

                    sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getPaymentChargeAmount())),
                            p.getReceiptSummaryAmountCols()));

                    sb.append('\n');
                    added = true;
                }
            }

            // The online transaction fee reuses the payment charge label. It appears only when
            // there is no payment charge amount, so the two never print together.
            if (order.getPaymentChargeAmount() != 0) {
            } else {
                if (order.getOnlineTransFeeAmount() > 0) {
                    sb.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge))
                            , p.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getOnlineTransFeeAmount()))
                            , p.getReceiptSummaryAmountCols()));
                    sb.append('\n');
                    added = true;
                }
            }

            // Rounding is printed with its sign flipped: a rounded amount of 200 prints as -200,
            // and -300 prints as 300.
            if (order.getRoundedAmount() != 0) {
                sb.append(Helper.paddingRight(context.getString(R.string.rounding), p.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getRoundedAmount()
                                * -1)),
                        p.getReceiptSummaryAmountCols()));
                sb.append('\n');
                added = true;
            }

            // The label comes from the caller.
            if (order.getPaymentChargeRate() > 0 && order.getPaymentChargeAmount() > 0) {
                // The percentage payment charge row needs both a positive rate and a positive
                // amount. It shows the caller's label followed by getPaymentChargePct and '%',
                // with the charge amount in the right column.
                sb.append(Helper.paddingRight(String.format("%s %s%%", paymentChargeLabel,
                        nf.format(order.getPaymentChargePct())), p.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getPaymentChargeAmount())),
                        p.getReceiptSummaryAmountCols()));
                sb.append('\n');
                added = true;
            }

            // The separator is added only when adjustment rows were printed and the store has
            // either inclusive tax with no separate tax amount, or inclusive service charge with
            // no separate charge.
            if (added && (((store.isPriceTaxIncluded() && order.getTaxAmount() == 0
                    && store.getTaxPercent() > 0)) || (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0))) {
                sb.append(separator).append('\n');
            }

            // Unlike the subtotal and adjustment rows, the grand total carries the currency
            // symbol.
            sb.append(Helper.paddingRight(context.getString(R.string.grand_total), p.getReceiptSummaryLabelCols()));
            sb.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(order.getTotalAmount())),
                    p.getReceiptSummaryAmountCols()));
            sb.append('\n');

            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());

            // isShowPayment chooses between two endings. One is the full payment section with
            // points, deposit and footer. The other is a short tail with no payment rows and no
            // footer. Either way, a payment mode id above zero is required.
            boolean isShowPayment =  false;

            // QPON orders show the payment only once they are paid
            if (orderRemark != null && orderRemark.contains("QPON")) {
                if (order.getPaymentModeId() > 0 && order.isPaid()) {
                    isShowPayment = true;
                }
            } else if (order.getPaymentModeId() > 0) {
                isShowPayment = true;
            }

            if (isShowPayment) {
                // The funded promo row prints its amount negated, and the same amount is
                // subtracted from the paid amount below.
                if (order.getGrabFundPromo() > 0) {
                    sb.append(Helper.paddingRight("Grab Promo", p.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getGrabFundPromo()
                                    * -1)),
                            p.getReceiptSummaryAmountCols()));
                    sb.append('\n');
                }

                sb.append(Helper.paddingRight(order.getPaymentModeName(), p.getReceiptSummaryLabelCols()));

                // The paid amount defaults to getPaymentAmount. When payment mode 1 is used alone,
                // the tendered amount is shown instead, for example 100,000 tendered against
                // 85,000. The change row further down then comes from getChangeAmount.
                double amount = order.getPaymentAmount();
                if (order.getPaymentModeId() == 1) {
                    if (order.getPaymentModeId2() == 0)
                        amount = order.getTenderedAmount();
                }

                // Payment modes 16 and 17 add the shipping cost to the amount whenever that cost
                // is not negative.
                if (order.getPaymentModeId() == 16 || order.getPaymentModeId() == 17) {
                    if (order.getShippingCost() >= 0)
                        amount += order.getShippingCost();
                }

                // The funded promo is taken off only when the result stays at zero or above.
                // 50,000 minus a 10,000 promo prints 40,000, but with a 60,000 promo the 50,000 is
                // kept.
                double grabFundingPromo = order.getGrabFundPromo();
                double netAmount = amount - grabFundingPromo;
                if (netAmount >= 0)
                    amount = netAmount;

                sb.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(amount)),
                        p.getReceiptSummaryAmountCols()));
                sb.append('\n');

                if (order.getPaymentRef() != null) {
                    if (order.getPaymentRef().length() > 0) {
                        sb.append(String.format("Ref : %s", order.getPaymentRef()));
                        sb.append('\n');
                    }
                }


                // The due date is printed when it is set, later than tempCal, and the printer name
                // lacks [HJT].
                if (!p.getName().contains("[HJT]") && order.getPaymentDueDate() != null && order.getPaymentDueDate().after(tempCal.getTime())) {
                    sb.append(String.format("%s : %s", context.getString(R.string.payment_due_date), dateFormat.format(order.getPaymentDueDate())));
                    sb.append('\n');
                }

                // For the second payment mode, mode 1 takes its amount from getAmountDualPayment2
                // and any other mode uses getPaymentAmount2. Its reference follows when non-empty.
                if (order.getPaymentModeId2() > 0) {
                    double paymentAmount2 = order.getPaymentAmount2();
                    if (order.getPaymentModeId2() == 1) {
                        paymentAmount2 = order.getAmountDualPayment2();
                    }

                    sb.append(Helper.paddingRight(order.getPaymentModeName2(), p.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(paymentAmount2)), p.getReceiptSummaryAmountCols()));
                    sb.append('\n');

                    if (order.getPaymentRef2() != null) {
                        if (order.getPaymentRef2().length() > 0) {
                            sb.append(String.format("Ref : %s", order.getPaymentRef2()));
                            sb.append('\n');
                        }
                    }
                }


                // Credit payments are listed one by one, each with its date, and then the
                // outstanding balance. The balance is the total minus the credit paid, so 100,000
                // minus 40,000 leaves 60,000.
                if (order.getCreditPaymentAmount() > 0) {
                    for (CreditPayment cp : order.getCreditPayments()) {
                        sb.append(Helper.paddingRight(cp.getPaymentModeName(), p.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(cp.getPaymentAmount()))
                                , p.getReceiptSummaryAmountCols()));
                        sb.append('\n');

                        sb.append(String.format("%s : %s", context.getString(R.string.payment_date), dateFormat.format(cp.getPaymentDate())));
                        sb.append('\n');
                    }

                    double outstandingAmount = order.getTotalAmount() - order.getCreditPaymentAmount();

                    sb.append(Helper.paddingRight(context.getString(R.string.outstanding_amount), p.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(outstandingAmount))
                            , p.getReceiptSummaryAmountCols()));
                    sb.append('\n');
                }

                if (order.getChangeAmount() > 0) {
                    sb.append(Helper.paddingRight(context.getString(R.string.change_due), p.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(order.getChangeAmount()))
                            , p.getReceiptSummaryAmountCols()));
                    sb.append('\n');
                }

                // The DPP row goes under a separator for stores with tax-inclusive prices, no
                // separate tax amount and a positive tax rate. [HTD] suppresses it. The value
                // comes from getDPPTaxAmount(store).
                if (!p.getName().contains("[HTD]") && store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0) {
                    sb.append(separator).append('\n');

                    double dpp = order.getDPPTaxAmount(store);
                    sb.append(Helper.paddingRight(context.getString(R.string.dpp), p.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(dpp)),
                            p.getReceiptSummaryAmountCols()));
                    sb.append('\n');
                }

                // The inclusive tax note uses the same tax test as the DPP row and also skips
                // deposit orders. [HT] or [HTS%] print only the inclusive label and tax name.
                // Other printers add the store percentage and, in brackets, the currency symbol
                // with getInclusiveTaxAmount.
                if (store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0 && !order.isDeposit()) {
                    sb.append('\n');
                    if (p.getName().contains("[HT]") || p.getName().contains("[HTS%]")) {
                        sb.append(String.format("%s %s", context.getString(R.string.inclusive), store.getTaxName()));
                    } else {
                        sb.append(String.format("%s %s %s%% (%s %s)",
                                context.getString(R.string.inclusive),
                                store.getTaxName(),
                                nf.format(store.getTaxPercent()),
                                order.getCurrencySymbol(),
                                nf.format(order.getInclusiveTaxAmount(store))
                        ));
                    }

                    sb.append('\n');
                }

                // This is the inclusive service charge note. The blank line before it is added
                // only for stores whose prices do not include tax. Both layouts show
                // getInclusiveServiceChargeAmount; [HT] or [HTS%] leave out the percentage.
                if (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {
                    if (!store.isPriceTaxIncluded()) {
                        sb.append('\n');
                    }

                    String scName = String.format("%s %s"
                            , context.getString(R.string.incl)
                            , context.getString(R.string.service_charge));

                    if (p.getName().contains("[HT]") || p.getName().contains("[HTS%]")) {
                        sb.append(String.format("%s (%s %s)",
                                scName,
                                order.getCurrencySymbol(),
                                nf.format(order.getInclusiveServiceChargeAmount(store))
                        ));
                    } else {
                        sb.append(String.format("%s %s%% (%s %s)",
                                scName,
                                nf.format(store.getServiceChargePercent()),
                                order.getCurrencySymbol(),
                                nf.format(order.getInclusiveServiceChargeAmount(store))
                        ));
                    }

                    sb.append('\n');
                }

                // The number of items shows totalQty. Two printed items with quantities 2 and 1.5
                // give 3.5 in the default number format.
                if (store.isReceiptPrintNumberItems()) {
                    String printNumberItems = String.format("%s: %s", context.getString(R.string.number_of_items),
                            nf.format(totalQty));
                    sb.append('\n');
                    sb.append(printNumberItems);
                    sb.append('\n');
                }

                if (order.getNotes() != null && order.getNotes().length() > 0) {
                    sb.append('\n');
                    sb.append(order.getNotes());
                    sb.append('\n');
                }

                // Collection info is added when the store shows it and the order returns non-empty
                // text. No newline is appended after it here.
                if (store.isShowCollect()) {
                    String collectionInfo = order.getCollectionInfo(context);
                    if (collectionInfo != null && collectionInfo.length() > 0) {
                        sb.append('\n');
                        sb.append(collectionInfo);
                    }
                }

                // The shipping block needs an address. It prints the recipient, with the phone in
                // brackets when known, then the address, the subdistrict, and the city followed by
                // the postal code on the same line.
                if (order.getShippingAddress() != null && order.getShippingAddress().length() > 0) {
                    sb.append('\n');
                    sb.append(String.format("%s :", context.getString(R.string.shipping_to)));
                    if (order.getShippingTo() != null && order.getShippingTo().length() > 0) {
                        sb.append('\n');
                        if (order.getShippingPhone() != null && order.getShippingPhone().length() > 0) {
                            sb.append(String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                        } else {
                            sb.append(String.format("%s", order.getShippingTo()));
                        }
                    }
                    sb.append('\n');
                    sb.append(String.format("%s", order.getShippingAddress()));
                    if (order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0) {
                        sb.append('\n');
                        sb.append(String.format("%s", order.getShippingSubdistrictName()));
                    }
                    if (order.getShippingCityName() != null && order.getShippingCityName().length() > 0) {
                        sb.append('\n');
                        sb.append(String.format("%s", order.getShippingCityName()));
                    }
                    if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0) {
                        sb.append(String.format(" %s", order.getShippingPostalCode()));
                    }

                    sb.append('\n');
                }

                // The loyalty points block needs the store feature, a customer id above zero, and
                // a positive beginning or balance. The redeemed row appears only when points were
                // redeemed.
                if (store.isWithLPoint()) {
                    if (order.getCustomerId() > 0 && (order.getBeginningPoints() > 0 || order.getBalancePoints() > 0)) {
                        sb.append('\n');
                        sb.append(Helper.paddingRight(context.getString(R.string.beginning_points), p.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getBeginningPoints())), p.getReceiptSummaryAmountCols()));
                        sb.append('\n');

                        sb.append(Helper.paddingRight(context.getString(R.string.earned_points), p.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getEarnedPoints())), p.getReceiptSummaryAmountCols()));
                        sb.append('\n');

                        if (order.getRedeemedPoints() > 0) {
                            sb.append(Helper.paddingRight(context.getString(R.string.redeemed_points), p.getReceiptSummaryLabelCols()));
                            sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getRedeemedPoints())), p.getReceiptSummaryAmountCols()));
                            sb.append('\n');
                        }

                        sb.append(Helper.paddingRight(context.getString(R.string.total_points), p.getReceiptSummaryLabelCols()));
                        sb.append(Helper.paddingLeft(String.format("%s", nf.format(order.getBalancePoints())), p.getReceiptSummaryAmountCols()));
                        sb.append('\n');
                    }
                }

                // For a deposit top-up order, each getter has its own try. A failing getter prints
                // 0 for its value while the others still print, and a null summary prints three
                // zeros.
                if (order.isDeposit()) {
                    DepositSummary ds = order.getDepositSummary();
                    int cbeg = 0;
                    try {
                        cbeg = ds.getBeginning();
                    } catch (Exception e) {}
                    int cdue = 0;
                    try {
                        cdue = ds.getTopup();
                    } catch (Exception e) {}
                    int cbal = 0;
                    try {
                        cbal = ds.getBalance();
                    } catch (Exception e) {}

                    sb.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), p.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", nf.format(cbeg)), p.getReceiptSummaryAmountCols()));
                    sb.append('\n');
                    sb.append(Helper.paddingRight(context.getString(R.string.topup_deposit), p.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", nf.format(cdue)), p.getReceiptSummaryAmountCols()));
                    sb.append('\n');
                    sb.append(Helper.paddingRight(context.getString(R.string.total_deposit), p.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", nf.format(cbal)), p.getReceiptSummaryAmountCols()));
                    sb.append('\n').append('\n');
                }

                // Payment by deposit prints the same three values, with getTopup shown under the
                // redeemed label. A null payment mode name throws here, which ends the print with
                // a toast and false.
                if (order.getPaymentModeName().equals("Deposit")) {
                    DepositSummary ds = order.getDepositSummary();
                    int cbeg = 0;
                    try {
                        cbeg = ds.getBeginning();
                    } catch (Exception e) {}
                    int cdue = 0;
                    try {
                        cdue = ds.getTopup();
                    } catch (Exception e) {}
                    int cbal = 0;
                    try {
                        cbal = ds.getBalance();
                    } catch (Exception e) {}

                    sb.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), p.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", nf.format(cbeg)), p.getReceiptSummaryAmountCols()));
                    sb.append('\n');
                    sb.append(Helper.paddingRight(context.getString(R.string.redeemed_deposit), p.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", nf.format(cdue)), p.getReceiptSummaryAmountCols()));
                    sb.append('\n');
                    sb.append(Helper.paddingRight(context.getString(R.string.total_deposit), p.getReceiptSummaryLabelCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", nf.format(cbal)), p.getReceiptSummaryAmountCols()));
                    sb.append('\n').append('\n');
                }

                // The served-by line appears when the store tracks servers or when the server id
                // differs from the cashier id.
                if (store.isTrackServer() || order.getServeById() != order.getCashierId()) {
                    sb.append('\n');
                    sb.append(String.format("%s : %s", context.getString(R.string.served_by), order.getServeByName()));
                    sb.append('\n');
                }

                printer.Prn_PrintString(sb.toString());
                sb.delete(0, sb.length());
                printer.Prn_PrintString("\r\n");

                // The [QB] bottom block uses the same entry test as the top block and prints the
                // queue number centered, with 'Q No.' on its own line. With a table, it prints
                // only when the remark has no channel keyword and a queue number exists. Without a
                // table, a channel remark follows in brackets. Two newlines are added even when no
                // text was.
                if (p.getName().contains("[QB]") && store.isRestoModeOnly()
                        && ((orderRemark != null && (orderRemark.contains("QPON") ||
                        orderRemark.contains("DINE-IN") ||
                        orderRemark.contains("TAKE-AWAY") ||
                        orderRemark.contains("DELIVERY") ||
                        orderRemark.contains("GOFOOD") ||
                        orderRemark.contains("GRABFOOD") ||
                        orderRemark.contains("SHOPEEFOOD") ||
                        orderRemark.contains("TRAVELOKA-EATS")))
                        || (order.getTableNo() != null && order.getTableNo().length() > 0)
                        || store.isWithQueue())) {
                    printer.Prn_SetAlignment(1);
                    if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                        if ((orderRemark == null || !(orderRemark.contains("QPON") ||
                                orderRemark.contains("DINE-IN") ||
                                orderRemark.contains("TAKE-AWAY") ||
                                orderRemark.contains("DELIVERY") ||
                                orderRemark.contains("GOFOOD") ||
                                orderRemark.contains("GRABFOOD") ||
                                orderRemark.contains("SHOPEEFOOD") ||
                                orderRemark.contains("TRAVELOKA-EATS")))
                                && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                            if (p.getName().contains("[Q*]"))
                                sb.append(String.format("Q No.\n%s (%s)",
                                        Helper.getQueueNoMasking(store, order),
                                        order.getTableNo()));
                            else if (p.getName().contains("[Q2D]"))
                                sb.append(String.format("Q No.\n%s (%s)",
                                        Helper.getQueueNoMaskingAndReset(store, order),
                                        order.getTableNo()));
                            else
                                sb.append(String.format("Q No.\n%s (%s)",
                                        Helper.getQueueNo(store, order),
                                        order.getTableNo()));
                        }
                    } else {
                        if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                            if (orderRemark != null && (orderRemark.contains("QPON") ||
                                    orderRemark.contains("DINE-IN") ||
                                    orderRemark.contains("TAKE-AWAY") ||
                                    orderRemark.contains("DELIVERY") ||
                                    orderRemark.contains("GOFOOD") ||
                                    orderRemark.contains("GRABFOOD") ||
                                    orderRemark.contains("SHOPEEFOOD") ||
                                    orderRemark.contains("TRAVELOKA-EATS"))) {
                                if (p.getName().contains("[Q*]"))
                                    sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), orderRemark));
                                else if (p.getName().contains("[Q2D]"))
                                    sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), orderRemark));
                                else
                                    sb.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), orderRemark));
                            } else {
                                if (p.getName().contains("[Q*]"))
                                    sb.append(String.format("Q No.\n%s", Helper.getQueueNoMasking(store, order)));
                                else if (p.getName().contains("[Q2D]"))
                                    sb.append(String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, order)));
                                else
                                    sb.append(String.format("Q No.\n%s", Helper.getQueueNo(store, order)));
                            }
                        }
                    }
                    sb.append('\n').append('\n');
                    printer.Prn_PrintString(sb.toString());
                    sb.delete(0, sb.length());
                    printer.Prn_SetAlignment(0);
                }

                // The footer is printed centered. Alignment is not reset afterwards; the [PPT]
                // block sets alignment 0 itself.
                printer.Prn_SetAlignment(1);
                printer.Prn_PrintString(store.getReceiptFooter());
                printer.Prn_PrintString("\r\n");
            } else {
                // Without a shown payment, the tail repeats the number of items, notes, collection
                // info and shipping. It skips points, deposit, served by, the [QB] block and the
                // footer.
                if (store.isReceiptPrintNumberItems()) {
                    String printNumberItems = String.format("%s: %s", context.getString(R.string.number_of_items),
                            nf.format(totalQty));
                    sb.append('\n');
                    sb.append(printNumberItems);
                    sb.append('\n');
                }

                if (order.getNotes() != null && order.getNotes().length() > 0) {
                    sb.append('\n');
                    sb.append(order.getNotes());
                    sb.append('\n');
                }

                if (store.isShowCollect()) {
                    String collectionInfo = order.getCollectionInfo(context);
                    if (collectionInfo != null && collectionInfo.length() > 0) {
                        sb.append('\n');
                        sb.append(collectionInfo);
                    }
                }

                if (order.getShippingAddress() != null && order.getShippingAddress().length() > 0) {
                    sb.append('\n');
                    sb.append(String.format("%s :", context.getString(R.string.shipping_to)));
                    if (order.getShippingTo() != null && order.getShippingTo().length() > 0) {
                        sb.append('\n');
                        if (order.getShippingPhone() != null && order.getShippingPhone().length() > 0) {
                            sb.append(String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                        } else {
                            sb.append(String.format("%s", order.getShippingTo()));
                        }
                    }
                    sb.append('\n');
                    sb.append(String.format("%s", order.getShippingAddress()));
                    if (order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0) {
                        sb.append('\n');
                        sb.append(String.format("%s", order.getShippingSubdistrictName()));
                    }
                    if (order.getShippingCityName() != null && order.getShippingCityName().length() > 0) {
                        sb.append('\n');
                        sb.append(String.format("%s", order.getShippingCityName()));
                    }
                    if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0) {
                        sb.append(String.format(" %s", order.getShippingPostalCode()));
                    }

                    sb.append('\n');
                }

                // The tail and its trailing line break are sent only when something was appended,
                // so an empty tail adds no paper.
                if (sb.length() > 0) {
                    printer.Prn_PrintString(sb.toString());
                    sb.delete(0, sb.length());
                    printer.Prn_PrintString("\r\n");
                }
            }

            // [PPT] adds the current time, with seconds, after the footer.
            if (p.getName().contains("[PPT]")) {
                printer.Prn_SetAlignment(0);
                sb.append('\n');
                sb.append(String.format("%s: %s", context.getString(R.string.printed_), saleTimeFormat.format(new Date())));
                sb.append('\n');
                printer.Prn_PrintString(sb.toString());
                sb.delete(0, sb.length());
            }

            printer.Prn_PrintString("\r\n\r\n\r\n");
            printer.Prn_CutPaper();

            // The drawer opens after the cut when openDrawer is set and either payment slot uses
            // mode 1 with a positive amount. On a reprint, it opens only if the store has not
            // disabled drawer opening for reprints. An exception from the cut skips the drawer.
            if (((order.getPaymentModeId() == 1 && order.getPaymentAmount() > 0) || (order.getPaymentModeId2() == 1 && order.getPaymentAmount2() > 0)) && openDrawer) {
                if (!reprint || (reprint && !store.isDisableReprintOpenDrawer())) {
                    printer.Prn_OpenCashbox();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Prints a refund slip for a SalesReturn. It follows the receipt's header and item layout,
     * with the refund label in the title. The totals are only the subtotal, an optional additional
     * charge and the grand total. There are no payment rows, footer or drawer action. Returns
     * false when printer is null or any step throws.
     */
    public static boolean printRefund(Context context, CydaLin printer, Store store, Printer p,
                                      SalesReturn order, boolean set2, boolean openDrawer, boolean reprint) {
        if (printer == null)
            return false;

        try {
            if (printer.Prn_Status() != 0) {
                throw new Exception(getStatusErrorMessage(printer, p));
            }

            Calendar tempCal = Calendar.getInstance();
            tempCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

            String separator = "";
            for (int i = 0; i < p.getNumberCols(); i++)
                separator += "-";

            StringBuilder sb = new StringBuilder();

            printer.SetCharacterSet("gb2312");
            printer.Prn_SetFontSize(0);

            if (p.isWithLogo()) {
                printer.Prn_SetAlignment(1);
                Bitmap bm = Helper.getLogoBitmapForReceipt(context, store.getId(), 380);
                if (bm != null) {
                    printer.Prn_PrintBitmap(bm, 0);
                }
            }

            printer.Prn_SetAlignment(1);

            // The voided banner works as on the receipt: status "X" prints it at font size 16.
            if (order.getStatus().equals("X")) {
                printer.Prn_SetFontSize(16);
                printer.Prn_PrintString(context.getString(R.string.voided));
                printer.Prn_PrintString("\r\n");
                printer.Prn_SetFontSize(0);
            }

            printer.Prn_PrintString("\r\n");

            // In the refund title, the refund label sits between the optional reprint banner and
            // the store header, unless set2 with a non-normal check title replaces all of them.
            if (set2 && !store.isReceiptCheckTitleNormal()) {
                printer.Prn_PrintString(context.getString(R.string.not_receipt));
            } else {
                if (reprint) {
                    printer.Prn_PrintString(context.getString(R.string.reprint__));
                    printer.Prn_PrintString("\r\n");
                }
                printer.Prn_PrintString(context.getString(R.string.refund__));
                printer.Prn_PrintString("\r\n");
                printer.Prn_PrintString(store.getReceiptHeader());
            }

            printer.Prn_PrintString("\r\n");
            printer.Prn_SetAlignment(0);

            printer.Prn_PrintString("\r\n");

            // The header always uses the order-time and served-by labels, but fills them with the
            // return time and the cashier name.
            sb.append(Helper.paddingRight(context.getString(R.string.order_time), p.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.served_by), p.getReceiptHeaderRightCols()));
            sb.append('\n');
            sb.append(Helper.paddingRight(dateTimeFormat.format(order.getReturnTime()), p.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(order.getCashierName(), p.getReceiptHeaderRightCols()));

            sb.append("\r\n");
            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());

            if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()));
                sb.append("\r\n");
            }

            // The order-number row pads an empty left column when the number is missing or hidden,
            // matching the receipt.
            if (order.getOrderNo() != null && order.getOrderNo().length() > 0 && !store.isHideOrderNo())
                sb.append(Helper.paddingRight(String.format("#%s", order.getOrderNo()), p.getReceiptHeaderLeftCols()));
            else
                sb.append(Helper.paddingRight("", p.getReceiptHeaderLeftCols()));

            sb.append('\n');
            sb.append(separator).append('\n');
            sb.append(Helper.paddingRight(context.getString(R.string.item), p.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.amount), p.getReceiptHeaderRightCols()));
            sb.append('\n');
            sb.append(separator).append('\n');

            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());

            // Return items use the receipt's compact or full layout. The loop prints add-ons but
            // no combo component lines.
            for (SalesReturnItem sri : order.getReturnItems()) {
                double qty = sri.getQty();

                if (store.isReceiptCompact()) {
                    String itemName = sri.getItemName();

                    if (sri.getItemVariantName() != null &&
                            sri.getItemVariantName().length() > 0) {
                        itemName = String.format("%s - %s", sri.getItemName(), sri.getItemVariantName());
                    }

                    if (itemName.length() > p.getReceiptCompactItemCols())
                        itemName = itemName.substring(0, p.getReceiptCompactItemCols() - 1);

                    sb.append(Helper.paddingLeft(String.format("%s ", nf.format(sri.getQty())),
                            p.getReceiptCompactQtyCols()));

                    sb.append(Helper.paddingRight(itemName, p.getReceiptCompactItemCols()));

                    sb.append(Helper.paddingLeft(nf.format(sri.getAmount()),
                            p.getReceiptCompactAmountCols()));
                    sb.append('\n');
                } else {
                    if (sri.getItemVariantName() != null &&
                            sri.getItemVariantName().length() > 0) {
                        sb.append(String.format("%s\n%s", sri.getItemName(), sri.getItemVariantName()));
                    } else {
                        sb.append(sri.getItemName());
                    }

                    sb.append('\n');

                    if (sri.getSerialNo() != null &&
                            sri.getSerialNo().length() > 0) {
                        sb.append(String.format("%s : %s", context.getString(R.string.serial_no), sri.getSerialNo()));
                        sb.append('\n');
                    }

                    if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) &&
                            sri.getNotes() != null &&
                            sri.getNotes().length() > 0) {
                        sb.append(sri.getNotes());
                        sb.append('\n');
                    }

                    sb.append(Helper.paddingLeft(String.format("%s ", nf.format(sri.getPrice())),
                            p.getReceiptItemPriceCols()));

                    sb.append(Helper.paddingRight(String.format("x%s", nf.format(sri.getQty())),
                            p.getReceiptItemQtyCols()));

                    sb.append(Helper.paddingLeft(nf.format(sri.getAmount()),
                            p.getReceiptItemAmountCols()));
                    sb.append('\n');
                }

                if (sri.getReturnItemAddOns() != null && sri.getReturnItemAddOns().size() > 0) {
                    for (SalesReturnItemAddOn orderItemAddOn : sri.getReturnItemAddOns()) {

                        // Each add-on's quantity is its extra quantity times the returned
                        // quantity: 2 extras on 3 returned items print x6.
                        double qtyAddOn = orderItemAddOn.getExtraQty(orderItemAddOn) * sri.getQty();
                        sb.append(Helper.paddingLeft(String.format("+%s ", nf.format(orderItemAddOn.getPrice()))
                                , p.getReceiptItemPriceCols()));

                        sb.append(Helper.paddingRight(String.format("x%s %s",
                                nf.format(qtyAddOn),
                                orderItemAddOn.getName()
                        )
                                , p.getReceiptItemQtyAmountCols()));
                        sb.append('\n');
                    }
                }

                // The return discount row shows getDiscountRate as the percentage when the rate is
                // positive.
                if (sri.getDiscountAmount() > 0) {
                    String discountName = Helper.getOrderItemDiscountName(sri);
                    if (sri.getDiscountRate() > 0) {
                        sb.append(String.format("%s -%s (%s%%)", discountName, nf.format(sri.getDiscountAmount()), nf.format(sri.getDiscountRate())));
                    }else {
                        sb.append(String.format("%s -%s", discountName, nf.format(sri.getDiscountAmount())));
                    }
                    sb.append('\n');
                }

            }

            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());

            // The subtotal comes from getSubtotalAmount. A positive additional amount adds a row
            // labelled with its description and the currency symbol before the grand total.
            sb.append(separator).append('\n');
            sb.append(Helper.paddingRight(context.getString(R.string.subtotal), p.getReceiptSummaryLabelCols()));
            sb.append(Helper.paddingLeft(nf.format(order.getSubtotalAmount()),
                    p.getReceiptSummaryAmountCols()));
            sb.append('\n');

            if (order.getAdditionalAmount() > 0) {
                sb.append(Helper.paddingRight(order.getAdditionalDescription(), p.getReceiptSummaryLabelCols()));
                sb.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(order.getAdditionalAmount()))
                        , p.getReceiptSummaryAmountCols()));
                sb.append('\n');
            }

            sb.append(Helper.paddingRight(context.getString(R.string.grand_total), p.getReceiptSummaryLabelCols()));
            sb.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(order.getTotalAmount()))
                    , p.getReceiptSummaryAmountCols()));
            sb.append('\n');

            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());

            printer.Prn_PrintString("\r\n\r\n\r\n");
            printer.Prn_CutPaper();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Prints a QR payment slip with the store header, a separator, the given bitmap, the title,
     * and the amount labelled with the order's currency id. No logo, voided banner or reprint
     * banner is printed.
     */
    public static boolean printPaymentQRCode(Context context, CydaLin printer, Store store, Printer p,
                                             SalesOrder order, Bitmap bitmap, String title, double amount) {
        if (printer == null)
            return false;

        try {
            if (printer.Prn_Status() != 0) {
                throw new Exception(getStatusErrorMessage(printer, p));
            }

            Calendar tempCal = Calendar.getInstance();
            tempCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

            String separator = "";
            for (int i = 0; i < p.getNumberCols(); i++)
                separator += "-";

            StringBuilder sb = new StringBuilder();

            printer.SetCharacterSet("gb2312");
            printer.Prn_SetFontSize(0);

            printer.Prn_SetAlignment(1);
            printer.Prn_PrintString(store.getReceiptHeader());
            printer.Prn_PrintString("\r\n");
            sb.append(separator).append('\n');

            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());

            // Alignment is still 1 from the header, so the bitmap, title and amount share that
            // alignment.
            printer.Prn_PrintBitmap(bitmap, 0);
            sb.append(title).append('\n');
            // This amount uses getCurrencyId, not the currency symbol shown on receipts.
            sb.append(String.format("%s %s", order.getCurrencyId(), nf.format(amount)));
            sb.append('\n');
            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());
            printer.Prn_PrintString("\r\n\r\n\r\n");
            printer.Prn_CutPaper();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Prints a QR slip for a QPON table: the store header, a separator and the label, then the
     * bitmap and a validity line built from the expiry date and time.
     */
    public static boolean printQRQponTable(Context context, CydaLin printer, Store store, Printer p, Bitmap bitmap, Date expireDate, String label) {
        if (printer == null)
            return false;

        try {
            if (printer.Prn_Status() != 0) {
                throw new Exception(getStatusErrorMessage(printer, p));
            }

            Calendar tempCal = Calendar.getInstance();
            tempCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

            String separator = "";
            for (int i = 0; i < p.getNumberCols(); i++)
                separator += "-";

            StringBuilder sb = new StringBuilder();

            printer.SetCharacterSet("gb2312");
            printer.Prn_SetFontSize(0);

            printer.Prn_SetAlignment(1);
            printer.Prn_PrintString(store.getReceiptHeader());
            printer.Prn_PrintString("\r\n");
            sb.append(separator).append('\n');

            sb.append(label).append('\n');

            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());

            printer.Prn_PrintBitmap(bitmap, 0);

            // valid_until_s is used as a format string with a single argument, the expiry
            // formatted with date and time.
            sb.append(String.format(context.getString(R.string.valid_until_s), dateTimeFormat.format(expireDate)));
            sb.append('\n');
            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());
            printer.Prn_PrintString("\r\n\r\n\r\n");
            printer.Prn_CutPaper();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Prints getPrintCopies() copies of the kitchen ticket, or per-unit labels when the printer
     * name has [LBL]. Every copy is a new-order print, since additional and voided are passed as
     * false. It stops at the first failed copy and returns false; zero copies prints nothing and
     * returns true.
     */
    public static boolean printReceiptGroup(Context context, CydaLin printer, Store store, User user,
                                            Printer p, SalesOrder order, boolean salesHistory) {
        for (int i = 0; i < p.getPrintCopies(); i++) {
            if (p.getName().contains("[LBL]")) {
                if (!printLabelReceipt(context, printer, store, p, order,
                        false, false, salesHistory)) {
                    return false;
                }
            } else {
                if (!printReceiptGroup(context, printer, store, user, p, order,
                        false, false, salesHistory)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Prints getPrintCopies() shipping labels and stops at the first one that fails.
     */
    public static boolean printReceiptShipper(Context context, CydaLin printer, Store store,
                                              Printer p, SalesOrder order, Bitmap bitmap) {
        for (int i = 0; i < p.getPrintCopies(); i++) {
            if (!printShippingLabel(context, printer, store, p, order, bitmap)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Prints only the given bitmap, centered after a leading newline, then feeds and cuts. A null
     * bitmap gives just the feed and cut. The character set is chosen after the leading newline
     * has been sent.
     */
    public static boolean printShippingLabel(Context context, CydaLin printer, Store store,
                                             Printer p, SalesOrder order, Bitmap bitmap) {
        if (printer == null)
            return false;

        try {
            if (printer.Prn_Status() != 0) {
                throw new Exception(getStatusErrorMessage(printer, p));
            }

            Calendar tempCal = Calendar.getInstance();
            tempCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");

            String separator = "";
            String breakSeparator = "";
            for (int i = 0; i < p.getNumberCols(); i++)
                separator += "-";

            for (int i = 0; i < 15; i++) {
                breakSeparator += "-";
            }

            StringBuilder sb = new StringBuilder();
            sb.append('\n');
            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());
            printer.SetCharacterSet("gb2312");

            if (bitmap != null) {
                printer.Prn_SetAlignment(1);
                printer.Prn_PrintBitmap(bitmap, 0);
            }

            printer.Prn_PrintString("\r\n\r\n\r\n");
            printer.Prn_CutPaper();


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Prints the additions ticket first when additional is set, then the cancellation ticket when
     * voided is set. A failed additions ticket skips the cancellation ticket. With neither flag,
     * nothing prints and true is returned.
     */
    public static boolean printAdditionalCancelledReceiptGroup(Context context, CydaLin printer, Store store, User user,
                                                               Printer p, SalesOrder order, boolean additional, boolean voided) {
        boolean printSuccess = true;

        if (additional) {
            printSuccess = printReceiptGroup(context, printer, store, user, p, order,
                    true, false, false);
        }

        if (printSuccess) {
            if (voided) {
                printSuccess = printReceiptGroup(context, printer, store, user, p, order,
                        false, true, false);
            }
        }

        return printSuccess;
    }

    /**
     * Appends one kitchen-ticket entry for an item to sb and returns whether anything was
     * appended. A null or empty getValidProductGroups list lets every item through. Otherwise only
     * items, or combo components, whose product group id is in the list are kept. The separator
     * parameter is drawn only after notes on [WL] printers.
     */
    private static boolean populateOrderItemReceiptGroupTextData(Context context, Printer p, NumberFormat nf,
                                                                 SalesOrderItem soi, StringBuilder sb, String separator,
                                                                 boolean additional, boolean cancelled) {
        boolean flag = false;

        // For a combo item, each component is tested against the group list on its own. The combo
        // name, with its variant in brackets, is written once before the first matching component.
        // Each match is written indented, with its quantity equal to the component quantity times
        // the item quantity.
        if (soi.getProductComboId() > 0) {
            // i counts the matching components. It decides when the combo heading is written and
            // whether the notes block follows.
            int i = 0;
            for (SalesOrderItemProduct soip : soi.getOrderItemProducts()) {
                boolean exitFlag = false;

                if (p.getValidProductGroups() != null && p.getValidProductGroups().size() > 0) {
                    for (ProductGroup pg : p.getValidProductGroups()) {
                        if (soip.getProductGroupId() == pg.getId()) {
                            if (i == 0) {
                                sb.append('\n');
                                if (soi.getItemVariantName() != null &&
                                        soi.getItemVariantName().length() > 0) {
                                    sb.append(String.format("%s (%s)", soi.getItemName(), soi.getItemVariantName()));
                                } else {
                                    sb.append(String.format("%s", soi.getItemName()));
                                }
                            }

                            exitFlag = true;
                            break;
                        }
                    }
                } else {
                    if (i == 0) {
                        sb.append('\n');
                        if (soi.getItemVariantName() != null &&
                                soi.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s (%s)", soi.getItemName(), soi.getItemVariantName()));
                        } else {
                            sb.append(String.format("%s", soi.getItemName()));
                        }
                    }

                    exitFlag = true;
                }

                if (exitFlag) {
                    boolean add = false;

                    if (p.getValidProductGroups() != null && p.getValidProductGroups().size() > 0) {
                        for (ProductGroup pg : p.getValidProductGroups()) {
                            if (soip.getProductGroupId() == pg.getId()) {
                                add = true;
                                break;
                            }
                        }
                    } else {
                        add = true;
                    }

                    if (add) {
                        sb.append('\n');
                        if (soip.getItemVariantName() != null &&
                                soip.getItemVariantName().length() > 0) {
                            sb.append(String.format("   %sx %s (%s)", nf.format(soip.getQty() * soi.getQty()), soip.getItemName(), soip.getItemVariantName()));
                        } else {
                            sb.append(String.format("   %sx %s", nf.format(soip.getQty() * soi.getQty()), soip.getItemName()));
                        }

                        // An add-on is attached to a component when their product ids are equal.
                        // [AXQ] adds the quantity: an extra quantity of 1 on 2 combos prints '
                        // +2x' before the name.
                        if (soi.getOrderItemAddOns() != null && soi.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn oiao : soi.getOrderItemAddOns()) {
                                if (oiao.getProductId() == soip.getProductId()) {
                                    double qtyAddOn = oiao.getExtraQty(oiao) * soi.getQty();
                                    String addOnTxt = String.format("   +%s", oiao.getName());
                                    if (p.getName().contains("[AXQ]")) {
                                        addOnTxt = String.format("   +%sx %s", nf.format(qtyAddOn), oiao.getName());
                                    }
                                    sb.append('\n');
                                    sb.append(addOnTxt);
                                }
                            }
                        }
                    }
                    flag = true;
                    i++;
                }
            }

            // Notes and the closing newline are added only when at least one component matched. A
            // combo with no matching component leaves sb unchanged and returns false.
            if (i > 0) {
                if (soi.getFNotes() != null && soi.getFNotes().length() > 0) {
                    sb.append('\n');
                    sb.append(context.getString(R.string.notes));
                    sb.append('\n');

                    // [UPN] prints the kitchen notes in upper case, and [WL] draws the separator
                    // under them.
                    if (p.getName().contains("[UPN]"))
                        sb.append(String.format("%s", soi.getFNotes().toUpperCase()));
                    else
                        sb.append(soi.getFNotes());

                    sb.append('\n');

                    if (p.getName().contains("[WL]")) {
                        sb.append(separator).append('\n');
                    }
                }

                sb.append('\n');
            }
        } else {
            // A plain item is kept when its own product group is in the list. The item quantity
            // comes from getQtyFreeItemExtra(additional, cancelled), while add-on quantities still
            // multiply by getQty.
            boolean exitFlag = false;
            if (p.getValidProductGroups() != null && p.getValidProductGroups().size() > 0) {
                for (ProductGroup pg : p.getValidProductGroups()) {
                    if (soi.getProductGroupId() == pg.getId()) {
                        exitFlag = true;
                        break;
                    }
                }
            } else {
                exitFlag = true;
            }

            if (exitFlag) {
                sb.append('\n');
                if (soi.getItemVariantName() != null &&
                        soi.getItemVariantName().length() > 0) {
                    sb.append(String.format("%sx %s (%s)", nf.format(soi.getQtyFreeItemExtra(additional, cancelled)), soi.getItemName(), soi.getItemVariantName()));
                } else {
                    sb.append(String.format("%sx %s", nf.format(soi.getQtyFreeItemExtra(additional, cancelled)), soi.getItemName()));
                }

                if (soi.getOrderItemAddOns() != null && soi.getOrderItemAddOns().size() > 0) {
                    for (SalesOrderItemAddOn oiao : soi.getOrderItemAddOns()) {
                        double qtyAddOn = oiao.getExtraQty(oiao) * soi.getQty();
                        String addOnTxt = String.format("   +%s", oiao.getName());
                        if (p.getName().contains("[AXQ]")) {
                            addOnTxt = String.format("   +%sx %s", nf.format(qtyAddOn), oiao.getName());
                        }
                        sb.append('\n');
                        sb.append(addOnTxt);
                    }
                }

                if (soi.getFNotes() != null && soi.getFNotes().length() > 0) {
                    sb.append('\n');
                    sb.append(context.getString(R.string.notes));
                    sb.append('\n');

                    if (p.getName().contains("[UPN]"))
                        sb.append(String.format("%s", soi.getFNotes().toUpperCase()));
                    else
                        sb.append(soi.getFNotes());

                    sb.append('\n');

                    if (p.getName().contains("[WL]")) {
                        sb.append(separator).append('\n');
                    }
                }

                sb.append('\n');
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Prints one separately cut label for each unit of each item that passes the printer's group
     * filter; combo items always pass. Each label carries the queue number, a running position
     * counter, the customer, the item with its combo components and add-ons, the notes, and the
     * print time.
     */
    private static boolean printLabelReceipt(Context context, CydaLin printer, Store store, Printer p,
                                             SalesOrder order, boolean additional, boolean voided, boolean salesHistory) {
        if (printer == null)
            return false;

        try {
            if (printer.Prn_Status() != 0) {
                throw new Exception(getStatusErrorMessage(printer, p));
            }

            Calendar tempCal = Calendar.getInstance();
            tempCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");

            StringBuilder sb = new StringBuilder();
            printer.SetCharacterSet("gb2312");
            printer.Prn_SetAlignment(0);

            // The first pass adds up the quantities of the items that will print, so that each
            // label can show its position out of that total.
            double totalQty = 0d;
            for (SalesOrderItem soi : order.getActiveOrderItemList()) {
                boolean add = false;

                if (soi.getProductComboId() <= 0 && p.getValidProductGroups() != null && p.getValidProductGroups().size() > 0) {
                    for (ProductGroup pg : p.getValidProductGroups()) {
                        if (soi.getProductGroupId() == pg.getId()) {
                            add = true;
                            break;
                        }
                    }
                } else {
                    add = true;
                }

                if (add) {
                    totalQty += soi.getQty();
                }
            }


            // j numbers the labels across all items, starting at 1. Items of quantity 2 and 1 give
            // 1/3, 2/3 and 3/3.
            int j = 1;
            for (SalesOrderItem soi : order.getActiveOrderItemList()) {
                boolean add = false;

                if (soi.getProductComboId() <= 0 && p.getValidProductGroups() != null && p.getValidProductGroups().size() > 0) {
                    for (ProductGroup pg : p.getValidProductGroups()) {
                        if (soi.getProductGroupId() == pg.getId()) {
                            add = true;
                            break;
                        }
                    }
                } else {
                    add = true;
                }


                // The inner loop compares an int counter with the double quantity, so fractional
                // quantities round up: 2.5 prints three labels (i = 0, 1, 2) and 0.5 prints one.
                if (add) {
                    // one label per unit
                    for (int i = 0; i < soi.getQty(); i++) {
                        // Every label carries a queue number, chosen by [Q*], [Q2D] or plain
                        // getQueueNo, whether or not the store has queues turned on.
                        if (p.getName().contains("[Q*]"))
                            sb.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMasking(store, order)), p.getReceiptHeaderLeftCols()));
                        else if (p.getName().contains("[Q2D]"))
                            sb.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMaskingAndReset(store, order)), p.getReceiptHeaderLeftCols()));
                        else
                            sb.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNo(store, order)), p.getReceiptHeaderLeftCols()));

                        sb.append(Helper.paddingLeft(String.format("%s/%s", nf.format(j), nf.format(totalQty))
                                , p.getReceiptHeaderRightCols()));
                        sb.append('\n');
                        printer.Prn_PrintString(sb.toString());
                        sb.delete(0, sb.length());

                        // When the order has a customer name, it is repeated on every label.
                        if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                            sb.append(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()));
                            sb.append('\n');
                            printer.Prn_PrintString(sb.toString());
                            sb.delete(0, sb.length());
                        }

                        if (soi.getItemVariantName() != null &&
                                soi.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s (%s)", soi.getItemName(), soi.getItemVariantName()));
                        } else {
                            sb.append(soi.getItemName());
                        }

                        sb.append('\n');
                        printer.Prn_PrintString(sb.toString());
                        sb.delete(0, sb.length());

                        // Combo component quantities are totals for the whole item, not per label.
                        // Two combos with one of a component print '2x' on each of their two
                        // labels.
                        if (soi.getOrderItemProducts() != null && soi.getOrderItemProducts().size() > 0) {
                            for (SalesOrderItemProduct soip : soi.getOrderItemProducts()) {
                                if (soip.getItemVariantName() != null &&
                                        soip.getItemVariantName().length() > 0) {
                                    sb.append(String.format("%sx %s (%s)", nf.format(soi.getQty() * soip.getQty()), soip.getItemName(), soip.getItemVariantName()));
                                } else {
                                    sb.append(String.format("%sx %s", nf.format(soi.getQty() * soip.getQty()), soip.getItemName()));
                                }

                                sb.append('\n');
                            }
                        }

                        printer.Prn_PrintString(sb.toString());
                        sb.delete(0, sb.length());

                        // Add-ons are marked with '* '. [AXQ] adds the quantity, which is the
                        // extra quantity times the item quantity.
                        if (soi.getOrderItemAddOns() != null && soi.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn oiao : soi.getOrderItemAddOns()) {
                                double qtyAddOn = oiao.getExtraQty(oiao) * soi.getQty();
                                String addOnTxt = String.format("* %s", oiao.getName());
                                if (p.getName().contains("[AXQ]")) {
                                    addOnTxt = String.format("* %sx %s", nf.format(qtyAddOn), oiao.getName());
                                }
                                sb.append(addOnTxt).append('\n');
                            }
                        }

                        // Notes print in brackets, in upper case on [UPN] printers.
                        if (soi.getFNotes() != null && soi.getFNotes().length() > 0) {
                            if (p.getName().contains("[UPN]"))
                                sb.append(String.format("(%s)", soi.getFNotes().toUpperCase()));
                            else
                                sb.append(String.format("(%s)", soi.getFNotes()));

                            sb.append('\n');
                        }

                        // Each label ends with the current time and six newlines before its own
                        // cut.
                        sb.append(sdf.format(new Date()));
                        sb.append('\n').append('\n').append('\n').append('\n').append('\n').append('\n');
                        printer.Prn_PrintString(sb.toString());
                        sb.delete(0, sb.length());
                        printer.Prn_CutPaper();

                        j++;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Prints one kitchen ticket for the new, additional or cancelled items of an order, depending
     * on the flags. Items go through populateOrderItemReceiptGroupTextData. In resto mode, DINE-IN
     * orders are printed as a dine-in section and a take-away section. Returns false for a null
     * printer or when any step throws.
     */
    private static boolean printReceiptGroup(Context context, CydaLin printer, Store store,
                                             User user, Printer p, SalesOrder order, boolean additional,
                                             boolean voided, boolean salesHistory) {
        if (printer == null)
            return false;

        try {
            if (printer.Prn_Status() != 0) {
                throw new Exception(getStatusErrorMessage(printer, p));
            }

            Calendar tempCal = Calendar.getInstance();
            tempCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");

            String separator = "";
            for (int i = 0; i < p.getNumberCols(); i++)
                separator += "-";

            // breakSeparator is always 15 dashes. It opens the take-away section and follows notes
            // on [WL] printers, whatever the printer width.
            String breakSeparator = "";
            for (int i = 0; i < 15; i++) {
                breakSeparator += "-";
            }

            StringBuilder sb = new StringBuilder();
            printer.SetCharacterSet("gb2312");

            if (p.isWithLogo()) {
                printer.Prn_SetAlignment(1);
                Bitmap bm = Helper.getLogoBitmapForReceipt(context, store.getId(), 380);
                if (bm != null) {
                    printer.Prn_PrintBitmap(bm, 0);
                }
            }

            printer.Prn_SetAlignment(1);
            printer.Prn_PrintString("\r\n");
            // The title lines use font size 16. The backup marker prints for cashier printers.
            // [PN] prints the printer name with the tag removed, so 'Bar [PN]' prints 'Bar '.
            printer.Prn_SetFontSize(16);

            if (p.isForCashier()) {
                printer.Prn_PrintString("* BACKUP PRINTER *");
                printer.Prn_PrintString("\r\n");
            }

            if (p.getName().contains("[PN]")) {
                printer.Prn_PrintString(p.getName().replace("[PN]", ""));
                printer.Prn_PrintString("\r\n");
            }

            // The title is chosen in priority order: additions first, then cancelled for the
            // voided flag or status "X", then new order, with '(R)' added for sales-history
            // prints.
            if (additional) {
                printer.Prn_PrintString(context.getString(R.string.additionals));
            } else {
                if (voided || order.getStatus().equals("X")) {
                    printer.Prn_PrintString(context.getString(R.string.cancelled));
                } else {
                    if (salesHistory)
                        printer.Prn_PrintString(String.format("%s (R)", context.getString(R.string.new_order)));
                    else
                        printer.Prn_PrintString(context.getString(R.string.new_order));
                }
            }

            printer.Prn_SetFontSize(0);
            printer.Prn_PrintString("\r\n");
            printer.Prn_PrintString("\r\n");
            printer.Prn_PrintString(store.getName());
            printer.Prn_PrintString("\r\n");
            printer.Prn_SetAlignment(0);
            printer.Prn_PrintString("\r\n");

            String orderRemark = order.getRemarkOrder(order);
            sb.append(Helper.paddingRight(context.getString(R.string.order_time), p.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.served_by), p.getReceiptHeaderRightCols()));
            sb.append('\n');

            // [KBS] replaces the server name with the given user's name, but only when that name
            // is non-empty.
            String servedBy = order.getServeByName();
            if (p.getName().contains("[KBS]")) {
                if (user != null && user.getName() != null && user.getName().length() > 0) {
                    servedBy = user.getName();
                }
            }

            // The order time comes from the getOrderTime overload that takes the additional and
            // voided flags.
            sb.append(Helper.paddingRight(sdf.format(order.getOrderTime(additional, voided)), p.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(servedBy, p.getReceiptHeaderRightCols()));
            sb.append('\n').append('\n');
            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());

            if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()));
                sb.append('\n').append('\n');
            }

            // Unlike on the receipt, the order number is printed even when the store hides order
            // numbers.
            if (order.getOrderNo() != null && order.getOrderNo().length() > 0)
                sb.append(Helper.paddingRight(String.format("#%s", order.getOrderNo()), p.getReceiptHeaderLeftCols()));
            else
                sb.append(Helper.paddingRight("", p.getReceiptHeaderLeftCols()));

            if (store.isRestoMode() && order.getTotalGuest() > 0) {
                sb.append(Helper.paddingLeft(String.format("%d %s"
                        , order.getTotalGuest(), context.getString(R.string.guest))
                        , p.getReceiptHeaderRightCols()));
            } else {
                if (orderRemark != null && orderRemark.length() > 0 &&
                        !orderRemark.contains("QPON") &&
                        !orderRemark.contains("DINE-IN") &&
                        !orderRemark.contains("TAKE-AWAY") &&
                        !orderRemark.contains("DELIVERY") &&
                        !orderRemark.contains("GOFOOD") &&
                        !orderRemark.contains("GRABFOOD") &&
                        !orderRemark.contains("SHOPEEFOOD") &&
                        !orderRemark.contains("TRAVELOKA-EATS")) {
                    sb.append(Helper.paddingLeft(orderRemark, p.getReceiptHeaderRightCols()));
                }
            }

            sb.append('\n');
            sb.append(separator).append('\n');
            sb.append(context.getString(R.string.item));
            sb.append('\n');
            sb.append(separator).append('\n');
            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());

            // Items use font size 16 unless the store keeps kitchen text at normal size. The size
            // is not reset before the notes and the cut.
            if (!store.isPrintKitchenNormalFont())
                printer.Prn_SetFontSize(16);

            // dine-in orders are split into dine-in items and take-away items
            List<SalesOrderItem> orderItems = null;
            RealmList<SalesOrderItem> takeAwayOrderItems = null;
            if (additional) {
                // The dine-in split needs resto mode and a remark exactly equal to DINE-IN; merely
                // containing it is not enough. Index 0 of the returned list holds dine-in items
                // and index 1 holds take-away items. For additions without the split, managed and
                // unmanaged Realm orders use different getters.
                if (store.isRestoMode() && orderRemark != null && orderRemark.equals("DINE-IN")) {
                    List<RealmList<SalesOrderItem>> list = order.getAdditionalOrderItemListDineInTakeAway();
                    orderItems = list.get(0);
                    takeAwayOrderItems = list.get(1);
                } else {
                    if (order.isManaged()) {
                        orderItems = order.getAdditionalOrderItemList();
                    } else {
                        orderItems = order.getAdditionalOrderItemListNotManaged(order);
                    }
                }
            } else {
                if (voided) {
                    if (store.isRestoMode() && orderRemark != null && orderRemark.equals("DINE-IN")) {
                        List<RealmList<SalesOrderItem>> list = order.getCancelledOrderItemListDineInTakeAway();
                        orderItems = list.get(0);
                        takeAwayOrderItems = list.get(1);
                    } else {
                        orderItems = order.getCancelledOrderItemList();
                    }
                } else {
                    if (store.isRestoMode() && orderRemark != null && orderRemark.equals("DINE-IN")) {
                        List<RealmList<SalesOrderItem>> list = order.getActiveOrderItemListDineInTakeAway();
                        orderItems = list.get(0);
                        takeAwayOrderItems = list.get(1);
                    } else {
                        orderItems = order.getActiveOrderItemList();
                    }
                }
            }

            // contains becomes true when any first-section item produced text. It decides whether
            // a separator opens the take-away section.
            boolean contains = false;
            // The table/queue block and the first-section items print only when that list has
            // entries. Take-away items can still print without them.
            if (orderItems.size() > 0) {

                // The kitchen block checks isRestoMode, where the receipt checks isRestoModeOnly.
                // Here [QB] does not move the queue number away: with a table and a channel
                // remark, it adds a 'Q No.' line under 'REMARK (table)'.
                if (store.isRestoMode() && (
                        (orderRemark != null && (orderRemark.contains("QPON") ||
                                orderRemark.contains("DINE-IN") ||
                                orderRemark.contains("TAKE-AWAY") ||
                                orderRemark.contains("DELIVERY") ||
                                orderRemark.contains("GOFOOD") ||
                                orderRemark.contains("GRABFOOD") ||
                                orderRemark.contains("SHOPEEFOOD") ||
                                orderRemark.contains("TRAVELOKA-EATS"))) ||
                                (order.getTableNo() != null && order.getTableNo().length() > 0) ||
                                store.isWithQueue())) {
                    printer.Prn_SetAlignment(1);
                    if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                        if (orderRemark != null && (orderRemark.contains("QPON") || orderRemark.contains("DINE-IN") ||
                                orderRemark.contains("TAKE-AWAY") || orderRemark.contains("DELIVERY") ||
                                orderRemark.contains("GOFOOD") || orderRemark.contains("GRABFOOD") ||
                                orderRemark.contains("SHOPEEFOOD") || orderRemark.contains("TRAVELOKA-EATS"))) {
                            sb.append(String.format("%s (%s)", orderRemark, order.getTableNo()));
                            if (p.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                sb.append('\n');

                                if (p.getName().contains("[Q*]"))
                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                else if (p.getName().contains("[Q2D]"))
                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                else
                                    sb.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                            }

                        } else {
                            // With a table and no channel remark, the queue number is shown as 'Q
                            // No. n (table)' when queues are on and a number exists. Otherwise
                            // only the table is shown.
                            if (!store.isWithQueue() || Helper.getQueueNo(store, order).length() <= 0) {
                                sb.append(order.getTableNo());
                            } else {
                                if (p.getName().contains("[Q*]"))
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                else if (p.getName().contains("[Q2D]"))
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                else
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                            }
                        }
                    } else {
                        if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                            if (orderRemark != null && (orderRemark.contains("QPON") ||
                                    orderRemark.contains("DINE-IN") ||
                                    orderRemark.contains("TAKE-AWAY") ||
                                    orderRemark.contains("DELIVERY") ||
                                    orderRemark.contains("GOFOOD") ||
                                    orderRemark.contains("GRABFOOD") ||
                                    orderRemark.contains("SHOPEEFOOD") ||
                                    orderRemark.contains("TRAVELOKA-EATS"))) {
                                if (p.getName().contains("[Q*]"))
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), orderRemark));
                                else if (p.getName().contains("[Q2D]"))
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), orderRemark));
                                else
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), orderRemark));
                            } else {
                                if (p.getName().contains("[Q*]"))
                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                else if (p.getName().contains("[Q2D]"))
                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                else
                                    sb.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                            }
                        } else if (orderRemark != null) {
                            sb.append(orderRemark);
                        }
                    }
                    sb.append('\n');
                    printer.Prn_PrintString(sb.toString());
                    sb.delete(0, sb.length());
                    printer.Prn_SetAlignment(0);
                }

                for (SalesOrderItem soi : orderItems) {
                    if (populateOrderItemReceiptGroupTextData(context, p, nf, soi, sb, breakSeparator,
                            additional, voided)) {
                        contains = true;
                    }
                }

                printer.Prn_PrintString(sb.toString());
                sb.delete(0, sb.length());
            }

            // The take-away heading is centered as 'TAKE-AWAY (table)' or plain 'TAKE-AWAY'. A
            // queue line follows for [QB] printers when queues are on and a number exists.
            if (takeAwayOrderItems != null && takeAwayOrderItems.size() > 0) {
                printer.Prn_SetAlignment(1);

                if (contains) {
                    sb.append('\n');
                    sb.append(breakSeparator).append('\n');
                }

                if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                    sb.append(String.format("TAKE-AWAY (%s)", order.getTableNo()));
                } else {
                    sb.append("TAKE-AWAY");
                }

                if (p.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                    sb.append('\n');

                    if (p.getName().contains("[Q*]"))
                        sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                    else if (p.getName().contains("[Q2D]"))
                        sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                    else
                        sb.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                }

                sb.append('\n');
                printer.Prn_PrintString(sb.toString());
                sb.delete(0, sb.length());
                printer.Prn_SetAlignment(0);

                // Take-away items use the same helper, so the printer's group filter applies to
                // them too.
                for (SalesOrderItem soi : takeAwayOrderItems) {
                    populateOrderItemReceiptGroupTextData(context, p, nf, soi, sb, breakSeparator,
                            additional, voided);
                }
                printer.Prn_PrintString(sb.toString());
                sb.delete(0, sb.length());
            }

            // Order notes close the ticket, printed in upper case on [UPN] printers and still at
            // the item font size.
            if (order.getNotes() != null && order.getNotes().length() > 0) {
                sb.append('\n');

                if (p.getName().contains("[UPN]"))
                    sb.append(String.format("%s", order.getNotes().toUpperCase()));
                else
                    sb.append(order.getNotes());

                sb.append('\n');
                printer.Prn_PrintString(sb.toString());
                sb.delete(0, sb.length());
            }

            printer.Prn_PrintString("\r\n\r\n\r\n");
            printer.Prn_CutPaper();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Prints the closing-sales report: the store name, the title, the print time, and the printing
     * user when known. Then each ShiftBalanceListItemDTO is printed in list order. Header items
     * use the closing-sales header widths. Other items use the item widths and add blank lines or
     * separators according to their flags.
     */
    public static boolean printClosingSales(Context context, CydaLin printer,
                                            Store store, User user, Printer p, List<ShiftBalanceListItemDTO> list) {
        if (printer == null)
            return false;

        try {
            if (printer.Prn_Status() != 0) {
                throw new Exception(getStatusErrorMessage(printer, p));
            }

            Calendar tempCal = Calendar.getInstance();
            tempCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());


            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

            String separator = "";
            for (int i = 0; i < p.getNumberCols(); i++)
                separator += "-";

            StringBuilder sb = new StringBuilder();

            printer.SetCharacterSet("gb2312");
            printer.Prn_SetFontSize(0);

            if (p.isWithLogo()) {
                printer.Prn_SetAlignment(1);
                Bitmap bm = Helper.getLogoBitmapForReceipt(context, store.getId(), 380);
                if (bm != null) {
                    printer.Prn_PrintBitmap(bm, 0);
                }
            }

            printer.Prn_SetAlignment(1);
            printer.Prn_PrintString("\r\n");
            printer.Prn_PrintString(store.getName());
            printer.Prn_PrintString("\r\n");
            printer.Prn_PrintString(context.getString(R.string.closing_sales));
            printer.Prn_PrintString("\r\n");
            printer.Prn_SetAlignment(0);

            printer.Prn_PrintString("\r\n");

            // Both the printed and printed-by rows pass the label and the ': value' text through
            // paddingRight, each with its header width.
            sb.append(Helper.paddingRight(context.getString(R.string.printed), p.getClosingSalesHeaderLeftCols()));
            sb.append(Helper.paddingRight(String.format(": %s", dateTimeFormat.format(new Date())), p.getClosingSalesHeaderRightCols()));

            sb.append('\n');

            // The printed-by row appears only when a user with a non-empty name is given.
            if (user != null && user.getName() != null && user.getName().length() > 0) {
                sb.append(Helper.paddingRight(context.getString(R.string.printed_by), p.getClosingSalesHeaderLeftCols()));
                sb.append(Helper.paddingRight(String.format(": %s", user.getName()), p.getClosingSalesHeaderRightCols()));
                sb.append('\n');
            }

            sb.append('\n');
            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());

            for (ShiftBalanceListItemDTO si : list) {
                if (si.isHeader()) {
                    // In header items, the value goes through paddingLeft in the right header
                    // column.
                    sb.append(Helper.paddingRight(si.getTitle(), p.getClosingSalesHeaderLeftCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", si.getValue()), p.getClosingSalesHeaderRightCols()));
                    sb.append('\n');
                } else {
                    // A group row gets a blank line before it and a separator after. A summary row
                    // gets a separator before it. isWithSpace indents the title by one space. A
                    // row that is both group and summary prints a blank line, a separator, the
                    // row, then a separator.
                    if (si.isGroup())
                        sb.append('\n');

                    if (si.isSummary())
                        sb.append(separator).append('\n');

                    if (si.isWithSpace()) {
                        sb.append(Helper.paddingRight(String.format(" %s", si.getTitle()), p.getClosingSalesItemLeftCols()))
                                .append(Helper.paddingLeft(String.format("%s", si.getValue()), p.getClosingSalesItemRightCols())).append('\n');
                    } else {
                        sb.append(Helper.paddingRight(si.getTitle(), p.getClosingSalesItemLeftCols()))
                                .append(Helper.paddingLeft(si.getValue(), p.getClosingSalesItemRightCols())).append('\n');
                    }

                    if (si.isGroup())
                        sb.append(separator).append('\n');
                }
            }

            sb.append('\n');

            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());
            printer.Prn_PrintString("\r\n\r\n\r\n");
            printer.Prn_CutPaper();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Prints the product-sold summary for a period: the date range, the print time, then the
     * product rows with a heading for each product group. Group totals come from groups, matched
     * by id, and the product rows are printed in list order.
     */
    public static boolean printProductSales(Context context, CydaLin printer, Store store, Printer p,
                                            List<ProductGroupSalesDTO> groups, List<ProductSalesDTO> list,
                                            Date startDate, Date endDate) {
        if (printer == null)
            return false;

        try {
            if (printer.Prn_Status() != 0) {
                throw new Exception(getStatusErrorMessage(printer, p));
            }

            Calendar tempCal = Calendar.getInstance();
            tempCal.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            nf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

            String separator = "";
            for (int i = 0; i < p.getNumberCols(); i++)
                separator += "-";

            StringBuilder sb = new StringBuilder();

            printer.SetCharacterSet("gb2312");
            printer.Prn_SetFontSize(0);

            if (p.isWithLogo()) {
                printer.Prn_SetAlignment(1);
                Bitmap bm = Helper.getLogoBitmapForReceipt(context, store.getId(), 380);
                if (bm != null) {
                    printer.Prn_PrintBitmap(bm, 0);
                }
            }

            printer.Prn_SetAlignment(1);
            printer.Prn_PrintString("\r\n");
            printer.Prn_PrintString(store.getName());
            printer.Prn_PrintString("\r\n");
            printer.Prn_PrintString(context.getString(R.string.product_sold_summary));
            printer.Prn_PrintString("\r\n");
            printer.Prn_SetAlignment(0);

            printer.Prn_PrintString("\r\n");

            // Different start and end dates print two rows with date and time. Equal dates print
            // one row with the date only. equals compares exact instants, so two different times
            // on the same day still print as a range.
            if (!startDate.equals(endDate)) {
                printer.Prn_PrintString(Helper.paddingRight(context.getString(R.string.start),
                        p.getProductSalesHeaderLeftCols()));
                printer.Prn_PrintString(Helper.paddingRight(String.format(": %s", dateTimeFormat.format(startDate)),
                        p.getProductSalesHeaderRightCols()));
                printer.Prn_PrintString("\r\n");

                printer.Prn_PrintString(Helper.paddingRight(context.getString(R.string.end),
                        p.getProductSalesHeaderLeftCols()));
                printer.Prn_PrintString(Helper.paddingRight(String.format(": %s", dateTimeFormat.format(endDate)),
                        p.getProductSalesHeaderRightCols()));
                printer.Prn_PrintString("\r\n");
            } else {
                printer.Prn_PrintString(Helper.paddingRight(context.getString(R.string.date),
                        p.getProductSalesHeaderLeftCols()));
                printer.Prn_PrintString(Helper.paddingRight(String.format(": %s", dateFormat.format(startDate)),
                        p.getProductSalesHeaderRightCols()));
                printer.Prn_PrintString("\r\n");
            }

            printer.Prn_PrintString(Helper.paddingRight(context.getString(R.string.printed),
                    p.getProductSalesHeaderLeftCols()));
            printer.Prn_PrintString(Helper.paddingRight(String.format(": %s", dateTimeFormat.format(new Date())),
                    p.getProductSalesHeaderRightCols()));
            printer.Prn_PrintString("\r\n");

            printer.Prn_PrintString("\r\n");

            // The group tracker starts at -3, so the first row opens a heading unless its group id
            // is itself -3. Rows of one group need to be next to each other; when a group id comes
            // back later, its heading is printed again.
            long lastProductGroupId = -3;
            for (ProductSalesDTO pgsd : list) {
                // print the group heading whenever the product group changes
                if (pgsd.getProductGroupId() != lastProductGroupId) {
                    lastProductGroupId = pgsd.getProductGroupId();

                    // The group heading prints only when groups has an entry with that id. It
                    // shows the 'qty / amount' totals padded across the full column count, then
                    // the group name and a separator.
                    for (ProductGroupSalesDTO pgs : groups) {
                        if (pgs.getId() == lastProductGroupId) {
                            printer.Prn_PrintString("\r\n");
                            printer.Prn_PrintString(
                                    Helper.paddingLeft(String.format("%s / %s",
                                            nf.format(pgs.getTotalQty()),
                                            nf.format(pgs.getTotalAmount())), p.getNumberCols()));
                            printer.Prn_PrintString("\r\n");
                            printer.Prn_PrintString(pgs.getName());
                            printer.Prn_PrintString("\r\n");
                            printer.Prn_PrintString(separator);
                            printer.Prn_PrintString("\r\n");
                            break;
                        }
                    }
                }

                // Regular products print 'qty / amount' and then the name. Commodity rows print
                // only when the store enables them, showing the quantity without an amount.
                if (!pgsd.isCommodity()) {
                    printer.Prn_PrintString(
                            Helper.paddingLeft(String.format("%s / %s",
                                    nf.format(pgsd.getQty()),
                                    nf.format(pgsd.getAmount())), p.getNumberCols()));
                    printer.Prn_PrintString("\r\n");

                    if (pgsd.getItemVariantName() != null && pgsd.getItemVariantName().length() > 0)
                        printer.Prn_PrintString(String.format("%s - %s", pgsd.getItemName(), pgsd.getItemVariantName()));
                    else
                        printer.Prn_PrintString(pgsd.getItemName());

                    printer.Prn_PrintString("\r\n");
                } else {
                    if (store.isShowComodityComboReportPos()) {
                        printer.Prn_PrintString(Helper.paddingLeft(String.format("%s", nf.format(pgsd.getQty())), p.getNumberCols()));
                        printer.Prn_PrintString("\r\n");

                        if (pgsd.getItemVariantName() != null && pgsd.getItemVariantName().length() > 0)
                            printer.Prn_PrintString(String.format("%s - %s", pgsd.getItemName(), pgsd.getItemVariantName()));
                        else
                            printer.Prn_PrintString(pgsd.getItemName());

                        printer.Prn_PrintString("\r\n");
                    }
                }
            }

            sb.append('\n');
            printer.Prn_PrintString(sb.toString());
            sb.delete(0, sb.length());
            printer.Prn_PrintString("\r\n\r\n\r\n");
            printer.Prn_CutPaper();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Maps the printer status to a message that names the printer, with one message for each of -1
     * to -4 as written in the cases. The status is read again here. Any other value, including 0,
     * returns an empty string, so the exception thrown by the callers then carries empty text.
     */
    public static String getStatusErrorMessage(CydaLin printer, Printer p) {
        String errorMsg = "";
        int status = printer.Prn_Status();
        switch (status) {
            case -1:
                errorMsg = "Printer " + p.getName() + " - cover is Open";
                break;
            case -2:
                errorMsg = "Printer " + p.getName() + " - paper empty";
                break;
            case -3:
                errorMsg = "Printer " + p.getName() + " - offline";
                break;
            case -4:
                errorMsg = "Printer " + p.getName() + " error";
                break;
        }
        return errorMsg;
    }
}
