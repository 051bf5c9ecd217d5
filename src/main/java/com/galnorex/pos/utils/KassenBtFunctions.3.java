package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.bratatix.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.ProductExtra;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import com.sun.jna.Pointer;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

// Prints refund receipts through the Bratatix printer library.
public class KassenBtFunctions {
    /**
     * Cleared when a reset fails. This method never sets it to true.
     */
    public static boolean ISCONNECT = false;

    static boolean logos = false;

    private static Pointer h = Pointer.NULL;

    /**
     * Prints the refund receipt once per configured copy and returns the outcome of the last copy
     * only, so an earlier failed copy is hidden if a later one succeeds. With zero or fewer copies
     * nothing is printed and true is returned.
     */
    public static boolean printRefund(Context ctx
            , Realm realm
            , int mcLocation
            , Store store
            , Printer printer
            , SalesReturn receipt
            , boolean separateReceiptPackage
            , boolean isAddItemsOmittedMessage
            , boolean reprint
            , String pendingOrderNo) {
        boolean result = true;

        for(int i=0;i<printer.getPrintCopies();i++){
            // The items-omitted flag is kept only for the first copy; every later copy passes
            // false.
            if(i>0){
                isAddItemsOmittedMessage = false;
            }

            // A separate receipt package always prints a single copy, whatever the copy count.
            if(i>0 && separateReceiptPackage){
                break;
            }

            result = printRefundData(ctx,realm,mcLocation,store,printer,receipt,separateReceiptPackage,isAddItemsOmittedMessage,reprint,pendingOrderNo);
        }

        return result;
    }

    /**
     * Builds one receipt on the printer handle in a fixed order: logo, void banner, title and
     * header, sale details, item table, summary, feed and cut. Any exception, including a null
     * status or a name that cannot be parsed, abandons the receipt where it stands and returns
     * false, so a partly printed slip can remain.
     */
    private static boolean printRefundData(Context ctx
            , Realm realm
            , int mcLocation
            , Store store
            , Printer printer
            , SalesReturn receipt
            , boolean separateReceiptPackage
            , boolean isAddItemsOmittedMessage
            , boolean reprint
            , String pendingOrderNo){
        String s = "";
        String tmpText = "";

        Calendar timeZone = Calendar.getInstance();
        timeZone.set(1970, 1, 1);

        Locale currentLocale = Locale.getDefault();
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter = NumberFormat.getInstance(currentLocale);

        // Month names follow the device's default locale.
        SimpleDateFormat fmt = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat fmt2 = new SimpleDateFormat("dd MMM yyyy");

        // The separator is one dash per printer column, so a 32-column printer prints 32 dashes.
        String line = "";
        for (int i = 0; i < printer.getNumberCols(); i++){
            line += "-";
        }

        // Holds the current printer's logo setting for the print in progress.
        logos = printer.isWithLogo();

        try {
            // A reset result of 0 means the printer is not reachable. It clears ISCONNECT, shows a
            // toast and returns false before anything is printed. Only this result is checked; the
            // codes stored from later calls are never inspected, so a failing line does not stop
            // the receipt.
            int iResetPrinter = printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h);
            if (iResetPrinter == 0) {
                ISCONNECT = false;

                String msg = String.format(ctx.getString(R.string.str_printer_not_connected),printer.getName());
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();

                return false;
            }

            // Alignment 1 centers the logo, void banner, title and header. It is switched to 0
            // (left) before the sale details.
            int iSetAlignment = printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

            if (logos) {
                Bitmap logoBmp = Helper.getLogoBitmap(ctx, store.getId());
                if (logoBmp != null) {
                    int iImageWidth = logoBmp.getWidth();
                    int iImageHeight = logoBmp.getHeight();
                    // Scale the logo down to the 384-dot print width
                    if (iImageWidth > 384) {
                        // The height is scaled before the width is overwritten, which keeps the
                        // aspect ratio. For example 600x300 becomes 384x192. The cast truncates,
                        // and logos 384 dots wide or narrower print at their own size.
                        iImageHeight = (int) (((double) iImageHeight / (double) iImageWidth) * 384);
                        iImageWidth = 384;
                    }

                    printerlibs_caysnpos.BratatixPos_PrintRasterImage_Helper.BratatixPos_PrintRasterImageFromBitmap(h, iImageWidth, iImageHeight, logoBmp, 0);

                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            // Status "X" adds a voided banner above the title. A null status throws, and the catch
            // ends the receipt.
            if(receipt.getStatus().equals("X")){
                int iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, ctx.getString(R.string.voided));

                // PANDA printers end a line by printing a newline as text, while every other brand
                // uses FeedLine. Each line break in this method follows the same split, so new
                // lines should keep it.
                if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                } else {
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            // When a separate package receipt is printed without the normal check title, only the
            // not-receipt title appears. The reprint marker, refund title and store header are all
            // skipped.
            if(separateReceiptPackage && !store.isReceiptCheckTitleNormal()){
                int iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, ctx.getString(R.string.not_receipt));
            } else {
                if(reprint){
                    int iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, ctx.getString(R.string.reprint__));

                    if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                int iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, ctx.getString(R.string.refund__)+"\n\n");

                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, store.getReceiptHeader());
            }

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                int iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }
            int iSetAlignmentLeft = printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                int iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            String salesTime = String.format("%s : %s", ctx.getString(R.string.time_r), fmt.format(receipt.getReturnTime()));
            int iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, salesTime);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            String servedBy = String.format("%s : %s", ctx.getString(R.string.served_by), receipt.getCashierName());
            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, servedBy);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // The customer line is omitted when the name is null or empty.
            if(receipt.getCustomerName() != null && receipt.getCustomerName().length() > 0){

                String customerName = String.format("%s : %s", ctx.getString(R.string.customer), receipt.getCustomerName());
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, customerName);

                if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                } else {
                    int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            // The order number prints with a "#" prefix, only when it is non-empty and the store
            // does not hide order numbers.
            if(receipt.getOrderNo() != null && receipt.getOrderNo().length() > 0){
                if(!store.isHideOrderNo()){
                    String orderNo = String.format("#%s", receipt.getOrderNo());
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, orderNo);

                    if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }
            }

            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, line);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // The column header uses the header left and right widths, which are separate from the
            // item and summary widths below.
            tmpText = Helper.paddingRight(ctx.getString(R.string.item), printer.getReceiptHeaderLeftCols());
            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

            tmpText = Helper.paddingLeft(ctx.getString(R.string.amount), printer.getReceiptHeaderRightCols());
            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, line);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                int iFeedLine = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            iSetAlignmentLeft = printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

            for (SalesReturnItem salesItem : receipt.getReturnItems()){
                double qty = salesItem.getQty();

                // The compact layout puts quantity, name and amount on one line. The full layout
                // prints the name, serial, notes, then price, quantity and amount.
                if(store.isReceiptCompact()){
                    String iName = salesItem.getItemName();
                    if(salesItem.getItemVariantName() != null && salesItem.getItemVariantName().length() > 0){
                        iName = String.format("%s - %s", salesItem.getItemName(), salesItem.getItemVariantName());
                    }

                    // Names longer than the compact item column are cut to one character fewer
                    // than the column count, so 20 columns keep the first 19 characters. Names
                    // exactly as long as the column are left whole. A column count of 0 makes
                    // substring throw, and the catch then ends the receipt.
                    if(iName.length() > printer.getReceiptCompactItemCols()){
                        iName = iName.substring(0,printer.getReceiptCompactItemCols()-1);
                    }

                    tmpText = String.format("%s ", formatter.format(qty));
                    // A "[UOM]" tag in the printer name turns on the unit lookup. Only product ids
                    // above 1 are looked up. A missing product, null extra JSON or empty unit
                    // falls back to the plain quantity, but malformed extra JSON throws and ends
                    // the receipt.
                    if(printer.getName().contains("[UOM]")){
                        Product productDB = null;
                        String productUOM = null;

                        // Ids 0 and 1 never reach the database, so those items always print
                        // without a unit.
                        if (salesItem.getProductId() > 1) {
                            productDB = DataAccess.getProduct(realm, salesItem.getProductId());
                            if (productDB != null) {
                                Type productExtra = new TypeToken<ProductExtra>() {
                                }.getType();
                                ProductExtra pe = new Gson().fromJson(productDB.getExtra(), productExtra);
                                if (pe != null) {
                                    if (pe.getUom() != null && pe.getUom().length() > 0) {
                                        productUOM = pe.getUom();
                                    }
                                }
                            }
                        }

                        if (productUOM != null && productUOM.length() > 0) {
                            tmpText = String.format("%s %s ", formatter.format(qty),productUOM);
                        }
                    }

                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(tmpText, printer.getReceiptCompactQtyCols()));
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(iName, printer.getReceiptCompactItemCols()));
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(formatter.format(salesItem.getAmount()), printer.getReceiptCompactAmountCols()));

                    if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }
                else {
                    // In the full layout a variant name goes on its own line under the item name
                    // instead of being joined with " - ".
                    if(salesItem.getItemVariantName() != null && salesItem.getItemVariantName().length() > 0) {
                        s = String.format("%s\n%s",salesItem.getItemName(),salesItem.getItemVariantName());
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, s);
                    }
                    else{
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, salesItem.getItemName());
                    }

                    if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    if(salesItem.getSerialNo() != null && salesItem.getSerialNo().length() > 0){
                        tmpText = String.format("%s : %s", ctx.getString(R.string.serial_no), salesItem.getSerialNo());
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);
                        if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    // Item notes always print outside resto mode. In resto mode they print only
                    // when the store enables item notes on receipts.
                    if(!store.isRestoMode() || store.isReceiptPrintItemNotes()){
                        if(salesItem.getNotes() != null && salesItem.getNotes().length() > 0){
                            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, salesItem.getNotes());

                            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            } else {
                                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }
                    }

                    String qtyText = String.format("x%s", formatter.format(qty));
                    if(printer.getName().contains("[UOM]")){
                        Product productDB = null;
                        String productUOM = null;
                        if(salesItem.getProductId()>1){
                            productDB = DataAccess.getProduct(realm, salesItem.getProductId());
                            if(productDB != null){
                                Type productExtra = new TypeToken<ProductExtra>() {}.getType();
                                ProductExtra pe = new Gson().fromJson(productDB.getExtra(), productExtra);

                                if(pe != null){
                                    if(pe.getUom() != null && pe.getUom().length()>0){
                                        productUOM = pe.getUom();
                                    }
                                }
                            }
                        }

                        if(productUOM != null && productUOM.length() > 0){
                            qtyText = String.format("x%s %s", formatter.format(qty),productUOM);
                        }
                    }

                    // The price keeps a trailing space so it does not run into the quantity column
                    // beside it.
                    tmpText = Helper.paddingLeft(String.format("%s ", formatter.format(salesItem.getPrice())), printer.getReceiptItemPriceCols());
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

                    tmpText = Helper.paddingRight(qtyText, printer.getReceiptItemQtyCols());
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

                    tmpText = Helper.paddingLeft(formatter.format(salesItem.getAmount()), printer.getReceiptItemAmountCols());
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

                    if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }
                //loop addon items
                if(salesItem.getReturnItemAddOns() != null && salesItem.getReturnItemAddOns().size() > 0){
                    for (SalesReturnItemAddOn itemAddon : salesItem.getReturnItemAddOns()){
                        // The add-on quantity is the per-item extra quantity times the returned
                        // quantity, so 2 per item with 3 returned prints x6. Add-ons print under
                        // both the compact and the full layout.
                        double extraQty = itemAddon.getExtraQty(itemAddon) * qty;

                        tmpText = Helper.paddingLeft(String.format("+%s ", formatter.format(itemAddon.getPrice())), printer.getReceiptItemPriceCols());
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

                        tmpText = String.format("x%s %s", formatter.format(extraQty), itemAddon.getName());
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

                        if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }
                }

                // Only a positive discount amount prints a line. A positive rate adds the
                // percentage, giving for example "name -5,000 (10%)" in an English locale.
                if(salesItem.getDiscountAmount() > 0){
                    String discountName = Helper.getOrderItemDiscountName(salesItem);

                    if(salesItem.getDiscountRate() > 0) {
                        tmpText = String.format("%s -%s (%s%%)", discountName, formatter.format(salesItem.getDiscountAmount()), formatter.format(salesItem.getDiscountRate()));
                    } else {
                        tmpText = String.format("%s -%s", discountName, formatter.format(salesItem.getDiscountAmount()));
                    }
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

                    if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

            }

            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, line);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // Bold applies from here to the end of the receipt; nothing below turns it off.
            int iSetTextBold = printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 1);

            tmpText = Helper.paddingRight(ctx.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols());
            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

            tmpText = Helper.paddingLeft(formatter.format(receipt.getSubtotalAmount()), printer.getReceiptSummaryAmountCols());
            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // The additional charge line appears only for a positive amount, so zero or negative
            // charges are left off the slip.
            if(receipt.getAdditionalAmount() > 0){
                tmpText = Helper.paddingRight(receipt.getAdditionalDescription(), printer.getReceiptSummaryLabelCols());
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

                tmpText = Helper.paddingLeft(String.format("%s %s", receipt.getCurrencySymbol(),formatter.format(receipt.getAdditionalAmount())), printer.getReceiptSummaryAmountCols());
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

                if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                } else {
                    iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            // The grand total carries the currency symbol, as the additional charge does, but the
            // subtotal does not.
            tmpText = Helper.paddingRight(ctx.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols());
            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

            tmpText = Helper.paddingLeft(String.format("%s %s", receipt.getCurrencySymbol(),formatter.format(receipt.getTotalAmount())), printer.getReceiptSummaryAmountCols());
            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, tmpText);

            // Five blank lines are fed before the full cut so the totals leave the printer. PANDA
            // gets the same five lines as newline text.
            if(printer.getBrandId()== PrinterBrandOptions.PANDA.getValue()){
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n\n\n");
            } else {
                iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 5);
            }

            iPrintText = printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
