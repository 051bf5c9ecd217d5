package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.galnorex.pos.R;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import tspl.HPRTPrinterHelper;

public class BluePrintFunctions {

    public static boolean printReceiptGroup(Context context, int index, Store store, User cashier, Printer printer, SalesOrder sales, boolean isReprint) {
        for (int i=0; i< printer.getPrintCopies(); i++) {
            // Every copy is routed by series name, then by tags in the printer name. Only
            // "TD-110D" prints receipts. The GAP sizes print only when the name has "[LBL]", and
            // any other series prints nothing but still returns true. The first failed copy
            // returns false and skips the rest; zero copies return true without printing.
            if (printer.getSeriesName().equals("TD-110D")) {
                if (printer.getName().contains("[LBL]")) {
                    if (!printLabelGroupData(context, index, store, printer, sales, isReprint, false)) {
                        return false;
                    }
                } else if (!printer.getName().contains("[LBLGAP]")) {
                    if (!printReceiptGroupData(context, index, store, cashier, printer, sales, isReprint)) {
                        return false;
                    }
                }
            }else if (printer.getSeriesName().equals("GAP80x30") ) {
                if (printer.getName().contains("[LBL]")) {
                    if (!printGapLabelGroupData(context, index, store, printer, sales, isReprint, true)) {
                        return false;
                    }
                }
            }else if (printer.getSeriesName().equals("GAP80x40")){
                if (printer.getName().contains("[LBL]")) {
                    if (!printGapLabelGroupData(context, index, store, printer, sales, isReprint, true)) {
                        return false;
                    }
                }
            } else if (printer.getSeriesName().equals("GAP80x50")) {
                if (printer.getName().contains("[LBL]")) {
                    if (!printGapLabelGroupData(context, index, store, printer, sales, isReprint, true)) {
                        return false;
                    }
                }
            }else if (printer.getSeriesName().equals("GAP80x100")){
                if (printer.getName().contains("[LBL]")) {
                    if (!printGapLabelGroupData(context, index, store, printer, sales, isReprint, true)) {
                        return false;
                    }
                }
            }

        }
        return true;
    }


    /**
     * Only the first copy gets the caller's isPrint; later copies get false. With lastReceipt,
     * only one copy is printed whatever the copy count. The result is that of the last copy
     * printed, so an earlier failure is overwritten by a later success.
     */
    public static boolean printRefund(Context context, Store store, Printer printer, SalesReturn refObj, boolean lastReceipt, boolean isPrint, boolean isReprint) {
        boolean printResult = true;
        for(int i=0; i<printer.getPrintCopies(); i++){
            if (i>0) {
                isPrint = false;
            }
            if (i==0 || !lastReceipt) {
                printResult = printRefundData(context, store, printer, refObj, lastReceipt, isPrint, isReprint);
            } else {
                return printResult;
            }
        }
        return printResult;
    }

    /**
     * Builds the whole refund slip as rows, sizes the print area from the row counts, places each
     * row, then prints once. Returns false without printing if the port is closed or the status is
     * non-zero, and returns false on any exception.
     */
    public static boolean printRefundData(Context context, Store store, Printer printer, SalesReturn refObj, boolean lastReceipt, boolean isPrint, boolean isReprint) {
        boolean printResult = true;
        if (!HPRTPrinterHelper.IsOpened()) {
            return false;
        }
        if (HPRTPrinterHelper.getPrinterStatus() != 0) {
            return false;
        }
        try {
            // Clears the TSPL image buffer so nothing from an earlier job is printed with this
            // one.
            HPRTPrinterHelper.CLS();
            Calendar calendar = Calendar.getInstance();
            calendar.set(1970, 1, 1);
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            // Amounts use the device locale's grouping and decimal marks.
            NumberFormat decimalFormat = NumberFormat.getInstance(Locale.getDefault());
            // Month names follow the device locale.
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yyyy");

            String emptyLine = "";
            // The rule is one dash per printer column, e.g. 32 columns give 32 dashes.
            for (int i = 0; i < printer.getNumberCols(); i++) {
                emptyLine += "-";
            }

            // PRINT HEADER
            ArrayList<String> headerInfo = new ArrayList<>();
            // Each list entry becomes one row, 30 apart on the y axis; "\n" entries are blank
            // rows.
            headerInfo.add("\n");

            int posPrinted = 0;
            Bitmap logoBitmap;
            boolean displayLogo = printer.isWithLogo();
            if (displayLogo) {
                int height = 0;
                logoBitmap = Helper.getLogoBitmap(context, store.getId());
                if (logoBitmap != null) {
                    height = logoBitmap.getHeight();
                }
                // posPrinted is the logo height in pixels, or 0 without a bitmap. It pushes every
                // text row down.
                posPrinted = height;

                try {

                    if (logoBitmap != null) {
                        // Integer division, e.g. a 384 x 120 bitmap gives "48" and "15".
                        String width = logoBitmap.getWidth() / 8 + "";
                        String heightS = logoBitmap.getHeight() / 8 + "";
                        HPRTPrinterHelper.printAreaSize(width, heightS);
                        HPRTPrinterHelper.printImage("0", "0", logoBitmap, true, false, 0);
                    }
                } catch (Exception ex) {
                    // A logo failure is only logged and the text still prints, but posPrinted is
                    // already set, so the space stays reserved.
                    ex.printStackTrace();
                }
            }

            if (refObj.getStatus().equals("X")) {
                HPRTPrinterHelper.Bold(1);
                headerInfo.add(context.getString(R.string.voided));
                headerInfo.add("\n");
            }
            HPRTPrinterHelper.Bold(0);
            // On a last receipt whose title is not normal, this line replaces the reprint and
            // refund titles and the store header.
            if (lastReceipt && !store.isReceiptCheckTitleNormal()) {
                headerInfo.add(context.getString(R.string.not_receipt));
            } else {
                if (isReprint) {
                    headerInfo.add(context.getString(R.string.reprint__));
                    headerInfo.add("\n");
                }
                headerInfo.add(context.getString(R.string.refund__));
                headerInfo.add("\n");
                // Each header line is its own centred row; an empty header still adds one empty
                // row.
                for (String headerRow: store.getReceiptHeader().split("\n")) {
                    headerInfo.add(headerRow);
                }
            }
            headerInfo.add("\n");

            // PRINT SUMMARY
            ArrayList<String> summaryInfo = new ArrayList<>();
            summaryInfo.add("\n");
            summaryInfo.add(
                    Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()) +
                            Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()) + "\n");
            summaryInfo.add(Helper.paddingRight(format.format(refObj.getReturnTime()), printer.getReceiptHeaderLeftCols()) +
                    Helper.paddingLeft(refObj.getCashierName(), printer.getReceiptHeaderRightCols()) + "\n");
            summaryInfo.add("\n");
            if (refObj.getCustomerName() != null && refObj.getCustomerName().length() > 0) {
                summaryInfo.add(String.format("%s : %s", context.getString(R.string.customer), refObj.getCustomerName()));
            }
            StringBuilder builder = new StringBuilder();
            // The row is always added, blank-padded when the number is missing or hidden, so the
            // summary keeps the same number of rows.
            if (refObj.getOrderNo() != null && refObj.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                builder.append(Helper.paddingRight(String.format("#%s", refObj.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                builder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }
            summaryInfo.add(builder.toString());
            summaryInfo.add(emptyLine);
            // The item and amount heading and its rule are left out for PANDA printers.
            if (printer.getBrandId() != PrinterBrandOptions.PANDA.getValue()) {
                summaryInfo.add(
                        Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()) +
                                Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
                summaryInfo.add(emptyLine + "\n");
            }

            // PRINT PROMOTION
            ArrayList<String> promoInfo = new ArrayList<>();

            // PRINT ITEMS
            ArrayList<String> itemsInfo = new ArrayList<>();
            for (SalesReturnItem item: refObj.getReturnItems()) {
                Double qty = item.getQty();
                if (store.isReceiptCompact()) {
                    String itemName = item.getItemName();
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                        itemName = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                    }
                    // Cuts to one less than the column width, e.g. 20 columns turn a 25-character
                    // name into 19. A name exactly as wide as the column is kept.
                    if (itemName.length() > printer.getReceiptCompactItemCols()) {
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                    }
                    itemsInfo.add(
                            Helper.paddingLeft(String.format("%s ", decimalFormat.format(item.getQty())), printer.getReceiptCompactQtyCols()) +
                                    Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()) +
                                    Helper.paddingLeft(decimalFormat.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                } else {
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                        itemsInfo.add(String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                    } else {
                        itemsInfo.add(item.getItemName());
                    }
                    if (item.getSerialNo()!=null && item.getSerialNo().length() > 0) {
                        itemsInfo.add(String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                    }
                    if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                        if (item.getNotes() != null && item.getNotes().length() > 0) {
                            itemsInfo.add(item.getNotes());
                        }
                    }
                    itemsInfo.add(
                            Helper.paddingLeft(String.format("%s ", decimalFormat.format(item.getPrice())), printer.getReceiptItemPriceCols()) +
                            Helper.paddingRight(String.format("x%s", decimalFormat.format(item.getQty())), printer.getReceiptItemQtyCols()) +
                                    Helper.paddingLeft(decimalFormat.format(item.getAmount()), printer.getReceiptItemAmountCols()));
                }

                // BUAT EXTRA
                if (item.getReturnItemAddOns() != null && item.getReturnItemAddOns().size() > 0) {
                    for (SalesReturnItemAddOn extra: item.getReturnItemAddOns()) {
                        // The add-on quantity is scaled by the item quantity, e.g. 2 items with 3
                        // of an extra each print "x6".
                        Double extraTotalQty = item.getQty() * extra.getExtraQty(extra);
                            itemsInfo.add(
                                    Helper.paddingLeft(String.format("+%s ", decimalFormat.format(extra.getPrice())), printer.getReceiptItemPriceCols()) +
                                            Helper.paddingRight(String.format("x%s %s", decimalFormat.format(extraTotalQty), extra.getName()), printer.getReceiptItemQtyAmountCols()));
                    }
                }

                // A discount line appears only for a positive amount. The rate is added in
                // brackets only when it is positive, e.g. "-5,000 (10%)", and a blank row follows.
                if (item.getDiscountAmount() > 0) {
                    String discountName = Helper.getOrderItemDiscountName(item);
                    if (item.getDiscountRate() > 0) {
                        itemsInfo.add(String.format("%s -%s (%s%%)", discountName, decimalFormat.format(item.getDiscountAmount()), decimalFormat.format(item.getDiscountRate())));
                    } else {
                        itemsInfo.add(String.format("%s -%s", discountName, decimalFormat.format(item.getDiscountAmount())));
                    }
                    itemsInfo.add("\n");
                }
            }

            // PRINT TOTAL
            itemsInfo.add(emptyLine + "\n");
            itemsInfo.add(
                    Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()) +
                    Helper.paddingLeft(decimalFormat.format(refObj.getSubtotalAmount()), printer.getReceiptSummaryAmountCols()));
            itemsInfo.add("\n");


            if (refObj.getAdditionalAmount() > 0) {
                String charge = Helper.paddingRight(refObj.getAdditionalDescription(), printer.getReceiptSummaryLabelCols());
                String chargeAmount = Helper.paddingLeft(String.format("%s %s", refObj.getCurrencySymbol(), decimalFormat.format(refObj.getAdditionalAmount())), printer.getReceiptSummaryAmountCols());
            }

            itemsInfo.add(
                    Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()) +
                    Helper.paddingLeft(String.format("%s %s", refObj.getCurrencySymbol(), decimalFormat.format(refObj.getTotalAmount())), printer.getReceiptSummaryAmountCols()));

            ArrayList<String> eftposInfo = new ArrayList<>();

            // All rows must be in the lists before this, because the height is 5 per row. The logo
            // adds posPrinted/8 + 5; e.g. 20 rows and a 160-pixel logo give 100 + 20 + 5 = 125.
            if (displayLogo) {
                HPRTPrinterHelper.printAreaSize("100",  String.valueOf(headerInfo.size() * 5 + summaryInfo.size() * 5 + promoInfo.size() * 5 + itemsInfo.size() * 5 + eftposInfo.size() * 5 + (posPrinted/8)+5));
            } else {
                HPRTPrinterHelper.printAreaSize("100",  String.valueOf(headerInfo.size() * 5 + summaryInfo.size() * 5 + promoInfo.size() * 5 + itemsInfo.size() * 5 + eftposInfo.size() * 5));
            }

            // HEADER
            for (int i=0; i<headerInfo.size(); i++) {
                if (displayLogo) {
                    if (i == 0) {
                        // x comes from helpCenterText on the row length plus 80. With a logo, y is
                        // shifted by posPrinted + 40; both branches for i == 0 compute the same
                        // thing.
                        HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), headerInfo.get(i).length()) + 80), String.valueOf((i * 30) + (posPrinted) + 40), "3", "0", 1, headerInfo.get(i));
                    } else {
                        HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), headerInfo.get(i).length()) + 80), String.valueOf((i * 30) + (posPrinted) + 40), "3", "0", 1, headerInfo.get(i));
                    }
                } else {
                    HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), headerInfo.get(i).length()) + 80), String.valueOf(i * 30), "3", "0", 1, headerInfo.get(i));
                }
            }

            // SUMMARY
            for (int i=0; i<summaryInfo.size(); i++) {
                if (displayLogo) {
                    if (i == 0) {
                        // Summary rows sit at a fixed x of 120. Their y starts after all header
                        // rows.
                        HPRTPrinterHelper.printText("120", String.valueOf((headerInfo.size() * 30) + (i * 30) +  (posPrinted) + 40), "3", "0", 1, summaryInfo.get(i));
                    } else {
                        HPRTPrinterHelper.printText("120", String.valueOf((headerInfo.size() * 30) + (i * 30) +  (posPrinted) + 40), "3", "0", 1, summaryInfo.get(i));
                    }
                } else {
                    HPRTPrinterHelper.printText("120", String.valueOf((headerInfo.size() * 30) + (i * 30)), "3", "0", 1, summaryInfo.get(i));
                }
            }

            // PROMO
            for (int i=0; i<promoInfo.size(); i++) {
                if (displayLogo) {
                    if (i == 0) {
                        // Each section's y adds the row counts of every section before it. The
                        // sections must be placed in the order header, summary, promo, items,
                        // eftpos, or rows overlap.
                        HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), promoInfo.get(i).length()) + 80), String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (i * 30) +  (posPrinted) + 40), "3", "0", 1, promoInfo.get(i));
                    } else {
                        HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), promoInfo.get(i).length()) + 80), String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (i * 30) + (posPrinted) + 40), "3", "0", 1, promoInfo.get(i));
                    }
                } else {
                    HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), promoInfo.get(i).length()) + 80), String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (i * 30)), "3", "0", 1, promoInfo.get(i));
                }
            }

            // ITEMS
            for (int i=0; i<itemsInfo.size(); i++) {
                if (displayLogo) {
                    if (i == 0) {
                        // Item rows share the fixed x of 120 with the summary.
                        HPRTPrinterHelper.printText("120", String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (promoInfo.size() * 30) + (i * 30) + (posPrinted) + 40), "3", "0", 1, itemsInfo.get(i));
                    } else {
                        HPRTPrinterHelper.printText("120", String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (promoInfo.size() * 30) + (i * 30) + (posPrinted) + 40), "3", "0", 1, itemsInfo.get(i));
                    }
                } else {
                    HPRTPrinterHelper.printText("120", String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (promoInfo.size() * 30) + (i * 30)), "3", "0", 1, itemsInfo.get(i));
                }
            }

            // EFTPOS
            for (int i=0; i<eftposInfo.size(); i++) {
                if (displayLogo) {
                    if (i == 0) {
                        HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), eftposInfo.get(i).length()) + 80), String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (promoInfo.size() * 30) + (itemsInfo.size() * 30) + (i * 30) + (posPrinted) + 40), "3", "0", 1, eftposInfo.get(i));
                    } else {
                        HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), eftposInfo.get(i).length()) + 80), String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (promoInfo.size() * 30) + (itemsInfo.size() * 30) + (i * 30) + (posPrinted) + 40), "3", "0", 1, eftposInfo.get(i));
                    }
                } else {
                    HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), eftposInfo.get(i).length()) + 80), String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (promoInfo.size() * 30) + (itemsInfo.size() * 30) + (i * 30)), "3", "0", 1, eftposInfo.get(i));
                }
            }

            // Prints the composed page once. An exception before this point means nothing is
            // printed for this copy.
            HPRTPrinterHelper.Print("1", "1");
        } catch (Exception ex) {
            ex.printStackTrace();
            printResult = false;
        }
        return printResult;
    }

    private static boolean printGapLabelGroupData(Context context, int index, Store store, Printer printer, SalesOrder sales, boolean isPrint, boolean isReprint) {
        // Passes false for the two extra flags and true for the last argument of the longer
        // overload.
        return printGapLabelGroupData(context, index, store, printer, sales, false, false, isPrint,  isReprint,true);
    }

    public static boolean printLabelGroupData(Context context, int index, Store store, Printer printer, SalesOrder sales, boolean isPrint, boolean isReprint) {
        // Passes false for the two extra flags of the longer overload.
        return printLabelGroupData(context, index, store, printer, sales, false, false, isPrint,  isReprint);
    }
}
