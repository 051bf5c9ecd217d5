// Stand-in for the vendored usb-serial-for-android copy com.hoho.android.usbserial.drivers.driver
// (not served): CdcAcmSerialDriver with its one port. The device is not driven: what the app writes
// is recorded under the device's name, and what the device answers is queued with deviceSends.
package com.hoho.android.usbserial.drivers.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import devicestub.DeviceRecorder;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class CdcAcmSerialDriver implements UsbSerialDriver {
    private static final Map<String, BlockingQueue<Byte>> sDeviceOutput = new ConcurrentHashMap<>();

    private final UsbDevice mDevice;
    private final UsbSerialPort mPort;

    public CdcAcmSerialDriver(UsbDevice device) {
        mDevice = device;
        mPort = new CdcAcmSerialPort();
    }

    /**
     * Bytes the device named deviceName (UsbDevice.getDeviceName()) sends; the port reads them in
     * order.
     */
    public static void deviceSends(String deviceName, byte[] data) {
        BlockingQueue<Byte> queue = outputOf(deviceName);
        for (byte b : data) {
            queue.add(b);
        }
    }

    private static BlockingQueue<Byte> outputOf(String deviceName) {
        return sDeviceOutput.computeIfAbsent(deviceName, name -> new LinkedBlockingQueue<>());
    }

    @Override
    public UsbDevice getDevice() {
        return mDevice;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(mPort);
    }

    class CdcAcmSerialPort implements UsbSerialPort {
        private UsbDeviceConnection mConnection;

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (mConnection != null) {
                throw new IOException("Already open");
            }
            // Only the connection is kept here. The library's CDC ACM port also claims the
            // device's interfaces and finds its endpoints when it opens, and this stub does
            // neither.
            mConnection = connection;
        }

        @Override
        public void close() throws IOException {
            if (mConnection == null) {
                throw new IOException("Already closed");
            }
            mConnection = null;
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            if (mConnection == null) {
                throw new IOException("Connection closed");
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : src) {
                hex.append(String.format("%02x", b));
            }
            // Nothing reaches the device here. The library sends the bytes by bulk transfer, while
            // this stub only records them as lowercase hex text under the device's name.
            DeviceRecorder.record(mDevice.getDeviceName(), "write " + hex);
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            if (mConnection == null) {
                throw new IOException("Connection closed");
            }
            if (dest.length == 0) {
                return 0;
            }
            // Bytes come from the queue that deviceSends fills for this device name, not from a
            // bulk transfer on the device's endpoint as in the library.
            BlockingQueue<Byte> queue = outputOf(mDevice.getDeviceName());
            Byte first;
            try {
                first = timeout > 0 ? queue.poll(timeout, TimeUnit.MILLISECONDS) : queue.take();
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
            if (first == null) {
                return 0;
            }
            dest[0] = first;
            int count = 1;
            Byte next;
            while (count < dest.length && (next = queue.poll()) != null) {
                dest[count++] = next;
            }
            return count;
        }
    }
}
