package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

/**
 * The login token, sent by the login response under "token"; its access token goes into the Bearer
 * header.
 */
public class UserToken {
    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
