/*
 * Bundles a SalesOrder with three flags: whether it belongs to a local server, and whether sending
 * to the kitchen and printing there succeeded. It is a plain holder with no Gson annotations. The
 * constructor sets all four values and setters change them one at a time.
 */
package com.galnorex.pos.model.qpon;

import com.galnorex.pos.model.db.SalesOrder;

public class PendingQpon {
    /**
     * Held by reference, not copied, so changes made to the SalesOrder elsewhere show through
     * here.
     */
    SalesOrder salesOrder;
    boolean isLocalServer;

    boolean isSuccessSendKitchen;
    boolean isSuccessPrintKitchen;

    public PendingQpon(SalesOrder salesOrder, boolean isLocalServer, boolean isSuccessSendKitchen, boolean isSuccessPrintKitchen) {
        this.salesOrder = salesOrder;
        this.isLocalServer = isLocalServer;
        this.isSuccessSendKitchen = isSuccessSendKitchen;
        this.isSuccessPrintKitchen = isSuccessPrintKitchen;
    }


    public SalesOrder getSalesOrder() {
        return salesOrder;
    }

    public void setSalesOrder(SalesOrder salesOrder) {
        this.salesOrder = salesOrder;
    }

    public boolean isLocalServer() {
        return isLocalServer;
    }

    public void setLocalServer(boolean localServer) {
        isLocalServer = localServer;
    }

    public boolean isSuccessSendKitchen() {
        return isSuccessSendKitchen;
    }

    public void setSuccessSendKitchen(boolean successSendKitchen) {
        isSuccessSendKitchen = successSendKitchen;
    }

    public boolean isSuccessPrintKitchen() {
        return isSuccessPrintKitchen;
    }

    public void setSuccessPrintKitchen(boolean successPrintKitchen) {
        isSuccessPrintKitchen = successPrintKitchen;
    }
}
