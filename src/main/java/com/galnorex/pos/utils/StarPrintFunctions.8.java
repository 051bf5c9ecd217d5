/*
 * Composes monospaced raster bitmaps for four printouts: an order ticket for a sales order, a
 * shift closing sales report, a product sales summary and a test receipt. A fifth method maps
 * communication results to readable messages. Each builder writes its whole text into one
 * StringBuilder. Column widths come from the Printer settings, and the dash separator is as wide
 * as getNumberCols. The finished text goes to createBitmapFromText with the same size, width and
 * monospaced typeface every time. The order ticket first picks its item list from the order state,
 * then sends each item to populateOrderItemReceiptGroupTextData, which appends to the same
 * builder; tags inside the printer name turn optional parts on. All methods are static and share
 * no state.
 */
package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.ProductGroupSalesDTO;
import com.galnorex.pos.model.ProductSalesDTO;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;

import io.realm.RealmList;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StarPrintFunctions {

    /**
     * Builds the order ticket for one sales order. isAdditional is checked before isCancel, and
     * isRepeat only changes the title of a plain new order. posStoreInfo, printerInfo and
     * salesOrder are read without null checks, so all three must be non-null.
     */
    public static Bitmap createRasterReceiptGroup(Context context, Store posStoreInfo, User posUser, Printer printerInfo, SalesOrder salesOrder, boolean isAdditional, boolean isCancel, boolean isRepeat) {

        String spaceLine = "";
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 2 - 1, 1);
        NumberFormat decimalFormat1 = NumberFormat.getNumberInstance();
        NumberFormat decimalFormat2 = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat sdfFull = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

        // One dash per printer column, so getNumberCols() of 42 gives a 42-character rule; the
        // same rule is reused for every separator on this ticket.
        for (int i = 0 ;i < printerInfo.getNumberCols() ; i++){
            spaceLine = spaceLine+ "-";
        }

        StringBuilder sb = new StringBuilder();

        if (printerInfo.isForCashier()){
            sb.append("* BACKUP PRINTER *\n");
        }

        // A printer name holding "[PN]" prints itself, minus the tag, as a heading line; "Bar[PN]"
        // prints "Bar".
        if (printerInfo.getName().contains("[PN]")){
            sb.append(printerInfo.getName().replace("[PN]", ""));
            sb.append("\n");
        }

        if (isAdditional){
            sb.append(context.getString(R.string.additionals));
        }
        else {

            // An order whose status is "X" gets the cancelled title even when isCancel is false,
            // so a cancelled order never prints under the new-order title.
            if (isCancel || salesOrder.getStatus().equals("X")){
                sb.append(context.getString(R.string.cancelled));
            }else{
                if (isRepeat){
                    sb.append(String.format("%s (R)", context.getString(R.string.new_order)));
                }
                else{
                    sb.append(context.getString(R.string.new_order));
                }

            }
        }

        sb.append("\n\n\n\n");

        sb.append(posStoreInfo.getName());
        sb.append("\n\n");

        // Header rows use two columns: the left part sized by getReceiptHeaderLeftCols and the
        // right part by getReceiptHeaderRightCols; the values on the next row use the same widths,
        // so they sit under their labels.
        sb.append(Helper.paddingRight(context.getString(R.string.order_time), printerInfo.getReceiptHeaderLeftCols() ));
        sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printerInfo.getReceiptHeaderRightCols()));

        sb.append("\n");

        String serverName = salesOrder.getServeByName();

        // With "[KBS]" in the printer name, the current user's name replaces the order's serve-by
        // name, but only when posUser and its name are non-null and non-empty; otherwise
        // getServeByName is kept.
        if(printerInfo.getName().contains("[KBS]")){
            if (posUser!=null){
                if (posUser.getName()!=null){
                    if (posUser.getName().length()>0){
                        serverName = posUser.getName();
                    }
                }
            }
        }

        // The time comes from getOrderTime with the same flags, so additional and cancelled
        // tickets can show a different time than the first ticket of the order.
        sb.append(Helper.paddingRight(sdfFull.format(salesOrder.getOrderTime(isAdditional, isCancel)), printerInfo.getReceiptHeaderLeftCols()));
        sb.append(Helper.paddingLeft(serverName, printerInfo.getReceiptHeaderRightCols()));

        sb.append("\n\n");

        String remarkOrder = salesOrder.getRemarkOrder(salesOrder);

        if (salesOrder.getCustomerName()!=null){
            if (salesOrder.getCustomerName().length()>0){
                sb.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.getCustomerName()));
                sb.append("\n\n");
            }
        }

        // The order number prints as "#" plus the number, e.g. "#1024". A null or empty number
        // still pads the left column, so the value in the right column keeps its position.
        if (salesOrder.getOrderNo()!=null){
            if (salesOrder.getOrderNo().length()>0){
                sb.append(Helper.paddingRight(String.format("#%s", salesOrder.getOrderNo()), printerInfo.getReceiptHeaderLeftCols()));
            }
            else {
                sb.append(Helper.paddingRight("", printerInfo.getReceiptHeaderLeftCols()));
            }
        }
        else {
            sb.append(Helper.paddingRight("", printerInfo.getReceiptHeaderLeftCols()));
        }

        // In resto mode a positive guest count fills the right column, e.g. 4 prints "4 " followed
        // by the guest string; the remark is then not shown on this row at all.
        if (posStoreInfo.isRestoMode() && salesOrder.getTotalGuest() > 0){
            sb.append(Helper.paddingLeft(String.format("%d %s", salesOrder.getTotalGuest(), context.getString(R.string.guest)), printerInfo.getReceiptHeaderRightCols()));
        }
        else {
            // A remark containing any of the order-type keywords tested below is kept off this
            // row. In resto mode such remarks are printed in the content section instead, next to
            // the table or queue number.
            if (remarkOrder!=null){
                if (remarkOrder.length()>0){
                    if (!(remarkOrder.contains("QPON") ||
                            remarkOrder.contains("DINE-IN") ||
                            remarkOrder.contains("TAKE-AWAY") ||
                            remarkOrder.contains("DELIVERY") ||
                            remarkOrder.contains("GOFOOD") ||
                            remarkOrder.contains("GRABFOOD") ||
                            remarkOrder.contains("SHOPEEFOOD") ||
                            remarkOrder.contains("TRAVELOKA-EATS")
                    )){
                        sb.append(Helper.paddingLeft(remarkOrder, printerInfo.getReceiptHeaderRightCols()));
                    }
                }
            }
        }

        sb.append("\n");
        sb.append(spaceLine);
        sb.append("\n2131887367\n");
        sb.append(spaceLine);
        sb.append("\n");

        // takeAwayItems stays null unless the store is in resto mode and the remark equals
        // "DINE-IN" exactly. In that case the split list holds dine-in items at index 0 and
        // take-away items at index 1.
        RealmList<SalesOrderItem> orderItems;
        RealmList<SalesOrderItem> takeAwayItems = null;

        if (isAdditional){
            if (posStoreInfo.isRestoMode() && remarkOrder!=null && remarkOrder.equals("DINE-IN")){

                List<RealmList<SalesOrderItem>> additionalDineIn = salesOrder.getAdditionalOrderItemListDineInTakeAway();
                orderItems = additionalDineIn.get(0);
                takeAwayItems = additionalDineIn.get(1);

            }
            else {
                // For additional items, an order still managed by Realm reads
                // getAdditionalOrderItemList. A detached copy goes through
                // getAdditionalOrderItemListNotManaged, which is passed the order itself.
                if (salesOrder.isManaged()){
                    orderItems = salesOrder.getAdditionalOrderItemList();
                }
                else {
                    orderItems = salesOrder.getAdditionalOrderItemListNotManaged(salesOrder);
                }
            }
        }
        else {
            // A cancel ticket lists the cancelled items, and any other ticket lists the active
            // ones, both using the same dine-in split rule as the additional case.
            if (isCancel){
                if (posStoreInfo.isRestoMode() && remarkOrder!=null && remarkOrder.equals("DINE-IN")){
                    List<RealmList<SalesOrderItem>> cancelledDineIn = salesOrder.getCancelledOrderItemListDineInTakeAway();
                    orderItems = cancelledDineIn.get(0);
                    takeAwayItems = cancelledDineIn.get(1);
                }
                else {
                    orderItems = salesOrder.getCancelledOrderItemList();
                }
            }
            else {

                if (posStoreInfo.isRestoMode() && remarkOrder!=null && remarkOrder.equals("DINE-IN")){
                    List<RealmList<SalesOrderItem>> activeDineIn = salesOrder.getActiveOrderItemListDineInTakeAway();
                    orderItems = activeDineIn.get(0);
                    takeAwayItems = activeDineIn.get(1);
                }
                else {
                    orderItems = salesOrder.getActiveOrderItemList();
                }
            }
        }

        // Becomes true only when populateOrderItemReceiptGroupTextData reports success for at
        // least one item of the main list; it later decides whether a rule separates the take-away
        // block.
        boolean contentPos = false;

        // When the main list is empty, the table/queue line and all main item text are skipped;
        // take-away items and notes can still print.
        if (orderItems.size()>0){
            // Contents

            if (posStoreInfo.isRestoMode() &&
                    (remarkOrder!=null && (remarkOrder.contains("QPON") ||
                            remarkOrder.contains("DINE-IN") ||
                            remarkOrder.contains("TAKE-AWAY") ||
                            remarkOrder.contains("DELIVERY") ||
                            remarkOrder.contains("GOFOOD") ||
                            remarkOrder.contains("GRABFOOD") ||
                            remarkOrder.contains("SHOPEEFOOD") ||
                            remarkOrder.contains("TRAVELOKA-EATS")
                    )||(
                            salesOrder.getTableNo()!=null && salesOrder.getTableNo().length()>0
                    )||(
                            posStoreInfo.isWithQueue()
                    ))){

                // This line is reached only in resto mode, and only when the order has a keyword
                // remark, a table number or the store uses queues. When a table number exists, it
                // is always printed, either in parentheses after the remark or queue number, or on
                // its own.
                if (salesOrder.getTableNo()!=null && salesOrder.getTableNo().length()>0){

                    if (remarkOrder!=null && (remarkOrder.contains("QPON") ||
                            remarkOrder.contains("DINE-IN") ||
                            remarkOrder.contains("TAKE-AWAY") ||
                            remarkOrder.contains("DELIVERY") ||
                            remarkOrder.contains("GOFOOD") ||
                            remarkOrder.contains("GRABFOOD") ||
                            remarkOrder.contains("SHOPEEFOOD") ||
                            remarkOrder.contains("TRAVELOKA-EATS")
                    )){
                        // Tulis Remark + TableNo
                        sb.append(String.format("%s (%s)", remarkOrder,  salesOrder.getTableNo()));

                        // With "[QB]" in the printer name and queues enabled, a queue line goes
                        // under the remark. The tags are checked in order: "[Q*]" uses
                        // getQueueNoMasking, "[Q2D]" uses getQueueNoMaskingAndReset, and any other
                        // name uses the plain getQueueNo.
                        if (printerInfo.getName().contains("[QB]")){
                            if (posStoreInfo.isWithQueue()){
                                if (Helper.getQueueNo(posStoreInfo, salesOrder).length()>0){
                                    sb.append("\n");
                                    if (printerInfo.getName().contains("[Q*]")){
                                        sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(posStoreInfo, salesOrder)));
                                    }
                                    else if (printerInfo.getName().contains("[Q2D]")){
                                        sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(posStoreInfo, salesOrder)));
                                    }
                                    else {
                                        sb.append(String.format("Q No. %s", Helper.getQueueNo(posStoreInfo, salesOrder)));
                                    }

                                }
                            }
                        }


                    }
                    else {
                        // Tulis With Queue atau TableNo
                        if (posStoreInfo.isWithQueue()){
                            // With a table but no keyword remark, a non-empty queue number prints
                            // with the table in parentheses, e.g. "Q No. 12 (A3)". An empty queue
                            // number leaves just the table number.
                            if (Helper.getQueueNo(posStoreInfo, salesOrder).length()>0){
                                if (printerInfo.getName().contains("[Q*]")){
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(posStoreInfo, salesOrder),  salesOrder.getTableNo()));
                                }
                                else if (printerInfo.getName().contains("[Q2D]")){
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(posStoreInfo, salesOrder),  salesOrder.getTableNo()));
                                }
                                else {
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(posStoreInfo, salesOrder),  salesOrder.getTableNo()));
                                }


                            }
                            else {
                                sb.append(salesOrder.getTableNo());
                            }
                        }
                        else {
                            sb.append(salesOrder.getTableNo());
                        }
                    }
                }
                else {
                    // Without a table number, a non-empty queue number prints with a keyword
                    // remark in parentheses, e.g. "Q No. 7 (TAKE-AWAY)", or alone when the remark
                    // has no keyword. Without a queue number, the remark is appended as it is.
                    if (posStoreInfo.isWithQueue()){
                        if (Helper.getQueueNo(posStoreInfo, salesOrder).length()>0){
                            if (remarkOrder!=null && (remarkOrder.contains("QPON") ||
                                    remarkOrder.contains("DINE-IN") ||
                                    remarkOrder.contains("TAKE-AWAY") ||
                                    remarkOrder.contains("DELIVERY") ||
                                    remarkOrder.contains("GOFOOD") ||
                                    remarkOrder.contains("GRABFOOD") ||
                                    remarkOrder.contains("SHOPEEFOOD") ||
                                    remarkOrder.contains("TRAVELOKA-EATS"))){

                                if (printerInfo.getName().contains("[Q*]")){
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(posStoreInfo, salesOrder), remarkOrder));
                                }
                                else if (printerInfo.getName().contains("[Q2D]")){
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(posStoreInfo, salesOrder), remarkOrder));
                                }
                                else {
                                    sb.append(String.format("Q No. %s (%s)", Helper.getQueueNo(posStoreInfo, salesOrder), remarkOrder));
                                }

                            }
                            else {
                                if (printerInfo.getName().contains("[Q*]")){
                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(posStoreInfo, salesOrder)));
                                }
                                else if (printerInfo.getName().contains("[Q2D]")){
                                    sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(posStoreInfo, salesOrder)));
                                }
                                else {
                                    sb.append(String.format("Q No. %s", Helper.getQueueNo(posStoreInfo, salesOrder)));
                                }

                            }

                        }
                        else {
                            sb.append(remarkOrder);
                        }
                    }
                    else {
                        sb.append(remarkOrder);
                    }


                }
                sb.append("\n\n");
            }




            //Tulis Order Items
            if (salesOrder.getCourseLines().size()>0){

                // x counts the course lines already printed, so only the first printed heading
                // comes without the two leading blank lines. Course lines with a null or empty
                // item list are skipped and do not count.
                int x = 0;
                for (CourseLineDTO courseLine : salesOrder.getCourseLines()){
                    boolean contentLine = false;
                    if (courseLine.getItems()!=null){
                        if (courseLine.getItems().size()>0){
                            if (x>0){
                                sb.append(String.format("\n\n%s\n", courseLine.getName()));
                            }
                            else {
                                sb.append(String.format("%s\n", courseLine.getName()));
                            }

                            // The full item list is walked once per course line. An item prints
                            // under every line for which DataAccess.isOrderItemInCourseLine
                            // matches it.
                            for (SalesOrderItem item : orderItems) {
                                if (DataAccess.isOrderItemInCourseLine(item, courseLine)){
                                    boolean success = populateOrderItemReceiptGroupTextData(context, printerInfo, decimalFormat2, item, sb, spaceLine, courseLine, null, isAdditional, isCancel);
                                    if (success){
                                        contentLine = true;
                                    }
                                }
                            }

                            if (contentLine){
                                contentPos = true;
                            }

                            x = x + 1;
                        }
                    }
                }

                // Items that DataAccess.getAvailableCourseLineOrderItems returns for these course
                // lines are printed under a final uncategorized heading. That heading is written
                // whenever the returned list is non-empty, even if no item then prints
                // successfully.
                List<CourseLineOrderItemDTO> courseLineOrderItems = DataAccess.getAvailableCourseLineOrderItems(orderItems, salesOrder.getCourseLines());
                if (courseLineOrderItems.size()>0){
                    sb = sb.append(String.format("\n\n%s\n", context.getString(R.string.uncategorized)));

                    boolean contentLine = false;

                    for (SalesOrderItem item : orderItems) {
                        if (DataAccess.isOrderItemInCourseLineOrderItems(item, courseLineOrderItems)){
                            boolean success = populateOrderItemReceiptGroupTextData(context, printerInfo, decimalFormat2, item, sb, spaceLine, null, courseLineOrderItems, isAdditional, isCancel);
                            if (success){
                                contentLine = true;
                            }
                        }
                    }

                    if (contentLine){
                        contentPos = true;
                    }
                }

            }
            else {

                // With no course lines, every item prints in list order with no course or
                // uncategorized headings.
                for (SalesOrderItem item : orderItems) {
                    boolean success = populateOrderItemReceiptGroupTextData(context, printerInfo, decimalFormat2, item, sb, spaceLine, null, null,  isAdditional, isCancel);
                    if (success){
                        contentPos = true;
                    }
                }

            }

        }


        // Take Away
        if (takeAwayItems!=null){

            if (takeAwayItems.size()>0){

                // The rule between the dine-in and take-away parts is drawn only when a main item
                // actually printed; a ticket with only take-away items starts directly with the
                // take-away heading.
                if (contentPos){
                    sb.append("\n");
                    sb.append(spaceLine);
                    sb.append("\n");
                }

                // The take-away heading copies the table number in parentheses the same way the
                // dine-in remark line does, e.g. "TAKE-AWAY (A3)".
                if (salesOrder.getTableNo()!=null &&
                        salesOrder.getTableNo().length()>0)
                {
                    // Tulis Remark + TableNo
                    sb.append(String.format("TAKE-AWAY (%s)",  salesOrder.getTableNo()));
                }
                else
                {
                    sb.append("TAKE-AWAY");
                }

                // The same "[QB]" queue line and tag order as in the dine-in block, so both parts
                // of a split ticket show the same queue number.
                if (printerInfo.getName().contains("[QB]")){
                    if (posStoreInfo.isWithQueue()){
                        if (Helper.getQueueNo(posStoreInfo, salesOrder).length()>0){
                            sb.append("\n");
                            if (printerInfo.getName().contains("[Q*]")){
                                sb.append(String.format("Q No. %s", Helper.getQueueNoMasking(posStoreInfo, salesOrder)));
                            }
                            else if (printerInfo.getName().contains("[Q2D]")){
                                sb.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(posStoreInfo, salesOrder)));
                            }
                            else {
                                sb.append(String.format("Q No. %s", Helper.getQueueNo(posStoreInfo, salesOrder)));
                            }

                        }
                    }
                }

                sb.append("\n\n");

                // The success results for take-away items are ignored; contentPos is not read
                // after this point.
                for( SalesOrderItem takeAwayItem : takeAwayItems){
                    populateOrderItemReceiptGroupTextData(context, printerInfo,
                            decimalFormat2,
                            takeAwayItem,
                            sb,
                            spaceLine,
                            null, null, isAdditional, isCancel);

                }
            }

        }


        // Notes follow all items. "[UPN]" in the printer name upper-cases them with toUpperCase(),
        // which uses the default locale.
        if (salesOrder.getNotes()!=null){
            if (salesOrder.getNotes().length()>0 ){
                sb.append("\n");
                if (printerInfo.getName().contains("[UPN]")){
                    sb.append(String.format("%s", salesOrder.getNotes().toUpperCase()));
                }else {
                    sb.append(salesOrder.getNotes());
                }
                sb.append("\n");
            }
        }

        // A monospaced typeface gives every character the same width, so columns built by
        // character padding line up in the bitmap.
        Typeface typChef = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);

        // All four builders pass the same size and width values, so tickets and reports are drawn
        // at the same scale.
        return createBitmapFromText(sb.toString(), 22, 576, typChef);


    }

    /**
     * Builds the shift closing report from rows that are already prepared. Each item supplies a
     * title/value pair plus flags that add blank lines and separators, so the list order is the
     * print order.
     */
    public static Bitmap createRasterClosingSales(Context context, Store posStoreInfo, User posUser, Printer printerInfo, List<ShiftBalanceListItemDTO> items   ) {

        String spaceLine = "";
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 2 - 1, 1);
        NumberFormat decimalFormat1 = NumberFormat.getNumberInstance();
        NumberFormat decimalFormat2 = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat sdfFull = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

        for (int i = 0 ;i < printerInfo.getNumberCols() ; i++){
            spaceLine = spaceLine+ "-";
        }

        StringBuilder sb = new StringBuilder();

        sb.append(posStoreInfo.getName());
        sb.append("\n");
        sb.append(context.getString(R.string.closing_sales));
        sb.append("\n");

        // Print Header

        sb.append(Helper.paddingRight(context.getString(R.string.printed), printerInfo.getClosingSalesHeaderLeftCols() ));



        // Both the label and the ": value" part go through paddingRight here. The item rows below
        // use paddingLeft for their values instead.
        sb.append(Helper.paddingRight(String.format(": %s", sdfFull.format(new Date())), printerInfo.getClosingSalesHeaderRightCols() ));


        sb.append("\n");

        // The printed-by row is left out when posUser or its name is null or empty; the
        // printed-time row above is always written.
        if (posUser!=null){
            if (posUser.getName()!=null){
                if (posUser.getName().length()>0){

                    sb.append(Helper.paddingRight(context.getString(R.string.printed_by), printerInfo.getClosingSalesHeaderLeftCols() ));



                    sb.append(Helper.paddingRight(String.format(": %s", posUser.getName()), printerInfo.getClosingSalesHeaderRightCols() ));
                    sb.append("\n");
                }
            }
        }

        sb.append("\n");

        // Header rows use the header column widths, and all other rows use the item widths. A
        // group row gets a blank line before it and a rule after it, and a summary row gets a rule
        // before it. For example, a row flagged as both group and summary prints a blank line, a
        // rule, the row, then another rule.
        for (ShiftBalanceListItemDTO shiftBalanceListItem: items){
            if (shiftBalanceListItem.isHeader()){
                sb.append(Helper.paddingRight(shiftBalanceListItem.getTitle(), printerInfo.getClosingSalesHeaderLeftCols() ));

                sb.append(Helper.paddingLeft(String.format("%s", shiftBalanceListItem.getValue()), printerInfo.getClosingSalesHeaderRightCols() ));
                sb.append("\n");
            }
            else {
                if (shiftBalanceListItem.isGroup()){
                    sb.append("\n");
                }
                if (shiftBalanceListItem.isSummary()){
                    sb.append(spaceLine);
                    sb.append("\n");
                }

                if (shiftBalanceListItem.isWithSpace()){
                    // With isWithSpace the title gets one leading space, e.g. "Cash" becomes "
                    // Cash", which uses one character of the left column width.
                    String title = String.format(" %s", shiftBalanceListItem.getTitle());
                    sb.append(Helper.paddingRight(title, printerInfo.getClosingSalesItemLeftCols()));
                    sb.append(Helper.paddingLeft(String.format("%s", shiftBalanceListItem.getValue()), printerInfo.getClosingSalesItemRightCols() ));
                    sb.append("\n");
                }
                else {
                    sb.append(Helper.paddingRight(shiftBalanceListItem.getTitle(), printerInfo.getClosingSalesItemLeftCols()));
                    sb.append(Helper.paddingLeft(shiftBalanceListItem.getValue(), printerInfo.getClosingSalesItemRightCols() ));
                    sb.append("\n");
                }
                if (shiftBalanceListItem.isGroup()){
                    sb.append(spaceLine);
                    sb.append("\n");
                }
            }

        }

        Typeface typChef = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);

        return createBitmapFromText(sb.toString(), 22, 576, typChef);


    }

    /**
     * Builds the product sales summary for a time span. productSalesDTOs drives the output, and a
     * group heading is written each time the group id changes. Products of one group must
     * therefore be adjacent, or that group's heading prints again.
     */
    public static Bitmap createRasterProductSales(Context context, Store posStoreInfo, Printer printerInfo, List<ProductGroupSalesDTO> productGroupSalesDTOs, List<ProductSalesDTO> productSalesDTOs, Date startTime, Date endTime ) {

        String spaceLine = "";
        Calendar calendar = Calendar.getInstance();
        calendar.set(1970, 2 - 1, 1);
        NumberFormat decimalFormat1 = NumberFormat.getNumberInstance();
        NumberFormat decimalFormat2 = NumberFormat.getInstance(Locale.getDefault());

        SimpleDateFormat sdfFull = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");

        for (int i = 0 ;i < printerInfo.getNumberCols() ; i++){
            spaceLine = spaceLine+ "-";
        }

        StringBuilder sb = new StringBuilder();

        sb.append(posStoreInfo.getName());
        sb.append("\n");
        sb.append(context.getString(R.string.product_sold_summary));
        sb.append("\n");

        // Print Header

        if (!startTime.equals(endTime)){

            // When start and end differ, both print with date and time. Equal values give a single
            // date row without a time.
            sb.append(Helper.paddingRight(context.getString(R.string.start), printerInfo.getProductSalesHeaderLeftCols() ));


            sb.append(Helper.paddingRight(String.format(": %s", sdfFull.format(startTime)), printerInfo.getProductSalesHeaderRightCols() ));
            sb.append("\n");

            sb.append(Helper.paddingRight(context.getString(R.string.end), printerInfo.getProductSalesHeaderLeftCols() ));


            sb.append(Helper.paddingRight(String.format(": %s", sdfFull.format(endTime)), printerInfo.getProductSalesHeaderRightCols() ));
            sb.append("\n");
        }
        else {
            sb.append(Helper.paddingRight(context.getString(R.string.date), printerInfo.getProductSalesHeaderLeftCols() ));

            sb.append(Helper.paddingRight(String.format(": %s", sdf.format(startTime)), printerInfo.getProductSalesHeaderRightCols() ));
            sb.append("\n");
        }

        sb.append(Helper.paddingRight(context.getString(R.string.printed), printerInfo.getProductSalesHeaderLeftCols() ));


        sb.append(Helper.paddingRight(String.format(": %s", sdfFull.format(new Date())), printerInfo.getProductSalesHeaderRightCols() ));
        sb.append("\n");


        // Starting at -3 means the first product starts a group heading unless its own group id is
        // -3.
        long lastGroupId = -3;
        for (ProductSalesDTO productSales : productSalesDTOs){

            if (productSales.getProductGroupId()!=lastGroupId){
                lastGroupId = productSales.getProductGroupId();

                // The heading for a new group id is found by a linear search that stops at the
                // first match. If no group matches, no heading is written, but lastGroupId still
                // changes, so the following products of that id print without a heading.
                for (ProductGroupSalesDTO productGroupSales : productGroupSalesDTOs){

                    if (productGroupSales.getId() == lastGroupId)
                    {
                        sb.append("\n");
                        // The group total is "qty / amount" aligned across the full line width and
                        // formatted with the default locale. For example, 1200 and 350000 under an
                        // English locale give "1,200 / 350,000".
                        sb.append(Helper.paddingLeft(String.format("%s / %s", decimalFormat2.format(productGroupSales.getTotalQty()), decimalFormat2.format(productGroupSales.getTotalAmount()) ), printerInfo.getNumberCols()));
                        sb.append("\n");
                        sb.append(productGroupSales.getName());
                        sb.append("\n");
                        sb.append(spaceLine);
                        sb.append("\n");
                        break;
                    }

                }

            }

            // Non-commodity products print their quantity and amount, then the item name with " -
            // variant" added when the variant name is non-null and non-empty.
            if (!productSales.isCommodity()){
                sb.append(Helper.paddingLeft(String.format("%s / %s", decimalFormat2.format(productSales.getQty()), decimalFormat2.format(productSales.getAmount()) ), printerInfo.getNumberCols()));
                sb.append("\n");
                if (productSales.getItemVariantName()!=null){
                    if (productSales.getItemVariantName().length()>0){
                        sb.append(String.format("%s - %s", productSales.getItemName(), productSales.getItemVariantName()));
                    }
                    else {
                        sb.append(productSales.getItemName());
                    }
                }
                else {
                    sb.append(productSales.getItemName());
                }
                sb.append("\n");
            }
            else {
                // Commodity products print only when isShowComodityComboReportPos is on, and then
                // show only the quantity, with no amount.
                if (posStoreInfo.isShowComodityComboReportPos()){
                    sb.append(Helper.paddingLeft(String.format("%s", decimalFormat2.format(productSales.getQty()) ), printerInfo.getNumberCols()));
                    sb.append("\n");

                    if (productSales.getItemVariantName()!=null){
                        if (productSales.getItemVariantName().length()>0){
                            sb.append(String.format("%s - %s", productSales.getItemName(), productSales.getItemVariantName()));
                        }
                        else {
                            sb.append(productSales.getItemName());
                        }
                    }
                    else {
                        sb.append(productSales.getItemName());
                    }
                    sb.append("\n");
                }
            }
        }

        Typeface typChef = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);

        return createBitmapFromText(sb.toString(), 22, 576, typChef);


    }

    /**
     * The test print has the store's receipt header, a rule, the item and amount titles in the
     * receipt header widths, and a second rule, so the layout and column widths can be checked on
     * the printer.
     */
    public static Bitmap createRasterTestReceipt(Context context, Store posStoreInfo, Printer printerInfo) {

        String spaceLine = "";
        for (int i = 0 ;i < printerInfo.getNumberCols() ; i++){
            spaceLine = spaceLine+ "-";
        }

        String receiptHeaderString = posStoreInfo.getReceiptHeader();
        String itemString = Helper.paddingRight(context.getString(R.string.item), printerInfo.getReceiptHeaderLeftCols() );
        String amountString = Helper.paddingLeft(context.getString(R.string.amount), printerInfo.getReceiptHeaderRightCols() );

        Typeface typChef = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);

        return createBitmapFromText(receiptHeaderString+ "\n\n" + spaceLine + "\n" +itemString + amountString + "\n" + spaceLine + "\n", 22, 576, typChef);


    }

    /**
     * Turns a StarCommunication.Result into a message starting with the printer name; for example,
     * ErrorOpenPort for "Kitchen" gives "Kitchen fail to openPort". Success gives an empty string,
     * and any constant not listed gets the unknown-error text.
     */
    public static String getErrorMessage(String printerName, StarCommunication.Result result){
        final String errorMessage;

        // A switch on an enum throws NullPointerException when its value is null, so result must
        // be non-null.
        switch (result){
            case Success:
                errorMessage = "";
                break;
            case ErrorOpenPort:
                errorMessage = printerName+ " fail to openPort";
                break;
            case ErrorBeginCheckedBlock:
                errorMessage = printerName+ " is offline (beginCheckedBlock)";
                break;
            case ErrorEndCheckedBlock:
                errorMessage = printerName+ " is offline (endCheckedBlock)";
                break;
            case ErrorReadPort:
                errorMessage = printerName+ " read port error (readPort)";
                break;
            case ErrorWritePort:
                errorMessage = printerName+ " write port error (writePort)";
                break;
            case ErrorNoData:
                errorMessage = printerName+ " failed load Order Data";
                break;
            case ErrorNoPrinter:
                errorMessage = printerName+ " failed load Printer Info";
                break;
            default:
                errorMessage = printerName+   " : Unknown error";
                break;
        }

        return errorMessage;

    }
}
