/*
 * Lists customers from Realm results with a letter avatar, name and phone, and tracks one selected
 * row. Tapping a row selects it and reports that customer; tapping the selected row again clears
 * the selection and reports null. selectedPos is an index into the current results, and updateData
 * keeps it.
 */
package com.galnorex.pos.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galnorex.pos.R
import com.galnorex.pos.databinding.ListitemShareCustomerBinding
import com.galnorex.pos.model.db.Customer
import com.galnorex.pos.utils.ColorGenerator
import com.galnorex.pos.utils.textdrawable.TextDrawable
import io.realm.RealmResults
import org.joda.time.LocalDate

class ShareCustomerAdapter(
    private var lists: RealmResults<Customer>
) : RecyclerView.Adapter<ShareCustomerAdapter.ShareCustomerAdapterVH>() {

    private var mContext: Context? = null
    /**
     * -1 means no row is selected.
     */
    private var selectedPos = -1

    var onCustomerClickListener: (Customer?) -> Unit = {}

    /**
     * Replaces the whole result set, and notifyDataSetChanged rebinds every row.
     */
    fun updateData(list: RealmResults<Customer>) {
        lists = list
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: ShareCustomerAdapterVH,
        position: Int
    ) {

        val binding = holder.binding
        val customer = lists[position]

        // A null element at this position throws here.
        binding.tvName.text = customer!!.name
        // A null or empty phone both show "-".
        if (customer.phone != null) {
            if (customer.phone?.length!! > 0) {
                binding.tvContact.text = String.format("%s", customer.phone)
            } else {
                binding.tvContact.text = "-"
            }
        } else {
            binding.tvContact.text = "-"
        }
        // The color is reset before the expiry check, so a recycled row does not keep the danger
        // color. mContext is set in onCreateViewHolder, which runs before any bind of that holder.
        binding.tvName.setTextColor(ContextCompat.getColor(mContext!!, R.color.dark_grey))
        // membership expired text color to danger
        if (customer.isMembershipHasExpiry) {
            // Expiry is compared with the start of today; an expiry of yesterday turns the name
            // red, while one dated today does not.
            if (customer.membershipExpiry.before(
                    LocalDate().toDate()
                )
            ) {
                binding.tvName.setTextColor(ContextCompat.getColor(mContext!!, R.color.bootstrap_brand_danger))
            }
        }

        // The avatar letter is the name's first character, so an empty name throws; the color
        // comes from ColorGenerator using the full name.
        val drawable = TextDrawable.builder()
            .round()
            .build(customer.name[0].toString(), ColorGenerator.DEFAULT.getColor(customer.name))
        binding.ivPhoto.setImageDrawable(drawable)

        holder.itemView.isSelected = selectedPos == position
        holder.itemView.setOnClickListener {
            if (selectedPos == position) {
                selectedPos = -1
                onCustomerClickListener(null)
            } else {
                selectedPos = position
                onCustomerClickListener(customer)
            }
            // A full rebind is needed so the previously selected row also loses its selected
            // state.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShareCustomerAdapterVH {
        val binding = ListitemShareCustomerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        mContext = parent.context
        return ShareCustomerAdapterVH(binding)
    }

    override fun getItemCount(): Int {
        return lists.size
    }

    class ShareCustomerAdapterVH(val binding: ListitemShareCustomerBinding) : RecyclerView.ViewHolder(binding.root)
}
