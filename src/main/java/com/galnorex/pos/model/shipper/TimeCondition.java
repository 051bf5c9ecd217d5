/*
 * Holds, for one region, the sameday and nextday values as raw strings read by Gson; no parsing or
 * validation happens here.
 */
package com.galnorex.pos.model.shipper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeCondition {
    @SerializedName("region")
    @Expose
    private String region;
    /**
     * The JSON key is sameday with no underscore, so the annotation, not the field name, must
     * match the payload for the value to bind.
     */
    @SerializedName("sameday")
    @Expose
    private String sameDay;
    @SerializedName("nextday")
    @Expose
    private String nextDay;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getSameDay() {
        return sameDay;
    }

    public void setSameDay(String sameDay) {
        this.sameDay = sameDay;
    }

    public String getNextDay() {
        return nextDay;
    }

    public void setNextDay(String nextDay) {
        this.nextDay = nextDay;
    }
}
