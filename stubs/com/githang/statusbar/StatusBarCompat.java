/*
 * 替身(stand-in)：StatusBarCompat 不可得；只设置窗口状态栏颜色。
 */
package com.githang.statusbar;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarCompat {

    /**
     * Never switches to dark status-bar icons for light colors, which the library's version does.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
