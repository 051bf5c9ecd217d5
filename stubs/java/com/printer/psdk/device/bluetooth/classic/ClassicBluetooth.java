// Stand-in for the PSDK label printer SDK (com.printer.psdk, not served): classic Bluetooth
// entry point: connections and discovery through this device's Bluetooth adapter. Discovery
// reports the devices the adapter finds (ACTION_FOUND broadcasts) until it finishes or is stopped.
package com.printer.psdk.device.bluetooth.classic;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ClassicBluetooth {
    private static final ClassicBluetooth INSTANCE = new ClassicBluetooth();
    private Context context;
    private DiscoveryListen discoveryListener;
    private BroadcastReceiver discoveryReceiver;

    public static ClassicBluetooth getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean isInitialized() {
        return context != null;
    }

    public boolean isEnabledBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public Connection createConnection(BluetoothDevice device, ConnectListener listener) {
        return new Connection(device, listener);
    }

    public void setDiscoveryListener(DiscoveryListen listener) {
        this.discoveryListener = listener;
    }

    public void startDiscovery() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || context == null) {
            if (discoveryListener != null) {
                discoveryListener.onDiscoveryError(2, "scan failed");
            }
            return;
        }
        stopDiscovery();
        discoveryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                DiscoveryListen l = discoveryListener;
                if (l == null) {
                    return;
                }
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    l.onDeviceFound(device, intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0));
                } else {
                    stopDiscovery();
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(discoveryReceiver, filter);
        adapter.startDiscovery();
        if (discoveryListener != null) {
            discoveryListener.onDiscoveryStart();
        }
    }

    public void stopDiscovery() {
        if (discoveryReceiver == null) {
            return;
        }
        context.unregisterReceiver(discoveryReceiver);
        discoveryReceiver = null;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
        if (discoveryListener != null) {
            discoveryListener.onDiscoveryStop();
        }
    }
}
