// Stand-in for the MiniPOS device SDK's cash drawer (com.minipos.device.CashDrawer, not served).
// It opens nothing; it records each kick under the device name "minipos-drawer" (see
// devicestub.DeviceRecorder).
package com.minipos.device;

import devicestub.DeviceRecorder;

public class CashDrawer {
    private CashDrawer() {
    }

    public static CashDrawer newInstance() {
        return new CashDrawer();
    }

    public void kickOutPin2(int milliseconds) {
        DeviceRecorder.record("minipos-drawer", "drawer 2");
    }
}
