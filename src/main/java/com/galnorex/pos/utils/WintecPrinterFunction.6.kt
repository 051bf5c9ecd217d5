package com.galnorex.pos.utils

import android.content.Context
import android.widget.Toast
import cn.wintec.wtandroidjar.Printer
import com.galnorex.pos.R
import com.galnorex.pos.model.CourseLineDTO
import com.galnorex.pos.model.Store
import com.galnorex.pos.model.db.SalesOrder
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WintecPrinterFunction(private val context: Context) {

    /**
     * While this is null, every printer call is skipped through the safe-call operator.
     */
    private var printer: Printer? = null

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
        // Month names follow the device's default locale.
        val sdfDateTime = SimpleDateFormat("dd MMM yyyy HH:mm")
        val sdfDate = SimpleDateFormat("dd MMM yyyy")

        // Determine row length based on printer receipt column count
        var line1 = ""
        // One dash per receipt column, so 32 columns give 32 dashes.
        for (i in 0 until printerSetting.numberCols) {
            line1 += "-"
        }

        // Short 20-column separator line
        var line2 = ""
        for (i in 0 until 20) {
            line2 += "-"
        }

        val sb = StringBuilder()

        // Any exception returns false, but whatever was already sent stays printed.
        try {
            // Setting alignment to center
            printer?.PRN_Alignment(1)

            // Print logo if with logo settings true
            if (printerSetting.isWithLogo) {
                val logoBitmap = Helper.getLogoBitmapForReceipt(context, store.id, 380.0)
                // The logo is skipped when no bitmap is returned.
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
            sb.append(Helper.paddingLeft(context.getString(R.string.served_by), printerSetting.receiptHeaderRightCols))
            sb.append("\n")
            sb.append(Helper.paddingRight(sdfDateTime.format(salesOrder.orderTime), printerSetting.receiptHeaderLeftCols))
            sb.append(Helper.paddingLeft(salesOrder.serveByName, printerSetting.receiptHeaderRightCols))
            sb.append("\n\n")
            printer?.PRN_Print(sb.toString(), "gbk")
            // The shared builder is cleared after every print so no text is sent twice.
            sb.delete(0, sb.length)

            // Prepare left area receipt area (customer name, order no, and remark)
            // Customer information
            if (salesOrder.customerId > 0 && salesOrder.customerName != null && salesOrder.customerName.isNotEmpty()) {
                val s = String.format(
                    "%s : %s",
                    context.getString(R.string.customer),
                    salesOrder.customerName
                )
                sb.append(s).append("\n\n")
            }

            // Order no if exists
            if (salesOrder.orderNo != null && salesOrder.orderNo.isNotEmpty()) {
                val s = String.format("#%s", salesOrder.orderNo)
                sb.append(Helper.paddingRight(s, printerSetting.receiptHeaderLeftCols))
            } else {
                // Empty padding keeps the right-hand remark or guest count in its column when
                // there is no order number.
                sb.append(Helper.paddingRight("", printerSetting.receiptHeaderLeftCols))
            }

            // Guest count in resto mode, otherwise a custom remark if exists
            if (store.isRestoMode && salesOrder.totalGuest > 0) {
                val s = java.lang.String.format("%d %s", salesOrder.totalGuest, context.getString(R.string.guest))
                sb.append(Helper.paddingLeft(s, printerSetting.receiptHeaderRightCols))
            } else {
                // Order-type remarks are kept out of the header because the resto block below
                // prints them. Outside resto mode they are not printed at all. Matching is
                // case-sensitive and by substring.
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
            printer?.PRN_Print(sb.toString(), "gbk")
            sb.delete(0, sb.length)
            // In resto mode, display the order type and/or table number
            if (store.isRestoMode) {
                // Centered line printed when the remark holds an order-type keyword or a table
                // number is set. Otherwise nothing is printed between the header and the course
                // line.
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
                            // For example, remark "DINE-IN" and table "12" print "DINE-IN (12)".
                            val s = String.format("%s (%s)", salesOrder.remark, salesOrder.tableNo)
                            sb.append(s)
                        } else {
                            sb.append(salesOrder.tableNo)
                        }
                    } else if (salesOrder.customerId == 0L && salesOrder.customerName != null
                        && salesOrder.customerName.isNotEmpty()
                    ) {
                        val s =
                            String.format("%s (%s)", salesOrder.remark, salesOrder.customerName)
                        sb.append(s)
                    } else {
                        sb.append(salesOrder.remark)
                    }
                    sb.append("\n")
                    printer?.PRN_Print(sb.toString(), "gbk")
                    sb.delete(0, sb.length)
                    // Left alignment is restored so the course line and notes are not centered.
                    printer?.PRN_Alignment(0)
                }
            }
            // Course line
            sb.append(courseLine.name)
            // The course name has no newline of its own. Notes supply a leading one, otherwise the
            // feed below ends the line.
            printer?.PRN_Print(sb.toString(), "gbk")
            sb.delete(0, sb.length)
            // Notes
            if (notes != null && notes.isNotEmpty()) {
                sb.append("\n").append(notes).append("\n")
                printer?.PRN_Print(sb.toString(), "gbk")
                sb.delete(0, sb.length)
            }
            // Feed line for spacing
            printer?.PRN_PrintAndFeedLine(3)
            // Half cut paper
            printer?.PRN_HalfCutPaper()
            // True only after the cut has been sent without an exception.
            return true
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Splits each side into chunks of charCount / 2 - 1 characters and pads every row to
     * charCount. For example, 32 gives 15-character chunks with at least 2 spaces between them.
     * charCount must be at least 4 because chunked needs a positive size.
     */
    private fun formatLeftRight(left: String, right: String, charCount: Int): String {
        val result = StringBuilder()
        val leftLines = left.chunked(charCount / 2 - 1)
        val rightLines = right.chunked(charCount / 2 - 1)

        val maxLines = maxOf(leftLines.size, rightLines.size)

        for (i in 0 until maxLines) {
            val leftLine = if (i < leftLines.size) leftLines[i] else ""
            val rightLine = if (i < rightLines.size) rightLines[i] else ""

            val spaces = charCount - leftLine.length - rightLine.length
            val spaceStr = " ".repeat(spaces)

            result.append("$leftLine$spaceStr$rightLine\n")
        }

        // Drops the trailing newline of the last row.
        return result.substring(0, result.length - 1)
    }

}
