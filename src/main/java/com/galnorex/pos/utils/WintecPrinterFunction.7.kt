package com.galnorex.pos.utils

import android.content.Context
import android.widget.Toast
import cn.wintec.wtandroidjar.Printer
import com.galnorex.pos.R
import com.galnorex.pos.model.ProductGroupSalesDTO
import com.galnorex.pos.model.ProductSalesDTO
import com.galnorex.pos.model.ShiftBalanceListItemDTO
import com.galnorex.pos.model.Store
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WintecPrinterFunction(private val context: Context) {
    private var printer: Printer? = null

    fun printClosingSales(
        store: Store,
        printerSetting: com.galnorex.pos.model.db.Printer,
        closingSalesObjects: List<ShiftBalanceListItemDTO>
    ) {
        // With no connection, nothing is sent to the printer. Only a toast is shown.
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
        // The divider has exactly numberCols dashes, so 32 columns gives 32 dashes. A zero or
        // negative count gives an empty divider.
        for (i in 0 until length) line += "-"
        val text = StringBuilder()
        // An exception stops output at that point and is only logged. The paper is not cut, and
        // the caller is never told.
        try {
            printer?.PRN_Alignment(1)
            if (printerSetting.isWithLogo) {
                // The logo and the newline after it print only when a bitmap is returned.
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
            val printedDate = String.format(": %s", fullDateFormat.format(Date()))
            text.append(
                Helper.paddingRight(
                    printedDate,
                    printerSetting.getClosingSalesHeaderRightCols()
                )
            )
            text.append("\n\n")
            // The header is printed on its own and the buffer is cleared, so item rows start from
            // an empty buffer.
            printer?.PRN_Print(text.toString(), "gbk")
            text.delete(0, text.length)
            for (item in closingSalesObjects) {
                // Header rows right-justify the value within the header column widths. Other rows
                // use the item column widths.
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
                    // A group row gets a blank line before it and a divider after it. A summary
                    // row gets a divider before it.
                    if (item.isGroup) {
                        text.append("\n")
                    }
                    if (item.isSummary) {
                        text.append(line)
                        text.append("\n")
                    }
                    if (item.isWithSpace) {
                        // The leading space indents the title by one column, and that space counts
                        // toward the item-left width.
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
                    if (item.isGroup) {
                        text.append(line)
                        text.append("\n")
                    }
                }
            }
            // The whole item section is sent in one print call rather than row by row.
            text.append("\n")
            // The raw string adds a line break after the body and then two empty lines, so the
            // paper advances past the last row before the half cut.
            printer?.PRN_Print("""${text}


""", "gbk")
            printer?.PRN_HalfCutPaper()
            text.delete(0, text.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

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
            printer?.PRN_Print(store.getName(), "gbk")
            printer?.PRN_Print(context.getString(R.string.product_sold_summary) + "\n", "gbk")
            printer?.PRN_Alignment(0)
            // Dates are compared as exact instants. Only identical values print a single date row
            // instead of separate start and end rows.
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
                // A header prints each time the group id changes, so products must arrive sorted
                // or grouped by productGroupId; a group split into two runs gets its header twice.
                if (ps.productGroupId != productGroupId) {
                    productGroupId = ps.productGroupId
                    // Only the first DTO with a matching id is used. If none matches, no header or
                    // divider prints, but that group's products still print.
                    for (dto in productGroupSalesDTOs) {
                        if (dto.getId() == productGroupId) {
                            group = dto
                            // The group totals print on their own line with alignment 2, then
                            // alignment 0 is restored before the name and divider.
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
                // Non-commodity rows show "qty / amount" above the name. Commodity rows print only
                // when the store flag is set, and they show quantity only.
                if (!ps.isCommodity) {
                    var composedName = ps.itemName
                    // The variant is appended only when it is non-null and non-empty, so "Tea"
                    // with "Large" becomes "Tea - Large".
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
            printer?.PRN_Print("\n\n\n", "gbk")
            printer?.PRN_HalfCutPaper()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
