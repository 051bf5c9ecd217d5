/*
 * A Gson holder with read-only getters for the snake_case keys; missing keys leave the strings
 * null and the numbers 0.
 */
package com.galnorex.pos.model.qpon;

import com.google.gson.annotations.SerializedName;

/**
 * The "local_discount" object inside SalesOrder.extra: the order discount as last applied on the
 * device.
 */
public class QponLocalDiscount {
    @SerializedName("discount_name")
    private String discountName;

    @SerializedName("discount_voucher_id")
    private long discountVoucherId;

    @SerializedName("discount_voucher_code")
    private String discountVoucherCode;

    /**
     * Rate and amount are stored separately; nothing here derives one from the other.
     */
    @SerializedName("discount_rate")
    private double discountRate;

    @SerializedName("discount_amount")
    private double discountAmount;

    public String getDiscountName() {
        return discountName;
    }

    public long getDiscountVoucherId() {
        return discountVoucherId;
    }

    public String getDiscountVoucherCode() {
        return discountVoucherCode;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }
}
