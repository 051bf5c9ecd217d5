/*
 * Stores a store's payment modes in Realm and maps them from JSON with Gson: payment type, display
 * name, extra charge rate, display order, active flag and raw extra text. Rows arrive keyed by a
 * numeric id, and setId, setName, setPaymentTypeId and setExtraChargeRate let code build or adjust
 * one by hand.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class PaymentMode extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private long id;

    @Index
    @SerializedName("store_id")
    private long storeId;

    @SerializedName("payment_type_id")
    private String paymentTypeId;

    @SerializedName("name")
    private String name;

    /**
     * Stored as a plain double with no range check; this class does not fix whether it is a
     * fraction or a percent.
     */
    @SerializedName("extra_charge_rate")
    private double extraChargeRate;

    @SerializedName("view_order")
    private int viewOrder;

    @SerializedName("active")
    private boolean active;

    /**
     * Raw text as received; unlike getJsonExtra in the order item classes, nothing here parses it.
     */
    @SerializedName("extra")
    private String extra;

    /**
     * Text fields start as "" so values missing from the JSON read as empty, not null.
     */
    public PaymentMode() {
        this.paymentTypeId = "";
        this.name = "";
        this.extra = "";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExtraChargeRate(double extraChargeRate) {
        this.extraChargeRate = extraChargeRate;
    }

    public String getExtra() {
        return extra;
    }
}
