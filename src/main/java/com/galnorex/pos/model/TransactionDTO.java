/*
 * Wraps one dated entry that refers to a SalesOrder and a SalesReturn; both references are stored
 * as given, so either may be null, and nothing here requires exactly one of them to be set.
 */
package com.galnorex.pos.model;

import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturn;

import java.util.Date;

public class TransactionDTO {
    private Date date;
    private SalesOrder salesOrder;
    private SalesReturn salesReturn;

    public TransactionDTO() {
    }

    public TransactionDTO(Date date, SalesOrder salesOrder, SalesReturn salesReturn) {
        this.date = date;
        this.salesOrder = salesOrder;
        this.salesReturn = salesReturn;
    }

    public Date getDate() {
        return date;
    }

    public SalesOrder getSalesOrder() {
        return salesOrder;
    }

    public SalesReturn getSalesReturn() {
        return salesReturn;
    }
}
