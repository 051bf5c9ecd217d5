package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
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
import java.util.List;
import java.util.Locale;

public class KassenFunctions {

    private static byte[] PRINT_ALIGN_CENTER = new byte[]{};
    private static byte[] PRINT_UNBOLD = new byte[]{};

    // Appends the text of one order item for the given printer; returns whether anything was added.
    private static boolean populateOrderItemReceiptGroupTextData(Context context, Realm realm, Printer printer, NumberFormat fNumber, SalesOrderItem item, StringBuilder sb, String separator, CourseLineDTO courseLine, List<CourseLineOrderItemDTO> orderItems, boolean withFreeItems, boolean withExtras) {
        boolean withProducts = false;
        if (item.getProductComboId() > 0) {
            boolean included = false;
            for (SalesOrderItemProduct prod : item.getOrderItemProducts()) {
                if (courseLine != null) {
                    included =  DataAccess.isOrderItemProductInCourseLine(item, prod, courseLine);
                }
                else {
                    included = true;
                }
                if (orderItems != null) {
                    included =  DataAccess.isOrderItemProductInCourseLineOrderItems(item, prod, orderItems);
                }

                if (included) {
                    if (printer.getValidProductGroups()!=null && printer.getValidProductGroups().size()>0) {
                        included = false;
                        for (ProductGroup group: printer.getValidProductGroups()) {
                            if (group.getId()==prod.getProductGroupId()) {
                                included = true;
                                break;
                            }
                        }
                        if (included) {
                            if (!withProducts) {
                                sb.append("\n");
                                if (item.getItemVariantName()!=null && item.getItemVariantName().length()>0) {
                                    sb.append(String.format("", item.getItemName(), item.getItemVariantName()));
                                }
                                else {
                                    sb.append(String.format("", item.getItemName()));
                                }

                            }
                        }
                    }
                    else {
                        if (!withProducts) {
                            sb.append("\n");
                            if (item.getItemVariantName()!=null && item.getItemVariantName().length()>0) {
                                sb.append(String.format("", item.getItemName(), item.getItemVariantName()));
                            }
                            else {
                                sb.append(String.format("", item.getItemName()));
                            }
                        }
                    }
                    if (included) {
                        withProducts = true;
                    }
                }
                if (withProducts) {
                    included = false;
                    if (printer.getValidProductGroups()!=null && printer.getValidProductGroups().size()>0) {
                        for (ProductGroup group: printer.getValidProductGroups()) {
                            if (prod.getProductGroupId()==group.getId()) {
                                included = true;
                                break;
                            }
                        }
                    }
                    else {
                        included = true;
                    }
                    if (included) {
                        sb.append("\n");
                        String qtyLabel = String.format("", fNumber.format(prod.getQty() * item.getQty()));

                        if (printer.getName().contains("")) {
                            String uom = null;
                            if (item.getProductId()>1) {
                                Product fullProd = DataAccess.getProduct(realm, item.getProductId());
                                if (fullProd!=null) {
                                    Type itemType = new TypeToken<ProductExtra>(){}.getType();
                                    ProductExtra pd = new Gson().fromJson(fullProd.getExtra(), itemType);
                                    if (pd!=null && pd.getUom()!=null && pd.getUom().length()>0) {
                                        uom = pd.getUom();
                                    }
                                }
                            }
                            if (uom!=null && uom.length()>0) {
                                qtyLabel = String.format("", fNumber.format(prod.getQty() * item.getQty()), uom);
                            }
                        }
                        if (prod.getItemVariantName()!=null && prod.getItemVariantName().length()>0) {
                            sb.append(String.format("", qtyLabel, prod.getItemName(), prod.getItemVariantName()));
                        }
                        else {
                            sb.append(String.format("", qtyLabel, prod.getItemName()));
                        }
                        if (item.getOrderItemAddOns()!=null && item.getOrderItemAddOns().size()>0) {
                            for (SalesOrderItemAddOn ado: item.getOrderItemAddOns()) {
                                if (ado.getProductId()!=prod.getProductId())
                                    continue;

                                double ado_qty = ado.getExtraQty(ado)*item.getQty();
                                String ado_name = String.format("", ado.getName());
                                if (printer.getName().contains("")) {
                                    ado_name = String.format("", fNumber.format(ado_qty), ado.getName());
                                }
                                sb.append("\n");
                                sb.append(ado_name);

                            }
                        }
                    }
                }
            }
            if (withProducts) {
                if (item.getFNotes()!=null && item.getFNotes().length()>0) {
                    sb.append("\n");
                    sb.append(context.getString(R.string.notes));
                    sb.append("\n");
                    if (printer.getName().contains("")) {
                        sb.append(String.format("", item.getFNotes().toUpperCase()));
                    }
                    else {
                        sb.append(item.getFNotes());
                    }
                    if (printer.getName().contains("")) {
                        sb.append("\n");
                        sb.append(separator);
                    }
                }
                sb.append("\n");
            }
        } else {
            boolean included = false;
            if (printer.getValidProductGroups()!=null && printer.getValidProductGroups().size()>0) {
                for (ProductGroup group: printer.getValidProductGroups()) {
                    if (item.getProductGroupId()==group.getId()) {
                        included = true;
                        break;
                    }
                }
            }
            else {
                included = true;
            }
            if (included) {
                sb.append("\n");

                String qtyLabel = String.format("", fNumber.format(item.getQtyFreeItemExtra(withFreeItems, withExtras)));

                if (printer.getName().contains("")) {
                    String uom = null;
                    if (item.getProductId()>1) {
                        Product fullProd = DataAccess.getProduct(realm, item.getProductId());
                        if (fullProd!=null) {
                            Type itemType = new TypeToken<ProductExtra>(){}.getType();
                            ProductExtra pd = new Gson().fromJson(fullProd.getExtra(), itemType);
                            if (pd!=null && pd.getUom()!=null && pd.getUom().length()>0) {
                                uom = pd.getUom();
                            }
                        }
                    }
                    if (uom!=null && uom.length()>0) {
                        qtyLabel = String.format("", fNumber.format(item.getQty()), uom);
                    }
                }
                if (item.getItemVariantName()!=null && item.getItemVariantName().length()>0) {
                    sb.append(String.format("", qtyLabel, item.getItemName(), item.getItemVariantName()));
                }
                else {
                    sb.append(String.format("", qtyLabel, item.getItemName()));
                }
                if (item.getOrderItemAddOns()!=null && item.getOrderItemAddOns().size()>0) {
                    for (SalesOrderItemAddOn ado: item.getOrderItemAddOns()) {
                        double ado_qty = ado.getExtraQty(ado)*item.getQty();
                        String ado_name = String.format("", ado.getName());
                        if (printer.getName().contains("")) {
                            ado_name = String.format("", fNumber.format(ado_qty), ado.getName());
                        }
                        sb.append("\n");
                        sb.append(ado_name);
                    }
                }
                if (item.getFNotes()!=null && item.getFNotes().length()>0) {
                    sb.append("\n");
                    sb.append(context.getString(R.string.notes));
                    sb.append("\n");
                    if (printer.getName().contains("")) {
                        sb.append(String.format("", item.getFNotes().toUpperCase()));
                    }
                    else {
                        sb.append(item.getFNotes());
                    }
                    if (printer.getName().contains("")) {
                        sb.append("\n");
                        sb.append(separator);
                    }
                }
                sb.append("\n");
                withProducts = true;

            }
        }
        return withProducts;
    }

    public void printPaymentQRCodeKassen(Context context, Store store, Printer printer, SalesOrder order, Bitmap bm, String s, double payValue) {
        try {
            List<byte[]> textToPrint = getDataPaymentQRCode(context, store, printer, order, bm, s, payValue);
            com.minipos.device.Printer printer_ = null;
            try {
                printer_ = com.minipos.device.Printer.newInstance();
                if (!printer_.ready()) {
                    Log.d("april1", "The printer is not ready!");
                    return;
                }
                for (int i = 0;i < textToPrint.size(); i++) {
                    printer_.getOutputStream().write(textToPrint.get(i));
                }

                if (printer_.ready())
                    Log.d("april3", "Printer complete!");
                else
                    Log.d("april2", "The printer is not ready!");
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
                Log.d("april4", e.getMessage());
            }
            finally {
                if (printer_ != null)
                    printer_.close();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void printQRQponTableKassen(Context context, Store store, Printer printer, Bitmap bm, Date validUntil, String s) {
        try {
            List<byte[]> textToPrint = getDataPrintQRQponTable(context, store, printer, bm, validUntil, s);
            com.minipos.device.Printer printer_ = null;
            try {
                printer_ = com.minipos.device.Printer.newInstance();
                if (!printer_.ready()) {
                    Log.d("april1", "The printer is not ready!");
                    return;
                }
                for (int i = 0;i < textToPrint.size(); i++) {
                    printer_.getOutputStream().write(textToPrint.get(i));
                }

                if (printer_.ready())
                    Log.d("april3", "Printer complete!");
                else
                    Log.d("april2", "The printer is not ready!");
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
                Log.d("april4", e.getMessage());
            }
            finally {
                if (printer_ != null)
                    printer_.close();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }


    public List<byte[]> getDataPaymentQRCode(Context context, Store store, Printer printer, SalesOrder order, Bitmap bm, String s, double payValue) {
        List<byte[]> textToPrint = new ArrayList<>();
        textToPrint.add(new byte[]{});

        Calendar cal = Calendar.getInstance();
        cal.set(1970,1,1);
        NumberFormat fInt = NumberFormat.getNumberInstance();
        NumberFormat fNumber = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sDate = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sDateShort = new SimpleDateFormat("dd MMM yyyy");
        String separator = "";
        for (int a=0;a<printer.getNumberCols();a++) {
            separator += "-";
        }
        StringBuilder sb = new StringBuilder();
        try {
            textToPrint.add(PRINT_ALIGN_CENTER);

            textToPrint.add(store.getReceiptHeader().getBytes());
            textToPrint.add("\r\n".getBytes());
            sb.append(separator);
            sb.append("\n");

            textToPrint.add(sb.toString().getBytes());
            sb.delete(0, sb.length());
            if (bm != null) {
                try {
                    byte[] arrbt = Helper.decodeBitmap(bm);

                    int offset = (377 - bm.getWidth()) / 2;
                    textToPrint.add(new byte[]{0x1B, 36, (byte) offset, 0});
                    textToPrint.add(arrbt);
                    textToPrint.add("\r\n".getBytes());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            textToPrint.add(PRINT_UNBOLD);

            textToPrint.add(s.getBytes());
            textToPrint.add("\r\n".getBytes());
            sb.append(String.format("", order.getCurrencyId(), fNumber.format(payValue)));
            textToPrint.add(sb.toString().getBytes());
            textToPrint.add("\r\n".getBytes());
            sb.delete(0, sb.length());
            // footer
            textToPrint.add("\n\n\n".getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        textToPrint.add("\n\n".getBytes());

        textToPrint.add(new byte[]{});
        return textToPrint;
    }

    public List<byte[]> getDataPrintQRQponTable(Context context, Store store, Printer printer, Bitmap bm, Date validUntil, String s) {
        List<byte[]> textToPrint = new ArrayList<>();
        textToPrint.add(new byte[]{});

        Calendar cal = Calendar.getInstance();
        cal.set(1970,1,1);
        NumberFormat fInt = NumberFormat.getNumberInstance();
        NumberFormat fNumber = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat sDate = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sDateShort = new SimpleDateFormat("dd MMM yyyy");
        String separator = "";
        for (int a=0;a<printer.getNumberCols();a++) {
            separator += "-";
        }
        StringBuilder sb = new StringBuilder();
        try {
            textToPrint.add(PRINT_ALIGN_CENTER);

            textToPrint.add(store.getReceiptHeader().getBytes());
            textToPrint.add("\r\n".getBytes());
            sb.append(separator);
            sb.append("\n");
            sb.append(s);
            sb.append("\n");
            textToPrint.add(sb.toString().getBytes());
            sb.delete(0, sb.length());
            if (bm != null) {
                try {
                    byte[] arrbt = Helper.decodeBitmap(bm);

                    int offset = (377 - bm.getWidth()) / 2;
                    textToPrint.add(new byte[]{0x1B, 36, (byte) offset, 0});
                    textToPrint.add(arrbt);
                    textToPrint.add("\r\n".getBytes());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            textToPrint.add(PRINT_UNBOLD);

            textToPrint.add(String.format(context.getString(R.string.valid_until_s), sDate.format(validUntil)).getBytes());
            textToPrint.add("\r\n".getBytes());
            textToPrint.add("\n\n\n".getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        textToPrint.add("\n\n".getBytes());

        textToPrint.add(new byte[]{});
        return textToPrint;
    }

    public boolean printFireOrderKassen(Context context, Store store, Printer printer, SalesOrder order, CourseLineDTO courseLine, String s) {
        try {
            List<byte[]> textToPrint = getDataFireOrder(context, store, printer, order, courseLine, s);
            boolean printed = false;
            com.minipos.device.Printer printer_ = null;
            try {
                printer_ = com.minipos.device.Printer.newInstance();
                if (!printer_.ready())
                    Log.d("april1", "The printer is not ready!");
                // the data is written even when the printer reports not ready
                for (int i = 0;i < textToPrint.size(); i++) {
                    printer_.getOutputStream().write(textToPrint.get(i));
                }

                if (!printer_.ready()) {
                    Log.d("april2", "The printer is not ready!");
                }
                else {
                    Log.d("april3", "Printer complete!");
                    printed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
                Log.d("april4", e.getMessage());
            }
            finally {
                if (printer_ != null)
                    printer_.close();
            }
            return printed;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}
