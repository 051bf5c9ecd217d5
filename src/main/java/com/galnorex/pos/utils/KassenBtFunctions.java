package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bratatix.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.sun.jna.Pointer;

import io.realm.Realm;

public class KassenBtFunctions {
    private static KassenBtFunctions mKassenBtFunctions = new KassenBtFunctions();
    private static Pointer h = Pointer.NULL;
    public static boolean ISCONNECT;
    static boolean logos;

    private KassenBtFunctions() {
    }

    public static KassenBtFunctions getInstance() {
        return mKassenBtFunctions;
    }

    /**
     * Strips a "TCP:", "BT:" or "USB:" prefix and returns the rest, e.g. "BT:ABC" gives "ABC".
     * Null, four characters or fewer, or any other prefix gives "".
     */
    public static String getAddress(String result) {
        if (result == null) {
            return "";
        }
        if (result.length() <= 4) {
            return "";
        }
        if (result.substring(0, 4).equals("TCP:")) {
            result = result.substring(4);
        } else if (result.substring(0, 3).equals("BT:")) {
            result = result.substring(3);
        } else if (result.substring(0, 4).equals("USB:")) {
            result = result.substring(4);
        } else {
            return "";
        }
        return result;
    }

    // 4 = Bluetooth, 5 = USB
    public static int getPortTypeId(String result) {
        if (result == null) {
            return 5;
        }
        if (result.length() <= 4) {
            return 5;
        }
        if (result.substring(0, 3).equals("BT:")) {
            return 4;
        }
        return 5;
    }

    /**
     * Only "TCP:" addresses get a port, 9100. Every other input gives 0.
     */
    public static int getPortTypePortNo(String result) {
        if (result == null) {
            return 0;
        }
        if (result.length() <= 4) {
            return 0;
        }
        if (result.substring(0, 4).equals("TCP:")) {
            return 9100;
        }
        return 0;
    }

    /**
     * Does nothing while ISCONNECT is set, so ClosePort must run before opening another port.
     */
    public static void connectUSB(Context context, String address){
        try {
            if(ISCONNECT){
                return;
            }

            h = printerlibs_caysnpos.INSTANCE.BratatixPos_OpenUsbVidPidStringA(address);

            ISCONNECT = true;
        }catch(Exception e){
            ISCONNECT = false;
            e.printStackTrace();
        }
    }

    public static void connectBt(String address){
        try {
            if(ISCONNECT){
                return;
            }

            h = printerlibs_caysnpos.INSTANCE.BratatixPos_OpenBT2ByConnectA(address);

            ISCONNECT = true;

        }catch(Exception e){
            ISCONNECT = false;
            e.printStackTrace();
        }
    }

    /**
     * Resetting h to NULL keeps a second call from closing the same handle again. The flag is
     * cleared even when no handle was open.
     */
    public static void ClosePort(){
        if(h != Pointer.NULL){
            printerlibs_caysnpos.INSTANCE.BratatixPos_Close(h);
            h = Pointer.NULL;
        }
        ISCONNECT = false;
    }

    public static void connect(Context context, String seriesName, String address, boolean isConnection){

        if(ISCONNECT){
            return;
        }

         // USB addresses are passed with their prefix intact; only the "BT:" prefix is removed
         // before opening.
         if(isConnection) {
             if(getPortTypeId(address) == 5){
                 try {
                     h = printerlibs_caysnpos.INSTANCE.BratatixPos_OpenUsbVidPidStringA(address);
                     ISCONNECT = true;
                 }catch(Exception e){
                     ISCONNECT = false;
                     e.printStackTrace();

                 }

             } else{
                 try {
                     Log.e("KassenBT", "Connect to " + address);

                     h = printerlibs_caysnpos.INSTANCE.BratatixPos_OpenBT2ByConnectA(address.replace("BT:",""));

                     ISCONNECT = true;
                 }catch(Exception e){
                     ISCONNECT = false;
                     Log.e("KassenBT", e.getMessage());
                     e.printStackTrace();
                 }
            }
        }
    }


    /**
     * columnFormat holds one dash per printer column, so 32 columns give a 32-dash rule.
     */
    public static boolean printTestPage(Context context, Store store, Printer printer){
        String columnFormat = "";
        StringBuilder sb = new StringBuilder();

        for(int i = 0; i < printer.getNumberCols(); i++){
            columnFormat += "-";
        }
        logos = printer.isWithLogo();
        int r = 0;

            try {
                // A failed reset is treated as a lost link. Clearing ISCONNECT lets the next
                // connect reopen the port.
                if (printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h) == 0){
                    ISCONNECT = false;
                    return false;
                }

                // 1 = centre alignment
                printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

                if(logos){
                    Bitmap bmpLogo = Helper.getLogoBitmap(context, store.getId());
                    if(bmpLogo != null){
                        int width = bmpLogo.getWidth();
                        int height = bmpLogo.getHeight();

                        int newWidth = width;
                        int newHeight = height;

                        // Set the new width to 384 (max)
                        if(width > 384){
                            newWidth = 384;
                            newHeight = (int)(newWidth * ((double)height / width));
                        }

                        printerlibs_caysnpos.BratatixPos_PrintRasterImage_Helper.BratatixPos_PrintRasterImageFromBitmap(h,
                                newWidth, newHeight, bmpLogo, 0);

                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }


                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h,store.getReceiptHeader());
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, columnFormat);
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);

                // 0 = left alignment
                printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

                r = printer.getReceiptHeaderLeftCols();
                sb.append(Helper.paddingRight(context.getString(R.string.item), r));
                r = printer.getReceiptHeaderRightCols();
                sb.append(Helper.paddingLeft(context.getString(R.string.amount),r));
                sb.append("\n");

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                // Emptied so the builder can be reused for later lines.
                sb.delete(0,sb.length());

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, columnFormat);

                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 3);

                printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);

                // The drawer is never opened for the MT200 series or when the store turns off
                // opening it on reprint.
                if(!printer.getSeriesName().equals("MT200") && !store.isDisableReprintOpenDrawer()){
                    openDrawer(context);
                }

            }catch(Exception e){
                e.printStackTrace();
                return false;
            }


        return true;

    }


    /**
     * Zero copies returns true without printing. After the first copy SaleTransction is false, and
     * receipts stop after one copy. Only the last copy's result is returned.
     */
    public static boolean printReceipt(Context context, Realm realm, int sequence, Store store, Printer printer, SalesOrder salesOrder, boolean IsReceipt,
                                       boolean SaleTransction, boolean isVoding, String eventType) {
        boolean result = true;
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (i > 0) {
                SaleTransction = false;
            }

            if (i > 0 && IsReceipt) {
                return result;
            }

            result = printReceiptData(context, realm, sequence, store, printer, salesOrder, IsReceipt, SaleTransction, isVoding, eventType);
        }
        return result;
    }

}
