// Stand-in for the vendored usb-serial-for-android copy com.hoho.android.usbserial.drivers.driver
// (not served): UsbSerialDriver, a driver for one attached USB device and its serial ports.
package com.hoho.android.usbserial.drivers.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {

    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
