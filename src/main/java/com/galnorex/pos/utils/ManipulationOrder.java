package com.galnorex.pos.utils;

import com.galnorex.pos.model.AdditionalCancelledCallback;
import com.galnorex.pos.model.FreeItemExtra;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Sorts the lines of an order that is not in the database into those added and those cancelled
 * since it was posted, by the same rules as the order's own database queries.
 */
public class ManipulationOrder {

    /**
     * Additional lines are active lines of a posted order created after it was posted, or free
     * lines flagged 1. Cancelled lines were created before posting and changed after it, and are
     * deleted or are free lines flagged 2.
     */
    public AdditionalCancelledCallback getAdditionalCancelledOrderItems(SalesOrder salesOrder) {
        List<SalesOrderItem> additionals = new ArrayList<>();
        List<SalesOrderItem> cancelleds = new ArrayList<>();
        Date postedAt = salesOrder.getPostedAt();
        if (salesOrder.getOrderItems() != null && postedAt != null) {
            boolean posted = salesOrder.getCreatedAt() != null && salesOrder.getCreatedAt().compareTo(postedAt) < 0;
            for (SalesOrderItem item : salesOrder.getOrderItems()) {
                if (posted && !item.isDeleted()) {
                    if (item.getCreatedAt().after(postedAt) || freeItemFlag(item) == 1) additionals.add(item);
                }
                if (item.getCreatedAt().before(postedAt) && item.getUpdatedAt().after(postedAt)) {
                    if (item.isDeleted() || freeItemFlag(item) == 2) cancelleds.add(item);
                }
            }
        }
        return new AdditionalCancelledCallback(additionals.size(), cancelleds.size(), additionals, cancelleds);
    }

    private int freeItemFlag(SalesOrderItem item) {
        if (item.getProductComboId() >= 0) return 0;
        FreeItemExtra extra = item.getFreeItemExtra();
        return extra == null ? 0 : extra.getFlag();
    }
}
