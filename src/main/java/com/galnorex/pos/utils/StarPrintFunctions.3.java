/*
 * Writes Star printer commands for three printed slips: a refund receipt, a payment slip with a QR
 * image, and a table voucher with a QR image and an expiry date. A private helper writes the lines
 * for one sales order item, filtered by the printer's product groups. Each public method first
 * sets code page CP998, the USA international set and zero character spacing. It then appends text
 * as US-ASCII bytes to the ICommandBuilder the caller passes in. No cut or end-of-document command
 * is added, so finishing the print job is left to the caller. Every column width and the dashed
 * rule length come from the Printer settings.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StarPrintFunctions {
    /**
     * Lays out the refund receipt from top to bottom: an optional VOID banner, the title or
     * not-receipt notice, then the order time and cashier row. After that come the customer and
     * order number, one block per returned item with its add-ons and discount, and finally the
     * subtotal, additional charge and grand total. Field order matters because each value is
     * padded into fixed column widths that together make up the printer's line width.
     */
    public static void appendRefundData(ICommandBuilder builder, StarIoExt.Emulation emulation, Context context, Store store, Printer printer,
                                        SalesReturn orderData, boolean isReceipt, boolean isReprint) {
        // String.getBytes with US-ASCII turns any character outside ASCII, such as an accented
        // customer name, into a '?' byte instead of throwing.
        Charset encoding = Charset.forName("US-ASCII");

        Calendar start = Calendar.getInstance();
        start.set(1970, 1, 1);

        NumberFormat df = NumberFormat.getNumberInstance();
        // Amounts and quantities use the device locale's grouping, so 12500 prints as "12,500" in
        // an English locale and "12.500" in an Indonesian one.
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdfReceipt = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfMonth = new SimpleDateFormat("dd MMM yyyy");

        // The separator rule holds one dash per printer column, so a 32-column printer gets 32
        // dashes and fills exactly one printed line.
        String line = "";
        for(int ix = 0; ix < printer.getNumberCols(); ix++) {
            line = line + "-";
        }

        // These settings come before any text so that every later byte is read under the same code
        // page and character set.
        builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);

        // Status "X" puts a banner in double width on top. Width is set back to 1 right after, so
        // the rest of the slip prints at normal size.
        if (orderData.getStatus().equals("X")) {
            builder.appendMultipleWidth(2);
            builder.append(context.getString(R.string.voided).getBytes(encoding));
            builder.appendMultipleWidth(1);
            builder.append("\n".getBytes(encoding));
        }

        // The condition reduces to "not a receipt, or the store uses the normal receipt title".
        // Only then do the reprint marker, refund title and store header print. Otherwise the
        // single not-receipt string takes their place.
        if (!isReceipt || (store.isReceiptCheckTitleNormal() && isReceipt)) {
            if (isReprint) {
                builder.append(context.getString(R.string.reprint__).getBytes(encoding));
                builder.append("\n".getBytes(encoding));
            }
            builder.append((context.getString(R.string.refund__) + "\n\n").getBytes(encoding));
            builder.append((store.getReceiptHeader()).getBytes(encoding));
        } else {
            builder.append(context.getString(R.string.not_receipt).getBytes(encoding));
        }


        builder.append("\n".getBytes(encoding));
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        // The labels row and the values row below it use the same left and right header widths, so
        // order time and cashier name line up under their labels.
        builder.append(Helper.paddingRight(
                context.getString(R.string.order_time),
                printer.getReceiptHeaderLeftCols()
        ).getBytes(encoding));
        builder.append(Helper.paddingLeft(
                context.getString(R.string.served_by),
                printer.getReceiptHeaderRightCols()
        ).getBytes(encoding));

        builder.append("\n".getBytes(encoding));
        builder.append(Helper.paddingRight(
                sdfReceipt.format(orderData.getReturnTime()),
                printer.getReceiptHeaderLeftCols()
        ).getBytes(encoding));
        builder.append(Helper.paddingLeft(
                orderData.getCashierName(),
                printer.getReceiptHeaderRightCols()
        ).getBytes(encoding));
        builder.append("\n\n".getBytes(encoding));

        // The customer line is skipped when the name is null or empty, so the slip has no blank
        // "Customer :" row.
        if (orderData.getCustomerName() != null && orderData.getCustomerName().length() > 0) {
            builder.append(String.format(
                    "%s : %s",
                    context.getString(R.string.customer),
                    orderData.getCustomerName()
            ).getBytes(encoding));
            builder.append("\n".getBytes(encoding));
        }

        // Whether the number is hidden or absent, the same left-width padding is still written.
        // The header keeps its shape, and the following newline always ends a line of the same
        // layout.
        if (orderData.getOrderNo() != null && orderData.getOrderNo().length() > 0) {
            if (!store.isHideOrderNo()) {
                builder.append(Helper.paddingRight(
                        String.format("#%s", orderData.getOrderNo()),
                        printer.getReceiptHeaderLeftCols()
                ).getBytes(encoding));

            } else {
                builder.append(Helper.paddingRight(
                        "",
                        printer.getReceiptHeaderLeftCols()
                ).getBytes(encoding));
            }
        } else {
            builder.append(Helper.paddingRight(
                    "",
                    printer.getReceiptHeaderLeftCols()
            ).getBytes(encoding));
        }

        builder.append("\n".getBytes(encoding));
        builder.append(line.getBytes(encoding));
        builder.append("\n".getBytes(encoding));

        // Each returned item writes its main line or lines, then any add-on lines, then a discount
        // line. This happens in the same order in both layout modes.
        for(SalesReturnItem orderItem: orderData.getReturnItems()) {
            // Compact mode fits quantity, name and amount onto a single row. The three compact
            // column widths are expected to add up to the line width.
            if (store.isReceiptCompact()) {
                String item = orderItem.getItemName();
                if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                    item = String.format(
                            "%s - %s",
                            orderItem.getItemName(),
                            orderItem.getItemVariantName()
                    );
                }

                // An overlong name is cut to one character fewer than the column, which leaves a
                // gap before the amount. With 20 columns, a 25-character "Latte - Large Oat" name
                // becomes 19 characters and is padded to 20. A name of exactly 20 is left whole.
                if (item.length() > printer.getReceiptCompactItemCols()) {
                    item = item.substring(0, printer.getReceiptCompactItemCols() - 1);
                }

                // The quantity text carries a trailing space and is padded from the left, so
                // quantities align on their right edge next to the name.
                builder.append(Helper.paddingLeft(
                        String.format("%s ", nf.format(orderItem.getQty())),
                        printer.getReceiptCompactQtyCols()
                ).getBytes(encoding));
                builder.append(Helper.paddingRight(
                        item,
                        printer.getReceiptCompactItemCols()
                ).getBytes(encoding));
                builder.append(Helper.paddingLeft(
                        nf.format(orderItem.getAmount()),
                        printer.getReceiptCompactAmountCols()
                ).getBytes(encoding));
                builder.append("\n".getBytes(encoding));

            } else {
                // The full layout puts the variant on its own line under the item name instead of
                // joining it with " - ".
                String item = orderItem.getItemName();
                if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                    item = String.format(
                            "%s\n%s",
                            orderItem.getItemName(),
                            orderItem.getItemVariantName()
                    );
                }

                builder.append(item.getBytes(encoding));
                builder.append("\n".getBytes(encoding));

                // A serial number line appears only for items that carry a non-empty serial.
                if (orderItem.getSerialNo() != null && orderItem.getSerialNo().length() > 0) {
                    builder.append(String.format(
                            "%s : %s",
                            context.getString(R.string.serial_no),
                            orderItem.getSerialNo()
                    ).getBytes(encoding));
                    builder.append("\n".getBytes(encoding));
                }

                // Item notes print in every case except resto mode when the store has not enabled
                // printing item notes on receipts. Notes are written as-is, so any line breaks
                // inside them reach the printer unchanged.
                if ((!store.isRestoMode() || store.isReceiptPrintItemNotes()) && orderItem.getNotes() != null && orderItem.getNotes().length() > 0) {
                    builder.append((orderItem.getNotes()).getBytes(encoding));
                    builder.append("\n".getBytes(encoding));
                }

                // The price row is built as right-aligned unit price, then "xQty" padded on the
                // right, then the right-aligned amount. For example, "15,000 " then "x2" then
                // "30,000".
                builder.append(Helper.paddingLeft(
                        String.format("%s ", nf.format(orderItem.getPrice())),
                        printer.getReceiptItemPriceCols()
                ).getBytes(encoding));

                builder.append(Helper.paddingRight(
                        String.format("x%s", nf.format(orderItem.getQty())),
                        printer.getReceiptItemQtyCols()
                ).getBytes(encoding));

                builder.append(Helper.paddingLeft(
                        nf.format(orderItem.getAmount()),
                        printer.getReceiptItemAmountCols()
                ).getBytes(encoding));
                builder.append("\n".getBytes(encoding));
            }

            // Add-on lines are printed in both layouts. Their price sits in the item price column,
            // and the quantity and name share the combined quantity-and-amount width, so they show
            // no amount of their own.
            if (orderItem.getReturnItemAddOns() != null && orderItem.getReturnItemAddOns().size() > 0) {
                for(SalesReturnItemAddOn orderItemAddOn: orderItem.getReturnItemAddOns()) {
                    // The add-on count is its extra quantity times the item quantity. An add-on
                    // with extra quantity 2 on an item returned 3 times prints "x6".
                    double qty = orderItemAddOn.getExtraQty(orderItemAddOn) * orderItem.getQty();
                    builder.append(Helper.paddingLeft(
                            String.format("+%s ", nf.format(orderItemAddOn.getPrice())),
                            printer.getReceiptItemPriceCols()
                    ).getBytes(encoding));
                    builder.append(Helper.paddingRight(
                            String.format("x%s %s", nf.format(qty), orderItemAddOn.getName()),
                            printer.getReceiptItemQtyAmountCols()
                    ).getBytes(encoding));
                    builder.append("\n".getBytes(encoding));
                }
            }

            // A discount line appears only for a positive amount. It is indented four spaces and
            // shows the rate only when the rate is also positive, for example "    -3,000 (10%)".
            // The doubled %% in the format yields a literal percent sign.
            if (orderItem.getDiscountAmount() > 0) {
                if (orderItem.getDiscountRate() > 0) {
                    builder.append(String.format(
                            "    -%s (%s%%)",
                            nf.format(orderItem.getDiscountAmount()),
                            nf.format(orderItem.getDiscountRate())
                    ).getBytes(encoding));
                } else {
                    builder.append(String.format(
                            "    -%s",
                            nf.format(orderItem.getDiscountAmount())
                    ).getBytes(encoding));
                }
                builder.append("\n".getBytes(encoding));
            }

        }

        // The summary block follows a second dashed rule. Labels use the summary label width and
        // amounts use the summary amount width.
        builder.append(line.getBytes(encoding));
        builder.append("\n".getBytes(encoding));
        builder.append(Helper.paddingRight(
                context.getString(R.string.subtotal),
                printer.getReceiptSummaryLabelCols()
        ).getBytes(encoding));
        builder.append(Helper.paddingLeft(
                nf.format(orderData.getSubtotalAmount()),
                printer.getReceiptSummaryAmountCols()
        ).getBytes(encoding));
        builder.append("\n".getBytes(encoding));

        // The additional charge row, with its own description and a currency symbol before the
        // amount, prints only when the amount is positive. A zero or negative charge leaves no
        // row.
        if (orderData.getAdditionalAmount() > 0) {
            builder.append(Helper.paddingRight(
                    orderData.getAdditionalDescription(),
                    printer.getReceiptSummaryLabelCols()
            ).getBytes(encoding));
            builder.append(Helper.paddingLeft(
                    orderData.getCurrencySymbol() + " " + nf.format(orderData.getAdditionalAmount()),
                    printer.getReceiptSummaryAmountCols()
            ).getBytes(encoding));
            builder.append("\n".getBytes(encoding));
        }

        // The grand total always prints, with the order's currency symbol, a space, then the
        // formatted total.
        builder.append(Helper.paddingRight(
                context.getString(R.string.grand_total),
                printer.getReceiptSummaryLabelCols()
        ).getBytes(encoding));
        builder.append(Helper.paddingLeft(
                String.format("%s %s", orderData.getCurrencySymbol(), nf.format(orderData.getTotalAmount())),
                printer.getReceiptSummaryAmountCols()
        ).getBytes(encoding));
        builder.append("\n".getBytes(encoding));

    }

    /**
     * Prints the store header, a dashed rule, the given QR bitmap, the caller's message and the
     * amount. The amount is formatted with the order's currency id rather than its symbol, for
     * example "IDR 50,000". The amount comes from the parameter, not from the order, so a partial
     * payment can be shown.
     */
    public static void appendPaymentQRCodeData(ICommandBuilder builder, StarIoExt.Emulation emulation, Context context, Store store, Printer printer,
                                               SalesOrder orderData, Bitmap qrCode, String message, double amount) {
        Charset encoding = Charset.forName("US-ASCII");

        Calendar start = Calendar.getInstance();
        start.set(1970, 1, 1);

        NumberFormat df = NumberFormat.getNumberInstance();
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdfReceipt = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfMonth = new SimpleDateFormat("dd MMM yyyy");

        String line = "";
        for(int ix = 0; ix < printer.getNumberCols(); ix++) {
            line = line + "-";
        }

        builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);

        builder.append((store.getReceiptHeader()).getBytes(encoding));
        builder.append("\n".getBytes(encoding));
        builder.append(line.getBytes(encoding));
        builder.append("\n".getBytes(encoding));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        // The bitmap call takes its own alignment argument and centres the image no matter the
        // preceding left alignment. It uses a width of 320 dots, no diffusion, scaling in both
        // directions and no rotation.
        builder.appendBitmapWithAlignment(qrCode, false, 320, true, ICommandBuilder.BitmapConverterRotation.Normal, ICommandBuilder.AlignmentPosition.Center);

        // Text alignment is set back to center so the message and amount print under the image.
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append(message.getBytes(encoding));
        builder.append("\n".getBytes(encoding));
        builder.append(String.format("%s %s", orderData.getCurrencyId(), nf.format(amount)).getBytes(encoding));
        builder.append("\n".getBytes(encoding));
    }

    /**
     * Prints the store header and a dashed rule, then the caller's message above the QR image. The
     * expiry time goes below the image, so the reading order differs from the payment slip. It
     * needs no order data, only the bitmap, expiry date and message.
     */
    public static void appendQRQponTableData(ICommandBuilder builder, StarIoExt.Emulation emulation, Context context, Store store, Printer printer,
                                             Bitmap qrCode, Date validUntil, String message) {
        Charset encoding = Charset.forName("US-ASCII");

        Calendar start = Calendar.getInstance();
        start.set(1970, 1, 1);

        NumberFormat df = NumberFormat.getNumberInstance();
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdfReceipt = new SimpleDateFormat("dd MMM yyyy HH:mm");

        String line = "";
        for(int ix = 0; ix < printer.getNumberCols(); ix++) {
            line = line + "-";
        }

        builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);

        builder.append((store.getReceiptHeader()).getBytes(encoding));
        builder.append("\n".getBytes(encoding));
        builder.append(line.getBytes(encoding));
        builder.append("\n".getBytes(encoding));
        builder.append(message.getBytes(encoding));
        builder.append("\n".getBytes(encoding));

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        // As on the payment slip, the image is placed centred at 320 dots by the bitmap call's own
        // alignment argument.
        builder.appendBitmapWithAlignment(qrCode, false, 320, true, ICommandBuilder.BitmapConverterRotation.Normal, ICommandBuilder.AlignmentPosition.Center);

        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        // The localized valid_until_s string is used as a format pattern, and its placeholder
        // receives the expiry formatted as "dd MMM yyyy HH:mm".
        builder.append(String.format(context.getString(R.string.valid_until_s), sdfReceipt.format(validUntil)).getBytes(encoding));
        builder.append("\n".getBytes(encoding));

    }

    /**
     * Appends the lines for one order item to the builder and returns true when anything for that
     * item was written. A combo item prints its name once, then a line for each matching component
     * with that component's add-ons. A plain item prints quantity and name, then its add-ons.
     * Notes follow in both cases. Printer name tags change the output: "[AXQ]" adds quantities to
     * add-on lines, "[UPN]" uppercases notes, and "[WL]" adds a dashed rule after notes.
     */
    private static boolean populateOrderItemReceiptGroupTextData(Context context, Printer printer, NumberFormat nf,
                                                                 SalesOrderItem orderItem, ICommandBuilder builder,
                                                                 String line, CourseLineDTO courseLine, List<CourseLineOrderItemDTO> courseLineOrderItems,
                                                                 boolean showFree, boolean showExtra) {
        Charset encoding = Charset.forName("US-ASCII");

        // The result starts false and turns true only on a path that writes item lines. The caller
        // can use it to tell whether this item appeared on the ticket.
        boolean isChecked = false;
        // A positive product combo id selects the combo path, which walks the item's component
        // products instead of printing the item's own quantity line.
        if (orderItem.getProductComboId() > 0) {
            boolean isPrinted = false;
            // isPrinted belongs to the whole combo. Once one component has caused the combo name
            // to print, the name is never written again for later components.
            for (SalesOrderItemProduct orderItemPcombo : orderItem.getOrderItemProducts()) {
                // The course-line order items, when given, decide over the course line
                boolean isValid = true;
                if (courseLine != null) {
                    isValid = DataAccess.isOrderItemProductInCourseLine(orderItem, orderItemPcombo, courseLine);
                }
                if (courseLineOrderItems != null) {
                    isValid = DataAccess.isOrderItemProductInCourseLineOrderItems(orderItem, orderItemPcombo, courseLineOrderItems);
                }

                // A null or empty list of valid product groups on the printer means every group is
                // accepted. Otherwise the combo name prints only when the component's product
                // group id matches one of them.
                if (isValid) {
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (productGroup.getId() == orderItemPcombo.getProductGroupId()) {
                                // The blank line before the combo name separates this item from
                                // whatever the builder already holds.
                                if (!isPrinted) {
                                    builder.append("\n".getBytes(encoding));
                                    if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                        builder.append(String.format(
                                                "%s (%s)",
                                                orderItem.getItemName(),
                                                orderItem.getItemVariantName()
                                        ).getBytes(encoding));
                                    } else {
                                        builder.append(String.format(
                                                "%s",
                                                orderItem.getItemName()
                                        ).getBytes(encoding));
                                    }
                                }
                                isPrinted = true;
                                break;
                            }
                        }
                    } else {
                        if (!isPrinted) {
                            builder.append("\n".getBytes(encoding));
                            if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                                builder.append(String.format(
                                        "%s (%s)",
                                        orderItem.getItemName(),
                                        orderItem.getItemVariantName()
                                ).getBytes(encoding));
                            } else {
                                builder.append(String.format(
                                        "%s",
                                        orderItem.getItemName()
                                ).getBytes(encoding));
                            }
                        }
                        isPrinted = true;
                    }
                }

                // Component lines are written only after the combo name has printed. The group
                // check is repeated here so that each component is filtered on its own.
                if (isPrinted) {
                    boolean isValidGroup = true;
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        isValidGroup = false;
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (orderItemPcombo.getProductGroupId() == productGroup.getId()) {
                                isValidGroup = true;
                                break;
                            }
                        }
                    }

                    // The component quantity is the per-combo quantity times the number of combos.
                    // For example, 2 drinks per combo with 3 combos ordered prints "   6x".
                    if (isValidGroup) {
                        builder.append("\n".getBytes(encoding));

                        if (orderItemPcombo.getItemVariantName() != null && orderItemPcombo.getItemVariantName().length() > 0) {
                            builder.append(String.format(
                                    "   %sx %s (%s)",
                                    nf.format(orderItemPcombo.getQty() * orderItem.getQty()),
                                    orderItemPcombo.getItemName(),
                                    orderItemPcombo.getItemVariantName()
                            ).getBytes(encoding));
                        } else {
                            builder.append(String.format(
                                    "   %sx %s",
                                    nf.format(orderItemPcombo.getQty() * orderItem.getQty()),
                                    orderItemPcombo.getItemName()
                            ).getBytes(encoding));
                        }

                        // Add-ons belong to the whole order item but are matched to a component by
                        // product id. Each appears under the component whose product it was
                        // ordered for.
                        if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn orderItemAddOn : orderItem.getOrderItemAddOns()) {
                                if (orderItemAddOn.getProductId() == orderItemPcombo.getProductId()) {
                                    double qty = orderItemAddOn.getExtraQty(orderItemAddOn) * orderItem.getQty();
                                    String name = String.format("   +%s", orderItemAddOn.getName());
                                    // Without the "[AXQ]" tag in the printer name the add-on line
                                    // shows only the name. With it, the line shows the extra
                                    // quantity times the item quantity, for example "   +2x Extra
                                    // Shot".
                                    if (printer.getName().contains("[AXQ]")) {
                                        name = String.format("   +%sx %s", nf.format(qty), orderItemAddOn.getName());
                                    }
                                    builder.append("\n".getBytes(encoding));
                                    builder.append((name).getBytes(encoding));
                                }
                            }
                        }
                    }
                    isChecked = true;
                }
            }


            // Notes and the closing blank line are written only when the combo name printed. A
            // combo with no component for this printer therefore leaves the builder untouched.
            if (isPrinted) {
                if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                    builder.append("\n".getBytes(encoding));
                    builder.append(context.getString(R.string.notes).getBytes(encoding));
                    builder.append("\n".getBytes(encoding));

                    // A printer whose name contains "[UPN]" prints notes in upper case, using
                    // String.toUpperCase with the default locale.
                    if (printer.getName().contains("[UPN]")) {
                        builder.append((String.format("%s", orderItem.getFNotes().toUpperCase())).getBytes(encoding));
                    } else {
                        builder.append((orderItem.getFNotes()).getBytes(encoding));
                    }
                    builder.append("\n".getBytes(encoding));

                    // A printer whose name contains "[WL]" draws a full-width dashed rule under
                    // the notes to mark where they end.
                    if (printer.getName().contains("[WL]")) {
                        builder.append(line.getBytes(encoding));
                        builder.append("\n".getBytes(encoding));
                    }
                }
                builder.append("\n".getBytes(encoding));
            }
        } else {
            // Plain items are filtered by the item's own product group id, using the same rule
            // that a missing or empty group list accepts everything.
            boolean isValidGroup = true;
            if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                isValidGroup = false;
                for (ProductGroup productGroup : printer.getValidProductGroups()) {
                    if (orderItem.getProductGroupId() == productGroup.getId()) {
                        isValidGroup = true;
                        break;
                    }
                }
            }

            if (isValidGroup) {
                builder.append("\n".getBytes(encoding));

                // The quantity comes from getQtyFreeItemExtra, with the showFree and showExtra
                // flags passed through as given. It is written before the name, for example "2x
                // Latte (Large)".
                if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                    builder.append(String.format(
                            "%sx %s (%s)",
                            nf.format(orderItem.getQtyFreeItemExtra(showFree, showExtra)),
                            orderItem.getItemName(),
                            orderItem.getItemVariantName()
                    ).getBytes(encoding));
                } else {
                    builder.append(String.format(
                            "%sx %s",
                            nf.format(orderItem.getQtyFreeItemExtra(showFree, showExtra)),
                            orderItem.getItemName()
                    ).getBytes(encoding));
                }

                // Unlike the combo path, every add-on of a plain item is listed. The "[AXQ]" tag
                // again decides whether the multiplied quantity appears.
                if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                    for (SalesOrderItemAddOn orderItemAddOn : orderItem.getOrderItemAddOns()) {
                        double qty = orderItemAddOn.getExtraQty(orderItemAddOn) * orderItem.getQty();
                        String name = String.format("   +%s", orderItemAddOn.getName());
                        if (printer.getName().contains("[AXQ]")) {
                            name = String.format("   +%sx %s", nf.format(qty), orderItemAddOn.getName());
                        }
                        builder.append("\n".getBytes(encoding));
                        builder.append((name).getBytes(encoding));
                    }
                }

                if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                    builder.append("\n".getBytes(encoding));
                    builder.append(context.getString(R.string.notes).getBytes(encoding));
                    builder.append("\n".getBytes(encoding));

                    if (printer.getName().contains("[UPN]")) {
                        builder.append((String.format("%s", orderItem.getFNotes().toUpperCase())).getBytes(encoding));
                    } else {
                        builder.append((orderItem.getFNotes()).getBytes(encoding));
                    }
                    builder.append("\n".getBytes(encoding));

                    if (printer.getName().contains("[WL]")) {
                        builder.append(line.getBytes(encoding));
                        builder.append("\n".getBytes(encoding));
                    }
                }
                // Each printed item ends with a blank line, so consecutive items are visually
                // separated on the ticket.
                builder.append("\n".getBytes(encoding));

                isChecked = true;
            }
        }

        // On the combo path the result is true once any component passed both the course check and
        // the group check. On the plain path it is true when the item's group is accepted.
        return isChecked;
    }
}
