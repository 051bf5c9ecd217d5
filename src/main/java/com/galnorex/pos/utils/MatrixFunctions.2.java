package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.UiExecute;
import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.DataForSendToPrinterPos80;

/**
 * Builds receipt text and sends it through a net.posprinter IMyBinder. State shared between calls
 * is kept in the static fields at the end of the class.
 */
public class MatrixFunctions {

    /**
     * Builds the receipt text for an order and sends it to the connected printer.
     */
    private static boolean printReceiptData(final Context context, final int iFrom, final Store store, Printer printer, SalesOrder order, boolean isServeBy, boolean cashdrawer, boolean isReprint, String paymentChargelabel, IMyBinder binder) {

        // The static list is replaced on every call, and the send callback below reads the static
        // field when it runs rather than a local copy. If a second call starts before the binder
        // invokes the first callback, the first callback fills and returns the newer list.
        list = new ArrayList<>();

        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 is February. The cutoff is 1 Feb 1970 at the
        // current time of day, and only payment due dates after it are printed.
        c.set(1970, 1, 1);

        NumberFormat.getNumberInstance();
        // Amounts and quantities use the device's default locale, so grouping and decimal signs
        // follow the device. For example, 12500 prints as "12.500" under an Indonesian locale and
        // "12,500" under a US locale.
        NumberFormat df = NumberFormat.getInstance(Locale.getDefault());

        // These formatters use the default locale for month names. p is used for the printed-at
        // time, p1 for the order time with minutes, and p2 for dates only.
        SimpleDateFormat p = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat p1 = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat p2 = new SimpleDateFormat("dd MMM yyyy");

        // The separator has one dash per printer column. A 32-column printer gives 32 dashes, and
        // 0 columns gives an empty separator.
        String br = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            br += "-";
        }

        logos = printer.isWithLogo();
        final StringBuilder builder = new StringBuilder();
        final StringBuilder builder2 = new StringBuilder();
        final StringBuilder builder3 = new StringBuilder();

        try {
            // Nothing is built or sent unless a binder is given and ISCONNECT is true. Otherwise a
            // toast names the printer and the method returns false.
            if (binder != null && ISCONNECT) {

                // A null status throws here. The outer catch then shows a toast and returns false,
                // so nothing is printed.
                if (order.getStatus().equals("X")) {
                    builder2.append(context.getString(R.string.voided));
                    builder2.append("\r\n");
                }

                // For a served-by copy, a store whose receipt title is not the normal one prints
                // the not-receipt title. This replaces both the reprint marker and the store
                // header.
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

                String remarkOrder = order.getRemarkOrder(order);

                // A served-by receipt names the server; otherwise the cashier is named. The time
                // format rule for [HOT] is the same in both cases.
                if (isServeBy) {
                    // Printer names carry bracketed tags that switch layout options: [HOT], [MOD],
                    // [QB], [Q*], [Q2D], [HT], [HTS%], [HJT], [HTD] and [PPT]. Renaming a printer
                    // changes its receipt layout. [HOT] prints the order date without the time.
                    if (!printer.getName().contains("[HOT]")) {
                        builder.append(String.format("%s : %s", context.getString(R.string.time_r), p1.format(order.getOrderTime())));
                    } else {
                        builder.append(String.format("%s : %s", context.getString(R.string.time_r), p2.format(order.getOrderTime())));
                    }

                    builder.append("\n");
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

                if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                    builder.append(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()));
                    builder.append("\r\n");
                }

                // Remarks that contain one of these order-type keywords are left out of the
                // header, because the centered table/queue block prints them instead. The match
                // uses contains, so a remark such as "DINE-IN 2" also counts.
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

                String cashierName = "";
                String beforeCashierName = "";

                double queryTotalQty = 0;
                // The order number is printed only when it is present and the store does not hide
                // order numbers.
                if (order.getOrderNo() != null && order.getOrderNo().length() > 0 && (!store.isHideOrderNo())) {
                    builder.append(String.format("#%s", order.getOrderNo()));
                    builder.append("\r\n");
                }

                builder.append(br);
                builder.append("\n");

                // table / queue block, printed centered
                StringBuilder builder5 = new StringBuilder();
                // The centered block is built only in resto-only mode, and only when there is an
                // order-type remark, a table number or queue numbering. Otherwise builder5 stays
                // empty and prints as an empty centered segment.
                if (store.isRestoModeOnly() && (remarkOrder != null && (remarkOrder.contains("QPON")
                        || remarkOrder.contains("DINE-IN")
                        || remarkOrder.contains("TAKE-AWAY")
                        || remarkOrder.contains("DELIVERY")
                        || remarkOrder.contains("GOFOOD")
                        || remarkOrder.contains("GRABFOOD")
                        || remarkOrder.contains("SHOPEEFOOD")
                        || remarkOrder.contains("TRAVELOKA-EATS")) || (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue())) {
                    // With a table number, an order-type remark prints as "remark (table)".
                    // Otherwise the queue number prints with the table in parentheses. If neither
                    // applies, the table number prints alone.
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
                            // [QB] printers leave the queue number out of this block because they
                            // print it in the footer instead. Of the other tags, [Q*] uses
                            // Helper.getQueueNoMasking, [Q2D] uses
                            // Helper.getQueueNoMaskingAndReset, and all other printers use
                            // Helper.getQueueNo.
                            if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]")) {
                                if (printer.getName().contains("[Q*]")) {
                                    builder5.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    builder5.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                } else {
                                    builder5.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                                }
                            } else {
                                builder5.append(order.getTableNo());
                            }
                        }
                    } else {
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
                        } else {
                            builder5.append(remarkOrder);
                        }
                    }

                    builder5.append("\n");
                }

                // item lines and summary, printed left aligned
                StringBuilder builder6 = new StringBuilder();
                // [MOD] printers list items grouped by the cashier who modified them, using the
                // order's cashier list. All other printers use the receipt item list.
                if (printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]")) {
                    int mod = 0;
                    List<String> cashiersMod = order.getCashiersMod();
                    for (SalesOrderItem orderItem : order.getActiveOrderItemsByModifiedBy(cashiersMod)) {

                        // Only top-level item quantities are summed. Combo parts and add-ons are
                        // not counted. Fractional quantities are added as they are, so 1.5 + 2
                        // gives 3.5 for the number-of-items line.
                        queryTotalQty = queryTotalQty + orderItem.getQty();

                        cashierName = order.getCashierName(orderItem);
                        // Each time the modifying cashier changes, a heading with that cashier's
                        // name is printed. Because beforeCashierName starts empty, the first item
                        // always gets a heading, unless its cashier name is itself empty.
                        boolean htCashier = beforeCashierName.equals(cashierName);
                        if (!htCashier) {
                            beforeCashierName = cashierName;
                        }

                        if (!htCashier) {
                            // Before the first group only, an extra blank line is added to
                            // separate it from the centered block above.
                            if (mod == 0) {
                                builder6.append("\n");
                            }
                            builder6.append(br);
                            builder6.append("\n");
                            builder6.append(beforeCashierName.toUpperCase());
                            builder6.append(br);
                            builder6.append("\n");
                        }

                        if (store.isReceiptCompact()) {
                            String itemName = orderItem.getItemName();
                            if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                itemName = String.format("%s - %s", orderItem.getItemName(), orderItem.getItemVariantName());
                            }

                            // The name is cut to one column less than the compact item width. With
                            // 20 columns, a 25-character name prints as 19 characters. A name of
                            // exactly 20 characters is kept whole. A width of 0 with a non-empty
                            // name makes substring throw, and the outer catch then shows a toast
                            // and returns false.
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

                            // Item notes are printed outside resto mode, or in resto mode only
                            // when the store enables printing item notes.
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
                                    // Combo sub-item quantity is the parent quantity times the
                                    // sub-item quantity. Two combos of 3 pieces print as "6x". The
                                    // variant format below replaces this text but keeps the
                                    // "(+price)" suffix.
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
                                // Add-on quantity is its extra quantity times the item quantity.
                                // An extra quantity of 2 on 3 items prints "x6".
                                double qty = salesOrderItemAddOn.getExtraQty(salesOrderItemAddOn) * orderItem.getQty();
                                builder6.append(Helper.paddingLeft(String.format("+%s ", df.format(salesOrderItemAddOn.getPrice())), printer.getReceiptItemPriceCols()));
                                builder6.append(String.format("x%s %s", df.format(qty), salesOrderItemAddOn.getName()));
                                builder6.append("\n");
                            }
                        }

                        if (orderItem.getDiscountAmount() > 0D) {
                            String name = Helper.getOrderItemDiscountName(orderItem);
                            // The percent form is chosen by discount rate, but the value printed
                            // is the discount percentage. "%%" prints a literal percent sign.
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

                    // This loop repeats the per-item formatting of the [MOD] loop above line for
                    // line. A change to item, combo, add-on or discount lines has to be made in
                    // both loops, or the two printer kinds will print differently.
                    for (SalesOrderItem orderItem : order.getReceiptActiveOrderItemList(store.isReceiptMergeQty())) {
                        queryTotalQty = queryTotalQty + orderItem.getQty();

                        if (store.isReceiptCompact()) {
                            String itemName = orderItem.getItemName();
                            if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                itemName = String.format("%s - %s", orderItem.getItemName(), orderItem.getItemVariantName());
                            }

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

                builder6.append(br);
                builder6.append("\n");

                List<QponPrint> qponPrintList = order.getCouponAppliedByQpon(context, order);
                boolean addSummaryRow = false;
                // The subtotal and the adjustment rows print only if at least one adjustment or
                // QPON coupon is present; otherwise only the total line follows the items.
                // Rounding is tested with != 0 because it can be negative.
                if (order.getTaxAmount() > 0
                        || order.getServiceChargeAmount() > 0
                        || order.getDiscountAmount() > 0
                        || order.getShippingCost() > 0
                        || order.getRedeemedAmount() > 0
                        || order.getPaymentChargeAmount() > 0
                        || order.getRoundedAmount() != 0
                        || (qponPrintList != null && qponPrintList.size() > 0)) {

                    builder6.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
                    builder6.append(Helper.paddingLeft(df.format(order.getOrderAmount()), printer.getReceiptSummaryAmountCols()));
                    builder6.append("\n");

                    // The discount label falls back in order: the discount name, then "Disc. n%",
                    // then a bare "Disc. ".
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
                        for (QponPrint qponPrint : qponPrintList) {
                            builder6.append(Helper.paddingRight(qponPrint.getCouponName(), printer.getReceiptSummaryLabelCols()));
                            builder6.append(Helper.paddingLeft(String.format("-%s", df.format(qponPrint.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                            builder6.append("\n");
                        }

                        builder6.append("\n");

                        addSummaryRow = true;
                    }

                    // Service charge gets its own row only when it is not already included in
                    // prices. [HT] and [HTS%] printers omit the percentage from the label.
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

                    if (order.getShippingCost() > 0D) {
                        builder6.append(Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()));
                        builder6.append(Helper.paddingLeft(String.format("%s", df.format(order.getShippingCost())), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                        addSummaryRow = true;
                    }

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

                    if (order.getRedeemedAmount() > 0D) {
                        builder6.append(Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), df.format(order.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
                        builder6.append(Helper.paddingLeft(String.format("-%s", df.format(order.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                        addSummaryRow = true;
                    }

                    // A fixed payment charge (rate 0) is printed before rounding. A rate-based
                    // charge is printed after rounding, at the block near the end of the summary,
                    // using the caller's label.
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
                        double onlineTransFeeAmount = order.getOnlineTransFeeAmount();
                        if (onlineTransFeeAmount > 0D) {
                            builder6.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                            builder6.append(Helper.paddingLeft(String.format("%s", df.format(onlineTransFeeAmount)), printer.getReceiptSummaryAmountCols()));
                            builder6.append("\n");
                            addSummaryRow = true;
                        }
                    }

                    if (order.getRoundedAmount() != 0D) {
                        builder6.append(Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols()));
                        // The rounding amount is printed with its sign flipped. A rounded amount
                        // of 200 prints as -200.
                        builder6.append(Helper.paddingLeft(String.format("%s", df.format(order.getRoundedAmount() * -1)), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                        addSummaryRow = true;
                    }

                    if (order.getPaymentChargeRate() > 0 && order.getPaymentChargeAmount() > 0D) {
                        builder6.append(Helper.paddingRight(String.format("%s %s%%", paymentChargelabel, order.getPaymentChargePct()), printer.getReceiptSummaryLabelCols()));
                        builder6.append(Helper.paddingLeft(String.format("%s", df.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                        addSummaryRow = true;
                    }
                }

                // A separator goes above the total only when a summary row was printed and tax or
                // service charge is included in prices without a separate amount. This keeps the
                // total apart from the inclusive notes printed later.
                if (addSummaryRow) {
                    if ((store.isPriceTaxIncluded() && order.getTaxAmount() == 0D && store.getTaxPercent() > 0D)
                            || (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0D && store.getServiceChargePercent() > 0D)) {
                        builder6.append(br);
                        builder6.append("\n");
                    }
                }

                builder6.append(Helper.paddingRight(context.getString(R.string.total), printer.getReceiptSummaryLabelCols()));
                builder6.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), df.format(order.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
                builder6.append("\n");

                boolean isShowPaymentMode = false;
                // Whether the payment block is shown decides the rest of the receipt. When true,
                // the payment lines, points, deposit, served-by and the store footer are printed.
                // When false, only the item count, notes, collection info and shipping address are
                // printed, with no store footer and no [QB] queue footer. For QPON orders, payment
                // also has to be marked paid.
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

                    double grabFunPromo = order.getGrabFundPromo();
                    if (grabFunPromo > 0) {
                        builder6.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                        builder6.append(Helper.paddingLeft(String.format("%s", df.format(grabFunPromo * -1)), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                    }

                    builder6.append(Helper.paddingRight(order.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                    double PaymentAmount = order.getPaymentAmount();
                    // With only payment mode id 1 and no second mode, the tendered amount is
                    // printed instead of the payment amount. Any change due appears separately
                    // below.
                    if (order.getPaymentModeId() == 1 && order.getPaymentModeId2() == 0) {
                        PaymentAmount = order.getTenderedAmount();
                    }

                    // For payment mode ids 16 and 17, the shipping cost is added to the printed
                    // payment amount. A cost of 0 adds nothing.
                    if (order.getPaymentModeId() == 16 || order.getPaymentModeId() == 17) {
                        if (order.getShippingCost() >= 0) {
                            PaymentAmount += order.getShippingCost();
                        }
                    }

                    // The Grab promo shown above is taken off the payment line. For example, a
                    // payment of 50,000 with a 10,000 promo prints 40,000. If the promo is larger
                    // than the payment (5,000 against 10,000), the full 5,000 is printed instead
                    // of a negative value.
                    double deduct = PaymentAmount - grabFunPromo;

                    if (deduct < 0) {
                        deduct = PaymentAmount;
                    }

                    builder6.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), df.format(deduct)), printer.getReceiptSummaryAmountCols()));
                    builder6.append("\n");
                    if (order.getPaymentRef() != null && order.getPaymentRef().length() > 0) {
                        builder6.append(String.format("Ref : %s", order.getPaymentRef()));

                        builder6.append("\n");
                    }

                    if (!printer.getName().contains("[HJT]")) {

                        if (order.getPaymentDueDate() != null && order.getPaymentDueDate().after(c.getTime())) {
                            builder6.append(String.format("%s : %s", context.getString(R.string.payment_due_date), p2.format(order.getPaymentDueDate())));
                            builder6.append("\n");
                        }
                    }

                    if (order.getPaymentModeId2() > 0) {

                        double PaymentAmount2 = order.getPaymentAmount2();
                        // For payment mode id 1 in the second slot, the dual-payment amount is
                        // printed instead of the stored second payment amount.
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

                    if (order.getCreditPaymentAmount() > 0) {

                        for (CreditPayment creditPayment : order.getCreditPayments()) {
                            builder6.append(Helper.paddingRight(creditPayment.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                            builder6.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), df.format(creditPayment.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));
                            builder6.append("\n");
                            builder6.append(String.format("%s : %s", context.getString(R.string.payment_date), p2.format(creditPayment.getPaymentDate())));
                            builder6.append("\n");
                        }

                        // Outstanding amount is the total minus all credit payments so far. A
                        // total of 100,000 with 30,000 paid prints 70,000.
                        double oustanding = order.getTotalAmount() - order.getCreditPaymentAmount();

                        builder6.append(Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols()));
                        builder6.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), df.format(oustanding)), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                    }

                    // Change due is printed only when it is positive.
                    if (order.getChangeAmount() > 0) {
                        builder6.append(Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols()));
                        builder6.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), df.format(order.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                        builder6.append("\n");
                    }

                    // The DPP line is printed for tax-inclusive stores with a tax rate and no
                    // separate tax amount. [HTD] printers never print it.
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

                    if (store.isPriceTaxIncluded()) {
                        // The inclusive-tax note is not printed for deposit orders. [HT] and
                        // [HTS%] printers show only the tax name, without the rate and amount.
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

                    if (store.isServiceChargeIncluded()) {
                        if (order.getServiceChargeAmount() == 0D && store.getServiceChargePercent() > 0D) {
                            // When prices include tax, no blank line is added here, even if the
                            // inclusive-tax note above was skipped.
                            if (!store.isPriceTaxIncluded()) {
                                builder6.append("\n");
                            }
                            String inclServiceCharge = String.format("%s %s", context.getString(R.string.incl), context.getString(R.string.service_charge));
                            if (!printer.getName().contains("[HT]") && !printer.getName().contains("[HTS%]")) {
                                builder6.append(String.format("%s %s%% (%s %s)", inclServiceCharge, df.format(order.getServiceChargePct()), order.getCurrencySymbol(), df.format(order.getServiceChargeAmount())));
                            } else {
                                builder6.append(String.format("%s (%s %s)", inclServiceCharge, order.getCurrencySymbol(), df.format(order.getServiceChargeAmount())));
                            }
                            builder6.append("\n");
                        }
                    }

                    // The item count here is the sum of top-level quantities built up in the item
                    // loops.
                    if (store.isReceiptPrintNumberItems()) {
                        String printCountItem = String.format("%s: %s", context.getString(R.string.number_of_items), df.format(queryTotalQty));
                        builder6.append("\n");
                        builder6.append(printCountItem);
                        builder6.append("\n");
                    }

                    if (order.getNotes() != null && order.getNotes().length() > 0) {
                        builder6.append("\n");
                        builder6.append(order.getNotes());
                        builder6.append("\n");
                    }

                    // Collection info is appended to builder, not builder6. It is computed here
                    // but printed in the left-aligned block under the header, above the centered
                    // table/queue block.
                    if (store.isShowCollect()) {
                        String collectBy = order.getCollectionInfo(context);
                        if (collectBy != null && collectBy.length() > 0) {
                            builder.append("\n");
                            builder.append(collectBy);
                        }
                    }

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

                        if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0) {
                            builder6.append(String.format(" %s", order.getShippingPostalCode()));
                        }

                        builder6.append("\n");
                    }

                    if (store.isWithLPoint()) {
                        if (order.getCustomerId() > 0 && (order.getBeginningPoints() > 0 || order.getBalancePoints() > 0 )) {
                            builder6.append("\n");
                            builder6.append(Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
                            builder6.append(Helper.paddingLeft(String.format("%s", df.format(order.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                            builder6.append("\n");

                            builder6.append(Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
                            builder6.append(Helper.paddingLeft(String.format("%s", df.format(order.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));
                            builder6.append("\n");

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

                    if (order.isDeposit()) {
                        DepositSummary depositSummary = order.getDepositSummary();
                        // Each deposit value is read separately, and any exception, including a
                        // null summary, leaves that value at 0 while the others still print.
                        int beginning = 0;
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

                        // Deposit lines also go to builder, so they print near the top of the
                        // receipt, before the item list, even though they are built after the
                        // totals.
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

                    // The payment mode name must equal "Deposit" exactly. A null name throws, and
                    // the outer catch then returns false.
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

                    // The served-by line prints when the store tracks servers, or when the server
                    // differs from the cashier.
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
                                if ((remarkOrder == null
                                        || (remarkOrder != null && (!remarkOrder.contains("QPON") || !remarkOrder.contains("DINE-IN") || !remarkOrder.contains("TAKE-AWAY") || !remarkOrder.contains("DELIVERY") || !remarkOrder.contains("GOFOOD") || !remarkOrder.contains("GRABFOOD") || !remarkOrder.contains("SHOPEEFOOD") || !remarkOrder.contains("TRAVELOKA-EATS"))))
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

                            builder3.append("\n\n");
                        }
                    }

                    // The store footer follows any [QB] queue number and is printed only in the
                    // payment branch.
                    builder3.append(store.getReceiptFooter());
                    builder3.append("\r\n");
                } else {
                    // Without a payment block, the item count and notes go into the centered
                    // footer instead of the left-aligned item block.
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

                    // The line ending is added only when something was written, so an empty block
                    // adds no blank line.
                    if (builder3.length() > 0) {
                        builder3.append("\r\n");
                    }
                }

                // [PPT] printers add the time of printing, taken when the receipt is built, below
                // the footer.
                if (printer.getName().contains("[PPT]")) {
                    builder3.append("\n");
                    builder3.append(String.format("%s: %s", context.getString(R.string.printed_), p.format(new Date())));
                    builder3.append("\n");
                }

                final StringBuilder builder4 = builder;
                final StringBuilder header = builder2;
                final StringBuilder notes = builder3;

                // These blank lines follow the footer and come before the cut command, so they are
                // fed out before the cut.
                notes.append("\n\n\n");

                // The drawer opens only if payment mode id 1 carries a positive amount in either
                // payment slot and the caller asked for it. On a reprint it opens only when the
                // store has not disabled reprint drawer opening.
                final boolean openDrawer = ((order.getPaymentModeId() == 1 && order.getPaymentAmount() > 0D) || (order.getPaymentModeId2() == 1 && order.getPaymentAmount2() > 0D)) && cashdrawer && (!isReprint || !store.isDisableReprintOpenDrawer());
                UiExecute uiExecute = new UiExecute() {
                    @Override
                    public void onsucess() {
                    }

                    @Override
                    public void onfailed() {

                    }
                };

                // The segments are sent in a fixed order: initialize, logo, centered header, left
                // block, centered table/queue block, left items and totals, centered footer, cut,
                // then drawer. Moving a segment changes where it prints on paper.
                ProcessData passdata = new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        // initialize the printer
                        list.add(DataForSendToPrinterPos80.initializePrinter());

                        if (logos) {
                            // logo
                            Bitmap logo = Helper.getLogoBitmap(context, store.getId());
                            if (logo != null) {
                                try {
                                    // The logo is rasterized at width 420 with threshold
                                    // conversion. If that fails, the error is only logged and the
                                    // text is still printed.
                                    list.add(DataForSendToPrinterPos80.printRasterBmp(0, logo, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 420));
                                    list.add(DataForSendToPrinterPos80.printAndFeedLine());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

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
                            // The drawer command comes after the cut, so it is sent once the paper
                            // has been cut.
                            list.add(DataForSendToPrinterPos80.openCashboxRealtime(1, 1));
                        }

                        return list;
                    }
                };
                binder.writeDataByYouself(uiExecute, passdata);
                // True only means the data was handed to the binder. The UiExecute callbacks above
                // are empty, so a failed print is never reported back to the caller.
                return true;
            } else {
                Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), printer.getName()), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while building the text shows its message and returns false, and
            // nothing is sent.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * printReceiptData only reads this flag. It must be true for any receipt to be sent.
     */
    public static boolean ISCONNECT = false;
    /**
     * This flag is set from the printer on each call and read when the send callback runs.
     */
    static boolean logos = false;
    /**
     * This list is shared by every call, and each call replaces it at the start.
     */
    static List<byte[]> list = new ArrayList<>();
}
