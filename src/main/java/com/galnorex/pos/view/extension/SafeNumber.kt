package com.galnorex.pos.view.extension

/**
 * The whole number in the text, or 0 when there is none: "12" gives 12, "12.7" gives 12 and
 * "abc" gives 0. Never throws.
 */
fun String.toIntWithSafety(): Int {
    val text = this.trim()
    return text.toIntOrNull() ?: text.toDoubleOrNull()?.toInt() ?: 0
}
