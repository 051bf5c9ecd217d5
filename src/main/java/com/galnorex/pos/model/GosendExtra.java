/*
 * Gson wrapper that reads the JSON shipping_log object into a Gosend, so the field name differs
 * from its key.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GosendExtra {

    @SerializedName("shipping_log")
    @Expose
    private Gosend gosend;

    public Gosend getGosend() {
        return gosend;
    }

    public void setGosend(Gosend gosend) {
        this.gosend = gosend;
    }
}
