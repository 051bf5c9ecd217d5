// Stand-in for the Xprinter SDK (net.posprinter, not served): the printer service.
// Its binder connects to the printer at any Bluetooth address or USB path (the printer is there)
// and sends print data to it. It prints nothing; it records the ESC/POS bytes it sends under the
// device name "posprinter" (see devicestub.DeviceRecorder). Results come back on the main thread.
// The app binds it by class, so the manifest must declare it.
package net.posprinter.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.UiExecute;

import java.util.List;

import devicestub.DeviceRecorder;

public class PosprinterService extends Service {
    private static final String DEVICE = "posprinter";
    private final PrinterBinder binder = new PrinterBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private static class PrinterBinder extends Binder implements IMyBinder {
        private final Handler main = new Handler(Looper.getMainLooper());
        private String port;
        private UiExecute reader;

        private void report(UiExecute execute, boolean ok) {
            if (execute != null) {
                main.post(ok ? execute::onsucess : execute::onfailed);
            }
        }

        private synchronized void connect(String port, UiExecute execute) {
            this.port = port;
            DeviceRecorder.record(DEVICE, "connect " + port);
            report(execute, true);
        }

        @Override
        public void connectBtPort(String bluetoothAddress, UiExecute execute) {
            connect(bluetoothAddress, execute);
        }

        @Override
        public void connectUsbPort(Context context, String usbPath, UiExecute execute) {
            connect(usbPath, execute);
        }

        @Override
        public synchronized void disconnectCurrentPort(UiExecute execute) {
            if (port == null) {
                report(execute, false);
                return;
            }
            port = null;
            DeviceRecorder.record(DEVICE, "disconnect");
            report(reader, false);
            reader = null;
            report(execute, true);
        }

        @Override
        public synchronized void write(byte[] data, UiExecute execute) {
            if (port == null) {
                report(execute, false);
                return;
            }
            DeviceRecorder.escpos(DEVICE, data);
            report(execute, true);
        }

        @Override
        public synchronized void writeDataByYouself(UiExecute execute, ProcessData processData) {
            List<byte[]> data = processData.processDataBeforeSend();
            if (port == null || data == null) {
                report(execute, false);
                return;
            }
            for (byte[] bytes : data) {
                DeviceRecorder.escpos(DEVICE, bytes);
            }
            report(execute, true);
        }

        /** Reads from the printer until the port closes; execute hears onfailed then. */
        @Override
        public synchronized void acceptdatafromprinter(UiExecute execute) {
            if (port == null) {
                report(execute, false);
                return;
            }
            reader = execute;
        }
    }
}
