/*
 * Represents one sellable variant stored by Realm and read from JSON through Gson, carrying
 * prices, inventory quantities, serials and display data. The constructor seeds the String fields
 * with empty text so JSON lacking those keys does not leave them null, the integer tracking flag
 * is turned into a boolean on read, and stockQty and holdQty are the only fields callers can
 * change after loading.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class ProductVariant extends RealmObject {

    /**
     * Primary key, so each stored variant must have a distinct id.
     */
    @PrimaryKey
    @SerializedName("id")
    private long id;

    @Index
    @SerializedName("store_id")
    private long storeId;

    @SerializedName("name")
    private String name;

    @Index
    @SerializedName("sku")
    private String sku;

    @SerializedName("currency_id")
    private String currencyId;

    @SerializedName("market_price")
    private double marketPrice;

    @SerializedName("sell_price")
    private double sellPrice;

    /**
     * Raw integer flag; isTrackInventory treats only 1 as true, so 0 or any other value reads as
     * false.
     */
    @SerializedName("track_inventory")
    private int trackInventory;

    @SerializedName("stock_qty")
    private double stockQty;

    @SerializedName("hold_qty")
    private double holdQty;

    @SerializedName("low_stock_alert")
    private double lowStockAlert;

    /**
     * serials stays one String exactly as received; nothing here splits it into separate entries.
     */
    @SerializedName("serials")
    private String serials;

    @SerializedName("loyalty_points")
    private double loyaltyPoints;

    @SerializedName("photo_url")
    private String photoUrl;

    @SerializedName("view_order")
    private int viewOrder;

    @SerializedName("extra")
    private String extra;

    @SerializedName("active")
    private boolean active;

    public ProductVariant() {
        name = "";
        sku = "";
        currencyId = "";
        serials = "";
        photoUrl = "";
        extra = "";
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

    public String getCurrencyId() {
        return currencyId;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public boolean isTrackInventory() {
        return trackInventory == 1;
    }

    public double getStockQty() {
        return stockQty;
    }

    public double getHoldQty() {
        return holdQty;
    }

    public double getLowStockAlert() {
        return lowStockAlert;
    }

    public String getSerials() {
        return serials;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public double getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public int getViewOrder() {
        return viewOrder;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * On a Realm-managed variant this setter must run inside a Realm write transaction or Realm
     * throws; on an unmanaged copy it only changes the field.
     */
    public void setStockQty(double stockQty) {
        this.stockQty = stockQty;
    }

    /**
     * Same rule as setStockQty: a managed instance needs an open write transaction.
     */
    public void setHoldQty(double holdQty) {
        this.holdQty = holdQty;
    }
}
