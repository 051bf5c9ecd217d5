package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.galnorex.pos.R;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.PrinterBrandOptions;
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

import tspl.HPRTPrinterHelper;

/**
 * Receipt printing for printers driven by the HPRTPrinterHelper TSPL library.
 */
public class BluePrintFunctions {

    /**
     * Builds one receipt for an order and prints it through HPRTPrinterHelper. It returns false if
     * the port is not open, if the printer status is non-zero, or if any exception is thrown while
     * building or printing. It returns true once Print has been called. Lines are first collected
     * into five lists (headings, infos, dataTables, contents, footers) and only drawn at the end,
     * in that order. Printer name tags such as [HOT], [QB], [MOD] or [PPT] switch individual
     * features on or off.
     */
    public static boolean printReceiptData(Context context, Store store, Printer printer, SalesOrder order, boolean isCheck, boolean openDrawer, boolean isReprint, String paymentChargeLabel){

        if (!HPRTPrinterHelper.IsOpened()) {
            return false;
        }

        // Any status other than 0 aborts before the buffer is cleared, so a printer reporting a
        // problem receives no commands.
        if (HPRTPrinterHelper.getPrinterStatus() != 0) {
            return false;
        }

        try {

            // CLS clears the printer buffer first. Everything after it only queues commands until
            // Print at the end. If an exception is thrown before Print is reached, the method
            // returns false and the queued receipt is not sent.
            HPRTPrinterHelper.CLS();
            Calendar calendar = Calendar.getInstance();
            // This is the cutoff for printing the payment due date. Calendar months are
            // zero-based, and the time of day stays the current one. Only due dates after this
            // moment are printed.
            calendar.set(1970, 01, 01);
            NumberFormat numberFormat = NumberFormat.getNumberInstance();

            numberFormat = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
            SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateOnly2Format = new SimpleDateFormat("dd MMM yyyy");

            StringBuilder sb = new StringBuilder();
            // The separator is one dash per printer column. For example, 32 columns give 32
            // dashes, and 0 columns give an empty row.
            for (int i = 0; i < printer.getNumberCols(); i++) {
                sb.append("-");
            }
            String separator = sb.toString();

            ArrayList<String> headings = new ArrayList<String>();
            headings.add("\n");

            // logoHeight is set before the logo is drawn. Text is therefore still pushed down by
            // the logo height even if drawing the bitmap throws.
            int logoHeight = 0;
            if (printer.isWithLogo()) {
                Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());

                if (bitmap != null) {
                    logoHeight = bitmap.getHeight();
                }

                // A failure to draw the logo is only logged, so the rest of the receipt still
                // prints.
                try{
                    if (bitmap != null) {
                        // The logo area is the bitmap size divided by 8 with integer division. For
                        // example, a 384×240 bitmap gives "48" by "30", and a width of 390 also
                        // gives 48.
                        HPRTPrinterHelper.printAreaSize(bitmap.getWidth()/8 + "",
                                bitmap.getHeight()/8 + "");
                        HPRTPrinterHelper.printImage("0", "0", bitmap, true, false, 0);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            if (order.getStatus().equals("X")) {
                HPRTPrinterHelper.Bold(1);
                headings.add(context.getString(R.string.voided));
                headings.add("\n");
            }
            // A normal receipt, or a check when the store prints checks with the normal title,
            // gets the reprint marker and the store header. Other checks get the "not receipt"
            // title, and only [HD] printers add the header below it.
            if (!isCheck || store.isReceiptCheckTitleNormal()) {
                if (isReprint) {
                    headings.add(context.getString(R.string.reprint));
                    headings.add("\n");
                }

                // Each header line becomes its own centred heading row.
                String[] lines = store.getReceiptHeader().split("\n");
                if (lines != null && lines.length > 0)
                    for (int i = 0; i < lines.length; i++) {
                        headings.add(lines[i]);
                    }
            } else {
                headings.add(context.getString(R.string.not_receipt));

                if (printer.getName().contains("[HD]")) {
                    headings.add("\n");

                    String[] lines = store.getReceiptHeader().split("\n");
                    if (lines != null && lines.length > 0)
                        for (int i = 0; i < lines.length; i++) {
                            headings.add(lines[i]);
                        }
                }
            }
            headings.add("\n");
            String coordinate = Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols())
                    + Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols())+"\n";

            ArrayList<String> infos = new ArrayList<String>();

            infos.add("\n");

            String remarkOrder = order.getRemarkOrder(order);
            // Checks show the order time and the server. Receipts show the sale time and the
            // cashier. [HOT] printers drop the time of day in both cases.
            if (isCheck)
            {
                infos.add(coordinate);

                StringBuilder orderTime = new StringBuilder();

                if (!printer.getName().contains("[HOT]"))
                    orderTime.append(Helper.paddingRight(dateOnlyFormat.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                else
                    orderTime.append(Helper.paddingRight(dateOnly2Format.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));

                orderTime.append(Helper.paddingLeft(order.getServeByName(), printer.getReceiptHeaderRightCols())).append("\n");

                infos.add(orderTime.toString());
            } else {
                infos.add(Helper.paddingRight(context.getString(R.string.sale_time), printer.getReceiptHeaderLeftCols())
                        + Helper.paddingLeft(context.getString(R.string.cashier), printer.getReceiptHeaderRightCols())+"\n");

                StringBuilder orderTime = new StringBuilder();
                if (!printer.getName().contains("[HOT]"))
                    orderTime.append(Helper.paddingRight(dateOnlyFormat.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                else
                    orderTime.append(Helper.paddingRight(dateOnly2Format.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));

                orderTime.append(Helper.paddingLeft(order.getCashierName(), printer.getReceiptHeaderRightCols())).append("\n");

                infos.add(orderTime.toString());
            }

            infos.add("\n");

            // A customer row appears only when a name is set.
            if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                infos.add(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()));
            }

            StringBuilder infoSpaceBetWeen = new StringBuilder();

            // The left column is padded even when the order number is hidden or empty, so the
            // right-hand value stays right-aligned.
            if (order.getOrderNo() != null && order.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                infoSpaceBetWeen.append(Helper.paddingRight(String.format("#%s", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                infoSpaceBetWeen.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            // The guest count takes the right column in resto mode. Otherwise the remark is used,
            // except for QPON and the order-type remarks, which go to the centred table block.
            if (store.isRestoMode() && order.getTotalGuest() > 0) {

                infoSpaceBetWeen.append(Helper.paddingLeft(String.format("%d %s", order.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            }
            else if (remarkOrder != null && remarkOrder.length() > 0 && !remarkOrder.contains("QPON"))
            {
                // order types are printed in the centered block instead
                if (!remarkOrder.contains("DINE-IN") && !remarkOrder.contains("TAKE-AWAY")
                        && !remarkOrder.contains("DELIVERY") && !remarkOrder.contains("GOFOOD")
                        && !remarkOrder.contains("GRABFOOD") && !remarkOrder.contains("SHOPEEFOOD")
                        && !remarkOrder.contains("TRAVELOKA-EATS"))
                    infoSpaceBetWeen.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
            }

            infos.add(infoSpaceBetWeen.toString());

            infos.add(separator);

            // Printers of the PANDA brand get no Item/Amount column header and no separator under
            // it.
            if (printer.getBrandId() != PrinterBrandOptions.PANDA.getValue()) {

                StringBuilder header = new StringBuilder();

                header.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()))
                        .append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));

                infos.add(header.toString());

                infos.add(separator + "\n");
            }

            ArrayList<String> dataTables = new ArrayList<String>();

            // The centred table block is printed only for resto-mode-only stores. It also needs
            // one of the following: a remark naming an order type, a table number, or queueing
            // enabled.
            if (store.isRestoModeOnly() &&
                    (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN")
                            || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                            || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                            || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))
                            || order.getTableNo() != null && order.getTableNo().length() > 0
                            || store.isWithQueue())

            ) {

                // A table number takes precedence. It is combined with the order-type remark or
                // the queue number, whichever applies first.
                if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                    if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN")
                            || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                            || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                            || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                        dataTables.add(String.format("%s (%s)", remarkOrder, order.getTableNo()));
                    } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]")) {
                        if (printer.getName().contains("[Q*]"))
                            dataTables.add(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                        else if (printer.getName().contains("[Q2D]"))
                            dataTables.add(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                        else
                            dataTables.add(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                    } else {
                        dataTables.add(order.getTableNo());
                    }
                } else {

                    // When there is no table, a name on an order with customer id 0 is shown next
                    // to the remark.
                    if (order.getCustomerId() == 0 && (order.getCustomerName() != null && order.getCustomerName().length() > 0)) {
                        dataTables.add(String.format("%s (%s)", remarkOrder, order.getCustomerName()));
                    } else
                        dataTables.add(remarkOrder);

                    // When queueing applies, the queue number is added on a second row. The
                    // order-type remark is repeated in parentheses when it names an order type.
                    if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]")) {

                        if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN")
                                || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                                || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                                || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                            if (printer.getName().contains("[Q*]"))
                                dataTables.add(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                            else if (printer.getName().contains("[Q2D]"))
                                dataTables.add(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                            else
                                dataTables.add(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                        } else {
                            if (printer.getName().contains("[Q*]"))
                                dataTables.add(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                            else if (printer.getName().contains("[Q2D]"))
                                dataTables.add(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                            else
                                dataTables.add(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                        }
                    } else {
                        dataTables.add(remarkOrder);
                    }
                }

                dataTables.add("\n");
            }

            ArrayList<String> contents = new ArrayList<String>();

            String body = "";
            // Quantities are summed as doubles, so fractional quantities such as 1.5 add up
            // exactly as entered for the item-count row.
            double totalItemDetails = 0;

            // [MOD] printers group the items under the cashier who modified them
            boolean isGroupByModifier = printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]");
            Iterable<SalesOrderItem> items;

            if (isGroupByModifier) {
                items = order.getActiveOrderItemsByModifiedBy(order.getCashiersMod());
            } else {
                items = order.getReceiptActiveOrderItemList(store.isReceiptMergeQty());
            }

            String lastCashierName = "";

            int idx = 0;
            for (SalesOrderItem orderItem : items) {

                totalItemDetails += orderItem.getQty();

                // With [MOD] printers, each change of cashier adds the cashier's name as a heading
                // row and two separators to the info rows. It also repeats the name in each item
                // line. The first change is preceded by a blank heading row.
                if (isGroupByModifier) {

                    String cashier = order.getCashierName(orderItem);

                    boolean isSameCashier = lastCashierName.equals(cashier);
                    if (!isSameCashier) {
                        lastCashierName = cashier;
                    }

                    if (!isSameCashier) {
                        if (idx == 0)
                            headings.add("\n");

                        infos.add(separator + "\n");
                        headings.add(lastCashierName.toUpperCase());
                        infos.add(separator + "\n");
                    }
                }

                // The non-compact layout puts quantity, name and amount on one line. The compact
                // layout spreads each item over several lines: the name, the variant, the serial
                // number and the notes, then price × quantity and the amount.
                if (!store.isReceiptCompact()) {

                    String itemName = orderItem.getItemName();
                    if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0)
                        itemName = String.format("%s - %s", orderItem.getItemName(), orderItem.getItemVariantName());

                    // Long names are cut to one character less than the item column, so at least
                    // one blank remains before the amount. For example, with 20 columns a
                    // 25-character name keeps 19 characters. The column count must be at least 1
                    // for a non-empty name. Otherwise substring throws and the whole print returns
                    // false.
                    if (itemName.length() > printer.getReceiptCompactItemCols())
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);

                    StringBuilder head = new StringBuilder();

                    if (isGroupByModifier)
                        head.append(Helper.paddingRight(lastCashierName, printer.getReceiptCompactItemCols()));

                    head.append(Helper.paddingLeft(String.format("%s ", numberFormat.format(orderItem.getQty())), printer.getReceiptCompactQtyCols()));
                    head.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                    head.append(Helper.paddingLeft(numberFormat.format(orderItem.getAmount()), printer.getReceiptCompactAmountCols()));

                    contents.add(head.toString());
                } else {
                    if (isGroupByModifier) {
                        body = lastCashierName;
                        contents.add(body);
                    }

                    if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                        body = String.format("%s\n", orderItem.getItemName());
                        body += orderItem.getItemVariantName();
                    } else
                        body = orderItem.getItemName();

                    contents.add(body);

                    if (orderItem.getSerialNo() != null && orderItem.getSerialNo().length() > 0) {
                        body = String.format("%s : %s", context.getString(R.string.serial_no), orderItem.getSerialNo());
                        contents.add(body);
                    }

                    // Item notes are printed outside resto mode, or in resto mode only when the
                    // store enables printing them.
                    if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                        if (orderItem.getNotes() != null && orderItem.getNotes().length() > 0) {
                            contents.add(orderItem.getNotes());
                        }
                    }

                    StringBuilder head = new StringBuilder();

                    head.append(Helper.paddingLeft(String.format("%s ", numberFormat.format(orderItem.getPrice())), printer.getReceiptItemPriceCols()));
                    head.append(Helper.paddingRight(String.format("x%s", numberFormat.format(orderItem.getQty())), printer.getReceiptItemQtyCols()));
                    head.append(Helper.paddingLeft(numberFormat.format(orderItem.getAmount()), printer.getReceiptItemAmountCols()));

                    contents.add(head.toString());
                }

                if (!store.isReceiptHideComboItems()) {
                    if (orderItem.getOrderItemProducts() != null && orderItem.getOrderItemProducts().size() > 0) {

                        for (SalesOrderItemProduct orderItemProduct : orderItem.getOrderItemProducts()) {

                            double priceModifier = orderItemProduct.getAdditionalPrice(orderItemProduct);

                            // The combo component quantity is multiplied by the parent item
                            // quantity. For example, 2 combos with 3 of a component print "6x".
                            // The variant and the extra price, when present, are appended to the
                            // same line.
                            String cProduct = String.format("%sx %s", numberFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName());

                            if (priceModifier > 0) {
                                cProduct = String.format("%sx %s (+%s)", numberFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), numberFormat.format(priceModifier));
                            }

                            if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
                                cProduct = String.format("%sx %s (%s)", numberFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName());

                                if (priceModifier > 0)
                                    cProduct = String.format("%sx %s (%s) (+%s)", numberFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName(), numberFormat.format(priceModifier));
                            }

                            contents.add(cProduct);
                        }
                    }
                }

                if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {

                    for (SalesOrderItemAddOn orderItemAddOns : orderItem.getOrderItemAddOns()) {

                        // The add-on quantity is the extra quantity times the item quantity. For
                        // example, an extra quantity of 2 on 3 items prints "x6", while the add-on
                        // price is shown per unit.
                        double priceModifier = orderItemAddOns.getExtraQty(orderItemAddOns) * orderItem.getQty();

                        body = Helper.paddingLeft(String.format("+%s ", numberFormat.format(orderItemAddOns.getPrice())), printer.getReceiptItemPriceCols())
                                + Helper.paddingRight(String.format("x%s %s", numberFormat.format(priceModifier), orderItemAddOns.getName()), printer.getReceiptItemQtyAmountCols());

                        contents.add(body);
                    }
                }

                if (orderItem.getDiscountAmount() > 0) {

                    String discountName = Helper.getOrderItemDiscountName(orderItem);

                    String cProduct;

                    // The percentage is shown only for rate-based discounts. A blank row follows
                    // every item discount.
                    if (orderItem.getDiscountRate() > 0)
                        cProduct = String.format("%s -%s (%s%%)", discountName, numberFormat.format(orderItem.getDiscountAmount()), numberFormat.format(orderItem.getDiscountPct()));
                    else
                        cProduct = String.format("%s -%s", discountName, numberFormat.format(orderItem.getDiscountAmount()));

                    contents.add(cProduct);
                    contents.add("\n");
                }

                idx++;
            }

            contents.add(separator + "\n");

            contents.add(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()) + Helper.paddingLeft(numberFormat.format(order.getOrderAmount()), printer.getReceiptSummaryAmountCols()));

            List<QponPrint> qponPrints = order.getCouponAppliedByQpon(context, order);

            boolean hasSummary = false;

            if (order.getDiscountAmount() > 0) {

                StringBuilder discounts = new StringBuilder();

                // The discount label uses the discount name first, then "Disc. n%" when a
                // percentage exists, and otherwise just "Disc. ".
                if (order.getDiscountName() != null && order.getDiscountName().length() > 0)
                    discounts.append(Helper.paddingRight(order.getDiscountName(), printer.getReceiptSummaryLabelCols()));
                else if (order.getDiscountPct() > 0)
                    discounts.append(Helper.paddingRight(String.format("Disc. %s%%", numberFormat.format(order.getDiscountPct())), printer.getReceiptSummaryLabelCols()));
                else
                    discounts.append(Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols()));

                discounts.append(Helper.paddingLeft(String.format("-%s", numberFormat.format(order.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
                contents.add(discounts.toString());

                hasSummary = true;
            }

            // All coupons are joined into one entry separated by newlines, followed by an extra
            // newline.
            if (qponPrints != null && qponPrints.size() > 0) {

                StringBuilder coupon = new StringBuilder();

                for (QponPrint qponPrint : qponPrints) {

                    coupon.append(Helper.paddingRight(qponPrint.getCouponName(), printer.getReceiptSummaryLabelCols()));
                    coupon.append(Helper.paddingLeft(String.format("-%s", numberFormat.format(qponPrint.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                    coupon.append("\n");
                }

                contents.add(coupon.toString() + "\n");

                hasSummary = true;
            }

            // An included service charge is not listed here; it appears later as an "incl." note.
            // [HT] and [HTS%] printers omit the percentage from the service charge and tax labels.
            if (!store.isServiceChargeIncluded() && order.getServiceChargeAmount() > 0) {

                StringBuilder serviceCharges = new StringBuilder();

                if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                    serviceCharges.append(Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
                } else {
                    serviceCharges.append(Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), numberFormat.format(order.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
                }

                serviceCharges.append(Helper.paddingLeft(String.format("%s", numberFormat.format(order.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));

                contents.add(serviceCharges.toString());
                hasSummary = true;
            }

            if (order.getShippingCost() > 0) {

                StringBuilder shippingCost = new StringBuilder();

                shippingCost.append(Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()))
                        .append(Helper.paddingLeft(String.format("%s", numberFormat.format(order.getShippingCost())), printer.getReceiptSummaryAmountCols()));

                contents.add(shippingCost.toString());
                hasSummary = true;
            }

            if (order.getTaxAmount() > 0) {

                StringBuilder taxes = new StringBuilder();

                if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                    taxes.append(Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
                } else {
                    taxes.append(Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), numberFormat.format(order.getTaxPct())), printer.getReceiptSummaryLabelCols()));
                }

                taxes.append(Helper.paddingLeft(String.format("%s", numberFormat.format(order.getTaxAmount())), printer.getReceiptSummaryAmountCols()));

                contents.add(taxes.toString());

                hasSummary = true;
            }

            if (order.getRedeemedAmount() > 0) {

                StringBuilder redeemed = new StringBuilder();
                redeemed.append(Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), numberFormat.format(order.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
                redeemed.append(Helper.paddingLeft(String.format("-%s", numberFormat.format(order.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));

                contents.add(redeemed.toString());
                hasSummary = true;
            }

            // A flat payment charge (rate 0) is listed with the other adjustments. A percentage
            // charge is listed after rounding, using paymentChargeLabel.
            if (order.getPaymentChargeRate() == 0 && order.getPaymentChargeAmount() > 0) {

                StringBuilder paymentCharge = new StringBuilder();

                paymentCharge.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                paymentCharge.append(Helper.paddingLeft(String.format("%s", numberFormat.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));

                contents.add(paymentCharge.toString());
                hasSummary = true;
            }

            // The online transaction fee is printed under the same payment-charge label, but only
            // when the order has no payment charge, so the two never both appear.
            if (order.getPaymentChargeAmount() == 0) {
                double adminFee = order.getOnlineTransFeeAmount();
                if (adminFee > 0) {

                    StringBuilder adminFees = new StringBuilder();

                    adminFees.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));

                    adminFees.append(Helper.paddingLeft(String.format("%s", numberFormat.format(adminFee)), printer.getReceiptSummaryAmountCols()));

                    contents.add(adminFees.toString());
                    hasSummary = true;
                }
            }

            if (order.getRoundedAmount() != 0) {

                StringBuilder roundedAmount = new StringBuilder();

                roundedAmount.append(Helper.paddingRight(String.format("%s", context.getString(R.string.rounding)), printer.getReceiptSummaryLabelCols()));
                // The rounded amount is printed with its sign flipped. A rounded amount of 200
                // prints as -200, and -200 prints as 200.
                roundedAmount.append(Helper.paddingLeft(String.format("%s", numberFormat.format(order.getRoundedAmount() * -1)), printer.getReceiptSummaryAmountCols()));

                contents.add(roundedAmount.toString());
                hasSummary = true;
            }

            // The percentage is printed as returned by getPaymentChargePct, without numberFormat.
            if (order.getPaymentChargeRate() > 0 && order.getPaymentChargeAmount() > 0) {

                StringBuilder paymentCharge = new StringBuilder();

                paymentCharge.append(Helper.paddingRight(String.format("%s %s%%", paymentChargeLabel, order.getPaymentChargePct()), printer.getReceiptSummaryLabelCols()));
                paymentCharge.append(Helper.paddingLeft(String.format("%s", numberFormat.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));

                contents.add(paymentCharge.toString());
                hasSummary = true;
            }

            if (hasSummary) {
                // A separator before the grand total is added only when at least one summary row
                // was printed and the store has included tax or service charge with nothing
                // charged on top.
                if ((store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0) || (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0)) {
                    contents.add(separator + "\n");
                }
            }


            contents.add(Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols())
                    + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), numberFormat.format(order.getTotalAmount())), printer.getReceiptSummaryAmountCols()));

            ArrayList<String> footers = new ArrayList<String>();

            boolean isPaid = false;
            // A QPON order counts as paid only with a payment mode and isPaid(). Any other order
            // counts as paid as soon as a payment mode id is set. Unpaid receipts omit all
            // payment, change, tax-inclusion, points and deposit rows.
            if (remarkOrder != null && remarkOrder.contains("QPON")) {
                if (order.getPaymentModeId() > 0 && order.isPaid())
                    isPaid = true;
            } else if (order.getPaymentModeId() > 0) {
                isPaid = true;
            }

            if (!isPaid) {

                if (store.isReceiptPrintNumberItems()) {
                    String number_of_items = String.format("%s: %s", context.getString(R.string.number_of_items), numberFormat.format(totalItemDetails));
                    contents.add("\n");
                    contents.add(number_of_items);
                    contents.add("\n");
                }

                if (order.getNotes() != null && order.getNotes().length() > 0) {
                    contents.add("\n");
                    contents.add(order.getNotes());
                    contents.add("\n");
                }

                if (store.isShowCollect()) {
                    String collectionInfo = order.getCollectionInfo(context);
                    if (collectionInfo != null && collectionInfo.length() > 0) {
                        contents.add("\n");
                        contents.add(collectionInfo);
                    }
                }

                if (order.getShippingAddress() != null && order.getShippingAddress().length() > 0) {

                    contents.add("\n");
                    contents.add(String.format("%s :", context.getString(R.string.shipping_to)));

                    if (order.getShippingTo() != null && order.getShippingTo().length() > 0) {
                        contents.add("\n");

                        if (order.getShippingPhone() != null && order.getShippingPhone().length() > 0)
                            contents.add(String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                        else
                            contents.add(String.format("%s", order.getShippingTo()));
                    }

                    contents.add("\n");
                    contents.add(String.format("%s", order.getShippingAddress()));

                    if (order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0) {
                        contents.add("\n");
                        contents.add(String.format("%s", order.getShippingSubdistrictName()));
                    }

                    if (order.getShippingCityName() != null && order.getShippingCityName().length() > 0) {
                        contents.add("\n");
                        contents.add(String.format("%s", order.getShippingCityName()));
                    }

                    if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0)
                        contents.add(String.format(" %s", order.getShippingPostalCode()));

                    contents.add("\n");
                }

                // The store footer appears on unpaid receipts only for [FT] printers. Paid
                // receipts always end with it.
                if (printer.getName().contains("[FT]")) {
                    contents.add("\n");

                    String[] lines = store.getReceiptFooter().split("\n");
                    if (lines != null && lines.length > 0)
                        for (int i = 0; i < lines.length; i++) {
                            footers.add(lines[i]);
                        }
                }

            } else {

                StringBuilder paymentMode2 = new StringBuilder();

                double greabFundPromo = order.getGrabFundPromo();

                if (greabFundPromo > 0) {
                    paymentMode2.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                    paymentMode2.append(Helper.paddingLeft(String.format("%s", numberFormat.format(greabFundPromo * -1)), printer.getReceiptSummaryAmountCols()))
                            .append("\n");
                }

                paymentMode2.append(Helper.paddingRight(order.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));

                double paymentAmount = order.getPaymentAmount();

                // For a single payment in mode 1, the tendered amount is shown instead of the
                // payment amount. Any change is printed on its own row further down.
                if (order.getPaymentModeId() == 1 && order.getPaymentModeId2() == 0)
                    paymentAmount = order.getTenderedAmount();

                // For modes 16 and 17, the shipping cost is added to the printed payment amount.
                if ((order.getPaymentModeId() == 16 || order.getPaymentModeId() == 17) && order.getShippingCost() >= 0) {
                    paymentAmount += order.getShippingCost();
                }

                // The Grab promo is subtracted from the payment shown, unless that would go
                // negative. For example, 50,000 paid with a 10,000 promo shows 40,000. With a
                // 60,000 promo it stays 50,000.
                double amountx = paymentAmount - greabFundPromo;
                if (amountx < 0)
                    amountx = paymentAmount;

                paymentMode2.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), numberFormat.format(amountx)), printer.getReceiptSummaryAmountCols()));

                contents.add(paymentMode2.toString());

                if (order.getPaymentRef() != null && order.getPaymentRef().length() > 0) {
                    contents.add(String.format("Ref : %s", order.getPaymentRef()));
                }

                if (!printer.getName().contains("[HJT]")) {
                    if (order.getPaymentDueDate() != null && order.getPaymentDueDate().after(calendar.getTime())) {
                        String pdf = String.format("%s : %s", context.getString(R.string.payment_due_date), dateOnly2Format.format(order.getPaymentDueDate()));
                        contents.add(pdf);
                    }
                }

                // A second payment row is printed only when a second mode is set. For mode 1 it
                // uses the dual-payment amount rather than getPaymentAmount2.
                if (order.getPaymentModeId2() > 0) {

                    paymentAmount = order.getPaymentAmount2();

                    if (order.getPaymentModeId2() == 1) {
                        paymentAmount = order.getAmountDualPayment2();
                    }

                    paymentMode2 = new StringBuilder();
                    paymentMode2.append(Helper.paddingRight(order.getPaymentModeName2(), printer.getReceiptSummaryLabelCols()))
                            .append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), numberFormat.format(paymentAmount)), printer.getReceiptSummaryAmountCols()));

                    contents.add(paymentMode2.toString());

                    if (order.getPaymentRef2() != null && order.getPaymentRef2().length() > 0) {
                        contents.add(String.format("Ref : %s", order.getPaymentRef2()));
                    }
                }

                if (order.getCreditPaymentAmount() > 0 ) {
                    for (CreditPayment creditPayment : order.getCreditPayments()) {
                        contents.add(Helper.paddingRight(creditPayment.getPaymentModeName(), printer.getReceiptSummaryLabelCols())
                                + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), numberFormat.format(creditPayment.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));

                        contents.add(String.format("%s : %s", context.getString(R.string.payment_date), dateOnly2Format.format(creditPayment.getPaymentDate())));
                    }

                    // The outstanding amount is the total less all credit payments. For example, a
                    // total of 100,000 with 30,000 paid in credit shows 70,000.
                    double oustanding = order.getTotalAmount() - order.getCreditPaymentAmount();

                    contents.add(Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), numberFormat.format(oustanding)), printer.getReceiptSummaryAmountCols()));
                }

                if (order.getChangeAmount() > 0) {
                    contents.add(Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), numberFormat.format(order.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                }

                // DPP is printed for included tax with no tax charged on top, except on [HTD]
                // printers.
                if (!printer.getName().contains("[HTD]")) {
                    if (store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0) {
                        contents.add(separator + "\n");

                        double dppx = order.getDPPTaxAmount(store);

                        contents.add(Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols())
                                + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), numberFormat.format(dppx)), printer.getReceiptSummaryAmountCols()));
                    }
                }

                // The inclusive-tax note is skipped for deposit orders. [HT] and [HTS%] printers
                // print only the tax name, without the percentage or amount.
                if (store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0 && !order.isDeposit()) {

                    contents.add("\n");

                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        contents.add(String.format("%s %s", context.getString(R.string.inclusive), store.getTaxName()));
                    } else {
                        contents.add(String.format("%s %s %s%% (%s %s)", context.getString(R.string.inclusive), store.getTaxName(), numberFormat.format(store.getTaxPercent()), order.getCurrencySymbol(), numberFormat.format(order.getInclusiveTaxAmount(store))));
                    }
                    contents.add("\n");
                }

                if (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {

                    // A blank row is added here only when the store does not price tax-included.
                    // In that case the inclusive-tax block above, which ends with a blank row, is
                    // not expected.
                    if (!store.isPriceTaxIncluded())
                        contents.add("\n");

                    String text = String.format("%s %s", context.getString(R.string.incl), context.getString(R.string.service_charge));

                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]"))
                        text = String.format("%s (%s %s)", text, order.getCurrencySymbol(), numberFormat.format(order.getServiceChargeAmount()));
                    else
                        text = String.format("%s %s%% (%s %s)", text, numberFormat.format(order.getServiceChargePct()), order.getCurrencySymbol(), numberFormat.format(order.getServiceChargeAmount()));

                    contents.add(text);
                    contents.add("\n");
                }

                if (store.isReceiptPrintNumberItems()) {
                    String number_of_items = String.format("%s: %s", context.getString(R.string.number_of_items), numberFormat.format(totalItemDetails));
                    contents.add("\n");
                    contents.add(number_of_items);
                    contents.add("\n");
                }

                if (order.getNotes() != null && order.getNotes().length() > 0) {
                    contents.add("\n");
                    contents.add(order.getNotes());
                    contents.add("\n");
                }

                if (store.isShowCollect()) {
                    String collectionInfo = order.getCollectionInfo(context);
                    if (collectionInfo != null && collectionInfo.length() > 0) {
                        contents.add("\n");
                        contents.add(collectionInfo);
                    }
                }

                if (order.getShippingAddress() != null && order.getShippingAddress().length() > 0) {

                    contents.add("\n");
                    contents.add(String.format("%s :", context.getString(R.string.shipping_to)));

                    if (order.getShippingTo() != null && order.getShippingTo().length() > 0) {
                        contents.add("\n");

                        if (order.getShippingPhone() != null && order.getShippingPhone().length() > 0)
                            contents.add(String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                        else
                            contents.add(String.format("%s", order.getShippingTo()));
                    }

                    contents.add("\n");
                    contents.add(String.format("%s", order.getShippingAddress()));

                    if (order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0) {
                        contents.add("\n");
                        contents.add(String.format("%s", order.getShippingSubdistrictName()));
                    }

                    if (order.getShippingCityName() != null && order.getShippingCityName().length() > 0) {
                        contents.add("\n");
                        contents.add(String.format("%s", order.getShippingCityName()));
                    }

                    if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0)
                        contents.add(String.format(" %s", order.getShippingPostalCode()));

                    contents.add("\n");
                }

                // Points are printed only for a known customer (id > 0) with a non-zero beginning
                // or balance. The redeemed row appears only when points were redeemed.
                if (store.isWithLPoint() && order.getCustomerId() > 0 && (order.getBeginningPoints() > 0 || order.getBalancePoints() > 0)) {

                    contents.add("\n");

                    contents.add(Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(order.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                    contents.add(Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(order.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));

                    if (order.getRedeemedPoints() > 0) {
                        contents.add(Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols())
                                + Helper.paddingLeft(String.format("%s", numberFormat.format(order.getRedeemedPoints())), printer.getReceiptSummaryAmountCols()));
                    }

                    contents.add(Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(order.getBalancePoints())), printer.getReceiptSummaryAmountCols()));
                }

                if (order.isDeposit()) {

                    // missing summary values are printed as 0
                    DepositSummary depositSummary = order.getDepositSummary();

                    int beginning = 0;
                    try {
                        beginning = depositSummary.getBeginning();
                    } catch (Exception e) {}

                    int topup = 0;
                    try {
                        topup = depositSummary.getTopup();
                    } catch (Exception e) {}

                    int total = 0;
                    try {
                        total = depositSummary.getBalance();
                    } catch (Exception e) {}

                    contents.add(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(beginning)), printer.getReceiptSummaryAmountCols()));

                    contents.add(Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(topup)), printer.getReceiptSummaryAmountCols()));

                    contents.add(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(total)), printer.getReceiptSummaryAmountCols()));
                }

                // This matches the payment mode name exactly and case-sensitively. For these
                // orders, the summary's top-up figure is printed under the redeemed-deposit label.
                // A deposit order paid from a deposit gets both deposit blocks.
                if (order.getPaymentModeName().equals("Deposit")) {

                    DepositSummary depositSummary = order.getDepositSummary();

                    int beginning = 0;
                    try {
                        beginning = depositSummary.getBeginning();
                    } catch (Exception e) {}

                    int topup = 0;
                    try {
                        topup = depositSummary.getTopup();
                    } catch (Exception e) {}

                    int total = 0;
                    try {
                        total = depositSummary.getBalance();
                    } catch (Exception e) {}

                    contents.add(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(beginning)), printer.getReceiptSummaryAmountCols()));

                    contents.add(Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(topup)), printer.getReceiptSummaryAmountCols()));

                    contents.add(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(total)), printer.getReceiptSummaryAmountCols()));
                }


                // The server is printed whenever the store tracks servers, or when the server
                // differs from the cashier.
                if (store.isTrackServer() || order.getServeById() != order.getCashierId()) {
                    contents.add("\n");
                    contents.add(String.format("%s : %s", context.getString(R.string.served_by), order.getServeByName()));
                    contents.add("\n");
                }

                contents.add("\n");

                // [QB] printers print the queue number in the footer, on its own line under "Q
                // No.", using the same masking rules as the table block.
                if (printer.getName().contains("[QB]") && store.isRestoModeOnly() &&
                        (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN")
                                || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                                || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                                || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))
                                || order.getTableNo() != null && order.getTableNo().length() > 0
                                || store.isWithQueue())
                ) {

                    HPRTPrinterHelper.Bold(1);

                    if (order.getTableNo() != null && order.getTableNo().length() > 0) {

                        if (remarkOrder == null || (remarkOrder != null && (!remarkOrder.contains("QPON") || !remarkOrder.contains("DINE-IN") ||
                                !remarkOrder.contains("TAKE-AWAY") || !remarkOrder.contains("DELIVERY") ||
                                !remarkOrder.contains("GOFOOD") || !remarkOrder.contains("GRABFOOD") ||
                                !remarkOrder.contains("SHOPEEFOOD") || !remarkOrder.contains("TRAVELOKA-EATS"))))
                        {

                            if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                if (printer.getName().contains("[Q*]"))
                                    footers.add(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                else if (printer.getName().contains("[Q2D]"))
                                    footers.add(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                else
                                    footers.add(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                            }
                        }
                    } else {

                        if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                            if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") ||
                                    remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") ||
                                    remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") ||
                                    remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                                if (printer.getName().contains("[Q*]"))
                                    footers.add(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                                else if (printer.getName().contains("[Q2D]"))
                                    footers.add(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                                else
                                    footers.add(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                            } else {
                                if (printer.getName().contains("[Q*]"))
                                    footers.add(String.format("Q No.\n%s", Helper.getQueueNoMasking(store, order)));
                                else if (printer.getName().contains("[Q2D]"))
                                    footers.add(String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, order)));
                                else
                                    footers.add(String.format("Q No.\n%s", Helper.getQueueNo(store, order)));
                            }
                        }
                    }

                    HPRTPrinterHelper.Bold(0);

                    footers.add("\n\n");

                }

                String[] lines = store.getReceiptFooter().split("\n");
                if (lines != null && lines.length > 0)
                    for (int i = 0; i < lines.length; i++) {
                        footers.add(lines[i]);
                    }

            }

            // [PPT] printers add the time of printing, taken from the device clock rather than the
            // order.
            if (printer.getName().contains("[PPT]")) {

                contents.add("\n");
                contents.add(String.format("%s: %s", context.getString(R.string.printed_), dateFormat.format(new Date())));
                contents.add("\n");
            }

            if (((order.getPaymentModeId() == 1 && order.getPaymentAmount() > 0) || (order.getPaymentModeId2() == 1 && order.getPaymentAmount2() > 0)) && openDrawer && isReprint) {
                store.isDisableReprintOpenDrawer();
            }

            // The print area height allows 5 units per collected row, plus logoHeight/8 + 5 when a
            // logo is printed. Every list entry counts as one row, including "\n" spacers and
            // entries that hold several lines. For example, 3 headings, 6 infos, 2 table rows, 20
            // content rows and 4 footers make 35 rows, giving a height of 175. With a logo 240
            // high, this becomes 175 + 30 + 5 = 210.
            if (printer.isWithLogo()) {
                HPRTPrinterHelper.printAreaSize("100",
                        ""+((headings.size() * 5) +(infos.size() * 5) + (dataTables.size() * 5) + (contents.size() * 5) + (footers.size() * 5) + (logoHeight/8) + 5));
            }else{
                HPRTPrinterHelper.printAreaSize("100",
                        ""+((headings.size() * 5) +(infos.size() * 5) + (dataTables.size() * 5) + (contents.size() * 5) + (footers.size() * 5)));
            }

            // Headings, table rows and footers are centred. The x position is
            // helpCenterText(helpXCoordinateEnd(printer), entry length) shifted right by 80. Row i
            // sits at y = i*30, or at i*30 + logoHeight + 40 when a logo is printed. Each entry
            // takes exactly one 30-high slot, including entries with embedded newlines, such as
            // the coupon block or the "Q No.\n..." footers.
            for(int i=0; i<headings.size();i++){
                if (printer.isWithLogo()) {
                    if (i == 0) {
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), headings.get(i).length()) + 80), "" + (i * 30 + (logoHeight + 40)), "3", "0", 1, headings.get(i));
                    } else {
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), headings.get(i).length()) + 80), "" + (i * 30 + (logoHeight + 40)), "3", "0", 1, headings.get(i));
                    }
                }else{
                    HPRTPrinterHelper.printText(""+(helpCenterText(helpXCoordinateEnd(printer), headings.get(i).length())+80),""+ i*30,"3","0",1, headings.get(i));
                }
            }

            // Info rows use the same left x of 120 as the contents and begin below all heading
            // slots.
            for(int i=0; i<infos.size();i++){
                if (printer.isWithLogo()) {
                    if (i == 0) {
                        HPRTPrinterHelper.printText("120", "" + (headings.size() * 30 + (i * 30) + (logoHeight + 40)), "3", "0", 1, infos.get(i));
                    } else {
                        HPRTPrinterHelper.printText("120", "" + (headings.size() * 30 + (i * 30) + (logoHeight + 40)), "3", "0", 1, infos.get(i));
                    }
                }else{
                    HPRTPrinterHelper.printText("120",""+ (headings.size()*30+(i*30)),"3","0",1, infos.get(i));
                }
            }

            // Table rows are centred like the headings and begin below the headings and infos.
            for(int i=0; i<dataTables.size();i++){
                if (printer.isWithLogo()) {
                    if (i == 0) {
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), dataTables.get(i).length()) + 80), "" + ((headings.size() * 30) + (infos.size() * 30) + (i * 30) + (logoHeight + 40)), "3", "0", 1, dataTables.get(i));
                    } else {
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), dataTables.get(i).length()) + 80), "" + ((headings.size() * 30) + (infos.size() * 30) + (i * 30) + (logoHeight + 40)), "3", "0", 1, dataTables.get(i));
                    }
                }else{
                    HPRTPrinterHelper.printText(""+(helpCenterText(helpXCoordinateEnd(printer), dataTables.get(i).length())+80),""+ ((headings.size() * 30)+(infos.size() * 30) + (i*30)),"3","0",1, dataTables.get(i));
                }
            }

            // Content rows are drawn left-aligned at x 120, each 30 below the previous one. They
            // start after every heading, info and table row. With a logo, they move down a further
            // logoHeight + 40. For example, without a logo, 3 headings, 6 infos and 2 table rows
            // put content row 0 at y 330.
            for(int i=0; i<contents.size();i++){
                if (printer.isWithLogo()) {
                    if (i == 0) {
                        HPRTPrinterHelper.printText("120", "" + ((headings.size() * 30) + (infos.size() * 30) +(dataTables.size()*30)+ (i * 30) + (logoHeight + 40)), "3", "0", 1, contents.get(i));
                    } else {
                        HPRTPrinterHelper.printText("120", "" + ((headings.size() * 30) + (infos.size() * 30) +(dataTables.size()*30)+ (i * 30) + (logoHeight + 40)), "3", "0", 1, contents.get(i));
                    }
                }else{
                    HPRTPrinterHelper.printText("120", ""+ ((headings.size() * 30)+(infos.size() * 30) +(dataTables.size()*30) + (i*30)),"3","0",1, contents.get(i));
                }
            }

            // Footers are centred and begin below every other block, so their y depends on the
            // size of all four earlier lists.
            for(int i=0; i<footers.size();i++){
                if (printer.isWithLogo()) {
                    if (i == 0) {
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), footers.get(i).length()) + 80), "" + ((headings.size() * 30) + (infos.size() * 30) + (dataTables.size() * 30) + (contents.size() * 30) + (i * 30) + (logoHeight + 40)), "3", "0", 1, footers.get(i));
                    } else {
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), footers.get(i).length()) + 80), "" + ((headings.size() * 30) + (infos.size() * 30) + (dataTables.size() * 30) + (contents.size() * 30) + (i * 30) + (logoHeight + 40)), "3", "0", 1, footers.get(i));
                    }
                }else{
                    HPRTPrinterHelper.printText(""+(helpCenterText(helpXCoordinateEnd(printer), footers.get(i).length())+80),""+ ((headings.size() * 30)+(infos.size() * 30) + (dataTables.size() * 30) + (contents.size() * 30) + (i*30)),"3","0",1, footers.get(i));
                }
            }

            // Nothing is issued to paper until this call. All five lists must already be complete,
            // because their sizes set both the area height and every y position.
            HPRTPrinterHelper.Print("1", "1");

        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }

        return true;
    }

}
