package com.galnorex.pos.utils;

import android.content.Context;

import com.RT_Printer.WIFI.WifiPrintDriver;
import com.galnorex.pos.R;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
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
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SiliconPrinterFunctions {

    private static String createCancelledReceiptGroupData(Context context, Store store, Printer printer, SalesOrder bill) {
        Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        NumberFormat indFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String dashes = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            dashes += "-";
        }

        String dashes2 = "";
        for (int i = 0; i < 20; i++) {
            dashes2 += "-";
        }

        StringBuilder builder = new StringBuilder();

        try {
            WifiPrintDriver.Begin();
            WifiPrintDriver.AddAlignMode(((byte) 1));
            WifiPrintDriver.SetZoom((byte) 17);
            WifiPrintDriver.ImportData(context.getString(R.string.cancelled));
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.SetZoom((byte) 0);
            WifiPrintDriver.ImportData(store.getName());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.AddAlignMode(((byte) 0));

            builder.append("\n");
            String orderType = bill.getRemarkOrder(bill);
            builder.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            builder.append("\n");
            builder.append(Helper.paddingRight(dateTimeFormat.format(bill.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(bill.getServeByName(), printer.getReceiptHeaderRightCols()));
            builder.append("\n");
            WifiPrintDriver.ImportData(builder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            if (bill.getCustomerId() > 0 && bill.getCustomerName() != null && bill.getCustomerName().length() > 0) {
                builder.append(String.format("", context.getString(R.string.customer), bill.getCustomerName()));
                builder.append("\n\n");
            }

            if (bill.getOrderNo() != null && bill.getOrderNo().length() > 0) {
                builder.append(Helper.paddingRight(String.format("", bill.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            } else {
                builder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            }

            if (store.isRestoMode() && bill.getTotalGuest() > 0) {
                builder.append(Helper.paddingLeft(String.format("", bill.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            } else {
                if (orderType != null && orderType.length() > 0 && !(orderType.contains("QPON")) && !(orderType.contains("DINE-IN")) && !(orderType.contains("TAKE-AWAY")) && !(orderType.contains("DELIVERY")) && !(orderType.contains("GOFOOD")) && !(orderType.contains("GRABFOOD")) && !(orderType.contains("SHOPEEFOOD")) && !(orderType.contains("TRAVELOKA-EATS"))) {
                    builder.append(Helper.paddingLeft(orderType, printer.getReceiptHeaderRightCols()));
                }
            }

            builder.append("\n");
            builder.append(dashes);
            builder.append("\n");
            builder.append(context.getString(R.string.item));
            builder.append("\n");
            builder.append(dashes);
            WifiPrintDriver.ImportData(builder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            WifiPrintDriver.SetZoom((byte) 17);
            if (store.isRestoMode() && ((orderType != null && (orderType.contains("QPON") || (orderType.contains("DINE-IN")) || (orderType.contains("TAKE-AWAY")) || (orderType.contains("DELIVERY")) || (orderType.contains("GOFOOD")) || (orderType.contains("GRABFOOD")) || (orderType.contains("SHOPEEFOOD")) || (orderType.contains("TRAVELOKA-EATS")))) || (bill.getTableNo() != null && bill.getTableNo().length() > 0))) {
                WifiPrintDriver.AddAlignMode(((byte) 1));
                if (bill.getTableNo() != null && bill.getTableNo().length() > 0) {
                    if (orderType != null && (orderType.contains("QPON") || (orderType.contains("DINE-IN")) || (orderType.contains("TAKE-AWAY")) || (orderType.contains("DELIVERY")) || (orderType.contains("GOFOOD")) || (orderType.contains("GRABFOOD")) || (orderType.contains("SHOPEEFOOD")) || (orderType.contains("TRAVELOKA-EATS")))) {
                        builder.append(String.format("", orderType, bill.getTableNo()));
                    } else {
                        builder.append(bill.getTableNo());
                    }
                } else {
                    if (bill.getCustomerId() == 0 && bill.getCustomerName() != null && bill.getCustomerName().length() > 0) {
                        builder.append(String.format("", orderType, bill.getCustomerName()));
                    } else {
                        builder.append(orderType);
                    }
                }

                WifiPrintDriver.ImportData(builder.toString());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                builder.delete(0, builder.length());
                WifiPrintDriver.AddAlignMode(((byte) 0));
            }

            for (SalesOrderItem item : bill.getCancelledOrderItemList()) {
                if (item.getProductComboId() > 0) {
                    boolean itemHeaderShown = false;

                    for (SalesOrderItemProduct product : item.getOrderItemProducts()) {
                        boolean isValidProductGroup2 = false;

                        if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                            for (ProductGroup productGroup : printer.getValidProductGroups()) {
                                if (productGroup.getId() == product.getProductGroupId()) {
                                    isValidProductGroup2 = true;
                                    break;
                                }
                            }
                        } else {
                            isValidProductGroup2 = true;
                        }

                        if (isValidProductGroup2) {
                            if (!itemHeaderShown) {
                                builder.append("\n");
                                if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                                    builder.append(String.format("", indFormat.format(item.getQty()), item.getItemName(), item.getItemVariantName()));
                                } else {
                                    builder.append(String.format("", indFormat.format(item.getQty()), item.getItemName()));
                                }

                                itemHeaderShown = true;
                            }
                        }

                        // Check whether the Printer should print the items or not
                        boolean isValidProductGroup = false;

                        if(printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0){
                            for (ProductGroup productGroup : printer.getValidProductGroups()){
                                if (product.getProductGroupId() == productGroup.getId()){
                                    isValidProductGroup = true;
                                    break;
                                }
                            }
                        }else{
                            isValidProductGroup = true;
                        }

                        if (isValidProductGroup){
                            builder.append("\n");
                            if (product.getItemVariantName() != null && product.getItemVariantName().length() > 0) {
                                builder.append(String.format("", indFormat.format(product.getQty()), product.getItemName(), product.getItemVariantName()));
                            } else {
                                builder.append(String.format("", indFormat.format(product.getQty()), product.getItemName()));
                            }

                            if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                                for (SalesOrderItemAddOn addon : item.getOrderItemAddOns()) {
                                    if (addon.getProductId() == product.getProductId()) {
                                        builder.append("\n");
                                        builder.append(String.format("", addon.getName()));
                                    }
                                }
                            }
                        }
                    }

                    if (itemHeaderShown) {
                        if (item.getNotes() != null && item.getNotes().length() > 0) {
                            builder.append("\n");
                            builder.append(context.getString(R.string.notes));
                            builder.append("\n");
                            builder.append(item.getNotes());
                            builder.append("\n");
                            builder.append(dashes2);
                            builder.append("\n");
                        }

                        builder.append("\n");
                    }
                } else {
                    boolean isValidProductGroup = false;

                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (item.getProductGroupId() == productGroup.getId()) {
                                isValidProductGroup = true;
                                break;
                            }
                        }
                    } else {
                        isValidProductGroup = true;
                    }

                    if (isValidProductGroup) {

                        builder.append("\n");
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            builder.append(String.format("", indFormat.format(item.getQty()), item.getItemName(), item.getItemVariantName()));
                        } else {
                            builder.append(String.format("", indFormat.format(item.getQty()), item.getItemName()));
                        }

                        if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn addon : item.getOrderItemAddOns()) {
                                builder.append("\n");
                                builder.append(String.format("", addon.getName()));
                            }
                        }

                        if (item.getNotes() != null && item.getNotes().length() > 0) {
                            builder.append("\n");
                            builder.append(context.getString(R.string.notes));
                            builder.append("\n");
                            builder.append(item.getNotes());
                            builder.append("\n");
                            builder.append(dashes2);
                            builder.append("\n");
                        }

                        builder.append("\n");
                    }
                }
            }

            if (bill.getNotes() != null && bill.getNotes().length() > 0) {
                builder.append("\n");
                builder.append(bill.getNotes());
                builder.append("\n");
            }

            builder.append("\n");
            builder.append("\n");
            WifiPrintDriver.ImportData(builder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            byte[] dash = new byte[]{};
            WifiPrintDriver.printParameterSet(dash);
        } catch (Exception ex) {
            return ex.getMessage();
        }

        return null;
    }

    private static String createClosingSalesData(Context context, Store store, User user, Printer printer, List<ShiftBalanceListItemDTO> items) {
        Calendar c = Calendar.getInstance();
        c.set(1970, 1, 1);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        NumberFormat indFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        String dashes = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            dashes += "-";
        }

        StringBuilder builder = new StringBuilder();

        try {
            WifiPrintDriver.Begin();
            WifiPrintDriver.AddAlignMode(((byte) 1));
            WifiPrintDriver.ImportData(store.getName());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.ImportData(context.getString(R.string.closing_sales));
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.AddAlignMode(((byte) 0));

            builder.append("\n");
            builder.append(Helper.paddingRight(context.getString(R.string.printed), printer.getClosingSalesHeaderLeftCols()));
            builder.append(Helper.paddingRight(String.format("", dateTimeFormat.format(new Date())), printer.getClosingSalesHeaderRightCols()));
            builder.append("\n");
            if (user != null && user.getName() != null && user.getName().length() > 0) {
                builder.append(Helper.paddingRight(context.getString(R.string.printed_by), printer.getClosingSalesHeaderLeftCols()));
                builder.append(Helper.paddingRight(String.format("", user.getName()), printer.getClosingSalesHeaderRightCols()));
                builder.append("\n");
            }
            builder.append("\n");
            WifiPrintDriver.ImportData(builder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            for (ShiftBalanceListItemDTO item : items) {
                if (item.isHeader()) {
                    builder.append(Helper.paddingRight(item.getTitle(), printer.getClosingSalesHeaderLeftCols()));
                    builder.append(Helper.paddingLeft(String.format("", item.getValue()), printer.getClosingSalesHeaderRightCols()));
                    builder.append("\n");
                } else {
                    if (item.isGroup()) {
                        builder.append("\n");
                    }

                    if (item.isSummary()) {
                        builder.append(dashes);
                        builder.append("\n");
                    }

                    if (item.isWithSpace()) {
                        builder.append(Helper.paddingRight(String.format("", item.getTitle()), printer.getClosingSalesItemLeftCols()));
                        builder.append(Helper.paddingLeft(String.format("", item.getValue()), printer.getClosingSalesItemRightCols()));
                        builder.append("\n");
                    } else {
                        builder.append(Helper.paddingRight(item.getTitle(), printer.getClosingSalesItemLeftCols()));
                        builder.append(Helper.paddingLeft(item.getValue(), printer.getClosingSalesItemRightCols()));
                        builder.append("\n");
                    }

                    if (item.isGroup()) {
                        builder.append(dashes);
                        builder.append("\n");
                    }
                }
            }

            builder.append("\n");
            builder.append("\n");
            builder.append("\n");
            WifiPrintDriver.ImportData(builder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            byte[] dash = new byte[]{};
            WifiPrintDriver.printParameterSet(dash);
        } catch (Exception ex) {
            return ex.getMessage();
        }

        return null;
    }
}
