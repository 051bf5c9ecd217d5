/*
 * Gson model of a delivery record: order number, status and its description, cancellation reason
 * and who cancelled, driver name, photo URL and three phone numbers, distance, a live tracking
 * URL, an ETA end value and a list of LogsGosend entries. Every scalar is kept as the string the
 * JSON sends, with no parsing, and each field has a plain getter and setter.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GosendDetail {

    @SerializedName("order_no")
    String orderNo;
    @SerializedName("status")
    String status;
    @SerializedName("cancellation_reason")
    String cancellationReason;
    @SerializedName("status_desc")
    String statusDesc;
    @SerializedName("driver_name")
    String driverName;
    /**
     * The three phone fields are independent, and any of them is null when the JSON omits it.
     */
    @SerializedName("driver_phone")
    String driverPhone;
    @SerializedName("driver_phone2")
    String driverPhone2;
    @SerializedName("driver_phone3")
    String driverPhone3;
    /**
     * Distance stays a string, so callers needing a number must parse it and handle an empty or
     * malformed value themselves.
     */
    @SerializedName("total_distance_in_kms")
    String totalDistanceInKms;
    @SerializedName("cancelled_by")
    String cancelledBy;
    @SerializedName("driver_photo_url")
    String driverPhotoUrl;
    @SerializedName("live_tracking_url")
    String liveTrackingUrl;
    /**
     * Kept as raw text; no date or time parsing happens here.
     */
    @SerializedName("fdelivery_eta_end")
    String fdeliveryEtaEnd;
    /**
     * Starts as an empty list so getLogs is not null on a new object. setLogs, or a JSON null for
     * logs, can still replace it with null.
     */
    @SerializedName("logs")
    private List<LogsGosend> logs = new ArrayList<>();

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCancellationReason() {
        return cancellationReason;
    }

    public void setCancellationReason(String cancellationReason) {
        this.cancellationReason = cancellationReason;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverPhone2() {
        return driverPhone2;
    }

    public void setDriverPhone2(String driverPhone2) {
        this.driverPhone2 = driverPhone2;
    }

    public String getDriverPhone3() {
        return driverPhone3;
    }

    public void setDriverPhone3(String driverPhone3) {
        this.driverPhone3 = driverPhone3;
    }

    public String getTotalDistanceInKms() {
        return totalDistanceInKms;
    }

    public void setTotalDistanceInKms(String totalDistanceInKms) {
        this.totalDistanceInKms = totalDistanceInKms;
    }

    public String getCancelledBy() {
        return cancelledBy;
    }

    public void setCancelledBy(String cancelledBy) {
        this.cancelledBy = cancelledBy;
    }

    public String getDriverPhotoUrl() {
        return driverPhotoUrl;
    }

    public void setDriverPhotoUrl(String driverPhotoUrl) {
        this.driverPhotoUrl = driverPhotoUrl;
    }

    public String getLiveTrackingUrl() {
        return liveTrackingUrl;
    }

    public void setLiveTrackingUrl(String liveTrackingUrl) {
        this.liveTrackingUrl = liveTrackingUrl;
    }

    public String getFdeliveryEtaEnd() {
        return fdeliveryEtaEnd;
    }

    public void setFdeliveryEtaEnd(String fdeliveryEtaEnd) {
        this.fdeliveryEtaEnd = fdeliveryEtaEnd;
    }

    public List<LogsGosend> getLogs() {
        return logs;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getLogs.
     */
    public void setLogs(List<LogsGosend> logs) {
        this.logs = logs;
    }
}
