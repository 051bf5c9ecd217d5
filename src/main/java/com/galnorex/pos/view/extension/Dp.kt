/*
 * Converts density-independent pixel values to pixels, using either system-wide display metrics or
 * a given Context's metrics.
 */
package com.galnorex.pos.view.extension

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

@Deprecated("Providing wrong value when using multi-window", ReplaceWith("this.dp(context)"))
inline val Number.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics)

/**
 * Truncates toward zero: 10 at density 2.625 is 26.25, returned as 26.
 */
fun Number.dp(context: Context): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    context.resources.displayMetrics
).toInt()
