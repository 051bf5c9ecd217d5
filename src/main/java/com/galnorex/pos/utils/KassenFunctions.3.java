package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.ProductExtra;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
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

import io.realm.Realm;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KassenFunctions {

    private static byte[] PRINT_ALIGN_LEFT = {};
    private static byte[] PRINT_ALIGN_CENTER = {};
    private static byte[] PRINT_BOLD = {};
    private static byte[] PRINT_UNBOLD = {};

    public List<byte[]> getDataPrinted(Context ctx, Realm realm, Store store, Printer printer, SalesReturn srn,
                                       boolean isNotReceipt,
                                       boolean unusedFlag, boolean isReprint) {

        List<byte[]> dataForPrint = new ArrayList<>();
        List<byte[]> printData = new ArrayList<>();

        printData.add(new byte[]{});

        StringBuilder localStringBuilderTable = null;
        
        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);

        NumberFormat.getNumberInstance();
        NumberFormat format = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd MMM yyyy");

        String strLine = "";
        for (int i=0; i<printer.getNumberCols(); i++) {
            strLine = strLine + "-";
        }

        localStringBuilderTable = new StringBuilder();

        try {
            printData.add(PRINT_ALIGN_CENTER);
            if (printer.isWithLogo()) {
                Bitmap bitmap = Helper.getLogoBitmapForReceipt(ctx, store.getId(), 380.0);
                if (bitmap != null) {
                    // a logo that fails to encode is skipped, the receipt goes on
                    try {
                        printData.add(Helper.decodeBitmap(bitmap));
                        printData.add("\r\n".getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (srn.getStatus().equals("")) {
                printData.add(ctx.getString(R.string.voided).getBytes());
                printData.add("\r\n".getBytes());
            }

            if (isNotReceipt && !store.isReceiptCheckTitleNormal()) {
                printData.add(ctx.getString(R.string.not_receipt).getBytes());
            } else {
                if(isReprint){
                    printData.add(ctx.getString(R.string.reprint__).getBytes());
                    printData.add("\r\n".getBytes());
                }
                printData.add(ctx.getString(R.string.refund__).getBytes());
                printData.add("\r\n".getBytes());
                printData.add(store.getReceiptHeader().getBytes());
            }

            printData.add("\r\n".getBytes());

            printData.add(PRINT_ALIGN_LEFT);

            printData.add("\r\n".getBytes());

            localStringBuilderTable.append(String.format("", ctx.getString(R.string.time_r), dateFormat.format(srn.getReturnTime())));
            localStringBuilderTable.append("\n");
            localStringBuilderTable.append(String.format("", ctx.getString(R.string.served_by), srn.getCashierName()));
            localStringBuilderTable.append("\r\n");

            printData.add(localStringBuilderTable.toString().getBytes());
            localStringBuilderTable.delete(0, localStringBuilderTable.length());

            if (srn.getCustomerName() != null && srn.getCustomerName().length() > 0) {
                localStringBuilderTable.append(String.format("", ctx.getString(R.string.customer), srn.getCustomerName()));
                localStringBuilderTable.append("\r\n");
            }

            if (srn.getOrderNo() != null && srn.getOrderNo().length()>0 && !store.isHideOrderNo()) {
                localStringBuilderTable.append(String.format("", srn.getOrderNo()));
                localStringBuilderTable.append("\r\n");
            }

            localStringBuilderTable.append(strLine);
            localStringBuilderTable.append("\n");

            printData.add(localStringBuilderTable.toString().getBytes());
            localStringBuilderTable.delete(0,localStringBuilderTable.length());

            for (SalesReturnItem itemDetail : srn.getReturnItems()) {

                if (store.isReceiptCompact()) {
                    String strItem = itemDetail.getItemName();
                    if (itemDetail.getItemVariantName()!=null && itemDetail.getItemVariantName().length()>0) {
                        strItem = String.format("", itemDetail.getItemName(), itemDetail.getItemVariantName());
                    }

                    if (strItem.length() > printer.getReceiptCompactItemCols()) {
                        strItem = strItem.substring(0, printer.getReceiptCompactItemCols() - 1);
                    }

                    String strQty = String.format("", format.format(itemDetail.getQty()));
                    if (printer.getName().contains("")) {
                        String strUom = null;
                        if (itemDetail.getProductId() > 1) {
                            Product p = DataAccess.getProduct(realm, itemDetail.getProductId());
                            if (p != null) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ProductExtra>() {
                                }.getType();
                                ProductExtra extra = gson.fromJson(p.getExtra(), listType);
                                if (extra != null) {
                                    if (extra.getUom() != null && extra.getUom().length() > 0) {
                                        strUom = extra.getUom();
                                    }
                                }
                            }
                        }
                        if (strUom != null && strUom.length() > 0) {
                            strQty = String.format("", format.format(itemDetail.getQty()), strUom);
                        }
                    }

                    localStringBuilderTable.append(Helper.paddingLeft(strQty, printer.getReceiptCompactQtyCols()));

                    localStringBuilderTable.append(Helper.paddingRight(strItem, printer.getReceiptCompactItemCols()));

                    localStringBuilderTable.append(Helper.paddingLeft(format.format(itemDetail.getAmount()), printer.getReceiptCompactAmountCols()));
                    localStringBuilderTable.append("\n");
                } else {
                    if (itemDetail.getItemVariantName()!=null && itemDetail.getItemVariantName().length()>0) {
                        localStringBuilderTable.append(String.format("", itemDetail.getItemName(), itemDetail.getItemVariantName()));
                    } else {
                        localStringBuilderTable.append(itemDetail.getItemName());
                    }
                    localStringBuilderTable.append("\n");

                    if (itemDetail.getSerialNo()!=null && itemDetail.getSerialNo().length()>0) {
                        localStringBuilderTable.append(String.format("", ctx.getString(R.string.serial_no), itemDetail.getSerialNo()));
                        localStringBuilderTable.append("\n");
                    }

                    if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                        if (itemDetail.getNotes() != null && itemDetail.getNotes().length()>0) {
                            localStringBuilderTable.append(itemDetail.getNotes());
                            localStringBuilderTable.append("\n");
                        }
                    }

                    String strQty = String.format("", format.format(itemDetail.getQty()));
                    if (printer.getName().contains("")) {
                        String strUom = null;
                        if (itemDetail.getProductId() > 1) {
                            Product p = DataAccess.getProduct(realm, itemDetail.getProductId());
                            if (p != null) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ProductExtra>() {
                                }.getType();
                                ProductExtra extra = gson.fromJson(p.getExtra(), listType);
                                if (extra != null) {
                                    if (extra.getUom() != null && extra.getUom().length() > 0) {
                                        strUom = extra.getUom();
                                    }
                                }
                            }
                        }
                        if (strUom != null && strUom.length() > 0) {
                            strQty = String.format("", format.format(itemDetail.getQty()), strUom);
                        }
                    }

                    localStringBuilderTable.append(Helper.paddingLeft(String.format("", format.format(itemDetail.getPrice())), printer.getReceiptItemPriceCols()));
                    localStringBuilderTable.append(Helper.paddingRight(strQty, printer.getReceiptItemQtyCols()));
                    localStringBuilderTable.append(Helper.paddingLeft(format.format(itemDetail.getAmount()), printer.getReceiptItemAmountCols()));
                    localStringBuilderTable.append("\n");
                }

                if (itemDetail.getReturnItemAddOns()!=null && itemDetail.getReturnItemAddOns().size()>0) {
                    for (SalesReturnItemAddOn addOn : itemDetail.getReturnItemAddOns()) {
                        double amtAddon = addOn.getExtraQty(addOn) * itemDetail.getQty();
                        localStringBuilderTable.append(Helper.paddingLeft(String.format("", format.format(addOn.getPrice())), printer.getReceiptItemPriceCols()));
                        localStringBuilderTable.append(String.format("", format.format(amtAddon), addOn.getName()));
                        localStringBuilderTable.append("\n");
                    }
                }

                if (itemDetail.getDiscountAmount() > 0) {
                    String discountReceiptName = Helper.getOrderItemDiscountName(itemDetail);

                    if (itemDetail.getDiscountRate() > 0) {
                        localStringBuilderTable.append(String.format("", discountReceiptName, format.format(itemDetail.getDiscountAmount()), format.format(itemDetail.getDiscountRate())));
                    } else {
                        localStringBuilderTable.append(String.format("", discountReceiptName, format.format(itemDetail.getDiscountAmount())));
                    }
                    localStringBuilderTable.append("\n");
                }

            }

            printData.add(localStringBuilderTable.toString().getBytes());
            localStringBuilderTable.delete(0,localStringBuilderTable.length());

            localStringBuilderTable.append(strLine);
            localStringBuilderTable.append("\n");

            printData.add(localStringBuilderTable.toString().getBytes());
            localStringBuilderTable.delete(0,localStringBuilderTable.length());

            printData.add(PRINT_BOLD);

            if (srn.getAdditionalAmount()>0) {
                localStringBuilderTable.append(Helper.paddingRight(srn.getAdditionalDescription(), printer.getReceiptSummaryLabelCols()));
                localStringBuilderTable.append(Helper.paddingLeft(String.format("", srn.getCurrencySymbol(), format.format(srn.getAdditionalAmount())), printer.getReceiptSummaryAmountCols()));
                localStringBuilderTable.append("\n");
            }

            localStringBuilderTable.append(Helper.paddingRight(ctx.getString(R.string.total), printer.getReceiptSummaryLabelCols()));
            localStringBuilderTable.append(Helper.paddingLeft(String.format("", srn.getCurrencySymbol(), format.format(srn.getTotalAmount())), printer.getReceiptSummaryAmountCols()));
            localStringBuilderTable.append("\n");

            printData.add(localStringBuilderTable.toString().getBytes());
            localStringBuilderTable.delete(0,localStringBuilderTable.length());

            printData.add(PRINT_UNBOLD);

            printData.add("\n\n\n".getBytes());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        printData.add("\n\n".getBytes());

        printData.add(new byte[]{});

        return printData;
    }

    public boolean printReceiptGroupKassen(Context context, Realm realm, Store store, User user, Printer printer, SalesOrder order, boolean isReprint) {
        boolean isSuccess = true;

        for (int i=0; i<printer.getPrintCopies(); i++) {
            if (printer.getName().contains("")) {
                isSuccess = printLabelReceipt(context, store, printer, order);
                if (!isSuccess) {
                    break;
                }
            } else {
                isSuccess = printReceiptGroupKassen(context, realm, store, user, printer, order, false, false, isReprint);
                if (!isSuccess) {
                    break;
                }
            }
        }

        return isSuccess;
    }

    public boolean printAdditionalReceiptGroupKassen(Context context, Realm realm, Store store, User user, Printer printer, SalesOrder order,
                                                     boolean printMainReceipt, boolean printAdditionalReceipt) {
        boolean isSuccess = true;
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (printMainReceipt) {
                isSuccess = printReceiptGroupKassen(context, realm, store, user, printer, order, true, false, false);
            }
            if (isSuccess && printAdditionalReceipt) {
                isSuccess = printReceiptGroupKassen(context, realm, store, user, printer, order, false, true, false);
            }
            if (!isSuccess) {
                break;
            }
        }
        return isSuccess;
    }

    private boolean printLabelReceipt(Context context, Store store, Printer printer, SalesOrder order) {
        try {
            boolean isSuccess = false;

            List<byte[]> data = getDataReceiptLabelPrinted(context, store, printer, order);

            com.minipos.device.Printer x = null;

            try {
                x = com.minipos.device.Printer.newInstance();

                if (!x.ready()) {
                    Log.d("april1", "The printer is not ready!");
                }

                for (int id = 0; id < data.size(); id++) {
                    x.getOutputStream().write(data.get(id));
                }

                if (!x.ready()) {
                    Log.d("april2", "The printer is not ready!");
                } else {
                    Log.d("april3", "Printer complete!");
                    isSuccess = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
                Log.d("april4", e.getMessage());
            } finally {
                if (x != null){
                    x.close();
                }
            }
            return isSuccess;
        } catch (Throwable undeclared$) {
            // checked exceptions from the device are passed on unchecked
            throw rethrow$(undeclared$);
        }
    }

    private boolean printReceiptGroupKassen(Context context, Realm realm, Store store, User user, Printer printer, SalesOrder order,
                                                boolean printMainReceipt, boolean printAdditionalReceipt, boolean isReprint) {
        try {
            boolean isSuccess = false;

            List<byte[]> data = getDataReceiptGroupPrinted(context, realm, store, user, printer, order,
                    printMainReceipt, printAdditionalReceipt, isReprint);

            com.minipos.device.Printer x = null;

            try {
                x = com.minipos.device.Printer.newInstance();

                if (!x.ready()) {
                    Log.d("april1", "The printer is not ready!");
                }

                for (int id = 0; id < data.size(); id++) {
                    x.getOutputStream().write(data.get(id));
                }

                if (!x.ready()) {
                    Log.d("april2", "The printer is not ready!");
                } else {
                    Log.d("april3", "Printer complete!");
                    isSuccess = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
                Log.d("april4", e.getMessage());
            } finally {
                if (x != null){
                    x.close();
                }
            }
            return isSuccess;
        } catch (Throwable undeclared$) {
            // checked exceptions from the device are passed on unchecked
            throw rethrow$(undeclared$);
        }
    }

    private List<byte[]> getDataReceiptLabelPrinted(Context context, Store store, Printer printer, SalesOrder order) {
        List<byte[]> dataForPrint = new ArrayList<>();
        List<byte[]> printData = new ArrayList<>();

        printData.add(new byte[]{});

        StringBuilder orderItem = null;

        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);

        NumberFormat.getNumberInstance();
        NumberFormat format = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");

        orderItem = new StringBuilder();

        try {
            printData.add(PRINT_ALIGN_LEFT);

            double totalQty = 0;
            for (SalesOrderItem itemDetail : order.getActiveOrderItemList()) {
                boolean isReadyToPrint = true;
                if (itemDetail.getProductComboId() <= 0) {
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        isReadyToPrint = false;
                        for (ProductGroup pg : printer.getValidProductGroups()) {
                            if (itemDetail.getProductGroupId() == pg.getId()) {
                                isReadyToPrint = true;
                                break;
                            }
                        }
                    }
                }

                if (isReadyToPrint) {
                    totalQty += itemDetail.getQty();
                }
            }

            int index = 1;
            for (SalesOrderItem itemDetail : order.getActiveOrderItemList()) {
                boolean isReadyToPrint = true;
                if (itemDetail.getProductComboId() <= 0) {
                    if (printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        isReadyToPrint = false;
                        for (ProductGroup pg : printer.getValidProductGroups()) {
                            if (itemDetail.getProductGroupId() == pg.getId()) {
                                isReadyToPrint = true;
                                break;
                            }
                        }
                    }
                }

                if (isReadyToPrint) {
                    // one label per unit of quantity
                    for (int i = 0; i < itemDetail.getQty(); i++) {
                        if (printer.getName().contains("")) {
                            orderItem.append(Helper.paddingRight(String.format("", Helper.getQueueNoMasking(store, order)), printer.getReceiptHeaderLeftCols()));
                        } else if (printer.getName().contains("")) {
                            orderItem.append(Helper.paddingRight(String.format("", Helper.getQueueNoMaskingAndReset(store, order)), printer.getReceiptHeaderLeftCols()));
                        } else {
                            orderItem.append(Helper.paddingRight(String.format("", Helper.getQueueNo(store, order)), printer.getReceiptHeaderLeftCols()));
                        }
                        orderItem.append(Helper.paddingLeft(String.format("", format.format(index), format.format(totalQty)), printer.getReceiptHeaderRightCols()));
                        orderItem.append("\n");
                        printData.add(orderItem.toString().getBytes());
                        orderItem.delete(0, orderItem.length());

                        if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                            orderItem.append(String.format("", context.getString(R.string.customer), order.getCustomerName()));
                            orderItem.append("\n");
                            printData.add(orderItem.toString().getBytes());
                            orderItem.delete(0, orderItem.length());
                        }

                        if (itemDetail.getItemVariantName() != null && itemDetail.getItemVariantName().length() > 0) {
                            orderItem.append(String.format("", itemDetail.getItemName(), itemDetail.getItemVariantName()));
                        } else {
                            orderItem.append(itemDetail.getItemName());
                        }
                        orderItem.append("\n");
                        printData.add(orderItem.toString().getBytes());
                        orderItem.delete(0, orderItem.length());

                        if (itemDetail.getOrderItemProducts() != null && itemDetail.getOrderItemProducts().size() > 0) {
                            for (SalesOrderItemProduct ip : itemDetail.getOrderItemProducts()) {
                                if (ip.getItemVariantName() != null && ip.getItemVariantName().length() > 0) {
                                    orderItem.append(String.format("", format.format(itemDetail.getQty() * ip.getQty()), ip.getItemName(), ip.getItemVariantName()));
                                } else {
                                    orderItem.append(String.format("", format.format(itemDetail.getQty() * ip.getQty()), ip.getItemName()));
                                }
                                orderItem.append("\n");
                                printData.add(orderItem.toString().getBytes());
                                orderItem.delete(0, orderItem.length());
                            }
                        }

                        if (itemDetail.getOrderItemAddOns() != null && itemDetail.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn addOn : itemDetail.getOrderItemAddOns()) {
                                double amtAddon = addOn.getExtraQty(addOn) * itemDetail.getQty();

                                String addOnStr = String.format("", addOn.getName());
                                if (printer.getName().contains("")) {
                                    addOnStr = String.format("", format.format(amtAddon), addOn.getName());
                                }

                                orderItem.append(addOnStr);
                                orderItem.append("\n");
                                printData.add(orderItem.toString().getBytes());
                                orderItem.delete(0, orderItem.length());
                            }
                        }

                        if (itemDetail.getFNotes() != null && itemDetail.getFNotes().length() > 0) {

                            if (printer.getName().contains("")) {
                                orderItem.append(String.format("", itemDetail.getFNotes().toUpperCase()));
                            } else {
                                orderItem.append(String.format("", itemDetail.getFNotes()));
                            }

                            orderItem.append("\n");
                            printData.add(orderItem.toString().getBytes());
                            orderItem.delete(0, orderItem.length());
                        }

                        orderItem.append(dateFormat.format(new Date()));
                        orderItem.append("\n");
                        printData.add(orderItem.toString().getBytes());
                        orderItem.delete(0, orderItem.length());
                        printData.add("\n\n".getBytes());

                        printData.add(new byte[]{});

                        index++;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return printData;
    }
}
