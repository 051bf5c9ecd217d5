/*
 * Gson envelope for a shipper socket notification, holding a type string, a remark and a
 * ShipperData body under the key "data". All three fields are references, so keys absent from the
 * JSON leave them null, and data should be checked before it is read.
 */
package com.galnorex.pos.model.socket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShipperSocketResponse {
    @Expose
    @SerializedName("notif_type")
    private String notifType;
    @Expose
    @SerializedName("notif_remark")
    private String notifRemark;
    @Expose
    @SerializedName("data")
    private ShipperData data;

    public String getNotifType() {
        return notifType;
    }

    public void setNotifType(String notifType) {
        this.notifType = notifType;
    }

    public String getNotifRemark() {
        return notifRemark;
    }

    public void setNotifRemark(String notifRemark) {
        this.notifRemark = notifRemark;
    }

    public ShipperData getData() {
        return data;
    }

    public void setData(ShipperData data) {
        this.data = data;
    }
}
