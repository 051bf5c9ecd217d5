// Stand-in for the printer service's AIDL interface com.elvetra.printerservice.IPrinterService (not
// served): a hand-written Binder interface with the calls XminPrinterManager makes. Only in-process
// binders are supported (no Parcel proxy): asInterface returns the local service, or null.
package com.elvetra.printerservice;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

public interface IPrinterService extends IInterface {

    void upgradePrinter() throws RemoteException;

    String getFirmwareVersion() throws RemoteException;

    String getBootloaderVersion() throws RemoteException;

    void printerInit(IPrinterCallback callback) throws RemoteException;

    void printerReset(IPrinterCallback callback) throws RemoteException;

    int printerTemperature(IPrinterCallback callback) throws RemoteException;

    boolean printerPaper(IPrinterCallback callback) throws RemoteException;

    void setPrinterSpeed(int speed, IPrinterCallback callback) throws RemoteException;

    void printWrapPaper(int lines, IPrinterCallback callback) throws RemoteException;

    void sendRAWData(byte[] data, IPrinterCallback callback) throws RemoteException;

    void printText(String text, IPrinterCallback callback) throws RemoteException;

    void printTextWithAttributes(String text, Map attributes, IPrinterCallback callback) throws RemoteException;

    void printColumnsTextWithAttributes(String[] text, List attributes, IPrinterCallback callback) throws RemoteException;

    void printBarCode(String data, int symbology, int height, int width, boolean textInvisible,
                      IPrinterCallback callback) throws RemoteException;

    void printQRCode(String data, int moduleSize, int errorLevel, IPrinterCallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, IPrinterCallback callback) throws RemoteException;

    void printBitmapWithAttributes(Bitmap bitmap, Map attributes, IPrinterCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IPrinterService {
        private static final String DESCRIPTOR = "com.elvetra.printerservice.IPrinterService";

        /**
         * This stub does not override onTransact, so calls arriving from another process through
         * transact never reach these methods, unlike an aidl-generated Stub, which dispatches
         * them.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPrinterService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPrinterService) {
                return (IPrinterService) iin;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
