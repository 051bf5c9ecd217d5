/*
 * Provides a quantity or amount field with minus and plus buttons. A NumeralTextWatcher reformats
 * typed text with the currency prefix. The value field holds the amount parsed by the last setText
 * call. The focus-change handler set up in setOnDoneListener compares the current text with value
 * and reports only amounts that differ from it. The counter buttons write new text and then
 * request and clear focus, so a changed amount can be passed to that same handler. The minus icon
 * turns into a red X once the amount drops to 1 or below, which marks the next tap as a removal.
 */
package com.galnorex.pos.view.customview

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.galnorex.pos.R
import com.galnorex.pos.databinding.ViewInputCounterBinding
import com.galnorex.pos.view.extension.dp
import com.galnorex.pos.view.extension.fromCurrency
import com.galnorex.pos.view.extension.toCurrency
import com.galnorex.pos.view.extension.toFormattedString
import com.galnorex.pos.view.extension.toIntWithSafety

open class CustomInputCounter @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleRes: Int = 0) : ConstraintLayout(context, attrs, defStyleRes) {

    /**
     * Assigned once in init, before the text watcher is built from binding.input.
     */
    internal var binding: ViewInputCounterBinding
    private lateinit var numeralTextWatcher: NumeralTextWatcher
    /**
     * The watcher receives this prefix when it is built, so setCurrency must update both.
     */
    private var currency = "Rp"
    /**
     * Updated only by setText, so it holds the last amount set by code, not what the user is
     * typing.
     */
    internal var value: Double = 0.0
    private var changeListener: OnChangeValue? = null
    private var cancelListener: OnCancelClick? = null

    init {
        binding = ViewInputCounterBinding.inflate(LayoutInflater.from(context), this)
        setAddStatesFromChildren(true)
        setBackgroundResource(R.drawable.bg_input)
        setMinHeight(40.dp(context))
        numeralTextWatcher = NumeralTextWatcher(binding.input, currency)
        binding.input.addTextChangedListener(numeralTextWatcher)
    }

    open fun getText(): String {
        return binding.input.text.toString()
    }

    open fun setText(value: String) {
        // The string is first formatted and then parsed back, so the stored value matches what the
        // field will display under the current prefix.
        this.value = value.toFormattedString(currency).fromCurrency(currency)
        binding.input.setText(value)
        // For example, setting "1" stores 1.0, which is at most 1.0, so the minus button shows the
        // red X. Setting "5" shows the plain minus icon.
        if (this.value <= 1.0) binding.buttonMin.setImageResource(R.drawable.bx_x_red) else binding.buttonMin.setImageResource(R.drawable.bx_minus)
    }

    fun getEditText(): TextInputEditText {
        return binding.input
    }

    fun setCurrency(currency: String) {
        this.currency = currency
        numeralTextWatcher.setCurrency(currency)
    }

    fun setOnChangeValueListener(listener: OnChangeValue) {
        this.changeListener = listener
    }

    /**
     * Wraps the lambda in an OnChangeValue that turns the string into an Int with toIntWithSafety.
     */
    fun setOnChangeValueListener(listener: ((Int) -> Unit)) {
        this.changeListener = object : OnChangeValue {
            override fun onChangeValue(value: String) {
                listener(value.toIntWithSafety())
            }
        }
    }

    fun setOnCancelClickListener(listener: OnCancelClick) {
        this.cancelListener = listener
    }

    fun setOnCancelClickListener(listener: (() -> Unit)) {
        this.cancelListener = object : OnCancelClick {
            override fun onCancelClick() {
                listener()
            }
        }
    }

    fun setOnDoneListener(listener: (Double) -> Unit) {
        binding.input.setOnEditorActionListener { view, i, _ ->
            if (i == EditorInfo.IME_ACTION_DONE) {
                // Clearing focus on Done triggers the focus handler below. Returning false lets
                // the default Done handling still run.
                if (view.text.toString() != "") {
                    binding.input.clearFocus()
                }
            }
            false
        }

        binding.input.setOnFocusChangeListener { _, hasfocus: Boolean ->
            if (binding.input.text.toString() == "") return@setOnFocusChangeListener
            val text = binding.input.text.toString().toFormattedString(currency)
            // The handler fires only when focus is lost and the parsed text differs from value. If
            // value is 2.0 and the user types 4, losing focus reports 4.0. Retyping 2 reports
            // nothing.
            if (!hasfocus && text.fromCurrency(currency) != value && binding.input.text.toString() != "") {
                listener(text.fromCurrency(currency))
            }
        }

    }

    fun setOnCounterListener(listener: (Double) -> Unit) {
        binding.buttonPlus.setOnClickListener {
            // Any increment takes the amount above the removal threshold, so the icon is set back
            // to minus without checking the value.
            binding.buttonMin.setImageResource(R.drawable.bx_minus)
            binding.input.requestFocus()
            val input = binding.input.text.toString().fromCurrency(currency) + 1
            binding.input.setText(input.toCurrency(false, currency))
            binding.input.clearFocus()
        }

        binding.buttonMin.setOnClickListener {
            binding.input.requestFocus()
            var input = binding.input.text.toString().fromCurrency(currency)
            // The decrement depends on the stored value, not on the text. If setText was never
            // called, value stays 0.0, so the amount on screen is kept unchanged.
            if (value > 0) {
                input -= 1
            }

            // For example, going from 2 to 1 shows the red X, while going from 3 to 2 keeps the
            // minus icon.
            if (input <= 1.0) {
                binding.buttonMin.setImageResource(R.drawable.bx_x_red)
            } else {
                binding.buttonMin.setImageResource(R.drawable.bx_minus)
            }

            binding.input.setText(input.toCurrency(false, currency))
            binding.input.clearFocus()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Every enable or disable resets the background to bg_input, which undoes the disabled
        // background set by disableAddOnly.
        setBackgroundResource(R.drawable.bg_input)
        binding.input.isEnabled = enabled
        binding.buttonMin.isEnabled = enabled
        binding.buttonPlus.isEnabled = enabled

        val disabledColor = ContextCompat.getColor(context, R.color.grey_disable_foreground)

        if (enabled) {
            binding.buttonMin.colorFilter = null
            binding.buttonPlus.colorFilter = null
        } else {
            binding.buttonMin.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN)
            binding.buttonPlus.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Turns off and greys out only the plus button. The input and the minus button stay usable.
     */
    fun disableAddCounter() {
        binding.buttonPlus.isEnabled = false
        val disabledColor = ContextCompat.getColor(context, R.color.grey_disable_foreground)
        binding.buttonPlus.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN)

    }

    /**
     * The minus button stays active here, so the amount can still be lowered or removed, but not
     * typed or increased.
     */
    fun disableAddOnly() {
        setBackgroundResource(R.drawable.bg_input_disable)
        binding.buttonPlus.isEnabled = false
        binding.input.isEnabled = false

        val disabledColor = ContextCompat.getColor(context, R.color.grey_disable_foreground)
        binding.buttonPlus.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN)
    }

    interface OnChangeValue {
        fun onChangeValue(value: String)
    }

    interface OnCancelClick {
        fun onCancelClick()
    }
}
