// Stand-in for the Caysn POS printer library (a JNA binding of a native library, not served): the
// same interface with an INSTANCE, implemented in Java instead of loaded natively. It prints
// nothing; it records what the app sends under the device name "caysn" (see
// devicestub.DeviceRecorder). Opening a port to any address gives a handle; calls on a handle that
// is not open return 0, as a failed call does.
package com.bratatix.printerlibs.printerlibs_caysnpos;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.sun.jna.Pointer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import devicestub.DeviceRecorder;

public interface printerlibs_caysnpos {
    printerlibs_caysnpos INSTANCE = new Device();

    Pointer BratatixPos_OpenUsbVidPidStringA(String usbVidPid);

    Pointer BratatixPos_OpenBT2ByConnectA(String bluetoothAddress);

    void BratatixPos_Close(Pointer handle);

    int BratatixPos_ResetPrinter(Pointer handle);

    int BratatixPos_SetAlignment(Pointer handle, int align);

    int BratatixPos_SetTextBold(Pointer handle, int bold);

    int BratatixPos_SetTextScale(Pointer handle, int widthScale, int heightScale);

    int BratatixPos_PrintTextA(Pointer handle, String text);

    int BratatixPos_FeedLine(Pointer handle, int lines);

    int BratatixPos_FullCutPaper(Pointer handle);

    int BratatixPos_KickOutDrawer(Pointer handle, int drawer, int onTime, int offTime);

    class BratatixPos_PrintRasterImage_Helper {
        /**
         * Records only the width and height, ignoring the bitmap and the compression argument,
         * whereas the native call sends the image itself to the printer.
         */
        public static int BratatixPos_PrintRasterImageFromBitmap(Pointer handle, int width, int height, Bitmap bitmap, int compression) {
            return ((Device) INSTANCE).send(handle, "bitmap " + width + "x" + height);
        }
    }

    class BratatixPos_EnumUsbVidPid_Helper {
        /** Lists the attached USB devices as "VID:<vid>,PID:<pid>", or null without an application. */
        public static String[] BratatixPos_EnumUsbVidPidA() {
            Application app = ActivityThread.currentApplication();
            if (app == null) {
                return null;
            }
            UsbManager manager = (UsbManager) app.getSystemService(Context.USB_SERVICE);
            List<String> list = new ArrayList<>();
            for (UsbDevice device : manager.getDeviceList().values()) {
                list.add("VID:" + device.getVendorId() + ",PID:" + device.getProductId());
            }
            return list.toArray(new String[0]);
        }
    }

    /** The printer behind the handles: each open port gets its own handle value. */
    final class Device implements printerlibs_caysnpos {
        private static final String DEVICE = "caysn";
        private final Map<Long, String> open = new HashMap<>();
        /**
         * Handles are counters starting at 1, wrapped in Pointer rather than being native
         * addresses, so an open never yields a null handle and no value is handed out twice.
         */
        private long nextHandle = 1;

        private synchronized Pointer open(String address) {
            long value = nextHandle++;
            open.put(value, address);
            DeviceRecorder.record(DEVICE, "connect " + address);
            return new Pointer(value);
        }

        private synchronized boolean isOpen(Pointer handle) {
            return handle != null && open.containsKey(Pointer.nativeValue(handle));
        }

        synchronized int send(Pointer handle, String operation) {
            if (!isOpen(handle)) {
                return 0;
            }
            DeviceRecorder.record(DEVICE, operation);
            return 1;
        }

        @Override
        public Pointer BratatixPos_OpenUsbVidPidStringA(String usbVidPid) {
            return open(usbVidPid);
        }

        @Override
        public Pointer BratatixPos_OpenBT2ByConnectA(String bluetoothAddress) {
            return open(bluetoothAddress);
        }

        @Override
        public synchronized void BratatixPos_Close(Pointer handle) {
            if (handle != null && open.remove(Pointer.nativeValue(handle)) != null) {
                DeviceRecorder.record(DEVICE, "disconnect");
            }
        }

        @Override
        public int BratatixPos_ResetPrinter(Pointer handle) {
            return send(handle, "init");
        }

        @Override
        public int BratatixPos_SetAlignment(Pointer handle, int align) {
            return send(handle, "align " + align);
        }

        @Override
        public int BratatixPos_SetTextBold(Pointer handle, int bold) {
            return send(handle, "bold " + bold);
        }

        @Override
        public int BratatixPos_SetTextScale(Pointer handle, int widthScale, int heightScale) {
            return send(handle, "scale " + widthScale + "x" + heightScale);
        }

        @Override
        public synchronized int BratatixPos_PrintTextA(Pointer handle, String text) {
            if (!isOpen(handle)) {
                return 0;
            }
            DeviceRecorder.text(DEVICE, text);
            return 1;
        }

        @Override
        public synchronized int BratatixPos_FeedLine(Pointer handle, int lines) {
            if (send(handle, "feed " + lines) == 0) {
                return 0;
            }
            DeviceRecorder.text(DEVICE, "\n".repeat(Math.max(lines, 0)));
            return 1;
        }

        @Override
        public int BratatixPos_FullCutPaper(Pointer handle) {
            return send(handle, "cut full");
        }

        @Override
        public int BratatixPos_KickOutDrawer(Pointer handle, int drawer, int onTime, int offTime) {
            // Records only the drawer number and ignores the on and off times, which the native
            // call passes on to the printer.
            return send(handle, "drawer " + drawer);
        }
    }
}
