/*
 * Gson model of three values for a free item: a base quantity, an integer flag and a print
 * quantity. Every field is marked Expose, which only matters when Gson is built to exclude fields
 * without that annotation.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeItemExtra {

    @SerializedName("base_qty")
    @Expose
    double baseQty;

    @SerializedName("flag")
    @Expose
    int flag;

    @SerializedName("print_qty")
    @Expose
    double printQty;

    public double getBaseQty() {
        return baseQty;
    }

    public void setBaseQty(double baseQty) {
        this.baseQty = baseQty;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public double getPrintQty() {
        return printQty;
    }

    public void setPrintQty(double printQty) {
        this.printQty = printQty;
    }
}
