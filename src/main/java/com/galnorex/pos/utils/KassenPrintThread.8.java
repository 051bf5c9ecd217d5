package com.galnorex.pos.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.ProductGroupCustom;
import com.galnorex.pos.model.SalesOrderItemCustom;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.SalesOrder;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds everything needed to print one order ticket and sends it to the printer through the
 * KassenApiHelper singleton.
 */
public class KassenPrintThread extends Thread
{
    private Context mContext;
    private Store mStore;
    private String mName;
    private SalesOrder mSalesOrder;
    private int mNumOfColumn;
    private int mHeaderLeftCols;
    private int mHeaderRightCols;


    private Date mOrderTime;
    private String mServeByName;
    private String mCustomerName;
    private String mOrderNo;
    private String mRemark;
    private String mTableNo;
    private int mTotalGuest;
    private String mNotes;


    private List<SalesOrderItemCustom> mAdditionalOrderItemList;
    private List<List<SalesOrderItemCustom>> mAdditionalOrderItemListDineInTakeAway;
    private List<SalesOrderItemCustom> mCancelledOrderItemList;
    private List<List<SalesOrderItemCustom>> mCancelledOrderItemListDineInTakeAway;
    private List<SalesOrderItemCustom> mActiveOrderItemList;
    private List<List<SalesOrderItemCustom>> mActiveOrderItemListDineInTakeAway;
    private boolean mIsAdditional;
    private boolean mIsCancelled;

    private List<CourseLineDTO> mListCourseLineDTO;
    private List<ProductGroupCustom> mValidProductGroupCustoms;
    private boolean mIsForCashier;
    private boolean mIsReprint;

    KassenApiHelper kassenApiHelper = KassenApiHelper.getInstance();

    /**
     * Prints one grouped order ticket in this order: title, context, store name, header columns,
     * customer, order line, item header, first item section, take-away section, and notes. Each
     * block is flushed to the printer and resultStr is cleared before the next block is built.
     */
    @SuppressLint("SimpleDateFormat")
    private void contentReceiptGroup() {
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.set(1970, Calendar.FEBRUARY, 1);


        NumberFormat priceFormatter = NumberFormat.getNumberInstance();
        priceFormatter = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormatterDateOnly = new SimpleDateFormat("dd MMM yyyy");

        String fullDash = "";
        // The full dash line is as wide as the paper's column count, so 32 columns give 32 dashes.
        // The half dash line is fixed at 20 characters whatever the paper width.
        for (int i = 0; i < mNumOfColumn; i++) { fullDash = fullDash + "-"; }

        String halfDash = "";
        for (int i = 0; i < 20; i++) { halfDash = halfDash + "-"; }


        StringBuilder resultStr = new StringBuilder();

        // 1 = center, 0 = left
        kassenApiHelper.PrintSetAlign(1);

        if (mIsForCashier) {
            kassenApiHelper.PrintStr("* BACKUP PRINTER *\n");
        }

        // The [PN] tag in the printer name turns on a title line, which is the name with the tag
        // removed. mName must not be null, because it is tested for tags throughout this method.
        if (mName.contains("[PN]")) {
            kassenApiHelper.PrintStr(mName.replace("[PN]", "") + "\n");
        }



        // print context
        if (mIsAdditional) {
            kassenApiHelper.PrintStr(mContext.getString(R.string.additionals));
        } else {
            // A sales order with status "X" is printed as cancelled even when the cancelled flag
            // is not set. The status is read only when neither the additional nor the cancelled
            // flag is set.
            if ( mIsCancelled || mSalesOrder.getStatus().equals("X") ) {
                kassenApiHelper.PrintStr(mContext.getString(R.string.cancelled));

            } else {

                if (mIsReprint) {
                    kassenApiHelper.PrintStr(String.format("%s (R)", mContext.getString(R.string.new_order)));
                } else {
                    kassenApiHelper.PrintStr(mContext.getString(R.string.new_order));
                }

            }
        }

        kassenApiHelper.PrintStr("                                         \n");
        kassenApiHelper.PrintStr(mStore.getName());
        kassenApiHelper.PrintStr("                                         \n");

        // The store header above is centred. Everything from here on is left-aligned unless it is
        // centred again on purpose.
        kassenApiHelper.PrintSetAlign(0);


        // print served by
        kassenApiHelper.PrintStr("                                         \n");
        // This is a two-column header: labels on the first row and values on the second. The left
        // text is padded by paddingRight to mHeaderLeftCols, and the right text by paddingLeft to
        // mHeaderRightCols.
        resultStr.append(Helper.paddingRight(mContext.getString(R.string.order_time), mHeaderLeftCols));
        resultStr.append(Helper.paddingLeft(mContext.getString(R.string.served_by), mHeaderRightCols));
        resultStr.append("\n");
        resultStr.append(Helper.paddingRight(dateFormatter.format(mOrderTime), mHeaderLeftCols));
        resultStr.append(Helper.paddingLeft(mServeByName, mHeaderRightCols));
        resultStr.append("\n\n");
        kassenApiHelper.PrintStr(resultStr.toString()); resultStr.delete(0, resultStr.length());

        // print customer name
        if (mCustomerName != null && mCustomerName.length() > 0) {
            resultStr.append(String.format("%s : %s", mContext.getString(R.string.customer), mCustomerName));
            resultStr.append("\n\n");
        }


        // When there is no order number, the left column is still padded to its width, so the
        // guest count or remark keeps its right-hand position.
        if (mOrderNo != null && mOrderNo.length() > 0) {
            resultStr.append(Helper.paddingRight(String.format("#%s", mOrderNo), mHeaderLeftCols));
        } else {
            resultStr.append(Helper.paddingRight("", mHeaderLeftCols));
        }

        // A positive guest count in resto mode takes precedence over the remark. A remark holding
        // any channel keyword is kept out of this header line because that keyword is shown in the
        // order-type line instead.
        if (mStore.isRestoMode() && mTotalGuest > 0) {
            resultStr.append(Helper.paddingLeft(
                    String.format("%d %s", mTotalGuest, mContext.getString(R.string.guest) ),
                    mHeaderRightCols));
        } else if (mRemark != null && mRemark.length() > 0 &&
                !mRemark.contains("QPON") &&
                !mRemark.contains("DINE-IN") &&
                !mRemark.contains("TAKE-AWAY") &&
                !mRemark.contains("DELIVERY") &&
                !mRemark.contains("GOFOOD") &&
                !mRemark.contains("GRABFOOD") &&
                !mRemark.contains("SHOPEEFOOD") &&
                !mRemark.contains("TRAVELOKA-EATS") ) {
            resultStr.append(Helper.paddingLeft(mRemark, mHeaderRightCols));
        }

        resultStr.append("\n");


        // print header item
        resultStr.append(fullDash);
        resultStr.append("\n");
        resultStr.append(mContext.getString(R.string.item));
        resultStr.append("\n");
        resultStr.append(fullDash);
        resultStr.append("\n");
        kassenApiHelper.PrintStr(resultStr.toString());
        resultStr.delete(0, resultStr.length());

        // print list item sent
        mStore.isPrintKitchenNormalFont();

        List<SalesOrderItemCustom> firstItems = null, secondItems = null;


        // Pick the item lists for this ticket. In resto mode, a remark of exactly "DINE-IN"
        // selects the split lists: index 0 is the dine-in part and index 1 is the take-away part,
        // so each split list must hold at least two entries. Any other remark, including one that
        // only contains "DINE-IN", uses the single flat list and leaves secondItems null.
        if (mIsAdditional) {

            // This is an exact match, unlike the contains() checks used for the channel keywords
            // elsewhere.
            if (mStore.isRestoMode() && mRemark != null && mRemark.equals("DINE-IN")) {
                firstItems = mAdditionalOrderItemListDineInTakeAway.get(0);
                secondItems = mAdditionalOrderItemListDineInTakeAway.get(1);

            } else {
                firstItems = mAdditionalOrderItemList;

            }

        } else if (mIsCancelled) {

            if (mStore.isRestoMode() && mRemark != null && mRemark.equals("DINE-IN")) {
                firstItems = mCancelledOrderItemListDineInTakeAway.get(0);
                secondItems = mCancelledOrderItemListDineInTakeAway.get(1);

            } else {
                firstItems = mCancelledOrderItemList;

            }

        } else {

            if (mStore.isRestoMode() && mRemark != null && mRemark.equals("DINE-IN")) {
                firstItems = mActiveOrderItemListDineInTakeAway.get(0);
                secondItems = mActiveOrderItemListDineInTakeAway.get(1);

            } else {
                firstItems = mActiveOrderItemList;

            }

        }



        boolean isContentPrinted = false;

        // firstItems must not be null here. When it is empty, the whole first section is skipped
        // and isContentPrinted stays false, so the take-away section below prints without a
        // separator line.
        if (firstItems.size() > 0) {

            // Print with Course Line / without Course Line
            if (mListCourseLineDTO.size() > 0) {
                // print with course line

                int partItemCount = 0;

                // The centred order-type line is printed only in resto mode, and only when the
                // remark contains a channel keyword, a table number is set, or the store uses
                // queue numbers. The same decision is repeated for the path without course lines
                // below, so both must be changed together.
                if (mStore.isRestoMode() && ( (mRemark != null && ( mRemark.contains("QPON")
                        || mRemark.contains("DINE-IN")
                        || mRemark.contains("TAKE-AWAY")
                        || mRemark.contains("DELIVERY")
                        || mRemark.contains("GOFOOD")
                        || mRemark.contains("GRABFOOD")
                        || mRemark.contains("SHOPEEFOOD")
                        || mRemark.contains("TRAVELOKA-EATS") ))

                        || (mTableNo != null && mTableNo.length() > 0)
                        || mStore.isWithQueue() ) ) {
                    kassenApiHelper.PrintSetAlign(1);

                    if (mTableNo != null && mTableNo.length() > 0) {
                        if (mRemark != null && ( mRemark.contains("QPON")
                                || mRemark.contains("DINE-IN")
                                || mRemark.contains("TAKE-AWAY")
                                || mRemark.contains("DELIVERY")
                                || mRemark.contains("GOFOOD")
                                || mRemark.contains("GRABFOOD")
                                || mRemark.contains("SHOPEEFOOD")
                                || mRemark.contains("TRAVELOKA-EATS"))) {

                            resultStr.append(String.format("%s (%s)", mRemark, mTableNo));

                            // The queue number gets its own line only when the printer name
                            // carries [QB], the store uses queues, and a queue number exists. Bold
                            // is switched on for it and switched off after the flush below.
                            if (mName.contains("[QB]") && mStore.isWithQueue()) {

                                if (Helper.getQueueNoCustom(mStore, mOrderNo).length() > 0) {
                                    kassenApiHelper.PrintSetBold(1);

                                    resultStr.append("\n");

                                    // [Q*] is checked before [Q2D], so a name with both tags gets
                                    // the masked form without the reset. With neither tag the raw
                                    // queue number is printed.
                                    if (mName.contains("[Q*]")) {
                                        resultStr.append(String.format("Q No. %s", Helper.getQueueNoCustomMasking(mStore, mOrderNo)));

                                    } else if (mName.contains("[Q2D]")) {
                                        resultStr.append(String.format("Q No. %s", Helper.getQueueNoCustomMaskingAndReset(mStore, mOrderNo)));

                                    } else {
                                        resultStr.append(String.format("Q No. %s", Helper.getQueueNoCustom(mStore, mOrderNo)));

                                    }


                                }
                                
                            }

                        } else if (mStore.isWithQueue()) {
                            if (Helper.getQueueNoCustom(mStore, mOrderNo).length() > 0) {
                                if (mName.contains("[Q*]")) {
                                    resultStr.append(String.format("Q No. %s (%s)", Helper.getQueueNoCustomMasking(mStore, mOrderNo), mTableNo));

                                } else if (mName.contains("[Q2D]")) {
                                    resultStr.append(String.format("Q No. %s (%s)", Helper.getQueueNoCustomMaskingAndReset(mStore, mOrderNo), mTableNo));

                                } else {
                                    resultStr.append(String.format("Q No. %s (%s)", Helper.getQueueNoCustom(mStore, mOrderNo), mTableNo));

                                }
                            } else {
                                // With a table but no channel keyword and no queue number, only
                                // the table number is printed.
                                resultStr.append(mTableNo);
                            }
                        } else {
                            resultStr.append(mTableNo);
                        }

                    } else {
                        // Without a table number, a queue number takes the lead, and a channel
                        // remark is added in parentheses. With no queue number, the remark is
                        // printed as it is.
                        if (mStore.isWithQueue()) {
                            if (Helper.getQueueNoCustom(mStore, mOrderNo).length() > 0) {
                                if (mRemark != null && ( mRemark.contains("QPON")
                                        || mRemark.contains("DINE-IN")
                                        || mRemark.contains("TAKE-AWAY")
                                        || mRemark.contains("DELIVERY")
                                        || mRemark.contains("GOFOOD")
                                        || mRemark.contains("GRABFOOD")
                                        || mRemark.contains("SHOPEEFOOD")
                                        || mRemark.contains("TRAVELOKA-EATS"))) {

                                    if (mName.contains("[Q*]")) {
                                        resultStr.append(String.format("Q No. %s (%s)", Helper.getQueueNoCustomMasking(mStore, mOrderNo), mRemark));

                                    }  else if (mName.contains("[Q2D]")) {
                                        resultStr.append(String.format("Q No. %s (%s)", Helper.getQueueNoCustomMaskingAndReset(mStore, mOrderNo), mRemark));

                                    } else {
                                        resultStr.append(String.format("Q No. %s (%s)", Helper.getQueueNoCustom(mStore, mOrderNo), mRemark));

                                    }

                                } else {
                                    if (mName.contains("[Q*]")) {
                                        resultStr.append(String.format("Q No. %s", Helper.getQueueNoCustomMasking(mStore, mOrderNo)));

                                    } else if (mName.contains("[Q2D]")) {
                                        resultStr.append(String.format("Q No. %s", Helper.getQueueNoCustomMaskingAndReset(mStore, mOrderNo)));

                                    } else {
                                        resultStr.append(String.format("Q No. %s", Helper.getQueueNoCustom(mStore, mOrderNo)));

                                    }
                                }

                            } else {
                                resultStr.append(mRemark);
                            }
                        } else {
                            resultStr.append(mRemark);
                        }

                    }

                    resultStr.append("\n");
                    kassenApiHelper.PrintStr(resultStr.toString());
                    resultStr.delete(0, resultStr.length());
                    kassenApiHelper.PrintSetBold(0);

                    // Restore left alignment for the item lines that follow the centred order-type
                    // line.
                    kassenApiHelper.PrintSetAlign(0);
                }


                // In the course-line path the order-type line was already printed before any item
                // is known to print. Only items whose populate call returns true mark content as
                // printed.
                for (CourseLineDTO d : mListCourseLineDTO) {
                    if (d.getItems() != null && d.getItems().size() > 0) {

                        // Course lines without items are skipped. Two blank lines go before every
                        // printed course heading except the first; for example, three non-empty
                        // course lines give headings with 0, 2 and 2 leading newlines.
                        if (partItemCount > 0) {

                            resultStr.append(String.format("\n\n%s\n", d.getName()));
                        } else {
                            resultStr.append(String.format("%s\n", d.getName()));
                        }

                        for (SalesOrderItemCustom i : firstItems) {
                            if (DataAccess.isOrderItemInCourseLineCustom(i, d)) {
                                boolean isPrinted = populateOrderItemReceiptGroupTextData(mContext, mName, priceFormatter, i, resultStr, halfDash, d, null, mValidProductGroupCustoms, mName);
                                if (isPrinted) { isContentPrinted = true; }
                            }
                        }

                        partItemCount++;
                    }
                }

                // Items that belong to no course line are gathered under a single "uncategorized"
                // heading after all course lines. This heading always has two leading newlines,
                // even when no course heading came before it.
                List<CourseLineOrderItemDTO> courseLineOrderItemDTOS = DataAccess.getAvailableCourseLineOrderItemsCustom(firstItems, mListCourseLineDTO);

                if (courseLineOrderItemDTOS.size() > 0) {
                    resultStr.append(String.format("\n\n%s\n", mContext.getString(R.string.uncategorized)));

                    for (SalesOrderItemCustom i : firstItems) {
                        if (DataAccess.isOrderItemInCourseLineOrderItemsCustom(i, courseLineOrderItemDTOS)) {

                            boolean isPrinted = populateOrderItemReceiptGroupTextData(mContext, mName, priceFormatter, i, resultStr, halfDash, null, courseLineOrderItemDTOS, mValidProductGroupCustoms, mName);
                            if (isPrinted) { isContentPrinted = true; }
                        }
                    }
                }


            } else {
                // print no course line
                StringBuilder sbResultStr = new StringBuilder();

                for (SalesOrderItemCustom i : firstItems) {
                    populateOrderItemReceiptGroupTextData(mContext, mName, priceFormatter, i, sbResultStr, halfDash, null, null, mValidProductGroupCustoms, mName);
                }

                // Items are rendered into their own buffer first, so the order-type line is
                // printed only when at least one item produced text. Here isContentPrinted follows
                // the buffer length, not the populate call's return value.
                if (sbResultStr.length() > 0) {

                    if (mStore.isRestoMode() && ( (mRemark != null && ( mRemark.contains("QPON")
                            || mRemark.contains("DINE-IN")
                            || mRemark.contains("TAKE-AWAY")
                            || mRemark.contains("DELIVERY")
                            || mRemark.contains("GOFOOD")
                            || mRemark.contains("GRABFOOD")
                            || mRemark.contains("SHOPEEFOOD")
                            || mRemark.contains("TRAVELOKA-EATS") ))

                            || (mTableNo != null && mTableNo.length() > 0)
                            || mStore.isWithQueue() ) ) {

                        kassenApiHelper.PrintSetAlign(1);

                        if (mTableNo != null && mTableNo.length() > 0) {
                            if (mRemark != null && ( mRemark.contains("QPON")
                                    || mRemark.contains("DINE-IN")
                                    || mRemark.contains("TAKE-AWAY")
                                    || mRemark.contains("DELIVERY")
                                    || mRemark.contains("GOFOOD")
                                    || mRemark.contains("GRABFOOD")
                                    || mRemark.contains("SHOPEEFOOD")
                                    || mRemark.contains("TRAVELOKA-EATS"))) {

                                resultStr.append(String.format("%s (%s)", mRemark, mTableNo));

                                if (mName.contains("[QB]") && mStore.isWithQueue()) {

                                    if (Helper.getQueueNoCustom(mStore, mOrderNo).length() > 0) {
                                        kassenApiHelper.PrintSetBold(1);

                                        resultStr.append("\n");

                                        if (mName.contains("[Q*]")) {
                                            resultStr.append(String.format("Q No. %s", Helper.getQueueNoCustomMasking(mStore, mOrderNo)));

                                        } else if (mName.contains("[Q2D]")) {
                                            resultStr.append(String.format("Q No. %s", Helper.getQueueNoCustomMaskingAndReset(mStore, mOrderNo)));

                                        } else {
                                            resultStr.append(String.format("Q No. %s", Helper.getQueueNoCustom(mStore, mOrderNo)));

                                        }


                                    }

                                }

                            } else if (mStore.isWithQueue()) {
                                if (Helper.getQueueNoCustom(mStore, mOrderNo).length() > 0) {
                                    if (mName.contains("[Q*]")) {
                                        resultStr.append(String.format("Q No. %s (%s)", Helper.getQueueNoCustomMasking(mStore, mOrderNo), mTableNo));

                                    } else if (mName.contains("[Q2D]")) {
                                        resultStr.append(String.format("Q No. %s (%s)", Helper.getQueueNoCustomMaskingAndReset(mStore, mOrderNo), mTableNo));

                                    } else {
                                        resultStr.append(String.format("Q No. %s (%s)", Helper.getQueueNoCustom(mStore, mOrderNo), mTableNo));

                                    }
                                } else {
                                    resultStr.append(mTableNo);
                                }
                            } else {
                                resultStr.append(mTableNo);
                            }

                        } else {
                            if (mStore.isWithQueue()) {
                                if (Helper.getQueueNoCustom(mStore, mOrderNo).length() > 0) {
                                    if (mRemark != null && ( mRemark.contains("QPON")
                                            || mRemark.contains("DINE-IN")
                                            || mRemark.contains("TAKE-AWAY")
                                            || mRemark.contains("DELIVERY")
                                            || mRemark.contains("GOFOOD")
                                            || mRemark.contains("GRABFOOD")
                                            || mRemark.contains("SHOPEEFOOD")
                                            || mRemark.contains("TRAVELOKA-EATS"))) {

                                        if (mName.contains("[Q*]")) {
                                            resultStr.append(String.format("Q No. %s (%s)", Helper.getQueueNoCustomMasking(mStore, mOrderNo), mRemark));

                                        } else if (mName.contains("[Q2D]")) {
                                            resultStr.append(String.format("Q No. %s (%s)", Helper.getQueueNoCustomMaskingAndReset(mStore, mOrderNo), mRemark));

                                        } else {
                                            resultStr.append(String.format("Q No. %s (%s)", Helper.getQueueNoCustom(mStore, mOrderNo), mRemark));

                                        }

                                    } else {
                                        if (mName.contains("[Q*]")) {
                                            resultStr.append(String.format("Q No. %s", Helper.getQueueNoCustomMasking(mStore, mOrderNo)));

                                        } else if (mName.contains("[Q2D]")) {
                                            resultStr.append(String.format("Q No. %s", Helper.getQueueNoCustomMaskingAndReset(mStore, mOrderNo)));

                                        } else {
                                            resultStr.append(String.format("Q No. %s", Helper.getQueueNoCustom(mStore, mOrderNo)));

                                        }
                                    }

                                } else {
                                    resultStr.append(mRemark);
                                }
                            } else {
                                resultStr.append(mRemark);
                            }

                        }

                        resultStr.append("\n");
                        kassenApiHelper.PrintStr(resultStr.toString());
                        resultStr.delete(0, resultStr.length());
                        kassenApiHelper.PrintSetBold(0);

                        kassenApiHelper.PrintSetAlign(0);
                    }
                    resultStr.append(sbResultStr);
                    isContentPrinted = true;
                }
            }

            // for merge content
            kassenApiHelper.PrintStr(resultStr.toString());
            resultStr.delete(0, resultStr.length());
        }


        if (secondItems != null && secondItems.size() > 0) {
            StringBuilder sbResultStr = new StringBuilder();

            for (SalesOrderItemCustom i : secondItems) {
                populateOrderItemReceiptGroupTextData(mContext, mName, priceFormatter, i, sbResultStr, halfDash, null, null, mValidProductGroupCustoms, mName);
            }

            if (sbResultStr.length() > 0) {

                // header line
                kassenApiHelper.PrintSetAlign(1);

                // The half-width separator appears only when the first section actually printed
                // items, so a ticket that has only take-away items starts directly with the
                // TAKE-AWAY heading.
                if (isContentPrinted) {
                    resultStr.append("\n");
                    resultStr.append(halfDash);
                    resultStr.append("\n");
                }

                if (mTableNo != null && mTableNo.length() > 0) {
                    // The take-away heading carries the table number when there is one.
                    resultStr.append(String.format("TAKE-AWAY (%s)", mTableNo));
                } else {
                    resultStr.append("TAKE-AWAY");
                }

                kassenApiHelper.PrintStr(resultStr.toString());
                resultStr.delete(0, resultStr.length());

                if (mName.contains("[QB]") && mStore.isWithQueue()) {
                    if (Helper.getQueueNoCustom(mStore, mOrderNo).length() > 0) {
                        kassenApiHelper.PrintSetBold(1);

                        resultStr.append("\n");

                        if (mName.contains("[Q*]")) {
                            resultStr.append(String.format("Q No. %s", Helper.getQueueNoCustomMasking(mStore, mOrderNo)));

                        } else if (mName.contains("[Q2D]")) {
                            resultStr.append(String.format("Q No. %s", Helper.getQueueNoCustomMaskingAndReset(mStore, mOrderNo)));

                        } else {
                            resultStr.append(String.format("Q No. %s", Helper.getQueueNoCustom(mStore, mOrderNo)));

                        }

                    }
                }

                resultStr.append("\n");
                kassenApiHelper.PrintStr(resultStr.toString());
                resultStr.delete(0, resultStr.length());

                // content
                kassenApiHelper.PrintSetBold(1);
                kassenApiHelper.PrintSetAlign(0);

                resultStr.append(sbResultStr);
                kassenApiHelper.PrintStr(resultStr.toString());
                resultStr.delete(0, resultStr.length());
            }
        }



        // print notes
        if (mNotes != null && mNotes.length() > 0) {
            resultStr.append("\n");

            // The [UPN] tag prints the notes in upper case.
            if (mName.contains("[UPN]")) {
                resultStr.append(String.format("%s", mNotes.toUpperCase()));

            } else {
                resultStr.append(mNotes);
            }


            resultStr.append("\n");
            kassenApiHelper.PrintStr(resultStr.toString());
            resultStr.delete(0, resultStr.length());
        }


        kassenApiHelper.PrintStr("                                         \n");
        kassenApiHelper.PrintStr("                                         \n");


    }

}
