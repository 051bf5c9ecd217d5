package com.galnorex.pos.utils;

import android.content.Context;
import android.util.Log;

import com.bratatix.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.sun.jna.Pointer;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Prints kitchen fire-order slips and closing-sales reports through the caysnpos library. Each
 * print first resets the printer and returns false if that reset fails or anything in the print
 * run throws.
 */
public class KassenBtFunctions {

    /**
     * Shared by both print methods. It starts as Pointer.NULL and is passed unchanged to every
     * library call below.
     */
    private static Pointer h = Pointer.NULL;

    /**
     * Public and static so callers can read it. This class only ever clears it, when a printer
     * reset reports failure.
     */
    public static boolean ISCONNECT = false;

    /**
     * Overwritten from the printer config at the start of each print.
     */
    static boolean logos = false;


    // fire_order
    public boolean printFireOrder(Context context,
                                  Store store,
                                  Printer config,
                                  SalesOrder salesOrder,
                                  CourseLineDTO course,
                                  String courseTime) {
        Calendar referenceTime = Calendar.getInstance();
        referenceTime.set(1970, 1, 1);
        NumberFormat defaultNumberFormat = NumberFormat.getNumberInstance();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        String paperAlignLeft = "";
        String limitText = "";

        // The separator is one dash per printer column, so a 32-column config gives a 32-dash
        // line.
        for (int i = 0; i < config.getNumberCols(); i++) {
            paperAlignLeft += "-";
        }

        for (int i = 0; i < 20; i++) {
            limitText += "-";
        }

        logos = config.isWithLogo();

        StringBuilder builder = new StringBuilder();

        try {
            // A return of 0 from the reset is treated as a lost connection, so nothing is printed
            // and the flag is cleared.
            if ( printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h)== 0) {
                ISCONNECT = false;
                return false;
            }

            int align = 1; // Center
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, align);
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, context.getString(R.string.fire_order));
            // PANDA printers get a literal newline as text, while every other brand gets a
            // FeedLine command. The same split is repeated for every feed in both methods, so keep
            // them consistent.
            if (config.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, store.getName());
            if (config.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            align = 0; // Left
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, align);
            if (config.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            String remarkOrder = salesOrder.getRemarkOrder(salesOrder);

            // The left cell is padded on the right and the right cell on the left, so a pair fills
            // leftCols + rightCols characters. For example, 16 + 16 gives a 32-character line with
            // the right text flush right.
            builder.append(Helper.paddingRight(context.getString(R.string.order_time), config.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(context.getString(R.string.served_by), config.getReceiptHeaderRightCols()));
            builder.append("\n");

            builder.append(Helper.paddingRight(timeFormat.format(salesOrder.getOrderTime()), config.getReceiptHeaderLeftCols()));

            builder.append(Helper.paddingLeft(salesOrder.getServeByName(), config.getReceiptHeaderRightCols()));
            builder.append("\n\n");

            // Each block is sent and the builder cleared, so no text goes to the printer twice.
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, builder.toString());
            builder.delete(0, builder.length());

            // A customer line is printed only for a registered customer (id > 0) with a non-empty
            // name.
            if (salesOrder.getCustomerId() > 0
                    && salesOrder.getCustomerName() != null
                    && salesOrder.getCustomerName().length() > 0) {
                builder.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                builder.append("\n\n");
            }

            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0) {
                builder.append(Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), config.getReceiptHeaderLeftCols()));
            } else {
                // When there is no order number, blank padding keeps the right-hand cell in its
                // column.
                builder.append(Helper.paddingRight("", config.getReceiptHeaderLeftCols()));
            }

            // A guest count takes the right-hand cell in resto mode. Otherwise the remark may go
            // there.
            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
                builder.append(Helper.paddingLeft(
                        String.format("%d %s", salesOrder.getTotalGuest(), context.getString(R.string.guest)), config.getReceiptHeaderRightCols()));
            } else {

                // A remark carrying one of the order-channel tags is left out here, because the
                // resto block below prints it on its own line.
                if (remarkOrder != null
                        && remarkOrder.length() > 0
                       && ! remarkOrder.contains("QPON")
                        && ! remarkOrder.contains("DINE-IN")
                        && ! remarkOrder.contains("TAKE-AWAY")
                        && ! remarkOrder.contains("DELIVERY")
                        && ! remarkOrder.contains("GOFOOD")
                        && ! remarkOrder.contains("GRABFOOD")
                        && ! remarkOrder.contains("SHOPEEFOOD")
                        && ! remarkOrder.contains("TRAVELOKA-EATS")) { // to avoid duplicated summary order online platform
                    builder.append(Helper.paddingLeft(remarkOrder, config.getReceiptHeaderRightCols()));
                }
            }
            builder.append("\n");
            builder.append(paperAlignLeft);
            builder.append("\n");

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, builder.toString());
            builder.delete(0, builder.length());

            store.isPrintKitchenNormalFont();

            if (store.isRestoMode()) {
                // This line is printed only in resto mode, and only when the remark has a channel
                // tag or a table number is set.
                if ((remarkOrder != null && (remarkOrder.contains("QPON")
                        || remarkOrder.contains("DINE-IN")
                        || remarkOrder.contains("TAKE-AWAY")
                        || remarkOrder.contains("DELIVERY")
                        || remarkOrder.contains("GOFOOD")
                        || remarkOrder.contains("GRABFOOD")
                        || remarkOrder.contains("SHOPEEFOOD")
                        || remarkOrder.contains("TRAVELOKA-EATS")))
                        || salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {

                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {

                        if (remarkOrder != null && (remarkOrder.contains("QPON")
                                || remarkOrder.contains("DINE-IN")
                                || remarkOrder.contains("TAKE-AWAY")
                                || remarkOrder.contains("DELIVERY")
                                || remarkOrder.contains("GOFOOD")
                                || remarkOrder.contains("GRABFOOD")
                                || remarkOrder.contains("SHOPEEFOOD")
                                || remarkOrder.contains("TRAVELOKA-EATS"))) {
                            // Gives, for example, "DINE-IN (12)" for a tagged remark at table 12.
                            builder.append(String.format("%s (%s)", remarkOrder, salesOrder.getTableNo()));
                        } else {
                            builder.append(salesOrder.getTableNo());
                        }
                    } else if (salesOrder.getCustomerId() == 0 &&
                            salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                        builder.append(String.format("%s (%s)", remarkOrder, salesOrder.getCustomerName()));
                    } else {
                        builder.append(remarkOrder);
                    }

                    builder.append("\n");

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, builder.toString());
                    builder.delete(0, builder.length());

                    align = 0; // Left
                    printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, align);
                }
            }

            builder.append(course.getName());

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, builder.toString());
            builder.delete(0, builder.length());

            // The course time is optional. When present it goes on its own line, with line breaks
            // on both sides.
            if (courseTime != null && courseTime.length() > 0) {
                builder.append("\n");
                builder.append(courseTime);
                builder.append("\n");

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, builder.toString());
                builder.delete(0, builder.length());
            }

            // Five lines of feed come before the full cut on both brand paths.
            if (config.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n\n\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 5);
            }
            printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("Error", e.getMessage());
        }

        return false;
    }

    /**
     * Prints the closing-sales report from a prepared list of rows. Unlike printFireOrder, this
     * method is static and does not depend on instance state.
     */
    public static boolean printClosingSalesData(Context context, Store store, User user, Printer printerConfig, List<ShiftBalanceListItemDTO> listItemDTOS) {
        Calendar referenceTime = Calendar.getInstance();
        referenceTime.set(1970, 1, 1);
        NumberFormat defaultNumberFormat = NumberFormat.getNumberInstance();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        String paperAlignLeft = "";

        for (int i = 0; i < printerConfig.getNumberCols(); i++) {
            paperAlignLeft += "-";
        }

        logos = printerConfig.isWithLogo();

        StringBuilder builder = new StringBuilder();

        try {
            if (printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h) == 0) {
                ISCONNECT = false;
                return false;
            }

            int align = 1; // Center
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, align);


            if (printerConfig.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, store.getName());
            if (printerConfig.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, context.getString(R.string.closing_sales));
            if (printerConfig.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            align = 0; // Left
            printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, align);
            if (printerConfig.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }

            builder.append(Helper.paddingRight(context.getString(R.string.printed), printerConfig.getClosingSalesHeaderLeftCols()));
            // Both header cells are padded on the right, so values sit left-aligned after ": ".
            builder.append(Helper.paddingRight(String.format(": %s", timeFormat.format(new Date())), printerConfig.getClosingSalesHeaderRightCols()));
            builder.append("\n");


            // User may be null. The printed-by line appears only when a non-empty name exists.
            if (user != null && user.getName() != null && user.getName().length() > 0) {
                builder.append(Helper.paddingRight(context.getString(R.string.printed_by), printerConfig.getClosingSalesHeaderLeftCols()));
                builder.append(Helper.paddingRight(String.format(": %s", user.getName()), printerConfig.getClosingSalesHeaderRightCols()));
                builder.append("\n");
            }

            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, builder.toString());

            if (printerConfig.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }
            builder.delete(0, builder.length());

            // Header rows use the closing-sales header widths. All other rows use the item widths.
            // A group row gets a blank line before it and a separator after it. A summary row gets
            // a separator before it. withSpace indents the title by one space, which makes it one
            // character shorter inside the same left width.
            for (ShiftBalanceListItemDTO item : listItemDTOS) {
                if (item.isHeader()) {
                    builder.append(Helper.paddingRight(item.getTitle(), printerConfig.getClosingSalesHeaderLeftCols()));
                    builder.append(Helper.paddingLeft(String.format("%s", item.getValue()), printerConfig.getClosingSalesHeaderRightCols()));
                    builder.append("\n");
                } else {
                    if (item.isGroup()) {
                        builder.append("\n");
                    }

                    if (item.isSummary()) {
                        builder.append(paperAlignLeft);
                        builder.append("\n");
                    }

                    if (item.isWithSpace()) {
                        builder.append(Helper.paddingRight(String.format(" %s", item.getTitle()), printerConfig.getClosingSalesItemLeftCols()));
                        builder.append(Helper.paddingLeft(String.format("%s", item.getValue()), printerConfig.getClosingSalesItemRightCols()));
                        builder.append("\n");
                    } else {
                        builder.append(Helper.paddingRight(item.getTitle(), printerConfig.getClosingSalesItemLeftCols()));
                        builder.append(Helper.paddingLeft(item.getValue(), printerConfig.getClosingSalesItemRightCols()));
                        builder.append("\n");
                    }

                    if (item.isGroup()) {
                        builder.append(paperAlignLeft);
                        builder.append("\n");
                    }
                }
                // Each row is sent to the printer as soon as it is built.
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, builder.toString());
                builder.delete(0, builder.length());
            }

            builder.append("\n");
            printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, builder.toString());

            if (printerConfig.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
            }
            builder.delete(0, builder.length());

            if (printerConfig.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n\n\n");
            } else {
                printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 5);
            }
            printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
