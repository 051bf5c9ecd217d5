/*
 * Gson model for a shipper-related socket payload: who loaded the shipment, a courier name, a fee,
 * a nested ShippingLog and a sales order number. Every field is marked @Expose, so it is read and
 * written even by a Gson instance that excludes unannotated fields. Each @SerializedName key sets
 * the JSON name, so the field shippingAll reads and writes the key "shipping_ll".
 */
package com.galnorex.pos.model.socket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galnorex.pos.model.shipper.ShippingLog;

public class ShipperExtra {
    /**
     * Primitive long, so a payload without loaded_by_id leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("loaded_by_id")
    private long loadedById;
    @Expose
    @SerializedName("loaded_by_name")
    private String loadedByName;
    @Expose
    @SerializedName("shipping_ll")
    private String shippingAll;
    /**
     * Boxed Double, so a missing or null trans_fee_amount stays null, and unboxing the getter's
     * result would then throw.
     */
    @Expose
    @SerializedName("trans_fee_amount")
    private Double transFeeAmount;
    @Expose
    @SerializedName("shipping_courier_name")
    private String shippingCourierName;
    @Expose
    @SerializedName("shipping_log")
    private ShippingLog shippingLog;
    @Expose
    @SerializedName("sales_order_no")
    private String salesOrderNo;

    public long getLoadedById() {
        return loadedById;
    }

    public void setLoadedById(long loadedById) {
        this.loadedById = loadedById;
    }

    public String getLoadedByName() {
        return loadedByName;
    }

    public void setLoadedByName(String loadedByName) {
        this.loadedByName = loadedByName;
    }

    public String getShippingAll() {
        return shippingAll;
    }

    public void setShippingAll(String shippingAll) {
        this.shippingAll = shippingAll;
    }

    public Double getTransFeeAmount() {
        return transFeeAmount;
    }

    public void setTransFeeAmount(Double transFeeAmount) {
        this.transFeeAmount = transFeeAmount;
    }

    public String getShippingCourierName() {
        return shippingCourierName;
    }

    public void setShippingCourierName(String shippingCourierName) {
        this.shippingCourierName = shippingCourierName;
    }

    public ShippingLog getShippingLog() {
        return shippingLog;
    }

    public void setShippingLog(ShippingLog shippingLog) {
        this.shippingLog = shippingLog;
    }

    public String getSalesOrderNo() {
        return salesOrderNo;
    }

    public void setSalesOrderNo(String salesOrderNo) {
        this.salesOrderNo = salesOrderNo;
    }
}
