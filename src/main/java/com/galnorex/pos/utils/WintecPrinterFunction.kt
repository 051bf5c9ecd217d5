/*
 * Drives a serial receipt printer through the Printer class of the wtandroidjar library to print
 * sales receipts, kitchen tickets, item labels, fire slips, payment QR slips, closing and product
 * sales reports, and refund slips. connect must run before printing, because every print method
 * except testPrint returns early when isConnected finds no handle, either directly or through the
 * private method it delegates to. Each method builds text in a StringBuilder, sends it with
 * PRN_Print in GBK encoding, clears the builder, and switches alignment and bold around centred
 * blocks before a final line feed and PRN_HalfCutPaper. Column widths come from the Printer
 * settings record, and tags inside the settings name such as [HOT], [QB], [Q*], [Q2D], [MOD],
 * [LBL], [WL] and [PPT] switch optional sections on. Print methods other than testPrint catch
 * their own exceptions, log them and return false where they return a result.
 */
package com.galnorex.pos.utils

import android.content.Context
import cn.wintec.wtandroidjar.ComIO
import cn.wintec.wtandroidjar.Printer
import com.galnorex.pos.R
import com.galnorex.pos.model.Store
import android.widget.Toast
import com.galnorex.pos.model.db.SalesOrder
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import android.graphics.Bitmap
import com.galnorex.pos.DataAccess
import com.galnorex.pos.model.CourseLineOrderItemDTO
import com.galnorex.pos.model.db.SalesOrderItem
import io.realm.RealmList
import com.galnorex.pos.model.CourseLineDTO
import com.galnorex.pos.model.ProductGroupSalesDTO
import com.galnorex.pos.model.ProductSalesDTO
import com.galnorex.pos.model.ShiftBalanceListItemDTO
import com.galnorex.pos.model.db.SalesReturn

/**
 * Holds a single printer handle for the given Context. The same Context supplies the warning
 * toasts and every string resource printed on the slips, so it has to stay valid for as long as
 * this object prints.
 */
class WintecPrinterFunction(private val context: Context) {

    /**
     * Null until connect runs and again after disconnect. Every PRN_ call goes through ?., so
     * printing without a handle sends nothing and throws nothing. testPrint relies on that alone,
     * while the other print methods also show a toast and return early.
     */
    private var printer: Printer? = null
    var charCount: Int = 48

    /**
     * Builds the Printer on the fixed serial device path at 38400 baud and keeps it in printer.
     * From then on isConnected reports true until disconnect clears it. A second call replaces the
     * stored handle; this method does not close the earlier one itself.
     */
    fun connect() {
        printer = Printer("/dev/ttySAC3", ComIO.Baudrate.BAUD_38400)
    }

    /**
     * Only checks that connect has stored a handle since the last disconnect. It does not query
     * the device, so a handle whose printer is switched off or unplugged still counts as
     * connected, and its prints go nowhere without an error here.
     */
    fun isConnected() = printer != null

    /**
     * Closes the port when a handle exists and then clears it, so later print calls hit the
     * isConnected guard and warn instead of writing to a closed port.
     */
    fun disconnect() {
        printer?.PRN_Close()
        printer = null
    }

    /**
     * Prints a short sample slip so an operator can check width and logo settings: a rule, the
     * optional logo, the store receipt header and an item and amount title row laid out by
     * formatLeftRight, then a feed and cut. It has no isConnected guard and relies on the ?.
     * calls, so with no handle it prints nothing and gives no warning. The context parameter
     * shadows the class field of the same name and is the one used here.
     */
    fun testPrint(context: Context, store: Store, printerSetting: com.galnorex.pos.model.db.Printer) {

        // numberCols sets both the length of the dashed rule and the width passed to
        // formatLeftRight. With 48 columns the rule is 48 dashes and the title row is padded to 48
        // characters as well.
        val numberCols = printerSetting.numberCols
        // 1. Garis atas
        val line = "-".repeat(numberCols)
        printer?.PRN_Print(line, "gbk")

        // 2. Logo
        if (printerSetting.isWithLogo) {
            // testPrint uses Helper.getLogoBitmap, while the receipt, ticket and report methods
            // use Helper.getLogoBitmapForReceipt with a 380.0 argument and skip the logo when that
            // returns null.
            val logoBitmap = Helper.getLogoBitmap(context, store.id)
            printer?.PRN_PrintDotBitmap(logoBitmap, 1)
        }
        // One line is fed whether or not a logo was printed, so the header always starts on a
        // fresh line.
        printer?.PRN_PrintAndFeedLine(1)

        // 3. Header toko
        printer?.PRN_Alignment(ALIGN_CENTER)
        // Centred alignment set just above stays in force for the rest of this slip, including the
        // title row and the closing rule, because nothing in testPrint switches back to
        // ALIGN_LEFT.
        printer?.PRN_Print(store.receiptHeader, "gbk")
        printer?.PRN_PrintAndFeedLine(1)

        // 4. Garis bawah header
        printer?.PRN_Print(line, "gbk")

        // 5. Judul kolom item dan jumlah
        if (printer != null) {
            // The resource strings are only looked up when a handle exists. formatLeftRight splits
            // each side into chunks of numberCols / 2 - 1 characters and fills the gap with
            // spaces; with 48 columns and texts reading Item and Amount the row becomes Item, then
            // 48 - 4 - 6 = 38 spaces, then Amount.
            val item = context.getString(R.string.item)
            val amount = context.getString(R.string.amount)
            printer?.PRN_Print(
                formatLeftRight(item, amount, numberCols),
                "gbk"
            )
        }
        printer?.PRN_PrintAndFeedLine(1)

        // 6. Garis bawah item
        printer?.PRN_Print(line, "gbk")

        // 7. Spasi lalu potong
        printer?.PRN_PrintAndFeedLine(3)
        // The slip ends with a three-line feed followed by the partial cut, the same ending used
        // by most other print methods in this class.
        printer?.PRN_HalfCutPaper()
    }


    /**
     * Prints a full sales receipt for salesOrder and returns true only when every step ran without
     * an exception. Sections go out in order: centred logo, void mark and title, time and cashier
     * or server rows, customer and order number row, a table or queue line, item lines, subtotal
     * and adjustments, total, then either the payment block with footer or a short block for
     * unpaid orders, an optional print time, and the feed and cut. isCheckOrder changes the title
     * and shows the server; isReprint adds a reprint title; paymentChargeName labels the payment
     * charge rows.
     */
    fun printReceipt(
        store : Store, printerSetting: com.galnorex.pos.model.db.Printer, salesOrder: SalesOrder,
        isCheckOrder: Boolean, openDrawer: Boolean, isReprint: Boolean, paymentChargeName: String
    ): Boolean {
        // Without a handle the method warns with a long toast and returns false before any
        // formatter is built or any text is sent, so nothing partial reaches the paper.
        if (!isConnected()) {
            Toast.makeText(
                context,
                "Printer is not connected!",
                Toast.LENGTH_LONG
            )
                .show()
            return false
        }
        // dtSlip serves as a floor date for the payment due date. Calendar months are zero-based,
        // so set(1970, 1, 1) means 1 February 1970 with the current time of day kept; a due date
        // prints only when it falls after that moment.
        val dtSlip = Calendar.getInstance()
        dtSlip.set(1970, 1, 1)
        // Amounts are formatted with the device's default locale, so grouping and decimal marks
        // follow that locale; for example 12500.5 can print as 12,500.5 in one locale and 12.500,5
        // in another. Column widths below must leave room for the longest formatted amount.
        val nf: NumberFormat = NumberFormat.getInstance(Locale.getDefault())
        // df stamps the print time for [PPT] printers, df2 gives the order date with hours and
        // minutes, and df3 gives dates only, used for [HOT] printers, the payment due date and
        // credit payment dates. These formatters use the default locale for month names.
        val df = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss")
        val df2 = SimpleDateFormat("dd MMM yyyy HH:mm")
        val df3 = SimpleDateFormat("dd MMM yyyy")

        // fullLine holds one dash per configured column, for example 32 dashes on a 32-column
        // printer, and separates the header, item and summary sections.
        val cols = printerSetting.numberCols
        var fullLine = ""
        for (i in 0 until cols) {
            fullLine += "-"
        }
        // sb is reused for every section: each block is appended, sent with PRN_Print and then
        // cleared with delete(0, length). Text appended after the last print of a section is
        // carried into the next print, so the order of appends and prints decides what lands where
        // on paper.
        val sb = StringBuilder()
        try {
            var printerName = printerSetting.name
            val remark = salesOrder.remark
            var tableNo = salesOrder.tableNo
            // withTable is true for any non-empty table number, including one that only holds
            // spaces.
            val withTable = tableNo != null && tableNo.isNotEmpty()
            // withRemark is true when remark contains any of the seven order-type tags. Tagged
            // remarks are kept out of the header row and may appear instead on the centred table
            // or queue line.
            val withRemark =
                (remark != null && (remark.contains("DINE-IN") || remark.contains("TAKE-AWAY") || remark.contains(
                    "DELIVERY"
                ) || remark.contains("GOFOOD") || remark.contains("GRABFOOD")
                        || remark.contains("SHOPEEFOOD") || remark.contains("TRAVELOKA-EATS")))
            // isJustTag is true only when one remark contains all seven tags at the same time. It
            // is read only in the repeated queue block for [QB] printers near the end of the paid
            // branch.
            val isJustTag =
                remark != null && remark.contains("DINE-IN") && remark.contains("TAKE-AWAY") && remark.contains(
                    "DELIVERY"
                )
                        && remark.contains("GOFOOD") && remark.contains("GRABFOOD")
                        && remark.contains("SHOPEEFOOD") && remark.contains("TRAVELOKA-EATS")

            //Header
            printer?.PRN_Alignment(1)

            // Centred alignment set just above applies to the logo, the void mark and the title. A
            // null logo bitmap skips both the logo and the newline after it, so no blank line is
            // left where the logo would have been.
            if (printerSetting.isWithLogo) {
                val logoBitmap =
                    Helper.getLogoBitmapForReceipt(context, store.id, 380.0)
                if (logoBitmap != null) {
                    printer?.PRN_PrintDotBitmap(logoBitmap, 1)
                    printer?.PRN_Print("\n", "gbk")
                }
            }
            //Void
            if (salesOrder.status == "X") {
                // Status X is the value this method treats as voided; the voided label prints
                // above the title so it is the first text under the logo.
                val status: String = context.getString(R.string.voided)
                printer?.PRN_Print(status, "gbk")
                printer?.PRN_Print("\n", "gbk")
            }

            //Header Receipt
            if (isCheckOrder && !store.isReceiptCheckTitleNormal) {
                // A check order prints the not-receipt title instead of the store header, unless
                // the store asks for a normal title; in that case it falls through to the else
                // branch, where a reprint notice can precede the store receipt header.
                printer?.PRN_Print(context.getString(R.string.not_receipt) + "\n", "gbk")
            } else {
                if (isReprint) {
                    printer?.PRN_Print(context.getString(R.string.reprint__) + "\n", "gbk")
                }
                printer?.PRN_Print(store.receiptHeader + "\n", "gbk")
            }
            // Alignment goes back to left for the detail rows that follow.
            printer?.PRN_Alignment(0)

            // Both branches build the same time row and differ only in the second row: the server
            // name for a check order, the cashier name otherwise. A printer whose name contains
            // [HOT] prints the order date with df3, without the time of day.
            if (isCheckOrder) {
                if (!printerName.contains("[HOT]")) {
                    sb.append(
                        String.format(
                            "%s : %s",
                            context.getString(R.string.time_r),
                            df2.format(salesOrder.orderTime)
                        )
                    )
                } else {
                    sb.append(
                        String.format(
                            "%s : %s",
                            context.getString(R.string.time_r),
                            df3.format(salesOrder.orderTime)
                        )
                    )
                }
                sb.append("\n")
                sb.append(
                    String.format(
                        "%s : %s",
                        context.getString(R.string.served_by),
                        salesOrder.serveByName
                    )
                )
            } else {
                if (!printerName.contains("[HOT]")) {
                    sb.append(
                        String.format(
                            "%s : %s",
                            context.getString(R.string.time_r),
                            df2.format(salesOrder.orderTime)
                        )
                    )
                } else {
                    sb.append(
                        String.format(
                            "%s : %s",
                            context.getString(R.string.time_r),
                            df3.format(salesOrder.orderTime)
                        )
                    )
                }
                sb.append("\n")
                sb.append(
                    String.format(
                        "%s : %s",
                        context.getString(R.string.cashier),
                        salesOrder.cashierName
                    )
                )
            }
            // The time and cashier or server block is sent on its own, without a trailing newline
            // from this method.
            printer?.PRN_Print(sb.toString(), "gbk")
            sb.delete(0, sb.length)

            // Customer and order number rows are collected in sb and sent together with the full
            // rule a few lines below.
            if (salesOrder.customerName != null && salesOrder.customerName.isNotEmpty()) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.customerName))
                sb.append("\n")
            }

            // The order number goes into the left cell unless the store hides it. Otherwise an
            // empty string padded to the same width is appended, so the right cell keeps its
            // column position either way.
            if (salesOrder.orderNo != null && salesOrder.orderNo.isNotEmpty() && !store.isHideOrderNo) {
                sb.append(
                    Helper.paddingRight(
                        String.format("#%s", salesOrder.orderNo),
                        printerSetting.receiptHeaderLeftCols
                    )
                )
            } else {
                sb.append(Helper.paddingRight("", printerSetting.receiptHeaderLeftCols))
            }
            // The right cell shows the guest count in resto mode when there are guests. Otherwise
            // it shows the remark, but only when the remark carries none of the order-type tags;
            // for example remark VIP prints on the right, while remark DINE-IN leaves the cell
            // empty.
            if (store.isRestoMode && salesOrder.totalGuest > 0) {
                sb.append(
                    Helper.paddingLeft(
                        String.format(
                            "%d %s",
                            salesOrder.totalGuest,
                            context.getString(R.string.guest)
                        ), printerSetting.receiptHeaderRightCols
                    )
                )
            } else if (remark != null && remark.isNotEmpty()) {
                if (!withRemark) {
                    sb.append(Helper.paddingLeft(remark, printerSetting.receiptHeaderRightCols))
                }

            }

            // The header row, its newline and the full rule go out in one print call.
            sb.append("\n")
            sb.append(fullLine)
            printer?.PRN_Print(sb.toString(), "gbk")

            sb.delete(0, sb.length)

            // The centred table or queue line prints only for stores in resto-only mode, and only
            // when there is a tagged remark, a table number or queue numbering. Everything for it
            // is collected into sb and sent as one line.
            if (store.isRestoModeOnly) {
                //show table/queue no
                if (withRemark || withTable || store.isWithQueue) {
                    printer?.PRN_Alignment(1)

                    // With a table: a tagged remark gives REMARK (table). Otherwise, when the
                    // store numbers a queue and the queue number is not empty, the queue number
                    // and table are combined; without a queue number the table prints alone.
                    if (withTable) {
                        if (remark != null && withRemark) {
                            sb.append(String.format("%s (%s)", remark, tableNo))
                        } else {
                            if (store.isWithQueue && Helper.getQueueNo(
                                    store,
                                    salesOrder
                                ).isNotEmpty()
                            ) {
                                // Printer name tags pick the queue form and are checked in this
                                // order: [QB] prints only the table here because the queue number
                                // is repeated in bold later, [Q*] uses getQueueNoMasking, [Q2D]
                                // uses getQueueNoMaskingAndReset and any other name uses
                                // getQueueNo. A name holding both [QB] and [Q*] therefore takes
                                // the [QB] branch on this line.
                                if (printerName.contains("[QB]")) {
                                    sb.append(tableNo)
                                } else if (printerName.contains("[Q*]")) {
                                    sb.append(
                                        String.format(
                                            "Q No. %s (%s)",
                                            Helper.getQueueNoMasking(store, salesOrder),
                                            tableNo
                                        )
                                    )
                                } else if (printerName.contains("[Q2D]")) {
                                    sb.append(
                                        String.format(
                                            "Q No. %s (%s)",
                                            Helper.getQueueNoMaskingAndReset(store, salesOrder),
                                            tableNo
                                        )
                                    )
                                } else {
                                    sb.append(
                                        String.format(
                                            "Q No. %s (%s)",
                                            Helper.getQueueNo(store, salesOrder),
                                            tableNo
                                        )
                                    )
                                }
                            } else {
                                sb.append(tableNo)
                            }
                        }
                    } else {
                        // Without a table: a non-empty queue number is shown with the tagged
                        // remark in brackets when there is one, or alone. [QB] has no special case
                        // in this branch. Without a queue number the remark itself is appended as
                        // it stands.
                        if (store.isWithQueue && Helper.getQueueNo(store, salesOrder).isNotEmpty()) {
                            if (remark != null && withRemark) {
                                if (printerName.contains("[Q*]")) {
                                    sb.append(
                                        String.format(
                                            "Q No. %s (%s)",
                                            Helper.getQueueNoMasking(store, salesOrder),
                                            remark
                                        )
                                    )
                                } else if (printerName.contains("[Q2D]")) {
                                    sb.append(
                                        String.format(
                                            "Q No. %s (%s)",
                                            Helper.getQueueNoMaskingAndReset(store, salesOrder),
                                            remark
                                        )
                                    )
                                } else {
                                    sb.append(
                                        String.format(
                                            "Q No. %s (%s)",
                                            Helper.getQueueNo(store, salesOrder),
                                            remark
                                        )
                                    )
                                }
                            } else {
                                if (printerName.contains("[Q*]")) {
                                    sb.append(
                                        String.format(
                                            "Q No. %s",
                                            Helper.getQueueNoMasking(store, salesOrder)
                                        )
                                    )
                                } else if (printerName.contains("[Q2D]")) {
                                    sb.append(
                                        String.format(
                                            "Q No. %s",
                                            Helper.getQueueNoMaskingAndReset(store, salesOrder)
                                        )
                                    )
                                } else {
                                    sb.append(
                                        String.format(
                                            "Q No. %s",
                                            Helper.getQueueNo(store, salesOrder)
                                        )
                                    )
                                }
                            }
                        } else {
                            sb.append(remark)
                        }
                    }
                    // The line is closed, printed and cleared, and alignment returns to left
                    // before the item lines.
                    sb.append("\n")
                    printer?.PRN_Print(sb.toString(), "gbk")

                    sb.delete(0, sb.length)
                    printer?.PRN_Alignment(0)

                }
            }

            // totalQty sums oi.qty over every item line printed below and is shown later as the
            // number of items when the store enables that row. For example items of quantity 2 and
            // 1.5 give 3.5.
            var totalQty = 0.0

            // A [MOD] printer lists items under the name of the cashier who last changed them; any
            // other printer uses the receipt list, merged by quantity when the store setting asks
            // for it. Both loops render an item the same way, so a layout change has to be made in
            // both.
            if (printerName != null && printerName.isNotEmpty() && printerName.contains("[MOD]")) {
                var liveCashierName = ""
                var isFirst = true
                // A heading is printed whenever the cashier name differs from the previous item's,
                // so each run of consecutive items by one cashier gets one heading and a cashier
                // whose items are split by another cashier's gets a second one.
                val orderItemList = salesOrder.getActiveOrderItemsByModifiedBy(
                    salesOrder.cashiersMod
                )
                // The quantity is counted before any layout choice, so compact and standard
                // layouts add to the item count the same way.
                for (oi in orderItemList) {
                    totalQty += oi.qty

                    val cashierName = salesOrder.getCashierName(oi)
                    val isSameCashier = liveCashierName == cashierName
                    // A heading is a rule, the cashier name in upper case centred, and another
                    // rule, each printed straight away. The first heading also gets a blank line
                    // before it. Item text already waiting in sb goes out with the first rule, so
                    // items stay above the heading that follows them.
                    if (!isSameCashier) {
                        if (isFirst) {
                            sb.append("\n")
                        }

                        sb.append(fullLine)
                        sb.append("\n")
                        printer?.PRN_Print(sb.toString(), "gbk")
                        sb.delete(0, sb.length)

                        printer?.PRN_Alignment(1)
                        // getCashierName's result is used with uppercase here without a null
                        // check; a null name would throw and the catch below would return false.
                        sb.append(cashierName.uppercase())
                        sb.append("\n")
                        printer?.PRN_Print(sb.toString(), "gbk")
                        sb.delete(0, sb.length)
                        printer?.PRN_Alignment(0)

                        sb.append(fullLine)
                        sb.append("\n")
                        printer?.PRN_Print(sb.toString(), "gbk")
                        sb.delete(0, sb.length)
                    }

                    // Compact layout puts quantity, name and amount on one row. The name joins
                    // item and variant with a dash; when longer than receiptCompactItemCols it
                    // keeps only the first receiptCompactItemCols - 1 characters, for example 19
                    // of 25 characters with 20 columns, leaving one column before the amount.
                    if (store.isReceiptCompact) {
                        var itemName = oi.itemName
                        if (oi.itemVariantName != null && oi.itemVariantName!!.isNotEmpty()) {
                            itemName = String.format("%s - %s", oi.itemName, oi.itemVariantName)
                        }
                        // The !! throws when the item has no name, which ends the receipt through
                        // the catch below.
                        if (itemName!!.length > printerSetting.receiptCompactItemCols) {
                            itemName = itemName.substring(0, printerSetting.receiptCompactItemCols - 1)
                        }
                        sb.append(
                            Helper.paddingLeft(
                                String.format("%s ", nf.format(oi.qty)),
                                printerSetting.receiptCompactQtyCols
                            )
                        )
                        sb.append(
                            Helper.paddingRight(
                                itemName,
                                printerSetting.receiptCompactItemCols
                            )
                        )
                        sb.append(
                            Helper.paddingLeft(
                                nf.format(
                                    oi.amount
                                ), printerSetting.receiptCompactAmountCols
                            )
                        )
                        sb.append("\n")
                    } else {
                        // Standard layout prints the item name, the variant on its own line, an
                        // optional serial number row and notes, then a row of unit price, x
                        // quantity and amount.
                        if (oi.itemVariantName != null && oi.itemVariantName!!.isNotEmpty()) {
                            sb.append(String.format("%s\n%s", oi.itemName, oi.itemVariantName))
                        } else {
                            sb.append(oi.itemName)
                        }
                        sb.append("\n")

                        if (oi.serialNo != null && oi.serialNo.isNotEmpty()) {
                            sb.append(
                                String.format(
                                    "%s : %s",
                                    context.getString(R.string.serial_no),
                                    oi.serialNo
                                )
                            )
                            sb.append("\n")
                        }

                        // Item notes print outside resto mode, or in resto mode only when the
                        // store turns on item notes on receipts.
                        if ((!store.isRestoMode || store.isReceiptPrintItemNotes) && oi.notes != null && oi.notes.isNotEmpty()
                        ) {
                            sb.append(oi.notes)
                            sb.append("\n")
                        }

                        // The price cell ends in a space so it does not touch the quantity. For
                        // example price 12,000, quantity 2 and amount 24,000 give 12,000 in the
                        // price column, x2 in the quantity column and 24,000 in the amount column.
                        sb.append(
                            Helper.paddingLeft(
                                String.format("%s ", nf.format(oi.price)),
                                printerSetting.receiptItemPriceCols
                            )
                        )
                        sb.append(
                            Helper.paddingRight(
                                String.format("x%s", nf.format(oi.qty)),
                                printerSetting.receiptItemQtyCols
                            )
                        )
                        sb.append(
                            Helper.paddingLeft(
                                nf.format(
                                    oi.amount
                                ), printerSetting.receiptItemAmountCols
                            )
                        )
                        sb.append("\n")
                    }

                    // Combo contents are listed unless the store hides them. Each quantity is the
                    // item quantity times the per-combo quantity, so 2 combos holding 3 pieces
                    // each print 6x before the product name, with the variant in brackets when
                    // set.
                    var productList = oi.orderItemProducts
                    if (!store.isReceiptHideComboItems && productList != null && productList.size > 0) {
                        for (oip in productList) {
                            if (oip.itemVariantName != null && oip.itemVariantName!!.isNotEmpty()) {
                                sb.append(
                                    String.format(
                                        "%sx %s (%s)",
                                        nf.format(oi.qty * oip.qty),
                                        oip.itemName,
                                        oip.itemVariantName
                                    )
                                )
                            } else {
                                sb.append(
                                    String.format(
                                        "%sx %s",
                                        nf.format(oi.qty * oip.qty),
                                        oip.itemName
                                    )
                                )
                            }
                            sb.append("\n")
                        }
                    }

                    // Each add-on row shows its unit price with a plus sign in the price column,
                    // then x and a quantity of getExtraQty times the item quantity, then the
                    // add-on name; for example an extra quantity of 2 on 3 items prints x6.
                    val orderItemAddonList = oi.orderItemAddOns
                    if (orderItemAddonList != null && orderItemAddonList.size > 0) {
                        for (oia in orderItemAddonList) {
                            val qty = oia.getExtraQty(oia) * oi.qty
                            sb.append(
                                Helper.paddingLeft(
                                    String.format("+%s ", nf.format(oia.price)),
                                    printerSetting.receiptItemPriceCols
                                )
                            )
                            sb.append(String.format("x%s %s", nf.format(qty), oia.name))

                            sb.append("\n")
                        }
                    }

                    // A discount line shows the name from Helper.getOrderItemDiscountName and the
                    // amount with a minus sign. When discountRate is positive the percentage is
                    // added in brackets, taken from discountPct; for example a 10 percent discount
                    // of 2,400 prints NAME -2,400 (10%).
                    if (oi.discountAmount > 0) {
                        val discountName = Helper.getOrderItemDiscountName(oi)
                        if (oi.discountRate > 0) {
                            sb.append(
                                String.format(
                                    "%s -%s (%s%%)",
                                    discountName,
                                    nf.format(oi.discountAmount),
                                    nf.format(oi.discountPct)
                                )
                            )
                        } else {
                            sb.append(
                                String.format(
                                    "%s -%s",
                                    discountName,
                                    nf.format(oi.discountAmount)
                                )
                            )
                        }
                        sb.append("\n")
                    }

                    // Kept after the item so the next item can tell whether the cashier changed.
                    // If getCashierName returned null, the !! throws and the catch below returns
                    // false.
                    liveCashierName = cashierName!!
                    isFirst = false
                }
            } else {
                // Same item rendering as the [MOD] branch, without cashier headings.
                // isReceiptMergeQty is passed through to getReceiptActiveOrderItemList, which
                // builds the list.
                val orderItemList = salesOrder.getReceiptActiveOrderItemList(store.isReceiptMergeQty)
                for (oi in orderItemList) {
                    totalQty += oi.qty

                    if (store.isReceiptCompact) {
                        var itemName = oi.itemName
                        if (oi.itemVariantName != null && oi.itemVariantName!!.isNotEmpty()) {
                            itemName = String.format("%s - %s", oi.itemName, oi.itemVariantName)
                        }
                        if (itemName!!.length > printerSetting.receiptCompactItemCols) {
                            itemName = itemName.substring(0, printerSetting.receiptCompactItemCols - 1)
                        }

                        sb.append(
                            Helper.paddingLeft(
                                String.format("%s ", nf.format(oi.qty)),
                                printerSetting.receiptCompactQtyCols
                            )
                        )
                        sb.append(
                            Helper.paddingRight(
                                itemName,
                                printerSetting.receiptCompactItemCols
                            )
                        )
                        sb.append(
                            Helper.paddingLeft(
                                nf.format(
                                    oi.amount
                                ), printerSetting.receiptCompactAmountCols
                            )
                        )
                        sb.append("\n")
                    } else {
                        if (oi.itemVariantName != null && oi.itemVariantName!!.isNotEmpty()) {
                            sb.append(String.format("%s\n%s", oi.itemName, oi.itemVariantName))
                        } else {
                            sb.append(oi.itemName)
                        }
                        sb.append("\n")

                        if (oi.serialNo != null && oi.serialNo.isNotEmpty()) {
                            sb.append(
                                String.format(
                                    "%s : %s",
                                    context.getString(R.string.serial_no),
                                    oi.serialNo
                                )
                            )
                            sb.append("\n")
                        }

                        if ((!store.isRestoMode || store.isReceiptPrintItemNotes) && oi.notes != null && oi.notes.isNotEmpty()
                        ) {
                            sb.append(oi.notes)
                            sb.append("\n")
                        }

                        sb.append(
                            Helper.paddingLeft(
                                String.format("%s ", nf.format(oi.price)),
                                printerSetting.receiptItemPriceCols
                            )
                        )
                        sb.append(
                            Helper.paddingRight(
                                String.format("x%s", nf.format(oi.qty)),
                                printerSetting.receiptItemQtyCols
                            )
                        )
                        sb.append(
                            Helper.paddingLeft(
                                nf.format(
                                    oi.amount
                                ), printerSetting.receiptItemAmountCols
                            )
                        )
                        sb.append("\n")
                    }

                    var productList = oi.orderItemProducts
                    if (!store.isReceiptHideComboItems && productList != null && productList.size > 0) {
                        for (oip in productList) {
                            if (oip.itemVariantName != null && oip.itemVariantName!!.isNotEmpty()) {
                                sb.append(
                                    String.format(
                                        "%sx %s (%s)",
                                        nf.format(oi.qty * oip.qty),
                                        oip.itemName,
                                        oip.itemVariantName
                                    )
                                )
                            } else {
                                sb.append(
                                    String.format(
                                        "%sx %s",
                                        nf.format(oi.qty * oip.qty),
                                        oip.itemName
                                    )
                                )
                            }
                            sb.append("\n")
                        }
                    }

                    val orderItemAddonList = oi.orderItemAddOns
                    if (orderItemAddonList != null && orderItemAddonList.size > 0) {
                        for (oia in orderItemAddonList) {
                            val qty = oia.getExtraQty(oia) * oi.qty
                            sb.append(
                                Helper.paddingLeft(
                                    String.format("+%s ", nf.format(oia.price)),
                                    printerSetting.receiptItemPriceCols
                                )
                            )
                            sb.append(String.format("x%s %s", nf.format(qty), oia.name))

                            sb.append("\n")
                        }
                    }

                    if (oi.discountAmount > 0) {
                        val discountName = Helper.getOrderItemDiscountName(oi)
                        if (oi.discountRate > 0) {
                            sb.append(
                                String.format(
                                    "%s -%s (%s%%)",
                                    discountName,
                                    nf.format(oi.discountAmount),
                                    nf.format(oi.discountPct)
                                )
                            )
                        } else {
                            sb.append(
                                String.format(
                                    "%s -%s",
                                    discountName,
                                    nf.format(oi.discountAmount)
                                )
                            )
                        }
                        sb.append("\n")
                    }
                }
            }
            // All item text collected in the loop is sent in one call; for [MOD] this is the text
            // after the last heading.
            printer?.PRN_Print(sb.toString(), "gbk")
            sb.delete(0, sb.length)

            //Summary
            sb.append(fullLine)
            sb.append("\n")
            // hasSummary records whether any adjustment row was printed; only then can the extra
            // rule for inclusive tax or service charge appear.
            var hasSummary = false

            // Subtotal and adjustment rows print only when at least one adjustment exists; an
            // order with none goes straight from the items to the total. Rounding counts when it
            // is non-zero in either direction, the other amounts only when positive. The subtotal
            // row shows orderAmount.
            if (salesOrder.taxAmount > 0 || salesOrder.serviceChargeAmount > 0 || salesOrder.discountAmount > 0 || salesOrder.shippingCost > 0
                || salesOrder.redeemedAmount > 0 || salesOrder.paymentChargeAmount > 0 || salesOrder.roundedAmount != 0.0
            ) {
                sb.append(
                    Helper.paddingRight(
                        context.getString(R.string.subtotal),
                        printerSetting.receiptSummaryLabelCols
                    )
                )
                sb.append(
                    Helper.paddingLeft(
                        nf.format(
                            salesOrder.orderAmount
                        ), printerSetting.receiptSummaryAmountCols
                    )
                )
                sb.append("\n")

                // The discount label prefers discountName, then Disc. N% built from discountPct,
                // then a bare Disc. label; for example discountPct 10 with no name prints Disc.
                // 10%. The amount is always printed with a leading minus sign.
                if (salesOrder.discountAmount > 0) {
                    if (salesOrder.discountName != null && salesOrder.discountName.isNotEmpty()) {
                        sb.append(
                            Helper.paddingRight(
                                salesOrder.discountName,
                                printerSetting.receiptSummaryLabelCols
                            )
                        )
                    } else if (salesOrder.discountPct > 0) {
                        sb.append(
                            Helper.paddingRight(
                                String.format("Disc. %s%%", nf.format(salesOrder.discountPct)),
                                printerSetting.receiptSummaryLabelCols
                            )
                        )
                    } else {
                        sb.append(Helper.paddingRight("Disc. ", printerSetting.receiptSummaryLabelCols))
                    }
                    sb.append(
                        Helper.paddingLeft(
                            String.format("-%s", nf.format(salesOrder.discountAmount)),
                            printerSetting.receiptSummaryAmountCols
                        )
                    )
                    sb.append("\n")
                    hasSummary = true
                }

                // Service charge rows appear only when the store adds it on top rather than
                // including it in prices. [HT] and [HTS%] printers drop the percentage from the
                // label and keep only the amount.
                if (!store.isServiceChargeIncluded && salesOrder.serviceChargeAmount > 0) {
                    if (printerName.contains("[HT]") || printerName.contains("[HTS%]")) {
                        sb.append(
                            Helper.paddingRight(
                                String.format("%s", context.getString(R.string.service_charge)),
                                printerSetting.receiptSummaryLabelCols
                            )
                        )
                    } else {
                        sb.append(
                            Helper.paddingRight(
                                String.format(
                                    "%s %s%%",
                                    context.getString(R.string.service_charge),
                                    nf.format(salesOrder.serviceChargePct)
                                ), printerSetting.receiptSummaryLabelCols
                            )
                        )
                    }
                    sb.append(
                        Helper.paddingLeft(
                            String.format("%s", nf.format(salesOrder.serviceChargeAmount)),
                            printerSetting.receiptSummaryAmountCols
                        )
                    )
                    sb.append("\n")
                    hasSummary = true
                }

                if (salesOrder.shippingCost > 0) {
                    sb.append(
                        Helper.paddingRight(
                            context.getString(R.string.shipping),
                            printerSetting.receiptSummaryLabelCols
                        )
                    )
                    sb.append(
                        Helper.paddingLeft(
                            String.format("%s", nf.format(salesOrder.shippingCost)),
                            printerSetting.receiptSummaryAmountCols
                        )
                    )
                    sb.append("\n")
                    hasSummary = true
                }

                // The tax label is store.taxName followed by the order's taxPct, unless [HT] or
                // [HTS%] hides the percentage; for example a tax name of VAT with taxPct 11 prints
                // VAT 11%.
                if (salesOrder.taxAmount > 0) {
                    if (printerName.contains("[HT]") || printerName.contains("[HTS%]")) {
                        sb.append(
                            Helper.paddingRight(
                                String.format(
                                    "%s",
                                    store.taxName
                                ), printerSetting.receiptSummaryLabelCols
                            )
                        )
                    } else {
                        sb.append(
                            Helper.paddingRight(
                                String.format(
                                    "%s %s%%",
                                    store.taxName,
                                    nf.format(salesOrder.taxPct)
                                ), printerSetting.receiptSummaryLabelCols
                            )
                        )
                    }
                    sb.append(
                        Helper.paddingLeft(
                            String.format("%s", nf.format(salesOrder.taxAmount)),
                            printerSetting.receiptSummaryAmountCols
                        )
                    )
                    sb.append("\n")
                    hasSummary = true
                }

                // The redemption label carries the redeemed points and the amount is shown
                // negated, for example -500 pts in the label and -5,000 in the amount column.
                if (salesOrder.redeemedAmount > 0) {
                    sb.append(
                        Helper.paddingRight(
                            String.format(
                                "%s -%s pts",
                                context.getString(R.string.redeemed),
                                nf.format(salesOrder.redeemedPoints)
                            ), printerSetting.receiptSummaryLabelCols
                        )
                    )
                    sb.append(
                        Helper.paddingLeft(
                            String.format("-%s", nf.format(salesOrder.redeemedAmount)),
                            printerSetting.receiptSummaryAmountCols
                        )
                    )
                    sb.append("\n")
                    hasSummary = true
                }

                // A flat payment charge with rate 0 prints here, before rounding. A percentage
                // charge prints after rounding further down with its percentage in the label.
                // Either one is skipped when the charge amount is zero.
                if (salesOrder.paymentChargeRate == 0.0 && salesOrder.paymentChargeAmount > 0) {
                    sb.append(
                        Helper.paddingRight(
                            String.format("%s", paymentChargeName),
                            printerSetting.receiptSummaryLabelCols
                        )
                    )
                    sb.append(
                        Helper.paddingLeft(
                            String.format("%s", nf.format(salesOrder.paymentChargeAmount)),
                            printerSetting.receiptSummaryAmountCols
                        )
                    )
                    sb.append("\n")
                    hasSummary = true
                }

                // roundedAmount is printed with its sign flipped, so a stored value of 200 prints
                // as -200 and a stored value of -200 prints as 200.
                if (salesOrder.roundedAmount != 0.0) {
                    sb.append(
                        Helper.paddingRight(
                            context.getString(R.string.rounding),
                            printerSetting.receiptSummaryLabelCols
                        )
                    )
                    sb.append(
                        Helper.paddingLeft(
                            String.format("%s", nf.format(salesOrder.roundedAmount * -1)),
                            printerSetting.receiptSummaryAmountCols
                        )
                    )
                    sb.append("\n")
                    hasSummary = true
                }

                // A percentage payment charge shows paymentChargeName with paymentChargePct, for
                // example a charge name with 2.5 gives NAME 2.5%.
                if (salesOrder.paymentChargeRate > 0 && salesOrder.paymentChargeAmount > 0) {
                    sb.append(
                        Helper.paddingRight(
                            String.format(
                                "%s %s%%",
                                paymentChargeName,
                                nf.format(salesOrder.paymentChargePct)
                            ), printerSetting.receiptSummaryLabelCols
                        )
                    )
                    sb.append(
                        Helper.paddingLeft(
                            String.format("%s", nf.format(salesOrder.paymentChargeAmount)),
                            printerSetting.receiptSummaryAmountCols
                        )
                    )
                    sb.append("\n")
                    hasSummary = true
                }
            }
            // An extra rule closes the adjustment rows only when one was printed and an inclusive
            // note is possible: the store includes tax in prices with no separate tax on the order
            // and a positive store tax rate, or the same holds for service charge.
            if (hasSummary && ((store.isPriceTaxIncluded && salesOrder.taxAmount == 0.0 && store.taxPercent > 0)
                        || (store.isServiceChargeIncluded && salesOrder.serviceChargeAmount == 0.0 && store.serviceChargePercent > 0))
            ) {
                sb.append(fullLine)
                sb.append("\n")
            }

            // Summary rows are sent before the total, which goes out in its own print call.
            printer?.PRN_Print(sb.toString(), "gbk")
            sb.delete(0, sb.length)

            sb.append(
                Helper.paddingRight(
                    context.getString(R.string.total),
                    printerSetting.receiptSummaryLabelCols
                )
            )
            // The total carries the currency symbol in front, for example a symbol of $ and
            // totalAmount 150000 give $ 150,000 in an English locale.
            sb.append(
                Helper.paddingLeft(
                    String.format(
                        "%s %s",
                        salesOrder.currencySymbol,
                        nf.format(salesOrder.totalAmount)
                    ), printerSetting.receiptSummaryAmountCols
                )
            )
            sb.append("\n")
            printer?.PRN_Print(sb.toString(), "gbk")
            sb.delete(0, sb.length)

            // A positive paymentModeId means a payment is recorded, and only then do payment rows,
            // inclusive notes, points, deposit rows and the footer print. Otherwise the else
            // branch prints just the item count, notes, collection text and shipping block.
            if (salesOrder.paymentModeId > 0) {
                // A positive grabFundPromo prints as a negative promo row and is later taken off
                // the displayed first payment amount.
                val grabPoint = salesOrder.grabFundPromo
                if (grabPoint > 0) {
                    sb.append(Helper.paddingRight("Grab Promo", printerSetting.receiptSummaryLabelCols))
                    sb.append(
                        Helper.paddingLeft(
                            String.format("%s", nf.format(-1 * grabPoint)),
                            printerSetting.receiptSummaryAmountCols
                        )
                    )
                    sb.append("\n")
                }
                sb.append(
                    Helper.paddingRight(
                        salesOrder.paymentModeName,
                        printerSetting.receiptSummaryLabelCols
                    )
                )
                // The displayed first payment starts as paymentAmount. For mode id 1 with no
                // second mode the tendered amount is shown instead, so the row matches what was
                // handed over and change due follows below.
                var paymentDue = salesOrder.paymentAmount
                if (salesOrder.paymentModeId == 1L && salesOrder.paymentModeId2 == 0L) {
                    paymentDue = salesOrder.tenderedAmount
                }

                // For mode ids 16 and 17 a non-negative shipping cost is added to the displayed
                // payment.
                if ((salesOrder.paymentModeId == 16L ||
                            salesOrder.paymentModeId == 17L) && salesOrder.shippingCost >= 0
                ) {
                    paymentDue += salesOrder.shippingCost
                }

                // The promo is subtracted only when the result stays at or above zero. For example
                // tendered 150 with a promo of 20 shows 130; with a payment of 10 and a promo of
                // 20 the result -10 is rejected and 10 is shown.
                val collectedAmount = paymentDue - grabPoint
                if (collectedAmount >= 0) {
                    paymentDue = collectedAmount //Grab point redeemed
                }

                sb.append(
                    Helper.paddingLeft(
                        String.format("%s %s", salesOrder.currencySymbol, nf.format(paymentDue)),
                        printerSetting.receiptSummaryAmountCols
                    )
                )
                sb.append("\n")

                // Reference numbers print only when present, on their own line under the payment
                // row.
                if (salesOrder.paymentRef != null && salesOrder.paymentRef.isNotEmpty()) {
                    sb.append(
                        String.format(
                            "Ref : %s", salesOrder.paymentRef
                        )
                    )
                    sb.append("\n")
                }

                // The due date prints only when set and after the dtSlip floor date, so a due date
                // at or before 1 February 1970 is skipped.
                if (salesOrder.paymentDueDate != null && salesOrder.paymentDueDate.after(dtSlip.time)) {
                    sb.append(
                        String.format(
                            "%s : %s",
                            context.getString(R.string.payment_due_date),
                            df3.format(salesOrder.paymentDueDate)
                        )
                    )
                    sb.append("\n")
                }

                // A second payment mode adds its own row; for mode id 1 it shows
                // amountDualPayment2 instead of paymentAmount2, followed by its own reference when
                // present.
                if (salesOrder.paymentModeId2 > 0) {
                    var paymentDue2 = salesOrder.paymentAmount2
                    if (salesOrder.paymentModeId2 == 1L) {
                        paymentDue2 = salesOrder.amountDualPayment2
                    }

                    sb.append(
                        Helper.paddingRight(
                            salesOrder.paymentModeName2,
                            printerSetting.receiptSummaryLabelCols
                        )
                    )
                    sb.append(
                        Helper.paddingLeft(
                            String.format(
                                "%s %s",
                                salesOrder.currencySymbol,
                                nf.format(paymentDue2)
                            ),
                            printerSetting.receiptSummaryAmountCols
                        )
                    )
                    sb.append("\n")

                    if (salesOrder.paymentRef2 != null && salesOrder.paymentRef2.isNotEmpty()) {
                        sb.append(
                            String.format(
                                "Ref : %s", salesOrder.paymentRef2
                            )
                        )
                        sb.append("\n")
                    }
                }
                // Each credit payment prints its mode name and amount, then its payment date. The
                // outstanding amount follows as totalAmount minus creditPaymentAmount, for example
                // 500 - 200 = 300.
                if (salesOrder.creditPaymentAmount > 0) {
                    for (cp in salesOrder.creditPayments) {
                        sb.append(
                            Helper.paddingRight(
                                cp.paymentModeName,
                                printerSetting.receiptSummaryLabelCols
                            )
                        )
                        sb.append(
                            Helper.paddingLeft(
                                String.format(
                                    "%s %s",
                                    salesOrder.currencySymbol,
                                    nf.format(cp.paymentAmount)
                                ),
                                printerSetting.receiptSummaryAmountCols
                            )
                        )
                        sb.append("\n")
                        sb.append(
                            String.format(
                                "%s : %s",
                                context.getString(R.string.payment_date),
                                df3.format(cp.paymentDate)
                            )
                        )
                        sb.append("\n")
                    }

                    var outstandingAmount =
                        salesOrder.totalAmount - salesOrder.creditPaymentAmount

                    sb.append(
                        Helper.paddingRight(
                            context.getString(R.string.outstanding_amount),
                            printerSetting.receiptSummaryLabelCols
                        )
                    )
                    sb.append(
                        Helper.paddingLeft(
                            String.format(
                                "%s %s",
                                salesOrder.currencySymbol,
                                nf.format(outstandingAmount)
                            ), printerSetting.receiptSummaryAmountCols
                        )
                    )
                    sb.append("\n")
                }

                // Change due prints only when positive, with the currency symbol.
                if (salesOrder.changeAmount > 0) {
                    sb.append(
                        Helper.paddingRight(
                            context.getString(R.string.change_due),
                            printerSetting.receiptSummaryLabelCols
                        )
                    )
                    sb.append(
                        Helper.paddingLeft(
                            String.format(
                                "%s %s",
                                salesOrder.currencySymbol,
                                nf.format(salesOrder.changeAmount)
                            ),
                            printerSetting.receiptSummaryAmountCols
                        )
                    )
                    sb.append("\n")
                }

                // Payment rows are sent before the DPP block so that block can start with its own
                // rule and print on its own.
                printer?.PRN_Print(sb.toString(), "gbk")
                sb.delete(0, sb.length)

                // The DPP row prints for tax-inclusive stores when the order carries no separate
                // tax amount and the store rate is positive, unless the printer name has [HTD].
                // Its amount comes from salesOrder.getDPPTaxAmount(store).
                if (!printerName.contains("[HTD]")
                    && (store.isPriceTaxIncluded && salesOrder.taxAmount == 0.0
                            && store.taxPercent > 0)
                ) {
                    sb.append(fullLine)
                    sb.append("\n")
                    val dppAmount: Double = salesOrder.getDPPTaxAmount(store)
                    sb.append(
                        Helper.paddingRight(
                            context.getString(R.string.dpp),
                            printerSetting.receiptSummaryLabelCols
                        )
                    )
                    sb.append(
                        Helper.paddingLeft(
                            String.format(
                                "%s %s",
                                salesOrder.currencySymbol,
                                nf.format(dppAmount)
                            ), printerSetting.receiptSummaryAmountCols
                        )
                    )
                    sb.append("\n")
                    printer?.PRN_Print(sb.toString(), "gbk")
                    sb.delete(0, sb.length)
                }

                // The inclusive tax note uses the same condition without [HTD] and is skipped for
                // deposit orders. The full form shows the inclusive label, tax name, store
                // percentage and the amount from getInclusiveTaxAmount; [HT] and [HTS%] shorten it
                // to the label and tax name.
                if ((store.isPriceTaxIncluded && salesOrder.taxAmount == 0.0
                            && store.taxPercent > 0)
                    && !salesOrder.isDeposit
                ) {
                    sb.append("\n")
                    if (printerName.contains("[HT]") || printerName.contains("[HTS%]")) {
                        sb.append(
                            String.format(
                                "%s %s",
                                context.getString(R.string.inclusive),
                                store.taxName
                            )
                        )
                    } else {
                        sb.append(
                            String.format(
                                "%s %s %s%% (%s %s)",
                                context.getString(R.string.inclusive),
                                store.taxName,
                                nf.format(store.taxPercent),
                                salesOrder.currencySymbol,
                                nf.format(salesOrder.getInclusiveTaxAmount(store))
                            )
                        )
                    }
                    sb.append("\n")
                }

                // The inclusive service charge note adds a blank line only when the store is not
                // tax-inclusive; for tax-inclusive stores the tax note above supplies the blank
                // line when it prints.
                if ((store.isServiceChargeIncluded && salesOrder.serviceChargeAmount == 0.0
                            && store.serviceChargePercent > 0)
                ) {
                    if (!store.isPriceTaxIncluded) {
                        sb.append("\n")
                    }

                    // [HT] and [HTS%] drop the store percentage from the service charge note but
                    // keep the amount from getInclusiveServiceChargeAmount.
                    if (printerName.contains("[HT]") || printerName.contains("[HTS%]")) {
                        sb.append(
                            String.format(
                                "%s %s (%s %s)",
                                context.getString(R.string.incl),
                                context.getString(R.string.service_charge),
                                salesOrder.currencySymbol,
                                nf.format(salesOrder.getInclusiveServiceChargeAmount(store))
                            )
                        )
                    } else {
                        sb.append(
                            String.format(
                                "%s %s %s%% (%s %s)",
                                context.getString(R.string.incl),
                                context.getString(R.string.service_charge),
                                nf.format(store.serviceChargePercent),
                                salesOrder.currencySymbol,
                                nf.format(salesOrder.getInclusiveServiceChargeAmount(store))
                            )
                        )
                    }
                    sb.append("\n")
                }

                // The item count shows totalQty formatted by the locale, for example 3.5 for items
                // of 2 and 1.5.
                if (store.isReceiptPrintNumberItems) {
                    sb.append("\n")
                    sb.append(
                        String.format(
                            "%s: %s",
                            context.getString(R.string.number_of_items),
                            nf.format(totalQty)
                        )
                    )
                    sb.append("\n")
                }
                // Order notes, collection text and the shipping block here are the same as in the
                // unpaid branch below; a change to one should be copied to the other.
                if (salesOrder.notes != null && salesOrder.notes.isNotEmpty()) {
                    sb.append("\n")
                    sb.append(salesOrder.notes)
                    sb.append("\n")
                }
                // Collection text from getCollectionInfo is appended only when the store shows it
                // and the text is not empty.
                if (store.isShowCollect) {
                    val collectedBy: String? = salesOrder.getCollectionInfo(context)
                    if (collectedBy != null && collectedBy.isNotEmpty()) {
                        sb.append("\n")
                        sb.append(collectedBy)
                    }
                }
                // The shipping block prints a heading, then the recipient with the phone in
                // brackets when both exist, then the address, subdistrict and city on separate
                // lines.
                if (salesOrder.shippingAddress != null && salesOrder.shippingAddress.isNotEmpty()) {
                    sb.append("\n")
                    sb.append(String.format("%s :", context.getString(R.string.shipping_to)))
                    if (salesOrder.shippingTo != null && salesOrder.shippingTo.isNotEmpty()) {
                        sb.append("\n")
                        if (salesOrder.shippingPhone != null && salesOrder.shippingPhone.isNotEmpty()) {
                            sb.append(
                                String.format(
                                    "%s (%s)",
                                    salesOrder.shippingTo,
                                    salesOrder.shippingPhone
                                )
                            )
                        } else {
                            sb.append(String.format("%s", salesOrder.shippingTo))
                        }
                    }
                    sb.append("\n")
                    sb.append(String.format("%s", salesOrder.shippingAddress))
                    if (salesOrder.shippingSubdistrictName != null && salesOrder.shippingSubdistrictName.isNotEmpty()) {
                        sb.append("\n")
                        sb.append(String.format("%s", salesOrder.shippingSubdistrictName))
                    }
                    if (salesOrder.shippingCityName != null && salesOrder.shippingCityName.isNotEmpty()) {
                        sb.append("\n")
                        sb.append(String.format("%s", salesOrder.shippingCityName))
                    }
                    if (salesOrder.shippingPostalCode != null && salesOrder.shippingPostalCode.isNotEmpty()) {
                        // The postal code goes after a space on whichever line was written last,
                        // the city line when a city exists.
                        sb.append(String.format(" %s", salesOrder.shippingPostalCode))
                    }
                    sb.append("\n")
                }

                // The points block prints for loyalty stores with a customer id and some beginning
                // or balance points: beginning, earned, redeemed when positive, and the total
                // taken from balancePoints.
                if (store.isWithLPoint && salesOrder.customerId > 0 &&
                    (salesOrder.beginningPoints > 0 || salesOrder.balancePoints > 0)
                ) {
                    sb.append("\n")
                    sb.append(
                        Helper.paddingRight(
                            context.getString(R.string.beginning_points),
                            printerSetting.receiptSummaryLabelCols
                        )
                    )
                    sb.append(
                        Helper.paddingLeft(
                            String.format("%s", nf.format(salesOrder.beginningPoints)),
                            printerSetting.receiptSummaryAmountCols
                        )
                    )
                    sb.append("\n")
                    sb.append(
                        Helper.paddingRight(
                            context.getString(R.string.earned_points),
                            printerSetting.receiptSummaryLabelCols
                        )
                    )
                    sb.append(
                        Helper.paddingLeft(
                            String.format("%s", nf.format(salesOrder.earnedPoints)),
                            printerSetting.receiptSummaryAmountCols
                        )
                    )
                    sb.append("\n")
                    if (salesOrder.redeemedPoints > 0) {
                        sb.append(
                            Helper.paddingRight(
                                context.getString(R.string.redeemed_points),
                                printerSetting.receiptSummaryLabelCols
                            )
                        )
                        sb.append(
                            Helper.paddingLeft(
                                String.format("%s", nf.format(salesOrder.redeemedPoints)),
                                printerSetting.receiptSummaryAmountCols
                            )
                        )
                        sb.append("\n")
                    }
                    sb.append(
                        Helper.paddingRight(
                            context.getString(R.string.total_points),
                            printerSetting.receiptSummaryLabelCols
                        )
                    )
                    sb.append(
                        Helper.paddingLeft(
                            String.format("%s", nf.format(salesOrder.balancePoints)),
                            printerSetting.receiptSummaryAmountCols
                        )
                    )
                    sb.append("\n")
                }
                // Deposit rows are sent straight to the printer with formatLeftRight over
                // numberCols, bypassing sb. Text already collected in sb, such as inclusive notes,
                // notes and points, is printed after them. A null depositSummary shows 0 for each
                // value.
                if (salesOrder.isDeposit) {
                    val depositSummary = salesOrder.depositSummary
                    printer?.PRN_Print(
                        formatLeftRight(
                            context.getString(R.string.beginning_deposit),
                            nf.format(depositSummary?.beginning ?: 0),
                            printerSetting.numberCols
                        ), "gbk"
                    )
                    printer?.PRN_Print(
                        formatLeftRight(
                            context.getString(R.string.topup_deposit),
                            nf.format(depositSummary?.topup ?: 0),
                            printerSetting.numberCols
                        ), "gbk"
                    )
                    printer?.PRN_Print(
                        StringBuilder().append(
                            formatLeftRight(
                                context.getString(R.string.total_deposit),
                                nf.format(depositSummary?.balance ?: 0),
                                printerSetting.numberCols
                            )
                        ).append('\n').toString(), "gbk"
                    )
                }
                // Orders paid with the mode named exactly Deposit get the same three rows; the
                // middle row carries the redeemed deposit label and is filled from
                // depositSummary.topup.
                if (salesOrder.paymentModeName == "Deposit") {
                    val depositSummary = salesOrder.depositSummary
                    printer?.PRN_Print(
                        formatLeftRight(
                            context.getString(R.string.beginning_deposit),
                            nf.format(depositSummary?.beginning ?: 0),
                            printerSetting.numberCols
                        ), "gbk"
                    )
                    printer?.PRN_Print(
                        formatLeftRight(
                            context.getString(R.string.redeemed_deposit),
                            nf.format(depositSummary?.topup ?: 0),
                            printerSetting.numberCols
                        ), "gbk"
                    )
                    printer?.PRN_Print(
                        StringBuilder().append(
                            formatLeftRight(
                                context.getString(R.string.total_deposit),
                                nf.format(depositSummary?.balance ?: 0),
                                printerSetting.numberCols
                            )
                        ).append('\n').toString(), "gbk"
                    )
                }
                // The server line prints when the store tracks servers or when the server id
                // differs from the cashier id.
                if (store.isTrackServer || salesOrder.serveById != salesOrder.cashierId) {
                    sb.append("\n")
                    sb.append(
                        String.format(
                            "%s : %s",
                            context.getString(R.string.served_by),
                            salesOrder.serveByName
                        )
                    )
                    sb.append("\n")
                }

                // Everything collected since the DPP block, including notes, points and the server
                // line, goes out here after any deposit rows, followed by one blank line.
                printer?.PRN_Print(sb.toString(), "gbk")
                sb.delete(0, sb.length)

                printer?.PRN_Print("\n", "gbk")

                //QB cetak sekali lagi
                if (printerName.contains("[QB]") && store.isRestoModeOnly) {
                    // The [QB] repeat prints the queue number centred and in bold, with Q No. on
                    // its own line. With a table it needs a non-empty queue number and isJustTag
                    // false; without a table a tagged remark goes in brackets. When no case
                    // applies only the two newlines print.
                    if (withRemark || withTable || store.isWithQueue) {
                        printer?.PRN_Alignment(1)
                        printer?.PRN_EnableBoldFont(1)

                        if (withTable) {
                            // With a table the table number goes in brackets after the queue
                            // number, chosen by [Q*], [Q2D] or the plain form in that order.
                            if (!isJustTag) {
                                if (store.isWithQueue && Helper.getQueueNo(
                                        store,
                                        salesOrder
                                    ).isNotEmpty()
                                ) {
                                    if (printerName.contains("[Q*]")) {
                                        sb.append(
                                            String.format(
                                                "Q No.\n%s (%s)", Helper.getQueueNoMasking(
                                                    store,
                                                    salesOrder
                                                ), tableNo
                                            )
                                        )
                                    } else if (printerName.contains("[Q2D]")) {
                                        sb.append(
                                            String.format(
                                                "Q No.\n%s (%s)",
                                                Helper.getQueueNoMaskingAndReset(store, salesOrder),
                                                tableNo
                                            )
                                        )
                                    } else {
                                        sb.append(
                                            String.format(
                                                "Q No.\n%s (%s)",
                                                Helper.getQueueNo(store, salesOrder),
                                                tableNo
                                            )
                                        )
                                    }
                                }
                            }
                        } else {
                            // Without a table the remark in brackets is only used when it carries
                            // an order-type tag; an untagged remark is left out of this block.
                            if (store.isWithQueue && Helper.getQueueNo(store, salesOrder).isNotEmpty()) {
                                if (remark != null && withRemark) {
                                    if (printerName.contains("[Q*]")) {
                                        sb.append(
                                            String.format(
                                                "Q No.\n%s (%s)",
                                                Helper.getQueueNoMasking(store, salesOrder),
                                                remark
                                            )
                                        )
                                    } else if (printerName.contains("[Q2D]")) {
                                        sb.append(
                                            String.format(
                                                "Q No.\n%s (%s)",
                                                Helper.getQueueNoMaskingAndReset(store, salesOrder),
                                                remark
                                            )
                                        )
                                    } else {
                                        sb.append(
                                            String.format(
                                                "Q No.\n%s (%s)",
                                                Helper.getQueueNo(store, salesOrder),
                                                remark
                                            )
                                        )
                                    }
                                } else {
                                    if (printerName.contains("[Q*]")) {
                                        sb.append(
                                            String.format(
                                                "Q No.\n%s",
                                                Helper.getQueueNoMasking(store, salesOrder)
                                            )
                                        )
                                    } else if (printerName.contains("[Q2D]")) {
                                        sb.append(
                                            String.format(
                                                "Q No.\n%s",
                                                Helper.getQueueNoMaskingAndReset(store, salesOrder)
                                            )
                                        )
                                    } else {
                                        sb.append(
                                            String.format(
                                                "Q No.\n%s", Helper.getQueueNo(
                                                    store,
                                                    salesOrder
                                                )
                                            )
                                        )
                                    }
                                }
                            }

                        }
                        // Two newlines end the block; bold is switched off and alignment returns
                        // to left after it whether or not text was collected.
                        sb.append("\n\n")
                        printer?.PRN_Print(sb.toString(), "gbk")
                        sb.delete(0, sb.length)
                        printer?.PRN_EnableBoldFont(0)
                        printer?.PRN_Alignment(0)
                    }
                }

                //Footer
                printer?.PRN_Alignment(1)
                // The footer is centred and printed only for paid orders; the unpaid branch below
                // has none.
                printer?.PRN_Print(store.receiptFooter, "gbk")
                printer?.PRN_Print("\n", "gbk")
            } else {
                //No payment yet: only item count, notes, collection and shipping info, no footer
                if (store.isReceiptPrintNumberItems) {
                    sb.append("\n")
                    sb.append(
                        String.format(
                            "%s: %s",
                            context.getString(R.string.number_of_items),
                            nf.format(totalQty)
                        )
                    )
                    sb.append("\n")
                }
                if (salesOrder.notes != null && salesOrder.notes.isNotEmpty()) {
                    sb.append("\n")
                    sb.append(salesOrder.notes)
                    sb.append("\n")
                }
                if (store.isShowCollect) {
                    val collectedBy: String? = salesOrder.getCollectionInfo(context)
                    if (collectedBy != null && collectedBy.isNotEmpty()) {
                        sb.append("\n")
                        sb.append(collectedBy)
                    }
                }
                if (salesOrder.shippingAddress != null && salesOrder.shippingAddress.isNotEmpty()) {
                    sb.append("\n")
                    sb.append(String.format("%s :", context.getString(R.string.shipping_to)))
                    if (salesOrder.shippingTo != null && salesOrder.shippingTo.isNotEmpty()) {
                        sb.append("\n")
                        if (salesOrder.shippingPhone != null && salesOrder.shippingPhone.isNotEmpty()) {
                            sb.append(
                                String.format(
                                    "%s (%s)",
                                    salesOrder.shippingTo,
                                    salesOrder.shippingPhone
                                )
                            )
                        } else {
                            sb.append(String.format("%s", salesOrder.shippingTo))
                        }
                    }
                    sb.append("\n")
                    sb.append(String.format("%s", salesOrder.shippingAddress))
                    if (salesOrder.shippingSubdistrictName != null && salesOrder.shippingSubdistrictName.isNotEmpty()) {
                        sb.append("\n")
                        sb.append(String.format("%s", salesOrder.shippingSubdistrictName))
                    }
                    if (salesOrder.shippingCityName != null && salesOrder.shippingCityName.isNotEmpty()) {
                        sb.append("\n")
                        sb.append(String.format("%s", salesOrder.shippingCityName))
                    }
                    if (salesOrder.shippingPostalCode != null && salesOrder.shippingPostalCode.isNotEmpty()) {
                        sb.append(String.format(" %s", salesOrder.shippingPostalCode))
                    }
                    sb.append("\n")
                }
                // The unpaid branch sends its text only when something was collected, followed by
                // one blank line.
                if (sb.isNotEmpty()) {
                    printer?.PRN_Print(sb.toString(), "gbk")
                    sb.delete(0, sb.length)
                    printer?.PRN_Print("\n", "gbk")
                }
            }

            //print timestamp
            if (printerName.contains("[PPT]")) {
                printer?.PRN_Alignment(0)
                sb.append("\n")
                sb.append(
                    String.format(
                        "%s: %s",
                        context.getString(R.string.printed_),
                        df.format(Date())
                    )
                )
                sb.append("\n")
                printer?.PRN_Print(sb.toString(), "gbk")
                sb.delete(0, sb.length)
                printer?.PRN_Print("\n", "gbk")
            }

            // Three lines are fed and the paper is partly cut; reaching this point returns true.
            printer?.PRN_PrintAndFeedLine(3)
            printer?.PRN_HalfCutPaper()

        } catch (e: Exception) {
            // Any exception, from data access or from the printer, is logged and becomes false.
            // Lines printed before the failure stay on paper and no cut is sent.
            e.printStackTrace()
            return false
        }

        return true

    }


    // Printing label for order item and addOn
    private fun printLabelReceipt(
        store: Store,
        printerSetting: com.galnorex.pos.model.db.Printer,
        orderItem: SalesOrder
    ): Boolean {
        // Prints one label for each whole unit of every active item that passes the printer's
        // product group filter. Each label carries the queue number and a running n/total count,
        // the customer, the item with its variant, combo contents, add-ons, fNotes and the current
        // time, and ends with its own feed and cut. Returns false when not connected or on any
        // exception.
        if (!isConnected()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show()
            return false
        }
        val calendar = Calendar.getInstance()
        calendar[1970, 1] = 1
        val format = NumberFormat.getInstance(Locale.getDefault())

        // timeDate builder
        val timeFormat = SimpleDateFormat("dd MMM yyyy HH:mm")

        // command builder
        val builder = StringBuilder()

        // total Qty for all kind of food / beverage to be ordered
        var totQty = 0.0
        // running label number across all items, starting at 1
        var labelNo = 0

        try {
            // Set text alignment
            printer?.PRN_Alignment(0)

            // Looping all orderItem for total qty
            for (orderItemLoop in orderItem.activeOrderItemList) {
                // Skip if product group is not in valid group
                var isSkipPrint = false
                // Check print skip condition for orderItem
                if (orderItemLoop.productComboId <= 0 && printerSetting.validProductGroups != null && printerSetting.validProductGroups.size > 0) {
                    // Only non-combo items are filtered: when the printer has a group list, an
                    // item whose productGroupId is not in it is skipped; a null or empty list lets
                    // every item through. Combo items, with productComboId above zero, always
                    // pass.
                    isSkipPrint = true
                    for (validPrinterProductGroup in printerSetting.validProductGroups) {
                        if (orderItemLoop.productGroupId == validPrinterProductGroup.id) {
                            isSkipPrint = false
                            break
                        }
                    }
                }
                // totQty sums the unrounded quantity of the items that pass and becomes the
                // denominator on every label.
                if (!isSkipPrint) {
                    totQty += orderItemLoop.qty
                }
            }
            // The second pass repeats the same filter so that the printed labels match totQty; a
            // change to one filter has to be made in both loops.
            for (orderItemLoop in orderItem.activeOrderItemList) {
                // Skip if product group is not in valid group
                var isSkipPrint = false
                if (orderItemLoop.productComboId <= 0 && printerSetting.validProductGroups != null && printerSetting.validProductGroups.size > 0) {
                    isSkipPrint = true
                    for (validPrinterProductGroup in printerSetting.validProductGroups) {
                        if (orderItemLoop.productGroupId == validPrinterProductGroup.id) {
                            isSkipPrint = false
                            break
                        }
                    }
                }
                if (isSkipPrint) {
                    continue
                }
                // The quantity is truncated to a whole number of labels: 2.0 prints two labels,
                // 1.5 prints one and anything below 1 prints none. For example quantities 2 and
                // 1.5 give totQty 3.5 and three labels numbered 1/3.5, 2/3.5 and 3/3.5.
                var qty = orderItemLoop.qty.toInt()
                if (qty < 0) {
                    continue
                }
                var i = 0
                // Each label repeats the full block, so every label for one item shows the same
                // queue number, customer and item text.
                while (i < qty) {
                    // Queue Number/Total Item in a row
                    if (printerSetting.name.contains("[Q*]")) {
                        // [Q*] and [Q2D] in the printer name choose the queue number form in that
                        // order, as on receipts; any other name uses getQueueNo.
                        builder.append(
                            Helper.paddingRight(
                                String.format(
                                    "No: %s",
                                    Helper.getQueueNoMasking(
                                        store,
                                        orderItem
                                    )
                                ),
                                printerSetting.receiptHeaderLeftCols
                            )
                        )
                    } else if (printerSetting.name.contains("[Q2D]")) {
                        builder.append(
                            Helper.paddingRight(
                                String.format(
                                    "No: %s", Helper.getQueueNoMaskingAndReset(store, orderItem)
                                ),
                                printerSetting.receiptHeaderLeftCols
                            )
                        )
                    } else {
                        builder.append(
                            Helper.paddingRight(
                                String.format(
                                    "No: %s",
                                    Helper.getQueueNo(store, orderItem)
                                ),
                                printerSetting.receiptHeaderLeftCols
                            )
                        )
                    }
                    // The right column shows the running label number over the filtered total,
                    // padded to receiptHeaderRightCols beside the queue number.
                    builder.append(
                        Helper.paddingLeft(
                            String.format(
                                "%s/%s",
                                format.format((++labelNo).toDouble()),
                                format.format(totQty)
                            ), printerSetting.receiptHeaderRightCols
                        )
                    )
                    builder.append("\n")
                    printer?.PRN_Print(builder.toString(), "gbk")
                    builder.delete(0, builder.length)
                    // Customer
                    if (orderItem.customerName != null && orderItem.customerName.isNotEmpty()) {
                        builder.append(
                            String.format(
                                "%s : %s",
                                context.getString(R.string.customer),
                                orderItem.customerName
                            )
                        )
                        builder.append("\n")
                        printer?.PRN_Print(builder.toString(), "gbk")
                        builder.delete(0, builder.length)
                    }

                    // Product Name
                    if (orderItemLoop.itemVariantName != null && orderItemLoop.itemVariantName.isNotEmpty()) {
                        builder.append(
                            String.format(
                                "%s (%s)",
                                orderItemLoop.itemName,
                                orderItemLoop.itemVariantName
                            )
                        )
                    } else {
                        builder.append(orderItemLoop.itemName)
                    }
                    builder.append("\n")
                    printer?.PRN_Print(builder.toString(), "gbk")
                    builder.delete(0, builder.length)

                    // Product included in combo package list
                    if (orderItemLoop.orderItemProducts != null && orderItemLoop.orderItemProducts.size > 0) {
                        for (orderItemProductsLoop in orderItemLoop.orderItemProducts) {
                            if (orderItemProductsLoop.itemVariantName != null && orderItemProductsLoop.itemVariantName.length > 0) {
                                builder.append(
                                    String.format(
                                        "%sx %s (%s)",
                                        format.format(
                                            orderItemLoop.qty * orderItemProductsLoop.qty
                                        ),
                                        orderItemProductsLoop.itemName,
                                        orderItemProductsLoop.itemVariantName
                                    )
                                )
                            } else {
                                builder.append(
                                    String.format(
                                        "%sx %s",
                                        format.format(
                                            orderItemLoop.qty * orderItemProductsLoop.qty
                                        ),
                                        orderItemProductsLoop.itemName
                                    )
                                )
                            }
                            builder.append("\n")
                            printer?.PRN_Print(builder.toString(), "gbk")
                            builder.delete(0, builder.length)
                        }
                    }

                    // orderItem AddOn
                    if (orderItemLoop.orderItemAddOns != null && orderItemLoop.orderItemAddOns.size > 0) {
                        for (orderItemAddOnLoop in orderItemLoop.orderItemAddOns) {
                            // Add-on quantities are also scaled by the item quantity, so each
                            // label shows the order total for that add-on, prefixed by an
                            // asterisk.
                            val addOnQty =
                                orderItemAddOnLoop.getExtraQty(
                                    orderItemAddOnLoop
                                ) * orderItemLoop.qty
                            builder.append(
                                String.format(
                                    "* %sx %s",
                                    format.format(addOnQty),
                                    orderItemAddOnLoop.name
                                )
                            )
                            builder.append("\n")
                            printer?.PRN_Print(builder.toString(), "gbk")
                            builder.delete(0, builder.length)
                        }
                    }

                    // Notes
                    if (orderItemLoop.fNotes != null && orderItemLoop.fNotes.isNotEmpty()) {
                        // fNotes print in brackets on their own line.
                        builder.append(String.format("(%s)", orderItemLoop.fNotes))
                        builder.append("\n")
                        printer?.PRN_Print(builder.toString(), "gbk")
                        builder.delete(0, builder.length)
                    }
                    // The time stamp is the moment the label prints, not the order time.
                    builder.append(
                        timeFormat.format(Date())
                    )
                    builder.append("\n")
                    printer?.PRN_Print(builder.toString(), "gbk")
                    builder.delete(0, builder.length)
                    // Each label is fed and cut on its own, so every unit comes out as a separate
                    // label.
                    printer?.PRN_PrintAndFeedLine(3)
                    printer?.PRN_HalfCutPaper()
                    i++
                }
            }
            // Reaching this point means all labels were sent; an item list with nothing to print
            // also returns true.
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        }
    }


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
        // Returns false when not connected; otherwise true only when the whole ticket, including
        // the cut, was sent without an exception.
        if (!isConnected()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show()
            return false
        }
        val dummyDate = Calendar.getInstance()
        dummyDate[1970, 1] = 1
        val numberFormat: NumberFormat = NumberFormat.getInstance(Locale.getDefault())
        val orderTimeFormatter = SimpleDateFormat("dd MMM yyyy HH:mm")
        val receiptQueueDateFormatter = SimpleDateFormat("dd MMM yyyy")
        // line spans the configured column count and frames the item heading; halfline is a fixed
        // 20 dashes used before the take-away section and after item notes on [WL] printers.
        var MAX_COLS_FOR_LINE = printerSetting.getNumberCols()
        var line = ""
        var k: Int = 0
        while (k < MAX_COLS_FOR_LINE) {
            line += "-"
            k++
        }
        val halfline = StringBuilder()
        k = 0
        while (k < 20) {
            halfline.append("-")
            k++
        }
        val textData = StringBuilder()
        try {
            printer?.PRN_Alignment(1)
            if (printerSetting.isWithLogo()) {
                val logoDotBitmap: Bitmap? = Helper.getLogoBitmapForReceipt(
                    context,
                    store.getId(),
                    380.0
                )
                if (logoDotBitmap != null) {
                    printer?.PRN_PrintDotBitmap(logoDotBitmap, 1)
                    printer?.PRN_Print("\n", "gbk")
                }
            }
            // Printers flagged for the cashier print a backup banner before the title.
            if (printerSetting.isForCashier()) {
                printer?.PRN_Print("* BACKUP PRINTER *", "gbk")
                printer?.PRN_Print("\n", "gbk")
            }
            // A name containing [PN] prints that name with the tag removed, for example Bar [PN]
            // prints Bar with its trailing space.
            if (printerSetting.getName().contains("[PN]")) {
                printer?.PRN_Print(printerSetting.getName().replace("[PN]", ""), "gbk")
                printer?.PRN_Print("\n", "gbk")
            }
            // The title follows the ticket kind, checked in this order: additionals, cancelled,
            // new order marked (R) on reprint, plain new order. isAdditional wins when both flags
            // are set.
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
            // Two header rows follow: labels for order time and server, then their values. The
            // time comes from getOrderTime with the same flags, so the ticket kind decides which
            // time is read.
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
            // The customer row is followed by a blank line.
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
            // The order number goes into the left cell, or an empty padded cell keeps the right
            // cell in place.
            if (salesOrder.orderNo != null && salesOrder.orderNo!!.length > 0) {
                textData.append(
                    Helper.paddingRight(
                        String.format("#%s", salesOrder.orderNo),
                        printerSetting.getReceiptHeaderLeftCols()
                    )
                )
            } else {
                textData.append(Helper.paddingRight("", printerSetting.getReceiptHeaderLeftCols()))
            }
            // The right cell shows the guest count in resto mode, otherwise the remark only when
            // it carries none of the seven order-type tags.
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
                    if (!salesOrder.remark!!.contains("DINE-IN") && !salesOrder.remark!!.contains("TAKE-AWAY") && !salesOrder.remark!!
                            .contains("DELIVERY") && !salesOrder.remark!!.contains("GOFOOD") && !salesOrder.remark!!
                            .contains("GRABFOOD") && !salesOrder.remark!!.contains("SHOPEEFOOD") && !salesOrder.remark!!
                            .contains("TRAVELOKA-EATS")
                    ) textData.append(Helper.paddingLeft(salesOrder.remark, printerSetting.receiptHeaderRightCols))
                }
            }
            // The header closes with a rule, the item heading and another rule, sent in one call.
            textData.append("\n")
            textData.append(line)
            textData.append("\n")
            textData.append(context.getString(R.string.item))
            textData.append("\n")
            textData.append(line)
            textData.append("\n")
            printer?.PRN_Print(textData.toString(), "gbk")
            textData.delete(0, textData.length)
            // The item list depends on the ticket kind: additional, active or cancelled items. For
            // resto stores whose remark equals DINE-IN exactly, the list comes split in two: the
            // first part goes into the main section and the second into the take-away section
            // printed after it.
            var orderItemList: RealmList<SalesOrderItem>? = null
            var takeAwayOrderItemList: RealmList<SalesOrderItem>? = null
            // Additional items use the whole additional list unless the store is in resto mode
            // with a remark equal to DINE-IN.
            if (isAdditional) {
                if (!store.isRestoMode || salesOrder.remark == null || !salesOrder.remark!!.equals("DINE-IN")) orderItemList =
                    salesOrder.additionalOrderItemList else {
                    val additionalOrderItemListDineInTakeAway: List<RealmList<SalesOrderItem>> =
                        salesOrder.additionalOrderItemListDineInTakeAway
                    orderItemList = additionalOrderItemListDineInTakeAway[0]
                    takeAwayOrderItemList = additionalOrderItemListDineInTakeAway[1]
                }
            } else if (!isCancelled) {
                // Active items are split only for resto stores with a remark equal to DINE-IN; a
                // remark that merely contains the tag uses the whole active list.
                if (store.isRestoMode && salesOrder.remark != null && salesOrder.remark!!.equals("DINE-IN")) {
                    val activeOrderItemListDineInTakeAway: List<RealmList<SalesOrderItem>> =
                        salesOrder.activeOrderItemListDineInTakeAway
                    orderItemList = activeOrderItemListDineInTakeAway[0]
                    takeAwayOrderItemList = activeOrderItemListDineInTakeAway[1]
                } else orderItemList = salesOrder.getActiveOrderItemList()
            } else {
                // Cancelled items follow the same rule as additional ones.
                if (!store.isRestoMode || salesOrder.remark == null || !salesOrder.remark!!.equals("DINE-IN")) orderItemList =
                    salesOrder.cancelledOrderItemList else {
                    val cancelledOrderItemListDineInTakeAway: List<RealmList<SalesOrderItem>> =
                        salesOrder.cancelledOrderItemListDineInTakeAway
                    orderItemList = cancelledOrderItemListDineInTakeAway[0]
                    takeAwayOrderItemList = cancelledOrderItemListDineInTakeAway[1]
                }
            }
            // isWithOrderItem records whether any item text went into the main section; it decides
            // whether a separator goes before the take-away section.
            var isWithOrderItem = false
            // The main section prints only when the list has items. Orders with course lines group
            // items under course headings; others print them as one flat list.
            if (orderItemList!!.size > 0) {
                if (salesOrder.courseLines.size > 0) {
                    // In the course-line path the table or queue line is printed up front, before
                    // any item is checked, while the flat path below waits until item text exists.
                    if (store.isRestoMode) {
                        // The line appears when the remark carries an order-type tag, a table
                        // exists or the store numbers a queue.
                        if ((salesOrder.remark != null && (salesOrder.remark!!.contains("DINE-IN") || salesOrder.remark!!
                                .contains("TAKE-AWAY") || salesOrder.remark!!.contains("DELIVERY") || salesOrder.remark!!
                                .contains("GOFOOD") || salesOrder.remark!!
                                .contains("GRABFOOD") || salesOrder.remark!!.contains("SHOPEEFOOD") || salesOrder.remark!!
                                .contains("TRAVELOKA-EATS"))) || (salesOrder.tableNo != null && salesOrder.tableNo!!.length > 0) || store.isWithQueue
                        ) {
                            printer?.PRN_Alignment(1)
                            // With a table and a tagged remark the line is REMARK (table), and
                            // [QB] printers add the queue number on the next line. With a table
                            // and no tagged remark, the queue number and table are combined, or
                            // the table prints alone when there is no queue number.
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
                                            // Bold is switched on before the collected text is
                                            // sent, so the REMARK (table) line prints in bold
                                            // together with the queue number below it.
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
                                    // [Q*] and [Q2D] pick the queue form in that order, with the
                                    // table in brackets.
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
                                // Without a table a non-empty queue number is shown with the
                                // tagged remark in brackets or alone; with neither, the remark
                                // itself is appended.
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
                            // The line is printed on its own before any course heading.
                            textData.append("\n")
                            printer?.PRN_Print(textData.toString(), "gbk")
                            textData.delete(0, textData.length)
                            // Bold is switched off and left alignment restored after every
                            // variant, whether or not bold was switched on.
                            printer?.PRN_EnableBoldFont(0)
                            printer?.PRN_Alignment(0)
                        }
                    }
                    // i counts course lines that have items, so only the first printed heading
                    // skips the two leading newlines.
                    var i = 0
                    for (courseLine in salesOrder.courseLines) {
                        // A course line with items prints its heading even when none of this
                        // order's items belong to it or pass the group filter.
                        if (courseLine.items != null && courseLine.items!!.size > 0) {
                            if (i > 0) textData.append(String.format("\n\n%s\n", courseLine.name)) else textData.append(
                                String.format(
                                    "%s\n",
                                    courseLine.name
                                )
                            )
                            // populateOrderItemReceiptGroupTextData appends an item only when it
                            // belongs to this course line and passes the group filter, and returns
                            // whether it wrote anything.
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
                    // Items not placed in any course line are listed under an uncategorized
                    // heading, matched against the CourseLineOrderItemDTO list from
                    // getAvailableCourseLineOrderItems.
                    val uncategorizedList: List<CourseLineOrderItemDTO> =
                        DataAccess.getAvailableCourseLineOrderItems(
                            orderItemList,
                            salesOrder.courseLines
                        )
                    // The uncategorized list is passed to the renderer instead of a course line,
                    // so combo products are checked against that list.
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
                    // Flat path: items go into a separate buffer first, so the table or queue line
                    // and the items print only when at least one item passed the group filter.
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
                    // An empty buffer means every item was filtered out, and nothing of the main
                    // section prints, not even the table line.
                    if (orderItemText.length > 0) {
                        // The table or queue line uses the same rules as in the course-line path,
                        // including bold for [QB] queue numbers.
                        if (store.isRestoMode) {
                            if ((salesOrder.remark != null && (salesOrder.remark!!.contains("DINE-IN") || salesOrder.remark!!
                                    .contains("TAKE-AWAY") || salesOrder.remark!!.contains("DELIVERY") || salesOrder.remark!!
                                    .contains("GOFOOD") || salesOrder.remark!!
                                    .contains("GRABFOOD") || salesOrder.remark!!.contains("SHOPEEFOOD") || salesOrder.remark!!
                                    .contains("TRAVELOKA-EATS"))) || (salesOrder.tableNo != null && salesOrder.tableNo!!.length > 0) || store.isWithQueue
                            ) {
                                printer?.PRN_Alignment(1)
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
                        // Item text follows the table or queue line; isWithOrderItem is set
                        // because something was rendered.
                        textData.append(orderItemText)
                        isWithOrderItem = true
                    }
                }
                // Sends the course sections or the flat item text collected above.
                printer?.PRN_Print(textData.toString(), "gbk")
                textData.delete(0, textData.length)
            }
            // Take-away items go into their own buffer and print only when something passed the
            // filter. A halfline separator comes first when the main section printed items, then a
            // centred TAKE-AWAY heading, with the table number in brackets when there is one.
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
                    // The heading is centred and printed on its own before the optional queue
                    // number.
                    printer?.PRN_Alignment(1)
                    if (isWithOrderItem) {
                        // Separator line
                        textData.append("\n")
                        textData.append(halfline)
                        textData.append("\n")
                    }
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
                    // [QB] printers add the queue number in bold under the heading, chosen by [Q*]
                    // or [Q2D] as elsewhere.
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
                    // The take-away items print left aligned, after bold has been switched off.
                    textData.append(takeAwayText)
                    printer?.PRN_Print(textData.toString(), "gbk")
                    textData.delete(0, textData.length)
                }
            }
            // Order notes print once, at the end of the ticket, after both sections.
            if (salesOrder.notes != null && salesOrder.notes!!.length > 0) {
                textData.append("\n")
                textData.append(salesOrder.notes)
                textData.append("\n")
                printer?.PRN_Print(textData.toString(), "gbk")
                textData.delete(0, textData.length)
            }

            // Feed and partial cut close the ticket; reaching them returns true.
            printer?.PRN_PrintAndFeedLine(3)
            printer?.PRN_HalfCutPaper()
            return true
        } catch (ex: Exception) {
            // Errors are logged and the method falls through to return false; text already sent
            // stays on paper.
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Appends the kitchen text for one order item to textData and returns whether anything was
     * written. Non-combo items print when their productGroupId is in validProductGroups, or the
     * list is null or empty, with the quantity from getQtyFreeItemExtra, each add-on and the
     * fNotes. Combo items are filtered per contained product: the combo name prints once, before
     * the first product that passes, then the matching products with their own add-ons. courseLine
     * limits products to that course; a non-null courseLineOrderItems list replaces that check.
     */
    private fun populateOrderItemReceiptGroupTextData(context: Context, dataPrinter: com.galnorex.pos.model.db.Printer, numberFormat: NumberFormat, orderItem: SalesOrderItem, textData:StringBuilder, bigdotlines:String, courseLine: CourseLineDTO?, courseLineOrderItems: List<CourseLineOrderItemDTO>?, isAdditional: Boolean = false, isCancelled: Boolean = false):Boolean{
        var printed = false

        if(orderItem.productComboId > 0){
            var isOrderItemProductRender = false
            //Order Item Combo
            orderItem.orderItemProducts.forEach{ orderItemProduct ->
                var render = if(courseLine != null){
                    DataAccess.isOrderItemProductInCourseLine(orderItem, orderItemProduct, courseLine)
                }else{
                    true
                }
                // render starts from course-line membership, or true with no course line, and is
                // then overwritten by the courseLineOrderItems check when that list is given.
                if(courseLineOrderItems != null){
                    render = DataAccess.isOrderItemProductInCourseLineOrderItems(orderItem, orderItemProduct, courseLineOrderItems)
                }

                if(render){
                    // The combo heading, the item name with the variant in brackets, is written
                    // only the first time a product passes the group filter;
                    // isOrderItemProductRender keeps it from repeating.
                    if(dataPrinter.validProductGroups!= null && dataPrinter.validProductGroups.size > 0){

                        for(prodGroup in dataPrinter.validProductGroups){
                            if(prodGroup.id == orderItemProduct.productGroupId){
                                if(isOrderItemProductRender == false){
                                    textData.append("\n")
                                    if(orderItem.itemVariantName != null && orderItem.itemVariantName.length > 0){
                                        textData.append(String.format("%s (%s)", orderItem.itemName, orderItem.itemVariantName))
                                    }else{
                                        textData.append(String.format("%s", orderItem.itemName))
                                    }
                                }
                                isOrderItemProductRender = true
                                break
                            }
                        }
                    }else{
                        if(isOrderItemProductRender == false){
                            textData.append("\n")
                            if(orderItem.itemVariantName != null && orderItem.itemVariantName.length > 0){
                                textData.append(String.format("%s (%s)", orderItem.itemName, orderItem.itemVariantName))
                            }else{
                                textData.append(String.format("%s", orderItem.itemName))
                            }
                        }
                        isOrderItemProductRender = true
                    }
                }

                // Once the item header is out, every later product in the combo that is in the
                // course line prints whenever its group matches.
                if(isOrderItemProductRender && render){
                    // This inner render shadows the outer one and only re-checks the product
                    // group. printed is set even when that check fails, because the heading is
                    // already in textData.
                    var render = false

                    if(dataPrinter.validProductGroups!= null && dataPrinter.validProductGroups.size > 0){
                        for(prodGroup in dataPrinter.validProductGroups){
                            if(orderItemProduct.productGroupId == prodGroup.id){
                                render = true
                                break
                            }
                        }
                    }else{
                        render = true
                    }

                    // A product line is indented three spaces and scaled by the combo count:
                    // product quantity 2 in 3 combos prints 6x.
                    if(render){
                        textData.append("\n")
                        if(orderItemProduct.itemVariantName != null && orderItemProduct.itemVariantName.length > 0){
                            textData.append(String.format("   %sx %s (%s)", numberFormat.format(orderItemProduct.qty * orderItem.qty), orderItemProduct.itemName, orderItemProduct.itemVariantName))
                        }else{
                            textData.append(String.format("   %sx %s", numberFormat.format(orderItemProduct.qty * orderItem.qty), orderItemProduct.itemName))
                        }

                        // Add-ons are attached to the product whose productId they carry, with
                        // quantity getExtraQty times the item quantity, prefixed by a plus sign.
                        if (orderItem.orderItemAddOns != null && orderItem.orderItemAddOns.size > 0) {
                            for (orderItemAddon in orderItem.orderItemAddOns) {
                                if (orderItemAddon.productId == orderItemProduct.productId) {
                                    val qty = orderItemAddon.getExtraQty(orderItemAddon) * orderItem.qty

                                    textData.append("\n")
                                    textData.append(String.format("   +%sx %s",numberFormat.format(qty), orderItemAddon.name ))
                                }
                            }
                        }
                    }

                    printed = true
                }
            }


            // Notes and the closing newline follow only when the heading was written, so a combo
            // with no matching products leaves textData unchanged and returns false.
            if(isOrderItemProductRender){
                if(orderItem.fNotes != null && orderItem.fNotes.length > 0){
                    textData.append("\n")
                    textData.append(context.getString(R.string.notes))
                    textData.append("\n")
                    textData.append("${orderItem.fNotes}")

                    if(dataPrinter.name.contains("[WL]")){
                        textData.append("\n")
                        textData.append(bigdotlines)
                    }
                }
                textData.append("\n")
            }

        }else{
            // Non-combo items use a single group check on the item itself.
            var renderOrderItem = false
            if(dataPrinter.validProductGroups!= null && dataPrinter.validProductGroups.size > 0){
                for(prodGroup in dataPrinter.validProductGroups){
                    if(orderItem.productGroupId == prodGroup.id){
                        renderOrderItem = true
                        break
                    }
                }
            }else{
                renderOrderItem = true
            }
            // For example quantity 2 of Latte with variant Large prints 2x Latte (Large). The
            // quantity comes from getQtyFreeItemExtra with the ticket flags, while add-on
            // quantities below use the plain qty.
            if(renderOrderItem){
                textData.append("\n")
                if(orderItem.itemVariantName != null && orderItem.itemVariantName.length > 0){
                    textData.append(String.format("%sx %s (%s)", numberFormat.format(orderItem.getQtyFreeItemExtra(isAdditional, isCancelled)), orderItem.itemName, orderItem.itemVariantName))
                }else{
                    textData.append(String.format("%sx %s", numberFormat.format(orderItem.getQtyFreeItemExtra(isAdditional, isCancelled)), orderItem.itemName))
                }

                // Every add-on prints here, with no productId matching, as an indented line
                // starting with a plus sign.
                if(orderItem.orderItemAddOns != null && orderItem.orderItemAddOns.size > 0){
                    for(orderItemAddOn in orderItem.orderItemAddOns){
                        val qty = orderItemAddOn.getExtraQty(orderItemAddOn) * orderItem.qty
                        textData.append("\n")
                        textData.append(String.format("   +%sx %s",numberFormat.format(qty), orderItemAddOn.name ))
                    }
                }

                // Notes print under the localized notes label; [WL] printers follow them with the
                // separator passed in as bigdotlines.
                if(orderItem.fNotes != null && orderItem.fNotes.length > 0){
                    textData.append("\n")
                    textData.append(context.getString(R.string.notes))
                    textData.append("\n")
                    textData.append("${orderItem.fNotes}")

                    if(dataPrinter.name.contains("[WL]")){
                        textData.append("\n")
                        textData.append(bigdotlines)
                    }
                }
                textData.append("\n")

                printed = true
            }

        }

        return printed
    }



    /**
     * Public entry for a kitchen ticket: prints printCopies copies, as labels for [LBL] printers
     * or as a new-order ticket otherwise, and stops at the first failure. The !! checks run
     * outside the private methods' try blocks, so a null store or order throws to the caller. With
     * printCopies at 0 nothing prints and true is returned.
     */
    fun printReceiptGroup(store: Store?, printerSetting: com.galnorex.pos.model.db.Printer, salesOrder: SalesOrder?, isReprint: Boolean): Boolean{
        var result = true

        for(i in 0 until printerSetting.printCopies){
            result = if(printerSetting.name.contains("[LBL]")){
                printLabelReceipt(store!!, printerSetting, salesOrder!!)
            }else{
                printReceiptGroup(store!!, printerSetting, salesOrder!!, false, false, isReprint)
            }

            // A failed copy stops the loop, so later copies are not attempted and false is
            // returned.
            if(result == false){
                break
            }
        }

        return result
    }

    /**
     * For each copy, prints the additional ticket when isAdditional and then the cancelled ticket
     * when isCancelled, stopping at the first false. With both flags false nothing prints and true
     * is returned. The [LBL] tag is not checked here, so every printer gets ticket layout.
     */
    fun printAdditionalReceiptGroup(store: Store?, printerSetting: com.galnorex.pos.model.db.Printer, salesOrder: SalesOrder?, isAdditional: Boolean, isCancelled: Boolean): Boolean{
        var result = true

        for(i in 0 until printerSetting.printCopies){
            if(isAdditional){
                result = printReceiptGroup(store!!, printerSetting, salesOrder!!, true, false, false)
            }

            // The cancelled ticket is attempted only when the additional ticket, if any,
            // succeeded.
            if(result && isCancelled){
                result = printReceiptGroup(store!!, printerSetting, salesOrder!!, false, true, false)
            }

            if(result == false){
                break
            }
        }

        return result
    }

    /**
     * Prints a payment slip: the store receipt header centred, a rule, the QR bitmap, the payment
     * mode name and the amount, then three newlines and a cut. Nothing is returned; a missing
     * handle shows a toast and exceptions are only logged.
     */
    fun printPaymentQRCode(store: Store, printerSetting: com.galnorex.pos.model.db.Printer, salesOrder: SalesOrder, qrCode: Bitmap?, paymentMode: String?, paymentAmount: Double){
        if(!isConnected()){
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show()
            return
        }

        val defDate = Calendar.getInstance()
        defDate.set(1970, 1, 1)

        val numberFormat = NumberFormat.getInstance(Locale.getDefault())
        val dtf = SimpleDateFormat("dd MMM yyyy HH:mm")
        val dtf2 = SimpleDateFormat("dd MMM yyyy")

        var bigdotlines = ""
        // bigdotlines is one dash per configured column and separates the header from the QR code.
        for(x in 0 until printerSetting.numberCols){
            bigdotlines += "-"
        }

        val textData = StringBuilder()

        try {
            printer?.PRN_Alignment(1)
            printer?.PRN_Print(store.receiptHeader, "gbk")
            printer?.PRN_Print("\n", "gbk")

            textData.append(bigdotlines)
            textData.append("\n")

            printer?.PRN_Print(textData.toString(), "gbk")
            textData.delete(0, textData.length)

            printer?.PRN_PrintDotBitmap(qrCode, 1)
            printer?.PRN_Print("\n", "gbk")
            printer?.PRN_Print("${paymentMode}\n", "gbk")
            // The amount is preceded by currencyId, while receipts use currencySymbol.
            printer?.PRN_Print(String.format("%s %s",salesOrder.currencyId, numberFormat.format(paymentAmount)), "gbk")
            printer?.PRN_Print("\n\n\n", "gbk")
            printer?.PRN_HalfCutPaper()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Prints a fire slip for one course line: centred optional logo, fire-order title and store
     * name, order time and server, a customer row and the order number row, a resto line with
     * remark, table or walk-in name, then the course name and optional notes. Returns true after
     * the cut, false when not connected or on an exception.
     */
    fun printFireOrder(
        store: Store,
        printerSetting: com.galnorex.pos.model.db.Printer,
        salesOrder: SalesOrder,
        courseLine: CourseLineDTO,
        notes: String?
    ): Boolean {
        if (!isConnected()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show()
            return false
        }

        val cal = Calendar.getInstance()
        cal[1970, 1] = 1
        val nf = NumberFormat.getInstance(Locale.getDefault())
        val sdfDateTime = SimpleDateFormat("dd MMM yyyy HH:mm")
        val sdfDate = SimpleDateFormat("dd MMM yyyy")

        // Determine row length based on printer receipt column count
        var line1 = ""
        for (i in 0 until printerSetting.numberCols) {
            line1 += "-"
        }

        // Short 20-column separator line
        var line2 = ""
        for (i in 0 until 20) {
            line2 += "-"
        }

        val sb = StringBuilder()

        try {
            // Setting alignment to center
            printer?.PRN_Alignment(1)

            // Print logo if with logo settings true
            if (printerSetting.isWithLogo) {
                // A null logo bitmap skips both the logo and its newline.
                val logoBitmap = Helper.getLogoBitmapForReceipt(context, store.id, 380.0)
                if (logoBitmap != null) {
                    printer?.PRN_PrintDotBitmap(logoBitmap, 1)
                    printer?.PRN_Print("\n", "gbk")
                }
            }

            // Print fire order text
            printer?.PRN_Print(context.getString(R.string.fire_order), "gbk")
            printer?.PRN_Print("\n", "gbk")

            // Print store name
            printer?.PRN_Print(store.name, "gbk")
            printer?.PRN_Print("\n", "gbk")
            // Set alignment to left
            printer?.PRN_Alignment(0)
            printer?.PRN_Print("\n", "gbk")

            // Prepare time stamp and served by
            sb.append(Helper.paddingRight(context.getString(R.string.order_time), printerSetting.receiptHeaderLeftCols))
            // Labels and values share the header column widths, so order time sits under its label
            // on the left and the server name under its label on the right.
            sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printerSetting.receiptHeaderRightCols))
            sb.append("\n")
            sb.append(Helper.paddingRight(sdfDateTime.format(salesOrder.orderTime), printerSetting.receiptHeaderLeftCols))
            sb.append(Helper.paddingLeft(salesOrder.serveByName, printerSetting.receiptHeaderRightCols))
            sb.append("\n\n")
            printer?.PRN_Print(sb.toString(), "gbk")
            sb.delete(0, sb.length)

            // Prepare left area receipt area (customer name, order no, and remark)
            // Customer information
            if (salesOrder.customerId > 0 && salesOrder.customerName != null && salesOrder.customerName.isNotEmpty()) {
                // The customer row needs a customer id above zero; a walk-in name without an id is
                // shown on the resto line below instead.
                val s = String.format(
                    "%s : %s",
                    context.getString(R.string.customer),
                    salesOrder.customerName
                )
                sb.append(s).append("\n\n")
            }

            // Order no if exists
            if (salesOrder.orderNo != null && salesOrder.orderNo.isNotEmpty()) {
                // The order number is printed even when the store hides it on receipts; without
                // one an empty padded cell keeps the right cell in place.
                val s = String.format("#%s", salesOrder.orderNo)
                sb.append(Helper.paddingRight(s, printerSetting.receiptHeaderLeftCols))
            } else {
                sb.append(Helper.paddingRight("", printerSetting.receiptHeaderLeftCols))
            }

            // Guest count in resto mode, otherwise a custom remark if exists
            if (store.isRestoMode && salesOrder.totalGuest > 0) {
                // java.lang.String.format behaves like the String.format used elsewhere; the guest
                // count goes into the right cell.
                val s = java.lang.String.format("%d %s", salesOrder.totalGuest, context.getString(R.string.guest))
                sb.append(Helper.paddingLeft(s, printerSetting.receiptHeaderRightCols))
            } else {
                if (salesOrder.remark != null && salesOrder.remark.isNotEmpty()
                    && salesOrder.remark.contains("DINE-IN") == false
                    && salesOrder.remark.contains("TAKE-AWAY") == false
                    && salesOrder.remark.contains("DELIVERY") == false
                    && salesOrder.remark.contains("GOFOOD") == false
                    && salesOrder.remark.contains("GRABFOOD") == false
                    && salesOrder.remark.contains("SHOPEEFOOD") == false
                    && salesOrder.remark.contains("TRAVELOKA-EATS") == false) {
                    sb.append(Helper.paddingLeft(salesOrder.remark, printerSetting.receiptHeaderRightCols))
                }
            }
            // Print header receipt area left and right
            sb.append("\n").append(line1).append("\n")
            // The header rows and the full rule go out together.
            printer?.PRN_Print(sb.toString(), "gbk")
            sb.delete(0, sb.length)
            // In resto mode, display the order type and/or table number
            if (store.isRestoMode) {
                // The resto line needs a tagged remark or a table; queue numbers are not printed
                // on fire slips. With a table it is REMARK (table) for a tagged remark or the
                // table alone. Without a table, a walk-in customer, id 0 with a name, gives REMARK
                // (name); otherwise the remark alone.
                if (salesOrder.remark != null && (salesOrder.remark.contains("DINE-IN")
                            || salesOrder.remark.contains("TAKE-AWAY")
                            || salesOrder.remark.contains("DELIVERY")
                            || salesOrder.remark.contains("GOFOOD")
                            || salesOrder.remark.contains("GRABFOOD")
                            || salesOrder.remark.contains("SHOPEEFOOD")
                            || salesOrder.remark.contains("TRAVELOKA-EATS")
                            ) ||
                    salesOrder.tableNo != null && salesOrder.tableNo.isNotEmpty()
                ) {
                    printer?.PRN_Alignment(1)
                    if (salesOrder.tableNo != null && salesOrder.tableNo.isNotEmpty()) {
                        if (salesOrder.remark != null && (salesOrder.remark.contains("DINE-IN")
                                    || salesOrder.remark.contains("TAKE-AWAY")
                                    || salesOrder.remark.contains("DELIVERY")
                                    || salesOrder.remark.contains("GOFOOD")
                                    || salesOrder.remark.contains("GRABFOOD")
                                    || salesOrder.remark.contains("SHOPEEFOOD")
                                    || salesOrder.remark.contains("TRAVELOKA-EATS"))
                        ) {
                            val s = String.format("%s (%s)", salesOrder.remark, salesOrder.tableNo)
                            sb.append(s)
                        } else {
                            sb.append(salesOrder.tableNo)
                        }
                    } else if (salesOrder.customerId == 0L && salesOrder.customerName != null
                        && salesOrder.customerName.isNotEmpty()
                    ) {
                        // For example remark TAKE-AWAY with a walk-in customer name prints
                        // TAKE-AWAY (name).
                        val s =
                            String.format("%s (%s)", salesOrder.remark, salesOrder.customerName)
                        sb.append(s)
                    } else {
                        sb.append(salesOrder.remark)
                    }
                    sb.append("\n")
                    printer?.PRN_Print(sb.toString(), "gbk")
                    sb.delete(0, sb.length)
                    printer?.PRN_Alignment(0)
                }
            }
            // Course line
            sb.append(courseLine.name)
            // The course name is sent without a trailing newline; the notes block starts with its
            // own newline.
            printer?.PRN_Print(sb.toString(), "gbk")
            sb.delete(0, sb.length)
            // Notes
            if (notes != null && notes.isNotEmpty()) {
                // Notes print framed by newlines only when non-empty.
                sb.append("\n").append(notes).append("\n")
                printer?.PRN_Print(sb.toString(), "gbk")
                sb.delete(0, sb.length)
            }
            // Feed line for spacing
            printer?.PRN_PrintAndFeedLine(3)
            // Half cut paper
            printer?.PRN_HalfCutPaper()
            // The slip was fed and cut, so the method reports success.
            return true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Lays out two strings as left and right columns across charCount characters, wrapping each
     * side into chunks of charCount / 2 - 1 and filling each row with spaces between them. For
     * example charCount 32 gives 15-character chunks: a 20-character left text and Total make two
     * rows, the first with 32 - 15 - 5 = 12 spaces, the second with the remaining 5 characters and
     * 27 spaces. charCount must be at least 4, since chunked rejects a size below 1, and at least
     * one side must be non-empty.
     */
    private fun formatLeftRight(left: String, right: String, charCount: Int): String {
        val result = StringBuilder()
        // Each side is wrapped on its own, so a long left text can take more rows than the right
        // one, and the shorter side is blank on the extra rows.
        val leftLines = left.chunked(charCount / 2 - 1)
        val rightLines = right.chunked(charCount / 2 - 1)

        // The row count is that of the longer side.
        val maxLines = maxOf(leftLines.size, rightLines.size)

        for (i in 0 until maxLines) {
            val leftLine = if (i < leftLines.size) leftLines[i] else ""
            val rightLine = if (i < rightLines.size) rightLines[i] else ""

            // Each chunk is at most charCount / 2 - 1 wide, so the two chunks together leave at
            // least two spaces and the count is never negative.
            val spaces = charCount - leftLine.length - rightLine.length
            val spaceStr = " ".repeat(spaces)

            result.append("$leftLine$spaceStr$rightLine\n")
        }

        // Drops the newline after the last row; with both sides empty the builder is empty and
        // substring(0, -1) throws.
        return result.substring(0, result.length - 1)
    }

    /**
     * Prints the shift closing report: centred optional logo, store name and title, a printed-at
     * row, then one row per ShiftBalanceListItemDTO in list order. Header items use the
     * closing-sales header columns and other items the item columns, with a blank line before and
     * a rule after group rows, a rule before summary rows and a one-space indent for isWithSpace
     * titles. The body goes out in one print, followed by two blank lines and a cut; failures are
     * only logged.
     */
    fun printClosingSales(
        store: Store,
        printerSetting: com.galnorex.pos.model.db.Printer,
        closingSalesObjects: List<ShiftBalanceListItemDTO>
    ) {
        if (!isConnected()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show()
            return
        }
        val today = Calendar.getInstance()
        today[1970, 1] = 1
        val format = NumberFormat.getInstance(Locale.getDefault())
        val fullDateFormat = SimpleDateFormat("dd MMM yyyy HH:mm")
        val shortDateFormat = SimpleDateFormat("dd MMM yyyy")
        // line is one dash per configured column and is used around group and summary rows.
        val length = printerSetting.numberCols
        var line = ""
        for (i in 0 until length) line += "-"
        val text = StringBuilder()
        try {
            printer?.PRN_Alignment(1)
            if (printerSetting.isWithLogo) {
                // The logo prints only when the settings ask for it and the bitmap is not null.
                Helper.getLogoBitmapForReceipt(context, store.getId(), 380.0)?.let {
                    printer?.PRN_PrintDotBitmap(it, 1)
                    printer?.PRN_Print("\n", "gbk")
                }
            }
            printer?.PRN_Print(store.getName(), "gbk")
            printer?.PRN_Print("\n", "gbk")
            printer?.PRN_Print(context.getString(R.string.closing_sales), "gbk")
            printer?.PRN_Alignment(0)
            printer?.PRN_Print("\n", "gbk")
            text.append(
                Helper.paddingRight(
                    context.getString(R.string.printed),
                    printerSetting.getClosingSalesHeaderLeftCols()
                )
            )
            // The printed time is padded with paddingRight in the right header column, while
            // header item values use paddingLeft.
            val printedDate = String.format(": %s", fullDateFormat.format(Date()))
            text.append(
                Helper.paddingRight(
                    printedDate,
                    printerSetting.getClosingSalesHeaderRightCols()
                )
            )
            text.append("\n\n")
            printer?.PRN_Print(text.toString(), "gbk")
            text.delete(0, text.length)
            // Rows are only collected here; nothing reaches the printer until the loop ends.
            for (item in closingSalesObjects) {
                // Header items are a label and value pair in the header columns, with no spacing
                // or rules around them.
                if (item.isHeader) {
                    text.append(
                        Helper.paddingRight(
                            item.title,
                            printerSetting.getClosingSalesHeaderLeftCols()
                        )
                    )
                    val value = String.format("%s", item.value)
                    text.append(
                        Helper.paddingLeft(
                            value,
                            printerSetting.getClosingSalesHeaderRightCols()
                        )
                    )
                    text.append("\n")
                } else {
                    // A group row sits between a blank line and a rule, so each group starts a
                    // visible block.
                    if (item.isGroup) {
                        text.append("\n")
                    }
                    // Summary rows get a rule above them, so totals are set off from the rows
                    // before.
                    if (item.isSummary) {
                        text.append(line)
                        text.append("\n")
                    }
                    // isWithSpace indents the title by one space, for example Cash becomes a space
                    // followed by Cash.
                    if (item.isWithSpace) {
                        val title = String.format(" %s", item.title)
                        text.append(
                            Helper.paddingRight(
                                title,
                                printerSetting.getClosingSalesItemLeftCols()
                            )
                        )
                        val value = String.format("%s", item.value)
                        text.append(
                            Helper.paddingLeft(
                                value,
                                printerSetting.getClosingSalesItemRightCols()
                            )
                        )
                        text.append("\n")
                    } else {
                        text.append(
                            Helper.paddingRight(
                                item.title,
                                printerSetting.getClosingSalesItemLeftCols()
                            )
                        )
                        text.append(
                            Helper.paddingLeft(
                                item.value,
                                printerSetting.getClosingSalesItemRightCols()
                            )
                        )
                        text.append("\n")
                    }
                    // The rule after a group row closes the group heading.
                    if (item.isGroup) {
                        text.append(line)
                        text.append("\n")
                    }
                }
            }
            text.append("\n")
            // The raw string adds two newlines after the body before the cut.
            printer?.PRN_Print("""${text}


""", "gbk")
            printer?.PRN_HalfCutPaper()
            text.delete(0, text.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Prints the product sold summary: header with start and end, or a single date when they are
     * equal, and the print time, then products under their group totals. productSalesDTOs are
     * walked in order and a group heading prints whenever productGroupId changes, so one heading
     * per group needs the list sorted by group. A group without a matching ProductGroupSalesDTO
     * gets no heading. Failures are only logged.
     */
    fun printProductSales(
        store: Store,
        printerSetting: com.galnorex.pos.model.db.Printer,
        productGroupSalesDTOs: List<ProductGroupSalesDTO>,
        productSalesDTOs: List<ProductSalesDTO>,
        startDate: Date,
        endDate: Date
    ) {
        if (!isConnected()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show()
            return
        }
        val today = Calendar.getInstance()
        today[1970, 1] = 1
        val format = NumberFormat.getInstance(Locale.getDefault())
        val fullDateFormat = SimpleDateFormat("dd MMM yyyy HH:mm")
        val shortDateFormat = SimpleDateFormat("dd MMM yyyy")
        val length = printerSetting.numberCols
        var line = ""
        for (i in 0 until length) line += "-"
        try {
            printer?.PRN_Alignment(1)
            if (printerSetting.isWithLogo) {
                Helper.getLogoBitmapForReceipt(context, store.getId(), 380.0)?.let {
                    printer?.PRN_PrintDotBitmap(it, 1)
                    printer?.PRN_Print("\n", "gbk")
                }
            }
            // Store name and title go out in consecutive prints; only the title has a newline
            // appended.
            printer?.PRN_Print(store.getName(), "gbk")
            printer?.PRN_Print(context.getString(R.string.product_sold_summary) + "\n", "gbk")
            printer?.PRN_Alignment(0)
            // Date equality compares exact milliseconds, so the start and end rows appear unless
            // both dates are the same instant.
            if (startDate != endDate) {
                printer?.PRN_Print(
                    formatLeftRight(
                        context.getString(R.string.start),
                        fullDateFormat.format(startDate),
                        printerSetting.numberCols
                    ),
                    "gbk"
                )
                printer?.PRN_Print(
                    formatLeftRight(
                        context.getString(R.string.end),
                        fullDateFormat.format(endDate),
                        printerSetting.numberCols
                    ),
                    "gbk"
                )
            } else {
                printer?.PRN_Print(
                    formatLeftRight(
                        context.getString(R.string.date),
                        fullDateFormat.format(startDate),
                        printerSetting.numberCols
                    ),
                    "gbk"
                )
            }
            // The printed-at row uses the current time, formatted like the range dates.
            printer?.PRN_Print(
                formatLeftRight(
                    context.getString(R.string.printed),
                    fullDateFormat.format(Date()),
                    printerSetting.numberCols
                ),
                "gbk"
            )
            printer?.PRN_Print("\n", "gbk")
            // Sentinel id so the first product always starts a new group header
            var productGroupId = -3L
            var group: ProductGroupSalesDTO
            for (ps in productSalesDTOs) {
                // The sentinel set above differs from real ids, so the first product always looks
                // up its group.
                if (ps.productGroupId != productGroupId) {
                    productGroupId = ps.productGroupId
                    for (dto in productGroupSalesDTOs) {
                        if (dto.getId() == productGroupId) {
                            group = dto
                            // A heading prints qty / amount right aligned, for example 12 /
                            // 150,000, then the group name and a rule left aligned.
                            printer?.PRN_Alignment(2)
                            printer?.PRN_Print(
                                String.format(
                                    "%s / %s",
                                    format.format(group.getTotalQty()),
                                    format.format(group.getTotalAmount())
                                ),
                                "gbk"
                            )
                            printer?.PRN_Alignment(0)
                            printer?.PRN_Print(group.getName(), "gbk")
                            printer?.PRN_Print(line, "gbk")
                            break
                        }
                    }
                }
                // Non-commodity products print qty / amount right aligned, then the name, with the
                // variant joined by a dash.
                if (!ps.isCommodity) {
                    var composedName = ps.itemName
                    if (ps.itemVariantName != null && ps.itemVariantName.length > 0) composedName =
                        String.format("%s - %s", ps.itemName, ps.itemVariantName)
                    printer?.PRN_Alignment(2)
                    printer?.PRN_Print(
                        String.format("%s / %s", format.format(ps.getQty()), format.format(ps.amount)),
                        "gbk"
                    )
                    printer?.PRN_Alignment(0)
                    printer?.PRN_Print(composedName, "gbk")
                    printer?.PRN_Print("\n", "gbk")
                } else {
                    // Commodity products print only when the store enables them, and show the
                    // quantity alone.
                    if (store.isShowComodityComboReportPos()) {
                        var composedName = ps.itemName
                        if (ps.itemVariantName != null && ps.itemVariantName.length > 0) composedName =
                            String.format("%s - %s", ps.itemName, ps.itemVariantName)
                        printer?.PRN_Alignment(2)
                        printer?.PRN_Print(String.format("%s", format.format(ps.getQty())), "gbk")
                        printer?.PRN_Alignment(0)
                        printer?.PRN_Print(composedName, "gbk")
                        printer?.PRN_Print("\n", "gbk")
                    }
                }
            }
            // Three newlines feed the paper before the cut.
            printer?.PRN_Print("\n\n\n", "gbk")
            printer?.PRN_HalfCutPaper()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Prints refund receipts on a Wintec printer: the refund header, items, add-ons,
    // discounts and totals.

    fun printRefund(
        store: Store,
        printerSetting: com.galnorex.pos.model.db.Printer,
        salesReturn: SalesReturn,
        isCheckOrder: Boolean,
        openDrawer: Boolean,
        isReprint: Boolean,
        paymentChargeName: String
    ) {
        // Works like printReceipt but for a SalesReturn, without payment, tax or footer sections:
        // reprint and refund titles, the store header, optional time and cashier, customer and
        // order number, item lines with add-ons and discounts, an optional additional charge and
        // the total. Returns nothing; failures are only logged.
        if (!isConnected()) {
            Toast.makeText(
                context,
                "Printer is not connected!",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        val defTime = Calendar.getInstance()
        defTime.set(1970, 1, 1)
        val df = NumberFormat.getInstance(Locale.getDefault())
        val datetimeFormat = SimpleDateFormat("dd MMM yyyy HH:mm")
        val dateFormat = SimpleDateFormat("dd MMM yyyy")
        val lineLength = printerSetting.numberCols
        var line = ""
        for (i in 0 until lineLength) {
            line += "-"
        }
        val strBuff = StringBuilder()
        try {
            // Logo, titles and store header are centred; a null logo bitmap skips the logo and its
            // newline.
            printer?.PRN_Alignment(1)
            if (printerSetting.isWithLogo) {
                val logoBitmap =
                    Helper.getLogoBitmapForReceipt(context, store.id, 380.0)
                if (logoBitmap != null) {
                    printer?.PRN_PrintDotBitmap(logoBitmap,1)
                    printer?.PRN_Print("\n", "gbk")
                }
            }
            if (isReprint) {
                printer?.PRN_Print(context.getString(R.string.reprint__) + "\n", "gbk")
            }
            printer?.PRN_Print(context.getString(R.string.refund) + "\n", "gbk")
            printer?.PRN_Print(store.receiptHeader + "\n", "gbk")
            printer?.PRN_Alignment(0)
            // Time and cashier rows are built only for a check order; otherwise sb is empty when
            // it is sent below.
            if (isCheckOrder) {
                strBuff.append(
                    String.format(
                        "%s : %s",
                        context.getString(R.string.time_r),
                        datetimeFormat.format(salesReturn.returnTime)
                    )
                )
                strBuff.append("\n")
                strBuff.append(
                    String.format(
                        "%s : %s",
                        context.getString(R.string.cashier),
                        salesReturn.cashierName
                    )
                )
            }
            printer?.PRN_Print(strBuff.toString(), "gbk")
            strBuff.delete(0, strBuff.length)
            if (salesReturn.customerName != null && salesReturn.customerName.length > 0) {
                strBuff.append(
                    String.format(
                        "%s : %s",
                        context.getString(R.string.customer),
                        salesReturn.customerName
                    )
                )
                strBuff.append("\n")
            }
            // Only the order number cell is built here; no right-hand cell follows.
            if (salesReturn.orderNo != null && salesReturn.orderNo.length > 0 && !store.isHideOrderNo) {
                strBuff.append(
                    Helper.paddingRight(
                        String.format(
                            "#%s",
                            salesReturn.orderNo
                        ), printerSetting.receiptHeaderLeftCols
                    )
                )
            } else {
                strBuff.append(Helper.paddingRight("", printerSetting.receiptHeaderLeftCols))
            }
            strBuff.append("\n")
            strBuff.append(line)
            printer?.PRN_Print(strBuff.toString(), "gbk")
            strBuff.delete(0, strBuff.length)


            // returnItems!! throws on a null list, and the catch logs it. Each item uses the
            // compact or standard layout chosen by the store, as on receipts.
            for (item in salesReturn.returnItems!!) {
                if (store.isReceiptCompact) {
                    var itemName = item.itemName
                    if (item.itemVariantName != null && item.itemVariantName.length > 0) {
                        itemName = String.format("%s - %s", item.itemName, item.itemVariantName)
                    }
                    // Compact names longer than receiptCompactItemCols keep one character less
                    // than that width.
                    if (itemName.length > printerSetting.receiptCompactItemCols) {
                        itemName = itemName.substring(0, printerSetting.receiptCompactItemCols - 1)
                    }
                    strBuff.append(
                        Helper.paddingLeft(
                            String.format("%s ", df.format(item.qty)),
                            printerSetting.receiptCompactQtyCols
                        )
                    )
                    strBuff.append(
                        Helper.paddingRight(
                            itemName,
                            printerSetting.receiptCompactItemCols
                        )
                    )
                    strBuff.append(
                        Helper.paddingLeft(
                            df.format(item.amount),
                            printerSetting.receiptCompactAmountCols
                        )
                    )
                    strBuff.append("\n")
                } else {
                    if (item.itemVariantName != null && item.itemVariantName.length > 0) {
                        strBuff.append(
                            String.format(
                                "%s\n%s",
                                item.itemName,
                                item.itemVariantName
                            )
                        )
                    } else {
                        strBuff.append(item.itemName)
                    }
                    strBuff.append("\n")
                    if (item.serialNo != null && item.serialNo.length > 0) {
                        strBuff.append(
                            String.format(
                                "%s : %s",
                                context.getString(R.string.serial_no),
                                item.serialNo
                            )
                        )
                        strBuff.append("\n")
                    }
                    // Item notes print outside resto mode, or in resto mode when the store prints
                    // item notes.
                    if (!store.isRestoMode || store.isReceiptPrintItemNotes) {
                        if (item.notes != null && item.notes.length > 0) {
                            strBuff.append(item.notes)
                            strBuff.append("\n")
                        }
                    }
                    strBuff.append(
                        Helper.paddingLeft(
                            String.format("%s ", df.format(item.price)),
                            printerSetting.receiptItemPriceCols
                        )
                    )
                    strBuff.append(
                        Helper.paddingRight(
                            String.format("x%s", df.format(item.qty)),
                            printerSetting.receiptItemQtyCols
                        )
                    )
                    strBuff.append(
                        Helper.paddingLeft(
                            df.format(item.amount),
                            printerSetting.receiptItemAmountCols
                        )
                    )
                    strBuff.append("\n")
                }


                /*AddOns*/
                if (item.returnItemAddOns != null) {
                    if (item.returnItemAddOns.size > 0) {
                        for (addOn in item.returnItemAddOns) {
                            // Add-on quantity is the extra quantity times the returned item
                            // quantity, for example 2 times 3 gives 6.
                            val itemAddOnQty: Double = addOn.getExtraQty(addOn) * item.qty!!
                            strBuff.append(
                                Helper.paddingLeft(
                                    String.format("+%s ", df.format(addOn.price)),
                                    printerSetting.receiptItemPriceCols
                                )
                            )
                            strBuff.append(
                                String.format(
                                    "x%s %s", df.format(itemAddOnQty),
                                    addOn.name
                                )
                            )
                            strBuff.append("\n")
                        }
                    }
                }
                /*END AddOns*/

                if (item.discountAmount > 0) {
                    val discountName: String = Helper.getOrderItemDiscountName(item)
                    // The percentage shown in brackets is discountRate, formatted by the locale.
                    if (item.discountRate!! > 0) {
                        strBuff.append(
                            String.format(
                                "%s -%s (%s%%)",
                                discountName,
                                df.format(item.discountAmount),
                                df.format(
                                    item.discountRate
                                )
                            )
                        )
                    } else {
                        strBuff.append(
                            String.format(
                                "%s -%s",
                                discountName,
                                df.format(item.discountAmount)
                            )
                        )
                    }
                    strBuff.append("\n")
                }
            }
            // All item text goes out in one call before the summary rule.
            printer?.PRN_Print(strBuff.toString(), "gbk")
            strBuff.delete(0, strBuff.length)

            strBuff.append(line)
            strBuff.append("\n")

            // An additional amount with its description prints before the total, followed by a
            // blank line.
            if (salesReturn.additionalAmount > 0) {
                strBuff.append(
                    Helper.paddingRight(
                        salesReturn.additionalDescription,
                        printerSetting.receiptSummaryLabelCols
                    )
                )
                strBuff.append(
                    Helper.paddingLeft(
                        String.format(
                            "%s %s",
                            salesReturn.currencySymbol,
                            df.format(salesReturn.additionalAmount)
                        ),
                        printerSetting.receiptSummaryAmountCols
                    )
                )
                strBuff.append("\n\n")
            }

            // The total shows the currency symbol and totalAmount in the summary columns.
            strBuff.append(
                Helper.paddingRight(
                    context.getString(R.string.total),
                    printerSetting.receiptSummaryLabelCols
                )
            )
            strBuff.append(
                Helper.paddingLeft(
                    String.format(
                        "%s %s",
                        salesReturn.currencySymbol,
                        df.format(salesReturn.totalAmount)
                    ),
                    printerSetting.receiptSummaryAmountCols
                )
            )

            printer?.PRN_Print(strBuff.toString(), "gbk")
            strBuff.delete(0, strBuff.length)

            // Refund slips feed five lines before the partial cut.
            printer?.PRN_PrintAndFeedLine(5)
            printer?.PRN_HalfCutPaper()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Alignment values passed to PRN_Alignment. The rest of the class passes the literals 0, 1 and
     * 2 with the same meaning, as its inline comments for left and center alignment show.
     */
    companion object {
        private const val ALIGN_LEFT = 0
        private const val ALIGN_CENTER = 1
        private const val ALIGN_RIGHT = 2
    }
}
