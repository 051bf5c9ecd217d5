/*
 * Shows each Action as a row of the item_action_dialog layout. ArrayAdapter inflates or recycles
 * the row and keeps the item list; getView then fills the label, id, icon, colors and divider
 * through view binding.
 */
package com.galnorex.pos.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.galnorex.pos.R
import com.galnorex.pos.databinding.ItemActionDialogBinding
import com.galnorex.pos.model.Action

class ActionListAdapter(context: Context) : ArrayAdapter<Action>(context, R.layout.item_action_dialog, R.id.text) {

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView

        convertView = super.getView(position, convertView, parent)

        val binding = ItemActionDialogBinding.bind(convertView)
        val item = getItem(position)

        binding.text.text = item?.text
        // A null item gives the literal text "null", because Kotlin's toString on a null receiver
        // returns it.
        binding.tvId.text = item?.id.toString()

        // The icon is hidden when no resource is given, so a recycled row shows no stale icon.
        if (item?.icon != null) {
            binding.icon.visibility = View.VISIBLE
            binding.icon.setImageResource(item.icon!!)
        } else binding.icon.visibility = View.GONE

        if (item?.textColor != null) {
            binding.text.setTextColor(ContextCompat.getColor(context, item.textColor!!))
        }

        if (item?.iconColor != null) {
            binding.icon.setColorFilter(ContextCompat.getColor(context, item.iconColor!!))
        }

        // The divider shows only when it is explicitly true; null and false both hide it.
        if (item?.divider != null) {
            binding.divider.visibility = if (item.divider!!) View.VISIBLE else View.GONE
        } else binding.divider.visibility = View.GONE

        convertView = binding.root

        return convertView
    }
}
