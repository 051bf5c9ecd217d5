/*
 * Holds one combo record for a store as a Realm-persisted object whose fields Gson fills from the
 * snake_case JSON keys named in each @SerializedName. The constructor gives every String field an
 * empty default before Gson overwrites the keys present, and the getters are read-only, turning
 * the integer price flag into a boolean and deriving a second photo URL from the stored one.
 */
package com.galnorex.pos.model.db;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class ProductCombo extends RealmObject {

    /**
     * id is the Realm primary key, so it must be unique among stored combos.
     */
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

    @SerializedName("currency_id")
    private String currencyId;

    @SerializedName("market_price")
    private double marketPrice;

    @SerializedName("sell_price")
    private double sellPrice;

    /**
     * Kept as the raw JSON integer; isSellPriceDynamic reads only the value 1 as true.
     */
    @SerializedName("sell_price_dynamic")
    private int sellPriceDynamic;

    @SerializedName("loyalty_points")
    private double loyaltyPoints;

    @SerializedName("weight")
    private double weight;

    @SerializedName("items")
    private String items;

    @SerializedName("photo_url")
    private String photoUrl;

    @SerializedName("view_order")
    private int viewOrder;

    @SerializedName("extra")
    private String extra;

    @SerializedName("active")
    private boolean active;

    /**
     * Empty strings mean a combo built here, or by Gson from JSON lacking those keys, starts with
     * non-null text instead of null.
     */
    public ProductCombo() {
        name = "";
        sku = "";
        currencyId = "";
        items = "";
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

    /**
     * Any value other than exactly 1, such as 0 or 2, yields false.
     */
    public boolean isSellPriceDynamic() {
        return sellPriceDynamic == 1;
    }

    public double getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public double getWeight() {
        return weight;
    }

    public String getItems() {
        return items;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    // Return the "md_" picture URL derived from the "xs_" one
    public String getPhotoMDUrl() {
        // Null and empty URLs are returned unchanged; otherwise every "xs_" is swapped, so
        // "img/xs_42.jpg" becomes "img/md_42.jpg", and a URL without "xs_" comes back as it is.
        if (photoUrl != null && photoUrl.length() > 0)
            return photoUrl.replace("xs_", "md_");
        else
            return photoUrl;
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

}
