// Stand-in for the RT printer SDK's Bluetooth driver (com.RT_Printer, not served): a static ESC/POS
// buffer that excute() sends to the printer. It prints nothing; it records what the app sends under
// the device name "rt-bluetooth" (see devicestub.DeviceRecorder). OpenPrinter connects to any
// address.
package com.RT_Printer.BluetoothPrinter.BLUETOOTH;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import devicestub.DeviceRecorder;

public class BluetoothPrintDriver {
    private static final String DEVICE = "rt-bluetooth";
    private static final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private static String address;

    public static boolean OpenPrinter(String bdAddress) {
        address = bdAddress;
        DeviceRecorder.record(DEVICE, "connect " + bdAddress);
        return true;
    }

    public static boolean IsNoConnection() {
        return address == null;
    }

    public static void close() {
        if (address != null) {
            DeviceRecorder.record(DEVICE, "disconnect");
        }
        address = null;
    }

    public static void Begin() {
        buffer.reset();
        buffer.write(0x1B);
        buffer.write('@');
    }

    public static void ImportData(String text) {
        byte[] bytes = text.getBytes(Charset.forName("GBK"));
        buffer.write(bytes, 0, bytes.length);
    }

    public static void ImportData(byte[] data, int length) {
        buffer.write(data, 0, Math.min(length, data.length));
    }

    public static void AddAlignMode(byte align) {
        buffer.write(new byte[]{0x1B, 'a', align}, 0, 3);
    }

    public static void AddBold(byte bold) {
        buffer.write(new byte[]{0x1B, 'E', bold}, 0, 3);
    }

    public static void SetZoom(byte zoom) {
        buffer.write(new byte[]{0x1D, '!', zoom}, 0, 3);
    }

    public static void LF() {
        buffer.write(0x0A);
    }

    public static void excute() {
        if (address != null) {
            DeviceRecorder.escpos(DEVICE, buffer.toByteArray());
        }
    }

    public static void ClearData() {
        buffer.reset();
    }

    public static void printImage() {
        if (address != null) {
            DeviceRecorder.record(DEVICE, "image");
        }
    }
}
