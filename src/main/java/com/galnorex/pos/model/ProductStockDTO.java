/*
 * Stock line for a product or variant, with item name, quantity, stock quantity and a list of
 * material stock lines read from the materials key.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProductStockDTO {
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
     * Only the five-argument constructor creates this list. On the no-argument path it holds
     * whatever deserialisation supplies, and addMaterial needs it to be non-null.
     */
    @SerializedName("materials")
    List<ProductMaterialStockDTO> materials;

    public ProductStockDTO() {
        // do nothing
    }

    public ProductStockDTO(long product_id,
                           long product_variant_id,
                           String item_name,
                           double qty,
                           double stock_qty) {
        this.product_id = product_id;
        this.product_variant_id = product_variant_id;
        this.item_name = item_name;
        this.qty = qty;
        this.stock_qty = stock_qty;

        // A fresh empty list for each object, so materials added to one record are not shared with
        // another.
        materials = new ArrayList<>();
    }

    public void setQty(double adjustedQty) {
        this.qty = adjustedQty;
    }

    public void addMaterial(ProductMaterialStockDTO productMaterial) {
        materials.add(productMaterial);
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

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<ProductMaterialStockDTO> getMaterials() {
        return materials;
    }
}
