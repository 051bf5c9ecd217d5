/*
 * Shows one customer's name, code, type and avatar in a dialog, and asks the server for that
 * customer's deposit balance and loyalty points. The confirm button runs the caller's
 * onConfirmDialog callback and then dismisses. onViewCreated first binds the three lateinit views,
 * then starts both requests; the Ion callbacks later write their results into those views. A
 * failed deposit lookup disables the confirm button, while a failed points lookup only shows "-".
 * onResume sizes the window to 85% of screen width in portrait and to wrap content in landscape.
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
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.koushikdutta.ion.Ion
import com.galnorex.pos.model.db.Customer
import com.galnorex.pos.utils.ColorGenerator
import com.galnorex.pos.utils.GlobalVars
import com.galnorex.pos.utils.Helper
import com.galnorex.pos.utils.textdrawable.TextDrawable
import java.text.NumberFormat

/**
 * The customer comes in through the constructor and is read both in onViewCreated and in each
 * loader, which sends its id as customer_id.
 */
class CustomerConfirmDialog(private val customer: Customer) : DialogFragment() {
    /**
     * Shared by both loaders and uses the default locale, so 1500.0 is shown as "1,500" in an
     * English locale.
     */
    private val numberFormat = NumberFormat.getNumberInstance()
    /**
     * Runs on the confirm click before dismiss; it does nothing unless the caller assigns it
     * before the dialog is shown.
     */
    var onConfirmDialog = {}
    /**
     * The three lateinit views are assigned in onViewCreated before either request starts, because
     * the network callbacks write to them.
     */
    private lateinit var textPoint: AppCompatTextView
    private lateinit var textDeposit: AppCompatTextView
    private lateinit var buttonChoose: AppCompatTextView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_notif_exp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val buttonChange: AppCompatImageView = view.findViewById(R.id.buttonChange)
        val buttonClearLayout: AppCompatTextView = view.findViewById(R.id.buttonClearLayout)
        buttonChange.setOnClickListener { dismiss() }
        // Both close controls end in dismiss() without calling onConfirmDialog.
        buttonClearLayout.setOnClickListener { buttonChange.performClick() }
        buttonChoose = view.findViewById(R.id.buttonDelete)
        buttonChoose.setOnClickListener {
            onConfirmDialog()
            dismiss()
        }

        val textVaBankCode: AppCompatTextView = view.findViewById(R.id.text_va_bank_code)
        val progressView: AppCompatImageView = view.findViewById(R.id.progressView)
        val textinputPlaceholder: AppCompatTextView = view.findViewById(R.id.textinput_placeholder)
        val textStatusTitle: AppCompatTextView = view.findViewById(R.id.text_status_title)
        textPoint = view.findViewById(R.id.time)
        textDeposit = view.findViewById(R.id.text_view_rotate)

        // The host activity must be MainActivity, or this cast throws ClassCastException.
        val store = (requireActivity() as MainActivity).store
        // This placeholder stays until the deposit request answers.
        textDeposit.text = "${store.getCurrencySymbol()} 0"

        // With a null customerType, the label keeps its layout text.
        if (customer.customerType != null) {
            textVaBankCode.text = customer.customerType.name
        }
        // The avatar is the first character of the name, and name[0] throws on an empty name.
        progressView.setImageDrawable(
            TextDrawable.builder().round().build(
                customer.name[0].toString(),
                ColorGenerator.DEFAULT.getColor(customer.name)
            )
        )
        textinputPlaceholder.text = customer.name
        textStatusTitle.text = customer.code

        // The two requests run at the same time, and their callbacks may finish in either order.
        loadCustomerDeposit()
        loadCustomerPoints()
    }

    override fun onResume() {
        super.onResume()
        val orientation = resources.configuration.orientation
        // In portrait, 85 means 85% of the width: on a 1080 px wide screen, setWindowSizePercent
        // gives 918 px.
        val widthPercentage = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams.WRAP_CONTENT
        } else {
            85
        }
        setWindowSizePercent(widthPercentage, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Sends a POST with the bearer token plus uid, device_id and customer_id, then formats
     * balance_points from the JSON reply.
     */
    private fun loadCustomerPoints() {
        val store = (requireActivity() as MainActivity).store
        val user = (requireActivity() as MainActivity).user_2
        val accessToken = (requireActivity() as MainActivity).userToken.accessToken

        val url = GlobalVars.GetLocaleAPIUrlV4(store.getUrlId(), "customer/checkpoints")
        val uid = user.id.toString()
        val deviceId = Helper.getDeviceId(requireContext())

        Ion
            .with(requireContext())
            .load(url)
            .setHeader("authorization", "Bearer ${accessToken}")
            .setBodyParameter("uid", uid)
            .setBodyParameter("device_id", deviceId)
            .setBodyParameter("customer_id", customer.id.toString())
            .asJsonObject()
            .setCallback { e, result ->
                try {
                    // Here a failure only shows "-", and the confirm button stays enabled.
                    if (e != null) {
                        textPoint.text = "-"
                        return@setCallback
                    }

                    if (result.has("error")) {
                        textPoint.text = "-"
                        return@setCallback
                    }

                    // If balance_points is missing or not numeric, the exception is swallowed
                    // below and the text keeps its previous value; 1500.0 becomes "1,500 pts".
                    val balance = result["balance_points"].asDouble

                    textPoint.text = "${numberFormat.format(balance)} pts"

                } catch (e: Exception) {
                }
            }
    }

    /**
     * Uses the same request shape as loadCustomerPoints but calls checkdeposit. A network error, a
     * server error or a parse failure each disable the confirm button and show a toast.
     */
    private fun loadCustomerDeposit() {
        val store = (requireActivity() as MainActivity).store
        val user = (requireActivity() as MainActivity).user_2
        val accessToken = (requireActivity() as MainActivity).userToken.accessToken

        val url = GlobalVars.GetLocaleAPIUrlV4(store.getUrlId(), "customer/checkdeposit")
        val uid = user.id.toString()
        val deviceId = Helper.getDeviceId(requireContext())

        Ion
            .with(requireContext())
            .load(url)
            .setHeader("authorization", "Bearer ${accessToken}")
            .setBodyParameter("uid", uid)
            .setBodyParameter("device_id", deviceId)
            .setBodyParameter("customer_id", customer.id.toString())
            .asJsonObject()
            .setCallback { e, result ->
                try {
                    if (e != null) {
                        textDeposit.text = "-"
                        buttonChoose.isEnabled = false
                        Toast.makeText(requireContext(), e.message, Toast.LENGTH_SHORT).show()

                        return@setCallback
                    }

                    // The server reports a failure through an "error" field, and its text becomes
                    // the toast message.
                    if (result.has("error")) {
                        textDeposit.text = "-"
                        buttonChoose.isEnabled = false
                        Toast.makeText(
                            requireContext(),
                            result["error"].asString,
                            Toast.LENGTH_SHORT
                        ).show()

                        return@setCallback
                    }

                    // For example, 25000.0 is shown as the store's currency symbol followed by
                    // "25,000".
                    val balance = result["balance"].asDouble

                    textDeposit.text = "${store.getCurrencySymbol()} ${
                        numberFormat.format(balance)
                    }"

                } catch (e: Exception) {
                    // The context?.let call skips the toast when the fragment has no context,
                    // where requireContext would throw.
                    textDeposit.text = "-"
                    buttonChoose.isEnabled = false
                    context?.let { Toast.makeText(it, e.message, Toast.LENGTH_SHORT).show() }
                }
            }
    }

    // width and height are percentages of the screen size; WRAP_CONTENT and MATCH_PARENT are passed through
    private fun setWindowSizePercent(width: Int, height: Int) {
        // System resources give the full screen size, not the size of the dialog's parent.
        val displayMetrics = Resources.getSystem().displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // For example, a width of 85 on a 1080 px screen gives (1080 * 85 / 100f).toInt() = 918.
        val dialogWidth =
            if (width != WindowManager.LayoutParams.WRAP_CONTENT && width != WindowManager.LayoutParams.MATCH_PARENT) {
                (screenWidth * width / 100.0f).toInt()
            } else {
                width
            }
        val dialogHeight =
            if (height != WindowManager.LayoutParams.WRAP_CONTENT && height != WindowManager.LayoutParams.MATCH_PARENT) {
                (screenHeight * height / 100.0f).toInt()
            } else {
                height
            }

        // If there is no dialog, for example when it is used as an embedded fragment, the size is
        // not applied.
        dialog?.window?.setLayout(dialogWidth, dialogHeight)
    }
}
