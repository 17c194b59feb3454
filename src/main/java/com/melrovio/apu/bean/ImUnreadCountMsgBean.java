/*
 * Wraps an unread message count, readable only through reflection such as Gson.
 */
package com.melrovio.apu.bean;

/**
 * IM未读消息数
 */
public class ImUnreadCountMsgBean {

    private int count;

    public ImUnreadCountMsgBean(int count) {
        this.count = count;
    }
}
