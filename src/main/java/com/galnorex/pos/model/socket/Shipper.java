/*
 * Holds a shipper status payload: a numeric code with its description, driver flags, and a driver
 * event history made of ShipperDriverLogs entries. Gson fills the fields through their keys, and
 * the accessors only get and set.
 */
package com.galnorex.pos.model.socket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Shipper {
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Held as the concrete ArrayList and returned without copying, so callers share and can modify
     * this list; it is null when logs is absent.
     */
    @SerializedName("logs")
    @Expose
    private ArrayList<ShipperDriverLogs> logs;
    /**
     * The int fields code, statusPickup and isDriver read as 0 when their keys are absent, so a 0
     * cannot be told apart from a missing value.
     */
    @Expose
    @SerializedName("status_pickup")
    private int statusPickup;
    @Expose
    @SerializedName("is_driver")
    private int isDriver;
    /**
     * The JSON key driver binds to extraDriver, so the annotation, not the field name, decides the
     * match.
     */
    @Expose
    @SerializedName("driver")
    private String extraDriver;
    @SerializedName("order_id")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsDriver() {
        return isDriver;
    }

    public void setIsDriver(int isDriver) {
        this.isDriver = isDriver;
    }

    public int getStatusPickup() {
        return statusPickup;
    }

    public void setStatusPickup(int statusPickup) {
        this.statusPickup = statusPickup;
    }

    public String getExtraDriver() {
        return extraDriver;
    }

    public void setExtraDriver(String extraDriver) {
        this.extraDriver = extraDriver;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<ShipperDriverLogs> getLogs() {
        return logs;
    }

    public void setLogs(ArrayList<ShipperDriverLogs> logs) {
        this.logs = logs;
    }
}
