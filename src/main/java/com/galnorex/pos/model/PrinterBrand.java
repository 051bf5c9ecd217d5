/*
 * A printer brand with a numeric id, a name and the PrinterSeries used as its default. All three
 * are set in the constructor and only read afterwards.
 */
package com.galnorex.pos.model;

public class PrinterBrand {
    int id;
    String name;

    PrinterSeries defaultSeries;

    public PrinterBrand(int id, String name, PrinterSeries defaultSeries) {
        this.id = id;
        this.name = name;
        this.defaultSeries = defaultSeries;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PrinterSeries getDefaultPrinterSeries() {
        return defaultSeries;
    }
}
