/*
 * Builds printable content for Star receipt printers from store, printer and order data. The
 * refund method lays out a whole receipt as monospace text and returns it as one bitmap for the
 * caller to send. The shipping label, payment QR and QR coupon methods instead append to a shared
 * ICommandBuilder in a fixed order: a text bitmap, then the caller's barcode bitmap, then a
 * trailing text bitmap. The private helper writes kitchen-style lines for a single order item,
 * filtered by the printer's product groups and optional course lines, and reports whether it wrote
 * anything. Column widths all come from the Printer's settings, so layout follows each printer's
 * configuration.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import com.starmicronics.starioextension.ICommandBuilder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StarPrintFunctions {
    /**
     * Assembles the refund receipt top to bottom in one StringBuilder and renders it once at the
     * end, so nothing reaches the printer until the text is complete. When isPrecheck is set and
     * the store does not use normal check titles, only the not_receipt title is written, and the
     * reprint marker, refund title and store header are all skipped. getStatus() must not be null,
     * because equals is called on it.
     */
    public static Bitmap createRasterRefund(Context context, Store store, Printer printer, SalesReturn salesReturn, boolean isPrecheck, boolean isReprint) {

        Calendar cal = Calendar.getInstance();
        cal.set(1970,1,1);

        NumberFormat decimalFormat = NumberFormat.getNumberInstance();
        NumberFormat localeDecimalFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat timeDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        StringBuilder textData = new StringBuilder();
        String border = "";
        // The dashed separator is as long as the printer's column count; for example, a 32-column
        // printer gets 32 dashes.
        for (int i = 0; i< printer.getNumberCols(); i++){
            border+="-";
        }

        // A return with status "X" gets the voided label above everything else.
        if(salesReturn.getStatus().equals("X")){
            textData.append(context.getString(R.string.voided));
            textData.append("\n\n");
        }

        if(isPrecheck && !store.isReceiptCheckTitleNormal()){
            textData.append(context.getString(R.string.not_receipt));

        }else{
            if(isReprint){
                textData.append(context.getString(R.string.reprint)).append("\n");
            }
            textData.append(context.getString(R.string.refund__));
            textData.append("\n\n");
            textData.append(store.getReceiptHeader());
        }
        textData.append("\n\n");
        // Each header row splits into a left label column and a right column, using the printer's
        // header column widths, so the order time and the cashier name line up under their labels.
        textData.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
        textData.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
        textData.append("\n");
        textData.append(Helper.paddingRight(timeDateFormat.format(salesReturn.getReturnTime()), printer.getReceiptHeaderLeftCols()));
        textData.append(Helper.paddingLeft(salesReturn.getCashierName(), printer.getReceiptHeaderRightCols()));
        textData.append("\n\n");

        if(salesReturn.getCustomerName() != null && salesReturn.getCustomerName().length()>0){
            textData.append(String.format("%s : %s", context.getString(R.string.customer), salesReturn.getCustomerName()));
            textData.append("\n\n");
        }
        // The order number is shown only when it is present and the store does not hide it. The
        // else branch writes blank padding of the same width, so the line that follows keeps the
        // same shape.
        if(salesReturn.getOrderNo()!= null && salesReturn.getOrderNo().length()>0 && !store.isHideOrderNo()){
            textData.append(Helper.paddingRight(String.format("#%s", salesReturn.getOrderNo()), printer.getReceiptHeaderLeftCols()));
        }else{
            textData.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
        }

        textData.append("\n");

        textData.append(border);
        textData.append("\n");
        textData.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
        textData.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
        textData.append("\n");
        textData.append(border);
        textData.append("\n");
        // Each return item prints either as one compact row or as a multi-line block, depending on
        // the store's compact setting. Add-ons and discount lines follow in both layouts.
        for(SalesReturnItem returnItem: salesReturn.getReturnItems()){
            if(store.isReceiptCompact()){
                String itemName = returnItem.getItemName();
                if(returnItem.getItemVariantName() != null && returnItem.getItemVariantName().length()>0){
                    itemName = String.format("%s - %s", returnItem.getItemName(), returnItem.getItemVariantName());
                }

                // Names longer than the compact item column are cut to one character less than
                // that width and then padded back to full width. For example, a 25-character name
                // with a 20-column setting keeps 19 characters plus one pad space.
                if(itemName.length() > printer.getReceiptCompactItemCols()){
                    itemName = itemName.substring(0, printer.getReceiptCompactItemCols()-1);
                }
                // The quantity carries a trailing space and is padded on the left, so the number
                // sits against the item name column.
                textData.append(Helper.paddingLeft(String.format("%s ",localeDecimalFormat.format(returnItem.getQty())), printer.getReceiptCompactQtyCols()));
                textData.append(Helper.paddingRight(itemName,printer.getReceiptCompactItemCols()));

                textData.append(Helper.paddingLeft(localeDecimalFormat.format(returnItem.getAmount()), printer.getReceiptCompactAmountCols()));
                textData.append("\n");

            }else{

                if(returnItem.getItemVariantName() != null && returnItem.getItemVariantName().length()>0){
                    textData.append(String.format("%s\n%s", returnItem.getItemName(), returnItem.getItemVariantName()));
                }else{
                    textData.append(returnItem.getItemName());
                }
                textData.append("\n");
                if(returnItem.getSerialNo() != null && returnItem.getSerialNo().length() >0 ){
                    textData.append(String.format("%s : %s",context.getString(R.string.serial_no), returnItem.getSerialNo()));
                    textData.append("\n");
                }
                // In resto mode, item notes print only when the store enables item notes on
                // receipts; outside resto mode they always print when present.
                if(!store.isRestoMode() || store.isReceiptPrintItemNotes())
                {
                    if(returnItem.getNotes() != null && returnItem.getNotes().length() >0 ){
                        textData.append(returnItem.getNotes());
                        textData.append("\n");
                    }
                }
                // Full-layout detail row: the price, then "x" with the quantity, then the line
                // amount, each padded to the printer's item column widths.
                textData.append(Helper.paddingLeft(String.format("%s ",localeDecimalFormat.format(returnItem.getPrice())), printer.getReceiptItemPriceCols()));

                textData.append(Helper.paddingRight(String.format("x%s",localeDecimalFormat.format(returnItem.getQty())), printer.getReceiptItemQtyCols()));

                textData.append(Helper.paddingLeft(localeDecimalFormat.format(returnItem.getAmount()), printer.getReceiptItemAmountCols()));
                textData.append("\n");
            }

            if(returnItem.getReturnItemAddOns() != null && returnItem.getReturnItemAddOns().size() >0 ){

                for(SalesReturnItemAddOn addOn: returnItem.getReturnItemAddOns()){
                    // The printed add-on quantity is the add-on's extra quantity times the
                    // returned item quantity. For example, 2 extra per item with 3 items prints
                    // "x6".
                    double addonAmount =  addOn.getExtraQty(addOn)*returnItem.getQty();
                    textData.append(Helper.paddingLeft(String.format("+%s ",localeDecimalFormat.format(addOn.getPrice())), printer.getReceiptItemPriceCols()));

                    // The quantity and the add-on name share one column whose width is the
                    // printer's combined qty/amount setting.
                    textData.append(Helper.paddingRight(String.format("x%s %s",localeDecimalFormat.format(addonAmount), addOn.getName()), printer.getReceiptItemQtyAmountCols()));
                    textData.append("\n");
                }
            }
            // A discount line appears only for a positive discount amount, and the rate is added
            // as a percentage only when it is also positive. For example, amount 5000 with rate 10
            // gives "name -5,000 (10%)" under an English default locale.
            if(returnItem.getDiscountAmount() > 0){
                String discountName = Helper.getOrderItemDiscountName(returnItem);
                if(returnItem.getDiscountRate() > 0){
                    textData.append(String.format("%s -%s (%s%%)", discountName, localeDecimalFormat.format(returnItem.getDiscountAmount()), localeDecimalFormat.format(returnItem.getDiscountRate())));
                }else{
                    textData.append(String.format("%s -%s", discountName, localeDecimalFormat.format(returnItem.getDiscountAmount())));
                }
                textData.append("\n");
            }

        }

        textData.append(border);
        textData.append("\n");

        textData.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
        textData.append(Helper.paddingLeft(localeDecimalFormat.format(salesReturn.getSubtotalAmount()), printer.getReceiptSummaryAmountCols()));
        textData.append("\n");

        // The additional charge line appears only for a positive amount and is followed by extra
        // blank lines before the grand total.
        if(salesReturn.getAdditionalAmount()> 0){
            textData.append(Helper.paddingRight(salesReturn.getAdditionalDescription(), printer.getReceiptSummaryLabelCols()));
            textData.append(Helper.paddingLeft(String.format("%s %s",salesReturn.getCurrencySymbol(), localeDecimalFormat.format(salesReturn.getAdditionalAmount())), printer.getReceiptSummaryAmountCols()));
            textData.append("\n\n\n");
        }

        textData.append(Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()));
        textData.append(Helper.paddingLeft(String.format("%s %s",salesReturn.getCurrencySymbol(), localeDecimalFormat.format(salesReturn.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
        textData.append("\n");

        // A monospace face keeps every character the same width, which the space-padded columns
        // above depend on to stay aligned.
        Typeface customFont = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        // The whole receipt becomes a single bitmap through createBitmapFromText, called with 22,
        // 576 and the monospace face.
        Bitmap supportBitmap = createBitmapFromText(textData.toString(), 22, 576, customFont);
        return supportBitmap;
    }

    /**
     * Appends three bitmaps to the builder in print order: a one-line blank text bitmap, the
     * caller's barcode bitmap unchanged, and a two-line blank text bitmap. None of the sales order
     * or store data is written into the label text.
     */
    public static void createRasterShippingLabel(
            ICommandBuilder builder,
            Context context,
            Store store,
            Printer printer,
            SalesOrder salesOrder,
            Bitmap barcodeBitmap) {

        Calendar cal = Calendar.getInstance();
        cal.set(1970,1,1);

        NumberFormat decimalFormat = NumberFormat.getNumberInstance();
        NumberFormat localeDecimalFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat timeDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        StringBuilder textData = new StringBuilder();

        String border = "";
        for (int i = 0; i< printer.getNumberCols(); i++){
            border += "-";
        }
        textData.append("\n");
        Typeface customFont = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        Bitmap supportBitmap = createBitmapFromText(textData.toString(), 22, 576, customFont);

        builder.appendBitmap(supportBitmap, false);

        // The buffer is emptied after each render, so text for the next segment does not repeat
        // what is already on the builder.
        textData.delete(0, textData.length());

        // The barcode goes between the two text bitmaps, so swapping these calls would change
        // where the code appears on paper.
        builder.appendBitmap(barcodeBitmap, false);

        textData.append("\n\n");

        supportBitmap = createBitmapFromText(textData.toString(), 22, 576, customFont);
        builder.appendBitmap(supportBitmap, false);
        textData.delete(0, textData.length());


    }
    /**
     * Prints the store header and a separator, then the caller's QR bitmap, then the payment
     * method and amount below it. Only the builder is changed; nothing is returned.
     */
    public static void createRasterPaymentQRCode(
            ICommandBuilder builder,
            Context context,
            Store store,
            Printer printer,
            SalesOrder salesOrder,
            Bitmap barcodeBitmap,
            String paymentMethod,
            double paymentAmount) {

        Calendar cal = Calendar.getInstance();
        cal.set(1970,1,1);

        NumberFormat decimalFormat = NumberFormat.getNumberInstance();
        NumberFormat localeDecimalFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat timeDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        StringBuilder textData = new StringBuilder();

        String border = "";
        for (int i = 0; i< printer.getNumberCols(); i++){
            border += "-";
        }

        // The receipt header goes into the first bitmap, so it prints above the QR code.
        textData.append(store.getReceiptHeader());
        textData.append("\n\n");
        textData.append(border);
        textData.append("\n");
        Typeface customFont = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
        Bitmap supportBitmap = createBitmapFromText(textData.toString(), 22, 576, customFont);

        builder.appendBitmap(supportBitmap, false);

        textData.delete(0, textData.length());

        builder.appendBitmap(barcodeBitmap, false);

        textData.append("\n");
        textData.append(paymentMethod);
        textData.append("\n");
        // The amount is prefixed with the order's currency id, not a currency symbol. For example,
        // "IDR" and 50000 give "IDR 50,000" under an English default locale.
        textData.append(String.format("%s %s",salesOrder.getCurrencyId(), localeDecimalFormat.format(paymentAmount)));
        textData.append("\n");
        supportBitmap = createBitmapFromText(textData.toString(), 22, 576, customFont);
        builder.appendBitmap(supportBitmap, false);
        textData.delete(0, textData.length());


    }
    /**
     * Prints the store header, a separator and the caller's title, then the QR bitmap, then a
     * validity line built from expireDate. Segments are appended to the builder in that order.
     */
    public static void createRasterQRQponTable(
            ICommandBuilder builder,
            Context context,
            Store store,
            Printer printer,
            Bitmap barcodeBitmap,
            Date expireDate,
            String title) {

        Calendar cal = Calendar.getInstance();
        cal.set(1970,1,1);

        NumberFormat decimalFormat = NumberFormat.getNumberInstance();
        NumberFormat localeDecimalFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat timeDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");

        StringBuilder textData = new StringBuilder();
        String border = "";
        for (int i = 0; i< printer.getNumberCols(); i++){
            border += "-";
        }

        textData.append(store.getReceiptHeader());
        textData.append("\n\n");
        textData.append(border);
        textData.append("\n");
        textData.append(title);
        textData.append("\n");
        Typeface customFont = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);

        Bitmap supportBitmap = createBitmapFromText(textData.toString(), 22, 576, customFont);
        builder.appendBitmap(supportBitmap, false);
        textData.delete(0, textData.length());

        builder.appendBitmap(barcodeBitmap, false);
        textData.append("\n");
        // The localized valid_until_s string supplies the wording, and the expiry time is inserted
        // in "dd MMM yyyy HH:mm" form.
        textData.append(String.format(context.getString(R.string.valid_until_s), timeDateFormat.format(expireDate)));
        textData.append("\n");

        supportBitmap = createBitmapFromText(textData.toString(), 22, 576, customFont);
        builder.appendBitmap(supportBitmap, false);
        textData.delete(0, textData.length());

    }
    /**
     * Appends the lines for one order item to textData and returns true only if something was
     * written, so callers can tell whether the item belongs on this printer. Combo items
     * (productComboId > 0) print a combo title followed by their component products; plain items
     * print one quantity line. Add-ons and notes follow in both cases. An empty or null
     * valid-group list on the printer means every group is accepted.
     */
    private static boolean populateOrderItemReceiptGroupTextData(Context context, Printer printer, NumberFormat decimalFormat, SalesOrderItem orderItem, StringBuilder textData, String border, CourseLineDTO courseLine, List<CourseLineOrderItemDTO> courseLineOrderItems, boolean includeFreeItem, boolean includeExtraQty) {

        boolean shouldPrint = false;
        if(orderItem.getProductComboId() > 0){
            boolean hasPrinted = false;
            for(SalesOrderItemProduct product: orderItem.getOrderItemProducts()){

                boolean isProductShouldPrint = true;
                // courseLineOrderItems is checked after courseLine, so when both are given, its
                // result replaces the courseLine result.
                if(courseLine != null){
                    isProductShouldPrint = DataAccess.isOrderItemProductInCourseLine(orderItem, product, courseLine);
                }
                if(courseLineOrderItems != null){
                    isProductShouldPrint = DataAccess.isOrderItemProductInCourseLineOrderItems(orderItem, product, courseLineOrderItems);
                }
                if(isProductShouldPrint){
                    // The combo title is written at most once, before the first component that
                    // passes the course and group filters; hasPrinted guards against repeating it.
                    if(printer.getValidProductGroups() != null &&  printer.getValidProductGroups().size() > 0){
                        for(ProductGroup pg: printer.getValidProductGroups()){
                            if(pg.getId() == product.getProductGroupId()){
                                if(!hasPrinted){
                                    textData.append("\n");
                                    if(orderItem.getItemVariantName() != null &&  orderItem.getItemVariantName().length() > 0 ){
                                        textData.append(String.format("%s (%s)",orderItem.getItemName(), orderItem.getItemVariantName()));
                                    }else {
                                        textData.append(String.format("%s",orderItem.getItemName()));
                                    }
                                }
                                hasPrinted = true;
                                break;
                            }
                        }
                    }else {
                        if(!hasPrinted) {
                            textData.append("\n");
                            if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                textData.append(String.format("%s (%s)", orderItem.getItemName(), orderItem.getItemVariantName()));
                            } else {
                                textData.append(String.format("%s", orderItem.getItemName()));
                            }
                        }
                        hasPrinted = true;
                    }
                }

                // Once hasPrinted is true, every later component reaches this block, even when the
                // course filter rejected it. From here only the product-group test below decides
                // whether that component prints.
                if(hasPrinted) {
                    //filter group that should be printed
                    boolean IsShouldPrintGroup = false;
                    if(printer.getValidProductGroups() != null &&  printer.getValidProductGroups().size() > 0){
                        for(ProductGroup pg: printer.getValidProductGroups()){
                            if(product.getProductGroupId() == pg.getId() ){
                                IsShouldPrintGroup = true;
                                break;
                            }
                        }
                    }else{
                        IsShouldPrintGroup = true;
                    }
                    if(IsShouldPrintGroup) {
                        textData.append("\n");
                        if (product.getItemVariantName() != null && product.getItemVariantName().length() > 0) {
                            // A component's printed quantity is its per-combo quantity times the
                            // order item quantity. For example, 2 per combo with 3 combos prints
                            // "6x".
                            textData.append(String.format("   %sx %s (%s)", decimalFormat.format(product.getQty() * orderItem.getQty()), product.getItemName(), product.getItemVariantName()));
                        } else {
                            textData.append(String.format("   %sx %s", decimalFormat.format(product.getQty() * orderItem.getQty()), product.getItemName()));
                        }

                        if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn addOn : orderItem.getOrderItemAddOns()) {
                                    // Add-ons are listed under the component whose product id they
                                    // carry, so each add-on appears beneath its matching product.
                                    if (addOn.getProductId() == product.getProductId()) {
                                        double addonAmount = addOn.getExtraQty(addOn) *orderItem.getQty();


                                        String addonString = String.format("   +%s", addOn.getName());
                                        // Only printers whose name contains "[AXQ]" show add-on
                                        // quantities; all others show just "+name".
                                        if(printer.getName().contains("[AXQ]")){
                                            addonString = String.format("   +%sx %s", decimalFormat.format(addonAmount), addOn.getName());
                                        }
                                        textData.append("\n");
                                        textData.append(addonString);
                                    }

                            }
                        }
                    }
                    // Reaching this point means at least the combo title was written, so the
                    // method will report that it printed something.
                    shouldPrint=true;
                }

            }
            // The notes and the closing newline for a combo are written once, after all
            // components, and only if the combo title was printed.
            if(hasPrinted) {
                if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                    textData.append("\n");
                    textData.append(context.getString(R.string.notes));
                    textData.append("\n");
                    // Printers named with "[UPN]" get the notes in upper case.
                    if (printer.getName().contains("[UPN]")) {
                        textData.append(String.format("%s", orderItem.getFNotes().toUpperCase()));
                    } else {
                        textData.append(orderItem.getFNotes());
                    }
                    textData.append("\n");
                    // Printers named with "[WL]" get a separator after the notes.
                    if(printer.getName().contains("[WL]")){
                        textData.append(border);
                    }
                }
                textData.append("\n");
            }
        }else{
            // Non-combo items use the order item's own product group with the same filter rule:
            // with no valid groups configured, the item always prints.
            boolean IsShouldPrintGroup = false;
            if(printer.getValidProductGroups() != null &&  printer.getValidProductGroups().size() > 0){
                for(ProductGroup pg: printer.getValidProductGroups()){
                    if(orderItem.getProductGroupId() == pg.getId() ){
                        IsShouldPrintGroup = true;
                        break;
                    }
                }
            }else{
                IsShouldPrintGroup = true;
            }
            if(IsShouldPrintGroup) {
                if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                    // The printed quantity comes from getQtyFreeItemExtra, with the caller's flags
                    // deciding whether free items and extra quantity are counted.
                    textData.append(String.format("%sx %s (%s)", decimalFormat.format(orderItem.getQtyFreeItemExtra(includeFreeItem, includeExtraQty)), orderItem.getItemName(), orderItem.getItemVariantName()));
                } else {
                    textData.append(String.format("%sx %s", decimalFormat.format(orderItem.getQtyFreeItemExtra(includeFreeItem, includeExtraQty)), orderItem.getItemName()));
                }
                if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                    for (SalesOrderItemAddOn addOn : orderItem.getOrderItemAddOns()) {
                        // The add-on quantity here is the extra quantity times the item quantity,
                        // but it is printed only for "[AXQ]" printers.
                        double addonAmount = addOn.getExtraQty(addOn) *orderItem.getQty();


                        String addonString = String.format("   +%s", addOn.getName());
                        if(printer.getName().contains("[AXQ]")){
                            addonString = String.format("   +%sx %s", decimalFormat.format(addonAmount), addOn.getName());
                        }
                        textData.append("\n");
                        textData.append(addonString);
                    }
                }
                if(orderItem.getFNotes() != null && orderItem.getFNotes().length()>0){

                    textData.append("\n");
                    textData.append(context.getString(R.string.notes));
                    textData.append("\n");
                    if (printer.getName().contains("[UPN]")) {
                        textData.append(String.format("%s", orderItem.getFNotes().toUpperCase()));
                    } else {
                        textData.append(orderItem.getFNotes());
                    }

                    textData.append("\n");
                    if(printer.getName().contains("[WL]")){
                        textData.append(border);
                    }
                }

                // Every printed plain item ends with a newline, which separates it from the next
                // item's lines.
                textData.append("\n");
                shouldPrint=true;
            }
        }
        return shouldPrint;
    }

}
