/*
 * Pairs a label with a double value, both fixed by the constructor and read through getters.
 */
package com.galnorex.pos.model;

/**
 * One slice of a pie chart.
 */
public class LabelValue {
    private String label;

    private double value;

    public LabelValue(String label, double value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public double getValue() {
        return value;
    }
}
