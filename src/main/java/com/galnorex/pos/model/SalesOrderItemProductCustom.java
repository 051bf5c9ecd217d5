/*
 * Holds one combo component of an order line as plain fields that Gson maps through the snake_case
 * names, with the component's own quantity and a free-form extra JSON string. getAdditionalPrice
 * reads a surcharge out of that string through the private getJsonExtra. That helper yields an
 * empty object for any missing or unparsable extra, so the method falls back to 0.
 */
package com.galnorex.pos.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A plain (non-Realm) copy of a SalesOrderItemProduct (a combo component), made for printing.
 */
public class SalesOrderItemProductCustom {
    @SerializedName("id")
    private String id;

    @SerializedName("db_id")
    private long dbId;

    @SerializedName("store_id")
    private long storeId;

    @SerializedName("product_id")
    private long productId;

    @SerializedName("product_variant_id")
    private long productVariantId;

    @SerializedName("product_group_id")
    private long productGroupId;

    @SerializedName("item_name")
    private String itemName;

    @SerializedName("item_variant_name")
    private String itemVariantName;

    @SerializedName("item_photo_url")
    private String itemPhotoUrl;

    @SerializedName("serial_no")
    private String serialNo;

    /**
     * The component's quantity as stored; nothing here multiplies it by the parent line's qty.
     */
    @SerializedName("qty")
    private double qty;

    @SerializedName("extra")
    private String extra;

    @SerializedName("deleted")
    private boolean deleted;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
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

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemVariantName() {
        return itemVariantName;
    }

    public void setItemVariantName(String itemVariantName) {
        this.itemVariantName = itemVariantName;
    }

    public void setItemPhotoUrl(String itemPhotoUrl) {
        this.itemPhotoUrl = itemPhotoUrl;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * The extra charge of the given component, kept as "additional_price" in its extra; 0 when
     * extra has none.
     */
    public double getAdditionalPrice(SalesOrderItemProductCustom salesOrderItemProductCustom) {
        // Reads the argument's extra rather than this object's. Example: {"additional_price":1.5}
        // gives 1.5, while "" or {"additional_price":null} gives 0.
        JsonObject jsonObjExtra = getJsonExtra(salesOrderItemProductCustom.getExtra());
        if (jsonObjExtra.has("additional_price") && !jsonObjExtra.get("additional_price").isJsonNull()) {
            // A value that is not a number throws here; no catch around this read sends it back to
            // 0.
            return jsonObjExtra.get("additional_price").getAsDouble();
        }
        return 0;
    }

    private static JsonObject getJsonExtra(String extra) {
        // Starting empty lets every failure path return an object with no keys, never null.
        JsonObject jsonObjExtra = new JsonObject();
        if (extra != null && extra.length() > 0) {
            try {
                // A JSON array or bare value parses but fails the cast, and the resulting
                // ClassCastException is swallowed like a syntax error.
                jsonObjExtra = (JsonObject) new JsonParser().parse(extra);
            } catch (Exception ignore) {}
        }
        return jsonObjExtra;
    }
}
