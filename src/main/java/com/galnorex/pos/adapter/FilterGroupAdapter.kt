/*
 * Shows product groups as checkable rows and keeps the ids of checked groups in checkedIds.
 * Because checkedIds outlives view recycling, each bind restores its checkbox from it. Tapping a
 * row flips the checkbox, and only the checkbox listener edits the list.
 */
package com.galnorex.pos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnorex.pos.R
import com.galnorex.pos.model.db.ProductGroup

class FilterGroupAdapter(private val list: List<ProductGroup>) :
    RecyclerView.Adapter<FilterGroupAdapter.ViewHolder>() {

    /**
     * Callers read this list as the current selection. Filling it before binding pre-checks the
     * matching rows.
     */
    var checkedIds = ArrayList<Long>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_group_filter, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.textName.text = item.name
        // Flipping the checkbox here fires the listener attached below, so a tap anywhere on the
        // row also updates checkedIds.
        holder.root.setOnClickListener {
            holder.checkBox.isChecked = !holder.checkBox.isChecked
        }
        // Detach the listener so restoring the state does not touch checkedIds
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = checkedIds.contains(item.id)
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                checkedIds.add(item.id)
            } else {
                checkedIds.remove(item.id)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root = itemView
        val textName = itemView.findViewById<TextView>(R.id.textName)
        val checkBox = itemView.findViewById<CheckBox>(R.id.checkbox)
    }
}
