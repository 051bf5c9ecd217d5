package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;
import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.UiExecute;
import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.DataForSendToPrinterPos80;

public class MatrixFunctions {

    /**
     * Shared buffer of printer commands. Each job assigns a fresh list before queuing, and the
     * ProcessData callback appends to whatever this static field refers to when it runs, not to a
     * copy taken when the job was built.
     */
    static List<byte[]> list = new ArrayList<>();
    /**
     * Every print path checks this together with a non-null binder before building any output.
     */
    public static boolean ISCONNECT = false;
    /**
     * Static so the ProcessData callback can read it. It is set from the printer on each refund
     * job.
     */
    static boolean logos = false;

    /**
     * Builds a refund receipt (header, info, items, total) as text and queues it with the printer
     * commands. Returns true when the job is queued, and false when not connected or when building
     * fails.
     */
    private static boolean printRefundData(Context context, int index, Store store, Printer printer, SalesReturn salesReturn, boolean isReceiptCheck, boolean isDraft, boolean isReprint, IMyBinder binder) {
        list = new ArrayList<>();
        Calendar oDate = Calendar.getInstance();
        oDate.set(1970, 1, 1);
        NumberFormat nf = NumberFormat.getNumberInstance();
        NumberFormat nfCurrency = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");

        // The dash rule is as wide as the printer's column count.
        String sDash = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            sDash += "-";
        }

        logos = printer.isWithLogo();

        StringBuilder builderInfo = new StringBuilder();
        StringBuilder builderHeader = new StringBuilder();
        StringBuilder builderFooter = new StringBuilder();

        try {
            if (binder != null && ISCONNECT) {
                // Status "X" marks the return as voided, and that line comes first on the receipt.
                if (salesReturn.getStatus().equals("X")) {
                    builderHeader.append(context.getString(R.string.voided));
                    builderHeader.append("\r\n");
                }
                // A receipt-check print with a non-normal title replaces both the refund title and
                // the store header. The voided line above is still printed.
                if (isReceiptCheck && !store.isReceiptCheckTitleNormal()) {
                    builderHeader.append(context.getString(R.string.not_receipt));
                } else {
                    if (isReprint) {
                        builderHeader.append(context.getString(R.string.reprint__));
                        builderHeader.append("\r\n");
                    }
                    builderHeader.append(context.getString(R.string.refund__));
                    builderHeader.append("\r\n\r\n");
                    builderHeader.append(store.getReceiptHeader());
                }
                builderHeader.append("\r\n");

                builderInfo.append("\r\n");
                // The refund timestamp is the return time, unlike labels, which print the current
                // time.
                builderInfo.append(String.format("%s : %s", context.getString(R.string.time_r), sdf.format(salesReturn.getReturnTime())));
                builderInfo.append("\n");
                builderInfo.append(String.format("%s : %s", context.getString(R.string.served_by), salesReturn.getCashierName()));
                builderInfo.append("\r\n");
                if (salesReturn.getCustomerName() != null && salesReturn.getCustomerName().length() > 0) {
                    builderInfo.append(String.format("%s : %s", context.getString(R.string.customer), salesReturn.getCustomerName()));
                    builderInfo.append("\r\n");
                }
                // The order number is skipped when it is empty or when the store hides order
                // numbers.
                if (salesReturn.getOrderNo() != null && salesReturn.getOrderNo().length() > 0 && !store.isHideOrderNo()) {
                    builderInfo.append(String.format("#%s", salesReturn.getOrderNo()));
                    builderInfo.append("\r\n");
                }
                builderInfo.append(sDash).append("\n");

                StringBuilder builderItems = new StringBuilder();
                for (SalesReturnItem item : salesReturn.getReturnItems()) {
                    if (store.isReceiptCompact()) {
                        String itemName = item.getItemName();
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            itemName = String.format("%s - %s", item.getItemName(), item.getItemVariantName());
                        }
                        // Names longer than the item column are cut to one less than the column
                        // width. A 25-character name in a 20-column field keeps its first 19
                        // characters.
                        if (itemName.length() > printer.getReceiptCompactItemCols()) {
                            itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);
                        }
                        // Compact layout puts quantity, name and amount on one line, each padded
                        // to its own printer column width.
                        builderItems.append(Helper.paddingLeft(String.format("%s ", nfCurrency.format(item.getQty())), printer.getReceiptCompactQtyCols()));
                        builderItems.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                        builderItems.append(Helper.paddingLeft(nfCurrency.format(item.getAmount()), printer.getReceiptCompactAmountCols()));
                        builderItems.append("\n");
                    } else {
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            builderItems.append(String.format("%s\n%s", item.getItemName(), item.getItemVariantName()));
                        } else {
                            builderItems.append(item.getItemName());
                        }
                        builderItems.append("\n");
                        if (item.getSerialNo() != null && item.getSerialNo().length() > 0) {
                            builderItems.append(String.format("%s : %s", context.getString(R.string.serial_no), item.getSerialNo()));
                            builderItems.append("\n");
                        }
                        // Item notes print outside resto mode, or in resto mode only when the
                        // store enables item notes on receipts.
                        if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) && item.getNotes() != null && item.getNotes().length() > 0) {
                            builderItems.append(item.getNotes());
                            builderItems.append("\n");
                        }
                        // Full layout prints price, "x" quantity and amount on a line under the
                        // item name.
                        builderItems.append(Helper.paddingLeft(String.format("%s ", nfCurrency.format(item.getPrice())), printer.getReceiptItemPriceCols()));
                        builderItems.append(Helper.paddingRight(String.format("x%s", nfCurrency.format(item.getQty())), printer.getReceiptItemQtyCols()));
                        builderItems.append(Helper.paddingLeft(nfCurrency.format(item.getAmount()), printer.getReceiptItemAmountCols()));
                        builderItems.append("\n");
                    }

                    if (item.getReturnItemAddOns() != null && item.getReturnItemAddOns().size() > 0) {
                        for (SalesReturnItemAddOn itemAddOn : item.getReturnItemAddOns()) {
                            // Add-on quantity scales with the item quantity: an extra qty of 2 on
                            // an item of qty 3 prints x6.
                            double addOnQty = itemAddOn.getExtraQty(itemAddOn) * item.getQty();
                            builderItems.append(Helper.paddingLeft(String.format("+%s ", nfCurrency.format(itemAddOn.getPrice())), printer.getReceiptItemPriceCols()));
                            builderItems.append(String.format("x%s %s", nfCurrency.format(addOnQty), itemAddOn.getName()));
                            builderItems.append("\n");
                        }
                    }

                    // A discount line prints only for a positive discount amount.
                    if (item.getDiscountAmount() > 0.0) {
                        String discountName = Helper.getOrderItemDiscountName(item);
                        // The rate is shown only when positive. A rate of 10 prints "(10%)", with
                        // %% producing the literal percent sign.
                        if (item.getDiscountRate() > 0.0) {
                            builderItems.append(String.format("%s -%s (%s%%)", discountName, nfCurrency.format(item.getDiscountAmount()), nfCurrency.format(item.getDiscountRate())));
                        } else {
                            builderItems.append(String.format("%s -%s", discountName, nfCurrency.format(item.getDiscountAmount())));
                        }
                        builderItems.append("\n");
                    }
                }
                builderItems.append(sDash);
                builderItems.append("\n");
                builderItems.append(Helper.paddingRight(context.getString(R.string.total), printer.getReceiptSummaryLabelCols()));
                builderItems.append(Helper.paddingLeft(String.format("%s %s", salesReturn.getCurrencySymbol(), nfCurrency.format(salesReturn.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
                builderItems.append("\n");

                // Blank lines to feed the paper before the cut.
                builderFooter.append("\n\n\n");

                // The UiExecute callbacks are empty, so the true returned below only means the job
                // was handed to the binder. A later write failure is not reported to the caller.
                binder.writeDataByYouself(new UiExecute() {
                    @Override
                    public void onsucess() {
                    }

                    @Override
                    public void onfailed() {
                    }
                }, new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        list.add(DataForSendToPrinterPos80.initializePrinter());

                        // A logo that cannot be loaded is skipped, and an encoding error is caught
                        // here, so the text of the receipt still prints.
                        if (logos) {
                            Bitmap logoBitmap = Helper.getLogoBitmap(context, store.getId());
                            if (logoBitmap != null) {
                                try {
                                    // 420 is the image width, the same width used for shipping
                                    // labels.
                                    list.add(DataForSendToPrinterPos80.printRasterBmp(0, logoBitmap, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 420));
                                    list.add(DataForSendToPrinterPos80.printAndFeedLine());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        byte[] bytesHeader = StringUtils.strTobytes(builderHeader.toString());
                        byte[] bytesInfo = StringUtils.strTobytes(builderInfo.toString());
                        byte[] bytesItems = StringUtils.strTobytes(builderItems.toString());
                        byte[] bytesFooter = StringUtils.strTobytes(builderFooter.toString());

                        // 49 = centre, 48 = left
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(bytesHeader);
                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(bytesInfo);
                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(bytesItems);
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(bytesFooter);

                        // The same feed-and-cut command closes every job.
                        list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));
                        return list;
                    }
                });
                return true;
            }
            // Reached only when there is no binder or no connection; the printer name goes into
            // the message.
            Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), printer.getName()), Toast.LENGTH_SHORT).show();
            return false;
        } catch (Exception e) {
            // Any exception while building the refund receipt is shown as a toast, and false is
            // returned.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Prints a sales order printCopies times, as labels or as a receipt depending on the printer
     * name. Returns false once any copy fails.
     */
    public static boolean printReceiptGroupMatrix(Context context, Store store, User user, Printer printer, SalesOrder salesOrder, boolean isReprint, IMyBinder binder) {
        boolean success = true;

        // Prints printCopies times and stops at the first failed copy. With zero copies nothing is
        // printed and true is returned.
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            // A "[LBL]" tag in the printer name switches every copy to per-unit labels instead of
            // a receipt.
            if (printer.getName().contains("[LBL]")) {
                success = printLabelReceipt(context, store, printer, salesOrder, binder);
            } else {
                // Calls the eight-argument overload with both boolean flags false, passing
                // isReprint through.
                success = printReceiptGroupMatrix(context, store, user, printer, salesOrder, false, false, isReprint, binder);
            }
            if (!success) {
                break;
            }
        }

        return success;
    }

    /**
     * Prints the given shipping bitmap printCopies times and stops at the first failure.
     */
    public static boolean printReceiptShipper(Context context, Store store, Printer printer, SalesOrder salesOrder, IMyBinder binder, Bitmap shipperLabel) {
        boolean success = true;
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            success = printShippingLabel(context, store, printer, salesOrder, binder, shipperLabel);
            if (!success) {
                break;
            }
        }

        return success;
    }

    /**
     * Queues one shipping label holding the given bitmap. Returns false when not connected or when
     * building the job throws.
     */
    public static boolean printShippingLabel(Context context, Store store, Printer printer, SalesOrder salesOrder, IMyBinder binder, Bitmap shippingBitmapLabel) {
        if (binder != null && ISCONNECT) {
            list = new ArrayList<>();
            Calendar oDate = Calendar.getInstance();
            oDate.set(1970, 1, 1);
            NumberFormat nf = NumberFormat.getNumberInstance();
            NumberFormat nfCurrency = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd MMM yyyy");

            String sDash = "";
            for (int i = 0; i < printer.getNumberCols(); i++) {
                sDash += "-";
            }

            StringBuilder builderHeader = new StringBuilder();

            StringBuilder builderFooter = new StringBuilder();

            try {

                builderHeader.append("\r\n");

                // Five line feeds in total after the image, before the cut.
                builderFooter.append("\n\n\n");
                builderFooter.append("\n\n");

                binder.writeDataByYouself(new UiExecute() {
                    @Override
                    public void onsucess() {
                    }

                    @Override
                    public void onfailed() {
                    }
                }, new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        list.add(DataForSendToPrinterPos80.initializePrinter());

                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        byte[] bytesHeader = StringUtils.strTobytes(builderHeader.toString());
                        list.add(bytesHeader);

                        // The shipping label is only this bitmap, between a blank header line and
                        // the footer feed.
                        list.add(DataForSendToPrinterPos80.printRasterBmp(0, shippingBitmapLabel, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 420)); //420 lebar
                        list.add(DataForSendToPrinterPos80.printAndFeedLine());

                        byte[] bytesFooter = StringUtils.strTobytes(builderFooter.toString());
                        list.add(bytesFooter);

                        list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));//全切纸 feed and cut paper
                        return list;
                    }
                });
                return true;
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), printer.getName()), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Builds one label per unit of each matching active item, all in one job, with left-aligned
     * text and a single cut at the end.
     */
    private static boolean printLabelReceipt(Context context, Store store, Printer printer, SalesOrder salesOrder, IMyBinder binder) {
        try {
            if (binder != null && ISCONNECT) {
                list = new ArrayList<>();
                Calendar oDate = Calendar.getInstance();
                oDate.set(1970, 1, 1);
                NumberFormat nf = NumberFormat.getNumberInstance();
                NumberFormat nfCurrency = NumberFormat.getInstance(Locale.getDefault());
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");

                StringBuilder builder = new StringBuilder();

                // totalQty uses the same filter as the printing loop below, so it is the
                // denominator of the "iCount/totalQty" counter on each label, as in "2/5". Any
                // change to one filter must be made in both loops.
                double totalQty = 0f;
                for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                    boolean valid = true;
                    // The product-group filter only applies to items with productComboId <= 0 on
                    // printers that have a non-empty valid-group list. Combo items and printers
                    // without a list pass every item.
                    if (item.getProductComboId() <= 0 && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        valid = false;
                        for (ProductGroup validProductGroup : printer.getValidProductGroups()) {
                            if (item.getProductGroupId() == validProductGroup.getId()) {
                                valid = true;
                                break;
                            }
                        }
                    }
                    if (valid) {
                        totalQty += item.getQty();
                    }

                }

                int iCount = 1;
                for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                    boolean valid = true;
                    if (item.getProductComboId() <= 0 && printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        valid = false;
                        for (ProductGroup validProductGroup : printer.getValidProductGroups()) {
                            if (item.getProductGroupId() == validProductGroup.getId()) {
                                valid = true;
                                break;
                            }
                        }
                    }
                    if (valid) {
                        // One label per unit of quantity, because j counts up while it is below
                        // the double qty. A qty of 3 gives labels 1/3 to 3/3, 2.5 gives three
                        // labels, and 0 or less gives none.
                        for (int j = 0; j < item.getQty(); j++) {
                            // Printer-name tags pick the queue-number helper. They are tested in
                            // this order, so a name containing both "[Q*]" and "[Q2D]" uses the
                            // "[Q*]" form.
                            if (printer.getName().contains("[Q*]")) {
                                builder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMasking(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                            } else if (printer.getName().contains("[Q2D]")) {
                                builder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                            } else {
                                builder.append(Helper.paddingRight(String.format("No: %s", Helper.getQueueNo(store, salesOrder)), printer.getReceiptHeaderLeftCols()));
                            }
                            builder.append(Helper.paddingLeft(String.format("%s/%s", nfCurrency.format(iCount), nfCurrency.format(totalQty)), printer.getReceiptHeaderRightCols()));
                            builder.append("\n");

                            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                                builder.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                                builder.append("\n");
                            }

                            if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                                builder.append(String.format("%s (%s)", item.getItemName(), item.getItemVariantName()));
                            } else {
                                builder.append(item.getItemName());
                            }
                            builder.append("\n");

                            if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                                for (SalesOrderItemProduct itemProduct : item.getOrderItemProducts()) {
                                    if (itemProduct.getItemVariantName() != null && itemProduct.getItemVariantName().length() > 0) {
                                        builder.append(String.format("%sx %s (%s)", nfCurrency.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName()));
                                    } else {
                                        builder.append(String.format("%sx %s", nfCurrency.format(item.getQty() * itemProduct.getQty()), itemProduct.getItemName()));
                                    }
                                    builder.append("\n");
                                }
                            }

                            if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                                for (SalesOrderItemAddOn itemAddOn : item.getOrderItemAddOns()) {
                                    // Same scaling as on refunds. It only shows when the printer
                                    // name contains "[AXQ]"; otherwise just the add-on name is
                                    // printed.
                                    double addOnQty = itemAddOn.getExtraQty(itemAddOn) * item.getQty();
                                    String addOnText = String.format("* %s", itemAddOn.getName());
                                    if (printer.getName().contains("[AXQ]")) {
                                        addOnText = String.format("* %sx %s", nfCurrency.format(addOnQty), itemAddOn.getName());
                                    }

                                    builder.append(addOnText);
                                    builder.append("\n");
                                }
                            }

                            if (item.getFNotes() != null && item.getFNotes().length() > 0) {
                                // "[UPN]" in the printer name upper-cases the item notes.
                                if (printer.getName().contains("[UPN]")) {
                                    builder.append(String.format("(%s)", item.getFNotes().toUpperCase()));
                                } else {
                                    builder.append(String.format("(%s)", item.getFNotes()));
                                }
                                builder.append("\n");
                            }
                            // The label time is when the label is printed, not when the order was
                            // placed.
                            builder.append(sdf.format(new Date()));
                            builder.append("\n");
                            builder.append("\n");
                            builder.append("\n");

                            iCount++;
                        }
                    }
                }

                binder.writeDataByYouself(new UiExecute() {
                    @Override
                    public void onsucess() {
                    }

                    @Override
                    public void onfailed() {
                    }
                }, new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        list.add(DataForSendToPrinterPos80.initializePrinter());

                        byte[] bRecData = StringUtils.strTobytes(builder.toString());
                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(bRecData);

                        list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));//全切纸 feed and cut paper
                        return list;
                    }
                });
                return true;
            } else {
                Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), printer.getName()), Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception ex) {
            // Failures are only logged here, and false is returned.
            ex.printStackTrace();
            Log.d("error", ex.getMessage());
        }
        return false;
    }

}
