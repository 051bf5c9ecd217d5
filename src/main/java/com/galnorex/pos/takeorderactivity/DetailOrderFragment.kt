/*
 * Shows the scanned customer and their collectible orders in a fragment hosted by
 * TakeOrdersActivity, driven by LiveData on that activity's TakeOrderViewModel. Each observer
 * switches between three states: the no-scan card, the customer header with an order list, and the
 * customer header with an empty-items card. showCustomer refills the orderList that the adapter
 * wraps and then notifies it. Completing an item in the adapter is forwarded to
 * viewModel.takeItem. The close button resets the screen to the no-scan state, and the
 * order-history button opens OrderHistoryActivity with the customer code in the "code" extra.
 */
package com.galnorex.pos.takeorderactivity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galnorex.pos.R
import com.galnorex.pos.adapter.TakeOrderAdapter
import com.galnorex.pos.model.collectibleorder.CollectibleCustomer
import com.galnorex.pos.model.collectibleorder.CollectibleOrder
import java.text.SimpleDateFormat
import java.util.Locale

class DetailOrderFragment: Fragment() {

    private lateinit var cardNoScanned: CardView
    private lateinit var layoutCustomerScanned: ConstraintLayout
    private lateinit var imageProfile: ImageView
    private lateinit var textName: TextView
    private lateinit var cardNoItem: CardView
    private lateinit var recyclerView: RecyclerView
    private lateinit var buttonClose: CardView
    private lateinit var buttonOrderHistory: AppCompatTextView

    private val simpleDateFormat = SimpleDateFormat("HH:mm, dd MMM yyyy", Locale.getDefault())
    private val orderList = arrayListOf<CollectibleOrder>()
    /**
     * The adapter keeps this exact list instance, so showCustomer changes it in place; assigning a
     * new list would leave the adapter showing stale rows.
     */
    private val adapter = TakeOrderAdapter(orderList)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_detail_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardNoScanned = view.findViewById(R.id.cardNoScanned)
        layoutCustomerScanned = view.findViewById(R.id.layoutCustomerScanned)
        imageProfile = view.findViewById(R.id.imageProfile)
        textName = view.findViewById(R.id.textName)
        cardNoItem = view.findViewById(R.id.cardNoItem)
        buttonClose = view.findViewById(R.id.buttonClose)
        buttonOrderHistory = view.findViewById(R.id.buttonOrderHistory)
        recyclerView = view.findViewById(R.id.recyclerOrders)

        // The adapter reports the order and item a row belongs to, and the view model does the
        // taking.
        adapter.onCompleteItem = { order, item ->
            viewModel.takeItem(order, item)
        }
        recyclerView.adapter = adapter

        buttonOrderHistory.setOnClickListener {
            val customer = viewModel.scannedCustomer.value

            // With no scanned customer the extra becomes an empty string rather than null, so
            // OrderHistoryActivity still receives a code and runs its lookup.
            val customerCode = customer?.customerCode ?: ""
            val intent = Intent(requireContext(), OrderHistoryActivity::class.java)
            intent.putExtra("code", customerCode)
            startActivity(intent)
        }

        // Only the outer views are reset; cardNoItem and the list keep their state because their
        // parent layout is hidden.
        buttonClose.setOnClickListener {
            cardNoScanned.visibility = View.VISIBLE
            layoutCustomerScanned.visibility = View.GONE
            buttonClose.visibility = View.GONE
            buttonOrderHistory.visibility = View.GONE

            // Sets focusInput to true for whatever observes it on the shared view model.
            viewModel.focusInput.value = true
        }

        viewModel.scannedCustomer.observe(viewLifecycleOwner) {
            showCustomer(it)
        }

        viewModel.customerNotFound.observe(viewLifecycleOwner) {
            cardNoScanned.visibility = View.VISIBLE
            buttonOrderHistory.visibility = View.GONE
            layoutCustomerScanned.visibility = View.GONE
        }

        // Unlike showCustomer, this state leaves the close button visible and does not touch
        // orderList or the adapter.
        viewModel.customerNoItem.observe(viewLifecycleOwner) {
            cardNoScanned.visibility = View.GONE
            layoutCustomerScanned.visibility = View.VISIBLE
            cardNoItem.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            buttonClose.visibility = View.VISIBLE

            textName.text = it.name
            Glide.with(this).load(it.photoUrl).into(imageProfile)
        }

        // Reuses the close click so a view-model-triggered close resets exactly the same views as
        // a tap.
        viewModel.closeCustomerDetail.observe(viewLifecycleOwner) {
            buttonClose.performClick()
        }
    }

    /**
     * A null customer shows only the no-scan card and leaves orderList untouched. A customer with
     * 0 orders shows the header and the no-item card and hides the close button. With 3 orders the
     * list and the close button are shown instead.
     */
    private fun showCustomer(customer: CollectibleCustomer?) {
        cardNoScanned.visibility = if (customer == null) View.VISIBLE else View.GONE
        layoutCustomerScanned.visibility = if (customer != null) View.VISIBLE else View.GONE
        buttonOrderHistory.visibility = if (customer != null) View.VISIBLE else View.GONE

        customer?.let { data ->
            orderList.clear()
            orderList.addAll(data.orders)

            cardNoItem.visibility = if (orderList.isEmpty()) View.VISIBLE else View.GONE
            recyclerView.visibility = if (orderList.isNotEmpty()) View.VISIBLE else View.GONE
            buttonClose.visibility = if (orderList.isEmpty()) View.GONE else View.VISIBLE

            Glide.with(this).load(data.imgUrl).into(imageProfile)
            textName.text = data.name

            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Resolved on every access, so it needs the fragment to be attached to a TakeOrdersActivity;
     * otherwise requireActivity or the cast throws.
     */
    private val viewModel: TakeOrderViewModel
        get() = (requireActivity() as TakeOrdersActivity).viewModel
}
