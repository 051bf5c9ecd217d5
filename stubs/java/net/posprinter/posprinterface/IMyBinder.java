// Stand-in for the Xprinter SDK (net.posprinter, not served): the binder that
// PosprinterService hands out; every call reports through its UiExecute.
package net.posprinter.posprinterface;

import android.content.Context;

public interface IMyBinder {
    void connectBtPort(String bluetoothAddress, UiExecute execute);

    void connectUsbPort(Context context, String usbPath, UiExecute execute);

    void disconnectCurrentPort(UiExecute execute);

    void write(byte[] data, UiExecute execute);

    void writeDataByYouself(UiExecute execute, ProcessData processData);

    void acceptdatafromprinter(UiExecute execute);
}
