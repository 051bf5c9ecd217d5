/*
 * Pairs a date string with the list read from the time key, each entry a ListTime. The list is
 * left null, not empty, when that key is absent.
 */
package com.galnorex.pos.model.shipper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeSlot {
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("time")
    @Expose
    private List<ListTime> listTimes;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ListTime> getListTimes() {
        return listTimes;
    }

    public void setListTimes(List<ListTime> listTimes) {
        this.listTimes = listTimes;
    }
}
