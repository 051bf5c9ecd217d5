package com.galnorex.pos.model;

/**
 * One row of an action list or popup menu. icon is a drawable id, textColor and iconColor are
 * colour resource ids; a null one is not applied, and a null divider is hidden.
 */
public class Action {
    private int id;

    private String text;

    private Integer icon;

    private Integer textColor;

    private Integer iconColor;

    private Boolean divider;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public Integer getIcon() {
        return icon;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public Integer getIconColor() {
        return iconColor;
    }

    public Boolean getDivider() {
        return divider;
    }
}
