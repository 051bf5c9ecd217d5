/*
 * Turns a sales order and its store into an ordered list of text lines for a shareable order
 * summary, and shows them in a RecyclerView with one row per line. updateData stores the context,
 * number format, order and store, rebuilds the list through setupSummaries, then notifies the
 * adapter. Until updateData is called the list is empty and no rows appear. onBindViewHolder shows
 * each line in either the bold or the plain TextView of the row. Lines holding only "\n" act as
 * blank separators between blocks.
 */
package com.galnorex.pos.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galnorex.pos.R
import com.galnorex.pos.databinding.ListitemShareOrderBinding
import com.galnorex.pos.model.Store
import com.galnorex.pos.model.db.SalesOrder
import com.galnorex.pos.utils.Helper
import androidx.recyclerview.widget.RecyclerView
import java.text.NumberFormat
import java.util.ArrayList

class ShareOrderItemAdapter: RecyclerView.Adapter<ShareOrderItemAdapter.ShareOrderItemAdapterVH>() {
    /**
     * One summary row: isBold selects which of the two TextViews in the row layout displays name.
     */
    data class ShareOrderItem(var name: String = "", var isBold: Boolean = false)

    /**
     * These fields stay null until updateData runs; setupSummaries dereferences context and
     * numberFormat with !!, so they must be set before the list is built.
     */
    private var context: Context? = null
    private var numberFormat: NumberFormat? = null
    /**
     * Rebuilt in place by setupSummaries; getItemCount and onBindViewHolder read it directly.
     */
    private var orderItemSummary: ArrayList<ShareOrderItem> = ArrayList()
    private var store: Store? = null
    private var salesOrder: SalesOrder? = null

    fun updateData(context: Context, numberFormat: NumberFormat, mSalesOrder: SalesOrder, store: Store) {
        this.context = context
        this.numberFormat = numberFormat
        this.store = store
        this.salesOrder = mSalesOrder
        // setupSummaries reads the four fields, so it must run after they are assigned;
        // notifyDataSetChanged follows so the list redraws with the new rows.
        this.setupSummaries()
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareOrderItemAdapterVH {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = ListitemShareOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShareOrderItemAdapterVH(binding)
    }

    override fun getItemCount(): Int {
        return orderItemSummary.size
    }

    override fun onBindViewHolder(holder: ShareOrderItemAdapterVH, position: Int) {
        val binding = holder.binding
        val item = orderItemSummary[position]
        // Only the visible TextView gets new text; the hidden one may keep text from an earlier
        // bind of a recycled holder.
        if(item.isBold) binding.tvContentBold.text = item.name else binding.tvContent.text = item.name
        // Both visibilities are set on every bind because recycled holders may carry the opposite
        // state.
        binding.tvContent.visibility = if(item.isBold) View.GONE else View.VISIBLE
        binding.tvContentBold.visibility = if(item.isBold) View.VISIBLE else View.GONE
    }

    // Builds the text lines of the shareable order summary
    private fun setupSummaries() {
        // Clearing first keeps repeated updateData calls from stacking duplicate rows; with a null
        // store or order the list stays empty.
        orderItemSummary.clear()

        if(store == null || salesOrder == null) return

        var totalQty = 0.0
        // Starts from the order-level discount and adds each item's discount, e.g. order 5 plus
        // items 2 and 3 gives 10 for the bold Discount line.
        var totalDiscount = salesOrder!!.discountAmount

        // A non-null store name becomes a bold heading followed by a blank row.
        if( store!!.name != null ) {
            orderItemSummary.add(ShareOrderItem(store!!.name!!, isBold = true))
            orderItemSummary.add(ShareOrderItem("\n", isBold = false))
        }

        // For each active item this adds a name line, then optional points, price, discount and
        // notes lines, then a blank row; qty values such as 2 and 1.5 sum to totalQty 3.5.
        salesOrder!!.activeOrderItems.forEach {
            totalQty += it.qty

            if(it.itemVariantName != null && it.itemVariantName!!.isNotEmpty())
                orderItemSummary.add(ShareOrderItem(String.format("%s - %s", it.itemName, it.itemVariantName), false))
            else
                orderItemSummary.add(ShareOrderItem(String.format("%s", it.itemName), false))

            if(it.loyaltyPoints > 0.0)
                orderItemSummary.add(ShareOrderItem(String.format("+%s pts", numberFormat!!.format(it.loyaltyPoints)), false))

            if(it.amount > 0.0) {
                orderItemSummary.add(ShareOrderItem(String.format("%s %s x %s = %s %s", salesOrder!!.currencySymbol, numberFormat!!.format(it.price), numberFormat!!.format(it.qty), salesOrder!!.currencySymbol, numberFormat!!.format(it.amount)), false))
            }

            if(it.discountAmount > 0.0) {
                totalDiscount += it.discountAmount
                var discName = Helper.getOrderItemDiscountNameOrEmpty(it)
                if(it.discountRate > 0.0) {
                    // The percentage is rebuilt from amounts, treating amount as the post-discount
                    // value: discount 2 and amount 8 give 0.2, shown as "Disc. 20% {name} - 2";
                    // without a positive discountRate the fixed-amount form with the currency
                    // symbol is used.
                    val rate = it.discountAmount / (it.discountAmount + it.amount)
                    orderItemSummary.add(ShareOrderItem(String.format("Disc. %s%% {%s} - %s", numberFormat!!.format(rate * 100), discName, numberFormat!!.format(it.discountAmount)), false))
                }else if (it.discountAmount > 0.0) {
                    orderItemSummary.add(ShareOrderItem(String.format("Disc. - %s %s {%s}", salesOrder!!.currencySymbol, numberFormat!!.format(it.discountAmount), discName), false))
                }
            }

            // A null or empty notes value just skips the line.
            if( !it.notes.isNullOrEmpty()) {
                orderItemSummary.add(ShareOrderItem(String.format("%s : %s", context!!.getString(R.string.notes), it.notes), false))
            }

            orderItemSummary.add(ShareOrderItem("\n", false))
        }

        // The order-level discount gets its own row only when it has a non-empty name, yet its
        // amount is still counted in totalDiscount.
        if(salesOrder!!.discountAmount > 0 && salesOrder!!.discountName != null && salesOrder!!.discountName!!.isNotEmpty()) {
            orderItemSummary.add(ShareOrderItem(String.format("Disc. - %s (%s)", numberFormat!!.format(salesOrder!!.discountAmount), salesOrder!!.discountName), false))
            orderItemSummary.add(ShareOrderItem("\n", false))
        }

        if(salesOrder!!.redeemedAmount > 0) {
            orderItemSummary.add(ShareOrderItem(String.format("%s %spts - %s", context!!.getString(R.string.redeem_point), numberFormat!!.format(salesOrder!!.redeemedPoints), numberFormat!!.format(salesOrder!!.redeemedAmount)), false))
            orderItemSummary.add(ShareOrderItem("\n", false))
        }

        if(salesOrder!!.earnedPoints > 0) {
            orderItemSummary.add(ShareOrderItem(String.format("%s +%s pts", context!!.getString(R.string.earned), numberFormat!!.format(salesOrder!!.earnedPoints)), false))
            orderItemSummary.add(ShareOrderItem("\n", false))
        }

        // Product shows the number of active item lines, Commodity the summed quantity.
        if(salesOrder!!.activeOrderItems.size > 0) {
            orderItemSummary.add(ShareOrderItem(String.format("%s : %s", context!!.getString(R.string.product), numberFormat!!.format(salesOrder!!.activeOrderItems.size)), false))
            orderItemSummary.add(ShareOrderItem(String.format("%s : %s", context!!.getString(R.string.commodity), numberFormat!!.format(totalQty)), false))
            orderItemSummary.add(ShareOrderItem("\n", false))
        }

        // From here each bold total row appears only when its value is positive.
        if(salesOrder!!.orderAmount > 0) {
            orderItemSummary.add(ShareOrderItem(String.format("%s : %s %s", context!!.getString(R.string.subtotal), salesOrder!!.currencySymbol, numberFormat!!.format(salesOrder!!.orderAmount)), true))
        }

        if(totalDiscount > 0) {
            orderItemSummary.add(ShareOrderItem(String.format("%s : %s %s", context!!.getString(R.string.discount), salesOrder!!.currencySymbol, numberFormat!!.format(totalDiscount)), true))
        }

        if(salesOrder!!.serviceChargeAmount > 0) {
            orderItemSummary.add(ShareOrderItem(String.format("%s : %s %s", context!!.getString(R.string.service_charge), salesOrder!!.currencySymbol, numberFormat!!.format(salesOrder!!.serviceChargeAmount)), true))
        }

        // Shipping needs both a destination and a positive cost; the text includes courier and
        // service type, courier only, or neither.
        if(salesOrder!!.shippingTo != null && salesOrder!!.shippingCost > 0) {
            val shipText = context!!.getString(R.string.shipping)
            var shipMethod:String
            if(salesOrder!!.shippingCourierId != null && salesOrder!!.shippingCourierId!!.isNotEmpty()) {
                if(salesOrder!!.shippingServiceType != null) {
                    shipMethod = String.format("%s : %s %s (%s %s)", shipText, salesOrder!!.currencySymbol, numberFormat!!.format(salesOrder!!.shippingCost), salesOrder!!.shippingCourierId, salesOrder!!.shippingServiceType)
                } else
                    shipMethod = String.format("%s : %s %s (%s)", shipText, salesOrder!!.currencySymbol, numberFormat!!.format(salesOrder!!.shippingCost), salesOrder!!.shippingCourierId)
            } else {
                // This form has no colon separator, unlike the courier forms.
                shipMethod = String.format("%s %s %s", shipText, salesOrder!!.currencySymbol, numberFormat!!.format(salesOrder!!.shippingCost))
            }

            orderItemSummary.add(ShareOrderItem(shipMethod, true))
        }

        if(salesOrder!!.taxAmount > 0) {
            orderItemSummary.add(ShareOrderItem(String.format("%s : %s %s", context!!.getString(R.string.tax), salesOrder!!.currencySymbol, numberFormat!!.format(salesOrder!!.taxAmount)), true))
        }

        if(salesOrder!!.roundedAmount > 0) {
            // The rounded amount is negated for display, so 0.3 prints as -0.3; zero or negative
            // rounding adds no row.
            orderItemSummary.add(ShareOrderItem(String.format("%s : %s %s", context!!.getString(R.string.rounding), salesOrder!!.currencySymbol, numberFormat!!.format(salesOrder!!.roundedAmount * -1)), true))
        }

        if(salesOrder!!.totalAmount > 0) {
            orderItemSummary.add(ShareOrderItem(String.format("%s : %s %s", context!!.getString(R.string.grand_total), salesOrder!!.currencySymbol, numberFormat!!.format(salesOrder!!.totalAmount)), true))
        }

        // A blank row ends the totals, and stores with isWithLabel get the label line and another
        // blank row.
        orderItemSummary.add(ShareOrderItem("\n", false))
        if(store!!.isWithLabel) {
            orderItemSummary.add(ShareOrderItem(context!!.getString(R.string.powered_by__olsera), false))
            orderItemSummary.add(ShareOrderItem("\n", false))
        }
    }

    /**
     * The holder keeps the binding so onBindViewHolder reaches both TextViews without looking them
     * up.
     */
    class ShareOrderItemAdapterVH(val binding: ListitemShareOrderBinding): RecyclerView.ViewHolder(binding.root)
}
