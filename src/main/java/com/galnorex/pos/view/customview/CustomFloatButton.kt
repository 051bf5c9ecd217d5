/*
 * Builds an expandable floating action button: tapping the button hides it and shows a card with
 * two tappable titles and a cancel button. Cancel, close() and the window regaining focus all
 * restore the collapsed state. Callers set the two title texts with setItems and the two tap
 * actions with setOnclickItem1 and setOnclickItem2. The tap actions are stored in fields and read
 * at click time, so they can be set or replaced after the view is built.
 */
package com.galnorex.pos.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import com.galnorex.pos.databinding.ViewFloatingButtonBinding

class CustomFloatButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * The title click handlers read these fields when tapped, so a title does nothing until its
     * setter has run.
     */
    private var subListener1: () -> Unit = {}
    private var subListener2: () -> Unit = {}
    /**
     * Inflating with this view as the parent attaches the layout directly, so no separate addView
     * call is needed.
     */
    private val binding = ViewFloatingButtonBinding.inflate(LayoutInflater.from(context), this)
    val textTitleSub1: MaterialTextView = binding.titleSub1
    val textTitleSub2: MaterialTextView = binding.titleSub2
    val cardView: CardView = binding.layoutExpand
    val floatButton: FloatingActionButton = binding.fabButton

    init {
        initViews()
    }

    /**
     * The button and the card are kept in opposite visibility, so only one of them is shown at a
     * time.
     */
    private fun initViews() {
        binding.fabButton.apply {
            setOnClickListener {
                binding.fabButton.isVisible = false
                binding.layoutExpand.isVisible = true
            }
        }

        binding.buttonCancel.setOnClickListener {
            binding.layoutExpand.isVisible = false
            binding.fabButton.isVisible = true
        }

        binding.titleSub1.setOnClickListener {
            subListener1.invoke()
        }

        binding.titleSub2.setOnClickListener {
            subListener2.invoke()
        }
    }

    fun close() {
        binding.layoutExpand.isVisible = false
        binding.fabButton.isVisible = true
    }

    /**
     * Each time the window regains focus, the card collapses back to the button, so an expanded
     * card does not survive focus loss.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            binding.layoutExpand.isVisible = false
            binding.fabButton.isVisible = true
        }
    }

    fun setItems(item1: String, item2: String) {
        binding.apply {
            titleSub1.text = item1
            titleSub2.text = item2
        }
    }

    /**
     * Takes string resource ids, looks them up in the context and passes them on to the String
     * overload.
     */
    fun setItems(item1: Int, item2: Int) {
        val text1 = context.getString(item1)
        val text2 = context.getString(item2)
        setItems(text1, text2)
    }

    fun setOnclickItem1(listener: () -> Unit) {
        subListener1 = listener
    }

    fun setOnclickItem2(listener: () -> Unit) {
        subListener2 = listener
    }
}
