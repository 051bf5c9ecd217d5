/*
 * Holds two lists of SalesOrderItem records, each with its own count, so one call can hand both
 * groups back together. The counts are stored as given and never derived from the list sizes, so a
 * caller that swaps or edits a list must update the matching count itself.
 */
package com.galnorex.pos.model;

import com.galnorex.pos.model.db.SalesOrderItem;

import java.util.List;

public class AdditionalCancelledCallback {
    int countAdditionals;
    int countCancelleds;
    List<SalesOrderItem> additionals;
    List<SalesOrderItem> cancelleds;

    /**
     * Keeps the list references passed in, without copying, so later changes the caller makes to
     * those lists show through the getters.
     */
    public AdditionalCancelledCallback(int countAdditionals, int countCancelleds, List<SalesOrderItem> additionals, List<SalesOrderItem> cancelleds) {
        this.countAdditionals = countAdditionals;
        this.countCancelleds = countCancelleds;
        this.additionals = additionals;
        this.cancelleds = cancelleds;
    }

    public int getCountAdditionals() {
        return countAdditionals;
    }

    public void setCountAdditionals(int countAdditionals) {
        this.countAdditionals = countAdditionals;
    }

    public int getCountCancelleds() {
        return countCancelleds;
    }

    public void setCountCancelleds(int countCancelleds) {
        this.countCancelleds = countCancelleds;
    }

    public List<SalesOrderItem> getAdditionals() {
        return additionals;
    }

    public void setAdditionals(List<SalesOrderItem> additionals) {
        this.additionals = additionals;
    }

    public List<SalesOrderItem> getCancelleds() {
        return cancelleds;
    }

    public void setCancelleds(List<SalesOrderItem> cancelleds) {
        this.cancelleds = cancelleds;
    }
}
