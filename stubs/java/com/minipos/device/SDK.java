// Stand-in for the MiniPOS device SDK (com.minipos.device, not served): SDK initialisation. The
// devices of this terminal (Printer, CustomerDisplay, CashDrawer) record what the app sends them
// under the device names "minipos-printer", "minipos-display" and "minipos-drawer" (see
// devicestub.DeviceRecorder).
package com.minipos.device;

import android.content.Context;

import devicestub.DeviceRecorder;

public class SDK {
    public static void init(Context context) {
        DeviceRecorder.record("minipos-printer", "init sdk");
    }
}
