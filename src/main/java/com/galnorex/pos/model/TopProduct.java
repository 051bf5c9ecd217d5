package com.galnorex.pos.model;

/**
 * Quantity sold of one product (or combo), for the dashboard.
 */
public class TopProduct {
    private long id;

    private String name;

    private double qty;

    public TopProduct(long id) {
        this.id = id;
    }

    public TopProduct(long id, String name, double qty) {
        this.id = id;
        this.name = name;
        this.qty = qty;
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
        if (!(obj instanceof TopProduct)) return false;
        return id == ((TopProduct) obj).id;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(id).hashCode();
    }
}
