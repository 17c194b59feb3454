/*
 * One row of an IM conversation list: peer id and name, last message text and time, unread count,
 * session kind and avatar. Only setters exist, so the values leave the object through reflection
 * such as Gson serialization.
 */
package com.melrovio.apu.bean;

/**
 * IM聊天列表的一项
 */
public class ImChatMsgBean {

    private String id;
    private String name;
    private String content;
    private String time;
    private int unreadCount;
    /**
     * 0-单聊，1-群聊
     */
    private int sessionType;
    private String userImage;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
