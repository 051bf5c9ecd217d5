package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

/**
 * One add-on of a product, from the JSON list in Product.addOns (not stored in Realm). previewName
 * and salesOrderItemProduct are set on the device.
 */
public class ProductAddOn {
    @SerializedName("id")
    private long id;

    @SerializedName("product_id")
    private long productId;

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private double price;

    private String previewName;

    /**
     * The id of the combo component (SalesOrderItemProduct) the add-on was offered for.
     */
    private String salesOrderItemProduct;

    public ProductAddOn(long id, String salesOrderItemProduct, String previewName) {
        this.id = id;
        this.salesOrderItemProduct = salesOrderItemProduct;
        this.previewName = previewName;
    }

    public long getId() {
        return id;
    }

    public long getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getPreviewName() {
        return previewName;
    }

    public void setPreviewName(String previewName) {
        this.previewName = previewName;
    }

    public String getSalesOrderItemProduct() {
        return salesOrderItemProduct;
    }

    public void setSalesOrderItemProduct(String salesOrderItemProduct) {
        this.salesOrderItemProduct = salesOrderItemProduct;
    }
}
