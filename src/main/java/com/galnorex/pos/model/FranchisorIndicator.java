/*
 * Gson model of two double values read from the keys loss_indicator and profit_indicator. Each
 * stays 0 when its key is missing.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class FranchisorIndicator {

    @SerializedName("loss_indicator")
    double lossIndicator;
    @SerializedName("profit_indicator")
    double profitIndicator;

    public double getLossIndicator() {
        return lossIndicator;
    }

    public double getProfitIndicator() {
        return profitIndicator;
    }
}
