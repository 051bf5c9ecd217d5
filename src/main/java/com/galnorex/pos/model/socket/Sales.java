/*
 * Carries two order references with their statuses as parsed by Gson: a numeric sales order id and
 * a string self order id, each with a plain and an f-prefixed status string. The class only stores
 * values; no status is derived from another.
 */
package com.galnorex.pos.model.socket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sales {
    /**
     * Primitive long, so a missing sales_order_id reads as 0, whereas selfOrderId below is a
     * String and reads as null; callers test for absence differently for the two.
     */
    @SerializedName("sales_order_id")
    @Expose
    private long salesOrderId;
    @SerializedName("sales_order_status")
    @Expose
    private String salesOrderStatus;
    @SerializedName("fsales_order_status")
    @Expose
    private String fsalesOrderStatus;
    @SerializedName("self_order_id")
    @Expose
    private String selfOrderId;
    @SerializedName("self_order_status")
    @Expose
    private String selfOrderStatus;
    @SerializedName("fself_order_status")
    @Expose
    private String fselfOrderStatus;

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
