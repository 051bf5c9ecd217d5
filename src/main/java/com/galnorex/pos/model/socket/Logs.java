/*
 * Holds one status event of a booking; Detail keeps a list of these under its logs key. Each event
 * carries booking ids, event date and date-time, status, pickup and delivery ETA windows, and any
 * cancellation details. Every field has both @SerializedName and @Expose, so both a default Gson
 * and one limited to exposed fields bind them. As in Detail, several keys come as a plain and an
 * f-prefixed pair, stored side by side as received strings. The class only stores and returns
 * them.
 */
package com.galnorex.pos.model.socket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fields have package access, so other classes in this package can read or write them without
 * going through the accessors.
 */
public class Logs {
    /**
     * Primitive long, so a missing gosend_booking_id reads as 0, while booking_id below is a
     * String and stays null when missing. The two are separate keys, and nothing here links them.
     */
    @SerializedName("gosend_booking_id")
    @Expose
    long gosendBookingId;

    @SerializedName("booking_id")
    @Expose
    String bookingId;

    /**
     * Date and date-time come from separate keys; neither is derived from the other, and no format
     * is enforced.
     */
    @SerializedName("event_date")
    @Expose
    String eventDate;

    @SerializedName("fevent_date")
    @Expose
    String fEventDate;

    @SerializedName("event_date_time")
    @Expose
    String eventDateTime;

    @SerializedName("fevent_date_time")
    @Expose
    String fEventDateTime;

    @SerializedName("pickup_eta_start")
    @Expose
    String pickupEtaStart;

    @SerializedName("pickup_eta_end")
    @Expose
    String pickupEtaEnd;

    @SerializedName("fpickup_eta_start")
    @Expose
    String fPickupEtaStart;

    @SerializedName("fpickup_eta_end")
    @Expose
    String fPickupEtaEnd;

    /**
     * Status and fstatus are read independently, so either can be null while the other is set.
     */
    @SerializedName("status")
    @Expose
    String status;

    @SerializedName("fstatus")
    @Expose
    String fStatus;

    /**
     * These use the same key names as Detail's window fields but bind per log entry; copying
     * values between the two objects is left to callers.
     */
    @SerializedName("delivery_eta_start")
    @Expose
    String deliveryEtaStart;

    @SerializedName("delivery_eta_end")
    @Expose
    String deliveryEtaEnd;

    @SerializedName("fdelivery_eta_start")
    @Expose
    String fDeliveryEtaStart;

    @SerializedName("fdelivery_eta_end")
    @Expose
    String fDeliveryEtaEnd;

    /**
     * The receiver and cancellation fields stay null unless the event's JSON includes them.
     */
    @SerializedName("receiver_name")
    @Expose
    String receiverName;

    @SerializedName("cancelled_by")
    @Expose
    String cancelledBy;

    @SerializedName("cancellation_reason")
    @Expose
    String cancellationReason;

    public long getGosendBookingId() {
        return gosendBookingId;
    }

    public void setGosendBookingId(long gosendBookingId) {
        this.gosendBookingId = gosendBookingId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getfStatus() {
        return fStatus;
    }

    public void setfStatus(String fStatus) {
        this.fStatus = fStatus;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getfEventDate() {
        return fEventDate;
    }

    public void setfEventDate(String fEventDate) {
        this.fEventDate = fEventDate;
    }

    public String getEventDateTime() {
        return eventDateTime;
    }

    public void setEventDateTime(String eventDateTime) {
        this.eventDateTime = eventDateTime;
    }

    public String getfEventDateTime() {
        return fEventDateTime;
    }

    public void setfEventDateTime(String fEventDateTime) {
        this.fEventDateTime = fEventDateTime;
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

    public String getfDeliveryEtaEnd() {
        return fDeliveryEtaEnd;
    }

    public void setfDeliveryEtaEnd(String fDeliveryEtaEnd) {
        this.fDeliveryEtaEnd = fDeliveryEtaEnd;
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

    public String getCancellationReason() {
        return cancellationReason;
    }

    public void setCancellationReason(String cancellationReason) {
        this.cancellationReason = cancellationReason;
    }
}
