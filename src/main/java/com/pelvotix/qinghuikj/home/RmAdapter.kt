/*
 * Shows a list of drawable resource ids, one image per row, and reports row taps to an optional
 * ItemClickListener.
 */
package com.pelvotix.qinghuikj.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotix.qinghuikj.R
import listener.ItemClickListener

class RmAdapter(context: Context,
                     items: List<Int>) : RecyclerView.Adapter<RmAdapter.ViewHolder>() {

    /**
     * Optional; taps are ignored while it is null.
     */
    private var onItemClickListener: ItemClickListener<Int>? = null
    private var items: List<Int> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.N, parent, false)
        return ViewHolder(item)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each Int in items is passed to setImageResource, so it has to be a drawable resource id.
        holder.itemView.findViewById<ImageView>(R.id.D0).setImageResource(items[position])
        holder.itemView.setOnClickListener {
            if (onItemClickListener != null) {
                // The item argument is always null; listeners get only the row view and the
                // position captured when the row was bound.
                onItemClickListener!!.onItemClick(
                    null,
                    holder.itemView, position
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setOnItemClickListener(listener: ItemClickListener<Int>?) {
        onItemClickListener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
