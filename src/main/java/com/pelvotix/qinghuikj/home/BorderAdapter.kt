/*
 * Shows each TagsData in items as a row inflated from R.layout.J. The item's id is drawn as an
 * image resource in D0, and its select flag decides whether B1 gets drawable b as its background
 * or none. A tap on a row passes the row view and its bound position to the listener set through
 * setOnItemClickListener, with null in place of the item. Taps do nothing while no listener is
 * set.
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

class BorderAdapter(context: Context, private val items: MutableList<TagsData>) :
    RecyclerView.Adapter<BorderAdapter.ViewHolder>() {
    /**
     * Stays null until setOnItemClickListener is called, and the click handler checks for that.
     */
    private var clickListener: ItemClickListener<TagsData>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.J, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ivImg = holder.itemView.findViewById<ImageView>(R.id.D0)
        // id is passed straight to setImageResource, so each TagsData must carry a valid drawable
        // resource id.
        ivImg.setImageResource(items[position].id)
        if (items[position].select) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.B1).setBackgroundResource(R.drawable.b)
        } else {
            // Resetting to 0 clears a background a recycled holder may still carry from an earlier
            // selected item.
            holder.itemView.findViewById<ConstraintLayout>(R.id.B1).setBackgroundResource(0)
        }
        holder.itemView.setOnClickListener { view: View? ->
            if (clickListener != null) {
                clickListener!!.onItemClick(
                    null,
                    holder.itemView,
                    position
                )
            }
        }
    }

    fun setOnItemClickListener(listener: ItemClickListener<TagsData>?) {
        clickListener = listener
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
