/*
 * Downloads an image URL into the public pictures folder through DownFileUtils and reports success
 * or failure with a toast.
 */
package com.melrovio.apu.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

import me.jessyan.progressmanager.body.ProgressInfo;

public class FileUtil {

    /**
     * 把网络图片下载到相册目录
     */
    public static void saveImage(final Context context, String imageUrl) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The file name is the URL's last path segment with the query excluded, e.g. a path ending
        // in /b/c.png gives c.png; without a segment it falls back to a millisecond name.
        String fileName = Uri.parse(imageUrl).getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis() + ".jpg";
        }
        DownFileUtils.getInstance().startGetDownFile(dir.getAbsolutePath(), context, imageUrl, fileName, new DownFileUtils.onDownListener() {
            @Override
            public void onDownProgress(ProgressInfo progressInfo) {
            }

            @Override
            public void onDownComplete() {
                // Toasts work here because DownFileUtils posts these callbacks on the main thread.
                Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownError() {
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
