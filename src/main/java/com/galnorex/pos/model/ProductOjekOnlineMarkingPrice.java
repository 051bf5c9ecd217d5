/*
 * Read-only JSON model that ties an ojek online id to a product, variant or combo, along with a
 * marking rate and a marking price.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class ProductOjekOnlineMarkingPrice {
    /**
     * Ids absent from the JSON stay 0, so a record can name only some of product, variant and
     * combo.
     */
    @SerializedName("ojek_online_id")
    long ojekOnlineId;

    @SerializedName("product_id")
    long productId;

    @SerializedName("product_variant_id")
    long productVariantId;

    @SerializedName("product_combo_id")
    long productComboId;

    @SerializedName("marking_rate")
    double markingRate;

    @SerializedName("marking_price")
    double markingPrice;

    public long getOjekOnlineId() {
        return ojekOnlineId;
    }

    public long getProductId() {
        return productId;
    }

    public long getProductVariantId() {
        return productVariantId;
    }

    public long getProductComboId() {
        return productComboId;
    }

    public double getMarkingPrice() {
        return markingPrice;
    }

    public double getMarkingRate() {
        return markingRate;
    }
}
