/*
 * Gson wrapper exposing the nested JSON summary object as a Summary.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class Budgeting {

    @SerializedName("summary")
    Summary summary;

    public Summary getSummary() {
        return summary;
    }
}
