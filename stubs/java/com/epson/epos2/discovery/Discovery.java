// Stand-in for the Epson ePOS2 SDK (com.epson.epos2, not served), the discovery part the app uses:
// device search. It reports the Bluetooth devices paired with this device's adapter (port type
// Bluetooth) and the attached USB devices (port type USB), each once, to the listener on the main
// thread. It does not scan the network, so a TCP search finds nothing.
package com.epson.epos2.discovery;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import com.epson.epos2.Epos2Exception;

import java.util.ArrayList;
import java.util.List;

public class Discovery {
    public static final int PORTTYPE_ALL = 0;
    public static final int PORTTYPE_TCP = 1;
    public static final int PORTTYPE_BLUETOOTH = 2;
    public static final int PORTTYPE_USB = 3;
    public static final int TYPE_ALL = 0;
    public static final int TYPE_PRINTER = 1;
    public static final int FILTER_NAME = 0;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static DiscoveryListener running;

    public static synchronized void start(Context context, FilterOption filter, DiscoveryListener listener)
            throws Epos2Exception {
        List<DeviceInfo> found = new ArrayList<>();
        int port = filter.getPortType();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if ((port == PORTTYPE_ALL || port == PORTTYPE_BLUETOOTH) && adapter != null && adapter.getBondedDevices() != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                found.add(new DeviceInfo("BT:" + device.getAddress(), device.getName(), device.getAddress()));
            }
        }
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if ((port == PORTTYPE_ALL || port == PORTTYPE_USB) && usb != null) {
            for (UsbDevice device : usb.getDeviceList().values()) {
                found.add(new DeviceInfo("USB:" + device.getDeviceName(), device.getProductName(), ""));
            }
        }
        running = listener;
        for (DeviceInfo info : found) {
            MAIN.post(() -> {
                if (isRunning(listener)) {
                    listener.onDiscovery(info);
                }
            });
        }
    }

    private static synchronized boolean isRunning(DiscoveryListener listener) {
        return running == listener;
    }

    public static synchronized void stop() throws Epos2Exception {
        running = null;
    }
}
