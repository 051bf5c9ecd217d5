/*
 * Builds Star printer command sequences for three text printouts: a closing-sales report, a
 * product-sold summary and a test receipt heading. Each method appends to a caller-supplied
 * ICommandBuilder. It first sets the code page, the international character set, character spacing
 * and alignment, then appends lines of US-ASCII bytes. Column widths come from the Printer record,
 * and Helper pads each label and value to those widths so rows line up. The methods only append;
 * creating the builder and sending it to a printer are left to the caller.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import com.galnorex.pos.R;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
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
     * Prints the store name and report title centred, a printed-at line, an optional printed-by
     * line, then one row per entry of dataList in list order. The entry flags (header, group,
     * summary, withSpace) only choose spacing, rules and indentation around each title/value row.
     */
    public static void appendClosingSalesData(ICommandBuilder builder, StarIoExt.Emulation emulation, Context context, Store store, User user, Printer paper, List<ShiftBalanceListItemDTO> dataList) {
        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        NumberFormat formatQty = NumberFormat.getNumberInstance();
        NumberFormat formatMoney = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat formatDate = new SimpleDateFormat("dd MMM yyyy");
        String dashes = "";
        // Builds a horizontal rule exactly as wide as the paper, for example 32 dashes for a
        // 32-column printer, so a rule fills one printed line.
        for(int ii = 0; ii < paper.getNumberCols(); ii++) {
            dashes += "-";
        }
        // String.getBytes with US-ASCII replaces any character outside ASCII, such as an accented
        // store name, with '?'.
        Charset charset = Charset.forName("US-ASCII");
        // Code page, international set and spacing are appended before any text so that every
        // following byte is printed with these settings.
        builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append(store.getName().getBytes(charset));
        builder.append("\n".getBytes(charset));
        builder.append(context.getString(R.string.closing_sales).getBytes(charset));
        builder.append("\n".getBytes(charset));


        // Alignment switches to left for the rest of the report; only the name and title lines
        // above are centred.
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append("\n".getBytes(charset));
        builder.append(Helper.paddingRight(context.getString(R.string.printed), paper.getClosingSalesHeaderLeftCols()).getBytes(charset));
        builder.append(Helper.paddingRight(String.format(": %s", format.format(new Date())), paper.getClosingSalesHeaderRightCols()).getBytes(charset));
        builder.append("\n".getBytes(charset));

        // The printed-by line is skipped when there is no user or the user's name is null or
        // empty.
        if (user != null) {
            if (user.getName() != null && user.getName().length() > 0) {
                builder.append(Helper.paddingRight(context.getString(R.string.printed_by), paper.getClosingSalesHeaderLeftCols()).getBytes(charset));
                builder.append(Helper.paddingRight(String.format(": %s", user.getName()), paper.getClosingSalesHeaderRightCols()).getBytes(charset));
                builder.append("\n".getBytes(charset));
            }
        }

        builder.append("\n".getBytes(charset));
        for (ShiftBalanceListItemDTO item : dataList) {
            // Header entries use the header column widths, with the title padded on the right and
            // the value padded on the left, so values line up on the right edge.
            if (item.isHeader()) {
                builder.append(Helper.paddingRight(item.getTitle(), paper.getClosingSalesHeaderLeftCols()).getBytes(charset));
                builder.append(Helper.paddingLeft(String.format("%s", item.getValue()), paper.getClosingSalesHeaderRightCols()).getBytes(charset));
                builder.append("\n".getBytes(charset));
            } else {
                // A group entry gets a blank line before it and a dashed rule after it. A summary
                // entry gets a rule before it. An entry with both flags prints as blank line,
                // rule, row, rule.
                if (item.isGroup()) {
                    builder.append("\n".getBytes(charset));
                }
                if (item.isSummary()) {
                    builder.append(dashes.getBytes(charset));
                    builder.append("\n".getBytes(charset));
                }
                // With space, the title is indented by one leading space; both branches use the
                // item column widths rather than the header widths.
                if (item.isWithSpace()) {
                    builder.append(Helper.paddingRight(String.format(" %s", item.getTitle()), paper.getClosingSalesItemLeftCols()).getBytes(charset));
                    builder.append(Helper.paddingLeft(String.format("%s", item.getValue()), paper.getClosingSalesItemRightCols()).getBytes(charset));
                    builder.append("\n".getBytes(charset));
                } else {
                    builder.append(Helper.paddingRight(item.getTitle(), paper.getClosingSalesItemLeftCols()).getBytes(charset));
                    builder.append(Helper.paddingLeft(item.getValue(), paper.getClosingSalesItemRightCols()).getBytes(charset));
                    builder.append("\n".getBytes(charset));
                }
                if (item.isGroup()) {
                    builder.append(dashes.getBytes(charset));
                    builder.append("\n".getBytes(charset));
                }
            }
        }
    }


    /**
     * Prints the store name and summary title, then a period line, a printed-at line, and the
     * product rows grouped under group headers. Each group header carries that group's total
     * quantity and amount.
     */
    public static void appendProductSalesData(ICommandBuilder builder, StarIoExt.Emulation emulation, Context context, Store store, Printer paper, List<ProductGroupSalesDTO> productGroupSalesDTOS, List<ProductSalesDTO> productSalesDTOs, Date startDate, Date endDate) {
        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        NumberFormat formatQty = NumberFormat.getNumberInstance();
        NumberFormat formatMoney = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat formatDate = new SimpleDateFormat("dd MMM yyyy");
        String dashes = "";
        for(int ii = 0; ii < paper.getNumberCols(); ii++) {
            dashes += "-";
        }
        Charset charset = Charset.forName("US-ASCII");
        builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append(store.getName().getBytes(charset));
        builder.append("\n".getBytes(charset));
        builder.append(context.getString(R.string.product_sold_summary).getBytes(charset));
        builder.append("\n".getBytes(charset));
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);
        builder.append("\n".getBytes(charset));
        // Date.equals compares exact millisecond instants. Identical start and end give a single
        // date-only line; any difference, even a few seconds, prints separate start and end lines
        // with times.
        if (!startDate.equals(endDate)) {
            builder.append(Helper.paddingRight(context.getString(R.string.start), paper.getProductSalesHeaderLeftCols()).getBytes(charset));
            builder.append(Helper.paddingRight(String.format(": %s", format.format(startDate)), paper.getProductSalesHeaderRightCols()).getBytes(charset));
            builder.append("\n".getBytes(charset));
            builder.append(Helper.paddingRight(context.getString(R.string.end), paper.getProductSalesHeaderLeftCols()).getBytes(charset));
            builder.append(Helper.paddingRight(String.format(": %s", format.format(endDate)), paper.getProductSalesHeaderRightCols()).getBytes(charset));
            builder.append("\n".getBytes(charset));
        } else {
            builder.append(Helper.paddingRight(context.getString(R.string.date), paper.getProductSalesHeaderLeftCols()).getBytes(charset));
            builder.append(Helper.paddingRight(String.format(": %s", formatDate.format(startDate)), paper.getProductSalesHeaderRightCols()).getBytes(charset));
            builder.append("\n".getBytes(charset));
        }
        builder.append(Helper.paddingRight(context.getString(R.string.printed), paper.getProductSalesHeaderLeftCols()).getBytes(charset));
        builder.append(Helper.paddingRight(String.format(": %s", format.format(new Date())), paper.getProductSalesHeaderRightCols()).getBytes(charset));
        builder.append("\n".getBytes(charset));

        // The value -3 serves as a starting marker, so the first item triggers a group header
        // lookup unless its group id is itself -3.
        long lastGroupId = -3;
        for (ProductSalesDTO item : productSalesDTOs) {
            // A header is emitted whenever the group id changes between consecutive items. If
            // productSalesDTOs is not ordered by group, a group's header is printed again each
            // time that group reappears.
            if (item.getProductGroupId() != lastGroupId) {
                lastGroupId = item.getProductGroupId();
                // Only the first group with a matching id is printed, because of the break. If
                // none matches, no header appears, but lastGroupId still moves on, so the lookup
                // is not repeated for that run of items.
                for (ProductGroupSalesDTO sales : productGroupSalesDTOS) {
                    if (sales.getId() == lastGroupId) {
                        builder.append("\n".getBytes(charset));
                        // The totals line is padded to the full paper width, so "qty / amount"
                        // sits on the right, above the group name and a rule. For example, 12
                        // units worth 150000 give "12 / 150,000" in an English default locale.
                        builder.append(Helper.paddingLeft(String.format("%s / %s", formatMoney.format(sales.getTotalQty()), formatMoney.format(sales.getTotalAmount())), paper.getNumberCols()).getBytes(charset));
                        builder.append("\n".getBytes(charset));
                        builder.append(sales.getName().getBytes(charset));
                        builder.append("\n".getBytes(charset));
                        builder.append(dashes.getBytes(charset));
                        builder.append("\n".getBytes(charset));
                        break;
                    }
                }
            }
            // A non-commodity item prints a right-aligned "qty / amount" line, then its name,
            // followed by " - variant" when a variant name is present.
            if (!item.isCommodity()) {
                builder.append(Helper.paddingLeft(String.format("%s / %s", formatMoney.format(item.getQty()), formatMoney.format(item.getAmount())), paper.getNumberCols()).getBytes(charset));
                builder.append("\n".getBytes(charset));
                if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                    builder.append(String.format("%s - %s", item.getItemName(), item.getItemVariantName()).getBytes(charset));
                } else {
                    builder.append(item.getItemName().getBytes(charset));
                }
                builder.append("\n".getBytes(charset));
            } else {
                // A commodity item is printed only when the store enables it, and then with
                // quantity alone and no amount. Otherwise it is left out of the printout.
                if (store.isShowComodityComboReportPos()) {
                    builder.append(Helper.paddingLeft(String.format("%s", formatMoney.format(item.getQty())), paper.getNumberCols()).getBytes(charset));
                    builder.append("\n".getBytes(charset));
                    if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                        builder.append(String.format("%s - %s", item.getItemName(), item.getItemVariantName()).getBytes(charset));
                    } else {
                        builder.append(item.getItemName().getBytes(charset));
                    }
                    builder.append("\n".getBytes(charset));
                }
            }
        }
    }

    /**
     * Prints the store's receipt header centred, then left-aligned: two blank lines, a dashed
     * rule, an item/amount column title row using the receipt column widths, and a closing rule.
     */
    public static void appendTestTextReceiptData(ICommandBuilder builder, StarIoExt.Emulation emulation, Context context, Store store, Printer paper ) {
        String dashes = "";
        for(int ii = 0; ii < paper.getNumberCols(); ii++) {
            dashes += "-";
        }
        Charset charset = Charset.forName("US-ASCII");
        builder.appendCodePage(ICommandBuilder.CodePageType.CP998);
        builder.appendInternational(ICommandBuilder.InternationalType.USA);
        builder.appendCharacterSpace(0);
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Center);
        builder.append(store.getReceiptHeader().getBytes(charset));
        builder.append("\n".getBytes(charset));
        builder.appendAlignment(ICommandBuilder.AlignmentPosition.Left);

        builder.append("\n\n".getBytes(charset));
        builder.append(dashes.getBytes(charset));
        builder.append("\n".getBytes(charset));
        builder.append(Helper.paddingRight(context.getString(R.string.item), paper.getReceiptHeaderLeftCols()).getBytes(charset));
        // Padding the amount title on the left pushes it to the right edge of its column, matching
        // where receipt amounts are aligned.
        builder.append(Helper.paddingLeft(context.getString(R.string.amount), paper.getReceiptHeaderRightCols()).getBytes(charset));
        builder.append("\n".getBytes(charset));
        builder.append(dashes.getBytes(charset));
        builder.append("\n".getBytes(charset));
    }
}
