/*
 * A Gson holder with read-only getters; keys absent from the JSON stay null.
 */
package com.galnorex.pos.model.shareorder;

import com.google.gson.annotations.SerializedName;

/**
 * A country of the phone prefix picker.
 */
public class CountryPrefix {
    @SerializedName("name")
    private String name;

    /**
     * Kept as text, so a leading "+" or zero survives as sent.
     */
    @SerializedName("phone_code")
    private String phoneCode;

    @SerializedName("flag_url")
    private String flagUrl;

    public String getName() {
        return name;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getFlagUrl() {
        return flagUrl;
    }
}
