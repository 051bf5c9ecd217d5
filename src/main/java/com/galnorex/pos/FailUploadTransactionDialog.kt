/*
 * Failure dialog offering retry, cancel and an optional post-later button, with an optional
 * warning line. The flags and listener come from the constructor and are read in onViewCreated,
 * which finds the views, sets their visibility and wires the buttons. Each button closes the
 * dialog first and then calls its matching Listener method. onResume sizes the window to a share
 * of the screen width, picked by orientation.
 */
package com.galnorex.pos

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

/**
 * A null listener is allowed; the buttons then only close the dialog. The defaults give the
 * no-argument constructor the framework uses to re-create the dialog, which comes back without
 * its listener.
 */
class FailUploadTransactionDialog(
    private val isShowWarning: Boolean = false,
    private val isShowPostLater: Boolean = false,
    private val listener: Listener? = null
) : DialogFragment() {

    /**
     * Assigned in onViewCreated, so reading them before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var buttonRetry: AppCompatTextView
    private lateinit var buttonCancel: AppCompatTextView
    private lateinit var buttonPostLater: AppCompatTextView
    private lateinit var textWarning: AppCompatTextView

    interface Listener {
        fun onRetryClick()
        fun onCancelClick()
        fun onPostLaterClick()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_failed_posting_transaction, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buttonRetry  = view.findViewById(R.id.button_download_gojek)
        buttonCancel = view.findViewById(R.id.buttonChange)
        buttonPostLater = view.findViewById(R.id.button_custom1)
        textWarning = view.findViewById(R.id.text_status_message)

        textWarning.visibility = if (isShowWarning) View.VISIBLE else View.GONE

        // Post-later is shown only when isShowPostLater is true; when hidden it takes no space
        // (GONE).
        buttonPostLater.visibility = if (!isShowPostLater) View.GONE else View.VISIBLE

        buttonRetry.setOnClickListener {
            // Dismissing before the callback means the listener runs with the dialog already
            // closing, so it can open another dialog without stacking.
            dismiss()
            listener?.onRetryClick()
        }

        buttonCancel.setOnClickListener {
            dismiss()
            listener?.onCancelClick()
        }

        buttonPostLater.setOnClickListener {
            dismiss()
            listener?.onPostLaterClick()
        }
    }

    override fun onResume() {
        super.onResume()
        if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            setWindowSizePercent(45)
        }else{
            setWindowSizePercent(85)
        }
    }

    /**
     * WRAP_CONTENT and MATCH_PARENT are negative constants and pass through unchanged; any other
     * value is a percentage of the display, e.g. 85 on a 1080 px wide display gives 918 px,
     * truncated by toInt.
     */
    private fun setWindowSizePercent(width: Int, height: Int = WindowManager.LayoutParams.WRAP_CONTENT) {
        val metrics = Resources.getSystem().displayMetrics
        val newWidth = if (width == WindowManager.LayoutParams.WRAP_CONTENT || width == WindowManager.LayoutParams.MATCH_PARENT) width else width * metrics.widthPixels / 100f
        val newHeight = if (height == WindowManager.LayoutParams.WRAP_CONTENT || height == WindowManager.LayoutParams.MATCH_PARENT) height else height * metrics.heightPixels / 100f
        dialog?.window?.setLayout(newWidth.toInt(), newHeight.toInt())
    }
}
