/*
 * Holds a payment's values as plain fields: callers fill it field by field through setters, and
 * only the date, payment mode name and amount can be read back through getters. Each field carries
 * a SerializedName key, so Gson reads and writes it under the snake_case name, such as dbId as
 * db_id and paymentDate as payment_date. No setter checks or converts its input, so nulls and zero
 * values are stored as given.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A plain (non-Realm) copy of a CreditPayment, made for printing.
 */
public class CreditPaymentCustom {
    /**
     * id is a String while dbId is a long; both are kept and neither is derived from the other
     * here.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("db_id")
    private long dbId;

    @SerializedName("store_id")
    private long storeId;

    @SerializedName("station")
    private String station;

    @SerializedName("order_no")
    private String orderNo;

    @SerializedName("cashier_id")
    private long cashierId;

    @SerializedName("cashier_name")
    private String cashierName;

    @SerializedName("payment_date")
    private Date paymentDate;

    @SerializedName("payment_mode_id")
    private long paymentModeId;

    @SerializedName("payment_mode_name")
    private String paymentModeName;

    @SerializedName("payment_ref")
    private String paymentRef;

    /**
     * The amount is a double, so sums of amounts can pick up binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    @SerializedName("payment_amount")
    private double paymentAmount;

    @SerializedName("notes")
    private String notes;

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

    public void setId(String id) {
        this.id = id;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCashierId(long cashierId) {
        this.cashierId = cashierId;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    /**
     * The Date reference is stored, not copied, so later changes to the caller's Date object show
     * up here; the same holds for postedAt, createdAt and updatedAt.
     */
    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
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

    public void setPaymentRef(String paymentRef) {
        this.paymentRef = paymentRef;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPosted(boolean posted) {
        this.posted = posted;
    }

    public void setPostedAt(Date postedAt) {
        this.postedAt = postedAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
