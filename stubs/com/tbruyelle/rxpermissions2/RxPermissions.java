/*
 * 替身(stand-in)：RxPermissions 不可得；此实现不弹系统授权框，只如实报告该 Activity 当前的授权状态。
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * 全部已授权时发出true，否则false
     */
    public Observable<Boolean> request(String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }

    /**
     * 所有权限合并成一个Permission：全部已授权才算授权，任一需要说明理由即需要说明
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        boolean granted = true;
        boolean rationale = false;
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                granted = false;
                rationale |= activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        return Observable.just(new Permission(String.join(", ", permissions), granted, rationale));
    }

    private boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
