/*
 * Gson model of one free product in a promotion, identified by product and variant ids, with a
 * double quantity. It has getters only, so values come from JSON.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class DiscountPromoFreeProduct {

    @SerializedName("product_id")
    long productId;
    @SerializedName("variant_id")
    long variantId;
    @SerializedName("qty")
    double qty;

    public long getProductId() {
        return productId;
    }

    public long getVariantId() {
        return variantId;
    }

    public double getQty() {
        return qty;
    }
}
