package com.galnorex.pos.model;

/**
 * One add-on choice for an order item in the add-on picker (not stored).
 */
public class AddOn {
    private long id;

    private long productId;

    private String name;

    private double price;

    /**
     * The price as shown to the user.
     */
    private String fPrice;

    /**
     * The id of the combo component the add-on belongs to, with its name below; null for a plain
     * item.
     */
    private String salesOrderItemProduct;

    private String salesOrderItemProductName;

    /**
     * True for an add-on the order item already holds; isNew marks one picked since the list was
     * shown.
     */
    private boolean added;

    private boolean checked;

    private boolean isNew;

    public long getId() {
        return id;
    }

    public long getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getSalesOrderItemProduct() {
        return salesOrderItemProduct;
    }

    public String getSalesOrderItemProductName() {
        return salesOrderItemProductName;
    }

    public boolean isAdded() {
        return added;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getfPrice() {
        return fPrice;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
