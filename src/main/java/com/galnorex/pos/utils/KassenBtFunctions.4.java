package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.bratatix.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.galnorex.pos.R;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.sun.jna.Pointer;

import io.realm.Realm;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers that drive one Bratatix POS printer through the shared handle h. ISCONNECT is
 * cleared whenever a reset on that handle fails.
 */
public class KassenBtFunctions {

    public static boolean ISCONNECT = false;
    static boolean logos = false;
    /**
     * Every printer call in this class goes through this handle. It starts as Pointer.NULL and is
     * not assigned anywhere in this class.
     */
    private static Pointer h = Pointer.NULL;

    /**
     * Prints p.getPrintCopies() copies, sending printers whose name contains "[LBL]" to per-item
     * label printing. With zero copies nothing prints and the result is true.
     */
    public static boolean printReceiptGroup(Context ctx, Realm realm, Store store, User u, Printer p, SalesOrder so, boolean printSalesSummary) {
        boolean result = true;
        for(int q=0; q<p.getPrintCopies(); q++) {
            if (p.getName().contains("[LBL]"))
                result = printLabelReceipt(ctx, store, p, so);
            else
                result = printReceiptGroup(ctx, realm, store, u, p, so, false, false, printSalesSummary);

            // Stops at the first failed copy, so the remaining copies are never attempted once the
            // printer drops.
            if (true != result)
                break;
        }
        return result;
    }

    public static boolean printReceiptShipper(Context ctx, Realm realm, Store store, Printer p, SalesOrder so, Bitmap shipperImage) {
        boolean result = true;
        for(int q=0; q<p.getPrintCopies(); q++) {
            result = printShippingLabel(ctx, realm, store, p, so, shipperImage);
            if (true != result)
                break;
        }
        return result;
    }

    public static boolean printShippingLabel(Context ctx, Realm realm, Store store, Printer p, SalesOrder so, Bitmap shipperImage) {

        Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);

        //num symbols
        NumberFormat format = NumberFormat.getNumberInstance();
        format = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dfj = new SimpleDateFormat("dd MMM yyyy");

        String str = "";
        for(int i=0; i<p.getNumberCols(); i++)
            str += "-";

        try {

            // A reset result of 0 is treated as a lost connection. The method clears ISCONNECT and
            // returns before anything is printed.
            if (0 == printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h)) {
                ISCONNECT = false;
                return false;
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

            // PANDA printers receive literal newlines instead of the FeedLine command. Every line
            // break in this class follows the same split.
            if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            else
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);


            if (null != shipperImage) {
                // An image failure is only logged. The label is still fed, cut and reported as
                // printed.
                try {
                    Bitmap shipperImageBitmap = shipperImage;
                    int width = shipperImageBitmap.getWidth();
                    int height = shipperImageBitmap.getHeight();
                    // Wider images are scaled to 384 dots, keeping the aspect ratio. For example,
                    // 800×1200 gives a ratio of 1.5, so the image prints at 384×576.
                    if (width > 384) {
                        //resize image
                        double resp = (double) height / (double) width;
                        width = 384;
                        height = (int) (width * resp);
                    }


                    // Alignment 1 was set above, so the image prints under that alignment.
                    printerlibs_caysnpos.BratatixPos_PrintRasterImage_Helper.BratatixPos_PrintRasterImageFromBitmap(h, width, height, shipperImageBitmap, 0);

                    if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    else
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n\n\n");
            else
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 5);
            printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);

            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
    private static boolean printLabelReceipt(Context ctx, Store store, Printer p, SalesOrder so) {

        Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);

        //num symbols
        NumberFormat format = NumberFormat.getNumberInstance();
        format = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dfj = new SimpleDateFormat("dd MMM yyyy");

        String str = "";
        String strq = "";
        for (int i = 0; i < p.getNumberCols(); i++)
            str += "-";
        for (int i = 0; i < 20; i++)
            strq += "-";

        logos = false;
        if (p.isWithLogo())
            logos = true;

        try {

            if (0 == printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h)) {
                ISCONNECT = false;
                // Unlike the shipping label path, the label path also warns the user and names the
                // printer.
                Toast.makeText(ctx, String.format(ctx.getString(R.string.str_printer_not_connected), p.getName()), Toast.LENGTH_SHORT).show();
                return false;
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

            // The first pass only counts labels so each label can show its position out of the
            // total. For example, qty 2 and qty 1 print 1/3, 2/3 and 3/3.
            double rcounter = 0;
            for(SalesOrderItem soi : so.getActiveOrderItemList()) {

                //check product category
                boolean productgroupvalid = false;
                // An item passes the filter when it is a combo (productComboId > 0), when the
                // printer has no group list, or when the list is empty. Otherwise its product
                // group must be in the printer's list. This test must stay identical to the one in
                // the printing pass, or the "n/total" on each label will not match the labels
                // actually printed.
                if (0 >= soi.getProductComboId() && null != p.getValidProductGroups() && p.getValidProductGroups().size() > 0) {
                    for (ProductGroup pg : p.getValidProductGroups()) {
                        if (soi.getProductGroupId() == pg.getId()) {
                            productgroupvalid = true;
                            break;
                        }
                    }
                } else
                    productgroupvalid = true;

                if (productgroupvalid) {
                    //count labels to print
                    rcounter += soi.getQty();
                }
            }

            // Starts at 1 and is incremented once per printed label, across all items.
            int counter = 1;
            for(SalesOrderItem soi : so.getActiveOrderItemList()) {

                //check product category
                boolean productgroupvalid = false;
                if (0 >= soi.getProductComboId() && null != p.getValidProductGroups() && p.getValidProductGroups().size() > 0) {
                    for (ProductGroup pg : p.getValidProductGroups()) {
                        if (soi.getProductGroupId() == pg.getId()) {
                            productgroupvalid = true;
                            break;
                        }
                    }
                } else
                    productgroupvalid = true;

                if (productgroupvalid) {
                    //print queue
                    for (int i = 0; i < soi.getQty(); i++) {
                        // The "[Q*]" and "[Q2D]" name tags pick the masked or the masked-and-reset
                        // queue number. Any other name prints the plain queue number.
                        if (p.getName().contains("[Q*]"))
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMasking(store, so)), p.getReceiptHeaderLeftCols()));
                        else if (p.getName().contains("[Q2D]"))
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMaskingAndReset(store, so)), p.getReceiptHeaderLeftCols()));
                        else
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("No: %s", Helper.getQueueNo(store, so)), p.getReceiptHeaderLeftCols()));
                        // The right-padded queue number and this left-padded counter share one
                        // line. Their widths come from the printer's left and right header
                        // columns.
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s/%s", format.format(counter), format.format(rcounter)), p.getReceiptHeaderRightCols()));
                        if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        else
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);

                        if (null != so.getCustomerName() && so.getCustomerName().length() > 0) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", ctx.getString(R.string.customer), so.getCustomerName()));
                            if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            else
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }


                        if (null != soi.getItemVariantName() && soi.getItemVariantName().length() > 0) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s (%s)", soi.getItemName(), soi.getItemVariantName()));
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, soi.getItemName());
                        }
                        if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        else
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);

                        //print sku
                        if (p.getName().contains("[WSOP]")) {
                            // Only printed for printers tagged "[WSOP]", and skipped when the SKU
                            // is null or empty.
                            String sku = soi.getSKU(soi);
                            if(null != sku && sku.length() > 0) {
                                String skuString = String.format("%s", sku);
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, skuString);
                                if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                                else
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }


                        //show combo
                        if (null != soi.getOrderItemProducts() && soi.getOrderItemProducts().size() > 0) {
                            for(SalesOrderItemProduct soip : soi.getOrderItemProducts()) {
                                if (null != soip.getItemVariantName() && soip.getItemVariantName().length() > 0) {
                                    // Component quantity is scaled by the item quantity. For
                                    // example, an item of qty 2 whose combo holds 3 of a component
                                    // prints "6x", repeated on each of that item's labels.
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%sx %s (%s)", format.format(soi.getQty()*soip.getQty()), soip.getItemName(), soip.getItemVariantName()));
                                } else {
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%sx %s", format.format(soi.getQty()*soip.getQty()), soip.getItemName()));
                                }

                                if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                                else
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }

                        if (null != soi.getOrderItemAddOns() && soi.getOrderItemAddOns().size() > 0) {

                            for (SalesOrderItemAddOn soiao : soi.getOrderItemAddOns()) {

                                // Extra quantity times item quantity, e.g. 2 × 3 gives 6. It is
                                // shown only when the printer name contains "[AXQ]"; otherwise
                                // just the name prints.
                                double addOnQty = soiao.getExtraQty(soiao) * soi.getQty();
                                String addon = String.format("* %s", soiao.getName());
                                if (p.getName().contains("[AXQ]"))
                                    addon = String.format("* %sx %s", format.format(addOnQty), soiao.getName());
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, addon);
                                if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                                else
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }

                        //NOTES
                        if (null != soi.getFNotes() && soi.getFNotes().length() > 0) {
                            //print kitchen notes
                            if (p.getName().contains("[UPN]"))
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("(%s)", soi.getFNotes().toUpperCase()));
                            else
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("(%s)", soi.getFNotes()));
                            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            else
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        // Stamps the moment of printing, not the order time.
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, df.format(new Date()));
                        if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        else
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);

                        if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n");
                        else
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 3);
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);

                        counter++;
                    }
                }
            }

            return true;

        } catch (Exception ex) {
            ex.printStackTrace();
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // the logger.
            Log.d("error", String.valueOf(ex.getMessage()));
            return false;
        }
    }

}
