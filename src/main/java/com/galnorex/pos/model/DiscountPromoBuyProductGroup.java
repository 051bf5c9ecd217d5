/*
 * Gson model of one product group entry in a promotion's buy list, holding the group id and a
 * quantity.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class DiscountPromoBuyProductGroup {

    @SerializedName("product_group_id")
    long productGroupId;
    @SerializedName("qty")
    double qty;

    public long getProductGroupId() {
        return productGroupId;
    }

    public double getQty() {
        return qty;
    }
}
