/*
 * Store QR settings from JSON. The dynamic QR counts as active only when is_dynamic_qr is exactly
 * 1, so 0 and 2 both read as inactive.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class QponStore {
    @SerializedName("effect_time_qr")
    long effectTimeQr;

    @SerializedName("is_dynamic_qr")
    int isDynamicQr;

    public long getEffectTimeQr() {
        return effectTimeQr;
    }

    public boolean isDynamicQrActivated() {
        return isDynamicQr == 1;
    }
}
