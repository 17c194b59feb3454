/*
 * 替身(stand-in)：RxPermissions 不可得；此实现不弹系统授权框，只如实报告该 Activity 当前的授权状态。
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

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
     * 每个权限发出一个Permission
     */
    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> list = new ArrayList<>();
        for (String permission : permissions) {
            list.add(new Permission(permission, isGranted(permission),
                    activity.shouldShowRequestPermissionRationale(permission)));
        }
        return Observable.fromIterable(list);
    }

    private boolean isGranted(String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
