package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import tspl.HPRTPrinterHelper;

/**
 * Printing helpers for HPRT label printers: opening and closing the printer port, test prints,
 * shipping labels and receipts.
 */
public class BluePrintFunctions {

    /**
     * While this is true, connect returns at once without touching the port. A failed Bluetooth
     * open sets it to false.
     */
    public static boolean ISCONNECT;

    /**
     * Only acts when reconnect is true and the description maps to type 4, i.e. starts with "BT:".
     * Descriptions of other types are not opened here. Exceptions are caught, so callers get no
     * failure signal apart from the flag.
     */
    public static void connect(String _portType, String _portDesc, boolean reconnect) {
        if (ISCONNECT) return;
        if (reconnect) {
            int typeId = getPortTypeId(_portDesc);
            if (typeId == 4) {
                try {
                    // Turns "BT:<address>" into "Bluetooth,<address>". Only the first "BT:" is
                    // removed.
                    HPRTPrinterHelper.PortOpen("Bluetooth," + _portDesc.replaceFirst("BT:", ""));
                } catch (Exception e) {
                    ISCONNECT = false;
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps the port description prefix to a type id: 2 for "USB:", 3 for "TCP:", 4 for "BT:", 5
     * otherwise. Null or anything of 4 characters or fewer is 5, so "BT:x" is also 5. The length
     * check keeps substring(0, 4) in range.
     */
    public static int getPortTypeId(String portDesc) {
        int typeId;
        if (portDesc == null || portDesc.length() <= 4) {
            typeId = 5;
        } else if (portDesc.substring(0, 4).equals("TCP:")) {
            typeId = 3;
        } else if (portDesc.substring(0, 3).equals("BT:")) {
            typeId = 4;
        } else if (portDesc.substring(0, 4).equals("USB:")) {
            typeId = 2;
        } else {
            typeId = 5; //unknown
        }
        return typeId;
    }

    /**
     * Errors while closing are only logged, so this never throws.
     */
    public static void disconnect() {
        try {
            HPRTPrinterHelper.PortClose();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Prints a sample receipt header. It returns false without printing when the port is closed or
     * the status is non-zero. It returns true only after Print completes. Any exception is logged
     * and yields false.
     */
    public static boolean printTest(Context ctx, Store store, Printer printer) {
        boolean Result = false;
        if (!HPRTPrinterHelper.IsOpened()) return Result;

        int status = HPRTPrinterHelper.getPrinterStatus();
        if (status != 0) return Result;

        try {
            HPRTPrinterHelper.CLS();

            // The separator has one dash per printer column. With zero columns it is empty and the
            // separator rows print only a line break.
            String strByLen = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                strByLen = strByLen + "-";
            }

            ArrayList<String> listTitle = new ArrayList<>();
            // String.split never returns null and drops trailing empty lines. An empty receipt
            // header still yields one empty title line.
            String[] sTitle = store.getReceiptHeader().split("\n");
            if (sTitle != null && sTitle.length > 0) {
                for (int i = 0; i < sTitle.length; i++) {
                    listTitle.add(sTitle[i]);
                }
            }
            ArrayList<String> listHeader = new ArrayList<>();
            listHeader.add("\n");

            //separator row
            listHeader.add(strByLen + "\n");
            listHeader.add(
                    (Helper.paddingRight(ctx.getString(R.string.item), printer.getReceiptHeaderLeftCols()) + Helper.paddingLeft(ctx.getString(R.string.amount), printer.getReceiptHeaderRightCols())) +
                            "\n"
            );
            listHeader.add(strByLen + "\n");
            int without_label = 0;
            int yLabel = 0;
            // A logo failure is logged but does not stop the rest of the test print. yLabel is set
            // from the bitmap height before printing is tried.
            if (printer.isWithLogo()) {
                Bitmap logoBitmap = Helper.getLogoBitmap(ctx, store.getId());
                if (logoBitmap != null) {
                    int height = logoBitmap.getHeight();
                    yLabel = height;
                    try {
                        // The print area is the logo size divided by 8, so a 384x160 bitmap gives
                        // an area of 48 by 20. Integer division drops any remainder.
                        HPRTPrinterHelper.printAreaSize("" + logoBitmap.getWidth() / 8, "" + logoBitmap.getHeight() / 8);
                        HPRTPrinterHelper.printImage("0", "0", logoBitmap, true, false, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (printer.isWithLogo()) {
                int one_line_height = 5;
                int spacing = 5;
                // The height is 5 per title line, plus 5 per header line, plus the logo height
                // divided by 8, plus 5. For example, 3 title lines, 4 header lines and a 160-pixel
                // logo give 15 + 20 + 20 + 5 = 60.
                HPRTPrinterHelper.printAreaSize("100", "" + ((one_line_height * listTitle.size()) + (listHeader.size() * one_line_height) + (yLabel / 8) + spacing));
            } else {
                // Without a logo the height is 5 per title and header line: 3 titles and 4 headers
                // give 35. without_label is always 0 here.
                HPRTPrinterHelper.printAreaSize("100", "" + ((listTitle.size() * 5) + (listHeader.size() * 5) + without_label));
            }

            int initialY = 80;
            for (int i = 0; i < listTitle.size(); i++) {
                if (printer.isWithLogo()) {
                    int lineHeight = 30;
                    int spacing = 40;
                    if (i == 0) {
                        // With a logo, the titles start below it: y = i * 30 + logo height + 40.
                        // The x value is the centred offset plus 80.
                        HPRTPrinterHelper.printText(
                                "" + (helpCenterText(helpXCoordinateEnd(printer), listTitle.get(i).length()) + initialY),
                                "" + ((i * lineHeight) + (yLabel + spacing)), "3", "0", 1, listTitle.get(i)
                        );
                    } else {
                        HPRTPrinterHelper.printText(
                                "" + (helpCenterText(helpXCoordinateEnd(printer), listTitle.get(i).length()) + initialY),
                                "" + ((i * lineHeight) + (yLabel + spacing)), "3", "0", 1, listTitle.get(i)
                        );
                    }

                } else {

                    HPRTPrinterHelper.printText(
                            "" + (helpCenterText(helpXCoordinateEnd(printer), listTitle.get(i).length()) + initialY),
                            "" + (i * 30), "3", "0", 1, listTitle.get(i)
                    );
                }
            }
            // The header rows continue below the title rows at a fixed x of 120. Their y starts
            // after listTitle.size() * 30, plus the logo height and 40 when a logo is printed.
            int spacing = 40;
            for (int i = 0; i < listHeader.size(); i++) {
                if (printer.isWithLogo()) {
                    if (i == 0) {
                        HPRTPrinterHelper.printText(
                                "120",
                                "" + ((i * 30) + (listTitle.size() * 30) + (yLabel + spacing)), "3", "0", 1, listHeader.get(i)
                        );
                    } else {
                        HPRTPrinterHelper.printText(
                                "120",
                                "" + ((i * 30) + (listTitle.size() * 30) + (yLabel + spacing)), "3", "0", 1, listHeader.get(i)
                        );
                    }
                } else {
                    HPRTPrinterHelper.printText(
                            "120",
                            "" + ((i * 30) + (listTitle.size() * 30)), "3", "0", 1, listHeader.get(i)
                    );
                }
            }

            HPRTPrinterHelper.Print("1", "1");
            Result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Result;
    }

    /**
     * The same open and status checks as printTest apply. Output depends on the printer series
     * name.
     */
    public static boolean printTestGap(Context ctx, Store store, Printer printer) {
        boolean Result = false;
        if (!HPRTPrinterHelper.IsOpened()) return Result;

        int status = HPRTPrinterHelper.getPrinterStatus();
        if (status != 0) return Result;

        try {
            HPRTPrinterHelper.CLS();

            String strByLen = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                strByLen = strByLen + "-";
            }

            ArrayList<String> listTitle = new ArrayList<>();
            String[] sTitle = store.getReceiptHeader().split("\n");
            if (sTitle != null && sTitle.length > 0) {
                for (int i = 0; i < sTitle.length; i++) {
                    listTitle.add(sTitle[i]);
                }
            }

            ArrayList<String> listHeader = new ArrayList<>();
            listHeader.add("\n");

            //separator row
            listHeader.add(strByLen + "\n");

            listHeader.add(
                    (Helper.paddingRight(ctx.getString(R.string.item), printer.getReceiptHeaderLeftCols()) + Helper.paddingLeft(ctx.getString(R.string.amount), printer.getReceiptHeaderRightCols())) +
                            "\n"
            );

            listHeader.add(strByLen + "\n");

            // Only these four series names lay out any text; for any other series the label is
            // cleared and then printed by the final Print call with nothing drawn on it.
            if (printer.getSeriesName().equals("GAP80x30")
                    || printer.getSeriesName().equals("GAP80x40")
                    || printer.getSeriesName().equals("GAP80x50")
                    || printer.getSeriesName().equals("GAP80x100")) {
                int one_line_height = 4;
                AtomicInteger AtomCounter = new AtomicInteger();
                int pages_divider = 0;
                // Despite its name, this value is passed as the x coordinate of every line, while
                // the y coordinate is i * 30.
                int lastYint = 140;

                // Labels that hold too many lines are split into pages of pages_divider lines each
                if (printer.getSeriesName().equals("GAP80x30")) {
                    if (listHeader.size() > 6) {
                        pages_divider = 6;
                        ArrayList<ArrayList<String>> array = new ArrayList<ArrayList<String>>();
                        for (String item : listHeader) {
                            // Splits listHeader into pages of pages_divider lines: a new page
                            // starts whenever the running count is a multiple of the divider, so
                            // 14 lines with a divider of 6 become pages of 6, 6 and 2.
                            int index = AtomCounter.getAndIncrement() % pages_divider == 0 ? array.size() : array.size() - 1;
                            if (array.size() - 1 < index) array.add(new ArrayList<String>());
                            array.get(index).add(item);
                        }

                        for (int j = 0; j < array.size(); j++) {

                            ArrayList<String> new_listHeader = new ArrayList<>();
                            new_listHeader.clear();
                            new_listHeader.addAll(array.get(j));

                            // Each page clears the buffer first, so text from the previous page is
                            // not printed again on the next label.
                            HPRTPrinterHelper.CLS();
                            // The area height is 4 per line, so a full page of 6 lines gets a
                            // height of 24 at width 130.
                            HPRTPrinterHelper.printAreaSize(
                                    "130",
                                    "" + ((one_line_height * new_listHeader.size()))
                            );

                            for (int i = 0; i < new_listHeader.size(); i++) {
                                int dist_top = i * 30;
                                HPRTPrinterHelper.printText(
                                        "" + lastYint,
                                        "" + dist_top, "3", "0", 1, new_listHeader.get(i)
                                );
                            }
                            HPRTPrinterHelper.Print("1", "1");

                        }

                    } else {
                        HPRTPrinterHelper.printAreaSize(
                                "130",
                                "" + ((one_line_height * listHeader.size()))
                        );
                        for (int i = 0; i < listHeader.size(); i++) {
                            int dist_top = i * 30;
                            HPRTPrinterHelper.printText(
                                    "" + lastYint,
                                    "" + dist_top, "3", "0", 1, listHeader.get(i)
                            );
                        }

                    }

                } else if (printer.getSeriesName().equals("GAP80x40")) {
                    if (listHeader.size() > 8) {
                        pages_divider = 8;
                        ArrayList<ArrayList<String>> array = new ArrayList<ArrayList<String>>();
                        for (String item : listHeader) {
                            int index = AtomCounter.getAndIncrement() % pages_divider == 0 ? array.size() : array.size() - 1;
                            if (array.size() - 1 < index) array.add(new ArrayList<String>());
                            array.get(index).add(item);
                        }

                        for (int j = 0; j < array.size(); j++) {

                            ArrayList<String> new_listHeader = new ArrayList<>();
                            new_listHeader.clear();
                            new_listHeader.addAll(array.get(j));

                            HPRTPrinterHelper.CLS();
                            HPRTPrinterHelper.printAreaSize(
                                    "130",
                                    "" + ((one_line_height * new_listHeader.size()))
                            );

                            for (int i = 0; i < new_listHeader.size(); i++) {
                                int dist_top = i * 30;
                                HPRTPrinterHelper.printText(
                                        "" + lastYint,
                                        "" + dist_top, "3", "0", 1, new_listHeader.get(i)
                                );
                            }
                            HPRTPrinterHelper.Print("1", "1");

                        }

                    } else {
                        HPRTPrinterHelper.printAreaSize(
                                "130",
                                "" + ((one_line_height * listHeader.size()))
                        );
                        for (int i = 0; i < listHeader.size(); i++) {
                            int dist_top = i * 30;
                            HPRTPrinterHelper.printText(
                                    "" + lastYint,
                                    "" + dist_top, "3", "0", 1, listHeader.get(i)
                            );
                        }
                    }

                } else if (printer.getSeriesName().equals("GAP80x50")) {
                    if (listHeader.size() > 12) {
                        pages_divider = 12;
                        ArrayList<ArrayList<String>> array = new ArrayList<ArrayList<String>>();
                        for (String item : listHeader) {
                            int index = AtomCounter.getAndIncrement() % pages_divider == 0 ? array.size() : array.size() - 1;
                            if (array.size() - 1 < index) array.add(new ArrayList<String>());
                            array.get(index).add(item);
                        }

                        for (int j = 0; j < array.size(); j++) {

                            ArrayList<String> new_listHeader = new ArrayList<>();
                            new_listHeader.clear();
                            new_listHeader.addAll(array.get(j));

                            HPRTPrinterHelper.CLS();
                            HPRTPrinterHelper.printAreaSize(
                                    "130",
                                    "" + ((one_line_height * new_listHeader.size()))
                            );

                            for (int i = 0; i < new_listHeader.size(); i++) {
                                int dist_top = i * 30;
                                HPRTPrinterHelper.printText(
                                        "" + lastYint,
                                        "" + dist_top, "3", "0", 1, new_listHeader.get(i)
                                );
                            }
                            HPRTPrinterHelper.Print("1", "1");

                        }

                    } else {
                        HPRTPrinterHelper.printAreaSize(
                                "130",
                                "" + ((one_line_height * listHeader.size()))
                        );
                        for (int i = 0; i < listHeader.size(); i++) {
                            int dist_top = i * 30;
                            HPRTPrinterHelper.printText(
                                    "" + lastYint,
                                    "" + dist_top, "3", "0", 1, listHeader.get(i)
                            );
                        }
                    }

                } else if (printer.getSeriesName().equals("GAP80x100")) {
                    if (listHeader.size() > 6) {
                        pages_divider = 6;
                        ArrayList<ArrayList<String>> array = new ArrayList<ArrayList<String>>();
                        for (String item : listHeader) {
                            int index = AtomCounter.getAndIncrement() % pages_divider == 0 ? array.size() : array.size() - 1;
                            if (array.size() - 1 < index) array.add(new ArrayList<String>());
                            array.get(index).add(item);
                        }

                        for (int j = 0; j < array.size(); j++) {

                            ArrayList<String> new_listHeader = new ArrayList<>();
                            new_listHeader.clear();
                            new_listHeader.addAll(array.get(j));

                            HPRTPrinterHelper.CLS();
                            HPRTPrinterHelper.printAreaSize(
                                    "130",
                                    "" + ((one_line_height * new_listHeader.size()))
                            );

                            for (int i = 0; i < new_listHeader.size(); i++) {
                                int dist_top = i * 30;
                                HPRTPrinterHelper.printText(
                                        "" + lastYint,
                                        "" + dist_top, "3", "0", 1, new_listHeader.get(i)
                                );
                            }
                            HPRTPrinterHelper.Print("1", "1");

                        }

                    } else {
                        HPRTPrinterHelper.printAreaSize(
                                "130",
                                "" + ((one_line_height * listHeader.size()))
                        );
                        for (int i = 0; i < listHeader.size(); i++) {
                            int dist_top = i * 30;
                            HPRTPrinterHelper.printText(
                                    "" + lastYint,
                                    "" + dist_top, "3", "0", 1, listHeader.get(i)
                            );
                        }
                    }
                }
            }

            HPRTPrinterHelper.Print("1", "1");
            Result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Result;
    }



    public static boolean printShippingLabel(Context ctx, Store store, Printer printer, SalesOrder salesOrder, Bitmap logoBitmap) {
        boolean Result = false;
        if (!HPRTPrinterHelper.IsOpened()) return Result;

        int status = HPRTPrinterHelper.getPrinterStatus();
        if (status != 0) return Result;

        try {
            HPRTPrinterHelper.CLS();


            Calendar calendar = Calendar.getInstance();
            calendar.set(1970, 1, 1);

            NumberFormat nf = NumberFormat.getNumberInstance();
            NumberFormat localeFormat = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdfon = new SimpleDateFormat("dd MMM yyyy");

            String strByLen = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                strByLen = strByLen + "-";
            }

            ArrayList<String> listLabel = new ArrayList<>();
            int yLabel = 0;
            // listLabel always ends up with two line-break entries, one added before the logo and
            // one after.
            listLabel.add("\n");

            // The logo is drawn only when the printer wants one and a bitmap is supplied.
            // Otherwise yLabel stays 0, but lines still get the 40-dot offset if isWithLogo is
            // true.
            if (printer.isWithLogo() && logoBitmap != null) {
                int height = logoBitmap.getHeight();
                yLabel = height;
                if (logoBitmap != null)
                    try {
                        HPRTPrinterHelper.printAreaSize("" + logoBitmap.getWidth() / 8, "" + logoBitmap.getHeight() / 8);
                        HPRTPrinterHelper.printImage("0", "0", logoBitmap, true, false, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

            listLabel.add("\n");

            int initialY = 80;
            // Each entry is centred using its string length plus the 80 offset, and placed 30 dots
            // apart.
            for (int i = 0; i < listLabel.size(); i++) {
                if (printer.isWithLogo()) {
                    int lineHeight = 30;
                    int spacing = 40;
                    if (i == 0) {
                        HPRTPrinterHelper.printText(
                                "" + (helpCenterText(helpXCoordinateEnd(printer), listLabel.get(i).length()) + initialY),
                                "" + ((i * lineHeight) + (yLabel + spacing)), "3", "0", 1,
                                listLabel.get(i));
                    } else {
                        HPRTPrinterHelper.printText(
                                "" + (helpCenterText(helpXCoordinateEnd(printer), listLabel.get(i).length()) + initialY),
                                "" + ((i * lineHeight) + (yLabel + spacing)), "3", "0", 1,
                                listLabel.get(i));
                    }

                } else {

                    HPRTPrinterHelper.printText(
                            "" + (helpCenterText(helpXCoordinateEnd(printer), listLabel.get(i).length()) + initialY),
                            "" + (i * 30), "3", "0", 1,
                            listLabel.get(i));
                }
            }

            HPRTPrinterHelper.Print("1", "1");
            Result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Result;
    }

    /**
     * Prints the shipping label once at most: the loop returns before a second copy. With zero
     * copies it returns true and prints nothing.
     */
    public static boolean printReceiptShipper(Context context, Store store, Printer printer, SalesOrder salesOrder, Bitmap logoBitmap) {
        boolean Result = true;
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if(i > 0) {
                return Result;
            }

            Result = printShippingLabel(context, store, printer, salesOrder, logoBitmap);
        }
        return Result;
    }

    /**
     * Only the first copy is sent with withHost. When calculate is true, only one copy is printed
     * whatever getPrintCopies returns. With zero copies nothing prints and the result is true.
     */
    public static boolean printReceipt(Context context, Store store, Printer printer, SalesOrder salesOrder, boolean calculate, boolean withHost, boolean kitchen, String kitchen_table) {
        boolean Result = true;
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if(i > 0) {
                withHost = false;
            }

            if(i > 0 && calculate) {
                return Result;
            }

            // Result holds only the outcome of the last copy printed, so an earlier failed copy is
            // not reported.
            Result = printReceiptData(context, store, printer, salesOrder, calculate, withHost, kitchen, kitchen_table);

        }
        return Result;
    }


}
