package com.galnorex.pos.utils

import android.content.Context
import android.widget.Toast
import cn.wintec.wtandroidjar.Printer
import com.galnorex.pos.R
import com.galnorex.pos.model.Store
import com.galnorex.pos.model.db.SalesOrder
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Builds and sends a sales receipt to a Wintec printer. Every printer call is a safe call, so with
 * a null printer nothing reaches the device, yet printReceipt can still return true. The context
 * supplies string resources and the connection toast.
 */
class WintecPrinterFunction(
    var printer: Printer?,
    private val context : Context
) {
    /**
     * Prints the whole receipt from top to bottom and ends with a feed and a half cut. Returns
     * false without printing when the printer is not connected. Also returns false when any
     * exception is thrown while building or sending lines, and true otherwise. isCheckOrder swaps
     * the cashier line for the served-by line and can replace the title. isReprint adds a reprint
     * marker above the store header. paymentChargeName labels the payment charge summary line.
     */
    fun printReceipt(
        store : Store, printerSetting: com.galnorex.pos.model.db.Printer, salesOrder: SalesOrder,
        isCheckOrder: Boolean, openDrawer: Boolean, isReprint: Boolean, paymentChargeName: String
    ): Boolean {
        // The toast is made outside the try block, so this must run on a thread with a Looper, as
        // Android requires for Toast.
        if (!isConnected) {
            Toast.makeText(
                context,
                "Printer is not connected!",
                Toast.LENGTH_LONG
            )
                .show()
            return false
        }
        // Calendar months are zero-based, so month 1 here is February, and the time of day keeps
        // the current clock value. Payment due dates are printed only when they fall after this
        // cutoff, which keeps dates at or just after the epoch off the receipt.
        val dtSlip = Calendar.getInstance()
        dtSlip.set(1970, 1, 1)
        // Amounts and quantities follow the device locale. For example, 1234.5 prints as 1,234.5
        // under an English locale and as 1.234,5 under an Indonesian one, with at most three
        // fraction digits by default.
        val nf: NumberFormat = NumberFormat.getInstance(Locale.getDefault())
        // All three formatters use the default locale, so month abbreviations follow the device
        // language. df carries seconds and is used only for the printed-at stamp. df2 is the
        // normal order time. df3 drops the time and serves [HOT] printers, due dates and credit
        // payment dates.
        val df = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss")
        val df2 = SimpleDateFormat("dd MMM yyyy HH:mm")
        val df3 = SimpleDateFormat("dd MMM yyyy")

        // The divider is as wide as the configured column count, so 32 columns gives 32 dashes; a
        // zero or negative count leaves it empty.
        val cols = printerSetting.numberCols
        var fullLine = ""
        for (i in 0 until cols) {
            fullLine += "-"
        }
        val sb = StringBuilder()
        try {
            var printerName = printerSetting.name
            val remark = salesOrder.remark
            var tableNo = salesOrder.tableNo
            // A table number counts only when it is non-null and non-empty.
            val withTable = tableNo != null && tableNo.isNotEmpty()
            // True when the remark contains any one of the seven order-type tags. Such a remark is
            // kept out of the header's right column and shown in the centered table/queue block
            // instead.
            val withRemark =
                (remark != null && (remark.contains("DINE-IN") || remark.contains("TAKE-AWAY") || remark.contains(
                    "DELIVERY"
                ) || remark.contains("GOFOOD") || remark.contains("GRABFOOD")
                        || remark.contains("SHOPEEFOOD") || remark.contains("TRAVELOKA-EATS")))
            // True only when the remark contains all seven tags at once; a remark missing any one
            // of them leaves this false. It is read only by the repeated [QB] block near the
            // footer.
            val isJustTag =
                remark != null && remark.contains("DINE-IN") && remark.contains("TAKE-AWAY") && remark.contains(
                    "DELIVERY"
                )
                        && remark.contains("GOFOOD") && remark.contains("GRABFOOD")
                        && remark.contains("SHOPEEFOOD") && remark.contains("TRAVELOKA-EATS")

            //Header
            printer?.PRN_Alignment(1)

            // The logo prints only when it is enabled and the helper returns a bitmap, with 380.0
            // passed as the size. When no bitmap comes back, nothing is printed, not even the
            // blank line.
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
                // Status "X" puts the voided label above the title, so a voided order is marked on
                // every print, reprints included.
                val status: String = context.getString(R.string.voided)
                printer?.PRN_Print(status, "gbk")
                printer?.PRN_Print("\n", "gbk")
            }

            //Header Receipt
            if (isCheckOrder && !store.isReceiptCheckTitleNormal) {
                // For a check order in a store without the normal check title, the not-receipt
                // string replaces both the reprint marker and the store header.
                printer?.PRN_Print(context.getString(R.string.not_receipt) + "\n", "gbk")
            } else {
                if (isReprint) {
                    printer?.PRN_Print(context.getString(R.string.reprint__) + "\n", "gbk")
                }
                printer?.PRN_Print(store.receiptHeader + "\n", "gbk")
            }
            // Alignment goes back to 0 here, so only the logo, voided label and title use
            // alignment 1.
            printer?.PRN_Alignment(0)

            // Check orders name the server and regular receipts name the cashier. Printers tagged
            // [HOT] get the order date without the time.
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
            // The time and staff lines go out in one call, and the buffer is then cleared for the
            // next section.
            printer?.PRN_Print(sb.toString(), "gbk")
            sb.delete(0, sb.length)

            if (salesOrder.customerName != null && salesOrder.customerName.isNotEmpty()) {
                sb.append(String.format("%s : %s", context.getString(R.string.customer), salesOrder.customerName))
                sb.append("\n")
            }

            // The left header column is always padded to receiptHeaderLeftCols, even when the
            // order number is hidden or absent, so the guest count or remark keeps its right-hand
            // position.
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
            // The guest count takes precedence over the remark. A remark is shown in the right
            // column only when it carries none of the order-type tags, because tagged remarks go
            // to the centered block below.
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

            sb.append("\n")
            sb.append(fullLine)
            printer?.PRN_Print(sb.toString(), "gbk")

            sb.delete(0, sb.length)

            // The centered table/queue block appears only in restaurant-only stores, and only when
            // there is a tagged remark, a table or queue numbering.
            if (store.isRestoModeOnly) {
                //show table/queue no
                if (withRemark || withTable || store.isWithQueue) {
                    printer?.PRN_Alignment(1)

                    // With a table and a tagged remark, the line is "remark (table)", for example
                    // "DINE-IN (12)", and the queue number is left out. Without a tagged remark,
                    // the queue number is added when the store uses queues and one exists.
                    if (withTable) {
                        if (remark != null && withRemark) {
                            sb.append(String.format("%s (%s)", remark, tableNo))
                        } else {
                            if (store.isWithQueue && Helper.getQueueNo(
                                    store,
                                    salesOrder
                                ).isNotEmpty()
                            ) {
                                // [QB] printers show only the table here, because the queue number
                                // is printed later in the bold repeat block. The other tags choose
                                // the queue form: [Q*] gives the masked form, [Q2D] the
                                // masked-and-reset form, and anything else the plain number. Tags
                                // are tested in the order [QB], [Q*], [Q2D], so the first match
                                // wins when a name carries several.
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
                        // Without a table, the queue number comes first, with the tagged remark in
                        // brackets when there is one. When queues are off or no number exists, the
                        // remark alone is printed.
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
                    sb.append("\n")
                    printer?.PRN_Print(sb.toString(), "gbk")

                    sb.delete(0, sb.length)
                    printer?.PRN_Alignment(0)

                }
            }

            // Counts only top-level item quantities, not combo contents or add-ons. For example,
            // items of qty 2 and 1.5 give 3.5. The total feeds the number-of-items line.
            var totalQty = 0.0

            // [MOD] printers list items grouped by cashier, with a centered uppercase cashier name
            // between two dividers at each change of cashier.
            if (printerName != null && printerName.isNotEmpty() && printerName.contains("[MOD]")) {
                var liveCashierName = ""
                var isFirst = true
                // A group header is printed whenever an item's cashier differs from the previous
                // item's, so the grouping depends on the order of this list. A cashier who appears
                // in two separate runs gets two headers.
                val orderItemList = salesOrder.getActiveOrderItemsByModifiedBy(
                    salesOrder.cashiersMod
                )
                for (oi in orderItemList) {
                    totalQty += oi.qty

                    val cashierName = salesOrder.getCashierName(oi)
                    // liveCashierName starts empty, so when the first item's cashier name is
                    // empty, no header is printed for it.
                    val isSameCashier = liveCashierName == cashierName
                    if (!isSameCashier) {
                        // The extra blank line comes only before the first group header, setting
                        // it apart from the header divider.
                        if (isFirst) {
                            sb.append("\n")
                        }

                        // The divider is appended to the item lines still pending from the
                        // previous group and sent with them. This keeps that group's items on
                        // paper before the new group's header.
                        sb.append(fullLine)
                        sb.append("\n")
                        printer?.PRN_Print(sb.toString(), "gbk")
                        sb.delete(0, sb.length)

                        printer?.PRN_Alignment(1)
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

                    // In the compact layout each item takes one row, with qty, name and amount
                    // columns sized by the compact settings.
                    if (store.isReceiptCompact) {
                        var itemName = oi.itemName
                        if (oi.itemVariantName != null && oi.itemVariantName!!.isNotEmpty()) {
                            itemName = String.format("%s - %s", oi.itemName, oi.itemVariantName)
                        }
                        // Names longer than the item column are cut to one less than its width,
                        // which leaves a space before the amount; with 20 columns, a 25-character
                        // name keeps 19 characters. The column width must be at least 1, and the
                        // name must be non-null. Otherwise an exception is thrown here and the
                        // receipt stops with false.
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
                        // In the full layout, the name and variant go on separate lines, followed
                        // by the optional serial and notes. The last row holds the price, "x qty"
                        // and amount columns.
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

                        // Item notes always print outside restaurant mode; in restaurant mode they
                        // print only when the store enables item notes on receipts.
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

                    // Combo contents are listed unless the store hides them. Each quantity is
                    // scaled by the parent line, so 2 combos holding 3 of a product print "6x".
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
                            // The add-on quantity scales with the item quantity: an extra quantity
                            // of 2 on an item of qty 3 prints x6. The add-on price is shown per
                            // unit.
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

                    // An item discount line appears only for a positive amount. The percentage is
                    // appended only when discountRate is positive.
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

                    // The !! throws when the cashier name is null, which ends the receipt through
                    // the catch with false.
                    liveCashierName = cashierName!!
                    isFirst = false
                }
            } else {
                // Without [MOD], items come from the receipt list, and lines are merged by
                // quantity when the store enables it.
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
            // Item lines are sent in one call after the loop, together with any [MOD] items still
            // pending.
            printer?.PRN_Print(sb.toString(), "gbk")
            sb.delete(0, sb.length)

            //Summary
            sb.append(fullLine)
            sb.append("\n")
            var hasSummary = false

            // The subtotal and adjustment lines appear only when at least one adjustment is
            // nonzero; otherwise the receipt goes from the items straight to the total. Rounding
            // counts in either direction, while the other amounts count only when positive.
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

                // The discount label is chosen in this order: the explicit discount name, then
                // "Disc. n%" from the percentage, then a bare "Disc. ".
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

                // A service charge is listed here only when it is added on top; an included
                // service charge is noted after the payment lines instead. [HT] and [HTS%]
                // printers leave the percentage out of this label and out of the tax label.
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

                // Redeemed points show as a negative amount, with the number of points in the
                // label.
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

                // A flat payment charge (rate zero) is listed before rounding, and a
                // percentage-based charge after it. Both need a positive amount, and a charge with
                // a negative rate is listed by neither.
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

                // Rounding prints with its sign flipped, so a roundedAmount of 200 shows as -200
                // and -200 shows as 200.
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

                if (salesOrder.paymentChargeRate > 0 && salesOrder.paymentChargeAmount > 0) {
                    sb.append(
                        Helper.paddingRight(
                            String.format(
                                "%s %s%%",
                                paymentChargeName,
                                salesOrder.paymentChargePct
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
            // A divider follows the summary only when a summary line was printed and an included
            // tax or service charge applies. Here that means the order amount is zero while the
            // store rate is positive.
            if (hasSummary && ((store.isPriceTaxIncluded && salesOrder.taxAmount == 0.0 && store.taxPercent > 0)
                        || (store.isServiceChargeIncluded && salesOrder.serviceChargeAmount == 0.0 && store.serviceChargePercent > 0))
            ) {
                sb.append(fullLine)
                sb.append("\n")
            }

            printer?.PRN_Print(sb.toString(), "gbk")
            sb.delete(0, sb.length)

            sb.append(
                Helper.paddingRight(
                    context.getString(R.string.total),
                    printerSetting.receiptSummaryLabelCols
                )
            )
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

            // Payment lines, points, deposits, the [QB] repeat and the footer print only when
            // paymentModeId is positive.
            if (salesOrder.paymentModeId > 0) {
                val grabPoint = salesOrder.grabFundPromo
                // The Grab promo line is printed negated, so 5,000 shows as -5,000.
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
                var paymentDue = salesOrder.paymentAmount
                // When mode 1 is the only payment, the tendered amount is shown instead of the
                // payment amount. When a second mode is set, paymentAmount is kept.
                if (salesOrder.paymentModeId == 1L && salesOrder.paymentModeId2 == 0L) {
                    paymentDue = salesOrder.tenderedAmount
                }

                // Modes 16 and 17 add the shipping cost to the amount shown on this line.
                if ((salesOrder.paymentModeId == 16L ||
                            salesOrder.paymentModeId == 17L) && salesOrder.shippingCost >= 0
                ) {
                    paymentDue += salesOrder.shippingCost
                }

                // The promo is subtracted only when the result stays non-negative. For example,
                // 50,000 due with a 10,000 promo shows 40,000, while a 60,000 promo leaves 50,000
                // unchanged.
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

                if (salesOrder.paymentRef != null && salesOrder.paymentRef.isNotEmpty()) {
                    sb.append(
                        String.format(
                            "Ref : %s", salesOrder.paymentRef
                        )
                    )
                    sb.append("\n")
                }

                // Due dates on or before the cutoff set at the start are not printed.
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

                if (salesOrder.paymentModeId2 > 0) {
                    var paymentDue2 = salesOrder.paymentAmount2
                    // For a second payment in mode 1, amountDualPayment2 is shown in place of
                    // paymentAmount2.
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
                // Each credit instalment prints its mode, amount and payment date. This block is
                // skipped entirely unless some credit has been paid.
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

                    // The outstanding amount is the total minus all credit paid so far: a 100,000
                    // total with 60,000 paid shows 40,000.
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

                // A change line appears only for a positive change amount.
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

                // The payment block is sent before the DPP line, which makes its own print call.
                printer?.PRN_Print(sb.toString(), "gbk")
                sb.delete(0, sb.length)

                // The DPP line prints for tax-inclusive prices when the order carries no separate
                // tax and the store rate is positive; [HTD] printers leave it out.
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

                // The inclusive-tax note uses the same tax condition but is skipped for deposit
                // orders. [HT] and [HTS%] printers show only the tax name, without the rate or
                // amount.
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

                if ((store.isServiceChargeIncluded && salesOrder.serviceChargeAmount == 0.0
                            && store.serviceChargePercent > 0)
                ) {
                    // The separating blank line is skipped whenever the store's prices include
                    // tax, whether or not the inclusive-tax note above was printed.
                    if (!store.isPriceTaxIncluded) {
                        sb.append("\n")
                    }

                    if (printerName.contains("[HT]") || printerName.contains("[HTS%]")) {
                        sb.append(
                            String.format(
                                "%s %s (%s %s)",
                                context.getString(R.string.incl),
                                context.getString(R.string.service_charge),
                                salesOrder.currencySymbol,
                                nf.format(salesOrder.serviceChargeAmount)
                            )
                        )
                    } else {
                        sb.append(
                            String.format(
                                "%s %s %s%% (%s %s)",
                                context.getString(R.string.incl),
                                context.getString(R.string.service_charge),
                                nf.format(salesOrder.serviceChargePct),
                                salesOrder.currencySymbol,
                                nf.format(salesOrder.serviceChargeAmount)
                            )
                        )
                    }
                    sb.append("\n")
                }

                // This prints the totalQty summed over the item lines; for example, items of qty 2
                // and 1.5 print 3.5.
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
                        // The postal code joins the city line after a space; when there is no
                        // city, it follows the subdistrict or address line.
                        sb.append(String.format(" %s", salesOrder.shippingPostalCode))
                    }
                    sb.append("\n")
                }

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
                // Deposit lines go straight to the printer while the points, shipping, notes and
                // inclusive-note lines built since the last flush are still in the buffer. As a
                // result, the deposit lines appear on paper above those lines. A missing deposit
                // summary prints 0 for each value.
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
                // Only a payment mode named exactly "Deposit" prints this block. It is subject to
                // the same ordering as the block above: these lines land above the buffered lines.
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
                // The served-by line appears when server tracking is on or when the server is not
                // the cashier.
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

                // Sends everything buffered since the DPP line, followed by a blank line.
                printer?.PRN_Print(sb.toString(), "gbk")
                sb.delete(0, sb.length)

                printer?.PRN_Print("\n", "gbk")

                //QB cetak sekali lagi
                if (printerName.contains("[QB]") && store.isRestoModeOnly) {
                    // [QB] printers in restaurant-only stores repeat the queue number in bold
                    // after the payment section. With a table, the repeat prints only when
                    // isJustTag is false and a queue number exists, so a table without a queue
                    // number is not repeated. When no branch appends anything, only two blank
                    // lines go out.
                    if (withRemark || withTable || store.isWithQueue) {
                        printer?.PRN_Alignment(1)
                        printer?.PRN_EnableBoldFont(1)

                        if (withTable) {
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
                        sb.append("\n\n")
                        printer?.PRN_Print(sb.toString(), "gbk")
                        sb.delete(0, sb.length)
                        // Bold and alignment are reset here, so the footer prints in normal weight
                        // under alignment 1.
                        printer?.PRN_EnableBoldFont(0)
                        printer?.PRN_Alignment(0)
                    }
                }

                //Footer
                printer?.PRN_Alignment(1)
                // The footer prints only for orders with a payment mode.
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
                // The trailing blank line is sent only when one of the blocks above added content.
                if (sb.isNotEmpty()) {
                    printer?.PRN_Print(sb.toString(), "gbk")
                    sb.delete(0, sb.length)
                    printer?.PRN_Print("\n", "gbk")
                }
            }

            //print timestamp
            if (printerName.contains("[PPT]")) {
                // [PPT] printers add a printed-at stamp from the current clock, for paid and
                // unpaid orders alike.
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

            // Three lines are fed before the half cut. This point is reached only when nothing
            // above threw.
            printer?.PRN_PrintAndFeedLine(3)
            printer?.PRN_HalfCutPaper()

        } catch (e: Exception) {
            // Any exception ends printing with false. Lines already sent stay on the paper, and
            // the paper is not cut.
            e.printStackTrace()
            return false
        }

        return true

    }

}
