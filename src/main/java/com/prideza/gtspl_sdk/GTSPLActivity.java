/*
 * Drives a label printer over a Bluetooth RFCOMM serial link by building text commands such as
 * SIZE, TEXT, BARCODE and PRINT and writing them as bytes. GTSPL_openPort must succeed first,
 * because it sets the socket and the two streams that every send checks. Each command builder goes
 * through GTSPL_sendCommand, which either writes to the socket or appends to a timestamped file
 * under the app's external "Cmd" directory, depending on mCommandSendMode. The download methods
 * read a file from the app's external files directory, put a DOWNLOAD header with its size in
 * front of it, and route it the same way through GTSPL_sendCommandAndFile. GTSPL_printersStatus
 * sends a fixed query and maps the first reply byte to a two-character hex string.
 */
package com.prideza.gtspl_sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class GTSPLActivity extends AppCompatActivity {

    private String TAG = "GTSPLSDK";

    /**
     * These four fields are set only by GTSPL_openPort. The close methods close the socket but
     * keep the stream references, so later sends still find non-null streams.
     */
    private BluetoothSocket mBTSocket = null;
    private boolean mConnected = false;
    private InputStream mInputStream = null;
    private OutputStream mOutputStream = null;
    /**
     * Static, so all instances share this 1024-byte buffer. Only byte 0 is ever inspected, by
     * GTSPL_printersStatus.
     */
    private static byte[] mReadBuffer = new byte[1 * 1024];
    private final String PRINT_TO_FILE_MODE = "F";
    private final String PRINTER_MODE = "P";
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Only "F" (PRINT_TO_FILE_MODE) is tested for, so any other value set through
     * GTSPL_setCmdSendMode sends to the printer, as the default does.
     */
    private String mCommandSendMode = PRINTER_MODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Returns true only after the socket connects and both streams are obtained. A malformed mac
     * makes getRemoteDevice throw IllegalArgumentException, which is not caught here.
     */
    public boolean GTSPL_openPort(String mac) {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // mConnected records whether the adapter is switched on, not whether the socket later
        // connects.
        if (mBluetoothAdapter.isEnabled()) {
            mConnected = true;
        } else {
            mConnected = false;
        }
        UUID uuid = null;
        BluetoothDevice mBtDevice = mBluetoothAdapter.getRemoteDevice(mac);
        // Serial Port Profile (SPP) UUID
        uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

        try {
            mBTSocket = mBtDevice.createRfcommSocketToServiceRecord(uuid);
        } catch (IOException e1) {
            return false;
        }
        // Discovery is cancelled before connecting because an ongoing discovery slows an RFCOMM
        // connection down.
        mBluetoothAdapter.cancelDiscovery();
        try {
            mBTSocket.connect();
            mInputStream = mBTSocket.getInputStream();
            mOutputStream = mBTSocket.getOutputStream();
        } catch (IOException e2) {
            // On a failed connect the socket is closed, and the streams keep whatever values they
            // had before.
            try {
                mBTSocket.close();
            } catch (IOException e3) {
            }
            return false;
        }

        try {
            // This pause does not depend on success. An interrupt is printed, and the method still
            // returns true.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        return true;
    }

    /**
     * Returns false when the socket is not connected or close throws. A socket that was never
     * created (no GTSPL_openPort call) makes the isConnected call throw.
     */
    public boolean GTSPL_closePort() {
        if (mBTSocket.isConnected()) {
            try {
                mConnected = false;
                mBTSocket.close();
            } catch (IOException e) {
                return false;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            return true;
        }
        return false;
    }

    public boolean GTSPL_closePort(int nDelay) {
        try {
            // The wait comes before the close so that data already written has time to reach the
            // printer. A negative nDelay makes Thread.sleep throw IllegalArgumentException, which
            // is not caught.
            Thread.sleep(nDelay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (mBTSocket.isConnected()) {
            try {
                mConnected = false;
                mBTSocket.close();
            } catch (IOException e) {
                return false;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    public void GTSPL_setCmdSendMode(String mode) {
        mCommandSendMode = mode;
    }

    public boolean GTSPL_clearBuffer(Context context) {
        // Every command ends with "\r\n", and the builders below all follow this framing.
        return GTSPL_sendCommand(context, "CLS" + "\r\n");
    }

    /**
     * Example: (40, 30, 4, 8, 0, 2, 0) sends "SIZE 40 mm, 30 mm", "SPEED 4", "DENSITY 8" and "GAP
     * 2 mm, 0 mm", each ending in "\r\n". Sensor 1 gives BLINE instead of GAP. Any other sensor
     * value leaves sensorString empty, so only "\r\n" ends the block.
     */
    public boolean GTSPL_setup(int width, int height, int speed, int density, int sensor, int vertical, int offset, Context context) {
        String sizeString = "SIZE" + " " + width + " mm, " + height + " mm";
        String speedString = "SPEED" + " " + speed;
        String densityString = "DENSITY" + " " + density;
        String sensorString = "";

        if (sensor == 0) {
            sensorString = "GAP" + " " + vertical + " mm, " + offset + " mm";
        } else if (sensor == 1) {
            sensorString = "BLINE" + " " + vertical + " mm, " + offset + " mm";
        }
        return GTSPL_sendCommand(context, sizeString + "\r\n" + speedString + "\r\n" + densityString + "\r\n" + sensorString + "\r\n");
    }

    /**
     * Fields are joined with commas, and type and code are wrapped in double quotes without
     * escaping. Example: (10, 20, "128", 50, 1, 0, 2, 2, "ABC") gives BARCODE
     * 10,20,"128",50,1,0,2,2,"ABC" followed by "\r\n".
     */
    public boolean GTSPL_barcode(int x, int y, String type, int height, int readable, int rotation, int narrow, int wide, String code, Context context) {
        String postionString = x + "," + y;
        String typeString = "\"" + type + "\"";
        String heightString = height + "";
        String readableString = readable + "";
        String rotationString = rotation + "";
        String narrowString = narrow + "";
        String wideString = wide + "";
        String codeString = "\"" + code + "\"";

        return GTSPL_sendCommand(context, "BARCODE" + " " + postionString + "," + typeString + "," + heightString + "," + readableString + "," + rotationString + "," + narrowString + "," + wideString + "," + codeString + "\r\n");
    }

    public boolean GTSPL_printerFont(int x, int y, String fontType, int rotation, int Xmul, int Ymul, String text, Context context) {
        String positionString = x + "," + y;
        String fontTypeString = "\"" + fontType + "\"";
        String rotationString = rotation + "";
        String xMulString = Xmul + "";
        String yMulString = Ymul + "";
        String textString = "\"" + text + "\"";

        String textCmd = "TEXT" + " " + positionString + "," + fontTypeString + "," + rotationString + "," + xMulString + "," + yMulString + "," + textString + "\r\n";
        // Encode with the character set of the chosen font
        byte[] bytes = null;
        try {
            if (fontType.equals("TSS24.BF2") || fontType.equals("TSS16.BF2")) {
                bytes = textCmd.getBytes("GB2312");
            } else if (fontType.equals("TST24.BF2") || fontType.equals("TST16.BF2")) {
                bytes = textCmd.getBytes("Big5");
            } else {
                bytes = textCmd.getBytes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return GTSPL_sendCommand(context, bytes);
    }

    public boolean GTSPL_printLabel(int sets, int copies, Context context) {
        // Example: (1, 2) sends "PRINT 1, 2\r\n".
        return GTSPL_sendCommand(context, "PRINT" + " " + sets + ", " + copies + "\r\n");
    }

    public boolean GTSPL_formFeed(Context context) {
        return GTSPL_sendCommand(context, "FORMFEED" + "\r\n");
    }

    public boolean GTSPL_noBackFeed(Context context) {
        return GTSPL_sendCommand(context, "SET TEAR OFF" + "\r\n");
    }

    /**
     * Ignores mCommandSendMode and always writes to the socket stream. The buffer size comes from
     * available(). Any exception, including a missing file or a null mOutputStream, returns false.
     */
    public boolean GTSPL_sendFile(String name, Context context) {
        int data;
        InputStream in = null;
        try {
            in = new FileInputStream(context.getExternalFilesDir("") + "/" + name);
            data = in.available();
            byte[] buffer = new byte[data];
            while (in.read(buffer) > 0) {
                mOutputStream.write(buffer);
            }
            in.close();
        } catch (Exception e) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                }
            }
            return false;

        }
        return true;
    }

    public boolean GTSPL_downloadPCX(String name, Context context) {
        int data;
        try {
            FileInputStream in = new FileInputStream(context.getExternalFilesDir("") + "/" + name);
            data = in.available();
            byte[] buffer = new byte[data];
            // Header example: a 1200-byte file "logo.pcx" gives DOWNLOAD F,"logo.pcx",1200, and
            // the raw file bytes follow it. The stream opened here is closed by whichever path
            // GTSPL_sendCommandAndFile takes.
            String cmd = "DOWNLOAD F," + "\"" + name + "\"" + "," + data + ",";
            return GTSPL_sendCommandAndFile(in, context, cmd, buffer);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same header and routing as GTSPL_downloadPCX. Only the method name differs.
     */
    public boolean GTSPL_downloadBMP(String name, Context context) {
        int data;
        try {
            FileInputStream in = new FileInputStream(context.getExternalFilesDir("") + "/" + name);
            data = in.available();
            byte[] buffer = new byte[data];
            String cmd = "DOWNLOAD F," + "\"" + name + "\"" + "," + data + ",";
            return GTSPL_sendCommandAndFile(in, context, cmd, buffer);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same as the PCX and BMP downloads. A missing file is caught and returns false.
     */
    public boolean GTSPL_downloadTTF(String name, Context context) {
        int data;
        try {
            FileInputStream in = new FileInputStream(context.getExternalFilesDir("") + "/" + name);
            data = in.available();
            byte[] bytes = new byte[data];
            String cmd = "DOWNLOAD F," + "\"" + name + "\"" + "," + data + ",";
            return GTSPL_sendCommandAndFile(in, context, cmd, bytes);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns "-1" when no port is open or when writing, waiting or reading fails. It returns ""
     * when nothing arrives within nDelay milliseconds.
     */
    public String GTSPL_printersStatus(int nDelay) {

        byte[] readBufferBot = {0x1B, 0x21, 0x3F};

        if (mOutputStream == null || mInputStream == null) {
            return "-1";
        }

        boolean received = false;
        try {
            mOutputStream.write(readBufferBot);
            Thread.sleep(nDelay);
            // Reads until nothing is pending. Each read overwrites the buffer from index 0, so
            // byte 0 belongs to the last chunk read.
            while (mInputStream.available() > 0) {
                if (mInputStream.read(mReadBuffer) > 0) {
                    received = true;
                }
            }
        } catch (Exception e) {
            return "-1";
        }

        String status = "";

        // A successful read stores at least one byte at index 0, so byte 0 is fresh here, not left
        // over from an earlier call.
        if (!received) {
            return status;
        }

        // Only the listed values map to a code, so 0x0C gives "0C" and an unlisted value such as
        // 0x06 gives "".
        if (mReadBuffer[0] == 0x00) {
            status = "00";
        } else if (mReadBuffer[0] == 0x01) {
            status = "01";
        } else if (mReadBuffer[0] == 0x02) {
            status = "02";
        } else if (mReadBuffer[0] == 0x03) {
            status = "03";
        } else if (mReadBuffer[0] == 0x04) {
            status = "04";
        } else if (mReadBuffer[0] == 0x05) {
            status = "05";
        } else if (mReadBuffer[0] == 0x08) {
            status = "08";
        } else if (mReadBuffer[0] == 0x09) {
            status = "09";
        } else if (mReadBuffer[0] == 0x0A) {
            status = "0A";
        } else if (mReadBuffer[0] == 0x0B) {
            status = "0B";
        } else if (mReadBuffer[0] == 0x0C) {
            status = "0C";
        } else if (mReadBuffer[0] == 0x0D) {
            status = "0D";
        } else if (mReadBuffer[0] == 0x10) {
            status = "10";
        } else if (mReadBuffer[0] == 0x20) {
            status = "20";
        } else if (mReadBuffer[0] == (byte) 0x80) {
            status = "80";
        }

        return status;
    }

    public String GTSPL_getSDKVersion(int type, Context context) {
        String SVersion = "1.5";
        // Type 0 also shows the version in a short toast. Every call returns the same fixed
        // string.
        if (type == 0) {
            Toast.makeText(context, "SDK Version:" + SVersion, Toast.LENGTH_SHORT).show();
        }
        return SVersion;
    }

    public boolean sendToFile(Context context, String command) {
        boolean res = false;
        FileOutputStream cmdOutputStream = null;
        // The result of mkdirs is not checked. A failure only shows up as an exception when the
        // file is opened, which makes the method return false.
        File dir = new File(context.getExternalFilesDir("Cmd") + "");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date d = new Date(System.currentTimeMillis());
            String t = format.format(d);
            // File names have a leading space and a timestamp to the second. Two commands in the
            // same second go to the same file, and the second one is appended to the first.
            String fileName = dir.getAbsolutePath() + "/" + " cmdPrintToFile" + t + ".txt";
            File cmdFile = new File(fileName);
            cmdOutputStream = new FileOutputStream(cmdFile, true);
            // The command is encoded with the platform default charset, unlike GTSPL_printerFont,
            // which picks a charset per font.
            cmdOutputStream.write(command.getBytes());
            cmdOutputStream.close();
            res = true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            if (cmdOutputStream != null) {
                try {
                    cmdOutputStream.close();
                } catch (IOException e2) {
                }
            }
            res = false;
        }
        return res;
    }

    public boolean sendToPrinter(String command) {
        boolean blnSendState = true;
        byte[] byteCommand = null;
        // Both streams must be non-null even though only the output stream is written, so a
        // half-opened port counts as not connected.
        byteCommand = command.getBytes();

        if (mOutputStream == null || mInputStream == null) {
            blnSendState = false;
        } else {
            try {
                mOutputStream.write(byteCommand);
            } catch (IOException e) {
                blnSendState = false;
            }
        }

        return blnSendState;
    }

    public boolean GTSPL_sendCommand(Context context, String command) {
        // This comparison is the only routing decision for text commands, so changing the mode
        // between calls splits one label's commands between the file and the printer.
        if (mCommandSendMode.equals(PRINT_TO_FILE_MODE)) {
            return sendToFile(context, command);
        } else {
            return sendToPrinter(command);
        }
    }

    /**
     * Used by GTSPL_printerFont, whose bytes are already encoded, so no charset conversion happens
     * on this path.
     */
    public boolean GTSPL_sendCommand(Context context, byte[] bytes) {
        if (mCommandSendMode.equals(PRINT_TO_FILE_MODE)) {
            return sendToFile(context, bytes);
        } else {
            return sendToPrinter(bytes);
        }
    }

    public boolean sendToPrinter(byte[] byteCommand) {
        boolean blnSendState = true;
        if (mOutputStream == null || mInputStream == null) {
            blnSendState = false;
        } else {
            try {
                mOutputStream.write(byteCommand);
            } catch (IOException e) {
                blnSendState = false;
            }
        }

        return blnSendState;
    }

    /**
     * Uses the same file name pattern as the String overload. Text and byte commands sent in the
     * same second therefore append to one file in call order.
     */
    public boolean sendToFile(Context context, byte[] bytes) {
        boolean res = false;
        FileOutputStream cmdOutputStream = null;
        File dir = new File(context.getExternalFilesDir("Cmd") + "");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date d = new Date(System.currentTimeMillis());
            String t = format.format(d);
            String fileName = dir.getAbsolutePath() + "/" + " cmdPrintToFile" + t + ".txt";
            File cmdFile = new File(fileName);
            cmdOutputStream = new FileOutputStream(cmdFile, true);
            cmdOutputStream.write(bytes);
            cmdOutputStream.close();
            res = true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            if (cmdOutputStream != null) {
                try {
                    cmdOutputStream.close();
                } catch (IOException e2) {
                }
            }
            res = false;
        }
        return res;
    }

    /**
     * Unlike sendToFile, this opens the output without append and under a different file name
     * prefix. The header is written before the file bytes, and the input stream is always closed
     * in the finally block.
     */
    public boolean fileSendToFile(FileInputStream in, Context context, String cmd, byte[] buffer) {
        boolean res = false;
        FileOutputStream cmdOutputStream = null;
        File dir = new File(context.getExternalFilesDir("Cmd") + "");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date d = new Date(System.currentTimeMillis());
            String t = format.format(d);
            String fileName = dir.getAbsolutePath() + "/" + " filePrintToFileCmd" + t + ".txt";
            File cmdFile = new File(fileName);
            while (in.read(buffer) == -1) ;
            cmdOutputStream = new FileOutputStream(cmdFile);
            cmdOutputStream.write(cmd.getBytes());
            cmdOutputStream.write(buffer);
            cmdOutputStream.close();
            res = true;

        } catch (Exception e) {
            Log.e(TAG, e.toString());
            res = false;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        return res;
    }

    /**
     * With no open port, the input stream is closed and false is returned. Otherwise the header
     * goes first, then the buffer, then a flush, and the method pauses 100 ms before returning
     * true.
     */
    public boolean fileSendToPrinter(FileInputStream in, String cmd, byte[] buffer) {
        byte[] byteCommand = null;
        byteCommand = cmd.getBytes();

        if (mOutputStream == null || mInputStream == null) {
            try {
                in.close();
            } catch (IOException e) {
            }
            return false;
        }
        try {
            while (in.read(buffer) == -1) ;
            mOutputStream.write(byteCommand);
            mOutputStream.write(buffer);
            mOutputStream.flush();
            in.close();
        } catch (IOException e) {
            try {
                in.close();
            } catch (IOException e2) {
            }
            return false;
        }

        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Both paths close in, so callers must not reuse the stream. The buffer is expected to be
     * sized to the file by the caller, as the download methods do with available().
     */
    public boolean GTSPL_sendCommandAndFile(FileInputStream in, Context context, String commond, byte[] buffer) {
        if (mCommandSendMode.equals(PRINT_TO_FILE_MODE)) {
            return fileSendToFile(in, context, commond, buffer);
        } else {
            return fileSendToPrinter(in, commond, buffer);
        }
    }
}
