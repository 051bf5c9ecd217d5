package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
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

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.UiExecute;
import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.DataForSendToPrinterPos80;

/**
 * Prints kitchen fire-order and closing-sales slips on an ESC/POS printer through the posprinter
 * binder. Each job's bytes go into the shared static list that the binder's data callback returns.
 */
public class MatrixFunctions {
    /**
     * Both print methods build and send a job only while this flag is true and a binder is given.
     * Otherwise they show a "not connected" toast and return false.
     */
    public static boolean ISCONNECT = false;
    static boolean logos = false;
    static List<byte[]> list = new ArrayList<>();

    /**
     * Prints one course line as a fire-order slip with the order header, table or channel line,
     * item name and modifier. The result is true unless the flag is cleared before returning or an
     * error is thrown.
     */
    public boolean printFireOrderMatrix(final Context context,
                                        final Store store,
                                        Printer matrixPrinter,
                                        SalesOrder order,
                                        CourseLineDTO courseLine,
                                        String modifier,
                                        IMyBinder binder) {
        if (binder != null && ISCONNECT) {
            // A one-element array so the anonymous callbacks can write it. It starts true, so a
            // job whose callback has not yet run reports success.
            final boolean[] isReturned = {true};
            try {
                // Cleared before the job is built so bytes from an earlier job are not sent again.
                list = new ArrayList<>();
                Calendar cal = Calendar.getInstance();
                cal.set(1970, 1, 1);
                NumberFormat nf = NumberFormat.getNumberInstance();
                NumberFormat qtyFormatter = NumberFormat.getInstance(Locale.getDefault());
                SimpleDateFormat dfYMDHM = new SimpleDateFormat("dd MMM yyyy HH:mm");
                SimpleDateFormat dfYMD = new SimpleDateFormat("dd MMM yyyy");

                String DASHES = "";
                // The separator fills the printer's full width, e.g. a 32-column printer gives 32
                // dashes.
                for (int x = 0; x < matrixPrinter.getNumberCols(); x++) {
                    DASHES += "-";
                }
                String DASHES_SMALL = "";
                for (int x = 0; x < 20; x++) {
                    DASHES_SMALL += "-";
                }
                StringBuilder headerText = new StringBuilder();
                StringBuilder orderInformationText = new StringBuilder();
                StringBuilder tableCustText = new StringBuilder();
                StringBuilder itemNameText = new StringBuilder();
                // A failure while building the text is only logged; whatever was built is still printed
                try {
                    // Read later inside the data callback to decide whether the raster logo is
                    // sent.
                    logos = matrixPrinter.isWithLogo();
                    headerText.append(context.getString(R.string.fire_order))
                            .append("\r\n")
                            .append(store.getName())
                            .append("\r\n");

                    orderInformationText.append("\r\n");
                    String remarkOrder = order.getRemarkOrder(order);
                    orderInformationText.append(Helper.paddingRight(context.getString(R.string.order_time),
                            matrixPrinter.getReceiptHeaderLeftCols()));

                    orderInformationText.append(Helper.paddingLeft(context.getString(R.string.served_by),
                            matrixPrinter.getReceiptHeaderRightCols()));

                    orderInformationText.append("\n");
                    orderInformationText.append(Helper.paddingRight(dfYMDHM.format(order.getOrderTime()),
                            matrixPrinter.getReceiptHeaderLeftCols()));
                    orderInformationText.append(Helper.paddingLeft(order.getServeByName(),
                            matrixPrinter.getReceiptHeaderRightCols()));
                    orderInformationText.append("\n\n");

                    // Only registered customers (id above 0) get a customer line here. A named
                    // walk-in (id 0) can only appear on the table line in resto mode.
                    if (order.getCustomerId() > 0 && (order.getCustomerName() != null && order.getCustomerName().length() > 0)) {
                        orderInformationText.append(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()));
                        orderInformationText.append("\n\n");
                    }

                    if (order.getOrderNo() != null && order.getOrderNo().length() > 0) {
                        orderInformationText.append(Helper.paddingRight(String.format("#%s", order.getOrderNo()),
                                matrixPrinter.getReceiptHeaderLeftCols()));
                    } else {
                        // With no order number the left column is still appended, so the right
                        // column stays in place.
                        orderInformationText.append(Helper.paddingRight("",
                                matrixPrinter.getReceiptHeaderLeftCols()));
                    }
                    // The right header column holds the guest count in resto mode, otherwise a
                    // free-text remark. Remarks holding any channel keyword (DINE-IN, GOFOOD and
                    // the rest) are left out here because they go on the table line. Matching is
                    // by substring, so a keyword anywhere in the remark excludes it.
                    if (store.isRestoMode() && order.getTotalGuest() > 0) {
                        orderInformationText.append(Helper.paddingLeft(String.format("%d %s", order.getTotalGuest(), context.getString(R.string.guest)),
                                matrixPrinter.getReceiptHeaderRightCols()));
                    } else if (remarkOrder != null) {
                        if (remarkOrder.length() > 0 && !remarkOrder.contains("QPON") && !remarkOrder.contains("DINE-IN") && !remarkOrder.contains("TAKE-AWAY") && !remarkOrder.contains("DELIVERY") && !remarkOrder.contains("GOFOOD") && !remarkOrder.contains("GRABFOOD") && !remarkOrder.contains("SHOPEEFOOD") && !remarkOrder.contains("TRAVELOKA-EATS")) {
                            orderInformationText.append(Helper.paddingLeft(remarkOrder,
                                    matrixPrinter.getReceiptHeaderRightCols()));
                        }
                    }
                    orderInformationText.append("\n");
                    orderInformationText.append(DASHES);
                    orderInformationText.append("\n");

                    boolean isNormalFont = store.isPrintKitchenNormalFont();

                    // The table line is printed only in resto mode, and only when there is a table
                    // number or the remark holds a channel keyword.
                    if (store.isRestoMode() && ((remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) || (order.getTableNo() != null && order.getTableNo().length() > 0))) {
                        if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                            // Table and channel together print as "REMARK (table)", e.g. "DINE-IN
                            // (12)".
                            if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                                tableCustText.append(String.format("%s (%s)",
                                        remarkOrder,
                                        order.getTableNo()));
                            } else {
                                tableCustText.append(order.getTableNo());
                            }
                        } else if (order.getCustomerId() == 0 && (order.getCustomerName() != null && order.getCustomerName().length() > 0)) {
                            tableCustText.append(String.format("%s (%s)",
                                    remarkOrder,
                                    order.getCustomerName()));
                        } else {
                            tableCustText.append(remarkOrder);
                        }
                        tableCustText.append("\n");
                    }

                    String itemName = courseLine.getName();
                    itemNameText.append(itemName);

                    // The modifier gets its own line only when it is non-empty.
                    if (modifier != null) {
                        if (modifier != null && modifier.length() > 0) {
                            itemNameText.append("\n");
                            itemNameText.append(modifier);
                            itemNameText.append("\n");

                        }
                    }

                    // Blank lines feed the item clear of the cutter before the cut.
                    itemNameText.append("\n\n\n");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The callbacks only set the flag. The value returned below is whatever the flag
                // holds at that moment.
                binder.writeDataByYouself(new UiExecute() {
                    @Override
                    public void onsucess() {
                        isReturned[0] = true;
                    }

                    @Override
                    public void onfailed() {
                        isReturned[0] = false;
                    }
                }, new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        // Called when the binder asks for data, so the text is turned into bytes
                        // at send time.
                        list.add(DataForSendToPrinterPos80.initializePrinter());
                        if (logos) {
                            Bitmap icon = Helper.getLogoBitmap(context, store.getId());
                            if (icon != null) {
                                // A logo that cannot be rasterised is skipped, and the rest of the
                                // slip still prints.
                                try {
                                    list.add(DataForSendToPrinterPos80.printRasterBmp(0, icon, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 420));
                                    list.add(DataForSendToPrinterPos80.printAndFeedLine());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        byte[] s1 = StringUtils.strTobytes(headerText.toString());
                        byte[] s2 = StringUtils.strTobytes(orderInformationText.toString());
                        byte[] s3 = StringUtils.strTobytes(tableCustText.toString());
                        byte[] s4 = StringUtils.strTobytes(itemNameText.toString());
                        // ESC/POS alignment: 49 centres the header and table lines, 48 left-aligns
                        // the order details and item text.
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(s1);

                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(s2);

                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(s3);

                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(s4);

                        // Ends the job with a paper cut.
                        list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));
                        return list;
                    }
                });

            } catch (Throwable e) {
                e.printStackTrace();
                Log.d("Error", e.getMessage());
                isReturned[0] = false;
            }
            return isReturned[0];
        } else {
            // Reached when the binder is null or ISCONNECT is false.
            Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), matrixPrinter.getName()), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Prints the closing-sales summary from the shift balance rows. The result is true once the
     * job is handed to the binder, without waiting for the printer. It is false if building fails,
     * e.g. when items is null, or if the printer is not connected.
     */
    public static boolean printClosingSalesData(final Context context,
                                                final Store store,
                                                final User userLogin,
                                                Printer matrixPrinter,
                                                final List<ShiftBalanceListItemDTO> items, IMyBinder binder) {

        if (binder != null && ISCONNECT) {
            list = new ArrayList<>();
            Calendar cal = Calendar.getInstance();
            cal.set(1970, 1, 1);
            NumberFormat nf = NumberFormat.getNumberInstance();
            NumberFormat qtyFormatter = NumberFormat.getInstance(Locale.getDefault());
            SimpleDateFormat dfYMDHM = new SimpleDateFormat("dd MMM yyyy HH:mm");
            SimpleDateFormat dfYMD = new SimpleDateFormat("dd MMM yyyy");

            String DASHES = "";
            for (int x = 0; x < matrixPrinter.getNumberCols(); x++) {
                DASHES += "-";
            }
            StringBuilder sbf = new StringBuilder();
            StringBuilder orderInformationText = new StringBuilder();
            // Read inside the data callback to decide whether the logo is printed.
            logos = matrixPrinter.isWithLogo();
            try {
                sbf.append("\r\n")
                        .append(store.getName())
                        .append("\r\n")
                        .append(context.getString(R.string.closing_sales))
                        .append("\r\n");

                orderInformationText.append("\r\n");
                orderInformationText.append(Helper.paddingRight(context.getString(R.string.printed),
                        matrixPrinter.getClosingSalesHeaderLeftCols()));
                orderInformationText.append(Helper.paddingRight(String.format(": %s", dfYMDHM.format(new Date())),
                        matrixPrinter.getClosingSalesHeaderRightCols()));
                orderInformationText.append("\r\n");
                // The "printed by" line is left out when there is no logged-in user or the user's
                // name is empty.
                if (userLogin != null && userLogin.getName() != null && userLogin.getName().length() > 0) {
                    orderInformationText.append(Helper.paddingRight(context.getString(R.string.printed_by),
                            matrixPrinter.getClosingSalesHeaderLeftCols()));
                    orderInformationText.append(Helper.paddingRight(String.format(": %s", userLogin.getName()),
                            matrixPrinter.getClosingSalesHeaderRightCols()));
                    orderInformationText.append("\r\n");
                }

                // Header rows use the closing-sales header column widths. All other rows use the
                // item column widths.
                for (ShiftBalanceListItemDTO itemDTO : items) {
                    if (itemDTO.isHeader()) {
                        orderInformationText.append(Helper.paddingRight(itemDTO.getTitle(),
                                matrixPrinter.getClosingSalesHeaderLeftCols()));
                        orderInformationText.append(Helper.paddingLeft(String.format("%s", itemDTO.getValue()),
                                matrixPrinter.getClosingSalesHeaderRightCols()));
                        orderInformationText.append("\n");
                    } else {
                        // Summary rows get a separator above them and group rows get one below. A
                        // row that is both gets one on each side.
                        if (itemDTO.isSummary()) {
                            orderInformationText.append(DASHES);
                            orderInformationText.append("\n");
                        }
                        // With-space rows are indented by one leading space in the title.
                        if (itemDTO.isWithSpace()) {
                            orderInformationText.append(Helper.paddingRight(String.format(" %s", itemDTO.getTitle()),
                                    matrixPrinter.getClosingSalesItemLeftCols()));
                            orderInformationText.append(Helper.paddingLeft(String.format("%s", itemDTO.getValue()),
                                    matrixPrinter.getClosingSalesItemRightCols()));
                            orderInformationText.append("\n");
                        } else {
                            orderInformationText.append(Helper.paddingRight(itemDTO.getTitle(),
                                    matrixPrinter.getClosingSalesItemLeftCols()));
                            orderInformationText.append(Helper.paddingLeft(itemDTO.getValue(),
                                    matrixPrinter.getClosingSalesItemRightCols()));
                            orderInformationText.append("\n");
                        }
                        if (itemDTO.isGroup()) {
                            orderInformationText.append(DASHES);
                            orderInformationText.append("\n");
                        }
                    }
                }
                // Both callbacks are empty, so the print result does not affect the return value.
                binder.writeDataByYouself(new UiExecute() {
                    @Override
                    public void onsucess() {
                    }

                    @Override
                    public void onfailed() {
                    }
                }, new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        // The list is rebuilt when the binder requests data, so only this job's
                        // bytes are sent.
                        list = new ArrayList<>();
                        list.add(DataForSendToPrinterPos80.initializePrinter());

                        if (logos) {
                            Bitmap icon = Helper.getLogoBitmap(context, store.getId());
                            if (icon != null) {
                                try {
                                    list.add(DataForSendToPrinterPos80.printRasterBmp(0, icon, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 420));
                                    list.add(DataForSendToPrinterPos80.printAndFeedLine());
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        }
                        // Store name and title are centred (49). The detail rows that follow are
                        // left-aligned (48).
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        byte[] s1 = StringUtils.strTobytes(sbf.toString());
                        list.add(s1);

                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        byte[] s4 = StringUtils.strTobytes(orderInformationText.toString());
                        list.add(s4);

                        list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));
                        return list;
                    }
                });
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        } else {
            Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), matrixPrinter.getName()), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

}
