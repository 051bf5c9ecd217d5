/*
 * Stores the header of a sales return in Realm and maps it with Gson: store, station and cashier;
 * the order and customer it refers to; currency and exchange rate; additional, subtotal and total
 * amounts; refunded points, notes, status and posting state. Its lines sit in returnItems, a
 * RealmList of SalesReturnItem that serializes as return_items. The constructor fills every text
 * and date field except currencyId and currencySymbol, and the getters and setters pass values in
 * and out with no computation.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class SalesReturn extends RealmObject {

    /**
     * The constructor sets a random UUID unless JSON or setId replaces it. It is kept apart from
     * dbId, the numeric id from the JSON, which setDbId can write later.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("db_id")
    private long dbId;

    @Index
    @SerializedName("store_id")
    private long storeId;

    @SerializedName("station")
    private String station;

    /**
     * returnNo names this return and orderNo the order it refers to; both are plain text with no
     * format check.
     */
    @SerializedName("return_no")
    private String returnNo;

    @SerializedName("order_no")
    private String orderNo;

    @SerializedName("return_date")
    private Date returnDate;

    @SerializedName("return_time")
    private Date returnTime;

    /**
     * Cashier and customer details are copied ids and names, not Realm links, so each pair is set
     * separately, and setting one half leaves the other unchanged.
     */
    @SerializedName("cashier_id")
    private long cashierId;

    @SerializedName("cashier_name")
    private String cashierName;

    @SerializedName("customer_type_id")
    private long customerTypeId;

    @SerializedName("customer_type_name")
    private String customerTypeName;

    @SerializedName("customer_id")
    private long customerId;

    @SerializedName("customer_name")
    private String customerName;

    @SerializedName("customer_code")
    private String customerCode;

    /**
     * Unlike the other text fields, currencyId and currencySymbol get no constructor default, so
     * they are null until JSON or a setter fills them.
     */
    @SerializedName("currency_id")
    private String currencyId;

    @SerializedName("currency_symbol")
    private String currencySymbol;

    /**
     * Has no constructor default, so it is 0.0 until JSON or setExchangeRate sets it.
     */
    @SerializedName("exchange_rate")
    private double exchangeRate;

    @SerializedName("additional_description")
    private String additionalDescription;

    /**
     * The amounts are stored as given; nothing here checks that totalAmount agrees with
     * subtotalAmount and additionalAmount.
     */
    @SerializedName("additional_amount")
    private double additionalAmount;

    @SerializedName("subtotal_amount")
    private double subtotalAmount;

    @SerializedName("total_amount")
    private double totalAmount;

    @SerializedName("refunded_points")
    private double refundedPoints;

    @SerializedName("notes")
    private String notes;

    /**
     * Raw text; unlike the order item classes, SalesReturn has no helper that parses it.
     */
    @SerializedName("extra")
    private String extra;

    /**
     * Free text; no set of allowed values is enforced here.
     */
    @SerializedName("status")
    private String status;

    /**
     * posted, postedAt and postedFailed hold the posting state, and postedAt keeps its placeholder
     * until setPostedAt writes a time.
     */
    @SerializedName("posted")
    private boolean posted;

    @SerializedName("posted_at")
    private Date postedAt;

    @SerializedName("posted_failed")
    private boolean postedFailed;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    /**
     * Has no default, so it is null on an unmanaged instance until setReturnItems or JSON supplies
     * a list; on a managed object Realm provides the list.
     */
    @SerializedName("return_items")
    private RealmList<SalesReturnItem> returnItems;

    /**
     * A new row gets a random id; a JSON or caller-supplied id replaces it. Text fields start as
     * "" and unset dates as 1970-01-01 local midnight, so the serializers never format a null
     * date.
     */
    public SalesReturn() {
        this.id = UUID.randomUUID().toString();
        this.station = "";
        this.returnNo = "";
        this.orderNo = "";
        // returnDate is today's local midnight; returnTime keeps the full current instant.
        this.returnDate = new LocalDate().toDate();
        this.returnTime = new Date();
        this.cashierName = "";
        this.customerTypeName = "";
        this.customerName = "";
        this.customerCode = "";
        this.additionalDescription = "";
        this.notes = "";
        this.extra = "";
        this.status = "";
        // postedAt gets the same placeholder as updatedAt, so an unposted return still has a date
        // to serialize.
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

    public String getReturnNo() {
        return returnNo;
    }

    public void setReturnNo(String returnNo) {
        this.returnNo = returnNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Date getReturnDate() {
        return returnDate;
    }

    /**
     * Stores whatever Date it is given; a full timestamp is kept as is, not cut to midnight as the
     * constructor's value is.
     */
    public void setReturnDate(Date returnDate) {
        this.returnDate = returnDate;
    }

    public Date getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(Date returnTime) {
        this.returnTime = returnTime;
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

    public long getCustomerTypeId() {
        return customerTypeId;
    }

    public void setCustomerTypeId(long customerTypeId) {
        this.customerTypeId = customerTypeId;
    }

    public String getCustomerTypeName() {
        return customerTypeName;
    }

    public void setCustomerTypeName(String customerTypeName) {
        this.customerTypeName = customerTypeName;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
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

    public double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getAdditionalDescription() {
        return additionalDescription;
    }

    public void setAdditionalDescription(String additionalDescription) {
        this.additionalDescription = additionalDescription;
    }

    public double getAdditionalAmount() {
        return additionalAmount;
    }

    public void setAdditionalAmount(double additionalAmount) {
        this.additionalAmount = additionalAmount;
    }

    public double getSubtotalAmount() {
        return subtotalAmount;
    }

    public void setSubtotalAmount(double subtotalAmount) {
        this.subtotalAmount = subtotalAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getRefundedPoints() {
        return refundedPoints;
    }

    public void setRefundedPoints(double refundedPoints) {
        this.refundedPoints = refundedPoints;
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

    /**
     * Setting posted does not touch postedAt or postedFailed; each has its own setter.
     */
    public void setPosted(boolean posted) {
        this.posted = posted;
    }

    public Date getPostedAt() {
        return postedAt;
    }

    public void setPostedAt(Date postedAt) {
        this.postedAt = postedAt;
    }

    public void setPostedFailed(boolean postedFailed) {
        this.postedFailed = postedFailed;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * updatedAt changes only through this setter or JSON; other setters do not update it.
     */
    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * On a managed object this is Realm's live list, so adding to it inside a write transaction
     * adds lines to this return.
     */
    public RealmList<SalesReturnItem> getReturnItems() {
        return returnItems;
    }

    /**
     * On a managed object this must run inside a Realm write transaction.
     */
    public void setReturnItems(RealmList<SalesReturnItem> returnItems) {
        this.returnItems = returnItems;
    }
}
