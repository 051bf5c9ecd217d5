/*
 * Gson model for a sales-order update on the shipper side, with ids and status strings for a sales
 * order and for a self order. Every field carries @Expose and an explicit JSON key, so the Java
 * names can change freely while the keys must stay as written.
 */
package com.galnorex.pos.model.socket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShipperSales {
    /**
     * Kept as a raw string: Gson stores whatever string the payload carries and does not parse it
     * further, and a JSON object in this slot would fail to parse into a String.
     */
    @Expose
    @SerializedName("extra")
    private String extra;
    /**
     * Primitive long that stays 0 when absent, while selfOrderId is a String and stays null when
     * absent.
     */
    @Expose
    @SerializedName("sales_order_id")
    private long salesOrderId;
    @Expose
    @SerializedName("sales_order_status")
    private String salesOrderStatus;
    @Expose
    @SerializedName("fsales_order_status")
    private String fsalesOrderStatus;

    @Expose
    @SerializedName("self_order_id")
    private String selfOrderId;
    @Expose
    @SerializedName("self_order_status")
    private String selfOrderStatus;
    @Expose
    @SerializedName("fself_order_status")
    private String fselfOrderStatus;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public String getSalesOrderStatus() {
        return salesOrderStatus;
    }

    public void setSalesOrderStatus(String salesOrderStatus) {
        this.salesOrderStatus = salesOrderStatus;
    }

    public String getFsalesOrderStatus() {
        return fsalesOrderStatus;
    }

    public void setFsalesOrderStatus(String fsalesOrderStatus) {
        this.fsalesOrderStatus = fsalesOrderStatus;
    }

    public String getSelfOrderId() {
        return selfOrderId;
    }

    public void setSelfOrderId(String selfOrderId) {
        this.selfOrderId = selfOrderId;
    }

    public String getSelfOrderStatus() {
        return selfOrderStatus;
    }

    public void setSelfOrderStatus(String selfOrderStatus) {
        this.selfOrderStatus = selfOrderStatus;
    }

    public String getFselfOrderStatus() {
        return fselfOrderStatus;
    }

    public void setFselfOrderStatus(String fselfOrderStatus) {
        this.fselfOrderStatus = fselfOrderStatus;
    }
}
