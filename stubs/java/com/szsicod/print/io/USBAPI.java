// Stand-in for the SZSICOD printer SDK's USB port com.szsicod.print.io.USBAPI (not served): the
// terminal's built-in USB printer port, which PrinterAPI.connect opens.
package com.szsicod.print.io;

import android.content.Context;

public class USBAPI {
    public USBAPI(Context context) {
    }
}
