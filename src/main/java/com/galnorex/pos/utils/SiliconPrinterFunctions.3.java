package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.RT_Printer.WIFI.WifiPrintDriver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.ProductExtra;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.Product;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturn;
import com.galnorex.pos.model.db.SalesReturnItem;
import com.galnorex.pos.model.db.SalesReturnItemAddOn;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SiliconPrinterFunctions {

    private static String createRefundData(Context context, Realm realm, Store store, Printer printer, SalesReturn salesReturn, boolean isCheck, boolean isCopy, boolean isReprint) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 1, 1);
        NumberFormat.getNumberInstance();
        NumberFormat currencyFormatter = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
        new SimpleDateFormat("dd MMM yyyy");

        String line = "";
        for (int i=0; i< printer.getNumberCols(); i++)
            line = line + "-";

        StringBuilder receiptDt = new StringBuilder();
        try {
            WifiPrintDriver.Begin();

            WifiPrintDriver.AddAlignMode((byte) 1);
            if (salesReturn.getStatus().equals("")) {
                WifiPrintDriver.SetZoom((byte) 0x11);
                WifiPrintDriver.ImportData(context.getString(R.string.voided));
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                WifiPrintDriver.SetZoom((byte) 0);
            }

            if (isCheck && !store.isReceiptCheckTitleNormal())
                WifiPrintDriver.ImportData(context.getString(R.string.not_receipt));
            else
            {
                if (isReprint) {
                    WifiPrintDriver.ImportData(context.getString(R.string.reprint__));
                    WifiPrintDriver.LF();
                    WifiPrintDriver.excute();
                    WifiPrintDriver.ClearData();
                }

                WifiPrintDriver.ImportData(context.getString(R.string.refund__));
                WifiPrintDriver.LF();
                WifiPrintDriver.excute();
                WifiPrintDriver.ClearData();
                WifiPrintDriver.ImportData(store.getReceiptHeader());
            }
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.AddAlignMode((byte) 0);
            receiptDt.append("\n");
            receiptDt.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            receiptDt.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            receiptDt.append("\n");
            receiptDt.append(Helper.paddingRight(dateTimeFormatter.format(salesReturn.getReturnTime()), printer.getReceiptHeaderLeftCols()));
            receiptDt.append(Helper.paddingLeft(salesReturn.getCashierName(), printer.getReceiptHeaderRightCols()));
            receiptDt.append("\n");

            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            if (salesReturn.getCustomerName() != null && salesReturn.getCustomerName().length() > 0) {
                receiptDt.append(String.format("", context.getString(R.string.customer), salesReturn.getCustomerName()));
                receiptDt.append("\n\n");
            }


            if (salesReturn.getOrderNo() != null && salesReturn.getOrderNo().length() > 0 && !store.isHideOrderNo())
                receiptDt.append(Helper.paddingRight(String.format("", salesReturn.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            else
                receiptDt.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));


            receiptDt.append(line);
            receiptDt.append("\n");

            receiptDt.append(Helper.paddingRight(context.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            receiptDt.append(Helper.paddingLeft(context.getString(R.string.amount), printer.getReceiptHeaderRightCols()));
            receiptDt.append("\n");
            receiptDt.append(line);

            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            //Items List
            for (SalesReturnItem returnItem : salesReturn.getReturnItems()) {

                if (store.isReceiptCompact()) {
                    String itemName = returnItem.getItemName();
                    if (returnItem.getItemVariantName() != null && returnItem.getItemVariantName().length() > 0)
                        itemName = String.format("", returnItem.getItemName(), returnItem.getItemVariantName());

                    if (itemName.length() > printer.getReceiptCompactItemCols())
                        itemName = itemName.substring(0, printer.getReceiptCompactItemCols() - 1);

                    String qtyTx = String.format("", currencyFormatter.format(returnItem.getQty()));
                    if (printer.getName().contains("")) {
                        String uom = null;
                        if (returnItem.getProductId() > 1) {
                            Product product = DataAccess.getProduct(realm, returnItem.getProductId());
                            if (product != null) {
                                Type type = new TypeToken<ProductExtra>(){}.getType();
                                ProductExtra extra = new Gson().fromJson(product.getExtra(), type);
                                if (extra != null && extra.getUom() != null && extra.getUom().length() > 0)
                                    uom = extra.getUom();
                            }
                        }
                        if (uom != null && uom.length() > 0)
                            qtyTx = String.format("", currencyFormatter.format(returnItem.getQty()), uom);

                    }

                    receiptDt.append(Helper.paddingLeft(qtyTx, printer.getReceiptCompactQtyCols()));
                    receiptDt.append(Helper.paddingRight(itemName, printer.getReceiptCompactItemCols()));
                    receiptDt.append(Helper.paddingLeft(currencyFormatter.format(returnItem.getAmount()), printer.getReceiptCompactAmountCols()));
                    receiptDt.append("\n");
                }
                else {
                    if (returnItem.getItemVariantName() != null && returnItem.getItemVariantName().length() > 0)
                        receiptDt.append(String.format("", returnItem.getItemName(), returnItem.getItemVariantName()));
                    else
                        receiptDt.append(returnItem.getItemName());
                    receiptDt.append("\n");

                    if (returnItem.getSerialNo() != null && returnItem.getSerialNo().length() > 0) {
                        receiptDt.append(String.format("", context.getString(R.string.serial_no), returnItem.getSerialNo()));
                        receiptDt.append("\n");
                    }

                    if (!store.isRestoMode() || store.isReceiptPrintItemNotes()) {
                        if (returnItem.getNotes() != null && returnItem.getNotes().length() > 0) {
                            receiptDt.append(returnItem.getNotes());
                            receiptDt.append("\n");
                        }
                    }

                    String qtyTx = String.format("", currencyFormatter.format(returnItem.getQty()));
                    if (printer.getName().contains("")) {
                        String uom = null;
                        if (returnItem.getProductId() > 1) {
                            Product product = DataAccess.getProduct(realm, returnItem.getProductId());
                            if (product != null) {
                                Type type = new TypeToken<ProductExtra>(){}.getType();
                                ProductExtra extra = new Gson().fromJson(product.getExtra(), type);
                                if (extra != null && extra.getUom() != null && extra.getUom().length() > 0)
                                    uom = extra.getUom();
                            }
                        }
                        if (uom != null && uom.length() > 0)
                            qtyTx = String.format("", currencyFormatter.format(returnItem.getQty()), uom);

                    }

                    String priceTx = String.format("", currencyFormatter.format(returnItem.getPrice()));
                    receiptDt.append(Helper.paddingLeft(priceTx, printer.getReceiptItemPriceCols()));
                    receiptDt.append(Helper.paddingRight(qtyTx, printer.getReceiptItemQtyCols()));
                    receiptDt.append(Helper.paddingLeft(currencyFormatter.format(returnItem.getAmount()), printer.getReceiptItemAmountCols()));
                    receiptDt.append("\n");
                }

                if (returnItem.getReturnItemAddOns() != null && returnItem.getReturnItemAddOns().size() > 0) {
                    for (SalesReturnItemAddOn addOn : returnItem.getReturnItemAddOns()) {

                        double addOnQty = addOn.getExtraQty(addOn) * returnItem.getQty();
                        String priceTx = String.format("", currencyFormatter.format(addOn.getPrice()));
                        receiptDt.append(Helper.paddingLeft(priceTx, printer.getReceiptItemPriceCols()));
                        String qtyTx = String.format("", currencyFormatter.format(addOnQty), addOn.getName());
                        receiptDt.append(Helper.paddingRight(qtyTx, printer.getReceiptItemQtyAmountCols()));

                        receiptDt.append("\n");
                    }
                }


                if (returnItem.getDiscountAmount() > 0) {
                    String discName = Helper.getOrderItemDiscountName(returnItem);
                    if (returnItem.getDiscountRate() > 0)
                        receiptDt.append(String.format("", discName, currencyFormatter.format(returnItem.getDiscountAmount()), currencyFormatter.format(returnItem.getDiscountRate())));
                    else
                        receiptDt.append(String.format("", discName, currencyFormatter.format(returnItem.getDiscountAmount())));
                    receiptDt.append("\n");
                }
            }

            receiptDt.append(line);
            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            String subtotalTx = context.getString(R.string.subtotal);
            receiptDt.append(Helper.paddingRight(subtotalTx, printer.getReceiptSummaryLabelCols()));
            receiptDt.append(Helper.paddingLeft(currencyFormatter.format(salesReturn.getSubtotalAmount()), printer.getReceiptSummaryAmountCols()));
            receiptDt.append("\n");

            if (salesReturn.getAdditionalAmount() > 0) {
                receiptDt.append(Helper.paddingRight(salesReturn.getAdditionalDescription(), printer.getReceiptSummaryLabelCols()));
                String additionalAmountTx = String.format("", salesReturn.getCurrencySymbol(), currencyFormatter.format(salesReturn.getAdditionalAmount()));
                receiptDt.append(Helper.paddingLeft(additionalAmountTx, printer.getReceiptSummaryAmountCols()));
                receiptDt.append("\n");
            }

            receiptDt.append("\n");
            String totalTx = context.getString(R.string.grand_total);
            receiptDt.append(Helper.paddingRight(totalTx, printer.getReceiptSummaryLabelCols()));
            String grandTotalAmountTx = String.format("", salesReturn.getCurrencySymbol(), currencyFormatter.format(salesReturn.getTotalAmount()));
            receiptDt.append(Helper.paddingLeft(grandTotalAmountTx, printer.getReceiptSummaryAmountCols()));

            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            receiptDt.append("\n");
            receiptDt.append("\n");

            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());
            // Prints end.
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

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
        } catch (Exception e) {
            return e.getMessage();
        }

        return null;
    }

    private static String createPaymentQRCodeData(Context context, Store store, Printer printer, SalesOrder salesOrder, Bitmap qrImage, String qrTitle, double qrAmount) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 1, 1);
        NumberFormat.getNumberInstance();
        NumberFormat currencyFormatter = NumberFormat.getInstance(Locale.getDefault());
        new SimpleDateFormat("dd MMM yyyy HH:mm");
        new SimpleDateFormat("dd MMM yyyy");

        String line = "";
        for (int i=0; i< printer.getNumberCols(); i++)
            line = line + "-";

        StringBuilder receiptDt = new StringBuilder();
        try {
            WifiPrintDriver.Begin();

            WifiPrintDriver.AddAlignMode((byte) 1);

            WifiPrintDriver.ImportData(store.getReceiptHeader());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.append("\n");
            receiptDt.append(line);
            receiptDt.append("\n");

            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            WifiPrintDriver.printByteData(Helper.Bitmap2Bytes(qrImage));

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            receiptDt.append(qrTitle);
            receiptDt.append("\n");
            receiptDt.append(String.format("", salesOrder.getCurrencyId(), currencyFormatter.format(qrAmount)));
            receiptDt.append("\n");
            receiptDt.append("\n");

            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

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
        } catch (Exception e) {
            return e.getMessage();
        }

        return null;
    }

    private static String createPrintQRQponTableData(Context context, Store store, Printer printer, Bitmap qrImage, Date validUntil, String qrTitle) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 1, 1);
        NumberFormat.getNumberInstance();
        NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm");
        new SimpleDateFormat("dd MMM yyyy");

        String line = "";
        for (int i=0; i< printer.getNumberCols(); i++)
            line = line + "-";

        StringBuilder receiptDt = new StringBuilder();
        try {
            WifiPrintDriver.Begin();

            WifiPrintDriver.AddAlignMode((byte) 1);

            WifiPrintDriver.ImportData(store.getReceiptHeader());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.append("\n");
            receiptDt.append(line);
            receiptDt.append("\n");
            receiptDt.append(qrTitle);
            receiptDt.append("\n");

            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            WifiPrintDriver.printByteData(Helper.Bitmap2Bytes(qrImage));

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            receiptDt.append(String.format(context.getString(R.string.valid_until_s), dateTimeFormatter.format(validUntil)));
            receiptDt.append("\n");
            receiptDt.append("\n");

            WifiPrintDriver.ImportData(receiptDt.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            receiptDt.delete(0, receiptDt.length());

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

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
        } catch (Exception e) {
            return e.getMessage();
        }

        return null;
    }
}
