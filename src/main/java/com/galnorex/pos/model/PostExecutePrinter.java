/*
 * Result record for one print run: a result string, the printer id, whether the order was
 * completed and whether printing succeeded.
 */
package com.galnorex.pos.model;

public class PostExecutePrinter {
    String result;
    String printerId;
    boolean isCompletedOrder;
    boolean isSuccess;

    /**
     * Leaves both strings null and both flags false until the setters fill them in.
     */
    public PostExecutePrinter() {
        // do nothing
    }

    public PostExecutePrinter(String result,
                              String printerId,
                              boolean isCompletedOrder,
                              boolean isSuccess) {
        this.result = result;
        this.printerId = printerId;
        this.isCompletedOrder = isCompletedOrder;
        this.isSuccess = isSuccess;
    }


    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public boolean isCompletedOrder() {
        return isCompletedOrder;
    }

    public void setCompletedOrder(boolean completedOrder) {
        isCompletedOrder = completedOrder;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
