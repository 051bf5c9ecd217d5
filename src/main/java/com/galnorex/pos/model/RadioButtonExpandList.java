package com.galnorex.pos.model;

/**
 * The picked time slot: its day and its slot within that day.
 */
public class RadioButtonExpandList {
    private int groupPosition;

    private int childPosition;

    public RadioButtonExpandList(int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }
}
