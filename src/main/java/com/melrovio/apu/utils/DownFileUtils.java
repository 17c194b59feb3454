/*
 * Downloads a URL into a file in the given folder on a single background thread, so requests run
 * one at a time in call order. GET and form POST share one worker: it sends the request, requires
 * HTTP 200, streams the body to disk while reporting progress, and deletes the file on any
 * failure. Progress, completion and errors are posted to the main thread through one Handler,
 * except for the encoding failure in startPostDownFile.
 */
package com.melrovio.apu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.jessyan.progressmanager.body.ProgressInfo;

/**
 * 文件下载：子线程用HttpURLConnection下载到 dir/fileName，进度、完成和出错都回到主线程
 */
public class DownFileUtils {

    private static final DownFileUtils INSTANCE = new DownFileUtils();

    /**
     * One thread serves all downloads, so a slow download delays every later one.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface onDownListener {
        void onDownProgress(ProgressInfo progressInfo);

        void onDownComplete();

        void onDownError();
    }

    public static DownFileUtils getInstance() {
        return INSTANCE;
    }

    /**
     * GET下载
     */
    public void startGetDownFile(String dir, Context context, String url, String fileName, onDownListener listener) {
        startDownFile(dir, url, fileName, null, listener);
    }

    /**
     * POST下载，map作为表单字段提交
     */
    public void startPostDownFile(String dir, Context context, String url, String fileName, Map<String, Object> map, onDownListener listener) {
        StringBuilder form = new StringBuilder();
        try {
            // Fields are URL-encoded as UTF-8 and joined with &, e.g. {"a b": 1} gives a+b=1;
            // values pass through String.valueOf, so null becomes "null".
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            // This error fires synchronously on the caller's thread, not through the main-thread
            // Handler, and it also covers a null map.
            listener.onDownError();
            return;
        }
        startDownFile(dir, url, fileName, form.toString(), listener);
    }

    private void startDownFile(final String dir, final String url, final String fileName, final String form, final onDownListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(dir, fileName);
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    // A null form keeps the default GET; a non-null form switches to POST with a
                    // urlencoded body.
                    if (form != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        // The body must be fully written and closed before getResponseCode, which
                        // waits for the response.
                        try (Writer writer = new OutputStreamWriter(conn.getOutputStream(), "UTF-8")) {
                            writer.write(form);
                        }
                    }
                    // Any status other than 200, including 206, goes to the catch block as a
                    // failure.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("http " + conn.getResponseCode());
                    }
                    // getContentLength gives -1 when the server sends no length, so ProgressInfo
                    // may then see a negative total.
                    long total = conn.getContentLength();
                    long current = 0;
                    int lastPercent = -1;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            current += len;
                            // A new ProgressInfo per read, because each posted Runnable keeps its
                            // own snapshot and reads it later on the main thread.
                            final ProgressInfo info = new ProgressInfo(current, total);
                            // Posts only when the percent changes, so a 10 MB body read in 8 KB
                            // chunks (about 1280 reads) doesn't flood the main thread with one
                            // post per read.
                            if (info.getPercent() != lastPercent) {
                                lastPercent = info.getPercent();
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownProgress(info);
                                    }
                                });
                            }
                        }
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownComplete();
                        }
                    });
                } catch (Exception e) {
                    PrintUtils.log("down file error:" + e.toString());
                    // Removes any partial file so a failed download never leaves a truncated file
                    // at dir/fileName.
                    file.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownError();
                        }
                    });
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
