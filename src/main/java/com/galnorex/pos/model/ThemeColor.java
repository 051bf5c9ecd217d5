package com.galnorex.pos.model;

/**
 * A kiosk theme: its name and primary colour (an ARGB int).
 */
public class ThemeColor {
    private String name;

    private int primaryColor;

    public ThemeColor(String name, int primaryColor) {
        this.name = name;
        this.primaryColor = primaryColor;
    }

    public String getName() {
        return name;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }
}
