package com.galnorex.pos.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturnItem;
import java.util.Date;
import java.util.List;

/**
 * Runs one print job on the Kassen printer through the KassenApiHelper singleton, on its own
 * thread. The job kind is fixed in type at construction; the constructor below sets up a refund
 * receipt.
 */
public class KassenPrintThread extends Thread{

    public  String tag = "KassenPrintThread";

    //是否线程正完成，如果完成true:没完成是false
    private boolean m_bThreadFinished = true;
    /**
     * Stays true until a status check or a PrintStart() fails. Read it through isSuccessStatus()
     * once isThreadFinished() returns true.
     */
    private  boolean isSuccess = true;

    KassenApiHelper kassenApiHelper = KassenApiHelper.getInstance();
    int ret = -1;
    /**
     * 0 after a successful run or an unknown type, -1 once a status check or PrintStart() fails.
     */
    private int RESULT_CODE = 0;
    int IsWorking = 0;
    private int BatteryV;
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


    int type;

    private Context mContext;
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
    private Store mStore;
    private SalesOrder mSalesOrder;
    private Date mRefundTime;
    private List<SalesReturnItem> mReceiptActiveRefundItemList;
    private double mAdditionalAmount;
    private String mAdditionalDescription;



    /**
     * Builds a refund job. The column counts set the receipt layout, and aCopies sets how many
     * refund copies go into one PrintStart().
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
        return m_bThreadFinished;
    }

    public boolean isSuccessStatus() {
        return isSuccess;
    }


    /**
     * Returns remark unchanged unless it contains "QPON" and mSalesOrder is set; then the text
     * comes from mSalesOrder.getRemarkOrder(). A null remark is returned as null.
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
        // These notices go to handler, which was created with Handler() and so is bound to the
        // Looper of the thread that constructed this object. That thread must have a Looper or
        // construction throws, and IsWorking is updated on that thread, not on this print thread.
        Message msg = Message.obtain();

        // A second Message is used for the finished notice because the first may still be queued,
        // and a Message that is in use cannot be sent again.
        Message msg1 = new Message();

        // The whole job runs under this object's lock, so any other thread synchronizing on this
        // instance waits until printing ends or aborts.
        synchronized (this) {
            // Cleared here and set back to true on every exit below, including the three early
            // status returns, so a caller polling isThreadFinished() never waits forever after a
            // status failure.
            m_bThreadFinished = false;

            //初始化打印机
            try {
                ret = kassenApiHelper.PrintInit();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Density is applied before the status check. ret holds the density only until the
            // check result replaces it.
            int nDensity = getValue();
            ret = nDensity;
            kassenApiHelper.PrintSetGray(nDensity);

            ret = kassenApiHelper.PrintCheckStatus();

            // Status codes -1, -2 and -3 each abort before anything is queued: isSuccess becomes
            // false and RESULT_CODE -1.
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
                // The logged voltage is BatteryV doubled.
                Log.e(tag, "voltage = " + (BatteryV * 2));
                m_bThreadFinished = true;
                isSuccess = false;
                return;
            }

            RESULT_CODE = 0;

            int i;

            // Only the cases below print. Any other type, e.g. PRINT_CYCLE or PRINT_LAB_SINGLE,
            // falls to default and finishes with RESULT_CODE 0 and isSuccess unchanged.
            switch (type) {
                case PRINT_TEST:
                    msg.what = 11;
                    handler.sendMessage(msg);

                    kassenApiHelper.PrintSetFont((byte) 24, (byte) 24, (byte) 0);

                    // Every copy is queued into the same buffer and one PrintStart() prints them
                    // all. With mCopies 0 or less nothing is queued, but PrintStart() is still
                    // called.
                    for (i = 0; i < mCopies; i++) {
                        // Alignment is reset to centered for each copy because content methods
                        // leave it left-aligned (contentPrintTest() ends with PrintSetAlign(0)).
                        kassenApiHelper.PrintSetAlign(1);

                        if (mIsWithLogo) {
                            contentLogo();
                        } else {
                            contentPrintTest();
                        }
                    }

                    // The finished notice is sent only after PrintStart() returns, so IsWorking
                    // stays 1 for the whole print.
                    ret = kassenApiHelper.PrintStart();

                    msg1.what = 10;
                    handler.sendMessage(msg1);

                    // In this case a failed PrintStart() sets only RESULT_CODE; isSuccess keeps
                    // its value.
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

                    for (i = 0; i < mCopies; i++) {

                        // A group whose name contains "[LBL]" prints in label layout,
                        // left-aligned, and ignores mIsWithLogo.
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

                    // Every nonzero result marks the job failed; the branches differ only in the
                    // code.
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

                    // QR code, QR table, fire order, product sales and closing sales print once;
                    // mCopies is not used for them.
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

            // Reached after every case, including default. isSuccess is never reset to true, but a
            // Thread can only be started once, so it reflects this single run.
            m_bThreadFinished = true;
        }
    }

    private void contentPrintTest() {
        String line = "";
        // The divider is mNumOfColumn dashes, e.g. 32 columns give 32 dashes; 0 gives an empty
        // divider.
        for (int i = 0; i < mNumOfColumn; i++) {
            line += "-";
        }

        kassenApiHelper.PrintSetAlign(1);

        // mStore and its receipt header must be non-null. split() never returns null, and an empty
        // header gives one empty line, so the length check always passes.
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
     * what stays 0, so the handler takes its default branch, which reads "MSG" and discards it.
     */
    public void SendMsg(String aMsg) {
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("MSG", aMsg);
        msg.setData(b);
        handler.sendMessage(msg); // Sends the Message
    }


    // what 11: printing started, what 10: printing finished
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 11:
                    IsWorking = 1;
                    break;
                case 10:
                    IsWorking = 0;
                    break;
                case 86:

                    break;
                case 52:

                    break;
                default:
                    msg.getData().getString("MSG");
                    break;
            }
        }

    };

}
