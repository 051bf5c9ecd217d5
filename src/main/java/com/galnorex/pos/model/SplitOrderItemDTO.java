/*
 * Pairs a SalesOrderItem with a quantity that setQty can change while the item reference stays
 * fixed; nothing here checks qty against the item itself.
 */
package com.galnorex.pos.model;

import com.galnorex.pos.model.db.SalesOrderItem;

public class SplitOrderItemDTO {
    private double qty;
    private SalesOrderItem orderItem;

    public SplitOrderItemDTO() {
    }

    public SplitOrderItemDTO(double qty, SalesOrderItem orderItem) {
        this.qty = qty;
        this.orderItem = orderItem;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public SalesOrderItem getOrderItem() {
        return orderItem;
    }
}
