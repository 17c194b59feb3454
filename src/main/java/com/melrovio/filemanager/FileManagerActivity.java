/*
 * Browses the folder passed in EXTRA_PATH and everything beneath it, never above it. show is the
 * single place that changes the current folder: it lists and sorts the folder into the file list
 * and rebuilds a breadcrumb path from the root down. Tapping a breadcrumb or a folder calls show
 * again, back moves to the parent, and tapping a file opens it in another app with a MIME type
 * chosen from its extension.
 */
package com.melrovio.filemanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrovio.apu.utils.OpenFileUtil;
import com.melrovio.filemanager.adapter.FileHolder;
import com.melrovio.filemanager.adapter.LineHolder;
import com.melrovio.filemanager.adapter.TitleHolder;
import com.melrovio.filemanager.adapter.base.RecyclerViewAdapter;
import com.melrovio.filemanager.adapter.base.RecyclerViewHolder;
import com.melrovio.filemanager.bean.FileType;
import com.melrovio.filemanager.bean.TitlePath;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 文件管理：浏览打开的文件夹及其子文件夹，点击文件交给其他应用打开
 */
public class FileManagerActivity extends AppCompatActivity {

    /** 要打开的文件夹路径(String) */
    public static final String EXTRA_PATH = "path";

    /** 各类型的扩展名，按FileType顺序 */
    private static final String[] EXTS = {"", "txt", "zip rar", "mp4 3gp avi mkv mov wmv flv rmvb",
            "mp3 wav aac amr ogg flac m4a", "jpg jpeg png gif bmp webp", "apk", "doc docx", "xls xlsx",
            "ppt pptx", "pdf", "html htm", ""};
    /** 各类型的MIME类型，按FileType顺序 */
    private static final String[] MIMES = {"", "text/plain", "application/zip", "video/*", "audio/*",
            "image/*", "application/vnd.android.package-archive", "application/msword",
            "application/vnd.ms-excel", "application/vnd.ms-powerpoint", "application/pdf", "text/html", "*/*"};

    /**
     * The folder passed in; back navigation and the breadcrumb both stop here.
     */
    private File root;
    /**
     * The folder currently listed, always root or one of its subfolders.
     */
    private File current;
    private RecyclerViewAdapter titleAdapter;
    private RecyclerViewAdapter fileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_activity_file_manager);
        root = new File(getIntent().getStringExtra(EXTRA_PATH));

        // 路径：TitlePath与分割线交替排列
        titleAdapter = new RecyclerViewAdapter() {
            @Override
            public int getItemViewType(int position) {
                // Even positions hold TitlePath items and odd ones hold null separators, as show
                // builds them, so the view type is just the position's parity.
                return position % 2;
            }

            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return viewType == 0 ? new TitleHolder(inflate(parent, R.layout.fm_item_title))
                        : new LineHolder(inflate(parent, R.layout.fm_item_line));
            }
        };
        titleAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Separator taps are ignored; only a breadcrumb item jumps to its folder.
                if (position % 2 == 0) {
                    show(new File(((TitlePath) titleAdapter.getItem(position)).getPath()));
                }
            }
        });
        RecyclerView titleList = findViewById(R.id.fm_title_list);
        titleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        titleList.setAdapter(titleAdapter);

        fileAdapter = new RecyclerViewAdapter() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new FileHolder(inflate(parent, R.layout.fm_item_file));
            }
        };
        fileAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                File file = (File) fileAdapter.getItem(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    // MIMES is indexed by the file type's ordinal, e.g. report.pdf matches EXTS
                    // index 10 and so gets application/pdf.
                    startActivity(OpenFileUtil.getFileIntent(file.getPath(), FileManagerActivity.this,
                            MIMES[getFileType(file).ordinal()]));
                }
            }
        });
        RecyclerView fileList = findViewById(R.id.fm_file_list);
        fileList.setLayoutManager(new LinearLayoutManager(this));
        fileList.setAdapter(fileAdapter);

        show(root);
    }

    /**
     * 显示文件夹内容(文件夹在前，再按名称)和从打开的文件夹到它的路径
     */
    private void show(File dir) {
        current = dir;
        File[] files = dir.listFiles();
        // listFiles returns null for unreadable folders or on I/O errors, which is shown here as
        // an empty list.
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Prefixing 0 for folders and 1 for files puts all folders first, then sorts by
                // name ignoring case, e.g. folder "b" (0b) comes before file "A.txt" (1A.txt).
                return ((a.isDirectory() ? "0" : "1") + a.getName())
                        .compareToIgnoreCase((b.isDirectory() ? "0" : "1") + b.getName());
            }
        });
        fileAdapter.refresh(Arrays.asList(files));

        List<Object> titles = new ArrayList<>();
        // Walks from dir up to root, inserting at the front, e.g. root /r and dir /r/a/b give [r,
        // null, a, null, b]. dir must be root or below it, since the loop ends only on reaching
        // root.
        for (File f = dir; ; f = f.getParentFile()) {
            TitlePath titlePath = new TitlePath();
            titlePath.setNameState(f.getName());
            titlePath.setPath(f.getPath());
            titles.add(0, titlePath);
            if (f.equals(root)) {
                break;
            }
            // 分割线
            titles.add(0, null);
        }
        titleAdapter.refresh(titles);
    }

    /**
     * 返回上一级文件夹，已在打开的文件夹时关闭页面
     */
    @Override
    public void onBackPressed() {
        // At root, back closes the page; elsewhere it moves up one folder, never above root.
        if (current.equals(root)) {
            super.onBackPressed();
        } else {
            show(current.getParentFile());
        }
    }

    /** 按扩展名判断文件类型 */
    private static FileType getFileType(File file) {
        if (file.isDirectory()) {
            return FileType.directory;
        }
        String name = file.getName();
        // Takes the text after the last dot, lowercased and padded with spaces, e.g. " xlsx "; a
        // name without a dot uses the whole name.
        String ext = " " + name.substring(name.lastIndexOf('.') + 1).toLowerCase() + " ";
        for (int i = 1; i < EXTS.length - 1; i++) {
            // Padding both sides makes the match whole-word: " xls " is found in " xls xlsx " but
            // " ls " is not. The loop skips the first and last entries, so folders and unmatched
            // names never come from EXTS.
            if ((" " + EXTS[i] + " ").contains(ext)) {
                return FileType.values()[i];
            }
        }
        return FileType.other;
    }

    private static View inflate(ViewGroup parent, int layout) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still using the parent's layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
}
