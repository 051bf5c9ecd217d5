/*
 * Stock line for one material: product and variant ids, item name, a quantity and a separate stock
 * quantity. It can be read from JSON or built directly with all five values.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class ProductMaterialStockDTO {
    @SerializedName("product_id")
    private long product_id;

    @SerializedName("product_variant_id")
    private long product_variant_id;

    @SerializedName("item_name")
    private String item_name;

    @SerializedName("qty")
    private double qty;

    @SerializedName("stock_qty")
    private double stock_qty;

    /**
     * Leaves the ids and quantities at 0 and the name null.
     */
    public ProductMaterialStockDTO() {
        // do nothing
    }

    public ProductMaterialStockDTO(long product_id,
                                   long product_variant_id,
                                   String item_name,
                                   double qty,
                                   double stock_qty) {
        this.product_id = product_id;
        this.product_variant_id = product_variant_id;
        this.item_name = item_name;
        this.qty = qty;
        this.stock_qty = stock_qty;
    }

    /**
     * qty is the only value that can change after construction; stock_qty stays as built or
     * deserialised.
     */
    public void setQty(double qty) {
        this.qty = qty;
    }

    public long getProductId() {
        return product_id;
    }

    public long getProductVariantId() {
        return product_variant_id;
    }

    public String getItemName() {
        return item_name;
    }

    public double getQty() {
        return qty;
    }

    public double getStockQty() {
        return stock_qty;
    }
}
