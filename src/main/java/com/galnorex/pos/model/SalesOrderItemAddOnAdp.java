package com.galnorex.pos.model;

/**
 * An add-on row of an order item whose quantity is edited in a list; id is the SalesOrderItemAddOn
 * id.
 */
public class SalesOrderItemAddOnAdp {
    private String id;

    private String name;

    private double price;

    private double qty;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }
}
