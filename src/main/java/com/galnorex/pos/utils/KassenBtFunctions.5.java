package com.galnorex.pos.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bratatix.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.PrinterBrandOptions;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;
import com.sun.jna.Pointer;

import io.realm.Realm;
import io.realm.RealmList;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Kitchen receipt printing through the Bratatix printer library. All state is static, so every call
 * shares one printer handle, one connection flag and one logo flag.
 */
public class KassenBtFunctions {

    /**
     * Cleared here when a reset fails; this method never sets it back to true.
     */
    public static boolean ISCONNECT = false;

    static boolean logos;

    /**
     * One shared native handle for all prints. It starts as a null pointer, and every call in this
     * method writes through it.
     */
    private static Pointer h = Pointer.NULL;

    // Prints the kitchen receipt group of an order: header, customer and queue details,
    // then the dine-in and take-away item lists and the order notes.
    private static boolean printReceiptGroup(Context context, Realm localdb, Store store, User serveBy, Printer printer, SalesOrder order, boolean isAdditional, boolean isCancelled, boolean isReprint) {
        // Returns true once the page is cut. Returns false when the reset reports no printer or
        // when anything throws.
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 1, 1);
        // number format
        NumberFormat decimalFormat = NumberFormat.getNumberInstance();
        decimalFormat = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy");
        String dashes = "";

        // The long rule matches the printer width, e.g. 32 columns gives 32 dashes.
        for (int i = 0; i < printer.getNumberCols(); i++) {
            dashes += "-";
        }

        String shortDashes = "";

        // The short rule is a fixed 20 dashes. It is passed to the item renderer and used as the
        // separator before the take-away section.
        for (int i = 0; i < 20; i++) {
            shortDashes += "-";
        }

        String remarkOrder;
        // This static field is overwritten from the printer on every call, so it always reflects
        // the most recent printer used here.
        logos = printer.isWithLogo();

        RealmList<SalesOrderItem> orderItems = null;
        RealmList<SalesOrderItem> takeAwayItems = null;

        StringBuilder sb = new StringBuilder();

        try {
            // A zero result from the reset means no printer on the handle: the flag is cleared, a
            // toast names the printer and nothing is printed. Any other result counts as
            // connected.
            if (printerlibs_caysnpos.INSTANCE.BratatixPos_ResetPrinter(h) == 0) {
                ISCONNECT = false;
                Toast.makeText(context, String.format(context.getString(R.string.str_printer_not_connected), printer.getName()), Toast.LENGTH_SHORT).show();
                return false; // printer not connected
            } else {
                // Title lines are centered; alignment switches to left before the order details.
                printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

                boolean isPrinted = false;

                // indicator that this kassen printer is backup
                if (printer.isForCashier()) {

                    // PANDA printers get a line break as a printed "\n", while other brands use
                    // the feed command. The same split recurs for every line break below, and both
                    // branches must stay in step.
                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "* BACKUP PRINTER *");
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");

                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "* BACKUP PRINTER *");
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);

                    }
                }

                // [PN] for printer name on print out receipt
                if (printer.getName().contains("[PN]")) {

                    if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                        // Only the [PN] tag is removed. Any other tag in the name, such as [KBS]
                        // or [QB], prints as written.
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, printer.getName().replace("[PN]", ""));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");

                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, printer.getName().replace("[PN]", ""));
                        printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);

                    }

                }

                // Additional outranks cancelled, and cancelled (by flag or by status "X") outranks
                // new order. The "(R)" mark is added only to a reprinted new order.
                if (isAdditional) {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, context.getString(R.string.additionals));
                } else if (isCancelled || order.getStatus().equals("X")) {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, context.getString(R.string.cancelled));
                } else {
                    if (isReprint) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, String.format("%s (R)", context.getString(R.string.new_order)));
                    } else {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, context.getString(R.string.new_order));
                    }
                }

                if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }else {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }


                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, store.getName());

                if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }else {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }

                // Left alignment from here on for the order details and the item list.
                printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

                // empty line
                if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n");
                }else {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 1);
                }

                remarkOrder = order.getRemarkOrder(order);

                // Each header row has two columns. The left text is padded on the right to the
                // left width, and the right text is padded on the left to the right width. With
                // widths 16 and 16 on a 32-column printer, the label takes the first 16 characters
                // and the server name ends at column 32.
                sb.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
                sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
                sb.append("\n");

                String saleName = order.getServeByName();

                // [KBS] prints the given user's name instead of the order's server name
                if (printer.getName().contains("[KBS]") && serveBy != null) {

                    if (serveBy.getName() != null && serveBy.getName().length() > 0) {
                        saleName = serveBy.getName();
                    }

                }

                // The additional and cancelled flags are passed through so the order picks which
                // time to print.
                sb.append(Helper.paddingRight(dateFormat.format(order.getOrderTime(isAdditional, isCancelled)), printer.getReceiptHeaderLeftCols()));
                sb.append(Helper.paddingLeft(saleName, printer.getReceiptHeaderRightCols()));
                // The double break leaves a blank line between the time/server row and the
                // customer and order-number rows.
                sb.append("\n\n");

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                sb.delete(0, sb.length());

                if (order.getCustomerName() != null && order.getCustomerName().length() > 0) {
                    sb.append(String.format("%s : %s", context.getString(R.string.customer), order.getCustomerName()));
                    sb.append("\n\n");
                }

                if (order.getOrderNo() != null && order.getOrderNo().length() > 0) {
                    sb.append(Helper.paddingRight(String.format("#%s", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
                } else {
                    // An empty left column is still padded, so the guest count or remark in the
                    // right column stays in the same place.
                    sb.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
                }


                // In resto mode a positive guest count takes the right column, and the remark is
                // not shown on this row.
                if (store.isRestoMode() && order.getTotalGuest() > 0) {
                    sb.append(Helper.paddingLeft(String.format("%d %s", order.getTotalGuest(), context.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
                } else {
                    if (remarkOrder != null && remarkOrder.length() > 0) {
                        if (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")) {
                            // tidak perlu di tampilkan di bawah no transaksi
                        } else {
                            sb.append(Helper.paddingLeft(remarkOrder, printer.getReceiptHeaderRightCols()));
                        }
                    }
                }
                sb.append("\n");

                sb.append(dashes);
                sb.append("\n");
                sb.append(context.getString(R.string.item));
                sb.append("\n");
                sb.append(dashes);
                sb.append("\n");

                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                sb.delete(0, sb.length());

                store.isPrintKitchenNormalFont();

                if (isAdditional) {

                    // The dine-in/take-away split applies only in resto mode and only when the
                    // remark equals "DINE-IN" exactly. Index 0 holds dine-in items and index 1
                    // take-away items. In every other case takeAwayItems stays null and the
                    // take-away section below is skipped.
                    if (store.isRestoMode() && remarkOrder != null && remarkOrder.equals("DINE-IN")) {
                        List<RealmList<SalesOrderItem>> additionalOrderItemListDineInTakeAway = order.getAdditionalOrderItemListDineInTakeAway();
                        orderItems = additionalOrderItemListDineInTakeAway.get(0);
                        takeAwayItems = additionalOrderItemListDineInTakeAway.get(1);
                    } else {
                        // A managed Realm order and a detached copy use different getters for
                        // their additional items.
                        orderItems = order.isManaged() ? order.getAdditionalOrderItemList() : order.getAdditionalOrderItemListNotManaged(order);
                    }


                } else if (isCancelled) {

                    if (store.isRestoMode() && remarkOrder != null && remarkOrder.equals("DINE-IN")) {
                        List<RealmList<SalesOrderItem>> cancelledOrderItemListDineInTakeAway = order.getCancelledOrderItemListDineInTakeAway();
                        orderItems = cancelledOrderItemListDineInTakeAway.get(0);
                        takeAwayItems = cancelledOrderItemListDineInTakeAway.get(1);
                    } else {
                        orderItems = order.getCancelledOrderItemList();
                    }


                } else {
                    if (store.isRestoMode() && remarkOrder != null && remarkOrder.equals("DINE-IN")) {
                        List<RealmList<SalesOrderItem>> activeOrderItemListDineInTakeAway = order.getActiveOrderItemListDineInTakeAway();
                        orderItems = activeOrderItemListDineInTakeAway.get(0);
                        takeAwayItems = activeOrderItemListDineInTakeAway.get(1);
                    } else {
                        orderItems = order.getActiveOrderItemList();
                    }

                }

                // handle order items
                if (orderItems.size() > 0) {

                    // With course lines the items are grouped under each course name; without them
                    // they print as one flat list.
                    if (order.getCourseLines().size() > 0) {
                        // Counts only course lines that have items. The first printed course gets
                        // no leading blank lines and each later one gets two.
                        int index = 0;

                        // print remark, table and queue number centered for dine-in, take-away or delivery orders
                        if (store.isRestoMode()) {
                            // The centered banner needs resto mode plus a channel remark, a table
                            // number or queue numbering. The remark checks use contains, so any
                            // remark that includes one of these words counts, not only an exact
                            // match.
                            if ((remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN")
                                    || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                                    || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                                    || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")))
                                    || (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue()) {
                                printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

                                // with a table number: remark and table, queue number below it when the printer name contains [QB]
                                if (order.getTableNo() != null && order.getTableNo().length() > 0) {

                                    if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN")
                                            || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                                            || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                                            || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {
                                        sb.append(String.format("%s (%s)", remarkOrder, order.getTableNo()));

                                        // print q no
                                        if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                            // Bold is switched on before the buffer is sent at the
                                            // end of this block, so the remark and table line
                                            // above prints bold together with the queue number.
                                            // Bold is reset after the send whether or not it was
                                            // set.
                                            printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 1);
                                            sb.append("\n");

                                            // [Q*] is checked before [Q2D], so a printer name
                                            // carrying both tags gets the [Q*] masking. Every
                                            // queue-number branch below repeats this order of
                                            // checks; keep them in step.
                                            if (printer.getName().contains("[Q*]")) {
                                                sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                            } else if (printer.getName().contains("[Q2D]")) {
                                                sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                            } else {
                                                sb.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                            }

                                        }

                                    } else {
                                        if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {

                                            if (printer.getName().contains("[Q*]")) {
                                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                            } else if (printer.getName().contains("[Q2D]")) {
                                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                            } else {
                                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                                            }

                                        } else {
                                            sb.append(order.getTableNo());
                                        }
                                    }

                                } else {
                                    // print remark and queue number, masked for [Q*] and [Q2D]
                                    if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                        if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN")
                                                || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                                                || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                                                || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {

                                            if (printer.getName().contains("[Q*]")) {
                                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                                            } else if (printer.getName().contains("[Q2D]")) {
                                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                                            } else {
                                                sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                                            }

                                        } else {
                                            if (printer.getName().contains("[Q*]")) {
                                                sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                            } else if (printer.getName().contains("[Q2D]")) {
                                                sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                            } else {
                                                sb.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                            }

                                        }

                                    } else {
                                        sb.append(remarkOrder);
                                    }

                                }

                                sb.append("\n");
                                printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                                sb.delete(0, sb.length());

                                printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 0);
                                printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);
                            }
                        }

                        for (CourseLineDTO dto : order.getCourseLines()) {
                            if (dto.getItems() != null && dto.getItems().size() > 0) {

                                if (index > 0) {
                                    sb.append(String.format("\n\n%s\n", dto.getName()));
                                } else {
                                    sb.append(String.format("%s\n", dto.getName()));
                                }

                                for (SalesOrderItem orderItem : orderItems) {
                                    if (DataAccess.isOrderItemInCourseLine(orderItem, dto)) {
                                        // Here isPrinted follows the item renderer's return value,
                                        // while the flat list below sets it from whether any text
                                        // was produced. It decides whether a separator goes before
                                        // the take-away section.
                                        if (populateOrderItemReceiptGroupTextData(
                                                context, localdb, printer, decimalFormat,
                                                orderItem, sb, shortDashes,
                                                dto, null,
                                                isAdditional, isCancelled
                                        )) {
                                            isPrinted = true;
                                        }


                                    }
                                }

                                index++;

                            }
                        }

                        // Items that match no course line are listed afterwards under the
                        // uncategorized heading, so no item is dropped when course lines exist.
                        List<CourseLineOrderItemDTO> availableCourseLineOrderItems = DataAccess.getAvailableCourseLineOrderItems(orderItems, order.getCourseLines());

                        if (availableCourseLineOrderItems.size() > 0) {

                            sb.append(String.format("\n\n%s\n", context.getString(R.string.uncategorized)));

                            for (SalesOrderItem orderItem : orderItems) {
                                if (DataAccess.isOrderItemInCourseLineOrderItems(orderItem, availableCourseLineOrderItems)) {
                                    if (populateOrderItemReceiptGroupTextData(
                                            context, localdb, printer, decimalFormat,
                                            orderItem, sb, shortDashes,
                                            null, availableCourseLineOrderItems,
                                            isAdditional, isCancelled
                                    )) {
                                        isPrinted = true;
                                    }

                                }

                            }

                        }

                    } else {

                        // Items are collected into their own buffer first, so the centered banner
                        // prints only when at least one item produced text. If every item renders
                        // empty, no banner prints and isPrinted stays false.
                        StringBuilder localSB = new StringBuilder();

                        for (SalesOrderItem orderItem : orderItems) {
                            populateOrderItemReceiptGroupTextData(
                                    context, localdb, printer, decimalFormat,
                                    orderItem, localSB, shortDashes,
                                    null, null,
                                    isAdditional, isCancelled
                            );
                        }

                        if (localSB.length() > 0) {
                            isPrinted = true;

                            if (store.isRestoMode()) {
                                if ((remarkOrder != null && (remarkOrder.contains("QPON") || (remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")))
                                ) || (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue()) {
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

                                    // with a table number: remark and table, queue number below it when the printer name contains [QB]
                                    if (order.getTableNo() != null && order.getTableNo().length() > 0) {

                                        if (remarkOrder != null && (remarkOrder.contains("QPON") || (remarkOrder.contains("DINE-IN") || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY") || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD") || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS")))
                                        ) {
                                            sb.append(String.format("%s (%s)", remarkOrder, order.getTableNo()));

                                            // print q no
                                            if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {

                                                // Double-size text is used only on printers with at
                                                // least 32 columns. The reset after the send uses
                                                // the same test, so both must change together.
                                                if (printer.getNumberCols() >= 32) {
                                                    printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextScale(h, 1, 1);
                                                }

                                                printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 1);
                                                sb.append("\n");

                                                if (printer.getName().contains("[Q*]")) {
                                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                                } else if (printer.getName().contains("[Q2D]")) {
                                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                                } else {
                                                    sb.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                                }

                                            }

                                        } else {
                                            if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {

                                                if (printer.getName().contains("[Q*]")) {
                                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                                } else if (printer.getName().contains("[Q2D]")) {
                                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                                } else {
                                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                                                }

                                            } else {
                                                sb.append(order.getTableNo());
                                            }
                                        }

                                    } else {
                                        // print remark and queue number, masked for [Q*] and [Q2D]
                                        if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {

                                            if (remarkOrder != null && (remarkOrder.contains("QPON") || remarkOrder.contains("DINE-IN")
                                                    || remarkOrder.contains("TAKE-AWAY") || remarkOrder.contains("DELIVERY")
                                                    || remarkOrder.contains("GOFOOD") || remarkOrder.contains("GRABFOOD")
                                                    || remarkOrder.contains("SHOPEEFOOD") || remarkOrder.contains("TRAVELOKA-EATS"))) {

                                                if (printer.getName().contains("[Q*]")) {
                                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), remarkOrder));
                                                } else if (printer.getName().contains("[Q2D]")) {
                                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), remarkOrder));
                                                } else {
                                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), remarkOrder));
                                                }

                                            } else {
                                                if (printer.getName().contains("[Q*]")) {
                                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                                } else if (printer.getName().contains("[Q2D]")) {
                                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                                } else {
                                                    sb.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                                }

                                            }

                                        } else {
                                            sb.append(remarkOrder);
                                        }

                                    }

                                    sb.append("\n");
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                                    sb.delete(0, sb.length());

                                    // revert font size to normal
                                    if (printer.getNumberCols() >= 32) {
                                        printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextScale(h, 0, 0);
                                    }

                                    printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 0);
                                    printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

                                }
                            }

                            // The banner has already been sent, so sb now holds only the item
                            // text, which is printed just below.
                            sb.append(localSB);
                        }
                    }

                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                    sb.delete(0, sb.length());

                }

                // print take away items
                if (takeAwayItems != null && takeAwayItems.size() > 0) {

                    StringBuilder localSB = new StringBuilder();

                    for (SalesOrderItem orderItem : takeAwayItems) {
                        populateOrderItemReceiptGroupTextData(
                                context, localdb, printer, decimalFormat,
                                orderItem, localSB, shortDashes,
                                null, null,
                                isAdditional, isCancelled
                        );
                    }

                    if (localSB.length() > 0) {
                        printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 1);

                        // The short separator appears only when the dine-in part printed
                        // something, so a take-away-only order starts straight with its heading.
                        if (isPrinted) {
                            sb.append("\n");
                            sb.append(shortDashes);
                            sb.append("\n");
                        }

                        if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                            sb.append(String.format("TAKE-AWAY (%s)", order.getTableNo()));
                        } else {
                            sb.append("TAKE-AWAY");
                        }

                        // The heading is sent before bold is switched on, so only the queue number
                        // line below prints bold.
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                        sb.delete(0, sb.length());

                        // print queue number
                        if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                            printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 1);
                            sb.append("\n");

                            if (printer.getName().contains("[Q*]")) {
                                sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                            } else if (printer.getName().contains("[Q2D]")) {
                                sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                            } else {
                                sb.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                            }

                        }

                        sb.append("\n");
                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                        sb.delete(0, sb.length());

                        printerlibs_caysnpos.INSTANCE.BratatixPos_SetTextBold(h, 0);
                        printerlibs_caysnpos.INSTANCE.BratatixPos_SetAlignment(h, 0);

                        sb.append(localSB);

                        printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                        sb.delete(0, sb.length());

                    }
                }

                if (order.getNotes() != null && order.getNotes().length() > 0) {
                    sb.append("\n");

                    // A printer name containing [UPN] prints the notes in upper case.
                    if (printer.getName().contains("[UPN]")) {
                        sb.append(String.format("%s", order.getNotes().toUpperCase()));
                    } else {
                        sb.append(order.getNotes());
                    }

                    sb.append("\n");
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, sb.toString());
                    sb.delete(0, sb.length());

                }

                // Five blank lines in all are fed in two steps before the full cut, using the same
                // brand split as above.
                if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n\n");
                }else {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 3);
                }


                if (printer.getBrandId() == PrinterBrandOptions.PANDA.getValue()) {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_PrintTextA(h, "\n\n");
                }else {
                    printerlibs_caysnpos.INSTANCE.BratatixPos_FeedLine(h, 2);
                }


                // full cut paper
                printerlibs_caysnpos.INSTANCE.BratatixPos_FullCutPaper(h);

                // True means the page was cut, not that any item was printed. An order whose item
                // lists produce no text still prints its header, notes and cut.
                return true;

            }
        } catch (Throwable t) {
            t.printStackTrace();
            Log.d("error", t.getMessage());
        }
        return false;
    }

}
