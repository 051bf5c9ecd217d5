// Stand-in for the iMin device SDK's com.imin.library.IminSDKManager (not served): the terminal's
// cash drawer. It opens nothing; it records each kick under the device name "imin-drawer" (see
// devicestub.DeviceRecorder).
package com.imin.library;

import devicestub.DeviceRecorder;

public class IminSDKManager {
    public static void opencashBox() {
        DeviceRecorder.record("imin-drawer", "drawer 0");
    }
}
