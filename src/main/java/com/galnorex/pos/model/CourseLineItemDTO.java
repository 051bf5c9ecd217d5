/*
 * Gson-mapped link between a numeric id and an order item plus its product, as built by
 * CourseLineDTO.addItem. It has getters only, so values come from the constructor or from JSON.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class CourseLineItemDTO {

    @SerializedName("id")
    private int id;
    @SerializedName("order_item_id")
    private String orderItemId;
    @SerializedName("order_item_product_id")
    private String orderItemProductId;

    public CourseLineItemDTO() {

    }

    public CourseLineItemDTO(int id, String orderItemId, String orderItemProductId) {
        this.id = id;
        this.orderItemId = orderItemId;
        this.orderItemProductId = orderItemProductId;
    }

    public int getId() {
        return id;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getOrderItemProductId() {
        return orderItemProductId;
    }
}
