/*
 * Gson model of one brand entry in a promotion's buy list, holding the brand id and a quantity.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class DiscountPromoBuyBrand {

    @SerializedName("brand_id")
    long brandId;
    @SerializedName("qty")
    double qty;

    public long getBrandId() {
        return brandId;
    }

    public double getQty() {
        return qty;
    }
}
