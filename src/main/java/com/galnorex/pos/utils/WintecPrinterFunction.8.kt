package com.galnorex.pos.utils

import android.content.Context
import android.widget.Toast
import cn.wintec.wtandroidjar.Printer
import com.galnorex.pos.R
import com.galnorex.pos.model.Store
import com.galnorex.pos.model.db.SalesReturn
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

// Prints refund receipts on a Wintec printer: the refund header, items, add-ons,
// discounts and totals.
// Members used here but declared elsewhere in the class:
//   fun isConnected(): Boolean
class WintecPrinterFunction(private val context: Context) {
    /**
     * While this is null, every printer call below is skipped without error.
     */
    private var printer: Printer? = null

    fun printRefund(
        store: Store,
        printerSetting: com.galnorex.pos.model.db.Printer,
        salesReturn: SalesReturn,
        isCheckOrder: Boolean,
        openDrawer: Boolean,
        isReprint: Boolean,
        paymentChargeName: String
    ) {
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
        // Amounts use the device locale's grouping and decimal marks.
        val df = NumberFormat.getInstance(Locale.getDefault())
        val datetimeFormat = SimpleDateFormat("dd MMM yyyy HH:mm")
        val dateFormat = SimpleDateFormat("dd MMM yyyy")
        // The separator is exactly numberCols dashes. With zero or fewer columns it is empty.
        val lineLength = printerSetting.numberCols
        var line = ""
        for (i in 0 until lineLength) {
            line += "-"
        }
        val strBuff = StringBuilder()
        try {
            // This alignment covers the logo, reprint mark, refund title and store header.
            // Alignment 0 is restored before the detail lines.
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
            // Return time and cashier are printed only for check-order receipts. Otherwise this
            // buffer is still printed, but empty.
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
            // The buffer is cleared after each print call so the next block does not repeat
            // earlier text.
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
            // The order number is left out when the store hides it. Both branches pad to the same
            // width, so the line keeps its position.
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


            // A null returnItems list throws here. The catch below only logs it, so the header is
            // already printed but no items, totals, feed or cut follow.
            for (item in salesReturn.returnItems!!) {
                if (store.isReceiptCompact) {
                    var itemName = item.itemName
                    if (item.itemVariantName != null && item.itemVariantName.length > 0) {
                        itemName = String.format("%s - %s", item.itemName, item.itemVariantName)
                    }
                    // Names longer than the item column are cut to one less than its width, so the
                    // padded cell keeps a trailing space. With 20 columns, a 25-character name
                    // keeps 19 characters.
                    if (itemName.length > printerSetting.receiptCompactItemCols) {
                        itemName = itemName.substring(0, printerSetting.receiptCompactItemCols - 1)
                    }
                    // Compact layout puts quantity, name and amount on one line, each padded to
                    // its own column width.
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
                    // In full layout the variant goes on its own line below the item name. Price,
                    // quantity and amount follow on a separate line.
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
                    // Item notes always print outside resto mode. In resto mode they print only
                    // when the store enables receipt item notes.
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
                            // The add-on count scales with the item quantity. For example, an
                            // extra qty of 2 on an item with qty 3 prints "x6".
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
                    // The percentage is shown only when a rate exists, as in "Promo -5,000 (10%)".
                    // A fixed-amount discount prints just the amount.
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
            // All item, add-on and discount lines are sent to the printer in one call.
            printer?.PRN_Print(strBuff.toString(), "gbk")
            strBuff.delete(0, strBuff.length)

            strBuff.append(line)
            strBuff.append("\n")

            // The extra charge line appears only for a positive amount. A blank line then
            // separates it from the total.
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

            // Five lines are fed before the half cut.
            printer?.PRN_PrintAndFeedLine(5)
            printer?.PRN_HalfCutPaper()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
