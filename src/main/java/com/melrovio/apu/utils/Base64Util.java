/*
 * Decodes Base64 text into a Bitmap and writes bitmaps as JPEG files into the public pictures
 * folder, then requests a media scan so galleries pick them up.
 */
package com.melrovio.apu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Base64Util {

    public interface onDownFileSucceed {
        void onDownSucceed(String path);
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        // Returns null when the bytes aren't a decodable image; malformed Base64 throws in decode
        // instead.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 把图片存为JPEG放进相册，成功后回调文件路径
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, onDownFileSucceed callback) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            PrintUtils.log("saveImageToGallery error:" + e.toString());
            // On a write failure the callback is never called, so callers learn of it only through
            // the log.
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        // The callback runs on the caller's thread right after the scan is requested, not after it
        // finishes.
        callback.onDownSucceed(file.getAbsolutePath());
    }
}
