package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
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
import lombok.SneakyThrows;

public class KassenFunctions {
    private static byte[] PRINT_ALIGN_LEFT = {};
    private static byte[] PRINT_ALIGN_CENTER = {};

    public List<byte[]> getDataFireOrder(Context context, Store storeData, Printer printer, SalesOrder header, CourseLineDTO course, String itemNote){
        List<byte[]> data = new ArrayList<>();
        data.add(new byte[] {});

        Calendar startDate = Calendar.getInstance();
        startDate.set(1970,1,1);

        NumberFormat defIntFormat = NumberFormat.getNumberInstance();

        NumberFormat df = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat orderTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat headerDateFormat = new SimpleDateFormat("dd MMM yyyy");
        //Header
        StringBuilder lineBatas = new StringBuilder();
        for (int i = 0; i < printer.getNumberCols(); i++) {
            lineBatas.append("-");
        }
        String pendek = "";
        for (int i = 0; i < 20; i++) {
            pendek += "-";
        }
        StringBuilder builder = new StringBuilder();

        try {
            data.add(PRINT_ALIGN_CENTER);
            if(printer.isWithLogo()){
                Bitmap tempImg = Helper.getLogoBitmapForReceipt(context, storeData.getId(), 380.0);
                if(tempImg != null){
                    try{
                        data.add(Helper.decodeBitmap(tempImg));
                        data.add("\r\n".getBytes());
                    }catch (Exception w){
                        w.printStackTrace();
                    }

                }

            }
            data.add(context.getString(R.string.fire_order).getBytes());
            data.add("\r\n".getBytes());

            data.add(storeData.getName().getBytes());
            data.add("\r\n".getBytes());
            data.add(PRINT_ALIGN_LEFT);
            data.add("\r\n".getBytes());


            String remark = header.getRemarkOrder (header);

            builder.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            builder.append("\n");
            builder.append(Helper.paddingRight(orderTimeFormat.format(header.getOrderTime()), printer.getReceiptHeaderLeftCols()));
            builder.append(Helper.paddingLeft(header.getServeByName(), printer.getReceiptHeaderRightCols()));
            builder.append("\n");
            builder.append("\n");
            data.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            if(header.getCustomerId() > 0 && header.getCustomerName() != null && header.getCustomerName().length() > 0){
                builder.append(String.format("", context.getString(R.string.customer), header.getCustomerName()));
                builder.append("\n");
                builder.append("\n");
            }
            if(header.getOrderNo() != null && header.getOrderNo().length() > 0){
                builder.append(Helper.paddingRight(String.format("", header.getOrderNo()), printer.getReceiptHeaderLeftCols()));
            }else{
                builder.append(Helper.paddingRight(String.format(""), printer.getReceiptHeaderLeftCols()));
            }
            if(storeData.isRestoMode() && header.getTotalGuest() > 0){
                builder.append(Helper.paddingLeft(String.format("", header.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
            }else{
                if(remark != null){
                    if(remark.length() > 0 && !remark.contains("QPON") && !remark.contains("DINE-IN") && !remark.contains("TAKE-AWAY") && !remark.contains("DELIVERY") && !remark.contains("GOFOOD")&& !remark.contains("GRABFOOD")&& !remark.contains("SHOPEEFOOD")&& !remark.contains("TRAVELOKA-EATS"))
                        builder.append(Helper.paddingLeft(remark, printer.getReceiptHeaderRightCols()));
                }
            }
            builder.append("\n");
            builder.append(lineBatas);
            builder.append("\n");
            data.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            storeData.isPrintKitchenNormalFont();
            if(storeData.isRestoMode()){
                if((remark != null &&
                        (
                                remark.contains("QPON")
                                || remark.contains("DINE-IN")
                                || remark.contains("TAKE-AWAY")
                                || remark.contains("DELIVERY")
                                || remark.contains("GOFOOD")
                                || remark.contains("GRABFOOD")
                                || remark.contains("SHOPEEFOOD")
                                || remark.contains("TRAVELOKA-EATS")
                        ))
                        || (header.getTableNo() != null && header.getTableNo().length() > 0)){

                    data.add(PRINT_ALIGN_CENTER);
                    String tableNo = header.getTableNo();
                    if(tableNo != null && header.getTableNo().length() > 0){
                        if(remark != null && (
                                        remark.contains("QPON")
                                        || remark.contains("DINE-IN")
                                        || remark.contains("TAKE-AWAY")
                                        || remark.contains("DELIVERY")
                                        || remark.contains("GOFOOD")
                                        || remark.contains("GRABFOOD")
                                        || remark.contains("SHOPEEFOOD")
                                        || remark.contains("TRAVELOKA-EATS")
                        )){
                            builder.append(String.format("", remark, header.getTableNo()));
                        }else{
                            builder.append(header.getTableNo());
                        }
                    }else{
                        if((header.getCustomerId() == 0 && header.getCustomerName() != null && header.getCustomerName().length() > 0)){
                            builder.append(String.format("", remark, header.getCustomerName()));
                        }else{
                            builder.append(remark);
                        }
                    }

                    builder.append("\n");
                    data.add(builder.toString().getBytes());
                    builder.delete(0, builder.length());

                    data.add(PRINT_ALIGN_LEFT);

                }
            }

            builder.append(course.getName());
            data.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            if(itemNote != null && itemNote.length() > 0){
                builder.append("\n");
                builder.append(itemNote);
                builder.append("\n");
                data.add(builder.toString().getBytes());
                builder.delete(0, builder.length());
            }

            data.add("\n\n\n".getBytes());
        }catch (Exception e){
            e.printStackTrace();
        }

        data.add("\n\n".getBytes());
        data.add(new byte[] {});

        return data;
    }

    @SneakyThrows
    public void printProductSalesKassen(Context context, Store store, Printer printer, List<ProductGroupSalesDTO> productGroups, List<ProductSalesDTO> productSales, Date startDate, Date endDate){
        List<byte[]> data = getDataProductPrinted(context, store, printer, productGroups, productSales, startDate, endDate);
        com.minipos.device.Printer printPOS = null;
        try{
            printPOS = com.minipos.device.Printer.newInstance();

            if (!printPOS.ready()) {
                Log.d("april1", "The printer is not ready!");
                return;
            }
            for(int i = 0; i < data.size(); i++){
                printPOS.getOutputStream().write(data.get(i));
            }

            if (!printPOS.ready()) {
                Log.d("april2", "The printer is not ready!");
                return;
            }
            Log.d("april3", "Printer complete!");
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable e){
            e.printStackTrace();
            Log.d("april4", e.getMessage());
        }finally {
            if (printPOS != null)
                printPOS.close();
        }
    }

    public List<byte[]> getDataProductPrinted(Context context, Store storeData, Printer printer, List<ProductGroupSalesDTO> productGroups, List<ProductSalesDTO> productSales, Date startDate, Date endDate){
        List<byte[]> data = new ArrayList<>();
        data.add(new byte[] {});

        Calendar startDateCal = Calendar.getInstance();
        startDateCal.set(1970,1,1);

        NumberFormat defIntFormat = NumberFormat.getNumberInstance();

        NumberFormat df = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat orderTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat headerDateFormat = new SimpleDateFormat("dd MMM yyyy");
        //Header
        StringBuilder lineBatas = new StringBuilder();
        for (int i = 0; i < printer.getNumberCols(); i++) {
            lineBatas.append("-");
        }

        StringBuilder builder = new StringBuilder();

        try {
            data.add(PRINT_ALIGN_CENTER);
            if(printer.isWithLogo()){
                Bitmap tempImg = Helper.getLogoBitmapForReceipt(context, storeData.getId(), 380.0);
                if(tempImg != null){
                    try{
                        data.add(Helper.decodeBitmap(tempImg));
                        data.add("\r\n".getBytes());
                    }catch (Exception w){
                        w.printStackTrace();
                    }

                }

            }
            data.add(storeData.getName().getBytes());
            data.add("\r\n".getBytes());
            data.add(context.getString(R.string.product_sold_summary).getBytes());
            data.add(PRINT_ALIGN_LEFT);
            data.add("\r\n".getBytes());
            if(!startDate.equals(endDate)){
                data.add(Helper.paddingRight(context.getString(R.string.start), printer.getProductSalesHeaderLeftCols()).getBytes());
                data.add(Helper.paddingRight(String.format("",orderTimeFormat.format(startDate)), printer.getProductSalesHeaderRightCols()).getBytes());
                data.add("\r\n".getBytes());

                data.add(Helper.paddingRight(context.getString(R.string.end), printer.getProductSalesHeaderLeftCols()).getBytes());
                data.add(Helper.paddingRight(String.format("",orderTimeFormat.format(endDate)), printer.getProductSalesHeaderRightCols()).getBytes());
                data.add("\r\n".getBytes());
            }else{
                data.add(Helper.paddingRight(context.getString(R.string.date), printer.getProductSalesHeaderLeftCols()).getBytes());
                data.add(Helper.paddingRight(String.format("",headerDateFormat.format(startDate)), printer.getProductSalesHeaderRightCols()).getBytes());
                data.add("\r\n".getBytes());
            }
            data.add(Helper.paddingRight(context.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()).getBytes());
            data.add(Helper.paddingRight(String.format("", orderTimeFormat.format(new Date())), printer.getProductSalesHeaderRightCols()).getBytes());
            data.add("\r\n".getBytes());
            data.add("\r\n".getBytes());

            long currentGroup = -3;

            for(ProductSalesDTO dto : productSales){
                if(dto.getProductGroupId() != currentGroup){
                    currentGroup = dto.getProductGroupId();
                    for(ProductGroupSalesDTO prodGroup : productGroups){
                        if(prodGroup.getId() == currentGroup){
                            data.add("\r\n".getBytes());
                            data.add(Helper.paddingLeft(String.format("",
                                            df.format(prodGroup.getTotalQty()),
                                            df.format(prodGroup.getTotalAmount())
                                    ),
                                    printer.getNumberCols()).getBytes());
                            data.add("\r\n".getBytes());
                            data.add(prodGroup.getName().getBytes());
                            data.add("\r\n".getBytes());
                            data.add(lineBatas.toString().getBytes());
                            data.add("\r\n".getBytes());
                            break;
                        }
                    }
                }
                if(!dto.isCommodity()){
                    data.add(Helper.paddingLeft(String.format("",
                                    df.format(dto.getQty()),
                                    df.format(dto.getAmount())
                            ),
                            printer.getNumberCols()).getBytes());
                    data.add("\r\n".getBytes());
                    if(dto.getItemVariantName() != null && dto.getItemVariantName().length() > 0){
                        data.add(String.format("", dto.getItemName(), dto.getItemVariantName()).getBytes());
                    }else{
                        data.add(dto.getItemName().getBytes());
                    }
                    data.add("\r\n".getBytes());
                }else{
                    if(storeData.isShowComodityComboReportPos()){
                        data.add(Helper.paddingLeft(String.format("",
                                        df.format(dto.getQty())),
                                printer.getNumberCols()).getBytes());
                        data.add("\r\n".getBytes());
                        if(dto.getItemVariantName() != null && dto.getItemVariantName().length() > 0){
                            data.add(String.format("", dto.getItemName(), dto.getItemVariantName()).getBytes());
                        }else{
                            data.add(dto.getItemName().getBytes());
                        }
                        data.add("\r\n".getBytes());
                    }

                }

            }

            builder.append("\n");
            data.add(builder.toString().getBytes());
            builder.delete(0, builder.length());

            data.add("\n\n\n".getBytes());
        }catch (Exception e){
            e.printStackTrace();
        }
        data.add("\n\n".getBytes());
        data.add(new byte[] {});

        return data;
    }

    @SneakyThrows
    public void printClosingSalesKassen(Context context, Store store, User me, Printer printer, List<ShiftBalanceListItemDTO> items){
        List<byte[]> data = getDataClosingPrinted(context, store, me, printer, items);
        com.minipos.device.Printer printPOS = null;
        try{
            printPOS = com.minipos.device.Printer.newInstance();

            if (!printPOS.ready()) {
                Log.d("april1", "The printer is not ready!");
                return;
            }
            for(int i = 0; i < data.size(); i++){
                printPOS.getOutputStream().write(data.get(i));
            }

            if (!printPOS.ready()) {
                Log.d("april2", "The printer is not ready!");
                return;
            }
            Log.d("april3", "Printer complete!");
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable e){
            e.printStackTrace();
            Log.d("april4", e.getMessage());
        }finally {
            if (printPOS != null)
                printPOS.close();
        }
    }

}
