/** 替身(stand-in)：NetEase IM SDK 在本机不可得，此处为进程内的最小实现，只含本工程调用的成员。 */
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getName();

    String getAvatar();
}
