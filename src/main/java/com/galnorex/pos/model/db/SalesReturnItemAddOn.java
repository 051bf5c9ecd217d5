/*
 * Stores one add-on of a sales return line as a Realm object, with each field mapped to a JSON key
 * through Gson's SerializedName. The string id is the primary key. dbId, deleted and the
 * timestamps have getters only. Free-form options are kept as JSON text in extra, which
 * getJsonExtra parses into a fresh object and getExtraQty reads for the per-unit quantity.
 */
package com.galnorex.pos.model.db;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

import org.joda.time.DateTime;

public class SalesReturnItemAddOn extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("db_id")
    private long dbId;

    /**
     * Indexed so that Realm queries filtering add-ons by store can use the index.
     */
    @Index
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

    /**
     * JSON object text, read through getJsonExtra, which treats null, empty or unparsable text as
     * an empty object.
     */
    @SerializedName("extra")
    private String extra;

    @SerializedName("deleted")
    private boolean deleted;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    /**
     * A new row gets a random id; a JSON or caller-supplied id replaces it. Text fields start as
     * "" and unset dates as 1970-01-01 local midnight, so the serializers never format a null
     * date.
     */
    public SalesReturnItemAddOn() {
        this.id = UUID.randomUUID().toString();
        this.name = "";
        this.extra = "";
        // createdAt starts at the moment of construction, while updatedAt below starts at the
        // epoch date.
        this.createdAt = new Date();
        this.updatedAt = new DateTime(1970, 1, 1, 0, 0, 0).toDate();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getDbId() {
        return dbId;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public long getProductAddOnId() {
        return productAddOnId;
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

    public boolean isDeleted() {
        return deleted;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * The add-on quantity per item unit, kept as "qty" in extra; 1 when extra has none.
     */
    public double getExtraQty(SalesReturnItemAddOn salesReturnItemAddOn) {
        // Reads the argument's extra, not this object's own field, so callers pass the add-on to
        // inspect. An extra of {"qty":2.5} gives 2.5, and "" gives 1.
        JsonObject jsonObjExtra = getJsonExtra(salesReturnItemAddOn);
        // A qty key holding JSON null also falls back to 1.
        if (jsonObjExtra.has("qty") && !jsonObjExtra.get("qty").isJsonNull()) {
            return jsonObjExtra.get("qty").getAsDouble();
        }
        return 1;
    }

    /**
     * Returns a new, non-null object, so callers may add keys to it without changing the stored
     * text. A null argument throws.
     */
    public static JsonObject getJsonExtra(SalesReturnItemAddOn salesReturnItemAddOn) {
        JsonObject jsonObjExtra = new JsonObject();
        if (salesReturnItemAddOn.getExtra() != null && salesReturnItemAddOn.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                // Valid JSON that is not an object, such as an array, fails the cast and is
                // swallowed like a syntax error, which leaves the empty object.
                jsonObjExtra = (JsonObject) parser.parse(salesReturnItemAddOn.getExtra());
            } catch (Exception ignore) {}
        }
        return jsonObjExtra;
    }
}
