// Stand-in for the iMin printer SDK's IminPrintUtils (com.imin.printerlib, not served). It prints
// nothing; it records what the app sends under the device name "imin" (see
// devicestub.DeviceRecorder). A Bluetooth printer given to initPrinter is always there.
package com.imin.printerlib;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;

import devicestub.DeviceRecorder;

public class IminPrintUtils {
    private static final String DEVICE = "imin";
    private static IminPrintUtils instance;

    public enum PrintConnectType {
        BLUETOOTH
    }

    private IminPrintUtils() {
    }

    public static synchronized IminPrintUtils getInstance(Context context) {
        if (instance == null) {
            instance = new IminPrintUtils();
        }
        return instance;
    }

    /**
     * Nothing is connected here, so this never fails for any device. The SDK opens a Bluetooth
     * connection to the printer, which can fail.
     */
    public void initPrinter(PrintConnectType type, BluetoothDevice device) {
        DeviceRecorder.record(DEVICE, "connect " + type + " " + device.getAddress());
    }

    public void release() {
        DeviceRecorder.record(DEVICE, "disconnect");
    }

    public void setPageFormat(int format) {
        DeviceRecorder.record(DEVICE, "page-format " + format);
    }

    public void setAlignment(int align) {
        DeviceRecorder.record(DEVICE, "align " + align);
    }

    public void setTextStyle(int style) {
        DeviceRecorder.record(DEVICE, "style " + style);
    }

    public void setUnderline(boolean underline) {
        DeviceRecorder.record(DEVICE, "underline " + (underline ? 1 : 0));
    }

    public void sethaveBold(boolean bold) {
        DeviceRecorder.record(DEVICE, "bold " + (bold ? 1 : 0));
    }

    public void printText(String text) {
        DeviceRecorder.text(DEVICE, text);
    }

    /**
     * The alignment argument is ignored here; the SDK uses it to place the bitmap on the line.
     */
    public void printSingleBitmap(Bitmap bitmap, int align) {
        DeviceRecorder.bitmap(DEVICE, bitmap);
    }

    public void printAndFeedPaper(int dots) {
        DeviceRecorder.record(DEVICE, "feed-dots " + dots);
    }

    public void partialCut() {
        DeviceRecorder.record(DEVICE, "cut partial");
    }
}
