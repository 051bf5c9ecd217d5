// Stand-in for the HPRT label printer jar's tspl.HPRTPrinterHelper (not served): a static label
// printer connection. It prints nothing; it records what the app sends under the device name
// "hprt" (see devicestub.DeviceRecorder). A port to any Bluetooth address or USB device opens
// (PortOpen returns 0); getPrinterStatus is 0 (ready) while open, -1 otherwise.
package tspl;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;

import devicestub.DeviceRecorder;

public class HPRTPrinterHelper {
    private static final String DEVICE = "hprt";
    private static String port;

    /** portSetting: "Bluetooth,<address>". */
    public static synchronized int PortOpen(String portSetting) {
        port = portSetting;
        DeviceRecorder.record(DEVICE, "connect " + portSetting);
        return 0;
    }

    public static synchronized int PortOpen(Context context, UsbDevice device) {
        port = "USB," + device.getDeviceName();
        DeviceRecorder.record(DEVICE, "connect " + port);
        return 0;
    }

    public static synchronized boolean PortClose() {
        if (port != null) {
            DeviceRecorder.record(DEVICE, "disconnect");
        }
        port = null;
        return true;
    }

    public static synchronized boolean IsOpened() {
        return port != null;
    }

    public static synchronized int getPrinterStatus() {
        return port != null ? 0 : -1;
    }

    private static synchronized int send(String operation) {
        if (port == null) {
            return -1;
        }
        DeviceRecorder.record(DEVICE, operation);
        return 0;
    }

    public static int CLS() {
        return send("cls");
    }

    public static int printAreaSize(String width, String height) {
        return send("area " + width + "x" + height);
    }

    public static int Bold(int bold) {
        return send("bold " + bold);
    }

    public static synchronized int printText(String x, String y, String font, String rotation, int scale, String text) {
        if (send("at " + x + "," + y + " font " + font) != 0) {
            return -1;
        }
        DeviceRecorder.text(DEVICE, text + "\n");
        return 0;
    }

    public static synchronized int printImage(String x, String y, Bitmap bitmap, boolean dither, boolean compress, int mode) {
        if (send("at " + x + "," + y) != 0) {
            return -1;
        }
        DeviceRecorder.bitmap(DEVICE, bitmap);
        return 0;
    }

    public static int Print(String copies, String sets) {
        return send("print " + copies + "x" + sets);
    }
}
