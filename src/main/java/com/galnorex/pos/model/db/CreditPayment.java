/*
 * Stores one payment against an order number as a Realm row: its amount, payment mode id and name,
 * reference, cashier and station, with posted and postedAt recording its posting state. Gson maps
 * every field to its snake_case key. The constructor fills in defaults so a fresh row has no null
 * text or date, and the accessors are plain field reads and writes with no checks.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

import org.joda.time.DateTime;

public class CreditPayment extends RealmObject {

    /**
     * The primary key, so each row needs a distinct id; the constructor's random UUID gives one to
     * rows made locally.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    /**
     * Has a getter but no setter, so it is filled only from JSON and otherwise stays 0.
     */
    @SerializedName("db_id")
    private long dbId;

    /**
     * Indexed so that queries filtered by store stay quick as rows grow.
     */
    @Index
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

    @SerializedName("payment_amount")
    private double paymentAmount;

    @SerializedName("notes")
    private String notes;

    /**
     * Free-form JSON text that starts as ""; there is no setter here, so it changes only through
     * JSON.
     */
    @SerializedName("extra")
    private String extra;

    @SerializedName("status")
    private String status;

    /**
     * Starts false, and with postedAt at the epoch default a new row reads as not yet posted.
     */
    @SerializedName("posted")
    private boolean posted;

    @SerializedName("posted_at")
    private Date postedAt;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    /**
     * A new row gets a random id; a JSON or caller-supplied id replaces it. Text fields start as
     * "" and unset dates as 1970-01-01 local midnight, so the serializers never format a null
     * date.
     */
    public CreditPayment() {
        this.id = UUID.randomUUID().toString();
        this.station = "";
        this.orderNo = "";
        this.cashierName = "";
        // The payment and creation times start at construction, unlike postedAt and updatedAt,
        // which stay at the epoch default until set.
        this.paymentDate = new Date();
        this.paymentModeName = "";
        this.paymentRef = "";
        this.notes = "";
        this.extra = "";
        this.status = "";
        // The stored instant depends on the default time zone at construction, so devices in
        // different zones store different instants for this default.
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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public Date getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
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

    public String getPaymentRef() {
        return paymentRef;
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getExtra() {
        return extra;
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

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
