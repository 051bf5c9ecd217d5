/*
 * Holds one booking as parsed from JSON: ids, status, price, driver contact, pickup and delivery
 * ETA windows, and a list of Logs events. Gson binds each field through @SerializedName. No field
 * has @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation would leave every field
 * unset, while a default Gson fills them all. Several keys come in pairs, one plain and one
 * prefixed with f; both are stored as received strings, and neither is derived from the other.
 */
package com.galnorex.pos.model.socket;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields other than logs have package access, so other classes in this package can read or write
 * them without the accessors.
 */
public class Detail {
    /**
     * Primitive long, so an absent id key reads as 0, and a fractional value such as 1.5 fails the
     * parse.
     */
    @SerializedName("id")
    long id;

    @SerializedName("order_no")
    String orderNo;

    /**
     * Status and statusDesc are independent strings; nothing here keeps them consistent with each
     * other.
     */
    @SerializedName("status")
    String status;

    @SerializedName("cancellation_reason")
    String cancellationReason;

    @SerializedName("status_desc")
    String statusDesc;

    /**
     * Kept as text: a JSON number 25000 arrives as the String "25000", so any arithmetic needs the
     * caller to parse it and handle null or non-numeric input.
     */
    @SerializedName("price")
    String price;

    /**
     * Bound to the fprice key and read through getfPrice; this value is stored as sent, not
     * computed from price.
     */
    @SerializedName("fprice")
    String fPrice;

    @SerializedName("driver_name")
    String driverName;

    @SerializedName("booking_type")
    String bookingType;

    /**
     * The three phone slots are separate keys, each left null when absent, and no fallback chooses
     * among them.
     */
    @SerializedName("driver_phone")
    String driverPhone;

    @SerializedName("driver_phone2")
    String driverPhone2;

    @SerializedName("driver_phone3")
    String driverPhone3;

    /**
     * Distance also arrives as text, so callers carry the same parsing duty as for price.
     */
    @SerializedName("total_distance_in_kms")
    String totalDistanceInKms;

    @SerializedName("receiver_name")
    String receiverName;

    @SerializedName("cancelled_by")
    String cancelledBy;

    @SerializedName("driver_photo_url")
    String driverPhotoUrl;

    @SerializedName("live_tracking_url")
    String liveTrackingUrl;

    /**
     * The start and end of each window are separate strings, and nothing checks that the start
     * comes before the end.
     */
    @SerializedName("pickup_eta_start")
    String pickupEtaStart;

    @SerializedName("pickup_eta_end")
    String pickupEtaEnd;

    @SerializedName("fpickup_eta_start")
    String fPickupEtaStart;

    @SerializedName("fpickup_eta_end")
    String fPickupEtaEnd;

    @SerializedName("delivery_eta_start")
    String deliveryEtaStart;

    @SerializedName("delivery_eta_end")
    String deliveryEtaEnd;

    @SerializedName("fdelivery_eta_start")
    String fDeliveryEtaStart;

    @SerializedName("fdelivery_eta_end")
    String fdeliveryEtaEnd;

    /**
     * Starts as an empty list, so a payload without a logs key leaves an empty list rather than
     * null, because Gson builds the object through the implicit no-arg constructor. setLogs can
     * still replace it with null.
     */
    @SerializedName("logs")
    private List<Logs> logs = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getfPrice() {
        return fPrice;
    }

    public void setfPrice(String fPrice) {
        this.fPrice = fPrice;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getBookingType() {
        return bookingType;
    }

    public void setBookingType(String bookingType) {
        this.bookingType = bookingType;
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

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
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

    public String getPickupEtaStart() {
        return pickupEtaStart;
    }

    public void setPickupEtaStart(String pickupEtaStart) {
        this.pickupEtaStart = pickupEtaStart;
    }

    public String getPickupEtaEnd() {
        return pickupEtaEnd;
    }

    public void setPickupEtaEnd(String pickupEtaEnd) {
        this.pickupEtaEnd = pickupEtaEnd;
    }

    public String getfPickupEtaStart() {
        return fPickupEtaStart;
    }

    public void setfPickupEtaStart(String fPickupEtaStart) {
        this.fPickupEtaStart = fPickupEtaStart;
    }

    public String getfPickupEtaEnd() {
        return fPickupEtaEnd;
    }

    public void setfPickupEtaEnd(String fPickupEtaEnd) {
        this.fPickupEtaEnd = fPickupEtaEnd;
    }

    public String getDeliveryEtaStart() {
        return deliveryEtaStart;
    }

    public void setDeliveryEtaStart(String deliveryEtaStart) {
        this.deliveryEtaStart = deliveryEtaStart;
    }

    public String getDeliveryEtaEnd() {
        return deliveryEtaEnd;
    }

    public void setDeliveryEtaEnd(String deliveryEtaEnd) {
        this.deliveryEtaEnd = deliveryEtaEnd;
    }

    public String getfDeliveryEtaStart() {
        return fDeliveryEtaStart;
    }

    public void setfDeliveryEtaStart(String fDeliveryEtaStart) {
        this.fDeliveryEtaStart = fDeliveryEtaStart;
    }

    public String getFdeliveryEtaEnd() {
        return fdeliveryEtaEnd;
    }

    public void setFdeliveryEtaEnd(String fdeliveryEtaEnd) {
        this.fdeliveryEtaEnd = fdeliveryEtaEnd;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes show in this object.
     */
    public List<Logs> getLogs() {
        return logs;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show here too.
     */
    public void setLogs(List<Logs> logs) {
        this.logs = logs;
    }
}
