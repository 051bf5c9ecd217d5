package com.galnorex.pos.utils;

import android.content.Context;

import com.RT_Printer.WIFI.WifiPrintDriver;
import com.galnorex.pos.R;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Builds and prints the product sales report and the test receipt through the Wi-Fi print driver.
 */
public class SiliconPrinterFunctions {
    private static String createProductSalesData(Context ctx, Store store, Printer printer, List<ProductGroupSalesDTO> productGroupSalesDTOS, List<ProductSalesDTO> productSalesDTOS, Date startDate, Date endDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970,1,1);
        NumberFormat.getNumberInstance();
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat dateTimeformat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateformat = new SimpleDateFormat("dd MMM yyyy");

        String lineSeparator = "";
        for (int i=0; i < printer.getNumberCols(); i++){
            lineSeparator += "-";
        }

        StringBuilder dataBuilder = new StringBuilder();
        try {
            WifiPrintDriver.Begin();
            WifiPrintDriver.AddAlignMode((byte) 1);

            WifiPrintDriver.ImportData(store.getName());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.ImportData(ctx.getString(R.string.product_sold_summary));
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.AddAlignMode((byte) 0);

            dataBuilder.append("\n");

            if(startDate.equals(endDate)){
                //Periode
                dataBuilder.append(Helper.paddingRight(ctx.getString(R.string.date), printer.getProductSalesHeaderLeftCols()));
                dataBuilder.append(Helper.paddingRight(String.format("", dateformat.format(startDate)), printer.getProductSalesHeaderRightCols()));
                dataBuilder.append("\n");
            }
            else {
                //Periode
                dataBuilder.append(Helper.paddingRight(ctx.getString(R.string.start), printer.getProductSalesHeaderLeftCols()));
                dataBuilder.append(Helper.paddingRight(String.format("", dateTimeformat.format(startDate)), printer.getProductSalesHeaderRightCols()));
                dataBuilder.append("\n");

                dataBuilder.append(Helper.paddingRight(ctx.getString(R.string.end), printer.getProductSalesHeaderLeftCols()));
                dataBuilder.append(Helper.paddingRight(String.format("", dateTimeformat.format(endDate)), printer.getProductSalesHeaderRightCols()));
                dataBuilder.append("\n");
            }

            //Print Date
            dataBuilder.append(Helper.paddingRight(ctx.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()));
            dataBuilder.append(Helper.paddingRight(String.format("", dateTimeformat.format(new Date())), printer.getProductSalesHeaderRightCols()));

            WifiPrintDriver.ImportData(dataBuilder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            //End header
            dataBuilder.delete(0, dataBuilder.length());

            long lastGroupId = -3;
            for(ProductSalesDTO productSalesDTO : productSalesDTOS) {
                if(productSalesDTO.getProductGroupId() != lastGroupId){
                    lastGroupId = productSalesDTO.getProductGroupId();
                    for(ProductGroupSalesDTO productGroupSalesDTO : productGroupSalesDTOS) {
                        if(productGroupSalesDTO.getId() == lastGroupId){

                            dataBuilder.append("\n");

                            String totals = String.format("", numberFormat.format(productGroupSalesDTO.getTotalQty()), numberFormat.format(productGroupSalesDTO.getTotalAmount()));
                            dataBuilder.append(Helper.paddingLeft(totals, printer.getNumberCols()));

                            dataBuilder.append("\n");
                            dataBuilder.append(productGroupSalesDTO.getName());

                            dataBuilder.append("\n");
                            dataBuilder.append(lineSeparator);

                            dataBuilder.append("\n");
                            break;
                        }
                    }
                }

                if(productSalesDTO.isCommodity()) {
                    if (store.isShowComodityComboReportPos()) {

                        //Subtotal right aligned
                        String subTotal = String.format("", numberFormat.format(productSalesDTO.getQty()));
                        dataBuilder.append(Helper.paddingLeft(subTotal, printer.getNumberCols()));

                        dataBuilder.append("\n");

                        //Left aligned
                        if (productSalesDTO.getItemVariantName() != null && productSalesDTO.getItemVariantName().length() > 0) {
                            //Bakwan goreng (Buah naga)
                            dataBuilder.append(String.format("", productSalesDTO.getItemName(), productSalesDTO.getItemVariantName()));
                        } else {
                            dataBuilder.append(productSalesDTO.getItemName());
                        }

                        WifiPrintDriver.ImportData(dataBuilder.toString());
                        WifiPrintDriver.LF();
                        WifiPrintDriver.excute();
                        WifiPrintDriver.ClearData();

                        //End body
                        dataBuilder.delete(0, dataBuilder.length());
                    }
                }
                else
                {
                    //Subtotal right aligned
                    String subTotal= String.format("", numberFormat.format(productSalesDTO.getQty()), numberFormat.format(productSalesDTO.getAmount()));
                    dataBuilder.append(Helper.paddingLeft(subTotal, printer.getNumberCols()));

                    dataBuilder.append("\n");

                    //Left aligned
                    if(productSalesDTO.getItemVariantName() != null && productSalesDTO.getItemVariantName().length() > 0) {
                        //Bakwan goreng (Buah naga)
                        dataBuilder.append(String.format("", productSalesDTO.getItemName(), productSalesDTO.getItemVariantName() ));
                    }
                    else {
                        dataBuilder.append(productSalesDTO.getItemName());
                    }

                    WifiPrintDriver.ImportData(dataBuilder.toString());
                    WifiPrintDriver.LF();
                    WifiPrintDriver.excute();
                    WifiPrintDriver.ClearData();

                    //End product
                    dataBuilder.delete(0, dataBuilder.length());
                }
            }

            dataBuilder.append("\n");
            dataBuilder.append("\n");

            WifiPrintDriver.ImportData(dataBuilder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            dataBuilder.delete(0, dataBuilder.length());

            // Feed a few blank lines before finishing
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

        } catch (Exception e) {
            return e.getMessage();
        }
    }

    private static String createTestReceiptData(Context ctx, Store store, Printer printer) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970,1,1);

        String lineSeparator = "";
        for (int i=0; i < printer.getNumberCols(); i++){
            lineSeparator += "-";
        }

        StringBuilder dataBuilder = new StringBuilder();
        try {
            WifiPrintDriver.Begin();
            WifiPrintDriver.AddAlignMode((byte) 1);

            //Receipt header centered
            WifiPrintDriver.ImportData(store.getReceiptHeader());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            WifiPrintDriver.AddAlignMode((byte) 0);

            dataBuilder.append("\n");

            //Left aligned
            dataBuilder.append(lineSeparator);

            dataBuilder.append("\n");
            dataBuilder.append(Helper.paddingRight(ctx.getString(R.string.item), printer.getReceiptHeaderLeftCols()));
            dataBuilder.append(Helper.paddingLeft(ctx.getString(R.string.amount), printer.getReceiptHeaderRightCols()));

            dataBuilder.append("\n");
            dataBuilder.append(lineSeparator);

            dataBuilder.append("\n");

            dataBuilder.append("\n");
            dataBuilder.append("\n");

            WifiPrintDriver.ImportData(dataBuilder.toString());
            WifiPrintDriver.LF();
            WifiPrintDriver.excute();
            WifiPrintDriver.ClearData();

            dataBuilder.delete(0, dataBuilder.length());

            // Feed a few blank lines before finishing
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
            //is cash drawer connected to printer
            if(!store.isDisableReprintOpenDrawer()) {
                WifiPrintDriver.printParameterSet(new byte[]{});
            }

            return null;

        } catch (Exception e) {
            return e.getMessage();
        }
    }

}
