/*
 * Formats receipts, refunds, order tickets, item labels, QR slips, fire-order slips and closing
 * and product sales reports, and sends them to a USB receipt printer through the PrinterAPI
 * singleton. It also turns the store logo into a dithered black-and-white raster for that printer.
 * initPrinter must run first, because each print routine checks, and then drives, the static
 * device handle it sets. Each routine builds text in a local StringBuilder and flushes it to the
 * device in chunks, taking column widths and bracketed feature tags from the Printer profile
 * passed in. Errors inside a print are caught, printed and returned as false, and copy loops stop
 * at the first false.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.DepositSummary;
import com.galnorex.pos.model.ProductExtra;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.CreditPayment;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import com.galnorex.pos.model.qpon.QponPrint;
import com.szsicod.print.escpos.PrinterAPI;
import com.szsicod.print.io.USBAPI;

import io.realm.Realm;
import io.realm.RealmList;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Holds no per-instance state. The device handle and the logo flag are static, so the singleton,
 * the static QR methods and every caller share one printer connection.
 */
public class Kassen923Functions {
    
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking and returns the same
	 * object on every call.
	 */
	private static final Kassen923Functions instance = new Kassen923Functions();

    /**
     * Set only by initPrinter. Most methods also take a Printer parameter named printer that
     * shadows this field. That is why device commands are written as Kassen923Functions.printer,
     * while column widths and name tags come from the unqualified parameter; keep the qualified
     * form when adding device calls.
     */
    private static PrinterAPI printer;
	/**
	 * Overwritten from the profile's isWithLogo at the start of each print method that can show a
	 * logo, and read a few lines later, so its value only matters within the current print call.
	 */
	static boolean logos = false;
    
    /**
     * Private so that the only instance is the one held in instance.
     */
    private Kassen923Functions(){
    }
    
    public static Kassen923Functions getInstance(){
        return instance;
    }

	/**
	 * Fetches the PrinterAPI singleton, stores it in the static handle and connects it over USB
	 * with the given Android context. Any exception is printed and swallowed, so a connect failure
	 * is not reported here; the print methods rely on their own isConnect check instead. Call this
	 * before disconnect or any print method.
	 */
	public void initPrinter(Context context) {
		try {
			printer = PrinterAPI.getInstance();

			printer.connect(new USBAPI(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs initPrinter to have assigned the handle; before that the static field is still null
	 * and this call throws.
	 */
	public void disconnect() {
		printer.disconnect();
	}

    /**
     * Prints a short sample: an optional logo, the store receipt header, a separator, the item and
     * amount column heading and another separator, then feeds, cuts and may open the drawer.
     * Returns false without printing when the device is not connected, and false if any device
     * command throws.
     */
    public boolean printTestPage(Context context, Store store, Printer printer) {
        // Connection guard repeated in every print routine: a toast tells the user, and the false
        // result lets copy loops stop.
        if (!Kassen923Functions.printer.isConnect()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        String newLine = "\n";
        // The separator is one dash per printer column, e.g. a profile with 32 columns gives 32
        // dashes, so it spans the full line.
        String separator = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            separator += "-";
        }

        logos = printer.isWithLogo();

        StringBuilder stringBuilder = new StringBuilder();

        try {
            // Alignment mode 1 (centre in ESC/POS) is used for the logo and header; mode 0 (left)
            // is set again before column text.
            Kassen923Functions.printer.setAlignMode(1);

            if (logos) {
                Bitmap bBlackWhite = null;

                // The logo is optional. A null bitmap skips it, and the inner try means a failing
                // conversion or raster print only loses the logo instead of ending the page.
                Bitmap bLogo = Helper.getLogoBitmap(context, store.getId());
                if (bLogo != null) {
                    try {
                        // getBlackWhiteBitmap blends transparency onto white, turns the image grey
                        // and dithers it to pure black and white pixels before it is sent as a
                        // raster.
                        bBlackWhite = getBlackWhiteBitmap(bLogo);
                        Kassen923Functions.printer.printRasterBitmap(bBlackWhite);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            Kassen923Functions.printer.printString(store.getReceiptHeader() + newLine);
            Kassen923Functions.printer.setAlignMode(0);
            Kassen923Functions.printer.printString(separator + newLine);

            // The heading splits the line into the profile's left and right header column widths,
            // with the item label on the left and the amount label on the right.
            stringBuilder.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            stringBuilder.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            stringBuilder.append(newLine);
            Kassen923Functions.printer.printString(stringBuilder.toString());

            // Clearing the shared builder after each flush keeps text from being sent twice; the
            // same flush-then-delete pattern recurs in every print method.
            stringBuilder.delete(0, stringBuilder.length());

            Kassen923Functions.printer.printString(separator + newLine);
            // Feeds five lines and then makes a partial cut; each document printed by this class
            // ends with this pair.
            Kassen923Functions.printer.printAndFeedLine(5);
            Kassen923Functions.printer.halfCut();

            // The test page opens the cash drawer unless the store disables drawer opening on
            // reprints, the same setting printReceiptData consults for reprinted receipts.
            if (!store.isDisableReprintOpenDrawer())
                openDrawer(context);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints the receipt once per configured copy. With zero copies nothing is printed and true is
     * returned. Otherwise the loop stops at the first failed copy and returns false, so later
     * copies are not attempted.
     */
    public boolean printReceipt(Context context, Realm realm, Store store, Printer printer,
                                SalesOrder salesOrder, boolean receiptCheck, boolean openDrawer,
                                boolean isReprint, String paymentModeChargeName) {
        boolean result = true;
        // Each pass rebuilds the whole receipt from the order, so copies are separate print jobs
        // with their own logo, cut and drawer check.
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            result = printReceiptData(context, realm, store, printer, salesOrder,
                    receiptCheck, openDrawer, isReprint, paymentModeChargeName);
            if (!result)
                break;
        }
        return result;
    }

    /**
     * Refund counterpart of printReceipt with the same copy loop: zero copies print nothing and
     * return true, and the first failed copy ends the loop with false.
     */
    public boolean printRefund(Context context, Realm realm, Store store, Printer printer,
                               SalesReturn salesReturn, boolean receiptCheck, boolean openDrawer,
                               boolean isReprint) {
        boolean result = true;
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            result = printRefundData(context, realm, store, printer, salesReturn, receiptCheck,
                    openDrawer, isReprint);
            if (!result)
                break;
        }
        return result;
    }

    /**
     * Prints one receipt copy from top to bottom: logo, void, check or reprint titles and header,
     * time and cashier lines, order mode and number, a centred table or queue line, item lines,
     * summary adjustments and the total. Paid orders then get the payment section with tax notes,
     * points, deposits and the footer; unpaid orders get a shorter notes and shipping tail. An
     * optional print time, feed, cut and drawer opening finish the copy. Any exception after the
     * connection check ends the copy with false, possibly after part of it was printed.
     */
    private boolean printReceiptData(Context context, Realm realm, Store store, Printer printer,
                                     SalesOrder salesOrder, boolean receiptCheck, boolean openDrawer,
                                     boolean isReprint, String paymentModeChargeName) {
        if (!Kassen923Functions.printer.isConnect()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0, so this is 1 February 1970 at the current time of day. Its
        // only use here is as the cutoff a payment due date must be after to be printed, which
        // hides dates stored at or near the epoch.
        cal.set(1970, 1, 1);
        NumberFormat nf1 = NumberFormat.getNumberInstance();
        // Formats every amount and quantity in the device's default locale with up to three
        // fraction digits, e.g. 12500 becomes 12,500 under an English locale and 2.5 stays 2.5.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        // Used only for the printed-at line that [PPT] printers add at the end; the other two
        // formats serve the order time and the due and credit dates.
        SimpleDateFormat timeSecFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String newLine = "\n";
        String dblNewLine = "\n\n";
        String separator = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            separator += "-";
        }

        logos = printer.isWithLogo();

        StringBuilder stringBuilder = new StringBuilder();

        try {
            Kassen923Functions.printer.setAlignMode(1);

            if (logos) {
                Bitmap bBlackWhite = null;

                Bitmap bLogo = Helper.getLogoBitmap(context, store.getId());
                if (bLogo != null) {
                    try {
                        bBlackWhite = getBlackWhiteBitmap(bLogo);
                        Kassen923Functions.printer.printRasterBitmap(bBlackWhite);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Status X prints the voided label above everything else, before the check or header
            // title.
            if (salesOrder.getStatus().equals("X")) {
                Kassen923Functions.printer.printString(context.getString(R.string.voided) + newLine);
            }

            // A check copy replaces the store header with the not-a-receipt title unless the store
            // opts for the normal title. In that case, or for a real receipt, a reprint adds its
            // own marker line before the header.
            if (receiptCheck && !store.isReceiptCheckTitleNormal()) {
                Kassen923Functions.printer.printString(context.getString(R.string.not_receipt) + dblNewLine);
            } else {
                if (isReprint) {
                    Kassen923Functions.printer.printString(context.getString(R.string.reprint__) + dblNewLine);
                }

                Kassen923Functions.printer.printString(store.getReceiptHeader() + dblNewLine);
            }

            Kassen923Functions.printer.setAlignMode(0);

            String orderMode = salesOrder.getRemarkOrder(salesOrder);

            // Printers whose name contains [HOT] show only the order date; others show date and
            // time. A check copy names the server under served-by, while a receipt names the
            // cashier.
            if (receiptCheck) {
                if (!printer.getName().contains("[HOT]")) {
                    stringBuilder.append(String.format("%s : %s", context.getString(R.string.time_r), timeFormat.format(salesOrder.getOrderTime())));
                } else {
                    stringBuilder.append(String.format("%s : %s", context.getString(R.string.time_r), dateFormat.format(salesOrder.getOrderTime())));
                }
                stringBuilder.append(newLine);
                stringBuilder.append(String.format("%s : %s", context.getString(R.string.served_by), salesOrder.getServeByName()));
            } else {
                if (!printer.getName().contains("[HOT]")) {
                    stringBuilder.append(String.format("%s : %s", context.getString(R.string.time_r), timeFormat.format(salesOrder.getOrderTime())));
                } else {
                    stringBuilder.append(String.format("%s : %s", context.getString(R.string.time_r), dateFormat.format(salesOrder.getOrderTime())));
                }
                stringBuilder.append(newLine);
                stringBuilder.append(String.format("%s : %s", context.getString(R.string.cashier), salesOrder.getCashierName()));
            }
            // The time line and the served-by or cashier line go out in one flush before the
            // customer block is built.
            Kassen923Functions.printer.printString(stringBuilder.toString() + newLine);
            stringBuilder.delete(0, stringBuilder.length());


            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                stringBuilder.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                stringBuilder.append(newLine);
            }

            // A custom order mode is printed here only when it contains none of the eight listed
            // keywords; keyword modes are shown in the centred table and queue block below
            // instead. The test is contains, so a mode such as DINE-IN VIP also counts as a
            // keyword mode.
            if (orderMode != null && orderMode.length() > 0 && !orderMode.contains("QPON") && !orderMode.contains("DINE-IN") && !orderMode.contains("TAKE-AWAY") && !orderMode.contains("DELIVERY") && !orderMode.contains("GOFOOD") && !orderMode.contains("GRABFOOD") && !orderMode.contains("SHOPEEFOOD") && !orderMode.contains("TRAVELOKA-EATS")) {
                stringBuilder.append(String.format("%s", orderMode));
                stringBuilder.append(newLine);
            }

            // The order number is printed with a leading #, and the store can hide it entirely.
            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                stringBuilder.append(String.format("#%s", salesOrder.getOrderNo()));
                stringBuilder.append(newLine);
            }

            stringBuilder.append(separator);
            stringBuilder.append(newLine);

            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            // The centred table and queue block needs resto-only mode plus at least one of these:
            // a keyword order mode, a table number, or queue numbering enabled for the store.
            if (store.isRestoModeOnly() && ((orderMode != null && (orderMode.contains("QPON") || orderMode.contains("DINE-IN") || orderMode.contains("TAKE-AWAY") || orderMode.contains("DELIVERY") || orderMode.contains("GOFOOD") || orderMode.contains("GRABFOOD") || orderMode.contains("SHOPEEFOOD") || orderMode.contains("TRAVELOKA-EATS")))
                    || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || store.isWithQueue())) {
                Kassen923Functions.printer.setAlignMode(1);

                // With a table and a keyword mode the line reads mode then table, e.g. DINE-IN
                // with table 12 prints DINE-IN (12).
                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    if (orderMode != null && (orderMode.contains("QPON") || orderMode.contains("DINE-IN") || orderMode.contains("TAKE-AWAY") || orderMode.contains("DELIVERY") || orderMode.contains("GOFOOD") || orderMode.contains("GRABFOOD") || orderMode.contains("SHOPEEFOOD") || orderMode.contains("TRAVELOKA-EATS"))) {
                        stringBuilder.append(String.format("%s (%s)", orderMode, salesOrder.getTableNo()));
                    } else {
                        // A table with a custom mode or no mode shows the queue number followed by
                        // the table when queueing is on and a queue number exists; otherwise it
                        // shows just the table.
                        if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                            // [QB] printers print only the table here; for them the queue number
                            // appears in the separate block before the footer.
                            if (!printer.getName().contains("[QB]")) {
                                // [Q*] selects the masked queue number, [Q2D] the masked-and-reset
                                // variant, and any other name the plain number from
                                // Helper.getQueueNo. The same three-way choice repeats wherever a
                                // queue number is printed.
                                if (printer.getName().contains("[Q*]")) {
                                    stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                                } else {
                                    stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                                }
                            } else {
                                stringBuilder.append(salesOrder.getTableNo());
                            }
                        } else {
                            stringBuilder.append(salesOrder.getTableNo());
                        }
                    }
                } else {
                    // Without a table the line is built from the queue number and, if present, the
                    // keyword mode, e.g. Q No. 7 (TAKE-AWAY). A custom mode is left out of the
                    // brackets because it was already printed in the header lines above.
                    if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                        if (!printer.getName().contains("[QB]")) {
                            if (orderMode != null && (orderMode.contains("QPON") || orderMode.contains("DINE-IN") || orderMode.contains("TAKE-AWAY") || orderMode.contains("DELIVERY") || orderMode.contains("GOFOOD") || orderMode.contains("GRABFOOD") || orderMode.contains("SHOPEEFOOD") || orderMode.contains("TRAVELOKA-EATS"))) {
                                if (printer.getName().contains("[Q*]")) {
                                    stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), orderMode));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), orderMode));
                                } else {
                                    stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), orderMode));
                                }
                            } else {
                                if (printer.getName().contains("[Q*]")) {
                                    stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                } else {
                                    stringBuilder.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                                }
                            }
                        } else if (orderMode != null) {
                            stringBuilder.append(orderMode);
                        }
                    } else if (orderMode != null) {
                        stringBuilder.append(orderMode);
                    }
                }
                stringBuilder.append(newLine);
                Kassen923Functions.printer.printString(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());
                Kassen923Functions.printer.setAlignMode(0);
            }

            //Print order items
            int temp = 0;
            // modby tracks the last modifier heading printed, and temp counts the items already
            // printed in the [MOD] layout.
            String modby = "";

            // Sum of the quantities of the lines printed, used later for the number-of-items line;
            // e.g. 2 coffees and 1 cake give 3.
            double totalQty = 0;

            // [MOD] printers group item lines under the name of whoever modified them; all other
            // printers use the store's normal or quantity-merged item list.
            if (printer.getName() != null && printer.getName().length() > 0 && printer.getName().contains("[MOD]")) {
                List<String> cashiersMod = salesOrder.getCashiersMod();
                // The list comes from the order filtered by its modifier names. A heading is
                // printed each time the name differs from the previous item's, so items with the
                // same name share one heading only when they are adjacent in this list.
                for (SalesOrderItem salesOrderItem : salesOrder.getActiveOrderItemsByModifiedBy(cashiersMod)) {
                    totalQty += salesOrderItem.getQty();

                    String cashierName = salesOrder.getCashierName(salesOrderItem);
                    boolean isSame = modby.equals(cashierName);
                    if (!isSame) {
                        modby = cashierName;
                    }

                    if (!isSame) {
                        // Before the very first heading an extra blank line separates the group
                        // from the header block; later headings follow the previous item lines
                        // directly. Each heading also flushes the item lines gathered so far.
                        if (temp == 0) {
                            stringBuilder.append(newLine);
                        }
                        stringBuilder.append(separator);
                        stringBuilder.append(newLine);
                        Kassen923Functions.printer.printString(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());

                        Kassen923Functions.printer.setAlignMode(1);

                        // The modifier name is printed upper-case and centred between two
                        // separators, then alignment goes back to left for the item lines.
                        stringBuilder.append(modby.toUpperCase());
                        stringBuilder.append(newLine);
                        Kassen923Functions.printer.printString(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());
                        Kassen923Functions.printer.setAlignMode(0);

                        stringBuilder.append(separator);
                        stringBuilder.append(newLine);
                        Kassen923Functions.printer.printString(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());
                    }

                    // The compact layout fits each item on one line as quantity, name and amount
                    // columns; the full layout below uses several lines per item.
                    if (store.isReceiptCompact()) {
                        String itemName = salesOrderItem.getItemName();
                        if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                            itemName = String.format("%s - %s", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName());
                        }
                        // Names longer than the name column are cut to one less than its width,
                        // e.g. with 20 columns a 26-character name keeps its first 19 characters.
                        if (itemName.length() > printer.getReceiptCompactItemCols()) {
                            itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                        }

                        // The amount column shows the item's stored amount, not price times
                        // quantity computed here.
                        stringBuilder.append(Helper.paddingLeft(String.format("%s ", numberFormat.format(salesOrderItem.getQty())), printer.getReceiptCompactQtyCols()));
                        stringBuilder.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                        stringBuilder.append(Helper.paddingLeft(numberFormat.format(salesOrderItem.getAmount()), printer.getReceiptCompactAmountCols()));
                        stringBuilder.append(newLine);
                    } else {
                        // Full layout: the name, then the variant on its own line, then optional
                        // serial and notes lines, and finally a row with price, quantity and
                        // amount.
                        if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                            stringBuilder.append(String.format("%s\n%s", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
                        } else {
                            stringBuilder.append(salesOrderItem.getItemName());
                        }
                        stringBuilder.append(newLine);

                        if (salesOrderItem.getSerialNo() != null && salesOrderItem.getSerialNo().length() > 0) {
                            stringBuilder.append(String.format("%s : %s", context.getString(R.string.serial_no), salesOrderItem.getSerialNo()));
                            stringBuilder.append(newLine);
                        }

                        // Item notes appear outside restaurant mode, or inside it when the store
                        // turns on notes on receipts.
                        if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                            if (salesOrderItem.getNotes() != null && salesOrderItem.getNotes().length() > 0) {
                                stringBuilder.append(salesOrderItem.getNotes());
                                stringBuilder.append(newLine);
                            }
                        }

                        // Price, x-quantity and amount share one row split by the profile's item
                        // column widths, e.g. 15,000 then x2 then 30,000.
                        stringBuilder.append(Helper.paddingLeft(String.format("%s ", numberFormat.format(salesOrderItem.getPrice())), printer.getReceiptItemPriceCols()));
                        stringBuilder.append(Helper.paddingRight(String.format("x%s", numberFormat.format(salesOrderItem.getQty())), printer.getReceiptItemQtyCols()));
                        stringBuilder.append(Helper.paddingLeft(numberFormat.format(salesOrderItem.getAmount()), printer.getReceiptItemAmountCols()));
                        stringBuilder.append(newLine);
                    }
                    // Combo components are listed unless the store hides them. Their quantity is
                    // the item quantity times the component quantity, e.g. 2 combos with 1 drink
                    // each print 2x followed by the drink name.
                    if (!store.isReceiptHideComboItems() && salesOrderItem.getOrderItemProducts() != null && salesOrderItem.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct itemProduct :
                                salesOrderItem.getOrderItemProducts()) {
                            // A positive additional price is appended as (+amount), and a
                            // component variant goes in brackets after the name, which gives up to
                            // four line formats.
                            double extra = itemProduct.getAdditionalPrice(itemProduct);
                            String orderItemProduct = String.format("%sx %s", numberFormat.format(salesOrderItem.getQty() * itemProduct.getQty()), itemProduct.getItemName());
                            if (extra > 0)
                                orderItemProduct = String.format("%sx %s (+%s)", numberFormat.format(salesOrderItem.getQty() * itemProduct.getQty()), itemProduct.getItemName(), numberFormat.format(extra));
                            if (itemProduct.getItemVariantName() != null && itemProduct.getItemVariantName().length() > 0) {
                                orderItemProduct = String.format("%sx %s (%s)", numberFormat.format(salesOrderItem.getQty() * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName());
                                if (extra > 0)
                                    orderItemProduct = String.format("%sx %s (%s) (+%s)", numberFormat.format(salesOrderItem.getQty() * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName(), numberFormat.format(extra));
                            }
                            stringBuilder.append(orderItemProduct);
                            stringBuilder.append(newLine);
                        }
                    }
                    //Add-ons
                    if (salesOrderItem.getOrderItemAddOns() != null && salesOrderItem.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn orderItemAddOn : salesOrderItem.getOrderItemAddOns()) {
                            // Add-on quantity scales with the item, e.g. an add-on with extra
                            // quantity 2 on an item ordered 3 times prints x6; the price column
                            // shows the add-on's unit price with a plus sign.
                            double extraQty = orderItemAddOn.getExtraQty(orderItemAddOn) * salesOrderItem.getQty();
                            stringBuilder.append(Helper.paddingLeft(String.format("+%s ", numberFormat.format(orderItemAddOn.getPrice())), printer.getReceiptItemPriceCols()));
                            stringBuilder.append(String.format("x%s %s", numberFormat.format(extraQty), orderItemAddOn.getName()));
                            stringBuilder.append(newLine);
                        }
                    }

                    //Discounts
                    if (salesOrderItem.getDiscountAmount() > 0) {
                        // Item discounts print as a negative amount under the item. A positive
                        // discount rate adds the percentage from getDiscountPct in brackets, e.g.
                        // a name followed by -3,000 (10%).
                        String discountName = Helper.getOrderItemDiscountName(salesOrderItem);
                        if (salesOrderItem.getDiscountRate() > 0) {
                            stringBuilder.append(String.format("%s -%s (%s%%)", discountName, numberFormat.format(salesOrderItem.getDiscountAmount()), numberFormat.format(salesOrderItem.getDiscountPct())));
                        } else {
                            stringBuilder.append(String.format("%s -%s", discountName, numberFormat.format(salesOrderItem.getDiscountAmount())));
                        }
                        stringBuilder.append(newLine);
                    }
                    // Counted per item, so only the first modifier heading gets the extra blank
                    // line.
                    temp++;
                }
            } else {
                // The store's merge-quantity flag is passed to the list helper, and totalQty sums
                // whatever lines that helper returns.
                for (SalesOrderItem salesOrderItem : salesOrder.getReceiptActiveOrderItemList(store.isReceiptMergeQty())) {

                    totalQty += salesOrderItem.getQty();

                    if (store.isReceiptCompact()) {
                        String itemName = salesOrderItem.getItemName();
                        if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                            itemName = String.format("%s - %s", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName());
                        }
                        if (itemName.length() > printer.getReceiptCompactItemCols()) {
                            itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                        }

                        String uomName = null;
                        String qtyText = String.format("%s ", numberFormat.format(salesOrderItem.getQty()));
                        // [UOM] printers append a unit name read from the product's extra JSON to
                        // the quantity, e.g. 2 becomes 2 kg; product ids of 0 and 1 are not looked
                        // up.
                        if (printer.getName().contains("[UOM]")) {
                            //get UOM from product extra
                            if (salesOrderItem.getProductId() > 1) {
                                // With [UOM], each item line costs one Realm lookup and one Gson
                                // parse; a missing product leaves the plain quantity.
                                Product product = DataAccess.getProduct(realm, salesOrderItem.getProductId());
                                if (product != null) {
                                    Type productExtraType = new TypeToken<ProductExtra>() {
                                    }.getType();
                                    Gson g = new Gson();
                                    // Gson returns null for a null extra string, which leaves the
                                    // plain quantity. Malformed JSON throws, and the exception
                                    // reaches the method's catch, ending the receipt part-way
                                    // through with false.
                                    ProductExtra productExtra = g.fromJson(product.getExtra(), productExtraType);
                                    if (productExtra != null) {
                                        if (productExtra.getUom() != null && productExtra.getUom().length() > 0)
                                            uomName = productExtra.getUom();
                                    }
                                }
                            }
                            // An empty unit string is treated like a missing one, so the quantity
                            // text stays without a unit.
                            if (uomName != null && uomName.length() > 0)
                                qtyText = String.format("%s %s ", numberFormat.format(salesOrderItem.getQty()), uomName);
                        }

                        // The compact quantity text ends with a space, so a value like 2 kg keeps
                        // a gap before the name column.
                        stringBuilder.append(Helper.paddingLeft(qtyText, printer.getReceiptCompactQtyCols()));
                        stringBuilder.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                        stringBuilder.append(Helper.paddingLeft(numberFormat.format(salesOrderItem.getAmount()), printer.getReceiptCompactAmountCols()));
                        stringBuilder.append(newLine);
                    } else {
                        if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                            stringBuilder.append(String.format("%s\n%s", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
                        } else {
                            stringBuilder.append(salesOrderItem.getItemName());
                        }
                        stringBuilder.append(newLine);

                        if (salesOrderItem.getSerialNo() != null && salesOrderItem.getSerialNo().length() > 0) {
                            stringBuilder.append(String.format("%s : %s", context.getString(R.string.serial_no), salesOrderItem.getSerialNo()));
                            stringBuilder.append(newLine);
                        }

                        if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                            if (salesOrderItem.getNotes() != null && salesOrderItem.getNotes().length() > 0) {
                                stringBuilder.append(salesOrderItem.getNotes());
                                stringBuilder.append(newLine);
                            }
                        }

                        String uomName = null;
                        // Full-layout quantity text starts with x, e.g. x2, or x2 kg with a unit.
                        String qtyText = String.format("x%s", numberFormat.format(salesOrderItem.getQty()));
                        if (printer.getName().contains("[UOM]")) {
                            //get UOM from product extra
                            if (salesOrderItem.getProductId() > 1) {
                                Product product = DataAccess.getProduct(realm, salesOrderItem.getProductId());
                                if (product != null) {
                                    Type productExtraType = new TypeToken<ProductExtra>() {
                                    }.getType();
                                    Gson g = new Gson();
                                    ProductExtra productExtra = g.fromJson(product.getExtra(), productExtraType);
                                    if (productExtra != null) {
                                        if (productExtra.getUom() != null && productExtra.getUom().length() > 0)
                                            uomName = productExtra.getUom();
                                    }
                                }
                            }
                            if (uomName != null && uomName.length() > 0)
                                qtyText = String.format("x%s %s", numberFormat.format(salesOrderItem.getQty()), uomName);
                        }

                        stringBuilder.append(Helper.paddingLeft(String.format("%s ", numberFormat.format(salesOrderItem.getPrice())), printer.getReceiptItemPriceCols()));
                        stringBuilder.append(Helper.paddingRight(qtyText, printer.getReceiptItemQtyCols()));
                        stringBuilder.append(Helper.paddingLeft(numberFormat.format(salesOrderItem.getAmount()), printer.getReceiptItemAmountCols()));
                        stringBuilder.append(newLine);
                    }
                    if (!store.isReceiptHideComboItems() && salesOrderItem.getOrderItemProducts() != null && salesOrderItem.getOrderItemProducts().size() > 0) {
                        for (SalesOrderItemProduct itemProduct :
                                salesOrderItem.getOrderItemProducts()) {
                            double extra = itemProduct.getAdditionalPrice(itemProduct);
                            String orderItemProduct = String.format("%sx %s", numberFormat.format(salesOrderItem.getQty() * itemProduct.getQty()), itemProduct.getItemName());
                            if (extra > 0)
                                orderItemProduct = String.format("%sx %s (+%s)", numberFormat.format(salesOrderItem.getQty() * itemProduct.getQty()), itemProduct.getItemName(), numberFormat.format(extra));
                            if (itemProduct.getItemVariantName() != null && itemProduct.getItemVariantName().length() > 0) {
                                orderItemProduct = String.format("%sx %s (%s)", numberFormat.format(salesOrderItem.getQty() * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName());
                                if (extra > 0)
                                    orderItemProduct = String.format("%sx %s (%s) (+%s)", numberFormat.format(salesOrderItem.getQty() * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName(), numberFormat.format(extra));
                            }
                            stringBuilder.append(orderItemProduct);
                            stringBuilder.append(newLine);
                        }
                    }
                    //Add-ons
                    if (salesOrderItem.getOrderItemAddOns() != null && salesOrderItem.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn orderItemAddOn : salesOrderItem.getOrderItemAddOns()) {
                            double extraQty = orderItemAddOn.getExtraQty(orderItemAddOn) * salesOrderItem.getQty();
                            stringBuilder.append(Helper.paddingLeft(String.format("+%s ", numberFormat.format(orderItemAddOn.getPrice())), printer.getReceiptItemPriceCols()));
                            stringBuilder.append(String.format("x%s %s", numberFormat.format(extraQty), orderItemAddOn.getName()));
                            stringBuilder.append(newLine);
                        }
                    }

                    //Discounts
                    if (salesOrderItem.getDiscountAmount() > 0) {

                        String discountName = Helper.getOrderItemDiscountName(salesOrderItem);

                        if (salesOrderItem.getDiscountRate() > 0) {
                            stringBuilder.append(String.format("%s -%s (%s%%)", discountName, numberFormat.format(salesOrderItem.getDiscountAmount()), numberFormat.format(salesOrderItem.getDiscountPct())));
                        } else {
                            stringBuilder.append(String.format("%s -%s", discountName, numberFormat.format(salesOrderItem.getDiscountAmount())));
                        }
                        stringBuilder.append(newLine);
                    }
                }
            }

            // Item lines are built up in the builder and sent in one flush after the loop; in the
            // [MOD] path, each new heading has already flushed the lines gathered before it.
            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            //Print order items end


            stringBuilder.append(separator);
            stringBuilder.append(newLine);

            // Coupons applied to the order are fetched once; they both decide whether the summary
            // block appears and supply its coupon lines.
            List<QponPrint> qponPrints = salesOrder.getCouponAppliedByQpon(context, salesOrder);

            boolean added = false;
            // The subtotal and adjustment lines appear only when at least one adjustment exists:
            // tax, service charge, discount, shipping, redemption, payment charge, non-zero
            // rounding or a coupon. A plain order goes from the separator straight to the total.
            if (salesOrder.getTaxAmount() > 0 || salesOrder.getServiceChargeAmount() > 0 || salesOrder.getDiscountAmount() > 0 || salesOrder.getShippingCost() > 0 || salesOrder.getRedeemedAmount() > 0 || salesOrder.getPaymentChargeAmount() > 0 || salesOrder.getRoundedAmount() != 0 ||
                    (qponPrints != null && qponPrints.size() > 0)) {
                stringBuilder.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
                stringBuilder.append(Helper.paddingLeft(numberFormat.format(salesOrder.getOrderAmount()), printer.getReceiptSummaryAmountCols()));
                stringBuilder.append(newLine);
                if (salesOrder.getDiscountAmount() > 0) {
                    // The discount label falls back from the discount's name to Disc. with the
                    // order percentage, then to Disc. alone; the amount is shown as negative.
                    if (salesOrder.getDiscountName() != null && salesOrder.getDiscountName().length() > 0) {
                        stringBuilder.append(Helper.paddingRight(salesOrder.getDiscountName(), printer.getReceiptSummaryLabelCols()));
                    } else {
                        if (salesOrder.getDiscountPct() > 0) {
                            stringBuilder.append(Helper.paddingRight(String.format("Disc. %s%%", numberFormat.format(salesOrder.getDiscountPct())), printer.getReceiptSummaryLabelCols()));
                        } else {
                            stringBuilder.append(Helper.paddingRight("Disc. ", printer.getReceiptSummaryLabelCols()));
                        }
                    }
                    stringBuilder.append(Helper.paddingLeft(String.format("-%s", numberFormat.format(salesOrder.getDiscountAmount())), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                    added = true;
                }

                // Each coupon prints its name and a negative amount, and the coupon group ends
                // with a blank line.
                if (qponPrints != null && qponPrints.size() > 0) {
                    for (QponPrint qponPrint : qponPrints) {
                        stringBuilder.append(Helper.paddingRight(qponPrint.getCouponName(), printer.getReceiptSummaryLabelCols()));
                        stringBuilder.append(Helper.paddingLeft(String.format("-%s", numberFormat.format(qponPrint.getCouponAmount())), printer.getReceiptSummaryAmountCols()));
                        stringBuilder.append(newLine);
                        added = true;
                    }
                    added = true;
                    stringBuilder.append(newLine);
                }

                // The service charge is listed here only when it is added on top, not when it is
                // included in prices; [HT] and [HTS%] printers drop the percentage from the label.
                if (!store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() > 0) {
                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        stringBuilder.append(Helper.paddingRight(String.format("%s", context.getString(R.string.service_charge)), printer.getReceiptSummaryLabelCols()));
                    } else {
                        stringBuilder.append(Helper.paddingRight(String.format("%s %s%%", context.getString(R.string.service_charge), numberFormat.format(salesOrder.getServiceChargePct())), printer.getReceiptSummaryLabelCols()));
                    }
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getServiceChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                    added = true;
                }

                if (salesOrder.getShippingCost() > 0) {
                    stringBuilder.append(Helper.paddingRight(context.getString(R.string.shipping), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getShippingCost())), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                    added = true;
                }

                // Tax uses the store's tax name, followed by the order's tax percentage unless the
                // printer name contains [HT] or [HTS%].
                if (salesOrder.getTaxAmount() > 0) {
                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        stringBuilder.append(Helper.paddingRight(String.format("%s", store.getTaxName()), printer.getReceiptSummaryLabelCols()));
                    } else {
                        stringBuilder.append(Helper.paddingRight(String.format("%s %s%%", store.getTaxName(), numberFormat.format(salesOrder.getTaxPct())), printer.getReceiptSummaryLabelCols()));
                    }
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getTaxAmount())), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                    added = true;
                }

                // Point redemption shows the points used in the label and their money value as a
                // negative amount.
                if (salesOrder.getRedeemedAmount() > 0) {
                    stringBuilder.append(Helper.paddingRight(String.format("%s -%s pts", context.getString(R.string.redeemed), numberFormat.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("-%s", numberFormat.format(salesOrder.getRedeemedAmount())), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                    added = true;
                }

                // The payment charge has three cases. A flat charge (rate 0) prints here; a zero
                // charge lets a positive online transaction fee print in its place; and a
                // percentage charge prints after rounding, labelled with the payment mode charge
                // name.
                if (salesOrder.getPaymentChargeRate() == 0 && salesOrder.getPaymentChargeAmount() > 0) {
                    stringBuilder.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                    added = true;
                } else if (salesOrder.getPaymentChargeAmount() == 0) {
                    double onlineCharge = salesOrder.getOnlineTransFeeAmount();
                    if (onlineCharge > 0) {
                        stringBuilder.append(Helper.paddingRight(String.format("%s", context.getString(R.string.payment_charge)), printer.getReceiptSummaryLabelCols()));
                        stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(onlineCharge)), printer.getReceiptSummaryAmountCols()));
                        stringBuilder.append(newLine);
                        added = true;
                    }
                }

                // Rounding is printed with the opposite sign of the stored value, e.g. a stored
                // rounded amount of 200 prints as -200, and -50 prints as 50.
                if (salesOrder.getRoundedAmount() != 0) {
                    stringBuilder.append(Helper.paddingRight(context.getString(R.string.rounding), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getRoundedAmount() * -1)), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                    added = true;
                }

                // The percentage payment charge is printed after the rounding line, labelled with
                // the paymentModeChargeName argument and the order's charge percentage.
                if (salesOrder.getPaymentChargeRate() > 0 && salesOrder.getPaymentChargeAmount() > 0) {
                    stringBuilder.append(Helper.paddingRight(String.format("%s %s%%", paymentModeChargeName, numberFormat.format(salesOrder.getPaymentChargePct())), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getPaymentChargeAmount())), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                    added = true;
                }
            }

            // A separator closes the adjustment lines only when some were printed and the store's
            // inclusive tax or inclusive service charge conditions hold, the same conditions that
            // later add inclusive notes on paid receipts.
            if (added && ((store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) || (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0))) {
                stringBuilder.append(separator);
                stringBuilder.append(newLine);
            }

            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());
            // The total line carries the order's currency symbol before the formatted total
            // amount, in the summary amount column.
            stringBuilder.append(Helper.paddingRight(context.getString(R.string.total), printer.getReceiptSummaryLabelCols()));
            stringBuilder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), numberFormat.format(salesOrder.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
            stringBuilder.append(newLine);

            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            stringBuilder.append(newLine);

            // An order counts as paid when it has a payment mode id; when its mode contains the
            // first keyword in the lists above, it must also be flagged paid. Unpaid orders skip
            // payments, tax notes, points, deposits, the queue block and the footer, and print
            // only item count, notes, collection info and shipping.
            boolean isPaid = orderMode != null && orderMode.contains("QPON") ? salesOrder.getPaymentModeId() > 0 && salesOrder.isPaid() : salesOrder.getPaymentModeId() > 0;

            if (isPaid) {
                // A positive promo fund amount prints as its own negative line before the payment
                // line and is subtracted from the paid amount shown below.
                double promoGrabFund = salesOrder.getGrabFundPromo();
                if (promoGrabFund > 0) {
                    stringBuilder.append(Helper.paddingRight("Grab Promo", printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(promoGrabFund * -1)), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                }

                stringBuilder.append(Helper.paddingRight(salesOrder.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                double payAmount = salesOrder.getPaymentAmount();

                // Payment mode id 1 used alone shows the tendered amount instead of the payment
                // amount; with a second payment mode the stored payment amount is kept.
                if (salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentModeId2() == 0) {
                    payAmount = salesOrder.getTenderedAmount();
                }

                // Payment mode ids 16 and 17 add a non-negative shipping cost to the amount shown.
                if (salesOrder.getPaymentModeId() == 16 || salesOrder.getPaymentModeId() == 17) {
                    if (salesOrder.getShippingCost() >= 0) {
                        payAmount += salesOrder.getShippingCost();
                    }
                }

                // The promo fund is subtracted only if the result stays at or above zero, e.g.
                // 50,000 paid with a 10,000 promo shows 40,000, but a 60,000 promo leaves 50,000.
                double payAmountGrab = payAmount - promoGrabFund;
                if (payAmountGrab >= 0)
                    payAmount = payAmountGrab;

                stringBuilder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), numberFormat.format(payAmount)), printer.getReceiptSummaryAmountCols()));
                stringBuilder.append(newLine);
                // The payment reference prints on its own line as Ref : value.
                if (salesOrder.getPaymentRef() != null && salesOrder.getPaymentRef().length() > 0) {
                    stringBuilder.append(String.format("Ref : %s", salesOrder.getPaymentRef()));
                    stringBuilder.append(newLine);
                }
                // The due date prints unless the printer name has [HJT], and only if it falls
                // after the 1 February 1970 cutoff, so an unset date stored as epoch zero stays
                // hidden.
                if (!printer.getName().contains("[HJT]") && salesOrder.getPaymentDueDate() != null && salesOrder.getPaymentDueDate().after(cal.getTime())) {
                    stringBuilder.append(String.format("%s : %s", context.getString(R.string.payment_due_date), dateFormat.format(salesOrder.getPaymentDueDate())));
                    stringBuilder.append(newLine);
                }
                // A second payment mode adds its own line. For mode id 1 the amount comes from
                // getAmountDualPayment2 instead of getPaymentAmount2, and the second reference
                // follows it.
                if (salesOrder.getPaymentModeId2() > 0) {
                    double payAmount2 = salesOrder.getPaymentAmount2();
                    if (salesOrder.getPaymentModeId2() == 1) {
                        payAmount2 = salesOrder.getAmountDualPayment2();
                    }
                    stringBuilder.append(Helper.paddingRight(salesOrder.getPaymentModeName2(), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), numberFormat.format(payAmount2)), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                    if (salesOrder.getPaymentRef2() != null && salesOrder.getPaymentRef2().length() > 0) {
                        stringBuilder.append(String.format("Ref : %s", salesOrder.getPaymentRef2()));
                        stringBuilder.append(newLine);
                    }
                }

                // Each credit payment prints its mode, amount and payment date. The outstanding
                // amount is then the total minus all credit paid, e.g. a 100,000 total with 40,000
                // of credit paid leaves 60,000.
                if (salesOrder.getCreditPaymentAmount() > 0) {
                    RealmList<CreditPayment> creditPayments = salesOrder.getCreditPayments();
                    for (CreditPayment creditPayment :
                            creditPayments) {
                        stringBuilder.append(Helper.paddingRight(creditPayment.getPaymentModeName(), printer.getReceiptSummaryLabelCols()));
                        stringBuilder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), numberFormat.format(creditPayment.getPaymentAmount())), printer.getReceiptSummaryAmountCols()));
                        stringBuilder.append(newLine);

                        stringBuilder.append(String.format("%s : %s", context.getString(R.string.payment_date), dateFormat.format(creditPayment.getPaymentDate())));
                        stringBuilder.append(newLine);
                    }
                    double amountDue = salesOrder.getTotalAmount() - salesOrder.getCreditPaymentAmount();
                    stringBuilder.append(Helper.paddingRight(context.getString(R.string.outstanding_amount), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), numberFormat.format(amountDue)), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                }
                // Change due prints only when it is positive.
                if (salesOrder.getChangeAmount() > 0) {
                    stringBuilder.append(Helper.paddingRight(context.getString(R.string.change_due), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), numberFormat.format(salesOrder.getChangeAmount())), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                }

                Kassen923Functions.printer.printString(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());

                // When prices include tax and the order carries no separate tax, a separator and
                // the base amount from getDPPTaxAmount are printed, unless the printer name has
                // [HTD].
                if (!printer.getName().contains("[HTD]") && store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0) {
                    //============ PRINT TAX ==================
                    stringBuilder.append(separator);
                    stringBuilder.append(newLine);

                    double dppAmount = salesOrder.getDPPTaxAmount(store);
                    stringBuilder.append(Helper.paddingRight(context.getString(R.string.dpp), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s %s", salesOrder.getCurrencySymbol(), numberFormat.format(dppAmount)), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);

                    Kassen923Functions.printer.printString(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());
                    //============ PRINT TAX ==================
                }

                // The inclusive-tax note follows under the same tax conditions but is left off
                // deposit orders. [HT] and [HTS%] printers omit the percentage and amount; others
                // print the tax name with the store percentage and the included amount in
                // brackets.
                if (store.isPriceTaxIncluded() && salesOrder.getTaxAmount() == 0 && store.getTaxPercent() > 0 && !salesOrder.isDeposit()) {
                    //============ PRINT TAX ==================
                    stringBuilder.append(newLine);
                    if (printer.getName().contains("[HT]") || printer.getName().contains("[HTS%]")) {
                        stringBuilder.append(String.format("%s %s", context.getString(R.string.inclusive), store.getTaxName()));
                    } else {
                        stringBuilder.append(String.format("%s %s %s%% (%s %s)", context.getString(R.string.inclusive), store.getTaxName(), numberFormat.format(store.getTaxPercent()), salesOrder.getCurrencySymbol(), numberFormat.format(salesOrder.getInclusiveTaxAmount(store))));
                    }
                    stringBuilder.append(newLine);
                    //============ PRINT TAX ==================
                }

                // Included service charge gets a similar note. A blank line is added first only
                // when the store's prices are not tax-inclusive; with tax-inclusive prices the
                // note follows the preceding text directly.
                if (store.isServiceChargeIncluded() && salesOrder.getServiceChargeAmount() == 0 && store.getServiceChargePercent() > 0) {
                    //============ PRINT SERVICE CHARGE ==================
                    if (!store.isPriceTaxIncluded())
                        stringBuilder.append(newLine);

                    String inclServiceCharge = String.format("%s %s", context.getString(R.string.incl), context.getString(R.string.service_charge));
                    String serviceChargeText = String.format("%s (%s %s)", inclServiceCharge, salesOrder.getCurrencySymbol(), numberFormat.format(salesOrder.getInclusiveServiceChargeAmount(store)));
                    // Without [HT] or [HTS%] in the printer name, the note also shows the store's
                    // service charge percentage.
                    if (!printer.getName().contains("[HT]") && !printer.getName().contains("[HTS%]")) {
                        serviceChargeText = String.format("%s %s%% (%s %s)", inclServiceCharge, numberFormat.format(store.getServiceChargePercent()), salesOrder.getCurrencySymbol(), numberFormat.format(salesOrder.getInclusiveServiceChargeAmount(store)));
                    }

                    stringBuilder.append(serviceChargeText);
                    stringBuilder.append(newLine);
                    //============ PRINT SERVICE CHARGE ==================
                }

                // The number-of-items line reports totalQty, the summed quantities of the printed
                // item lines, formatted like other numbers, so 2.5 stays 2.5.
                if (store.isReceiptPrintNumberItems()) {
                    String nItem = String.format("%s: %s", context.getString(R.string.number_of_items), numberFormat.format(totalQty));
                    stringBuilder.append(newLine);
                    stringBuilder.append(nItem);
                    stringBuilder.append(newLine);
                }

                if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                    stringBuilder.append(newLine);
                    stringBuilder.append(salesOrder.getNotes());
                    stringBuilder.append(newLine);
                }

                // Collection info is added only when the store shows it and the order returns
                // non-empty text; no newline is appended after it here.
                if (store.isShowCollect()) {
                    String collect = salesOrder.getCollectionInfo(context);
                    if (collect != null && collect.length() > 0) {
                        stringBuilder.append(newLine);
                        stringBuilder.append(collect);
                    }
                }

                // Shipping block: the recipient, with the phone in brackets when both exist, then
                // the address, subdistrict and city lines, with the postal code appended to the
                // city line after a space.
                if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length() > 0) {
                    stringBuilder.append(newLine);
                    stringBuilder.append(String.format("%s :", context.getString(R.string.shipping_to)));
                    if (salesOrder.getShippingTo() != null && salesOrder.getShippingTo().length() > 0) {
                        stringBuilder.append(newLine);
                        if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length() > 0) {
                            stringBuilder.append(String.format("%s (%s)", salesOrder.getShippingTo(), salesOrder.getShippingPhone()));
                        } else {
                            stringBuilder.append(String.format("%s", salesOrder.getShippingTo()));
                        }
                    }
                    stringBuilder.append(newLine);
                    stringBuilder.append(String.format("%s", salesOrder.getShippingAddress()));
                    if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length() > 0) {
                        stringBuilder.append(newLine);
                        stringBuilder.append(String.format("%s", salesOrder.getShippingSubdistrictName()));
                    }
                    if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length() > 0) {
                        stringBuilder.append(newLine);
                        stringBuilder.append(String.format("%s", salesOrder.getShippingCityName()));
                    }
                    if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length() > 0) {
                        stringBuilder.append(String.format(" %s", salesOrder.getShippingPostalCode()));
                    }
                    stringBuilder.append(newLine);
                }

                // Loyalty points print for stores with points enabled, orders with a customer, and
                // a non-zero beginning or balance; the redeemed row appears only when points were
                // redeemed.
                if (store.isWithLPoint() && salesOrder.getCustomerId() > 0 && (salesOrder.getBeginningPoints() > 0 || salesOrder.getBalancePoints() > 0)) {
                    stringBuilder.append(newLine);
                    stringBuilder.append(Helper.paddingRight(context.getString(R.string.beginning_points), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getBeginningPoints())), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                    stringBuilder.append(Helper.paddingRight(context.getString(R.string.earned_points), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getEarnedPoints())), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                    if (salesOrder.getRedeemedPoints() > 0) {
                        stringBuilder.append(Helper.paddingRight(context.getString(R.string.redeemed_points), printer.getReceiptSummaryLabelCols()));
                        stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getRedeemedPoints())), printer.getReceiptSummaryAmountCols()));
                        stringBuilder.append(newLine);
                    }
                    stringBuilder.append(Helper.paddingRight(context.getString(R.string.total_points), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(salesOrder.getBalancePoints())), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                }

                // Deposit top-up orders print the beginning deposit, the top-up and the resulting
                // balance.
                if (salesOrder.isDeposit()) {
                    DepositSummary depositSummary = salesOrder.getDepositSummary();
                    int beginningDeposit;
                    int topupDeposit;
                    int balanceDeposit;

                    // Each value is read in its own try, so a null summary or a failing getter
                    // yields 0 for that row instead of aborting the receipt.
                    try {
                        beginningDeposit = depositSummary.getBeginning();
                    } catch (Exception ex) {
                        beginningDeposit = 0;
                    }

                    try {
                        topupDeposit = depositSummary.getTopup();
                    } catch (Exception ex) {
                        topupDeposit = 0;
                    }

                    try {
                        balanceDeposit = depositSummary.getBalance();
                    } catch (Exception ex) {
                        balanceDeposit = 0;
                    }

                    stringBuilder.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(beginningDeposit)), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);

                    stringBuilder.append(Helper.paddingRight(context.getString(R.string.topup_deposit), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(topupDeposit)), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);

                    stringBuilder.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(balanceDeposit)), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                }

                // Orders paid by the payment mode named exactly Deposit print the same three
                // figures, with the middle row labelled as redeemed deposit; an order matching
                // both conditions prints both blocks.
                if (salesOrder.getPaymentModeName().equals("Deposit")) {
                    DepositSummary depositSummary = salesOrder.getDepositSummary();
                    int beginningDeposit;
                    int topupDeposit;
                    int balanceDeposit;

                    try {
                        beginningDeposit = depositSummary.getBeginning();
                    } catch (Exception ex) {
                        beginningDeposit = 0;
                    }

                    try {
                        topupDeposit = depositSummary.getTopup();
                    } catch (Exception ex) {
                        topupDeposit = 0;
                    }

                    try {
                        balanceDeposit = depositSummary.getBalance();
                    } catch (Exception ex) {
                        balanceDeposit = 0;
                    }

                    stringBuilder.append(newLine);
                    stringBuilder.append(Helper.paddingRight(context.getString(R.string.beginning_deposit), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(beginningDeposit)), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);

                    stringBuilder.append(Helper.paddingRight(context.getString(R.string.redeemed_deposit), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(topupDeposit)), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);

                    stringBuilder.append(Helper.paddingRight(context.getString(R.string.total_deposit), printer.getReceiptSummaryLabelCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(balanceDeposit)), printer.getReceiptSummaryAmountCols()));
                    stringBuilder.append(newLine);
                }

                // Served-by is repeated near the bottom when the store tracks servers or the
                // server differs from the cashier.
                if (store.isTrackServer() || salesOrder.getServeById() != salesOrder.getCashierId()) {
                    stringBuilder.append(newLine);
                    stringBuilder.append(String.format("%s : %s", context.getString(R.string.served_by), salesOrder.getServeByName()));
                    stringBuilder.append(newLine);
                }

                Kassen923Functions.printer.printString(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());

                //Print nomor antrian
                if (printer.getName().contains("[QB]") && store.isRestoModeOnly() && ((orderMode != null && (orderMode.contains("QPON") || orderMode.contains("DINE-IN") || orderMode.contains("TAKE-AWAY") || orderMode.contains("DELIVERY") || orderMode.contains("GOFOOD") || orderMode.contains("GRABFOOD") || orderMode.contains("SHOPEEFOOD") || orderMode.contains("TRAVELOKA-EATS")))
                        || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || store.isWithQueue())) {
                    // [QB] printers print the queue number near the footer under the same entry
                    // condition as the centred block above, with the last setFontStyle flag set
                    // and then reset afterwards.
                    Kassen923Functions.printer.setAlignMode(1);
                    Kassen923Functions.printer.setFontStyle(0, false, false, false, true);
                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        // With a table, the queue number prints only when the mode is null or
                        // custom; a keyword mode with a table leaves just two blank lines here.
                        if (orderMode == null || (orderMode != null && (!orderMode.contains("QPON") && !orderMode.contains("DINE-IN") && !orderMode.contains("TAKE-AWAY") && !orderMode.contains("DELIVERY") && !orderMode.contains("GOFOOD") && !orderMode.contains("GRABFOOD") && !orderMode.contains("SHOPEEFOOD") && !orderMode.contains("TRAVELOKA-EATS")))) {
                            if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                if (printer.getName().contains("[Q*]")) {
                                    stringBuilder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    stringBuilder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                                } else {
                                    stringBuilder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                                }
                            }
                        }
                    } else {
                        // Without a table the queue number is followed by the keyword mode if
                        // there is one. Q No. and the number sit on separate lines, e.g. Q No.
                        // then 7 (TAKE-AWAY).
                        if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                            if (orderMode != null && (orderMode.contains("QPON") || orderMode.contains("DINE-IN") || orderMode.contains("TAKE-AWAY") || orderMode.contains("DELIVERY") || orderMode.contains("GOFOOD") || orderMode.contains("GRABFOOD") || orderMode.contains("SHOPEEFOOD") || orderMode.contains("TRAVELOKA-EATS"))) {
                                if (printer.getName().contains("[Q*]")) {
                                    stringBuilder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMasking(store, salesOrder), orderMode));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    stringBuilder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), orderMode));
                                } else {
                                    stringBuilder.append(String.format("Q No.\n%s (%s)", Helper.getQueueNo(store, salesOrder), orderMode));
                                }
                            } else {
                                if (printer.getName().contains("[Q*]")) {
                                    stringBuilder.append(String.format("Q No.\n%s", Helper.getQueueNoMasking(store, salesOrder)));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    stringBuilder.append(String.format("Q No.\n%s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                } else {
                                    stringBuilder.append(String.format("Q No.\n%s", Helper.getQueueNo(store, salesOrder)));
                                }
                            }
                        }
                    }
                    stringBuilder.append(newLine);
                    stringBuilder.append(newLine);
                    Kassen923Functions.printer.printString(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());

                    Kassen923Functions.printer.setFontStyle(0, false, false, false, false);
                    Kassen923Functions.printer.setAlignMode(0);
                }

                // The footer is centred and surrounded by newlines; this line is reached only on
                // the paid path.
                Kassen923Functions.printer.setAlignMode(1);
                Kassen923Functions.printer.printString(newLine + store.getReceiptFooter() + newLine);
            } else {
                // Unpaid tail: item count, notes, collection info and shipping only, with no
                // payment lines, points, deposits or footer.
                if (store.isReceiptPrintNumberItems()) {
                    String nItem = String.format("%s: %s", context.getString(R.string.number_of_items), numberFormat.format(totalQty));
                    stringBuilder.append(newLine);
                    stringBuilder.append(nItem);
                    stringBuilder.append(newLine);
                }

                if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                    stringBuilder.append(newLine);
                    stringBuilder.append(salesOrder.getNotes());
                    stringBuilder.append(newLine);
                }

                if (store.isShowCollect()) {
                    String collect = salesOrder.getCollectionInfo(context);
                    if (collect != null && collect.length() > 0) {
                        stringBuilder.append(newLine);
                        stringBuilder.append(collect);
                    }
                }

                if (salesOrder.getShippingAddress() != null && salesOrder.getShippingAddress().length() > 0) {
                    stringBuilder.append(newLine);
                    stringBuilder.append(String.format("%s :", context.getString(R.string.shipping_to)));
                    if (salesOrder.getShippingTo() != null && salesOrder.getShippingTo().length() > 0) {
                        stringBuilder.append(newLine);
                        if (salesOrder.getShippingPhone() != null && salesOrder.getShippingPhone().length() > 0) {
                            stringBuilder.append(String.format("%s (%s)", salesOrder.getShippingTo(), salesOrder.getShippingPhone()));
                        } else {
                            stringBuilder.append(String.format("%s", salesOrder.getShippingTo()));
                        }
                    }
                    stringBuilder.append(newLine);
                    stringBuilder.append(String.format("%s", salesOrder.getShippingAddress()));
                    if (salesOrder.getShippingSubdistrictName() != null && salesOrder.getShippingSubdistrictName().length() > 0) {
                        stringBuilder.append(newLine);
                        stringBuilder.append(String.format("%s", salesOrder.getShippingSubdistrictName()));
                        stringBuilder.append(newLine);
                    }
                    if (salesOrder.getShippingCityName() != null && salesOrder.getShippingCityName().length() > 0) {
                        stringBuilder.append(newLine);
                        stringBuilder.append(String.format("%s", salesOrder.getShippingCityName()));
                        stringBuilder.append(newLine);
                    }
                    if (salesOrder.getShippingPostalCode() != null && salesOrder.getShippingPostalCode().length() > 0) {
                        stringBuilder.append(String.format(" %s", salesOrder.getShippingPostalCode()));
                    }
                    stringBuilder.append(newLine);
                }

                // This tail is flushed only if something was added to it.
                if (stringBuilder.length() > 0) {
                    Kassen923Functions.printer.printString(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());
                }
            }

            //Print date time
            if (printer.getName().contains("[PPT]")) {
                //Awal Print Tanggal dan Jam
                Kassen923Functions.printer.setAlignMode(0);
                // [PPT] printers end with the moment of printing, in day-month-year form with
                // hours, minutes and seconds.
                stringBuilder.append(newLine);

                stringBuilder.append(String.format("%s: %s", context.getString(R.string.printed_), timeSecFormat.format(new Date())));

                stringBuilder.append(newLine);
                Kassen923Functions.printer.printString(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());
                //Akhir Print Tanggal dan Jam
            }
            // Feed and cut come before the drawer step, and the drawer result does not change the
            // return value.
            Kassen923Functions.printer.printAndFeedLine(5);
            Kassen923Functions.printer.halfCut();

            // The drawer opens only when the caller asks and payment mode id 1 has a positive
            // amount in either payment slot. On a reprint it is also blocked by the store's
            // disable-reprint-drawer setting. openDrawer's own result is ignored, so a drawer
            // failure still returns true.
            if (((salesOrder.getPaymentModeId() == 1 && salesOrder.getPaymentAmount() > 0) || (salesOrder.getPaymentModeId2() == 1 && salesOrder.getPaymentAmount2() > 0)) && openDrawer) {
                if (!isReprint || !store.isDisableReprintOpenDrawer())
                    openDrawer(context);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints one refund copy: titles, return time, cashier, customer and order number, the
     * returned items with add-ons and discounts, the subtotal, an optional additional amount and
     * the grand total. This method never opens the drawer.
     */
    private boolean printRefundData(Context context, Realm realm, Store store, Printer printer,
                                    SalesReturn salesReturn, boolean isCheck, boolean openDrawer,
                                    boolean isReprint) {
        if (!Kassen923Functions.printer.isConnect()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        NumberFormat nf1 = NumberFormat.getNumberInstance();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String newLine = "\n";
        String dblNewLine = "\n\n";
        String separator = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            separator += "-";
        }

        logos = printer.isWithLogo();

        StringBuilder stringBuilder = new StringBuilder();

        try {
            Kassen923Functions.printer.setAlignMode(1);

            if (logos) {
                Bitmap bBlackWhite = null;

                Bitmap bLogo = Helper.getLogoBitmap(context, store.getId());
                if (bLogo != null) {
                    try {
                        bBlackWhite = getBlackWhiteBitmap(bLogo);
                        Kassen923Functions.printer.printRasterBitmap(bBlackWhite);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (salesReturn.getStatus().equals("X")) {
                Kassen923Functions.printer.printString(context.getString(R.string.voided) + newLine);
            }

            // A check copy gets the not-a-receipt title; otherwise an optional reprint line, the
            // refund title and the store header are printed one after another.
            if (isCheck && !store.isReceiptCheckTitleNormal()) {
                Kassen923Functions.printer.printString(context.getString(R.string.not_receipt) + dblNewLine);
            } else {
                if (isReprint) {
                    Kassen923Functions.printer.printString(context.getString(R.string.reprint__) + newLine);
                }
                Kassen923Functions.printer.printString(context.getString(R.string.refund__) + dblNewLine);
                Kassen923Functions.printer.printString(store.getReceiptHeader() + dblNewLine);
            }

            Kassen923Functions.printer.setAlignMode(0);

            // The time shown is the return time, and the served-by label is paired with the
            // cashier name.
            stringBuilder.append(String.format("%s : %s", context.getString(R.string.time_r), timeFormat.format(salesReturn.getReturnTime())));
            stringBuilder.append(newLine);
            stringBuilder.append(String.format("%s : %s", context.getString(R.string.served_by), salesReturn.getCashierName()));
            stringBuilder.append(newLine);
            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            if (salesReturn.getCustomerName() != null && salesReturn.getCustomerName().length() > 0) {
                stringBuilder.append(String.format("%s : %s", context.getString(R.string.customer), salesReturn.getCustomerName()));
                stringBuilder.append(newLine);
            }
            if (salesReturn.getOrderNo() != null && salesReturn.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                stringBuilder.append(String.format("#%s", salesReturn.getOrderNo()));
                stringBuilder.append(newLine);
            }

            stringBuilder.append(separator);
            stringBuilder.append(newLine);
            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            // Item layouts mirror the normal branch of printReceiptData, including [UOM] lookups
            // and the compact name cut, but no combo components are listed.
            for (SalesReturnItem salesReturnItem : salesReturn.getReturnItems()) {
                if (store.isReceiptCompact()) {
                    String itemName = salesReturnItem.getItemName();
                    if (salesReturnItem.getItemVariantName() != null && salesReturnItem.getItemVariantName().length() > 0) {
                        itemName = String.format("%s - %s", salesReturnItem.getItemName(), salesReturnItem.getItemVariantName());
                    }
                    // As on receipts, a long compact name keeps one character fewer than the name
                    // column width.
                    if (itemName.length() > printer.getReceiptCompactItemCols()) {
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                    }

                    String uomName = null;
                    String qtyText = String.format("%s ", numberFormat.format(salesReturnItem.getQty()));
                    if (printer.getName().contains("[UOM]")) {
                        //get UOM from product extra
                        if (salesReturnItem.getProductId() > 1) {
                            // A malformed product extra JSON throws here as well, ending the
                            // refund through the catch with false.
                            Product product = DataAccess.getProduct(realm, salesReturnItem.getProductId());
                            if (product != null) {
                                Type productExtraType = new TypeToken<ProductExtra>() {
                                }.getType();
                                Gson g = new Gson();
                                ProductExtra productExtra = g.fromJson(product.getExtra(), productExtraType);
                                if (productExtra != null) {
                                    if (productExtra.getUom() != null && productExtra.getUom().length() > 0)
                                        uomName = productExtra.getUom();
                                }
                            }
                        }
                        if (uomName != null && uomName.length() > 0)
                            qtyText = String.format("%s %s ", numberFormat.format(salesReturnItem.getQty()), uomName);
                    }

                    stringBuilder.append(Helper.paddingLeft(qtyText, printer.getReceiptCompactQtyCols()));
                    stringBuilder.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                    stringBuilder.append(Helper.paddingLeft(numberFormat.format(salesReturnItem.getAmount()), printer.getReceiptCompactAmountCols()));
                    stringBuilder.append(newLine);
                } else {
                    if (salesReturnItem.getItemVariantName() != null && salesReturnItem.getItemVariantName().length() > 0) {
                        stringBuilder.append(String.format("%s\n%s", salesReturnItem.getItemName(), salesReturnItem.getItemVariantName()));
                    } else {
                        stringBuilder.append(salesReturnItem.getItemName());
                    }
                    stringBuilder.append(newLine);

                    if (salesReturnItem.getSerialNo() != null && salesReturnItem.getSerialNo().length() > 0) {
                        stringBuilder.append(String.format("%s : %s", context.getString(R.string.serial_no), salesReturnItem.getSerialNo()));
                        stringBuilder.append(newLine);
                    }

                    if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                        if (salesReturnItem.getNotes() != null && salesReturnItem.getNotes().length() > 0) {
                            stringBuilder.append(salesReturnItem.getNotes());
                            stringBuilder.append(newLine);
                        }
                    }

                    String uomName = null;
                    String qtyText = String.format("x%s", numberFormat.format(salesReturnItem.getQty()));
                    if (printer.getName().contains("[UOM]")) {
                        //get UOM from product extra
                        if (salesReturnItem.getProductId() > 1) {
                            Product product = DataAccess.getProduct(realm, salesReturnItem.getProductId());
                            if (product != null) {
                                Type productExtraType = new TypeToken<ProductExtra>() {
                                }.getType();
                                Gson g = new Gson();
                                ProductExtra productExtra = g.fromJson(product.getExtra(), productExtraType);
                                if (productExtra != null) {
                                    if (productExtra.getUom() != null && productExtra.getUom().length() > 0)
                                        uomName = productExtra.getUom();
                                }
                            }
                        }
                        if (uomName != null && uomName.length() > 0)
                            qtyText = String.format("x%s %s", numberFormat.format(salesReturnItem.getQty()), uomName);
                    }

                    // The price, quantity and amount row uses the same item column widths as
                    // receipts.
                    stringBuilder.append(Helper.paddingLeft(String.format("%s ", numberFormat.format(salesReturnItem.getPrice())), printer.getReceiptItemPriceCols()));
                    stringBuilder.append(Helper.paddingRight(qtyText, printer.getReceiptItemQtyCols()));
                    stringBuilder.append(Helper.paddingLeft(numberFormat.format(salesReturnItem.getAmount()), printer.getReceiptItemAmountCols()));
                    stringBuilder.append(newLine);
                }

                //Add-ons
                if (salesReturnItem.getReturnItemAddOns() != null && salesReturnItem.getReturnItemAddOns().size() > 0) {
                    for (SalesReturnItemAddOn orderItemAddOn : salesReturnItem.getReturnItemAddOns()) {
                        // Add-on quantity scales with the returned quantity, e.g. extra 1 on 2
                        // returned items prints x2.
                        double extraQty = orderItemAddOn.getExtraQty(orderItemAddOn) * salesReturnItem.getQty();
                        stringBuilder.append(Helper.paddingLeft(String.format("+%s ", numberFormat.format(orderItemAddOn.getPrice())), printer.getReceiptItemPriceCols()));
                        stringBuilder.append(String.format("x%s %s", numberFormat.format(extraQty), orderItemAddOn.getName()));
                        stringBuilder.append(newLine);
                    }
                }

                //Discounts
                if (salesReturnItem.getDiscountAmount() > 0) {
                    String discountName = Helper.getOrderItemDiscountName(salesReturnItem);
                    if (salesReturnItem.getDiscountRate() > 0) {
                        stringBuilder.append(String.format("%s -%s (%s%%)", discountName, numberFormat.format(salesReturnItem.getDiscountAmount()), numberFormat.format(salesReturnItem.getDiscountRate())));
                    } else {
                        stringBuilder.append(String.format("%s -%s", discountName, numberFormat.format(salesReturnItem.getDiscountAmount())));
                    }
                    stringBuilder.append(newLine);
                }
            }
            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            stringBuilder.append(separator);
            stringBuilder.append(newLine);

            // The subtotal is the return's subtotal amount, printed without a currency symbol.
            stringBuilder.append(Helper.paddingRight(context.getString(R.string.subtotal), printer.getReceiptSummaryLabelCols()));
            stringBuilder.append(Helper.paddingLeft(numberFormat.format(salesReturn.getSubtotalAmount()), printer.getReceiptSummaryAmountCols()));
            stringBuilder.append(newLine);

            // An additional amount, labelled with its own description, prints only when positive.
            if (salesReturn.getAdditionalAmount() > 0) {
                stringBuilder.append(Helper.paddingRight(salesReturn.getAdditionalDescription(), printer.getReceiptSummaryLabelCols()));
                stringBuilder.append(Helper.paddingLeft(String.format("%s %s", salesReturn.getCurrencySymbol(), numberFormat.format(salesReturn.getAdditionalAmount())), printer.getReceiptSummaryAmountCols()));
                stringBuilder.append(newLine);
            }

            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            // The grand total is the return's total amount with its currency symbol.
            stringBuilder.append(Helper.paddingRight(context.getString(R.string.grand_total), printer.getReceiptSummaryLabelCols()));
            stringBuilder.append(Helper.paddingLeft(String.format("%s %s", salesReturn.getCurrencySymbol(), numberFormat.format(salesReturn.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
            stringBuilder.append(newLine);

            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            stringBuilder.append(newLine);

            // The refund ends with feed and cut only.
            Kassen923Functions.printer.printAndFeedLine(5);
            Kassen923Functions.printer.halfCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints order tickets, one per configured copy; [LBL] printers get one label per unit instead
     * of a ticket. The additional argument reaches the private overload as its isReprint flag, so
     * it adds (R) to the title, while the active item list is used either way.
     */
    public boolean printReceiptGroup(Context context, Realm realm, Store store, User user,
                                     Printer printer, SalesOrder salesOrder, boolean additional) {
        boolean result = true;
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            // The printer name is checked on every copy, so one profile cannot mix labels and
            // tickets.
            if (printer.getName().contains("[LBL]")) {
                result = printLabelReceipt(context, store, printer, salesOrder);
                if (!result)
                    break;
            } else {
                result = printReceiptGroup(context, realm, store, user, printer, salesOrder,
                        false, false, additional);
                if (!result)
                    break;
            }
        }
        return result;
    }

    /**
     * Prints one label per unit of each item the printer accepts. Each label shows the queue
     * number, its position out of the total, the customer, the item, components, add-ons, notes
     * and the print time, and is cut separately.
     */
    private boolean printLabelReceipt(Context context, Store store, Printer printer,
                                  SalesOrder salesOrder) {
        if (!Kassen923Functions.printer.isConnect()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        NumberFormat nf1 = NumberFormat.getNumberInstance();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");

        String newLine = "\n";

        StringBuilder stringBuilder = new StringBuilder();

        try {
            Kassen923Functions.printer.setAlignMode(0);

            boolean isAppend;

            double totalQty = 0;
            for (SalesOrderItem salesOrderItem : salesOrder.getActiveOrderItemList()) {
                // An item is accepted when it belongs to a combo, when the printer has no
                // product-group filter (null or empty), or when its group id is in the filter.
                isAppend = salesOrderItem.getProductComboId() > 0 || printer.getValidProductGroups() == null || !(printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0);

                if (!isAppend && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                    for (ProductGroup productGroup :
                            printer.getValidProductGroups()) {
                        if (salesOrderItem.getProductGroupId() == productGroup.getId()) {
                            isAppend = true;
                            break;
                        }
                    }
                }
                if (isAppend) {
                    // The first pass only sums accepted quantities, so each label can show its
                    // position out of the total.
                    totalQty += salesOrderItem.getQty();
                }
            }

            // Running label number across all items, starting at 1.
            int no = 1;
            for (SalesOrderItem salesOrderItem : salesOrder.getActiveOrderItemList()) {
                isAppend = salesOrderItem.getProductComboId() > 0 || printer.getValidProductGroups() == null || !(printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0);

                if (!isAppend && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                    for (ProductGroup productGroup :
                            printer.getValidProductGroups()) {
                        if (salesOrderItem.getProductGroupId() == productGroup.getId()) {
                            isAppend = true;
                            break;
                        }
                    }
                }
                if (isAppend) {
                    // One label per unit of quantity
                    for (int i = 0; i < salesOrderItem.getQty(); i++) {

                        // Quantities are doubles and the loop runs while i < qty, so a quantity of
                        // 2.5 prints three labels and 0 prints none.
                        if (printer.getName().contains("[Q*]")) {
                            stringBuilder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMasking(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        } else if (printer.getName().contains("[Q2D]")) {
                            stringBuilder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        } else {
                            stringBuilder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNo(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                        }
                        // The right column shows label number over total, e.g. the second of three
                        // labels prints 2/3.
                        stringBuilder.append(Helper.paddingLeft(String.format("%s/%s", numberFormat.format(no), numberFormat.format(totalQty)), printer.getReceiptHeaderRightCols()));
                        stringBuilder.append(newLine);

                        Kassen923Functions.printer.printString(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());

                        // The customer line is repeated on every label when the order has a
                        // customer name.
                        if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                            stringBuilder.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                            stringBuilder.append(newLine);
                            Kassen923Functions.printer.printString(stringBuilder.toString());
                            stringBuilder.delete(0, stringBuilder.length());
                        }

                        // On labels the variant goes in brackets on the item line instead of on a
                        // separate line.
                        if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                            stringBuilder.append(String.format("%s (%s)", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
                        } else {
                            stringBuilder.append(salesOrderItem.getItemName());
                        }
                        stringBuilder.append(newLine);
                        Kassen923Functions.printer.printString(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());

                        if (salesOrderItem.getOrderItemProducts() != null && salesOrderItem.getOrderItemProducts().size() > 0) {
                            for (SalesOrderItemProduct itemProduct :
                                    salesOrderItem.getOrderItemProducts()) {
                                // Component quantity is item quantity times component quantity,
                                // the same total as on receipts, even though each label stands for
                                // one unit.
                                String orderItemProduct = String.format("%sx %s", numberFormat.format(salesOrderItem.getQty() * itemProduct.getQty()), itemProduct.getItemName());
                                if (itemProduct.getItemVariantName() != null && itemProduct.getItemVariantName().length() > 0) {
                                    orderItemProduct = String.format("%sx %s (%s)", numberFormat.format(salesOrderItem.getQty() * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName());
                                }
                                stringBuilder.append(orderItemProduct);
                                stringBuilder.append(newLine);
                                Kassen923Functions.printer.printString(stringBuilder.toString());
                                stringBuilder.delete(0, stringBuilder.length());
                            }
                        }

                        //Add-ons
                        if (salesOrderItem.getOrderItemAddOns() != null && salesOrderItem.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn orderItemAddOn : salesOrderItem.getOrderItemAddOns()) {
                                double extraQty = orderItemAddOn.getExtraQty(orderItemAddOn) * salesOrderItem.getQty();
                                String modifierText = String.format("* %s", orderItemAddOn.getName());
                                // [AXQ] adds the scaled add-on quantity, e.g. * 2x and the name;
                                // otherwise just * and the name.
                                if (printer.getName().contains("[AXQ]"))
                                    modifierText = String.format("* %sx %s", numberFormat.format(extraQty), orderItemAddOn.getName());
                                stringBuilder.append(modifierText);
                                stringBuilder.append(newLine);
                                Kassen923Functions.printer.printString(stringBuilder.toString());
                                stringBuilder.delete(0, stringBuilder.length());
                            }
                        }

                        // Notes from getFNotes print in brackets, upper-cased on [UPN] printers.
                        if (salesOrderItem.getFNotes() != null && salesOrderItem.getFNotes().length() > 0) {
                            if (printer.getName().contains("[UPN]"))
                                stringBuilder.append(String.format("(%s)", salesOrderItem.getFNotes().toUpperCase()));
                            else
                                stringBuilder.append(String.format("(%s)", salesOrderItem.getFNotes()));
                            stringBuilder.append(newLine);
                            Kassen923Functions.printer.printString(stringBuilder.toString());
                            stringBuilder.delete(0, stringBuilder.length());
                        }


                        // Each label carries the current time, not the order time.
                        stringBuilder.append(timeFormat.format(new Date()));
                        stringBuilder.append(newLine);

                        Kassen923Functions.printer.printString(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());

                        Kassen923Functions.printer.printAndFeedLine(5);
                        Kassen923Functions.printer.halfCut();
                        no += 1;
                    }
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints one order ticket for this printer: titles, order time and server, customer, order
     * number and guest count, and then the items the printer accepts. Items are grouped by course
     * lines when the order has any, split dine-in orders get a separate take-away section, and the
     * order notes come last. Which items are used depends on isAdditional, isCancelled and the
     * order mode.
     */
    private boolean printReceiptGroup(Context context, Realm realm, Store store, User user,
                                      Printer printer, SalesOrder salesOrder, boolean isAdditional, boolean isCancelled, boolean isReprint) {
        if (!Kassen923Functions.printer.isConnect()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        NumberFormat nf1 = NumberFormat.getNumberInstance();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String newLine = "\n";
        String dblNewLine = "\n\n";
        String separator = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            separator += "-";
        }

        // Fixed 20-dash divider used between the dine-in and take-away sections and after item
        // notes on [WL] printers, independent of paper width.
        String separatorLogo = "";
        for (int i = 0; i < 20; i++) {
            separatorLogo += "-";
        }

        logos = printer.isWithLogo();

        StringBuilder stringBuilder = new StringBuilder();

        try {
            Kassen923Functions.printer.setAlignMode(1);

            if (logos) {
                Bitmap bBlackWhite = null;

                Bitmap bLogo = Helper.getLogoBitmap(context, store.getId());
                if (bLogo != null) {
                    try {
                        bBlackWhite = getBlackWhiteBitmap(bLogo);
                        Kassen923Functions.printer.printRasterBitmap(bBlackWhite);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Profiles flagged for the cashier mark the ticket as a backup copy.
            if (printer.isForCashier()) {
                stringBuilder.append("* BACKUP PRINTER *");
                stringBuilder.append(newLine);
            }

            // [PN] prints the printer's own name with the tag removed as a title, e.g. a printer
            // named Bar[PN] prints Bar.
            if (printer.getName().contains("[PN]")) {
                stringBuilder.append(printer.getName().replace("[PN]", ""));
                stringBuilder.append(newLine);
            }

            // Title priority: additional items, then cancelled (by flag or because the order is
            // voided), then new order, with (R) added on reprints.
            if (isAdditional) {
                stringBuilder.append(context.getString(R.string.additionals));
            } else if (isCancelled || salesOrder.getStatus().equals("X")) {
                stringBuilder.append(context.getString(R.string.cancelled));
            } else {
                if (isReprint) {
                    stringBuilder.append(String.format("%s (R)", context.getString(R.string.new_order)));
                } else {
                    stringBuilder.append(context.getString(R.string.new_order));
                }
            }
            stringBuilder.append(newLine);
            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            // The store name rather than the receipt header follows the title.
            Kassen923Functions.printer.printString(store.getName() + dblNewLine);

            Kassen923Functions.printer.setAlignMode(0);

            String orderMode = salesOrder.getRemarkOrder(salesOrder);

            // A two-column heading row of order time and served-by sits above the matching value
            // row.
            stringBuilder.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            stringBuilder.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            stringBuilder.append(newLine);
            String serveBy = salesOrder.getServeByName();
            // [KBS] replaces the server name with the name of the user argument, when that user
            // has a non-empty name.
            if (printer.getName().contains("[KBS]") && user != null && user.getName() != null && user.getName().length() > 0) {
                serveBy = user.getName();
            }

            // The time shown depends on the additional and cancelled flags through getOrderTime.
            stringBuilder.append(Helper.paddingRight(timeFormat.format(salesOrder.getOrderTime(isAdditional, isCancelled)), printer.getReceiptHeaderLeftCols()));
            stringBuilder.append(Helper.paddingLeft(serveBy, printer.getReceiptHeaderRightCols()));
            stringBuilder.append(dblNewLine);

            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());


            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                stringBuilder.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                stringBuilder.append(dblNewLine);
            }

            // The order number cell is padded even when empty, so the guest count or custom mode
            // stays in the right-hand column.
            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0) {
                stringBuilder.append(Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                stringBuilder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }
            // Restaurant orders with guests show the guest count; otherwise a custom order mode
            // takes the right column, and keyword modes appear later in the centred block.
            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
                stringBuilder.append(Helper.paddingLeft(String.format("%d %s", salesOrder.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            } else if (orderMode != null && orderMode.length() > 0 && !orderMode.contains("QPON") && !orderMode.contains("DINE-IN") && !orderMode.contains("TAKE-AWAY") && !orderMode.contains("DELIVERY") && !orderMode.contains("GOFOOD") && !orderMode.contains("GRABFOOD") && !orderMode.contains("SHOPEEFOOD") && !orderMode.contains("TRAVELOKA-EATS")) {
                stringBuilder.append(Helper.paddingLeft(orderMode, printer.getReceiptHeaderRightCols()));
            }
            stringBuilder.append(newLine);

            stringBuilder.append(separator);
            stringBuilder.append(newLine);
            stringBuilder.append(context.getString(R.string.item));
            stringBuilder.append(newLine);

            stringBuilder.append(separator);
            stringBuilder.append(newLine);

            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            store.isPrintKitchenNormalFont();

            RealmList<SalesOrderItem> orderItems;
            RealmList<SalesOrderItem> orderItems2 = null;

            if (isAdditional) {
                // For restaurant dine-in orders (an exact match on DINE-IN) the chosen list comes
                // split in two: index 0 feeds the main section and index 1 the take-away section
                // printed after it.
                if (store.isRestoMode() && orderMode != null && orderMode.equals("DINE-IN")) {
                    //seperate dine-in and take-away orders
                    List<RealmList<SalesOrderItem>> additionalOrderItemListDineInTakeAway = salesOrder.getAdditionalOrderItemListDineInTakeAway();
                    orderItems = additionalOrderItemListDineInTakeAway.get(0);
                    orderItems2 = additionalOrderItemListDineInTakeAway.get(1);
                } else {
                    // Realm-managed orders read additional items directly, while unmanaged copies
                    // go through the variant that takes the order as an argument.
                    if (salesOrder.isManaged()) {
                        orderItems = salesOrder.getAdditionalOrderItemList();
                    } else {
                        orderItems = salesOrder.getAdditionalOrderItemListNotManaged(salesOrder);
                    }
                }
            } else if (isCancelled) {
                if (store.isRestoMode() && orderMode != null && orderMode.equals("DINE-IN")) {
                    //seperate dine-in and take-away orders
                    List<RealmList<SalesOrderItem>> cancelledOrderItemListDineInTakeAway = salesOrder.getCancelledOrderItemListDineInTakeAway();
                    // Cancelled items follow the same dine-in split as additional and active
                    // items.
                    orderItems = cancelledOrderItemListDineInTakeAway.get(0);
                    orderItems2 = cancelledOrderItemListDineInTakeAway.get(1);
                } else {
                    orderItems = salesOrder.getCancelledOrderItemList();
                }
            } else {
                if (store.isRestoMode() && orderMode != null && orderMode.equals("DINE-IN")) {
                    //seperate dine-in and take-away orders
                    List<RealmList<SalesOrderItem>> activeOrderItemListDineInTakeAway = salesOrder.getActiveOrderItemListDineInTakeAway();
                    orderItems = activeOrderItemListDineInTakeAway.get(0);
                    orderItems2 = activeOrderItemListDineInTakeAway.get(1);
                } else {
                    orderItems = salesOrder.getActiveOrderItemList();
                }
            }

            // Set when any item text was produced for the main section; it decides whether the
            // take-away section starts with a divider.
            boolean haveOrderItems = false;
            StringBuilder itemStringBuilder;
            if (orderItems.size() > 0) {
                // With course lines, the table and queue header is printed before the courses
                // whether or not any item passes this printer's filter; without course lines, the
                // header waits until item text exists.
                if (salesOrder.getCourseLines().size() > 0) {
                    if (store.isRestoMode() && ((orderMode != null && (orderMode.contains("QPON") || orderMode.contains("DINE-IN") || orderMode.contains("TAKE-AWAY") || orderMode.contains("DELIVERY") || orderMode.contains("GOFOOD") || orderMode.contains("GRABFOOD") || orderMode.contains("SHOPEEFOOD") || orderMode.contains("TRAVELOKA-EATS")))
                            || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || store.isWithQueue())) {
                        Kassen923Functions.printer.setAlignMode(1);
                        if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                            if (orderMode != null && (orderMode.contains("QPON") || orderMode.contains("DINE-IN") || orderMode.contains("TAKE-AWAY") || orderMode.contains("DELIVERY") || orderMode.contains("GOFOOD") || orderMode.contains("GRABFOOD") || orderMode.contains("SHOPEEFOOD") || orderMode.contains("TRAVELOKA-EATS"))) {
                                stringBuilder.append(String.format("%s (%s)", orderMode, salesOrder.getTableNo()));
                                // [QB] printers with queueing add the queue number on its own line
                                // after the mode and table, with the last setFontStyle flag set
                                // until the reset below.
                                if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                    Kassen923Functions.printer.setFontStyle(0, false, false, false, true);
                                    stringBuilder.append(newLine);
                                    if (printer.getName().contains("[Q*]")) {
                                        stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                    } else {
                                        stringBuilder.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                                    }
                                }
                            } else {
                                if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                    if (printer.getName().contains("[Q*]")) {
                                        stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                                    } else {
                                        stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                                    }
                                } else {
                                    stringBuilder.append(salesOrder.getTableNo());
                                }
                            }
                        } else {
                            if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                if (orderMode != null && (orderMode.contains("QPON") || orderMode.contains("DINE-IN") || orderMode.contains("TAKE-AWAY") || orderMode.contains("DELIVERY") || orderMode.contains("GOFOOD") || orderMode.contains("GRABFOOD") || orderMode.contains("SHOPEEFOOD") || orderMode.contains("TRAVELOKA-EATS"))) {
                                    if (printer.getName().contains("[Q*]")) {
                                        stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), orderMode));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), orderMode));
                                    } else {
                                        stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), orderMode));
                                    }
                                } else {
                                    if (printer.getName().contains("[Q*]")) {
                                        stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                    } else {
                                        stringBuilder.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                                    }
                                }
                            } else if (orderMode != null) {
                                stringBuilder.append(orderMode);
                            }
                        }
                        stringBuilder.append(newLine);
                        Kassen923Functions.printer.printString(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());
                        Kassen923Functions.printer.setFontStyle(0, false, false, false, false);
                        Kassen923Functions.printer.setAlignMode(0);
                    }

                    // Course names after the first are preceded by two blank lines. Courses with
                    // no items are skipped, but a course whose items this printer filters out
                    // still prints its name.
                    int iCourse = 0;
                    for (CourseLineDTO courseLineDTO :
                            salesOrder.getCourseLines()) {
                        if (courseLineDTO.getItems() != null && courseLineDTO.getItems().size() > 0) {
                            if (iCourse > 0) {
                                stringBuilder.append(String.format("\n\n%s\n", courseLineDTO.getName()));
                            } else {
                                stringBuilder.append(String.format("%s\n", courseLineDTO.getName()));
                            }
                            for (SalesOrderItem salesOrderItem :
                                    orderItems) {
                                if (DataAccess.isOrderItemInCourseLine(salesOrderItem, courseLineDTO)) {
                                    // Item text goes straight into stringBuilder here, and the
                                    // return value says whether anything was appended.
                                    boolean result = populateOrderItemReceiptGroupTextData(context, realm, printer, numberFormat, salesOrderItem, stringBuilder, separatorLogo, courseLineDTO, null, isAdditional, isCancelled);
                                    if (!haveOrderItems && result)
                                        haveOrderItems = true;
                                }
                            }
                            iCourse += 1;
                        }
                    }

                    //Orders that not set for course/allocation course
                    List<CourseLineOrderItemDTO> courseLineOrderItemDTOS = DataAccess.getAvailableCourseLineOrderItems(orderItems, salesOrder.getCourseLines());
                    // Items that belong to no course are listed under an uncategorized heading,
                    // and that list is passed on so combo components are matched against it.
                    if (courseLineOrderItemDTOS.size() > 0) {
                        stringBuilder.append(String.format("\n\n%s\n", context.getString(R.string.uncategorized)));
                        for (SalesOrderItem salesOrderItem :
                                orderItems) {
                            if (DataAccess.isOrderItemInCourseLineOrderItems(salesOrderItem, courseLineOrderItemDTOS)) {
                                boolean result = populateOrderItemReceiptGroupTextData(context, realm, printer, numberFormat, salesOrderItem, stringBuilder, separatorLogo, null, courseLineOrderItemDTOS, isAdditional, isCancelled);
                                if (!haveOrderItems && result)
                                    haveOrderItems = true;
                            }
                        }
                    }
                } else {
                    // Without course lines, item text is built in its own builder first, so the
                    // table and queue header is printed only if at least one item passed the
                    // printer's product-group filter.
                    itemStringBuilder = new StringBuilder();
                    for (SalesOrderItem salesOrderItem : orderItems) {
                        populateOrderItemReceiptGroupTextData(context, realm, printer, numberFormat, salesOrderItem, itemStringBuilder, separatorLogo, null, null, isAdditional, isCancelled);
                    }
                    if (itemStringBuilder.length() > 0) {
                        if (store.isRestoMode() && ((orderMode != null && (orderMode.contains("QPON") || orderMode.contains("DINE-IN") || orderMode.contains("TAKE-AWAY") || orderMode.contains("DELIVERY") || orderMode.contains("GOFOOD") || orderMode.contains("GRABFOOD") || orderMode.contains("SHOPEEFOOD") || orderMode.contains("TRAVELOKA-EATS")))
                                || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || store.isWithQueue())) {
                            Kassen923Functions.printer.setAlignMode(1);
                            if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                                if (orderMode != null && (orderMode.contains("QPON") || orderMode.contains("DINE-IN") || orderMode.contains("TAKE-AWAY") || orderMode.contains("DELIVERY") || orderMode.contains("GOFOOD") || orderMode.contains("GRABFOOD") || orderMode.contains("SHOPEEFOOD") || orderMode.contains("TRAVELOKA-EATS"))) {
                                    stringBuilder.append(String.format("%s (%s)", orderMode, salesOrder.getTableNo()));
                                    if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                        Kassen923Functions.printer.setFontStyle(0, false, false, false, true);
                                        stringBuilder.append(newLine);
                                        if (printer.getName().contains("[Q*]")) {
                                            stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                        } else {
                                            stringBuilder.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                                        }
                                    }
                                } else {
                                    if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                        if (printer.getName().contains("[Q*]")) {
                                            stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()));
                                        } else {
                                            stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()));
                                        }
                                    } else {
                                        stringBuilder.append(salesOrder.getTableNo());
                                    }
                                }
                            } else {
                                if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                    if (orderMode != null && (orderMode.contains("QPON") || orderMode.contains("DINE-IN") || orderMode.contains("TAKE-AWAY") || orderMode.contains("DELIVERY") || orderMode.contains("GOFOOD") || orderMode.contains("GRABFOOD") || orderMode.contains("SHOPEEFOOD") || orderMode.contains("TRAVELOKA-EATS"))) {
                                        if (printer.getName().contains("[Q*]")) {
                                            stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, salesOrder), orderMode));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, salesOrder), orderMode));
                                        } else {
                                            stringBuilder.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, salesOrder), orderMode));
                                        }
                                    } else {
                                        if (printer.getName().contains("[Q*]")) {
                                            stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                                        } else {
                                            stringBuilder.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                                        }
                                    }
                                } else if (orderMode != null) {
                                    stringBuilder.append(orderMode);
                                }
                            }
                            stringBuilder.append(newLine);
                            Kassen923Functions.printer.printString(stringBuilder.toString());
                            stringBuilder.delete(0, stringBuilder.length());
                            Kassen923Functions.printer.setFontStyle(0, false, false, false, false);
                            Kassen923Functions.printer.setAlignMode(0);
                        }
                        stringBuilder.append(itemStringBuilder);
                        haveOrderItems = true;
                    }
                }
                // The main section is flushed once; with course lines it holds every course
                // heading and item line.
                Kassen923Functions.printer.printString(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());
            }

            // Take-away items of a split dine-in order print after the main section under a
            // centred TAKE-AWAY heading with the table number, e.g. TAKE-AWAY (12).
            if (orderItems2 != null && orderItems2.size() > 0) {
                itemStringBuilder = new StringBuilder();
                for (SalesOrderItem salesOrderItem : orderItems2) {
                    populateOrderItemReceiptGroupTextData(context, realm, printer, numberFormat, salesOrderItem, itemStringBuilder, separatorLogo, null, null, isAdditional, isCancelled);
                }
                if (itemStringBuilder.length() > 0) {
                    Kassen923Functions.printer.setAlignMode(1);
                    // The 20-dash divider appears only when the main section printed items.
                    if (haveOrderItems) {
                        stringBuilder.append(newLine);
                        stringBuilder.append(separatorLogo);
                        stringBuilder.append(newLine);
                    }
                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        stringBuilder.append(String.format("TAKE-AWAY (%s)", salesOrder.getTableNo()));
                    } else {
                        stringBuilder.append("TAKE-AWAY");
                    }
                    Kassen923Functions.printer.printString(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());
                    //Tambahkan nomor antrian untuk take away order pada tiket bar
                    if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                        Kassen923Functions.printer.setFontStyle(0, false, false, false, true);
                        stringBuilder.append(newLine);
                        if (printer.getName().contains("[Q*]")) {
                            stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)));
                        } else if (printer.getName().contains("[Q2D]")) {
                            stringBuilder.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)));
                        } else {
                            stringBuilder.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)));
                        }
                    }
                    stringBuilder.append(newLine);
                    Kassen923Functions.printer.printString(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());
                    // Font style and alignment are reset before the take-away item lines so they
                    // print like the main section.
                    Kassen923Functions.printer.setFontStyle(0, false, false, false, false);
                    Kassen923Functions.printer.setAlignMode(0);
                    stringBuilder.append(itemStringBuilder);
                    Kassen923Functions.printer.printString(stringBuilder.toString());
                    stringBuilder.delete(0, stringBuilder.length());
                }
            }

            // Order notes end the ticket, upper-cased on [UPN] printers.
            if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                stringBuilder.append(newLine);
                if (printer.getName().contains("[UPN]"))
                    stringBuilder.append(String.format("%s", salesOrder.getNotes().toUpperCase()));
                else
                    stringBuilder.append(salesOrder.getNotes());
                stringBuilder.append(newLine);
                Kassen923Functions.printer.printString(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());
            }

            Kassen923Functions.printer.printAndFeedLine(5);
            Kassen923Functions.printer.halfCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * For each copy, prints the additional-items ticket and the cancelled-items ticket as flagged;
     * with both flags each copy prints both, and any failure ends the loop with false. With
     * neither flag nothing prints and true is returned.
     */
    public boolean printAdditionalReceiptGroup(Context context, Realm realm, Store store, User user,
                                               Printer printer, SalesOrder salesOrder, boolean isAdditional, boolean isCancelled) {
        boolean result = true;
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (isAdditional) {
                result = printReceiptGroup(context, realm, store, user, printer, salesOrder, true, false, false);
                if (!result)
                    break;
            }
            if (isCancelled) {
                result = printReceiptGroup(context, realm, store, user, printer, salesOrder, false, true, false);
                if (!result)
                    break;
            }
        }

        return result;
    }

    /**
     * Appends one order item's ticket text to stringBuilder and returns whether anything was
     * appended. Combo items are broken into their components; each is checked against the course
     * filter (one course line, the uncategorized list, or none) and the printer's product groups.
     * The parent name is written once, before the first component that passes. Plain items are
     * checked against the product groups only.
     */
    private static boolean populateOrderItemReceiptGroupTextData(Context context, Realm realm, Printer printer,
                                                                 NumberFormat numberFormat, SalesOrderItem salesOrderItem, StringBuilder stringBuilder, String separator,
                                                                 CourseLineDTO courseLineDTO, List<CourseLineOrderItemDTO> courseLineOrderItemDTOS,
                                                                 boolean isAdditional, boolean isCancelled) {
        boolean addCategoryName = false;
        boolean result = false;
        if (salesOrderItem.getProductComboId() > 0) {
            for (SalesOrderItemProduct itemProduct :
                    salesOrderItem.getOrderItemProducts()) {
                // A non-null courseLineDTO keeps components in that course, and a non-null
                // uncategorized list keeps components matching it; with both null every component
                // passes.
                boolean isComboProductInCourseLine = true;
                if (courseLineDTO != null) {
                    isComboProductInCourseLine = DataAccess.isOrderItemProductInCourseLine(salesOrderItem, itemProduct, courseLineDTO);
                }
                if (courseLineOrderItemDTOS != null) {
                    isComboProductInCourseLine = DataAccess.isOrderItemProductInCourseLineOrderItems(salesOrderItem, itemProduct, courseLineOrderItemDTOS);
                }
                boolean isAppend = false;
                if (isComboProductInCourseLine) {
                    // A null or empty group list means the printer accepts everything.
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup productGroup :
                                printer.getValidProductGroups()) {
                            if (itemProduct.getProductGroupId() == productGroup.getId()) {
                                isAppend = true;
                                break;
                            }
                        }
                        // addCategoryName makes the parent item name, with its variant in
                        // brackets, appear once before its first accepted component.
                        if (isAppend && !addCategoryName) {
                            addCategoryName = true;
                            stringBuilder.append("\n");
                            if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                                stringBuilder.append(String.format("%s (%s)", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
                            } else {
                                stringBuilder.append(String.format("%s", salesOrderItem.getItemName()));
                            }
                        }
                    } else {
                        isAppend = true;
                        if (!addCategoryName) {
                            addCategoryName = true;
                            stringBuilder.append("\n");
                            if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                                stringBuilder.append(String.format("%s (%s)", salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
                            } else {
                                stringBuilder.append(String.format("%s", salesOrderItem.getItemName()));
                            }
                        }
                    }
                }
                // Each accepted component prints indented with the scaled quantity, e.g. parent
                // quantity 2 and component quantity 1 print 2x followed by the component name.
                if (addCategoryName && isComboProductInCourseLine) {
                    isAppend = false;
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup productGroup :
                                printer.getValidProductGroups()) {
                            if (itemProduct.getProductGroupId() == productGroup.getId()) {
                                isAppend = true;
                                break;
                            }
                        }
                    } else {
                        isAppend = true;
                    }
                    if (isAppend)   {
                        stringBuilder.append("\n");
                        // The three leading spaces indent components under the parent name.
                        String itemQty = String.format("   %sx", numberFormat.format(salesOrderItem.getQty() * itemProduct.getQty()));
                        String uomName = null;
                        // The [UOM] unit is looked up from the parent item's product id, not the
                        // component's.
                        if (printer.getName().contains("[UOM]")) {
                            //get UOM from product extra
                            if (salesOrderItem.getProductId() > 1) {
                                Product product = DataAccess.getProduct(realm, salesOrderItem.getProductId());
                                if (product != null) {
                                    Type productExtraType = new TypeToken<ProductExtra>() {
                                    }.getType();
                                    Gson g = new Gson();
                                    ProductExtra productExtra = g.fromJson(product.getExtra(), productExtraType);
                                    if (productExtra != null) {
                                        if (productExtra.getUom() != null && productExtra.getUom().length() > 0)
                                            uomName = productExtra.getUom();
                                    }
                                }
                            }
                            if (uomName != null && uomName.length() > 0)
                                itemQty = String.format("   %sx %s", numberFormat.format(salesOrderItem.getQty() * itemProduct.getQty()), uomName);
                        }

                        if (itemProduct.getItemVariantName() != null && itemProduct.getItemVariantName().length() > 0) {
                            stringBuilder.append(String.format("%s %s (%s)", itemQty, itemProduct.getItemName(), itemProduct.getItemVariantName()));
                        } else {
                            stringBuilder.append(String.format("%s %s", itemQty, itemProduct.getItemName()));
                        }
                        //Add-ons
                        if (salesOrderItem.getOrderItemAddOns() != null && salesOrderItem.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn orderItemAddOn : salesOrderItem.getOrderItemAddOns()) {
                                // Add-ons print under the component whose product id they carry;
                                // an add-on that matches no component is not printed.
                                if (orderItemAddOn.getProductId() == itemProduct.getProductId()) {
                                    double extraQty = orderItemAddOn.getExtraQty(orderItemAddOn) * salesOrderItem.getQty();
                                    String modifierText = String.format("   +%s", orderItemAddOn.getName());
                                    if (printer.getName().contains("[AXQ]"))
                                        modifierText = String.format("   +%sx %s", numberFormat.format(extraQty), orderItemAddOn.getName());
                                    stringBuilder.append("\n");
                                    stringBuilder.append(modifierText);
                                }
                            }
                        }

                    }
                    // result becomes true once any component has passed both filters.
                    result = true;
                }
            }
            // Notes print once after all components, and only if the parent header was written;
            // [WL] adds the 20-dash divider after them.
            if (addCategoryName)   {
                if (salesOrderItem.getFNotes() != null && salesOrderItem.getFNotes().length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(context.getString(R.string.notes));
                    stringBuilder.append("\n");
                    if (printer.getName().contains("[UPN]"))
                        stringBuilder.append(String.format("%s", salesOrderItem.getFNotes().toUpperCase()));
                    else
                        stringBuilder.append(salesOrderItem.getFNotes());
                    if (printer.getName().contains("[WL]")) {
                        stringBuilder.append("\n");
                        stringBuilder.append(separator);
                    }
                }
                stringBuilder.append("\n");
            }
        } else {
            // Plain items are accepted by the product-group filter, then printed with quantity,
            // optional unit, name and variant, add-ons and notes.
            boolean isAppend = false;
            if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                for (ProductGroup productGroup :
                        printer.getValidProductGroups()) {
                    if (salesOrderItem.getProductGroupId() == productGroup.getId()) {
                        isAppend = true;
                        break;
                    }
                }
            } else {
                isAppend = true;
            }

            if (isAppend) {
                stringBuilder.append("\n");

                String uomName = null;
                // The quantity comes from getQtyFreeItemExtra with the additional and cancelled
                // flags, so additional or cancelled tickets show the quantity that helper picks
                // rather than getQty.
                String qtyText = String.format("%sx", numberFormat.format(salesOrderItem.getQtyFreeItemExtra(isAdditional, isCancelled)));
                if (printer.getName().contains("[UOM]")) {
                    //get UOM from product extra
                    if (salesOrderItem.getProductId() > 1) {
                        Product product = DataAccess.getProduct(realm, salesOrderItem.getProductId());
                        if (product != null) {
                            Type productExtraType = new TypeToken<ProductExtra>() {
                            }.getType();
                            Gson g = new Gson();
                            ProductExtra productExtra = g.fromJson(product.getExtra(), productExtraType);
                            if (productExtra != null) {
                                if (productExtra.getUom() != null && productExtra.getUom().length() > 0)
                                    uomName = productExtra.getUom();
                            }
                        }
                    }
                    // With a unit the text reads, e.g., 2x kg before the item name.
                    if (uomName != null && uomName.length() > 0)
                        qtyText = String.format("%sx %s", numberFormat.format(salesOrderItem.getQtyFreeItemExtra(isAdditional, isCancelled)), uomName);
                }

                if (salesOrderItem.getItemVariantName() != null && salesOrderItem.getItemVariantName().length() > 0) {
                    stringBuilder.append(String.format("%s %s (%s)", qtyText, salesOrderItem.getItemName(), salesOrderItem.getItemVariantName()));
                } else {
                    stringBuilder.append(String.format("%s %s", qtyText, salesOrderItem.getItemName()));
                }
                //Add-ons
                if (salesOrderItem.getOrderItemAddOns() != null && salesOrderItem.getOrderItemAddOns().size() > 0) {
                    for (SalesOrderItemAddOn orderItemAddOn : salesOrderItem.getOrderItemAddOns()) {
                        // Add-on quantity scales with getQty of the item, e.g. extra 1 on quantity
                        // 3 prints 3x with [AXQ].
                        double extraQty = orderItemAddOn.getExtraQty(orderItemAddOn) * salesOrderItem.getQty();
                        String modifierText = String.format("   +%s", orderItemAddOn.getName());
                        if (printer.getName().contains("[AXQ]"))
                            modifierText = String.format("   +%sx %s", numberFormat.format(extraQty), orderItemAddOn.getName());
                        stringBuilder.append("\n");
                        stringBuilder.append(modifierText);
                    }
                }
                if (salesOrderItem.getFNotes() != null && salesOrderItem.getFNotes().length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(context.getString(R.string.notes));
                    stringBuilder.append("\n");
                    if (printer.getName().contains("[UPN]"))
                        stringBuilder.append(String.format("%s", salesOrderItem.getFNotes().toUpperCase()));
                    else
                        stringBuilder.append(salesOrderItem.getFNotes());
                    if (printer.getName().contains("[WL]")) {
                        stringBuilder.append("\n");
                        stringBuilder.append(separator);
                    }
                }
                stringBuilder.append("\n");
                result = true;
            }
        }
        return result;
    }

    /**
     * Prints a payment QR slip: receipt header, separator, the QR bitmap if one is given, the text
     * argument as plain text, and the currency id with the paid total. The method is static but
     * still uses the static device handle set by initPrinter.
     */
    public static boolean printPaymentQRCode(Context context, Store store, Printer printer,
                                             SalesOrder salesOrder, Bitmap qrCode, String htmlText, double paidTotal) {
        if (!Kassen923Functions.printer.isConnect()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        NumberFormat nf1 = NumberFormat.getNumberInstance();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String newLine = "\n";
        String separator = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            separator += "-";
        }

        StringBuilder stringBuilder = new StringBuilder();

        try {
            Kassen923Functions.printer.setAlignMode(1);

            Kassen923Functions.printer.printString(store.getReceiptHeader() + newLine);

            stringBuilder.append(separator);
            stringBuilder.append(newLine);
            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            // A failing QR raster is printed to the stack trace, and the slip continues without
            // it.
            if (qrCode != null) {
                try {
                    Kassen923Functions.printer.printRasterBitmap(qrCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // htmlText is sent as it is; no markup is converted here.
            Kassen923Functions.printer.printString(htmlText + newLine);
            // This line uses the order's currency id, not the currency symbol used on receipts.
            Kassen923Functions.printer.printString(String.format("%s %s", salesOrder.getCurrencyId(), numberFormat.format(paidTotal)) + newLine);

            Kassen923Functions.printer.printAndFeedLine(5);
            Kassen923Functions.printer.halfCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints a table QR slip: header, separator, the html text as it is, the QR bitmap if present,
     * and a valid-until line with date and minutes.
     */
    public static boolean printQRQponTable(Context context, Store store, Printer printer,
                                           Bitmap qrCode, Date valid, String html) {
        if (!Kassen923Functions.printer.isConnect()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        NumberFormat nf1 = NumberFormat.getNumberInstance();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String newLine = "\n";
        String separator = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            separator += "-";
        }

        StringBuilder stringBuilder = new StringBuilder();

        try {
            Kassen923Functions.printer.setAlignMode(1);

            Kassen923Functions.printer.printString(store.getReceiptHeader() + newLine);

            stringBuilder.append(separator);
            stringBuilder.append(newLine);
            stringBuilder.append(html);
            stringBuilder.append(newLine);
            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            if (qrCode != null) {
                try {
                    Kassen923Functions.printer.printRasterBitmap(qrCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The resource string is used as a format pattern, with the formatted expiry time as
            // its argument.
            stringBuilder.append(String.format(context.getString(R.string.valid_until_s), timeFormat.format(valid)));
            stringBuilder.append(newLine);
            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            Kassen923Functions.printer.printAndFeedLine(5);
            Kassen923Functions.printer.halfCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //Awal Print FireOrder
    public boolean printFireOrder(Context context, Store store, Printer printer,
                                  SalesOrder salesOrder, CourseLineDTO courseLineDTO, String menuName) {
        // Fire-order slip. After the connection check it prints the fire-order title, store name,
        // order time and server, the customer (only for a customer id above 0), the order number
        // with guest count or custom mode, a centred table or mode line, the course name and an
        // optional menu name.
        if (!Kassen923Functions.printer.isConnect()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        NumberFormat nf1 = NumberFormat.getNumberInstance();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String newLine = "\n";
        String dblNewLine = "\n\n";
        String separator = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            separator += "-";
        }

        String separatorLogo = "";
        for (int i = 0; i < 20; i++) {
            separatorLogo += "-";
        }

        logos = printer.isWithLogo();

        StringBuilder stringBuilder = new StringBuilder();

        try {
            Kassen923Functions.printer.setAlignMode(1);

            if (logos) {
                Bitmap bBlackWhite = null;

                Bitmap bLogo = Helper.getLogoBitmap(context, store.getId());
                if (bLogo != null) {
                    try {
                        bBlackWhite = getBlackWhiteBitmap(bLogo);
                        Kassen923Functions.printer.printRasterBitmap(bBlackWhite);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            Kassen923Functions.printer.printString(context.getString(R.string.fire_order) + newLine);
            Kassen923Functions.printer.printString(store.getName() + dblNewLine);

            Kassen923Functions.printer.setAlignMode(0);

            String orderMode = salesOrder.getRemarkOrder(salesOrder);

            stringBuilder.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            stringBuilder.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            stringBuilder.append(newLine);
            stringBuilder.append(Helper.paddingRight(timeFormat.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            stringBuilder.append(Helper.paddingLeft(salesOrder.getServeByName(), printer.getReceiptHeaderRightCols()));
            stringBuilder.append(dblNewLine);

            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            // The customer line needs a customer id above 0 and a non-empty name; names with
            // customer id 0 appear in the centred line instead.
            if (salesOrder.getCustomerId() > 0 && salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                stringBuilder.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                stringBuilder.append(dblNewLine);
            }

            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0) {
                stringBuilder.append(Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                stringBuilder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
                stringBuilder.append(Helper.paddingLeft(String.format("%d %s", salesOrder.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            } else {
                if (orderMode != null && orderMode.length() > 0 && !orderMode.contains("QPON") && !orderMode.contains("DINE-IN") && !orderMode.contains("TAKE-AWAY") && !orderMode.contains("DELIVERY") && !orderMode.contains("GOFOOD") && !orderMode.contains("GRABFOOD") && !orderMode.contains("SHOPEEFOOD") && !orderMode.contains("TRAVELOKA-EATS")) {
                    stringBuilder.append(Helper.paddingLeft(orderMode, printer.getReceiptHeaderRightCols()));
                }
            }
            stringBuilder.append(newLine);

            stringBuilder.append(separator);
            stringBuilder.append(newLine);

            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            store.isPrintKitchenNormalFont();

            // This block has no queue-number branch and is entered only in restaurant mode with a
            // keyword mode or a table.
            if (store.isRestoMode() && ((orderMode != null && (orderMode.contains("QPON") || orderMode.contains("DINE-IN") || orderMode.contains("TAKE-AWAY") || orderMode.contains("DELIVERY") || orderMode.contains("GOFOOD") || orderMode.contains("GRABFOOD") || orderMode.contains("SHOPEEFOOD") || orderMode.contains("TRAVELOKA-EATS")))
                    || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0))) {
                Kassen923Functions.printer.setAlignMode(1);
                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    if (orderMode != null && (orderMode.contains("QPON") || orderMode.contains("DINE-IN") || orderMode.contains("TAKE-AWAY") || orderMode.contains("DELIVERY") || orderMode.contains("GOFOOD") || orderMode.contains("GRABFOOD") || orderMode.contains("SHOPEEFOOD") || orderMode.contains("TRAVELOKA-EATS"))) {
                        stringBuilder.append(String.format("%s (%s)", orderMode, salesOrder.getTableNo()));
                    } else {
                        stringBuilder.append(salesOrder.getTableNo());
                    }
                } else {
                    // Without a table, a name with customer id 0 is bracketed after the mode, e.g.
                    // TAKE-AWAY (Name).
                    if (salesOrder.getCustomerId() == 0 && salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                        stringBuilder.append(String.format("%s (%s)", orderMode, salesOrder.getCustomerName()));
                    } else {
                        stringBuilder.append(orderMode);
                    }
                }
                stringBuilder.append(newLine);
                Kassen923Functions.printer.printString(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());
                Kassen923Functions.printer.setAlignMode(0);
            }

            // The course name has no trailing newline; the menu name block or the final feed
            // supplies the line end.
            stringBuilder.append(courseLineDTO.getName());

            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            if (menuName != null && menuName.length() > 0) {
                stringBuilder.append(newLine);
                stringBuilder.append(menuName);
                stringBuilder.append(newLine);
                Kassen923Functions.printer.printString(stringBuilder.toString());
                stringBuilder.delete(0, stringBuilder.length());
            }

            Kassen923Functions.printer.printAndFeedLine(5);
            Kassen923Functions.printer.halfCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    //Akhir Print FireOrder

    public boolean printClosingSalesData(Context context, Store store, User user, Printer printer, List<ShiftBalanceListItemDTO> listBalance) {
        // Closing-sales report: store name and title centred, the printed time and the optional
        // user, then one row per ShiftBalanceListItemDTO in list order, flushed as a single block.
        if (!Kassen923Functions.printer.isConnect()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        NumberFormat nf1 = NumberFormat.getNumberInstance();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String newLine = "\n";
        String dblNewLine = "\n\n";
        String separator = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            separator += "-";
        }

        StringBuilder stringBuilder = new StringBuilder();

        logos = printer.isWithLogo();
        try {
            Kassen923Functions.printer.setAlignMode(1);

            if (logos) {
                Bitmap bBlackWhite = null;

                Bitmap bLogo = Helper.getLogoBitmap(context, store.getId());
                if (bLogo != null) {
                    try {
                        bBlackWhite = getBlackWhiteBitmap(bLogo);
                        Kassen923Functions.printer.printRasterBitmap(bBlackWhite);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            Kassen923Functions.printer.printString(store.getName() + newLine);
            Kassen923Functions.printer.printString(context.getString(R.string.closing_sales) + dblNewLine);

            Kassen923Functions.printer.setAlignMode(0);

            // The header rows use the closing-sales header widths; the printed-by row appears only
            // for a user with a name.
            stringBuilder.append(Helper.paddingRight(context.getString(R.string.printed), printer.getClosingSalesHeaderLeftCols()));
            stringBuilder.append(Helper.paddingRight(String.format(": %s", timeFormat.format(new Date())), printer.getClosingSalesHeaderRightCols()));
            stringBuilder.append(newLine);
            if (user != null && user.getName() != null && user.getName().length() > 0) {
                stringBuilder.append(Helper.paddingRight(context.getString(R.string.printed_by), printer.getClosingSalesHeaderLeftCols()));
                stringBuilder.append(Helper.paddingRight(String.format(": %s", user.getName()), printer.getClosingSalesHeaderRightCols()));
                stringBuilder.append(newLine);
            }

            stringBuilder.append(newLine);
            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            for (ShiftBalanceListItemDTO itemDTO :
                    listBalance) {
                // Header items use the header column widths, and all other rows use the item
                // widths.
                if (itemDTO.isHeader()) {
                    stringBuilder.append(Helper.paddingRight(itemDTO.getTitle(), printer.getClosingSalesHeaderLeftCols()));
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", itemDTO.getValue()), printer.getClosingSalesHeaderRightCols()));
                    stringBuilder.append(newLine);
                } else {
                    // A group row is preceded by a blank line and followed by a separator, a
                    // summary row is preceded by a separator, and withSpace indents the title by
                    // one space.
                    if (itemDTO.isGroup())
                        stringBuilder.append(newLine);
                    if (itemDTO.isSummary()) {
                        stringBuilder.append(separator);
                        stringBuilder.append(newLine);
                    }
                    if (itemDTO.isWithSpace()) {
                        stringBuilder.append(Helper.paddingRight(String.format(" %s", itemDTO.getTitle()), printer.getClosingSalesItemLeftCols()));
                        stringBuilder.append(Helper.paddingLeft(String.format("%s", itemDTO.getValue()), printer.getClosingSalesItemRightCols()));
                        stringBuilder.append(newLine);
                    } else {
                        stringBuilder.append(Helper.paddingRight(itemDTO.getTitle(), printer.getClosingSalesItemLeftCols()));
                        stringBuilder.append(Helper.paddingLeft(itemDTO.getValue(), printer.getClosingSalesItemRightCols()));
                        stringBuilder.append(newLine);
                    }
                    if (itemDTO.isGroup()) {
                        stringBuilder.append(separator);
                        stringBuilder.append(newLine);
                    }
                }
            }

            stringBuilder.append(newLine);
            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            Kassen923Functions.printer.printAndFeedLine(5);
            Kassen923Functions.printer.halfCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Product sales report: store name and title, date range or single date, printed time, then
     * for each product group a total line and the group name followed by its products, all sent in
     * one flush.
     */
    public boolean printProductSalesData(Context context, Store store, Printer printer,
                                         List<ProductGroupSalesDTO> productGroupDTOS,
                                         List<ProductSalesDTO> productSalesDTOS, Date startDate, Date endDate) {
        if (!Kassen923Functions.printer.isConnect()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        NumberFormat nf1 = NumberFormat.getNumberInstance();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String newLine = "\n";
        String dblNewLine = "\n\n";
        String separator = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            separator += "-";
        }

        StringBuilder stringBuilder = new StringBuilder();

        logos = printer.isWithLogo();
        try {
            Kassen923Functions.printer.setAlignMode(1);

            if (logos) {
                Bitmap bBlackWhite = null;

                Bitmap bLogo = Helper.getLogoBitmap(context, store.getId());
                if (bLogo != null) {
                    try {
                        bBlackWhite = getBlackWhiteBitmap(bLogo);
                        Kassen923Functions.printer.printRasterBitmap(bBlackWhite);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            Kassen923Functions.printer.printString(newLine + store.getName() + newLine);
            Kassen923Functions.printer.printString(context.getString(R.string.product_sold_summary) + dblNewLine);

            Kassen923Functions.printer.setAlignMode(0);

            // Equal start and end dates print a single date line without time; otherwise start and
            // end print with time.
            if (!startDate.equals(endDate)) {
                stringBuilder.append(Helper.paddingRight(context.getString(R.string.start), printer.getProductSalesHeaderLeftCols()));
                stringBuilder.append(Helper.paddingRight(String.format(": %s", timeFormat.format(startDate)), printer.getProductSalesHeaderRightCols()));
                stringBuilder.append(newLine);
                stringBuilder.append(Helper.paddingRight(context.getString(R.string.end), printer.getProductSalesHeaderLeftCols()));
                stringBuilder.append(Helper.paddingRight(String.format(": %s", timeFormat.format(endDate)), printer.getProductSalesHeaderRightCols()));
                stringBuilder.append(newLine);
            } else {
                stringBuilder.append(Helper.paddingRight(context.getString(R.string.date), printer.getProductSalesHeaderLeftCols()));
                stringBuilder.append(Helper.paddingRight(String.format(": %s", dateFormat.format(startDate)), printer.getProductSalesHeaderRightCols()));
                stringBuilder.append(newLine);
            }

            stringBuilder.append(Helper.paddingRight(context.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()));
            stringBuilder.append(Helper.paddingRight(String.format(": %s", timeFormat.format(new Date())), printer.getProductSalesHeaderRightCols()));
            stringBuilder.append(newLine);

            // -3 forces a group lookup for the first product, as long as no group has that id. A
            // lookup happens again each time a product's group id differs from the previous one,
            // so products are expected to arrive sorted by group.
            long groupId = -3;
            Iterator<ProductSalesDTO> iterator = productSalesDTOS.iterator();
            while (iterator.hasNext()) {
                ProductSalesDTO productSalesDTO = iterator.next();

                if (productSalesDTO.getProductGroupId() != groupId) {
                    groupId = productSalesDTO.getProductGroupId();
                    Iterator<ProductGroupSalesDTO> iteratorGroup = productGroupDTOS.iterator();
                    while (iteratorGroup.hasNext()) {
                        ProductGroupSalesDTO groupSalesDTO = iteratorGroup.next();
                        // A product group missing from productGroupDTOS prints no heading, and its
                        // products follow the previous group's lines.
                        if (groupSalesDTO.getId() == groupId) {

                            stringBuilder.append(newLine);

                            // Group totals are right-aligned across the full width as quantity /
                            // amount, e.g. 12 / 180,000, above the group name and a separator.
                            stringBuilder.append(Helper.paddingLeft(String.format("%s / %s", numberFormat.format(groupSalesDTO.getTotalQty()), numberFormat.format(groupSalesDTO.getTotalAmount())), printer.getNumberCols()));
                            stringBuilder.append(newLine);
                            stringBuilder.append(groupSalesDTO.getName());
                            stringBuilder.append(newLine);

                            stringBuilder.append(separator);
                            stringBuilder.append(newLine);
                            break;
                        }
                    }
                }

                // Regular products show quantity / amount; commodity products show only the
                // quantity, and only when the store enables them in this report.
                if (!productSalesDTO.isCommodity()) {
                    stringBuilder.append(Helper.paddingLeft(String.format("%s / %s", numberFormat.format(productSalesDTO.getQty()), numberFormat.format(productSalesDTO.getAmount())), printer.getNumberCols()));
                    stringBuilder.append(newLine);
                    if (productSalesDTO.getItemVariantName() != null && productSalesDTO.getItemVariantName().length() > 0) {
                        stringBuilder.append(String.format("%s - %s", productSalesDTO.getItemName(), productSalesDTO.getItemVariantName()));
                        stringBuilder.append(newLine);
                    } else {
                        stringBuilder.append(productSalesDTO.getItemName());
                        stringBuilder.append(newLine);
                    }
                } else if (store.isShowComodityComboReportPos()) {
                    stringBuilder.append(Helper.paddingLeft(String.format("%s", numberFormat.format(productSalesDTO.getQty())), printer.getNumberCols()));
                    stringBuilder.append(newLine);
                    if (productSalesDTO.getItemVariantName() != null && productSalesDTO.getItemVariantName().length() > 0) {
                        stringBuilder.append(String.format("%s - %s", productSalesDTO.getItemName(), productSalesDTO.getItemVariantName()));
                        stringBuilder.append(newLine);
                    } else {
                        stringBuilder.append(productSalesDTO.getItemName());
                        stringBuilder.append(newLine);
                    }
                }
            }

            stringBuilder.append(newLine);

            Kassen923Functions.printer.printString(stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());

            Kassen923Functions.printer.printAndFeedLine(5);
            Kassen923Functions.printer.halfCut();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the cash drawer through the device; returns false after a toast when the printer is
     * not connected.
     */
    public boolean openDrawer(Context context) {
        if (!printer.isConnect())    {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show();
            return false;
        }
        try {
            printer.openCashDrawer(0, 100, 200);
            return true;
        } catch (Exception e) {
            // A failing drawer command shows its exception message in a short toast and returns
            // false.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Turns a logo into a pure black and white bitmap in two steps: here, blend onto white and
     * convert each pixel to a grey level; then, in getGreyBitmap, threshold with error diffusion.
     */
    public static Bitmap getBlackWhiteBitmap(Bitmap bitmap) {
        int mWidth = bitmap.getWidth();
        int mHeight = bitmap.getHeight();
        // RGB_565 has no alpha channel, so transparency is lost when the grey values are written
        // back. Transparent pixels are blended onto white first, so they print white.
        Bitmap mResultBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
        // Two int buffers of width times height are held at once, e.g. a 384 by 100 logo needs
        // about 150 KB per buffer at 4 bytes per pixel.
        int[] mBuffer = new int[mWidth * mHeight];
        bitmap.getPixels(mBuffer, 0, mWidth, 0, 0, mWidth, mHeight);
        int[] mNewBuffer = new int[mWidth * mHeight];

        /************ convert to black and white ****************/
        int r, g, b, a, average;
        for (int i = 0; i < mBuffer.length; i++) {
            r = Color.red(mBuffer[i]);
            g = Color.green(mBuffer[i]);
            b = Color.blue(mBuffer[i]);
            a = Color.alpha(mBuffer[i]);
            // Alpha blend onto white: fully transparent pixels become 255, and a black pixel at
            // alpha 128 becomes (0 + 255 * 127) / 255 = 127.
            r = (r * a + 255 * (255 - a)) / 255;
            g = (g * a + 255 * (255 - a)) / 255;
            b = (b * a + 255 * (255 - a)) / 255;

            // The weights sum to 1.03, so white becomes (int) 262.65 = 262 before the clamp below.
            average = (int) (r * 0.33 + g * 0.59 + b * 0.11);

            // The clamp keeps the grey level within one byte, e.g. 262 becomes 255.
            if (average > 0xFF)
                average = 0xFF;
            // The grey level fills all three channels, so getGreyBitmap can read any one of them.
            mNewBuffer[i] = Color.argb(a, average, average, average);

        }

        mResultBitmap.setPixels(mNewBuffer, 0, mWidth, 0, 0, mWidth, mHeight);
        return getGreyBitmap(mResultBitmap);
    }

    /**
     * Dithers a grey bitmap to pure black and white and returns a new RGB_565 bitmap; null in
     * gives null out.
     */
    public static Bitmap getGreyBitmap(Bitmap mBitmap) {

        if (mBitmap == null)
            return null;

        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        int[] mBuffer = new int[w * h];
        mBitmap.getPixels(mBuffer, 0, w, 0, 0, w, h);

		/* GreyScaling */
        int[] grayBuffer = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Reads the red byte as the grey level, e.g. 0xFF7F7F7F gives 0x7F = 127. RGB_565
                // stores red in five bits, so the levels come back in coarser steps.
                grayBuffer[w * y + x] = (mBuffer[w * y + x] & 0x00FF0000) >> 16;
            }
        }

        // a / b = 3/8 is the share of the error pushed right and down; the diagonal neighbour gets
        // a quarter.
        int a = 3;
        int b = 8;

        // Threshold each pixel and diffuse the quantization error to its neighbours
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {

                int oldValue = grayBuffer[w * y + x];

                int newValue;
                int quant_err;
                // Values from 128 up become white and lower ones black, and the error is what that
                // rounding lost, e.g. 100 gives black with error 100, and 200 gives white with
                // error -55.
                if (oldValue >= 128) {
                    newValue = 255;
                    quant_err = oldValue - 255;

                } else {
                    newValue = 0;
                    quant_err = oldValue - 0;
                }

                // The output pixel is written back into mBuffer as opaque grey, 0 or 255 in all
                // three channels.
                mBuffer[w * y + x] = (0xff << 24) | (newValue << 16) | (newValue << 8) | (newValue);


                // Interior pixels spread the error to the right, below and diagonal neighbours;
                // with error 100 those get 37, 37 and 25 by integer division, and with -55 they
                // get -20, -20 and -13.
                if (x < w - 1 && y < h - 1) {

                    grayBuffer[w * y + (x + 1)] = grayBuffer[w * y + (x + 1)] + (quant_err * a / b);

                    grayBuffer[w * (y + 1) + x] = grayBuffer[w * (y + 1) + x] + (quant_err * a / b);

                    grayBuffer[w * (y + 1) + (x + 1)] = grayBuffer[w * (y + 1) + (x + 1)] + (quant_err / 4);

                } else if (x == w - 1 && y < h - 1) {

                    // Last column: only the pixel below receives 3/8 of the error.
                    grayBuffer[w * (y + 1) + x] = grayBuffer[w * (y + 1) + x] + (quant_err * a / b);

                } else if (x < w - 1 && y == h - 1) {

                    // Last row: only the right neighbour receives a quarter, and the bottom-right
                    // pixel passes nothing on.
                    grayBuffer[w * y + (x + 1)] = grayBuffer[w * y + (x + 1)] + (quant_err / 4);

                }

            }

        }


        // The result is a new RGB_565 bitmap built from mBuffer; the input bitmap is not modified.
        Bitmap halfBitmap = Bitmap.createBitmap(w, h,
                Bitmap.Config.RGB_565);
        halfBitmap.setPixels(mBuffer, 0, w, 0, 0, w, h);
        return halfBitmap;
    }
}
