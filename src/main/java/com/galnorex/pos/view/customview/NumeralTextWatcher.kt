package com.galnorex.pos.view.customview

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.galnorex.pos.view.extension.toFormattedString

/**
 * Groups the digits of a number while it is typed, in the style of the currency: "1234567"
 * shows as "1.234.567" for Rp and "1,234,567" otherwise. The cursor goes to the end.
 */
class NumeralTextWatcher(private val editText: EditText, private var currency: String) : TextWatcher {

    fun setCurrency(currency: String) {
        this.currency = currency
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: return
        if (text.isEmpty() || text == "-") return
        val formatted = try {
            text.toFormattedString(currency)
        } catch (e: NumberFormatException) {
            return
        }
        if (formatted == text) return
        editText.removeTextChangedListener(this)
        editText.setText(formatted)
        editText.setSelection(formatted.length)
        editText.addTextChangedListener(this)
    }
}
