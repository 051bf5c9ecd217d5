/*
 * Holds one cashier shift's cash reconciliation as a Realm record whose fields also map to JSON
 * keys through Gson names. Cash expected is the begin amount plus sales, minus refunds and voids,
 * plus pay-ins, minus pay-outs. Pay-ins and pay-outs are summed from the linked InExTrans entries
 * of type "I" and "E" that are not deleted. The additional expected amount sums the
 * ShiftBalanceAdditional lines minus a credit payment, and both parts feed the total expected and
 * total difference. The extra field keeps a JSON object string, which getCashCreditPaymentAmount
 * and getJsonExtraShiftBalance parse on demand.
 */
package com.galnorex.pos.model.db;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * ShiftBalance table
 * Provides the ShiftBalance table in Realm database
 */
public class ShiftBalance extends RealmObject {

    /**
     * Primary key, which the constructor fills with a random UUID string; setId replaces it, for
     * example with a key read from elsewhere.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("db_id")
    private long dbId;

    @SerializedName("store_id")
    @Index
    private long storeId;

    @SerializedName("station")
    private String station;

    @SerializedName("cashier_id")
    @Index
    private long cashierId;

    @SerializedName("cashier_name")
    private String cashierName;

    /**
     * Indexed together with storeId and cashierId, so queries filtering on these fields can use
     * the index.
     */
    @SerializedName("shift_date")
    @Index
    private Date shiftDate;

    @SerializedName("start_time")
    private Date startTime;

    /**
     * The constructor sets this, postedAt and updatedAt to a fixed 1970 start-of-year value built
     * in the default time zone rather than null; it equals epoch zero only when that zone is UTC.
     */
    @SerializedName("end_time")
    private Date endTime;

    @SerializedName("currency_id")
    private String currencyId;

    @SerializedName("currency_symbol")
    private String currencySymbol;

    @SerializedName("cash_begin_amount")
    private double cashBeginAmount;

    @SerializedName("cash_sales_amount")
    private double cashSalesAmount;

    @SerializedName("cash_refund_amount")
    private double cashRefundAmount;

    @SerializedName("cash_void_amount")
    private double cashVoidAmount;

    @SerializedName("cash_pay_in_amount")
    private double cashPayInAmount;

    @SerializedName("cash_pay_out_amount")
    private double cashPayOutAmount;

    /**
     * Derived by calculateCashExpectedAmount, but the setter can overwrite it with any value.
     */
    @SerializedName("cash_expected_amount")
    private double cashExpectedAmount;

    @SerializedName("cash_actual_amount")
    private double cashActualAmount;

    /**
     * Nothing in this class computes this field; it changes only through its setter.
     */
    @SerializedName("cash_difference_amount")
    private double cashDifferenceAmount;

    @SerializedName("additional_expected_amount")
    private double additionalExpectedAmount;

    /**
     * Recomputed by calculateTotalAmount as cash expected plus additional expected.
     */
    @SerializedName("total_expected_amount")
    private double totalExpectedAmount;

    @SerializedName("total_actual_amount")
    private double totalActualAmount;

    /**
     * Actual minus expected, so a positive value means more was counted than expected.
     */
    @SerializedName("total_difference_amount")
    private double totalDifferenceAmount;

    /**
     * JSON object text; the key credit_payment_amount is read from it when present.
     */
    @SerializedName("extra")
    private String extra;

    @SerializedName("status")
    private String status;

    @SerializedName("posted")
    private boolean posted;

    @SerializedName("posted_at")
    private Date postedAt;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    /**
     * Neither list is created by the constructor, so both may be null; the calculate methods treat
     * null as an empty list.
     */
    @SerializedName("shift_balance_additionals")
    private RealmList<ShiftBalanceAdditional> shiftBalanceAdditionals;

    @SerializedName("inex_transactions")
    private RealmList<InExTrans> inExTransactions;

    public ShiftBalance() {
        // A new UUID per construction gives each fresh record a distinct key before it is saved.
        this.id = UUID.randomUUID().toString();
        this.station = "";
        this.cashierName = "";
        // LocalDate.toDate yields the start of today in the default time zone, so the shift date
        // carries no time of day.
        this.shiftDate = new LocalDate().toDate();
        this.startTime = new Date();
        this.endTime = new DateTime(1970, 1, 1, 0, 0, 0).toDate();
        this.extra = "";
        this.status = "";
        this.postedAt = new DateTime(1970, 1, 1, 0, 0, 0).toDate();
        this.createdAt = new Date();
        this.updatedAt = new DateTime(1970, 1, 1, 0, 0, 0).toDate();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public long getCashierId() {
        return cashierId;
    }

    public void setCashierId(long cashierId) {
        this.cashierId = cashierId;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public Date getShiftDate() {
        return shiftDate;
    }

    public void setShiftDate(Date shiftDate) {
        this.shiftDate = shiftDate;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public double getCashBeginAmount() {
        return cashBeginAmount;
    }

    public void setCashBeginAmount(double cashBeginAmount) {
        this.cashBeginAmount = cashBeginAmount;
    }

    public double getCashSalesAmount() {
        return cashSalesAmount;
    }

    public void setCashSalesAmount(double cashSalesAmount) {
        this.cashSalesAmount = cashSalesAmount;
    }

    public double getCashRefundAmount() {
        return cashRefundAmount;
    }

    public void setCashRefundAmount(double cashRefundAmount) {
        this.cashRefundAmount = cashRefundAmount;
    }

    public double getCashVoidAmount() {
        return cashVoidAmount;
    }

    public void setCashVoidAmount(double cashVoidAmount) {
        this.cashVoidAmount = cashVoidAmount;
    }

    public double getCashPayInAmount() {
        return cashPayInAmount;
    }

    public void setCashPayInAmount(double cashPayInAmount) {
        this.cashPayInAmount = cashPayInAmount;
    }

    public double getCashPayOutAmount() {
        return cashPayOutAmount;
    }

    public void setCashPayOutAmount(double cashPayOutAmount) {
        this.cashPayOutAmount = cashPayOutAmount;
    }

    /**
     * Calculate Cash PayIn/PayOut
     *
     * @return Double
     */
    public double getCashPayInOutAmount() {
        // Net cash movement from pay-ins and pay-outs, e.g. 50 in and 20 out gives 30; the result
        // is negative when pay-outs are larger.
        return cashPayInAmount - cashPayOutAmount;
    }

    public double getCashExpectedAmount() {
        return cashExpectedAmount;
    }

    public void setCashExpectedAmount(double cashExpectedAmount) {
        this.cashExpectedAmount = cashExpectedAmount;
    }

    public double getCashActualAmount() {
        return cashActualAmount;
    }

    public void setCashActualAmount(double cashActualAmount) {
        this.cashActualAmount = cashActualAmount;
    }

    public double getCashDifferenceAmount() {
        return cashDifferenceAmount;
    }

    public void setCashDifferenceAmount(double cashDifferenceAmount) {
        this.cashDifferenceAmount = cashDifferenceAmount;
    }

    public double getAdditionalExpectedAmount() {
        return additionalExpectedAmount;
    }

    public void setAdditionalExpectedAmount(double additionalExpectedAmount) {
        this.additionalExpectedAmount = additionalExpectedAmount;
    }

    public double getTotalExpectedAmount() {
        return totalExpectedAmount;
    }

    public void setTotalExpectedAmount(double totalExpectedAmount) {
        this.totalExpectedAmount = totalExpectedAmount;
    }

    public double getTotalActualAmount() {
        return totalActualAmount;
    }

    public void setTotalActualAmount(double totalActualAmount) {
        this.totalActualAmount = totalActualAmount;
    }

    public double getTotalDifferenceAmount() {
        return totalDifferenceAmount;
    }

    public void setTotalDifferenceAmount(double totalDifferenceAmount) {
        this.totalDifferenceAmount = totalDifferenceAmount;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPosted() {
        return posted;
    }

    public void setPosted(boolean posted) {
        this.posted = posted;
    }

    public Date getPostedAt() {
        return postedAt;
    }

    public void setPostedAt(Date postedAt) {
        this.postedAt = postedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Get credit payment amount paid in cash
     *
     * @return Double
     */
    public double getCashCreditPaymentAmount() {
        // A null or empty extra skips parsing and yields 0, as does valid JSON without the key.
        if (extra != null && extra.length() > 0) {
            JsonParser parser = new JsonParser();
            // There is no try/catch here, so a parse error or a cast failure on non-object JSON
            // reaches the caller.
            JsonObject objExtra = (JsonObject) parser.parse(extra);
            if (objExtra.has("credit_payment_amount")) {
                return objExtra.get("credit_payment_amount").getAsDouble();
            }
        }

        return 0;
    }

    public RealmList<ShiftBalanceAdditional> getShiftBalanceAdditionals() {
        return shiftBalanceAdditionals;
    }

    public void setShiftBalanceAdditionals(RealmList<ShiftBalanceAdditional> shiftBalanceAdditionals) {
        this.shiftBalanceAdditionals = shiftBalanceAdditionals;
    }

    public RealmList<InExTrans> getInExTransactions() {
        return inExTransactions;
    }

    public void setInExTransactions(RealmList<InExTrans> inExTransactions) {
        this.inExTransactions = inExTransactions;
    }

    public void calculateCashExpectedAmount() {
        // Worked example: begin 100 + sales 500 − refund 20 − void 10 + pay-in 50 − pay-out 30 =
        // 590. This method does not refresh the totals, so call calculateTotalAmount afterwards
        // when needed.
        cashExpectedAmount = cashBeginAmount + cashSalesAmount - cashRefundAmount - cashVoidAmount + cashPayInAmount - cashPayOutAmount;
    }

    public void calculateAdditionalExpectedAmount(double creditPaymentAmount) {
        // Resetting first keeps repeated calls from adding the same lines twice.
        additionalExpectedAmount = 0;
        if (shiftBalanceAdditionals != null) {
            for (ShiftBalanceAdditional shiftBalanceAdditional : shiftBalanceAdditionals) {
                additionalExpectedAmount += shiftBalanceAdditional.getExpectedAmount();
            }
        }

        // Worked example: additionals of 200 and 150 sum to 350, and a credit payment of 50 leaves
        // 300. The totals are then refreshed, using whatever cash expected amount is stored at
        // that moment.
        additionalExpectedAmount = additionalExpectedAmount - creditPaymentAmount;
        calculateTotalAmount();
    }

    public void calculateCashPayInAmount() {
        // Reset before summing so that a recalculation replaces the old value instead of adding to
        // it.
        cashPayInAmount = 0;
        if (inExTransactions != null) {
            for (InExTrans inExTrans : inExTransactions) {
                // Only type "I" entries not marked deleted count. The equals call runs on the
                // returned type, so a null type throws NullPointerException.
                if (inExTrans.getTransTypeType().equals("I") && !inExTrans.isDeleted()) {
                    cashPayInAmount += inExTrans.getAmount();
                }
            }
        }

        // Cash expected must be refreshed before the totals, because calculateTotalAmount reads
        // the stored cashExpectedAmount.
        calculateCashExpectedAmount();
        calculateTotalAmount();
    }

    public void calculateCashPayOutAmount() {
        // Same reset-and-sum pattern as the pay-in calculation, but it selects type "E" entries.
        cashPayOutAmount = 0;
        if (inExTransactions != null) {
            for (InExTrans inExTrans : inExTransactions) {
                if (inExTrans.getTransTypeType().equals("E") && !inExTrans.isDeleted()) {
                    cashPayOutAmount += inExTrans.getAmount();
                }
            }
        }

        // The pay-out change reaches totalExpectedAmount and totalDifferenceAmount only through
        // these two calls, made in this order.
        calculateCashExpectedAmount();
        calculateTotalAmount();
    }

    public void calculateTotalAmount() {
        // Uses the stored parts as they stand, e.g. cash 590 + additional 300 = 890 expected; an
        // actual of 900 then gives a difference of 10.
        totalExpectedAmount = cashExpectedAmount + additionalExpectedAmount;
        totalDifferenceAmount = totalActualAmount - totalExpectedAmount;
    }

    /**
     * Get Shift Balance Extra String in JSON Format
     *
     * @param shiftBalance ShiftBalance
     * @return JsonObject
     */
    public static JsonObject getJsonExtraShiftBalance(ShiftBalance shiftBalance) {
        // Starts from an empty object, so callers get a non-null JsonObject even when extra is
        // null or empty.
        JsonObject objExtra = new JsonObject();
        if (shiftBalance.getExtra() != null && shiftBalance.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                // Any exception, including a cast failure on JSON that is not an object, is
                // swallowed, and the empty object is returned instead.
                objExtra = (JsonObject) parser.parse(shiftBalance.getExtra());
            } catch(Exception ex) {
                // Do Nothing
            }
        }

        return objExtra;
    }

}
