package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import com.minipos.device.CashDrawer;
import com.minipos.device.CustomerDisplay;
import com.galnorex.pos.R;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KassenFunctions {

    // ESC a n: text alignment
    private static byte[] PRINT_ALIGN_LEFT = new byte[]{0x1B, 0x61, 0};
    private static byte[] PRINT_ALIGN_CENTER = new byte[]{0x1B, 0x61, 1};

    /**
     * Builds the closing-sales slip as ESC/POS byte chunks in print order. Init is always first
     * and the cut always last, because a failure inside the body only stops the remaining body
     * chunks. A null printer throws here, since the column count is read before the try.
     */
    public List<byte[]> getDataClosingPrinted(Context context, Store store, User user, Printer printer, List<ShiftBalanceListItemDTO> shiftBalanceListItemDTOS) {
        List<byte[]> byteList = new ArrayList<>();
        List<byte[]> kassenData = new ArrayList<byte[]>();

        // ESC @: initialize printer
        byte init[] = new byte[] { 0x1B, 0x40 };

        kassenData.add(init);

        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 1, 1);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        NumberFormat decimalFormat = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd MMM yyyy");

        String separatorLine = "";
        // The separator is one dash per printer column, so a 32-column printer gets 32 dashes.
        for(int j = 0; j<printer.getNumberCols(); j++) {
            separatorLine += "-";
        }

        byte[] bytes;
        StringBuilder sb = new StringBuilder();
        try {
            // Center alignment stays in force for the logo, store name and title until the
            // left-align command that follows.
            kassenData.add(PRINT_ALIGN_CENTER);

            // A missing logo or a failed conversion is skipped, and the slip prints without it.
            if(printer.isWithLogo()) {
                Bitmap logoBitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380.0);
                if (logoBitmap != null) {
                    bytes = null;
                    try {
                        bytes = Helper.decodeBitmap(logoBitmap);
                        kassenData.add(bytes);
                        kassenData.add("\r\n".getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            kassenData.add(store.getName().getBytes());
            kassenData.add("\r\n".getBytes());
            kassenData.add(context.getString(R.string.closing_sales).getBytes());
            kassenData.add(PRINT_ALIGN_LEFT);
            kassenData.add("\r\n".getBytes());

            sb.append(
                    Helper.paddingRight(
                            context.getString(R.string.printed),
                            printer.getClosingSalesHeaderLeftCols()
                    )
            );
            sb.append(
                    Helper.paddingRight(
                            String.format(": %s",simpleDateFormat.format(new Date())),
                            printer.getClosingSalesHeaderRightCols()
                    )
            );
            sb.append("\n");

            // The "printed by" row appears only when the user has a non-empty name. A null user is
            // accepted.
            if(user!=null && user.getName()!=null && user.getName().length()>0) {
                sb.append(
                        Helper.paddingRight(
                                context.getString(R.string.printed_by),
                                printer.getClosingSalesHeaderLeftCols()
                        )
                );
                sb.append(
                        Helper.paddingRight(
                                String.format(": %s",user.getName()),
                                printer.getClosingSalesHeaderRightCols()
                        )
                );
                sb.append("\n");
            }

            sb.append("\n");

            // The header block is sent as one chunk. The builder is then emptied so the item rows
            // start fresh.
            kassenData.add(sb.toString().getBytes());

            sb.delete(0, sb.length());

            // Row layout is driven by the DTO flags. Header rows use the header column widths. All
            // other rows use the item widths. In both cases the title is padded on the right and
            // the value is right-aligned.
            for(ShiftBalanceListItemDTO shiftBalanceListItemDTO: shiftBalanceListItemDTOS) {
                if(shiftBalanceListItemDTO.isHeader()) {
                    sb.append(
                            Helper.paddingRight(
                                    shiftBalanceListItemDTO.getTitle(),
                                    printer.getClosingSalesHeaderLeftCols()
                            )
                    );

                    sb.append(
                            Helper.paddingLeft(
                                    String.format("%s", shiftBalanceListItemDTO.getValue()),
                                    printer.getClosingSalesHeaderRightCols()
                            )
                    );

                    sb.append("\n");
                } else {
                    // For a non-header row the output order is fixed: a blank line for a group,
                    // then a separator for a summary, then the row, then a separator for a group.
                    // A row that is both group and summary gets a blank line, a separator, the row
                    // and a second separator.
                    if(shiftBalanceListItemDTO.isGroup()) {
                        sb.append("\n");
                    }

                    if(shiftBalanceListItemDTO.isSummary()) {
                        sb.append(separatorLine);
                        sb.append("\n");
                    }

                    if(shiftBalanceListItemDTO.isWithSpace()) {
                        sb.append(
                                Helper.paddingRight(
                                        String.format(" %s", shiftBalanceListItemDTO.getTitle()),
                                        printer.getClosingSalesItemLeftCols()
                                )
                        );

                        sb.append(
                                Helper.paddingLeft(
                                        String.format("%s", shiftBalanceListItemDTO.getValue()),
                                        printer.getClosingSalesItemRightCols()
                                )
                        );

                        sb.append("\n");
                    } else {
                        sb.append(
                                Helper.paddingRight(
                                        shiftBalanceListItemDTO.getTitle(),
                                        printer.getClosingSalesItemLeftCols()
                                )
                        );
                        sb.append(
                                Helper.paddingLeft(
                                        shiftBalanceListItemDTO.getValue(),
                                        printer.getClosingSalesItemRightCols()
                                )
                        );

                        sb.append("\n");
                    }

                    if(shiftBalanceListItemDTO.isGroup()) {
                        sb.append(separatorLine);
                        sb.append("\n");
                    }
                }
            }

            sb.append("\n");
            kassenData.add(sb.toString().getBytes());

            sb.delete(0, sb.length());

            kassenData.add("\n\n\n".getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs even when the body failed, so the printer still feeds and cuts.
        kassenData.add("\n\n".getBytes());
        // GS V 0: cut paper
        kassenData.add(new byte[] { 0x1D, 0x56, 0x00 });
        return kassenData;
    }

    /**
     * Writes the item name on row 0 and the price on row 1, both starting at column 0, after
     * clearing the display. The display is closed in finally whether or not writing succeeds.
     */
    public void sendToCustomerDisplayKassen(String itemName, String itemPrice) {
        List<byte[]> byteList = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        stringList.add(itemName);
        stringList.add(itemPrice);

        CustomerDisplay customerDisplay = null;

        try {
            customerDisplay = CustomerDisplay.newInstance();
            customerDisplay.clear();

            for(int i = 0; i< stringList.size(); i++) {
                customerDisplay.setCursorPos(i, 0);
                customerDisplay.write(stringList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d("april4", t.getMessage());
        } finally {
            if(customerDisplay != null) {
                customerDisplay.close();
            }
        }
    }

    /**
     * If the bitmap is null or its conversion fails, the list stays empty. The get(0) call then
     * throws, the exception is caught, and the display is left cleared.
     */
    public void sendBitmapToCustomerDisplayKassenNew(Bitmap qrIpaymu) {
        List<byte[]> byteList = new ArrayList<>();
        if (qrIpaymu != null) {
            try {
                byte[] bytes = Helper.decodeBitmapQrCode(qrIpaymu);
                byteList.add(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CustomerDisplay customerDisplay = null;

        try {
            customerDisplay = CustomerDisplay.newInstance();
            customerDisplay.clear();

            customerDisplay.displayImage(byteList.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if(customerDisplay != null) {
                customerDisplay.close();
            }
        }
    }

    /**
     * Kicks the drawer on pin 2. Any failure, including errors, is only printed to the log.
     */
    public void openCashDrawerPin2() {
        CashDrawer cashDrawer = null;

        try {
            cashDrawer = CashDrawer.newInstance();
            cashDrawer.kickOutPin2(100);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d("april4", t.getMessage());
        }
    }
}
