// Stand-in for the ZJiang printer demo code com.zj.BluetoothService (not served): the Bluetooth
// link to the printer. It prints nothing; it records the ESC/POS bytes written while connected
// under the device name "zj-bluetooth" (see devicestub.DeviceRecorder). The printer at any address
// is there, so connect succeeds. States: 0 none, 1 listening, 2 connecting, 3 connected; each
// change is sent to the handler as message 1 with the state in arg1.
package com.zj;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import devicestub.DeviceRecorder;

public class BluetoothService {
    private static final String DEVICE = "zj-bluetooth";
    private final Handler handler;
    private int state = 0;

    public BluetoothService(Context context, Handler handler) {
        this.handler = handler;
    }

    private synchronized void setState(int state) {
        this.state = state;
        if (handler != null) {
            handler.obtainMessage(1, state, -1).sendToTarget();
        }
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized void start() {
        setState(1);
    }

    public synchronized void connect(BluetoothDevice device) {
        setState(2);
        DeviceRecorder.record(DEVICE, "connect " + device.getAddress());
        setState(3);
    }

    public synchronized void stop() {
        if (state == 3) {
            DeviceRecorder.record(DEVICE, "disconnect");
        }
        setState(0);
    }

    public void write(byte[] out) {
        synchronized (this) {
            if (state != 3) {
                return;
            }
        }
        DeviceRecorder.escpos(DEVICE, out);
    }
}
