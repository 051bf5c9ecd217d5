package com.galnorex.pos.utils

import android.content.Context
import cn.wintec.wtandroidjar.ComIO
import cn.wintec.wtandroidjar.Printer
import com.galnorex.pos.R
import com.galnorex.pos.model.Store

class WintecPrinterFunction(private val context: Context) {

    private var printer: Printer? = null
    var charCount: Int = 48

    fun connect() {
        // Opens the serial device at 38400 baud. isConnected only reports that this object was
        // created.
        printer = Printer("/dev/ttySAC3", ComIO.Baudrate.BAUD_38400)
    }

    fun isConnected() = printer != null

    fun disconnect() {
        printer?.PRN_Close()
        // Clearing the reference makes isConnected false and turns every later print call into a
        // no-op until connect runs again.
        printer = null
    }

    /**
     * Every call goes through printer?., so without connect this prints nothing and raises no
     * error. The separator width comes from printerSetting.numberCols, so 32 gives 32 dashes.
     */
    fun testPrint(context: Context, store: Store, printerSetting: com.galnorex.pos.model.db.Printer) {

        val numberCols = printerSetting.numberCols
        // 1. Garis atas
        val line = "-".repeat(numberCols)
        printer?.PRN_Print(line, "gbk")

        // 2. Logo
        if (printerSetting.isWithLogo) {
            val logoBitmap = Helper.getLogoBitmap(context, store.id)
            printer?.PRN_PrintDotBitmap(logoBitmap, 1)
        }
        printer?.PRN_PrintAndFeedLine(1)

        // 3. Header toko
        printer?.PRN_Alignment(ALIGN_CENTER)
        printer?.PRN_Print(store.receiptHeader, "gbk")
        printer?.PRN_PrintAndFeedLine(1)

        // 4. Garis bawah header
        printer?.PRN_Print(line, "gbk")

        // 5. Judul kolom item dan jumlah
        if (printer != null) {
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
        printer?.PRN_HalfCutPaper()
    }

    companion object {
        private const val ALIGN_LEFT = 0
        private const val ALIGN_CENTER = 1
        private const val ALIGN_RIGHT = 2
    }
}
