/*
 * Groups a shipment's carrier data, with one nested object each for the shipper and gosend keys.
 * Gson fills whichever keys are present and leaves the others null, so callers check each object
 * before use.
 */
package com.galnorex.pos.model.shipper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.galnorex.pos.model.Gosend;

public class ShippingLog {
    @SerializedName("shipper")
    @Expose
    private Shipper shipper;
    @SerializedName("gosend")
    @Expose
    private Gosend gosend;

    public Gosend getGosend() {
        return gosend;
    }

    public void setGosend(Gosend gosend) {
        this.gosend = gosend;
    }

    public Shipper getShipper() {
        return shipper;
    }

    public void setShipper(Shipper shipper) {
        this.shipper = shipper;
    }
}
