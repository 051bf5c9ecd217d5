// Stand-in for the vendored usb-serial-for-android copy com.hoho.android.usbserial.drivers.driver
// (not served): UsbSerialPort, one serial port of a driver. A timeout of 0 means wait forever.
package com.hoho.android.usbserial.drivers.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

public interface UsbSerialPort {

    void open(UsbDeviceConnection connection) throws IOException;

    void close() throws IOException;

    void write(byte[] src, int timeout) throws IOException;

    int read(byte[] dest, int timeout) throws IOException;
}
