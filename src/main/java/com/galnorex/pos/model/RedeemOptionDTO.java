/*
 * Read-only JSON model of one redeem option: its type and description, the product and variant it
 * concerns, a quantity, a discount rate, amount and cap, and the points redeemed.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class RedeemOptionDTO {
    @SerializedName("id")
    long id;

    /**
     * The JSON key "type" fills redeemType, and further down "redeemed_points" fills redeemPoints,
     * so these field names differ from their keys.
     */
    @SerializedName("type")
    String redeemType;

    @SerializedName("description")
    String description;

    @SerializedName("product_id")
    long productId;

    @SerializedName("product_name")
    String productName;

    @SerializedName("product_variant_id")
    long productVariantId;

    @SerializedName("product_variant_name")
    String productVariantName;

    /**
     * Keys absent from a response leave these numbers at 0. No field has a setter.
     */
    @SerializedName("qty")
    double qty;

    @SerializedName("discount_rate")
    double discountRate;

    @SerializedName("discount_amount")
    double discountAmount;

    @SerializedName("max_discount_amount")
    double maxDiscountAmount;

    @SerializedName("redeemed_points")
    double redeemPoints;

    public long getId() {
        return id;
    }

    public String getRedeemType() {
        return redeemType;
    }

    public String getDescription() {
        return description;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public long getProductVariantId() {
        return productVariantId;
    }

    public String getProductVariantName() {
        return productVariantName;
    }

    public double getQty() {
        return qty;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getMaxDiscountAmount() {
        return maxDiscountAmount;
    }

    public double getRedeemPoints() {
        return redeemPoints;
    }
}
