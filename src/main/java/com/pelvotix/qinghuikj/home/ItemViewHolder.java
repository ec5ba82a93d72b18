/*
 * Abstract RecyclerView view holder that only hands its item view to the superclass constructor.
 */
package com.pelvotix.qinghuikj.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    protected ItemViewHolder(View itemView) {
        super(itemView);
    }
}
