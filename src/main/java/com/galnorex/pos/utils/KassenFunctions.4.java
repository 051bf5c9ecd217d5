package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;

import io.realm.Realm;
import io.realm.RealmList;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Builds the ESC/POS byte chunks for a group (kitchen-style) order ticket. The caller is expected
 * to send the chunks in list order.
 */
public class KassenFunctions {
    /**
     * ESC a n sets the justification, here to left. The same array instance is added to the list
     * many times, so changing its contents would change every place it appears.
     */
    private static byte[] PRINT_ALIGN_LEFT = {0x1B, 0x61, 0x00};
    private static byte[] PRINT_ALIGN_CENTER = {0x1B, 0x61, 0x01};

    /**
     * Returns the chunks in print order and never returns null. Any exception stops further
     * content but still returns what was built, followed by the feed and the cut. When several
     * flags are true, the title follows this precedence: additional, then cancelled, then reprint.
     * Printer-name tags switch features on: [PN], [KBS], [QB], [Q*], [Q2D] and [UPN].
     */
    private List<byte[]> getDataReceiptGroupPrinted(Context context, Realm realm, Store store, User cashier, Printer printer, SalesOrder salesOrder, boolean isAdditionalOrderItems, boolean isCancelledOrderItems, boolean isReprint) {
        int i;
        List<byte[]> dataPrint = new ArrayList<>();
        // ESC @ initializes the printer, so styles and alignment left by an earlier job do not
        // carry into this ticket.
        dataPrint.add(new byte[]{0x1B, 0x40});
        Calendar c = Calendar.getInstance();
        c.set(1970, Calendar.FEBRUARY, 1);
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        String separator1 = "";
        // The full-width rule has one dash per printer column, for example 32 columns gives 32
        // dashes. The fixed 20-dash separator is passed to each item line and is also used before
        // the take-away block.
        for (i = 0; i < printer.getNumberCols(); i++) {
            separator1 += "-";
        }
        String separator = "";
        for (i = 0; i < 20; i++) {
            separator += "-";
        }
        StringBuilder itemText = new StringBuilder();
        try {
            dataPrint.add(PRINT_ALIGN_CENTER);
            if (printer.isWithLogo()) {
                // A null bitmap skips the logo without stopping the ticket.
                Bitmap bitmap = Helper.getLogoBitmapForReceipt(context, store.getId(), 380.0);
                if (bitmap != null) {
                    // A failed bitmap decode drops only the logo. Printing continues with the rest
                    // of the header.
                    try {
                        dataPrint.add(Helper.decodeBitmap(bitmap));
                        dataPrint.add("\r\n".getBytes());
                    } catch (Exception e22) {
                        e22.printStackTrace();
                    }
                }
            }
            if (printer.isForCashier()) {
                dataPrint.add("* BACKUP PRINTER *".getBytes());
                dataPrint.add("\r\n".getBytes());
            }
            // The printer name is printed with the tag removed, for example "Bar [PN]" prints as
            // "Bar ".
            if (printer.getName().contains("[PN]")) {
                dataPrint.add(printer.getName().replace("[PN]", "").getBytes());
                dataPrint.add("\r\n".getBytes());
            }
            // A status of "X" prints the cancelled title even when isCancelledOrderItems is false,
            // unless isAdditionalOrderItems is set. A reprint appends " (R)" to the new-order
            // title.
            if (isAdditionalOrderItems) {
                dataPrint.add(context.getString(R.string.additionals).getBytes());
            } else if (isCancelledOrderItems || salesOrder.getStatus().equals("X")) {
                dataPrint.add(context.getString(R.string.cancelled).getBytes());
            } else if (isReprint) {
                dataPrint.add(String.format("%s (R)", new Object[]{context.getString(R.string.new_order)}).getBytes());
            } else {
                dataPrint.add(context.getString(R.string.new_order).getBytes());
            }
            dataPrint.add("\r\n".getBytes());
            dataPrint.add(store.getName().getBytes());
            dataPrint.add("\r\n".getBytes());
            // Everything after this point is left-aligned, except the headings that are wrapped in
            // their own centre/left pair.
            dataPrint.add(PRINT_ALIGN_LEFT);
            dataPrint.add("\r\n".getBytes());
            String addRemarkOrder = salesOrder.getRemarkOrder(salesOrder);
            itemText.append(Helper.paddingRight(context.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
            itemText.append(Helper.paddingLeft(context.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
            itemText.append("\n");
            String addServeByName = salesOrder.getServeByName();
            // [KBS] replaces the served-by name with the cashier's name, but only when the cashier
            // and a non-empty name are present.
            if (printer.getName().contains("[KBS]") && cashier != null && cashier.getName() != null && cashier.getName().length() > 0) {
                addServeByName = cashier.getName();
            }
            itemText.append(Helper.paddingRight(timeFormat.format(salesOrder.getOrderTime(isAdditionalOrderItems, isCancelledOrderItems)), printer.getReceiptHeaderLeftCols()));
            itemText.append(Helper.paddingLeft(addServeByName, printer.getReceiptHeaderRightCols()));
            itemText.append("\n\n");
            dataPrint.add(itemText.toString().getBytes());
            itemText.delete(0, itemText.length());
            if (salesOrder.getCustomerName() != null && salesOrder.getCustomerName().length() > 0) {
                itemText.append(String.format("%s : %s", new Object[]{context.getString(R.string.customer), salesOrder.getCustomerName()}));
                itemText.append("\n\n");
            }
            // An empty order number still pads the left column, so the guest count or remark on
            // the right keeps its position.
            if (salesOrder.getOrderNo() == null || salesOrder.getOrderNo().length() <= 0) {
                itemText.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
            } else {
                itemText.append(Helper.paddingRight(String.format("#%s", new Object[]{salesOrder.getOrderNo()}), printer.getReceiptHeaderLeftCols()));
            }
            // The guest count wins over the remark. A remark containing one of the order-type
            // keywords is left out here because it appears in the order-type heading further down.
            if (store.isRestoMode() && salesOrder.getTotalGuest() > 0) {
                itemText.append(Helper.paddingLeft(String.format("%d %s", new Object[]{Integer.valueOf(salesOrder.getTotalGuest()), context.getString(R.string.guest)}), printer.getReceiptHeaderRightCols()));
            } else if (!(addRemarkOrder == null || addRemarkOrder.length() <= 0 || addRemarkOrder.contains("QPON") || addRemarkOrder.contains("DINE-IN") || addRemarkOrder.contains("TAKE-AWAY") || addRemarkOrder.contains("DELIVERY") || addRemarkOrder.contains("GOFOOD") || addRemarkOrder.contains("GRABFOOD") || addRemarkOrder.contains("SHOPEEFOOD") || addRemarkOrder.contains("TRAVELOKA-EATS"))) {
                itemText.append(Helper.paddingLeft(addRemarkOrder, printer.getReceiptHeaderRightCols()));
            }
            itemText.append("\n");
            itemText.append(separator1);
            itemText.append("\n");
            itemText.append(context.getString(R.string.item));
            itemText.append("\n");
            itemText.append(separator1);
            itemText.append("\n");
            String itemHeader = itemText.toString();
            dataPrint.add(itemHeader.getBytes());
            itemText.delete(0, itemText.length());
            store.isPrintKitchenNormalFont();
            RealmList<SalesOrderItem> salesOrderItems = null;
            RealmList<SalesOrderItem> takeAwayItems = null;
            // In resto mode, a remark exactly equal to "DINE-IN" splits the items into a pair:
            // index 0 holds dine-in items and index 1 holds take-away items. The checks elsewhere
            // use contains, so a remark that only contains "DINE-IN" does not split.
            if (isAdditionalOrderItems) {
                if (store.isRestoMode() && addRemarkOrder != null && addRemarkOrder.equals("DINE-IN")) {
                    List<RealmList<SalesOrderItem>> dataOrderItems = salesOrder.getAdditionalOrderItemListDineInTakeAway();
                    salesOrderItems = dataOrderItems.get(0);
                    takeAwayItems = dataOrderItems.get(1);
                } else if (salesOrder.isManaged()) {
                    salesOrderItems = salesOrder.getAdditionalOrderItemList();
                } else {
                    salesOrderItems = salesOrder.getAdditionalOrderItemListNotManaged(salesOrder);
                }
            } else if (isCancelledOrderItems) {
                if (store.isRestoMode() && addRemarkOrder != null && addRemarkOrder.equals("DINE-IN")) {
                    List<RealmList<SalesOrderItem>> dataOrderItems = salesOrder.getCancelledOrderItemListDineInTakeAway();
                    salesOrderItems = dataOrderItems.get(0);
                    takeAwayItems = dataOrderItems.get(1);
                } else {
                    salesOrderItems = salesOrder.getCancelledOrderItemList();
                }
            } else if (store.isRestoMode() && addRemarkOrder != null && addRemarkOrder.equals("DINE-IN")) {
                List<RealmList<SalesOrderItem>> dataOrderItems = salesOrder.getActiveOrderItemListDineInTakeAway();
                salesOrderItems = dataOrderItems.get(0);
                takeAwayItems = dataOrderItems.get(1);
            } else {
                salesOrderItems = salesOrder.getActiveOrderItemList();
            }
            boolean isPrint = false;
            // An empty item list prints no heading and no items, but the take-away block below can
            // still print.
            if (salesOrderItems.size() > 0) {
                // With course lines, the order-type heading is printed before it is known whether
                // any item line is produced. The path without courses prints it only when item
                // text exists.
                if (salesOrder.getCourseLines().size() > 0) {
                    // Order type, table and queue number heading
                    if (store.isRestoMode() && ((addRemarkOrder != null && (addRemarkOrder.contains("QPON") || addRemarkOrder.contains("DINE-IN") || addRemarkOrder.contains("TAKE-AWAY") || addRemarkOrder.contains("DELIVERY") || addRemarkOrder.contains("GOFOOD") || addRemarkOrder.contains("GRABFOOD") || addRemarkOrder.contains("SHOPEEFOOD") || addRemarkOrder.contains("TRAVELOKA-EATS"))) || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || store.isWithQueue())) {
                        // Heading rules: a table with an order-type remark gives "REMARK (table)",
                        // with the queue on a second line only for [QB] printers. A table without
                        // such a remark gives "Q No. x (table)" when a queue number exists. With
                        // no table, the queue shows with the remark in brackets. [Q*] is checked
                        // before [Q2D], so [Q*] wins when both tags are present.
                        dataPrint.add(PRINT_ALIGN_CENTER);
                        if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                            if (addRemarkOrder != null && (addRemarkOrder.contains("QPON") || addRemarkOrder.contains("DINE-IN") || addRemarkOrder.contains("TAKE-AWAY") || addRemarkOrder.contains("DELIVERY") || addRemarkOrder.contains("GOFOOD") || addRemarkOrder.contains("GRABFOOD") || addRemarkOrder.contains("SHOPEEFOOD") || addRemarkOrder.contains("TRAVELOKA-EATS"))) {
                                itemText.append(String.format("%s (%s)", new Object[]{addRemarkOrder, salesOrder.getTableNo()}));
                                if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                    itemText.append("\n");
                                    if (printer.getName().contains("[Q*]")) {
                                        itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMasking(store, salesOrder)}));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder)}));
                                    } else {
                                        itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNo(store, salesOrder)}));
                                    }
                                }
                            } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                if (printer.getName().contains("[Q*]")) {
                                    itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()}));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()}));
                                } else {
                                    itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()}));
                                }
                            } else {
                                itemText.append(salesOrder.getTableNo());
                            }
                        } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                            if (addRemarkOrder != null && (addRemarkOrder.contains("QPON") || addRemarkOrder.contains("DINE-IN") || addRemarkOrder.contains("TAKE-AWAY") || addRemarkOrder.contains("DELIVERY") || addRemarkOrder.contains("GOFOOD") || addRemarkOrder.contains("GRABFOOD") || addRemarkOrder.contains("SHOPEEFOOD") || addRemarkOrder.contains("TRAVELOKA-EATS"))) {
                                if (printer.getName().contains("[Q*]")) {
                                    itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNoMasking(store, salesOrder), addRemarkOrder}));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder), addRemarkOrder}));
                                } else {
                                    itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNo(store, salesOrder), addRemarkOrder}));
                                }
                            } else if (printer.getName().contains("[Q*]")) {
                                itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMasking(store, salesOrder)}));
                            } else if (printer.getName().contains("[Q2D]")) {
                                itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder)}));
                            } else {
                                itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNo(store, salesOrder)}));
                            }
                        } else {
                            itemText.append(addRemarkOrder);
                        }
                        itemText.append("\n");
                        dataPrint.add(itemText.toString().getBytes());
                        itemText.delete(0, itemText.length());
                        dataPrint.add(PRINT_ALIGN_LEFT);
                    }
                    Iterator<CourseLineDTO> courseIterator = salesOrder.getCourseLines().iterator();
                    // This counts only the courses that have items, so the first printed course
                    // name gets no leading blank lines.
                    int indexText = 0;
                    isPrint = false;
                    while (courseIterator.hasNext()) {
                        CourseLineDTO course = courseIterator.next();
                        // Courses with no items are skipped entirely, including their name.
                        if (course.getItems() != null && course.getItems().size() > 0) {
                            if (indexText > 0) {
                                itemText.append(String.format("\n\n%s\n", new Object[]{course.getName()}));
                            } else {
                                itemText.append(String.format("%s\n", new Object[]{course.getName()}));
                            }
                            Iterator<SalesOrderItem> itemIterator = salesOrderItems.iterator();
                            while (itemIterator.hasNext()) {
                                SalesOrderItem salesOrderItem = itemIterator.next();
                                // Because of short-circuit evaluation, an item line is populated
                                // only for items in this course. isPrint becomes true as soon as
                                // any populate call reports true.
                                if (DataAccess.isOrderItemInCourseLine(salesOrderItem, course) && populateOrderItemReceiptGroupTextData(context, realm, printer, formatter, salesOrderItem, itemText, separator, course, null, isAdditionalOrderItems, isCancelledOrderItems)) {
                                    isPrint = true;
                                }
                            }
                            indexText++;
                        }
                    }
                    // Items returned here are printed after the courses, under the uncategorized
                    // heading. The heading appears only when this list is non-empty.
                    List courseLineOrderItems = DataAccess.getAvailableCourseLineOrderItems(salesOrderItems, salesOrder.getCourseLines());
                    if (courseLineOrderItems.size() > 0) {
                        itemText.append(String.format("\n\n%s\n", new Object[]{context.getString(R.string.uncategorized)}));
                        Iterator<SalesOrderItem> uncategorizedIterator = salesOrderItems.iterator();
                        while (uncategorizedIterator.hasNext()) {
                            SalesOrderItem salesOrderItem2 = uncategorizedIterator.next();
                            if (DataAccess.isOrderItemInCourseLineOrderItems(salesOrderItem2, courseLineOrderItems) && populateOrderItemReceiptGroupTextData(context, realm, printer, formatter, salesOrderItem2, itemText, separator, null, courseLineOrderItems, isAdditionalOrderItems, isCancelledOrderItems)) {
                                isPrint = true;
                            }
                        }
                    }
                } else {
                    // Items are rendered into a separate builder first, so the heading is emitted
                    // only when at least one item produced text. On this path isPrint becomes true
                    // based on the text length, not on the populate return values.
                    StringBuilder orderItemText = new StringBuilder();
                    Iterator<SalesOrderItem> itemIterator = salesOrderItems.iterator();
                    while (itemIterator.hasNext()) {
                        SalesOrderItem salesOrderItem3 = itemIterator.next();
                        populateOrderItemReceiptGroupTextData(context, realm, printer, formatter, salesOrderItem3, orderItemText, separator, null, null, isAdditionalOrderItems, isCancelledOrderItems);
                    }
                    if (orderItemText.length() > 0) {
                        // Order type, table and queue number heading
                        if (store.isRestoMode() && ((addRemarkOrder != null && (addRemarkOrder.contains("QPON") || addRemarkOrder.contains("DINE-IN") || addRemarkOrder.contains("TAKE-AWAY") || addRemarkOrder.contains("DELIVERY") || addRemarkOrder.contains("GOFOOD") || addRemarkOrder.contains("GRABFOOD") || addRemarkOrder.contains("SHOPEEFOOD") || addRemarkOrder.contains("TRAVELOKA-EATS"))) || (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) || store.isWithQueue())) {
                            dataPrint.add(PRINT_ALIGN_CENTER);
                            if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                                if (addRemarkOrder != null && (addRemarkOrder.contains("QPON") || addRemarkOrder.contains("DINE-IN") || addRemarkOrder.contains("TAKE-AWAY") || addRemarkOrder.contains("DELIVERY") || addRemarkOrder.contains("GOFOOD") || addRemarkOrder.contains("GRABFOOD") || addRemarkOrder.contains("SHOPEEFOOD") || addRemarkOrder.contains("TRAVELOKA-EATS"))) {
                                    itemText.append(String.format("%s (%s)", new Object[]{addRemarkOrder, salesOrder.getTableNo()}));
                                    if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                        itemText.append("\n");
                                        if (printer.getName().contains("[Q*]")) {
                                            itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMasking(store, salesOrder)}));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder)}));
                                        } else {
                                            itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNo(store, salesOrder)}));
                                        }
                                    }
                                } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                    if (printer.getName().contains("[Q*]")) {
                                        itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNoMasking(store, salesOrder), salesOrder.getTableNo()}));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder), salesOrder.getTableNo()}));
                                    } else {
                                        itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNo(store, salesOrder), salesOrder.getTableNo()}));
                                    }
                                } else {
                                    itemText.append(salesOrder.getTableNo());
                                }
                            } else if (store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                                if (addRemarkOrder != null && (addRemarkOrder.contains("QPON") || addRemarkOrder.contains("DINE-IN") || addRemarkOrder.contains("TAKE-AWAY") || addRemarkOrder.contains("DELIVERY") || addRemarkOrder.contains("GOFOOD") || addRemarkOrder.contains("GRABFOOD") || addRemarkOrder.contains("SHOPEEFOOD") || addRemarkOrder.contains("TRAVELOKA-EATS"))) {
                                    if (printer.getName().contains("[Q*]")) {
                                        itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNoMasking(store, salesOrder), addRemarkOrder}));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder), addRemarkOrder}));
                                    } else {
                                        itemText.append(String.format("Q No. %s (%s)", new Object[]{Helper.getQueueNo(store, salesOrder), addRemarkOrder}));
                                    }
                                } else if (printer.getName().contains("[Q*]")) {
                                    itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMasking(store, salesOrder)}));
                                } else if (printer.getName().contains("[Q2D]")) {
                                    itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder)}));
                                } else {
                                    itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNo(store, salesOrder)}));
                                }
                            } else {
                                itemText.append(addRemarkOrder);
                            }
                            itemText.append("\n");
                            dataPrint.add(itemText.toString().getBytes());
                            itemText.delete(0, itemText.length());
                            dataPrint.add(PRINT_ALIGN_LEFT);
                        }
                        itemText.append(orderItemText);
                        isPrint = true;
                    }
                }
                // The course or item text is flushed as one chunk. It may be empty when no item
                // line was produced.
                dataPrint.add(itemText.toString().getBytes());
                itemText.delete(0, itemText.length());
            }
            // The take-away block always follows the dine-in items. Its centred title shows the
            // table in brackets when there is one, and the queue number only for [QB] printers.
            if (takeAwayItems != null && takeAwayItems.size() > 0) {
                StringBuilder itemTakeAwayText = new StringBuilder();
                Iterator<SalesOrderItem> takeAwayIterator = takeAwayItems.iterator();
                while (takeAwayIterator.hasNext()) {
                    populateOrderItemReceiptGroupTextData(context, realm, printer, formatter, takeAwayIterator.next(), itemTakeAwayText, separator, null, null, isAdditionalOrderItems, isCancelledOrderItems);
                }
                if (itemTakeAwayText.length() > 0) {
                    dataPrint.add(PRINT_ALIGN_CENTER);
                    // The 20-dash separator goes above the take-away title only when some dine-in
                    // item was printed above it.
                    if (isPrint) {
                        itemText.append("\n");
                        itemText.append(separator);
                        itemText.append("\n");
                    }
                    if (salesOrder.getTableNo() != null && salesOrder.getTableNo().length() > 0) {
                        itemText.append(String.format("TAKE-AWAY (%s)", new Object[]{salesOrder.getTableNo()}));
                    } else {
                        itemText.append("TAKE-AWAY");
                    }
                    if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, salesOrder).length() > 0) {
                        itemText.append("\n");
                        if (printer.getName().contains("[Q*]")) {
                            itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMasking(store, salesOrder)}));
                        } else if (printer.getName().contains("[Q2D]")) {
                            itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNoMaskingAndReset(store, salesOrder)}));
                        } else {
                            itemText.append(String.format("Q No. %s", new Object[]{Helper.getQueueNo(store, salesOrder)}));
                        }
                    }
                    itemText.append("\n");
                    dataPrint.add(itemText.toString().getBytes());
                    itemText.delete(0, itemText.length());
                    // Alignment is reset before the take-away item lines, so they print
                    // left-aligned like the other items.
                    dataPrint.add(PRINT_ALIGN_LEFT);
                    itemText.append(itemTakeAwayText);
                    dataPrint.add(itemText.toString().getBytes());
                    itemText.delete(0, itemText.length());
                }
            }
            if (salesOrder.getNotes() != null && salesOrder.getNotes().length() > 0) {
                itemText.append("\n");
                // [UPN] prints the order notes in upper case. Otherwise the notes print unchanged.
                if (printer.getName().contains("[UPN]")) {
                    itemText.append(String.format("%s", new Object[]{salesOrder.getNotes().toUpperCase()}));
                } else {
                    itemText.append(salesOrder.getNotes());
                }
                itemText.append("\n");
                dataPrint.add(itemText.toString().getBytes());
                itemText.delete(0, itemText.length());
            }
            dataPrint.add("\n\n\n".getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This feed and the cut are outside the try block, so every returned list ends with them,
        // even after a failure.
        dataPrint.add("\n\n".getBytes());
        // GS V 0 requests a full paper cut after the feed lines.
        dataPrint.add(new byte[]{0x1D, 0x56, 0x00});
        return dataPrint;
    }
}
