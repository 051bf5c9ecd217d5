/*
 * Gson model holding a can_booking value and a GosendDetail. canBooking is a boxed Integer, so it
 * is null rather than 0 when the JSON omits it, and callers must check before unboxing.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Gosend {

    @SerializedName("can_booking")
    @Expose
    private Integer canBooking;

    @SerializedName("detail")
    @Expose
    private GosendDetail detail;

    public Integer getCanBooking() {
        return canBooking;
    }

    public void setCanBooking(Integer canBooking) {
        this.canBooking = canBooking;
    }

    public GosendDetail getDetail() {
        return detail;
    }

    public void setDetail(GosendDetail detail) {
        this.detail = detail;
    }
}
