/*
 * A currency amount field: it inflates a title, a currency-code prefix, an input and an error
 * label, applies enabled, text, hint and title from XML, and forwards taps on the prefix to
 * onFlagClick. When the input loses focus, its text is parsed and rewritten with mNumberFormat,
 * which starts as the default locale's number format. Any edit clears the shown error, and that
 * includes this reformatting.
 */
package com.galnorex.pos.view.customview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.galnorex.pos.R
import com.galnorex.pos.databinding.ViewEditTextCurrencyBinding
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

class CustomEditTextCurrency @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleRes) {
    private val binding = ViewEditTextCurrencyBinding.inflate(LayoutInflater.from(context), this)
    val editText = binding.input
    val editTextLayout = binding.layout
    val textTitle = binding.title
    /**
     * It is used for both parsing and formatting on focus loss, so replacing it changes how
     * amounts are read and shown.
     */
    var mNumberFormat: NumberFormat? = NumberFormat.getInstance(Locale.getDefault())
    var onFlagClick: () -> Unit = {}

    init {
        val attributes = context.obtainStyledAttributes(
            attrs, intArrayOf(
                android.R.attr.enabled,
                android.R.attr.text,
                android.R.attr.hint,
                android.R.attr.title
            )
        )
        val enable = attributes.getBoolean(0, true)
        val text = attributes.getText(1)?: ""
        val hint = attributes.getText(2)?: ""
        val title = attributes.getText(3)?: ""

        // The text property below only sets the input; the compiler allows no use of it before its
        // declaration.
        binding.input.setText(text.toString())
        // This goes through the overridden setEnabled, so the prefix and input follow.
        isEnabled = enable
        binding.input.hint = hint
        binding.title.text = title

        attributes.recycle()

        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Calling error above its declaration works because it has only accessors and no
                // backing field to initialise.
                error = ""
            }
        })

        binding.textPrefix.setOnClickListener{
            onFlagClick()
        }

        // Reformat the entered amount when the field loses focus
        binding.input.setOnFocusChangeListener{ _, hasFocus ->
            binding.layout.isSelected = hasFocus
            // This runs only on losing focus. With the default format in a US locale, "1234.5"
            // parses to 1234.5 and is rewritten as "1,234.5". Parsing stops at the first character
            // it cannot read, so "12abc" becomes "12".
            if (!hasFocus){
                val valueRp = binding.input.text.toString()
                if (valueRp.isNotEmpty()) {
                    try {
                        val douRp: Double = mNumberFormat?.parse(valueRp)?.toDouble() ?: 0.0
                        // This setText fires the watcher, which clears any error.
                        binding.input.setText(String.format("%s",mNumberFormat?.format(douRp)))
                    } catch (e: ParseException) {
                        // This is thrown when the text does not start with a number; the input
                        // keeps what was typed.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    var text: String
        get() = binding.input.text.toString()
        set(value) {
            binding.input.setText(value)
        }

    var error: String
        get() = binding.error.text.toString()
        set(value) {
            // An empty string hides the label and restores the normal background; non-empty text
            // shows both.
            binding.error.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
            binding.error.text = value
            if (value.isNotEmpty()) {
                binding.layout.setBackgroundResource(R.drawable.bg_input_error)
            } else {
                binding.layout.setBackgroundResource(R.drawable.bg_input)
            }
        }

    /**
     * It resolves a string resource id and assigns the result through text.
     */
    fun setText(res: Int){
        this.text = context.getString(res)
    }

    /**
     * The prefix view is the only store of the code; the getter below reads it back from the same
     * view.
     */
    fun setCurrencyFormatCode(code: String) {
        binding.textPrefix.text = code
    }

    fun getCurrencyFormatCode(): String {
        return binding.textPrefix.text.toString()
    }


    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.layout.isEnabled = enabled
        binding.input.isEnabled = enabled
        // The prefix is disabled too, so it stops handling taps while the field is disabled.
        binding.textPrefix.isEnabled = enabled
    }
}
