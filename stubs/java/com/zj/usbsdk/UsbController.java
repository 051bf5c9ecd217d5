// Stand-in for the ZJiang printer demo code com.zj.usbsdk.UsbController (not served): the USB link
// to the printer, through this device's UsbManager (under Robolectric, devices and permissions come
// from ShadowUsbManager). It prints nothing; it records the ESC/POS bytes sent to a device the app
// has permission for under the device name "zj-usb" (see devicestub.DeviceRecorder).
package com.zj.usbsdk;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import devicestub.DeviceRecorder;

public class UsbController {
    private static final String DEVICE = "zj-usb";
    private final UsbManager usbManager;
    private UsbDevice openDevice;

    public UsbController(Context context, Handler handler) {
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    public UsbDevice getDev(int vendorId, int productId) {
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() == vendorId && device.getProductId() == productId) {
                return device;
            }
        }
        return null;
    }

    public boolean isHasPermission(UsbDevice device) {
        return usbManager.hasPermission(device);
    }

    public void getPermission(UsbDevice device) {
        DeviceRecorder.record(DEVICE, "permission requested " + device.getDeviceName());
    }

    public void sendByte(byte[] data, UsbDevice device) {
        if (device == null || !usbManager.hasPermission(device)) {
            return;
        }
        if (!device.equals(openDevice)) {
            openDevice = device;
            DeviceRecorder.record(DEVICE, "connect " + device.getDeviceName());
        }
        DeviceRecorder.escpos(DEVICE, data);
    }

    public void openCashBox(UsbDevice device) {
        sendByte(new byte[]{0x1B, 0x70, 0x00, 0x32, 0x32}, device);
    }

    public void close() {
        if (openDevice != null) {
            DeviceRecorder.record(DEVICE, "disconnect");
        }
        openDevice = null;
    }
}
