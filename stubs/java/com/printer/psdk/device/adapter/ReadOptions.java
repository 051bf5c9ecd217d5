// Stand-in for the PSDK label printer SDK (com.printer.psdk, not served): options of a read
// from the printer.
package com.printer.psdk.device.adapter;

public class ReadOptions {
    private final long timeout;

    private ReadOptions(long timeout) {
        this.timeout = timeout;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private long timeout;

        public Builder timeout(long milliseconds) {
            this.timeout = milliseconds;
            return this;
        }

        public ReadOptions build() {
            return new ReadOptions(timeout);
        }
    }
}
