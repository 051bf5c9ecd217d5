/*
 * Gson wrapper mapping the nested JSON indicator object to a FranchisorIndicator.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class Franchisor {

    @SerializedName("indicator")
    FranchisorIndicator franchisorIndicator;

    public FranchisorIndicator getFranchisorIndicator() {
        return franchisorIndicator;
    }
}
