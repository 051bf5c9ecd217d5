/*
 * Holds a single time value as a string; the field has package access.
 */
package com.galnorex.pos.model.shipper;

public class DummyTime {
    String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
