/*
 * Lists collectible orders, and each row holds a nested list of that order's items. The items are
 * bound by SubItemTakeOrderAdapter. When an item is completed in a nested list, it is passed up
 * together with its order through onCompleteItem. All nested lists share one recycled view pool.
 */
package com.galnorex.pos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galnorex.pos.R
import com.galnorex.pos.model.collectibleorder.CollectibleOrder
import com.galnorex.pos.model.collectibleorder.CollectibleOrderItem

class TakeOrderAdapter(
    private val list: List<CollectibleOrder>
) : RecyclerView.Adapter<TakeOrderAdapter.ViewHolder>() {

    /**
     * Defaults to a no-op. It receives the order captured when that row was bound.
     */
    var onCompleteItem: (CollectibleOrder, CollectibleOrderItem) -> Unit = { _, _-> }

    /**
     * Shared by every row's nested RecyclerView, so item views from one order can be reused for
     * another.
     */
    private val pool = RecyclerView.RecycledViewPool()

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_gci, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val order = list[position]

        // A fresh adapter is built on every bind, so the nested list always reflects the current
        // order's orderItems.
        val adapter = SubItemTakeOrderAdapter(list = order.orderItems)
        adapter.onCompleteItem = { item ->
            onCompleteItem(order, item)
        }

        holder.recyclerView.setRecycledViewPool(pool)
        // Passing true removes and recycles the previous order's item views into the shared pool
        // before the new adapter binds.
        holder.recyclerView.swapAdapter(adapter, true)
    }

    class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val recyclerView = itemView.findViewById<RecyclerView>(R.id.rvAttachmentFile)
    }
}
