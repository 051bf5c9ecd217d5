/*
 * Binds one collectible order's items into rows showing the product photo, name, optional variant,
 * quantity and taken time. A bottom line separates the rows and is hidden on the last one.
 */
package com.galnorex.pos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galnorex.pos.R
import com.galnorex.pos.model.collectibleorder.CollectibleOrderItem
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

class SubItemHistoryOrderAdapter(private val list: List<CollectibleOrderItem>) :
    RecyclerView.Adapter<SubItemHistoryOrderAdapter.ViewHolder>() {

    private val numberFormat = NumberFormat.getNumberInstance()
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.transaction_item_header, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // Glide loads photoMd into the product image without blocking the bind.
        Glide.with(holder.itemView).load(item.photoMd).into(holder.imageProduct)
        holder.textName.text = item.productName
        holder.textNote.text = item.productVariantName
        // A null or blank variant name hides the note with GONE, so it takes no space in the row.
        holder.textNote.visibility = if (item.productVariantName.isNullOrBlank()) View.GONE else View.VISIBLE
        // The quantity is grouped by the default locale and given an "x" suffix. For example, qty
        // 2 gives "2x", and 1500 gives "1,500x" where commas group digits.
        holder.textQty.text = "${numberFormat.format(item.qty)}x"
        // INVISIBLE keeps the line's space on the last row. With 3 items, positions 0 and 1 show
        // the line and position 2 hides it.
        holder.bottomLine.visibility = if (position != list.size - 1) View.VISIBLE else View.INVISIBLE

        // Every item needs a non-null takenTime, or the !! throws a NullPointerException while the
        // row is bound.
        holder.textTime.text = timeFormat.format(item.takenTime!!)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root = itemView
        val imageProduct: ImageView = itemView.findViewById(R.id.instruction_layout)
        val textName: TextView = itemView.findViewById(R.id.textinput_placeholder)
        val textNote: TextView = itemView.findViewById(R.id.textinput_prefix_text)
        val textQty: TextView = itemView.findViewById(R.id.time_picker)
        val bottomLine: View = itemView.findViewById(R.id.bounceBoth)
        val textTime: TextView = itemView.findViewById(R.id.titleMediaShift)
    }

}
