/*
 * Notice shown when a customer's order was already scanned, naming the customer and closing itself
 * after a three-second countdown. onViewCreated fills the title from customer, starts a
 * CountDownTimer that updates the status text and dismisses at the end, and wires two buttons.
 * Cancel closes; scan opens OrderHistoryActivity with the customer code and closes. Both stop the
 * timer. Every dismissal ends in the onDismiss callback.
 */
package com.galnorex.pos

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import com.galnorex.pos.model.collectibleorder.CollectibleCustomer
import com.galnorex.pos.takeorderactivity.OrderHistoryActivity

class OrderAlreadyScannedDialog : DialogFragment() {

    /**
     * Set before showing; when null, the title name and the "code" extra fall back to an empty
     * string.
     */
    var customer: CollectibleCustomer? = null
    /**
     * Invoked from onDismiss, so it runs for every way the dialog closes: timer, either button or
     * outside touch.
     */
    var onDismiss = { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_order_already_scanned, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Title string formatted with the customer's name
        val title = view.findViewById<TextView>(R.id.titleSelectService)
        title.text = getString(R.string.order_already_scanned_title, customer?.name ?: "")

        val status = view.findViewById<TextView>(R.id.text_status_error_message)
        // Shows "3" at once so the text is filled before the first tick arrives.
        status.text = getString(R.string.open_cash_drawer, "3")

        // Counts down from 3 seconds and closes the dialog when done
        val timer = object: CountDownTimer(3000, 1000) {
            // Starts at 3 and drops after each tick, so the text reads 3, 2, 1 as the roughly
            // one-second ticks arrive.
            var count = 3
            override fun onTick(millisUntilFinished: Long) {
                // The timer is not bound to the fragment lifecycle; once the fragment is detached,
                // getString would throw IllegalStateException, so late ticks are ignored.
                if (!isAdded) return
                status.text = getString(R.string.open_cash_drawer, count.toString())
                count--
            }

            override fun onFinish() {
                if (!isAdded) return
                dismiss()
            }
        }.start()

        val buttonCancel = view.findViewById<CardView>(R.id.buttonChange)
        buttonCancel.setOnClickListener {
            dismiss()
            // Cancelling stops further ticks and the later onFinish call to dismiss.
            timer.cancel()
        }

        val buttonScan = view.findViewById<TextView>(R.id.button_maintenance_retry)
        buttonScan.setOnClickListener {
            val intent = Intent(requireContext(), OrderHistoryActivity::class.java)
            // The customer code travels under the "code" key; the history activity reads it from
            // there.
            intent.putExtra("code", customer?.customerCode ?: "")
            startActivity(intent)
            dismiss()
            timer.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        if(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
            setWindowSizePercent(85)
        }else{
            setWindowSizePercent(50)
        }
    }

    private fun setWindowSizePercent(width: Int, height: Int = WindowManager.LayoutParams.WRAP_CONTENT) {
        val metrics = Resources.getSystem().displayMetrics
        val newWidth = if (width == WindowManager.LayoutParams.WRAP_CONTENT || width == WindowManager.LayoutParams.MATCH_PARENT) width else width * metrics.widthPixels / 100f
        val newHeight = if (height == WindowManager.LayoutParams.WRAP_CONTENT || height == WindowManager.LayoutParams.MATCH_PARENT) height else height * metrics.heightPixels / 100f
        dialog?.window?.setLayout(newWidth.toInt(), newHeight.toInt())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss.invoke()
    }
}
