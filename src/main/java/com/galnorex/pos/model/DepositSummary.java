/*
 * Three integer amounts keyed beginning, topup and balance for Gson, with a constructor and plain
 * accessors. Balance is stored as given and not computed from the other two, so a caller changing
 * one value must keep the rest consistent.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class DepositSummary {

    @SerializedName("beginning")
    int beginning;

    @SerializedName("topup")
    int topup;

    @SerializedName("balance")
    int balance;

    public DepositSummary(int beginning, int topup, int balance) {
        this.beginning = beginning;
        this.topup = topup;
        this.balance = balance;
    }

    public int getBeginning() {
        return beginning;
    }

    public int getTopup() {
        return topup;
    }

    public int getBalance() {
        return balance;
    }

    public void setBeginning(int beginning) {
        this.beginning = beginning;
    }

    public void setTopup(int topup) {
        this.topup = topup;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
