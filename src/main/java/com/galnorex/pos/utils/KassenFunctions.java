package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import com.minipos.device.SDK;
import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturn;

import io.realm.Realm;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KassenFunctions {

    /**
     * Eagerly created singleton; the private constructor below means this is the only instance.
     */
    private static KassenFunctions mKassenFunction = new KassenFunctions();
    /**
     * ESC/POS command sequences shared by every page built here; callers must not modify these
     * arrays in place.
     */
    private static byte[] PRINT_ALIGN_LEFT = {27, 97, 0};
    private static byte[] PRINT_ALIGN_RIGHT = {27, 97, 2};
    private static byte[] PRINT_ALIGN_CENTER = {27, 97, 1};
    private static byte[] PRINT_BOLD = {27, 69, 1};
    private static byte[] PRINT_UNBOLD = {27, 69, 0};

    private KassenFunctions() {
    }

    public static KassenFunctions getInstance() {
        return mKassenFunction;
    }

    /**
     * Every Throwable from SDK.init is caught and only printed, so the caller gets no signal that
     * initialisation failed.
     */
    public void initPrinter(Context context) {
        try {
            SDK.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Builds the whole page before touching the printer. Nothing is written if the printer is not
     * ready, and nothing is retried.
     */
    public void printTestPage(Context context, Store store, Printer printerConfig) {
        try {
            List<byte[]> dataPrint = getSamplePage(context, store, printerConfig);
            com.minipos.device.Printer localPrinter = null;
            try {
                localPrinter = com.minipos.device.Printer.newInstance();

                if (!localPrinter.ready()) {
                    Log.d("april1", "The printer is not ready!");
                } else {
                    for (int i = 0; i < dataPrint.size(); i++) {
                        localPrinter.getOutputStream().write(dataPrint.get(i));
                    }
                    // This second ready check comes after all data has been written, so it only
                    // logs the outcome.
                    if (!localPrinter.ready()) {
                        Log.d("april2", "The printer is not ready!");
                    } else {
                        Log.d("april3", "Printer complete!");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("april4", e.getMessage());
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                // Always closes the printer once it was created, including after a write failure.
                if (localPrinter != null) {
                    localPrinter.close();
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Never returns null: both the normal path and the catch return printData2. After an exception
     * the page may be partial and may lack the cut command.
     */
    public List<byte[]> getSamplePage(Context context, Store store, Printer printerConfig) {
        byte[] printByte;
        List<byte[]> printData;
        List<byte[]> data = new ArrayList();
        List<byte[]> printData2 = new ArrayList();
        Date dt = new Date();
        String dateTime = dt.toLocaleString();
        // ESC @ : reset the printer
        printByte = new byte[]{27, 64};
        printData2.add(printByte);
        // The rule is as wide as getNumberCols, e.g. 32 columns give 32 dashes. Zero columns give
        // an empty rule line.
        String dash = "";
        for (int i = 0; i < printerConfig.getNumberCols(); i++) {
            dash = dash + "-";
        }
        try {
            printData2.add(PRINT_ALIGN_CENTER);
            if (printerConfig.isWithLogo()) {
                int paperType = 380;
                Bitmap bitmap = null;
                bitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), (double) paperType);
                byte[] byteLogo = null;
                // The logo is optional. If there is no bitmap or decoding fails, the page
                // continues without it and without its line break.
                if (bitmap != null) {
                    try {
                        byteLogo = Helper.decodeBitmap(bitmap);
                        printData2.add(byteLogo);
                        printData2.add("\r\n".getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // String bytes use the platform default charset.
            printByte = (store.getReceiptHeader() + "\r\n").getBytes();
            printData2.add(printByte);
            printData2.add(PRINT_ALIGN_LEFT);
            printData2.add(dash.getBytes());
            printData2.add("\n".getBytes());
            // The header row widths come from separate left and right column settings, not from
            // getNumberCols.
            String str = Helper.paddingRight(context.getString(R.string.item), printerConfig.getReceiptHeaderLeftCols());
            str = str + Helper.paddingLeft(context.getString(R.string.amount), printerConfig.getReceiptHeaderRightCols());
            str = str + "\n";
            printData2.add(str.getBytes());
            printData2.add(dash.getBytes());
            // Feeds blank lines so the printed text has advanced before the cut command.
            printData2.add("\n\n\n\n\n".getBytes());
            // Runs while the page is being built, before anything reaches the printer, so it
            // happens even if printing later fails.
            if (!store.isDisableReprintOpenDrawer()) {
                openCashDrawerPin2();
            }
            // GS V 0 : cut the paper
            printData2.add(new byte[]{29, 86, 0});
            printData = printData2;
        } catch (Exception e) {
            e.printStackTrace();
            printData = printData2;
        }
        return printData;
    }

    /**
     * Same write-and-close flow as printTestPage. The receipt data comes from the SalesOrder
     * overload of getDataPrinted.
     */
    public void printReceiptKassen(Context context, Realm realm, Store store, Printer printerConfig, SalesOrder sales, boolean withGrp, boolean withComment, boolean printNet, String note) {
        try {
            List<byte[]> dataPrint = getDataPrinted(context, realm, store, printerConfig, sales, withGrp, withComment, printNet, note);
            com.minipos.device.Printer localPrinter = null;
            try {
                localPrinter = com.minipos.device.Printer.newInstance();

                if (!localPrinter.ready()) {
                    Log.d("april1", "The printer is not ready!");
                } else {
                    for (int i = 0; i < dataPrint.size(); i++) {
                        localPrinter.getOutputStream().write(dataPrint.get(i));
                    }
                    if (!localPrinter.ready()) {
                        Log.d("april2", "The printer is not ready!");
                    } else {
                        Log.d("april3", "Printer complete!");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("april4", e.getMessage());
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                if (localPrinter != null) {
                    localPrinter.close();
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The refund flags are passed positionally to the SalesReturn overload of getDataPrinted.
     */
    public void printRefundKassen(Context context, Realm realm, Store store, Printer printerConfig, SalesReturn refund, boolean isShowItemQr, boolean isShowNetAmount, boolean printOpenDrawer) {
        try {
            List<byte[]> dataPrint = getDataPrinted(context, realm, store, printerConfig, refund, isShowItemQr, isShowNetAmount, printOpenDrawer);
            com.minipos.device.Printer localPrinter = null;
            try {
                localPrinter = com.minipos.device.Printer.newInstance();

                if (!localPrinter.ready()) {
                    Log.d("april1", "The printer is not ready!");
                } else {
                    for (int i = 0; i < dataPrint.size(); i++) {
                        localPrinter.getOutputStream().write(dataPrint.get(i));
                    }
                    if (!localPrinter.ready()) {
                        Log.d("april2", "The printer is not ready!");
                    } else {
                        Log.d("april3", "Printer complete!");
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("april4", e.getMessage());
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                if (localPrinter != null) {
                    localPrinter.close();
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}
