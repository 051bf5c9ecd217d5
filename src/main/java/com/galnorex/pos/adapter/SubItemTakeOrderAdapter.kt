/*
 * Shows the items of one collectible order as rows with a photo, name, optional variant, quantity
 * and a done mark, and lets staff mark an untaken item as collected. The done state is read from
 * each item's takenTime at bind time. A tap on an untaken row updates that row's views at once and
 * hands the item to onCompleteItem. Recording the change is left to the callback.
 */
package com.galnorex.pos.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.galnorex.pos.R
import com.galnorex.pos.model.collectibleorder.CollectibleOrderItem

import java.text.NumberFormat

class SubItemTakeOrderAdapter(
    private val list: List<CollectibleOrderItem>
) : RecyclerView.Adapter<SubItemTakeOrderAdapter.ViewHolder>() {

    /**
     * Uses the device's default locale, so grouping follows it: a qty of 1500 shows as "1,500x" in
     * a US locale.
     */
    private val numberFormat: NumberFormat = NumberFormat.getNumberInstance()

    /**
     * Defaults to a no-op, so taps do nothing outside the row until a caller assigns it. Only taps
     * on rows whose takenTime is null call it.
     */
    var onCompleteItem: (CollectibleOrderItem) -> Unit = {}

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ucrop_activity_photobox, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        Glide.with(holder.itemView).load(item.photoMd).into(holder.imageProduct)

        holder.textName.text = item.productName
        holder.textNote.text = item.productVariantName
        holder.textNote.visibility = if (item.productVariantName.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.textQty.text = "${numberFormat.format(item.qty)}x"
        // INVISIBLE rather than GONE keeps the divider's space. With three items, only position 2
        // hides it.
        holder.bottomLine.visibility = if (position == list.size - 1) View.INVISIBLE else View.VISIBLE

        holder.flagDone.visibility = if (item.takenTime != null) View.VISIBLE else View.GONE
        holder.checkBox.isSelected = item.takenTime != null
        // The click sets the views but not takenTime. If the callback leaves takenTime null, a
        // later rebind shows the row unchecked again and a repeat tap fires the callback again.
        holder.root.setOnClickListener {
            if (item.takenTime == null) {
                holder.checkBox.isSelected = true
                holder.flagDone.visibility = View.VISIBLE
                onCompleteItem(item)
            }
        }

        // Consumes Space and Enter on key-up by returning true. Every other key event returns
        // false and goes on to the view's default handling.
        holder.root.setOnKeyListener { v, keyCode, event ->
            if (
                (keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER)
                && event.action == KeyEvent.ACTION_UP
            ) {
                true
            } else {
                false
            }
        }
    }

    /**
     * Looks up each child view once when the holder is created, so binds reuse the references.
     */
    class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val root: View = itemView
        val imageProduct: ImageView = itemView.findViewById(R.id.instruction_layout)
        val textName: TextView = itemView.findViewById(R.id.textinput_placeholder)
        val textNote: TextView = itemView.findViewById(R.id.textinput_prefix_text)
        val textQty: TextView = itemView.findViewById(R.id.time_picker)
        val bottomLine: View = itemView.findViewById(R.id.bounceBoth)
        val flagDone: TextView = itemView.findViewById(R.id.grouping)
        val checkBox: AppCompatImageView = itemView.findViewById(R.id.clPpobImg)
    }
}
