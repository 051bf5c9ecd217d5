// Stand-in for the cash drawer SDK's com.ralveza.io.SerialAPI (not served): a serial port opened
// as its device file. Line settings cannot be applied from Java and are only kept; what is written
// is also recorded under the file path (decoded as ESC/POS).
package com.ralveza.io;

import devicestub.DeviceRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SerialAPI {
    private final File mFile;
    private final int mBaudRate;
    private final int mFlowControl;
    private FileInputStream mInput;
    private FileOutputStream mOutput;

    public SerialAPI(File file, int baudRate, int flowControl) {
        mFile = file;
        mBaudRate = baudRate;
        mFlowControl = flowControl;
    }

    public String getFilePath() {
        return mFile.getPath();
    }

    public boolean isOpen() {
        return mOutput != null;
    }

    /** 0 when the port is open (also when it already was), -1 when the file cannot be opened. */
    public int openDevice() {
        if (isOpen()) {
            return 0;
        }
        try {
            mInput = new FileInputStream(mFile);
            mOutput = new FileOutputStream(mFile, true);
        } catch (IOException e) {
            closeDevice();
            return -1;
        }
        DeviceRecorder.record(getFilePath(), "open " + mBaudRate + " flow " + mFlowControl);
        return 0;
    }

    public int closeDevice() {
        int result = 0;
        try {
            if (mInput != null) {
                mInput.close();
            }
            if (mOutput != null) {
                mOutput.close();
            }
        } catch (IOException e) {
            result = -1;
        }
        mInput = null;
        mOutput = null;
        return result;
    }

    /** Drops the input waiting to be read. */
    public void clear() {
        try {
            if (mInput != null) {
                mInput.skip(mInput.available());
            }
        } catch (IOException e) {
            // nothing to drop
        }
    }

    /** Writes buffer[offset..count); returns the number of bytes written or -1. */
    public int writeBuffer(byte[] buffer, int offset, int count, int waitTime) {
        if (!isOpen()) {
            return -1;
        }
        try {
            mOutput.write(buffer, offset, count - offset);
            mOutput.flush();
        } catch (IOException e) {
            return -1;
        }
        byte[] written = new byte[count - offset];
        System.arraycopy(buffer, offset, written, 0, written.length);
        DeviceRecorder.escpos(getFilePath(), written);
        return count - offset;
    }

    /** Reads up to maxNumberOfBytes into buffer at offset, waiting at most timeoutMillis for input. */
    public int readBuffer(byte[] buffer, int offset, int maxNumberOfBytes, int timeoutMillis) {
        if (!isOpen()) {
            return -1;
        }
        try {
            long end = System.currentTimeMillis() + timeoutMillis;
            while (mInput.available() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            int available = mInput.available();
            if (available == 0) {
                return 0;
            }
            return mInput.read(buffer, offset, Math.min(available, maxNumberOfBytes));
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
