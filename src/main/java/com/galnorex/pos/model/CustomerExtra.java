/*
 * Gson target for a customer's extra JSON; only the gender key is mapped, into a Gender.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON held in Customer.extra.
 */
public class CustomerExtra {
    @SerializedName("gender")
    private Gender gender;

    public Gender getGender() {
        return gender;
    }
}
