/*
 * A labelled text field: it inflates a title, an input, a suffix and an error label into this
 * layout, then applies enabled, text, hint, title, input type, IME options and suffix from the XML
 * attributes. The text and error properties read and write the child views directly. Every edit
 * first clears the shown error and then passes the new text to the registered change listener.
 */
package com.galnorex.pos.view.customview

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.galnorex.pos.R
import com.galnorex.pos.databinding.ViewEditTextBinding

class CustomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Passing this as the parent attaches the children to this layout. It is declared above init,
     * so the views exist when init and setEnabled use them.
     */
    private val binding = ViewEditTextBinding.inflate(LayoutInflater.from(context), this)
    val editText = binding.input
    val editTextLayout = binding.layout
    val textTitle = binding.title
    /**
     * A single state set that matches only enabled views, so the red stroke applies while the
     * field is enabled.
     */
    private val errorColorState = arrayOf(intArrayOf(android.R.attr.state_enabled))
    var boxStrokeError = ColorStateList(errorColorState, intArrayOf(ContextCompat.getColor(context, R.color.red)))
    /**
     * The !! throws during construction if the resource resolves to null.
     */
    var boxStrokeColorStateList = ContextCompat.getColorStateList(context, R.color.input_stroke_color_state)!!
    var boxStrokeEnableStateList = ContextCompat.getColorStateList(context, R.color.input_text_color_state)!!

    var text: String
        get() = binding.input.text.toString()
        set(value) {
            binding.input.setText(value)
        }

    var error: String
        get() = binding.error.text.toString()
        set(value) {
            // An empty string hides the label and restores the normal background; any other text
            // shows it with the error background.
            binding.error.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
            binding.error.text = value
            if (value.isNotEmpty()) {
                binding.layout.setBackgroundResource(R.drawable.bg_input_error)
            } else {
                binding.layout.setBackgroundResource(R.drawable.bg_input)
            }
        }

    fun text(example: String) {
        text = example
    }

    /**
     * ViewGroup does not pass enabled state down to its children, so the frame and input are set
     * here too. This also runs from init through isEnabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.layout.isEnabled = enabled
        binding.input.isEnabled = enabled
    }

    /**
     * It is declared above init, so the watcher added there sees it initialised; until a listener
     * is set it does nothing.
     */
    private var textChangeListener: ((String) -> Unit) = {}
    fun setChangeListener(listener: (String) -> Unit) {
        textChangeListener = listener
    }

    init {
        // Any edit clears the shown error
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                error = ""
            }
        })

        // Values are read back by their position in this array: 0 is enabled, 1 text, and so on up
        // to 7 for suffixText. Reordering the array means changing every get call below.
        val attributes = context.obtainStyledAttributes(
            attrs, intArrayOf(
                android.R.attr.enabled,
                android.R.attr.text,
                android.R.attr.hint,
                android.R.attr.title,
                android.R.attr.inputType,
                android.R.attr.imeOptions,
                R.attr.endIconMode,
                R.attr.suffixText,
            )
        )
        val enable = attributes.getBoolean(0, true)
        val text = attributes.getText(1) ?: ""
        val hint = attributes.getText(2) ?: ""
        val title = attributes.getText(3) ?: ""
        val inputType = attributes.getInt(4, 1)
        val imeOptions = attributes.getInt(5, 0)
        attributes.getInt(6, -1)
        val suffixText = attributes.getText(7) ?: ""

        // This fires the error-clearing watcher but not the change listener, which is attached
        // only further down.
        this.text = text.toString()
        isEnabled = enable

        binding.input.inputType = inputType
        binding.input.imeOptions = imeOptions

        binding.input.hint = hint
        binding.title.text = title
        // The suffix is shown only when one is given; otherwise it keeps its inflated visibility.
        if (suffixText.isNotEmpty()) {
            binding.suffix.visibility = View.VISIBLE
            binding.suffix.text = suffixText
        }

        attributes.recycle()

        // It is added after the error watcher, so on each edit the error is cleared first and the
        // listener can then set a new one.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                textChangeListener(s.toString())
            }
        })

    }
}
