/*
 * Read-only holder, filled by Gson, for a numeric performance value and its text description; the
 * getter keeps the snake_case field name.
 */
package com.galnorex.pos.model;

import com.google.gson.annotations.SerializedName;

public class Summary {
    @SerializedName("performance")
    double performance;
    @SerializedName("performance_description")
    String performance_description;

    public double getPerformance() {
        return performance;
    }

    public String getPerformance_description() {
        return performance_description;
    }
}
