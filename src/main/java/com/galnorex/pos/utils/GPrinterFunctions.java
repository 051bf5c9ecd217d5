/*
 * Keeps up to four printer links in a static array, opening, replacing and closing them only
 * inside tasks on one background executor, so the array is never touched from two threads at once.
 * connect turns a destination string into a GPConnection through getAddress and getPortTypeId,
 * then stores it under the caller's id. printTest and openDrawer build ESC/POS byte arrays and
 * hand them to send, which writes them to the stored link. A failed write closes and clears that
 * slot, so printing keeps reporting "not connected" until connect runs again.
 */
package com.galnorex.pos.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ESC/POS receipt printers reached over Bluetooth (serial port profile), USB or the network
 * (raw port 9100): GPrinter, Unicorn, EPPOS, BluePrint receipt series and MiniPOS. The device
 * destination is "BT:" + MAC address, "USB:" + Android USB device name or "TCP:" + host[:port].
 * Connections are kept by id (callers use 0). Connecting and printing run one after another on a
 * single background thread, so a print asked for right after connect goes out once the
 * connection is open; failures are shown as a toast.
 */
@SuppressLint("MissingPermission")
public class GPrinterFunctions {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int TCP_PORT = 9100;
    /**
     * Milliseconds, used both as the TCP connect timeout and as the timeout of each USB bulk
     * transfer.
     */
    private static final int TIMEOUT = 5000;
    /**
     * Receipt text is encoded as GBK before it is sent.
     */
    private static final Charset CHARSET = Charset.forName("GBK");
    /**
     * Indexed directly by the caller's id, so valid ids are 0 to 3.
     */
    private static final GPConnection[] connections = new GPConnection[4];
    /**
     * One worker thread runs tasks in submission order, so a connect queued before a print
     * finishes first, and disconnectAll runs only after earlier prints.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Strips the transport prefix: "BT:00:11:22:33:44:55" gives "00:11:22:33:44:55". Null, strings
     * of four characters or fewer and unknown prefixes give "".
     */
    public static String getAddress(String deviceDestination) {
        // Even a known prefix gives "" here if nothing follows it, e.g. "TCP:" or "BT:1".
        if (deviceDestination == null || deviceDestination.length() <= 4) return "";
        else if (deviceDestination.startsWith("TCP:")) return deviceDestination.substring(4);
        else if (deviceDestination.startsWith("BT:")) return deviceDestination.substring(3);
        else if (deviceDestination.startsWith("USB:")) return deviceDestination.substring(4);
        else return "";
    }

    /**
     * 1 Bluetooth, 2 USB, 3 network, 0 anything else.
     */
    public static int getPortTypeId(String deviceDestination) {
        // getAddress returns "" for unknown prefixes, so reaching the final branch means the
        // destination starts with "TCP:".
        if (getAddress(deviceDestination).isEmpty()) return 0;
        else if (deviceDestination.startsWith("BT:")) return 1;
        else if (deviceDestination.startsWith("USB:")) return 2;
        else return 3;
    }

    public static boolean isPortTypeBluetooth(String deviceDestination) {
        return getPortTypeId(deviceDestination) == 1;
    }

    /**
     * Opens connection id to deviceDestination. An open connection to the same destination is
     * kept unless isReconnect; any other connection under that id is closed first.
     */
    public static void connect(Context context, int id, String name, String deviceDestination, boolean isReconnect) {
        final Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            GPConnection current = connections[id];
            if (current != null) {
                // Reuses the open link when it already points at this destination, so calling
                // connect repeatedly does no work.
                if (!isReconnect && current.destination.equals(deviceDestination)) {
                    return;
                }
                // Any link in this slot is closed before a new one is opened, so the old socket or
                // USB claim is released first.
                current.close();
                connections[id] = null;
            }
            try {
                // If open throws, the slot stays null. A bad TCP port number throws
                // NumberFormatException rather than IOException, and it is caught here as well.
                connections[id] = GPConnection.open(appContext, deviceDestination);
            } catch (Exception e) {
                e.printStackTrace();
                showMessage(appContext, String.format(appContext.getString(R.string.str_printer_not_connected), name));
            }
        });
    }

    public static void disconnectAll() {
        executor.execute(() -> {
            for (int i = 0; i < connections.length; i++) {
                if (connections[i] != null) {
                    connections[i].close();
                    connections[i] = null;
                }
            }
        });
    }

    /**
     * Test page: the store header, then the item/amount column titles between two rules.
     */
    public static void printTest(Context context, int id, Store store, Printer printer) {
        String line = "";
        // The rule is one dash per printer column, e.g. 32 dashes for a 32-column printer.
        for (int i = 0; i < printer.getNumberCols(); i++) {
            line = line + "-";
        }

        ByteArrayOutputStream data = new ByteArrayOutputStream();
        write(data, new byte[]{0x1B, 0x40});             // initialise
        write(data, new byte[]{0x1B, 0x61, 1});          // centre
        write(data, (store.getReceiptHeader() + "\n").getBytes(CHARSET));
        write(data, new byte[]{0x1B, 0x61, 0});          // left

        StringBuilder builder = new StringBuilder();
        builder.append(line).append("\n");
        // Left column padded on the right and right column on the left. With 20 and 12 columns,
        // "Item" gets 16 trailing spaces and "Amount" gets 6 leading spaces.
        builder.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
        builder.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
        builder.append("\n").append(line).append("\n");
        write(data, builder.toString().getBytes(CHARSET));

        write(data, new byte[]{0x1B, 0x64, 3});          // feed 3 lines
        write(data, new byte[]{0x1D, 0x56, 66, 0});      // feed and partial cut

        // Queued behind any pending connect, so a print asked for right after connecting goes out
        // over the new link.
        send(context, id, printer, data.toByteArray());
    }

    /**
     * Kicks the cash drawer on pin 2.
     */
    public static void openDrawer(Context context, int id, Printer printer) {
        // ESC p with pin 0, which selects drawer pin 2. The pulse times are in 2 ms units, so 25
        // is 50 ms on and 250 is 500 ms off. The cast is needed because 250 is above Java's byte
        // range.
        send(context, id, printer, new byte[]{0x1B, 0x70, 0, 25, (byte) 250});
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    private static void send(Context context, int id, Printer printer, byte[] data) {
        final Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            GPConnection connection = connections[id];
            // Built once because both failure paths below show the same message.
            String notConnected = String.format(appContext.getString(R.string.str_printer_not_connected), printer.getName());
            if (connection == null) {
                showMessage(appContext, notConnected);
                return;
            }
            try {
                connection.write(data);
            } catch (IOException e) {
                e.printStackTrace();
                // A broken link is dropped from its slot, so later sends report "not connected" at
                // once instead of failing on the dead stream.
                connection.close();
                connections[id] = null;
                showMessage(appContext, notConnected);
            }
        });
    }

    private static void showMessage(Context context, String message) {
        // Toasts must be shown on the main thread, and this is called from the executor thread.
        new Handler(Looper.getMainLooper()).post(() -> GPUtils.toast(context, message));
    }

    /**
     * One open link to a printer: a stream (Bluetooth, network) or a USB bulk-out endpoint.
     */
    private static class GPConnection {
        final String destination;
        /**
         * Set for Bluetooth and TCP. When it is null, write uses the USB fields instead.
         */
        private OutputStream stream;
        private java.io.Closeable closeable;
        private UsbDeviceConnection usbConnection;
        private UsbInterface usbInterface;
        private UsbEndpoint usbEndpoint;

        private GPConnection(String destination) {
            this.destination = destination;
        }

        static GPConnection open(Context context, String destination) throws IOException {
            GPConnection c = new GPConnection(destination);
            String address = getAddress(destination);
            switch (getPortTypeId(destination)) {
                case 1: {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
                        throw new IOException("Bluetooth device not available: " + address);
                    }
                    // Discovery is cancelled before connecting because an ongoing Bluetooth
                    // discovery slows or breaks RFCOMM connects.
                    adapter.cancelDiscovery();
                    BluetoothSocket socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
                    try {
                        socket.connect();
                        c.stream = socket.getOutputStream();
                    } catch (IOException e) {
                        // The socket is closed on failure because closeable is assigned only after
                        // a successful connect, so nothing else would close it.
                        socket.close();
                        throw e;
                    }
                    c.closeable = socket;
                    break;
                }
                case 2: {
                    UsbDevice device = GPUtils.getUsbDeviceFromName(context, address);
                    UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
                    // Without the user's USB permission, openDevice would fail, so the missing
                    // device and the missing permission are both reported as unavailable.
                    if (device == null || !usbManager.hasPermission(device)) {
                        throw new IOException("USB device not available: " + address);
                    }
                    c.openUsb(usbManager, device);
                    break;
                }
                case 3: {
                    // "host" or "host:port".
                    int colon = address.lastIndexOf(':');
                    String host = colon > 0 ? address.substring(0, colon) : address;
                    int port = colon > 0 ? Integer.parseInt(address.substring(colon + 1)) : TCP_PORT;
                    Socket socket = new Socket();
                    try {
                        socket.connect(new InetSocketAddress(host, port), TIMEOUT);
                        c.stream = socket.getOutputStream();
                    } catch (IOException e) {
                        socket.close();
                        throw e;
                    }
                    c.closeable = socket;
                    break;
                }
                default:
                    throw new IOException("Unknown printer destination: " + destination);
            }
            return c;
        }

        private void openUsb(UsbManager usbManager, UsbDevice device) throws IOException {
            // The inner break leaves only the endpoint loop; the usbEndpoint == null test then
            // stops the interface loop at the first bulk-out endpoint found.
            for (int i = 0; i < device.getInterfaceCount() && usbEndpoint == null; i++) {
                UsbInterface intf = device.getInterface(i);
                for (int j = 0; j < intf.getEndpointCount(); j++) {
                    UsbEndpoint endpoint = intf.getEndpoint(j);
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                            && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        usbInterface = intf;
                        usbEndpoint = endpoint;
                        break;
                    }
                }
            }
            if (usbEndpoint == null) {
                throw new IOException("USB device has no bulk-out endpoint");
            }
            usbConnection = usbManager.openDevice(device);
            // The true argument forces the claim even if a kernel driver holds the interface. On
            // failure, close releases whatever was opened.
            if (usbConnection == null || !usbConnection.claimInterface(usbInterface, true)) {
                close();
                throw new IOException("USB device cannot be opened");
            }
        }

        void write(byte[] data) throws IOException {
            if (stream != null) {
                stream.write(data);
                stream.flush();
                return;
            }
            // Data is sent in chunks of the endpoint's packet size, at least 64 bytes: 150 bytes
            // with a 64-byte packet go as 64, 64 and 22. A negative result from any chunk aborts
            // the write.
            int packet = Math.max(usbEndpoint.getMaxPacketSize(), 64);
            for (int offset = 0; offset < data.length; offset += packet) {
                int length = Math.min(packet, data.length - offset);
                if (usbConnection.bulkTransfer(usbEndpoint, data, offset, length, TIMEOUT) < 0) {
                    throw new IOException("USB write failed");
                }
            }
        }

        /**
         * Errors while closing are only logged, so callers can always clear the slot afterwards.
         */
        void close() {
            try {
                if (closeable != null) {
                    closeable.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (usbConnection != null) {
                if (usbInterface != null) {
                    usbConnection.releaseInterface(usbInterface);
                }
                usbConnection.close();
            }
        }
    }
}
