// Stand-in for the printer service's AIDL callback com.obnovia.printerservice.IPrinterCallback (not
// served): a hand-written Binder interface, as the aidl tool would generate it, for in-process use.
package com.obnovia.printerservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPrinterCallback extends IInterface {

    void onException(int code, String msg) throws RemoteException;

    void onLength(long current, long total) throws RemoteException;

    void onComplete() throws RemoteException;

    abstract class Stub extends Binder implements IPrinterCallback {
        private static final String DESCRIPTOR = "com.obnovia.printerservice.IPrinterCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
