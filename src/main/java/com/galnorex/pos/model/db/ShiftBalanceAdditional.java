/*
 * A Realm row, filled from JSON by Gson, holding one payment mode's money totals: sales, refund,
 * void, expected, actual and difference amounts, plus a JSON text field. Nothing here computes one
 * amount from another; each setter stores its value as given. differenceAmount has no setter, so
 * it changes only through deserialization or Realm. The no-argument constructor gives new rows a
 * random id and defaults that Gson keeps for keys missing from the JSON.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

import org.joda.time.DateTime;

public class ShiftBalanceAdditional extends RealmObject {

    /**
     * There is no setId, so a row keeps the constructor's UUID unless JSON supplies an id.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("db_id")
    private long dbId;

    @Index
    @SerializedName("store_id")
    private long storeId;

    /**
     * The name is a stored copy next to the id; nothing in this class looks it up from the id.
     */
    @SerializedName("payment_mode_id")
    private long paymentModeId;

    @SerializedName("payment_mode_name")
    private String paymentModeName;

    /**
     * All amounts are doubles, so sums such as 0.1 + 0.2 give 0.30000000000000004; round or
     * compare with a tolerance before showing or matching them.
     */
    @SerializedName("sales_amount")
    private double salesAmount;

    @SerializedName("refund_amount")
    private double refundAmount;

    @SerializedName("void_amount")
    private double voidAmount;

    @SerializedName("expected_amount")
    private double expectedAmount;

    @SerializedName("actual_amount")
    private double actualAmount;

    @SerializedName("difference_amount")
    private double differenceAmount;

    @SerializedName("deleted")
    private boolean deleted;

    /**
     * This class has no parser for extra; callers handle the JSON text themselves.
     */
    @SerializedName("extra")
    private String extra;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    /**
     * A new row gets a random id; a JSON or caller-supplied id replaces it. Text fields start as
     * "" and unset dates as 1970-01-01 local midnight, so the serializers never format a null
     * date.
     */
    public ShiftBalanceAdditional() {
        this.id = UUID.randomUUID().toString();
        this.paymentModeName = "";
        this.extra = "";
        this.createdAt = new Date();
        // Built in the device's default zone, so in UTC+7 this is 1969-12-31T17:00Z.
        this.updatedAt = new DateTime(1970, 1, 1, 0, 0, 0).toDate();
    }

    public String getId() {
        return id;
    }

    public long getDbId() {
        return dbId;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public long getPaymentModeId() {
        return paymentModeId;
    }

    public void setPaymentModeId(long paymentModeId) {
        this.paymentModeId = paymentModeId;
    }

    public String getPaymentModeName() {
        return paymentModeName;
    }

    public void setPaymentModeName(String paymentModeName) {
        this.paymentModeName = paymentModeName;
    }

    public double getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(double salesAmount) {
        this.salesAmount = salesAmount;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public double getVoidAmount() {
        return voidAmount;
    }

    public void setVoidAmount(double voidAmount) {
        this.voidAmount = voidAmount;
    }

    public double getExpectedAmount() {
        return expectedAmount;
    }

    public void setExpectedAmount(double expectedAmount) {
        this.expectedAmount = expectedAmount;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public double getDifferenceAmount() {
        return differenceAmount;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * There is a setter for createdAt but none for updatedAt, which stays at the 1970 default
     * unless JSON or Realm sets it.
     */
    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }
}
