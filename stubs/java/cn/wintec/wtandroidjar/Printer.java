// Stand-in for the Wintec printer jar (cn.wintec.wtandroidjar, not served): the built-in serial
// receipt printer. It prints nothing; it records what the app sends under the device name "wintec"
// (see devicestub.DeviceRecorder). The serial port opens when the printer is created.
package cn.wintec.wtandroidjar;

import android.graphics.Bitmap;

import devicestub.DeviceRecorder;

public class Printer {
    private static final String DEVICE = "wintec";
    private boolean open;

    public Printer(String port, ComIO.Baudrate baudrate) {
        open = true;
        DeviceRecorder.record(DEVICE, "connect " + port + " " + baudrate.getValue());
    }

    public void PRN_Print(String text, String charset) {
        if (open) {
            DeviceRecorder.text(DEVICE, text);
        }
    }

    public void PRN_Alignment(int align) {
        if (open) {
            DeviceRecorder.record(DEVICE, "align " + align);
        }
    }

    public void PRN_EnableBoldFont(int bold) {
        if (open) {
            DeviceRecorder.record(DEVICE, "bold " + bold);
        }
    }

    public void PRN_PrintAndFeedLine(int lines) {
        if (open) {
            DeviceRecorder.record(DEVICE, "feed " + lines);
            DeviceRecorder.text(DEVICE, "\n".repeat(Math.max(lines, 0)));
        }
    }

    public void PRN_HalfCutPaper() {
        if (open) {
            DeviceRecorder.record(DEVICE, "cut partial");
        }
    }

    public void PRN_PrintDotBitmap(Bitmap bitmap, int mode) {
        if (open) {
            DeviceRecorder.bitmap(DEVICE, bitmap);
        }
    }

    public void PRN_Close() {
        open = false;
        DeviceRecorder.record(DEVICE, "disconnect");
    }
}
