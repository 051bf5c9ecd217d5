package com.galnorex.pos.utils;

import android.content.Context;
import com.galnorex.pos.R;
import com.galnorex.pos.model.ProductGroupCustom;
import com.galnorex.pos.model.SalesOrderItemAddOnCustom;
import com.galnorex.pos.model.SalesOrderItemCustom;
import com.galnorex.pos.model.SalesOrderItemProductCustom;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Formats refund receipts and per-unit order labels, sending the text to the printer through the
 * shared KassenApiHelper instance, one PrintStr call per block.
 */
public class KassenPrintThread extends Thread {

    KassenApiHelper kassenApiHelper = KassenApiHelper.getInstance();

    private SalesOrder mSalesOrder;
    private List<SalesOrderItemCustom> mActiveOrderItemList;
    private List<ProductGroupCustom> mValidProductGroupCustoms;
    private Context mContext;
    private Store mStore;
    private String mName;
    private String mOrderNo;
    private String mServeByName;
    private String mCashierName;
    private String mCustomerName;
    /**
     * Paper width in characters. It sets how many dashes the separator line has.
     */
    private int mNumOfColumn;

    //refund transaction
    private Date mRefundTime;
    private double mTotalAmount;
    private String mStatus;
    private String mCurrencySymbol;
    private double mAdditionalAmount;
    private String mAdditionalDescription;
    private List<SalesReturnItem> mReceiptActiveRefundItemList;

    /**
     * Column widths used to pad fixed-width rows. Each row's widths are meant to add up to
     * mNumOfColumn so that right-aligned amounts line up.
     */
    private int mHeaderLeftCols;
    private int mHeaderRightCols;
    private int mReceiptCompactItemCols;
    private int mReceiptCompactQtyCols;
    private int mReceiptCompactAmountCols;
    private int mReceiptItemPriceCols;
    private int mReceiptItemQtyCols;
    private int mReceiptItemAmountCols;
    private int mReceiptSummaryLabelCols;
    private int mReceiptSummaryAmountCols;
    private boolean mIsCheckOrder;
    private boolean mIsReprint;

    /**
     * Prints a refund receipt. mStatus, mStore, mContext, mRefundTime and
     * mReceiptActiveRefundItemList must all be set, because each is dereferenced without a null
     * check.
     */
    private void contentRefund() {
        Calendar mCurrentCalendar = Calendar.getInstance();
        mCurrentCalendar.set(1970, 1, 1);
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        String separator = "";
        // One dash per column, so a 32-column printer gets a 32-dash separator.
        for (int i = 0; i < mNumOfColumn; i++) {
            separator += "-";
        }
        StringBuilder stringBuilder = new StringBuilder();

        String status = "";
        // The title and store header are printed with alignment 1. Alignment goes back to 0 before
        // the time and cashier lines.
        kassenApiHelper.PrintSetAlign(1);

        // A status of "X" adds the voided banner above any other title.
        if (mStatus.equals("X")) {
            status = mContext.getString(R.string.voided);
            kassenApiHelper.PrintStr(status);
            kassenApiHelper.PrintStr("\n");
        }

        // Check orders print the not_receipt text in place of the reprint marker, refund title and
        // store header, unless the store asks for a normal title.
        if (mIsCheckOrder && !mStore.isReceiptCheckTitleNormal()) {
            kassenApiHelper.PrintStr(mContext.getString(R.string.not_receipt));
        } else {
            if (mIsReprint) {
                kassenApiHelper.PrintStr(mContext.getString(R.string.reprint__));
                kassenApiHelper.PrintStr("\n");
            }

            kassenApiHelper.PrintStr(mContext.getString(R.string.refund) + "\n\n");

            String textReceiptHeader = mStore.getReceiptHeader();
            //Split receipt header by new line
            String[] textReceiptHeaderList = textReceiptHeader.split("\n");

            if (textReceiptHeaderList != null && textReceiptHeaderList.length > 0) {
                for (int s = 0; s < textReceiptHeaderList.length; s++) {
                    kassenApiHelper.PrintStr(textReceiptHeaderList[s]);
                }
            }
        }

        kassenApiHelper.PrintSetAlign(0);
        kassenApiHelper.PrintStr("\n");
        kassenApiHelper.PrintStr("\n");

        // Check orders name who served the order. Other receipts name the cashier.
        if (mIsCheckOrder) {
            stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.time_r), dateTimeFormat.format(mRefundTime)));
            stringBuilder.append("\n");
            stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.served_by), mServeByName));
        } else {
            stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.time_r), dateTimeFormat.format(mRefundTime)));
            stringBuilder.append("\n");
            stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.cashier), mCashierName));
        }

        stringBuilder.append("\n\n");
        kassenApiHelper.PrintStr(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());

        if (mCustomerName != null && mCustomerName.length() > 0) {
            stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.customer), mCustomerName));
            stringBuilder.append("\r\n");
        }

        // The order number is printed only when present and not hidden by the store setting.
        if (mOrderNo != null && mOrderNo.length() > 0 && !mStore.isHideOrderNo()) {
            stringBuilder.append(String.format("#%s", mOrderNo));
            stringBuilder.append("\r\n");
        }

        stringBuilder.append(separator);
        stringBuilder.append("\n");

        kassenApiHelper.PrintStr(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());


        for (SalesReturnItem item : mReceiptActiveRefundItemList) {
            // The compact layout puts each item on one row of qty, name and amount. The full
            // layout gives name, variant, serial and notes their own lines, then a price, qty and
            // amount row.
            if (mStore.isReceiptCompact()) {
                String name_item = item.getItemName();
                if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                    name_item = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                }
                // The name is cut to one less than its column so at least one space of padding
                // remains. With 20 columns, a 25-character name keeps its first 19 characters.
                if (name_item.length() > mReceiptCompactItemCols) {
                    name_item = name_item.substring(0, mReceiptCompactItemCols - 1);
                }

                stringBuilder.append(Helper.paddingLeft(String.format("%s ", numberFormat.format(item.getQty())), mReceiptCompactQtyCols));
                stringBuilder.append(Helper.paddingRight(name_item, mReceiptCompactItemCols));
                stringBuilder.append(Helper.paddingLeft(numberFormat.format(item.getAmount()), mReceiptCompactAmountCols));
                stringBuilder.append("\n");
            } else {
                if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                    stringBuilder.append(String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                } else {
                    stringBuilder.append(item.getItemName());
                }

                stringBuilder.append("\n");

                if (item.getSerialNo() != null && item.getSerialNo().length() > 0) {
                    stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.serial_no), item.getSerialNo()));

                    stringBuilder.append("\n");
                }

                // Item notes are printed except in resto mode when the store has turned off
                // printing item notes.
                if ((!mStore.isRestoMode() || mStore.isReceiptPrintItemNotes()) &&
                        (item.getNotes() != null && item.getNotes().length() > 0)) {
                    stringBuilder.append(item.getNotes());

                    stringBuilder.append("\n");
                }

                String qty = String.format("x%s", numberFormat.format(item.getQty()));
                stringBuilder.append(Helper.paddingLeft(String.format("%s ", numberFormat.format(item.getPrice())), mReceiptItemPriceCols));
                stringBuilder.append(Helper.paddingRight(qty, mReceiptItemQtyCols));
                stringBuilder.append(Helper.paddingLeft(numberFormat.format(item.getAmount()), mReceiptItemAmountCols));
                stringBuilder.append("\n");
            }

            if (item.getReturnItemAddOns() != null && item.getReturnItemAddOns().size() > 0) {
                for (SalesReturnItemAddOn itemAddOn : item.getReturnItemAddOns()) {
                    // The add-on count is per item unit, so it is scaled by the refunded quantity.
                    // An extra qty of 2 on 3 items prints x6.
                    double addOnQty = itemAddOn.getExtraQty(itemAddOn) * item.getQty();
                    stringBuilder.append(Helper.paddingLeft(String.format("+%s ", numberFormat.format(itemAddOn.getPrice())), mReceiptItemPriceCols));
                    stringBuilder.append(String.format("x%s %s", numberFormat.format(addOnQty), itemAddOn.getName()));
                    stringBuilder.append("\n");
                }
            }

            // A discount line appears only for a positive amount. The rate is added in brackets
            // when it is also positive, so an amount of 5000 at rate 10 ends with (10%).
            if (item.getDiscountAmount() > 0) {
                String discountDesc = Helper.getOrderItemDiscountName(item);
                if (item.getDiscountRate() > 0) {
                    stringBuilder.append(String.format("%s -%s (%s%%)", discountDesc, numberFormat.format(item.getDiscountAmount()), numberFormat.format(item.getDiscountRate())));
                } else {
                    stringBuilder.append(String.format("%s -%s", discountDesc, numberFormat.format(item.getDiscountAmount())));
                }
                stringBuilder.append("\n");
            }
        }
        // Each block is flushed, then the builder is emptied so the next block does not reprint
        // earlier text.
        kassenApiHelper.PrintStr(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());

        stringBuilder.append(separator);

        stringBuilder.append("\n");

        // The additional charge row is skipped when the amount is zero or negative.
        if (mAdditionalAmount > 0) {
            stringBuilder.append(Helper.paddingRight(mAdditionalDescription, mReceiptSummaryLabelCols));
            stringBuilder.append(Helper.paddingLeft(String.format("%s %s", mCurrencySymbol, numberFormat.format(mAdditionalAmount)), mReceiptSummaryAmountCols));
            stringBuilder.append("\n\n\n");
        }
        kassenApiHelper.PrintStr(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());

        // Bold is switched on for the total and is not switched off in this method. The trailing
        // blank lines feed paper past the tear bar.
        kassenApiHelper.PrintSetBold(1);
        stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.total), mReceiptSummaryLabelCols)).append(Helper.paddingLeft(String.format("%s %s", mCurrencySymbol, numberFormat.format(mTotalAmount)), mReceiptSummaryAmountCols)).append("\n \n \n \n \n ");
        kassenApiHelper.PrintStr(stringBuilder.toString());
    }

    /**
     * Prints one label per unit of each printable item, numbered across the whole order.
     */
    private void contentReceiptGroupLabel() {
        Calendar mCurrentCalendar = Calendar.getInstance();
        mCurrentCalendar.set(1970, 1, 1);
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        StringBuilder stringBuilder = new StringBuilder();
        int index = 1;
        double totalOrderQty = 0;

        // This first pass only counts printable units for the "index/total" counter. Its filter
        // must match the one in the second pass, or the counter will disagree with the number of
        // labels printed.
        for (SalesOrderItemCustom item : mActiveOrderItemList) {
            boolean isPrint = false;
            // Combo items always print. Other items print only if their product group is in
            // mValidProductGroupCustoms. A null or empty group list lets every item print.
            if (item.getProductComboId() > 0) {
                isPrint = true;
            } else {
                if (mValidProductGroupCustoms != null && mValidProductGroupCustoms.size() > 0) {
                    for (ProductGroupCustom group : mValidProductGroupCustoms) {
                        if (item.getProductGroupId() == group.getId()) {
                            isPrint = true;
                            break;
                        }
                    }
                } else {
                    isPrint = true;
                }
            }
            if (isPrint) totalOrderQty += item.getQty();
        }

        for (SalesOrderItemCustom item : mActiveOrderItemList) {
            boolean isPrint = false;
            if (item.getProductComboId() > 0) {
                isPrint = true;
            } else {
                if (mValidProductGroupCustoms != null && mValidProductGroupCustoms.size() > 0) {
                    for (ProductGroupCustom group : mValidProductGroupCustoms) {
                        if (item.getProductGroupId() == group.getId()) {
                            isPrint = true;
                            break;
                        }
                    }
                } else {
                    isPrint = true;
                }
            }

            if (isPrint) {
                // one label per unit of quantity
                for (int z = 0; z < item.getQty(); z++) {
                    kassenApiHelper.PrintSetAlign(0);

                    // Markers inside mName choose the queue number form. "[Q*]" is checked before
                    // "[Q2D]", so a name containing both uses getQueueNoMasking.
                    if (mName.contains("[Q*]")) {
                        stringBuilder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMasking(mStore, mSalesOrder)), mHeaderLeftCols));
                    } else if (mName.contains("[Q2D]")) {
                        stringBuilder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMaskingAndReset(mStore, mSalesOrder)), mHeaderLeftCols));
                    } else {
                        stringBuilder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNo(mStore, mSalesOrder)), mHeaderLeftCols));
                    }
                    // The label position is on the right, so the third of five labels shows 3/5.
                    stringBuilder.append(Helper.paddingLeft(String.format("%s/%s", numberFormat.format(index), numberFormat.format(totalOrderQty)), mHeaderRightCols));
                    stringBuilder.append("\n");
                    kassenApiHelper.PrintStr(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());

                    if (mSalesOrder.getCustomerName() != null && mSalesOrder.getCustomerName().length() > 0) {
                        stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.customer), mSalesOrder.getCustomerName()));
                        stringBuilder.append("\n");
                        kassenApiHelper.PrintStr(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());
                    }

                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                        stringBuilder.append(String.format("%s (%s)", item.getItemName(), item.getItemVariantName()));
                    } else {
                        stringBuilder.append(item.getItemName());
                    }
                    stringBuilder.append("\n");
                    kassenApiHelper.PrintStr(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());

                    if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProductCustom itemProduct : item.getOrderItemProducts()) {
                            if (itemProduct.getItemVariantName() != null && itemProduct.getItemVariantName().length() > 0) {
                                // The component count is the combo quantity times the component
                                // quantity. Two combos each holding 2 of a product print 4x.
                                stringBuilder.append(String.format("%sx %s (%s)", numberFormat.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName()));
                            } else {
                                stringBuilder.append(String.format("%sx %s", numberFormat.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName()));
                            }
                            stringBuilder.append("\n");
                            kassenApiHelper.PrintStr(stringBuilder.toString());
                            stringBuilder.delete(0, stringBuilder.length());
                        }
                    }

                    if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOnCustom itemAddOn : item.getOrderItemAddOns()) {
                            double addOnQty = itemAddOn.getExtraQty(itemAddOn) * item.getQty();

                            String addOnStr = String.format("* %s", itemAddOn.getName());
                            // The add-on count is printed only when mName contains "[AXQ]".
                            // Otherwise just the add-on name is listed.
                            if (mName.contains("[AXQ]"))
                                addOnStr = String.format("* %sx %s", numberFormat.format(addOnQty), itemAddOn.getName());
                            stringBuilder.append(addOnStr);

                            stringBuilder.append("\n");
                            kassenApiHelper.PrintStr(stringBuilder.toString());
                            stringBuilder.delete(0, stringBuilder.length());
                        }
                    }

                    if (item.getFNotes() != null && item.getFNotes().length() > 0) {
                        // With "[UPN]" in mName, the notes are upper-cased before being wrapped in
                        // brackets.
                        if (mName.contains("[UPN]")) {
                            stringBuilder.append(String.format("(%s)", item.getFNotes().toUpperCase()));
                        } else {
                            stringBuilder.append(String.format("(%s)", item.getFNotes()));
                        }
                        stringBuilder.append("\n");
                        kassenApiHelper.PrintStr(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());
                    }
                    // The label is stamped with the time of printing, not the order time.
                    stringBuilder.append(dateTimeFormat.format(new Date()));
                    stringBuilder.append("\n");
                    kassenApiHelper.PrintStr(stringBuilder.toString());

                    stringBuilder.delete(0, stringBuilder.length());
                    // Two space-filled lines leave a gap between consecutive labels.
                    kassenApiHelper.PrintStr("                                         \n");
                    kassenApiHelper.PrintStr("                                         \n");

                    index++;
                }
            }
        }
    }
}
