/*
 * Wraps a file path in a content URI and a view intent with a MIME type; the image and Excel
 * helpers only pick the type.
 */
package com.melrovio.apu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 打开文件的Intent，文件经清单中的FileProvider交给其他应用
 */
public class OpenFileUtil {

    /**
     * 打开图片
     */
    public static Intent getImageFileIntent(String path, Context context) {
        return getFileIntent(path, context, "image/*");
    }

    /**
     * 打开Excel
     */
    public static Intent getExcelFileIntent(String path, Context context) {
        return getFileIntent(path, context, "application/vnd.ms-excel");
    }

    /**
     * 按MIME类型打开文件
     */
    public static Intent getFileIntent(String path, Context context, String mimeType) {
        // The authority must equal the provider's in the manifest, and path must lie under its
        // configured folders, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The read grant lets the receiving app open the content URI, and NEW_TASK allows starting
        // from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, mimeType);
        return intent;
    }
}
