/*
 * Pairs a SalesOrder, held by reference, with an int countUpdated. Both come from the constructor
 * and can be replaced by setters, and there is no no-argument constructor.
 */
package com.galnorex.pos.model.qpon;

import com.galnorex.pos.model.db.SalesOrder;

public class QponSyncSalesOrder {
    SalesOrder salesOrder;
    int countUpdated;

    public QponSyncSalesOrder(SalesOrder salesOrder, int countUpdated) {
        this.salesOrder = salesOrder;
        this.countUpdated = countUpdated;
    }


    public SalesOrder getSalesOrder() {
        return salesOrder;
    }

    public void setSalesOrder(SalesOrder salesOrder) {
        this.salesOrder = salesOrder;
    }

    public int getCountUpdated() {
        return countUpdated;
    }

    public void setCountUpdated(int countUpdated) {
        this.countUpdated = countUpdated;
    }
}
