package com.galnorex.pos.utils;

import android.content.Context;

import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

/**
 * Sends command bytes made by StarPrintFunctions to a Star printer through the StarIO port, inside
 * a checked block, so a printer that goes offline during the job is reported.
 */
public class StarCommunication {

    /**
     * Outcome of a send. ErrorNoData and ErrorNoPrinter are also set by callers that have nothing
     * to send.
     */
    public enum Result {
        Success,
        ErrorOpenPort,
        ErrorBeginCheckedBlock,
        ErrorEndCheckedBlock,
        ErrorReadPort,
        ErrorWritePort,
        ErrorNoData,
        ErrorNoPrinter
    }

    /**
     * Opens portName (e.g. "TCP:192.168.1.20", "BT:00:11:62:00:00:01") with portSettings, writes
     * commands and waits until the printer has printed them. timeout is the open and write timeout
     * in milliseconds; the wait for the printout ends after 30 seconds. Blocks the calling thread,
     * so it must not run on the main thread. The port is always released.
     */
    public static Result sendCommands(byte[] commands, String portName, String portSettings, int timeout, Context context) {
        if (commands == null || commands.length == 0) {
            return Result.ErrorNoData;
        }

        StarIOPort port;
        try {
            port = StarIOPort.getPort(portName, portSettings, timeout, context);
        } catch (StarIOPortException e) {
            return Result.ErrorOpenPort;
        }

        Result result = Result.ErrorBeginCheckedBlock;
        try {
            StarPrinterStatus status = port.beginCheckedBlock();
            if (status.offline) {
                return Result.ErrorBeginCheckedBlock;
            }

            result = Result.ErrorWritePort;
            port.writePort(commands, 0, commands.length);

            result = Result.ErrorEndCheckedBlock;
            port.setEndCheckedBlockTimeoutMillis(30000);
            status = port.endCheckedBlock();
            // Cover open or paper out during the job also leaves the printer offline.
            if (status.offline || status.coverOpen || status.receiptPaperEmpty) {
                return Result.ErrorEndCheckedBlock;
            }
            return Result.Success;
        } catch (StarIOPortException e) {
            return result;
        } finally {
            try {
                StarIOPort.releasePort(port);
            } catch (StarIOPortException e) {
                e.printStackTrace();
            }
        }
    }
}
