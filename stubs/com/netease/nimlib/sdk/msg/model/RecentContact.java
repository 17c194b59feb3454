/** 替身(stand-in)：NetEase IM SDK 在本机不可得，此处为进程内的最小实现，只含本工程调用的成员。 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    /**
     * 最后一条消息的文本（自定义消息为其 content，可能为 null）
     */
    String getContent();

    long getTime();

    int getUnreadCount();
}
