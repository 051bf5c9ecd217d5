package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bratatix.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.ProductExtra;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.sun.jna.Pointer;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KassenBtFunctions {

    public static boolean ISCONNECT = false;

    private static Pointer h = Pointer.NULL;

    /**
     * Appends one order item's kitchen-group text to sb and returns true only if something was
     * appended. Combo items print a header line and then each component that passes the course
     * filter and the printer's product groups. Other items are checked only against the printer's
     * groups and ignore course and courseItems. Printer name tags switch output on: [UOM] adds the
     * unit, [AXQ] adds add-on quantities, [UPN] upper-cases notes and [WL] adds txtWithout after
     * the notes.
     */
    private static boolean populateOrderItemReceiptGroupTextData(Context context, Realm realm, Printer printer, NumberFormat numberFormat, SalesOrderItem item, StringBuilder sb, String txtWithout, CourseLineDTO course, List<CourseLineOrderItemDTO> courseItems, boolean extracted, boolean lastControl) {

        boolean resultDone = false;
        // A combo id above zero selects the per-component layout. Zero or negative falls through
        // to the single-item layout.
        if(item.getProductComboId() > 0) {
            boolean isPrintable = false;
            for (SalesOrderItemProduct p :
                    item.getOrderItemProducts()) {
                // With no course, every component passes. When courseItems is given, its check
                // replaces the course result rather than combining with it.
                boolean isValidGroupCourseLine = false;
                if(course!=null){
                    isValidGroupCourseLine = DataAccess.isOrderItemProductInCourseLine(item, p, course);
                }else{
                    isValidGroupCourseLine = true;
                }

                if(courseItems!=null){
                    isValidGroupCourseLine = DataAccess.isOrderItemProductInCourseLineOrderItems(item, p, courseItems);
                }

                if(isValidGroupCourseLine) {
                    // An empty or null group list means the printer accepts every group.
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        // only a product in one of the printer's groups makes the item printable
                        for (ProductGroup g : printer.getValidProductGroups()) {
                            if (g.getId() == p.getProductGroupId()) {

                                // The item name is written once, before the first component that
                                // qualifies. Later components are then listed under it.
                                if (!isPrintable) {
                                    sb.append("\n");
                                    if(item.getItemVariantName()!=null && item.getItemVariantName().length() > 0) {
                                        sb.append(String.format("%s (%s)", item.getItemName(), item.getItemVariantName()));
                                    }else {
                                        sb.append(String.format("%s", item.getItemName()));
                                    }
                                }

                                isPrintable = true;
                                break;

                            }


                        }

                    } else {

                        if (!isPrintable) {
                            sb.append("\n");

                            if(item.getItemVariantName()!=null && item.getItemVariantName().length() > 0) {
                                sb.append(String.format("%s (%s)", item.getItemName(), item.getItemVariantName()));
                            }else {
                                sb.append(String.format("%s", item.getItemName()));
                            }
                        }

                        isPrintable = true;
                    }
                }

                // Once isPrintable is true it stays true for the rest of the loop. Later
                // components are then filtered here only by the printer's groups, not by the
                // course checks.
                if(isPrintable){

                    boolean isPrintableGroup = false;
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup g : printer.getValidProductGroups()) {
                            if (p.getProductGroupId() == g.getId()) {
                                isPrintableGroup = true;
                                break;
                            }
                        }
                    } else {
                        isPrintableGroup = true;
                    }

                    if(isPrintableGroup) {
                        sb.append("\n");
                        // Component quantity is multiplied by the item quantity. For example, 2
                        // per combo with 3 combos ordered prints "   6x".
                        String valueQtyString = String.format("   %sx",
                                numberFormat.format((p.getQty() * item.getQty())));

                        if (printer.getName().contains("[UOM]")) {

                            Product __p = null;
                            String uom = null;
                            // The unit comes from the combo item's own product, not from the
                            // component. It is read from the product's JSON extra field.
                            if (item.getProductId() > 1) {
                                __p = DataAccess.getProduct(realm, item.getProductId());
                                if (__p != null) {
                                    Type listType = new TypeToken<ProductExtra>() {
                                    }.getType();
                                    Gson gson = new Gson();

                                    ProductExtra productExtra = gson.fromJson(__p.getExtra(), listType);

                                    if (productExtra != null && productExtra.getUom() != null && productExtra.getUom().length() > 0) {
                                        uom = productExtra.getUom();
                                    }
                                }
                            }

                            // If no unit is found, the plain quantity string built above is kept.
                            if (uom != null && uom.length() > 0) {

                                valueQtyString = String.format("   %sx %s",
                                        numberFormat.format((p.getQty() * item.getQty())), uom);
                            }

                        }

                        if (p.getItemVariantName() != null && p.getItemVariantName().length() > 0) {
                            sb.append(String.format("%s %s (%s)",
                                    valueQtyString
                                    , p.getItemName(), p.getItemVariantName()));
                        } else {
                            sb.append(String.format("%s %s",
                                    valueQtyString
                                    , p.getItemName()));
                        }

                        if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {

                            for (SalesOrderItemAddOn addOn :
                                    item.getOrderItemAddOns()) {
                                // Only add-ons attached to this component's product are listed
                                // under it.
                                if (addOn.getProductId() == p.getProductId()) {

                                    // The add-on quantity scales with the item quantity. For
                                    // example, 1 extra with 3 items ordered prints "   +3x name"
                                    // when [AXQ] is set.
                                    double qty = addOn.getExtraQty(addOn) * item.getQty();

                                    String vString = String.format("   +%s", addOn.getName());

                                    if (printer.getName().contains("[AXQ]")) {
                                        vString = String.format("   +%sx %s",
                                                numberFormat.format(qty),
                                                addOn.getName());
                                    }
                                    sb.append("\n");
                                    sb.append(vString);
                                }
                            }
                        }
                    }
                }

            }

            // Notes and the closing newline are written once per combo, after all components, and
            // only if at least one component printed.
            if(isPrintable) {

                if (item.getFNotes() != null && item.getFNotes().length() > 0) {
                    sb.append("\n");
                    sb.append(context.getString(R.string.notes));
                    sb.append("\n");
                    if (printer.getName().contains("[UPN]")) {
                        sb.append(String.format("%s", item.getFNotes().toUpperCase()));
                    } else {
                        sb.append(item.getFNotes());
                    }

                    if (printer.getName().contains("[WL]")) {
                        sb.append("\n");
                        sb.append(txtWithout);
                    }

                }
                sb.append("\n");
            }

            resultDone = isPrintable;
        }
        else {

            // A single item prints only when its own product group matches one of the printer's
            // groups, or when the printer has no groups.
            boolean isPrintable = false;
            if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {

                for (ProductGroup g : printer.getValidProductGroups()) {
                    if (item.getProductGroupId() == g.getId()) {


                        isPrintable = true;
                        break;

                    }
                }

            } else {
                isPrintable = true;
            }

            if (isPrintable) {
                sb.append("\n");

                // Without a unit, the quantity comes from getQtyFreeItemExtra using the extracted
                // and lastControl flags.
                String qtyFormat = String.format("%sx", numberFormat.format(
                        item.getQtyFreeItemExtra(extracted, lastControl)));

                if (printer.getName().contains("[UOM]")) {

                    Product p = null;
                    String uom = null;
                    if (item.getProductId() > 1) {
                        p = DataAccess.getProduct(realm, item.getProductId());
                        if (p != null) {
                            Type listType = new TypeToken<ProductExtra>() {
                            }.getType();
                            Gson gson = new Gson();

                            ProductExtra productExtra = gson.fromJson(p.getExtra(), listType);

                            if (productExtra != null && productExtra.getUom() != null && productExtra.getUom().length() > 0) {
                                uom = productExtra.getUom();
                            }
                        }
                    }

                    if (uom != null && uom.length() > 0) {

                        // When a unit is found, the quantity shown is item.getQty() rather than
                        // the getQtyFreeItemExtra value used above.
                        qtyFormat = String.format("%sx %s",
                                numberFormat.format(item.getQty())
                                , uom);
                    }

                }

                if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                    sb.append(String.format("%s %s (%s)",
                            qtyFormat
                            , item.getItemName(), item.getItemVariantName()));
                } else {
                    sb.append(String.format("%s %s",
                            qtyFormat
                            , item.getItemName()));
                }

                if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {

                    // Here every add-on of the item is listed, since there are no components to
                    // match against.
                    for (SalesOrderItemAddOn addOn :
                            item.getOrderItemAddOns()) {


                        double qty = addOn.getExtraQty(addOn) * item.getQty();

                        String vString = String.format("   +%s", addOn.getName());

                        if (printer.getName().contains("[AXQ]")) {
                            vString = String.format("   +%sx %s",
                                    numberFormat.format(qty),
                                    addOn.getName());
                        }
                        sb.append("\n");
                        sb.append(vString);

                    }

                }

                if (item.getFNotes() != null && item.getFNotes().length() > 0) {
                    sb.append("\n");
                    sb.append(context.getString(R.string.notes));
                    sb.append("\n");
                    if (printer.getName().contains("[UPN]")) {
                        sb.append(String.format("%s", item.getFNotes().toUpperCase()));
                    } else {
                        sb.append(item.getFNotes());
                    }

                    if (printer.getName().contains("[WL]")) {
                        sb.append("\n");
                        sb.append(txtWithout);
                    }

                }

                sb.append("\n");
            }

            resultDone = isPrintable;
        }

        return resultDone;
    }

    /**
     * Prints the receipt group getPrintCopies() times. Each copy can contain the main part, the
     * extra part, or both. The loop stops at the first failed print and returns false. It returns
     * true when no copies are configured or neither flag is set.
     */
    public boolean printAdditionalReceiptGroup(Context context, Realm realm, Store store, User user, Printer p, SalesOrder order, boolean printMain, boolean printExtra) {
        boolean result = true;

        // each copy prints the main part and then the extra part
        for (int i = 0; i < p.getPrintCopies(); i++) {
            if (printMain) {
                result = printReceiptGroup(context, realm, store, user, p, order, true, false, false);
            }
            // The extra part is skipped if the main part of the same copy failed.
            if (result && printExtra) {
                result = printReceiptGroup(context, realm, store, user, p, order, false, true, false);
            }
            if (!result) {
                break;
            }
        }

        return result;
    }

    public static boolean printPaymentQrCode(Context context, int connectionType,
                                      Store store, Printer p, SalesOrder o,
                                      Bitmap bitmap, String paymentMethod, double total) {
        return printPaymentQRCodeData(context, connectionType, store, p, o, bitmap, paymentMethod, total);
    }

    public static boolean printQRQponTable(Context context, int connectionType, Store store, Printer p, Bitmap bitmap, Date expired, String codeData){
        return printQRQponTableData(context, connectionType, store, p, bitmap, expired, codeData);
    }

    /**
     * Prints a payment slip centred on the page: store header, dashed rule, optional QR bitmap,
     * payment method, and then the currency id with the formatted total. Returns false if the
     * reset fails or any printer call throws.
     */
    public static boolean printPaymentQRCodeData(Context context, int connectionType,
                                                  Store store, Printer p, SalesOrder o,
                                                  Bitmap bitmap, String paymentMethod, double total) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(1970, 1, 1);

        NumberFormat nf = NumberFormat.getNumberInstance();

        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dF = new SimpleDateFormat("dd MMM yyyy HH:mm");

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String lineStr = "";

        // The rule is one dash per printer column. For example, 32 columns gives 32 dashes.
        for(int i = 0 ; i<p.getNumberCols(); i++){
            lineStr += "-";
        }

        try {
            // A zero result from the reset marks the printer as disconnected, and nothing is
            // printed. An exception later only returns false and leaves ISCONNECT unchanged.
            if (printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h) == 0) {
                ISCONNECT = false;
                return false;
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, store.getReceiptHeader());
            // PANDA printers get a newline sent as text. Other brands use the library's line feed
            // command. Every line break below follows the same rule.
            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h,lineStr);
            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            if (bitmap != null) {
                // A failing image is only logged, so the rest of the slip still prints.
                try {

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // scale down to the 384 dot print width, keeping the aspect ratio
                    if (width > 384) {
                        // The height is truncated to an int. For example, a 768×400 bitmap becomes
                        // 384×200. Narrower images keep their size.
                        height = (int) (384 * ((double) height / width));
                        width = 384;
                    }

                    printerlibs_caysnpos.BratatixPos_PrintRasterImage_Helper.BratatixPos_PrintRasterImageFromBitmap(h, width, height, bitmap, 0);
                    if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }else{
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                } catch (Exception ec) {
                    ec.printStackTrace();
                }
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, paymentMethod);
            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // payment amount
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s %s",
                    o.getCurrencyId()
                    , numberFormat.format(total)));
            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // Five blank lines are fed before the full cut.
            if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue()){
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n\n\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 5);
            }
            printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }

    /**
     * Prints a table coupon slip: store header, dashed rule, the code text, optional QR bitmap,
     * and the expiry time. Feeds and cut follow the same PANDA rule as the payment slip. Returns
     * false if the reset fails or any printer call throws.
     */
    public static boolean printQRQponTableData(Context context, int connectionType,
                                                  Store store, Printer p,
                                                  Bitmap bitmap, Date expired, String codeData) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(1970, 1, 1);

        NumberFormat nf = NumberFormat.getNumberInstance();

        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dF = new SimpleDateFormat("dd MMM yyyy HH:mm");

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String lineStr = "";

        for(int i = 0 ; i<p.getNumberCols(); i++){
            lineStr += "-";
        }

        try {
            // A zero result from the reset marks the printer as disconnected, and nothing is
            // printed.
            if (printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h) == 0) {
                ISCONNECT = false;
                return false;
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, store.getReceiptHeader());
            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h,lineStr);
            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // qr code data
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, codeData);
            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            if (bitmap != null) {
                // A failing image is only logged, so the expiry line and cut still print.
                try {

                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // scale down to the 384 dot print width, keeping the aspect ratio
                    if (width > 384) {
                        // For example, a 600×600 bitmap becomes 384×384.
                        height = (int) (384 * ((double) height / width));
                        width = 384;
                    }

                    printerlibs_caysnpos.BratatixPos_PrintRasterImage_Helper.BratatixPos_PrintRasterImageFromBitmap(h, width, height, bitmap, 0);
                    if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }else{
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                } catch (Exception ec) {
                    ec.printStackTrace();
                }
            }

            // The expiry uses "dd MMM yyyy HH:mm" in the default locale, inserted into the
            // localized valid_until_s text.
            String validUntil = String.format(context.getString(R.string.valid_until_s),
                    dF.format(expired));
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, validUntil);
            if (p.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            if(p.getBrandId() == PrinterBrandOptions.PANDA.getValue()){
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n\n\n");
            }else{
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 5);
            }
            printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }

}
