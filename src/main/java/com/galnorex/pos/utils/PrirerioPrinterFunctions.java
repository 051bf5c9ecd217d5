/*
 * Turns a store and a sales order, or shift and product-sales report data, into ordered lists of
 * CLPrintObject values for the Prirerio printer SDK: plain or centered text lines, a logo bitmap
 * or a QR bitmap. Each of the four public builders creates its own Printer, derives a dashed rule
 * from its column count, appends objects top to bottom in the order they should come out on paper,
 * and hands the finished list back. The private factories below fix the alignment and SDK format
 * for each kind of object. No static state is kept, so the builders may be called in any order.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.prirerio.android.sdk.model.CLPrintObject;
import com.prirerio.android.sdk.service.CLPrintAlignEnum;
import com.prirerio.android.sdk.service.CLPrintEnum;
import com.galnorex.pos.R;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Builds the print object lists for receipts and reports sent to the Prirerio printer. Every
 * builder lays text out on a 38-column line and returns null on any failure.
 */
public class PrirerioPrinterFunctions {

    /**
     * Wraps a bitmap as a centered object in the SDK's SMALL_LOGO format; every caller passes the
     * store logo returned by Helper.getLogoBitmapForReceipt.
     */
    private static CLPrintObject createPrintBitmap(Bitmap bitmap) {
        CLPrintObject printObject = new CLPrintObject();
        printObject.setAlign(CLPrintAlignEnum.CENTER);
        printObject.setBitmap(bitmap);
        printObject.setFormat(CLPrintEnum.SMALL_LOGO);
        return printObject;
    }

    /**
     * Wraps a bitmap as a centered object in the SDK's QR_CODE format; only the payment QR builder
     * uses it.
     */
    private static CLPrintObject createPrintQrBitmap(Bitmap bitmap) {
        CLPrintObject printObject = new CLPrintObject();
        printObject.setAlign(CLPrintAlignEnum.CENTER);
        printObject.setBitmap(bitmap);
        printObject.setFormat(CLPrintEnum.QR_CODE);
        return printObject;
    }

    /**
     * Left-aligned NORMAL text, the factory behind most lines; a string holding "\n" yields a
     * blank line or a line break inside one object, which the builders use for spacing.
     */
    private static CLPrintObject createPrintText(String text) {
        CLPrintObject printObject = new CLPrintObject();
        printObject.setAlign(CLPrintAlignEnum.LEFT);
        printObject.setFreeText(text);
        printObject.setFormat(CLPrintEnum.NORMAL);
        return printObject;
    }

    /**
     * Centered NORMAL text, used for banners such as voided or reprint, the store header and
     * footer, the table or queue line and the QR caption.
     */
    private static CLPrintObject createPrintTextCenter(String text) {
        CLPrintObject printObject = new CLPrintObject();
        printObject.setAlign(CLPrintAlignEnum.CENTER);
        printObject.setFormat(CLPrintEnum.NORMAL);
        printObject.setFreeText(text);
        return printObject;
    }

    /**
     * Builds the full receipt for one order. isItemReceipt swaps the store header for a
     * not-a-receipt banner and shows order time and server instead of sale time and cashier;
     * isReprint adds a reprint banner to a normal receipt; paymentChargeName labels only a
     * percentage-based payment charge. Lines follow a fixed order: logo, banners, header pair,
     * customer and order number, column titles, optional service line, items, summary adjustments,
     * grand total, then either the payment section or, for orders without a payment mode, a short
     * tail.
     */
    public static ArrayList<CLPrintObject> getReceiptPrintObjects(Context context, Store store, SalesOrder order, boolean isItemReceipt, boolean isReprint, String paymentChargeName) {
        // Filled below with one dash per printer column and reused for every horizontal rule on
        // this receipt.
        String strDashed = "";

        try {
            // A fresh Printer is forced to 38 columns; every later width (header, item and summary
            // columns) is read back from this object, so the layout is tied to this column count.
            Printer receiptPrinter = new Printer();

            receiptPrinter.setNumberCols(38);

            // Calendar.set keeps the current time of day and months are zero-based, so c holds 1
            // February 1970 at the current clock time; it serves only as the lower bound a payment
            // due date must pass before it is printed.
            Calendar c = Calendar.getInstance();
            c.set(1970, 1, 1);
            NumberFormat nf = NumberFormat.getNumberInstance();
            // All amounts, quantities and percentages go through this default-locale formatter, so
            // grouping and decimal separators follow the device locale, e.g. 30000 prints as
            // "30,000" under an English locale.
            NumberFormat localNF = NumberFormat.getInstance(Locale.getDefault());
            // Month names in these patterns also follow the default locale, e.g. "05 Mar 2024
            // 14:30"-style output for "dd MMM yyyy HH:mm".
            SimpleDateFormat sdfOrderDate = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdfOrderDateShort = new SimpleDateFormat("dd MMM yyyy");

            // With 38 columns this loop yields a rule of exactly 38 dashes.
            for (int n = 0; n < receiptPrinter.getNumberCols(); n++) {
                strDashed += "-";
            }

            ArrayList<CLPrintObject> printObjects = new ArrayList<>();

            // The logo is requested at width 380 for this store; when Helper returns null the
            // receipt simply starts without it.
            if (receiptPrinter.isWithLogo()) {
                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380);

                if (logoBitmap != null) {
                    printObjects.add(createPrintBitmap(logoBitmap));
                }
            }

            // Status "X" puts the voided banner above everything else; a null status throws and
            // the whole builder returns null.
            if (order.getStatus().equals("X")) {
                printObjects.add(createPrintTextCenter(context.getString(R.string.voided)));
            }

            // Item receipts get the not-a-receipt banner and no store header; customer receipts
            // may get the reprint banner first and then the store's header text.
            if (isItemReceipt) {
                printObjects.add(createPrintTextCenter(context.getString(R.string.not_receipt)));
            } else {
                if (isReprint) {
                    printObjects.add(createPrintTextCenter(context.getString(R.string.reprint__)));
                }
                printObjects.add(createPrintTextCenter(store.getReceiptHeader()));
            }

            // Each header is two rows: a label row then a value row, with the left part fitted to
            // the left header width and the right part to the right header width so the values sit
            // under their labels.
            if (isItemReceipt) {
                printObjects.add(createPrintText(Helper.paddingRight(context.getString(R.string.order_time), receiptPrinter.getReceiptHeaderLeftCols())
                        + Helper.paddingLeft(context.getString(R.string.served_by), receiptPrinter.getReceiptHeaderRightCols())));
                printObjects.add(createPrintText(Helper.paddingRight(sdfOrderDate.format(order.getOrderTime()), receiptPrinter.getReceiptHeaderLeftCols())
                        + Helper.paddingLeft(order.getServeByName(), receiptPrinter.getReceiptHeaderRightCols())));
            } else {
                printObjects.add(createPrintText(Helper.paddingRight(context.getString(R.string.sale_time), receiptPrinter.getReceiptHeaderLeftCols())
                        + Helper.paddingLeft(context.getString(R.string.cashier), receiptPrinter.getReceiptHeaderRightCols())));
                printObjects.add(createPrintText(Helper.paddingRight(sdfOrderDate.format(order.getOrderTime()), receiptPrinter.getReceiptHeaderLeftCols())
                        + Helper.paddingLeft(order.getCashierName(), receiptPrinter.getReceiptHeaderRightCols())));
            }

            // The customer line appears only when a non-empty name is set.
            if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                printObjects.add(createPrintText(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName())));
            }

            // The order number is printed with a leading "#" unless the store hides order numbers.
            if (order.getOrderNo() != null && order.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                printObjects.add(createPrintText(String.format("#%s", order.getOrderNo())));
            }

            // The column titles are framed by a rule above and below.
            printObjects.add(createPrintText(strDashed));
            printObjects.add(createPrintText(
                    Helper.paddingRight(context.getString(R.string.item), receiptPrinter.getReceiptHeaderLeftCols())
                            + Helper.paddingLeft(context.getString(R.string.amount), receiptPrinter.getReceiptHeaderRightCols())));
            printObjects.add(createPrintText(strDashed));

            // Restaurant-only stores print one centered line naming the service, drawn from the
            // remark keywords (DINE-IN, TAKE-AWAY, DELIVERY and the delivery-app names), the table
            // number and the queue number. The block is entered when the remark holds a keyword, a
            // table number is set, or the store uses queues.
            if (store.isRestoModeOnly()) {
                if (order.getRemark() != null && (order.getRemark().contains("DINE-IN") || order.getRemark().contains("TAKE-AWAY") || order.getRemark().contains("DELIVERY") || order.getRemark().contains("GOFOOD") || order.getRemark().contains("GRABFOOD") || order.getRemark().contains("SHOPEEFOOD") || order.getRemark().contains("TRAVELOKA-EATS")) || (order.getTableNo() != null && order.getTableNo().length() > 0) || (store.isWithQueue() )) {
                    // With a table number: a keyword remark wins, e.g. remark "DINE-IN" and table
                    // "5" print "DINE-IN (5)"; otherwise a non-empty queue number "12" prints "Q
                    // No. 12 (5)"; otherwise just "5".
                    if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                        if (order.getRemark() != null && (order.getRemark().contains("DINE-IN") || order.getRemark().contains("TAKE-AWAY") || order.getRemark().contains("DELIVERY") || order.getRemark().contains("GOFOOD") || order.getRemark().contains("GRABFOOD") || order.getRemark().contains("SHOPEEFOOD") || order.getRemark().contains("TRAVELOKA-EATS"))) {
                            printObjects.add(createPrintTextCenter(String.format("%s (%s)", order.getRemark(), order.getTableNo())));
                        } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                            printObjects.add(createPrintTextCenter(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo())));
                        } else {
                            printObjects.add(createPrintTextCenter(order.getTableNo()));
                        }

                    } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                        if (order.getRemark() != null && (order.getRemark().contains("DINE-IN") || order.getRemark().contains("TAKE-AWAY") || order.getRemark().contains("DELIVERY") || order.getRemark().contains("GOFOOD") || order.getRemark().contains("GRABFOOD") || order.getRemark().contains("SHOPEEFOOD") || order.getRemark().contains("TRAVELOKA-EATS"))) {
                            printObjects.add(createPrintTextCenter(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getRemark())));
                        } else {
                            printObjects.add(createPrintTextCenter(String.format("Q No. %s", Helper.getQueueNo(store, order))));
                        }
                    } else {
                        // Remaining case prints the remark alone, e.g. "GOFOOD" for a keyword
                        // remark with no table and no queue number.
                        printObjects.add(createPrintTextCenter(order.getRemark()));
                    }
                }
            }

            // Running total of item quantities; kept as a double so fractional quantities add up,
            // e.g. 2 + 0.5 = 2.5, and printed later only when the store asks for an item count.
            double numberOfItems = 0;
            // The store's merge-quantity setting is passed on, so identical lines may come back
            // already combined.
            List<SalesOrderItem> orderItems = order.getReceiptActiveOrderItemList(store.isReceiptMergeQty());

            for (SalesOrderItem item : orderItems) {
                numberOfItems += item.getQty();
                // A variant name goes on a second line under the item name inside the same print
                // object.
                if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                    printObjects.add(createPrintText(String.format("%s\n%s", item.getItemName(), item.getItemVariantName())));
                else
                    printObjects.add(createPrintText(item.getItemName()));

                if (item.getSerialNo() != null && item.getSerialNo().length() > 0) {
                    printObjects.add(createPrintText(String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo())));
                }

                // Item notes always print outside restaurant mode; in restaurant mode they print
                // only when the store enables item notes on receipts.
                if ((!store.isRestoMode() || store.isReceiptPrintItemNotes())
                        && item.getNotes() != null && item.getNotes().length() > 0) {
                    printObjects.add(createPrintText(item.getNotes()));
                }

                // The price row is three fixed-width parts: price with a trailing space, "x" plus
                // quantity, and the line amount. For price 15000, quantity 2 and amount 30000 it
                // reads "15,000 ", "x2" and "30,000" within the three item columns.
                printObjects.add(createPrintText(
                        Helper.paddingLeft(String.format("%s ", localNF.format(item.getPrice())), receiptPrinter.getReceiptItemPriceCols())
                                + Helper.paddingRight(String.format("x%s", localNF.format(item.getQty())), receiptPrinter.getReceiptItemQtyCols())
                                + Helper.paddingLeft(localNF.format(item.getAmount()), receiptPrinter.getReceiptItemAmountCols())));

                // Combo components are listed unless the store hides them; each shows the parent
                // quantity times the component quantity, e.g. 2 combos holding 3 of a product
                // print "6x" before its name.
                if (!store.isReceiptHideComboItems()) {
                    if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct iProduct : item.getOrderItemProducts()) {
                            if (iProduct.getItemVariantName() != null && iProduct.getItemVariantName().length() > 0)
                                printObjects.add(createPrintText(String.format("%sx %s (%s)", localNF.format(item.getQty() * iProduct.getQty()), iProduct.getItemName(), iProduct.getItemVariantName())));
                            else
                                printObjects.add(createPrintText(String.format("%sx %s", localNF.format(item.getQty() * iProduct.getQty()), iProduct.getItemName())));
                        }
                    }
                }

                // Each add-on shows "+price " in the price column, then the parent item's quantity
                // and the add-on name across the combined quantity and amount columns; no separate
                // add-on total is printed.
                if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                    for (SalesOrderItemAddOn iAddOn : item.getOrderItemAddOns()) {
                        printObjects.add(createPrintText(
                                Helper.paddingLeft(String.format("+%s ", localNF.format(iAddOn.getPrice())), receiptPrinter.getReceiptItemPriceCols())
                                        + Helper.paddingRight(String.format("x%s %s", localNF.format(item.getQty()), iAddOn.getName()), receiptPrinter.getReceiptItemQtyAmountCols())));

                    }
                }

                // Item discounts print only when the amount is positive. A positive rate adds the
                // percentage, e.g. "Promo -3,000 (10%)"; the "%%" in the pattern becomes a literal
                // percent sign.
                if (item.getDiscountAmount() > 0) {
                    String strDiscName = Helper.getOrderItemDiscountName(item);
                    if (item.getDiscountRate() > 0) {
                        printObjects.add(createPrintText(
                                String.format("%s -%s (%s%%)", strDiscName, localNF.format(item.getDiscountAmount()), localNF.format(item.getDiscountPct()))));
                    } else {
                        printObjects.add(createPrintText(
                                String.format("%s -%s", strDiscName, localNF.format(item.getDiscountAmount()))));
                    }
                }
            }

            // Rule separating the item lines from the summary.
            printObjects.add(createPrintText(strDashed));

            // The subtotal is the order amount as stored, before the adjustments printed below.
            printObjects.add(createPrintText(
                    Helper.paddingRight(context.getString(R.string.subtotal), receiptPrinter.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(localNF.format(order.getOrderAmount()), receiptPrinter.getReceiptSummaryAmountCols())));


            // Despite its name, this flag records whether any adjustment line (discount, service
            // charge, shipping, tax, redemption, charges or rounding) was printed; it is used only
            // to decide on a rule above the grand total.
            boolean hasTax = false;

            // The discount label uses the order's discount name when set, else "Disc. " with the
            // percentage when positive, else the bare "Disc. ". The amount always carries a
            // leading minus.
            if (order.getDiscountAmount() > 0) {
                if (order.getDiscountName() != null && order.getDiscountName().length() > 0) {
                    printObjects.add(createPrintText(
                            Helper.paddingRight(order.getDiscountName(), receiptPrinter.getReceiptSummaryLabelCols())
                                    + Helper.paddingLeft(String.format("-%s", localNF.format(order.getDiscountAmount())), receiptPrinter.getReceiptSummaryAmountCols())));
                } else {
                    if (order.getDiscountPct() > 0) {
                        printObjects.add(createPrintText(
                                Helper.paddingRight(String.format("Disc. %s%%", localNF.format(order.getDiscountPct())), receiptPrinter.getReceiptSummaryLabelCols())
                                        + Helper.paddingLeft(String.format("-%s", localNF.format(order.getDiscountAmount())), receiptPrinter.getReceiptSummaryAmountCols())));
                    } else {
                        printObjects.add(createPrintText(
                                Helper.paddingRight("Disc. ", receiptPrinter.getReceiptSummaryLabelCols())
                                        + Helper.paddingLeft(String.format("-%s", localNF.format(order.getDiscountAmount())), receiptPrinter.getReceiptSummaryAmountCols())));
                    }
                }
                hasTax = true;
            }

            // A service charge line appears only when charges are not already included in prices
            // and the amount is positive.
            if (!store.isServiceChargeIncluded() && order.getServiceChargeAmount() > 0) {
                printObjects.add(createPrintText(
                        Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), localNF.format(order.getServiceChargePct())), receiptPrinter.getReceiptSummaryLabelCols())
                                + Helper.paddingLeft(String.format("%s", localNF.format(order.getServiceChargeAmount())), receiptPrinter.getReceiptSummaryAmountCols())));
                hasTax = true;
            }

            // Shipping and tax lines appear only for positive amounts; the tax label joins the
            // store's tax name and the order's rate, e.g. "VAT 11%".
            if (order.getShippingCost() > 0) {
                printObjects.add(createPrintText(
                        Helper.paddingRight(String.format("%s", context.getString(R.string.shipping)), receiptPrinter.getReceiptSummaryLabelCols())
                                + Helper.paddingLeft(String.format("%s", localNF.format(order.getShippingCost())), receiptPrinter.getReceiptSummaryAmountCols())));
                hasTax = true;
            }

            if (order.getTaxAmount() > 0) {
                printObjects.add(createPrintText(
                        Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), localNF.format(order.getTaxPct())), receiptPrinter.getReceiptSummaryLabelCols())
                                + Helper.paddingLeft(String.format("%s", localNF.format(order.getTaxAmount())), receiptPrinter.getReceiptSummaryAmountCols())));
                hasTax = true;
            }

            // Redemption shows the points used in the label and the money value as a negative
            // amount.
            if (order.getRedeemedAmount() > 0) {
                printObjects.add(createPrintText(
                        Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), localNF.format(order.getRedeemedPoints())), receiptPrinter.getReceiptSummaryLabelCols())
                                + Helper.paddingLeft(String.format("-%s", localNF.format(order.getRedeemedAmount())), receiptPrinter.getReceiptSummaryAmountCols())));
                hasTax = true;
            }

            // A flat payment charge (rate zero) prints here; a rate-based charge prints further
            // down after rounding, so the two cases land in different places on the receipt.
            if (order.getPaymentChargeRate() == 0 && order.getPaymentChargeAmount() > 0) {
                printObjects.add(createPrintText(
                        Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), receiptPrinter.getReceiptSummaryLabelCols())
                                + Helper.paddingLeft(String.format("%s", localNF.format(order.getPaymentChargeAmount())), receiptPrinter.getReceiptSummaryAmountCols())));
                hasTax = true;
            }

            // When no payment charge is set, a positive online transaction fee is shown under the
            // same payment-charge label instead.
            if (order.getPaymentChargeAmount() == 0) {
                double dOnlineTransFeeAmount = order.getOnlineTransFeeAmount();
                if (dOnlineTransFeeAmount > 0) {
                    printObjects.add(createPrintText(
                            Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), receiptPrinter.getReceiptSummaryLabelCols())
                                    + Helper.paddingLeft(String.format("%s", localNF.format(dOnlineTransFeeAmount)), receiptPrinter.getReceiptSummaryAmountCols())));
                    hasTax = true;
                }
            }

            // Any non-zero rounding is printed with its sign flipped, e.g. a stored rounded amount
            // of 200 appears as "-200" and -200 appears as "200".
            if (order.getRoundedAmount() != 0) {
                printObjects.add(createPrintText(
                        Helper.paddingRight(context.getString(R.string.rounding), receiptPrinter.getReceiptSummaryLabelCols())
                                + Helper.paddingLeft(String.format("%s", localNF.format(order.getRoundedAmount() * -1)), receiptPrinter.getReceiptSummaryAmountCols())));
                hasTax = true;
            }

            // Rate-based payment charges use the caller's name and the order's percentage, e.g.
            // "Card fee 2%".
            if (order.getPaymentChargeRate() > 0 && order.getPaymentChargeAmount() > 0) {
                printObjects.add(createPrintText(
                        Helper.paddingRight(String.format("%s %s%%", paymentChargeName, localNF.format(order.getPaymentChargePct())), receiptPrinter.getReceiptSummaryLabelCols())
                                + Helper.paddingLeft(String.format("%s", localNF.format(order.getPaymentChargeAmount())), receiptPrinter.getReceiptSummaryAmountCols())));
                hasTax = true;
            }

            // A rule above the grand total is drawn only when some adjustment was printed and the
            // receipt will also show an inclusive tax or inclusive service-charge note.
            if (hasTax
                    && ((store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0)
                    || (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0)
                    )) {
                printObjects.add(createPrintText(strDashed));
            }

            // The grand total carries the order's currency symbol in front of the formatted
            // amount.
            printObjects.add(createPrintText(
                    Helper.paddingRight(context.getString(R.string.grand_total), receiptPrinter.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), localNF.format(order.getTotalAmount())), receiptPrinter.getReceiptSummaryAmountCols())));

            // A payment mode id above zero marks a paid order and selects the payment section;
            // otherwise the else branch prints only item count, notes, points and deposit, with no
            // store footer.
            if (order.getPaymentModeId() > 0) {
                double payAmount = order.getPaymentAmount();

                // For a single payment in mode 1 the tendered amount is shown instead of the
                // payment amount, so it reads together with the change line printed further down.
                if (order.getPaymentModeId() == 1 && order.getPaymentModeId2() == 0) {
                    payAmount = order.getTenderedAmount();
                }

                printObjects.add(createPrintText(
                        Helper.paddingRight(order.getPaymentModeName(), receiptPrinter.getReceiptSummaryLabelCols())
                                + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), localNF.format(payAmount)), receiptPrinter.getReceiptSummaryAmountCols())));

                if (order.getPaymentRef() != null && order.getPaymentRef().length() > 0) {
                    printObjects.add(createPrintText(String.format("Ref : %s", order.getPaymentRef())));
                }

                // The due date prints only when present and later than the cutoff held in c, using
                // the short date pattern.
                if (order.getPaymentDueDate() != null && order.getPaymentDueDate().after(c.getTime())) {
                    printObjects.add(createPrintText(String.format("%s : %s", context.getString(R.string.payment_due_date), sdfOrderDateShort.format(order.getPaymentDueDate()))));
                }

                // A second payment mode gets its own line; when it is mode 1 the amount comes from
                // the dual-payment field rather than the second payment amount.
                if (order.getPaymentModeId2() > 0) {
                    double iPayAmount2 = order.getPaymentAmount2();
                    if (order.getPaymentModeId2() == 1) {
                        iPayAmount2 = order.getAmountDualPayment2();
                    }
                    printObjects.add(createPrintText(
                            Helper.paddingRight(order.getPaymentModeName2(), receiptPrinter.getReceiptSummaryLabelCols())
                                    + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), localNF.format(iPayAmount2)), receiptPrinter.getReceiptSummaryAmountCols())));

                    if (order.getPaymentRef2() != null && order.getPaymentRef2().length() > 0) {
                        printObjects.add(createPrintText(String.format("Ref : %s", order.getPaymentRef2())));
                    }
                }

                // Credit orders list each recorded payment with its date, then the outstanding
                // amount as total minus credit paid, e.g. 100,000 - 40,000 prints 60,000.
                if (order.getCreditPaymentAmount() > 0) {
                    List<CreditPayment> payments = order.getCreditPayments();

                    for (CreditPayment payment : payments) {
                        printObjects.add(createPrintText(
                                Helper.paddingRight(payment.getPaymentModeName(), receiptPrinter.getReceiptSummaryLabelCols())
                                        + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), localNF.format(payment.getPaymentAmount())), receiptPrinter.getReceiptSummaryAmountCols())));

                        printObjects.add(createPrintText(String.format("%s : %s", context.getString(R.string.payment_date), sdfOrderDateShort.format(payment.getPaymentDate()))));

                    }

                    double dOutStandingAmt = order.getTotalAmount() - order.getCreditPaymentAmount();
                    printObjects.add(createPrintText(
                            Helper.paddingRight(String.format("%s", context.getString(R.string.outstanding_amount)), receiptPrinter.getReceiptSummaryLabelCols())
                                    + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), localNF.format(dOutStandingAmt)), receiptPrinter.getReceiptSummaryAmountCols())));


                }

                // Change due appears only when positive.
                if (order.getChangeAmount() > 0) {
                    printObjects.add(createPrintText(
                            Helper.paddingRight(String.format("%s", context.getString(R.string.change_due)), receiptPrinter.getReceiptSummaryLabelCols())
                                    + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), localNF.format(order.getChangeAmount())), receiptPrinter.getReceiptSummaryAmountCols())));
                }

                // Tax-inclusive stores whose order carries no separate tax get a rule and a
                // tax-base line equal to total minus the inclusive tax, e.g. 111,000 - 11,000 =
                // 100,000, followed by a blank line.
                if (store.isPriceTaxIncluded() && order.getTaxAmount() == 0
                        && store.getTaxPercent() > 0) {
                    printObjects.add(createPrintText(strDashed));
                    double lDpp = order.getTotalAmount() - order.getInclusiveTaxAmount(store);
                    printObjects.add(createPrintText(
                            Helper.paddingRight(String.format("%s", context.getString(R.string.dpp)), receiptPrinter.getReceiptSummaryLabelCols())
                                    + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), localNF.format(lDpp)), receiptPrinter.getReceiptSummaryAmountCols())));

                    printObjects.add(createPrintText("\n"));
                }

                // The inclusive-tax note repeats the store's tax name, rate and amount in
                // parentheses, but is skipped for deposit orders.
                if (store.isPriceTaxIncluded() && order.getTaxAmount() == 0
                        && store.getTaxPercent() > 0 && !order.isDeposit()) {
                    printObjects.add(createPrintText("\n" + String.format("%s %s %s%% (%s %s)", context.getString(R.string.inclusive), store.getTaxName(), localNF.format(store.getTaxPercent()), order.getCurrencySymbol(), localNF.format(order.getInclusiveTaxAmount(store)))));
                }

                // The inclusive service-charge note follows the same pattern; a blank line is
                // added first only when prices are not tax-inclusive, since the tax block above
                // can already have added one.
                if (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0
                        && store.getServiceChargePercent() > 0) {
                    if (!store.isPriceTaxIncluded()) {
                        printObjects.add(createPrintText("\n"));
                    }
                    printObjects.add(createPrintText(String.format("%s %s %s%% (%s %s)", context.getString(R.string.incl), context.getString(R.string.service_charge), localNF.format(store.getServiceChargePercent()), order.getCurrencySymbol(), localNF.format(order.getInclusiveServiceChargeAmount(store)))));
                }

                // The item count uses the quantity sum gathered in the item loop.
                if (store.isReceiptPrintNumberItems()) {
                    printObjects.add(createPrintText("\n" + String.format("%s: %s", context.getString(R.string.number_of_items), localNF.format(numberOfItems))));
                }


                // Order notes get a blank line above them.
                if (order.getNotes() != null && order.getNotes().length() > 0) {
                    printObjects.add(createPrintText("\n" + order.getNotes()));
                }

                // Loyalty points print only for stores with points, an order tied to a customer,
                // and a non-zero beginning or balance; the redeemed row is added only when points
                // were redeemed.
                if (store.isWithLPoint() && order.getCustomerId() > 0 && (order.getBeginningPoints() > 0 || order.getBalancePoints() > 0)) {
                    printObjects.add(createPrintText("\n"
                            + Helper.paddingRight(context.getString(R.string.beginning_points), receiptPrinter.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", localNF.format(order.getBeginningPoints())), receiptPrinter.getReceiptSummaryAmountCols())));
                    printObjects.add(createPrintText(
                            Helper.paddingRight(context.getString(R.string.earned_points), receiptPrinter.getReceiptSummaryLabelCols())
                                    + Helper.paddingLeft(String.format("%s", localNF.format(order.getEarnedPoints())), receiptPrinter.getReceiptSummaryAmountCols())));
                    if (order.getRedeemedPoints() > 0) {
                        printObjects.add(createPrintText(
                                Helper.paddingRight(context.getString(R.string.redeemed_points), receiptPrinter.getReceiptSummaryLabelCols())
                                        + Helper.paddingLeft(String.format("%s", localNF.format(order.getRedeemedPoints())), receiptPrinter.getReceiptSummaryAmountCols())));
                    }
                    printObjects.add(createPrintText(
                            Helper.paddingRight(context.getString(R.string.total_points), receiptPrinter.getReceiptSummaryLabelCols())
                                    + Helper.paddingLeft(String.format("%s", localNF.format(order.getBalancePoints())), receiptPrinter.getReceiptSummaryAmountCols())));
                }

                // Each deposit figure is read in its own try so a failure on one, including a
                // missing summary, leaves that figure at zero while the rest still print; values
                // are printed as whole numbers.
                if (order.isDeposit()) {
                    DepositSummary depositSummary = order.getDepositSummary();

                    int iBeginning = 0, iTopup = 0, iBalance = 0;
                    try {
                        iBeginning = depositSummary.getBeginning();
                    } catch (Exception ex) {

                    }
                    try {
                        iTopup = depositSummary.getTopup();
                    } catch (Exception ex) {

                    }
                    try {
                        iBalance = depositSummary.getBalance();
                    } catch (Exception ex) {

                    }

                    printObjects.add(createPrintText(
                            Helper.paddingRight(context.getString(R.string.beginning_deposit), receiptPrinter.getReceiptSummaryLabelCols())
                                    + Helper.paddingLeft(String.format("%s", localNF.format(iBeginning)), receiptPrinter.getReceiptSummaryAmountCols())));
                    printObjects.add(createPrintText(
                            Helper.paddingRight(context.getString(R.string.topup_deposit), receiptPrinter.getReceiptSummaryLabelCols())
                                    + Helper.paddingLeft(String.format("%s", localNF.format(iTopup)), receiptPrinter.getReceiptSummaryAmountCols())));
                    printObjects.add(createPrintText(
                            Helper.paddingRight(context.getString(R.string.total_deposit), receiptPrinter.getReceiptSummaryLabelCols())
                                    + Helper.paddingLeft(String.format("%s", localNF.format(iBalance)), receiptPrinter.getReceiptSummaryAmountCols())));
                }

                // The server line appears when the store tracks servers or when the server differs
                // from the cashier.
                if (store.isTrackServer() || (order.getServeById() != order.getCashierId())) {
                    printObjects.add(createPrintText("\n" + String.format("%s : %s", context.getString(R.string.served_by), order.getServeByName())));
                }

                // A blank line separates the body from the store footer.
                printObjects.add(createPrintText("\n"));
                printObjects.add(createPrintTextCenter(store.getReceiptFooter()));

            } else {
                // Unpaid orders repeat the item count, notes, points and deposit blocks of the
                // paid section but have no payment lines, inclusive notes, server line or footer.
                if (store.isReceiptPrintNumberItems()) {
                    printObjects.add(createPrintText("\n" + String.format("%s: %s", context.getString(R.string.number_of_items), localNF.format(numberOfItems))));
                }

                if (order.getNotes() != null && order.getNotes().length() > 0) {
                    printObjects.add(createPrintText("\n" + order.getNotes()));
                }

                if (store.isWithLPoint() && order.getCustomerId() > 0 && (order.getBeginningPoints() > 0 || order.getBalancePoints() > 0)) {
                    printObjects.add(createPrintText("\n"
                            + Helper.paddingRight(context.getString(R.string.beginning_points), receiptPrinter.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", localNF.format(order.getBeginningPoints())), receiptPrinter.getReceiptSummaryAmountCols())));
                    printObjects.add(createPrintText(
                            Helper.paddingRight(context.getString(R.string.earned_points), receiptPrinter.getReceiptSummaryLabelCols())
                                    + Helper.paddingLeft(String.format("%s", localNF.format(order.getEarnedPoints())), receiptPrinter.getReceiptSummaryAmountCols())));
                    if (order.getRedeemedPoints() > 0) {
                        printObjects.add(createPrintText(
                                Helper.paddingRight(context.getString(R.string.redeemed_points), receiptPrinter.getReceiptSummaryLabelCols())
                                        + Helper.paddingLeft(String.format("%s", localNF.format(order.getRedeemedPoints())), receiptPrinter.getReceiptSummaryAmountCols())));
                    }
                    printObjects.add(createPrintText(
                            Helper.paddingRight(context.getString(R.string.total_points), receiptPrinter.getReceiptSummaryLabelCols())
                                    + Helper.paddingLeft(String.format("%s", localNF.format(order.getBalancePoints())), receiptPrinter.getReceiptSummaryAmountCols())));
                }

                if (order.isDeposit()) {
                    DepositSummary depositSummary = order.getDepositSummary();

                    int iBeginning = 0, iTopup = 0, iBalance = 0;
                    try {
                        iBeginning = depositSummary.getBeginning();
                    } catch (Exception ex) {

                    }
                    try {
                        iTopup = depositSummary.getTopup();
                    } catch (Exception ex) {

                    }
                    try {
                        iBalance = depositSummary.getBalance();
                    } catch (Exception ex) {

                    }

                    printObjects.add(createPrintText(
                            Helper.paddingRight(context.getString(R.string.beginning_deposit), receiptPrinter.getReceiptSummaryLabelCols())
                                    + Helper.paddingLeft(String.format("%s", localNF.format(iBeginning)), receiptPrinter.getReceiptSummaryAmountCols())));
                    printObjects.add(createPrintText(
                            Helper.paddingRight(context.getString(R.string.topup_deposit), receiptPrinter.getReceiptSummaryLabelCols())
                                    + Helper.paddingLeft(String.format("%s", localNF.format(iTopup)), receiptPrinter.getReceiptSummaryAmountCols())));
                    printObjects.add(createPrintText(
                            Helper.paddingRight(context.getString(R.string.total_deposit), receiptPrinter.getReceiptSummaryLabelCols())
                                    + Helper.paddingLeft(String.format("%s", localNF.format(iBalance)), receiptPrinter.getReceiptSummaryAmountCols())));
                }
            }

            // The list is returned in print order; callers must handle the null that the catch
            // path returns.
            return printObjects;
        } catch (Exception ex) {
            // Any exception while building is logged, its message is shown in a short Toast on the
            // given context, and the method falls through to null.
            ex.printStackTrace();
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * Builds a payment slip: store header, rule, the given QR bitmap, a centered caption and the
     * amount due. Unlike the receipt, the amount is prefixed with the order's currency id rather
     * than its symbol, and no logo is printed.
     */
    public static ArrayList<CLPrintObject>getPaymentQRCodePrintObjects(Context context, Store store, SalesOrder order, Bitmap qrBitmapImageView, String centerText, double finalAmount) {
        String strDashed = "";
        try {
            // The Printer here is used only to size the dashed rule under the header.
            Printer receiptPrinter = new Printer();
            receiptPrinter.setNumberCols(38);

            Calendar c = Calendar.getInstance();
            c.set(1970, 1, 1);
            NumberFormat nf = NumberFormat.getNumberInstance();
            NumberFormat localNF = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat sdfOrderDate = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdfOrderDateShort = new SimpleDateFormat("dd MMM yyyy");

            for (int n = 0; n < receiptPrinter.getNumberCols(); n++) {
                strDashed += "-";
            }

            ArrayList<CLPrintObject> printObjects = new ArrayList<>();

            printObjects.add(createPrintTextCenter(store.getReceiptHeader()));
            printObjects.add(createPrintText(strDashed));

            printObjects.add(createPrintQrBitmap(qrBitmapImageView));

            printObjects.add(createPrintTextCenter(centerText));
            // The amount line reads e.g. "IDR 47,000" when the currency id is "IDR" and
            // finalAmount is 47000.
            printObjects.add(createPrintTextCenter(String.format("%s %s", order.getCurrencyId(), localNF.format(finalAmount))));

            return printObjects;
        } catch (Exception ex) {
            // Failure handling matches the receipt builder: log, short Toast, null.
            ex.printStackTrace();
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Builds the closing-sales report from pre-computed shift rows: logo, store name, title and
     * print time, then one line per row shaped by its flags, and three blank lines at the end.
     */
    public static ArrayList<CLPrintObject> getClosingSalesPrintObjects(Context context, Store store, List<ShiftBalanceListItemDTO> shiftItems) {
        String strDashed = "";

        try {
            Printer receiptPrinter = new Printer();
            receiptPrinter.setNumberCols(38);

            Calendar c = Calendar.getInstance();
            c.set(1970, 1, 1);
            NumberFormat nf = NumberFormat.getNumberInstance();
            NumberFormat localNF = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat sdfOrderDate = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdfOrderDateShort = new SimpleDateFormat("dd MMM yyyy");

            for (int n = 0; n < receiptPrinter.getNumberCols(); n++) {
                strDashed += "-";
            }

            ArrayList<CLPrintObject> printObjects = new ArrayList<>();

            // The logo step is the same as on receipts: width 380, skipped when no bitmap comes
            // back.
            if (receiptPrinter.isWithLogo()) {
                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380);

                if (logoBitmap != null) {
                    printObjects.add(createPrintBitmap(logoBitmap));
                }
            }

            printObjects.add(createPrintTextCenter(store.getName()));
            printObjects.add(createPrintTextCenter(context.getString(R.string.closing_sales)));
            // Both parts of the print-time row are padded on the right, so the time follows ": "
            // directly after the label column.
            printObjects.add(createPrintText(
                    Helper.paddingRight(context.getString(R.string.printed), receiptPrinter.getClosingSalesHeaderLeftCols())
                            + Helper.paddingRight(String.format(": %s", sdfOrderDate.format(new Date())), receiptPrinter.getClosingSalesHeaderRightCols())));

            // Header rows use the wider header columns and right-align their value; other rows use
            // the item columns.
            for (ShiftBalanceListItemDTO item : shiftItems) {
                if (item.isHeader()) {
                    printObjects.add(createPrintText(
                            Helper.paddingRight(item.getTitle(), receiptPrinter.getClosingSalesHeaderLeftCols())
                                    + Helper.paddingLeft(String.format("%s", item.getValue()), receiptPrinter.getClosingSalesHeaderRightCols())));
                } else {
                    // A group row gets a blank line above and a rule below; a summary row gets a
                    // rule above. A row that is both gets blank line, rule, text and rule.
                    if (item.isGroup()) {
                        printObjects.add(createPrintText(" "));
                    }
                    if (item.isSummary()) {
                        printObjects.add(createPrintText(strDashed));
                    }

                    // The with-space flag indents the title by one space, e.g. " Cash" instead of
                    // "Cash".
                    if (item.isWithSpace()) {
                        printObjects.add(createPrintText(
                                Helper.paddingRight(String.format(" %s", item.getTitle()), receiptPrinter.getClosingSalesItemLeftCols())
                                        + Helper.paddingLeft(String.format("%s", item.getValue()), receiptPrinter.getClosingSalesItemRightCols())));
                    } else {
                        printObjects.add(createPrintText(
                                Helper.paddingRight(item.getTitle(), receiptPrinter.getClosingSalesItemLeftCols())
                                        + Helper.paddingLeft(item.getValue(), receiptPrinter.getClosingSalesItemRightCols())));
                    }

                    if (item.isGroup()) {
                        printObjects.add(createPrintText(strDashed));
                    }
                }
            }

            // The three trailing blank lines feed paper past the last printed row.
            printObjects.add(createPrintText("\n"));
            printObjects.add(createPrintText("\n"));
            printObjects.add(createPrintText("\n"));

            return printObjects;
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Builds the product-sold report: logo, store name, title, date or date range, print time,
     * then each product row under its group heading. productGroups supplies the group totals and
     * names; productSales must keep each group's items adjacent, since a heading prints every time
     * the group id changes.
     */
    public static ArrayList<CLPrintObject> getProductSalesPrintObjects(Context context, Store store, List<ProductGroupSalesDTO> productGroups, List<ProductSalesDTO> productSales, Date dateStart, Date dateEnd) {
        String strDashed = "";

        try {
            Printer receiptPrinter = new Printer();

            receiptPrinter.setNumberCols(38);

            Calendar c = Calendar.getInstance();
            c.set(1970, 1, 1);
            NumberFormat nf = NumberFormat.getNumberInstance();
            NumberFormat localNF = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat sdfOrderDate = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdfOrderDateShort = new SimpleDateFormat("dd MMM yyyy");

            for (int n = 0; n < receiptPrinter.getNumberCols(); n++) {
                strDashed += "-";
            }

            ArrayList<CLPrintObject> printObjects = new ArrayList<>();

            if (receiptPrinter.isWithLogo()) {
                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380);

                if (logoBitmap != null) {
                    printObjects.add(createPrintBitmap(logoBitmap));
                }
            }

            printObjects.add(createPrintTextCenter(store.getName()));
            printObjects.add(createPrintTextCenter(context.getString(R.string.product_sold_summary)));

            // Different start and end dates print Start and End rows with date and time; equal
            // dates print a single Date row with the short pattern.
            if (dateStart.equals(dateEnd) == false) {
                printObjects.add(createPrintText(
                        Helper.paddingRight(context.getString(R.string.start), receiptPrinter.getProductSalesHeaderLeftCols())
                                + Helper.paddingRight(String.format(": %s", sdfOrderDate.format(dateStart)), receiptPrinter.getProductSalesHeaderRightCols())));
                printObjects.add(createPrintText(
                        Helper.paddingRight(context.getString(R.string.end), receiptPrinter.getProductSalesHeaderLeftCols())
                                + Helper.paddingRight(String.format(": %s", sdfOrderDate.format(dateEnd)), receiptPrinter.getProductSalesHeaderRightCols())));

            } else {
                printObjects.add(createPrintText(
                        Helper.paddingRight(context.getString(R.string.date), receiptPrinter.getProductSalesHeaderLeftCols())
                                + Helper.paddingRight(String.format(": %s", sdfOrderDateShort.format(dateStart)), receiptPrinter.getProductSalesHeaderRightCols())));
            }

            // Print time uses the current clock, formatted like the range rows.
            printObjects.add(createPrintText(
                    Helper.paddingRight(context.getString(R.string.printed), receiptPrinter.getProductSalesHeaderLeftCols())
                            + Helper.paddingRight(String.format(": %s", sdfOrderDate.format(new Date())), receiptPrinter.getProductSalesHeaderRightCols())));

            // Starting from -3 makes the first item trigger a heading, provided its group id is
            // not -3.
            long productGroupId = -3;
            for (ProductSalesDTO item : productSales) {

                // The new id is remembered even when no group matches it, so an unmatched group
                // simply prints its items without a heading.
                if (item.getProductGroupId() != productGroupId) {
                    productGroupId = item.getProductGroupId();

                    // Linear search for the group; the first match prints its quantity and amount
                    // totals right-aligned over the full width, e.g. "12 / 240,000", then its name
                    // and a rule.
                    for (ProductGroupSalesDTO group : productGroups) {
                        if (group.getId() == productGroupId) {
                            printObjects.add(createPrintText(
                                    Helper.paddingLeft(String.format("%s / %s", localNF.format(group.getTotalQty()), localNF.format(group.getTotalAmount())), receiptPrinter.getNumberCols())));

                            printObjects.add(createPrintText(group.getName()));

                            printObjects.add(createPrintText(strDashed));

                            break;
                        }
                    }
                }

                // Each product row starts with quantity and amount right-aligned, e.g. "3 /
                // 45,000", followed by the name line.
                printObjects.add(createPrintText(
                        Helper.paddingLeft(String.format("%s / %s", localNF.format(item.getQty()), localNF.format(item.getAmount())), receiptPrinter.getNumberCols())));

                // A variant name is joined to the item name with " - " on one line.
                if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                    printObjects.add(createPrintText(
                            String.format("%s - %s", item.getItemName(), item.getItemVariantName())));
                } else {
                    printObjects.add(createPrintText(item.getItemName()));
                }

                // A single-space line separates consecutive products.
                printObjects.add(createPrintText(" "));
            }

            // Three blank lines advance the paper after the last product.
            printObjects.add(createPrintText("\n"));
            printObjects.add(createPrintText("\n"));
            printObjects.add(createPrintText("\n"));

            return printObjects;
        } catch (Exception ex) {
            // On failure the stack trace is logged, the message is shown in a Toast and null is
            // returned.
            ex.printStackTrace();
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return null;
        }
    }

}
