/*
 * Base activity for data-bound screens. onCreate inflates the layout that the subclass names
 * through getLayoutId and keeps the generated binding in mBinding. Subclasses then share helpers
 * for a progress dialog, a permission-denied dialog that leads to app settings, and short toasts.
 * The progress dialog is held in mSweetAlertDialog so that dismissDialog can close it later.
 * showLoadingDialog must therefore run before dismissDialog has anything to close.
 */
package com.melrovio.apu.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.melrovio.apu.flutter.eventChannel.FlutterBMC;
import com.melrovio.apu.utils.AppUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Stays null when getLayoutId returns zero or less, because initBinding then sets no content
     * view.
     */
    protected T                mBinding;
    protected FlutterBMC       mBmc;
    protected SweetAlertDialog mSweetAlertDialog;

    public RxPermissions rxPermissions;

    /**
     * 获取布局Id
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the activity is initialised before the content view is
        // set.
        initBinding();
    }

    private void initBinding() {
        // A non-positive id skips inflation, so a subclass can return 0 to build its own view.
        if (getLayoutId() > 0) {
            mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        }
    }

    /**
     * The title is a fixed loading text. One flag makes both the back key and an outside tap able
     * to cancel the dialog, or neither.
     */
    public void showLoadingDialog(boolean isCanCancle) {
        // Each call builds a new dialog and overwrites the field. After two calls, dismissDialog
        // reaches only the second dialog.
        mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mSweetAlertDialog.getProgressHelper()
            .setBarColor(Color.parseColor("#1FBCEC"));
        mSweetAlertDialog.setTitleText("正在加载中...");
        mSweetAlertDialog.setCancelable(isCanCancle);
        mSweetAlertDialog.setCanceledOnTouchOutside(isCanCancle);
        mSweetAlertDialog.show();
    }

    /**
     * Defaults to cancelable, so the user can back out of this dialog.
     */
    public void showLoadingDialog(String text) {
        showLoadingDialog(text, true);
    }

    public void showLoadingDialog(String text, boolean isCanCancle) {
        mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mSweetAlertDialog.getProgressHelper()
            .setBarColor(Color.parseColor("#1FBCEC"));
        mSweetAlertDialog.setTitleText(text);
        mSweetAlertDialog.setCancelable(isCanCancle);
        mSweetAlertDialog.setCanceledOnTouchOutside(isCanCancle);
        mSweetAlertDialog.show();
    }

    public void dismissDialog() {
        // The guard makes the call harmless before any loading dialog has been shown.
        if (mSweetAlertDialog != null) {
            mSweetAlertDialog.dismiss();
        }
    }

    public void showPermissionsDeniedDialog(String message) {
        // The dialog is local and not stored in mSweetAlertDialog, so dismissDialog does not touch
        // it.
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText(message);
        // Not cancelable by back key. Leaving only happens through dismissal, which triggers the
        // settings jump below.
        dialog.setCancelable(false);
        dialog.setTitleText("权限不够");
        dialog.setContentText(message);
        // Any dismissal opens the app's settings screen through AppUtils.toAppSettings.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                AppUtils.toAppSettings(BaseActivity.this);
            }
        });
        dialog.show();
    }

    public void showToast(String message) {
        // A null message is ignored instead of being passed to Toast.
        if (message == null) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
