/*
 * Holds an order id with two flags saying whether the cashier copy and the kitchen copy count as
 * reprints; plain getters and setters expose the three values, and nothing is validated.
 */
package com.galnorex.pos.model;

public class SalesOrderPrinterData {
    String id;
    boolean isReprintCashier;
    boolean isReprintKitchen;

    public SalesOrderPrinterData() {
    }

    /**
     * Sets both reprint flags to false explicitly, the same values Java's defaults give, so this
     * matches the no-argument constructor followed by setId.
     */
    public SalesOrderPrinterData(String id) {
        this.id = id;
        isReprintCashier = false;
        isReprintKitchen = false;
    }

    public SalesOrderPrinterData(String id, boolean isReprintCashier, boolean isReprintKitchen) {
        this.id = id;
        this.isReprintCashier = isReprintCashier;
        this.isReprintKitchen = isReprintKitchen;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isReprintCashier() {
        return isReprintCashier;
    }

    public void setReprintCashier(boolean reprintCashier) {
        isReprintCashier = reprintCashier;
    }

    public boolean isReprintKitchen() {
        return isReprintKitchen;
    }

    public void setReprintKitchen(boolean reprintKitchen) {
        isReprintKitchen = reprintKitchen;
    }
}
