// Stand-in for the Epson ePOS2 SDK (com.epson.epos2, not served), the printer part the app uses:
// a TM printer of one series. Commands are added to a buffer; sendData while connected prints
// nothing but records the buffer under the device name "epson" (see devicestub.DeviceRecorder:
// "align n", printed text, "feed n", "cut feed", "drawer n") and then reports the job as done to
// the ReceiveListener on the main thread. A printer is there at any "TCP:", "BT:" or "USB:"
// target, so connect succeeds for those.
package com.epson.epos2.printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.epson.epos2.Epos2CallbackCode;
import com.epson.epos2.Epos2Exception;

import devicestub.DeviceRecorder;

import java.util.ArrayList;
import java.util.List;

public class Printer {
    public static final int PARAM_DEFAULT = -2;
    public static final int MODEL_ANK = 0;
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int CUT_FEED = 1;
    public static final int DRAWER_2PIN = 0;
    public static final int PULSE_100 = 0;

    private static final String DEVICE = "epson";
    // Series TM_M10 (0) to TM_H6000 (18).
    private static final int SERIES_COUNT = 19;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    // Operations, and printed text as "\0" + text.
    private final List<String> buffer = new ArrayList<>();
    private ReceiveListener listener;
    private String target;
    private boolean inTransaction;

    public Printer(int printerSeries, int lang, Context context) throws Epos2Exception {
        if (printerSeries < 0 || printerSeries >= SERIES_COUNT || lang != MODEL_ANK || context == null) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
    }

    public void setReceiveEventListener(ReceiveListener listener) {
        this.listener = listener;
    }

    public synchronized void addTextAlign(int align) throws Epos2Exception {
        if (align < 0 || align > 2) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        buffer.add("align " + align);
    }

    public synchronized void addText(String data) throws Epos2Exception {
        if (data == null) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        buffer.add("\0" + data);
    }

    public synchronized void addFeedLine(int line) throws Epos2Exception {
        if (line < 0 || line > 255) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        buffer.add("feed " + line);
    }

    public synchronized void addCut(int type) throws Epos2Exception {
        buffer.add(type == CUT_FEED ? "cut feed" : "cut " + type);
    }

    public synchronized void addPulse(int drawer, int time) throws Epos2Exception {
        buffer.add("drawer " + drawer);
    }

    public synchronized void clearCommandBuffer() {
        buffer.clear();
    }

    public synchronized void connect(String target, int timeout) throws Epos2Exception {
        if (this.target != null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        if (target == null || target.length() <= 4
                || !(target.startsWith("TCP:") || target.startsWith("BT:") || target.startsWith("USB:"))) {
            throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
        }
        this.target = target;
        DeviceRecorder.record(DEVICE, "connect " + target);
    }

    public synchronized void disconnect() throws Epos2Exception {
        if (target == null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        DeviceRecorder.record(DEVICE, "disconnect");
        target = null;
        inTransaction = false;
    }

    public synchronized void beginTransaction() throws Epos2Exception {
        if (target == null || inTransaction) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        inTransaction = true;
    }

    public synchronized void endTransaction() throws Epos2Exception {
        if (!inTransaction) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
        inTransaction = false;
    }

    public synchronized void sendData(int timeout) throws Epos2Exception {
        if (target == null) {
            throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
        }
        for (String entry : buffer) {
            if (entry.startsWith("\0")) {
                DeviceRecorder.text(DEVICE, entry.substring(1));
                continue;
            }
            DeviceRecorder.record(DEVICE, entry);
            if (entry.startsWith("feed ")) {
                for (int k = Integer.parseInt(entry.substring(5)); k > 0; k--) {
                    DeviceRecorder.text(DEVICE, "\n");
                }
            }
        }
        final ReceiveListener l = listener;
        if (l != null) {
            MAIN.post(() -> l.onPtrReceive(this, Epos2CallbackCode.CODE_SUCCESS, new PrinterStatusInfo(), null));
        }
    }
}
