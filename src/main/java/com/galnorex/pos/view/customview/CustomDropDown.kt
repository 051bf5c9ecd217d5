/*
 * A title above a CustomSpinner in one layout, inflated into this ConstraintLayout. The title
 * comes from the android:title XML attribute.
 */
package com.galnorex.pos.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.galnorex.pos.databinding.ViewSpinnerBinding

/**
 * Labelled drop-down: a title above a CustomSpinner, laid out like CustomEditText.
 */
class CustomDropDown @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val binding = ViewSpinnerBinding.inflate(LayoutInflater.from(context), this)
    val spinner = binding.input

    init {
        // Only android:title is read; with no value the title is empty. The typed array is
        // recycled at once because nothing else reads it.
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.title))
        binding.title.text = attributes.getText(0) ?: ""
        attributes.recycle()
    }
}
