package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

/**
 * One status event of a GoSend delivery; the f-prefixed values are formatted for display by the
 * server.
 */
public class LogsGosend {
    @SerializedName("status")
    private String status;

    @SerializedName("fstatus")
    private String fstatus;

    @SerializedName("fevent_date_time")
    private String feventDateTime;

    public String getStatus() {
        return status;
    }

    public String getFstatus() {
        return fstatus;
    }

    public String getFeventDateTime() {
        return feventDateTime;
    }
}
