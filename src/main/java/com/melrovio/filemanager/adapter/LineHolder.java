/*
 * Holds a divider row between path titles; binding sets nothing, so the row shows its layout
 * unchanged.
 */
package com.melrovio.filemanager.adapter;

import android.view.View;

import com.melrovio.filemanager.adapter.base.RecyclerViewAdapter;
import com.melrovio.filemanager.adapter.base.RecyclerViewHolder;

/**
 *
 * Description:标题分割线item
 */
public class LineHolder extends RecyclerViewHolder<LineHolder> {

    /**
     * No child views are looked up here.
     */
    public LineHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(LineHolder holder, RecyclerViewAdapter adapter, int position) {

    }
}
