/*
 * Plain holder, without Gson annotations, pairing an order item with one of its products. Each
 * side has an id, a name and a quantity, with quantities kept as doubles so fractional amounts
 * fit.
 */
package com.galnorex.pos.model;

public class CourseLineOrderItemDTO {

    private String orderItemId;
    private String orderItemProductId;
    private String orderItemName;
    private String orderItemProductName;
    private double orderItemQty;
    private double orderItemProductQty;

    public CourseLineOrderItemDTO() {

    }

    /**
     * Arguments run item id, product id, item name, item quantity, product name, product quantity,
     * which differs from the field order, so positional calls must follow this signature. For
     * example, new CourseLineOrderItemDTO("1", "7", "Soup", 2, "Bowl", 1) stores 2 as the item
     * quantity and 1 as the product quantity.
     */
    public CourseLineOrderItemDTO(String orderItemId, String orderItemProductId, String orderItemName, double orderItemQty, String orderItemProductName, double orderItemProductQty) {
        this.orderItemId = orderItemId;
        this.orderItemProductId = orderItemProductId;
        this.orderItemName = orderItemName;
        this.orderItemProductName = orderItemProductName;
        this.orderItemQty = orderItemQty;
        this.orderItemProductQty = orderItemProductQty;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public void setOrderItemName(String orderItemName) {
        this.orderItemName = orderItemName;
    }

    public void setOrderItemQty(double orderItemQty) {
        this.orderItemQty = orderItemQty;
    }

    public void setOrderItemProductId(String orderItemProductId) {
        this.orderItemProductId = orderItemProductId;
    }

    public void setOrderItemProductName(String orderItemProductName) {
        this.orderItemProductName = orderItemProductName;
    }

    public void setOrderItemProductQty(double orderItemProductQty) {
        this.orderItemProductQty = orderItemProductQty;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getOrderItemProductId() {
        return orderItemProductId;
    }

    public String getOrderItemName() {
        return orderItemName;
    }

    public String getOrderItemProductName() {
        return orderItemProductName;
    }

    public double getOrderItemQty() {
        return orderItemQty;
    }

    public double getOrderItemProductQty() {
        return orderItemProductQty;
    }
}
