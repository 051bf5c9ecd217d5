/*
 * One material used by a product: the material's product id, variant id and quantity. These are
 * read from JSON keys prefixed material_ into shorter field names.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class ProductMaterial {
    @SerializedName("material_product_id")
    long productId;

    @SerializedName("material_product_variant_id")
    long productVariantId;

    @SerializedName("qty")
    double qty;

    public long getProductId() {
        return productId;
    }

    public long getProductVariantId() {
        return productVariantId;
    }

    public double getQty() {
        return qty;
    }
}
