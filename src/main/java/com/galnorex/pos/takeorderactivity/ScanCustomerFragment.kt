/*
 * Runs a barcode scanning screen: a scanner types a code into the text field and presses Enter,
 * and the fragment passes that code to the host activity's shared view model. The view model's
 * LiveData events (customer found, not found, without items, already scanned, focus and close
 * requests) then decide which views are shown. A search needs at least one group filter id, so the
 * first scan may open a filter dialog first. After most events the input is refocused and fully
 * selected after a delay, so the next scan overwrites the old text. Customer detail views are
 * updated only in portrait orientation.
 */
package com.galnorex.pos.takeorderactivity

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galnorex.pos.GroupFilterDialog
import com.galnorex.pos.OrderAlreadyScannedDialog
import com.galnorex.pos.R
import com.galnorex.pos.adapter.TakeOrderAdapter
import com.galnorex.pos.model.collectibleorder.CollectibleCustomer
import com.galnorex.pos.model.collectibleorder.CollectibleOrder
import com.galnorex.pos.utils.Helper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScanCustomerFragment : Fragment() {
    private lateinit var inputCustomer: AppCompatEditText
    private lateinit var buttonClear: ImageView
    private lateinit var cardInfoScanBarcode: CardView
    /**
     * The nullable views are reached with safe calls, so a missing one is skipped; the three
     * lateinit views above are used without checks.
     */
    private var scrollCustomer: NestedScrollView? = null
    private var layoutCustomerScanned: ConstraintLayout? = null
    private var imageProfile: ImageView? = null
    private var textName: TextView? = null
    private var buttonOrderHistory: TextView? = null
    private var cardNoItem: CardView? = null
    private var buttonClose: CardView? = null
    private var recyclerView: RecyclerView? = null

    /**
     * The list given to the adapter at construction is cleared and refilled in place by
     * showCustomer rather than replaced, followed by notifyDataSetChanged.
     */
    private val orderList = arrayListOf<CollectibleOrder>()
    private val adapter = TakeOrderAdapter(orderList)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.header_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inputCustomer = view.findViewById(R.id.ivEnvelopeGray)
        // The field keeps focus for scanner input while the soft keyboard is not shown on focus.
        inputCustomer.showSoftInputOnFocus = false
        inputCustomer.requestFocus()

        buttonClear = view.findViewById(R.id.buttonSave)
        cardInfoScanBarcode = view.findViewById(R.id.centerInside)
        scrollCustomer = view.findViewById(R.id.sixth_image_instruction)
        layoutCustomerScanned = view.findViewById(R.id.layoutPaymentModeCard)
        imageProfile = view.findViewById(R.id.instruction_no_5)
        textName = view.findViewById(R.id.textinput_placeholder)
        buttonOrderHistory = view.findViewById(R.id.button_copy_company_code)
        cardNoItem = view.findViewById(R.id.center_vertical)
        buttonClose = view.findViewById(R.id.buttonSendOrder)
        recyclerView = view.findViewById(R.id.rtl)

        // Besides clearing the text, this raises closeCustomerDetail, whose observer below clicks
        // the close button.
        buttonClear.setOnClickListener {
            inputCustomer.setText("")
            viewModel.closeCustomerDetail.value = true
        }

        inputCustomer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is visible only while the field holds text.
                buttonClear.visibility =
                    if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        inputCustomer.setOnKeyListener { _, keyCode, event ->
            // 66 is the Enter key sent by the barcode scanner
            if (event?.action == KeyEvent.ACTION_DOWN && keyCode == 66) {
                (childFragmentManager.findFragmentByTag("javaClass") as? OrderAlreadyScannedDialog)?.dismiss()
                val barcode = inputCustomer.text.toString()
                // Blank input starts no search, but the Enter is still consumed and focus is
                // restored.
                if (barcode.isNotBlank()) {
                    // With no group filter chosen yet, the search waits for the filter dialog and
                    // runs for this barcode only if the applied selection is non-empty; once ids
                    // are set, later scans search directly.
                    if (viewModel.groupFilterIds.isEmpty()) {
                        val dialog = GroupFilterDialog()
                        dialog.setCheckedIds(viewModel.groupFilterIds)
                        dialog.onApply = { groupFilterIds ->
                            focusToInputCustomer()
                            viewModel.groupFilterIds = groupFilterIds
                            if (viewModel.groupFilterIds.isNotEmpty()) viewModel.searchOrder(barcode)
                        }
                        dialog.show(childFragmentManager, null)
                    } else {
                        viewModel.searchOrder(barcode)
                    }
                }
                focusToInputCustomer()
                // Returning true consumes the Enter so the field does not also act on it; every
                // other key returns false and is handled normally.
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // Completing an item in the list forwards both the order and the item to the view model.
        adapter.onCompleteItem = { collectibleOrder, collectItem ->
            viewModel.takeItem(collectibleOrder, collectItem)
        }

        recyclerView?.adapter = adapter

        buttonOrderHistory?.setOnClickListener {
            val intent = Intent(requireContext(), OrderHistoryActivity::class.java)
            // An empty code is sent when no customer has been scanned.
            intent.putExtra("code", viewModel.scannedCustomer.value?.customerCode ?: "")
            startActivity(intent)
        }

        // Closing shows the scan prompt card again; the customer layout, no-item card and list
        // keep their current visibility.
        buttonClose?.setOnClickListener {
            cardInfoScanBarcode.visibility = View.VISIBLE
            scrollCustomer?.visibility = View.GONE
            buttonOrderHistory?.visibility = View.GONE
            buttonClose?.visibility = View.GONE
        }

        // Read once here, so the observers below use the orientation at view creation; outside
        // portrait they only restore focus.
        val isPortrait =
            resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        viewModel.scannedCustomer.observe(viewLifecycleOwner) { customer ->
            focusToInputCustomer()
            if (isPortrait) {
                showCustomer(customer)
            }
        }

        viewModel.customerNotFound.observe(viewLifecycleOwner) {
            focusToInputCustomer()
            if (isPortrait) {
                cardInfoScanBarcode.visibility = View.VISIBLE
                scrollCustomer?.visibility = View.GONE
                layoutCustomerScanned?.visibility = View.GONE
                buttonClose?.visibility = View.GONE
                buttonOrderHistory?.visibility = View.GONE
            }
        }

        // The dialog appears only while tab 0 is active, under the tag "javaClass" that the Enter
        // handler uses to dismiss it.
        viewModel.orderAlreadyScanned.observe(viewLifecycleOwner) {
            if (viewModel.activeTab == 0) {
                focusToInputCustomer()
                val dialog = OrderAlreadyScannedDialog()
                dialog.customer = it
                dialog.show(childFragmentManager, "javaClass")
            }
        }

        // A customer without items shows the detail area with the no-item card in place of the
        // list, plus the close button; the history button's visibility is left unchanged.
        viewModel.customerNoItem.observe(viewLifecycleOwner) { customer ->
            focusToInputCustomer()
            if (isPortrait) {
                cardInfoScanBarcode.visibility = View.GONE
                scrollCustomer?.visibility = View.VISIBLE
                layoutCustomerScanned?.visibility = View.VISIBLE
                buttonClose?.visibility = View.VISIBLE
                cardNoItem?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
                imageProfile?.let {
                    Glide.with(this).load(customer.photoUrl).into(it)
                }
                textName?.text = customer.name
            }
        }

        viewModel.focusInput.observe(viewLifecycleOwner) {
            if (viewModel.activeTab == 0) {
                focusToInputCustomer()
            }
        }

        // Closing goes through the close button so both close paths change the same views.
        viewModel.closeCustomerDetail.observe(viewLifecycleOwner) {
            buttonClose?.performClick()
        }
    }

    /**
     * Example: a customer with two orders hides the scan card, shows the detail, close and history
     * views and fills the list; with zero orders the no-item card replaces the list and the close
     * button set visible above is hidden again. A null customer shows only the scan card.
     */
    private fun showCustomer(it: CollectibleCustomer?) {
        cardInfoScanBarcode.visibility = if (it == null) View.VISIBLE else View.GONE
        scrollCustomer?.visibility = if (it != null) View.VISIBLE else View.GONE
        layoutCustomerScanned?.visibility = if (it != null) View.VISIBLE else View.GONE
        buttonClose?.visibility = if (it != null) View.VISIBLE else View.GONE
        buttonOrderHistory?.visibility = if (it != null) View.VISIBLE else View.GONE
        if (it != null) {
            orderList.clear()
            orderList.addAll(it.orders)
            cardNoItem?.visibility = if (orderList.isEmpty()) View.VISIBLE else View.GONE
            recyclerView?.visibility = if (orderList.isEmpty()) View.GONE else View.VISIBLE
            buttonClose?.visibility = if (orderList.isEmpty()) View.GONE else View.VISIBLE
            imageProfile?.let { view -> Glide.with(this).load(it.imgUrl).into(view) }
            textName?.text = it.name
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Focus, selection and keyboard hiding run 500 ms later in the fragment's lifecycle scope,
     * after the view changes made in the same handler; the job is cancelled if that lifecycle is
     * destroyed first.
     */
    fun focusToInputCustomer(): Job {
        return lifecycleScope.launch {
            delay(500)
            inputCustomer.requestFocus()
            // select the whole input so the next scan replaces it
            inputCustomer.setSelection(0, inputCustomer.text.toString().length)
            Helper.hideSoftKeyboard(requireActivity())
        }
    }

    /**
     * Each access fetches the host activity's view model, so fragment and activity share one
     * instance; requireActivity throws when the fragment is detached, and the cast fails if the
     * host is not TakeOrdersActivity.
     */
    val viewModel: TakeOrderViewModel
        get() = (requireActivity() as TakeOrdersActivity).viewModel
}
