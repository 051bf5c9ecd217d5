package com.galnorex.pos.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.SalesOrder;
import java.util.Date;
import java.util.List;

/**
 * A print job on its own thread. Each constructor fills only the fields its kind of job needs.
 * Every other field keeps its default: "", 0, 0.0 or false, or null for the object and Date
 * fields.
 */
public class KassenPrintThread extends Thread {
    /**
     * Job codes compared against type. The values are not contiguous, so new codes must not reuse
     * an existing number.
     */
    final int PRINT_TEST = 0;
    final int PRINT_RECEIPT = 1;
    final int PRINT_RECEIPT_GROUP = 2;
    final int PRINT_REFUND = 3;
    final int PRINT_CYCLE = 5;
    final int PRINT_PAYMENT_QR_CODE = 7;
    final int PRINT_OPEN = 8;
    final int PRINT_LAB_SINGLE = 9;
    final int PRINT_LAB_CONTINUE = 10;
    final int PRINT_LAB_BAR = 11;
    final int PRINT_LAB_BIT = 12;
    final int PRINT_FIRE_ORDER = 13;
    final int PRINT_PRODUCT_SALES = 14;
    final int PRINT_CLOSING_SALES = 15;
    final int PRINT_PAYMENT_QR_TABLE = 16;

    // Instance variables
    private boolean mIsCheckOrder = false;

    private boolean mOpenDrawer = false;
    private boolean mIsReprint = false;

    /**
     * String fields start as "" so a job that never sets them holds an empty string rather than
     * null.
     */
    private String mPaymentChargeName = "";

    private boolean mIsAdditional = false;
    private boolean mIsCancelled = false;
    private String mPaymentMode = "";
    private double mPaymentAmount = 0.0;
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
    //  Service Field
    private String mServeByName = "";
    private String mCashierName = "";
    private String mCustomerName = "";
    private String mRemark = "";
    private String mOrderNo = "";
    private String mTableNo = "";
    //  Calculation Field
    private double mTaxAmount = 0.0;
    private double mTaxPct = 0.0;
    private double mServiceChargeRate = 0.0;
    private double mServiceChargeAmount = 0.0;
    private double mDiscountAmount = 0.0;
    private String mDiscountName = "";
    private double mShippingCost = 0.0;

    private double mRedeemedAmount = 0.0;
    private double mPaymentChargeAmount = 0.0;
    private double mRoundedAmount = 0.0;

    private double mOrderAmount = 0.0;

    //  Support
    private double mDiscountPct = 0.0;
    private double mServiceChargePct = 0.0;
    private double mPaymentChargeRate = 0.0;
    private double mPaymentChargePct = 0.0;
    private String mCurrencySymbol = "";

    private double mTotalAmount = 0.0;

    private String mPaymentModeName = "";
    private double mTenderedAmount = 0.0;

    private String mPaymentRef = "";

    private String mPaymentModeName2 = "";
    private double mPaymentAmount2 = 0.0;

    private String mPaymentRef2 = "";

    private double mChangeAmount = 0.0;

    private String mCollectionInfo = "";
    private String mShippingAddress = "";
    private String mShippingTo = "";
    private String mShippingPhone = "";
    private String mShippingSubdistrictName = "";
    private int mShippingCityId = 0;
    private String mShippingCityName = "";
    private String mShippingPostalCode = "";
    private double mBeginningPoints = 0.0;
    private double mBalancePoints = 0.0;

    private double mEarnedPoints = 0.0;
    private double mRedeemedPoints = 0.0;
    private double mOnlineTransFeeAmount = 0.0;

    private double mCreditPaymentAmount = 0.0;
    private double mInclusiveTaxAmount = 0.0;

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
    // Printer status messages: 10 clears the working flag, 11 sets it
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    IsWorking = 0;
                    break;
                case 11:
                    IsWorking = 1;
                    break;
                // Codes 52 and 86 are accepted and ignored.
                case 52:
                case 86:
                    break;
                // Any other code reads the "MSG" string from the message bundle without changing
                // any state.
                default:
                    msg.getData().getString("MSG");
                    break;
            }
        }
    };
    /**
     * Set only through the handler: 1 while the printer reports work in progress, 0 otherwise. It
     * is written on the handler's thread.
     */
    int IsWorking = 0;
    /**
     * Stored exactly as passed; no constructor checks it against the PRINT_ codes.
     */
    int type;
    private Context mContext;
    private Store mStore;
    private Date mOrderTime;
    private long mCustomerId;
    private SalesOrder mSalesOrder;
    private CourseLineDTO mCourseLineDTO;
    private Date mStartDate;
    private Date mEndDate;
    private List<ProductGroupSalesDTO> mProductGroupSalesDTOs;
    private List<ProductSalesDTO> mProductSalesDTOs;
    private User mUser;
    private List<ShiftBalanceListItemDTO> mClosingSalesObjects;

    /**
     * Closing-sales job. This is the only constructor that sets mUser; the others leave it null.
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

        // The list is kept by reference, so changes the caller makes before printing are seen
        // here.
        this.mClosingSalesObjects = obj;
    }

    /**
     * Product-sales job over the range from startDate to endDate. The group and product lists are
     * kept by reference, not copied.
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
     * Order ticket job carrying customer, table, course and service details.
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

        // This must follow the field assignments. It passes the stored remark through getRemark
        // and overwrites it, so mRemark holds the result, not the raw argument.
        mRemark = getRemark(mRemark);
    }
}
