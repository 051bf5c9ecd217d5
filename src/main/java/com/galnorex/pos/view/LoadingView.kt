/*
 * Loading overlay that inflates its layout into itself, starts a shake animation on the image once
 * at construction, and on a tap hides itself and runs a callback when dismissal is allowed.
 */
package com.galnorex.pos.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import com.galnorex.pos.R

class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var dismissOnOutsideClick: Boolean = true
    var onDismissed: () -> Unit = {}

    init {
        // Passing this as root attaches the layout and returns this view, so the click listener
        // covers the whole overlay.
        inflate(context,R.layout.view_loading,this).apply {
            findViewById<AppCompatImageView>(R.id.rectangle).startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))
            setOnClickListener {
                if (dismissOnOutsideClick) {
                    visibility = View.GONE
                    // Runs only after the view is already GONE.
                    onDismissed.invoke()
                }
            }
        }
    }
}
