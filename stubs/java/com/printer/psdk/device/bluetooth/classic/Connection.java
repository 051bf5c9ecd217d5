// Stand-in for the PSDK label printer SDK (com.printer.psdk, not served): a classic Bluetooth
// connection to a label printer. The printer at any address is there: connect() succeeds and the
// listener hears of it on the main thread. It prints nothing; it records each TSPL command line it
// receives under the device name "psdk" (see devicestub.DeviceRecorder), the TEXT contents as
// printed text. The stand-in printer sends no reply, so read() returns no bytes.
package com.printer.psdk.device.bluetooth.classic;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.printer.psdk.device.adapter.ConnectedDevice;
import com.printer.psdk.device.adapter.ReadOptions;
import com.printer.psdk.device.adapter.types.WroteReporter;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.UUID;

import devicestub.DeviceRecorder;

public class Connection implements ConnectedDevice {
    private static final String DEVICE = "psdk";
    private final BluetoothDevice device;
    private ConnectListener listener;
    private boolean connected;

    Connection(BluetoothDevice device, ConnectListener listener) {
        this.device = device;
        this.listener = listener;
    }

    private void notify(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public void connect(UUID serviceUuid) {
        ConnectListener l = listener;
        if (l != null) {
            notify(() -> l.onConnectionStateChanged(device, 1));
        }
        connected = true;
        DeviceRecorder.record(DEVICE, "connect " + device.getAddress());
        if (l != null) {
            notify(() -> {
                l.onConnectionStateChanged(device, 4);
                l.onConnectSuccess(this);
            });
        }
    }

    public void disconnect() {
        if (connected) {
            connected = false;
            DeviceRecorder.record(DEVICE, "disconnect");
            ConnectListener l = listener;
            if (l != null) {
                notify(() -> l.onConnectionStateChanged(device, 0));
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void release() {
        disconnect();
        listener = null;
    }

    @Override
    public String deviceName() {
        String name = device.getName();
        return name != null ? name : device.getAddress();
    }

    @Override
    public WroteReporter write(byte[] data) {
        if (!connected) {
            return new WroteReporter(new IOException("not connected"));
        }
        for (String line : new String(data, Charset.forName("GBK")).split("\r\n")) {
            DeviceRecorder.record(DEVICE, line);
            if (line.startsWith("TEXT ") && line.endsWith("\"")) {
                String content = line.substring(0, line.length() - 1);
                content = content.substring(content.lastIndexOf(",\"") + 2).replace("\\[\"]", "\"");
                DeviceRecorder.text(DEVICE, content + "\n");
            }
        }
        return new WroteReporter(null);
    }

    @Override
    public byte[] read(ReadOptions options) {
        return new byte[0];
    }
}
