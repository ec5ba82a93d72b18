/*
 * Shows TagsData rows as images and marks the selected ones with a background, reporting taps to
 * an optional listener. Selection is read from each item's select flag at bind time. The adapter
 * never changes that flag itself, so a changed flag appears only after the row is bound again.
 */
package com.pelvotix.qinghuikj.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.home.data.TagsData
import listener.ItemClickListener

class TagAdapter(context: Context,
                 items: List<TagsData>) : RecyclerView.Adapter<TagAdapter.ViewHolder>() {

    private var onItemClickListener: ItemClickListener<TagsData>? = null
    private var items: List<TagsData> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.P, parent, false)
        return ViewHolder(item)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // TagsData.id is used as a drawable resource id.
        holder.itemView.findViewById<ImageView>(R.id.D0).setImageResource(items[position].id)

        // Both branches set the background because a recycled row keeps the background from its
        // previous binding; passing 0 clears it.
        if (items[position].select) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.B1)
                .setBackgroundResource(R.drawable.b)
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.B1).setBackgroundResource(0)
        }
        holder.itemView.setOnClickListener {
            if (onItemClickListener != null) {
                // Passes null as the item, so listeners find the tag by position in their own
                // list.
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

    fun setOnItemClickListener(listener: ItemClickListener<TagsData>?) {
        onItemClickListener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
