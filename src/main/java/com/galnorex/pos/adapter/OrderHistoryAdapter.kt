/*
 * Lists collectible orders, and each row holds a nested list of that order's items. Every bind
 * builds a fresh SubItemHistoryOrderAdapter for the row. All nested lists share one view pool, so
 * item views can be reused across rows.
 */
package com.galnorex.pos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galnorex.pos.R
import com.galnorex.pos.model.collectibleorder.CollectibleOrder

class OrderHistoryAdapter(private val list: List<CollectibleOrder>) :
    RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder>() {

    private val pool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_gci, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        val adapter = SubItemHistoryOrderAdapter(item.orderItems)
        holder.recyclerView.setRecycledViewPool(pool)
        // Passing true recycles the previous adapter's views into the shared pool before the new
        // order's items are shown.
        holder.recyclerView.swapAdapter(adapter, true)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.rvAttachmentFile)
    }

}
