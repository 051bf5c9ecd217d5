package com.prideza.gtspl_sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A simple {@link AppCompatActivity} subclass.
 */
public class GTSPLWIFIActivity extends AppCompatActivity {

    private  String TAG = "GTSPLWIFISDK";
    /**
     * One socket per instance; every command method writes to its streams.
     */
    private Socket mSocket = null;
    private boolean mConnected = false;
    /**
     * This buffer is static, so every instance shares it. The status query reads only index 0.
     */
    private static byte[] mReadBuffer = new byte[1024];
    private InputStream mInputStream = null;
    private OutputStream mOutputStream = null;
    private final String PRINT_TO_FILE_MODE = "F";
    private final String PRINTER_MODE = "P";
    /**
     * New instances start in printer mode, so commands go to the socket until the mode is changed.
     */
    private String mCommandSendMode = PRINTER_MODE;

    public GTSPLWIFIActivity() {
        // Required empty public constructor
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Connects to the wifi printer
     */
    public boolean  GTSPL_openPort(String ip, int port){

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build();

        // This replaces the calling thread's policy with one that only logs. As a result, network
        // and disk access on the main thread are logged instead of raising the platform's usual
        // exception, and the connect below can run there.
        StrictMode.setThreadPolicy(policy);
        // The VM policy applies to the whole process, not just this class. Any Closeable that is
        // detected as leaked anywhere in the app is logged.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .build());

        GTSPL_closePort();
        try{
            mSocket = new Socket();
            SocketAddress socketAddress = new InetSocketAddress(ip,port);
            // The connect is bounded by a 2000 ms timeout. An unresolvable host, a refused
            // connection or a timeout all land in the catch.
            mSocket.connect(socketAddress, 2000);
            mInputStream = mSocket.getInputStream();
            mOutputStream = mSocket.getOutputStream();

            mConnected = true;

        }catch (Exception e){
            // The unconnected socket is closed on failure, and the method reports false whether or
            // not the close succeeds.
            try{
                mSocket.close();
            }catch (IOException e1){
                mConnected = false;
                return  false; // connection failed
            }
            mConnected = false;
            return false; // connection failed
        }

        // An interrupt during this pause is swallowed, and the open is still reported as
        // successful.
        try {
            // Short pause after connecting
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return true;

    }

    public boolean GTSPL_closePort(){
        // Returns false when no connection was ever made; it reports whether the close itself
        // succeeded.
        if (!mConnected)
            return false;

        try {
            mSocket.close();
            mConnected = false;
            return true;
        } catch (IOException e) {
            return false;
        }

    }

    public boolean GTSPL_closePort(int zzSleepTime){
        try {
            // The delay runs before the connection check, even when nothing is open. A negative
            // value makes Thread.sleep throw IllegalArgumentException, which is not caught here.
            Thread.sleep(zzSleepTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (!mConnected)
            return false;

        try {
            mSocket.close();
            mConnected = false;
            return true;
        } catch (IOException e) {
            return false;
        }

    }

    /**
     *    Set command transmission mode
     * Param IDmode       "P": Direct transmission to printer mode, "F": command file transfer mode
     */
    public void GTSPL_setCmdSendMode(String zzMode) {
            // Only the exact string "F" selects file mode; any other non-null value sends to the
            // printer. A null makes the later equals calls throw NullPointerException.
            mCommandSendMode = zzMode;
    }

    /**
     * Clear the printer's image buffer (CLS)
     * Param IDContext The application context.
     * Returns the true - setup succeeded, false - setup failed
     */
    public boolean GTSPL_clearBuffer(Context context) {
        // Unlike most commands, this one does not check mConnected. In file mode it works with no
        // connection; in printer mode it fails only when the streams are null.
        if (mCommandSendMode.equals(PRINT_TO_FILE_MODE)) {     // / <File transfer mode
            return sendToFile(context, "CLS\r\n");   // / < Write the command to a file
        }
        return sendToPrinter("CLS\r\n");      // / < Send commands directly to the printer
    }

    /**
     * Initialize the printer parameters
     *	Param IDWidth       label width (mm)
     * Param IDHeight      label height (mm)
     * Param IDspeed       print speed
     * Param IDdensity     print the density
     * Param IDsensor      the type of label paper sensor (spaces: 0, black label: 1)
     * Param ID offset     the vertical distance between the label paper sensor and the print head (0)
     * Param IDshift       horizontal offset of label paper
     * @param context        The application context (Activity.this)
     * Return             true success, false fail
     */
    public boolean GTSPL_setup(int zzWidth, int zzHeight, int zzSpeed, int zzDensity,  int zzSensor, int zzOffset,
                                   int zzShift, Context context) {
        // This guard also applies in file mode, so setup needs an open connection even when
        // nothing is sent to the printer.
        if (!mConnected)
            return false;

        // Example: setup(60, 40, 4, 8, 0, 2, 0) produces "SIZE 60 mm, 40 mm", "SPEED 4", "DENSITY
        // 8" and "GAP 2 mm, 0 mm", each ended by CRLF.
        String zzTempSetup = "SIZE " + zzWidth + " mm, " + zzHeight + " mm";
        String zzSetSpeed = "SPEED " + zzSpeed;
        String zzSetDensity = "DENSITY " + zzDensity;
        String zzGap;
        // A sensor value other than 0 or 1 leaves an empty line where the GAP or BLINE command
        // would be.
        if (zzSensor == 0)
            zzGap = "GAP " + zzOffset + " mm, " + zzShift + " mm";
        else if (zzSensor == 1)
            zzGap = "BLINE " + zzOffset + " mm, " + zzShift + " mm";
        else
            zzGap = "";
        String zzCombine = zzTempSetup + "\r\n" + zzSetSpeed + "\r\n" + zzSetDensity + "\r\n" + zzGap + "\r\n";

        return GTSPL_sendCommand(context, zzCombine);   // / < SIZE , GAP , SPEED
    }

    /**
     * Print a barcode
     * Param IDx    Start position X (DOT)
     * Param IDy    Start position Y (DOT)
     * Param IDtype    Barcode type
     * Param IDheight   barcode height (dot)
     * Param IDreadable as a readable character (0 not readable, 1 readable)
     * Param IDrotation printing direction (0: 0, 1: 90, 2: 180, 3: 270)
     * Param IDnarrow narrow ratio
     * Param IDwide   wide ratio
     * Param ID cont    print the content
     * @param context     The application context (Activity.this)
     * Return          true success, false fail
     */
    public boolean GTSPL_barcode(int x, int y, String type, int height, int readable, int rotation, int narrow, int wide,
                                  String content,Context context) {
        if(!mConnected)
            return false;

        // Example: barcode(10, 20, "128", 50, 1, 0, 2, 2, "ABC") builds BARCODE
        // 10,20,"128",50,1,0,2,2,"ABC" followed by CRLF.
        String Barcode = x+","+y;
        String Code =  "\""+type+"\"";
        String Height = ""+height;
        String Read = ""+readable;
        String Rotat = ""+rotation;
        String Narr = ""+narrow;
        String Wid = ""+wide;
        String Cont = "\""+content+"\"";

        String cmd = "BARCODE "+Barcode+","+Code+","+Height+","+Read+","+Rotat+","+Narr+","+Wid+","+Cont+"\r\n";
        return GTSPL_sendCommand (context,cmd);
    }

    /**
     * 3. Printing text after loading fonts
     * Param IDx position X (DOT)
     * Param IDy position Y (DOT)
     * Param ID size         font type (BF2, TSS24, TSS16, TST24, TST16)
     * PI parameter angle   rotation angle
     * Parameters IDx-multiplication x magnification
     * Parameters IDy_multiplication y magnification
     * Param ID cont         print the content
     * @param context          The application context (Activity, this)
     * return              true success, false fail
     */
    public boolean GTSPL_printerFont(int zzX, int zzY, String zzSize, int
            zzAngle, int zzx_multiplication, int zzy_multiplication, String zzContext,Context context) {

        if(!mConnected)
            return false;

        String zzTempX = zzX+",";
        String zzTempY = zzY+",";
        String zzTempW = "\""+zzSize+"\""+",";
        String zzTempA = ""+zzAngle+",";
        String zzTempXM = ""+zzx_multiplication+",";
        String zzTempYM = ""+zzy_multiplication+",";
        String zzTempCont = "\""+zzContext+"\""+"\r\n";

        String cmd = "TEXT "+zzTempX+zzTempY+zzTempW+zzTempA+zzTempXM+zzTempYM+zzTempCont;
        byte[] data = null;

        try {
            // The encoding is chosen by exact font name. The two simplified Chinese fonts use
            // GB2312 and the two traditional ones use Big5; every other name uses the platform
            // default charset.
            if (zzSize.equals("TSS24.BF2") || zzSize.equals("TSS16.BF2"))  //Simplified Chinese Font
                data = cmd.getBytes("GB2312");
            else if (zzSize.equals("TST24.BF2") || zzSize.equals("TST16.BF2"))
                data = cmd.getBytes("Big5");
            else
                data = cmd.getBytes();
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return GTSPL_sendCommand(context,data);
    }

    /**
     *     Print the label
     * Param ID printerNum printing number
     * Param ID each copy number
     * @param context        The application context (Activity, this)
     * return             true print succeeds, false print failed
     */
    public boolean GTSPL_printLabel(int sets, int copies ,Context context) {
        if (!mConnected)
            return false;

        // Example: sets 2 and copies 3 build "PRINT 2, 3".
        String cmd = "PRINT " + sets + ", " + copies + "\r\n";
   		  return GTSPL_sendCommand(context, cmd);
    }

    /**
     *     Paper feeding
     *	Param IDContext      The application context (Activity, this)
     * return           true feed is successful, false pick-up failed
     */
    public boolean GTSPL_formFeed(Context context) {
        if (!mConnected)
            return false;

        String cmd = "FORMFEED\r\n";
         return GTSPL_sendCommand(context, cmd);
    }

    /**
     *    Turn off the backing feed function
     * Param IDContext      The application context (Activity, this)
     * return           true execution succeeds, false execution failed
     */
    public boolean GTSPL_noBackFeed(Context context) {
        if (!mConnected)
            return false;

        String cmd = "SET TEAR OFF\r\n";
        return GTSPL_sendCommand(context, cmd); // / < SET TEAR OFF
    }

    /**
     *    Send a file from the app's external files directory to the printer
     * Param ID fileName    of the file (String)
     * Param IDContext     The application context (Activity, this)
     * return          true, send succeeds, false, send failed
     */
    public boolean GTSPL_sendFile(String path,Context context) {
        if (!mConnected)
            return false;

        FileInputStream is = null;
        try {
            // The path is relative to the app's external files directory.
            is = new FileInputStream(context.getExternalFilesDir("") + "/" + path);
            // The whole file is held in one array sized by available().
            byte[] readData = new byte[is.available()];
            while (is.read(readData) > 0) {
                mOutputStream.write(readData);
            }
            is.close();
            return true;
        }catch (Exception e){
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

    /**
     *    Download PCX files to Flash
     * Param IDfileName     file name
     * Param IDContext         application context (Activity.this)
     * return                true download succeeded false download failed
     */
    public boolean GTSPL_downloadPCX(String fileName,Context context) {
        if (!mConnected)
            return false;

        try{

            FileInputStream is = new FileInputStream(context.getExternalFilesDir("") + "/" + fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            // The header is followed directly by the raw file bytes, and the size field must equal
            // the byte count sent after it. For example, a 1200-byte "logo.pcx" gives DOWNLOAD
            // F,"logo.pcx",1200, and then those 1200 bytes.
            String cmd = "DOWNLOAD F"+","+"\""+fileName+"\""+","+size+","; // F for Flash,

            return sendCommandAndFile(is,context,cmd,buffer);

        }catch (Exception e){
            return false;
        }


    }

    /**
     *    Download bitmap files to Flash.
     *     filename of the # param ID fileName download file Param IDContext    app scenario (Activity. this) returns           true download succeeded false download failed
     */
    public boolean GTSPL_downloadBMP(String fileName,Context context) {
        if (!mConnected)
            return false;

        try{

            FileInputStream is = new FileInputStream(context.getExternalFilesDir("") + "/" + fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            String cmd = "DOWNLOAD F"+","+"\""+fileName+"\""+","+size+","; // F for Flash,

            return sendCommandAndFile(is,context,cmd,buffer);

        }catch (Exception e){
            return false;
        }

    }

    /**
     * Param IDfileName     Load TTF file name (included font.ttf) Param ID context         application context (Activity. this)
     * return                true download succeeded false download failed
     */
    public boolean GTSPL_downloadTTF(String fileName,Context context) {
        if (!mConnected)
            return false;

        try {
            FileInputStream is = new FileInputStream(context.getExternalFilesDir("") + "/" + fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            String cmd = "DOWNLOAD F"+","+"\""+fileName+"\""+","+size+","; // F for Flash,

            return sendCommandAndFile(is,context,cmd,buffer);
        } catch (Exception e) {
            return false;
        }

    }



    /**
     * * Obtains the printer's status
     * @param zzWaitTime    Query the status timeout, in milliseconds
     * @return The printer status is returned as follows:
    *0x00: The printer is in normal condition.
    *0x01: The printer head is suspended.
    *0x02: Printer low temperature.
    *0x03: Printer over temperature.
    *0x04: The printer fan is abnormal.
    *0x05: Print calibration.
    *0x08: Printer ribbon absence.
    *0x09: The printer is out of label paper.
    *0x0A: The printer is open.
    *0x0B: The printer is out of paper.
    *0x0C: The printer is no ribbon paper.
    *0x0D: The printer is out of label paper.
    *0x10: Printer partial print mode.
    *0x20: In the state of pause.
    *0x80: Print the buffer full state.
    *-1: Reading printer status has failed.
    *Other: Undefined status.
     */
    public  String GTSPL_printersStatus(int zzWaitTime){

        // These three bytes are written as-is before waiting for the one-byte reply.
        byte[] zzPrinterStatusBuffer = { 0x1b,0x21,0x3f};
        if (!mConnected)
            return "-1";

        // Both streams are set only by a successful open.
        if (mOutputStream != null && mInputStream != null) {
            try {
                mOutputStream.write(zzPrinterStatusBuffer);
                // The wait is the printer's only chance to answer. The drain loop below stops as
                // soon as nothing is available, so bytes that arrive later are left in the stream.
                Thread.sleep(zzWaitTime);
                int zzRead = 0;
                while (mInputStream.available() > 0){
                    // Each read fills from index 0, so with several reads only the last chunk's
                    // leading bytes are kept.
                    zzRead = mInputStream.read(mReadBuffer);
                }
                if (zzRead <= 0)
                    return "-1";
            } catch (Exception e) {
                return "-1";
            }
        } else {
            return "-1";
        }

        String GS_GTSPL_TVER;

        // Only the first byte of the shared read buffer is decoded. Values not listed give an
        // empty string, which differs from "-1": "-1" means the query could not be sent or read.
        if (mReadBuffer[0] == (byte) 0x00) {
            GS_GTSPL_TVER = "00";
        } else if (mReadBuffer[0] == (byte) 0x01) {
            GS_GTSPL_TVER = "01";
        } else if (mReadBuffer[0] == (byte) 0x02) {
            GS_GTSPL_TVER = "02";
        } else if (mReadBuffer[0] == (byte) 0x03) {
            GS_GTSPL_TVER = "03";
        } else if (mReadBuffer[0] == (byte) 0x04) {
            GS_GTSPL_TVER = "04";
        }  else if (mReadBuffer[0] == (byte) 0x05) {
            GS_GTSPL_TVER = "05";
        } else if (mReadBuffer[0] == (byte) 0x08) {
            GS_GTSPL_TVER = "08";
        } else if (mReadBuffer[0] == (byte) 0x09) {
            GS_GTSPL_TVER = "09";
        } else if (mReadBuffer[0] == (byte) 0x0A) {
            GS_GTSPL_TVER = "0A";
        } else if (mReadBuffer[0] == (byte) 0x0B) {
            GS_GTSPL_TVER = "0B";
        }else if (mReadBuffer[0] == (byte) 0x0C) {
            GS_GTSPL_TVER = "0C";
        }else if (mReadBuffer[0] == (byte) 0x0D) {
            GS_GTSPL_TVER = "0D";
        }else if (mReadBuffer[0] == (byte) 0x10) {
            GS_GTSPL_TVER = "10";
        }else if (mReadBuffer[0] == (byte) 0x20) {
            GS_GTSPL_TVER = "20";
        }else if (mReadBuffer[0] == (byte) 0x80) {
            GS_GTSPL_TVER = "80";
        } else {
            GS_GTSPL_TVER = "";
        }

        return GS_GTSPL_TVER;

    }

    /**
     * @param zzEnablePopWindow    Whether to display a pop-up window. 0: Display the pop-up window, non-zero: Do not display the pop-up
     * @param context              应用场景
     * @return the current SDK version.
     */
    public String GTSPL_getSDKVersion(int zzEnablePopWindow,Context context) {

        String sdkVersion = "1.5";

        if (zzEnablePopWindow == 0) {
            // Toast.makeText needs a thread with a Looper, so a pop-up request from a plain worker
            // thread fails.
            Toast toast = Toast.makeText(context, "SDK Version:" + sdkVersion, Toast.LENGTH_SHORT);
            toast.show();
        }

        return sdkVersion;

    }

    /**
     *      Write the cmd text to the corresponding file path
     * Param IDContext    Active scene
     * Param IDmessage     Receives message that needs to be saved in a local file
     * Returns true if the file is created successfully. Otherwise, it is false
     */
    public boolean sendToFile(Context context, String message) {

        File file = new File(context.getExternalFilesDir("Cmd") + "");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name has one-second resolution. Two writes in the same second target the same file,
        // and the later one is appended to it.
        String zzTimeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System
                .currentTimeMillis()));
        String zzFileDir = file.getAbsolutePath() + "/ " +"cmdPrintToFile"+zzTimeStamp+".txt";
        File mCmdFile = new File(zzFileDir);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(mCmdFile, true);
            fos.write(message.getBytes());
            fos.close();
            return true;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return false;
        }
    }

    /**
     * Write data to printer
     * Param IDmessage  text to send to the printer
     * Returns true if writing is successful, otherwise false
     */
    public boolean sendToPrinter(String message) {
        // The command text is encoded with the platform default charset.
        byte[] msgBuffer = message.getBytes();

        if (mOutputStream != null && mInputStream != null) {
            try {
                mOutputStream.write(msgBuffer);
                return true;
            } catch (IOException e) {
                return false;
            }
        } else
            return false;
    }


    /**
     * Send instructions
     * Param IDContext      app scenario (Activity. this)
     * Param IDmessage       messages to send
     * Returns true if the transmission is successful, otherwise false
     */
    public boolean GTSPL_sendCommand (Context context, String message){
        // Every command helper routes through here, so the send mode set last decides the target.
        if (mCommandSendMode.equals(PRINT_TO_FILE_MODE)) {
            return sendToFile(context,message);
        }
        else {
            return sendToPrinter(message);
        }

    }


    /**
     * Send instructions
     * Param IDContext      app scenario (Activity. this)
     * Param IDmessage        data to send
     * Returns true if the transmission is successful, otherwise false
     */
    public boolean GTSPL_sendCommand (Context context, byte[] message){
        if (mCommandSendMode.equals(PRINT_TO_FILE_MODE)) {
            return sendToFile(context,message);
        }
        else {
            return sendToPrinter(message);
        }
    }


    public boolean sendToPrinter(byte[] message){

        if (mOutputStream != null && mInputStream != null) {
            try {
                mOutputStream.write(message);
                return true;
            } catch (IOException e) {
                return false;
            }
        } else
            return false;
    }

    public boolean sendToFile(Context context, byte[] message) {

        File file = new File(context.getExternalFilesDir("Cmd") + "");
        if (!file.exists()) {
            file.mkdirs();
        }
        String zzTimeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System
                .currentTimeMillis()));
        // Like the String overload, this writes one file per call, and calls within the same
        // second share a name.
        String zzFileDir = file.getAbsolutePath() + "/ " +"cmdPrintToFile"+zzTimeStamp+".txt";
        File mCmdFile = new File(zzFileDir);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(mCmdFile, true);
            fos.write(message);
            fos.close();
            return true;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return false;
        }
    }


    public boolean fileSendToFile(FileInputStream is, Context context, String msg, byte[] buffer) {

        File file = new File(context.getExternalFilesDir("Cmd") + "");
        if (!file.exists()) {
            file.mkdirs();
        }
        String zzTimeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System
                .currentTimeMillis()));
        // Header and file content go into one file, in the same order as they would go to the
        // printer.
        String zzFileDir = file.getAbsolutePath() + "/ " +"filePrintToFileCmd"+zzTimeStamp+".txt";
        File mCmdFile = new File(zzFileDir);
        FileOutputStream fos;
        try {

            while (is.read(buffer) == -1) {

            }
            fos = new FileOutputStream(mCmdFile);
            // The header is encoded with the platform default charset.
            fos.write(msg.getBytes());
            fos.write(buffer);
            fos.close();
            return true;
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
            return false;
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }

    }

    public boolean fileSendToPrinter(FileInputStream is, String msg,byte[] buffer){
        byte[] bytes = msg.getBytes();
        if (mOutputStream != null && mInputStream != null) {
            try {
                while (is.read(buffer) == -1) {

                }
                // The header must go out before the data, because the printer reads the size from
                // it first.
                mOutputStream.write(bytes);
                mOutputStream.write(buffer);
                // Flushing pushes header and data out before the input file is closed and the
                // pause starts.
                mOutputStream.flush();
                is.close();
            } catch (IOException e) {
                return false;
            } finally {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        else
            return false;

        // An interrupt during this pause is swallowed, and success is still returned.
        try {
            // Short pause after sending
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * This chooses between file and printer in the same way as GTSPL_sendCommand, but keeps header
     * and file data together.
     */
    public boolean sendCommandAndFile(FileInputStream is,Context context,String msg,byte[] buffer){
        if (mCommandSendMode.equals(PRINT_TO_FILE_MODE)) {
            return fileSendToFile(is,context,msg,buffer);
        }
        else {
            return fileSendToPrinter(is,msg,buffer);
        }
    }



}
