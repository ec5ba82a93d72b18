/*
 * Shows each HomePhototData's resId as a picture in an item_home_photo row through Glide, and
 * forwards clicks to onItemClickListener with the item, its view and its position. The items list
 * is kept by reference, so the caller must notify the adapter after changing it.
 */
package com.pelvotix.qinghuikj.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.home.data.HomePhototData

import listener.ItemClickListener

class HomePhotoAdapter constructor(context: Context, list: List<HomePhototData>) : RecyclerView.Adapter<HomePhotoAdapter.ViewHolder>() {
    /**
     * Used as the Glide context for every load.
     */
    var context: Context
    var items: List<HomePhototData>
    /**
     * Optional; while null, taps are ignored.
     */
    var onItemClickListener: ItemClickListener<HomePhototData>? = null

    init {
        this.context = context
        this.items = list
    }


    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        
        /**
         * With both memory and disk caching off, every bind loads the picture again; override
         * decodes it at 504 by 787 pixels.
         */
        Glide.with(context).load(items[position].resId).skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE).override(504, 787).into(holder.itemView.findViewById<ImageView>(R.id.iv_photo))
        holder.itemView.setOnClickListener(View.OnClickListener
        {
            // The item and position are those captured at bind time.
            onItemClickListener?.onItemClick(items[position], holder.itemView, position)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_photo, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
