package com.galnorex.pos.model.shipper;

import com.google.gson.annotations.SerializedName;

/**
 * One key and value row of a shipper's terms.
 */
public class TermsDataInstant {
    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
