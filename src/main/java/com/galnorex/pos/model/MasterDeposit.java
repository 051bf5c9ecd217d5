/*
 * Read-only Gson model of a deposit entry with an id, a name, a payable amount and an earned
 * amount. There are no setters, and the fields are package-private.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class MasterDeposit {
    @SerializedName("id")
    long id;

    @SerializedName("name")
    String name;

    @SerializedName("payable_amount")
    double payableAmount;

    @SerializedName("earned_amount")
    double earnedAmount;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public double getEarnedAmount() {
        return earnedAmount;
    }
}
