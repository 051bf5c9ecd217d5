/*
 * Shows refund history rows with the refunded amount, prefixed by the currency, and the refund
 * time. Tapping a row's print icon hands its RefundHistory to onPrintClick. The formatters are
 * created once per adapter and reused on every bind.
 */
package com.galnorex.pos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.galnorex.pos.R
import com.galnorex.pos.model.RefundHistory
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

class RefundHistoryAdapter(
    private val list: ArrayList<RefundHistory>,
    private val currency: String
) : RecyclerView.Adapter<RefundHistoryAdapter.ViewHolder>() {

    private val numberFormat = NumberFormat.getNumberInstance()
    private val serverDateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private val feDateFormatter = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault())
    /**
     * Defaults to a no-op, so print taps before a caller assigns a handler do nothing.
     */
    var onPrintClick: (RefundHistory) -> Unit = { _ -> }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.listitem_setting_version, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        val ctx = holder.textDate.context

        // The amount is grouped by the default locale: 15000 becomes "<currency> 15,000" where
        // commas group digits. That text is then passed as the format argument of the string
        // resource.
        holder.textDetail.text = ctx.getString(R.string.required, "$currency ${numberFormat.format(item.refundedBalance)}")

        // Any exception from formatting the refund date, such as a value SimpleDateFormat cannot
        // format, is printed and the row shows "-" instead.
        try {
            holder.textDate.text = feDateFormatter.format(item.refundedDate)
        } catch (e: Exception) {
            e.printStackTrace()
            holder.textDate.text = "-"
        }

        holder.buttonPrint.setOnClickListener {

            onPrintClick(item)
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textDetail: AppCompatTextView = itemView.findViewById(R.id.text_view_scale)
        val textDate: AppCompatTextView = itemView.findViewById(R.id.text_validity)
        val buttonPrint: AppCompatImageView = itemView.findViewById(R.id.button_custom2)
    }

}
