/*
 * Binds a list of strings that Glide loads as image sources into rows inflated from
 * item_ty_record. Each row shows its image in iv_image, and taps are forwarded to the optional
 * itemClickListener.
 */
package com.pelvotix.qinghuikj.ty

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvotix.qinghuikj.R
import listener.ItemClickListener

class TyRecordAdapter(
    private val context: Context,
    private val list: List<String>,
) : RecyclerView.Adapter<TyRecordAdapter.ViewHolder>() {

    var itemClickListener: ItemClickListener<String?>? = null

    fun onItemClick(holder: ViewHolder, position: Int, itemView: View) {
        // Passes null as the item, so a listener must look the value up by position. Nothing
        // happens if no listener is set.
        itemClickListener?.onItemClick(null, holder.itemView, position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(context)
            .load(list[position])
            .centerCrop()
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_image))
        // The listener is replaced on each bind and captures the position from that bind, not the
        // holder's current adapter position.
        holder.itemView.setOnClickListener {
            onItemClick(holder, position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ty_record, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Holds no view references, so findViewById runs again on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
