/*
 * Shares a link or a local image to one fixed platform: QQ, WeChat friends, WeChat Moments or Sina
 * Weibo. It does this by building a ShareSDK OnekeyShare with setPlatform and showing it. The two
 * shareHappyHouse overloads map the type codes 1 to 4 to the link methods, and shareLoaclImage
 * maps the same codes to the image-only methods; toShare opens the panel with no fixed platform.
 * Link shares pass the image URL through OnekeyShareUtils.transHttpsToHttp, so a .gif gives no
 * image and https becomes http. Image-only shares send the local path unchanged.
 */
package com.melrovio.apu.utils;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.melrovio.apu.R;

public class ShareUtils {

    /**
     * Type codes read by shareHappyHouse and shareLoaclImage; any other value shares nothing.
     */
    public static final int TENCENT_QQ = 0x01;
    public static final int WE_CHAT = 0x02;
    public static final int WE_CHAT_MOMENTS = 0x03;
    public static final int SINA_WEIBO = 0x04;

    /**
     * shareCallback is handed to the chosen method and set on its OnekeyShare; the returned
     * OnekeyShare is dropped.
     */
    public static void shareHappyHouse(Activity context, PlatformActionListener shareCallback, int shareType, String title, String content, String imgUrl, String linkUrl) {
        switch (shareType) {
            case TENCENT_QQ:
                shareQQFriend(context, shareCallback, title, content, imgUrl, linkUrl);
                break;
            case WE_CHAT:
                shareWxFriend(context, shareCallback, title, content, imgUrl, linkUrl);
                break;
            case WE_CHAT_MOMENTS:
                shareCircleFriend(context, shareCallback, title, content, imgUrl, linkUrl);
                break;
            case SINA_WEIBO:
                shareSinaWeibo(context, shareCallback, title, content, imgUrl, linkUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Same mapping with a null listener; a code outside 1 to 4 matches no case and does nothing.
     */
    public static void shareHappyHouse(Activity context, int shareType, String title, String content, String imgUrl, String linkUrl) {
        switch (shareType) {
            case TENCENT_QQ:
                shareQQFriend(context, null, title, content, imgUrl, linkUrl);
                break;
            case WE_CHAT:
                shareWxFriend(context, null, title, content, imgUrl, linkUrl);
                break;
            case WE_CHAT_MOMENTS:
                shareCircleFriend(context, null, title, content, imgUrl, linkUrl);
                break;
            case SINA_WEIBO:
                shareSinaWeibo(context, null, title, content, imgUrl, linkUrl);
                break;
        }
    }

    /**
     * 直接分享
     *
     * @param context
     * @param title
     * @param linkUrl
     * @param content
     * @param imgUrl
     */
    public static void toShare(Context context, String title, String linkUrl, String content, String imgUrl) {
        // Sets the same fields as OnekeyShareUtils.share but sets no listener and returns nothing,
        // so the caller gets no result callback.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        oks.setTitleUrl(linkUrl);
        oks.setText(content);

        oks.setImageUrl(OnekeyShareUtils.transHttpsToHttp(imgUrl));
        oks.setUrl(linkUrl);
        oks.setSite(context.getResources().getString(R.string.app_name));
        oks.setSiteUrl(linkUrl);
        oks.show(context);
    }

    public static OnekeyShare shareCircleFriend(Activity context, PlatformActionListener shareCallback, String title, String text, String imgUrl, String linkUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(shareCallback);
        // Fixing the platform sends the share to WeChat Moments rather than offering a choice of
        // platforms.
        oks.setPlatform(cn.sharesdk.wechat.moments.WechatMoments.NAME);
        oks.setTitle(title);
        oks.setUrl(linkUrl);
        oks.setText(text);
        oks.setImageUrl(OnekeyShareUtils.transHttpsToHttp(imgUrl));
        // With the local path null, the image comes only from the converted URL, so a .gif URL
        // leaves the share with no image.
        oks.setImagePath(null);
        // 启动分享GUI
        oks.show(context);
        return oks;
    }

    public static OnekeyShare shareImageCircleFriend(Activity context, PlatformActionListener shareCallback, String imgUrlLocal) {
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(shareCallback);
        oks.setPlatform(cn.sharesdk.wechat.moments.WechatMoments.NAME);
        // Image-only share: no title, text or link is set, only the local file path, which does
        // not go through transHttpsToHttp.
        oks.setImagePath(imgUrlLocal);
        // 启动分享GUI
        oks.show(context);
        return oks;
    }

    public static OnekeyShare shareWxFriend(Activity context, PlatformActionListener shareCallback, String title, String text, String imgUrl, String linkUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(shareCallback);
        oks.setPlatform(cn.sharesdk.wechat.friends.Wechat.NAME);
        oks.setTitle(title);
        oks.setUrl(linkUrl);
        oks.setText(text);
        oks.setImageUrl(OnekeyShareUtils.transHttpsToHttp(imgUrl));
        oks.setImagePath(null);
        // 启动分享GUI
        oks.show(context);
        return oks;
    }

    public static OnekeyShare shareImageWxFriend(Activity context, PlatformActionListener shareCallback, String imgUrlLocal) {
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(shareCallback);
        oks.setPlatform(cn.sharesdk.wechat.friends.Wechat.NAME);
        oks.setImagePath(imgUrlLocal);
        // 启动分享GUI
        oks.show(context);
        return oks;
    }

    public static OnekeyShare shareQQFriend(Activity context, PlatformActionListener shareCallback, String title, String text, String imgUrl, String linkUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(shareCallback);
        oks.setPlatform(cn.sharesdk.tencent.qq.QQ.NAME);
        oks.setTitle(title);
        // QQ takes the link through setTitleUrl, where the WeChat methods use setUrl.
        oks.setTitleUrl(linkUrl);
        oks.setText(text);
        oks.setImageUrl(OnekeyShareUtils.transHttpsToHttp(imgUrl));
        oks.setImagePath(null);
        // 启动分享GUI
        oks.show(context);
        return oks;
    }

    public static OnekeyShare shareImageQQFriend(Activity context, PlatformActionListener shareCallback, String imgUrlLocal) {
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(shareCallback);
        oks.setPlatform(cn.sharesdk.tencent.qq.QQ.NAME);
        oks.setImagePath(imgUrlLocal);
        // 启动分享GUI
        oks.show(context);
        return oks;
    }

    public static OnekeyShare shareSinaWeibo(Activity context, PlatformActionListener shareCallback, String title, String content, String imgUrl, String linkUrl) {
        // A null content also skips appending the link, so the text stays null.
        if (content != null) {
            // The link is always appended, and the text is trimmed so that text plus link fits in
            // 140 characters. With a 40-character link, maxTxtLen is 100, and a 150-character text
            // becomes 97 characters, then "...", then the link, for 140 in all. A link longer than
            // 137 characters keeps only "..." before it. linkUrl must not be null whenever content
            // is not null.
            int maxTxtLen = 140 - linkUrl.length();
            if (content.length() > maxTxtLen)//超过长度，文本加链接截断到140个字
                content = content.substring(0, Math.max(0, maxTxtLen - 3)) + "...";
            content += linkUrl;
        }

        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(shareCallback);
        oks.setPlatform(cn.sharesdk.sina.weibo.SinaWeibo.NAME);
        oks.setTitle(title);
        // The link is also given through setUrl, besides being appended to the text.
        oks.setUrl(linkUrl);
        oks.setText(content);
        oks.setImageUrl(OnekeyShareUtils.transHttpsToHttp(imgUrl));
        oks.setImagePath(null);
        // 启动分享GUI
        oks.show(context);
        return oks;
    }

    public static OnekeyShare shareImageSinaWeibo(Activity context, PlatformActionListener shareCallback, String imgUrlLocal) {
        OnekeyShare oks = new OnekeyShare();
        oks.setCallback(shareCallback);
        oks.setPlatform(cn.sharesdk.sina.weibo.SinaWeibo.NAME);
        // As in the other image-only methods, only the local path is set.
        oks.setImagePath(imgUrlLocal);
        // 启动分享GUI
        oks.show(context);
        return oks;
    }

    /**
     * Image-only counterpart of shareHappyHouse; the returned OnekeyShare is dropped and unknown
     * codes do nothing.
     */
    public static void shareLoaclImage(int shareType, Activity context, PlatformActionListener shareCallback, String imgUrlLocal) {
        switch (shareType) {
            case TENCENT_QQ:
                shareImageQQFriend(context, shareCallback, imgUrlLocal);
                break;
            case WE_CHAT:
                shareImageWxFriend(context, shareCallback, imgUrlLocal);
                break;
            case WE_CHAT_MOMENTS:
                shareImageCircleFriend(context, shareCallback, imgUrlLocal);
                break;
            case SINA_WEIBO:
                shareImageSinaWeibo(context, shareCallback, imgUrlLocal);
                break;
            default:
                break;
        }
    }

}
