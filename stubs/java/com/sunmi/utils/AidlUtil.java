// Stand-in for the Sunmi printer helper com.sunmi.utils.AidlUtil (not served; on a Sunmi device it
// talks to the built-in printer service). It prints nothing; it records the app's calls under the
// device names "sunmi" (printer and drawer) and "sunmi-display" (T1 customer screen), see
// devicestub.DeviceRecorder. The printer service is there: connecting succeeds.
package com.sunmi.utils;

import android.content.Context;

import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;

import devicestub.DeviceRecorder;
import sunmi.ds.DSKernel;

public class AidlUtil {
    private static final String DEVICE = "sunmi";
    private static final AidlUtil INSTANCE = new AidlUtil();
    private boolean connected;

    private AidlUtil() {
    }

    public static AidlUtil getInstance() {
        return INSTANCE;
    }

    public void connectPrinterService(Context context) {
        connected = true;
        DeviceRecorder.record(DEVICE, "connect");
    }

    public void disconnectPrinterService(Context context) {
        if (connected) {
            DeviceRecorder.record(DEVICE, "disconnect");
        }
        connected = false;
    }

    public boolean isConnect() {
        return connected;
    }

    public void initPrinter() {
        if (connected) {
            DeviceRecorder.record(DEVICE, "init");
        }
    }

    public void openDrawer() {
        if (connected) {
            DeviceRecorder.record(DEVICE, "drawer 0");
        }
    }

    public void printTest(Store store, Printer printer, CharSequence startQueue, CharSequence endQueue) {
        if (connected) {
            DeviceRecorder.record(DEVICE, "test page store=" + store.getName() + " printer=" + printer.getName()
                    + " queue=" + startQueue + ".." + endQueue);
        }
    }

    /** Shows the store's welcome screen on the customer screen; returns the id of the new task. */
    public long showWelcomeDisplay(DSKernel kernel, long taskId, Store store) {
        DeviceRecorder.record("sunmi-display", "welcome store=" + store.getName() + " replaces task " + taskId);
        return taskId + 1;
    }
}
