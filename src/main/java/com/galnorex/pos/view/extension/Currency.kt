/*
 * Formats numbers as grouped currency text and parses such text back to Double. Any currency
 * string starting with "Rp", in any case, selects dot grouping with a comma decimal, while other
 * strings use US symbols. toFormattedString cleans typed text, splits it at the point and formats
 * the integer part through toCurrency.
 */
package com.galnorex.pos.view.extension

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

fun Number.toCurrency(showCurrency: Boolean = true, currency: String = "Rp "): String {
    val dfs: DecimalFormatSymbols = when (currency.uppercase().startsWith("RP")){
        true ->{
            DecimalFormatSymbols.getInstance().apply {
                groupingSeparator = '.'
                decimalSeparator = ','
            }
        }
        false ->{
            DecimalFormatSymbols.getInstance(Locale.US)
        }
    }

    dfs.currencySymbol = ""

    // The US pattern groups by three, so 1234567.891 with "Rp " formats as "1.234.567,891",
    // keeping at most three fraction digits.
    val decimalFormat = (NumberFormat.getInstance(Locale.US) as DecimalFormat).apply {
        decimalFormatSymbols = dfs
        maximumFractionDigits = 3
    }
    return when(showCurrency){
        true ->{
            "$currency ${decimalFormat.format(this)}"
        }
        false ->{
            decimalFormat.format(this)
        }
    }
}

fun String.fromCurrency(currencySymbol: String = "Rp "): Double {
    val decimalFormat = (NumberFormat.getInstance(Locale.US) as DecimalFormat)

    val cleanString = when(currencySymbol.lowercase().startsWith("rp")){
        // Keeps digits and the decimal comma, then turns it into a point for the US parser: "Rp
        // 1.500,25" becomes "1500.25", read as 1500.25.
        true -> this.replace(Regex("[^0-9,]"), "")
            .replace(",", ".")
        false -> this.replace(Regex("[^0-9.]"), "")
    }

    return if (cleanString.isBlank()) 0.0 else decimalFormat.parse(cleanString)?.toDouble() ?: 0.0
}

fun String.toFormattedString(currency: String = "Rp ", isDecimal: Boolean = true, decimalDigit: Int = 5) : String {
    val isUsingRp = currency.uppercase().startsWith("RP")

    val ConForDecimal = when (isUsingRp) {
        true-> this.replace(".", "")
        false-> this.replace(",", "")
    }.replace(",", ".")
    // With two points only the first is dropped, so "1.234.5" becomes "1234.5".
    val occurs = ConForDecimal.filter { it == '.' }.length
    val theValue =
        if (occurs > 1) ConForDecimal.replaceFirst(".", "") else ConForDecimal

    val valString = if (isDecimal) theValue else theValue.replace(".", "")
    val decimalSeparator = if (currency.uppercase().startsWith("RP"))
        ","
    else
        "."

    val toReturn = if (valString.contains(".")) {
        val Split = valString.split(".")
        if (Split[0].isNotEmpty()) {
            // An empty fraction keeps the trailing separator, so typed "12," stays "12,".
            if (Split[1].isNotEmpty()) {
                val integerPart = BigDecimal(Split[0]).toCurrency(showCurrency = false, currency = currency)
                // Fraction digits are cut, not rounded: "1234,56789" with decimalDigit 2 gives
                // "1.234,56".
                val toDecimal = Split[1].substring(0, (Split[1].length).coerceAtMost(decimalDigit))
                "$integerPart${decimalSeparator}$toDecimal"
            } else BigDecimal(Split[0]).toCurrency(showCurrency = false, currency = currency) + decimalSeparator
        } else "0"
    } else BigDecimal(valString).toCurrency(showCurrency = false, currency = currency)
    return toReturn
}
