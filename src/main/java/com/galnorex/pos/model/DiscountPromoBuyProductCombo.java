/*
 * Gson model of one product combo entry in a promotion's buy list, holding the combo id and a
 * quantity.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class DiscountPromoBuyProductCombo {

    @SerializedName("product_combo_id")
    long productComboId;
    @SerializedName("qty")
    double qty;

    public long getProductComboId() {
        return productComboId;
    }

    public double getQty() {
        return qty;
    }
}
