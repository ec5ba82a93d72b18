/*
 * Binds HomeKindData items to item_home_kind rows that show the kind text. State 0 draws the text
 * normal and hides the indicator, and any other state draws it bold and shows the indicator.
 * Clicks go to onItemClickListener with null data, so the listener must look up items by position.
 */
package com.pelvotix.qinghuikj.home

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.home.data.HomeKindData

import listener.ItemClickListener

class HomeKindAdapter constructor(context: Context, list: List<HomeKindData>) : RecyclerView.Adapter<HomeKindAdapter.ViewHolder>() {
    /**
     * Kept by reference; changes to the caller's list show after a notify call.
     */
    var items: List<HomeKindData>
    /**
     * Optional; while null, clicks do nothing.
     */
    var onItemClickListener: ItemClickListener<HomeKindData>? = null

    init {
        this.items = list
    }


    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_kind).text = items[position].kind
        /**
         * Any non-zero state, such as 1 or 2, counts as selected.
         */
        if(items[position].state == 0){
            holder.itemView.findViewById<TextView>(R.id.tv_kind).typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
            holder.itemView.findViewById<ImageView>(R.id.iv_indicator).visibility = View.GONE
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_kind).typeface = Typeface.defaultFromStyle(Typeface.BOLD);
            holder.itemView.findViewById<ImageView>(R.id.iv_indicator).visibility = View.VISIBLE
        }

        holder.itemView.setOnClickListener(View.OnClickListener
        {
            // The position is the one captured at bind time.
            onItemClickListener?.onItemClick(null , holder.itemView, position)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        var view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_kind, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
       return items.size
    }
}
