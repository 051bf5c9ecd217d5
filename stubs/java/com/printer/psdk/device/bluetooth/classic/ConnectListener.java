// Stand-in for the PSDK label printer SDK (com.printer.psdk, not served): callbacks of a
// classic Bluetooth connection. States: 0 disconnected, 1 connecting, 4 connected.
package com.printer.psdk.device.bluetooth.classic;

import android.bluetooth.BluetoothDevice;

import com.printer.psdk.device.adapter.ConnectedDevice;

public interface ConnectListener {
    void onConnectSuccess(ConnectedDevice device);

    void onConnectFail(String message, Throwable e);

    void onConnectionStateChanged(BluetoothDevice device, int state);
}
