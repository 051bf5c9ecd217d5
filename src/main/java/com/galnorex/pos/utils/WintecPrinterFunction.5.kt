package com.galnorex.pos.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import cn.wintec.wtandroidjar.Printer
import com.galnorex.pos.DataAccess
import com.galnorex.pos.R
import com.galnorex.pos.model.CourseLineDTO
import com.galnorex.pos.model.CourseLineOrderItemDTO
import com.galnorex.pos.model.Store
import com.galnorex.pos.model.db.SalesOrder
import com.galnorex.pos.model.db.SalesOrderItem
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WintecPrinterFunction(private val context: Context) {
    private var printer : Printer? = null
    /**
     * Appends one order item to the text buffer, keeping only products whose group is in the
     * printer's valid groups; an empty or null group list accepts everything. Returns true only if
     * something was appended.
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
                // When both are given, the course line order items decide on their own and
                // override the course line result.
                if(courseLineOrderItems != null){
                    render = DataAccess.isOrderItemProductInCourseLineOrderItems(orderItem, orderItemProduct, courseLineOrderItems)
                }

                if(render){
                    if(dataPrinter.validProductGroups!= null && dataPrinter.validProductGroups.size > 0){

                        for(prodGroup in dataPrinter.validProductGroups){
                            if(prodGroup.id == orderItemProduct.productGroupId){
                                // The combo's name and variant line is written once, before the
                                // first product that passes, and never for a combo with no
                                // matching product.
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

                // Once the item header is out, every later product in the combo is filtered only
                // by product group, not by course line, so it prints whenever its group matches.
                if(isOrderItemProductRender){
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

                    if(render){
                        textData.append("\n")
                        if(orderItemProduct.itemVariantName != null && orderItemProduct.itemVariantName.length > 0){
                            // The per-combo product quantity is scaled by the ordered quantity,
                            // e.g. 2 per combo with 3 combos ordered prints "6x".
                            textData.append(String.format("   %sx %s (%s)", numberFormat.format(orderItemProduct.qty * orderItem.qty), orderItemProduct.itemName, orderItemProduct.itemVariantName))
                        }else{
                            textData.append(String.format("   %sx %s", numberFormat.format(orderItemProduct.qty * orderItem.qty), orderItemProduct.itemName))
                        }

                        if (orderItem.orderItemAddOns != null && orderItem.orderItemAddOns.size > 0) {
                            for (orderItemAddon in orderItem.orderItemAddOns) {
                                // Combo add-ons are matched to their product by product id, so
                                // each add-on prints under the product it belongs to.
                                if (orderItemAddon.productId == orderItemProduct.productId) {
                                    // The add-on quantity is scaled by the ordered quantity in the
                                    // same way as the product quantity.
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


            // The notes and trailing newline are written only when the combo header was printed,
            // so a fully filtered combo leaves no trace.
            if(isOrderItemProductRender){
                if(orderItem.fNotes != null && orderItem.fNotes.length > 0){
                    textData.append("\n")
                    textData.append(context.getString(R.string.notes))
                    textData.append("\n")
                    textData.append("${orderItem.fNotes}")

                    // Printers whose name contains "[WL]" get a dashed separator after the notes.
                    if(dataPrinter.name.contains("[WL]")){
                        textData.append("\n")
                        textData.append(bigdotlines)
                    }
                }
                textData.append("\n")
            }

        }else{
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
            if(renderOrderItem){
                textData.append("\n")
                if(orderItem.itemVariantName != null && orderItem.itemVariantName.length > 0){
                    // Non-combo quantity depends on the additional and cancelled flags, so the
                    // same item can print different quantities on each ticket kind.
                    textData.append(String.format("%sx %s (%s)", numberFormat.format(orderItem.getQtyFreeItemExtra(isAdditional, isCancelled)), orderItem.itemName, orderItem.itemVariantName))
                }else{
                    textData.append(String.format("%sx %s", numberFormat.format(orderItem.getQtyFreeItemExtra(isAdditional, isCancelled)), orderItem.itemName))
                }

                if(orderItem.orderItemAddOns != null && orderItem.orderItemAddOns.size > 0){
                    for(orderItemAddOn in orderItem.orderItemAddOns){
                        val qty = orderItemAddOn.getExtraQty(orderItemAddOn) * orderItem.qty
                        textData.append("\n")
                        textData.append(String.format("   +%sx %s",numberFormat.format(qty), orderItemAddOn.name ))
                    }
                }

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
     * Prints printCopies copies and stops at the first failed copy. Zero copies returns true
     * without printing. Store and order must be non-null here. A "[LBL]" printer name selects the
     * label layout.
     */
    fun printReceiptGroup(store: Store?, printerSetting: com.galnorex.pos.model.db.Printer, salesOrder: SalesOrder?, isReprint: Boolean): Boolean{
        var result = true

        for(i in 0 until printerSetting.printCopies){
            result = if(printerSetting.name.contains("[LBL]")){
                printLabelReceipt(store!!, printerSetting, salesOrder!!)
            }else{
                printReceiptGroup(store!!, printerSetting, salesOrder!!, false, false, isReprint)
            }

            if(result == false){
                break
            }
        }

        return result
    }

    /**
     * For each copy, the additional ticket prints first and the cancelled ticket only if that
     * succeeded. With neither flag set, nothing prints and true is returned.
     */
    fun printAdditionalReceiptGroup(store: Store?, printerSetting: com.galnorex.pos.model.db.Printer, salesOrder: SalesOrder?, isAdditional: Boolean, isCancelled: Boolean): Boolean{
        var result = true

        for(i in 0 until printerSetting.printCopies){
            if(isAdditional){
                result = printReceiptGroup(store!!, printerSetting, salesOrder!!, true, false, false)
            }

            if(result && isCancelled){
                result = printReceiptGroup(store!!, printerSetting, salesOrder!!, false, true, false)
            }

            if(result == false){
                break
            }
        }

        return result
    }

    fun printPaymentQRCode(store: Store, printerSetting: com.galnorex.pos.model.db.Printer, salesOrder: SalesOrder, qrCode: Bitmap?, paymentMode: String?, paymentAmount: Double){
        // Without a connection, only a toast is shown and nothing is sent to the printer.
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
        // The separator is as wide as the configured column count, e.g. 32 columns gives 32
        // dashes.
        for(x in 0 until printerSetting.numberCols){
            bigdotlines += "-"
        }

        val textData = StringBuilder()

        // Printer errors are only logged. This method returns nothing, so callers cannot tell
        // whether the slip printed.
        try {
            // Every call is skipped when printer is null.
            printer?.PRN_Alignment(1)
            printer?.PRN_Print(store.receiptHeader, "gbk")
            printer?.PRN_Print("\n", "gbk")

            textData.append(bigdotlines)
            textData.append("\n")

            printer?.PRN_Print(textData.toString(), "gbk")
            // The buffer is cleared so it can be reused for later text.
            textData.delete(0, textData.length)

            printer?.PRN_PrintDotBitmap(qrCode, 1)
            printer?.PRN_Print("\n", "gbk")
            printer?.PRN_Print("${paymentMode}\n", "gbk")
            printer?.PRN_Print(String.format("%s %s",salesOrder.currencyId, numberFormat.format(paymentAmount)), "gbk")
            printer?.PRN_Print("\n\n\n", "gbk")
            printer?.PRN_HalfCutPaper()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
