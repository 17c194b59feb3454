/*
 * Keeps the list data, hands each bind to the holder's own onBindViewHolder, and reports row
 * clicks to one optional listener. refresh is the only way the data changes, and it always redraws
 * the whole list.
 */
package com.melrovio.filemanager.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：保存数据，绑定交给holder，分发item点击
 */
public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final List<Object> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 替换数据并刷新
     */
    public void refresh(List<?> data) {
        // Clearing before adding replaces the data rather than appending to it. A null list throws
        // at addAll after the clear, which leaves the list empty and skips the notify.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        holder.onBindViewHolder(holder, this, position);
        // A new listener is set on every bind and replaces the one left from the view's earlier
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, not captured at bind, so it follows
                    // later moves. It is RecyclerView.NO_POSITION (-1) when the holder no longer
                    // maps to an item.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
