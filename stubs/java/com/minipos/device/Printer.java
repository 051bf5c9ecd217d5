// Stand-in for the MiniPOS device SDK's built-in printer (com.minipos.device.Printer, not served):
// an ESC/POS output stream. It prints nothing; it records the decoded bytes under the device name
// "minipos-printer" (see devicestub.DeviceRecorder). The built-in printer is always ready.
package com.minipos.device;

import java.io.OutputStream;

import devicestub.DeviceRecorder;

public class Printer {
    private static final String DEVICE = "minipos-printer";
    private boolean open = true;

    private final OutputStream output = new OutputStream() {
        @Override
        public void write(int b) {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            if (open) {
                DeviceRecorder.escpos(DEVICE, java.util.Arrays.copyOfRange(b, off, off + len));
            }
        }
    };

    private Printer() {
        DeviceRecorder.record(DEVICE, "connect");
    }

    public static Printer newInstance() {
        return new Printer();
    }

    public boolean ready() {
        return open;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    public void close() {
        open = false;
        DeviceRecorder.record(DEVICE, "disconnect");
    }
}
