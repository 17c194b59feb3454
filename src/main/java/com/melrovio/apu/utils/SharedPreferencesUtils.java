/*
 * Thin wrapper over one SharedPreferences file with chained writes, e.g. init(ctx).put("a",
 * "x").putInt("b", 1).
 */
package com.melrovio.apu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrovio.apu.constant.SPConst;

/**
 * SharedPreferences读写，put可链式调用
 */
public class SharedPreferencesUtils {

    private final SharedPreferences mSp;

    private SharedPreferencesUtils(SharedPreferences sp) {
        mSp = sp;
    }

    /**
     * 默认文件，与Flutter的shared_preferences插件同一个文件
     */
    public static SharedPreferencesUtils init(Context context) {
        return init(context, SPConst.SHARED_PREFERENCES_NAME);
    }

    public static SharedPreferencesUtils init(Context context, String name) {
        return new SharedPreferencesUtils(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key) {
        // Missing keys read as null here and as 0 in getInt, so a stored 0 can't be told from an
        // absent key.
        return mSp.getString(key, null);
    }

    public int getInt(String key) {
        return mSp.getInt(key, 0);
    }

    public SharedPreferencesUtils put(String key, String value) {
        // Each put opens and applies its own edit: memory updates at once, and the disk write
        // happens in the background.
        mSp.edit().putString(key, value).apply();
        return this;
    }

    public SharedPreferencesUtils putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
        return this;
    }
}
