package com.galnorex.pos.utils;

import android.content.Context;
import android.util.Log;

import com.bratatix.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.galnorex.pos.R;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.sun.jna.Pointer;

import io.realm.Realm;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers that drive a Bratatix POS printer through the shared native handle h; every method
 * here writes to that one handle.
 */
public class KassenBtFunctions {

    /**
     * Cleared when a printer reset reports failure (a result of 0).
     */
    public static boolean ISCONNECT = false;
    static boolean logos = false;
    /**
     * Native printer handle passed to every library call in this class; it starts as Pointer.NULL.
     */
    private static Pointer h = Pointer.NULL;

    /**
     * Prints the product sales summary. Returns true only after the paper cut is sent, and false
     * if the reset fails or any exception is thrown. The item list must be grouped by product
     * group id, because a group header is printed only when the id changes.
     */
    public static boolean printProductSalesData(Context context, Store store, Printer printer, List<ProductGroupSalesDTO> productGroupSalesDTOList, List<ProductSalesDTO> productSalesDTOList, Date since, Date until) {
        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dtf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        String line = "";
        // Separator as wide as the paper, e.g. 32 columns gives 32 dashes.
        for (int i = 0; i < printer.getNumberCols(); i++) {
            line += "-";
        }

        int seve = -1;
        logos = printer.isWithLogo();
        try {
            // Reset printer
            seve = printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(KassenBtFunctions.h);
            // A reset result of 0 marks the printer as disconnected and aborts before anything is
            // printed.
            if (seve == 0) {
                ISCONNECT = false;
                return false;
            }

            // Print store info
            // Mengatur rataan text ke tengah
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(KassenBtFunctions.h, 1);
            // feed 1 lines
            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
            else
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
            // Print store name
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, store.getName());
            // PANDA printers get the line break as a printed "\n" instead of FeedLine; the same
            // switch is used for every line break below.
            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
            else
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);

            // Print Title
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, context.getString(R.string.product_sold_summary));
            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
            else
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);

            // back normal text
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(KassenBtFunctions.h, 0);
            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
            else
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);

            // Date
            if (!since.equals(until)) {
                // start date
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingRight(context.getString(R.string.start), printer.getProductSalesHeaderLeftCols()));
                // Labels are padded to the left header width and values to the right header width
                // so the colons line up. A range prints start and end with time.
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingRight(String.format(": %s", dtf.format(since)), printer.getProductSalesHeaderRightCols()));
                if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                else
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);

                // end date
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingRight(context.getString(R.string.end), printer.getProductSalesHeaderLeftCols()));
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingRight(String.format(": %s", dtf.format(until)), printer.getProductSalesHeaderRightCols()));
                if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                else
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
            } else {
                // When since equals until, a single date is printed without the time.
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingRight(context.getString(R.string.date), printer.getProductSalesHeaderLeftCols()));
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingRight(String.format(": %s", df.format(since)), printer.getProductSalesHeaderRightCols()));
                if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                else
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
            }

            // printed date time
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingRight(context.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()));
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingRight(String.format(": %s", dtf.format(new Date())), printer.getProductSalesHeaderRightCols()));
            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
            else
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);


            // Print items
            long groupId = -3;
            // Starts at -3 so the first item prints its group header, unless that item's group id
            // is itself -3.
            for (ProductSalesDTO data : productSalesDTOList) {
                // print group sales data
                if (data.getProductGroupId() != groupId) {
                    // If the same group id shows up again after another group, its header is
                    // printed a second time.
                    groupId = data.getProductGroupId();
                    // look for group name
                    for (ProductGroupSalesDTO dto : productGroupSalesDTOList) {
                        // Items whose group has no matching entry are printed without a header.
                        if (dto.getId() == groupId) {
                            // print Total Qty & Total Amount
                            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                            else
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
                            // Group totals are right-aligned to the full width as "qty / amount",
                            // using default-locale grouping, e.g. "3 / 45,000".
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingLeft(String.format("%s / %s", nf.format(dto.getTotalQty()), nf.format(dto.getTotalAmount())), printer.getNumberCols()));
                            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                            else
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, dto.getName());
                            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                            else
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, line);
                            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                            else
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
                            // Only the first matching group entry is used.
                            break;
                        }
                    }
                }
                // print item detail
                if (!data.isCommodity()) {
                    // print Qty / Amount
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingLeft(String.format("%s / %s", nf.format(data.getQty()), nf.format(data.getAmount())), printer.getNumberCols()));
                    // Regular items print a right-aligned "qty / amount" line, then the name, with
                    // " - variant" added only when the variant name is non-empty.
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                    else
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
                    // print item name
                    if (data.getItemVariantName() != null && data.getItemVariantName().length() > 0)
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, String.format("%s - %s", data.getItemName(), data.getItemVariantName()));
                    else
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, data.getItemName());
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                    else
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
                } else if (store.isShowComodityComboReportPos()) {
                    // print Qty
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, Helper.paddingLeft(String.format("%s", nf.format(data.getQty())), printer.getNumberCols()));
                    // Commodity rows are printed only when the store enables the combo report
                    // option, and they show the quantity without an amount.
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                    else
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
                    // print item name
                    if (data.getItemVariantName() != null && data.getItemVariantName().length() > 0)
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, String.format("%s - %s", data.getItemName(), data.getItemVariantName()));
                    else
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, data.getItemName());
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n");
                    else
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 1);
                }
            }

            // feed 5 lines
            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(KassenBtFunctions.h, "\n\n\n\n\n");
            else
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(KassenBtFunctions.h, 5);



            // **** PRINT OK ****
            // Cut paper
            printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(KassenBtFunctions.h);
            // Only the reset result is checked. The return values of the print, feed and cut calls
            // do not affect this result.
            return true;
        } catch (Exception ex) {
            // Any exception is only logged, and the method falls through to return false.
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Sends a drawer kick on pin 0 and then on pin 1. Only the second call's result decides the
     * return value, and any nonzero result counts as success.
     */
    public static boolean openDrawer(Context context) {
        boolean result = false;

        printerlibs_caysnpos.INSTANCE.BratatixPos_KickOutDrawer(KassenBtFunctions.h, 0, 100, 100);
        int vret = printerlibs_caysnpos.INSTANCE.BratatixPos_KickOutDrawer(KassenBtFunctions.h, 1, 100, 100);
        Log.e("KassenBT", "Open Drawer " + vret);
        if (vret != 0) {
            result = true;
        }
        return result;
    }

    /**
     * For each configured copy, prints the additional receipt and then the cancelled receipt as
     * the flags request. It stops at the first failure, so copies already printed stay printed.
     * With zero copies it prints nothing and returns true.
     */
    public static boolean printAdditionalCancelledReceiptGroup(Context context, Realm realm, int groupIndex, Store store, User user, Printer printer, SalesOrder so, boolean printAdditional, boolean printCancelled) {
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (printAdditional) {
                boolean result = printAdditionalReceiptGroupData(context, realm, groupIndex, store, user, printer, so);
                if (!result) {
                    return false;
                }
            }
            if (printCancelled) {
                boolean result = printCancelledReceiptGroupData(context, realm, groupIndex, store, user, printer, so);
                if (!result) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean printAdditionalReceiptGroupData(Context context, Realm realm, int groupIndex, Store store, User user, Printer p, SalesOrder so) {
        // Requests only the additional-items variant of the group receipt.
        return printReceiptGroup(context, realm, store, user, p, so, true, false, false);
    }

    public static boolean printCancelledReceiptGroupData(Context context, Realm realm, int groupIndex, Store store, User user, Printer p, SalesOrder so) {
        // Requests only the cancelled-items variant of the group receipt.
        return printReceiptGroup(context, realm, store, user, p, so, false, true, false);
    }

}
