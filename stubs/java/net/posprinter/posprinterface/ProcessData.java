// Stand-in for the Xprinter SDK (net.posprinter, not served): supplies the data of
// a print job, in the order to send it.
package net.posprinter.posprinterface;

import java.util.List;

public interface ProcessData {
    List<byte[]> processDataBeforeSend();
}
