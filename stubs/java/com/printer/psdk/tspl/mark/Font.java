// Stand-in for the PSDK label printer SDK (com.printer.psdk, not served): the printer's
// built-in fonts.
package com.printer.psdk.tspl.mark;

public enum Font {
    TSS24("TSS24.BF2"),
    TSS32("TSS32.BF2");

    private final String name;

    Font(String name) {
        this.name = name;
    }

    public String getFont() {
        return name;
    }
}
