package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tspl.HPRTPrinterHelper;

public class BluePrintFunctions {

    public static boolean printAdditionalCancelledReceiptGroup(Context mContext, int receiptType, Store store, User user, Printer printer, SalesOrder salesOrder, boolean isPrintAdditional, boolean isPrintCancelled) {
        boolean out_result = false;

        // Every copy prints the additional slip and then the cancelled slip, so with 2 copies the
        // order is additional, cancelled, additional, cancelled. The first failure returns false
        // at once, and any slips already sent stay printed.
        for (int i = 0; i < printer.getPrintCopies(); i++) {
            if (isPrintAdditional) {
                out_result = printAdditionalReceiptGroupData(mContext, receiptType, store, user, printer, salesOrder);
                if(! out_result) {
                    return out_result;
                }
            }

            if(isPrintCancelled) {
                out_result = printCancelledReceiptGroupData(mContext, receiptType, store, user, printer, salesOrder);
                if(! out_result) {
                    return out_result;
                }
            }
        }

        // Also reached when the printer has zero copies or both flags are false, so true does not
        // mean anything was printed.
        return true;
    }

    public static boolean printAdditionalReceiptGroupData(Context mContext, int receiptType, Store store, User user, Printer printer, SalesOrder salesOrder) {
        return printReceiptGroupData(mContext, receiptType, store, user, printer, salesOrder, true, false, false);
    }

    public static boolean printCancelledReceiptGroupData(Context mContext, int receiptType, Store store, User user, Printer printer, SalesOrder salesOrder) {
        return printReceiptGroupData(mContext, receiptType, store, user, printer, salesOrder, false, true, false);
    }

    /**
     * Builds the text lines for one order item, keeping only products in the printer's valid
     * product groups. It returns an empty list when nothing passes that filter, so the item adds
     * no lines at all.
     */
    private static ArrayList<String> populateOrderItemReceiptGroupTextData(Context context, Printer printer, NumberFormat qtyFormatter, SalesOrderItem orderItem, String remarksStr, boolean isPrintAdditionalOrder, boolean isPrintCancelledOrder) {
        ArrayList<String> out_result = new ArrayList<>();

        // A combo prints its own name once, followed by the children that pass the filter.
        if (orderItem.getProductComboId() > 0) {
            //add data product
            boolean flagShowMaster = false;
            for(SalesOrderItemProduct product : orderItem.getOrderItemProducts()) {

                boolean validCheck = false;
                // A null or empty valid group list means the printer accepts every product group.
                if(printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                    for(ProductGroup pgData : printer.getValidProductGroups()) {
                        if(pgData.getId() == product.getProductGroupId()) {
                            validCheck = true;
                            break;
                        }
                    }
                } else {
                    validCheck = true;
                }

                if(validCheck) {
                    // The combo name is written just before the first child that passes the
                    // filter. Children ahead of that one print nothing.
                    if(!flagShowMaster) {
                        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                            out_result.add(String.format("%s (%s)", orderItem.getItemName(), orderItem.getItemVariantName()));
                        } else {
                            out_result.add(String.format("%s", orderItem.getItemName()));
                        }
                    }
                    flagShowMaster = true;
                }

                // Print child/sub item
                if(flagShowMaster) {
                    boolean isValidProductGroup = false;
                    if(printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                        for(ProductGroup pg : printer.getValidProductGroups()) {
                            if(product.getProductGroupId() == pg.getId()){
                                isValidProductGroup = true;
                                break;
                            }
                        }
                    } else {
                        isValidProductGroup = true;
                    }

                    if(isValidProductGroup) {
                        if (product.getItemVariantName() != null && product.getItemVariantName().length() > 0) {
                            // Child quantity is per-combo quantity times combo quantity, e.g. 2
                            // per combo × 3 combos prints "6x".
                            out_result.add(String.format("   %sx %s (%s)", qtyFormatter.format((product.getQty() * orderItem.getQty())), product.getItemName(), product.getItemVariantName()));
                        } else {
                            out_result.add(String.format("   %sx %s", qtyFormatter.format((product.getQty() * orderItem.getQty())), product.getItemName()));
                        }

                        // print add-on
                        if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn addon : orderItem.getOrderItemAddOns()) {
                                // Only add-ons whose product id matches this child are listed
                                // under it.
                                if (addon.getProductId() == product.getProductId()) {
                                    // Add-on quantity is extra quantity times item quantity, e.g.
                                    // 1 × 3 = 3. It is only shown when the printer name contains
                                    // "[AXQ]".
                                    double qtyAddon = addon.getExtraQty(addon) * orderItem.getQty();
                                    String addonInfo = String.format("   +%s", addon.getName());
                                    // Markers in the printer name act as switches: "[AXQ]" shows
                                    // add-on quantities and "[UPN]" upper-cases notes.
                                    if (printer.getName().contains("[AXQ]")) {
                                        addonInfo = String.format("   +%sx %s", qtyFormatter.format(qtyAddon), addon.getName());
                                    }
                                    out_result.add(addonInfo);
                                }
                            }
                        }
                    }
                }
            }

            // Notes and the blank separator line are added only if at least one child was printed.
            if(flagShowMaster) {
                // print remarks
                if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                    out_result.add(context.getString(R.string.notes));
                    if (printer.getName().contains("[UPN]")) {
                        out_result.add(String.format("%s", orderItem.getFNotes().toUpperCase()));
                    } else {
                        out_result.add(orderItem.getFNotes());
                    }
                }
                out_result.add("\n");
            }
        } else {
            boolean isValidProductGroup = false;
            if(printer.getValidProductGroups() != null && printer.getValidProductGroups().size() > 0) {
                for(ProductGroup pg : printer.getValidProductGroups()) {
                    if(orderItem.getProductGroupId() == pg.getId()){
                        isValidProductGroup = true;
                        break;
                    }
                }
            } else {
                isValidProductGroup = true;
            }

            if(isValidProductGroup) {
                // With "[K1]" in the printer name, each unit gets its own block with no quantity
                // prefix. A quantity of 3 prints the name, add-ons and notes three times, and zero
                // prints nothing.
                if (printer.getName().contains("[K1]")) {
                    for (int i = 0; i < orderItem.getQty(); i++) {
                        if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                            out_result.add(String.format("%s (%s)", orderItem.getItemName(), orderItem.getItemVariantName()));
                        } else {
                            out_result.add(String.format("%s", orderItem.getItemName()));
                        }

                        // print add-on
                        if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                            for (SalesOrderItemAddOn addon : orderItem.getOrderItemAddOns()) {
                                // This still multiplies by the whole item quantity, not by one
                                // unit.
                                double qtyAddon = addon.getExtraQty(addon) * orderItem.getQty();
                                String addonInfo = String.format("   +%s", addon.getName());
                                if (printer.getName().contains("[AXQ]")) {
                                    addonInfo = String.format("   +%sx %s", qtyFormatter.format(qtyAddon), addon.getName());
                                }
                                out_result.add(addonInfo);
                            }
                        }

                        // print remarks
                        if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                            out_result.add(context.getString(R.string.notes));
                            if (printer.getName().contains("[UPN]")) {
                                out_result.add(String.format("%s", orderItem.getFNotes().toUpperCase()));
                            } else {
                                out_result.add(orderItem.getFNotes());
                            }
                        }
                        out_result.add("\n");
                    }
                } else {
                    if (orderItem.getItemVariantName() != null && orderItem.getItemVariantName().length() > 0) {
                        // This path takes its quantity from getQtyFreeItemExtra with the
                        // additional/cancelled flags, not from getQty.
                        out_result.add(String.format("%sx %s (%s)", qtyFormatter.format(orderItem.getQtyFreeItemExtra(isPrintAdditionalOrder, isPrintCancelledOrder)), orderItem.getItemName(), orderItem.getItemVariantName()));
                    } else {
                        out_result.add(String.format("%sx %s", qtyFormatter.format(orderItem.getQtyFreeItemExtra(isPrintAdditionalOrder, isPrintCancelledOrder)), orderItem.getItemName()));
                    }

                    // print add-on
                    if (orderItem.getOrderItemAddOns() != null && orderItem.getOrderItemAddOns().size() > 0) {
                        for (SalesOrderItemAddOn addon : orderItem.getOrderItemAddOns()) {
                            double qtyAddon = addon.getExtraQty(addon) * orderItem.getQty();
                            String addonInfo = String.format("   +%s", addon.getName());
                            if (printer.getName().contains("[AXQ]")) {
                                addonInfo = String.format("   +%sx %s", qtyFormatter.format(qtyAddon), addon.getName());
                            }
                            out_result.add(addonInfo);
                        }
                    }

                    // print remarks
                    if (orderItem.getFNotes() != null && orderItem.getFNotes().length() > 0) {
                        out_result.add(context.getString(R.string.notes));
                        if (printer.getName().contains("[UPN]")) {
                            out_result.add(String.format("%s", orderItem.getFNotes().toUpperCase()));
                        } else {
                            out_result.add(orderItem.getFNotes());
                        }
                    }
                    out_result.add("\n");
                }
            }
        }

        return out_result;
    }

    /**
     * Draws the closing sales report as a single TSPL label. It returns false, sending nothing,
     * when the connection is not open or the printer status is not 0, and also returns false on
     * any exception.
     */
    public static boolean printClosingSalesData(Context mContext, int receiptType, Store store, User user, Printer printer, List<ShiftBalanceListItemDTO> dataList) {
        boolean out_result = false;

        if(! HPRTPrinterHelper.IsOpened()){
            return out_result;
        }

        int heightLogo = 0;

        if(HPRTPrinterHelper.getPrinterStatus()!=0){
            return out_result;
        }

        try {
            // Clears the printer's image buffer so the new label does not overlap a previous one.
            HPRTPrinterHelper.CLS();

            Calendar cal = Calendar.getInstance();
            cal.set(1970,Calendar.FEBRUARY,1);
            NumberFormat qtyFormatter = NumberFormat.getNumberInstance();
            NumberFormat qtyChildFormatter = NumberFormat.getInstance(Locale.getDefault());

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dateFormatDateOnly = new SimpleDateFormat("dd MMM yyyy");

            String headerSeparator = "";
            // The separator is one dash per printer column, e.g. 32 columns give 32 dashes.
            for(int i = 0; i < printer.getNumberCols(); i++) {
                headerSeparator += "-";
            }

            ArrayList<String> HEADER = new ArrayList<>();

            // This blank entry counts as a header line, so it adds one 30-dot row of spacing above
            // the store name.
            HEADER.add("\n");

            //Print Logo
            if(printer.isWithLogo()){
                // If the logo fails to draw, the exception is only logged and the text is still
                // printed.
                Bitmap bitmap = Helper.getLogoBitmap(mContext, store.getId());
                if(bitmap!=null){
                    heightLogo = bitmap.getHeight();
                    try{
                        // The area is set to the bitmap size divided by 8, e.g. 384×160 px gives
                        // "48", "20". The area is set again below for the whole label.
                        HPRTPrinterHelper.printAreaSize(""+ bitmap.getWidth()/8, ""+ bitmap.getHeight()/8);
                        HPRTPrinterHelper.printImage("0", "0", bitmap,true,false,0);

                    } catch(Exception e){
                        e.printStackTrace();
                    }

                }
            }

            HPRTPrinterHelper.Bold(0);
            HEADER.add(store.getName());
            HEADER.add(mContext.getString(R.string.closing_sales));
            HEADER.add("\n");

            // header information and closing sales rows share one list
            ArrayList<String> printContent = new ArrayList<>();

            // The printed time and user name go into a single list entry, so they count as one
            // line in the area size even though they hold several rows.
            StringBuilder receiptHeader = new StringBuilder();
            receiptHeader.append(Helper.paddingRight(mContext.getString(R.string.printed), printer.getClosingSalesHeaderLeftCols()));
            receiptHeader.append(Helper.paddingRight(String.format(": %s", dateFormat.format(new Date())),printer.getClosingSalesHeaderRightCols()));
            receiptHeader.append("\n");

            if(user != null && user.getName() != null && user.getName().length() > 0) {
                receiptHeader.append(Helper.paddingRight(mContext.getString(R.string.printed_by), printer.getClosingSalesHeaderLeftCols()));
                receiptHeader.append(Helper.paddingRight(String.format(": %s", user.getName()),printer.getClosingSalesHeaderRightCols()));
                receiptHeader.append("\n");
            }

            receiptHeader.append("\n");
            printContent.add(receiptHeader.toString());

           for(ShiftBalanceListItemDTO sbListItem : dataList){
               String contentRowsPrinted = "";
               // Header rows right-align their value in the right column. Item rows use the item
               // column widths instead.
               if(sbListItem.isHeader()) {
                   contentRowsPrinted = Helper.paddingRight(sbListItem.getTitle(), printer.getClosingSalesHeaderLeftCols()) +
                           Helper.paddingLeft(String.format("%s", sbListItem.getValue()),printer.getClosingSalesHeaderRightCols());
                   printContent.add(contentRowsPrinted);
               } else {
                   // Group rows get a blank line before and a separator after. Summary rows get a
                   // separator before.
                   if(sbListItem.isGroup()) {
                       printContent.add("\n");
                   }

                   if(sbListItem.isSummary()) {
                       printContent.add(headerSeparator);
                   }

                   StringBuilder contentRows = new StringBuilder();
                   // Rows marked with space indent their title by one character.
                   if(sbListItem.isWithSpace()) {
                       contentRows.append(Helper.paddingRight(String.format(" %s", sbListItem.getTitle()), printer.getClosingSalesItemLeftCols()))
                               .append(Helper.paddingLeft(String.format("%s", sbListItem.getValue()),printer.getClosingSalesItemRightCols()));
                       printContent.add(contentRows.toString());
                   } else {
                       contentRows.append(Helper.paddingRight(sbListItem.getTitle(), printer.getClosingSalesItemLeftCols()))
                               .append(Helper.paddingLeft(sbListItem.getValue(),printer.getClosingSalesItemRightCols()));
                       printContent.add(contentRows.toString());
                   }

                   if(sbListItem.isGroup()) {
                       printContent.add(headerSeparator);
                   }
               }
           }

           // calculate the print area size
           if (printer.isWithLogo()) {
               HPRTPrinterHelper.printAreaSize("100", "" +
                       (HEADER.size() * 5 +
                               printContent.size() * 5 +
                               (heightLogo)/8 + 5));

           } else {
               HPRTPrinterHelper.printAreaSize("100", "" +
                       (HEADER.size() * 5 +
                               printContent.size() * 5));

           }

           //print header info
            for(int i=0; i<HEADER.size(); i++){
                if(printer.isWithLogo()){
                    String data = "";
                    if(i == 0){
                        // Rows are 30 dots apart and start 40 dots below the logo. With a 160 px
                        // logo, entry 2 lands at y = 2 × 30 + 160 + 40 = 260. The x position is
                        // the centred offset plus 80.
                        data = (helpCenterText(helpXCoordinateEnd(printer), HEADER.get(i).length()) + 80)+"";
                        HPRTPrinterHelper.printText(""+data, "" + (i * 30 + (heightLogo + 40)), "3", "0", 1, HEADER.get(i));
                    } else {
                        data = (helpCenterText(helpXCoordinateEnd(printer), HEADER.get(i).length()) + 80)+"";
                        HPRTPrinterHelper.printText(""+data, "" + (i * 30 + (heightLogo + 40)), "3", "0", 1, HEADER.get(i));
                    }
                } else {
                    // Without a logo the header starts at y = 0.
                    HPRTPrinterHelper.printText(""+(helpCenterText(helpXCoordinateEnd(printer), HEADER.get(i).length()) + 80)+"", "" + (i * 30), "3", "0", 1, HEADER.get(i));
                }
            }

            //print content rows
            for(int i=0; i<printContent.size(); i++){
                if(printer.isWithLogo()){
                    if(i == 0){
                        // Content starts right after the header rows at a fixed x of 120. For
                        // example, with 4 header entries and no logo, the first row is at y = 120.
                        HPRTPrinterHelper.printText("120", "" + (HEADER.size()*30 + i * 30 + (heightLogo + 40)), "3", "0", 1, printContent.get(i));
                    } else {
                        HPRTPrinterHelper.printText("120", "" + (HEADER.size()*30 + i * 30 + (heightLogo + 40)), "3", "0", 1, printContent.get(i));
                    }
                } else {
                    HPRTPrinterHelper.printText("120", "" + (HEADER.size()*30 + i * 30), "3", "0", 1, printContent.get(i));
                }
            }

            // Nothing is printed until this call. All the text and image commands above only fill
            // the buffer.
            HPRTPrinterHelper.Print("1", "1");
            out_result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return out_result;
    }

}
