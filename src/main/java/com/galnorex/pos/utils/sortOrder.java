/*
 * Orders sales order items ascending by the natural order of getCreatedAt, earliest first.
 */
package com.galnorex.pos.utils;

import com.galnorex.pos.model.db.SalesOrderItem;

import java.util.Comparator;

class sortOrder implements Comparator<SalesOrderItem> {
    @Override
    public int compare(SalesOrderItem o1, SalesOrderItem o2) {
        return o1.getCreatedAt().compareTo(o2.getCreatedAt());
    }
}
