/*
 * Plain Gson data holder for one pricing row tied to a product and variant, with a quantity start,
 * a customer type and a sell price. It does not extend RealmObject, so Realm never stores it, and
 * with no setters its fields are filled only by reflection such as Gson's.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

public class ProductPriceTier {

    @SerializedName("id")
    private long id;

    @SerializedName("product_id")
    private long productId;

    @SerializedName("product_variant_id")
    private long productVariantId;

    /**
     * Returned as the raw integer; unlike the flags in the Realm classes, no boolean conversion
     * happens here.
     */
    @SerializedName("all_customer_type")
    private int allCustomerType;

    @SerializedName("customer_type_id")
    private long customerTypeId;

    @SerializedName("qty_from")
    private double qtyFrom;

    @SerializedName("sell_price")
    private double sellPrice;

    public ProductPriceTier() {
    }

    public int getAllCustomerType() {
        return allCustomerType;
    }

    public long getId() {
        return id;
    }

    public long getCustomerTypeId() {
        return customerTypeId;
    }

    public long getProductId() {
        return productId;
    }

    public long getProductVariantId() {
        return productVariantId;
    }

    public double getQtyFrom() {
        return qtyFrom;
    }

    public double getSellPrice() {
        return sellPrice;
    }
}
