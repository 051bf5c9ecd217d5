// Stand-in for the Star Micronics StarIO SDK (com.starmicronics:stario, a device driver): the
// port to a Star printer. A printer is there at any "TCP:", "BT:" or "USB:" port, so getPort
// succeeds for those and fails for any other name; it is online, closed and has paper. What is
// written to the port is recorded under the device name "star" (see devicestub.DeviceRecorder):
// "connect <port>", then the job, then "disconnect". A job in the Star command set (line mode and
// StarPRNT, or raster for the graphic models) is decoded here into "init", "align n", "width n",
// "height n", "bold n", "bitmap WxH", "drawer 1" (or 2), "cut partial" (or full) and printed text.
// A job in ESC/POS (the emulation of the BSC10 and the mobile models: ESC @ not followed by a Star
// command) goes to DeviceRecorder.escpos. A search finds the Bluetooth devices paired with this
// device ("BT:") and the attached USB devices ("USB:"); it does not scan the network.
package com.starmicronics.stario;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import devicestub.DeviceRecorder;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class StarIOPort {
    private static final String DEVICE = "star";
    // Raster mode: width in bytes and height in dots of the image so far, -1 outside it.
    private int rasterWidth;
    private int rasterHeight = -1;

    private StarIOPort() {
    }

    public static synchronized ArrayList<PortInfo> searchPrinter(String target, Context context) throws StarIOPortException {
        ArrayList<PortInfo> found = new ArrayList<>();
        String type = target == null ? "" : target.toUpperCase(Locale.US);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (type.startsWith("BT:") && adapter != null && adapter.getBondedDevices() != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                found.add(new PortInfo("BT:" + device.getName(), device.getAddress(), device.getName(), ""));
            }
        }
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (type.startsWith("USB:") && usb != null) {
            for (UsbDevice device : usb.getDeviceList().values()) {
                found.add(new PortInfo("USB:" + device.getDeviceName(), "", device.getProductName(), ""));
            }
        }
        return found;
    }

    public static synchronized StarIOPort getPort(String portName, String portSettings, int timeout, Context context)
            throws StarIOPortException {
        String name = portName == null ? "" : portName.toUpperCase(Locale.US);
        if (!name.startsWith("TCP:") && !name.startsWith("BT:") && !name.startsWith("USB:")) {
            throw new StarIOPortException("Cannot open port " + portName);
        }
        DeviceRecorder.record(DEVICE, "connect " + portName);
        return new StarIOPort();
    }

    public static synchronized void releasePort(StarIOPort port) throws StarIOPortException {
        if (port != null) {
            DeviceRecorder.record(DEVICE, "disconnect");
        }
    }

    public StarPrinterStatus beginCheckedBlock() throws StarIOPortException {
        return new StarPrinterStatus();
    }

    public StarPrinterStatus endCheckedBlock() throws StarIOPortException {
        return new StarPrinterStatus();
    }

    public void setEndCheckedBlockTimeoutMillis(int millis) {
    }

    public synchronized void writePort(byte[] data, int offset, int size) throws StarIOPortException {
        byte[] b = Arrays.copyOfRange(data, offset, offset + size);
        int i = at(b, 0) == 0x1B && at(b, 1) == '@' ? 2 : 0;
        boolean star = (at(b, 0) == 0x1B && at(b, 1) == '*' && at(b, 2) == 'r')
                || (at(b, i) == 0x1B && (at(b, i + 1) == 0x1D || at(b, i + 1) == 0x07 || at(b, i + 1) == 'X' || at(b, i + 1) == 'K'));
        if (star) {
            decode(b);
        } else {
            DeviceRecorder.escpos(DEVICE, b);
        }
    }

    private static int at(byte[] b, int i) {
        return i < b.length ? b[i] & 0xFF : 0;
    }

    // A parameter sent as a digit ('1') or as a number (1).
    private static int digit(int p) {
        return p >= '0' ? p - '0' : p;
    }

    private void decode(byte[] b) {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        int i = 0;
        while (i < b.length) {
            int c = at(b, i);
            if (rasterHeight >= 0 && c == 'b') {
                rasterWidth = Math.max(rasterWidth, at(b, i + 1) + at(b, i + 2) * 256);
                rasterHeight++;
                i += 3 + at(b, i + 1) + at(b, i + 2) * 256;
                continue;
            }
            if (c >= 0x20 || c == 0x09) {
                text.write(c);
                i++;
                continue;
            }
            flush(text);
            if (c == 0x0A) {
                DeviceRecorder.text(DEVICE, "\n");
            } else if (c == 0x07 || c == 0x1A) {
                DeviceRecorder.record(DEVICE, c == 0x07 ? "drawer 1" : "drawer 2");
            }
            if (c != 0x1B) {
                i++;
                continue;
            }
            int f = at(b, i + 1), p = at(b, i + 2);
            int n = 3;
            String operation = null;
            switch (f) {
                case '@': n = 2; operation = "init"; break;
                case 'E': n = 2; operation = "bold 1"; break;
                case 'F': n = 2; operation = "bold 0"; break;
                case 'W': operation = "width " + (digit(p) + 1); break;
                case 'h': operation = "height " + (digit(p) + 1); break;
                case 'd': operation = digit(p) % 2 == 1 ? "cut partial" : "cut full"; break;
                // Pulse widths of the drawer; the BEL after them opens it.
                case 0x07: case 's': case 't': n = 4; break;
                case 'X': {
                    int w = p + at(b, i + 3) * 256;
                    n = 4 + 3 * w;
                    operation = "bitmap " + w + "x24";
                    break;
                }
                case 'K': {
                    int w = p + at(b, i + 3) * 256;
                    n = 4 + w;
                    operation = "bitmap " + w + "x8";
                    break;
                }
                case 0x1D: {
                    n = 4;
                    if (p == 'a') {
                        operation = "align " + digit(at(b, i + 3));
                    } else if (p == 'S') {
                        int w = at(b, i + 4) + at(b, i + 5) * 256, h = at(b, i + 6) + at(b, i + 7) * 256;
                        n = 9 + w * h;
                        operation = "bitmap " + w * 8 + "x" + h;
                    }
                    break;
                }
                case '*': {
                    // Raster: ESC * r A enters, ESC * r B leaves, others end with NUL.
                    int command = at(b, i + 3);
                    n = 4;
                    if (command == 'A') {
                        rasterWidth = 0;
                        rasterHeight = 0;
                    } else if (command == 'B') {
                        if (rasterHeight > 0) {
                            operation = "bitmap " + rasterWidth * 8 + "x" + rasterHeight;
                        }
                        rasterHeight = -1;
                    } else if (command != 'C') {
                        StringBuilder value = new StringBuilder();
                        while (i + n < b.length && b[i + n] != 0) {
                            value.append((char) b[i + n++]);
                        }
                        n++;
                        // The form feed mode is the cut the next ESC FF makes: 8, 9 full, 12, 13 partial.
                        if (command == 'F') {
                            operation = value.toString().startsWith("1") ? "cut partial" : "cut full";
                        } else if (command == 'Y' && rasterHeight >= 0 && value.length() > 0) {
                            rasterHeight += Integer.parseInt(value.toString());
                        }
                    }
                    break;
                }
                default:
            }
            if (operation != null) {
                DeviceRecorder.record(DEVICE, operation);
            }
            i += n;
        }
        flush(text);
    }

    private static void flush(ByteArrayOutputStream text) {
        if (text.size() > 0) {
            DeviceRecorder.text(DEVICE, new String(text.toByteArray(), StandardCharsets.ISO_8859_1));
            text.reset();
        }
    }
}
