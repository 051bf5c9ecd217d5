/*
 * Holds one coupon's data under Gson SerializedName keys that match the field names, with amounts
 * as long values. The no-argument constructor leaves strings null and numbers 0, and Gson can fill
 * them in while deserializing. The full constructor sets every field.
 */
package com.galnorex.pos.model.qpon;

import com.google.gson.annotations.SerializedName;

public class OppoCoupon {
    @SerializedName("couponId")
    String couponId;

    @SerializedName("couponType")
    String couponType;

    @SerializedName("couponAmount")
    long couponAmount;

    /**
     * A boxed Long, unlike the other amounts, so it is null when the JSON omits
     * couponAmountApplied or it was never set; unboxing it into a long then throws
     * NullPointerException.
     */
    @SerializedName("couponAmountApplied")
    Long couponAmountApplied;

    @SerializedName("minimumAmountLimit")
    long minimumAmountLimit;

    public OppoCoupon() {
    }

    public OppoCoupon(String couponId, String couponType, long couponAmount, Long couponAmountApplied, long minimumAmountLimit) {
        this.couponId = couponId;
        this.couponType = couponType;
        this.couponAmount = couponAmount;
        this.couponAmountApplied = couponAmountApplied;
        this.minimumAmountLimit = minimumAmountLimit;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public long getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(long couponAmount) {
        this.couponAmount = couponAmount;
    }

    public Long getCouponAmountApplied() {
        return couponAmountApplied;
    }

    public void setCouponAmountApplied(Long couponAmountApplied) {
        this.couponAmountApplied = couponAmountApplied;
    }

    public long getMinimumAmountLimit() {
        return minimumAmountLimit;
    }

    public void setMinimumAmountLimit(long minimumAmountLimit) {
        this.minimumAmountLimit = minimumAmountLimit;
    }
}
