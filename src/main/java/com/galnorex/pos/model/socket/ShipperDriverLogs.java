/*
 * One timed entry of a shipper's driver log, kept as four raw strings bound by Gson: the shipper
 * status, the logistic status, and a date-time given under both a plain and an f-prefixed key.
 */
package com.galnorex.pos.model.socket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShipperDriverLogs {
    @SerializedName("shipper_status")
    @Expose
    private String shipperStatus;
    @SerializedName("logistic_status")
    @Expose
    private String logisticStatus;
    /**
     * No date parsing happens here, so ordering entries by time requires the caller to parse
     * dateTime first.
     */
    @SerializedName("date_time")
    @Expose
    private String dateTime;
    @SerializedName("fdate_time")
    @Expose
    private String fDateTime;

    public String getShipperStatus() {
        return shipperStatus;
    }

    public void setShipperStatus(String shipperStatus) {
        this.shipperStatus = shipperStatus;
    }

    public String getLogisticStatus() {
        return logisticStatus;
    }

    public void setLogisticStatus(String logisticStatus) {
        this.logisticStatus = logisticStatus;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getfDateTime() {
        return fDateTime;
    }

    public void setfDateTime(String fDateTime) {
        this.fDateTime = fDateTime;
    }
}
