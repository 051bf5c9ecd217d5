// Stand-in for the built-in printer service of the elvetra terminal (not served): an in-process
// IPrinterService that records every job the app sends in DeviceRecorder under the device name
// "com.elvetra.printerservice". A test hands it to the app's bindService through Robolectric, e.g.
// shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, new PrinterServiceStandIn()).
package com.elvetra.printerservice;

import android.graphics.Bitmap;
import android.os.RemoteException;

import devicestub.DeviceRecorder;

import java.util.List;
import java.util.Map;

public class PrinterServiceStandIn extends IPrinterService.Stub {
    public static final String DEVICE = "com.elvetra.printerservice";

    // State of the stand-in printer: paper loaded, print head at room temperature.
    private boolean paperPresent = true;
    /**
     * Nothing in this class changes these fields, so printerPaper always reports paper present and
     * printerTemperature always returns 25.
     */
    private int temperature = 25;

    /**
     * Each job reports success straight away, giving its full length as progress and then calling
     * onComplete, and onException is never called.
     */
    private static void done(IPrinterCallback callback, long length) throws RemoteException {
        if (callback != null) {
            callback.onLength(length, length);
            callback.onComplete();
        }
    }

    @Override
    public void upgradePrinter() {
        DeviceRecorder.record(DEVICE, "upgrade");
    }

    @Override
    public String getFirmwareVersion() {
        return "stand-in 1.0";
    }

    @Override
    public String getBootloaderVersion() {
        return "stand-in 1.0";
    }

    @Override
    public void printerInit(IPrinterCallback callback) throws RemoteException {
        DeviceRecorder.record(DEVICE, "init");
        done(callback, 0);
    }

    @Override
    public void printerReset(IPrinterCallback callback) throws RemoteException {
        DeviceRecorder.record(DEVICE, "reset");
        done(callback, 0);
    }

    @Override
    public int printerTemperature(IPrinterCallback callback) {
        return temperature;
    }

    @Override
    public boolean printerPaper(IPrinterCallback callback) {
        return paperPresent;
    }

    @Override
    public void setPrinterSpeed(int speed, IPrinterCallback callback) throws RemoteException {
        DeviceRecorder.record(DEVICE, "speed " + speed);
        done(callback, 0);
    }

    @Override
    public void printWrapPaper(int lines, IPrinterCallback callback) throws RemoteException {
        DeviceRecorder.record(DEVICE, "feed " + lines);
        for (int i = 0; i < lines; i++) {
            DeviceRecorder.text(DEVICE, "\n");
        }
        done(callback, lines);
    }

    @Override
    public void sendRAWData(byte[] data, IPrinterCallback callback) throws RemoteException {
        DeviceRecorder.escpos(DEVICE, data);
        done(callback, data.length);
    }

    @Override
    public void printText(String text, IPrinterCallback callback) throws RemoteException {
        DeviceRecorder.text(DEVICE, text);
        done(callback, text.length());
    }

    @Override
    public void printTextWithAttributes(String text, Map attributes, IPrinterCallback callback) throws RemoteException {
        DeviceRecorder.record(DEVICE, "attributes " + attributes);
        DeviceRecorder.text(DEVICE, text);
        done(callback, text.length());
    }

    @Override
    public void printColumnsTextWithAttributes(String[] text, List attributes, IPrinterCallback callback) throws RemoteException {
        DeviceRecorder.record(DEVICE, "columns " + attributes);
        DeviceRecorder.text(DEVICE, String.join(" ", text) + "\n");
        done(callback, text.length);
    }

    @Override
    public void printBarCode(String data, int symbology, int height, int width, boolean textInvisible,
                             IPrinterCallback callback) throws RemoteException {
        DeviceRecorder.record(DEVICE, "barcode " + symbology + " " + width + "x" + height + " " + data);
        done(callback, data.length());
    }

    @Override
    public void printQRCode(String data, int moduleSize, int errorLevel, IPrinterCallback callback) throws RemoteException {
        DeviceRecorder.record(DEVICE, "qrcode " + moduleSize + " " + errorLevel + " " + data);
        done(callback, data.length());
    }

    @Override
    public void printBitmap(Bitmap bitmap, IPrinterCallback callback) throws RemoteException {
        DeviceRecorder.bitmap(DEVICE, bitmap);
        done(callback, 1);
    }

    @Override
    public void printBitmapWithAttributes(Bitmap bitmap, Map attributes, IPrinterCallback callback) throws RemoteException {
        DeviceRecorder.record(DEVICE, "attributes " + attributes);
        DeviceRecorder.bitmap(DEVICE, bitmap);
        done(callback, 1);
    }
}
