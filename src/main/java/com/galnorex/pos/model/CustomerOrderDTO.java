/*
 * Pairs a display title with a SalesOrder and a SalesReturn. The no-argument constructor leaves
 * all three null and there are no setters, so only the three-argument constructor gives it
 * content.
 */
package com.galnorex.pos.model;

import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturn;

public class CustomerOrderDTO {

    private String title;
    private SalesOrder salesOrder;
    private SalesReturn salesReturn;

    public CustomerOrderDTO() {

    }

    public CustomerOrderDTO(String title, SalesOrder salesOrder, SalesReturn salesReturn) {
        this.title = title;
        this.salesOrder = salesOrder;
        this.salesReturn = salesReturn;
    }

    public String getTitle() {
        return title;
    }

    public SalesOrder getSalesOrder() {
        return salesOrder;
    }

    public SalesReturn getSalesReturn() {
        return salesReturn;
    }
}
