package com.galnorex.pos.model;

/**
 * Quantity and amount sold of one product group, for the product sales report.
 */
public class ProductGroupSalesDTO {
    private long id;

    private String name;

    private double totalQty;

    private double totalAmount;

    public ProductGroupSalesDTO(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(double totalQty) {
        this.totalQty = totalQty;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Two entries are equal when their ids are, so a probe built from the id alone finds a group
     * in a list.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ProductGroupSalesDTO)) return false;
        return id == ((ProductGroupSalesDTO) obj).id;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(id).hashCode();
    }
}
