/*
 * A search field whose clear button is visible only while the field has text. Every text change,
 * including clearing, goes to the change listener with the whole current text. The field's hint is
 * taken from the android:hint XML attribute.
 */
package com.galnorex.pos.view.customview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.galnorex.pos.databinding.ViewCustomSearchviewBinding

/**
 * Search field with a search icon and a clear button that shows while there is text. Every
 * change of the text goes to the change listener.
 */
class CustomSearchViewCustomSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding = ViewCustomSearchviewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Starts as a no-op, so changes made before setChangeListener are dropped.
     */
    private var changeListener: (String) -> Unit = {}

    init {
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
        binding.inputSearch.hint = attributes.getText(0) ?: ""
        attributes.recycle()

        // Hidden at first because the field starts empty; afterTextChanged shows or hides it from
        // then on.
        binding.buttonClearLayout.visibility = View.GONE
        binding.buttonClearLayout.setOnClickListener {
            // Setting "" fires afterTextChanged, which hides the button and passes "" to the
            // listener.
            binding.inputSearch.setText("")
        }
        binding.inputSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // For example, typing "a" shows the button and deleting it hides it again.
                binding.buttonClearLayout.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
                changeListener(text)
            }
        })
    }

    fun setChangeListener(listener: (String) -> Unit) {
        changeListener = listener
    }
}
