// Stand-in for the Star Micronics StarIO SDK (com.starmicronics:stario, a device driver): the
// printer status a checked block returns; the stand-in printer is online, closed and has paper.
package com.starmicronics.stario;

public class StarPrinterStatus {
    public boolean coverOpen;
    public boolean offline;
    public boolean receiptPaperEmpty;
}
