/*
 * Stores one line of a sales return in Realm and maps it with Gson: the order item it refers to;
 * product, variant, group and combo ids; display names and serial number; the allowed and returned
 * quantities; price, add-on price, discount, amount and loyalty points; and reason and notes. The
 * line's component products and add-ons sit in two RealmLists, returnItemProducts and
 * returnItemAddOns. Every figure is stored as set, with no computation, so callers keep amount,
 * discount and points consistent themselves.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.UUID;

import org.joda.time.DateTime;

public class SalesReturnItem extends RealmObject {

    /**
     * The constructor sets a random UUID unless JSON or setId replaces it; dbId holds the separate
     * numeric id from the JSON and has no setter here.
     */
    @PrimaryKey
    @SerializedName("id")
    private String id;

    @SerializedName("db_id")
    private long dbId;

    @Index
    @SerializedName("store_id")
    private long storeId;

    /**
     * Refers by text id to the order line being returned; it is a copied value, not a Realm link.
     */
    @SerializedName("order_item_id")
    private String orderItemId;

    @SerializedName("product_group_id")
    private long productGroupId;

    /**
     * Product, variant, group and combo ids are copied longs, not Realm links; any left unset stay
     * 0, the long default.
     */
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

    /**
     * Upper bound for qty; it has only a setter, and nothing in this class compares qty against
     * it.
     */
    @SerializedName("max_qty")
    private double maxQty;

    @SerializedName("price")
    private double price;

    /**
     * The add-on price is stored apart from price; this class does not add the two together.
     */
    @SerializedName("addon_price")
    private double addOnPrice;

    @SerializedName("qty")
    private double qty;

    /**
     * discountRate and discountAmount are stored separately and neither is derived from the other,
     * so a caller changing one must update the other.
     */
    @SerializedName("discount_rate")
    private double discountRate;

    @SerializedName("discount_amount")
    private double discountAmount;

    /**
     * Stored as given; no method here computes it from price, addOnPrice, qty or the discount.
     */
    @SerializedName("amount")
    private double amount;

    @SerializedName("loyalty_points")
    private double loyaltyPoints;

    /**
     * Stored separately from loyaltyPoints and not derived from it or from qty.
     */
    @SerializedName("total_loyalty_points")
    private double totalLoyaltyPoints;

    @SerializedName("reason")
    private String reason;

    /**
     * The field notes maps to the JSON key "note", singular, unlike the header's "notes"; renaming
     * either side stops this value from parsing.
     */
    @SerializedName("note")
    private String notes;

    @SerializedName("extra")
    private String extra;

    @SerializedName("deleted")
    private boolean deleted;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updatedAt;

    /**
     * Both lists have no default, so they are null on an unmanaged instance until a setter or JSON
     * supplies them.
     */
    @SerializedName("return_item_products")
    private RealmList<SalesReturnItemProduct> returnItemProducts;

    @SerializedName("return_item_addons")
    private RealmList<SalesReturnItemAddOn> returnItemAddOns;

    /**
     * A new row gets a random id; a JSON or caller-supplied id replaces it. Text fields start as
     * "" and unset dates as 1970-01-01 local midnight, so the serializers never format a null
     * date.
     */
    public SalesReturnItem() {
        this.id = UUID.randomUUID().toString();
        this.orderItemId = "";
        this.itemName = "";
        this.itemVariantName = "";
        this.itemPhotoUrl = "";
        this.serialNo = "";
        this.reason = "";
        this.notes = "";
        this.extra = "";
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

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public long getProductGroupId() {
        return productGroupId;
    }

    public void setProductGroupId(long productGroupId) {
        this.productGroupId = productGroupId;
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

    /**
     * Accepts any value, with no check against qty or zero.
     */
    public void setMaxQty(double maxQty) {
        this.maxQty = maxQty;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getAddOnPrice() {
        return addOnPrice;
    }

    public void setAddOnPrice(double addOnPrice) {
        this.addOnPrice = addOnPrice;
    }

    public double getQty() {
        return qty;
    }

    /**
     * No check against maxQty or for negative values.
     */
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

    public double getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public void setLoyaltyPoints(double loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public double getTotalLoyaltyPoints() {
        return totalLoyaltyPoints;
    }

    public void setTotalLoyaltyPoints(double totalLoyaltyPoints) {
        this.totalLoyaltyPoints = totalLoyaltyPoints;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getNotes() {
        return notes;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Read-only in this class; only JSON sets deleted.
     */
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
     * Realm's live list when the object is managed; changing it must run inside a write
     * transaction.
     */
    public RealmList<SalesReturnItemProduct> getReturnItemProducts() {
        return returnItemProducts;
    }

    public void setReturnItemProducts(RealmList<SalesReturnItemProduct> returnItemProducts) {
        this.returnItemProducts = returnItemProducts;
    }

    public RealmList<SalesReturnItemAddOn> getReturnItemAddOns() {
        return returnItemAddOns;
    }

    /**
     * When this object is managed, this and every other setter here must run inside a Realm write
     * transaction.
     */
    public void setReturnItemAddOns(RealmList<SalesReturnItemAddOn> returnItemAddOns) {
        this.returnItemAddOns = returnItemAddOns;
    }
}
