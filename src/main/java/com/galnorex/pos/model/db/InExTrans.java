/*
 * Records one cash movement as a Realm row: an amount in a currency, its type by id, type and
 * name, the cashier and station, separate date and time fields, and flags for shift balance,
 * deletion and posting. Gson maps each field to its snake_case key. The constructor gives new rows
 * a random key and non-null defaults for most text and dates. The static getJsonExtra turns the
 * extra string of any row into a JsonObject.
 */
package com.galnorex.pos.model.db;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

import org.joda.time.DateTime;

public class InExTrans extends RealmObject {

    /**
     * The primary key; because there is no setter, a row's key comes from the constructor's UUID
     * or from JSON.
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
     * cashierId, transNo and transDate carry indexes, which speed queries that filter on them; the
     * other fields have none.
     */
    @Index
    @SerializedName("cashier_id")
    private long cashierId;

    @SerializedName("cashier_name")
    private String cashierName;

    /**
     * Getter only, like transSource: both start as "" and change only through JSON.
     */
    @Index
    @SerializedName("trans_no")
    private String transNo;

    @SerializedName("trans_source")
    private String transSource;

    /**
     * Date and time are kept in two fields, and the constructor sets neither, so both stay null
     * until setTransDate and setTransTime run or JSON supplies them.
     */
    @Index
    @SerializedName("trans_date")
    private Date transDate;

    @SerializedName("trans_time")
    private Date transTime;

    @SerializedName("trans_type_id")
    private long transTypeId;

    @SerializedName("trans_type_type")
    private String transTypeType;

    @SerializedName("trans_type_name")
    private String transTypeName;

    /**
     * currencyId and currencySymbol also get no default, so unlike the other text fields they can
     * be null on a fresh row.
     */
    @SerializedName("currency_id")
    private String currencyId;

    @SerializedName("currency_symbol")
    private String currencySymbol;

    @SerializedName("amount")
    private double amount;

    @SerializedName("notes")
    private String notes;

    @SerializedName("extra")
    private String extra;

    /**
     * This flag and the deleted and posted flags below all start false on a new row.
     */
    @SerializedName("has_shift_balance")
    private boolean hasShiftBalance;

    /**
     * Marks deletion in a field; setting it does not remove the row from Realm.
     */
    @SerializedName("deleted")
    private boolean deleted;

    @SerializedName("posted")
    private boolean posted;

    /**
     * postedAt and updatedAt begin at the epoch default and move only when their setters run;
     * createdAt begins at construction time.
     */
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
    public InExTrans() {
        this.id = UUID.randomUUID().toString();
        this.station = "";
        this.cashierName = "";
        this.transNo = "";
        this.transSource = "";
        this.transTypeType = "";
        this.transTypeName = "";
        this.notes = "";
        this.extra = "";
        this.postedAt = new DateTime(1970, 1, 1, 0, 0, 0).toDate();
        this.createdAt = new Date();
        this.updatedAt = new DateTime(1970, 1, 1, 0, 0, 0).toDate();
    }

    public String getId() {
        return id;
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

    public String getTransNo() {
        return transNo;
    }

    public String getTransSource() {
        return transSource;
    }

    public Date getTransDate() {
        return transDate;
    }

    public void setTransDate(Date transDate) {
        this.transDate = transDate;
    }

    public Date getTransTime() {
        return transTime;
    }

    public void setTransTime(Date transTime) {
        this.transTime = transTime;
    }

    public long getTransTypeId() {
        return transTypeId;
    }

    public void setTransTypeId(long transTypeId) {
        this.transTypeId = transTypeId;
    }

    public String getTransTypeType() {
        return transTypeType;
    }

    public void setTransTypeType(String transTypeType) {
        this.transTypeType = transTypeType;
    }

    public String getTransTypeName() {
        return transTypeName;
    }

    public void setTransTypeName(String transTypeName) {
        this.transTypeName = transTypeName;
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

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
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

    public boolean isHasShiftBalance() {
        return hasShiftBalance;
    }

    public void setHasShiftBalance(boolean hasShiftBalance) {
        this.hasShiftBalance = hasShiftBalance;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isPosted() {
        return posted;
    }

    public void setPosted(boolean posted) {
        this.posted = posted;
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
     * Never returns null. A null, empty, unparsable or non-object extra yields a new empty object.
     * Changes to the result are not kept until they are written back with setExtra.
     */
    public static JsonObject getJsonExtra(InExTrans inExTrans) {
        JsonObject jsonObjExtra = new JsonObject();
        // A null row throws NullPointerException here; only the extra inside it may be null. The
        // length check sends "" straight to the empty result.
        if (inExTrans.getExtra() != null && inExTrans.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                // An array or bare value parses but fails the cast, and the catch treats that
                // ClassCastException like a syntax error, so "[1,2]" also yields an empty object.
                jsonObjExtra = (JsonObject) parser.parse(inExTrans.getExtra());
            } catch (Exception ignore) {}
        }
        // A new object is built on every call, so two calls never share one object to edit.
        return jsonObjExtra;
    }
}
