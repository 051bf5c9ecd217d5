/*
 * Shows a dialog where the user enters a refund amount drawn from a customer's deposit. The field
 * starts filled with balanceDeposit plus onHoldDeposit and is regrouped while the user types.
 * Tapping the refund button parses the text and checks it against that total. An accepted amount
 * is passed to onConfirmDialog before the dialog dismisses itself. The host activity must be a
 * RefundDetailActivity, which supplies the currency symbol, and onResume sizes the window by
 * orientation.
 */
package com.galnorex.pos

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.galnorex.pos.model.db.Customer
import java.text.DecimalFormatSymbols
import java.text.NumberFormat

/**
 * The default customer gives the no-argument constructor the framework uses to re-create the
 * dialog; re-created, it has a zero deposit and refuses every amount.
 */
class ConfirmRefundDialog(private val customer: Customer = Customer()) :
    DialogFragment() {

    /**
     * Uses the default locale, and is shared by the watcher's formatting and the click handler's
     * parsing, so text the field shows parses back to the same number.
     */
    private val numberFormat = NumberFormat.getNumberInstance()
    private lateinit var textError: AppCompatTextView
    private lateinit var inputDepositAmount: AppCompatEditText
    private lateinit var buttonCancel: AppCompatTextView
    private lateinit var buttonRefund: AppCompatTextView

    /**
     * Defaults to a no-op and is called only with an amount in (0, balanceDeposit +
     * onHoldDeposit], just before dismiss.
     */
    var onConfirmDialog: (depositAmount: Double) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return inflater.inflate(R.layout.dialog_setting_ip_activate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the dialog is hosted by any other activity.
        val store =(requireActivity() as RefundDetailActivity).store
        textError = view.findViewById(R.id.textinput_error)
        buttonCancel = view.findViewById(R.id.buttonChange)
        buttonCancel.setOnClickListener { dismiss() }
        buttonRefund = view.findViewById(R.id.button_delete)
        buttonRefund.setOnClickListener {
            try {
                // NumberFormat.parse reads the leading number and ignores trailing text, so
                // "<symbol> 1,250.5" gives 1250.5 in a US-style locale. A field that no longer
                // starts with a number after the prefix throws and lands in the catch.
                val amount = numberFormat.parse(inputDepositAmount.text.toString().removePrefix("${store.currencySymbol} ")).toDouble()

                // With a balance of 100 and 20 on hold, 120 is accepted, 120.01 gets the first
                // error text and 0 or a negative number gets the second.
                if(amount <= customer.balanceDeposit+customer.onHoldDeposit && amount > 0.0) {
                    onConfirmDialog(amount)
                    dismiss()
                } else {
                    textError.visibility = View.VISIBLE
                    if(amount > customer.balanceDeposit+customer.onHoldDeposit) {
                        textError.setText(R.string.request_data_to_server)
                    } else {
                        textError.setText(R.string.request_confirmation_)
                    }
                }
            } catch (e: Exception){
                textError.visibility = View.VISIBLE
                textError.setText(R.string.error_no_active_printer)
            }

        }

        // In landscape mode, match the cancel button's width to the refund button
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // post defers the read until after layout, when measuredWidth is set; if the width is
            // still 0, the cancel button keeps its own width.
            buttonRefund.post {
                // Width of the refund button, which the cancel button should match
                val targetWidth = buttonRefund.measuredWidth
                if (targetWidth > 0) {
                    // Update the cancel button's width
                    val params = buttonCancel.layoutParams
                    params.width = targetWidth
                    buttonCancel.layoutParams = params
                }
            }
        }

        // The click listener reads this field only when tapped, after onViewCreated has assigned
        // it.
        inputDepositAmount = view.findViewById(R.id.ivExpArrowHeader)
        // Set before the watcher is attached, so this prefill is not reformatted.
        inputDepositAmount.setText("${store.currencySymbol} ${numberFormat.format(customer.balanceDeposit+customer.onHoldDeposit)}")

        inputDepositAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textError.visibility = View.GONE
                val textWatcher = this

                // Removing the watcher keeps the setText calls below from re-entering
                // afterTextChanged; it is re-added at the end, even after the catch.
                inputDepositAmount.removeTextChangedListener(textWatcher)
                try {
                    val input = s.toString().removePrefix("${store.currencySymbol} ")
                    // Clearing everything after the prefix resets the field to "<symbol> 0".
                    if(input.isNotBlank()) {
                        val parsed = numberFormat.parse(input)
                        // Regrouped on every edit without a decimal separator, e.g. typing 15000 in
                        // a US-style locale shows "<symbol> 15,000".
                        if (!input.contains(DecimalFormatSymbols.getInstance().decimalSeparator)) {
                            val formatted = "${store.currencySymbol} ${numberFormat.format(parsed)}"
                            inputDepositAmount.setText(formatted)
                            // Puts the caret at the end so typing continues after the regrouped
                            // text.
                            inputDepositAmount.setSelection(formatted.length)
                        }
                    } else {
                        val formatted = "${store.currencySymbol} 0"
                        inputDepositAmount.setText(formatted)
                        inputDepositAmount.setSelection(formatted.length)
                    }
                } catch (e: Exception) {
                    // Unparsable input, such as letters or an edited prefix, resets the field to
                    // the full deposit total.
                    val formatted = "${store.currencySymbol} ${numberFormat.format(customer.balanceDeposit+customer.onHoldDeposit)}"
                    inputDepositAmount.setText(formatted)
                    inputDepositAmount.setSelection(formatted.length)
                }
                inputDepositAmount.addTextChangedListener(textWatcher)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun onResume() {
        super.onResume()
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape leaves the width as WRAP_CONTENT, while portrait uses 85% of the screen
            // width.
            this.setWindowSizePercent(
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            this.setWindowSizePercent(
                width = 85,
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun setWindowSizePercent(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    ) {
        // These are the metrics of the whole screen, not of the activity's window.
        val displayMetrics = Resources.getSystem().displayMetrics

        // A percentage becomes pixels, e.g. 85 on a 1080 px screen gives 918.0f, then 918.
        val desiredWidth: Number = if (width != ViewGroup.LayoutParams.WRAP_CONTENT && width != ViewGroup.LayoutParams.MATCH_PARENT) {
            (displayMetrics.widthPixels * width / 100.0f)
        } else {
            width
        }

        val desiredHeight: Number = if (height != ViewGroup.LayoutParams.WRAP_CONTENT && height != ViewGroup.LayoutParams.MATCH_PARENT) {
            (displayMetrics.heightPixels * height / 100.0f)
        } else {
            height
        }

        // WRAP_CONTENT and MATCH_PARENT pass through unchanged as their constant values.
        this.dialog?.window?.setLayout(desiredWidth.toInt(), desiredHeight.toInt())
    }

}
