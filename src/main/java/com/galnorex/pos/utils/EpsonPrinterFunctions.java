package com.galnorex.pos.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.epson.epos2.Epos2CallbackCode;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;

/**
 * Prints on Epson TM printers (and the network printers that speak ePOS) through the ePOS2 SDK.
 * The printer's series id is the SDK's printer series (0 TM-m10 ... 18 TM-H6000) and its device
 * destination is the SDK target ("TCP:192.168.1.30", "BT:00:01:90:00:00:01", "USB:..."). Each call
 * connects, sends one job and disconnects when the printer reports the job done.
 */
public class EpsonPrinterFunctions {

    /**
     * Test page: the store header, the item/amount column titles and, when both order numbers are
     * given (the queue-reset test), the start and end order numbers and the queue numbers between
     * them.
     */
    public static void printTest(Context context, Store store, com.galnorex.pos.model.db.Printer printer, CharSequence startOrderNo, CharSequence endOrderNo) {
        Printer epsonPrinter = null;
        try {
            epsonPrinter = new Printer(printer.getSeriesId(), Printer.MODEL_ANK, context);

            String line = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                line = line + "-";
            }

            StringBuilder builder = new StringBuilder();

            epsonPrinter.addTextAlign(Printer.ALIGN_CENTER);
            epsonPrinter.addText(store.getReceiptHeader() + "\n");
            epsonPrinter.addTextAlign(Printer.ALIGN_LEFT);

            builder.append(line).append("\n");
            builder.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            builder.append("\n").append(line).append("\n");

            if (startOrderNo != null && endOrderNo != null) {
                String start = startOrderNo.toString();
                String end = endOrderNo.toString();

                // The last three characters are the number, the rest the prefix: "A098" gives "A"
                // and 98. Numbers that do not parse print 90 to 110.
                String orderNoPrefix = start.substring(0, Math.max(0, start.length() - 3));
                int orderNoStart = 90;
                int orderNoEnd = 110;
                try {
                    orderNoStart = Integer.parseInt(start.substring(start.length() - 3));
                    orderNoEnd = Integer.parseInt(end.substring(end.length() - 3));
                } catch (Exception e) {

                }

                builder.append(String.format("Start Order No:\n%s", start)).append("\n");
                builder.append(String.format("End Order No:\n%s", end)).append("\n");
                for (int i = orderNoStart; i <= orderNoEnd; i++) {
                    builder.append(String.format("Queue: %s", Helper.getQueueNoMaskingAndResetTestPrint(store, orderNoPrefix + i)));
                    builder.append("\n");
                }
                builder.append(line).append("\n");
            }

            epsonPrinter.addText(builder.toString());
            epsonPrinter.addFeedLine(3);
            epsonPrinter.addCut(Printer.CUT_FEED);

            sendData(context, epsonPrinter, printer);
        } catch (Exception ex) {
            ex.printStackTrace();
            release(epsonPrinter);
            Toast.makeText(context, getStatusErrorMessage(printer, ex), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Kicks the cash drawer on the printer's drawer port (pin 2, 100 ms pulse).
     */
    public static void openDrawer(Context context, Store store, com.galnorex.pos.model.db.Printer printer) {
        Printer epsonPrinter = null;
        try {
            epsonPrinter = new Printer(printer.getSeriesId(), Printer.MODEL_ANK, context);
            epsonPrinter.addPulse(Printer.DRAWER_2PIN, Printer.PULSE_100);

            sendData(context, epsonPrinter, printer);
        } catch (Exception ex) {
            ex.printStackTrace();
            release(epsonPrinter);
            Toast.makeText(context, getStatusErrorMessage(printer, ex), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Connects to the printer's destination and sends the buffer. The connection is closed when
     * the SDK reports the job, on a thread of its own, since the SDK may not be called from its
     * callback.
     */
    private static void sendData(final Context context, Printer epsonPrinter, final com.galnorex.pos.model.db.Printer printer) throws Epos2Exception {
        epsonPrinter.setReceiveEventListener((p, code, status, printJobId) -> {
            if (code != Epos2CallbackCode.CODE_SUCCESS) {
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(context, "Printer " + printer.getName() + " error " + code, Toast.LENGTH_SHORT).show());
            }
            new Thread(() -> release(p)).start();
        });

        epsonPrinter.connect(printer.getDeviceDestination(), Printer.PARAM_DEFAULT);
        epsonPrinter.beginTransaction();
        epsonPrinter.sendData(Printer.PARAM_DEFAULT);
    }

    private static void release(Printer epsonPrinter) {
        if (epsonPrinter == null) {
            return;
        }
        try {
            epsonPrinter.endTransaction();
        } catch (Epos2Exception e) {
            // No transaction was open.
        }
        try {
            epsonPrinter.disconnect();
        } catch (Epos2Exception e) {
            // Not connected.
        }
        epsonPrinter.clearCommandBuffer();
        epsonPrinter.setReceiveEventListener(null);
    }

    private static String getStatusErrorMessage(com.galnorex.pos.model.db.Printer p, Exception ex) {
        return "Printer " + p.getName() + " error: " + ex.getMessage();
    }
}
