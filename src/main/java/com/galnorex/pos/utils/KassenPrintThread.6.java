package com.galnorex.pos.utils;

import android.content.Context;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CreditPaymentCustom;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.SalesOrderItemAddOnCustom;
import com.galnorex.pos.model.SalesOrderItemCustom;
import com.galnorex.pos.model.SalesOrderItemProductCustom;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.qpon.QponPrint;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Prints one sales receipt through the shared KassenApiHelper. Text is gathered in a StringBuilder
 * and flushed with PrintStr before every alignment or bold change, so each chunk goes out under
 * the style set just before it. Appending across a style switch without flushing puts that text
 * under the wrong style.
 */
public class KassenPrintThread extends Thread {
    KassenApiHelper kassenApiHelper = KassenApiHelper.getInstance();
    private Context mContext;

    private String mName;
    private int mNumOfColumn;

    //receipt column widths
    private int mReceiptCompactItemCols;
    private int mReceiptCompactQtyCols;
    private int mReceiptCompactAmountCols;
    private int mReceiptItemPriceCols;
    private int mReceiptItemQtyCols;
    private int mReceiptItemAmountCols;
    private int mReceiptSummaryLabelCols;
    private int mReceiptSummaryAmountCols;

    //table receipt;
    private Store mStore;
    private String mCashierName;
    private String mServeByName;
    private Date mOrderTime;
    private String mCustomerName;
    private String mRemark;
    private String mTableNo;
    private String mOrderNo;
    private String mCurrencySymbol;
    private double mOrderAmount;
    private double mDiscountPct;
    private double mDiscountAmount;
    private String mDiscountName;
    private double mTaxAmount;
    private double mServiceChargeAmount;
    private double mInclusiveTaxAmount;
    private double mTotalAmount;
    private String mStatus;
    private long mCustomerId;
    private double mEarnedPoints;
    private double mBeginningPoints;
    private double mBalancePoints;
    private long mCashierId;
    private long mServeById;
    private String mNotes;
    private double mTenderedAmount;
    private double mChangeAmount;
    private double mRedeemedPoints;
    private double mRedeemedAmount;
    private double mShippingCost;
    private double mRoundedAmount;
    private double mPaymentChargeAmount;
    private double mPaymentChargeRate;
    private double mPaymentChargePct;
    private String mPaymentChargeName;

    private double mOnlineTransFeeAmount;
    private double mCreditPaymentAmount;
    private List<CreditPaymentCustom> mCreditPayments;

    //table order item
    private List<SalesOrderItemCustom> mReceiptActiveOrderItemList;

    //payment mode
    private long mPaymentModeId;
    private long mPaymentModeId2;
    private String mPaymentModeName;
    private String mPaymentModeName2;
    private double mPaymentAmount;
    private double mPaymentAmount2;
    private String mPaymentRef;
    private String mPaymentRef2;
    private Date mPaymentDueDate;

    //shipping address
    private String mShippingAddress;
    private String mShippingTo;
    private String mShippingPhone;
    private String mShippingSubdistrictName;
    private String mShippingCityName;
    private String mShippingPostalCode;
    private String mCollectionInfo;

    //qpon
    private double mGrabFundPromo;

    private boolean mIsReprint;

    //deposit
    private int mEarnedDeposit;
    private DepositSummary mDepositSummary;
    private boolean mIsTransDepositAvailable;

    private boolean mIsMod;
    private SalesOrder mSalesOrder;

    //check order
    private boolean mIsCheckOrder = false;

    /**
     * Writes the whole receipt from top to bottom: header, order info, the queue/table line,
     * items, adjustments, the bold total, then either payments and footer or only trailing notes.
     * mStore, mStatus, mName, mContext, mSalesOrder, mOrderTime and mReceiptActiveOrderItemList
     * must be non-null, since each is dereferenced without a check. The store's receipt header
     * must be non-null as well, because it is split directly.
     */
    private void contentReceipt() {

        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so this cutoff is 1 February 1970 at the current time of
        // day. It only decides whether a payment due date counts as set: a due date at epoch zero,
        // 1 January 1970, is not after it and is not printed.
        cal.set(1970, 1, 1);
        Date startDate = cal.getTime();

        NumberFormat.getNumberInstance();
        // Amounts and quantities use the device locale's grouping and decimal marks, so the same
        // value prints as 15,000 or 15.000 depending on the locale.
        NumberFormat f = NumberFormat.getInstance(Locale.getDefault());

        // Month abbreviations follow the device's default locale.
        SimpleDateFormat simpleDateFormatSettlement = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("dd MMM yyyy");

        String separator = "";

        // The separator is one dash per printer column, so it spans the full width. A column count
        // of 0 gives an empty line.
        for (int i = 0; i < mNumOfColumn; i++) {
            separator += "-";
        }

        StringBuilder stringBuilder = new StringBuilder();

        //receipt header
        kassenApiHelper.PrintSetAlign(1);

        // Status "X" adds a voided banner above everything, check orders included. mStatus must be
        // non-null.
        if (mStatus.equals("X")) {
            kassenApiHelper.PrintStr(mContext.getString(R.string.voided));
            kassenApiHelper.PrintStr("\n");
        }

        // On a check order, unless the store keeps the normal title, the not_receipt title
        // replaces both the reprint banner and the store header.
        if(mIsCheckOrder && !mStore.isReceiptCheckTitleNormal()){
            kassenApiHelper.PrintStr(mContext.getString(R.string.not_receipt));
        }
        else{
            if (mIsReprint) {
                kassenApiHelper.PrintStr(mContext.getString(R.string.reprint__));
                kassenApiHelper.PrintStr("\n");
            }

            String receiptHeader = mStore.getReceiptHeader();
            // split drops trailing empty strings, so blank lines at the end of the header are not
            // printed. Blank lines between text lines are kept.
            String[] receiptHeaderItems = receiptHeader.split("\n");

            if (null != receiptHeaderItems && receiptHeaderItems.length > 0) {
                for (int i = 0; i < receiptHeaderItems.length; i++) {
                    kassenApiHelper.PrintStr(receiptHeaderItems[i]);
                }
            }
        }

        kassenApiHelper.PrintStr("\n");
        // Everything after the centred header is left-aligned.
        kassenApiHelper.PrintSetAlign(0);
        kassenApiHelper.PrintStr("\n");

        // Check orders show the server instead of the cashier. The [HOT] tag drops the time from
        // the order timestamp in both branches.
        if (mIsCheckOrder) {
            if(!mName.contains("[HOT]")) {
                stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.time_r),
                        simpleDateFormatTime.format(mOrderTime)));
            }
            else{
                stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.time_r),
                        simpleDateFormatDate.format(mOrderTime)));
            }
            stringBuilder.append("\n");

            stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.served_by), mServeByName));
        } else {
            if(!mName.contains("[HOT]")) {
                stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.time_r),
                        simpleDateFormatTime.format(mOrderTime)));
            }
            else{
                stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.time_r),
                        simpleDateFormatDate.format(mOrderTime)));
            }
            stringBuilder.append("\n");

            stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.cashier), mCashierName));
        }
        stringBuilder.append("\r\n");
        kassenApiHelper.PrintStr(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());

        if (null != mCustomerName && mCustomerName.length()>0) {
            stringBuilder.append(String.format("%s : %s",
                    mContext.getString(R.string.customer),
                    mCustomerName));
            stringBuilder.append("\r\n");
        }

        // A remark prints on its own line only when it contains none of the marker words. A marked
        // remark is shown instead in the centred queue/table line, which exists only in resto-only
        // mode. In other modes, a marked remark does not appear in this header.
        if (null != mRemark && mRemark.length()>0 &&
                !mRemark.contains("QPON") &&
                !mRemark.contains("DINE-IN") &&
                !mRemark.contains("TAKE-AWAY") &&
                !mRemark.contains("DELIVERY") &&
                !mRemark.contains("GOFOOD") &&
                !mRemark.contains("GRABFOOD") &&
                !mRemark.contains("SHOPEEFOOD") &&
                !mRemark.contains("TRAVELOKA-EATS")) {
            stringBuilder.append(String.format("%s", mRemark));
            stringBuilder.append("\r\n");
        }

        // The order number is left out when the store hides order numbers.
        if (null != mOrderNo && mOrderNo.length()>0 && !mStore.isHideOrderNo()) {
                stringBuilder.append(String.format("#%s", mOrderNo));
            stringBuilder.append("\r\n");
        }

        //separator row
        stringBuilder.append(separator);
        stringBuilder.append("\n");

        kassenApiHelper.PrintStr(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());

        //queue no & table no
        if (mStore.isRestoModeOnly()) {
            if (null != mRemark && (mRemark.contains("QPON") || mRemark.contains("DINE-IN") ||
                    mRemark.contains("TAKE-AWAY") || mRemark.contains("DELIVERY") ||
                    mRemark.contains("GOFOOD") || mRemark.contains("GRABFOOD") ||
                    mRemark.contains("SHOPEEFOOD") || mRemark.contains("TRAVELOKA-EATS")) ||
                    (null != mTableNo && mTableNo.length() > 0) || mStore.isWithQueue()) {

                kassenApiHelper.PrintSetAlign(1);

                if (null != mTableNo && mTableNo.length() > 0) {
                    if (null != mRemark && (mRemark.contains("QPON") ||
                            mRemark.contains("DINE-IN") ||
                            mRemark.contains("TAKE-AWAY") ||
                            mRemark.contains("DELIVERY") ||
                            mRemark.contains("GOFOOD") ||
                            mRemark.contains("GRABFOOD") ||
                            mRemark.contains("SHOPEEFOOD") ||
                            mRemark.contains("TRAVELOKA-EATS"))) {

                        // A marked remark with a table prints as "REMARK (table)", and no queue
                        // number is shown in that case.
                        stringBuilder.append(String.format("%s (%s)", mRemark, mTableNo));
                    } else if (mStore.isWithQueue()) {
                        // With a table and queue numbering, the queue number comes from the order
                        // number. An empty queue number, or the [QB] tag, prints just the table
                        // number. The [Q*] and [Q2D] tags pick the masked helper variants.
                        String orgQueueNo = Helper.getQueueNoCustom(mStore, mOrderNo);

                        if (orgQueueNo.length() > 0 && !mName.contains("[QB]")) {
                            if(mName.contains("[Q*]")){
                                String maskingQueueNo = Helper.getQueueNoCustomMasking(mStore, mOrderNo);
                                stringBuilder.append(String.format("Q No. %s (%s)", maskingQueueNo, mTableNo));
                            }
                            else if(mName.contains("[Q2D]")){
                                String maskingQueueNo = Helper.getQueueNoCustomMaskingAndReset(mStore, mOrderNo);
                                stringBuilder.append(String.format("Q No. %s (%s)", maskingQueueNo, mTableNo));
                            }
                            else{
                                String maskingQueueNo = Helper.getQueueNoCustom(mStore, mOrderNo);
                                stringBuilder.append(String.format("Q No. %s (%s)", maskingQueueNo, mTableNo));
                            }
                        } else {
                            stringBuilder.append(mTableNo);
                        }
                    } else {
                        stringBuilder.append(mTableNo);
                    }
                } else if (mStore.isWithQueue()) {
                    // Without a table, a marked remark takes its queue number from the SalesOrder
                    // helpers, while an unmarked one uses the order-number helpers. Emptiness is
                    // always judged by getQueueNoCustom on the order number, even when the printed
                    // number comes from the SalesOrder.
                    String orgQueueNo = Helper.getQueueNoCustom(mStore, mOrderNo);

                    if (orgQueueNo.length() > 0 && !mName.contains("[QB]")) {
                        if (null != mRemark && (mRemark.contains("QPON") ||
                                mRemark.contains("DINE-IN") ||
                                mRemark.contains("TAKE-AWAY") ||
                                mRemark.contains("DELIVERY") ||
                                mRemark.contains("GOFOOD") ||
                                mRemark.contains("GRABFOOD") ||
                                mRemark.contains("SHOPEEFOOD") ||
                                mRemark.contains("TRAVELOKA-EATS"))) {
                            if(mName.contains("[Q*]")){
                                String maskingQueueNo = Helper.getQueueNoMasking(mStore, mSalesOrder);
                                stringBuilder.append(String.format("Q No. %s (%s)", maskingQueueNo, mRemark));
                            }
                            else if(mName.contains("[Q2D]")){
                                String maskingQueueNo = Helper.getQueueNoMaskingAndReset(mStore, mSalesOrder);
                                stringBuilder.append(String.format("Q No. %s (%s)", maskingQueueNo, mRemark));
                            }
                            else{
                                String maskingQueueNo = Helper.getQueueNo(mStore, mSalesOrder);
                                stringBuilder.append(String.format("Q No. %s (%s)", maskingQueueNo, mRemark));
                            }

                        } else {
                            if(mName.contains("[Q*]")){
                                String maskingQueueNo = Helper.getQueueNoCustomMasking(mStore, mOrderNo);
                                stringBuilder.append(String.format("Q No. %s", maskingQueueNo));
                            }
                            else if(mName.contains("[Q2D]")){
                                String maskingQueueNo = Helper.getQueueNoCustomMaskingAndReset(mStore, mOrderNo);
                                stringBuilder.append(String.format("Q No. %s", maskingQueueNo));
                            }
                            else{
                                String maskingQueueNo = Helper.getQueueNoCustom(mStore, mOrderNo);
                                stringBuilder.append(String.format("Q No. %s", maskingQueueNo));
                            }
                        }
                    } else {
                        stringBuilder.append(mRemark);
                    }
                } else {
                    stringBuilder.append(mRemark);
                }

                stringBuilder.append("\n");

                kassenApiHelper.PrintStr(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());

                kassenApiHelper.PrintSetAlign(0);
            }
        }

        //receipt items details
        double totalQty = 0;

        String cashierName = "";
        int modCount = 0;
        // totalQty sums quantities, not lines. Two items of 3 and 1.5 give 4.5 for the item-count
        // line printed later.
        for (SalesOrderItemCustom item : mReceiptActiveOrderItemList) {
            totalQty += item.getQty();

            // In mIsMod mode, items are grouped under an upper-cased kitchen heading framed by
            // separators. A heading prints whenever the name differs from the previous item's.
            // Items must therefore arrive sorted by kitchen, or a kitchen shows up again under a
            // second heading. The first item always gets a heading unless its name is empty. The
            // kitchen name must be non-null, because it is upper-cased.
            if(mIsMod) {
                String kitchenName = mSalesOrder.getCashierNameCustom(item);

                boolean isSameKitchen = cashierName.equals(kitchenName);

                if (!isSameKitchen) {
                    cashierName = kitchenName;

                    // A blank line goes before the first kitchen heading only.
                    if(modCount == 0){
                        stringBuilder.append("\n");
                    }

                    stringBuilder.append(separator);
                    stringBuilder.append("\n");

                    kassenApiHelper.PrintStr(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());

                    kassenApiHelper.PrintSetAlign(1);

                    //cashier name
                    stringBuilder.append(cashierName.toUpperCase());
                    stringBuilder.append("\n");

                    kassenApiHelper.PrintStr(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());

                    kassenApiHelper.PrintSetAlign(0);

                    stringBuilder.append(separator);
                    stringBuilder.append("\n");

                    kassenApiHelper.PrintStr(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());
                }

                modCount++;
            }

            if (mStore.isReceiptCompact()) {
                String itemName = item.getItemName();

                //prepare variant name
                if (null != item.getItemVariantName() && item.getItemVariantName().length() > 0) {
                    itemName = String.format("%s - %s", item.getItemName(),
                            item.getItemVariantName());
                }

                // Long names are cut to one less than the column width, leaving a gap before the
                // amount. With 20 columns, a 25-character name keeps 19 characters. A name of
                // exactly the column width is kept whole.
                if (itemName.length() > mReceiptCompactItemCols) {
                    itemName = itemName.substring(0, mReceiptCompactItemCols - 1);
                }

                // The compact row is a right-aligned quantity with a trailing space, a
                // left-aligned name and a right-aligned amount, sized by the three compact widths.
                stringBuilder.append(Helper.paddingLeft(
                        String.format("%s ", f.format(item.getQty())),
                        mReceiptCompactQtyCols));
                stringBuilder.append(Helper.paddingRight(itemName, mReceiptCompactItemCols));
                stringBuilder.append(Helper.paddingLeft(f.format(item.getAmount()),
                        mReceiptCompactAmountCols));
                stringBuilder.append("\n");
            } else {
                //prepare variant name
                if (null != item.getItemVariantName() && item.getItemVariantName().length() > 0) {
                    stringBuilder.append(String.format("%s\n%s", item.getItemName(),
                            (item.getItemVariantName())));
                } else {
                    stringBuilder.append(item.getItemName());
                }
                stringBuilder.append("\n");

                if (null != item.getSerialNo() && item.getSerialNo().length() > 0) {
                    stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.serial_no), item.getSerialNo()));
                    stringBuilder.append("\n");
                }

                // Item notes print everywhere except in resto mode with item-note printing turned
                // off.
                if (!mStore.isRestoMode() || (mStore.isRestoMode() && mStore.isReceiptPrintItemNotes())) {
                    if (null != item.getNotes() && item.getNotes().length() > 0) {
                        stringBuilder.append(item.getNotes());
                        stringBuilder.append("\n");
                    }
                }

                String orderQty = String.format("x%s", f.format(item.getQty()));

                stringBuilder.append(Helper.paddingLeft(String.format("%s ", f.format(item.getPrice())),
                        mReceiptItemPriceCols));
                stringBuilder.append(Helper.paddingRight(orderQty, mReceiptItemQtyCols));
                stringBuilder.append(Helper.paddingLeft(f.format(item.getAmount()),
                        mReceiptItemAmountCols));
                stringBuilder.append("\n");
            }

            //order item with combo
            if (!mStore.isReceiptHideComboItems()) {
                if (null != item.getOrderItemProducts() &&
                        item.getOrderItemProducts().size() > 0) {
                    for (SalesOrderItemProductCustom product : item.getOrderItemProducts()) {
                        double additionalPrice = product.getAdditionalPrice(product);

                        // Combo quantities are scaled by the parent item, so 2 items each holding
                        // 3 of a product print "6x". A variant name replaces the plain format, and
                        // "(+price)" is added only for a positive additional price.
                        String comboItem = String.format("%sx %s", f.format(item.getQty() * product.getQty()),
                                product.getItemName());

                        if (additionalPrice > 0) {
                            comboItem = String.format("%sx %s (+%s)",
                                    f.format(item.getQty() * product.getQty()),
                                    product.getItemName(),
                                    f.format(additionalPrice));
                        }

                        if (null != product.getItemVariantName() && product.getItemVariantName().length() > 0) {
                            comboItem = String.format("%sx %s (%s)",
                                    f.format(item.getQty() * product.getQty()),
                                    product.getItemName(),
                                    product.getItemVariantName());

                            if (additionalPrice > 0) {
                                comboItem = String.format("%sx %s (%s) (+%s)",
                                        f.format(item.getQty() * product.getQty()),
                                        product.getItemName(),
                                        product.getItemVariantName(),
                                        f.format(additionalPrice));
                            }
                        }

                        stringBuilder.append(comboItem);
                        stringBuilder.append("\n");
                    }
                }
            }

            //order item add on
            if (null != item.getOrderItemAddOns() &&
                    item.getOrderItemAddOns().size() > 0) {
                for (SalesOrderItemAddOnCustom itemAddOn : item.getOrderItemAddOns()) {
                    // Add-on quantity is given per item, so 2 extra of an add-on on 3 items prints
                    // x6.
                    double extraQty = itemAddOn.getExtraQty(itemAddOn) * item.getQty();

                    stringBuilder.append(Helper.paddingLeft(
                            String.format("+%s ", f.format(itemAddOn.getPrice())),
                            mReceiptItemPriceCols));
                    stringBuilder.append(String.format("x%s %s",
                                    f.format(extraQty),
                                    itemAddOn.getName()));
                    stringBuilder.append("\n");
                }
            }

            //order item discount amount
            if (item.getDiscountAmount() > 0) {
                String orgDiscountName = Helper.getOrderItemDiscountNameCustom(item);

                if (item.getDiscountRate() > 0) {
                    stringBuilder.append(String.format("%s -%s (%s%%)", orgDiscountName,
                            f.format(item.getDiscountAmount()),
                            f.format(item.getDiscountPct())));
                } else {
                    stringBuilder.append(String.format("%s -%s", orgDiscountName,
                            f.format(item.getDiscountAmount())));
                }
                stringBuilder.append("\n");
            }
        }

        kassenApiHelper.PrintStr(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());

        stringBuilder.append(separator);
        stringBuilder.append("\n");

        stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.subtotal),
                mReceiptSummaryLabelCols));
        stringBuilder.append(Helper.paddingLeft(f.format(mOrderAmount),
                mReceiptSummaryAmountCols));
        stringBuilder.append("\n");

        //coupons applied by qpon
        List<QponPrint> couponAppliedByQpon = mSalesOrder.getCouponAppliedByQpon(mContext, mSalesOrder);

        // Set once any adjustment line prints. It is only used to decide whether a separator goes
        // before the total.
        boolean isSummary = false;

        if (mDiscountAmount > 0) {
            if (null != mDiscountName && mDiscountName.length() > 0) {
                stringBuilder.append(Helper.paddingRight(mDiscountName, mReceiptSummaryLabelCols));
            } else {
                // Without a discount name, the label falls back to "Disc. n%" for a percentage
                // discount, or to just "Disc. " otherwise.
                if (mDiscountPct > 0) {
                    stringBuilder.append(Helper.paddingRight(
                            String.format("Disc. %s%%", f.format(mDiscountPct)), mReceiptSummaryLabelCols));
                } else {
                    stringBuilder.append(Helper.paddingRight("Disc. ", mReceiptSummaryLabelCols));
                }
            }
            stringBuilder.append(Helper.paddingLeft(
                    String.format("-%s", f.format(mDiscountAmount)), mReceiptSummaryAmountCols));
            stringBuilder.append("\n");

            isSummary = true;
        }

        if (null != couponAppliedByQpon && couponAppliedByQpon.size() > 0) {
            for (QponPrint couponPrint : couponAppliedByQpon) {
                stringBuilder.append(Helper.paddingRight(couponPrint.getCouponName(),
                        mReceiptSummaryLabelCols));
                stringBuilder.append(Helper.paddingLeft(
                        String.format("-%s", f.format(couponPrint.getCouponAmount())),
                        mReceiptSummaryAmountCols));
                stringBuilder.append("\n");
            }
            stringBuilder.append("\n");

            isSummary = true;
        }

        // Only a service charge that is not included in prices prints here, and the [HT] and
        // [HTS%] tags drop the percentage. The gate uses mServiceChargeAmount, but the printed
        // amount and percentage come from mSalesOrder.
        if (!mStore.isServiceChargeIncluded() && mServiceChargeAmount > 0) {
            if(!mName.contains("[HT]") && !mName.contains("[HTS%]")) {
                stringBuilder.append(Helper.paddingRight(String.format("%s %s%%",
                                mContext.getString(R.string.service_charge),
                                f.format(mSalesOrder.getServiceChargePct())),
                        mReceiptSummaryLabelCols));
            }
            else{
                stringBuilder.append(Helper.paddingRight(String.format("%s",
                                mContext.getString(R.string.service_charge)),
                        mReceiptSummaryLabelCols));
            }
            stringBuilder.append(Helper.paddingLeft(
                    String.format("%s", f.format(mSalesOrder.getServiceChargeAmount())),
                    mReceiptSummaryAmountCols));
            stringBuilder.append("\n");

            isSummary = true;
        }

        if (mShippingCost > 0) {
            stringBuilder.append(
                    Helper.paddingRight(mContext.getString(R.string.shipping), mReceiptSummaryLabelCols));
            stringBuilder.append(
                    Helper.paddingLeft(String.format("%s", f.format(mShippingCost)), mReceiptSummaryAmountCols));
            stringBuilder.append("\n");

            isSummary = true;
        }

        // The gate and the printed amount both use the sales order's tax amount; the tax name
        // comes from the store.
        if (mSalesOrder.getTaxAmount() > 0) {
            if(!mName.contains("[HT]") && !mName.contains("[HTS%]")) {
                stringBuilder.append(Helper.paddingRight(String.format("%s %s%%",
                                mStore.getTaxName(), f.format(mSalesOrder.getTaxPct())),
                        mReceiptSummaryLabelCols));
            }
            else{
                stringBuilder.append(Helper.paddingRight(String.format("%s",
                                mStore.getTaxName()),
                        mReceiptSummaryLabelCols));
            }
            stringBuilder.append(Helper.paddingLeft(String.format("%s", f.format(mSalesOrder.getTaxAmount())),
                    mReceiptSummaryAmountCols));
            stringBuilder.append("\n");

            isSummary = true;
        }

        if (mRedeemedAmount > 0) {
            stringBuilder.append(Helper.paddingRight(String.format("%s -%s pts",
                    mContext.getString(R.string.redeemed), f.format(mRedeemedPoints)),
                    mReceiptSummaryLabelCols));
            stringBuilder.append(Helper.paddingLeft(String.format("-%s", f.format(mRedeemedAmount)),
                    mReceiptSummaryAmountCols));
            stringBuilder.append("\n");

            isSummary = true;
        }

        // A payment charge shows in one of three places. A flat charge (rate 0) prints here. An
        // online transaction fee prints below, and only when there is no payment charge. A
        // rate-based charge prints after rounding, with its name and percentage.
        if (mPaymentChargeRate == 0 && mPaymentChargeAmount > 0) {
            stringBuilder.append(Helper.paddingRight(
                    String.format("%s", mContext.getString(R.string.payment_charge)),
                    mReceiptSummaryLabelCols));
            stringBuilder.append(Helper.paddingLeft(
                    String.format("%s", f.format(mPaymentChargeAmount)),
                    mReceiptSummaryAmountCols));
            stringBuilder.append("\n");

            isSummary = true;
        }

        if(mPaymentChargeAmount == 0 && mOnlineTransFeeAmount > 0){
            stringBuilder.append(Helper.paddingRight(
                    String.format("%s", mContext.getString(R.string.payment_charge)),
                    mReceiptSummaryLabelCols));
            stringBuilder.append(Helper.paddingLeft(
                    String.format("%s", f.format(mOnlineTransFeeAmount)),
                    mReceiptSummaryAmountCols));
            stringBuilder.append("\n");

            isSummary = true;
        }

        // Rounding prints with its sign flipped: a stored 200 shows as -200, and a stored -50
        // shows as 50.
        if (mRoundedAmount != 0) {
            stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.rounding),
                    mReceiptSummaryLabelCols));
            stringBuilder.append(Helper.paddingLeft(String.format("%s",
                    f.format(mRoundedAmount * -1)), mReceiptSummaryAmountCols));
            stringBuilder.append("\n");

            isSummary = true;
        }

        // The percentage goes through String.format rather than f, so a rate of 2 prints as
        // "2.0%".
        if (mPaymentChargeRate > 0 && mPaymentChargeAmount > 0) {
            stringBuilder.append(Helper.paddingRight(
                    String.format("%s %s%%", mPaymentChargeName, mPaymentChargePct),
                    mReceiptSummaryLabelCols));
            stringBuilder.append(Helper.paddingLeft(
                    String.format("%s", f.format(mPaymentChargeAmount)),
                    mReceiptSummaryAmountCols));
            stringBuilder.append("\n");

            isSummary = true;
        }

        // A separator before the total appears only when some adjustment line was printed and the
        // store has inclusive tax or inclusive service charge with no separate amount on the
        // order.
        if (isSummary && ((mStore.isPriceTaxIncluded() && mSalesOrder.getTaxAmount() == 0 && mStore.getTaxPercent() > 0) ||
                (mStore.isServiceChargeIncluded() && mSalesOrder.getServiceChargeAmount() == 0 && mStore.getServiceChargePercent() > 0))) {
            stringBuilder.append(separator);
            stringBuilder.append("\n");
        }

        kassenApiHelper.PrintStr(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());

        //order total amount
        kassenApiHelper.PrintSetBold(1);
        stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.total),
                mReceiptSummaryLabelCols));
        stringBuilder.append(Helper.paddingLeft(mCurrencySymbol + " " + f.format(mTotalAmount),
                mReceiptSummaryAmountCols));
        stringBuilder.append("\n");

        kassenApiHelper.PrintStr(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());

        kassenApiHelper.PrintSetBold(0);

        boolean isCalculatePayment = false;

        // An order whose remark contains the marker tested here shows payment only once the sales
        // order is paid. Any other order shows it whenever a payment mode id is set.
        if (null != mRemark && mRemark.contains("QPON")) {
            if (mPaymentModeId > 0 && mSalesOrder.isPaid()) {
                isCalculatePayment = true;
            }
        } else {
            if (mPaymentModeId > 0) {
                isCalculatePayment = true;
            }
        }

        if (isCalculatePayment) {
            if (mGrabFundPromo > 0) {
                stringBuilder.append(Helper.paddingRight("Grab Promo", mReceiptSummaryLabelCols));
                stringBuilder.append(Helper.paddingLeft(String.format("%s", f.format(mGrabFundPromo * -1)),
                        mReceiptSummaryAmountCols));
                stringBuilder.append("\n");
            }

            stringBuilder.append(Helper.paddingRight(mPaymentModeName, mReceiptSummaryLabelCols));

            double paymentAmount = mPaymentAmount;

            // When mode 1 is the only payment mode, the tendered amount is printed instead of
            // mPaymentAmount. When a second mode is present, mPaymentAmount is kept even if the
            // first mode is 1.
            if (mPaymentModeId == 1 && mPaymentModeId2 == 0) {
                paymentAmount = mTenderedAmount;
            }

            // Payment modes 16 and 17 print with the order's shipping cost added, so a zero cost
            // adds nothing.
            if ((mPaymentModeId == 16 ||
                    mPaymentModeId == 17) && mSalesOrder.getShippingCost() >= 0) {
                paymentAmount += mSalesOrder.getShippingCost();
            }

            // Promo funding comes off the printed payment but never pushes it below zero. Paying
            // 10,000 with a 15,000 promo gives -5,000, so the unreduced 10,000 is printed instead.
            double paymentAmountFinal = paymentAmount - mGrabFundPromo;

            if(paymentAmountFinal < 0){
                paymentAmountFinal = paymentAmount;
            }

            stringBuilder.append(Helper.paddingLeft(mCurrencySymbol + " " + f.format(paymentAmountFinal),
                    mReceiptSummaryAmountCols));
            stringBuilder.append("\n");

            if (null != mPaymentRef && mPaymentRef.length() > 0) {
                stringBuilder.append(String.format("Ref : %s", mPaymentRef));
                stringBuilder.append("\n");
            }

            //payment due date for hutang
            if(!mName.contains("[HJT]")) {
                // The due date prints only when it is later than the cutoff built at the top. The
                // [HJT] tag in mName hides it entirely.
                if (null != mPaymentDueDate && mPaymentDueDate.after(startDate)) {
                    stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.payment_due_date),
                            simpleDateFormatDate.format(mPaymentDueDate)));
                    stringBuilder.append("\n");
                }
            }

            if (mPaymentModeId2 > 0) {
                double paymentAmount2 = mPaymentAmount2;

                // A second mode of 1 takes its amount from the sales order's dual-payment value
                // rather than mPaymentAmount2.
                if (mPaymentModeId2 == 1) {
                    paymentAmount2 = mSalesOrder.getAmountDualPayment2();
                }

                stringBuilder.append(Helper.paddingRight(mPaymentModeName2, mReceiptSummaryLabelCols));
                stringBuilder.append(Helper.paddingLeft(mCurrencySymbol + " " + f.format(paymentAmount2),
                        mReceiptSummaryAmountCols));
                stringBuilder.append("\n");

                if (null != mPaymentRef2 && mPaymentRef2.length() > 0) {
                    stringBuilder.append(String.format("Ref : %s", mPaymentRef2));
                    stringBuilder.append("\n");
                }
            }

            //credit payment
            if (mCreditPaymentAmount > 0) {
                // mCreditPayments must be non-null whenever mCreditPaymentAmount is positive. Each
                // payment prints its amount and date, so every payment date must be non-null.
                for (CreditPaymentCustom creditPaymentCustom : mCreditPayments) {
                    stringBuilder.append(Helper.paddingRight(creditPaymentCustom.getPaymentModeName(),
                            mReceiptSummaryLabelCols));
                    stringBuilder.append(Helper.paddingLeft(mCurrencySymbol + " " +
                                    f.format(creditPaymentCustom.getPaymentAmount()),
                            mReceiptSummaryAmountCols));
                    stringBuilder.append("\n");

                    stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.payment_date),
                            simpleDateFormatDate.format(creditPaymentCustom.getPaymentDate())));
                    stringBuilder.append("\n");
                }

                // Outstanding is the total minus all credit payments so far. A 100,000 total with
                // 40,000 paid prints 60,000.
                double outstandingAmount = mTotalAmount - mCreditPaymentAmount;

                //outstanding amount
                stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.outstanding_amount),
                        mReceiptSummaryLabelCols));
                stringBuilder.append(Helper.paddingLeft(mCurrencySymbol + " " +
                        f.format(outstandingAmount), mReceiptSummaryAmountCols));
                stringBuilder.append("\n");
            }

            if (mChangeAmount > 0) {
                //change due
                stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.change_due),
                        mReceiptSummaryLabelCols));
                stringBuilder.append(Helper.paddingLeft(mCurrencySymbol + " " + f.format(mChangeAmount),
                        mReceiptSummaryAmountCols));
                stringBuilder.append("\n");
            }

            kassenApiHelper.PrintStr(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            //Tax (DPP)
            if (!mName.contains("[HTD]")) {
                // DPP prints only when prices include tax, the order carries no separate tax, the
                // store rate is positive, and mName lacks [HTD].
                if (mStore.isPriceTaxIncluded() && mSalesOrder.getTaxAmount() == 0 && mStore.getTaxPercent() > 0) {
                    stringBuilder.append(separator);
                    stringBuilder.append("\n");

                    double dppTax = mSalesOrder.getDPPTaxAmount(mStore);

                    stringBuilder.append(Helper.paddingRight(
                            mContext.getString(R.string.dpp), mReceiptSummaryLabelCols));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s %s",
                                    mSalesOrder.getCurrencySymbol(), f.format(dppTax)),
                            mReceiptSummaryAmountCols));
                    stringBuilder.append("\n");

                    kassenApiHelper.PrintStr(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());
                }
            }

            //incl tax amount
            if (mStore.isPriceTaxIncluded() && mTaxAmount == 0 && mStore.getTaxPercent() > 0) {
                stringBuilder.append("\n");
                if(!mName.contains("[HT]") && !mName.contains("[HTS%]")) {
                    stringBuilder.append(String.format("%s %s %s%% (%s %s)",
                            mContext.getString(R.string.inclusive),
                            mStore.getTaxName(),
                            f.format(mStore.getTaxPercent()),
                            mCurrencySymbol,
                            f.format(mInclusiveTaxAmount)));
                }
                else{
                    stringBuilder.append(String.format("%s %s",
                            mContext.getString(R.string.inclusive),
                            mStore.getTaxName()));
                }
                stringBuilder.append("\n");
            }

            if (mStore.isServiceChargeIncluded() &&
                    mServiceChargeAmount == 0 && mStore.getServiceChargePercent() > 0) {

                // The blank line is skipped whenever prices include tax.
                if (!mStore.isPriceTaxIncluded()) {
                    stringBuilder.append("\n");
                }

                String chargeName = String.format("%s %s", mContext.getString(R.string.incl),
                        mContext.getString(R.string.service_charge));

                // Tagged names print the amount without the percentage; others print both, taken
                // from mSalesOrder.
                if (mName.contains("[HT]") || mName.contains("[HTS%]")) {
                    stringBuilder.append(String.format("%s (%s %s)", chargeName,
                            mSalesOrder.getCurrencySymbol(),
                            f.format(mSalesOrder.getServiceChargeAmount())));
                } else {
                    stringBuilder.append(String.format("%s %s%% (%s %s)", chargeName,
                            f.format(mSalesOrder.getServiceChargePct()),
                            mSalesOrder.getCurrencySymbol(),
                            f.format(mSalesOrder.getServiceChargeAmount())));
                }
                stringBuilder.append("\n");
            }

            // The item count reuses totalQty from the item loop.
            if (mStore.isReceiptPrintNumberItems()) {
                String numberItems = String.format("%s: %s", mContext.getString(R.string.number_of_items), f.format(totalQty));
                stringBuilder.append("\n");
                stringBuilder.append(numberItems);
                stringBuilder.append("\n");
            }

            if (null != mNotes && mNotes.length() > 0) {
                stringBuilder.append("\n");
                stringBuilder.append(mNotes);
                stringBuilder.append("\n");
            }

            //collection info
            if (mStore.isShowCollect()) {
                if (null != mCollectionInfo && mCollectionInfo.length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(mCollectionInfo);
                }
            }

            //shipping address
            if (null != mShippingAddress && mShippingAddress.length() > 0) {
                stringBuilder.append("\n");

                stringBuilder.append(String.format("%s :", mContext.getString(R.string.shipping_to)));
                if (null != mShippingTo && mShippingTo.length() > 0) {
                    stringBuilder.append("\n");
                    if (null != mShippingPhone && mShippingPhone.length() > 0) {
                        stringBuilder.append(String.format("%s (%s)", mShippingTo, mShippingPhone));
                    } else {
                        stringBuilder.append(String.format("%s", mShippingTo));
                    }
                }

                stringBuilder.append("\n");
                stringBuilder.append(String.format("%s", mShippingAddress));
                if (null != mShippingSubdistrictName && mShippingSubdistrictName.length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(String.format("%s", mShippingSubdistrictName));
                }

                if (null != mShippingCityName && mShippingCityName.length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(String.format("%s", mShippingCityName));
                }

                if (null != mShippingPostalCode && mShippingPostalCode.length() > 0) {
                    stringBuilder.append(String.format(" %s", mShippingPostalCode));
                }

                stringBuilder.append("\n");
            }

            //loyalty point info
            if (mStore.isWithLPoint()) {
                // Points print only for a known customer (id above 0) whose beginning or balance
                // is above zero. Redeemed points appear only when positive.
                if (mCustomerId > 0 && (mBeginningPoints > 0 || mBalancePoints > 0)) {
                    stringBuilder.append("\n");

                    //beginning points
                    stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.beginning_points),
                            mReceiptSummaryLabelCols));
                    stringBuilder.append(Helper.paddingLeft(f.format(mBeginningPoints),
                            mReceiptSummaryAmountCols));
                    stringBuilder.append("\n");

                    stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.earned_points),
                            mReceiptSummaryLabelCols));
                    stringBuilder.append(Helper.paddingLeft(f.format(mEarnedPoints),
                            mReceiptSummaryAmountCols));
                    stringBuilder.append("\n");

                    if (mRedeemedPoints > 0) {
                        stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.redeemed_points),
                                mReceiptSummaryLabelCols));
                        stringBuilder.append(Helper.paddingLeft(f.format(mRedeemedPoints),
                                mReceiptSummaryAmountCols));
                        stringBuilder.append("\n");
                    }

                    stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.total_points),
                            mReceiptSummaryLabelCols));
                    stringBuilder.append(Helper.paddingLeft(f.format(mBalancePoints),
                            mReceiptSummaryAmountCols));
                    stringBuilder.append("\n");

                    stringBuilder.append("\n");
                }
            }

            //deposit
            if (mIsTransDepositAvailable) {
                int totalBalance = 0;
                int beginningDeposit=0;

                // If mDepositSummary is null, the call throws and the exception is caught and
                // logged. The beginning deposit then stays 0.
                try {
                    if (Integer.valueOf(mDepositSummary.getBeginning()) != null) {
                        beginningDeposit = mDepositSummary.getBeginning();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The top-up balance is kept in whole units: 50,000 beginning plus 20,000 earned
                // prints 70,000.
                totalBalance = beginningDeposit + mEarnedDeposit;

                //beginning deposit
                stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.beginning_deposit),
                        mReceiptSummaryLabelCols));
                stringBuilder.append(Helper.paddingLeft(f.format(beginningDeposit),
                        mReceiptSummaryAmountCols));
                stringBuilder.append("\n");

                stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.topup_deposit),
                        mReceiptSummaryLabelCols));
                stringBuilder.append(Helper.paddingLeft(f.format(mEarnedDeposit),
                        mReceiptSummaryAmountCols));
                stringBuilder.append("\n");

                stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.total_deposit),
                        mReceiptSummaryLabelCols));
                stringBuilder.append(Helper.paddingLeft(f.format(totalBalance),
                        mReceiptSummaryAmountCols));
                stringBuilder.append("\n");
            }

            //redeem deposit
            if(mPaymentModeName.equals("Deposit")){

                int totalBalance = 0;
                int beggingDeposit = 0;

                try {
                    if (Integer.valueOf(mDepositSummary.getBeginning()) != null) {
                        beggingDeposit = mDepositSummary.getBeginning();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The cast drops any fraction of the total before subtracting. A 50,000 beginning
                // and a 12,500.75 total give 37,500, while the redeemed line below shows 12,500.75
                // as formatted.
                totalBalance = beggingDeposit - (int) mTotalAmount;

                //beginning deposit
                stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.beginning_deposit),
                        mReceiptSummaryLabelCols));
                stringBuilder.append(Helper.paddingLeft(f.format(beggingDeposit),
                        mReceiptSummaryAmountCols));
                stringBuilder.append("\n");

                stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.redeemed_deposit),
                        mReceiptSummaryLabelCols));
                stringBuilder.append(Helper.paddingLeft(f.format(mTotalAmount),
                        mReceiptSummaryAmountCols));
                stringBuilder.append("\n");

                stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.total_deposit),
                        mReceiptSummaryLabelCols));
                stringBuilder.append(Helper.paddingLeft(f.format(totalBalance),
                        mReceiptSummaryAmountCols));
                stringBuilder.append("\n");
            }

            // The server line shows when the store tracks servers or the server differs from the
            // cashier. With equal ids and tracking off, it is left out.
            if (mStore.isTrackServer() || mServeById != mCashierId) {
                stringBuilder.append("\n");

                stringBuilder.append(String.format("%s : %s",
                        mContext.getString(R.string.served_by),
                        mServeByName));
                stringBuilder.append("\n");
            }

            kassenApiHelper.PrintStr(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            kassenApiHelper.PrintStr("\n");

            //queue no
            if (mName.contains("[QB]") && mStore.isRestoModeOnly()) {
                if (null != mRemark && (mRemark.contains("QPON") ||
                        mRemark.contains("DINE-IN") || mRemark.contains("TAKE-AWAY") ||
                        mRemark.contains("DELIVERY") || mRemark.contains("GOFOOD") ||
                        mRemark.contains("GRABFOOD") || mRemark.contains("SHOPEEFOOD") ||
                        mRemark.contains("TRAVELOKA-EATS")) ||
                        (mSalesOrder.getTableNo() != null && mSalesOrder.getTableNo().length() > 0) || mStore.isWithQueue()) {

                    kassenApiHelper.PrintSetAlign(1);
                    kassenApiHelper.PrintSetBold(1);

                    String queueNoContent = "";

                    if (mSalesOrder.getTableNo() != null && mSalesOrder.getTableNo().length() > 0) {
                        if ((null == mRemark || !mRemark.contains("QPON") ||
                                !mRemark.contains("DINE-IN") ||
                                !mRemark.contains("TAKE-AWAY") ||
                                !mRemark.contains("DELIVERY") ||
                                !mRemark.contains("GOFOOD") ||
                                !mRemark.contains("GRABFOOD") ||
                                !mRemark.contains("SHOPEEFOOD") ||
                                !mRemark.contains("TRAVELOKA-EATS")) &&
                                mStore.isWithQueue() && Helper.getQueueNo(mStore, mSalesOrder).length() > 0) {
                            // [Q*] and [Q2D] pick the masked helper variants, as in the upper
                            // queue line, and the number goes on its own line under "Q No.".
                            if(mName.contains("[Q*]")){
                                queueNoContent = Helper.getQueueNoMasking(mStore, mSalesOrder);
                                stringBuilder.append(String.format("Q No.\n%s (%s)", queueNoContent,
                                        mSalesOrder.getTableNo()));
                            }
                            else if(mName.contains("[Q2D]")){
                                queueNoContent = Helper.getQueueNoMaskingAndReset(mStore, mSalesOrder);
                                stringBuilder.append(String.format("Q No.\n%s (%s)", queueNoContent,
                                        mSalesOrder.getTableNo()));
                            }
                            else{
                                queueNoContent = Helper.getQueueNo(mStore, mSalesOrder);
                                stringBuilder.append(String.format("Q No.\n%s (%s)", queueNoContent,
                                        mSalesOrder.getTableNo()));
                            }
                        }
                    } else if (mStore.isWithQueue() &&
                            Helper.getQueueNo(mStore, mSalesOrder).length() > 0) {
                        if (null != mRemark && (mRemark.contains("QPON") ||
                                mRemark.contains("DINE-IN") ||
                                mRemark.contains("TAKE-AWAY") ||
                                mRemark.contains("DELIVERY") ||
                                mRemark.contains("GOFOOD") ||
                                mRemark.contains("GRABFOOD") ||
                                mRemark.contains("SHOPEEFOOD") ||
                                mRemark.contains("TRAVELOKA-EATS"))) {
                            if(mName.contains("[Q*]")){
                                queueNoContent = Helper.getQueueNoMasking(mStore, mSalesOrder);
                                stringBuilder.append(String.format("Q No.\n%s (%s)", queueNoContent,
                                        mRemark));
                            }
                            else if(mName.contains("[Q2D]")){
                                queueNoContent = Helper.getQueueNoMaskingAndReset(mStore, mSalesOrder);
                                stringBuilder.append(String.format("Q No.\n%s (%s)", queueNoContent,
                                        mRemark));
                            }
                            else{
                                queueNoContent = Helper.getQueueNo(mStore, mSalesOrder);
                                stringBuilder.append(String.format("Q No.\n%s (%s)", queueNoContent,
                                        mRemark));
                            }
                        } else {
                            if(mName.contains("[Q*]")){
                                queueNoContent = Helper.getQueueNoMasking(mStore, mSalesOrder);
                                stringBuilder.append(String.format("Q No.\n%s", queueNoContent));
                            }
                            else if(mName.contains("[Q2D]")){
                                queueNoContent = Helper.getQueueNoMaskingAndReset(mStore, mSalesOrder);
                                stringBuilder.append(String.format("Q No.\n%s", queueNoContent));
                            }
                            else{
                                queueNoContent = Helper.getQueueNo(mStore, mSalesOrder);
                                stringBuilder.append(String.format("Q No.\n%s", queueNoContent));
                            }
                        }
                    }

                    stringBuilder.append("\n\n");

                    kassenApiHelper.PrintStr(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());

                    kassenApiHelper.PrintSetBold(0);
                    kassenApiHelper.PrintSetAlign(0);
                }
            }

            //receipt footer
            kassenApiHelper.PrintSetAlign(1);
            // The footer must be non-null. Each split line goes out in its own call, and trailing
            // blank lines are dropped as with the header.
            String receiptFooter = mStore.getReceiptFooter();
            String[] receiptFooterItems = receiptFooter.split("\n");


            if (null != receiptFooterItems && receiptFooterItems.length > 0) {
                for (int ix = 0; ix < receiptFooterItems.length; ix++) {
                    kassenApiHelper.PrintStr(receiptFooterItems[ix]);
                }
            }

            kassenApiHelper.PrintStr("\n");
        }
        else{
            if (mStore.isReceiptPrintNumberItems()) {
                String numberItems = String.format("%s: %s", mContext.getString(R.string.number_of_items), f.format(totalQty));
                stringBuilder.append("\n");
                stringBuilder.append(numberItems);
                stringBuilder.append("\n");
            }

            if (null != mNotes && mNotes.length() > 0) {
                stringBuilder.append("\n");
                stringBuilder.append(mNotes);
                stringBuilder.append("\n");
            }

            //collection info
            if (mStore.isShowCollect()) {
                if (null != mCollectionInfo && mCollectionInfo.length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(mCollectionInfo);
                }
            }

            //shipping address
            if (null != mShippingAddress && mShippingAddress.length() > 0) {
                stringBuilder.append("\n");

                stringBuilder.append(String.format("%s :", mContext.getString(R.string.shipping_to)));
                if (null != mShippingTo && mShippingTo.length() > 0) {
                    stringBuilder.append("\n");
                    if (null != mShippingPhone && mShippingPhone.length() > 0) {
                        stringBuilder.append(String.format("%s (%s)", mShippingTo, mShippingPhone));
                    } else {
                        stringBuilder.append(String.format("%s", mShippingTo));
                    }
                }

                stringBuilder.append("\n");
                stringBuilder.append(String.format("%s", mShippingAddress));
                if (null != mShippingSubdistrictName && mShippingSubdistrictName.length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(String.format("%s", mShippingSubdistrictName));
                }

                if (null != mShippingCityName && mShippingCityName.length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(String.format("%s", mShippingCityName));
                }

                if (null != mShippingPostalCode && mShippingPostalCode.length() > 0) {
                    stringBuilder.append(String.format(" %s", mShippingPostalCode));
                }

                stringBuilder.append("\n");
            }

            // Flushes only when something was appended, so a receipt with none of these sections
            // gets no extra blank line.
            if(stringBuilder.length() > 0){
                kassenApiHelper.PrintStr(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());

                kassenApiHelper.PrintStr("\n");
            }
        }

        // The [PPT] tag adds the time of printing in the settlement format, on both paid and
        // unpaid receipts.
        if(mName.contains("[PPT]")){
            //print date
            kassenApiHelper.PrintSetAlign(0);
            stringBuilder.append("\n");
            stringBuilder.append(String.format("%s: %s", mContext.getString(R.string.printed_),
                    simpleDateFormatSettlement.format(new Date())));
            stringBuilder.append("\n");

            kassenApiHelper.PrintStr(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            kassenApiHelper.PrintStr("\n");
        }

        // Two fixed lines of 41 spaces always end the receipt, whatever mNumOfColumn is.
        kassenApiHelper.PrintStr("                                         \n");
        kassenApiHelper.PrintStr("                                         \n");
    }
}
