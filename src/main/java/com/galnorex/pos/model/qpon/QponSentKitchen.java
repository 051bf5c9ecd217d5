/*
 * Holds whether printing at the kitchen and sending to it succeeded, and the no-argument
 * constructor leaves both false. The two-argument constructor takes print first, then send, which
 * is the reverse of PendingQpon's order.
 */
package com.galnorex.pos.model.qpon;

public class QponSentKitchen {
    boolean isSuccessPrintKitchen;
    boolean isSuccessSendKitchen;

    public QponSentKitchen() {
    }

    public QponSentKitchen(boolean isSuccessPrintKitchen, boolean isSuccessSendKitchen) {
        this.isSuccessPrintKitchen = isSuccessPrintKitchen;
        this.isSuccessSendKitchen = isSuccessSendKitchen;
    }


    public boolean isSuccessPrintKitchen() {
        return isSuccessPrintKitchen;
    }

    public void setSuccessPrintKitchen(boolean successPrintKitchen) {
        isSuccessPrintKitchen = successPrintKitchen;
    }

    public boolean isSuccessSendKitchen() {
        return isSuccessSendKitchen;
    }

    public void setSuccessSendKitchen(boolean successSendKitchen) {
        isSuccessSendKitchen = successSendKitchen;
    }
}
