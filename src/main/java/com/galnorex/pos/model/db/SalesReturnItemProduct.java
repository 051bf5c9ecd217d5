/*
 * A Realm row, also read from and written to JSON by Gson, for one product line of a sales return:
 * product, variant and group ids, names, photo, serial number, quantity and a JSON text field.
 * getAdditionalPrice reads one key out of that text through the private getJsonExtra parser, which
 * turns bad or empty text into an empty object so the lookup never meets null. Gson uses the
 * no-argument constructor when one exists, so keys missing from the JSON keep the constructor's
 * defaults.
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

public class SalesReturnItemProduct extends RealmObject {

    /**
     * Realm keeps one row per id, so saving a second object with the same id either clashes with
     * or replaces the first, depending on the Realm call used.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    /**
     * No setter here; only Gson (from db_id) or Realm fill it, and it stays 0 when the key is
     * absent.
     */
    @SerializedName("db_id")
    private long dbId;

    /**
     * Realm indexes this field, which speeds equality queries by store at some cost on writes.
     */
    @Index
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
     * A double, so fractional quantities such as 0.5 fit.
     */
    @SerializedName("qty")
    private double qty;

    /**
     * Held as JSON text, not as an object; read it through getJsonExtra.
     */
    @SerializedName("extra")
    private String extra;

    /**
     * No setter here, so only deserialization or Realm changes it.
     */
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
    public SalesReturnItemProduct() {
        // A random UUID gives a device-made row a unique key with no server round trip.
        this.id = UUID.randomUUID().toString();
        this.itemName = "";
        this.itemVariantName = "";
        this.itemPhotoUrl = "";
        this.serialNo = "";
        this.extra = "";
        // createdAt takes the moment of construction.
        this.createdAt = new Date();
        // Joda builds this in the device's default zone, so the instant shifts with it: in UTC+7
        // it is 1969-12-31T17:00Z, epoch millis -25200000.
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

    public String getItemPhotoUrl() {
        return itemPhotoUrl;
    }

    public void setItemPhotoUrl(String itemPhotoUrl) {
        this.itemPhotoUrl = itemPhotoUrl;
    }

    public String getSerialNo() {
        return serialNo;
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
     * The extra charge of a combo component, kept as "additional_price" in extra; 0 when extra
     * has none.
     */
    public double getAdditionalPrice(SalesReturnItemProduct salesReturnItemProduct) {
        // Reads the passed row, not this one, so a.getAdditionalPrice(b) returns b's value.
        JsonObject jsonObjExtra = getJsonExtra(salesReturnItemProduct);
        // The null check makes {"additional_price": null} give 0 instead of throwing; extra
        // {"additional_price": 2500} gives 2500.0 and "" gives 0.
        if (jsonObjExtra.has("additional_price") && !jsonObjExtra.get("additional_price").isJsonNull()) {
            // getAsDouble also takes a numeric string such as "2500"; text that is not a number
            // throws, and nothing here catches it.
            return jsonObjExtra.get("additional_price").getAsDouble();
        }
        return 0;
    }

    /**
     * Never returns null. A null, empty, unparsable or non-object extra yields a new empty object.
     * Changes to the result are not kept until they are written back with setExtra.
     */
    private static JsonObject getJsonExtra(SalesReturnItemProduct salesReturnItemProduct) {
        JsonObject jsonObjExtra = new JsonObject();
        if (salesReturnItemProduct.getExtra() != null && salesReturnItemProduct.getExtra().length() > 0) {
            JsonParser parser = new JsonParser();
            try {
                // Each call parses anew, so two calls return separate objects.
                jsonObjExtra = (JsonObject) parser.parse(salesReturnItemProduct.getExtra());
            } catch (Exception ignore) {}
        }
        return jsonObjExtra;
    }
}
