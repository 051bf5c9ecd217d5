/*
 * Collects server and device date and time as ready-made strings through setters, for Gson to
 * write under the snake_case keys from SerializedName; there are no getters, so Java code cannot
 * read the values back.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server and device date and time at login, kept in the preferences under "datetime".
 */
public class DateTimeInfo {
    @SerializedName("state_timezone")
    private String stateTimezone;

    @SerializedName("server_date")
    private String serverDate;

    @SerializedName("server_time")
    private String serverTime;

    /**
     * deviceDateTime is set apart from deviceDate and deviceTime; nothing here keeps the three in
     * step, so callers set each one.
     */
    @SerializedName("device_date_time")
    private String deviceDateTime;

    @SerializedName("device_date")
    private String deviceDate;

    @SerializedName("device_time")
    private String deviceTime;

    public void setStateTimezone(String stateTimezone) {
        this.stateTimezone = stateTimezone;
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setDeviceDateTime(String deviceDateTime) {
        this.deviceDateTime = deviceDateTime;
    }

    public void setDeviceDate(String deviceDate) {
        this.deviceDate = deviceDate;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }
}
