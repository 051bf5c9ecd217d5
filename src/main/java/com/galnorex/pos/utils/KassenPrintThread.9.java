package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.ProductGroupCustom;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.SalesOrderItemAddOnCustom;
import com.galnorex.pos.model.SalesOrderItemCustom;
import com.galnorex.pos.model.SalesOrderItemProductCustom;
import com.galnorex.pos.model.Store;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Thread that sends receipts and reports to the printer through KassenApiHelper. Alignment 1
 * centers text and 0 aligns it left.
 */
public class KassenPrintThread extends Thread {

    private Context mContext;
    private Store mStore;

    // normal ORDER
    private String mOrderNo;
    private String mTableName;
    private String mCustomerName;
    private String mRemark;
    private String mTableNo;
    private int mTotalGuest;
    private String mNotes;
    private String mCurrencyId;

    private long mCustomerId;

    private String mServeByName;
    private Date mOrderTime;

    // QR COde
    private Bitmap mQrCode;
    private String mPaymentMode;
    private double mPaymentAmount;
    private Date mExpiresTime;

    // PRODUCT SALES
    private Date mStartDate;
    private Date mEndDate;
    private List<ProductGroupSalesDTO> mProductGroupSalesDTOs;
    private List<ProductSalesDTO> mProductSalesDTOs;

    // FIRE ORDER
    private CourseLineDTO mCourseLineDTO;

    /**
     * Column widths for the two-column header rows of the fire order. Left and right texts are
     * padded to these widths.
     */
    private int mHeaderLeftCols;
    private int mHeaderRightCols;

    /**
     * Label and value widths for the product sales header rows.
     */
    private int mProductSalesHeaderLeftCols;
    private int mProductSalesHeaderRightCols;

    private int mNumOfColumn;

    /**
     * All print calls go through the shared KassenApiHelper instance.
     */
    KassenApiHelper kassenApiHelper = KassenApiHelper.getInstance();

    /**
     * Holds the last PrintBmp result. 0 is treated as success.
     */
    int ret = -1;

    // populate receipt group text data (menu)
    private static boolean populateOrderItemReceiptGroupTextData(Context context, String specialFormat, NumberFormat numberFormat, SalesOrderItemCustom orderItem, StringBuilder builder, String strWaterLine, CourseLineDTO courseLineDTO, List<CourseLineOrderItemDTO> courseLineOrderItemDTOList, List<ProductGroupCustom> productGroupCustoms, String textFormat){
        // Appends one order item to builder and returns whether anything was appended. A null or
        // empty productGroupCustoms prints every product. specialFormat and textFormat must be
        // non-null, since they are searched for tokens.
        boolean orderItemPrinted = false;
        boolean showItemName = true;

        // A positive combo id marks a combo, which is printed as its name followed by each
        // included product.
        if (orderItem.getProductComboId() > 0){
            for(SalesOrderItemProductCustom orderItemProductCustom : orderItem.getOrderItemProducts()){

                boolean isInCourseLine = true;
                if(courseLineDTO != null){
                    isInCourseLine = DataAccess.isOrderItemProductInCourseLineCustom(orderItem, orderItemProductCustom , courseLineDTO);
                }

                // When both course filters are given, this result replaces the one from
                // courseLineDTO. When neither is given, every product counts as in the course
                // line.
                if(courseLineOrderItemDTOList != null){
                    isInCourseLine = DataAccess.isOrderItemProductInCourseLineOrderItemsCustom(orderItem, orderItemProductCustom , courseLineOrderItemDTOList);
                }

                if(isInCourseLine){
                    // The combo name is printed once, just before the first product that passes
                    // the course filter and, when a group list is given, belongs to one of the
                    // listed groups.
                    if(productGroupCustoms != null && productGroupCustoms.size() > 0 ){
                        for(ProductGroupCustom productGroupCustom : productGroupCustoms){
                            if(productGroupCustom.getId() == orderItemProductCustom.getProductGroupId()){
                                // print only the order item product in certain product group
                                if(showItemName){
                                    builder.append("\n");
                                    if(orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0){
                                        builder.append(String.format("%s (%s)",orderItem.getItemName(), orderItem.getItemVariantName()));
                                    }else{
                                        builder.append(String.format("%s", orderItem.getItemName()));
                                    }
                                    showItemName = false;
                                }
                                break;
                            }
                        }
                    }else{
                        if(showItemName){
                            builder.append("\n");
                            if(orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0){
                                builder.append(String.format("%s (%s)",orderItem.getItemName(), orderItem.getItemVariantName()));
                            }else{
                                builder.append(String.format("%s", orderItem.getItemName()));
                            }
                            showItemName = false;
                        }
                    }
                }

                // nothing is printed for this combo until its name has been printed
                if (showItemName){
                    continue;
                }

                boolean print = false;
                if(productGroupCustoms != null && productGroupCustoms.size() > 0 ){
                    for(ProductGroupCustom productGroupCustom : productGroupCustoms){
                        if(orderItemProductCustom.getProductGroupId() == productGroupCustom.getId()){
                            // print only the order item product in certain product group
                            print = true;
                            break;
                        }
                    }
                }else{
                    // always print if custom product group null
                    print = true;
                }

                if (print){
                    builder.append("\n");
                    // Combo product quantity is per combo, so it is multiplied by the combo count.
                    // For example, 2 per combo and 3 combos prints "   6x", indented under the
                    // combo name.
                    String sqtyprod = String.format("   %sx", numberFormat.format(orderItemProductCustom.getQty() * orderItem.getQty()));
                    if(orderItemProductCustom.getItemVariantName() != null && orderItemProductCustom.getItemVariantName().length() > 0){
                        builder.append(String.format("%s %s (%s)",  sqtyprod, orderItemProductCustom.getItemName(), orderItemProductCustom.getItemVariantName()));
                    }else{
                        builder.append(String.format("%s %s", sqtyprod, orderItemProductCustom.getItemName()));
                    }

                    // get order item add ons
                    if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0){
                        for (SalesOrderItemAddOnCustom orderItemAddOnCustom : orderItem.getOrderItemAddOns()){
                            // Only add-ons whose product id matches this combo product are listed
                            // under it.
                            if (orderItemAddOnCustom.getProductId() == orderItemProductCustom.getProductId()){
                                String addOnName;
                                // Extra quantity scales with the order item quantity, for example
                                // 2 extra on 3 items gives 6. The number is printed only when
                                // specialFormat contains [AXQ].
                                double addOnQty = orderItemAddOnCustom.getExtraQty(orderItemAddOnCustom) * orderItem.getQty();
                                addOnName = String.format("   +%s", orderItemAddOnCustom.getName());

                                if (specialFormat.contains("[AXQ]")) {
                                    addOnName = String.format("   +%sx %s", numberFormat.format(addOnQty), orderItemAddOnCustom.getName());
                                }

                                builder.append("\n");
                                builder.append(addOnName);
                            }
                        }
                    }
                }

                // This is reached only after the combo name has been printed, so the combo counts
                // as printed even if this product was left out by the group filter.
                orderItemPrinted = true;
            }

            // Notes and the closing blank line follow all products, once per combo, and only if
            // the combo name was printed.
            if(orderItemPrinted){
                if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                    builder.append("\n");
                    builder.append(context.getString(R.string.notes));
                    builder.append("\n");
                    // The [UPN] token prints notes in upper case.
                    if(specialFormat.contains("[UPN]")){
                        builder.append(String.format("%s", orderItem.getFNotes().toUpperCase()));
                    }else{
                        builder.append(orderItem.getFNotes());
                    }
                    // The [WL] token in textFormat adds the water line under the notes.
                    if(textFormat.contains("[WL]")){
                        builder.append("\n");
                        builder.append(strWaterLine);
                    }
                }

                builder.append("\n");
            }
        }else{
            // Without a group list the item is always printed. With one, it is printed only when
            // its product group is listed.
            boolean print = false;
            if(productGroupCustoms != null && productGroupCustoms.size() > 0 ){
                for(ProductGroupCustom productGroupCustom : productGroupCustoms){
                    if(orderItem.getProductGroupId() == productGroupCustom.getId()){
                        // print only the order item in certain product group
                        print = true;
                        break;
                    }
                }
            }else{
                // always print if custom product group null
                print = true;
            }

            if(print){
                builder.append("\n");
                // The quantity shown here comes from getQtyFreeItemBX, while add-on quantities
                // below are scaled by getQty.
                String sqtyprod = String.format("%sx", numberFormat.format(orderItem.getQtyFreeItemBX()));
                if(orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0){
                    builder.append(String.format("%s %s (%s)",  sqtyprod, orderItem.getItemName(), orderItem.getItemVariantName()));
                }else{
                    builder.append(String.format("%s %s", sqtyprod, orderItem.getItemName()));
                }

                // get order item add ons
                if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0){
                    // Outside a combo, every add-on of the order item is listed, with no product
                    // matching.
                    for (SalesOrderItemAddOnCustom orderItemAddOnCustom : orderItem.getOrderItemAddOns()){
                        String addOnName;
                        double addOnQty = orderItemAddOnCustom.getExtraQty(orderItemAddOnCustom) * orderItem.getQty();
                        addOnName = String.format("   +%s", orderItemAddOnCustom.getName());

                        if (specialFormat.contains("[AXQ]")) {
                            addOnName = String.format("   +%sx %s", numberFormat.format(addOnQty), orderItemAddOnCustom.getName());
                        }

                        builder.append("\n");
                        builder.append(addOnName);
                    }
                }

                if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                    builder.append("\n");
                    builder.append(context.getString(R.string.notes));
                    builder.append("\n");
                    if(specialFormat.contains("[UPN]")){
                        builder.append(String.format("%s", orderItem.getFNotes().toUpperCase()));
                    }else{
                        builder.append(orderItem.getFNotes());
                    }
                    if(textFormat.contains("[WL]")){
                        builder.append("\n");
                        builder.append(strWaterLine);
                    }
                }

                builder.append("\n");
                orderItemPrinted = true;
            }
        }

        return orderItemPrinted;
    }


    /**
     * Prints the store header, the payment QR bitmap, then the payment mode and amount. Exceptions
     * from the bitmap step are caught and printed, which ends the slip early.
     */
    private void contentPaymentQrCode(){
        Locale defLocale = Locale.getDefault();
        Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf = NumberFormat.getInstance(defLocale);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");

        String divLine = "";
        for (int i = 0; i < mNumOfColumn; i++) {
            divLine += "-";
        }

        kassenApiHelper.PrintSetAlign(1);  // ( Centered text ) //
        // Each receipt header line is sent separately. getReceiptHeader must be non-null for the
        // split to run.
        String[] receiptHeaders = mStore.getReceiptHeader().split("\n");
        if(receiptHeaders != null && receiptHeaders.length > 0){
            for (int i = 0; i < receiptHeaders.length; i++)
                kassenApiHelper.PrintStr(receiptHeaders[i]);
        }

        kassenApiHelper.PrintStr("                                         " + "\n");
        if (mQrCode != null) {
            try {
                mQrCode = getBlackWhiteBitmap(mQrCode);
                ret = kassenApiHelper.PrintBmp(mQrCode);
                // Payment mode and amount follow only when PrintBmp returns 0. Any other result
                // leaves the slip ending at the bitmap.
                if (ret == 0) {
                    kassenApiHelper.PrintStr("                                         " + "\n");
                    kassenApiHelper.PrintSetBold(0);  // ( Unbold printing ) //
                    kassenApiHelper.PrintStr(mPaymentMode + "\n");
                    // The amount uses the default-locale number format, prefixed by the currency
                    // id.
                    kassenApiHelper.PrintStr(String.format("%s %s", mCurrencyId, nf.format(mPaymentAmount)) + "\n");
                    kassenApiHelper.PrintStr("                                         " + "\n");
                    kassenApiHelper.PrintStr("                                         " + "\n");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            kassenApiHelper.PrintStr("                                         " + "\n");
            kassenApiHelper.PrintStr("                                         " + "\n");
        }
    }

    /**
     * Prints the store header, the table name, the table QR bitmap and its expiry time.
     */
    private void contentPrintQRQponTable(){
        Locale defLocale = Locale.getDefault();
        Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf = NumberFormat.getInstance(defLocale);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");

        String divLine = "";
        for (int i = 0; i < mNumOfColumn; i++) {
            divLine += "-";
        }

        kassenApiHelper.PrintSetAlign(1);  // ( Centered text ) //
        String[] receiptHeaders = mStore.getReceiptHeader().split("\n");
        if(receiptHeaders != null && receiptHeaders.length > 0){
            for (int i = 0; i < receiptHeaders.length; i++)
                kassenApiHelper.PrintStr(receiptHeaders[i]);
        }

        kassenApiHelper.PrintStr("                                         " + "\n");
        kassenApiHelper.PrintStr(mTableName + "\n");
        if (mQrCode != null) {
            try {
                mQrCode = getBlackWhiteBitmap(mQrCode);
                ret = kassenApiHelper.PrintBmp(mQrCode);
                if (ret == 0) {
                    kassenApiHelper.PrintStr("                                         " + "\n");
                    kassenApiHelper.PrintSetBold(0);  // ( Unbold printing ) //
                    // mExpiresTime must be set when a QR code is given. Formatting a null date
                    // throws, the catch below ends the method, and the trailing blank lines are
                    // skipped.
                    String mValidUntil = String.format(mContext.getString(R.string.valid_until_s), sdf.format(mExpiresTime));
                    kassenApiHelper.PrintStr(mValidUntil + "\n");
                    kassenApiHelper.PrintStr("                                         " + "\n");
                    kassenApiHelper.PrintStr("                                         " + "\n");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            kassenApiHelper.PrintStr("                                         " + "\n");
            kassenApiHelper.PrintStr("                                         " + "\n");
        }
    }

    /**
     * Prints the kitchen fire order: title, store, order time and server, order number with guests
     * or remark, table line, course line name and notes. mOrderTime must be non-null.
     */
    private void contentFireOrder(){
        Locale defLocale = Locale.getDefault();
        Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf = NumberFormat.getInstance(defLocale);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");

        // Divider of mNumOfColumn dashes, for example 32 columns gives 32 dashes.
        String divLine = "";
        for (int i = 0; i < mNumOfColumn; i++) {
            divLine += "-";
        }

        String strWaterLine = "";
        for (int i = 0; i < 20; i++) {
            strWaterLine += "-";
        }

        StringBuilder builder = new StringBuilder();

        kassenApiHelper.PrintSetAlign(1);  // ( Centered text ) //
        kassenApiHelper.PrintStr(mContext.getString(R.string.fire_order) + "\n");
        kassenApiHelper.PrintStr("                                         " + "\n");
        kassenApiHelper.PrintStr(mStore.getName() + "\n");
        kassenApiHelper.PrintStr("                                         " + "\n");

        // print order time and served by
        kassenApiHelper.PrintSetAlign(0);
        builder.append(Helper.paddingRight(mContext.getString(R.string.order_time), mHeaderLeftCols));
        builder.append(Helper.paddingLeft(mContext.getString(R.string.served_by), mHeaderRightCols));
        builder.append("\n");
        builder.append(Helper.paddingRight(sdf.format(mOrderTime), mHeaderLeftCols));
        builder.append(Helper.paddingLeft(mServeByName, mHeaderRightCols));
        builder.append("\n\n");
        kassenApiHelper.PrintStr(builder.toString());
        builder.delete(0, builder.length());

        // print order no
        if(mCustomerId > 0 && mCustomerName != null && mCustomerName.length() > 0){
            builder.append(String.format("%s : %s", mContext.getString(R.string.customer), mCustomerName));
            builder.append("\n\n");
        }

        if(mOrderNo != null && mOrderNo.length() > 0){
            builder.append(Helper.paddingRight(String.format("#%s", mOrderNo),mHeaderLeftCols));
        }else{
            // The left column is padded even when there is no order number, so the right-hand text
            // keeps its position.
            builder.append(Helper.paddingRight("",mHeaderLeftCols));
        }

        // In resto mode with guests, the guest count takes the right column and the remark is not
        // shown. Remarks holding a channel keyword are never shown in this column.
        if(mStore.isRestoMode() && mTotalGuest > 0){
            builder.append(Helper.paddingLeft(String.format("%d %s", mTotalGuest, mContext.getString(R.string.guest)), mHeaderRightCols));
        }else if(mRemark != null && mRemark.length() > 0){
            if(mRemark.contains("QPON")
                    || mRemark.contains("DINE-IN")
                    || mRemark.contains("TAKE-AWAY")
                    || mRemark.contains("DELIVERY")
                    || mRemark.contains("GOFOOD")
                    || mRemark.contains("GRABFOOD")
                    || mRemark.contains("SHOPEEFOOD")
                    || mRemark.contains("TRAVELOKA-EATS")){
                // no need print remark
            }else{
                builder.append(Helper.paddingLeft(mRemark,mHeaderRightCols));
            }
        }

        builder.append("\n");
        builder.append(divLine);
        builder.append("\n");
        kassenApiHelper.PrintStr(builder.toString());
        builder.delete(0, builder.length());

        mStore.isPrintKitchenNormalFont();

        // Channel remarks and table numbers are printed centered on their own line, and only in
        // resto mode. With a table number, a channel remark is shown followed by the table in
        // parentheses.
        if(mStore.isRestoMode()){
            // print table no
            if(((mRemark != null && (mRemark.contains("QPON")
                                    || mRemark.contains("DINE-IN")
                                    || mRemark.contains("TAKE-AWAY")
                                    || mRemark.contains("DELIVERY")
                                    || mRemark.contains("GOFOOD")
                                    || mRemark.contains("GRABFOOD")
                                    || mRemark.contains("SHOPEEFOOD")
                                    || mRemark.contains("TRAVELOKA-EATS")
                                    )) || (mTableNo != null && mTableNo.length() > 0))){
                kassenApiHelper.PrintSetAlign(1);

                if(mTableNo != null && mTableNo.length() > 0){
                    if(mRemark != null && (mRemark.contains("QPON")
                                            || mRemark.contains("DINE-IN")
                                            || mRemark.contains("TAKE-AWAY")
                                            || mRemark.contains("DELIVERY")
                                            || mRemark.contains("GOFOOD")
                                            || mRemark.contains("GRABFOOD")
                                            || mRemark.contains("SHOPEEFOOD")
                                            || mRemark.contains("TRAVELOKA-EATS")
                                            )){
                        builder.append(String.format("%s (%s)", mRemark, mTableNo));
                    }else{
                        builder.append(mTableNo);
                    }
                }else{
                    // mRemark is non-null here, because with no table number the outer condition
                    // required a remark holding a channel keyword. The customer name is added only
                    // when no customer id is set.
                    if(mCustomerId == 0){
                        if(mCustomerName != null && mCustomerName.length() > 0){
                            builder.append(String.format("%s (%s)", mRemark, mCustomerName));
                        }else{
                            builder.append(mRemark);
                        }
                    }else{
                        builder.append(mRemark);
                    }
                }

                builder.append("\n");
                kassenApiHelper.PrintStr(builder.toString());
                builder.delete(0, builder.length());
                kassenApiHelper.PrintSetAlign(0);
            }
        }

        // print course line
        builder.append(mCourseLineDTO.getName());
        // mCourseLineDTO must be set before a fire order is printed, since its name is always
        // read.
        kassenApiHelper.PrintStr(builder.toString());
        builder.delete(0, builder.length());

        // print to do note
        if(mNotes != null && mNotes.length() > 0){
            builder.append("\n");
            builder.append(mNotes);
            builder.append("\n");
            kassenApiHelper.PrintStr(builder.toString());
            builder.delete(0, builder.length());
        }

        kassenApiHelper.PrintStr("                                         " + "\n");
        kassenApiHelper.PrintStr("                                         " + "\n");
    }

    /**
     * Prints the product sold summary by product group over mStartDate to mEndDate. Both dates
     * must be non-null.
     */
    private void contentProductSales(){
        Locale defLocale = Locale.getDefault();
        Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf = NumberFormat.getInstance(defLocale);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");

        String divLine = "";
        for (int i = 0; i < mNumOfColumn; i++) {
            divLine += "-";
        }

        StringBuilder builder = new StringBuilder();

        kassenApiHelper.PrintSetAlign(1);  // ( Centered text ) //
        kassenApiHelper.PrintStr(mStore.getName() + "\n");
        kassenApiHelper.PrintStr("                                         " + "\n");
        kassenApiHelper.PrintStr(mContext.getString(R.string.product_sold_summary));
        kassenApiHelper.PrintSetAlign(0);
        kassenApiHelper.PrintStr("\n");
        // Date.equals compares exact instants, so two times on the same day still print separate
        // start and end lines with times. Only identical instants print a single date-only line.
        if(!mStartDate.equals(mEndDate)){
            builder.append(Helper.paddingRight(mContext.getString(R.string.start),mProductSalesHeaderLeftCols));
            builder.append(Helper.paddingRight(String.format(": %s", sdf.format(mStartDate)),mProductSalesHeaderRightCols));
            builder.append("\n");
            kassenApiHelper.PrintStr(builder.toString());
            builder.delete(0, builder.length());

            builder.append(Helper.paddingRight(mContext.getString(R.string.end),mProductSalesHeaderLeftCols));
            builder.append(Helper.paddingRight(String.format(": %s", sdf.format(mEndDate)),mProductSalesHeaderRightCols));
            builder.append("\n");
            kassenApiHelper.PrintStr(builder.toString());
            builder.delete(0, builder.length());
        }else{
            builder.append(Helper.paddingRight(mContext.getString(R.string.date),mProductSalesHeaderLeftCols));
            builder.append(Helper.paddingRight(String.format(": %s", sdf2.format(mStartDate)),mProductSalesHeaderRightCols));
            builder.append("\n");
            kassenApiHelper.PrintStr(builder.toString());
            builder.delete(0, builder.length());
        }

        builder.append(Helper.paddingRight(mContext.getString(R.string.printed),mProductSalesHeaderLeftCols));
        // The printed line shows the time this slip was produced, not a time from the report data.
        builder.append(Helper.paddingRight(String.format(": %s", sdf.format(new Date())),mProductSalesHeaderRightCols));
        builder.append("\n");
        kassenApiHelper.PrintStr(builder.toString());
        builder.delete(0, builder.length());

        // print product sales record
        kassenApiHelper.PrintStr("                                         " + "\n");
        // Starting at -3 makes the first row always open a group header, as long as no group id is
        // -3. A header is printed only when the group id changes, so rows must arrive grouped by
        // product group id. Otherwise the same group's header prints again each time the group
        // reappears.
        long currentGroupId = -3;

        // mProductSalesDTOs and mProductGroupSalesDTOs must be non-null. A row whose group has no
        // matching group entry prints without a header.
        for(ProductSalesDTO productSalesDTO : mProductSalesDTOs){
            if (productSalesDTO.getProductGroupId() != currentGroupId){
                // insert header
                currentGroupId = productSalesDTO.getProductGroupId();

                for(ProductGroupSalesDTO productGroupSalesDTO : this.mProductGroupSalesDTOs){
                    if(productGroupSalesDTO.getId() == currentGroupId){
                        // The group header is the group's total quantity and amount, padded to the
                        // full line width, then the group name and a divider. For example, 12 and
                        // 180000 give "12 / 180,000" in an English locale.
                        String itemSumQtyAmount = Helper.paddingLeft(String.format("%s / %s",  nf.format(productGroupSalesDTO.getTotalQty()),nf.format(productGroupSalesDTO.getTotalAmount())),mNumOfColumn);
                        String stringToWrite = "" + itemSumQtyAmount;
                        kassenApiHelper.PrintStr(stringToWrite);
                        kassenApiHelper.PrintStr(productGroupSalesDTO.getName());
                        kassenApiHelper.PrintStr(divLine);

                        break;
                    }
                }

            }

            // Non-commodity rows print "qty / amount" followed by the item name, with the variant
            // after a dash when present.
            if(!productSalesDTO.isCommodity()){
                String itemQtyAmount = Helper.paddingLeft(String.format("%s / %s",  nf.format(productSalesDTO.getQty()),nf.format(productSalesDTO.getAmount())),mNumOfColumn);
                kassenApiHelper.PrintStr(itemQtyAmount);
                kassenApiHelper.PrintStr("\n");

                if(productSalesDTO.getItemVariantName() != null && productSalesDTO.getItemVariantName().length() > 0)
                    kassenApiHelper.PrintStr(String.format("%s - %s", productSalesDTO.getItemName(), productSalesDTO.getItemVariantName()));
                else
                    kassenApiHelper.PrintStr(productSalesDTO.getItemName());

                kassenApiHelper.PrintStr("\n");
            }else{
                // comodity
                if(mStore.isShowComodityComboReportPos()){
                    String itemQtyMenu = Helper.paddingLeft(String.format("%s",  nf.format(productSalesDTO.getQty())), mNumOfColumn);
                    kassenApiHelper.PrintStr(itemQtyMenu);
                    kassenApiHelper.PrintStr("\n");

                    if(productSalesDTO.getItemVariantName() != null && productSalesDTO.getItemVariantName().length() > 0)
                        kassenApiHelper.PrintStr(String.format("%s - %s", productSalesDTO.getItemName(), productSalesDTO.getItemVariantName()));
                    else
                        kassenApiHelper.PrintStr(productSalesDTO.getItemName());

                    kassenApiHelper.PrintStr("\n");
                }
            }
        }

        builder.append("\n");
        kassenApiHelper.PrintStr(builder.toString());
        builder.delete(0, builder.length());
        kassenApiHelper.PrintStr("                                         " + "\n");
        kassenApiHelper.PrintStr("                                         " + "\n");
    }
}
