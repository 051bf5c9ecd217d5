// Stand-in for the PSDK label printer SDK (com.printer.psdk, not served): the label size (mm).
package com.printer.psdk.tspl.args;

public class TPage {
    private final int width;
    private final int height;

    private TPage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String command() {
        return "SIZE " + width + " mm," + height + " mm";
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public TPage build() {
            return new TPage(width, height);
        }
    }
}
