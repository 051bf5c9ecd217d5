/*
 * An immutable pair of coupon name and amount, set once in the constructor; couponAmount is a
 * long, so it holds whole amounts only.
 */
package com.galnorex.pos.model.qpon;

/**
 * One coupon line printed on a receipt.
 */
public class QponPrint {
    private String couponName;

    private long couponAmount;

    public QponPrint(String couponName, long couponAmount) {
        this.couponName = couponName;
        this.couponAmount = couponAmount;
    }

    public String getCouponName() {
        return couponName;
    }

    public long getCouponAmount() {
        return couponAmount;
    }
}
