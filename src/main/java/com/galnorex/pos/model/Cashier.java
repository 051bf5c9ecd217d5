package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

/**
 * A staff member of the store, as listed for void approval. roleId is a two-letter code such as
 * "OW" or "SP"; roleName is its label, set on the device.
 */
public class Cashier {
    @SerializedName("user_id")
    private long userId;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("role_id")
    private String roleId;

    @SerializedName("role_name")
    private String roleName;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
