package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;

import io.realm.RealmList;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import tspl.HPRTPrinterHelper;

public class BluePrintFunctions {

    /**
     * Prints one order ticket on a TSPL label printer through HPRTPrinterHelper. All text is first
     * collected into separate line lists. Their sizes set the print area height, and then each
     * line is placed at an absolute position. Returns false without printing when the port is
     * closed, the status is non-zero, or any exception is thrown. Returns true only after Print
     * has been sent.
     */
    private static boolean printReceiptGroupData(
            Context context,
            int deviceType,
            Store store,
            User servedBy,
            Printer printer,
            SalesOrder salesOrder,
            boolean additionals,
            boolean cancelled,
            boolean reprint
    ) {
        boolean isOpened = HPRTPrinterHelper.IsOpened();
        if (isOpened == false) {
            return false;
        }

        int st = HPRTPrinterHelper.getPrinterStatus();
        if (st != 0) {
            return false;
        }

        try {
            NumberFormat nf = NumberFormat.getNumberInstance();

            // Clears the printer's image buffer, so nothing left from an earlier job is drawn on
            // this ticket.
            HPRTPrinterHelper.CLS();

            Calendar c = Calendar.getInstance();
            c.set(1970, 1, 1);

            nf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateFormatJustIn = new SimpleDateFormat("dd MMM yyyy");

            // A full-width rule with one dash per printer column, used around the item heading.
            // shortLine is a fixed 20 dashes used inside the item sections.
            String lines = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                lines = lines + "-";
            }

            String shortLine = "";
            for (int i = 0; i < 20; i++) {
                shortLine = shortLine + "-";
            }

            ArrayList<String> listLinesHeader = new ArrayList<>();
            // Each "\n" entry still takes one 30-dot row and 5 units of area height, so it works
            // as a blank spacer line.
            listLinesHeader.add("\n");

            int logoHeight = 0;
            if (printer.isWithLogo()) {
                Bitmap logo = Helper.getLogoBitmap(context, store.getId());

                if (logo != null) {
                    // logoHeight is set before drawing, so the text below still leaves room for
                    // the logo even if printImage throws.
                    logoHeight = logo.getHeight();

                    try {
                        // The logo's pixel size is divided by 8 for this first area. For example,
                        // a 400 x 160 logo gives "50" x "20". The area is set again later from the
                        // full line count.
                        HPRTPrinterHelper.printAreaSize(
                                String.valueOf(logo.getWidth() / 8),
                                String.valueOf(logo.getHeight() / 8)
                        );
                        // The logo is drawn at the origin. Every text line is later shifted down
                        // by logoHeight + 40 so it lands below the image.
                        HPRTPrinterHelper.printImage("0", "0", logo, true, false, 0);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            HPRTPrinterHelper.Bold(1);

            if (printer.isForCashier()) {
                listLinesHeader.add("* BACKUP PRINTER *");
            }
            // Tags inside the printer name act as per-printer switches: [PN], [KBS], [QB], [Q*],
            // [Q2D] and [UPN]. With [PN], the name itself, minus the tag, is printed as a header
            // line.
            if (printer.getName().contains("[PN]")) {
                listLinesHeader.add(printer.getName().replace("[PN]", ""));
            }
            if (additionals) {
                listLinesHeader.add(context.getString(R.string.additionals));
            } else {
                // additionals takes precedence over cancellation for the header. Status "X" only
                // changes the header; which items are listed below depends on the cancelled
                // argument alone.
                if (cancelled || salesOrder.getStatus().equals("X")) {
                    listLinesHeader.add(context.getString(R.string.cancelled));
                }
                else {
                    // The "(R)" marker is added only to the new-order header, not to additionals
                    // or cancelled tickets.
                    if (reprint) {
                        listLinesHeader.add(String.format(
                                "%s (R)",
                                context.getString(R.string.new_order)
                        ));
                    } else {
                        listLinesHeader.add(context.getString(R.string.new_order));
                    }
                }
            }

            HPRTPrinterHelper.Bold(0);

            listLinesHeader.add("\n");
            listLinesHeader.add(store.getName());
            listLinesHeader.add("\n");

            // remarkOrder may be null, so every use below checks for null before calling contains
            // or equals.
            String remarkOrder = salesOrder.getRemarkOrder(salesOrder);

            ArrayList<String> listLinesOrder = new ArrayList<>();
            listLinesOrder.add("\n");
            // Two-column rows: the left text is padded on the right to the header's left column
            // width, and the right text is padded on the left to the right column width.
            listLinesOrder.add(Helper.paddingRight(
                    context.getString(R.string.order_time),
                    printer.getReceiptHeaderLeftCols()
            ) + Helper.paddingLeft(
                    context.getString(R.string.served_by),
                    printer.getReceiptHeaderRightCols()
            ) + "\n");

            // The order's own server name is the default. Only [KBS] printers replace it with the
            // passed user, and only when that user has a non-empty name.
            String servedByName = salesOrder.getServeByName();
            if (
                printer.getName().contains("[KBS]") &&
                servedBy != null &&
                servedBy.getName() != null &&
                servedBy.getName().length() > 0
            ) {
                servedByName = servedBy.getName();
            }

            listLinesOrder.add(Helper.paddingRight(
                    dateFormat.format(salesOrder.getOrderTime()),
                    printer.getReceiptHeaderLeftCols()
            ) + Helper.paddingLeft(
                    servedByName,
                    printer.getReceiptHeaderRightCols()
            ) + "\n");
            listLinesOrder.add("\n");
            if (salesOrder.getCustomerName() != null &&
                    salesOrder.getCustomerName().length() > 0) {
                listLinesOrder.add(String.format(
                        "%s : %s",
                        context.getString(R.string.customer),
                        salesOrder.getCustomerName()
                ));
            }
            // The left column is padded even without an order number, so the guest count or remark
            // still lines up in the right column.
            StringBuilder str = new StringBuilder();
            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0) {
                String orderNo = String.format(
                        "#%s",
                        salesOrder.getOrderNo()
                );
                str.append(Helper.paddingRight(
                    orderNo,
                    printer.getReceiptHeaderLeftCols()
                ));
            } else {
                str.append(Helper.paddingRight(
                    "",
                    printer.getReceiptHeaderLeftCols()
                ));
            }
            // In resto mode a guest count takes the right column ahead of the remark. A remark is
            // shown here only when it holds none of the order-type keywords, because those are
            // printed in the queue block instead.
            if (
                store.isRestoMode() &&
                salesOrder.getTotalGuest() > 0
            ) {
                String guest = String.format(
                    "%d %s",
                    salesOrder.getTotalGuest(),
                    context.getString(R.string.guest)
                );
                str.append(Helper.paddingLeft(
                    guest,
                    printer.getReceiptHeaderRightCols()
                ));
            } else if (
                remarkOrder != null &&
                remarkOrder.length() > 0 &&
                !(
                    remarkOrder.contains("QPON") ||
                    remarkOrder.contains("DINE-IN") ||
                    remarkOrder.contains("TAKE-AWAY") ||
                    remarkOrder.contains("DELIVERY") ||
                    remarkOrder.contains("GOFOOD") ||
                    remarkOrder.contains("GRABFOOD") ||
                    remarkOrder.contains("SHOPEEFOOD") ||
                    remarkOrder.contains("TRAVELOKA-EATS")
                )
            ) {
                str.append(Helper.paddingLeft(
                    remarkOrder,
                    printer.getReceiptHeaderRightCols()
                ));
            }
            listLinesOrder.add(str.toString());
            listLinesOrder.add(lines);
            listLinesOrder.add(context.getString(R.string.item));
            listLinesOrder.add(lines);

            if (!store.isPrintKitchenNormalFont()) {
                HPRTPrinterHelper.Bold(1);
            }

            // In resto mode, an order whose remark is exactly "DINE-IN" is split in two: index 0
            // holds the dine-in items and index 1 the take-away items. takeAwaySalesOrderItems
            // stays null in every other case, and the take-away section is then skipped.
            RealmList<SalesOrderItem> salesOrderItems = null;
            RealmList<SalesOrderItem> takeAwaySalesOrderItems = null;
            if (additionals) {
                if (
                    store.isRestoMode() &&
                    remarkOrder != null &&
                    remarkOrder.equals("DINE-IN")
                ) {
                    List<RealmList<SalesOrderItem>> additionalOrderItemListDineIn = salesOrder.getAdditionalOrderItemListDineInTakeAway();
                    salesOrderItems = additionalOrderItemListDineIn.get(0);
                    takeAwaySalesOrderItems = additionalOrderItemListDineIn.get(1);
                } else {
                    // A managed Realm object reads its additional items directly. An object not
                    // managed by Realm goes through the NotManaged variant.
                    if (salesOrder.isManaged()) {
                        salesOrderItems = salesOrder.getAdditionalOrderItemList();
                    } else {
                        salesOrderItems = salesOrder.getAdditionalOrderItemListNotManaged(salesOrder);
                    }
                }
            } else {
                if (cancelled) {
                    if (
                        store.isRestoMode() &&
                        remarkOrder != null &&
                        remarkOrder.equals("DINE-IN")
                    ) {
                        List<RealmList<SalesOrderItem>> cancelledOrderItemListDineIn = salesOrder.getCancelledOrderItemListDineInTakeAway();
                        salesOrderItems = cancelledOrderItemListDineIn.get(0);
                        takeAwaySalesOrderItems = cancelledOrderItemListDineIn.get(1);
                    } else {
                        salesOrderItems = salesOrder.getCancelledOrderItemList();
                    }
                } else {
                    if (
                        store.isRestoMode() &&
                        remarkOrder != null &&
                        remarkOrder.equals("DINE-IN")
                    ) {
                        List<RealmList<SalesOrderItem>> activeOrderItemListDineIn = salesOrder.getActiveOrderItemListDineInTakeAway();
                        salesOrderItems = activeOrderItemListDineIn.get(0);
                        takeAwaySalesOrderItems = activeOrderItemListDineIn.get(1);
                    } else {
                        salesOrderItems = salesOrder.getActiveOrderItemList();
                    }
                }
            }

            ArrayList<String> listLinesOrderQueue = new ArrayList<>();
            ArrayList<String> listLinesOrderItem = new ArrayList<>();
            if (salesOrderItems.size() > 0) {
                // The queue/table block is printed only in resto mode, and only when the remark
                // holds an order-type keyword, a table number is set, or the store uses queues.
                if (
                    store.isRestoMode() &&
                    (
                        (
                            remarkOrder != null &&
                            (
                                remarkOrder.contains("QPON") ||
                                remarkOrder.contains("DINE-IN") ||
                                remarkOrder.contains("TAKE-AWAY") ||
                                remarkOrder.contains("DELIVERY") ||
                                remarkOrder.contains("GOFOOD") ||
                                remarkOrder.contains("GRABFOOD") ||
                                remarkOrder.contains("SHOPEEFOOD") ||
                                remarkOrder.contains("TRAVELOKA-EATS")
                            )
                        ) ||
                        (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) ||
                        store.isWithQueue()
                    )
                ) {
                    // With both a table and an order-type remark, the first line reads "REMARK
                    // (table)". The queue number gets a separate bold line only on [QB] printers.
                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        if (
                            remarkOrder != null &&
                            (
                                remarkOrder.contains("QPON") ||
                                remarkOrder.contains("DINE-IN") ||
                                remarkOrder.contains("TAKE-AWAY") ||
                                remarkOrder.contains("DELIVERY") ||
                                remarkOrder.contains("GOFOOD") ||
                                remarkOrder.contains("GRABFOOD") ||
                                remarkOrder.contains("SHOPEEFOOD") ||
                                remarkOrder.contains("TRAVELOKA-EATS")
                            )
                        ) {
                            listLinesOrderQueue.add(String.format(
                                "%s (%s)",
                                remarkOrder,
                                salesOrder.getTableNo()
                            ));

                            if (
                                printer.getName().contains("[QB]") &&
                                store.isWithQueue() &&
                                Helper.getQueueNo(store, salesOrder).length() > 0
                            ) {
                                listLinesOrderQueue.add("\n");

                                HPRTPrinterHelper.Bold(1);

                                // The queue number format follows the printer tags in this order:
                                // [Q*] masked, then [Q2D] masked and reset, otherwise the plain
                                // number. A name carrying both tags uses [Q*].
                                if (printer.getName().contains("[Q*]")) {
                                    listLinesOrderQueue.add(String.format(
                                        "Q No. %s",
                                        Helper.getQueueNoMasking(store, salesOrder)
                                    ));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    listLinesOrderQueue.add(String.format(
                                        "Q No. %s",
                                        Helper.getQueueNoMaskingAndReset(store, salesOrder)
                                    ));
                                } else {
                                    listLinesOrderQueue.add(String.format(
                                        "Q No. %s",
                                        Helper.getQueueNo(store, salesOrder)
                                    ));
                                }

                                HPRTPrinterHelper.Bold(0);
                            }
                        } else {
                            // With a table but no order-type remark, the queue number and table
                            // share one line. Without a queue number, the table number is printed
                            // alone.
                            if (
                                store.isWithQueue() &&
                                Helper.getQueueNo(store, salesOrder).length() > 0 &&
                                Helper.getQueueNo(store, salesOrder).length() > 0
                            ) {
                                if (printer.getName().contains("[Q*]")) {
                                    listLinesOrderQueue.add(String.format(
                                        "Q No. %s (%s)",
                                        Helper.getQueueNoMasking(store, salesOrder),
                                        salesOrder.getTableNo()
                                    ));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    listLinesOrderQueue.add(String.format(
                                        "Q No. %s (%s)",
                                        Helper.getQueueNoMaskingAndReset(store, salesOrder),
                                        salesOrder.getTableNo()
                                    ));
                                } else {
                                    listLinesOrderQueue.add(String.format(
                                        "Q No. %s (%s)",
                                        Helper.getQueueNo(store, salesOrder),
                                        salesOrder.getTableNo()
                                    ));
                                }
                            } else {
                                listLinesOrderQueue.add(salesOrder.getTableNo());
                            }
                        }

                    } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                        // Without a table, the queue number is followed by the remark in
                        // parentheses only when the remark is an order-type keyword.
                        if (
                            remarkOrder != null &&
                            (
                                remarkOrder.contains("QPON") ||
                                remarkOrder.contains("DINE-IN") ||
                                remarkOrder.contains("TAKE-AWAY") ||
                                remarkOrder.contains("DELIVERY") ||
                                remarkOrder.contains("GOFOOD") ||
                                remarkOrder.contains("GRABFOOD") ||
                                remarkOrder.contains("SHOPEEFOOD") ||
                                remarkOrder.contains("TRAVELOKA-EATS")
                            )
                        ) {
                            if (printer.getName().contains("[Q*]")) {
                                listLinesOrderQueue.add(String.format(
                                    "Q No. %s (%s)",
                                    Helper.getQueueNoMasking(store, salesOrder),
                                    remarkOrder
                                ));
                            } else if (printer.getName().contains("[Q2D]")) {
                                listLinesOrderQueue.add(String.format(
                                    "Q No. %s (%s)",
                                    Helper.getQueueNoMaskingAndReset(store, salesOrder),
                                    remarkOrder
                                ));
                            } else {
                                listLinesOrderQueue.add(String.format(
                                    "Q No. %s (%s)",
                                    Helper.getQueueNo(store, salesOrder),
                                    remarkOrder
                                ));
                            }
                        } else {
                            if (printer.getName().contains("[Q*]")) {
                                listLinesOrderQueue.add(String.format(
                                    "Q No. %s",
                                    Helper.getQueueNoMasking(store, salesOrder)
                                ));
                            } else if (printer.getName().contains("[Q2D]")) {
                                listLinesOrderQueue.add(String.format(
                                    "Q No. %s",
                                    Helper.getQueueNoMaskingAndReset(store, salesOrder)
                                ));
                            } else {
                                listLinesOrderQueue.add(String.format(
                                    "Q No. %s",
                                    Helper.getQueueNo(store, salesOrder)
                                ));
                            }
                        }
                    } else {
                        // With neither a table nor a queue number, the remark is printed on its
                        // own line.
                        listLinesOrderQueue.add(remarkOrder);
                    }
                    listLinesOrderQueue.add("\n");
                }
                // Each item can produce several lines. They are appended in order, so the printed
                // items keep the list's order.
                for (SalesOrderItem salesOrderItem : salesOrderItems) {
                    ArrayList<String> tempListLinesOrderItem = populateOrderItemReceiptGroupTextData(
                            context,
                            printer,
                            nf,
                            salesOrderItem,
                            shortLine,
                            additionals,
                            cancelled
                    );

                    listLinesOrderItem.addAll(tempListLinesOrderItem);
                }
            }

            ArrayList<String> listLinesTakeAwayHeader = new ArrayList<>();
            ArrayList<String> listLinesTakeAwayItem = new ArrayList<>();
            // The take-away section exists only for split dine-in orders. The short separator is
            // added only when dine-in items were printed above it, so a take-away-only ticket does
            // not start with a rule.
            if (takeAwaySalesOrderItems != null && takeAwaySalesOrderItems.size() > 0) {
                if (listLinesOrderItem.size() > 0) {
                    listLinesTakeAwayHeader.add(shortLine);
                }

                // The table number is repeated on the take-away heading so the split part can be
                // matched to its table.
                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    listLinesTakeAwayHeader.add(String.format(
                        "TAKE-AWAY (%s)",
                        salesOrder.getTableNo()
                    ));
                } else {
                    listLinesTakeAwayHeader.add("TAKE-AWAY");
                }

                // As in the dine-in block, the queue number is printed under the take-away heading
                // only on [QB] printers with queues enabled and a non-empty number.
                if (
                    printer.getName().contains("[QB]") &&
                    store.isWithQueue() &&
                    Helper.getQueueNo(store, salesOrder).length() > 0
                ) {
                    listLinesTakeAwayHeader.add("\n");

                    HPRTPrinterHelper.Bold(1);

                    if (printer.getName().contains("[Q*]")) {
                        listLinesTakeAwayHeader.add(String.format(
                            "Q No. %s",
                            Helper.getQueueNoMasking(store, salesOrder)
                        ));
                    } else if (printer.getName().contains("[Q2D]")) {
                        listLinesTakeAwayHeader.add(String.format(
                            "Q No. %s",
                            Helper.getQueueNoMaskingAndReset(store, salesOrder)
                        ));
                    } else {
                        listLinesTakeAwayHeader.add(String.format(
                            "Q No. %s",
                            Helper.getQueueNo(store, salesOrder)
                        ));
                    }

                    HPRTPrinterHelper.Bold(0);
                }
                for (SalesOrderItem salesOrderItem : takeAwaySalesOrderItems) {
                    ArrayList<String> tempListLinesOrderItem = populateOrderItemReceiptGroupTextData(
                            context,
                            printer,
                            nf,
                            salesOrderItem,
                            shortLine,
                            additionals,
                            cancelled
                    );

                    listLinesTakeAwayItem.addAll(tempListLinesOrderItem);
                }
            }

            ArrayList<String> listLinesOrderNote = new ArrayList<>();
            // The whole note is a single line entry. [UPN] printers print it in upper case.
            if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                if (printer.getName().contains("[UPN]")) {
                    listLinesOrderNote.add(String.format(
                        "%s",
                        salesOrder.getNotes().toUpperCase()
                    ));
                } else {
                    listLinesOrderNote.add(salesOrder.getNotes());
                }
            }

            // The area height reserves 5 units per collected line. Every list placed below must be
            // counted here, so a new list has to be added both to this sum and to the y offsets.
            // For example, 4 header, 8 order, 2 queue, 6 item and 1 note lines give 21 * 5 = 105.
            // A 320-dot logo adds 320 / 8 = 40, plus 5 bottom padding, for 150.
            if (printer.isWithLogo()) {
                HPRTPrinterHelper.printAreaSize(
                        "100",
                        String.valueOf(
                                (listLinesHeader.size() * 5) +
                                        (listLinesOrder.size() * 5) +
                                        (listLinesOrderQueue.size() * 5) +
                                        (listLinesOrderItem.size() * 5) +
                                        (listLinesTakeAwayHeader.size() * 5) +
                                        (listLinesTakeAwayItem.size() * 5) +
                                        (listLinesOrderNote.size() * 5) +
                                        (logoHeight / 8) +
                                        5 // bottom padding
                        )
                );
            } else {
                HPRTPrinterHelper.printAreaSize(
                        "100",
                        String.valueOf(
                                (listLinesHeader.size() * 5) +
                                        (listLinesOrder.size() * 5) +
                                        (listLinesOrderQueue.size() * 5) +
                                        (listLinesOrderItem.size() * 5) +
                                        (listLinesTakeAwayHeader.size() * 5) +
                                        (listLinesTakeAwayItem.size() * 5) +
                                        (listLinesOrderNote.size() * 5)
                        )
                );
            }

            for (int i = 0; i < listLinesHeader.size(); i++) {
                if (printer.isWithLogo()) {
                    if (i == 0){
                        HPRTPrinterHelper.printText(
                                String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesHeader.get(i).length())),
                                String.valueOf((i * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesHeader.get(i)
                        );
                    }else{
                        HPRTPrinterHelper.printText(
                                String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesHeader.get(i).length())),
                                String.valueOf((i * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesHeader.get(i)
                        );
                    }
                }else{
                    HPRTPrinterHelper.printText(
                            String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesHeader.get(i).length())),
                            String.valueOf(i * 30),
                            "3",
                            "0",
                            1,
                            listLinesHeader.get(i)
                    );
                }
            }
            for (int i = 0; i < listLinesOrder.size(); i++) {
                if (printer.isWithLogo()) {
                    if (i == 0){
                        HPRTPrinterHelper.printText(
                                "120",
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesOrder.get(i)
                        );
                    }else{
                        HPRTPrinterHelper.printText(
                                "120",
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesOrder.get(i)
                        );
                    }
                }else{
                    HPRTPrinterHelper.printText(
                            "120",
                            String.valueOf((i * 30) + (listLinesHeader.size() * 30)),
                            "3",
                            "0",
                            1,
                            listLinesOrder.get(i)
                    );
                }
            }
            for (int i = 0; i < listLinesOrderQueue.size(); i++) {
                if (printer.isWithLogo()) {
                    if (i == 0){
                        HPRTPrinterHelper.printText(
                                String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesOrderQueue.get(i).length())),
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesOrderQueue.get(i)
                        );
                    }else{
                        HPRTPrinterHelper.printText(
                                String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesOrderQueue.get(i).length())),
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesOrderQueue.get(i)
                        );
                    }
                }else {
                    HPRTPrinterHelper.printText(
                            String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesOrderQueue.get(i).length())),
                            String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30)),
                            "3",
                            "0",
                            1,
                            listLinesOrderQueue.get(i)
                    );
                }
            }
            for (int i = 0; i < listLinesOrderItem.size(); i++) {
                if (printer.isWithLogo()) {
                    if (i == 0){
                        HPRTPrinterHelper.printText(
                                "120",
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesOrderItem.get(i)
                        );
                    }else{
                        HPRTPrinterHelper.printText(
                                "120",
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesOrderItem.get(i)
                        );
                    }
                }else {
                    HPRTPrinterHelper.printText(
                            "120",
                            String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30)),
                            "3",
                            "0",
                            1,
                            listLinesOrderItem.get(i)
                    );
                }
            }
            for (int i = 0; i < listLinesTakeAwayHeader.size(); i++) {
                if (printer.isWithLogo()) {
                    if (i == 0){
                        HPRTPrinterHelper.printText(
                                String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesTakeAwayHeader.get(i).length())),
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesTakeAwayHeader.get(i)
                        );
                    }else{
                        HPRTPrinterHelper.printText(
                                String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesTakeAwayHeader.get(i).length())),
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesTakeAwayHeader.get(i)
                        );
                    }
                }else {
                    HPRTPrinterHelper.printText(
                            String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesTakeAwayHeader.get(i).length())),
                            String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30)),
                            "3",
                            "0",
                            1,
                            listLinesTakeAwayHeader.get(i)
                    );
                }
            }
            for (int i = 0; i < listLinesTakeAwayItem.size(); i++) {
                if (printer.isWithLogo()) {
                    if (i == 0){
                        HPRTPrinterHelper.printText(
                                "120",
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30) + (listLinesTakeAwayHeader.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesTakeAwayItem.get(i)
                        );
                    }else{
                        HPRTPrinterHelper.printText(
                                "120",
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30) + (listLinesTakeAwayHeader.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesTakeAwayItem.get(i)
                        );
                    }
                }else {
                    HPRTPrinterHelper.printText(
                            "120",
                            String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30) + (listLinesTakeAwayHeader.size() * 30)),
                            "3",
                            "0",
                            1,
                            listLinesTakeAwayItem.get(i)
                    );
                }
            }
            for (int i = 0; i < listLinesOrderNote.size(); i++) {
                if (printer.isWithLogo()) {
                    if (i == 0){
                        HPRTPrinterHelper.printText(
                                "120",
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30) + (listLinesTakeAwayHeader.size() * 30) + (listLinesTakeAwayItem.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesOrderNote.get(i)
                        );
                    }else{
                        HPRTPrinterHelper.printText(
                                "120",
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30) + (listLinesTakeAwayHeader.size() * 30) + (listLinesTakeAwayItem.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesOrderNote.get(i)
                        );
                    }
                }else {
                    HPRTPrinterHelper.printText(
                            "120",
                            String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30) + (listLinesTakeAwayHeader.size() * 30) + (listLinesTakeAwayItem.size() * 30)),
                            "3",
                            "0",
                            1,
                            listLinesOrderNote.get(i)
                    );
                }
            }
            // Sends the buffered page to print once. Everything drawn above reaches the paper only
            // at this point.
            HPRTPrinterHelper.Print("1", "1");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
