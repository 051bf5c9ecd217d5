// Stand-in for the cash drawer SDK's com.ralveza.io.UsbSerialAPI (not served): a USB serial
// adapter (vendor/product 0483:5740 or 067b:2303). The adapter is opened through UsbManager (asking
// for permission with permissionAction when it is missing); what is written is recorded under the
// device name (decoded as ESC/POS). No device answers, so a read waits out its timeout and returns 0.
package com.ralveza.io;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;

import devicestub.DeviceRecorder;

public class UsbSerialAPI {
    private final UsbManager mUsbManager;
    private final Context mContext;
    private final String mPermissionAction;
    private UsbDevice mDevice;
    private UsbDeviceConnection mConnection;

    public UsbSerialAPI(UsbManager usbManager, Context context, String permissionAction) {
        mUsbManager = usbManager;
        mContext = context;
        mPermissionAction = permissionAction;
    }

    protected boolean isAdapter(UsbDevice device) {
        int vendorId = device.getVendorId();
        int productId = device.getProductId();
        return (vendorId == 0x0483 && productId == 0x5740) || (vendorId == 0x067b && productId == 0x2303);
    }

    /** 0 when the adapter is open, -1 when none is attached, permission is missing or it fails to open. */
    public int openUsbSerial(int baudRate, int flowControl) {
        if (isOpen()) {
            return 0;
        }
        for (UsbDevice device : mUsbManager.getDeviceList().values()) {
            if (!isAdapter(device)) {
                continue;
            }
            if (!mUsbManager.hasPermission(device)) {
                mUsbManager.requestPermission(device, PendingIntent.getBroadcast(mContext, 0,
                        new Intent(mPermissionAction), PendingIntent.FLAG_IMMUTABLE));
                return -1;
            }
            UsbDeviceConnection connection = mUsbManager.openDevice(device);
            if (connection == null) {
                return -1;
            }
            mDevice = device;
            mConnection = connection;
            DeviceRecorder.record(device.getDeviceName(), "open " + baudRate + " flow " + flowControl);
            return 0;
        }
        return -1;
    }

    public int closeUsbSerial() {
        if (!isOpen()) {
            return -1;
        }
        mConnection.close();
        mConnection = null;
        return 0;
    }

    public boolean isOpen() {
        return mConnection != null;
    }

    /** Nothing is buffered on this side. */
    public void clear() {
    }

    /** 0 when the whole array was sent, -1 when the adapter is not open. */
    public int writeDataToSerial(byte[] data) {
        if (!isOpen()) {
            return -1;
        }
        DeviceRecorder.escpos(mDevice.getDeviceName(), data);
        return 0;
    }

    /** Number of bytes read, -1 when the adapter is not open. */
    public int readDataFromSerial(byte[] buffer, int offset, int maxNumberOfBytes, int timeoutMillis,
                                  boolean readFully, byte endByte) {
        if (!isOpen()) {
            return -1;
        }
        SystemClock.sleep(timeoutMillis);
        return 0;
    }
}
