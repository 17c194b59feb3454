package com.melrovio.apu.flutter.eventChannel;

/**
 * 定义各种channel信息类型
 */
public class ChannelMsgType {
    /**
     * 定位
     */
    public static final int LOCATION = 1;

    /**
     * 登录IM
     */
    public static final int IM_LOGIN = 2;

    /**
     * 进入IM的单聊
     */
    public static final int IM_SINGLE_CHAT = 3;

    /**
     * 进入IM的群聊
     */
    public static final int IM_GROUP_CHAT = 4;

    /**
     * 消息中心
     */
    public static final int TO_MSG_CENTER = 5;

    /**
     * 退出IM
     */
    public static final int IM_LOGOUT = 6;

    /**
     * 打开星邻App
     */
    public static final int START_XL = 7;

    /**
     * IM未读消息数
     */
    public static final int IM_MSG_UNREAD_COUNT = 8;

    /**
     * app当前版本信息，包括 version code和name
     */
    public static final int APP_VERSION = 9;

    /**
     * IM聊天 - 获取聊天列表
     */
    public static final int CHAT_MSG = 10;

    /**
     * IM删除聊天
     */
    public static final int CHAT_DELETE = 11;

    /**
     * IM发送文字消息
     */
    public static final int IM_SEND_TEXT_MSG = 12;

    /**
     * IM发送房源消息
     */
    public static final int IM_SEND_HOUSE_MSG = 13;

    /**
     * 打开超级数据
     */
    public static final int TO_SUPER_DATA = 14;

}
