/*
 * Pairs a Printer with whether printing on it succeeded. The no-argument form leaves the printer
 * null and the flag false.
 */
package com.galnorex.pos.model;

import com.galnorex.pos.model.db.Printer;

public class PrintingStatusDTO {
    private Printer printer;
    private boolean isSuccess;

    public PrintingStatusDTO() {
        // do nothing
    }

    public PrintingStatusDTO(Printer printer, boolean isSuccess) {
        this.printer = printer;
        this.isSuccess = isSuccess;
    }

    public Printer getPrinter() {
        return printer;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
