package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;
import com.galnorex.pos.R;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.UiExecute;
import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.DataForSendToPrinterPos80;
import net.posprinter.utils.PosPrinterDev;

public class MatrixFunctions {
    public static boolean ISCONNECT = false;
    static boolean logos = false;
    static List<byte[]> list = new ArrayList<>();

    public static boolean printProductSalesData(Context context, Store store, Printer printer, List<ProductGroupSalesDTO> productGroupSalesList, List<ProductSalesDTO> productSalesList, Date startDate, Date endDate, IMyBinder myBinder) {
        // ISCONNECT is only read here, so the connection code must set it; without it the call
        // shows a toast and prints nothing.
        if (myBinder == null || !ISCONNECT) {
            Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), printer.getName()), Toast.LENGTH_SHORT).show();
            return false;
        }
        // The command buffer is a shared static list; it is replaced here so bytes from an earlier
        // job are not resent, and the callback below appends to it when the job is sent.
        list = new ArrayList<>();

        Calendar cal = Calendar.getInstance();
        cal.set(1970, 1, 1);

        NumberFormat fmt = NumberFormat.getNumberInstance();
        fmt = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        // One dash per printer column, e.g. 32 columns give a 32-dash rule under each group
        // header.
        String delimiter = "";
        for (int i = 0; i < printer.getNumberCols(); i++) {
            delimiter += "-";
        }

        StringBuilder sb = new StringBuilder();
        StringBuilder sbSub = new StringBuilder();
        // Copied into a static field because the send callback reads it rather than the printer
        // object.
        logos = printer.isWithLogo();

        try
        {
            sb.append("\r\n").append(store.getName()).append("\r\n");
            sb.append(context.getString(R.string.product_sold_summary)).append("\r\n");

            sbSub.append("\r\n");
            // A range shows separate start and end timestamps; a single day shows only the date.
            if (!startDate.equals(endDate)) {
                sbSub.append(Helper.paddingRight(context.getString(R.string.start), printer.getProductSalesHeaderLeftCols()));
                sbSub.append(Helper.paddingRight(String.format(": %s", dateTimeFormat.format(startDate)), printer.getProductSalesHeaderRightCols()));
                sbSub.append("\r\n");

                sbSub.append(Helper.paddingRight(context.getString(R.string.end), printer.getProductSalesHeaderLeftCols()));
                sbSub.append(Helper.paddingRight(String.format(": %s", dateTimeFormat.format(endDate)), printer.getProductSalesHeaderRightCols()));
                sbSub.append("\r\n");
            } else {
                sbSub.append(Helper.paddingRight(context.getString(R.string.date), printer.getProductSalesHeaderLeftCols()));
                sbSub.append(Helper.paddingRight(String.format(": %s", dateFormat.format(startDate)), printer.getProductSalesHeaderRightCols()));
                sbSub.append("\r\n");
            }

            sbSub.append(Helper.paddingRight(context.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()));
            sbSub.append(Helper.paddingRight(String.format(": %s", dateTimeFormat.format(new Date())), printer.getProductSalesHeaderRightCols()));
            sbSub.append("\r\n");

            // Sentinel that matches no real group id, so the first product always opens a group
            // header. Headers are only emitted when the group id changes, so the list must arrive
            // sorted or grouped by group id; otherwise a group's header repeats each time its id
            // reappears.
            long lastProductGroupId = -3L;
            for (ProductSalesDTO productSales : productSalesList) {
                if (productSales.getProductGroupId() != lastProductGroupId) {
                    lastProductGroupId = productSales.getProductGroupId();
                    // If no group entry has this id, the products print with no header.
                    for (ProductGroupSalesDTO productGroupSales : productGroupSalesList) {
                        if (productGroupSales.getId() == lastProductGroupId) {
                            sbSub.append("\r\n");
                            sbSub.append(Helper.paddingLeft(String.format("%s / %s", fmt.format(productGroupSales.getTotalQty()), fmt.format(productGroupSales.getTotalAmount())), printer.getNumberCols()));
                            sbSub.append("\r\n");
                            sbSub.append(productGroupSales.getName());
                            sbSub.append("\r\n");
                            sbSub.append(delimiter);
                            sbSub.append("\r\n");
                            break;
                        }
                    }
                }

                // Non-commodity lines show "qty / amount" right-aligned; commodity lines show
                // quantity only and are skipped entirely unless the store enables them.
                if (!productSales.isCommodity()) {
                    sbSub.append(Helper.paddingLeft(String.format("%s / %s", fmt.format(productSales.getQty()), fmt.format(productSales.getAmount())), printer.getNumberCols()));
                    sbSub.append("\r\n");
                    if (productSales.getItemVariantName() != null && productSales.getItemVariantName().length() > 0)
                        sbSub.append(String.format("%s - %s", productSales.getItemName(), productSales.getItemVariantName()));
                    else
                        sbSub.append(productSales.getItemName());
                    sbSub.append("\r\n");
                } else if (store.isShowComodityComboReportPos()){
                    sbSub.append(Helper.paddingLeft(String.format("%s", fmt.format(productSales.getQty())), printer.getNumberCols()));
                    sbSub.append("\r\n");
                    if (productSales.getItemVariantName() != null && productSales.getItemVariantName().length() > 0)
                        sbSub.append(String.format("%s - %s", productSales.getItemName(), productSales.getItemVariantName()));
                    else
                        sbSub.append(productSales.getItemName());
                    sbSub.append("\r\n");
                }
            }
            // Blank lines feed the last text line past the print head before the cut.
            sbSub.append("\n\n\n");

            final UiExecute cancel =new UiExecute() {
                @Override
                public void onsucess() {

                }

                @Override
                public void onfailed() {

                }
            };

            final ProcessData process =new ProcessData() {
                @Override
                public List<byte[]> processDataBeforeSend() {
                    //初始化printer
                    list.add(DataForSendToPrinterPos80.initializePrinter());

                    if(logos){
                        Bitmap logo = Helper.getLogoBitmap(context, store.getId());
                        if(logo!=null) {
                            // A logo failure is only logged, so the text part of the report still
                            // prints.
                            try {
                                list.add(DataForSendToPrinterPos80.printRasterBmp(
                                        0,
                                        logo,
                                        BitmapToByteData.BmpType.Threshold,
                                        BitmapToByteData.AlignType.Center,
                                        420)
                                );
                                list.add(DataForSendToPrinterPos80.printAndFeedLine());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // ESC/POS alignment values: 49 centres the store title block, 48 returns to
                    // left alignment for the body.
                    list.add(DataForSendToPrinterPos80.selectAlignment(49));
                    byte[] b=StringUtils.strTobytes(sb.toString());
                    list.add(b);
                    list.add(DataForSendToPrinterPos80.selectAlignment(48));
                    byte[] b1=StringUtils.strTobytes(sbSub.toString());
                    list.add(b1);

                    list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));

                    return list;
                }
            };
            //發送自己定義的數據
            myBinder.writeDataByYouself(cancel,process);
        } catch (Exception ex) {
            ex.printStackTrace();

            return false;
        }
        // True only means the job was handed to the binder; both result callbacks are empty, so a
        // failed print is not reported.
        return  true;
    }

    public static boolean openDrawer(final Context context, IMyBinder myBinder){


        if (myBinder == null || !ISCONNECT) {
            Log.e("Matrix", "Failed Open Drawer " + ISCONNECT);

            Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), "Drawer"), Toast.LENGTH_SHORT).show();
            return false;
        }else {
            Log.e("Matrix", "Start Open Drawer");
            try {

                final ProcessData process =new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        try {
                            // The buffer is rebuilt when the job is sent, so only the init and
                            // drawer-pulse commands go out.
                            list = new ArrayList<>();
                            list.add(DataForSendToPrinterPos80.initializePrinter());
                            list.add(DataForSendToPrinterPos80.openCashboxRealtime(1, 1));
                        }catch (Exception ex){
                            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                            // Returning null aborts this send after showing the error.
                            return null;
                        }
                        return list;
                    }
                };
                final UiExecute cancel =new UiExecute() {
                    @Override
                    public void onsucess() {

                    }

                    @Override
                    public void onfailed() {
                        Toast.makeText(context, "Fail to open the drawer", Toast.LENGTH_SHORT).show();
                    }
                };

                //發送自己定義的數據
                myBinder.writeDataByYouself(cancel,process);
            } catch (Exception ex) {
                ex.printStackTrace();

                return false;
            }
        }

        return  true;
    }
    public static boolean printAdditionalCancelledReceiptGroup(final Context context, final int orderNumber, final Store store, final User user, final Printer printer, final SalesOrder order, final boolean isAdditional, final boolean isCancelled, IMyBinder myBinder){
        // Each copy prints the additional slip before the cancelled one when both flags are set;
        // the first failure stops all remaining copies, and zero copies returns true without
        // printing.
        for (int copy = 0; copy < printer.getPrintCopies(); copy++) {
            if (isAdditional) {
                if (!printAdditionalReceiptGroupData(context, orderNumber, store, user, printer, order, myBinder)) {
                    return false;
                }
            }
            if (isCancelled) {
                if (!printCancelledReceiptGroupData(context, orderNumber, store, user, printer, order, myBinder)) {
                    return false;
                }
            }
        }

        return true;
    }
    public static boolean printAdditionalReceiptGroupData(final Context context, final int orderNumber, final Store store, final User user, final Printer printer, final SalesOrder order, final IMyBinder myBinder) {
        // The flags select the additional-item variant of the group receipt.
        return printReceiptGroupMatrix(context, store, user, printer, order, true, false, false, myBinder);
    }

    public static boolean printCancelledReceiptGroupData(final Context context, final int orderNumber, final Store store, final User user, final Printer printer, final SalesOrder order, final IMyBinder myBinder) {
        // The flags select the cancelled-item variant of the group receipt.
        return printReceiptGroupMatrix(context, store, user, printer, order, false, true, false, myBinder);
    }
    private static void setPortType(PosPrinterDev.PortType type) {
    }
}
