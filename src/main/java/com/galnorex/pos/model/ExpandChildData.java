package com.galnorex.pos.model;

/**
 * A shipping time slot under its day.
 */
public class ExpandChildData {
    private String title;

    public String getTitle() {
        return title;
    }
}
