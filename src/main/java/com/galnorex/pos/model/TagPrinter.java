/*
 * Associates a tagging string with an integer printer code; both are plain mutable fields with no
 * checks, and the no-argument constructor leaves them null and 0.
 */
package com.galnorex.pos.model;

public class TagPrinter {
    String tagging;
    int codePrinter;

    public TagPrinter() {
    }

    public TagPrinter(String tagging, int codePrinter) {
        this.tagging = tagging;
        this.codePrinter = codePrinter;
    }

    public String getTagging() {
        return tagging;
    }

    public void setTagging(String tagging) {
        this.tagging = tagging;
    }

    public int getCodePrinter() {
        return codePrinter;
    }

    public void setCodePrinter(int codePrinter) {
        this.codePrinter = codePrinter;
    }
}
