/*
 * Pairs a date with a float value, both set only in the constructor.
 */
package com.galnorex.pos.model;

import java.util.Date;

/**
 * One point of a chart by date.
 */
public class DateValue {
    private Date date;

    private float value;

    public DateValue(Date date, float value) {
        this.date = date;
        this.value = value;
    }

    /**
     * Returns the stored Date itself, so changing it changes this point.
     */
    public Date getDate() {
        return date;
    }

    public float getValue() {
        return value;
    }
}
