package com.galnorex.pos.utils;

import android.content.Context;

import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import tspl.HPRTPrinterHelper;

public class BluePrintFunctions {

    /**
     * Prints one label per unit of quantity for each active order item this printer accepts,
     * paging the lines by label size. Returns false if the printer is not open, reports a non-zero
     * status, or anything throws; otherwise true.
     */
    private static boolean printGapLabelGroupData(Context context, int windowSize, Store store, Printer printer, SalesOrder salesOrder, boolean offer, boolean reprint, boolean prosesDapur, boolean isNotaLabel, boolean isBatchPrint) {
        if (!HPRTPrinterHelper.IsOpened()) return false;
        int status = HPRTPrinterHelper.getPrinterStatus();
        // Only status 0 goes on, and this check comes before CLS, so a busy or faulted printer
        // gets no commands at all.
        if (status != 0) return false;

        boolean printSuccess;
        try {
            HPRTPrinterHelper.CLS();
            Calendar cal = Calendar.getInstance();
            cal.set(1970, 1, 1);
            NumberFormat.getNumberInstance();
            // Formats quantities with the device locale, so 2.0 prints as "2" and 1000 as "1,000"
            // or "1.000" depending on locale.
            NumberFormat df = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat sdfTime = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");

            String line = "";
            for (int x = 0; x < printer.getNumberCols(); x++) {
                line += "-";
            }

            ArrayList<String> printLines = new ArrayList<>();
            ArrayList<ArrayList<String>> listPageLines = new ArrayList<>();

            double totalQty = 0.0;
            // First pass: totals the quantity of the accepted items so each label can show its
            // position as "n/total". For example, item A with qty 2 and item B with qty 1 give
            // labels 1/3, 2/3 and 3/3.
            for (SalesOrderItem temp : salesOrder.getActiveOrderItemList()) {
                boolean isGroup = true;
                // Combo items (combo id > 0) are always accepted. A null or empty group list on
                // the printer accepts every item; otherwise the item's group id must match one of
                // the printer's groups.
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
                    totalQty += temp.getQty();
                }
            }

            int totalItems = 1;
            // Second pass repeats the same filter, so the label counter ends at the total from the
            // first pass.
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
                    // Runs once per whole unit, rounding up: qty 1.5 prints two labels but adds
                    // 1.5 to the total. Zero or negative qty prints no label.
                    for (int i = 0; i < temp.getQty(); i++) {
                        HPRTPrinterHelper.Bold(1);
                        ArrayList<String> eachPageLines = new ArrayList<>();
                        StringBuilder buffer = new StringBuilder();
                        // Tags in the printer name pick the queue-number source. "[Q*]" is tested
                        // first, so a name holding both tags uses the masked number without reset.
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
                        // Every line goes to two lists: printLines gathers the whole order for
                        // non-batch printing, and eachPageLines holds just this label for batch
                        // printing.
                        printLines.add(buffer.toString());
                        eachPageLines.add(buffer.toString());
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

                        if (temp.getOrderItemProducts() != null && temp.getOrderItemProducts().size() > 0) {
                            for (SalesOrderItemProduct itemComboProduct : temp.getOrderItemProducts()) {
                                if (itemComboProduct.getItemVariantName() != null && itemComboProduct.getItemVariantName().length() > 0) {
                                    // The component count is scaled by the parent quantity, even
                                    // though one label is printed per parent unit. A parent of qty
                                    // 2 with a component qty of 1 shows "2x" on each of its two
                                    // labels.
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
                                // The add-on count is the extra quantity times the item quantity.
                                // It only appears on the label when the printer name holds
                                // "[AXQ]".
                                double addonQty = itemAddOn.getExtraQty(itemAddOn) * temp.getQty();
                                String addonStr = String.format("* %s", itemAddOn.getName());
                                if (printer.getName().contains("[AXQ]")) {
                                    addonStr = String.format("* %sx %s", df.format(addonQty), itemAddOn.getName());
                                }
                                printLines.add(addonStr);
                                eachPageLines.add(addonStr);
                            }
                        }
                        if ((temp.getFNotes() != null && temp.getFNotes().length() > 0)) {
                            // A printer name with "[UPN]" prints the notes in upper case.
                            if (printer.getName().contains("[UPN]")) {
                                printLines.add(String.format("(%s)", temp.getFNotes().toUpperCase()));
                                eachPageLines.add(String.format("(%s)", temp.getFNotes().toUpperCase()));
                            } else {
                                printLines.add(String.format("(%s)", temp.getFNotes()));
                                eachPageLines.add(String.format("(%s)", temp.getFNotes()));
                            }
                        }

                        // The time is the moment of printing, with month names in the default
                        // locale.
                        printLines.add(sdfTime.format(new Date()));
                        eachPageLines.add(sdfTime.format(new Date()));
                        // The counter starts at 1 and advances after each label, so the header
                        // shows a 1-based position.
                        totalItems++;

                        int size = eachPageLines.size();

                        // Each label size holds a fixed number of lines; longer labels are split into pages
                        if (printer.getSeriesName().equals("GAP80x30")) {
                            // A label longer than the page is cut into chunks of the page size
                            // with no leading blank line. For example, 8 lines on an 80x30 label
                            // give pages of 6 and 2. A series name matching none of the four adds
                            // no pages here.
                            if (size > 6) {
                                AtomicInteger counter = new AtomicInteger();
                                for (final String x : eachPageLines) {
                                    if (counter.getAndIncrement() % 6 == 0) {
                                        listPageLines.add(new ArrayList<>());
                                    }
                                    listPageLines.get(listPageLines.size() - 1).add(x);
                                }
                            } else {
                                // A label that fits on one page gets a leading "\n" line. A 6-line
                                // label therefore becomes 7 entries, and 8 once the batch loop
                                // adds its own "\n".
                                ArrayList<String> innerForBarcode = new ArrayList<>();
                                innerForBarcode.add("\n");
                                innerForBarcode.addAll(eachPageLines);
                                listPageLines.add(innerForBarcode);
                            }
                        } else if (printer.getSeriesName().equals("GAP80x40")) {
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

            // Batch mode prints each page of each label as its own CLS/print job. Otherwise every
            // label's lines are joined and paged by the series size.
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
                    // The print area height is the line count times 4. For example, 8 lines give
                    // "32".
                    HPRTPrinterHelper.printAreaSize("100", "" + (printLines2.size() * 4));
                    for (int j = 0; j < printLines2.size(); j++) {
                        // Each line is drawn at x 110 and y = index × 30, so 8 lines sit at y 0
                        // through 210.
                        HPRTPrinterHelper.printText("110", "" + (j * 30), "3", "0", 1, printLines2.get(j));
                    }

                    HPRTPrinterHelper.Print("1", "1");
                }
            } else {
                // The non-batch page sizes are 6, 9 and 12 lines for the 30, 40 and 50 series. Any
                // other series sends nothing here and still returns true.
                int size = printLines.size();

                if (printer.getSeriesName().equals("GAP80x30")) {
                    if (size > 6) {
                        // The counter starts a new page at every multiple of the page size. For
                        // example, 14 lines on an 80x30 label become pages of 6, 6 and 2.
                        AtomicInteger counter = new AtomicInteger();
                        ArrayList<ArrayList<String>> ALpages = new ArrayList<>();
                        for (final String x : printLines) {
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
                        ArrayList<String> printLines2 = new ArrayList<>();
                        printLines2.add("\n");
                        printLines2.addAll(printLines);
                        // This single-page path issues no CLS of its own and relies on the one
                        // sent at the start of the method.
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
            // True only means no exception was thrown, including when no item matched and nothing
            // was printed.
            printSuccess = true;
        } catch (Exception ex) {
            // Any exception, including a null printer name or series, returns false. Labels
            // already sent before the failure stay printed.
            ex.printStackTrace();
            printSuccess = false;
        }
        return printSuccess;
    }

    /**
     * Forwards to the full overload with false for the two flags this form does not take.
     */
    public static boolean printReceiptGroupData(Context context, int windowSize, Store store, User user, Printer printer, SalesOrder salesOrder, boolean prosesDapur) {
        return printReceiptGroupData(context, windowSize, store, user, printer, salesOrder, false, false, prosesDapur);
    }

}
