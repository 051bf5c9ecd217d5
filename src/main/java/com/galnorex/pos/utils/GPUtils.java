/*
 * Small Android helpers that look up an attached USB device by its name through UsbManager and
 * show short toast messages.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

public class GPUtils {

    public static UsbDevice getUsbDeviceFromName(
            Context context, String usbDeviceName) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        return usbManager.getDeviceList().get(usbDeviceName);
    }

    private static Toast toast;

    /**
     * One shared Toast, built with the first caller's context, is reused, and later calls only
     * swap its text before showing it.
     */
    public static void toast(Context context, String msg) {
        if (toast == null) {
            toast =
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
