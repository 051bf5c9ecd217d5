package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.ProductExtra;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.qpon.QponPrint;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KassenFunctions {

    /**
     * Alignment and bold are sent as separate chunks and treated as modes that persist. Every
     * centered section ends by switching back to left alignment.
     */
    private static byte[] PRINT_ALIGN_LEFT = new byte[]{0x1B, 0x61, 0x00};
    private static byte[] PRINT_ALIGN_CENTER = new byte[]{0x1B, 0x61, 0x01};
    private static byte[] PRINT_BOLD = new byte[]{0x1B,0x45,0x01};
    private static byte[] PRINT_UNBOLD = new byte[]{0x1B,0x45,0x00};

    /**
     * Builds one receipt as an ordered list of byte chunks: printer commands and text encoded with
     * the platform default charset. The chunks must be sent in list order. Column widths come from
     * the printer settings, and marks in the printer name switch layout variants. With isCheck the
     * receipt shows who served the order instead of the cashier. isOpenDrawer and isReprint decide
     * whether the drawer is opened. qrPaidTitle labels a percentage payment charge.
     */
    public List<byte[]> getDataPrinted(
            Context context,
            Realm realm,
            Store store,
            Printer printer,
            SalesOrder salesOrder,
            boolean isCheck,
            boolean isOpenDrawer,
            boolean isReprint,
            String qrPaidTitle) {

        List<byte[]> imageOutlist = new ArrayList<>();
        List<byte[]> stringOutList = new ArrayList<>();

        // Initialize Printer
        stringOutList.add(new byte[]{0x1B, 0x40});

        Calendar c19700101 = Calendar.getInstance();
        c19700101.set(1970, 1,1);

        NumberFormat currencyFormat = NumberFormat.getNumberInstance();
        // Uses default-locale grouping and at most three fraction digits. For example, 1234567
        // prints as "1,234,567" in an English locale and "1.234.567" in an Indonesian one, and qty
        // 1.23456 prints "1.235".
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        // Month abbreviations follow the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");

        // The border width matches the printer column count. With 32 columns it is 32 dashes.
        String border = "";
        for(int i=0; i<printer.getNumberCols();i++)
            border+="-";

        StringBuilder builder = new StringBuilder();
        try {
            stringOutList.add(PRINT_ALIGN_CENTER);

            if (printer.isWithLogo()) {
                // If the logo cannot be decoded, the exception is caught locally and the receipt
                // continues without it.
                Bitmap logo = Helper.getLogoBitmapForReceipt(context, store.getId(), 380.0);
                if (logo != null) {
                    try {
                        byte[] bytes = Helper.decodeBitmap(logo);
                        stringOutList.add(bytes);
                        stringOutList.add("\r\n".getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (salesOrder.getStatus().equals("X")) {
                stringOutList.add(context.getString(R.string.voided).getBytes());
                stringOutList.add("\r\n".getBytes());
            }

            // a check with a custom title replaces the reprint mark and the receipt header
            if (isCheck && !store.isReceiptCheckTitleNormal()) {
                stringOutList.add(context.getString(R.string.not_receipt).getBytes());
            } else {
                if (isReprint) {
                    stringOutList.add(context.getString(R.string.reprint__).getBytes());
                    stringOutList.add("\r\n".getBytes());
                }

                stringOutList.add(store.getReceiptHeader().getBytes());
            }
            stringOutList.add("\r\n".getBytes());
            stringOutList.add(PRINT_ALIGN_LEFT);

            stringOutList.add("\r\n".getBytes());
            // Computed once and reused for the header remark, the centered block, the QPON payment
            // rule and the bottom queue line.
            String remarkOrder = salesOrder.getRemarkOrder(salesOrder);

            if (isCheck) {
                // [HOT] printers show the order date without the time.
                if (!printer.getName().contains("[HOT]"))
                    builder.append(String.format("%s : %s", context.getString(R.string.time_r), sdf.format(salesOrder.getOrderTime())));
                else
                    builder.append(String.format("%s : %s", context.getString(R.string.time_r), sdf2.format(salesOrder.getOrderTime())));
                builder.append("\n");
                builder.append(String.format("%s : %s", context.getString(R.string.served_by), salesOrder.getServeByName()));
            }
            else {
                if (!printer.getName().contains("[HOT]"))
                    builder.append(String.format("%s : %s", context.getString(R.string.time_r), sdf.format(salesOrder.getOrderTime())));
                else
                    builder.append(String.format("%s : %s", context.getString(R.string.time_r), sdf2.format(salesOrder.getOrderTime())));
                builder.append("\n");
                builder.append(String.format("%s : %s", context.getString(R.string.cashier), salesOrder.getCashierName()));
            }
            builder.append("\r\n");

            // The builder is flushed before every alignment or bold command. Those commands are
            // separate chunks, so text still in the builder would land after the command and take
            // on the wrong style.
            stringOutList.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length()>0) {
                builder.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                builder.append("\r\n");
            }

            if (remarkOrder != null && remarkOrder.length()>0) {
                // Remarks that hold an order-type tag are not printed here. In resto-only mode the
                // centered block below shows them. Outside that mode they are not printed anywhere
                // on the receipt.
                if (!remarkOrder.contains("QPON") && !remarkOrder.contains("DINE-IN") &&
                        !remarkOrder.contains("TAKE-AWAY") && !remarkOrder.contains("DELIVERY") &&
                        !remarkOrder.contains("GOFOOD") &&
                        !remarkOrder.contains("GRABFOOD") &&
                        !remarkOrder.contains("SHOPEEFOOD") &&
                        !remarkOrder.contains("TRAVELOKA-EATS")) {
                    builder.append(String.format("%s", remarkOrder));
                    builder.append("\r\n");
                }
            }

            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length()>0 && !store.isHideOrderNo()) {
                builder.append(String.format("#%s", salesOrder.getOrderNo()));
                builder.append("\r\n");
            }

            builder.append(border);
            builder.append("\n");

            stringOutList.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            if (store.isRestoModeOnly()) {
                // RESTO
                if ((remarkOrder != null &&
                        (remarkOrder.contains("QPON") ||
                                remarkOrder.contains("DINE-IN") ||
                                remarkOrder.contains("TAKE-AWAY") ||
                                remarkOrder.contains("DELIVERY") ||
                                remarkOrder.contains("GOFOOD") ||
                                remarkOrder.contains("GRABFOOD") ||
                                remarkOrder.contains("SHOPEEFOOD") ||
                                remarkOrder.contains("TRAVELOKA-EATS"))) ||
                        (salesOrder.getTableNo() != null && salesOrder.getTableNo().length()>0) ||
                        (store.isWithQueue())) {
                    // The centered line is chosen in this order. A table with a tag remark prints
                    // "remark (table)". A table with a queue number prints "Q No. n (table)". A
                    // table alone prints just the table. Without a table, the queue number is
                    // used, with the tag remark in brackets if there is one. Otherwise the remark
                    // is printed.
                    stringOutList.add(PRINT_ALIGN_CENTER);

                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        if (remarkOrder != null &&
                                (remarkOrder.contains("QPON") ||
                                        remarkOrder.contains("DINE-IN") ||
                                        remarkOrder.contains("TAKE-AWAY") ||
                                        remarkOrder.contains("DELIVERY") ||
                                        remarkOrder.contains("GOFOOD") ||
                                        remarkOrder.contains("GRABFOOD") ||
                                        remarkOrder.contains("SHOPEEFOOD") ||
                                        remarkOrder.contains("TRAVELOKA-EATS"))) {
                            builder.append(String.format("%s (%s)", remarkOrder, salesOrder.getTableNo()));
                        } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length()>0 && !printer.getName().contains("[QB]")) {

                            // [Q*] and [Q2D] use different Helper queue-number functions. Every
                            // other printer uses the plain number. The same choice is repeated in
                            // each queue format below and must stay in step.
                            if (printer.getName().contains("[Q*]"))
                                builder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                            else if (printer.getName().contains("[Q2D]"))
                                builder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                            else
                                builder.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                        } else {
                            builder.append(salesOrder.getTableNo());
                        }
                    } else {
                        if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length()>0 && !printer.getName().contains("[QB]")) {

                            if (remarkOrder != null &&
                                    (remarkOrder.contains("QPON") ||
                                            remarkOrder.contains("DINE-IN") ||
                                            remarkOrder.contains("TAKE-AWAY") ||
                                            remarkOrder.contains("DELIVERY") ||
                                            remarkOrder.contains("GOFOOD") ||
                                            remarkOrder.contains("GRABFOOD") ||
                                            remarkOrder.contains("SHOPEEFOOD") ||
                                            remarkOrder.contains("TRAVELOKA-EATS"))) {
                                if (printer.getName().contains("[Q*]"))
                                    builder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), remarkOrder));
                                else if (printer.getName().contains("[Q2D]"))
                                    builder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), remarkOrder));
                                else
                                    builder.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), remarkOrder));
                            } else {
                                if (printer.getName().contains("[Q*]"))
                                    builder.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                else if (printer.getName().contains("[Q2D]"))
                                    builder.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                else
                                    builder.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                            }
                        } else {
                            // Reached for a tag remark, or for a queue store whose number is empty
                            // or whose printer has [QB].
                            builder.append(remarkOrder);
                        }
                    }

                    builder.append("\n");

                    stringOutList.add(builder.toString().getBytes());
                    builder.delete(0, builder.length());
                    stringOutList.add(PRINT_ALIGN_LEFT);
                }
            }

            double totalqty = 0;

            int i =0;
            // [MOD] printers group items under a centered heading for each cashier who modified
            // them. Other printers use the receipt item list.
            if(printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]")) {

                List<SalesOrderItem> orderItems = salesOrder.getActiveOrderItemsByModifiedBy(salesOrder.getCashiersMod());
                String prevUserId ="";
                for (SalesOrderItem entry : orderItems) {
                    totalqty += entry.getQty();

                    String userCpr = salesOrder.getCashierName(entry);

                    // A heading is printed each time the cashier name differs from the previous
                    // item's. Items of one cashier share a heading only when they are adjacent in
                    // the list. prevUserId starts empty, so a first cashier whose name is empty
                    // gets no heading.
                    boolean isSame = prevUserId.equals(userCpr);
                    if (!isSame)
                        prevUserId = userCpr;

                    if (!isSame) {
                        // Only the first group gets a blank line before its border, separating it
                        // from the header border.
                        if (i==0)
                            builder.append("\n");

                        builder.append(border);
                        builder.append("\n");

                        stringOutList.add(builder.toString().getBytes());
                        builder.delete(0, builder.length());

                        stringOutList.add(PRINT_ALIGN_CENTER);
                        builder.append(prevUserId.toUpperCase());
                        builder.append("\n");

                        stringOutList.add(builder.toString().getBytes());
                        builder.delete(0, builder.length());
                        stringOutList.add(PRINT_ALIGN_LEFT);

                        builder.append(border);
                        builder.append("\n");

                        stringOutList.add(builder.toString().getBytes());
                        builder.delete(0, builder.length());
                    }

                    if (store.isReceiptCompact()) {
                        String itemName = entry.getItemName();
                        if (entry.getItemVariantName() != null && entry.getItemVariantName().length() > 0) {
                            itemName = String.format("%s - %s", entry.getItemName(), entry.getItemVariantName());
                        }
                        if (itemName.length() > printer.getReceiptCompactItemCols()) {
                            // cut at last
                            itemName = itemName.substring(0, printer.getReceiptCompactItemCols()-1);
                        }
                        // The compact row is qty, then name, then amount, each padded to its
                        // configured width.
                        builder.append(Helper.paddingLeft(String.format("%s ", nf.format(entry.getQty())), printer.getReceiptCompactQtyCols()));
                        builder.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                        builder.append(Helper.paddingLeft(nf.format(entry.getAmount()), printer.getReceiptCompactAmountCols()));
                        builder.append("\n");
                    } else {
                        // ITEMS
                        if (entry.getItemVariantName() != null && entry.getItemVariantName().length() > 0)
                            builder.append(String.format("%s\n%s", entry.getItemName(), entry.getItemVariantName()));
                        else
                            builder.append(entry.getItemName());
                        builder.append("\n");

                        if (entry.getSerialNo() != null && entry.getSerialNo().length() > 0) {
                            builder.append(String.format("%s : %s", context.getString(R.string.serial_no), entry.getSerialNo()));
                            builder.append("\n");
                        }

                        // Item notes print for stores not in resto mode, or for resto stores that
                        // enable item notes.
                        if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) && entry.getNotes() != null && entry.getNotes().length() > 0) {
                            builder.append(entry.getNotes());
                            builder.append("\n");
                        }

                        // The standard row is price, "x" and qty, then amount. For example "15,000
                        // x2 30,000", each part padded to its configured width.
                        String priceRow = String.format("%s ", nf.format(entry.getPrice()));
                        String qtyRow = String.format("x%s", nf.format(entry.getQty()));
                        String amountRow = nf.format(entry.getAmount());

                        builder.append(Helper.paddingLeft(priceRow, printer.getReceiptItemPriceCols()));
                        builder.append(Helper.paddingRight(qtyRow, printer.getReceiptItemQtyCols()));
                        builder.append(Helper.paddingLeft(amountRow, printer.getReceiptItemAmountCols()));
                        builder.append("\n");
                    }

                    if (!store.isReceiptHideComboItems()) {
                        if (entry.getOrderItemProducts() != null && entry.getOrderItemProducts().size() > 0) {
                            for (SalesOrderItemProduct p : entry.getOrderItemProducts()) {

                                double additionalPrice = p.getAdditionalPrice(p);
                                // Combo component quantity is line qty × component qty. A line of
                                // 2 combos, each with 3 of a component, prints "6x".
                                String orderItemName = String.format("%sx %s", nf.format(entry.getQty() * p.getQty()), p.getItemName());
                                if (additionalPrice > 0.0) {
                                    orderItemName = String.format("%sx %s (+%s)", nf.format(entry.getQty() * p.getQty()), p.getItemName(), nf.format(additionalPrice));
                                }

                                // A variant name replaces the plain format. The "(+price)" suffix
                                // is added only when the additional price is above zero.
                                if (p.getItemVariantName() != null && p.getItemVariantName().length() > 0 ) {
                                    orderItemName = String.format("%sx %s (%s)", nf.format(entry.getQty() * p.getQty()), p.getItemName(), p.getItemVariantName());
                                    if (additionalPrice > 0.0) {
                                        orderItemName = String.format("%sx %s (%s) (+%s)", nf.format(entry.getQty() * p.getQty()), p.getItemName(), p.getItemVariantName(), nf.format(additionalPrice));
                                    }
                                }

                                builder.append(orderItemName);
                                builder.append("\n");
                            }
                        }
                    }

                    if (entry.getOrderItemAddOns() != null && entry.getOrderItemAddOns().size()>0) {
                        for (SalesOrderItemAddOn ao : entry.getOrderItemAddOns()) {

                            // Add-on quantity scales with the line quantity. Two extras on a line
                            // of 3 print "x6".
                            double qty = ao.getExtraQty(ao) * entry.getQty();
                            builder.append(Helper.paddingLeft(String.format("+%s ", nf.format(ao.getPrice())), printer.getReceiptItemPriceCols()));
                            builder.append(String.format("x%s %s", nf.format(qty), ao.getName()));
                            builder.append("\n");
                        }
                    }

                    // When the discount has a rate, the percentage is appended in brackets after
                    // the amount.
                    if (entry.getDiscountAmount() > 0) {
                        String discName = Helper.getOrderItemDiscountName(entry);
                        if (entry.getDiscountRate() > 0)
                            builder.append(String.format("%s -%s (%s%%)", discName, nf.format(entry.getDiscountAmount()), nf.format(entry.getDiscountPct())));
                        else
                            builder.append(String.format("%s -%s", discName, nf.format(entry.getDiscountAmount())));
                        builder.append("\n");
                    }

                    i++;
                }
            }
            else {
                // The store setting decides whether equal items are merged into one line with
                // summed quantity.
                List<SalesOrderItem> orderItems = salesOrder.getReceiptActiveOrderItemList(store.isReceiptMergeQty());

                for (SalesOrderItem entry : orderItems) {
                    totalqty += entry.getQty();

                    if (store.isReceiptCompact()) {
                        String itemName = entry.getItemName();
                        if (entry.getItemVariantName() != null && entry.getItemVariantName().length() > 0) {
                            itemName = String.format("%s - %s", entry.getItemName(), entry.getItemVariantName());
                        }
                        if (itemName.length() > printer.getReceiptCompactItemCols()) {
                            // cut at last
                            itemName = itemName.substring(0, printer.getReceiptCompactItemCols()-1);
                        }

                        String qtySummary = String.format("%s ", nf.format(entry.getQty()));
                        if (printer.getName().contains("[UOM]")) {
                            String uom = null;
                            // Only product ids above 1 are looked up for a unit.
                            if (entry.getProductId() > 1){
                                Product product = DataAccess.getProduct(realm, entry.getProductId());
                                if (product != null) {
                                    Type type = new TypeToken<ProductExtra>(){}.getType();
                                    // Gson returns null for a null or empty extra, which leaves
                                    // the unit unset. Malformed JSON throws, and the outer catch
                                    // then drops the rest of the receipt.
                                    ProductExtra pExtra = new Gson().fromJson(product.getExtra(), type);
                                    if (pExtra != null && pExtra.getUom() != null && pExtra.getUom().length()>0) {
                                        uom = pExtra.getUom();
                                    }
                                }
                            }

                            if (uom != null && uom.length()>0)
                                qtySummary = String.format("%s %s ", nf.format(entry.getQty()), uom);
                        }

                        builder.append(Helper.paddingLeft(qtySummary, printer.getReceiptCompactQtyCols()));
                        builder.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                        builder.append(Helper.paddingLeft(nf.format(entry.getAmount()), printer.getReceiptCompactAmountCols()));
                        builder.append("\n");
                    } else {
                        // ITEMS
                        if (entry.getItemVariantName() != null && entry.getItemVariantName().length() > 0)
                            builder.append(String.format("%s\n%s", entry.getItemName(), entry.getItemVariantName()));
                        else
                            builder.append(entry.getItemName());
                        builder.append("\n");

                        if (entry.getSerialNo() != null && entry.getSerialNo().length() > 0) {
                            builder.append(String.format("%s : %s", context.getString(R.string.serial_no), entry.getSerialNo()));
                            builder.append("\n");
                        }

                        if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) && entry.getNotes() != null && entry.getNotes().length() > 0) {
                            builder.append(entry.getNotes());
                            builder.append("\n");
                        }

                        String qtyRow = String.format("x%s", nf.format(entry.getQty()));
                        if (printer.getName().contains("[UOM]")) {
                            String uom = null;
                            if (entry.getProductId() > 1){
                                Product product = DataAccess.getProduct(realm, entry.getProductId());
                                if (product != null) {
                                    Type type = new TypeToken<ProductExtra>(){}.getType();
                                    ProductExtra pExtra = new Gson().fromJson(product.getExtra(), type);
                                    if (pExtra != null && pExtra.getUom() != null && pExtra.getUom().length()>0) {
                                        uom = pExtra.getUom();
                                    }
                                }
                            }

                            if (uom != null && uom.length()>0)
                                qtyRow = String.format("x%s %s", nf.format(entry.getQty()), uom);
                        }

                        String priceRow = String.format("%s ", nf.format(entry.getPrice()));
                        String amountRow = nf.format(entry.getAmount());

                        builder.append(Helper.paddingLeft(priceRow, printer.getReceiptItemPriceCols()));
                        builder.append(Helper.paddingRight(qtyRow, printer.getReceiptItemQtyCols()));
                        builder.append(Helper.paddingLeft(amountRow, printer.getReceiptItemAmountCols()));
                        builder.append("\n");
                    }

                    if (!store.isReceiptHideComboItems()) {
                        if (entry.getOrderItemProducts() != null && entry.getOrderItemProducts().size() > 0) {
                            for (SalesOrderItemProduct p : entry.getOrderItemProducts()) {

                                double additionalPrice = p.getAdditionalPrice(p);
                                String orderItemName = String.format("%sx %s", nf.format(entry.getQty() * p.getQty()), p.getItemName());
                                if (additionalPrice > 0.0) {
                                    orderItemName = String.format("%sx %s (+%s)", nf.format(entry.getQty() * p.getQty()), p.getItemName(), nf.format(additionalPrice));
                                }

                                if (p.getItemVariantName() != null && p.getItemVariantName().length() > 0 ) {
                                    orderItemName = String.format("%sx %s (%s)", nf.format(entry.getQty() * p.getQty()), p.getItemName(), p.getItemVariantName());
                                    if (additionalPrice > 0.0) {
                                        orderItemName = String.format("%sx %s (%s) (+%s)", nf.format(entry.getQty() * p.getQty()), p.getItemName(), p.getItemVariantName(), nf.format(additionalPrice));
                                    }
                                }

                                builder.append(orderItemName);
                                builder.append("\n");
                            }
                        }
                    }

                    if (entry.getOrderItemAddOns() != null && entry.getOrderItemAddOns().size()>0) {
                        for (SalesOrderItemAddOn ao : entry.getOrderItemAddOns()) {

                            double qty = ao.getExtraQty(ao) * entry.getQty();
                            builder.append(Helper.paddingLeft(String.format("+%s ", nf.format(ao.getPrice())), printer.getReceiptItemPriceCols()));
                            builder.append(String.format("x%s %s", nf.format(qty), ao.getName()));
                            builder.append("\n");
                        }
                    }

                    if (entry.getDiscountAmount() > 0) {
                        String discName = Helper.getOrderItemDiscountName(entry);
                        if (entry.getDiscountRate() > 0)
                            builder.append(String.format("%s -%s (%s%%)", discName, nf.format(entry.getDiscountAmount()), nf.format(entry.getDiscountPct())));
                        else
                            builder.append(String.format("%s -%s", discName, nf.format(entry.getDiscountAmount())));
                        builder.append("\n");
                    }
                }
            }

            stringOutList.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            builder.append(border);
            builder.append("\n");
            List<QponPrint> qpActive = salesOrder.getCouponAppliedByQpon(context, salesOrder);

            boolean isPrintSummary = false;
            // Any adjustment, coupon or nonzero rounding turns on the summary block. With none of
            // them, the subtotal line is omitted and only the bold total follows the border.
            if (salesOrder.getTaxAmount() > 0 ||
                    salesOrder.getServiceChargeAmount() > 0 ||
                    salesOrder.getDiscountAmount() > 0 ||
                    salesOrder.getShippingCost() > 0 ||
                    salesOrder.getRedeemedAmount() > 0 ||
                    salesOrder.getPaymentChargeAmount() > 0 ||
                    salesOrder.getRoundedAmount() != 0 ||
                    (qpActive != null && qpActive.size()>0)) {

                isPrintSummary = true;
            }

            // set when any summary line besides the subtotal is printed
            boolean hasSummaryLines = false;
            if (isPrintSummary) {

                builder.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
                builder.append(Helper.paddingLeft(nf.format(salesOrder.getOrderAmount()), printer.getReceiptSummaryAmountCols()));
                builder.append("\n");

                if (salesOrder.getDiscountAmount() > 0) {
                    if (salesOrder.getDiscountName() != null && salesOrder.getDiscountName().length()>0)
                        builder.append(Helper.paddingRight(salesOrder.getDiscountName(), printer.getReceiptSummaryLabelCols()));
                    else {
                        if (salesOrder.getDiscountPct() > 0)
                            builder.append(Helper.paddingRight(String.format("Disc. %s%%", nf.format(salesOrder.getDiscountPct())), printer.getReceiptSummaryLabelCols()));
                        else
                            builder.append(Helper.paddingRight(String.format("Disc. "), printer.getReceiptSummaryLabelCols()));

                    }
                    builder.append(Helper.paddingLeft(String.format("-%s", nf.format(salesOrder.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    hasSummaryLines = true;
                }

                if (qpActive != null && qpActive.size()>0) {
                    for (QponPrint qp : qpActive) {
                        builder.append(Helper.paddingRight(qp.getCouponName(), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("-%s", nf.format(qp.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");
                    }

                    // A blank line follows the coupon list.
                    builder.append("\n");
                    hasSummaryLines = true;
                }

                // Service charge that is already included in prices is left out here. It is noted
                // after the payment lines instead.
                if (!store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() > 0) {
                    // [HT] and [HTS%] printers drop the percentage from the label. The same
                    // applies to the tax line below.
                    if (!printer.getName().contains("[HT]") && !printer.getName().contains("[HTS%]")) {
                        builder.append(Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), nf.format(salesOrder.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
                    } else {
                        builder.append(Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
                    }
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    hasSummaryLines = true;
                }

                if (salesOrder.getShippingCost() > 0) {
                    builder.append(Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getShippingCost())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    hasSummaryLines = true;
                }
                if (salesOrder.getTaxAmount() > 0) {
                    if (!printer.getName().contains("[HT]") && !printer.getName().contains("[HTS%]")) {
                        builder.append(Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), nf.format(salesOrder.getTaxPct())), printer.getReceiptSummaryLabelCols()));
                    } else {
                        builder.append(Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
                    }
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getTaxAmount())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    hasSummaryLines = true;
                }

                if (salesOrder.getRedeemedAmount() > 0) {
                    builder.append(Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), nf.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("-%s", nf.format(salesOrder.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    hasSummaryLines = true;
                }

                // A flat payment charge (rate 0) prints here. A percentage charge (rate above 0)
                // prints after rounding, under qrPaidTitle. So each charge appears once.
                if (salesOrder.getPaymentChargeRate()==0 && salesOrder.getPaymentChargeAmount() > 0) {
                    builder.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    hasSummaryLines = true;
                }

                // The online transaction fee uses the same label and prints only when there is no
                // payment charge, so the two never appear together.
                if (salesOrder.getPaymentChargeAmount()==0){
                    double serviceCharge = salesOrder.getOnlineTransFeeAmount();
                    if (serviceCharge > 0) {
                        builder.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("%s", nf.format(serviceCharge)), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");
                        hasSummaryLines = true;
                    }
                }

                if (salesOrder.getRoundedAmount() != 0) {
                    builder.append(Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols()));
                    // The rounding amount prints with its sign flipped. A rounded amount of 200
                    // prints as -200.
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getRoundedAmount()*-1.0)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    hasSummaryLines = true;
                }

                if (salesOrder.getPaymentChargeRate()>0){
                    if (salesOrder.getPaymentChargeAmount() > 0) {
                        builder.append(Helper.paddingRight(String.format("%s %s%%", qrPaidTitle, salesOrder.getPaymentChargePct()), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");
                        hasSummaryLines = true;
                    }
                }
            }

            if (hasSummaryLines) {
                // This border separates the summary from the total only when an inclusive tax or
                // inclusive service-charge note will follow later. The same conditions are checked
                // again below.
                if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) {
                    builder.append(border);
                    builder.append("\n");
                } else {
                    if (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {
                        builder.append(border);
                        builder.append("\n");
                    }
                }
            }

            // TOTAL
            stringOutList.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            stringOutList.add(PRINT_BOLD);
            builder.append(Helper.paddingRight(context.getString(R.string.total), printer.getReceiptSummaryLabelCols()));
            // The total is the only line between the bold and unbold commands. It is flushed
            // before unbold so it prints bold.
            builder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(salesOrder.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
            builder.append("\n");

            stringOutList.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            stringOutList.add(PRINT_UNBOLD);

            boolean isPaymentMethod = false;
            // With a QPON remark, the payment section appears only once the order is paid. Any
            // other order shows it whenever a payment mode is set. Without it, the footer, change,
            // points and deposit lines are never printed.
            if (remarkOrder != null && remarkOrder.contains("QPON")) {
                if (salesOrder.getPaymentModeId() > 0 && salesOrder.isPaid()) {
                    isPaymentMethod = true;
                }
            }else if (salesOrder.getPaymentModeId() > 0) {
                isPaymentMethod = true;
            }

            if (isPaymentMethod) {

                if (salesOrder.getGrabFundPromo()>0){
                    builder.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getGrabFundPromo()*-1)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                }

                builder.append(Helper.paddingRight(salesOrder.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));

                double payAmount = salesOrder.getPaymentAmount();
                // With payment mode 1 and no second payment, the tendered amount is shown rather
                // than the payment amount.
                if (salesOrder.getPaymentModeId() == 1) {
                    if (salesOrder.getPaymentModeId2() == 0)
                        payAmount = salesOrder.getTenderedAmount();
                }

                // Payment modes 16 and 17 show the shipping cost added to the amount paid.
                if (salesOrder.getPaymentModeId()==16 || salesOrder.getPaymentModeId() == 17) {
                    if (salesOrder.getShippingCost() >= 0.0) {
                        payAmount = payAmount + salesOrder.getShippingCost();
                    }
                }

                // subtract the Grab promo unless that makes the amount negative
                double payAmountTerminal = payAmount - salesOrder.getGrabFundPromo();
                if (payAmountTerminal >= 0.0)
                    payAmount = payAmountTerminal;

                builder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(payAmount)), printer.getReceiptSummaryAmountCols()));
                builder.append("\n");

                if (salesOrder.getPaymentRef() != null && salesOrder.getPaymentRef().length()>0) {
                    builder.append(String.format("Ref : %s", salesOrder.getPaymentRef()));
                    builder.append("\n");
                }
            }else {
                if (store.isReceiptPrintNumberItems()) {
                    String numberOfItems = String.format("%s: %s", context.getString(R.string.number_of_items), nf.format(totalqty));
                    builder.append("\n");
                    builder.append(numberOfItems);
                    builder.append("\n");
                }

                if (salesOrder.getNotes() != null && salesOrder.getNotes().length()>0) {
                    builder.append("\n");
                    builder.append(salesOrder.getNotes());
                    builder.append("\n");
                }

                if (store.isShowCollect()) {
                    String collectTime = salesOrder.getCollectionInfo(context);
                    if (collectTime != null && collectTime.length()>0) {
                        builder.append("\n");
                        builder.append(collectTime);
                    }
                }

                if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length()>0) {
                    builder.append("\n");
                    builder.append(String.format("%s :", context.getString(R.string.shipping_to)));

                    String shippingTo = salesOrder.getShippingTo();
                    if (shippingTo != null && salesOrder.getShippingTo().length()>0) {
                        builder.append("\n");
                        if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length()>0){
                            builder.append(String.format("%s (%s)", salesOrder.getShippingTo(), salesOrder.getShippingPhone()));
                        }else{
                            builder.append(String.format("%s", salesOrder.getShippingTo()));
                        }
                    }

                    builder.append("\n");
                    builder.append(String.format("%s", salesOrder.getShippingAddress()));

                    if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length()>0){
                        builder.append("\n");
                        builder.append(String.format("%s", salesOrder.getShippingSubdistrictName()));
                    }

                    if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length()>0){
                        builder.append("\n");
                        builder.append(String.format("%s", salesOrder.getShippingCityName()));
                    }
                    if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length()>0){
                        builder.append(String.format(" %s", salesOrder.getShippingPostalCode()));
                    }

                    builder.append("\n");
                }

                // The chunk and its extra line break are added only when at least one of the lines
                // above was produced.
                if (builder.length() > 0) {
                    stringOutList.add(builder.toString().getBytes());
                    builder.delete(0, builder.length());
                    stringOutList.add("\r\n".getBytes());
                }
            }

            if (isPaymentMethod) {

                if (!printer.getName().contains("[HJT]")) {
                    // A due date at or before this cutoff is treated as unset and not printed.
                    if (salesOrder.getPaymentDueDate() != null &&
                            salesOrder.getPaymentDueDate().after(c19700101.getTime())) {
                        builder.append(String.format("%s : %s", context.getString(R.string.payment_due_date), sdf2.format(salesOrder.getPaymentDueDate())));
                        builder.append("\n");
                    }
                }

                if (salesOrder.getPaymentModeId2() > 0) {
                    double payAmount2 = salesOrder.getPaymentAmount2();
                    // A second payment in mode 1 shows the amount of the dual payment instead of
                    // payment amount 2.
                    if (salesOrder.getPaymentModeId2() == 1) {
                        payAmount2 = salesOrder.getAmountDualPayment2();
                    }

                    builder.append(Helper.paddingRight(salesOrder.getPaymentModeName2(), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(payAmount2)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");

                    if (salesOrder.getPaymentRef2() != null && salesOrder.getPaymentRef2().length()>0) {
                        builder.append(String.format("Ref : %s", salesOrder.getPaymentRef2()));
                        builder.append("\n");
                    }
                }

                if (salesOrder.getCreditPaymentAmount() > 0) {
                    List<CreditPayment> creditPayments = salesOrder.getCreditPayments();
                    for (CreditPayment creditPayment : creditPayments) {
                        builder.append(Helper.paddingRight(creditPayment.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(creditPayment.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");
                        builder.append(String.format("%s : %s", context.getString(R.string.payment_date), sdf2.format(creditPayment.getPaymentDate())));
                        builder.append("\n");
                    }

                    // Example: a total of 100,000 with 30,000 paid in credit payments shows 70,000
                    // outstanding.
                    double outstandingAmount = salesOrder.getTotalAmount()-salesOrder.getCreditPaymentAmount();
                    builder.append(Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(outstandingAmount)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                }

                if (salesOrder.getChangeAmount() > 0) {
                    builder.append(Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(salesOrder.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                }

                stringOutList.add(builder.toString().getBytes());
                builder.delete(0, builder.length());

                if (!printer.getName().contains("[HTD]")) {
                    // Inclusive tax means prices include tax, the order has no separate tax
                    // amount, and the store tax percent is above zero. Printers with [HTD] skip
                    // the DPP line.
                    if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) {
                        builder.append(border);
                        builder.append("\n");

                        double dpp = salesOrder.getDPPTaxAmount(store);
                        builder.append(Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), nf.format(dpp)), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");

                        stringOutList.add(builder.toString().getBytes());
                        builder.delete(0, builder.length());
                    }
                }

                if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) {

                    // Deposits print no inclusive tax line even when the conditions hold.
                    if (salesOrder.isDeposit()) {
                        // deposits print no inclusive tax line
                    } else {
                        builder.append("\n");
                        // [HT] and [HTS%] printers show only the tax name, without the percentage
                        // and amount.
                        if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                            builder.append(String.format("%s %s",
                                    context.getString(R.string.inclusive),
                                    store.getTaxName()));
                        } else {
                            builder.append(String.format("%s %s %s%% (%s %s)",
                                    context.getString(R.string.inclusive),
                                    store.getTaxName(),
                                    nf.format(store.getTaxPercent()),
                                    salesOrder.getCurrencySymbol(),
                                    nf.format(salesOrder.getInclusiveTaxAmount(store))));
                        }
                        builder.append("\n");
                    }
                }

                // An included service charge is noted here because the summary above lists service
                // charge only when it is not included in prices.
                if (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {
                    if (!store.isPriceTaxIncluded()) {
                        builder.append("\n");
                    }

                    String serviceChargeLabel = String.format("%s %s", context.getString(R.string.incl), context.getString(R.string.service_charge));
                    String label = String.format("%s %s%% (%s %s)",
                            serviceChargeLabel,
                            nf.format(salesOrder.getServiceChargePct()),
                            salesOrder.getCurrencySymbol(),
                            nf.format(salesOrder.getServiceChargeAmount()));
                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        label = String.format("%s (%s %s)",
                                serviceChargeLabel,
                                salesOrder.getCurrencySymbol(),
                                nf.format(salesOrder.getServiceChargeAmount()));
                    }

                    builder.append(label);

                    builder.append("\n");
                }

                if (store.isReceiptPrintNumberItems()) {
                    String numberOfItems = String.format("%s: %s", context.getString(R.string.number_of_items), nf.format(totalqty));
                    builder.append("\n");
                    builder.append(numberOfItems);
                    builder.append("\n");
                }

                if (salesOrder.getNotes() != null && salesOrder.getNotes().length()>0) {
                    builder.append("\n");
                    builder.append(salesOrder.getNotes());
                    builder.append("\n");
                }

                if (store.isShowCollect()) {
                    String collectTime = salesOrder.getCollectionInfo(context);
                    if (collectTime != null && collectTime.length()>0) {
                        builder.append("\n");
                        builder.append(collectTime);
                    }
                }

                if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length()>0) {
                    builder.append("\n");
                    builder.append(String.format("%s :", context.getString(R.string.shipping_to)));
                    String shippingTo = salesOrder.getShippingTo();
                    if (shippingTo != null && salesOrder.getShippingTo().length()>0) {
                        builder.append("\n");
                        if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length()>0){
                            builder.append(String.format("%s (%s)", salesOrder.getShippingTo(), salesOrder.getShippingPhone()));
                        }else{
                            builder.append(String.format("%s", salesOrder.getShippingTo()));
                        }
                    }
                    builder.append("\n");
                    builder.append(String.format("%s", salesOrder.getShippingAddress()));

                    if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length()>0){
                        builder.append("\n");
                        builder.append(String.format("%s", salesOrder.getShippingSubdistrictName()));
                    }

                    if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length()>0){
                        builder.append("\n");
                        builder.append(String.format("%s", salesOrder.getShippingCityName()));
                    }
                    if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length()>0){
                        builder.append(String.format(" %s", salesOrder.getShippingPostalCode()));
                    }

                    builder.append("\n");
                }

                // Points are shown only for a store with points, a customer id above zero, and
                // some beginning or balance points.
                if (store.isWithLPoint() && salesOrder.getCustomerId() > 0 && (salesOrder.getBeginningPoints()>0 || salesOrder.getBalancePoints()>0)) {
                    builder.append("\n");
                    builder.append(Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    builder.append(Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");

                    if (salesOrder.getRedeemedPoints()>0){
                        builder.append(Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols()));
                        builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryAmountCols()));
                        builder.append("\n");
                    }

                    builder.append(Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(salesOrder.getBalancePoints())), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                }

                if (salesOrder.isDeposit()) {
                    DepositSummary depositSummary = salesOrder.getDepositSummary();
                    // Each field is read in its own try, so any read that fails prints 0 for that
                    // row. With no summary, all three print 0.
                    int depositBeginning = 0;
                    int depositTopup = 0;
                    int depositBalance = 0;

                    try {
                        depositBeginning = depositSummary.getBeginning();
                    } catch (Exception ex) {
                    }
                    try {
                        depositTopup = depositSummary.getTopup();
                    } catch (Exception ex) {
                    }
                    try {
                        depositBalance = depositSummary.getBalance();
                    } catch (Exception ex) {
                    }

                    builder.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(depositBeginning)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    builder.append(Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(depositTopup)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    builder.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(depositBalance)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                }

                // Paying by the "Deposit" mode prints the redeemed row, filled from the same
                // top-up value.
                if (salesOrder.getPaymentModeName().equals("Deposit")) {
                    DepositSummary depositSummary = salesOrder.getDepositSummary();
                    int depositBeginning = 0;
                    int depositTopup = 0;
                    int depositBalance = 0;

                    try {
                        depositBeginning = depositSummary.getBeginning();
                    } catch (Exception ex) {
                    }
                    try {
                        depositTopup = depositSummary.getTopup();
                    } catch (Exception ex) {
                    }
                    try {
                        depositBalance = depositSummary.getBalance();
                    } catch (Exception ex) {
                    }

                    builder.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(depositBeginning)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    builder.append(Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(depositTopup)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                    builder.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", nf.format(depositBalance)), printer.getReceiptSummaryAmountCols()));
                    builder.append("\n");
                }

                // Served-by is printed when the store tracks servers, or when the server is not
                // the cashier.
                if (store.isTrackServer() || salesOrder.getServeById() != salesOrder.getCashierId()) {
                    builder.append("\n");
                    builder.append(String.format("%s : %s", context.getString(R.string.served_by), salesOrder.getServeByName()));
                    builder.append("\n");
                }

                stringOutList.add(builder.toString().getBytes());
                builder.delete(0, builder.length());

                stringOutList.add("\r\n".getBytes());

                // [QB] printers in resto-only mode print the queue number here, between the
                // details and the footer, with its number on its own line.
                if (printer.getName().contains("[QB]") && store.isRestoModeOnly()) {
                    // RESTO
                    if ((remarkOrder != null &&
                            (remarkOrder.contains("QPON") ||
                                    remarkOrder.contains("DINE-IN") ||
                                    remarkOrder.contains("TAKE-AWAY") ||
                                    remarkOrder.contains("DELIVERY") ||
                                    remarkOrder.contains("GOFOOD") ||
                                    remarkOrder.contains("GRABFOOD") ||
                                    remarkOrder.contains("SHOPEEFOOD") ||
                                    remarkOrder.contains("TRAVELOKA-EATS"))) ||
                            (salesOrder.getTableNo() != null && salesOrder.getTableNo().length()>0) ||
                            store.isWithQueue()) {

                        stringOutList.add(PRINT_ALIGN_CENTER);
                        if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                            if (remarkOrder == null ||
                                    !(remarkOrder.contains("QPON") &&
                                            remarkOrder.contains("DINE-IN") &&
                                            remarkOrder.contains("TAKE-AWAY") &&
                                            remarkOrder.contains("DELIVERY") &&
                                            remarkOrder.contains("GOFOOD") &&
                                            remarkOrder.contains("GRABFOOD") &&
                                            remarkOrder.contains("SHOPEEFOOD") &&
                                            remarkOrder.contains("TRAVELOKA-EATS"))) {
                                // Only the queue number is printed here. A table without a queue
                                // number leaves this centered block empty apart from the blank
                                // lines.
                                if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length()>0) {
                                    if (printer.getName().contains("[Q*]"))
                                        builder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                                    else if (printer.getName().contains("[Q2D]"))
                                        builder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                                    else
                                        builder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                                }
                            }
                        } else {
                            if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length()>0) {
                                if (remarkOrder != null &&
                                        (remarkOrder.contains("QPON") ||
                                                remarkOrder.contains("DINE-IN") ||
                                                remarkOrder.contains("TAKE-AWAY") ||
                                                remarkOrder.contains("DELIVERY") ||
                                                remarkOrder.contains("GOFOOD") ||
                                                remarkOrder.contains("GRABFOOD") ||
                                                remarkOrder.contains("SHOPEEFOOD") ||
                                                remarkOrder.contains("TRAVELOKA-EATS"))) {
                                    if (printer.getName().contains("[Q*]"))
                                        builder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), remarkOrder));
                                    else if (printer.getName().contains("[Q2D]"))
                                        builder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), remarkOrder));
                                    else
                                        builder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), remarkOrder));
                                } else {
                                    if (printer.getName().contains("[Q*]"))
                                        builder.append(String.format("Q No.\n%s", Helper.getQueueNoMasking(store, salesOrder)));
                                    else if (printer.getName().contains("[Q2D]"))
                                        builder.append(String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                    else
                                        builder.append(String.format("Q No.\n%s", Helper.getQueueNo(store, salesOrder)));
                                }
                            }
                        }
                        builder.append("\n");
                        builder.append("\n");
                        stringOutList.add(builder.toString().getBytes());
                        builder.delete(0, builder.length());
                        stringOutList.add(PRINT_ALIGN_LEFT);
                    }
                }

                stringOutList.add(PRINT_ALIGN_CENTER);
                // The footer is printed only when the payment section was printed.
                stringOutList.add(store.getReceiptFooter().getBytes());
                stringOutList.add("\r\n".getBytes());
            }

            // [PPT] printers add the current device time of printing, not the order time.
            if (printer.getName().contains("[PPT]")) {
                stringOutList.add(PRINT_ALIGN_LEFT);

                builder.append("\n");
                builder.append(String.format("%s: %s", context.getString(R.string.printed_), formatter.format(new Date())));
                builder.append("\n");

                stringOutList.add(builder.toString().getBytes());
                builder.delete(0, builder.length());
                stringOutList.add("\r\n".getBytes());
            }

            // Feed paper
            stringOutList.add("\n\n\n".getBytes());

            // Open Cash Drawer
            if (printer.getSeriesName().equals("XA-921")){

                // The drawer is opened only for the XA-921 series, and only when either payment
                // slot uses mode 1 with a positive amount. On a reprint it opens unless the store
                // disables that.
                if ((salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentAmount() > 0) ||
                        (salesOrder.getPaymentModeId2() == 1 && salesOrder.getPaymentAmount2() > 0)) {

                    if (isOpenDrawer) {
                        if (!isReprint || !store.isDisableReprintOpenDrawer()) {
                            openCashDrawerPin2();
                        }
                    }
                }
            }

        } catch(Exception ex) {
            ex.printStackTrace();
        }

        // Appended outside the try, so the feed and cut are sent even after a failure.
        stringOutList.add("\n\n".getBytes());
        // Cut paper
        stringOutList.add(new byte[]{ 0x1D, 'V', 0 });

        return stringOutList;
    }
}
