/*
 * Sends print output to a file, CydaLin.dat, inside the directory given at construction, through
 * the same PrinterPort calls a device port answers. open creates the file when it is missing and
 * opens a stream that starts the file empty. write(byte[]) passes whole buffers to that stream,
 * and close releases it. The outputStream field is the only state these calls share, so open must
 * come before write; until then write returns 0 and drops the data.
 */
package com.cydalin.port;

import android.os.Environment;
import android.util.Log;

import com.cydalin.common.ShellUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes print data to a file named CydaLin.dat inside filePath instead of sending it to a
 * device.
 */
public class FilePrinterPort implements PrinterPort {
    private String logTag = "TOFILE";
    private String filePath = "";
    /**
     * Non-null only between a successful open and the next close; write, close and isOpen all test
     * it.
     */
    private FileOutputStream outputStream = null;

    public FilePrinterPort(String path) {
        // A null path throws NullPointerException at this equals call, while an empty path is only
        // logged and is still stored.
        if (path.equals("")) {
            Log.e(logTag, "the file path is null");
        }
        this.filePath = path;
    }

    @Override
    public int write(byte[] buffer) {
        try {
            if(outputStream != null) {
                this.outputStream.write(buffer);
                return buffer.length;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int write(byte[] buffer, int byteOffset, int byteCount) {
        return 0;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public String[] getStoragePaths(boolean is_removale) {
        File file = Environment.getExternalStorageDirectory();
        return new String[] { file.getAbsoluteFile().getAbsolutePath() };
    }

    @Override
    public int open() {
        // check file
        File f = new File(filePath, "CydaLin.dat");
        // canWrite is also false when the file does not exist yet, so the shell command also runs
        // the first time the file is opened.
        if(!f.canWrite()){
            // try to make the target directory writable through the shell
            String cmd="chmod" + " " + "777" + " " + shellQuote(filePath) + "\n" + "exit" + "\n";
            ShellUtils.runCommand(cmd);
        }
        boolean writeable = f.canWrite();
        boolean readable = f.canRead();
        // Goes on when the file is both readable and writable, or does not exist yet; an existing
        // file that lacks either permission makes open return -4.
        if((writeable && readable) || !f.exists()) {

        } else {
            Log.e(logTag, String.format("%s Permission denied", filePath));
            return -4;
        }
        if(!f.exists()) { //if the file does not exist, create it
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(logTag, "Param Error");
                return -5;
            }
        }
        try {
            // Opening without append discards any earlier content; a failure here returns -5, the
            // same code as a failed createNewFile.
            this.outputStream = new FileOutputStream(f);
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return -5;
        }
    }

    private static String shellQuote(String arg) {
        // An argument that begins with "-" gets "./" in front so chmod does not read it as an
        // option. The result is then wrapped in single quotes, and each embedded quote is closed
        // and reopened, so a'b becomes 'a'\''b'.
        String value = arg.startsWith("-") ? "./" + arg : arg;
        return "'" + value.replace("'", "'\\''") + "'";
    }

    @Override
    public void close() {
        try {
            if (this.outputStream != null) {
                this.outputStream.close();
                // Clearing the field makes isOpen report -1, makes write return 0, and makes a
                // second close do nothing.
                this.outputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public int isOpen() {
        if(this.outputStream != null) {
            return 0;
        } else {
            return -1;
        }
    }
}
