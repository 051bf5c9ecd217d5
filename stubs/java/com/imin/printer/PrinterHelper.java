// Stand-in for the iMin printer service client com.imin.printer.PrinterHelper (not served). It
// prints nothing; it records what the app sends under the device name "imin-printer" (see
// devicestub.DeviceRecorder). The built-in printer is ready (status 0) once the service is bound,
// -1 (not connected) before.
package com.imin.printer;

import android.content.Context;
import android.graphics.Bitmap;

import devicestub.DeviceRecorder;

public class PrinterHelper {
    private static final String DEVICE = "imin-printer";
    private static PrinterHelper instance;
    private boolean bound;

    private PrinterHelper() {
    }

    public static synchronized PrinterHelper getInstance() {
        if (instance == null) {
            instance = new PrinterHelper();
        }
        return instance;
    }

    /**
     * The binding takes effect at once here, so getPrinterStatus gives 0 right after this call.
     * The real client binds to the printer service asynchronously.
     */
    public void initPrinterService(Context context) {
        bound = true;
        DeviceRecorder.record(DEVICE, "connect");
    }

    public void deInitPrinterService(Context context) {
        bound = false;
        DeviceRecorder.record(DEVICE, "disconnect");
    }

    public int getPrinterStatus() {
        return bound ? 0 : -1;
    }

    public void setPrinterMode(int mode) {
        record("mode " + mode);
    }

    private void record(String operation) {
        if (bound) {
            DeviceRecorder.record(DEVICE, operation);
        }
    }

    public void setPageFormat(int format) {
        record("page-format " + format);
    }

    public void setCodeAlignment(int align) {
        record("align " + align);
    }

    public void setTextBitmapStyle(int style) {
        record("style " + style);
    }

    public void setTextBitmapUnderline(boolean underline) {
        record("underline " + (underline ? 1 : 0));
    }

    public void setFontBold(boolean bold) {
        record("bold " + (bold ? 1 : 0));
    }

    /**
     * The callback is never invoked in this stub, whereas the printer service reports the result
     * of the print through it.
     */
    public void printText(String text, Object callback) {
        if (bound) {
            DeviceRecorder.text(DEVICE, text);
        }
    }

    public void printBitmap(Bitmap bitmap, Object callback) {
        if (bound) {
            DeviceRecorder.bitmap(DEVICE, bitmap);
        }
    }

    public void printAndFeedPaper(int dots) {
        record("feed-dots " + dots);
    }

    public void partialCut() {
        record("cut partial");
    }

    public void openDrawer() {
        record("drawer 0");
    }
}
