/*
 * Holds the state of a QR code: JSON-mapped expiry times, effect time, interval, id, url and
 * image. Three more fields carry no SerializedName, and Gson still reads and writes them under
 * their own names unless excluded. The no-argument constructor gives both expiry dates a fixed
 * early joda-time DateTime instead of null and marks that there is no QR table. The full
 * constructor copies every argument.
 */
package com.galnorex.pos.model.qpon;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.joda.time.DateTime;

public class QponQrTable {
    @SerializedName("expires_time")
    Date expiresTime;

    @SerializedName("zone_expires_time")
    Date zoneExpiresTime;

    @SerializedName("effect_time")
    long effectTime;

    @SerializedName("interval_second")
    long intervalSecond;

    @SerializedName("qr_code_id")
    String qrCodeId;

    @SerializedName("qr_code_url")
    String qrCodeUrl;

    @SerializedName("qr_code_image")
    String qrCodeImage;

    /**
     * Not annotated, so Gson maps these by their Java names; intervalQrQponLeft and flagQrValid
     * start at 0 under the no-argument constructor.
     */
    long intervalQrQponLeft;
    int flagQrValid;
    boolean isHasQrTable;

    public QponQrTable() {
        // DateTime built from plain fields uses the device's default time zone, so the resulting
        // instant shifts between zones. Gson calls this constructor when deserializing, so JSON
        // that lacks expires_time or zone_expires_time keeps these non-null values.
        this.expiresTime = new DateTime(1970, 1, 1, 0, 0, 0).toDate();
        this.zoneExpiresTime = new DateTime(1970, 1, 1, 0, 0, 0).toDate();
        this.isHasQrTable = false;
    }

    /**
     * Every field is taken from the arguments, and expiresTime ends up exactly as passed, null
     * included.
     */
    public QponQrTable(Date expiresTime, Date zoneExpiresTime, long effectTime, long intervalSecond, String qrCodeId, String qrCodeUrl, String qrCodeImage, long intervalQrQponLeft, int flagQrValid, boolean isHasQrTable) {
        this.expiresTime = new DateTime(1970, 1, 1, 0, 0, 0).toDate();
        this.expiresTime = expiresTime;
        this.zoneExpiresTime = zoneExpiresTime;
        this.effectTime = effectTime;
        this.intervalSecond = intervalSecond;
        this.qrCodeId = qrCodeId;
        this.qrCodeUrl = qrCodeUrl;
        this.qrCodeImage = qrCodeImage;
        this.intervalQrQponLeft = intervalQrQponLeft;
        this.flagQrValid = flagQrValid;
        this.isHasQrTable = isHasQrTable;
    }

    public Date getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(Date expiresTime) {
        this.expiresTime = expiresTime;
    }

    public Date getZoneExpiresTime() {
        return zoneExpiresTime;
    }

    public void setZoneExpiresTime(Date zoneExpiresTime) {
        this.zoneExpiresTime = zoneExpiresTime;
    }

    public long getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(long effectTime) {
        this.effectTime = effectTime;
    }

    public long getIntervalSecond() {
        return intervalSecond;
    }

    public void setIntervalSecond(long intervalSecond) {
        this.intervalSecond = intervalSecond;
    }

    public String getQrCodeId() {
        return qrCodeId;
    }

    public void setQrCodeId(String qrCodeId) {
        this.qrCodeId = qrCodeId;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getQrCodeImage() {
        return qrCodeImage;
    }

    public void setQrCodeImage(String qrCodeImage) {
        this.qrCodeImage = qrCodeImage;
    }

    public long getIntervalQrQponLeft() {
        return intervalQrQponLeft;
    }

    public void setIntervalQrQponLeft(long intervalQrQponLeft) {
        this.intervalQrQponLeft = intervalQrQponLeft;
    }

    public int getFlagQrValid() {
        return flagQrValid;
    }

    public void setFlagQrValid(int flagQrValid) {
        this.flagQrValid = flagQrValid;
    }

    public boolean isHasQrTable() {
        return isHasQrTable;
    }

    public void setHasQrTable(boolean hasQrTable) {
        isHasQrTable = hasQrTable;
    }
}
