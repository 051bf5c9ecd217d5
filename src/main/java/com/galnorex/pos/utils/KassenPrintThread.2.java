package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.ProductGroupCustom;
import com.galnorex.pos.model.SalesOrderItemCustom;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.SalesOrder;
import java.util.Date;
import java.util.List;

public class KassenPrintThread extends Thread
{
    /**
     * Only the handler changes this, to 0 or 1. It starts at 0 until code 11 arrives.
     */
    int IsWorking  = 0;
    /**
     * Values accepted in type. The sequence skips 4 and 6, so those numbers match no constant
     * here.
     */
    final int PRINT_TEST = 0;
    final int PRINT_RECEIPT = 1;
    final int PRINT_RECEIPT_GROUP = 2;
    final int PRINT_REFUND = 3;
    final int PRINT_CYCLE = 5;
    final int PRINT_PAYMENT_QR_CODE = 7;
    final int PRINT_OPEN = 8;
    final int PRINT_LAB_SINGLE  = 9;
    final int PRINT_LAB_CONTINUE  = 10;
    final int PRINT_LAB_BAR  = 11;
    final int PRINT_LAB_BIT  = 12;
    final int PRINT_FIRE_ORDER  = 13;
    final int PRINT_PRODUCT_SALES  = 14;
    final int PRINT_CLOSING_SALES  = 15;
    final int PRINT_PAYMENT_QR_TABLE  = 16;
    /**
     * Defaults stay in place for any field a constructor does not set. The QR constructors leave
     * most of these untouched.
     */
    private boolean mIsCheckOrder = false;
    private boolean mOpenDrawer = false;
    private boolean mIsReprint = false;
    private String mPaymentChargeName = "";
    private boolean mIsAdditional = false;
    private boolean mIsCancelled = false;
    private String mPaymentMode = "";
    private double mPaymentAmount = 0;
    private String mTableName = "";
    private String mNotes = "";
    private int mNumOfColumn = 0;
    private int mCopies = 0;
    private boolean mIsWithLogo = false;
    private int mHeaderLeftCols = 0;
    private int mHeaderRightCols = 0;
    private int mReceiptCompactItemCols = 0;
    private int mReceiptCompactQtyCols = 0;
    private int mReceiptCompactAmountCols = 0;
    private int mReceiptItemPriceCols = 0;
    private int mReceiptItemQtyCols = 0;
    private int mReceiptItemAmountCols = 0;
    private int mReceiptSummaryLabelCols = 0;
    private int mReceiptSummaryAmountCols = 0;
    private String mStatus = "";
    private String mServeByName = "";
    private String mCashierName = "";
    private String mCustomerName = "";
    private String mRemark = "";
    private String mOrderNo = "";
    private String mTableNo = "";
    private double mTaxAmount = 0;
    private double mTaxPct = 0;
    private double mServiceChargeRate = 0;
    private double mServiceChargeAmount = 0;
    private double mDiscountAmount = 0;
    private String mDiscountName = "";
    private double mShippingCost = 0;
    private double mRedeemedAmount = 0;
    private double mPaymentChargeAmount = 0;
    private double mRoundedAmount = 0;
    private double mOrderAmount = 0;
    private double mDiscountPct = 0;
    private double mServiceChargePct = 0;
    private double mPaymentChargeRate = 0;
    private double mPaymentChargePct = 0;
    private String mCurrencySymbol = "";
    private double mTotalAmount = 0;
    private String mPaymentModeName = "";
    private double mTenderedAmount = 0;
    private String mPaymentRef = "";
    private String mPaymentModeName2 = "";
    private double mPaymentAmount2 = 0;
    private String mPaymentRef2 = "";
    private double mChangeAmount = 0;
    private String mCollectionInfo = "";
    private String mShippingAddress = "";
    private String mShippingTo = "";
    private String mShippingPhone = "";
    private String mShippingSubdistrictName = "";
    private int mShippingCityId = 0;
    private String mShippingCityName = "";
    private String mShippingPostalCode = "";
    private double mBeginningPoints = 0;
    private double mBalancePoints = 0;
    private double mEarnedPoints = 0;
    private double mRedeemedPoints = 0;
    private double mOnlineTransFeeAmount = 0;
    private double mCreditPaymentAmount = 0;
    private double mInclusiveTaxAmount = 0;
    private String mName = "";
    private int mTotalGuest = 0;
    private boolean mIsForCashier = false;
    private String mCurrencyId = "";
    private int mProductSalesHeaderLeftCols = 0;
    private int mProductSalesHeaderRightCols = 0;
    private int mClosingSalesHeaderLeftCols = 0;
    private int mClosingSalesHeaderRightCols = 0;
    private int mClosingSalesItemLeftCols = 0;
    private int mClosingSalesItemRightCols = 0;
    // Tracks the printer connection state reported by the print service
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // IsWorking changes only on what codes 10 and 11. Codes 52 and 86 are ignored on
            // purpose rather than falling to the default branch.
            switch (msg.what)
            {
                case 10:
                    IsWorking = 0;
                    break;
                case 11:
                    IsWorking = 1;
                    break;
                case 52:
                case 86:
                    break;
                default:
                    // The "MSG" string is read but its value is discarded, so other codes have no
                    // effect on this object.
                    msg.getData().getString("MSG");
                    break;
            }
        }
    };
    private Context mContext;
    private Store mStore;
    private Date mOrderTime;
    private SalesOrder mSalesOrder;
    private List<List<SalesOrderItemCustom>> mAdditionalOrderItemListDineInTakeAway;
    private List<SalesOrderItemCustom> mAdditionalOrderItemList;
    private List<List<SalesOrderItemCustom>> mCancelledOrderItemListDineInTakeAway;
    private List<SalesOrderItemCustom> mCancelledOrderItemList;
    private List<List<SalesOrderItemCustom>> mActiveOrderItemListDineInTakeAway;
    private List<SalesOrderItemCustom> mActiveOrderItemList;
    private List<CourseLineDTO> mListCourseLineDTO;
    private List<ProductGroupCustom> mValidProductGroupCustoms;
    /**
     * Set by every constructor and not declared final, so it is package-visible and can still
     * change before the thread runs.
     */
    int type;
    private Bitmap mQrCode;
    private Date mExpiresTime;

    /**
     * Field initializers, including the Handler, run on the thread that calls this constructor. A
     * no-argument Handler binds to that thread's Looper, so the caller needs one, and messages are
     * handled there rather than on this thread. The item lists are stored by reference, not
     * copied, so a caller's later changes to them are visible here.
     */
    public KassenPrintThread(int type, Context mContext, Store mStore, int mNumOfColumn, int mCopies, boolean mIsWithLogo, int mHeaderLeftCols, int mHeaderRightCols, String mName, boolean mIsAdditional, boolean mIsCancelled, boolean mIsReprint, String mCustomerName, String mOrderNo, int mTotalGuest, String mRemark, List<List<SalesOrderItemCustom>> mAdditionalOrderItemListDineInTakeAway, List<SalesOrderItemCustom> mAdditionalOrderItemList, List<List<SalesOrderItemCustom>> mCancelledOrderItemListDineInTakeAway, List<SalesOrderItemCustom> mCancelledOrderItemList, List<List<SalesOrderItemCustom>> mActiveOrderItemListDineInTakeAway, List<SalesOrderItemCustom> mActiveOrderItemList, List<CourseLineDTO> mListCourseLineDTO, String mTableNo, String mNotes, List<ProductGroupCustom> mValidProductGroupCustoms, boolean mIsForCashier, String mServeByName, Date mOrderTime, SalesOrder mSalesOrder) {
        this.type = type;
        this.mContext = mContext;
        this.mStore = mStore;
        this.mNumOfColumn = mNumOfColumn;
        this.mCopies = mCopies;
        this.mIsWithLogo = mIsWithLogo;
        this.mHeaderLeftCols = mHeaderLeftCols;
        this.mHeaderRightCols = mHeaderRightCols;
        this.mName = mName;
        this.mIsAdditional = mIsAdditional;
        this.mIsCancelled = mIsCancelled;
        this.mIsReprint = mIsReprint;
        this.mCustomerName = mCustomerName;
        this.mOrderNo = mOrderNo;
        this.mTotalGuest = mTotalGuest;
        this.mRemark = mRemark;
        this.mAdditionalOrderItemListDineInTakeAway = mAdditionalOrderItemListDineInTakeAway;
        this.mAdditionalOrderItemList = mAdditionalOrderItemList;
        this.mCancelledOrderItemListDineInTakeAway = mCancelledOrderItemListDineInTakeAway;
        this.mCancelledOrderItemList = mCancelledOrderItemList;
        this.mActiveOrderItemListDineInTakeAway = mActiveOrderItemListDineInTakeAway;
        this.mActiveOrderItemList = mActiveOrderItemList;
        this.mListCourseLineDTO = mListCourseLineDTO;
        this.mTableNo = mTableNo;
        this.mNotes = mNotes;
        this.mValidProductGroupCustoms = mValidProductGroupCustoms;
        this.mIsForCashier = mIsForCashier;
        this.mServeByName = mServeByName;
        this.mOrderTime = mOrderTime;
        this.mSalesOrder = mSalesOrder;
        // Runs after every field is assigned, so getRemark sees the full state. Its result
        // replaces the remark passed in.
        this.mRemark = getRemark(this.mRemark);
    }

    /**
     * Only the payment QR fields are set here. Order data, item lists and mSalesOrder stay null.
     * Strings stay empty, numbers stay zero, and the remark is not passed through getRemark.
     */
    public KassenPrintThread(int type, Context mContext, Store mStore, int mNumOfColumn, Bitmap mQrCode, String mPaymentMode, double mPaymentAmount, String mCurrencyId) {
        this.type = type;
        this.mContext = mContext;
        this.mStore = mStore;
        this.mNumOfColumn = mNumOfColumn;
        this.mQrCode = mQrCode;
        this.mPaymentMode = mPaymentMode;
        this.mPaymentAmount = mPaymentAmount;
        this.mCurrencyId = mCurrencyId;
    }

    /**
     * Only the table QR fields are set here. Payment fields keep their defaults and the order and
     * item fields stay null.
     */
    public KassenPrintThread(int type, Context mContext, Store mStore, int mNumOfColumn, Bitmap mQrCode, Date mExpiresTime, String mTableName) {
        this.type = type;
        this.mContext = mContext;
        this.mStore = mStore;
        this.mNumOfColumn = mNumOfColumn;
        this.mQrCode = mQrCode;
        this.mExpiresTime = mExpiresTime;
        this.mTableName = mTableName;
    }

}
