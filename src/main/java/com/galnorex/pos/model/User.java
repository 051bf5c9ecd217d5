package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user, as the login response sends it under "user" and as it is kept in the
 * preferences.
 */
public class User {
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The given user's name for log entries, or "" when it has none, so a log never holds null.
     */
    public String getDefaultName(User user) {
        if (user == null || user.getName() == null) {
            return "";
        }
        return user.getName();
    }
}
