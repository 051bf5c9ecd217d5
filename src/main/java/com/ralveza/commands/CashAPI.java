/*
 * Drives a cash drawer over one of three links: a serial device file, a USB serial adapter or a
 * PL2303G adapter. connect picks the link from the port name, records the choice in serialType and
 * opens the matching handle. write, read, isConnect and disconnect then branch on serialType to
 * reach that one handle. openDrawer builds a five-byte command from the pin and pulse widths
 * stored by setup. getStauts clears the buffers, sends a three-byte query and decodes one reply
 * byte. Call connect first, because before it every handle is null and each command returns
 * failure.
 */
package com.ralveza.commands;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;

import com.ralveza.io.CheckPavo;
import com.ralveza.io.PL2303gAPI;
import com.ralveza.io.SerialAPI;
import com.ralveza.io.UsbSerialAPI;
import com.ralveza.utils.ByteUtils;
import com.ralveza.utils.LogUtils;

import java.io.File;
import java.util.Iterator;

public class CashAPI {
    private static final String TAG                 = "CashAPI";             //log tag
    /**
     * Action name handed to both USB wrappers when they are created.
     */
    private static final String ACTION_USB_PERMISSION = "USB_PERMISSION";
    public static final int     SUCCESS             = 0;                     // Successfully executed the command
    public static final int     FAIL                = -1;                    // Command execution failed
    public static final int     CASH_OPEN_PIN2      = 0;                     // Send on pulse pin=2
    public static final int     CASH_OPEN_PIN5      = 1;                     // Send on pulse pin=5

    private Context mContext;
    private SerialAPI mIO = null;//Class used for I/O operations
    /**
     * enumerate sets this to each device it examines, so after a match it holds the matched
     * device.
     */
    private UsbDevice device;//usb device handle
    private UsbManager usbManager;
    private UsbSerialAPI mUsbSerial = null;
    private PL2303gAPI mPL2303G = null;//PL-2303g
    /**
     * Set true only when the USB serial link opens; connect resets it to false on every call.
     */
    private boolean isConnected;
    private int serialType;                                               //Connection type: 0 serial port, 1 USB serial, 2 PL2303G
    private String serialPort;                                            //Port name
    private int baudRate;                                                 //Port baudrate parameters
    private int flowControl;                                              //Port flowControl parameters

    /**
     * Sent as the third byte of the open command. setup stores any int here unchecked, and
     * openDrawer keeps only its low 8 bits.
     */
    private int drawerPin = 0;//Cash open output pin 0=2PIN pulse, 1=5PIN pulse
    /**
     * Both widths default to 100 and are sent as single bytes, so only values from 0 to 255 arrive
     * unchanged.
     */
    private int pulseOnTime = 100;//Pulse high level width
    private int pulseOffTime = 100;//Pulse low level width

    /**
     * @param context from Activity
     */
    public CashAPI(Context context) {
        // Only the context is kept; no port is touched until connect.
        mContext = context;
    }

    /**
     * connect to cash
     * @param serialPort Port name
     * @param baudRate Port baudrate parameters
     * @param flowControl Port flowControl parameters
     * @return Successfully executed the command 0, failed -1,
     * failed to open the port -2;
     */
    public int connect(String serialPort, int baudRate, int flowControl) {


        // Stored before any open attempt. serialType -1 and isConnected false stay in place when
        // the USB path finds no supported device. A null port name throws at the equals check
        // below.
        this.serialPort = serialPort;
        this.baudRate = baudRate;
        this.flowControl = flowControl;
        this.serialType = -1;
        this.isConnected = false;

        // Only the exact name USB selects the USB path; any other string is used as a device file
        // path.
        if (serialPort.equals("USB")) {
            // Both USB handles from an earlier connect are closed and dropped before enumerating,
            // so only the newly chosen one can be in use.
            if (mPL2303G != null) {
                mPL2303G.closeUsbSerial();
            }
            mPL2303G = null;
            if (mUsbSerial != null) {
                mUsbSerial.closeUsbSerial();
            }
            mUsbSerial = null;
            usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);

            // The else-if calls enumerate again and rescans the device list; when the first scan
            // already found a USB serial device, the second scan never runs.
            if (enumerate() == 1) {
                serialType = 1;
                mUsbSerial = new UsbSerialAPI(usbManager, mContext, ACTION_USB_PERMISSION);
                try {
                    // Waits 1.5 seconds before opening; an interrupt lands in the catch below and
                    // returns -1.
                    Thread.sleep(1500);
                    // Only an open result of 0 counts as success; any other value is reported as
                    // -1 and not passed through.
                    if (mUsbSerial.openUsbSerial(baudRate, flowControl) == 0) {
                        LogUtils.i(TAG, this.serialPort + " device is already connected");
                        isConnected = true;

                        return 0;
                    } else {
                        LogUtils.i(TAG, this.serialPort + " device is not connected");
                        return -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            } else if (enumerate() == 2) {
                serialType = 2;
                // Fetches the USB manager again instead of using usbManager; both values come from
                // the same system service call.
                mPL2303G = new PL2303gAPI((UsbManager) mContext.getSystemService(Context.USB_SERVICE), mContext, ACTION_USB_PERMISSION);
                try {
                    // Waits one second here, and this path leaves isConnected false even when the
                    // open succeeds.
                    Thread.sleep(1000);
                    if (mPL2303G.openUsbSerial(baudRate, flowControl) == 0) {
                        LogUtils.i(TAG, this.serialPort + " device is already connected");
                        return 0;
                    } else {
                        return -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            } else {
                return -1;
            }
        } else {
            // serialType is set to 0 before opening, so later calls go to mIO even if this open
            // fails.
            serialType = 0;
            // A previous serial handle that is still open is closed before the new one replaces
            // it.
            if (mIO != null && mIO.isOpen()) {
                mIO.closeDevice();
            }
            mIO = null;//Clear the previous device object
            mIO = new SerialAPI(new File(serialPort), baudRate, flowControl);//instantiate serial port object
            // openDevice returning nonzero gives -2. If it returns 0 but the handle still does not
            // report open, the result is -1. A handle that already reports open, or opens
            // properly, gives 0.
            if (!mIO.isOpen()) {
                if (mIO.openDevice() == 0) {
                    if (!mIO.isOpen()) {
                        return -1;
                    }
                } else {
                    return -2;
                }
            }
            LogUtils.i(TAG, mIO.getFilePath() + " device is already connected");
            return 0;
        }
    }

    /**
     * Whether the connection to the cash drawer is open
     * @return true if connected
     */
    public boolean isConnect() {
        boolean result;                                                     //return value
        // Checks only the handle that serialType selects; after a USB connect that found no
        // device, serialType is -1 and the result is false.
        switch (this.serialType) {
            case 0:
                result = (mIO != null && (mIO.openDevice() == 0));                           //serial port counts as connected if it can be opened
                break;
            case 1:
                result = (mUsbSerial != null && mUsbSerial.isOpen());                        //usbserial is open
                break;
            case 2:
                result = (mPL2303G != null && mPL2303G.isOpen());                            //PL2303G is open
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * disconnect cash
     * @return result
     */
    public int disconnect() {
        int result;                                                           //return value
        // Each branch returns -1 when its handle is null or its close call returns nonzero. A
        // handle that is already closed counts as success. On success the handle is set to null,
        // so a second disconnect returns -1.
        switch (this.serialType) {
            case 0:
                if (mIO == null) {
                    result = -1;
                } else {
                    if (mIO.isOpen()) {
                        int rst = mIO.closeDevice();
                        if (rst != 0) {
                            result = -1;
                        } else {
                            result = 0;
                        }
                    } else {
                        result = 0;
                    }
                    if (result == 0) {
                        mIO = null;
                        LogUtils.i(TAG, this.serialPort + " device has been disconnected");
                    }
                }
                break;
            case 1:
                if (mUsbSerial == null) {
                    result = -1;
                } else {
                    if (mUsbSerial.isOpen()) {
                        int rst = mUsbSerial.closeUsbSerial();
                        if (rst != 0) {
                            result = -1;
                        } else {
                            result = 0;
                        }
                    } else {
                        result = 0;
                    }
                    if (result == 0) {
                        mUsbSerial.closeUsbSerial();
                        mUsbSerial = null;
                        LogUtils.i(TAG, this.serialPort + " device has been disconnected");
                    }
                }
                break;
            case 2:
                if (mPL2303G == null) {
                    result = -1;
                } else {
                    if (mPL2303G.isOpen()) {
                        int rst = mPL2303G.closeUsbSerial();
                        if (rst != 0) {
                            result = -1;
                        } else {
                            result = 0;
                        }
                    } else {
                        result = 0;
                    }
                    if (result == 0) {
                        mPL2303G.closeUsbSerial();
                        mPL2303G = null;
                        LogUtils.i(TAG, this.serialPort + " device has been disconnected");
                    }
                }
                break;
            default:
                result = -1;
        }
        return result;
    }


    /**
     * write data
     * @param buffer buffer
     * @param offset offset
     * @param count count
     * @param waitTime waitTime
     * @return 0 on success, otherwise the error code
     */
    private int write(byte[] buffer, int offset, int count, int waitTime) {
        int result;                                                           //return value
        // For the device file, success needs writeIO to report exactly count - offset bytes;
        // offset 0 with count 5 needs 5, and writeIO's -1 never matches. The two USB branches pass
        // the whole buffer, ignore offset, count and waitTime, and return the wrapper's own result
        // code.
        switch (this.serialType) {
            case 0:
                int so = writeIO(buffer, offset, count, waitTime);
                if (count - offset == so) {
                    result = 0;
                } else {
                    result = -1;
                }
                break;
            case 1:
                result = mUsbSerial == null ? -1 : mUsbSerial.writeDataToSerial(buffer);
                break;
            case 2:
                result = mPL2303G == null ? -1 : mPL2303G.writeDataToSerial(buffer);
                break;
            default:
                result = -1;
        }
        return result;
    }

    /**
     * read data
     * @param buffer  buffer
     * @param offset offset
     * @param maxNumberOfBytes   max Number Of Bytes
     * @param timeoutMillis  timeout Millis
     * @param readFully   read Fully
     * @param endByte    end Byte
     * @return number of bytes read, or a negative value on error
     */
    private int read(byte[] buffer, int offset, int maxNumberOfBytes, int timeoutMillis, boolean readFully, byte endByte) {
        int result;                                                           //返回值
        // The device-file branch drops readFully and endByte; the USB branches pass all six
        // arguments through to their wrapper.
        switch (this.serialType) {
            case 0:
                result = readIO(buffer, offset, maxNumberOfBytes, timeoutMillis);
                break;
            case 1:
                result = mUsbSerial.readDataFromSerial(buffer, offset, maxNumberOfBytes, timeoutMillis, readFully, endByte);
                break;
            case 2:
                result = mPL2303G.readDataFromSerial(buffer, offset, maxNumberOfBytes, timeoutMillis, readFully, endByte);
                break;
            default:
                result = -1;
        }
        return result;
    }

    private int writeIO(byte[] buffer, int offset, int count, int waitTime) {
        if (mIO == null) {                                                //if io is null, exit directly
            return -1;
        }
        // Logs the whole buffer as hex, not only the count bytes after offset.
        LogUtils.i(TAG, mIO.getFilePath() + " writeIO 数据开始传输:" + ByteUtils.bytesToHexString(buffer));
        int rst = mIO.writeBuffer(buffer, offset, count, waitTime);         //fetch return value

        if (rst < 0) {
            return -1;                                                                    //whether data transmission error
        }

        LogUtils.i(TAG, mIO.getFilePath() + " 数据传输结束 ");

        return rst;                                                                   //returns the number of the bytes successfully sent
    }

    private int readIO(byte[] buffer, int offset, int maxNumberOfBytes, int timeoutMillis) {
        if (mIO == null) {                                                        //if io is null, exit directly
            LogUtils.e(TAG, this.serialPort + " io 为 null ");
            return -1;
        }
        LogUtils.i(TAG, mIO.getFilePath() + " readIO 数据开始读取");
        // A negative read becomes -1. Otherwise rst is the byte count, and the hex logged below
        // covers the whole buffer, including bytes past rst.
        int rst = mIO.readBuffer(buffer, offset, maxNumberOfBytes, timeoutMillis);//fetch return value
        if (rst < 0) {                                                                    //whether data transmission error
            LogUtils.e(TAG, mIO.getFilePath() + " 数据读取不到");
            return -1;
        }
        LogUtils.i(TAG, mIO.getFilePath() + " 数据读取为:" + ByteUtils.bytesToHexString(buffer));
        return rst;                                                                   //returns the length
    }

    /**
     * Clears every handle that is not null, not only the one serialType selects, then sleeps 100
     * ms. getStauts calls this first so that leftover input is not taken as its reply.
     */
    public void clearbuffer() {
        if (mUsbSerial != null) {
            LogUtils.i(TAG, this.serialPort + " clearbuffer");
            mUsbSerial.clear();
        }
        if (mPL2303G != null) {
            LogUtils.i(TAG, this.serialPort + " clearbuffer");
            mPL2303G.clear();
        }
        if (mIO != null) {
            LogUtils.i(TAG, mIO.getFilePath() + " clearbuffer");
            mIO.clear();
        }
        SystemClock.sleep(100);
    }

    /**
     * setup
     * @param pin   pin
     * @param pulseOnTime  pulse On Time
     * @param pulseOffTime  pulse Off Time
     */
    public void setup(int pin, int pulseOnTime, int pulseOffTime) {
        // No range checks here: openDrawer later keeps only the low byte of each value.
        this.drawerPin = pin;
        this.pulseOnTime = pulseOnTime;
        this.pulseOffTime = pulseOffTime;
    }

    /**
     * openDrawer
     * @return true if the command was sent
     */
    public boolean openDrawer() {

        // The command is two fixed leading bytes followed by the pin and the two pulse widths.
        byte[] buffer = new byte[5];
        buffer[0] = 0x1B;
        buffer[1] = (byte) 0x70;
        buffer[2] = (byte) drawerPin;
        // Formatting to hex and parsing back gives the same int, and the cast keeps its low 8
        // bits: 100 becomes "64", then 100 again, and is sent as 0x64, while 300 is sent as 0x2C.
        // A negative width gives an eight-digit hex string too large for parseInt, which throws
        // NumberFormatException.
        buffer[3] = (byte) Integer.parseInt(Integer.toHexString(pulseOnTime), 16);
        buffer[4] = (byte) Integer.parseInt(Integer.toHexString(pulseOffTime), 16);

        // Returns true only when write returns 0; on the device-file path that means all 5 bytes
        // were written.
        int rst = write(buffer, 0, buffer.length, 100);

        if (rst == 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * getStauts
     * @return 1 if status bit 0x04 is set, 0 if not, -1 on error
     */
    public int getStauts() {
        // Discards stale input, so the single byte read below is the reply to this query.
        clearbuffer();

        byte[] cmdbuffer = new byte[3];
        cmdbuffer[0] = 0x10;
        cmdbuffer[1] = 0x04;
        cmdbuffer[2] = 0x01;
        byte[] buffer = new byte[1];

        int drst = write(cmdbuffer, 0, cmdbuffer.length, 100);
        int rlen = -1;
        if (drst == 0) {
            // Reads at most one byte, waiting up to 200 ms; on a USB link, readFully false and end
            // byte 0 are passed to the wrapper.
            rlen = read(buffer, 0, buffer.length, 200, false, (byte) 0x00);
            if (rlen > 0) {
                LogUtils.i(TAG, ByteUtils.bytesToAscii(buffer));
                // Only bit 0x04 is tested: a reply of 0x14 gives 1 and a reply of 0x12 gives 0.
                if ((buffer[0] & 0x04) == 0x04) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
        // A failed write, a read error or zero bytes read all give -1.
        return -1;
    }

    /**
     * checkpavo
     * @return result
     */
    private boolean checkpavo() {
        clearbuffer();//read清除所有缓冲区

        byte[] buffer0 = new byte[3];
        buffer0[0] = 0x02;
        buffer0[1] = 0x07;
        buffer0[2] = 0x13;


        byte[] buffer1 = new byte[35];

        // The fixed three-byte header is joined with the bytes from CheckPavo.getpavo1, and the
        // same cbuffer is kept for the check below.
        byte[] cbuffer = CheckPavo.getpavo1();

        byte[] buffer = ByteUtils.byteMerger(buffer0, cbuffer);//合并两个byte数组

        int drst = write(buffer, 0, buffer.length, 100);
        int rlen = -1;
        boolean rst = false;
        if (drst == 0) {
            // Reads up to 35 reply bytes, waiting up to 200 ms.
            rlen = read(buffer1, 0, buffer1.length, 200, false, (byte) 0x00);
            // Any positive length is accepted, even one shorter than 35. The slice taken with
            // arguments 3 and 32 goes to CheckPavo.checkpavo together with the sent bytes, and its
            // verdict is returned.
            if (rlen > 0) {
                LogUtils.i(TAG, ByteUtils.bytesToHexString(buffer1));
                byte[] data = ByteUtils.copy(buffer1, 3, 32);
                rst = CheckPavo.checkpavo(cbuffer, data);
                LogUtils.i(TAG, "CHECKPAVO:" + rst);
            }
        }

        // Stays false when the write fails or nothing is read.
        return rst;
    }

    // Looks for a supported USB device: 1 = USB serial, 2 = PL2303G, 0 = none
    private int enumerate() {

        // Walks the devices in the order the map's values return them and stops at the first
        // supported match, so with two supported devices attached, the one met first decides the
        // link type.
        Iterator<UsbDevice> iter = usbManager.getDeviceList().values().iterator();

        while (iter.hasNext()) {
            device = iter.next();
            int vd = device.getVendorId();
            int pd = device.getProductId();

            LogUtils.v(TAG, "vid:" + vd + " pid:" + pd);

            // Two vendor and product pairs map to the USB serial wrapper and one pair to the
            // PL2303G wrapper; other devices are skipped.
            if ((vd == 0x0483 && pd == 0x5740) || (vd == 0x067b && pd == 0x2303)) {
                return 1;
            }
            if (vd == 0x067b && pd == 0x23a3) { //PL2303G
                return 2;
            }
        }
        // On a return of 0, device still holds the last device examined, or its earlier value if
        // the list is empty.
        return 0;
    }


}
