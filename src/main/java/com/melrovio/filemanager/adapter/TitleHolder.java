/*
 * Shows one path segment in the title list by looking up the name TextView once and, on bind,
 * showing the name text of the adapter's item.
 */
package com.melrovio.filemanager.adapter;

import android.view.View;
import android.widget.TextView;

import com.melrovio.filemanager.R;
import com.melrovio.filemanager.adapter.base.RecyclerViewAdapter;
import com.melrovio.filemanager.adapter.base.RecyclerViewHolder;
import com.melrovio.filemanager.bean.TitlePath;

public class TitleHolder extends RecyclerViewHolder<TitleHolder> {

    TextView textView;

    public TitleHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.title_Name);
    }

    @Override
    public void onBindViewHolder(TitleHolder holder, RecyclerViewAdapter adapter, int position) {
        // The cast throws if the item at this position is not a TitlePath.
        TitlePath titlePath = (TitlePath) adapter.getItem(position);
        holder.textView.setText(titlePath.getNameState());
    }
}
