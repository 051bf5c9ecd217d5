package com.galnorex.pos.utils;

import android.content.Context;
import android.util.Log;

import com.RT_Printer.WIFI.WifiPrintDriver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.ProductExtra;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.galnorex.pos.model.db.SalesOrderItemAddOn;
import com.galnorex.pos.model.db.SalesOrderItemProduct;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SiliconPrinterFunctions {

    private static boolean populateOrderItemReceiptGroupTextData(Context context, Realm realm, Printer printer, NumberFormat numberFormat, SalesOrderItem orderItem, StringBuilder stringBuilder, String line, boolean printAll, boolean printForExtras) {
        boolean hasPrinted = false;
        if (orderItem.getProductComboId() > 0) {
            boolean needPrint = false;
            for (SalesOrderItemProduct product : orderItem.getOrderItemProducts()) {
                boolean bContinue = false;
                if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0) {
                    bContinue = true;
                } else {
                    for (ProductGroup productGroup : printer.getValidProductGroups()) {
                        if (product.getProductGroupId() == productGroup.getId()) {
                            bContinue = true;
                            break;
                        }
                    }
                }
                if (bContinue) {
                    if (!needPrint) {
                        stringBuilder.append("\n");
                        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                            String name = String.format("", orderItem.getItemName(), orderItem.getItemVariantName());
                            stringBuilder.append(name);
                        } else {
                            String name = String.format("", orderItem.getItemName());
                            stringBuilder.append(name);
                        }
                    }
                    needPrint = true;
                } else {
                    continue;
                }
                bContinue = false;
                if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0) {
                    bContinue = true;
                } else {
                    for (ProductGroup productGroup : printer.getValidProductGroups()) {
                        if (product.getProductGroupId() == productGroup.getId()) {
                            bContinue = true;
                            break;
                        }
                    }
                }
                if (bContinue) {
                    stringBuilder.append("\n");
                    String name = String.format("", numberFormat.format((product.getQty()) * orderItem.getQty()));
                    if (printer.getName().contains("")) {
                        String strUOM = null;
                        if (orderItem.getProductId() > 1) {
                            Product product2 = DataAccess.getProduct(realm, orderItem.getProductId());
                            if (product2 != null) {
                                Type listType = new TypeToken<ProductExtra>() {
                                }.getType();
                                Gson gson = new Gson();
                                ProductExtra productExtra = gson.fromJson(product2.getExtra(), listType);
                                if (productExtra != null) {
                                    if (productExtra.getUom() != null && productExtra.getUom().length() > 0) {
                                        strUOM = productExtra.getUom();
                                    }
                                }
                            }
                        }
                        if (strUOM != null && strUOM.length() > 0) {
                            name = String.format("", numberFormat.format((product.getQty()) * orderItem.getQty()), strUOM);
                        }
                    }
                    if (product.getItemVariantName() != null && product.getItemVariantName().length() > 0) {
                        String name2 = String.format("", name, product.getItemName(), product.getItemVariantName());
                        stringBuilder.append(name2);
                    } else {
                        String name2 = String.format("", name, product.getItemName());
                        stringBuilder.append(name2);
                    }
                    if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn addOn : orderItem.getOrderItemAddOns()) {
                            if (addOn.getProductId() == product.getProductId()) {
                                double qty = addOn.getExtraQty(addOn) * orderItem.getQty();
                                stringBuilder.append("\n");
                                String addons = String.format("", addOn.getName());
                                if (printer.getName().contains("")) {
                                    addons = String.format("", numberFormat.format(qty), addOn.getName());
                                }
                                stringBuilder.append(addons);
                            }
                        }
                    }
                    hasPrinted = true;
                }
            }
            if (hasPrinted) {
                if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(context.getString(R.string.notes));
                    stringBuilder.append("\n");
                    if (printer.getName().contains("")) {
                        String itemNotesSRT = String.format("", orderItem.getFNotes().toUpperCase());
                        stringBuilder.append(itemNotesSRT);
                    } else {
                        stringBuilder.append(orderItem.getFNotes());
                    }
                    if (printer.getName().contains("")) {
                        stringBuilder.append("\n");
                        stringBuilder.append(line);
                        stringBuilder.append("\n");
                    }
                }
                stringBuilder.append("\n");
            }
        } else {
            boolean bContinue = false;
            if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0) {
                bContinue = true;
            } else {
                for (ProductGroup productGroup : printer.getValidProductGroups()) {
                    if (orderItem.getProductGroupId() == productGroup.getId()) {
                        bContinue = true;
                        break;
                    }
                }
            }
            if (bContinue) {
                hasPrinted = true;
                stringBuilder.append("\n");
                String name = String.format("", numberFormat.format(orderItem.getQtyFreeItemExtra(printAll, printForExtras)));
                if (printer.getName().contains("")) {
                    String strUOM = null;
                    if (orderItem.getProductId() > 1) {
                        Product product2 = DataAccess.getProduct(realm, orderItem.getProductId());
                        if (product2 != null) {
                            Type listType = new TypeToken<ProductExtra>() {
                            }.getType();
                            Gson gson = new Gson();
                            ProductExtra productExtra = gson.fromJson(product2.getExtra(), listType);
                            if (productExtra != null) {
                                if (productExtra.getUom() != null && productExtra.getUom().length() > 0) {
                                    strUOM = productExtra.getUom();
                                }
                            }
                        }
                    }
                    if (strUOM != null && strUOM.length() > 0) {
                        name = String.format("", numberFormat.format(orderItem.getQty()), strUOM);
                    }
                }
                if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                    String name2 = String.format("", name, orderItem.getItemName(), orderItem.getItemVariantName());
                    stringBuilder.append(name2);
                } else {
                    String name2 = String.format("", name, orderItem.getItemName());
                    stringBuilder.append(name2);
                }
                if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                    for (SalesOrderItemAddOn addOn : orderItem.getOrderItemAddOns()) {
                        double qty = addOn.getExtraQty(addOn) * orderItem.getQty();
                        stringBuilder.append("\n");
                        String addons = String.format("", addOn.getName());
                        if (printer.getName().contains("")) {
                            addons = String.format("", numberFormat.format(qty), addOn.getName());
                        }
                        stringBuilder.append(addons);
                    }
                }
                if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                    stringBuilder.append("\n");
                    stringBuilder.append(context.getString(R.string.notes));
                    stringBuilder.append("\n");
                    if (printer.getName().contains("")) {
                        String itemNotesSRT = String.format("", orderItem.getFNotes().toUpperCase());
                        stringBuilder.append(itemNotesSRT);
                    } else {
                        stringBuilder.append(orderItem.getFNotes());
                    }
                    if (printer.getName().contains("")) {
                        stringBuilder.append("\n");
                        stringBuilder.append(line);
                        stringBuilder.append("\n");
                    }
                }
                stringBuilder.append("\n");
            }
        }
        return hasPrinted;
    }

    private static String createLabelData(Context context, Store store, Printer printer, SalesOrder salesOrder) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1970);
        calendar.set(Calendar.MONTH, Calendar.FEBRUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        NumberFormat format = NumberFormat.getNumberInstance();
        NumberFormat itemNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        StringBuilder stringBuilder = new StringBuilder();
        try {
            WifiPrintDriver.Begin();

            WifiPrintDriver.AddAlignMode((byte) 0);
            // Combo items are always counted; other items only when their group is valid for this printer
            double totalQty = 0.0;
            for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                boolean bContinue = false;
                if (item.getProductComboId() > 0) {
                    bContinue = true;
                } else {
                    if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0) {
                        bContinue = true;
                    } else {
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (item.getProductGroupId() == productGroup.getId()) {
                                bContinue = true;
                                break;
                            }
                        }
                    }
                }
                if (bContinue) {
                    totalQty += item.getQty();
                }
            }
            int currentQty = 0;
            for (SalesOrderItem item : salesOrder.getActiveOrderItemList()) {
                boolean bContinue = false;
                if (item.getProductComboId() > 0) {
                    bContinue = true;
                } else {
                    if (printer.getValidProductGroups() == null || printer.getValidProductGroups().size() <= 0) {
                        bContinue = true;
                    } else {
                        for (ProductGroup productGroup : printer.getValidProductGroups()) {
                            if (item.getProductGroupId() == productGroup.getId()) {
                                bContinue = true;
                                break;
                            }
                        }
                    }
                }
                if (bContinue) {
                    for (int i = 0; i < item.getQty(); i++) {
                        currentQty++;
                        if (printer.getName().contains("")) {
                            String queueNo = String.format("", Helper.getQueueNoMasking(store, salesOrder));
                            stringBuilder.append(Helper.paddingRight(queueNo, printer.getReceiptHeaderLeftCols()));
                        } else if (printer.getName().contains("")) {
                            String queueNo = String.format("", Helper.getQueueNoMaskingAndReset(store, salesOrder));
                            stringBuilder.append(Helper.paddingRight(queueNo, printer.getReceiptHeaderLeftCols()));
                        } else {
                            String queueNo = String.format("", Helper.getQueueNo(store, salesOrder));
                            stringBuilder.append(Helper.paddingRight(queueNo, printer.getReceiptHeaderLeftCols()));
                        }
                        String dateStr = String.format("", itemNumberFormat.format(currentQty), itemNumberFormat.format(totalQty));
                        stringBuilder.append(Helper.paddingLeft(dateStr, printer.getReceiptHeaderRightCols()));
                        stringBuilder.append("\n");
                        if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                            String name = String.format("", context.getString(R.string.customer), salesOrder.getCustomerName());
                            stringBuilder.append(name);
                            stringBuilder.append("\n");
                        }
                        if (item.getItemVariantName() != null && item.getItemVariantName().length() > 0) {
                            String name = String.format("", item.getItemName(), item.getItemVariantName());
                            stringBuilder.append(name);
                        } else {
                            stringBuilder.append(item.getItemName());
                        }
                        stringBuilder.append("\n");
                        if (item.getOrderItemProducts() != null && item.getOrderItemProducts().size() > 0) {
                            for (SalesOrderItemProduct itemProduct : item.getOrderItemProducts()) {
                                if (itemProduct.getItemVariantName() != null && itemProduct.getItemVariantName().length() > 0) {
                                    String name = String.format("", itemNumberFormat.format((item.getQty()) * itemProduct.getQty()), itemProduct.getItemName(), itemProduct.getItemVariantName());
                                    stringBuilder.append(name);
                                } else {
                                    String name = String.format("", itemNumberFormat.format((item.getQty()) * itemProduct.getQty()), itemProduct.getItemName());
                                    stringBuilder.append(name);
                                }
                                stringBuilder.append("\n");
                            }
                        }
                        WifiPrintDriver.ImportData(stringBuilder.toString());
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();

                        stringBuilder.delete(0, stringBuilder.length());

                        if (item.getOrderItemAddOns() != null && item.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn addOn : item.getOrderItemAddOns()) {
                                double qty2 = addOn.getExtraQty(addOn) * item.getQty();
                                String addons = String.format("", addOn.getName());
                                if (printer.getName().contains("")) {
                                    addons = String.format("", itemNumberFormat.format(qty2), addOn.getName());
                                }
                                stringBuilder.append(addons);
                                stringBuilder.append("\n");
                            }
                        }
                        if (item.getFNotes() != null && item.getFNotes().length() > 0) {
                            if (printer.getName().contains("")) {
                                String itemNotesSRT = String.format("", item.getFNotes().toUpperCase());
                                stringBuilder.append(itemNotesSRT);
                            } else {
                                String itemNotesSRT = String.format("", item.getFNotes());
                                stringBuilder.append(itemNotesSRT);
                            }
                            stringBuilder.append("\n");
                        }
                        stringBuilder.append("\n");
                        stringBuilder.append(dateFormat.format(new Date()));
                        WifiPrintDriver.ImportData(stringBuilder.toString());
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();

                        stringBuilder.delete(0, stringBuilder.length());

                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();
                        WifiPrintDriver.printParameterSet(new byte[]{});
                    }
                }
            }
        } catch (Exception ex) {
            return ex.getMessage();
        }
        return null;
    }

    private static String printLabelGReceipt(Context context, Realm realm, Store store, Printer printer, SalesOrder salesOrder, boolean printAll, boolean printForExtras) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1970);
        calendar.set(Calendar.MONTH, Calendar.FEBRUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        NumberFormat format = NumberFormat.getNumberInstance();
        NumberFormat itemNumberFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        StringBuilder stringBuilder = new StringBuilder();
        try {
            WifiPrintDriver.Begin();

            WifiPrintDriver.AddAlignMode((byte) 0);
            WifiPrintDriver.SetZoom((byte) 0);

            ArrayList<ItemFilterHelper.ItemToPrintDTO> whatToPrint = ItemFilterHelper.INSTANCE.getWhatToPrint(salesOrder, printer, printAll);
            int totalQty = whatToPrint.size();
            Log.i("", String.format("totalQty: %s", totalQty));

            for (int i = 0; i < totalQty; i++) {
                ItemFilterHelper.ItemToPrintDTO item = whatToPrint.get(i);
                String queueNo = Helper.getQueueNo(store, salesOrder);
                if (printer.getName().contains("")) {
                    queueNo = Helper.getQueueNoMasking(store, salesOrder);
                } else if (printer.getName().contains("")) {
                    queueNo = Helper.getQueueNoMaskingAndReset(store, salesOrder);
                }
                stringBuilder.append(Helper.paddingRight(String.format("", queueNo), printer.getReceiptHeaderLeftCols()));
                String dateStr = String.format("", itemNumberFormat.format(i + 1), itemNumberFormat.format(totalQty));
                stringBuilder.append(Helper.paddingLeft(dateStr, printer.getReceiptHeaderRightCols()));
                stringBuilder.append("\n");
                if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                    String name = String.format("", context.getString(R.string.table), salesOrder.getTableNo());
                    stringBuilder.append(name);
                    stringBuilder.append("\n");
                }
                if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                    String name = String.format("", context.getString(R.string.customer), salesOrder.getCustomerName());
                    stringBuilder.append(name);
                    stringBuilder.append("\n");
                }
                if (item.getComboName() != null && item.getComboName().length() > 0) {
                    stringBuilder.append(item.getComboName());
                    stringBuilder.append("\n");
                }
                String itemName = "";
                if (item.getVariantName() != null && item.getVariantName().length() > 0) {
                    itemName += String.format("", item.getItemName(), item.getVariantName());
                    // Long names are split over two lines
                    if (itemName.length() > 20) {
                        stringBuilder.append(item.getItemName());
                        stringBuilder.append("\n");
                        stringBuilder.append(item.getVariantName());
                        stringBuilder.append("\n");
                    } else {
                        stringBuilder.append(itemName);
                        stringBuilder.append("\n");
                    }
                } else {
                    stringBuilder.append(item.getItemName());
                    stringBuilder.append("\n");
                }
                if (printer.getName().contains("[WSOP]")) {
                    if (item.getSku() != null && item.getSku().length() > 0) {
                        String sku = String.format("", item.getSku());
                        stringBuilder.append(sku);
                        stringBuilder.append("\n");
                    }
                }
                for (String addOn : item.getAddOns()) {
                    stringBuilder.append(String.format("", addOn));
                    stringBuilder.append("\n");
                }
                if (item.getNotes() != null && item.getNotes().length() > 0) {
                    String notes = item.getNotes();
                    if (notes.contains("\n")) {
                        String[] spl = notes.split("\n");
                        for (String note : spl) {
                            stringBuilder.append(String.format("", note));
                            stringBuilder.append("\n");
                        }
                    } else {
                        stringBuilder.append(String.format("", notes));
                        stringBuilder.append("\n");
                    }
                }
                stringBuilder.append("\n");
                stringBuilder.append(dateFormat.format(new Date()));
                WifiPrintDriver.ImportData(stringBuilder.toString());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                stringBuilder.delete(0, stringBuilder.length());
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                WifiPrintDriver.printParameterSet(new byte[]{});
            }
        } catch (Exception ex) {
            return ex.getMessage();
        }
        return null;
    }

}
