// Stand-in for the PSDK label printer SDK (com.printer.psdk, not served): the TSPL language entry.
package com.printer.psdk.tspl;

import com.printer.psdk.device.adapter.ConnectedDevice;

public class TSPL {
    public static GenericTSPL generic(ConnectedDevice device) {
        return new GenericTSPL(device);
    }
}
