/*
 * Base for holders that bind their own row: each subclass implements onBindViewHolder, receiving
 * the holder, the adapter and a position.
 */
package com.melrovio.filemanager.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewHolder<T> extends RecyclerView.ViewHolder {


    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindViewHolder(T holder, RecyclerViewAdapter adapter, int position);


}
