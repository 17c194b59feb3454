/** 替身(stand-in)：ShareSDK 本机不可得，只含本工程调用的成员。 */
package cn.sharesdk.framework;

// platform 为目标平台名，未指定时为 null
public interface PlatformActionListener {

    /**
     * Gets just the platform name here; ShareSDK passes a Platform object and an action code.
     */
    void onComplete(String platform);

    void onError(String platform, Throwable throwable);
}
