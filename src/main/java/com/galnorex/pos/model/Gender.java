/*
 * Gson model pairing a code with its fgender value, both strings with plain getters and setters.
 * No field is checked or converted.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class Gender {

    @SerializedName("fgender")
    private String fgender;

    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFgender() {
        return fgender;
    }

    public void setFgender(String fgender) {
        this.fgender = fgender;
    }

}
