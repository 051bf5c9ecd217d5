/*
 * Carries one order-item add-on as plain fields that Gson maps to the snake_case keys named in
 * each annotation, plus a free-form extra JSON string. getExtraQty reads a quantity out of that
 * string through the private getJsonExtra, which turns a missing or broken extra into an empty
 * object so that the caller falls back to the default of 1.
 */
package com.galnorex.pos.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * A plain (non-Realm) copy of a SalesOrderItemAddOn, made for printing.
 */
public class SalesOrderItemAddOnCustom {
    @SerializedName("id")
    private String id;

    @SerializedName("db_id")
    private long dbId;

    @SerializedName("store_id")
    private long storeId;

    @SerializedName("product_addon_id")
    private long productAddOnId;

    @SerializedName("product_id")
    private long productId;

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private double price;

    @SerializedName("extra")
    private String extra;

    @SerializedName("deleted")
    private boolean deleted;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    public void setId(String id) {
        this.id = id;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public void setProductAddOnId(long productAddOnId) {
        this.productAddOnId = productAddOnId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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
     * The add-on quantity per item unit, kept as "qty" in the given add-on's extra; 1 when extra
     * has none.
     */
    public double getExtraQty(SalesOrderItemAddOnCustom salesOrderItemAddOnCustom) {
        // Reads the argument's extra, not this object's; passing this reads its own. Example:
        // extra {"qty":2} gives 2, while "" or {"qty":null} both give 1.
        JsonObject jsonObjExtra = getJsonExtra(salesOrderItemAddOnCustom.getExtra());
        if (jsonObjExtra.has("qty") && !jsonObjExtra.get("qty").isJsonNull()) {
            // This read has no guard: a qty that is not a number makes getAsDouble throw instead
            // of falling back to 1.
            return jsonObjExtra.get("qty").getAsDouble();
        }
        return 1;
    }

    private static JsonObject getJsonExtra(String extra) {
        // Starting empty means every failure path below still returns a usable object with no
        // keys.
        JsonObject jsonObjExtra = new JsonObject();
        if (extra != null && extra.length() > 0) {
            try {
                // The cast covers only objects. A JSON array or bare value throws
                // ClassCastException, which the catch swallows like a parse error, leaving the
                // empty object.
                jsonObjExtra = (JsonObject) new JsonParser().parse(extra);
            } catch (Exception ignore) {}
        }
        return jsonObjExtra;
    }
}
