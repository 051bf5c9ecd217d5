package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.bratatix.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.ProductExtra;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.qpon.QponPrint;
import com.sun.jna.Pointer;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KassenBtFunctions {
    /**
     * Cleared when a reset returns 0. Readable by other classes as the connection flag.
     */
    public static boolean ISCONNECT = false;
    static boolean logos = false;
    /**
     * Every library call in this class passes h. It starts as Pointer.NULL.
     */
    private static Pointer h = Pointer.NULL;

    /**
     * Prints one sales receipt for the order through the printer library, from the optional logo
     * down to the paper cut and the optional drawer kick. It returns false without printing when
     * the printer reset reports 0, and false when any exception escapes. Lines sent before such an
     * exception are not taken back here. It returns true only after the cut and drawer step have
     * run.
     */
    private static boolean printReceiptData(Context context, Realm realm, int pageWidth, Store store, Printer printer, SalesOrder order, boolean storeServeMode, boolean withOpenDrawer, boolean isReprint, String paymentChargeLabel)
    {
        Calendar calEpoch = Calendar.getInstance();
        // Due dates print only when they fall after this cutoff (see 1157).
        calEpoch.set(1970, 1, 1);
        NumberFormat nN = NumberFormat.getNumberInstance();
        // All amounts and quantities go through the default locale's number format. In an
        // Indonesian locale 15000 prints "15.000", and in a US locale it prints "15,000".
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        // The month names in these patterns also follow the default locale.
        SimpleDateFormat sdfDateTimeDb = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat sdfDateTime = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");
        StringBuilder str = new StringBuilder();


        // The divider is one dash per printer column, so 32 columns give 32 dashes. It is reused
        // for every separator on the receipt.
        for (int i = 0; i < printer.getNumberCols(); i++) {
            str.append("-");
        }

        // logos is a static field and is overwritten on every call, so concurrent prints share it.
        logos = printer.isWithLogo();
        double dQtyTotal = 0.0;

        try {
            // A reset result of 0 is treated as "printer not connected". ISCONNECT is cleared, a
            // toast names the printer, and nothing is printed.
            int reptcr = printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h);

            if(reptcr == 0)
            {
                ISCONNECT = false;
                Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), printer.getName()), Toast.LENGTH_SHORT).show();
                return false;
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

            if(logos)
            {
                Bitmap receiptLogo = Helper.getLogoBitmap(context, store.getId());

                if(receiptLogo != null)
                {
                    int logoWidth = receiptLogo.getWidth();
                    int logoHeight = receiptLogo.getHeight();

                    // Logos wider than 384 dots are scaled down with their aspect ratio kept. A
                    // 600x300 bitmap prints at 384x192. Narrower logos keep their own size.
                    if(logoWidth > 384)
                    {
                        logoHeight = (int) (384 * ((double) logoHeight/(double) logoWidth));
                        logoWidth = 384;
                    }

                    printerlibs_caysnpos.BratatixPos_PrintRasterImage_Helper.BratatixPos_PrintRasterImageFromBitmap(h, logoWidth, logoHeight, receiptLogo, 0);
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            if(order.getStatus().equals("X"))
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, context.getString(R.string.voided));

                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    // On PANDA printers a line break is sent as a "\n" text character. Every other
                    // brand gets the library's FeedLine command. Each break in this method follows
                    // the same pattern, so any new line needs both branches.
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            // In store-serve mode with a non-normal check title, the not-receipt label replaces
            // both the reprint label and the store header.
            if(storeServeMode && !store.isReceiptCheckTitleNormal())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, context.getString(R.string.not_receipt));
            }
            else
            {
                if(isReprint)
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, context.getString(R.string.reprint__));

                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, store.getReceiptHeader());
            }

            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }
            else
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }
            else
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            String remarkOrder = order.getRemarkOrder(order);

            // Store-serve mode prints the server's name, and normal mode prints the cashier's
            // name. In both modes [HOD] printers skip the time line, and [HOT] printers print the
            // date without the time.
            if(storeServeMode)
            {
                if(!printer.getName().contains("[HOD]"))
                {
                    if(!printer.getName().contains("[HOT]"))
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.time_r), sdfDateTime.format(order.getOrderTime())));
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.time_r), sdfDate.format(order.getOrderTime())));
                    }

                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.served_by), order.getServeByName()));
            }
            else
            {
                if(!printer.getName().contains("[HOD]"))
                {
                    if(!printer.getName().contains("[HOT]"))
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.time_r), sdfDateTime.format(order.getOrderTime())));
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.time_r), sdfDate.format(order.getOrderTime())));
                    }

                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.cashier), order.getCashierName()));
            }

            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }
            else
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            // Customer, order number and remark lines each print only when their text is
            // non-empty. The order number can also be hidden through store settings.
            if(order.getCustomerName() != null && order.getCustomerName().length() > 0)
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()));

                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            if(remarkOrder != null && remarkOrder.length() > 0)
            {
                // Remarks that contain any order-type keyword are left out of this line. In
                // resto-mode-only stores they print in the centred block at 271 instead. In other
                // stores such a remark does not print at all. Keep this keyword list identical to
                // the lists at 273, 287, 323 and 1666.
                if(!remarkOrder.contains("QPON") &&
                        !remarkOrder.contains("DINE-IN") &&
                        !remarkOrder.contains("TAKE-AWAY") &&
                        !remarkOrder.contains("DELIVERY") &&
                        !remarkOrder.contains("GOFOOD") &&
                        !remarkOrder.contains("GRABFOOD") &&
                        !remarkOrder.contains("SHOPEEFOOD") &&
                        !remarkOrder.contains("TRAVELOKA-EATS"))
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", remarkOrder));
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }
            }

            if(order.getOrderNo() != null && order.getOrderNo().length() > 0 && !store.isHideOrderNo())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("#%s", order.getOrderNo()));
                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, str.toString());
            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }
            else
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

            // The centred block prints one of three things, in this order of precedence. The table
            // number comes first, combined with the remark or the queue number. Next comes the
            // queue number, alone or with the remark. Last comes the remark alone. [QB] printers
            // skip the queue number here, because they print it large near the footer at 1657.
            if(store.isRestoModeOnly())
            {
                if((remarkOrder != null && (
                        remarkOrder.contains("QPON") ||
                                remarkOrder.contains("DINE-IN") ||
                                remarkOrder.contains("TAKE-AWAY") ||
                                remarkOrder.contains("DELIVERY") ||
                                remarkOrder.contains("GOFOOD") ||
                                remarkOrder.contains("GRABFOOD") ||
                                remarkOrder.contains("SHOPEEFOOD") ||
                                remarkOrder.contains("TRAVELOKA-EATS"))) ||
                        (order.getTableNo() != null && order.getTableNo().length() > 0) ||
                        store.isWithQueue())
                {
                    if(order.getTableNo() != null && order.getTableNo().length() > 0)
                    {
                        if(remarkOrder != null && (
                                remarkOrder.contains("QPON") ||
                                        remarkOrder.contains("DINE-IN") ||
                                        remarkOrder.contains("TAKE-AWAY") ||
                                        remarkOrder.contains("DELIVERY") ||
                                        remarkOrder.contains("GOFOOD") ||
                                        remarkOrder.contains("GRABFOOD") ||
                                        remarkOrder.contains("SHOPEEFOOD") ||
                                        remarkOrder.contains("TRAVELOKA-EATS")))
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s (%s)", remarkOrder, order.getTableNo()));
                        }
                        else if(store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]"))
                        {
                            if(printer.getName().contains("[Q*]"))
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                            }
                            else if(printer.getName().contains("[Q2D]"))
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                            }
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, order.getTableNo());
                        }
                    }
                    else
                    {
                        if(store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0 && !printer.getName().contains("[QB]"))
                        {
                            if(remarkOrder != null && (
                                    remarkOrder.contains("QPON") ||
                                            remarkOrder.contains("DINE-IN") ||
                                            remarkOrder.contains("TAKE-AWAY") ||
                                            remarkOrder.contains("DELIVERY") ||
                                            remarkOrder.contains("GOFOOD") ||
                                            remarkOrder.contains("GRABFOOD") ||
                                            remarkOrder.contains("SHOPEEFOOD") ||
                                            remarkOrder.contains("TRAVELOKA-EATS")))
                            {
                                if(printer.getName().contains("[Q*]"))
                                {
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                                }
                                else if(printer.getName().contains("[Q2D]"))
                                {
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                                }
                                else
                                {
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                                }
                            }
                            else if(printer.getName().contains("[Q*]"))
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                            }
                            else if(printer.getName().contains("[Q2D]"))
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No. %s", Helper.getQueueNo(store, order)));
                            }
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, remarkOrder);
                        }
                    }

                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

            // Printers whose name contains [MOD] list items grouped by the cashier who modified
            // them, taken from getCashiersMod. Other printers use the receipt item list at 611.
            // The two paths differ: [MOD] has no [UOM] units and no [WL] dividers.
            if(printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]"))
            {
                String cashierName = "";
                int icnt = 0;

                List<String> listCashier = order.getCashiersMod();

                for(SalesOrderItem item: order.getActiveOrderItemsByModifiedBy(listCashier) ) {

                    dQtyTotal += item.getQty();

                    String cashierNameTmp = order.getCashierName(item);
                    boolean isSameCashier = cashierName.equals(cashierNameTmp);

                    if(!isSameCashier)
                    {
                        cashierName = cashierNameTmp;
                    }

                    // Print a cashier header whenever the modifying cashier changes
                    if(!isSameCashier)
                    {
                        // Only the first header (icnt 0) gets an extra blank line, which separates
                        // it from the order-number divider above. Later headers follow the
                        // previous item directly.
                        if (icnt == 0) {
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, str.toString());

                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, cashierName.toUpperCase());
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, str.toString());
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }
                    /*
                    Print Order Item
                     */
                    if(store.isReceiptCompact())
                    {
                        String itemText = item.getItemName();
                        if(item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        {
                            itemText = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                        }

                        // Item text longer than the compact item column is cut to one character
                        // less than the column. With 20 columns, a 25-character name keeps 19
                        // characters and is padded back to 20, which leaves one blank column
                        // before the amount.
                        if(itemText.length() > printer.getReceiptCompactItemCols())
                        {
                            itemText = itemText.substring(0, printer.getReceiptCompactItemCols() - 1);
                        }

                        // Compact mode prints one row per item: quantity, then name, then amount.
                        // Each is padded to the printer's compact column widths, so the three
                        // widths together should fit getNumberCols.
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s ", nf.format(item.getQty())), printer.getReceiptCompactQtyCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(itemText, printer.getReceiptCompactItemCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(nf.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }
                    else
                    {
                        if(item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        {
                            // The variant goes on its own line through an embedded "\n", even on
                            // printers that use FeedLine.
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, item.getItemName());
                        }

                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        if(item.getSerialNo() != null && item.getSerialNo().length() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }

                        // Item notes print unless the store is in resto mode without
                        // isReceiptPrintItemNotes. Empty or null notes never print.
                        if((!store.isRestoMode() || store.isReceiptPrintItemNotes()) &&
                                item.getNotes() != null && item.getNotes().length() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, item.getNotes());
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }

                        // Full mode prints a second row per item: unit price, then "x" quantity,
                        // then amount. Each is padded to the printer's item column widths.
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s ", nf.format(item.getPrice())), printer.getReceiptItemPriceCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("x%s", nf.format(item.getQty())), printer.getReceiptItemQtyCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(nf.format(item.getAmount()), printer.getReceiptItemAmountCols()));

                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    // Combo components print unless the store hides them. The quantity shown is
                    // item quantity times component quantity, so 2 items of a combo with 3 of a
                    // component print "6x". A variant replaces the plain text, and a positive
                    // additional price adds "(+price)".
                    if(!store.isReceiptHideComboItems() && item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0)
                    {
                        for(SalesOrderItemProduct product: item.getOrderItemProducts())
                        {
                            double additionalPrice = product.getAdditionalPrice(product);
                            String text = String.format("%sx %s", nf.format(item.getQty() * product.getQty()), product.getItemName());

                            if(additionalPrice > 0)
                            {
                                text = String.format("%sx %s (+%s)", nf.format(item.getQty() * product.getQty()), product.getItemName(), nf.format(additionalPrice));
                            }

                            if(product.getItemVariantName() != null && product.getItemVariantName().length() > 0)
                            {
                                text = String.format("%sx %s (%s)", nf.format(item.getQty() * product.getQty()), product.getItemName(), product.getItemVariantName());
                                if(additionalPrice > 0)
                                {
                                    text = String.format("%sx %s (%s) (+%s)", nf.format(item.getQty() * product.getQty()), product.getItemName(), product.getItemVariantName(), nf.format(additionalPrice));
                                }
                            }

                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, text);

                            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            } else {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }
                    }

                    if(item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0)
                    {
                        for(SalesOrderItemAddOn addOn: item.getOrderItemAddOns())
                        {
                            // The add-on quantity is scaled by the item quantity in the same way.
                            // An extra quantity of 3 on 2 items prints "x6". The price column
                            // shows the unit add-on price with a "+" prefix.
                            double qty = addOn.getExtraQty(addOn) * item.getQty();

                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("+%s ", nf.format(addOn.getPrice())), printer.getReceiptItemPriceCols()));
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("x%s %s", nf.format(qty), addOn.getName()));
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }
                    }

                    if(item.getDiscountAmount() > 0)
                    {
                        String orderItemDiscountName = Helper.getOrderItemDiscountName(item);

                        // The percentage appears next to the item discount only when the discount
                        // rate is positive. The figure shown comes from getDiscountPct.
                        if(item.getDiscountRate() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s -%s (%s%%)", orderItemDiscountName, nf.format(item.getDiscountAmount()), nf.format(item.getDiscountPct())));
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s -%s", orderItemDiscountName, nf.format(item.getDiscountAmount())));
                        }

                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    icnt += 1;
                }
            }
            else
            {
                int count = 0;
                // isReceiptMergeQty is passed both here and to the loop below. The count and the
                // loop must use the same merge setting, or the [WL] check at 822 stops matching
                // the items printed.
                int orderItemCount = order.getReceiptActiveOrderItemList(store.isReceiptMergeQty()).size();

                for (SalesOrderItem item : order.getReceiptActiveOrderItemList(store.isReceiptMergeQty())) {
                    dQtyTotal += item.getQty();

                    if(store.isReceiptCompact())
                    {
                        String itemText = item.getItemName();
                        if(item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        {
                            itemText = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                        }

                        if(itemText.length() > printer.getReceiptCompactItemCols())
                        {
                            itemText = itemText.substring(0, printer.getReceiptCompactItemCols() - 1);
                        }

                        String qtyText = String.format("%s ", nf.format(item.getQty()));

                        // For [UOM] printers, the product's unit of measure is added to the
                        // quantity, e.g. "2 kg ". It comes from the product's extra JSON, read
                        // through Gson. Product ids of 1 or less, a missing product, or an empty
                        // unit keep the plain quantity. Malformed JSON makes Gson throw, which
                        // ends the whole print with false through the outer catch.
                        if(printer.getName().contains("[UOM]"))
                        {
                            String uom = null;
                            if (item.getProductId() > 1) {
                                Product product = DataAccess.getProduct(realm, item.getProductId());
                                if (product != null) {
                                    Type typeExtra = new TypeToken<ProductExtra>() {
                                    }.getType();

                                    ProductExtra productExtra = new Gson().fromJson(product.getExtra(), typeExtra);
                                    if (productExtra != null && productExtra.getUom() != null && productExtra.getUom().length() > 0) {
                                        uom = productExtra.getUom();
                                    }
                                }
                            }

                            if (uom != null && uom.length() > 0) {
                                qtyText = String.format("%s %s ", nf.format(item.getQty()), uom);
                            }
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(qtyText, printer.getReceiptCompactQtyCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(itemText, printer.getReceiptCompactItemCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(nf.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }
                    else
                    {
                        if(item.getItemVariantName() != null && item.getItemVariantName().length() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, item.getItemName());
                        }

                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        if(item.getSerialNo() != null && item.getSerialNo().length() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }

                        if((!store.isRestoMode() || store.isReceiptPrintItemNotes()) &&
                                item.getNotes() != null && item.getNotes().length() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, item.getNotes());
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }

                        String qtyText = String.format("x%s", nf.format(item.getQty()));

                        // This is the same unit lookup as in compact mode, but here the unit
                        // follows the "x" quantity, e.g. "x2 kg". A longer text may overrun the
                        // quantity column set by getReceiptItemQtyCols.
                        if(printer.getName().contains("[UOM]"))
                        {
                            String uom = null;
                            if (item.getProductId() > 1) {
                                Product product = DataAccess.getProduct(realm, item.getProductId());
                                if (product != null) {
                                    Type typeExtra = new TypeToken<ProductExtra>() {
                                    }.getType();

                                    ProductExtra productExtra = new Gson().fromJson(product.getExtra(), typeExtra);
                                    if (productExtra != null && productExtra.getUom() != null && productExtra.getUom().length() > 0) {
                                        uom = productExtra.getUom();
                                    }
                                }
                            }

                            if (uom != null && uom.length() > 0) {
                                qtyText = String.format("x%s %s", nf.format(item.getQty()), uom);
                            }
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s ", nf.format(item.getPrice())), printer.getReceiptItemPriceCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(qtyText, printer.getReceiptItemQtyCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(nf.format(item.getAmount()), printer.getReceiptItemAmountCols()));

                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    if(!store.isReceiptHideComboItems() && item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0)
                    {
                        for(SalesOrderItemProduct product: item.getOrderItemProducts())
                        {
                            double additionalPrice = product.getAdditionalPrice(product);
                            String text = String.format("%sx %s", nf.format(item.getQty() * product.getQty()), product.getItemName());

                            if(additionalPrice > 0)
                            {
                                text = String.format("%sx %s (+%s)", nf.format(item.getQty() * product.getQty()), product.getItemName(), nf.format(additionalPrice));
                            }

                            if(product.getItemVariantName() != null && product.getItemVariantName().length() > 0)
                            {
                                text = String.format("%sx %s (%s)", nf.format(item.getQty() * product.getQty()), product.getItemName(), product.getItemVariantName());
                                if(additionalPrice > 0)
                                {
                                    text = String.format("%sx %s (%s) (+%s)", nf.format(item.getQty() * product.getQty()), product.getItemName(), product.getItemVariantName(), nf.format(additionalPrice));
                                }
                            }

                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, text);

                            if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            } else {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }
                    }

                    if(item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0)
                    {
                        for(SalesOrderItemAddOn addOn: item.getOrderItemAddOns())
                        {
                            double qty = addOn.getExtraQty(addOn) * item.getQty();

                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("+%s ", nf.format(addOn.getPrice())), printer.getReceiptItemPriceCols()));
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("x%s %s", nf.format(qty), addOn.getName()));
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }
                    }

                    if(item.getDiscountAmount() > 0)
                    {
                        String orderItemDiscountName = Helper.getOrderItemDiscountName(item);

                        if(item.getDiscountRate() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s -%s (%s%%)", orderItemDiscountName, nf.format(item.getDiscountAmount()), nf.format(item.getDiscountPct())));
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s -%s", orderItemDiscountName, nf.format(item.getDiscountAmount())));
                        }

                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    // count runs from 0 to orderItemCount-1, so this test holds for every item.
                    // [WL] printers therefore get a divider after each item, the last one
                    // included, and the closing divider at 840 follows it.
                    if(count < orderItemCount){
                        if(printer.getName().contains("[WL]")){
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, str.toString());
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                            }
                        }
                    }

                    count = count+1;
                }
            }
            
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, str.toString());
            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }
            else
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            boolean isRecordToPrint = false;

            List<QponPrint> listQponPrint = order.getCouponAppliedByQpon(context, order);
            // Subtotal and its adjustment lines print only when at least one adjustment exists,
            // such as tax, service charge, discount, shipping, points, payment charge, rounding or
            // a QPON coupon. Otherwise TOTAL follows the item divider directly.
            if((order.getTaxAmount() > 0) ||
                (order.getServiceChargeAmount() > 0) ||
                (order.getDiscountAmount() > 0) ||
                (order.getShippingCost() > 0) ||
                (order.getRedeemedAmount() > 0) ||
                (order.getPaymentChargeAmount() > 0) ||
                (order.getRoundedAmount() != 0)  ||
                    (listQponPrint != null && listQponPrint.size() > 0)
                    ) {

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(nf.format(order.getOrderAmount()), printer.getReceiptSummaryAmountCols()));
                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }

                // The discount label falls back in order: the discount name, then "Disc. n%" when
                // a percentage exists, then a bare "Disc. ".
                if(order.getDiscountAmount() > 0)
                {
                    if(order.getDiscountName() != null && order.getDiscountName().length() > 0)
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(order.getDiscountName(), printer.getReceiptSummaryLabelCols()));
                    }
                    else if(order.getDiscountPct() > 0)
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("Disc. %s%%", nf.format(order.getDiscountPct())), printer.getReceiptSummaryLabelCols()));
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols()));
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("-%s", nf.format(order.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

                if(listQponPrint != null && listQponPrint.size() > 0)
                {
                    for(QponPrint qponPrint: listQponPrint)
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(qponPrint.getCouponName(), printer.getReceiptSummaryLabelCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("-%s", nf.format(qponPrint.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    // The coupon list is followed by one extra blank line, whether the list holds
                    // one coupon or several.
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

                // The service charge appears as a separate line only when it is not already
                // included in prices. [HT]/[HTS%] printers omit the percentage from this label and
                // from the tax label at 971.
                if(!store.isServiceChargeIncluded() && order.getServiceChargeAmount() > 0)
                {
                    if(printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]"))
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), nf.format(order.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
                    }
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

                if(order.getShippingCost() > 0)
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getShippingCost())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

                if(order.getTaxAmount() > 0)
                {
                    if(printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]"))
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), nf.format(order.getTaxPct())), printer.getReceiptSummaryLabelCols()));
                    }
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getTaxAmount())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

                if(order.getRedeemedAmount() > 0)
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), nf.format(order.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("-%s", nf.format(order.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

                // Only a flat payment charge (rate 0) prints here, before rounding. A percentage
                // charge prints after rounding at 1058 with the caller's label. An order with a
                // charge amount but a negative rate prints neither line.
                if(order.getPaymentChargeRate() == 0 && order.getPaymentChargeAmount() > 0)
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

                // This flag is set whenever the order has no payment charge, even if the online
                // fee below is zero and prints nothing. It then controls the divider check at
                // 1077.
                if (order.getPaymentChargeAmount() == 0) {

                    // When there is no payment charge, any online transaction fee prints under the
                    // payment-charge label instead.
                    double amountTotalQpon = order.getOnlineTransFeeAmount();

                    if (amountTotalQpon > 0) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(amountTotalQpon)), printer.getReceiptSummaryAmountCols()));

                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    isRecordToPrint = true;
                }

                if(order.getRoundedAmount() != 0)
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols()));
                    // The rounding line prints the stored value with its sign flipped. A rounded
                    // amount of 200 prints as "-200", and -200 prints as "200".
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getRoundedAmount() * -1.00)), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

                // The percentage goes through raw %s, not nf, so it prints in Java's default
                // double form, e.g. "2.5" rather than a locale-formatted value.
                if(order.getPaymentChargeRate() > 0 && order.getPaymentChargeAmount() > 0)
                {
                    String text = String.format("%s %s%%", paymentChargeLabel, order.getPaymentChargePct());
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(text, printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    isRecordToPrint = true;
                }

            }

            // The divider before TOTAL needs two things. At least one summary line must have
            // printed, and the store must carry an inclusive tax or service charge that the order
            // shows as zero. Without a summary section the flag stays false and no divider prints
            // here.
            if (isRecordToPrint && ((store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0) ||
                    (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0))) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, str.toString());
                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 1);
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.total), printer.getReceiptSummaryLabelCols()));
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(order.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            }
            else
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 0);

            // QPON orders only show payment details once paid
            if((remarkOrder != null && remarkOrder.contains("QPON")) ? (order.getPaymentModeId() > 0 && order.isPaid()) : (order.getPaymentModeId() > 0))
            {
                // The Grab promo is printed as a negative amount above the first payment line. It
                // is also subtracted from that payment at 1130.
                if(order.getGrabFundPromo() > 0){
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getGrabFundPromo() * -1.00)), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(order.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                double paymentAmount = order.getPaymentAmount();
                // For payment mode 1 with no second mode, the printed amount is the tendered
                // amount instead of the payment amount, and change prints separately at 1267.
                // Modes 16 and 17 add the shipping cost, so 50000 with 10000 shipping prints
                // 60000.
                if(order.getPaymentModeId() == 1 && order.getPaymentModeId2() == 0)
                {
                    paymentAmount = order.getTenderedAmount();
                }
                else if((order.getPaymentModeId() == 16 || order.getPaymentModeId() == 17)
                        && order.getShippingCost() >= 0){
                    paymentAmount = paymentAmount + order.getShippingCost();
                }

                // The Grab promo comes off only when the result stays non-negative. With payment
                // 50000 and promo 10000 this prints 40000. With a promo of 60000 the 50000 is left
                // as is.
                if((paymentAmount - order.getGrabFundPromo()) >= 0){
                    paymentAmount = (paymentAmount - order.getGrabFundPromo());
                }

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(paymentAmount)), printer.getReceiptSummaryAmountCols()));
                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    // Two line feeds separate the first payment from its reference and any later
                    // payment lines.
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 2);
                }

                if(order.getPaymentRef() != null && order.getPaymentRef().length() > 0)
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Ref : %s", order.getPaymentRef()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // [HJT] printers never show the due date. Other printers show it only when it is
                // set and falls after calEpoch's time.
                if(!printer.getName().contains("[HJT]") && order.getPaymentDueDate() != null && order.getPaymentDueDate().after(calEpoch.getTime()))
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.payment_due_date), sdfDate.format(order.getPaymentDueDate())));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                if(order.getPaymentModeId2() > 0)
                {
                    double paymentAmount2 = order.getPaymentAmount2();
                    // When the second payment mode is 1, its amount comes from
                    // getAmountDualPayment2 instead of getPaymentAmount2.
                    if(order.getPaymentModeId2() == 1)
                    {
                        paymentAmount2 = order.getAmountDualPayment2();
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(order.getPaymentModeName2(), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(paymentAmount2)), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    if(order.getPaymentRef2() != null && order.getPaymentRef2().length() > 0)
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Ref : %s", order.getPaymentRef2()));
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }
                }

                if(order.getCreditPaymentAmount() > 0)
                {
                    for(CreditPayment creditPayment: order.getCreditPayments())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(creditPayment.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(creditPayment.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.payment_date), sdfDate.format(creditPayment.getPaymentDate())));
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    // The outstanding amount is the order total minus the sum already paid on
                    // credit. A total of 100000 with 40000 paid prints 60000. It can go negative
                    // if credit payments exceed the total.
                    double dOSAmount = order.getTotalAmount() - order.getCreditPaymentAmount();

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(dOSAmount)), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // The DPP line uses the same inclusive-tax condition as 1281, unless the printer
                // name has [HTD]. A divider comes before it, and getDPPTaxAmount(store) supplies
                // the value.
                if (!printer.getName().contains("[HTD]") && store.isPriceTaxIncluded() && order.getTaxAmount() == 0 && store.getTaxPercent() > 0) {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, str.toString());
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                    double DPP = order.getDPPTaxAmount(store);

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(DPP)), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                if(order.getChangeAmount() > 0)
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s %s", order.getCurrencySymbol(), nf.format(order.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // The inclusive-tax note prints only when prices include tax, the order itself
                // shows no tax amount, and the store has a tax rate. It is skipped for deposit
                // orders. [HT]/[HTS%] printers get the label only. Others also get the rate and
                // getInclusiveTaxAmount, e.g. "Incl. Tax 10% (Rp 9.091)".
                if(store.isPriceTaxIncluded() &&
                        order.getTaxAmount() == 0 &&
                        store.getTaxPercent() > 0)
                {
                    if(!order.isDeposit())
                    {
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        if(printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]"))
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s %s", context.getString(R.string.inclusive), store.getTaxName()));
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s %s %s%% (%s %s)", context.getString(R.string.inclusive), store.getTaxName(), nf.format(store.getTaxPercent()), order.getCurrencySymbol(), nf.format(order.getInclusiveTaxAmount(store))));
                        }
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }
                }

                // The blank line is added only when prices are not tax-inclusive. When they are,
                // this line follows the inclusive-tax note directly.
                if (store.isServiceChargeIncluded() && order.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {
                    if(!store.isPriceTaxIncluded())
                    {
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    String text = String.format("%s %s", context.getString(R.string.incl), context.getString(R.string.service_charge));
                    if(printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]"))
                    {
                        text = String.format("%s (%s %s)", text, order.getCurrencySymbol(), nf.format(order.getServiceChargeAmount()));
                    }
                    else
                    {
                        text = String.format("%s %s%% (%s %s)", text, nf.format(order.getServiceChargePct()), order.getCurrencySymbol(), nf.format(order.getServiceChargeAmount()));
                    }
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, text);

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // The item count is the sum of the top-level item quantities gathered in the loops
                // above. Combo components and add-ons are not counted, so quantities 2 and 1.5
                // print 3.5.
                if (store.isReceiptPrintNumberItems()) {
                    String qtyText = String.format("%s: %s", context.getString(R.string.number_of_items),nf.format(dQtyTotal));

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, qtyText);

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                if(order.getNotes() != null && order.getNotes().length() > 0)
                {
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, order.getNotes());

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // No line break follows the collect info. The next section's leading break, or the
                // final feed, ends the line.
                if (store.isShowCollect()) {
                    String collectInfo = order.getCollectionInfo(context);
                    if (collectInfo != null && collectInfo.length() > 0) {
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, collectInfo);
                    }
                }

                if(order.getShippingAddress() != null && order.getShippingAddress().length() > 0)
                {
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s :", context.getString(R.string.shipping_to)));
                    if(order.getShippingTo() != null && order.getShippingTo().length() > 0)
                    {
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        if(order.getShippingPhone() != null && order.getShippingPhone().length() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", order.getShippingTo()));
                        }
                    }

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", order.getShippingAddress()));

                    if(order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0)
                    {
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", order.getShippingSubdistrictName()));
                    }

                    if(order.getShippingCityName() != null && order.getShippingCityName().length() > 0)
                    {
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", order.getShippingCityName()));
                    }

                    // The postal code joins the city line after a space, e.g. "Bandung 40111". It
                    // is not printed on a line of its own.
                    if(order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0)
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format(" %s", order.getShippingPostalCode()));
                    }

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // Points print only when the store has loyalty points, the order has a customer,
                // and either the beginning or the balance points are positive. The redeemed line
                // is added only when some points were redeemed.
                if (store.isWithLPoint() && order.getCustomerId() > 0 && (order.getBeginningPoints() > 0 || order.getBalancePoints() > 0)) {
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    if(order.getRedeemedPoints() > 0)
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols()));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getRedeemedPoints())), printer.getReceiptSummaryAmountCols()));
                        if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(order.getBalancePoints())), printer.getReceiptSummaryAmountCols()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 2);
                    }
                }

                // Each deposit figure is read in its own try block. If getDepositSummary returns
                // null or a getter throws, that figure prints as 0 and the rest of the receipt
                // continues.
                if (order.isDeposit()) {
                    DepositSummary depositSummary = order.getDepositSummary();

                    int beginningDeposit = 0;

                    try {
                        beginningDeposit = depositSummary.getBeginning();
                    } catch (Exception e) {

                    }

                    //topup deposit
                    int topupDeposit = 0;
                    try {
                        topupDeposit = depositSummary.getTopup();
                    } catch (Exception e) {

                    }

                    int BalanceDeposit = 0;
                    try {
                        BalanceDeposit = depositSummary.getBalance();
                    } catch (Exception e) {

                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(beginningDeposit)), printer.getReceiptSummaryAmountCols()));
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(topupDeposit)), printer.getReceiptSummaryAmountCols()));
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(BalanceDeposit)), printer.getReceiptSummaryAmountCols()));
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // This block keys on the payment mode name being exactly "Deposit". An order that
                // is also a deposit order prints both this block and the one at 1518. The topup
                // value is printed here under the redeemed-deposit label.
                if (order.getPaymentModeName().equals("Deposit")) {
                    DepositSummary depositSummary = order.getDepositSummary();

                    int beginningDeposit = 0;

                    try {
                        beginningDeposit = depositSummary.getBeginning();
                    } catch (Exception e) {

                    }

                    //topup deposit
                    int topupDeposit = 0;
                    try {
                        topupDeposit = depositSummary.getTopup();
                    } catch (Exception e) {

                    }

                    int BalanceDeposit = 0;
                    try {
                        BalanceDeposit = depositSummary.getBalance();
                    } catch (Exception e) {

                    }

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(beginningDeposit)), printer.getReceiptSummaryAmountCols()));
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(topupDeposit)), printer.getReceiptSummaryAmountCols()));
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, Helper.paddingLeft(String.format("%s", nf.format(BalanceDeposit)), printer.getReceiptSummaryAmountCols()));
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                // Served-by is repeated near the footer when the store tracks servers or when the
                // server differs from the cashier. This holds whichever name the header printed.
                if(store.isTrackServer() || order.getServeById() != order.getCashierId())
                {
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s : %s", context.getString(R.string.served_by), order.getServeByName()));
                    if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    }
                    else
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }

                // [QB] printers repeat the queue number in bold and centred just above the footer.
                // Alignment goes back to 0 afterwards.
                if(printer.getName().contains("[QB]"))
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);
                    printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 1);
                    // Double-size text is switched on only for printers with at least 32 columns,
                    // and the reset at 1735 uses the same test.
                    if(printer.getNumberCols() >= 32) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextScale(h, 1, 1);
                    }
                    if(store.isRestoModeOnly())
                    {
                        if((remarkOrder != null && (
                                remarkOrder.contains("QPON") ||
                                        remarkOrder.contains("DINE-IN") ||
                                        remarkOrder.contains("TAKE-AWAY") ||
                                        remarkOrder.contains("DELIVERY") ||
                                        remarkOrder.contains("GOFOOD") ||
                                        remarkOrder.contains("GRABFOOD") ||
                                        remarkOrder.contains("SHOPEEFOOD") ||
                                        remarkOrder.contains("TRAVELOKA-EATS"))) ||
                                (order.getTableNo() != null && order.getTableNo().length() > 0) ||
                                store.isWithQueue())
                        {
                            if(order.getTableNo() != null && order.getTableNo().length() > 0)
                            {
                                // In the [QB] block a table number is printed only together with a
                                // queue number. If there is a table but no queue number, this
                                // block prints nothing, but scale and bold are still reset below.
                                if(store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0)
                                {
                                    if(printer.getName().contains("[Q*]"))
                                    {
                                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                    }
                                    else if(printer.getName().contains("[Q2D]"))
                                    {
                                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                    }
                                    else
                                    {
                                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                                    }
                                }
                            }
                            else if(store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0)
                            {
                                if(remarkOrder != null && (
                                        remarkOrder.contains("QPON") ||
                                                remarkOrder.contains("DINE-IN") ||
                                                remarkOrder.contains("TAKE-AWAY") ||
                                                remarkOrder.contains("DELIVERY") ||
                                                remarkOrder.contains("GOFOOD") ||
                                                remarkOrder.contains("GRABFOOD") ||
                                                remarkOrder.contains("SHOPEEFOOD") ||
                                                remarkOrder.contains("TRAVELOKA-EATS")))
                                {
                                    if(printer.getName().contains("[Q*]"))
                                    {
                                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                                    }
                                    else if(printer.getName().contains("[Q2D]"))
                                    {
                                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                                    }
                                    else
                                    {
                                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                                    }
                                }
                                else if(printer.getName().contains("[Q*]"))
                                {
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s", Helper.getQueueNoMasking(store, order)));
                                }
                                else if(printer.getName().contains("[Q2D]"))
                                {
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, order)));
                                }
                                else
                                {
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("Q No.\n%s", Helper.getQueueNo(store, order)));
                                }
                            }

                            if(printer.getNumberCols() >= 32) {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextScale(h, 0, 0);
                            }
                            printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 0);
                            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n");
                            }
                            else
                            {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 2);
                            }
                        }
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);
                }

                // The footer is printed with alignment 1, and that stays in effect until 1888
                // resets it for the [PPT] line.
                printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, store.getReceiptFooter());

                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }

            } else {

                if (store.isReceiptPrintNumberItems()) {

                    String qtyText = String.format("%s: %s", context.getString(R.string.number_of_items),nf.format(dQtyTotal));

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, qtyText);

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                if(order.getNotes() != null && order.getNotes().length() > 0)
                {
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, order.getNotes());

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }

                if (store.isShowCollect()) {
                    String collectInfo = order.getCollectionInfo(context);
                    if (collectInfo != null && collectInfo.length() > 0) {
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, collectInfo);
                    }
                }

                if(order.getShippingAddress() != null && order.getShippingAddress().length() > 0)
                {
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s :", context.getString(R.string.shipping_to)));
                    if(order.getShippingTo() != null && order.getShippingTo().length() > 0)
                    {
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        if(order.getShippingPhone() != null && order.getShippingPhone().length() > 0)
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s (%s)", order.getShippingTo(), order.getShippingPhone()));
                        }
                        else
                        {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", order.getShippingTo()));
                        }
                    }

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", order.getShippingAddress()));

                    if(order.getShippingSubdistrictName() != null && order.getShippingSubdistrictName().length() > 0)
                    {
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", order.getShippingSubdistrictName()));
                    }

                    if(order.getShippingCityName() != null && order.getShippingCityName().length() > 0)
                    {
                        if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                        } else {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                        }

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s", order.getShippingCityName()));
                    }

                    if(order.getShippingPostalCode() != null && order.getShippingPostalCode().length() > 0)
                    {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format(" %s", order.getShippingPostalCode()));
                    }

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                    }
                }
            }

            // [PPT] printers add the time of printing, using the dd-MMM-yyyy HH:mm:ss pattern.
            // Every other date on the receipt uses the shorter formats.
            if(printer.getName().contains("[PPT]"))
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s: %s", context.getString(R.string.printed_), sdfDateTimeDb.format(new Date())));

                if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }
                else
                {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }
            }

            // Five blank lines are fed before the full cut, which puts space between the last
            // printed line and the cut.
            if(printer.getBrandId() == PrinterBrandOptions.PANDA.getValue())
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n\n\n");
            }
            else
            {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 5);
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);

            // MT200-series printers never open the drawer. On other printers the drawer opens only
            // when the first or second payment mode is id 1 with an amount above zero, and the
            // caller passed withOpenDrawer. A reprint opens it too, unless the store sets
            // isDisableReprintOpenDrawer.
            if(!printer.getSeriesName().equals("MT200"))
            {
                if ((order.getPaymentModeId() == 1 && order.getPaymentAmount() > 0) || (order.getPaymentModeId2() == 1 && order.getPaymentAmount2() > 0))
                {
                    //open drawer
                    if(withOpenDrawer && (!isReprint || !store.isDisableReprintOpenDrawer()))
                    {
                        openDrawer(context);
                    }
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
