/*
 * Binds one row of the file list: the adapter passes itself and the position, and the holder looks
 * up that File, shows its name and picks the folder or file shape as the icon background depending
 * on whether the path is a directory.
 */
package com.melrovio.filemanager.adapter;

import android.view.View;
import android.widget.TextView;

import com.melrovio.filemanager.R;
import com.melrovio.filemanager.adapter.base.RecyclerViewAdapter;
import com.melrovio.filemanager.adapter.base.RecyclerViewHolder;

import java.io.File;

/**
 * 文件列表item：图标占位和文件名
 */
public class FileHolder extends RecyclerViewHolder<FileHolder> {

    View icon;
    TextView name;

    public FileHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.fm_file_icon);
        name = itemView.findViewById(R.id.fm_file_name);
    }

    @Override
    public void onBindViewHolder(FileHolder holder, RecyclerViewAdapter adapter, int position) {
        // The cast assumes the adapter's list holds only File objects, so any other item type
        // fails here with ClassCastException.
        File file = (File) adapter.getItem(position);
        holder.name.setText(file.getName());
        holder.icon.setBackgroundResource(file.isDirectory() ? R.drawable.fm_shape_folder : R.drawable.fm_shape_file);
    }
}
