/*
 * Gson fills an item id with its stock and hold quantities from JSON; the fields are read-only,
 * and absent keys leave them at zero.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class StockSync {
    @SerializedName("id")
    long id;
    @SerializedName("stock_qty")
    double stockQty;
    @SerializedName("hold_qty")
    double holdQty;

    public long getId() {
        return id;
    }

    public double getStockQty() {
        return stockQty;
    }

    public double getHoldQty() {
        return holdQty;
    }
}
