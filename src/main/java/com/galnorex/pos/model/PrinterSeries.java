/*
 * A printer series with an id, a name and a column count in numberCols, all set once in the
 * constructor.
 */
package com.galnorex.pos.model;

public class PrinterSeries {
    int id;
    String name;
    int numberCols;

    public PrinterSeries(int id, String name, int numberCols) {
        this.id = id;
        this.name = name;
        this.numberCols = numberCols;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumberCols() {
        return numberCols;
    }
}
