/*
 * Extra transaction log data that Gson maps to and from JSON keys prefixed with object_: a sales
 * order item id, a second id under a _resto key, and an action time. All three are Strings, so the
 * time is kept as text with no parsing or format check here.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class TransLogExtra {
    @SerializedName("object_sales_order_item_id")
    private String objectSalesOrderItemId;
    /**
     * Stored separately from objectSalesOrderItemId; setting one never changes the other.
     */
    @SerializedName("object_sales_order_item_id_resto")
    private String objectSalesOrderItemIdResto;
    @SerializedName("object_action_time")
    private String objectActionTime;

    public String getObjectSalesOrderItemId() {
        return objectSalesOrderItemId;
    }

    public void setObjectSalesOrderItemId(String objectSalesOrderItemId) {
        this.objectSalesOrderItemId = objectSalesOrderItemId;
    }

    public String getObjectSalesOrderItemIdResto() {
        return objectSalesOrderItemIdResto;
    }

    public void setObjectSalesOrderItemIdResto(String objectSalesOrderItemIdResto) {
        this.objectSalesOrderItemIdResto = objectSalesOrderItemIdResto;
    }

    public String getObjectActionTime() {
        return objectActionTime;
    }

    public void setObjectActionTime(String objectActionTime) {
        this.objectActionTime = objectActionTime;
    }
}
