// Stand-in for the built-in printer library of the XA-02 terminal (a native library on the
// device, not served; its Java binding is not in the tree, so this package and class are named
// here, and its calls after the Lib_Prn* names the app's log lines give). It prints nothing: what
// is queued between Lib_PrnInit and Lib_PrnStart is recorded, in order, under the device name
// "kassen-xa02" (see devicestub.DeviceRecorder) when Lib_PrnStart runs. The printer is there once
// Lib_PrnInit has opened it. Results: 0 success, -1 printer not opened, -4 bad parameter.
package kassen.xa02;

import android.graphics.Bitmap;

import devicestub.DeviceRecorder;

import java.util.ArrayList;
import java.util.List;

public final class PrinterLib {
    private static final String DEVICE = "kassen-xa02";
    // Queued page: operations, and printed text as "\0" + text.
    private static final List<String> PAGE = new ArrayList<>();
    private static boolean opened;

    private PrinterLib() {
    }

    public static synchronized int Lib_PrnInit() {
        if (!opened) {
            DeviceRecorder.record(DEVICE, "connect");
        }
        opened = true;
        PAGE.clear();
        PAGE.add("init");
        return 0;
    }

    public static synchronized int Lib_PrnCheckStatus() {
        return opened ? 0 : -1;
    }

    public static synchronized int Lib_PrnSetGray(int level) {
        return queue("gray " + level);
    }

    public static synchronized int Lib_PrnSetFont(byte width, byte height, byte zoom) {
        return queue("font " + width + "x" + height + " zoom " + zoom);
    }

    public static synchronized int Lib_PrnSetAlign(int align) {
        return align < 0 || align > 2 ? -4 : queue("align " + align);
    }

    public static synchronized int Lib_PrnSetBold(int bold) {
        return queue("bold " + (bold != 0 ? 1 : 0));
    }

    public static synchronized int Lib_PrnStr(String text) {
        return text == null ? -4 : queue("\0" + text);
    }

    public static synchronized int Lib_PrnBmp(Bitmap bitmap) {
        return bitmap == null ? -4 : queue("bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public static synchronized int Lib_PrnStart() {
        if (!opened) {
            return -1;
        }
        for (String entry : PAGE) {
            if (entry.startsWith("\0")) {
                DeviceRecorder.text(DEVICE, entry.substring(1));
            } else {
                DeviceRecorder.record(DEVICE, entry);
            }
        }
        DeviceRecorder.record(DEVICE, "print");
        PAGE.clear();
        return 0;
    }

    private static int queue(String entry) {
        if (!opened) {
            return -1;
        }
        PAGE.add(entry);
        return 0;
    }
}
