/*
 * Holds a product record that Realm stores and Gson maps from JSON keys named by SerializedName.
 * Apart from the product group link and the stock and hold quantities, it exposes only getters.
 * Several flags arrive as ints and are read as booleans that are true only for 1. Variants are
 * kept in a RealmList and filtered with Realm queries into active, low-stock and out-of-stock
 * lists, each sorted by viewOrder and then name.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class Product extends RealmObject {
    @PrimaryKey
    @SerializedName("id")
    private long id;
    @Index
    @SerializedName("store_id")
    private long storeId;
    @Index
    @SerializedName("name")
    private String name;
    @Index
    @SerializedName("sku")
    private String sku;
    @SerializedName("variant_label")
    private String variantLabel;
    @SerializedName("product_group_id")
    @Ignore
    private long productGroupId;
    private ProductGroup productGroup;
    @SerializedName("currency_id")
    private String currencyId;
    @SerializedName("market_price")
    private double marketPrice;
    @SerializedName("sell_price")
    private double sellPrice;
    /**
     * Stored as an int from JSON; isSellPriceDynamic treats only 1 as true, so 0, 2 or -1 all read
     * as false.
     */
    @SerializedName("pos_sell_price_dynamic")
    private int sellPriceDynamic;
    @SerializedName("loyalty_points")
    private double loyaltyPoints;
    @SerializedName("track_inventory")
    private int trackInventory;
    @SerializedName("stock_qty")
    private double stockQty;
    @SerializedName("hold_qty")
    private double holdQty;
    @SerializedName("low_stock_alert")
    private double lowStockAlert;
    @SerializedName("is_popular")
    private int isPopular;
    @SerializedName("has_variant")
    private boolean hasVariant;
    @SerializedName("has_addon")
    private boolean hasAddOn;
    @SerializedName("addons")
    private String addOns;
    @SerializedName("serials")
    private String serials;
    @SerializedName("price_tiers")
    private String priceTiers;
    @SerializedName("predefined_order_notes")
    private String orderNotes;
    @SerializedName("favorite")
    private boolean favorite;
    @SerializedName("order_with_serial")
    private int withSerial;
    @SerializedName("weight")
    private double weight;
    @SerializedName("photo_url")
    private String photoUrl;
    @SerializedName("extra")
    private String extra;
    @SerializedName("active")
    private boolean active;
    @SerializedName("deleted")
    private boolean deleted;

    @SerializedName("variants")
    private RealmList<ProductVariant> variants;

    /**
     * String fields start as "" so their getters give non-null text on a new instance; numbers
     * start at 0, booleans at false, and variants stays null.
     */
    public Product(){
        this.name = "";
        this.sku = "";
        this.variantLabel = "";
        this.currencyId = "";
        this.addOns = "";
        this.serials = "";
        this.priceTiers = "";
        this.orderNotes = "";
        this.photoUrl = "";
        this.extra = "";
    }

    public long getId() {
        return id;
    }

    public long getStoreId() {
        return storeId;
    }

    public String getName() {
        return name;
    }

    public String getSku() {
        return sku;
    }

    public String getVariantLabel() {
        return variantLabel;
    }

    public long getProductGroupId() {
        return productGroupId;
    }

    public ProductGroup getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(ProductGroup productGroup) {
        this.productGroup = productGroup;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public boolean isSellPriceDynamic() {
        return sellPriceDynamic==1;
    }

    public double getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public boolean isTrackInventory() {
        return trackInventory==1;
    }

    public double getStockQty() {
        return stockQty;
    }

    public double getHoldQty() {
        return holdQty;
    }

    public double getLowStockAlert() { return lowStockAlert; }

    public boolean isPopular() {
        return isPopular==1;
    }

    public boolean hasVariant() {
        return hasVariant;
    }

    public boolean hasAddOn() {
        return hasAddOn;
    }

    public String getAddOns() {
        return addOns;
    }

    public String getSerials() {
        return serials;
    }

    public String getPriceTiers() {
        return priceTiers;
    }

    public String getOrderNotes() {
        return orderNotes;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isWithSerial() {
        return withSerial==1;
    }

    public double getWeight() {
        return weight;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPhotoMDUrl() {
        // Replaces every "xs_" in the URL with "md_", so ".../xs_a.jpg" becomes ".../md_a.jpg". A
        // null or empty URL is returned unchanged.
        if(photoUrl!=null && photoUrl.length()>0) {
            return photoUrl.replace("xs_", "md_");
        } else
            return photoUrl;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isActive() { return active; }

    public boolean isDeleted() { return deleted; }

    public ProductVariant getVariantBySKU(String sku){
        // A null variant list gives null. Otherwise the first variant whose SKU matches exactly
        // (case-sensitive) and that is active is returned, and an inactive variant with the same
        // SKU is skipped.
        if(variants!=null) {
            for (ProductVariant pv : variants) {
                if (pv.getSku() != null && pv.getSku().equals(sku) && pv.isActive())
                    return pv;
            }
        }
        return null;
    }

    public void setStockQty(double stockQty) {
        // Realm requires a write transaction when this object is managed.
        this.stockQty = stockQty;
    }

    public void setHoldQty(double holdQty) {
        this.holdQty = holdQty;
    }

    public RealmList<ProductVariant> getVariants() { return variants; }

    public RealmResults<ProductVariant> getActiveVariants() {
        // Unlike getVariantBySKU, this does not check for null, so variants must be set before it
        // is called. The string field names must match ProductVariant's fields, and ties in
        // viewOrder are ordered by name.
        return variants.where().equalTo("active", true).sort(new String[] { "viewOrder", "name" }, new Sort[] { Sort.ASCENDING, Sort.ASCENDING }).findAll();
    }

    public RealmResults<ProductVariant> getLowStockVariants() {
        // Keeps active variants whose stock is at or below the product-level lowStockAlert, which
        // is used as the threshold for every variant; with an alert of 5, stock of 5 or below is
        // included.
        return variants.where().equalTo("active", true).findAll().where().lessThanOrEqualTo("stockQty", this.lowStockAlert).sort(new String[] { "viewOrder", "name" }, new Sort[] { Sort.ASCENDING, Sort.ASCENDING }).findAll();
    }

    public RealmResults<ProductVariant> getOutOfStockVariants() {
        // Uses 0.0 as the threshold, so variants with negative stock are also counted as out of
        // stock.
        return variants.where().equalTo("active", true).findAll().where().lessThanOrEqualTo("stockQty", 0.0).sort(new String[] { "viewOrder", "name" }, new Sort[] { Sort.ASCENDING, Sort.ASCENDING }).findAll();
    }
}
