// Stand-in for the RT printer SDK's WiFi driver (com.RT_Printer, not served): a static ESC/POS
// buffer that excute() sends to the printer. It prints nothing; it records what the app sends under
// the device name "rt-wifi" (see devicestub.DeviceRecorder). WIFISocket connects to any address.
package com.RT_Printer.WIFI;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import devicestub.DeviceRecorder;

public class WifiPrintDriver {
    private static final String DEVICE = "rt-wifi";
    private static final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private static String address;

    public static boolean WIFISocket(String host, int port) {
        address = host + ":" + port;
        DeviceRecorder.record(DEVICE, "connect " + address);
        return true;
    }

    public static boolean IsNoConnection() {
        return address == null;
    }

    public static void Close() {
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

    public static void printParameterSet(byte[] command) {
        buffer.write(command, 0, command.length);
    }

    public static void excute() {
        if (address != null) {
            DeviceRecorder.escpos(DEVICE, buffer.toByteArray());
        }
    }

    public static void ClearData() {
        buffer.reset();
    }

    /** Prints an image given as encoded image bytes (PNG, JPEG). */
    public static void printByteData(byte[] image) {
        if (address != null) {
            Bitmap bitmap = image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
            DeviceRecorder.bitmap(DEVICE, bitmap);
        }
    }
}
