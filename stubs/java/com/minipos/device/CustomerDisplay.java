// Stand-in for the MiniPOS device SDK's customer display (com.minipos.device.CustomerDisplay, not
// served). It shows nothing; it records what the app sends under the device name
// "minipos-display" (see devicestub.DeviceRecorder).
package com.minipos.device;

import devicestub.DeviceRecorder;

public class CustomerDisplay {
    private static final String DEVICE = "minipos-display";

    private CustomerDisplay() {
        DeviceRecorder.record(DEVICE, "connect");
    }

    public static CustomerDisplay newInstance() {
        return new CustomerDisplay();
    }

    public void clear() {
        DeviceRecorder.record(DEVICE, "clear");
    }

    public void setCursorPos(int row, int column) {
        DeviceRecorder.record(DEVICE, "cursor " + row + "," + column);
    }

    public void write(String text) {
        DeviceRecorder.text(DEVICE, text);
    }

    public void displayImage(byte[] image) {
        DeviceRecorder.record(DEVICE, "image " + image.length + " bytes");
    }

    public void close() {
        DeviceRecorder.record(DEVICE, "disconnect");
    }
}
