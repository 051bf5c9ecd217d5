/*
 * Pairs a label with its text, both fixed by the constructor and read through getters; nulls are
 * stored unchecked.
 */
package com.galnorex.pos.model;

/**
 * One label and text row.
 */
public class LabelText {
    private String label;

    private String text;

    public LabelText(String label, String text) {
        this.label = label;
        this.text = text;
    }

    public String getLabel() {
        return label;
    }

    public String getText() {
        return text;
    }
}
