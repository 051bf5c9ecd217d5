package com.galnorex.pos.utils;

import android.graphics.Bitmap;

import kassen.xa02.PrinterLib;

/**
 * The built-in printer of the Kassen XA-02 terminal, shared by every KassenPrintThread. A job is
 * PrintInit, styles and content queued with the Print* setters, PrintStr and PrintBmp, then
 * PrintStart, which prints what was queued. Each call returns the printer library's result: 0 on
 * success, a negative code otherwise.
 */
public class KassenApiHelper {

    private static KassenApiHelper instance;

    private KassenApiHelper() {
    }

    public static synchronized KassenApiHelper getInstance() {
        if (instance == null) {
            instance = new KassenApiHelper();
        }
        return instance;
    }

    /**
     * Opens the printer and empties its queue.
     */
    public int PrintInit() {
        return PrinterLib.Lib_PrnInit();
    }

    /**
     * 0 when the printer is ready; -1, -2 or -3 when it cannot print.
     */
    public int PrintCheckStatus() {
        return PrinterLib.Lib_PrnCheckStatus();
    }

    /**
     * Print density; higher is darker.
     */
    public int PrintSetGray(int level) {
        return PrinterLib.Lib_PrnSetGray(level);
    }

    /**
     * Character width and height in dots, and the zoom mode.
     */
    public int PrintSetFont(byte width, byte height, byte zoom) {
        return PrinterLib.Lib_PrnSetFont(width, height, zoom);
    }

    /**
     * 0 left, 1 centre, 2 right.
     */
    public int PrintSetAlign(int align) {
        return PrinterLib.Lib_PrnSetAlign(align);
    }

    /**
     * 1 bold, 0 normal.
     */
    public int PrintSetBold(int bold) {
        return PrinterLib.Lib_PrnSetBold(bold);
    }

    /**
     * Queues text as given; lines end only where the text has "\n".
     */
    public int PrintStr(String text) {
        return PrinterLib.Lib_PrnStr(text);
    }

    public int PrintBmp(Bitmap bitmap) {
        return PrinterLib.Lib_PrnBmp(bitmap);
    }

    /**
     * Prints the queue and empties it.
     */
    public int PrintStart() {
        return PrinterLib.Lib_PrnStart();
    }
}
