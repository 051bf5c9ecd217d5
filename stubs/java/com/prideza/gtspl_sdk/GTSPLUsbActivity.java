// Stand-in for the label printer SDK's USB class com.prideza.gtspl_sdk.GTSPLUsbActivity (not
// served; its Bluetooth and WiFi siblings are in the tree): the same GTSPL_* text commands, over a
// USB connection opened through UsbManager. The printer is not driven: each command line is
// recorded under the device name.
package com.prideza.gtspl_sdk;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import androidx.appcompat.app.AppCompatActivity;

import devicestub.DeviceRecorder;

public class GTSPLUsbActivity extends AppCompatActivity {

    private UsbDevice mDevice = null;
    private UsbDeviceConnection mConnection = null;
    private boolean mConnected = false;

    /**
     * Opens the printer; false when the device cannot be opened (detached or no permission).
     */
    public boolean GTSPL_openPort(UsbManager usbManager, UsbDevice device) {
        UsbDeviceConnection connection = usbManager.openDevice(device);
        if (connection == null) {
            mConnected = false;
            return false;
        }
        mDevice = device;
        mConnection = connection;
        mConnected = true;
        return true;
    }

    /**
     * Returns false when no connection is open.
     */
    public boolean GTSPL_closePort() {
        if (!mConnected) {
            return false;
        }
        mConnection.close();
        mConnection = null;
        mConnected = false;
        return true;
    }

    /**
     * Clear the printer's image buffer (CLS)
     */
    public boolean GTSPL_clearBuffer(Context context) {
        return sendToPrinter("CLS\r\n");
    }

    /**
     * Label size (mm), speed, density and the gap (sensor 0) or black line (sensor 1) with its
     * offset and shift (mm).
     */
    public boolean GTSPL_setup(int zzWidth, int zzHeight, int zzSpeed, int zzDensity, int zzSensor, int zzOffset,
                               int zzShift, Context context) {
        if (!mConnected)
            return false;

        String zzTempSetup = "SIZE " + zzWidth + " mm, " + zzHeight + " mm";
        String zzSetSpeed = "SPEED " + zzSpeed;
        String zzSetDensity = "DENSITY " + zzDensity;
        String zzGap;
        if (zzSensor == 0)
            zzGap = "GAP " + zzOffset + " mm, " + zzShift + " mm";
        else if (zzSensor == 1)
            zzGap = "BLINE " + zzOffset + " mm, " + zzShift + " mm";
        else
            zzGap = "";
        return sendToPrinter(zzTempSetup + "\r\n" + zzSetSpeed + "\r\n" + zzSetDensity + "\r\n" + zzGap + "\r\n");
    }

    /**
     * Text at x, y (dots) in a printer font, with rotation and x/y magnification.
     */
    public boolean GTSPL_printerFont(int zzX, int zzY, String zzSize, int zzAngle, int zzx_multiplication,
                                     int zzy_multiplication, String zzContext, Context context) {
        if (!mConnected)
            return false;

        return sendToPrinter("TEXT " + zzX + "," + zzY + "," + "\"" + zzSize + "\"" + "," + zzAngle + ","
                + zzx_multiplication + "," + zzy_multiplication + "," + "\"" + zzContext + "\"" + "\r\n");
    }

    /**
     * Prints the label: sets, each with copies.
     */
    public boolean GTSPL_printLabel(int sets, int copies, Context context) {
        if (!mConnected)
            return false;

        return sendToPrinter("PRINT " + sets + ", " + copies + "\r\n");
    }

    private boolean sendToPrinter(String message) {
        if (mConnection == null)
            return false;
        for (String line : message.split("\r\n")) {
            DeviceRecorder.record(mDevice.getDeviceName(), line);
        }
        return true;
    }
}
