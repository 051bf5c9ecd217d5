/*
 * Holds one combo slot parsed by Gson; it is not a Realm object, so instances live only in memory.
 * Each slot names a product, variant and group with display names, a photo URL, a quantity and an
 * extra price. It may hold other ProductComboItem objects as replacements, so the type can nest to
 * any depth.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One slot of a product combo, from the JSON list in ProductCombo.items (not stored in Realm).
 */
public class ProductComboItem {
    @SerializedName("product_id")
    private long productId;

    @SerializedName("product_variant_id")
    private long productVariantId;

    @SerializedName("product_group_id")
    private long productGroupId;

    @SerializedName("product_name")
    private String productName;

    @SerializedName("product_variant_name")
    private String productVariantName;

    @SerializedName("photo_url")
    private String photoUrl;

    /**
     * A double, so fractional quantities parse without loss.
     */
    @SerializedName("qty")
    private double qty;

    /**
     * When the JSON omits it, it stays 0.0, the Java default for double.
     */
    @SerializedName("additional_price")
    private double additionalPrice;

    /**
     * The items that may replace this one in its combo slot. Starts empty, so a slot without
     * replacements reads as an empty list.
     */
    @SerializedName("replacements")
    private List<ProductComboItem> replacements = new ArrayList<>();

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getProductVariantId() {
        return productVariantId;
    }

    public void setProductVariantId(long productVariantId) {
        this.productVariantId = productVariantId;
    }

    public long getProductGroupId() {
        return productGroupId;
    }

    public void setProductGroupId(long productGroupId) {
        this.productGroupId = productGroupId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductVariantName() {
        return productVariantName;
    }

    public void setProductVariantName(String productVariantName) {
        this.productVariantName = productVariantName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getAdditionalPrice() {
        return additionalPrice;
    }

    public void setAdditionalPrice(double additionalPrice) {
        this.additionalPrice = additionalPrice;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds or removes entries changes this
     * slot. If the JSON has an explicit null for replacements, Gson sets the field to null and
     * overwrites the initial empty list.
     */
    public List<ProductComboItem> getReplacements() {
        return replacements;
    }
}
