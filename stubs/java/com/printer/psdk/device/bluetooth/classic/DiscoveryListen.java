// Stand-in for the PSDK label printer SDK (com.printer.psdk, not served): callbacks of a
// Bluetooth discovery.
package com.printer.psdk.device.bluetooth.classic;

import android.bluetooth.BluetoothDevice;

public interface DiscoveryListen {
    void onDiscoveryStart();

    void onDiscoveryStop();

    void onDiscoveryError(int code, String message);

    void onDeviceFound(BluetoothDevice device, int rssi);
}
