/*
 * Bundles extra shipping data attached to an order, parsed by Gson from snake_case keys. The
 * shipping_log key nests a ShippingLog, which in turn holds per-carrier objects. The class holds
 * no logic beyond field access, so any meaning derived from these values lives with its callers.
 */
package com.galnorex.pos.model.shipper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelfExtra {
    @SerializedName("shipping_log")
    @Expose
    private ShippingLog shippingLog;
    /**
     * Primitive long, so a missing loaded_by_id reads as 0, and callers cannot tell that apart
     * from a real id of 0.
     */
    @SerializedName("loaded_by_id")
    @Expose
    private long loadedById;
    @SerializedName("loaded_by_name")
    @Expose
    private String loadedByName;
    /**
     * Stored as a double, so fractional amounts are kept, but sums may show binary rounding: for
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    @SerializedName("trans_fee_amount")
    @Expose
    private double transFeeAmount;
    @SerializedName("shipping_courier_name")
    @Expose
    private String shippingCourierName;
    @SerializedName("sales_order_no")
    @Expose
    private String salesOrderNo;
    @SerializedName("shipping_order_id")
    @Expose
    private String shippingOrderId;
    /**
     * Gson binds the key through the field, while the bean accessors are isShipperOrder and
     * setShipperOrder, so bean-based tools see a property named shipperOrder; a missing key reads
     * as false.
     */
    @SerializedName("is_shipper_order")
    @Expose
    private boolean isShipperOrder;
    @SerializedName("shipping_note")
    @Expose
    private String shippingNote;

    public ShippingLog getShippingLog() {
        return shippingLog;
    }

    public void setShippingLog(ShippingLog shippingLog) {
        this.shippingLog = shippingLog;
    }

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

    public double getTransFeeAmount() {
        return transFeeAmount;
    }

    public void setTransFeeAmount(double transFeeAmount) {
        this.transFeeAmount = transFeeAmount;
    }

    public String getShippingCourierName() {
        return shippingCourierName;
    }

    public void setShippingCourierName(String shippingCourierName) {
        this.shippingCourierName = shippingCourierName;
    }

    public String getSalesOrderNo() {
        return salesOrderNo;
    }

    public void setSalesOrderNo(String salesOrderNo) {
        this.salesOrderNo = salesOrderNo;
    }

    public String getShippingOrderId() {
        return shippingOrderId;
    }

    public void setShippingOrderId(String shippingOrderId) {
        this.shippingOrderId = shippingOrderId;
    }

    public boolean isShipperOrder() {
        return isShipperOrder;
    }

    public void setShipperOrder(boolean shipperOrder) {
        isShipperOrder = shipperOrder;
    }

    public String getShippingNote() {
        return shippingNote;
    }

    public void setShippingNote(String shippingNote) {
        this.shippingNote = shippingNote;
    }
}
