/*
 * Writes debug log lines under one tag; a null message prints as "null".
 */
package com.melrovio.apu.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class PrintUtils {

    private static final String TAG = "melrovio";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
