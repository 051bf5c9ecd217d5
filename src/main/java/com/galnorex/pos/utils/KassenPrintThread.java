package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CreditPaymentCustom;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.ProductGroupCustom;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.SalesOrderItemCustom;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturnItem;
import java.util.Date;
import java.util.List;

/**
 * Holds everything one print job needs as fields, set once in a constructor; anything a
 * constructor doesn't take keeps its field default.
 */
public class KassenPrintThread extends Thread {
    /**
     * These two are compared only with message.what in the handler, a separate code space from the
     * PRINT_* job types even though 10 and 11 also appear there.
     */
    private static final int ENABLE_RG = 10;
    private static final int DISABLE_RG = 11;

    public String tag = "KassenPrintThread";

    private boolean m_bThreadFinished = true;
    private boolean isSuccess = true;
    private int BatteryV;

    KassenApiHelper kassenApiHelper = KassenApiHelper.getInstance();

    int ret = -1;
    private int RESULT_CODE = 0;
    /**
     * Set to 0 by ENABLE_RG and to 1 by DISABLE_RG; it starts at 0, so the job counts as idle
     * until a DISABLE_RG message arrives.
     */
    int IsWorking = 0;
    /**
     * Job type codes for the type field; 4 and 6 are not assigned here.
     */
    final int PRINT_TEST = 0, PRINT_RECEIPT = 1, PRINT_RECEIPT_GROUP = 2, PRINT_REFUND = 3, PRINT_CYCLE = 5,
            PRINT_PAYMENT_QR_CODE = 7, PRINT_OPEN = 8, PRINT_LAB_SINGLE = 9, PRINT_LAB_CONTINUE = 10,
            PRINT_LAB_BAR = 11, PRINT_LAB_BIT = 12, PRINT_FIRE_ORDER = 13, PRINT_PRODUCT_SALES = 14,
            PRINT_CLOSING_SALES = 15, PRINT_PAYMENT_QR_TABLE = 16;

    // Tracks whether the printer is busy from the enable/disable status messages.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // The no-argument Handler binds to the Looper of the thread that builds this object,
            // so these messages run there and not on this thread. The building thread must have a
            // Looper.
            int what = message.what;
            if (what != ENABLE_RG) {
                if (what != DISABLE_RG) {
                    // Codes 52 and 86 are skipped; any other code has its MSG string read. Neither
                    // path touches IsWorking.
                    if (what != 52 && what != 86) {
                        message.getData().getString("MSG");
                    }
                } else {
                    KassenPrintThread.this.IsWorking = 1;
                }
            } else {
                KassenPrintThread.this.IsWorking = 0;
            }
        }
    };

    int type;
    private Context mContext;
    private Store mStore;
    private Date mOrderTime;
    private List<SalesOrderItemCustom> mReceiptActiveOrderItemList;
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
    private Date mPaymentDueDate;
    private String mCollectionInfo = "";

    private String mShippingAddress = "";
    private String mShippingTo = "";
    private String mShippingPhone = "";
    private String mShippingSubdistrictName = "";
    private int mShippingCityId = 0;
    private String mShippingCityName = "";
    private String mShippingPostalCode = "";
    private long mCustomerId;
    private long mPaymentModeId;
    private long mPaymentModeId2;
    private double mBeginningPoints = 0;
    private double mBalancePoints = 0;
    private double mEarnedPoints = 0;
    private double mRedeemedPoints = 0;
    private long mServeById;
    private long mCashierId;
    private List<CreditPaymentCustom> mCreditPayments;
    private double mOnlineTransFeeAmount = 0;
    private double mCreditPaymentAmount = 0;
    private double mInclusiveTaxAmount = 0;
    private DepositSummary mDepositSummary;
    private int mEarnedDeposit;
    private boolean mIsTransDepositAvailable;
    private boolean mIsMod = false;
    private SalesOrder mSalesOrder;
    private List<List<SalesOrderItemCustom>> mAdditionalOrderItemListDineInTakeAway;
    private List<SalesOrderItemCustom> mAdditionalOrderItemList;
    private List<List<SalesOrderItemCustom>> mCancelledOrderItemListDineInTakeAway;
    private List<SalesOrderItemCustom> mCancelledOrderItemList;
    private List<List<SalesOrderItemCustom>> mActiveOrderItemListDineInTakeAway;
    private List<SalesOrderItemCustom> mActiveOrderItemList;
    private List<CourseLineDTO> mListCourseLineDTO;
    private List<ProductGroupCustom> mValidProductGroupCustoms;
    private Bitmap mQrCode;
    private Date mExpiresTime;
    private CourseLineDTO mCourseLineDTO;
    private int mProductSalesHeaderLeftCols = 0;
    private int mProductSalesHeaderRightCols = 0;
    private Date mStartDate;
    private Date mEndDate;
    private List<ProductGroupSalesDTO> mProductGroupSalesDTOs;
    private List<ProductSalesDTO> mProductSalesDTOs;
    private String mName = "";
    private User mUser;
    private int mTotalGuest = 0;
    private List<ShiftBalanceListItemDTO> mClosingSalesObjects;
    private int mClosingSalesHeaderLeftCols = 0;
    private int mClosingSalesHeaderRightCols = 0;
    private int mClosingSalesItemLeftCols = 0;
    private int mClosingSalesItemRightCols = 0;
    private Date mRefundTime;
    private List<SalesReturnItem> mReceiptActiveRefundItemList;
    private double mAdditionalAmount;
    private String mAdditionalDescription;
    private boolean mIsForCashier = false;
    private double mGrabFundPromo;
    private String mCurrencyId = "";

    /**
     * Layout-only form: the order fields keep their defaults, so strings stay "", amounts and ids
     * stay 0, and lists, dates, bitmaps and the sales order stay null.
     */
    public KassenPrintThread(int type, Context context, Store store, int columnsQty, int copies, boolean isWithLogo,
            int headerLeftCols, int headerRightCols) {

        this.type = type;
        mContext = context;
        mStore = store;
        mNumOfColumn = columnsQty;
        mCopies = copies;
        mIsWithLogo = isWithLogo;
        mHeaderLeftCols = headerLeftCols;
        mHeaderRightCols = headerRightCols;
    }

    /**
     * Full receipt form. Several parameters land in fields with different names: serveBy goes to
     * mServeByName, tableName to mTableNo, paymentMethod to mPaymentModeName, paymentMethod2 to
     * mPaymentModeName2, and salesOrderItemList to mReceiptActiveOrderItemList.
     */
    public KassenPrintThread(int type, Context context, Store store, int columnsQty, int copies, boolean isWithLogo,
            int headerLeftCols, int headerRightCols, int compactItemCols, int compactQtyCols, int compactAmountCols,
            int itemPriceCols, int itemQtyCols, int itemAmountCols, int summaryLabelCols, int summaryAmountCols,
            String status, Date orderTime, String serveBy, String cashierName, String customerName, String remark,
            String orderNo, String tableName, List<SalesOrderItemCustom> salesOrderItemList, double taxAmount,
            double serviceChargeRate, double discountAmount, String discountName, double shippingCost,
            double redeemedAmount, double paymentChargeAmount, double roundedAmount, double orderAmount,
            double discountPct, double serviceChargePct, double paymentChargeRate, double paymentChargePct,
            String currencySymbol, double totalAmount, long paymentMethodId, double grabFundPromo, String paymentMethod,
            long paymentMethod2Id, double tenderedAmount, String paymentRef, Date paymentDueDate, String paymentMethod2,
            double paymentAmount2, String paymentRef2, List<CreditPaymentCustom> creditPaymentCustoms,
            double changeAmount, String collectionInfo, String shippingAddress, String shippingTo, String shippingPhone,
            String shippingSubdistrictName, int shippingCityId, String shippingCityName, String shippingPostalCode,
            long customerId, double beginningPoints, double balancePoints, double earnedPoints, double redeemedPoints,
            long serveById, long cashierId, double serviceChargeAmount, double taxPct, double onlineTransFeeAmount,
            double paymentAmount, double creditPaymentAmount, String notes, double inclusiveTaxAmount,
            boolean isCheckOrder, boolean openDrawer, boolean isReprint, String paymentChargeName,
            DepositSummary depositSummary, int earnedDeposit, boolean isTransDepositAvailable, boolean isMod,
            SalesOrder salesOrder) {

        this.type = type;
        mContext = context;
        mStore = store;
        mNumOfColumn = columnsQty;
        mCopies = copies;
        mIsWithLogo = isWithLogo;
        mHeaderLeftCols = headerLeftCols;
        mHeaderRightCols = headerRightCols;
        mReceiptCompactItemCols = compactItemCols;
        mReceiptCompactQtyCols = compactQtyCols;
        mReceiptCompactAmountCols = compactAmountCols;
        mReceiptItemPriceCols = itemPriceCols;
        mReceiptItemQtyCols = itemQtyCols;
        mReceiptItemAmountCols = itemAmountCols;
        mReceiptSummaryLabelCols = summaryLabelCols;
        mReceiptSummaryAmountCols = summaryAmountCols;
        mStatus = status;
        mOrderTime = orderTime;
        mServeByName = serveBy;
        mCashierName = cashierName;
        mCustomerName = customerName;
        mRemark = remark;
        mOrderNo = orderNo;
        // The table name is kept in mTableNo; mTableName stays "" with this constructor.
        mTableNo = tableName;
        // The caller's list is kept by reference, not copied, so changes the caller makes before
        // the job reads it will show up in the printed items.
        mReceiptActiveOrderItemList = salesOrderItemList;
        mTaxAmount = taxAmount;
        mServiceChargeRate = serviceChargeRate;
        mDiscountName = discountName;
        mOrderAmount = orderAmount;
        mDiscountAmount = discountAmount;
        mShippingCost = shippingCost;
        mRedeemedAmount = redeemedAmount;
        mRoundedAmount = roundedAmount;
        mPaymentChargeRate = paymentChargeRate;
        mPaymentChargeAmount = paymentChargeAmount;
        mTotalAmount = totalAmount;
        mTenderedAmount = tenderedAmount;
        mPaymentAmount2 = paymentAmount2;
        mChangeAmount = changeAmount;
        mPaymentDueDate = paymentDueDate;

        // The first and second payment each keep an id, a display name and a reference; the second
        // payment also has its own amount in mPaymentAmount2.
        mPaymentModeId = paymentMethodId;
        mPaymentModeName = paymentMethod;
        mPaymentRef = paymentRef;
        mPaymentModeId2 = paymentMethod2Id;
        mPaymentModeName2 = paymentMethod2;
        mPaymentRef2 = paymentRef2;

        // Loyalty point figures are stored as passed; nothing here checks that beginning, earned
        // and redeemed points add up to the balance.
        mBeginningPoints = beginningPoints;
        mEarnedPoints = earnedPoints;
        mRedeemedPoints = redeemedPoints;
        mBalancePoints = balancePoints;
        // Kept by reference like the item list; it may be null if the caller passes null.
        mCreditPayments = creditPaymentCustoms;
        mDiscountPct = discountPct;
        mServiceChargePct = serviceChargePct;
        mPaymentChargePct = paymentChargePct;
        mCurrencySymbol = currencySymbol;
        mGrabFundPromo = grabFundPromo;
        mCollectionInfo = collectionInfo;
        mShippingAddress = shippingAddress;
        mShippingTo = shippingTo;
        mShippingPhone = shippingPhone;
        mShippingSubdistrictName = shippingSubdistrictName;
        mShippingCityId = shippingCityId;
        mShippingCityName = shippingCityName;
        mShippingPostalCode = shippingPostalCode;
        mCustomerId = customerId;
        mServeById = serveById;
        mCashierId = cashierId;
        mServiceChargeAmount = serviceChargeAmount;

        mTaxPct = taxPct;
        mOnlineTransFeeAmount = onlineTransFeeAmount;

        // mPaymentAmount and mTenderedAmount come from separate parameters and are never derived
        // from each other here.
        mPaymentAmount = paymentAmount;
        mCreditPaymentAmount = creditPaymentAmount;
        mNotes = notes;
        mInclusiveTaxAmount = inclusiveTaxAmount;

        mIsCheckOrder = isCheckOrder;
        mOpenDrawer = openDrawer;
        mIsReprint = isReprint;
        mPaymentChargeName = paymentChargeName;
        // mDepositSummary and mSalesOrder may be null when the caller has none; nothing here
        // checks for null.
        mDepositSummary = depositSummary;
        mEarnedDeposit = earnedDeposit;
        mIsTransDepositAvailable = isTransDepositAvailable;
        mIsMod = isMod;
        mSalesOrder = salesOrder;
        // This replaces the plain value stored into mRemark above. It runs after every other field
        // is set, so any field getRemark reads already holds this job's value. Moving it earlier
        // could expose fields that still hold their defaults.
        mRemark = getRemark(remark);
    }

}
