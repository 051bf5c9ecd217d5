/*
 * Shows thumbnails for a list of Uris, replacing an item's image with a progress bar while its
 * position is in mediaOnProcess. Callers edit mediaOnProcess and must notify the adapter so rows
 * rebind. Clicks on idle items go to onClickListener with the view and position.
 */
package com.galnorex.pos.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnorex.pos.R
import me.zhanghai.android.materialprogressbar.MaterialProgressBar

class MediaShiftAdapter(private val list: List<Uri>) : RecyclerView.Adapter<MediaShiftAdapter.ViewHolder>() {

    /**
     * Holds adapter positions, not Uris; duplicates do no harm because only contains is checked.
     */
    val mediaOnProcess = arrayListOf<Int>()
    /**
     * The default is a no-op, so a click before a listener is assigned does nothing.
     */
    var onClickListener: (View, Int) -> Unit = { _, _ -> }

    class ViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val progressBar: MaterialProgressBar = itemView.findViewById(R.id.loadingBar)
        val imageThumbnail: AppCompatImageView = itemView.findViewById(R.id.imageThumbnail)
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.item_media_shift, parent, false).let { ViewHolder(it) }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (mediaOnProcess.contains(position)) {
            holder.progressBar.visibility = View.VISIBLE
            holder.imageThumbnail.visibility = View.GONE
            // This replaces any listener left on a recycled holder, so taps on a busy item do
            // nothing.
            holder.itemView.setOnClickListener { }
        } else {
            holder.progressBar.visibility = View.GONE
            holder.imageThumbnail.visibility = View.VISIBLE

            // With memory and disk caching off, every bind reloads the Uri.
            Glide.with(holder.imageThumbnail)
                .load(list[position])
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageThumbnail)

            holder.root.setOnClickListener { onClickListener(it, position) }
        }
    }
}
