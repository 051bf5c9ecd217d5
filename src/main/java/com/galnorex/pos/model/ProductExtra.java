/*
 * Extra product data mapped to JSON: a buy price, a brand id and a uom string, each with a getter
 * and setter.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductExtra {
    /**
     * The buy price is kept as a String, so callers must parse it before doing arithmetic.
     */
    @SerializedName("buy_price")
    @Expose
    String buyPrice;

    @SerializedName("brand_id")
    @Expose
    long brandId;

    @SerializedName("uom")
    @Expose
    String uom;

    /**
     * Leaves brandId at 0 and both strings null until the setters run.
     */
    public ProductExtra() {
        // do nothing
    }

    public ProductExtra(String buyPrice, long brandId, String uom) {
        this.buyPrice = buyPrice;
        this.brandId = brandId;
        this.uom = uom;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }
}
