/*
 * Pairs a printer name with a sales order id. Both can be replaced through the setters, and
 * nothing else is stored or checked.
 */
package com.galnorex.pos.model;

public class Printed1PKInfo {
    String printerName;
    String salesOrderId;

    public Printed1PKInfo(String printerName, String salesOrderId) {
        this.printerName = printerName;
        this.salesOrderId = salesOrderId;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public String getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(String salesOrderId) {
        this.salesOrderId = salesOrderId;
    }
}
