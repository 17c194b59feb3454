/** 替身(stand-in)：NetEase IM SDK 在本机不可得，此处为进程内的最小实现，只含本工程调用的成员。 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /**
     * 未登录时回调 onFailed(1000)
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /**
     * 当前帐号的最近会话，最新的在前，回调码 200
     */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    int getTotalUnreadCount();

    void deleteRecentContact2(String account, SessionTypeEnum sessionType);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /**
     * 当前帐号与某会话的全部消息，按时间先后
     */
    List<IMMessage> queryMessageList(String account, SessionTypeEnum sessionType);

    /**
     * 打开会话界面时清零该会话的未读数
     */
    void clearUnreadCount(String account, SessionTypeEnum sessionType);
}
