package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.RT_Printer.WIFI.WifiPrintDriver;
import com.galnorex.pos.R;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturn;

import io.realm.Realm;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SiliconPrinterFunctions {

    public static String getAddress(String addr){
        if (addr != null && addr.length() > 4) {
            if (addr.substring(0, 4).equals("TCP:"))
                return addr.substring(4);
            else if (addr.substring(0, 3).equals(""))
                return addr.substring(3);
            else if (addr.substring(0, 4).equals("USB:"))
                return addr.substring(4);
        }
        return "";
    }
    
    private static String connectPrinter(Context context, Printer printer) {
        try {
            boolean kk = WifiPrintDriver.WIFISocket(getAddress(printer.getDeviceDestination()), 9100);
            if (!kk) {
                WifiPrintDriver.Close();
                return "Failed connect to : " + printer.getName();
            }
            
        } catch (Exception e) {
            return "Failed open port : " + printer.getName();
        }
        return null;
    }

    private static String disconnectPrinter(Context context) {
        try {
            WifiPrintDriver.Close();
        } catch (Exception e) {
            return e.getMessage();
        }
        return null;
    }

    public static String printTest(Context context, Store store, Printer printer) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            err = createTestReceiptData(context, store, printer);
            if (err != null) {
                disconnectPrinter(context);
                return err;
            }
        }

        disconnectPrinter(context);
        return null;
    }

    public static String openDrawer(Context context, Printer printer) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            err = openDrawerData();
            if (err != null) {
                disconnectPrinter(context);
                return err;
            }
        }

        disconnectPrinter(context);
        return null;
    }

    public static String printReceipt(Context context,
                                      Realm realm,
                                      Store store,
                                      Printer printer,
                                      SalesOrder header,
                                      boolean isFirst,
                                      boolean isOriginal,
                                      boolean isShowId, String key) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            for (int i = 0; i < printer.getPrintCopies(); i++) {
                if (i > 0)
                    isOriginal = false;

                if (i > 0 && isFirst)
                    break;

                err = createReceiptData(context, realm, store, printer, header, isFirst, isOriginal, isShowId, key);
                if (err != null) {
                    disconnectPrinter(context);
                    return err;
                }
            }
        }

        disconnectPrinter(context);
        return null;
    }

    public static String printRefund(Context context,
                                     Realm realm,
                                     Store store,
                                     Printer printer,
                                     SalesReturn header,
                                     boolean fisrt,
                                     boolean isOriginal,
                                     boolean isShowId) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            for (int i = 0; i < printer.getPrintCopies(); i++) {
                if (i > 0)
                    isOriginal = false;

                if (i > 0 && fisrt)
                    break;

                err = createRefundData(context, realm, store, printer, header, fisrt, isOriginal, isShowId);
                if (err != null) {
                    disconnectPrinter(context);
                    return err;
                }
            }
        }

        disconnectPrinter(context);
        return null;
    }

    public static String printPaymentQRCode(Context context,
                                            Store store,
                                            Printer printer,
                                            SalesOrder header,
                                            Bitmap logo,
                                            String qr_destinasion,
                                            double amount) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            err = createPaymentQRCodeData(context, store, printer, header, logo, qr_destinasion, amount);
            if (err != null) {
                disconnectPrinter(context);
                return err;
            }
        }

        disconnectPrinter(context);
        return null;
    }

    public static String printQRQponTable(Context context, Store store, Printer printer, Bitmap QRImage, Date expDate, String table) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            err = createPrintQRQponTableData(context, store, printer, QRImage, expDate, table);
            if (err != null) {
                disconnectPrinter(context);
                return err;
            }
        }

        disconnectPrinter(context);
        return null;
    }

    public static String printChangeTable(Context context, Store store, Printer printer, SalesOrder header, String fromTable, String toTable) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        } else {
            err = createReceiptChangeTableData(context, store, printer, header, fromTable, toTable);
            if (err != null) {
                disconnectPrinter(context);
                return err;
            }
        }

        disconnectPrinter(context);
        return null;
    }

    public static String printReceiptGroup(Context context,
                                           Realm realm,
                                           Store store,
                                           User user,
                                           Printer printer,
                                           SalesOrder order,
                                           boolean isOriginal) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            for (int i = 0; i < printer.getPrintCopies(); i++) {
                if (printer.getName().contains("")) {
                    err = createLabelData(context, store, printer, order);
                } else if (printer.getName().contains(""))
                    err = printLabelGReceipt(context, realm, store, printer, order, false, isOriginal);
                else
                    err = createReceiptGroupData(context, realm, store, user, printer, order, false, false, isOriginal);

                if (err != null) {
                    disconnectPrinter(context);
                    return err;
                }
            }
        }

        disconnectPrinter(context);
        return null;
    }

    public static String printAdditionalCancelledReceiptGroup(Context context,
                                                              Realm realm,
                                                              Store store,
                                                              User user,
                                                              Printer printer,
                                                              SalesOrder order,
                                                              boolean additional,
                                                              boolean cancelled) {
        String err;

        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            for (int i = 0; i < printer.getPrintCopies(); i++) {

                if (printer.getName().contains("")) {
                    err = printLabelGReceipt(context, realm, store, printer, order, additional || cancelled, false);
                    if (err != null) {
                        disconnectPrinter(context);
                        return err;
                    }
                } else {
                    if (additional) {
                        err = createReceiptGroupData(context, realm, store, user, printer, order, true, false, false);
                        if (err != null) {
                            disconnectPrinter(context);
                            return err;
                        }
                    }

                    if (cancelled) {
                        err = createReceiptGroupData(context, realm, store, user, printer, order, false, true, false);
                        if (err != null) {
                            disconnectPrinter(context);
                            return err;
                        }
                    }
                }
            }
        }

        disconnectPrinter(context);
        return null;
    }

    public static String printClosingSales(Context context, Store store, User user, Printer printer, List<ShiftBalanceListItemDTO> details) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            err = createClosingSalesData(context, store, user, printer, details);
            if (err != null) {
                disconnectPrinter(context);
                return err;
            }
        }

        disconnectPrinter(context);
        return null;
    }

    public static String printProductSales(Context context, Store store, Printer printer, List<ProductGroupSalesDTO> catSales, List<ProductSalesDTO> details, Date startDate, Date endDate) {
        String err;
        err = connectPrinter(context, printer);
        if (err != null)
            return err;

        if(WifiPrintDriver.IsNoConnection()){
            return printer.getName() + " not connected";
        }else {
            err = createProductSalesData(context, store, printer, catSales, details, startDate, endDate);
            if (err != null) {
                disconnectPrinter(context);
                return err;
            }
        }

        disconnectPrinter(context);
        return null;
    }

    private static String openDrawerData() {
        try {
            WifiPrintDriver.Begin();
            WifiPrintDriver. printParameterSet(new byte[]{});
        } catch (Exception e) {
            return e.getMessage();
        }

        return null;
    }

    private static String createReceiptChangeTableData(Context context, Store store, Printer printer, SalesOrder header, String fromTable, String toTable) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 1, 1);
        NumberFormat gf = NumberFormat.getNumberInstance();
        NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sdfH = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdfD = new SimpleDateFormat("dd MMM yyyy");

        String strLine = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            strLine += "-";
        }

        StringBuilder builder = new StringBuilder();
        try {
            WifiPrintDriver.Begin();
            WifiPrintDriver.AddAlignMode((byte) 1);

            WifiPrintDriver.SetZoom((byte) 0x11);
            WifiPrintDriver.ImportData(context.getString(R.string.change_table_receipt));
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            // Set normal
            WifiPrintDriver.SetZoom((byte) 0x00);
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            WifiPrintDriver.AddAlignMode((byte) 0);
            builder.append("\n");

            String remarkOrder = header.getRemarkOrder(header);

            builder.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            builder.append("\n");
            if (!printer.getName().contains("[HOT]"))
                builder.append(Helper.paddingRight(sdfH.format(header.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            else
                builder.append(Helper.paddingRight(sdfD.format(header.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(header.getServeByName(), printer.getReceiptHeaderRightCols()));
            builder.append("\n");
            WifiPrintDriver.ImportData(builder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            if (header.getCustomerName() != null && header.getCustomerName().length() > 0) {
                builder.append(String.format("", context.getString(R.string.customer), header.getCustomerName()));
                builder.append("\n");
                builder.append("\n");
            }

            if (header.getOrderNo() != null && header.getOrderNo().length() > 0 && !store.isHideOrderNo())
                builder.append(Helper.paddingRight(String.format("", header.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            else
                builder.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));

            if (store.isRestoMode() && header.getTotalGuest() > 0) {
                builder.append(Helper.paddingLeft(String.format("", header.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            } else if (remarkOrder != null && remarkOrder.length() > 0
                    && !remarkOrder.contains("QPON")
                    && !remarkOrder.contains("DINE-IN")
                    && !remarkOrder.contains("TAKE-AWAY")
                    && !remarkOrder.contains("DELIVERY")
                    && !remarkOrder.contains("GOFOOD")
                    && !remarkOrder.contains("GRABFOOD")
                    && !remarkOrder.contains("SHOPEEFOOD")
                    && !remarkOrder.contains("TRAVELOKA-EATS")) {
                builder.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
            }
            builder.append("\n");
            builder.append(strLine);
            builder.append("\n");
            WifiPrintDriver.ImportData(builder.toString());

            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            if (!store.isPrintKitchenNormalFont()) //true =  normal font
                WifiPrintDriver.SetZoom((byte) 0x11);

            WifiPrintDriver.AddAlignMode((byte) 1);
            builder.append(String.format("", fromTable, context.getString(R.string.from_table_change_to) , toTable));

            WifiPrintDriver.ImportData(builder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();
            builder.delete(0, builder.length());

            WifiPrintDriver.AddAlignMode((byte) 0);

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
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.printParameterSet(new byte[]{});
            return null;
        }
        catch (Exception e) {
            return e.getMessage();
        }
    }

}
