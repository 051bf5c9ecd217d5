/*
 * Handler that turns printer messages into errors on the owning ShiftFragment. Code 6 reports a
 * lost connection and code 7 a failed connection, while no other code has any visible effect.
 */
package com.galnorex.pos;

import android.os.Handler;
import android.os.Message;

class PrinterMessageHandler extends Handler {
    final ShiftFragment fragment;
    PrinterMessageHandler(ShiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int status = msg.arg1;

                return;
            case 2:
            case 3:
            case 4:
            case 5:
            // Codes 2 through 5 and any unlisted code return at once without touching the
            // fragment.
            default:
                return;
            case 6:
                fragment.showError("ZJiang: Device connection was lost");
                return;
            case 7:
                fragment.showError("ZJiang: Unable to connect to printer");
                return;
        }
    }
}
