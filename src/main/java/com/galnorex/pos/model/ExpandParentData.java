package com.galnorex.pos.model;

/**
 * A day that groups shipping time slots.
 */
public class ExpandParentData {
    private String title;

    public String getTitle() {
        return title;
    }
}
