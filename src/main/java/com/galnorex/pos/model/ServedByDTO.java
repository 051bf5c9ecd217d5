/*
 * Gson maps a JSON staff object with id, name, code, email and role_id keys onto these read-only
 * fields, and getCodeEmail picks one identifier from code and email.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class ServedByDTO {
    @SerializedName("id")
    long id;
    @SerializedName("name")
    String name;
    @SerializedName("code")
    String code;
    @SerializedName("email")
    String email;
    @SerializedName("role_id")
    String roleId;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns code when it is non-null and non-empty, otherwise email, which may itself be null; a
     * code of "" therefore falls back to email.
     */
    public String getCodeEmail(){
        if (code != null && code.length() > 0)
            return code;
        else
            return email;
    }

    public String getRoleId() {
        return roleId;
    }
}
