/** 替身(stand-in)：ShareSDK 本机不可得，只含本工程调用的成员。 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
