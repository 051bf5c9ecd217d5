package com.galnorex.pos.model;

/**
 * Quantity sold of one product group, for the dashboard.
 */
public class TopProductGroup {
    private long id;

    private String name;

    private double qty;

    public TopProductGroup(long id) {
        this.id = id;
    }

    public TopProductGroup(long id, String name, double qty) {
        this.id = id;
        this.name = name;
        this.qty = qty;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    /**
     * Two entries are equal when their ids are, so a probe built from the id alone finds an entry
     * in a list.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TopProductGroup)) return false;
        return id == ((TopProductGroup) obj).id;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(id).hashCode();
    }
}
