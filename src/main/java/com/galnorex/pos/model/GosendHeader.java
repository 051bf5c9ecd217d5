/*
 * Maps a JSON object with a can_booking number and a nested detail object, through Gson
 * annotations.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GosendHeader {

    /**
     * Boxed Integer, so it stays null rather than zero when the JSON lacks can_booking.
     */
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
