/*
 * Builds intents for this app's system settings page and the phone dialer.
 */
package com.melrovio.apu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

public class AppUtils {

    /**
     * 打开本应用的详情设置界面(权限管理)
     */
    public static void toAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 拨号界面的Intent
     *
     * @param mobile 手机号
     * @return 号码为空时返回null
     */
    public static Intent startCall(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return null;
        }
        // ACTION_DIAL only fills in the number, so no call permission is needed and the user
        // places the call.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
    }
}
