/*
 * Shows a list of Int resource ids as pictures in item_home_photo rows through Glide, and forwards
 * clicks to onItemClickListener with the id, its view and its position. The list is kept by
 * reference, so changes show after a notify call.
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

import listener.ItemClickListener

class LikeAdapter constructor(context: Context, list: List<Int>) : RecyclerView.Adapter<LikeAdapter.ViewHolder>() {
    var context: Context
    var items: List<Int>
    /**
     * Optional; while null, taps are ignored.
     */
    var onItemClickListener: ItemClickListener<Int>? = null

    init {
        this.context = context
        this.items = list
    }


    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        /**
         * Glide reads the Int as a resource id; no caching is used, and each picture is decoded at
         * 504 by 787 pixels.
         */
        Glide.with(context).load(items[position]).skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE).override(504, 787).into(holder.itemView.findViewById<ImageView>(R.id.iv_photo))
        holder.itemView.setOnClickListener(View.OnClickListener
        {
            // The id and position are those captured at bind time.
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
