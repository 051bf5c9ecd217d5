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
 * Every printer call goes through a safe call, so while printer is null the calls do nothing and
 * no output is produced.
 */
class WintecPrinterFunction(private val context: Context) {
    private var printer: Printer? = null

    // Printing label for order item and addOn
    private fun printLabelReceipt(
        store: Store,
        printerSetting: com.galnorex.pos.model.db.Printer,
        orderItem: SalesOrder
    ): Boolean {
        // Returns before anything is sent, so a disconnected printer gets a toast and no partial
        // label.
        if (!isConnected()) {
            Toast.makeText(context, "Printer is not connected!", Toast.LENGTH_LONG).show()
            return false
        }
        val calendar = Calendar.getInstance()
        calendar[1970, 1] = 1
        // Quantities are formatted with the device locale, so the separators in values such as 1.5
        // follow that locale.
        val format = NumberFormat.getInstance(Locale.getDefault())

        // timeDate builder
        val timeFormat = SimpleDateFormat("dd MMM yyyy HH:mm")

        // command builder
        val builder = StringBuilder()

        // total Qty for all kind of food / beverage to be ordered
        var totQty = 0.0

        // Any exception from the driver ends printing and returns false; labels already sent stay
        // printed.
        try {
            // Set text alignment
            printer?.PRN_Alignment(0)

            // Looping all orderItem for total qty
            for (orderItemLoop in orderItem.activeOrderItemList) {
                // Skip if product group is not in valid group
                var isSkipPrint = false
                // Check print skip condition for orderItem
                if (orderItemLoop.productComboId <= 0 && printerSetting.validProductGroups != null && printerSetting.validProductGroups.size > 0) {
                    isSkipPrint = true
                    for (validPrinterProductGroup in printerSetting.validProductGroups) {
                        if (orderItemLoop.productGroupId == validPrinterProductGroup.id) {
                            isSkipPrint = false
                            break
                        }
                    }
                }
                if (!isSkipPrint) {
                    // totQty counts only items that pass the filter, as a double. For example,
                    // qualifying items with qty 2 and 1 give a total of 3.
                    totQty += orderItemLoop.qty
                }
            }
            // This second pass must apply the same filter as the counting pass, or the "/total" on
            // each label would not match the items printed.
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
                // toInt truncates toward zero, so a qty of 1.5 becomes 1. Negative quantities
                // print no label.
                var qty = orderItemLoop.qty.toInt()
                if (qty < 0) {
                    continue
                }
                var i = 0
                // Each pass prints one complete label and ends with a cut.
                while (i <= qty) {
                    // Queue Number/Total Item in a row
                    if (printerSetting.name.contains("[Q*]")) {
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
                    // The right column shows the loop index over the filtered total, padded to
                    // receiptHeaderRightCols beside the queue number.
                    builder.append(
                        Helper.paddingLeft(
                            String.format(
                                "%s/%s",
                                format.format(i.toDouble()),
                                format.format(totQty)
                            ), printerSetting.receiptHeaderRightCols
                        )
                    )
                    builder.append("\n")
                    // Each line is sent on its own with GBK encoding, and the builder is cleared
                    // so the next line starts empty.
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
                            // The add-on quantity is likewise multiplied by the parent quantity.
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
                        builder.append(String.format("(%s)", orderItemLoop.fNotes))
                        builder.append("\n")
                        printer?.PRN_Print(builder.toString(), "gbk")
                        builder.delete(0, builder.length)
                    }
                    // The timestamp is the moment of printing, not a time stored on the order.
                    builder.append(
                        timeFormat.format(Date())
                    )
                    builder.append("\n")
                    printer?.PRN_Print(builder.toString(), "gbk")
                    builder.delete(0, builder.length)
                    // Feeds three lines before the half cut, separating this label from the next.
                    printer?.PRN_PrintAndFeedLine(3)
                    printer?.PRN_HalfCutPaper()
                    i++
                }
            }
            // True is returned only after every label has been sent without an exception.
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        }
    }
}
