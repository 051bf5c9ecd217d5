// Stand-in for the SZSICOD printer SDK's com.szsicod.print.escpos.PrinterAPI (not served). It
// prints nothing; it records what the app sends under the device name "szsicod" (see
// devicestub.DeviceRecorder). The built-in printer is there: connect succeeds. Return codes: 0
// done, -1 not connected.
package com.szsicod.print.escpos;

import android.graphics.Bitmap;

import com.szsicod.print.io.USBAPI;

import devicestub.DeviceRecorder;

public class PrinterAPI {
    private static final String DEVICE = "szsicod";
    private static PrinterAPI instance;
    private USBAPI port;

    private PrinterAPI() {
    }

    public static synchronized PrinterAPI getInstance() {
        if (instance == null) {
            instance = new PrinterAPI();
        }
        return instance;
    }

    public int connect(USBAPI port) {
        this.port = port;
        DeviceRecorder.record(DEVICE, "connect usb");
        return 0;
    }

    public int disconnect() {
        if (port != null) {
            DeviceRecorder.record(DEVICE, "disconnect");
        }
        port = null;
        return 0;
    }

    public boolean isConnect() {
        return port != null;
    }

    private int send(String operation) {
        if (port == null) {
            return -1;
        }
        DeviceRecorder.record(DEVICE, operation);
        return 0;
    }

    public int setAlignMode(int align) {
        return send("align " + align);
    }

    public int setFontStyle(int font, boolean a, boolean b, boolean c, boolean d) {
        return send("font-style " + font + "," + a + "," + b + "," + c + "," + d);
    }

    public int printString(String text) {
        if (port == null) {
            return -1;
        }
        DeviceRecorder.text(DEVICE, text);
        return 0;
    }

    public int printAndFeedLine(int lines) {
        if (port == null) {
            return -1;
        }
        DeviceRecorder.record(DEVICE, "feed " + lines);
        DeviceRecorder.text(DEVICE, "\n".repeat(Math.max(lines, 0)));
        return 0;
    }

    public int printRasterBitmap(Bitmap bitmap) {
        if (port == null) {
            return -1;
        }
        DeviceRecorder.bitmap(DEVICE, bitmap);
        return 0;
    }

    public int halfCut() {
        return send("cut partial");
    }

    public int openCashDrawer(int pin, int onTime, int offTime) {
        return send("drawer " + pin);
    }
}
