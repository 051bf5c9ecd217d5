/*
 * Holds one order line as plain fields keyed for Gson by the snake_case names in the annotations,
 * together with its component products and add-ons as nested lists of the other two plain copies.
 * Besides the accessors, three derived getters shape values for output: a percentage from the
 * stored discount rate, notes with a marker removed, and a print quantity that getQtyFreeItemBX
 * pulls from the extra JSON string. The private getJsonExtra parses extra again on every call and
 * never returns null, so the code using the parsed object needs no null check.
 */
package com.galnorex.pos.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * A plain (non-Realm) copy of a SalesOrderItem with its products and add-ons, made for printing
 * away from the Realm thread.
 */
public class SalesOrderItemCustom {
    @SerializedName("id")
    private String id;

    @SerializedName("db_id")
    private long dbId;

    @SerializedName("store_id")
    private long storeId;

    @SerializedName("product_group_id")
    private long productGroupId;

    @SerializedName("product_id")
    private long productId;

    @SerializedName("product_variant_id")
    private long productVariantId;

    @SerializedName("product_combo_id")
    private long productComboId;

    @SerializedName("item_name")
    private String itemName;

    @SerializedName("item_variant_name")
    private String itemVariantName;

    @SerializedName("item_photo_url")
    private String itemPhotoUrl;

    @SerializedName("serial_no")
    private String serialNo;

    @SerializedName("original_price")
    private double originalPrice;

    @SerializedName("price")
    private double price;

    @SerializedName("addon_price")
    private double addOnPrice;

    @SerializedName("weight")
    private double weight;

    @SerializedName("qty")
    private double qty;

    /**
     * This is a fraction, not a percentage; getDiscountPct scales it for display.
     */
    @SerializedName("discount_rate")
    private double discountRate;

    @SerializedName("discount_amount")
    private double discountAmount;

    @SerializedName("amount")
    private double amount;

    @SerializedName("total_weight")
    private double totalWeight;

    @SerializedName("loyalty_points")
    private double loyaltyPoints;

    @SerializedName("total_loyalty_points")
    private double totalLoyaltyPoints;

    @SerializedName("refunded_qty")
    private double refundedQty;

    /**
     * The JSON key is "note" while the field is notes; the key, not the field name, decides what
     * Gson reads and writes.
     */
    @SerializedName("note")
    private String notes;

    /**
     * Free-form JSON text; within this class only getQtyFreeItemBX parses it, through
     * getJsonExtra.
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
     * Both lists stay null until set, since no constructor creates them, so check for null before
     * iterating.
     */
    @SerializedName("order_item_products")
    private List<SalesOrderItemProductCustom> orderItemProducts;

    @SerializedName("order_item_addons")
    private List<SalesOrderItemAddOnCustom> orderItemAddOns;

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

    public long getProductGroupId() {
        return productGroupId;
    }

    public void setProductGroupId(long productGroupId) {
        this.productGroupId = productGroupId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductVariantId(long productVariantId) {
        this.productVariantId = productVariantId;
    }

    public long getProductComboId() {
        return productComboId;
    }

    public void setProductComboId(long productComboId) {
        this.productComboId = productComboId;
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

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setAddOnPrice(double addOnPrice) {
        this.addOnPrice = addOnPrice;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public void setLoyaltyPoints(double loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public void setTotalLoyaltyPoints(double totalLoyaltyPoints) {
        this.totalLoyaltyPoints = totalLoyaltyPoints;
    }

    public void setRefundedQty(double refundedQty) {
        this.refundedQty = refundedQty;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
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

    public List<SalesOrderItemProductCustom> getOrderItemProducts() {
        return orderItemProducts;
    }

    public void setOrderItemProducts(List<SalesOrderItemProductCustom> orderItemProducts) {
        this.orderItemProducts = orderItemProducts;
    }

    public List<SalesOrderItemAddOnCustom> getOrderItemAddOns() {
        return orderItemAddOns;
    }

    public void setOrderItemAddOns(List<SalesOrderItemAddOnCustom> orderItemAddOns) {
        this.orderItemAddOns = orderItemAddOns;
    }

    /**
     * The stored fraction as a percentage, e.g. a rate of 0.15 gives 15.
     */
    public double getDiscountPct() {
        // There is no rounding here: a rate of 0.125 gives 12.5, and formatting is left to the
        // caller.
        return discountRate * 100d;
    }

    /**
     * Notes without the take-away marker. Null notes are returned as null.
     */
    public String getFNotes() {
        if (notes != null) {
            // Removes every occurrence, and only together with its newline: "[TAKE-AWAY]\nNo ice"
            // becomes "No ice", but a marker with no newline after it stays.
            return notes.replace("[TAKE-AWAY]\n", "");
        } else {
            return notes;
        }
    }

    /**
     * The quantity to print for a line of a buy-X-get-free promotion: the "print_qty" of the
     * "free_item_summary" in extra when its flag is 1, otherwise qty.
     */
    public double getQtyFreeItemBX() {
        // Parsed on each call. A null, empty or broken extra gives an empty object, so the branch
        // below is skipped and qty is returned.
        JsonObject json = getJsonExtra(extra);
        // The try catches what the typed reads throw: a flag or print_qty that is JSON null or not
        // a number makes the method fall back to qty.
        try {
            if (json.has("free_item_summary") && json.get("free_item_summary").isJsonObject()) {
                JsonObject summary = json.getAsJsonObject("free_item_summary");
                // Example: with qty 4, a summary with flag 1 and print_qty 3 gives 3; flag 0, or
                // no print_qty, gives 4.
                if (summary.has("flag") && summary.get("flag").getAsInt() == 1 && summary.has("print_qty")) {
                    return summary.get("print_qty").getAsDouble();
                }
            }
        } catch (Exception ignore) {}
        // Reached when extra has no summary, the summary is not an object, the flag is not 1, or a
        // read failed.
        return qty;
    }

    private static JsonObject getJsonExtra(String extra) {
        JsonObject jsonObjExtra = new JsonObject();
        if (extra != null && extra.length() > 0) {
            try {
                // The parsing matches the add-on copy: the cast rejects arrays and bare values,
                // and the catch turns that into the empty object.
                jsonObjExtra = (JsonObject) new JsonParser().parse(extra);
            } catch (Exception ignore) {}
        }
        return jsonObjExtra;
    }
}
