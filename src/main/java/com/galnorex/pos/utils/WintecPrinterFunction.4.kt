package com.galnorex.pos.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import cn.wintec.wtandroidjar.Printer

import com.galnorex.pos.DataAccess
import com.galnorex.pos.R
import com.galnorex.pos.model.CourseLineOrderItemDTO
import com.galnorex.pos.model.Store
import com.galnorex.pos.model.db.SalesOrder
import com.galnorex.pos.model.db.SalesOrderItem

import io.realm.RealmList

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Prints order groups to a Wintec printer. Every printer call uses a safe call, so while printer
 * is null each call is skipped and nothing reaches paper.
 */
class WintecPrinterFunction(private val context: Context) {
    private var printer: Printer? = null

    // Prints one receipt group for an order: the header, the items, the queue and table lines,
    // and the closing feed and cut.
    private fun printReceiptGroup(
        store: Store,
        printerSetting: com.galnorex.pos.model.db.Printer,
        salesOrder: SalesOrder,
        isAdditional: Boolean,
        isCancelled: Boolean,
        isReprint: Boolean
    ): Boolean {
        // Returns false before any output when the printer is not connected. Toast needs a thread
        // with a Looper, so this path has to run on one.
        if (!isConnected()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show()
            return false
        }
        val dummyDate = Calendar.getInstance()
        dummyDate[1970, 1] = 1
        // Amounts in item lines are formatted with the device default locale.
        val numberFormat: NumberFormat = NumberFormat.getInstance(Locale.getDefault())
        // No locale is given, so the month abbreviation follows the device default locale.
        val orderTimeFormatter = SimpleDateFormat("dd MMM yyyy HH:mm")
        val receiptQueueDateFormatter = SimpleDateFormat("dd MMM yyyy")
        // The full divider is as wide as the printer's column setting; for example, 32 columns
        // gives 32 dashes. A zero or negative setting leaves it empty.
        var MAX_COLS_FOR_LINE = printerSetting.getNumberCols()
        var line = ""
        var k: Int = 0
        while (k < MAX_COLS_FOR_LINE) {
            line += "-"
            k++
        }
        // The half divider is always 20 dashes, whatever the column count. It is handed to each
        // item renderer and placed before the take-away block.
        val halfline = StringBuilder()
        k = 0
        while (k < 20) {
            halfline.append("-")
            k++
        }
        // One buffer is reused for every section. It is cleared right after each print so no text
        // is sent twice.
        val textData = StringBuilder()
        // Any exception stops the group, and the method returns false after logging the stack
        // trace. Text already sent stays on the paper and no feed or cut follows.
        try {
            // Alignment 1 applies to the logo, title and store name. It is set back to 0 before
            // the order details.
            printer?.PRN_Alignment(1)
            if (printerSetting.isWithLogo()) {
                val logoDotBitmap: Bitmap? = Helper.getLogoBitmapForReceipt(
                    context,
                    store.getId(),
                    380.0
                )
                // A missing logo skips both the image and its trailing line feed.
                if (logoDotBitmap != null) {
                    printer?.PRN_PrintDotBitmap(logoDotBitmap, 1)
                    printer?.PRN_Print("\n", "gbk")
                }
            }
            if (printerSetting.isForCashier()) {
                printer?.PRN_Print("* BACKUP PRINTER *", "gbk")
                printer?.PRN_Print("\n", "gbk")
            }
            // The [PN] tag makes the printer's own name print in the header, with the tag removed.
            if (printerSetting.getName().contains("[PN]")) {
                printer?.PRN_Print(printerSetting.getName().replace("[PN]", ""), "gbk")
                printer?.PRN_Print("\n", "gbk")
            }
            // Title precedence: additional, then cancelled, then reprint, then new order. A
            // reprint shows the new-order title followed by " (R)".
            if (isAdditional) printer?.PRN_Print(context.getString(R.string.additionals), "gbk") else if (isCancelled) printer?.PRN_Print(
                context.getString(
                    R.string.cancelled
                ), "gbk"
            ) else if (isReprint) printer?.PRN_Print(
                String.format(
                    "%s (R)",
                    context.getString(R.string.new_order)
                ), "gbk"
            ) else printer?.PRN_Print(context.getString(R.string.new_order), "gbk")
            printer?.PRN_Print("\n", "gbk")
            printer?.PRN_Print(store.getName(), "gbk")
            printer?.PRN_Print("\n", "gbk")
            printer?.PRN_Alignment(0)
            printer?.PRN_Print("\n", "gbk")
            // The header has two columns: the left field sized to receiptHeaderLeftCols and the
            // right to receiptHeaderRightCols. With 16 and 16, a 32-column printer gets two
            // halves.
            textData.append(Helper.paddingRight(context.getString(R.string.order_time), printerSetting.getReceiptHeaderLeftCols()))
            textData.append(Helper.paddingLeft(context.getString(R.string.served_by), printerSetting.getReceiptHeaderRightCols()))
            textData.append("\n")
            textData.append(
                Helper.paddingRight(
                    orderTimeFormatter.format(salesOrder.getOrderTime(isAdditional, isCancelled)),
                    printerSetting.getReceiptHeaderLeftCols()
                )
            )
            textData.append(Helper.paddingLeft(salesOrder.getServeByName(), printerSetting.getReceiptHeaderRightCols()))
            textData.append("\n\n")
            printer?.PRN_Print(textData.toString(), "gbk")
            textData.delete(0, textData.length)
            // The customer line, with its blank line after it, is printed only for a non-empty
            // name.
            if (salesOrder.customerName != null && salesOrder.getCustomerName()!!.length > 0) {
                textData.append(
                    String.format(
                        "%s : %s",
                        context.getString(R.string.customer),
                        salesOrder.getCustomerName()
                    )
                )
                textData.append("\n\n")
            }
            if (salesOrder.orderNo != null && salesOrder.orderNo!!.length > 0) {
                textData.append(
                    Helper.paddingRight(
                        String.format("#%s", salesOrder.orderNo),
                        printerSetting.getReceiptHeaderLeftCols()
                    )
                )
            } else {
                // A blank field the width of the left column keeps the guest count or remark in
                // the right column when there is no order number.
                textData.append(Helper.paddingRight("", printerSetting.getReceiptHeaderLeftCols()))
            }
            // In resto mode a positive guest count takes the right column, and the remark is not
            // shown there at all.
            if (store.isRestoMode && salesOrder.totalGuest > 0) {
                textData.append(
                    Helper.paddingLeft(
                        String.format(
                            "%d %s",
                            salesOrder.totalGuest,
                            context.getString(R.string.guest)
                        ),
                        printerSetting.receiptHeaderRightCols
                    )
                )
            } else {
                if (salesOrder.remark != null && salesOrder.remark!!.length > 0) {
                    // The remark is shown in the right header column only when it contains none of
                    // the order-type keywords. Those keywords are printed as the centred heading
                    // above the items instead. Matching is by substring, so "DINE-IN TABLE" also
                    // counts as a keyword remark.
                    if (!salesOrder.remark!!.contains("DINE-IN") && !salesOrder.remark!!.contains("TAKE-AWAY") && !salesOrder.remark!!
                            .contains("DELIVERY") && !salesOrder.remark!!.contains("GOFOOD") && !salesOrder.remark!!
                            .contains("GRABFOOD") && !salesOrder.remark!!.contains("SHOPEEFOOD") && !salesOrder.remark!!
                            .contains("TRAVELOKA-EATS")
                    ) textData.append(Helper.paddingLeft(salesOrder.remark, printerSetting.receiptHeaderRightCols))
                }
            }
            textData.append("\n")
            textData.append(line)
            textData.append("\n")
            textData.append(context.getString(R.string.item))
            textData.append("\n")
            textData.append(line)
            textData.append("\n")
            printer?.PRN_Print(textData.toString(), "gbk")
            textData.delete(0, textData.length)
            var orderItemList: RealmList<SalesOrderItem>? = null
            var takeAwayOrderItemList: RealmList<SalesOrderItem>? = null
            // Dine-in orders in resto mode are split only when the remark equals "DINE-IN"
            // exactly, while the headings below match keywords with contains. The split list is
            // read as a pair: index 0 holds the dine-in items and index 1 the take-away items, so
            // it must have at least two entries. Every other case uses one list and leaves
            // takeAwayOrderItemList null.
            if (isAdditional) {
                if (!store.isRestoMode || salesOrder.remark == null || !salesOrder.remark!!.equals("DINE-IN")) orderItemList =
                    salesOrder.additionalOrderItemList else {
                    val additionalOrderItemListDineInTakeAway: List<RealmList<SalesOrderItem>> =
                        salesOrder.additionalOrderItemListDineInTakeAway
                    orderItemList = additionalOrderItemListDineInTakeAway[0]
                    takeAwayOrderItemList = additionalOrderItemListDineInTakeAway[1]
                }
            } else if (!isCancelled) {
                if (store.isRestoMode && salesOrder.remark != null && salesOrder.remark!!.equals("DINE-IN")) {
                    val activeOrderItemListDineInTakeAway: List<RealmList<SalesOrderItem>> =
                        salesOrder.activeOrderItemListDineInTakeAway
                    orderItemList = activeOrderItemListDineInTakeAway[0]
                    takeAwayOrderItemList = activeOrderItemListDineInTakeAway[1]
                } else orderItemList = salesOrder.getActiveOrderItemList()
            } else {
                if (!store.isRestoMode || salesOrder.remark == null || !salesOrder.remark!!.equals("DINE-IN")) orderItemList =
                    salesOrder.cancelledOrderItemList else {
                    val cancelledOrderItemListDineInTakeAway: List<RealmList<SalesOrderItem>> =
                        salesOrder.cancelledOrderItemListDineInTakeAway
                    orderItemList = cancelledOrderItemListDineInTakeAway[0]
                    takeAwayOrderItemList = cancelledOrderItemListDineInTakeAway[1]
                }
            }
            var isWithOrderItem = false
            // An empty list skips the whole item section, including its heading, but take-away
            // items are still printed below.
            if (orderItemList!!.size > 0) {
                // With course lines, each course heading is written before its items are checked.
                // isWithOrderItem turns true only when populateOrderItemReceiptGroupTextData
                // reports that it wrote an item.
                if (salesOrder.courseLines.size > 0) {
                    if (store.isRestoMode) {
                        if ((salesOrder.remark != null && (salesOrder.remark!!.contains("DINE-IN") || salesOrder.remark!!
                                .contains("TAKE-AWAY") || salesOrder.remark!!.contains("DELIVERY") || salesOrder.remark!!
                                .contains("GOFOOD") || salesOrder.remark!!
                                .contains("GRABFOOD") || salesOrder.remark!!.contains("SHOPEEFOOD") || salesOrder.remark!!
                                .contains("TRAVELOKA-EATS"))) || (salesOrder.tableNo != null && salesOrder.tableNo!!.length > 0) || store.isWithQueue
                        ) {
                            printer?.PRN_Alignment(1)
                            // Heading rules: table with a keyword remark prints "REMARK (TABLE)",
                            // with the queue number on its own line only for printers tagged [QB].
                            // A table without a keyword prints "Q No. n (TABLE)", or the table
                            // alone when there is no queue number. No table but a queue number
                            // prints "Q No. n (REMARK)" or "Q No. n". Otherwise only the remark is
                            // printed.
                            if (salesOrder.tableNo != null && salesOrder.tableNo!!.length > 0) {
                                if (salesOrder.remark != null && (salesOrder.remark!!.contains("DINE-IN") || salesOrder
                                        .remark!!.contains("TAKE-AWAY") || salesOrder.remark!!
                                        .contains("DELIVERY") || salesOrder.remark!!.contains("GOFOOD") || salesOrder.remark!!
                                        .contains("GRABFOOD") || salesOrder.remark!!.contains("SHOPEEFOOD") || salesOrder.remark!!
                                        .contains("TRAVELOKA-EATS"))
                                ) {
                                    textData.append(String.format("%s (%s)", salesOrder.remark, salesOrder.tableNo))
                                    if (printerSetting.getName().contains("[QB]") ) {
                                        if (store.isWithQueue && Helper.getQueueNo(
                                                store,
                                                salesOrder
                                            ).length > 0
                                        ) {
                                            // Bold is switched on before the buffered heading is
                                            // sent, so the whole heading prints bold, including
                                            // the remark and table part. It is switched off right
                                            // after that print.
                                            printer?.PRN_EnableBoldFont(1)
                                            textData.append("\n")
                                            // Printer-name tags pick the queue number form: [Q*]
                                            // gives the masked number, [Q2D] the masked-and-reset
                                            // one, and no tag the raw number. [Q*] is checked
                                            // first, so it wins when both tags are present.
                                            if (printerSetting.getName().contains("[Q*]"))
                                                textData.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)))
                                            else if (printerSetting.getName().contains("[Q2D]"))
                                                textData.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)))
                                             else
                                                textData.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)))

                                        }
                                    }
                                } else {
                                    if (store.isWithQueue && Helper.getQueueNo(
                                            store,
                                            salesOrder
                                        ).length > 0
                                    ) {
                                        if (printerSetting.getName().contains("[Q*]"))
                                            textData.append(
                                                String.format(
                                                    "Q No. %s (%s)",
                                                    Helper.getQueueNoMasking(store, salesOrder),
                                                    salesOrder.tableNo
                                                )
                                            )
                                        else if (printerSetting.getName().contains("[Q2D]"))
                                            textData.append(
                                                String.format(
                                                    "Q No. %s (%s)",
                                                    Helper.getQueueNoMaskingAndReset(store, salesOrder),
                                                    salesOrder.tableNo
                                                )
                                            )
                                         else textData.append(
                                            String.format(
                                                "Q No. %s (%s)",
                                                Helper.getQueueNo(store, salesOrder),
                                                salesOrder.tableNo
                                            )
                                        )
                                    } else textData.append(salesOrder.tableNo)
                                }
                            } else if (store.isWithQueue && Helper.getQueueNo(
                                    store,
                                    salesOrder
                                ).length > 0
                            ) {
                                if (salesOrder.remark != null && (salesOrder.remark!!.contains("DINE-IN") || salesOrder.remark!!
                                        .contains("TAKE-AWAY") || salesOrder.remark!!
                                        .contains("DELIVERY") || salesOrder.remark!!.contains("GOFOOD") || salesOrder.remark!!
                                        .contains("GRABFOOD") || salesOrder.remark!!.contains("SHOPEEFOOD") || salesOrder.remark!!
                                        .contains("TRAVELOKA-EATS"))
                                ) {
                                    if (printerSetting.getName().contains("[Q*]"))
                                        textData.append(
                                            String.format(
                                                "Q No. %s (%s)",
                                                Helper.getQueueNoMasking(store, salesOrder),
                                                salesOrder.remark
                                            )
                                        )
                                    else if (printerSetting.getName().contains("[Q2D]"))
                                        textData.append(
                                            String.format(
                                                "Q No. %s (%s)",
                                                Helper.getQueueNoMaskingAndReset(store, salesOrder),
                                                salesOrder.remark
                                            )
                                        )
                                     else
                                        textData.append(
                                            String.format(
                                                "Q No. %s (%s)",
                                                Helper.getQueueNo(store, salesOrder),
                                                salesOrder.remark
                                            )
                                        )

                                } else {
                                    if (printerSetting.getName().contains("[Q*]"))
                                        textData.append(
                                            String.format(
                                                "Q No. %s",
                                                Helper.getQueueNoMasking(store, salesOrder)
                                            )
                                        )
                                    else if (printerSetting.getName().contains("[Q2D]"))
                                        textData.append(
                                            String.format(
                                                "Q No. %s",
                                                Helper.getQueueNoMaskingAndReset(store, salesOrder)
                                            )
                                        )
                                     else
                                        textData.append(
                                            String.format(
                                                "Q No. %s",
                                                Helper.getQueueNo(store, salesOrder)
                                            )
                                        )

                                }
                            } else textData.append(salesOrder.remark)
                            textData.append("\n")
                            printer?.PRN_Print(textData.toString(), "gbk")
                            textData.delete(0, textData.length)
                            printer?.PRN_EnableBoldFont(0)
                            printer?.PRN_Alignment(0)
                        }
                    }
                    // Counts only course lines that have items, so the first printed course
                    // heading has no blank lines before it.
                    var i = 0
                    for (courseLine in salesOrder.courseLines) {
                        if (courseLine.items != null && courseLine.items!!.size > 0) {
                            if (i > 0) textData.append(String.format("\n\n%s\n", courseLine.name)) else textData.append(
                                String.format(
                                    "%s\n",
                                    courseLine.name
                                )
                            )
                            for (item in orderItemList!!) {
                                if (DataAccess.isOrderItemInCourseLine(item, courseLine)) {
                                    if (populateOrderItemReceiptGroupTextData(
                                            context,
                                            printerSetting,
                                            numberFormat,
                                            item,
                                            textData,
                                            halfline.toString(),
                                            courseLine,
                                            null,
                                            isAdditional,
                                            isCancelled
                                        )
                                    ) isWithOrderItem = true
                                }
                            }
                            i++
                        }
                    }
                    // Items that match no course line are printed last, under an uncategorized
                    // heading.
                    val uncategorizedList: List<CourseLineOrderItemDTO> =
                        DataAccess.getAvailableCourseLineOrderItems(
                            orderItemList,
                            salesOrder.courseLines
                        )
                    if (uncategorizedList.size > 0) {
                        textData.append(
                            String.format(
                                "\n\n%s\n",
                                context.getString(R.string.uncategorized)
                            )
                        )
                        for (item in orderItemList!!) {
                            if (DataAccess.isOrderItemInCourseLineOrderItems(item, uncategorizedList)) {
                                if (populateOrderItemReceiptGroupTextData(
                                        context,
                                        printerSetting,
                                        numberFormat,
                                        item,
                                        textData,
                                        halfline.toString(),
                                        null,
                                        uncategorizedList,
                                        isAdditional,
                                        isCancelled
                                    )
                                ) isWithOrderItem = true
                            }
                        }
                    }
                } else {
                    // Without course lines, items are rendered into their own buffer first, so the
                    // table and queue heading is printed only when at least one item produced
                    // text. A group with no printable items prints nothing after the item divider.
                    val orderItemText = StringBuilder()
                    for (item in orderItemList!!) {
                        populateOrderItemReceiptGroupTextData(
                            context,
                            printerSetting,
                            numberFormat,
                            item,
                            orderItemText,
                            halfline.toString(),
                            null,
                            null,
                            isAdditional,
                            isCancelled
                        )
                    }
                    if (orderItemText.length > 0) {
                        if (store.isRestoMode) {
                            if ((salesOrder.remark != null && (salesOrder.remark!!.contains("DINE-IN") || salesOrder.remark!!
                                    .contains("TAKE-AWAY") || salesOrder.remark!!.contains("DELIVERY") || salesOrder.remark!!
                                    .contains("GOFOOD") || salesOrder.remark!!
                                    .contains("GRABFOOD") || salesOrder.remark!!.contains("SHOPEEFOOD") || salesOrder.remark!!
                                    .contains("TRAVELOKA-EATS"))) || (salesOrder.tableNo != null && salesOrder.tableNo!!.length > 0) || store.isWithQueue
                            ) {
                                printer?.PRN_Alignment(1)
                                // Same heading rules as the course-line path; any change to the
                                // wording or tag handling has to be made in both places.
                                if (salesOrder.tableNo != null && salesOrder.tableNo!!.length > 0) {
                                    if (salesOrder.remark != null && (salesOrder.remark!!.contains("DINE-IN") || salesOrder
                                            .remark!!.contains("TAKE-AWAY") || salesOrder.remark!!
                                            .contains("DELIVERY") || salesOrder.remark!!.contains("GOFOOD") || salesOrder.remark!!
                                            .contains("GRABFOOD") || salesOrder.remark!!.contains("SHOPEEFOOD") || salesOrder.remark!!
                                            .contains("TRAVELOKA-EATS"))
                                    ) {
                                        textData.append(String.format("%s (%s)", salesOrder.remark, salesOrder.tableNo))
                                        if (printerSetting.getName().contains("[QB]")) {
                                            if (store.isWithQueue && Helper.getQueueNo(
                                                    store,
                                                    salesOrder
                                                ).length > 0
                                            ) {
                                                printer?.PRN_EnableBoldFont(1)
                                                textData.append("\n")
                                                if (printerSetting.getName().contains("[Q*]"))
                                                    textData.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)))
                                                else if (printerSetting.getName().contains("[Q2D]"))
                                                    textData.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)))
                                                 else
                                                    textData.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)))

                                            }
                                        }
                                    } else {
                                        if (store.isWithQueue && Helper.getQueueNo(
                                                store,
                                                salesOrder
                                            ).length > 0
                                        ) {
                                            if (printerSetting.getName().contains("[Q*]"))
                                                textData.append(
                                                    String.format(
                                                        "Q No. %s (%s)",
                                                        Helper.getQueueNoMasking(store, salesOrder),
                                                        salesOrder.tableNo
                                                    )
                                                )
                                            else if (printerSetting.getName().contains("[Q2D]"))
                                                textData.append(
                                                    String.format(
                                                        "Q No. %s (%s)",
                                                        Helper.getQueueNoMaskingAndReset(store, salesOrder),
                                                        salesOrder.tableNo
                                                    )
                                                )
                                             else textData.append(
                                                String.format(
                                                    "Q No. %s (%s)",
                                                    Helper.getQueueNo(store, salesOrder),
                                                    salesOrder.tableNo
                                                )
                                            )
                                        } else textData.append(salesOrder.tableNo)
                                    }
                                } else if (store.isWithQueue && Helper.getQueueNo(
                                        store,
                                        salesOrder
                                    ).length > 0
                                ) {
                                    if (salesOrder.remark != null && (salesOrder.remark!!.contains("DINE-IN") || salesOrder.remark!!
                                            .contains("TAKE-AWAY") || salesOrder.remark!!
                                            .contains("DELIVERY") || salesOrder.remark!!.contains("GOFOOD") || salesOrder.remark!!
                                            .contains("GRABFOOD") || salesOrder.remark!!.contains("SHOPEEFOOD") || salesOrder.remark!!
                                            .contains("TRAVELOKA-EATS"))
                                    ) {
                                        if (printerSetting.getName().contains("[Q*]"))
                                            textData.append(
                                                String.format(
                                                    "Q No. %s (%s)",
                                                    Helper.getQueueNoMasking(store, salesOrder),
                                                    salesOrder.remark
                                                )
                                            )
                                        else if (printerSetting.getName().contains("[Q2D]"))
                                            textData.append(
                                                String.format(
                                                    "Q No. %s (%s)",
                                                    Helper.getQueueNoMaskingAndReset(store, salesOrder),
                                                    salesOrder.remark
                                                )
                                            )
                                         else
                                            textData.append(
                                                String.format(
                                                    "Q No. %s (%s)",
                                                    Helper.getQueueNo(store, salesOrder),
                                                    salesOrder.remark
                                                )
                                            )

                                    } else {
                                        if (printerSetting.getName().contains("[Q*]"))
                                            textData.append(
                                                String.format(
                                                    "Q No. %s",
                                                    Helper.getQueueNoMasking(store, salesOrder)
                                                )
                                            )
                                        else if (printerSetting.getName().contains("[Q2D]"))
                                            textData.append(
                                                String.format(
                                                    "Q No. %s",
                                                    Helper.getQueueNoMaskingAndReset(store, salesOrder)
                                                )
                                            )
                                         else
                                            textData.append(
                                                String.format(
                                                    "Q No. %s",
                                                    Helper.getQueueNo(store, salesOrder)
                                                )
                                            )

                                    }
                                } else textData.append(salesOrder.remark)
                                textData.append("\n")
                                printer?.PRN_Print(textData.toString(), "gbk")
                                textData.delete(0, textData.length)
                                printer?.PRN_EnableBoldFont(0)
                                printer?.PRN_Alignment(0)
                            }
                        }
                        // The items follow the heading in the same buffer, so they print right
                        // after it.
                        textData.append(orderItemText)
                        isWithOrderItem = true
                    }
                }
                // On the course-line path every course section is still in the buffer at this
                // point and is sent in one print.
                printer?.PRN_Print(textData.toString(), "gbk")
                textData.delete(0, textData.length)
            }
            // Only split dine-in orders fill this list, so other orders never print a take-away
            // block.
            if (takeAwayOrderItemList != null && takeAwayOrderItemList.size > 0) {
                val takeAwayText = StringBuilder()
                for (item in takeAwayOrderItemList) {
                    populateOrderItemReceiptGroupTextData(
                        context,
                        printerSetting,
                        numberFormat,
                        item,
                        takeAwayText,
                        halfline.toString(),
                        null,
                        null,
                        isAdditional,
                        isCancelled
                    )
                }
                if (takeAwayText.length > 0) {
                    printer?.PRN_Alignment(1)
                    // The short divider goes in only when dine-in items were printed above, so a
                    // take-away-only group does not open with a stray separator.
                    if (isWithOrderItem) {
                        // Separator line
                        textData.append("\n")
                        textData.append(halfline)
                        textData.append("\n")
                    }
                    // The take-away heading carries the table number when there is one, e.g.
                    // "TAKE-AWAY (12)".
                    if (salesOrder.tableNo != null && salesOrder.tableNo!!.length > 0) {
                        textData.append(
                            String.format(
                                "TAKE-AWAY (%s)",
                                salesOrder.tableNo
                            )
                        )
                    } else {
                        textData.append("TAKE-AWAY")
                    }
                    printer?.PRN_Print(textData.toString(), "gbk")
                    textData.delete(0, textData.length)
                    // The queue number is repeated under the take-away heading only for printers
                    // tagged [QB]. The heading itself is printed before bold is switched on, so
                    // only the queue line is bold.
                    if (printerSetting.getName().contains("[QB]") ) {
                        if (store.isWithQueue && Helper.getQueueNo(
                                store,
                                salesOrder
                            ).length > 0
                        ) {
                            printer?.PRN_EnableBoldFont(1)
                            textData.append("\n")
                            if (printerSetting.getName().contains("[Q*]"))
                                textData.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, salesOrder)))
                            else if (printerSetting.getName().contains("[Q2D]"))
                                textData.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, salesOrder)))
                             else
                                textData.append(String.format("Q No. %s", Helper.getQueueNo(store, salesOrder)))
                        }
                    }
                    textData.append("\n")
                    printer?.PRN_Print(textData.toString(), "gbk")
                    textData.delete(0, textData.length)
                    printer?.PRN_EnableBoldFont(0)
                    printer?.PRN_Alignment(0)
                    textData.append(takeAwayText)
                    printer?.PRN_Print(textData.toString(), "gbk")
                    textData.delete(0, textData.length)
                }
            }
            // Order notes print after all items, set off by blank lines.
            if (salesOrder.notes != null && salesOrder.notes!!.length > 0) {
                textData.append("\n")
                textData.append(salesOrder.notes)
                textData.append("\n")
                printer?.PRN_Print(textData.toString(), "gbk")
                textData.delete(0, textData.length)
            }

            // The feed moves the last lines past the cutter before the half cut. True is returned
            // only after the cut is issued.
            printer?.PRN_PrintAndFeedLine(3)
            printer?.PRN_HalfCutPaper()
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }
}
