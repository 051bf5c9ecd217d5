// Stand-in for the PSDK label printer SDK (com.printer.psdk, not served): the outcome of a write.
package com.printer.psdk.device.adapter.types;

public class WroteReporter {
    private final Exception exception;

    public WroteReporter(Exception exception) {
        this.exception = exception;
    }

    public boolean isOk() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }
}
