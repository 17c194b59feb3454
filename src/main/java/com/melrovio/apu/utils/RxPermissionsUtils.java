/*
 * Asks for Android runtime permissions through RxPermissions and reacts to the result.
 * requestCamera asks for the storage and camera set in CAMERAS and calls the listener only when it
 * is granted. requestCustomPermissions asks for the caller's permissions and reports either
 * outcome. Each denial ends in showPermissionsDeniedDialog, a dialog that can't be cancelled and
 * opens the app settings through AppUtils when dismissed. Null listeners are skipped.
 */
package com.melrovio.apu.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

public class RxPermissionsUtils {

    public static String[] CAMERAS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 获取拍照权限，默认提示没有读取和存储权限无法正常使用
     * @param activity
     * @param permissionsInterface
     */
    public static void requestCamera(final Activity activity,final PermissionsInterface permissionsInterface) {
        // requestEachCombined emits one Permission for all of CAMERAS, so granted() runs at most
        // once, and at most one denial dialog appears.
        new RxPermissions(activity)
                .requestEachCombined(CAMERAS)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(@NonNull Permission permission) throws Exception {
                        // A denial calls no listener method, since PermissionsInterface has only
                        // granted(); only the dialog text depends on whether the system can still
                        // prompt.
                        if (permission.granted) {
                            // 用户已经同意该权限
                            if (permissionsInterface != null) {
                                permissionsInterface.granted();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            showPermissionsDeniedDialog("必需同意拍照和读取存储权限才能使用", activity);
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            showPermissionsDeniedDialog("请在应用权限管理中开启拍照和存储权限才能使用", activity);
                        }
                    }
                });
    }

    /**
     * 自定义拒绝提示
     *
     * @param permissionsDeniedMsg
     * @param context
     * @param permissionsAgree
     * @param permissions          权限列表
     */
    public static void requestCustomPermissions(final Activity context, final String permissionsDeniedMsg, final onPermissionsAgree permissionsAgree, String... permissions) {
        // request emits one Boolean, true only when every listed permission is granted, so a
        // single denied permission takes the denied branch.
        new RxPermissions(context)
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // 用户已经同意该权限
                            if (permissionsAgree != null) {
                                permissionsAgree.permissionsAgree();
                            }
                        } else {
                            // 用户拒绝了该权限
                            if (permissionsAgree != null) {
                                // permissionsDenied runs before the dialog is shown; unlike
                                // requestCamera, this path shows the same text whether or not the
                                // user chose never ask again.
                                permissionsAgree.permissionsDenied();
                            }
                            showPermissionsDeniedDialog(permissionsDeniedMsg, context);
                        }
                    }
                });
    }

    /**
     * permissionsDenied has an empty default, so implementers need only permissionsAgree.
     */
    public interface onPermissionsAgree {
        void permissionsAgree();

        /**
         * 用户拒绝了权限，默认不做处理
         */
        default void permissionsDenied() {
        }
    }

    /**
     * 提示没有权限无法正常使用
     *
     * @param deniedText
     * @param context
     */
    public static void showPermissionsDeniedDialog(String deniedText, final Activity context) {
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        sweetAlertDialog.setTitleText(deniedText);
        // With cancelling off, the back key and taps outside the dialog don't close it.
        sweetAlertDialog.setCancelable(false);
        // Replaces the title set just above, so deniedText appears only as the content text.
        sweetAlertDialog.setTitleText("权限不够");
        sweetAlertDialog.setContentText(deniedText);
        sweetAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, so closing the dialog always leads to the app settings
                // screen.
                AppUtils.toAppSettings(context);
            }
        });
        sweetAlertDialog.show();
    }

    /**
     * Has no denial callback, so requestCamera reports denial only through the dialog.
     */
    public interface PermissionsInterface {
        void granted();
    }
}
