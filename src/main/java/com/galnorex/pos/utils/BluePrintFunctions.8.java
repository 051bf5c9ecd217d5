package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.galnorex.pos.R;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tspl.HPRTPrinterHelper;

public class BluePrintFunctions {

    public static boolean printProductSalesData(
            Context context,
            int printerConnType,
            Store store,
            Printer printer,
            List<ProductGroupSalesDTO> productGroupSalesList,
            List<ProductSalesDTO> productSalesList,
            Date dateStart,
            Date dateEnd
    ) {
        boolean isPrinted = false;
        // Nothing is sent unless the connection is open and the status is 0. Otherwise the method
        // returns false.
        if (HPRTPrinterHelper.IsOpened()) {
            int status = HPRTPrinterHelper.getPrinterStatus();
            if (status == 0) {
                try {
                    // Clears the printer's buffer so nothing from a previous job is mixed into
                    // this page.
                    HPRTPrinterHelper.CLS();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(1970, 1, 1);
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat = NumberFormat.getInstance(Locale.getDefault());
                    SimpleDateFormat formatDateTimeHeader = new SimpleDateFormat("dd MMM yyyy HH:mm");
                    SimpleDateFormat formatDateTime = new SimpleDateFormat("dd MMM yyyy");

                    String sLineCharArray = "";
                    // The divider is one dash per printer column, so it spans the full configured
                    // width.
                    for (int n = 0; n < printer.getNumberCols(); n++) {
                        sLineCharArray += "-";
                    }

                    ArrayList<String> titleSpaceList = new ArrayList<>();
                    ArrayList<String> lineSpaceList = new ArrayList<>();

                    // The leading "\n" takes a row slot, leaving a blank first row. It also counts
                    // toward the area height.
                    titleSpaceList.add("\n");

                    //LOGO
                    int bitmapHeightToCoordinateY = 0;
                    if (printer.isWithLogo()) {
                        Bitmap bitmapLogo = Helper.getLogoBitmap(context, store.getId());
                        if (bitmapLogo != null) {
                            try {
                                bitmapHeightToCoordinateY = bitmapLogo.getHeight();
                                // The logo is drawn at 0,0 with an area sized to its own width and
                                // height / 8. The full page area is set later, once the line
                                // counts are known.
                                HPRTPrinterHelper.printAreaSize("" + bitmapLogo.getWidth() / 8, "" + bitmapLogo.getHeight() / 8);
                                HPRTPrinterHelper.printImage("0", "0", bitmapLogo, true, false, 0);
                            }catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    HPRTPrinterHelper.Bold(0);
                    titleSpaceList.add(store.getName());
                    titleSpaceList.add(context.getString(R.string.product_sold_summary));
                    titleSpaceList.add("\n");

                    // Different start and end dates print as a Start/End pair with times. Equal
                    // dates print a single date-only line.
                    if (!dateStart.equals(dateEnd)) {
                        lineSpaceList.add(Helper.paddingRight(context.getString(R.string.start), printer.getProductSalesHeaderLeftCols()) + Helper.paddingRight(String.format(": %s", formatDateTimeHeader.format(dateStart)), printer.getProductSalesHeaderRightCols()));
                        lineSpaceList.add(Helper.paddingRight(context.getString(R.string.end), printer.getProductSalesHeaderLeftCols()) + Helper.paddingRight(String.format(": %s", formatDateTimeHeader.format(dateEnd)), printer.getProductSalesHeaderRightCols()));
                    } else {
                        lineSpaceList.add(Helper.paddingRight(context.getString(R.string.date), printer.getProductSalesHeaderLeftCols()) + Helper.paddingRight(String.format(": %s", formatDateTime.format(dateStart)), printer.getProductSalesHeaderRightCols()));
                    }
                    lineSpaceList.add(Helper.paddingRight(context.getString(R.string.printed), printer.getProductSalesHeaderLeftCols()) + Helper.paddingRight(String.format(": %s", formatDateTimeHeader.format(new Date())), printer.getProductSalesHeaderRightCols()));

                    // -3 is a start value that no real group id is expected to match, so the first
                    // item always opens a group header. Headers are emitted only when the group id
                    // changes, so productSalesList must arrive ordered by group, or the same group
                    // header prints again for each separate run.
                    long currentGroupId = -3;
                    for (ProductSalesDTO salesDTO : productSalesList) {
                        if (salesDTO.getProductGroupId() != currentGroupId) {
                            currentGroupId = salesDTO.getProductGroupId();
                            // A group id with no matching entry in productGroupSalesList prints
                            // its items with no header, total line or divider.
                            for (ProductGroupSalesDTO groupSalesDTO : productGroupSalesList) {
                                if (groupSalesDTO.getId() == currentGroupId) {
                                    // The group total is printed as "qty / amount" padded to the
                                    // full column count, then the group name and a divider.
                                    lineSpaceList.add("" + Helper.paddingLeft(String.format("%s / %s", numberFormat.format(groupSalesDTO.getTotalQty()), numberFormat.format(groupSalesDTO.getTotalAmount())), printer.getNumberCols()));
                                    lineSpaceList.add(groupSalesDTO.getName());
                                    lineSpaceList.add(sLineCharArray);
                                    break;
                                }
                            }
                        }

                        // Commodity items print only a quantity, and only when the store enables
                        // it. Otherwise they are left out entirely.
                        if (!salesDTO.isCommodity()) {
                            lineSpaceList.add("" + Helper.paddingLeft(String.format("%s / %s", numberFormat.format(salesDTO.getQty()), numberFormat.format(salesDTO.getAmount())), printer.getNumberCols()));
                            // The variant name is appended after " - " only when it is non-null
                            // and non-empty.
                            if (salesDTO.getItemVariantName() != null && salesDTO.getItemVariantName().length() > 0) {
                                lineSpaceList.add(String.format("%s - %s", salesDTO.getItemName(), salesDTO.getItemVariantName()));
                            } else {
                                lineSpaceList.add(salesDTO.getItemName());
                            }
                        } else {
                            if (store.isShowComodityComboReportPos()) {
                                lineSpaceList.add("" + Helper.paddingLeft(String.format("%s", numberFormat.format(salesDTO.getQty())), printer.getNumberCols()));
                                if (salesDTO.getItemVariantName() != null && salesDTO.getItemVariantName().length() > 0) {
                                    lineSpaceList.add(String.format("%s - %s", salesDTO.getItemName(), salesDTO.getItemVariantName()));
                                } else {
                                    lineSpaceList.add(salesDTO.getItemName());
                                }
                            }
                        }
                    }

                    // Set before the text is sent. An exception in the layout or print calls below
                    // resets it to false in the catch.
                    isPrinted = true;

                    if (printer.isWithLogo()) {
                        // The area height is 5 units per text row plus the logo height / 8 plus 5.
                        // For example, 4 title rows, 10 body rows and a 160 px logo give 20 + 50 +
                        // 20 + 5 = 95. Without a logo, the same rows give 70.
                        int countY = ((titleSpaceList.size())*5) + (lineSpaceList.size()*5) + (bitmapHeightToCoordinateY/8) + 5;
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    } else {
                        int countY = ((titleSpaceList.size())*5) + (lineSpaceList.size()*5);
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    }

                    for (int i = 0; i < titleSpaceList.size(); i++) {
                        if (printer.isWithLogo()) {
                            if (i == 0) {
                                // Rows are 30 dots apart. With a logo, the block starts 40 dots
                                // below the logo's pixel height. For example, a 160 px logo puts
                                // row 0 at y 200 and row 1 at y 230.
                                HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), titleSpaceList.get(i).length()) + 80), "" + ((i * 30 + bitmapHeightToCoordinateY + 40)), "3", "0", 1, titleSpaceList.get(i));
                            } else {
                                HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), titleSpaceList.get(i).length()) + 80), "" + ((i * 30 + bitmapHeightToCoordinateY + 40)), "3", "0", 1, titleSpaceList.get(i));
                            }
                        } else {
                            HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), titleSpaceList.get(i).length()) + 80), "" + (i * 30), "3", "0", 1, titleSpaceList.get(i));
                        }
                    }
                    for (int i = 0; i < lineSpaceList.size(); i++) {
                        if (printer.isWithLogo()) {
                            if (i == 0) {
                                // Body rows start at x 120, directly after all title rows. For
                                // example, 4 title rows and a 160 px logo put body row 0 at 120 +
                                // 160 + 40 = 320.
                                HPRTPrinterHelper.printText("120", "" + (((titleSpaceList.size() * 30) + (i * 30) + bitmapHeightToCoordinateY + 40)), "3", "0", 1, lineSpaceList.get(i));
                            } else {
                                HPRTPrinterHelper.printText("120", "" + (((titleSpaceList.size() * 30) + (i * 30) + bitmapHeightToCoordinateY + 40)), "3", "0", 1, lineSpaceList.get(i));
                            }
                        } else {
                            // Without a logo, body row i sits at (title rows + i) * 30.
                            HPRTPrinterHelper.printText("120", "" + ((titleSpaceList.size() * 30) + (i * 30)), "3", "0", 1, lineSpaceList.get(i));
                        }
                    }

                    HPRTPrinterHelper.Print("1", "1");
                } catch (Exception ex) {
                    isPrinted = false;
                    ex.printStackTrace();
                }
            }
        }

        return isPrinted;
    }

    /**
     * Delegates unchanged to printPaymentQRCodeData.
     */
    public static boolean printPaymentQrCode(Context context, int printerConnType, Store store, Printer printer,
            SalesOrder salesOrder, Bitmap bitmapQrCode, String title, double amount) {
        return printPaymentQRCodeData(context, printerConnType, store, printer, salesOrder, bitmapQrCode, title, amount);
    }

    /**
     * Delegates unchanged to printQRQponTableData.
     */
    public static boolean printQRQponTable(Context context, int printerConnType, Store store, Printer printer,
            Bitmap bitmapQrCode, Date validUntil, String title) {
        return printQRQponTableData(context, printerConnType, store, printer, bitmapQrCode, validUntil, title);
    }

    public static boolean printPaymentQRCodeData(
            Context context,
            int printerConnType,
            Store store,
            Printer printer,
            SalesOrder salesOrder,
            Bitmap bitmapQrCode,
            String title,
            double amount
    ) {
        boolean isPrinted = false;
        if (HPRTPrinterHelper.IsOpened()) {
            int status = HPRTPrinterHelper.getPrinterStatus();
            if (status == 0) {
                try {
                    HPRTPrinterHelper.CLS();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(1970, 1, 1);
                    NumberFormat numberFormat = NumberFormat.getNumberInstance();
                    numberFormat = NumberFormat.getInstance(Locale.getDefault());
                    new SimpleDateFormat("dd MMM yyyy HH:mm");
                    new SimpleDateFormat("dd MMM yyyy");

                    String sLineCharArray = "";
                    for (int n = 0; n < printer.getNumberCols(); n++) {
                        sLineCharArray += "-";
                    }

                    ArrayList<String> headerSpaceList = new ArrayList<>();
                    headerSpaceList.add("\n");
                    // Each line of the receipt header becomes its own centered row. An empty
                    // header still yields one empty row.
                    String[] receiptHeaders = store.getReceiptHeader().split("\n");
                    if (receiptHeaders != null && receiptHeaders.length > 0) {
                        for (String receiptHeader : receiptHeaders) {
                            headerSpaceList.add(receiptHeader);
                        }
                    }

                    ArrayList<String> lineSpaceList = new ArrayList<>();
                    lineSpaceList.add(sLineCharArray);

                    int bitmapHeightToCoordinateY = 0;
                    if (bitmapQrCode != null) {
                        bitmapHeightToCoordinateY = bitmapQrCode.getHeight();
                    }

                    ArrayList<String> contentSpaceList = new ArrayList<>();
                    contentSpaceList.add(title);
                    contentSpaceList.add("\n");
                    // The currency id is followed by the amount, grouped in the device's default
                    // locale.
                    contentSpaceList.add(String.format("%s %s", salesOrder.getCurrencyId(), numberFormat.format(amount)));
                    contentSpaceList.add("\n");
                    contentSpaceList.add("\n");

                    if (bitmapQrCode != null) {
                        // The page area is sized from the row counts plus the QR height / 8 and 5
                        // more units when a QR bitmap is given.
                        int countY = (headerSpaceList.size()*5) + (lineSpaceList.size()*5) + (contentSpaceList.size()*5) + (bitmapHeightToCoordinateY/8) + 5;
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    } else {
                        int countY = (headerSpaceList.size()*5) + (lineSpaceList.size()*5) + (contentSpaceList.size()*5);
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    }

                    for (int i = 0; i < headerSpaceList.size(); i++) {
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), headerSpaceList.get(i).length()) + 80), "" + (i * 30), "3", "0", 1, headerSpaceList.get(i));
                    }
                    for (int i = 0; i < lineSpaceList.size(); i++) {
                        HPRTPrinterHelper.printText("120", "" + ((headerSpaceList.size() * 30) + (i * 30)), "3", "0", 1, lineSpaceList.get(i));
                    }

                    //QR CODE
                    try {
                        // printImage draws at the current area, so the area is first sized to the
                        // QR bitmap in dots / 8. Any failure here is caught, so the header and
                        // content text still print.
                        HPRTPrinterHelper.printAreaSize("" + bitmapQrCode.getWidth() / 8, "" + bitmapQrCode.getHeight() / 8);
                        // The QR code is placed at the left edge, directly below the header and
                        // divider rows.
                        HPRTPrinterHelper.printImage("0", "" + ((headerSpaceList.size() * 30) + (lineSpaceList.size() * 30)), bitmapQrCode, true, false, 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // The image step changed the print area to the QR size. The full page area is
                    // set again before the content text is laid out below the code.
                    if (bitmapQrCode != null) {
                        int countY = (headerSpaceList.size()*5) + (lineSpaceList.size()*5) + (contentSpaceList.size()*5) + (bitmapHeightToCoordinateY/8) + 5;
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    } else {
                        int countY = (headerSpaceList.size()*5) + (lineSpaceList.size()*5) + (contentSpaceList.size()*5);
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    }

                    for (int i = 0; i < contentSpaceList.size(); i++) {
                        if (bitmapQrCode != null) {
                            // Content rows are placed 40 dots below the bottom of the QR bitmap,
                            // 30 dots apart.
                            HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), contentSpaceList.get(i).length()) + 80), "" + ((headerSpaceList.size() * 30) + (lineSpaceList.size() * 30) + (i * 30) + bitmapHeightToCoordinateY + 40), "3", "0", 1, contentSpaceList.get(i));
                        } else {
                            HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), contentSpaceList.get(i).length()) + 80), "" + ((headerSpaceList.size() * 30) + (lineSpaceList.size() * 30) + (i * 30)), "3", "0", 1, contentSpaceList.get(i));
                        }
                    }

                    HPRTPrinterHelper.Print("1", "1");
                    // Only reached after Print returns, so true means the whole job was sent.
                    isPrinted = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return isPrinted;
    }

    public static boolean printQRQponTableData(
            Context context,
            int printerConnType,
            Store store,
            Printer printer,
            Bitmap bitmapQrCode,
            Date validUntil,
            String title
    ) {
        boolean isPrinted = false;
        if (HPRTPrinterHelper.IsOpened()) {
            int status = HPRTPrinterHelper.getPrinterStatus();
            if (status == 0) {
                try {
                    HPRTPrinterHelper.CLS();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(1970, 1, 1);
                    NumberFormat.getNumberInstance();
                    NumberFormat.getInstance(Locale.getDefault());
                    SimpleDateFormat formatDateTimeHeader = new SimpleDateFormat("dd MMM yyyy HH:mm");
                    new SimpleDateFormat("dd MMM yyyy");

                    String sLineCharArray = "";
                    for (int n = 0; n < printer.getNumberCols(); n++) {
                        sLineCharArray += "-";
                    }

                    ArrayList<String> headerSpaceList = new ArrayList<>();
                    headerSpaceList.add("\n");
                    String[] receiptHeaders = store.getReceiptHeader().split("\n");
                    if (receiptHeaders != null && receiptHeaders.length > 0) {
                        for (String receiptHeader : receiptHeaders) {
                            headerSpaceList.add(receiptHeader);
                        }
                    }

                    ArrayList<String> lineSpaceList = new ArrayList<>();
                    lineSpaceList.add(sLineCharArray);

                    ArrayList<String> titleSpaceList = new ArrayList<>();
                    titleSpaceList.add(title);
                    titleSpaceList.add("\n");

                    int bitmapHeightToCoordinateY = 0;
                    if (bitmapQrCode != null) {
                        bitmapHeightToCoordinateY = bitmapQrCode.getHeight();
                    }

                    ArrayList<String> contentSpaceList = new ArrayList<>();
                    // The valid_until_s string takes one %s, filled with the date and time.
                    contentSpaceList.add(String.format(context.getString(R.string.valid_until_s), formatDateTimeHeader.format(validUntil)));
                    contentSpaceList.add("\n");
                    contentSpaceList.add("\n");
                    contentSpaceList.add("\n");

                    if (bitmapQrCode != null) {
                        int countY = (headerSpaceList.size()*5) + (lineSpaceList.size()*5) + (contentSpaceList.size()*5) + (bitmapHeightToCoordinateY/8) + 5;
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    } else {
                        int countY = (headerSpaceList.size()*5) + (lineSpaceList.size()*5) + (contentSpaceList.size()*5);
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    }

                    for (int i = 0; i < headerSpaceList.size(); i++) {
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), headerSpaceList.get(i).length()) + 80), "" + (i * 30), "3", "0", 1, headerSpaceList.get(i));
                    }
                    for (int i = 0; i < lineSpaceList.size(); i++) {
                        HPRTPrinterHelper.printText("120", "" + ((headerSpaceList.size() * 30) + (i * 30)), "3", "0", 1, lineSpaceList.get(i));
                    }
                    for (int i = 0; i < titleSpaceList.size(); i++) {
                        HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), titleSpaceList.get(i).length()) + 80), "" + (i * 30), "3", "0", 1, titleSpaceList.get(i));
                    }

                    //QR CODE
                    try {
                        HPRTPrinterHelper.printAreaSize("" + bitmapQrCode.getWidth() / 8, "" + bitmapQrCode.getHeight() / 8);
                        HPRTPrinterHelper.printImage("0", "" + ((headerSpaceList.size() * 30) + (lineSpaceList.size() * 30)), bitmapQrCode, true, false, 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // The image step changed the print area to the QR size. The full page area is
                    // set again before the content text is laid out below the code.
                    if (bitmapQrCode != null) {
                        int countY = (headerSpaceList.size()*5) + (lineSpaceList.size()*5) + (contentSpaceList.size()*5) + (bitmapHeightToCoordinateY/8) + 5;
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    } else {
                        int countY = (headerSpaceList.size()*5) + (lineSpaceList.size()*5) + (contentSpaceList.size()*5);
                        HPRTPrinterHelper.printAreaSize("100", "" + countY);
                    }

                    for (int i = 0; i < contentSpaceList.size(); i++) {
                        if (bitmapQrCode != null) {
                            HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), contentSpaceList.get(i).length()) + 80), "" + ((headerSpaceList.size() * 30) + (lineSpaceList.size() * 30) + (i * 30) + bitmapHeightToCoordinateY + 40), "3", "0", 1, contentSpaceList.get(i));
                        } else {
                            HPRTPrinterHelper.printText("" + (helpCenterText(helpXCoordinateEnd(printer), contentSpaceList.get(i).length()) + 80), "" + ((headerSpaceList.size() * 30) + (lineSpaceList.size() * 30) + (i * 30)), "3", "0", 1, contentSpaceList.get(i));
                        }
                    }

                    HPRTPrinterHelper.Print("1", "1");
                    isPrinted = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return isPrinted;
    }

    // X coordinate that centers a text of the given length, or 0 when it does not fit
    private static int helpCenterText(int xEnd, int lengthCharacters) {
        int centerX = 0;
        // Text wider than the column count for this xEnd is drawn from x 0 instead of centered.
        if (lengthCharacters > helpMaxCharacter(xEnd)) {
            centerX = 0;
        } else {
            // Each character is taken as 10 dots wide. For example, xEnd 400 and 20 characters
            // give (400 - 200) / 2 = 100. Callers then add 80, placing the text at x 180.
            centerX = (xEnd - lengthCharacters*10)/2;
        }
        return centerX;
    }

    /**
     * Every listed column count maps to cols * 12.5 dots, e.g. 40 columns give 500. Any other
     * count, including 48, falls back to 600, which is 48 * 12.5. This table and helpMaxCharacter
     * must be changed together.
     */
    private static int helpXCoordinateEnd(Printer printer) {
        int x = 600;
        switch (printer.getNumberCols()) {
            case 32:
                x = 400;
                break;
            case 34:
                x = 425;
                break;
            case 36:
                x = 450;
                break;
            case 38:
                x = 475;
                break;
            case 40:
                x = 500;
                break;
            case 42:
                x = 525;
                break;
            case 44:
                x = 550;
                break;
            case 46:
                x = 575;
                break;
            case 50:
                x = 625;
                break;
            case 52:
                x = 650;
                break;
            case 54:
                x = 675;
                break;
            case 56:
                x = 700;
                break;
            case 58:
                x = 725;
                break;
            case 60:
                x = 750;
                break;
            case 62:
                x = 775;
                break;
        }

        return x;
    }

    /**
     * Inverse of helpXCoordinateEnd: xEnd / 12.5, e.g. 500 gives 40. An unlisted xEnd, including
     * the 600 fallback, gives 48.
     */
    private static int helpMaxCharacter(int xEnd) {
        int maxCharacter = 48;
        switch (xEnd) {
            case 400:
                maxCharacter = 32;
                break;
            case 425:
                maxCharacter = 34;
                break;
            case 450:
                maxCharacter = 36;
                break;
            case 475:
                maxCharacter = 38;
                break;
            case 500:
                maxCharacter = 40;
                break;
            case 525:
                maxCharacter = 42;
                break;
            case 550:
                maxCharacter = 44;
                break;
            case 575:
                maxCharacter = 46;
                break;
            case 625:
                maxCharacter = 50;
                break;
            case 650:
                maxCharacter = 52;
                break;
            case 675:
                maxCharacter = 54;
                break;
            case 700:
                maxCharacter = 56;
                break;
            case 725:
                maxCharacter = 58;
                break;
            case 750:
                maxCharacter = 60;
                break;
            case 775:
                maxCharacter = 62;
                break;
        }

        return maxCharacter;
    }

}
