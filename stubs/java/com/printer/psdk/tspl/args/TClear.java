// Stand-in for the PSDK label printer SDK (com.printer.psdk, not served): clearing the image
// buffer of the printer.
package com.printer.psdk.tspl.args;

public class TClear {
    private TClear() {
    }

    public String command() {
        return "CLS";
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public TClear build() {
            return new TClear();
        }
    }
}
