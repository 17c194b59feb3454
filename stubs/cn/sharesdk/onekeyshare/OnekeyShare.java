/** 替身(stand-in)：ShareSDK 本机不可得，只含本工程调用的成员。 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    private String title, titleUrl, text, imageUrl, imagePath, url, platform;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // 以下三项系统分享用不到
    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Fires a plain Android ACTION_SEND intent, or a chooser, rather than ShareSDK's share panel
     * and platform APIs; onComplete runs as soon as the activity starts, not when sharing
     * succeeds.
     */
    public void show(Context context) {
        // 链接取 url 或 titleUrl，文本里没有才追加
        String link = url != null ? url : titleUrl;
        String body = text == null ? link : link == null || text.contains(link) ? text : text + "\n" + link;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (imageUrl != null)
            intent.putExtra("imageUrl", imageUrl);
        // 本地图片按 Android 分享文件的方式：清单中 FileProvider 的 content Uri，并授予读权限
        if (imagePath != null) {
            intent.setType("image/*");
            try {
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(imagePath)));
            } catch (IllegalArgumentException e) {
                if (callback != null)
                    callback.onError(platform, e);
                return;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // 指定平台直达其 App，否则弹选择器
        String pkg = QQ.NAME.equals(platform) ? "com.tencent.mobileqq"
                : SinaWeibo.NAME.equals(platform) ? "com.sina.weibo"
                : Wechat.NAME.equals(platform) || WechatMoments.NAME.equals(platform) ? "com.tencent.mm" : null;
        if (pkg != null)
            intent.setPackage(pkg);
        else
            intent = Intent.createChooser(intent, title);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            if (callback != null)
                callback.onComplete(platform);
        } catch (ActivityNotFoundException e) {
            if (callback != null)
                callback.onError(platform, e);
        }
    }
}
