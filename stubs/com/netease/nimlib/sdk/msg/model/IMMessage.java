/** 替身(stand-in)：NetEase IM SDK 在本机不可得，此处为进程内的最小实现，只含本工程调用的成员。 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface IMMessage {
    String getSessionId();

    SessionTypeEnum getSessionType();

    /**
     * 发送时填入当前登录帐号
     */
    String getFromAccount();

    String getContent();

    /**
     * 每次用已注册的解析器解析存储的附件串；文本消息或未注册解析器时为 null
     */
    MsgAttachment getAttachment();

    long getTime();
}
