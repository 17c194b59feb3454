/** 替身(stand-in)：NetEase IM SDK 在本机不可得，此处为进程内的最小实现，只含本工程调用的成员。 */
package com.netease.nimlib.sdk.msg;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgServiceImpl implements MsgService {
    private MsgAttachmentParser parser;
    // 最近会话，键为 "所属帐号/类型/对方id"；每次更新都重新放到末尾，末尾即最新
    private final LinkedHashMap<String, Session> recents = new LinkedHashMap<>();
    // 聊天记录，键同上
    private final Map<String, List<IMMessage>> history = new HashMap<>();

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // 本替身中登录由 NimUIKit 承担，当前帐号即会话的所有者
        String me = NimUIKit.getAccount();
        if (me == null) {
            return done(1000, null);
        }
        Msg msg = (Msg) message;
        msg.from = me;
        msg.time = System.currentTimeMillis();
        append(me, msg.sessionId, msg, false);
        // 单聊同时投递到对方与我的会话，计一条未读；群消息只进自己的群会话
        if (msg.type == SessionTypeEnum.P2P) {
            append(msg.sessionId, me, msg, true);
        }
        return done(200, null);
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>();
        for (Session s : recents.values()) {
            if (s.owner.equals(NimUIKit.getAccount())) {
                list.add(0, s);
            }
        }
        return done(200, list);
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int count = 0;
        for (Session s : recents.values()) {
            if (s.owner.equals(NimUIKit.getAccount())) {
                count += s.unread;
            }
        }
        return count;
    }

    @Override
    public synchronized void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        recents.remove(key(NimUIKit.getAccount(), account, sessionType));
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        history.remove(key(NimUIKit.getAccount(), account, sessionType));
    }

    @Override
    public synchronized List<IMMessage> queryMessageList(String account, SessionTypeEnum sessionType) {
        List<IMMessage> list = history.get(key(NimUIKit.getAccount(), account, sessionType));
        return list == null ? new ArrayList<IMMessage>() : new ArrayList<>(list);
    }

    @Override
    public synchronized void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        Session s = recents.get(key(NimUIKit.getAccount(), account, sessionType));
        if (s != null) {
            s.unread = 0;
        }
    }

    private static String key(String owner, String contactId, SessionTypeEnum type) {
        return owner + "/" + type + "/" + contactId;
    }

    /**
     * 把消息记入 owner 与 contactId 的会话，并把该会话移到最新
     */
    private void append(String owner, String contactId, Msg msg, boolean unread) {
        String key = key(owner, contactId, msg.type);
        List<IMMessage> list = history.get(key);
        if (list == null) {
            list = new ArrayList<>();
            history.put(key, list);
        }
        list.add(msg);
        Session s = recents.remove(key);
        if (s == null) {
            s = new Session(owner, contactId, msg.type);
        }
        s.content = msg.content;
        s.time = msg.time;
        if (unread) {
            s.unread++;
        }
        recents.put(key, s);
    }

    private static <T> InvocationFuture<T> done(final int code, final T result) {
        return new InvocationFuture<T>() {
            @Override
            public void setCallback(RequestCallback<T> callback) {
                if (code == 200) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        };
    }

    /**
     * 消息：附件以字符串存储
     */
    static class Msg implements IMMessage {
        final String sessionId;
        final SessionTypeEnum type;
        final String content;
        final String attach;
        String from;
        long time;

        Msg(String sessionId, SessionTypeEnum type, String content, String attach) {
            this.sessionId = sessionId;
            this.type = type;
            this.content = content;
            this.attach = attach;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return type;
        }

        @Override
        public String getFromAccount() {
            return from;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public MsgAttachment getAttachment() {
            MsgAttachmentParser p = ((MsgServiceImpl) NIMClient.getService(MsgService.class)).parser;
            return attach == null || p == null ? null : p.parse(attach);
        }

        @Override
        public long getTime() {
            return time;
        }
    }

    /**
     * 最近会话
     */
    private static class Session implements RecentContact {
        final String owner;
        final String contactId;
        final SessionTypeEnum type;
        String content;
        long time;
        int unread;

        Session(String owner, String contactId, SessionTypeEnum type) {
            this.owner = owner;
            this.contactId = contactId;
            this.type = type;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return type;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }
    }
}
