/*
 * A Gson holder with a getter and setter for each of its eight fields, so a parsed object can be
 * changed and serialized back under the same keys. Absent keys leave object fields null and
 * numeric ones 0.
 */
package com.galnorex.pos.model.shipper;

import com.galnorex.pos.model.socket.ShipperDriverLogs;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The "shipper" part of the shipping log in a self-order's extra: the courier booking as the
 * shipper service reports it. code, description, status_pickup, driver and logs have the same form
 * as in the socket message (model.socket.Shipper).
 */
public class Shipper {
    /**
     * An int, so a non-integer JSON value makes Gson fail the whole parse.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("status_pickup")
    private int statusPickup;

    /**
     * The driver arrives as a single string, not as an object.
     */
    @SerializedName("driver")
    private String driver;

    /**
     * Gson fills this as an ArrayList; it is null when "logs" is missing, so check before
     * iterating.
     */
    @SerializedName("logs")
    private ArrayList<ShipperDriverLogs> logs;

    /**
     * A long, 0 when the key is absent.
     */
    @SerializedName("cancel_request_pickup_left_time")
    private long cancelRequestPickupLeftTime;

    @SerializedName("awb_number")
    private String awbNumber;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatusPickup() {
        return statusPickup;
    }

    public void setStatusPickup(int statusPickup) {
        this.statusPickup = statusPickup;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public ArrayList<ShipperDriverLogs> getLogs() {
        return logs;
    }

    public void setLogs(ArrayList<ShipperDriverLogs> logs) {
        this.logs = logs;
    }

    public long getCancelRequestPickupLeftTime() {
        return cancelRequestPickupLeftTime;
    }

    public void setCancelRequestPickupLeftTime(long cancelRequestPickupLeftTime) {
        this.cancelRequestPickupLeftTime = cancelRequestPickupLeftTime;
    }

    public String getAwbNumber() {
        return awbNumber;
    }

    public void setAwbNumber(String awbNumber) {
        this.awbNumber = awbNumber;
    }
}
