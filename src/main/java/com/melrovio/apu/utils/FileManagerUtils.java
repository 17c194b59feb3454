/*
 * Starts FileManagerActivity on folder; its path travels as the EXTRA_PATH string extra, and back
 * navigation stops at that folder.
 */
package com.melrovio.apu.utils;

import android.app.Activity;
import android.content.Intent;

import com.melrovio.filemanager.FileManagerActivity;

import java.io.File;

/**
 * 文件管理器入口
 */
public class FileManagerUtils {

    /**
     * 打开文件管理器，浏览指定文件夹
     */
    public static void openPath(Activity activity, File folder) {
        activity.startActivity(new Intent(activity, FileManagerActivity.class)
                .putExtra(FileManagerActivity.EXTRA_PATH, folder.getPath()));
    }
}
