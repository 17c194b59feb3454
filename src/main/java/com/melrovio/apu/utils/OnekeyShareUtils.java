/*
 * Opens a share UI for a title, text, image and link, either the ShareSDK OnekeyShare panel
 * through share or the app's SharePop popup through shareByCustom. Every path passes the image URL
 * through transHttpsToHttp, which turns a .gif URL into null and rewrites an https prefix to http.
 * The overloads without a listener delegate with a null PlatformActionListener, and
 * shareByCustomV2 also cuts the text to 140 characters first.
 */
package com.melrovio.apu.utils;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.melrovio.apu.R;
import com.melrovio.apu.share.SharePop;

/**
 * 第三方分享
 */
public class OnekeyShareUtils {


    /**
     * 直接分享，分享接口
     *
     * @param context
     * @param title
     * @param content
     * @param imgUrl
     * @param linkUrl
     */
    public static OnekeyShare share(Context context, String title, String content, String imgUrl, String linkUrl) {
        return share(context, title, content, imgUrl, linkUrl, null);
    }

    public static OnekeyShare share(Context context, String title, String content, String imgUrl, String linkUrl, PlatformActionListener shareCallback) {
        String transformedHttpsImgUrl = transHttpsToHttp(imgUrl);
        PrintUtils.log("linkUrl=" + linkUrl + ",title=" + title + ",imgUrl=" + transformedHttpsImgUrl + ",content=" + content);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(linkUrl);

        // text是分享文本
        oks.setText(content);
        oks.setImageUrl(transformedHttpsImgUrl);
        oks.setUrl(linkUrl);
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(linkUrl);

        // shareCallback is null when this is called through the five-argument overload.
        oks.setCallback(shareCallback);

        // 启动分享GUI
        oks.show(context);
        return oks;
    }


    public static SharePop shareByCustomV2(Activity context, String title, String content, String imgUrl, String linkUrl) {
        // Keeps the first 140 characters, so a 200-character text is cut to 140; null or shorter
        // text passes unchanged.
        if (content != null && content.length() > 140)
            content = content.substring(0, 140);
        return shareByCustom(context, title, content, imgUrl, linkUrl, null);
    }

    /**
     * 自定义分享
     *
     * @param context
     * @param title
     * @param content
     * @param imgUrl
     * @param linkUrl
     */
    public static SharePop shareByCustom(Activity context, String title, String content, String imgUrl, String linkUrl) {
        return shareByCustom(context, title, content, imgUrl, linkUrl, null);
    }

    public static SharePop shareByCustom(Activity context, String title, String content, String imgUrl, String linkUrl, PlatformActionListener shareCallback) {
        // Logs imgUrl before conversion, unlike share, which logs the converted value.
        PrintUtils.log("linkUrl=" + linkUrl + ",title=" + title + ",imgUrl=" + imgUrl + ",content=" + content);
        imgUrl = transHttpsToHttp(imgUrl);
        SharePop sharePop = new SharePop(context, shareCallback, title, content, imgUrl, linkUrl);
        sharePop.showPopupWindow();
        return sharePop;
    }

    /**
     * 图片链接http与https适配
     *
     * @param url
     * @return
     */
    public static String transHttpsToHttp(String url) {
        //filter gif share
        url = filterGif(url);
        //adapt https to http
        if (url != null && url.indexOf("https") == 0) {
            url = "http" + url.substring(5, url.length());
        }
        return url;
    }

    /**
     * 过滤GIF，不能分享
     *
     * @param url
     * @return
     */
    private static String filterGif(String url) {
        // endsWith is case-sensitive, so a URL ending in .GIF is kept; a filtered URL leaves the
        // share with no image URL.
        if (url != null && url.endsWith(".gif")) {
            PrintUtils.log("share filter gif");
            return null;
        }
        return url;
    }
}
