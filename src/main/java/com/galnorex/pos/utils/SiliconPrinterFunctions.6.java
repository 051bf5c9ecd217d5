package com.galnorex.pos.utils;

import android.content.Context;

import com.RT_Printer.WIFI.WifiPrintDriver;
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
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SiliconPrinterFunctions {

    private static String createAdditionalReceiptGroupData(Context context,
                                                           Store store,
                                                           Printer printer,
                                                           SalesOrder salesOrder) {
        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdf_date = new SimpleDateFormat("dd MMM yyyy");
        String line_sep = "";
        // The separator is as wide as the printer's column count, e.g. 32 columns gives 32 dashes.
        for (int i = 0; i < printer.getNumberCols(); i++) {
            line_sep = line_sep + "-";
        }

        String note_line_sep = "";
        // The notes separator has a fixed width of 20, whatever the printer width.
        for (int i = 0; i < 20; i++) {
            note_line_sep = note_line_sep + "-";
        }

        StringBuilder sb = new StringBuilder();

        try {

            // Every block below follows the same import, LF, excute and ClearData sequence. A new
            // block is imported only after the previous one is cleared.
            WifiPrintDriver.Begin();

            WifiPrintDriver.AddAlignMode((byte) 0x01);
            WifiPrintDriver.SetZoom((byte) 0x11);
            WifiPrintDriver.ImportData(context.getString(R.string.additionals));
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.SetZoom((byte) 0x00);
            WifiPrintDriver.ImportData(store.getName());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.AddAlignMode((byte) 0x00);
            sb.append("\n");
            String remark_order = salesOrder.getRemarkOrder(salesOrder);
            sb.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            sb.append(Helper.paddingRight(sdf.format(salesOrder.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            sb.append(Helper.paddingLeft(salesOrder.getServeByName(), printer.getReceiptHeaderRightCols()));
            sb.append("\n");
            WifiPrintDriver.ImportData(sb.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            sb.delete(0, sb.length());

            // The customer line appears only for a registered customer (id above 0) with a
            // non-empty name.
            if (salesOrder.getCustomerId() > 0 && salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer),
                        salesOrder.getCustomerName()));
                sb.append("\n\n");
            }

            if (salesOrder.getOrderNo() != null && salesOrder.getOrderNo().length() > 0) {
                sb.append(Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                // With no order number, the left column is still padded so that the guest count or
                // remark stays in the right column.
                sb.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }
            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
                sb.append(Helper.paddingLeft(String.format("%d %s", salesOrder.getTotalGuest(), context.getString(R.string.guest)),
                        printer.getReceiptHeaderRightCols()));
            } else {
                // A remark goes in the right header column only if it carries none of the
                // order-type tags and the guest count is not shown there. Tagged remarks are
                // printed instead in the large line built at 118.
                if (remark_order != null && remark_order.length() > 0 &&
                        !remark_order.contains("QPON") && !remark_order.contains("DINE-IN") &&
                        !remark_order.contains("TAKE-AWAY") && !remark_order.contains("DELIVERY") &&
                        !remark_order.contains("GOFOOD") && !remark_order.contains("GRABFOOD") &&
                        !remark_order.contains("SHOPEEFOOD") && !remark_order.contains("TRAVELOKA-EATS")) {
                    sb.append(Helper.paddingLeft(remark_order,
                            printer.getReceiptHeaderRightCols()));
                }
            }
            sb.append("\n");
            sb.append(line_sep);
            sb.append("\n");
            sb.append(context.getString(R.string.item));
            sb.append("\n");
            sb.append(line_sep);
            WifiPrintDriver.ImportData(sb.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            sb.delete(0, sb.length());

            // This zoom stays in effect for the tag line and the item list. Only 59 resets it, and
            // that runs before this point.
            WifiPrintDriver.SetZoom((byte) 0x11);

            // The large line prints only in resto mode, and only when the remark carries an
            // order-type tag or a table number exists. If the table number is empty, this
            // condition can only pass through the tag test, so remark_order is non-null in the
            // branches at 137 and 139.
            if (store.isRestoMode() && ((remark_order != null && (remark_order.contains("QPON") ||
                    remark_order.contains("DINE-IN") || remark_order.contains("TAKE-AWAY") ||
                    remark_order.contains("DELIVERY") || remark_order.contains("GOFOOD") ||
                    remark_order.contains("GRABFOOD") || remark_order.contains("SHOPEEFOOD") ||
                    remark_order.contains("TRAVELOKA-EATS"))) ||
                    (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0))) {
                WifiPrintDriver.AddAlignMode((byte) 0x01);
                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    if (remark_order != null && (remark_order.contains("QPON") ||
                            remark_order.contains("DINE-IN") || remark_order.contains("TAKE-AWAY") ||
                            remark_order.contains("DELIVERY") || remark_order.contains("GOFOOD") ||
                            remark_order.contains("GRABFOOD") || remark_order.contains("SHOPEEFOOD") ||
                            remark_order.contains("TRAVELOKA-EATS"))) {
                        // A tagged remark with a table prints both, e.g. "TAKE-AWAY (A12)". An
                        // untagged remark with a table prints the table number alone.
                        sb.append(String.format("%s (%s)", remark_order, salesOrder.getTableNo()));
                    } else {
                        sb.append(salesOrder.getTableNo());
                    }
                } else if (salesOrder.getCustomerId() == 0 && salesOrder.getCustomerName() != null &&
                        salesOrder.getCustomerName().length() > 0) {
                    // A customer name with id 0 has no registered customer, so it skips the
                    // "Customer :" line at 80. It is shown here after the tag instead.
                    sb.append(String.format("%s (%s)", remark_order, salesOrder.getCustomerName()));
                } else {
                    sb.append(remark_order);
                }
                WifiPrintDriver.ImportData(sb.toString());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                sb.delete(0, sb.length());
                // This restores the alignment set at 65, because AddAlignMode persists until the
                // next call.
                WifiPrintDriver.AddAlignMode((byte) 0x00);
            }

            List<SalesOrderItem> item_list = salesOrder.getAdditionalOrderItemList();
            // A null or empty set of valid product groups means this printer prints every item.
            // Otherwise only items, or combo components, whose group id matches are printed.
            for (SalesOrderItem i : item_list) {
                if (i.getProductComboId() > 0) {
                    List<SalesOrderItemProduct> products = i.getOrderItemProducts();
                    // group_check turns true at the first component in a valid group and stays
                    // true. The combo header line is therefore written once, above its first
                    // printable component. Nothing at all is printed for a combo with no matching
                    // component.
                    boolean group_check = false;
                    for (SalesOrderItemProduct p : products) {
                        if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                            for (ProductGroup pg : printer.getValidProductGroups()) {
                                if (pg.getId() == p.getProductGroupId()) {
                                    if (!group_check) {
                                        sb.append("\n");
                                        if (i.getItemVariantName() != null && i.getItemVariantName().length() > 0) {
                                            // Quantities are formatted with the default locale's
                                            // number format. For example, qty 2 with variant
                                            // "Large" gives "2x Coffee (Large)".
                                            sb.append(String.format("%sx %s (%s)", nf.format(i.getQty()),
                                                    i.getItemName(), i.getItemVariantName()));
                                        } else {
                                            sb.append(String.format("%sx %s", nf.format(i.getQty()),
                                                    i.getItemName()));
                                        }
                                    }
                                    group_check = true;
                                    break;
                                }
                            }
                        } else {
                            if (!group_check) {
                                sb.append("\n");
                                if (i.getItemVariantName() != null && i.getItemVariantName().length() > 0) {
                                    sb.append(String.format("%sx %s (%s)", nf.format(i.getQty()),
                                            i.getItemName(), i.getItemVariantName()));
                                } else {
                                    sb.append(String.format("%sx %s", nf.format(i.getQty()),
                                            i.getItemName()));
                                }
                            }
                            group_check = true;
                        }
                        // group_check alone would let every later component through once the
                        // header is out. Each component is therefore rechecked against the valid
                        // groups before it is printed.
                        if (group_check) {
                            boolean p_group_check = false;
                            if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                                for (ProductGroup pg : printer.getValidProductGroups()) {
                                    if (p.getProductGroupId() == pg.getId()) {
                                        p_group_check = true;
                                        break;
                                    }
                                }
                            } else {
                                p_group_check = true;
                            }
                            if (p_group_check) {
                                sb.append("\n");
                                if (p.getItemVariantName() != null && p.getItemVariantName().length() > 0) {
                                    sb.append(String.format("   %sx %s (%s)", nf.format(p.getQty()),
                                            p.getItemName(), p.getItemVariantName()));
                                } else {
                                    sb.append(String.format("   %sx %s", nf.format(p.getQty()),
                                            p.getItemName()));
                                }
                                if (i.getOrderItemAddOns() != null && i.getOrderItemAddOns().size() > 0) {
                                    for (SalesOrderItemAddOn ao : i.getOrderItemAddOns()) {
                                        // Combo add-ons are matched to their component by product
                                        // id, so an add-on prints only under a component that
                                        // passes the group check. Plain items at 251 print all
                                        // their add-ons.
                                        if (ao.getProductId() == p.getProductId()) {
                                            sb.append("\n");
                                            sb.append(String.format("   +%s", ao.getName()));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Item notes and the blank spacer follow a combo only when its header was
                    // printed, so a filtered-out combo leaves no trace on the slip.
                    if (group_check) {
                        if (i.getNotes() != null && i.getNotes().length() > 0) {
                            sb.append("\n");
                            sb.append(context.getString(R.string.notes));
                            sb.append("\n");
                            sb.append(i.getNotes());
                            sb.append("\n");
                            sb.append(note_line_sep);
                            sb.append("\n");
                        }
                        sb.append("\n");
                    }
                } else {
                    boolean p_group_check = false;
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup pg : printer.getValidProductGroups()) {
                            if (i.getProductGroupId() == pg.getId()) {
                                p_group_check = true;
                                break;
                            }
                        }
                    } else {
                        p_group_check = true;
                    }
                    if (p_group_check) {
                        sb.append("\n");
                        if (i.getItemVariantName() != null && i.getItemVariantName().length() > 0) {
                            sb.append(String.format("%sx %s (%s)", nf.format(i.getQty()),
                                    i.getItemName(), i.getItemVariantName()));
                        } else {
                            sb.append(String.format("%sx %s", nf.format(i.getQty()),
                                    i.getItemName()));
                        }
                        if (i.getOrderItemAddOns() != null && i.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn ao : i.getOrderItemAddOns()) {
                                sb.append("\n");
                                sb.append(String.format("   +%s", ao.getName()));
                            }
                        }
                        if (i.getNotes() != null && i.getNotes().length() > 0) {
                            sb.append("\n");
                            sb.append(context.getString(R.string.notes));
                            sb.append("\n");
                            sb.append(i.getNotes());
                            sb.append("\n");
                            sb.append(note_line_sep);
                            sb.append("\n");
                        }
                        sb.append("\n");
                    }
                }
            }
            // Order-level notes follow all items and print even if no item passed the group
            // filter.
            if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                sb.append("\n");
                sb.append(salesOrder.getNotes());
                sb.append("\n");
            }
            sb.append("\n");
            sb.append("\n");
            WifiPrintDriver.ImportData(sb.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            sb.delete(0, sb.length());

            // The paper is fed three more empty lines before the cut command below.
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            // GS V 1: cut the paper
            byte[] buf = {0x1D, 0x56, 0x31};
            WifiPrintDriver.printParameterSet(buf);
            // Returns null when every block was sent and the cut issued; any exception returns its
            // message instead. Blocks sent before the failure have already gone to the printer, so
            // a failed call can leave a partial slip.
            return null;
        } catch (Exception ex) {
            return ex.getMessage();
        }
    }
}
