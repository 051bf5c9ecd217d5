/*
 * A Gson holder read only through getters, keyed by the camelCase names of the QPON payload;
 * absent keys leave strings and the list null and the int 0.
 */
package com.galnorex.pos.model.qpon;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "qpon" object inside SalesOrder.extra of an order that came from the QPON channel.
 */
public class Qpon {
    /**
     * The Java name oppoCoupons maps the key oppoCouponList; the list is null, not empty, when the
     * key is missing.
     */
    @SerializedName("oppoCouponList")
    private List<OppoCoupon> oppoCoupons;

    @SerializedName("orderType")
    private String orderType;

    @SerializedName("payMode")
    private String payMode;

    @SerializedName("payStatus")
    private String payStatus;

    /**
     * An int, so a non-integer value in the JSON makes Gson reject the whole object.
     */
    @SerializedName("statusSentKitchen")
    private int statusSentKitchen;

    public List<OppoCoupon> getOppoCoupons() {
        return oppoCoupons;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public int getStatusSentKitchen() {
        return statusSentKitchen;
    }
}
