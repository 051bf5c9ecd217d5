/*
 * Runs one print job on its own thread against the printer reached through KassenApiHelper, and
 * the type code given at construction picks the job. Each constructor fills only the fields its
 * kind of job reads: a sales or refund receipt, kitchen tickets, item labels, payment or table QR
 * slips, fire orders, or the product-sales and closing-sales reports. run initialises the printer,
 * checks its status, queues text and bitmaps through one content method per job, calls PrintStart
 * once, and records the outcome in isSuccess and m_bThreadFinished for a caller that polls. Logo
 * jobs print the store logo, dithered to black and white, and then hand over to the same content
 * methods.
 */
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
import android.os.Bundle;
import android.util.Log;
import com.galnorex.pos.R;
import android.graphics.Color;
import com.galnorex.pos.model.SalesOrderItemAddOnCustom;
import com.galnorex.pos.model.SalesOrderItemProductCustom;
import com.galnorex.pos.model.qpon.QponPrint;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import java.util.Iterator;
import android.annotation.SuppressLint;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.model.CourseLineOrderItemDTO;

/**
 * Build it with the constructor that matches the job, then start the thread. Fields are written
 * only in the constructors and read by run on the new thread, and Thread.start makes those earlier
 * writes visible to that thread.
 */
public class KassenPrintThread extends Thread {
    /**
     * Message codes the handler reacts to. ENABLE_RG clears IsWorking and DISABLE_RG sets it. run
     * sends them as the bare literals 10 and 11 around each print.
     */
    private static final int ENABLE_RG = 10;
    private static final int DISABLE_RG = 11;

    /**
     * Log tag used when the status check fails. PrintStart failures log under a separate literal
     * tag.
     */
    public String tag = "KassenPrintThread";

    /**
     * volatile so that a thread polling isThreadFinished sees the final write from run without
     * taking any lock.
     */
    private volatile boolean m_bThreadFinished = false;
    /**
     * Starts true, and only run clears it, when the status check or PrintStart fails. Nothing sets
     * it back, so it reports the outcome of this object's single run.
     */
    private boolean isSuccess = true;
    private int BatteryV;

    /**
     * Printer access object taken once per thread object. Every Print* call in this class goes
     * through it.
     */
    KassenApiHelper kassenApiHelper = KassenApiHelper.getInstance();

    /**
     * Return code of the latest printer call. run, contentLogo, contentPaymentQrCode and
     * contentPrintQRQponTable all overwrite it, so it holds only the most recent result.
     */
    int ret = -1;
    /**
     * 0 after a successful status check or PrintStart, -1 after a failed one.
     */
    private int RESULT_CODE = 0;
    /**
     * 1 while a job is being sent and 0 otherwise. The handler sets it from the messages run
     * posts; run never assigns it directly.
     */
    int IsWorking = 0;
    /**
     * Job type codes. run's switch has cases for the test, receipt, kitchen-group, refund,
     * payment-QR, table-QR, fire-order, product-sales and closing-sales codes. Any other code
     * falls to default, so only the printer set-up and status check run for it.
     */
    final int PRINT_TEST = 0, PRINT_RECEIPT = 1, PRINT_RECEIPT_GROUP = 2, PRINT_REFUND = 3, PRINT_CYCLE = 5,
            PRINT_PAYMENT_QR_CODE = 7, PRINT_OPEN = 8, PRINT_LAB_SINGLE = 9, PRINT_LAB_CONTINUE = 10,
            PRINT_LAB_BAR = 11, PRINT_LAB_BIT = 12, PRINT_FIRE_ORDER = 13, PRINT_PRODUCT_SALES = 14,
            PRINT_CLOSING_SALES = 15, PRINT_PAYMENT_QR_TABLE = 16;

    // Tracks whether the printer is busy from the enable/disable status messages.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            // Codes 52 and 86 are ignored. Any code other than 10 and 11 reads the text stored
            // under MSG, and a Message built by SendMsg arrives on this path because a new Message
            // carries what 0.
            if (what != ENABLE_RG) {
                if (what != DISABLE_RG) {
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

    /**
     * Job type code, fixed by the constructor. run's switch reads it, and contentLogo reads it to
     * choose the content printed after the logo.
     */
    int type;
    private Context mContext;
    /** Store data */
    private Store mStore;
    private Date mOrderTime;
    private List<SalesOrderItemCustom> mReceiptActiveOrderItemList;
    private boolean mIsCheckOrder = false;
    private boolean mOpenDrawer = false;
    private boolean mIsReprint = false;
    /**
     * Name for a rate-based payment charge. The summary prints it together with mPaymentChargePct.
     */
    private String mPaymentChargeName = "";

    /**
     * Title and list selectors for contentReceiptGroup. The additional flag wins over the
     * cancelled flag, and each flag also decides which item lists are printed.
     */
    private boolean mIsAdditional = false;
    private boolean mIsCancelled = false;

    /**
     * Payment mode text and amount printed under the payment QR code.
     */
    private String mPaymentMode = "";
    private double mPaymentAmount = 0;
    /**
     * Table name printed above the table QR code.
     */
    private String mTableName = "";
    private String mNotes = "";
    /**
     * Printer line width in characters. Every full-width separator in this class is this many
     * dashes, so 32 gives a 32-dash rule.
     */
    private int mNumOfColumn = 0;
    /**
     * Number of times the test, receipt, kitchen or refund content is queued before the single
     * PrintStart. QR, fire-order and report jobs print once whatever this holds.
     */
    private int mCopies = 0;
    /**
     * When true, run sends the job through contentLogo, which prints the logo and then the same
     * content the job would print without it.
     */
    private boolean mIsWithLogo = false;

    /**
     * Column widths that Helper.paddingRight and Helper.paddingLeft use to lay out two-column
     * header rows and the receipt's compact, full-item and summary rows.
     */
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
    /**
     * Compared with "X" to print the voided banner. It must be non-null for receipt and refund
     * jobs, because equals is called on it directly.
     */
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
    /**
     * Rounding adjustment. The summary prints it with its sign reversed.
     */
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
    /**
     * Due date for an unpaid balance. It prints only if it is after the early-1970 bound computed
     * in contentReceipt.
     */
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
    /**
     * Loyalty balances shown on the receipt when the store uses points. Beginning or balance
     * points must be above zero for the block to print.
     */
    private double mBeginningPoints = 0;
    private double mBalancePoints = 0;
    private double mEarnedPoints = 0;
    private double mRedeemedPoints = 0;
    private long mServeById;
    private long mCashierId;
    private List<CreditPaymentCustom> mCreditPayments;
    /**
     * Online transaction fee. The receipt shows it under the payment-charge label only when
     * mPaymentChargeAmount is zero.
     */
    private double mOnlineTransFeeAmount = 0;
    private double mCreditPaymentAmount = 0;
    private double mInclusiveTaxAmount = 0;
    /**
     * Deposit data for the top-up block and the Deposit redemption block. A summary that is null
     * or cannot be read counts as a beginning balance of 0.
     */
    private DepositSummary mDepositSummary;
    private int mEarnedDeposit;
    private boolean mIsTransDepositAvailable;
    /**
     * Turns on kitchen-name headings between runs of items on a receipt. The names come from
     * mSalesOrder.
     */
    private boolean mIsMod = false;
    /**
     * The order that the receipt, kitchen-ticket, label and fire-order content reads for status,
     * tax, service charge, coupons, queue numbers and table. getRemark also reads it, so
     * constructors assign it first.
     */
    private SalesOrder mSalesOrder;
    /**
     * Dine-in variants hold two lists. Index 0 prints as the main section and index 1 as the
     * TAKE-AWAY section of a kitchen ticket.
     */
    private List<List<SalesOrderItemCustom>> mAdditionalOrderItemListDineInTakeAway;
    private List<SalesOrderItemCustom> mAdditionalOrderItemList;
    private List<List<SalesOrderItemCustom>> mCancelledOrderItemListDineInTakeAway;
    private List<SalesOrderItemCustom> mCancelledOrderItemList;
    private List<List<SalesOrderItemCustom>> mActiveOrderItemListDineInTakeAway;
    private List<SalesOrderItemCustom> mActiveOrderItemList;
    /**
     * Course lines that order the kitchen ticket. An empty list switches contentReceiptGroup to
     * the flat layout, and null is not accepted there.
     */
    private List<CourseLineDTO> mListCourseLineDTO;
    /**
     * Product groups the ticket and labels are limited to. Null or empty prints every item.
     */
    private List<ProductGroupCustom> mValidProductGroupCustoms;
    /**
     * Bitmap for the QR jobs. Each print replaces it with its dithered copy.
     */
    private Bitmap mQrCode;
    /**
     * Expiry time printed as a valid-until line under the table QR code.
     */
    private Date mExpiresTime;
    /**
     * The single course line named on a fire-order ticket. contentFireOrder requires it to be
     * non-null.
     */
    private CourseLineDTO mCourseLineDTO;
    private int mProductSalesHeaderLeftCols = 0;
    private int mProductSalesHeaderRightCols = 0;
    /**
     * Report period. Equal dates print as one date line, different dates as start and end lines
     * with times.
     */
    private Date mStartDate;
    private Date mEndDate;
    private List<ProductGroupSalesDTO> mProductGroupSalesDTOs;
    private List<ProductSalesDTO> mProductSalesDTOs;
    /**
     * Tag string for kitchen and label jobs. Bracketed markers inside it, such as [LBL], [QB] or
     * [UPN], switch layout options wherever contains tests for them.
     */
    private String mName = "";
    /** User data */
    private User mUser;
    /**
     * Guest count, printed on kitchen and fire-order tickets in resto mode when it is above zero.
     */
    private int mTotalGuest = 0;
    /** Items on Closing Sales */
    private List<ShiftBalanceListItemDTO> mClosingSalesObjects;
    /** Number of columns of Header Left on Closing Sales Object */
    private int mClosingSalesHeaderLeftCols = 0;
    /** Number of columns of Header Right on Closing Sales Object */
    private int mClosingSalesHeaderRightCols = 0;
    /** Number of columns of Items Left on Closing Sales Object */
    private int mClosingSalesItemLeftCols = 0;
    /** Number of columns of Items Right on Closing Sales Object */
    private int mClosingSalesItemRightCols = 0;
    private Date mRefundTime;
    /**
     * Returned items printed by contentRefund. The list must be non-null, because it is iterated
     * without a check.
     */
    private List<SalesReturnItem> mReceiptActiveRefundItemList;
    /**
     * Optional extra refund amount. It is printed with its description only when above zero.
     */
    private double mAdditionalAmount;
    private String mAdditionalDescription;
    /**
     * Adds a backup-printer banner at the top of a kitchen ticket.
     */
    private boolean mIsForCashier = false;
    private double mGrabFundPromo;
    /**
     * Currency text printed before the amount on the payment QR slip.
     */
    private String mCurrencyId = "";

    /**
     * Minimal set-up that fills the store, width, copies, logo flag and header columns, which is
     * everything contentPrintTest reads.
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
     * Fills every field contentReceipt reads. Some arguments map to fields with other names:
     * tableName goes to mTableNo, serveBy to mServeByName, paymentMethod and paymentMethod2 to the
     * payment mode names, and paymentMethodId and paymentMethod2Id to the mode ids.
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
        mTableNo = tableName;
        // The item list is stored as given. contentReceipt iterates it, so it must be non-null.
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

        mPaymentModeId = paymentMethodId;
        mPaymentModeName = paymentMethod;
        mPaymentRef = paymentRef;
        mPaymentModeId2 = paymentMethod2Id;
        mPaymentModeName2 = paymentMethod2;
        mPaymentRef2 = paymentRef2;

        mBeginningPoints = beginningPoints;
        mEarnedPoints = earnedPoints;
        mRedeemedPoints = redeemedPoints;
        mBalancePoints = balancePoints;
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

        mPaymentAmount = paymentAmount;
        mCreditPaymentAmount = creditPaymentAmount;
        mNotes = notes;
        mInclusiveTaxAmount = inclusiveTaxAmount;

        mIsCheckOrder = isCheckOrder;
        mOpenDrawer = openDrawer;
        mIsReprint = isReprint;
        mPaymentChargeName = paymentChargeName;
        mDepositSummary = depositSummary;
        mEarnedDeposit = earnedDeposit;
        mIsTransDepositAvailable = isTransDepositAvailable;
        mIsMod = isMod;
        mSalesOrder = salesOrder;
        // Runs after mSalesOrder is assigned because getRemark may read the order. Called any
        // earlier, it would leave a QPON remark unreplaced.
        mRemark = getRemark(remark);
    }

    /**
     * Fills the fields that contentReceiptGroup and contentReceiptGroupLabel read, including
     * mName, whose bracketed tags switch layout options, and the product-group filter.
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
        // Runs last for the same reason as in the receipt constructor: by then mSalesOrder is set,
        // so a QPON remark can be replaced by the order's remark.
        this.mRemark = getRemark(this.mRemark);
    }

    /**
     * Payment QR slip: the bitmap, plus the mode name, amount and currency text printed below it.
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
     * Table QR slip: the bitmap, the table name printed above it and the expiry time printed below
     * it.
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


    /**
     * Closing-sales report: the user named on the printed-by row, the four column widths, and the
     * rows printed in list order.
     */
    public KassenPrintThread(int type, Context context, Store store, User user, int numOfColumn, boolean isWithLogo,
                             int closingSalesHeaderLeftCols, int closingSalesHeaderRightCols, int closingSalesItemLeftCols, int closingSalesItemRightCols, List<ShiftBalanceListItemDTO> obj) {
        this.type = type;
        this.mContext = context;
        this.mStore = store;
        this.mUser = user;
        this.mNumOfColumn = numOfColumn;
        this.mIsWithLogo = isWithLogo;

        this.mClosingSalesHeaderLeftCols = closingSalesHeaderLeftCols;
        this.mClosingSalesHeaderRightCols = closingSalesHeaderRightCols;
        this.mClosingSalesItemLeftCols = closingSalesItemLeftCols;
        this.mClosingSalesItemRightCols = closingSalesItemRightCols;

        this.mClosingSalesObjects = obj;
    }

    /**
     * Product-sales report: the date range, the per-group totals used as headers and the
     * per-product rows, with the header column widths.
     */
    public KassenPrintThread(int type, Context context, Store store, int numOfColumn, boolean isWithLogo, int productSalesHeaderLeftCols,int productSalesHeaderRightCols, Date startDate, Date endDate, List<ProductGroupSalesDTO> productGroupSalesDTOS, List<ProductSalesDTO> productSalesDTOS) {
        this.type = type;
        this.mContext = context;
        this.mStore = store;
        this.mNumOfColumn = numOfColumn;
        this.mIsWithLogo = isWithLogo;

        this.mProductSalesHeaderLeftCols = productSalesHeaderLeftCols;
        this.mProductSalesHeaderRightCols = productSalesHeaderRightCols;
        this.mStartDate = startDate;
        this.mEndDate = endDate;
        this.mProductGroupSalesDTOs = productGroupSalesDTOS;
        this.mProductSalesDTOs = productSalesDTOS;
    }

    /**
     * Fire-order ticket for one course line. customerId decides whether the customer line prints
     * and how the remark banner is labelled.
     */
    public KassenPrintThread(int type, Context context, Store store, int numOfColumn, boolean isWithLogo,
                             int headerLeftCols, int headerRightCols,
                             long customerId, String customerName, String orderNo, int totalGuest, String remark, String tableNo, CourseLineDTO courseLineDTO, String notes, Date orderTime, String serveByName, SalesOrder salesOrder) {

        this.type = type;
        this.mContext = context;
        this.mStore = store;
        this.mNumOfColumn = numOfColumn;
        this.mIsWithLogo = isWithLogo;
        this.mHeaderLeftCols = headerLeftCols;
        this.mHeaderRightCols = headerRightCols;

        this.mCustomerId = customerId;
        this.mCustomerName = customerName;
        this.mOrderNo = orderNo;
        this.mTotalGuest = totalGuest;
        this.mRemark = remark;
        this.mTableNo = tableNo;
        this.mCourseLineDTO = courseLineDTO;
        this.mNotes = notes;
        this.mOrderTime = orderTime;
        this.mServeByName = serveByName;
        this.mSalesOrder = salesOrder;

        mRemark = getRemark(mRemark);
    }


    /**
     * Refund receipt set-up. Unlike the other constructors it sets type to PRINT_REFUND itself.
     * Fields it does not assign keep their declared defaults, so mStatus stays empty and
     * mIsReprint stays false.
     */
    public KassenPrintThread(Context aContext,
                             int aNumOfColumn,
                             boolean aIsCheckOrder,
                             Store aStore,
                             String aServeByName,
                             String aCashierName,
                             String aCustomerName,
                             String aOrderNo,
                             Date aRefundTime,
                             List<SalesReturnItem> aReceiptRefundItemList,
                             double aAdditionalAmount,
                             String aAdditionalDescription,
                             double aTotalAmount,
                             String aCurrencySymbol,
                             int aReceiptCompactItemCols,
                             int aReceiptCompactQtyCols,
                             int aReceiptCompactAmountCols,
                             int aReceiptItemPriceCols,
                             int aReceiptItemQtyCols,
                             int aReceiptItemAmountCols,
                             int aReceiptSummaryLabelCols,
                             int aReceiptSummaryAmountCols, int aCopies) {
        type = PRINT_REFUND;

        mContext = aContext;
        mNumOfColumn = aNumOfColumn;
        mIsCheckOrder = aIsCheckOrder;
        mStore = aStore;
        mServeByName = aServeByName;
        mCashierName = aCashierName;
        mCustomerName = aCustomerName;
        mOrderNo = aOrderNo;
        mRefundTime = aRefundTime;
        mReceiptActiveRefundItemList = aReceiptRefundItemList;
        mAdditionalAmount = aAdditionalAmount;
        mAdditionalDescription = aAdditionalDescription;

        mTotalAmount = aTotalAmount;
        mCurrencySymbol = aCurrencySymbol;

        mReceiptCompactItemCols = aReceiptCompactItemCols;
        mReceiptCompactQtyCols = aReceiptCompactQtyCols;
        mReceiptCompactAmountCols = aReceiptCompactAmountCols;
        mReceiptItemPriceCols = aReceiptItemPriceCols;
        mReceiptItemQtyCols = aReceiptItemQtyCols;
        mReceiptItemAmountCols = aReceiptItemAmountCols;
        mReceiptSummaryLabelCols = aReceiptSummaryLabelCols;
        mReceiptSummaryAmountCols = aReceiptSummaryAmountCols;
        mCopies = aCopies;
    }

    /**
     * 调用此方法，返回当前线程是否完成
     *
     * @return m_bThreadFinished:true：finished, false:另开线程进行打印，mainThread需要做等待
     */
    public boolean isThreadFinished() {
        // run sets this to true on every exit, including the three early returns after a failed
        // status check, so a polling thread always sees the job end.
        return m_bThreadFinished;
    }

    public boolean isSuccessStatus() {
        // Starts true. run clears it when the status check fails, or when PrintStart returns
        // non-zero for any job type except the test print.
        return isSuccess;
    }


    /**
     * Returns the remark unchanged unless it contains QPON and an order is attached; in that case
     * the order's own remark text replaces it. A null remark stays null.
     */
    public String getRemark(String remark) {
        String aRemark = remark;
        if(aRemark != null && aRemark.contains("QPON")){
            if (mSalesOrder != null) {
                aRemark = mSalesOrder.getRemarkOrder(mSalesOrder);
            }
        }

        return aRemark;
    }


    @Override
    public void run() {
        // Two Message objects are used because the first may still be queued when the second code
        // is sent, and Android rejects sending a Message that is already in use.
        Message msg = Message.obtain();

        Message msg1 = new Message();

        // Holds this object's monitor for the whole job, so a second call to run on the same
        // object waits instead of interleaving its output.
        synchronized (this) {
            m_bThreadFinished = false;

            //初始化打印机
            try {
                // A PrintInit failure is only logged. The status check below decides whether the
                // job continues.
                ret = kassenApiHelper.PrintInit();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // getValue always returns 4, so every job uses the same grey level. ret holds that
            // value only until the status check overwrites it.
            int nDensity = getValue();
            ret = nDensity;
            kassenApiHelper.PrintSetGray(nDensity);

            // Status -1, -2 and -3 each end the job with RESULT_CODE -1, isSuccess false and
            // m_bThreadFinished true. Any other value, positive ones included, lets printing go
            // ahead.
            ret = kassenApiHelper.PrintCheckStatus();

            if (-1 == ret) {
                RESULT_CODE = -1;
                Log.e(tag, "Lib_PrnCheckStatus fail, ret = " + ret);
                m_bThreadFinished = true;
                isSuccess = false;
                return;
            }
            if (-2 == ret) {
                RESULT_CODE = -1;
                Log.e(tag, "Lib_PrnCheckStatus fail, ret = " + ret);
                m_bThreadFinished = true;
                isSuccess = false;
                return;
            }

            if (-3 == ret) {
                RESULT_CODE = -1;
                Log.e(tag, "voltage = " + (BatteryV * 2));
                m_bThreadFinished = true;
                isSuccess = false;
                return;
            }

            RESULT_CODE = 0;

            int i;

            // The type picks the content method that queues output. default does nothing after the
            // status check, which leaves RESULT_CODE 0 and isSuccess true.
            switch (type) {
                // Each case follows one shape: send 11 so the handler marks the printer busy, set
                // the font, queue content once or once per copy, call PrintStart once, send 10 to
                // mark it free, then turn a non-zero PrintStart result into a failure.
                case PRINT_TEST:
                    msg.what = 11;
                    handler.sendMessage(msg);

                    kassenApiHelper.PrintSetFont((byte) 24, (byte) 24, (byte) 0);

                    // With mCopies 2 and a logo, the logo and the test content are both queued
                    // twice before the single PrintStart. mCopies 0 queues nothing but still
                    // starts the printer.
                    for (i = 0; i < mCopies; i++) {
                        kassenApiHelper.PrintSetAlign(1);

                        if (mIsWithLogo) {
                            contentLogo();
                        } else {
                            contentPrintTest();
                        }
                    }

                    // One PrintStart covers every queued copy.
                    ret = kassenApiHelper.PrintStart();

                    // Code 10 is posted only after PrintStart returns, so IsWorking stays 1 for
                    // the whole print.
                    msg1.what = 10;
                    handler.sendMessage(msg1);

                    // For the test print a failed PrintStart sets only RESULT_CODE, and isSuccess
                    // keeps its earlier value.
                    if (ret != 0) {
                        RESULT_CODE = -1;
                        Log.e("jdoe", "Lib_PrnStart fail, ret = " + ret);
                        if (ret == -1) {

                        }
                    } else {
                        RESULT_CODE = 0;
                    }
                    break;
                case PRINT_RECEIPT:
                    msg.what = 11;
                    handler.sendMessage(msg);

                    kassenApiHelper.PrintSetFont((byte) 24, (byte) 24, (byte) 0);

                    for (i = 0; i < mCopies; i++) {
                        kassenApiHelper.PrintSetAlign(1);

                        if (mIsWithLogo) {
                            contentLogo();
                        } else {
                            contentReceipt();
                        }

                    }



                    ret = kassenApiHelper.PrintStart();

                    msg1.what = 10;
                    handler.sendMessage(msg1);

                    if (ret != 0) {
                        RESULT_CODE = -1;
                        isSuccess = false;
                        Log.e("jdoe", "Lib_PrnStart fail, ret = " + ret);
                        if (ret == -1) {

                        }
                    } else {
                        RESULT_CODE = 0;
                    }

                    break;
                case PRINT_RECEIPT_GROUP:
                    msg.what = 11;
                    handler.sendMessage(msg);

                    kassenApiHelper.PrintSetFont((byte) 24, (byte) 24, (byte) 0);

                    // Every copy repeats the whole output. With [LBL], 2 copies of an order with 3
                    // label units print 6 labels.
                    for (i = 0; i < mCopies; i++) {

                        // Label mode is chosen per copy by the [LBL] tag in mName. Labels are left
                        // aligned and never include the logo, unlike the ticket layout.
                        if (mName.contains("[LBL]")) {
                            kassenApiHelper.PrintSetAlign(0);
                            contentReceiptGroupLabel();
                        } else {
                            kassenApiHelper.PrintSetAlign(1);

                            if (mIsWithLogo) {
                                contentLogo();
                            } else {
                                contentReceiptGroup();
                            }
                        }

                    }



                    ret = kassenApiHelper.PrintStart();

                    msg1.what = 10;
                    handler.sendMessage(msg1);

                    // Every non-zero code clears isSuccess. The branches for -1, -2, -3 and other
                    // values all set it the same way.
                    if (ret != 0) {
                        RESULT_CODE = -1;
                        Log.e("jdoe", "Lib_PrnStart fail, ret = " + ret);
                        if (ret == -1) {
                            isSuccess = false;
                        } else if ((ret) == -2) {
                            isSuccess = false;
                        } else if ((ret) == -3) {
                            isSuccess = false;
                        } else {
                            isSuccess = false;
                        }
                    } else {
                        RESULT_CODE = 0;
                    }

                    break;

                case PRINT_REFUND:
                    msg.what = 11;
                    handler.sendMessage(msg);

                    kassenApiHelper.PrintSetFont((byte) 24, (byte) 24, (byte) 0);

                    for (i = 0; i < mCopies; i++) {
                        kassenApiHelper.PrintSetAlign(1);

                        if (mIsWithLogo) {
                            contentLogo();
                        } else {
                            contentRefund();
                        }
                    }

                    ret = kassenApiHelper.PrintStart();

                    msg1.what = 10;
                    handler.sendMessage(msg1);

                    if (ret != 0) {
                        RESULT_CODE = -1;
                        isSuccess = false;
                        Log.e("jdoe", "Lib_PrnStart fail, ret = " + ret);
                        if (ret == -1) {

                        }
                    } else {
                        RESULT_CODE = 0;
                    }
                    break;
                case PRINT_PAYMENT_QR_CODE:
                    msg.what = 11;
                    handler.sendMessage(msg);

                    kassenApiHelper.PrintSetFont((byte) 24, (byte) 24, (byte) 0);

                    // QR, fire-order and report jobs queue their content once and ignore mCopies.
                    if (mIsWithLogo) {
                        contentLogo();
                    } else {
                        contentPaymentQrCode();
                    }

                    ret = kassenApiHelper.PrintStart();

                    msg1.what = 10;
                    handler.sendMessage(msg1);

                    if (ret != 0) {
                        RESULT_CODE = -1;
                        Log.e("jdoe", "Lib_PrnStart fail, ret = " + ret);
                        if (ret == -1) {
                            isSuccess = false;
                        } else if ((ret) == -2) {
                            isSuccess = false;
                        } else if ((ret) == -3) {
                            isSuccess = false;
                        } else {
                            isSuccess = false;
                        }
                    } else {
                        RESULT_CODE = 0;
                    }
                    break;
                case PRINT_PAYMENT_QR_TABLE:
                    msg.what = 11;
                    handler.sendMessage(msg);

                    kassenApiHelper.PrintSetFont((byte) 24, (byte) 24, (byte) 0);

                    if (mIsWithLogo) {
                        contentLogo();
                    } else {
                        contentPrintQRQponTable();
                    }

                    ret = kassenApiHelper.PrintStart();

                    msg1.what = 10;
                    handler.sendMessage(msg1);

                    if (ret != 0) {
                        RESULT_CODE = -1;
                        Log.e("jdoe", "Lib_PrnStart fail, ret = " + ret);
                        if (ret == -1) {
                            isSuccess = false;
                        } else if ((ret) == -2) {
                            isSuccess = false;
                        } else if ((ret) == -3) {
                            isSuccess = false;
                        } else {
                            isSuccess = false;
                        }
                    } else {
                        RESULT_CODE = 0;
                    }
                    break;

                case PRINT_FIRE_ORDER:
                    msg.what = 11;
                    handler.sendMessage(msg);

                    kassenApiHelper.PrintSetFont((byte) 24, (byte) 24, (byte) 0);

                    if (mIsWithLogo) {
                        contentLogo();
                    } else {
                        contentFireOrder();
                    }

                    ret = kassenApiHelper.PrintStart();

                    msg1.what = 10;
                    handler.sendMessage(msg1);

                    if (ret != 0) {
                        RESULT_CODE = -1;
                        Log.e("jdoe", "Lib_PrnStart fail, ret = " + ret);
                        if (ret == -1) {
                            isSuccess = false;
                        } else if ((ret) == -2) {
                            isSuccess = false;
                        } else if ((ret) == -3) {
                            isSuccess = false;
                        } else {
                            isSuccess = false;
                        }
                    } else {
                        RESULT_CODE = 0;
                    }
                    break;

                case PRINT_PRODUCT_SALES:
                    msg.what = 11;
                    handler.sendMessage(msg);

                    kassenApiHelper.PrintSetFont((byte) 24, (byte) 24, (byte) 0);

                    if (mIsWithLogo) {
                        contentLogo();
                    } else {
                        contentProductSales();
                    }

                    ret = kassenApiHelper.PrintStart();

                    msg1.what = 10;
                    handler.sendMessage(msg1);

                    if (ret != 0) {
                        RESULT_CODE = -1;
                        Log.e("jdoe", "Lib_PrnStart fail, ret = " + ret);
                        if (ret == -1) {
                            isSuccess = false;
                        } else if ((ret) == -2) {
                            isSuccess = false;
                        } else if ((ret) == -3) {
                            isSuccess = false;
                        } else {
                            isSuccess = false;
                        }
                    } else {
                        RESULT_CODE = 0;
                    }
                    break;
                case PRINT_CLOSING_SALES:
                    msg.what = 11;
                    handler.sendMessage(msg);

                    kassenApiHelper.PrintSetFont((byte) 24, (byte) 24, (byte) 0);

                    if (mIsWithLogo) {
                        contentLogo();
                    } else {
                        contentClosingSales();
                    }

                    ret = kassenApiHelper.PrintStart();

                    msg1.what = 10;
                    handler.sendMessage(msg1);

                    if (ret != 0) {
                        RESULT_CODE = -1;
                        Log.e("jdoe", "Lib_PrnStart fail, ret = " + ret);
                        if (ret == -1) {
                            isSuccess = false;
                        } else if ((ret) == -2) {
                            isSuccess = false;
                        } else if ((ret) == -3) {
                            isSuccess = false;
                        } else {
                            isSuccess = false;
                        }
                    } else {
                        RESULT_CODE = 0;
                    }
                    break;

                default:
                    break;
            }

            // Reached after every case, handled or not. Only the status-check failures return
            // earlier, and they set this flag themselves.
            m_bThreadFinished = true;
        }
    }

    /**
     * Queues a sample page: the store's receipt header, a dashed rule, an item/amount heading in
     * the header columns, another rule and two space-filled lines.
     */
    private void contentPrintTest() {
        String line = "";
        for (int i = 0; i < mNumOfColumn; i++) {
            line += "-";
        }

        kassenApiHelper.PrintSetAlign(1);

        // getReceiptHeader must be non-null. split removes the newlines, so each header line is
        // passed to PrintStr without one.
        String[] header = mStore.getReceiptHeader().split("\n");
        if (header != null && header.length > 0) {
            for (int i = 0; i < header.length; i++) {
                kassenApiHelper.PrintStr(header[i]);
            }
        }

        kassenApiHelper.PrintSetAlign(0);

        kassenApiHelper.PrintStr(line + "\n");
        String itemText = Helper.paddingRight(mContext.getString(R.string.item), mHeaderLeftCols);
        String amountText = Helper.paddingLeft(mContext.getString(R.string.amount), mHeaderRightCols);
        kassenApiHelper.PrintStr(itemText + amountText + "\n");

        kassenApiHelper.PrintStr(line);
        kassenApiHelper.PrintStr("                                         \n");
        kassenApiHelper.PrintStr("                                         \n");
    }

    /**
     * Posts free text to the handler under the MSG key. The message keeps what 0, so the handler
     * reads the text because the code is not 10, 11, 52 or 86.
     */
    public void SendMsg(String aMsg) {
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("MSG", aMsg);
        msg.setData(b);
        handler.sendMessage(msg); // Sends the Message
    }

    /**
     * Gets the store logo from Helper with 380.0 as the size argument, converts it to pure black
     * and white and prints it. Only if PrintBmp returns 0 does it feed two lines and queue the
     * content for the job's type. A null logo, a failed bitmap print or an exception queues no
     * content.
     */
    private void contentLogo() {
        Bitmap logo = Helper.getLogoBitmapForReceipt(mContext, mStore.getId(), 380.0);
        if (logo != null) {
            try {
                logo = getBlackWhiteBitmap(logo);
                ret = kassenApiHelper.PrintBmp(logo);
                if (ret == 0) {
                    kassenApiHelper.PrintStr("\n\n");
                    // The type numbers match the PRINT_* constants: 0 test, 1 receipt, 2 kitchen
                    // group, 7 payment QR, 13 fire order, 14 product sales, 15 closing sales and
                    // 16 QR table.
                    if (type == 0) {
                        contentPrintTest();
                    }

                    else if (type == 1) {
                        contentReceipt();
                    }

                    else if (type == 2) {
                        contentReceiptGroup();
                    }

                    else if (type == 7) {
                        contentPaymentQrCode();
                    }

                    else if (type == 13){
                        contentFireOrder();
                    }

                    else if (type == 14) {
                        contentProductSales();
                    }

                    else if (type == 15) {
                        contentClosingSales();
                    }

                    else if (type == 16) {
                        contentPrintQRQponTable();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // Converts the bitmap to weighted greyscale, then dithers it to pure black and white
    public static Bitmap getBlackWhiteBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap blackWhite = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int R, G, B, A;
        for (int count = 0; count < width * height; count++) {
            int color = pixels[count];
            R = Color.red(color);
            G = Color.green(color);
            B = Color.blue(color);
            A = Color.alpha(color);
            // The weights add up to 1.03, so bright pixels can pass 255. Pure white gives 84.15 +
            // 150.45 + 28.05 = 262.65, which truncates to 262 and is clamped to 255.
            int grey = (int) (R * 0.33 + G * 0.59 + B * 0.11);
            if (grey > 255) {
                grey = 255;
            }
            // Alpha is copied over unchanged; only the colour channels become the grey level.
            temp[count] = Color.argb(A, grey, grey, grey);
        }
        blackWhite.setPixels(temp, 0, width, 0, 0, width, height);
        // The grey image is then thresholded and dithered, so the returned bitmap holds only black
        // and white pixels.
        return getGreyBitmap(blackWhite);
    }

    // Thresholds the red channel at 128 and diffuses the quantization error to the right and lower neighbours
    public static Bitmap getGreyBitmap(Bitmap bitmap) {
        // A null input returns null instead of throwing.
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] data = new int[w * h];
        int[] r = new int[w * h];
        bitmap.getPixels(data, 0, w, 0, 0, w, h);
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                int index = w * i + j;
                int p = data[index];
                // Only red is read because the input is already grey, so red carries the grey
                // level. The levels sit in their own int array, so diffused error can push them
                // below 0 or above 255 without wrapping.
                r[index] = (p & 0x00ff0000) >> 16;
            }
        }
        // e is the quantisation error of the pixel just decided: its grey level minus the 255 or 0
        // it was rounded to.
        int e = 0;
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                int index = w * i + j;
                int p = r[index];
                // Worked example: level 200 turns white with e = -55, and level 100 turns black
                // with e = 100.
                if (p >= 128) {
                    data[index] = 0xffffffff;
                    e = p - 255;
                } else {
                    data[index] = 0xff000000;
                    e = p - 0;
                }
                // An interior pixel pushes 3/8 of its error right, 3/8 down and 1/4 diagonally
                // down-right. For e = 100 that is 37, 37 and 25 with integer division; for e = -55
                // it is -20, -20 and -13, because Java division truncates toward zero.
                if (j < w - 1 && i < h - 1) {
                    r[index + 1] += (e * 3 / 8);
                    r[w * (i + 1) + j] += (e * 3 / 8);
                    r[w * (i + 1) + j + 1] += (e / 4);
                } else if (j == w - 1 && i < h - 1) {
                    r[w * (i + 1) + j] += (e * 3 / 8);
                } else if (j < w - 1 && i == h - 1) {
                    r[index + 1] += (e / 4);
                }
            }
        }
        // The result is written into a new RGB_565 bitmap; the input bitmap is left as it was.
        Bitmap mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        mBitmap.setPixels(data, 0, w, 0, 0, w, h);
        return mBitmap;
    }


    /**
     * Queues a full sales receipt in stages: header and order details; an optional table or queue
     * banner; the item lines; the adjustment summary and bold total; then either the payment,
     * loyalty, deposit and footer block or a short notes block when no payment is shown. Tags in
     * mName change labels. mSalesOrder supplies tax, service charge, coupons and queue numbers, so
     * both it and the item list must be non-null.
     */
    private void contentReceipt() {

        Calendar cal = Calendar.getInstance();
        // Month index 1 is February because Calendar months start at 0. startDate serves only as
        // the lower bound a payment due date must pass to be printed.
        cal.set(1970, 1, 1);
        Date startDate = cal.getTime();

        NumberFormat.getNumberInstance();
        // Every amount and quantity uses the default locale's grouping, so 12500 prints as 12,500
        // in an English locale and 12.500 in a German or Indonesian one.
        NumberFormat f = NumberFormat.getInstance(Locale.getDefault());

        // Three formats: a seconds-precise one for the printed-at line, date and time for the
        // order time, and date only for due dates, credit payment dates and [HOT] order times.
        SimpleDateFormat simpleDateFormatSettlement = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("dd MMM yyyy");

        String separator = "";

        for (int i = 0; i < mNumOfColumn; i++) {
            separator += "-";
        }

        StringBuilder stringBuilder = new StringBuilder();

        //receipt header
        kassenApiHelper.PrintSetAlign(1);

        // Only the exact status X adds the voided banner. It prints above the title in both title
        // modes.
        if (mStatus.equals("X")) {
            kassenApiHelper.PrintStr(mContext.getString(R.string.voided));
            kassenApiHelper.PrintStr("\n");
        }

        // A check order replaces the whole store header with one not-receipt title, unless the
        // store asks for the normal title. The reprint marker appears only with the normal header.
        if(mIsCheckOrder && !mStore.isReceiptCheckTitleNormal()){
            kassenApiHelper.PrintStr(mContext.getString(R.string.not_receipt));
        }
        else{
            if (mIsReprint) {
                kassenApiHelper.PrintStr(mContext.getString(R.string.reprint__));
                kassenApiHelper.PrintStr("\n");
            }

            String receiptHeader = mStore.getReceiptHeader();
            String[] receiptHeaderItems = receiptHeader.split("\n");

            // Each header line goes out in its own PrintStr, without the newline that split
            // removed.
            if (null != receiptHeaderItems && receiptHeaderItems.length > 0) {
                for (int i = 0; i < receiptHeaderItems.length; i++) {
                    kassenApiHelper.PrintStr(receiptHeaderItems[i]);
                }
            }
        }

        // Alignment switches to left after the centred header, with a blank line on each side of
        // the switch.
        kassenApiHelper.PrintStr("\n");
        kassenApiHelper.PrintSetAlign(0);
        kassenApiHelper.PrintStr("\n");

        // A check order names the server and a normal receipt the cashier. In both, a [HOT] tag
        // prints the order date without the time.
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

        // The customer line is skipped for a null or empty name.
        if (null != mCustomerName && mCustomerName.length()>0) {
            stringBuilder.append(String.format("%s : %s",
                    mContext.getString(R.string.customer),
                    mCustomerName));
            stringBuilder.append("\r\n");
        }

        // Free-form remarks print here. A remark containing any of the eight keywords tested in
        // this condition, such as DINE-IN or TAKE-AWAY, is held back for the banner below instead.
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

        // The order number prints with a leading # unless the store hides it.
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

                // Banner with a table. A keyword remark gives a line like "DINE-IN (T5)".
                // Otherwise queue numbering gives "Q No. 12 (T5)"; if the queue number is empty or
                // [QB] is set, only the table prints.
                if (null != mTableNo && mTableNo.length() > 0) {
                    if (null != mRemark && (mRemark.contains("QPON") ||
                            mRemark.contains("DINE-IN") ||
                            mRemark.contains("TAKE-AWAY") ||
                            mRemark.contains("DELIVERY") ||
                            mRemark.contains("GOFOOD") ||
                            mRemark.contains("GRABFOOD") ||
                            mRemark.contains("SHOPEEFOOD") ||
                            mRemark.contains("TRAVELOKA-EATS"))) {

                        // A keyword remark and a table print together, and the queue number is
                        // left out of the banner.
                        stringBuilder.append(String.format("%s (%s)", mRemark, mTableNo));
                    } else if (mStore.isWithQueue()) {
                        // orgQueueNo only tests whether a queue number exists. [Q*] and [Q2D] take
                        // Helper's Masking and MaskingAndReset variants of the number keyed by
                        // mOrderNo.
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
                    // Reached only with a keyword remark, no table and no queue numbering, so the
                    // remark itself becomes the banner.
                    stringBuilder.append(mRemark);
                }

                stringBuilder.append("\n");

                kassenApiHelper.PrintStr(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());

                // Left alignment is restored so the item rows are not centred.
                kassenApiHelper.PrintSetAlign(0);
            }
        }

        //receipt items details
        double totalQty = 0;

        // totalQty sums the item quantities for the number-of-items line. cashierName holds the
        // previous item's kitchen name, so a heading starts only when the name changes.
        String cashierName = "";
        int modCount = 0;
        // Items print in list order. With mIsMod, a kitchen that appears in two separate runs of
        // the list gets two headings.
        for (SalesOrderItemCustom item : mReceiptActiveOrderItemList) {
            totalQty += item.getQty();

            if(mIsMod) {
                // mSalesOrder.getCashierNameCustom supplies the heading text. Items from kitchens
                // A, A, B print headings A and B, each boxed by separators, and only the first
                // heading gets an extra blank line above it.
                String kitchenName = mSalesOrder.getCashierNameCustom(item);

                boolean isSameKitchen = cashierName.equals(kitchenName);

                if (!isSameKitchen) {
                    cashierName = kitchenName;

                    if(modCount == 0){
                        stringBuilder.append("\n");
                    }

                    stringBuilder.append(separator);
                    stringBuilder.append("\n");

                    kassenApiHelper.PrintStr(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());

                    // The kitchen name is centred and upper-cased between two full-width
                    // separators, and alignment returns to left afterwards.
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

            // The compact layout puts quantity, name and amount on one row. The full layout gives
            // name, variant, serial number and notes their own lines, then a price, xqty and
            // amount row.
            if (mStore.isReceiptCompact()) {
                String itemName = item.getItemName();

                //prepare variant name
                if (null != item.getItemVariantName() && item.getItemVariantName().length() > 0) {
                    // The compact layout joins name and variant with " - " on one line, so the
                    // pair is truncated together.
                    itemName = String.format("%s - %s", item.getItemName(),
                            item.getItemVariantName());
                }

                // A name longer than the item column is cut to one character less than the column
                // width. A 24-character name in a 16-column field keeps its first 15 characters.
                if (itemName.length() > mReceiptCompactItemCols) {
                    itemName = itemName.substring(0, mReceiptCompactItemCols - 1);
                }

                // The quantity gets a trailing space before padding so it does not run into the
                // name.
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
                    // The full layout puts the variant on its own line below the name.
                    stringBuilder.append(String.format("%s\n%s", item.getItemName(),
                            (item.getItemVariantName())));
                } else {
                    stringBuilder.append(item.getItemName());
                }
                stringBuilder.append("\n");

                // A serial number, when present, gets its own labelled line.
                if (null != item.getSerialNo() && item.getSerialNo().length() > 0) {
                    stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.serial_no), item.getSerialNo()));
                    stringBuilder.append("\n");
                }

                // Item notes print outside resto mode, and in resto mode only when the store
                // enables item notes on receipts.
                if (!mStore.isRestoMode() || (mStore.isRestoMode() && mStore.isReceiptPrintItemNotes())) {
                    if (null != item.getNotes() && item.getNotes().length() > 0) {
                        stringBuilder.append(item.getNotes());
                        stringBuilder.append("\n");
                    }
                }

                // Example row: price 15000, qty 2 and amount 30000 print 15,000 in the price
                // column, x2 in the qty column and 30,000 in the amount column.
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
                        // The label builds up in steps: the name, then (variant), then (+price)
                        // when the component costs extra, giving for example "2x Tea (Iced)
                        // (+3,000)".
                        double additionalPrice = product.getAdditionalPrice(product);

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
                    // Add-on counts scale with the item: an extra qty of 2 on 3 items prints x6,
                    // after the add-on's unit price in the price column.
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

        // Item text builds up across the whole loop and is sent in one PrintStr. Kitchen headings
        // flush the buffer as they go, so their text stays in order.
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

        // isSummary records whether any adjustment line was added. It only controls the extra
        // separator before the total.
        boolean isSummary = false;

        // Order discount label: the discount name if set, else "Disc. 10%" when a percentage
        // exists, else "Disc.". The amount prints negated, e.g. -4,500.
        if (mDiscountAmount > 0) {
            if (null != mDiscountName && mDiscountName.length() > 0) {
                stringBuilder.append(Helper.paddingRight(mDiscountName, mReceiptSummaryLabelCols));
            } else {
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

        // Service charge shows only when it is not included in prices. The test uses
        // mServiceChargeAmount, but the printed percentage and amount come from mSalesOrder. [HT]
        // or [HTS%] drops the percentage from the label.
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

        // Shipping prints as a positive amount whenever it is above zero.
        if (mShippingCost > 0) {
            stringBuilder.append(
                    Helper.paddingRight(mContext.getString(R.string.shipping), mReceiptSummaryLabelCols));
            stringBuilder.append(
                    Helper.paddingLeft(String.format("%s", f.format(mShippingCost)), mReceiptSummaryAmountCols));
            stringBuilder.append("\n");

            isSummary = true;
        }

        // Tax is both tested and printed from mSalesOrder. The label is the store's tax name plus
        // the percentage, unless [HT] or [HTS%] is set.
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

        // Point redemption shows the points in the label and the money value as a deduction, e.g.
        // "Redeemed -100 pts" against -10,000.
        if (mRedeemedAmount > 0) {
            stringBuilder.append(Helper.paddingRight(String.format("%s -%s pts",
                    mContext.getString(R.string.redeemed), f.format(mRedeemedPoints)),
                    mReceiptSummaryLabelCols));
            stringBuilder.append(Helper.paddingLeft(String.format("-%s", f.format(mRedeemedAmount)),
                    mReceiptSummaryAmountCols));
            stringBuilder.append("\n");

            isSummary = true;
        }

        // A payment charge prints in one of three forms. A fixed charge (rate 0) prints here. The
        // online transaction fee prints only when there is no payment charge. A rate-based charge
        // prints after rounding, with its name and percentage.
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

        // Rounding prints with its sign reversed: a stored 200 appears as -200 and a stored -50 as
        // 50.
        if (mRoundedAmount != 0) {
            stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.rounding),
                    mReceiptSummaryLabelCols));
            stringBuilder.append(Helper.paddingLeft(String.format("%s",
                    f.format(mRoundedAmount * -1)), mReceiptSummaryAmountCols));
            stringBuilder.append("\n");

            isSummary = true;
        }

        // The rate-based charge is labelled with mPaymentChargeName and mPaymentChargePct, e.g.
        // "Card 2%" against 900.
        if (mPaymentChargeRate > 0 && mPaymentChargeAmount > 0) {
            stringBuilder.append(Helper.paddingRight(
                    String.format("%s %s%%", mPaymentChargeName, f.format(mPaymentChargePct)),
                    mReceiptSummaryLabelCols));
            stringBuilder.append(Helper.paddingLeft(
                    String.format("%s", f.format(mPaymentChargeAmount)),
                    mReceiptSummaryAmountCols));
            stringBuilder.append("\n");

            isSummary = true;
        }

        // The separator before the total is added only when an adjustment line printed and prices
        // include a tax or service charge that the order did not add separately.
        if (isSummary && ((mStore.isPriceTaxIncluded() && mSalesOrder.getTaxAmount() == 0 && mStore.getTaxPercent() > 0) ||
                (mStore.isServiceChargeIncluded() && mSalesOrder.getServiceChargeAmount() == 0 && mStore.getServiceChargePercent() > 0))) {
            stringBuilder.append(separator);
            stringBuilder.append("\n");
        }

        // Everything from the subtotal down goes out in one PrintStr before the bold total.
        kassenApiHelper.PrintStr(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());

        //order total amount
        kassenApiHelper.PrintSetBold(1);
        // The total is the only bold row of this stage. The currency symbol and amount are joined
        // by a space, e.g. "Rp 45,000".
        stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.total),
                mReceiptSummaryLabelCols));
        stringBuilder.append(Helper.paddingLeft(mCurrencySymbol + " " + f.format(mTotalAmount),
                mReceiptSummaryAmountCols));
        stringBuilder.append("\n");

        kassenApiHelper.PrintStr(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());

        // Bold is switched off right after the total so the payment lines print normally.
        kassenApiHelper.PrintSetBold(0);

        // Payment lines print only when a payment mode is set. With a QPON remark the order must
        // also be marked paid.
        boolean isCalculatePayment = false;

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
            // A positive mGrabFundPromo is shown as its own negative line and is also taken off
            // the first payment below.
            if (mGrabFundPromo > 0) {
                stringBuilder.append(Helper.paddingRight("Grab Promo", mReceiptSummaryLabelCols));
                stringBuilder.append(Helper.paddingLeft(String.format("%s", f.format(mGrabFundPromo * -1)),
                        mReceiptSummaryAmountCols));
                stringBuilder.append("\n");
            }

            stringBuilder.append(Helper.paddingRight(mPaymentModeName, mReceiptSummaryLabelCols));

            // The first payment amount is derived. Mode id 1 with no second mode uses the tendered
            // amount, and modes 16 and 17 add the order's shipping cost. The promo is then
            // subtracted unless that goes below zero: 50,000 less a 10,000 promo prints 40,000,
            // but with a 60,000 promo it prints 50,000.
            double paymentAmount = mPaymentAmount;

            if (mPaymentModeId == 1 && mPaymentModeId2 == 0) {
                paymentAmount = mTenderedAmount;
            }

            if ((mPaymentModeId == 16 ||
                    mPaymentModeId == 17) && mSalesOrder.getShippingCost() >= 0) {
                paymentAmount += mSalesOrder.getShippingCost();
            }

            double paymentAmountFinal = paymentAmount - mGrabFundPromo;

            if(paymentAmountFinal < 0){
                paymentAmountFinal = paymentAmount;
            }

            // The amount is printed with the currency symbol in front, matching the total row.
            stringBuilder.append(Helper.paddingLeft(mCurrencySymbol + " " + f.format(paymentAmountFinal),
                    mReceiptSummaryAmountCols));
            stringBuilder.append("\n");

            // A payment reference, when present, follows on its own "Ref :" line.
            if (null != mPaymentRef && mPaymentRef.length() > 0) {
                stringBuilder.append(String.format("Ref : %s", mPaymentRef));
                stringBuilder.append("\n");
            }

            //payment due date for hutang
            if(!mName.contains("[HJT]")) {
                if (null != mPaymentDueDate && mPaymentDueDate.after(startDate)) {
                    stringBuilder.append(String.format("%s : %s", mContext.getString(R.string.payment_due_date),
                            simpleDateFormatDate.format(mPaymentDueDate)));
                    stringBuilder.append("\n");
                }
            }

            // A second payment prints with its own reference. For mode id 1 the amount comes from
            // mSalesOrder.getAmountDualPayment2 instead of mPaymentAmount2.
            if (mPaymentModeId2 > 0) {
                double paymentAmount2 = mPaymentAmount2;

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

                double outstandingAmount = mTotalAmount - mCreditPaymentAmount;

                //outstanding amount
                stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.outstanding_amount),
                        mReceiptSummaryLabelCols));
                stringBuilder.append(Helper.paddingLeft(mCurrencySymbol + " " +
                        f.format(outstandingAmount), mReceiptSummaryAmountCols));
                stringBuilder.append("\n");
            }

            // Change due prints only when positive, so an exact payment shows no change line.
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
                if (mStore.isPriceTaxIncluded() && mSalesOrder.getTaxAmount() == 0 && mStore.getTaxPercent() > 0) {
                    stringBuilder.append(separator);
                    stringBuilder.append("\n");

                    double dppTax = mSalesOrder.getDPPTaxAmount(mStore);

                    stringBuilder.append(Helper.paddingRight(
                            mContext.getString(R.string.dpp), mReceiptSummaryLabelCols));
                    // This amount takes the order's currency symbol, not mCurrencySymbol.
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

            // Inclusive service charge note. When prices do not include tax, no inclusive-tax note
            // supplied a leading blank line, so one is added here.
            if (mStore.isServiceChargeIncluded() &&
                    mServiceChargeAmount == 0 && mStore.getServiceChargePercent() > 0) {

                if (!mStore.isPriceTaxIncluded()) {
                    stringBuilder.append("\n");
                }

                // The label combines the localised "incl" word and the service-charge name.
                String chargeName = String.format("%s %s", mContext.getString(R.string.incl),
                        mContext.getString(R.string.service_charge));

                // Tagged names print the amount without the percentage; others print both, the
                // store's percentage and the charge held in mSalesOrder's total.
                if (mName.contains("[HT]") || mName.contains("[HTS%]")) {
                    stringBuilder.append(String.format("%s (%s %s)", chargeName,
                            mSalesOrder.getCurrencySymbol(),
                            f.format(mSalesOrder.getInclusiveServiceChargeAmount(mStore))));
                } else {
                    stringBuilder.append(String.format("%s %s%% (%s %s)", chargeName,
                            f.format(mStore.getServiceChargePercent()),
                            mSalesOrder.getCurrencySymbol(),
                            f.format(mSalesOrder.getInclusiveServiceChargeAmount(mStore))));
                }
                stringBuilder.append("\n");
            }

            // Prints the summed quantity, so 2 of one item and 1.5 of another show 3.5.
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

                try {
                    if (Integer.valueOf(mDepositSummary.getBeginning()) != null) {
                        beginningDeposit = mDepositSummary.getBeginning();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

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

            // The server line is added when the store tracks servers or the server differs from
            // the cashier.
            if (mStore.isTrackServer() || mServeById != mCashierId) {
                stringBuilder.append("\n");

                stringBuilder.append(String.format("%s : %s",
                        mContext.getString(R.string.served_by),
                        mServeByName));
                stringBuilder.append("\n");
            }

            // Payment, loyalty, deposit and server lines go out in one PrintStr, followed by a
            // blank line.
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

                    // With a table, the queue line needs a non-keyword remark, queue numbering and
                    // a non-empty number. Otherwise nothing is added and only the blank lines
                    // print. Example output: "Q No." then "12 (T5)" on the next line.
                    if (mSalesOrder.getTableNo() != null && mSalesOrder.getTableNo().length() > 0) {
                        if ((null == mRemark || (!mRemark.contains("QPON") &&
                                !mRemark.contains("DINE-IN") &&
                                !mRemark.contains("TAKE-AWAY") &&
                                !mRemark.contains("DELIVERY") &&
                                !mRemark.contains("GOFOOD") &&
                                !mRemark.contains("GRABFOOD") &&
                                !mRemark.contains("SHOPEEFOOD") &&
                                !mRemark.contains("TRAVELOKA-EATS"))) &&
                                mStore.isWithQueue() && Helper.getQueueNo(mStore, mSalesOrder).length() > 0) {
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

                    // Two newlines follow even when no queue line was added, so the footer always
                    // starts after a gap.
                    stringBuilder.append("\n\n");

                    kassenApiHelper.PrintStr(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());

                    // Bold and alignment are reset before the centred footer.
                    kassenApiHelper.PrintSetBold(0);
                    kassenApiHelper.PrintSetAlign(0);
                }
            }

            //receipt footer
            kassenApiHelper.PrintSetAlign(1);
            // Footer lines are sent one by one, like the header. getReceiptFooter must be
            // non-null.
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
            // No payment shown: only the item count, notes, collection info and shipping print,
            // with no footer, loyalty, deposit or server lines.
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

            // An empty buffer is skipped, so no blank line is fed when none of the optional lines
            // apply.
            if(stringBuilder.length() > 0){
                kassenApiHelper.PrintStr(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());

                kassenApiHelper.PrintStr("\n");
            }
        }

        // [PPT] appends the time of printing in the seconds-precise format, after either ending.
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

        // Two space-filled lines end every receipt copy.
        kassenApiHelper.PrintStr("                                         \n");
        kassenApiHelper.PrintStr("                                         \n");
    }


    /**
     * Queues a refund receipt: title lines; the refund time with server or cashier; customer and
     * order number; the returned items in the same compact or full layout as sales receipts; an
     * optional additional amount; and a bold total. The item list and mRefundTime are used without
     * checks.
     */
    private void contentRefund() {
        Calendar mCurrentCalendar = Calendar.getInstance();
        mCurrentCalendar.set(1970, 1, 1);
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        String separator = "";
        for (int i = 0; i < mNumOfColumn; i++) {
            separator += "-";
        }
        StringBuilder stringBuilder = new StringBuilder();

        String status = "";
        kassenApiHelper.PrintSetAlign(1);

        if (mStatus.equals("X")) {
            status = mContext.getString(R.string.voided);
            kassenApiHelper.PrintStr(status);
            kassenApiHelper.PrintStr("\n");
        }

        // The not-receipt title replaces both the refund word and the store header. Otherwise the
        // reprint marker, the refund word and the header follow in that order.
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

        // A check refund names the server and a normal one the cashier; both print the refund
        // time.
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

        // The order number is hidden under the same store setting as on sales receipts.
        if (mOrderNo != null && mOrderNo.length() > 0 && !mStore.isHideOrderNo()) {
            stringBuilder.append(String.format("#%s", mOrderNo));
            stringBuilder.append("\r\n");
        }

        stringBuilder.append(separator);
        stringBuilder.append("\n");

        kassenApiHelper.PrintStr(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());


        // Item rows mirror contentReceipt without combo components. Here the discount percentage
        // comes from getDiscountRate.
        for (SalesReturnItem item : mReceiptActiveRefundItemList) {
            if (mStore.isReceiptCompact()) {
                String name_item = item.getItemName();
                if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                    name_item = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                }
                // Long names are cut to one less than the item column, as on sales receipts.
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

                // The notes rule matches sales receipts: always outside resto mode, and in resto
                // mode only when the store prints item notes.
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
                    // Returned add-ons scale by the returned quantity: an extra qty of 1 on 4
                    // returned items prints x4.
                    double addOnQty = itemAddOn.getExtraQty(itemAddOn) * item.getQty();
                    stringBuilder.append(Helper.paddingLeft(String.format("+%s ", numberFormat.format(itemAddOn.getPrice())), mReceiptItemPriceCols));
                    stringBuilder.append(String.format("x%s %s", numberFormat.format(addOnQty), itemAddOn.getName()));
                    stringBuilder.append("\n");
                }
            }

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
        // All item rows go out in one PrintStr before the separator.
        kassenApiHelper.PrintStr(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());

        stringBuilder.append(separator);

        stringBuilder.append("\n");

        // An additional amount gets its own described row with the currency, followed by blank
        // lines before the total.
        if (mAdditionalAmount > 0) {
            stringBuilder.append(Helper.paddingRight(mAdditionalDescription, mReceiptSummaryLabelCols));
            stringBuilder.append(Helper.paddingLeft(String.format("%s %s", mCurrencySymbol, numberFormat.format(mAdditionalAmount)), mReceiptSummaryAmountCols));
            stringBuilder.append("\n\n\n");
        }
        kassenApiHelper.PrintStr(stringBuilder.toString());
        stringBuilder.delete(0, stringBuilder.length());

        kassenApiHelper.PrintSetBold(1);
        // The total row ends with several newline-and-space pairs, which leave blank lines after
        // the refund.
        stringBuilder.append(Helper.paddingRight(mContext.getString(R.string.total), mReceiptSummaryLabelCols)).append(Helper.paddingLeft(String.format("%s %s", mCurrencySymbol, numberFormat.format(mTotalAmount)), mReceiptSummaryAmountCols)).append("\n \n \n \n \n ");
        kassenApiHelper.PrintStr(stringBuilder.toString());
    }

    /**
     * Prints item labels, one per unit of quantity. Each label shows a queue number and a running
     * count, the customer, the item with its combo parts, add-ons and notes, and the print time.
     * An item qualifies if it is a combo, if no product-group filter is set, or if its group is in
     * the filter.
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

        // The first pass counts qualifying units, so each label can show its position out of the
        // total.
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
            if (isPrint) totalOrderQty += item.getQty();
        }

        // The second pass uses the same qualification test. The two tests must stay identical, or
        // the counts on the labels will not line up with the total.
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

            // Each qualifying item repeats the whole label once per unit: quantities 2 and 1 give
            // labels 1/3, 2/3 and 3/3. A fractional qty of 1.5 runs the loop for z = 0 and 1, so
            // it prints two labels.
            if (isPrint) {
                // one label per unit of quantity
                for (int z = 0; z < item.getQty(); z++) {
                    kassenApiHelper.PrintSetAlign(0);

                    // Queue number on the left and running index/total on the right, in the header
                    // column widths. [Q*] and [Q2D] pick Helper's masked variants keyed by
                    // mSalesOrder.
                    if (mName.contains("[Q*]")) {
                        stringBuilder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMasking(mStore, mSalesOrder)), mHeaderLeftCols));
                    } else if (mName.contains("[Q2D]")) {
                        stringBuilder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMaskingAndReset(mStore, mSalesOrder)), mHeaderLeftCols));
                    } else {
                        stringBuilder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNo(mStore, mSalesOrder)), mHeaderLeftCols));
                    }
                    stringBuilder.append(Helper.paddingLeft(String.format("%s/%s", numberFormat.format(index), numberFormat.format(totalOrderQty)), mHeaderRightCols));
                    stringBuilder.append("\n");
                    kassenApiHelper.PrintStr(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());

                    // The customer name comes from mSalesOrder here, not from mCustomerName, so
                    // mSalesOrder must be non-null.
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

                    // Combo components show the item quantity times the component quantity, even
                    // though each label stands for one unit.
                    if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProductCustom itemProduct : item.getOrderItemProducts()) {
                            if (itemProduct.getItemVariantName() != null && itemProduct.getItemVariantName().length() > 0) {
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
                            // [AXQ] adds the add-on count, extra qty times item qty, to the "*
                            // name" line.
                            double addOnQty = itemAddOn.getExtraQty(itemAddOn) * item.getQty();

                            String addOnStr = String.format("* %s", itemAddOn.getName());
                            if (mName.contains("[AXQ]"))
                                addOnStr = String.format("* %sx %s", numberFormat.format(addOnQty), itemAddOn.getName());
                            stringBuilder.append(addOnStr);

                            stringBuilder.append("\n");
                            kassenApiHelper.PrintStr(stringBuilder.toString());
                            stringBuilder.delete(0, stringBuilder.length());
                        }
                    }

                    // Kitchen notes come from getFNotes, in brackets, and [UPN] upper-cases them.
                    if (item.getFNotes() != null && item.getFNotes().length() > 0) {
                        if (mName.contains("[UPN]")) {
                            stringBuilder.append(String.format("(%s)", item.getFNotes().toUpperCase()));
                        } else {
                            stringBuilder.append(String.format("(%s)", item.getFNotes()));
                        }
                        stringBuilder.append("\n");
                        kassenApiHelper.PrintStr(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());
                    }
                    // Each label carries the current time, not the order time, and two
                    // space-filled lines separate it from the next label.
                    stringBuilder.append(dateTimeFormat.format(new Date()));
                    stringBuilder.append("\n");
                    kassenApiHelper.PrintStr(stringBuilder.toString());

                    stringBuilder.delete(0, stringBuilder.length());
                    kassenApiHelper.PrintStr("                                         \n");
                    kassenApiHelper.PrintStr("                                         \n");

                    index++;
                }
            }
        }
    }


    /**
     * Queues a kitchen ticket: a title (additional, cancelled or new order), the store name, order
     * time and server, customer, order number with guests or remark, then the items. In resto
     * mode, a remark of exactly DINE-IN splits the items into a main list and a TAKE-AWAY list,
     * each printed as its own section. Course lines, when present, group the main list under
     * course headings.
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
        for (int i = 0; i < mNumOfColumn; i++) { fullDash = fullDash + "-"; }

        // halfDash is a fixed 20-dash line used between sections and after notes with [WL],
        // whatever the paper width.
        String halfDash = "";
        for (int i = 0; i < 20; i++) { halfDash = halfDash + "-"; }


        StringBuilder resultStr = new StringBuilder();

        // 1 = center, 0 = left
        kassenApiHelper.PrintSetAlign(1);

        if (mIsForCashier) {
            kassenApiHelper.PrintStr("* BACKUP PRINTER *\n");
        }

        // [PN] prints mName, with the tag removed, as a title line.
        if (mName.contains("[PN]")) {
            kassenApiHelper.PrintStr(mName.replace("[PN]", "") + "\n");
        }



        // print context
        if (mIsAdditional) {
            // Additional wins over cancelled. When neither flag is set, an order whose status is X
            // still prints as cancelled, so mSalesOrder must be non-null unless the ticket is for
            // additions.
            kassenApiHelper.PrintStr(mContext.getString(R.string.additionals));
        } else {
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

        // The store name is framed by space-filled lines, and alignment then returns to left for
        // the body.
        kassenApiHelper.PrintStr("                                         \n");
        kassenApiHelper.PrintStr(mStore.getName());
        kassenApiHelper.PrintStr("                                         \n");

        kassenApiHelper.PrintSetAlign(0);


        // print served by
        kassenApiHelper.PrintStr("                                         \n");
        // Two-row header: the labels on the first row and the values on the second, split at
        // mHeaderLeftCols and mHeaderRightCols.
        resultStr.append(Helper.paddingRight(mContext.getString(R.string.order_time), mHeaderLeftCols));
        resultStr.append(Helper.paddingLeft(mContext.getString(R.string.served_by), mHeaderRightCols));
        resultStr.append("\n");
        resultStr.append(Helper.paddingRight(dateFormatter.format(mOrderTime), mHeaderLeftCols));
        resultStr.append(Helper.paddingLeft(mServeByName, mHeaderRightCols));
        resultStr.append("\n\n");
        kassenApiHelper.PrintStr(resultStr.toString()); resultStr.delete(0, resultStr.length());

        // print customer name
        if (mCustomerName != null && mCustomerName.length() > 0) {
            // The customer line, when present, is followed by a blank line before the order row.
            resultStr.append(String.format("%s : %s", mContext.getString(R.string.customer), mCustomerName));
            resultStr.append("\n\n");
        }


        // The left column is always padded, even without an order number, so the guest count or
        // remark on the right stays aligned.
        if (mOrderNo != null && mOrderNo.length() > 0) {
            resultStr.append(Helper.paddingRight(String.format("#%s", mOrderNo), mHeaderLeftCols));
        } else {
            resultStr.append(Helper.paddingRight("", mHeaderLeftCols));
        }

        // In resto mode a positive guest count takes the right column, e.g. "4" followed by the
        // localised guest word. Otherwise a free-form, non-keyword remark goes there.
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
        // The item heading sits between two full-width rules.
        resultStr.append("\n");
        resultStr.append(mContext.getString(R.string.item));
        resultStr.append("\n");
        resultStr.append(fullDash);
        resultStr.append("\n");
        kassenApiHelper.PrintStr(resultStr.toString());
        resultStr.delete(0, resultStr.length());

        // print list item sent
        mStore.isPrintKitchenNormalFont();

        // firstItems and secondItems hold the lists for this ticket: additions, cancellations or
        // the active order. The chosen list must be non-null, and a dine-in pair must hold two
        // lists.
        List<SalesOrderItemCustom> firstItems = null, secondItems = null;


        if (mIsAdditional) {

            // Only an exact DINE-IN remark splits the items. A remark that merely contains DINE-IN
            // uses the single list.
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



        // Records whether the main section produced item text, so the TAKE-AWAY section knows
        // whether to draw a dividing line first.
        boolean isContentPrinted = false;

        // An empty main list skips the banner and the main section, but the TAKE-AWAY list and the
        // notes still print.
        if (firstItems.size() > 0) {

            // Print with Course Line / without Course Line
            if (mListCourseLineDTO.size() > 0) {
                // print with course line

                int partItemCount = 0;

                // Banner for coursed tickets, printed before any item text is known. Every queue
                // number here comes from Helper's Custom variants keyed by mOrderNo.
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

                            // With a keyword remark and a table, [QB] adds the queue number on a
                            // second, bold line, e.g. "DINE-IN (T5)" then "Q No. 12".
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
                            // With a table and no keyword remark, queue numbering prints "Q No. 12
                            // (T5)". An empty queue number, or no queue numbering, prints the
                            // table alone.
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
                        // Without a table, the queue number leads, with a keyword remark in
                        // brackets after it. An empty number, or no queue numbering, leaves the
                        // remark alone.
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
                    // Bold is reset after the banner in case the [QB] line turned it on.
                    kassenApiHelper.PrintSetBold(0);

                    kassenApiHelper.PrintSetAlign(0);
                }


                // Course headings print only for courses that have items, and every heading after
                // the first gets two blank lines before it. An item goes under a heading when
                // DataAccess places it in that course.
                for (CourseLineDTO d : mListCourseLineDTO) {
                    if (d.getItems() != null && d.getItems().size() > 0) {

                        if (partItemCount > 0) {

                            // partItemCount counts headings printed so far, so only the first
                            // heading skips the leading blank lines.
                            resultStr.append(String.format("\n\n%s\n", d.getName()));
                        } else {
                            resultStr.append(String.format("%s\n", d.getName()));
                        }

                        for (SalesOrderItemCustom i : firstItems) {
                            if (DataAccess.isOrderItemInCourseLineCustom(i, d)) {
                                // The same tag string is passed both as the special format and as
                                // the text format.
                                boolean isPrinted = populateOrderItemReceiptGroupTextData(mContext, mName, priceFormatter, i, resultStr, halfDash, d, null, mValidProductGroupCustoms, mName);
                                if (isPrinted) { isContentPrinted = true; }
                            }
                        }

                        partItemCount++;
                    }
                }

                // Items that fall into no course are collected by DataAccess and printed under an
                // uncategorized heading.
                List<CourseLineOrderItemDTO> courseLineOrderItemDTOS = DataAccess.getAvailableCourseLineOrderItemsCustom(firstItems, mListCourseLineDTO);

                // The uncategorized heading prints only when DataAccess returns at least one such
                // item.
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

                // Without course lines, the item text is built in its own buffer first, so the
                // banner prints only if at least one item passed the product-group filter.
                for (SalesOrderItemCustom i : firstItems) {
                    populateOrderItemReceiptGroupTextData(mContext, mName, priceFormatter, i, sbResultStr, halfDash, null, null, mValidProductGroupCustoms, mName);
                }

                if (sbResultStr.length() > 0) {

                    // The same banner rules as the coursed branch.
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
                    // The banner has already been printed, so only the item text moves into
                    // resultStr for the combined print below.
                    resultStr.append(sbResultStr);
                    isContentPrinted = true;
                }
            }

            // for merge content
            kassenApiHelper.PrintStr(resultStr.toString());
            resultStr.delete(0, resultStr.length());
        }


        // The TAKE-AWAY section from the dine-in split. It gets a half-dash divider only if the
        // main section printed something, and the table in brackets when there is one.
        if (secondItems != null && secondItems.size() > 0) {
            StringBuilder sbResultStr = new StringBuilder();

            for (SalesOrderItemCustom i : secondItems) {
                // TAKE-AWAY items are built first, so the section is skipped when no item passes
                // the product-group filter.
                populateOrderItemReceiptGroupTextData(mContext, mName, priceFormatter, i, sbResultStr, halfDash, null, null, mValidProductGroupCustoms, mName);
            }

            if (sbResultStr.length() > 0) {

                // header line
                kassenApiHelper.PrintSetAlign(1);

                if (isContentPrinted) {
                    resultStr.append("\n");
                    resultStr.append(halfDash);
                    resultStr.append("\n");
                }

                // The section title is the fixed text TAKE-AWAY, whatever the remark says.
                if (mTableNo != null && mTableNo.length() > 0) {
                    resultStr.append(String.format("TAKE-AWAY (%s)", mTableNo));
                } else {
                    resultStr.append("TAKE-AWAY");
                }

                kassenApiHelper.PrintStr(resultStr.toString());
                resultStr.delete(0, resultStr.length());

                // [QB] adds the queue number in bold below the TAKE-AWAY line.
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
                // TAKE-AWAY items print bold and left aligned.
                kassenApiHelper.PrintSetAlign(0);

                resultStr.append(sbResultStr);
                kassenApiHelper.PrintStr(resultStr.toString());
                resultStr.delete(0, resultStr.length());
            }
        }



        // print notes
        if (mNotes != null && mNotes.length() > 0) {
            // Order notes close the ticket and are upper-cased with [UPN].
            resultStr.append("\n");

            if (mName.contains("[UPN]")) {
                resultStr.append(String.format("%s", mNotes.toUpperCase()));

            } else {
                resultStr.append(mNotes);
            }


            resultStr.append("\n");
            kassenApiHelper.PrintStr(resultStr.toString());
            resultStr.delete(0, resultStr.length());
        }


        // Two space-filled lines end the ticket.
        kassenApiHelper.PrintStr("                                         \n");
        kassenApiHelper.PrintStr("                                         \n");


    }


    // populate receipt group text data (menu)
    private static boolean populateOrderItemReceiptGroupTextData(Context context, String specialFormat, NumberFormat numberFormat, SalesOrderItemCustom orderItem, StringBuilder builder, String strWaterLine, CourseLineDTO courseLineDTO, List<CourseLineOrderItemDTO> courseLineOrderItemDTOList, List<ProductGroupCustom> productGroupCustoms, String textFormat){
        // Appends one order item to builder and returns whether anything was appended. A combo
        // prints its header before its first component that is in the course, when a course or
        // course list is given, and in the product-group filter. Components before that header are
        // skipped. Course membership gates only the header; later components are filtered by
        // product group alone. A plain item prints when it is in the filter or no filter is set.
        boolean orderItemPrinted = false;
        boolean showItemName = true;

        if (orderItem.getProductComboId() > 0){
            for(SalesOrderItemProductCustom orderItemProductCustom : orderItem.getOrderItemProducts()){

                // With both course arguments null, every component counts as in the course. When
                // the list is given it decides, even if a single course was also passed.
                boolean isInCourseLine = true;
                if(courseLineDTO != null){
                    isInCourseLine = DataAccess.isOrderItemProductInCourseLineCustom(orderItem, orderItemProductCustom , courseLineDTO);
                }

                if(courseLineOrderItemDTOList != null){
                    isInCourseLine = DataAccess.isOrderItemProductInCourseLineOrderItemsCustom(orderItem, orderItemProductCustom , courseLineOrderItemDTOList);
                }

                if(isInCourseLine){
                    // With a filter, the header waits for a component whose product group is
                    // listed. Without one, the first in-course component triggers it.
                    if(productGroupCustoms != null && productGroupCustoms.size() > 0 ){
                        for(ProductGroupCustom productGroupCustom : productGroupCustoms){
                            if(productGroupCustom.getId() == orderItemProductCustom.getProductGroupId()){
                                // print only the order item product in certain product group
                                if(showItemName){
                                    // The combo header starts a new line and shows the combo name,
                                    // with its variant in brackets.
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

                // Component lines are indented three spaces and show component qty times combo
                // qty, e.g. "   2x Tea (Iced)" for one tea in a qty-2 combo.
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
                    String sqtyprod = String.format("   %sx", numberFormat.format(orderItemProductCustom.getQty() * orderItem.getQty()));
                    if(orderItemProductCustom.getItemVariantName() != null && orderItemProductCustom.getItemVariantName().length() > 0){
                        builder.append(String.format("%s %s (%s)",  sqtyprod, orderItemProductCustom.getItemName(), orderItemProductCustom.getItemVariantName()));
                    }else{
                        builder.append(String.format("%s %s", sqtyprod, orderItemProductCustom.getItemName()));
                    }

                    // get order item add ons
                    if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0){
                        for (SalesOrderItemAddOnCustom orderItemAddOnCustom : orderItem.getOrderItemAddOns()){
                            if (orderItemAddOnCustom.getProductId() == orderItemProductCustom.getProductId()){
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
                    }
                }

                // Set once the header is out, even for a component the filter skipped, so the
                // notes and closing newline follow.
                orderItemPrinted = true;
            }

            if(orderItemPrinted){
                // Combo notes print once, after all components, under a localised notes label, and
                // [UPN] upper-cases them.
                if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                    builder.append("\n");
                    builder.append(context.getString(R.string.notes));
                    builder.append("\n");
                    if(specialFormat.contains("[UPN]")){
                        builder.append(String.format("%s", orderItem.getFNotes().toUpperCase()));
                    }else{
                        builder.append(orderItem.getFNotes());
                    }
                    // [WL] draws the dash line passed in as strWaterLine after the notes.
                    if(textFormat.contains("[WL]")){
                        builder.append("\n");
                        builder.append(strWaterLine);
                    }
                }

                builder.append("\n");
            }
        }else{
            // Plain-item path: the product-group filter alone decides whether the item prints.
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

            // Every add-on of a plain item prints under it; unlike combos, nothing filters them by
            // product.
            if(print){
                builder.append("\n");
                // The printed count comes from getQtyFreeItemBX, while the add-on counts below
                // still multiply by getQty.
                String sqtyprod = String.format("%sx", numberFormat.format(orderItem.getQtyFreeItemBX()));
                if(orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0){
                    builder.append(String.format("%s %s (%s)",  sqtyprod, orderItem.getItemName(), orderItem.getItemVariantName()));
                }else{
                    builder.append(String.format("%s %s", sqtyprod, orderItem.getItemName()));
                }

                // get order item add ons
                if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0){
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
     * Queues a payment slip: the centred store header, the QR bitmap converted to black and white,
     * then the payment mode and the amount prefixed by mCurrencyId. The text lines follow only if
     * PrintBmp returns 0. Without a bitmap, only two blank lines follow the header.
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
        // Header lines are sent one per PrintStr, as on receipts.
        String[] receiptHeaders = mStore.getReceiptHeader().split("\n");
        if(receiptHeaders != null && receiptHeaders.length > 0){
            for (int i = 0; i < receiptHeaders.length; i++)
                kassenApiHelper.PrintStr(receiptHeaders[i]);
        }

        // A space-filled line separates the header from the QR code.
        kassenApiHelper.PrintStr("                                         " + "\n");
        if (mQrCode != null) {
            try {
                // The field itself is replaced by the dithered bitmap, so printing the same object
                // again converts the already converted image.
                mQrCode = getBlackWhiteBitmap(mQrCode);
                ret = kassenApiHelper.PrintBmp(mQrCode);
                if (ret == 0) {
                    kassenApiHelper.PrintStr("                                         " + "\n");
                    kassenApiHelper.PrintSetBold(0);  // ( Unbold printing ) //
                    kassenApiHelper.PrintStr(mPaymentMode + "\n");
                    // Example: mCurrencyId "IDR" with amount 25000 prints "IDR 25,000" under the
                    // mode name.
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
     * Queues a table QR slip: the header, the table name, the dithered QR and, if it printed, a
     * valid-until line built from mExpiresTime. mExpiresTime must be non-null when the bitmap
     * prints.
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
        // The table name prints above the code, even when no bitmap is set.
        kassenApiHelper.PrintStr(mTableName + "\n");
        if (mQrCode != null) {
            try {
                mQrCode = getBlackWhiteBitmap(mQrCode);
                ret = kassenApiHelper.PrintBmp(mQrCode);
                if (ret == 0) {
                    kassenApiHelper.PrintStr("                                         " + "\n");
                    kassenApiHelper.PrintSetBold(0);  // ( Unbold printing ) //
                    // The localised string is used as a format pattern, with the formatted expiry
                    // time as its only argument.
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
     * Queues a fire-order ticket for one course: title and store name, order time and server,
     * customer and order details, a resto-mode banner with table or remark, then the course name
     * and the to-do notes. mCourseLineDTO must be non-null.
     */
    private void contentFireOrder(){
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
        // Two-row header as on kitchen tickets: the labels on the first row and the values on the
        // second.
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

        // The left column is always padded so the right-hand value stays aligned.
        if(mOrderNo != null && mOrderNo.length() > 0){
            builder.append(Helper.paddingRight(String.format("#%s", mOrderNo),mHeaderLeftCols));
        }else{
            builder.append(Helper.paddingRight("",mHeaderLeftCols));
        }

        // The right column shows the guest count in resto mode, otherwise a non-keyword remark. A
        // keyword remark is left for the banner.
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

        // A full-width rule closes the header block.
        builder.append("\n");
        builder.append(divLine);
        builder.append("\n");
        kassenApiHelper.PrintStr(builder.toString());
        builder.delete(0, builder.length());

        mStore.isPrintKitchenNormalFont();

        // Unlike the kitchen ticket, this banner ignores queue numbering; it needs a keyword
        // remark or a table.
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

                // With a table, a keyword remark prints "DINE-IN (T5)"; any other remark leaves
                // the table alone.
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
                    // With no table, the remark is a keyword. An order with customer id 0 but a
                    // typed name adds the name in brackets after it.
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
        // The course name is sent without a newline of its own.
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
     * Queues the product-sales report: the store name, the title, the period and the print time,
     * then product rows grouped under their group totals.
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
        // The store name and title are centred, and the period lines are left aligned.
        kassenApiHelper.PrintStr(mStore.getName() + "\n");
        kassenApiHelper.PrintStr("                                         " + "\n");
        kassenApiHelper.PrintStr(mContext.getString(R.string.product_sold_summary));
        kassenApiHelper.PrintSetAlign(0);
        kassenApiHelper.PrintStr("\n");
        // Date.equals compares exact milliseconds. Different start and end dates print both with
        // times; identical ones print a single date line.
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

        // The print time uses the same two-column layout as the period lines.
        builder.append(Helper.paddingRight(mContext.getString(R.string.printed),mProductSalesHeaderLeftCols));
        builder.append(Helper.paddingRight(String.format(": %s", sdf.format(new Date())),mProductSalesHeaderRightCols));
        builder.append("\n");
        kassenApiHelper.PrintStr(builder.toString());
        builder.delete(0, builder.length());

        // print product sales record
        kassenApiHelper.PrintStr("                                         " + "\n");
        // -3 is a starting sentinel, so the first record starts a group unless its own group id is
        // -3. After that, a header prints each time the group id changes between consecutive
        // records, so the rows need to arrive ordered by group.
        long currentGroupId = -3;

        for(ProductSalesDTO productSalesDTO : mProductSalesDTOs){
            if (productSalesDTO.getProductGroupId() != currentGroupId){
                // insert header
                currentGroupId = productSalesDTO.getProductGroupId();

                // Group header: "qty / amount" padded to the full line width, then the group name
                // and a dashed rule. A record whose group has no entry in the group totals gets no
                // header.
                for(ProductGroupSalesDTO productGroupSalesDTO : this.mProductGroupSalesDTOs){
                    if(productGroupSalesDTO.getId() == currentGroupId){
                        String itemSumQtyAmount = Helper.paddingLeft(String.format("%s / %s",  nf.format(productGroupSalesDTO.getTotalQty()),nf.format(productGroupSalesDTO.getTotalAmount())),mNumOfColumn);
                        String stringToWrite = "" + itemSumQtyAmount;
                        kassenApiHelper.PrintStr(stringToWrite);
                        kassenApiHelper.PrintStr(productGroupSalesDTO.getName());
                        kassenApiHelper.PrintStr(divLine);

                        break;
                    }
                }

            }

            // Regular products show "qty / amount" and then the name with its variant.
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
                    // Commodity rows show only the quantity, e.g. "12" where a regular row would
                    // show "12 / 180,000", and print only when the store enables them.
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

        // A final newline and two space-filled lines end the report.
        builder.append("\n");
        kassenApiHelper.PrintStr(builder.toString());
        builder.delete(0, builder.length());
        kassenApiHelper.PrintStr("                                         " + "\n");
        kassenApiHelper.PrintStr("                                         " + "\n");
    }

    /**
     * Queues the closing-sales report: the store name, the title, the printed-at time and
     * printed-by user, then each row of mClosingSalesObjects in order. Header rows use the header
     * column widths and all other rows the item widths.
     */
    private void contentClosingSales() {

        Calendar cal;
        cal = Calendar.getInstance();
        cal.set(1970,1,1);
        NumberFormat currencyFormat = NumberFormat.getNumberInstance();
        NumberFormat decimalFormat2Digit = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat datetimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String separator1 = "";
        for(int i=0; i<mNumOfColumn; i++) {
            separator1 += "-";
        }

        StringBuilder sb = new StringBuilder();

        kassenApiHelper.PrintSetAlign(1);
        kassenApiHelper.PrintStr(mStore.getName());
        kassenApiHelper.PrintStr("                                         \n");
        kassenApiHelper.PrintStr(mContext.getString(R.string.closing_sales));
        kassenApiHelper.PrintSetAlign(0);
        kassenApiHelper.PrintStr("\n");

        // The header rows use a "label : value" shape, with both parts padded to the right.
        sb.append(Helper.paddingRight(mContext.getString(R.string.printed), mClosingSalesHeaderLeftCols));
        sb.append(Helper.paddingRight(String.format(": %s", datetimeFormat.format(new Date())), mClosingSalesHeaderRightCols));
        sb.append("\n");

        // The printed-by row is skipped when there is no user or the user's name is empty.
        if(mUser != null && mUser.getName() != null && mUser.getName().length() > 0) {
            sb.append(Helper.paddingRight(mContext.getString(R.string.printed_by), mClosingSalesHeaderLeftCols));
            sb.append(Helper.paddingRight(String.format(": %s", mUser.getName()), mClosingSalesHeaderRightCols));
            sb.append("\n");
        }

        sb.append("\n");

        kassenApiHelper.PrintStr(sb.toString());
        sb.delete(0, sb.length());

        // The rows print in list order, and the flags on each row decide its framing.
        for(ShiftBalanceListItemDTO co : mClosingSalesObjects) {
            if(co.isHeader()) {
                sb.append(Helper.paddingRight(co.getTitle(), mClosingSalesHeaderLeftCols));
                sb.append(Helper.paddingLeft(String.format("%s", co.getValue()), mClosingSalesHeaderRightCols));
                sb.append("\n");
            } else {
                // A group row is boxed: a blank line before it and a separator after it.
                if(co.isGroup()) {
                    sb.append("\n");
                }

                // A summary row gets a separator above it.
                if(co.isSummary()) {
                    sb.append(separator1);
                    sb.append("\n");
                }

                // A spaced row indents its title by one space inside the item column.
                if(co.isWithSpace()) {
                    sb.append(Helper.paddingRight(String.format(" %s", co.getTitle()), mClosingSalesItemLeftCols));
                    sb.append(Helper.paddingLeft(String.format("%s", co.getValue()), mClosingSalesItemRightCols));
                    sb.append("\n");
                } else {
                    sb.append(Helper.paddingRight(co.getTitle(), mClosingSalesItemLeftCols));
                    sb.append(Helper.paddingLeft(co.getValue(), mClosingSalesItemRightCols));
                    sb.append("\n");
                }

                // The separator after a group row closes its box.
                if(co.isGroup()) {
                    sb.append(separator1);
                    sb.append("\n");
                }
            }
        }

        sb.append("\n");

        kassenApiHelper.PrintStr(sb.toString());
        sb.delete(0, sb.length());
        kassenApiHelper.PrintStr("                                         \n");
        kassenApiHelper.PrintStr("                                         \n");
    }

    /**
     * Grey level passed to PrintSetGray. It is fixed at 4 for every job.
     */
    private int getValue() {
        int i = 4;

        return i;
    }
}
