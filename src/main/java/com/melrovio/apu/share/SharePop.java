/*
 * Bottom sheet of share buttons: the constructor only prepares a Runnable, and each
 * showPopupWindow call runs it on the UI thread to build and show a new dialog. A tapped share
 * button dismisses the dialog and passes its share type and the stored title, content, image and
 * link to ShareUtils.shareHappyHouse.
 */
package com.melrovio.apu.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import cn.sharesdk.framework.PlatformActionListener;

import com.melrovio.apu.R;
import com.melrovio.apu.utils.ShareUtils;

/**
 * 自定义分享面板，从页面底部弹出
 */
public class SharePop {

    private final Activity context;
    private final Runnable show;

    public SharePop(final Activity context, final PlatformActionListener shareCallback, final String title, final String content, final String imgUrl, final String linkUrl) {
        this.context = context;
        show = new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(context);
                // Must run before setContentView, since a window feature can't be requested after
                // content is set.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.share_pop);
                // Each pair is view id and share type; the share constants must differ from 0,
                // which marks cancel.
                int[][] buttons = {{R.id.share_qq, ShareUtils.TENCENT_QQ}, {R.id.share_wechat, ShareUtils.WE_CHAT},
                        {R.id.share_moments, ShareUtils.WE_CHAT_MOMENTS}, {R.id.share_weibo, ShareUtils.SINA_WEIBO}, {R.id.share_cancel, 0}};
                for (final int[] b : buttons)
                    dialog.findViewById(b[0]).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // 取消(0)只关闭面板
                            if (b[1] != 0)
                                ShareUtils.shareHappyHouse(context, shareCallback, b[1], title, content, imgUrl, linkUrl);
                        }
                    });
                Window window = dialog.getWindow();
                // Gravity and layout are set on the window so the sheet sits at the bottom edge at
                // full width.
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        };
    }

    // H5 经 JS 线程调用，故切到主线程弹出
    public void showPopupWindow() {
        context.runOnUiThread(show);
    }
}
