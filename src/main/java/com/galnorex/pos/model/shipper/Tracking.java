package com.galnorex.pos.model.shipper;

import com.google.gson.annotations.SerializedName;

/**
 * One tracking event of a shipment. dateTime is "yyyy-MM-dd HH:mm:ss"; fdateTime is the same
 * formatted for display by the server.
 */
public class Tracking {
    @SerializedName("shipper_code")
    private String shipperCode;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("date_time")
    private String dateTime;

    @SerializedName("fdate_time")
    private String fdateTime;

    public String getShipperCode() {
        return shipperCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getFdateTime() {
        return fdateTime;
    }
}
