package com.galnorex.pos.utils;

import android.content.Context;

import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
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

/**
 * Label printing that drives the printer through static TSPL helper calls.
 */
public class BluePrintFunctions {

    /**
     * Prints one label per item unit of the order's items that belong to the printer's product groups.
     * @return true if the labels were sent to the printer
     */
    private static boolean printLabelGroupData(Context context, int companyId, Store settings, Printer printer, SalesOrder salesOrder, boolean isPrintStoreInfo, boolean isPrintTotal, boolean isPrintQR, boolean setBatchPrints) {

        // Returns false without sending anything when the port is closed or the printer reports a
        // non-zero status.
        if(!HPRTPrinterHelper.IsOpened()) {
            return false;
        }

        int printerStatus = HPRTPrinterHelper.getPrinterStatus();
        if(printerStatus != 0) {
            return false;
        }

        boolean result = false;
        try {
            // Clears the printer buffer before the labels are laid out.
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

            ArrayList<String> printData2 = new ArrayList<>();

            // Totals the quantity of exactly the items the second loop prints, so the
            // "current/total" counter on each label only lines up while both loops keep the same
            // filter.
            double totalItem = 0;

            for (SalesOrderItem detail : salesOrder.getActiveOrderItemList()) {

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

                totalItem += detail.getQty();
            }

            double currentItem = 0;
            // now collect the lines of all labels
            for (SalesOrderItem detail : salesOrder.getActiveOrderItemList()) {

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

                // Runs once per started unit of quantity, so qty 2 prints labels "1/2" and "2/2",
                // and a fractional qty such as 2.5 still runs three times.
                for (int i = 0; i < detail.getQty(); i++) {
                    currentItem++;

                    HPRTPrinterHelper.Bold(1);
                    StringBuilder builder = new StringBuilder();
                    // Tags in the printer name pick the queue-number variant; "[Q*]" is checked
                    // first, so a name with both tags uses it.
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

                    // Batch mode puts one blank line before each label, while single mode puts two
                    // after it.
                    if(setBatchPrints) {
                        printData2.add("\n");
                    }

                    printData2.add(builder.toString());
                    // print customer
                    if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                        printData2.add(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                    }

                    if (detail.getItemVariantName() != null && detail.getItemVariantName().length() > 0) {
                        printData2.add(String.format("%s (%s)", detail.getItemName(), detail.getItemVariantName()));
                    } else {
                        printData2.add(detail.getItemName());
                    }
                    HPRTPrinterHelper.Bold(0);

                    if (detail.getOrderItemProducts() != null && detail.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct product : detail.getOrderItemProducts()) {
                            if (product.getItemVariantName() != null && product.getItemVariantName().length() > 0) {
                                // The component quantity is multiplied by the item quantity, so
                                // each label shows the whole line's amount: item qty 3 with a
                                // component qty 2 prints "6x".
                                printData2.add(String.format("%sx %s (%s)", nf.format(detail.getQty() * product.getQty()), product.getItemName(), product.getItemVariantName()));
                            } else {
                                printData2.add(String.format("%sx %s", nf.format(detail.getQty() * product.getQty()), product.getItemName()));
                            }
                        }
                    }

                    if (detail.getOrderItemAddOns() != null && detail.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn addon : detail.getOrderItemAddOns()) {
                            // Add-on quantities are scaled the same way but only appear when the
                            // printer name contains "[AXQ]".
                            double qty = addon.getExtraQty(addon) * detail.getQty();
                            String str = String.format("* %s", addon.getName());
                            if (printer.getName().contains("[AXQ]")) {
                                str = String.format("* %sx %s", nf.format(qty), addon.getName());
                            }

                            printData2.add(str);
                        }
                    }

                    if (detail.getFNotes() != null && detail.getFNotes().length() > 0) {
                        if (printer.getName().contains("[UPN]")) {
                            // Notes are uppercased with the default locale only for printers whose
                            // name contains "[UPN]".
                            printData2.add(String.format("(%s)", detail.getFNotes().toUpperCase()));
                        } else {
                            printData2.add(String.format("(%s)", detail.getFNotes()));
                        }
                    }

                    // Stamps the time of printing, not the order time, with the default locale's
                    // month names.
                    printData2.add(sdf.format(new Date()));

                    if(!setBatchPrints) {
                        printData2.add("\n");
                        printData2.add("\n");
                    }
                }

            }

            if(!setBatchPrints) {
                // The print area height is four per collected line, so 10 lines give "40"; each
                // line is placed 30 below the previous one.
                HPRTPrinterHelper.printAreaSize("100", "" + printData2.size() * 4);
                int row = 0;
                for (int k = 0; k < printData2.size(); k++) {
                    HPRTPrinterHelper.printText("120", "" + row, "3", "0", 1, printData2.get(k));

                    row += 30;
                }
                // Everything collected goes out in a single print call.
                HPRTPrinterHelper.Print("1", "1");
            } else if (printData2.size() > 25) {
                // split long batches into pages of 25 lines
                AtomicInteger atomicInteger = new AtomicInteger();
                ArrayList<ArrayList<String>> lineCollection = new ArrayList<>();
                for (String element : printData2) {
                    int index = atomicInteger.getAndIncrement();
                    // Starts a new page every 25 lines, so 60 lines become pages of 25, 25 and 10.
                    if (index % 25 == 0) {
                        lineCollection.add(new ArrayList<String>());
                    }
                    lineCollection.get(lineCollection.size() - 1).add(element);
                }

                for (int page = 0; page < lineCollection.size(); page++) {
                    ArrayList<String> pageData = new ArrayList<>();
                    pageData.clear();
                    // Every page after the first begins with a blank line, as each label does in
                    // batch mode.
                    if (page != 0) {
                        pageData.add("\n");
                    }

                    pageData.addAll(lineCollection.get(page));

                    // Clears the printer buffer so each page is laid out and printed on its own.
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
}
