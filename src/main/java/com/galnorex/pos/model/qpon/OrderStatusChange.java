/*
 * Pairs an order id with its update time under the JSON keys self_order_id and updated_at; how the
 * Date is read from JSON depends on the Gson date format the caller configures.
 */
package com.galnorex.pos.model.qpon;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class OrderStatusChange {
    @SerializedName("self_order_id")
    String selfOrderId;

    @SerializedName("updated_at")
    Date updatedAt;

    public OrderStatusChange(String selfOrderId, Date updatedAt) {
        this.selfOrderId = selfOrderId;
        this.updatedAt = updatedAt;
    }

    public String getSelfOrderId() {
        return selfOrderId;
    }

    public void setSelfOrderId(String selfOrderId) {
        this.selfOrderId = selfOrderId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
