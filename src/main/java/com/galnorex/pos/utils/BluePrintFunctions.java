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
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.qpon.QponPrint;
import java.util.Date;
import java.util.List;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import com.galnorex.pos.model.db.ProductGroup;
import io.realm.RealmList;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;

/**
 * Printing helpers for HPRT label printers: opening and closing the printer port, test prints,
 * shipping labels and receipts.
 */
public class BluePrintFunctions {

    /**
     * Static flag read by connect, which skips opening the port while it is true; connect also
     * sets it to false when opening throws. Being static, one value is shared by every caller in
     * the process.
     */
    public static boolean ISCONNECT;

    /**
     * Opens a port only when the flag is not set and reconnect is true, and only for Bluetooth
     * descriptions (port type 4); TCP, USB, unknown descriptions and reconnect=false leave the
     * port untouched. Example: a description made of "BT:" and a device address yields type 4, the
     * prefix is dropped and "Bluetooth," plus the address goes to PortOpen.
     */
    public static void connect(String _portType, String _portDesc, boolean reconnect) {
        if (ISCONNECT) return;
        if (reconnect) {
            // The port type comes from the description's prefix alone; see getPortTypeId for the
            // exact rules and the short-string case.
            int typeId = getPortTypeId(_portDesc);
            if (typeId == 4) {
                try {
                    // replaceFirst removes only the first "BT:", so the string passed on is
                    // "Bluetooth," followed directly by the remaining address text.
                    HPRTPrinterHelper.PortOpen("Bluetooth," + _portDesc.replaceFirst("BT:", ""));
                } catch (Exception e) {
                    // A failed open leaves the flag false so a later call will try again; the
                    // exception is only logged and nothing is reported to the caller.
                    ISCONNECT = false;
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Classifies a port description by prefix: "TCP:" gives 3, "BT:" gives 4, "USB:" gives 2, and
     * anything else gives 5. Because null and descriptions of four characters or fewer are caught
     * first, the substring calls never run past the end of a short string. Example: "BT:X" has
     * length 4 and returns 5 although it starts with BT:, while "BT:XY" returns 4.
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
     * Closes the port through the helper and only logs a failure. ISCONNECT is left as it was, so
     * code that reads the flag sees no change from this call.
     */
    public static void disconnect() {
        try {
            HPRTPrinterHelper.PortClose();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Prints a test slip: optional store logo, the store's receipt header lines centered, then a
     * blank row, a separator, an item/amount caption and another separator at x 120. Returns false
     * without printing when the port is closed or the status is nonzero, and false when any step
     * throws; true only after Print has been sent.
     */
    public static boolean printTest(Context ctx, Store store, Printer printer) {
        boolean Result = false;
        if (!HPRTPrinterHelper.IsOpened()) return Result;

        int status = HPRTPrinterHelper.getPrinterStatus();
        // Any nonzero status aborts before the buffer is cleared, so a printer reporting a problem
        // receives nothing from this call.
        if (status != 0) return Result;

        try {
            // CLS clears whatever a previous job left in the printer's image buffer before this
            // slip is composed.
            HPRTPrinterHelper.CLS();

            String strByLen = "";
            // The separator is one dash per printer column, e.g. 32 dashes on a 32-column printer,
            // so it spans the full text width.
            for (int i = 0; i < printer.getNumberCols(); i++) {
                strByLen = strByLen + "-";
            }

            ArrayList<String> listTitle = new ArrayList<>();
            // Each line of the store's receipt header becomes one centered title line. An empty
            // header still splits into one empty line; a null header throws inside the try, so the
            // method returns false.
            String[] sTitle = store.getReceiptHeader().split("\n");
            if (sTitle != null && sTitle.length > 0) {
                for (int i = 0; i < sTitle.length; i++) {
                    listTitle.add(sTitle[i]);
                }
            }
            ArrayList<String> listHeader = new ArrayList<>();
            // The first heading entry is a blank line, leaving one empty row between the titles
            // and the separator.
            listHeader.add("\n");

            //separator row
            listHeader.add(strByLen + "\n");
            // Item and Amount captions padded with Helper.paddingRight and Helper.paddingLeft to
            // the printer's header left and right column counts, so both sit on one row.
            listHeader.add(
                    (Helper.paddingRight(ctx.getString(R.string.item), printer.getReceiptHeaderLeftCols()) + Helper.paddingLeft(ctx.getString(R.string.amount), printer.getReceiptHeaderRightCols())) +
                            "\n"
            );
            listHeader.add(strByLen + "\n");
            // Stays 0, so the no-logo area height is just five per title line plus five per
            // heading line.
            int without_label = 0;
            // yLabel is the logo's pixel height; when a logo is drawn it shifts every text line
            // down by that height plus 40. It stays 0 when no bitmap is found.
            int yLabel = 0;
            if (printer.isWithLogo()) {
                // The logo is looked up by store id; a null result means no image, no offset and
                // only the fixed spacing remains in the height.
                Bitmap logoBitmap = Helper.getLogoBitmap(ctx, store.getId());
                if (logoBitmap != null) {
                    int height = logoBitmap.getHeight();
                    yLabel = height;
                    try {
                        // The area is first sized from the bitmap's width and height divided by 8
                        // so the image can be placed at the origin; a failure is logged and the
                        // slip goes on without the logo.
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
                // Final area height: 5 per title line, 5 per heading line, the logo height divided
                // by 8, plus 5 spacing. Example: 3 title lines, 4 heading lines and a 160-pixel
                // logo give 15 + 20 + 20 + 5 = 60.
                HPRTPrinterHelper.printAreaSize("100", "" + ((one_line_height * listTitle.size()) + (listHeader.size() * one_line_height) + (yLabel / 8) + spacing));
            } else {
                // Without a logo, 3 titles and 4 heading rows give 15 + 20 + 0 = 35.
                HPRTPrinterHelper.printAreaSize("100", "" + ((listTitle.size() * 5) + (listHeader.size() * 5) + without_label));
            }

            // Despite its name, initialY is added to the centered x, not to y, so every centered
            // title sits 80 further right than helpCenterText alone would place it.
            int initialY = 80;
            for (int i = 0; i < listTitle.size(); i++) {
                if (printer.isWithLogo()) {
                    int lineHeight = 30;
                    int spacing = 40;
                    // Both branches compute the same position: title i sits at i * 30 plus the
                    // logo height plus 40. Example: logo height 160 and i = 2 give y = 60 + 200 =
                    // 260.
                    if (i == 0) {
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

                    // Without a logo the titles start at y 0 and step 30, e.g. the third title at
                    // y 60.
                    HPRTPrinterHelper.printText(
                            "" + (helpCenterText(helpXCoordinateEnd(printer), listTitle.get(i).length()) + initialY),
                            "" + (i * 30), "3", "0", 1, listTitle.get(i)
                    );
                }
            }
            // Spacing 40 matches the gap used for the titles, so the heading rows continue
            // directly under them.
            int spacing = 40;
            // Heading rows are anchored at x 120 and start after all titles. Example: 3 titles,
            // heading i = 1 and a 160-pixel logo give y = 30 + 90 + 200 = 320.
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
                    // Without a logo the heading rows start at titles * 30, e.g. y 90 for the
                    // first row after three titles.
                    HPRTPrinterHelper.printText(
                            "120",
                            "" + ((i * 30) + (listTitle.size() * 30)), "3", "0", 1, listHeader.get(i)
                    );
                }
            }

            // Print("1", "1") sends the composed label; Result becomes true only when this returns
            // without throwing.
            HPRTPrinterHelper.Print("1", "1");
            Result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Result;
    }

    /**
     * Test print for gap label printers. It builds four heading rows (blank, separator,
     * item/amount caption, separator) and, for the GAP80x30, GAP80x40, GAP80x50 and GAP80x100
     * series, places them at x 140 on one label or on several labels. The split happens when they
     * exceed the line capacity used for that size: 6, 8, 12 and 6 lines. Returns false when the
     * port is closed, the status is nonzero or anything throws.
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

            // Only these four series get any text; for every other series the buffer stays cleared
            // and only the final Print below is sent.
            if (printer.getSeriesName().equals("GAP80x30")
                    || printer.getSeriesName().equals("GAP80x40")
                    || printer.getSeriesName().equals("GAP80x50")
                    || printer.getSeriesName().equals("GAP80x100")) {
                // Label area height grows by 4 per line here, e.g. 4 heading lines give a height
                // of 16, with the width fixed at 130.
                int one_line_height = 4;
                // Counts lines while they are dealt into pages; one counter serves whichever
                // series branch runs.
                AtomicInteger AtomCounter = new AtomicInteger();
                int pages_divider = 0;
                // Despite its name, lastYint is passed as the x coordinate, so every line on these
                // labels starts at x 140.
                int lastYint = 140;

                // Labels that hold too many lines are split into pages of pages_divider lines each
                if (printer.getSeriesName().equals("GAP80x30")) {
                    if (listHeader.size() > 6) {
                        pages_divider = 6;
                        ArrayList<ArrayList<String>> array = new ArrayList<ArrayList<String>>();
                        for (String item : listHeader) {
                            int index = AtomCounter.getAndIncrement() % pages_divider == 0 ? array.size() : array.size() - 1;
                            // Creates the page the index points at when it does not exist yet,
                            // which happens only at multiples of the divider.
                            if (array.size() - 1 < index) array.add(new ArrayList<String>());
                            array.get(index).add(item);
                        }

                        for (int j = 0; j < array.size(); j++) {

                            // A fresh list per page; clearing it straight after creation leaves it
                            // as it was.
                            ArrayList<String> new_listHeader = new ArrayList<>();
                            new_listHeader.clear();
                            new_listHeader.addAll(array.get(j));

                            // Each page is cleared, sized and printed on its own so its lines fill
                            // one label.
                            HPRTPrinterHelper.CLS();
                            // Page height is 4 per line on the page, e.g. a full 6-line page gives
                            // 24 and a 2-line remainder gives 8.
                            HPRTPrinterHelper.printAreaSize(
                                    "130",
                                    "" + ((one_line_height * new_listHeader.size()))
                            );

                            for (int i = 0; i < new_listHeader.size(); i++) {
                                // Lines on every page restart at y 0 and step 30.
                                int dist_top = i * 30;
                                HPRTPrinterHelper.printText(
                                        "" + lastYint,
                                        "" + dist_top, "3", "0", 1, new_listHeader.get(i)
                                );
                            }
                            // One Print per page, so a 14-line list on GAP80x30 feeds three
                            // labels.
                            HPRTPrinterHelper.Print("1", "1");

                        }

                    } else {
                        // Lists within capacity are placed on one label, sized 4 per line; they
                        // are sent by the Print after the series branches.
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
                    // GAP80x40 labels hold 8 lines before paging; dealing, sizing and placement
                    // follow the GAP80x30 branch.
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
                        // Within 8 lines: one label, height 4 per line, text at x 140.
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
                    // GAP80x50 labels hold 12 lines before paging.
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
                        // Within 12 lines: one label, height 4 per line, text at x 140.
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
                    // GAP80x100 uses the same 6-line capacity as GAP80x30 in this test.
                    if (listHeader.size() > 6) {
                        pages_divider = 6;
                        ArrayList<ArrayList<String>> array = new ArrayList<ArrayList<String>>();
                        for (String item : listHeader) {
                            // Same dealing rule with divider 6.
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
                        // Within 6 lines: one label, height 4 per line, text at x 140.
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

            // This Print runs on every path: it sends the single-label layout, and after paged
            // printing it is sent once more after the per-page prints.
            HPRTPrinterHelper.Print("1", "1");
            Result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Result;
    }



    /**
     * Prints the supplied logo, when the printer wants one, followed by two blank text lines
     * positioned below it. Returns false when the port is closed, the status is nonzero or
     * anything throws; true after Print.
     */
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
            listLabel.add("\n");

            // The logo is drawn only when the printer is set to print logos and the caller
            // supplied a bitmap; yLabel then pushes the text down by the bitmap height plus 40.
            if (printer.isWithLogo() && logoBitmap != null) {
                int height = logoBitmap.getHeight();
                yLabel = height;
                if (logoBitmap != null)
                    try {
                        // Area sized from the bitmap's width and height divided by 8 before the
                        // image is placed at the origin; a failure is logged and the label
                        // continues.
                        HPRTPrinterHelper.printAreaSize("" + logoBitmap.getWidth() / 8, "" + logoBitmap.getHeight() / 8);
                        HPRTPrinterHelper.printImage("0", "0", logoBitmap, true, false, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

            listLabel.add("\n");

            // As in printTest, this value is added to the centered x, not to y.
            int initialY = 80;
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

                    // Without a logo the two lines sit at y 0 and y 30.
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
     * Runs printShippingLabel for the first copy only: the loop returns the first result as soon
     * as i reaches 1, so a copy count of 3 still prints one label. With a copy count of 0 or less
     * it returns true and never touches the printer.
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
     * Prints a sales receipt printer.getPrintCopies() times through printReceiptData. It maps
     * calculate to isCheck, withHost to openDrawer, kitchen to isReprint and kitchen_table to the
     * payment charge label. Returns the last attempted copy's result, and true when the copy count
     * is 0.
     */
    public static boolean printReceipt(Context context, Store store, Printer printer, SalesOrder salesOrder, boolean calculate, boolean withHost, boolean kitchen, String kitchen_table) {
        boolean Result = true;
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if(i > 0) {
                // From the second copy on, withHost is passed as false, so only the first copy is
                // built with openDrawer set.
                withHost = false;
            }

            // When calculate is true the second iteration returns before printing, so only one
            // copy goes out however many are configured.
            if(i > 0 && calculate) {
                return Result;
            }

            // A failed copy does not stop the loop; later copies still run and overwrite Result,
            // so a failure followed by a success reports true.
            Result = printReceiptData(context, store, printer, salesOrder, calculate, withHost, kitchen, kitchen_table);

        }
        return Result;
    }


    public static boolean printReceiptData(Context context, Store store, Printer printer, SalesOrder order, boolean isCheck, boolean openDrawer, boolean isReprint, String paymentChargeLabel){

        if (!HPRTPrinterHelper.IsOpened()) {
            return false;
        }

        // A nonzero status aborts before CLS, so nothing is sent to a printer that reports a
        // problem.
        if (HPRTPrinterHelper.getPrinterStatus() != 0) {
            return false;
        }

        try {

            // CLS clears the image buffer left by a previous job before this receipt is composed.
            HPRTPrinterHelper.CLS();
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so this sets 1 February 1970 with today's time of
            // day; it is the cutoff a payment due date must be after to be printed.
            calendar.set(1970, 01, 01);
            NumberFormat numberFormat = NumberFormat.getNumberInstance();

            // numberFormat is replaced by the default-locale instance, which formats every
            // quantity and amount below using that locale's grouping and decimal marks.
            numberFormat = NumberFormat.getInstance(Locale.getDefault());
            // Full timestamp, used only for the [PPT] printed line at the end.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
            // Order time format with hours and minutes, used on all printers except [HOT].
            SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            // Date-only format, used for [HOT] order times, payment due dates and credit payment
            // dates.
            SimpleDateFormat dateOnly2Format = new SimpleDateFormat("dd MMM yyyy");

            StringBuilder sb = new StringBuilder();
            // The separator is one dash per printer column, e.g. 42 dashes on a 42-column printer.
            for (int i = 0; i < printer.getNumberCols(); i++) {
                sb.append("-");
            }
            String separator = sb.toString();

            ArrayList<String> headings = new ArrayList<String>();
            // The blank first heading leaves one empty row above the titles.
            headings.add("\n");

            // logoHeight is the logo's pixel height; it offsets every text line by logoHeight + 40
            // and adds logoHeight / 8 to the area height. It stays 0 when no bitmap is found, so
            // only the fixed offsets remain.
            int logoHeight = 0;
            if (printer.isWithLogo()) {
                Bitmap bitmap = Helper.getLogoBitmap(context, store.getId());

                if (bitmap != null) {
                    logoHeight = bitmap.getHeight();
                }

                try{
                    if (bitmap != null) {
                        // Area sized from the bitmap's width and height divided by 8 so the image
                        // can be drawn at the origin; failures are logged and the receipt
                        // continues without the logo.
                        HPRTPrinterHelper.printAreaSize(bitmap.getWidth()/8 + "",
                                bitmap.getHeight()/8 + "");
                        HPRTPrinterHelper.printImage("0", "0", bitmap, true, false, 0);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

            // A voided order (status "X") gets the voided title and a blank line; Bold(1) is sent
            // at this point. A null status throws and the receipt is not printed.
            if (order.getStatus().equals("X")) {
                HPRTPrinterHelper.Bold(1);
                headings.add(context.getString(R.string.voided));
                headings.add("\n");
            }
            // When this is not a check, or the store titles checks like receipts, the headings are
            // a reprint marker when isReprint is set, then the store header lines. Otherwise the
            // check gets the not-a-receipt title, and the store header follows it only on printers
            // whose name contains [HD].
            if (!isCheck || store.isReceiptCheckTitleNormal()) {
                if (isReprint) {
                    headings.add(context.getString(R.string.reprint));
                    headings.add("\n");
                }

                // Each header line becomes its own centered heading; a null header throws inside
                // the try and the receipt is not printed.
                String[] lines = store.getReceiptHeader().split("\n");
                if (lines != null && lines.length > 0)
                    for (int i = 0; i < lines.length; i++) {
                        headings.add(lines[i]);
                    }
            } else {
                headings.add(context.getString(R.string.not_receipt));

                if (printer.getName().contains("[HD]")) {
                    headings.add("\n");

                    String[] lines = store.getReceiptHeader().split("\n");
                    if (lines != null && lines.length > 0)
                        for (int i = 0; i < lines.length; i++) {
                            headings.add(lines[i]);
                        }
                }
            }
            headings.add("\n");
            // Caption row used on checks: order time on the left and served by on the right,
            // padded to the header column widths.
            String coordinate = Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols())
                    + Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols())+"\n";

            ArrayList<String> infos = new ArrayList<String>();

            // Blank first info line keeps a gap between the headings and the captions.
            infos.add("\n");

            // remarkOrder is searched below for the order type keywords QPON, DINE-IN, TAKE-AWAY,
            // DELIVERY, GOFOOD, GRABFOOD, SHOPEEFOOD and TRAVELOKA-EATS anywhere in the text.
            String remarkOrder = order.getRemarkOrder(order);
            // Checks show order time and the server's name; receipts show sale time and the
            // cashier's name, each under its own caption row.
            if (isCheck)
            {
                infos.add(coordinate);

                StringBuilder orderTime = new StringBuilder();

                // [HOT] printers print the order time as dd MMM yyyy without hours; others use dd
                // MMM yyyy HH:mm.
                if (!printer.getName().contains("[HOT]"))
                    orderTime.append(Helper.paddingRight(dateOnlyFormat.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                else
                    orderTime.append(Helper.paddingRight(dateOnly2Format.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));

                // The server name is padded into the right header column beside the time.
                orderTime.append(Helper.paddingLeft(order.getServeByName(), printer.getReceiptHeaderRightCols())).append("\n");

                infos.add(orderTime.toString());
            } else {
                // Receipt captions: sale time on the left, cashier on the right.
                infos.add(Helper.paddingRight(context.getString(R.string.sale_time), printer.getReceiptHeaderLeftCols())
                        + Helper.paddingLeft(context.getString(R.string.cashier), printer.getReceiptHeaderRightCols())+"\n");

                StringBuilder orderTime = new StringBuilder();
                if (!printer.getName().contains("[HOT]"))
                    orderTime.append(Helper.paddingRight(dateOnlyFormat.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));
                else
                    orderTime.append(Helper.paddingRight(dateOnly2Format.format(order.getOrderTime()), printer.getReceiptHeaderLeftCols()));

                // The cashier name is padded into the right header column beside the time.
                orderTime.append(Helper.paddingLeft(order.getCashierName(), printer.getReceiptHeaderRightCols())).append("\n");

                infos.add(orderTime.toString());
            }

            infos.add("\n");

            // A customer line appears only for a non-empty customer name, formatted as "caption :
            // name".
            if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                infos.add(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()));
            }

            StringBuilder infoSpaceBetWeen = new StringBuilder();

            // The order number is shown as "#number" unless it is empty or the store hides order
            // numbers; otherwise a blank of the same width keeps the right column in place.
            if (order.getOrderNo() != null && order.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                infoSpaceBetWeen.append(Helper.paddingRight(String.format("#%s", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                infoSpaceBetWeen.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            // Right column: guest count in resto mode with at least one guest, e.g. "4" followed
            // by the guest caption. Otherwise the remark appears, but only when it holds none of
            // the order type keywords, since those go into the centered block. If neither applies
            // the line holds only the left column.
            if (store.isRestoMode() && order.getTotalGuest() > 0) {

                infoSpaceBetWeen.append(Helper.paddingLeft(String.format("%d %s", order.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            }
            else if (remarkOrder != null && remarkOrder.length() > 0 && !remarkOrder.contains("QPON"))
            {
                // order types are printed in the centered block instead
                if (!remarkOrder.contains("DINE-IN") && !remarkOrder.contains("TAKE-AWAY")
                        && !remarkOrder.contains("DELIVERY") && !remarkOrder.contains("GOFOOD")
                        && !remarkOrder.contains("GRABFOOD") && !remarkOrder.contains("SHOPEEFOOD")
                        && !remarkOrder.contains("TRAVELOKA-EATS"))
                    infoSpaceBetWeen.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
            }

            // The order-number line is added whether or not the right column was filled.
            infos.add(infoSpaceBetWeen.toString());

            infos.add(separator);

            // Printers of the PANDA brand skip the item/amount caption and its closing separator.
            if (printer.getBrandId() != PrinterBrandOptions.PANDA.getValue()) {

                StringBuilder header = new StringBuilder();

                header.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()))
                        .append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));

                // Item and amount captions padded to the header column widths.
                infos.add(header.toString());

                infos.add(separator + "\n");
            }

            ArrayList<String> dataTables = new ArrayList<String>();

            // The centered table/queue block appears only in resto-only mode, and only when the
            // remark has an order type keyword, the order has a table number, or the store uses
            // queues. Because && binds tighter than ||, remarkOrder != null guards just the
            // keyword test.
            if (store.isRestoModeOnly() &&
                    (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN")
                            || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                            || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                            || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))
                            || order.getTableNo() != null && order.getTableNo().length() > 0
                            || store.isWithQueue())

            ) {

                // With a table number, an order type remark prints as "REMARK (table)". Otherwise
                // a queue number, when present and the printer is not [QB], prints as "Q No. n
                // (table)"; failing both, the table number alone.
                if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                    if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN")
                            || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                            || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                            || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                        // The remark is printed whole, so a remark holding extra text besides the
                        // keyword shows that text too.
                        dataTables.add(String.format("%s (%s)", remarkOrder, order.getTableNo()));
                    } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]")) {
                        // [Q*] prints the masked queue number, [Q2D] the masked and reset variant,
                        // any other printer the plain number; every queue line in this class makes
                        // the same three-way choice.
                        if (printer.getName().contains("[Q*]"))
                            dataTables.add(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                        else if (printer.getName().contains("[Q2D]"))
                            dataTables.add(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                        else
                            dataTables.add(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                    } else {
                        dataTables.add(order.getTableNo());
                    }
                } else {

                    // No table: a walk-in order (customer id 0 but a typed customer name) shows
                    // "REMARK (name)", other orders the remark as it is.
                    if (order.getCustomerId() == 0 && (order.getCustomerName() != null && order.getCustomerName().length() > 0)) {
                        dataTables.add(String.format("%s (%s)", remarkOrder, order.getCustomerName()));
                    } else
                        dataTables.add(remarkOrder);

                    // A queue number then adds its own line, with the remark in brackets when the
                    // remark holds a keyword. [QB] printers skip it here and get the queue number
                    // in the footer instead.
                    if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]")) {

                        if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN")
                                || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                                || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                                || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                            if (printer.getName().contains("[Q*]"))
                                dataTables.add(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                            else if (printer.getName().contains("[Q2D]"))
                                dataTables.add(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                            else
                                dataTables.add(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                        } else {
                            // Without a keyword in the remark the queue line carries the number
                            // only, e.g. "Q No. 12".
                            if (printer.getName().contains("[Q*]"))
                                dataTables.add(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                            else if (printer.getName().contains("[Q2D]"))
                                dataTables.add(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                            else
                                dataTables.add(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                        }
                    } else {
                        dataTables.add(remarkOrder);
                    }
                }

                // A blank line closes the centered block before the items.
                dataTables.add("\n");
            }

            ArrayList<String> contents = new ArrayList<String>();

            String body = "";
            // Running sum of item quantities, printed as the number of items when the store asks
            // for it, e.g. quantities 2 and 1.5 give 3.5.
            double totalItemDetails = 0;

            // [MOD] printers group the items under the cashier who modified them
            boolean isGroupByModifier = printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]");
            Iterable<SalesOrderItem> items;

            if (isGroupByModifier) {
                // In [MOD] mode the items come grouped by the cashiers from getCashiersMod; the
                // heading logic below compares each item only with the previous one, so one
                // cashier's items must be adjacent to share a heading.
                items = order.getActiveOrderItemsByModifiedBy(order.getCashiersMod());
            } else {
                // Otherwise the receipt item list, built with the store's merge-quantity setting.
                items = order.getReceiptActiveOrderItemList(store.isReceiptMergeQty());
            }

            String lastCashierName = "";

            int idx = 0;
            for (SalesOrderItem orderItem : items) {

                // Every listed item counts toward the total, including those printed in compact
                // form.
                totalItemDetails += orderItem.getQty();

                if (isGroupByModifier) {

                    // Name of the cashier who last changed this item, as resolved by the order.
                    String cashier = order.getCashierName(orderItem);

                    boolean isSameCashier = lastCashierName.equals(cashier);
                    // lastCashierName is updated before the heading is added, so the heading and
                    // the compact rows below use the new name.
                    if (!isSameCashier) {
                        lastCashierName = cashier;
                    }

                    // On a cashier change the upper-cased name is appended to headings and two
                    // separators to infos, so they print inside those blocks rather than beside
                    // the item. A blank heading precedes it only for the first item.
                    if (!isSameCashier) {
                        if (idx == 0)
                            headings.add("\n");

                        infos.add(separator + "\n");
                        headings.add(lastCashierName.toUpperCase());
                        infos.add(separator + "\n");
                    }
                }

                // The compact layout puts quantity, name and amount on one line. The non-compact
                // layout spreads each item over several lines: the name, the variant, the serial
                // number and the notes, then price × quantity and the amount.
                if (store.isReceiptCompact()) {

                    // Compact row: the item name, joined with " - " and the variant when one
                    // exists, cut to one character fewer than the compact item column. Example: a
                    // 25-character name with 20 item columns keeps its first 19 characters.
                    String itemName = orderItem.getItemName();
                    if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0)
                        itemName = String.format("%s - %s", orderItem.getItemName(), orderItem.getItemVariantName());

                    if (itemName.length() > printer.getReceiptCompactItemCols())
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);

                    StringBuilder head = new StringBuilder();

                    // In [MOD] mode the cashier name fills an item-width column at the front of
                    // every compact row.
                    if (isGroupByModifier)
                        head.append(Helper.paddingRight(lastCashierName, printer.getReceiptCompactItemCols()));

                    // Row order: quantity with a trailing space, name, amount, each padded to its
                    // compact column width, e.g. "2 " then the name then the line amount.
                    head.append(Helper.paddingLeft(String.format("%s ", numberFormat.format(orderItem.getQty())), printer.getReceiptCompactQtyCols()));
                    head.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                    head.append(Helper.paddingLeft(numberFormat.format(orderItem.getAmount()), printer.getReceiptCompactAmountCols()));

                    contents.add(head.toString());
                } else {
                    // Expanded form, one entry per line: cashier name in [MOD] mode, then the name
                    // (the variant on a second line inside the same entry), serial number, notes
                    // and the price row.
                    if (isGroupByModifier) {
                        body = lastCashierName;
                        contents.add(body);
                    }

                    // Name and variant share one entry joined by a newline, so they take a single
                    // 30-unit step in y.
                    if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                        body = String.format("%s\n", orderItem.getItemName());
                        body += orderItem.getItemVariantName();
                    } else
                        body = orderItem.getItemName();

                    contents.add(body);

                    // Serial number line only for a non-empty serial, as "caption : serial".
                    if (orderItem.getSerialNo() != null && orderItem.getSerialNo().length() > 0) {
                        body = String.format("%s : %s", context.getString(R.string.serial_no), orderItem.getSerialNo());
                        contents.add(body);
                    }

                    // Item notes are skipped in resto mode unless the store enables item notes on
                    // receipts; outside resto mode they always print.
                    if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                        if (orderItem.getNotes() != null && orderItem.getNotes().length() > 0) {
                            contents.add(orderItem.getNotes());
                        }
                    }

                    StringBuilder head = new StringBuilder();

                    // Price row: unit price with a trailing space in the price column, "x" plus
                    // the quantity in the quantity column and the line amount in the amount
                    // column. Example: price 15000 and quantity 2 give columns "15,000 ", "x2" and
                    // "30,000" under a locale that groups thousands with commas.
                    head.append(Helper.paddingLeft(String.format("%s ", numberFormat.format(orderItem.getPrice())), printer.getReceiptItemPriceCols()));
                    head.append(Helper.paddingRight(String.format("x%s", numberFormat.format(orderItem.getQty())), printer.getReceiptItemQtyCols()));
                    head.append(Helper.paddingLeft(numberFormat.format(orderItem.getAmount()), printer.getReceiptItemAmountCols()));

                    contents.add(head.toString());
                }

                // Combo contents are listed unless the store hides them; each child's quantity is
                // multiplied by the item quantity, e.g. 2 combos holding 3 of a product print
                // "6x".
                if (!store.isReceiptHideComboItems()) {
                    if (orderItem.getOrderItemProducts() != null && orderItem.getOrderItemProducts().size() > 0) {

                        for (SalesOrderItemProduct orderItemProduct : orderItem.getOrderItemProducts()) {

                            // A positive additional price is appended as "(+price)"; a child
                            // variant adds "(variant)" before it, e.g. "6x Drink (Large)
                            // (+2,000)".
                            double priceModifier = orderItemProduct.getAdditionalPrice(orderItemProduct);

                            String cProduct = String.format("%sx %s", numberFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName());

                            if (priceModifier > 0) {
                                cProduct = String.format("%sx %s (+%s)", numberFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), numberFormat.format(priceModifier));
                            }

                            if (orderItemProduct.getItemVariantName() != null && orderItemProduct.getItemVariantName().length() > 0) {
                                cProduct = String.format("%sx %s (%s)", numberFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName());

                                if (priceModifier > 0)
                                    cProduct = String.format("%sx %s (%s) (+%s)", numberFormat.format(orderItem.getQty() * orderItemProduct.getQty()), orderItemProduct.getItemName(), orderItemProduct.getItemVariantName(), numberFormat.format(priceModifier));
                            }

                            contents.add(cProduct);
                        }
                    }
                }

                if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {

                    for (SalesOrderItemAddOn orderItemAddOns : orderItem.getOrderItemAddOns()) {

                        // Despite its name, priceModifier is the add-on's extra quantity times the
                        // item quantity, e.g. 2 extra per item on 3 items gives "x6". The price
                        // column shows the unit add-on price with a plus sign and the rest spans
                        // the quantity and amount columns.
                        double priceModifier = orderItemAddOns.getExtraQty(orderItemAddOns) * orderItem.getQty();

                        body = Helper.paddingLeft(String.format("+%s ", numberFormat.format(orderItemAddOns.getPrice())), printer.getReceiptItemPriceCols())
                                + Helper.paddingRight(String.format("x%s %s", numberFormat.format(priceModifier), orderItemAddOns.getName()), printer.getReceiptItemQtyAmountCols());

                        contents.add(body);
                    }
                }

                // Item discount line with its name and a minus sign; the percentage follows only
                // when a discount rate is set, and a blank line comes after it.
                if (orderItem.getDiscountAmount() > 0) {

                    String discountName = Helper.getOrderItemDiscountName(orderItem);

                    String cProduct;

                    // With a rate, the line reads "name -amount (pct%)", e.g. "Promo -3,000
                    // (10%)".
                    if (orderItem.getDiscountRate() > 0)
                        cProduct = String.format("%s -%s (%s%%)", discountName, numberFormat.format(orderItem.getDiscountAmount()), numberFormat.format(orderItem.getDiscountPct()));
                    else
                        cProduct = String.format("%s -%s", discountName, numberFormat.format(orderItem.getDiscountAmount()));

                    contents.add(cProduct);
                    contents.add("\n");
                }

                idx++;
            }

            // A separator between the items and the summary block.
            contents.add(separator + "\n");

            // Subtotal padded to the summary label and amount column widths.
            contents.add(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()) + Helper.paddingLeft(numberFormat.format(order.getOrderAmount()), printer.getReceiptSummaryAmountCols()));

            // Coupons applied through QPON, listed after the order discount.
            List<QponPrint> qponPrints = order.getCouponAppliedByQpon(context, order);

            // hasSummary becomes true once any adjustment line between subtotal and grand total is
            // printed; it decides the extra separator before the grand total.
            boolean hasSummary = false;

            if (order.getDiscountAmount() > 0) {

                StringBuilder discounts = new StringBuilder();

                // Discount label: its name if set, else "Disc. n%" for a percentage discount, else
                // "Disc. "; the amount is shown with a minus sign.
                if (order.getDiscountName() != null && order.getDiscountName().length() > 0)
                    discounts.append(Helper.paddingRight(order.getDiscountName(), printer.getReceiptSummaryLabelCols()));
                else if (order.getDiscountPct() > 0)
                    discounts.append(Helper.paddingRight(String.format("Disc. %s%%", numberFormat.format(order.getDiscountPct())), printer.getReceiptSummaryLabelCols()));
                else
                    discounts.append(Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols()));

                discounts.append(Helper.paddingLeft(String.format("-%s", numberFormat.format(order.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
                contents.add(discounts.toString());

                hasSummary = true;
            }

            if (qponPrints != null && qponPrints.size() > 0) {

                StringBuilder coupon = new StringBuilder();

                // All coupons go into one entry joined by newlines, plus a trailing newline, so
                // however many there are they count as a single line in the y steps and in the
                // area height.
                for (QponPrint qponPrint : qponPrints) {

                    coupon.append(Helper.paddingRight(qponPrint.getCouponName(), printer.getReceiptSummaryLabelCols()));
                    coupon.append(Helper.paddingLeft(String.format("-%s", numberFormat.format(qponPrint.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                    coupon.append("\n");
                }

                contents.add(coupon.toString() + "\n");

                hasSummary = true;
            }

            // A service charge line appears only when the charge is added on top of prices and is
            // positive; [HT] and [HTS%] printers omit the percentage.
            if (!store.isServiceChargeIncluded() && order.getServiceChargeAmount() > 0) {

                StringBuilder serviceCharges = new StringBuilder();

                if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                    serviceCharges.append(Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
                } else {
                    serviceCharges.append(Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), numberFormat.format(order.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
                }

                serviceCharges.append(Helper.paddingLeft(String.format("%s", numberFormat.format(order.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));

                contents.add(serviceCharges.toString());
                hasSummary = true;
            }

            // A shipping line appears only for a positive shipping cost.
            if (order.getShippingCost() > 0) {

                StringBuilder shippingCost = new StringBuilder();

                shippingCost.append(Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()))
                        .append(Helper.paddingLeft(String.format("%s", numberFormat.format(order.getShippingCost())), printer.getReceiptSummaryAmountCols()));

                contents.add(shippingCost.toString());
                hasSummary = true;
            }

            // Tax line labelled with the store's tax name; [HT] and [HTS%] printers omit the rate,
            // others show it, e.g. "name 11%".
            if (order.getTaxAmount() > 0) {

                StringBuilder taxes = new StringBuilder();

                if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                    taxes.append(Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
                } else {
                    taxes.append(Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), numberFormat.format(order.getTaxPct())), printer.getReceiptSummaryLabelCols()));
                }

                taxes.append(Helper.paddingLeft(String.format("%s", numberFormat.format(order.getTaxAmount())), printer.getReceiptSummaryAmountCols()));

                contents.add(taxes.toString());

                hasSummary = true;
            }

            // Redeemed loyalty points: the label carries the points, e.g. "caption -100 pts", and
            // the amount is shown negative.
            if (order.getRedeemedAmount() > 0) {

                StringBuilder redeemed = new StringBuilder();
                redeemed.append(Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), numberFormat.format(order.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
                redeemed.append(Helper.paddingLeft(String.format("-%s", numberFormat.format(order.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));

                contents.add(redeemed.toString());
                hasSummary = true;
            }

            // A flat payment charge (rate 0) is listed here; a rate-based charge is listed after
            // the rounding line using the caller's label.
            if (order.getPaymentChargeRate() == 0 && order.getPaymentChargeAmount() > 0) {

                StringBuilder paymentCharge = new StringBuilder();

                paymentCharge.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                paymentCharge.append(Helper.paddingLeft(String.format("%s", numberFormat.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));

                contents.add(paymentCharge.toString());
                hasSummary = true;
            }

            // The online transaction fee shows only when there is no payment charge, under the
            // same payment charge caption.
            if (order.getPaymentChargeAmount() == 0) {
                double adminFee = order.getOnlineTransFeeAmount();
                if (adminFee > 0) {

                    StringBuilder adminFees = new StringBuilder();

                    adminFees.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));

                    adminFees.append(Helper.paddingLeft(String.format("%s", numberFormat.format(adminFee)), printer.getReceiptSummaryAmountCols()));

                    contents.add(adminFees.toString());
                    hasSummary = true;
                }
            }

            // Any nonzero rounding prints, positive or negative.
            if (order.getRoundedAmount() != 0) {

                StringBuilder roundedAmount = new StringBuilder();

                roundedAmount.append(Helper.paddingRight(String.format("%s", context.getString(R.string.rounding)), printer.getReceiptSummaryLabelCols()));
                // Rounding is printed with its sign flipped: a rounded amount of 300 shows as -300
                // and -200 shows as 200.
                roundedAmount.append(Helper.paddingLeft(String.format("%s", numberFormat.format(order.getRoundedAmount() * -1)), printer.getReceiptSummaryAmountCols()));

                contents.add(roundedAmount.toString());
                hasSummary = true;
            }

            // Rate-based payment charge: paymentChargeLabel comes from the caller (printReceipt's
            // kitchen_table) and is followed by the percentage, e.g. label "Card" and 2 give "Card
            // 2%".
            if (order.getPaymentChargeRate() > 0 && order.getPaymentChargeAmount() > 0) {

                StringBuilder paymentCharge = new StringBuilder();

                paymentCharge.append(Helper.paddingRight(String.format("%s %s%%", paymentChargeLabel, numberFormat.format(order.getPaymentChargePct())), printer.getReceiptSummaryLabelCols()));
                paymentCharge.append(Helper.paddingLeft(String.format("%s", numberFormat.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));

                contents.add(paymentCharge.toString());
                hasSummary = true;
            }

            // An extra separator before the grand total appears only when adjustments were printed
            // and tax or service charge is included in prices without being charged separately.
            if (hasSummary) {
                if ((store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0) || (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0)) {
                    contents.add(separator + "\n");
                }
            }


            // Grand total with the currency symbol, padded to the summary columns.
            contents.add(Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols())
                    + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), numberFormat.format(order.getTotalAmount())), printer.getReceiptSummaryAmountCols()));

            ArrayList<String> footers = new ArrayList<String>();

            // Paid means a payment mode is set; QPON orders also need the paid flag. Unpaid orders
            // skip the payment lines and get the store footer only on [FT] printers.
            boolean isPaid = false;
            if (remarkOrder != null && remarkOrder.contains("QPON")) {
                if (order.getPaymentModeId() > 0 && order.isPaid())
                    isPaid = true;
            } else if (order.getPaymentModeId() > 0) {
                isPaid = true;
            }

            if (!isPaid) {

                // Item count line, e.g. "caption: 3.5", framed by blank lines.
                if (store.isReceiptPrintNumberItems()) {
                    String number_of_items = String.format("%s: %s", context.getString(R.string.number_of_items), numberFormat.format(totalItemDetails));
                    contents.add("\n");
                    contents.add(number_of_items);
                    contents.add("\n");
                }

                // Order notes framed by blank lines.
                if (order.getNotes() != null && order.getNotes().length() > 0) {
                    contents.add("\n");
                    contents.add(order.getNotes());
                    contents.add("\n");
                }

                // Collection details only when the store shows them and the order returns
                // non-empty text.
                if (store.isShowCollect()) {
                    String collectionInfo = order.getCollectionInfo(context);
                    if (collectionInfo != null && collectionInfo.length() > 0) {
                        contents.add("\n");
                        contents.add(collectionInfo);
                    }
                }

                // Shipping block for a non-empty address: heading, recipient with phone in
                // brackets when known, address, subdistrict and city, each preceded by a
                // blank-line entry, then the postal code with a leading space as its own entry.
                if (order.getShippingAddress() != null && order.getShippingAddress().length() > 0) {

                    contents.add("\n");
                    contents.add(String.format("%s :", context.getString(R.string.shipping_to)));

                    if (order.getShippingTo() != null && order.getShippingTo().length() > 0) {
                        contents.add("\n");

                        if (order.getShippingPhone() != null && order.getShippingPhone().length() > 0)
                            contents.add(String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                        else
                            contents.add(String.format("%s", order.getShippingTo()));
                    }

                    contents.add("\n");
                    contents.add(String.format("%s", order.getShippingAddress()));

                    if (order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0) {
                        contents.add("\n");
                        contents.add(String.format("%s", order.getShippingSubdistrictName()));
                    }

                    if (order.getShippingCityName() != null && order.getShippingCityName().length() > 0) {
                        contents.add("\n");
                        contents.add(String.format("%s", order.getShippingCityName()));
                    }

                    if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0)
                        contents.add(String.format(" %s", order.getShippingPostalCode()));

                    contents.add("\n");
                }

                // [FT] printers print the store footer even for unpaid orders; paid orders get it
                // at the end of the paid branch on every printer.
                if (printer.getName().contains("[FT]")) {
                    contents.add("\n");

                    String[] lines = store.getReceiptFooter().split("\n");
                    if (lines != null && lines.length > 0)
                        for (int i = 0; i < lines.length; i++) {
                            footers.add(lines[i]);
                        }
                }

            } else {

                StringBuilder paymentMode2 = new StringBuilder();

                // A Grab-funded promotion is shown as a negative line and deducted from the first
                // payment amount below.
                double greabFundPromo = order.getGrabFundPromo();

                if (greabFundPromo > 0) {
                    paymentMode2.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                    paymentMode2.append(Helper.paddingLeft(String.format("%s", numberFormat.format(greabFundPromo * -1)), printer.getReceiptSummaryAmountCols()))
                            .append("\n");
                }

                // First payment line: the payment mode name in the label column.
                paymentMode2.append(Helper.paddingRight(order.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));

                double paymentAmount = order.getPaymentAmount();

                // Cash as the only payment (mode 1, no second mode) shows the tendered amount
                // rather than the payment amount.
                if (order.getPaymentModeId() == 1 && order.getPaymentModeId2() == 0)
                    paymentAmount = order.getTenderedAmount();

                // Payment modes 16 and 17 add the shipping cost to the shown amount.
                if ((order.getPaymentModeId() == 16 || order.getPaymentModeId() == 17) && order.getShippingCost() >= 0) {
                    paymentAmount += order.getShippingCost();
                }

                // The promo is subtracted unless that would go negative: 100 paid with a 20 promo
                // shows 80, with a 150 promo it shows 100.
                double amountx = paymentAmount - greabFundPromo;
                if (amountx < 0)
                    amountx = paymentAmount;

                paymentMode2.append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), numberFormat.format(amountx)), printer.getReceiptSummaryAmountCols()));

                contents.add(paymentMode2.toString());

                // Payment reference line only when one is set, as "Ref : value".
                if (order.getPaymentRef() != null && order.getPaymentRef().length() > 0) {
                    contents.add(String.format("Ref : %s", order.getPaymentRef()));
                }

                // The due date is printed except on [HJT] printers, and only when it is after the
                // 1 February 1970 cutoff, so a date at or before it is treated as not set.
                if (!printer.getName().contains("[HJT]")) {
                    if (order.getPaymentDueDate() != null && order.getPaymentDueDate().after(calendar.getTime())) {
                        String pdf = String.format("%s : %s", context.getString(R.string.payment_due_date), dateOnly2Format.format(order.getPaymentDueDate()));
                        contents.add(pdf);
                    }
                }

                // Second payment mode: cash (mode 1) shows getAmountDualPayment2, any other mode
                // the second payment amount, both with the currency symbol.
                if (order.getPaymentModeId2() > 0) {

                    paymentAmount = order.getPaymentAmount2();

                    if (order.getPaymentModeId2() == 1) {
                        paymentAmount = order.getAmountDualPayment2();
                    }

                    paymentMode2 = new StringBuilder();
                    paymentMode2.append(Helper.paddingRight(order.getPaymentModeName2(), printer.getReceiptSummaryLabelCols()))
                            .append(Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), numberFormat.format(paymentAmount)), printer.getReceiptSummaryAmountCols()));

                    contents.add(paymentMode2.toString());

                    if (order.getPaymentRef2() != null && order.getPaymentRef2().length() > 0) {
                        contents.add(String.format("Ref : %s", order.getPaymentRef2()));
                    }
                }

                // Each credit payment prints its mode, amount and date. The outstanding balance
                // follows: total 500 with 200 received through credit payments shows 300.
                if (order.getCreditPaymentAmount() > 0 ) {
                    for (CreditPayment creditPayment : order.getCreditPayments()) {
                        contents.add(Helper.paddingRight(creditPayment.getPaymentModeName(), printer.getReceiptSummaryLabelCols())
                                + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), numberFormat.format(creditPayment.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));

                        contents.add(String.format("%s : %s", context.getString(R.string.payment_date), dateOnly2Format.format(creditPayment.getPaymentDate())));
                    }

                    double oustanding = order.getTotalAmount() - order.getCreditPaymentAmount();

                    contents.add(Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), numberFormat.format(oustanding)), printer.getReceiptSummaryAmountCols()));
                }

                // Change due appears only when positive.
                if (order.getChangeAmount() > 0) {
                    contents.add(Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), numberFormat.format(order.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                }

                // Tax-inclusive stores with no separate tax and a positive tax rate print a DPP
                // line after a separator, except on [HTD] printers.
                if (!printer.getName().contains("[HTD]")) {
                    if (store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0) {
                        contents.add(separator + "\n");

                        double dppx = order.getDPPTaxAmount(store);

                        contents.add(Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols())
                                + Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), numberFormat.format(dppx)), printer.getReceiptSummaryAmountCols()));
                    }
                }

                // Inclusive tax note, skipped for deposit orders. [HT] and [HTS%] printers show
                // only the tax name; others add the rate and the inclusive amount, e.g. "caption
                // name 11% (symbol amount)".
                if (store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0 && !order.isDeposit()) {

                    contents.add("\n");

                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        contents.add(String.format("%s %s", context.getString(R.string.inclusive), store.getTaxName()));
                    } else {
                        contents.add(String.format("%s %s %s%% (%s %s)", context.getString(R.string.inclusive), store.getTaxName(), numberFormat.format(store.getTaxPercent()), order.getCurrencySymbol(), numberFormat.format(order.getInclusiveTaxAmount(store))));
                    }
                    contents.add("\n");
                }

                // Inclusive service charge note; the leading blank line is added only when prices
                // are not tax-inclusive. [HT] and [HTS%] printers omit the percentage but still
                // show the amount.
                if (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {

                    if (!store.isPriceTaxIncluded())
                        contents.add("\n");

                    String text = String.format("%s %s", context.getString(R.string.incl), context.getString(R.string.service_charge));

                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]"))
                        text = String.format("%s (%s %s)", text, order.getCurrencySymbol(), numberFormat.format(order.getInclusiveServiceChargeAmount(store)));
                    else
                        text = String.format("%s %s%% (%s %s)", text, numberFormat.format(store.getServiceChargePercent()), order.getCurrencySymbol(), numberFormat.format(order.getInclusiveServiceChargeAmount(store)));

                    contents.add(text);
                    contents.add("\n");
                }

                // Item count, notes, collection info and shipping block repeat the unpaid branch's
                // rules for paid receipts.
                if (store.isReceiptPrintNumberItems()) {
                    String number_of_items = String.format("%s: %s", context.getString(R.string.number_of_items), numberFormat.format(totalItemDetails));
                    contents.add("\n");
                    contents.add(number_of_items);
                    contents.add("\n");
                }

                if (order.getNotes() != null && order.getNotes().length() > 0) {
                    contents.add("\n");
                    contents.add(order.getNotes());
                    contents.add("\n");
                }

                if (store.isShowCollect()) {
                    String collectionInfo = order.getCollectionInfo(context);
                    if (collectionInfo != null && collectionInfo.length() > 0) {
                        contents.add("\n");
                        contents.add(collectionInfo);
                    }
                }

                if (order.getShippingAddress() != null && order.getShippingAddress().length() > 0) {

                    contents.add("\n");
                    contents.add(String.format("%s :", context.getString(R.string.shipping_to)));

                    if (order.getShippingTo() != null && order.getShippingTo().length() > 0) {
                        contents.add("\n");

                        if (order.getShippingPhone() != null && order.getShippingPhone().length() > 0)
                            contents.add(String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                        else
                            contents.add(String.format("%s", order.getShippingTo()));
                    }

                    contents.add("\n");
                    contents.add(String.format("%s", order.getShippingAddress()));

                    if (order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0) {
                        contents.add("\n");
                        contents.add(String.format("%s", order.getShippingSubdistrictName()));
                    }

                    if (order.getShippingCityName() != null && order.getShippingCityName().length() > 0) {
                        contents.add("\n");
                        contents.add(String.format("%s", order.getShippingCityName()));
                    }

                    if (order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0)
                        contents.add(String.format(" %s", order.getShippingPostalCode()));

                    contents.add("\n");
                }

                // Loyalty points block for a known customer with beginning or balance points:
                // beginning, earned, redeemed (only when any were redeemed) and total.
                if (store.isWithLPoint() && order.getCustomerId() > 0 && (order.getBeginningPoints() > 0 || order.getBalancePoints() > 0)) {

                    contents.add("\n");

                    contents.add(Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(order.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                    contents.add(Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(order.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));

                    if (order.getRedeemedPoints() > 0) {
                        contents.add(Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols())
                                + Helper.paddingLeft(String.format("%s", numberFormat.format(order.getRedeemedPoints())), printer.getReceiptSummaryAmountCols()));
                    }

                    contents.add(Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(order.getBalancePoints())), printer.getReceiptSummaryAmountCols()));
                }

                // Deposit summary: each getter runs in its own empty catch, so a null summary or a
                // failing getter prints that value as 0 while the others still print.
                if (order.isDeposit()) {

                    // missing summary values are printed as 0
                    DepositSummary depositSummary = order.getDepositSummary();

                    int beginning = 0;
                    try {
                        beginning = depositSummary.getBeginning();
                    } catch (Exception e) {}

                    int topup = 0;
                    try {
                        topup = depositSummary.getTopup();
                    } catch (Exception e) {}

                    int total = 0;
                    try {
                        total = depositSummary.getBalance();
                    } catch (Exception e) {}

                    contents.add(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(beginning)), printer.getReceiptSummaryAmountCols()));

                    contents.add(Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(topup)), printer.getReceiptSummaryAmountCols()));

                    contents.add(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(total)), printer.getReceiptSummaryAmountCols()));
                }

                // Paying with the mode named "Deposit" shows the same three values with the middle
                // one labelled as redeemed; that value is read from getTopup. A null payment mode
                // name throws here and the outer catch makes the method return false.
                if (order.getPaymentModeName().equals("Deposit")) {

                    DepositSummary depositSummary = order.getDepositSummary();

                    int beginning = 0;
                    try {
                        beginning = depositSummary.getBeginning();
                    } catch (Exception e) {}

                    int topup = 0;
                    try {
                        topup = depositSummary.getTopup();
                    } catch (Exception e) {}

                    int total = 0;
                    try {
                        total = depositSummary.getBalance();
                    } catch (Exception e) {}

                    contents.add(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(beginning)), printer.getReceiptSummaryAmountCols()));

                    contents.add(Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(topup)), printer.getReceiptSummaryAmountCols()));

                    contents.add(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols())
                            + Helper.paddingLeft(String.format("%s", numberFormat.format(total)), printer.getReceiptSummaryAmountCols()));
                }


                // A served-by line appears when the store tracks servers or the server differs
                // from the cashier.
                if (store.isTrackServer() || order.getServeById() != order.getCashierId()) {
                    contents.add("\n");
                    contents.add(String.format("%s : %s", context.getString(R.string.served_by), order.getServeByName()));
                    contents.add("\n");
                }

                contents.add("\n");

                // [QB] printers put the queue number into the footer under the same resto-only
                // conditions as the centered block; with a table number this happens only when the
                // remark holds no order type keyword. Bold(1) and Bold(0) are sent around this
                // step.
                if (printer.getName().contains("[QB]") && store.isRestoModeOnly() &&
                        (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN")
                                || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                                || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                                || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))
                                || order.getTableNo() != null && order.getTableNo().length() > 0
                                || store.isWithQueue())
                ) {

                    HPRTPrinterHelper.Bold(1);

                    if (order.getTableNo() != null && order.getTableNo().length() > 0) {

                        if (remarkOrder == null || (remarkOrder != null && (!remarkOrder.contains("QPON") && !remarkOrder.contains("DINE-IN") &&
                                !remarkOrder.contains("TAKE-AWAY") && !remarkOrder.contains("DELIVERY") &&
                                !remarkOrder.contains("GOFOOD") && !remarkOrder.contains("GRABFOOD") &&
                                !remarkOrder.contains("SHOPEEFOOD") && !remarkOrder.contains("TRAVELOKA-EATS"))))
                        {

                            // Footer queue entries hold "Q No." and the number separated by a
                            // newline, with the table number in brackets, e.g. "Q No.\n12 (5)".
                            if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                if (printer.getName().contains("[Q*]"))
                                    footers.add(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                else if (printer.getName().contains("[Q2D]"))
                                    footers.add(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                else
                                    footers.add(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                            }
                        }
                    } else {

                        if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                            // Without a table, the remark goes in brackets when it holds a
                            // keyword; otherwise the number stands alone.
                            if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") ||
                                    remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") ||
                                    remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") ||
                                    remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                                if (printer.getName().contains("[Q*]"))
                                    footers.add(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                                else if (printer.getName().contains("[Q2D]"))
                                    footers.add(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                                else
                                    footers.add(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                            } else {
                                if (printer.getName().contains("[Q*]"))
                                    footers.add(String.format("Q No.\n%s", Helper.getQueueNoMasking(store, order)));
                                else if (printer.getName().contains("[Q2D]"))
                                    footers.add(String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, order)));
                                else
                                    footers.add(String.format("Q No.\n%s", Helper.getQueueNo(store, order)));
                            }
                        }
                    }

                    HPRTPrinterHelper.Bold(0);

                    // Two-newline entry that separates the queue footer from the store footer.
                    footers.add("\n\n");

                }

                // Store footer lines close every paid receipt; a null footer throws and the
                // receipt is not printed.
                String[] lines = store.getReceiptFooter().split("\n");
                if (lines != null && lines.length > 0)
                    for (int i = 0; i < lines.length; i++) {
                        footers.add(lines[i]);
                    }

            }

            // [PPT] printers add the print timestamp, framed by blank lines, after everything else
            // in contents.
            if (printer.getName().contains("[PPT]")) {

                contents.add("\n");
                contents.add(String.format("%s: %s", context.getString(R.string.printed_), dateFormat.format(new Date())));
                contents.add("\n");
            }

            if (((order.getPaymentModeId() == 1 && order.getPaymentAmount() > 0) || (order.getPaymentModeId2() == 1 && order.getPaymentAmount2() > 0)) && openDrawer && isReprint) {
                store.isDisableReprintOpenDrawer();
            }

            // Area height: 5 per entry across all five lists, plus logo height / 8 and 5 when a
            // logo is wanted. Example: 6 headings, 8 infos, 2 table lines, 30 contents, 4 footers
            // and a 160-pixel logo give 250 + 20 + 5 = 275.
            if (printer.isWithLogo()) {
                HPRTPrinterHelper.printAreaSize("100",
                        ""+((headings.size() * 5) +(infos.size() * 5) + (dataTables.size() * 5) + (contents.size() * 5) + (footers.size() * 5) + (logoHeight/8) + 5));
            }else{
                // Without a logo the same 50 entries give 250.
                HPRTPrinterHelper.printAreaSize("100",
                        ""+((headings.size() * 5) +(infos.size() * 5) + (dataTables.size() * 5) + (contents.size() * 5) + (footers.size() * 5)));
            }

            // Headings are centered: x = helpCenterText(...) + 80, y = i * 30, shifted down by
            // logo height + 40 when a logo is wanted.
            for(int i=0; i<headings.size();i++){
                if (printer.isWithLogo()) {
                    if (i == 0) {
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), headings.get(i).length()) + 80), "" + (i * 30 + (logoHeight + 40)), "3", "0", 1, headings.get(i));
                    } else {
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), headings.get(i).length()) + 80), "" + (i * 30 + (logoHeight + 40)), "3", "0", 1, headings.get(i));
                    }
                }else{
                    HPRTPrinterHelper.printText(""+(helpCenterText(helpXCoordinateEnd(printer), headings.get(i).length())+80),""+ i*30,"3","0",1, headings.get(i));
                }
            }

            // Info lines at x 120 start after all headings: y = headings * 30 + i * 30, plus the
            // logo offset.
            for(int i=0; i<infos.size();i++){
                if (printer.isWithLogo()) {
                    if (i == 0) {
                        HPRTPrinterHelper.printText("120", "" + (headings.size() * 30 + (i * 30) + (logoHeight + 40)), "3", "0", 1, infos.get(i));
                    } else {
                        HPRTPrinterHelper.printText("120", "" + (headings.size() * 30 + (i * 30) + (logoHeight + 40)), "3", "0", 1, infos.get(i));
                    }
                }else{
                    HPRTPrinterHelper.printText("120",""+ (headings.size()*30+(i*30)),"3","0",1, infos.get(i));
                }
            }

            // Table and queue lines are centered and start after headings and infos.
            for(int i=0; i<dataTables.size();i++){
                if (printer.isWithLogo()) {
                    if (i == 0) {
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), dataTables.get(i).length()) + 80), "" + ((headings.size() * 30) + (infos.size() * 30) + (i * 30) + (logoHeight + 40)), "3", "0", 1, dataTables.get(i));
                    } else {
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), dataTables.get(i).length()) + 80), "" + ((headings.size() * 30) + (infos.size() * 30) + (i * 30) + (logoHeight + 40)), "3", "0", 1, dataTables.get(i));
                    }
                }else{
                    HPRTPrinterHelper.printText(""+(helpCenterText(helpXCoordinateEnd(printer), dataTables.get(i).length())+80),""+ ((headings.size() * 30)+(infos.size() * 30) + (i*30)),"3","0",1, dataTables.get(i));
                }
            }

            for(int i=0; i<contents.size();i++){
                if (printer.isWithLogo()) {
                    if (i == 0) {
                        HPRTPrinterHelper.printText("120", "" + ((headings.size() * 30) + (infos.size() * 30) +(dataTables.size()*30)+ (i * 30) + (logoHeight + 40)), "3", "0", 1, contents.get(i));
                    } else {
                        HPRTPrinterHelper.printText("120", "" + ((headings.size() * 30) + (infos.size() * 30) +(dataTables.size()*30)+ (i * 30) + (logoHeight + 40)), "3", "0", 1, contents.get(i));
                    }
                }else{
                    HPRTPrinterHelper.printText("120", ""+ ((headings.size() * 30)+(infos.size() * 30) +(dataTables.size()*30) + (i*30)),"3","0",1, contents.get(i));
                }
            }

            // Footers are centered and start after every other list; footer i sits at the sum of
            // all earlier list sizes times 30 plus i * 30.
            for(int i=0; i<footers.size();i++){
                if (printer.isWithLogo()) {
                    if (i == 0) {
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), footers.get(i).length()) + 80), "" + ((headings.size() * 30) + (infos.size() * 30) + (dataTables.size() * 30) + (contents.size() * 30) + (i * 30) + (logoHeight + 40)), "3", "0", 1, footers.get(i));
                    } else {
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), footers.get(i).length()) + 80), "" + ((headings.size() * 30) + (infos.size() * 30) + (dataTables.size() * 30) + (contents.size() * 30) + (i * 30) + (logoHeight + 40)), "3", "0", 1, footers.get(i));
                    }
                }else{
                    HPRTPrinterHelper.printText(""+(helpCenterText(helpXCoordinateEnd(printer), footers.get(i).length())+80),""+ ((headings.size() * 30)+(infos.size() * 30) + (dataTables.size() * 30) + (contents.size() * 30) + (i*30)),"3","0",1, footers.get(i));
                }
            }

            // One Print sends the whole receipt; true is returned only when it completes.
            HPRTPrinterHelper.Print("1", "1");

        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Per copy, picks the kitchen output by printer series and name tags. TD-110D printers print
     * item labels with [LBL], nothing with [LBLGAP], and a kitchen ticket otherwise; the four GAP
     * series print gap labels only with [LBL]; every other series prints nothing. The first
     * failing copy returns false; otherwise true, also when nothing was printed.
     */
    public static boolean printReceiptGroup(Context context, int index, Store store, User cashier, Printer printer, SalesOrder sales, boolean isReprint) {
        for (int i=0; i< printer.getPrintCopies(); i++) {
            if (printer.getSeriesName().equals("TD-110D")) {
                if (printer.getName().contains("[LBL]")) {
                    // Through the public overload this lands as isPrintQR = isReprint and
                    // setBatchPrints = false, so TD-110D labels use the single-area layout.
                    if (!printLabelGroupData(context, index, store, printer, sales, isReprint, false)) {
                        return false;
                    }
                } else if (!printer.getName().contains("[LBLGAP]")) {
                    // cashier becomes the servedBy user read by [KBS] printers, and isReprint
                    // becomes the reprint flag that adds " (R)" to the title.
                    if (!printReceiptGroupData(context, index, store, cashier, printer, sales, isReprint)) {
                        return false;
                    }
                }
            }else if (printer.getSeriesName().equals("GAP80x30") ) {
                if (printer.getName().contains("[LBL]")) {
                    // The trailing true lands in isBatchPrint after passing through the private
                    // seven-argument overload, so GAP labels always print one page per Print.
                    if (!printGapLabelGroupData(context, index, store, printer, sales, isReprint, true)) {
                        return false;
                    }
                }
            }else if (printer.getSeriesName().equals("GAP80x40")){
                if (printer.getName().contains("[LBL]")) {
                    if (!printGapLabelGroupData(context, index, store, printer, sales, isReprint, true)) {
                        return false;
                    }
                }
            } else if (printer.getSeriesName().equals("GAP80x50")) {
                if (printer.getName().contains("[LBL]")) {
                    if (!printGapLabelGroupData(context, index, store, printer, sales, isReprint, true)) {
                        return false;
                    }
                }
            }else if (printer.getSeriesName().equals("GAP80x100")){
                if (printer.getName().contains("[LBL]")) {
                    if (!printGapLabelGroupData(context, index, store, printer, sales, isReprint, true)) {
                        return false;
                    }
                }
            }

        }
        return true;
    }


    /**
     * Prints the refund slip once per copy through printRefundData. From the second copy on
     * isPrint is false, and when lastReceipt is set the second iteration returns, so a
     * last-receipt refund prints only once. Returns the last attempted result, or true with zero
     * copies.
     */
    public static boolean printRefund(Context context, Store store, Printer printer, SalesReturn refObj, boolean lastReceipt, boolean isPrint, boolean isReprint) {
        boolean printResult = true;
        for(int i=0; i<printer.getPrintCopies(); i++){
            if (i>0) {
                isPrint = false;
            }
            // Copies after the first print only when lastReceipt is false.
            if (i==0 || !lastReceipt) {
                printResult = printRefundData(context, store, printer, refObj, lastReceipt, isPrint, isReprint);
            } else {
                return printResult;
            }
        }
        return printResult;
    }

    /**
     * Refund slip in five stacked lists: centered header, summary at x 120, centered promo, items
     * and totals at x 120, and centered eftpos. The promo and eftpos lists stay empty in this
     * method, adding no lines and no height. Returns false when the port is closed, the status is
     * nonzero or anything throws.
     */
    public static boolean printRefundData(Context context, Store store, Printer printer, SalesReturn refObj, boolean lastReceipt, boolean isPrint, boolean isReprint) {
        boolean printResult = true;
        if (!HPRTPrinterHelper.IsOpened()) {
            return false;
        }
        if (HPRTPrinterHelper.getPrinterStatus() != 0) {
            return false;
        }
        try {
            // CLS clears the image buffer before the refund slip is composed.
            HPRTPrinterHelper.CLS();
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, so this is 1 February 1970.
            calendar.set(1970, 1, 1);
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            // Locale-aware formatter used for every quantity and amount on the slip.
            NumberFormat decimalFormat = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat format2 = new SimpleDateFormat("dd MMM yyyy");

            String emptyLine = "";
            // One dash per printer column; used as a plain line and, with a newline, as a
            // separator.
            for (int i = 0; i < printer.getNumberCols(); i++) {
                emptyLine += "-";
            }

            // PRINT HEADER
            ArrayList<String> headerInfo = new ArrayList<>();
            headerInfo.add("\n");

            int posPrinted = 0;
            Bitmap logoBitmap;
            // displayLogo decides both the logo drawing and the y offset of every text line;
            // posPrinted stays 0 when the bitmap is missing, leaving only the 40 offset and the
            // extra 5 of height.
            boolean displayLogo = printer.isWithLogo();
            if (displayLogo) {
                int height = 0;
                logoBitmap = Helper.getLogoBitmap(context, store.getId());
                if (logoBitmap != null) {
                    height = logoBitmap.getHeight();
                }
                posPrinted = height;

                try {

                    if (logoBitmap != null) {
                        // Area sized from the bitmap's width and height divided by 8 before the
                        // image is placed at the origin.
                        String width = logoBitmap.getWidth() / 8 + "";
                        String heightS = logoBitmap.getHeight() / 8 + "";
                        HPRTPrinterHelper.printAreaSize(width, heightS);
                        HPRTPrinterHelper.printImage("0", "0", logoBitmap, true, false, 0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Voided refunds get the voided title and a blank line; Bold(0) follows
            // unconditionally.
            if (refObj.getStatus().equals("X")) {
                HPRTPrinterHelper.Bold(1);
                headerInfo.add(context.getString(R.string.voided));
                headerInfo.add("\n");
            }
            HPRTPrinterHelper.Bold(0);
            // A last receipt gets the not-a-receipt title unless the store titles checks normally;
            // otherwise the reprint marker (when isReprint), the refund title and the store header
            // lines.
            if (lastReceipt && !store.isReceiptCheckTitleNormal()) {
                headerInfo.add(context.getString(R.string.not_receipt));
            } else {
                if (isReprint) {
                    headerInfo.add(context.getString(R.string.reprint__));
                    headerInfo.add("\n");
                }
                headerInfo.add(context.getString(R.string.refund__));
                headerInfo.add("\n");
                // A null receipt header throws here and the slip is not printed.
                for (String headerRow: store.getReceiptHeader().split("\n")) {
                    headerInfo.add(headerRow);
                }
            }
            headerInfo.add("\n");

            // PRINT SUMMARY
            ArrayList<String> summaryInfo = new ArrayList<>();
            summaryInfo.add("\n");
            // Captions for order time and served by, padded to the header column widths.
            summaryInfo.add(
                    Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()) +
                            Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()) + "\n");
            // Return time and cashier name share one row under those captions.
            summaryInfo.add(Helper.paddingRight(format.format(refObj.getReturnTime()), printer.getReceiptHeaderLeftCols()) +
                    Helper.paddingLeft(refObj.getCashierName(), printer.getReceiptHeaderRightCols()) + "\n");
            summaryInfo.add("\n");
            // A customer line appears only for a non-empty customer name.
            if (refObj.getCustomerName() != null && refObj.getCustomerName().length() > 0) {
                summaryInfo.add(String.format("%s : %s", context.getString(R.string.customer), refObj.getCustomerName()));
            }
            StringBuilder builder = new StringBuilder();
            // "#number" unless empty or hidden by the store; otherwise a blank of the left
            // column's width.
            if (refObj.getOrderNo() != null && refObj.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                builder.append(Helper.paddingRight(String.format("#%s", refObj.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                builder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }
            summaryInfo.add(builder.toString());
            summaryInfo.add(emptyLine);
            // PANDA printers skip the item/amount caption and its separator, as on sales receipts.
            if (printer.getBrandId() != PrinterBrandOptions.PANDA.getValue()) {
                summaryInfo.add(
                        Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()) +
                                Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
                summaryInfo.add(emptyLine + "\n");
            }

            // PRINT PROMOTION
            ArrayList<String> promoInfo = new ArrayList<>();

            // PRINT ITEMS
            ArrayList<String> itemsInfo = new ArrayList<>();
            for (SalesReturnItem item: refObj.getReturnItems()) {
                Double qty = item.getQty();
                // Compact refund rows follow the receipt rules: quantity, name with variant cut to
                // one character below the item column, amount.
                if (store.isReceiptCompact()) {
                    String itemName = item.getItemName();
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                        itemName = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                    }
                    // Example: a 30-character name with 24 item columns keeps its first 23
                    // characters.
                    if (itemName.length() > printer.getReceiptCompactItemCols()) {
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                    }
                    itemsInfo.add(
                            Helper.paddingLeft(String.format("%s ", decimalFormat.format(item.getQty())), printer.getReceiptCompactQtyCols()) +
                                    Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()) +
                                    Helper.paddingLeft(decimalFormat.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                } else {
                    // Expanded rows: name (variant on a second line inside one entry), serial
                    // number, notes and a price × quantity ... amount row.
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                        itemsInfo.add(String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                    } else {
                        itemsInfo.add(item.getItemName());
                    }
                    if (item.getSerialNo()!=null && item.getSerialNo().length() > 0) {
                        itemsInfo.add(String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                    }
                    // Item notes are skipped in resto mode unless the store prints item notes.
                    if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                        if (item.getNotes() != null && item.getNotes().length() > 0) {
                            itemsInfo.add(item.getNotes());
                        }
                    }
                    itemsInfo.add(
                            Helper.paddingLeft(String.format("%s ", decimalFormat.format(item.getPrice())), printer.getReceiptItemPriceCols()) +
                            Helper.paddingRight(String.format("x%s", decimalFormat.format(item.getQty())), printer.getReceiptItemQtyCols()) +
                                    Helper.paddingLeft(decimalFormat.format(item.getAmount()), printer.getReceiptItemAmountCols()));
                }

                // BUAT EXTRA
                if (item.getReturnItemAddOns() != null && item.getReturnItemAddOns().size() > 0) {
                    for (SalesReturnItemAddOn extra: item.getReturnItemAddOns()) {
                        // Add-on quantity is the item quantity times the add-on's extra quantity,
                        // e.g. 2 items with 3 extra each give "x6".
                        Double extraTotalQty = item.getQty() * extra.getExtraQty(extra);
                            itemsInfo.add(
                                    Helper.paddingLeft(String.format("+%s ", decimalFormat.format(extra.getPrice())), printer.getReceiptItemPriceCols()) +
                                            Helper.paddingRight(String.format("x%s %s", decimalFormat.format(extraTotalQty), extra.getName()), printer.getReceiptItemQtyAmountCols()));
                    }
                }

                // Item discount with a minus sign; the percentage printed here comes from the
                // discount rate, followed by a blank line.
                if (item.getDiscountAmount() > 0) {
                    String discountName = Helper.getOrderItemDiscountName(item);
                    if (item.getDiscountRate() > 0) {
                        itemsInfo.add(String.format("%s -%s (%s%%)", discountName, decimalFormat.format(item.getDiscountAmount()), decimalFormat.format(item.getDiscountRate())));
                    } else {
                        itemsInfo.add(String.format("%s -%s", discountName, decimalFormat.format(item.getDiscountAmount())));
                    }
                    itemsInfo.add("\n");
                }
            }

            // PRINT TOTAL
            itemsInfo.add(emptyLine + "\n");
            // Subtotal of the returned items, then a blank line.
            itemsInfo.add(
                    Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()) +
                    Helper.paddingLeft(decimalFormat.format(refObj.getSubtotalAmount()), printer.getReceiptSummaryAmountCols()));
            itemsInfo.add("\n");


            // An additional charge line with its description and currency symbol appears only for
            // a positive amount.
            if (refObj.getAdditionalAmount() > 0) {
                String charge = Helper.paddingRight(refObj.getAdditionalDescription(), printer.getReceiptSummaryLabelCols());
                String chargeAmount = Helper.paddingLeft(String.format("%s %s", refObj.getCurrencySymbol(), decimalFormat.format(refObj.getAdditionalAmount())), printer.getReceiptSummaryAmountCols());
                itemsInfo.add(charge + chargeAmount);
            }

            // Grand total of the refund with the currency symbol.
            itemsInfo.add(
                    Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()) +
                    Helper.paddingLeft(String.format("%s %s", refObj.getCurrencySymbol(), decimalFormat.format(refObj.getTotalAmount())), printer.getReceiptSummaryAmountCols()));

            ArrayList<String> eftposInfo = new ArrayList<>();

            // Area height: 5 per line across all five lists, plus posPrinted / 8 and 5 with a
            // logo. Example: 8 header, 8 summary and 14 item lines with a 160-pixel logo give 150
            // + 20 + 5 = 175.
            if (displayLogo) {
                HPRTPrinterHelper.printAreaSize("100",  String.valueOf(headerInfo.size() * 5 + summaryInfo.size() * 5 + promoInfo.size() * 5 + itemsInfo.size() * 5 + eftposInfo.size() * 5 + (posPrinted/8)+5));
            } else {
                HPRTPrinterHelper.printAreaSize("100",  String.valueOf(headerInfo.size() * 5 + summaryInfo.size() * 5 + promoInfo.size() * 5 + itemsInfo.size() * 5 + eftposInfo.size() * 5));
            }

            // HEADER
            for (int i=0; i<headerInfo.size(); i++) {
                if (displayLogo) {
                    if (i == 0) {
                        // Header lines are centered, starting 40 below the logo.
                        HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), headerInfo.get(i).length()) + 80), String.valueOf((i * 30) + (posPrinted) + 40), "3", "0", 1, headerInfo.get(i));
                    } else {
                        HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), headerInfo.get(i).length()) + 80), String.valueOf((i * 30) + (posPrinted) + 40), "3", "0", 1, headerInfo.get(i));
                    }
                } else {
                    // Without a logo the header starts at y 0.
                    HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), headerInfo.get(i).length()) + 80), String.valueOf(i * 30), "3", "0", 1, headerInfo.get(i));
                }
            }

            // SUMMARY
            for (int i=0; i<summaryInfo.size(); i++) {
                if (displayLogo) {
                    if (i == 0) {
                        // Summary lines at x 120 follow the header: y = header lines * 30 + i *
                        // 30, plus the logo offset.
                        HPRTPrinterHelper.printText("120", String.valueOf((headerInfo.size() * 30) + (i * 30) +  (posPrinted) + 40), "3", "0", 1, summaryInfo.get(i));
                    } else {
                        HPRTPrinterHelper.printText("120", String.valueOf((headerInfo.size() * 30) + (i * 30) +  (posPrinted) + 40), "3", "0", 1, summaryInfo.get(i));
                    }
                } else {
                    HPRTPrinterHelper.printText("120", String.valueOf((headerInfo.size() * 30) + (i * 30)), "3", "0", 1, summaryInfo.get(i));
                }
            }

            // PROMO
            for (int i=0; i<promoInfo.size(); i++) {
                if (displayLogo) {
                    if (i == 0) {
                        // Promo lines would be centered after header and summary; the list is
                        // empty here.
                        HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), promoInfo.get(i).length()) + 80), String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (i * 30) +  (posPrinted) + 40), "3", "0", 1, promoInfo.get(i));
                    } else {
                        HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), promoInfo.get(i).length()) + 80), String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (i * 30) + (posPrinted) + 40), "3", "0", 1, promoInfo.get(i));
                    }
                } else {
                    HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), promoInfo.get(i).length()) + 80), String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (i * 30)), "3", "0", 1, promoInfo.get(i));
                }
            }

            // ITEMS
            for (int i=0; i<itemsInfo.size(); i++) {
                if (displayLogo) {
                    if (i == 0) {
                        // Item and total lines at x 120 follow header, summary and promo lines.
                        HPRTPrinterHelper.printText("120", String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (promoInfo.size() * 30) + (i * 30) + (posPrinted) + 40), "3", "0", 1, itemsInfo.get(i));
                    } else {
                        HPRTPrinterHelper.printText("120", String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (promoInfo.size() * 30) + (i * 30) + (posPrinted) + 40), "3", "0", 1, itemsInfo.get(i));
                    }
                } else {
                    HPRTPrinterHelper.printText("120", String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (promoInfo.size() * 30) + (i * 30)), "3", "0", 1, itemsInfo.get(i));
                }
            }

            // EFTPOS
            for (int i=0; i<eftposInfo.size(); i++) {
                if (displayLogo) {
                    if (i == 0) {
                        // Eftpos lines would be centered after all other lists; the list is empty
                        // here.
                        HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), eftposInfo.get(i).length()) + 80), String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (promoInfo.size() * 30) + (itemsInfo.size() * 30) + (i * 30) + (posPrinted) + 40), "3", "0", 1, eftposInfo.get(i));
                    } else {
                        HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), eftposInfo.get(i).length()) + 80), String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (promoInfo.size() * 30) + (itemsInfo.size() * 30) + (i * 30) + (posPrinted) + 40), "3", "0", 1, eftposInfo.get(i));
                    }
                } else {
                    HPRTPrinterHelper.printText(String.valueOf(helpCenterText(helpXCoordinateEnd(printer), eftposInfo.get(i).length()) + 80), String.valueOf((headerInfo.size() * 30) + (summaryInfo.size() * 30) + (promoInfo.size() * 30) + (itemsInfo.size() * 30) + (i * 30)), "3", "0", 1, eftposInfo.get(i));
                }
            }

            // A single Print sends the slip; printResult turns false only through the catch.
            HPRTPrinterHelper.Print("1", "1");
        } catch (Exception ex) {
            ex.printStackTrace();
            printResult = false;
        }
        return printResult;
    }

    /**
     * Maps the seven-argument call onto the full method: offer and reprint false, isPrint to
     * prosesDapur, isReprint to isNotaLabel, and isBatchPrint fixed to true.
     */
    private static boolean printGapLabelGroupData(Context context, int index, Store store, Printer printer, SalesOrder sales, boolean isPrint, boolean isReprint) {
        return printGapLabelGroupData(context, index, store, printer, sales, false, false, isPrint,  isReprint,true);
    }

    /**
     * Sets the store-info and total flags to false, passes isPrint as isPrintQR and isReprint as
     * setBatchPrints.
     */
    public static boolean printLabelGroupData(Context context, int index, Store store, Printer printer, SalesOrder sales, boolean isPrint, boolean isReprint) {
        return printLabelGroupData(context, index, store, printer, sales, false, false, isPrint,  isReprint);
    }


    /**
     * Prints one label per item unit of the order's items that belong to the printer's product groups.
     * @return true if the labels were sent to the printer
     */
    private static boolean printLabelGroupData(Context context, int companyId, Store settings, Printer printer, SalesOrder salesOrder, boolean isPrintStoreInfo, boolean isPrintTotal, boolean isPrintQR, boolean setBatchPrints) {

        if(!HPRTPrinterHelper.IsOpened()) {
            return false;
        }

        int printerStatus = HPRTPrinterHelper.getPrinterStatus();
        // A nonzero status aborts before any label is composed.
        if(printerStatus != 0) {
            return false;
        }

        boolean result = false;
        try {
            // CLS clears the image buffer before the labels are composed.
            HPRTPrinterHelper.CLS();
            Calendar cal = Calendar.getInstance();
            cal.set(1970, 1, 1);
            NumberFormat df1 = NumberFormat.getNumberInstance();
            NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());


            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM yyyy");

            String stringDashedLine = "";
            for(int j=0;j<printer.getNumberCols();j++){
                stringDashedLine += "-";
            }

            // printData2 collects the lines of every label in order; at the end it is placed in
            // one area or split into 25-line pages.
            ArrayList<String> printData2 = new ArrayList<>();

            // totalItem is the quantity of all printable items, the denominator of the n/total
            // counter on each label.
            double totalItem = 0;

            for (SalesOrderItem detail : salesOrder.getActiveOrderItemList()) {

                // Combo items always print; other items print when their product group is in the
                // printer's group list, or when the printer has no groups. Example: groups {1, 4}:
                // an item in group 4 prints, one in group 2 is skipped.
                boolean isPrintThis = false;
                // check only if this not a combo
                if (detail.getProductComboId() > 0) {
                    // this is a combo
                    isPrintThis = true;
                } else {
                    // check group
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup group : printer.getValidProductGroups()) {
                            if (detail.getProductGroupId() == group.getId()) {
                                isPrintThis = true;
                                break;
                            }
                        }
                    } else {
                        isPrintThis = true;
                    }
                }

                if(!isPrintThis) continue;

                // Only printable items count toward the total, so the counter matches the labels
                // actually produced.
                totalItem += detail.getQty();
            }

            // currentItem counts labels produced so far and is the numerator of n/total.
            double currentItem = 0;
            // now collect the lines of all labels
            for (SalesOrderItem detail : salesOrder.getActiveOrderItemList()) {

                // Same printability test as the first pass, so both passes agree on which items
                // produce labels.
                boolean isPrintThis = false;
                // check only if this not a combo
                if (detail.getProductComboId() > 0) {
                    // this is a combo
                    isPrintThis = true;
                } else {
                    // check group
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup group : printer.getValidProductGroups()) {
                            if (detail.getProductGroupId() == group.getId()) {
                                isPrintThis = true;
                                break;
                            }
                        }
                    } else {
                        isPrintThis = true;
                    }
                }

                if(!isPrintThis) continue;

                // One label per unit: i runs while below the quantity, so 3 gives three labels and
                // 1.5 gives two.
                for (int i = 0; i < detail.getQty(); i++) {
                    currentItem++;

                    HPRTPrinterHelper.Bold(1);
                    StringBuilder builder = new StringBuilder();
                    // Label head: queue number on the left and n/total on the right, e.g. the
                    // second of five labels reads "2/5".
                    if (printer.getName().contains("[Q*]")) {
                        builder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMasking(settings, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        builder.append(Helper.paddingLeft(String.format("%s/%s", nf.format(currentItem), nf.format(totalItem)), printer.getReceiptHeaderRightCols()));
                    } else if (printer.getName().contains("[Q2D]")) {
                        builder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMaskingAndReset(settings, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        builder.append(Helper.paddingLeft(String.format("%s/%s", nf.format(currentItem), nf.format(totalItem)), printer.getReceiptHeaderRightCols()));
                    }else {
                        builder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNo(settings, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        builder.append(Helper.paddingLeft(String.format("%s/%s", nf.format(currentItem), nf.format(totalItem)), printer.getReceiptHeaderRightCols()));
                    }
                    builder.append("\n");

                    // Batch labels begin with a blank line; non-batch labels end with two blank
                    // lines instead, which space labels apart in the single area.
                    if(setBatchPrints) {
                        printData2.add("\n");
                    }

                    printData2.add(builder.toString());
                    // print customer
                    if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                        printData2.add(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                    }

                    // Item name with the variant in brackets when one exists, e.g. "Tea (Iced)".
                    if (detail.getItemVariantName() != null && detail.getItemVariantName().length() > 0) {
                        printData2.add(String.format("%s (%s)", detail.getItemName(), detail.getItemVariantName()));
                    } else {
                        printData2.add(detail.getItemName());
                    }
                    HPRTPrinterHelper.Bold(0);

                    // Combo children with their quantity multiplied by the item quantity, e.g. 2
                    // combos holding 1 child print "2x".
                    if (detail.getOrderItemProducts() != null && detail.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct product : detail.getOrderItemProducts()) {
                            if (product.getItemVariantName() != null && product.getItemVariantName().length() > 0) {
                                printData2.add(String.format("%sx %s (%s)", nf.format(detail.getQty() * product.getQty()), product.getItemName(), product.getItemVariantName()));
                            } else {
                                printData2.add(String.format("%sx %s", nf.format(detail.getQty() * product.getQty()), product.getItemName()));
                            }
                        }
                    }

                    if (detail.getOrderItemAddOns() != null && detail.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn addon : detail.getOrderItemAddOns()) {
                            double qty = addon.getExtraQty(addon) * detail.getQty();
                            String str = String.format("* %s", addon.getName());
                            // [AXQ] printers add the add-on quantity (extra quantity × item
                            // quantity), e.g. "* 2x Cheese"; others print only "* Cheese".
                            if (printer.getName().contains("[AXQ]")) {
                                str = String.format("* %sx %s", nf.format(qty), addon.getName());
                            }

                            printData2.add(str);
                        }
                    }

                    if (detail.getFNotes() != null && detail.getFNotes().length() > 0) {
                        // [UPN] upper-cases the notes; either way they print in brackets.
                        if (printer.getName().contains("[UPN]")) {
                            printData2.add(String.format("(%s)", detail.getFNotes().toUpperCase()));
                        } else {
                            printData2.add(String.format("(%s)", detail.getFNotes()));
                        }
                    }

                    // Each label ends with the current time in dd MMM yyyy HH:mm.
                    printData2.add(sdf.format(new Date()));

                    if(!setBatchPrints) {
                        printData2.add("\n");
                        printData2.add("\n");
                    }
                }

            }

            // Non-batch: all lines in one area of height 4 per line at x 120, e.g. 12 lines give
            // 48.
            if(!setBatchPrints) {
                HPRTPrinterHelper.printAreaSize("100", "" + printData2.size() * 4);
                int row = 0;
                for (int k = 0; k < printData2.size(); k++) {
                    HPRTPrinterHelper.printText("120", "" + row, "3", "0", 1, printData2.get(k));

                    row += 30;
                }
                HPRTPrinterHelper.Print("1", "1");
            } else if (printData2.size() > 25) {
                // split long batches into pages of 25 lines
                AtomicInteger atomicInteger = new AtomicInteger();
                // Batch with more than 25 lines: lines are dealt into pages of 25, a new page
                // starting at each multiple of 25. Example: 60 lines give pages of 25, 25 and 10;
                // pages after the first get a blank line first, so they hold 26 and 11 lines.
                ArrayList<ArrayList<String>> lineCollection = new ArrayList<>();
                for (String element : printData2) {
                    int index = atomicInteger.getAndIncrement();
                    // Every 25th line opens a page; the others go into the last page.
                    if (index % 25 == 0) {
                        lineCollection.add(new ArrayList<String>());
                    }
                    lineCollection.get(lineCollection.size() - 1).add(element);
                }

                for (int page = 0; page < lineCollection.size(); page++) {
                    ArrayList<String> pageData = new ArrayList<>();
                    pageData.clear();
                    // Only pages after the first get the extra leading blank line.
                    if (page != 0) {
                        pageData.add("\n");
                    }

                    pageData.addAll(lineCollection.get(page));

                    // Each page is cleared, sized 4 per line and printed on its own, with text at
                    // x 110.
                    HPRTPrinterHelper.CLS();
                    HPRTPrinterHelper.printAreaSize("100", "" + pageData.size() * 4);
                    int row = 0;
                    for (int k = 0; k < pageData.size(); k++) {
                        HPRTPrinterHelper.printText("110", "" + row, "3", "0", 1, pageData.get(k));

                        row += 30;
                    }

                    HPRTPrinterHelper.Print("1", "1");
                }
            } else {
                // Batch with 25 lines or fewer: one area at x 110 and one Print.
                HPRTPrinterHelper.printAreaSize("100", "" + printData2.size() * 4);
                int row = 0;
                for (int k = 0; k < printData2.size(); k++) {
                    HPRTPrinterHelper.printText("110", "" + row, "3", "0", 1, printData2.get(k));

                    row += 30;
                }
                HPRTPrinterHelper.Print("1", "1");
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Builds the same per-unit labels as printLabelGroupData but keeps two views. printLines holds
     * every label's lines, and listPageLines holds them cut into label-sized pages for the
     * printer's GAP series. The batch path prints listPageLines one page per Print; the other path
     * cuts printLines again by series. Returns false when the port is closed, the status is
     * nonzero or anything throws.
     */
    private static boolean printGapLabelGroupData(Context context, int windowSize, Store store, Printer printer, SalesOrder salesOrder, boolean offer, boolean reprint, boolean prosesDapur, boolean isNotaLabel, boolean isBatchPrint) {
        if (!HPRTPrinterHelper.IsOpened()) return false;
        int status = HPRTPrinterHelper.getPrinterStatus();
        if (status != 0) return false;

        boolean printSuccess;
        try {
            // CLS clears the image buffer before the labels are composed.
            HPRTPrinterHelper.CLS();
            Calendar cal = Calendar.getInstance();
            cal.set(1970, 1, 1);
            NumberFormat.getNumberInstance();
            // Locale-aware formatter for the counter and quantities on the labels.
            NumberFormat df = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat sdfTime = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");

            String line = "";
            for (int x = 0; x < printer.getNumberCols(); x++) {
                line += "-";
            }

            ArrayList<String> printLines = new ArrayList<>();
            ArrayList<ArrayList<String>> listPageLines = new ArrayList<>();

            // totalQty counts printable units; combos always count and other items count by
            // product group, as in printLabelGroupData.
            double totalQty = 0.0;
            for (SalesOrderItem temp : salesOrder.getActiveOrderItemList()) {
                // isGroup starts true, so combo items (combo id above 0) skip the group test
                // entirely.
                boolean isGroup = true;
                if (temp.getProductComboId() <= 0) {
                    // A printer with no groups accepts every item.
                    if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0) {
                        isGroup = true;
                    } else {
                        isGroup = false;
                        for (ProductGroup x : printer.getValidProductGroups()) {
                            if (temp.getProductGroupId() == x.getId()) {
                                isGroup = true;
                                break;
                            }
                        }
                    }
                }

                if (isGroup) {
                    totalQty += temp.getQty();
                }
            }

            // totalItems starts at 1 and grows after each label, so it is the number of the label
            // being built.
            int totalItems = 1;
            for (SalesOrderItem temp : salesOrder.getActiveOrderItemList()) {
                boolean isGroup = true;
                if (temp.getProductComboId() <= 0) {
                    if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0) {
                        isGroup = true;
                    } else {
                        isGroup = false;
                        for (ProductGroup x : printer.getValidProductGroups()) {
                            if (temp.getProductGroupId() == x.getId()) {
                                isGroup = true;
                                break;
                            }
                        }
                    }
                }

                if (isGroup) {
                    // One label per unit: 1.5 still gives two labels because i runs while below
                    // the quantity.
                    for (int i = 0; i < temp.getQty(); i++) {
                        HPRTPrinterHelper.Bold(1);
                        // eachPageLines holds only this unit's label; printLines collects the same
                        // lines for all labels.
                        ArrayList<String> eachPageLines = new ArrayList<>();
                        StringBuilder buffer = new StringBuilder();
                        // Queue number on the left and "n/total" on the right, e.g. "3/4" on the
                        // third of four labels.
                        if (printer.getName().contains("[Q*]")) {
                            buffer.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMasking(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                            buffer.append(Helper.paddingLeft(String.format("%s/%s", df.format(totalItems), df.format(totalQty)), printer.getReceiptHeaderRightCols()));
                        } else if (printer.getName().contains("[Q2D]")) {
                            buffer.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                            buffer.append(Helper.paddingLeft(String.format("%s/%s", df.format(totalItems), df.format(totalQty)), printer.getReceiptHeaderRightCols()));
                        } else {
                            buffer.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNo(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                            buffer.append(Helper.paddingLeft(String.format("%s/%s", df.format(totalItems), df.format(totalQty)), printer.getReceiptHeaderRightCols()));
                        }

                        buffer.append("\n");
                        printLines.add(buffer.toString());
                        eachPageLines.add(buffer.toString());
                        // A customer line appears only for a non-empty customer name.
                        if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                            printLines.add(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                            eachPageLines.add(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                        }

                        if (temp.getItemVariantName() != null && temp.getItemVariantName().length() > 0) {
                            printLines.add(String.format("%s (%s)", temp.getItemName(), temp.getItemVariantName()));
                            eachPageLines.add(String.format("%s (%s)", temp.getItemName(), temp.getItemVariantName()));
                        } else {
                            printLines.add(temp.getItemName());
                            eachPageLines.add(temp.getItemName());
                        }
                        HPRTPrinterHelper.Bold(0);

                        // Combo children with quantity = item quantity × child quantity.
                        if (temp.getOrderItemProducts() != null && temp.getOrderItemProducts().size() > 0) {
                            for (SalesOrderItemProduct itemComboProduct : temp.getOrderItemProducts()) {
                                if (itemComboProduct.getItemVariantName() != null && itemComboProduct.getItemVariantName().length() > 0) {
                                    printLines.add(String.format("%sx %s (%s)", df.format(temp.getQty() * itemComboProduct.getQty()), itemComboProduct.getItemName(), itemComboProduct.getItemVariantName()));
                                    eachPageLines.add(String.format("%sx %s (%s)", df.format(temp.getQty() * itemComboProduct.getQty()), itemComboProduct.getItemName(), itemComboProduct.getItemVariantName()));
                                } else {
                                    printLines.add(String.format("%sx %s", df.format(temp.getQty() * itemComboProduct.getQty()), itemComboProduct.getItemName()));
                                    eachPageLines.add(String.format("%sx %s", df.format(temp.getQty() * itemComboProduct.getQty()), itemComboProduct.getItemName()));
                                }
                            }
                        }
                        if (temp.getOrderItemAddOns() != null && temp.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn itemAddOn : temp.getOrderItemAddOns()) {
                                double addonQty = itemAddOn.getExtraQty(itemAddOn) * temp.getQty();
                                String addonStr = String.format("* %s", itemAddOn.getName());
                                // [AXQ] adds the add-on quantity, e.g. "* 2x Cheese"; otherwise "*
                                // Cheese".
                                if (printer.getName().contains("[AXQ]")) {
                                    addonStr = String.format("* %sx %s", df.format(addonQty), itemAddOn.getName());
                                }
                                printLines.add(addonStr);
                                eachPageLines.add(addonStr);
                            }
                        }
                        if ((temp.getFNotes() != null && temp.getFNotes().length() > 0)) {
                            // [UPN] upper-cases the notes, printed in brackets either way.
                            if (printer.getName().contains("[UPN]")) {
                                printLines.add(String.format("(%s)", temp.getFNotes().toUpperCase()));
                                eachPageLines.add(String.format("(%s)", temp.getFNotes().toUpperCase()));
                            } else {
                                printLines.add(String.format("(%s)", temp.getFNotes()));
                                eachPageLines.add(String.format("(%s)", temp.getFNotes()));
                            }
                        }

                        // The same timestamp text closes the label in both views.
                        printLines.add(sdfTime.format(new Date()));
                        eachPageLines.add(sdfTime.format(new Date()));
                        totalItems++;

                        int size = eachPageLines.size();

                        // Each label size holds a fixed number of lines; longer labels are split into pages
                        if (printer.getSeriesName().equals("GAP80x30")) {
                            if (size > 6) {
                                AtomicInteger counter = new AtomicInteger();
                                for (final String x : eachPageLines) {
                                    if (counter.getAndIncrement() % 6 == 0) {
                                        listPageLines.add(new ArrayList<>());
                                    }
                                    listPageLines.get(listPageLines.size() - 1).add(x);
                                }
                            } else {
                                ArrayList<String> innerForBarcode = new ArrayList<>();
                                innerForBarcode.add("\n");
                                innerForBarcode.addAll(eachPageLines);
                                listPageLines.add(innerForBarcode);
                            }
                        } else if (printer.getSeriesName().equals("GAP80x40")) {
                            // GAP80x40: a new page every 8 lines when the label is longer than 8.
                            if (size > 8) {
                                AtomicInteger counter = new AtomicInteger();
                                for (final String x : eachPageLines) {
                                    if (counter.getAndIncrement() % 8 == 0) {
                                        listPageLines.add(new ArrayList<>());
                                    }
                                    listPageLines.get(listPageLines.size() - 1).add(x);
                                }
                            } else {
                                ArrayList<String> innerForBarcode = new ArrayList<>();
                                innerForBarcode.add("\n");
                                innerForBarcode.addAll(eachPageLines);
                                listPageLines.add(innerForBarcode);
                            }
                        } else if (printer.getSeriesName().equals("GAP80x50")) {
                            // GAP80x50: a new page every 12 lines when the label is longer than
                            // 12.
                            if (size > 12) {
                                AtomicInteger counter = new AtomicInteger();
                                for (final String x : eachPageLines) {
                                    if (counter.getAndIncrement() % 12 == 0) {
                                        listPageLines.add(new ArrayList<>());
                                    }
                                    listPageLines.get(listPageLines.size() - 1).add(x);
                                }
                            } else {
                                ArrayList<String> innerForBarcode = new ArrayList<>();
                                innerForBarcode.add("\n");
                                innerForBarcode.addAll(eachPageLines);
                                listPageLines.add(innerForBarcode);
                            }
                        } else if (printer.getSeriesName().equals("GAP80x100")) {
                            // GAP80x100: a new page every 24 lines when the label is longer than
                            // 24.
                            if (size > 24) {
                                AtomicInteger counter = new AtomicInteger();
                                for (final String x : eachPageLines) {
                                    if (counter.getAndIncrement() % 24 == 0) {
                                        listPageLines.add(new ArrayList<>());
                                    }
                                    listPageLines.get(listPageLines.size() - 1).add(x);
                                }
                            } else {
                                ArrayList<String> innerForBarcode = new ArrayList<>();
                                innerForBarcode.add("\n");
                                innerForBarcode.addAll(eachPageLines);
                                listPageLines.add(innerForBarcode);
                            }
                        }
                    }
                }
            }

            // Batch: each page is printed alone with a leading blank line, area 4 per line and
            // text at x 110; e.g. a 7-line page becomes 8 lines and height 32.
            if (isBatchPrint) {
                for (int i = 0; i < listPageLines.size(); i++) {
                    ArrayList<String> printLines2 = new ArrayList<>();
                    printLines2.clear();

                    if (i == 0) {
                        printLines2.add("\n");
                    } else {
                        printLines2.add("\n");
                    }

                    printLines2.addAll(listPageLines.get(i));

                    HPRTPrinterHelper.CLS();
                    HPRTPrinterHelper.printAreaSize("100", "" + (printLines2.size() * 4));
                    for (int j = 0; j < printLines2.size(); j++) {
                        // Lines step 30 from y 0 on every page.
                        HPRTPrinterHelper.printText("110", "" + (j * 30), "3", "0", 1, printLines2.get(j));
                    }

                    HPRTPrinterHelper.Print("1", "1");
                }
            } else {
                // Non-batch: the lines of all labels are cut again by series, with 6 lines per
                // page for GAP80x30, 9 for GAP80x40 and 12 for GAP80x50; a list within the limit
                // prints as one area with a leading blank line.
                int size = printLines.size();

                if (printer.getSeriesName().equals("GAP80x30")) {
                    if (size > 6) {
                        AtomicInteger counter = new AtomicInteger();
                        ArrayList<ArrayList<String>> ALpages = new ArrayList<>();
                        for (final String x : printLines) {
                            // New page at every 6th line; e.g. 14 lines give pages of 6, 6 and 2,
                            // each preceded by a blank line.
                            if (counter.getAndIncrement() % 6 == 0) {
                                ALpages.add(new ArrayList<>());
                            }
                            ALpages.get(ALpages.size() - 1).add(x);
                        }

                        for (int i = 0; i < ALpages.size(); i++) {
                            ArrayList<String> printLines2 = new ArrayList<>();
                            printLines2.clear();

                            if (i == 0) {
                                printLines2.add("\n");
                            } else {
                                printLines2.add("\n");
                            }

                            printLines2.addAll(ALpages.get(i));

                            HPRTPrinterHelper.CLS();
                            HPRTPrinterHelper.printAreaSize("100", "" + (printLines2.size() * 4));
                            for (int j = 0; j < printLines2.size(); j++) {
                                HPRTPrinterHelper.printText("110", "" + (j * 30), "3", "0", 1, printLines2.get(j));
                            }

                            HPRTPrinterHelper.Print("1", "1");
                        }
                    } else {
                        // Within 6 lines: one area of (lines + 1) × 4 at x 110.
                        ArrayList<String> printLines2 = new ArrayList<>();
                        printLines2.add("\n");
                        printLines2.addAll(printLines);
                        HPRTPrinterHelper.printAreaSize("100", "" + (printLines2.size() * 4));
                        for (int i = 0; i < printLines2.size(); i++) {
                            HPRTPrinterHelper.printText("110", "" + (i * 30), "3", "0", 1, printLines2.get(i));
                        }
                        HPRTPrinterHelper.Print("1", "1");
                    }
                } else if (printer.getSeriesName().equals("GAP80x40")) {
                    if (size > 9) {
                        AtomicInteger counter = new AtomicInteger();
                        ArrayList<ArrayList<String>> ALpages = new ArrayList<>();
                        for (final String x : printLines) {
                            // New page at every 9th line for GAP80x40.
                            if (counter.getAndIncrement() % 9 == 0) {
                                ALpages.add(new ArrayList<>());
                            }
                            ALpages.get(ALpages.size() - 1).add(x);
                        }

                        for (int i = 0; i < ALpages.size(); i++) {
                            ArrayList<String> printLines2 = new ArrayList<>();
                            printLines2.clear();

                            if (i == 0) {
                                printLines2.add("\n");
                            } else {
                                printLines2.add("\n");
                            }

                            printLines2.addAll(ALpages.get(i));

                            HPRTPrinterHelper.CLS();
                            HPRTPrinterHelper.printAreaSize("100", "" + (printLines2.size() * 4));
                            for (int j = 0; j < printLines2.size(); j++) {
                                HPRTPrinterHelper.printText("110", "" + (j * 30), "3", "0", 1, printLines2.get(j));
                            }
                            HPRTPrinterHelper.Print("1", "1");
                        }
                    } else {
                        ArrayList<String> printLines2 = new ArrayList<>();
                        printLines2.add("\n");
                        printLines2.addAll(printLines);
                        HPRTPrinterHelper.printAreaSize("100", "" + (printLines2.size() * 4));
                        for (int i = 0; i < printLines2.size(); i++) {
                            HPRTPrinterHelper.printText("110", "" + (i * 30), "3", "0", 1, printLines2.get(i));
                        }
                        HPRTPrinterHelper.Print("1", "1");
                    }
                } else if (printer.getSeriesName().equals("GAP80x50")) {
                    if (size > 12) {
                        AtomicInteger counter = new AtomicInteger();
                        ArrayList<ArrayList<String>> ALpages = new ArrayList<>();
                        for (final String x : printLines) {
                            // New page at every 12th line for GAP80x50.
                            if (counter.getAndIncrement() % 12 == 0) {
                                ALpages.add(new ArrayList<>());
                            }
                            ALpages.get(ALpages.size() - 1).add(x);
                        }

                        for (int i = 0; i < ALpages.size(); i++) {
                            ArrayList<String> printLines2 = new ArrayList<>();
                            printLines2.clear();

                            if (i == 0) {
                                printLines2.add("\n");
                            } else {
                                printLines2.add("\n");
                            }

                            printLines2.addAll(ALpages.get(i));

                            HPRTPrinterHelper.CLS();
                            HPRTPrinterHelper.printAreaSize("100", "" + (printLines2.size() * 4));
                            for (int j = 0; j < printLines2.size(); j++) {
                                HPRTPrinterHelper.printText("110", "" + (j * 30), "3", "0", 1, printLines2.get(j));
                            }

                            HPRTPrinterHelper.Print("1", "1");
                        }
                    } else {
                        ArrayList<String> printLines2 = new ArrayList<>();
                        printLines2.add("\n");
                        printLines2.addAll(printLines);
                        HPRTPrinterHelper.printAreaSize("100", "" + (printLines2.size() * 4));
                        for (int i = 0; i < printLines2.size(); i++) {
                            HPRTPrinterHelper.printText("110", "" + (i * 30), "3", "0", 1, printLines2.get(i));
                        }

                        HPRTPrinterHelper.Print("1", "1");
                    }
                }
            }
            printSuccess = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            printSuccess = false;
        }
        return printSuccess;
    }

    /**
     * Kitchen ticket for the active items: additionals and cancelled are passed as false, and
     * prosesDapur is passed on as the reprint flag.
     */
    public static boolean printReceiptGroupData(Context context, int windowSize, Store store, User user, Printer printer, SalesOrder salesOrder, boolean prosesDapur) {
        return printReceiptGroupData(context, windowSize, store, user, printer, salesOrder, false, false, prosesDapur);
    }

    /**
     * Kitchen ticket in seven stacked lists: centered header, order info at x 120, a centered
     * table/queue block, items at x 120, a centered take-away header, take-away items and order
     * notes. additionals selects the added items, cancelled the cancelled ones, otherwise the
     * active items; a resto order whose remark is exactly DINE-IN splits its items into dine-in
     * and take-away sections. Returns true only after Print; false when the port is closed, the
     * status is nonzero or anything throws.
     */
    private static boolean printReceiptGroupData(
            Context context,
            int deviceType,
            Store store,
            User servedBy,
            Printer printer,
            SalesOrder salesOrder,
            boolean additionals,
            boolean cancelled,
            boolean reprint
    ) {
        boolean isOpened = HPRTPrinterHelper.IsOpened();
        if (isOpened == false) {
            return false;
        }

        int st = HPRTPrinterHelper.getPrinterStatus();
        if (st != 0) {
            return false;
        }

        try {
            NumberFormat nf = NumberFormat.getNumberInstance();

            // CLS clears the image buffer before the ticket is composed.
            HPRTPrinterHelper.CLS();

            Calendar c = Calendar.getInstance();
            c.set(1970, 1, 1);

            // Locale-aware formatter handed to the item formatter for all quantities.
            nf = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateFormatJustIn = new SimpleDateFormat("dd MMM yyyy");

            String lines = "";
            // One dash per printer column, used around the item caption.
            for (int i = 0; i < printer.getNumberCols(); i++) {
                lines = lines + "-";
            }

            // shortLine is 20 dashes, placed above the take-away section and handed to the item
            // formatter.
            String shortLine = "";
            for (int i = 0; i < 20; i++) {
                shortLine = shortLine + "-";
            }

            ArrayList<String> listLinesHeader = new ArrayList<>();
            listLinesHeader.add("\n");

            // logoHeight offsets every text line by logoHeight + 40 when a logo is wanted, and
            // adds logoHeight / 8 to the area height.
            int logoHeight = 0;
            if (printer.isWithLogo()) {
                Bitmap logo = Helper.getLogoBitmap(context, store.getId());

                if (logo != null) {
                    logoHeight = logo.getHeight();

                    try {
                        // Area sized from the bitmap's width and height divided by 8 before the
                        // image is placed at the origin.
                        HPRTPrinterHelper.printAreaSize(
                                String.valueOf(logo.getWidth() / 8),
                                String.valueOf(logo.getHeight() / 8)
                        );
                        HPRTPrinterHelper.printImage("0", "0", logo, true, false, 0);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            HPRTPrinterHelper.Bold(1);

            // Printers flagged for the cashier print a backup marker in the header.
            if (printer.isForCashier()) {
                listLinesHeader.add("* BACKUP PRINTER *");
            }
            // [PN] printers print their own name, with the tag removed, as a header line.
            if (printer.getName().contains("[PN]")) {
                listLinesHeader.add(printer.getName().replace("[PN]", ""));
            }
            // Title: additionals first; else cancelled when asked or when the order status is "X";
            // else new order, with " (R)" on reprints.
            if (additionals) {
                listLinesHeader.add(context.getString(R.string.additionals));
            } else {
                if (cancelled || salesOrder.getStatus().equals("X")) {
                    listLinesHeader.add(context.getString(R.string.cancelled));
                }
                else {
                    if (reprint) {
                        listLinesHeader.add(String.format(
                                "%s (R)",
                                context.getString(R.string.new_order)
                        ));
                    } else {
                        listLinesHeader.add(context.getString(R.string.new_order));
                    }
                }
            }

            HPRTPrinterHelper.Bold(0);

            listLinesHeader.add("\n");
            // Store name between blank lines under the title.
            listLinesHeader.add(store.getName());
            listLinesHeader.add("\n");

            String remarkOrder = salesOrder.getRemarkOrder(salesOrder);

            ArrayList<String> listLinesOrder = new ArrayList<>();
            listLinesOrder.add("\n");
            // Captions for order time and served by, padded to the header column widths.
            listLinesOrder.add(Helper.paddingRight(
                    context.getString(R.string.order_time),
                    printer.getReceiptHeaderLeftCols()
            ) + Helper.paddingLeft(
                    context.getString(R.string.served_by),
                    printer.getReceiptHeaderRightCols()
            ) + "\n");

            // Served by defaults to the order's server; [KBS] printers use the passed user's name
            // instead when it is non-empty.
            String servedByName = salesOrder.getServeByName();
            if (
                printer.getName().contains("[KBS]") &&
                servedBy != null &&
                servedBy.getName() != null &&
                servedBy.getName().length() > 0
            ) {
                servedByName = servedBy.getName();
            }

            // Order time in dd MMM yyyy HH:mm on every printer, beside the served-by name.
            listLinesOrder.add(Helper.paddingRight(
                    dateFormat.format(salesOrder.getOrderTime()),
                    printer.getReceiptHeaderLeftCols()
            ) + Helper.paddingLeft(
                    servedByName,
                    printer.getReceiptHeaderRightCols()
            ) + "\n");
            listLinesOrder.add("\n");
            // A customer line appears only for a non-empty customer name.
            if (salesOrder.getCustomerName() != null &&
                    salesOrder.getCustomerName().length() > 0) {
                listLinesOrder.add(String.format(
                        "%s : %s",
                        context.getString(R.string.customer),
                        salesOrder.getCustomerName()
                ));
            }
            StringBuilder str = new StringBuilder();
            // On kitchen tickets the order number prints whenever present; the store's
            // hide-order-number setting is not read here.
            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0) {
                String orderNo = String.format(
                        "#%s",
                        salesOrder.getOrderNo()
                );
                str.append(Helper.paddingRight(
                    orderNo,
                    printer.getReceiptHeaderLeftCols()
                ));
            } else {
                str.append(Helper.paddingRight(
                    "",
                    printer.getReceiptHeaderLeftCols()
                ));
            }
            // Right column: guest count in resto mode with at least one guest, else the remark
            // when it holds none of the order type keywords, else nothing.
            if (
                store.isRestoMode() &&
                salesOrder.getTotalGuest() > 0
            ) {
                String guest = String.format(
                    "%d %s",
                    salesOrder.getTotalGuest(),
                    context.getString(R.string.guest)
                );
                str.append(Helper.paddingLeft(
                    guest,
                    printer.getReceiptHeaderRightCols()
                ));
            } else if (
                remarkOrder != null &&
                remarkOrder.length() > 0 &&
                !(
                    remarkOrder.contains("QPON") ||
                    remarkOrder.contains("DINE-IN") ||
                    remarkOrder.contains("TAKE-AWAY") ||
                    remarkOrder.contains("DELIVERY") ||
                    remarkOrder.contains("GOFOOD") ||
                    remarkOrder.contains("GRABFOOD") ||
                    remarkOrder.contains("SHOPEEFOOD") ||
                    remarkOrder.contains("TRAVELOKA-EATS")
                )
            ) {
                str.append(Helper.paddingLeft(
                    remarkOrder,
                    printer.getReceiptHeaderRightCols()
                ));
            }
            listLinesOrder.add(str.toString());
            listLinesOrder.add(lines);
            // Item caption between two full-width separators.
            listLinesOrder.add(context.getString(R.string.item));
            listLinesOrder.add(lines);

            // Bold is sent unless the store prints kitchen tickets in the normal font.
            if (!store.isPrintKitchenNormalFont()) {
                HPRTPrinterHelper.Bold(1);
            }

            RealmList<SalesOrderItem> salesOrderItems = null;
            RealmList<SalesOrderItem> takeAwaySalesOrderItems = null;
            // Item source: additionals, cancelled or active items. For a resto order whose remark
            // equals DINE-IN exactly, the getter returns two lists, index 0 for dine-in items and
            // index 1 for take-away items; other orders have no take-away list.
            if (additionals) {
                if (
                    store.isRestoMode() &&
                    remarkOrder != null &&
                    remarkOrder.equals("DINE-IN")
                ) {
                    List<RealmList<SalesOrderItem>> additionalOrderItemListDineIn = salesOrder.getAdditionalOrderItemListDineInTakeAway();
                    salesOrderItems = additionalOrderItemListDineIn.get(0);
                    takeAwaySalesOrderItems = additionalOrderItemListDineIn.get(1);
                } else {
                    // Additional items come from a different getter depending on whether the order
                    // is managed by Realm.
                    if (salesOrder.isManaged()) {
                        salesOrderItems = salesOrder.getAdditionalOrderItemList();
                    } else {
                        salesOrderItems = salesOrder.getAdditionalOrderItemListNotManaged(salesOrder);
                    }
                }
            } else {
                if (cancelled) {
                    if (
                        store.isRestoMode() &&
                        remarkOrder != null &&
                        remarkOrder.equals("DINE-IN")
                    ) {
                        List<RealmList<SalesOrderItem>> cancelledOrderItemListDineIn = salesOrder.getCancelledOrderItemListDineInTakeAway();
                        salesOrderItems = cancelledOrderItemListDineIn.get(0);
                        takeAwaySalesOrderItems = cancelledOrderItemListDineIn.get(1);
                    } else {
                        salesOrderItems = salesOrder.getCancelledOrderItemList();
                    }
                } else {
                    if (
                        store.isRestoMode() &&
                        remarkOrder != null &&
                        remarkOrder.equals("DINE-IN")
                    ) {
                        List<RealmList<SalesOrderItem>> activeOrderItemListDineIn = salesOrder.getActiveOrderItemListDineInTakeAway();
                        salesOrderItems = activeOrderItemListDineIn.get(0);
                        takeAwaySalesOrderItems = activeOrderItemListDineIn.get(1);
                    } else {
                        salesOrderItems = salesOrder.getActiveOrderItemList();
                    }
                }
            }

            ArrayList<String> listLinesOrderQueue = new ArrayList<>();
            ArrayList<String> listLinesOrderItem = new ArrayList<>();
            // When the main list is empty neither its queue block nor its items print; take-away
            // items are handled separately below. A null list throws and the ticket is not
            // printed.
            if (salesOrderItems.size() > 0) {
                // The block condition matches the receipt's, but here any resto mode qualifies,
                // not only resto-only.
                if (
                    store.isRestoMode() &&
                    (
                        (
                            remarkOrder != null &&
                            (
                                remarkOrder.contains("QPON") ||
                                remarkOrder.contains("DINE-IN") ||
                                remarkOrder.contains("TAKE-AWAY") ||
                                remarkOrder.contains("DELIVERY") ||
                                remarkOrder.contains("GOFOOD") ||
                                remarkOrder.contains("GRABFOOD") ||
                                remarkOrder.contains("SHOPEEFOOD") ||
                                remarkOrder.contains("TRAVELOKA-EATS")
                            )
                        ) ||
                        (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) ||
                        store.isWithQueue()
                    )
                ) {
                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        if (
                            remarkOrder != null &&
                            (
                                remarkOrder.contains("QPON") ||
                                remarkOrder.contains("DINE-IN") ||
                                remarkOrder.contains("TAKE-AWAY") ||
                                remarkOrder.contains("DELIVERY") ||
                                remarkOrder.contains("GOFOOD") ||
                                remarkOrder.contains("GRABFOOD") ||
                                remarkOrder.contains("SHOPEEFOOD") ||
                                remarkOrder.contains("TRAVELOKA-EATS")
                            )
                        ) {
                            // Order type with table number, e.g. "DINE-IN (5)"; [QB] printers add
                            // the queue number after a blank line.
                            listLinesOrderQueue.add(String.format(
                                "%s (%s)",
                                remarkOrder,
                                salesOrder.getTableNo()
                            ));

                            if (
                                printer.getName().contains("[QB]") &&
                                store.isWithQueue() &&
                                Helper.getQueueNo(store, salesOrder).length() > 0
                            ) {
                                listLinesOrderQueue.add("\n");

                                HPRTPrinterHelper.Bold(1);

                                if (printer.getName().contains("[Q*]")) {
                                    listLinesOrderQueue.add(String.format(
                                        "Q No. %s",
                                        Helper.getQueueNoMasking(store, salesOrder)
                                    ));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    listLinesOrderQueue.add(String.format(
                                        "Q No. %s",
                                        Helper.getQueueNoMaskingAndReset(store, salesOrder)
                                    ));
                                } else {
                                    listLinesOrderQueue.add(String.format(
                                        "Q No. %s",
                                        Helper.getQueueNo(store, salesOrder)
                                    ));
                                }

                                HPRTPrinterHelper.Bold(0);
                            }
                        } else {
                            // Without an order type keyword, the queue number with the table in
                            // brackets, or the table number alone when there is no queue number.
                            if (
                                store.isWithQueue() &&
                                Helper.getQueueNo(store, salesOrder).length() > 0 &&
                                Helper.getQueueNo(store, salesOrder).length() > 0
                            ) {
                                if (printer.getName().contains("[Q*]")) {
                                    listLinesOrderQueue.add(String.format(
                                        "Q No. %s (%s)",
                                        Helper.getQueueNoMasking(store, salesOrder),
                                        salesOrder.getTableNo()
                                    ));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    listLinesOrderQueue.add(String.format(
                                        "Q No. %s (%s)",
                                        Helper.getQueueNoMaskingAndReset(store, salesOrder),
                                        salesOrder.getTableNo()
                                    ));
                                } else {
                                    listLinesOrderQueue.add(String.format(
                                        "Q No. %s (%s)",
                                        Helper.getQueueNo(store, salesOrder),
                                        salesOrder.getTableNo()
                                    ));
                                }
                            } else {
                                listLinesOrderQueue.add(salesOrder.getTableNo());
                            }
                        }

                    } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                        // No table but a queue number: the queue line carries the remark in
                        // brackets when it holds a keyword, otherwise the number alone.
                        if (
                            remarkOrder != null &&
                            (
                                remarkOrder.contains("QPON") ||
                                remarkOrder.contains("DINE-IN") ||
                                remarkOrder.contains("TAKE-AWAY") ||
                                remarkOrder.contains("DELIVERY") ||
                                remarkOrder.contains("GOFOOD") ||
                                remarkOrder.contains("GRABFOOD") ||
                                remarkOrder.contains("SHOPEEFOOD") ||
                                remarkOrder.contains("TRAVELOKA-EATS")
                            )
                        ) {
                            if (printer.getName().contains("[Q*]")) {
                                listLinesOrderQueue.add(String.format(
                                    "Q No. %s (%s)",
                                    Helper.getQueueNoMasking(store, salesOrder),
                                    remarkOrder
                                ));
                            } else if (printer.getName().contains("[Q2D]")) {
                                listLinesOrderQueue.add(String.format(
                                    "Q No. %s (%s)",
                                    Helper.getQueueNoMaskingAndReset(store, salesOrder),
                                    remarkOrder
                                ));
                            } else {
                                listLinesOrderQueue.add(String.format(
                                    "Q No. %s (%s)",
                                    Helper.getQueueNo(store, salesOrder),
                                    remarkOrder
                                ));
                            }
                        } else {
                            if (printer.getName().contains("[Q*]")) {
                                listLinesOrderQueue.add(String.format(
                                    "Q No. %s",
                                    Helper.getQueueNoMasking(store, salesOrder)
                                ));
                            } else if (printer.getName().contains("[Q2D]")) {
                                listLinesOrderQueue.add(String.format(
                                    "Q No. %s",
                                    Helper.getQueueNoMaskingAndReset(store, salesOrder)
                                ));
                            } else {
                                listLinesOrderQueue.add(String.format(
                                    "Q No. %s",
                                    Helper.getQueueNo(store, salesOrder)
                                ));
                            }
                        }
                    } else {
                        // No table and no queue number: the remark alone.
                        listLinesOrderQueue.add(remarkOrder);
                    }
                    // A blank line closes the block before the items.
                    listLinesOrderQueue.add("\n");
                }
                // Each item is expanded by populateOrderItemReceiptGroupTextData, which filters by
                // the printer's product groups, so items outside them add no lines.
                for (SalesOrderItem salesOrderItem : salesOrderItems) {
                    ArrayList<String> tempListLinesOrderItem = populateOrderItemReceiptGroupTextData(
                            context,
                            printer,
                            nf,
                            salesOrderItem,
                            shortLine,
                            additionals,
                            cancelled
                    );

                    listLinesOrderItem.addAll(tempListLinesOrderItem);
                }
            }

            ArrayList<String> listLinesTakeAwayHeader = new ArrayList<>();
            ArrayList<String> listLinesTakeAwayItem = new ArrayList<>();
            // Take-away section: a short separator when dine-in lines exist, a TAKE-AWAY heading
            // with the table number when known, and for [QB] printers the queue number after a
            // blank line.
            if (takeAwaySalesOrderItems != null && takeAwaySalesOrderItems.size() > 0) {
                if (listLinesOrderItem.size() > 0) {
                    listLinesTakeAwayHeader.add(shortLine);
                }

                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    listLinesTakeAwayHeader.add(String.format(
                        "TAKE-AWAY (%s)",
                        salesOrder.getTableNo()
                    ));
                } else {
                    listLinesTakeAwayHeader.add("TAKE-AWAY");
                }

                if (
                    printer.getName().contains("[QB]") &&
                    store.isWithQueue() &&
                    Helper.getQueueNo(store, salesOrder).length() > 0
                ) {
                    listLinesTakeAwayHeader.add("\n");

                    HPRTPrinterHelper.Bold(1);

                    if (printer.getName().contains("[Q*]")) {
                        listLinesTakeAwayHeader.add(String.format(
                            "Q No. %s",
                            Helper.getQueueNoMasking(store, salesOrder)
                        ));
                    } else if (printer.getName().contains("[Q2D]")) {
                        listLinesTakeAwayHeader.add(String.format(
                            "Q No. %s",
                            Helper.getQueueNoMaskingAndReset(store, salesOrder)
                        ));
                    } else {
                        listLinesTakeAwayHeader.add(String.format(
                            "Q No. %s",
                            Helper.getQueueNo(store, salesOrder)
                        ));
                    }

                    HPRTPrinterHelper.Bold(0);
                }
                // Take-away items use the same formatter and group filter as the main list.
                for (SalesOrderItem salesOrderItem : takeAwaySalesOrderItems) {
                    ArrayList<String> tempListLinesOrderItem = populateOrderItemReceiptGroupTextData(
                            context,
                            printer,
                            nf,
                            salesOrderItem,
                            shortLine,
                            additionals,
                            cancelled
                    );

                    listLinesTakeAwayItem.addAll(tempListLinesOrderItem);
                }
            }

            // Order notes, upper-cased on [UPN] printers.
            ArrayList<String> listLinesOrderNote = new ArrayList<>();
            if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                if (printer.getName().contains("[UPN]")) {
                    listLinesOrderNote.add(String.format(
                        "%s",
                        salesOrder.getNotes().toUpperCase()
                    ));
                } else {
                    listLinesOrderNote.add(salesOrder.getNotes());
                }
            }

            // Area height: 5 per line across all seven lists, plus logo height / 8 and 5 with a
            // logo. Example: 8 header, 9 order, 2 queue and 12 item lines with no take-away or
            // notes and a 160-pixel logo give 155 + 20 + 5 = 180.
            if (printer.isWithLogo()) {
                HPRTPrinterHelper.printAreaSize(
                        "100",
                        String.valueOf(
                                (listLinesHeader.size() * 5) +
                                        (listLinesOrder.size() * 5) +
                                        (listLinesOrderQueue.size() * 5) +
                                        (listLinesOrderItem.size() * 5) +
                                        (listLinesTakeAwayHeader.size() * 5) +
                                        (listLinesTakeAwayItem.size() * 5) +
                                        (listLinesOrderNote.size() * 5) +
                                        (logoHeight / 8) +
                                        5 // bottom padding
                        )
                );
            } else {
                HPRTPrinterHelper.printAreaSize(
                        "100",
                        String.valueOf(
                                (listLinesHeader.size() * 5) +
                                        (listLinesOrder.size() * 5) +
                                        (listLinesOrderQueue.size() * 5) +
                                        (listLinesOrderItem.size() * 5) +
                                        (listLinesTakeAwayHeader.size() * 5) +
                                        (listLinesTakeAwayItem.size() * 5) +
                                        (listLinesOrderNote.size() * 5)
                        )
                );
            }

            // Header lines are centered, starting 40 below the logo or at y 0 without one.
            for (int i = 0; i < listLinesHeader.size(); i++) {
                if (printer.isWithLogo()) {
                    if (i == 0){
                        HPRTPrinterHelper.printText(
                                String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesHeader.get(i).length())),
                                String.valueOf((i * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesHeader.get(i)
                        );
                    }else{
                        HPRTPrinterHelper.printText(
                                String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesHeader.get(i).length())),
                                String.valueOf((i * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesHeader.get(i)
                        );
                    }
                }else{
                    HPRTPrinterHelper.printText(
                            String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesHeader.get(i).length())),
                            String.valueOf(i * 30),
                            "3",
                            "0",
                            1,
                            listLinesHeader.get(i)
                    );
                }
            }
            // Order lines at x 120 follow the header: y = header lines * 30 + i * 30, plus the
            // logo offset.
            for (int i = 0; i < listLinesOrder.size(); i++) {
                if (printer.isWithLogo()) {
                    if (i == 0){
                        HPRTPrinterHelper.printText(
                                "120",
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesOrder.get(i)
                        );
                    }else{
                        HPRTPrinterHelper.printText(
                                "120",
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesOrder.get(i)
                        );
                    }
                }else{
                    HPRTPrinterHelper.printText(
                            "120",
                            String.valueOf((i * 30) + (listLinesHeader.size() * 30)),
                            "3",
                            "0",
                            1,
                            listLinesOrder.get(i)
                    );
                }
            }
            // Queue lines are centered after header and order lines.
            for (int i = 0; i < listLinesOrderQueue.size(); i++) {
                if (printer.isWithLogo()) {
                    if (i == 0){
                        HPRTPrinterHelper.printText(
                                String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesOrderQueue.get(i).length())),
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesOrderQueue.get(i)
                        );
                    }else{
                        HPRTPrinterHelper.printText(
                                String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesOrderQueue.get(i).length())),
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesOrderQueue.get(i)
                        );
                    }
                }else {
                    HPRTPrinterHelper.printText(
                            String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesOrderQueue.get(i).length())),
                            String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30)),
                            "3",
                            "0",
                            1,
                            listLinesOrderQueue.get(i)
                    );
                }
            }
            // Item lines at x 120 follow the queue block. Example with no logo: 8 header, 9 order
            // and 2 queue lines put the first item at y 570.
            for (int i = 0; i < listLinesOrderItem.size(); i++) {
                if (printer.isWithLogo()) {
                    if (i == 0){
                        HPRTPrinterHelper.printText(
                                "120",
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesOrderItem.get(i)
                        );
                    }else{
                        HPRTPrinterHelper.printText(
                                "120",
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesOrderItem.get(i)
                        );
                    }
                }else {
                    HPRTPrinterHelper.printText(
                            "120",
                            String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30)),
                            "3",
                            "0",
                            1,
                            listLinesOrderItem.get(i)
                    );
                }
            }
            // The take-away header is centered after the dine-in items.
            for (int i = 0; i < listLinesTakeAwayHeader.size(); i++) {
                if (printer.isWithLogo()) {
                    if (i == 0){
                        HPRTPrinterHelper.printText(
                                String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesTakeAwayHeader.get(i).length())),
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesTakeAwayHeader.get(i)
                        );
                    }else{
                        HPRTPrinterHelper.printText(
                                String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesTakeAwayHeader.get(i).length())),
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesTakeAwayHeader.get(i)
                        );
                    }
                }else {
                    HPRTPrinterHelper.printText(
                            String.valueOf(80 + helpCenterText(helpXCoordinateEnd(printer), listLinesTakeAwayHeader.get(i).length())),
                            String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30)),
                            "3",
                            "0",
                            1,
                            listLinesTakeAwayHeader.get(i)
                    );
                }
            }
            // Take-away items at x 120 follow their header.
            for (int i = 0; i < listLinesTakeAwayItem.size(); i++) {
                if (printer.isWithLogo()) {
                    if (i == 0){
                        HPRTPrinterHelper.printText(
                                "120",
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30) + (listLinesTakeAwayHeader.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesTakeAwayItem.get(i)
                        );
                    }else{
                        HPRTPrinterHelper.printText(
                                "120",
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30) + (listLinesTakeAwayHeader.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesTakeAwayItem.get(i)
                        );
                    }
                }else {
                    HPRTPrinterHelper.printText(
                            "120",
                            String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30) + (listLinesTakeAwayHeader.size() * 30)),
                            "3",
                            "0",
                            1,
                            listLinesTakeAwayItem.get(i)
                    );
                }
            }
            // Order notes come last, after every other list.
            for (int i = 0; i < listLinesOrderNote.size(); i++) {
                if (printer.isWithLogo()) {
                    if (i == 0){
                        HPRTPrinterHelper.printText(
                                "120",
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30) + (listLinesTakeAwayHeader.size() * 30) + (listLinesTakeAwayItem.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesOrderNote.get(i)
                        );
                    }else{
                        HPRTPrinterHelper.printText(
                                "120",
                                String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30) + (listLinesTakeAwayHeader.size() * 30) + (listLinesTakeAwayItem.size() * 30) + logoHeight + 40),
                                "3",
                                "0",
                                1,
                                listLinesOrderNote.get(i)
                        );
                    }
                }else {
                    HPRTPrinterHelper.printText(
                            "120",
                            String.valueOf((i * 30) + (listLinesHeader.size() * 30) + (listLinesOrder.size() * 30) + (listLinesOrderQueue.size() * 30) + (listLinesOrderItem.size() * 30) + (listLinesTakeAwayHeader.size() * 30) + (listLinesTakeAwayItem.size() * 30)),
                            "3",
                            "0",
                            1,
                            listLinesOrderNote.get(i)
                    );
                }
            }
            // One Print sends the whole ticket.
            HPRTPrinterHelper.Print("1", "1");
            // true is returned only from here; any exception falls through to false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Per copy, prints the additional-items ticket and/or the cancelled-items ticket as flagged;
     * the first failure returns false at once. Returns true when every attempt succeeded, also
     * when neither flag is set or there are zero copies.
     */
    public static boolean printAdditionalCancelledReceiptGroup(Context mContext, int receiptType, Store store, User user, Printer printer, SalesOrder salesOrder, boolean isPrintAdditional, boolean isPrintCancelled) {
        boolean out_result = false;

        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (isPrintAdditional) {
                out_result = printAdditionalReceiptGroupData(mContext, receiptType, store, user, printer, salesOrder);
                if(! out_result) {
                    return out_result;
                }
            }

            if(isPrintCancelled) {
                out_result = printCancelledReceiptGroupData(mContext, receiptType, store, user, printer, salesOrder);
                if(! out_result) {
                    return out_result;
                }
            }
        }

        return true;
    }

    /**
     * Kitchen ticket of the additional items only, never marked as a reprint.
     */
    public static boolean printAdditionalReceiptGroupData(Context mContext, int receiptType, Store store, User user, Printer printer, SalesOrder salesOrder) {
        return printReceiptGroupData(mContext, receiptType, store, user, printer, salesOrder, true, false, false);
    }

    /**
     * Kitchen ticket of the cancelled items, titled cancelled, never marked as a reprint.
     */
    public static boolean printCancelledReceiptGroupData(Context mContext, int receiptType, Store store, User user, Printer printer, SalesOrder salesOrder) {
        return printReceiptGroupData(mContext, receiptType, store, user, printer, salesOrder, false, true, false);
    }

    /**
     * Turns one order item into kitchen ticket lines filtered by the printer's product groups; no
     * groups means everything passes. Combos print the combo name once, then each valid child
     * indented three spaces with its own add-ons (matched by product id), then notes and a blank
     * line; a combo with no valid child adds nothing. Plain items print quantity and name, or one
     * block per unit on [K1] printers.
     */
    private static ArrayList<String> populateOrderItemReceiptGroupTextData(Context context, Printer printer, NumberFormat qtyFormatter, SalesOrderItem orderItem, String remarksStr, boolean isPrintAdditionalOrder, boolean isPrintCancelledOrder) {
        ArrayList<String> out_result = new ArrayList<>();

        if (orderItem.getProductComboId() > 0) {
            //add data product
            boolean flagShowMaster = false;
            // The combo name is emitted just before the first child that passes the group filter.
            // Example: children A (group 1), B (group 2) and C (group 1) with printer groups {1}
            // give the name, A and C; B is skipped.
            for(SalesOrderItemProduct product : orderItem.getOrderItemProducts()) {

                boolean validCheck = false;
                if(printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                    for(ProductGroup pgData : printer.getValidProductGroups()) {
                        if(pgData.getId() == product.getProductGroupId()) {
                            validCheck = true;
                            break;
                        }
                    }
                } else {
                    validCheck = true;
                }

                if(validCheck) {
                    if(!flagShowMaster) {
                        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                            out_result.add(String.format("%s (%s)", orderItem.getItemName(), orderItem.getItemVariantName()));
                        } else {
                            out_result.add(String.format("%s", orderItem.getItemName()));
                        }
                    }
                    flagShowMaster = true;
                }

                // Print child/sub item
                if(flagShowMaster) {
                    // Each child is tested against the groups again, so children after the first
                    // valid one are still filtered one by one.
                    boolean isValidProductGroup = false;
                    if(printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for(ProductGroup pg : printer.getValidProductGroups()) {
                            if(product.getProductGroupId() == pg.getId()){
                                isValidProductGroup = true;
                                break;
                            }
                        }
                    } else {
                        isValidProductGroup = true;
                    }

                    if(isValidProductGroup) {
                        if (product.getItemVariantName() != null && product.getItemVariantName().length() > 0) {
                            // Child quantity is child qty × item qty, e.g. 2 × 3 prints "6x".
                            out_result.add(String.format("   %sx %s (%s)", qtyFormatter.format((product.getQty() * orderItem.getQty())), product.getItemName(), product.getItemVariantName()));
                        } else {
                            out_result.add(String.format("   %sx %s", qtyFormatter.format((product.getQty() * orderItem.getQty())), product.getItemName()));
                        }

                        // print add-on
                        if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn addon : orderItem.getOrderItemAddOns()) {
                                // Only add-ons whose product id matches this child are listed
                                // under it.
                                if (addon.getProductId() == product.getProductId()) {
                                    double qtyAddon = addon.getExtraQty(addon) * orderItem.getQty();
                                    String addonInfo = String.format("   +%s", addon.getName());
                                    // [AXQ] shows the add-on quantity (extra qty × item qty), e.g.
                                    // "   +2x Cheese".
                                    if (printer.getName().contains("[AXQ]")) {
                                        addonInfo = String.format("   +%sx %s", qtyFormatter.format(qtyAddon), addon.getName());
                                    }
                                    out_result.add(addonInfo);
                                }
                            }
                        }
                    }
                }
            }

            // Notes (under a notes caption) and the closing blank line appear only when the combo
            // printed something.
            if(flagShowMaster) {
                // print remarks
                if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                    out_result.add(context.getString(R.string.notes));
                    if (printer.getName().contains("[UPN]")) {
                        out_result.add(String.format("%s", orderItem.getFNotes().toUpperCase()));
                    } else {
                        out_result.add(orderItem.getFNotes());
                    }
                }
                out_result.add("\n");
            }
        } else {
            // Plain items pass when their group is in the printer's list, or when the printer has
            // no groups.
            boolean isValidProductGroup = false;
            if(printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                for(ProductGroup pg : printer.getValidProductGroups()) {
                    if(orderItem.getProductGroupId() == pg.getId()){
                        isValidProductGroup = true;
                        break;
                    }
                }
            } else {
                isValidProductGroup = true;
            }

            if(isValidProductGroup) {
                // [K1] repeats the whole block for each unit: quantity 3 gives three name lines,
                // each followed by add-ons, notes and a blank line; add-on quantities still use
                // the full item quantity.
                if (printer.getName().contains("[K1]")) {
                    for (int i = 0; i < orderItem.getQty(); i++) {
                        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                            out_result.add(String.format("%s (%s)", orderItem.getItemName(), orderItem.getItemVariantName()));
                        } else {
                            out_result.add(String.format("%s", orderItem.getItemName()));
                        }

                        // print add-on
                        if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn addon : orderItem.getOrderItemAddOns()) {
                                double qtyAddon = addon.getExtraQty(addon) * orderItem.getQty();
                                String addonInfo = String.format("   +%s", addon.getName());
                                if (printer.getName().contains("[AXQ]")) {
                                    addonInfo = String.format("   +%sx %s", qtyFormatter.format(qtyAddon), addon.getName());
                                }
                                out_result.add(addonInfo);
                            }
                        }

                        // print remarks
                        if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                            out_result.add(context.getString(R.string.notes));
                            if (printer.getName().contains("[UPN]")) {
                                out_result.add(String.format("%s", orderItem.getFNotes().toUpperCase()));
                            } else {
                                out_result.add(orderItem.getFNotes());
                            }
                        }
                        out_result.add("\n");
                    }
                } else {
                    if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                        // The quantity comes from getQtyFreeItemExtra, which receives the
                        // additional and cancelled flags, not from getQty.
                        out_result.add(String.format("%sx %s (%s)", qtyFormatter.format(orderItem.getQtyFreeItemExtra(isPrintAdditionalOrder, isPrintCancelledOrder)), orderItem.getItemName(), orderItem.getItemVariantName()));
                    } else {
                        out_result.add(String.format("%sx %s", qtyFormatter.format(orderItem.getQtyFreeItemExtra(isPrintAdditionalOrder, isPrintCancelledOrder)), orderItem.getItemName()));
                    }

                    // print add-on
                    if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn addon : orderItem.getOrderItemAddOns()) {
                            // Add-on quantity is extra qty × item qty, shown only on [AXQ]
                            // printers.
                            double qtyAddon = addon.getExtraQty(addon) * orderItem.getQty();
                            String addonInfo = String.format("   +%s", addon.getName());
                            if (printer.getName().contains("[AXQ]")) {
                                addonInfo = String.format("   +%sx %s", qtyFormatter.format(qtyAddon), addon.getName());
                            }
                            out_result.add(addonInfo);
                        }
                    }

                    // print remarks
                    if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                        // Notes print under a notes caption, upper-cased on [UPN] printers.
                        out_result.add(context.getString(R.string.notes));
                        if (printer.getName().contains("[UPN]")) {
                            out_result.add(String.format("%s", orderItem.getFNotes().toUpperCase()));
                        } else {
                            out_result.add(orderItem.getFNotes());
                        }
                    }
                    out_result.add("\n");
                }
            }
        }

        return out_result;
    }

    /**
     * Shift closing report: a centered header (store name and the closing sales title) followed by
     * content rows at x 120 built from dataList. Returns false when the port is closed, the status
     * is nonzero or anything throws; true after Print.
     */
    public static boolean printClosingSalesData(Context mContext, int receiptType, Store store, User user, Printer printer, List<ShiftBalanceListItemDTO> dataList) {
        boolean out_result = false;

        if(! HPRTPrinterHelper.IsOpened()){
            return out_result;
        }

        int heightLogo = 0;

        if(HPRTPrinterHelper.getPrinterStatus()!=0){
            return out_result;
        }

        try {
            // CLS clears the image buffer before the report is composed.
            HPRTPrinterHelper.CLS();

            Calendar cal = Calendar.getInstance();
            cal.set(1970,Calendar.FEBRUARY,1);
            NumberFormat qtyFormatter = NumberFormat.getNumberInstance();
            NumberFormat qtyChildFormatter = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateFormatDateOnly = new SimpleDateFormat("dd MMM yyyy");

            String headerSeparator = "";
            for(int i = 0; i < printer.getNumberCols(); i++) {
                headerSeparator += "-";
            }

            // HEADER holds the centered lines; the blank first entry leaves one empty row at the
            // top.
            ArrayList<String> HEADER = new ArrayList<>();

            HEADER.add("\n");

            //Print Logo
            if(printer.isWithLogo()){
                Bitmap bitmap = Helper.getLogoBitmap(mContext, store.getId());
                if(bitmap!=null){
                    heightLogo = bitmap.getHeight();
                    try{
                        // Area sized from the bitmap's width and height divided by 8 before the
                        // image is placed at the origin.
                        HPRTPrinterHelper.printAreaSize(""+ bitmap.getWidth()/8, ""+ bitmap.getHeight()/8);
                        HPRTPrinterHelper.printImage("0", "0", bitmap,true,false,0);

                    } catch(Exception e){
                        e.printStackTrace();
                    }

                }
            }

            HPRTPrinterHelper.Bold(0);
            HEADER.add(store.getName());
            HEADER.add(mContext.getString(R.string.closing_sales));
            HEADER.add("\n");

            // header information and closing sales rows share one list
            ArrayList<String> printContent = new ArrayList<>();

            // Printed time and, when a named user is given, printed by go into one entry joined by
            // newlines; it counts as one line in the y steps and the area height.
            StringBuilder receiptHeader = new StringBuilder();
            receiptHeader.append(Helper.paddingRight(mContext.getString(R.string.printed), printer.getClosingSalesHeaderLeftCols()));
            receiptHeader.append(Helper.paddingRight(String.format(": %s", dateFormat.format(new Date())),printer.getClosingSalesHeaderRightCols()));
            receiptHeader.append("\n");

            if(user != null && user.getName() != null && user.getName().length() > 0) {
                receiptHeader.append(Helper.paddingRight(mContext.getString(R.string.printed_by), printer.getClosingSalesHeaderLeftCols()));
                receiptHeader.append(Helper.paddingRight(String.format(": %s", user.getName()),printer.getClosingSalesHeaderRightCols()));
                receiptHeader.append("\n");
            }

            receiptHeader.append("\n");
            printContent.add(receiptHeader.toString());

           // Row rules: header items use the header column widths. Other items use the item
           // widths; a group item gets a blank line before it and a separator after it, a summary
           // item gets a separator before it, and withSpace indents the title one space. Example:
           // group item G then summary item S print blank, G, separator, separator, S.
           for(ShiftBalanceListItemDTO sbListItem : dataList){
               String contentRowsPrinted = "";
               if(sbListItem.isHeader()) {
                   // Header rows format the value with %s, so a null value prints as "null".
                   contentRowsPrinted = Helper.paddingRight(sbListItem.getTitle(), printer.getClosingSalesHeaderLeftCols()) +
                           Helper.paddingLeft(String.format("%s", sbListItem.getValue()),printer.getClosingSalesHeaderRightCols());
                   printContent.add(contentRowsPrinted);
               } else {
                   if(sbListItem.isGroup()) {
                       printContent.add("\n");
                   }

                   if(sbListItem.isSummary()) {
                       printContent.add(headerSeparator);
                   }

                   StringBuilder contentRows = new StringBuilder();
                   if(sbListItem.isWithSpace()) {
                       contentRows.append(Helper.paddingRight(String.format(" %s", sbListItem.getTitle()), printer.getClosingSalesItemLeftCols()))
                               .append(Helper.paddingLeft(String.format("%s", sbListItem.getValue()),printer.getClosingSalesItemRightCols()));
                       printContent.add(contentRows.toString());
                   } else {
                       // Items without indent pass the value to paddingLeft as it is.
                       contentRows.append(Helper.paddingRight(sbListItem.getTitle(), printer.getClosingSalesItemLeftCols()))
                               .append(Helper.paddingLeft(sbListItem.getValue(),printer.getClosingSalesItemRightCols()));
                       printContent.add(contentRows.toString());
                   }

                   if(sbListItem.isGroup()) {
                       printContent.add(headerSeparator);
                   }
               }
           }

           // calculate the print area size
           if (printer.isWithLogo()) {
               // Area height: 5 per entry in both lists, plus logo height / 8 and 5 with a logo;
               // e.g. 4 header lines and 20 rows with a 160-pixel logo give 120 + 20 + 5 = 145.
               HPRTPrinterHelper.printAreaSize("100", "" +
                       (HEADER.size() * 5 +
                               printContent.size() * 5 +
                               (heightLogo)/8 + 5));

           } else {
               HPRTPrinterHelper.printAreaSize("100", "" +
                       (HEADER.size() * 5 +
                               printContent.size() * 5));

           }

           //print header info
            for(int i=0; i<HEADER.size(); i++){
                // Header lines are centered, starting 40 below the logo; both branches compute the
                // same position.
                if(printer.isWithLogo()){
                    String data = "";
                    if(i == 0){
                        data = (helpCenterText(helpXCoordinateEnd(printer), HEADER.get(i).length()) + 80)+"";
                        HPRTPrinterHelper.printText(""+data, "" + (i * 30 + (heightLogo + 40)), "3", "0", 1, HEADER.get(i));
                    } else {
                        data = (helpCenterText(helpXCoordinateEnd(printer), HEADER.get(i).length()) + 80)+"";
                        HPRTPrinterHelper.printText(""+data, "" + (i * 30 + (heightLogo + 40)), "3", "0", 1, HEADER.get(i));
                    }
                } else {
                    // Without a logo the header starts at y 0.
                    HPRTPrinterHelper.printText(""+(helpCenterText(helpXCoordinateEnd(printer), HEADER.get(i).length()) + 80)+"", "" + (i * 30), "3", "0", 1, HEADER.get(i));
                }
            }

            //print content rows
            for(int i=0; i<printContent.size(); i++){
                // Content rows at x 120 follow the header: y = header lines * 30 + i * 30, plus
                // the logo offset.
                if(printer.isWithLogo()){
                    if(i == 0){
                        HPRTPrinterHelper.printText("120", "" + (HEADER.size()*30 + i * 30 + (heightLogo + 40)), "3", "0", 1, printContent.get(i));
                    } else {
                        HPRTPrinterHelper.printText("120", "" + (HEADER.size()*30 + i * 30 + (heightLogo + 40)), "3", "0", 1, printContent.get(i));
                    }
                } else {
                    HPRTPrinterHelper.printText("120", "" + (HEADER.size()*30 + i * 30), "3", "0", 1, printContent.get(i));
                }
            }

            // One Print sends the report.
            HPRTPrinterHelper.Print("1", "1");
            out_result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return out_result;
    }

    /**
     * Product sold summary for a period: a centered header, then the dates, the print time and,
     * per product group, a total line followed by its products. Returns false when the port is
     * closed, the status is nonzero or building or printing throws.
     */
    public static boolean printProductSalesData(
            Context context,
            int printerConnType,
            Store store,
            Printer printer,
            List<ProductGroupSalesDTO> productGroupSalesList,
            List<ProductSalesDTO> productSalesList,
            Date dateStart,
            Date dateEnd
    ) {
        boolean isPrinted = false;
        if (HPRTPrinterHelper.IsOpened()) {
            int status = HPRTPrinterHelper.getPrinterStatus();
            if (status == 0) {
                try {
                    // CLS clears the image buffer before the report is composed.
                    HPRTPrinterHelper.CLS();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(1970, 1, 1);
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    // Locale-aware formatter for every quantity and amount in the report.
                    numberFormat = NumberFormat.getInstance(Locale.getDefault());
                    SimpleDateFormat formatDateTimeHeader = new SimpleDateFormat("dd MMM yyyy HH:mm");
                    SimpleDateFormat formatDateTime = new SimpleDateFormat("dd MMM yyyy");

                    String sLineCharArray = "";
                    for (int n = 0; n < printer.getNumberCols(); n++) {
                        sLineCharArray += "-";
                    }

                    ArrayList<String> titleSpaceList = new ArrayList<>();
                    ArrayList<String> lineSpaceList = new ArrayList<>();

                    titleSpaceList.add("\n");

                    //LOGO
                    int bitmapHeightToCoordinateY = 0;
                    if (printer.isWithLogo()) {
                        Bitmap bitmapLogo = Helper.getLogoBitmap(context, store.getId());
                        if (bitmapLogo != null) {
                            try {
                                // The logo height shifts every text line down by height + 40.
                                bitmapHeightToCoordinateY = bitmapLogo.getHeight();
                                HPRTPrinterHelper.printAreaSize("" + bitmapLogo.getWidth() / 8, "" + bitmapLogo.getHeight() / 8);
                                HPRTPrinterHelper.printImage("0", "0", bitmapLogo, true, false, 0);
                            }catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    HPRTPrinterHelper.Bold(0);
                    titleSpaceList.add(store.getName());
                    titleSpaceList.add(context.getString(R.string.product_sold_summary));
                    titleSpaceList.add("\n");

                    // A range prints start and end with time; dates equal under equals (same
                    // millisecond) print one date-only line.
                    if (!dateStart.equals(dateEnd)) {
                        lineSpaceList.add(Helper.paddingRight(context.getString(R.string.start), printer.getProductSalesHeaderLeftCols()) + Helper.paddingRight(String.format(": %s", formatDateTimeHeader.format(dateStart)), printer.getProductSalesHeaderRightCols()));
                        lineSpaceList.add(Helper.paddingRight(context.getString(R.string.end), printer.getProductSalesHeaderLeftCols()) + Helper.paddingRight(String.format(": %s", formatDateTimeHeader.format(dateEnd)), printer.getProductSalesHeaderRightCols()));
                    } else {
                        lineSpaceList.add(Helper.paddingRight(context.getString(R.string.date), printer.getProductSalesHeaderLeftCols()) + Helper.paddingRight(String.format(": %s", formatDateTime.format(dateStart)), printer.getProductSalesHeaderRightCols()));
                    }
                    // The print time always follows the date lines.
                    lineSpaceList.add(Helper.paddingRight(context.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()) + Helper.paddingRight(String.format(": %s", formatDateTimeHeader.format(new Date())), printer.getProductSalesHeaderRightCols()));

                    // Starting at -3 makes the first product open a group header unless its group
                    // id is -3. A header appears whenever the group id changes, so products must
                    // arrive grouped: an id that comes back later gets its header again.
                    long currentGroupId = -3;
                    for (ProductSalesDTO salesDTO : productSalesList) {
                        if (salesDTO.getProductGroupId() != currentGroupId) {
                            currentGroupId = salesDTO.getProductGroupId();
                            for (ProductGroupSalesDTO groupSalesDTO : productGroupSalesList) {
                                if (groupSalesDTO.getId() == currentGroupId) {
                                    // Group line: "qty / amount" padded to the full column width,
                                    // then the group name and a separator. A group id missing from
                                    // productGroupSalesList adds no header.
                                    lineSpaceList.add("" + Helper.paddingLeft(String.format("%s / %s", numberFormat.format(groupSalesDTO.getTotalQty()), numberFormat.format(groupSalesDTO.getTotalAmount())), printer.getNumberCols()));
                                    lineSpaceList.add(groupSalesDTO.getName());
                                    lineSpaceList.add(sLineCharArray);
                                    break;
                                }
                            }
                        }

                        // Non-commodity products print "qty / amount" then the name (with " -
                        // variant"); commodity products print the quantity only, and only when the
                        // store shows commodity combos in reports.
                        if (!salesDTO.isCommodity()) {
                            lineSpaceList.add("" + Helper.paddingLeft(String.format("%s / %s", numberFormat.format(salesDTO.getQty()), numberFormat.format(salesDTO.getAmount())), printer.getNumberCols()));
                            if (salesDTO.getItemVariantName() != null && salesDTO.getItemVariantName().length() > 0) {
                                lineSpaceList.add(String.format("%s - %s", salesDTO.getItemName(), salesDTO.getItemVariantName()));
                            } else {
                                lineSpaceList.add(salesDTO.getItemName());
                            }
                        } else {
                            if (store.isShowComodityComboReportPos()) {
                                lineSpaceList.add("" + Helper.paddingLeft(String.format("%s", numberFormat.format(salesDTO.getQty())), printer.getNumberCols()));
                                if (salesDTO.getItemVariantName() != null && salesDTO.getItemVariantName().length() > 0) {
                                    lineSpaceList.add(String.format("%s - %s", salesDTO.getItemName(), salesDTO.getItemVariantName()));
                                } else {
                                    lineSpaceList.add(salesDTO.getItemName());
                                }
                            }
                        }
                    }

                    // Set before printing; the catch resets it when placing text or Print throws.
                    isPrinted = true;

                    // Area height: 5 per line in both lists, plus logo height / 8 and 5 with a
                    // logo.
                    if (printer.isWithLogo()) {
                        int countY = ((titleSpaceList.size())*5) + (lineSpaceList.size()*5) + (bitmapHeightToCoordinateY/8) + 5;
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    } else {
                        int countY = ((titleSpaceList.size())*5) + (lineSpaceList.size()*5);
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    }

                    for (int i = 0; i < titleSpaceList.size(); i++) {
                        if (printer.isWithLogo()) {
                            // Title lines are centered, starting 40 below the logo; both branches
                            // compute the same position.
                            if (i == 0) {
                                HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), titleSpaceList.get(i).length()) + 80), "" + ((i * 30 + bitmapHeightToCoordinateY + 40)), "3", "0", 1, titleSpaceList.get(i));
                            } else {
                                HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), titleSpaceList.get(i).length()) + 80), "" + ((i * 30 + bitmapHeightToCoordinateY + 40)), "3", "0", 1, titleSpaceList.get(i));
                            }
                        } else {
                            HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), titleSpaceList.get(i).length()) + 80), "" + (i * 30), "3", "0", 1, titleSpaceList.get(i));
                        }
                    }
                    for (int i = 0; i < lineSpaceList.size(); i++) {
                        if (printer.isWithLogo()) {
                            // Report lines at x 120 follow the titles: y = titles * 30 + i * 30,
                            // plus the logo offset.
                            if (i == 0) {
                                HPRTPrinterHelper.printText("120", "" + (((titleSpaceList.size() * 30) + (i * 30) + bitmapHeightToCoordinateY + 40)), "3", "0", 1, lineSpaceList.get(i));
                            } else {
                                HPRTPrinterHelper.printText("120", "" + (((titleSpaceList.size() * 30) + (i * 30) + bitmapHeightToCoordinateY + 40)), "3", "0", 1, lineSpaceList.get(i));
                            }
                        } else {
                            HPRTPrinterHelper.printText("120", "" + ((titleSpaceList.size() * 30) + (i * 30)), "3", "0", 1, lineSpaceList.get(i));
                        }
                    }

                    // One Print sends the report.
                    HPRTPrinterHelper.Print("1", "1");
                } catch (Exception ex) {
                    isPrinted = false;
                    ex.printStackTrace();
                }
            }
        }

        return isPrinted;
    }

    /**
     * Prints a payment QR slip by calling printPaymentQRCodeData with the same arguments.
     */
    public static boolean printPaymentQrCode(Context context, int printerConnType, Store store, Printer printer,
            SalesOrder salesOrder, Bitmap bitmapQrCode, String title, double amount) {
        return printPaymentQRCodeData(context, printerConnType, store, printer, salesOrder, bitmapQrCode, title, amount);
    }

    /**
     * Prints a table QR slip by calling printQRQponTableData with the same arguments.
     */
    public static boolean printQRQponTable(Context context, int printerConnType, Store store, Printer printer,
            Bitmap bitmapQrCode, Date validUntil, String title) {
        return printQRQponTableData(context, printerConnType, store, printer, bitmapQrCode, validUntil, title);
    }

    /**
     * Payment slip: the centered store header, a separator, the QR bitmap, then the title and the
     * amount with the currency id centered below the QR. Returns false when the port is closed,
     * the status is nonzero or anything outside the image step throws; true after Print.
     */
    public static boolean printPaymentQRCodeData(
            Context context,
            int printerConnType,
            Store store,
            Printer printer,
            SalesOrder salesOrder,
            Bitmap bitmapQrCode,
            String title,
            double amount
    ) {
        boolean isPrinted = false;
        if (HPRTPrinterHelper.IsOpened()) {
            int status = HPRTPrinterHelper.getPrinterStatus();
            if (status == 0) {
                try {
                    // CLS clears the image buffer before the slip is composed.
                    HPRTPrinterHelper.CLS();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(1970, 1, 1);
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    // Locale-aware formatter for the amount.
                    numberFormat = NumberFormat.getInstance(Locale.getDefault());
                    new SimpleDateFormat("dd MMM yyyy HH:mm");
                    new SimpleDateFormat("dd MMM yyyy");

                    String sLineCharArray = "";
                    for (int n = 0; n < printer.getNumberCols(); n++) {
                        sLineCharArray += "-";
                    }

                    ArrayList<String> headerSpaceList = new ArrayList<>();
                    headerSpaceList.add("\n");
                    // Each store header line becomes a centered line; a null header throws and the
                    // slip is not printed.
                    String[] receiptHeaders = store.getReceiptHeader().split("\n");
                    if (receiptHeaders != null && receiptHeaders.length > 0) {
                        for (String receiptHeader : receiptHeaders) {
                            headerSpaceList.add(receiptHeader);
                        }
                    }

                    ArrayList<String> lineSpaceList = new ArrayList<>();
                    lineSpaceList.add(sLineCharArray);

                    int bitmapHeightToCoordinateY = 0;
                    // The QR height offsets the content below it by height + 40 and adds height /
                    // 8 + 5 to the area.
                    if (bitmapQrCode != null) {
                        bitmapHeightToCoordinateY = bitmapQrCode.getHeight();
                    }

                    ArrayList<String> contentSpaceList = new ArrayList<>();
                    contentSpaceList.add(title);
                    contentSpaceList.add("\n");
                    // Amount line: the order's currency id, a space and the formatted amount.
                    contentSpaceList.add(String.format("%s %s", salesOrder.getCurrencyId(), numberFormat.format(amount)));
                    contentSpaceList.add("\n");
                    contentSpaceList.add("\n");

                    // The area is set before the header text and again after the image with the
                    // same value, because the image step sets the area to the bitmap's own size.
                    if (bitmapQrCode != null) {
                        int countY = (headerSpaceList.size()*5) + (lineSpaceList.size()*5) + (contentSpaceList.size()*5) + (bitmapHeightToCoordinateY/8) + 5;
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    } else {
                        int countY = (headerSpaceList.size()*5) + (lineSpaceList.size()*5) + (contentSpaceList.size()*5);
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    }

                    for (int i = 0; i < headerSpaceList.size(); i++) {
                        // Header lines are centered from y 0; this slip has no logo offset.
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), headerSpaceList.get(i).length()) + 80), "" + (i * 30), "3", "0", 1, headerSpaceList.get(i));
                    }
                    for (int i = 0; i < lineSpaceList.size(); i++) {
                        // The separator at x 120 follows the header lines.
                        HPRTPrinterHelper.printText("120", "" + ((headerSpaceList.size() * 30) + (i * 30)), "3", "0", 1, lineSpaceList.get(i));
                    }

                    //QR CODE
                    try {
                        // The image goes at x 0 directly under the header and separator, e.g. 4
                        // header lines and 1 separator put it at y 150. A null bitmap throws here
                        // and is logged, and the content then prints without the QR offset.
                        HPRTPrinterHelper.printAreaSize("" + bitmapQrCode.getWidth() / 8, "" + bitmapQrCode.getHeight() / 8);
                        HPRTPrinterHelper.printImage("0", "" + ((headerSpaceList.size() * 30) + (lineSpaceList.size() * 30)), bitmapQrCode, true, false, 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (bitmapQrCode != null) {
                        int countY = (headerSpaceList.size()*5) + (lineSpaceList.size()*5) + (contentSpaceList.size()*5) + (bitmapHeightToCoordinateY/8) + 5;
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    } else {
                        int countY = (headerSpaceList.size()*5) + (lineSpaceList.size()*5) + (contentSpaceList.size()*5);
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    }

                    // Content lines are centered below the QR: y = (header + separator lines) * 30
                    // + i * 30 + QR height + 40.
                    for (int i = 0; i < contentSpaceList.size(); i++) {
                        if (bitmapQrCode != null) {
                            HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), contentSpaceList.get(i).length()) + 80), "" + ((headerSpaceList.size() * 30) + (lineSpaceList.size() * 30) + (i * 30) + bitmapHeightToCoordinateY + 40), "3", "0", 1, contentSpaceList.get(i));
                        } else {
                            HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), contentSpaceList.get(i).length()) + 80), "" + ((headerSpaceList.size() * 30) + (lineSpaceList.size() * 30) + (i * 30)), "3", "0", 1, contentSpaceList.get(i));
                        }
                    }

                    // One Print sends the slip.
                    HPRTPrinterHelper.Print("1", "1");
                    isPrinted = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return isPrinted;
    }

    /**
     * Table QR slip: the centered store header, a separator, a centered title, the QR bitmap, then
     * a centered valid-until line and three blank lines. validUntil is formatted as dd MMM yyyy
     * HH:mm into the valid_until_s resource format; a null date throws and the method returns
     * false.
     */
    public static boolean printQRQponTableData(
            Context context,
            int printerConnType,
            Store store,
            Printer printer,
            Bitmap bitmapQrCode,
            Date validUntil,
            String title
    ) {
        boolean isPrinted = false;
        if (HPRTPrinterHelper.IsOpened()) {
            int status = HPRTPrinterHelper.getPrinterStatus();
            if (status == 0) {
                try {
                    // CLS clears the image buffer before the slip is composed.
                    HPRTPrinterHelper.CLS();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(1970, 1, 1);
                    NumberFormat.getNumberInstance();
                    NumberFormat.getInstance(Locale.getDefault());
                    SimpleDateFormat formatDateTimeHeader = new SimpleDateFormat("dd MMM yyyy HH:mm");
                    new SimpleDateFormat("dd MMM yyyy");

                    String sLineCharArray = "";
                    for (int n = 0; n < printer.getNumberCols(); n++) {
                        sLineCharArray += "-";
                    }

                    ArrayList<String> headerSpaceList = new ArrayList<>();
                    headerSpaceList.add("\n");
                    // Each store header line becomes a centered line; a null header throws and the
                    // slip is not printed.
                    String[] receiptHeaders = store.getReceiptHeader().split("\n");
                    if (receiptHeaders != null && receiptHeaders.length > 0) {
                        for (String receiptHeader : receiptHeaders) {
                            headerSpaceList.add(receiptHeader);
                        }
                    }

                    ArrayList<String> lineSpaceList = new ArrayList<>();
                    lineSpaceList.add(sLineCharArray);

                    // The title sits above the QR, unlike the payment slip, where it sits below.
                    ArrayList<String> titleSpaceList = new ArrayList<>();
                    titleSpaceList.add(title);
                    titleSpaceList.add("\n");

                    int bitmapHeightToCoordinateY = 0;
                    // The QR height offsets the valid-until text by height + 40 and adds height /
                    // 8 + 5 to the area.
                    if (bitmapQrCode != null) {
                        bitmapHeightToCoordinateY = bitmapQrCode.getHeight();
                    }

                    ArrayList<String> contentSpaceList = new ArrayList<>();
                    // The resource string is used as the format pattern, with the formatted date
                    // as its only argument.
                    contentSpaceList.add(String.format(context.getString(R.string.valid_until_s), formatDateTimeHeader.format(validUntil)));
                    contentSpaceList.add("\n");
                    contentSpaceList.add("\n");
                    contentSpaceList.add("\n");

                    // The area is set before the text and again after the image with the same
                    // value, because the image step sets the area to the bitmap's own size.
                    if (bitmapQrCode != null) {
                        int countY = (headerSpaceList.size()*5) + (lineSpaceList.size()*5) + (titleSpaceList.size()*5) + (contentSpaceList.size()*5) + (bitmapHeightToCoordinateY/8) + 5;
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    } else {
                        int countY = (headerSpaceList.size()*5) + (lineSpaceList.size()*5) + (titleSpaceList.size()*5) + (contentSpaceList.size()*5);
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    }

                    for (int i = 0; i < headerSpaceList.size(); i++) {
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), headerSpaceList.get(i).length()) + 80), "" + (i * 30), "3", "0", 1, headerSpaceList.get(i));
                    }
                    for (int i = 0; i < lineSpaceList.size(); i++) {
                        HPRTPrinterHelper.printText("120", "" + ((headerSpaceList.size() * 30) + (i * 30)), "3", "0", 1, lineSpaceList.get(i));
                    }
                    for (int i = 0; i < titleSpaceList.size(); i++) {
                        // Title lines are centered after the header and separator.
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), titleSpaceList.get(i).length()) + 80), "" + ((headerSpaceList.size() * 30) + (lineSpaceList.size() * 30) + (i * 30)), "3", "0", 1, titleSpaceList.get(i));
                    }

                    //QR CODE
                    try {
                        HPRTPrinterHelper.printAreaSize("" + bitmapQrCode.getWidth() / 8, "" + bitmapQrCode.getHeight() / 8);
                        // The image goes at x 0 under header, separator and title; e.g. 4 header
                        // lines, 1 separator and 2 title lines put it at y 210. A null bitmap
                        // throws here and is logged, and the text then prints without the QR
                        // offset.
                        HPRTPrinterHelper.printImage("0", "" + ((headerSpaceList.size() * 30) + (lineSpaceList.size() * 30) + (titleSpaceList.size() * 30)), bitmapQrCode, true, false, 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if (bitmapQrCode != null) {
                        int countY = (headerSpaceList.size()*5) + (lineSpaceList.size()*5) + (titleSpaceList.size()*5) + (contentSpaceList.size()*5) + (bitmapHeightToCoordinateY/8) + 5;
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    } else {
                        int countY = (headerSpaceList.size()*5) + (lineSpaceList.size()*5) + (titleSpaceList.size()*5) + (contentSpaceList.size()*5);
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    }

                    for (int i = 0; i < contentSpaceList.size(); i++) {
                        if (bitmapQrCode != null) {
                            // Valid-until lines are centered below the QR: y = (header + separator
                            // + title lines) * 30 + i * 30 + QR height + 40.
                            HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), contentSpaceList.get(i).length()) + 80), "" + ((headerSpaceList.size() * 30) + (lineSpaceList.size() * 30) + (titleSpaceList.size() * 30) + (i * 30) + bitmapHeightToCoordinateY + 40), "3", "0", 1, contentSpaceList.get(i));
                        } else {
                            HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), contentSpaceList.get(i).length()) + 80), "" + ((headerSpaceList.size() * 30) + (lineSpaceList.size() * 30) + (titleSpaceList.size() * 30) + (i * 30)), "3", "0", 1, contentSpaceList.get(i));
                        }
                    }

                    // One Print sends the slip.
                    HPRTPrinterHelper.Print("1", "1");
                    isPrinted = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return isPrinted;
    }

    // X coordinate that centers a text of the given length, or 0 when it does not fit
    private static int helpCenterText(int xEnd, int lengthCharacters) {
        // Takes 10 units per character: centerX = (xEnd - length × 10) / 2. Example: 32 columns
        // give xEnd 400, and a 20-character line gives (400 - 200) / 2 = 100, to which callers add
        // 80 for x 180. Lines longer than the column limit start at 0.
        int centerX = 0;
        if (lengthCharacters > helpMaxCharacter(xEnd)) {
            centerX = 0;
        } else {
            centerX = (xEnd - lengthCharacters*10)/2;
        }
        return centerX;
    }

    /**
     * Maps the printer column count to the line's right edge at 12.5 per column, e.g. 32 gives 400
     * and 62 gives 775. 48 and any count not listed (odd counts, below 32 or above 62) fall back
     * to 600.
     */
    private static int helpXCoordinateEnd(Printer printer) {
        int x = 600;
        switch (printer.getNumberCols()) {
            case 32:
                x = 400;
                break;
            case 34:
                x = 425;
                break;
            case 36:
                x = 450;
                break;
            case 38:
                x = 475;
                break;
            case 40:
                x = 500;
                break;
            case 42:
                x = 525;
                break;
            case 44:
                x = 550;
                break;
            case 46:
                x = 575;
                break;
            case 50:
                x = 625;
                break;
            case 52:
                x = 650;
                break;
            case 54:
                x = 675;
                break;
            case 56:
                x = 700;
                break;
            case 58:
                x = 725;
                break;
            case 60:
                x = 750;
                break;
            case 62:
                x = 775;
                break;
        }

        return x;
    }

    /**
     * Inverse of helpXCoordinateEnd: turns the right edge back into a column count, e.g. 400 gives
     * 32. The default 600 gives 48, so a printer with an unlisted column count is treated as 48
     * columns wide when deciding whether a line fits.
     */
    private static int helpMaxCharacter(int xEnd) {
        int maxCharacter = 48;
        switch (xEnd) {
            case 400:
                maxCharacter = 32;
                break;
            case 425:
                maxCharacter = 34;
                break;
            case 450:
                maxCharacter = 36;
                break;
            case 475:
                maxCharacter = 38;
                break;
            case 500:
                maxCharacter = 40;
                break;
            case 525:
                maxCharacter = 42;
                break;
            case 550:
                maxCharacter = 44;
                break;
            case 575:
                maxCharacter = 46;
                break;
            case 625:
                maxCharacter = 50;
                break;
            case 650:
                maxCharacter = 52;
                break;
            case 675:
                maxCharacter = 54;
                break;
            case 700:
                maxCharacter = 56;
                break;
            case 725:
                maxCharacter = 58;
                break;
            case 750:
                maxCharacter = 60;
                break;
            case 775:
                maxCharacter = 62;
                break;
        }

        return maxCharacter;
    }
}
